/*
 * Extends the query contract with a database type, a column-name suffix and an int SQL type.
 */
package com.taldevia.database.resultset.query;

import com.taldevia.database.type.DatabaseType;

public interface IAddColumnQuery extends IQuery {

    public DatabaseType getDatabaseType();

    public String getColumnNameSuffix();

    public int getSqlType();

}
