/*
 * Keeps attachment-file rows in a cached table, together with version info and a row filter that
 * maps a version number to a start index. getTableIterator asks the filter for that start position
 * and opens a list iterator on the table's rows from there.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

public class VOTableAttachmentFiles extends BaseCacheVOTable
{
    private AttachmentVersionInfo m_attachmentVersionInfo = new AttachmentVersionInfo();
    private AttachmentRowFilterInfo m_attachmentRowFilterInfo = new AttachmentRowFilterInfo();

    public VOTableAttachmentFiles(int tableID)
    {
        super(tableID);
    }

    public AttachmentVersionInfo getVersionInfo()
    {
        return m_attachmentVersionInfo;
    }

    public AttachmentRowFilterInfo getFilterInfo()
    {
        return m_attachmentRowFilterInfo;
    }

    protected IBaseServerTable initTableInServer()
    {
        // The server-side copy is a fresh instance for the same table ID, with new, empty version
        // and filter objects.
        return new VOTableAttachmentFiles(getTableID());
    }

    public BaseCacheVOTable copyCatForPhantom()
    {
        // The cast requires the base class's copy to be a VOTableAttachmentFiles.
        VOTableAttachmentFiles clone = (VOTableAttachmentFiles) super.copyCatForPhantom();
        return clone;
    }

    public Iterator getTableIterator(int versionNum) throws CMAppException
    {
        int index = m_attachmentRowFilterInfo.getStartAt(versionNum);
        return getList().listIterator(index);
    }

    protected void toReal()
    {
        super.toReal();
    }
}
