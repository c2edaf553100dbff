package com.jalvono.pc.cmserver.base;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * Shared logger of the base classes that log without a logger of their own.
 */
public class LOG
{
    /**
     * One logger named after the base package; every static method below writes through it, so all
     * callers share one logger name and level.
     */
    private static final transient ICMLogger m_logger = CMLogFactory.getLogger("com.jalvono.pc.cmserver.base");

    public static void info(Object message)
    {
        m_logger.info(message);
    }

    public static void error(Object message)
    {
        m_logger.error(message);
    }

    public static void error(Object message, Throwable t)
    {
        m_logger.error(message, t);
    }
}
