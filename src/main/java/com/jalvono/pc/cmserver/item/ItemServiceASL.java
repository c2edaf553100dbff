package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseASLRow;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceASL;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.notification.CMNotifyService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemServiceASL extends BaseServiceASL
{

	public ItemServiceASL()
	{
		setTableDAO(new ItemASLDAO());
	}

	/**
	 * Gets the ID of the attribute containing the name of the ASL.
	 * 
	 * @return
	 * 
	 * @see com.jalvono.pc.cmserver.base.BaseServiceASL#getASLNameAttrID()
	 */
	protected int getASLNameAttrID()
	{
		return 2000004219;
	}

	/**
	 * 
	 * @return
	 * @see com.jalvono.pc.cmserver.base.BaseServiceASL#getASLSiteAttrID()
	 */
	protected int getASLSiteAttrID()
	{
		return 2000004227;
	}

	/**
	 * 
	 * 
	 * @return
	 * @see com.jalvono.pc.cmserver.base.BaseService#getTableID()
	 */
	public int getTableID()
	{
		return 19;
	}

	/**
	 * Adds ASL information for a single part.
	 * 
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @param latestRevision
	 * @throws CMAppException
	 */
	public void addAIASL(IClientContext hContext, CMObjectID objID, int changeId, CMObjectID latestRevision)
				throws CMAppException
	{
		ArrayList objIDList = new ArrayList();
		ArrayList latestRevList = new ArrayList();
		objIDList.add(objID);
		latestRevList.add(latestRevision);
		addAIASL(hContext, objIDList, changeId, latestRevList);
	}

	/**
	 * Adds ASL information for multiple parts and invalidates their cached tables.
	 * 
	 * @param hContext
	 * @param objIDs Contains CMObjectIDs of the parts.
	 * @param changeId ID of the change.
	 * @param latestRevisions Corresponding IDs of the latest revisions of the parts. 
	 * 
	 * @throws CMAppException
	 */
	public void addAIASL(IClientContext hContext, List objIDs, int changeId, List latestRevisions)
				throws CMAppException
	{
		addAIASL(hContext, objIDs, changeId, latestRevisions, true);
	}

	/**
	 * Adds ASL information for multiple parts. The method
	 * has an additional parameter which specifies whether to invalidate the parts' tables in
	 * the cache.
	 * 
	 * @param hContext
	 * @param objIDs
	 * @param changeId
	 * @param latestRevisions
	 * @param isRefreshOBJ
	 * @throws CMAppException
	 */
	public void addAIASL(IClientContext hContext, List objIDs, int changeId, List latestRevisions,
				boolean isRefreshOBJ)
				throws CMAppException
	{
		ItemASLDAO dao = ItemASLDAO.getInstance();
		try
		{
			dao.addAIASL(objIDs, changeId, latestRevisions);
			if (isRefreshOBJ)
			{
				for (int i = 0; i < objIDs.size(); i++)
				{
					CMObjectID objID = (CMObjectID)objIDs.get(i);
					ObjectAgent.invalidateTable(objID, 19);
					ObjectAgent.invalidateTable(objID, 25);
				}
			}
		}
		catch (Exception ex)
		{
			throw CMAppException.convertException(ex);
		}
	}

	/**
	 * Removes ASL information of a part for the given change and site.
	 * 
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @param siteId
	 * @throws CMAppException
	 */
	public void deleteAIASL(IClientContext hContext, CMObjectID objID, int changeId, int siteId)
				throws CMAppException
	{
		ItemASLDAO dao = ItemASLDAO.getInstance();
		try
		{
			dao.deleteAIASL(objID.getObjectID(), changeId, siteId);
			ObjectAgent.invalidate(objID);
		}
		catch (Exception ex)
		{
			throw CMAppException.convertException(ex);
		}
	}

	/**
	 * Copies the rows of the part's ASL table that belong to the change given in the
	 * save-as request (or the latest change, if the request has none) into the
	 * new part's ASL table.
	 * 
	 * @param hContext
	 * @param objID ObjectID of the new created part.
	 * @param request save-as request corresponding to the new created part.
	 * 
	 * @throws CMAppException
	 * 
	 * @see com.jalvono.pc.cmserver.base.BaseServiceASL#saveAs(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.request.RequestSaveAs, com.jalvono.pc.cmserver.base.TransactionInfo)
	 */
	public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request,
				TransactionInfo tInfo) throws CMAppException
	{
		// validate save as attributes
		validateSaveAs(hContext, objID, request);

		// change comes from request or the latest change
		CMObjectID itemLatestChange = IItemService.INSTANCE.getLatestChange(hContext,objID, true);
		
		// latest change logic
		if (itemLatestChange == null )
		{
			// Without a latest change the ID falls back to 0 under class 931, so rows with object
			// change ID 0 are the ones copied unless the request names a revision.
			itemLatestChange = new CMObjectID(931,0);
		}
		int latestChangeID = itemLatestChange.getObjectID();
		
		//original change logic
		int changeID = latestChangeID;
		// A revision on the request takes precedence over the latest change; only its object ID is
		// compared, not its class.
		CMObjectID changeObjID = request.getRevision();
		if (changeObjID != null)
		{
			changeID = changeObjID.getObjectID();
		}
		IBaseServerTable ctable = loadCachedTable(hContext, objID);
		// for each row in CACHED Table
		Iterator rowIter = ctable.getIterator();
		while (rowIter.hasNext())
		{
			BaseASLRow row = (BaseASLRow)rowIter.next();
			// only rows of the selected change are copied

			int objectChangeID = row.getObjectChangeID();
			// Rows whose object change ID differs from the chosen change are skipped, so with no
			// matching rows nothing is inserted and no error is raised.
			if (changeID != objectChangeID)
			{
				continue;
			}
			// The copy is reset and inserted through insertSaveAsRow, so the cached source table
			// is iterated while the new part's table is written.
			BaseRow workRow = row.copyCatForSaveAs();
			// reset save as attributes
			resetSaveAsAtt(hContext, objID, workRow, request);
			// add it to the table
			insertSaveAsRow(hContext, objID, workRow, request, tInfo);
		}
		
	}
	/**
	 * Deletes the row and, if the ASL list of the part changed, writes the new list
	 * into the part's mapped ASL attribute.
	 */
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request,
				TransactionInfo info) throws CMAppException
	{
		if (useDAO())
		{
			getTableDAO().deleteRow(hContext, id, request, info);
		}
		// The DAO write and the in-memory patch are independent checks; when both apply the
		// database row is removed before the cached table is patched.
		if (BaseCache.useMemoryPatch(id.getObjClass(), getTableID()))
		{
			patchDeleteRow(hContext, id, request, info);
		}

		// the part's ASL list attribute may have to be modified after this deletion.
		
		String strAslList = updateASLMappedAttribute(hContext, id, request, info);

		// A null list means the mapped attribute does not need updating, so the parent row is not
		// loaded at all.
		if (strAslList != null)
		{

			// The mapped attribute is written into table 11 of the parent object, the row keyed by
			// the part's own object ID.
			int tableId = 11;


			// row of the parent object holding the mapped attribute
			BaseRow mappedRow = getParentObj(id).getTable(tableId).getRow(hContext, id, id.getObjectID());

			int aslAttId = getASLNameAttrID();

			CMAttInfo aslNameAttInfo = AgAdminData.getClassAttribute(id.getObjClass(), aslAttId);

			// Property 794 of the ASL name attribute gives the ID of the attribute that mirrors
			// the ASL list.
			int mappedAttId = aslNameAttInfo.getPropIntValue(794);

			// The value is written only when the parent row has a column for the mapped attribute;
			// otherwise the computed list is dropped silently.
			if(mappedRow.findColumn(mappedAttId) >=0){
			//update ASL Mapped Attribute of the part.
			mappedRow.setValueByAtt(mappedAttId, strAslList);
			}

		}

		// Always returns false, whatever was done above.
		return false;
	}

	/**
	 * Gets the ID of the default RFQ recipient of the supplier.
	 * 
	 * @param hContext
	 * @param supplierID
	 * @return
	 * @throws CMAppException
	 */
	protected int getRecipient(IClientContext hContext, int supplierID)
				throws CMAppException
	{
		return ISupplierService.INSTANCE.getDefaultRFQRecipient(hContext, supplierID);
	}

	/**
	 * Inserts the row, updates the part's mapped ASL attribute and, for released items,
	 * logs history and notification records.
	 * 
	 * see com.jalvono.pc.cmserver.base.BaseService#insertSaveRow(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.base.BaseRow, com.jalvono.pc.cmserver.request.RequestRow, com.jalvono.pc.cmserver.base.TransactionInfo)
	 */
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
				RequestRow request, TransactionInfo info) throws CMAppException
	{
		
		boolean firstASL = false;
		
		// Row is written to the DAO first and the cache patched afterwards, so
		// updateASLMappedAttribute sees the added row.
		if (useDAO())
		{
			getTableDAO().insertRow(hContext, id, row, request, info);
		}
		if (BaseCache.useMemoryPatch(id.getObjClass(), getTableID()))
		{
			patchAppendRow(hContext, id, row, request, info);
		}

		// the part's ASL list attribute may have to be modified after this addition.
		
		String strAslList = updateASLMappedAttribute(hContext, id, request, info);

		if (strAslList != null)
		{

			int tableId = 11;


			// row of the parent object holding the mapped attribute
			BaseRow mappedRow = getParentObj(id).getTable(tableId).getRow(hContext, id, id.getObjectID());

			int aslAttId = getASLNameAttrID();

			CMAttInfo aslNameAttInfo = AgAdminData.getClassAttribute(id.getObjClass(), aslAttId);

			int mappedAttId = aslNameAttInfo.getPropIntValue(794);
		
		if(mappedRow.findColumn(mappedAttId) >=0){
			//update ASL Mapped Attribute of the part.
			mappedRow.setValueByAtt(mappedAttId, strAslList);
			}

		}		
		
		CMObjectID changeID = request.getRevision(); // requested change id
		// Evaluated after the row was appended, so the new row itself is counted among the active
		// rows of this change.
		firstASL = isFirstASL(hContext, id,changeID);
		if (firstASL) // first ASL row of this change
		{
			int objClass = id.getObjClass();
			// The attachment indicator and the cached flag are only maintained for classes 10000
			// and 9000; other classes skip both.
			if (objClass == 10000 || objClass == 9000)
			{
				ItemASLDAO dao = ItemASLDAO.getInstance();
				// Indicator 1 is stored in the database and then mirrored on the cached pending
				// and revised rows so both stay in step.
				dao.update_attach_indicator(hContext, id,request.getRevision(),1);
				patchASLFlag(hContext, id, request.getRevision(), true);
			}						
		}
		//top node must be released to log history
		if (!IItemService.INSTANCE.isReleased(hContext, id))
		{
			return false;
		}		
		int supplierID = row.getObjID();
		int notifyUserID = ISupplierService.INSTANCE.getDefaultRecipient(hContext, supplierID, 2000008790);
		IntArray notifyUserIDArray = new IntArray();
		// A recipient of 0 or below leaves the array empty, so the notification record carries an
		// empty recipient list.
		if (notifyUserID > 0)
		{
			notifyUserIDArray.append(notifyUserID);
		}

		String aslName = ServiceLookup.getService(row.getRelatedCMObjID()).getObjectName(hContext,
					row.getRelatedCMObjID());
		CMObjectID changeId = request.getRevision();
		String revNumber = IItemService.INSTANCE.getRevString(hContext, id, changeId);
		BaseServiceHistory hisTable = ServiceLookup.getService(id).getHistoryTable();
		//record ASL add history
		hisTable.appendHistory(hContext, id, 147, 0, null,
					aslName, revNumber, null, info);
		int templateId = 0;
		CMNotifyService notifyService = CMNotifyService.getCMService();
		if (notifyService.isEnabled())
		{
			// A template ID of 0 or below means no template for this event and class, and no
			// notification record is written.
			templateId = notifyService.getTemplateId(605, 0, 0, id.getObjClass());
			if (templateId > 0)
			{
				if (notifyService.getTemplate(templateId).isEnabled())
				{
					//log notification email
				hisTable.appendHistory(hContext, id, 149, 0, null, null, null,	 
							notifyUserIDArray.toString(";"), info);
				}
			}
		}
		// Always returns false, even when history was written.
		return false;
	}

	public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request,
				TransactionInfo tInfo) throws CMAppException
	{

		// The part revision on the context is swapped to the request's revision only for the
		// privilege check and restored after it.
		CMObjectID keepRev = hContext.getRevForPart();
		hContext.setRevForPart(request.getRevision());

		if (!(hContext.hasPrivilege(9, id)))
		{
			// When the check fails the exception leaves the context revision set to the request's
			// revision, since keepRev is not restored on that path.
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}

		hContext.setRevForPart(keepRev);

		// The table is invalidated before isLastASL reloads it, so the count reflects the current
		// stored rows.
		ObjectAgent.invalidateTable(id, getTableID());
		// Checked as exactly one active row for the change, i.e. the row being removed is the only
		// one left.
		if (isLastASL(hContext, id,request.getRevision()))
		{
			int objClass = id.getObjClass();
			if (objClass == 10000 || objClass == 9000)
			{
				ItemASLDAO dao = ItemASLDAO.getInstance();
				dao.update_attach_indicator(hContext, id,request.getRevision(),0);
				patchASLFlag(hContext, id, request.getRevision(), false);	
			}
			
		}
		// top node must be released to log history
		if (!IItemService.INSTANCE.isReleased(hContext, id))
		{
			// An empty placeholder row is returned both here and at the end; callers get no data
			// about the removed row.
			return new BaseRow(0, 0, 0, 0, null);
		}		
		//get the attribute value of the deleted row.
		BaseRow row = getRow(hContext, id, request.getRowID());
		String aslName = ServiceLookup.getService(row.getRelatedCMObjID()).getObjectName(
					hContext, row.getRelatedCMObjID());
		CMObjectID changeId = request.getRevision();
		String revNumber = IItemService.INSTANCE.getRevString(hContext, id, changeId);
		BaseServiceHistory hisTable = ServiceLookup.getService(id).getHistoryTable();
		hisTable
					.appendHistory(hContext, id, 148, 0, null,
								aslName, revNumber, null, tInfo);
		return new BaseRow(0, 0, 0, 0, null);
	}

	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue,
				String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException
	{
		// Only classes 10000 and 9000 are logged; every other class reports 1 without writing
		// history.
		if (id.getObjClass() != 10000 && id.getObjClass() != 9000)
		{
			return 1;
		}
		// only log it if the item is released
		
		IItemService item = IItemService.INSTANCE;
		if (!item.isReleased(hContext, id))
		{
			return 1;
		}

		return super.logFieldChange(hContext, id, attID, oldValue, newValue, logAlways, tInfo);
	}

	/**
	 * Appends a field change record to the part's object history if the item
	 * is released and the value changed.
	 * 
	 * @param hContext
	 * @param request
	 * @param id
	 * @param attID
	 * @param oldValue
	 * @param newValue
	 * @param logAlways
	 * @param supplierNumber
	 * @param tInfo
	 * @return
	 * @throws CMAppException
	 */
	public int logFieldChange(IClientContext hContext, RequestRow request, CMObjectID id, int attID,
				String oldValue, String newValue, boolean logAlways, String supplierNumber, TransactionInfo tInfo)
				throws CMAppException
	{

		if (id.getObjClass() != 10000 && id.getObjClass() != 9000)
		{
			return 1;
		}
		// only log it if the item is released
		
		IItemService item = IItemService.INSTANCE;
		if (!item.isReleased(hContext, id))
		{
			return 1;
		}

		// Nulls are normalised to empty strings, so null and "" count as the same value and are
		// not logged as a change.
		if (oldValue == null)
		{
			oldValue = "";
		}
		if (newValue == null)
		{
			newValue = "";
		}
		// no need to log if no change
		if (oldValue.equals(newValue))
		{
			return 0;
		}
		else
		{
			CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
			// An attribute unknown for this class is not logged and returns 0.
			if (att == null)
			{
				return 0;
			}
			BaseServiceHistory hisTable = ServiceLookup.getService(id).getHistoryTable();

			CMObjectID changeId = request.getRevision();
			String revNumber = IItemService.INSTANCE.getRevString(hContext, id, changeId);

			hisTable.appendHistory(hContext, id, 169, attID, oldValue, newValue, revNumber,	 
						null, supplierNumber, tInfo);

			return 1;
		}
	}

	/**
	 * sets the attachment flag on the rows of the pending and revised tables
	 * of the object that belong to the given change
	 * @param hContext
	 * @param id		object id
	 * @param changeID	AML change id
	 * @param flag		flag to set
	 * @throws CMAppException
	 */
	private void patchASLFlag(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean flag) throws CMAppException
	{
		IItemService service = (IItemService)getParentObj(id);
		BaseCache cache = (BaseCache)ObjectAgent.getObjectCache(hContext, id.getKey());
		BaseServiceTable pendTable = service.getPendTable();
		BaseServiceTable revTable = service.getRevTable();

		// With no change ID the rows matched by attachment revision are those whose attachment
		// revision is 0.
		int attachRevID = changeID == null ? 0 : changeID.getObjectID();
		Iterator iter = null;
		// Only tables already in the cache are patched; uncached tables are left to load from the
		// database.
		if (cache.isCached(pendTable.getTableID()))
		{
			IBaseServerTable pTable = pendTable.loadCachedTable(hContext, id);
			iter = pTable.getIterator();
			while (iter.hasNext())
			{
				BasePendRow row = (BasePendRow)iter.next();
				CMObjectKey changeKey = row.getChangeKey();
				// Rows of the same change get the flag directly; others are checked through the
				// attachment revision they resolve to.
				if (changeID != null && changeKey.getObjID() == changeID.getObjectID())
				{
					row.setFlag(14, flag);
				}
				else // if row is not the same change, then check which is the attachment change row affects
				{
					// Change keys of class 6000 are never resolved and keep their flag.
					if (changeKey.getObjClass() != 6000)
					{
					int iChangeID = service.getAttachmentRevID(hContext, id, new CMObjectID(changeKey));
					if (iChangeID == attachRevID)
						row.setFlag(14, flag);
					}
				}
			}
		}
		if (cache.isCached(revTable.getTableID()))
		{
			IBaseServerTable rTable = revTable.loadCachedTable(hContext, id);
			iter = rTable.getIterator();
			while (iter.hasNext())
			{
				BaseRevRow row = (BaseRevRow)iter.next();
				CMObjectKey changeKey = row.getChangeKey();
				if (changeID != null && changeKey.getObjID() == changeID.getObjectID())
				{
					row.setFlag(14, flag);
				}
				else // if changekey is not the same change, then check where the attachment affects
				{
					if (changeKey.getObjClass() != 6000)
					{
					int iChangeID = service.getAttachmentRevID(hContext, id, new CMObjectID(changeKey));
					if (iChangeID == attachRevID)
						row.setFlag(14, flag);
					}
				}
			}
		}
	}

	/**
	 * checks if we are adding the first new ASL
	 * @param hContext
	 * @param id
	 * @param changeID
	 * @return
	 * @throws CMAppException
	 */
	private boolean isFirstASL(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException
	{
		IBaseServerTable fTable = loadCachedTable(hContext, id);

		Iterator iter = fTable.getIterator();
		while (iter.hasNext())
		{
			BaseASLRow row = (BaseASLRow)iter.next();
			if (rowActive(hContext, id, changeID, row))
			{
				// Returns on the first active row found; true if the table holds at least one row,
				// and true as well when no active row exists.
				if (fTable.getRowCtr() >= 1) // at least one row
					return true;
				else
					return false;
			}
		}
		return true; // first new row
	}

	public boolean rowActive(IClientContext hContext, CMObjectID itemID, CMObjectID changeID, BaseASLRow pRow)
	throws CMAppException
{
	// A null change matches only rows with object change ID 0; otherwise IDs must be equal.
	int revID = pRow.getObjectChangeID();
	if (changeID == null)
	{
		return revID == 0;
	}
	IItemService item = (IItemService)getParentObj(itemID);
	int iChangeID = changeID.getObjectID();
	return revID == iChangeID;
}
	
	/**
	 * checks if we are deleting the last row
	 * @param hContext
	 * @param id: Item ID
	 * @param changeID change / AML id
	 * @return <code>true</code> if is last row
	 * @throws CMAppException
	 */
	public boolean isLastASL(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException
	{
		int attachCount = 0;
		boolean lastASL = false;
		
		IBaseServerTable cTable = loadCachedTable(hContext, id);

		// counts active rows for the specified change, stopping at two
		Iterator iter = cTable.getIterator();
		// Counting stops at two since only "exactly one" matters; with two or more, or none, the
		// result is false.
		while (iter.hasNext() && attachCount < 2)
		{
			BaseASLRow row = (BaseASLRow)iter.next();
			if (rowActive(hContext, id, changeID, row))
			{
				attachCount++;
			}
		}
		if(attachCount == 1)
			lastASL = true;
		return lastASL;
	}
	
	
	
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
	{
		return 2000004219;
	}

	protected int getRecipient(IClientContext hContext, int supplierID, int attID) throws CMAppException
	{
		return ISupplierService.INSTANCE.getDefaultRecipient(hContext, supplierID, attID);		
	}

	public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request) throws CMAppException
	{
		CMObjectID changeID = request.getChangeID(); // requested change id
		// A request without a change ID selects rows with object change ID 0, matching rowActive
		// for a null change.
		int objectChangeID = (changeID == null) ? 0 : changeID.getObjectID();
		return objectChangeID == ((BaseASLRow)row).getObjectChangeID();
	}
}
