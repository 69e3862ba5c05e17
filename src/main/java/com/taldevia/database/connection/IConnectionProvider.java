/*
 * Contract for producing statements of type STATEMENT, resetting the underlying connection, and
 * reporting messages at info, debug and error levels.
 */
package com.taldevia.database.connection;

import com.taldevia.database.statement.IStatement;

public interface IConnectionProvider<STATEMENT>
{
	public IStatement<STATEMENT> createStatement() throws Exception;

	public void reset() throws Exception;

	public void info(String message);

	public void debug(String message);

	public void error(String message);
}
