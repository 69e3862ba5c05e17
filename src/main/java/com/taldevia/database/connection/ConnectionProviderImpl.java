/*
 * buildConnection loads the driver class and then either opens a new uncached connection or
 * returns the single cached one. resetConnection closes and clears the cache, so the next call
 * connects again. Subclasses supply the statements built on top of these connections.
 */
package com.taldevia.database.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
 * Opens JDBC connections to url through DriverManager. When a user is set, one
 * connection is cached until resetConnection.
 */
public abstract class ConnectionProviderImpl implements IConnectionProvider<PreparedStatement>
{
	private final String url;
	private final String driverClass;
	private final String user;
	private final String password;
	private Connection connection;

	public ConnectionProviderImpl(final String aUrl, final String aDriverClass, final String aUser, final String aPassword)
	{
		connection = null;
		url = aUrl;
		driverClass = aDriverClass;
		user = aUser;
		password = aPassword;
	}

	public Connection buildConnection() throws Exception
	{
		if (connection == null)
		{
			try
			{
				Class.forName(driverClass);

				// Without a user, every call opens a new connection that is never stored, so
				// resetConnection cannot close it and the caller owns it.
				if (user == null)
				{
					return DriverManager.getConnection(url);
				}

				connection = DriverManager.getConnection(url, user, password);
			}
			catch (final Exception anException)
			{
				// The password is masked in the message, and the cause keeps the driver's own
				// error.
				throw new Exception("Cannot establish connection with driver(" + url + "), driverClass(" + driverClass + "), user(" + user + "), password(***)", anException);
			}
		}

		return connection;
	}

	public void resetConnection() throws Exception
	{
		if (connection != null)
		{
			connection.close();
			connection = null;
		}
	}
}
