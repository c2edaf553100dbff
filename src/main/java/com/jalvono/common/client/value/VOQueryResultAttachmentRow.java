/*
 * Adds one int field to the query result row, defaulting to 0, with a getter and a setter.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectFlags;

/**
 * Query result row that also stores the attachment version of the row
 */
public class VOQueryResultAttachmentRow extends VOQueryResultRow
{
    protected int m_attachVersion;

    public VOQueryResultAttachmentRow()
    {
        super();
    }

    public VOQueryResultAttachmentRow(int cellCtr, int rowID, int objID, int classID , CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, classID , flags);
    }

    /**
     * Supplies an empty row of this same subclass; the attachment version is not set on it here
     * and stays 0.
     */
    protected VORow initRow()
    {
        VOQueryResultAttachmentRow newRow = new VOQueryResultAttachmentRow();
        return newRow;
    }

    public int getAttachVersion()
    {
        return m_attachVersion;
    }

    public void setAttachVersion(int version)
    {
        m_attachVersion = version;
    }
}
