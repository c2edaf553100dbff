package com.jalvono.viewer.integration.service;

import java.io.Serializable;

/**
 * A file referenced by a structured (model) file, sent to the viewer with the file.
 */
public class FileRef implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_fileID;
    private String m_fileName;

    /**
     * Both values are set only here and not checked, so either may be null.
     */
    public FileRef(String fileID, String fileName)
    {
        m_fileID = fileID;
        m_fileName = fileName;
    }

    public String getFileID()
    {
        return m_fileID;
    }

    public String getFileName()
    {
        return m_fileName;
    }
}
