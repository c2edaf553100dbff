package com.jalvono.integration.externalreference.config;

import com.jalvono.util.sql.AgileUtil;

/**
 * Reads the reference web service configuration of reference object subclasses from the server
 * properties <code>refobject.ws.&lt;subclassId&gt;.host/.port/.path</code>, falling back to
 * <code>refobject.ws.host/.port/.path</code>.
 */
public class WSConfigurationFactory
{
    private static final WSConfigurationFactory INSTANCE = new WSConfigurationFactory();

    private WSConfigurationFactory()
    {
    }

    public static WSConfigurationFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * @throws IllegalStateException if no service is configured for the subclass
     */
    public WSconfiguration getWSconfigBySubClassID(int subClassId)
    {
        // Each of host, port and path is looked up separately. A subclass can set its own host and
        // still use the generic port and path.
        String host = get(subClassId, "host");
        if (host == null)
            throw new IllegalStateException("No reference web service configured for subclass " + subClassId);
        return new WSconfiguration(host, get(subClassId, "port"), get(subClassId, "path"));
    }

    private static String get(int subClassId, String name)
    {
        // E.g. for subclass 5: "refobject.ws.5.host" is tried first, then "refobject.ws.host".
        // Values are trimmed.
        String value = AgileUtil.getProperty("refobject.ws." + subClassId + "." + name);
        if (value == null)
            value = AgileUtil.getProperty("refobject.ws." + name);
        return value == null ? null : value.trim();
    }
}
