package com.jalvono.util;

import java.io.Serializable;
import java.util.Locale;

/**
 * The folders of a user's home: home folder, in-box, favorites, recently
 * visited and report home, with the user, the server and schema the user is
 * logged in to, the user's locale and the user's search types.
 */
public class VOHomeFolder implements Serializable
{
    private CMObjectKey m_homeFolder;
    private CMObjectKey m_inboxFolder;
    private CMObjectKey m_favFolder;
    private CMObjectKey m_rvFolder;
    private CMObjectKey m_reportFolder;
    private CMObjectKey m_user;
    private String m_serverName;
    private String m_schemaName;
    private String m_schemaVersion;
    /**
     * Not taken by the constructor; it stays null until setLocale is called.
     */
    private Locale m_locale;
    /**
     * Not taken by the constructor; it stays null until setUserType is called.
     */
    private CMObjectFlags m_userType;

    public VOHomeFolder(CMObjectKey homeFolder, CMObjectKey inboxFolder, CMObjectKey favFolder,
                        CMObjectKey rvFolder, CMObjectKey reportFolder, CMObjectKey user,
                        String serverName, String schemaName, String schemaVersion)
    {
        // The keys and names are stored as given; any of them may be null.
        m_homeFolder = homeFolder;
        m_inboxFolder = inboxFolder;
        m_favFolder = favFolder;
        m_rvFolder = rvFolder;
        m_reportFolder = reportFolder;
        m_user = user;
        m_serverName = serverName;
        m_schemaName = schemaName;
        m_schemaVersion = schemaVersion;
    }

    public CMObjectKey getHomeFolder()
    {
        return m_homeFolder;
    }

    public CMObjectKey getInboxFolder()
    {
        return m_inboxFolder;
    }

    /**
     * Returns the favorites folder.
     */
    public CMObjectKey getfavFolder()
    {
        return m_favFolder;
    }

    /** The recently visited folder. */
    public CMObjectKey getRVFolder()
    {
        return m_rvFolder;
    }

    public CMObjectKey getReportFolder()
    {
        return m_reportFolder;
    }

    public CMObjectKey getUser()
    {
        return m_user;
    }

    public String getServerName()
    {
        return m_serverName;
    }

    public String getSchemaName()
    {
        return m_schemaName;
    }

    public String getSchemaVersion()
    {
        return m_schemaVersion;
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /** The user's search types (change analyst, component engineer, ...). */
    public CMObjectFlags getUserType()
    {
        return m_userType;
    }

    public void setUserType(CMObjectFlags userType)
    {
        m_userType = userType;
    }
}
