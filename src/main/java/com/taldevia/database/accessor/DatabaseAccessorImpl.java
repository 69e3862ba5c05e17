/*
 * Implements the accessor by handing each execute call to a newly created statement from the
 * connection provider. Raw SQL strings and typed query objects go to the statement's matching
 * executeUpdate or executeQuery overload. No statement is kept between calls. A result set from
 * executeQuery is returned open, so the caller owns closing it.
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
import com.taldevia.database.statement.IStatement;

public class DatabaseAccessorImpl<STATEMENT> implements IDatabaseAccessor<STATEMENT>
{
	/**
	 * Source of a new statement for every execute call, set once in the constructor.
	 */
	private final IConnectionProvider<STATEMENT> connectionProvider;

	public DatabaseAccessorImpl(final IConnectionProvider<STATEMENT> aConnectionProvider)
	{
		connectionProvider = aConnectionProvider;
	}

	@Override
	public IConnectionProvider<STATEMENT> getConnectionProvider()
	{
		return connectionProvider;
	}

	@Override
	public void executeUpdate(final String aQuery) throws Exception
	{
		// Reads the field directly, while the other methods go through getConnectionProvider,
		// which AbstractHSQLDBDatabaseAccessor overrides to narrow the return type.
		final IStatement<STATEMENT> statement = connectionProvider.createStatement();
		statement.executeUpdate(aQuery);
	}

	@Override
	public IResultSet executeQuery(final String aQueryString) throws Exception
	{
		final IStatement<STATEMENT> statement = getConnectionProvider().createStatement();
		// Nothing here keeps a reference to the returned result set; the caller must close it.
		return statement.executeQuery(aQueryString);
	}

	@Override
	public IResultSet executeQuery(final ISelectQuery aQuery) throws Exception
	{
		final IStatement<STATEMENT> statement = getConnectionProvider().createStatement();
		// The compiler picks the statement's query-object overload from the static type
		// ISelectQuery.
		return statement.executeQuery(aQuery);
	}

	@Override
	public void executeUpdate(final IDeleteQuery aQuery) throws Exception
	{
		final IStatement<STATEMENT> statement = getConnectionProvider().createStatement();
		statement.executeUpdate(aQuery);

	}

	@Override
	public void executeUpdate(final IInsertQuery aQuery) throws Exception
	{
		final IStatement<STATEMENT> statement = getConnectionProvider().createStatement();
		statement.executeUpdate(aQuery);
	}

	@Override
	public void executeUpdate(final IUpdateQuery aQuery) throws Exception
	{
		final IStatement<STATEMENT> statement = getConnectionProvider().createStatement();
		statement.executeUpdate(aQuery);
	}

	@Override
	public void executeUpdate(final ICreateTableQuery aQuery) throws Exception
	{
		final IStatement<STATEMENT> statement = getConnectionProvider().createStatement();
		statement.executeUpdate(aQuery);
	}

	@Override
	public void executeUpdate(final ICreateIndexQuery aQuery) throws Exception
	{
		final IStatement<STATEMENT> statement = getConnectionProvider().createStatement();
		statement.executeUpdate(aQuery);
	}

	@Override
	public void executeUpdate(final IAddColumnQuery aQuery) throws Exception
	{
		final IStatement<STATEMENT> statement = getConnectionProvider().createStatement();
		statement.executeUpdate(aQuery);
	}
}
