/*
 * Converts recurrence settings between lists of numbers and int bitmasks, and builds DayPosition
 * and Duration values from them. Weekday n (1 to 7) maps to bit n-1, month day d (1 to 31) maps to
 * bit d-1 with -1 mapped to the sign bit, and month m (0 to 11) maps to bit m. Each encoder is
 * paired with a decoder that walks the same bits in ascending order and goes through
 * arrayList2IntArray, so decoders return an empty array, never null, when no bit is set.
 */
package com.jalvono.common.client.eventmgr;

import java.util.ArrayList;

public class RecurrenceMasker implements ICalendarConstants{
	//bit sequence of each months
	private static final int JANUALY_BIT_POSITION = 0;
	private static final int FEBRUARY_BIT_POSITION = 1;
	
	private static final int MARCH_BIT_POSITION = 2;
	private static final int APRIL_BIT_POSITION = 3;
	private static final int MAY_BIT_POSITION = 4;
	private static final int JUNE_BIT_POSITION = 5;
	
	private static final int JULY_BIT_POSITION = 6;
	private static final int AUGUST_BIT_POSITION = 7;
	private static final int SEPTEMBER_BIT_POSITION = 8;
	
	private static final int OCTOBER_BIT_POSITION = 9;
	private static final int NOVEMVER_BIT_POSITION = 10;
	private static final int DECEMBER_BIT_POSITION = 11;
	
	
	/**
	 * Tests bits 0 to 6 only and reports bit i as day i+1, ascending; for example mask 0x41 gives
	 * {1, 7}, and any higher bits are ignored.
	 */
	public static int[] getWeekDays(int mask){
		ArrayList days = new ArrayList();
		int dayOfWeek = 1;
		
		for(int i = 0 ; i <= 6; i++){
			if((mask & dayOfWeek) != 0){
				days.add( new Integer((i+1)));
			}
			dayOfWeek = dayOfWeek<<1;
		}
		return arrayList2IntArray(days);
	}
	
	/**
	 * Gathers getDayOfWeek from each position and delegates to the int[] overload, so the week
	 * numbers carried by the positions take no part in the mask; null or empty input gives 0.
	 */
	public static int getWeekDaysMask(DayPosition[] dayPositions){
		int returnValue = 0;
		if(dayPositions == null || dayPositions.length == 0){
			return returnValue;
		}
		
		ArrayList list = new ArrayList();
		
		for(int i =0; i < dayPositions.length; i++){
			list.add( new Integer(dayPositions[i].getDayOfWeek()));
		}
		returnValue = getWeekDaysMask( arrayList2IntArray(list));
		return returnValue;
	}
	
	/**
	 * Bits are added rather than OR-ed, so a day listed twice adds its bit twice; for example {2,
	 * 2} gives 2 + 2 = 4, the bit of day 3.
	 */
	public static int getWeekDaysMask(int[] weekDays){
		int returnValue = 0;
		if(weekDays == null || weekDays.length == 0 ){
			return returnValue;
		}
		
		int len = weekDays.length;
		
		for(int i =0; i < len; i++){
			returnValue += getPowerValue( weekDays[i] - 1);
		}
		return returnValue;
	}
	
	/**
	 * Returns 2 to the power position as an int; for positions 0 to 30 the power of two is exactly
	 * representable as a float, so the rounding gives the exact bit value, e.g. 5 gives 32.
	 */
	private static int getPowerValue(int position){
		double mask = Math.pow( 2, position);
		float next = (float)mask;
		return Math.round(next);
	}

	/**
	 * The sign bit is checked before the loop, so -1 always comes first; for example 0x80000005
	 * gives {-1, 1, 3}, and the loop itself covers bits 0 to 30.
	 */
	public static int[] getMonthDays(int mask){
		ArrayList list = new ArrayList();
		int dayOfMonth = 1;
		
		if( (0x80000000 & mask) != 0){
			list.add( new Integer( -1));
		}
		
		for(int i = 0 ; i < 31; i++){
			if((mask & dayOfMonth) != 0){
				list.add( new Integer((i+1)));
			}
			dayOfMonth = dayOfMonth << 1;
		}
		
		return arrayList2IntArray(list);
	}

	/**
	 * A -1 entry adds 0x80000000, which sets the sign bit on top of the other day bits; for
	 * example {1, -1} gives 1 + 0x80000000 = 0x80000001.
	 */
	public static int getMonthDaysMask(int monthDays[])
	{
		int returnValue;
		returnValue = 0;
		if(monthDays == null || monthDays.length == 0)
			return returnValue;
		int len = monthDays.length;
		for(int i = 0; i < len; i++)
			if(monthDays[i] == -1)
				returnValue += 0x80000000;
			else
				returnValue += getPowerValue(monthDays[i] - 1);

		return returnValue;
	}

