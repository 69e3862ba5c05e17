/*
 * Runs queries against HSQLDB over JDBC through the given connection provider. Plain text, delete,
 * create-table, create-index and add-column queries go through a fresh Statement taken from
 * buildConnection. Insert and update queries are prepared from getPreparedStatementQuery, filled
 * by the query calling back into this object's bind methods, then executed. Each path logs the SQL
 * on success (info for text, debug for prepared), logs it as an error before rethrowing on
 * failure, and closes its statement in finally.
 */
package com.taldevia.database.statement.hsqldb;

import com.taldevia.database.connection.provider.hsqldb.AbstractHSQLDBConnectionProvider;
import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.resultset.hsqldb.HSQLDBResultSet;
import com.taldevia.database.resultset.query.IAddColumnQuery;
import com.taldevia.database.resultset.query.ICreateIndexQuery;
import com.taldevia.database.resultset.query.ICreateTableQuery;
import com.taldevia.database.resultset.query.IDeleteQuery;
import com.taldevia.database.resultset.query.IInsertQuery;
import com.taldevia.database.resultset.query.ISelectQuery;
import com.taldevia.database.resultset.query.IUpdateQuery;
import com.taldevia.database.statement.IStatement;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

public class HSQLDBStatement implements IStatement<PreparedStatement> {

    private final AbstractHSQLDBConnectionProvider connectionProvider;

    public HSQLDBStatement(AbstractHSQLDBConnectionProvider aConnectionProvider) throws Exception {
        connectionProvider = aConnectionProvider;
    }

    @Override
    public AbstractHSQLDBConnectionProvider getConnectionProvider() {
        return connectionProvider;
    }

    /**
     * Calls buildConnection on every use; only the statement is closed by the callers here, never
     * the connection.
     */
    private Statement createStatement() throws Exception {
        return connectionProvider.buildConnection().createStatement();
    }

    private PreparedStatement createPreparedStatement(IInsertQuery aQuery) throws Exception {
        return connectionProvider.buildConnection().prepareStatement(aQuery.getPreparedStatementQuery());
    }

    private PreparedStatement createPreparedStatement(IUpdateQuery aQuery) throws Exception {
        return connectionProvider.buildConnection().prepareStatement(aQuery.getPreparedStatementQuery());
    }

    @Override
    public IResultSet executeQuery(String aQuery) throws Exception {
        Statement aStatement = null;
        try {
            aStatement = createStatement();
            final ResultSet aResultSet = aStatement.executeQuery(aQuery);
            // Logged only after the query succeeds; a failure is logged at error level instead.
            connectionProvider.info(aQuery);
            return new HSQLDBResultSet(aResultSet);
        } catch (Exception e) {
            connectionProvider.error(aQuery);
            // The exception is rethrown unchanged after logging, and the finally block still
            // closes the statement.
            throw e;
        } finally {
            // Null when createStatement itself threw, so there is nothing to close.
            if (aStatement != null)
                aStatement.close();
        }
    }

    @Override
    public IResultSet executeQuery(ISelectQuery aQuery) throws Exception {
        return executeQuery(aQuery.formatSQL());
    }

    @Override
    public void executeUpdate(String aQuery) throws Exception {
        Statement aStatement = null;
        try {
            aStatement = createStatement();
            aStatement.executeUpdate(aQuery);
            connectionProvider.info(aQuery);
        } catch (Exception e) {
            connectionProvider.error(aQuery);
            throw e;
        } finally {
            if (aStatement != null)
                aStatement.close();
        }
    }

    @Override
    public void executeUpdate(IInsertQuery aQuery) throws Exception {
        PreparedStatement aPreparedStatement = null;
        try {
            aPreparedStatement = createPreparedStatement(aQuery);
            // The query binds its values through this object, e.g. bindString(ps, 1, name) for the
            // first placeholder, before executeUpdate runs.
            aQuery.fillStatement(this, aPreparedStatement);
            aPreparedStatement.executeUpdate();
            // formatSQL is called again only for the log, after execution has already succeeded.
            connectionProvider.debug(aQuery.formatSQL());
        } catch (Exception e) {
            // If formatSQL throws here, that exception propagates in place of e.
            connectionProvider.error(aQuery.formatSQL());
            throw e;
        } finally {
            if (aPreparedStatement != null)
                aPreparedStatement.close();
        }
    }

