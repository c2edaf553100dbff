package com.jalvono.program.util;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;

/**
 * An activity and the root activity (program) of its schedule.
 */
public class PECMObjectID implements Serializable
{
    private CMObjectID m_id;
    private int m_rootID;

    /**
     * The id object is kept as passed, not copied; the root is held only as an int id.
     */
    public PECMObjectID(CMObjectID id, int rootID)
    {
        m_id = id;
        m_rootID = rootID;
    }

    public CMObjectID getCMObjectID()
    {
        return m_id;
    }

    public int getRootID()
    {
        return m_rootID;
    }
}
