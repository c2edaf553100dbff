/*
 * Caches one process-wide JNDI InitialContext behind the class lock. getInitialContext creates a
 * default context on demand and drops it if probing its environment fails; createInitialContext
 * builds a context with credentials, offers it to the cache and returns it, and login wraps that
 * with CMAppException conversion.
 */
package com.jalvono.util.ejb;

import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ServerConstants;
import com.jalvono.util.exception.CMAppException;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;

/**
 * manages initial context
 */
public class InitialContextHolder
{
    private static InitialContext s_context = null;

    public synchronized static void setInitialContext(InitialContext ctx)
    {
        // Stores ctx only when nothing is cached or ctx is null: set(A) then set(B) keeps A, while
        // set(null) then set(B) leaves B.
        if (null == s_context || null == ctx)
        {
            s_context = ctx;
        }
    }

    public static InitialContext getInitialContext() throws NamingException
    {
        return getInitialContext(true);
    }

    public synchronized static InitialContext getInitialContext(boolean force)
            throws NamingException
    {
        // With force false and nothing cached, no context is created and null is returned.
        if (force && null == s_context)
        {
            setInitialContext(new InitialContext());
        }
        if (null != s_context)
        {
            try
            {
                // Probes the cached context; a NoInitialContextException clears the cache, so this
                // call returns null and the next forced call builds a new one.
                s_context.getEnvironment();
            }
            catch (NoInitialContextException ex)
            {
                setInitialContext(null);
                ex.printStackTrace();
            }
        }

        return s_context;
    }

    public static InitialContext createInitialContext(String serverURL, String userName,
            String password) throws NamingException
    {
        String user = userName;
        Hashtable env = new Hashtable();
        env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, ServerConstants.CONTEXT_FACTORY);
        env.put(javax.naming.Context.PROVIDER_URL, serverURL);
        env.put(javax.naming.Context.SECURITY_PRINCIPAL, user);
        env.put(javax.naming.Context.SECURITY_CREDENTIALS, password);
        if (ServerAdapter.isWeblogicApps())
        {
            env.put("weblogic.jndi.enableDefaultUser", "true");
            // Also set as a JVM system property, which affects every later context created in the
            // process.
            System.setProperty("weblogic.jndi.enableDefaultUser", "true");

        }

        InitialContext ctx = new InitialContext(env);
        // Because setInitialContext keeps an existing cache, a second login with other credentials
        // returns its own context but does not replace the shared one.
        setInitialContext(ctx);

        if (ServerAdapter.isWeblogicApps())
        {
            ctx.addToEnvironment(javax.naming.Context.SECURITY_PRINCIPAL, user);
        }

        return ctx;
    }

    public static InitialContext login(String serverURL, String userName, String password)
            throws CMAppException
    {
        try
        {
            return createInitialContext(serverURL, userName, password);
        }
        catch (NamingException ne)
        {
            ne.printStackTrace();
            throw CMAppException.convertException(ne);
        }
    }

    public static InitialContext login(String userName, String password)
            throws CMAppException
    {
        return login(ServerConstants.DEF_SERVER_URL, userName, password);

    }
}
