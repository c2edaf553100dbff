package com.jalvono.cs.query;

import com.jalvono.common.client.sandbox.IQueryQueryRow;
import com.jalvono.common.client.value.VOGroupColumn;
import com.jalvono.common.client.value.VOSortColumn;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * The record of a saved search (table 0 of a query object): the values of its QUERY row by
 * attribute id (see QueryCacheRow for the ids), and its sort and group columns.
 */
public class QueryQueryRow extends BaseRow implements IQueryQueryRow
{
    /**
     * Values are kept by boxed attribute id, and only the ids that were set are stored.
     */
    private Map m_dbValues = new HashMap();
    private VOSortColumn[] m_sortColumns = new VOSortColumn[0];
    private VOGroupColumn[] m_groupColumns = new VOGroupColumn[0];

    public QueryQueryRow()
    {
    }

    public QueryQueryRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, objClass, flags);
    }

    protected BaseRow initRow()
    {
        return new QueryQueryRow();
    }

    /** The stored value of the query attribute, 0 when the query has none. */
    public int getDBValueByAttID(int attID)
    {
        Integer value = (Integer) m_dbValues.get(new Integer(attID));
        // An unset attribute reads as 0, the same as a stored 0, so the two cannot be told apart.
        return value == null ? 0 : value.intValue();
    }

    public void setDBValueByAttID(int attID, int value)
    {
        m_dbValues.put(new Integer(attID), new Integer(value));
    }

    public VOSortColumn[] getSortColumns()
    {
        return m_sortColumns;
    }

    public void setSortColumns(VOSortColumn[] columns)
    {
        // Null becomes an empty array, so getSortColumns never returns null. The same holds for
        // the group columns.
        m_sortColumns = columns == null ? new VOSortColumn[0] : columns;
    }

    public VOGroupColumn[] getGroupColumns()
    {
        return m_groupColumns;
    }

    public void setGroupColumns(VOGroupColumn[] columns)
    {
        m_groupColumns = columns == null ? new VOGroupColumn[0] : columns;
    }
}
