package com.jalvono.util.event;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendars for the event scheduler: calendars in the scheduler's time zone
 * and the time of day of a calendar, in milliseconds since midnight.
 */
public class CalendarUtil
{
    /**
     * 86,400,000. The 24L keeps the product in long. Every day is taken as 24 hours.
     */
    public static final long MILLISECONDS_OF_ONE_DAY = 24L * 60 * 60 * 1000;

    /** The time zone the scheduler's calendars are in (the server's). */
    public static TimeZone getTimeZone()
    {
        return TimeZone.getDefault();
    }

    /** A calendar set to now. */
    public static Calendar getCalendar()
    {
        return Calendar.getInstance(getTimeZone());
    }

    /** A calendar set to midnight of the given day (month as in Calendar, 0 = January). */
    public static Calendar getCalendar(int year, int month, int date)
    {
        return getCalendar(year, month, date, 0);
    }

    /** A calendar set to the start of the given hour of the given day. */
    public static Calendar getCalendar(int year, int month, int date, int hourOfDay)
    {
        Calendar cal = getCalendar();
        // clear() drops the current time, so only the fields set below count.
        cal.clear();
        cal.set(year, month, date, hourOfDay, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /** A calendar set to the given time of today. */
    public static Calendar getCurrentCalendar(int hourOfDay, int minute, int second)
    {
        // Keeps today's date. With the lenient default, out-of-range values roll over; for
        // example, hour 25 becomes 01:00 tomorrow.
        Calendar cal = getCalendar();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /** The time of day of the calendar, in milliseconds since midnight. */
    public static long getTimePart(Calendar cal)
    {
        // For example, 13:45:30.250 gives ((13*60+45)*60+30)*1000+250 = 49,530,250.
        return ((cal.get(Calendar.HOUR_OF_DAY) * 60L + cal.get(Calendar.MINUTE)) * 60L
                + cal.get(Calendar.SECOND)) * 1000L + cal.get(Calendar.MILLISECOND);
    }

    /** Sets the time of day of the calendar (milliseconds since midnight), keeping its day. */
    public static void setTimePart(Calendar cal, long timePart)
    {
        // Java's % keeps the sign, so negatives are shifted up. For example, -3,600,000 becomes
        // 82,800,000 (23:00), and 90,000,000 becomes 3,600,000 (01:00) with the day unchanged.
        long t = timePart % MILLISECONDS_OF_ONE_DAY;
        if (t < 0)
            t += MILLISECONDS_OF_ONE_DAY;
        cal.set(Calendar.HOUR_OF_DAY, (int) (t / 3600000L));
        cal.set(Calendar.MINUTE, (int) ((t / 60000L) % 60));
        cal.set(Calendar.SECOND, (int) ((t / 1000L) % 60));
        cal.set(Calendar.MILLISECOND, (int) (t % 1000L));
    }

    /**
     * The day shift of a local time of day: localTime is a GMT time of day
     * moved by rawOffset and taken modulo one day. Returns 1 if that moved it
     * into the next day, -1 into the previous day, else 0.
     */
    public static int getDayOffset(int rawOffset, int localTime)
    {
        // For example, rawOffset +7,200,000 (+2h): GMT 23:00 becomes local 3,600,000 (01:00),
        // which is below the offset, so the next day.
        if (rawOffset > 0 && localTime < rawOffset)
            return 1;
        // For example, rawOffset -18,000,000 (-5h): GMT 02:00 becomes local 75,600,000 (21:00),
        // which is at least 68,400,000, so the previous day.
        if (rawOffset < 0 && localTime >= MILLISECONDS_OF_ONE_DAY + rawOffset)
            return -1;
        return 0;
    }
}
