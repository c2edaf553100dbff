/*
 * Remote EJB contract for session-level services: login and logout, version and license checks,
 * listing and ending sessions, and session timeout. It also covers host and product settings,
 * server and system information, usage and login-failure reports, password mail and expiry, and
 * cache operations. Every method takes a long session ID first, with three exceptions: killMyself
 * and getPreferenceNodeValue take none, and invalidateEJBSession takes an int.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.value.SystemInfo;
import com.jalvono.common.client.value.LoginInfo;
import com.jalvono.common.client.value.VOServerConfig;
import com.jalvono.common.client.value.VOSessionInfo;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

import javax.ejb.EJBObject;

public interface PCMHelperSession extends EJBObject
{
    public LoginInfo login(long sessionID, String host, int timeout)
            throws CMAppException, RemoteException;
    /**
     * Same as the three-argument login plus an isJavaClient flag, and both forms return a
     * LoginInfo.
     */
    public LoginInfo login(long sessionID, String host, int timeout, boolean isJavaClient)
            throws CMAppException, RemoteException;
    /**
     * All four versions travel as Strings, and the result is a single boolean.
     */
    public boolean checkVersion(long sessionID, String clientVersionStr, String minServerVersionStr, String productVersion, String minClientVersionStr)
            throws CMAppException, RemoteException;
    public void logout(long sessionID)
            throws CMAppException, RemoteException;
    public void killMyself()
            throws CMAppException, RemoteException;
    public VOSessionInfo[] retrieveUserSessions(long lSessionID)
            throws CMAppException, RemoteException;
    public void killSession(long lSessionID, String session)
            throws CMAppException, RemoteException;
    /**
     * The killSession overloads take one session string, an array of session strings, or a user
     * name with a session ID. killSessions takes a user-name array and a session-ID array.
     */
    public void killSession(long lKillerSession, String[] lSession)
            throws CMAppException, RemoteException;
    public void killSessions(long lSessionID, String[] userNames, String[] sessionIDs)
            throws CMAppException, RemoteException;
    public void killSession(long lSessionID, String userName, String sessionId)
            throws CMAppException, RemoteException;
    public void setSessionTimeout(long sessionID, int timeout)
            throws CMAppException, RemoteException;
    public int getSessionTimeout(long sessionID)
            throws CMAppException, RemoteException;
    /**
     * getServerInfo, doNothing and invalidateCache declare only RemoteException, so callers need
     * not handle CMAppException for them.
     */
    public VOServerConfig getServerInfo(long sessionID) 
            throws RemoteException;
    public void doNothing(long sessionID) 
            throws RemoteException;
    public void invalidateCache(long lSessionID) 
            throws RemoteException;
    /**
     * Start and end dates are passed as Strings, not as java.util.Date.
     */
    public List getUserUsageInfo(long sessionID, String sStartDate, String sEndDate, List usersList) throws CMAppException, RemoteException;
    public List getLoginFailureInfo(long sessionID, String sStartDate, String sEndDate) throws CMAppException, RemoteException;
    public void sendForgotPwdMail(long sessionId, String userName, String email, Locale loc) throws CMAppException, RemoteException;
    /**
     * Returns an int, while hasLicenseKeyExpired returns a boolean and declares only
     * RemoteException.
     */
    public int checkLicense(long iSessionID) throws CMAppException, RemoteException;
    public String[] getJVueSetting(long sessionId) throws RemoteException;    
    public SystemInfo getSystemInfo(long sessionID) throws CMAppException, RemoteException;    
    public int getDatabaseType(long sessionID) throws CMAppException, RemoteException;
    public boolean isWebUser(long sessionID) throws CMAppException, RemoteException;
    public boolean checkLogin(long sessionId) throws CMAppException, RemoteException;
    public void setHost(long sessionId, String host) throws CMAppException, RemoteException;
    /**
     * The timeout is also set as the session timeout; the two-argument form leaves it unchanged.
     */
    public void setHost(long sessionId, String host, int timeout) throws CMAppException, RemoteException;    
    public void setProduct(long sessionId, String product) throws CMAppException, RemoteException;    
    public void processPwdExpiration(long sessionId, int userID) throws CMAppException, RemoteException;
    public boolean hasLicenseKeyExpired(long sessionId) throws RemoteException;
    public int getUserID(long sessionId) throws RemoteException;    
    public void setSystemAccount(long sessionId) throws RemoteException;
    public void viewObjectCache(long sessionId, String outputFileName) throws RemoteException;

    public String getToken(long sessionId) throws CMAppException, RemoteException;

    /**
     * Takes no session ID and returns a boolean for a node ID and a property ID.
     */
    public boolean getPreferenceNodeValue(int nodeId, int propertyID) throws RemoteException, CMAppException;
    /**
     * Takes the session ID as an int, unlike the long IDs of the other methods, so a caller
     * holding a long ID must narrow it to call this.
     */
    public void invalidateEJBSession(int sessionId) throws RemoteException, CMAppException;

}
