/*
 * Extends the base row with a per-cell editability flag and a row-wide released flag. When cell
 * data is taken from another row, setCellRelatedDataFromOldRow routes through
 * setCellRelatedDataFromRow. That method runs the superclass copy and then carries the old cell's
 * editability over. copyCat likewise copies the released flag and the first nVisible editability
 * flags.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IAIRow;
import com.jalvono.util.CMObjectFlags;

public class VOAIRow extends VORow  implements IAIRow
{
    // The value the class had before setCellRelatedDataFromOldRow was added, so the serialized
    // form stays the same.
    private static final long serialVersionUID = 5152596645047539543L;

    protected boolean[] m_editables;
    private  boolean m_bReleasedFlag;

    public VOAIRow() {
        super();
    }


    public VOAIRow(int cellCtr, int rowNumber, int objID, int objClass, CMObjectFlags flags)
    {
        super(cellCtr, rowNumber, objID, objClass, flags);

        // One flag per cell, all false at first, indexed by the same column number the cell
        // methods take.
        m_editables = new boolean[cellCtr];
        for (int i = 0; i < cellCtr; i++)
        {
            m_editables[i] = false;
        }
        m_bReleasedFlag = false;
    }


    public VORow copyCat(int nVisible)
    {
        // The cast needs the superclass copy to be a VOAIRow. With nVisible of 3 the copy gets
        // flags 0 to 2, and m_editables must hold at least nVisible entries.
        VOAIRow row = (VOAIRow) super.copyCat(nVisible);
        row.m_bReleasedFlag = m_bReleasedFlag;
        if (nVisible > 0)
        {
            row.m_editables = new boolean[nVisible];
            for(int i=0;i<nVisible;i++)
                row.m_editables[i] = m_editables[i];
        }
        return row;
    }

     protected VORow initRow()
    {
        return new VOAIRow();
    }


    public void setCellEditability(int col, boolean editabilityFlag)
    {
        m_editables[col] = editabilityFlag;
    }

    public boolean getCellEditability(int col)
    {
        return m_editables[col];
    }


    public void setReleasedFlag(boolean bReleasedFlag)
    {
        m_bReleasedFlag = bReleasedFlag;
    }

    public boolean getReleasedFlag()
    {
        return m_bReleasedFlag;
    }

    protected void setCellRelatedDataFromRow(int i, VORow oldRow, int oldIndex)
    {
        // Names the superclass version with super, so this call does not loop back into the
        // override below.
        super.setCellRelatedDataFromOldRow(i, oldRow, oldIndex);
        VOAIRow aiRow = (VOAIRow) oldRow;
        this.setCellEditability(i, aiRow.getCellEditability(oldIndex));
    }

    /**
     * Base hook for copying cell data; carries the editability flag over as well.
     */
    protected void setCellRelatedDataFromOldRow(int i, VORow oldRow, int oldIndex)
    {
        setCellRelatedDataFromRow(i, oldRow, oldIndex);
    }

}
