/*
 * Template for running work against one statement: process asks the connection provider for a new
 * statement and hands it to the subclass's execute, so each process call works on its own
 * statement.
 */
package com.taldevia.database;

import com.taldevia.database.connection.IConnectionProvider;
import com.taldevia.database.statement.IStatement;

public abstract class DatabaseExecutor<STATEMENT>
{
	private final IConnectionProvider<STATEMENT> connectionProvider;

	public DatabaseExecutor(final IConnectionProvider<STATEMENT> aConnectionProvider) throws Exception
	{
		super();

		connectionProvider = aConnectionProvider;
	}

	public final void process() throws Exception
	{
		final IStatement<STATEMENT> aStatement = connectionProvider.createStatement();
		execute(aStatement);
	}

	protected abstract void execute(final IStatement<STATEMENT> aStatement) throws Exception;
}
