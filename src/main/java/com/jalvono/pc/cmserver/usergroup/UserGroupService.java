/*
 * Server-side service for user group objects. It creates groups and writes their owner, type,
 * enabled, capacity and resource-pool fields. It lists groups and organization users from list
 * caches, filtered by enabled flag and privilege checks, and it replaces or edits group membership
 * while writing history entries for the group and for each affected user. getTable maps each
 * numeric table ID to one of the component table objects held in the fields, while discussion,
 * action item and news tables (13, 14, 15 and the 999 and 995 creation views) are routed to helper
 * classes instead. Writers queue refresh entries on the TransactionInfo taken from the client
 * context rather than touching caches directly, and deletion is gated by validateGroupDelete,
 * which rejects a group still referenced by workflows, escalations, resource pools, changes or a
 * functional team.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.TableFilter;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.common.client.value.VOTableQueryResult;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUserDAO;
import com.jalvono.pc.cmserver.base.BaseUserGroupDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserListCache;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.pc.cmserver.request.RequestLoadRelatedTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.pc.cmserver.user.UserHelper;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.cache.ActionItemCache;
import com.jalvono.program.cache.CacheManager;
import com.jalvono.program.client.ActivityQueryIterator;
import com.jalvono.program.common.CommonHelper;
import com.jalvono.program.helper.ActionItemHelper;
import com.jalvono.program.helper.ActivityHelper;
import com.jalvono.program.helper.NewsHelper;
import com.jalvono.program.helper.TeamHelper;
import com.jalvono.program.integration.program.service.ActivityServiceActionItems;
import com.jalvono.program.integration.program.service.ActivityServiceDiscussion;
import com.jalvono.program.integration.program.service.ActivityServiceNews;
import com.jalvono.program.manager.ActionItemMgr;
import com.jalvono.program.manager.NewsMgr;
import com.jalvono.program.manager.UserGroupMgr;
import com.jalvono.program.persistence.TeamKey;
import com.jalvono.program.service.IActivityService;
import com.jalvono.program.valueobject.ActionItemVO;
import com.jalvono.program.valueobject.TeamVO;
import com.jalvono.program.valueobject.UGVO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PEMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.DebugUtil;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntSet;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.AgileUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The Service Object for All UserGroups
 */
public class UserGroupService extends BaseService implements IUserGroupService {
	/**
	 * Component tables returned by getTable: 0 row, 1 users, 2 escalation, 3 share, 4 attachment,
	 * 5 history, 6 and 7 the second and third pages, 8 assignments, 9 relationships, 10 job
	 * functions, 11 functional-team WU, 12 functional team, 13 discussion, 14 and 999 action
	 * items, 15 and 995 news.
	 */
	private UserGroupServiceRow m_groupRow = new UserGroupServiceRow();
	private UserGroupServiceP2 m_groupP2 = new UserGroupServiceP2();
	private UserGroupServiceP3 m_groupP3 = new UserGroupServiceP3();
	private UserGroupServiceHistory m_groupHistory = new UserGroupServiceHistory();
	private UserGroupServiceAttachment m_groupAttachment = new UserGroupServiceAttachment();
	private UserGroupServiceUsers m_groupUsers = new UserGroupServiceUsers();
	private UserGroupServiceEscalation m_groupEscalation = new UserGroupServiceEscalation();
	/**
	 * Share and assignments come from getInstance, so whatever state they hold is not per service
	 * object, unlike the fields created with new.
	 */
	private UserGroupServiceShare m_groupShare = UserGroupServiceShare.getInstance();
	private UserGroupServiceAssignments m_groupAssignments = UserGroupServiceAssignments.getInstance();
	private UserGroupServiceRelationships m_groupRelationships = new UserGroupServiceRelationships();
	private FuncTeamServiceJobFunc m_funcTeamJobFuncs = new FuncTeamServiceJobFunc();
	private FuncTeamServiceWU m_funcTeamWU = new FuncTeamServiceWU();
	private UserGroupServiceFunctionalTeam m_groupFunctionalTeam = new UserGroupServiceFunctionalTeam();
	/**
	 * Assigned in the constructor rather than at the declaration, but still before any table
	 * lookup can reach it through getTable(13).
	 */
	private ActivityServiceDiscussion m_groupDiscussion;
	private ActivityServiceActionItems m_groupActionItems = new ActivityServiceActionItems();
	private ActivityServiceNews m_groupNews = new ActivityServiceNews();

	/**
	 * Installs the UserGroupDAO singleton as the object DAO; saveNewObject and doHardDeleteObject
	 * cast getObjectDAO() back to UserGroupDAO, so this must stay a UserGroupDAO.
	 */
	public UserGroupService() {
		m_groupDiscussion = new ActivityServiceDiscussion();
		setObjectDAO(UserGroupDAO.getInstance());
	}

	@Override
	public String getBaseTableDBName() {
		return "USER_GROUP";
	}

	@Override
	public VOUserBasic[] getOrgUsers(int orgID) throws CMAppException {
		IUserService usersvc = IUserService.INSTANCE;
		int[] users = ((IBaseUserService) ServiceLookup.getService(11595))
				.resolveOrganizationID(new int[] { orgID });
		return ((IBaseUserService) ServiceLookup.getService(11595)).getUsers(users);
	}

	@Override
	public IBaseClientTable getOrgUsers(IClientContext icc, int orgID, String queryString, int sortOrder,
			boolean needCheckDiscoveryPriv, boolean needCheckReadPriv) throws CMAppException {

		IUserService usersvc = IUserService.INSTANCE;
		int[] userIds = ((IBaseUserService) ServiceLookup.getService(11595))
				.resolveOrganizationID(new int[] { orgID }, queryString);
		VOUserBasic[] users = ((IBaseUserService) ServiceLookup.getService(11595))
				.getUsers(userIds);
		// The attribute order here fixes the column order: row.setValue(i, ...) below and
		// setCellReadability(i, ...) both use the same index i, so the array and the setValue
		// calls must be changed together.
		int[] attIDList = { 11617, 11614, 11616, 11619, 11624, 12643 };
		String[] attNameList = new String[attIDList.length];

		AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance()
				.getNodeByID(11605);
		for (int idx = 0; idx < attIDList.length; idx++) {
			ADAtt ad = classNode.getAttNodeByID(attIDList[idx]);
			CMAttInfo att = new CMAttInfo();
			att.setADAtt(ad);
			String tempString = att.getAttDescription();
			// Keeps only the text after the first '.' of the attribute description; when there is
			// no dot, indexOf returns -1 and the whole description is kept.
			attNameList[idx] = tempString.substring(tempString.indexOf('.') + 1);
		}
		int[] attTypeList = { 1, 1, 1, 1, 1, 4 };

		VOTableColumnInfo colInfo = new VOTableColumnInfo(attIDList);
		colInfo.setAttNameList(attNameList);

		VOTableQueryResult table = new VOTableQueryResult(2);
		table.setWebSearch(true);
		table.setQueryClassID(11605);
		table.setWorkflowRoutings(false);
		table.setQuerySubClassID(0);
		table.setColumnInfo(colInfo);

		if ((users != null) && (users.length > 0)) {
			// Sorting happens before the key list is built, so cmObjKeyList.get(k) is always the
			// key of users[k] in the loop below.
			Arrays.sort(users, UserHelper.getComparator(sortOrder));
			if (needCheckDiscoveryPriv) {
				List authUsers = new ArrayList();
				List cmObjKeyList = new ArrayList();
				for (int i = 0; i < users.length; i++) {
					cmObjKeyList.add(new CMObjectKey(11605, users[i].getUID()));
				}
				// Any objects and discover objects not yet cached are bulk-loaded first, so the
				// per-user getDiscoverObject calls below read from the cache instead of loading
				// one at a time.
				List unCachedKeys[] = ObjectAgent.getUnCachedKeys(icc, cmObjKeyList);
				if ((unCachedKeys[0] != null) && (!unCachedKeys[0].isEmpty())) { // load
																					// objects
					ObjectAgent.loadObjectCaches(icc, 11595, unCachedKeys[0]);
				}
				if ((unCachedKeys[1] != null) && (!unCachedKeys[1].isEmpty())) { // load
																					// discovers
					ObjectAgent.loadDiscoverObjects(icc, 11595, unCachedKeys[1]);
				}

				// The row limit comes from property 1011 of dictionary node 5004; a stored value
				// of -1, or an AdminException while reading it, falls back to 250.
				int limit = 0;
				int nRowCount = 0;
				try {
					ADictionary dictionary = ADictionary.getInstance();
					ADNode prefNode = dictionary.getNodeByID(5004);
					limit = prefNode.getPropIntValue(1011);
					if (limit == -1) {
						limit = 250;
					}
				} catch (AdminException e) {
					limit = 250;
				}
				// Privilege 34 is checked once for the whole list; when it is missing, no
				// per-attribute checks run, every cell stays readable and the display name is
				// built from all name parts.
				boolean bEFLR = icc.hasPrivilege(34);
				for (int k = 0; k < users.length; k++) {
					CMDiscover dicoverObj = ObjectAgent.getDiscoverObject(icc, (CMObjectKey) cmObjKeyList.get(k));
					// Users failing privilege 23 get no row and are not counted toward the limit.
					if (icc.hasPrivilege(23, dicoverObj)) {
						VORow row = new VORow(6, k, users[k].getID(), 11605,
								new CMObjectFlags());
						String fname = users[k].getFirstName();
						String lname = users[k].getLastName();
						String mname = users[k].getMiddleName();
						int uid = users[k].getUID();
						VOCellText loginID = new VOCellText(users[k].getLoginID());
						VOCellText firstName = new VOCellText(users[k].getFirstName());
						VOCellText lastName = new VOCellText(users[k].getLastName());
						VOCellText phone = new VOCellText(users[k].getWorkPhone());
						VOCellText email = new VOCellText(users[k].getMailID());
						String strActive = new String("Active");
						// An enabled flag of 0 shows as "Inactive"; any other value shows as
						// "Active".
						strActive = ((users[k].getEnabledFlag()) == 0) ? "Inactive" : "Active";
						VOCellText status = new VOCellText(strActive);
						row.setValue(0, loginID);
						row.setValue(1, firstName);
						row.setValue(2, lastName);
						row.setValue(3, phone);
						row.setValue(4, email);
						row.setValue(5, status);
						if (needCheckReadPriv) {
							if (bEFLR) {
								// Each column attribute the caller cannot read under privilege 12
								// is marked unreadable in the row; denied first-name and last-name
								// columns also null out the matching part passed to the
								// display-name builder.
								for (int i = 0; i < attIDList.length; i++) {
									if (!icc.hasPrivilege(12, dicoverObj, attIDList[i])) {
										row.setCellReadability(i, false);
										if (attIDList[i] == 11614) {
											fname = null;
										}
										if (attIDList[i] == 11616) {
											lname = null;
										}
									}
								}
								// if deny the priv for MIDDLE NAME, set it to
								// null
								if (!icc.hasPrivilege(12, dicoverObj, 11615)) {
									mname = null;
								}
							}

							// resolve display name
							row.setDisplayName(LocaleUtil.getUserFullName(fname, mname, lname, users[k].getLoginID()));
						}

						// The counter is bumped before the check, so the row that would exceed the
						// limit is never appended: with limit 250 the 251st visible user triggers
						// the return with exactly 250 rows and the more-results flags set.
						nRowCount++;

						if (nRowCount > limit) {
							table.setMaxDisplayRowCount(limit);
							table.setRecordLimitReached(true);
							table.setHasMoreResult(true);
							table.setTotalCacheRows(limit);
							table.setTotalReturnedCacheRows(limit);
							table.setRowMissing(0);
							return table;
						}

						table.appendRow(row);
					}
				}
			}
		}
		return table;
	}

