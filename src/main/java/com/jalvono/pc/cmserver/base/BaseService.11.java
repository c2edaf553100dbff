package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.CreationRequest;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortMultiDirs;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.APDMQuickSortTableMultiDirs;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOACL;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.util.BaseQueryIterator;
import com.jalvono.pc.cmserver.event.CMPropagateACLEvent;
import com.jalvono.pc.cmserver.event.CMSingularACLEvent;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.mfrpart.MfrPartService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntSet;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseService implements IBaseService {

	@Override
	public void refreshObject(IClientContext context, CMObjectID object) throws CMAppException {
		// Classes served by the memory patch are not refreshed through ObjectAgent.
		if (!BaseCache.useMemoryPatch(object.getObjClass())) {
			ObjectAgent.refresh(object);
		}
		
	}
	
	@Override
	public void rollback(IClientContext context, CMObjectID object) throws CMAppException {
		ObjectAgent.rollback(object);
	}
	
	@Override
	public ArrayList genAttachIDs(IClientContext hContext, CMObjectID id, CMObjectID changeID, IntArray oldFileIDs, IntArray newFileIDs) throws CMAppException {
		ArrayList attachFileIDs = new ArrayList();
		BaseServiceAttachment fileTable = (BaseServiceAttachment)getFileTable();
		fileTable.loadCachedTable(hContext, id).getIterator();
		return attachFileIDs;
	}

	protected IClientContext getClientContext() {
		return (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
	}

	@Override
	public int logPrintTab(IClientContext hContext, CMObjectID objID, String tabName) throws CMAppException {
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// This always refresh-locks the object; logUserDefinedAction does so only on a version
		// change.
		tInfo.addRefreshLockedObject(objID);
		BaseServiceHistory historyTable = (BaseServiceHistory)getTable(getHistoryTableID());
		historyTable.appendHistory(hContext, objID, 14, 0, tabName, null, null, null, tInfo);
		return 0;
	}

	@Override
	public int logUserDefinedAction(IClientContext hContext, CMObjectID objID, String details, CMObjectID changeID, boolean versionChange) throws CMAppException {
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		if (versionChange) {
			tInfo.addRefreshLockedObject(objID);
		}

		BaseServiceHistory historyTable = (BaseServiceHistory)getTable(getHistoryTableID());
		historyTable.appendHistory(hContext, objID, 57, 0, details, null, null, null, tInfo);
		return 0;
	}

	@Override
	public CMObjectID createObjectByTemplate(IClientContext hContext, int subClass, CreationRequest request) throws RemoteException, CMAppException {
		return null;
	}
	
	protected CMACLCache getACLCache() throws CMAppException {
		return CMACLCache.getACLCache();
	}
	
	@Override
	public VOACL getACL(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needName, boolean needGrantPriv) throws CMAppException {
		// The privilege check runs before any cache access, so a caller without it gets error 407
		// with nothing locked or changed.
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		VOACL voacl = getACLCache().getVOACL(hContext, objID, needName);
		return voacl;
	}
	
	@Override
	public CMACLObject loadACLObject(IClientContext hContext, CMWarning warning, CMObjectID	objID, boolean needName, boolean needGrantPriv) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		CMACLObject aclObject = getACLCache().loadACLObject(objID);
		return aclObject;
	}
	
	@Override
	public void deleteACL(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, boolean applyToChildren) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// An object with no cached ACL has nothing to delete. No lock, event or propagation
		// happens and the call returns silently.
		if (getACLCache().isInCache(objID)) {
			tInfo.addLockedObjectForACL(objID);
			tInfo.registerEvent(new CMSingularACLEvent(2, objID));
			getACLCache().deleteACL(objID);
			if (applyToChildren) {
				propagateACLWithinHierarchy(hContext, warning, objID, needGrantPriv, null, 2, null);
			}
			// Null user IDs make markACLRelatedObjectsDirty look the users up from the cache.
			markACLRelatedObjectsDirty(hContext, objID, null, tInfo);
		}
	}

	@Override
	public void setACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, VOACE[] aces, boolean applyToChildren) throws CMAppException {
        if (needGrantPriv && !hContext.hasPrivilege(41)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // Unlike deleteACL, a missing cache entry is created first, so ACEs can be set on an
        // object that had no ACL.
        if (!getACLCache().isInCache(objID)) {
            getACLCache().insertACLCacheObject(objID);
        }

        tInfo.addLockedObjectForACL(objID);
        tInfo.registerEvent(new CMSingularACLEvent(1, objID));
        getACLCache().setACEs(objID, aces);
        if (applyToChildren) {
            propagateACLWithinHierarchy(hContext, warning, objID, needGrantPriv, aces, 0, null);
        }

        // A null ACE array is allowed. No history is logged, and markACLRelatedObjectsDirty gets
        // an empty non-null array, so no users are marked.
        int len = aces == null ? 0 : aces.length;
        int[] userIDs = new int[len];
        for (int i = 0; i < len; i++) {
            userIDs[i] = aces[i].getUserID();
            // One share-history entry is written per ACE. The flag is true here and false in
            // deleteACEs.
            String details = buildShareHistoryDetails(hContext, userIDs[i], aces[i].getRoles().toArray(), true);
            logShareHistory(hContext, objID, details, tInfo);
        }
        markACLRelatedObjectsDirty(hContext, objID, userIDs, tInfo);
	}

	@Override
	public void deleteACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, VOACE[] aces, boolean applyToChildren) throws BatchException, CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
		// A null or empty ACE list is a no-op, but only after the privilege check.
		if (aces == null || aces.length <= 0) {
			return;
		}
		
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		if (!getACLCache().isInCache(objID)) {
			return;
		}
		// Per-user failures collect here without stopping the call. The delete, propagation,
		// history and dirty marking all still run, and the batch is thrown only at the end, so the
		// partial work stays registered in the transaction.
		BatchException userBatchExp = new BatchException();
		tInfo.addLockedObjectForACL(objID);
		VOACE[] deletableACEs = getDeletableACEs(objID, aces, userBatchExp);
		// The count left decides the event: 1 when ACEs remain, 2 when the list became empty.
		// These are the same codes setACEs and deleteACL register.
		int ACEsLeft = getACLCache().deleteACEs(objID, deletableACEs);
		if (ACEsLeft > 0) {
			tInfo.registerEvent(new CMSingularACLEvent(1, objID));
		} else {
			tInfo.registerEvent(new CMSingularACLEvent(2, objID));
			boolean isDeleteACE = true;
			// report folder classes keep their ACL when any removed ACE is marked to be kept
			if ((objID.getObjClass() == 8010) || 
					(objID.getObjClass() == 8020) || 
					(objID.getObjClass() == 8030)) {
				for (int i = 0; i < deletableACEs.length; i++) {
					if (deletableACEs[i].getRptKeep()) {
						isDeleteACE = false;
						break;
					}
				}
			}
			// For other classes an empty ACL is always removed from the cache.
			if (isDeleteACE)
				getACLCache().deleteACL(objID);
		}
		
		if (applyToChildren) {
			// Propagation gets the caller's original ACEs, not the filtered deletableACEs. Each
			// child is filtered again inside propagateACLWithinHierarchy.
			propagateACLWithinHierarchy(hContext, warning, objID, needGrantPriv, aces, 1, userBatchExp);
		}

		// From here on, history and dirty marking cover only the ACEs that were actually
		// deletable.
		aces = deletableACEs;
		int len = aces == null ? 0 : aces.length;
		int[] userIDs = new int[len];
		for (int i = 0; i < len; i++) {
			userIDs[i] = aces[i].getUserID();
			String details = buildShareHistoryDetails(hContext, userIDs[i], aces[i].getRoles().toArray(), false);
			logShareHistory(hContext, objID, details, tInfo);
		}
		markACLRelatedObjectsDirty(hContext, objID, userIDs, tInfo);
		if (userBatchExp.iterator().hasNext()) {
			throw userBatchExp;
		}
	}

	/**
	 * opType 0 is set (event 5), 1 is delete ACEs (event 6, with a per-child deletable map) and 2
	 * is delete ACL (event 7). Any other value registers no event but still calls the cache
	 * propagation with a null map.
	 */
	@Override
	public void propagateACLWithinHierarchy(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, VOACE[] aces, int opType, BatchException userBatchExp) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		ACLHierarchyIterator iter = new ACLHierarchyIterator(objID);
		IntArray subnodeIDList = iter.getAllAvailSubNodes(hContext); 
		IntArray subnodeClassIDList = iter.getAllSubNodeClasses(hContext);
		int[] subnodeIDs = subnodeIDList.toArray();
		int[] subnodeClassIDs = subnodeClassIDList.toArray();
		Map deletableACEs = null;
		switch (opType) {
			case 0:
				tInfo.registerEvent(new CMPropagateACLEvent(5, objID, subnodeIDs, subnodeClassIDs));
				break;
			case 1:
			{
				// Child IDs are boxed as Long to match the key type that the single-object
				// getDeletableACEs looks up.
				List objIDs = new ArrayList(subnodeIDs.length);
				for (int i=0; i < subnodeIDs.length; i++) {
					objIDs.add(new Long(subnodeIDs[i]));
				}
				deletableACEs = getDeletableACEs(objIDs, aces, userBatchExp);
				tInfo.registerEvent(new CMPropagateACLEvent(6, objID, subnodeIDs, subnodeClassIDs));
				break;
			}
			case 2:
				tInfo.registerEvent(new CMPropagateACLEvent(7, objID, subnodeIDs, subnodeClassIDs));
				break;
			default:
				break;
		}
		
		getACLCache().propagateACLWithinHierarchy(aces, opType, subnodeIDs, subnodeClassIDs, deletableACEs);
	}

	/**
	 * In this base version every requested ACE is deletable. Each ID maps to the same aces array,
	 * userBatchEx is left untouched, and duplicate IDs collapse into one key.
	 */
	@Override
	public Map getDeletableACEs(List objIDs, VOACE[] aces, BatchException userBatchEx) {
		Map deletableACEs = new HashMap(objIDs.size());
		for (int i=0; i<objIDs.size(); i++) {
			deletableACEs.put(objIDs.get(i), aces);
		}
		return deletableACEs;
	}
	
	@Override
	public VOACE[] getDeletableACEs(CMObjectID objID, VOACE[] aces, BatchException userBatchEx) {
		// The key must be a Long on both put and get. An Integer key would miss and this would
		// return null.
		Long objectID = new Long(objID.getObjectID());
		List objIDs = new ArrayList();
		objIDs.add(objectID);
		return (VOACE[])getDeletableACEs(objIDs, aces, userBatchEx).get(objectID);
	}
	
	@Override
	public List getDeletableACEs(List cmObjIDs, int userID) throws CMAppException {
		return cmObjIDs;
	}
	
	@Override
	public VOACLWhereUsed[] getWhereUsedInACL(IClientContext hContext, CMWarning warning, CMObjectID objID, int userID) throws CMAppException {
		VOACLWhereUsed[] aclWUArray = getACLCache().getWhereUsedInACL(hContext, userID);
		return aclWUArray;
	}
	
	@Override
	public void deleteACEFromMultiACLs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, CMObjectID[] objIDs, int userID) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// The parent is refresh-locked; only the affected children get ACL locks.
		tInfo.addRefreshLockedObject(objID);
		IntArray subNodeIDs = new IntArray();
		IntArray subNodeClassIDs = new IntArray();
		ArrayList objIDList = new ArrayList();
		for (int i=0; i< objIDs.length;i++) {
			// Objects with no cached ACL, or where isNewUser holds for the user, are skipped. They
			// are neither locked nor listed in the event.
			if (getACLCache().isInCache(objIDs[i]) && !getACLCache().isNewUser(objIDs[i], userID)) {
				tInfo.addLockedObjectForACL(objIDs[i]);
				subNodeIDs.add(objIDs[i].getObjectID());
				subNodeClassIDs.add(objIDs[i].getObjClass());
				objIDList.add(objIDs[i]);
			}
		}
		
		List deletableObjIDs = getDeletableACEs(objIDList, userID);
		getACLCache().deleteACEs((CMObjectID[])deletableObjIDs.toArray(new CMObjectID[0]), userID);
		tInfo.registerEvent(new CMPropagateACLEvent(6, objID, subNodeIDs.toArray(), subNodeClassIDs.toArray()));	
	}

	@Override
	public void batchSetACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, CMObjectID[] objIDs, VOACE[] aces) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();

		IntArray subNodeIDs = new IntArray();
		IntArray subNodeClassIDs = new IntArray();
		ArrayList objIDList = new ArrayList();
		ArrayList aceList = new ArrayList();
		for (int i=0; i< objIDs.length;i++) {
			if (!getACLCache().isInCache(objID)) {
				getACLCache().insertACLCacheObject(objID);
			}
			tInfo.addLockedObjectForACL(objIDs[i]);
			subNodeIDs.add(objIDs[i].getObjectID());
			subNodeClassIDs.add(objIDs[i].getObjClass());
			// Flattens into parallel lists where objIDList[k] pairs with aceList[k]. For example,
			// 2 objects and 3 ACEs give 6 entries.
			for (int j=0; j<aces.length; j++) {
				objIDList.add(objIDs[i]);
				aceList.add(aces[j]);
			}
		}
		
		getACLCache().setACEs((CMObjectID[])objIDList.toArray(new CMObjectID[0]), (VOACE[])aceList.toArray(new VOACE[0]));
		tInfo.registerEvent(new CMPropagateACLEvent(5, objID, subNodeIDs.toArray(), subNodeClassIDs.toArray()));
	}

	@Override
	public void batchSetACEsForObjMap(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, Map objVOACEmap ) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();

		IntArray subNodeIDs = new IntArray();
		IntArray subNodeClassIDs = new IntArray();
		ArrayList objIDList = new ArrayList();
		ArrayList aceList = new ArrayList();
		IntSet userList = new IntSet();
		Set objIDset = objVOACEmap.keySet();
		Iterator itKey = objIDset.iterator();
		CMObjectID [] cmObjIDs = new CMObjectID[objIDset.size()];
		int counter = 0;
		while (itKey.hasNext()) {
			CMObjectID childID = (CMObjectID)itKey.next();
			VOACE[] aces = (VOACE[])objVOACEmap.get(childID);
			if (!getACLCache().isInCache(objID)) {
				getACLCache().insertACLCacheObject(objID);
			}
			cmObjIDs[counter++] = childID;
			subNodeIDs.add(childID.getObjectID());
			subNodeClassIDs.add(childID.getObjClass());
			// Users go into an IntSet, so a user repeated across children is marked dirty once.
			for (int j=0; j<aces.length; j++) {
				objIDList.add(childID);
				aceList.add(aces[j]);
				userList.add(aces[j].getUserID());
			}
		}
		tInfo.addLockedObjectForACL(cmObjIDs); 
		getACLCache().setACEs((CMObjectID[])objIDList.toArray(new CMObjectID[0]), (VOACE[])aceList.toArray(new VOACE[0]));
		tInfo.registerEvent(new CMPropagateACLEvent(5, objID, subNodeIDs.toArray(), subNodeClassIDs.toArray()));
		markACLRelatedObjectsDirty(hContext, objID, userList.toArray(), tInfo);
	}

	@Override
	public void batchDeleteACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, CMObjectID[] objIDs, VOACE[] aces) throws CMAppException {
		if (needGrantPriv && !hContext.hasPrivilege(41)) {
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// All requested objects are locked up front, even those later skipped for having no cached
		// ACL.
		tInfo.addLockedObjectForACL(objIDs);
		
		IntArray subNodeIDs = new IntArray();
		IntArray subNodeClassIDs = new IntArray();
		ArrayList objIDList = new ArrayList();
		ArrayList aceList = new ArrayList();
		for (int i=0; i< objIDs.length;i++) {
			if (getACLCache().isInCache(objIDs[i])) {
				subNodeIDs.add(objIDs[i].getObjectID());
				subNodeClassIDs.add(objIDs[i].getObjClass());
				for (int j=0; j<aces.length; j++) {
					// Pairs whose user isNewUser reports are left out of the delete.
					if (!getACLCache().isNewUser(objIDs[i], aces[j].getUserID())) {
						objIDList.add(objIDs[i]);
						aceList.add(aces[j]);
					}
				}
			}
		}
		
		getACLCache().deleteACEs((CMObjectID[])objIDList.toArray(new CMObjectID[0]), (VOACE[])aceList.toArray(new VOACE[0])); 
		tInfo.registerEvent(new CMPropagateACLEvent(6, objID, subNodeIDs.toArray(), subNodeClassIDs.toArray()));
	}

	@Override
	public void markACLRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int[] userIDs, TransactionInfo tInfo) throws CMAppException {
		// Null means every user on the cached ACL. With no ACL object, or no users on it, nothing
		// is marked.
		if (userIDs == null) {
			CMACLObject aclObj = getACLCache().getACLObj(objID);
			if (aclObj != null)
				userIDs = aclObj.getUserIDs();
			if (userIDs == null)
			return;
		}
		
		for (int i = 0; i < userIDs.length; i++) {
			IDName userIDName = ((IBaseUserService)ServiceLookup.getService(11595)).resolveUserOrgID(userIDs[i]);
			if (userIDName != null) {
				CMObjectID cmObjID = new CMObjectID(userIDName.getClassID(), userIDName.getID());
				// Only these two resolved classes get refresh events, each with its own table
				// code. Other classes and unresolved IDs are ignored.
				if (cmObjID.getObjClass() == 11605) {
					tInfo.addRefreshTableEvent(cmObjID, 8);
				} else if (cmObjID.getObjClass() == 11885) {
					tInfo.addRefreshTableEvent(cmObjID, 3);
				}
			}
		}
	}
	
	@Override
	public IBaseQueryIterator loadKeys(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws RemoteException, CMAppException {
		// Start, range and keys-only are reset, overriding whatever the client sent.
		request.setStartAt(0);
		request.setRange(0);
		request.setLoadKeysOnly(true);		
		
		// Options are cleared, except for ItemService table 4 and MfrPartService table 1, which
		// keep the caller's options.
		if (!(this instanceof ItemService) || request.getTableID() != 4) {
			if (!(this instanceof MfrPartService) || request.getTableID() != 1) {
				request.setOptions(0);
			}
		}

		// For this base class and table 10, the ID is rewrapped with the request's change ID
		// before the table is built.
		if (10309 == AgAdminData.getBaseClassID(objID.getObjClass()) && request.getTableID() == 10) {
			objID = new CMObjectIDITEM(objID, request.getChangeID());
		}

		IBaseServerTable table = (IBaseServerTable)marshalTable(hContext, objID, request);
		FilterCriteriaInfo fInfo = request.getFilterCriteriaInfo();
		// Filtering runs before sorting, so the sort and rowCtr see only the filtered rows.
		if (fInfo != null)
			table = applyCriteriaFilter(hContext, objID, table, fInfo, request.getChangeID(), request.getSiteID());
		
		int rowCtr = table.getRowCtr();
		int[] sortAtts = request.getSortAtts();
		int[] sortDirs = request.getSortDirs();
		BaseServiceTable sTable = getTable(request.getTableID());
		// A sort requested through needSorting wins. Otherwise fixed default orders apply for
		// specific classes and tables, and any other table keeps the order marshalTable produced.
		if (sTable != null && sTable.needSorting(request)) {
			(new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(table, getSubclassOrClass(objID), sortAtts, sortDirs), rowCtr)).sort();
		} else if (request.getTableID() == getRelationshipsTableID()) {	
			if (objID.getObjClass() == 18022 || objID.getObjClass() == 18387) {
				(new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), new int[]{2000007764, 2000007769}), rowCtr, true)).sort();
			}
		} else if ((objID.getObjClass() == 10000 || objID.getObjClass() == 9000) && request.getTableID() == 5
				|| objID.getObjClass() == 1483 && request.getTableID() == 2) {
			(new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(table, getSubclassOrClass(objID), new int[]{2000008551}, new int[]{2}), rowCtr)).sort();
		} 		
		// rowCtr was read after filtering, so the reported total matches the filtered table.
		table.setTotalReturnedCacheRows(rowCtr); 
		return getQueryIterator(hContext, table);
	}
	
	/**
	 * Keys follow the table's iteration order, so any sort applied earlier decides the key order.
	 */
	protected IBaseQueryIterator getQueryIterator(IClientContext hContext, IBaseServerTable table) {
		 Iterator iter = table.getIterator();
		 ArrayList keys = new ArrayList();
		 while (iter.hasNext()) {
			 IBaseRow row = (IBaseRow)iter.next();
			 keys.add(this.createKey(row));
		 }
			 
		 BaseQueryIterator result = new BaseQueryIterator(keys);
		 result.setMissingRows(table.getRowMissing());
		 result.setMaxDisplayRowCount(table.getMaxDisplayRowCount());
		 return result;
	}
}
