/*
 * Builds a TimeZone for an ID, either with no daylight saving or with a rule read from a
 * locale-specific resource bundle. The bundle maps a zone ID to a region name. Region-suffixed
 * keys then give month and weekday names, which calendarConstants turns into Calendar constants,
 * and numbers that convertInt parses with defaults. The first static block sets JDK_14; when it is
 * true, the rule is read but not applied.
 */
package com.jalvono.util;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * A utility to get a TimeZone with the matching daylight saving time rule.
 */
public final class TimeZoneUtil
{
	//
	// Class fields
	//
	static
	{
		String jdk = System.getProperty( "java.version" );
		// True when the java.version property starts with "1.4".
		JDK_14 = jdk.indexOf( "1.4" ) == 0;
	}

	static final boolean JDK_14;

	private static final String regionBaseName = "com.jalvono.util.ADateRegion";

	private static final int millisPerHour = 60 * 60 * 1000;

	private static final int millisPerMinute = 60 * 1000;

	private static final int millisPerSecond = 1000;

	/**
	 * Keys are upper-case English month and weekday names as written in the bundle; getTimeZone
	 * substitutes a default for any name not found here.
	 */
	static final Map calendarConstants;

	static
	{
		calendarConstants = new HashMap( 20 );
		calendarConstants.put( "JANUARY", new Integer( GregorianCalendar.JANUARY ) );
		calendarConstants.put( "FEBRUARY", new Integer( GregorianCalendar.FEBRUARY ) );
		calendarConstants.put( "MARCH", new Integer( GregorianCalendar.MARCH ) );
		calendarConstants.put( "APRIL", new Integer( GregorianCalendar.APRIL ) );
		calendarConstants.put( "MAY", new Integer( GregorianCalendar.MAY ) );
		calendarConstants.put( "JUNE", new Integer( GregorianCalendar.JUNE ) );
		calendarConstants.put( "JULY", new Integer( GregorianCalendar.JULY ) );
		calendarConstants.put( "AUGUST", new Integer( GregorianCalendar.AUGUST ) );
		calendarConstants.put( "SEPTEMBER", new Integer( GregorianCalendar.SEPTEMBER ) );
		calendarConstants.put( "OCTOBER", new Integer( GregorianCalendar.OCTOBER ) );
		calendarConstants.put( "NOVEMBER", new Integer( GregorianCalendar.NOVEMBER ) );
		calendarConstants.put( "DECEMBER", new Integer( GregorianCalendar.DECEMBER ) );
		calendarConstants.put( "SUNDAY", new Integer( GregorianCalendar.SUNDAY ) );
		calendarConstants.put( "MONDAY", new Integer( GregorianCalendar.MONDAY ) );
		calendarConstants.put( "TUESDAY", new Integer( GregorianCalendar.TUESDAY ) );
		calendarConstants.put( "WEDNESDAY", new Integer( GregorianCalendar.WEDNESDAY ) );
		calendarConstants.put( "THURSDAY", new Integer( GregorianCalendar.THURSDAY ) );
		calendarConstants.put( "FRIDAY", new Integer( GregorianCalendar.FRIDAY ) );
		calendarConstants.put( "SATURDAY", new Integer( GregorianCalendar.SATURDAY ) );
	}

	//
	// Methods
	//

	public static TimeZone getTimeZone( Locale locale, String timeZoneId, boolean useDayLightSavings )
	{
		if( timeZoneId == null || timeZoneId.length() <= 0 )
		{
			timeZoneId = TimeZone.getDefault().getID();
		}

		// An unrecognized ID makes TimeZone.getTimeZone return GMT.
		TimeZone timeZone = TimeZone.getTimeZone( timeZoneId );
		if( !useDayLightSavings )
		{
			// Keeps only the raw offset and ID, so the zone never shifts for daylight saving.
			return new SimpleTimeZone( timeZone.getRawOffset( ), timeZone.getID( ) );
		}

		ResourceBundle regionBundle = null;
		String timeZoneRegion = null;
		try
		{
			regionBundle = ResourceBundle.getBundle( regionBaseName, locale );
			timeZoneRegion = regionBundle.getString( timeZoneId );
		}
		catch( MissingResourceException e )
		{
			// A missing bundle or no entry for this ID falls back to the zone's own rules.
			return timeZone;
		}

		if( timeZoneRegion != null && timeZoneRegion.length() > 0 )
		{
			// These getString calls are outside the try, so a region must define all eight
			// suffixed keys or MissingResourceException propagates.
			String startMonthStr = regionBundle.getString( timeZoneRegion + "_StartMonth" );
			Integer value = (Integer) calendarConstants.get( startMonthStr );
			int startMonth = value == null ? GregorianCalendar.APRIL : value.intValue();

			String endMonthStr = regionBundle.getString( timeZoneRegion + "_endMonth" );
			value = (Integer) calendarConstants.get( endMonthStr );
			int endMonth = value == null ? GregorianCalendar.OCTOBER : value.intValue();

			// In SimpleTimeZone, 1 means the first and -1 the last such weekday of the month; with
			// every default the rule runs from the first Sunday in April to the last Sunday in
			// October, switching at 2 o'clock.
			int startDayOfWeekInMonth = convertInt( regionBundle.getString( timeZoneRegion + "_startDayOfWeekInMonth" ),
					1 );
			int endDayOfWeekInMonth = convertInt( regionBundle.getString( timeZoneRegion + "_endDayOfWeekInMonth" ), -1 );

			String startDayOfWeekStr = regionBundle.getString( timeZoneRegion + "_startdayOfWeek" );
			value = (Integer) calendarConstants.get( startDayOfWeekStr );
			int startDayOfWeek = value == null ? GregorianCalendar.SUNDAY : value.intValue();
			String endDayOfWeekStr = regionBundle.getString( timeZoneRegion + "_enddayOfWeek" );
			value = (Integer) calendarConstants.get( endDayOfWeekStr );
			int endDayOfWeek = value == null ? GregorianCalendar.SUNDAY : value.intValue();

			// Hours are scaled to milliseconds, so 2 becomes 7,200,000.
			int startTime = convertInt( regionBundle.getString( timeZoneRegion + "_startTime" ), 2 );
			int endTime = convertInt( regionBundle.getString( timeZoneRegion + "_endTime" ), 2 );
			if( !JDK_14 )
			{
				timeZone = new SimpleTimeZone( timeZone.getRawOffset( ), timeZone.getID( ), startMonth,
						startDayOfWeekInMonth, startDayOfWeek, startTime * millisPerHour, endMonth,
						endDayOfWeekInMonth, endDayOfWeek, endTime * millisPerHour );
			}
		}
		return timeZone;
	}

	/**
	 * Null or non-numeric text gives defaultValue: "3" gives 3, "x" gives defaultValue.
	 */
	public static int convertInt( String value, int defaultValue )
	{
		if( value == null )
		{
			return defaultValue;
		}

		try
		{
			return Integer.parseInt( value );
		}
		catch( NumberFormatException e )
		{
			return defaultValue;
		}
	}
}
