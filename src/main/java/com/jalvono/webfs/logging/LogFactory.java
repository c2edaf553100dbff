package com.jalvono.webfs.logging;

/**
 * Gives the loggers of the file server components (log4j categories named after the class).
 */
public final class LogFactory
{
    private LogFactory()
    {
    }

    /**
     * Each call wraps the log4j logger of the class's name in a new Logger.
     */
    public static Logger getLogger(Class cls)
    {
        return new Logger(org.apache.log4j.Logger.getLogger(cls));
    }
}
