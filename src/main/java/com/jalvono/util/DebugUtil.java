package com.jalvono.util;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * Writes debug output (SQL statements and the like) to the debug log.
 */
public class DebugUtil
{
	private static final ICMLogger LOG = CMLogFactory.getLogger(DebugUtil.class.getName());

	public static void debug(Object obj)
	{
		// Checking first avoids building the string when debug logging is off.
		if (LOG.isDebugEnabled())
			LOG.debug(String.valueOf(obj));
	}

	/** Writes each element of the array on its own line, after a title line. */
	public static void debug(Object[] objs, String title)
	{
		if (!LOG.isDebugEnabled())
			return;
		// A null title prints as "null", and a null array prints only the title. Example: {a, b}
		// under "SQL" gives "SQL", "  [0] a", "  [1] b".
		StringBuffer buf = new StringBuffer(String.valueOf(title));
		if (objs != null)
		{
			for (int i = 0; i < objs.length; i++)
				buf.append("\n  [").append(i).append("] ").append(objs[i]);
		}
		LOG.debug(buf.toString());
	}
}
