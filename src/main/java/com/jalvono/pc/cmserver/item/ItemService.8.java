package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.psi.server.qcr.IQCRService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import java.util.Iterator;

public class ItemService extends BaseRevService implements IItemService
{
	private ItemServiceRow m_itemRow = new ItemServiceRow();
	private ItemServiceRev m_itemRev;
	private ItemServiceWhere m_itemWhere;
	private ItemServiceSite m_itemSite;



	/**
	 *  Update the site's first released change ID.
	 */
	@Override
	public void updateSiteFirstReleaseChange (IClientContext hContext, CMObjectID itemID,
			CMObjectID changeID, int site,  boolean bRelease)
	throws CMAppException
	{
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// The item is registered for refresh in this transaction before its site row is changed.
		tInfo.addRefreshLockedObject(findObjectByID(hContext, itemID.getKey(), false));


		int iChangeID = changeID.getObjectID();
		BaseRow siteRow = (BaseRow)((ItemCacheSite)m_itemSite.loadCachedTable(hContext, itemID)).getRowByObjectID(site);
		VOCell sFirstReleasedChange = siteRow.getCellValueByAtt(8679);
		int firstReleasedChangeID = sFirstReleasedChange ==null ? 0: sFirstReleasedChange.getID();
		// The first release wins: a later release never overwrites a first released change ID that
		// is already set.
		if (bRelease) {
			if (firstReleasedChangeID == 0) {
				siteRow.setValueByAtt(8679, new VOCellListValue(iChangeID));
			}
		}
		else //unrelase this change
		{
			// Unreleasing only matters when this change is the recorded first release. It is then
			// replaced by the next release for the site, or by 0 when none remains.
			if (firstReleasedChangeID == iChangeID) //unrelease the effective change, finding the next release change
			{
				CMObjectID nextReleaseChange = m_itemRev.getNextReleaseChange(hContext, itemID, changeID, site);
				if (nextReleaseChange == null )	{ //not found, no release for this site
					siteRow.setValueByAtt(8679, new VOCellListValue(0));
				}
				else {
					siteRow.setValueByAtt(8679, new VOCellListValue(((CMObjectID)nextReleaseChange).getObjectID()));
				}
			}
		}
		int[] attrIDs = new int[] {8679};
		RequestRow request = new RequestRow(13, new CMWarning(), siteRow.getID(), attrIDs,null);
		// The row is saved even when the value did not change.
		m_itemSite.updateSaveRow(hContext, itemID, siteRow, request, (TransactionInfo)hContext.getTransactionInfo());

	}


	/**
	 *  Return the flag of the the item is released or not with the sites
	 */
	@Override
	public boolean isItemReleasedWithSite(IClientContext hContext, CMObjectID itemID, int siteID)
	throws CMAppException {

		Iterator iter =m_itemSite.loadCachedTable(hContext, itemID).getIterator();
		while(iter.hasNext()) {
			BaseRow row = (BaseRow)iter.next();
			// Only the first row for the site is looked at.
			if (row.getSiteID() == siteID) {
				String sFirstReleasedChange = row.getValueByAtt(8679);
				// A missing value counts as 0, that is, not released. A non-numeric value throws
				// NumberFormatException.
				int firstReleasedChangeID  = sFirstReleasedChange == null ? 0: Integer.parseInt(sFirstReleasedChange);
				return (firstReleasedChangeID> 0);

			}
		}
		return false;
	}


	/**
	 *  Return all the sites of the item that release the change
	 */
	@Override
	public IntArray getItemFirestReleasedSitesByChange(IClientContext hContext, CMObjectID itemID, int changeID)
	throws CMAppException {
		IntArray result = new IntArray();
		Iterator iter =m_itemSite.loadCachedTable(hContext, itemID).getIterator();
		int siteCnt = 0;
		while(iter.hasNext())
		{
			ItemSiteRow row = (ItemSiteRow)iter.next();
			siteCnt ++;

			String sFirstReleasedChange = row.getValueByAtt(8679);
			int firstReleasedChangeID  = sFirstReleasedChange == null ? 0: Integer.parseInt(sFirstReleasedChange);
			if (firstReleasedChangeID == changeID) { //found
				result.add(row.getSiteID());
			}
		}
		// A single 0 is returned when the item has no site rows. getOtherParents reads a leading 0
		// as "all sites".
		if (siteCnt == 0) {
			// no site associated for the item, set 0
			result.add(0);
		}

		return result;
	}


