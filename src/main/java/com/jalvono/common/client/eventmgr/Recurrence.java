package com.jalvono.common.client.eventmgr;

import com.jalvono.util.event.CalendarUtil;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Describes when a scheduled event repeats: start time, duration, type,
 * interval, end time and the optional BYxxx criteria.
 */
public class Recurrence implements ICalendarConstants, Serializable {
	private static final long serialVersionUID = 3369160131657687043L;

	// Debug
	private boolean m_debug = false;

	// Logger
	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(Recurrence.class.getName());

	// Recurrence types
	public static final int MINUTELY = 60;
	public static final int HOURLY = 24;
	public static final int DAILY = 1;
	public static final int WEEKLY = 7;
	public static final int MONTHLY = 31;
	public static final int YEARLY = 365;
	public static final int NO_RECURRENCE = -1;

	// Data fields
	protected int m_ID = 0;
	protected Calendar m_startTime;
	protected Duration m_duration = new Duration(0, 0, 0, 0);
	protected int m_type;
	protected int m_interval;
	protected int m_occurrence = 0;
	protected Calendar m_endTime;
	protected DayPosition[] m_byDay;
	protected int[] m_byMonthDay;
	protected int[] m_byYearDay;
	protected int[] m_byWeekNo;
	protected int[] m_byMonth;

	// Various managed fields
	private TimeZone m_timeZone = CalendarUtil.getTimeZone();

	private static int DEFAULT_MINIMAL_DAYS_OF_FIRST_WEEK = 4;

	private boolean isNeverRunAgain = false;

	/*
	 * Look-back window of the recurrence.
	 */
	private long lookbackWindow = 0;

	/**
	 * Construct a Recurrency object with the given type
	 * 
	 * @param type
	 *            The type for the recurrency
	 */
	public Recurrence(int type) {
		// A null start becomes the epoch via setStartTime.
		this(null, new Duration(), type);
	}

	/**
	 * Construct a recurrency by it's start date
	 * 
	 * @param start
	 *            The start date
	 */
	public Recurrence(Calendar start, Duration period) {
		this(start, period, NO_RECURRENCE);
	}

	/**
	 * Construction
	 * 
	 * @param startTime
	 *            The start time
	 * @param endTime
	 *            The End time
	 * @param period
	 *            The Duration
	 */
	public Recurrence(Calendar startTime, Calendar endTime, Duration period) {
		m_startTime = startTime;
		m_endTime = endTime;
		m_duration = period;
		m_interval = 1;
	}

	/**
	 * Construction
	 * 
	 * @param start
	 *            The start date for the recurrency
	 * @param dur
	 *            The duration of the recurrency
	 * @param intType
	 *            The type of the recurrency
	 */
	public Recurrence(Calendar start, Duration dur, int intType) {
		setStartTime(start);
		// The duration is copied, so later changes to the caller's object do not affect this
		// recurrence.
		m_duration = (Duration) dur.clone();
		m_type = intType;
		// Interval 1 means every period. getRecurrenceCount results are taken modulo this value.
		m_interval = 1;
	}

	public Recurrence(Calendar startTime, Calendar endTime, Duration period,
			int intType) {
		m_startTime = startTime;
		m_endTime = endTime;
		m_duration = period;
		m_type = intType;
		m_interval = 1;
	}

	/**
	 * Get the ID of the recurrency
	 * 
	 * @return The ID of the recurrency
	 */
	public int getID() {
		return m_ID;
	}

	/**
	 * Set the ID of the recurrency
	 * 
	 * @param ID
	 *            The ID of the recurrency
	 */
	public void setID(int ID) {
		m_ID = ID;
	}

	/**
	 * Get the start time of the recurrency
	 * 
	 * @return The start time of the recurrency
	 */
	public Calendar getStartTime() {
		return (Calendar) m_startTime.clone();
	}

	/**
	 * Get Look-back window of the recurrence.
	 * 
	 * @return
	 */
	public long getLookbackWindow() {
		return lookbackWindow;
	}

	/**
	 * Set look-back window of the recurrence.
	 * 
	 * @param lookbackWindow
	 */
	public void setLookbackWindow(long lookbackWindow) {
		// Milliseconds. getPreviousStartTime adds this directly to epoch times.
		this.lookbackWindow = lookbackWindow;
	}

	/**
	 * Set the start time of the recurrency
	 * 
	 * @param start
	 *            The Start time for the recurrency
	 */
	public void setStartTime(Calendar start) {
		int oldStart;
		if (m_startTime != null) {
			oldStart = m_startTime.getFirstDayOfWeek();
		} else {
			oldStart = Calendar.MONDAY;
		}

		// A null start becomes the epoch in the recurrence time zone, so m_startTime is never null
		// after this.
		if (start == null) {
			m_startTime = new GregorianCalendar(m_timeZone);
			m_startTime.setTime(new Date(0));
		} else {
			m_startTime = (Calendar) start.clone();
			// Clearing the zone fields before setTimeZone keeps the wall-clock fields and
			// reinterprets them in the recurrence time zone, instead of keeping the same instant.
			m_startTime.clear(Calendar.ZONE_OFFSET);
			m_startTime.clear(Calendar.DST_OFFSET);
			m_startTime.setTimeZone(m_timeZone);
		}
		// Four minimal days gives ISO-style week numbering, where week 1 is the first week with at
		// least four days. Candidates get the same setting so that WEEK_OF_YEAR agrees.
		m_startTime.setMinimalDaysInFirstWeek(DEFAULT_MINIMAL_DAYS_OF_FIRST_WEEK);
		// The first day of week survives a new start time. It is taken from the previous start, or
		// is Monday when there was none.
		m_startTime.setFirstDayOfWeek(oldStart);
	}

	/**
	 * Get the duration of the recurrency
	 * 
	 * @return The duration of the recurrency
	 */
	public Duration getDuration() {
		return (Duration) m_duration.clone();
	}

	/**
	 * Set the duration of the recurrency
	 * 
	 * @param d
	 *            The duration of the recurrency
	 */
	public void setDuration(Duration d) {
		m_duration = (Duration) d.clone();
	}

	/**
	 * Get the end of the first occurrence (start time plus duration)
	 * 
	 * @return The end of the first occurrence
	 */
	public Calendar getNextOccurDate() {
		// First occurrence end in ms. For example, a start at 10:00 with a 90-minute duration
		// gives 11:30.
		Calendar tempEnd = (Calendar) m_startTime.clone();
		tempEnd
				.setTime(new Date(m_startTime.getTime().getTime()
						+ m_duration.getDuration()));
		return tempEnd;
	}

	/**
	 * Set the duration so that the first occurrence ends at the given time
	 * 
	 * @param end
	 *            The end time of the first occurrence
	 */
	public void setNextOccurDate(Calendar end) {
		Calendar tempEnd = (Calendar) end.clone();
		tempEnd.clear(Calendar.ZONE_OFFSET);
		tempEnd.clear(Calendar.DST_OFFSET);
		tempEnd.setTimeZone(m_timeZone);
		// The duration becomes end minus start in milliseconds, with end read in the recurrence
		// time zone.
		m_duration.setDuration(tempEnd.getTime().getTime()
				- m_startTime.getTime().getTime());
	}

