package com.jalvono.admin.security.userregistry;

import com.jalvono.util.delegate.UtilHelper;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Description:  Manages all the Date/Time related functions.
 *               Date/Time format issues.
 */
public final class AServerDate2
{
    // ------------ Private member variables -------------

    // Used for the String <--> Date & Time conversion
    // used to convert DATE to string and between string & DATE
    private static SimpleDateFormat m_dateTimeFormat;

    // The default timezone in effect before it was switched to GMT
    private static TimeZone         m_localTimeZone;

    // ------------ Public methods -------------

    // Default timezone is "GMT"
    // Set the Date format string to "yyyy-MM-dd HH:mm:ss"
    public static void setDateFactory()
    {
        // Runs once: later calls return early, so the zone captured in m_localTimeZone stays the
        // one that was default before the first call switched it to GMT.
        if (m_dateTimeFormat != null)
            return;
        m_dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Must be read before TimeZone.setDefault below, otherwise it would always hold GMT and
        // getLocalCalendar would lose the server's own zone.
        m_localTimeZone = TimeZone.getDefault();

        // Now get everything in GMT
        TimeZone gmt = TimeZone.getTimeZone("GMT");

        // The formatter reads and writes GMT wall-clock text, e.g. an instant at 10:00 in a UTC+2
        // zone formats as "... 08:00:00".
        m_dateTimeFormat.setTimeZone(gmt);

        // Make all server side date strings to be in GMT
        TimeZone.setDefault(gmt);
    }

    /**
     * Null until setDateFactory has run once.
     */
    public static TimeZone getLocalTimeZone()
    {
        return m_localTimeZone;
    }

    /**
     * With a null zone (setDateFactory not yet called) this call does not get a local-zone
     * calendar, so call setDateFactory first.
     */
    public static Calendar getLocalCalendar()
    {
        return Calendar.getInstance(m_localTimeZone);
    }

    ////////// Methods to convert between string & date or time

    /**
     * Formats a java Date Object and converts it to a formatted
     * String.
     * THIS FUNCTION IS THREAD SAFE.
     * @param date A Java Date object
     * @return String A date in "yyyy-MM-dd HH:mm:ss" format
     * default format
     */
    public static String format(Date date)
    {
        try
        {
            // If the input date is null, or cannot be converted then silently
            // return null
            if (date == null)
                return null;

            // Only if the formatter is not already set, do this.
            if (m_dateTimeFormat == null)
                setDateFactory();
            // SimpleDateFormat keeps mutable state and is not safe to share between threads, so
            // every use of the shared instance locks on it.
            synchronized (m_dateTimeFormat)
            {
                // Now, convert the date to string
                return m_dateTimeFormat.format(date);
            }

        }
        catch (Exception e)
        {
        }
        // Reached only when formatting threw; callers get null both for null input and for a
        // failure.
        return null;
    }

    /**
     * Formats a java Calendar Object and converts it to a String.
     * THIS FUNCTION IS THREAD SAFE.
     * @param cal java Calendar Object
     * @return String A calendar in "yyyy-MM-dd HH:mm:ss" format
     * default format
     *
     */
    public static String format(Calendar cal)
    {
        // Call the same method above
        return format(cal.getTime());
    }

