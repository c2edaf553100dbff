/*
 * Session-bean entry points for change objects: each public call turns a session ID into a client
 * context, resolves object keys to IDs, delegates to IChangeService or to other services looked up
 * by class number, and then commits with processTransactionInfo or, on CMAppException, rolls back
 * both the context and the bean transaction before rethrowing. Deletes, row appends and reloads on
 * table 1 of classes 6000 and 1450 get extra handling that filters out redundant per-site rows of
 * the same object. Bulk deletes there retry through the remote ChangeSession with only the rows
 * that did not fail. The BOM and AML bulk methods first add an item to table 1, then apply one
 * update-table event and ItemService change per row, gathering row failures into a BatchException.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.server.soaevent.EventRegistry;
import com.jalvono.common.client.remote.ChangeSession;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VOAIRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMRouteSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.mfr.MfrService;
import com.jalvono.pc.cmserver.mfrpart.MfrPartService;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestCopyRedLines;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.EventRequestAddFileRow;
import com.jalvono.soa.event.value.EventRequestRow;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.soa.event.value.UpdateTableEventUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChangeSessionBean extends CMRouteSessionBean
{
	/**
	 * DEBUG is read once when the class loads, so changing the log level later does not change it.
	 */
	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(ChangeSessionBean.class.getName());
	public static transient boolean DEBUG = LOG.isDebugEnabled();
	
	/**
	 * Fetches the remote ChangeSession bean. Any lookup exception is swallowed and yields null, so
	 * callers must handle a null session themselves.
	 */
	protected IBaseBean getClientSession(){
		try{
			return (ChangeSession)ClientBeanLookup.getEjbSessionObject(ChangeSession.class);
		}catch (Exception e){
			return null;
		}
	}

	/**
	 * The inherited generic row methods reach the change service through this override.
	 */
	protected IBaseService getService()
	{
		return IChangeService.INSTANCE;
	}

	/**
	 * Adds an attachment to the object behind key. If the update-table event reports a dirty
	 * result with no dirty rows, the method returns null and adds nothing. Otherwise it adds the
	 * attachment, named after the source object when one is given, reloads the row, refreshes
	 * thumbnails, notifies subscribers and commits. The returned row carries the object's version
	 * as read after the commit.
	 */
	public IBaseRow addAttachmentfromObj(long sessionId, CMObjectKey key,
			int version, CMWarning warning, CMObjectKey changeID,
			CMObjectKey attachmentID, int versionNum, String fileID,
			CMObjectKey obj) throws RemoteException, CMAppException
	{
		IClientContext ctx = getClientContext(sessionId);
		try {
			IBaseService service = getService();
			CMObjectID id = findObjectByKey(ctx, key, false);
			// The attachment is resolved through the service registered under 6145, separately
			// from the change service.
			IBaseService aService = ServiceLookup.getService(6145);
			CMObjectID attachID = aService.findObjectByID(ctx,
					attachmentID, false);
			String fromObj = null;
			// A source object counts only when its class is positive and its ID non-zero.
			// Otherwise fromObj stays null and the plain addAttachment path runs.
			if (obj != null && obj.getObjClass() > 0 && obj.getObjID() != 0)
			{
				aService = ServiceLookup.getService(obj.getObjClass());
				if (aService != null) {
					fromObj = aService.getObjNameforAttachment(ctx,
							new CMObjectID(obj));
				}
			}
			// A missing change key becomes (931, 0), so the event, the request and the thumbnail
			// refresh all receive a non-null key.
			if (changeID == null) {
				changeID = new CMObjectKey(931, 0);
			}
			int tableID = service.getFileTableID();
			if (EventRegistry.isEventsEnabled())
			{
				EventRequestAddFileRow errow = new EventRequestAddFileRow(
						tableID, attachmentID, versionNum, fileID, null, 0L);

				SUpdateTableEventInfo tInfo = EventUtil.sendUpdateTableEvent(id,
						version,changeID, null, new EventRequestRow[] { errow });

				// Returning here skips both processTransactionInfo and the rollback, so nothing is
				// committed for this call.
				if (tInfo != null && tInfo.isDirty() && !tInfo.hasDirtyRows())
					return null;
			} 
			RequestAttachmentRow request = new RequestAttachmentRow(
					service.getFileTableID(), warning, CMObjectID
							.createCMObjectID(changeID), attachID, versionNum,
							fileID);

			IBaseRow irow = null;
			if (fromObj != null)
				irow = service.addAttachmentfromObj(ctx,
						id.setVersion(version), request, fromObj);
			else {
				irow = service.addAttachment(ctx, id
						.setVersion(version), request);
			}

			IBaseRow[] rows = reloadRows(ctx, id, new RequestRow[] { request },
					new IBaseRow[] { irow });

			// For tables other than 13 and 8 the first reloaded row is taken. For those two, the
			// reload can yield several rows, so the row whose ID matches the added row is chosen;
			// with no match, the row returned by the add is kept.
			if ((request.getTableID() != 13) && (request.getTableID() != 8)) {
				irow = rows[0];
			} else {
				for (int i = 0; i < rows.length; i++) {
					IBaseRow row = rows[i];
					if (row.getID() == irow.getID()) {
						irow = row;
						break;
					}
				}
			}
			RequestRefreshThumbnail thumbnailRequest = new RequestRefreshThumbnail();
			thumbnailRequest.setRefreshAttachmentTab(false);
			thumbnailRequest.setChangeID(changeID);
			if (changeID != null) {
				thumbnailRequest.setChangeID(changeID.getObjID());
			}
			service.refreshThumbnail(ctx, id, thumbnailRequest);

			service.handleSubscriptionsAsPublisher(ctx, id,
					new SubscriptionEvent(3, -1));

			// The commit comes before the version is read from id. The cast requires irow to be a
			// VORow, or a ClassCastException is raised outside the CMAppException handler.
			ctx.processTransactionInfo();
			((VORow) irow).setVersion(id.getVersion());
			return irow;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Updates a row and publishes the field change. If the publisher returns 1, the value given
	 * for attribute 1059 is published again as attribute 1002 on the object identified by the
	 * updated row's class and ID. For example, with attrIDs {1054, 1059} and values {"A", "B"},
	 * the loop stops at index 1, and {1002} is published with "B" and oldValues[1].
	 */
	protected IBaseRow doUpdateRow(IClientContext ctx, CMObjectID id,
			int version, int tableID, CMWarning warning, CMObjectKey changeKey,
			CMObjectKey siteKey, int rowID, int[] attrIDs, String[] values,
			boolean skipLogHistory)throws RemoteException, CMAppException
	{
		IBaseService service = getService();
		RequestRow request = getRequestRow(ctx, id.getKey(), tableID, warning, rowID,
				attrIDs, values, changeKey, siteKey);
		request.setSkipModifyHistoryLogForCreateOnly(skipLogHistory);
		// Old values must be read before processUpdateRow, because afterwards the stored values
		// are the new ones and the publisher could not see the difference.
		String[] oldValues = service.getAttrValues(ctx, id, attrIDs);
		IBaseRow irow = processUpdateRow(ctx, id, version, request);
		
		int isAIDescriptionChanged = service.handleFieldChangeAsPublisher(ctx, id,attrIDs, values, oldValues);				
		if(isAIDescriptionChanged == 1){
			CMObjectID itemID = new CMObjectID(irow.getObjClass(), irow.getObjID());
			int attCnt = attrIDs.length;
			int index = 0;
			for (index=0;index<attCnt;index++)
			{
				if (attrIDs[index] == 1059)
					break;
			}			
			int[] attID = { 1002};
			String[] attValue = { values[index]};
			String[] attOldValue = { oldValues[index]};

			service.handleFieldChangeAsPublisher(ctx, itemID,attID, attValue, attOldValue);	
		}				

		return irow;
	}

	/**
	 * Delegates to the change service with the key resolved using the true flag, and commits only
	 * after the result has been obtained.
	 */
	public boolean getSameAffectedItemAttach(long sessionId,
			CMObjectKey changeKey, IRequest request) throws CMAppException,RemoteException
	{
		IClientContext ctx = getClientContext(sessionId);
		try
		{
			CMObjectID id = findObjectByKey(ctx, changeKey, true);
			boolean result = IChangeService.INSTANCE.getSameAffectedItemAttach(
					ctx, id, request);
			ctx.processTransactionInfo();
			return result;
		}catch (CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}
	
	/**
	 * Same transaction pattern as getSameAffectedItemAttach, delegating to
	 * getChangeAIAttachFields.
	 */
	public boolean getChangeAIAttachFields(long sessionId,
			CMObjectKey changeKey, IRequest request) throws CMAppException,RemoteException
	{
		IClientContext ctx = getClientContext(sessionId);
		try
		{
			CMObjectID id = findObjectByKey(ctx, changeKey, true);
			boolean result = IChangeService.INSTANCE.getChangeAIAttachFields(
					ctx, id, request);
			ctx.processTransactionInfo();
			return result;
		}catch (CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Packs the red-line copy arguments into one request for the resolved change and returns the
	 * change version as read from changeID after the commit.
	 */
	public int copyRedLines(long sessionId, CMObjectKey changeKey,
			CMWarning warning, int nFileCount, int nSourceChangeID,
			int[] itemIDs, int[] AIClassIDs, int[] baseAttachIDs, int[] fileIDs, int[] pages)
			throws CMAppException, RemoteException
	{
		IClientContext ctx = getClientContext(sessionId);
		try {
			CMObjectID changeID = findObjectByKey(ctx, changeKey,false);
			RequestCopyRedLines request = new RequestCopyRedLines(changeID,
					warning, nFileCount, nSourceChangeID, itemIDs,
					AIClassIDs, baseAttachIDs,fileIDs, pages);
			IChangeService.INSTANCE.copyRedLines(ctx, changeID, request);
			ctx.processTransactionInfo();
			return changeID.getVersion();
		}catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Only validates the session through getClientContext, then always throws a new CMAppException
	 * after rolling back the bean transaction. It never returns a value.
	 */
	public boolean historyLogCreatePDX(long sessionId, CMObjectKey changeID,
			IRequest request) throws CMAppException, RemoteException
	{
		getClientContext(sessionId);
		try
		{	
			throw new CMAppException();
		}catch (CMAppException e){
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Builds the ID straight from objKey with createCMObjectID instead of looking it up through
	 * findObjectByKey.
	 */
	public IDName[] getWorkflowList(long sessionId, CMObjectKey objKey,
			boolean bMatch) throws CMAppException, RemoteException
	{
		IClientContext ctx = getClientContext(sessionId);
		try
		{
			IDName[] result = IChangeService.INSTANCE.getWorkflowList(ctx, CMObjectID.createCMObjectID(objKey), bMatch);
			ctx.processTransactionInfo();
			return result;
		}catch (CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Performs no work and returns the caller's version unchanged.
	 */
	public int carryForwardSites(long sessionId, CMObjectKey changeKey,
			int version, int rowID, CMWarning warning) throws CMAppException,
			RemoteException
	{
		return version;
	}
	
	/**
	 * Reads the default table 1 row for an item on a change, with no commit or rollback. siteKey
	 * must be non-null because its object ID is read directly.
	 */
	public IBaseRow getItemChangeDefaultRow(long sessionId, CMObjectKey changeKey, CMObjectKey itemKey, String rev, CMObjectKey siteKey) throws RemoteException, CMAppException
	{
		IClientContext context = getClientContext(sessionId);
		CMObjectID change = findObjectByKey(context, changeKey, false);
		CMObjectID item = findObjectByKey(context, itemKey, false);
		int site = siteKey.getObjID();
		IChangeService changeService = IChangeService.INSTANCE;
		// Table 1 of the change service is cast to ChangeServiceAI; any other table type would
		// raise ClassCastException.
		ChangeServiceAI aiTable = (ChangeServiceAI) changeService.getTable(1);
		return aiTable.getItemChangeDefaultRow(context, change, item, rev, site).getVORow();
	}

	/**
	 * Takes its context from the bean rather than from a session ID. It trims the default row to
	 * the requested columns, mapping them through the row's own attribute ID list, which requires
	 * the row to be a BaseRow.
	 */
	public IBaseRow getItemChangeDefaultRowFormated(CMObjectKey changeKey, CMObjectKey itemKey, String rev, CMObjectKey siteKey, int[] columns) throws RemoteException, CMAppException
	{
		IClientContext context = getClientContext();
		CMObjectID change = findObjectByKey(context, changeKey, false);
		CMObjectID item = findObjectByKey(context, itemKey, false);
		int site = siteKey.getObjID();
		IChangeService changeService = IChangeService.INSTANCE;
		ChangeServiceAI aiTable = (ChangeServiceAI) changeService.getTable(1);
		IBaseRow row = aiTable.getItemChangeDefaultRow(context, change, item, rev, site);
		return row.getVORow().formatColumn(columns,  ((BaseRow) row).getColumnInfo().getAttIDList());
	}		

    public int populateEffectiveDataForAffectedPrice(long sessionId, CMObjectKey changeKey, int changeVersion, Date effectiveDate, int[] rowIDs, CMWarning[] warnings) throws RemoteException, CMAppException
	{
		IClientContext	context = getClientContext(sessionId);
		try {
			CMObjectID	change = findObjectByKey(context, changeKey, false);
			// The caller's version is stamped onto the resolved ID before the table 7 update, and
			// the version returned comes from that same ID after the commit.
			change.setVersion(changeVersion);

			IChangeService		changeService = IChangeService.INSTANCE;
			ChangeServiceAP		apTable = (ChangeServiceAP) changeService.getTable(7);
			apTable.populateEffectiveDataForAffectedPrice(context, change, effectiveDate, rowIDs, warnings);
			context.processTransactionInfo();
			return change.getVersion();
		} catch (CMAppException e) {
			context.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Only objects of class 11907 keep a site key on appended rows; every other class appends with
	 * a null site.
	 */
	protected IBaseRow doAppendUpdateRow(IClientContext ctx, CMObjectID id,  int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, String[] values) throws RemoteException, CMAppException
	{
		int objClass = id.getObjClass();
		if (objClass != 11907)
		{
			siteKey = null;
		}
		return super.doAppendUpdateRow(ctx, id, version, tableID, warning, changeKey, siteKey, attrIDs, values);
	}

	/**
	 * Builds a row request with no fifth argument, with the site taken from siteKey, the creator
	 * set to the context user, and changeKey recorded as the from-revision.
	 */
	protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, int tableID, CMWarning warning, int rowID, int[] attrIDs, String[] values, CMObjectKey changeKey , CMObjectKey siteKey) throws CMAppException{
		RequestRow request = new RequestRow(tableID, warning, rowID, attrIDs, values, null,  
				CMObjectID.createCMObjectID(siteKey));
		request.setCreateUser(ctx.getUserID());
		request.setFromRevision(CMObjectID.createCMObjectID(changeKey));
		return request;
	}

	/**
	 * For table 1 on classes 6000 and 1450, redundant per-site rows are filtered first. When
	 * nothing is filtered, the normal superclass delete runs. Otherwise deletion goes through
	 * doBulkDeleteAIRowAsWhole on the remote session, retrying as described below. All other
	 * tables and classes use the superclass directly.
	 */
	public int bulkDeleteRow(long sessionId, CMObjectKey objKey, int version, int tableID, CMWarning[] warnings, CMObjectKey[] changeKeys,
		CMObjectKey[] siteKeys, int[] rowIDs) throws RemoteException, CMAppException, BatchException{
		int objClass = objKey.getObjClass();
		if ((tableID == 1) && ((objClass == 6000) || (objClass == 1450))){
			int leng = rowIDs.length;
			boolean[] bKeep = new boolean[leng];
			int realLeng = filterExtraAIRows(sessionId, objKey, tableID, rowIDs, bKeep);
			// When filterExtraAIRows stops early on a missing row it also returns leng, so that
			// case takes this superclass path as well.
			if (realLeng == leng){
				return super.bulkDeleteRow(sessionId, objKey, version, tableID, warnings, changeKeys, siteKeys, rowIDs); 
			}
			else{
				ChangeSession changeSession = (ChangeSession)getClientSession();
				boolean bDone = false;
				BatchException finalBE = new BatchException();
				CMWarning[] bulkWarnings = warnings;
				CMObjectKey[] bulkChangeKeys = changeKeys;
				CMObjectKey[] bulkSiteKeys = siteKeys;
				int[] bulkRowIDs = rowIDs;
				int newVersion = version;
				// Each attempt passes the original version together with the current arrays.
				// doBulkDeleteAIRowAsWhole rolls back the whole batch when any row fails, so the
				// rows that did succeed have to be sent again without the failed ones.
				while (!bDone){
					try{
						newVersion = changeSession.doBulkDeleteAIRowAsWhole(sessionId, objKey, version, tableID, bulkWarnings, bulkChangeKeys, bulkSiteKeys, bulkRowIDs, bKeep);
						bDone = true;
						continue;
					}
					catch (BatchException be){
						//copy the exceptions
						finalBE.addAll(be);
						//find failed indexes
						IntArray nonCommitIndxArray = new IntArray();
						Iterator iterExp = be.iterator();
						while (iterExp.hasNext()){
							CMAppException ex = (CMAppException) iterExp.next();
							ErrorInfo err = ex.getInfo();
							// Failed positions come from each exception's ErrorInfo key, which
							// doBulkDeleteAIRowAsWhole sets to the row's index in the arrays it
							// received. appendUnique collapses several errors on the same row into
							// one entry.
							nonCommitIndxArray.appendUnique(((Integer)err.getKey()).intValue());
						}
						// Example: rowIDs {10,11,12,13,14} with bKeep {T,T,F,T,T} gives realLeng
						// 4. If index 3 fails, successLeng is 3, and the next attempt sends rows
						// {10,11,14}, with the first three bKeep entries set to true.
						int successLeng = realLeng - nonCommitIndxArray.size();
						if (successLeng==0){//if it is all failed
							break;
						}
						
						//try again for the successful ones 
						CMWarning[] prevWarnings = bulkWarnings;
						CMObjectKey[] prevChangeKeys = bulkChangeKeys;
						CMObjectKey[] prevSiteKeys = bulkSiteKeys;
						int[] prevRowIDs = bulkRowIDs;
						bulkWarnings = new CMWarning[successLeng];
						bulkChangeKeys = new CMObjectKey[successLeng];
						bulkSiteKeys = new CMObjectKey[successLeng];
						bulkRowIDs = new int[successLeng];
						int j=0;
						// Rows dropped by the filter (bKeep false) are left out of the retry along
						// with the failed rows. bKeep is rewritten in place, so only its first
						// successLeng entries matter afterwards.
						for (int i=0;i<prevRowIDs.length;i++){
							if (!nonCommitIndxArray.contains(i) && bKeep[i]){
								bulkWarnings[j]=prevWarnings[i];
								bulkChangeKeys[j]=prevChangeKeys[i];
								bulkSiteKeys[j]=prevSiteKeys[i];
								bulkRowIDs[j]=prevRowIDs[i];
								bKeep[j]=true;
								j++;
							}
						}
						realLeng = successLeng;
					}					
				}
				// Failures from any attempt remain in finalBE. So if the first attempt fails one
				// row and the retry succeeds, the caller still gets a BatchException, carrying the
				// version from the successful retry.
				if (finalBE.iterator().hasNext()){ //if it is all failed or partial successful
					finalBE.setVersion(newVersion);
					throw finalBE;
				}else{
					return newVersion;//if it is all success					
				}
			}
		}
		else{
			return super.bulkDeleteRow(sessionId, objKey, version, tableID, warnings, changeKeys, siteKeys, rowIDs);
		}
	}
	
	/**
	 * Marks which requested table 1 rows to delete. A row is dropped when another requested row
	 * for the same object has site 0, or when both rows are site-specific and the other appears
	 * earlier. Example: obj 7 at site 3 (index 0) and obj 7 at site 5 (index 1) keeps index 0
	 * only; adding obj 7 at site 0 keeps just the site 0 row. Returns how many rows are kept.
	 */
	private int filterExtraAIRows(long sessionId, CMObjectKey objKey, int tableID, int[] rowIDs, boolean[] bKeep) throws CMAppException{
		IClientContext ctx = getClientContext(sessionId);
		IBaseService service = getService();
		int leng = rowIDs.length;
		int realLeng = leng;
		BaseServiceTable table = service.getTable(tableID);
		CMObjectID id = CMObjectID.createCMObjectID(objKey);
		IBaseServerTable serverTable = table.loadCachedTable(ctx, id);
		//get the rows from the ids
		for (int i=0;i<leng; i++){
			BaseRow row1 = (BaseRow)serverTable.getRow(rowIDs[i]);
			if (row1==null){
				//some other user has deleted or changed
				return leng;
			}
			int site1 = row1.getSiteID();
			int rowObjId1 = row1.getObjID();
			bKeep[i]=true;			
			for (int j=0;j<leng; j++){
				BaseRow row2 = (BaseRow)serverTable.getRow(rowIDs[j]);
				if (row2==null){
					return leng;
				}
				int site2 = row2.getSiteID();
				int rowObjId2 = row2.getObjID();
				// Rows are compared by row ID, so a row ID listed twice never causes either copy
				// to be dropped.
				if (rowIDs[i]!=rowIDs[j]){
					// skip a row when another row for the same object covers all sites or comes first
					if (rowObjId2==rowObjId1 && (site2==0 || (site1!=0 && j<i))){
						bKeep[i]=false;
						realLeng--;
						break;
					}
				}
			}
		}
		return realLeng;
	}
	
	/**
	 * Deletes every kept row in a single transaction, all or nothing. Any row failure rolls back
	 * the whole batch and throws it, each error keyed by its index for bulkDeleteRow's retry. Rows
	 * already gone from the cached table are skipped silently.
	 */
	public int doBulkDeleteAIRowAsWhole(long sessionId, CMObjectKey objKey, int version, int tableID, CMWarning[] warnings, CMObjectKey[] changeKeys,
			CMObjectKey[] siteKeys, int[] rowIDs, boolean[] bKeep) throws RemoteException, CMAppException, BatchException{
		IClientContext ctx = getClientContext(sessionId);
		BatchException be = new BatchException();
		try{
			TransactionInfo ti = (TransactionInfo)ctx.getTransactionInfo();
			ti.addRefreshLockedObject(new CMObjectID(objKey, version));
			CMObjectID id = findObjectByKey(ctx, objKey, false);
			SUpdateTableEventInfo evtInfo =  triggerUpdateTableEvent_DeleteRows(ctx, objKey, version,tableID, warnings, changeKeys, siteKeys, rowIDs);
			// A dirty event result replaces the request arrays with the event's rows. An event
			// that returns no rows ends the call with the current version and no deletion.
			if(evtInfo != null && evtInfo.isDirty() ){
				EventRequestRow[] requestRow = evtInfo.getRequestRows();
				if(requestRow==null || requestRow.length==0){					
					return id.getVersion();
				}
				warnings = UpdateTableEventUtils.getCMWarning(requestRow);
				changeKeys = UpdateTableEventUtils.getChangeKeys(requestRow);
				siteKeys = UpdateTableEventUtils.getSiteKeys(requestRow);
				// Keep flags are remapped by row ID, because the event may return its rows in a
				// different order or number than the caller supplied.
				Map nameMap = new HashMap();
				for (int i=0;i<rowIDs.length;i++)
					nameMap.put(new Integer(rowIDs[i]), new Boolean(bKeep[i]));
				rowIDs = UpdateTableEventUtils.getRowIds(requestRow);
				bKeep = new boolean[rowIDs.length];
				for (int i=0;i<rowIDs.length;i++)
					bKeep[i] = ((Boolean) nameMap.get(new Integer(rowIDs[i]))).booleanValue();
			}							
			int len = warnings.length;
			IBaseServerTable serverTable = getService().getTable(tableID).loadCachedTable(ctx, id);
			for(int i = 0; i < len; i++){
				CMWarning warning = warnings[i];		
				CMObjectKey changeKey = changeKeys[i];
				CMObjectKey siteKey = siteKeys[i];
				int rowID = rowIDs[i];
				CMObjectID rowObjID = null; 
				try{	
					BaseRow row = (BaseRow)serverTable.getRow(rowID);
					if (row == null){
						continue; //row was deleted by someone
					}
					if (!bKeep[i]){
						// Rows dropped by the filter are recorded only as results. They are not
						// deleted and add no exception, so they never count as failures.
						be.addResult(new Integer(rowID)); //exception not needed to add
					}else{
						rowObjID = row.getRelatedCMObjID();
						doDeleteRow(ctx, id, version, tableID, warning, changeKey, siteKey, rowID);
						be.addResult(new Integer(rowID));
					}
				}
				catch (CMAppException e){
					// The key is the array index i, which is what the retry loop reads back to
					// rebuild its arrays.
					ErrorInfo info = new ErrorInfo(new Integer(i));
					info.setRowID(rowID);
					String rowObjeNumber = ServiceLookup.getService(rowObjID.getObjClass()).getNumber(ctx, rowObjID);
					info.setObjNumber(rowObjeNumber);
					e.setInfo(info);
					be.add(e);
				}
			}
			if (be.iterator().hasNext()){
				be.setVersion(id.getVersion());
				throw be;
			}

			// Object flags are updated only after every deletion succeeded and only when rows
			// remain, just before the commit.
			if (rowIDs != null && rowIDs.length > 0) {
				updateObjectFlags(sessionId, tableID, objKey, changeKeys, rowIDs);
			}

			ctx.processTransactionInfo();
			// The object is resolved again after the commit so that the returned version reflects
			// the deletions.
			id = findObjectByKey(ctx, objKey, false);				
			return id.getVersion();
		}
		catch (CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
		catch (BatchException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Adds the item found by itemNumStr to table 1 of the change, gives every row that item's key,
	 * runs the per-row BOM change, and commits. Any CMAppException or BatchException from either
	 * step rolls everything back.
	 */
	public void singleAssmblyDoBulkChangeBomCombined(long sessionId, CMObjectKey chgObjKey, int chgObjVersion, String itemNumStr, int[] rowIDs, CMWarning[] warnings, 
	CMObjectKey[] siteKeys, String newItemNumber, int bulkActionID) throws RemoteException, CMAppException, BatchException{
		IClientContext ctx = getClientContext(sessionId);
		try{
			int count = warnings.length;
			CMObjectKey[] newAIkeys = new CMObjectKey[count];
			CMObjectID itemId=ServiceLookup.getService(901)
			.findObjectByNumber(ctx, 901, itemNumStr, false);
			addToAI(ctx, chgObjKey, chgObjVersion, itemNumStr, itemId, warnings, bulkActionID);
			for ( int j=0; j<count; j++)
			{
			  newAIkeys[j] = itemId.getKey();
			}
			singleAssmblyDoBulkChangeBOM(sessionId, chgObjKey, warnings, siteKeys, newAIkeys, rowIDs, newItemNumber, bulkActionID);
			ctx.processTransactionInfo();
			return ;
		}
		catch (CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
		catch (BatchException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}		

	}
	
	/**
	 * Appends the item to table 1 of the change unless a pending revision of the item already
	 * exists on that change. An update-table event runs first; a dirty event with no rows or no
	 * converted requests ends the call without appending. Otherwise the event's first warning
	 * replaces warnings[0], and the row is appended and validated with mode 100.
	 */
	private void addToAI(IClientContext ctx, CMObjectKey changeKey, int chgObjVersion, String itemNumStr, CMObjectID itemID,CMWarning[] warnings, int bulkActionID)
	throws RemoteException, CMAppException, BatchException{
		int tableID = 1; //AI
		try{
			CMObjectID changeID = findObjectByKey(ctx, changeKey, false);
			IItemService itemService = IItemService.INSTANCE;
			if(itemService. pendingRevExists(ctx, itemID, changeID)){
				return;
			}
			TransactionInfo tInfo = (TransactionInfo)ctx.getTransactionInfo();
			tInfo.addRefreshLockedObject(itemID);			
			int[] attrIDs = new int[]{1054};
			String[] itemNumStrs = new String[]{itemNumStr};
			SUpdateTableEventInfo evtInfo = null;
			ClientRequestRow[] requests = null;
			int[] attIDs = new int[1];
			VOCell[] attValues = new VOCell[1];			
			
			// For bulk action 3 no attribute is set, so the event receives attribute ID 0 and a
			// null value.
			if( 3 != bulkActionID) {
				attIDs[0] = 1054;
				attValues[0] = new VOCellObject(itemID.getObjClass(), itemID.getObjectID(), itemNumStr);			
			}
			
			evtInfo = triggerUpdateTableEvent(ctx, changeKey, chgObjVersion, tableID, warnings[0], changeKey, null, attIDs, attValues, 0);
			if(evtInfo != null && evtInfo.isDirty() ){
				EventRequestRow[] requestRow = evtInfo.getRequestRows();
				if(requestRow==null || requestRow.length==0){
					return;	
				}
				requests = UpdateTableEventUtils.convert2ClientRequestRows(requestRow);				
				if(requests == null || requests.length ==0){
					return ;
				}
				warnings[0] = requests[0].getWarningMask();

			}				
			doAppendUpdateRow(ctx, changeID, chgObjVersion, tableID ,warnings[0], changeKey, null, attrIDs, itemNumStrs); 
			validateRows(ctx, changeID, tableID, 100, null);

		}
		catch(CMAppException e){
			// rethrow this error as is, others get the item number attached
			if(e.getErrorID() == 930){
				throw e;
			}
			ErrorInfo info = e.getInfo();
			if (info == null)
				info = new ErrorInfo();
			info.setKey(new Integer(0));
			info.setObjNumber(itemNumStr);
			e.setInfo(info);
			throw e;
		}

	}

	/**
	 * Applies one BOM change per row on table 6 of the item behind AIkey[i]. Action 2 updates, 3
	 * deletes and 4 adds, and any other action skips the event and calls doBulkChangesBOM
	 * directly. Action 1 does nothing but commit. Row failures are collected and thrown together,
	 * which rolls back the whole call.
	 */
	public void singleAssmblyDoBulkChangeBOM(long sessionId, CMObjectKey changeKey, CMWarning[] warning, 
											CMObjectKey[] siteKey, CMObjectKey[] AIkey, 
											int[] rowID, String newItemNumber, int bulkActionID) throws CMAppException, RemoteException, BatchException{
		IClientContext ctx = getClientContext(sessionId);
		BatchException be = new BatchException();
		try{
			ErrorInfo info = null;

			if( 1 != bulkActionID ) {
				int len = rowID.length;
				CMObjectID newID = null;
				for (int i=0; i<len; i++){
					// This lookup sits outside the per-row try, so a failure here aborts the loop
					// and goes straight to the outer rollback instead of being collected.
					newID=findObjectByKey(sessionId, AIkey[i], false);
					info = new ErrorInfo(new Integer(i));

					try {

						// ids[0] and ids[1] from findSiteRevIDs are passed as the event's change
						// and site keys and, when no event applies, as arguments to
						// doBulkChangesBOM.
						CMObjectID[] ids = ((ItemService)ServiceLookup.getService(901)).
								findSiteRevIDs(ctx, CMObjectID.createCMObjectID(newID.getKey()),
										CMObjectID.createCMObjectID(changeKey),CMObjectID.createCMObjectID(siteKey[i]));	

						ClientRequestRow[] requests = null;
						int[] attIDs = new int[1];
						VOCell[] attValues = new VOCell[1];


						if(3 != bulkActionID){
							attIDs[0]= 1011;
							CMObjectID itemObjID=((ItemService)ServiceLookup.getService(901))
							.findObjectByNumber(ctx, 901, newItemNumber, false);
							attValues[0] = new VOCellObject(itemObjID.getObjClass(), itemObjID.getObjectID(), newItemNumber);
						}

						SUpdateTableEventInfo evtInfo = null;

						if (bulkActionID == 2){

							evtInfo = triggerUpdateTableEvent_UpdateRow(ctx, newID.getKey(), newID.getVersion(), 6, warning[i], 
									ids[0].getKey(), ids[1].getKey(), attIDs, attValues, 2, rowID[i]);
						}
						else if (bulkActionID == 3){

							evtInfo = triggerUpdateTableEvent_DeleteRow(ctx, newID.getKey(), newID.getVersion(), 6, warning[i], 
									ids[0].getKey(), ids[1].getKey(), rowID[i]);        		 
						}else if ( bulkActionID == 4 ) {


							evtInfo = triggerUpdateTableEvent(ctx, newID.getKey(), newID.getVersion(), 6, warning[i], 
									ids[0].getKey(), ids[1].getKey(), attIDs, attValues, 0 );
						}

						if(evtInfo != null && evtInfo.isDirty() ){
							EventRequestRow[] requestRow = evtInfo.getRequestRows();
							if(requestRow != null && requestRow.length!=0){
								requests = UpdateTableEventUtils.convert2ClientRequestRows(requestRow);

								// With a dirty event, the first converted request supplies the row
								// ID, the revision (as class 931) and the site (as class 11760). A
								// dirty event with no requests makes no change to that row.
								if(requests != null && requests.length!=0){
									((ItemService)ServiceLookup.getService(901)).doBulkChangesBOM(ctx, requests[0].getRowId(), newID, 
											new CMObjectID(931, requests[0].getRevKey().getObjID()), 
											new CMObjectID(11760, requests[0].getSiteKey().getObjID()), 
											newItemNumber, requests[0].getWarningMask(), bulkActionID);
								}
							}
						}else{
							((ItemService)ServiceLookup.getService(901)).doBulkChangesBOM(ctx, rowID[i], newID, ids[0], ids[1], 
									newItemNumber, warning[i], bulkActionID);
						}
					}
					catch (CMAppException e){
						e.setInfo(info);
						be.add(e);
					}
				}

				try {

					// Validation covers only the object from the last loop iteration. Action 4
					// validates all of its table 6 rows (rowID null), while action 2 validates
					// just the listed rows.
					if (bulkActionID == 2
							|| bulkActionID == 4)
						{
						if (bulkActionID == 4)
							rowID = null;
						ServiceLookup.getService(901).validateRows(
								ctx, newID, 6,
								97, rowID);
					}

			}catch (CMAppException e){
				info = new ErrorInfo(new Integer(0));
				e.setInfo(info);
				be.add(e);
			}
			catch (BatchException e)
			{
				// For action 4 every validation error is rekeyed to index 0; for action 2 the
				// errors keep their own keys.
				if (bulkActionID == 4)
				{
					info = new ErrorInfo(new Integer(0));
					Iterator temp = e.iterator();
					while(temp.hasNext())
					{
					CMAppException newexception = (CMAppException)temp.next();
					newexception.setInfo(info);
					be.add(newexception);
					}
				}
				else
					be.addAll(e);

			}

   			}
			if (be.iterator().hasNext()){
				throw be;
			}
			ctx.processTransactionInfo();
			return ;
		}
		catch (CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}	
		catch (BatchException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}	
	}
     
    /**
     * Same flow as singleAssmblyDoBulkChangeBomCombined, ending in the manufacturer-part change on
     * each row.
     */
    public void singleAssmblyDoBulkChangeAMLCombined(long sessionId, CMObjectKey chgObjKey, int chgObjVersion, String itemNumStr, int[] rowIDs,
    		 										 CMWarning[] warnings, CMObjectKey[] siteKeys, String newMfrNumber, String newMfrPartNumber, int bulkActionID) 
    											throws RemoteException, CMAppException, BatchException{
		IClientContext ctx = getClientContext(sessionId);

		try{
			int count = warnings.length;
			CMObjectKey[] newAIkeys = null;
			newAIkeys = new CMObjectKey[count];
			CMObjectID itemId=ServiceLookup.getService(901).findObjectByNumber(ctx, 901, itemNumStr, false);
			addToAI(ctx, chgObjKey, chgObjVersion, itemNumStr, itemId, warnings, bulkActionID);
			for ( int j=0; j<count; j++)
			{
			  newAIkeys[j] = itemId.getKey();
			}                      
			singleAssmblyDoBulkChangeAML(sessionId, chgObjKey, warnings, siteKeys, newAIkeys, rowIDs, newMfrNumber, newMfrPartNumber, bulkActionID);
			
			ctx.processTransactionInfo();
                        
			return ;
		}
		catch (CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
		catch (BatchException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}

    }

	/**
	 * Applies one manufacturer-part change per row on table 10 of the item behind AIkey[i]. Action
	 * 5 updates, 6 deletes, and any other action except 1 calls doBulkChangesMfrPart directly;
	 * action 1 only commits. Only action 5 is validated afterwards. As in the BOM variant,
	 * collected row failures roll back the whole call.
	 */
	public void singleAssmblyDoBulkChangeAML(long sessionId, CMObjectKey changeKey, CMWarning[] warning, 
	CMObjectKey[] siteKey, CMObjectKey[] AIkey, 
	int[] rowID, String newMfrNumber, String newMfrPartNumber, int bulkActionID) throws CMAppException, RemoteException, BatchException{
		IClientContext ctx = getClientContext(sessionId);
		BatchException be = new BatchException();
		try{
			ErrorInfo info = null;

			if( 1 != bulkActionID ) {
				int len = rowID.length;
				CMObjectID newID = null;
				for (int i=0; i<len; i++){
					newID=findObjectByKey(sessionId, AIkey[i], false);
					info = new ErrorInfo(new Integer(i));

					try {

						CMObjectID[] ids = ((ItemService)ServiceLookup.getService(901)).
								findSiteRevIDs(ctx, CMObjectID.createCMObjectID(newID.getKey()),
										CMObjectID.createCMObjectID(changeKey),CMObjectID.createCMObjectID(siteKey[i]));	

						ClientRequestRow[] requests = null;
						int[] attIDs = new int[2]; //mfrpn, mfrname
						VOCell[] attValues = new VOCell[2];


						// Every action except 6 looks up both the manufacturer part and the
						// manufacturer. For example, "M1" and "P9" look up part number "M1::P9"
						// under 1476 and manufacturer "M1" under 1435, and set attributes 1946 and
						// 1902.
						if(6 != bulkActionID){
							attIDs[0]= 1946;
							CMObjectID itemObjID=((MfrPartService)ServiceLookup.getService(1476))
							.findObjectByNumber(ctx, 1476, newMfrNumber+"::"+newMfrPartNumber, false);
							attValues[0] = new VOCellObject(itemObjID.getObjClass(), itemObjID.getObjectID(), newMfrPartNumber);
							attIDs[1] = 1902;
							CMObjectID itemObjID2 =((MfrService)ServiceLookup.getService(1435))
							.findObjectByNumber(ctx, 1435, newMfrNumber, false);
							attValues[1] = new VOCellObject(itemObjID2.getObjClass(), itemObjID2.getObjectID(), newMfrNumber);
						}

						SUpdateTableEventInfo evtInfo = null;

						if (bulkActionID == 5){

							evtInfo = triggerUpdateTableEvent_UpdateRow(ctx, newID.getKey(), newID.getVersion(), 10, warning[i], 
									ids[0].getKey(), ids[1].getKey(), attIDs, attValues, 2, rowID[i]);
						}
						else if (bulkActionID == 6){

							evtInfo = triggerUpdateTableEvent_DeleteRow(ctx, newID.getKey(), newID.getVersion(), 10, warning[i], 
									ids[0].getKey(), ids[1].getKey(), rowID[i]);        		 
						}

						if(evtInfo != null && evtInfo.isDirty() ){
							EventRequestRow[] requestRow = evtInfo.getRequestRows();
							if(requestRow != null && requestRow.length!=0){
								requests = UpdateTableEventUtils.convert2ClientRequestRows(requestRow);
								if(requests != null && requests.length!=0){
							((ItemService)ServiceLookup.getService(901)).doBulkChangesMfrPart(ctx, requests[0].getRowId(), newID, 
									new CMObjectID(931, requests[0].getRevKey().getObjID()), new CMObjectID(11760, requests[0].getSiteKey().getObjID()), 
									newMfrNumber,newMfrPartNumber,  requests[0].getWarningMask(), bulkActionID);
								}
							}
						}else{
							((ItemService)ServiceLookup.getService(901)).doBulkChangesMfrPart(ctx, rowID[i], newID, ids[0], ids[1], 
									newMfrNumber, newMfrPartNumber,  warning[i], bulkActionID);
						}
					}
					catch (CMAppException e){
						e.setInfo(info);
						be.add(e);
					}
				}

				try {
					if (bulkActionID == 5){
						ServiceLookup.getService(901).validateRows(ctx, newID, 10, 97, rowID);
					}
				}
				catch (CMAppException e){
					info = new ErrorInfo(new Integer(0));
					e.setInfo(info);
					be.add(e);
				}
				catch (BatchException e){
					be.addAll(e);
				}


			}
			if (be.iterator().hasNext()){
				throw be;
			}
			ctx.processTransactionInfo();
			return ;
		}
		catch (CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}	
		catch (BatchException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}	
	}

/**
 * For table 1 on classes 6000 and 1450, refreshes the object and reloads the table for the first
 * request's revision and site. It returns every row that shares an object ID with an input row, so
 * one input can yield several site rows. Null inputs are skipped, and every collected row must be
 * a VORow for the toArray call.
 */
protected IBaseRow[] reloadRows(IClientContext ctx, CMObjectID id, RequestRow[] requests, IBaseRow[] irows) throws CMAppException {
		int classid = id.getObjClass();
		RequestRow request = requests[0];
		if((request.getTableID() == 1) && (classid == 6000 || classid == 1450)){
			int leng = irows.length;
			if (leng == 0) return irows;		
			IBaseService service = getService();
			service.refreshObject(ctx, id);
			RequestLoadTable requestLoad = new RequestLoadTable(request.getTableID(), new CMWarning(), 0, 0, request.getRevision(), request.getSiteID(), 1);
			IBaseServerTable ctable = (IBaseServerTable) service.marshalTable(ctx, id, requestLoad);
			ArrayList irowsArray = new ArrayList();
			int[] formatAtts = request.getFormatAttIds();
			int[] attIDs = ctable.getColumnInfo().getAttIDList();
			VOTableColumnEditInfo newEditInfo = ctable.getColumnEditInfo();
			for (int i=0; i<leng; i++){
    				if (irows[i] == null) continue;
				CMObjectKey rowObj = new CMObjectKey(irows[i].getObjClass(), irows[i].getObjID());
				IBaseRow[] rows = ctable.getRowsByObjID(rowObj.getObjID());
				for (int j=0; j<rows.length; j++){
					// Columns are trimmed only when the request names format attributes.
					// Editability comes from the edit info at row 0, and any failure leaves the
					// row's existing editability.
					if (formatAtts != null) {
						rows[j] = rows[j].getVORow().formatColumn(formatAtts, attIDs);
						try{
							if((request.getTableID() == 1) && (newEditInfo!=null)){
							for (int jj=0; jj<formatAtts.length; jj++)
								((VOAIRow)rows[j]).setCellEditability(jj, newEditInfo.getModify(0, formatAtts[jj]));
							}
						}catch (Exception e){
							//nothing, just use the old value in the row
						}
					}
					rows[j].setKey(service.createKey(rows[j]));
					irowsArray.add(rows[j]);
				}
			}
			return (IBaseRow[])irowsArray.toArray(new VORow[0]);
		}
		else{
			return super.reloadRows(ctx, id, requests, irows);
		}
	}

    /**
     * Reads attribute 1051 of the change without a commit or rollback.
     */
    public VOCell getReleaseDate(long sessionId, CMObjectKey changeKey)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, changeKey, true);
        return getService().getAttrCellValue(ctx, changeID,1051);
    }
    
    /**
     * Marks requests to skip using the same per-object site rule as filterExtraAIRows, but only
     * when the first request has action 1 on table 1 of class 6000 or 1450. Rows are found through
     * their request keys. Returns the number of requests not skipped, or the full length if any
     * row is missing.
     */
    protected int preProcessRequests(CMObjectKey objKey, ClientRequestRow[] requests) throws CMAppException{
    	int leng = requests.length;
    	int realLeng = leng;
    	int objClass = objKey.getObjClass();
    	int tableID = requests[0].getTableId();
    	if ((requests[0].getAction() == 1) && (tableID == 1) && (objClass == 6000 || objClass == 1450)){
    		IClientContext ctx = getClientContext();
    		IBaseService service = getService();
    		BaseServiceTable table = service.getTable(tableID);
    		CMObjectID id = CMObjectID.createCMObjectID(objKey);
    		IBaseServerTable serverTable = table.loadCachedTable(ctx, id);
    		//get the rows from the ids
    		for (int i=0;i<leng; i++){
    			IBaseRow row1 = service.getRowByKey(ctx, id, serverTable, requests[i].getKey());
    			if (row1==null){ //some other user has deleted or changed
    				return leng;
    			}
    			int site1 = row1.getSiteID();
    			int rowObjId1 = row1.getObjID();
    			for (int j=0;j<leng; j++){
    				IBaseRow row2 = service.getRowByKey(ctx, id, serverTable, requests[j].getKey());
    				if (row2==null){ //some other user has deleted or changed
    					return leng;
    				}
    				int site2 = row2.getSiteID();
    				int rowObjId2 = row2.getObjID();
    				if (row1.getID()!=row2.getID()){
    					// skip a request when another row for the same object covers all sites or comes first
    					if (rowObjId2==rowObjId1 && (site2==0 || (site1!=0 && j<i))){
    						requests[i].setSkipRequest(true);
    						realLeng--;
    						break;
    					}
    				}
    			}
    		}
    		return realLeng;
    	}
    	return leng;
    }

	/**
	 * For class 6000 table 1 with a row object on the first request, validates each request and
	 * then appends all rows in one call with null change and site keys. Errors from validation,
	 * the append and the row validation are gathered into one BatchException, each with the client
	 * row ID. Only if none occurred does it commit, reload the rows and stamp the new version on
	 * them.
	 */
	protected IBaseRow[] doBulkTableEditAdd(CMObjectKey objKey, int version, ClientRequestRow[] cRequests) throws RemoteException, CMAppException, BatchException{
		int tableID = cRequests[0].getTableId();
		if((objKey.getObjClass() == 6000) && (tableID == 1) && (cRequests[0].getRowObjkey() != null)){
			IClientContext ctx = getClientContext();
			int len = cRequests.length;
			IBaseRow[] irows = new IBaseRow[len];
			int[] rowIDs = new int[len];
			BatchException be = new BatchException();
			TransactionInfo ti = (TransactionInfo)ctx.getTransactionInfo();
			ti.addRefreshLockedObject(new CMObjectID(objKey, version));
			CMObjectID id = findObjectByKey(ctx, objKey, false);
			IBaseService service = getService();
			int objNameAttID = service.getTable(tableID).getRowObjectNumberAttrID(ctx, id);				
			RequestRow[] requests = new RequestRow[len];
			CMWarning[] warnings = new CMWarning[len];
			CMObjectKey[] changeKeys = new CMObjectKey[len]; 
			CMObjectKey[] siteKeys = new CMObjectKey[len];
			CMObjectKey[] childKeys = new CMObjectKey[len];	
			int[][] attrIDs = new int[len][];
			VOCell[][] values = new VOCell[len][];
			for (int i=0; i<len; i++){
				ClientRequestRow clientRequest = cRequests[i];
				requests[i] = getRequestRow(ctx, objKey, clientRequest);
				requests[i].setRowID(0) ;
				CMObjectID rowObj = new CMObjectID(clientRequest.getRowObjkey());
				warnings[i] = clientRequest.getWarningMask();
				changeKeys[i] = null; 
				siteKeys[i] = null;
				childKeys[i] = clientRequest.getRowObjkey();	
				attrIDs[i] = clientRequest.getAttIds();
				values[i] = clientRequest.getValues();
				try{
					if (rowObj != null && !rowObj.isNull()){
						requests[i].setRowObjectID(rowObj);
					}
	                service.validateValuesBatch(ctx, id, requests[i]);
				}
				catch (BatchException be1){
					Iterator iter = be1.iterator();
					while (iter.hasNext()) {
						CMAppException e = (CMAppException)iter.next();
						// Batch errors are keyed by request index and given the client row ID, so
						// the caller can match each error to its row.
						e.setKeyInfo(i);
						e.getInfo().setRowID(clientRequest.getRowId());
					}
					be.addAll(be1);
				}
				catch (CMAppException e){
					String rowObjName;
					if (rowObj != null && !rowObj.isNull()){
						rowObjName = (ServiceLookup.getService(rowObj.getObjClass())).getNumber(ctx, rowObj);
					}
					else{
						// Without a row object, the error is labelled with the request's dirty
						// value of the table's object number attribute.
						rowObjName = requests[i].getDirtyAttributeValue(objNameAttID);
					}					
					processError(ctx, rowObjName, clientRequest.getRowId(), i, e, be);				
				}
				requests[i].setSkipAttDataValidation(true);
			}			
			try{
				irows = doAppendUpdateRows(ctx, id, version, tableID, warnings, changeKeys, siteKeys, childKeys, attrIDs, values);
				for (int ii = 0; ii < irows.length; ii++) {
					rowIDs[ii] = irows[ii].getID();
				}	
			}
			catch (BatchException be2){
				Iterator iter = be2.iterator();
				while (iter.hasNext()) {
					CMAppException e = (CMAppException)iter.next();
					ErrorInfo info = e.getInfo();
					if (info != null) {
						// Errors from the append carry the request index as their key; it is
						// mapped back to the client's row ID.
						int idx = ((Integer)info.getKey()).intValue();
						info.setRowID(cRequests[idx].getRowId());
					}
				}
				be.addAll(be2);				
			}
			try{
			    validateRows(ctx, id, tableID, 100, rowIDs);
			}
            catch (BatchException be2)
            {
                Iterator iter = be2.iterator();
                while (iter.hasNext())
                {
                    CMAppException e = (CMAppException) iter.next();
                    ErrorInfo info = e.getInfo();
                    if (info != null)
                    {
                        int idx = ((Integer) info.getKey()).intValue();
                        info.setRowID(cRequests[idx].getRowId());
                    }
                }
                be.addAll(be2);
            }
			// Thrown before the commit. This method has no rollback of its own, so the exception
			// propagates to the caller uncommitted.
			if (be.iterator().hasNext()){
				throw be;
			}
			ctx.processTransactionInfo();
			// The version is read after the commit and stamped on every non-null reloaded row.
			int newVersion = findObjectByKey(ctx, id.getKey(), false).getVersion();
			irows = reloadRows(ctx, id, requests, irows);
			for(int i = 0; i < irows.length; i++){
				if (irows[i] != null)
					irows[i].getVORow().setVersion(newVersion);
			}
			return irows;
		}
		else{
			return super.doBulkTableEditAdd(objKey, version, cRequests);
		}
	}
	
    public boolean canIModifyRedlines(long sessionId, CMObjectKey key, 
    		int version, CMObjectKey changeID, int acdflag,
    		CMObjectKey attachKey, int versionNum, int page, String fileID,
    		String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
    		throws RemoteException, CMAppException
    {
        IClientContext ctx = getClientContext(sessionId);
        try {
    		CMObjectID attachID = findObjectByKey(ctx, key, false);
	        // Uses a newly created ChangeService rather than the shared INSTANCE, and commits
	        // after the check.
	        boolean canIDoThis = new ChangeService().canIModifyRedlines(ctx, attachID, 
	        									CMObjectID.createCMObjectID(changeID), 
	        									acdflag, CMObjectID.createCMObjectID(attachKey),  
	        									versionNum,  page, fileID,
	        									RLFileID, RLVersion, RLName, RLDescription, RLSession, replaceMarkUpID);
	        ctx.processTransactionInfo();

	        return canIDoThis;
    	}catch (CMAppException e)
  		{
  			ctx.rollbackTransactionInfo();
  			super.rollbackTransaction();
  			throw e;
  		}
    }

}
