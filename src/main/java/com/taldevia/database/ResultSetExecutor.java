/*
 * Runs one fixed query and turns its rows into a value. process creates a statement, lets a
 * subclass prepare it through initializeStatement, runs the query, and passes the result set to
 * execute. Once the result set exists, it is closed even if execute throws.
 */
package com.taldevia.database;

import com.taldevia.database.connection.IConnectionProvider;
import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.statement.IStatement;

public abstract class ResultSetExecutor<DATA>
{
	private final IConnectionProvider<?> connectionProvider;
	private final String query;

	public ResultSetExecutor(final IConnectionProvider<?> aConnectionProvider, final String aQuery)
	{
		super();
		connectionProvider = aConnectionProvider;
		query = aQuery;
	}

	public String getQuery()
	{
		return query;
	}

	public DATA process() throws Exception
	{
		final IStatement<?> aStatement = connectionProvider.createStatement();
		initializeStatement(aStatement);

		// Stays null when executeQuery throws, so the finally block has nothing to close.
		IResultSet aResultSet = null;

		try
		{
			aResultSet = aStatement.executeQuery(query);
			return execute(aResultSet);
		}
		finally
		{
			if (aResultSet != null)
			{
				aResultSet.close();
			}
		}
	}

	protected void initializeStatement(final IStatement<?> aStatement) throws Exception
	{
	}

	protected abstract DATA execute(IResultSet result) throws Exception;
}
