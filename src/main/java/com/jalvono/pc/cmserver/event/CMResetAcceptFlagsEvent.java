/*
 * ACL event with type 7 and a fixed action 8; it shares type 7 with the other ACL events, so the
 * same registered handler receives it.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;

public class CMResetAcceptFlagsEvent extends CMBaseEvent
{
    private int m_hierachyID;

    public CMResetAcceptFlagsEvent(CMObjectID id)
    {
        super(id);
    }

    public int getEventType()
    {
        return 7;
    }

    public int getEventAction()
    {
        return 8;
    }

    public String toString()
    {
        return super.toString();
    }
}
