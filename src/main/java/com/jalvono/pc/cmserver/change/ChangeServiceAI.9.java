package com.jalvono.pc.cmserver.change;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAIRow;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRelationships;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemDAO;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.item.ItemServiceBom;
import com.jalvono.pc.cmserver.item.ItemServiceMfr;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class ChangeServiceAI extends BaseChangeServiceAI
{
	/**
	 * Checks if a new AI row causes a released but not-yet-implemented revision
	 * issue. The row passed in has not been saved to the database as an AI row
	 * yet so the check needs to be done on the row.
	 * 
	 * @param hContext
	 *            IClientContext
	 * @param id
	 *            CMObjectID of series to checked
	 * @param row
	 *            BaseRow new AI row
	 * @param voa
	 *            VOSvrAudit object for auditing mode. Will throw exception if null.
	 * @throws CMAppException
	 *             if a problem occurs
	 */
	protected void checkAllowReleasedNonImplementedItemRevOnAI(IClientContext hContext, CMObjectID id, BaseRow row, VOSvrAudit voa)
			throws CMAppException
	{
		// only do the check for Changes and SSECRs
		int classId = id.getObjClass();
		// The same three classes are the only ones handled in processRequestBeforeUpdateSaveRow.
		if (classId != 8000 && classId != 11000
				&& classId != 7000)
		{
			return;
		}

		// preference is set which allows non implemented items on changes
		int strPref = AgAdminData.getAllowReleasedItemOnDevSSECRs(hContext);
		// A preference value of 1 turns this check off for every row.
		if (strPref == 1)
		{
			return;
		}

		// Check if the newly added item is a released but not-yet-implemented
		// item
		String strRev = null;
		CMObjectID changeID = null;
		CMObjectID itemID = row.getRelatedCMObjID();
		// Check whether the added Item is valid or not(Could Occur Strange
		// Value).
		if (itemID == null || itemID.isDeleted())
		{
			// Also returns when the row has no related object.
			return;
		}

		// findColumn returns -1 when the row has no revision column. strRev then stays null and
		// the check is skipped.
		int revCol = row.findColumn(1056);
		if (revCol != -1)
		{
			strRev = row.getValue(revCol);
		}
		if (strRev == null || strRev.length() == 0)
		{
			return;
		}

		IItemService itemSvr = (IItemService) ServiceLookup.getService(itemID);
		changeID = itemSvr.getECOForRev(hContext, itemID, strRev);

		// No change owns this revision (null or object id 0), so there is nothing to test.
		if (changeID == null || changeID.getObjectID() == 0)
		{
			return;
		}

		IChangeService changeSvr = (IChangeService) ServiceLookup.getService(changeID);
		// If found an ECO or MCO for that affectItem Revision and that revision is not Implemented.
		if (!changeSvr.inImplementedState(hContext, changeID))
		{
			// To get Session User Privilege Message Field
			String temp = hContext.getMessageText("IDS_NOPRIV");

			// If Current User got permission on access Affected Item Number
			// then Read the field Value
			String strItemNumber = hContext.canRead(id, 1054) ? itemSvr.getObjectName(
					hContext, itemID) : temp;
			// If Current User got permission on access Affected Item Revision
			// then Read the field Value
			strRev = hContext.canRead(id, 1056) ? strRev : temp;

			// Without an audit object the first offending row throws and stops the check. With
			// one, a message is recorded and checking goes on.
			if (voa == null)
			{
				throw new CMAppException(944,
						PCMessagesI18N.APDM_SPECIFICREVCHANGE_NONIMPLEMENTED, strRev, strItemNumber);
			}
			else
			{
				StringBuffer strMessage = new StringBuffer();
				// The message uses the masked values, so unreadable fields show the no-privilege
				// text.
				strMessage.append(hContext.getMessageText("IDS_AUDIT_REVNOTIMPLEMENTED", strRev, strItemNumber));
				voa.addAuditResult(strMessage.toString());
			}
		}

	}

	/**
	 * Checks every row of the affected items table for a released but
	 * not-yet-implemented revision issue.
	 * 
	 * @param hContext
	 *            IClientContext
	 * @param id
	 *            CMObjectID of series to checked
	 * @param voa
	 *            VOSvrAudit object for auditing mode. Will throw exception if null.
	 * @throws CMAppException
	 *             if a problem occurs
	 */
	public void checkAllowReleasedNonImplementedItemRevOnAI(IClientContext hContext, CMObjectID id, VOSvrAudit voa)
			throws CMAppException
	{
		IBaseServerTable table = loadCachedTable(hContext, id);
		Iterator iter = table.getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			// With voa null, the first failing row throws, so later rows are not checked.
			checkAllowReleasedNonImplementedItemRevOnAI(hContext, id, row, voa);
		}
	}

	protected void processRequestBeforeUpdateSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, BaseRow row)
			throws CMAppException
	{
		CMObjectID siteID = request.getSiteID();
		// A request without a site is treated as site 0.
		int siteId = siteID == null ? 0 : siteID.getObjectID();
		int changeClass = id.getObjClass();

		// Make sure we have the right type of change
		if (changeClass != 8000 && changeClass != 11000
				&& changeClass != 7000)
		{
			return;
		}

		// Nothing is copied unless the revision (1056) changed in this request.
		if (!request.isDirty(1056))
		{
			return;
		}

		String strRev = request.getDirtyAttributeValue(1056);

		CMObjectID itemID = row.getRelatedCMObjID();
		IItemService itemSvr = (IItemService) ServiceLookup.getService(itemID);
		CMObjectID latestECOMCO = itemSvr.getLatestECOMCOForRev(hContext, itemID, strRev);
		// aiRow is the row for this item and site on the latest ECO/MCO of the new revision. When
		// there is none, the values below are read from the item itself.
		ChangeAIRow aiRow = (latestECOMCO != null && !latestECOMCO.isNull()) ? (ChangeAIRow) findItemRow(hContext, latestECOMCO,
				itemID, siteId) : null;

		String itemDesc = aiRow == null ? BaseUtil.getValuesByAtt(hContext, itemID, 1002,
				new CMObjectID(931, 0), null)[0] : aiRow
				.getValueByAtt(1059);

		// Set SSECR Promoted Relationship value
		VOCell relType = aiRow == null ? null : aiRow.getCellValueByAtt(1057);
		// The id and value arrays are parallel. Each append to dirtyAttIds must be matched by an
		// append to dirtyAttVals in the same order, or values land on the wrong attributes.
		IntArray dirtyAttIds = new IntArray(request.getDirtyAttrIDs());
		dirtyAttIds.append(1059);
		dirtyAttIds.append(1057);
		StringArray dirtyAttVals = new StringArray(request.getDirtyValues());
		dirtyAttVals.append(itemDesc);
		// An empty string is sent when no matching affected item row gives a relationship type.
		dirtyAttVals.append(relType != null ? String.valueOf(relType.getID()) : "");

		// Set Summary Compliancy from the matching affected item row
		VOCell sumCompliancy = (aiRow == null ? null : aiRow.getCellValueByAtt(2000011101));
		dirtyAttIds.append(2000011101);
		dirtyAttVals.append(sumCompliancy != null ? sumCompliancy.getValueString() : "");
		// The row gets the cell itself, which may be null. The request gets the cell's string, or
		// an empty string.
		row.setValueByAtt(2000011101, sumCompliancy);
		// Class 11000 neither gets nor sets attribute 2000008256.
		if (changeClass != 11000)
		{
			String incorpDate = aiRow == null ? BaseUtil.getValuesByAtt(hContext, itemID,
					1017,
					new CMObjectID(931, 0), null)[0] : aiRow
					.getValueByAtt(2000008256);
			dirtyAttIds.append(2000008256);
			dirtyAttVals.append(incorpDate);
			row.setValueByAtt(2000008256, incorpDate);
		}

		// Written back only after every append, so the request receives the full set of ids and
		// values.
		request.setDirtyAttrIDs(dirtyAttIds.toArray());
		request.setDirtyValues(dirtyAttVals.toArray());
		row.setValueByAtt(1059, itemDesc);
		row.setValueByAtt(1057, relType);

		// Set New Affected Item Release/Intro Flag
		CMObjectFlags preRevFlags = aiRow == null ? itemSvr.getIntroSiteFlag(hContext, itemID, siteId) : aiRow.getFlags();
		// Flags come from that earlier affected item row, or from the item's intro site flag when
		// there is no such row.
		copyRevFlagsForAddAI(hContext, request.getWarningMask(), id.getKey(), row.getFlags(), preRevFlags);
	}

	public void checkRevNumberValid(IClientContext hContext, CMObjectID id, BaseRow row) throws CMAppException
	{
		int iClassId = id.getObjClass();
		String rev = row.getValueByAtt(1056);

		// Revision number ? and ?? are reserved for Agile internal use only.
		if (iClassId == 6000)
		{
			// Class 6000 only rejects the reserved revisions and returns. It is never checked
			// against the revision list below.
			if ("?".equals(rev) || "??".equals(rev))
			{
				throw new CMAppException(982, PCMessagesI18N.APDM_AGILE_RESERVED_REV, rev);

			}
			else
			{
				return;
			}
		}
		// only checks revisions for changes with affected items table
		if (iClassId != 8000 && iClassId != 7000
				&& iClassId != 11000 && iClassId != 11907)
		{
			return;
		}

		CMObjectID itemID = row.getRelatedCMObjID();
		// This sets the subclass on the CMObjectID the row returned.
		itemID.setSubClass(row.getObjSubclass());
		IItemService itemSvc = IItemService.INSTANCE;
		CMObjectID siteID = new CMObjectID(11760, -8);
		CMObjectID changeID = new CMObjectID(931, -4);

		// The revision list is fetched before the empty-revision test below, so this call runs
		// even when no revision is set.
		VOSiteRevInfo siteRevInfo = itemSvc.doSiteRev(hContext, itemID, changeID, siteID);
		String[] revNames = siteRevInfo.getRevNameList();

		if ((rev == null) || (rev.length() == 0))
		{
			return;
		}

		int cnt = revNames.length;
		boolean valid = false;
		// Exact, case-sensitive match against the allowed names. Null entries are skipped.
		for (int i = 0; i < cnt; i++)
		{
			String tempRev = revNames[i];
			if ((tempRev != null) && tempRev.equals(rev))
			{
				valid = true;
				break;
			}
		}
		if (!valid)
		{
			// Thrown for any non-empty revision missing from the list.
			throw new CMAppException(310, PCMessagesI18N.AGILE_BAD_REV_NUMBER);
		}
	}

	@Override
	protected void updateSiteCommonValues(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request,
			TransactionInfo tInfo) throws CMAppException
	{
		ChangeUtil.updateSiteCommonValues(hContext, changeID, row, request, tInfo, this);
		IChangeService changeSvr = (IChangeService) getParentObj(changeID);
		int chgClassId = changeID.getObjClass();
		// Only classes 6000 and 1450 rebase, and only when attribute 1057 changed in this request.
		if ((chgClassId == 6000 || chgClassId == 1450)
				&& request.isDirty(1057))
		{
			((ChangeDAO) changeSvr.getObjectDAO()).rebase_emco_relType_changed(changeID.getObjectID(), chgClassId,
					row.getRelatedCMObjID().getObjectID());
		}
	}

	@Override
	protected boolean bSkipSiteRow(IClientContext hContext, CMObjectID id, BaseRow row)
	{
		// Skip site-specific rows, except for class 11907, which applies to all sites
		if (row.getSiteID() != 0 && id.getObjClass() != 11907)
			return true;
		return false;
	}

	@Override
	public void verifyDuplicateForRelease(IClientContext hContext, CMObjectID id, CMWarning warning, VOSvrAudit voa)
			throws CMAppException
	{
		// get server rules and return now if no rules are turned on
		int rule_ItemNum = AgAdminData.getSmartRule(hContext, 19);
		int rule_FindNum = AgAdminData.getSmartRule(hContext, 18);
		int rule_RefDes = AgAdminData.getSmartRule(hContext, 20);

		// The check is skipped only when all three rules are 1. Any other value on any rule runs
		// it.
		if (rule_ItemNum == 1 && rule_FindNum == 1
				&& rule_RefDes == 1)
		{
			return;
		}
		ItemServiceBom bomSvr = (ItemServiceBom) IItemService.INSTANCE.getTable(3);
		ItemServiceMfr mfrSvr = (ItemServiceMfr) IItemService.INSTANCE.getTable(9);
		IBaseServerTable table = loadCachedTable(hContext, id);
		Iterator it = table.getIterator();
		while (it.hasNext())
		{
			BaseRow row = (BaseRow) it.next();
			CMObjectID itemID = row.getRelatedCMObjID();
			if (itemID == null || itemID.isNull())
				continue;
			// A new link is built for every row. If a setter throws, the link is still passed on
			// with whatever fields were set.
			VOAuditLink voAuditLink = new VOAuditLink();
			try
			{
				voAuditLink.setClassID(id.getObjClass());
				voAuditLink.setObjectID(id.getObjectID());
				voAuditLink.setTabID(2);
				voAuditLink.setType(3);
				voAuditLink.setRowIDs(String.valueOf(row.getID()));
			}
			catch (Exception ve)
			{
				// failure to link audit link won't stop process from running
			}
			// The BOM check never runs for class 1450. A row with both flags set gets both checks.
			if (row.isSet(3) && id.getObjClass() != 1450)
			{
				bomSvr.verifyDuplicateForRelease(hContext, itemID, warning, id, voa, voAuditLink);

			}
			if (row.isSet(4))
			{
				mfrSvr.verifyDuplicateForRelease(hContext, itemID, warning, id, voa, voAuditLink);
			}
		}
	}

	@Override
	public void auditRedlinedAMLsAlreadyUsed(IClientContext hContext, CMObjectID id, CMWarning warning, VOSvrAudit voa)
			throws CMAppException
	{

		ItemServiceMfr itemMfrSvr = (ItemServiceMfr) IItemService.INSTANCE.getTable(9);
		IBaseServerTable table = loadCachedTable(hContext, id);
		Iterator it = table.getIterator();
		while (it.hasNext())
		{
			BaseRow row = (BaseRow) it.next();
			CMObjectID itemID = row.getRelatedCMObjID();
			if (itemID == null || itemID.isNull())
				continue;
			VOAuditLink voAuditLink = new VOAuditLink();
			try
			{
				voAuditLink.setClassID(id.getObjClass());
				voAuditLink.setObjectID(id.getObjectID());
				voAuditLink.setTabID(2);
				voAuditLink.setType(3);
				voAuditLink.setRowIDs(String.valueOf(row.getID()));
			}
			catch (Exception ve)
			{
				// failure to link audit link won't stop process from running
			}
			// Only rows with flag 4 set are audited.
			if (row.isSet(4))
			{
				itemMfrSvr.auditRedlinedAMLsUsedInItems(hContext, itemID, warning, id, voa, voAuditLink);
			}
		}

	}

	@Override
	protected Collection getCoverPageTables(IClientContext hContext, CMObjectID[] ids) throws CMAppException
	{
		return IItemService.INSTANCE.getCoverPageTables(hContext, ids);
	}

	@Override
	protected BaseAIRow findItemRow(IClientContext context, CMObjectID change, CMObjectID item, int siteId) throws CMAppException
	{
		ChangeAIDAO tableDAO = (ChangeAIDAO) getTableDAO();
		// Returns the row matching change, item and site, as the DAO defines it.
		return tableDAO.getMatchingAIRow(context, change, item, siteId);
	}

	private boolean hasSiteLicense()
	{
		return ((ItemService) ServiceLookup.getService(901)).getSiteTable().isLicensed();
	}

	@Override
	public boolean needSorting(RequestLoadTable request)
	{
		// The base view is never sorted here. Other views follow the parent rule.
		if (request.isBaseView())
		{
			return false;
		}
		return super.needSorting(request);
	}

	@Override
	protected boolean sameValue(IBaseServerTable serverTable, String key, int attID, int rowID, BaseRow row, RequestRow request)
			throws CMAppException
	{
		String keyVal = row.getValueByAtt(attID);
		// True when both values are blank (null or empty), or when the trimmed key equals the
		// stored value ignoring case. Only the key is trimmed: key " A1 " matches "a1", but key
		// "a1" does not match a stored " a1". A whitespace-only key does not match a null value.
		return ((key == null && (keyVal == null || keyVal.length() == 0) || (keyVal == null && key.length() == 0) || (key != null && key
				.trim().equalsIgnoreCase(keyVal))));
	}

	// Set Impacted Relationship data for all Affected items
	public void setImpactedOnRelationship(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo) throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		int rowIndex = 0;
		ArrayList items = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				// Only items whose class has attribute 2000025267 enabled are collected. A refresh
				// of their table 11 is queued. If the lookup throws, that row is skipped and the
				// loop continues.
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					items.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}

		BaseRelationshipsDAO relationshipsDao = (BaseRelationshipsDAO) ServiceLookup.getService(
				6000).getTable(11).getTableDAO();

		// Both DAO calls get the same filtered list, which may be empty.
		relationshipsDao.setImpactedOnRelationship(hContext, items, changeID, tInfo, 1);

		relationshipsDao.setImpactedRelationshipFlag(hContext, items, changeID);

	}

	public void changeAIRelationshipToLatest(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo) throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		int rowIndex = 0;
		ArrayList items = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					items.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}

		ItemDAO dao = ItemDAO.getInstance();
		// Maps each collected item to its latest change. It is passed through to the DAO
		// unchanged.
		Map itemLatestCahnges = dao.getLatestChanges(hContext, items);

		BaseRelationshipsDAO relationshipsDao = (BaseRelationshipsDAO) ServiceLookup.getService(
				6000).getTable(11).getTableDAO();
		relationshipsDao.changeAIAPRelationshipToLatest(hContext, items, changeID, itemLatestCahnges, tInfo);

	}

	// Reset Old Latest Rev All Relationship's isImpacted Flag and isActionImpacted
	public void changeAIResetOldLatestRevRelationshipDot(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo)
			throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList objIds = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					objIds.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}
		ItemDAO dao = ItemDAO.getInstance();
		// The map is built before the empty check, so the lookup runs even when nothing was
		// collected.
		Map itemLatestCahnges = dao.getLatestChanges(hContext, objIds);

		if (objIds.isEmpty())
		{
			return;
		}
		IBaseService relService = ServiceLookup.getService(10000);

		for (int i = 0; i < objIds.size(); i++)
		{
			CMObjectID id = (CMObjectID) objIds.get(i);
			// The map must hold an entry for every collected item, because latestChangeID is
			// dereferenced below.
			CMObjectID latestChangeID = (CMObjectID) itemLatestCahnges.get(id);

			((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsFlag(hContext,
					id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);

			((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsImpactedFlag(
					hContext, id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);

		}

	}

	/**
	 * Same as the overload above, but the caller supplies the item-to-latest-change map. This lets
	 * the map be captured earlier, for example with getChangeAIOldLatestRev.
	 */
	public void changeAIResetOldLatestRevRelationshipDot(IClientContext hContext, CMObjectID changeID, Map itemLatestCahnges,
			TransactionInfo tInfo) throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList objIds = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					objIds.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}

		// Nothing to reset, so the relationship service is not looked up.
		if (objIds.isEmpty())
		{
			return;
		}
		IBaseService relService = ServiceLookup.getService(10000);

		for (int i = 0; i < objIds.size(); i++)
		{
			CMObjectID id = (CMObjectID) objIds.get(i);
			CMObjectID latestChangeID = (CMObjectID) itemLatestCahnges.get(id);

			((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsFlag(hContext,
					id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);

			((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsImpactedFlag(
					hContext, id.getObjClass(), id.getObjectID(), latestChangeID.getObjectID(), false);

		}

	}

	/**
	 * Besides returning the map, this queues the same refresh events as the methods above for
	 * every collected item.
	 */
	public Map getChangeAIOldLatestRev(IClientContext hContext, CMObjectID changeID, TransactionInfo tInfo) throws CMAppException
	{
		// Get data form Affected Items Table
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList objIds = new ArrayList();
		while (iter.hasNext())
		{

			ChangeAIRow pRow = (ChangeAIRow) iter.next();

			try
			{
				ADAtt sourceAtt = ADAtt.getAttribute(pRow.getRelatedCMObjID().getObjClass(), 2000025267);
				if (sourceAtt.isEnabled())
				{
					tInfo.addRefreshTableEvent(pRow.getRelatedCMObjID(), 11);
					objIds.add(pRow.getRelatedCMObjID());
				}
			}
			catch (Exception e)
			{
				// a row whose attribute can't be read is skipped
			}

		}

		ItemDAO dao = ItemDAO.getInstance();
		Map itemLatestCahnges = dao.getLatestChanges(hContext, objIds);

		return itemLatestCahnges;

	}
}