	/**
	 * Get the type of the recurrency
	 * 
	 * @return The type of the recurrency
	 */
	public int getType() {
		return m_type;
	}

	/**
	 * Set the type of the recurrency
	 * 
	 * @param intType
	 *            The type of the recurrency
	 */
	public void setType(int intType) {
		// Only the seven type constants are accepted.
		if (intType == DAILY || intType == WEEKLY || intType == MINUTELY
				|| intType == HOURLY || intType == MONTHLY
				|| intType == YEARLY || intType == NO_RECURRENCE) {
			m_type = intType;
		} else {
			throw new IllegalArgumentException("Invalid type");
		}
	}

	/**
	 * Get the interval of the recurrency
	 * 
	 * @return The interval of the recurrency
	 */
	public int getInterval() {
		return m_interval;
	}

	/**
	 * Set the interval of the recurrency
	 * 
	 * @param intr
	 *            The interval of the recurrency
	 */
	public void setInterval(int intr) {
		m_interval = intr;
	}

	/**
	 * Get the number of occurrences
	 * 
	 * @return The number of the occurrencies
	 */
	public int getOccurrence() {
		return m_occurrence;
	}

	/**
	 * Set the number of occurrences for the recurrency
	 * 
	 * @param occur
	 *            The number of occurrences
	 */
	public void setOccurrence(int occur) {
		m_occurrence = occur;
	}

	/**
	 * Get the end time of the recurrency
	 * 
	 * @return The end time of the recurrency
	 */
	public Calendar getEndTime() {
		return m_endTime != null ? (Calendar) m_endTime.clone() : null;
	}

	/**
	 * Set the end time of the recurrency
	 * 
	 * @param u
	 *            The end time of the recurrency
	 */
	public void setEndTime(Calendar u) {
		if (u == null) {
			m_endTime = null;
		} else {
			m_endTime = (Calendar) u.clone();
			// The end time keeps its wall-clock fields and is reinterpreted in the recurrence
			// zone, in the same way as the start time.
			m_endTime.clear(Calendar.ZONE_OFFSET);
			m_endTime.clear(Calendar.DST_OFFSET);
			m_endTime.setTimeZone(m_timeZone);
		}
	}

	/**
	 * Get the start day of the week
	 * 
	 * @return the start of a week
	 */

	public int getWeekStart() {
		return m_startTime.getFirstDayOfWeek();
	}

	/**
	 * Set the start day of the week
	 * 
	 * @param weekstart
	 *            The weekstart
	 */
	public void setWeekStart(int weekstart) {
		m_startTime.setFirstDayOfWeek(weekstart);
	}

	/**
	 * Get the ByDay
	 * 
	 * @return ByDay
	 */
	public DayPosition[] getByDay() {
		if (m_byDay == null) {
			return null;
		}
		DayPosition[] b = new DayPosition[m_byDay.length];
		for (int i = 0; i < m_byDay.length; ++i) {
			b[i] = (DayPosition) m_byDay[i].clone();
		}
		return b;
	}

	/**
	 * Set the ByDay
	 * 
	 * @param b
	 *            The byDay
	 */
	public void setByDay(DayPosition[] b) {
		if (b == null) {
			m_byDay = null;
			return;
		}
		m_byDay = new DayPosition[b.length];
		for (int i = 0; i < b.length; ++i) {
			m_byDay[i] = (DayPosition) b[i].clone();
		}
	}

	/**
	 * Get the ByMonthDay
	 * 
	 * @return ByMonthDay
	 */
	public int[] getByMonthDay() {
		if (m_byMonthDay == null) {
			return null;
		}
		int[] b = new int[m_byMonthDay.length];
		System.arraycopy(m_byMonthDay, 0, b, 0, m_byMonthDay.length);
		return b;
	}

	/**
	 * Set the ByMonthDay
	 * 
	 * @param b
	 *            The ByMonthDay
	 */
	public void setByMonthDay(int[] b) {
		if (b == null) {
			m_byMonthDay = null;
			return;
		}
		m_byMonthDay = new int[b.length];
		System.arraycopy(b, 0, m_byMonthDay, 0, b.length);
	}

	/**
	 * Get the ByYearDay
	 * 
	 * @exclude
	 * @return integer array containing ByYearDay
	 */
	public int[] getByYearDay() {
		if (m_byYearDay == null) {
			return null;
		}
		int[] b = new int[m_byYearDay.length];
		System.arraycopy(m_byYearDay, 0, b, 0, m_byYearDay.length);
		return b;
	}

	/**
	 * Set the ByYearDay
	 * 
	 * @exclude
	 * @param b
	 *            The ByYearDay
	 */
	public void setByYearDay(int[] b) {
		if (b == null) {
			m_byYearDay = null;
			return;
		}
		m_byYearDay = new int[b.length];
		System.arraycopy(b, 0, m_byYearDay, 0, b.length);
	}

	/**
	 * Get the ByWeekNo
	 * 
	 * @return The ByWeekNo
	 */
	public int[] getByWeekNo() {
		if (m_byWeekNo == null) {
			return null;
		}
		int[] b = new int[m_byWeekNo.length];
		System.arraycopy(m_byWeekNo, 0, b, 0, m_byWeekNo.length);
		return b;
	}

	/**
	 * Set the ByWeekNo
	 * 
	 * @param b
	 *            the ByWeekNo
	 */
	public void setByWeekNo(int[] b) {
		if (b == null) {
			m_byWeekNo = null;
			return;
		}
		m_byWeekNo = new int[b.length];
		System.arraycopy(b, 0, m_byWeekNo, 0, b.length);
	}

	/**
	 * Get the ByMonth
	 * 
	 * @return The ByMonth
	 */
	public int[] getByMonth() {
		if (m_byMonth == null) {
			return null;
		}
		int[] b = new int[m_byMonth.length];
		System.arraycopy(m_byMonth, 0, b, 0, m_byMonth.length);
		return b;
	}

	/**
	 * Set the ByMonth
	 * 
	 * @param b
	 *            The ByMonth
	 */
	public void setByMonth(int[] b) {
		if (b == null) {
			m_byMonth = null;
			return;
		}
		m_byMonth = new int[b.length];
		System.arraycopy(b, 0, m_byMonth, 0, b.length);
	}

	/*
	 * This calculates the recurrence type from the various datatype. These are
	 * the goals, in order: 1) MINUTELY if the type is MINUTELY 2) HOURLY if the
	 * type is HOURLY 3) DAILY if the type is daily or any of ByDay, ByMonthDay,
	 * ByYearDay is set 4) WEEKLY if ByWeekNo is set or type is weekly -- etc.
	 */
	protected int getRecurrenceType() {
		// ignore ByDay
		if (m_type == MINUTELY) {
			return MINUTELY;
		}
		if (m_type == HOURLY) {
			return HOURLY;
		}

		// check DAILY
		if (m_type == DAILY || m_byDay != null || m_byMonthDay != null
				|| m_byYearDay != null) {
			// The order sets precedence. MINUTELY and HOURLY ignore BY fields, and ByDay,
			// ByMonthDay or ByYearDay make any other type step day by day. For example, MONTHLY
			// with ByMonthDay aligns as DAILY.
			return DAILY;
		}

		// check WEEKLY
		if (m_type == WEEKLY || m_byWeekNo != null) {
			return WEEKLY;
		}

		// check MONTHLY
		if (m_type == MONTHLY || m_byMonth != null) {
			return MONTHLY;
		}

		// check YEARLY
		if (m_type == YEARLY) {
			return YEARLY;
		}

		// check NO_RECURRENCE
		if (m_type == NO_RECURRENCE) {
			return NO_RECURRENCE;
		}

		// Reached only when m_type holds a value other than the seven type constants, which
		// setType refuses but the constructors do not check.
		throw new IllegalStateException(
				"Internal error: Unknown type value");
	}

