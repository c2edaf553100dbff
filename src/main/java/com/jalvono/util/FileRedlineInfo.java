package com.jalvono.util;

import java.io.Serializable;

/**
 * A redline (markup) file of an attachment file: its file ID, the user who
 * made it, its name, description and version, when it was created and last
 * modified, the markup type and whether the current user may only view it.
 */
public class FileRedlineInfo implements Serializable
{
    private String m_rlFileID;
    private int m_userID;
    private String m_name;
    private String m_description;
    private int m_version;
    /**
     * The dates are kept as strings in whatever format the caller gave. Nothing here parses them.
     */
    private String m_createDate;
    private String m_modDate;
    private String m_userName;
    private int m_redLineType;
    private boolean m_readOnlyMarkup;

    /**
     * The markup type and the read-only flag are not constructor arguments. They stay 0 and false
     * until set.
     */
    public FileRedlineInfo(String rlFileID, int userID, String name, String description, int version,
                           String createDate, String modDate, String userName)
    {
        m_rlFileID = rlFileID;
        m_userID = userID;
        m_name = name;
        m_description = description;
        m_version = version;
        m_createDate = createDate;
        m_modDate = modDate;
        m_userName = userName;
    }

    public String getRLFileID()
    {
        return m_rlFileID;
    }

    public int getUserID()
    {
        return m_userID;
    }

    public String getName()
    {
        return m_name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public int getVersion()
    {
        return m_version;
    }

    public String getCreateDate()
    {
        return m_createDate;
    }

    public String getModDate()
    {
        return m_modDate;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public int getRedLineType()
    {
        return m_redLineType;
    }

    public void setRedLineType(int redLineType)
    {
        m_redLineType = redLineType;
    }

    public boolean isReadOnlyMarkup()
    {
        return m_readOnlyMarkup;
    }

    /**
     * Unlike most fields, this one can change after construction, so the same object can be marked
     * per viewing user.
     */
    public void setReadOnlyMarkup(boolean readOnly)
    {
        m_readOnlyMarkup = readOnly;
    }
}
