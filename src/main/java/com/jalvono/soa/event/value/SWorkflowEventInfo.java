/*
 * Holds what every workflow event shares: the workflow and current status ids, the comments, the
 * urgency and the notification choices. The constructor sets only the two ids. Subclass
 * constructors assign the other protected fields directly, so any field they skip keeps the Java
 * default of null, false or 0. Each setter here marks the info dirty so a change made by a handler
 * can be detected.
 */
package com.jalvono.soa.event.value;

import com.jalvono.util.CMObjectID;

/**
 * Common part of the workflow events: the routable object, its workflow and current status,
 * the comments and the notification choices.
 */
public abstract class SWorkflowEventInfo extends ServerEventInfo
{
    private static final long serialVersionUID = 1L;

    protected int m_workflowID;
    protected int m_currentStatusID;
    protected String m_comments;
    protected boolean m_isUrgent;
    protected boolean m_notifyOriginator;
    protected boolean m_notifyChangeAnalyst;
    protected boolean m_notifyReviewers;
    protected int m_notifyReviewerOption;

    /**
     * Comments, urgency and notify fields are not set here; subclasses fill them after calling
     * this constructor.
     */
    protected SWorkflowEventInfo(int eventType, CMObjectID objectID, int version, int workflowID,
        int currentStatusID)
    {
        super(eventType, objectID, version);
        m_workflowID = workflowID;
        m_currentStatusID = currentStatusID;
    }

    public int getWorkflowID()
    {
        return m_workflowID;
    }

    public int getCurrentStatusID()
    {
        return m_currentStatusID;
    }

    public String getComments()
    {
        return m_comments;
    }

    /**
     * Setting comments, even to the same value, marks the info dirty.
     */
    public void setComments(String comments)
    {
        m_comments = comments;
        setDirty(true);
    }

    public boolean getIsUrgent()
    {
        return m_isUrgent;
    }

    public void setIsUrgent(boolean urgent)
    {
        m_isUrgent = urgent;
        setDirty(true);
    }

    public boolean getIsNotifyOriginator()
    {
        return m_notifyOriginator;
    }

    public boolean getIsNotifyChangeAnalyst()
    {
        return m_notifyChangeAnalyst;
    }

    public boolean getIsNotifyReviewers()
    {
        return m_notifyReviewers;
    }

    public int getNotifyReviewerOption()
    {
        return m_notifyReviewerOption;
    }

    /** Sets who is notified; the info becomes dirty. */
    public void setNotifyOptions(boolean originator, boolean changeAnalyst, boolean reviewers, int reviewerOption)
    {
        // All four notification choices are replaced together, so a handler has to pass the
        // current values for any it wants to keep.
        m_notifyOriginator = originator;
        m_notifyChangeAnalyst = changeAnalyst;
        m_notifyReviewers = reviewers;
        m_notifyReviewerOption = reviewerOption;
        setDirty(true);
    }
}
