/*
 * Serves a user group's assignments table. It loads the assignments of the group's users, attaches
 * the filter, user and status choice lists, and reassigns tasks for one row or for many rows.
 * marshalTable takes paging and filter values from the request and fetches assignments through
 * getMyAssignedKeys. A TeamBuilder then builds the table, and the pool users from getPoolUsers and
 * the merged statuses from getAssignmentsPossibleStatuses are attached as additional values. The
 * two assign methods look up each row's team key and call the remote Activity bean. Type 1 rows
 * are given resources with assignResource; other rows have their user replaced through
 * replaceResourcesFromPool. The generic insert, update, save-as and delete hooks return false or
 * an empty row and do no work.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.StringIDName;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.QueryRelop;
import com.jalvono.common.client.value.TableFilter;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRelationships;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUserDAO;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.request.RequestLoadRelatedTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.program.builder.BuilderManager;
import com.jalvono.program.builder.TeamBuilder;
import com.jalvono.program.helper.TeamHelper;
import com.jalvono.program.manager.ActivityMgr;
import com.jalvono.program.manager.TeamMgr;
import com.jalvono.program.persistence.TeamKey;
import com.jalvono.program.remote.Activity;
import com.jalvono.program.service.IActivityService;
import com.jalvono.program.util.PECMObjectID;
import com.jalvono.program.valueobject.ActivityVO;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PEMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntArrayList;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.collections.ILongArrayList;
import com.jalvono.util.collections.ILongIntHashMap;
import com.jalvono.util.collections.ILongObjectHashMap;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.exception.LocalizedMessage;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reached through one lazily created static instance; the class has no instance fields, so callers
 * share no per-request state through it.
 */
class UserGroupServiceAssignments extends BaseServiceTable {
	private static UserGroupServiceAssignments mInstance;

	public static UserGroupServiceAssignments getInstance() {
		if (mInstance == null)
			mInstance = new UserGroupServiceAssignments();
		return mInstance;
	}

	@Override
	public int getTableID() {
		// Identifies this table among the group's service tables; the attachment and escalation
		// tables of the group use 4 and 2.
		return 1;
	}

	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {
		// Returning false performs no insert here; assignment changes are made by
		// assignUsersToTask and assignUserToMultipleTasks.
		return false;
	}

	@Override
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {
		return false;
	}