	/**
	 * 
	 * The IClientContext icc is required to perform the privilege checking.
	 * 
	 */
	@Override
	public IBaseClientTable getOrgUsersWithJF(IClientContext icc, int orgID, String queryString, int sortOrder,
			boolean needCheckDiscoveryPriv, boolean needCheckReadPriv, int jobFunctionID,
			boolean allowEmptyJobFunction) throws CMAppException {

		IUserService usersvc = IUserService.INSTANCE;
		int[] userIds = ((IBaseUserService) ServiceLookup.getService(11595))
				.resolveOrganizationID(new int[] { orgID }, queryString);
		VOUserInfo[] users = ((IBaseUserService) ServiceLookup.getService(11595))
				.getUserProfiles(userIds);
		// Attribute 2000017212 sits at position 3 to line up with row.setValue(3, jobFunction);
		// the readability loop uses the same positions.
		int[] attIDList = { 11617, 11614, 11616, 2000017212, 11619, 11624, 12643 };
		String[] attNameList = new String[attIDList.length];

		AbstractClassObject classNode = (AbstractClassObject) ADictionary.getInstance()
				.getNodeByID(11605);
		for (int idx = 0; idx < attIDList.length; idx++) {
			ADAtt ad = classNode.getAttNodeByID(attIDList[idx]);
			CMAttInfo att = new CMAttInfo();
			att.setADAtt(ad);
			String tempString = att.getAttDescription();
			attNameList[idx] = tempString.substring(tempString.indexOf('.') + 1);
		}
		int[] attTypeList = { 1, 1, 1, 5, 1, 1, 4 };

		VOTableColumnInfo colInfo = new VOTableColumnInfo(attIDList);
		colInfo.setAttNameList(attNameList);

		VOTableQueryResult table = new VOTableQueryResult(2);
		table.setWebSearch(true);
		table.setQueryClassID(11605);
		table.setWorkflowRoutings(false);
		table.setQuerySubClassID(0);
		table.setColumnInfo(colInfo);

		if ((users != null) && (users.length > 0)) {
			Arrays.sort(users, UserHelper.getComparator(sortOrder));
			if (needCheckDiscoveryPriv) {
				List authUsers = new ArrayList();
				List cmObjKeyList = new ArrayList();
				for (int i = 0; i < users.length; i++) {
					cmObjKeyList.add(new CMObjectKey(11605, users[i].getUID()));
				}
				List unCachedKeys[] = ObjectAgent.getUnCachedKeys(icc, cmObjKeyList);
				if ((unCachedKeys[0] != null) && (!unCachedKeys[0].isEmpty())) { // load
																					// objects
					ObjectAgent.loadObjectCaches(icc, 11595, unCachedKeys[0]);
				}
				if ((unCachedKeys[1] != null) && (!unCachedKeys[1].isEmpty())) { // load
																					// discovers
					ObjectAgent.loadDiscoverObjects(icc, 11595, unCachedKeys[1]);
				}

				int limit = 0;
				int nRowCount = 0;
				try {
					ADictionary dictionary = ADictionary.getInstance();
					ADNode prefNode = dictionary.getNodeByID(5004);
					limit = prefNode.getPropIntValue(1011);
					if (limit == -1) {
						limit = 250;
					}
				} catch (AdminException e) {
					limit = 250;
				}
				boolean bEFLR = icc.hasPrivilege(34);
				for (int k = 0; k < users.length; k++) {
					CMDiscover dicoverObj = ObjectAgent.getDiscoverObject(icc, (CMObjectKey) cmObjKeyList.get(k));
					if (icc.hasPrivilege(23, dicoverObj)) {
						VORow row = new VORow(7, k, users[k].getID(), 11605,
								new CMObjectFlags());
						String fname = users[k].getFirstName();
						String lname = users[k].getLastName();
						String mname = users[k].getMiddleName();
						int uid = users[k].getUID();
						VOCellText loginID = new VOCellText(users[k].getLoginID());
						VOCellText firstName = new VOCellText(users[k].getFirstName());
						VOCellText lastName = new VOCellText(users[k].getLastName());

						VOCellMultiList jobFunction = null;
						// Worked cases with jobFunctionID 5: a list {3, 5} is kept, {3} is
						// skipped, and an empty array is skipped because bFound stays false. With
						// jobFunctionID -1, any non-null list is kept, and an empty one leaves the
						// jobFunction cell null. A skip happens before nRowCount is bumped, so it
						// does not use up the row limit.
						int[] jfList = users[k].getJobFunction();
						if (jfList != null) {
							ArrayList<IDName> cellAL = new ArrayList<IDName>();
							boolean bFound = false;
							for (int idx = 0; idx < jfList.length; idx++) {
								ADictionary.getInstance();
								// Each job function ID is resolved to its display text through
								// list 2000017204 and paired with the ID in an IDName.
								String cellValue = ADictionary.getList(2000017204)
										.getListItemValueByID(jfList[idx]);
								IDName cell = new IDName(jfList[idx], cellValue);
								cellAL.add(cell);
								if (jfList[idx] == jobFunctionID) {
									bFound = true;
								}
							}
							if (!bFound) {
								if (jobFunctionID != -1) {
									continue;
								}
							}
							if (jfList.length > 0) {
								jobFunction = new VOCellMultiList(cellAL.toArray(new IDName[0]));
							}
						} else {
							// A null job function list means the user has no job functions
							// recorded; such users are dropped unless the caller allows empty job
							// functions.
							if (jfList == null) {
								if (!allowEmptyJobFunction) {
									continue;
								}
							}
						}
						VOCellText phone = new VOCellText(users[k].getWorkPhone());
						VOCellText email = new VOCellText(users[k].getMailID());
						String strActive = new String("Active");
						strActive = ((users[k].getEnabledFlag()) == 0) ? "Inactive" : "Active";
						VOCellText status = new VOCellText(strActive);
						row.setValue(0, loginID);
						row.setValue(1, firstName);
						row.setValue(2, lastName);
						row.setValue(3, jobFunction);
						row.setValue(4, phone);
						row.setValue(5, email);
						row.setValue(6, status);
						if (needCheckReadPriv) {
							if (bEFLR) {
								for (int i = 0; i < attIDList.length; i++) {
									if (!icc.hasPrivilege(12, dicoverObj, attIDList[i])) {
										row.setCellReadability(i, false);
										if (attIDList[i] == 11614) {
											fname = null;
										}
										if (attIDList[i] == 11616) {
											lname = null;
										}
									}
								}
								// if deny the priv for MIDDLE NAME, set it to
								// null
								if (!icc.hasPrivilege(12, dicoverObj, 11615)) {
									mname = null;
								}
							}

							// resolve display name
							row.setDisplayName(LocaleUtil.getUserFullName(fname, mname, lname, users[k].getLoginID()));
						}
						// Same limit rule as the six-column variant: the row past the limit is not
						// appended and the table is returned marked as truncated at the limit.
						nRowCount++;
						if (nRowCount > limit) {
							table.setMaxDisplayRowCount(limit);
							table.setRecordLimitReached(true);
							table.setHasMoreResult(true);
							table.setTotalCacheRows(limit);
							table.setTotalReturnedCacheRows(limit);
							table.setRowMissing(0);
							return table;
						}

						table.appendRow(row);
					}
				}
			}
		}
		return table;
	}

	/**
	 * The IClientContext icc is required to perform the privilege checking.
	 */
	@Override
	public VOUserBasic[] getOrgUsers(IClientContext icc, int orgID, int sortOrder, boolean needCheckDiscoveryPriv)
			throws CMAppException {
		// Delegates with an empty query string.
		return getOrgUsers(icc, orgID, "", sortOrder, needCheckDiscoveryPriv);
	}

	/**
	 * The IClientContext icc is required to perform the privilege checking.
	 */
	@Override
	public VOUserBasic[] getOrgUsers(IClientContext icc, int orgID, String queryString, int sortOrder,
			boolean needCheckDiscoveryPriv) throws CMAppException {

		IUserService usersvc = IUserService.INSTANCE;
		int[] userIds = ((IBaseUserService) ServiceLookup.getService(11595))
				.resolveOrganizationID(new int[] { orgID }, queryString);
		VOUserBasic[] users = ((IBaseUserService) ServiceLookup.getService(11595))
				.getUsers(userIds);

		if ((users != null) && (users.length > 0)) {
			if (needCheckDiscoveryPriv) {
				List<VOUserBasic> authUsers = new ArrayList<VOUserBasic>();
				List cmObjKeyList = new ArrayList();
				for (int i = 0; i < users.length; i++) {
					cmObjKeyList.add(new CMObjectKey(11605, users[i].getUID()));
				}
				List unCachedKeys[] = ObjectAgent.getUnCachedKeys(icc, cmObjKeyList);
				if ((unCachedKeys[0] != null) && (!unCachedKeys[0].isEmpty())) { // load
																					// objects
					ObjectAgent.loadObjectCaches(icc, 11595, unCachedKeys[0]);
				}
				if ((unCachedKeys[1] != null) && (!unCachedKeys[1].isEmpty())) { // load
																					// discovers
					ObjectAgent.loadDiscoverObjects(icc, 11595, unCachedKeys[1]);
				}

				for (int k = 0; k < users.length; k++) {
					CMDiscover dicoverObj = ObjectAgent.getDiscoverObject(icc, (CMObjectKey) cmObjKeyList.get(k));
					if (icc.hasPrivilege(23, dicoverObj)) {
						authUsers.add(users[k]);
					}
				}
				// Replaces the input array with only the users that passed the privilege check,
				// keeping their original relative order before the sort below.
				users = new VOUserBasic[authUsers.size()];
				authUsers.toArray(users);
			}
			Arrays.sort(users, UserHelper.getComparator(sortOrder));
		}
		return users;
	}

	@Override
	public CMObjectID createObjectByNumber(IClientContext hContext, int subClass, String number) throws CMAppException {
		return createGroup(hContext, subClass, number, hContext.getUserID(), true);
	}

	@Override
	public CMObjectID createGroup(IClientContext hContext, int subClass, String name, int owner, boolean isGlobal)
			throws CMAppException {
		Object[] subClasses = ADPriv.getPrivilegedSubclasses(hContext, 3, 11976);
		if ((subClasses != null) && (subClasses.length != 0)) {
			if (objectExist(hContext, 11976, name)) {
				// The duplicate-name message names subclass node 2000017182 when creating that
				// subclass, and node 11976 otherwise; both cases throw 403.
				if (subClass == 2000017182) {
					throw new CMAppException(403,
							PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
							ADictionary.getInstance().getNodeByID(2000017182).getName(), name);
				} else {
					throw new CMAppException(403,
							PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
							ADictionary.getInstance().getNodeByID(11976).getName(), name);
				}
			}

			CMObjectID obj = super.createObjectByNumber(hContext, subClass, name);

			// The type value is 1 for global and 2 otherwise; type 2 is what isPersonalGroup and
			// getAllGlobalGroups treat as personal. The last argument sets the enabled value to 1.
			UserGroupDAO.getInstance().setPrimaryAttributesOfGroup(obj.getObjectID(), owner, isGlobal ? 1 : 2, 1);

			resetDefaultValues(hContext, obj);

			invalidateCache(hContext);
			// The ID is looked up again by key so the caller gets it after the primary attributes
			// and defaults have been written.
			return findObjectByID(hContext, obj.getKey(), false);
		}
		throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
	}

	@Override
	public CMObjectID createGroup(IClientContext hContext, int subClass, String name, int[] attrIDs, String[] values)
			throws CMAppException {
		// Delegates to createGroupWithMaxUsers, which parses the attribute values.
		return createGroupWithMaxUsers(hContext, subClass, name, attrIDs, values);
	}

	@Override
	public VOUserGroup[] getAllGroups() throws CMAppException {
		return BaseUserGroupDAO.getInstance().getAllGroups();
	}

	@Override
	public VOUserGroup[] getDeletedGroups() throws CMAppException {
		return UserGroupDAO.getInstance().retrieveDeletedGroups();
	}

	@Override
	public VOUserGroup[] getDeletedGroups(int userId, boolean isPersonal) throws CMAppException {
		return UserGroupDAO.getInstance().retrieveDeletedGroups(userId, isPersonal);
	}

	@Override
	public VOUserGroup[] getAddressBookGroups(IClientContext ctx, int userId) throws CMAppException {
		VOUserGroup[] groups = getAddressBookGroups();

		if (!DirServiceFactory.isLDAPGroupEnabled()) {
			return groups;
		}

		List result = new ArrayList();
		for (int i = 0; i < groups.length; i++) {
			if (DirServiceFactory.isDBUser(groups[i].getRepositoryID())) {
				result.add(groups[i]);
			}
		}

		VOUserGroup[] groupArray = new VOUserGroup[result.size()];
		result.toArray(groupArray);
		return groupArray;
	}

