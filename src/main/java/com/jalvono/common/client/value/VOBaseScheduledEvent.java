package com.jalvono.common.client.value;

import com.jalvono.common.client.eventmgr.BaseScheduledEvent;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A scheduled task as shown to a client: the task with its last and next run times.
 */
public class VOBaseScheduledEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BaseScheduledEvent m_event;
    private Calendar m_lastRunTime;
    private Calendar m_nextRunTime;

    /**
     * Either run time may be null, for example for an event that never ran. The objects are stored
     * as given, not copied.
     */
    public VOBaseScheduledEvent(BaseScheduledEvent event, Calendar lastRunTime, Calendar nextRunTime)
    {
        m_event = event;
        m_lastRunTime = lastRunTime;
        m_nextRunTime = nextRunTime;
    }

    public BaseScheduledEvent getEvent()
    {
        return m_event;
    }

    public Calendar getLastRunTime()
    {
        return m_lastRunTime;
    }

    public Calendar getNextRunTime()
    {
        return m_nextRunTime;
    }
}
