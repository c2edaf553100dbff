package com.jalvono.viewer.integration.service;

import java.io.Serializable;

/**
 * Header of a viewer request: the protocol version and the viewer mode it asks for.
 */
public class DMSViewerHeaderInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String DEFAULT_VERSION = "1.0";
    public static final String DEFAULT_MODE = "view";

    /**
     * There are no setters, so a header is fixed once built.
     */
    private String m_version;
    private String m_mode;

    /**
     * No defaults are applied here: a null version or mode stays null. getDefualtHeader gives the
     * defaults.
     */
    public DMSViewerHeaderInfo(String version, String mode)
    {
        m_version = version;
        m_mode = mode;
    }

    /** A header with the default version and view mode. */
    public static DMSViewerHeaderInfo getDefualtHeader()
    {
        return new DMSViewerHeaderInfo(DEFAULT_VERSION, DEFAULT_MODE);
    }

    public String getVersion()
    {
        return m_version;
    }

    public String getMode()
    {
        return m_mode;
    }
}