	/**
	 *            @param hContext
	 *            @param itemID
	 * 			  @param changeID
	 *            @param siteID
	 *            @param warningMask
	 *            @return boolean - True if the marshalled redline BOM table reports
	 *            missing rows, else false.
	 *            @throws CMAppException
	 */
	@Override
	public boolean hasNoDiscRedlineBOM(IClientContext hContext, CMObjectID itemID, CMObjectID changeID,  CMObjectID siteID, CMWarning warningMask)
	throws CMAppException{
		RequestLoadTable request = new RequestLoadTable( 6, warningMask, 0, 0, changeID, siteID, 0);
		IBaseClientTable clientTable=null;
		try{
			clientTable =
				marshalTable(hContext, itemID, request);
		}catch(CMAppException e){
			// no rows marshalled is a valid case
			int errorID = e.getErrorID();
			// Errors 490 and 491 mean no rows were marshalled. clientTable then stays null and the
			// result is false.
			if(errorID == 490 ||
					errorID == 491){
				// rows not marshalled, valid case
			}else{
				throw e;
			}
		}

		// the table may also come back without an exception
		if(clientTable != null && clientTable.getRowMissing() != 0){
			return true;
		}
		return false;
	}

	/**
	 * @param hContext
	 * @param itemID
	 * @param changeID
	 * @param siteID
	 * @param warningMask
	 * @return whether the marshalled redline manufacturer parts table reports
	 *         missing rows
	 * @throws CMAppException
	 */
	@Override
	public boolean hasNoDiscRedlineAML(IClientContext hContext, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID, CMWarning warningMask)
	throws CMAppException {
		RequestLoadTable request = new RequestLoadTable( 10, warningMask, 0, 0, changeID, siteID, 0);
		IBaseClientTable clientTable=null;
		try{
			clientTable =
				marshalTable(hContext, itemID, request);
		}catch(CMAppException e){
			// no rows marshalled is a valid case
			int errorID = e.getErrorID();
			if(errorID == 490 ||
					errorID == 491){
				// rows not marshalled, valid case
			}else{
				throw e;
			}
		}

		// the table may also come back without an exception
		if(clientTable != null && clientTable.getRowMissing() != 0){
			return true;
		}
		return false;
	}
	@Override
	public boolean hasNoDiscRedlineBOMAML(IClientContext hContext, CMObjectID itemID, CMObjectID changeID,  CMObjectID siteID, CMWarning warningMask)
	throws CMAppException{
		boolean result = true;
		RequestLoadTable request = new RequestLoadTable( 6, warningMask, 0, 0, changeID, siteID, 0);
		// Unlike the two methods above, errors 490 and 491 are not caught here and propagate to
		// the caller.
		IBaseClientTable clientTable = marshalTable(hContext, itemID, request);
		if (clientTable.getRowMissing() != 0) {
			return result;
		}
		// The same request object is reused with its table ID changed from 6 to 10. The result is
		// true if either table reports missing rows.
		request.setTableID(10);
		clientTable = marshalTable(hContext, itemID, request);
		if (clientTable.getRowMissing() != 0) {
			return result;
		}
		return false;
	}

	/**
	 * Returns true if any of the item's pending change flags is set.
	 */
	@Override
	public boolean hasPendingChanges(IClientContext hContext, CMObjectID id)
	throws CMAppException  {
		// True when any of flags 3 to 7 is set. Evaluation stops at the first set flag.
		return isFlagSet(hContext, id,3) ||
		isFlagSet(hContext, id,4) ||
		isFlagSet(hContext, id,5) ||
		isFlagSet(hContext, id,6) ||
		isFlagSet(hContext, id,7); }



	/**
	 * Returns true if the item has pending ECO, MCO or SCO changes.
	 *
	 * @param hContext
	 * @param id
	 * @return
	 * @throws CMAppException
	 */
	@Override
	public boolean hasPendingECOMCOSCO(IClientContext hContext, CMObjectID id)
	throws CMAppException{
		// Same as above, using flags 3, 7 and 19.
		return isFlagSet(hContext, id,3) ||
		isFlagSet(hContext, id,7) ||
		isFlagSet(hContext, id,19);
	}

