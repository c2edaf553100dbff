package com.jalvono.cs.query;

import com.jalvono.common.client.value.VOQueryResultRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

/**
 * Server row of a query result. Its value row is a VOQueryResultRow, which carries the related
 * change and default change of the object besides the cells; the manufacturer name and
 * manufacturer part number the row was found by are kept on the server side only (discovery
 * checks of the related manufacturer objects).
 */
public class QueryResultRow extends BaseRow
{
    /**
     * These two are kept on the server row, not in the value row, so they never reach the client.
     * They are null until set.
     */
    private String m_mfrName;
    private String m_mfrPartNumber;

    public QueryResultRow()
    {
    }

    public QueryResultRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, objClass, flags);
    }

    public VORow initVORow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        // Subclasses must return a VOQueryResultRow or a subclass of it, or the change getters and
        // setters fail with a ClassCastException.
        return new VOQueryResultRow(cellCtr, rowID, objID, objClass, flags);
    }

    protected BaseRow initRow()
    {
        return new QueryResultRow();
    }

    /** The value row as a query result row. */
    protected VOQueryResultRow getQueryVORow()
    {
        return (VOQueryResultRow) getVORow();
    }

    /** Related change of the row (the change a pending or released revision belongs to). */
    public void setChangeID(int changeID)
    {
        // Both change ids are held by the value row, so they go to the client with the cells.
        getQueryVORow().setChangeID(changeID);
    }

    public int getChangeID()
    {
        return getQueryVORow().getChangeID();
    }

    public void setDefaultChangeID(int changeID)
    {
        getQueryVORow().setDefaultChangeID(changeID);
    }

    public int getDefaultChangeID()
    {
        return getQueryVORow().getDefaultChangeID();
    }

    public String getMfrName()
    {
        return m_mfrName;
    }

    public void setMfrName(String mfrName)
    {
        m_mfrName = mfrName;
    }

    public String getMfrPartNumber()
    {
        return m_mfrPartNumber;
    }

    public void setMfrPartNumber(String mfrPartNumber)
    {
        m_mfrPartNumber = mfrPartNumber;
    }
}
