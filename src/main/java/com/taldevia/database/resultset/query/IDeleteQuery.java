/*
 * Adds nothing to IQuery; HSQLDBStatement runs its formatSQL text as a plain update.
 */
package com.taldevia.database.resultset.query;

public interface IDeleteQuery extends IQuery {

}
