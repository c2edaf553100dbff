package com.jalvono.soa.event.value;

import com.jalvono.util.CMObjectID;

import java.util.Date;

/**
 * Escalation event of a workflow step: the user whose signoff is overdue and the users it
 * was escalated to, with the step data of a reminder.
 */
public class SEscalationEventInfo extends SReminderEventInfo
{
    private static final long serialVersionUID = 1L;

    public static final int EVENT_TYPE = 2000011569;

    private int m_signoffUser;

    public SEscalationEventInfo(CMObjectID objectID, int version, int workflowID, int currentStatusID,
        int signoffUser, int[] escalatedUsers, int period, int fromStatus, int toStatus, String comments,
        String details, int actionUserID, Date timeStamp, int timeZone, boolean urgent)
    {
        // The escalated users are stored as the reminder's notifiers, so getNotifiers and
        // getEscalatedUsers return the same array. The event type is the escalation's.
        super(EVENT_TYPE, objectID, version, workflowID, currentStatusID, escalatedUsers, period, fromStatus, toStatus,
            comments, details, actionUserID, timeStamp, timeZone, urgent);
        m_signoffUser = signoffUser;
    }

    public int getSignoffUser()
    {
        return m_signoffUser;
    }

    public int[] getEscalatedUsers()
    {
        return m_notifiers;
    }
}
