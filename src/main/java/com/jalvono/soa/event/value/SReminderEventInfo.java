/*
 * Holds the data of a workflow reminder event, which handlers read through getters that return the
 * stored fields directly. The public constructor always tags the event with EVENT_TYPE. The
 * protected constructor takes any event type, so a subclass can reuse the same fields under its
 * own type. The comments and urgency go into the inherited workflow fields, where handlers can
 * later change them through the base class setters.
 */
package com.jalvono.soa.event.value;

import com.jalvono.util.CMObjectID;

import java.util.Date;

/**
 * Reminder event of a workflow step: who was reminded, the period, the step (from and to
 * status), who acted and when (with the time zone of the routing date).
 */
public class SReminderEventInfo extends SWorkflowEventInfo
{
    private static final long serialVersionUID = 1L;

    /**
     * Event type id passed to the base class by the public constructor; getEventType returns it
     * for events built that way.
     */
    public static final int EVENT_TYPE = 2000011570;

    /**
     * The caller's array is stored as given, and getNotifiers hands back that same array, so
     * changes to its elements show up in the event.
     */
    protected int[] m_notifiers;
    protected int m_period;
    protected int m_fromStatus;
    protected int m_toStatus;
    protected String m_details;
    protected int m_actionUserID;
    protected Date m_timeStamp;
    protected int m_timeZone;

    /**
     * The event type is a parameter only here, so a subclass can report a different type while
     * keeping every reminder field.
     */
    protected SReminderEventInfo(int eventType, CMObjectID objectID, int version, int workflowID,
        int currentStatusID, int[] notifiers, int period, int fromStatus, int toStatus, String comments,
        String details, int actionUserID, Date timeStamp, int timeZone, boolean urgent)
    {
        super(eventType, objectID, version, workflowID, currentStatusID);
        m_notifiers = notifiers;
        m_period = period;
        m_fromStatus = fromStatus;
        m_toStatus = toStatus;
        // Comments and urgency are not passed to the workflow base constructor, so they are
        // assigned here, after it returns.
        m_comments = comments;
        m_details = details;
        m_actionUserID = actionUserID;
        m_timeStamp = timeStamp;
        m_timeZone = timeZone;
        m_isUrgent = urgent;
    }

    /**
     * Delegates with EVENT_TYPE, so every instance built through this constructor reports the
     * reminder type.
     */
    public SReminderEventInfo(CMObjectID objectID, int version, int workflowID, int currentStatusID,
        int[] notifiers, int period, int fromStatus, int toStatus, String comments, String details,
        int actionUserID, Date timeStamp, int timeZone, boolean urgent)
    {
        this(EVENT_TYPE, objectID, version, workflowID, currentStatusID, notifiers, period, fromStatus, toStatus,
            comments, details, actionUserID, timeStamp, timeZone, urgent);
    }

    public int[] getNotifiers()
    {
        return m_notifiers;
    }

    public int getPeriod()
    {
        return m_period;
    }

    public int getFromStatus()
    {
        return m_fromStatus;
    }

    public int getToStatus()
    {
        return m_toStatus;
    }

    public String getDetails()
    {
        return m_details;
    }

    public int getActionUserID()
    {
        return m_actionUserID;
    }

    public Date getTimeStamp()
    {
        return m_timeStamp;
    }

    public int getTimeZone()
    {
        return m_timeZone;
    }
}
