package com.jalvono.integration.externalreference.config;

/**
 * Where the reference web service of a reference object subclass is reached.
 */
public class WSconfiguration
{
    private String m_hostBaseUrl;
    private String m_port;
    private String m_virtualPath;

    public WSconfiguration(String hostBaseUrl, String port, String virtualPath)
    {
        // hostBaseUrl must not be null, because getServiceUrl starts its buffer from it.
        m_hostBaseUrl = hostBaseUrl;
        m_port = port;
        m_virtualPath = virtualPath;
    }

    /** e.g. http://host */
    public String getHostBaseUrl()
    {
        return m_hostBaseUrl;
    }

    public String getPort()
    {
        return m_port;
    }

    /** The path of the service below host and port. */
    public String getVirtualPath()
    {
        return m_virtualPath;
    }

    /** The service's base URL: host, port and path. */
    public String getServiceUrl()
    {
        StringBuffer url = new StringBuffer(m_hostBaseUrl);
        if (m_port != null && m_port.length() > 0)
            url.append(':').append(m_port);
        if (m_virtualPath != null && m_virtualPath.length() > 0)
        {
            if (!m_virtualPath.startsWith("/"))
                url.append('/');
            url.append(m_virtualPath);
        }
        return url.toString();
    }
}
