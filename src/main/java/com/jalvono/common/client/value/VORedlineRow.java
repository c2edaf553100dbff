/*
 * Extends the base row with redline state held in three arrays indexed like the cells: a redline
 * value, its readability, and a flag marking the column as redlined. It also holds change and
 * new-object identifiers. getCellValueSDK returns the redline value instead of the base value for
 * flagged columns. copyCat and expandCat first let VORow build the copy, which works because
 * initRow returns a VORedlineRow, then fill in the redline fields. formatColumn uses copyCat and
 * then remaps columns by attribute ID.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.util.CMObjectFlags;

import java.util.Date;

public class VORedlineRow extends VORow
    implements IRedlineRow
{

    /**
     * Leaves the redline arrays null; rows built through initRow get them assigned by copyCat or
     * expandCat.
     */
    public VORedlineRow()
    {
    }

    public VORedlineRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, objClass, flags);
        m_redCellValues = new VOCell[cellCtr];
        m_redCellReadables = new boolean[cellCtr];
        m_cellRedlined = new boolean[cellCtr];
        // New columns start with no redline value, readable and not redlined, the same defaults
        // expandCat gives to inserted columns.
        for(int i = 0; i < cellCtr; i++)
        {
            m_redCellValues[i] = null;
            m_redCellReadables[i] = true;
            m_cellRedlined[i] = false;
        }

        m_changeID = 0;
        m_changeClass = 0;
    }

    protected VORow initRow()
    {
        return new VORedlineRow();
    }

    public VORow copyCat(int nVisible)
    {
        // The AML table and the getRefDesigDiff objects are not copied here; formatColumn sets
        // them on its copy after calling this.
        VORedlineRow row = (VORedlineRow)super.copyCat(nVisible);
        row.m_status = m_status;
        row.m_newRowID = m_newRowID;
        row.m_newObjID = m_newObjID;
        row.m_newObjClass = m_newObjClass;
        row.m_changeID = m_changeID;
        row.m_changeClass = m_changeClass;
        // Redline arrays are sized to nVisible like the base cells; when the source is shorter,
        // the extra slots keep Java defaults of null, false and false.
        row.m_redCellValues = new VOCell[nVisible];
        row.m_redCellReadables = new boolean[nVisible];
        row.m_cellRedlined = new boolean[nVisible];
        row.baselineDate = baselineDate;
        int size = m_redCellValues.length;
        if(size > 0)
            if(size >= nVisible)
            {
                System.arraycopy(m_redCellValues, 0, row.m_redCellValues, 0, nVisible);
                System.arraycopy(m_redCellReadables, 0, row.m_redCellReadables, 0, nVisible);
                System.arraycopy(m_cellRedlined, 0, row.m_cellRedlined, 0, nVisible);
            } else
            {
                System.arraycopy(m_redCellValues, 0, row.m_redCellValues, 0, size);
                System.arraycopy(m_redCellReadables, 0, row.m_redCellReadables, 0, size);
                System.arraycopy(m_cellRedlined, 0, row.m_cellRedlined, 0, size);
            }
        return row;
    }

    /**
     * The superclass returns copyCat(size) when not growing, and that already fills redline
     * arrays; fresh arrays are set here only when growing.
     */
    public VORow expandCat(int size, boolean insertAtEnd)
    {
        VORedlineRow row = (VORedlineRow)super.expandCat(size, insertAtEnd);
        row.m_status = m_status;
        row.m_newRowID = m_newRowID;
        row.m_newObjID = m_newObjID;
        row.m_newObjClass = m_newObjClass;
        row.m_changeID = m_changeID;
        row.m_changeClass = m_changeClass;
        // When growing, the base class built the row through initRow, whose redline arrays are
        // null, so arrays of the new size are allocated here.
        if(getCellCtr() < size)
        {
            row.m_redCellValues = new VOCell[size];
            row.m_redCellReadables = new boolean[size];
            row.m_cellRedlined = new boolean[size];
        }
        row.baselineDate = baselineDate;
        row.m_amlTable = m_amlTable;
        int cellCnt = getCellCtr();
        // Shrinking or same size returns with the redline arrays as copied by copyCat, like
        // the base cells.
        if(cellCnt >= size)
            return row;
        // If the source had no cells, the arrays allocated above keep Java defaults, so
        // getRedCellReadability reports false for every column.
        if(cellCnt > 0)
        {
            row.m_redCellValues = new VOCell[size];
            row.m_redCellReadables = new boolean[size];
            row.m_cellRedlined = new boolean[size];
            // Same placement as the base cells. With size 5, three old columns and insertAtEnd
            // false, copyStart is 2: old columns land in 2 to 4 and slots 0 and 1 are new. With
            // insertAtEnd true, they land in 0 to 2 and slots 3 and 4 are new.
            int copyStart = insertAtEnd ? 0 : size - cellCnt;
            for(int ii = 0; ii < cellCnt; ii++)
            {
                row.m_redCellValues[ii + copyStart] = m_redCellValues[ii];
                row.m_redCellReadables[ii + copyStart] = m_redCellReadables[ii];
                row.m_cellRedlined[ii + copyStart] = m_cellRedlined[ii];
            }

            int insertStart = insertAtEnd ? cellCnt : 0;
            int insertEnd = insertAtEnd ? size : size - cellCnt;
            // Inserted columns get the constructor's defaults: no redline value, readable and not
            // redlined.
            for(int ii = insertStart; ii < insertEnd; ii++)
            {
                row.m_redCellValues[ii] = null;
                row.m_redCellReadables[ii] = true;
                row.m_cellRedlined[ii] = false;
            }

        }
        return row;
    }

    public void setStatus(int status)
    {
        m_status = status;
    }

    public void setNewRowID(int id)
    {
        m_newRowID = id;
    }

    public void setNewObjID(int id)
    {
        m_newObjID = id;
    }

    public void setNewObjClass(int cid)
    {
        m_newObjClass = cid;
    }

    public void setRedCellValue(int col, VOCell value)
    {
        m_redCellValues[col] = value;
    }

    public void setRedCellReadability(int col, boolean isReadable)
    {
        m_redCellReadables[col] = isReadable;
    }

    public void setCellRedlined(int col, boolean isRedlined)
    {
        m_cellRedlined[col] = isRedlined;
    }

    public int getStatus()
    {
        return m_status;
    }

    public int getNewRowID()
    {
        return m_newRowID;
    }

    public int getNewObjID()
    {
        return m_newObjID;
    }

    public int getNewObjClass()
    {
        return m_newObjClass;
    }

    public VOCell getRedCellValue(int col)
    {
        int size = m_redCellValues.length;
        // Out-of-range columns yield null instead of throwing, so callers may probe any index.
        if(col < 0 || col >= size)
            return null;
        else
            return m_redCellValues[col];
    }

    public String getRedValue(int col)
    {
        VOCell cell = getRedCellValue(col);
        if(cell == null)
            return null;
        else
            return cell.getDisplayString();
    }

    public boolean getRedCellReadability(int col)
    {
        // Bounds come from the value array; every allocation in this class sizes the readability
        // array the same way.
        int size = m_redCellValues.length;
        if(col < 0 || col >= size)
            return false;
        else
            return m_redCellReadables[col];
    }

    public boolean getCellRedlined(int col)
    {
        int size = m_cellRedlined.length;
        if(col < 0 || col >= size)
            return false;
        else
            return m_cellRedlined[col];
    }

    public int getChangeClass()
    {
        return m_changeClass;
    }

    public int getChangeObjID()
    {
        return m_changeID;
    }

    public void setChangeObjID(int id)
    {
        m_changeID = id;
    }

    public void setChangeClass(int id)
    {
        m_changeClass = id;
    }

    public void setRefDesigDiff(Object diffObjects[])
    {
        refDesigDiff = diffObjects;
    }

    public Object[] getRefDesigDiff()
    {
        return refDesigDiff;
    }

    public void setAMLTable(IBaseClientTable tableAML)
    {
        m_amlTable = tableAML;
    }

    public IBaseClientTable getAMLTable()
    {
        return m_amlTable;
    }

    public void setBaselineDate(Date bDate)
    {
        baselineDate = bDate;
    }

    public Date getBaselineDate()
    {
        return baselineDate;
    }

    public VOCell getCellValueSDK(int col)
    {
        // Redlined columns answer with their redline value, which may be null, instead of falling
        // back to the base cell.
        if(getCellRedlined(col))
            return getRedCellValue(col);
        else
            return getCellValue(col);
    }

    public VORow formatColumn(int newAtts[], int oldAtts[])
    {
        // A null newAtts, or a row already marked formatted, returns this row itself rather than a
        // copy.
        if(newAtts == null || m_formated)
            return this;
        int count = oldAtts.length;
        int newCount = newAtts.length;
        VORedlineRow newRow = (VORedlineRow)copyCat(newCount);
        newRow.setAMLTable(getAMLTable());
        newRow.setRefDesigDiff(getRefDesigDiff());
        // Each new column is cleared, then filled from the old column with the same attribute ID.
        // With oldAtts {10, 20, 30} and newAtts {30, 10}, new column 0 takes old column 2 and new
        // column 1 takes old column 0. If an ID appears twice in oldAtts, the last match wins.
        for(int i = 0; i < newCount; i++)
        {
            // Readability flags are not reset, so a new column with no matching attribute keeps
            // the readability that copyCat gave position i.
            newRow.setValue(i, null);
            newRow.setRedCellValue(i, null);
            newRow.setCellRedlined(i, false);
            int newAttID = newAtts[i];
            for(int j = 0; j < count; j++)
            {
                if(oldAtts[j] != newAttID)
                    continue;
                VOCell value = getCellValue(j);
                // Readability is set before the value, so an unreadable column keeps its copied
                // value here, whereas the base class path nulls it.
                newRow.setCellReadability(i, getCellReadability(j));
                newRow.setRedCellValue(i, getRedCellValue(j));
                newRow.setRedCellReadability(i, getRedCellReadability(j));
                newRow.setCellRedlined(i, getCellRedlined(j));
                newRow.setValue(i, value);
            }

        }

        return newRow;
    }

    private int m_status;
    private VOCell m_redCellValues[];
    private boolean m_redCellReadables[];
    private boolean m_cellRedlined[];
    private int m_newRowID;
    private int m_newObjID;
    private int m_newObjClass;
    private int m_changeID;
    private int m_changeClass;
    private Object refDesigDiff[];
    private IBaseClientTable m_amlTable;
    private Date baselineDate;
}
