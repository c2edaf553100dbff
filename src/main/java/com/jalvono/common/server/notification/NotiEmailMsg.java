/*
 * Holds one e-mail as a serializable value for the queue; EmailJMS.send picks the mail queue for
 * any instance of this class and the notification queue for any other message.
 */
package com.jalvono.common.server.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An e-mail for the mail queue: sender, receivers, copies, subject, body and priority
 * ("1" urgent).
 */
public class NotiEmailMsg implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_from;
    private List m_to;
    private List m_cc;
    private String m_subject;
    private String m_body;
    private String m_priority;

    public NotiEmailMsg(String from, List to, List cc, String subject, String body, String priority)
    {
        m_from = from;
        // A null receiver or copy list becomes a new empty list, so getTo and getCc never return
        // null; a non-null list is stored as passed, not copied.
        m_to = (to == null) ? new ArrayList() : to;
        m_cc = (cc == null) ? new ArrayList() : cc;
        m_subject = subject;
        m_body = body;
        m_priority = priority;
    }

    public String getFrom()
    {
        return m_from;
    }

    public List getTo()
    {
        return m_to;
    }

    public List getCc()
    {
        return m_cc;
    }

    public String getSubject()
    {
        return m_subject;
    }

    public String getBody()
    {
        return m_body;
    }

    public String getPriority()
    {
        return m_priority;
    }
}