	@Override
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo info) throws CMAppException {
		return false;
	}

	@Override
	public BaseRow deleteRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo tInfo) throws CMAppException {
		// Returns an empty row without deleting anything.
		return new BaseRow();
	}

	@Override
	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestSaveAs request, TransactionInfo info)
			throws CMAppException {
		return false;
	}

	@Override
	public IBaseClientTable marshalTable(IClientContext hContext,
			CMObjectID cmObjectId, RequestLoadTable request)
			throws CMAppException {

		TeamMgr editMgr = TeamMgr.getInstance();
		List teamVOList = null;
		Map attfilterValuesMap = new HashMap();
		IBaseQueryIterator queryIter = request.getQueryIteror();
		List keys = null;
		int startAt = request.getStartAt();
		int range = request.getRange();
		// Related-table loads ignore the requested window and take every row, starting at 0 with a
		// range equal to the iterator's total count.
		if (request instanceof RequestLoadRelatedTable) {
			startAt = 0;
			if (queryIter != null) {
				range = queryIter.getTotalCount();
			}
		} else {
			if (queryIter != null) {
				// A range of 0 is widened to the iterator's total count before the batch keys are
				// read.
				if (range == 0) {
					range = queryIter.getTotalCount();
				}
				keys = queryIter.getBatchKeys(startAt, startAt + range);
			}
		}

		long[] resolvedFilters = null;
		// Only related-table requests carry a tab filter; its resolved array gives the assignment
		// filter at index 0 and the due filter at index 1.
		if (request instanceof RequestLoadRelatedTable) {
			TableFilter tabFilter = ((RequestLoadRelatedTable) request)
					.getTabFilter();
			resolvedFilters = IUserGroupService.INSTANCE
					.doResoveFiltersForAssignmentsListReport(tabFilter);
		}

		// Without resolved filters the assignment filter defaults to 3, the SHOWALL id of
		// getPendingFilterList, and the due filter to 0, the ALL id of
		// getAssignmentsDueFilterList.
		long assignFilter = (resolvedFilters != null) ? resolvedFilters[0]
				: 3L;
		long dueFilter = (resolvedFilters != null) ? resolvedFilters[1] : 0;

		// cmObjectId names the user group, so this value is the group id, the same value later
		// read as groupId.
		int userId = cmObjectId.getObjectID();

		/*
		 * Query all assignments of the users in this group
		 */
		teamVOList = getMyAssignedKeys(userId, assignFilter, dueFilter);
		// The builder returned here must be a TeamBuilder, or the cast throws ClassCastException.
		TeamBuilder teamBuilder = (TeamBuilder) BuilderManager.getInstance()
				.getBuilder(16);
		// Construct the main table
		IBaseClientTable table = teamBuilder.constructMyAssignmentsTable(
				hContext, teamVOList, cmObjectId, request);
		VOTableColumnInfo cInfo = table.getColumnInfo();
		IntArray clientVisibleAttrs = AgAdminData.getClassTableVisibleAttList(
				hContext, cmObjectId.getObjClass(), request.getTableID());
		/*
		 * Populate the possible ops and filters
		 */
		QueryRelop[] ops = BaseServiceRelationships.getPossibleOperators(
				hContext, clientVisibleAttrs != null ? clientVisibleAttrs
						.toArray() : null, cmObjectId.getObjClass());
		// The returned array holds the operators at index 0 and the filter names at index 1, which
		// the two casts below rely on.
		Object[] possibleOpsAndFilters = BaseUtil.getPossibleOpsAndFilters(
				hContext, ops, cmObjectId, cInfo);
		cInfo.setPossibleOps((QueryRelop[]) possibleOpsAndFilters[0]);
		cInfo.setPossibleFilters((IDName[]) possibleOpsAndFilters[1]);
		/*
		 * Add all the resources for the specified usergroup object. User
		 * id passed is the usergroup id.
		 */
		int groupId = cmObjectId.getObjectID();
		// Slot 0 holds the pool users followed by the pending entry; slot 1 holds the merged
		// statuses, and stays null when the request has no query iterator.
		Object[] values = new Object[2];
		values[0] = getPoolUsers(hContext, groupId);

		if (queryIter != null) {
			values[1] = getAssignmentsPossibleStatuses(queryIter);
		}

		((VOTable) table).setAdditionalValues(values);

		return table;
	}

	/**
	 * Reads the ids of every user in the group, then asks TeamHelper for their assignments under
	 * the given assignment and due filters, passing the group id as well.
	 */
	private List getMyAssignedKeys(int userGroupId, long assignFilter,
			long dueFilter) throws CMAppException {
		// Get the users in the pool
		int[] users = BaseUserDAO.getInstance().retrieveUserIDs(
				new int[] { userGroupId }, "");

		return TeamHelper.getTeamHelper().getMyAssignedActivities(userGroupId,
				users, assignFilter, dueFilter);

	}

	/**
	 * Returns the pending, assigned and show-all filter options.
	 * 
	 * @param ctx
	 * @return
	 */
	public IDName[] getPendingFilterList(IClientContext ctx) {

		// Each id is paired with a localized label; 3 (show all) matches the default assignment
		// filter in marshalTable.
		final int PENDING = 1;
		final int ASSIGNED = 2;
		final int SHOWALL = 3;

		String pendingOption = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_PENDING_FILTER))
				.getMessage(ctx.getLocale());
		String assignedOption = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_ASSIGNED_FILTER))
				.getMessage(ctx.getLocale());
		String showAllOption = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_SHOWALL_FILTER))
				.getMessage(ctx.getLocale());

		return new IDName[] {
				new IDName(PENDING, pendingOption),
				new IDName(ASSIGNED, assignedOption),
				new IDName(SHOWALL, showAllOption) };
	}

	/**
	 * Returns the due date filter options.
	 * 
	 * @param ctx
	 * @return
	 */
	public IDName[] getAssignmentsDueFilterList(IClientContext ctx) {

		// Ids run from 0 to 8 in list order and are not durations, so ONE_MONTH is 5; 0 (all)
		// matches the default due filter in marshalTable.
		final int ALL = 0;
		final int ONE_WEEK = 1;
		final int TWO_WEEKS = 2;
		final int THREE_WEEKS = 3;
		final int FOUR_WEEKS = 4;
		final int ONE_MONTH = 5;
		final int TWO_MONTHS = 6;
		final int THREE_MONTHS = 7;
		final int SIX_MONTHS = 8;

		String all = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_DUE_ALL_FILTER))
				.getMessage(ctx.getLocale());
		String oneWeek = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_ONE_WEEK_FILTER))
				.getMessage(ctx.getLocale());
		String twoWeeks = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_TWO_WEEKS_FILTER))
				.getMessage(ctx.getLocale());
		String threeWeeks = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_THREE_WEEKS_FILTER))
				.getMessage(ctx.getLocale());
		String oneMonth = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_ONE_MONTH_FILTER))
				.getMessage(ctx.getLocale());
		String twoMonths = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_TWO_MONTHS_FILTER))
				.getMessage(ctx.getLocale());
		String threeMonths = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_THREE_MONTHS_FILTER))
				.getMessage(ctx.getLocale());
		String sixMonths = (new LocalizedMessage(
				PCMessagesI18N.ASSIGNMENT_SIX_MONTHS_FILTER))
				.getMessage(ctx.getLocale());

		return new IDName[] {
				new IDName(ALL, all),
				new IDName(ONE_WEEK, oneWeek),
				new IDName(TWO_WEEKS, twoWeeks),
				new IDName(THREE_WEEKS, threeWeeks),
				new IDName(ONE_MONTH, oneMonth),
				new IDName(TWO_MONTHS, twoMonths),
				new IDName(THREE_MONTHS, threeMonths),
				new IDName(SIX_MONTHS, sixMonths) };
	}

	/**
	 * Assigns the users keyed in resPercentageMap (user id to percentage) to the task behind one
	 * row of the group's assignments. The row's team key chooses the path: type 1 rows get the
	 * users added, and other rows have the key's single user replaced by all selected users. A -1
	 * key in the map marks that no user was chosen, and it is rejected before any remote call.
	 */
	public void assignUsersToTask(IClientContext context, int groupID,
			int rowID, HashMap<Long, Double> resPercentageMap, int ownerId)
			throws CMAppException {

		int[] rowIDs = new int[] { rowID };
		IIntObjectHashMap rowIdTeamKeyMap = TeamMgr.getInstance()
				.getRowIDTeamKeyMap(groupID, rowIDs);
		TeamKey teamKey = (TeamKey) rowIdTeamKeyMap.get(rowID);

		List selectedUserList = new ArrayList(resPercentageMap.keySet());

		if (resPercentageMap != null
				&& resPercentageMap.containsKey(new Long(-1))) {
			// no resource was selected
			throw new CMAppException(
					com.jalvono.resources.PEMessagesI18N.BULK_ASSIGNMENT_SELECT_RESOURCE);
		}

		// The team key's activity id is turned into the activity's full object id, with version
		// and root, by getPECMObjectID.
		PECMObjectID cmObjectID = getPECMObjectID(new Long(teamKey
				.getActivityId()));
		Activity activityRemote = null;
		try {
			activityRemote = (Activity) ClientBeanLookup
					.getEjbSessionObject(Activity.class);

			// Type 1 is the same key type that assignUserToMultipleTasks handles as pending.
			if (teamKey.getType() == 1L) {
				// use the remote api assignResources
				activityRemote.assignResource(-12345, cmObjectID, groupID,
						selectedUserList, resPercentageMap, ownerId);
			} else {
				// use remote api replaceResourcesFromPool
				long[] oldResIds = new long[] { teamKey.getUserId() };
				ILongArrayList newResIds = CollectionFactory
						.getLongArrayList(resPercentageMap.size());
				for (Iterator itr = resPercentageMap.keySet().iterator(); itr
						.hasNext();) {
					newResIds.add(((Long) itr.next()).longValue());
				}
				activityRemote.replaceResourcesFromPool(-12345, cmObjectID,
						oldResIds, newResIds.toArray(), groupID,
						resPercentageMap);
			}
		} catch (Exception e) {
			// Lookup and remote failures reach the caller wrapped as CMAppException.
			throw new CMAppException(e);
		}

	}

	/**
	 * Assigns one user to the tasks of several rows and collects each failure into a
	 * BatchException, so one failure does not stop the rest. Rows are first grouped by activity.
	 * Pending rows (type 1) map an activity id to a single row id, so a later pending row of the
	 * same activity overwrites the earlier one. Other rows build two parallel lists per activity,
	 * old user ids and row ids, where index i of one matches index i of the other. Non-pending
	 * activities get one replace call each, and pending activities then get one assign call each.
	 */
	public void assignUserToMultipleTasks(IClientContext context, int groupID,
			int[] rowIDs, int userID) throws CMAppException, BatchException {

		// Both 0 and -1 mean that no user was chosen.
		if (userID == 0 || userID == -1) {
			throw new CMAppException(
					PEMessagesI18N.BULK_ASSIGNMENT_SELECT_RESOURCE);
		}

		IIntObjectHashMap rowIdTeamKeyMap = TeamMgr.getInstance()
				.getRowIDTeamKeyMap(groupID, rowIDs);

		ILongIntHashMap actIDPendingRowIDMap = CollectionFactory
				.getLongIntHashMap();
		ILongObjectHashMap nonpendingActIDResIDList = CollectionFactory
				.getLongObjectHashMap();
		ILongObjectHashMap actIDNonPendingRowIDList = CollectionFactory
				.getLongObjectHashMap();

		// Every activity touched, pending or not, is collected so that all of them can be loaded
		// in one call.
		Set actIDs = new HashSet();

		for (int i = 0; i < rowIDs.length; i++) {

			int rowID = rowIDs[i];
			TeamKey teamKey = (TeamKey) rowIdTeamKeyMap.get(rowID);
			long actID = teamKey.getActivityId();
			actIDs.add(new Long(actID));
			if (teamKey.getType() == 1L) {
				actIDPendingRowIDMap.put(actID, rowID);
			} else {// it can be a user's team

				// (actid,[uid1.uid2,uid3])
				ILongArrayList nonPendingResList = (ILongArrayList) nonpendingActIDResIDList
						.get(actID);
				if (nonPendingResList == null) {
					nonPendingResList = CollectionFactory.getLongArrayList();
					nonpendingActIDResIDList.put(actID, nonPendingResList);
				}
				nonPendingResList.add(teamKey.getUserId());

				// (actid,[rowid1,2,3]
				IIntArrayList rowIDList = (IIntArrayList) actIDNonPendingRowIDList
						.get(actID);
				if (rowIDList == null) {
					rowIDList = CollectionFactory.getIntArrayList();
					actIDNonPendingRowIDList.put(actID, rowIDList);
				}
				rowIDList.add(rowID);
			}
		}

		// Loads every collected activity ahead of the per-activity getPECMObjectID lookups in the
		// loops below.
		ActivityMgr.getInstance().loadActivitiesForServer(actIDs);

		Activity activityRemote = null;
		try {
			activityRemote = (Activity) ClientBeanLookup
					.getEjbSessionObject(Activity.class);
		} catch (Exception e) {
			throw new CMAppException(e);
		}

		// Failures from all activities accumulate here, and the batch is thrown only after both
		// loops finish.
		BatchException batchExcep = new BatchException();
		try {

			// handle non pending first
			long[] nonpendingActKeys = actIDNonPendingRowIDList.keys();
			// The same single user replaces all old users of an activity.
			long[] toUserIDs = new long[] { userID };

			for (int i = 0; i < nonpendingActKeys.length; i++) {

				long actKey = nonpendingActKeys[i];
				IIntArrayList nonPendingRowIDs = (IIntArrayList) actIDNonPendingRowIDList
						.get(actKey);
				ILongArrayList nonPendingResIDs = (ILongArrayList) nonpendingActIDResIDList
						.get(actKey);
				PECMObjectID peCMObjID = getPECMObjectID(new Long(actKey));
				String objNumber = IActivityService.INSTANCE.getNumber(context,
						peCMObjID);
				HashMap resIDExceptionMap = new HashMap();

				try {
					resIDExceptionMap = activityRemote.replaceResourcesFromPool(
							-12345, peCMObjID, nonPendingResIDs.toArray(),
							toUserIDs, groupID, null);
				} catch (CMAppException appExp) {
					int errorRowID = 0;
					// For error 110074 only the activity's first row is reported, once. For any
					// other error each row gets its own entry, labelled with the activity number
					// and the replaced user's name by matching index: rows [7, 9] with users [21,
					// 33] give row 7 with user 21 and row 9 with user 33.
					if (appExp.getErrorID() == 110074) {
						errorRowID = nonPendingRowIDs.get(0);

						ErrorInfo errInfo = new ErrorInfo(
								new Integer(errorRowID), appExp.getMsgObject());
						CMAppException cmAppEx = new CMAppException(
								appExp.getErrorID(), appExp.getMsgObject());

						errInfo.setObjNumber(objNumber);
						errInfo.setRowID(errorRowID);
						cmAppEx.setInfo(errInfo);
						batchExcep.add(cmAppEx);
					} else {
						for (int count = 0; count < nonPendingRowIDs.size(); count++) {
							errorRowID = nonPendingRowIDs.get(count);

							ErrorInfo errInfo = new ErrorInfo(
									new Integer(errorRowID),
									appExp.getMsgObject());
							CMAppException cmAppEx = new CMAppException(
									appExp.getErrorID(), appExp.getMsgObject());

							errInfo.setObjNumber(objNumber
									+ "  :  "
									+ UserHelper
											.getUserNameByID((int) nonPendingResIDs
													.get(count)));
							errInfo.setRowID(errorRowID);
							cmAppEx.setInfo(errInfo);
							batchExcep.add(cmAppEx);
						}

					}
					// A thrown error leaves no result map to inspect, so the loop goes on to the
					// next activity.
					continue;

				}

				// A returned map holds per-user failures keyed by old user id, and indexOf on the
				// parallel list finds that user's row. With users [21, 33] and rows [7, 9], a
				// failure for 33 is at index 1 and is reported on row 9.
				if (resIDExceptionMap != null && !resIDExceptionMap.isEmpty()) {
					Iterator keyItr = resIDExceptionMap.keySet().iterator();

					while (keyItr.hasNext()) {
						Long resID = (Long) keyItr.next();
						int indexOfResID = nonPendingResIDs.indexOf(resID);

						CMAppException appExp = (CMAppException) resIDExceptionMap
								.get(resID);
						int errorRowID = nonPendingRowIDs.get(indexOfResID);

						ErrorInfo errInfo = new ErrorInfo(new Integer(
								errorRowID), appExp.getMsgObject());
						CMAppException cmAppEx = new CMAppException(
								appExp.getErrorID(), appExp.getMsgObject());

						errInfo.setObjNumber(objNumber
								+ "  :  "
								+ UserHelper.getUserNameByID((int) resID
										.longValue()));
						errInfo.setRowID(errorRowID);
						cmAppEx.setInfo(errInfo);
						batchExcep.add(cmAppEx);
					}
				}
			} // end of non pending rows

			// handle pending items
			long[] pendingActKeys = actIDPendingRowIDMap.keys();
			List selectedUserList = new ArrayList(1);
			selectedUserList.add(new Long(userID));
			for (int j = 0; j < pendingActKeys.length; j++) {

				long actKey = pendingActKeys[j];
				PECMObjectID activityID = getPECMObjectID(new Long(actKey));
				try {
					activityRemote.assignResource(-12345, activityID, groupID,
							selectedUserList, null, userID);
				} catch (CMAppException appExp) {
					// The row id comes from the pending map, which keeps one row per activity; the
					// caught exception itself is annotated and added.
					int errorRowID = actIDPendingRowIDMap.get(actKey);

					ErrorInfo errInfo = new ErrorInfo(new Integer(errorRowID),
							appExp.getMsgObject());
					String objNumber = IActivityService.INSTANCE.getNumber(
							context, activityID);
					errInfo.setObjNumber(objNumber);
					errInfo.setRowID(errorRowID);
					appExp.setInfo(errInfo);
					batchExcep.add(appExp);
				} // end of catch

			} // end of for loop for pending activities

			// The batch is thrown only when it holds at least one entry; when every call succeeds
			// the method returns normally.
			if (batchExcep.iterator().hasNext()) {
				throw batchExcep;
			}
		} catch (RemoteException re) {
			throw new CMAppException(re);
		}

	}

	/**
	 * Builds the remote-call id for an activity from its server-side value object. It takes the
	 * class, the id cast to int, the subclass and the version, and pairs them with the root id
	 * cast to int.
	 */
	private PECMObjectID getPECMObjectID(Long actID) throws CMAppException {
		ActivityVO actVO = ActivityMgr.getInstance()
				.getActivityForServer(actID);
		CMObjectID cmActID = new CMObjectID(actVO.getObjClass(),
				(int) actVO.getId(), actVO.getObjSubClass());
		cmActID.setVersion(actVO.getObjVersion());
		return new PECMObjectID(cmActID,
				(int) actVO.getRootId());
	}

	/**
	 * Returns the users of the pool followed by a "pending" entry.
	 * 
	 * @param ctx
	 * @param poolID
	 * @return
	 * @throws CMAppException
	 */
	private Object[] getPoolUsers(IClientContext ctx, int poolID)
			throws CMAppException {
		// Same user lookup as getMyAssignedKeys, so the choice list matches the users whose
		// assignments are shown.
		int[] allUsers = BaseUserDAO.getInstance().retrieveUserIDs(
				new int[] { poolID }, "");
		IDName[] userIds = new IDName[allUsers.length];
		for (int i = 0; i < allUsers.length; i++) {
			String fullName = IUserService.INSTANCE.getFullName(allUsers[i]);
			userIds[i] = new IDName(allUsers[i], fullName, 0, 11605);
		}

		IDName[] result = null;
		if (userIds != null) {
			// One extra slot is kept at the end for the pending entry; three users give an array
			// of four, with pending at index 3.
			result = new IDName[userIds.length + 1];
			System.arraycopy(userIds, 0, result, 0, userIds.length);
		} else {
			result = new IDName[1];
		}

		IDName pending = new IDName();
		// The pending entry uses id -5 and the same localized label as the pending filter option.
		pending.setID(-5);
		String pendingStr = LocaleUtil.resolve(
				PCMessagesI18N.ASSIGNMENT_PENDING_FILTER, ctx.getLocale());
		pending.setValue(pendingStr);
		result[result.length - 1] = pending;
		return result;
	}

	/**
	 * Collects the workflow statuses of the listed activities; statuses with
	 * the same name are merged into one entry with comma-separated ids.
	 * 
	 * @param queryIter
	 * @return
	 * @throws CMAppException
	 */
	private Object[] getAssignmentsPossibleStatuses(IBaseQueryIterator queryIter)
			throws CMAppException {
		List statuses = new ArrayList();
		// Starts as the empty set, so when there are no keys the loop below finds nothing and an
		// empty array is returned.
		Collection workflowIds = Collections.EMPTY_SET;

		Map statusNameMap = new HashMap();
		Set keyset = new HashSet();
		String name = null;

		// Reads every key, from 0 to the total count, whatever page was requested.
		Collection keys = queryIter.getBatchKeys(0, queryIter.getTotalCount());

		if (keys != null) {
			for (Iterator itr = keys.iterator(); itr.hasNext();) {

				long activityId = 0;

				Object obj = itr.next();
				// Keys are either team keys or row ids; any other key type leaves activityId at 0,
				// and 0 is still added to the set.
				if (obj instanceof TeamKey) {
					TeamKey teamKey = (TeamKey) obj;
					activityId = teamKey.getActivityId();

				} else if (obj instanceof IRowID) {
					IRowID rowID = (IRowID) obj;
					activityId = rowID.getObjId();

				}

				// Using a set means an activity listed in several rows is counted once in the
				// workflow lookup.
				keyset.add(new Long(activityId));
			}

			workflowIds = ActivityMgr.getInstance().getWorkflowIds(keyset);

		}

		Iterator iter = workflowIds.iterator();
		while (iter.hasNext()) {
			Long workflowId = (Long) iter.next();

			// Each workflow id is resolved through the dictionary and must be an ADWorkFlow.
			ADWorkFlow adWorkflow = (ADWorkFlow) ADictionary.getInstance()
					.getNodeByID(workflowId);

			IDName[] statusList = adWorkflow.getPossibleStatusIDNames(false);

			for (int k = 0; k < statusList.length; k++) {
				name = statusList[k].getValue();
				int id = statusList[k].getID();
				// Statuses are merged by display name; the first occurrence fixes the list
				// position and later ids are appended. If workflow A gives Open with id 10 and
				// workflow B gives Open with id 20, the result is one Open entry with id "10,20".
				if (statusNameMap.containsKey(name)) {

					StringIDName strIdName = (StringIDName) statusNameMap
							.get(name);
					String strId = strIdName.getID();
					strId = strId + "," + id;
					strIdName.setID(strId);

				} else {
					StringIDName strIdName = new StringIDName(
							String.valueOf(id), name);
					statuses.add(strIdName);
					statusNameMap.put(name, strIdName);
				}
			}

		}

		return statuses.toArray();
	}

}
