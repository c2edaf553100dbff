package com.jalvono.admin.server;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * The server's own log: start-up and shut-down messages of the application server.
 */
public class AgileServer
{
    /**
     * Logger named by this class's full name.
     */
    private static final ICMLogger LOG = CMLogFactory.getLogger(AgileServer.class.getName());

    /**
     * Static methods only; never instantiated.
     */
    private AgileServer()
    {
    }

    public static void info(String message)
    {
        LOG.info(message);
    }

    public static void error(String message, Throwable t)
    {
        LOG.error(message, t);
    }
}
