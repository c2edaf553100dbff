package com.jalvono.common.server.security.monitor;

import com.jalvono.common.client.value.VOSessionInfo;
import com.jalvono.pc.cmserver.base.UserContextManager;
import com.jalvono.util.exception.CMAppException;

/**
 * Watches the users' login sessions: records the client host, product and timeout of a session,
 * lists the sessions and ends one on request.
 */
public class UserMonitor
{
    private static UserMonitor m_instance;

    private UserMonitor()
    {
    }

    /**
     * Synchronized so two threads never create two instances. The instance is only needed for the
     * two instance methods; the rest are static.
     */
    public static synchronized UserMonitor getInstance()
    {
        if (m_instance == null)
            m_instance = new UserMonitor();
        return m_instance;
    }

    public static void setHost(String sessionID, String host) throws CMAppException
    {
        UserSessionDAO.setHost(sessionID, host);
    }

    public static void setProduct(String sessionID, String product) throws CMAppException
    {
        UserSessionDAO.setProduct(sessionID, product);
    }

    /** Timeout in minutes. */
    public static void setSessionTimeout(String sessionID, int timeout) throws CMAppException
    {
        // A timeout of 0 or less means the session never expires.
        UserSessionDAO.setSessionTimeout(sessionID, timeout);
    }

    public static VOSessionInfo[] retrieveUserSessions() throws CMAppException
    {
        return UserSessionDAO.retrieveSessions();
    }

    /** Ends the session: it is marked terminated and its context here is closed. */
    public static void kill(String sessionID) throws CMAppException
    {
        // An unknown session is ignored. The user name comes from the session row, since the
        // context manager needs it along with the session id.
        VOSessionInfo info = UserSessionDAO.retrieveSession(sessionID);
        if (info == null)
            return;
        UserContextManager.getInstance().terminateSession(info.getUserName(), sessionID);
    }

    public boolean isUserLoggedIn(String loginID) throws CMAppException
    {
        return UserSessionDAO.isUserLoggedIn(loginID);
    }

    public boolean isSessionActive(String sessionID) throws CMAppException
    {
        VOSessionInfo info = UserSessionDAO.retrieveSession(sessionID);
        // Active as computed when the row is read: not logged out and within its timeout.
        return info != null && info.isActive();
    }
}
