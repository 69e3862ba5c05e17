/*
 * An insert gives SQL with placeholders, then fills them on the prepared statement using the bind
 * methods of the IStatement passed in.
 */
package com.taldevia.database.resultset.query;

import com.taldevia.database.statement.IStatement;

public interface IInsertQuery extends IQuery {

    public String getPreparedStatementQuery() throws Exception;

    public <STATEMENT> void fillStatement(IStatement<STATEMENT> aStatement, STATEMENT aPreparedStatement) throws Exception;

}
