/*
 * Looks up a server configuration property by key through AgileUtil.getProperty.
 */
package com.jalvono.util;

import com.jalvono.util.sql.AgileUtil;

/**
 * Server configuration values (agile.properties).
 */
public class ServerConfig
{
    public static String getProperty(String key)
    {
        return AgileUtil.getProperty(key);
    }
}
