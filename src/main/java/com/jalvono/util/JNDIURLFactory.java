package com.jalvono.util;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;

/**
 * JNDIURLFactory class will cache framework URL(s) and proxy such
 * information on behalf of HM clients. The information is provided from
 * <i>jndiurl.properties</i> only.<br>
 * 
 * When retrieving URL(s), this factory will check which framework instance is
 * on the same node as the running back-end. If there is no
 * framework instance on the same node, the last provider url will be used. 
 * 
 * A properties Map containing <i>java.naming.provider.url</i> as well as system
 * properties will be return to HM clients. 
 */
public final class JNDIURLFactory
{
    public static String PROVIDER_URL = "java.naming.provider.url";

    /** JVM vendor-specific (WAS) property name for the tunnel clone ID */
    public static String PROP_WAS_CLONEID = "com.ibm.CORBA.TunnelCloneID";

    /** JVM vendor-specific (WAS) property name for the tunnel agent URL */
    public static String PROP_WAS_TUNNELAGENTURL = "com.ibm.CORBA.TunnelAgentURL";

    /** JVM vendor-specific (WAS) property name for ForceTunnel */
    public static String PROP_WAS_FORCETUNNEL = "com.ibm.CORBA.ForceTunnel";

    /** JVM vendor-specific (WAS) property name for the fragment size */
    public static String PROP_WAS_FRAGMENTSIZE = "com.ibm.CORBA.FragmentSize";

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(JNDIURLFactory.class.getName());

    /**
     * Read once when the class loads, so later changes to the log level do not affect it.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    private static String JNDIURL_RES = "jndiurl";

    private static String PROTOCOL_IIOP = "iiop://";

    private static String PROTOCOL_ORMI = "ormi://";

    private static String PROTOCOL_T3 = "t3://";

    private static int DEF_PORT_IIOP = 2809;

    private static int DEF_PORT_ORMI = 23791;

    private static int DEF_PORT_T3 = 7001;

    /**
     * Reload interval in milliseconds. Nothing shown here reads it or m_lastupdate; the URL list
     * is loaded only in the constructor.
     */
    private static int UPDATE_INTERVAL = 15 * 60000; /* 15 Minutes */

    /**
     * Created eagerly, so a missing jndiurl bundle makes class initialization fail with
     * MissingResourceException.
     */
    private static JNDIURLFactory m_instance = new JNDIURLFactory();

    private List m_urllist = new ArrayList();

    private Map m_sysprops = new HashMap();

    private Random m_random = new Random();

    private long m_lastupdate = 0;

    /**
     * Private constructor.
     */
    private JNDIURLFactory()
    {
        updateURL();
    }

    /**
     * This method will return the target URL provider information for client.
     */
    public static Map getProperties()
    {
        return m_instance.retrieveURL();
    }

    /**
     * Tells whether or not the specified key should be treated as a system
     * property.
     * 
     * @param propName a valid key
     */
    public static boolean isSystemProperty(String propName)
    {
        // Keys with these vendor and platform prefixes are passed to clients as they are, instead
        // of being parsed as provider URLs.
        if ((propName == null) || (propName.length() == 0))
        {
            return false;
        }
        if (propName.startsWith("com.ibm.") || propName.startsWith("oracle.") || propName.startsWith("java.")
                || propName.startsWith("weblogic."))
        {
            return true;
        }
        return false;
    }