	@Override
	public boolean canIDoThis(IClientContext hContext,CMObjectID itemID, CMObjectID changeID,int action)
	throws CMAppException
	{
		//need to set the correct change ID on the context
		CMObjectID keepRev = hContext.getRevForPart();
		// The revision on the context is swapped to changeID for the privilege checks below. Every
		// return path in this method puts keepRev back, and any new early return must do the same.
		hContext.setRevForPart(changeID);

		boolean result = false;

		switch (action) {
			// Free for all
			case 5:
			case 6:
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
			case 34:
			case 35:
			case 41:
			case 42:
				result = true;
				break;


			// Delete is refused when any pending change flag is set, the revision counter is
			// nonzero, or one of the three cached attributes holds a value.
			case 7:				//delete
				result = !hasPendingChanges(hContext,itemID);
				if (result)
					result = m_itemRev.getRowCtr(hContext, itemID)== 0;
				if(result)
				{
					/* Refuse when the cached row has a value in
					 * attribute 12938, 2000004416 or 2000008520
					 */
					IBaseServerTable tbTable = m_itemRow.loadCachedTable(hContext, itemID);
					// A column index of 0 counts as not found. Only row 0 of the cached table is
					// read.
					int col = tbTable.findColumn( 12938 );
					int commodityID = -1;
					int pfID = -1;
					if ( col > 0)
					{
						VOCell commodityCell = tbTable.getCellValueByCol(col, 0);
						if (commodityCell != null && commodityCell.getID()>0)
							commodityID = commodityCell.getID();
					}
					col = tbTable.findColumn( 2000004416);
					if (col > 0)
					{
						VOCell pfCell = tbTable.getCellValueByCol(col, 0);
						if (pfCell != null && pfCell.getID() >0 )
							pfID = pfCell.getID();
					}
					if (pfID > 0 || commodityID >0 )
						result = false;


					col = tbTable.findColumn( 2000008520);
					if (col > 0)
					{
						VOCell igCell = tbTable.getCellValueByCol(col, 0);
						if (igCell != null && igCell.getIDs() != null && igCell.getIDs().length>0)
							result = false;
					}
				}
				break;

			case 8:
				result = itemID.isDeleted();
				break;

			// True only when the revision can be incorporated, is not yet incorporated, and
			// verifyCheckoutFiles passes.
			case 13:
				if (canRevBeIncorporated(hContext, itemID, changeID))
				{
					if (!isIncorporated(hContext, itemID, changeID)) {
						// Verify there are no checked out files
						if (!verifyCheckoutFiles(hContext, itemID, changeID))
							break;
					} else {
						break;
					}
					result = true;
				}
				break;
			case 14:
				if (canRevBeIncorporated(hContext, itemID, changeID) && isIncorporated(hContext, itemID, changeID))
					result = true;
				break;

			// Case 20 joins the checks below only when the preference allows it; otherwise it
			// stays false.
			case 20:
				if (!ADPreference.allowUnsecureFile())
					break;
				// falls through
			case 15:
			case 17:
			case 18:
			case 19:
			case 23:
				if (canRevBeIncorporated(hContext, itemID, changeID)
						&& !isIncorporated(hContext, itemID, changeID))
					result = true;
				break;


			// Cases 27, 32, 45, 60 and 61 return directly, so they never reach the final privilege
			// check on itemID. Cases 27 and 32 check privilege on the change instead, and return
			// false when the change is already incorporated.
			case 27:
			case 32:
				// check the change number first
				if (changeID.getObjectID() == 0) {
					hContext.setRevForPart(keepRev);
					return false;
				}

				if (!isIncorporated(hContext, itemID, changeID)) {
					result = hasPriv(hContext, changeID, action, 0, 0, 0) ;
					hContext.setRevForPart(keepRev);
					return result;
				}
				break;
			case 45:
				result = canCreateMDO(hContext, itemID);
				hContext.setRevForPart(keepRev);
				return result;

			case 60:
			case 61:
				//revision not yet incorporated
				if(canRevBeIncorporated(hContext, itemID, changeID))
				{
					if (!isIncorporated(hContext, itemID, changeID))
					{
						// Checks privilege 9 against attribute 2000008551 on the item, not the
						// requested action.
						result = hasPriv(hContext, itemID, 9, 2000008551, 0, 0);
					}
				}
				hContext.setRevForPart(keepRev);
				return result;
			case 62:
				result = ItemUtil.isModel(itemID.getSubClass());

				break;
			default:
				result = false;
				break;

		}

		// Every action that got this far still needs the privilege for that action on the item.
		if (result)
			result = hasPriv(hContext, itemID, action, 0, 0, 0) ;

		hContext.setRevForPart(keepRev);
		return result;
	}


