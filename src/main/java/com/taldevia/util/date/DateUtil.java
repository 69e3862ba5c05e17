package com.taldevia.util.date;

import java.sql.Timestamp;
import java.util.Date;

public final class DateUtil
{
	private DateUtil()
	{
	}

	/**
	 * Gives the java.util.Date of the same instant, time of day and milliseconds kept; null for
	 * null.
	 */
	public static Date getDate(final Timestamp aTimestamp)
	{
		if (aTimestamp == null)
		{
			return null;
		}
		return new Date(aTimestamp.getTime());
	}
}
