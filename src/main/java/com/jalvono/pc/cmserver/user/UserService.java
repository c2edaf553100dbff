/*
 * Server-side service for user objects: it creates users one at a time or in batches of 500,
 * copies an existing user into a new one table by table, deletes and undeletes users, and manages
 * login and approval passwords, licenses, role, group and site assignments, and address-book
 * lookups. Table IDs 0 to 11 map to table helpers through getTable, and saveAsUser, marshalTable
 * and isTableWritable all dispatch on those IDs. Data is written through UserDAO, BaseUserDAO and
 * related DAOs, while object and list refreshes are queued on the request's TransactionInfo rather
 * than applied directly. Name and ID lookups read the UserListCache taken from ListCacheManager in
 * the constructor. Password setters such as setPassword run the local checks of
 * validateUserPassword first, then PasswordPolicy, then the directory service that stores the
 * password.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.client.value.VOUserPreferences;
import com.jalvono.admin.client.value.VOUserUIConfig;
import com.jalvono.admin.ldap.AgileDirService;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.IDirService;
import com.jalvono.admin.ldap.policy.PasswordPolicy;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.security.event.EventInfo;
import com.jalvono.admin.security.event.SecurityEvent;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.common.client.value.UserResolveUserNameParam;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOPrefIFS;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTransferAuthority;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.common.server.security.monitor.UserMonitor;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUserDAO;
import com.jalvono.pc.cmserver.base.BaseUserGroupDAO;
import com.jalvono.pc.cmserver.base.BaseUserService;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.TransferAuthority;
import com.jalvono.pc.cmserver.base.UserLicenseMgr;
import com.jalvono.pc.cmserver.base.UserListCache;
import com.jalvono.pc.cmserver.base.UserListContext;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.SiteDAO;
import com.jalvono.pc.cmserver.subscription.SubscriptionUtil;
import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.pc.cmserver.usergroup.UserGroupService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.helper.TeamHelper;
import com.jalvono.program.service.IActivityService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PEMessagesI18N;
import com.jalvono.sourcing.admin.org.IOrgFacade;
import com.jalvono.sourcing.admin.org.OrgValue;
import com.jalvono.sourcing.common.ejb.FacadeLookup;
import com.jalvono.upgrade.ldap.Migration;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntSet;
import com.jalvono.util.LongArray;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.Scrambler;
import com.jalvono.util.StringArray;
import com.jalvono.util.event.EventManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.sql.AgileUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An implementation of BaseService that handles any logic specific to the
 * server side Admin User business object.
 * 
 */
public class UserService extends BaseUserService implements IUserService
{
    /**
     * Helper for table 0. Besides the generic table role, saveAsUser casts it to call a saveAs
     * overload that takes the new user's passwords and the license flag from validateSaveAs.
     */
    private UserServiceRow           m_userRow;
    /**
     * Helper for table 4, returned by getPageTwoTable; reloadObject and isLdapAttributes treat
     * table 4 like table 0 for some attribute checks.
     */
    private UserServiceP2            m_userP2;
    /**
     * Helper for table 3. Besides serving the table, it is called directly to append history
     * entries for save-as, delete, undelete, field changes and group assignment changes.
     */
    private UserServiceHistory       m_userHistory;
    /**
     * Helper for table 2, the table returned by getFileTable and handled specially by
     * getBannerAttributeValue.
     */
    private UserServiceAttachment    m_userAttachment;
    /**
     * Helper for table 1.
     */
    private UserServiceEscalation    m_userEscalations;
    /**
     * Helper for table 6; getSitesByUser and getSiteIDsByUser read table 6 through the object
     * cache rather than through this field.
     */
    private UserServiceSite          m_userSite;
    /**
     * Helper for table 5, which getUserPreferences loads and rowValidation checks for attribute
     * 17504.
     */
    private UserServicePreferences   m_userPreferences;

    // singleton objects for user's subscriptions and user share
    private UserServiceSubscription  m_userSubscription;
    /**
     * Helper for table 8; like the subscription helper it is a shared instance obtained through
     * getInstance.
     */
    private UserServiceShare         m_userShare;    
    /**
     * Helper for table 9, the group-assignment table handled by appendUpdateRow and
     * getPersonalGroupsAssignedForCurrUser.
     */
    private UserServiceUserGroup     m_userUserGroup;
    /**
     * Registry the constructor reads cache 305 from; kept as a field but only used there.
     */
    private ListCacheManager         cacheMgr = ListCacheManager.getInstance();
    /**
     * Cache behind getUserID, resolveDisplayName, isLDAPUser and the org user lists;
     * addUserToSupplierOrg resets it after moving a user.
     */
    private UserListCache            userListCache;
    /**
     * Helper for table 10, the ID that getRelationshipsTableID reports.
     */
    private UserServiceRelationships m_userRelationships;
    /**
     * Helper for table 11, shared through getInstance.
     */
    private UserServiceFunctionalTeam m_userFunctionalTeam;

    /**
     * Static, so one answer is shared by every UserService instance; it stays null until the first
     * isLDAPEnabled call fills it.
     */
    static private Boolean isLDAPEnabled;

    /**
     * Each instance builds its own row, page-two, attachment, history, escalation, site,
     * preferences and relationship helpers, but shares the subscription, share, user-group and
     * functional-team helpers, which come from getInstance.
     */
    public UserService()
    {
        // Cache 305 must hold a UserListCache, otherwise the cast throws ClassCastException and
        // the service cannot be built.
        userListCache = (UserListCache) cacheMgr
                .getCache(305);
        m_userRow = new UserServiceRow();
        m_userP2 = new UserServiceP2();
        m_userAttachment = new UserServiceAttachment();
        m_userHistory = new UserServiceHistory();
        m_userEscalations = new UserServiceEscalation();
        m_userSite = new UserServiceSite();
        m_userPreferences = new UserServicePreferences();
        m_userSubscription = UserServiceSubscription.getInstance();
        m_userShare = UserServiceShare.getInstance();
        m_userUserGroup = UserServiceUserGroup.getInstance();
        m_userRelationships = new UserServiceRelationships();
        m_userFunctionalTeam = UserServiceFunctionalTeam.getInstance();
        // The DAO is set last, after every table helper exists; saveNewObject later reaches it
        // through getObjectDAO.
        setObjectDAO(UserDAO.getInstance());
    }

    /**
     * Same table name as the FROM clause in getExportObjectCustSQL.
     */
    public String getBaseTableDBName()
    {
        return "agileuser";
    }

    //Overriding the canIDoThis method for the User class
    public boolean canIDoThis(IClientContext hContext, CMObjectID id, 
        CMObjectID primaryID, int action) throws CMAppException
    {
        // The switch only decides whether an action code is allowed for this class at all; a true
        // result is then confirmed by hasPriv, so a listed action can still be refused. Unlisted
        // codes return false without any privilege lookup.
        boolean result = false;
    
        // The many grouped case labels all lead to result = true; the groups differ only in
        // layout, except for 8 and 20, which have their own conditions.
        switch(action)
        {
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 16:
            case 41:
                result = true;
                break;

            case 8:
                // Action 8 is offered only on an ID already marked deleted; for a live object it
                // stays false and hasPriv is never asked.
                result = id.isDeleted();
                break;

            case 20:
                // When allowUnsecureFile() is false the break leaves result false, so action 20 is
                // refused outright; when it is true, control falls into the next group and sets
                // result to true.
                if (! ADPreference.allowUnsecureFile()) break;
                // falls through when unsecure files are allowed
            case 15:
            case 17:
            case 18:
            case 19:
            case 23:
                result = true;
                break;

            case 21:
            case 22:
            case 24:
            case 26:
            case 30:
            case 31:
            case 33:
            case 35:
                result = true;
                break;

            case 56:
                result = true;
                break;

            default:
                result = false;
                break;
        }
        // Worked example: action 5 reaches hasPriv(hContext, id, 5, 0, 0, 0) and its answer is
        // returned; action 99 hits default and returns false without a lookup.
        if( result ){
            return hasPriv(hContext, id, action, 0, 0, 0);
        }
        return false;
    }
    
    /**
     * Update the users from LDAP through the migration utility.
     * 
     * @param ctx
     * @return the result of the migration, or null if LDAP is not enabled.
     * @throws CMAppException 
     */
    public String updateUsersFromLdap(IClientContext ctx) throws CMAppException
    {
    	// Returns null, not an empty string, when the directory is not in use, so callers must
    	// check for null before using the result.
    	if(!isLDAPEnabled())
    	        return null;
    	
        // The service passes itself to the migration so that it can call back into this object.
        return Migration.getInstance().updateUsersFromLdap(this, ctx);
    }
    
    public boolean isLDAPEnabled()
    {
    	// Lazy, one-time lookup: the first call asks DirServiceFactory and stores the answer in
    	// the static field; the shown code never clears it, so later configuration changes are not
    	// picked up by this method.
    	if(isLDAPEnabled == null)
    	{
    		isLDAPEnabled = new Boolean(DirServiceFactory.isLDAPEnabled());
    	}
    	return isLDAPEnabled.booleanValue();
    }

    /**
     * Check if LDAP fields are editable
     * @return true if LDAP writable fields are Editable
     */
    public boolean isLDAPFieldsEditable()
    {
        // Unlike isLDAPEnabled, this answer is not cached and is asked of DirServiceFactory on
        // each call.
        return DirServiceFactory.isLDAPFieldsEditable();
    }

	/**
	 * Find out if a user is an LDAP user
	 * @param uid the user to check
	 * @return true if repository is not internal "database"
	 * @throws CMAppException if an error occurs
	 */
	public boolean isLDAPUser(int uid) throws CMAppException
	{
            // The lookup uses the shared user list cache with key (11605, uid), so it reflects the
            // cache rather than a fresh database read.
            VOUserBasic voUser = (VOUserBasic)userListCache.getItem(new CMObjectID(11605, uid));
    	if(voUser == null)
    	{
    	    // A user missing from the cache is reported as not being a directory user.
    	    return false;
    	}
    	// A user counts as a directory user whenever its repository ID is not one that
    	// DirServiceFactory.isDBUser accepts.
    	return !DirServiceFactory.isDBUser(voUser.getRepositoryID());
	}
        
        /**
         * Reset the account of an enabled, not deleted user.
         */
        public String resetUserAccount(IClientContext ctx, int uid,
                                 String newPassword, boolean allowFutureChanges) 
                        throws CMAppException
        {
            // check if it is active
            VOUserBasic aVOUser = fetchUser(uid);
            // Both conditions must hold: with enabled flag 1 and delete flag 0 the reset goes
            // ahead; an enabled flag of 0 or a delete flag of 1 falls through to error 20221
            // below.
            if (aVOUser.getEnabledFlag() != 0 && aVOUser.getDeleteFlag() != 1)
            {
                String userName = aVOUser.getLoginID();
                // Local checks come first: null, empty or equal-to-login passwords fail here
                // before PasswordPolicy sees them.
                validateUserPassword(userName, newPassword, false);
                // The string returned by PasswordPolicy is passed straight back to the caller.
                return PasswordPolicy.resetUserAccount(ctx, uid, newPassword, allowFutureChanges);
            }
            throw new CMAppException(20221, PCMessagesI18N.AUTH_ACCOUNT_RESET_FAIL_NOTENABLED);
        }
        
        /**
         * Process password expiration for a user
         * @param uid
         * @throws CMAppException 
         */
        public void processPwdExpiration(int uid) throws CMAppException
        {
            // The must-change flag stored for the user is checked first and raises error 66 before
            // PasswordPolicy applies its own expiry rules.
            if (UserDAO.getInstance().mustChangePwd(uid))
                throw new CMAppException(66, PCMessagesI18N.AUTH_PASSWORD_EXPIRED_AD);
            //CHECK AGILE PWD POLICY
            PasswordPolicy.processPwdExpiration(uid);           
        }
        
        public void setMustChangePwd(int userId) throws CMAppException
        {
            UserDAO.getInstance().setMustChangePwd(userId);
        }
        /**
         * Used by changePassword, after the directory has accepted the new password, to lift the
         * must-change requirement.
         */
        private void clearMustChangePwd(int userId) throws CMAppException
        {
            UserDAO.getInstance().clearMustChangePwd(userId);
        }

    public CMObjectID createUser(IClientContext ctx, String userName, 
        boolean useLoginPwd, String password, String approvalPassword)
        throws CMAppException
    {
        // Delegates with org 1002; new Long(1002L).intValue() is simply 1002.
        return createUser(ctx, userName, useLoginPwd, password, 
            approvalPassword, new Long(1002L).intValue());
    }


    /**
     * Batch Create users.
     * 
     * @param ctx client context Handler.
     * @param userNames Array of userNames to be created.
     * @param useLoginPwd 
     * @param defaultPassword Password that need to be set on the user account 
     *                        during the user creation.
     * @param defaultAppPassword 
     * @return Array of ObjectID created for user account.
     */
    public CMObjectID[] batchCreateUsers(IClientContext ctx, String[] userNames,
                                 boolean useLoginPwd, String defaultPassword,
                                 String defaultAppPassword, int defaultOrgId, boolean checkPassword)
                           throws CMAppException
    {
        // An empty name array returns null rather than an empty array, and no license, password or
        // creation step runs.
        if(userNames.length == 0) return null;
        
        // Follow-up DAO updates are sent in slices of at most this many user IDs.
        final int BATCH_SIZE = 500;

        // do a license check:
        checkLicenseForCreateUser();
        // validate passwords
        if(checkPassword)
            validatePassword(userNames, defaultPassword, defaultAppPassword, useLoginPwd); 

        // Every new object gets subclass 11610.
        int[] subclass = new int[userNames.length];
        Arrays.fill(subclass, 11610);
        // Names are lowercased in place, so the caller's array is changed; null entries stay null.
        // Passwords were compared against the names before this step, while they still had their
        // original case.
        for(int i=0; i<userNames.length; i++)
        {
            final String userName = userNames[i];
            userNames[i] = (userName == null) ? null : userName.toLowerCase();
        }
        // Objects are created by number with uniqueness checking on, so a name already taken fails
        // here before any DAO update below runs.
        CMObjectID[] cmObjIDs = super.createObjectByNumber(ctx, subclass, userNames, true);  // verifyUniqueness=true
        
        // Currency defaults to 0; any failure while reading the org, including an invalid org ID,
        // is printed and leaves it at 0 instead of stopping creation.
        int currencyCode = 0;
        try
        {
            IOrgFacade org = FacadeLookup.getOrgFacade();
            OrgValue orgValue = org.getOrg(new PrimaryKey(defaultOrgId), 2);
            currencyCode = orgValue.getBaseCurrency();
        } 
        catch (Exception e)
        {
            //we are just ignoring if orgid is invalid and setting currency 0.
            e.printStackTrace();
        }
        
        // Collects the plain object IDs for the DAO slices and invalidates each created object in
        // the current context.
        int[] objIDs = new int[cmObjIDs.length];
        for(int i=0; i<cmObjIDs.length;++i)
            {
            objIDs[i] = cmObjIDs[i].getObjectID();
            invalidate(ctx, cmObjIDs[i]);
            }
        
        // Ceiling division: 1203 users give 1203 / 500 = 2 with a remainder, so count = 3; exactly
        // 1000 users give count = 2.
        int count = objIDs.length % BATCH_SIZE == 0? objIDs.length / BATCH_SIZE: objIDs.length / BATCH_SIZE + 1;
        //call the setMisc on UserDAO
        UserDAO uDAO = UserDAO.getInstance();
        
        // Default values for the new rows come from the attribute nodes of class 11605 in the
        // dictionary.
        ADClass userClass = (ADClass) ADictionary.getInstance().getNodeByID(11605);
        int encodeType = userClass.getAttNode(2000007050).getDefaultID();
        // A default ID of -1 is replaced by 0 for encoding, locale and number format; the response
        // edit mode read below is passed on unchanged, -1 included.
        if(encodeType == -1)
        {
            encodeType = 0;
        }
        
        int localeCode = userClass.getAttNode(11631).getDefaultID();
        if(localeCode == -1)
        {
            localeCode = 0;
        }
        int numFormat = userClass.getAttNode(13263).getDefaultID();
        if(numFormat == -1)
        {
            numFormat = 0;
        }

        int responseEditMode = userClass.getAttNode(17768).getDefaultID();
        
        for(int i=0; i<count; i++)
        {
            int[] uids = null;
            
            // Every slice except the last one is full-size.
            if(i != count -1)
            {
                uids = new int[BATCH_SIZE];
                System.arraycopy(objIDs, i * BATCH_SIZE, uids, 0, BATCH_SIZE);
            }
            else
            {
                // Last slice length: with 1203 IDs and count 3 it is 1203 - 500 * 2 = 203, copied
                // from offset 1000.
                int lth = objIDs.length - BATCH_SIZE * (count - 1);
                uids = new int[lth];
                System.arraycopy(objIDs, i*BATCH_SIZE, uids, 0, lth);
            }
            
            // Passwords, org, currency and the defaults above are written for the whole slice in
            // one DAO call.
            uDAO.setMiscForCreate(uids, defaultAppPassword, useLoginPwd, 
                defaultOrgId, currencyCode, encodeType, localeCode, numFormat, responseEditMode);


            // assign roles/UG
            if (defaultOrgId == (new Long(1002L).intValue()))
            {
            	uDAO.assignUserLicense(uids, 2);
            	uDAO.batchAssignRolesToUser(uids, new int[]{9514, 2000017148});
            }
            else
            {
            	uDAO.assignUserLicense(uids, 0);
            	uDAO.batchAssignRolesToUser(uids, new int[]{12355, 2000017148});

                invalidateSupplier(ctx, defaultOrgId);
            }
            
        }
        
        // Returns every created ID, in the array produced by createObjectByNumber.
        return cmObjIDs;
    }

    
    /**
     * Create a user account in the system.
     * @param ctx client context Handler.
     * @param userName User name for the account.
     * @param useLoginPwd 
     * @param password Password to be set on the user account.
     * @param approvalPassword
     * @param orgId -
     * @return Object ID of newly created user account.
     * @throws CMAppException 
     */
    public CMObjectID createUser(IClientContext ctx, String userName,
                                 boolean useLoginPwd, String password,
                                 String approvalPassword, int orgId)
                           throws CMAppException
    {
        // The existence check uses class 11595, the value getObjType returns, while the error
        // message names node 11605.
        if (objectExist(ctx, 11595, userName))
        {
            ResourceKey key = PCMessagesI18N.APDM_OBJECTALREADYEXISTS;
            ADNode userNode = ADNode.getNodeByID(11605);     
            throw new CMAppException(403, key, userNode.getName(), userName);
        }

        // Orgs other than 1002 must have room for another contact; the int orgId is widened to
        // compare with the long literal.
        if (orgId != 1002L)
    	{
	    	ISupplierService supplier = ISupplierService.INSTANCE;
	    	// The supplier is resolved through class 17544 before counting its contacts.
	    	CMObjectID supplierID = supplier.findObjectByID(ctx, 17544, orgId);
	    	int currentCnt = supplier.getContactUserCount(ctx, supplierID);
	    	int maxCnt = supplier.checkUserQuota(ctx, supplierID);
	    		
	    	// Example: 5 current contacts against a quota of 5 throws 80035 with "5" as its
	    	// argument; 4 against 5 lets creation continue.
	    	if (currentCnt >= maxCnt)
	    	{
	        	throw new CMAppException(80035, PCMessagesI18N.APDM_CONTACT_MAX_USERS_CREATED, String.valueOf(maxCnt));
	    	}
    	}

        // Creates the single user through the batch path with checkPassword true, so
        // validatePassword runs on this one name.
        CMObjectID[] objectIDs = batchCreateUsers(ctx, new String[]{userName}, useLoginPwd,
                                      password, approvalPassword, orgId, true);
        // Setting 840 with ID 3 does not allow the login password to be reused for approvals;
        // validateSaveAs and validateUpdate apply the same rule.
        if(useLoginPwd){
            IDName secSignSetting = ADPreference.getSetting(840);
            if(secSignSetting.getID() ==3)
            {
                throw new CMAppException(1030,
                            PCMessagesI18N.APDM_LOGINPWD_APPPWD_MUST_BE_DIFF); 
            }               
        }
        // PasswordPolicy receives the clear password for the new user ID.
        if ( objectIDs[0] != null )
            PasswordPolicy.processChangingPwd( objectIDs[0].getObjectID(), password );
        
        //CHANGE PASSWORD IN AD ALSO
        AgileDirService.getInstance().setPassword(userName, password);           
        
        // Only one name was submitted, so the first ID is the new user.
        return objectIDs[0];
    }

    private void checkLicenseForCreateUser()
    {
    }
    
    /**
     * Validate the password whether it conforms to the requirements.
     * @param userNames -
     * @param password -
     * @param approvalPassword -
     * @param useLoginPwd -
     * @throws CMAppException 
     */
    private void validatePassword(String[] userNames, String password, 
        String approvalPassword, boolean useLoginPwd) throws CMAppException
    {
        // Null passwords are turned into empty strings so that null and empty both fail the same
        // length check.
        String pwd = (password == null)? "": password;
        String apwd = (approvalPassword == null)? "": approvalPassword;
        
        // Both the login and the approval password must be given, even when useLoginPwd is true.
        if(pwd.length() == 0 || apwd.length() == 0)
        {
            throw new CMAppException(69, 
                PCMessagesI18N.APDM_INVALIDPASSWORD);
        }
        
        // With separate passwords, the two must differ: "abc" for both raises error 57.
        if(! useLoginPwd)
        {
            if(pwd.equals(apwd))
            {
                throw new CMAppException(57, 
                PCMessagesI18N.APDM_DUPLOGINPWDAPPPWD);
            }
        }
        
        // Each name is compared case-sensitively with both passwords; a password equal to a user
        // name raises error 68, while "Bob" against password "bob" passes.
        if(userNames != null && userNames.length > 0)
        {
            for(int i=0; i<userNames.length; i++)
            {
                final String userName = userNames[i];
                if(pwd.equals(userName) || apwd.equals(userName))
                    throw new CMAppException(68, 
                            PCMessagesI18N.APDM_PWDHASUSERNAME);
            }
        }
    }

    /**
     * Return whether the table need to be copied while doing saveAs.
     * @param tableID ID of the table.
     * @return true if the table need to be copied while doing saveAs.
     */
    public boolean needSaveAs(int tableID)
    {
        // Tables 3, 6, 7, 8 and 10 are not copied; every other ID, including 0, 1, 2, 4, 5, 9 and
        // 11, is copied by saveAsUser.
        switch(tableID)
        {
        // tables that are not copied during SaveAs
            case 3:
            case 6:
            case 7:
            case 8:
            case 10:
                return false;
            
            default:
                return true;
        }
    }
    
