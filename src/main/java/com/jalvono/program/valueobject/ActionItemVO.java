/*
 * Serializable snapshot of one action item: the constructor sets every field and only getters
 * follow, so it passes between tiers unchanged.
 */
package com.jalvono.program.valueobject;

import java.io.Serializable;

/**
 * An action item of an object (ACTION_ITEM); status 2 and 3 are done.
 */
public class ActionItemVO implements Serializable
{
    private long m_id;
    private int m_objectId;
    private int m_objectClass;
    /**
     * The status is kept as the raw code given; nothing here interprets it.
     */
    private int m_status;
    private String m_subject;

    public ActionItemVO(long id, int objectId, int objectClass, int status, String subject)
    {
        m_id = id;
        m_objectId = objectId;
        m_objectClass = objectClass;
        m_status = status;
        m_subject = subject;
    }

    public long getId()
    {
        return m_id;
    }

    public int getStatus()
    {
        return m_status;
    }

    public String getSubject()
    {
        return m_subject;
    }
}
