/*
 * Holds a team entry's activity, user and type with no setters, and compares all three fields so
 * that equal keys hash alike in maps and sets.
 */
package com.jalvono.program.persistence;

import java.io.Serializable;

/**
 * Key of a team entry: activity, user and entry type.
 */
public class TeamKey implements Serializable
{
    private long m_activityId;
    private long m_userId;
    private long m_type;

    public TeamKey(long activityId, long userId, long type)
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

    /**
     * Mixes the fields with multipliers 31 and 7 in long arithmetic, then truncates to int; e.g.
     * activity 2, user 3, type 1 gives 62 + 21 + 1 = 84.
     */
    public int hashCode()
    {
        return (int) (m_activityId * 31 + m_userId * 7 + m_type);
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof TeamKey))
            return false;
        TeamKey k = (TeamKey) o;
        return k.m_activityId == m_activityId && k.m_userId == m_userId && k.m_type == m_type;
    }
}