	/**
	 * Return a list of user groups A person can share with.
	 */
	@Override
	public VOUserGroup[] getAddressBookGroups() throws CMAppException {
		ListCache cache = (ListCache) ObjectAgent.getObjectCache(null,
				IBaseListCache.m_LIST_ADDRBOOK_USERGROUP_LIST.getKey());
		VOUserGroup[] groups = (VOUserGroup[]) cache.getList();
		IClientContext cc = getClientContext();
		ArrayList groupList = new ArrayList();
		if ((cc != null) && (groups != null)) {
			// check discover priv
			for (int i = 0; i < groups.length; i++) {
				ICMObjectValue objValue = groups[i].getDiscoverObj();
				if (objValue.getCMObjectID().getObjClass() != 2000017166) {
					if (cc.hasPrivilege(23, objValue)) {
						groupList.add(groups[i]);
					}
				}
			}
		}
		VOUserGroup[] availableGroups = new VOUserGroup[groupList.size()];
		groupList.toArray(availableGroups);
		// Null names sort as empty strings, so they come first; elements that are not VOUserGroup
		// compare as equal.
		Arrays.sort(availableGroups, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				if (o1 instanceof VOUserGroup && o2 instanceof VOUserGroup) {
					VOUserGroup g1 = (VOUserGroup) o1;
					VOUserGroup g2 = (VOUserGroup) o2;
					String gName1 = g1.getName();
					String gName2 = g2.getName();
					if (gName1 == null) {
						gName1 = "";
					}
					if (gName2 == null) {
						gName2 = "";
					}
					return (gName1.compareToIgnoreCase(gName2));
				} else {
					return 0;
				}
			}
		});
		return availableGroups;
	}

	@Override
	public VOUserGroup[] getAdminReportID() throws CMAppException {
		return UserGroupDAO.getInstance().getAdminReportID();
	}

	@Override
	public VOUserGroup[] getAllGroups(boolean inclDisabled) throws CMAppException {
		ListCache cache = (ListCache) ObjectAgent.getObjectCache(null, IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
		VOUserGroup[] groups = (VOUserGroup[]) cache.getList();
		if (inclDisabled)
			return groups;
		if ((groups != null) && (groups.length != 0)) {
			ArrayList groupList = new ArrayList();
			// check enable flag
			IClientContext cc = getClientContext();
			ArrayList keys = new ArrayList();
			for (int i = 0; i < groups.length; i++) {
				keys.add(new CMObjectKey(groups[i].getClassID(), groups[i].getID()));
			}
			HashMap discovers = DiscoverBuilder.loadDiscoverObjects(11976, keys);
			if (discovers != null) {
				for (int k = 0; k < groups.length; k++) {
					if (groups[k].getEnabledFlag() == 1) {
						// keys is built in the same order as groups, so keys.get(k) is the exact
						// key used to look up groups[k]'s discover object.
						CMDiscover discover = (CMDiscover) discovers.get(keys.get(k));
						if (cc.hasPrivilege(23, discover)) {
							groupList.add(groups[k]);
						}
					}
				}
			}

			VOUserGroup[] ret = new VOUserGroup[groupList.size()];
			groupList.toArray(ret);
			return ret;
		}
		return groups;
	}

	@Override
	public VOUserGroup[] getAllGroupsWithoutPrivCheck(boolean inclDisabled)
			throws CMAppException {
		ListCache cache = (ListCache) ObjectAgent.getObjectCache(null, IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
		VOUserGroup[] groups = (VOUserGroup[]) cache.getList();
		if (inclDisabled)
			return groups;
		if ((groups != null) && (groups.length != 0)) {
			ArrayList groupList = new ArrayList();
			// check enable flag

			for (int k = 0; k < groups.length; k++) {
				if (groups[k].getEnabledFlag() == 1) {
					groupList.add(groups[k]);
				}
			}

			VOUserGroup[] ret = new VOUserGroup[groupList.size()];
			groupList.toArray(ret);
			return ret;
		}
		return groups;
	}

	@Override
	public VOUserGroup[] getAllGlobalGroups(boolean inclDisabled) throws CMAppException {
		ListCache cache = (ListCache) ObjectAgent.getObjectCache(null, ListCache.m_LIST_USERGROUP_LIST.getKey());
		VOUserGroup[] groups = (VOUserGroup[]) cache.getList();
		if ((groups != null) && (groups.length != 0)) {
			ArrayList groupList = new ArrayList();
			// check enable flag
			IClientContext cc = getClientContext();
			ArrayList keys = new ArrayList();
			for (int i = 0; i < groups.length; i++) {
				keys.add(new CMObjectKey(groups[i].getClassID(), groups[i].getID()));
			}
			HashMap discovers = DiscoverBuilder.loadDiscoverObjects(11976, keys);
			if (discovers != null) {
				for (int k = 0; k < groups.length; k++) {
					if (groups[k].getType() != 2) {
						if (groups[k].getEnabledFlag() == 1) {
							CMDiscover discover = (CMDiscover) discovers.get(keys.get(k));
							if (cc.hasPrivilege(23, discover)) {
								groupList.add(groups[k]);
							}
						}
					}
				}
			}

			VOUserGroup[] ret = new VOUserGroup[groupList.size()];
			groupList.toArray(ret);
			return ret;
		}
		return groups;
	}

	// Get the global resource pools owned by the current user
	@Override
	public IDName[] getMyGlobalResourcePool(IClientContext hContext) throws CMAppException {
		ListCache cache = (ListCache) ObjectAgent.getObjectCache(hContext,
				IBaseListCache.m_LIST_USERGROUP_LIST.getKey());
		VOUserGroup[] groups = (VOUserGroup[]) cache.getList();
		List result = new ArrayList();
		if ((groups != null) && (groups.length != 0)) {
			for (int i = 0; i < groups.length; i++) {
				VOUserGroup group = groups[i];
				if ((group.getOwner() == hContext.getUserID()) && (group.getResourcePool() == 1)
						&& (group.getType() == 1)) {
					result.add(new IDName(group.getID(), group.getName(), group.getSubclassID().getID(),
							11885));
				}
			}
			IDName[] ret = new IDName[result.size()];
			return (IDName[]) result.toArray(ret);
		}
		return new IDName[0];
	}

	/**
	 * The IClientContext icc is required to perform the privilege checking.
	 */
	@Override
	public VOUserBasic[] getOrgUsers(IClientContext icc, int orgId, int sortOrder, boolean needDiscoveryPrivCheck,
			int classId, int attrId) throws CMAppException {
		// Delegates with an empty query string.
		return getOrgUsers(icc, orgId, "", sortOrder, needDiscoveryPrivCheck, classId, attrId);
	}

	/**
	 * The IClientContext icc is required to perform the privilege checking.
	 */
	@Override
	public VOUserBasic[] getOrgUsers(IClientContext icc, int orgId, String queryString, int sortOrder,
			boolean needDiscoveryPrivCheck, int classId, int attrId) throws CMAppException {
		VOUserBasic[] possibleUsers = getOrgUsers(icc, orgId, queryString, sortOrder, needDiscoveryPrivCheck);
		if ((possibleUsers != null) && (possibleUsers.length != 0)) {
			HashSet possibleValuesForGivenAttribute = null;
			if (classId > 0 && attrId > 0) {
				IDName[] idNames = AgAdminData.getAttributePossibleValues(icc, classId, attrId);
				if ((idNames != null) && (idNames.length > 0)) {
					// Possible value IDs are boxed into a HashSet so each user's membership test
					// is a hash lookup rather than a scan of idNames.
					possibleValuesForGivenAttribute = new HashSet(idNames.length);
					for (int i = 0; i < idNames.length; i++) {
						if (idNames[i] != null) {
							possibleValuesForGivenAttribute.add(new Integer(idNames[i].getID()));
						}
					}
				}
			}

			ArrayList retUsers = new ArrayList();
			for (int userCount = 0; userCount < possibleUsers.length; userCount++) {
				if ((possibleValuesForGivenAttribute == null)
						|| (possibleValuesForGivenAttribute.contains(new Integer(possibleUsers[userCount].getID())))) {
					retUsers.add(possibleUsers[userCount]);
				}
			}
			return (VOUserBasic[]) retUsers.toArray(new VOUserBasic[0]);
		}
		return new VOUserBasic[0];
	}

	@Override
	public VOUserGroup[] getGlobalUserGroups(IClientContext icc, int classId, int attrId) throws CMAppException {
		ListCache addressbookUserGroupCache = (ListCache) ObjectAgent.getObjectCache(null,
				IBaseListCache.m_LIST_ADDRBOOK_USERGROUP_LIST.getKey());
		VOUserGroup[] possibleGroups = (VOUserGroup[]) addressbookUserGroupCache.getList();
		if ((possibleGroups != null) && (possibleGroups.length != 0)) {
			HashSet possibleValuesForGivenAttribute = null;
			if (classId > 0 && attrId > 0) {
				IDName[] idNames = AgAdminData.getAttributePossibleValues(icc, classId, attrId);
				if ((idNames != null) && (idNames.length > 0)) {
					possibleValuesForGivenAttribute = new HashSet(idNames.length);
					for (int i = 0; i < idNames.length; i++) {
						if (idNames[i] != null) {
							possibleValuesForGivenAttribute.add(new Integer(idNames[i].getID()));
						}
					}
				}
			}
			ArrayList retGroups = new ArrayList();
			for (int groupCount = 0; groupCount < possibleGroups.length; groupCount++) {
				if (((possibleValuesForGivenAttribute == null)
						|| (possibleValuesForGivenAttribute.contains(new Integer(possibleGroups[groupCount].getID()))))
						&& (icc.hasPrivilege(23, possibleGroups[groupCount].getDiscoverObj()))) {
					retGroups.add(possibleGroups[groupCount]);
				}
			}
			return (VOUserGroup[]) retGroups.toArray(new VOUserGroup[retGroups.size()]);
		}
		return new VOUserGroup[0];
	}

	/**
	 * Return all personal groups whose owner is $userID$
	 * 
	 * @param userID
	 *            The owner id of the groups.
	 * @return groups The instances of VOUserGroups, byId.
	 */
	@Override
	public VOUserGroup[] getPersonalGroups(int userID, boolean inclDisabled) throws CMAppException {
		// Personal groups are read straight from the DAO; no cache or privilege check is involved.
		return UserGroupDAO.getInstance().getPersonalGroups(userID, inclDisabled);
	}

	@Override
	public VOUserGroup getGroupInfo(int groupID) throws CMAppException {
		return UserGroupDAO.getInstance().getGroupInfo(groupID);
	}

	/**
	 * Get usergroup instances by their ids.
	 * 
	 * @param groupIds
	 *            The ids of the usergroups.
	 * @return groups The array of VOUserGroup. Note: the order of the returned
	 *         instances may not identical to the input ids!
	 */
	@Override
	public VOUserGroup[] getUserGroups(int[] groupIds) throws CMAppException {
		// Delegates to the base user group service instance; the order of the result is not tied
		// to the order of groupIds.
		return IBaseUserGroupService.INSTANCE.getUserGroups(groupIds);
	}

	@Override
	public void deleteUserGroups(IClientContext hContext, int[] ids) throws CMAppException {
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		for (int i = 0; i < ids.length; i++) {
			tInfo.addRefreshLockedObject(getCMObjectID(hContext, 11885, ids[i]));
		}
		UserGroupDAO.getInstance().deleteUserGroups(ids);
	}

	/**
	 * Assigning users needs privilege 9 on the group and privilege 12 on both attributes 12198 and
	 * 12200; the first failing check throws 407.
	 */
	private void checkAssignPriv(IClientContext hContext, CMObjectID objID) throws CMAppException {
		int[] attIDs = { 12198, 12200 };
		if (!hContext.hasPrivilege(9, objID)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		} else {
			for (int i = 0; i < attIDs.length; i++) {
				if (!hContext.hasPrivilege(12, objID, attIDs[i])) {
					throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
				}
			}
		}
	}

	/**
	 * Writes history event 48 on the group (class 11885) with the user name as the new value.
	 */
	private void _logAssignUserToGroup(IClientContext hContext, int groupID, String userName, TransactionInfo tInfo)
			throws CMAppException {
		m_groupHistory.appendHistory(hContext, new CMObjectID(11885, groupID),
				48, 0, null, userName, null, null,
				tInfo);
	}

	/**
	 * Writes history event 49 on the group with the user name as the new value.
	 */
	private void _logRemoveUserFromGroup(IClientContext hContext, int groupID, String userName, TransactionInfo tInfo)
			throws CMAppException {
		m_groupHistory.appendHistory(hContext, new CMObjectID(11885, groupID),
				49, 0, null, userName, null, null,
				tInfo);
	}

	/**
	 * Log the history event of adding the given user (userName) to the group
	 * groupID.
	 */
	public static void logAssignUserToGroup(IClientContext hContext, int groupID, String userName, TransactionInfo tInfo)
			throws CMAppException {
		((UserGroupService) IUserGroupService.INSTANCE)._logAssignUserToGroup(hContext, groupID, userName, tInfo);
	}

	/**
	 * Log the history event of removing the given user (userName) from the
	 * group groupID.
	 */
	public static void logRemoveUserFromGroup(IClientContext hContext, int groupID, String userName,
			TransactionInfo tInfo) throws CMAppException {
		((UserGroupService) IUserGroupService.INSTANCE)._logRemoveUserFromGroup(hContext, groupID, userName, tInfo);
	}

	/**
	 * Assign the specified users to the usergroup. The history component of
	 * this class handles logging the histories.
	 */
	@Override
	public void assignUsersToGroup(IClientContext hContext, int[] users, int groupID) throws CMAppException {
		int inputCount = 0;
		// Inactive users are rejected before anything else is checked or written.
		if (users != null) {
			inputCount = users.length;
			validationUserIsEnable(hContext, users);
		}
		IntSet intSet = new IntSet();
		intSet.add(users);
		// IntSet drops repeats, so a smaller size means the input named a user twice: [5, 5, 7]
		// gives size 2 against 3 inputs and throws 112.
		if (intSet.size() < inputCount) {
			throw new CMAppException(112, PCMessagesI18N.APDM_DUPLICATENAME);
		}
		try {
			CMObjectID objID = ServerBeanLookup.getUserGroupSession().findObjectByKey(hContext.getIndex(),
					new CMObjectKey(11885, groupID), true);
			checkAssignPriv(hContext, objID);

			// The current members are captured before the assignments are deleted below; every
			// diff and history entry is computed against this snapshot.
			IDName[] oldAssignUsers = getUserGroupUsers(hContext, objID.getObjectID());

			// Only IDs not already in the group are counted, so validateNumUsers sees the net
			// additions rather than the whole new list.
			int newAddCount = 0;
			if ((oldAssignUsers == null) || (oldAssignUsers.length == 0)) {
				newAddCount = inputCount;
			} else {
				for (int newc = 0; newc < inputCount; newc++) {
					boolean exist = false;
					for (int oldc = 0; oldc < (oldAssignUsers.length); oldc++) {
						if (oldAssignUsers[oldc].getID() == users[newc]) {
							exist = true;
							break;
						}
					}
					if (!exist) {
						newAddCount++;
					}
				}
			}
			UserGroupDAO.getInstance().validateNumUsers(groupID, newAddCount);

			// The group and every input user are queued for refresh so cached membership on both
			// sides is reloaded.
			TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
			tInfo.addRefreshLockedObject(getCMObjectID(hContext, 11885, groupID));
			for (int i = 0; i < inputCount; i++) {
				tInfo.addRefreshLockedObject(getCMObjectID(hContext, 11605, users[i]));
			}

			UserDAO userDao = UserDAO.getInstance();
			// Delete-all then assign-all: after these two calls the group holds exactly the input
			// users.
			userDao.deleteObjectAssignment(groupID, 11885);

			userDao.assignUsers(users, groupID, 11885);

			StringBuffer names = new StringBuffer(users.length * 20);
			boolean empty = true;
			IntArray addArray = new IntArray();
			IntArray delArray = new IntArray();

			for (int newc = 0; newc < inputCount; newc++) {
				boolean exist = false;
				for (int oldc = 0; (oldAssignUsers != null) && (oldc < oldAssignUsers.length); oldc++) {
					if (oldAssignUsers[oldc].getID() == users[newc]) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					if (empty) {
						empty = false;
					} else {
						names.append(", ");
					}
					names.append(com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(users[newc]));
					addArray.add(users[newc]);
				}
			}

			// One group history entry lists all added names joined with ", ", then each added user
			// gets event 136 carrying the name resolved for groupID.
			if (!empty) {
				m_groupHistory.appendHistory(hContext, new CMObjectID(11885, groupID),
						48, 0, null,
						names.toString(), null, null, tInfo);
				// add the history for the added users
				for (int idx = 0; idx < addArray.size(); idx++) {

					IUserService.INSTANCE.logUserUGHistory(hContext,
							new CMObjectID(11605, addArray.get(idx)), 136,
							com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(groupID), tInfo);
				}
			}

			// Removed members are the snapshot entries absent from the input; they get one group
			// entry (49) and a per-user event 137.
			boolean bSomeUsersRemoved = false;
			StringBuffer buf = new StringBuffer(oldAssignUsers.length * 20);
			for (int oldc = 0; oldc < oldAssignUsers.length; oldc++) {
				boolean notIn = true;
				for (int newc = 0; newc < users.length; newc++) {
					if (oldAssignUsers[oldc].getID() == users[newc]) {
						notIn = false;
						break;
					}
				}
				if (notIn) {
					if (bSomeUsersRemoved) {
						buf.append(", ");
					}
					bSomeUsersRemoved = true;
					buf.append(AUser.getAUserNameByID(oldAssignUsers[oldc].getID()));
					delArray.add(oldAssignUsers[oldc].getID());
				}
			}
			if (bSomeUsersRemoved) {
				m_groupHistory.appendHistory(hContext, new CMObjectID(11885, groupID),
						49, 0, null, buf.toString(),
						null, null, tInfo);

				// add the history for the removed users
				for (int idx = 0; idx < delArray.size(); idx++) {
					IUserService.INSTANCE.logUserUGHistory(hContext,
							new CMObjectID(11605, delArray.get(idx)), 137,
							com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(groupID), tInfo);
				}
			}

		} catch (Exception e) {
			throw CMAppException.convertException(e);
		}
	}

	/**
	 * Assign the specified users or organizations to the usergroup. The
	 * history component of this class handles logging the histories.
	 */
	@Override
	public void assignUsersToGroup(IClientContext hContext, int[] ids, int groupID, boolean resolveGroup)
			throws CMAppException {

		// With resolveGroup set, the IDs first go through resolveOrganizationID, and the resolved
		// user IDs become the complete new membership.
		int[] resolvedIDs = ids;
		if (resolveGroup) {
			resolvedIDs = ((IBaseUserService) ServiceLookup.getService(11595))
					.resolveOrganizationID(ids);
		}

		assignUsersToGroup(hContext, resolvedIDs, groupID);
	}

	/**
	 * Checking that user must be active
	 * 
	 * @param hContext
	 * @param users
	 * @throws CMAppException
	 */
	private void validationUserIsEnable(IClientContext hContext, int[] users) throws CMAppException {
		IUserService userService = IUserService.INSTANCE;
		StringBuffer usernameList = new StringBuffer();
		for (int i = 0; i < users.length; i++) {
			VOUserInfo userInfo = userService.getUserInfo(users[i]);
			int isEnable = userInfo.getEnabledFlag();
			if (isEnable == 0) {
				if (usernameList.length() > 0) {
					usernameList.append("; ");
				}
				usernameList.append(userInfo.getValue());
			}
		}
		if (usernameList.length() > 0) {
			throw new CMAppException(1078,
					PCMessagesI18N.APCM_INACTIVE_USER_GROUP_ASSIGNMENT, usernameList.toString());
		}
	}

	/**
	 * Remove the specified users from the usergroup.
	 */
	@Override
	public void deleteUsersFromGroup(IClientContext hContext, int[] users, int groupID) throws CMAppException {
		CMObjectID objID = new CMObjectID(11885, groupID);
		if (!hContext.hasPrivilege(9, objID, 12198)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(getCMObjectID(hContext, 11885, groupID));
		for (int i = 0; i < users.length; i++) {
			tInfo.addRefreshLockedObject(getCMObjectID(hContext, 11605, users[i]));
		}
		UserGroupDAO.getInstance().deleteGroupUsers(users, groupID);
	}

	/**
	 * Looks up the object ID for a class and object number through the base class lookup, with
	 * true as the second flag.
	 */
	private CMObjectID getCMObjectID(IClientContext hContext, int classID, int objID) throws CMAppException {
		return super.findObjectByID(hContext, new CMObjectKey(classID, objID), true);
	}

	@Override
	protected boolean canDelete(IClientContext hContext, CMObjectID objID, CMWarning warning, boolean softDelete)
			throws CMAppException {
		validateGroupDelete(hContext, objID, warning);

		return true;
	}

	/**
	 * Returns true when any USER_ASSIGNMENT row has this object ID; the finally block closes the
	 * connection, statement and result set even on the early false return.
	 */
	private boolean isGroupInUse(CMObjectID id) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = SQLHelper.getConnection();
			String sqlStmt = "SELECT OBJECTID FROM USER_ASSIGNMENT WHERE OBJECTID = ?";

			ps = conn.prepareStatement(sqlStmt);
			ps.setInt(1, id.getObjectID());
			rset = ps.executeQuery();
			if (!rset.next())
				return false;
		} catch (SQLException sqe) {
			throw new CMAppException(sqe);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}

		return true;
	}

	@Override
	public void globalReplaceEscalations(IClientContext ctx, int fromUser, int toUser) throws CMAppException {
		try {
			IDName[] ids = UserGroupDAO.getInstance().replaceEscalations(fromUser, toUser);

			if (ids == null)
				return;

			// refresh the objects whose escalations were replaced
			TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();
			for (int i = 0; i < ids.length; i++) {
				tInfo.addRefreshLockedObject(getCMObjectID(ctx, ids[i].getClassID(), ids[i].getID()));
			}
			ctx.processTransactionInfo();
		} catch (SQLException sqe) {
			throw new CMAppException(sqe);
		}
	}

	@Override
	public IDName[] getAllPartners(IClientContext ctx) throws CMAppException {
		return UserGroupDAO.getInstance().getAllPartners();
	}

	@Override
	public IDName[] getPartnerUsers(IClientContext ctx, int partnerID) throws CMAppException {
		CMObjectID ugID = new CMObjectID(11885, partnerID);
		IBaseServerTable userTable = ObjectAgent.getObjectCache(ctx, ugID.getKey()).loadTable(ctx,
				1);
		int count = userTable.getRowCtr();
		IDName[] users = new IDName[count];
		for (int i = 0; i < count; i++) {
			BaseRow row = (BaseRow) userTable.getRowByIndex(i);
			int userID = row.getObjID();
			String fullName = ((IBaseUserService) ServiceLookup.getService(11595))
					.getFullName(userID);
			users[i] = new IDName(userID, fullName, 0, 11605);
		}
		return users;
	}

	/**
	 * Get a list of user IDs, user names of a given group.
	 * 
	 * @param userGorupID
	 *            UserGroup ID.
	 * @return IDName[] Users array.
	 */
	@Override
	public IDName[] getUserGroupUsers(IClientContext ctx, int userGorupID) throws CMAppException {
		return getUserGroupUsers(ctx, userGorupID, false);
	}

	/**
	 * Get a list of user IDs, user names of a given group.
	 * 
	 * @param userGorupID
	 *            UserGroup ID.
	 * @param isFullNameRequired
	 *            is Full Name Required.
	 * @return IDName[] Users array.
	 */
	@Override
	public IDName[] getUserGroupUsers(IClientContext ctx, int userGorupID, boolean isFullNameRequired)
			throws CMAppException {
		CMObjectID ugID = new CMObjectID(11885, userGorupID);
		IBaseServerTable userTable = ObjectAgent.getObjectCache(ctx, ugID.getKey()).loadTable(ctx,
				1);
		int count = userTable.getRowCtr();
		IDName[] users = new IDName[count];
		for (int i = 0; i < count; i++) {
			BaseRow row = (BaseRow) userTable.getRowByIndex(i);
			int userID = row.getObjID();
			VOCellUser voCellUser = (VOCellUser) row.getCellValueByAtt(12198);
			if (isFullNameRequired) {
				String fullName = ((IBaseUserService) ServiceLookup.getService(11595))
						.getFullName(userID);
				users[i] = new IDName(userID, fullName, 0, 11605);
			} else {
				users[i] = new IDName(userID, voCellUser.getLoginID(), 0, 11605);
			}

		}
		return users;
	}

	@Override
	protected boolean doDeleteObject(IClientContext hContext, CMObjectID objectID, CMWarning warningMask,
			boolean softDelete, TransactionInfo tInfo) throws CMAppException {
		if (softDelete) {
			m_groupHistory.appendHistory(hContext, objectID, 11, 0, null, null, null, null,
					tInfo);
			// setting enabledFlag = 0;
			disableGroup(hContext, objectID);
		}

		invalidateCache(hContext);
		invalidateUsers(hContext, objectID); // user privileges are re-evaluated
		return super.doDeleteObject(hContext, objectID, warningMask, softDelete, tInfo);
	}

	/**
	 * Writes attribute 12081 as "0" through super.updateRow, so the name and table routing checks
	 * in this class's updateRow do not apply.
	 */
	private void disableGroup(IClientContext hctx, CMObjectID objId) throws CMAppException {
		int[] attId = { 12081 };
		String[] values = { String.valueOf(0) };

		RequestRow request = new RequestRow(0, new CMWarning(), objId.getObjectID(), attId,
				values);
		super.updateRow(hctx, objId, request);
	}

	/**
	 * Type 2 is the value treated as personal.
	 */
	private boolean isPersonalGroup(CMObjectID objID) throws CMAppException {
		VOUserGroup group = UserGroupDAO.getInstance().getGroupInfo(objID.getObjectID());
		if (group.getType() == 2) {
			return true;
		}
		return false;
	}

	@Override
	protected void doUndeleteObject(IClientContext hContext, CMObjectID objID, CMWarning warningMask,
			TransactionInfo tInfo) throws CMAppException {
		m_groupHistory.appendHistory(hContext, objID, 12, 0, null, null, null, null,
				tInfo);

		UserGroupDAO.getInstance().updateEnabledFlag(new int[] { objID.getObjectID() }, true);
		invalidateCache(hContext);
		invalidateUsers(hContext, objID); // user privileges are re-evaluated
		super.doUndeleteObject(hContext, objID, warningMask, tInfo);
	}

	@Override
	public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID nullID, int action)
			throws CMAppException {
		boolean result = false;
		switch (action) {
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 11:
		case 12:
		case 16:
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
		case 8:
			result = id.isDeleted();
			break;
		case 20:
			// When unsecure files are allowed, action 20 falls through into the action 15 group
			// and becomes true; otherwise the break leaves it false.
			if (!ADPreference.allowUnsecureFile()) {
				break;
			}
		case 15:
		case 17:
		case 18:
		case 19:
		case 23:
			result = true;
			break;
		case 56:
			result = true;
			break;
		default:
			break;
		}
		if (result) {
			return hasPriv(hContext, id, action, 0, 0, 0);
		} else {
			return false;
		}
	}

	@Override
	public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException {
		resetTableDefaultValues(hContext, objID, 0);
		resetTableDefaultValues(hContext, objID, 6);
		resetTableDefaultValues(hContext, objID, 7);

	}

	@Override
	public void saveNewObject(IClientContext hContext, int objID, int objClass, int subClass, String strNumber)
			throws CMAppException {
		((UserGroupDAO) getObjectDAO()).createObject(hContext, objID, objClass, subClass, strNumber);
		invalidateCache(hContext);
	}

	/**
	 * Queues six list caches for refresh, including the user group list and the address book group
	 * list that the listing methods above read.
	 */
	private void invalidateCache(IClientContext hContext) throws CMAppException {
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshList(IBaseListCache.m_LIST_CA_LIST);
		tInfo.addRefreshList(IBaseListCache.m_LIST_CE_LIST);
		tInfo.addRefreshList(IBaseListCache.m_LIST_PA_LIST);
		tInfo.addRefreshList(IBaseListCache.m_LIST_COMP_MGR_LIST);
		tInfo.addRefreshList(IBaseListCache.m_LIST_USERGROUP_LIST);
		tInfo.addRefreshList(IBaseListCache.m_LIST_ADDRBOOK_USERGROUP_LIST);
	}

	/**
	 * Every member of the group is looked up and queued with addRefreshLockedObjectInServer.
	 */
	private void invalidateUsers(IClientContext hContext, CMObjectID objectID) throws CMAppException {
		int[] uids = UserGroupDAO.getInstance().getGroupUsers(hContext, objectID);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		for (int i = 0; i < uids.length; i++) {
			CMObjectID userID = findObjectByID(hContext, new CMObjectKey(11605, uids[i]), true);
			tInfo.addRefreshLockedObjectInServer(userID);
		}
	}

	/**
	 * A missing default value comes back as an empty string rather than null.
	 */
	private String getDefaultValue(IClientContext hContext, CMObjectID objID, int attrID) {
		CMAttInfo att = super.getAttInfo(hContext, objID, attrID);

		String strDefault = att.getDefaultValue();
		if (strDefault == null) {
			strDefault = "";
		}
		return strDefault;
	}

	/**
	 * The second step of de-serialization.
	 */
	@Override
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID groupID, RequestLoadTable request)
			throws CMAppException {
		boolean srvCode = false;
		int tableID = request.getTableID();
		int start = request.getStartAt();
		int range = request.getRange();

		BaseServiceTable pTable = getTable(tableID);
		if (pTable == null) {
			throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
		} else if (tableID >= getTableCtr() && tableID != 999 && tableID != 995) {
			throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
		}

		if (!hasPriv(hContext, groupID, 11, 0, 0, 0)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		} else {
			srvCode = true;
		}
		if (srvCode) {
			if (request.getTableID() == 13) {
				return ActivityHelper.getActivityHelper().loadActivityDiscussionTable(hContext, groupID, request);
			}
			if (request.getTableID() == 14) {
				return ActionItemHelper.loadActionItemTable(hContext, groupID, request);
			}
			if (request.getTableID() == 999) {
				return ActionItemHelper.loadCreateActionItemTable(hContext, groupID, request);
			}
			if (request.getTableID() == 15) {
				return NewsHelper.loadNewsTable(hContext, groupID, request);
			}
			if (request.getTableID() == 995) {
				return NewsHelper.loadCreateNewsTable(hContext, groupID, request);
			}
			// Related-table requests get an assignment key iterator built from the view filter
			// before the component marshals them.
			if (request instanceof RequestLoadRelatedTable) {
				TableFilter tabFilter = ((RequestLoadRelatedTable) request).getTabFilter();
				long[] resolvedFilters = doResoveFiltersForAssignmentsListReport(tabFilter);
				IBaseQueryIterator queryItr = loadAssignmentKeys(hContext, groupID.getKey(), tableID,
						request.getWarningMask(), resolvedFilters[0], resolvedFilters[1]);
				request.setQueryIteror(queryItr);
			} else if (request instanceof RequestLoadRelatedTable) {
				TableFilter tabFilter = ((RequestLoadRelatedTable) request).getTabFilter();
				long[] resolvedFilters = doResoveFiltersForAssignmentsListReport(tabFilter);
				IBaseQueryIterator queryItr = loadAssignmentKeys(hContext, groupID.getKey(), tableID,
						request.getWarningMask(), resolvedFilters[0], resolvedFilters[1]);
				request.setQueryIteror(queryItr);
			}
			int lClass = groupID.getObjClass();
			int thisTableID = request.getTableID();

			IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(hContext, groupID, request);

			// Rows of class 6367 are collected first and removed afterwards, so the removal does
			// not disturb the index scan.
			if (tableID == 3) {
				int rowNum = cTable.getRowCtr();
				List needIgnore = new ArrayList();
				for (int i = 0; i < rowNum; i++) {
					IBaseRow row = cTable.getRowByIndex(i);
					if (row.getObjClass() == 6367) {
						needIgnore.add(row);
					}
				}
				for (int i = 0; i < needIgnore.size(); i++) {
					cTable.removeRow(((IBaseRow) needIgnore.get(i)).getID());
				}
			}

			if (request.getOptions() == 1) {
				buildTableColumnEditInfo(hContext, groupID, cTable, request);
			}

			if (tableID == 10) {
				IBaseUserService iBaseUserService = (IBaseUserService) ServiceLookup
						.getService(11595);

				HashMap<Integer, Integer> enabledUserMap = iBaseUserService.getEnabledUserMap();

				HashMap<Integer, Integer> enabledUserGroupMap = IBaseUserGroupService.INSTANCE
						.getEnabledUserGroupMap();
				// adjust the table to make sure we truly only return enabled
				// users and user group
				for (int i = 0; i < cTable.getRowCtr(); i++) {
					IBaseRow iBaseRow = cTable.getRowByIndex(i);
					VOCellMultiList voCellMultiList = (VOCellMultiList) iBaseRow.getCellValue(2);
					if (voCellMultiList != null) {
						VOCellID[] m_values = voCellMultiList.getValues();

						if (m_values != null && m_values.length > 0) {
							ArrayList<VOCellID> voCellIDs = new ArrayList<VOCellID>();
							for (int j = 0; j < m_values.length; j++) {
								VOCellID voCellID = m_values[j];
								Integer objectID = enabledUserMap.get(voCellID.getID());
								if (objectID != null && objectID.intValue() == 1) {
									voCellIDs.add(voCellID);
								} else {
									objectID = enabledUserGroupMap.get(voCellID.getID());
									if (objectID != null && objectID.intValue() == 1) {
										voCellIDs.add(voCellID);
									}
								}

							}

							m_values = new VOCellID[voCellIDs.size()];
							for (int j = 0; j < voCellIDs.size(); j++) {
								m_values[j] = voCellIDs.get(j);
							}
							voCellMultiList = new VOCellMultiList(m_values);

							iBaseRow.setValue(2, voCellMultiList);
						}
					}
				}
			}
			cTable.setTableWritable(isTableWritable(hContext, groupID, tableID, null, null));
			return (IBaseClientTable) cTable;
		} else {
			return null;
		}
	}

	@Override
	public long[] doResoveFiltersForAssignmentsListReport(TableFilter tabFilter) {
		long[] resolvedFilters = { 3, 0 };
		if (tabFilter == null || tabFilter.getViewID() == 1) {// If table filter
																// is null
																// represents
																// all pending
																// activities
			resolvedFilters[0] = 3;
			resolvedFilters[1] = 0;
		}

		if (tabFilter != null) {
			switch (tabFilter.getViewID()) {
			case 101:
				resolvedFilters[0] = 3;
				resolvedFilters[1] = 0;
				break;
			case 102:
				resolvedFilters[0] = 2;
				resolvedFilters[1] = 0;
				break;
			case 103:
				resolvedFilters[0] = 1;
				resolvedFilters[1] = 0;
				break;
			case 104:
				resolvedFilters[0] = 1;
				resolvedFilters[1] = 1;
				break;
			case 105:
				resolvedFilters[0] = 1;
				resolvedFilters[1] = 2;
				break;
			case 106:
				resolvedFilters[0] = 1;
				resolvedFilters[1] = 3;
				break;
			case 107:
				resolvedFilters[0] = 1;
				resolvedFilters[1] = 4;
				break;
			case 108:
				resolvedFilters[0] = 1;
				resolvedFilters[1] = 5;
				break;
			case 109:
				resolvedFilters[0] = 1;
				resolvedFilters[1] = 6;
				break;
			case 110:
				resolvedFilters[0] = 1;
				resolvedFilters[1] = 7;
				break;
			case 111:
				resolvedFilters[0] = 1;
				resolvedFilters[1] = 8;
				break;
			default:
				resolvedFilters[0] = 3;
				resolvedFilters[1] = 0;
				break;
			}
		}
		return resolvedFilters;
	}

	/*
	 * used for the object-wide operations, such as marshalTable() and
	 * createObject etc.
	 */
	@Override
	public BaseServiceTable getTable(int tableID) {
		switch (tableID) {
		case 0:
			return m_groupRow;
		case 1:
			return m_groupUsers;
		case 2:
			return m_groupEscalation;
		case 3:
			return m_groupShare;
		case 4:
			return m_groupAttachment;
		case 5:
			return m_groupHistory;
		case 6:
			return m_groupP2;
		case 7:
			return m_groupP3;
		case 8:
			return m_groupAssignments;
		case 9:
			return m_groupRelationships;
		case 10:
			return m_funcTeamJobFuncs;
		case 11:
			return m_funcTeamWU;
		case 12:
			return m_groupFunctionalTeam;
		case 13:
			return m_groupDiscussion;
		case 14:
		case 999:
			return m_groupActionItems;
		case 15:
		case 995:
			return m_groupNews;
		default:
			throw new CMDebugException("Unknown Table ID:" + tableID);
		}
	}

	/**
	 * The second step of de-serialization. for single row object
	 */
	@Override
	public IBaseRow getRowByKey(IClientContext ctx, CMObjectID id, int tableID, INodeID key, CMObjectID changeID,
			CMObjectID siteID) throws CMAppException {
		int rowId = ((RowID) key).getRowId();
		CMWarning warning = new CMWarning();
		warning.setAll();
		refreshObject(ctx, id);
		RequestLoadTable requestLoad = new RequestLoadTable(tableID, warning, 0, 0, changeID, siteID, 0);
		List keys = new ArrayList();
		keys.add(key);
		requestLoad.setKeys(keys);
		if (tableID == 11) {
			requestLoad.setFTWUbaseClassId(-1);
		}
		IBaseClientTable ctable = loadTableByKeys(ctx, id, requestLoad);
		return ctable.getRow(rowId);
	}

	/**
	 * load key list for given table and filters.
	 */
	@Override
	public IBaseQueryIterator loadKeys(IClientContext hContext, CMObjectID objId, RequestLoadTable request)
			throws RemoteException, CMAppException {
		int tableID = request.getTableID();
		int cid = objId.getObjClass();
		if (request.getTableID() == 11) {
			hContext.setFTWUBaseClassID(request.getFTWUbaseClassId());
		}
		return super.loadKeys(hContext, objId, request);
	}

	/**
	 * load a list of object tables with given list of keys.
	 */
	@Override
	public IBaseClientTable loadTableByKeys(IClientContext hContext, CMObjectID objID, RequestLoadTable request)
			throws CMAppException {

		int classId = objID.getObjClass();
		if ((classId == 11885 && request.getTableID() == 13)
				|| (classId == 2000017166 && request.getTableID() == 13)) {
			return marshalTable(hContext, objID, request);
		}
		if (request.getTableID() == 11) {
			hContext.setFTWUBaseClassID(request.getFTWUbaseClassId());
		}
		return super.loadTableByKeys(hContext, objID, request);
	}

	public IBaseQueryIterator loadDiscussionKeys(IClientContext hContext, CMObjectID cmObjectId) throws CMAppException {
		// Delegates key loading for the discussion to CommonHelper, passing 1 as its last
		// argument.
		return CommonHelper.getInstance().loadDiscussionKeys(hContext, cmObjectId, 1);
	}

	public IBaseClientTable loadDiscussionTable(IClientContext hContext, CMObjectID cmObjectId,
			RequestLoadTable request) throws CMAppException {
		return CommonHelper.getInstance().loadDiscussionTable(hContext, cmObjectId, request);
	}

	/**
	 * After the helper adds the discussion, history event 655 is written on table 5 and table 5 is
	 * invalidated so the new entry shows on the next load.
	 */
	public IBaseRow addDiscussion(IClientContext hContext, CMObjectID cmObjectId, RequestRow request)
			throws CMAppException {
		IBaseRow row = CommonHelper.getInstance().addDiscussion(hContext, cmObjectId, request);

		UserGroupServiceHistory histTable = (UserGroupServiceHistory) getTable(5);
		histTable.appendDiscHistory(hContext, cmObjectId, request, 655);
		invalidateTable(hContext, cmObjectId, 5);
		return row;
	}

	@Override
	public int deleteDiscussion(IClientContext hContext, CMObjectID cmObjectId, RequestRow request)
			throws CMAppException {
		// Same pattern as adding: history event 656 is written and table 5 is invalidated.
		int count = CommonHelper.getInstance().deleteDiscussion(hContext, cmObjectId, request);
		UserGroupServiceHistory histTable = (UserGroupServiceHistory) getTable(5);
		histTable.appendDiscHistory(hContext, cmObjectId, request, 656);
		invalidateTable(hContext, cmObjectId, 5);
		return count;
	}

	@Override
	public int deleteActionItems(IClientContext hContext, CMObjectID cmObjectId, RequestRow request)
			throws CMAppException {
		// After deleting, the action item flag is recomputed from the action item cache.
		int rowsDeleted = ActionItemHelper.deleteActionItems(hContext, cmObjectId, request);
		updateActionItemFlags(cmObjectId);
		invalidateTable(hContext, cmObjectId, 5);
		return rowsDeleted;
	}

	@Override
	public int deleteNews(IClientContext hContext, CMObjectID cmObjectId, RequestRow request) throws CMAppException {
		// When no news remains for the object and the group is still flagged as having news, flag
		// position 27 is cleared.
		int rowsDeleted = NewsHelper.deleteNews(hContext, cmObjectId, request);
		NewsMgr mgr = NewsMgr.getInstance();
		List newsVOList = mgr.getNews(cmObjectId.getObjectID(), cmObjectId.getObjClass());
		if (newsVOList == null || newsVOList.isEmpty()) {
			UGVO ugVO = UserGroupMgr.getInstance().getUserGroup(cmObjectId);
			if (ugVO.hasNews()) {
				updateObjectFlags(cmObjectId, 27, 0);
			}
		}
		invalidateTable(hContext, cmObjectId, 5);
		return rowsDeleted;
	}

	/**
	 * Invalidate the caches of the user groups.
	 */
	@Override
	public void invalidateCache(IClientContext hContext, int[] userGroups) throws CMAppException {
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		for (int i = 0; i < userGroups.length; i++) {
			CMObjectID userID = findObjectByID(hContext, new CMObjectKey(11885, userGroups[i]), true);
			tInfo.addRefreshLockedObjectInServer(userID);
		}
	}

	/**
	 * Assign roles to usergroups.
	 */
	@Override
	public void assignRoles(IClientContext ctx, int[] userGroupIDs, int[] roles) throws CMAppException {
		// The DAO writes the role links, then every group involved is queued for refresh.
		UserGroupDAO.getInstance().assignRolesToUserGroups(userGroupIDs, roles);
		invalidateCache(ctx, userGroupIDs);
	}

	/**
	 * Assign usergroups to roles.
	 */
	@Override
	public void assignUserGroupsToRole(IClientContext ctx, int roleID, int[] userGroups) throws CMAppException {
		// Same as assignRoles, for one role and many groups.
		UserGroupDAO.getInstance().assignUserGroupsToRole(roleID, userGroups);
		invalidateCache(ctx, userGroups);
	}

	@Override
	public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID dummy1,
			CMObjectID dummy2) throws CMAppException {
		if (!hContext.hasPrivilege(9, id)) {
			return false;
		}

		boolean result = false;

		switch (table) {
		case 0:
		case 2:
		case 3:
		case 4:
		case 6:
		case 7:
		case 9:
		case 10:
			result = true;
			break;
		case 1:
			result = true;
			break;
		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,
			TransactionInfo tInfo) throws CMAppException {
		// Only request PID 56 has an effect, marking related objects of table 0 dirty.
		int pid = request.getPID();

		switch (pid) {
		case 56:
			markRelatedObjectsDirty(hContext, objID, 0, tInfo);
			break;
		default:
			break;
		}
	}

	private void validateGroupDelete(IClientContext hContext, CMObjectID objID, CMWarning warning)
			throws CMAppException {
		int groupId = objID.getObjectID();
		// check whether is used in a workflow
		IDName[] userWFs = ADDAO.getWhereUsedInWorkflows(groupId);
		if (userWFs != null && userWFs.length > 0) {
			StringBuffer buf = new StringBuffer("");
			ADictionary dict = ADictionary.getInstance();
			ADNode critNode, statusNode, wfNode, leafNode;
			int leafNodeId;
			for (int i = 0; i < userWFs.length; i++) {
				leafNodeId = userWFs[i].getID();
				leafNode = ADictionary.findNodeByID(leafNodeId);
				// For a type 109 leaf the chain is leaf, criteria, status and, two levels above
				// the status, the workflow, giving "WF[Crit - Status status]". Other leaves sit
				// directly under the status and give "WF[Status status]".
				if (leafNode.getObjType() == 109) {
					critNode = leafNode.getParentNode();
					statusNode = critNode.getParentNode();

					wfNode = statusNode.getParentNode().getParentNode();
					buf.append(wfNode.getName() + "[" + critNode.getName() + " - " + statusNode.getName() + " status], ");
				} else {
					statusNode = leafNode.getParentNode();
					wfNode = statusNode.getParentNode().getParentNode();
					buf.append(wfNode.getName() + "[" + statusNode.getName() + " status], ");
				}
			}

			// Entries are each followed by ", ", so the final two characters are trimmed before
			// the message is built.
			if (buf.length() > 2) {
				buf.delete(buf.length() - 2, buf.length());
			}

			throw new CMAppException(599,
					PCMessagesI18N.APDM_USER_GROUP_IN_WORKFLOW, buf.toString());

		}

		// check whether is used in esc

		ArrayList esc = UserDAO.getInstance().getEscalationsInvolvingUser(groupId);
		if ((esc != null) && (esc.isEmpty() == false)) {
			StringBuffer errBuf = new StringBuffer();
			Iterator iter = esc.iterator();
			// The IDs of the escalation objects are turned into one ", " joined name string for
			// error 600.
			int groupIds[] = new int[esc.size()];
			CMObjectID objId;
			for (int i = 0; i < esc.size(); i++) {
				objId = (CMObjectID) esc.get(i);
				groupIds[i] = objId.getObjectID();
			}
			errBuf.append(AUser.getUserNameStringByIDs(hContext, groupIds, ", "));
			throw new CMAppException(600, PCMessagesI18N.APDM_USER_GROUP_IN_ESC,
					errBuf.toString());
		}

		// check whether the group is a resource pool
		if (TeamHelper.getTeamHelper().isPoolUsed(groupId)) {
			throw new CMAppException(801, PCMessagesI18N.APDM_USER_GROUP_IN_PROG);
		}

		// check whether the group is used in changes
		// if currently in changes, only warn if unset is checked.
		if (!warning.isSet(629)) {
			String[] changeNum;
			changeNum = getUserGroupReferences(objID.getObjectID());
			if (changeNum.length > 0) {
				String affectedchanges = toCommaSepStr(changeNum);
				throw new CMAppException(629,
						PCMessagesI18N.APDM_USER_GROUP_IN_CHANGE, affectedchanges);
			}
		} else { // unset changes' references first, then delete
			getUserGroupReferences(objID.getObjectID());
			resetUserGroupReferences(objID.getObjectID());
		}
		if (objID.getObjClass() == 2000017166) {
			// loadKeys and loadTableByKeys leave a base class ID on the context, so it is set to
			// -1 to load every row of table 11, then restored on both the throwing path and the
			// normal path.
			int baseClassId = hContext.getFTWUBaseClassID();
			if (baseClassId != -1) { // reset to get all tables
				hContext.setFTWUBaseClassID(-1);
			}
			IBaseServerTable result = getTable(11).loadCachedTable(hContext, objID);
			int rowCount = result.getRowCtr();
			if (rowCount > 0) {
				if (baseClassId != -1) {
					hContext.setFTWUBaseClassID(baseClassId);
				}
				throw new CMAppException(1100, PCMessagesI18N.APDM_FUNCTEAMINUSE);
			}
			if (baseClassId != -1) { // reset FT baseClassID
				hContext.setFTWUBaseClassID(baseClassId);
			}
		}
	}

	@Override
	public int getObjType() {
		return 11976;
	}

	@Override
	public int getTableCtr() {
		// Sixteen tables, IDs 0 to 15; marshalTable uses this as its upper bound, apart from 999
		// and 995.
		return 16;
	}

	@Override
	public int getNameAttID() {
		return 12077;
	}

	@Override
	public final int getClassTypeAttID() {
		return 12079;
	}

	@Override
	public int getDescriptionAttID() {
		return 0;
	}

	@Override
	public int getHistoryTableID() {
		return 5;
	}

	@Override
	public int getFileTableID() {
		return 4;
	}

	@Override
	public BaseServiceTable getFileTable() {
		return getTable(4);
	}

	@Override
	public BaseServiceTable getPageTwoTable() {
		return getTable(6);
	}

	@Override
	public BaseServiceTable getPageThreeTable() {
		return getTable(7);
	}

	@Override
	protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID, int sTableID, int lAttID,
			int attachID, int fileVersion, int page, CMObjectID changeID) throws CMAppException {

		RequestLoadTable request = new RequestLoadTable(sTableID, new CMWarning(), 0, 0, 0);

		IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext, objID, request);
		if (iTable.getRowCtr() == 0)
			return null;

		if (sTableID == 4) {
			return getBannerFileAttributeValue(iTable, lAttID, attachID, fileVersion, page);
		}
		IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
		int attIndex = iTable.findColumn(lAttID);
		VOCell result = row.getCellValue(attIndex);
		if (!row.getCellReadability(attIndex)) {
			return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
		}
		return (result == null) ? null : result.getDisplayString();
	}

	/**
	 * Returns each of the values in the provided string array in a comma
	 * separated string.
	 * 
	 * @param values
	 *            The string array to be converted into a pseudo delimited
	 *            string with commas (,).
	 */
	private String toCommaSepStr(String[] values) {
		if (values == null)
			return "";

		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				strbuf.append(",");

			strbuf.append(values[i]);
		}

		return strbuf.toString();
	}

	/**
	 * Two updates on one connection: the first statement is closed before ps is reused, and
	 * finally closes the connection and the second statement.
	 */
	private void resetUserGroupReferences(int groupId) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = SQLHelper.getConnection();
			ps = con.prepareStatement("UPDATE CHANGE SET ORIGINATOR = NULL WHERE ORIGINATOR = ?");
			ps.setInt(1, groupId);
			ps.executeUpdate();
			BaseSQLHelper.close(null, ps, null);

			ps = con.prepareStatement("UPDATE CHANGE SET OWNER = NULL WHERE OWNER = ?");
			ps.setInt(1, groupId);
			ps.executeUpdate();
		} catch (SQLException sqe) {
			throw new CMAppException(sqe);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
		}
	}

	/**
	 * Collects the distinct change numbers of changes with a signoff row whose user_assigned
	 * equals the group ID.
	 */
	private String[] getUserGroupReferences(int groupId) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringArray arr = new StringArray();

		try {
			con = SQLHelper.getConnection();
			String sqlStmt = "SELECT Distinct change_number FROM change, signoff WHERE user_assigned = ? AND change.id = signoff.change_id";
			ps = con.prepareStatement(sqlStmt);
			ps.setInt(1, groupId);
			rset = ps.executeQuery();
			while (rset.next()) {
				arr.add(rset.getString(1));
			}
			return arr.toArray();
		} catch (SQLException sqe) {
			throw new CMAppException(sqe);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
		}
	}

	@Override
	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue,
			boolean logAlways, TransactionInfo tInfo) throws CMAppException {
		if (oldValue == null) {
			oldValue = "";
		}
		if (newValue == null) {
			newValue = "";
		}
		// don't fire history when there is no change in value
		if (oldValue.equals(newValue)) {
			return 0;
		}

		CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
		if (att == null) {
			att = AgAdminData.getClassAttribute(hContext, id.getSubClass(), attID);
		}

		if (att == null) {
			return 0;
		}
		m_groupHistory.appendHistory(hContext, id, 5, attID, oldValue, newValue, null, null,
				tInfo);
		return 1;

	}

	@Override
	protected boolean doHardDeleteObject(IClientContext hContext, CMObjectID objID, Connection conn)
			throws CMAppException {
		DebugUtil.debug("***Do Hard Delete Of User Group");
		DebugUtil.debug("***Using Java Code");
		boolean ret = true;
		try {
			ret = ((UserGroupDAO) getObjectDAO()).hardDeleteObject(hContext, objID.getObjectID(), objID.getObjClass());
			return ret;
		} catch (CMAppException e) {
			throw new CMAppException(e);
		}
	}

	/**
	 * This method returns the ActivityQueryIterator which iterates over list of
	 * TeamVO object keys assigned to user
	 */
	@Override
	public IBaseQueryIterator loadAssignmentKeys(IClientContext hContext, CMObjectKey key, int tableId,
			CMWarning warning, long assignmentFilter, long dueFilter) throws CMAppException {
		ActivityQueryIterator queryIter = null;
		TeamKey teamKey = null;
		try {
			List teamVOList = getMyAssignedKeys(hContext, key.getObjID(), warning, assignmentFilter, dueFilter);
			List keys = new ArrayList(teamVOList.size());
			for (int i = 0; i < teamVOList.size(); i++) {
				TeamVO teamVO = (TeamVO) teamVOList.get(i);
				teamKey = new TeamKey(teamVO.getActivityId(), teamVO.getUserId(), teamVO.getType());
				keys.add(teamKey);
			}
			queryIter = new ActivityQueryIterator(keys, hContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return queryIter;
	}

	/**
	 * This method returns a List of TeamVO objects for given userGroup id
	 * 
	 * @param ctx
	 * @param userGroupId
	 * @param warning
	 * @param assignFilter
	 * @param dueFilter
	 * @return List of TeamVO
	 * @throws CMAppException
	 */
	private List getMyAssignedKeys(IClientContext ctx, int userGroupId, CMWarning warning, long assignFilter,
			long dueFilter) throws CMAppException {

		int users[] = BaseUserDAO.getInstance().retrieveUserIDs(new int[] { userGroupId }, "");
		TeamHelper teamHelper = TeamHelper.getTeamHelper();
		return teamHelper.getMyAssignedActivities(userGroupId, users, assignFilter, dueFilter);
	}

	/**
	 * This method returns the selection list for 'Pending' filter
	 * 
	 * @param ctx
	 * @return IDName[] - Pending filter selection list
	 * @throws CMAppException
	 */
	@Override
	public IDName[] getPendingFilterList(IClientContext ctx) throws CMAppException {
		// Delegates to the assignments component.
		return m_groupAssignments.getPendingFilterList(ctx);

	}

	/**
	 * This method returns the selection list for 'Assignments Due' filter
	 * 
	 * @param ctx
	 * @return IDName[] - Assignments Due filter selection list
	 * @throws CMAppException
	 */
	@Override
	public IDName[] getAssignmentsDueFilterList(IClientContext ctx) throws CMAppException {
		return m_groupAssignments.getAssignmentsDueFilterList(ctx);
	}

	@Override
	protected boolean[] buildColumnEditInfo(IClientContext hContext, CMObjectID objID, IBaseServerTable table,
			int[] attrIDs, RequestLoadTable request) throws CMAppException {
		// override so that we can have extra functionality for group
		int tableId = table.getTableID();
		int len = attrIDs == null ? 0 : attrIDs.length;
		boolean[] modifyList = new boolean[len];
		CMObject object = new CMObject(hContext, objID, request.getSiteID());
		boolean isLDAPGroup = isLDAPGroup(hContext, objID);

		for (int i = 0; i < len; i++) {
			int attID = attrIDs[i];
			if (objID.isDeleted()) { // Even check priv, cannot modify a deleted
										// group
				modifyList[i] = false;
			} else if (attID == 3121) {
				modifyList[i] = false;
			} else if (attID == 6039) {
				canModifyFolderDescAttr(hContext, table, objID, attID);
				modifyList[i] = canModify(hContext, object, attID);
			} else if (attID == 18077) {
				modifyList[i] = false;
			} else if (isLDAPGroup && isLDAPAttribute(hContext, objID, tableId, attID)) {
				modifyList[i] = false;
			} else {
				modifyList[i] = canModify(hContext, object, attID);
			}
		}
		return modifyList;
	}

	/**
	 * Judge whether the attribute is mapped from LDAP.
	 * 
	 * @param hContext
	 * @param objID
	 * @param tableId
	 * @param attID
	 * @return
	 * @throws CMAppException
	 */
	private boolean isLDAPAttribute(IClientContext hContext, CMObjectID objID, int tableId, int attID)
			throws CMAppException {
		if (tableId == 0) {
			switch (attID) {
			case 12077:
			case 12079:
			case 12080:
				return true;
			default:
				return false;
			}
		}

		if (tableId == 6) {
			VOUserGroup voGroup = UserGroupDAO.getInstance().getGroupInfo(objID.getObjectID());
			String repositoryID = voGroup == null ? "" : voGroup.getRepositoryID();
			int[] groupAttrIds = DirServiceFactory.getServiceByID(repositoryID).getGroupAttrIds();
			for (int i = 0; i < groupAttrIds.length; i++) {
				if (attID == groupAttrIds[i]) {
					return true;
				}
			}
			return false;

		}

		return false;
	}

	@Override
	public boolean isLDAPGroup(IClientContext hContext, CMObjectID objID) throws CMAppException {
		return ((VOTableCoverPage) getTable(0).loadCachedTable(hContext, objID)).getFlags()
				.get(7);
	}

	/**
	 * True only when the group is in the address book list cache and the context passes privilege
	 * 23 on its discover object; a CMAppException at any step gives false.
	 */
	public static boolean isDiscoverable(IClientContext ctx, int ugID) {
		VOUserGroup[] groups = new VOUserGroup[0];
		try {
			ListCache groupCache = (ListCache) ObjectAgent.getObjectCache(ctx,
					IBaseListCache.m_LIST_ADDRBOOK_USERGROUP_LIST.getKey());
			groups = (VOUserGroup[]) groupCache.getList();
		} catch (CMAppException e) {
			return false;
		}
		if (groups == null)
			return false;
		for (int i = 0; i < groups.length; i++) {
			if (ugID == groups[i].getID()) {
				try {
					return ctx.hasPrivilege(23, groups[i].getDiscoverObj());
				} catch (CMAppException e) {
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public VOUserGroup[] getAllDeletedGroups() throws CMAppException {
		return UserGroupDAO.getInstance().retrieveAllDeletedGroups();
	}

	@Override
	public CMObjectID createGroupWithMaxUsers(IClientContext hContext, int subClass, String name, int[] attrIDs,
			String[] values) throws CMAppException {
		Object[] subClasses = ADPriv.getPrivilegedSubclasses(hContext, 3, 11885);
		if ((subClasses != null) && (subClasses.length != 0)) {
			for (int i = 0; (attrIDs != null) && (i < attrIDs.length); i++) {
				if (attrIDs[i] == 12080) {
					if (values[i].equals("1")) {
						PrivMask privMask = (PrivMask) hContext.getPrivMask();
						BitSet adminPrivBitSet = privMask.getAdminPrivBitSet();
						if (!adminPrivBitSet.get(14)) {
							throw new CMAppException(407,
									PCMessagesI18N.APDM_NOPRIV);
						}
					}
				}
			}
			CMObjectID obj = createObjectByNumber(hContext, subClass, name);
			// by default, personal and enabled.
			int owner = hContext.getUserID();
			int globalPersonal = 2;
			int enabled = 1;
			int maxUser = 0;
			int resourcePool = 0;

			if (attrIDs != null) {
				for (int i = 0; i < attrIDs.length; i++) {
					// Values are parsed with Integer.parseInt, so {12641} with {"50"} gives
					// maxUser 50; a non-numeric value throws NumberFormatException and any other
					// attribute ID throws RuntimeException.
					switch (attrIDs[i]) {
					case 12080:
						globalPersonal = Integer.parseInt(values[i]);
						break;
					case 12081:
						enabled = Integer.parseInt(values[i]);
						break;
					case 12641:
						maxUser = Integer.parseInt(values[i]);
						break;
					case 13278:
						owner = Integer.parseInt(values[i]);
						break;
					case 18814:
						resourcePool = Integer.parseInt(values[i]);
						break;
					default:
						throw new RuntimeException("You pass the attributes which are not supported now");
					}
				}
			}
			UserGroupDAO.getInstance().setPrimaryAttributesOfGroup(obj.getObjectID(), owner, globalPersonal, enabled,
					maxUser, resourcePool);

			resetDefaultValues(hContext, obj);

			invalidateCache(hContext);
			return findObjectByID(hContext, obj.getKey(), false);
		}
		throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
	}

	@Override
	public VOUserGroup[] getFilteredUserGroups(IClientContext ctx, int attrID, int rOp, String value, boolean isGlobal,
			boolean byOwner) throws CMAppException {
		// Owner -1 is passed when results are not limited to the caller's groups.
		int owner = -1;
		if (byOwner) {
			owner = ctx.getUserID();
		}
		return UserGroupDAO.getInstance().getFilteredUserGroups(attrID, rOp, value, isGlobal, owner);
	}

	@Override
	protected void customValidation(IClientContext context, CMObjectID objectID, IRequest request)
			throws CMAppException {
		RequestRow requestRow = (RequestRow) request;
		int[] attIds = requestRow.getDirtyAttrIDs();
		if (attIds == null) {
			return;
		}
		String dirtyValues[] = requestRow.getDirtyValues();
		CMWarning warning = ((RequestRow) request).getWarningMask();
		for (int i = 0; i < attIds.length; i++) {
			int attId = attIds[i];
			if (attId == 12641) {
				// max users must be a valid integer
				try {
					int maxUser = 0;
					if (dirtyValues[i] != null) {
						String maxUserValue = dirtyValues[i];
						if (maxUserValue.endsWith(".0")) {
							maxUserValue = maxUserValue.substring(0, maxUserValue.length() - 2);
						}
						maxUser = Integer.parseInt(maxUserValue);
					}
				} catch (Exception e) {
					throw new CMAppException(253,
							PCMessagesI18N.APDM_INVALIDINTEGER, dirtyValues[i]);
				}
			}
			if (attId == 12081) {
				// If the usergroup is involved in an active functional team,
				// warn before disabling it.
				VOCell value = getAttrCellValue(context, objectID, attId);
				String oldValue = value.getValueString();
				// Only a move away from the current value "1" counts; setting the same value or
				// re-enabling is not checked.
				if (oldValue.equalsIgnoreCase("1") && !dirtyValues[i].equals(oldValue)) {
					if (ADDAO.isUserUGInUsedActiveFunctionalTeam(objectID.getObjectID()) && !warning.isSet(20350)) {
						CMAppException cme = new CMAppException(20350,
								PCMessagesI18N.APDM_USER_UG_USED_IN_ACTIVE_FUNCTIONALTEAM);
						cme.setAttInfo(12081);
						cme.setOptions(context);
						throw cme;
					}
				}
			}

			if ((attId == 8839 || attId == 12080)
					&& (attId != 12080 || !dirtyValues[i].equals(String.valueOf(1)))) {
				ADDAO.checkUsedByWFStatus(objectID.getObjectID(), attId, dirtyValues);
			}
		}
	}

	@Override
	public List getDeletableACEs(List objIDs, int userID) throws CMAppException {
		List deletableObjIds = new ArrayList(objIDs.size());
		List cmObjIDs = new ArrayList(objIDs.size());

		for (int i = 0; i < objIDs.size(); i++) {

			int objClass = ((CMObjectID) objIDs.get(i)).getObjClass();
			if ((objClass == 18022) || (objClass == 18387)) {
				cmObjIDs.add(objIDs.get(i));
			} else {
				deletableObjIds.add(objIDs.get(i));
			}
		}
		IActivityService service = IActivityService.INSTANCE;
		try {
			deletableObjIds.addAll(service.getDeletableACEs(cmObjIDs, userID));
			return deletableObjIds;
		} catch (CMAppException e) {
			String userDisplayName = IBaseUserGroupService.INSTANCE.getGroupName(userID);
			throw new CMAppException(110014, PEMessagesI18N.USER_ACL_TEAM,
					userDisplayName);
		}
	}

	@Override
	public int getRevAttID() {
		return -1;
	}

	@Override
	public int getStatusLCPAttID() {
		return -1;
	}

	/**
	 * This method is used to assign users to an Activity/Task
	 */
	@Override
	public void assignUsersToTask(IClientContext context, int groupID, int rowID,
			HashMap<java.lang.Long, java.lang.Double> resPercentageMap, int ownerId) throws CMAppException {
		CMObjectID objID = findObjectByID(context, new CMObjectKey(11885, groupID), false);
		CMObject object = new CMObject(context, objID);
		if (!canModify(context, object, 18798)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

		}
		m_groupAssignments.assignUsersToTask(context, groupID, rowID, resPercentageMap, ownerId);
	}

	/**
	 * This method is used to assign user to multiple activities
	 */
	@Override
	public void assignUserToMultipleTasks(IClientContext context, int groupID, int[] rowIDs, int userID)
			throws CMAppException, BatchException {
		// Same rights check as assignUsersToTask, then delegates for several rows at once.
		CMObjectID objID = findObjectByID(context, new CMObjectKey(11885, groupID), false);
		CMObject object = new CMObject(context, objID);
		if (!canModify(context, object, 18798)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

		}
		m_groupAssignments.assignUserToMultipleTasks(context, groupID, rowIDs, userID);

	}

	@Override
	protected String getExportObjectCustSQL() throws CMAppException {
		return "NAME,DESCRIPTION,FLAGS,NULL,NULL,ENABLED FROM USER_GROUP";
	}

	@Override
	protected int[] getExportVOAttrIds() {
		return new int[] { 12077, 12078, 12079 };
	}

	@Override
	public int getRelationshipsTableID() {
		return 9;
	}

	/**
	 * Attributes of the preview cover page table.
	 */
	private IntArray getUserGroupAttributes() {
		IntArray attArray = new IntArray();
		attArray.add(12077);
		attArray.add(12079);
		attArray.add(12078);
		attArray.add(12081);
		attArray.add(18814);
		attArray.add(13278);
		return attArray;
	}

	/**
	 * Attribute of the preview users table for class 11885.
	 */
	private IntArray getUserAttributes() {
		IntArray attArray = new IntArray();
		attArray.add(12198);
		return attArray;
	}

	/** override the method to support relationships table */
	@Override
	public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId)
			throws CMAppException {

		ArrayList IBaseClientList = new ArrayList(5);
		PreviewVO pVO = new PreviewVO();

		IBaseClientTable coverPageTable = getPreviewTable(hContext, cmObjectID,
				0, null, null, getUserGroupAttributes(), null);
		IBaseClientTable usersTable = null;
		if (cmObjectID.getObjClass() == 11885) {
			usersTable = getPreviewTable(hContext, cmObjectID, 1,
					null, null, getUserAttributes(), null);
		} else {
			IntArray attArray = new IntArray();
			attArray.add(2000017205);
			attArray.add(2000017206);
			attArray.add(2000017207);
			usersTable = getPreviewTable(hContext, cmObjectID, 10, null,
					null, attArray, null);
		}

		IBaseClientTable attachmentTable = getPreviewTable(hContext, cmObjectID,
				4, null, null, getBusineessObjAttachAttributes(), null);
		int i = 0;
		if (coverPageTable != null) {
			IBaseClientList.add(i++, coverPageTable);
		}
		if (usersTable != null) {
			IBaseClientList.add(i++, usersTable);
		}
		if (attachmentTable != null) {
			IBaseClientList.add(i++, attachmentTable);
		}
		pVO.setIBaseClientList(IBaseClientList);

		RelationshipsRule relationshipsRule = new RelationshipsRule();
		try {
			VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
			pVO.setVOCellRule(ruleInfo);
			if (ruleInfo != null && ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null) {
				relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(),
						ruleInfo.getEffObj().getKey());
			}
			pVO.setRelationshipRule(relationshipsRule);
		} catch (CMAppException ee) {
			if (ee.getErrorID() == 407) {
				pVO.setReadRule(false);
			} else {
				pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
			}
		}
		return pVO;
	}

	@Override
	public String getStatusName(IClientContext hContext, CMObjectID cmObjID, int statusID) throws CMAppException {
		// Resolves the status name from list 7117.
		return ListFactory.getList(7117).getListItemValueByID(statusID);
	}

	/**
	 * This method is used to add a new row to user group table
	 */
	@Override
	public IBaseRow appendUpdateRow(IClientContext ctx, CMObjectID objID, RequestRow request) throws CMAppException {
		int tableID = request.getTableID();
		IBaseRow row = null;
		switch (tableID) {
		case 1:
			// Wraps the single user ID in an array so the same inactive-user check as bulk
			// assignment can be used.
			final IntArray tempUsers = new IntArray();
			tempUsers.add(request.getRowObjectID().getObjectID());
			validationUserIsEnable(ctx, tempUsers.toArray());
			int user = request.getRowObjectID().getObjectID();
			int groupID = objID.getObjectID();
			IUserService userService = IUserService.INSTANCE;
			String userName = com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(user);
			checkAssignPriv(ctx, objID);
			UserGroupDAO ugDAO = UserGroupDAO.getInstance();

			int[] users = ugDAO.getGroupUsers(ctx, objID);
			if (AgileUtil.contains(user, users)) {
				throw new CMAppException(112, PCMessagesI18N.APDM_DUPLICATENAME);
			}
			ugDAO.validateNumUsers(groupID, 1);
			TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();
			tInfo.addRefreshLockedObject(objID);
			tInfo.addRefreshLockedObject(getCMObjectID(ctx, 11605, user));
			UserDAO.getInstance().createUserAssignment(groupID, 11885, user);
			m_groupHistory.appendHistory(ctx, new CMObjectID(11885, groupID),
					48, 0, null, userName, null, null,
					tInfo);
			IUserService.INSTANCE.logUserUGHistory(ctx, new CMObjectID(11605, user),
					136, com.jalvono.pc.cmserver.base.UserHelper.getUserNameByID(groupID), tInfo);
			refreshObject(ctx, objID);
			IBaseServerTable table = getTable(tableID).loadCachedTable(ctx, objID);
			// After refreshObject the cached table includes the new assignment, so the first row
			// for the user is the one just added.
			return table.getRowsByObjID(user)[0];
		case 13:
			return addDiscussion(ctx, objID, request);
		case 14:
			row = ActionItemHelper.insertActionItem(ctx, objID, request);
			if (row != null) {
				UGVO ugVO = UserGroupMgr.getInstance().getUserGroup(objID);
				if (ugVO != null && !ugVO.hasActionItem()) {
					int classId = objID.getObjClass();
					Long actionItemId = new Long(row.getID());
					ActionItemMgr actionMgr = ActionItemMgr.getInstance();
					ActionItemVO actItemVO = actionMgr.getActionItem(classId, actionItemId, 1);
					// The action item flag (position 15) is set only when the group lacks it and
					// the new item's status is neither 2 nor 3; event 11 is then published to
					// subscribers.
					if (actItemVO != null && actItemVO.getStatus() != 2
							&& actItemVO.getStatus() != 3) {
						updateObjectFlags(objID, 15, 1);
					}
				}
				handleSubscriptionsAsPublisher(ctx, objID, new SubscriptionEvent(11, -1));
			}
			invalidateTable(ctx, objID, 5);
			return row;
		case 15:
			row = NewsHelper.insertNews(ctx, objID, request);
			if (row != null) {
				UGVO ugVO = UserGroupMgr.getInstance().getUserGroup(objID);
				// The news flag (position 27) is set when missing, and event 10 is published.
				if (ugVO != null && !ugVO.hasNews()) {
					updateObjectFlags(objID, 27, 1);
				}
				handleSubscriptionsAsPublisher(ctx, objID, new SubscriptionEvent(10, -1));
			}
			invalidateTable(ctx, objID, 5);
			return row;
		default:
			return super.appendUpdateRow(ctx, objID, request);
		}
	}

	@Override
	public IDName[] resolveJobFunction(IClientContext hContext, CMObjectID ftID, int jobFuncID) throws CMAppException {
		return m_funcTeamJobFuncs.resolveJobFunction(hContext, ftID, jobFuncID);
	}

	@Override
	public IDName[] resolveAllUsersFromFuncTeam(IClientContext hContext, CMObjectID ftID) throws CMAppException {
		return m_funcTeamJobFuncs.getAllUsers(hContext, ftID);
	}

	/**
	 * This method is used to delete a row
	 */
	@Override
	public int deleteRow(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException {
		int tableID = request.getTableID();
		int rowsDeleted = 0;

		switch (tableID) {
		case 13:
			rowsDeleted = deleteDiscussion(hContext, objID, request);
			break;
		case 14:
			rowsDeleted = deleteActionItems(hContext, objID, request);
			break;
		case 15:
			rowsDeleted = deleteNews(hContext, objID, request);
			break;
		default:
			return super.deleteRow(hContext, objID, request);
		}
		return rowsDeleted;
	}

	@Override
	public IBaseRow updateRow(IClientContext hContext, CMObjectID cmObjectId, RequestRow request) throws CMAppException {
		return updateRow(hContext, cmObjectId, request, false);
	}

	/**
	 * This method is used to update a row.
	 * 
	 * @param request
	 * @param fromInbox
	 *            Differentiates updates from Inbox and user group cards
	 */
	public IBaseRow updateRow(IClientContext hContext, CMObjectID cmObjectId, RequestRow request, boolean fromInbox)
			throws CMAppException {
		int[] attIDs = request.getDirtyAttrIDs();
		String[] attValues = request.getDirtyValues();
		if (attIDs != null) {
			for (int i = 0; i < attIDs.length; i++) {
				int attrId = attIDs[i];
				switch (attrId) {
				case 12077:
					if (attValues[i].indexOf(";") != -1) {
						throw new CMAppException(20123,
								PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
					}
					break;
				default:
					break;
				}
			}
		}
		if (request instanceof RequestRO && ((RequestRO) request).getTableID() == getRelationshipsTableID()) {
			return updateRelatedObjectForRelationships(hContext, cmObjectId, (RequestRO) request);
		}

		int tableID = request.getTableID();
		IBaseRow row = null;
		switch (tableID) {
		case 14:
			row = ActionItemHelper.updateActionItem(hContext, cmObjectId, request);
			updateActionItemFlags(cmObjectId);
			ObjectAgent.invalidateTable(cmObjectId, 5);
			break;
		case 15:
			row = NewsHelper.updateNews(hContext, cmObjectId, request);
			invalidateTable(hContext, cmObjectId, 5);
			break;
		default:
			return super.updateRow(hContext, cmObjectId, request);
		}
		return row;
	}

	/**
	 * Set ActionItem flag.
	 */
	public void updateActionItemFlags(CMObjectID cmObjectId) throws CMAppException {
		ActionItemCache actionItemCache = (ActionItemCache) CacheManager.getInstance()
				.getCache(9);
		List actionItemsVOList = null;
		if (actionItemCache != null) {

			actionItemsVOList = actionItemCache.getAll(new Long(cmObjectId.getObjClass()),
					new Long(cmObjectId.getObjectID()));
			if (actionItemsVOList == null || actionItemsVOList.size() == 0) {
				updateObjectFlags(cmObjectId, 15, 0);
			} else {
				updateObjectFlags(cmObjectId, 15, 1);
			}
		}
	}

	@Override
	public IBaseClientTable getTableByRowID(IClientContext hContext, CMObjectID cmObjectId, long rowId,
			RequestLoadTable request) throws CMAppException {
		IBaseClientTable table = null;
		int tableID = request.getTableID();
		switch (tableID) {
		case 14:
			table = ActionItemHelper.getTableByRowID(hContext, cmObjectId, rowId, request);
			break;
		case 15:
			table = NewsHelper.getTableByRowID(hContext, cmObjectId, rowId, request);
			break;
		default:
			break;
		}
		return table;
	}

	@Override
	public String[] getAttrValues(IClientContext hContext, CMObjectID id, int[] attrIDs) throws CMAppException {
		if (attrIDs == null || attrIDs.length == 0) {
			return null;
		}
		String[] values = new String[attrIDs.length];
		for (int count = 0; count < values.length; count++) {
			int tableId = AgAdminData.getTableId(id, attrIDs[count]);
			IBaseServerTable pTable = null;
			if (tableId == 15) {
				pTable = NewsHelper.loadNewsServerTable(hContext, id);
			} else {
				pTable = getTable(tableId).loadCachedTable(hContext, id);
			}
			if (pTable != null) {
				VOCell cell = pTable.getCellValueByAtt(attrIDs[count], 0);
				if (cell == null) {
					values[count] = "";
				} else {
					values[count] = cell.getValueString();
				}
			}
		}
		return values;
	}

	@Override
	public boolean needSaveAs(int tableID) {
		switch (tableID) {
		case 11:
			return false;
		default:
			return true;
		}
	}

	@Override
	public IDName[] getUserGroupUsersWithJF(IClientContext ctx, int userGorupID, int jobFunctionID)
			throws CMAppException {
		IUserService usersvc = IUserService.INSTANCE;
		int[] userIds = ((IBaseUserService) ServiceLookup.getService(11595))
				.resolveOrganizationID(new int[] { userGorupID }, "");
		VOUserInfo[] users = ((IBaseUserService) ServiceLookup.getService(11595))
				.getUserProfiles(userIds);

		ListCacheManager cacheMgr = ListCacheManager.getInstance();
		UserListCache userListCache = (UserListCache) cacheMgr.getCache(305);

		ArrayList usersWithJF = new ArrayList();
		if ((users != null) && (users.length > 0)) {
			for (int k = 0; k < users.length; k++) {
				int[] jfList = users[k].getJobFunction();
				if (jfList != null) {
					for (int idx = 0; idx < jfList.length; idx++) {
						if (jfList[idx] == jobFunctionID) {
							usersWithJF.add(new IDName(users[k].getID(), users[k].getLoginID(), 0, 11605));
							break;
						}
					}
				}
			}
		}
		return (IDName[]) usersWithJF.toArray(new IDName[usersWithJF.size()]);
	}

	@Override
	public void updateObjectFlags(CMObjectID objID, int position, int bValue) throws CMAppException {
		UserGroupMgr mgr = UserGroupMgr.getInstance();
		mgr.updateObjectFlags(mgr.getUserGroup(objID), position, bValue);
	}
}
