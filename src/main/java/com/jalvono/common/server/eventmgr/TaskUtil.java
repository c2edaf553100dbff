package com.jalvono.common.server.eventmgr;

import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.eventmgr.Recurrence;

import java.util.Calendar;

/**
 * Helpers for scheduled events.
 */
public class TaskUtil
{
    /**
     * Next time (ms) the event runs after the given time; -1 when its recurrence has no
     * further occurrence.
     */
    public static long getNextExecutionTime(BaseScheduledEvent event, Calendar after)
    {
        Recurrence recurrence = event.getRecurrence();
        // -1 has two meanings: the event has no recurrence, or its recurrence has no later start.
        if (recurrence == null)
            return -1;
        // The Calendar is cloned so the caller's Calendar stays unchanged, whatever
        // getNextStartTime does to its argument.
        Calendar next = recurrence.getNextStartTime((Calendar) after.clone());
        return (next == null) ? -1 : next.getTimeInMillis();
    }
}
