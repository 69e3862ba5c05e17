/*
 * Adapts a JDBC ResultSet to IResultSet. Each column getter calls the matching JDBC getter and
 * rewraps any failure in an Exception that names the column. Blob and clob columns are copied out
 * whole into a byte array or a string, and null or zero-length values come back as null. next,
 * close and the metadata calls pass through without wrapping.
 */
package com.taldevia.database.resultset.hsqldb;

import com.taldevia.database.resultset.IResultSet;
import com.taldevia.util.date.DateUtil;
import com.taldevia.util.string.StringUtil;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.util.Date;

public class HSQLDBResultSet implements IResultSet
{
	/**
	 * close closes this result set, and every getter reads its current row.
	 */
	private final ResultSet resultSet;

	public HSQLDBResultSet(final ResultSet aResultSet)
	{
		super();
		resultSet = aResultSet;
	}

	@Override
	public boolean getBoolean(final String aColumnName) throws Exception
	{
		try
		{
			// JDBC maps SQL NULL to false.
			return resultSet.getBoolean(aColumnName);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnName + "):", anException);
		}
	}

	@Override
	public byte[] getBlob(final String aColumnName) throws Exception
	{
		try
		{
			final Blob aBlob = resultSet.getBlob(aColumnName);
			if (aBlob == null)
			{
				return null;
			}
			final long length = aBlob.length();
			// A zero-length blob returns null, the same as SQL NULL, so callers cannot tell the
			// two apart.
			if (length <= 0)
			{
				return null;
			}
			// JDBC blob positions are 1-based, so reading from 1 for length bytes copies the whole
			// value; for example, 5 bytes covers positions 1 to 5.
			return aBlob.getBytes(1, (int)length);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnName + "):", anException);
		}
	}

	@Override
	public String getClob(final String aColumnName) throws Exception
	{
		try
		{
			final Clob aClob = resultSet.getClob(aColumnName);
			if (aClob == null)
			{
				return null;
			}
			final long length = aClob.length();
			if (length <= 0)
			{
				return null;
			}

			// Taking the substring from 1 for length characters copies the whole clob; a clob of 3
			// characters yields positions 1 to 3.
			final String aValue = aClob.getSubString(1, (int)length);
			// Any value StringUtil.isEmptyOrNull rejects is reported as null, matching the missing
			// and zero-length cases.
			if (StringUtil.isEmptyOrNull(aValue))
			{
				return null;
			}

			return aValue;
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnName + "):", anException);
		}
	}

	@Override
	public String getString(final int aColumnIndex) throws Exception
	{
		try
		{
			return resultSet.getString(aColumnIndex);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnIndex + "):", anException);
		}
	}

	@Override
	public String getString(final String aColumnName) throws Exception
	{
		try
		{
			return resultSet.getString(aColumnName);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnName + "):", anException);
		}
	}

	@Override
	public Date getDate(final String aColumnName) throws Exception
	{
		try
		{
			// Reads the column as a timestamp, which keeps the time of day in the JDBC value, and
			// hands it to DateUtil.getDate; a SQL NULL passes a null timestamp.
			return DateUtil.getDate(resultSet.getTimestamp(aColumnName));
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnName + "):", anException);
		}
	}

	@Override
	public int getInt(final int aColumnIndex) throws Exception
	{
		try
		{
			// JDBC returns 0 for SQL NULL, so a null column cannot be told apart from zero; the
			// same holds for getLong and getDouble.
			return resultSet.getInt(aColumnIndex);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnIndex + "):", anException);
		}
	}

	@Override
	public int getInt(final String aColumnName) throws Exception
	{
		try
		{
			return resultSet.getInt(aColumnName);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnName + "):", anException);
		}
	}

	@Override
	public double getDouble(final String aColumnName) throws Exception
	{
		try
		{
			return resultSet.getDouble(aColumnName);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnName + "):", anException);
		}
	}

	@Override
	public long getLong(final int aColumnIndex) throws Exception
	{
		try
		{
			return resultSet.getLong(aColumnIndex);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnIndex + "):", anException);
		}
	}

	@Override
	public long getLong(final String aColumnName) throws Exception
	{
		try
		{
			return resultSet.getLong(aColumnName);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnName + "):", anException);
		}
	}

	@Override
	public BigDecimal getBigDecimal(final String aColumnName) throws Exception
	{
		try
		{
			return resultSet.getBigDecimal(aColumnName);
		}
		catch (Exception anException)
		{
			throw new Exception("Error while getting value from column(" + aColumnName + "):", anException);
		}
	}

	@Override
	public boolean next() throws Exception
	{
		// Unlike the getters, a failure here propagates as the raw JDBC exception, with no column
		// name added.
		return resultSet.next();
	}

	@Override
	public void close() throws Exception
	{
		resultSet.close();
	}

	@Override
	public int getColumnCount() throws Exception
	{
		return resultSet.getMetaData().getColumnCount();
	}

	@Override
	public String getColumnName(final int aColumnIndex) throws Exception
	{
		// The index is 1-based, as in JDBC metadata.
		return resultSet.getMetaData().getColumnName(aColumnIndex);
	}
}
