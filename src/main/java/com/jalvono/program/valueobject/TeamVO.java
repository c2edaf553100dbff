package com.jalvono.program.valueobject;

import java.io.Serializable;

/**
 * A team entry of an activity: the user (or resource pool) and the kind of entry.
 */
public class TeamVO implements Serializable
{
    /** Type of an entry still waiting for a user of a resource pool. */
    public static final long TYPE_PENDING = 1L;

    private long m_activityId;
    private long m_userId;
    private long m_type;

    /**
     * Fixed at construction; the type is a long so it compares directly with TYPE_PENDING, 1L.
     */
    public TeamVO(long activityId, long userId, long type)
    {
        m_activityId = activityId;
        m_userId = userId;
        m_type = type;
    }

    public long getActivityId()
    {
        return m_activityId;
    }

    public long getUserId()
    {
        return m_userId;
    }

    public long getType()
    {
        return m_type;
    }
}
