package com.jalvono.pc.cmserver.change;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Services for the Affected Items table of a change.
 *
 */
public class ChangeServiceAI extends BaseChangeServiceAI
{

	/**
	 * Validate effective date on the changes.
	 *
	 * @param hContext
	 * @param changeID
	 * @param row
	 * @param warning
	 * @param rev
	 * @param bCheckOrder
	 * @throws CMAppException
	 */
	private void validateEffectiveDates(IClientContext hContext, CMObjectID changeID, BaseRow row, CMWarning warning,
			String rev, boolean bCheckOrder) throws CMAppException
	{
		CMObjectID itemID = getItemObject(hContext, row);
		if (itemID == null)
			throw new CMAppException(309, PCMessagesI18N.APDM_NULLITEMNUMBER);

		IItemService itemSvc = IItemService.INSTANCE;
		CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
		// An item with no latest change skips the gap, overlap and order checks entirely.
		if (itemLatestECO.isNull())
			return;

		// bAudit is false here, so a failing gap or overlap check throws and stops validation
		// before the later checks run.
		checkEffectiveDateGapRule(hContext, changeID, row, warning, false);
		checkEffectiveDateOverlapRule(hContext, changeID, row, warning, false);
		if (bCheckOrder)
			checkEffectiveDateOrderRule(hContext, changeID, row, warning, false, rev);

	}

	/**
	 * Get the item object ID of the given row, or -1 if the row is not found.
	 *
	 * @param hContext
	 * @return
	 * @throws CMAppException
	 */
	protected int getItemID(IClientContext hContext, CMObjectID changeID, int nRowID) throws CMAppException
	{
		// The cast assumes every row in this change table is a ChangeAIRow.
		ChangeAIRow row = (ChangeAIRow) getRow(hContext, changeID, nRowID);
		if (row != null)
			return row.getObjID();
		// -1 signals that no row has that ID.
		return -1;
	}

	/**
	 * Search for duplicate items.
	 *
	 * @param hContext
	 * @param itemID
	 * @param nSiteID
	 * @return
	 * @throws CMAppException
	 */
	protected ChangeAIRow findDupItemNumber(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, int nSiteID,
			BaseRow self)
			throws CMAppException
	{
		// For change class 11907 any site matches, so the same item at a different site still
		// counts as a duplicate.
		int changeClass = changeID.getObjClass();
		IBaseServerTable cTable = loadCachedTable(hContext, changeID);
		Iterator iter = cTable.getIterator();
		ChangeAIRow row;
		// The caller's own row is skipped so it is not reported as its own duplicate. With a null
		// self the ID -1 is used instead.
		int selfid = self == null ? -1 : self.getID();

		while (iter.hasNext())
		{
			row = (ChangeAIRow) iter.next();
			// for change class 11907 the site does not have to match
			if (row.getObjID() == itemID.getObjectID() && row.getObjClass() == itemID.getObjClass() &&
					(nSiteID == row.getSiteID() || changeClass == 11907) &&
					row.getID() != selfid)
				return row;
		}

		// Null means no other row holds this item (and site) on the change.
		return null;
	}

	/**
	 * Get an array of site IDs/m centers for an item in the AI table.
	 *
	 * @param context
	 * @param item
	 * @return
	 * @throws CMAppException
	 */
	private IntArray getItemSites(IClientContext context, CMObjectID change, CMObjectID item) throws CMAppException
	{
		IBaseServerTable cTable = loadCachedTable(context, change);
		Iterator iter = cTable.getIterator();
		// Sized to the table's row count, which bounds how many sites can be collected.
		IntArray sites = new IntArray(cTable.getRowCtr());
		ChangeAIRow row;
		int rowSiteID;
		int itemId = item.getObjectID();

		while (iter.hasNext())
		{
			row = (ChangeAIRow) iter.next();
			rowSiteID = row.getSiteID();

			// Only the object ID is compared, not the class. Rows with site 0 are left out.
			if (row.getObjID() == itemId && rowSiteID != 0)
				sites.appendUnique(rowSiteID);
		}

		return sites;
	}

	/**
	 * check the effective date gap rule .
	 *
	 * @return
	 * @throws CMAppException
	 */