	private void markPsrObjectsDirty(IClientContext context, CMObjectID itemID,
			TransactionInfo tInfo) throws CMAppException
	{

		// Table 14 holds the related objects. Each one gets refresh event 1; a null table adds
		// nothing.
		BaseServiceTable sTable = getTable(14);

		IBaseServerTable iTable = (IBaseServerTable)sTable.loadCachedTable(context, itemID);
		if (iTable != null)
		{
			// mark every related object of the table for refresh
			BaseRow row = null;
			CMObjectID psrId = null;
			Iterator iter = iTable.getIterator();
			while(iter.hasNext())
			{
				row = (BaseRow)iter.next();
				psrId = row.getRelatedCMObjID();
				tInfo.addRefreshTableEvent(psrId, 1);
			}
		}

	}

	private void markQcrObjectsDirty(IClientContext context, int itemID,
			TransactionInfo tInfo) throws CMAppException
	{

		IQCRService qcrService = IQCRService.INSTANCE;
		CMObjectID[] qcrList = qcrService.getQCRsByItem(context, itemID);
		int listSize = qcrList.length;
		for (int ii = 0; ii < listSize; ii++) {
			tInfo.addRefreshTableEvent( qcrList[ii], 1);
		}
	}



	/**
	 * 	   Return the parent information of other parent items whose latest released
	 *     change is not the input "changeID"
	 *
	 *            Parametrs:		hContext - Client context
	 *            Returns:		StringArray - the parent number (or "," for a repeated parent),
	 *                          followed by ":" and the site name for a site row
	 */
	@Override
	public StringArray getOtherParents(IClientContext hContext, CMObjectID id, CMObjectID changeID, IntArray firstReleasedChildSites)
	throws CMAppException
	{
		ISiteService siteSvc = ISiteService.INSTANCE;
		StringArray result = new StringArray();

		Iterator iter = m_itemWhere.loadCachedTable(hContext, id).getIterator();
		int preParentItemId = 0;

		while (iter.hasNext())
		{
			BaseWhereUsedRow row = (BaseWhereUsedRow)iter.next();
			// Inactive where-used rows are ignored.
			if (!row.rowActive(hContext)) continue;
			StringBuffer parentString = new StringBuffer();
			CMObjectID parentItem = row.getRelatedCMObjID();
			int rowSiteId = row.getSiteID();

			boolean bBadParent = false;
			// A parent is flagged in one of three ways. When the child was first released for all
			// sites, a parent released with no site is flagged. For an all-sites usage row, a
			// parent sharing any of the child's released sites is flagged. For a single-site row,
			// the row's own site must be among them.
			if (firstReleasedChildSites.get(0)==0) {   // the first releaed site is ALL
				// the parent can't jump to a level that is not released with any site
				if (isItemReleasedWithAnySites(hContext, parentItem) == false)
					bBadParent = true;
			}
			else if (rowSiteId == 0)
			{ //"ALL sites in the WU"
				//  firstly, find out the parent has the sites in first released sites
				int[] parentSites = getItemSitesAssoc(hContext, parentItem);
				int leng = parentSites == null ? 0: parentSites.length;
				for (int i=0; i <  leng; i++)
				{
					if (firstReleasedChildSites.contains(parentSites[i]))
					{
						bBadParent = true;
						break;
					}				}

			}
			else {
				if (firstReleasedChildSites.contains(rowSiteId)) {
					bBadParent = true;
				}
			}
			if (bBadParent)
			{
				// Parents with no released change are skipped, and so are parents whose latest
				// release is changeID itself.
				CMObjectID latestChange = getLatestReleasedChange(hContext, parentItem, true);
				//latest released change is null for parent not in released level, skip it
				if (latestChange==null) continue;
				if (!latestChange.equals(changeID))
				{
					int parentItemId = parentItem.getObjectID();
					if (parentItemId != preParentItemId) {
						String parent = getAttrValue(hContext, parentItem, 1001);
						parentString.append(parent);
					}
					else {
						parentString.append(",");
					}
					//site name
					if (rowSiteId != 0) {
						String SiteName =  siteSvc.getSiteName(hContext,rowSiteId);
						parentString.append(":");
						parentString.append(SiteName);
					}
					result.add(parentString.toString());
				}
			}
		}

		return result;
	}

