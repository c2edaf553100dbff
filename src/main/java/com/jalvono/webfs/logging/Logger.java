package com.jalvono.webfs.logging;

/**
 * Logger of the file server components, named after the class it logs for.
 */
public class Logger
{
    private final org.apache.log4j.Logger m_logger;

    /**
     * Package-private, so loggers are only made through LogFactory.getLogger.
     */
    Logger(org.apache.log4j.Logger logger)
    {
        m_logger = logger;
    }
}
