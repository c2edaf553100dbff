/*
 * Holds one user's server-side session state: identity, locale, organization, currency, roles and
 * a privilege mask, plus per-request flags such as create-new-object mode, a query status or a
 * part revision. Constructors fill this state in one of three ways: by resolving the user and
 * loading a profile through CallbackManager, by copying a VOUserBasic value, or directly for
 * internal contexts; each then builds the UserContextKey from user name and session id. Privilege
 * checks first apply bypass rules, then build the PrivMask on demand through lazyLoadPrivileges,
 * then delegate to it. Session bookkeeping goes through UserSessionDAO: touch writes throttled
 * checkpoints, invalidate removes the session entry, and cleanup releases held state.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.ldap.CachingDirServiceFactory;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.common.server.security.monitor.UserSessionDAO;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ITransactionInfo;
import com.jalvono.util.IntArray;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.UniqueIDGenerator;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.cache.hashtable.IHashKey;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserContext implements Serializable, IClientContext {
    /**
     * Resource bundle base passed to ResourceKey.resolve by every getMessageText overload.
     */
    private static final String PROPERTY_BUNDLE_BASE = "com.jalvono.resources.PCTextI18N";
    /**
     * Minimum gap in milliseconds between checkpoint writes in touch; 300000 ms is five minutes.
     */
    private static final long checkPointInterval = 300000;
    private int m_userID;
    private String m_userName;
    private Locale m_locale;
    private String m_timezone;
    private int m_langID;
    private boolean m_enabled;
    private boolean m_deleted;
    private int m_orgID;

    private int m_orgType;
    private String m_orgDisplayName;
    private String m_currencyCode;
    private int m_currencyCodeID;
    private VOHomeFolder m_homeFolder = null;
    private String m_sessionID;
    private String m_repositoryID;
    private int[] m_roles = null;
    /**
     * Transient fields such as this one, m_tInfo and m_privs come back null after deserialization;
     * only the mask has a rebuild path, through resetTransients.
     */
    private transient CMObjectID m_defaultSite;
    /**
     * Because this field is transient, a deserialized context holds false here, since field
     * initializers do not run when an object is deserialized.
     */
    private transient boolean m_logAdminTransaction = true;
    protected transient ITransactionInfo m_tInfo;
    /**
     * Built by createPrivMask, either eagerly in initialize or on first use by lazyLoadPrivileges;
     * the privilege queries below delegate to it.
     */
    private transient PrivMask m_privs = null;
    private boolean isTerminated = false;
    private boolean initialized = false;
    private boolean isSystemAccount = false;
    /**
     * In minutes; invalidate(long) multiplies by 60000, so the default 15 means 900000 ms of idle
     * time.
     */
    private int sessionTimeout = 15;
    private String m_CMObjectCreateFlag;
    private String m_CMObjectCategoryValue;
    /**
     * Starts at construction time, so the first checkpoint write in touch happens only once more
     * than checkPointInterval has passed.
     */
    private long lastCheckpoint = System.currentTimeMillis();
    /**
     * Revision passed into CMObject when a checked object's base class resolves to 901.
     */
    private CMObjectID revOfPart = null;
    /**
     * -1 is the reset value restored by resetVersionNum.
     */
    private int versionNum = -1;
    private boolean refreshThumbnail = false;
    /**
     * Set by the constructors that take an index; setHashKey does not touch it.
     */
    private long index = 0;
    /**
     * Starts at -1; processTransactionInfo and rollbackTransactionInfo set it to 0 once their work
     * completes.
     */
    private int m_sessionStatus = -1;
    private boolean isPXAccount = false;
    private int m_license;
    /**
     * Bit field: the value 1 bit marks a system account, and setUserType replaces the whole value,
     * that bit included.
     */
    private int userType;

    public boolean isRunningReport() {
        return runningReport;
    }

    public void setRunningReport(boolean runningReport) {
        this.runningReport = runningReport;
    }

    private boolean runningReport;

    private int m_server;
    /**
     * Returned by getHashKey; built from m_userName and m_sessionID.
     */
    private UserContextKey m_userCtxKey;

    /**
     * Works with privsLoaded: when both say a load is pending, the first privilege query builds
     * the mask. Only the VOUserBasic constructor and resetTransients turn it on, and cleanup turns
     * it off.
     */
    private boolean lazyLoadPrivs = false; /*
                                            * Change this to true for lazy
                                            * loading of privilege
                                            */

    private boolean privsLoaded = true;
    private boolean _expandRefDesig = false;
    private boolean _createNewObject = false;
    /**
     * -1 means no status; hasPrivilegeAtStatus sets it only for the length of one check.
     */
    private int _queryStatusID = -1;
    private boolean _canModifyAPIName = false;
    private String m_currentTime;
    /**
     * True for contexts built from a user id, a VOUserBasic or the internal constructor; touch
     * writes no checkpoints for them. The name-based constructors leave it false.
     */
    private boolean inMemorySession = false;
    private int m_subsParentRowId;
    private int loadTableOption = 0;

    protected boolean m_must_Chagne_PWD;
    private int subClassID = 0;

    /**
     * @return Returns the _queryStatusID.
     */
    public int getQueryStatusID() {
        return _queryStatusID;
    }

    /**
     * lazyInit resolves the id from the name, loads the profile and throws if logins are disabled
     * for this user. The key is rebuilt afterwards from the name passed in, which can differ from
     * the login id that initialize stores in m_userName.
     */
    public UserContext(String userName, String sessionID)
    throws CMAppException {
        m_userName = userName;
        m_sessionID = sessionID;
        lazyInit();
        m_userCtxKey = new UserContextKey(userName, sessionID);
    }

    /**
     * Roles are set before initialize, so createPrivMask builds the mask from these roles rather
     * than from the user's own. The session id is freshly generated.
     */
    public UserContext(int userID, int[] roles) {
        m_userID = userID;
        m_roles = roles;
        m_sessionID = UniqueIDGenerator.generate();
        initialize(false);
        inMemorySession = true;
    }
    /**
     * Creates a user context for an existing session id.
     *
     * @param userID
     * @param sessionID
     * @param roles
     *            List of int. Each int represents a role.
     */
    public UserContext(int userID, String sessionID, int[] roles) {
        // Reuses the caller's session id instead of generating one; touch still skips this context
        // because inMemorySession is set.
        m_userID = userID;
        m_roles = roles;
        m_sessionID = sessionID;
        initialize(false);
        inMemorySession = true;
    }

    /**
     * No roles are assigned, so createPrivMask uses the single-argument PrivMask constructor.
     */
    public UserContext(int userID) {
        m_userID = userID;
        m_sessionID = UniqueIDGenerator.generate();
        initialize(false);
        inMemorySession = true;
    }

    public UserContext(int userID, String sessionID) {
        m_userID = userID;
        m_sessionID = sessionID;
        initialize(false);
        inMemorySession = true;
    }

    /**
     * Takes profile data from an already loaded VOUserBasic instead of a lookup and defers the
     * mask: with lazyLoadPrivs true and privsLoaded false, the first privilege query builds it,
     * after initialize(userBasic) may have filled LDAP roles.
     */
    public UserContext(VOUserBasic userBasic) {
        m_userID = userBasic.getUID();

        m_sessionID =UniqueIDGenerator.generate();
        lazyLoadPrivs = true;
        privsLoaded = false;
        initialize(userBasic);
        inMemorySession = true;
    }

    /**
     * Same path as the two-argument name constructor, with the cache index recorded after lazyInit
     * succeeds.
     */
    public UserContext(String userName, String sessionID, long index)
    throws CMAppException {
        m_userName = userName;
        m_sessionID = sessionID;
        lazyInit();
        setIndex(index);
        m_userCtxKey = new UserContextKey(userName, sessionID);
    }

    /**
     * Looks up the user name from the id through BaseUserDAO, then takes the name-based path, so
     * lazyInit resolves the id back from that name.
     */
    public UserContext(int userID, String sessionID, long index)
    throws CMAppException {
        m_userName = BaseUserDAO.getInstance().getUserNameByID(userID);
        m_sessionID = sessionID;
        lazyInit();
        setIndex(index);
        m_userCtxKey = new UserContextKey(m_userName, sessionID);
    }

    /**
     * Runs the load at most once per context. initialize marks the context initialized before the
     * login check, so if the check throws, a later call returns false without checking again.
     */
    public boolean lazyInit() throws CMAppException {
        // If already initialized return false else true
        if (!initialized) {
            m_userID = CallbackManager.getCMObject().resolveUserName(m_userName);
            initialize(false);
            // This must follow initialize, because loginDisable consults hasPrivilege(1), which
            // reads the mask that initialize built.
            if(loginDisable())
                throw new CMAppException(PCMessagesI18N.APDM_LOGIN_DISABLED_BY_ADMIN);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only when no roles were assigned: it reloads profile and mask from the user's own data
     * and flags the context as a PX account. Contexts holding explicit roles are left as they are.
     */
    public void reinitialize() {
        if (m_roles == null) {
            initialize(false);
            markAsPXAccount();
        }
    }

    private void initialize(boolean fPersistentData) {
        {
            // Defaults that stay in place when the profile is skipped or fails to load: language 0
            // and Locale.US.
            m_langID = 0;
            m_locale = Locale.US;

            try {
                UserGroupDAO ugDAO = UserGroupDAO.getInstance();
                // User Group is a virtual user; its profile is not loaded
                // here.
                if (m_userID == SystemAccountMgr.getInstance().getSuperAdmin()
                    || !ugDAO.isUserGroupId(m_userID)) {
                    VOUserInfo userInfo = CallbackManager.getCMObject()
                        .getUserProfile(this, m_userID);
                    // The default site id is wrapped as an object id of the fixed class 11760.
                    m_defaultSite = new CMObjectID(
                        11760, userInfo.getDefaultSite());
                    m_langID = userInfo.getLangID();

                    // Both flags read 1 as true; any other value counts as false.
                    m_enabled = userInfo.getEnabledFlag() == 1;
                    m_deleted = userInfo.getDeleteFlag() == 1;

                    m_locale = userInfo.getLocale();
                    m_timezone = userInfo.getTimeZone();
                    m_orgID = userInfo.getHomeOrg();
                    m_orgType = userInfo.getOrgType();
                    m_orgDisplayName = userInfo.getOrgDisplayName();
                    // The profile's login id replaces any name the caller passed, so getUserName
                    // returns the stored login id from here on.
                    m_userName = userInfo.getLoginID();

                    ADictionary adicObj = ADictionary.getInstance();
                    // The currency text is looked up in dictionary list 12940 by the profile's
                    // currency id; both the id and the text are kept.
                    ADList curCodes = adicObj
                        .getList(12940);
                    m_currencyCode = curCodes
                        .getListItemValueByID(userInfo.getCurrency());
                    m_currencyCodeID = userInfo.getCurrency();
                    m_license = userInfo.getLicense();
                    m_repositoryID = userInfo.getRepositoryID();
                    m_must_Chagne_PWD = userInfo.isMustChangePWD();
                    m_thumbnailFlagOnUserPerf = userInfo.getThumbnailOption();

                }
            } catch (Exception e) {
                // Todo -- report developer's error message
                e.printStackTrace();
            }

            // Eager build unless lazy loading is on; a role array already set by a constructor
            // selects the role-based PrivMask.
            if (!lazyLoadPrivs) {
                m_privs = createPrivMask();
            }
            m_tInfo = null;
        }
        // Rebuilt here because the profile load may have changed m_userName.
        m_userCtxKey = new UserContextKey(m_userName, m_sessionID);
        initialized = true;
    }

    /**
     * Copies the same fields as the profile path but skips enabled, deleted, license, org display
     * name and thumbnail option, which keep their defaults. It then may replace m_roles with roles
     * read from a directory service.
     */
    private void initialize(VOUserBasic userBasic) {
        m_langID = 0;
        m_locale = Locale.US;

        try {
            m_defaultSite = new CMObjectID(11760,
                userBasic.getDefaultSite());
            m_langID = userBasic.getLangID();
            m_locale = userBasic.getLocale();
            m_timezone = userBasic.getTimeZone();
            m_orgID = userBasic.getHomeOrg();
            m_orgType = userBasic.getOrgType();
            m_userName = userBasic.getLoginID();

            ADictionary adicObj = ADictionary.getInstance();
            ADList curCodes = adicObj.getList(12940);
            m_currencyCode = curCodes
                .getListItemValueByID(userBasic.getCurrency());
            m_currencyCodeID = userBasic.getCurrency();
            m_repositoryID = userBasic.getRepositoryID();
            m_must_Chagne_PWD = userBasic.isMustChangePWD();
        } catch (Exception e) {
            // Todo -- report developer's error message
            e.printStackTrace();
        }

        // Directory roles are fetched only when LDAP groups are enabled and the user's repository
        // is not a database one. On failure m_roles becomes null, so createPrivMask later uses the
        // single-argument constructor.
        if (DirServiceFactory.isLDAPGroupEnabled()
                && !DirServiceFactory
                .isDBUser(m_repositoryID)) {
            try {
                m_roles = UserDAO.getInstance().getRolesForLDAPUser(m_userID,
                    m_userName,
                    m_repositoryID, CachingDirServiceFactory
                    .getService(m_repositoryID));
            } catch (CMAppException appEx) {
                appEx.printStackTrace();
                m_roles = null;

            }
        }
        // In the VOUserBasic constructor lazyLoadPrivs is already true, so the mask is built later
        // on first use, after the LDAP roles above are in place.
        if (!lazyLoadPrivs) {
            m_privs = createPrivMask();
        }
        m_tInfo = null;
        m_userCtxKey = new UserContextKey(m_userName, m_sessionID);
        initialized = true;
    }

    public IHashKey getHashKey() {
        return m_userCtxKey;
    }

    public void setHashKey(long index) {
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public boolean isDeleted() {
        return m_deleted;
    }

    /**
     * Invalidates the user context.
     */
    public void invalidate() {
        // Removes this session's entry from UserSessionDAO, printing any failure, then drops the
        // transaction info while holding this object's monitor.
        boolean rt = true;
        try {
            UserSessionDAO.removeEntry(m_sessionID);
            rt = true;
        } catch (CMAppException e) {
            e.printStackTrace();
        }
        if (rt) {
            synchronized (this) {
                setTransactionInfo(null);
            }
        }
    }

    /**
     * Invalidates the user context if it has been idle longer than the
     * session timeout.
     */
    public boolean invalidate(long idle) {
        // Try one more time to confirm that the session is idle
        boolean rt = false;
        // For example, the default timeout of 15 minutes gives 900000 ms, so an idle time of
        // 900001 ms passes this first test.
        long timeOut = getSessionTimeout() * 60000;
        if (idle > timeOut) {
            rt = true;
            // System accounts are invalidated on the local idle time alone. Other users are
            // checked again against the stored checkpoint that touch writes, which can be newer
            // than the idle figure passed in.
            if (!isSystemAccount()) {
                try {
                    long checkPoint = UserSessionDAO
                    .getCheckpoint(m_sessionID);
                    long systimes = System.currentTimeMillis();
                    // For example, with a 900000 ms timeout and a checkpoint written 600000 ms
                    // ago, the session entry is kept and false is returned.
                    if ((systimes - checkPoint) > timeOut) {
                        UserSessionDAO.removeEntry(m_sessionID);
                    } else {
                        rt = false;
                    }
                } catch (CMAppException e) {
                    e.printStackTrace();
                }
            }

            if (rt) {
                synchronized (this) {
                    setTransactionInfo(null);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the server on which the user has a session open
     *
     * @param id
     */
    public void setAppServerID(int id) {
        m_server = id;
    }

    /**
     * Returns the server id on which user has a session
     *
     * @return
     */
    public int getAppServerID() {
        return m_server;
    }

    /**
     * Marks this context as a system account.
     */
    public void setSystemAccount() {
        // Sets only the value 1 bit and keeps any other bits of the user type.
        userType |= 1;
    }

    /**
     * Returns true if user is system account.
     */
    public boolean isSystemAccount() {
        return (userType & 1) == 1;
    }

    /**
     * Sets the user type
     *
     * @param ut
     */
    public void setUserType(int ut) {
        // Overwrites every bit, so a later setSystemAccount call is needed to keep the
        // system-account flag.
        userType = ut;
    }

    /**
     * Returns the user type
     *
     * @return
     */
    public int getUserType() {
        return userType;
    }

    public int getLicense() {
        return m_license;
    }

    /**
     * Get user name
     *
     * @return String stand for agile username
     */
    public String getName() {
        return m_userName;
    }

    public String getUserName() {
        return m_userName;
    }

    /**
     * Get agile UserID
     *
     * @return int stand for agile userId
     */
    public int getUserID() {
        return m_userID;
    }

    /**
     * get user local
     *
     * @return Locale object
     */
    public Locale getLocale() {
        return m_locale;
    }

    /**
     * get user time zone
     *
     * @return String time zone
     */
    public String getTimeZone() {
        return m_timezone;
    }

    /**
     * Get language id
     *
     * @return int stand for the language id
     */
    public int getLangID() {
        return m_langID;
    }

    /**
     * Get default site.
     *
     * @return CMObjectID object stand for default site id
     */
    public CMObjectID getDefaultSite() {
        return m_defaultSite;
    }

    /**
     * get the "logAdminTransaction" flag
     *
     * @return boolean true if the transaction has to be logged, false otherwise
     */
    public boolean logAdminTransaction() {
        return m_logAdminTransaction;
    }

    /**
     * set the user local id in the current session
     *
     * @param langID
     *            as passed in
     */
    public void setLangID(int langID) {
        m_langID = langID;
    }

    /**
     * Set the "logAdminTransaction" flag to log or not to log transaction
     * information
     *
     * @param flag
     */
    public void setLogAdminTransaction(boolean flag) {
        m_logAdminTransaction = flag;
    }

    /**
     * Get Home Folder for a user
     *
     * @return VOHomeFolder object
     */
    public VOHomeFolder getHomeFolder() {
        return m_homeFolder;
    }

    /**
     * Set Home Folder
     *
     * @param folder
     */
    public void setHomeFolder(VOHomeFolder folder) {
        m_homeFolder = folder;
    }

    public String getUsername() {
        return getUserName();
    }

    public String getRepositoryID() {
        return m_repositoryID;
    }

    public String getSessionID() {
        return m_sessionID;
    }

    /**
     * True only when the dictionary reports logins disabled and the user is neither a system
     * account nor holder of privilege 1. Any exception during the check yields false, so the login
     * is not blocked.
     */
    public boolean loginDisable() {
        try {
            if (!ADictionary.loginDisable()
                    || SystemAccountMgr.getInstance()
                    .isSystemAccount(m_userID)
                    || hasPrivilege(1)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isTerminated() {
        return isTerminated;
    }

    public void setTerminated() {
        isTerminated = true;
    }

    /**
     * The context is marked terminated only after the DAO call returns; if terminateSession
     * throws, isTerminated stays false.
     */
    public void terminate() throws CMAppException {
        UserSessionDAO.terminateSession(m_sessionID);
        setTerminated();
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(int timeout) {
        sessionTimeout = timeout;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    protected void setUserName(String uName) {
        m_userName = uName;
    }

    public void setSessionStatus(int s) {
        m_sessionStatus = s;
    }

    public int getSessionStatus() {
        return m_sessionStatus;
    }

    /**
     * Uses the assigned roles when present, otherwise the one-argument constructor; callers store
     * the returned mask themselves.
     */
    public PrivMask createPrivMask() {
        // Use the assigned roles if available
        if (m_roles != null) {
            return new com.jalvono.admin.server.rolepriv.PrivMask(this, m_roles);
        } else {
            return new com.jalvono.admin.server.rolepriv.PrivMask(this);
        }

    }

    public Object getPrivMask() {
        // The result is null after cleanup, since cleanup clears the mask and turns lazy loading
        // off.
        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs;
    }

    /**
     * Overrides the privilege mask in this user context with the given roles.
     *
     * @param roles
     */
    public void setPrivMask(int[] roles) {
        // Marks any pending lazy load as done, so lazyLoadPrivileges will not later replace this
        // explicitly built mask.
        if (lazyLoadPrivs && !privsLoaded) {
            privsLoaded = true;
        }
        m_roles = roles;
        m_privs = new com.jalvono.admin.server.rolepriv.PrivMask(this, roles);
    }

    public boolean canRead(CMObjectID objectId, Object discObject, int attID,
            boolean emptyRowIfNotLoaded) throws CMAppException {

        Asserts.todo("fix the empty row flag");
        return hasPrivilege(12, objectId, attID);

    }

    /**
     * The read checks use privilege type 12; the overloads that take an object id go through the
     * CMObjectID hasPrivilege methods, which build a CMObject first.
     */
    public boolean canRead(CMObjectID objectId, int attID)
    throws CMAppException {
        return hasPrivilege(12, objectId, attID);
    }

    public boolean canRead(CMObjectID objectId) throws CMAppException {
        return hasPrivilege(12, objectId);
    }

    public boolean canRead(ICMObjectValue discObject, int attID)
    throws CMAppException {
        return hasPrivilege(12, discObject, attID);
    }

    public boolean canRead(ICMObjectValue discObject) throws CMAppException {
        return hasPrivilege(12, discObject);
    }

    public boolean canRead(CMObjectID object,
            ICMObjectValue discObject, int attID,
            boolean emptyRowIfNotLoaded) throws CMAppException {
        return hasPrivilege(12, discObject, attID);
    }

    /**
     * Get all TOStatuses that are authorized to change to for this object from
     * given from status.
     *
     * @param objectId
     *            - the object
     * @param fromStatus
     *            - from status ID
     * @param toStatus
     *            - represents the to statuses
     * @return array represents the to statuses
     * @throws CMAppException
     */
    public IntArray getAuthorizedNextStatusList(CMObjectID objectId,
            int fromStatus, IntArray toStatus)
    throws CMAppException {
        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs.getAuthorizedNextStatusList(objectId,
            fromStatus, toStatus);
    }

    /**
     * Returns true if there is a workflow from the given workflow status to the
     * given "to" status
     *
     */
    public boolean canChangeStatus(CMObjectID objectId, int fromStatus,
            int toStatus) throws CMAppException {
        // Uses workflow privilege type 28. Unlike hasWorkflowPrivilege it applies no bypass rules,
        // so an object with id 0 still reaches the mask.
        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs.hasWorkflowPriv(
            28, objectId, fromStatus, toStatus);
    }

    public boolean hasPrivilege(int privilegeType) throws CMAppException {
        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs.hasPriv(privilegeType);
    }

    /**
     * Returns true for users with an assigned site when the class has PDM
     * object type 11749; otherwise checks the privilege mask.
     *
     * @param classID
     * @return boolean
     * @throws CMAppException
     */
    public boolean hasDiscPrivOnClass(int classID) throws CMAppException {
        // For classes whose PDM object type is 11749, a user whose first site id is non-zero
        // passes without consulting the mask; a null or empty site list, or a first entry of 0,
        // falls through to the mask check.
        AbstractClassObject classNode
        = (AbstractClassObject) com.jalvono.admin.server.ADictionary
        .findNodeByID(classID);
        int pdmObjType = classNode.getPDMObjectType();
        if (pdmObjType == 11749) {
            // The service is found under id 11595, and the user id is wrapped as an object id of
            // class 11605 for the site query.
            IBaseUserService userService = (IBaseUserService) ServiceLookup
            .getService(11595);
            int[] userSites
            =  userService.getSiteIDsByUser(this,
                new CMObjectID(11605, this
                .getUserID()));

            if (userSites != null && userSites.length > 0
                    && userSites[0] != 0) {
                // user has an assigned site
                return true;
            }

        }

        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs.hasDiscPrivOnClass(classID);

    }

    public IntArray getReadableAttributesByClass(int classID)
    throws CMAppException {
        lazyLoadPrivileges();

        return m_privs.getReadableAttributesByClass(classID);
    }

    /**
     * Checks the discovery privilege on the manufacturer for the given object
     * and the optional manufacturer part.
     *
     * @return
     */
    public boolean hasDiscPrivOnMfr(CMObjectID objectId, CMObjectID mfrPartId)
    throws CMAppException {
        // bypass is called with type 23, so its create-new-object rule (type 9 only) never applies
        // here; it passes only when the object's class or id is 0.
        CMObject cmobject = new CMObject(this, objectId);
        ICMObjectValue vObj = (ICMObjectValue) cmobject;

        if (bypass(23, vObj)) {
            return true;
        }
        lazyLoadPrivileges();
        // With no manufacturer part, the mask receives null as the second argument.
        if (mfrPartId != null) {
            CMObject cmfrpobject = new CMObject(this, mfrPartId);
            return m_privs.hasDiscPrivOnMfr(vObj, cmfrpobject);
        } else {
            return m_privs.hasDiscPrivOnMfr(vObj, null);
        }
    }

    public boolean hasPrivilege(int privilegeType, CMObjectID objectId)
    throws CMAppException {
        CMObject cmobject = new CMObject(this, objectId);
        // Objects whose base class resolves to 901 are rebuilt with the revision stored by
        // setRevForPart, so the check applies to that revision.
        int baseClassID = AgAdminData.getSuperClassID(objectId.getObjClass());
        if (baseClassID == 901) {
            cmobject = new CMObject(this, objectId, null, getRevForPart());
        }
        return hasPrivilege(privilegeType, cmobject);
    }

    /**
     * Sets the query status only for this check and resets it to -1 in the finally block, even
     * when the check throws. Because it resets to -1 rather than to the earlier value, a nested
     * call clears any status an outer caller had set.
     */
    public boolean hasPrivilegeAtStatus(int privilegeType, CMObjectID objectId,
            int statusID) throws CMAppException {
        boolean rc = false;
        try {
            setQueryStatusID(statusID);
            rc = hasPrivilege(privilegeType, objectId);
        } catch (CMAppException e) {
            throw e;
        } finally {
            resetQueryStatusID();
        }
        return rc;
    }

    public boolean hasPrivilege(int privilegeType, CMObjectID objectId,
            int attID) throws CMAppException {
        CMObject cmobject = new CMObject(this, objectId);
        int baseClassID = AgAdminData.getSuperClassID(objectId.getObjClass());
        if (baseClassID == 901) {
            cmobject = new CMObject(this, objectId, null, getRevForPart());
        }
        return hasPrivilege(privilegeType, cmobject, attID);
    }

    public boolean hasPrivilege(int privilegeType, ICMObjectValue object)
    throws CMAppException {
        // For example, a type 12 check on an object whose id is 0 returns true without building or
        // reading the mask.
        if (bypass(privilegeType, object)) {
            return true;
        }
        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs.hasPriv(privilegeType, object);
    }

    public boolean hasPrivilege(int privilegeType, ICMObjectValue object,
            int attID) throws CMAppException {
        if (bypass(privilegeType, object)) {
            return true;
        }
        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs.hasPriv(privilegeType, object, attID);
    }

    /**
     * Takes a list of privilege contexts and returns the mask's map of results in one call; lazy
     * loading happens first.
     */
    public Map hasPrivileges(List privContexts) throws CMAppException {
        lazyLoadPrivileges();

        return m_privs.hasPrivs(privContexts);
    }

    /**
     * Function for skipping over privilege check by checking a bunch of
     * conditions.
     *
     * @param privilegeType
     * @param object
     * @return
     */
    private boolean bypass(int privilegeType, ICMObjectValue object) {
        // The check is skipped when type 9 is asked during create-new-object mode, or when the
        // object is null or has class 0 or id 0; every other case goes to the mask.
        if ((privilegeType == 9
                && duringCreateNewObject())
                || (object == null)
                || (object.getObjClass() == 0)
                || (object.getObjID() == 0)) {
            return true;
        }
        object.getObjClass();

        return false;
    }

    public BitSet getManageReportPrivBitSet() throws CMAppException {
        return m_privs.getManageReportPrivBitSet();
    }

    public BitSet getClientAccessPrivBitSet() throws CMAppException {
        return m_privs.getClientAccessPrivBitSet();
    }

    public BitSet getAddReplaceSpecPrivBitSet() throws CMAppException {
        return m_privs.getAddReplaceSpecPrivBitSet();
    }

    // API to check for workflow privileges
    public boolean hasWorkflowPrivilege(int privType, CMObjectID objectId,
            int fromStatus, int toStatus)
    throws CMAppException {
        // Wraps the id in a CMObject and takes the object-based path, including its bypass rules.
        CMObject cmobject = new CMObject(this, objectId);
        return hasWorkflowPrivilege(privType, cmobject, fromStatus, toStatus);

    }

    public boolean hasWorkflowPrivilege(int privType, ICMObjectValue object,
            int fromStatus, int toStatus)
    throws CMAppException {
        if (bypass(privType, object)) {
            return true;
        }
        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs.hasWorkflowPriv(privType, object, fromStatus,
            toStatus);
    }

    public IntArray getPrivilegeAtts(int privType, ICMObjectValue object)
    throws CMAppException {
        // A null object yields null here, whereas the boolean privilege checks treat a null object
        // as allowed.
        if (object == null) {
            return null;
        }
        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs.getPrivilegedAttributes(privType,
            object);
    }

    public IntArray getPrivilegeAtts(int privType, ICMObjectValue object,
            int[] atts) throws CMAppException {
        if (object == null) {
            return null;
        }
        lazyLoadPrivileges(); // By default lazyLoadPrivs is false. So this will
        // have no effect.
        return m_privs.getPrivilegedAttributes(privType,
            object, atts);
    }

    /**
     * Resolves the key against the PCTextI18N bundle using the given locale; the overloads without
     * a locale use m_locale, which is Locale.US unless a profile set another locale.
     */
    public String getMessageText(Locale locale, String key, Object[] args)
    throws CMAppException {
        return ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, key, args);
    }

    public String getMessageText(String key, Object[] args)
    throws CMAppException {
        return ResourceKey.resolve(m_locale, PROPERTY_BUNDLE_BASE, key, args);
    }

    public String getMessageText(Locale locale, String key)
    throws CMAppException {
        return getMessageText(locale, key, null);
    }

    public String getMessageText(String key) throws CMAppException {
        return getMessageText(key, null);
    }

    public String getMessageText(String key, Object arg0)
    throws CMAppException {
        // The fixed-arity overloads pack their arguments into the array in the order given and
        // call the array form.
        Object[] args = { arg0 };
        return getMessageText(key, args);
    }

    public String getMessageText(String key, Object arg0, Object arg1)
    throws CMAppException {
        Object[] args = { arg0, arg1 };
        return getMessageText(key, args);
    }

    public String getMessageText(String key, Object arg0, Object arg1,
            Object arg2) throws CMAppException {
        Object[] args = { arg0, arg1, arg2 };
        return getMessageText(key, args);
    }

    public String getMessageText(String key, Object arg0, Object arg1,
            Object arg2, Object arg3) throws CMAppException {
        Object[] args = { arg0, arg1, arg2, arg3 };
        return getMessageText(key, args);
    }

    public String getMessageText(String key, Object arg0, Object arg1,
            Object arg2, Object arg3, Object arg4) throws CMAppException {
        Object[] args = { arg0, arg1, arg2, arg3, arg4 };
        return getMessageText(key, args);
    }

    public String getMessageText(String key, Object arg0, Object arg1,
            Object arg2, Object arg3, Object arg4, Object arg5)
    throws CMAppException {
        Object[] args = { arg0, arg1, arg2, arg3, arg4, arg5 };
        return getMessageText(key, args);
    }

    public String getMessageText(String key, Object arg0, Object arg1,
            Object arg2, Object arg3, Object arg4, Object arg5, Object arg6)
    throws CMAppException {
        Object[] args = { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
        return getMessageText(key, args);
    }

    public String getMessageText(String key, Object arg0, Object arg1,
            Object arg2, Object arg3, Object arg4, Object arg5, Object arg6,
            Object arg7) throws CMAppException {
        Object[] args = { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
        return getMessageText(key, args);
    }

    /**
     * Clears the held transaction info.
     */
    public void registerTransactionInfo() {
        m_tInfo = null;
    }

    public void deregisterTransactionInfo() {
        // Goes through cleanup, which also invalidates the session and releases roles and the
        // privilege mask, not just the transaction info.
        cleanup();
    }

    public void setTransactionInfo(Object tInfo) {
        // The cast throws ClassCastException for an object that is not an ITransactionInfo.
        m_tInfo = (ITransactionInfo) tInfo;
    }

    public Object getTransactionInfo() {
        // Goes through TransactionInfoManager instead of returning m_tInfo directly.
        return TransactionInfoManager.getTransactionInfo(this);
    }

    /**
     * Call transaction info to post admin events and cleanup transaction info
     */
    public void processTransactionInfo() throws CMAppException {
        // Exceptions propagate and leave the session status unchanged, whereas
        // rollbackTransactionInfo prints them instead.
        TransactionInfo t
        = (TransactionInfo) getTransactionInfo();
        if (t != null) {
            t.processTransactionInfo();
        }

        setSessionStatus(0);
    }

    /**
     * Call transaction info to rollback any admin transactions and cleanup
     */
    public void rollbackTransactionInfo() {
        try {
            // A failure in the rollback skips the status reset, since both steps sit in the same
            // try block.
            TransactionInfo t = (TransactionInfo) getTransactionInfo();
            if (t != null) {
                t.rollbackTransactionInfo();
            }
            setSessionStatus(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getHomeOrgID() {
        return m_orgID;
    }

    public boolean isBuyer() {
        return m_orgType == 2;
    }

    public boolean isSupplier() {
        return m_orgType == 3;
    }

    public int getOrgType() {
        return m_orgType;
    }

    public String getOrgDisplayName() {
        return m_orgDisplayName;
    }

    public String getCurrencyCode() {
        return m_currencyCode;
    }

    public int getCurrencyCodeID() {
        return m_currencyCodeID;
    }

    /**
     * Immediately cleans up internal state when user context is invalidated,
     * so the memory held by this object can be reclaimed.
     */
    public void cleanup() {
        // Calls invalidate first, which removes the session entry. With initialized false a later
        // lazyInit reloads the profile, but with lazy loading off and the mask null, privilege
        // checks will not rebuild the mask by themselves.
        invalidate();
        m_homeFolder = null;
        m_roles = null;
        m_defaultSite = null;
        m_tInfo = null;
        m_privs = null;
        initialized = false;
        lazyLoadPrivs = false;
        privsLoaded = true;
    }

    public void setRevForPart(CMObjectID changeObjID) {
        revOfPart = changeObjID;
    }

    public CMObjectID getRevForPart() {
        return revOfPart;
    }

    /**
     * Marks this session as a PX account.
     */
    public void markAsPXAccount() {
        isPXAccount = true;
    }

    /**
     * @return true if this session is PX account
     */
    public boolean isPXAccount() {
        return isPXAccount;
    }

    /**
     * touch the user context in session to update the last updated time of the
     * session(idle time). The checkpoint is written at most once per
     * checkPointInterval to avoid updating the session too often.
     */
    public void touch() {
        // In-memory contexts never write checkpoints.
        if (inMemorySession) {
            return;
        }
        long currTime = System.currentTimeMillis();
        try {
            // For example, with lastCheckpoint at t=0, a touch at t=200000 does nothing and a
            // touch at t=300001 writes. If the write fails, lastCheckpoint stays unchanged, so the
            // next touch tries again.
            if ((currTime - lastCheckpoint) > checkPointInterval) {
                UserSessionDAO.setCheckpoint(m_sessionID, currTime);
                lastCheckpoint = currTime;
            }
        } catch (CMAppException ex) {
            ex.printStackTrace();
        }

    }

    private void lazyLoadPrivileges() {
        // Called before the mask is read; it does nothing unless lazy loading is on and still
        // pending, and after one build it stays inert.
        if (lazyLoadPrivs && !privsLoaded) {
            m_privs = createPrivMask();
            privsLoaded = true;
        }
    }

    public void resetTransients() {
        // After deserialization the transient mask is null, and this schedules a rebuild on the
        // next privilege query. A mask that is still present is left alone.
        if (m_privs == null) {
            lazyLoadPrivs = true;
            privsLoaded = false;
        }
    }

    public boolean refDesigExpandAlways() {
        return _expandRefDesig;
    }

    public void setRefDesigExpandAlways() {
        _expandRefDesig = true;
    }

    public void resetRefDesigExpandAlways() {
        _expandRefDesig = false;
    }

    public void setCreateNewObject() {
        _createNewObject = true;
    }

    public void resetCreateNewObject() {
        _createNewObject = false;
    }

    public boolean duringCreateNewObject() {
        return _createNewObject;
    }

    public void setQueryStatusID(int statusID) {
        _queryStatusID = statusID;
    }

    public void resetQueryStatusID() {
        _queryStatusID = -1;
    }

    public int getSubsParentRowId() {
        return m_subsParentRowId;
    }

    public void setSubsParentRowId(int rowId) {
        m_subsParentRowId = rowId;
    }


    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public void resetVersionNum() {
        this.versionNum = -1;
    }

    public boolean canModifyAPIName() {
        return _canModifyAPIName;
    }

    public void enableAPINameChange() {
        _canModifyAPIName = true;
    }

    public void disableAPINameChange() {
        _canModifyAPIName = false;
    }

    public boolean isRefreshThumbnail() {
        return refreshThumbnail;
    }

    public void setRefreshThumbnail(boolean refresthumbnail) {
        refreshThumbnail = refresthumbnail;
    }

    public int getLoadTableOption() {
        return loadTableOption;
    }

    /**
     * Returns the value just stored.
     */
    public int setLoadTableOption(int ploadTableOption) {
        loadTableOption = ploadTableOption;
        return loadTableOption;
    }

    /**
     * Creates a fake internal user conetxt
     *
     * @param userID
     */
    public UserContext(int userID, String userName, boolean dataLoad) {
        // Skips profile, dictionary and login checks: language 0, Locale.US and the given name. At
        // this point lazyLoadPrivs is false and m_roles null, so the mask is built at once with
        // the single-argument constructor.
        bDataLoad = dataLoad;
        m_langID = 0;
        m_locale = Locale.US;
        m_userID = userID;
        m_userName = userName;
        m_sessionID = UniqueIDGenerator.generate();
        if (!lazyLoadPrivs) {
            m_privs = createPrivMask();
        }

        m_tInfo = null;
        m_userCtxKey = new UserContextKey(m_userName, m_sessionID);
        initialized = true;
        inMemorySession = true;

    }

    public boolean isDataLoadAccount() {
        return bDataLoad;
    }

    /**
     * Field initializers run before any constructor body, so the value assigned in the internal
     * constructor above is not overwritten by this false.
     */
    private boolean bDataLoad = false;

    public void setCurrentTime(String currentTime) {
        this.m_currentTime = currentTime;
    }

    public String getCurrentTime() {
        return m_currentTime;
    }

    public boolean isMustChangePWD() {
        return m_must_Chagne_PWD;
    }

    public void setMustChangePWD(boolean MustChangePWD) {
        m_must_Chagne_PWD = MustChangePWD;
    }

    public int getSubClassID() {
        return subClassID;
    }

    /**
     * @param subClassID
     *            The subClassID to set.
     */
    public void setSubClassID(int subClassID) {
        this.subClassID = subClassID;
    }

    /**
     * Filled by callers through setUserGroups and setUserGroupsLoaded. Both fields are transient,
     * so after deserialization the ids are null and the loaded flag is false.
     */
    protected transient int[] _userGroupIDs;
    protected transient boolean _userGroupsLoaded = false;

    public boolean isUserGroupsLoaded() {
        return _userGroupsLoaded;
    }

    public int[] getUserGroups() {
        return _userGroupIDs;
    }

    public void setUserGroups(int[] userGroups) {
        _userGroupIDs = userGroups;
    }

    public void setUserGroupsLoaded(boolean isLoaded) {
        _userGroupsLoaded = isLoaded;
    }

    public int getFTWUBaseClassID() {
        return m_ftWUBaseClassID;
    }

    public void setFTWUBaseClassID(int baseClassID) {
        m_ftWUBaseClassID = baseClassID;
    }

    /**
     * Defaults to -2 on construction, but being transient it reads 0 after deserialization.
     */
    protected transient int m_ftWUBaseClassID = -2;

    public String getCMObjectCreateFlag() {
        return m_CMObjectCreateFlag;
    }

    public void setCMObjectCreateFlag(String m_CMObjectCreateFlag) {
        this.m_CMObjectCreateFlag = m_CMObjectCreateFlag;
    }

    public String getCMObjectCategoryValue() {
        return m_CMObjectCategoryValue;
    }

    public void setCMObjectCategoryValue(String m_CMObjectCategoryValue) {
        this.m_CMObjectCategoryValue = m_CMObjectCategoryValue;
    }

    /**
     * Set only through its setter; it is separate from the thumbnail option that the profile load
     * stores.
     */
    private boolean m_bUserThumbnailEnabled = false;

    public boolean getUserThumbnailIsEnabled() {
        return m_bUserThumbnailEnabled;
    }

    public void setUserThumbnailEnabled(boolean bEnabled) {
        m_bUserThumbnailEnabled = bEnabled;
    }

    /**
     * Filled only by the profile path of initialize(false); contexts built any other way keep 0.
     */
    private int m_thumbnailFlagOnUserPerf;
    public int getThumbnailFlagOnUserPerf() {
        return m_thumbnailFlagOnUserPerf;
    }

}
