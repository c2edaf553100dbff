/*
 * Carries one inbox notification as a serializable value; since it is not a NotiEmailMsg,
 * EmailJMS.send routes it to the notification queue. Every field is set once in the constructor
 * and only read afterwards through getters.
 */
package com.jalvono.common.server.notification;

import java.io.Serializable;

/**
 * A notification for users' inboxes (notification queue): template, sender, receivers,
 * subject, body and priority.
 */
public class NotiInboxMsg implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_templateID;
    private int m_senderID;
    private int[] m_receiverIDs;
    private String m_subject;
    private String m_body;
    /**
     * Priority here is an int, unlike the string priority of NotiEmailMsg.
     */
    private int m_priority;
    private int m_flag;

    public NotiInboxMsg(int templateID, int senderID, int[] receiverIDs, String subject, String body, int priority,
        int flag)
    {
        m_templateID = templateID;
        m_senderID = senderID;
        // The receiver array is kept as passed, not copied, so getReceiverIDs returns the caller's
        // own array, or null if null was given.
        m_receiverIDs = receiverIDs;
        m_subject = subject;
        m_body = body;
        m_priority = priority;
        m_flag = flag;
    }

    /** The notification flag the sender gave (how the message is processed). */
    public int getFlag()
    {
        return m_flag;
    }

    public int getTemplateID()
    {
        return m_templateID;
    }

    public int getSenderID()
    {
        return m_senderID;
    }

    public int[] getReceiverIDs()
    {
        return m_receiverIDs;
    }

    public String getSubject()
    {
        return m_subject;
    }

    public String getBody()
    {
        return m_body;
    }

    public int getPriority()
    {
        return m_priority;
    }
}
