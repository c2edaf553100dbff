/*
 * Caches one UserContext per user session in a single shared table that expires entries by
 * timeout, and resolves the context for a request's principal. getUserContext tries, in order: the
 * top of the thread's IPxSession stack; the cache by raw and then by parsed user name; a rebuilt
 * context for a session the session store shows as still logged in; and a client context stored on
 * the thread for the ACS trigger source. Only after all of these does it run a full login through
 * createUserContext. A login validates the account, registers a license, caches the context and
 * publishes a login event.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.security.event.EventInfo;
import com.jalvono.admin.security.event.SecurityEvent;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.VOSessionInfo;
import com.jalvono.common.server.security.monitor.UserSessionDAO;
import com.jalvono.px.IPxSession;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AppServerId;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.SessionGenerator;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.cache.hashtable.HashTable;
import com.jalvono.util.event.EventManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.LoginException;

import java.util.ArrayList;
import java.util.Stack;

public class UserContextManager extends HashTable {
    private static final int TABLE_SIZE = 977;
    private static final int BUCKET_SIZE = 3;
    /**
     * The user type values are distinct powers of two, so they can serve as bit flags;
     * createUserContext tests the report type by equality with 32.
     */
    public static final int USERTYPE_SYS = 1;
    public static final int USERTYPE_CC = 2;
    public static final int USERTYPE_MONITOR = 4;
    public static final int USERTYPE_ACS = 8;
    public static final int USERTYPE_IFS = 16;
    public static final int USERTYPE_REPORT = 32;
    public static final int USERTYPE_DATALOAD = 64;
    private static UserContextManager m_instance = new UserContextManager(TABLE_SIZE, 3);

    private UserContextManager(int tableSize, int bucketSize) {
        super(tableSize, bucketSize);
        // Turns on the base table's timeout-based invalidation for this cache.
        this.m_invalidateByTimeout = true;
    }

    public static UserContextManager getInstance() {
        return m_instance;
    }

    public IClientContext getUserContext(IAgilePrincipal agPrincipal) throws CMAppException {
        String userName = agPrincipal.getName();
        String sessionID = agPrincipal.getSessionID();
        // Only the top of the stack is checked, and it is reused only on an exact, case-sensitive
        // match of name and session. Otherwise it is popped and the next context down becomes the
        // thread's client context, or the stack is removed from the thread once it is empty, and
        // the lookup continues below.
        Stack userContextStack = (Stack) ThreadContext.getContext().get(IPxSession.class);
        if (userContextStack != null) {
            Object obj = userContextStack.peek();
            if (null != obj && (obj instanceof UserContext)) {
                UserContext pxContext = (UserContext) obj;
                if (pxContext.getUsername().equals(userName) && pxContext.getSessionID().equals(sessionID)) {
                    return pxContext;
                }
                userContextStack.pop();
                if (userContextStack.isEmpty()) {
                    ThreadContext.getContext().remove(IPxSession.class);
                } else {
                    IClientContext ctx = (IClientContext) userContextStack.peek();
                    ThreadContext.setClientContext(ctx);
                }
            }
        }
        UserContext userCtx = null;
        UserContextKey userCtxKey = new UserContextKey(userName, sessionID);
        userCtx = (UserContext) getHashObject(userCtxKey);
        // Contexts are stored under the parsed user name, because constructUserContext and
        // createUserContext both parse it, so a miss on the raw name retries with the parsed one.
        if (userCtx == null && userName != null) {
            String tmpUserName = SessionGenerator.parseUserName(userName);
            UserContextKey tmpUserCtxKey = new UserContextKey(tmpUserName, sessionID);
            userCtx = (UserContext) getHashObject(tmpUserCtxKey);
        }
        if (userCtx != null) {
            // Status 1 is listed as "On going" by getAllUserSessionInfo; a terminated session is
            // refused with error 532 even while it is still cached.
            userCtx.setSessionStatus(1);
            if (userCtx.isTerminated()) {
                throw new CMAppException(532, PCMessagesI18N.APDM_SESSION_TERMINATED);
            }
            return userCtx;
        }
        VOSessionInfo sessionInfo = UserSessionDAO.retrieveSession(sessionID);
        // When the cache misses but the session store holds a session that has not logged out, the
        // context is rebuilt without validation, license registration or a login event. The app
        // server ID is written twice: once inside constructUserContext and again from the context.
        if (sessionInfo != null && !sessionInfo.isUserLoggedOut()) {
            userCtx = (UserContext) constructUserContext(userName, sessionID);
            userCtx.setSessionStatus(1);
            UserSessionDAO.setAppServerID(sessionID, userCtx.getAppServerID());
            return userCtx;
        }
        String triSource = (String) ThreadContext.getContext().get("event_trigger_source_key");
        // Reuse of a thread-held context happens only when the thread is marked with the ACS
        // client trigger source and a context is actually stored.
        if (triSource != null && triSource.equals("event_trigger_acsclient")) {
            IClientContext ctx = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
            if (ctx != null) {
                return ctx;
            }
        }
        // Reaching this line means a full login, which can throw a LoginException from
        // validateUser.
        return createUserContext(userName, sessionID);
    }

    public void destroyUserContext(IAgilePrincipal agPrincipal) throws CMAppException {
        // Resolving the context may itself create a new one through getUserContext; whichever
        // context results is removed from the cache and cleaned up.
        IClientContext ctx = getUserContext(agPrincipal);
        removeHashObject(ctx.getHashKey());
        ctx.cleanup();
    }

    public void terminateSession(String userName, String sessionID) throws CMAppException {
        UserContext userCtx = null;
        // The key uses the name as given, not the parsed one. Without a cached context, the
        // session is terminated only in the session store; otherwise the cached context handles
        // it.
        UserContextKey userCtxKey = new UserContextKey(userName, sessionID);
        userCtx = (UserContext) getHashObject(userCtxKey);
        if (userCtx == null) {
            UserSessionDAO.terminateSession(sessionID);
        } else {
            userCtx.terminate();
        }
    }

    public void setTerminated(String userName, String sessionID) {
        UserContext userCtx = null;
        UserContextKey userCtxKey = new UserContextKey(userName, sessionID);
        userCtx = (UserContext) getHashObject(userCtxKey);
        userCtx.setTerminated();
    }

    public IClientContext createUserContext(IAgilePrincipal principal) throws CMAppException {
        return createUserContext(principal.getName(), principal.getSessionID());
    }

    /**
     * Returns an existing context for the parsed name and session if one is cached. Otherwise it
     * caches a new system-account context with no validation, license check or login event.
     */
    public IClientContext createSystemUserContext(IAgilePrincipal principal) throws CMAppException {
        String name = principal.getName();
        String userName = SessionGenerator.parseUserName(name);
        String sessionID = principal.getSessionID();
        UserContextKey userCtxKey = new UserContextKey(userName, sessionID);
        UserContext userCtx = (UserContext) getHashObject(userCtxKey);
        if (userCtx != null) {
            return userCtx;
        }
        userCtx = new UserContext(userName, sessionID);
        userCtx.setSystemAccount();
        putHashObject(userCtx);
        return userCtx;
    }

    /**
     * Used for sessions the session store already knows: it skips validateUser and license
     * registration and records this server's ID for the session.
     */
    private IClientContext constructUserContext(String userName, String sessionID) throws CMAppException {
        userName = SessionGenerator.parseUserName(userName);
        UserContext userCtx = new UserContext(userName, sessionID);
        UserSessionDAO.setAppServerID(sessionID, AppServerId.getId());
        putHashObject(userCtx);
        return userCtx;
    }

    private IClientContext createUserContext(String userName, String sessionID) throws CMAppException {
        userName = SessionGenerator.parseUserName(userName);
        UserContext userCtx = new UserContext(userName, sessionID);
        validateUser(userCtx);
        // Report users (type 32) register using the context's session ID and timeout plus two
        // extra arguments of 100. Every other user registers with the timeout SessionGenerator
        // derives from the session ID.
        if (userCtx.getUserType() == 32) {
            UserLicenseMgr.getInstance().checkPermissionAndRegister(userCtx.getSessionID(), userName, userCtx.getLicense(), 100, 100, userCtx.getSessionTimeout(), userCtx.getUserType());
        } else {
            UserLicenseMgr.getInstance().checkPermissionAndRegister(sessionID, userCtx.getName(), userCtx.getLicense(), SessionGenerator.getSessionTimeOut(sessionID), userCtx.getUserType());
        }
        // The context is cached only after validation and license registration have succeeded, so
        // a refused login leaves nothing in the table.
        putHashObject(userCtx);
        try {
            // The event is skipped only on WebSphere when the user name equals the session ID.
            if (!ServerAdapter.isWebsphereApps() || !userName.equals(sessionID)) {
                EventInfo info = new EventInfo();
                info.setUserName(userName);
                info.setSessionID(sessionID);
                SecurityEvent event = new SecurityEvent(11, 1, info);
                EventManager.getInstance().publish(event);
            }
        } catch (Throwable th) {
            // a failed login event must not prevent the login itself
        }
        return userCtx;
    }

    private void checkLoginDisallowed(String userName) throws CMAppException {
        // One fixed account name is always refused, before any other check; the comparison is
        // case-sensitive.
        if (userName.equals("superadmin")) {
            throw new LoginException(985, PCMessagesI18N.APDM_ACCOUNT_LOGIN_DISALLOWED);
        }
    }

    /**
     * Checks run in order and stop at the first failure: disabled, then deleted, then, for
     * organization type 3 only, the organization license and whether the home organization is
     * active. Each failure is logged to the session store before its LoginException is thrown.
     */
    private void validateUser(UserContext userCtx) throws CMAppException {
        String userName = userCtx.getName();
        checkLoginDisallowed(userName);
        if (!userCtx.isEnabled()) {
            UserSessionDAO.logFailure(userName, PCMessagesI18N.APDM_ACCOUNT_DISABLED, null);
            throw new LoginException(533, PCMessagesI18N.APDM_ACCOUNT_DISABLED);
        } else if (userCtx.isDeleted()) {
            UserSessionDAO.logFailure(userName, PCMessagesI18N.APDM_USERHASBEENDELETED, null);
            throw new LoginException(381, PCMessagesI18N.APDM_USERHASBEENDELETED);
        } else if (userCtx.getOrgType() == 3) {
            if (!LicenseKeyServer.getInstance().isOrganizationLicensed()) {
                UserSessionDAO.logFailure(userName, PCMessagesI18N.APDM_INSUFFICIENT_LICENSE_LOGIN, null);
                throw new LoginException(38, PCMessagesI18N.APDM_INSUFFICIENT_LICENSE_LOGIN);
            }
            int orgId = userCtx.getHomeOrgID();
            CMObjectID orgCMID = new CMObjectID(17570, orgId);
            if (!BaseUtil.isActive(userCtx, orgCMID)) {
                UserSessionDAO.logFailure(userName, PCMessagesI18N.APDM_INACTIVE_SUPP_LOGIN, null);
                throw new LoginException(764, PCMessagesI18N.APDM_INACTIVE_SUPP_LOGIN);
            }
        }
    }

    /**
     * Builds one row of seven columns per cached context: user name, login time, last access,
     * status text, privilege mask state, timeout and user type. Login and access times are empty
     * strings when the store has no record. A null context leaves its row null, and an exception
     * stops the loop, leaving later rows null, but the array is still returned.
     */
    public static Object[][] getAllUserSessionInfo() {
        ArrayList userContexts = getInstance().getUserContextInfo();
        Object[][] userInfo = new Object[userContexts.size()][];
        try {
            for (int r = 0; r < userInfo.length; r++) {
                UserContext userContext = (UserContext) userContexts.get(r);
                if (userContext != null) {
                    VOSessionInfo si = UserSessionDAO.retrieveSession(userContext.getSessionID());
                    userInfo[r] = new Object[7];
                    userInfo[r][0] = userContext.getUsername();
                    userInfo[r][1] = si != null ? si.getLoginTime() : new String("");
                    userInfo[r][2] = si != null ? si.getLastAccess() : new String("");
                    // Status codes -1 through 3 map to readable text, and any other code gives an
                    // empty string.
                    switch (userContext.getSessionStatus()) {
                        case -1:
                            userInfo[r][3] = new String("Uninitialized");
                            break;
                        case 0:
                            userInfo[r][3] = new String("Idle");
                            break;
                        case 1:
                            userInfo[r][3] = new String("On going");
                            break;
                        case 2:
                            userInfo[r][3] = new String("Terminated");
                            break;
                        case 3:
                            userInfo[r][3] = new String("Expired");
                            break;
                        default:
                            userInfo[r][3] = new String("");
                            break;
                    }
                    if (userContext.getPrivMask() == null) {
                        userInfo[r][4] = new String("Null");
                    } else {
                        userInfo[r][4] = new String("Valid");
                    }
                    userInfo[r][5] = new Integer(userContext.getSessionTimeout());
                    userInfo[r][6] = new Integer(userContext.getUserType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * If reading the table fails, the stack trace is printed and an empty list is returned.
     */
    private ArrayList getUserContextInfo() {
        ArrayList allContext = new ArrayList();
        try {
            allContext = getAllHashObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allContext;
    }
}
