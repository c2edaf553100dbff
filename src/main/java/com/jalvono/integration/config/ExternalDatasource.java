/*
 * Turns flat server property keys into a lookup of external classes by class id, plus a map from
 * language id to external language. The constructor scans every key once: locale keys go straight
 * into the locale map, while entity keys are sorted into three staging maps keyed by class id
 * (default name, names per language, status names). It then builds one ExternalEntity per class
 * that has a plain name key. load() supplies the server properties, or an empty set when reading
 * them throws a RuntimeException, so callers always get an object.
 */
package com.jalvono.integration.config;

import com.jalvono.util.sql.AgileUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The configuration of the external system, read from the server properties:
 * <pre>
 * integration.external.locale.&lt;langId&gt;=&lt;external language&gt;
 * integration.external.entity.&lt;classId&gt;.name=&lt;display name&gt;
 * integration.external.entity.&lt;classId&gt;.name.&lt;external language&gt;=&lt;display name&gt;
 * integration.external.entity.&lt;classId&gt;.status.&lt;status&gt;[.&lt;external language&gt;]=&lt;status name&gt;
 * </pre>
 * Without such properties there are no external classes.
 */
public class ExternalDatasource
{
    private static final String LOCALE = "integration.external.locale.";
    private static final String ENTITY = "integration.external.entity.";

    private Map m_localeMappings = new HashMap();
    private Map m_entities = new HashMap();

    public ExternalDatasource(Properties props)
    {
        Map names = new HashMap();
        Map statusNames = new HashMap();
        Map defaults = new HashMap();
        // A key whose id is not an integer throws NumberFormatException, which the catch below
        // swallows, so only that key is skipped and the scan goes on.
        for (Iterator it = props.keySet().iterator(); it.hasNext();)
        {
            String key = (String) it.next();
            String value = props.getProperty(key);
            try
            {
                if (key.startsWith(LOCALE))
                {
                    // For example, the key integration.external.locale.3 maps Integer 3 to its
                    // value; the trim lets spaces follow the id.
                    m_localeMappings.put(new Integer(key.substring(LOCALE.length()).trim()), value);
                }
                else if (key.startsWith(ENTITY))
                {
                    // For example, integration.external.entity.42.status.7.de gives rest
                    // 42.status.7.de, class id 42 and attr status.7.de, stored under 7.de, which
                    // is the key form ExternalEntity builds as status plus dot plus language.
                    String rest = key.substring(ENTITY.length());
                    int dot = rest.indexOf('.');
                    if (dot < 0)
                        continue;
                    Integer classId = new Integer(rest.substring(0, dot));
                    String attr = rest.substring(dot + 1);
                    if (attr.equals("name"))
                        defaults.put(classId, value);
                    else if (attr.startsWith("name."))
                        map(names, classId).put(attr.substring(5), value);
                    else if (attr.startsWith("status."))
                        map(statusNames, classId).put(attr.substring(7), value);
                }
            }
            catch (NumberFormatException e)
            {
                // not a valid id: ignored
            }
        }
        // Only classes with a plain name key become entities; status or localized names of any
        // other class are dropped. map() supplies an empty map where none was collected, so an
        // entity never receives a null map.
        for (Iterator it = defaults.keySet().iterator(); it.hasNext();)
        {
            Integer classId = (Integer) it.next();
            m_entities.put(classId, new ExternalEntity(classId.intValue(), (String) defaults.get(classId),
                map(names, classId), map(statusNames, classId)));
        }
    }

    /**
     * Returns the inner map for the key, creating and storing an empty one on first use so that
     * later puts land in the stored map.
     */
    private static Map map(Map maps, Integer key)
    {
        Map m = (Map) maps.get(key);
        if (m == null)
        {
            m = new HashMap();
            maps.put(key, m);
        }
        return m;
    }

    /** The configuration of the server properties; none if they can't be read. */
    public static ExternalDatasource load()
    {
        Properties props;
        try
        {
            props = AgileUtil.getProperties();
        }
        catch (RuntimeException e)
        {
            props = null;
        }
        return new ExternalDatasource(props == null ? new Properties() : props);
    }

    /** Language id (Integer) -> external language (String). */
    public Map getLocaleMappings()
    {
        // Callers get a read-only view of the map.
        return Collections.unmodifiableMap(m_localeMappings);
    }

    /** The entity of the class, null if the class is not external. */
    public ExternalEntity getEntity(int classId)
    {
        // Boxes the id to match the Integer keys; an unconfigured class gives null.
        return (ExternalEntity) m_entities.get(new Integer(classId));
    }
}
