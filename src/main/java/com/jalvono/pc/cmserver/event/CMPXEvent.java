/*
 * Event of type 13 that carries an object ID and a list of PX action IDs.
 * CMBatchEvent.processPXEvents invokes each listed action on the object and then calls clear(0) on
 * this same list.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.collections.IIntArrayList;
import com.jalvono.util.event.CMBaseEvent;

public class CMPXEvent extends CMBaseEvent
{
    private int m_eventAction;
    private IIntArrayList m_pxActionIDs;

    public CMPXEvent(CMObjectID id, IIntArrayList pxActionIDs)
    {
        super(id);
        m_pxActionIDs = pxActionIDs;
    }

    public int getEventType()
    {
        return 13;
    }

    public int getEventAction()
    {
        return 0;
    }

    public IIntArrayList getPXActionIDs()
    {
        return m_pxActionIDs;
    }

    public void setPXActionIDs(IIntArrayList pxActionIDs)
    {
        m_pxActionIDs =  pxActionIDs;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(40);
        sb.append(super.toString());
        // A null list prints as an empty suffix instead of throwing.
        sb.append(" action ids: ").append(m_pxActionIDs != null ? m_pxActionIDs.toString(): "");
        return sb.toString();
    }
}
