/*
 * Report row holding change data in array form: change counts, change IDs and numbers, class and
 * subclass IDs, day counts, average times, current states and four kinds of status dates. Each
 * field is an array whose slots hold an IntArray, StringArray or DateArray, or, for the counts and
 * average times, a plain int or double. Setters, getters and copyCat pass references only, so the
 * row, its copies and the caller that built the arrays all share the same storage. Every field
 * stays null until its setter is called, and its getter returns null until then.
 */
package com.jalvono.common.client.value;

import com.jalvono.pc.common.pcreport.IBaseReportResultCCBRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.DateArray;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;

public class VOBaseReportResultCCBRow extends VORow
        implements IBaseReportResultCCBRow
{
    private int[] m_colChangeCount;

    private IntArray[] m_changeIDs;

    private IntArray[] m_classIDs;

    private StringArray[] m_changeNumbers;

    private IntArray[] m_subClasses;

    private IntArray[] m_daysSinceArray;

    private IntArray[] m_daysCurrentArray;

    private StringArray[] m_numDaysArray;

    /**
     * The only floating-point field; like the rest it is shared by reference with copies and
     * callers.
     */
    private double[] m_averageTime;

    private StringArray[] m_currStateArray;

    private DateArray[] m_fromStatusDateArray;

    private DateArray[] m_toStatusDateArray;

    private DateArray[] m_holdDateArray;

    private DateArray[] m_submitDateArray;

    public VOBaseReportResultCCBRow()
    {

    }

    public VOBaseReportResultCCBRow(int cellCount, int classOID, int objectID,
            int rowID, CMObjectFlags flags)
    {
        super(cellCount, classOID, objectID, rowID, flags);
    }
    
    protected VORow  initRow()
    {
        return new VOBaseReportResultCCBRow();
    }

    public VORow copyCat(int mask)
    {
        VOBaseReportResultCCBRow row = (VOBaseReportResultCCBRow) super
                .copyCat(mask);
        // Each line copies an array reference, not its contents, so writing into a slot through
        // the copy changes the original row as well.
        row.m_colChangeCount = this.m_colChangeCount;
        row.m_changeIDs = this.m_changeIDs;
        row.m_classIDs = this.m_classIDs;
        row.m_changeNumbers = this.m_changeNumbers;
        row.m_subClasses = this.m_subClasses;
        row.m_daysCurrentArray = this.m_daysCurrentArray;
        row.m_daysSinceArray = this.m_daysSinceArray;
        row.m_numDaysArray = this.m_numDaysArray;
        row.m_averageTime = this.m_averageTime;
        row.m_currStateArray = this.m_currStateArray;
        row.m_fromStatusDateArray = this.m_fromStatusDateArray;
        row.m_toStatusDateArray = this.m_toStatusDateArray;
        row.m_holdDateArray = this.m_holdDateArray;
        row.m_submitDateArray = this.m_submitDateArray;
        return row;
    }

    /**
     * Keeps the caller's array itself; later changes the caller makes to it show through
     * getColChangeCount.
     */
    public void setColChangeCount(int[] colChangeCount)
    {
        m_colChangeCount = colChangeCount;
    }

    /**
     * Read back through getColChangeIDs. The getters for the ID, number, day, average-time and
     * state arrays carry a Col prefix that their setters lack, while getSubClasses and the four
     * date getters match their setters.
     */
    public void setChangeIDs(IntArray[] changeIDs)
    {
        m_changeIDs = changeIDs;
    }

    public void setClassIDs(IntArray[] classIDs)
    {
        m_classIDs = classIDs;
    }

    public void setChangeNumbers(StringArray[] changeNumbers)
    {
        m_changeNumbers = changeNumbers;
    }

    public void setSubClasses(IntArray[] subClasses)
    {
        m_subClasses = subClasses;
    }

    public void setDaysSinceArray(IntArray[] daysSinceArray)
    {
        m_daysSinceArray = daysSinceArray;
    }

    public void setDaysCurrentArray(IntArray[] daysCurrentArray)
    {
        m_daysCurrentArray = daysCurrentArray;
    }

    public void setNumDaysArray(StringArray[] numDaysArray)
    {
        m_numDaysArray = numDaysArray;
    }

    public void setAverageTime(double[] averageTime)
    {
        m_averageTime = averageTime;
    }

    public void setCurrStateArray(StringArray[] currStateArray)
    {
        m_currStateArray = currStateArray;
    }

    public void setFromStatusDateArray(DateArray[] fromStatusDateArray)
    {
        m_fromStatusDateArray = fromStatusDateArray;
    }

    public void setToStatusDateArray(DateArray[] toStatusDateArray)
    {
        m_toStatusDateArray = toStatusDateArray;
    }

    public void setHoldDateArray(DateArray[] holdDateArray)
    {
        this.m_holdDateArray = holdDateArray;
    }

    public void setSubmitDateArray(DateArray[] submitDateArray)
    {
        this.m_submitDateArray = submitDateArray;
    }

    /**
     * Returns the stored array itself, so a caller writing into it alters this row and every copy
     * that shares it.
     */
    public int[] getColChangeCount()
    {
        return m_colChangeCount;
    }

    public IntArray[] getColChangeIDs()
    {
        return m_changeIDs;
    }

    public IntArray[] getColClassIDs()
    {
        return m_classIDs;
    }

    public StringArray[] getColChangeNumbers()
    {
        return m_changeNumbers;
    }

    public IntArray[] getSubClasses()
    {
        return m_subClasses;
    }

    public IntArray[] getColDaysSinceArray()
    {
        return m_daysSinceArray;
    }

    public IntArray[] getColDaysCurrentArray()
    {
        return m_daysCurrentArray;
    }

    public StringArray[] getColNumDaysArray()
    {
        return m_numDaysArray;
    }

    public double[] getColAverageTime()
    {
        return m_averageTime;
    }

    public StringArray[] getColCurrStateArray()
    {
        return m_currStateArray;
    }

    public DateArray[] getFromStatusDateArray()
    {
        return m_fromStatusDateArray;
    }

    public DateArray[] getToStatusDateArray()
    {
        return m_toStatusDateArray;
    }

    public DateArray[] getHoldDateArray()
    {
        return m_holdDateArray;
    }

    public DateArray[] getSubmitDateArray()
    {
        return m_submitDateArray;
    }

}