	/**
	 * Get the nearest recurrence of the current date, but previous of the
	 * specified date
	 * 
	 * @param current
	 *            the input date to be checked
	 * @return the previous recurrence before the current date
	 */
	public Calendar getPreviousStartTime(Calendar current) {
		return getPreviousStartTime(current, true);
	}

	public Calendar getPreviousStartTime(Calendar current, boolean debug) {
		Calendar myCurrent = (Calendar) current.clone();
		myCurrent.clear(Calendar.ZONE_OFFSET);
		myCurrent.clear(Calendar.DST_OFFSET);
		myCurrent.setTimeZone(this.getTimeZone());
		myCurrent.setMinimalDaysInFirstWeek(DEFAULT_MINIMAL_DAYS_OF_FIRST_WEEK);
		myCurrent.setFirstDayOfWeek(m_startTime.getFirstDayOfWeek());

		// current is first moved into the recurrence time zone with start's week settings, so that
		// comparisons and field alignment use the same rules as m_startTime.
		if (myCurrent.getTime().getTime() < m_startTime.getTime().getTime()) {
			LOG.debug("current < start");
			return null; // If current is less than startdate, return null.
		} else if (myCurrent.getTime().getTime() <= m_startTime.getTime()
				.getTime()
				+ this.lookbackWindow) {
			// Inside the start's look-back window the start itself is returned, without the
			// interval, end-time or BYxxx checks.
			LOG.debug("within duration of start");
			// If the current is in startdate's look-back window, then return
			// startdate.
			return (Calendar) m_startTime.clone(); // note: not in candidates

		} else {
			// For MINUTELY with ByDay, days are scanned backwards from current. On each matching
			// day the slots run from the start's time of day in steps of m_interval minutes, and
			// the last slot not after current is returned. That slot only counts if it falls
			// within lookbackWindow of current.
			if (isSpecialMinutely()) {
				Calendar curClone = (Calendar) myCurrent.clone();
				boolean isHasCandidation = false; 
				while (curClone.getTime().getTime() + this.lookbackWindow > myCurrent.getTime().getTime()) {
					if (matchesByDay(curClone)) {
						CalendarUtil.setTimePart(curClone,CalendarUtil.getTimePart(m_startTime));
						while (!isAfterEndTime(curClone)) {
							if (curClone.after(myCurrent)) {
								if(isHasCandidation) {
									// curClone has just passed current, so stepping back one
									// interval gives the last slot that is not after it.
									curClone.add(Calendar.MINUTE, -m_interval);
									return curClone;
								}
								//no candidate.
								return null;
							}
							// Records that at least one slot of this day lay inside the look-back
							// window. Without such a slot the day yields no result.
							if (curClone.getTime().getTime() + this.lookbackWindow > myCurrent.getTime().getTime()) {
								isHasCandidation = true;
							}
							curClone.add(Calendar.MINUTE, m_interval);
						}
						if(isHasCandidation) {
							curClone.add(Calendar.MINUTE, -m_interval);
							return curClone;
						}
					}
					// Moves to the previous day. The next matching day resets the time of day to
					// the start's before its slots are walked.
					curClone.add(Calendar.DATE, -1);
				} 
				return null; // No candidates. 	
			} else {
				// The current date is more than startdate or
				// more than startdate's look-back window time.
				Calendar candidate = reduceStartTime(myCurrent);
				// Check each candidate against actual criteria
				while (candidate.getTime().getTime() + this.lookbackWindow > myCurrent
						.getTime().getTime()) {
					// A candidate qualifies only if it began less than lookbackWindow ms before
					// current. reduceStartTime never moves a candidate past current, so older
					// aligned times fall out of this loop.
					if (isCandidateInRecurrence(candidate, debug)) { 
						return candidate;
					}

					// Update candidate. We immediately reduce, because the check is for next, not this, start time.
					candidate.add(Calendar.SECOND, -1);
					if (candidate.getTime().getTime() < m_startTime.getTime()
							.getTime()) {
						LOG.debug("No candidates after startTime");
						return null; // No candidates before the schedule start time.
					}
					// The reduced candidate has to stay at or after the start time; the check
					// above returns null before that can be violated.
					candidate = reduceStartTime(candidate);
				} // no more times
				LOG.debug("No matching candidates");
			}
		}

		return null;
	}

	/**
	 * The checks run in this order: end time, interval, occurrence limit, then all BYxxx criteria.
	 * The first one that fails decides the result.
	 */
	protected boolean isCandidateInRecurrence(Calendar candidate, boolean debug) {
		// This stores the flag that matchesByMonthDay and the other match methods read to decide
		// whether to log a mismatch.
		this.m_debug = debug;
		// The goal is to make sure that it is a completely valid candidate,
		// not just before next one, etc.
		// if there is an end time, check it
		if (m_endTime != null
				&& candidate.getTime().getTime() > this.m_endTime.getTime()
						.getTime()) {
			LOG.debug("after endTime");
			return false; // stop if beyond end time
		}

		// Check if this is a matching interval occurrency for MINUTELY and
		// HOURLY types.
		if ((getRecurrenceType() == MINUTELY || getRecurrenceType() == HOURLY)
				&& getRecurrenceCount(candidate) % m_interval == 0) {
			// If an occurrence is found and it satisfies the interval, it then means it
			// qualifies.
			// Thus, it is a match, right away.
			return true;
		} else if (getRecurrenceCount(candidate) % m_interval != 0) {
			// Check if the candidate start time is an multiple of the interval. If not,
			// means it is not an interval occurrency. It will not be a valid result, and
			// the result will fail at this point.
			LOG.debug("not an interval repetition");
			// Only reached for types other than MINUTELY and HOURLY. Those two return true above
			// as soon as the interval matches, skipping the occurrence limit and BYxxx checks.
			// With interval 2 on a daily recurrence starting Jan 1, Jan 3 (count 2) passes and Jan
			// 2 (count 1) fails.
			return false; // doesn't match interval
		}

		// The candidate start time satisfies the interval condition. However, due to the limitation 
		// of so many occurrences that its recurrence has, it never runs again from the current candidate. 
		// So it then means that all the occurrences are already found, and the caller is told so.
		if (m_occurrence > 0
				&& getRecurrenceCount(candidate) >= (m_occurrence)) { // occurrence
																		// limit
			isNeverRunAgain = true;
			LOG.debug("The recurrence will never run again, "
					+ "so the next run time is the last run time.");
			// With m_occurrence 5, counts 0..4 can match. Count 5 sets isNeverRunAgain, which
			// getNextStartTime reads to stop searching. A limit of 0 or less means no limit.
			return false;
		}
		
		// Each BY list that is null or empty matches every candidate, so only the lists that are
		// set restrict the result.
		if (matchesByDay(candidate) && matchesByMonthDay(candidate)
				&& matchesByYearDay(candidate) && matchesByWeekNo(candidate)
				&& matchesByMonth(candidate)) {
			// Reaching here, it is a matched time.
			LOG.debug("All checks succeeded");
			return true;
		}

		return false;
	}

