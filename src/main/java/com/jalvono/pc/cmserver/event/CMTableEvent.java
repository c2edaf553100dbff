/*
 * Type 3 event for one object and one table, with a fixed action code. equals adds a table ID
 * comparison to the base equality, so CMBatchEvent.addEvent keeps separate entries for otherwise
 * equal events on different tables.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;

public class CMTableEvent extends CMBaseEvent
{
    private int m_eventAction;
    private int m_tableID;

    public CMTableEvent(int eventAction, CMObjectID id, int tableID)
    {
        super(id);
        m_eventAction = eventAction;
        m_tableID = tableID;
    }

    public int getEventType()
    {
        return 3;
    }

    public int getEventAction()
    {
        return m_eventAction;
    }

    public int getTableID()
    {
        return m_tableID;
    }

    public boolean equals(Object obj)
    {
        return super.equals(obj) && ((CMTableEvent) obj).getTableID() == m_tableID;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(120);
        sb.append(super.toString());
        sb.append(" action: ").append(m_eventAction);
        sb.append(" table id: ").append(m_tableID);
        return sb.toString();
    }
}
