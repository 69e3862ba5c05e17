/*
 * Base query contract: every query can render itself as SQL text and as HQL text.
 */
package com.taldevia.database.resultset.query;

public interface IQuery {

    public String formatSQL() throws Exception;

    public String formatHQL() throws Exception;

}
