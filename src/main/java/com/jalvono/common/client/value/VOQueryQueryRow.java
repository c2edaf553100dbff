/*
 * Query definition row that keeps an integer DB value for each cell beside VORow's data, plus sort
 * columns, group columns and a locked attribute. DB values are read either by column index or by
 * attribute ID, which a fixed switch maps to a column.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IQueryQueryRow;
import com.jalvono.util.CMObjectFlags;

public class VOQueryQueryRow extends VORow implements IQueryQueryRow
{

    protected int[] m_DBCells;
    private int m_class;
    protected VOSortColumn[] m_sortColumns;
    protected VOGroupColumn[] m_groupColumns;
    /**
     * Defaults to -1 until setLockedAttribute is called.
     */
    protected int m_lockedAttribute = -1;


    /**
     * Leaves m_DBCells null, so on a row built this way getDBValue returns 0 and setDBValue does
     * nothing.
     */
    public VOQueryQueryRow()
    {
        super();
    }

    public VOQueryQueryRow(int cellCtr, int rowID, int objID, int classID, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, classID, flags);
        // all cells default to 0
        m_DBCells = new int[cellCtr];
    }

    protected VORow initRow()
    {
        VOQueryQueryRow newRow = new VOQueryQueryRow();
        return newRow;
    }

    /**
     * An out-of-range column, a negative column and a null array all yield 0, the same as an unset
     * cell, so callers cannot tell these cases apart.
     */
    public int getDBValue(int col)
    {
        if (m_DBCells == null || col >= m_DBCells.length || col < 0)
            return 0;

        return m_DBCells[col];
    }

    public void setDBValue(int col, int value)
    {
        if (m_DBCells == null || col >= m_DBCells.length || col < 0)
            return;
        m_DBCells[col] = value;
    }
    

    /**
     * Get the DBValue by the given attributeID. The attribute ID is mapped to its DB cell column and this
     * method returns the value of that column.
     * 
     * @param attID
     *            the attribute id
     * @return the selected DBValue
     */
    public int getDBValueByAttID(int attID)
    {
        // Unlike getDBValue there is no length check here, so the array needs at least col + 1
        // cells, which is ten for attID 9.
        int col = -1;
        // Attribute IDs map to columns 1 to 9 and never to 0; for example, attID 13 sets col to 3
        // and the method returns m_DBCells[3].
        switch (attID)
        {
        case 2:
            col = 1;
            break;
        case 3:
            col = 2;
            break;
        case 13:
            col = 3;
            break;
        case 14:
            col = 4;
            break;
        case 15:
            col = 5;
            break;
        case 5:
            col = 6;
            break;
        case 4:
            col = 7;
            break;
        case 17:
            col = 8;
            break;
        case 9:
            col = 9;
            break;
        default:
            break;
        }

        // an unknown ID returns 0 instead of throwing
        if (col != -1 && m_DBCells != null)
            return m_DBCells[col];

        return 0;
    }
    
    public void setSortColumns(VOSortColumn[] sortColumns)
    {
        this.m_sortColumns = sortColumns;
    }

    public VOSortColumn[] getSortColumns()
    {
        return this.m_sortColumns;
    }

    public void setGroupColumns(VOGroupColumn[] groupColumns)
    {
        this.m_groupColumns = groupColumns;
    }

    public VOGroupColumn[] getGroupColumns()
    {
        return this.m_groupColumns;
    }

    public void setLockedAttribute(int lockedAttribute)
    {
        this.m_lockedAttribute = lockedAttribute;
    }

    public int getLockedAttribute()
    {
        return m_lockedAttribute;
    }
}
