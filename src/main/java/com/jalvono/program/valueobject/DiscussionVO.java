/*
 * Serializable holder of a discussion's int id, subject and message text, all set once by the
 * constructor.
 */
package com.jalvono.program.valueobject;

import java.io.Serializable;

/**
 * A discussion (DISCUSSION).
 */
public class DiscussionVO implements Serializable
{
    private int m_id;
    private String m_subject;
    private String m_message;

    /**
     * A null subject or message is stored as is.
     */
    public DiscussionVO(int id, String subject, String message)
    {
        m_id = id;
        m_subject = subject;
        m_message = message;
    }

    public int getId()
    {
        return m_id;
    }

    public String getSubject()
    {
        return m_subject;
    }

    public String getMessage()
    {
        return m_message;
    }
}