    /**
     * save As a user object.
     * @param hContext client context Handler.
     * @param fromUserID Object ID of the source user object.
     * @param toUser The user name for newly created user.
     * @param useLoginPwd
     * @param password Password to be set on the user account.
     * @param approvalPassword 
     * @param attachmentPrefs - An integer signifies wheter to copy the 
     *                          attachment of the source object or not.
     * @return Object ID of newly created user account.
     * @throws CMAppException 
     */
    public CMObjectID saveAsUser(IClientContext hContext, int fromUserID, 
        String toUser, boolean useLoginPwd, String password, 
        String approvalPassword, int attachmentPrefs) throws CMAppException
    {
        // do a license check
        checkLicenseForCreateUser();
        
        // do the users go over license limit
        int result = validateSaveAs(hContext, fromUserID, toUser, useLoginPwd,
                                    password, approvalPassword);
        
        // The source user is resolved first because every table copy and the history entry below
        // are keyed on it.
        CMObjectID fromUser = findObjectByID(hContext, new CMObjectKey(11605, fromUserID), true);
        // Request for class 11605, subclass 11610 and the new name; the table copies fill in the
        // new object ID, which is read back at the end.
        RequestSaveAs request = new RequestSaveAs(11605, 
            11610, toUser, null, null, attachmentPrefs);
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // The source object is queued for refresh, since its tables are read during the copy.
        tInfo.addRefreshLockedObject(fromUser);

        // Visits every table ID from 0 to getTableCtr() - 1, skipping those needSaveAs rejects.
        for(int table=0; table<getTableCtr(); table++)
        {
            if(! needSaveAs(table))
              continue;
            BaseServiceTable pTable = getTable(table);
            // Table 0 gets the password-aware saveAs; the last argument is true when
            // validateSaveAs returned 1.
            if( table == 0){
                ((UserServiceRow)pTable).saveAs(hContext, fromUser, request, toUser, useLoginPwd, password, approvalPassword, (result == 1) );
            }
            else{
                pTable.saveAs(hContext, fromUser, request, tInfo);
            }

        }
        
        // log the operation in the history table

        m_userHistory.appendHistorySaveAs(hContext, 
                                          new CMObjectID(11605, fromUserID), 
                                          request, tInfo);
        
        // The new ID is taken from the request after all table copies have run, with subclass
        // 11610 and version 0.
        CMObjectID newuser = new CMObjectID(11605, request.getNewObjectID(), 
                                            11610, 0, false);
        // Event type 4 is registered on the transaction for the new user.
        tInfo.registerEvent(new CMObjectEvent(4, newuser));
        
        return newuser;
    }

    /**
     * @param hContext
     * @param fromUserID
     * @param toUser
     * @param useLoginPwd
     * @param password
     * @param approvalPassword
     * @param mustChangePassword
     * @return Object ID of newly created user account.
     * @throws CMAppException
     */
    public CMObjectID saveAsUser(IClientContext hContext, int fromUserID, 
            String toUser, boolean useLoginPwd, String password, 
            String approvalPassword, int attachmentPrefs, boolean mustChangePassword) throws CMAppException
        {
            // do a license check
            checkLicenseForCreateUser();
            
            // do the users go over license limit
            int result = validateSaveAs(hContext, fromUserID, toUser, useLoginPwd,
                                        password, approvalPassword);
            
            // Same sequence as the overload above: validate, resolve the source, copy each table
            // that needSaveAs accepts, log history and register event 4.
            CMObjectID fromUser = findObjectByID(hContext, new CMObjectKey(11605, fromUserID), true);
            RequestSaveAs request = new RequestSaveAs(11605,
                11610, toUser, null, null, attachmentPrefs);
            TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
            tInfo.addRefreshLockedObject(fromUser);

            for(int table=0; table<getTableCtr(); table++)
            {
                if(! needSaveAs(table))
                    continue;
                BaseServiceTable pTable = getTable(table);
                // Table 0 again gets the password-aware copy with the license flag from
                // validateSaveAs.
                if( table == 0){
                    ((UserServiceRow)pTable).saveAs(hContext, fromUser, request, toUser, useLoginPwd, password, approvalPassword, (result == 1) );
                }
                else{
                    pTable.saveAs(hContext, fromUser, request, tInfo);
                }

            }
            
            // log the operation in the history table

            m_userHistory.appendHistorySaveAs(hContext, new CMObjectID(11605, fromUserID), request, tInfo);
            
            // The new user's ID is read back from the request once the copies are done.
            CMObjectID newuser = new CMObjectID(11605, request.getNewObjectID(), 
                                                11610, 0, false);
            tInfo.registerEvent(new CMObjectEvent(4, newuser));
            
            return newuser;
        }
    
    
    /**
     * Validate the user profile prior to create the user object.
     * @return 1 if the new user cannot get the license of the source user, 0 otherwise
     */
    private int validateSaveAs(IClientContext hContext, int fromUserID, String toUser,
                                boolean useLoginPwd, String password, String approvalPassword)
                        throws CMAppException
    {
        
        // do a null name/length check here and throw backs
        if (toUser == null || toUser.trim().length() == 0)
        {
            // A null name or one made only of whitespace raises error 244.
            throw new CMAppException(244, 
                PCMessagesI18N.APDM_EMPTYNAMEGIVEN);
        }
        
        //validate Length here
        final int attID = getNameAttID();
        // The maximum length comes from attribute getNameAttID() of class 11605; example: maximum
        // 30 and a 31-character name raise error 585 with "30".
        CMAttInfo attr = AgAdminData.getClassAttribute(hContext, 11605, attID);
        int maxLen = attr.getMaxLength();
        if(toUser.length() > maxLen)
        {
            throw new CMAppException(585, 
                    PCMessagesI18N.APDM_NUMBER_TOO_LONG, String.valueOf(maxLen));
        }
        
        //check for whitespaces
        if (containsWhiteSpace(toUser))
        {
            // Whitespace anywhere in the name, not only at its ends, raises error 577.
            throw new CMAppException(577, 
                PCMessagesI18N.APDM_INVALID_USERNAME);
        }

        //check for pwd here to see if the user pwd doesn't contain the user.name
        validatePassword(new String[]{toUser}, password, approvalPassword, useLoginPwd); 
        
        // Setting 840 with ID 3 rejects useLoginPwd with error 1030, as createUser and
        // validateUpdate do.
        if(useLoginPwd){
	        IDName secSignSetting = ADPreference.getSetting(840);
	        if(secSignSetting.getID() ==3)
	        {
	            throw new CMAppException(1030,
	                        PCMessagesI18N.APDM_LOGINPWD_APPPWD_MUST_BE_DIFF); 
	        }    
        }      

    
        /*
        * Check the privilege "Administer User".
        */
        if (! hContext.hasPrivilege(3, new CMObjectID(11605, 704))) 
        {
            // Privilege 3 on object (11605, 704) is required to copy a user; without it error 407
            // is raised.
            throw new CMAppException(407,
                                     PCMessagesI18N.APDM_NOPRIV);
        }

        /*
        * Validate that a user with the new name doesn't exist in the database.
        */
        try 
        {
                    
    		// A successful lookup means the name is taken; a CMAppException from the lookup is
    		// treated as the name being free.
    		super.findObjectByNumber(hContext, 11605, toUser, true);  
    
            // the user already exists in the database!
            ADictionary d = ADictionary.getInstance();
            ADNode userNd  = d.getNodeByID(11595);
            
            throw new CMAppException(403, 
                                     PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
                                     userNd.getName(), toUser);
                                    
        } 
        catch (CMAppException  e)
        {
            // The catch also receives the 403 thrown just above, so 403 must be rethrown; any
            // other error code means no user was found and the remaining checks run inside this
            // block.
            if(e.getErrorID() == 403)
            {
                throw e;
            }
            // the user doesn't exist in the database,
            // lets validate the password after searching.
            PasswordPolicy.validatePasswordViaRules(password, toUser, approvalPassword);
            // The source user's profile is loaded with its roles, groups, ship-tos and partners so
            // that its license and org can be checked.
            UserDAO dao = UserDAO.getInstance();
            VOUserInfo userInfo = dao.getUserProfile(fromUserID);
            VOUserInfo[] userInfos = {userInfo};
            BaseUserDAO.getInstance().fetchRoles(userInfos);
            BaseUserDAO.getInstance().fetchGroups(userInfos);
        	dao.fetchAuthShipTos(userInfos);
        	dao.fetchParteners(userInfos);
            int license = userInfo.getLicense();

            // Example: a license-2 source while the license manager refuses new power users
            // returns 1 at once, so the org quota checks below are skipped.
            if (license == 2)
            {
                if (!UserLicenseMgr.getInstance ().allowCreatePowerUser())
                {
                	return 1;	//can save as no power user from power user
                }
            }
            
            //if supplier contact check if their org quota is already full
            if(userInfo.getOrgType() == 3)
            {
            	int orgId = userInfo.getHomeOrg();
            	CMObjectID orgCMID = findObjectByID(hContext, new CMObjectKey(17570, orgId), false);
        	        	
            	ISupplierService suppService = ISupplierService.INSTANCE;
            	int maxUser = suppService.checkUserQuota(hContext, orgCMID);
            	int maxPwUser = suppService.getMaxPwLicenseUser(hContext, orgCMID);
            	int maxLicensed = suppService.getMaxLicensedUser(hContext, orgCMID);
            	int usedCt = suppService.getContactUserCount(hContext, orgCMID);
            	int usedPw = suppService.getPwUsers(hContext, orgCMID);
            	int usedLicenses = suppService.getLicensedUsers(hContext, orgCMID);
            	
            	// A full contact quota returns 1 whatever the license; example: 10 contacts used
            	// of 10.
            	if(usedCt >= maxUser) return 1;	//can save as no power user
            	
            	if (license == 2)
                {
                    if (usedPw >= maxPwUser)
                    {
                    	return 1;	//can save as no power user
                    }
                }
                else if(license == 1)
                {
                    // License 1 is counted together with license 2 users: 6 licensed plus 4 power
                    // users against a maximum of 10 returns 1.
                    if(usedLicenses + usedPw >= maxLicensed)
                    {
                    	return 1;	//can save as no power user;
                    }
                }
            }
        } 
        // 0 means no license limit stood in the way.
        return 0;
    }


  /**
   * This method removes users from an existing supplier organization and 
   * add to a new supplier organization.
   * 
   * @param ctx
   * @param userId
   * @param newOrgId -
   * @throws CMAppException 
   */
  public void addUserToSupplierOrg(IClientContext ctx, int userId, int newOrgId)
                      throws CMAppException
  {
	  // Org 1002 and org 0 are not handled here, so the user is not moved.
	  if(newOrgId == new Long(1002L).intValue() || newOrgId == 0) return;
	  
	  UserDAO dao = UserDAO.getInstance();
	  try
	  {
		  VOUserBasic userValue = dao.getUserBasic(userId);
		  int oldOrgId = userValue.getHomeOrg();
		  // Moving a user to the org it already belongs to does nothing.
		  if(oldOrgId == newOrgId)
		  {
		  	//we dont do anything when user's old org is same as new org
		  	return;
		  }
		  
		  int license = userValue.getLicense();
		  userValue.getRoles();
	
		  ISupplierService suppService = ISupplierService.INSTANCE;
		  
		  // The new org's counts are indexed by license: entry 0 for license 0, entry 1 for
		  // license 1, entry 2 for license 2.
		  int[] newOrgLicenseStats = userListCache.getOrgUserLicensingCounts(newOrgId);
		  userListCache.getOrgUserLicensingCounts(oldOrgId);

		  
		  int maxUsers = 0;
		  int maxPowerUsers = 0;
		  int maxConcurrentUsers = 0;
		  boolean proceed =false;
		  CMObjectID newSupp = new CMObjectID(17570, newOrgId);
		  // Example: license 0, quota 10 and 10 users already in the new org raise error 80028;
		  // quota 11 lets the move go ahead.
		  if(license == 0)
		  {
			  maxUsers = suppService.checkUserQuota(ctx, newSupp);
			  if(maxUsers > newOrgLicenseStats[0])
			  {
				  proceed = true;
			  }
				  else
				  {
					  throw new CMAppException(80028,
							  PCMessagesI18N.APDM_RESTRICTED_USER_ORG_CHANGE_FAIL);  
				  }  
		  }
		  // License 1 is compared with the new org's licensed-user maximum and count, raising
		  // 80029 when there is no room.
		  if(license == 1)
		  {
			  maxConcurrentUsers = suppService.getMaxLicensedUser(ctx, newSupp);
			  if(maxConcurrentUsers > newOrgLicenseStats[1])
			  {
				  proceed = true;
			  }
				  else
				  {
					  throw new CMAppException(80029,
							  PCMessagesI18N.APDM_LICENSED_USER_ORG_CHANGE_FAIL);
				  }
		  }
		  
		  // License 2 is compared with the new org's power-user maximum and count, raising 80030
		  // when there is no room.
		  if(license == 2)
		  {
			  maxPowerUsers = suppService.getMaxPwLicenseUser(ctx, newSupp);
			  if(maxPowerUsers > newOrgLicenseStats[2])
			  {
				  proceed = true;
			  }
				  else
				  {
					  throw new CMAppException(80030,
							  PCMessagesI18N.APDM_POWER_USER_ORG_CHANGE_FAIL);
				  }
		  }
		  
		  // Reached only for a license value other than 0, 1 or 2; the user is then left in the
		  // old org.
		  if(!proceed)
		  {
			  System.out.println("\n\n\n  license check failed.. returning..\n\n!!!!!!!!!!!!!!!!!!!");
			  return;			
		  }	
	
		  int[]uids = new int[]{userId};
		  // The user's org is changed and roles 12355 and 2000017148 are assigned, the same pair
		  // batchCreateUsers gives users outside org 1002.
		  dao.setNewOrgId(userId, newOrgId);
		  dao.assignRolesToUsers(uids, new int[]{12355, 2000017148});
		  // The list cache is reset so the org user lists read below reflect the move, and the
		  // user is queued for refresh.
		  userListCache.reset();
		  invalidateCache(ctx, uids);
	
		  // make the user the default recipient of the new organization if it has none
		  boolean newOrgRecipient = suppService.isDefaultRecipientDefined(ctx, newOrgId);
		  // The moved user becomes the new org's default recipient only when the org has none yet.
		  if(!newOrgRecipient){
			  suppService.setDefaultRecipient(ctx, newOrgId, userId);
		  }

			invalidateSupplier(ctx, newOrgId);
			//contact is a buyer contact going to be supplier contact
	    if(userValue.getOrgType() == 2)
	    {
	      System.out.println("returning since original buyer user \n\n\n!!!!!!!!");
	      return;
	    }
			// Active users of the old org, read after the cache reset above, decide who replaces
			// the moved user.
			IDName[] oldOrgUsers = getAllActiveOrgUsers(oldOrgId);
			
			// With no active users left, the old org's attribute 17526 is set to "0" through a
			// regular row update.
			if(oldOrgUsers == null || oldOrgUsers.length == 0)
			{
				// the old organization has no active users left
				int[] attrs = new int[]{17526};
				String[] values = new String[]{"0"};
				RequestRow rRow = new RequestRow(0,
							  new CMWarning(),oldOrgId,attrs,values );
				CMObjectID oldOrgObjId = suppService.findObjectByID(ctx, 17570,
							oldOrgId);
				suppService.updateRow(ctx, oldOrgObjId, rRow);		
			}
			// The first remaining active user replaces the moved user; -1 is used when nobody is
			// left.
			int newRecipient = -1;
			if(oldOrgUsers != null && oldOrgUsers.length > 0)
				newRecipient = oldOrgUsers[0].getID() ;
			// Recipient types 2000008781 and 2000008790 are checked separately; each is reassigned
			// only when it pointed at the moved user.
			int oldOrgRecipient = suppService.getDefaultRecipient(ctx, oldOrgId,
								2000008781 );
			if(userId == oldOrgRecipient)
			{
			  //user is default rfq Recipient of the old Organization
			  suppService.setDefaultRFQRecipient(ctx, oldOrgId,newRecipient);
			}
			
			oldOrgRecipient = suppService.getDefaultRecipient(ctx, oldOrgId,
								2000008790 );
			if(userId == oldOrgRecipient)
			{
			  //user is default declaration Recipient of the old Organization
			  //assign to another default recipient		
			  suppService.setDefaultDeclarationRecipient(ctx, oldOrgId,newRecipient);
			}
			
			// Both orgs end up queued for refresh; the new one at 906 and the old one here.
			invalidateSupplier(ctx, oldOrgId);
		}
		catch (CMAppException cmEx)
		{
			// The stack trace is printed and the same exception is rethrown unchanged.
			cmEx.printStackTrace();
			throw cmEx;
		}
  }
  
  /**
   * Assign license to users.
   * 
   * @param ctx
   * @param license
   * @param uids
   * @throws CMAppException 
   */
  public void assignUserLicense(IClientContext ctx, int license, int[] uids) 
  		throws CMAppException
  {
      // If null just no-op
      if (uids == null || uids.length == 0)
      {
          // A null or empty ID array returns before the privilege check, so it never fails.
          return;
      }
    
      // Check priv - Admin priv
      if (!ctx.hasPrivilege(1))
      {
          // Privilege 1 is required before any license is changed.
          throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
      }

	  // The license is set for all users in one DAO call; history and refresh follow per user.
	  UserDAO.getInstance().assignUserLicense(uids, license);
	  
	  for (int i=0; i<uids.length; i++)
	  {
		  updateHistory(ctx, uids[i], license);
	  }
	  invalidateCache(ctx, uids);
  }

	// add entry to the User History table to note of license changes
    private void updateHistory(IClientContext ctx, int uid, int license) throws CMAppException
    {
        ADictionary.getInstance();
        // The license value is used as a dictionary node ID, and that node's name is what history
        // records.
        String licenseStr = ADictionary.findNodeByID(license).getName();

        String[] values = { licenseStr };
        // The change is logged as an edit of attribute 11641 with the license name as its value.
        int[] attrs = { 11641 };
        
        CMObjectID userID = findObjectByID(ctx, new CMObjectKey(11605, uid), false);
        // Table 3 is cast to the history helper, matching getHistoryTableID.
        UserServiceHistory history = (UserServiceHistory) getTable(3);
        RequestRow request = new RequestRow(0,
                                            new CMWarning(),
                                            uid,
                                            attrs,
                                            values);

        // logEdit receives this service so that it can work with the user's attribute definitions.
        history.logEdit(ctx, userID, request, this);
    }
    
  /**
   * Return the count of users with a particualar license type
   * 
   * @param ctx -
   * @param license -
   * @return -
   * @throws CMAppException 
   */
  public int getUserCountByLicense(IClientContext ctx, int license)
  		throws CMAppException
  {
	  // Check priv - Admin priv
      if (!ctx.hasPrivilege(1))
      {
          // Counting users by license needs privilege 1, the same as assigning a license.
          throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
      }

      return UserDAO.getInstance().getUserCountByLicense(license);
  }
  
  public VOUserBasic[] getUsersWithLicense(IClientContext ctx, int license)
  throws CMAppException
  {
	// Check priv - Admin priv
      if (!ctx.hasPrivilege(1))
      {
          throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
      }
	
      VOUserBasic[] ret = null;
      UserDAO dao = UserDAO.getInstance();
      ret = dao.getUsersWithLicense(license);
      // Roles are filled in on the returned array before it is handed back.
      BaseUserDAO.getInstance().fetchRoles(ret);
      return ret;
  }

    /**
     * Do a fuzzy filter and return the matched users.
     * @param attrIDs list of the attributes IDs
     * @param values list of the values to match to
     * @return list of the matched users.
     * @throws CMAppException
     */
    public VOUserBasic[] findAddressBookUsers(int[] attrIDs, String[] values)
    throws CMAppException
    {
        // Passing maxRows 0 means no limit, because getAddressBookUsers only checks the limit when
        // maxRows > 0.
        return findAddressBookUsers(attrIDs, values, 0);
    }
    
    /**
     * Do a fuzzy filter and return the matched users.
     * @param attrIDs list of the attributes IDs
     * @param values list of the values to match to
     * @param maxRows maximum user numbers to return
     * @return list of the matched users.
     * @throws CMAppException
     */
    public VOUserBasic[] findAddressBookUsers(int[] attrIDs, String[] values, int maxRows)
    throws CMAppException
    {
        // A null attribute or value array returns null instead of an unfiltered list.
        if (attrIDs == null || values == null) return null;

        // Sort key 1, with -1 for class and attribute, which turns off the possible-value filter.
        return getAddressBookUsers(
                1, maxRows,
                -1, -1,   // no need to filter
                attrIDs, values);
    }

    /**
     * Do a fuzzy filter and return the matched users.
     * If class ID and attribute ID are given, only users among the possible
     * values of that attribute are returned.
     * @param attrIDs list of the attributes IDs
     * @param values list of the values to match to
     * @param maxRows maximum user numbers to return
     * @param classID
     * @param attrID
     * @return list of the matched users.
     * @throws CMAppException
     * @see #getAddressBookUsers(int,int,int,int,int[],String[])
     */
    public VOUserBasic[] findAddressBookUsers(int[] attrIDs, String[] values,
                                              int maxRows, int classID, int attrID)
    throws CMAppException
    {
        if (attrIDs == null || values == null) return null;

        // Same as the overload above, but class and attribute IDs above 0 also limit the result to
        // that attribute's possible values.
        return getAddressBookUsers(
                1, maxRows,
                classID, attrID,
                attrIDs, values);
    }


    /**
     * Check password.
     * @param userName -
     * @param password -
     * @param permitBlankPassword -
     * @throws CMAppException 
     */
    private void validateUserPassword(String userName, String password, 
            boolean permitBlankPassword) throws CMAppException
    {
        // A null password is refused whatever permitBlankPassword says.
        if(password == null)
        {
            throw new CMAppException(69, 
                    PCMessagesI18N.APDM_INVALIDPASSWORD);
        }
        
        // Empty passwords pass only when blanks are permitted; every call in this class passes
        // false.
        if(!permitBlankPassword && password.length() == 0)
        {
            throw new CMAppException(69, 
                    PCMessagesI18N.APDM_INVALIDPASSWORD);        
        }    
        
        // Exact, case-sensitive comparison: password "bob" for user "bob" raises error 68, while
        // "Bob" passes.
        if(password.equals(userName))
        {
            throw new CMAppException(68, 
                    PCMessagesI18N.APDM_PWDHASUSERNAME);
        }
    }
    
  /**
   * Users can only change their own passwords. User administrators
   * can change anyone's password.
   * 
   * @param ctx
   * @param userName -
   * @param oldPassword -
   * @param newPassword -
   * @throws CMAppException 
   */
  public void changePassword(IClientContext ctx, String userName, 
             String oldPassword, String newPassword) throws CMAppException
  {
      validateUserPassword(userName, newPassword, false);
    
	  // A missing old password is accepted only from callers with privilege 1.
	  if (oldPassword == null && !ctx.hasPrivilege(1))
	  {
		  throw new CMAppException(407, 
			                       PCMessagesI18N.APDM_NOPRIV);
	  }

	  // The caller's own login ID is compared without regard to case; changing someone else's
	  // password needs privilege 1.
	  String login = getUserInfo(ctx.getUserID()).getLoginID();
	  if (!login.equalsIgnoreCase(userName) && !ctx.hasPrivilege(1))
	  {
		  throw new CMAppException(407, 
                                   PCMessagesI18N.APDM_NOPRIV);
	  }

	  // The user ID is resolved before the directory call so the must-change flag can be cleared
	  // afterwards.
	  int userID = UserDAO.getInstance().resolveUserName(userName);
	  //CHANGE PASSWORD IN AD ALSO
	  AgileDirService.getInstance().changePassword(userName, oldPassword, newPassword);
	  // Runs only when the directory change returned without an exception, so a failed change
	  // leaves the flag as it was.
	  clearMustChangePwd(userID);
  }

