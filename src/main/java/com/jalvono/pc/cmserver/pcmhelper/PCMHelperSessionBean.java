/*
 * Serves remote calls around a user's session: most public methods first resolve the caller's
 * client context from the numeric session id through the base session bean, which also acts as the
 * session check, then delegate to the user, folder, supplier, license, monitor and event services.
 * Login builds a LoginInfo from the home folder, the user profile, preference node values, the
 * privilege mask and license flags; the overload with a client flag adds a privilege gate and then
 * runs the same path. Session methods record host and timeout both in UserMonitor and on the
 * context, list sessions, and terminate other sessions while refusing the caller's own. Security
 * events for login, failure and logout go out through EventManager. Password reset runs under a
 * super-admin context placed on ThreadContext, mails a random numeric password and marks it for
 * change.
 */
package com.jalvono.pc.cmserver.pcmhelper;

import com.jalvono.abwf.service.IABWFService;
import com.jalvono.admin.client.value.SystemInfo;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.security.event.EventInfo;
import com.jalvono.admin.security.event.SecurityEvent;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.common.client.value.LoginInfo;
import com.jalvono.common.client.value.VOServerConfig;
import com.jalvono.common.client.value.VOSessionInfo;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.common.server.security.monitor.UserMonitor;
import com.jalvono.common.server.security.monitor.UserSessionDAO;
import com.jalvono.pc.cmserver.base.CMObjectCacheManager;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.base.UserContextManager;
import com.jalvono.pc.cmserver.event.CMBatchEvent;
import com.jalvono.pc.cmserver.event.CMTableEvent;
import com.jalvono.pc.cmserver.event.CMUserEvent;
import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.pc.cmserver.folder.IFolderService;
import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.report.server.usage.UserUsageHandler;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.sso.internal.TokenUtil;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.IClientContext;
import com.jalvono.util.PrincipalExtractor;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.crypto.ContainerCryptoUtil;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.event.EventManager;
import com.jalvono.util.exception.AppException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PCMHelperSessionBean extends BaseSessionBean {

    /**
     * Completes login for a session that already has a context: password expiry is processed
     * first, before the profile is read. Host and timeout are stored in UserMonitor under the
     * string session id and also on the context, and then the reply is assembled.
     */
    public LoginInfo login(long sessionId, String host, int timeout)
            throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        IUserService.INSTANCE.processPwdExpiration(ctx.getUserID());

        String sessionID = ctx.getSessionID();
        UserMonitor.setHost(sessionID, host);
        UserMonitor.setSessionTimeout(sessionID, timeout);
        ctx.setSessionTimeout(timeout);

        VOHomeFolder homeFolder = IFolderService.INSTANCE.getHomeFolder(ctx);
        boolean hasAdminPriv = ((PrivMask) ctx.getPrivMask()).hasPriv(1);
        ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
        // Fallback used when the preference value does not parse as an integer; for example, "abc"
        // throws NumberFormatException, which is printed, and the 10 is kept.
        int rvFolderSize = 10;

        try {
            String strFolderSize = prefNode.getProperty(339)
                    .getValue(prefNode);
            rvFolderSize = Integer.parseInt(strFolderSize);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        int iconMotifID = prefNode.getProperty(23).getIntValue();
        // get user object
        IBaseUserService userService = (IBaseUserService) ServiceLookup
                .getService(11595);
        VOUserBasic voUser = userService.getUserProfile(ctx, ctx.getUserID());

        boolean isSystemAccount = SystemAccountMgr.getInstance()
                .isSystemAccount(ctx.getUserID());
        LicenseKeyServer lks = LicenseKeyServer.getInstance();
        // Packs license flags 0 to 49 into one long, setting bit i when license i is held; with
        // only licenses 0 and 3 the value is 1 | 8 = 9. The shift uses 1L so bits 31 to 49 land in
        // the long rather than wrapping as an int shift would.
        long licenseBitSet = 0;
        for (int i = 0; i < 50; i++) {
            if (lks.hasLicense(i)) {
                licenseBitSet |= 1L << i;
            }
        }
        LoginInfo loginInfo = new LoginInfo(homeFolder, voUser, hasAdminPriv,
                lks.hasExpired(), isSystemAccount, rvFolderSize, iconMotifID,
                licenseBitSet);
        // The privilege bit set, the ABWF flag and the login-enabled flag are set only when
        // privilege 1 is held; otherwise an empty BitSet is set, so both branches give the reply a
        // bit set.
        if (hasAdminPriv) {
            BitSet adminPrivBitSet = ((PrivMask) ctx.getPrivMask())
                    .getAdminPrivBitSet();
            loginInfo.setAdminPrivBitSet(adminPrivBitSet);

            if (IABWFService.INSTANCE.isABWFEnabled(ctx)) {
                loginInfo.setABWFEnabled();
            }

            if (!ADictionary.loginDisable())
                loginInfo.setLoginEnabled();

        }
        else {
            loginInfo.setAdminPrivBitSet(new BitSet(0));
        }

        // The login security event is published here only when ServerAdapter reports that server
        // type and getUsername() equals the string session id; login(long) publishes the same kind
        // of event on its own.
        if (ServerAdapter.isWebsphereApps()) {
            // in Websphere environment -- publish login event when the
            // session ID is the same as the user name
            if (ctx.getUsername().equals(sessionID)) {
                EventInfo info = new EventInfo();
                info.setUserName(ctx.getUserName());
                info.setSessionID(ctx.getSessionID());
                SecurityEvent event = new SecurityEvent(11, 1, info);
                EventManager.getInstance().publish(event);
            }
        }
        return loginInfo;
    }

    /**
     * When isJavaClient is true, the call fails with error 1109 unless privilege 1 is held, or
     * privilege 54 is held together with bit 1 of the context's client access bit set. It then
     * delegates to the three-argument login, which runs the expiry, host, timeout and home folder
     * steps again and builds the reply.
     */
    public LoginInfo login(long sessionId, String host, int timeout,
            boolean isJavaClient) throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        IUserService.INSTANCE.processPwdExpiration(ctx.getUserID());

        String sessionID = ctx.getSessionID();
        UserMonitor.setHost(sessionID, host);
        UserMonitor.setSessionTimeout(sessionID, timeout);
        ctx.setSessionTimeout(timeout);

        IFolderService.INSTANCE.getHomeFolder(ctx);

        boolean hasJCclientPriv = ((PrivMask) ctx.getPrivMask())
                .hasPriv(54);

        boolean hasAdminPriv = ((PrivMask) ctx.getPrivMask())
                .hasPriv(1);

        if (isJavaClient) {
            // check if the user has Java Client 'Administrative Access'
            // permission only allow when the JC Client Login is also selected

            BitSet jcClientPrivBitSet = ctx.getClientAccessPrivBitSet();

            // Example: a user without privilege 1 who has privilege 54 but bit 1 clear is
            // rejected; the same user with bit 1 set passes.
            if (!(hasAdminPriv || (hasJCclientPriv && jcClientPrivBitSet
                    .get(1)))) {
                throw new CMAppException(1109,
                        PCMessagesI18N.APDM_NO_JCCLIENT_LOGIN);
            }
        }

        return login(sessionId, host, timeout);
    }

    public void setHost(long sessionId, String host) throws CMAppException {
        UserMonitor.setHost(super.getClientContext(sessionId).getSessionID(),
                host);

    }

    /**
     * Both UserMonitor updates key on the same string session id taken from the context.
     */
    public void setHost(long sessionId, String host, int timeout)
            throws CMAppException {
        UserMonitor.setHost(super.getClientContext(sessionId).getSessionID(),
                host);
        UserMonitor.setSessionTimeout(super.getClientContext(sessionId)
                .getSessionID(), timeout);
    }

    public void setProduct(long sessionId, String product)
            throws CMAppException {
        UserMonitor.setProduct(super.getClientContext(sessionId)
                .getSessionID(), product);

    }

    /**
     * The session id is not resolved here; only the given user id reaches the user service.
     */
    public void processPwdExpiration(long sessionId, int uid)
            throws CMAppException {
        // get user service for this session id
        IUserService userService = IUserService.INSTANCE;
        userService.processPwdExpiration(uid);
    }

    public boolean hasLicenseKeyExpired(long sessionId) {
        super.getClientContext(sessionId);
        LicenseKeyServer lks = LicenseKeyServer.getInstance();
        return lks.hasExpired();
    }

    /**
     * This method and invalidateCache only resolve the context, so their sole effect is the
     * session check done by that lookup.
     */
    public void doNothing(long sessionId) {
        super.getClientContext(sessionId);
    }

    public void invalidateCache(long sessionId) {
        super.getClientContext(sessionId);
    }

    /**
     * Builds one Version from the client string with the minimum server string and one from the
     * server string with the minimum client string. If either fails to parse, the error is
     * reported as a product mismatch for the client string. When they do not match, the code
     * chosen is 515 for a product mismatch, 25 when the client is older, and otherwise 26.
     */
    public boolean checkVersion(long sessionId, String clientVersionStr,
            String minServerVersionStr, String serverVersionStr,
            String minClientVersionStr) throws CMAppException {
        super.getClientContext(sessionId);

        Version clientVersion = null;
        Version serverVersion = null;

        try {
            clientVersion = new Version(clientVersionStr, minServerVersionStr);
            serverVersion = new Version(serverVersionStr, minClientVersionStr);
        } catch (CMAppException e) {
            //assume not matched
            throw new CMAppException(515,
                    PCMessagesI18N.APDM_PRODUCTID_MISMATCH, clientVersionStr);
        }
        if (clientVersion.match(serverVersion))
            return true;
        else if (clientVersion.isProductMismatch())
            throw new CMAppException(515,
                    PCMessagesI18N.APDM_PRODUCTID_MISMATCH, clientVersionStr);
        else if (clientVersion.olderThan(serverVersion))
            throw new CMAppException(25,
                    PCMessagesI18N.APDM_CLIENTVERSION_MISMATCH,
                    clientVersionStr, serverVersionStr);
        else
            throw new CMAppException(26,
                    PCMessagesI18N.APDM_SERVERVERSION_MISMATCH,
                    serverVersionStr, clientVersionStr);
    }

    public VOServerConfig getServerInfo(long sessionId) {
        super.getClientContext(sessionId);
        return PCMHelperUtils.getServerInfo();
    }

    /**
     * Calls getServerInfo with the id -12345, the same fixed id that killMyself passes.
     */
    public static void main(String[] args) {
        PCMHelperSessionBean bean = new PCMHelperSessionBean();
        bean.getServerInfo(-12345);
    }

    /**
     * The user context is created from the container's caller principal, and sessionId is not
     * read. The login security event is then published with the same event arguments as in the
     * three-argument login, and any failure is converted through CMAppException.convertException.
     */
    public void login(long sessionId) throws CMAppException {
        try {
            IAgilePrincipal agPrincipal = PrincipalExtractor.getInstance()
                    .extractPrincipal(context.getCallerPrincipal());
            IClientContext ctx = UserContextManager.getInstance()
                    .createUserContext(agPrincipal);
            // publish login event
            EventInfo info = new EventInfo();
            info.setUserName(ctx.getUserName());
            info.setSessionID(ctx.getSessionID());
            SecurityEvent event = new SecurityEvent(11, 1, info);
            EventManager.getInstance().publish(event);

        } catch (Exception ex) {
            throw CMAppException.convertException(ex);
        }
    }

    /**
     * The context lookup runs before logoutUser so that the session id is validated first.
     */
    public void logout(long sessionId) throws CMAppException {
        super.getClientContext(sessionId);
        logoutUser(sessionId);
    }

    /**
     * Resolves the context for the fixed id -12345 and kills its monitored session only when a
     * context comes back.
     */
    public void killMyself() throws CMAppException {
        IClientContext ctx = super.getClientContext(-12345);
        if (null != ctx)
            UserMonitor.kill(ctx.getSessionID());
    }

    /**
     * Publishes a security event with second argument 2, carrying the user name and the failure
     * reason; login uses 1 and logout uses 3.
     */
    protected void logFailure(String userName, ResourceKey key,
            String[] arguments) {
        EventInfo info = new EventInfo();
        info.setUserName(userName);
        info.setFailureReason(key, arguments);
        SecurityEvent event = new SecurityEvent(11, 2, info);
        EventManager.getInstance().publish(event);
    }

    /**
     * Publishes the logout event with the principal's string session id and the numeric sessionId
     * as index, then destroys the user context through delegate. Any exception becomes a
     * CMAppException. The principal cleanup in finally runs on both success and failure, and a
     * cleanup AppException is only printed, so it never replaces the exception thrown from the try
     * block.
     */
    public void logoutUser(long sessionId) throws CMAppException {
        try {
            IAgilePrincipal agPrincipal = PrincipalExtractor.getInstance()
                    .extractPrincipal(getEJBContext().getCallerPrincipal());
            String sessionID = agPrincipal.getSessionID();
            EventInfo info = new EventInfo();
            info.setSessionID(sessionID);
            info.setIndex(sessionId);
            SecurityEvent event = new SecurityEvent(11, 3, info);
            EventManager.getInstance().publish(event);
            delegate.destroyUserContext(agPrincipal);
        }
        catch (Exception sqe) {
            throw new CMAppException(sqe);
        }
        finally {
            try {
                PrincipalExtractor.getInstance().cleanup(
                        getEJBContext().getCallerPrincipal());
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A timeout of zero or less returns early and leaves both stored values unchanged; a positive
     * value is written to the context first and then to UserMonitor.
     */
    public void setSessionTimeout(long sessionId, int timeout)
            throws CMAppException {
        super.getClientContext(sessionId);
        if (timeout <= 0)
            return;
        IClientContext ctx = super.getClientContext(sessionId);
        if (ctx == null) {
            return;
        }
        ctx.setSessionTimeout(timeout);

        String sessionID = ctx.getSessionID();
        UserMonitor.getInstance();
        UserMonitor.setSessionTimeout(sessionID, timeout);

    }

    /**
     * Returns 0 when no context is found.
     */
    public int getSessionTimeout(long sessionId) throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        return (ctx != null) ? ctx.getSessionTimeout() : 0;
    }

    public VOSessionInfo[] retrieveUserSessions(long sessionId)
            throws CMAppException {
        super.getClientContext(sessionId);
        UserMonitor.getInstance();
        return UserMonitor.retrieveUserSessions();
    }

    /**
     * A null array returns without any event. For each id, the numeric index is read from
     * UserSessionDAO before the kill, and a table event for that index is queued; the batch is
     * processed once, after the loop. If an id is the caller's own, the single kill throws and
     * processEvents is never reached.
     */
    public void killSession(long sessionId, String[] sessionIDs)
            throws CMAppException {
        super.getClientContext(sessionId);
        if (sessionIDs == null)
            return;
        CMBatchEvent events = new CMBatchEvent();
        for (int i = 0; i < sessionIDs.length; i++) {
            long index = UserSessionDAO.getIndex(sessionIDs[i]);
            killSession(sessionId, sessionIDs[i]);
            CMObjectID tempId = new CMObjectID();
            tempId.setSessionId(index);
            events.addEvent(new CMTableEvent(10, tempId, -1));
        }
        events.processEvents();
    }

    /**
     * Refuses with error 743 when the target is the caller's own session; otherwise it kills the
     * session through UserMonitor.
     */
    public void killSession(long sessionId, String sessionID)
            throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        if (ctx.getSessionID().equals(sessionID))
            throw new CMAppException(743,
                    PCMessagesI18N.APDM_CANNOT_TERMINATE);
        UserMonitor.getInstance();
        UserMonitor.kill(sessionID);
        return;
    }

    /**
     * The arrays must be non-null and of equal length, with userNames[i] paired with
     * sessionIDs[i]; otherwise the method returns without doing anything. Each termination
     * registers a user event on the context's transaction info, and processTransactionInfo
     * persists them together after the loop. A CMAppException, such as 743 for the caller's own
     * session, rolls back the registered events and the container transaction before it is
     * rethrown.
     */
    public void killSessions(long sessionId, String[] userNames,
            String[] sessionIDs) throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        if (sessionIDs == null || userNames == null
                || userNames.length != sessionIDs.length)
            return;
        try {
            for (int i = 0; i < sessionIDs.length; i++) {
                if (ctx.getSessionID().equals(sessionIDs[i]))
                    throw new CMAppException(743,
                            PCMessagesI18N.APDM_CANNOT_TERMINATE);
                UserContextManager.getInstance().terminateSession(userNames[i],
                        sessionIDs[i]);
                ((TransactionInfo) ctx.getTransactionInfo())
                        .registerEvent(new CMUserEvent(userNames[i],
                                sessionIDs[i], 1));
            }
            // persist events, if any
            ctx.processTransactionInfo();
        } catch (CMAppException ex) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw ex;
        }
    }

    /**
     * Unlike killSessions, this sends the user event at once through EventOffice instead of
     * holding it in the transaction info.
     */
    public void killSession(long sessionId, String userName, String sessionID)
            throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        if (ctx.getSessionID().equals(sessionID))
            throw new CMAppException(743,
                    PCMessagesI18N.APDM_CANNOT_TERMINATE);
        UserContextManager.getInstance().terminateSession(userName, sessionID);
        EventOffice.sendEvent(new CMUserEvent(userName, sessionID, 1));

    }

    /**
     * Queries usage in batches of 25 names, with each end index the smaller of i + 25 and the list
     * size. With 60 names the batches are [0,25), [25,50) and [50,60), and their results are
     * appended in that order.
     */
    public List getUserUsageInfo(long sessionId, String fromDate,
            String toDate, List userNames) throws CMAppException {
        super.getClientContext(sessionId);
        List userUsageInfo = new ArrayList();
        int batchSize = 25;
        for (int i = 0; i < userNames.size(); i += batchSize) {
            List batch = userNames.subList(i,
                    (batchSize < (userNames.size() - i) ? (batchSize + i)
                            : (userNames.size())));
            userUsageInfo.addAll(UserUsageHandler.getInstance()
                    .getUserUsageInfo(fromDate, toDate, batch));
        }
        return userUsageInfo;
    }

    public List getLoginFailureInfo(long sessionId, String fromDate,
            String toDate) throws CMAppException {
        super.getClientContext(sessionId);
        return UserUsageHandler.getInstance().getLoginFailureInfo(fromDate,
                toDate);
    }

    /**
     * Uses Locale.US for the error messages.
     */
    public void sendForgotPwdMail(long sessionId, String userName, String email)
            throws CMAppException {
        sendForgotPwdMail(sessionId, userName, email, Locale.US);

    }

    /**
     * Runs as the super admin: a context for that account is set on ThreadContext and stored under
     * PSEUDO_PRINCIPAL before any lookup. The checks run in this order: the user exists, is
     * enabled and not deleted, has a stored mail address, the given address matches it ignoring
     * case, and the user is not an LDAP user. Error texts use uiLoc, while the mail subject and
     * body use the user's own locale, or Locale.US when it is null.
     */
    public void sendForgotPwdMail(long sessionId, String userName,
            String email, Locale uiLoc) throws CMAppException {
        IClientContext ctx = new UserContext(SystemAccountMgr.getInstance()
                .getSuperAdmin());
        ThreadContext.setClientContext(ctx);
        ThreadContext.getContext().put("PSEUDO_PRINCIPAL", ctx);

        // The loop below appends exactly this many characters, so the temporary password always
        // has seven digits.
        final int PWD_MAX_LENGTH = 7;

        try {
            IUserService usersvc = IUserService.INSTANCE;
            int userId = usersvc.getUserID(userName);

            if (userId == -1) {
                String errorMessage = PCMessagesI18N.APDM_USERNOTFOUND
                        .resolve(uiLoc);
                throw new CMAppException(-1, errorMessage);
            } else {
                VOUserBasic user = ((IBaseUserService) ServiceLookup
                        .getService(11595))
                        .getUsers(new int[] { userId })[0];
                if (user.getEnabledFlag() == 0 || user.getDeleteFlag() == 1) {
                    String errorMessage = PCMessagesI18N.AUTH_ACCOUNT_RESET_FAIL_NOTENABLED
                            .resolve(uiLoc);
                    throw new CMAppException(20221, errorMessage);
                }

                Locale locale = user.getLocale();
                if (locale == null) {
                    locale = Locale.US;
                }

                String dbMailId = user.getMailID();
                if (dbMailId == null || dbMailId.equals(""))
                    throw new CMAppException(-1,
                            PCMessagesI18N.FORGOT_PWD_EMPTY_MAIL_IN_DB
                                    .resolve(uiLoc));

                String fromAddress = getPropertyString(81);

                // temporary password of random digits
                SecureRandom random = new SecureRandom();
                StringBuilder pwdBuilder = new StringBuilder(PWD_MAX_LENGTH);
                // Each nextInt(10) appends one digit from 0 to 9 as text, so leading zeros are
                // kept; this gives 10^7 possible passwords.
                for (int i = 0; i < PWD_MAX_LENGTH; i++) {
                    pwdBuilder.append(random.nextInt(10));
                }
                String tmpPwd = pwdBuilder.toString();

                if (!user.getMailID().equalsIgnoreCase(email)) {
                    String errorMessage = PCMessagesI18N.FORGOT_PWD_INCORRECT_MAIL_ADDRESS
                            .resolve(uiLoc);
                    throw new CMAppException(-1, errorMessage);
                }
                else if (usersvc.isLDAPUser(userId)) {
                    throw new CMAppException(-1,
                            PCMessagesI18N.FORGOT_PWD_LDAP_USER_DISALLOWED
                                    .resolve(uiLoc));
                } else {
                    String subject = PCMessagesI18N.FORGOT_PWD_MAIL_SUBJECT
                            .resolve(locale);
                    String body = PCMessagesI18N.FORGOT_PWD_MAIL_BODY.loc(
                            locale, tmpPwd);
                    // The order is: set the password, send the mail, then set the must-change
                    // flag; an exception from any step goes to the catch below.
                    usersvc.setPassword(userName, tmpPwd);
                    NotifyService.getService().send(fromAddress, email, null,
                            subject, body, "1");
                    usersvc.setMustChangePwd(userId);
                }
            }
        } catch (Exception e) {
            // A CMAppException passes through unchanged with its localized text; any other
            // exception is wrapped with the fatal mail error and its message.
            if (e instanceof CMAppException) {
                throw (CMAppException) e;
            } else {
                throw new CMAppException(-1,
                        PCMessagesI18N.FORGOT_PWD_MAIL_FATAL_ERROR, e
                                .getMessage());
            }
        }
    }

    /**
     * Reads the value of the given property from dictionary node 5001.
     */
    private static String getPropertyString(int propertyId)
            throws CMAppException {
        ADNode root = ADictionary.getInstance().getNodeByID(5001);
        return root.getPropValue(propertyId);
    }

    public int checkLicense(long sessionId) throws CMAppException {
        return 0;
    }

    /**
     * Only org type 3 is checked, using the supplier service with the home org id under object
     * class 17570; every other org type returns true.
     */
    public boolean isWebUser(long sessionId) throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        if (ctx.getOrgType() == 3) {
            ISupplierService suppSrv = ISupplierService.INSTANCE;
            int orgId = ctx.getHomeOrgID();
            return suppSrv.isWebSupplier(ctx, new CMObjectID(17570, orgId));
        }
        return true;
    }

    /**
     * Uses the same org type 3 test as isWebUser but throws instead of returning false. The web
     * check runs first and throws 763; the active check follows and throws 764.
     */
    public boolean checkLogin(long sessionId) throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        if (ctx.getOrgType() == 3) {
            ISupplierService suppSrv = ISupplierService.INSTANCE;
            int orgId = ctx.getHomeOrgID();
            CMObjectID suppID = new CMObjectID(17570, orgId);
            // Not a web user
            boolean isWeb = suppSrv.isWebSupplier(ctx, suppID);
            if (!isWeb)
                throw new CMAppException(763,
                        PCMessagesI18N.APDM_NONWEB_LOGIN);

            // supplier is inactive
            boolean isActive = suppSrv.isActive(ctx, suppID);
            if (!isActive)
                throw new CMAppException(764,
                        PCMessagesI18N.APDM_INACTIVE_SUPP_LOGIN);

        }

        return true;
    }

    /**
     * Reads the jvuecodebase and jvueserver keys from the init-config bundle and returns them in
     * that order.
     */
    public String[] getJVueSetting(long sessionId) {
        String jVueCodebase = null;
        String jVueServer = null;
        ResourceBundle rb = null;
        // Check for valid sessionid
        super.getClientContext(sessionId);
        try {
            rb = ResourceBundle.getBundle("init-config");
        }
        catch (MissingResourceException e) {
            e.printStackTrace();
        }

        jVueCodebase = rb.getString("jvuecodebase");
        jVueServer = rb.getString("jvueserver");

        String[] jVueSetting = { jVueCodebase, jVueServer };
        return jVueSetting;
    }
    
	/**
	 * This method returns the System Information such as DatabaseName, DatabaseVersion, 
	 * AppVendorName
	 */
	public SystemInfo getSystemInfo(long sessionId) throws CMAppException {		
		SystemInfo systemInfo = null;
		Connection conn = null;
		// Validating session id
		super.getClientContext(sessionId);
		// The connection is used only for its metadata and is closed in finally whether or not
		// reading it fails. A missing or blank app.server.type falls back to the literal default,
		// and the result is upper-cased.
		try {
			conn = SQLHelper.getConnection();
			systemInfo = new SystemInfo();
			systemInfo.setDatabaseName(conn.getMetaData().getDatabaseProductName());
			systemInfo.setDatabaseVersion(conn.getMetaData().getDatabaseProductVersion());
			String appServer = AgileUtil.getProperty("app.server.type");
			if (appServer == null || (appServer.trim()).equals(""))
				appServer = "WEBLOGIC";
			systemInfo.setAppVendorName(appServer.toUpperCase());
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(conn);
		}

		return systemInfo;
	}

	/**
	 * Checks the data source manager in order and returns 1 or 3 for the first two checks, and 2
	 * for anything else; sessionId is not read.
	 */
	public int getDatabaseType(long sessionId) throws CMAppException {
		if (CMDataSourceManager.isUsingOracle())
			return 1;
		else if (CMDataSourceManager.isUsingDB2())
			return 3;
		else
			return 2;
	}

    public int getUserID(long sessionId) {
        IClientContext ctx = super.getClientContext(sessionId);
        return ctx.getUserID();
    }

    /**
     * The token combines the DFMSESSIONID= prefix with the current time, a lifetime of 10 * 60 *
     * 1000 = 600000 ms, and the user name in both encrypted and plain form. A failure from
     * TokenUtil is printed and converted.
     */
    public String getToken(long sessionId) throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        String userName = ctx.getUserName();
        String encryptedUserName = ContainerCryptoUtil.encrypt(userName); 
        // expire in 10 minute
        long currTime = System.currentTimeMillis();
        long expireTime = 10 * 60 * 1000;
        try {
            return "DFMSESSIONID="
                    + TokenUtil.getDFMSessionID(currTime, expireTime,
                            encryptedUserName, userName);
        }
        catch (Exception ioe) {
            ioe.printStackTrace();
            throw CMAppException.convertException(ioe);
        }
    }

    /**
     * Does not resolve sessionId; it switches the bean to the system user through the base class.
     */
    public void setSystemAccount(long sessionId) {
        super.setSystemUser();
    }

    /**
     * Writes the object cache contents to the given file through the cache manager.
     */
    public void viewObjectCache(long sessionId, String outputFileName) {
        super.getClientContext(sessionId);
        CMObjectCacheManager mgr = CMObjectCacheManager.getInstance();
        mgr.dump(outputFileName);
    }

    /**
     * Takes no session id. The result is true only when the property's integer value is exactly 1,
     * so 0, 2 and -1 all give false. Any Throwable from the chained calls, including a
     * NullPointerException, is wrapped as a CMAppException.
     */
    public boolean getPreferenceNodeValue(int nodeID, int propertyID) throws RemoteException, CMAppException {
        try {
            int val = ADictionary.getInstance().getNodeByID(nodeID).getProperty(propertyID).getIntValue();
            return (val == 1);
        } catch (Throwable e) {
            throw new CMAppException(e);
        }
    }

    /**
     * Takes an int id, which is widened to long for the context lookup, and invalidates the
     * context only when one is found.
     */
    public void invalidateEJBSession(int sessionId) throws RemoteException, CMAppException {
    	IClientContext ctx = super.getClientContext(sessionId);
        if ( ctx != null) {
        	ctx.invalidate();
        }
    	
    }
}
