package com.jalvono.util;

import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.delegate.UtilHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * AServerDate class defines a set of utility functions used for Date function in
 * CMServer. 
 * 
 * COMMENTS:
 * 
 * all Method names started with DB should only be used when working on sql statement
 *
 * parse() and format() use the shared m_dateTimeFormat.
 * To make parse() thread safe, m_dateTimeFormat object is synchronized 
 * with parse() and format()
 * param1 date string in yyyy-MM-dd HH:mm:ss format or
 *              $TODAY or $NOW
 * return the parsed java.util.Date
 * throws CMAppException
 */
public final class AServerDate {

	private static SimpleDateFormat m_dateTimeFormat;
	private static TimeZone m_localTimeZone;
	
        /**
         * Must run before any other method here: format and parse synchronize on m_dateTimeFormat
         * and throw while it is null. Later calls return at once, so the first caller fixes the
         * cached local zone.
         */
        public static void setDateFactory() throws CMAppException
        {

                //Already initialized
                if(m_dateTimeFormat != null)
                {
                        return;
                }
                m_dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                //cache local time zone
                m_localTimeZone = TimeZone.getDefault();

                //set SimpleDateFormat to use GMT as its time zone when formatting and parsing
                //cmserver assume all the date strings passed in are GMT time
                final TimeZone gmt = TimeZone.getTimeZone("GMT");
                m_dateTimeFormat.setTimeZone(gmt);

                //sets default CM Server time zone to GMT
                //CM Server should run under GMT timezone
                TimeZone.setDefault(gmt);
        }
	
	/**
	 * Get the local time zone cached before the default was set to GMT.
	 * @return
	 */
	public static TimeZone getLocalTimeZone(){
		return m_localTimeZone; 
	}

    /**
     * Create a calendar in the cached local time zone.
     *
     * @return Calendar
     */
    public static Calendar getLocalCalendar() {
        return Calendar.getInstance(m_localTimeZone);
    }
	
	/**
	 * Format given date in this pattern "yyyy-MM-dd HH:mm:ss"
	 * @param date
	 * @return
	 */
	public static String format(Date date) throws CMAppException {
		try {
			if(date == null)
				return null;
	        // SimpleDateFormat keeps mutable state, so the shared instance is locked for each
	        // call.
	        synchronized (m_dateTimeFormat) {
	            return m_dateTimeFormat.format(date);
	        }
		} catch (Exception e) {
			throw CMAppException.convertException(e);	
		}
	}

	public static String format(Calendar calendar) throws CMAppException{
		return format(calendar.getTime());
	}
	
    /**
     * Parse a date string to Date instance. The date string should be in
     * "yyyy-MM-dd HH:mm:ss" format, or $TODAY or $NOW for the current time.
     */
    public static Date parse(String strDate) throws CMAppException {
		try {
	        if(strDate == null || strDate.length()==0) {
	            return null;
	        }
	        String strValue = strDate;
	        // Only these two exact tokens map to the current time; other strings must match the
	        // pattern or the parse exception is converted.
	        if(strValue.equals("$TODAY") ||
	           strValue.equals("$NOW")) {
	            strValue = formatCurrentDate();
	        }

	        synchronized (m_dateTimeFormat) {
	            return m_dateTimeFormat.parse(strValue);
	        }
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		}
    }

	/**
	 * Create a new current date for now.
	 * @return
	 */
	public static Date parseCurrentDate(){
		return new Date();
	}

	/**
	 * Create a new current date for given time
	 * @param time
	 * @return
	 */
	public static Date parseCurrentDate(long time){
		return new Date(time);
	}

	/**
	 * Format current time in this pattern "yyyy-MM-dd HH:mm:ss"
	 * @return
	 */
	public static String formatCurrentDate() throws CMAppException{
		return format(new Date());
	}

    /**
     * Get the DB expression converting a bind variable to a date.
     * @return DB to-date expression
     */
    public static String DBToDateBindFormat() {
		return UtilHelper.toDate("?", "YYYY-MM-DD HH24:MI:SS");
	}

	
	/**
	 * Get the DB expression converting a column to a date.
	 * @return DB to-date expression
	 */
	public static String DBToDateFormat(String pColumn) {
		return UtilHelper.toDate(pColumn, "YYYY-MM-DD HH24:MI:SS", false);
	}

	/**
	 * Get the DB expression converting a date column to a string.
	 * @return DB to-char expression
	 */
	public static String DBGetDateFormat(String pColumn) {
		return UtilHelper.toChar(pColumn, "YYYY-MM-DD HH24:MI:SS");
	}