    /**
     * Update other users password without verifying the old password.
     *
     * @param aUserName -
     * @param aNewPassword -
     * @throws CMAppException 
     */
    public void updatePassword(String aUserName, String aNewPassword) throws CMAppException
    {
        // Only the local checks of validateUserPassword run before the directory update.
        validateUserPassword(aUserName, aNewPassword, false);
    
        //CHANGE PASSWORD IN AD ALSO
        AgileDirService.getInstance().updatePassword(aUserName, aNewPassword);
    }

  /**
   * 
   * @param ctx
   * @param userName -
   * @param password -
   * @throws CMAppException 
   */
  public void setPassword(IClientContext ctx, String userName, String password)
                    throws CMAppException
  {
      // The local format checks run before the privilege check, so a bad password fails with 69 or
      // 68 even for callers without privilege 1.
      validateUserPassword(userName, password, false);
    
	  if (!ctx.hasPrivilege(1))
      {
	  		throw new CMAppException(407, 
			                         PCMessagesI18N.APDM_NOPRIV);
      }

	  int userID = UserDAO.getInstance().resolveUserName(userName);
	  // The same password is passed in both password positions of the policy rules.
	  PasswordPolicy.validatePasswordViaRules(password, userName, password);			
	  // PasswordPolicy records the change before the directory stores the new password.
	  PasswordPolicy.processChangingPwd( userID, password );
	  AgileDirService.getInstance().setPassword(userName, password);		
  }
  
  /**
   * Reset a users login pwd
   * @param ctx -
   * @param userId -
   * @param password -
   * @throws CMAppException 
   */
  public void setPassword(IClientContext ctx, int userId, String password)
                    throws CMAppException 
  {
      // Check for LDAP User
      if (isLDAPUser(userId))
      {
          // Directory users cannot have their password set here; error 968 is raised before any
          // other step.
          throw new CMAppException(968,
              PCMessagesI18N.APDM_LDAP_INVALID_OPERATION);
      }

      //check to see if the user pwd doesn't contain the user.name
      VOUserInfo user = getUserProfile(ctx, userId);
      String userName = user.getLoginID();

      validateUserPassword(userName, password, false);    
      PasswordPolicy.processChangingPwd( userId, password );
      // Privilege 1 is required before the directory write below.
      if (!ctx.hasPrivilege(1))
      {
          throw new CMAppException(407,
                  PCMessagesI18N.APDM_NOPRIV);
      }

      //CHANGE PASSWORD IN AD ALSO
      AgileDirService.getInstance().setPassword(userName, password);
  }

