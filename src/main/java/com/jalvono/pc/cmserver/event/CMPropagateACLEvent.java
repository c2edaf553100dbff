/*
 * ACL event of type 7 with an action code chosen by the caller, an object ID, and two arrays of
 * subnode IDs and subnode class IDs. CMBatchEvent.processEvents dispatches type 7 to the single
 * handler registered for it in EventOffice. The arrays are stored and returned by reference, so
 * later changes made by the caller show through.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;

public class CMPropagateACLEvent extends CMBaseEvent
{
    private int m_eventAction;
    private int[] m_subnodeIDs;
    private int[] m_subnodeClassIDs;

    public CMPropagateACLEvent(int eventAction, CMObjectID id, int[] subnodeIDs,
            int[] subnodeClassIDs)
    {
        super(id);
        m_eventAction = eventAction;
        m_subnodeIDs = subnodeIDs;
        m_subnodeClassIDs = subnodeClassIDs;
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

    public int[] getSubnodeIDs()
    {
        return m_subnodeIDs;
    }

    public void setSubnodeIDs(int[] subnodeIDs)
    {
        m_subnodeIDs = subnodeIDs;
    }

    public int[] getSubnodeClassIDs()
    {
        return m_subnodeClassIDs;
    }

    public void setSubnodeClassIDs(int[] subnodeClassIDs)
    {
        m_subnodeClassIDs = subnodeClassIDs;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(100);
        sb.append(super.toString());
        sb.append(" action: " + m_eventAction);
        // Each element is followed by a comma and a null array prints only its label; for node IDs
        // 5 and 6 this gives " node ids: 5,6,".
        sb.append(" node ids: ");
        if (m_subnodeIDs != null)
        {
            for (int i = 0; i < m_subnodeIDs.length; i++)
            {
                sb.append(m_subnodeIDs[i]).append(",");
            }
        }
        sb.append(" class ids: ");
        if (m_subnodeClassIDs != null)
        {
            for (int i = 0; i < m_subnodeClassIDs.length; i++)
            {
                sb.append(m_subnodeClassIDs[i]).append(",");
            }
        }
        return sb.toString();
    }
}