	/**
	 * check if the ites is released with any site
	 */
	private boolean isItemReleasedWithAnySites(IClientContext hContext, CMObjectID id)
	throws CMAppException
	{
		Iterator iter =m_itemSite.loadCachedTable(hContext, id).getIterator();
		while(iter.hasNext()) {
			BaseRow row = (BaseRow)iter.next();
			String sFirstReleasedChange = row.getValueByAtt(8679);
			int firstReleasedChangeID  = sFirstReleasedChange == null ? 0: Integer.parseInt(sFirstReleasedChange);
			if (firstReleasedChangeID> 0)
				return true;
		}
		return false;
	}

	/**
	 * This interface is a hook to determine how to validate an attribute value prior to be committed.
	 *
	 * For attribute 1946 the text up to and including "::" is removed
	 * before the value is validated.
	 */
	@Override
	public boolean validateText (CMAttInfo attr, String value)
	throws CMAppException {

		if (attr.getID() == 1946)
		{
			int index = value.indexOf("::");
			// The prefix is stripped only when "::" appears after position 0. For example,
			// "ab::cd" is validated as "cd", while "::cd" is validated unchanged.
			if (index > 0)
			{
				value = value.substring(index+2);
			}
		}

		return super.validateText (attr, value);
	};

	@Override
	protected void saveRow(IClientContext hContext, CMObjectID objID, BaseRow row,
			RequestRow request, TransactionInfo tInfo)
	throws CMAppException
	{
		rowValidation(hContext, objID, row, request);

		BaseServiceTable table = getTable(request.getTableID());

		logHistory(hContext, objID, row, request, tInfo);

		//workflow business rule logic
		boolean needException = true;
		// Set when the workflow was already violated (error 594 or 605 under rule 1) before the
		// save. The post-save check uses it to tell an existing violation from a new one.
		boolean bViolated = false;
		int rule = AgAdminData.getBusinessRule(hContext, 234);
		int pID = request.getPID();
		int tableID = request.getTableID();
		boolean needCheckWFViolated = !request.isSkipCheckWFViolated()&&
		(pID == 97 &&
				(tableID == 0 ||
						tableID == 11 ||
						tableID == 12));

		if (needCheckWFViolated){
			CMWarning warning = (CMWarning)request.getWarningMask();
			try{
				if (rule == 1) { //is yes
					// In a multi-append mode, check if the header has been refreshed
					if (!request.getAppendNewRow() || request.getMultiAppend())
						if ( warning!=null && !warning.isSet(605)) {
							checkIfWFViolated(hContext, objID, null, warning, needException, request.getMultiAppend(), null);
						}
				}
			}catch(CMAppException ex){
				int exceptionID = ex.getErrorID();
				if (rule == 1 &&
						(exceptionID == 594||
								exceptionID == 605)) {
					bViolated = true;}
			}
		}

		//When attribute 12938 or 2000004416 is dirty, update the commodity code
		int[] atts = request.getDirtyAttrIDs();
		if (AgileUtil.contains(12938, atts) ||
				AgileUtil.contains(2000004416, atts) )
		{
			// The commodity code is updated before the row is saved, and the cached table is
			// reloaded so the save works on fresh data.
			updateCommodityCode (hContext, objID, row, request, tInfo);
			//reload the cached table after the commodity code update
			table.loadCachedTable(hContext, objID);
		}

		//When the item group is dirty, update the item group content
		if (AgileUtil.contains(2000008520, atts) )
		{
			updateItemGroupContent (hContext, objID, row);
		}


		table.saveRow(hContext, objID, row, request, tInfo);
		// Flex data is saved only when getChgCtlSpecial is 0.
		if(request.getChgCtlSpecial() == 0)
			table.saveFlexTableData(hContext, objID, row, request, tInfo);
		//workflow business rule logic ## reload object and check again after the save
		if(needCheckWFViolated){
			CMWarning warning = (CMWarning)request.getWarningMask();
			try{
				if (!request.getAppendNewRow() || request.getMultiAppend()) { // In a multi-append  mode, check if the header has been refreshed
					if ( warning!=null && !warning.isSet(605) ) {
						if ((request.getTableID() != 3))
							this.reloadObject(hContext, objID, row, request, tInfo);
						// The request is published on the thread context only while the post-save
						// check runs. It is removed on both the normal and the exception path.
						ThreadContext.getContext().put("REQUESTROW", request);
						try{
							checkIfWFViolated(hContext, objID, null, warning,needException , request.getMultiAppend(), null);
						}
						catch(CMAppException e){
							ThreadContext.getContext().remove("REQUESTROW");
							throw e;
						}
						ThreadContext.getContext().remove("REQUESTROW");
					}
				}
			}catch(CMAppException ex){
				int exceptionID = ex.getErrorID();
				if (rule == 1 &&
						(exceptionID == 594||
								exceptionID == 605)) {
					// A violation that existed before the save is tolerated here. Only a violation
					// first raised by this save is thrown.
					if(bViolated == true){//the workflow was already violated before the save
						//do nothing here
					}else{
						throw ex;
					}
				}else{
					throw ex;
				}
			}
		}
	}