    /**
     *
     * @param ctx
     * @param userName -
     * @param password -
     * @throws CMAppException 
     */
    public void setApprovalPassword(IClientContext ctx, String userName, String password)
                              throws CMAppException
    {
        UserDAO dao = UserDAO.getInstance();

        // getUserID returns -1 for an unknown name, and the flag is then read for that ID.
        boolean useLoginPwd = dao.getUseLoginPwd(getUserID(userName));

        // Users who approve with their login password cannot have a separate approval password;
        // error 986.
        if ( useLoginPwd )
            throw new CMAppException(986, 
                             PCMessagesI18N.APDM_USER_APP_PWD_CHG_DISALLOWED);
        
        validateUserPassword(userName, password, false);
        // validateApprovalPassword checks the length and the uniqueness rules of PasswordPolicy.
        validateApprovalPassword(ctx, userName, password);
        
        PasswordPolicy.validatePasswordViaRules(password, userName, password);
    
        // Privilege 1 is checked only after all password rules have passed.
        if (!ctx.hasPrivilege(1))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV );
        }

        UserDAO.getInstance().setApprovalPassword(userName, password);
    }

  /**
   * 
   * @param ctx
   * @param userName -
   * @param oldPassword -
   * @param newPassword -
   * @throws CMAppException 
   */
  public void changeApproverPassword(IClientContext ctx, String userName, 
             String oldPassword, String newPassword) throws CMAppException
  {
      UserDAO dao = UserDAO.getInstance();

      boolean useLoginPwd = dao.getUseLoginPwd(getUserID(userName));

      if ( useLoginPwd )
          throw new CMAppException(986, 
                   PCMessagesI18N.APDM_USER_APP_PWD_CHG_DISALLOWED);
        
	  // The new approval password is validated even on the path where no old password is given.
	  validateApprovalPassword(ctx, userName, newPassword);
      // A null old password hands over to setApprovalPassword, which requires privilege 1.
      if (oldPassword == null)
      {
		  setApprovalPassword(ctx, userName, newPassword);
          return;
      }
      
      validateUserPassword(userName, newPassword, false);

	  // A null stored hash is treated as empty so the length test below can decide which path is
	  // taken.
	  String approvalPwdHash = dao.getApprovalPassword(userName);
          approvalPwdHash = approvalPwdHash == null ? "" : approvalPwdHash;
          
          // With no stored approval hash and the directory enabled, the old password is checked
          // against the directory instead of a local hash.
          if(approvalPwdHash.length() == 0 && isLDAPEnabled())
          {
              //1.no approval is defined in the DB
              //2.but we are in LDAP environment, we should validate use login/dir
              //password as approval passwords in this case.
              IDirService dirService;
              try
              {
                  dirService = DirServiceFactory.getService(userName, true);
              }
              catch (Exception e)
              {
                  // A failure to obtain the directory service is wrapped in a CMAppException.
                  throw new CMAppException(e);
              }
              
              if(!(dirService instanceof AgileDirService))
              {
                  //AgileDirService is skipped here.
                  try
                  {
                      // A rejected old password is reported as error 617, the same code as a wrong
                      // local hash.
                      dirService.validateCredentials(userName, oldPassword);
                  } 
                  catch (Exception e)
                  {
                       throw new CMAppException(
                                617, 
                                PCMessagesI18N.APDM_INVALID_APP_PWD);
                  }
              }
          }
          else
          {
              // The old password is hashed with the algorithm recorded in the stored hash, with
              // the user name as an input; any difference raises 617.
              oldPassword = (oldPassword == null)? "": oldPassword;
              String algorithm = Scrambler.getHashAlgorithm(approvalPwdHash);
              String pwdHash = Scrambler.generateHash(algorithm, userName, oldPassword);
              if(! pwdHash.equals(approvalPwdHash) )
              {
                  throw new CMAppException(
                                617, 
                                PCMessagesI18N.APDM_INVALID_APP_PWD);
              }
          }

	  // Stored only after the old password has been accepted by one of the paths above.
	  dao.setApprovalPassword(userName, newPassword);
  }

  public IDName[] fetchAllUsers() throws CMAppException
  {
      // Returns every item of the user list cache, with no privilege filtering.
      return (IDName[])userListCache.getAllItems();
  }


    /**
     * Return the id and names of all enabled users.
     * @return the enabled users
     * @throws CMAppException
     */
    public IDName[] fetchEnabledUsers() throws CMAppException
    {
        // Enabled and not deleted users, sorted by key 1.
        final String strWhere = " enabled = 1 AND delete_flag = 0 ";
        VOUserBasic [] users = BaseUserDAO.getInstance().getAllUsers( 1, strWhere);
        return users;
    }

    /**
     * Return a list of all users order by sortKey
     * @param sortKey the key to order the result by
     * @param inclRoles true if roles need to be included to the VO
     * @return the list of users
     * @throws CMAppException if an error occurs
     */
    public VOUserBasic[] getAllUsers(int sortKey, boolean inclRoles)
    throws CMAppException
    {
        UserDAO dao = UserDAO.getInstance();

        // Only deleted users are excluded here; disabled users stay in the result.
        final String strWhere = " delete_flag = 0 ";
        VOUserBasic [] users = BaseUserDAO.getInstance().getAllUsers( sortKey, strWhere);

        // Roles are loaded only on request, in a separate DAO pass over the same array.
        if (inclRoles)
        {
            BaseUserDAO.getInstance().fetchRoles(users);
        }

        return users;
    }

    public VOUserBasic[] getAllReadableUsers(int sortKey)
    throws CMAppException
    {
        UserDAO dao = UserDAO.getInstance();

        final String strWhere = " delete_flag = 0 ";
        VOUserBasic [] users = BaseUserDAO.getInstance().getAllUsers(sortKey, strWhere);
        // Non-deleted users are then reduced to those the current context may discover and read.
        users = filterUsersByReadPriv(users);
        return users;
    }

    /**
     * Keep only the users that can be discovered and read.
     */
    private VOUserBasic[] filterUsersByReadPriv(VOUserBasic[] users) throws CMAppException
    {
        // The map links each key back to its user, so the result keeps the input order.
        List result = new ArrayList();
        Map usersMap = new HashMap(users.length);
        List cmObjKeys = new ArrayList(users.length);
        for (int i=0; i<users.length; i++)
        {
            CMObjectKey userKey = new CMObjectKey(11605, users[i].getID());
            cmObjKeys.add(userKey);
            usersMap.put(userKey, users[i]);
        }

        // Discovery objects for all users are loaded in one batch for class 11595 instead of one
        // lookup per user.
        Map discoveryObjects = DiscoverBuilder.loadDiscoverObjects(
                                11595, cmObjKeys);

        for (int i=0; i<cmObjKeys.size(); i++)
        {
            IClientContext ctx = super.getClientContext();
            CMObjectKey objKey = (CMObjectKey)cmObjKeys.get(i);
            CMDiscover discoveryObject = (CMDiscover)discoveryObjects.get(objKey);
            // Both privilege 23 and privilege 12 must hold on the user's discovery object for the
            // user to be kept.
            if ((ctx.hasPrivilege(23, discoveryObject) == true)
                  && (ctx.hasPrivilege(12, discoveryObject) == true))
            {
                result.add(usersMap.get(objKey));
            }
        }
        // An input with no readable users gives an empty array, not null.
        return (VOUserBasic[])result.toArray(new VOUserBasic[0]);
    }
    
    /**
     * Return full VOUserProfile.
     * 
     * @return full VOUserProfile objects
     * @throws CMAppException 
     */
    public VOUserInfo[] getFullUserInfo() throws CMAppException
    {
    	//get all users (enabled/disabled)
        VOUserInfo[] users = UserDAO.getInstance().getUserProfile();    	
    	
        // Roles, groups, sites, partners and ship-tos are added to the same profile objects in
        // place.
        fetchRelatedInfo(users);
        
        return users;
    }

    public void fetchRelatedInfo(VOUserInfo[] users) throws CMAppException
    {
      // Null or empty input returns without touching any DAO.
      if ( users == null || users.length == 0 ) return;

      UserDAO userDAO = UserDAO.getInstance();

      // Unlike getUserInfo, this path also fetches sites.
      BaseUserDAO.getInstance().fetchRoles(users);
      BaseUserDAO.getInstance().fetchGroups(users);
      BaseUserDAO.getInstance().fetchSites(users);
      userDAO.fetchParteners(users);
	  userDAO.fetchAuthShipTos(users);
    }
    
    
  public VOUserBasic[] getAddressBookUsers(int sortKey) throws CMAppException
  {
      // maxRows 0 turns off the size limit.
      return getAddressBookUsers(sortKey, 0);

  } 

    public VOUserBasic[] getAddressBookUsers(int sortKey, int maxRows)
    throws CMAppException
    {
        // -1 for class and attribute, with no filter arrays, returns every discoverable
        // address-book user.
        return getAddressBookUsers(sortKey, maxRows, -1, -1, null, null);
    }

    public VOUserBasic[] getAddressBookUsers(int sortKey, int maxRows,
                                             int classID, int attrID)
    throws CMAppException
    {
        return getAddressBookUsers(sortKey, maxRows, classID, attrID, null, null);
    }


    public VOUserBasic[] getAddressBookUsers(int sortKey, int maxRows,
                                             int classID, int attrID,
                                             int[] filterAttrs, 
                                             String[] filterVals)
    throws CMAppException
    {
        // The current user is included unless the seven-argument overload is called with true.
        return getAddressBookUsers(sortKey, maxRows, classID, attrID, filterAttrs, filterVals, false);
    }


    /**
     * @param sortKey
     * @param maxRows
     * @param classID
     * @param attrID
     * @param filterAttrs
     * @param filterVals
     * @param excludeCurrentUser
     * @return the discoverable address book users that pass the filters
     * @throws CMAppException
     */
    public VOUserBasic[] getAddressBookUsers(int sortKey, int maxRows,
                                             int classID, int attrID,
                                             int[] filterAttrs, 
                                             String[] filterVals,
                                             boolean excludeCurrentUser)
    throws CMAppException
    {
        // Users come from the shared address-book list cache, not from the database, so the result
        // follows that cache.
        ListCache cache = (ListCache)ObjectAgent.getObjectCache(null, 
            IBaseListCache.m_LIST_ADDRBOOK_USERS.getKey());        
        VOUserBasic[] users = (VOUserBasic[])cache.getList();

        ArrayList userList = new ArrayList();
        IClientContext ctx = super.getClientContext();

        // Filter #1 -- IDS corresponding to class Id and Att Id
        HashSet idFilter = null;
        // The possible-value filter applies only when both the class and the attribute ID are
        // above 0.
        if (classID > 0 && attrID > 0)
        {
            IDName[] idNames = AgAdminData.getAttributePossibleValues(getClientContext(), classID, attrID);
            // The possible values of the attribute give the allowed user IDs.
            if (idNames != null && idNames.length > 0)
            {
                int len = idNames.length;
                idFilter = new HashSet(len);
                for (int i=0; i<len; i++)
                {
                    idFilter.add(new Integer(idNames[i].getID()));
                }
            }
            else
            {
                // no IDs match - So we stop here.
                idFilter = new HashSet(0);
            }
        }

        // Filter #2: Fuzzy attr filter.
        UserFilter filter = null;
        if (filterAttrs != null && filterVals != null)
        {
            // The fuzzy filter is used only when both filter arrays are given.
            filter = new UserFilter(filterAttrs, filterVals);
        }

        int cnt=0;
        int currUser = ctx.getUserID();
        // The loop condition also ends the scan when the ID filter exists but is empty.
        for (int i = 0; i < users.length && (idFilter == null || idFilter.size() != 0); i++)
        {
            if (excludeCurrentUser && users[i].getUID() == currUser) continue;

            // A user is kept only when it is in the ID set (if any), matches the fuzzy filter (if
            // any) and the context holds privilege 23 on its discovery object.
            if (  (idFilter == null || idFilter.contains(new Integer(users[i].getUID())))
               && (filter == null || filter.match(users[i]))
               && ctx.hasPrivilege(23, users[i].getDiscoverObj()))
            {
                userList.add(users[i]);
                cnt++;
            }

            // The limit is checked after every user: with maxRows 10 the tenth match raises error
            // 762, so a successful call returns at most nine users.
            if ( maxRows > 0 && cnt+1 > maxRows )
                throw new CMAppException(762,
                             PCMessagesI18N.APDM_TOOMANY_USERS_FOR_ADDRESSBOOK );
        }

        VOUserBasic[] userBasic = (VOUserBasic[])userList.toArray( new VOUserBasic[0] );
        // Sorting happens after filtering, with the comparator UserHelper supplies for the sort
        // key.
        java.util.Arrays.sort( userBasic, UserHelper.getComparator(sortKey) );
        return userBasic;
    }
    
  public IDName[] fetchUsers( int[] uids ) throws CMAppException
  {
    // Null or empty input returns null rather than an empty array.
    if( uids == null || uids.length == 0 ) return null;
    VOUserBasic[] users = BaseUserDAO.getInstance().getUsers( uids );
    return users;
  }

    public void fetchRoles(VOUserBasic[] users) throws  CMAppException
    {
        BaseUserDAO.getInstance().fetchRoles(users);
    }


  public List getUsersInfoByRole( int roleID ) throws CMAppException
  {
    // Only the IDs of the role's users are taken; full user values are then loaded in one call.
    IDName[] users = UserDAO.getInstance().getUsersByRole(roleID);
    int count = users.length;
    int[] userIDs = new int[count];
    for ( int i = 0; i < count; i++ )
    {
      userIDs[i] = users[i].getID();
    }
    VOUserBasic[] usersInfo = BaseUserDAO.getInstance().getUsers( userIDs );
    // Arrays.asList returns a fixed-size view, so callers cannot add to or remove from this list.
    return Arrays.asList( usersInfo );
  }
  
  /**
   * Return the profile of the current user, from the object cache when available.
   * 
   * @param hContext
   * @return -
   * @throws CMAppException 
   */
  public VOUserBasic getMyProfile(IClientContext hContext) throws CMAppException
  {
    int userId = hContext.getUserID();
    // The object cache is tried first; when no cache entry exists, the profile is loaded through
    // getUsers for this single ID.
    UserCache userCache = (UserCache)ObjectAgent.getObjectCache(hContext, 
      new CMObjectKey(11605, userId));
    if (userCache != null){
        return userCache.getUserProfile(hContext);
    }
    else {
        return getUsers(new int[] {userId})[0];
    }
  }
  
  /**
   * Return user preferences via getTable.
   * @param ctx -
   * @param userID -
   * @return -
   * @throws CMAppException 
   */
  public IBaseClientTable getUserPreferences(IClientContext ctx, int userID)
		                  throws CMAppException
  {
      try {
            // The preferences are loaded as table 5 through the client object API; client
            // exceptions are converted into CMAppException.
            CMObjectBase user = CMObjectFactory.findObjectByID(11605, userID, true);
            return user.loadTable(5, new CMWarning(), 0, 0, null, null, 0);        
      	}
      	catch (CMClientException cme){
      		throw CMAppException.convertException(cme);
      	}
  }

  public String getDefaultSite(int userID)throws CMAppException
  {
    return null;
  }

  public String getUserSite(int userID) throws CMAppException
  {
    return null;
  }

  public String[] getUserNames( IClientContext context, int[] userIds) throws CMAppException
  {
	  int i = 0;
	  // The result has the same length as the input, and each name is the full name from that
	  // user's profile.
	  String[] names = new String[userIds.length];
	  if(userIds.length == 0)
		  return names;
	  else
	  {
		  for(i =0; i < userIds.length; i++)
		  {
			  VOUserInfo user = getUserProfile(context, userIds[i]);
			  names[i] = user.getFullName();
		  }
	  }
	  return names;
  }

  /**
   * Find the user group by the group ID.
   * @param groupID int
   * @return the user group for the id
   * @throws CMAppException
   */
  public com.jalvono.common.client.value.VOUserGroup fetchGroup(int groupID)
      throws CMAppException
    {
      if(groupID < 0) return null;
       // Groups are read from the user-group list cache and searched one by one; a negative ID or
       // a missing list returns null.
       ListCache cache = (ListCache)ObjectAgent.getObjectCache(null, ListCache.m_LIST_USERGROUP_LIST.getKey());

      com.jalvono.common.client.value.VOUserGroup[]  groups = (com.jalvono.common.client.value.VOUserGroup[])cache.getList();
      if(groups == null) return null;

        for(int i = 0; i < groups.length; i++)
        {
          if(groups[i].getID() == groupID) return groups[i];
        }

      // An ID not present in the cached list returns null.
      return null;
    }
    
    public VOUserBasic getUser(IClientContext context, int userID) throws CMAppException
    {
    	return getUserProfile(context, userID);
    }
    
    public VOUserBasic[] getSiteUsers(int siteID) throws CMAppException
    {
      // The site DAO gives the user IDs, which are then turned into user values.
      int[] users = SiteDAO.getInstance().getSiteUsers(siteID);
      return BaseUserDAO.getInstance().getUsers(users);
    }

    public void assignRoles(IClientContext ctx, int[] uids, int[] roles)
            throws CMAppException {
        // Every target user needs the modify privilege on attribute 11640; one failure blocks the
        // whole call before any role is assigned.
        checkModifyPriv(ctx, uids, 11640);
        UserDAO.getInstance().assignRolesToUsers(uids, roles);
        // Queues each user for refresh so that the new roles take effect in open sessions.
        invalidateCache(ctx, uids);
        
    }

    public void assignJobFunctions(IClientContext ctx, int[] userLst,
                                   int[] functionLst) throws CMAppException {
        // Job functions are guarded by attribute 2000017212 instead of the role attribute.
        checkModifyPriv(ctx, userLst, 2000017212);   
        UserDAO.getInstance().assignJobFunctionsToUsers(userLst, functionLst);
        invalidateCache(ctx, userLst);
    }

    /**
     * Assign the users to the role. Restricted license users can only be
     * assigned to the restricted roles.
     */
    public void assignUsersToRole(IClientContext ctx, int[] uids, int role)
            throws CMAppException {
        // Roles in this list may be given to license-0 users; any other role is refused when a
        // license-0 user is among the targets.
        IntArray restrictedRolesAry = new IntArray(new int[]{12355, 2000017148, 9486, 9487, 9488, 9518, 2000004174});
        // The license check is skipped for a null user array.
        if (!restrictedRolesAry.contains(role) && uids != null)
        {
            StringBuffer restrictedUserNameList = new StringBuffer();
            boolean hasRestrictedUsers = false;
            for (int i = 0; i < uids.length; i++)
            {
                VOUserBasic user = fetchUser(uids[i]);
                if (user != null && user.getLicense() == 0)
                {
                    restrictedUserNameList.append(";");
                    restrictedUserNameList.append(user.getFullName());
                    hasRestrictedUsers = true;
                }
            }
            if (hasRestrictedUsers)
            {
                // Drops the leading separator: ";Ann;Bo" becomes "Ann;Bo" in the error message.
                restrictedUserNameList.deleteCharAt(0);
                throw new CMAppException(911, PCMessagesI18N.APDM_RESTRICTED_USERS_INCLUDED,
                        restrictedUserNameList.toString());
            }
        }
        // The modify privilege check runs after the license check, so license errors are reported
        // first.
        checkModifyPriv(ctx, uids, 11640);
        UserDAO.getInstance().assignUsersToRole(role, uids);
        invalidateCache(ctx, uids);
    }

    public void assignRoles(IClientContext ctx, int uid, IntArray roles)
                           throws CMAppException
    {

    }

	/**
     * let new role take effect in current user session
     * 
     * @param hContext
     * @param users
     * @throws CMAppException
     */
    public void invalidateCache(IClientContext hContext, int[] users)
            throws CMAppException {
        // Each user is looked up and queued for a server refresh on the current transaction.
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        for (int i = 0; i < users.length; ++i) {
            CMObjectID userID = findObjectByID(hContext,
                                               new CMObjectKey(11605,
                                                               users[i]), true);
            tInfo.addRefreshLockedObjectInServer(userID);
        }
    }

    public IDName[] getGroupNames(int uid, boolean includeAll) throws CMAppException
   {
     // Group names come from the group DAO; includeAll is passed through unchanged.
     return BaseUserGroupDAO.getInstance().getUserGroups(uid, includeAll);
   }
   public com.jalvono.common.client.value.VOUserGroup[] getUserGroupVOs(int uid, int groupType,
                                                             boolean includeDeleted,
                                                             boolean includeProgMgr)
                                              throws CMAppException
   {
      // The DAO takes includeProgMgr before includeDeleted, the opposite of this method's
      // parameter order.
      return UserGroupDAO.getInstance().getUserUserGroup(uid, groupType, includeProgMgr, includeDeleted);
   }

    /**
     * Enable the given userIDs.
     *
     * @param hContext
     * @param userIDs
     * @throws CMAppException
     */
  public void enableUsers(IClientContext hContext, int[] userIDs)
                   throws CMAppException
  {
    // A null or empty array does nothing.
    if(userIDs == null || userIDs.length == 0 ) return;
    
    for(int i = 0; i < userIDs.length; i++)
    {
      // Each user is updated through its own row update with the modify privilege check on, so a
      // failure stops the loop and leaves earlier users already enabled.
      updateEnabledFlag(hContext, userIDs[i], true, false);
    }
  }
  
    /**
     * Check the modify privilege on the attribute for the specified users.
     *
     * @param ctx
     * @param userIDs
     * @param attrID
     * @throws CMAppException
     */
    private void checkModifyPriv(IClientContext ctx, int[] userIDs, int attrID) throws CMAppException
    {
        // Names of users without the privilege are collected so that one error can list them all.
        StringBuffer strUsers = new StringBuffer(" { ");
        boolean privStatus = true;

        for ( int i = 0; i < userIDs.length; i++ )
        {
            CMObjectID userID = new CMObjectID( 11605, userIDs[i]);

            // Privilege 9 is checked for the given attribute on each user.
            if ( !ctx.hasPrivilege( 9, userID, attrID ))
            {
                // After the first failure the flag is false, so a comma is added before each
                // further name: users ann and bob give " { ann,bob }".
                if ( !privStatus )
                    strUsers.append( "," );

                strUsers.append(resolveUserID( ctx, userIDs[i] ));
                privStatus = false;
            }
        }

        strUsers.append(" }");

        // Throws only after every user has been checked.
        if ( !privStatus )
        {
            throw new CMAppException( 583,
                                      PCMessagesI18N.APDM_INSUFFICIENT_USER_PRIV,
                                      strUsers.toString());
        }
    }

  /**
   * Set the enabled flag of the given users to false.
   *
   * @param hContext
   * @param userIDs
   * @throws CMAppException
   */
  public void disableUsers(IClientContext hContext, int[] userIDs)
                throws CMAppException
  {
    if(userIDs == null || userIDs.length == 0 ) return;
    
    for(int i = 0; i < userIDs.length; i++)
    {
      // Disabling each user also sends the disabled-user notification from updateEnabledFlag.
      updateEnabledFlag(hContext, userIDs[i], false, false);
    }
  }

  private void updateEnabledFlag(IClientContext hContext, int uid, boolean flag, boolean skipModifyPrivCheck)
             throws CMAppException
  {
    // The flag is written to attribute 12643 as "1" or "0".
    int entryVal = flag ? 1 : 0;
    int[]   attrs = {12643};
    String[] values = {String.valueOf(entryVal)};
    
    CMObjectID userID = findObjectByID(hContext, new CMObjectKey(11605, uid), false);
    RequestRow request = new RequestRow(0, new CMWarning(), 
    									uid, attrs, values);
    // doDeleteObject sets this to true; enableUsers and disableUsers pass false.
    if (skipModifyPrivCheck)
    {
    	request.setSkipModifyPrivCheck(true);
    }
    // The change goes through the base updateRow path rather than a direct DAO write.
    super.updateRow(hContext,userID, request);
    
    // notify about the disabled user
    if (flag == false) {
    	// Only disabling sends a notification through TeamHelper; enabling sends none.
    	TeamHelper helper = TeamHelper.getTeamHelper();
    	helper.sendDisabledUserNotification(hContext, uid);
    }
}

  /**
   * Return all deleted users.
   * @return the deleted users with their roles
   * @throws CMAppException
   */
  public VOUserBasic[] fetchDeletedUsers() throws CMAppException
  {
    UserDAO dao = UserDAO.getInstance();
    // Deleted users only, sorted by key 1, with roles filled in.
    final String strWhere = " delete_flag = 1 ";
    VOUserBasic [] users = BaseUserDAO.getInstance().getAllUsers( 1, strWhere);

    BaseUserDAO.getInstance().fetchRoles(users);

    return users;
  }
  
  protected boolean canDelete(IClientContext hContext, CMObjectID objID,
      CMWarning warning, boolean softDelete) throws CMAppException {
    
    // check if the user is currently logged in
    VOUserInfo user = getUserProfile(hContext, objID.getObjectID());

    // A user with a live login session cannot be deleted; error 609.
    if (UserMonitor.getInstance().isUserLoggedIn(user.getLoginID())) {
      throw new CMAppException(609,
          PCMessagesI18N.APDM_USER_CURRENTLY_LOGGED_IN);
    }
    
    
    // the user cannot be deleted while used in a workflow status
    IDName[] userWFs = ADDAO.getWhereUsedInWorkflows(objID.getObjectID());

    if ( userWFs != null && userWFs.length > 0 )
    {
        StringBuffer buf = new StringBuffer("");
        ADNode leafNode = null;
        ADNode critNode = null;
        ADNode statusNode = null;
        ADNode wfNode = null;
        ADictionary.getInstance();
        for( int i = 0; i < userWFs.length; i++ )
        {
          int leafNodeId = userWFs[i].getID();
          leafNode = ADictionary.findNodeByID(leafNodeId);
          // For leaf type 109 the text reads "workflow[criteria - status status]"; for other
          // leaves it reads "workflow[status ]". In both cases the workflow node sits two levels
          // above the status node.
          if( leafNode.getObjType() == 109 )
          {
            critNode = leafNode.getParentNode();
            statusNode = critNode.getParentNode();
            wfNode = statusNode.getParentNode().getParentNode();
            buf.append(wfNode.getName() + "[" + critNode.getName() +" - " + statusNode.getName() + " status], ");
          }
          else
          {
            statusNode = leafNode.getParentNode();
            wfNode = statusNode.getParentNode().getParentNode();
            buf.append( wfNode.getName() + "[" + statusNode.getName() + " ], ");
          }
        }
        // Removes the trailing ", " left after the last entry.
        if(buf.length() > 2)
        buf.delete(buf.length() - 2, buf.length());
        throw new CMAppException(596, PCMessagesI18N.APDM_USER_IN_WORKFLOW, buf.toString());
    }
    // the user cannot be deleted while involved in a transfer authority
    ArrayList usedInTAs = TransferAuthority.getAllTAsInvolvingUser(objID.getObjectID() );
    if ( usedInTAs != null && !usedInTAs.isEmpty() )
    {
        StringBuffer taBuf = new StringBuffer();
        Iterator it = usedInTAs.iterator();
        int fromId;
        VOTransferAuthority ta;
        while( it.hasNext() )
        {
        	ta = (VOTransferAuthority)it.next();
        	fromId = ta.getFromUserID().getID();
            taBuf.append( resolveUserID(hContext, fromId) + ", ");
        }
        if(taBuf.length() > 2)
        taBuf.delete(taBuf.length() - 2, taBuf.length());
        throw new CMAppException(597, PCMessagesI18N.APDM_USER_IN_TA, taBuf.toString());
    }
    
    
    // the user cannot be deleted while involved in an escalation
    ArrayList esc = UserDAO.getInstance().getEscalationsInvolvingUser( objID.getObjectID() );
    if ( esc != null && !esc.isEmpty() )
    {
        StringBuffer errBuf = new StringBuffer();
        Iterator it = esc.iterator();
        CMObjectID objId;
        while( it.hasNext() )
        {
            String objName;
            objId = (CMObjectID)it.next();
            if(objId.getObjClass() == 11605)
            {
            	objName = resolveUserID(hContext, objId.getObjectID());
            }
            else
            {
            	IBaseService bs = ServiceLookup.getService(objId);
            	int objNameID = bs.getNameAttID();
            	objName = bs.getAttrValue(hContext, objId, objNameID);
            }
            errBuf.append(objName + ", ");
        }
        if(errBuf.length() > 2)
            errBuf.delete(errBuf.length() - 2, errBuf.length());
        throw new CMAppException(598, 
        		PCMessagesI18N.APDM_USER_IN_ESC, errBuf.toString());
    }

    //if the warning is not set the first time
    if (!warning.isSet(565)) {
        StringArray changeNumber = new StringArray();
        getUserReference(objID.getObjectID(), changeNumber, null);
        if (changeNumber.size() > 0) {
            String affectedchanges = toCommaSepStr(changeNumber.toArray());
            throw new CMAppException(565,
                    PCMessagesI18N.APDM_USER_IN_CHANGE, affectedchanges);
        }
    }
    else
    // warning is indicated in the second time, so the references should
    // be reset
    {
        ArrayList changeObjects = new ArrayList();
        getUserReference(objID.getObjectID(), null, changeObjects);
        // References are read before they are reset so that the affected change objects can still
        // be refreshed.
        resetUserReferences(objID.getObjectID());
        invalidateChangeObjects(hContext, changeObjects);
    }
    
    // Returns true once every check has passed; the blocking cases throw instead of returning
    // false.
    return true;
  }
  
  private void invalidateChangeObjects(IClientContext hCtx, List changeObjs) throws CMAppException
  {
      // Nothing is queued for a null or empty list.
      if(changeObjs == null || changeObjs.size() == 0) return;

      TransactionInfo xInfo = (TransactionInfo)hCtx.getTransactionInfo();
      Iterator iter = changeObjs.iterator();
      while(iter.hasNext())
      {
          xInfo.addRefreshLockedObjectInServer((CMObjectID)iter.next());
      }
  }

    /**
     * Refresh the supplier organization, unless it is the buyer organization.
     *
     * @param hContext
     * @param orgId
     * @throws CMAppException
     */
  private void invalidateSupplier(IClientContext hContext, int orgId) throws CMAppException
  {
      // Org 0 and org 1002 are never queued as suppliers.
      if(orgId == 0 || orgId == new Long(1002L).intValue()) return;

      TransactionInfo xnInfo = (TransactionInfo)hContext.getTransactionInfo();
      // The org is queued as an object of class 17570.
      xnInfo.addRefreshLockedObjectInServer(new CMObjectID(17570, orgId));
  }

  /**
   * Method that does the actual delete.
   * Override method.
   */
  protected boolean doDeleteObject(IClientContext hContext, CMObjectID objectID,
                                   CMWarning warningMask, boolean softDelete, TransactionInfo tInfo) 
  		                   throws CMAppException
  {
      // A soft delete records history action 11 before the base delete runs; a hard delete records
      // nothing here.
      if(softDelete)
      {
          m_userHistory.appendHistory(hContext, objectID, 11, 
              0, null, null, null, null, tInfo);
      }

      // The base class performs the deletion; the steps below run only for soft deletes.
      boolean status = super.doDeleteObject(hContext, objectID, warningMask, softDelete, tInfo);
      
      if(softDelete) {
          // The modify privilege check is skipped so the deleted user can be disabled even when
          // that check would fail.
          updateEnabledFlag(hContext, objectID.getObjectID(), false, true);
          
          /*
           * add addr book users list to the registered event list
           */
          tInfo.addRefreshList(IBaseListCache.m_LIST_ADDRBOOK_USERS);
          // Groups that contained the user are queued for refresh.
          invalidateGroups(objectID.getObjectID());
          VOUserBasic user = getUserProfile(hContext, objectID.getObjectID());
          // A license-2 user drops to license 1 when soft-deleted.
          if(user.getLicense() == 2) {
              UserDAO.getInstance().assignUserLicense(
                      new int[] {user.getUID()}, 1);
          }
          // The user's home org is refreshed, unless it is 0 or 1002.
          invalidateSupplier(hContext, user.getHomeOrg());
      }

      return status;
  }
  
  private void invalidateGroups(int userID) throws CMAppException
  {
	  // Uses the base class's client context rather than one passed in, since callers do not
	  // supply one.
	  IDName[] groups = UserDAO.getInstance().getUserGroupReferences(userID);
	  IClientContext hContext = super.getClientContext();
	  TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
	  for (int i = 0; i < groups.length; i++) 
	  {
		  // Each referencing group is looked up as class 11885 and queued for a server refresh.
		  CMObjectID objID = findObjectByID(hContext, new CMObjectKey(11885, groups[i].getID()), true);
		  tInfo.addRefreshLockedObjectInServer(objID);
	  }
  }

  /**
   * Do the real undelete!
   * @param hContext
   * @param objID
   * @param warningMask
   * @param tInfo
   * @throws CMAppException
   */
  public void doUndeleteObject(IClientContext hContext, CMObjectID objID,
      CMWarning warningMask, TransactionInfo tInfo) throws CMAppException
  {
    // check license
    UserDAO dao = UserDAO.getInstance();
    int license = dao.getUserLicense(objID.getObjectID());

    // The stored license must still be allowed, otherwise error 39 and nothing is restored.
    if(! UserLicenseMgr.getInstance().allowSubscriberLicense( license ) )
    {
      throw new CMAppException(39,
                               PCMessagesI18N.APDM_LICENSELOCKOUT);
    }

    //record the undelete and enable operations.
    m_userHistory.appendHistory(hContext, objID, 12, 
        0, null, null, null, null, tInfo);

    m_userHistory.appendHistory(hContext, objID, 5, 
        12643, "0", "1", null, null, tInfo);    
      
    // The DAO restores the user after both history entries are queued.
    dao.undeleteUser(objID.getObjectID());
    
    // refresh the user lists affected by the re-activated account
    tInfo.addRefreshList(IBaseListCache.m_LIST_ADDRBOOK_USERS);
    tInfo.addRefreshList(IBaseListCache.m_LIST_CA_LIST);
    tInfo.addRefreshList(IBaseListCache.m_LIST_CE_LIST);
    tInfo.addRefreshList(IBaseListCache.m_LIST_PA_LIST);
    tInfo.addRefreshList(IBaseListCache.m_LIST_QA_LIST);
    tInfo.addRefreshList(IBaseListCache.m_LIST_QM_LIST);
    tInfo.addRefreshList(IBaseListCache.m_LIST_COMP_MGR_LIST);
    invalidateGroups(objID.getObjectID());
  }

    /**
     * Return the statuses in which the user is used as a default.
     *
     * @param userID
     * @return the IDs returned by the DAO
     */
  public int[] isDefaultUsedByWorkflow(int userID)
  {
      // Returns whatever ID array the DAO gives for statuses using this user as a default.
      return UserDAO.getInstance().getDefaultUsedByStatus( userID );
  }

    /**
     * Converts a string array into a comma separated values
     *
     * @param values
     * @return the comma separated values
     */
    private String toCommaSepStr(String[] values)
    {
        // Null gives an empty string; ["A","B"] gives "A,B" with no spaces.
        if(values == null) return "";

        StringBuffer strbuf = new StringBuffer();
        for(int i = 0; i < values.length; i++)
        {
            if(i > 0) strbuf.append(",");
            strbuf.append(values[i]);
        }
        return strbuf.toString();
    }

    /**
   * Check if the user has been referenced by some changeobjects.
   * @param userID
   * @throws CMAppException
   */
  private void getUserReference(int userID, StringArray changeNumber, List changeObjects) throws CMAppException
  {
     // Either output may be null; canDelete passes the change numbers on the first pass and the
     // change objects on the second.
     UserDAO.getInstance().getUserReference(userID, changeNumber, changeObjects);
  }

  /**
   * reset the references to the user
   * @param userID
   * @throws CMAppException
   */
  private void resetUserReferences(int userID) throws CMAppException
  {
     UserDAO.getInstance().resetUserReferences(userID);
  }
      


    /**
     * Check if the str contain whiteSpace
     * @param str -
     * @return -
     */
    private boolean containsWhiteSpace(String str)
    {
        // Uses Character.isWhitespace, so tabs and line breaks count, while a non-breaking space
        // does not.
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            if (Character.isWhitespace(chars[i]))
            {
                return true;
            }
        }
        return false;
    }
  
   /**
   * Reset default values of the user for new user row.
   * @param hContext
   * @param objID
   * @throws CMAppException
   */
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID)
                             throws CMAppException
    {
        // Tables 0 and 5 must reset without error; exceptions from table 4 are caught and dropped
        // so they do not stop the reset.
        resetTableDefaultValues( hContext, objID, 0 );
        resetTableDefaultValues( hContext, objID, 5 );
        
        try
        {
            resetTableDefaultValues( hContext, objID, 4 );
        } catch(Exception e){}
    }  

  public void saveNewObject(IClientContext hContext, int[] objID, int[] objClass,
      int[] subClass, String[] strNumber) throws CMAppException
  {
    // A null ID array does nothing; otherwise the DAO creates every object and each one is
    // tokenized.
    if(objID != null)
    {
        CMObjectID[] cmObjIDs = getObjectDAO().createObject(hContext, objID, objClass, subClass, strNumber);
        for(int i=0; i<cmObjIDs.length; i++)
        {
            BaseServiceP1.tokenize(hContext, cmObjIDs[i]);    
        }
    }
  }
  
  /**
   * Create a single user with the default group, role and site.
   * @param hContext
   * @param objID
   * @param objClass
   * @param subClass
   * @param strNumber
   * @throws CMAppException
   */
  public void saveNewObject(IClientContext hContext, int objID, int objClass,
          int subClass, String strNumber) throws CMAppException
  {
       // The name is trimmed and lowercased before the whitespace test, so " Bob " becomes "bob"
       // while "bo b" raises error 577.
       String userName = strNumber.trim().toLowerCase();
       if (containsWhiteSpace(userName))
            {
            throw new CMAppException(577,
                            PCMessagesI18N.APDM_INVALID_USERNAME);
            }
	   VOUserInfo userInfo = new VOUserInfo();
	   userInfo.setUID(objID);
	   userInfo.setLoginID(userName);
	   CMObjectID userObjID = new CMObjectID(11605, objID);
	   // Group, role and site come from the default values of attributes 11639, 11640 and 12233.
	   int groupID = getSelectionID(hContext, userObjID, 11639);
	   int roleID = getSelectionID(hContext, userObjID, 11640);
	   int siteID = getSelectionID(hContext, userObjID, 12233);
	   // Group and role are attached only for IDs above 0, while a site ID of 0 is still attached
	   // because its test is >= 0.
	   if(groupID > 0)
	   {
	       IDName[] groups = new IDName[1];
	       groups[0] = new IDName(groupID, "");
	       userInfo.setGroups(groups);
	   }
	   if(roleID > 0)
	   {
	       IDName[] roles = new IDName[1];
	       roles[0] = new IDName(roleID,"");
	       userInfo.setRoles(roles);
	   }
  
	   if(siteID >= 0)
	   {
	       int pos = 0;
	       IDName[] sites = null;
	       
	       sites = new IDName[1];
	       sites[pos] = new IDName(siteID,"");
	       userInfo.setSites(sites);
	   }
	   
	   // The user is created through the DAO-level createUser, without privilege checks.
	   createUser(userInfo);
	   
	    // log the operation in the history table
	    TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
	    // History action 8 is logged with empty values on the current transaction.
	    m_userHistory.appendHistory(hContext, new CMObjectID(11605, objID), 8, 
	        0, "", "", "", "", tInfo);
 }

    /**
     * Create a user without any checking.
     * NOTE: this method should only be used only when you don't need to consider
     * audit/checking/privileges....
     * @param userInfo
     * @return The user ID of newly crated user.
     * @throws CMAppException
     */
   private int createUser(VOUserInfo userInfo) throws CMAppException
  {
        UserDAO dao = UserDAO.getInstance();
       // The DAO row is created first because the role and group assignments need the new ID.
       int uid = dao.createUser(userInfo);
       IDName[] roles = userInfo.getRoles();
       if(roles != null && roles.length != 0)
       {
           // Only the first role is assigned, even when several are present.
           int[] roleIDs = {roles[0].getID()};
           dao.assignRolesToUser(uid, roleIDs);
       }


       IDName[] groups = userInfo.getGroups();
       if(groups != null && groups.length != 0)
       {
           // Only the first group is assigned, even when several are present.
           int[] groupIDs = {groups[0].getID()};
           UserGroupDAO.getInstance().assignGroupsToUsers(uid, groupIDs);
       }
       
       // invalidate cache
       BaseServiceP1.tokenize(UserHelper.getClientContext(), 11605, uid);
       
       return uid;
  }

    /**
     * Return the VOPrefIFS object representing user's preferred IFS setting.
     *
     * @param userID
     * @return the preferred IFS, or null if none is set
     */
    public VOPrefIFS getPreferredIFS(int userID) throws CMAppException
    {
        // 0 means no preference, and null is returned.
        int prefID = UserDAO.getInstance().getPreferredIFS(userID);
        if(prefID == 0)
        {
            return null;
        }
        VOPrefIFS prefIFS = new VOPrefIFS();

        ADictionary d = ADictionary.getInstance();
        ADNode node = d.getNodeByID(prefID);

        // Values come from properties 470, 471, 40, 695, 773 and 780 of the chosen node; property
        // 773 is read twice, for the proxy URL and for the proxy.
        String ifs = node.getProperty(470).getValue(node);
        String jVue = node.getProperty(471).getValue(node);
        boolean flag = node.getProperty(40).getBooleanValue();
        String ifsLocator = node.getProperty(695).getValue(node);
        String jvueProxyUrl = node.getProperty(773).getValue(node);
        String jVueCodebase = node.getProperty(780).getValue(node); 
        String jVueProxy = node.getProperty(773).getValue(node);
         

        prefIFS.setName(node.getName());
        prefIFS.setIFSLoc(ifs);
        prefIFS.setJvueLoc(jVue);
        prefIFS.setEnabled(flag);
        prefIFS.setIFSInternalLocator(ifsLocator);
        prefIFS.setjVueProxyURL(jvueProxyUrl);
        prefIFS.setJvueCodebase(jVueCodebase);
        prefIFS.setJvueproxy(jVueProxy);

        return prefIFS;
    }

   private String getDefaultValue(IClientContext hContext, CMObjectID objID, int attrID)
   {
        CMAttInfo att = super.getAttInfo(hContext, objID, attrID);

        String strDefault = att.getDefaultValue();

        // A missing default comes back as an empty string, never null.
        strDefault = (strDefault == null) ? "" : strDefault;

        return strDefault;
   }  

   private int getSelectionID(IClientContext hContext, CMObjectID objID, int attrID)
   {
       String selectionStr = getDefaultValue(hContext, objID, attrID);
       CMAttInfo att = super.getAttInfo(hContext, objID, attrID);
       // The attribute maps the default text to a selection ID.
       return att.getSelectionID(selectionStr); 
   } 


   
