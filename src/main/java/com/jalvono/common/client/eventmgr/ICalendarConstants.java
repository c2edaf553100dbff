package com.jalvono.common.client.eventmgr;

/**
 * Marks the classes that work with calendar recurrences (recurrence types and masks).
 */
public interface ICalendarConstants
{
}
