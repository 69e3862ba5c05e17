/*
 * Models one table's columns and renders a CREATE TABLE statement from them. registerColumn keeps
 * each column in an insertion-ordered list and a name-sorted map, logs it through the database's
 * connection provider, and records the first primary column; subclasses add columns in initialize.
 * getCreateTableQuery walks the map, so columns come out in name order, not registration order.
 */
package com.taldevia.database.schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public abstract class Table {

    private final Database database;

    private final String name;

    private Column primaryColumn = null;

    /**
     * Keeps registration order; a repeated name adds a second entry here while the map keeps only
     * the latest Column.
     */
    private final ArrayList<Column> columnList = new ArrayList<>();

    private final TreeMap<String, Column> columnMap = new TreeMap<>();

    protected Table(Database aDatabase, String aName) {
        database = aDatabase;
        name = aName;
    }

    public Database getDatabase() {
        return database;
    }

    public String getName() {
        return name;
    }

    public Column getPrimaryColumn() {
        return primaryColumn;
    }

    public Collection<Column> getColumnList() {
        return columnList;
    }

    public Column getColumn(String aName) {
        return columnMap.get(aName);
    }

    public void registerColumn(String aColumnName, String aType, boolean isPrimary, boolean isNullable) {
        final Column aColumn = new Column(this, aColumnName, aType, isPrimary, isNullable);
        columnMap.put(aColumnName, aColumn);
        columnList.add(aColumn);
        database.getConnectionProvider().info(new StringBuilder("Table(").append(this.getName()).append(") Column(").append(aColumn.getName()).append(") Type(").append(aColumn.getType()).append(") NotNull(").append(!aColumn.isNullable()).append(") registered").toString());
        // the first primary column registered becomes the table's primary column
        if (primaryColumn == null && aColumn.isPrimary())
            primaryColumn = aColumn;
    }

    public abstract void initialize() throws Exception;

    public String getCreateTableQuery() {
        final StringBuilder buffer = new StringBuilder(1024);
        buffer.append("CREATE");
        buffer.append(' ');
        buffer.append("TABLE");
        buffer.append(' ');
        buffer.append(name);
        buffer.append(' ');
        buffer.append('(');
        // Copies the map values, which are sorted by column name: columns ID then AGE registered
        // in that order render as AGE first, then ID.
        final ArrayList<Column> aColumnList = new ArrayList<>(columnMap.values());
        for (int i = 0; i < aColumnList.size(); i++) {
            final Column aColumn = aColumnList.get(i);
            buffer.append(aColumn.getName());
            buffer.append(' ');
            buffer.append(aColumn.getType());
            if (aColumn.isNotNull()) {
                buffer.append(' ');
                buffer.append("NOT NULL");
            }
            // The separator goes only between columns: two columns A INT and B INT give "CREATE
            // TABLE T (A INT, B INT )". With no columns the result is "CREATE TABLE T ( )".
            if (i < aColumnList.size() - 1) {
                buffer.append(',');
                buffer.append(' ');
            }
        }
        buffer.append(' ');
        buffer.append(')');
        return buffer.toString();
    }

}
