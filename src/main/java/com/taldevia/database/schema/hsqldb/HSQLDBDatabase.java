/*
 * Discovers an HSQLDB schema. initialize reads the user tables from SYSTEM_TABLES and, row by row,
 * registers each one as an HSQLDBTable and initializes it. It then resets the connection provider.
 */
package com.taldevia.database.schema.hsqldb;

import com.taldevia.database.ResultSetExecutor;
import com.taldevia.database.connection.provider.hsqldb.AbstractHSQLDBConnectionProvider;
import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.schema.Database;
import com.taldevia.database.statement.IStatement;

public class HSQLDBDatabase extends Database {

    public HSQLDBDatabase(AbstractHSQLDBConnectionProvider aConnectionProvider) {
        super(aConnectionProvider);
    }

    @Override
    protected HSQLDBTable createTable(String aTableName) {
        return new HSQLDBTable(this, aTableName);
    }

    @Override
    public void initialize() throws Exception {
        new ResultSetExecutor<Void>(getConnectionProvider(), "SELECT * FROM SYSTEM_TABLES WHERE TABLE_TYPE='TABLE'") {

            @Override
            protected void initializeStatement(IStatement<?> aStatement) throws Exception {
                // The system table is named without a schema, so the statement first switches to
                // INFORMATION_SCHEMA.
                aStatement.executeUpdate("SET SCHEMA INFORMATION_SCHEMA");
            }

            @Override
            protected Void execute(IResultSet aResultSet) throws Exception {
                while (aResultSet.next()) {
                    final String aTableName = aResultSet.getString("TABLE_NAME");
                    HSQLDBDatabase.this.registerTable(aTableName);
                    // The table's own initialize runs its two metadata queries while this result
                    // set is still being read.
                    HSQLDBDatabase.this.getTable(aTableName).initialize();
                }
                // Reached only after every row is handled; an exception from any table's
                // initialize skips this reset.
                HSQLDBDatabase.this.getConnectionProvider().reset();
                return null;
            }

        }.process();
    }

}
