package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectFlags;

public class VOQueryResultActivityRow extends VOQueryResultRow
{
    /**
     * Current Status object ID
     */
    protected int m_status;

    /**
     * Overall Status for Hierarchy activity
     */
    protected int m_overallStatus;

    public VOQueryResultActivityRow()
    {
        super();
    }

    public VOQueryResultActivityRow(int cellCtr, int rowID, int objID, int classID , CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, classID , flags);
    }

    /**
     * Returns the empty instance the base class fills in when copying, so copies keep this row
     * type and its status fields.
     */
    protected VORow initRow()
    {
        VOQueryResultActivityRow newRow = new VOQueryResultActivityRow();
        return newRow;
    }

    /**
     * Get the current status object ID
     * 
     * @return int
     */
    public int getStatus()
    {
        return m_status;
    }

    /**
     * Set the current status object ID
     * 
     * @param status
     *            int
     */
    public void setStatus(int status)
    {
        m_status = status;
    }

    /**
     * Get the overall Status
     * 
     * @return int
     */
    public int getOverallStatus()
    {
        return m_overallStatus;
    }

    /**
     * Set the overall status
     * 
     * @param overallStatus
     *            int
     */
    public void setOverallStatus(int overallStatus)
    {
        m_overallStatus = overallStatus;
    }
}
