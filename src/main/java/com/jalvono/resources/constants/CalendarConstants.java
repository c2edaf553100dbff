/*
 * Fixed time-unit conversion factors kept as int constants.
 */
package com.jalvono.resources.constants;

public interface CalendarConstants
{

    public static final int SECONDS_PER_MINUTE = 60;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int HOURS_PER_DAY = 24;
    public static final int DAYS_PER_WEEK = 7;
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * Each millisecond value is the product of the ones above, e.g. 60 × 1000 = 60000 and 7 ×
     * 86400000 = 604800000, which still fits in an int but overflows if multiplied by four or more
     * weeks in int arithmetic.
     */
    public static final int MILLIS_PER_MINUTE = 60000;
    public static final int MILLIS_PER_HOUR = 3600000;
    public static final int MILLIS_PER_DAY = 86400000;
    public static final int MILLIS_PER_WEEK = 604800000;
}
