/*
 * Holds a comment event on a routable object: the id list of users to notify and the notification
 * flags kept in the workflow base. A pre-event handler may replace the notify list, and doing so
 * marks the info dirty.
 */
package com.jalvono.soa.event.value;

import com.jalvono.util.CMObjectID;

/**
 * Comment event of a routable object: the comment, who is notified and how.
 */
public class SRoutableObjectCommentEventInfo extends SWorkflowEventInfo
{
    private static final long serialVersionUID = 1L;

    public static final int EVENT_TYPE = 2000011573;

    private int[] m_notifyList;

    public SRoutableObjectCommentEventInfo(CMObjectID objectID, int version, int workflowID, int currentStatusID,
        int[] notifyList, boolean notifyCA, boolean notifyOrig, boolean notifyCCB, int notifyReviewerOption,
        String comments, boolean urgent)
    {
        super(EVENT_TYPE, objectID, version, workflowID, currentStatusID);
        m_notifyList = notifyList;
        m_notifyChangeAnalyst = notifyCA;
        m_notifyOriginator = notifyOrig;
        // The reviewer flag, passed in as notifyCCB, is stored in the base field read by
        // getIsNotifyReviewers.
        m_notifyReviewers = notifyCCB;
        m_notifyReviewerOption = notifyReviewerOption;
        m_comments = comments;
        m_isUrgent = urgent;
    }

    public int[] getNotifyList()
    {
        return m_notifyList;
    }

    /**
     * The list is stored as given, and the info is marked dirty so later code can tell a handler
     * changed it.
     */
    public void setNotifyList(int[] notifyList)
    {
        m_notifyList = notifyList;
        setDirty(true);
    }
}
