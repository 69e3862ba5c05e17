package com.taldevia.util.string;

public final class StringUtil
{
	private StringUtil()
	{
	}

	/**
	 * True for null or an empty string.
	 */
	public static boolean isEmptyOrNull(final String aValue)
	{
		return aValue == null || aValue.isEmpty();
	}
}
