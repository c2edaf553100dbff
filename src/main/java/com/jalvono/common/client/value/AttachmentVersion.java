/*
 * Holds one attachment version: its ID, number, flag, description, secure flag and two date
 * strings, plus six per-file arrays meant to be read side by side by index. The single-value
 * fields have getters and setters; the arrays have only getters, so callers fill them through the
 * returned objects.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;

import java.io.Serializable;

public final class AttachmentVersion implements Serializable
{
    private int     m_versionID;
    /**
     * Stays 0 until setVersionNumber is called; the other ints likewise start at 0 and the strings
     * at null.
     */
    private int     m_versionNumber=0;
    private int     m_versionFlag;
    /**
     * Each array is created here and never replaced, so every getter hands back the same object
     * for the life of this version.
     */
    private IntArray  m_fileIDs = new IntArray();
    private IntArray  m_chksums = new IntArray();
    private IntArray  m_fileSizes = new IntArray();
    private IntArray  m_fileFlags = new IntArray();
    private StringArray m_fileTypes = new StringArray();
    private StringArray m_fileNames = new StringArray();
    private String  m_desc;
    private boolean   m_secureFlag;
    private String  m_last_viewed;
    private String  m_create_date;

    public AttachmentVersion()
    {
    }
    /**
     * Counts only the file IDs; the other arrays are not consulted, so the count matches them only
     * while every file also has an entry in m_fileIDs.
     */
    public int getFileCnt()
    {
        return m_fileIDs.getCount();
    }
    
    public int getVersionID()
    {
        return m_versionID;
    }

    public int getVersionNumber()
    {
        return m_versionNumber;
    }

    public int getVersionFlag()
    {
        return m_versionFlag;
    }

    public IntArray getFileIDs()
    {
        return m_fileIDs;
    }
    public IntArray getChksums()
    {
        return m_chksums;
    }
    public IntArray getFileSizes()
    {
        return m_fileSizes;
    }
    public IntArray getFileFlags()
    {
        return m_fileFlags;
    }
    public StringArray getFileTypes()
    {
        return m_fileTypes;
    }
    public StringArray getFileNames()
    {
        return m_fileNames;
    }

    public String getDesc()
    {
        return m_desc;
    }
    public String getLast_viewed()
    {
        return this.m_last_viewed;
    }
    public String getCreate_date()
    {
        return this.m_create_date;
    }
    public boolean getSecureFlag()
    {
        return this.m_secureFlag;
    }
    public void setVersionID(int ID)
    {
        m_versionID = ID;
    }

    public void setVersionNumber(int VersionNumber)
    {
        m_versionNumber = VersionNumber;
    }

    public void setVersionFlag(int VersionFlag)
    {
        m_versionFlag = VersionFlag;
    }
    public void setDesc(String desc)
    {
        m_desc = desc;
    }
    public void setLast_viewed(String last_viewed)
    {
        m_last_viewed = last_viewed;
    }

    public void setCreate_date(String create_date)
    {
        m_create_date = create_date;
    }
    public void setSecureFlag(boolean secure_flag)
    {
        m_secureFlag= secure_flag;
    }
}
