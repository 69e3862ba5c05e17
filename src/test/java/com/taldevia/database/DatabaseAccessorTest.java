/*
 * Tests the HSQLDB accessor against real databases. It covers reopening a file database with its
 * rows kept and no write delay, the logging of raw SQL to info and failing SQL to error, and each
 * typed query kind (create table, index, add column, insert, update, delete, select) run through
 * executeUpdate or executeQuery.
 */
package com.taldevia.database;

import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.resultset.query.IAddColumnQuery;
import com.taldevia.database.resultset.query.IUpdateQuery;
import com.taldevia.database.statement.IStatement;
import com.taldevia.database.type.DatabaseColumnTypeManager;
import com.taldevia.database.type.DatabaseType;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DatabaseAccessorTest {

    /**
     * Returns the first column of the first row, for single-value queries such as COUNT(*), and
     * closes the result set before returning.
     */
    private static int count(RecordingProvider.Accessor anAccessor, String aQuery) throws Exception {
        final IResultSet aResultSet = anAccessor.executeQuery(aQuery);
        aResultSet.next();
        final int aCount = aResultSet.getInt(1);
        aResultSet.close();
        return aCount;
    }

    @Test
    void openingCompactsAndReopensWithRowsKept() throws Exception {
        // The nanoTime suffix gives each run a new file database under target/db, so rows from an
        // earlier run cannot make the count wrong.
        final RecordingProvider aProvider = new RecordingProvider("file:target/db/open" + System.nanoTime());
        final RecordingProvider.Accessor aFirst = new RecordingProvider.Accessor(aProvider);
        aFirst.executeUpdate("CREATE TABLE T (ID INT)");
        aFirst.executeUpdate("INSERT INTO T VALUES (7)");
        // Keeps the connection the first accessor used, so the test can see that a second accessor
        // on the same provider closes it.
        final Connection aConnection = aProvider.buildConnection();

        final RecordingProvider.Accessor aSecond = new RecordingProvider.Accessor(aProvider);
        assertTrue(aConnection.isClosed());
        // The row inserted before the reopen is still there, so closing and reopening kept the
        // data on disk.
        assertEquals(1, count(aSecond, "SELECT COUNT(*) FROM T WHERE ID = 7"));
        // A write delay of 0 means each change is written to the database files at once.
        assertEquals(0, count(aSecond, "SELECT CAST(PROPERTY_VALUE AS INT) FROM INFORMATION_SCHEMA.SYSTEM_PROPERTIES WHERE PROPERTY_NAME = 'hsqldb.write_delay_millis'"));
        // Closes the connection so the file database is released when the test ends.
        aProvider.reset();
    }

    @Test
    void rawSqlIsLoggedAndBadSqlReachesTheCaller() throws Exception {
        final RecordingProvider aProvider = RecordingProvider.inMemory();
        final RecordingProvider.Accessor anAccessor = new RecordingProvider.Accessor(aProvider);
        anAccessor.executeUpdate("CREATE TABLE T (ID INT)");
        assertEquals(0, count(anAccessor, "SELECT COUNT(*) FROM T"));
        // Raw SQL strings go to the info hook in the order they ran; queries are logged as well as
        // updates.
        assertEquals(List.of("CREATE TABLE T (ID INT)", "SELECT COUNT(*) FROM T"), aProvider.infoList);

        // Failing SQL reaches the caller as an SQLException, and its text goes to the error hook
        // instead.
        assertThrows(SQLException.class, () -> anAccessor.executeUpdate("INSERT INTO NOWHERE VALUES (1)"));
        assertThrows(SQLException.class, () -> anAccessor.executeQuery("SELECT * FROM NOWHERE"));
        assertEquals(List.of("INSERT INTO NOWHERE VALUES (1)", "SELECT * FROM NOWHERE"), aProvider.errorList);
    }

    @Test
    void typedQueriesRunThroughTheirOwnPaths() throws Exception {
        final RecordingProvider aProvider = RecordingProvider.inMemory();
        final RecordingProvider.Accessor anAccessor = new RecordingProvider.Accessor(aProvider);
        anAccessor.executeUpdate(new RecordingProvider.CreateTable("CREATE TABLE T (ID INT, NAME VARCHAR(20))"));
        anAccessor.executeUpdate(new RecordingProvider.CreateIndex("CREATE INDEX T_NAME ON T (NAME)"));
        anAccessor.executeUpdate(new AddColumn());
        for (int i = 1; i <= 2; i++) {
            final int anId = i;
            // anId is a final copy of the loop counter because the anonymous class can only
            // capture effectively final locals.
            anAccessor.executeUpdate(new RecordingProvider.Insert("INSERT INTO T (ID, NAME) VALUES (?, ?)") {
                @Override
                public <STATEMENT> void fillStatement(IStatement<STATEMENT> aStatement, STATEMENT aPreparedStatement) throws Exception {
                    aStatement.bindInt(aPreparedStatement, 1, anId);
                    aStatement.bindString(aPreparedStatement, 2, "name" + anId);
                }
            });
        }
        // Renames row 2, then the delete removes row 1, so one row remains: ID 2, NAME renamed,
        // and NOTE_X 0 from the column default.
        anAccessor.executeUpdate(new Rename());
        anAccessor.executeUpdate(new RecordingProvider.Delete("DELETE FROM T WHERE ID = 1"));

        final IResultSet aResultSet = anAccessor.executeQuery(new RecordingProvider.Select("SELECT * FROM T"));
        assertTrue(aResultSet.next());
        assertEquals(2, aResultSet.getInt("ID"));
        assertEquals("renamed", aResultSet.getString("NAME"));
        assertEquals(0L, aResultSet.getLong("NOTE_X"));
        assertFalse(aResultSet.next());
        aResultSet.close();

        assertEquals(1, count(anAccessor, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SYSTEM_INDEXINFO WHERE INDEX_NAME = 'T_NAME'"));
        // Queries with placeholders are logged through debug as their placeholder text, once per
        // execution. The delete, which has no placeholders, is not among them.
        assertEquals(List.of("INSERT INTO T (ID, NAME) VALUES (?, ?)", "INSERT INTO T (ID, NAME) VALUES (?, ?)", "UPDATE T SET NAME = ? WHERE ID = ?"), aProvider.debugList);
        // The add-column query goes to info; on HSQLDB the manager maps BIGINT to BIGINT.
        assertTrue(aProvider.infoList.contains("ALTER TABLE T ADD COLUMN NOTE_X BIGINT DEFAULT 0"));
    }

    /**
     * An update with two placeholders: the new name first, then the ID it applies to.
     */
    private static class Rename extends RecordingProvider.Text implements IUpdateQuery {
        Rename() {
            super("UPDATE T SET NAME = ? WHERE ID = ?");
        }

        @Override
        public String getPreparedStatementQuery() {
            return formatSQL();
        }

        @Override
        public <STATEMENT> void fillStatement(IStatement<STATEMENT> aStatement, STATEMENT aPreparedStatement) throws Exception {
            aStatement.bindString(aPreparedStatement, 1, "renamed");
            aStatement.bindInt(aPreparedStatement, 2, 2);
        }
    }

    /**
     * Builds its column name from the suffix, giving NOTE_X. Its column type comes from the type
     * manager for the declared database type and SQL type.
     */
    private static class AddColumn implements IAddColumnQuery {
        @Override
        public DatabaseType getDatabaseType() {
            return DatabaseType.HSQLDB;
        }

        @Override
        public String getColumnNameSuffix() {
            return "X";
        }

        @Override
        public int getSqlType() {
            return Types.BIGINT;
        }

        @Override
        public String formatSQL() throws Exception {
            return "ALTER TABLE T ADD COLUMN NOTE_" + getColumnNameSuffix() + " " + DatabaseColumnTypeManager.getInstance().getType(getDatabaseType(), getSqlType()) + " DEFAULT 0";
        }

        @Override
        public String formatHQL() throws Exception {
            return formatSQL();
        }
    }
}
