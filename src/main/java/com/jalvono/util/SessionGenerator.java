package com.jalvono.util;

/**
 * Session IDs and the login names that carry them. A client that joins a
 * session it already has logs in as "user|sessionID"; a plain "user" opens
 * a new session, for which a new ID is generated.
 */
public class SessionGenerator
{
	/** Separates the user name from the session ID in a login name. */
	public static final String SEPARATOR = "|";

	/** Session timeout in minutes, when the session gives none. */
	public static final int DEFAULT_SESSION_TIMEOUT = 15;

	/** The user name part of a login name. */
	public static String parseUserName(String name)
	{
		if (name == null)
			return null;
		int pos = name.indexOf(SEPARATOR);
		// Without a separator the whole name is the user name. "admin|abc" gives "admin".
		return (pos < 0) ? name : name.substring(0, pos);
	}

	/**
	 * The session ID part of a login name; a newly generated session ID if
	 * the name carries none.
	 */
	public static String parseSessionID(String name)
	{
		if (name != null)
		{
			int pos = name.indexOf(SEPARATOR);
			// A trailing separator with nothing after it ("admin|") counts as no session ID, so a
			// new ID is generated.
			if (pos >= 0 && pos + SEPARATOR.length() < name.length())
				return name.substring(pos + SEPARATOR.length());
		}
		return generateSessionID();
	}

	/** A new session ID. */
	private static String generateSessionID()
	{
		return UniqueIDGenerator.generate();
	}

	/** The timeout, in minutes, of the given session. */
	public static int getSessionTimeOut(String sessionID)
	{
		// Every session gets the default timeout; the session ID is not looked at.
		return DEFAULT_SESSION_TIMEOUT;
	}
}
