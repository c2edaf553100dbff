package com.jalvono.program.util;

import java.util.Calendar;

/**
 * Date helpers of the program module.
 */
public final class DateUtil
{
    private DateUtil()
    {
    }

    /** Sets the time of day of the calendar to midnight; returns the same calendar. */
    public static Calendar clearTime(Calendar c)
    {
        // Changes the passed calendar in place, not a copy; the date, month, year and time zone
        // are kept.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
