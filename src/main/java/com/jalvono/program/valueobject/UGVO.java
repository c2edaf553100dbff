/*
 * Pairs a user-group id with a replaceable flags object and tests two flag positions on it; a null
 * flags object reads as neither flag set.
 */
package com.jalvono.program.valueobject;

import com.jalvono.util.CMObjectFlags;

import java.io.Serializable;

/**
 * A user group with its flags (USER_GROUP.FLAGS); flag 15 marks open action items, flag 27 news.
 */
public class UGVO implements Serializable
{
    public static final int FLAG_ACTION_ITEM = 15;
    public static final int FLAG_NEWS = 27;

    private long m_id;
    private CMObjectFlags m_flags;

    public UGVO(long id, CMObjectFlags flags)
    {
        m_id = id;
        m_flags = flags;
    }

    public long getId()
    {
        return m_id;
    }

    public CMObjectFlags getFlags()
    {
        return m_flags;
    }

    public void setFlags(CMObjectFlags flags)
    {
        m_flags = flags;
    }

    /**
     * Looks up position FLAG_ACTION_ITEM in the current flags; since setFlags may swap the object,
     * the answer follows the latest one.
     */
    public boolean hasActionItem()
    {
        return m_flags != null && m_flags.get(FLAG_ACTION_ITEM);
    }

    public boolean hasNews()
    {
        return m_flags != null && m_flags.get(FLAG_NEWS);
    }
}
