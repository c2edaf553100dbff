/*
 * Serializable holder for a schema name, a location and a server URL, each a plain string set and
 * read through its accessor with no checks or defaults.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class VOServerConfig
    implements Serializable
{

    public String getSchema()
    {
        return m_schema;
    }

    public String getLocation()
    {
        return m_loc;
    }

    public String getServerURL()
    {
        return m_serverURL;
    }

    public void setSchema(String schema)
    {
        m_schema = schema;
    }

    public void setLocation(String loc)
    {
        m_loc = loc;
    }

    public void setServerURL(String url)
    {
        m_serverURL = url;
    }

    /**
     * All three fields stay null until their setters are called.
     */
    private String m_schema;
    private String m_loc;
    private String m_serverURL;
}
