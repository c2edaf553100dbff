/*
 * Serves the model-BOM instances table (table 27) of an item: it turns cached instance rows into a
 * copied table, and it handles adding, inserting and deleting instance rows. getContents and
 * marshalTable share one pipeline. Cached rows are filtered by site, by the user's sites and by
 * discovery privilege; each survivor is marshalled, and derived columns (description,
 * revision/change, lifecycle, has-BOM) are filled from per-row revision info or, when none exists,
 * from the related item. On the write side, appendNewRow and canAddObject validate the part being
 * added. insertSaveRow sets revision flag 19 and writes a "model:changeClass:changeId" reference
 * into the instance's attribute 2000009494, which deleteSaveRow clears again after checkBom allows
 * the delete.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.value.PartSubtype;
import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.api.ItemConstants;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.misc.CMItemKey;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.BaseModelBomInstancesRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ModelBomInstancesCacheVOTable;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.cmserver.request.RequestLoadInstanceTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.varmgt.VMConstants;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class ModelBomInstancesServiceTable extends BaseServiceTable {
	/**
	 * Shared by every instance of this class. It is substituted wherever an instance's lifecycle
	 * list value is missing or has ID 0.
	 */
	private static VOCellListValue preliminaryLifecycle = new VOCellListValue(976);
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseServiceTable.class.getName());

	/**
	 * Evaluated once at class initialisation from the logger's state, so a later change of log
	 * level is not reflected here.
	 */
	public static transient boolean DEBUG = ModelBomInstancesServiceTable.LOG.isDebugEnabled();
	/**
	 * Binds the DAO singleton that loads and saves this table; useDAO below reports that it is
	 * used.
	 */
	public ModelBomInstancesServiceTable() {
		setTableDAO(ModelBomInstancesDAO.getInstance());
	}

	/**
	 * The 27 returned here is the only table ID that the switch statements in getContents,
	 * marshalTable and appendNewRow act on; any other ID yields an empty copied table or null.
	 */
	public int getTableID() {
		return 27;
	}

	/**
	 * The superclass check wins first. Otherwise smart rule -1 decides: values 3 and 1 refuse
	 * discovery, and any other value (for example 2) allows it.
	 */
	protected boolean canDiscoverObject(IClientContext context, CMDiscover discover) throws CMAppException {
		if (super.canDiscoverObject(context, discover)) {
			return true;
		}
		int discDispWarning = AgAdminData.getSmartRule(context, -1);
		if (discDispWarning == 3 || discDispWarning == 1) {
			return false;
		}
		return true;
	}
	
	/**
	 * Base-view requests are never sorted here; all other requests defer to the superclass.
	 */
	public boolean needSorting(RequestLoadTable request) {
		if (request.isBaseView()) {
			return false;
		}
		return super.needSorting(request);
	}

	/**
	 * Builds the full, unpaged table for an object: every row that passes the filters is
	 * marshalled and appended, and the more-rows flag ends up false. When the id's key is not an
	 * item key, a key is built whose site object ID is -8, which the code below treats as "all
	 * sites", so no per-row site filter applies.
	 */
	public IBaseServerTable getContents(IClientContext hContext, int tableID, CMObjectID id)
			throws CMAppException {

		CMObjectKey cmKey = id.getKey();
		CMItemKey itemKey = null;

		if (cmKey instanceof CMItemKey) {
			itemKey = (CMItemKey) cmKey;
		} else {
			itemKey = new CMItemKey(id.getObjClass(), id.getObjectID(),
					null, new CMObjectKey(11760, -8));
		}

		// The cached instances table supplies the source rows; cpTable is the table that
		// marshalled rows are appended to and that is returned.
		IBaseCache cache = ObjectAgent.getObjectCache(hContext, id.getKey());
		ModelBomInstancesCacheVOTable instancesTable = (ModelBomInstancesCacheVOTable) cache.loadTable(hContext, tableID);

		CMObjectID changeID = new CMObjectID(itemKey.getChangeKey());
		IItemService itemServ = IItemService.INSTANCE;
		int siteId = itemKey.getSiteKey().getObjID();
		IBaseServerTable cpTable = instancesTable.copyCat();

		// For a concrete site (neither 0 nor -8), an item that is associated with sites but not
		// with this one gets cpTable back before any row is appended. A null or empty association
		// list does not block.
		if (siteId != 0 && siteId != -8) {
			int itemSite[] = itemServ.getItemSitesAssoc(hContext, id);
			if (itemSite != null && itemSite.length != 0 && !AgileUtil.contains(siteId, itemSite))
				return cpTable;
		}

		// The user's site list with common sites; every row's site ID, including 0, must appear in
		// it or the row is skipped.
		int userSites[] = ((IBaseUserService) ServiceLookup.getService(11595)).getSiteIDsByUserWithCommon(hContext,
				new CMObjectID(11605, hContext.getUserID()));

		int attListID[] = instancesTable.getAttIDList();
		int curRowCount = 0;
		int nVisible = instancesTable.getNumberVisibleClientColumen();
		BaseRow cpRow = null;
		boolean bSiteIsSiteAll = siteId == -8;
		 
		switch (tableID) {

		case 27:

			// update Flexview data
			AgileFlexUtil.loadTableFlexData(hContext,
					instancesTable, id);

			// When the discovery-privilege setting is off, discDispWarning stays -1, so none of
			// the per-column reveal rules (2, 4, 5) below apply.
			boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
			int discDispWarning = -1;
			if (fDiscPriv) {
				discDispWarning = AgAdminData.getSmartRule(hContext, -1);
			}

			// The next release date is passed to getRevInfo for each row.
			Date nextRevDate = itemServ.getNextReleaseDate(hContext, id,
					changeID);
			ItemCacheRev itemCacheRev = (ItemCacheRev) cache.loadTable(
					hContext, 1);
			// clientVisibleAtts holds at most the first nVisible attribute IDs; readableAtts is
			// computed from the full list, bounded by nVisible.
			int clientVisibleAtts[] = attListID;
			if (attListID.length > nVisible) {
				// clip
				clientVisibleAtts = new int[nVisible];
				System.arraycopy(attListID, 0, clientVisibleAtts, 0, nVisible);
			}
			int[] readableAtts = getReadableAtts(hContext, id, attListID,nVisible);

			Iterator iter = instancesTable.getIterator();

			// Revision info for all instances is loaded once, before the loop, using the cached
			// table's row counter.
			ModelBomCacheInstanceRevs instanceRevsTable = instancesTable.getCacheInstanceRevs(hContext, id.getObjectID(), instancesTable.getRowCtr());

			// Attribute info of the lifecycle column; it is used to resolve each row's lifecycle
			// list value into a display cell.
			CMAttInfo attInfo = getParentObj(id).getAttInfo(hContext, id, 2000009502);
			while (iter.hasNext()) {
				BaseRow row = (BaseRow) iter.next();
				// Site filter example: with siteId 5, a row at site 7 is skipped, a row at site 0
				// passes, and with siteId -8 every row passes this test.
				int rowSiteId = row.getSiteID();
				if (!bSiteIsSiteAll && rowSiteId != 0
						&& rowSiteId != siteId)
					continue;
				if (!AgileUtil.contains(rowSiteId, userSites))
					continue;
								
				// A row without a discover object counts as lacking privilege. Such rows are
				// dropped only under smart rule 3 or 1; under other rules they stay but their
				// cells are hidden unless a reveal rule applies.
				CMDiscover discObject = row.getDiscoverObject(hContext);
				boolean hasDiscoverPriv = true;
				if (fDiscPriv) {
					if (discObject != null) {
						hasDiscoverPriv = hasDiscoverPrivilege(hContext, row);
					}
					else
						hasDiscoverPriv = false;						
					if (hasDiscoverPriv == false) {
						if (discDispWarning == 3
								|| discDispWarning == 1)
							continue;
					}
				}
				// Counts rows that survived filtering; this becomes the table's total row count.
				curRowCount++;

				cpRow = marshalRow(hContext, id, row, readableAtts, nVisible);
				// Positional layout of the returned list as read here and in marshalTable: 0
				// change ID (string), 1 revision number, 2 lifecycle list value, 3/4/5/7/10 flag
				// strings, 6 change number, 8 description, 9 change class (string), 11 summary
				// compliance; marshalTable also reads 12–15 dates, 16 weight and 17 weight UOM
				// node ID.
				ArrayList tmpList = instanceRevsTable.getRevInfo(hContext, cpRow.getObjID(), cpRow.getObjClass(), nextRevDate, cpRow.getSiteID(), userSites);
				// need revnumber and change number here
				String revNumber = null, changeNumber = null, itemDesc = null, strSummaryCompliance=null;				
				int changeID2 = 0;
				
				// Revision info is present, so the row flags are remapped from list positions:
				// position 4 → flag 0 (read by the has-BOM column and checkBom), 3 → 2, 5 → 11, 7
				// → 10, 10 → 27.
				if (tmpList.size() > 0) {
					changeID2 = Integer.parseInt((String)tmpList.get(0));
					revNumber = (String) tmpList.get(1);
					changeNumber = (String) tmpList.get(6);
					itemDesc = (String)tmpList.get(8);	
					strSummaryCompliance = (String)tmpList.get(11);
					// These compare string contents with "0", so any "0" counts as not set.
					cpRow.setFlag(2, !"0".equals(tmpList.get(3)));
					cpRow.setFlag(0, !"0".equals(tmpList.get(4)));
					cpRow.setFlag(11, !"0".equals(tmpList.get(5)));
					cpRow.setFlag(10, !"0".equals(tmpList.get(7)));
					cpRow.setFlag(27, !"0".equals(tmpList.get(10)));
				} else {
					CMObjectID itemID = cpRow.getRelatedCMObjID();
					if (itemID != null && !itemID.isNull()) {
						VOCell itemDescCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1059, 0, 0);
						itemDesc = (itemDescCell == null)?null:itemDescCell.getValueString();
						
						VOCell summaryComplianceCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000011101, 0, 0);
						strSummaryCompliance = (summaryComplianceCell == null)?null:summaryComplianceCell.getValueString();
					}
					CMObjectFlags itemIntroFlags = itemServ.getItemFlags(hContext, cpRow.getRelatedCMObjID(), 0, 0, null);
					cpRow.setFlag(0, itemIntroFlags.get(2));
					cpRow.setFlag(5, itemIntroFlags.get(11));
					cpRow.setFlag(1, itemIntroFlags.get(0));
					cpRow.setFlag(16, itemIntroFlags.get(27));
					cpRow.setFlag(15, itemIntroFlags.get(30));
				}
				
				// Per-cell visibility: smart rule 2 shows every cell; otherwise a cell is visible
				// only if the row has discover privilege and the marshalled cell is readable. The
				// cases below can then force visibility: rule 5 for number, instance-change and
				// has-BOM, and rule 4 for description.
				boolean fCanSeeField = false;
				int bomChildID = cpRow.getObjID();
				
				for (int cell = 0; cell < nVisible; ++cell) {
					if (discDispWarning == 2) {
						fCanSeeField = true;
					} else {
						fCanSeeField = hasDiscoverPriv == true?cpRow.getCellReadability(cell):false;
					}
					switch (attListID[cell]) {
					case 2000009499: //item number
						if (discDispWarning == 5) {
							fCanSeeField = true;
						}
						break;
					case 2000009500: //description
						if (discDispWarning == 4) {
							fCanSeeField = true;
						}
						// A row with object ID 0 is not bound to an item, so it keeps its own
						// description cell instead of the looked-up one.
						if (fCanSeeField) {
							if (cpRow.getObjID()!=0) {
								cpRow.setValue(cell, itemDesc);
							} else {
								cpRow.setValue(cell, cpRow.getCellValueByAtt(2000009500));
							}
						}
						break;
					case 2000009501: //instance-change
						if (discDispWarning == 5) {
							fCanSeeField = true;
						}
						if (fCanSeeField) {
							if (bomChildID == 0) {
								cpRow.setValue(cell, "");
							} else {
								// The value is the revision, eight spaces, then the change number;
								// revision "B" with change "C1" gives "B        C1", and a null
								// revision gives eight spaces followed by the change number.
								String strQualified;
								if (revNumber != null)
									strQualified = revNumber + "        ";
								else
									strQualified = "        ";
								if (changeNumber != null)
									strQualified = strQualified + changeNumber;
								cpRow.setValue(cell, strQualified);
							}
						}
						break;
					case 2000009502: //Lifecycle
						if (fCanSeeField) {
							if (bomChildID == 0) {
								cpRow.setValue(cell, "");
							} else {
								// The lifecycle is read from list position 2 only when the list
								// holds more than one entry; when it is null or has ID 0, the
								// shared preliminary value is used instead.
								VOCellListValue lifecycle = null;
								if (tmpList.size() > 1)
									lifecycle = (VOCellListValue)tmpList.get(2);
								if (lifecycle == null || lifecycle.getID()==0) {
									lifecycle = preliminaryLifecycle;
								}
								VOCell intlValue = CellValueBuilder.resolve(hContext, attInfo, lifecycle);
								cpRow.setValue(cell, intlValue);
							}									
						}
						break;
					case 2000009504: //has-Bom
						if (discDispWarning == 5) {
							fCanSeeField = true;
						}
						if (fCanSeeField) {
							// Flag 0 set (see the remapping above) shows the has-BOM constant;
							// otherwise the row's own has-BOM cell is kept.
							if (cpRow.isSet(0)) {
								cpRow.setValue(cell, VMConstants.INSTANCE_STATUS_HAS_BOM_VALUE);
							} else {
								cpRow.setValue(cell, cpRow.getCellValueByAtt(2000009504));
							}
						}
						break;
					}

					// Readability is written back for every visible cell, including columns the
					// switch does not handle, so hidden cells are marked on the returned row.
					cpRow.setCellReadability(cell, fCanSeeField);

				}
	
				// The change key is set only when there is both a change number and a nonzero
				// change ID; for example, "1234" at position 0 and "931" at position 9 give key
				// (931, 1234).
				if (changeNumber != null && changeID2!=0) {
					int iChangeClass = Integer.parseInt((String)tmpList.get(9));
					((BaseModelBomInstancesRow)cpRow).setChangeClass(iChangeClass);					
					((BaseModelBomInstancesRow)cpRow).setChangeObjID(changeID2);
					cpRow.setChangeKey(new CMObjectKey(iChangeClass,changeID2));
				}

				setFlagAttributes(hContext, id, cpRow);

				cpTable.appendRow(cpRow, false);
			}

			break;
		default:
			break;
		}

		// The total is the number of filtered rows; nothing is paged here, so there are never more
		// rows.
		cpTable.setTotalCacheRows(curRowCount);
		cpTable.setMoreRowsFlag(false);

		return cpTable;
	}

	/**
	 * Paged, request-driven counterpart of getContents. The site comes from the request (null or
	 * null-ID means -8, all sites). Rows can be narrowed to one model-BOM revision, and rows with
	 * no configuration are skipped on copy loads. Rows dropped for user site or privilege are
	 * counted as missing. startAt, range and blockSize choose which counted rows are marshalled.
	 */
	public IBaseClientTable marshalTable(IClientContext hContext,
			CMObjectID id, RequestLoadTable request) throws CMAppException {

		int tableID = request.getTableID();
		IBaseCache cache = ObjectAgent.getObjectCache(hContext, id.getKey());
		
		ModelBomInstancesCacheVOTable instanceTable = (ModelBomInstancesCacheVOTable) cache.loadTable(hContext, tableID);

		CMObjectID changeID = request.getChangeID();
		IItemService itemServ = IItemService.INSTANCE;
		
		// A null or null-ID site in the request is mapped to -8, the same "all sites" value
		// getContents uses.
		CMObjectID siteObjID = request.getSiteID();
		int siteId;
		if (siteObjID == null || siteObjID.isNull()) {
			siteId = -8;
		} else {
			siteId = siteObjID.getObjectID();
		}

		IBaseServerTable cpTable = instanceTable.copyCat();

		if (siteId != 0 && siteId != -8) {
			int itemSite[] = itemServ.getItemSitesAssoc(hContext, id);
			if (itemSite != null && itemSite.length != 0 && !AgileUtil.contains(siteId, itemSite)) {
				return (IBaseClientTable) cpTable;
			}
		}
		int userSites[] = ((IBaseUserService) ServiceLookup.getService(11595)).getSiteIDsByUserWithCommon(hContext,
				new CMObjectID(11605, hContext.getUserID()));

		int attListID[] = instanceTable.getAttIDList();

		int rowsMissing = 0;
		int curRowCount = 0;
		int nVisible = instanceTable.getNumberVisibleClientColumen();
		int startAt = request.getStartAt();
		int range = request.getRange();
		int blockSize = request.getBlockSize();

		// fetchAll (startAt 0 and range 0) disables paging. Otherwise maxRow is startAt + range,
		// or Integer.MAX_VALUE when range is 0; for example, startAt 20 and range 10 marshal rows
		// counted 21 through 30.
		boolean fetchAll = startAt == 0 && range == 0;
		int maxRow = 0;
		
		if (!fetchAll) {
			if (range == 0)
				maxRow = 2147483647;// Integer.MAX_VALUE
			else
				maxRow = startAt + range;
		}
		// A block size of 0 becomes -1, and the block-end test below then never fires.
		if (blockSize == 0)
			blockSize = -1;
		// end of the block that contains startAt
		int maxValue = (startAt + blockSize) / blockSize;
		// maxValue rounds startAt + blockSize down to a multiple of blockSize: startAt 20 with
		// blockSize 50 gives 50, and startAt 50 gives 100.
		maxValue *= blockSize;
		BaseRow cpRow = null;		
	
		boolean bSiteIsSiteAll = siteId == -8;
		
		switch (tableID) {

		case 27:

			if (request.getRequestFlex())
				AgileFlexUtil.loadTableFlexData(hContext,instanceTable, id);
	
			boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

			Date nextRevDate = itemServ.getNextReleaseDate(hContext, id,changeID);
			ItemCacheRev itemCacheRev = (ItemCacheRev) cache.loadTable(hContext, 1);

			int clientVisibleAtts[] = attListID;
			if (attListID.length > nVisible) {
				// clip
				clientVisibleAtts = new int[nVisible];
				System.arraycopy(attListID, 0, clientVisibleAtts, 0, nVisible);
			}
			int[] readableAtts = getReadableAtts(hContext, id, attListID, nVisible);
			
			CMObjectID rootChgID = request.getRootChgID();
			
			Iterator iter = instanceTable.getIterator();
			ModelBomCacheInstanceRevs instanceRevTable = instanceTable.getCacheInstanceRevs(hContext, id.getObjectID(), instanceTable.getRowCtr());
			CMAttInfo attInfo = getParentObj(id).getAttInfo(hContext, id, 2000009502);
			
			while (iter.hasNext()) {
				BaseRow row = (BaseRow) iter.next();
				int rowSiteId = row.getSiteID();
				if (!bSiteIsSiteAll && rowSiteId != 0
						&& rowSiteId != siteId)
					continue;
				// rowsMissing counts only rows dropped for the user's sites or for privilege, not
				// rows dropped by the site or change filters.
				if (!AgileUtil.contains(rowSiteId, userSites)) {
					rowsMissing++;
					continue;
				}
				// With a change in the request, only rows whose model-BOM revision ID equals that
				// change's object ID are kept.
				if (changeID != null  && ((BaseModelBomInstancesRow)row).getModelBomRevId() != changeID.getObjectID())
					continue;

				// Applies only when the request is an instance-table load with
				// isLoadInstancesForCopy true. The configuration column 2000009505 must then exist
				// (otherwise error 392 naming the attribute), and rows with a null or empty
				// configuration are skipped.
				if(request instanceof RequestLoadInstanceTable)
				{
					boolean filterEmptyConfigurations = !((RequestLoadInstanceTable)request).isLoadInstancesForCopy();
					
					if(!filterEmptyConfigurations)
					{
						int colIndex = row.findColumn(2000009505);
						if(colIndex < 0)
						{
							throw new CMAppException(392, PCMessagesI18N.APDM_ATTNOTFOUND, AgAdminData.getAttribute(id.getObjClass(), 2000009505).getAttName());
						}
						String cfgGraph = row.getValue(colIndex);
						if(cfgGraph == null || cfgGraph.length() == 0)
						{
							continue;
						}										
					}
				}
				
				// Unlike getContents, a row lacking discover privilege is always dropped here and
				// counted as missing, whatever the smart rule.
				CMDiscover discObject = row.getDiscoverObject(hContext);
				boolean hasDiscoverPriv = true;
				if (fDiscPriv) {
					if (discObject != null)
						hasDiscoverPriv = hasDiscoverPrivilege(hContext, row);
					else
						hasDiscoverPriv = false;					
					if (hasDiscoverPriv == false) {
						rowsMissing++;
						continue;
					}
				}
				// Rows before startAt are counted but skipped. The loop breaks once the count
				// passes the block end, and rows past maxRow are still counted but not marshalled,
				// so the total covers the whole block.
				curRowCount++;
				if (!fetchAll) {
					if (curRowCount - 1 < startAt)
						continue;
					if (blockSize != -1 && range != 0 && curRowCount > maxValue)
						break;
					if (curRowCount > maxRow)
						continue;
				}

				cpRow = marshalRow(hContext, id, row, readableAtts, nVisible);
				
				// need revnumber and change number here
				String revNumber = null, changeNumber = null, itemDesc = null, strSummaryCompliance = null;
				VOCell relDate = null, effectiveDate = null, incorpDate = null,
					   compliancyCalcDate = null, mass = null;
				String weight = null, weightUOM = null;
				int changeID2 = 0;
				int useRootChg=0;
				ArrayList tmpList = null;

				// Same list layout as in getContents, with dates and weight at positions 12–17.
				tmpList = instanceRevTable.getRevInfo(hContext, cpRow.getObjID(), cpRow.getObjClass(), nextRevDate, cpRow.getSiteID(), userSites);		
				
				if (useRootChg == 0) {				
					if (tmpList!=null && tmpList.size() > 0) {
						changeID2 = Integer.parseInt((String) tmpList.get(0));
						revNumber = (String) tmpList.get(1);
						changeNumber = (String) tmpList.get(6);
						itemDesc = (String) tmpList.get(8);
						strSummaryCompliance = (String) tmpList.get(11);
						relDate = new VOCellDate((String)tmpList.get(12));
						effectiveDate = new VOCellDate((String)tmpList.get(13));
						incorpDate = new VOCellDate((String)tmpList.get(14));
						compliancyCalcDate = new VOCellDate ((String)tmpList.get(15));
						weight = (String) tmpList.get(16);
						weightUOM = (String) tmpList.get(17);
						// A positive weight UOM ID is looked up as a dictionary node, and the
						// weight string is parsed as a Double into a unit-of-measure cell.
						if (weightUOM != null && Integer.parseInt(weightUOM)>0) {	
							ADNode adNode = ADictionary.getInstance().getNodeByID(Integer.parseInt(weightUOM));
							mass = new VOCellUom((VOUOM)NodeBuilder.buildBaseNode(adNode), new Double(weight));
						}
					} else {
						// Fallback when no revision info exists. Beyond description and
						// compliance, it also reads incorporation date (1150), compliance
						// calculation date (2000004143) and mass (2000002163) from the related
						// item at site 0, revision 0.
						CMObjectID itemID = cpRow.getRelatedCMObjID();
						if (itemID != null && !itemID.isNull()) {
							VOCell itemDescCell = itemServ.getCellValueByAttSiteRev(hContext,cpRow.getRelatedCMObjID(), 1059, 0, 0);
							itemDesc = (itemDescCell == null)?null:itemDescCell.getValueString();

							VOCell summaryComplianceCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000011101, 0, 0);
							strSummaryCompliance = (summaryComplianceCell == null)?null:summaryComplianceCell.getValueString();

							incorpDate = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1150, 0, 0);
							compliancyCalcDate = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000004143, 0, 0);
							mass = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000002163, 0, 0);
						}
						CMObjectFlags itemIntroFlags = itemServ.getItemFlags(hContext, cpRow.getRelatedCMObjID(), 0, 0, null);
						cpRow.setFlag(0, itemIntroFlags.get(2));
						cpRow.setFlag(5, itemIntroFlags.get(11));
						cpRow.setFlag(1, itemIntroFlags.get(0));
						cpRow.setFlag(16, itemIntroFlags.get(27));
						cpRow.setFlag(15, itemIntroFlags.get(30));
					}
				} 
							
				boolean fCanSeeField = false;
				int instanceChildID = cpRow.getObjID();
				// Visibility here depends only on discover privilege and cell readability; there
				// are no smart-rule overrides as in getContents.
				for (int cell = 0; cell < nVisible; ++cell) {
					fCanSeeField = hasDiscoverPriv == true?cpRow.getCellReadability(cell):false;
					switch (attListID[cell]) {
					case 2000009500: 						
						if (fCanSeeField) {
							if (cpRow.getObjID()!=0) {
								cpRow.setValue(cell, itemDesc);
							} else {
								cpRow.setValue(cell, cpRow.getCellValueByAtt(2000009500));
							}
						}
						break;
					case 2000009501: 
						if (fCanSeeField) {
							if (instanceChildID == 0) {
								cpRow.setValue(cell, "");
							} else {
								String strQualified;
								if (revNumber != null)
									strQualified = revNumber + "        ";
								else
									strQualified = "        ";

								// The change number is looked up as a class-931 object, and the
								// viewer needs privilege 23 on it plus privilege 12 on its
								// attribute 1047. Without them the number is replaced by the
								// IDS_NOPRIV message text. Error 393 from the lookup blanks it;
								// any other error leaves it unchanged.
								if (changeNumber != null)
								{									
									try
									{										
											CMObjectID revID = ChangeService.INSTANCE.findObjectByNumber(hContext, 931, changeNumber, false);											
											boolean canReadChangeNo = hContext.hasPrivilege(23, revID) && hContext.hasPrivilege(12, revID, 1047);
											if(!canReadChangeNo)
												changeNumber = hContext.getMessageText("IDS_NOPRIV");
									}
									catch(CMAppException e)
									{
										if(e.getErrorID() == 393)
											changeNumber = "";
									}
									strQualified = strQualified + changeNumber;									
								}
								cpRow.setValue(cell, strQualified);
							}
						}
						break;
					case 2000009502:
						if (fCanSeeField) {
							if (instanceChildID == 0) { 
								cpRow.setValue(cell, "");
							} else {
								VOCellListValue lifecycle = null;
								if (tmpList.size() > 1) 
									lifecycle = (VOCellListValue)tmpList.get(2);
								if (lifecycle == null || lifecycle.getID()==0) {
									lifecycle = preliminaryLifecycle;
								}
								VOCell intlValue = CellValueBuilder.resolve(hContext, attInfo, lifecycle);
								cpRow.setValue(cell, intlValue);
							}									
						}
						break;
					case 2000009504:
						if (fCanSeeField) {
							if (cpRow.isSet(0)) {
								cpRow.setValue(cell, VMConstants.INSTANCE_STATUS_HAS_BOM_VALUE);
							} else {
								cpRow.setValue(cell, cpRow.getCellValueByAtt(2000009504));
							}							
						}
						break;
					// The configuration column shows the row's own stored value when visible.
					case 2000009505:
						if (fCanSeeField) {
							cpRow.setValue(cell, cpRow.getCellValueByAtt(2000009505));	
						}				
						break;
					}
					
					cpRow.setCellReadability(cell, fCanSeeField);
				}		

				// useRootChg selects whether the request's root change or the change from the
				// revision info becomes the row's change key; with change info, the class comes
				// from list position 9.
				if (changeNumber != null && changeID2!=0) {
					if(useRootChg==1)
					{
						((BaseModelBomInstancesRow)cpRow).setChangeClass(rootChgID.getObjClass());						
						((BaseModelBomInstancesRow)cpRow).setChangeObjID(rootChgID.getObjectID());
						cpRow.setChangeKey(rootChgID.getKey());					
					}
					else
					{
						int iChangeClass = Integer.parseInt((String)tmpList.get(9));
						((BaseModelBomInstancesRow)cpRow).setChangeClass(iChangeClass);
						((BaseModelBomInstancesRow)cpRow).setChangeObjID(changeID2);
						cpRow.setChangeKey(new CMObjectKey(iChangeClass, changeID2));
					}
				}

				setFlagAttributes(hContext, id, cpRow);

				cpTable.appendRow(cpRow, true);
			}

			break;
		default:
			break;
		}

		// When the loop broke at the block end, curRowCount includes the row that triggered the
		// break, so one is subtracted. Example: startAt 0, range 10, blockSize 50 and 60 eligible
		// rows break at 51, giving a total of 50 and the more-rows flag true.
		cpTable.setRowMissing(rowsMissing);
		if (blockSize != -1 && range != 0 && curRowCount > maxValue) {
			cpTable.setTotalCacheRows(curRowCount - 1);
			cpTable.setMoreRowsFlag(true);
		} else {
			cpTable.setTotalCacheRows(curRowCount);
			cpTable.setMoreRowsFlag(false);
		}
		return (IBaseClientTable) cpTable;
	}

	/**
	 * The item-number column (2000009499) identifies a row's object by number.
	 */
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
		return 2000009499;
	}
	
	/**
	 * get the attribute ID which is used for filtering rows according to the site
	 * @return The ID of the attribute in the model/instances table which is used for filtering
	 */
	protected int getSiteAttID() {
		return 2000025012;
	}
	
	/**
	 * The change and site are taken from an item key; for any other key type both stay null when
	 * passed to the service.
	 */
	public boolean isTableWritable(IClientContext hContext, IBaseService service, CMObjectID objectId, int tableId) throws CMAppException {
		CMObjectKey key = objectId.getKey();
		CMObjectID changeId = null;
		CMObjectID siteId = null;
		if(key instanceof CMItemKey)
		{
			CMItemKey itemKey = (CMItemKey) key;
			changeId = new CMObjectID(itemKey.getChangeKey());
			siteId = new CMObjectID(itemKey.getSiteKey());
		}
		
		return service.isTableWritable(hContext, objectId, tableId, changeId, siteId);
	}
	
	/**
	 * A new row gets a freshly generated row ID and zero object IDs; it is not yet bound to an
	 * item.
	 */
	public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr)
			throws CMAppException {
		int rowID;
		rowID = genNewRowID();
		return new BaseModelBomInstancesRow(cellCtr, rowID, 0, 0, null);
	}

	
	
	/**
	 * For PIDs 97 or 100, when the item number is dirty and the row is unbound (object ID 0), the
	 * number is looked up in class 10000 and the row is bound to that object's class, ID and
	 * subclass. A failed lookup is only printed, and the row stays unbound.
	 */
	protected BaseRow processRowBeforePatch(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request) throws CMAppException {	
		super.processRowBeforePatch(hContext, objID, row, request);
		
		if((request.getPID() == 97 || request.getPID() == 100)&& request.isDirty(2000009499) && row.getVORow().getObjID() == 0)
		{
			CMObjectID key = null;
			VOCell number = row.getCellValueByAtt(2000009499);
			if(number != null && number.getValueString() != null)
			{					
				IBaseService effService = ServiceLookup.getService(10000);
				try{
					key = effService.findObjectByNumber(hContext, 10000, number.getValueString(), false);
				}catch (CMAppException e)
				{
					e.printStackTrace();
				}
			

				if(key != null)
				{
					row.getVORow().setObjClass(key.getObjClass());
					row.getVORow().setObjID(key.getObjectID());
					row.getVORow().setObjSubClass(key.getSubClass());
				}		
			}					
		}

		return row;
	}
	
	
	public boolean useDAO() {
		return true;
	}	
	
	/**
	 * Always allows adding; the checks that can refuse a part are in canAddObject, which
	 * appendNewRow calls.
	 */
	protected boolean canAddToTable(IClientContext context, CMObjectKey objKey) throws CMAppException {
		return true;
	}
	
	/**
	 * An instance counts as already referenced when its attribute 2000009494 is non-null and
	 * non-empty.
	 */
	protected boolean hasModelReference(IClientContext context, CMObjectID instanceId) throws CMAppException {
		IItemService itemServ = IItemService.INSTANCE;
		boolean hasRef = false;
		String modelRef = itemServ.getAttrValue(context, instanceId, 2000009494);
		if(modelRef != null && modelRef.length() > 0)
			hasRef = true;
		
		return hasRef;		
	}  
	
    /**
     * Each row is post-processed with the first request, so the batch reuses requests[0] for all
     * rows; an empty rows array does nothing.
     */
    protected void postprocessInsert(IClientContext context, CMObjectID objectID, BaseRow rows[], RequestRow requests[], Integer actualIntArray[], TransactionInfo txInfo)
        throws CMAppException, BatchException
    {
        LOG.info("Enter postprocessInsert");
        IItemService itemServ = IItemService.INSTANCE;
        String modelRef = Integer.toString(objectID.getObjectID());
        for(BaseRow row : rows) {
        	postprocessInsert(context, objectID, row, requests[0], txInfo);
        }        	
        	
        LOG.info("Leave postprocessInsert");
    }

    /**
     * Builds the reference as model ID, change class and change ID. For model 5001 and a change
     * key of class 0 with ID 77, the class is set in place to 931, giving "5001:931:77".
     */
    protected void postprocessInsert(IClientContext context, CMObjectID objectID, BaseRow row, RequestRow request, TransactionInfo txInfo) throws CMAppException
    {
        LOG.info("Enter postprocessInsert");
        IItemService itemServ = IItemService.INSTANCE;
        String modelRef = Integer.toString(objectID.getObjectID());
        CMObjectKey changeKey = request.getRevision().getKey();
        CMObjectKey instanceKey = row.getObjKey();
        CMObjectID instanceID = itemServ.findObjectByID(context, instanceKey, false);
        if(changeKey != null && changeKey.getObjClass() == 0)
        	changeKey.setObjClass(931);
        modelRef = (new StringBuilder()).append(modelRef).append(":").append(changeKey.getObjClass())
            .append(":").append(changeKey.getObjID()).toString();
        updateModelRef(context, instanceID, modelRef);
        LOG.info("Leave postprocessInsert");
    }

    /**
     * Writes modelRef as a text cell into attribute 2000009494 (table 0) of the instance, then
     * publishes the field change. The old value is read before the update so the event carries the
     * previous value, or "" when there was none. deleteSaveRow passes null here to clear the
     * reference.
     */
    private void updateModelRef(IClientContext ctx, CMObjectID instanceID, String modelRef)
        throws CMAppException
    {
        IItemService itemServ = IItemService.INSTANCE;
        VOCell attValues[][] = new VOCell[1][1];
        attValues[0][0] = new VOCellText(modelRef);
        int attIDs[][] = new int[1][1];
        int tableIDs[] = {
            0
        };
        CMWarning warning = new CMWarning();
        attIDs[0][0] = 2000009494;
        VOCellText modelRefOld = (VOCellText)itemServ.getAttrCellValue(ctx, instanceID, 2000009494);
        String oldVal = "";
        if(modelRefOld != null)
            oldVal = modelRefOld.getValueString();
        itemServ.updateRequiredField(ctx, instanceID, tableIDs, attIDs, attValues, warning);
        itemServ.handleFieldChangeAsPublisher(ctx, instanceID, new int[] {
            2000009494
        }, new String[] {
            modelRef
        }, new String[] {
            oldVal
        });
    }
	
	/**
	 * Business rule 953 governs deleting an instance that has a BOM. Rule 1 skips the check, and
	 * under rule 3 a request whose warning mask already holds 120031 passes. A row with neither
	 * flag 0 nor flag 16 passes. Otherwise rule 2 throws error 120032, and other rules throw
	 * warning 120031 with options set from the context.
	 */
	protected void checkBom(IClientContext hContext, IBaseRow row, RequestRow request)
			throws CMAppException {
			CMWarning warningMask = request.getWarningMask();		
			int rule = AgAdminData.getBusinessRule(hContext, 953);		
			if(rule == 1)
				return;
			if(rule == 3 && warningMask != null && warningMask.isSet(120031))
				return;
			String itemNumber = ((BaseModelBomInstancesRow)row).getCellValueByAtt(2000009499).getValueString();
			boolean ruleDisallowed = rule == 2;
			if(!row.isSet(0) && !row.isSet(16))
				return;
			CMAppException e = new CMAppException(ruleDisallowed?120032:120031, ruleDisallowed?PCMessagesI18N.APDM_INSTANCE_HAS_BOM_IGNORE:PCMessagesI18N.APDM_INSTANCE_HAS_BOM_WARNING, itemNumber);
			if(!ruleDisallowed)
				e.setOptions(hContext);
			
			throw e;
	}

	
	
	
	/**
	 * Counts rows belonging to the given change (all rows when changeID is null); true when at
	 * least one remains.
	 */
	protected boolean hasRows(IBaseServerTable table, CMObjectID changeID)
    {
        Iterator<BaseModelBomInstancesRow> iter = table.getIterator();
        int rowCount = 0;
        while(iter.hasNext()) 
        {
        	BaseModelBomInstancesRow instanceRow = iter.next();
            if(changeID != null && instanceRow.getModelBomRevId() != changeID.getObjectID())
                continue;
            rowCount++;
        }

        return rowCount > 0;
    }
	
	/**
	 * The row is found by its RowID key or, when that is null, by the integer row ID; when no row
	 * is found, nothing is deleted and false is returned. checkBom runs before the delete so a
	 * refused delete leaves the table unchanged. Afterwards, flag 19 is cleared when the cached
	 * table holds no rows for the change, and the instance's model reference is set to null.
	 */
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
			throws CMAppException {
			IBaseServerTable table = loadCachedTable(hContext, id);
			boolean ret = false;
			RowID rowID = (RowID)request.getKey();
			IBaseRow row;
			if(rowID == null)
			{
				int rowId = request.getRowID();
				row = table.getRow(rowId);
			} else
			{
				row = table.getRow(rowID);
			}
			if(null != row)
			{
				checkBom(hContext, row, request);
				ret = super.deleteSaveRow(hContext, id, request, info);			
				CMObjectID changeID = request.getRevision();
				
		        if(!hasRows(table, changeID) )
		        {
		            setRevFlag(hContext, changeID, id, 19, request.getSiteID(), 0, info);
		        }
		        
		        CMObjectKey instanceKey = new CMObjectKey(row.getObjClass(), row.getObjID());
		        CMObjectID instanceID = IItemService.INSTANCE.findObjectByID(hContext, instanceKey, false);
		        
	            updateModelRef(hContext, instanceID, null);
			}
			return ret;
    }
	
	/**
	 * A missing row object, or one with subclass 0, is filled from the dirty item name first, so
	 * canAddObject sees the resolved part. Only table 27 creates a row: a table the user cannot
	 * modify gives error 360, otherwise the new row is made with defaults and flag 19 is set to 1.
	 * Any other table ID returns null.
	 */
	public BaseRow appendNewRow(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException {
        IItemService itemServ = IItemService.INSTANCE;
		BaseRow rowTemp;
		int tableID = request.getTableID();
		CMObjectID rowObjId = request.getRowObjectID();

		if ((rowObjId == null || rowObjId.getSubClass() == 0) && fillObjectID(hContext, request)) {
			rowObjId = request.getRowObjectID();
		}
		

        CMAppException ex = canAddObject(hContext, rowObjId);
        if (null != ex) throw ex;
        	
        switch(tableID)
		{
	        case 27:
			
			if(itemServ.canModifyTable(hContext, id, request, 27) == false)
				throw new CMAppException(360, PCMessagesI18N.AGILE_IS_READONLY);
			
			rowTemp = newRowSetDefaultValues(hContext, id, request);
	        setRevFlag(hContext, request.getRevision(), id, 19, request.getSiteID(), 1, TransactionInfo.getTransactionInfo(hContext));
			
			return rowTemp;
	        
		}
		
		return null;
	}
	
	/**
	 * Returns the refusal as an exception instead of throwing it; null means the part may be
	 * added. Checks in order: class 10000 (120028), model or option-class subclass (120027), item
	 * flag 2 (120033), more than one change (120036), existing model reference (120030). Changes
	 * and flags are read before a subclass-0 id is re-resolved by number, and a blank subtype
	 * falls back to the standard-part label for the message.
	 */
	public CMAppException canAddObject(IClientContext hContext, CMObjectID obj)
    {
		CMAppException ex = null;
        try
        {
            if(obj == null || obj.getObjClass() != 10000)
                throw new CMAppException(120028, PCMessagesI18N.VMGT_SELECT_ONLY_PARTS);
            IItemService itemService = IItemService.INSTANCE;
            CMObjectID changes[] = itemService.getAllChanges(hContext, obj);
            CMObjectFlags itemIntroFlags = itemService.getItemFlags(hContext, obj, 0, 0, null);                      
            String itemNumber = itemService.getAttrValue(hContext, obj, 1001);
            if(obj.getSubClass() == 0)
                obj = ItemService.INSTANCE.findObjectByNumber(hContext, ItemConstants.CLASS_PARTS_CLASS, itemNumber, false);
            ADList list = ADictionary.getList(2000009466);
            String subtype = itemService.getAttrValue(hContext, obj, 2000009468);
            int subtypeIdx = PartSubtype.TYPE_STANDARDPART.getId();
            if(subtype != null && subtype.trim().length() > 0)
                subtypeIdx = Integer.parseInt(subtype);
            String displayName = list.getListItemValueByID(subtypeIdx);
            if(ItemUtil.isModel(obj.getSubClass()) || ItemUtil.isOptionClass(obj.getSubClass()))
                throw new CMAppException(120027, PCMessagesI18N.VMGT_ADD_ONLY_PARTS_OF_SUBTYPE, itemNumber, displayName);
            if(itemIntroFlags.get(2))
                throw new CMAppException(120033, PCMessagesI18N.VMGT_CANNOT_ASSIGN_ASSEMBLIES, itemNumber);
            if(changes.length > 1)
                throw new CMAppException(120036, PCMessagesI18N.VMGT_INSTANCE_HAS_CHANGES, itemNumber);
            if(hasModelReference(hContext, obj))
               throw new CMAppException(120030, PCMessagesI18N.VMGT_INSTANCE_ALREADY_ASSIGNED, itemNumber);
        }
        catch(CMAppException e)
        {
            ex = e;
        }
        return ex;
    }
	

	
    /**
     * A positive change ID is resolved, added to the transaction's locked objects for refresh, and
     * flag 19 is stored for item and change in both SetupDAO and the pending table; change table 1
     * is then invalidated. Otherwise the flag is written as an intro flag with change 0. Any
     * nonzero flagValue counts as true.
     */
    public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, int flagToSet, CMObjectID siteID, int flagValue, TransactionInfo tInfo)
        throws CMAppException
    {
        IBaseService change = ServiceLookup.getService(931);
        SetupDAO setup = SetupDAO.getInstance();
        IBaseRevService baseServ = (IBaseRevService)ServiceLookup.getService(itemID);
        if(changeID.getObjectID() > 0)
        {
            changeID = change.findObjectByID(hContext, changeID.getKey(), false);
            tInfo.addRefreshLockedObject(changeID);
            setup.updateRevFlag(itemID.getObjectID(), changeID.getObjectID(), 0, 19, flagValue);
            baseServ.getPendTable().setRevFlags(hContext, itemID, changeID.getObjectID(), 0, 19, flagValue != 0);
            ObjectAgent.invalidateTable(changeID, 1);
        } else
        {
            setup.updateRevFlag(itemID.getObjectID(), 0, 0, 19, flagValue);
            baseServ.getPendTable().setIntroFlags(hContext, itemID, 19, flagValue != 0);
        }
    }
    
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        // Sets the flag before the superclass insert, and writes the model reference only after
        // the insert has succeeded.
        setRevFlag(hContext, request.getRevision(), id, 19, request.getSiteID(), 1, info);//hasModelBOM
        boolean result = super.insertSaveRow(hContext, id, row, request, info);
        postprocessInsert(hContext, id, row, request, info);
        return result;
    }
    
    /**
     * Returns false for a null request or one that already has a row object with nonzero subclass.
     * Dirty values run parallel to dirty attribute IDs, so the first dirty instances item-name
     * attribute gives the index of the number to look up as a part.
     */
    private boolean fillObjectID(IClientContext hContext, RequestRow request)   throws CMAppException {
        boolean fillSuccess = false;
        if(request == null || (request.getRowObjectID() != null && request.getRowObjectID().getSubClass() != 0))
            return false;
        int dAttrs[] = request.getDirtyAttrIDs();
        int numberIndex = -1;
        for(int i = 0; dAttrs != null && i < dAttrs.length; i++)
        {
            if(ItemConstants.ATT_INSTANCES_ITEMNAME.intValue() != dAttrs[i])
                continue;
            numberIndex = i;
            break;
        }

        // Without a dirty item name there is nothing to fill the row object from.
        if(numberIndex < 0)
            return false;
        String dValues[] = request.getDirtyValues();
        String itemNumber = dValues[numberIndex];
        CMObjectID objID = ItemService.INSTANCE.findObjectByNumber(hContext, ItemConstants.CLASS_PARTS_CLASS, itemNumber, false);
        request.setRowObjectID(objID);
        // Reports success once the lookup result has been stored in the request, whatever ID it
        // holds.
        fillSuccess = true;
        return fillSuccess;
    }
    
    /**
     * After the superclass fills source values, the instance status is derived from the
     * configuration column.
     */
    public void fillSourceAttributeValues(IClientContext hContext, CMObjectID id, BaseRow row, int pid) throws CMAppException
    {
        super.fillSourceAttributeValues(hContext, id, row, pid);
        String configGraphData = row.getValueByAtt(2000009505);
        updateInstanceStatusField(configGraphData, row);
    }
    
   
    /**
     * Static so that status can be derived for any row. A row that is not an instances row fails
     * with error 120050. Otherwise a non-empty configuration sets the has-configuration status,
     * and null or "" sets the empty status.
     */
    public static void updateInstanceStatusField(String configGraphData, BaseRow row)
        throws CMAppException
    {
        if(!(row instanceof BaseModelBomInstancesRow))
        {
            throw new CMAppException(120050, PCMessagesI18N.VMGT_INSTANCE_STATUS_UPDATE_FAILED);
        } else
        {
        	BaseModelBomInstancesRow baseInstanceRow = (BaseModelBomInstancesRow)row;
            if(configGraphData != null && configGraphData.length() > 0)
            {
            	baseInstanceRow.setInstanceStatus(VMConstants.INSTANCE_STATUS_HAS_CONFIG_VALUE);
            } else
            {
            	baseInstanceRow.setInstanceStatus(VMConstants.INSTANCE_STATUS_EMPTY_VALUE);
            }
            return;
        }
    }
}
