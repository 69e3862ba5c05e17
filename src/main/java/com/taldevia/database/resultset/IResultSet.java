/*
 * Cursor over query results: next moves to each row, the getters read one column of the current
 * row by name or index, and the column count and names describe the result's shape. close releases
 * it.
 */
package com.taldevia.database.resultset;

import java.math.BigDecimal;
import java.util.Date;

public interface IResultSet
{
	public boolean getBoolean(String aColumnName) throws Exception;

	public byte[] getBlob(String aColumnName) throws Exception;

	public String getClob(String aColumnName) throws Exception;

	/**
	 * In HSQLDBResultSet, indexes are passed straight to JDBC, so they start at 1.
	 */
	public String getString(int aColumnIndex) throws Exception;

	public String getString(String aColumnName) throws Exception;

	public Date getDate(String aColumnName) throws Exception;

	public int getInt(int aColumnIndex) throws Exception;

	public int getInt(String aColumnName) throws Exception;

	public double getDouble(String aColumnName) throws Exception;

	public long getLong(int aColumnIndex) throws Exception;

	public long getLong(String aColumnName) throws Exception;

	public BigDecimal getBigDecimal(String aColumnName) throws Exception;

	public boolean next() throws Exception;

	public void close() throws Exception;

	public String getColumnName(int aColumnIndex) throws Exception;

	public int getColumnCount() throws Exception;
}