	/**
	 * Months are zero-based here, so unlike the weekday and month-day encoders no 1 is subtracted;
	 * {0, 2} gives 1 + 4 = 5.
	 */
	public static int getMonthsMask(int months[])
	{
		int returnValue;
		returnValue = 0;
		if(months == null || months.length == 0)
			return returnValue;
		int len = months.length;
		for(int i = 0; i < len; i++)
			returnValue += getPowerValue(months[i]);

		return returnValue;
	}

	/**
	 * Inverse of getMonthsMask over bits 0 to 11, returning zero-based months; mask 5 gives {0,
	 * 2}.
	 */
	public static int[] getMonths(int mask)
	{
		ArrayList list;
		int dayOfMonth;
		list = new ArrayList();
		dayOfMonth = 1;
		for(int i = 0; i < 12; i++)
		{
			if((mask & dayOfMonth) != 0)
				list.add(new Integer(i));
			dayOfMonth <<= 1;
		}

		return arrayList2IntArray(list);
	}

	/**
	 * Builds one DayPosition per weekday set in the mask, all sharing the same weekNo, passing the
	 * weekday first and the week number second; an empty mask yields an empty array.
	 */
	public static DayPosition[] getDayPositions(int weekNo, int weekdaysMask){
		ArrayList list = new ArrayList();
		int []dayOfWeeks = getWeekDays(weekdaysMask);
		DayPosition dayPosition = null;
		for(int i =0; i < dayOfWeeks.length; i++){
			dayPosition = new DayPosition(dayOfWeeks[i] ,weekNo);
			list.add( dayPosition);
		}
		return (DayPosition[])list.toArray( new DayPosition[0]);
	}
	
	/**
	 * MONDAY to FRIDAY resolve to this class's constants 2 to 6, each paired with 0 as the second
	 * constructor argument.
	 */
	public static DayPosition []getWeekDays(){
		return new DayPosition[] { 
					new DayPosition( MONDAY, 0),
					new DayPosition( TUESDAY, 0),
					new DayPosition( WEDNESDAY, 0),
					new DayPosition( THURSDAY, 0),
					new DayPosition( FRIDAY, 0),
					};
	}
	
	/**
	 * Splits a millisecond count into whole hours, minutes and seconds, dropping leftover
	 * milliseconds and passing 0 as the first Duration argument; for example 3,723,500 ms gives 1
	 * hour, 2 minutes, 3 seconds.
	 */
	public static Duration getDuration(long timePart){
		int hours = (int)timePart/(60*60*1000);
		int minutes = (int)(timePart - hours * (60*60*1000)) / (60*1000);
		int seconds =  (int) (timePart - hours*(60*60*1000) - minutes*(60*1000))/1000 ; 
		return new Duration(0, hours, minutes, seconds);
	}
	
	/**
	 * Each element must be an Integer or the cast throws ClassCastException; a null or empty list
	 * gives a new empty array.
	 */
	public static int[] arrayList2IntArray( ArrayList list){
		int [] intArray = null;
		if(list == null || list.size() == 0){
			intArray = new int[0];
		}else{
			intArray = new int[list.size()];
			for(int i = 0; i < list.size(); i++){
				intArray[i] = ((Integer)(list.get(i))).intValue();
			}
		}
		return intArray;
	}
	
	public static void main(String[] args)
	{
	}
	
	//months of year constants 
	private static final int[] MONTHS_OF_YEAR = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

	/**
	 * Each month mask equals 1 shifted left by the zero-based month number, the same value
	 * getMonthsMask produces for that month.
	 */
	private static final int JANUALY_MASK = 0x01;
	private static final int FEBRUARY_MASK = 0x02;
	
	private static final int MARCH_MASK = 0x04;
	private static final int APRIL_MASK = 0x08;
	private static final int MAY_MASK = 0x10;
	private static final int JUNE_MASK = 0x20;
	
	private static final int JULY_MASK = 0x40;
	private static final int AUGUST_MASK = 0x80;
	private static final int SEPTEMBER_MASK = 0x100;
	
	private static final int OCTOBER_MASK = 0x200;
	private static final int NOVEMVER_MASK = 0x400;
	private static final int DECEMBER_MASK = 0x800;
	
	/** Sunday 等于周几的天数 */
	public static final int SUNDAY=1;
	/** Monday 等于周几的天数 */
	public static final int MONDAY=2;
	/** Tuesday 等于周几的天数 */
	public static final int TUESDAY=3;
	/** Wednesday 等于周几的天数 */
	public static final int WEDNESDAY=4;
	/** Thursday 等于周几的天数 */
	public static final int THURSDAY=5;
	/** Friday 等于周几的天数 */
	public static final int FRIDAY=6;
	/** Saturday 等于周几的天数 */
	public static final int SATURDAY=7;
	/** WEEKDAYS */
	private static final int[] DAYS_OF_WEEK = {SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY};
	
	//bit sequence of each week days
	private static final int SUNDAY_BIT_POSITION = 0;
	/**
	 * Each weekday bit position is its day constant minus one, matching the shift used by
	 * getWeekDays and getWeekDaysMask.
	 */
	private static final int MONDAY_BIT_POSITION = 1;
	private static final int TUESDAY_BIT_POSITION = 2;
	private static final int WEDNESDAY_BIT_POSITION = 3;
	private static final int THURSDAY_BIT_POSITION = 4;
	private static final int FRIDAY_BIT_POSITION = 5;
	private static final int SATURDAY_BIT_POSITION = 6;
	
