/*
 * Server-side row for activity report results that keeps its data in a
 * VOBaseReportResultActivityRow value object and has no fields of its own. initVORow chooses the
 * value object type and initRow supplies the empty instance the base copyCat fills. Each setter
 * casts getVORow() to the activity type and writes straight into it.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOBaseReportResultActivityRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;

import java.util.Date;

public class BaseReportResultActivityRow extends BaseRow
{
    public BaseReportResultActivityRow()
    {
    }

    public BaseReportResultActivityRow(int nColumns, int nFirstRownum, int objectID, int classID, CMObjectFlags flags)
    {
        super(nColumns, nFirstRownum, objectID, classID, flags);
    }

    /**
     * The setters below cast getVORow() to this type, so this factory and those casts must name
     * the same class.
     */
    public VORow initVORow(int nColumns, int nFirstRownum, int objectID, int classID, CMObjectFlags flags)
    {
        return new VOBaseReportResultActivityRow(nColumns, nFirstRownum, objectID, classID, flags);
    }

    /**
     * An empty instance of this class, so the cast on the base copyCat result holds.
     */
    protected BaseRow initRow()
    {
        return new BaseReportResultActivityRow();
    }

    /**
     * Adds nothing to the base copy; the cast only narrows the returned type.
     */
    public BaseRow copyCat(int nVisible)
    {
        BaseReportResultActivityRow r = (BaseReportResultActivityRow)super.copyCat(nVisible);
        return r;
    }

    public void setObjectID(int objectID)
    {
        VOBaseReportResultActivityRow vo = (VOBaseReportResultActivityRow) getVORow();
        vo.setObjectID(objectID);
    }

    public void setClassID(int classID)
    {
        VOBaseReportResultActivityRow vo = (VOBaseReportResultActivityRow) getVORow();
        vo.setClassID(classID);
    }

    public void setObjNumber(String objNumber)
    {
        VOBaseReportResultActivityRow vo = (VOBaseReportResultActivityRow) getVORow();
        vo.setObjNumber(objNumber);
    }

    public void setNextStatus(int status)
    {
        VOBaseReportResultActivityRow vo = (VOBaseReportResultActivityRow) getVORow();
        vo.setNextStatus(status);
    }

    public void setTimeStamp(Date ts)
    {
        VOBaseReportResultActivityRow vo = (VOBaseReportResultActivityRow) getVORow();
        vo.setTimeStamp(ts);
    }

    public void setWorkflow(int workflow)
    {
        VOBaseReportResultActivityRow vo = (VOBaseReportResultActivityRow) getVORow();
        vo.setWorkflow(workflow);
    }
}