	/**
	 * Decreases the start time by smallest units until it is not after
	 * current. For example, if startTime is 2003-05-13 12:13:14.15 on a
	 * monthly recurrency, and current is 2003-07-15 3:20:59.45, the result
	 * will be: 2003-07-13 12:13:14.15.
	 * 
	 * @param current
	 *            the current date
	 * @return start time <= the current date
	 */
	public Calendar reduceStartTime(Calendar current) {
		// The reduction only walks backwards from a time at or after the start.
		if (m_startTime.getTime().getTime() > current.getTime().getTime()) {
			throw new IllegalArgumentException("Current time before start time");
		}

		// need to determine what the recurrencey type is
		int recurrenceType = getRecurrenceType();

		// The candidate gets the recurrence zone and start's week settings, so fields such as
		// DAY_OF_WEEK are read under the same rules as m_startTime.
		Calendar candidate = (Calendar) current.clone();
		candidate.clear(Calendar.ZONE_OFFSET);
		candidate.clear(Calendar.DST_OFFSET);
		candidate.setTimeZone(this.m_timeZone);
		candidate.setMinimalDaysInFirstWeek(DEFAULT_MINIMAL_DAYS_OF_FIRST_WEEK);
		candidate.setFirstDayOfWeek(m_startTime.getFirstDayOfWeek());

		// go ahead and reduce by as it is needed due to consistent with
		// start time
		// recurrence is after first selected time, hence the goal is to
		// make sure "candidate" is -before- the first candidate, not after
		if (this.m_type == NO_RECURRENCE) {
			// reduce to start time
			candidate.setTime(m_startTime.getTime());
			// This tests m_type rather than the derived type, because getRecurrenceType would
			// report DAILY for a non-repeating event that has ByDay set.
			return candidate;
		} else if (recurrenceType == MINUTELY) {
			// reduce by seconds
			reduce_constant_length_field(Calendar.SECOND, m_startTime,
					candidate);
			return candidate; // all done already
		} else if (recurrenceType == HOURLY) {
			// reduce by minutes, then seconds
			reduce_constant_length_field(Calendar.SECOND, m_startTime,
					candidate);
			reduce_constant_length_field(Calendar.MINUTE, m_startTime,
					candidate);
			return candidate; // all done already
		} else {
			// reduce by seconds, minutes, hours
			reduce_constant_length_field(Calendar.SECOND, m_startTime,
					candidate);
			reduce_constant_length_field(Calendar.MINUTE, m_startTime,
					candidate);
			reduce_constant_length_field(Calendar.HOUR_OF_DAY, m_startTime,
					candidate);
		}

		// Only WEEKLY, MONTHLY and YEARLY align a day field. DAILY, including types that ByDay,
		// ByMonthDay or ByYearDay turn into DAILY, stops at time-of-day alignment, and the BY
		// filters then pick the days.
		switch (recurrenceType) {
		case WEEKLY:
			// reduce by days of the week
			reduce_constant_length_field(Calendar.DAY_OF_WEEK, m_startTime,
					candidate);
			// accept time as it is
			break;

		case MONTHLY:
			reduce_day_of_month(m_startTime, candidate);
			// at this point, verify non-day candidate components
			break;

		case YEARLY:
			reduce_day_of_year(m_startTime, candidate);
			break;

		default:
			// DAILY: time fields are already aligned
		}

		return candidate;
	}

	/**
	 * Moves the time fields of current forward to match the start time, then
	 * aligns the day part for weekly, monthly and yearly recurrences. The
	 * result may still be before current; callers check this.
	 * 
	 * @param current
	 *            the current date
	 * @return the aligned candidate
	 */
	private Calendar increaseStartTime(Calendar current) {
		// need to determine what the recurrencey type is
		int recurrenceType = getRecurrenceType();

		Calendar candidate = (Calendar) current.clone();
		candidate.clear(Calendar.ZONE_OFFSET);
		candidate.clear(Calendar.DST_OFFSET);
		candidate.setTimeZone(this.m_timeZone);
		candidate.setMinimalDaysInFirstWeek(DEFAULT_MINIMAL_DAYS_OF_FIRST_WEEK);
		candidate.setFirstDayOfWeek(m_startTime.getFirstDayOfWeek());

		// Seconds are aligned first, then minutes, then hours, because each add can carry into the
		// next larger field. For example, start 10:30:15 and current 09:45:50 give 09:46:15, then
		// 10:30:15, and the hour delta is then 0.
		increase_constant_length_field(Calendar.SECOND, m_startTime, candidate);
		if (recurrenceType != MINUTELY) {
			increase_constant_length_field(Calendar.MINUTE, m_startTime,
					candidate);
			if (recurrenceType != HOURLY) {
				increase_constant_length_field(Calendar.HOUR_OF_DAY,
						m_startTime, candidate);
			}
		}

		switch (recurrenceType) {
		case WEEKLY:
			increase_constant_length_field(Calendar.DAY_OF_WEEK, m_startTime,
					candidate);
			break;
		case MONTHLY:
			increase_day_of_month(m_startTime, candidate);
			break;
		case YEARLY:
			increase_day_of_year(m_startTime, candidate);
			break;
		default:
			break;
		}

		return candidate;
	}

	/**
	 * Get the next run time.
	 * 
	 * @param myCurrent
	 * 
	 * @return the next run time. If a series is expired, then return the end
	 *         time.
	 */
	public Calendar getNextStartTime(Calendar myCurrent) {

		// A non-repeating event always reports its start time, whatever the current time is.
		if (getType() == NO_RECURRENCE) {
			return getStartTime();
		}

		Calendar current = (Calendar) myCurrent.clone();

		// For MINUTELY with ByDay, this scans forward day by day. On each matching day, slots
		// start at the start's time of day and step by m_interval minutes until one lies after
		// myCurrent. The loop only ends by returning such a slot.
		if (isSpecialMinutely()) {
			Calendar curClone = (Calendar) myCurrent.clone();
			while (true) {
				if (matchesByDay(curClone)) {
					CalendarUtil.setTimePart(curClone,CalendarUtil.getTimePart(m_startTime));
					// When m_endTime is null, or its time of day is midnight, there is no daily
					// cutoff and slots are walked until one passes myCurrent.
					while (!isAfterEndTime(curClone)) {
						if (curClone.getTime().getTime() > myCurrent.getTime().getTime()) {
							return curClone;
						}
						curClone.add(Calendar.MINUTE, m_interval);
					}
				}
				curClone.add(Calendar.DAY_OF_MONTH, 1);
			}
		} else {
			// The loop keeps going while the candidate fails the recurrence checks or is still
			// before current. Each step adds one second and realigns, so a time that is already
			// aligned moves on to the next aligned time.
			Calendar nextStartTime = increaseStartTime(current);

			while (!isCandidateInRecurrence(nextStartTime, true)
					|| nextStartTime.before(current)) {

				if (m_endTime != null
						&& nextStartTime.getTime().getTime() > m_endTime
								.getTime().getTime()) {
					LOG.debug("after the end time.");
					// Once the search passes the end time, the end time is returned in place of a
					// run time.
					return m_endTime;
				}

				// The flag is set by isCandidateInRecurrence when the occurrence limit is reached.
				// It is reset here so that the next call starts clean, and the candidate that hit
				// the limit is returned.
				if (isNeverRunAgain) {
					isNeverRunAgain = false;
					break;
				}
				

				// Update the next start time from increment startDate, until
				// a matching one found.
				nextStartTime.add(Calendar.SECOND, 1);
				nextStartTime = increaseStartTime(nextStartTime);
			}

			return nextStartTime;
		}
	}

