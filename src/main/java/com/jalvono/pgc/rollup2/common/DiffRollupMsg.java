package com.jalvono.pgc.rollup2.common;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;

/**
 * The part (and for items its revision change) whose compliance must be rolled up again
 * after a change of its compositions or specifications.
 */
public class DiffRollupMsg implements Serializable
{
    private CMObjectID m_partId;
    private CMObjectID m_partRevId;

    /**
     * Both ids are kept as given; partRevId is null for objects without revisions.
     */
    public DiffRollupMsg(CMObjectID partId, CMObjectID partRevId)
    {
        m_partId = partId;
        m_partRevId = partRevId;
    }

    public CMObjectID getPartId()
    {
        return m_partId;
    }

    /** The change of the item revision, or null for objects without revisions. */
    public CMObjectID getPartRevId()
    {
        return m_partRevId;
    }

    public String toString()
    {
        // A missing revision prints as "null".
        return "DiffRollupMsg[" + m_partId + ", " + m_partRevId + "]";
    }
}