	//bit patterns of week days
	private static final int SUNDAY_MASK = 0x01;
	private static final int MONDAY_MASK = 0x02;
	
	private static final int TUESDAY_MASK = 0x04;
	private static final int WEDNESDAY_MASK = 0x08;
	private static final int THURSDAY_MASK = 0x10;
	private static final int FRIDAY_MASK = 0x20;
	
	private static final int SATURDAY_MASK = 0x40;

	//days of month bit sequences
	public static final int MONTH_1_BIT_POSITION = 0;
	public static final int MONTH_2_BIT_POSITION =1;
	public static final int MONTH_3_BIT_POSITION =2;
	public static final int MONTH_4_BIT_POSITION =3;
	public static final int MONTH_5_BIT_POSITION =4;
	public static final int MONTH_6_BIT_POSITION =5;
	public static final int MONTH_7_BIT_POSITION =6;
	public static final int MONTH_8_BIT_POSITION =7;
	public static final int MONTH_9_BIT_POSITION =8;
	public static final int MONTH_10_BIT_POSITION =9;
	public static final int MONTH_11_BIT_POSITION =10;
	public static final int MONTH_12_BIT_POSITION =11;
	public static final int MONTH_13_BIT_POSITION =12;
	public static final int MONTH_14_BIT_POSITION =13;
	public static final int MONTH_15_BIT_POSITION =14;
	public static final int MONTH_16_BIT_POSITION =15;
	public static final int MONTH_17_BIT_POSITION =16;
	public static final int MONTH_18_BIT_POSITION =17;
	public static final int MONTH_19_BIT_POSITION =18;
	public static final int MONTH_20_BIT_POSITION =19;
	public static final int MONTH_21_BIT_POSITION =20;
	public static final int MONTH_22_BIT_POSITION =21;
	public static final int MONTH_23_BIT_POSITION =22;
	public static final int MONTH_24_BIT_POSITION =23;
	public static final int MONTH_25_BIT_POSITION =24;
	public static final int MONTH_26_BIT_POSITION =25;
	public static final int MONTH_27_BIT_POSITION =26;
	public static final int MONTH_28_BIT_POSITION =27;
	public static final int MONTH_29_BIT_POSITION =28;
	public static final int MONTH_30_BIT_POSITION =29;
	public static final int MONTH_31_BIT_POSITION =30;
	/**
	 * Bit 31 is the int sign bit, which is why getMonthDays tests it separately from the
	 * 31-iteration loop.
	 */
	public static final int MONTH_LAST_BIT_POSITION =31;
	
	//bit patterns of days of month
	
	public static final int MONTH_1_MASK  =0x00000001;
	public static final int MONTH_2_MASK  =0x00000002;
	public static final int MONTH_3_MASK  =0x00000004;
	public static final int MONTH_4_MASK  =0x00000008;
	public static final int MONTH_5_MASK  =0x00000010;
	public static final int MONTH_6_MASK  =0x00000020;
	public static final int MONTH_7_MASK  =0x00000040;
	public static final int MONTH_8_MASK  =0x00000080;
	public static final int MONTH_9_MASK  =0x00000100;
	public static final int MONTH_10_MASK =0x00000200;
	public static final int MONTH_11_MASK =0x00000400;
	public static final int MONTH_12_MASK =0x00000800;
	public static final int MONTH_13_MASK =0x00001000;
	public static final int MONTH_14_MASK =0x00002000;
	public static final int MONTH_15_MASK =0x00004000;
	public static final int MONTH_16_MASK  =0x00008000;
	public static final int MONTH_17_MASK  =0x00010000;
	public static final int MONTH_18_MASK  =0x00020000;
	public static final int MONTH_19_MASK  =0x00040000;
	public static final int MONTH_20_MASK  =0x00080000;
	public static final int MONTH_21_MASK =0x00100000;
	public static final int MONTH_22_MASK =0x00200000;
	public static final int MONTH_23_MASK =0x00400000;
	public static final int MONTH_24_MASK =0x00800000;
	public static final int MONTH_25_MASK =0x01000000;
	public static final int MONTH_26_MASK =0x02000000;
	public static final int MONTH_27_MASK =0x04000000;
	public static final int MONTH_28_MASK =0x08000000;
	public static final int MONTH_29_MASK =0x10000000;
	public static final int MONTH_30_MASK =0x20000000;
	public static final int MONTH_31_MASK =0x40000000;
	/**
	 * Same value that getMonthDaysMask adds for a MONTH_LAST_DAY (-1) entry and that getMonthDays
	 * decodes back to -1.
	 */
	public static final int MONTH_LAST_MASK =0x80000000;
	//days
	
	public final static int MONTH_LAST_DAY = -1;
}
