/*
 * Orders cells holding dates, oldest first, with null cells or null dates placed after all real
 * dates.
 */
package com.jalvono.common.client.value;

import java.util.Date;

public class DateComparator
 implements IVOCellComparator
{
    
    public DateComparator()
    {
    }

    public int compare(VOCell cell1, VOCell cell2)
    {
        // Each non-null cell must be a VOCellDate, or the cast throws ClassCastException.
        Date date1 = cell1 != null ? ((VOCellDate)cell1).getDate() : null;
        Date date2 = cell2 == null ? null : ((VOCellDate)cell2).getDate();
        // Reference equality also catches the case where both dates are null, returning 0.
        if(date1 == date2)
            return 0;
        if(date1 == null && date2 != null)
            return 1;
        if(date1 != null && date2 == null)
            return -1;
        long d1 = date1.getTime();
        long d2 = date2.getTime();
        long ret = d1 - d2;
        if(ret == 0L)
            return 0;
        return ret >= 0L ? 1: -1;
    }

}
