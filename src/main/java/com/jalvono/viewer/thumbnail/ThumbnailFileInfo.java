package com.jalvono.viewer.thumbnail;

import java.io.Serializable;

/**
 * A file a thumbnail is (to be) made from: file id and name, the change and file folder
 * version it belongs to, and its thumbnail.
 */
public class ThumbnailFileInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * An int here, while DMSViewerFileInfo and ThumbnailID hold file ids as text; convert when
     * passing ids between them.
     */
    private int m_fileID;
    private String m_fileName;
    private int m_changeID;
    private int m_folderVersion;
    /**
     * Null until set.
     */
    private ThumbnailID m_thumbnailID;

    public int getFileID()
    {
        return m_fileID;
    }

    public void setFileID(int fileID)
    {
        m_fileID = fileID;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public void setFileName(String fileName)
    {
        m_fileName = fileName;
    }

    public int getChangeID()
    {
        return m_changeID;
    }

    public void setChangeID(int changeID)
    {
        m_changeID = changeID;
    }

    public int getFolderVersion()
    {
        return m_folderVersion;
    }

    public void setFolderVersion(int folderVersion)
    {
        m_folderVersion = folderVersion;
    }

    public ThumbnailID getThumbnailID()
    {
        return m_thumbnailID;
    }

    public void setThumbnailID(ThumbnailID thumbnailID)
    {
        m_thumbnailID = thumbnailID;
    }
}
