/*
 * Type 7 event for a single object, with a changeable action code and no subnode lists. Because it
 * shares type 7 with the propagate and reset-accept-flags events, one handler receives all of
 * them.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;

public class CMSingularACLEvent extends CMBaseEvent
{
    private int m_eventAction;

    public CMSingularACLEvent(int eventAction, CMObjectID id)
    {
        super(id);
        m_eventAction = eventAction;
    }

    public int getEventType()
    {
        return 7;
    }

    public int getEventAction()
    {
        return m_eventAction;
    }

    public void setEventAction(int action)
    {
        m_eventAction = action;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(120);
        sb.append(super.toString());
        sb.append(" action: ").append(m_eventAction);
        return sb.toString();
    }
}
