/*
 * Adds no members beyond the SQL and HQL formatting it inherits from IQuery.
 */
package com.taldevia.database.resultset.query;

public interface ISelectMaxPrimaryKeyQuery extends IQuery {

}
