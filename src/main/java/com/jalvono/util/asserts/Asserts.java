package com.jalvono.util.asserts;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * Checks of conditions the code takes for granted. A failed check is
 * logged as an error with the stack of the caller; the call goes on.
 */
public class Asserts
{
	private static final ICMLogger LOG = CMLogFactory.getLogger(Asserts.class.getName());

	public static void asserts(boolean condition)
	{
		asserts(condition, "assertion failed");
	}

	public static void asserts(boolean condition, String message)
	{
		// Only logs, never throws, so the code after a failed check still runs. The new Throwable
		// records the caller's stack.
		if (!condition)
			LOG.error("Assertion failed: " + message, new Throwable("assertion"));
	}

	/** Notes a piece of work still to be done at this place. */
	public static void todo(String message)
	{
		// The message is built only when debug logging is on.
		if (LOG.isDebugEnabled())
			LOG.debug("TODO: " + message);
	}
}
