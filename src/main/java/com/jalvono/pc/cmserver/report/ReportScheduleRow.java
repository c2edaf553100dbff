package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.value.ReportParam;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

/**
 * This class extends BaseRow and has the information stored for each row in the table
 */

public class ReportScheduleRow extends BaseRow
{
    public ReportScheduleRow(int columns,
                             int rowID,
                             int objID,
                             int objClass,
                             CMObjectFlags flags)
    {
        super(columns, rowID, objID, objClass, flags);
    }

    public void setParam(ReportParam param)
    {
        this.param = param;
    }

    public ReportParam getParam()
    {
        return param;
    }

    /**
     * Null when the schedule had no parameter string; the DAO sets it from the parsed specific
     * parameter.
     */
    ReportParam param = null;

}
