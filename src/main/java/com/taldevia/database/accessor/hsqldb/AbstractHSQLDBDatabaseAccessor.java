/*
 * HSQLDB base accessor. During construction it opens a connection, sets the write delay to zero,
 * runs SHUTDOWN COMPACT, and then drops the cached connection so that later statements connect
 * again.
 */
package com.taldevia.database.accessor.hsqldb;

import com.taldevia.database.accessor.DatabaseAccessorImpl;
import com.taldevia.database.connection.provider.hsqldb.AbstractHSQLDBConnectionProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;

public abstract class AbstractHSQLDBDatabaseAccessor extends DatabaseAccessorImpl<PreparedStatement>
{
	protected AbstractHSQLDBDatabaseAccessor(final AbstractHSQLDBConnectionProvider aConnectionProvider) throws Exception
	{
		super(aConnectionProvider);

		final Connection aConnection = getConnectionProvider().buildConnection();
		aConnection.createStatement().executeUpdate("SET WRITE_DELAY 0");
		aConnection.createStatement().executeUpdate("SHUTDOWN COMPACT");
		getConnectionProvider().resetConnection();
	}

	@Override
	public AbstractHSQLDBConnectionProvider getConnectionProvider()
	{
		// The cast holds because the constructor only accepts an AbstractHSQLDBConnectionProvider.
		return (AbstractHSQLDBConnectionProvider)super.getConnectionProvider();
	}
}
