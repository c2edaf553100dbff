/*
 * Singleton that resolves EJB home handles by bundle key and caches them. Unless the process is
 * flagged as a Java client, creation preloads every remote home listed in the AGILE_JNDI bundle;
 * later misses go through getHome, which maps the key to a JNDI name, looks it up in the context
 * from InitialContextHolder, optionally wraps it in a LoggingProxy and caches it. clear and
 * resetHomes empty the cache so homes are looked up again.
 */
package com.jalvono.util.ejb;

import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.exception.LoginException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.ejb.EJBHome;
import javax.naming.AuthenticationException;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * <code>JNDIClientLookup</code> All lookups of EJBHOME interfaces should go through this class instead of each directly doing a naming lookup. This class Maintains a map of all the EJBHome
 * handles for all known beans and their respective local objects
 */
public class JNDIClientLookup
{
    private static final String RESOURCE_FILE = "com.jalvono.util.ejb.AGILE_JNDI";
    private ResourceBundle m_rb;
    private HashMap m_ejbHomes = null;

    private static JNDIClientLookup m_instance;
    /**
     * Must be set before the first init or getInstance to skip the preload; the instance is
     * created once, so later changes don't affect it.
     */
    private static boolean isFromJavaClient = false;

    public static void init()
    {
        if (m_instance == null)
        {
            m_instance = new JNDIClientLookup();
            if (!isFromJavaClient)
            {
                m_instance.loadHomeHandles();
            }
        }
    }

    /**
     * @return Returns the isFromJavaClient.
     */
    public static boolean isFromJavaClient()
    {
        return isFromJavaClient;
    }

    /**
     * @param fromJavaClient
     *            The isFromJavaClient to set.
     */
    public static void setFromJavaClient(boolean fromJavaClient)
    {
        isFromJavaClient = fromJavaClient;
    }

    private void loadHomeHandles()
    {
        String key = null;
        Enumeration keys = m_rb.getKeys();

        Object tempHome = null;
        EJBHome home = null;
        InitialContext ctx = null;

        try
        {
            // If this fails or yields null, ctx stays null; each lookup below then throws
            // NullPointerException, which the catch swallows, so the preload stores nothing and
            // homes are loaded on demand instead.
            ctx = InitialContextHolder.getInitialContext();
        }
        catch (NamingException ne)
        {
        }
        catch (Exception e)
        {
        }

        while (keys.hasMoreElements())
        {
            key = (String) keys.nextElement();

            // This test must precede the broader prefix check, since these keys also start with
            // JNDI_EJB_NAME.
            if (key.startsWith("JNDI_EJB_NAME_EB_LOCAL"))
            {
                // local homes are not preloaded
            }
            else if (key.startsWith("JNDI_EJB_NAME"))
            {
                try
                {
                    tempHome = ctx.lookup(m_rb.getString(key));
                    home = (EJBHome) tempHome;
                    if (LoggingProxy.isEnabled())
                    {
                        home = LoggingProxy.createHomeProxy(home);
                    }
                    // Cached under the bundle key, the same name getHome receives.
                    m_ejbHomes.put(key, home);
                }
                catch (NamingException ne)
                {
                }
                catch (Exception e)
                {
                }
            }
        }

    }

    public static JNDIClientLookup getInstance()
    {
        if (m_instance == null)
        {
            init();
        }
        return m_instance;
    }

    /**
     * Instantiate the class
     */
    private JNDIClientLookup()
    {
        m_ejbHomes = new HashMap();
        // ResourceBundle.getBundle throws MissingResourceException if the bundle is absent, so no
        // instance is created then.
        m_rb = ResourceBundle.getBundle(RESOURCE_FILE);
    }

    public synchronized void clear()
    {
        m_ejbHomes.clear();
    }

    public InitialContext getInitialContext() throws NamingException
    {
        return InitialContextHolder.getInitialContext();
    }

    public synchronized EJBHome getHome(String name)
    {
        // Failed lookups are not cached, so a home that cannot be found is looked up again on
        // every call and null is returned each time.
        if (!m_ejbHomes.containsKey(name))
            loadHomeHandle(name);

        return (EJBHome) m_ejbHomes.get(name);
    }

    public static EJBHome getBeanHome(ResourceKey key)
    {
        EJBHome home = getInstance().getHome(key.getKey());

        // Callers of getBeanHome never see null.
        if (home == null)
            throw new CMDebugException("Unable to lookup EJB:" + key.getKey());
        return home;
    }

    private void loadHomeHandle(String homeHandle)
    {
        String jndiName = null;
        try
        {
            jndiName = m_rb.getString(homeHandle);
        }
        catch (MissingResourceException ex)
        {
            // A name absent from the bundle is used directly as the JNDI name.
            jndiName = homeHandle;
        }

        try
        {
            InitialContext ctx = InitialContextHolder.getInitialContext();

            try
            {
                Object tempHome = ctx.lookup(jndiName);
                if (LoggingProxy.isEnabled())
                {
                    tempHome = LoggingProxy.createHomeProxy((EJBHome) tempHome);
                }
                m_ejbHomes.put(homeHandle, tempHome);
            }
            catch (NameNotFoundException nnfe)
            {
                nnfe.printStackTrace();
            }
            catch (NamingException ne)
            {
                Throwable rootCause = ne.getRootCause();
                // Only an authentication failure propagates, as a LoginException; other naming
                // errors leave the cache unchanged and getHome returns null.
                if (rootCause != null && rootCause instanceof AuthenticationException)
                {
                    throw new LoginException((Exception) rootCause);
                }
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
        catch (NamingException nx)
        {
            nx.printStackTrace();
        }

    }

    public synchronized void resetHomes()
    {
        m_ejbHomes.clear();
    }

}
