/*
 * Carries an approve or reject event in one of two forms. One form takes SignoffUser lists. The
 * older form takes int id lists, and only its escalations and transfers are converted to
 * SignoffUser. Both public constructors first run the private one for the shared workflow and
 * notification fields, then fill their own lists. The fields the other form would set stay null.
 * The two setters each replace only the fields of one form and mark the info dirty.
 */
package com.jalvono.soa.event.value;

import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.util.CMObjectID;

/**
 * Approve or reject event of a routable object: who signs off for whom, the escalation and
 * transfer users, who is notified, the comments. Sent before the signoff; a handler may
 * change the lists and options.
 */
public class SSignoffEventInfo extends SWorkflowEventInfo
{
    private static final long serialVersionUID = 1L;

    /**
     * Action codes passed to the constructors; REJECT is the only value that changes which event
     * type is reported.
     */
    public static final int APPROVE = 0;
    public static final int REJECT = 1;
    /**
     * Event types reported by getEventType, chosen in the private constructor from the action
     * code.
     */
    public static final int EVENT_APPROVE = 2000011571;
    public static final int EVENT_REJECT = 2000011572;

    private int m_signoffAction;
    private SignoffUser[] m_signOffList;
    private SignoffUser[] m_escalationList;
    private SignoffUser[] m_transferList;
    private SignoffUser[] m_signoffForGroupList;
    private int[] m_notifyList;
    /**
     * Group id list of the older id-based form; it is null when the SignoffUser constructor was
     * used.
     */
    private int[] m_signoffForGroupList_old;
    private boolean m_signoffForSelf;

    /**
     * Sets everything the two public forms share, so the event type and notification flags are
     * fixed before any list is stored.
     */
    private SSignoffEventInfo(CMObjectID objectID, int version, int workflowID, int currentStatusID,
        int signoffAction, boolean signoffForSelf, boolean notifyCA, boolean notifyOrig, boolean notifyCCB,
        int notifyReviewerOption, String comments, boolean urgent)
    {
        // Only REJECT selects EVENT_REJECT; any other code, APPROVE or not, gives EVENT_APPROVE.
        // For example, an action of 5 reports EVENT_APPROVE while getSignoffAction still returns
        // 5.
        super(signoffAction == REJECT ? EVENT_REJECT : EVENT_APPROVE, objectID, version, workflowID, currentStatusID);
        m_signoffAction = signoffAction;
        m_signoffForSelf = signoffForSelf;
        m_notifyChangeAnalyst = notifyCA;
        m_notifyOriginator = notifyOrig;
        m_notifyReviewers = notifyCCB;
        m_notifyReviewerOption = notifyReviewerOption;
        m_comments = comments;
        m_isUrgent = urgent;
    }

    /** Signoff with user lists (users and groups with their job functions). */
    public SSignoffEventInfo(CMObjectID objectID, int version, int workflowID, int currentStatusID,
        int signoffAction, SignoffUser[] notifyList, SignoffUser[] escalations, SignoffUser[] transfers,
        SignoffUser[] signoffForGroupList, boolean signoffForSelf, boolean notifyCA, boolean notifyOrig,
        boolean notifyCCB, int notifyReviewerOption, String comments, boolean urgent)
    {
        this(objectID, version, workflowID, currentStatusID, signoffAction, signoffForSelf, notifyCA, notifyOrig,
            notifyCCB, notifyReviewerOption, comments, urgent);
        // The first user list is stored as the signoff list. The int notify list and the old group
        // id list stay null in this form.
        m_signOffList = notifyList;
        m_escalationList = escalations;
        m_transferList = transfers;
        m_signoffForGroupList = signoffForGroupList;
    }

    /** Signoff with user ids only (the older form). */
    public SSignoffEventInfo(CMObjectID objectID, int version, int workflowID, int currentStatusID,
        int signoffAction, int[] notifyList, int[] escalations, int[] transfers, int[] signoffForGroupList,
        boolean signoffForSelf, boolean notifyCA, boolean notifyOrig, boolean notifyCCB, int notifyReviewerOption,
        String comments, boolean urgent)
    {
        this(objectID, version, workflowID, currentStatusID, signoffAction, signoffForSelf, notifyCA, notifyOrig,
            notifyCCB, notifyReviewerOption, comments, urgent);
        // The id form leaves the signoff list and the SignoffUser group list null. It keeps the
        // notify and group ids as raw ints.
        m_notifyList = notifyList;
        m_signoffForGroupList_old = signoffForGroupList;
        // Escalations and transfers are converted here, so their getters return SignoffUser arrays
        // whichever constructor was used.
        m_escalationList = SignoffUser.convertFromUserIDArray(escalations);
        m_transferList = SignoffUser.convertFromUserIDArray(transfers);
    }

    public int getSignoffAction()
    {
        return m_signoffAction;
    }

    public SignoffUser[] getSignOffList()
    {
        return m_signOffList;
    }

    public SignoffUser[] getEscalationList_signoff()
    {
        return m_escalationList;
    }

    public SignoffUser[] getTransferList_signoff()
    {
        return m_transferList;
    }

    public SignoffUser[] getSignoffForGroupList()
    {
        return m_signoffForGroupList;
    }

    public int[] getNotifyList()
    {
        return m_notifyList;
    }

    public int[] getSignoffForGroupList_old()
    {
        return m_signoffForGroupList_old;
    }

    public boolean getIsSignoffForSelf()
    {
        return m_signoffForSelf;
    }

    /** Replaces the user lists; the info becomes dirty. */
    public void setSignoffLists(SignoffUser[] signOffList, SignoffUser[] escalations, SignoffUser[] transfers,
        SignoffUser[] signoffForGroupList, boolean signoffForSelf)
    {
        // Only the SignoffUser fields and the self flag change here; the id lists of the older
        // form are left as they were.
        m_signOffList = signOffList;
        m_escalationList = escalations;
        m_transferList = transfers;
        m_signoffForGroupList = signoffForGroupList;
        m_signoffForSelf = signoffForSelf;
        setDirty(true);
    }

    /** Replaces the id lists of the older form; the info becomes dirty. */
    public void setNotifyList(int[] notifyList, int[] signoffForGroupList)
    {
        // Changes only the two int id lists; the SignoffUser lists, including escalations and
        // transfers, are untouched.
        m_notifyList = notifyList;
        m_signoffForGroupList_old = signoffForGroupList;
        setDirty(true);
    }
}
