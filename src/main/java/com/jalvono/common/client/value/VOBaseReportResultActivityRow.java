/*
 * Report row for one workflow activity. On top of VORow it stores the object and class IDs, an
 * object number, the next status, a timestamp and a workflow ID, each with a plain setter and
 * getter. copyCat copies five of these onto the base copy, but m_workflow is not among them, so a
 * copy keeps the workflow value its own constructor gave it.
 */
package com.jalvono.common.client.value;

import com.jalvono.pc.common.pcreport.IBaseReportResultActivityRow;
import com.jalvono.util.CMObjectFlags;

import java.util.Date;

public class VOBaseReportResultActivityRow extends VORow
    implements IBaseReportResultActivityRow
{
    private int m_objectID;

    private int m_classID;

    private String m_objNumber;

    private int m_nextStatus;

    private Date m_timeStamp;
    
    private int m_workflow;

    public VOBaseReportResultActivityRow()
    {
    }

    public VOBaseReportResultActivityRow(int cellCount, int objTypeCode,
            int objID, int rowID, CMObjectFlags flags)
    {
        super(cellCount, objTypeCode, objID, rowID, flags);
    }

    protected VORow initRow()
    {
        return new VOBaseReportResultActivityRow();
    }

    public VORow copyCat(int mask)
    {
        VOBaseReportResultActivityRow cpRow = (VOBaseReportResultActivityRow) super
                .copyCat(mask);
        cpRow.m_objectID = this.m_objectID;
        cpRow.m_classID = this.m_classID;
        cpRow.m_objNumber = this.m_objNumber;
        cpRow.m_nextStatus = this.m_nextStatus;
        // The Date reference is shared, not duplicated, so changing the Date through one row's
        // getter shows in the other row too.
        cpRow.m_timeStamp = this.m_timeStamp;
        return cpRow;
    }

    public void setObjectID(int ID)
    {
        m_objectID = ID;
    }

    public void setClassID(int ID)
    {
        m_classID = ID;
    }

    public void setObjNumber(String objNumber)
    {
        m_objNumber = objNumber;
    }

    public void setNextStatus(int nextStatus)
    {
        m_nextStatus = nextStatus;
    }

    /**
     * Stores the caller's Date object itself, so later changes the caller makes to it show through
     * getTimeStamp.
     */
    public void setTimeStamp(Date timeStamp)
    {
        m_timeStamp = timeStamp;
    }

    public void setWorkflow(int workflowid)
    {
        m_workflow = workflowid;
    }
    
    public int getObjectID()
    {
        return m_objectID;
    }

    public int getClassID()
    {
        return m_classID;
    }

    public String getObjNumber()
    {
        return m_objNumber;
    }

    public int getNextStatus()
    {
        return m_nextStatus;
    }

    public Date getTimeStamp()
    {
        return m_timeStamp;
    }
    
    public int getWorkflow()
    {
        return m_workflow;
    }
}
