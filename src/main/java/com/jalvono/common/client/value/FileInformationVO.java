package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * Where a file is stored: its id, type and checksum, the file server locations that hold it,
 * and its paths in the file vault stores.
 */
public class FileInformationVO implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts null or 0 and is filled only through the setters; nothing checks the
     * values.
     */
    private String m_fileID;
    private String m_fileType;
    /**
     * 0 until setChecksumValue is called.
     */
    private long m_checksumValue;
    private String m_locations;
    /**
     * One path per vault store (hfs, ifs, eifs); each stays null until set.
     */
    private String m_hfsFilePath;
    private String m_ifsFilePath;
    private String m_eifsFilePath;

    public String getFileID()
    {
        return m_fileID;
    }

    public void setFileID(String fileID)
    {
        m_fileID = fileID;
    }

    public String getFileType()
    {
        return m_fileType;
    }

    public void setFileType(String fileType)
    {
        m_fileType = fileType;
    }

    public long getChecksumValue()
    {
        return m_checksumValue;
    }

    public void setChecksumValue(long checksum)
    {
        m_checksumValue = checksum;
    }

    /** The locations (file servers) holding the file, as one delimited string. */
    public String getLocations()
    {
        return m_locations;
    }

    public void setLocations(String locations)
    {
        m_locations = locations;
    }

    public String getHfsFilePath()
    {
        return m_hfsFilePath;
    }

    public void setHfsFilePath(String path)
    {
        m_hfsFilePath = path;
    }

    public String getIfsFilePath()
    {
        return m_ifsFilePath;
    }

    public void setIfsFilePath(String path)
    {
        m_ifsFilePath = path;
    }

    public String getEifsFilePath()
    {
        return m_eifsFilePath;
    }

    public void setEifsFilePath(String path)
    {
        m_eifsFilePath = path;
    }
}