    /**
     * Converts a Date based String to a Date Object.
     * THIS FUNCTION IS THREAD SAFE.
     * If the input string is "$TODAY" or "$NOW", the current date and
     * time is returned.
     * @param strDate Date in "yyyy-MM-dd HH:mm:ss" format
     * @return Date
     */
    public static Date parse(String strDate)
    {
        // Null is returned for null, empty or unparsable input and for any exception; callers
        // cannot tell these cases apart.
        Date date;
        try
        {
            // If the input date is null or has no length
            // or cannot be converted then silently return null
            if (strDate == null || strDate.length() == 0)
                return null;

            // If the date value is of the form $TODAY
            // then pass today's date instead.
            String strValue = strDate;
            // "$TODAY" and "$NOW" are both replaced by the current time with seconds, not
            // midnight, and that text is then parsed back through the same GMT formatter.
            if (strValue.equals("$TODAY") || strValue.equals("$NOW"))
                strValue = formatCurrentDate();

            // Only if the formatter is not already set, do this.
            if (m_dateTimeFormat == null)
                setDateFactory();
            synchronized (m_dateTimeFormat)
            {
                // Lenient parsing is left at the SimpleDateFormat default, so out-of-range fields
                // roll over instead of failing.
                date = m_dateTimeFormat.parse(strValue);
            }

            return date;
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * Returns Real current date and time - always.
     * @return java Date Object
     */
    public static Date parseCurrentDate()
    {
        return new Date();
    }

    /**
     * Returns a date based on the value of its long argument.
     * @param  lval datetime in long format.
     * @return java Date Object
     */
    public static Date parseCurrentDate(long lval)
    {
        return new Date(lval);
    }

    /**
     * @return String Current date and time in "yyyy-MM-dd HH:mm:ss"
     * default format
     */
    public static String formatCurrentDate()
    {
        return format(new Date());
    }

    ////////// Methods to construct Native SQL


    /**
     * To return SQL fragment used in queries, data , and stored procedure
     * parameters.
     * It is for handling bind parameters.
     * @return String
     */
    public static String DBToDateBindFormat()
    {
        // The format mask matches the Java pattern "yyyy-MM-dd HH:mm:ss", so strings from format()
        // can be bound to this placeholder.
        return UtilHelper.toDate("?", "YYYY-MM-DD HH24:MI:SS");
    }

    /**
     * To return SQL format in the following form;<br>
     * <code>TO_DATE('xxxx-xx-xx xx:xx:xx','YYYY-MM-DD HH24:MI:SS')</code>
     * @param pColumn String value
     * @return String
     */
    public static String DBToDateFormat(String pColumn)
    {
        return UtilHelper.toDate(pColumn, "YYYY-MM-DD HH24:MI:SS", false);
    }

    /**
     * To return SQL fragment converting a DATE column or variable
     * to a string in "YYYY-MM-DD HH24:MI:SS" format.
     * @param pColumn DATE Column or Variable to be converted to string
     * @return String
     */
    public static String DBGetDateFormat(String pColumn)
    {
        return UtilHelper.toChar(pColumn, "YYYY-MM-DD HH24:MI:SS");
    }

    /**
     * utility for finding the next day of the week
     * param day an int with day of the week (1-7) non zero based
     * dow = 1 for Sunday, dow = 7 for Saturday
     * @return int next day of the week (1-7) non zero based
     */
    public static int getNextDayOfWeek(int day)
    {

        // Follows Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday; Saturday
        // wraps to Sunday.
        switch (day)
        {
            case 1: //if sunday
                return 2; //return monday

            case 2: //if monday
                return 3; //return tuesday

            case 3: //if tuesday
                return 4; //return wednesday

            case 4: //if wednsday
                return 5; //return thursday

            case 5: //if thursday
                return 6; //return friday
            case 6: //if friday
                return 7; //return saturday
            case 7: //if saturday
                return 1; //return sunday
        }

        //if nothing was found, something is wrong so return zero
        return 0;
    }

    /**
     * utility for finding the day after the given date
     * @param iDate of format "yyyy-MM-dd HH:mm:ss"
     * @return String  format "yyyy-MM-dd HH:mm:ss"
     */
    public static String getNextDay(String iDate)
    {

        TimeZone tz = TimeZone.getTimeZone("GMT");
        Calendar gc = Calendar.getInstance(tz);
        // If iDate cannot be parsed, parse returns null and setTime then fails on the null Date,
        // so the input must be a valid date string.
        gc.setTime(parse(iDate));
        // Adding in a GMT calendar makes one day exactly 24 hours, e.g. "2020-02-28 23:00:00"
        // gives "2020-02-29 23:00:00".
        gc.add(Calendar.DATE, 1);
        return format(gc);
    }

    /**
     * utility for finding the day after the current server date
     * @return String  format "yyyy-MM-dd HH:mm:ss"
     */
    public static String getServerNextDay()
    {

        // The calendar starts at the current instant; the result is now plus one day, formatted in
        // GMT.
        TimeZone tz = TimeZone.getTimeZone("GMT");
        Calendar gc = Calendar.getInstance(tz);
        gc.add(Calendar.DATE, 1);
        return format(gc);
    }

    /**
     * Reusable functions for returning the timezone offset
     * from GMT based on a timezone name. This name may be generic
     * (i.e. "US/Pacific") etc., or specific (i.e. "PST").
     * @param locale not used
     * @param timeZoneName name of the timezome to be used for finding time
     * @param checkDaylightSavings not used
     * @return Int offset from GMT
     */
    public static int getTimeZoneOffset(Locale locale,
                                        String timeZoneName,
                                        boolean checkDaylightSavings)
    {
        TimeZone timeZone;
        // TimeZone.getTimeZone returns GMT for an unknown name instead of null, so a misspelt name
        // gives offset 0.
        timeZone = TimeZone.getTimeZone(timeZoneName);
        if (timeZone == null)
            timeZone = TimeZone.getDefault();

        Calendar calendar = Calendar.getInstance(timeZone);

        int era = calendar.get(Calendar.ERA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        //Get hour component
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int millis = calendar.get(Calendar.MILLISECOND);

        // Milliseconds since local midnight, e.g. 13:30:15.250 gives 48615250, which fits in an
        // int because a day is under 86400000 ms.
        int timeOfDay = ((((hour * 60) + minutes) * 60) + seconds) * 1000 + millis;
        // The offset includes daylight saving in force at the current moment in that zone, in
        // milliseconds, e.g. 3600000 for one hour ahead of GMT.
        return timeZone.getOffset(era, year, month, day, dayOfWeek, timeOfDay);
    }

    /**
     * Reusable functions for returning the local time based on a timezone name
     * This name may be generic (i.e. "US/Pacific") etc., or specific (i.e. "PST").
     * @param locale not used
     * @param timeZoneName name of the timezome to be used for finding time
     * @param checkDaylightSavings not used
     * @return Long current time shifted by the timezone offset
     */
    public static long getLocalTime(Locale locale, String timeZoneName, boolean checkDaylightSavings)
    {
        int timeZoneOffset = getTimeZoneOffset(locale, timeZoneName, checkDaylightSavings);
        Date currentTime = new Date();
        // This is the current instant moved by the zone offset, so the result is wall-clock time
        // encoded as if it were GMT, not a real instant.
        return currentTime.getTime() + timeZoneOffset;
    }

    /* Getter for the date time format
     * @return SimpleDataFormat
     */
    public static SimpleDateFormat getDateTimeFormat()
    {

        // Null until setDateFactory runs; callers sharing this instance must lock on it as format
        // and parse do.
        return m_dateTimeFormat;
    }

    /**
     * @return Timestamp based on current time
     */
    public static Timestamp getTimeStamp()
    {
        // current time timestamp
        return new Timestamp(new Date().getTime());
    }

}
