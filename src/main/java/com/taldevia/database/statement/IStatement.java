/*
 * Abstracts a database statement over a driver-specific prepared statement type STATEMENT. Raw SQL
 * goes through the String overloads of executeUpdate and executeQuery. The typed query overloads
 * let an implementation choose between plain text and prepared execution. The bind methods let
 * insert and update queries fill placeholders without naming the driver type.
 */
package com.taldevia.database.statement;

import com.taldevia.database.connection.IConnectionProvider;
import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.resultset.query.IAddColumnQuery;
import com.taldevia.database.resultset.query.ICreateIndexQuery;
import com.taldevia.database.resultset.query.ICreateTableQuery;
import com.taldevia.database.resultset.query.IDeleteQuery;
import com.taldevia.database.resultset.query.IInsertQuery;
import com.taldevia.database.resultset.query.ISelectQuery;
import com.taldevia.database.resultset.query.IUpdateQuery;

import java.math.BigDecimal;
import java.util.Date;

public interface IStatement<STATEMENT> {

    public IConnectionProvider<STATEMENT> getConnectionProvider();

    public void executeUpdate(String aQuery) throws Exception;

    public IResultSet executeQuery(String aQuery) throws Exception;

    /**
     * aStatementIndex is the placeholder position given to the driver; aSqlType is the type code
     * that setNull needs for an untyped null.
     */
    public void bindNull(STATEMENT aStatement, int aStatementIndex, int aSqlType) throws Exception;

    /**
     * The storage form of a boolean is up to the implementation; HSQLDBStatement writes the long 1
     * or 0.
     */
    public void bindBoolean(STATEMENT aStatement, int aStatementIndex, boolean aValue) throws Exception;

    public void bindBlob(STATEMENT aStatement, int aStatementIndex, byte[] aValue) throws Exception;

    public void bindClob(STATEMENT aStatement, int aStatementIndex, String aValue) throws Exception;

    public void bindString(STATEMENT aStatement, int aStatementIndex, String aValue) throws Exception;

    public void bindDate(STATEMENT aStatement, int aStatementIndex, Date aValue) throws Exception;

    public void bindInt(STATEMENT aStatement, int aStatementIndex, int aValue) throws Exception;

    public void bindDouble(STATEMENT aStatement, int aStatementIndex, double aValue) throws Exception;

    public void bindLong(STATEMENT aStatement, int aStatementIndex, long aValue) throws Exception;

    public void bindBigDecimal(STATEMENT aStatement, int aStatementIndex, BigDecimal aValue) throws Exception;

    /**
     * Each query kind has its own overload, so the method is chosen by the argument's static type.
     */
    public IResultSet executeQuery(ISelectQuery aQuery) throws Exception;

    public void executeUpdate(IInsertQuery aQuery) throws Exception;

    public void executeUpdate(IUpdateQuery aQuery) throws Exception;

    public void executeUpdate(IDeleteQuery aQuery) throws Exception;

    public void executeUpdate(ICreateTableQuery aQuery) throws Exception;

    public void executeUpdate(ICreateIndexQuery aQuery) throws Exception;

    public void executeUpdate(IAddColumnQuery aQuery) throws Exception;

}
