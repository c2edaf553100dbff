/*
 * Singleton cache of EJB homes keyed by AGILE_JNDI bundle keys, using its own lazily created
 * InitialContext rather than InitialContextHolder's. Construction preloads the remote homes;
 * getHome and getLocalHome look up misses through the bundle and cache them in the same map.
 * getRemote creates a bean from its home by reflection, getUserTransaction defers to
 * ServerAdapter, and the static lookup and listBindings go straight to JNDI through the
 * singleton's context.
 */
package com.jalvono.util.ejb;

import com.jalvono.util.ServerAdapter;
import com.jalvono.util.delegate.UtilHelper;
import com.jalvono.util.exception.CMDebugException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBObject;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

/**
 * <code>JNDILookup</code> All lookups of EJBHOME interfaces should go through this class instead of each directly doing a naming lookup. This class Maintains a map of all the EJBHome
 * handles for all known beans and their respective local objects
 */
public class JNDILookup
{
    public static UtilHelper delegate = UtilHelper.getInstance();

    private static JNDILookup m_instance = null;
    private ResourceBundle m_rb;
    /**
     * Holds both remote and local homes, keyed by bundle key; the value type depends on which
     * getter stored it.
     */
    private HashMap m_ejbHomes = new HashMap();
    private InitialContext m_ctx;

    public static void init()
    {
        if (m_instance == null)
        {
            m_instance = new JNDILookup();
        }
    }

    /**
     * Instantiate the class
     */
    private JNDILookup()
    {
        m_rb = ResourceBundle.getBundle("com.jalvono.util.ejb.AGILE_JNDI");

        String key = null;
        Enumeration keys = m_rb.getKeys();

        Object tempHome = null;
        EJBHome home = null;
        InitialContext ctx = null;

        try
        {
            ctx = getInitialContext();
        }
        catch (NamingException ne)
        {
            // On failure ctx stays null, so every lookup in the loop throws NullPointerException,
            // is swallowed, and nothing is preloaded.
            ne.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        while (keys.hasMoreElements())
        {
            key = (String) keys.nextElement();

            // Checked before the general prefix, since these keys also start with JNDI_EJB_NAME.
            if (key.startsWith("JNDI_EJB_NAME_EB_LOCAL"))
            {
                // local homes are looked up on demand in getLocalHome
            }
            else if (key.startsWith("JNDI_EJB_NAME"))
            {
                try
                {
                    tempHome = ctx.lookup(m_rb.getString(key));
                    home = (EJBHome) tempHome;
                    if (LoggingProxy.isEnabled())
                        home = LoggingProxy.createHomeProxy(home);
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

    public InitialContext getInitialContext() throws NamingException
    {
        // Created once without environment settings and reused for all later lookups by this
        // instance.
        if (m_ctx == null)
            m_ctx = new InitialContext();
        return m_ctx;
    }

    /**
     * Returns the preloaded home; one the preload missed is looked up here and kept. An unknown
     * name or a failed lookup returns null.
     */
    public EJBHome getHome(String name)
    {
        if (m_ejbHomes == null)
        {
            return null;
        }

        try
        {
            EJBHome home = (EJBHome) m_ejbHomes.get(name);

            if (home == null)
            {
                // Unlike JNDIClientLookup, there is no fallback: a name missing from the bundle
                // throws MissingResourceException, the method returns null, and nothing is cached.
                home = (EJBHome) getInitialContext().lookup(m_rb.getString(name));
                if (LoggingProxy.isEnabled())
                    home = LoggingProxy.createHomeProxy(home);
                m_ejbHomes.put(name, home);
            }

            return home;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Any failure returns null, including a missing bundle key, a lookup error, or a cached value
     * of another type.
     */
    public EJBLocalHome getLocalHome(String name)
    {
        if (m_ejbHomes == null)
            return null;

        try
        {
            EJBLocalHome localhome = (EJBLocalHome) m_ejbHomes.get(name);

            if (localhome == null)
            {
                // Local homes are never wrapped in a LoggingProxy.
                localhome = (EJBLocalHome) getInitialContext().lookup(m_rb.getString(name));

                m_ejbHomes.put(name, localhome);
            }

            return localhome;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static JNDILookup getInstance()
    {
        if (m_instance == null)
            init();
        return m_instance;
    }

    public UserTransaction getUserTransaction()
    {
        try
        {
            // Only makes sure this instance's context exists; the transaction itself comes from
            // ServerAdapter, and any failure is wrapped in CMDebugException.
            if (m_ctx == null)
                getInitialContext();
            ServerAdapter adapter = ServerAdapter.getServerAdapter();
            return adapter.getUserTransaction();
        }
        catch (Exception ex)
        {
            throw new CMDebugException(ex);
        }
    }

    public EJBObject getRemote(String name)
    {
        EJBObject remote = null;
        try
        {
            EJBHome home = getHome(name);
            // Calls the home's public no-argument create method by reflection. If getHome returned
            // null, home.getClass() throws NullPointerException, which surfaces as
            // CMDebugException.
            remote = (EJBObject) home.getClass().getMethod("create", (Class[]) null).invoke(home,
                    (Object[]) null);
        }
        catch (Exception e)
        {
            throw new CMDebugException(e);
        }
        return remote;
    }
    
    /**
     * Requires init or getInstance to have run, since m_instance is used directly. The name goes
     * straight to JNDI without the bundle or the cache, and the result must be an EJBHome or a
     * ClassCastException is thrown.
     */
    public static Object lookup(String name) throws NamingException 
    {
       if (m_instance.m_ctx == null) m_instance.getInitialContext();
       EJBHome home = (EJBHome)m_instance.m_ctx.lookup(name);
       if (LoggingProxy.isEnabled())
            home = LoggingProxy.createHomeProxy(home);
        return home;
    }  

   public static NamingEnumeration listBindings(String name) throws NamingException
   {
      // Same precondition as lookup; returns the raw bindings under the name from this instance's
      // context.
      if (m_instance.m_ctx == null) m_instance.getInitialContext();
       return m_instance.m_ctx.listBindings(name);
   }

}