    @Override
    public void executeUpdate(IUpdateQuery aQuery) throws Exception {
        PreparedStatement aPreparedStatement = null;
        try {
            aPreparedStatement = createPreparedStatement(aQuery);
            aQuery.fillStatement(this, aPreparedStatement);
            aPreparedStatement.executeUpdate();
            connectionProvider.debug(aQuery.formatSQL());
        } catch (Exception e) {
            connectionProvider.error(aQuery.formatSQL());
            throw e;
        } finally {
            if (aPreparedStatement != null)
                aPreparedStatement.close();
        }
    }

    @Override
    public void executeUpdate(IDeleteQuery aQuery) throws Exception {
        // Runs as plain text through the String overload, so it is logged at info, not debug.
        executeUpdate(aQuery.formatSQL());
    }

    @Override
    public void executeUpdate(ICreateTableQuery aQuery) throws Exception {
        executeUpdate(aQuery.formatSQL());
    }

    @Override
    public void executeUpdate(ICreateIndexQuery aQuery) throws Exception {
        executeUpdate(aQuery.formatSQL());
    }

    @Override
    public void executeUpdate(IAddColumnQuery aQuery) throws Exception {
        executeUpdate(aQuery.formatSQL());
    }

    @Override
    public void bindNull(PreparedStatement aStatement, int aStatementIndex, int aSqlType) throws Exception {
        // aSqlType is passed straight to setNull as the parameter's SQL type code.
        aStatement.setNull(aStatementIndex, aSqlType);
    }

    @Override
    public void bindBoolean(PreparedStatement aStatement, int aStatementIndex, boolean aValue) throws Exception {
        // Stored as a long, so true binds as 1 and false as 0.
        aStatement.setLong(aStatementIndex, aValue ? 1 : 0);
    }

    @Override
    public void bindBlob(PreparedStatement aStatement, int aStatementIndex, byte[] aValue) throws Exception {
        // The array is wrapped as a stream; a null array throws NullPointerException when
        // ByteArrayInputStream reads its length.
        aStatement.setBlob(aStatementIndex, new ByteArrayInputStream(aValue));
    }

    @Override
    public void bindClob(PreparedStatement aStatement, int aStatementIndex, String aValue) throws Exception {
        // The text is wrapped in a reader; a null string throws NullPointerException in the
        // StringReader constructor.
        aStatement.setClob(aStatementIndex, new StringReader(aValue));
    }

    @Override
    public void bindString(PreparedStatement aStatement, int aStatementIndex, String aValue) throws Exception {
        aStatement.setString(aStatementIndex, aValue);
    }

    @Override
    public void bindDate(PreparedStatement aStatement, int aStatementIndex, Date aValue) throws Exception {
        // Converted through epoch milliseconds, so the time of day survives; a null date throws
        // NullPointerException at getTime.
        aStatement.setTimestamp(aStatementIndex, new Timestamp(aValue.getTime()));
    }

    @Override
    public void bindInt(PreparedStatement aStatement, int aStatementIndex, int aValue) throws Exception {
        aStatement.setInt(aStatementIndex, aValue);
    }

    @Override
    public void bindDouble(PreparedStatement aStatement, int aStatementIndex, double aValue) throws Exception {
        aStatement.setDouble(aStatementIndex, aValue);
    }

    @Override
    public void bindLong(PreparedStatement aStatement, int aStatementIndex, long aValue) throws Exception {
        aStatement.setLong(aStatementIndex, aValue);
    }

    @Override
    public void bindBigDecimal(PreparedStatement aStatement, int aStatementIndex, BigDecimal aValue) throws Exception {
        aStatement.setBigDecimal(aStatementIndex, aValue);
    }

}
