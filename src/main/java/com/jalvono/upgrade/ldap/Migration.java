/*
 * Synchronizes directory (LDAP) users, and optionally groups, into the application database,
 * either from the running server through updateUsersFromLdap or as a command-line tool through
 * main. Both paths run doIt, which gathers changed users from every directory service and sorts
 * them in AnalyseDirtyUsers into GUID matches, GUID-less matches, new, duplicate and conflicting
 * users. It then creates the new users, updates the rest in batches and, on the server,
 * invalidates user caches. The static runtime flag is set only by updateUsersFromLdap and picks
 * the server logger and server services over the log4j logger and direct DAO calls of the tool.
 * The tool can instead reset LDAP or local users, or disable database users no longer found in
 * LDAP.
 */
package com.jalvono.upgrade.ldap;

import com.jalvono.admin.DLAdminLoad;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.ldap.DirDAO;
import com.jalvono.admin.ldap.DirDAOHelper;
import com.jalvono.admin.ldap.DirGroup;
import com.jalvono.admin.ldap.DirServiceException;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.DirUser;
import com.jalvono.admin.ldap.IDirService;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserListCache;
import com.jalvono.pc.cmserver.event.CMFTSSyncEvent;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.pc.cmserver.usergroup.IUserGroupService;
import com.jalvono.pc.cmserver.util.CMUtilReflection;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class Migration {
	/**
	 * Shared instance for server callers; main builds its own instance instead, so the two never
	 * share service or ctx.
	 */
	private static Migration m_instance =new Migration();
    /**
     * Set by updateUsersFromLdap and used for batch user creation, cache invalidation and
     * disabling; it stays null when run from main, where runtime is false and those calls are
     * skipped.
     */
    private IUserService service;
    private IClientContext ctx;        
	private static final transient ICMLogger logger = CMLogFactory.getLogger(Migration.class);
	private static final transient Logger _logger = Logger.getLogger(Migration.class);	
	/**
	 * Once updateUsersFromLdap sets this to true it is never reset, so for the rest of the JVM
	 * every log call goes to the server logger and doIt takes the server paths.
	 */
	private static boolean runtime = false;
	/**
	 * Login IDs that AnalyseDirtyUsers skips entirely: they are never updated, created or
	 * reported, even if LDAP returns them.
	 */
	private static final String[] systemAccounts = new String[]{"superadmin", "ifsuser", "agileuser"};

	public static Migration getInstance() {
		return m_instance;
	}
	
    /**
     * Server entry point: runs the user sync (and the group sync when enabled) for changes since
     * the stored last-sync time, then stores the current time as the new one. If any step throws,
     * the stored time is not advanced, so the next run covers the same window again.
     */
    public String updateUsersFromLdap(IUserService service, IClientContext ctx) throws CMAppException {
    	this.service = service;
        this.ctx = ctx;
        runtime = true;
        ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
        String lastUpdateStr = prefNode.getPropValue(479);
        // No stored time yet means a first sync; the fixed early date makes every directory entry
        // count as changed.
        if (lastUpdateStr == null) {
        	lastUpdateStr = "1900-01-01 12:00:00";
        }
        Date lastUpdateDate = AServerDate.parse(lastUpdateStr);
		IDirService[] services = null;
		try {
			services = DirServiceFactory.getAllServices(true);
		} catch (Exception e) {
			throw new CMAppException(e);
		}
		// Users are synced before groups, so users created here already exist when updateGroups
		// writes group associations.
		String result = doIt(services, lastUpdateDate);
		if (DirServiceFactory.isLDAPGroupEnabled()) {
			String syncMsg = syncLDAPGroups(services, lastUpdateDate);
			result += ("\n" + syncMsg);
		}
		// update sync time
		String newUpdateDate = AServerDate.format(new Date());
		prefNode.setPropValue(ctx, 479, new IDName(-1, newUpdateDate));
		((TransactionInfo) ctx.getTransactionInfo()).registerEvent(new AdminEvent(0, prefNode.getAdminID()));
		return result;  	
    }

	/***
	 * Sync LDAP groups.
	 * A group already existing in Agile DB with the same name is only updated when it has no repository ID or the same one;
	 * a group with the same name from another repository is logged as a conflict.
	 * @param services LDAP service
	 * @param lastUpdate last update time.
	 * @return sync messages.
	 */
	private String syncLDAPGroups(IDirService[] services, Date lastUpdate) throws CMAppException {
		// Groups are split three ways: not in the database (newGroups), matched by name and
		// allowed to update (dirtyGroups, with their DB IDs in dirtyGroupIds), and matched by name
		// but owned by another repository (only logged).
		List newGroups = new ArrayList();
		List dirtyGroups = new ArrayList();
		IntArray dirtyGroupIds = new IntArray();
		StringBuffer syncMsg = new StringBuffer();

		List ldapGroups = new ArrayList();
        VOUserGroup[] dbGroups = null;
		
		// Changed groups from all services go into one list; if two services return the same name,
		// both are matched separately below.
		for (int i = 0; i < services.length; i++) {
			List groups = services[i].getDirtyGroups(lastUpdate);
			ldapGroups.addAll(groups);
		}
		
		IUserGroupService grpService = (IUserGroupService) ServiceLookup.getService(11976);
        dbGroups = grpService.getAllGroups();
        // Deleted groups are matched too, so an LDAP group whose name belongs to a deleted group
        // updates that group instead of creating a second one with the same name.
        VOUserGroup[] deletedGroups = grpService.getAllDeletedGroups();
        VOUserGroup[] allDBGroups = new VOUserGroup[dbGroups.length+deletedGroups.length];
        System.arraycopy(dbGroups, 0, allDBGroups, 0, dbGroups.length);
        System.arraycopy(deletedGroups, 0, allDBGroups, dbGroups.length, deletedGroups.length);
		for (int i = 0; i < ldapGroups.size(); i++) {
            DirGroup dirGroup = (DirGroup) ldapGroups.get(i);		    
		    boolean exist = false;
		    for (int j = 0; j < allDBGroups.length; j++) {
		    	VOUserGroup dbGroup = allDBGroups[j];
				// Names are compared exactly (case-sensitive); the first matching DB group wins
				// because of the break.
				if (dirGroup.getName().equals(dbGroup.getName())) {
					String repositoryID = dbGroup.getRepositoryID();
					// A same-named DB group with no repository ID is taken over by LDAP. One from
					// another repository is only logged, and one from the same repository is
					// updated.
					if (repositoryID == null || repositoryID.length() == 0
							|| repositoryID.equals(dirGroup.getRepositoryID())) {
						dirtyGroups.add(dirGroup);
						dirtyGroupIds.add(dbGroup.getID());				    	
				    } else {
						logError("Found duplicate group with name = <" + dirGroup.getName() +
								"> from repository <" + dirGroup.getRepositoryID() + ">, it conflicts with existing group from repository <" +
								dbGroup.getRepositoryID() + ">.");				    	
				    }
					exist = true;
					break;
				}
			}
		    if (!exist) {
		    	newGroups.add(dirGroup);
		    }
		}
		
		// create new groups
		for (int ii = 0; ii < newGroups.size(); ii++) {
	        DirGroup ldapGroup = (DirGroup) newGroups.get(ii);
			// Each new group is created one by one, and its new object ID is added so the cache
			// invalidation below covers it too.
			CMObjectID newGroupId = grpService.createGroup(ctx, 11892, 
					ldapGroup.getName(), ctx.getUserID(), true);
			dirtyGroupIds.add(newGroupId.getObjectID());
		}
		// log sync messages
		ResourceKey resSyncGroup = PCMessagesI18N.LDAP_SYNC_USERGROUP;
		Locale loc = (ctx != null) ? ctx.getLocale() : Locale.getDefault();
		// The message is built before newGroups is merged into dirtyGroups, so the created and
		// updated counts stay apart; each name list shows at most six names.
		syncMsg.append(resSyncGroup.loc(loc, "" + newGroups.size(), getStrGroupIDs(newGroups, 6, false),
				"" + dirtyGroups.size(), getStrGroupIDs(dirtyGroups, 6, false)));
		// From here dirtyGroups holds both updated and newly created groups, and updateGroups
		// writes the associations of both.
		dirtyGroups.addAll(newGroups);
		
		// update dirty group associations
		DirDAO.getInstance().updateGroups(dirtyGroups);

        // invalidate cache after sync is done successfully but for CLI
        if (runtime) {
	    	// Refreshes the user group list and invalidates the group cache only when something
	    	// changed; an empty sync leaves caches alone.
	    	if (dirtyGroups.size() > 0) {
				TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();
				tInfo.addRefreshList(ListCache.m_LIST_USERGROUP_LIST);
				grpService.invalidateCache(ctx, dirtyGroupIds.toArray());
	    	}
	    }		
		return syncMsg.toString();
	}
	
	/**
	 * Joins up to maxCount group names with ", ", optionally adding the repository ID in brackets.
	 * If more groups remain, "..." is appended right after the last name; for example seven groups
	 * with maxCount 6 give "g1, g2, g3, g4, g5, g6...". An empty list gives "".
	 */
	private String getStrGroupIDs(List dirGroups, int maxCount, boolean appendLdapID) {
		StringBuffer groupNames = new StringBuffer();
		Iterator groupIter = dirGroups.iterator();
		int count = 0;
		while (groupIter.hasNext()) {
			DirGroup dirGroup = (DirGroup) groupIter.next();
			if (count != 0) {
				groupNames.append(", ");
			}
			groupNames.append(dirGroup.getName());
			if (appendLdapID) {
				groupNames.append("(").append(dirGroup.getRepositoryID()).append(")");
			}
			count++;
			if (count >= maxCount) {
				if (groupIter.hasNext()) {
					groupNames.append("...");
				}
				break;
			}
		}
		return groupNames.toString();
	}
		
	// three phases
	// 1. GUID
	// 2. User ID
	// 3. Add new
    private synchronized String doIt(IDirService[] services, Date lastUpdateDate) throws CMAppException {
        List allUsers = new ArrayList(100);
        List hasGUIDUsers = new ArrayList(100); // GUID present in DB
        List noGUIDUsers = new ArrayList(100); // GUID absent in DB
        List newUsers = new ArrayList(100); 
        List createFailedUsers = new ArrayList();
        List newUserNames = new ArrayList(100);
        List dupUsers = new ArrayList(100);     // Duplicate LDAP users
        List invalidUsers = new ArrayList(100);	// LDAP users which conflict with existing Agile users
        List dirtyUsers = new ArrayList(100);	// All dirty LDAP users (both GUID & non-GUID)
        
        Locale loc = (ctx != null) ? ctx.getLocale() : Locale.getDefault();

        log("================ START ================");
        long timeStart = System.currentTimeMillis();
		// Any DirServiceException from one service aborts the whole sync before anything is
		// written.
		allUsers = getMatchingUsers(services, lastUpdateDate);
        logDebug("Time of search LDAP: " + (System.currentTimeMillis() - timeStart) + " ms");        
        
        timeStart = System.currentTimeMillis();
		AnalyseDirtyUsers(allUsers, hasGUIDUsers, noGUIDUsers, newUsers, newUserNames, dupUsers, invalidUsers);
        logDebug("Time of check LDAP users: " + (System.currentTimeMillis() - timeStart) + " ms");
        
        // Existing users (both GUID and non-GUID will be updated)
		dirtyUsers.addAll(hasGUIDUsers);
		dirtyUsers.addAll(noGUIDUsers);
		int numUpdated = dirtyUsers.size();
		int numCreated = newUsers.size();
		
		CMObjectID[] newUserObjIDs = null;
		// Create all new users
		if (runtime) {
			// On the server all new users are created in one batch call, and the returned object
			// IDs are kept for cache invalidation; any failure is logged with every pending user
			// ID and rethrown as CMAppException.
			String[] newUserNameStr = new String[newUserNames.size()];
			newUserNames.toArray(newUserNameStr);
			try {
				newUserObjIDs = service.batchCreateUsers(ctx, newUserNameStr, true, "", "", 1002, false);
			} catch(Exception e) {
				e.printStackTrace();
				logError("Error occurred while ceating the following users " + getStrUserIDs(newUserNames, 100000, true));				
				logStackTrace(e);
				if (e instanceof CMAppException) {
					throw (CMAppException) e;
				}
				throw new CMAppException(e);
			}
		} else {
	        timeStart = System.currentTimeMillis();
			// From the command line users are created one at a time through the DAOs; the first
			// failure is logged and ends the sync, so users after it are not created.
			for (int i = 0; i < numCreated; ++i) {
				DirUser dirUser = (DirUser) newUsers.get(i);
				try {
					createUser(dirUser);
				} catch (Exception e) {
					e.printStackTrace();
					createFailedUsers.add(dirUser);
					logError(dirUser.toString());
					logStackTrace(e);
					throw new CMAppException(e);					
				}
			}
			if (numCreated > 0) {
		        logDebug("Time of create new users: " + (System.currentTimeMillis() - timeStart) + " ms");
			}
		}

        timeStart = System.currentTimeMillis();
        // New users are copied into the GUID-less list so the batch update below writes their
        // directory attributes just like users matched by user ID; noGUIDUsers itself stays
        // unchanged for reporting.
        List noGUID = new ArrayList(noGUIDUsers);
        try {
        	noGUID.addAll(newUsers);
        	batchUpdateUsers(hasGUIDUsers, noGUID, 500);
		} catch (Exception e) {
			logStackTrace(e);
			if (e instanceof CMAppException) {
				throw (CMAppException) e;
			}
			throw new CMAppException(e);
		}
        logDebug("Time of update users: " + (System.currentTimeMillis() - timeStart) + " ms");        

        // Runs on the newly created users only, with their GUIDs as the filter; an empty list does
        // nothing.
        batchDisableUsers(newUsers);
		if (runtime) {
			invalidateCache(dirtyUsers, newUserObjIDs);	
	    }
			
		String dupString = "";
		if (!dupUsers.isEmpty()) {
			ResourceKey msg = PCMessagesI18N.LDAP_SYNC_USER_DUPLICATED;
			// Duplicate users are listed with their LDAP IDs, six at most in the returned message,
			// while each one is logged in full.
			dupString = msg.loc(loc, getStrUserIDs(dupUsers, 6, true));
			logWarn(dupString);
			Iterator iter = dupUsers.iterator();
			while (iter.hasNext()) {
				logWarn(iter.next().toString());
			}
		}
		String confStr = "";
		if (!invalidUsers.isEmpty()) {
			ResourceKey msg = PCMessagesI18N.LDAP_SYNC_USER_CONFLICT;
			confStr = msg.loc(loc, getStrUserIDs(invalidUsers, 10, false));
			logWarn(confStr);
			Iterator iter = invalidUsers.iterator();
			while (iter.hasNext()) {
				logWarn(iter.next().toString());
			}
		}
		
		String succ;
		ResourceKey msg;
		// A zero last-update time, as main passes, selects the full-sync wording; the server path
		// passes its stored date, which is never the epoch.
		if (lastUpdateDate.getTime() == 0L) {
			msg = PCMessagesI18N.LDAP_SYNC_USER_SUCCESSFUL1;
		} else {
			msg = PCMessagesI18N.LDAP_SYNC_USER_SUCCESSFUL;
		}
		// The first success message carries only counts (empty name list) and goes to the log; it
		// is rebuilt further down with names for the returned text.
		succ = msg.loc(loc, Integer.toString(numCreated - createFailedUsers.size()), "", Integer.toString(numUpdated));
		log(succ);

		// print all users create or updated successfully		
		newUsers.removeAll(createFailedUsers);
		Iterator iter = newUsers.iterator();
		while (iter.hasNext()) {
			DirUser user = (DirUser) iter.next();
			log("Successfully created: " + user.toString());			
		}
		
		Iterator iter1 = dirtyUsers.iterator();
		while (iter1.hasNext()) {
			log("Successfully updated: " + iter1.next().toString());			
		}		
		log("================  END  ================\r\n");

		// When users were created, the returned message is rebuilt with up to ten of their user
		// IDs in brackets.
		if (numCreated - createFailedUsers.size() != 0) {
			succ = msg.loc(loc, Integer.toString(numCreated - createFailedUsers.size()),
					" (" + getStrUserIDs(newUsers, 10, false) + ")", Integer.toString(numUpdated));
		}
		return new StringBuffer(dupString).append("\n").append(confStr).append("\n").append(succ).toString();
   }
    
    
   /**
    * Joins up to maxCount user IDs with ", ", optionally adding each LDAP ID in brackets, and adds
    * "..." once if more exist. Every item gets a trailing separator, and the final one is cut off;
    * for example three users with maxCount 2 build "a, b, ..., " and return "a, b, ...". An empty
    * list returns "".
    */
   private String getStrUserIDs(List dirUsers, int maxCount, boolean appendLdapID) {
	StringBuffer buf = new StringBuffer();
	String sep = ", ";
	int count = 0;
	boolean hasSet = false;
	for (int i = 0; i < dirUsers.size(); ++i) {
		if (count++ < maxCount) {
			if (appendLdapID) {
				buf.append(((DirUser)dirUsers.get(i)).getUserId())
				.append("(").append(((DirUser)dirUsers.get(i)).getLDAPID()).append(")")
				.append(sep);
			} else {
				buf.append(((DirUser)dirUsers.get(i)).getUserId()).append(sep);
			}
		} else {
			if (!hasSet) {
				buf.append("...").append(sep);			
				hasSet = true;
			}
		}
	}
	
	if (buf.length() > sep.length()) {
     	return buf.substring(0, buf.length() - sep.length());
    }
				
	return "";   	
   }
    
   // Get matching ldap users from ALL Ldap services
   private List getMatchingUsers(IDirService[] services, Date lastUpdateDate) throws CMAppException {
		List allUsers = new ArrayList();
		for (int i = 0; i < services.length; ++i) {
			try {
				allUsers.addAll(services[i].getDirtyUsers(lastUpdateDate));
			} catch (DirServiceException e) {
				logStackTrace(e);
				throw e;
			}
		}
		return allUsers;       
    }
   
   /**
    * Disables the given users through GUID IN clauses of at most 300 GUIDs each. The loop stops
    * before the last user so that the last user always closes the final clause. For example, 301
    * users give one call for indices 0 to 299 and a second call for index 300 alone, while exactly
    * 300 users give a single call.
    */
   private void batchDisableUsers(List users) throws CMAppException {
   	if (users.size() == 0) {
   		return;
   	}
   	StringBuffer IDs = new StringBuffer(200);
   	IDs.append(" GUID IN ('");
	for (int i = 0; i < users.size() - 1; i++) {
		DirUser dirUser = (DirUser) users.get(i);
		if ((i + 1)%300 == 0) {
			// GUIDs are inserted into the SQL text, so each one is passed through quoteLiteral
			// first.
			IDs.append(quoteLiteral(dirUser.getObjectGUID())).append("')");			
			DirDAO.getInstance().disableUsers(IDs.toString());
			IDs = new StringBuffer(200);
			IDs.append(" GUID IN ('");
		} else {
			IDs.append(quoteLiteral(dirUser.getObjectGUID())).append("','");
		}
	}
	DirUser dirUser = (DirUser) users.get(users.size()-1);
	IDs.append(quoteLiteral(dirUser.getObjectGUID())).append("')");
	DirDAO.getInstance().disableUsers(IDs.toString());      	
   }

   /**
    * Doubles each single quote so the value can sit inside a quoted SQL literal, for example
    * O'Brien becomes O''Brien; null stays null.
    */
   private static String quoteLiteral(String value) {
	if (value == null) {
		return null;
	}
	StringBuffer buf = new StringBuffer(value.length() + 8);
	for (int i = 0; i < value.length(); i++) {
		char c = value.charAt(i);
		if (c == '\'') {
			buf.append('\'');
		}
		buf.append(c);
	}
	return buf.toString();
   }
    
   /**
    * Writes users in batches of bufSize. GUID-matched users go as the first argument of
    * updateDirUsers and GUID-less users as the second, in two separate passes. As in
    * batchDisableUsers, the last element is added after the loop; with bufSize 500 and 1000 users,
    * one call is made for indices 0 to 499 and one for 500 to 999.
    */
   private void batchUpdateUsers(List hasGUIDUsers, List noGUIDUsers, int bufSize)
   		throws CMAppException {   	
    	// Returns early only when both lists are empty; if just one is empty, its pass still calls
    	// updateDirUsers once with an empty list.
    	if (hasGUIDUsers.size() == 0 && noGUIDUsers.size() == 0) {
    		return;
    	}
    	List update = new ArrayList(50);
    	boolean isLDAPFieldsEditable = DirServiceFactory.isLDAPFieldsEditable();
    	int i = 0;
    	try {
            for (; i < hasGUIDUsers.size() - 1; i++) {
				if ((i + 1) % bufSize != 0) {
					update.add(hasGUIDUsers.get(i));
				} else {
					update.add(hasGUIDUsers.get(i));
					DirDAO.getInstance().updateDirUsers(update, null, isLDAPFieldsEditable);
					update.clear();
				}
            }
            if (hasGUIDUsers.size() > 0) {
            	update.add(hasGUIDUsers.get(hasGUIDUsers.size() - 1));
            }
            DirDAO.getInstance().updateDirUsers(update, null, isLDAPFieldsEditable);
    	} catch (CMAppException t) {
			// Only the batch that failed is listed; earlier batches have already been written.
			logError("Error occurred while updating the following users (with GUIDs) : "
					+ getStrUserIDs(update, 100000, true));    		
    		throw t;
    	}    	
           
        update.clear();
        try {
            for (i = 0; i < noGUIDUsers.size() - 1; i++) {
				if ((i + 1) % bufSize != 0) {
					update.add(noGUIDUsers.get(i));
				} else {
					update.add(noGUIDUsers.get(i));
					DirDAO.getInstance().updateDirUsers(null, update, isLDAPFieldsEditable);
					update.clear();
				}
            }
            if (noGUIDUsers.size() > 0) {
            	update.add(noGUIDUsers.get(noGUIDUsers.size() - 1));
            }          
            DirDAO.getInstance().updateDirUsers(null, update, isLDAPFieldsEditable);
    	} catch (CMAppException t) {
			logError("Error occurred while updating the following users (without GUIDs) : "
					+ getStrUserIDs(update, 100000, true));
    		throw t;    		
    	}   
     }
    
    /**
     * Collects object IDs of all updated and created users, registers a full-text sync event for
     * each updated user and invalidates the user caches. Any failure is logged, not thrown, so a
     * cache problem never fails a sync that has already been written.
     */
    private void invalidateCache(List dirtyUsers, CMObjectID[] newUserObjIDs) {
        ListCacheManager cacheMgr = ListCacheManager.getInstance();
		UserListCache userListCache = (UserListCache) cacheMgr.getCache(305);
		TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();
		
		int[] userIds = new int[dirtyUsers.size()];
		for (int i = 0; i < dirtyUsers.size(); ++i) {
			try {
				DirUser dirUser = (DirUser) dirtyUsers.get(i);
				String userID = dirUser.getUserId();
				IDName user = userListCache.getUserByLoginID(userID);
				// The login ID is looked up in the user list cache first; -1 marks a miss that
				// needs a database lookup.
				userIds[i] = (user == null) ? -1 : user.getID();
				if (userIds[i] == -1) {
					// user not in cache yet: look up its object ID in the DB
					CMObjectID id = new CMObjectID(11605, 
							DirDAO.getInstance().getUserObjID(dirUser), 11610);
		            userIds[i] = id.getObjectID();
		            userListCache.notifyUpdate(id);
					tInfo.registerEvent(new CMFTSSyncEvent(id));
				} else {
					tInfo.registerEvent(new CMFTSSyncEvent(new CMObjectID(11605, 
							userIds[i], 11610)));
				}
			} catch (Exception e) {
				logStackTrace(e);
			}     
		}
 
		// Created users (server path only) are added to the ID list and announced to the user list
		// cache; a failed conversion leaves 0 in its slot.
		if (newUserObjIDs != null && newUserObjIDs.length != 0) {
			int[] tmp = new int[newUserObjIDs.length];
			for (int i = 0; i < newUserObjIDs.length; i++) {
				try {
					tmp[i] = newUserObjIDs[i].getObjectID();
					userListCache.notifyUpdate(newUserObjIDs[i]);				
				} catch (Exception e) {
					logStackTrace(e);
				}
			}
			// concat
			int[] tmp2 = new int[userIds.length+tmp.length];
			System.arraycopy(userIds, 0, tmp2, 0, userIds.length);
			System.arraycopy(tmp, 0, tmp2, userIds.length, tmp.length);
			userIds = tmp2;
		} 

		try {
			service.invalidateCache(ctx, userIds);
			tInfo.addRefreshList(IBaseListCache.m_LIST_ADDRBOOK_USERS);
			tInfo.addRefreshList(IBaseListCache.m_LIST_USER_LIST);
			tInfo.addRefreshList(IBaseListCache.m_LIST_CA_LIST);
			tInfo.addRefreshList(IBaseListCache.m_LIST_CE_LIST);
		} catch (Exception e) {
			logStackTrace(e);
		}
    }
    
    /**
     * Sorts all changed LDAP users into the caller's lists. First, users sharing a user ID or GUID
     * with another are moved to dupUsers, and some are taken back. Then each remaining user is
     * matched against the database and marked as GUID-matched, GUID-less, new or conflicting.
     */
    private void AnalyseDirtyUsers(List allUsers, List hasGUIDUsers, List noGUIDUsers,
            List newUsers, List newUserNames, List dupUsers, List invalidUsers) 
            throws CMAppException {
    	List uniqueUserList = new ArrayList();
		List sysAccList = Arrays.asList(systemAccounts);
		// User IDs and GUIDs share one map as keys, so a user clashes with an earlier one on
		// either value.
		Map tmpUsers = new HashMap();
		
		for (int i = 0; i < allUsers.size(); ++i) {
			DirUser user = (DirUser)allUsers.get(i);
			String key1 = user.getUserId();
			String key2 = user.getObjectGUID();
			if (tmpUsers.containsKey(key1)) {
				dupUsers.add(user);
				// The first user seen with the key is moved from the unique list to dupUsers as
				// well, so every copy is reported and none is synced unless taken back below.
				if (uniqueUserList.contains(tmpUsers.get(key1))) {
					dupUsers.add(tmpUsers.get(key1));
					uniqueUserList.remove(tmpUsers.get(key1));
				}
			} else if (tmpUsers.containsKey(key2)) {
				dupUsers.add(user);
				if (uniqueUserList.contains(tmpUsers.get(key2))) {
					dupUsers.add(tmpUsers.get(key2));
					uniqueUserList.remove(tmpUsers.get(key2));
				}
			} else {
				// use both key1 & key2 to detect dup users
				tmpUsers.put(key1, user);
				tmpUsers.put(key2, user);
				
				uniqueUserList.add(user);
			}
		}
		// A user found more than once is still kept when it is not in the DB yet
		// or when its GUID in the DB matches the LDAP GUID.
		if (dupUsers.size() > 0) {
			List dUsers = new ArrayList();
			dUsers.addAll(dupUsers);
			// Loops over a copy because dupUsers is changed during the loop.
			for (int i = 0; i < dUsers.size(); ++i) {
				DirUser user = (DirUser)dUsers.get(i);
				user.getUserId();
				String key2 = user.getObjectGUID();
				String actualGuidInDB = null;
				try {
					actualGuidInDB = DirDAO.getInstance().getGUID(user.getUserId());
				} catch (CMAppException e) {
					// A getGUID failure with error ID 393 takes the user back as unique, unless it
					// is already there.
					if (e.getErrorID() == 393 && !uniqueUserList.contains(user)) {
						dupUsers.remove(user);
						uniqueUserList.add(user);
					}
				}
				// A duplicate whose GUID matches the GUID stored for its user ID is taken back;
				// the match ignores case, unlike the exact match further down.
				if (actualGuidInDB != null && actualGuidInDB.equalsIgnoreCase(key2)) {
					dupUsers.remove(user);
					uniqueUserList.add(user);
				}
			}
		}

		for (int i = 0; i < uniqueUserList.size(); ++i) {
			DirUser user = (DirUser) uniqueUserList.get(i);
			// System accounts are skipped without being put in any list.
			if (!sysAccList.contains(user.getUserId())) {
				try {
					String guid = DirDAO.getInstance().getGUID(user.getUserId());
					// The stored user has no GUID. It conflicts if its auth source is AGILE_DB or
					// its org type is 3; otherwise it will be updated and linked by user ID.
					if (guid == null || guid.length() == 0) {
						int orgType = DirDAO.getInstance().getOrgType(user.getUserId());
						String authSrc = DirDAO.getInstance().getAuthSrc(user.getUserId(), true);
						if ((authSrc != null && "AGILE_DB".equalsIgnoreCase(authSrc)) || orgType == 3) {
							invalidUsers.add(user);
						} else {
							noGUIDUsers.add(user);
						}
					} else if (guid.equals(user.getObjectGUID()) && !hasGUIDUsers.contains(user)) {
						hasGUIDUsers.add(user);
					} else {
						// There is already another user in agile with this user id but with a different guid
						invalidUsers.add(user);
					}
				} catch (CMAppException ce) {
					// Error ID 393 from getGUID: if the LDAP GUID is already stored under some
					// user, it is updated by GUID. Otherwise it is new, unless already queued as
					// new, which makes it a conflict. Any other error marks the user as a
					// conflict.
					if (393 == ce.getErrorID()) {
						if (DirDAO.getInstance().isGUIDExist(user.getObjectGUID())) {						
							hasGUIDUsers.add(user);
						} else if (!newUsers.contains(user)) {
							newUsers.add(user);
							newUserNames.add(user.getUserId());					
						} else {
							invalidUsers.add(user);
						}
					} else {
						invalidUsers.add(user);
					}
				}
			}
		}	    
    }
    
	/**
	 * Disables enabled LDAP-sourced database users that no longer appear in a full LDAP search and
	 * whose auth source is configured for disabling. On the server this goes through the user
	 * service; from the command line it goes through DirDAO.deleteUsers. The first failure aborts
	 * the remaining users.
	 */
	private void handleDeletedLdapUsers() throws CMAppException {
		IDirService[] services = null;
		try {
			services = DirServiceFactory.getAllServices(true);
		} catch (Exception e) {
            logStackTrace(e);
			throw new CMAppException(e);
		}
		List ldapUsers = getMatchingUsers(services, new Date(0));
        String filter = "ENABLED=1 and AUTH_SRC like 'LDAP_%'";
        List dbUsers = null;
        try {
			dbUsers = DirDAO.getInstance().getDBUsers(filter);
		} catch (Exception e) {
            logStackTrace(e);
			throw new CMAppException(e);
		}
   	    // Relies on DirUser equality between database and LDAP entries; whatever remains was not
   	    // returned by any service.
   	    dbUsers.removeAll(ldapUsers);
        removeNoNeedDisableUser(dbUsers);
   		
   	    for (int i = 0; i < dbUsers.size(); ++i) {
   	    	DirUser dirUser = (DirUser)dbUsers.get(i);
   	    	try {
   	    		int objID = DirDAO.getInstance().getUserObjID(dirUser);
   				if (runtime) {
   		      	    service.disableUsers(ctx, new int[]{objID});
   				} else {
   					DirDAO.getInstance().deleteUsers("id=" + objID);
   				}
   	    		log("Disabled user in database: " + dirUser);
			} catch (Exception e) {
				logStackTrace(e);
				throw new CMAppException(e);
			}
   	    }
		String result = "";
		Locale loc = (ctx != null) ? ctx.getLocale() : Locale.getDefault();
		ResourceKey msg = PCMessagesI18N.LDAP_SYNC_USER_INACTIVE;
		result = msg.loc(loc, "" + dbUsers.size());
		log(result);
		    
	}
    
    /** 
     * Remove LDAP users should not be disabled according to user source & configurations.
     *     
     * @param dbUsers list of LDAP users to check
     * @throws CMAppException
     */
  private void removeNoNeedDisableUser(List dbUsers) throws CMAppException {
    	// Keeps only users whose auth source is listed in getDisableAgileUserServices; with no
    	// such services configured, the list is emptied and nothing gets disabled.
    	if (dbUsers.size() == 0) {
    		return;
    	}
    	
    	List services = DirServiceFactory.getDisableAgileUserServices();
    	if (services == null || services.size() == 0) {
    		dbUsers.clear();
    		return;
    	}
    	
    	for (Iterator userItr = dbUsers.iterator(); userItr.hasNext();) {
    		DirUser user = (DirUser) userItr.next();
    		String auth_src = user.getAuthSrc();
			if (!services.contains(auth_src)) {
    			userItr.remove();
    		}
    	}    	  	
    }
   
    /**
     * These log helpers use the server logger once runtime is set, and otherwise the log4j logger
     * that initLogger can echo to the console.
     */
    private static void logError(String msg) {
    	if (runtime) {
    		logger.error(msg);
    	} else {
    		_logger.error(msg);
    	}
    }
    
    private static void logDebug(String msg) {
    	// When runtime is set but the server logger has debug off, the message can still go to the
    	// log4j logger if that one has debug on.
    	if (runtime && logger.isDebugEnabled()) {
    		logger.debug(msg);
    	} else if (_logger.isDebugEnabled()){
    		_logger.debug(msg);
    	}
    }

    private static void logWarn(String msg) {
    	if (runtime) {
    		logger.warn(msg);
    	} else {
    		_logger.warn(msg);
    	}
    }

    private static void log(String msg) {
    	if (runtime) {
    		logger.info(msg);
    	} else {
    		_logger.info(msg);
    	}
    }
    
	/**
	 * Writes the full stack trace as one error entry.
	 */
	private void logStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		logError(sw.toString());
		pw.close();
	}
    
    /**
     * Command-line entry point. The order matters: flags are parsed before the warnings that
     * depend on them, and the logger is set up after -v is known. The local JDBC property and
     * connection factory are set before any DAO call. Every path ends with System.exit(-1), even
     * on success.
     */
    public static void main(String[] args) throws Exception {
    	if (!DirServiceFactory.isLDAPEnabled()) {
    		println("\r\nABORT: Your server is using DB auth service, LDAP is unreachable.");
    		return;
    	}
    	System.setProperty("jdbc.local", "true");
    	Migration migration = new Migration();
    	migration.printScriptInfo();
    	migration.parseCmdArgs(args);
    	migration.printWarnMsg();
    	migration.initLogger();
    	UtilReflectionManager.registerUtilReflection(CMUtilReflection.getInstance());
    	ConnectionFactory.setConnectionFactory(ConnectionFactory.getLocalFactory());
    	boolean isReset = false;
    	// Purge runs alone and exits, skipping reset and sync.
    	if (purge) {
        	log("================ START ================");
        	log("To disable users who are no longer in LDAP server (either removed or not in current LDAP search)");
        	migration.handleDeletedLdapUsers();
        	log("================  END  ================\r\n");    	    		
    	    System.exit(-1);    		
    	}
    	// -r and -R can both run in one call; either one skips the user sync below.
    	if (reset) {
    		log("================ START ================");
    		DirDAO.getInstance().resetLDAPUsers();
    		log("All LDAP users have been reset successfully.");
    		log("================  END  ================\r\n");
    		isReset = true;
    	}
    	if (Reset) {
    		log("================ START ================");
    		DirDAO.getInstance().resetAgileUsers();
    		log("All Agile users (exclude suppliers) have been reset successfully.");
    		log("================  END  ================\r\n");    		
			isReset = true;
    	}
    	
    	if (!(isReset)) {
			// The sync creates users through the admin dictionary (lists, classes): the tool loads it itself
			// (ADInitLoad.start only answers the admin packages; DLAdminLoad is their entry point).
			DLAdminLoad.loadAdmin();
			// Epoch start: every LDAP user counts as changed, and doIt picks the full-sync
			// message.
			Date lastUpdateDate = new Date(0);
			// -d limits the sync to one directory configuration; without it all services are used.
			IDirService[] services = (ldapID == null) ? DirServiceFactory.getAllServices(true)
							: new IDirService[] { DirServiceFactory.getServiceByConfigID(ldapID) };
			println(migration.doIt(services, lastUpdateDate));
			println("\r\n");
			println("IMPORTANT: Please RESTART your server if it's running!!!");
    	}

	    System.exit(-1);
    }
    
    /**
     * Reads flags into the static fields. -d must be followed by a known LDAP config ID, or the
     * tool stops. -? and -h stop at once, since usage was already printed. Unknown arguments are
     * ignored, but if none of the arguments is a known flag the tool exits.
     */
    private void parseCmdArgs(String[] args) throws Exception {
		int i = 0;
		String arg;
		boolean exit = false;		
		boolean hasSet = false;		
		while (i < args.length) {
			arg = args[i++];
			if (arg.equals("-d")) {
				if (i < args.length
						&& DirServiceFactory.getLDAPConfig(args[i]) != null) {
					ldapID = args[i++];
					hasLdapID = true;
					hasSet = true;
				} else {
					println("\r\nERROR: the '-d' value must be a valid LDAP config ID");
					exit = true;
					break;
				}
			} else if (arg.equals("-v")) {
				verbose = true;
				hasSet = true;
			} else if (arg.equals("-r")) {
				reset = true;
				hasSet = true;
			} else if (arg.equals("-R")) {
				Reset = true;
				hasSet = true;
			}else if (arg.equals("-p")) {
				purge = true;
				hasSet = true;
			} else if (arg.equals("-?") || arg.equals("-h")) {
				exit = true;
				break;
			}
		}
		if (exit || (!hasSet && args.length != 0)) {
			System.exit(-1);
		}    		
    }
   private void printScriptInfo() {
   		StringBuffer buf = new StringBuffer();
		buf.append("\r\nMigrateUsersToDB: Release 9.3.2\r\n");
		buf.append("Copyright (c) 1995-2012, Example Vendor Inc.  All rights reserved.\r\n");
		// print help
		printUsage(buf);
		buf.append("\r\n\r\n");
		println(buf.toString());
   }
   
   /**
    * Asks for confirmation before each destructive action. Purge asks once and returns. A sync of
    * all LDAPs asks when no -d, -r or -R is given. -r and -R each ask separately.
    */
   private void printWarnMsg() {
   		if (purge) {
			StringBuffer buf = new StringBuffer();			
			buf.append("Caution: Agile Active users who are either removed or not in current LDAP search path\r\n");
			buf.append("         if configuration flag of disableAgileUser-ifNotFoundInLDAP is true\r\n");
			buf.append("Would you still like to continue (Y/N)?");
			promptWarn(buf.toString());   		
			return;
   		}
		if (!hasLdapID && !reset && !Reset) {
			StringBuffer buf = new StringBuffer();			
			buf.append("Caution: All LDAPs users will be synchronized!");
			buf.append(" Use '-d' to specify one LDAP.\r\n");
			buf.append("Would you still like to continue (Y/N)?");
			promptWarn(buf.toString());			
		}
		
		if (reset) {
			StringBuffer buf = new StringBuffer();			
			buf.append("Caution: All LDAP Users will be reset!\r\n");
			buf.append("Would you still like to continue (Y/N)?");		
			promptWarn(buf.toString());			
		}
		if (Reset) {
			StringBuffer buf = new StringBuffer();						
			buf.append("Caution: All Agile Users (exclude suppliers) will be reset!\r\n");
			buf.append("Would you still like to continue (Y/N)?");
			promptWarn(buf.toString());			
		}   	
   }
   
    private void printUsage(StringBuffer buf) {
		buf.append("\r\nUsage: migrateUsersToDB [args ...]");
		buf.append("\r\n");
		buf.append("where args include:\r\n");
		buf.append("    -d  <id>      a valid LDAP config ID. Default: all ldaps\r\n");
		buf.append("    -v            enable verbose output. Default: disabled\r\n");
		buf.append("    -r            reset LDAP users (remove user's LDAP info from database)\r\n");
		buf.append("    -R            reset Agile users (use for upgrade DB auth to LDAP auth)\r\n");
		buf.append("    -p            disable Agile active users who are either removed or not in current LDAP search path\r\n");
		buf.append("                  if configuration flag of disableAgileUser-ifNotFoundInLDAP is true\r\n");
		buf.append("    -? -h         print this help message");    	       	
   }

   private static void print(String buf) {
		System.out.print(buf);
	}

	private static void println(String buf) {
		print(buf + "\r\n");
	}

   /**
    * Any answer other than y or Y prints a message and ends the process with exit code 0.
    */
   private static void promptWarn(String msg) {
   		print(msg);
		try {
			InputStreamReader isr = new InputStreamReader(System.in);
			BufferedReader br = new BufferedReader(isr);
			String flag = br.readLine();
			if (!flag.equalsIgnoreCase("y")) {
				println("\r\nMigration terminated!");
				System.exit(0);
			}
		} catch (Exception e) {
		}    	   	
   }
   
   /**
    * Adds a console appender with a message-only pattern when -v is given; otherwise log4j output
    * goes only where its configuration sends it.
    */
   private void initLogger() {
   		if (verbose) {
			_logger.addAppender(new ConsoleAppender(new PatternLayout("%m\n\n")));
   		}
   }

		/*
		 ** Create user for DB authentication
		 */
    private void createUser(DirUser newUser) throws CMAppException {
		int objID = DirDAOHelper.getInstance().createDirUser(newUser, 0);
		int currencyCode = 0;
		int orgId = new Long(1002L).intValue();
		int encodeType = 0;
		int localeCode = 0;
		int numFormat = 0;
		int responseEditMode = 0;
		UserDAO.getInstance().setMiscForCreate(new int[] { objID }, "", true,
				orgId, currencyCode, encodeType, localeCode, numFormat,
				responseEditMode);
		UserDAO.getInstance().assignUserLicense(new int[] { objID },
				2);
		DirDAOHelper.getInstance().setAgileUserDefaultValues(objID);
		UserDAO.getInstance().assignRolesToUsers(
				new int[] { objID },
				new int[] { 9514, 2000017148 });
	}
	    
   /**
    * Command-line state filled by parseCmdArgs and read by main and printWarnMsg; reset is -r and
    * Reset is -R.
    */
   private static String ldapID = null;
   private static boolean verbose = false;
   private static boolean reset  = false;
   private static boolean Reset  = false;
   private static boolean hasLdapID =false;
   private static boolean purge = false;
}