	@SuppressWarnings("unchecked")
	public boolean checkEffectiveDateGapRuleForAudit(IClientContext hContext, CMObjectID changeID,
			StringBuffer strValue, ArrayList itemList, CMWarning warning) throws CMAppException
	{

		boolean bResult = true;
		boolean bfirst = true;
		IItemService itemSvc = IItemService.INSTANCE;
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList checkedAINumber = new ArrayList();

		while (iter.hasNext())
		{
			ChangeAIRow pRow = (ChangeAIRow) iter.next();
			CMObjectID itemID = getItemObject(hContext, pRow);
			if (itemID == null)
				continue;
			CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
			if (!itemLatestECO.isNull())
				if (!checkEffectiveDateGapRule(hContext, changeID, pRow, warning, true))
				{
					int rule = AgAdminData.getBusinessRule(hContext, 131);
					// Rule 2 always reports the row. Rule 3 reports it only while warning 331 has
					// not been set for this item key.
					if ((rule == 2) || (rule == 3 && !warning.isSet(331, itemID.getKey())))
					{
						boolean canReadNumber = true;
						String affectItemNum = pRow.getValueByAtt(1054);
						// Rows are de-duplicated by item number, so an item on several rows is
						// listed once. bResult still turns false for the repeated rows.
						if (!checkedAINumber.contains(affectItemNum))
						{
							itemList.add(itemID.getKey());
							checkedAINumber.add(affectItemNum);
							String tmp = hContext.getMessageText("IDS_NOPRIV");
							// Numbers are comma separated with no leading comma, e.g. "P1,P2".
							// strValue and itemList are appended to and never cleared here.
							if (!bfirst)
							{
								strValue.append(",").append(canReadNumber? affectItemNum : tmp);
							}
							else
							{
								strValue.append(canReadNumber? affectItemNum : tmp);
								bfirst = false;
							}
						}
						bResult = false;
					}
				}
		}
		// True only when no row was reported under rules 2 or 3.
		return bResult;
	}

	/**
	 * check the effective date gap rule .
	 *
	 * @throws CMAppException
	 */

	@SuppressWarnings("unchecked")
	public void checkEffectiveDateGapRuleForAudit(IClientContext hContext, CMObjectID changeID,
			VOSvrAudit valueVOSvrAudit, CMWarning warning)
			throws CMAppException
	{

		IItemService itemSvc = IItemService.INSTANCE;
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList checkedAINumber = new ArrayList();
		while (iter.hasNext())
		{
			// A new link and buffer are made for each row, so each audit entry names exactly one
			// item and one row ID.
			VOAuditLink voAuditLink = new VOAuditLink();
			voAuditLink.setClassID(changeID.getObjClass());
			voAuditLink.setObjectID(changeID.getObjectID());
			voAuditLink.setTabID(2);
			voAuditLink.setType(2);
			// The gap link points at both date attributes, 1079 and 1078. The overlap link points
			// only at 1079.
			voAuditLink.setAttIDs(String.valueOf(1079) + ";" + String.valueOf(1078));
			StringBuffer strValue = new StringBuffer();
			ChangeAIRow pRow = (ChangeAIRow) iter.next();
			CMObjectID itemID = getItemObject(hContext, pRow);
			if (itemID == null)
				continue;
			CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
			if (!itemLatestECO.isNull())
				if (!checkEffectiveDateGapRule(hContext, changeID, pRow, warning, true))
				{
					int rule = AgAdminData.getBusinessRule(hContext, 131);
					// Rule 3 rows whose warning 331 is already set for the item key produce no
					// audit entry.
					if ((rule == 2) || (rule == 3 && !warning.isSet(331, itemID.getKey())))
					{
						boolean canReadNumber = true;
						String affectItemNum = pRow.getValueByAtt(1054);
						if (!checkedAINumber.contains(affectItemNum))
						{
							ArrayList itemList = new ArrayList();
							itemList.add(itemID.getKey());
							checkedAINumber.add(affectItemNum);
							String tmp = hContext.getMessageText("IDS_NOPRIV");
							strValue.append(canReadNumber? affectItemNum : tmp);
							voAuditLink.setRowIDs(String.valueOf(pRow.getID()));
							StringBuffer affecRes = new StringBuffer();
							// Rule 2 adds an error entry. Rule 3 adds a warning carrying exception
							// ID 331 and the item key. Any other rule value adds nothing.
							if (rule == 2)
							{
								affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECGAP")).append(" ").append(strValue);
								voAuditLink.setLinkString(affecRes.toString());
								valueVOSvrAudit.getAuditResultList().add(affecRes.toString());
								valueVOSvrAudit.addErrorLinkResultList(voAuditLink);
							}
							else
							{
								if (rule == 3)
								{
									affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECGAP")).append(" ").append(strValue);
									voAuditLink.setLinkString(affecRes.toString());
									valueVOSvrAudit.addWarnResult(affecRes.toString());
									valueVOSvrAudit.addWarinResultListWithExceptionID(new VOWarningResult(
											331, affecRes.toString(), itemList));
									valueVOSvrAudit.addWarnLinkResultList(voAuditLink);
								}

							}
						}
					}
				}
		}
	}

