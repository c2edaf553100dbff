/*
 * Carries facts about the server's system as a serializable bean that is filled through setters
 * and read through getters, with no value derived or checked.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;

/**
 * Describes the system the server runs on: the database product and version and the
 * application server vendor.
 */
public class SystemInfo implements Serializable
{
    /**
     * All three fields stay null until their setter runs, since the constructor sets nothing.
     */
    private String m_databaseName;
    private String m_databaseVersion;
    private String m_appVendorName;

    public SystemInfo()
    {
    }

    public String getDatabaseName()
    {
        return m_databaseName;
    }

    public void setDatabaseName(String databaseName)
    {
        m_databaseName = databaseName;
    }

    public String getDatabaseVersion()
    {
        return m_databaseVersion;
    }

    public void setDatabaseVersion(String databaseVersion)
    {
        m_databaseVersion = databaseVersion;
    }

    public String getAppVendorName()
    {
        return m_appVendorName;
    }

    public void setAppVendorName(String appVendorName)
    {
        m_appVendorName = appVendorName;
    }
}
