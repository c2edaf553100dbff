package com.jalvono.pgc.rollup2.common;

import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.CMObjectID;

import java.io.Serializable;

/**
 * Transaction event (type 19) asking for a diff compliance rollup of a part. Registered in the
 * transaction, it is processed at commit (CMBatchEvent.processDiffRollupEvents), which records
 * the part as a smart rollup trigger.
 */
public class DiffRollupEvent extends CMBaseEvent
{
    public static final int EVENT_TYPE = 19;

    private DiffRollupMsg m_msg;

    /**
     * @param partId the part, manufacturer part or part family
     * @param partRevId the change of the item revision, null if none
     */
    public DiffRollupEvent(CMObjectID partId, CMObjectID partRevId)
    {
        // The part id is also the object of the base event.
        super(partId);
        m_msg = new DiffRollupMsg(partId, partRevId);
    }

    public int getEventType()
    {
        return EVENT_TYPE;
    }

    public int getEventAction()
    {
        // The action is always 0; the event type alone marks the event.
        return 0;
    }

    /** The message handed to the rollup: a {@link DiffRollupMsg}. */
    public Serializable getMessage()
    {
        return m_msg;
    }

    /** Adds this event to the events of the transaction <code>info</code>. */
    public void registerDiffRollupEvent(TransactionInfo info)
    {
        // With a null transaction the event is not registered, so nothing is processed at commit.
        if (info != null)
        {
            info.registerEvent(this);
        }
    }

    public String toString()
    {
        return "DiffRollupEvent " + m_msg;
    }
}
