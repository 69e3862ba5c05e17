package com.taldevia.database.schema;

/**
 * One column of a table, as registered by Table.registerColumn. The table is passed in but not
 * kept, since nothing reads it back.
 */
public class Column {

    private final String name;

    private final String type;

    private final boolean primary;

    private final boolean nullable;

    public Column(Table aTable, String aName, String aType, boolean isPrimary, boolean isNullable) {
        name = aName;
        type = aType;
        primary = isPrimary;
        nullable = isNullable;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isNotNull() {
        return !nullable;
    }

}
