package com.jalvono.util;

/**
 * Defaults for connecting to the application server.
 */
public interface ServerConstants
{
    /** The initial context factory of the application server's naming service. */
    public static final String CONTEXT_FACTORY = AppServerFactory.WEBLOGIC_CONTEXT_FACTORY_CLASS;

    /** The server URL used when none is given. */
    public static final String DEF_SERVER_URL = AppServerFactory.WEBLOGIC_JNDI_PROTOCOL + "://localhost:7001";
}
