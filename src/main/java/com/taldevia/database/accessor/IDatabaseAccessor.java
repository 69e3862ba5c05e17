/*
 * Declares what a caller uses to run SQL through a connection provider, either as raw strings or
 * as typed query objects for select, delete, insert, update, create-table, create-index and
 * add-column. Reads return an IResultSet, and writes return nothing.
 */
package com.taldevia.database.accessor;

import com.taldevia.database.connection.IConnectionProvider;
import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.resultset.query.IAddColumnQuery;
import com.taldevia.database.resultset.query.ICreateIndexQuery;
import com.taldevia.database.resultset.query.ICreateTableQuery;
import com.taldevia.database.resultset.query.IDeleteQuery;
import com.taldevia.database.resultset.query.IInsertQuery;
import com.taldevia.database.resultset.query.ISelectQuery;
import com.taldevia.database.resultset.query.IUpdateQuery;

public interface IDatabaseAccessor<STATEMENT>
{
	public IConnectionProvider<STATEMENT> getConnectionProvider();

	public void executeUpdate(String aUpdateString) throws Exception;

	public IResultSet executeQuery(String aQueryString) throws Exception;

	/**
	 * DATATYPE appears in no parameter or return type of these methods, so it is not tied to any
	 * argument or result and is inferred freely at call sites.
	 */
	public <DATATYPE> IResultSet executeQuery(ISelectQuery aQuery) throws Exception;

	public <DATATYPE> void executeUpdate(IDeleteQuery aQuery) throws Exception;

	public <DATATYPE> void executeUpdate(IInsertQuery aQuery) throws Exception;

	public <DATATYPE> void executeUpdate(IUpdateQuery aQuery) throws Exception;

	public <DATATYPE> void executeUpdate(ICreateTableQuery aQuery) throws Exception;
	
	public <DATATYPE> void executeUpdate(ICreateIndexQuery aQuery) throws Exception;
	
	public <DATATYPE> void executeUpdate(IAddColumnQuery aQuery) throws Exception;
}
