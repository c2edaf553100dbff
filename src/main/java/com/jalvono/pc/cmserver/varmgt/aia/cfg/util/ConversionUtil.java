package com.jalvono.pc.cmserver.varmgt.aia.cfg.util;

/**
 * Converts the text values of configurator messages, naming the message field in the error
 * when a value is missing or malformed.
 */
public final class ConversionUtil
{
	private ConversionUtil()
	{
	}

	/**
	 * Parses an xsd:boolean text ("true"/"false"/"1"/"0").
	 * @throws IllegalArgumentException if the value is missing or no boolean
	 */
	public static boolean parseBoolean(String name, String value)
			throws IllegalArgumentException
	{
		if (value == null)
		{
			throw new IllegalArgumentException(name + " is missing");
		}
		// Surrounding whitespace is ignored, and case is ignored for the words. " TRUE " gives
		// true, while "yes" or "2" is rejected.
		String v = value.trim();
		if ("true".equalsIgnoreCase(v) || "1".equals(v))
		{
			return true;
		}
		if ("false".equalsIgnoreCase(v) || "0".equals(v))
		{
			return false;
		}
		throw new IllegalArgumentException(name + " is no boolean: " + value);
	}

	/**
	 * Parses an integer id.
	 * @throws IllegalArgumentException if the value is missing or no integer
	 */
	public static int parseId(String name, String value)
			throws IllegalArgumentException
	{
		if (value == null)
		{
			throw new IllegalArgumentException(name + " is missing");
		}
		try
		{
			// Whitespace is trimmed. Values outside the int range fail like non-numbers, e.g.
			// "2147483648".
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			throw new IllegalArgumentException(name + " is no valid id: " + value);
		}
	}
}