    /**
     * This method will return the target URL provider information.
     */
    public Map retrieveURL()
    {
        /* there's no valid URL available. */
        int numInstances = m_urllist.size();
        // With no URLs, the provider URL value becomes a readable error message instead of a URL.
        if (numInstances == 0)
        {
            Map map = new HashMap();
            map.put(PROVIDER_URL,
                    "There's no valid URL specified in " + JNDIURL_RES
                            + ".properties, please contact your administrator!");
            return map;
        }

        URL currInstanceURL = null;
        /* prefer a URL provider on the local host */
        for (int i = 0; i < numInstances; i++)
        {
            URL url = (URL) m_urllist.get(i);
            // The last entry is used as the fallback and is never tested against the local host.
            // With one entry, that entry is always returned.
            if (i == (numInstances - 1))
            { /* use the last cached URL */
                currInstanceURL = url;
                break;
            }
            String providerURL = url.getProviderURL();
            String hostName = "";
            try
            {
                // Looked up again for every entry; if the lookup fails, the name stays "" and
                // indexOf returns 0, so the first entry is chosen.
                hostName = InetAddress.getLocalHost().getHostName();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            // Matches when the URL host begins with the local host name, ignoring case. For
            // example, "HOSTA.example" matches "hosta".
            if (getHost(providerURL).toUpperCase().indexOf(hostName.toUpperCase()) == 0)
            {
                currInstanceURL = url;
                break;
            }
        }

        Map map = new HashMap();
        // Always non-null here, since the loop either breaks on a match or takes the last entry.
        map.put(PROVIDER_URL, currInstanceURL.getProviderURL());
        if ((currInstanceURL.getCloneID() != null) && (currInstanceURL.getCloneID().length() > 0))
        {
            map.put(PROP_WAS_CLONEID, currInstanceURL.getCloneID());
        }
        /* there are others(JVM, platform etc) except the framework URL */
        map.putAll(m_sysprops);
        return map;
    }

    private String getHost(String url)
    {
        // With no "://", indexOf gives -1, so beginIndex is 2 and the host is read starting at the
        // third character.
        int beginIndex = url.indexOf("://") + "://".length();
        int endIndex = url.indexOf(":", beginIndex);
        if (endIndex > 0)
        {
            return url.substring(beginIndex, endIndex).trim();
        }
        else
        {
            return url.substring(beginIndex).trim();
        }
    }

    /**
     * This method reloads framework URL(s) from jndiurl.properties. Keys that
     * are system properties are kept separately; a JVM system property with
     * the same key overrides the configured URL value.
     */
    private void updateURL()
    {
        // Only the URL list is cleared; m_sysprops keeps old entries and is only ever added to.
        m_urllist.clear();

        /* read out jndiurl.properties. */
        ResourceBundle res = ResourceBundle.getBundle(JNDIURL_RES);
        Enumeration keyEnum = res.getKeys();

        while (keyEnum.hasMoreElements())
        {
            String key = (String) keyEnum.nextElement();
            // ResourceBundle iteration order is not defined, so which URL ends up last, and so
            // acts as the fallback, depends on the bundle.
            String val = res.getString(key);
            if (val == null)
            {
                continue;
            }
            val = val.trim();
            if (val.length() == 0)
            {
                continue;
            }
            /* system properties are passed through as they are */
            if (isSystemProperty(key))
            {
                m_sysprops.put(key, val);
                continue;
            }

            /*
             * check whether there's JVM override property. case sensitive here
             */
            String JVMValue = System.getProperty(key);
            if ((JVMValue != null) && (JVMValue.length() > 0))
            {
                val = JVMValue;
                if (DEBUG)
                {
                    LOG.debug("Override jndi." + "property, Key: " + key + ", Value: " + val);
                }
            }

            String url = val;
            // '@' is tried before ','; whichever is found splits the value into the provider URL
            // and the clone ID.
            int splitIndex = url.indexOf('@'); /*
                                                 * take priority on WAS
                                                 * cloneid prop
                                                 */
            if (splitIndex < 0)
            {
                splitIndex = url.indexOf(',');
            }
            String providerURL = url;
            String cloneID = "";
            // A separator at index 0 or at the end is ignored, so the whole value stays the URL
            // and the clone ID stays empty.
            if ((splitIndex > 0) && (splitIndex < (url.length() - 1)))
            {
                providerURL = url.substring(0, splitIndex).trim();
                cloneID = url.substring(splitIndex + 1).trim();
            }
            m_urllist.add(new URL(providerURL, cloneID));
        }

        m_lastupdate = System.currentTimeMillis();
    }

    /**
     * An url contains the framework provider url and the optional clone ID
     * from jndiurl.properties.
     */
    class URL
    {

        String m_providerurl;

        String m_cloneID;

        /**
         * Constructor.
         * 
         * @param url framework url provider
         * @param cloneID clone ID, empty if none
         */
        URL(String url, String cloneID)
        {
            m_providerurl = url;
            m_cloneID = cloneID;
        }

        /**
         * This method return provider URL.
         */
        String getProviderURL()
        {
            return m_providerurl;
        }

        /**
         * Get the clone ID for this instance
         * 
         * @return the clone ID string
         */
        String getCloneID()
        {
            return m_cloneID;
        }
    }

}
