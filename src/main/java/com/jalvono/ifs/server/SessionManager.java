package com.jalvono.ifs.server;

import com.jalvono.util.sql.AgileUtil;

/**
 * The file server administrator account, from the server properties <code>ifs.username</code>
 * and <code>ifs.password</code>.
 */
public final class SessionManager
{
    private SessionManager()
    {
    }

    public static String getIFSUserName()
    {
        // The property is read on each call; nothing is cached here.
        return AgileUtil.getProperty("ifs.username");
    }

    public static String getIFSPassword()
    {
        return AgileUtil.getProperty("ifs.password");
    }
}
