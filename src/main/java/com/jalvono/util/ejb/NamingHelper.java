package com.jalvono.util.ejb;

import com.jalvono.util.ServerAdapter;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up objects (EJB homes) in the naming service of the server a
 * client works with. The server is the one set with setServerURL, else the
 * context held by InitialContextHolder (the one of the client's login), else
 * the default initial context.
 */
public class NamingHelper
{
    private static String s_serverURL;
    private static InitialContext s_context;

    /** Sets the URL of the server to look names up on. */
    public static synchronized void setServerURL(String serverURL)
    {
        s_serverURL = serverURL;
        s_context = null;
    }

    /**
     * Synchronized so that concurrent first lookups build or fetch only one context.
     */
    private static synchronized InitialContext getContext() throws NamingException
    {
        // The context is cached after the first successful call and reused until setServerURL is
        // called.
        if (s_context == null)
        {
            if (s_serverURL != null)
            {
                Hashtable env = new Hashtable();
                // The context factory class comes from the server adapter; only the provider URL
                // comes from setServerURL.
                env.put(Context.INITIAL_CONTEXT_FACTORY, ServerAdapter.getServerAdapter().getContextFactoryClass());
                env.put(Context.PROVIDER_URL, s_serverURL);
                s_context = new InitialContext(env);
            }
            else
            {
                s_context = InitialContextHolder.getInitialContext();
            }
        }
        return s_context;
    }

    /** Returns the object bound under the name (a home goes through LoggingProxy if enabled). */
    public static Object lookup(String name) throws NamingException
    {
        Object obj = getContext().lookup(name);
        // Whether logging is enabled is checked at lookup time; a home fetched while debug is off
        // stays unwrapped.
        if (obj instanceof javax.ejb.EJBHome && LoggingProxy.isEnabled())
            obj = LoggingProxy.createHomeProxy((javax.ejb.EJBHome) obj);
        return obj;
    }
}
