/*
 * Where-used row for an attachment that adds a rev ID and a rev class to the base VORow. copyCat
 * copies both onto the base copy, so a copy keeps the same revision pair.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IAttachmentWhereUsedRow;
import com.jalvono.util.CMObjectFlags;

public class VOAttachmentWhereUsedRow extends VORow implements IAttachmentWhereUsedRow
{
    private int m_revID;
    private int m_revClass;


    public VOAttachmentWhereUsedRow()
    {
    }

    public VOAttachmentWhereUsedRow(int cellCount, int objTypeCode, int objID, int rowID,
        CMObjectFlags flags)
    {
        super(cellCount, objTypeCode, objID, rowID, flags);
    }

    protected VORow  initRow()
    {
        return new VOAttachmentWhereUsedRow();
    }
    
    public VORow copyCat(int mask)
    {
        // The cast needs the base copy to be of this class; initRow in this class returns a new
        // instance of it.
        VOAttachmentWhereUsedRow wuRow = (VOAttachmentWhereUsedRow)super.copyCat(mask);
        wuRow.m_revID = this.m_revID;
        wuRow.m_revClass = this.m_revClass;
        return wuRow;
    }
    public void setRevID(int revID)
    {
        m_revID = revID;
    }
    public void setRevClass(int revClass)
    {
        m_revClass = revClass;
    }
    public int getRevID()
    {
        return m_revID;
    }
    public int getRevClass()
    {
        return m_revClass;
    }
}
