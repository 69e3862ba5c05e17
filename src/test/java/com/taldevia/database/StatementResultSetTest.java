/*
 * Binds one value of each supported kind through an insert, then reads it back with the matching
 * getter, by column name and by 1-based index. It covers a full row and a row with false and empty
 * values, along with column metadata and the error for an unknown column name.
 */
package com.taldevia.database;

import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.statement.IStatement;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

class StatementResultSetTest {

    /**
     * The millisecond part (123) checks that the TIMESTAMP round trip keeps milliseconds.
     */
    private static final Date DATE = new Date(1_700_000_000_123L);

    @Test
    void eachBindRoundTripsThroughItsGetter() throws Exception {
        final RecordingProvider aProvider = RecordingProvider.inMemory();
        final RecordingProvider.Accessor anAccessor = new RecordingProvider.Accessor(aProvider);
        // FLAG is an INT column, so bindBoolean stores a number in it.
        anAccessor.executeUpdate("CREATE TABLE V (ID INT, FLAG INT, BL BLOB, CL CLOB, S VARCHAR(20), D TIMESTAMP, DB DOUBLE, L BIGINT, BD DECIMAL(10,2), N VARCHAR(5))");
        for (int i = 1; i <= 2; i++) {
            // Row 1 gets true and a non-empty BLOB and CLOB; row 2 gets false, an empty array and
            // an empty string.
            final boolean isFull = i == 1;
            final int anId = i;
            anAccessor.executeUpdate(new RecordingProvider.Insert("INSERT INTO V VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)") {
                @Override
                public <STATEMENT> void fillStatement(IStatement<STATEMENT> aStatement, STATEMENT aPreparedStatement) throws Exception {
                    aStatement.bindInt(aPreparedStatement, 1, anId);
                    aStatement.bindBoolean(aPreparedStatement, 2, isFull);
                    aStatement.bindBlob(aPreparedStatement, 3, isFull ? new byte[] {1, 2, 3} : new byte[0]);
                    aStatement.bindClob(aPreparedStatement, 4, isFull ? "clob text" : "");
                    aStatement.bindString(aPreparedStatement, 5, "text");
                    aStatement.bindDate(aPreparedStatement, 6, DATE);
                    aStatement.bindDouble(aPreparedStatement, 7, 2.5);
                    aStatement.bindLong(aPreparedStatement, 8, 1L << 40);
                    aStatement.bindBigDecimal(aPreparedStatement, 9, new BigDecimal("12.34"));
                    // Binds SQL NULL, giving the VARCHAR type the driver needs for the parameter.
                    aStatement.bindNull(aPreparedStatement, 10, Types.VARCHAR);
                }
            });
        }

        final IResultSet aResultSet = anAccessor.executeQuery("SELECT * FROM V ORDER BY ID");
        // Column metadata is numbered from 1, so column 2 is FLAG.
        assertEquals(10, aResultSet.getColumnCount());
        assertEquals("FLAG", aResultSet.getColumnName(2));
        assertTrue(aResultSet.next());
        assertEquals(1, aResultSet.getInt("ID"));
        assertEquals(1, aResultSet.getInt(1));
        assertTrue(aResultSet.getBoolean("FLAG"));
        // true was stored as 1 and reads back as 1 through getLong.
        assertEquals(1L, aResultSet.getLong("FLAG"));
        assertArrayEquals(new byte[] {1, 2, 3}, aResultSet.getBlob("BL"));
        assertEquals("clob text", aResultSet.getClob("CL"));
        assertEquals("text", aResultSet.getString("S"));
        assertEquals("text", aResultSet.getString(5));
        assertEquals(DATE, aResultSet.getDate("D"));
        assertEquals(2.5, aResultSet.getDouble("DB"));
        assertEquals(1L << 40, aResultSet.getLong("L"));
        assertEquals(1L << 40, aResultSet.getLong(8));
        assertEquals(new BigDecimal("12.34"), aResultSet.getBigDecimal("BD"));
        assertNull(aResultSet.getString("N"));

        assertTrue(aResultSet.next());
        assertFalse(aResultSet.getBoolean("FLAG"));
        // The empty array and empty string bound in row 2 read back as null, not as empty values.
        assertNull(aResultSet.getBlob("BL"));
        assertNull(aResultSet.getClob("CL"));

        // Asking for an unknown column throws, and the message names that column.
        final Exception anException = assertThrows(Exception.class, () -> aResultSet.getString("MISSING"));
        assertTrue(anException.getMessage().contains("MISSING"), anException.getMessage());
        // The table holds only the two inserted rows.
        assertFalse(aResultSet.next());
        aResultSet.close();
    }
}
