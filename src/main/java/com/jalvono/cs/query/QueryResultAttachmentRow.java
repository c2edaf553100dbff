package com.jalvono.cs.query;

import com.jalvono.common.client.value.VOQueryResultAttachmentRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

/**
 * Query result row of an attachment (file folder or design) search: it also carries the
 * version of the attachment the row was found in.
 */
public class QueryResultAttachmentRow extends QueryResultRow
{
    public QueryResultAttachmentRow()
    {
    }

    public QueryResultAttachmentRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, objClass, flags);
    }

    public VORow initVORow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        // The value row must be a VOQueryResultAttachmentRow, because getAttachVersion and
        // setAttachVersion cast getVORow() to it.
        return new VOQueryResultAttachmentRow(cellCtr, rowID, objID, objClass, flags);
    }

    protected BaseRow initRow()
    {
        return new QueryResultAttachmentRow();
    }

    public int getAttachVersion()
    {
        // The version is kept in the value row, so it goes to the client with the cells.
        return ((VOQueryResultAttachmentRow) getVORow()).getAttachVersion();
    }

    public void setAttachVersion(int version)
    {
        ((VOQueryResultAttachmentRow) getVORow()).setAttachVersion(version);
    }
}
