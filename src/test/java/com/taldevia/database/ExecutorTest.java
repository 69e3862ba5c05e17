/*
 * Tests the two executor base classes on a fresh in-memory database. ResultSetExecutor runs
 * initializeStatement before its query, passes the result set to execute, and closes it whether
 * execute returns or throws. DatabaseExecutor gives each process call a new statement from its
 * provider.
 */
package com.taldevia.database;

import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.statement.IStatement;
import org.junit.jupiter.api.Test;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ExecutorTest {

    private final RecordingProvider provider = RecordingProvider.inMemory();

    /** The query names SYSTEM_TABLES unqualified, so it only runs after initializeStatement. */
    private class CountTables extends ResultSetExecutor<Integer> {
        private final boolean failing;
        /**
         * Keeps the result set execute was given, so the test can check after process that it was
         * closed.
         */
        private IResultSet seen;

        CountTables(boolean isFailing) {
            super(provider, "SELECT COUNT(*) FROM SYSTEM_TABLES");
            failing = isFailing;
        }

        @Override
        protected void initializeStatement(IStatement<?> aStatement) throws Exception {
            // Makes INFORMATION_SCHEMA the default schema so the unqualified SYSTEM_TABLES in the
            // query resolves.
            aStatement.executeUpdate("SET SCHEMA INFORMATION_SCHEMA");
        }

        @Override
        protected Integer execute(IResultSet aResultSet) throws Exception {
            seen = aResultSet;
            aResultSet.next();
            // Throws only after the result set has been read, to test the close on the exception
            // path.
            if (failing) {
                throw new IllegalStateException("execute failed");
            }
            return aResultSet.getInt(1);
        }
    }

    @Test
    void resultSetExecutorInitializesReturnsAndCloses() throws Exception {
        final CountTables anExecutor = new CountTables(false);
        assertTrue(anExecutor.process() > 0);
        // Calling next on the kept result set throws, which shows process closed it after execute
        // returned.
        assertThrows(Exception.class, anExecutor.seen::next);

        final CountTables aFailing = new CountTables(true);
        assertThrows(IllegalStateException.class, aFailing::process);
        assertThrows(Exception.class, aFailing.seen::next);
    }

    @Test
    void databaseExecutorHandsANewStatementEachRun() throws Exception {
        final List<IStatement<PreparedStatement>> aStatementList = new ArrayList<>();
        final DatabaseExecutor<PreparedStatement> anExecutor = new DatabaseExecutor<>(provider) {
            @Override
            protected void execute(IStatement<PreparedStatement> aStatement) throws Exception {
                // Naming the table after the list size makes the two runs create RUN0 and RUN1
                // instead of clashing.
                aStatement.executeUpdate("CREATE TABLE RUN" + aStatementList.size() + " (ID INT)");
                aStatementList.add(aStatement);
            }
        };
        anExecutor.process();
        anExecutor.process();
        assertNotSame(aStatementList.get(0), aStatementList.get(1));
        assertSame(provider, aStatementList.get(1).getConnectionProvider());
        // Updates run through the statement are logged to the provider's info hook.
        assertEquals(List.of("CREATE TABLE RUN0 (ID INT)", "CREATE TABLE RUN1 (ID INT)"), provider.infoList);
    }
}
