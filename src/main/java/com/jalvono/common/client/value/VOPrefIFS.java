/*
 * Serializable bean of IFS preferences: a display name, IFS and jVue locations, an enabled flag,
 * an internal IFS locator, a jVue codebase and two separate proxy strings. Each field has a plain
 * getter and setter, and after the no-arg constructor every field starts as null or false.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * Structure to hold IFS information: IFS name, IFS location, enabled flag (true/false) and jVue location,
 * along with the IFS internal locator and jVue proxy settings.
 */
public class VOPrefIFS implements Serializable
{
    private String m_name;

    private String m_ifs;

    private String m_jvue;

    private boolean m_enabled;

    private String m_ifsLocator;

    private String m_jVueProxyUrl;

    private String m_jvuecodebase;

    /**
     * Kept apart from m_jVueProxyUrl, and neither proxy setter touches the other, so the two
     * values can differ.
     */
    private String jvueproxy;

    public VOPrefIFS()
    {
    }

    public String getName()
    {
        return m_name;
    }

    public String getIFSLoc()
    {
        return m_ifs;
    }

    public String getJvueLoc()
    {
        return m_jvue;
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public String getIFSInternalLocator()
    {
        return m_ifsLocator;
    }

    public String getjVueProxyURL()
    {
        return m_jVueProxyUrl;
    }

    public String getJvueCodebase()
    {
        return m_jvuecodebase;
    }

    public String getJvueproxy()
    {
        return jvueproxy;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public void setIFSLoc(String loc)
    {
        m_ifs = loc;
    }

    public void setJvueLoc(String loc)
    {
        m_jvue = loc;
    }

    public void setEnabled(boolean flag)
    {
        m_enabled = flag;
    }

    public void setIFSInternalLocator(String locator)
    {
        m_ifsLocator = locator;
    }

    public void setjVueProxyURL(String jVuePrxyUrl)
    {
        this.m_jVueProxyUrl = jVuePrxyUrl;
    }

    public void setJvueCodebase(String jvuecodebase)
    {
        this.m_jvuecodebase = jvuecodebase;
    }

    public void setJvueproxy(String jvueproxy)
    {
        this.jvueproxy = jvueproxy;
    }

    /**
     * Only the name, IFS location, jVue location and proxy URL appear; the enabled flag, locator,
     * codebase and jvueproxy are left out.
     */
    public String toString()
    {
        return "Name:" + m_name + " IFS:" + m_ifs + " JVue:" + m_jvue + "jVue Proxy URL" + m_jVueProxyUrl;
    }
}
