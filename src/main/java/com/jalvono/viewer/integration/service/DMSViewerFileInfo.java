/*
 * Serializable bean of plain fields with getters and setters describing one viewer file. Redlines
 * can only be set; they are seen only through isRedLine().
 */
package com.jalvono.viewer.integration.service;

import com.jalvono.util.FileRedlineInfo;

import java.io.Serializable;

/**
 * A file to show in the viewer: the file (id, name, type), the attachment row and file folder
 * version it comes from, the business object and change it is viewed on, its redlines and the
 * files it references.
 */
public class DMSViewerFileInfo implements Serializable
{
    /**
     * Fixed so serialized instances are matched to this class by this value rather than one
     * computed from its members.
     */
    private static final long serialVersionUID = 1L;

    private String m_fileID;
    private String m_fileName;
    private String m_fileType;
    /**
     * The int ids read 0 until set; the class does not tell that apart from a real value of 0.
     */
    private int m_folderVersion;
    private int m_rowID;
    private int m_objectID;
    private int m_objectClassID;
    private int m_attachObjectID;
    private int m_attachClassID;
    private int m_changeObjectID;
    private int m_changeClassID;
    /**
     * Kept as the caller's array, not copied. There is no getter, so it is read only by
     * isRedLine().
     */
    private FileRedlineInfo[] m_redLine;
    /**
     * Also kept by reference; it stays null until setxRef is called.
     */
    private FileRef[] m_xRef;

    public String getFileID()
    {
        return m_fileID;
    }

    public void setFileID(String fileID)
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

    public String getFileType()
    {
        return m_fileType;
    }

    public void setFileType(String fileType)
    {
        m_fileType = fileType;
    }

    public int getFolderVersion()
    {
        return m_folderVersion;
    }

    public void setFolderVersion(int folderVersion)
    {
        m_folderVersion = folderVersion;
    }

    public int getRowID()
    {
        return m_rowID;
    }

    public void setRowID(int rowID)
    {
        m_rowID = rowID;
    }

    public int getObjectID()
    {
        return m_objectID;
    }

    public void setObjectID(int objectID)
    {
        m_objectID = objectID;
    }

    public int getObjectClassID()
    {
        return m_objectClassID;
    }

    public void setObjectClassID(int classID)
    {
        m_objectClassID = classID;
    }

    public int getAttachObjectID()
    {
        return m_attachObjectID;
    }

    public void setAttachObjectID(int objectID)
    {
        m_attachObjectID = objectID;
    }

    public int getAttachClassID()
    {
        return m_attachClassID;
    }

    public void setAttachClassID(int classID)
    {
        m_attachClassID = classID;
    }

    public int getChangeObjectID()
    {
        return m_changeObjectID;
    }

    public void setChangeObjectID(int objectID)
    {
        m_changeObjectID = objectID;
    }

    public int getChangeClassID()
    {
        return m_changeClassID;
    }

    public void setChangeClassID(int classID)
    {
        m_changeClassID = classID;
    }

    /** Whether the file is shown with redlines. */
    public boolean isRedLine()
    {
        // True only for a non-null, non-empty array: null gives false, an empty array gives false,
        // and one entry gives true.
        return m_redLine != null && m_redLine.length > 0;
    }

    /** The redlines the file is shown with. */
    public void setRedLine(FileRedlineInfo[] redLine)
    {
        // A later change to the passed array shows through here, since the reference is stored.
        m_redLine = redLine;
    }

    public FileRef[] getxRef()
    {
        // Returns the stored array itself; callers that change it change this object.
        return m_xRef;
    }

    public void setxRef(FileRef[] xRef)
    {
        m_xRef = xRef;
    }
}
