/*
 * Carries the file data of one row that an update-table event adds: a new file, a URL, or a file
 * on an existing attachment version. Each constructor funnels into the first one, which fixes the
 * action as add. The fields not set by a shortcut constructor keep null or zero.
 */
package com.jalvono.soa.event.value;

import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

/**
 * A file or URL being added to an attachment table, as sent with the update-table event.
 */
public class EventRequestAddFileRow extends EventRequestRow
{
    private static final long serialVersionUID = 1L;

    private String m_fileID;
    private String m_name;
    private long m_fileSize;
    private String m_fileDesc;
    private String m_filePath;
    private int m_checkSum;
    private String m_url;
    private CMObjectKey m_attachmentKey;
    private int m_versionNum;

    public EventRequestAddFileRow(int tableID, String fileID, String name, long fileSize, String desc,
        String path, int checkSum)
    {
        // The base row always has the add action and a new ClientRequestRow built from only the
        // table id and a fresh CMWarning, so it carries no row id.
        super(ClientRequestRow.ACTION_ADD, new ClientRequestRow(tableID, new CMWarning()));
        m_fileID = fileID;
        m_name = name;
        m_fileSize = fileSize;
        m_fileDesc = desc;
        m_filePath = path;
        m_checkSum = checkSum;
    }

    public EventRequestAddFileRow(int tableID, String fileID, String name, long fileSize)
    {
        // No description, path or checksum: they stay null, null and 0.
        this(tableID, fileID, name, fileSize, null, null, 0);
    }

    /** A URL attachment. */
    public EventRequestAddFileRow(int tableID, String url)
    {
        // The URL also becomes the row's name; the file id stays null and the size 0.
        this(tableID, null, url, 0, null, null, 0);
        m_url = url;
    }

    /** A file added to a given version of an existing attachment. */
    public EventRequestAddFileRow(int tableID, CMObjectKey attachmentKey, int versionNum, String fileID, String name,
        long fileSize)
    {
        // The attachment key and version are set after the delegating constructor, which leaves
        // them null and 0 for the other constructors.
        this(tableID, fileID, name, fileSize, null, null, 0);
        m_attachmentKey = attachmentKey;
        m_versionNum = versionNum;
    }

    public String getFileID()
    {
        return m_fileID;
    }

    public String getName()
    {
        return m_name;
    }

    public long getFileSize()
    {
        return m_fileSize;
    }

    public String getFileDesc()
    {
        return m_fileDesc;
    }

    public String getFilePath()
    {
        return m_filePath;
    }

    public int getCheckSum()
    {
        return m_checkSum;
    }

    public String getURL()
    {
        return m_url;
    }

    public CMObjectKey getAttachmentKey()
    {
        return m_attachmentKey;
    }

    public int getVersionNum()
    {
        return m_versionNum;
    }
}
