package com.jalvono.util;

import java.util.UUID;

/**
 * Generates IDs unique across servers and time (session IDs and the like).
 */
public class UniqueIDGenerator
{
	/** A new unique ID: 32 lower-case hex digits. */
	public static String generate()
	{
		// A random UUID's 36-character form loses its four hyphens, leaving 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
