/*
 * Holds a server date-time pattern written in database-style tokens such as HH24 and MI.
 */
package com.jalvono.resources.constants;

public class BaseDAOConstants
{
	public static final String SERVER_DATE_FORMAT = "YYYY-MM-DD HH24:MI:SS";
}
