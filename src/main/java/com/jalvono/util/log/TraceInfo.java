package com.jalvono.util.log;

import java.util.Date;

/**
 * What the trace log records about a login: the user, the session, the
 * client host and the time.
 */
public class TraceInfo
{
    private String m_userName;
    private String m_sessionID;
    private String m_host;
    private Date m_time;

    public TraceInfo(String userName, String sessionID, String host)
    {
        m_userName = userName;
        m_sessionID = sessionID;
        m_host = host;
        // The time is fixed when the object is built, not when it is logged. It has no getter and
        // appears only in toString.
        m_time = new Date();
    }

    public String getUserName()
    {
        return m_userName;
    }

    public String getSessionID()
    {
        return m_sessionID;
    }

    public String getHost()
    {
        return m_host;
    }

    public String toString()
    {
        return "user=" + m_userName + " session=" + m_sessionID + " host=" + m_host + " time=" + m_time;
    }
}
