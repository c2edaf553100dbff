package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.LongArray;
import com.jalvono.util.exception.CMAppException;
import java.util.Iterator;

/**
 * Item service that applies bulk BOM and manufacturer-part edits under a change and, after an item
 * row is saved, queues refresh events for every table and object the edit can affect.
 */
public class ItemService extends BaseRevService
    implements IItemService
{
	private ItemServiceBom m_itemBom = new ItemServiceBom();
	private ItemServiceMfr m_itemMfr;

	/**
	 * Applies one bulk BOM action to every BOM row whose item number equals itemNumber: 2 replaces
	 * it with newItemNumber, 3 removes the row and 4 appends one new row. Returns with nothing
	 * changed and no history when BOM tab 3 is hidden for the subclass.
	 */
	@Override
	public void doBulkChangesBOM(IClientContext hContext, CMObjectID id, CMObjectID changeID, CMObjectID siteID, String itemNumber,
	        String newItemNumber, CMWarning warning, int bulkAction) throws CMAppException
	{
		int pid = id.getSubClass();
		if (!AgAdminData.isTabVisible(hContext, pid, 3))
		{
			return;
		}

		int[] attIDs = new int[1];
		String[] attValues = new String[1];
		int col_ATT_BOMITEMNUMBER;

		RequestLoadTable requestLoad = new RequestLoadTable(6, warning, 0, 0, changeID, siteID, 0);
		IBaseClientTable cTable = m_itemBom.marshalTable(hContext, id, requestLoad);

		col_ATT_BOMITEMNUMBER = cTable.findColumn(1011);

		java.util.Iterator iter = cTable.getIterator();

		// 2 = replace, 3 = remove, 4 = add
		if (bulkAction == 3 || bulkAction == 2)
			while (iter.hasNext())
			{
				VORow row = (VORow) iter.next();
				if (itemNumber.equals(row.getValue(col_ATT_BOMITEMNUMBER)))
				{
					if (bulkAction == 2)
					{
						attIDs[0] = 1011;
						attValues[0] = newItemNumber;
						RequestRowActive request = new RequestRowActive(6, warning, row.getID(), attIDs, attValues,
						        changeID, siteID);
						updateRow(hContext, id, request);
					}
					else
					{
						RequestRowActive request = new RequestRowActive(6, warning, row.getID(), changeID, siteID);
						deleteRow(hContext, id, request);
					}
				}
			}
		// Add does not depend on matches. It always appends exactly one row that already carries
		// the new number.
		if (bulkAction == 4)
		{
			attIDs[0] = 1011;
			attValues[0] = newItemNumber;
			RequestRowActive request = new RequestRowActive(6, warning, 0, attIDs, attValues, changeID, siteID);
			this.appendUpdateRow(hContext, id, request);
		}

		//	Add BULK Change History for BOM
		IChangeService change = IChangeService.INSTANCE;
		int statusId = change.getCurStatusID(hContext, changeID);
		// The row edits above are kept even when this returns, but no history entry is written
		// while the change's status type is zero or less.
		if (change.getStatusType(hContext, changeID, statusId) <= 0)
		{
			return;
		}

		int changeHistoryTbID = change.getHistoryTableID();
		BaseServiceChangeHistory changeHistory = (BaseServiceChangeHistory) change.getTable(changeHistoryTbID);

		int site = siteID.getObjectID();
		// For an action other than 2, 3 or 4 no rows change, yet an entry with empty details is
		// still appended once the status test passes.
		StringBuffer details = new StringBuffer();
		if (bulkAction == 4)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_ADD));
		}
		else if (bulkAction == 2)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_REPLACE));
		}
		else if (bulkAction == 3)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_REMOVE));
		}

		changeHistory.appendHistory(hContext, changeID, 0, 102, false, details.toString(), null,
		        id, site, null, false, false, false, null, statusId, 0, null);

		// Invalidating after the append makes the next read of the history table reload it and
		// show the new entry.
		change.invalidateTable(hContext, changeID, changeHistoryTbID);

	}

	/**
	 * Applies one bulk BOM action to a single known row instead of searching by item number. The
	 * tab and history rules match the overload above.
	 */
	@Override
	public void doBulkChangesBOM(IClientContext hContext, int rowID, CMObjectID id, CMObjectID changeID, CMObjectID siteID,
	        String newItemNumber, CMWarning warning, int bulkAction) throws CMAppException
	{
		int pid = id.getSubClass();
		if (!AgAdminData.isTabVisible(hContext, pid, 3))
		{
			return;
		}

		int[] attIDs = new int[1];
		String[] attValues = new String[1];

		if (bulkAction == 2)
		{
			attIDs[0] = 1011;
			attValues[0] = newItemNumber;
			RequestRowActive request = new RequestRowActive(6, warning, rowID, attIDs, attValues, changeID, siteID);
			updateRow(hContext, id, request);
		}
		else if (bulkAction == 3)
		{
			RequestRowActive request = new RequestRowActive(6, warning, rowID, changeID, siteID);
			deleteRow(hContext, id, request);
		}
		else if (bulkAction == 4)
		{
			// Add takes two steps here: it appends a blank row, then sets the item number on that
			// row's new ID.
			RequestRowActive request = new RequestRowActive(6, warning, changeID, siteID);
			IBaseRow newRow = appendRow(hContext, id, request);
			attIDs[0] = 1011;
			attValues[0] = newItemNumber;
			request = new RequestRowActive(6, warning, newRow.getID(), attIDs, attValues, changeID, siteID);

			updateRow(hContext, id, request);
		}

		//	Add BULK Change History for BOM
		IChangeService change = IChangeService.INSTANCE;
		int statusId = change.getCurStatusID(hContext, changeID);
		if (change.getStatusType(hContext, changeID, statusId) <= 0)
		{
			return;
		}

		int changeHistoryTbID = change.getHistoryTableID();
		BaseServiceChangeHistory changeHistory = (BaseServiceChangeHistory) change.getTable(changeHistoryTbID);

		int site = siteID.getObjectID();
		StringBuffer details = new StringBuffer();
		if (bulkAction == 4)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_ADD));
		}
		else if (bulkAction == 2)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_REPLACE));
		}
		else if (bulkAction == 3)
		{
			details.append(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_BULK_CHANGE_BOM_REMOVE));
		}

		changeHistory.appendHistory(hContext, changeID, 0, 102, false, details.toString(), null,
		        id, site, null, false, false, false, null, statusId, 0, null);

		change.invalidateTable(hContext, changeID, changeHistoryTbID);
	}

	/**
	 * Replaces or removes every manufacturer row that matches both name and part number. Unlike
	 * the BOM variant, it writes no change history.
	 */
	@Override
	public void doBulkChangesMfrPart(IClientContext hContext, CMObjectID id, CMObjectID changeID, CMObjectID siteID, String mfrName,
	        String mfrPartNumber, String newMfrName, String newMfrPartNumber, CMWarning warning, boolean bRemove) throws CMAppException
	{
		int pid = id.getSubClass();
		if (!AgAdminData.isTabVisible(hContext, pid, 5))
		{
			return;
		}

		int[] attIDs = new int[2];
		String[] attValues = new String[2];
		int col_ATT_MFRMFRNAME;
		int col_ATT_MFRPARTPARTNUMBER;

		RequestLoadTable requestLoad = new RequestLoadTable(10, warning, 0, 0, changeID, siteID, 0);
		IBaseClientTable cTable = m_itemMfr.marshalTable(hContext, id, requestLoad);

		col_ATT_MFRMFRNAME = cTable.findColumn(1902);
		col_ATT_MFRPARTPARTNUMBER = cTable.findColumn(1946);

		Iterator iter = cTable.getIterator();
		while (iter.hasNext())
		{
			VORow row = (VORow) iter.next();
			if (mfrName.equals(row.getValue(col_ATT_MFRMFRNAME)) && mfrPartNumber.equals(row.getValue(col_ATT_MFRPARTPARTNUMBER)))
			{
				if (bRemove == false)
				{
					StringBuffer fullMfrPartNumber = new StringBuffer();
					fullMfrPartNumber.append(newMfrName);
					fullMfrPartNumber.append("::");
					int index = newMfrPartNumber.indexOf("::");
					// This keeps only the text after the first "::" in the new part number and
					// prefixes the new manufacturer name. For example, "M1" with "Old::P7" gives
					// "M1::P7" and "M1" with "P7" gives "M1::P7". An index of -1 (no separator) or
					// 0 (leading "::") keeps the whole string, so "::P7" gives "M1::::P7".
					if (index > 0 && index < newMfrPartNumber.length())
					{
						fullMfrPartNumber.append(newMfrPartNumber.substring(index + 2));
					}
					else
					{
						fullMfrPartNumber.append(newMfrPartNumber);
					}

					attIDs[0] = 1902;
					attIDs[1] = 1946;
					attValues[0] = newMfrName;
					attValues[1] = fullMfrPartNumber.toString();
					RequestRowActive request = new RequestRowActive(10, warning, row.getID(), attIDs, attValues,
					        changeID, siteID);
					updateRow(hContext, id, request);
				}
				else
				{
					RequestRowActive request = new RequestRowActive(10, warning, row.getID(), changeID, siteID);
					deleteRow(hContext, id, request);
				}
			}
		}
	}

	/**
	 * Single-row manufacturer edit. Only action 5 updates the row; every other action value
	 * deletes it.
	 */
	@Override
	public void doBulkChangesMfrPart(IClientContext hContext, int rowID, CMObjectID id, CMObjectID changeID, CMObjectID siteID,
	        String newMfrName, String newMfrPartNumber, CMWarning warning, int bulkAction) throws CMAppException
	{
		int pid = id.getSubClass();
		if (!AgAdminData.isTabVisible(hContext, pid, 5))
		{
			return;
		}
		int[] attIDs = new int[2];
		String[] attValues = new String[2];

		if (bulkAction == 5)
		{
			StringBuffer fullMfrPartNumber = new StringBuffer();
			fullMfrPartNumber.append(newMfrName);
			fullMfrPartNumber.append("::");
			int index = newMfrPartNumber.indexOf("::");
			if (index > 0 && index < newMfrPartNumber.length())
			{
				fullMfrPartNumber.append(newMfrPartNumber.substring(index + 2));
			}
			else
			{
				fullMfrPartNumber.append(newMfrPartNumber);
			}

			attIDs[0] = 1902;
			attIDs[1] = 1946;
			attValues[0] = newMfrName;
			attValues[1] = fullMfrPartNumber.toString();
			RequestRowActive request = new RequestRowActive(10, warning, rowID, attIDs, attValues, changeID,
			        siteID);
			updateRow(hContext, id, request);
		}
		else
		{
			RequestRowActive request = new RequestRowActive(10, warning, rowID, changeID, siteID);
			deleteRow(hContext, id, request);
		}
	}

	/**
	 * After the base reload, this picks the refresh work by pid. The attribute-driven branch (pids
	 * 97 and 100 with table 0, 11 or 12) follows each dirty attribute to the tables that show it.
	 */
	@Override
	public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo)
	        throws CMAppException
	{
		super.reloadObject(hContext, objID, row, request, tInfo);

		int pid = request.getPID();
		boolean fRefreshFolder = false;
		int[] dirtyIDs = request.getDirtyAttrIDs();

		switch (pid)
		{
			case 56:
			{
				int dTableID = request.getTableID();
				CMObjectID tempID = row.getRelatedCMObjID();
				if (dTableID == 3)
				{
					patchBomFlags(hContext, objID, new CMObjectID(0, 0), pid, request, tInfo);
					patchRelativeTables(hContext, objID, tempID, dTableID, 4, pid, request, tInfo);
					tInfo.addRefreshTableEvent(tempID, 4);
				}
				else if (dTableID == 9)
				{
					tInfo.addRefreshTableEvent(tempID, 1);
					// Rows of tables 9 and 10 must be ItemMfrRow, or this cast throws.
					tInfo.addRefreshTableEvent(new CMObjectID(1442, ((ItemMfrRow) row).getMfrObjID()), 1);
				}
				else if (dTableID == 13)
				{
					markRelatedObjectsDirty(hContext, objID, 2, 1, tInfo);
				}
				else if (dTableID == 27)
				{
					CMObjectID changeID = request.getRevision();
					patchModelBomInstancesFlags(hContext, objID, changeID, pid, request, tInfo);
				}
				break;
			}

			case 58:
			case 64:
				fRefreshFolder = true;
				break;

			case 67:
			{
				markRelatedObjectsDirty(hContext, objID, 1, tInfo);
				markRelatedObjectsDirty(hContext, objID, 2, tInfo);
				break;
			}

			case 97:
			case 100:
			{
				int tableID = request.getTableID();
				// Tables other than 0, 11 and 12 are handled by table ID and then leave the switch
				// at the break below. Those three tables fall through to the dirty-attribute scan.
				if (tableID != 0 && tableID != 11
				        && tableID != 12)
				{
					if (tableID == 3 || tableID == 6)
					{
						if (tableID == 3)
							patchRelativeTables(hContext, objID, row.getRelatedCMObjID(), tableID, 4,
							        pid, request, tInfo);
						else
						{
							// patch the related table in a background thread when a cache time is configured
							ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
							int pendingWUTableCacheTime = prefNode.getPropIntValue(958);
							// When the cache time is positive, the patch runs on a separate thread
							// that shares this request and tInfo, while the BOM flags and refresh
							// event below still run at once. Otherwise table 24 is patched inline.
							if (pendingWUTableCacheTime > 0)
							{
								PendingWUTable newThread = new PendingWUTable();
								newThread.setIBaseService(this);
								newThread.setPendingWUTableCacheTime(pendingWUTableCacheTime);
								newThread.setContextId(hContext);
								newThread.setObjID(objID);
								newThread.setRelatedObjID(row.getRelatedCMObjID());
								newThread.setTableID(tableID);
								newThread.setPID(pid);
								newThread.setRequestRow(request);
								newThread.setTransactionInfo(tInfo);
								newThread.isPatching(true);
								newThread.start();
							}
							else
							{
								patchRelativeTables(hContext, objID, row.getRelatedCMObjID(), tableID, 24, pid,
								        request, tInfo);
							}
						}

						patchBomFlags(hContext, objID, new CMObjectID(0, 0), pid, request, tInfo);
						tInfo.addRefreshTableEvent(row.getRelatedCMObjID(), 4);
					}
					else if (tableID == 9 || tableID == 10)
					{
						tInfo.addRefreshTableEvent(row.getRelatedCMObjID(), 1); // update Item Manufacturers table if Mfr Name/part changed
						CMObjectID mfrObjID = new CMObjectID(1442, ((ItemMfrRow) row).getMfrObjID());
						tInfo.addRefreshTableEvent(mfrObjID, 1); // update Manufacturers table - Used On Items if Mfr Name/part changed
					}
					else if (tableID == 27)
					{
						CMObjectID changeID = request.getRevision();
						patchModelBomInstancesFlags(hContext, objID, changeID, pid, request, tInfo);
					}
					break;
				}

				int len = dirtyIDs.length;
				int classID = objID.getObjClass();
				LongArray dirtyTables = new LongArray();
				for (int i = 0; i < len; i++)
				{
					int att = dirtyIDs[i];
					if (att == 1002 || att == 1001)
					{
						fRefreshFolder = true; // need to update reference object icon if name or desc changes
					}
					if (att == 1002 || att == 2000004612)
					{
						// Pending rows are updated only when list 2 is already in the cache. An
						// uncached list is not loaded for this.
						ItemCache cache = (ItemCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
						if (cache.isCached(2))
						{
							IBaseServerTable pendList = cache.loadTable(hContext, 2);
							CMObjectID revID = request.getRevision();
							java.util.Iterator pendRows = pendList.getIterator();
							while (pendRows.hasNext())
							{
								BasePendRow pendRow = (BasePendRow) pendRows.next();
								CMObjectKey changeKey = pendRow.getChangeKey();

								// This tests the edited row's site, not the pending row's, so a
								// non-zero site skips every pending row.
								if (row.getSiteID() != 0)
								{
									continue;
								}
								//check if/which operator changed desc
								boolean condition = false;
								if (revID.getObjectID() == 0)
								{
									condition = (changeKey.getObjID() == 0);//it's mco
								}
								else
								{
									condition = revID.getKey().equals(changeKey);//it's eco
								}

								// With no change, or a released one, the match rule is recomputed.
								// With warning 840 set, it matches every row when there is no
								// revision, and otherwise only rows that have a change. Without
								// 840, && binds before ||, so a row matches if it already matched
								// or if its class is not 6000 (and, under a revision, it also has
								// a change).
								if (revID.getObjectID() == 0 || IChangeService.INSTANCE.inReleaseState(hContext, revID) == true)
								{//no change or released change
									int objClass = pendRow.getObjClass();
									if (request.getWarningMask().isSet(840))
									{
										condition = revID.getObjectID() == 0 ? true : (changeKey.getObjID() != 0);
									}
									else
									{
										condition = revID.getObjectID() == 0 ? condition || objClass != 6000
										        : condition || objClass != 6000 && changeKey.getObjID() != 0;
									}
								}

								if (condition)
								{
									if (att == 1002)
									{
										pendRow.setDesc(request.getDirtyAttributeValue(att));

									}
									else if (att == 2000004612)
									{
										String wt = request.getDirtyAttributeValue(att);
										setWeightInPendingRow(wt, pendRow);
									}
								}
							}
						}
					}
					// A subclass of zero or less falls back to the object class when the related
					// tables are looked up.
					int subClassID = objID.getSubClass() <= 0 ? classID : objID.getSubClass();
					LongArray temp = AgAdminData.getRelatedTables(hContext, subClassID, att);
					if (temp != null)
					{
						long tl[] = temp.getArray();
						int nTable = temp.getCount();
						for (int j = 0; j < nTable; j++)
						{
							long table = tl[j];
							// Each table is collected once, so a table reached by several dirty
							// attributes is handled once.
							if (!dirtyTables.find(table))
							{
								dirtyTables.append(table);
							}
						}
					}
				}
				boolean fReloadBom = false;
				boolean fReloadWhere = false;
				boolean fReloadChange = false;
				boolean fReloadMfr = false;
				long targets[] = dirtyTables.getArray();
				len = dirtyTables.getCount();
				for (int i = 0; i < len; i++)
				{
					// each entry holds the class ID in its high 32 bits and the table ID in its low bits
					long target = targets[i];
					// For example, (9000L << 32) | 805 gives cID 9000 and tID 805. Only the low 16
					// bits become tID.
					int cID = (int) (target >> 32);
					int tID = (int) (target & 0xFFFF);
					switch (cID)
					{
						case 1450:
						case 6000:
						case 7000:
						case 8000:
						case 11000:
						case 11907:
						case 2000002575:
						{
							if (tID == 809)
							{
								fReloadChange = true;
							}
							// For an item, these classes force a change reload whatever the table
							// ID is.
							if (objID instanceof CMObjectIDITEM)
							{
								fReloadChange = true;
							}
							break;
						}
						case 9000:
						case 10000:
						{
							if (tID == 805)
							{
								fReloadBom = true;
							}
							else if (tID == 803)
							{
								fReloadWhere = true;
							}
							break;
						}
						case 1442:
						{
							if (tID == 1172)
							{
								fReloadMfr = true;
							}
							break;
						}
						case 1483:
						{
							if (tID == 1460)
							{
								fReloadMfr = true;
							}
							break;
						}
					}

				}
				if (fReloadBom)
				{
					markRelatedObjectsDirty(hContext, objID, 3, 4,
					        pid, request, tInfo);
					patchBomFlags(hContext, objID, new CMObjectID(0, 0), pid, request, tInfo);
				}
				if (fReloadWhere)
				{
					//check whether the current Item (whose info is dirty)
					//is being used in any BOM table of other Items
					ItemDAO dao = ItemDAO.getInstance();
					// The where-used tables are marked only when the database reports this item on
					// some other item's BOM.
					if (dao.isItemBeingUsedInBOM(objID.getObjectID()))
					{
						markRelatedObjectsDirty(hContext, objID, 4, 3, pid,
						        request, tInfo);
						markRelatedObjectsDirty(hContext, objID, 24,
						        3, pid, request, tInfo);
					}
				}
				if (fReloadMfr)
				{
					markRelatedObjectsDirty(hContext, objID, 9, 1, pid, request,
					        tInfo);

				}
				if (fReloadChange)
				{
					markRelatedObjectsDirty(hContext, objID, 1, 1, pid, request,
					        tInfo);
					markRelatedObjectsDirty(hContext, objID, 2, 1, pid,
					        request, tInfo);
				}
				// The PSR and QCR refresh runs for every pass through the attribute branch, even
				// when no dirty table matched.
				markPsrObjectsDirty(hContext, objID, tInfo);
				markQcrObjectsDirty(hContext, objID.getObjectID(), tInfo);
				break;
			}

			case 102:
			{
				markRelatedObjectsDirty(hContext, objID, 2, 1, tInfo);
				markRelatedObjectsDirty(hContext, objID, 4, 3, tInfo);
				markRelatedObjectsDirty(hContext, objID, 3, 4, tInfo);
				break;
			}
		}

		// Pids 58 and 64, and name or description edits, refresh each parent folder (class 4) so
		// its copy of the object is reloaded.
		if (fRefreshFolder)
		{
			IntArray parentFolders = objectInFolder(hContext, objID.getKey());
			int count = parentFolders.size();
			for (int i = 0; i < count; i++)
			{
				tInfo.addRefreshLockedObjectInServer(new CMObjectID(4, parentFolders.get(i)));
			}
		}
	}

	/**
	 * Queues a refresh of tableID for the related object of each cached row. Rows of table 9 also
	 * refresh the manufacturer's table 1.
	 */
	@Override
	protected void markRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int tableID, TransactionInfo tInfo)
	        throws CMAppException // marking all objects in a table dirty
	{
		java.util.Iterator iter = getTable(tableID).loadCachedTable(hContext, objID).getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			// Table-9 rows with related object ID 0 have no object to refresh.
			if (tableID == 9 && row.getRelatedCMObjID().getObjectID() == 0)
			{
				continue; // skip if no link to items
			}

			tInfo.addRefreshTableEvent(row.getRelatedCMObjID(), tableID);
			if (tableID == 9)
			{
				CMObjectID mfrObjID = new CMObjectID(1442, ((ItemMfrRow) row).getMfrObjID());
				tInfo.addRefreshTableEvent(mfrObjID, 1); // update Manufacturers table - Used On Items if Mfr Name/part changed
			}
		}
	}

	/**
	 * Marks related objects dirty with pid 0 and no request.
	 */
	protected void markRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int tableID, int tableID2, TransactionInfo tInfo)
	        throws CMAppException // marking all objects in a table dirty
	{
		markRelatedObjectsDirty(hContext, objID, tableID, tableID2, 0, null, tInfo);
	}
}
