/*
 * Server row for item activity report results. initVORow and initRow give the base class the
 * concrete value-object and row types to create. The setters write the revision number, site and
 * revision key straight into that value object.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOReportResultItemActivityRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;

public class ReportResultItemActivityRow extends BaseReportResultActivityRow
{

    public ReportResultItemActivityRow()
    {
        super();
    }

    public ReportResultItemActivityRow(int cellCtr, int rowID, int objID,
                                 int objClass, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, objClass, flags);
    }

    public VORow initVORow( int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        return new VOReportResultItemActivityRow(cellCtr, rowID, objID, objClass, flags);
    }

    protected BaseRow initRow()
    {
        return new ReportResultItemActivityRow();
    }

    /**
     * Only narrows the type of the base copy; the cast succeeds only if the base copy is a
     * ReportResultItemActivityRow.
     */
    public BaseRow copyCat(int nVisible)
    {
        ReportResultItemActivityRow row = (ReportResultItemActivityRow) super.copyCat(nVisible);
        return row;
    }

    public void setRevNumber(String revNumber)
    {
        // Each setter casts getVORow() to VOReportResultItemActivityRow, so the value object must
        // be the type that initVORow creates.
        VOReportResultItemActivityRow row = (VOReportResultItemActivityRow) getVORow();
        row.setRevNumber(revNumber);
    }

    public void setSite(String siteID)
    {
        VOReportResultItemActivityRow row = (VOReportResultItemActivityRow) getVORow();
        row.setSite(siteID);
    }

    public void setRevKey(CMObjectKey revKey)
    {

        VOReportResultItemActivityRow row = (VOReportResultItemActivityRow) getVORow();

        row.setRevKey(revKey);
    }
}