public IBaseClientTable marshalTable(IClientContext hContext,CMObjectID userID, RequestLoadTable request)
    throws CMAppException
{
	boolean srvCode = false;
	int tableID = request.getTableID();
	request.getWarningMask();
	request.getStartAt();
    request.getRange();
	// getTable throws CMDebugException for an ID outside 0 to 11 before the checks below are
	// reached.
	BaseServiceTable pTable = getTable(tableID);

    if(pTable == null)
    {
        throw new CMAppException(  -1, PCMessagesI18N.APDM_INTERNAL_ERROR);
    }

    if(tableID >= getTableCtr())
    {
        // the problem is internal!
        throw new CMAppException(312,
                                 PCMessagesI18N.APDM_INTERNAL_ERROR);
    }
    
    // Reading a user table needs privilege 11 on the user; error 407 otherwise.
    if(! hasPriv( hContext, userID, 11, 0, 0, 0))
    {
        throw new CMAppException(  407,
                                   PCMessagesI18N.APDM_NOPRIV);
    }

    // standard security test:
    srvCode = true;
    if(srvCode)
    {
        IBaseServerTable cTable = (IBaseServerTable)pTable.marshalTable(hContext, userID, request);
        // In table 8, rows of class 6367 are removed; they are collected first and removed
        // afterwards so the scan by index is not disturbed.
        if(tableID == 8)
        {
            int rowNum = cTable.getRowCtr();
            List needIgnore = new ArrayList();
            for(int i = 0; i<rowNum; i++)
            {
                IBaseRow row = cTable.getRowByIndex(i);
                if(row.getObjClass() == 6367)
                {
                    needIgnore.add(row);
                }
            }
            for(int i = 0; i<needIgnore.size(); i++)
            {
                cTable.removeRow(((IBaseRow)needIgnore.get(i)).getID());
            }
        }
       
       // Column edit information is built only when the request asks for it with option 1.
       if (request.getOptions() == 1)
           buildTableColumnEditInfo(hContext, userID, cTable, request);

       // mark this table is writable
       cTable.setTableWritable(isTableWritable(hContext, userID, tableID, null, null));
        return (IBaseClientTable)cTable;
    }else{
        return null;
    }
}

    public BaseServiceTable getTable(int tableID)
    {
      // Each ID from 0 to 11 maps to one helper; getTableCtr reports 12, so the two must change
      // together.
      switch(tableID)
        {

            case 0:
                return m_userRow;
            case 1:
                return m_userEscalations;
            case 2:
                return m_userAttachment;
            case 3:
                return m_userHistory;
            case 4:
                return m_userP2;
            case 5:
                return m_userPreferences;
            case 9:
                return m_userUserGroup;
            case 6:
                return m_userSite;
			case 7:
				return m_userSubscription;
			case 8:
				return m_userShare;
            case 10:
                return m_userRelationships;
            case 11:
                return m_userFunctionalTeam;
            default:
                // Any other ID raises CMDebugException instead of returning null.
                throw new CMDebugException("Unknown table ID:"+tableID);
	    }
    }


  public boolean isTableWritable (IClientContext hContext, CMObjectID id, int table, 
                               CMObjectID dummy1, CMObjectID dummy2)
                        throws CMAppException
  {
	    // Without privilege 9 on the user no table is writable.
	    if (!hContext.hasPrivilege(9, id))
        {
          return false;
        }

    // Tables 0, 1, 2, 4, 5, 7, 8, 9 and 10 are writable; 3, 6 and 11 fall to default and are
    // read-only.
    switch (table)
    {
	  case 1:
	  case 5:
	  case 2:
	  case 4:
	  case 0:
      case 7:
      case 8:
      case 10:
        return true;

	  case 9:
        return true;

	  default:
	      return false;
    }
  }
  
  public IDName[] getUserDefaultSites(
          IClientContext hContext, CMObjectID id) throws CMAppException {
      // Site IDs are turned into names through the query service with mode 1 and sorted in
      // IDName's natural order.
      int[] ids = getSiteIDsByUser(hContext, id);
      IDName[] siteArray = IQueryService.INSTANCE.getSitesByIDs(hContext, ids, 1);
      Arrays.sort(siteArray);
      return siteArray;
  }
  
  /**
   * Get the default site defined in the user
   * @param hCtx -
   * @param uID -
   * @return -
   * @throws CMAppException
   */
  public IDName getDefaultSite(IClientContext hCtx, int uID)throws CMAppException
  {
      VOUserInfo user = getUserProfile(hCtx, uID);
      // A missing profile gives null instead of an exception.
      if (user == null)
      {
          return null;
      }
      int siteID = user.getDefaultSite();
      // Only the profile's default site is looked up, with mode 0; an empty result gives null.
      IDName[] ret = IQueryService.INSTANCE.getSitesByIDs(hCtx, new int[] {siteID}, 0);
      if (ret != null && ret.length > 0)
      {
          return ret[0];
      }
      return null;
  }

  public IDName[] getSitesByUser(IClientContext hContext, CMObjectID id) throws CMAppException
  {
    // The site table is loaded as table 6 from the object cache.
    IBaseServerTable siteTable = ObjectAgent.getObjectCache( hContext, id.getKey() ).loadTable(hContext, 6);
    int count = siteTable.getRowCtr();
    IDName[] siteArray = new IDName[ count ];

    for ( int i = 0 ; i < count; i++ )
    {
      IBaseRow row = siteTable.getRowByIndex( i );
      int siteID = row.getObjID();
      String siteName = row.getValue( 0 );
      // Column 0 holds the site name and column 1 the lifecycle phase as text.
      String lifecycleFlag = row.getValue(1);
      int lifecyclePhase = 0;
      
      try
      {
          // Text that is not a number is printed and leaves the phase at 0.
          lifecyclePhase = Integer.parseInt(lifecycleFlag);
      }catch (NumberFormatException e)
      {
          e.printStackTrace();
      }
      // Each entry is typed 11760.
      siteArray[ i ] = new IDName( siteID, siteName, lifecyclePhase, 11760 );
    }

    return siteArray;
  }

 
	public void reloadObject(IClientContext hContext, CMObjectID objID,
			BaseRow row, RequestRow request, TransactionInfo tInfo)
			throws CMAppException {
		int pid = request.getPID();
		boolean fRefreshFolder = false;
		boolean fRefreshObj = false;
		boolean fRefreshSupplier = false;
		// get the org id of the supplier, if user is a contact of one of them
    int orgId = getUserProfile(hContext, objID.getObjectID()).getHomeOrg();
    if (orgId==0) orgId = 1002;
		
		switch (pid) {
		// Property changes 58 and 64 refresh every folder that contains the user.
		case 58:
		case 64:
			fRefreshFolder = true;
			break;
        case 56:
            {

                // For pid 56 the related object is refreshed when the row has one.
                CMObjectID tempID= row.getRelatedCMObjID();
                if(! tempID.isNull() )
                {
                     tInfo.addRefreshLockedObjectInServer(tempID);
               }
            }
			break;
			
		case 97:
		{
		    int tableID = request.getTableID();
		    // For pid 97 only changes made in tables 0 and 4 are examined.
		    if(tableID == 0 || tableID == 4)
		    {
		       int[] dirtyIDs = request.getDirtyAttrIDs();
		       int len = dirtyIDs.length;
		       int classID = objID.getObjClass();
		       LongArray list = new LongArray();
		       for(int i =0; i< len; i++)
		       {
		            int att = dirtyIDs[i];
		            // Attributes 11617, 11614, 11615, 11616 and 12643 refresh the parent folders
		            // and raise the armageddon event.
		            if(att == 11617
		              || att == 11614
		              || att == 11615
		              || att == 11616
		              || att == 12643
		              ){
		              fRefreshFolder = true;
		              
		              fRefreshObj = true;
		            }
		            
	              // Attributes 12643, 11624, 11614, 11616, 11617 and 11619 also refresh the
	              // supplier table, but only for orgs other than 1002; example: a change of 11624
	              // for a user of org 2050 refreshes only the supplier.
	              if((att == 12643
	                      || att == 11624
	                      || att == 11614
	                      || att == 11616
	                      || att == 11617
	                      || att == 11619
	                      ) && (orgId != 1002L))
	              {
	                fRefreshSupplier = true;

	              }
		       }
		    }
		    break;
		}
	    default:
	            break;
        }

		if (fRefreshFolder) {
			// Every folder holding the user is queued as an object of class 4.
			IntArray parentFolders = objectInFolder(hContext, objID.getKey());
			int count = parentFolders.size();
			for (int i = 0; i < count; i++) {
				tInfo.addRefreshLockedObjectInServer(new CMObjectID(
						4, parentFolders.get(i)));
			}
		}
		
		// The armageddon event is registered once, however many attributes matched.
		if(fRefreshObj)
		{
		  // clear up all users information cached on attributes
		 tInfo.addArmageddonEvent();
		}
    //modify supplier if needed
    if (fRefreshSupplier) {
      // Table 2 of the supplier org, class 17570, is refreshed.
      tInfo.addRefreshTableEvent(new CMObjectID(17570,
          orgId), 2);
    }

	}

    public int getObjType()
    {
        return 11595;
    }

    public int getTableCtr()
    {
        // Must equal the number of IDs getTable handles, 0 to 11, because saveAsUser loops up to
        // this value.
        return 12;
    }
    
    public int getNameAttID()
    {
        // Used as the length limit in validateSaveAs and listed among the attributes
        // isLdapAttributes locks.
        return 11617;
    }

    public final int getClassTypeAttID()
    {
        return 11610;
    }

    public int getDescriptionAttID()
    {
        return 0;
    }


    public int getHistoryTableID()
    {
        // Matches the history helper at getTable(3).
        return 3;
    }

    public int getFileTableID()
    {
        // Matches the file table at getTable(2).
        return 2;
    }

    public BaseServiceTable  getFileTable()
    {
        return getTable(2);
    }

    public BaseServiceTable getPageTwoTable()
    {
        return getTable(4);
    }
    
  public BaseServiceTable getPageThreeTable()
  {
    return null;
  }


  protected String getBannerAttributeValue( IClientContext hContext, CMObjectID objID,
                                          int sTableID, int lAttID, int attachID, 
                                          int fileVersion, int page, CMObjectID changeID )
      throws CMAppException
  {
    //see if they can read this table.  The table read method does not do
    //the security check because we are getting a cached copy of the data,
    //so we have to see if the user has read privileges for this attribute
    //before returning them the value.  no value should be returned if read
    //is denied.
    RequestLoadTable request = new RequestLoadTable(sTableID,
          new CMWarning(), 0, 0, 0);
    // The table is marshalled with a fresh request for the given table ID, starting at 0.
    IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext, objID, request);
    // An empty table gives null.
    if (iTable.getRowCtr() == 0)
      return null;
    // File table 2 is read through the base helper with the attachment, version and page
    // arguments.
    if (sTableID == 2)
      return getBannerFileAttributeValue(iTable, lAttID, attachID, fileVersion, page);
    else
    {
      //get the value from the table
      IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
      int attIndex = iTable.findColumn(lAttID);
      // An unreadable cell returns the localized permission-denied text rather than null.
      if ( !row.getCellReadability(attIndex) )
        return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
      VOCell result = row.getCellValue(attIndex);
      return ( result == null ? null : result.getDisplayString() );
    }
  }

    public int getUserID(String loginID) throws CMAppException
    {
        // -1 for a login ID not in the cache.
        IDName user = userListCache.getUserByLoginID(loginID);
        return (user == null)? -1: user.getID();
    }

    public int resolveDisplayName(String fullName)
    {
        // Null or empty gives 0, not -1, so resolveName treats it as a hit: resolveName("")
        // returns 0.
        if(fullName == null || fullName.length() == 0) return 0;
        IDName user = userListCache.getUserByFullName(fullName);
        return (user == null)? -1: user.getID();
    }

    public IDName[] getAllUsersList() throws CMAppException
    {
        // Same result as fetchAllUsers.
        return (IDName[])userListCache.getAllItems();
    }
    public IDName[] getAllComponentEngrList() throws CMAppException
    {
        return (IDName[])userListCache.getAllItems(UserListContext.CE_LIST_USERS);
    }



    public IDName[] getAllOrgUsers(int orgID) throws CMAppException
    {
    	// The org list differs from getAllActiveOrgUsers only in the list context passed to the
    	// cache.
    	return (IDName[])userListCache.getAllItems( UserListContext.USERS_IN_ORG(orgID) );
    }
    public IDName[] getAllActiveOrgUsers(int orgID) throws CMAppException
    {
        return (IDName[])userListCache.getAllItems( UserListContext.ENABLED_USERS_IN_ORG(orgID) );
    }
    
    public IDName[] getAllPriceAdminList() throws CMAppException
    {
    	return (IDName[])userListCache.getAllItems( UserListContext.PA_LIST_USERS );
    }

    public IDName[] getAllCompliancyManagerList() throws CMAppException
    {
    	return (IDName[])userListCache.getAllItems( UserListContext.CM_LIST_USERS );
    }



    /**
     * Log the change of the users attributes in the history table of the user.
     * @param hContext	-
     * @param id		-
     * @param attID		-
     * @param oldValue	-
     * @param newValue	-
     * @param logAlways -
     * @param tInfo		-
     * @return 0 if no need to log; 1 if have log;
     * @throws CMAppException	-
     */
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, 
    		String oldValue, String newValue, boolean logAlways,
        TransactionInfo tInfo) throws CMAppException
    {
        // Objects at version 0 are not logged; 0 is returned.
        if(id != null && id.getVersion() == 0) return 0;
        // Null values count as empty strings, so a change from null to "" is not logged.
        oldValue = (oldValue == null)? "": oldValue;
        newValue = (newValue == null)? "": newValue;
        
        if(oldValue.equals(newValue)) return 0;

    	// The attribute is looked up on the class first and on the subclass as a fallback; if
    	// neither has it, nothing is logged.
    	CMAttInfo att =  AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
        if(att == null)
        {
            att = AgAdminData.getClassAttribute(hContext, id.getSubClass(), attID);
        }    
        
        if(att == null) return 0;
        
        // Logged as history action 5 with the old and new values.
        m_userHistory.appendHistory(hContext, id, 5,
                attID, oldValue ,newValue , null, null, tInfo);

    return 1;
        
    }

    
	public Subscriptions getUserSubscriptions(IClientContext hContext, CMObjectKey userKey) throws CMAppException
	{
		getTableRowCtr(hContext, 7, new CMObjectID(userKey));
		// The cached table 7 must be a VOTableUserSubscription, otherwise the cast throws.
		VOTableUserSubscription voTableUserSubscription = (VOTableUserSubscription) ObjectAgent.getObjectCache( hContext, userKey ).loadTable( hContext, 7 );		
		return voTableUserSubscription.getUserSubscriptions();
	}
	
    public void deleteSubscription( IClientContext hContext, CMObjectKey userKey, int userVersion, int subscriptionID ) throws CMAppException
	{
		Subscriptions subscriptions = getUserSubscriptions(hContext,userKey);
		SubscriptionInfo subscriptionInfo = subscriptions.getSubscriptionInfoByID(subscriptionID);
		// An unknown subscription ID raises CMDebugException.
		if (subscriptionInfo == null)		
			throw new CMDebugException("Can't find subscription:"+subscriptionID+"for the user");

		// The subscriber ID carries the caller's version of the user.
		CMObjectID subscriber = subscriptionInfo.getSubscriberID().setVersion( userVersion );
		
		CMObjectID publisher = findObjectByID(hContext, subscriptionInfo.getPublisherID().getKey(), false);
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // Both the subscriber and the publisher are queued for refresh before the deletion.
        tInfo.addRefreshLockedObject( subscriber );
        tInfo.addRefreshLockedObject( publisher );

		SubscriptionUtil.deleteSubscription(subscriptionID);

		// The publisher's number is read after the deletion and logged as history action 60.
		String publisherName = ServiceLookup.getService(publisher).getNumber(hContext, publisher);
        logSubscripitonHistory(hContext, subscriber, 60, publisherName, tInfo );
		refreshObject(hContext, publisher);
	}
    
	/**
	 * Return the objects shared with the user that the current user can discover.
	 */
	public IBaseClientTable getUserShares( IClientContext hContext, CMObjectKey userKey) throws CMAppException
	{
		try{
		  // The user is loaded through the client object API to read its ACL where-used entries.
		  CMObjectBase user = CMObjectFactory.findObjectByID(11605, userKey.getObjID(), true);
		  VOACLWhereUsed[] userShares = user.getWhereUsedInACL( new CMWarning(), userKey.getObjID() );
		  Map classID2Keys = new HashMap();
		  // Keys are grouped by base class and duplicates are dropped, so discovery can be loaded
		  // once per class.
		  for ( int i = 0; i < userShares.length; i++ )
		  {
		    CMObjectID objID = userShares[i].getObjID();
		    Integer baseClassID = new Integer(AgAdminData.getBaseClassID( objID.getObjClass() ));		    
		    List keys = (List) classID2Keys.get( baseClassID );
		    if ( keys == null )
		    {
		      keys = new ArrayList();
		      classID2Keys.put(baseClassID, keys);
		    }
		    CMObjectKey cmObjKey = objID.getKey();
		    if(keys.contains(cmObjKey) == false)
		    {
		        keys.add(cmObjKey);
		    }
		  }
		  Map discoverObjects = new HashMap();
		  Collection classList = classID2Keys.keySet();
		  if (classList != null)
		  {
		    Iterator iter = classList.iterator();
		    while(iter.hasNext())
		    {
		      Integer baseClassID = (Integer)iter.next();
		      ArrayList keys = (ArrayList)classID2Keys.get( baseClassID );
		      // Classes that bypass discovery get no discovery objects.
		      if( DiscoverBuilder.bypassDiscovery(baseClassID.intValue())
		            || keys == null || keys.size() == 0){
		          continue;
		      }
		      // Discovery objects of all classes are merged into one map keyed by object key.
		      discoverObjects.putAll(DiscoverBuilder.loadDiscoverObjects(baseClassID, keys));
		    }
		  }
		  int countMissingRow = 0;
		  ArrayList sharesArray = null;
		  if ( userShares != null )
		  {
		    sharesArray = new ArrayList();		
		    for ( int i = 0; i < userShares.length; i++ )
		    {
		      CMDiscover discover = (CMDiscover)discoverObjects.get(userShares[i].getObjID().getKey());
		      // Entries the caller cannot discover, privilege 23, are counted instead of shown.
		      if ( hContext.hasPrivilege( 23, discover))
		      {
		    	  sharesArray.add( userShares[i] );
		      }
		      else countMissingRow++;
		    }
		    
		  }
		  // Table 8 is built with the user's version, the share columns and the count of hidden
		  // rows.
		  VOTable voTable = new VOTable(8);
		  voTable.setVersion(user.getObjectVersion());
		  VOTableColumnInfo columnInfo = UserHelper.getUserShareVTCI(hContext);       
		  voTable.setColumnInfo(columnInfo);
		  voTable.setNumberVisibleClientColumen(columnInfo.getNumberVisibleClientColumn());
		  voTable.setRowMissing(countMissingRow);
		 
		  VOACLWhereUsed[] shares = userShares;
		  if ( sharesArray != null ) {		
			  shares = (VOACLWhereUsed[])sharesArray.toArray( new VOACLWhereUsed[ 0 ] );
		  }
		  		   
		  // UserShare fills the table with the visible shares.
		  UserShare us = new UserShare( hContext, user.getCMObjectID(), voTable, shares );
		  
		  return us.getVOTable();
		}
		catch(CMClientException cme){
			throw new CMAppException(cme);
		}		
	}

    /**
     * Search user account from data base.
     *
     * @return IDName[]
     * @throws CMAppException
     */
  public IDName[] getSearchUsers(int searchAtt) throws CMAppException
  {
        IDName[] users = new IDName[0];
        try
        {
            // Any exception from the DAO is wrapped in a CMAppException.
            users = BaseUserDAO.getInstance().getUserList(searchAtt);
            return users;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }
  
  /**
   * Return the trigger event list. Without file tab it contains only the first
   * element; with the file tab on, 5 attachment related items are added.
   * @param hContext - client context handler
   * @return the trigger events.
   */
  public IDName[] getTriggerEventList(IClientContext hContext, CMObjectKey objKey) throws CMAppException
  {
    // Six events when the attachment tab is visible, otherwise one.
    boolean bFileTabOn = AgAdminData.isAttachmentTabVisible(hContext, objKey);
    IDName[] result = null;
    if (bFileTabOn)
    {
      result = new IDName[6];
    }
    else
    {
      result = new IDName[1];
    }

    // Item 2 of list 203 comes first; items 3 to 7 follow only with the tab on.
    result[0] = ADList.getListItemByID(203, 2).toIDName();
    if (bFileTabOn)
    {
        result[1] = ADList.getListItemByID(203, 3).toIDName();
        result[2] = ADList.getListItemByID(203, 4).toIDName();
        result[3] = ADList.getListItemByID(203, 5).toIDName();
        result[4] = ADList.getListItemByID(203, 6).toIDName();
        result[5] = ADList.getListItemByID(203, 7).toIDName();
    }

    return result;
  }
        
	protected boolean[] buildColumnEditInfo(IClientContext ctx, CMObjectID objID, IBaseServerTable table, 
            int attrIDs[], RequestLoadTable request) throws CMAppException
    {        
        // One flag per requested attribute, in the order of attrIDs.
        int tableId= table.getTableID();
        int len = attrIDs.length;
        boolean modifyList[] = new boolean[len];
        
        CMObject object = new CMObject(ctx, objID, request.getSiteID());
        int userId = objID.getObjectID();
        int currentId = ctx.getUserID();
        
    	//if the user is a supplier user
    	if(getUserProfile(ctx, objID.getObjectID()).getOrgType() == 3)
    	{
        	for(int i = 0; i < len; i++)
        	{
                int attId = attrIDs[i];
                // Users cannot change attribute 12643 on their own record.
                if(attId == 12643 && userId == currentId)
                {
                    modifyList[i] = false;
                }
                else if(attId == 6039)
                {
                	// Attribute 6039 gets an extra folder description check before the usual
                	// canModify test.
                	canModifyFolderDescAttr(ctx, table, objID, attId);
                    modifyList[i] = canModify(ctx, object, attId);
                }
                else
                {
                	modifyList[i] = canModify(ctx, object, attId);
                }
        	} 
    	}
    	else//if the user is a buyer user
    	{
    		//if the user is an ldap user
    		boolean isLDAPUser = isLDAPUser(userId);
    		
        	for(int i = 0; i < len; i++)
        	{
                int attId = attrIDs[i];
                if((isLDAPUser && isLdapAttributes(ctx, userId, tableId, attId)) || (attId == 12643 && userId == currentId))
                {
                    modifyList[i] = false;
                }
                else if(attId == 6039)
                {
                	canModifyFolderDescAttr(ctx, table, objID, attId);
                    modifyList[i] = canModify(ctx, object, attId);
                }
                else
                {
                	modifyList[i] = canModify(ctx, object, attId);
                }
        	} 
    	}
    	
		return modifyList;
    }

	
	/**
	 * Return whether the attribute is read-only for LDAP users
	 * @param ctx
	 * @param userId
	 * @param tableId
	 * @param attID
	 * @return true if the attribute is maintained by LDAP
	 * @throws CMAppException
	 */
   private boolean isLdapAttributes(IClientContext ctx, int userId, int tableId, int attID) throws CMAppException
   {
	   // In table 0 the fixed list decides; 11614, 11615, 11616 and 11624 become editable when
	   // isLDAPFieldsEditable() is true, otherwise they fall through to return true.
	   if(tableId == 0)
       {
           switch(attID)
           {
               case 11614:
               case 11615:
               case 11616:
               case 11624:
                   // when fields are enabled for editing, return false
                   if (isLDAPFieldsEditable()) {
                       return false;
                   }
               case 11617:
               case 11618:
               case 11619:
               case 11621:
               case 11622:
               case 12235:
                   return true;
               default:
                   return false;
           }
       }
       else if(tableId == 4)
       {			
		   // In table 4 the attributes come from the directory service of the user's repository.
		   String repositoryId = getUserProfile(ctx, userId).getRepositoryID();
		   int[] ldapUserAttrs  = DirServiceFactory.getServiceByID(repositoryId).getUserAttrIds();
		   for(int i = 0; i < ldapUserAttrs.length; i++)
		   {
			   if(attID == ldapUserAttrs[i])
				   return true;
		   }
		   return false;						
       }			
       else
       {
           // Other tables are never locked by this check.
           return false;
       }		
   }
   
   

    /**
     * Update the delete_flag of the the table, and also remove the
     * user group assignments of the user.
     */
   public void updateDeleteFlag(IClientContext hContext, CMObjectID  objID, Connection source, boolean bDeleteFlag) throws CMAppException
   {
        // After the base updates the delete flag, every assignment of type 11885 is removed for
        // the user.
        super.updateDeleteFlag(hContext, objID, source, bDeleteFlag);    
        UserDAO.getInstance().deleteUserAssignment(objID.getObjectID(), 11885);
   }

  public void removeGroupsFromUser(IClientContext hCtx, int[] groupIDs, int userID) throws CMAppException
  {
    // Null or empty input does nothing and needs no privilege.
    if(groupIDs == null || groupIDs.length == 0)  return;

    CMObjectID objId = null;
    try
    {
      // The user is looked up through the session bean; any failure is converted into
      // CMAppException.
      objId = ServerBeanLookup.getUserSession().findObjectByKey(hCtx.getIndex(), new CMObjectKey(11605, userID), true);
    }
    catch(Exception e)
    {
      throw CMAppException.convertException(e);
    }
    // checkAssignPriv must pass before anything is removed.
    checkAssignPriv(hCtx, objId);

    UserDAO.getInstance().deleteUserAssignment(userID, groupIDs, 11885);
    TransactionInfo tInfo = (TransactionInfo)hCtx.getTransactionInfo();
    // The user and every affected group are queued for refresh.
    tInfo.addRefreshLockedObject(super.findObjectByID(hCtx, new CMObjectKey(11605, userID), true));
    for(int i = 0; i < groupIDs.length; i++)
    {
        tInfo.addRefreshLockedObject(super.findObjectByID(hCtx, new CMObjectKey(11885, groupIDs[i]), true));
    }

    //record the operating to history
    for(int i = 0; i < groupIDs.length; i++)
    {
        // Each removal is logged as action 137 on the user and as a removal on the group side.
        m_userHistory.appendHistory(hCtx, new CMObjectID(11605, userID),
            137, 
            0, 
            null, 
            com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(groupIDs[i]), null, null, tInfo);
            
            UserGroupService.logRemoveUserFromGroup (hCtx, groupIDs[i], 
                                                     com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID (userID), 
                                                     tInfo);
    }
  }

  public void assignGroupsToUser(IClientContext hCtx, int[] groupIDs, int userID) throws CMAppException
  {
    // A null or empty list means removing every group assignment.
    if(groupIDs == null || groupIDs.length == 0)
    {
		// Old assignments are read before the delete so they can be refreshed and named in
		// history.
		int [] oldAssigns = UserDAO.getInstance().getGroupIDsForUser( userID );
      UserDAO.getInstance().deleteUserAssignment(userID, 11885);
		TransactionInfo tInfo = (TransactionInfo)hCtx.getTransactionInfo();
		//record the operating to history
        tInfo.addRefreshLockedObject(super.findObjectByID(hCtx, new CMObjectKey(11605, userID), true));

        for( int oldc=0;oldc<oldAssigns.length;oldc++ )
        {
           tInfo.addRefreshLockedObject(super.findObjectByID(hCtx, new CMObjectKey(11885, oldAssigns[oldc]), true));
           // personal groups are not recorded
           if(!UserGroupDAO.getInstance().isPersonalGroup(oldAssigns[oldc]))
           {
                m_userHistory.appendHistory( hCtx, new CMObjectID( 11605, userID ),
                                             137, 0,
                                             null, com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID( oldAssigns[ oldc ]), null, null, tInfo );
            UserGroupService.logRemoveUserFromGroup (hCtx, oldAssigns[ oldc ],
                                                     com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID (userID), tInfo);
            }
        }
        return;
    }
    // Duplicate IDs are refused: [4, 4] gives a set of size 1, less than 2, and error 112.
    IntSet ugSet = new IntSet();
    ugSet.add(groupIDs);
    if(ugSet.size() < groupIDs.length)
        throw new CMAppException(112, PCMessagesI18N.APDM_DUPLICATENAME);
    
    try
    {
      CMObjectID objId = ServerBeanLookup.getUserSession().findObjectByKey(hCtx.getIndex(), new CMObjectKey(11605, userID), true);
      // The privilege check runs before any group is touched.
      checkAssignPriv(hCtx, objId);

    TransactionInfo tInfo = (TransactionInfo)hCtx.getTransactionInfo();
        tInfo.addRefreshLockedObject(super.findObjectByID(hCtx, new CMObjectKey(11605, userID), true));
    for(int i = 0; i < groupIDs.length; i++)
    {
        tInfo.addRefreshLockedObject(super.findObjectByID(hCtx, new CMObjectKey(11885, groupIDs[i]), true));
    }

          //get old assignments
		  int[] oldAssigns = UserDAO.getInstance().getGroupIDsForUser( userID );
          // the groups the user leaves show their users anew as well
          for(int i = 0; i < oldAssigns.length; i++)
              tInfo.addRefreshLockedObject(super.findObjectByID(hCtx, new CMObjectKey(11885, oldAssigns[i]), true));
            
          //keep the personal user groups in the assignment
          int[] personalUserGroup = new int[oldAssigns.length];
          // Counts the personal groups kept from the old assignments.
          int n = 0;
          
		  for (int index=0;index<oldAssigns.length;index++)
          {
	  		  int id = oldAssigns[index];
              // Personal groups survive the replacement, since the caller's list does not contain
              // them.
              if(UserGroupDAO.getInstance().isPersonalGroup(id))
              {
                  personalUserGroup[n++] = id;
              }
          }

          //now add in the new user group ids and the personal user group IDs
          //if any to a single array of user group IDs for assignment.
          int[] allAssigns = new int[groupIDs.length + n];
          // Example: new [10, 11] and personal [90] give [10, 11, 90].
          System.arraycopy(groupIDs, 0, allAssigns, 0, groupIDs.length);
          System.arraycopy(personalUserGroup, 0, allAssigns, groupIDs.length, n);
                          
          //assign the User Groups
          UserGroupDAO.getInstance().assignGroupsToUsers(userID, allAssigns);

          // With no old assignments every new group is logged as action 136.
          if( oldAssigns == null || oldAssigns.length == 0 )
          {
		  for( int newc = 0; newc < groupIDs.length; newc++ )
		  {
                m_userHistory.appendHistory(hCtx, new CMObjectID(11605, userID),
                    136,
                    0,
                    null,
                    com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID( groupIDs[newc]),null, null, tInfo);
            UserGroupService.logAssignUserToGroup (hCtx, groupIDs[newc],
                                                   com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID (userID), tInfo);
		  }
          }
          else
          {
          // Otherwise only groups not already assigned are logged as added, and old non-personal
          // groups missing from the new list are logged as removed (137); example: old [10, 12],
          // new [10, 11] logs add 11 and remove 12.
          for( int newc = 0; newc < groupIDs.length; newc++ )
          {
              boolean exist = false;
              for( int oldc = 0; oldc < oldAssigns.length; oldc++ )
              {
                  if(oldAssigns[oldc] == groupIDs[newc])
                  {
                      exist = true;
                      break;
                  }
              }

              if( !exist )
              {
                  m_userHistory.appendHistory(hCtx, new CMObjectID(11605, userID),
                      136,
                      0,
                      null,
                    com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID( groupIDs[ newc ]),null, null, tInfo);
            UserGroupService.logAssignUserToGroup (hCtx, groupIDs[newc],
                                                   com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID (userID), tInfo);
              }
          }

          for( int oldc = 0; oldc < oldAssigns.length; oldc++ )
          {
              boolean exist = false;
              for( int newc = 0; newc < groupIDs.length; newc++ )
              {
                  if(groupIDs[newc] == oldAssigns[oldc])
                  {
                      exist = true;
                      break;
                  }
              }
              if( !exist )
              {
                  // personal groups are not recorded
                  if(!UserGroupDAO.getInstance().isPersonalGroup(oldAssigns[oldc]))
                  {
                  	m_userHistory.appendHistory( hCtx, new CMObjectID( 11605, userID ),
                                             137, 0,
                                             null, com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID( oldAssigns[ oldc ]), null, null, tInfo );
            UserGroupService.logRemoveUserFromGroup (hCtx, oldAssigns[ oldc ],
                                                     com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID (userID), tInfo);
                  }
              }
          }
          }


    }
  catch(Exception e)
    {
      // Any exception in the assignment, including CMAppException, goes through convertException.
      throw CMAppException.convertException(e);
    }

  }

    /**
     * Check the AssignToUG and RemoveUG priv.
     * @param hContext
     * @param objID
     * @throws CMAppException
     */
    private void checkAssignPriv(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        // Privilege 9 on the user and privilege 12 on attributes 8187 and 8191 are all required;
        // the first missing one raises 407.
        int[] attIDs = {8187, 8191};
        if(! hContext.hasPrivilege(9, objID))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);    
        }

        for(int i = 0; i < attIDs.length; i++)
        {
            if(!hContext.hasPrivilege(12, objID, attIDs[i]))
            {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);    
            }
        }

    }

    /**
     * Return userVOs matching the supplied filter.
     * @param attrID
     * @param rOp
     * @param value
     * @return the matching users
     * @throws CMAppException
     */
    public VOUserBasic[] getFilteredUsers(int attrID, int rOp, String value)
                    throws CMAppException
    {
        // Passes the attribute, operator and value to the DAO unchanged.
        return UserDAO.getInstance().getFilteredUsers(attrID, rOp, value);

    }

  public String[] getRoleStringByUserIDs( int[] userIDs ) throws CMAppException
  {
    return UserDAO.getInstance().getRoleStringByUserIDs( userIDs );
  }
  
  public static boolean isDiscoverable( IClientContext ctx, int uID )
  {
    // Static, so it can be called without a service instance; the server object is looked up for
    // (11605, uID).
    ICMObjectValue icmov = CallbackManager.getCMObject().getServerObject(ctx, new CMObjectID(11605, uID));
    try
    {
      return ctx.hasPrivilege( 23, icmov );
    }
    catch ( CMAppException e )
    {
      // An exception from the privilege check is reported as not discoverable.
      return false;
    }    
  }

    public int getRevAttID() 
    {
        // -1 tells callers the user class has no revision attribute.
        return -1;
    }
    
    public int getStatusLCPAttID() 
    {
        return -1;
    }

	/**
     * Get the Authorized ShipToIDs consigned to that user 
     * @param userId -
     * @return -
     * @throws CMAppException 
     */
    public IDName[] getAuthShipTos( int userId ) throws CMAppException
    {
        return UserDAO.getInstance().getAuthShipTos( userId );
    }
	
	/**
	 * @param userIds -
	 * @return a map with key to uid and value to the group ids
     * @throws CMAppException -
	 */
	public Map getGroupIDsForUser( int[] userIds ) throws CMAppException
	{
		// Returns a map keyed by user ID, as documented above.
		return UserDAO.getInstance().getGroupIDsForUser( userIds );
	}

	public int[] getGroupIDsForUser( int userId ) throws CMAppException
	{
		return UserDAO.getInstance().getGroupIDsForUser( userId );
	}
	
	/**
	 * All user groups got for this user.
	 **/
	public List getGroupsForUser( int userId, boolean bGlobalGroup, boolean bResourcePools, boolean onlyActiveGroups ) throws CMAppException
	{
		TeamHelper helper = TeamHelper.getTeamHelper();
		return helper.getGroupsForUser(userId, bGlobalGroup, bResourcePools, onlyActiveGroups);
	}

	/**
     * return IDNames array of personal Groups
     */
	public IDName[] getPersonalGroupsAssignedForCurrUser() throws CMAppException 
	{
		// Table 9 must be a UserServiceUserGroup for this cast.
		UserServiceUserGroup pTable = (UserServiceUserGroup)getTable(9);
		return pTable.getPersonalGroupsAssignedForCurrUser();
	}
	
  public boolean isSystemAccount( int uID )
  {
    return SystemAccountMgr.getInstance().isSystemAccount(uID);
  }

    /**
     * Resolve the ids of users or organizations
     * @param ids ids
     * @return the resolved names
     * @throws CMAppException -
     */
    public IDName[] resolveUserOrgID(int[] ids) throws CMAppException
    {
        // Null or empty input gives null, not an empty array.
        if(ids == null || ids.length == 0) return null;
        IDName[] ret = new IDName[ids.length];
        for(int i = 0; i < ids.length; i++)
        {
            // Each ID is resolved separately through the inherited single-ID overload.
            ret[i] = resolveUserOrgID(ids[i]);
        }
        return ret;
    }
    
    public VOUserBasic[] getEnabledUsers(int sortKey) throws CMAppException
    {
        
        // Only enabled, not deleted users.
        final String strWhere = " enabled = 1 AND delete_flag = 0 ";
        return BaseUserDAO.getInstance().getAllUsers( 1, strWhere);
    }
    

    /**
     * return IDName[0]: the user or User Org, IDName[1]: the type
     * @return the escalation criterias, or null if there are none
     * @throws CMAppException
     */
    public IDName[][] retrieveEscalations() throws CMAppException
    {
        UserDAO dao = UserDAO.getInstance();
        // Each entry's ID is a user or org ID and its type is kept as the second column.
        IDName[] ids = dao.retrieveEscalations();
        if(ids == null || ids.length == 0) return null;

        IDName[][] escalationCriterias = new IDName[ids.length][2];


        IntArray distinctUserOrgIds = new IntArray();
        for(int i = 0; i < ids.length; i++)
        {
           // IDs are resolved in chunks of 200 to keep the query short: 450 IDs give chunks of
           // 200, 200 and 50.
           if(distinctUserOrgIds.size() < 200) //restrict the size of query string of SQL
           {
              distinctUserOrgIds.add(ids[i].getID());
           }
           else
           {
              IDName[] idNames = this.resolveUserOrgID(distinctUserOrgIds.toArray());

              for(int j = 0; j < idNames.length; j++)
              {
                   for(int k = 0; k < ids.length; k++)
                   {
                       // The type column is filled once for every row on the first match pass.
                       if(escalationCriterias[k][1] == null)
                       {
                            escalationCriterias[k][1] = new IDName(ids[k].getType());
                       }
                       if(j == 0)
                       {
                           // Each row points at the same IDName object as the input array, so
                           // values set by earlier chunks remain.
                           escalationCriterias[k][0] = ids[k];
                       }
                       // A row is filled only while it has no value and its ID matches the
                       // resolved one.
                       if(escalationCriterias[k][0].getValue() == null && idNames[j] != null && idNames[j].getID() == escalationCriterias[k][0].getID())
                       {
                           escalationCriterias[k][0].setClassID(idNames[j].getClassID());
                           escalationCriterias[k][0].setValue(idNames[j].getValue());
                           escalationCriterias[k][0].setType(idNames[j].getType());
                       }
                   }
              }

               // The chunk is restarted with the ID that did not fit.
               distinctUserOrgIds.clear();
               distinctUserOrgIds.add(ids[i].getID());
           }
        }

        //for the last one
        if(distinctUserOrgIds.size() > 0)
        {
            IDName[] idNames = this.resolveUserOrgID(distinctUserOrgIds.toArray());

            for(int j = 0; j < idNames.length; j++)
             {
                 for(int k = 0; k < ids.length; k++)
                 {
                     if(escalationCriterias[k][1] == null)
                     {
                          escalationCriterias[k][1] = new IDName(ids[k].getType());
                     }
                     if(j == 0)
                     {
                         escalationCriterias[k][0] = ids[k];
                     }
                     if(escalationCriterias[k][0].getValue() == null && idNames[j] != null  && idNames[j].getID() == escalationCriterias[k][0].getID())
                     {
                         escalationCriterias[k][0].setClassID(idNames[j].getClassID());
                         escalationCriterias[k][0].setValue(idNames[j].getValue());
                         escalationCriterias[k][0].setType(idNames[j].getType());
                     }
                 }
            }
        }
      // Two columns per row: the resolved user or org and its type.
      return escalationCriterias;
    }
    
  public void setPassword(String userName, String password) throws CMAppException
  {
      //CHANGE PASSWORD IN AD ALSO
      AgileDirService.getInstance().setPassword(userName, password);               
  }
  
  public int getUserOrgID(String name) throws CMAppException
  	{
      // Null or empty gives -1; a login name is tried before an org name.
      if ( name == null || name.length() == 0 ) return -1;
      int uid = getUserID( name );
      if (uid != -1 )
          return uid;

      return UserDAO.getInstance().resolveOrganizationName(name);
  	}

  	public int resolveName( String name ) throws CMAppException
  	{
      // Display name is tried first, then login name, then org name.
      if (name == null)
          return -1;

      int uid = resolveDisplayName( name );
      if ( uid != -1 )
          return uid;

      uid = getUserID( name );
      if ( uid != -1 )
          return uid;

      return  UserDAO.getInstance().resolveOrganizationName(name);
  	}

    public VOUserInfo getUserInfo(int uid) throws CMAppException
    {
        UserDAO dao = UserDAO.getInstance();
        VOUserInfo[] ret = new VOUserInfo[1];
        // A one-element array lets the DAO helpers that take arrays fill this single profile.
        ret[0] = dao.getUserProfile(uid);
        // A null profile is returned as null without loading related data.
        if(ret[0] != null)
        {
            BaseUserDAO.getInstance().fetchRoles(ret);
            BaseUserDAO.getInstance().fetchGroups(ret);
            dao.fetchParteners(ret);
            dao.fetchAuthShipTos(ret);
        }
        return ret[0];

    }

    /**
     * Save the user row and assign the roles, groups and site of the new user.
     * 
     * @param userInfo
     * @return the user ID
     * @throws CMAppException
     */
    public int saveAsUserRow(VOUserInfo userInfo) throws CMAppException
    {
        UserDAO dao = UserDAO.getInstance();
        // The row is saved first because the assignments need the new user ID.
        int uid = dao.saveAsUserRow(userInfo);

        IDName[] roles = userInfo.getRoles();
        if(roles != null && roles.length != 0)
        {
            // All roles and groups are assigned, while only the first site is.
            int[] roleIDs = new int[roles.length];
            for(int i = 0; i < roles.length; i++)
            {
                roleIDs[i] = roles[i].getID();
            }
            dao.assignRolesToUser(uid, roleIDs);
        }

        IDName[] groups = userInfo.getGroups();
        if(groups != null && groups.length != 0)
        {
            int[] groupIDs = new int[groups.length];
            for(int i = 0; i < groups.length; i++)
            {
                groupIDs[i] = groups[i].getID();
            }
            UserGroupDAO.getInstance().assignGroupsToUsers(uid, groupIDs);
        }

        IDName[] sites = userInfo.getSites();
        if(sites != null && sites.length != 0)
        {
            int[] siteIDs = {sites[0].getID()};
            SiteDAO.getInstance().assignSitesToUsers(uid, siteIDs);
        }

        return uid;
    }

    /**
     * Update user group, site, role and ship-to assignments for the new save as user
     *
     * @param uid
     * @param attrIds
     * @param attrValues
     * @throws CMAppException
     */
    public void updateUserAssignments(int uid, int[] attrIds, String[] attrValues)
                             throws CMAppException
    {
        // -1 means the user was not found; error 393.
        if(uid == -1)
            throw new CMAppException(
              393, 
                PCMessagesI18N.APDM_OBJECTNOTFOUND);
            
        // Each attribute's value is a comma-separated ID list: attributes [11639, 11640] with
        // values ["3,5", "7"] assign groups 3 and 5 and role 7.
        int[] groups = this.constructIDs(11639, attrIds, attrValues);
        // An attribute missing from the request gives null and its assignment is left alone.
        if(groups != null)
            UserGroupDAO.getInstance().assignGroupsToUsers(uid, groups);

        int[] sites = this.constructIDs(12233, attrIds, attrValues);
        if(sites != null)
            SiteDAO.getInstance().assignSitesToUsers(uid, sites);

        int[] roles = this.constructIDs(11640, attrIds, attrValues);
        if(roles != null)
            UserDAO.getInstance().assignRolesToUser(uid, roles);
        
        // Ship-tos of attribute 17727 are assigned through the DAO's array form.
        int[] shiptos = this.constructIDs(17727, attrIds, attrValues);
        if(shiptos != null)
            UserDAO.getInstance().assignAuthShipTos(new int[]{uid}, shiptos);
    }

    /**
     * Return the comma separated ids given for the attribute.
     *
     * @param reqdAttID
     * @param attList
     * @param values
     * @return the ids, or null if the attribute is not in the list
     */
    private int[] constructIDs(int reqdAttID, int[] attList, String[] values)
    {
        int[] ids = null;
        for(int i = 0; i < attList.length; i++)
        {
            // Only the first occurrence of the attribute counts.
            if( reqdAttID == attList[i])
            {
                return AgileUtil.splitID(values[i] == null? "" : values[i], ",");
            }
        }
        return ids;
    }

    /**
     * Replicate roles, user groups and sites from a user to an other.
     *
     * @param fromUser
     * @param toUser
     * @throws CMAppException
     */
    public void replicateUser(int fromUser, int toUser, String toUserName)
                       throws CMAppException
    {
        // Roles, groups and sites are copied one after another; an empty source list leaves that
        // part untouched.
        UserDAO dao = UserDAO.getInstance();
        IDName[] roles = dao.getRoles(fromUser);
        if(roles != null && roles.length > 0)
        {
            int[] roleIDs = this.getIDs(roles);
            dao.assignRolesToUser(toUser, roleIDs);
        }

        IDName[] groups = BaseUserGroupDAO.getInstance().getUserGroups(fromUser);
        if( groups != null && groups.length > 0)
        {
            int[] groupIDs = this.getIDs(groups);
            UserGroupDAO.getInstance().assignGroupsToUsers(toUser, groupIDs);
        }

        int[] sites = SiteDAO.getInstance().getSites(fromUser);
        if( sites != null && sites.length > 0)
        {
            SiteDAO.getInstance().assignSitesToUsers(toUser, sites);
        }
    }

    private int[] getIDs(IDName[] list)
    {
        // Null gives null; otherwise the IDs keep the list order.
        if( list == null) return null;

        int[] idList = new int[list.length];
        for(int i = 0; i < list.length; i++)
        {
            idList[i] = list[i].getID();
        }
        return idList;
    }

    public IDName[] retrieveEscalations(int criteriaID) throws CMAppException
    {
        UserDAO dao = UserDAO.getInstance();
        int[] ids = dao.retrieveEscalations(criteriaID);
        // No escalations gives null.
        if( ids == null || ids.length == 0)
            return null;

        IDName[] idNames = new IDName[ids.length];
        for(int i = 0; i < ids.length; i++)
        {
            idNames[i] = this.resolveUserOrgID(ids[i]);
        }
        return idNames;
    }

    public VOUserBasic[] getNotifyUsersByDestination(int destID)
                              throws  CMAppException
    {
        UserDAO dao = UserDAO.getInstance();
        IDName[] users = dao.getNotifyUsersByDestination(destID);
        // The notify users' IDs are turned into full user values.
        return BaseUserDAO.getInstance().getUsers(this.getIDs(users));
    }
    
  public boolean validateAppPassword(String username, String appPassword) throws CMAppException
    {
    UserDAO dao = UserDAO.getInstance();
    // The flag is read for the user's ID and passed to the overload below.
    boolean useLoginPwd = dao.getUseLoginPwd(getUserID(username));
    return validateAppPassword(username, appPassword, useLoginPwd);
    }
  
   /**
   * 
   * @param username
   * @param appPassword
   * @param useLoginPwd
   * @return true if the approval password is valid
   */
  public boolean validateAppPassword(String username, String appPassword, boolean useLoginPwd)
                               throws CMAppException
  {
    UserDAO dao = UserDAO.getInstance();

    String dbPasswordHash;
        
    // An empty approval password is logged as a failure and raises 932 instead of returning false.
    if(appPassword == null || appPassword.length() == 0)
    {
        this.logFailure(username, 
                        PCMessagesI18N.APDM_ENTER_APP_PWD, 
                        null);
        throw new CMAppException(932,
                        PCMessagesI18N.APDM_ENTER_APP_PWD
                );
    }
    // Shared passwords are checked against the login credentials, separate ones against the stored
    // approval hash.
    if( useLoginPwd )
    {
            if(isLDAPEnabled())
            {
                try
                {
                    // Directory services other than AgileDirService validate the credentials
                    // themselves; success returns true without hashing.
                    IDirService dirService = DirServiceFactory.getService(username, true);
                    if(!(dirService instanceof AgileDirService))
                    {
                        //direct Ldap authentication
                        dirService.validateCredentials(username, appPassword);
                        return true;
                    }
                    dbPasswordHash  = dao.getDBPassword(username);
                }
                catch (Exception e)
                {
                    // Any failure in the directory path is logged and returns false.
                    logFailure(username, PCMessagesI18N.APDM_INVALID_APP_PWD, null);
                    return false;
                }
            }
            else
                dbPasswordHash  = dao.getDBPassword(username);
    }
    else
        dbPasswordHash  = dao.getApprovalPassword(username);

    // The stored hash records its algorithm, and the entered password is hashed with it and the
    // user name.
    String algorithm = Scrambler.getHashAlgorithm(dbPasswordHash);
    
    String appPasswordHash =  Scrambler.generateHash(algorithm, 
                                    username, appPassword);
    
    // A mismatch is logged and returns false.
    if(! appPasswordHash.equals(dbPasswordHash))
    {
        this.logFailure(username, 
                PCMessagesI18N.APDM_INVALID_APP_PWD, 
                null);
        return false;
    }
    String preferredAlgorithm = dao.getPreferredHashAlgorithm();

    // A separate approval password stored with another algorithm is rehashed with the preferred
    // one after a successful check.
    if(!useLoginPwd && !preferredAlgorithm.equals(algorithm)){
        dao.switchApprovalPasswordToPreferredHashAlgorithm(username, appPassword);
    }
    return true;
  }
    /**
     * Publish an approval authentication failure event.
     *
     * @param userName
     * @param failureKey
     * @param failureReason
     */
    private void logFailure(String userName,
                            ResourceKey failureKey,
                            String[] failureReason)
    {
        // The failure is published as security event type 11 with value 2.
        EventInfo info = new EventInfo();
        info.setUserName(userName);
        info.setFailureReason(failureKey, failureReason);
        SecurityEvent event = new SecurityEvent(
            11,
            2, info);
        EventManager.getInstance().publish(event);
    }

    /**
     * Return IDirService for the name.
     * @param name
     * @return the cached directory service
     * @throws CMAppException
     */
    private IDirService getService(String name) throws CMAppException
    {
        // The first name decides the service; later calls on this instance get the same service
        // whatever name they pass.
        if(m_dirService == null)
        {
            try
            {
                m_dirService = DirServiceFactory.getService(name, true);
            }
            catch (Exception e)
            {
                throw new CMAppException(e);
            }
        }
        return m_dirService;
    }


    /**
     * Return a list of IDName for both users and user groups.
     * @return the users and user groups
     * @throws CMAppException
     */
    public List getAllUserOrgIDs() throws CMAppException
    {
        ArrayList usersOrgs = new ArrayList();

        // Users come from the list cache, with null entries skipped.
        IDName[] users = (IDName[])userListCache.getAllItems();
        for(int i = 0; i < users.length; i++)
        {
            if(users[i]!=null)
                usersOrgs.add(users[i]);
        }

        ListCache cache = (ListCache)ObjectAgent.getObjectCache(null,
                    IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
        // Groups from the user-group list cache are appended after the users as new IDName
        // entries.
        VOUserGroup[] groups = (VOUserGroup[])cache.getList();
        for(int i = 0; i < groups.length; i++)
        {
            IDName groupIDName = new IDName(groups[i].getID(), groups[i].getName());
            usersOrgs.add(groupIDName);
        }

        return usersOrgs;
    }

    public List resolveUserName( IClientContext hContext, String userName, 
    							 String userNameDelimiters, boolean includeUserGroups, 
    							 boolean includeUsers, int maxEntries )
    throws CMAppException
	{
		// Name resolution is delegated to the service registered under 5.
		IBaseService service = ServiceLookup.getService(5);
		return service.resolveUserName(hContext, userName, userNameDelimiters, 
				includeUserGroups, includeUsers, maxEntries);
	}

    public List resolveUserName( IClientContext hContext, String userName, 
    							 String userNameDelimiters, int objID, int attrID,
    							 boolean includeUserGroups, boolean includeUsers, 
    							 int maxEntries )
    throws CMAppException
	{
		IBaseService service = ServiceLookup.getService(5);
		return service.resolveUserName(hContext, userName, userNameDelimiters, objID, attrID,
				includeUserGroups, includeUsers, maxEntries);
	}

    public List resolveUserName( IClientContext hContext, UserResolveUserNameParam uParam )
    throws CMAppException
	{
		IBaseService service = ServiceLookup.getService(5);
		return service.resolveUserName(hContext, uParam);
	}
    
    public List resolveUserName( IClientContext hContext, UserResolveUserNameParam uParam, int lcmType)
    throws CMAppException
    {
        //use the usual logic to retrieve the list of all users
        List users = resolveUserName( hContext, uParam );
        
        //if LDAP group is not enabled, just return it as the result
        if(!DirServiceFactory.isLDAPGroupEnabled())
            return users;
        
        //otherwise filter out the LDAP users
        List result = new ArrayList();
        // The base result holds three arrays in positions 0, 1 and 2; each is rebuilt with
        // directory users removed.
        IDName[] unsolvedUsers = filterLDAPUsers((IDName[])users.get(0));
        IDName[] duplicateUsers = filterLDAPUsers((IDName[])users.get(1));
        IDName[] resolvedUsers = filterLDAPUsers((IDName[])users.get(2));
        
        result.add(unsolvedUsers );
        result.add(duplicateUsers);
        result.add(resolvedUsers );
        return result;
    }
    
    /**
     * Filter the LDAP users in the input user id array and return the result.
     */
    private IDName[] filterLDAPUsers(IDName[] users) throws CMAppException
    {
        List dbUsers = new ArrayList();
        // Each user is checked through IUserService.INSTANCE; database users keep their order.
        IUserService userService = IUserService.INSTANCE;
        for(int i = 0; i < users.length; i++)
        {
            if(!userService.isLDAPUser(users[i].getID()))
            {
                dbUsers.add(users[i]);
            }
        }
        
        IDName[] result = new IDName[dbUsers.size()];
        dbUsers.toArray(result);
        
        return result;
    }
    
  private static Map isLDAPUsers = new HashMap();
  /**
   * Filled lazily by getService and then reused.
   */
  private IDirService m_dirService;
  
	//===========================================================================
	// Table Preferences
	//===========================================================================
	
	public VOUserUIConfig getMyTablePrefs( IClientContext ctx )  throws CMAppException
	{
		// The stored configuration is converted from its stored form into an object.
		return VOUserUIConfig.convertToObject( UserDAO.getInstance().getMyTablePrefs( ctx.getUserID() ));
	}

    public void updateMyTablePrefs( IClientContext ctx, VOUserUIConfig object )  throws CMAppException
	{
		// The whole configuration is written back, so callers must pass a complete object.
		String xml = VOUserUIConfig.convertToXML( object );
		        UserDAO.getInstance().updateMyTablePrefs(ctx.getUserID(), xml);
	}
    
	/**
	 * Hook at the framework to do custom validation
	 */
	protected void customValidation(IClientContext context, CMObjectID objectID, IRequest request)
		throws CMAppException
	{
		// The request must be a RequestRow for this cast.
		RequestRow requestRow = ( RequestRow ) request;
		int[] attIds = requestRow.getDirtyAttrIDs();
		if ( attIds == null ) return;
		String[] dirtyValues = requestRow.getDirtyValues();

        CMWarning warning = ((RequestRow)request).getWarningMask();
		for ( int i = 0; i < attIds.length; i++ )
		{
			int attId = attIds[i];

			if ( attId == 12643 )
			{
				VOCell value = getAttrCellValue(context, objectID, attId);
				String oldValue = value.getValueString();

				// Changing attribute 12643 away from "1" for a user in an active functional team
				// raises 20350 unless that warning is already set; resubmitting with it set lets
				// the change through.
				if ( oldValue.equalsIgnoreCase("1")
                     && !dirtyValues[i].equals(oldValue)
                     && ADDAO.isUserUGInUsedActiveFunctionalTeam(objectID.getObjectID())
                     && !warning.isSet(20350))
				{
					CMAppException cme = new CMAppException(20350, PCMessagesI18N.APDM_USER_UG_USED_IN_ACTIVE_FUNCTIONALTEAM);
			        // The attribute and context are attached so the client can show the warning on
			        // the field.
			        cme.setAttInfo(12643);
			        cme.setOptions(context);
			        throw cme;
				}
			}
			if(attId == 8819)
			{
				// Changes of attribute 8819 are checked against workflow status use.
				ADDAO.checkUsedByWFStatus(objectID.getObjectID(), attId, dirtyValues);
			}
		}
	}

	public List getDeletableACEs(List objIDs, int userID) throws CMAppException
	{
		List deletableObjIds = new ArrayList(objIDs.size());
		List cmObjIDs = new ArrayList(objIDs.size());

		//Filter out the objects whose ACE's are handled by
		//ActivityService.getDeletableACEs
		for (int i = 0; i < objIDs.size(); i++)
		{
			int objClass = ((CMObjectID) objIDs.get(i)).getObjClass();
			// Objects of classes 18022 and 18387 are passed to the activity service; all others
			// are deletable as given.
			if (objClass != 18022 && objClass != 18387)
			{
				deletableObjIds.add( objIDs.get(i));
			}
			else
			{
				cmObjIDs.add( objIDs.get(i));
			}
		}

		IActivityService service = IActivityService.INSTANCE;
		try
		{
			// Any error from the activity service is replaced by 110014 naming the user.
			deletableObjIds.addAll( service.getDeletableACEs(cmObjIDs, userID) );
		}
		catch (CMAppException e)
		{
			String userDisplayName = getFullName(userID);
			throw new CMAppException(110014, PEMessagesI18N.USER_ACL_TEAM, userDisplayName);
		}
		return deletableObjIds;
	}
	
    protected String getExportObjectCustSQL() throws CMAppException
    {
        // The text starts with the column list and has no SELECT keyword.
        return "LOGINID,TITLE,FLAGS,NULL,NULL,ENABLED FROM AGILEUSER";
    }
    
    protected int[] getExportVOAttrIds()
    {
        return new int[]{8835, 12235, 12643};
    }

    public int getRelationshipsTableID()
    {
        return 10;
    }
    
  public void saveInboxPreferences(IClientContext ctx,List inboxPrefsList ) throws CMAppException{
      // The whole configuration is read, changed and written back, so other preferences are kept.
      VOUserUIConfig voUserUIConfig = getMyTablePrefs(ctx);
      voUserUIConfig.setInboxPrefs(inboxPrefsList);
      	  updateMyTablePrefs(ctx,voUserUIConfig);
           
  }

    /**
     * Update the gantt preferences in the user table
     * @param ctx
     * @param ganttPrefs
     * @throws CMAppException
     */
    public void saveGanttPreferences(IClientContext ctx,Map ganttPrefs ) throws CMAppException{
        // Same read-change-write cycle as saveInboxPreferences, for the gantt part.
        VOUserUIConfig voUserUIConfig = getMyTablePrefs(ctx);
        voUserUIConfig.setGanttPrefs(ganttPrefs);
        updateMyTablePrefs(ctx, voUserUIConfig);

    }

    /**
     * Return gantt preferences from the data base
     * @param ctx
     * @return the user UI configuration
     * @throws CMAppException
     */
    public VOUserUIConfig getGanttPreferences(IClientContext ctx) throws CMAppException
    {
        return getMyTablePrefs(ctx);
    }

    /**
     * Return up to count quick links whose objects still exist.
     *
     * @param ctx
     * @param count
     * @param inboxPrefsList
     * @return the valid quick links
     * @throws CMAppException
     */
	public List getValidQuickLinks( IClientContext ctx, int count,List inboxPrefsList ) throws CMAppException{
         // Entries with node type "1" or "2" are kept only if their object still exists and is not
         // deleted; type "0" is kept as is.
         List resultQuickLinks = new ArrayList();
					 int validCount=0;
         if(inboxPrefsList!=null&&!inboxPrefsList.isEmpty()){
         		for(int i=0;i<inboxPrefsList.size();i++)
						{
							VOUserPreferences voUserPreferences = (VOUserPreferences)inboxPrefsList.get(i);
							String classId = ( String) voUserPreferences.get("CLASS_ID");
							String objectId = ( String) voUserPreferences.get("OBJECT_ID");
							try{
                  // Any exception, such as a non-numeric ID, drops that entry only.
                  if (((String) voUserPreferences.get("NODE_TYPE")).equals("2")||(((String) voUserPreferences.get("NODE_TYPE")).equals("1"))){
                         IBaseService service  = ServiceLookup.getService(Integer.valueOf(classId).intValue());
                         CMObjectID cmObjId = service.findObjectByID(ctx,Integer.valueOf(classId).intValue(),Integer.valueOf(objectId).intValue());
                         if(cmObjId != null && !cmObjId.isDeleted())
												 {
														 resultQuickLinks.add(voUserPreferences);
													   validCount++;
                         }
												 
                  }else if((((String) voUserPreferences.get("NODE_TYPE")).equals("0"))) {
										   resultQuickLinks.add(voUserPreferences);
                       validCount++;
                  }	
							}catch(Exception e){
							}
							// Returns as soon as count entries are kept: count 3 stops after the
							// third.
							if(validCount==count)
							{
								return resultQuickLinks;
							}
						}
         				return resultQuickLinks;
         }else{
                    return resultQuickLinks; 
                 }
	}
	
	 
    /**
     * Return all site ids assigned to user with specific user ID.
     */
    public int[] getSiteIDsByUser(IClientContext hContext, CMObjectID id)
        throws CMAppException
    {
		SystemAccountMgr mgr = SystemAccountMgr.getInstance();
		// The super admin and the account of type 2 get every site rather than their assigned
		// ones.
		if (mgr.getSuperAdmin() == id.getObjectID() || mgr.getUserID (2) == id.getObjectID())
		{
			IDName[] sites = IQueryService.INSTANCE.getAllSites(hContext, 1, false);
			int[] siteIDs = new int[sites.length];
			for(int i=0; i<sites.length; i++)
			{
				siteIDs[i] = sites[i].getID();
			}
			return siteIDs;
		}

 	    IBaseServerTable siteTable = ObjectAgent.getObjectCache( hContext, id.getKey() ).loadTable(hContext, 6);
        int count = siteTable.getRowCtr();
        // No assigned sites gives {0}, not an empty array.
        if(count <= 0) return new int[]{0};
        
        int[] siteIDs = new int[count];
        
        for(int i=0; i<count; i++){
            IBaseRow row = siteTable.getRowByIndex(i);
            
            siteIDs[i] = row.getObjID();    
        }
            
        return siteIDs;
    }

    private IntArray getUserAttributes() {
        // Cover-page attributes shown in the preview.
        IntArray attArray = new IntArray();
        attArray.add(11614);
        attArray.add(11616);
        attArray.add(11617);
        attArray.add(12643);
        attArray.add(11624);
        attArray.add(11619);
        attArray.add(11621);
        return attArray;
    }


    private IntArray getUserGroupAttributes() {
        IntArray attArray = new IntArray();
        attArray.add( 8187);
        return attArray;
    }

    public PreviewVO getPreviewPaneData( IClientContext hContext, CMObjectID cmObjectID, int rowId )
    throws CMAppException
    {
        // Up to three tables are added, only those that are not null, in the order cover page,
        // groups, attachments.
        ArrayList iBaseClientList = new ArrayList(5);
        PreviewVO pVO = new PreviewVO();
        
        IBaseClientTable coverPageTable = getPreviewTable( 
                hContext, cmObjectID, 0, null, null, getUserAttributes(), null);        

        IBaseClientTable userGroupTable = getPreviewTable( 
                hContext, cmObjectID, 9, null, null, getUserGroupAttributes(), null);        
        
        IBaseClientTable attachmentTable = getPreviewTable( 
                hContext, cmObjectID, 2, null, null, getBusineessObjAttachAttributes(), null);        

        int i = 0;
        if( coverPageTable != null) iBaseClientList.add( i++, coverPageTable );
        if( userGroupTable != null) iBaseClientList.add( i++, userGroupTable );
        if( attachmentTable != null) iBaseClientList.add( i++, attachmentTable );
        
        pVO.setIBaseClientList( iBaseClientList );
        RelationshipsRule relationshipsRule = new RelationshipsRule();
        try
        {
          // A missing read privilege (407) sets readRule to false; other errors become a rule
          // carrying the message.
          VOCellRule ruleInfo = getRuleInfo( hContext, cmObjectID, rowId );

          pVO.setVOCellRule( ruleInfo );
          if( ruleInfo != null && ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null )
          {
             relationshipsRule = getRelationshipsRule( hContext, ruleInfo.getCurObj().getKey(),
                     ruleInfo.getEffObj().getKey() );
          }
          pVO.setRelationshipRule( relationshipsRule );
        }
    		catch( CMAppException ee )
    		{
          //If does not have read privilege.
    		  if( ee.getErrorID() == 407 )
    		  {
    			  pVO.setReadRule( false );
    		  }
    		  else
    		  {
    			  pVO.setVOCellRule( new VOCellRule( ee.getMessage() ));
    		  }
    		}
		    return pVO;
    }

    public String getStatusName(IClientContext hContext, CMObjectID cmObjID, int statusID) throws CMAppException {
    // Status names come from list 7117.
    return ListFactory.getList(7117).getListItemValueByID( statusID );
  }
    
    
    /**
     * Get all the status IDName array of the user status list
     * @param hContext
     * @return the statuses
     */
    public IDName[] getStatusIDList( IClientContext hContext, CMObjectKey objKey )
	    	throws CMAppException
    {
	    return ListFactory.getList(7117).getIDNameList();
    }
	
    
  public void validateSecondSignature(String loginId, String secondSignature)
  throws CMAppException
      {
      IDName secSignSetting = ADPreference.getSetting(840);

      // Setting 840 with ID 1 needs no check; with ID 2 the lowercased second signature must equal
      // the login ID; with ID 3 the directory validates it as a password.
      if(secSignSetting.getID() ==1)
      {
      } else   if(secSignSetting.getID() ==2)
          {
          if( !loginId.equals(secondSignature.toLowerCase()) )
          {
            throw new CMAppException(1029,
                      PCMessagesI18N.APDM_INVALID_USERID);

          }
      }else if(secSignSetting.getID() == 3)
      {
        IDirService dirService = DirServiceFactory.getService(loginId);
        dirService.validateCredentials(loginId, secondSignature);
      }

  }    
    
  public void validateApprovalPassword(IClientContext ctx, String userName, String password) throws CMAppException
    {
      // The uniqueness check gets -1 for an unknown name.
      int uid = getUserID(userName);
      PasswordPolicy.checkPwdLen(password);
      PasswordPolicy.checkApprovalPwdUniqueness(uid, password);
  }


    public boolean checkIfUsersHaveUseLoginPasswordForApprovalSet() throws CMAppException
    {
        UserDAO dao = UserDAO.getInstance();
        return dao.getCountOfUsersHavingUseLoginPasswordForApprovalSet() > 0 ;
    } 
    
  protected void validateUpdate(
      IClientContext context, CMObjectID object, RequestRow request, int pid)
      throws CMAppException {
    // The base validation runs first.
    super.validateUpdate(context, object, request, pid);
    int[] attIds = request.getDirtyAttrIDs();
    if (attIds == null)
      return;
    String[] dirtyValues = request.getDirtyValues();

    for (int i = 0; i < attIds.length; i++) {
      int attId = attIds[i];
      String value = dirtyValues[i];
      // Turning attribute 13094 on under setting 840 with ID 3 raises 1030 tagged with the
      // attribute; the loop stops at the first 13094 found.
      if(attId == 13094 && value.equals(String.valueOf(1)))
      {
          IDName secSignSetting = ADPreference.getSetting(840);
          if(secSignSetting.getID() ==3)
          {
              CMAppException cme = new CMAppException(1030,
                          PCMessagesI18N.APDM_LOGINPWD_APPPWD_MUST_BE_DIFF);
              ErrorInfo info = new ErrorInfo();
              info.addAttr(new Long(attId));
              cme.setInfo(info);
              throw cme;
          }
          break;
      }
    }
  }

    public void checkIfNewLoginPwdAndCurrentApprovalPwdMatch(IClientContext context, int userID, String newPassword) throws CMAppException {
        // Users who approve with their login password are not checked.
        VOUserInfo user = getUserProfile(context,userID);
        if(user.isUseLoginPwd()){
            // check is only required when user uses separate login and
            // approval password.
            return;
        }

        String currentPwd = null;
        String loginID = UserDAO.getInstance().getUserNameByID(userID);
        currentPwd = UserDAO.getInstance().getApprovalPassword(loginID);
        // The new login password is hashed with the algorithm of the stored approval hash; a match
        // raises 57.
        String algorithm = Scrambler.getHashAlgorithm(currentPwd);
        String hashPWD = Scrambler.generateHash(algorithm, loginID, newPassword);
        if(currentPwd != null && currentPwd.equals(hashPWD) ){
            throw new CMAppException(57,
                PCMessagesI18N.APDM_DUPLOGINPWDAPPPWD);
        }

    }

    public void checkIfNewLoginPwdAndCurrentApprovalPwdMatch(IClientContext context,String loginID,String newPassword) throws CMAppException {
        int userID = UserDAO.getInstance().resolveUserName(loginID);
        VOUserInfo user = getUserProfile(context,userID);
        if(user.isUseLoginPwd()){
            // check is only required when user uses separate login and
            // approval password.
            return;
        }

        String currentPwd = null;
        // The same check, with the user identified by login name.
        currentPwd = UserDAO.getInstance().getApprovalPassword(loginID);
        String algorithm = Scrambler.getHashAlgorithm(currentPwd);
        String hashPWD = Scrambler.generateHash(algorithm, loginID, newPassword);
        if(currentPwd != null && currentPwd.equals(hashPWD) ){
            throw new CMAppException(57,
                PCMessagesI18N.APDM_DUPLOGINPWDAPPPWD);
        }

    }

    public void checkIfNewApprovalPwdAndCurrentLoginPwdMatch(IClientContext context, int userID, String newPassword) throws CMAppException {
        VOUserInfo user = getUserProfile(context,userID);
        if(user.isUseLoginPwd()){
            // check is only required when user uses separate login and
            // approval password.
            return;
        }

        String currentPwd = null;
        String loginID = UserDAO.getInstance().getUserNameByID(userID);
        // The opposite check: the new approval password against the stored login hash.
        currentPwd = UserDAO.getInstance().getDBPassword(loginID);
        String algorithm = Scrambler.getHashAlgorithm(currentPwd);
        String hashPWD = Scrambler.generateHash(algorithm, loginID, newPassword);
        if(currentPwd != null && currentPwd.equals(hashPWD) ){
            throw new CMAppException(57,
                PCMessagesI18N.APDM_DUPLOGINPWDAPPPWD);
        }
    }

    public void checkIfNewApprovalPwdAndCurrentLoginPwdMatch(IClientContext context, String loginID, String newPassword) throws CMAppException {
        int userID = UserDAO.getInstance().resolveUserName(loginID);
        VOUserInfo user = getUserProfile(context,userID);
        if(user.isUseLoginPwd()){
            // check is only required when user uses separate login and
            // approval password.
            return;
        }

        String currentPwd = null;
        currentPwd = UserDAO.getInstance().getDBPassword(loginID);
        String algorithm = Scrambler.getHashAlgorithm(currentPwd);
        String hashPWD = Scrambler.generateHash(algorithm, loginID, newPassword);
        if(currentPwd != null && currentPwd.equals(hashPWD) ){
            throw new CMAppException(57,
                PCMessagesI18N.APDM_DUPLOGINPWDAPPPWD);
        }
    }

    protected void rowValidation(IClientContext hContext, CMObjectID objID,
      BaseRow row, RequestRow request) throws CMAppException {
    int tableId = request.getTableID();
    // In table 5 an empty value for attribute 17504 raises 1041.
    if(tableId == 5 && request.getDirtyAttrIDs()!=null && request.getDirtyAttrIDs().length>0){
      int preferredStartPage = IntArray.indexOf(17504,request.getDirtyAttrIDs());
      if(preferredStartPage!=-1){
        String value = request.getDirtyValues()[preferredStartPage];
        if(value == null || "".equals(value)){
          throw new CMAppException(1041, PCMessagesI18N.APDM_INVALID_PREFERRED_STARTPAGE);
        }
      }
    }
  }

  public void changeLoginPwdAndApprovalPwd(IClientContext ctx, String userName,
      String oldLoginPassword, String newLoginPassword, String oldAppPassword,
      String newAppPassword) throws CMAppException {
    // change the login pwd
    this.changePassword(ctx, userName, oldLoginPassword, newLoginPassword);
    // change the app pwd
    this.changeApproverPassword(ctx, userName, oldAppPassword, newAppPassword);
  }

  public void setLoginPwdAndApprovalPwd(IClientContext ctx, String userName,
      String newLoginPassword, String newAppPassword) throws CMAppException {
    // set the login pwd
    this.setPassword(ctx, userName, newLoginPassword);
    // set the app pwd
    this.setApprovalPassword(ctx, userName, newAppPassword);
  }

  public void checkIfNewLoginPwdAndNewApprovalPwdMatch(IClientContext context, String loginID, String newLoginPassword, String newAppPassword) throws CMAppException {
      int userID = UserDAO.getInstance().resolveUserName(loginID);
      VOUserInfo user = getUserProfile(context,userID);
      if(user.isUseLoginPwd()){
          // check is only required when user uses separate login and
          // approval password.
          return;
      }

      // Nothing is compared when either new password is missing.
      if(newLoginPassword==null || newAppPassword==null ){
          // nothing to compare when one of the new passwords is not given
          return ;
      }

      if(newLoginPassword.equals(newAppPassword) ){
          throw new CMAppException(57,
              PCMessagesI18N.APDM_DUPLOGINPWDAPPPWD);
      }
  }

  public int[] getUserCategoryCount(IClientContext ctx) throws CMAppException
  {
      int[] count = new int[3];
      IUserService userService = IUserService.INSTANCE;
      // The order is license 2, then 0, then 1, and each call needs privilege 1.
      count[0] = userService.getUserCountByLicense(ctx, 2);
      count[1] = userService.getUserCountByLicense(ctx, 0);
      count[2] = userService.getUserCountByLicense(ctx, 1);

      return count;
  }

  public int[] getUsersEscalationToMe(IClientContext ctx, int userID) throws CMAppException {
      UserDAO dao = UserDAO.getInstance();
      // The user's groups and the user itself form the set searched for escalations.
      int[] groupIDs = getGroupIDsForUser(userID);
      int length = (groupIDs==null) ? 0 : groupIDs.length;
      if(length > 0) {
          //append userID to the groups of this user
          IntArray userAndGroupIDs = new IntArray(groupIDs);
          userAndGroupIDs.add(userID);
          groupIDs = userAndGroupIDs.toArray();
      }
      else {
          groupIDs = new int[]{userID};
      }

      ArrayList idList = dao.getEscalationsInvolvingUsersBatch( groupIDs );
      IntArray idArray = new IntArray();
      for(int i=0;i<idList.size();i++) {
          CMObjectID id = (CMObjectID)idList.get(i);
          // Null entries from the DAO are skipped.
          if(id != null)
              idArray.add(id.getObjectID());
      }

      return idArray.toArray();
  }
  
    /**
     * Append update row. For the user group table the row object of the
     * request is the group to assign; other tables use the default behavior.
     * This method is used for assignment operations.
     */
  public IBaseRow appendUpdateRow(IClientContext  hCtx, CMObjectID objID, RequestRow request) 
                      throws CMAppException
   {
        int tableID = request.getTableID();
        // Only table 9 is handled here; other tables use the base behavior.
        if (tableID != 9)
        {
                return super.appendUpdateRow(hCtx, objID, request);
        }

        // Disabled users cannot be added to a group; error 1078.
        validationUserIsEnable(hCtx, objID.getObjectID());
        int userID = objID.getObjectID();
        int groupID = request.getRowObjectID().getObjectID();

        checkAssignPriv(hCtx, objID);

        TransactionInfo tInfo = (TransactionInfo)hCtx.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);

        // check if the assignment already exists
        int[] groupIDs = UserDAO.getInstance().getGroupIDsForUser(userID);
        // A group already assigned raises 112.
        if (AgileUtil.contains(groupID, groupIDs))
        {
            throw new CMAppException(112, PCMessagesI18N.APDM_DUPLICATENAME);
        }
        tInfo.addRefreshLockedObject(super.findObjectByID(hCtx, new CMObjectKey(11885, groupID), true));

        // The group must have room for one more user.
        UserGroupDAO.getInstance().validateNumUsers(groupID, 1);

        UserDAO.getInstance().createUserAssignment(groupID, 11885, userID);

        // Logged as action 136 on the user and as an assignment on the group side.
        m_userHistory.appendHistory(hCtx, new CMObjectID(11605, userID),
            136, 0, null, com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(groupID), null, null, tInfo);
        UserGroupService.logAssignUserToGroup(hCtx, groupID, com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(userID), tInfo);
        refreshObject(hCtx, objID);

        // The cached table is reloaded and the first row for the group is returned.
        IBaseServerTable table = getTable(tableID).loadCachedTable(hCtx, objID);
        return table.getRowsByObjID(groupID)[0];
    }
  
    private void validationUserIsEnable(IClientContext hContext, int userId) throws CMAppException
    {
      IUserService userService = IUserService.INSTANCE;
      VOUserInfo userInfo = userService.getUserInfo(userId);
      // An enabled flag of 0 means disabled; the error names the user.
      int isEnable = userInfo.getEnabledFlag();
      if(isEnable == 0){
          throw new CMAppException(1078,
                  PCMessagesI18N.APCM_INACTIVE_USER_GROUP_ASSIGNMENT, userInfo.getValue());
      }
    }

    public String resetUserAccount(IClientContext ctx, int uid,
            String newPassword, boolean flag, boolean mustChangePassword)
            throws CMAppException {
        VOUserBasic aVOUser = fetchUser(uid);
        // Same enabled and not-deleted check as the four-argument overload, with PasswordPolicy
        // rules added before the reset.
        if (aVOUser.getEnabledFlag() != 0 && aVOUser.getDeleteFlag() != 1)
        {
            String userName = aVOUser.getLoginID();
            validateUserPassword(userName, newPassword, false);
            PasswordPolicy.validatePasswordViaRules(newPassword, userName, newPassword);
            return PasswordPolicy.resetUserAccount(ctx, uid, newPassword, flag , mustChangePassword);
        }
        throw new CMAppException(20221, PCMessagesI18N.AUTH_ACCOUNT_RESET_FAIL_NOTENABLED);
    }

    public CMObjectID createUserForMustChangePWD(IClientContext ctx, String userName,
            boolean useLoginPwd, String password, String approvalPassword, boolean mustChangePassword)
            throws CMAppException {
        // Delegates with org 1002 and the must-change flag.
        return createUserForMustChangePWD(ctx, userName, useLoginPwd, password,
                approvalPassword, new Long(1002L).intValue(), mustChangePassword);
    }


    public CMObjectID[] batchCreateUsers(IClientContext ctx, String[] userNames,
            boolean useLoginPwd, String defaultPassword,
            String defaultAppPassword, int defaultOrgId, boolean checkPassword, boolean mustChangePassword)
            throws CMAppException {
      // Same batch creation as the other overload, differing only in the flag passed to
      // setMiscForCreate.
      if(userNames.length == 0) return null;

      final int BATCH_SIZE = 500;

      // do a license check:
      checkLicenseForCreateUser();
      // validate passwords
      if(checkPassword)
          validatePassword(userNames, defaultPassword, defaultAppPassword, useLoginPwd);

      int[] subclass = new int[userNames.length];
      Arrays.fill(subclass, 11610);
      for(int i=0; i<userNames.length; i++)
      {
          final String userName = userNames[i];
          // Names are lowercased in the caller's array here too.
          userNames[i] = (userName == null) ? null : userName.toLowerCase();
      }
      CMObjectID[] cmObjIDs = super.createObjectByNumber(ctx, subclass, userNames, true);  // verifyUniqueness=true

      int currencyCode = 0;
      try
      {
          IOrgFacade org = FacadeLookup.getOrgFacade();
          OrgValue orgValue = org.getOrg(new PrimaryKey(defaultOrgId), 2);
          currencyCode = orgValue.getBaseCurrency();
      } 
      catch (Exception e)
      {
          //we are just ignoring if orgid is invalid and setting currency 0.
          e.printStackTrace();
      }

      int[] objIDs = new int[cmObjIDs.length];
      for(int i=0; i<cmObjIDs.length;++i)
          {
          objIDs[i] = cmObjIDs[i].getObjectID();
          invalidate(ctx, cmObjIDs[i]);
          }

      // Same ceiling division into slices of 500.
      int count = objIDs.length % BATCH_SIZE == 0? objIDs.length / BATCH_SIZE: objIDs.length / BATCH_SIZE + 1;
      //call the setMisc on UserDAO
      UserDAO uDAO = UserDAO.getInstance();

      ADClass userClass = (ADClass) ADictionary.getInstance().getNodeByID(11605);
      int encodeType = userClass.getAttNode(2000007050).getDefaultID();
      if(encodeType == -1)
      {
          encodeType = 0;
      }

      int localeCode = userClass.getAttNode(11631).getDefaultID();
      if(localeCode == -1)
      {
          localeCode = 0;
      }
      int numFormat = userClass.getAttNode(13263).getDefaultID();
      if(numFormat == -1)
      {
          numFormat = 0;
      }

      int responseEditMode = userClass.getAttNode(17768).getDefaultID();

      for(int i=0; i<count; i++)
      {
          int[] uids = null;

          if(i != count -1)
          {
              uids = new int[BATCH_SIZE];
              System.arraycopy(objIDs, i * BATCH_SIZE, uids, 0, BATCH_SIZE);
          }
          else
          {
              int lth = objIDs.length - BATCH_SIZE * (count - 1);
              uids = new int[lth];
              System.arraycopy(objIDs, i*BATCH_SIZE, uids, 0, lth);
          }

          // The must-change flag is stored with each slice.
          uDAO.setMiscForCreate(uids, defaultAppPassword, useLoginPwd,
              defaultOrgId, currencyCode, encodeType, localeCode, numFormat, responseEditMode, mustChangePassword );

          // assign roles/UG
          if (defaultOrgId == (new Long(1002L).intValue()))
          {
              // Same license and role split between org 1002 and other orgs as the other overload.
              uDAO.assignUserLicense(uids, 2);
              uDAO.batchAssignRolesToUser(uids, new int[]{9514, 2000017148});
          }
          else
          {
              uDAO.assignUserLicense(uids, 0);
              uDAO.batchAssignRolesToUser(uids, new int[]{12355, 2000017148});

              invalidateSupplier(ctx, defaultOrgId);
          }

      }

      return cmObjIDs;
  }

    public CMObjectID createUserForMustChangePWD(IClientContext ctx, String userName,
            boolean useLoginPwd, String password, String approvalPassword, int orgId , boolean mustChangePassword)
            throws CMAppException {
        if (objectExist(ctx, 11595, userName))
        {
            ResourceKey key = PCMessagesI18N.APDM_OBJECTALREADYEXISTS;
            ADNode userNode = ADNode.getNodeByID(11605);
            throw new CMAppException(403, key, userNode.getName(), userName);
        }

        // Other orgs must still have room for another contact.
        if (orgId != 1002L)
        {
            ISupplierService supplier = ISupplierService.INSTANCE;
            CMObjectID supplierID = supplier.findObjectByID(ctx, 17544, orgId);
            int currentCnt = supplier.getContactUserCount(ctx, supplierID);
            int maxCnt = supplier.checkUserQuota(ctx, supplierID);

            if (currentCnt >= maxCnt)
            {
                throw new CMAppException(80035, PCMessagesI18N.APDM_CONTACT_MAX_USERS_CREATED, String.valueOf(maxCnt));
            }
        }
        // Unlike createUser, PasswordPolicy rules run before the user is created.
        PasswordPolicy.validatePasswordViaRules(password, userName, approvalPassword);
        CMObjectID[] objectIDs = batchCreateUsers(ctx, new String[]{userName}, useLoginPwd,
                                      password, approvalPassword, orgId, true, mustChangePassword);
        if(useLoginPwd){
            IDName secSignSetting = ADPreference.getSetting(840);
            if(secSignSetting.getID() ==3)
            {
                throw new CMAppException(1030,
                            PCMessagesI18N.APDM_LOGINPWD_APPPWD_MUST_BE_DIFF);
            }
        }
        if ( objectIDs[0] != null )
            PasswordPolicy.processChangingPwd( objectIDs[0].getObjectID(), password );

        //CHANGE PASSWORD IN AD ALSO
        AgileDirService.getInstance().setPassword(userName, password);

        return objectIDs[0];
    }

    public void setPassword(IClientContext ctx, String userName, String password, boolean mustChangePassword)
            throws CMAppException {
      validateUserPassword(userName, password, false);

      if (!ctx.hasPrivilege(1))
      {
              throw new CMAppException(407,
                                       PCMessagesI18N.APDM_NOPRIV);
      }

      int userID = UserDAO.getInstance().resolveUserName(userName);
      String defaultAppPassword = password;
      // The password is checked against PasswordPolicy's rules, passed in both password positions.
      PasswordPolicy.validatePasswordViaRules(password, userName, defaultAppPassword);
      PasswordPolicy.processChangingPwd( userID, password );
      // The must-change flag goes to the directory with the new password.
      AgileDirService.getInstance().setPassword(userName, password,mustChangePassword);
    }

    public void setPassword(IClientContext ctx, int userId, String password, boolean mustChangePassword)
            throws CMAppException {
        // Directory users are refused with 968.
        if(isLDAPUser(userId))
        {
            throw new CMAppException(968,
                PCMessagesI18N.APDM_LDAP_INVALID_OPERATION);
        }
        VOUserInfo user = getUserProfile(ctx, userId);
        String userName = user.getLoginID();

        validateUserPassword(userName, password, false);
        PasswordPolicy.processChangingPwd( userId, password );

        if (!ctx.hasPrivilege(1))
        {
                throw new CMAppException(407,
                                         PCMessagesI18N.APDM_NOPRIV);
        }

        AgileDirService.getInstance().setPassword(userName, password);
    }

    public void setApprovalPassword(IClientContext ctx, String userName, String password, boolean mustChangePassword) throws CMAppException {
        UserDAO dao = UserDAO.getInstance();

        boolean useLoginPwd = dao.getUseLoginPwd(getUserID(userName));

        if ( useLoginPwd )
            throw new CMAppException(986,
                             PCMessagesI18N.APDM_USER_APP_PWD_CHG_DISALLOWED);
        String defaultPassword = password;
        // Here PasswordPolicy runs before the local checks, unlike the overload without the flag.
        PasswordPolicy.validatePasswordViaRules(defaultPassword, userName, password);
        validateUserPassword(userName, password, false);
        validateApprovalPassword(ctx, userName, password);

        if (!ctx.hasPrivilege(1))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV );
        }

        // The must-change flag is stored with the approval password.
        UserDAO.getInstance().setApprovalPassword(userName, password,mustChangePassword);
    }

    public void changeApproverPassword(IClientContext ctx, String userName,
            String oldPassword, String newPassword, boolean mustChangePassword) throws CMAppException {
        UserDAO dao = UserDAO.getInstance();

        boolean useLoginPwd = dao.getUseLoginPwd(getUserID(userName));

        if ( useLoginPwd )
            throw new CMAppException(986,
                     PCMessagesI18N.APDM_USER_APP_PWD_CHG_DISALLOWED);

        validateApprovalPassword(ctx, userName, newPassword);
        // A null old password hands over to setApprovalPassword, which needs privilege 1.
        if (oldPassword == null)
        {
            setApprovalPassword(ctx, userName, newPassword);
            return;
          }

        validateUserPassword(userName, newPassword, false);

        String approvalPwdHash = dao.getApprovalPassword(userName);
            approvalPwdHash = approvalPwdHash == null ? "" : approvalPwdHash;

            // The old password is verified through the directory or the stored hash, as in the
            // overload without the flag.
            if(approvalPwdHash.length() == 0 && isLDAPEnabled())
            {
                //1.no approval is defined in the DB
                //2.but we are in LDAP environment, we should validate use login/dir
                //password as approval passwords in this case.
                IDirService dirService;
                try
                {
                    dirService = DirServiceFactory.getService(userName, true);
                }
                catch (Exception e)
                {
                    throw new CMAppException(e);
                }

                if(!(dirService instanceof AgileDirService))
                {
                    //AgileDirService is skipped here.
                    try
                    {
                        dirService.validateCredentials(userName, oldPassword);
                    }
                    catch (Exception e)
                    {
                         throw new CMAppException(
                                  617,
                                  PCMessagesI18N.APDM_INVALID_APP_PWD);
                    }
                }
            }
            else
            {
                oldPassword = (oldPassword == null)? "": oldPassword;
                String algorithm = Scrambler.getHashAlgorithm(approvalPwdHash);
                String pwdHash = Scrambler.generateHash(algorithm, userName, oldPassword);
                if(! pwdHash.equals(approvalPwdHash) )
                {
                    throw new CMAppException(
                                  617,
                                  PCMessagesI18N.APDM_INVALID_APP_PWD);
                }
            }
        // The new approval password is stored with the must-change flag.
        dao.setApprovalPassword(userName, newPassword, mustChangePassword);
    }


    public void changeLoginPwdAndApprovalPwd(IClientContext ctx, String userName,
            String oldLoginPassword, String newLoginPassword, String oldAppPassword,
            String newAppPassword, boolean mustChangePassword) throws CMAppException {
        // change the login pwd
        this.changePassword(ctx, userName, oldLoginPassword, newLoginPassword);
        // change the app pwd
        this.changeApproverPassword(ctx, userName, oldAppPassword, newAppPassword, mustChangePassword);
    }

    public void setLoginPwdAndApprovalPwd(IClientContext ctx, String userName,
            String newLoginPassword, String newAppPassword, boolean mustChangePassword)
            throws CMAppException {
        // set the login pwd
        this.setPassword(ctx, userName, newLoginPassword, mustChangePassword);
        // set the app pwd
        this.setApprovalPassword(ctx, userName, newAppPassword, mustChangePassword);
    }
    
    public void batchUpdateMustChangePWD(IClientContext hContext, int[] userIDs, boolean mustChangePassword)throws CMAppException
    {
      // Each user is updated by its own DAO call.
      if(userIDs == null || userIDs.length == 0 ) return;
            
      for(int i = 0; i < userIDs.length; i++)
      {
        batchUpdateMustChangePWDFlags(hContext, userIDs[i],mustChangePassword);
      }
    }
    
    public void batchUpdateMustChangePWDFlags(IClientContext hContext, int uid, boolean mustChangePassword) throws CMAppException
    {
      UserDAO dao = UserDAO.getInstance();
      dao.updateMustChangePwdForSelectedUsers(uid, mustChangePassword);
    }

    /**
     * This method will update for the Add and Remove User from UG History.
     */
    public void logUserUGHistory(IClientContext hContext, CMObjectID id, int action, String userName, TransactionInfo tInfo) throws CMAppException
    {
        // The given action is logged with the name in the new-value position.
        m_userHistory.appendHistory(hContext, id, action, 0, null, userName, null, null, tInfo);
    }    
    
}
