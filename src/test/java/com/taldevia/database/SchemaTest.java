/*
 * Tests HSQLDB schema reading. It creates two tables and a view in a fresh in-memory database and
 * runs initialize. It then checks the table list, column order, types, nullability and primary
 * keys, and the CREATE TABLE text rebuilt from them.
 */
package com.taldevia.database;

import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.schema.Column;
import com.taldevia.database.schema.Table;
import com.taldevia.database.schema.hsqldb.HSQLDBDatabase;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class SchemaTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own in-memory
     * database.
     */
    private final RecordingProvider provider = RecordingProvider.inMemory();

    private HSQLDBDatabase introspect() throws Exception {
        final RecordingProvider.Accessor anAccessor = new RecordingProvider.Accessor(provider);
        anAccessor.executeUpdate("CREATE TABLE PERSON (ID INT NOT NULL PRIMARY KEY, NAME VARCHAR(20), AGE BIGINT NOT NULL)");
        anAccessor.executeUpdate("CREATE TABLE LINK (FROM_ID INT NOT NULL, TO_ID INT NOT NULL, NOTE CLOB, PRIMARY KEY (FROM_ID, TO_ID))");
        // The view is there so the test can show that the table list leaves it out.
        anAccessor.executeUpdate("CREATE VIEW OLD_PEOPLE AS SELECT * FROM PERSON WHERE AGE > 70");
        final HSQLDBDatabase aDatabase = new HSQLDBDatabase(provider);
        aDatabase.initialize();
        return aDatabase;
    }

    @Test
    void initializeReadsTablesColumnsAndKeysThenResets() throws Exception {
        final HSQLDBDatabase aDatabase = introspect();

        // Tables are listed in name order and the view is left out.
        assertEquals(List.of("LINK", "PERSON"), aDatabase.getTableList().stream().map(Table::getName).collect(Collectors.toList()));
        final Table aPerson = aDatabase.getTable("PERSON");
        // getColumnList keeps the declared column order, unlike the CREATE TABLE text, which sorts
        // columns by name.
        assertEquals(List.of("ID", "NAME", "AGE"), aPerson.getColumnList().stream().map(Column::getName).collect(Collectors.toList()));
        assertEquals("ID", aPerson.getPrimaryColumn().getName());
        // The type name is given without its length: VARCHAR(20) reads back as VARCHAR.
        assertEquals("VARCHAR", aPerson.getColumn("NAME").getType());
        assertTrue(aPerson.getColumn("NAME").isNullable());
        assertFalse(aPerson.getColumn("AGE").isNullable());
        assertFalse(aPerson.getColumn("AGE").isPrimary());
        final Table aLink = aDatabase.getTable("LINK");
        // With a two-column key, getPrimaryColumn gives the first key column, while TO_ID is still
        // marked primary.
        assertEquals("FROM_ID", aLink.getPrimaryColumn().getName());
        assertTrue(aLink.getColumn("TO_ID").isPrimary());

        // initialize ends by resetting the provider, yet the provider can still build a statement
        // afterwards.
        final IResultSet aResultSet = provider.createStatement().executeQuery("SELECT COUNT(*) FROM PERSON");
        assertTrue(aResultSet.next());
        aResultSet.close();
    }

    @Test
    void createTableTextListsColumnsInNameOrder() throws Exception {
        final HSQLDBDatabase aDatabase = introspect();
        // Columns are sorted by name: AGE, ID, NAME. INT is reported as INTEGER, nullable columns
        // get no suffix, and no PRIMARY KEY clause is written.
        assertEquals("CREATE TABLE PERSON (AGE BIGINT NOT NULL, ID INTEGER NOT NULL, NAME VARCHAR )", aDatabase.getTable("PERSON").getCreateTableQuery());
        assertEquals("CREATE TABLE LINK (FROM_ID INTEGER NOT NULL, NOTE CLOB, TO_ID INTEGER NOT NULL )", aDatabase.getTable("LINK").getCreateTableQuery());
    }
}
