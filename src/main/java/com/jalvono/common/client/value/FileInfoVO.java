package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * A file on a file server: its id, name and the host that holds it.
 */
public class FileInfoVO implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_fileID;
    private String m_fileName;
    private String m_hostName;

    /**
     * All three values are fixed here and the class has no setters, so a changed file needs a new
     * object.
     */
    public FileInfoVO(String fileID, String fileName, String hostName)
    {
        m_fileID = fileID;
        m_fileName = fileName;
        m_hostName = hostName;
    }

    public String getFileID()
    {
        return m_fileID;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public String getHostName()
    {
        return m_hostName;
    }
}
