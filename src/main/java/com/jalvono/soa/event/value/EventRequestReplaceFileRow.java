/*
 * Describes one existing attachment row whose file is swapped for another, giving the new file's
 * id, name and size.
 */
package com.jalvono.soa.event.value;

import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.pc.common.CMWarning;

/**
 * A file row whose file is being replaced, as sent with the update-table event.
 */
public class EventRequestReplaceFileRow extends EventRequestRow
{
    private static final long serialVersionUID = 1L;

    private String m_fileID;
    private String m_fileName;
    private long m_fileSize;

    public EventRequestReplaceFileRow(int tableID, int rowID, String fileID, String fileName, long fileSize)
    {
        // The update action and the row id point the base row at the row being replaced, unlike an
        // added file row, which has no row id.
        super(ClientRequestRow.ACTION_UPDATE, new ClientRequestRow(tableID, new CMWarning(), rowID));
        m_fileID = fileID;
        m_fileName = fileName;
        m_fileSize = fileSize;
    }

    public String getFileID()
    {
        return m_fileID;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public long getFileSize()
    {
        return m_fileSize;
    }
}