	/*******************************************************************************************
	 * STATIC stuff
	 */
	// ******************************************************************************

	// This finds the value in "candidate" by using the difference between
	// "start" and "candidate" for a field that is monotonically increasing with
	// a constant length period, such as seconds, minutes, hours, day of week.
	// Assumes that the difference between "start" and "candidate" in a field
	// must be less than a full period of the field.
	// Special case: == should work, and should return an == value.

	protected static void reduce_constant_length_field(int field,
			Calendar start, Calendar candidate) {
		// validate pre-conditions
		if (start.getMaximum(field) != start.getLeastMaximum(field)
				|| start.getMinimum(field) != start.getGreatestMinimum(field)) {
			// Fields whose maximum varies, such as DAY_OF_MONTH (28..31), are rejected because the
			// period length computed below has to be fixed.
			throw new IllegalArgumentException("Not a constant length field");
		}

		// Moves candidate back by less than one full period of a constant-length field so that the
		// field equals start's. For example, with SECOND (0..59, length 60), start at :14 and
		// candidate at :59 gives delta -45 and the candidate lands on :14 of the same minute.
		// Candidate at :10 gives delta 4, which becomes 4 - 60 = -56, so the candidate lands on
		// :14 of the previous minute. Equal values give delta 0 and leave it unchanged.
		int fieldLength = start.getMaximum(field) - start.getMinimum(field) + 1;
		int delta = start.get(field) - candidate.get(field);
		// Normalize delta to ... -fieldLength <= delta <= 0
		if (delta > 0) {
			delta -= fieldLength;
		}
		candidate.add(field, delta);
	}

