/*
 * Server-side row for CCB report results whose data lives entirely in a VOBaseReportResultCCBRow
 * value object. initVORow chooses that value object type and initRow supplies the empty instance
 * the base copyCat fills. Each of the fourteen setters casts getVORow() to the CCB type and hands
 * its argument straight over. Twelve of them take arrays of IntArray, StringArray or DateArray,
 * and the other two take an int array and a double array. This class does no length or null check
 * on any array.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOBaseReportResultCCBRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.DateArray;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;

public class BaseReportResultCCBRow extends BaseRow
{
    public BaseReportResultCCBRow()
    {
    }

    public BaseReportResultCCBRow(int nColumns, int nFirstRownum, int objectID, int classID, CMObjectFlags objFlags)
    {
        super(nColumns, nFirstRownum, objectID, classID, objFlags);
    }

    /**
     * The setters cast getVORow() to this type, so this factory and those casts must name the same
     * class.
     */
    public VORow initVORow(int nColumns, int nFirstRownum, int objectID, int classID, CMObjectFlags objFlags)
    {
        return new VOBaseReportResultCCBRow(nColumns, nFirstRownum, objectID, classID, objFlags);
    }

    /**
     * An empty instance of this class, so the cast on the base copyCat result holds.
     */
    protected BaseRow initRow()
    {
        return new BaseReportResultCCBRow();
    }

    /**
     * Adds nothing to the base copy; the cast only narrows the returned type.
     */
    public BaseRow copyCat(int nVisible)
    {
        BaseReportResultCCBRow r = (BaseReportResultCCBRow)super.copyCat(nVisible);
        return r;
    }

    /**
     * Every setter follows one pattern: cast the value object, then pass the argument on. Adding a
     * field therefore needs a matching setter on VOBaseReportResultCCBRow as well as here.
     */
    public void setColChangeCount(int[] colChangeCount)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setColChangeCount(colChangeCount);
    }

    public void setChangeIDs(IntArray[] changeIDs)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setChangeIDs(changeIDs);
    }

    public void setClassIDs(IntArray[] classIDs)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setClassIDs(classIDs);
    }

    public void setChangeNumbers(StringArray[] changeNumbers)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setChangeNumbers(changeNumbers);
    }

    public void setSubClasses(IntArray[] subClasses)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setSubClasses(subClasses);
    }

    public void setDaysSinceArray(IntArray[] daysSinceArray)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setDaysSinceArray(daysSinceArray);
    }

    public void setDaysCurrentArray(IntArray[] daysCurrentArray)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setDaysCurrentArray(daysCurrentArray);
    }

    public void setNumDaysArray(StringArray[] numDaysArray)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setNumDaysArray(numDaysArray);
    }

    public void setAverageTime(double[] averageTime)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setAverageTime(averageTime);
    }

    public void setCurrStateArray(StringArray[] currStateArr)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setCurrStateArray(currStateArr);
    }

    public void setFromStatusDateArray(DateArray[] fromStatusDateArr)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setFromStatusDateArray(fromStatusDateArr);
    }

    public void setToStatusDateArray(DateArray[] toStatusDateArr)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setToStatusDateArray(toStatusDateArr);
    }

    public void setHoldDateArray(DateArray[] holdDateArr)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setHoldDateArray(holdDateArr);
    }

    public void setSubmitDateArray(DateArray[] submitDateArr)
    {
        VOBaseReportResultCCBRow vo = (VOBaseReportResultCCBRow) getVORow();
        vo.setSubmitDateArray(submitDateArr);
    }
}
