package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

/**
 * This class extends BaseRow and has the information stored for each row in the table
 */

public class ReportP1Row extends BaseRow
{
    public ReportP1Row(int cellCtr,
                       int rowID,
                       int objID,
                       int objClass,
                       CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, objClass, flags);
    }

    /////////////////////////////////////////////////////////////////////////////
    //    skip the specified attribute in the row

    /////////////////////////////////////////////////////////////////////////////
    public static BaseRow skipAttribute(BaseRow row,
                                        int attID)
    {
        // Builds a new row with one column fewer, and every cell after the skipped column moves
        // left by one.
        int cellCtr = row.getCellCtr();
        int skipCol = row.findColumn(attID);
        BaseRow cpRow = new BaseRow(cellCtr - 1,
                        row.getID(),
                        row.getObjID(),
                        row.getObjClass(),
                        row.getFlags());

        // Reads row.getCellValue(i + 1) for i up to cellCtr - 2, so the last pass reads index
        // cellCtr - 1; this also depends on findColumn finding the attribute.
        for (int i = 0; i < cellCtr - 1; i++)
        {
            if (i >= skipCol)
                cpRow.setValue(i, row.getCellValue(i + 1));
            else
                cpRow.setValue(i, row.getCellValue(i));
        }

        return cpRow;
    }

    /**
     * Create a copy of this Row without the invisible column
     */
    public BaseRow copyCat(int nVisible) {
        // Only delegates to BaseRow, keeping the inherited behavior.
        return super.copyCat(nVisible);
    }

}