	@Override
	protected void saveRows(IClientContext hContext, CMObjectID objectID, BaseRow[] rows,
			RequestRow[] requests, TransactionInfo txInfo)
	throws CMAppException, BatchException
	{

		// All rows go to the table of the first request, so an empty array throws. Every row is
		// validated and its history logged before anything is saved.
		BaseServiceTable table = getTable(requests[0].getTableID());

		//do validation
		for (int ii=0; ii<requests.length; ii++)
		{
			rowValidation(hContext, objectID, rows[ii], requests[ii]);
			logHistory(hContext, objectID, rows[ii], requests[ii], txInfo);
		}


		//workflow business rule logic - step 1 -- check the workflow before saveRows
		boolean needException = true;
		// One flag per request index, so a violation that existed before the save is matched to
		// the same request after it.
		boolean [] bViolated =  new boolean [requests.length];
		int rule = AgAdminData.getBusinessRule(hContext, 234);

		for (int ii=0; ii<requests.length; ii++)
		{
			{
				int pID = requests[ii].getPID();
				int tableID = requests[ii].getTableID();
				// Only tables 0 and 11 are checked here.
				boolean needCheckWFViolated = (pID == 97 &&
						(tableID == 0 ||
								tableID == 11));

				if (needCheckWFViolated){
					CMWarning warning = (CMWarning)requests[ii].getWarningMask();
					try{
						if (!requests[ii].getAppendNewRow() || requests[ii].getMultiAppend()) { // In a multi-append  mode, check if the header has been refreshed
							if ( warning!=null && !warning.isSet(605)) {
								// refresh object and get true object id

								if ((requests[ii].getTableID() != 3))
									this.refreshObject(hContext, objectID);
								checkIfWFViolated(hContext, objectID, null, warning,needException , requests[ii].getMultiAppend(), null);
							}
						}
					}catch(CMAppException ex){
						int exceptionID = ex.getErrorID();
						if (rule == 1 &&
								(exceptionID == 594||
										exceptionID == 605)) {
							bViolated [ii] = true;}
					}
				}
			}
		}
		table.saveRows(hContext, objectID, rows, requests, txInfo);
		table.saveFlexTableData(hContext, objectID, rows, requests, txInfo);

		//workflow business rule logic - step 2 -- try again after update
		for (int ii = 0; ii < requests.length; ii++) {
			int pID = requests[ii].getPID();
			int tableID = requests[ii].getTableID();
			boolean needCheckWFViolated = (pID == 97 &&
					(tableID == 0 ||
							tableID == 11));

			if (needCheckWFViolated) {
				CMWarning warning = (CMWarning) requests[ii].getWarningMask();
				try {
					if (!requests[ii].getAppendNewRow() || requests[ii].getMultiAppend()) { // In a multi-append  mode, check if the header has been refreshed
						if (warning != null && !warning.isSet(605)) {
							checkIfWFViolated(hContext, objectID, null, warning, needException, requests[ii].getMultiAppend(), null);
						}
					}
				} catch (CMAppException ex) {
					int exceptionID = ex.getErrorID();
					if (rule == 1 &&
							(exceptionID == 594 ||
									exceptionID == 605)) {
						if (bViolated [ii] == true) {
							//do nothing here
						} else {
							throw ex;
						}
					} else {
						throw ex;
					}
				}
			}
		}
	}
}
