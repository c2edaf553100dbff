/*
 * Event of type 2 tied to one object ID, with an action code that can be changed after
 * construction; CMBatchEvent.addEvent uses setEventAction to turn a queued action 9 into action 1
 * instead of queueing an equal event twice.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;

/**
 * The class is for events about a CM object's edition.
 *
 */

public class CMObjectEvent extends CMBaseEvent
{
    private int m_eventAction;

    public CMObjectEvent(int eventAction, CMObjectID id)
    {
        super(id);
        m_eventAction = eventAction;
    }

    public int getEventType()
    {
        return 2;
    }

    public int getEventAction()
    {
        return m_eventAction;
    }

    public void setEventAction(int action)
    {
        m_eventAction =  action;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(120);
        sb.append(super.toString());
        sb.append(" action: ").append(m_eventAction);
        return sb.toString();
    }
}
