/*
 * Loads one HSQLDB table's columns in two passes. The first pass reads the primary key column
 * names from SYSTEM_PRIMARYKEYS into a set. The second pass reads every row of SYSTEM_COLUMNS and
 * registers each column with its type name, a primary flag looked up in that set, and its
 * nullability. The order matters because the second pass reads the set that the first pass fills.
 * Both queries switch to INFORMATION_SCHEMA before they run.
 */
package com.taldevia.database.schema.hsqldb;

import com.taldevia.database.ResultSetExecutor;
import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.schema.Table;
import com.taldevia.database.statement.IStatement;

import java.util.TreeSet;

public class HSQLDBTable extends Table {

    public HSQLDBTable(HSQLDBDatabase aDatabase, String aName) {
        super(aDatabase, aName);
    }

    @Override
    public HSQLDBDatabase getDatabase() {
        return (HSQLDBDatabase) super.getDatabase();
    }

    @Override
    public void initialize() throws Exception {
        // Shared by both anonymous executors; it is captured by the inner classes, so it must stay
        // effectively final.
        final TreeSet<String> aPrimaryColumnNameSet = new TreeSet<>();
        // quotes in the table name are doubled so the literal stays intact
        new ResultSetExecutor<Void>(getDatabase().getConnectionProvider(), new StringBuilder("SELECT * FROM SYSTEM_PRIMARYKEYS WHERE TABLE_NAME='").append(this.getName().replace("'", "''")).append("'").toString()) {

            @Override
            protected void initializeStatement(IStatement<?> aStatement) throws Exception {
                aStatement.executeUpdate("SET SCHEMA INFORMATION_SCHEMA");
            }

            @Override
            protected Void execute(IResultSet aResultSet) throws Exception {
                while (aResultSet.next()) {
                    final String aColumnName = aResultSet.getString("COLUMN_NAME");
                    aPrimaryColumnNameSet.add(aColumnName);
                }
                return null;
            }

        }.process();
        // Uses the same quote doubling: a table named O'B becomes TABLE_NAME='O''B'.
        new ResultSetExecutor<Void>(getDatabase().getConnectionProvider(), new StringBuilder("SELECT * FROM SYSTEM_COLUMNS WHERE TABLE_NAME='").append(this.getName().replace("'", "''")).append("'").toString()) {

            @Override
            protected void initializeStatement(IStatement<?> aStatement) throws Exception {
                aStatement.executeUpdate("SET SCHEMA INFORMATION_SCHEMA");
            }

            @Override
            protected Void execute(IResultSet aResultSet) throws Exception {
                while (aResultSet.next()) {
                    final String aColumnName = aResultSet.getString("COLUMN_NAME");
                    final String aTypeName = aResultSet.getString("TYPE_NAME");
                    // A composite key marks each of its columns primary, but Table keeps only the
                    // first one registered as its primary column.
                    final boolean isPrimary = aPrimaryColumnNameSet.contains(aColumnName);
                    // Only the exact string YES counts as nullable; NO, null or any other value
                    // makes the column not null.
                    final boolean isNullable = "YES".equals(aResultSet.getString("IS_NULLABLE"));
                    HSQLDBTable.this.registerColumn(aColumnName, aTypeName, isPrimary, isNullable);
                }
                return null;
            }

        }.process();
    }

}