	/**
	 * check the effective date overlap rule .
	 *
	 * @return
	 * @throws CMAppException
	 */

	@SuppressWarnings("unchecked")
	public boolean checkEffectiveDateOverlapRuleForAudit(IClientContext hContext, CMObjectID changeID,
			StringBuffer strValue, ArrayList itemList, CMWarning warning) throws CMAppException
	{

		boolean bResult = true;
		boolean bfirst = true;
		IItemService itemSvc = IItemService.INSTANCE;
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList checkedAINumber = new ArrayList();

		while (iter.hasNext())
		{
			ChangeAIRow pRow = (ChangeAIRow) iter.next();
			CMObjectID itemID = getItemObject(hContext, pRow);
			if (itemID == null)
				continue;
			CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
			if (!itemLatestECO.isNull())
				if (!checkEffectiveDateOverlapRule(hContext, changeID, pRow, warning, true))
				{
					int rule = AgAdminData.getBusinessRule(hContext, 132);
					if ((rule == 2) || (rule == 3 && !warning.isSet(332, itemID.getKey())))
					{
						boolean canReadNumber = true;
						String affectItemNum = pRow.getValueByAtt(1054);
						if (!checkedAINumber.contains(affectItemNum))
						{
							itemList.add(itemID.getKey());
							checkedAINumber.add(affectItemNum);
							String tmp = hContext.getMessageText("IDS_NOPRIV");
							if (!bfirst)
							{
								strValue.append(",").append(canReadNumber? affectItemNum : tmp);
							}
							else
							{
								strValue.append(canReadNumber? affectItemNum : tmp);
								bfirst = false;
							}
						}
						bResult = false;
					}
				}
		}
		return bResult;
	}

	/**
	 * check the effective date overlap rule .
	 *
	 * @throws CMAppException
	 */

	@SuppressWarnings("unchecked")
	public void checkEffectiveDateOverlapRuleForAudit(IClientContext hContext, CMObjectID changeID,
			VOSvrAudit valueVOSvrAudit, CMWarning warning)
			throws CMAppException
	{

		IItemService itemSvc = IItemService.INSTANCE;
		IBaseServerTable table = loadCachedTable(hContext, changeID);
		Iterator iter = table.getIterator();
		ArrayList checkedAINumber = new ArrayList();
		while (iter.hasNext())
		{
			VOAuditLink voAuditLink = new VOAuditLink();
			voAuditLink.setClassID(changeID.getObjClass());
			voAuditLink.setObjectID(changeID.getObjectID());
			voAuditLink.setTabID(2);
			voAuditLink.setType(2);
			voAuditLink.setAttIDs(String.valueOf(1079));
			StringBuffer strValue = new StringBuffer();
			ChangeAIRow pRow = (ChangeAIRow) iter.next();
			CMObjectID itemID = getItemObject(hContext, pRow);
			if (itemID == null)
				continue;
			CMObjectID itemLatestECO = itemSvc.getLatestChange(hContext, itemID, false);
			if (!itemLatestECO.isNull())
				if (!checkEffectiveDateOverlapRule(hContext, changeID, pRow, warning, true))
				{
					int rule = AgAdminData.getBusinessRule(hContext, 132);
					// Same reporting rule as the gap audit, but under business rule 132 and
					// warning 332.
					if ((rule == 2) || (rule == 3 && !warning.isSet(332, itemID.getKey())))
					{
						boolean canReadNumber = true;
						String affectItemNum = pRow.getValueByAtt(1054);
						if (!checkedAINumber.contains(affectItemNum))
						{
							ArrayList itemList = new ArrayList();
							itemList.add(itemID.getKey());
							checkedAINumber.add(affectItemNum);
							String tmp = hContext.getMessageText("IDS_NOPRIV");
							strValue.append(canReadNumber? affectItemNum : tmp);
							voAuditLink.setRowIDs(String.valueOf(pRow.getID()));
							StringBuffer affecRes = new StringBuffer();
							// Rule 2 adds an error entry. Rule 3 adds a warning carrying exception
							// ID 332 and the item key. Any other rule value adds nothing.
							if (rule == 2)
							{
								affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECOVERLAP")).append(" ").append(strValue);
								voAuditLink.setLinkString(affecRes.toString());
								valueVOSvrAudit.getAuditResultList().add(affecRes.toString());
								valueVOSvrAudit.addErrorLinkResultList(voAuditLink);
							}
							else
							{
								if (rule == 3)
								{
									affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECOVERLAP")).append(" ").append(strValue);
									voAuditLink.setLinkString(affecRes.toString());
									valueVOSvrAudit.addWarnResult(affecRes.toString());
									valueVOSvrAudit.addWarinResultListWithExceptionID(new VOWarningResult(
											332, affecRes.toString(), itemList));
									valueVOSvrAudit.addWarnLinkResultList(voAuditLink);
								}
							}
						}
					}
				}
		}
	}

