/*
 * Holds a schema as tables keyed by name, built by subclasses. A subclass's initialize finds the
 * tables and calls registerTable, which asks createTable for the dialect's Table, stores it and
 * logs through the connection provider. The TreeMap keeps getTableList in table-name order.
 */
package com.taldevia.database.schema;

import com.taldevia.database.connection.IConnectionProvider;

import java.util.Collection;
import java.util.TreeMap;

public abstract class Database {

    private final IConnectionProvider<?> connectionProvider;

    private final TreeMap<String, Table> tableMap = new TreeMap<>();

    protected Database(IConnectionProvider<?> aConnectionProvider) {
        connectionProvider = aConnectionProvider;
    }

    public IConnectionProvider<?> getConnectionProvider() {
        return connectionProvider;
    }

    public Collection<Table> getTableList() {
        return tableMap.values();
    }

    public Table getTable(String aTableName) {
        return tableMap.get(aTableName);
    }

    /**
     * Registering the same name twice replaces the earlier Table in the map.
     */
    protected void registerTable(String aTableName) {
        final Table aTable = createTable(aTableName);
        tableMap.put(aTableName, aTable);
        connectionProvider.info(new StringBuilder("Table(").append(aTable.getName()).append(") registered").toString());
    }

    protected abstract Table createTable(String aTableName);

    public abstract void initialize() throws Exception;

}