	// We assume that difference between start and candidate is no more than a
	// month
	protected static void reduce_day_of_month(Calendar start, Calendar candidate) {
		// The backward delta is normalised by the length of the month before candidate. With start
		// day 13 and candidate June 10, delta 3 becomes 3 - 31 (May) = -28, which lands on May 13.
		Calendar tempCal = (Calendar) candidate.clone();
		tempCal.add(Calendar.MONTH, -1);
		int delta = start.get(Calendar.DAY_OF_MONTH)
				- candidate.get(Calendar.DAY_OF_MONTH);
		// Normalize delta to ... -fieldLength <= delta <= 0
		if (delta > 0) {
			delta -= tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		candidate.add(Calendar.DATE, delta);

		// clear up any accumulated error (Ex: if candidate = start, but I
		// screwed up it up adding by delta).
		while (start.get(Calendar.DAY_OF_MONTH) != candidate
				.get(Calendar.DAY_OF_MONTH)) {
			// start is always the most recent
			tempCal.add(Calendar.MONTH, -1);
			// Covers start days that the earlier month lacks. With start day 31 and candidate
			// March 10 of a common year, delta 21 - 28 (February) gives March 3. This loop then
			// subtracts 31 (January) and lands on January 31.
			candidate.add(Calendar.DATE, -tempCal
					.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
	}

	// We assume that difference between start and candidate is no more than a
	// year
	protected static void reduce_day_of_year(Calendar start, Calendar candidate) {
		// verify that the candidate is pointing at the right leap year

		// if candidate.month == start.month but day no ok then year of
		// candidate is off by one
		// if candidate.month is less (Jan==0), then year of candidate is off by
		// one
		// if candidate.month > start.month, accurate year
		if ((start.get(Calendar.MONTH) > candidate.get(Calendar.MONTH))
				|| (((start.get(Calendar.MONTH) == candidate
						.get(Calendar.MONTH)) && (start.get(Calendar.DATE) > candidate
						.get(Calendar.DATE))))) {
			// candidate wrong year
			candidate.add(Calendar.YEAR, -1);
		}
		// Match day of year
		candidate.set(Calendar.MONTH, start.get(Calendar.MONTH));
		// Setting month and date can roll over when the day does not exist. For example, Feb 29 in
		// a common year becomes Mar 1, which the loop below detects.
		candidate.set(Calendar.DATE, start.get(Calendar.DATE));
		// Steps back one year at a time until the start's month and day exist. A Feb 29 start with
		// candidate 2006-05-01 tries 2006 and 2005 and settles on 2004-02-29.
		while ((start.get(Calendar.MONTH) != candidate.get(Calendar.MONTH))
				|| (start.get(Calendar.DATE) != candidate.get(Calendar.DATE))) {
			// got the wrong year, try moving back one year until it works
			candidate.add(Calendar.YEAR, -1);
			candidate.set(Calendar.MONTH, start.get(Calendar.MONTH));
			candidate.set(Calendar.DATE, start.get(Calendar.DATE));
		}
		return;
	}

	/*
	 * Counterpart of reduce_constant_length_field: moves "candidate" forward
	 * by less than a full period of a constant length field (seconds, minutes,
	 * hours, day of week) so that the field matches "start". Special case:
	 * "==" should work, and should return an "==" value.
	 */
	protected static void increase_constant_length_field(int field,
			Calendar start, Calendar candidate) {
		// validate pre-conditions
		if (start.getMaximum(field) != start.getLeastMaximum(field)
				|| start.getMinimum(field) != start.getGreatestMinimum(field)) {
			throw new IllegalArgumentException("Not a constant length field");
		}

		// Mirror of the reduce version: delta is kept in 0..length-1. With SECOND, start at :14
		// and candidate at :20 gives -6 + 60 = 54, so the candidate moves to :14 of the next
		// minute.
		int fieldLength = start.getMaximum(field) - start.getMinimum(field) + 1;
		int delta = start.get(field) - candidate.get(field);
		if (delta < 0) {
			// Add a full cycle to convert negative delta to positive
			delta += fieldLength;
		}
		candidate.add(field, delta);
	}

	/*
	 * This finds the value in "candidate" by using the difference between
	 * "start" and "candidate" for a field that cycles consistently in the
	 * increasing direction for the same index of the same object. For example,
	 * day of year and day of month in successive years. This assumes that the
	 * value of a subfield being out of bounds will roll into the next larger
	 * value field.
	 * 
	 * Special case: "==" should work, and should return an "==" value. Most of
	 * this code is a good example of a bitch-and-a-half because you have to
	 * handle day 31 in months that don't have that day.
	 */

	// We assume that difference between start and candidate is no more than a
	// month
	protected static void increase_day_of_month(Calendar start, Calendar candidate) {
		Calendar tempCal = (Calendar) candidate.clone();
		tempCal.add(Calendar.MONTH, 1);
		int delta = start.get(Calendar.DAY_OF_MONTH)
				- candidate.get(Calendar.DAY_OF_MONTH);
		// A negative delta is moved forward by the length of candidate's month, so the result
		// does not fall earlier in the same month than candidate.
		if (delta < 0) {
			delta += candidate.getActualMaximum(Calendar.DAY_OF_MONTH);
			tempCal.add(Calendar.MONTH, 1);
		}
		candidate.add(Calendar.DATE, delta);

		// clear up any accumulated error (Ex: if candidate = start, but I
		// screwed up it up adding by delta).
		while (start.get(Calendar.DAY_OF_MONTH) != candidate
				.get(Calendar.DAY_OF_MONTH)) {
			// start is always the most recent
			tempCal.add(Calendar.MONTH, -1);
			// Start day 31 and candidate April 10 give delta 21, and adding it rolls over to May
			// 1. tempCal goes back to April, and adding its 30 days reaches May 31.
			candidate.add(Calendar.DATE, tempCal
					.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
	}

	/**
	 * Forward counterpart of reduce_day_of_year. The candidate is pushed to the next year whose
	 * month and day equal start's, so a Feb 29 start only ever lands in leap years.
	 */
	protected static void increase_day_of_year(Calendar start, Calendar candidate) {
		// verify that the candidate is pointing at the right leap year

		// if candidate.month == start.month but day no ok then year of
		// candidate is off by one
		// if candidate.month is less (Jan==0), then year of candidate is off by
		// one
		// if candidate.month > start.month, accurate year
		if ((start.get(Calendar.MONTH) > candidate.get(Calendar.MONTH))
				|| (((start.get(Calendar.MONTH) == candidate
						.get(Calendar.MONTH)) && (start.get(Calendar.DATE) > candidate
						.get(Calendar.DATE))))) {
			// candidate wrong year
			candidate.add(Calendar.YEAR, 1);
		}

		// Match day of year
		candidate.set(Calendar.MONTH, start.get(Calendar.MONTH));
		candidate.set(Calendar.DATE, start.get(Calendar.DATE));
		while ((start.get(Calendar.MONTH) != candidate.get(Calendar.MONTH))
				|| (start.get(Calendar.DATE) != candidate.get(Calendar.DATE))) {
			// got the wrong year, try moving forward one year until it works
			candidate.add(Calendar.YEAR, 1);
			candidate.set(Calendar.MONTH, start.get(Calendar.MONTH));
			candidate.set(Calendar.DATE, start.get(Calendar.DATE));
		}
		return;
	}

	/*******************************************************************************************
	 * RENORMALIZATION abd RECURRENCE GLOBAL specifics
	 */
	// ******************************************************************************

	// Number of recurrence periods between the start time and the candidate
	public long getRecurrenceCount(Calendar candidate) {
		// determine the type
		switch (m_type) {
		case MINUTELY:
			return getMinuteNumber(candidate) - getMinuteNumber(m_startTime);
		case HOURLY:
			return getHourNumber(candidate) - getHourNumber(m_startTime);
		case DAILY:
			return getDayNumber(candidate) - getDayNumber(m_startTime);
		case WEEKLY:
			// must use m_startTime version, because start time is
			// arbitrarily reset otherwise!
			Calendar tempCand = (Calendar) candidate.clone();
			// Week numbers must use start's first day of week on both sides, or the two counts
			// would split weeks at different days.
			tempCand.setFirstDayOfWeek(m_startTime.getFirstDayOfWeek());
			return getWeekNumber(tempCand) - getWeekNumber(m_startTime);
		case MONTHLY:
			return getMonthNumber(candidate) - getMonthNumber(m_startTime);
		case YEARLY:
			return candidate.get(Calendar.YEAR) - m_startTime.get(Calendar.YEAR);
		case NO_RECURRENCE:
			return 0;
		default:
			throw new IllegalStateException("illegal type internally...");
		}
	}

	/**
	 * These epoch-based counts are only used as differences. Clearing the smaller fields makes two
	 * times in the same minute (or hour, or day) give equal numbers.
	 */
	protected static long getMinuteNumber(Calendar cal) {
		Calendar tempCal = (Calendar) cal.clone();
		tempCal.set(Calendar.MILLISECOND, 0);
		tempCal.set(Calendar.SECOND, 0);
		return tempCal.getTime().getTime() / (1000 * 60);
	}

	protected static long getHourNumber(Calendar cal) {
		Calendar tempCal = (Calendar) cal.clone();
		tempCal.set(Calendar.MILLISECOND, 0);
		tempCal.set(Calendar.SECOND, 0);
		tempCal.set(Calendar.MINUTE, 0);
		return tempCal.getTime().getTime() / (1000 * 60 * 60);
	}

	protected static long getDayNumber(Calendar cal) {
		Calendar tempCal = (Calendar) cal.clone();
		tempCal.set(Calendar.MILLISECOND, 0);
		tempCal.set(Calendar.SECOND, 0);
		tempCal.set(Calendar.MINUTE, 0);
		tempCal.set(Calendar.HOUR_OF_DAY, 0);
		return tempCal.getTime().getTime() / (1000 * 60 * 60 * 24);
	}

	protected static long getWeekNumber(Calendar cal) {
		Calendar tempCal = (Calendar) cal.clone();
		tempCal.set(Calendar.MILLISECOND, 0);
		tempCal.set(Calendar.SECOND, 0);
		tempCal.set(Calendar.MINUTE, 0);
		tempCal.set(Calendar.HOUR_OF_DAY, 0);
		int delta = tempCal.getFirstDayOfWeek() - tempCal.get(Calendar.DAY_OF_WEEK);
		if (delta > 0) 
			delta -= 7;
		// shift so that weeks begin on the configured first day of week
		long weekVariance = (tempCal.getFirstDayOfWeek()
				- Calendar.THURSDAY) * 24 * 60 * 60 * 1000;
		// 1970-01-01 was a Thursday, so shifting by (firstDayOfWeek - THURSDAY) days puts week
		// boundaries on the first day of week. With Monday first the shift is -3 days, so Monday
		// 1970-01-05 falls in week 1 and Sunday 1970-01-04 in week 0.
		return (tempCal.getTime().getTime() - weekVariance)
				/ (1000 * 60 * 60 * 24 * 7);
	}

	/**
	 * Months since January 1970; for example, July 2003 gives 33 * 12 + 6 = 402.
	 */
	protected static long getMonthNumber(Calendar cal) {
		return (cal.get(Calendar.YEAR) - 1970) * 12
				+ (cal.get(Calendar.MONTH) - Calendar.JANUARY);
	}

	/** ***************** The following findings matches. */

	/**
	 * Determines whether the candidate matches the ByDay part of the recurrency
	 * criteria
	 * 
	 * @param candidate
	 *            The candidate Date
	 * @return true if the candidate matches the ByDay part of the recurrency
	 *         criteria
	 */
	protected boolean matchesByDay(Calendar candidate) {
		// if no criteria, return true
		if (m_byDay == null || m_byDay.length == 0) {
			// No ByDay criteria means every day matches.
			return true;
		}
		// see if any of m_byDay matches the candidate
		for (int i = 0; i < m_byDay.length; ++i) {
			if (matchesIndividualByDay(candidate, m_byDay[i])) {
				return true; // actual tests get complex; see method for
								// comments
			}
		}
		LOG.debug("Doesn't match bydays.");
		return false; // if no day matches day of week, return false.
	}

	/**
	 * Determines whether the candidate matches the criteria of one DayPosition
	 * 
	 * @param candidate
	 *            The candidate date
	 * @param pos
	 *            The day position for the candidate date
	 * @return true if the candidate matches the criteria of one DayPosition
	 */
	protected boolean matchesIndividualByDay(Calendar candidate, DayPosition pos) {
		// pre-condition: pos.getDayOfWeek() == goal (either
		// Calendar.SUNDAY .. Calendar.SATURDAY).
		// post-condition: return true iff (both matches)

		// see if the day of week matches
		if (pos.getDayOfWeek() != candidate.get(Calendar.DAY_OF_WEEK)) {
			return false;
		}

		// Position 0 means every such weekday. A positive position counts from the start of the
		// month or year and a negative one counts from its end.
		int position = pos.getPosition();
		if (position == 0) {
			return true; // day of week already matched
		}

		LOG.debug("Type===" + m_type);
		// now on to the dayposition code!
		int field;
		// MONTHLY counts within the month. YEARLY counts within the month when ByMonth is set, and
		// otherwise within the year. Any other type with a nonzero position throws.
		switch (m_type) {
		case MONTHLY:
			field = Calendar.DAY_OF_MONTH;
			break;
		case YEARLY:
			if (m_byMonth != null) {
				field = Calendar.DAY_OF_MONTH;
			} else {
				field = Calendar.DAY_OF_YEAR;
			}
			break;
		default:
			// one of DAILY, MINUTELY, HOURLY, WEEKLY. Why is day
			// position there?!
			throw new IllegalStateException(
					"byday has a day position in non-MONTHLY or YEARLY recurrence");
		}

		// get the day of the week within the month/year
		if (position > 0) {
			// transform day of week into ordinal day of week
			int day_of_week_in_field = ((candidate.get(field) - 1) / 7) + 1;
			// Day 15 gives (14 / 7) + 1 = 3, the third such weekday.
			return position == day_of_week_in_field;
		} else {
			// transform day of the week into ordinal day of week in
			// reverse order
			int negative_day_of_week_in_field = ((candidate
					.getActualMaximum(field) - candidate.get(field)) / 7) + 1;
			// In a 31-day month, day 25 gives (31 - 25) / 7 + 1 = 1, so it matches position -1,
			// the last such weekday.
			return -position == negative_day_of_week_in_field;
		}
	}

	protected static boolean matchesByField(int[] array, int field,
			Calendar candidate, boolean allowNegative) {
		// if no criteria, return true
		if (array == null || array.length == 0) {
			return true;
		}

		// see if any of array matches candidate
		for (int i = 0; i < array.length; ++i) {
			int val;
			if (allowNegative && array[i] < 0) {
				int max = candidate.getActualMaximum(field);
				// Negative values count from the end of the candidate's own month or year. For
				// example, -1 is day 31 in a 31-day month and day 28 in a common February.
				val = (max + 1) + array[i];
			}else {
				val = array[i];
			}
			if (val == candidate.get(field)) {
				return true;
			}
		}
		return false; // if no day matches, return false.
	}

	protected boolean matchesByMonthDay(Calendar candidate) {
		boolean isMatched = matchesByField(m_byMonthDay, Calendar.DAY_OF_MONTH, candidate, true);
		if (!isMatched && m_debug) {
			LOG.debug("Doesn't match by month day.");
		}
		return isMatched;
	}

	protected boolean matchesByYearDay(Calendar candidate) {
		boolean isMatched = matchesByField(m_byYearDay, Calendar.DAY_OF_YEAR, candidate, true);
		if (!isMatched && m_debug) {
			LOG.debug("Doesn't match by year day.");
		}
		return isMatched;
	}

	protected boolean matchesByWeekNo(Calendar candidate) {
		boolean isMatched = matchesByField(m_byWeekNo, Calendar.WEEK_OF_YEAR, candidate, true);
		if (!isMatched && m_debug) {
			LOG.debug("Doesn't match by week no.");
		}
		return isMatched;
	}

	protected boolean matchesByMonth(Calendar candidate) {
		// ByMonth values are compared with Calendar.MONTH as stored, where January is 0, and
		// negatives are not allowed.
		boolean isMatched = matchesByField(m_byMonth, Calendar.MONTH, candidate, false);
		if (!isMatched && m_debug) {
			LOG.debug("Doesn't match by month.");
		}
		return isMatched;
	}

	/**
	 * @return the timeZone associated with the recurrence
	 */
	public TimeZone getTimeZone() {
		return this.m_timeZone;
	}

	/**
	 * Sets the timezone for the recurrence
	 * 
	 * @param timeZone
	 *            the new time zone
	 */
	public void setTimeZone(TimeZone timeZone) {
		// Start and end already stored keep their zone. Only later setters and computations use
		// the new one.
		this.m_timeZone = timeZone;
	}

	/**
	 * @return String representing the recurrency
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getClass().getName());
		buffer.append("[startTime=");
		buffer.append(m_startTime != null ? m_startTime.toString() : "null");
		buffer.append(",duration=");
		buffer.append(m_duration != null ? m_duration.toString() : "null");
		buffer.append(",type=");
		buffer.append(m_type);
		buffer.append(",interval=");
		buffer.append(m_interval);
		buffer.append(",endTime=");
		buffer.append(m_endTime != null ? m_endTime.toString() : "null");
		buffer.append(",byDay=");
		if (m_byDay == null) {
			buffer.append("null");
		} else {
			buffer.append("[");
			for (int i = 0; i < m_byDay.length; ++i) {
				if (i != 0) {
					buffer.append(",");
				}
				buffer.append(m_byDay[i] != null ? m_byDay[i].toString()
						: "null");
			}
			buffer.append("]");
		}
		buffer.append(",byMonthDay=");
		buffer.append(stringizeIntArray(m_byMonthDay));
		buffer.append(",byYearDay=");
		buffer.append(stringizeIntArray(m_byYearDay));
		buffer.append(",byWeekNo=");
		buffer.append(stringizeIntArray(m_byWeekNo));
		buffer.append(",byMonth=");
		buffer.append(stringizeIntArray(m_byMonth));
		buffer.append(']');
		return buffer.toString();
	}

	/**
	 * Determines whether the date is the first day of that month
	 * 
	 * @param calendar
	 *            The calendar to be checked
	 * @return True if date is the first day of that month, else false
	 */
	public static boolean isFirstDayOfMonth(Calendar calendar) {
		return calendar.get(Calendar.DATE) == calendar
				.getActualMinimum(Calendar.DATE);
	}

	/**
	 * Determines whether the calendar is the last day of that month
	 * 
	 * @param calendar
	 *            The calendar being checked
	 * @return True if this is the last day of the month, else false
	 */
	public static boolean isLastDayOfMonth(Calendar calendar) {
		return calendar.get(Calendar.DATE) == calendar
				.getActualMaximum(Calendar.DATE);
	}

	/**
	 * Gets a String-ized array of ints.  Used mostly for debugging
	 * 
	 * @param values
	 *            An array of values
	 * @return A string representation
	 */
	private String stringizeIntArray(int[] values) {
		if (values == null) {
			return "null";
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		for (int i = 0; i < values.length; ++i) {
			if (i != 0) {
				buffer.append(",");
			}
			buffer.append(values[i]);
		}
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Determines if a daily recurrency matches by check.
	 * @param currentCal
	 *            The date to be checked
	 * @return True if the recurrency on this date matches byCheck, else false
	 */
	public boolean checkDaily(Calendar currentCal) {
		// Returns false when ByDay is null or empty, or when the date is before the start.
		if (isAfterStartDate(currentCal)) {
			int len = (m_byDay == null ? 0 : m_byDay.length);
			for (int i = 0; i < len; i++) {
				if (matchesIndividualByDay(currentCal, m_byDay[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Determines if the date being checked occurs after the recurrency start date
	 * @param currentCal
	 *            The current date to be checked
	 * @return True if the date is not before the start date of the recurrency, else false.
	 */
	private boolean isAfterStartDate(Calendar currentCal) {
		return currentCal.getTime().getTime() >= this.m_startTime.getTime()
				.getTime();
	}

	/**
	 * Determines if the date occurs after the end date of the recurrency.
	 * @param nextStartTime
	 *            The date to be checked.
	 * @return True if the date is after the end of the schedule, else false
	 */
	@SuppressWarnings("unused")
	private boolean isAfterEndDate(Calendar nextStartTime) {
		return this.m_endTime != null && nextStartTime.getTime().getTime() > m_endTime.getTime().getTime();
	}

	/**
	 * Determines if the time of day of the date is after the time of day of the
	 * recurrency's end time.
	 * @param nextStartTime
	 *            The date to be checked
	 * @return True if the time of day is after the end time of day, else false
	 */
	private boolean isAfterEndTime(Calendar nextStartTime) {
		// Only the time of day is compared. An end time at exactly midnight imposes no daily
		// cutoff.
		return this.m_endTime != null && CalendarUtil.getTimePart(m_endTime) != 0
				&& CalendarUtil.getTimePart(nextStartTime) > CalendarUtil.getTimePart(this.m_endTime);
	}

	/**
	 * Validates the recurrency.
	 * @return True if the recurrency is valid, else false.
	 */
	protected boolean validateRecurrence() {
		if (m_type != DAILY && m_type != WEEKLY && m_type != MONTHLY
				&& m_type != YEARLY && m_type != NO_RECURRENCE) {
			return false;
		}
		return true;
	}

	public static void main(String[] args) {
		int recurrenceType = HOURLY;
		Recurrence rec = constructRecurrence(recurrenceType);
	}

	private static Recurrence constructRecurrence(int recurrenceType) {
		Recurrence recurrence = new Recurrence(recurrenceType);

		Calendar startTime = null;
		DayPosition[] dayPositions = null;
		switch (recurrenceType) {
		case DAILY: {
			recurrence.setDuration(new Duration(0, 0, 60, 0));
			dayPositions = new DayPosition[] { new DayPosition(
					Calendar.TUESDAY, 0) };// Tuesday
			recurrence.setByDay(dayPositions);
			startTime = CalendarUtil.getCalendar(2003, 1, 10);
			CalendarUtil.setTimePart(startTime,getTimePart());
			recurrence.setStartTime(startTime);
			break;
		}

		case WEEKLY:
			recurrence.setDuration(new Duration(0, 1, 0, 0));
			dayPositions = new DayPosition[] { new DayPosition(
					Calendar.TUESDAY, 0) };// Tuesday
			recurrence.setByDay(dayPositions);
			startTime = CalendarUtil.getCalendar(2003, 1, 10);
			CalendarUtil.setTimePart(startTime,getTimePart());
			recurrence.setStartTime(startTime);
			break;

		case MONTHLY:
			recurrence.setDuration(new Duration(0, 1, 0, 0));
			startTime = CalendarUtil.getCalendar(2003, 1, 10);
			CalendarUtil.setTimePart(startTime,getTimePart());
			recurrence.setByMonthDay(new int[] { 15, -1 });
			recurrence.setStartTime(startTime);
			break;
		case YEARLY:
			recurrence.setDuration(new Duration(0, 1, 0, 0));
			startTime = CalendarUtil.getCalendar(2003, 1, 10);
			CalendarUtil.setTimePart(startTime,getTimePart());
			recurrence.setByMonth(new int[] { 1 });
			dayPositions = new DayPosition[] { new DayPosition(
					Calendar.TUESDAY, 3) };// third Tuesday
			recurrence.setByDay(dayPositions);
			recurrence.setStartTime(startTime);
			break;
		case MINUTELY:
			recurrence.setDuration(new Duration(0, 0, 2, 0));
			recurrence
					.setStartTime(CalendarUtil.getCurrentCalendar(2, 10, 10));

			recurrence.setInterval(2);
			break;
		case HOURLY:
			recurrence.setDuration(new Duration(0, 0, 30, 0));
			recurrence.setStartTime(CalendarUtil
					.getCurrentCalendar(0, 10, 10));

			recurrence.setInterval(2);
			recurrence
					.setEndTime(CalendarUtil.getCurrentCalendar(2, 10, 10));
			break;
		default:
			break;
		}
		return recurrence;
	}

	public boolean isSpecialMinutely() {
		// This is the mode that getNextStartTime and getPreviousStartTime handle with their own
		// minute-slot walk.
		return (m_type == MINUTELY)
				&& (this.getByDay() != null && this.getByDay().length != 0);
	}

	private static long getTimePart() {
		return CalendarUtil.getTimePart(CalendarUtil.getCalendar());
	}
	
	@Override
	public boolean equals(Object obj) {
		// Start and end are compared by time of day only, so dates are ignored. ByYearDay,
		// ByWeekNo, the occurrence limit and the ID are not compared.
		Recurrence that = (Recurrence) obj;
		boolean blnByDays = RecurrenceMasker.getWeekDaysMask(this.getByDay()) == RecurrenceMasker.getWeekDaysMask(that.getByDay());
		boolean blnByMonth = RecurrenceMasker.getMonthsMask(this.getByMonth()) == RecurrenceMasker.getMonthsMask(that.getByMonth());
		boolean blnByMonthDays = RecurrenceMasker.getMonthDaysMask(this.getByMonthDay()) == RecurrenceMasker.getMonthDaysMask(that.getByMonthDay());
		boolean blnDuration = this.getDuration().getDuration() == that.getDuration().getDuration();
		boolean blnType = this.getType() == that.getType();
		boolean blnStartTime =   CalendarUtil.getTimePart(this.getStartTime()) ==  CalendarUtil.getTimePart(that.getStartTime());
		boolean blnEndTime = CalendarUtil.getTimePart(this.getEndTime()) ==  CalendarUtil.getTimePart(that.getEndTime());
		boolean blnIntertal = this.getInterval() == that.getInterval();
		LOG.debug("" + blnByDays + blnByMonth + blnByMonthDays + blnDuration + blnIntertal + blnStartTime + blnType);
		return blnByDays && blnByMonth && blnByMonthDays 
			&& blnDuration && blnStartTime && blnEndTime 
			&& blnType && blnIntertal; 
	}
}