	/**
	 * Get the day of next day
	 * @param day
	 * @return
	 */
	public static int getNextDayOfWeek(int day){
		// Wraps Saturday round to Sunday. Any value outside the Calendar day constants fails the
		// assertion; if assertions do not throw, 0 is returned.
		int result;
		switch(day){
		case Calendar.SUNDAY:
			result = Calendar.MONDAY;
			break;
		case Calendar.MONDAY:
			result = Calendar.TUESDAY;
			break;
		case Calendar.TUESDAY:
			result = Calendar.WEDNESDAY;
			break;
		case Calendar.WEDNESDAY:
			result = Calendar.THURSDAY;
			break;
		case Calendar.THURSDAY:
			result = Calendar.FRIDAY;
			break;
		case Calendar.FRIDAY:
			result = Calendar.SATURDAY;
			break;
		case Calendar.SATURDAY:
			result = Calendar.SUNDAY;
			break;
		default:
			Asserts.asserts(false, "invalid day of week: " + day);
			result = 0;
		}
		return result;
	}

	/**
	 * Return today date, corresponding to the time zone get from client.
	 * The hour will be set 0, 
	 * like "today is May 11 2004" and today is represented by
	 * 		the value of
	 *  		May 11 2004 00:00:00
	 * @param context
	 * @return
	 */
	public static Date getTodayDate(IClientContext context){
		String timeZoneName = context.getTimeZone();
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneName);
		// TimeZone.getTimeZone returns GMT for an unknown id rather than null, so this fallback is
		// reached only when that call yields null.
		if(timeZone == null)
			timeZone = TimeZone.getDefault();
		
		Calendar calendar = Calendar.getInstance(timeZone);
		// HOUR is the 12-hour field, so AM_PM is also forced to AM to get midnight; setting HOUR
		// alone in the afternoon would give noon.
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.AM_PM, Calendar.AM);
		return calendar.getTime();
	}
	
	public static Date getTomorrowDate(IClientContext context){
		String timeZoneName = context.getTimeZone();
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneName);
		if(timeZone == null)
			timeZone = TimeZone.getDefault();
		
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.AM_PM, Calendar.AM);

		// Adding to DAY_OF_MONTH rolls over months and years, e.g. Dec 31 becomes Jan 1.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

	public static String getNextDay(String iDate) throws CMAppException {
		TimeZone tz = 	TimeZone.getTimeZone("GMT");
		Calendar calendar = Calendar.getInstance(tz);

		// A null or empty input makes parse return null, which setTime cannot accept.
		calendar.setTime(parse(iDate));
		calendar.add(Calendar.DAY_OF_MONTH, 1);

		return format(calendar);

	} 

	public static String getServerNextDay() throws CMAppException {
		TimeZone tz = 	TimeZone.getTimeZone("GMT");
		Calendar calendar = Calendar.getInstance(tz);

		calendar.add(Calendar.DAY_OF_MONTH, 1);

		return format(calendar);

	} 


	/**
	 * Get time zone offset
	 * @param locale
	 * @param timeZoneName
	 * @param useDayLightSavingTime
	 * @return
	 */
	public static int getTimeZoneOffset(
		Locale locale,
		String timeZoneName,
		boolean useDayLightSavingTime) 
	{
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneName);
		if(timeZone == null)
			timeZone = TimeZone.getDefault();
		
		Calendar calendar = Calendar.getInstance(timeZone);
		
		int era = calendar.get(Calendar.ERA);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// time is the millisecond of the day in the target zone, e.g. 2:30:15.500 gives 9015500.
		// HOUR is the 12-hour field, so afternoon times land 12 hours early.
		int hours = calendar.get(Calendar.HOUR);
		int minutes = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);
		int millis = calendar.get(Calendar.MILLISECOND);
        int time = (((hours*60+minutes)*60+seconds)*1000+millis);
        
        int offset = timeZone.getOffset(
							era,
							year, 
							month, 
							day, 
							dayOfWeek,
							time 
						);
		// The locale and daylight flag are not used; the offset always reflects the zone's own
		// rules for the current date.
		return offset;
	}

	public static long getLocalTime(Locale locale,
						String timeZoneName,
						boolean useDayLightSavingTime) {
		int timeZoneOffset = getTimeZoneOffset(locale, timeZoneName, useDayLightSavingTime);
		Date currentTime = new Date();
		// The result is current UTC millis shifted by the zone offset, so it is not a true
		// instant.
		return currentTime.getTime() + timeZoneOffset;
	}
	
	public static SimpleDateFormat getDateTimeFormat(){
		return m_dateTimeFormat;
	}
	
    public static Timestamp getTimeStamp() {
        return new Timestamp(new Date().getTime());
    }
}
