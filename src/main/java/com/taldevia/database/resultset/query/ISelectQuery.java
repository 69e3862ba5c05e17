/*
 * Adds a table name and a primary column name; HSQLDBStatement executes its formatSQL text.
 */
package com.taldevia.database.resultset.query;

public interface ISelectQuery extends IQuery {

    public String getTableName();

    public String getPrimaryColumnName();

}
