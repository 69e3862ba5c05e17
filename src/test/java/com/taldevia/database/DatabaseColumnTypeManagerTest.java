/*
 * Tests the type manager's lookups. A known database and SQL type pair maps to a type name, while
 * an unknown pair or a null database type throws. Registering a type only fills a pair that has no
 * mapping yet.
 */
package com.taldevia.database;

import com.taldevia.database.type.DatabaseColumnTypeManager;
import com.taldevia.database.type.DatabaseType;
import org.junit.jupiter.api.Test;

import java.sql.Types;

import static org.junit.jupiter.api.Assertions.*;

class DatabaseColumnTypeManagerTest {

    private final DatabaseColumnTypeManager manager = DatabaseColumnTypeManager.getInstance();

    @Test
    void knownPairsMapAndUnknownPairsThrow() throws Exception {
        // On HSQLDB, BOOLEAN is stored as an INT column.
        assertEquals("INT", manager.getType(DatabaseType.HSQLDB, Types.BOOLEAN));
        assertEquals("VARBINARY(MAX)", manager.getType(DatabaseType.SQLSERVER, Types.BLOB));
        assertThrows(Exception.class, () -> manager.getType(DatabaseType.SQLITE, Types.ARRAY));
        assertThrows(Exception.class, () -> manager.getType(null, Types.BLOB));
    }

    @Test
    void registerTypeNeverReplacesAPair() throws Exception {
        // SQLite already maps CLOB, so this registration is ignored and the earlier name stays.
        manager.registerType(DatabaseType.SQLITE, Types.CLOB, "TEXT");
        assertEquals("CLOB", manager.getType(DatabaseType.SQLITE, Types.CLOB));
        // The first registration of an unmapped pair is kept; the second, for the same pair,
        // changes nothing.
        manager.registerType(DatabaseType.SQLITE, Types.TINYINT, "SMALLINT");
        manager.registerType(DatabaseType.SQLITE, Types.TINYINT, "INT");
        assertEquals("SMALLINT", manager.getType(DatabaseType.SQLITE, Types.TINYINT));
    }
}
