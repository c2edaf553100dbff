/*
 * User session event of type 12 with a user name, a session ID and an action code, and no object
 * ID. The constants name actions 1 to 4, but the constructor accepts any int.
 * CMBatchEvent.processEvent does not list type 12, so such events in a batch travel only inside
 * the broadcast batch.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.event.CMBaseEvent;

public class CMUserEvent extends CMBaseEvent
{
    public static final int USER_ACTION_TERMINATE = 1;
    public static final int USER_ACTION_LOGIN = 2;
    public static final int USER_ACTION_LOGOUT = 3;
    public static final int USER_ACTION_TIMEOUT = 4;

    private String m_userName;
    private String m_sessionID;
    private int m_action;

    public CMUserEvent(String userName, String sessionID, int action)
    {
        super(null);
        m_userName = userName;
        m_sessionID = sessionID;
        m_action = action;
    }

    public int getEventType()
    {
        return 12;
    }

    public int getEventAction()
    {
        return m_action;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public String getSessionID()
    {
        return m_sessionID;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(60);
        sb.append("username: ").append(m_userName);
        sb.append(" sessionid: ").append(m_sessionID);
        sb.append(" action: ").append(m_action);
        return sb.toString();
    }
}