	/**
	 * Checks the effective date gap rule for an affected item row.
	 *
	 * @param hContext
	 * @param pRow
	 * @return
	 * @throws CMAppException
	 */
	private boolean checkEffectiveDateGapRule(IClientContext hContext, CMObjectID changeID, BaseRow pRow,
			CMWarning warning, boolean bAudit) throws CMAppException
	{
		// these change classes are not checked
		if (changeID.getObjClass() == 1450
				|| changeID.getObjClass() == 7000
				|| changeID.getObjClass() == 11000
				|| changeID.getObjClass() == 8000)
			return true;
		// For effective and obsolete date gap rule we first need to get auto-adjust option set in Admin If the admin is
		// set for auto-adjust we do not need to do the validation for that Item.
		int rule = AgAdminData.getBusinessRule(hContext, 131);
		// Rule value 1 skips the check, which the note above describes as auto-adjust.
		if (rule == 1)
			return true;

		Date dateEffective = BaseUtil.getDateValueByAtt(pRow, 1079);
		Date dateObsolete = BaseUtil.getDateValueByAtt(pRow, 1078);

		// A row missing either date passes.
		if (dateEffective == null || dateObsolete == null)
			return true;

		// Fails only when the effective date is strictly after the obsolete date. For example,
		// effective on the 10th with obsolete on the 5th fails, while equal dates pass.
		if (!dateEffective.after(dateObsolete))
			return true;

		// In audit mode a failure is returned as false instead of thrown, so the audit can collect
		// every failing row.
		if (bAudit)
			return false;
		// Once warning 331 is set on the warning object, the check passes. Otherwise it throws:
		// rule 2 gives error 324, and any other rule value that reaches this point gives warning
		// 331.
		if (!warning.isSet(331)){

			String itemNum = pRow.getValueByAtt(getItemNumberAttrID());
			CMAppException cxe = new CMAppException(
					(rule == 2? 324 : 331),
					(rule == 2 ? PCMessagesI18N.APDM_EFFECTIVEDATEGAP_ERROR
							: PCMessagesI18N.APDM_EFFECTIVEDATEGAP_WARNING), itemNum);
			// setOptions is called on the exception before it is thrown.
			cxe.setOptions(hContext);
			throw cxe;
		}
		else{
			return true;
		}
	}

	/**
	 * Checks the effective date overlap rule for an affected item row.
	 *
	 * @param hContext
	 * @param pRow
	 * @return
	 * @throws CMAppException
	 */
	private boolean checkEffectiveDateOverlapRule(IClientContext hContext, CMObjectID changeID, BaseRow pRow,
			CMWarning warning, boolean bAudit) throws CMAppException
	{
		// these change classes are not checked
		if (changeID.getObjClass() == 1450
				|| changeID.getObjClass() == 7000
				|| changeID.getObjClass() == 11000
				|| changeID.getObjClass() == 8000)
			return true;
		// For effective and obsolete date overlap rule we first need to get auto-adjust option set in Admin If the admin is
		// set for auto-adjust we do not need to do the validation for that Item.
		int rule = AgAdminData.getBusinessRule(hContext, 132);
		// Rule value 1 skips the check, which the note above describes as auto-adjust.
		if (rule == 1)
			return true;

		Date dateEffective = BaseUtil.getDateValueByAtt(pRow, 1079);
		Date dateObsolete = BaseUtil.getDateValueByAtt(pRow, 1078);

		// A row missing either date passes.
		if (dateEffective == null || dateObsolete == null)
			return true;

		// Fails only when the obsolete date is strictly after the effective date. For example,
		// effective on the 5th with obsolete on the 10th fails, while equal dates pass.
		if (!dateObsolete.after(dateEffective))
			return true;

		if (bAudit)
			return false;
		// Once warning 332 is set on the warning object, the check passes. Otherwise it throws:
		// rule 2 gives error 325, and any other rule value that reaches this point gives warning
		// 332.
		if (!warning.isSet(332))
		{
			String itemNum = pRow.getValueByAtt(getItemNumberAttrID());
			CMAppException cxe = new CMAppException(
					(rule == 2 ? 325: 332),
					(rule == 2 ? PCMessagesI18N.APDM_EFFECTIVEDATEOVERLAP_ERROR
							: PCMessagesI18N.APDM_EFFECTIVEDATEOVERLAP_WARNING), itemNum);
			// setOptions is called on the exception before it is thrown.
			cxe.setOptions(hContext);
			throw cxe;
		}
		else{
			return true;
		}
	}

}
