/*
 * Sets up a JDBC provider for HSQLDB from a path appended to the jdbc:hsqldb: prefix with fixed
 * credentials. It builds HSQLDBStatement objects and maps reset onto resetConnection.
 */
package com.taldevia.database.connection.provider.hsqldb;

import com.taldevia.database.connection.ConnectionProviderImpl;
import com.taldevia.database.statement.hsqldb.HSQLDBStatement;

public abstract class AbstractHSQLDBConnectionProvider extends ConnectionProviderImpl
{
	protected AbstractHSQLDBConnectionProvider(final String aPath)
	{
		super("jdbc:hsqldb:" + aPath, "org.hsqldb.jdbcDriver", "sa", "");
	}

	@Override
	public final HSQLDBStatement createStatement() throws Exception
	{
		return new HSQLDBStatement(this);
	}

	@Override
	public final void reset() throws Exception
	{
		resetConnection();
	}
}
