package com.jalvono.webfs.client;

import java.io.Serializable;

/**
 * Properties of a file in the vault.
 */
public class FileProperties implements Serializable
{
    private String m_fileID;
    private long m_fileSize;

    /**
     * Holds the vault's file ID and its size as given; neither value is checked here.
     */
    public FileProperties(String fileID, long fileSize)
    {
        m_fileID = fileID;
        m_fileSize = fileSize;
    }

    public String getFileID()
    {
        return m_fileID;
    }

    public long getFileSize()
    {
        return m_fileSize;
    }
}
