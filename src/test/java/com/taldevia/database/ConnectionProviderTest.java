/*
 * Checks two things about HSQLDB connection providers. First, one connection is handed out until
 * reset closes it, and the next call opens a new one. Second, a refused login reports its
 * parameters with the password masked and keeps the driver's SQLException as the cause.
 */
package com.taldevia.database;

import com.taldevia.database.connection.ConnectionProviderImpl;
import com.taldevia.database.statement.IStatement;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import static org.junit.jupiter.api.Assertions.*;

class ConnectionProviderTest {

    @Test
    void keepsOneConnectionUntilReset() throws Exception {
        final RecordingProvider aProvider = new RecordingProvider("mem:connect");
        final Connection aConnection = aProvider.buildConnection();
        // The provider puts the jdbc:hsqldb: prefix in front of the path it was given.
        assertEquals("jdbc:hsqldb:mem:connect", aConnection.getMetaData().getURL());
        assertSame(aConnection, aProvider.buildConnection());

        aProvider.reset();
        assertTrue(aConnection.isClosed());
        final Connection aNewConnection = aProvider.buildConnection();
        assertNotSame(aConnection, aNewConnection);
        assertFalse(aNewConnection.isClosed());
    }

    @Test
    void failedConnectMasksThePassword() throws Exception {
        // Creates the in-memory database with the recording provider's login first, so the later
        // login as sa with a different password is refused.
        new RecordingProvider("mem:masked").buildConnection();
        // The hooks do nothing here, so only ConnectionProviderImpl's own buildConnection and its
        // error message are tested.
        final ConnectionProviderImpl aProvider = new ConnectionProviderImpl("jdbc:hsqldb:mem:masked", "org.hsqldb.jdbcDriver", "sa", "secret") {
            public IStatement<PreparedStatement> createStatement() { return null; }
            public void reset() {}
            public void info(String aMessage) {}
            public void debug(String aMessage) {}
            public void error(String aMessage) {}
        };

        final Exception anException = assertThrows(Exception.class, aProvider::buildConnection);
        assertTrue(anException.getMessage().contains("password(***)"), anException.getMessage());
        assertFalse(anException.getMessage().contains("secret"));
        assertInstanceOf(SQLException.class, anException.getCause());
    }
}
