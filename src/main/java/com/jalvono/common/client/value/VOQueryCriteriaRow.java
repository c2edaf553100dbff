package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IQueryCriteriaRow;
import com.jalvono.util.CMObjectFlags;

public class VOQueryCriteriaRow extends VORow implements IQueryCriteriaRow
{

    protected int[] m_DBCells;

    public VOQueryCriteriaRow()
    {
        super();
    }

    public VOQueryCriteriaRow(int cellCtr, int rowID, int objID, int classID, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, classID, flags);
        // allocated here so that copyCat has DB cells to copy
        m_DBCells = new int[cellCtr];
        // IMPORTANT: default to -1 not 0
        for (int i = 0; i < cellCtr; i++)
            m_DBCells[i] = -1;
    }

    protected VORow initRow()
    {
        VOQueryCriteriaRow newRow = new VOQueryCriteriaRow();
        return newRow;
    }

    /**
     * Copy a row but store only the number of cells represented by nVisible param. The DB Values are copied
     * as well.
     * 
     * @param nVisible
     *            the number of visible columns in the row
     * @return the new shrunk row
     */
    public VORow copyCat(int nVisible)
    {
        // The DB cells are copied in full even when nVisible is smaller than the cell count.
        VOQueryCriteriaRow newRow = (VOQueryCriteriaRow) super.copyCat(nVisible);

        // copy the DB Cell values
        if (m_DBCells != null)
        {
            int size = m_DBCells.length;
            // A new array is made so the copy and this row do not share DB values.
            newRow.m_DBCells = new int[size];
            for (int i = 0; i < size; i++)
                newRow.m_DBCells[i] = m_DBCells[i];
        }

        return newRow;
    }

    public int getDBValue(int col)
    {
        // Rows built with the no-argument constructor have no DB cells, so every lookup gives -1.
        if (m_DBCells == null || col >= m_DBCells.length || col < 0)
            return -1;

        return m_DBCells[col];
    }

    public void setDBValue(int col, int value)
    {
        if (m_DBCells == null || col >= m_DBCells.length || col < 0)
            return;
        m_DBCells[col] = value;
    }

    /**
     * Get the DBValue by the given attributeID. The attribute ID is mapped to one of 8 DB cell columns and
     * this method returns the value of that column.
     * 
     * @param attID
     *            the attribute id
     * @return the selected DBValue
     */
    public int getDBValueByAttID(int attID)
    {
        int col = -1;
        // Maps attribute IDs 8, 9, 10, 11, 6, 7, 12 and 16 to columns 0 to 7; for example ID 6
        // reads column 4.
        switch (attID)
        {
        case 8:
            col = 0;
            break;
        case 9:
            col = 1;
            break;
        case 10:
            col = 2;
            break;
        case 11:
            col = 3;
            break;
        case 6:
            col = 4;
            break;
        case 7:
            col = 5;
            break;
        case 12:
            col = 6;
            break;
        case 16:
            col = 7;
            break;
        default:
            break;
        }

        // an unknown ID returns -1 instead of throwing
        if (col != -1)
            return getDBValue(col);

        return -1;
    }

}
