/*
 * Serves an item's BOM table: client copies of its rows, edit checks and saves, release duplicate
 * checks and BOM trees. marshalTable and getContents copy cached rows, filter them by site, the
 * user's sites, row activity and discover privilege, and fill revision, lifecycle and description
 * cells from cached revision lists or from the child item; only marshalTable pages the result.
 * setValue resolves the child from its number and parses ref desigs, and validateRows batches the
 * problems of uncommitted rows into one BatchException. Save hooks call the superclass first, then
 * store ref desigs and recompute the revision flag. Tree methods marshal a level, attach its rows
 * as child nodes and recurse for expanded IDs.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.BaseRowTree;
import com.jalvono.common.client.value.BaseTree;
import com.jalvono.common.client.value.BaseTreeNode;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.BomLoadTableParam;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.common.util.RefDesigHelper;
import com.jalvono.ipa.DataObject;
import com.jalvono.misc.CMItemKey;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CMObjectRowExt;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.ChangeAIRow;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.cmserver.change.ChangeServiceAI;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Access methods for the BOM table data.
 */

public class ItemServiceBom extends RedlineServiceTable {

	public static final transient ICMLogger LOG = CMLogFactory.getLogger(ItemServiceBom.class.getName());

	/**
	 * Evaluated once when the class loads, so a later change to the logger's level does not change
	 * this flag.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * Shared fallback lifecycle cell with list ID 976. The lifecycle column shows it whenever a
	 * row's revision data has no lifecycle or one with ID 0; setRowItemRevInfo falls back to the
	 * same number when it has no lifecycle at all.
	 */
	private static VOCellListValue preliminaryLifecycle = new VOCellListValue(976);

	/**
	 * A level value for getExpandedTree; any level other than BOM_EXPAND_ROOT, this one included,
	 * is passed on the request to bomExpandAllAsTree.
	 */
	public static final int BOM_EXPAND_ALL = -1;

	/**
	 * getExpandedTree treats this level as a one-level expansion that attaches the marshalled rows
	 * directly under a root node.
	 */
	public static final int BOM_EXPAND_ROOT = 1;

	/**
	 * Created by validateRows the first time a ref desig value needs checking and then reused for
	 * later calls on this service instance; parseRefDes builds its own helper instead of using
	 * this one.
	 */
	private RefDesigHelper m_refDesigHelper;

	/** Attribute ID of the instance header column. */
	public static final int ATTRIBUTE_BOM_TITLE_ID = 202020;

	/**
	 * Creates a new ItemServiceBom object.
	 */
	ItemServiceBom() {

		// Set the data access object
		setTableDAO(ItemBomDAO.getInstance());
	}

	/**
	 * marshalTable handles this ID together with 26 and 40 on its revision-aware path, and
	 * addTableToCache uses it as the cache slot for the table.
	 */
	@Override
	public int getTableID() {

		return 3;
	}

	@Override
	public String getKeyAttValue(IClientContext hContext, int rowID) {

		// Nothing in table to make out a natural key
		return null;
	}

	/**
	 * Copies the find number and item number of the parent row into the child
	 * row when a row is deleted.
	 */
	@Override
	public void copyAttUponDelete(IClientContext hContext, CMObjectID id, BaseRow parentRow, BaseRow childRow, RequestRow request, TransactionInfo tInfo) throws CMAppException {

		// Get parent values
		if (((BaseRedlineRow) childRow).getRevNumber() == null) {
			((BaseRedlineRow) childRow).setRevNumber(((BaseRedlineRow) parentRow).getRevNumber());
		}
		// The revision number is copied only when the child has none, while the two attributes
		// below are overwritten from the parent in every case.
		String fdNum = parentRow.getValueByAtt(1012);
		String biNum = parentRow.getValueByAtt(1011);

		childRow.setValueByAtt(1012, fdNum);
		// Each value is set on the row and then passed to the superclass setValue, not to this
		// class's override, so no child-item lookup, number rewrite or ref desig parsing runs for
		// these copies.
		super.setValue(hContext, id, childRow, request, tInfo, 1012, fdNum);
		childRow.setValueByAtt(1011, biNum);
		super.setValue(hContext, id, childRow, request, tInfo, 1011, biNum);
	}

	/**
	 * Loads table 3 from the item's cache and asks getReadableAtts which of its attribute IDs the
	 * user may read, passing the count of client-visible columns along with the full list.
	 */
	public int[] getBOMTablereadableAtts(IClientContext hContext, CMObjectID id) throws CMAppException {

		IBaseCache cache = ObjectAgent.getObjectCache(hContext, id.getKey());
		ItemCacheBom bomTable = (ItemCacheBom) cache.loadTable(hContext, 3);

		int[] attListID = bomTable.getAttIDList();
		int nVisible = bomTable.getNumberVisibleClientColumen();
		// When a cache was found, its own object ID replaces the one passed in, so readability is
		// judged against the cached object.
		if (cache != null) {

			// Parent objID available: Use it instead
			id = cache.getCMObjectID();
		}
		return getReadableAtts(hContext, id, attListID, nVisible);
	}

	/**
	 * Builds the client copy of one BOM view. Table IDs 3, 26 and 40 take the revision-aware path,
	 * 6 the redline path and 8 a plain path; any other ID returns the empty copy with zero totals.
	 * Rows are filtered by site, the user's sites, activity and discover privilege, paged by
	 * startAt, range and blockSize, and hidden rows are counted in rowsMissing. A last pass masks
	 * the change number in the revision column where the user cannot read that change.
	 */
	@Override
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException {

		int tableID = request.getTableID();

		// Obtain the full table from the cache
		BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, id.getKey());
		ItemCacheBom bomTable;

		// In thumbnail view the attachments are merged into the table: a table already cached gets
		// them added by the DAO, otherwise the DAO loads a fresh table with attachments, which is
		// put into the cache for later calls.
		if (request.isThumbnailView()) {
			ItemBomDAO dao = (ItemBomDAO) BaseDAO.getTableDAO(id, tableID);
			if (cache.isCached(tableID))
				bomTable = (ItemCacheBom) dao.addAttachments(hContext, (ItemCacheBom) cache.loadTable(hContext, tableID), id);
			else {
				bomTable = (ItemCacheBom) dao.loadTableWithAttachments(hContext, id);
				cache.addTableToCache(hContext, bomTable, tableID);
			}
		} else
			bomTable = (ItemCacheBom) cache.loadTable(hContext, tableID);

		CMObjectID changeID = request.getChangeID();
		IItemService itemServ = IItemService.INSTANCE;

		// Retrieve all base rows from table
		CMObjectID siteObjID = request.getSiteID();
		int siteId;
		// A null site, or a site ID whose isNull is true, becomes -8, which the loops below treat
		// as all sites through bSiteIsSiteAll.
		if (siteObjID == null || siteObjID.isNull())
			siteId = -8;
		else
			siteId = siteObjID.getObjectID();

		// This is the caches copy cat. The rows being sumited must be new.
		IBaseServerTable cpTable = bomTable.copyCat();

		// Return an empty table if the item is not associated with the requested site
		if (siteId != -8 && siteId != 0) {
			// For a specific site (not -8 and not 0), an item whose non-empty site list lacks that
			// site gets the still empty copy back, without rowsMissing or totals being set. A null
			// or empty site list skips this check.
			int[] itemSite = itemServ.getItemSitesAssoc(hContext, id);
			if (itemSite != null && itemSite.length != 0 && !AgileUtil.contains(siteId, itemSite))
				return (IBaseClientTable) cpTable;
		}

		// For site checking on children later on
		int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595)).getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
		
		// The request object carries the change context plus the row being tested; rowActive and
		// redlineRowActive read the work row ID that each loop sets on it before the call.
		RequestRowActive rqstRowActive = new RequestRowActive(changeID);
		rqstRowActive.setRedTable(bomTable);

		// Thumbnail readability for column 2000008550 is worked out only when this is on and the
		// request asks for thumbnail view.
		boolean bCheckThumbnail = hContext.getUserThumbnailIsEnabled();

		// Initialize row count
		int attListID[] = bomTable.getAttIDList();
		int rowsMissing = 0;
		int curRowCount = 0;
		int nVisible = bomTable.getNumberVisibleClientColumen();
		int startAt = request.getStartAt();
		int range = request.getRange();
		int blockSize = request.getBlockSize();
		// startAt and range both 0 mean no paging. Otherwise visible rows startAt+1 through maxRow
		// are marshalled: startAt 20 with range 10 gives rows 21 to 30, and startAt 20 with range
		// 0 gives every row from 21 on.
		boolean fetchAll = (startAt == 0 && range == 0);
		int maxRow = 0;
		if (!fetchAll) {
			if (range == 0)
				maxRow = Integer.MAX_VALUE;
			else
				maxRow = startAt + range;
		}
		// A block size of 0 becomes -1, which turns off both the block break in the loops and the
		// more-rows flag at the end.
		if (blockSize == 0)
			blockSize = -1;
		// maxValue ends the block that holds startAt: startAt 45 with blockSize 20 gives (65 / 20)
		// * 20 = 60, and startAt 40 also gives 60. The loops stop once the count passes it, but
		// only when a block size and a range are both given.
		int maxValue = ((startAt + blockSize) / blockSize) * blockSize;
		BaseRow cpRow = null;

		/*
		 * For all BaseRow objects of this BOMTable, update them so that they
		 * hold values specific to the 'current' context of the CMObject.
		 * 
		 * Each row must be created as a new object and it is this new object
		 * that must be returned to the user.
		 */
		boolean bSiteIsSiteAll = siteId == -8;

		// Tables 3, 26 and 40 share the revision-aware path, table 6 uses redline marshalling and
		// table 8 copies rows without revision data; other IDs fall to the empty default.
		switch (tableID) {
		case 3:
		case 26:
		case 40: {
			// Flex data is loaded into the cached table only when the request asks for it on this
			// path, while the redline path loads it in every case.
			if (request.getRequestFlex()) {
				AgileFlexUtil.loadTableFlexData(hContext, bomTable, id);
			}
			// With discover privileges on, smart rule 175 chooses how undiscoverable rows appear:
			// 1 or 3 drops them as missing, 2 shows every field, 4 still shows the description
			// column and 5 still shows the item number and revision columns. The -1 default means
			// the rule is not consulted.
			boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

			// Check discover object displaying warning
			int discDispWarning = -1;
			if (fDiscPriv) {
				discDispWarning = AgAdminData.getSmartRule(hContext, 175);
			}

			// Pre-Process the table. Check first child on this bom
			Date nextRevDate = itemServ.getNextReleaseDate(hContext, id, changeID);
			// The item's revision table from the same cache is passed to rowActive for each row.
			ItemCacheRev itemCacheRev = (ItemCacheRev) cache.loadTable(hContext, 1);
			int clientVisibleAtts[] = attListID;
			if (attListID.length > nVisible) {
				clientVisibleAtts = new int[nVisible];
				System.arraycopy(attListID, 0, clientVisibleAtts, 0, nVisible);
			}

			// Only these readable attributes are passed to marshalRow here, whereas table 8 passes
			// the full attribute list.
			int[] readableAtts = getReadableAtts(hContext, id, attListID, nVisible);
			Date baselineDate = new Date();
			CMObjectID rootChgID = null;
			// Only table 26 uses a baseline date and a root change. A request without a baseline
			// date sets the date to null; a date before the change's release date is refused with
			// error 255.
			if (tableID == 26) {
				Date tmpDate = itemServ.getChangeReleaseDate(hContext, id, changeID);
				if (request.getBaselineDate() == null)
					baselineDate = null;
				else
					baselineDate.setTime(request.getBaselineDate().getTime());
				if (baselineDate != null && tmpDate != null && baselineDate.before(tmpDate)) {
					throw new CMAppException(255, PCMessagesI18N.APDM_INVALIDDATE);
				}
				rootChgID = request.getRootChgID();
			}

			Iterator iter = bomTable.getIterator();
			// bomRevTable supplies the revision lists for each child row, and attInfo for
			// attribute 10014 is used to resolve the lifecycle cell.
			ItemCacheBomRevs bomRevTable = bomTable.getCacheBomRevs(hContext, id.getObjectID(), bomTable.getRowCtr());
			CMAttInfo attInfo = getParentObj(id).getAttInfo(hContext, id, 10014);
			while (iter.hasNext()) {
				BaseRow row = (BaseRow) iter.next();
				rqstRowActive.setWorkRowID(row.getID());

				int rowSiteId = row.getSiteID();
				// A row passes if all sites were asked, it belongs to site 0 or it matches the
				// asked site. Rows on a site outside the user's sites count as missing, while rows
				// of another asked site are dropped without being counted.
				if (bSiteIsSiteAll || rowSiteId == 0 || rowSiteId == siteId) {
					if (AgileUtil.contains(rowSiteId, userSites)) {

						// Row is active?
						if (super.rowActive(hContext, id, itemCacheRev, rqstRowActive)) {

							// A row with no discover object counts as lacking discover privilege.
							// Under rule values 1 or 3 such rows are dropped before counting, so
							// they never take a page slot.
							CMDiscover discObject = row.getDiscoverObject(hContext);
							boolean hasDiscoverPriv = true;
							if (fDiscPriv) {
								if (discObject != null)
									hasDiscoverPriv = hasDiscoverPrivilege(hContext, row);
								else
									hasDiscoverPriv = false;

								// If invisible then continue
								if (!hasDiscoverPriv && (discDispWarning == 3 || discDispWarning == 1)) {
									rowsMissing++;
									continue;
								}
							}

							// Every visible row is counted, even those outside the page, because
							// the loop continues rather than stops past maxRow; only the block
							// break ends counting early, and the totals at the end rely on this.
							curRowCount++;
							if (fetchAll) {
								// Not lazy loading
							} else {
								if (curRowCount - 1 < startAt)
									continue;
								if (blockSize != -1 && range != 0 && curRowCount > maxValue)
									break;
								if (curRowCount > maxRow)
									continue;
							}

							// Marshal row..
							cpRow = marshalRow(hContext, id, row, readableAtts, nVisible);
							// These locals hold the child's revision data for the cell loop. They
							// are filled from the root change's affected item, else from the
							// baseline or current revision list, else from the child item itself.
							String revNumber = null;
							VOCellListValue lifecycle = null;
							String changeNumber = null;
							String itemDesc = null;
							String strSummaryCompliance = null;

							VOCell relDate = null;
							VOCell effectiveDate = null;
							VOCell incorpDate = null;
							VOCell compliancyCalcDate = null;
							String weight = null;
							String weightUOM = null;
							VOCell mass = null;
							int changeID2 = 0;							
							
							// Becomes 1 when the root change's affected item supplied the
							// revision; the revision list is then ignored below and the change key
							// is taken from rootChgID.
							int useRootChg = 0;
							ArrayList tmpList = null;
							// For table 26, a root change that is unreleased and not the null
							// change is searched for an affected item matching this child; other
							// root changes fall back to the baseline revision list.
							if (tableID == 26) {
								// Obtain revision information based upon changeno
								ChangeService changeSvr = (ChangeService) getParentObj(rootChgID);
								Boolean rootReleased = changeSvr.inReleaseState(hContext, rootChgID);
								if (!rootReleased && rootChgID.getObjectID() != 0) {
									ChangeServiceAI changeAISvr = (ChangeServiceAI) changeSvr.getTable(1);
									IBaseServerTable aiTable = changeAISvr.loadCachedTable(hContext, rootChgID);
									Iterator it = aiTable.getIterator();
									ChangeAIRow matchRow1 = null;
									ChangeAIRow matchRow2 = null;
									// Among affected-item rows for the same object, one on the BOM
									// row's site wins at once, a site 0 row is kept as fallback,
									// and failing both the last match is used. With rows for sites
									// 5, 0 and 7, a BOM row on site 7 picks the site 7 row and one
									// on site 9 picks the site 0 row.
									while (it.hasNext()) {
										ChangeAIRow aiRow = (ChangeAIRow) it.next();
										if (cpRow.getObjKey().equals(aiRow.getRelatedCMObjID().getKey())) {
											matchRow2 = aiRow;
											if (aiRow.getSiteID() == cpRow.getSiteID()) {
												matchRow1 = aiRow;
												break;
											}
											if (aiRow.getSiteID() == 0)
												matchRow1 = aiRow;
										}
									}
									if (matchRow1 == null && matchRow2 != null) {
										matchRow1 = matchRow2;
									}
									// Retrieve revision from AI
									if (matchRow1 != null) {
										// For this change class the revision information comes
										// from bomRevTable; the AI is only used when its
										// revision matches
										if (rootChgID.getObjClass() == 11907) {
											// For root changes of class 11907 the baseline
											// revision is read first, and the affected item takes
											// over only when its revision (attribute 1056) equals
											// it ignoring case; otherwise the baseline list
											// already in tmpList fills the row further down.
											tmpList = bomRevTable.getBaselineRevInfo(hContext, cpRow.getObjID(), cpRow.getObjClass(), nextRevDate, cpRow.getSiteID(), userSites, baselineDate);
											if (tmpList.size() > 0) {
												revNumber = (String) tmpList.get(1);
												lifecycle = (VOCellListValue) tmpList.get(2);
											}
											if (revNumber != null && revNumber.equalsIgnoreCase(matchRow1.getValueByAtt(1056))) {
												useRootChg = 1;
												revNumber = matchRow1.getValueByAtt(1056);
												// The root change is unreleased on this path, so the
												// revision is shown in parentheses, for example B
												// becomes (B).
												if (!rootReleased)
													revNumber = "(" + revNumber + ")";
												changeID2 = rootChgID.getObjectID();
												// The change number shown after the revision is
												// attribute 1047 of the root change.
												changeNumber = itemServ.getAttrValue(hContext, rootChgID, 1047);
												itemDesc = matchRow1.getValueByAtt(1059);
												// When the row has a child, description, summary
												// compliance, dates and mass are reread from the
												// child item with site 0 and revision 0, replacing
												// the description just taken from the affected item.
												CMObjectID itemID = cpRow.getRelatedCMObjID();
												if (itemID != null && !itemID.isNull()) {
													VOCell itemDescCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1059, 0, 0);
													itemDesc = itemDescCell == null ? null : itemDescCell.getValueString();
													VOCell summaryComplianceCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000011101, 0, 0);
													strSummaryCompliance = summaryComplianceCell == null ? null : summaryComplianceCell.getValueString();
													incorpDate = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1150, 0, 0);
													compliancyCalcDate = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000004143, 0, 0);						
													mass = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000002163, 0, 0);														
												}												
												// Flags 2, 11, 0, 27 and 30 are copied from the
												// child's flags for the root change and asked site;
												// other flags keep what marshalRow gave the row.
												CMObjectFlags itemRowFlags = itemServ.getItemFlags(hContext, cpRow.getRelatedCMObjID(), changeID2, siteId, null);
												cpRow.setFlag(2, itemRowFlags.get(2));
												cpRow.setFlag(11, itemRowFlags.get(11));
												cpRow.setFlag(0, itemRowFlags.get(0));
												cpRow.setFlag(27, itemRowFlags.get(27));
												cpRow.setFlag(30, itemRowFlags.get(30));												
											} 
										} else {
											useRootChg = 1;
											if (rootChgID.getObjClass() == 1450) {
												// BOM node table shows the latest revision for this change class
												if (!rootReleased) {
													// getLatestRevNumber is called with false, and its
													// result is put in parentheses because the root
													// change is unreleased on this path.
													revNumber = itemServ.getLatestRevNumber(hContext, cpRow.getRelatedCMObjID(), false);
													revNumber = "(" + revNumber + ")";
												}
												else {
													revNumber = matchRow1.getValueByAtt(1056);
												}
											} 
											else {
												revNumber = matchRow1.getValueByAtt(1056);
												if (!rootReleased)
													revNumber = "(" + revNumber + ")";
											}
											// The lifecycle comes from attribute 1057 of the
											// affected item, and the change ID from the root
											// change.
											lifecycle = (VOCellListValue) matchRow1.getCellValueByAtt(1057);
											changeID2 = rootChgID.getObjectID();
											changeNumber = itemServ.getAttrValue(hContext, rootChgID, 1047);
											itemDesc = matchRow1.getValueByAtt(1059);
											CMObjectID itemID = cpRow.getRelatedCMObjID();
											if (itemID != null && !itemID.isNull()) {
												VOCell itemDescCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1059, 0, 0);
												itemDesc = itemDescCell == null ? null : itemDescCell.getValueString();
												VOCell summaryComplianceCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000011101, 0, 0);
												strSummaryCompliance = summaryComplianceCell == null ? null : summaryComplianceCell.getValueString();
												incorpDate = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1150, 0, 0);
												compliancyCalcDate = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000004143, 0, 0);						
												mass = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000002163, 0, 0);												
											}
											CMObjectFlags itemRowFlags = itemServ.getItemFlags(hContext, cpRow.getRelatedCMObjID(), changeID2, siteId, null);
											cpRow.setFlag(2, itemRowFlags.get(2));
											cpRow.setFlag(11, itemRowFlags.get(11));
											cpRow.setFlag(0, itemRowFlags.get(0));
											cpRow.setFlag(27, itemRowFlags.get(27));
											cpRow.setFlag(30, itemRowFlags.get(30));											
										}
									} 
									// If AI not found, get revision information from the baseline
									else {
										tmpList = bomRevTable.getBaselineRevInfo(hContext, cpRow.getObjID(), cpRow.getObjClass(), nextRevDate, cpRow.getSiteID(), userSites, baselineDate);
									}
								} else {
									// A released root change, or the null root change, uses the
									// baseline revision list as well.
									tmpList = bomRevTable.getBaselineRevInfo(hContext, cpRow.getObjID(), cpRow.getObjClass(), nextRevDate, cpRow.getSiteID(), userSites, baselineDate);
								}
							} else {
								// Tables 3 and 40 read the current revision list, with no baseline
								// date.
								tmpList = bomRevTable.getRevInfo(hContext, cpRow.getObjID(), cpRow.getObjClass(), nextRevDate, cpRow.getSiteID(), userSites);
							}
							// Obtain revision information
							if (useRootChg == 0 && tmpList != null && tmpList.size() > 0) {
								changeID2 = Integer.parseInt((String) tmpList.get(0));
								revNumber = (String) tmpList.get(1);
								lifecycle = (VOCellListValue) tmpList.get(2);
								changeNumber = (String) tmpList.get(6);
								itemDesc = (String)tmpList.get(8);
								strSummaryCompliance = (String) tmpList.get(11);
								relDate = new VOCellDate((String)tmpList.get(12));
								effectiveDate = new VOCellDate((String)tmpList.get(13));
								incorpDate = new VOCellDate((String)tmpList.get(14));
								compliancyCalcDate = new VOCellDate((String)tmpList.get(15));
								weight = (String)tmpList.get(16);
								weightUOM = (String)tmpList.get(17);
								// Mass is built only for a UOM node ID above 0; the node comes
								// from the dictionary and the weight string is parsed as a double,
								// so a non-numeric weight throws NumberFormatException.
								if (weightUOM != null && Integer.parseInt(weightUOM) > 0)
								{
									ADNode adNode = ADictionary.getInstance().getNodeByID(Integer.parseInt(weightUOM));
									mass = new VOCellUom((VOUOM)NodeBuilder.buildBaseNode(adNode),new Double(weight));
								}
								cpRow.setFlag(2, tmpList.get(3) != "0");
								cpRow.setFlag(0, tmpList.get(4) != "0");
								cpRow.setFlag(11, tmpList.get(5) != "0");
								cpRow.setFlag(10, tmpList.get(7) != "0");
								cpRow.setFlag(27, tmpList.get(10) != "0");
								cpRow.setFlag(30, tmpList.get(18) != "0");	
								
								// Flag 30 ends up set from the pending-composition lookup on the
								// child item, replacing the value taken from entry 18 just above.
								CMObjectID itemID = cpRow.getRelatedCMObjID();
								ItemPendingCompositionDAO m_itemMDO = new ItemPendingCompositionDAO();						
								boolean HasPendingMDO = m_itemMDO.haspendingMDO(hContext, itemID);
								cpRow.setFlag(30, HasPendingMDO);	
								
							} 
							// If we failed to obtain revision information, read it from the item
							else if (useRootChg == 0) {
								// With no root-change data and no usable revision list, cells come
								// from the child item and flags from getItemFlags with change 0
								// and site 0; a row without a child skips the cell reads but still
								// asks for flags.
								CMObjectID itemID = cpRow.getRelatedCMObjID();								
								if (itemID != null && !itemID.isNull()) {
									VOCell itemDescCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1059, 0, 0);
									itemDesc = itemDescCell == null ? null : itemDescCell.getValueString();
									VOCell summaryComplianceCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000011101, 0, 0);
									strSummaryCompliance = summaryComplianceCell == null ? null : summaryComplianceCell.getValueString();
									incorpDate = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1150, 0, 0);
									compliancyCalcDate = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000004143, 0, 0);						
									mass = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000002163, 0, 0);
								}												
								CMObjectFlags itemIntroFlags = itemServ.getItemFlags(hContext, cpRow.getRelatedCMObjID(), 0, 0, null);
								cpRow.setFlag(2, itemIntroFlags.get(2));
								cpRow.setFlag(11, itemIntroFlags.get(11));
								cpRow.setFlag(0, itemIntroFlags.get(0));
								cpRow.setFlag(27, itemIntroFlags.get(27));
								cpRow.setFlag(30, itemIntroFlags.get(30));								
							}

							// Each of the first nVisible cells gets a readability: every cell when
							// rule 175 is 2, otherwise the marshalled cell's readability for a
							// user with discover privilege and none for others; some columns below
							// force it back on.
							boolean fCanSeeField = false;
							int bomChildID = cpRow.getObjID();
							for (int cell = 0; cell < nVisible; cell++) {

								if (discDispWarning == 2) {
									fCanSeeField = true;
								} else {
									fCanSeeField = hasDiscoverPriv ? cpRow.getCellReadability(cell) : false;
								}

								// Initialize the cell value of the row
								switch (attListID[cell]) {
								// The item number is copied from the cached row, not from the
								// marshalled copy; any failure leaves the cell as marshalled.
								case 1011:
									if (discDispWarning == 5) { // Grayout
										fCanSeeField = true;
									}
									if (fCanSeeField) {
										try {
											cpRow.setValue(cell, row.getCellValueByAtt(1011));
										} catch (Exception e) {
											// row has no att #'d: fail silently
										}
									}
									break;
								// A row without a child (object ID 0) keeps its own 1020 value
								// instead of the child's description.
								case 1020:
									if (discDispWarning == 4) { // Mask
										fCanSeeField = true;
									}
									if (fCanSeeField) {
										if (cpRow.getObjID() != 0) {
											cpRow.setValue(cell, itemDesc);
										} else {
											cpRow.setValue(cell, cpRow.getCellValueByAtt(1020));
										}
									}
									break;
								// The revision column joins revision and change number with eight
								// spaces, so B and C100 give "B        C100", and a missing
								// revision leaves only the eight spaces before the number. The
								// masking pass at the end of this method cuts the text at that
								// separator.
								case 1021:
									if (discDispWarning == 5) { // Grayout
										fCanSeeField = true;
									}
									if (fCanSeeField) {
										if (bomChildID == 0) {
											cpRow.setValue(cell, "");
										} else {
											String strQualified;
											if (revNumber != null)
												strQualified = revNumber + "        ";
											else
												strQualified = "        ";
											if (changeNumber != null)
												strQualified += changeNumber;
											cpRow.setValue(cell, strQualified);
										}
									}
									break;
								// These date columns only take values from the revision list; when
								// the root change supplied the row, relDate and effectiveDate stay
								// null.
								case 2535:
									if (fCanSeeField)
										cpRow.setValue(cell, effectiveDate);
									break;
								// Rows without a child have column 3582 blanked whatever the
								// readability; rows with a child keep the marshalled value.
								case 3582:
									if (cpRow.getObjID() == 0) {
										cpRow.setValue(cell, "");
									}
									break;
								// A missing lifecycle, or one with ID 0, is replaced by the shared
								// preliminary value before CellValueBuilder resolves it against
								// attribute 10014's info.
								case 10014:
									if (fCanSeeField) {
										if (bomChildID == 0) {
											cpRow.setValue(cell, "");
										} else {
											if (lifecycle == null || lifecycle.getID() == 0) {
												lifecycle = preliminaryLifecycle;
											}
											VOCell intlValue = CellValueBuilder.resolve(hContext, attInfo, lifecycle);
											cpRow.setValue(cell, intlValue);
										}
									}
									break;
								case 2000008082:
									if (fCanSeeField)
										cpRow.setValue(cell, incorpDate);
									break;
								case 2000008083:
									if (fCanSeeField)
										cpRow.setValue(cell, relDate);
									break;
								case 2000008085:
									if (fCanSeeField)
										cpRow.setValue(cell, compliancyCalcDate);									
									break;
								// Readability is set on the first thumbnail of the cell. Without
								// privilege 12 on the row's discover object for attribute
								// 2000008551 it is unreadable; otherwise privilege 5 or 24 on a
								// row extension built from the first attachment row, change and
								// site decides.
								case 2000008550:
									if (request.isThumbnailView() && bCheckThumbnail) {
										CMObjectID itemObj = new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass());
										int siteID = row.getSiteID();
										int siteClass = row.getSiteClass();

										CMObjectID siteObj = new CMObjectID(siteClass, siteID);

										CMObjectID changeObj = null;
										// The change object exists only when a change ID was
										// found; its class comes from the root change when
										// useRootChg is 1 and from entry 9 of the revision list
										// otherwise.
										if (changeID2 != 0) {
											// The change class comes from the root change when it
											// was used, otherwise from the revision list.
											int iChangeClass = (useRootChg == 1) ? rootChgID.getObjClass() : Integer.parseInt((String) tmpList.get(9));
											CMObjectKey chgKey = new CMObjectKey(iChangeClass, changeID2);
											changeObj = new CMObjectID(chgKey);
										}

										VOCell thumbCell = cpRow.getCellValueByAtt(2000008550);
										if (thumbCell != null && ((VOCellMultiThumbnailID) thumbCell).getValues().length > 0) {
											VOCellThumbnailID thumbValue = (VOCellThumbnailID) ((VOCellMultiThumbnailID) thumbCell).getValues()[0];
											BaseRow firstRow = row.getFirstattachmentRow();
											boolean bCanRead = hContext.hasPrivilege(12, row.getDiscoverObject(hContext), 2000008551);
											if (!bCanRead) {
												thumbValue.setCellReadability(false);
												break;
											}
											CMObjectRowExt cmObjectExt = new CMObjectRowExt(hContext, itemObj, firstRow, new int[0], new String[0], changeObj, siteObj);
											cmObjectExt.setCMDiscoverObj(row.getDiscoverObject(hContext));
											if (hContext.hasPrivilege(5, cmObjectExt) || hContext.hasPrivilege(24, cmObjectExt)) {
												thumbValue.setCellReadability(true);
											} else {
												thumbValue.setCellReadability(false);
											}
										}
									}
									break;
								case 2000008794:
									if(fCanSeeField)
									cpRow.setValue(cell, mass);
									break;
								// The summary compliance text is parsed as a list value ID, null
								// giving 0, and resolved against the class attribute; rows without
								// a child keep the marshalled cell.
								case 2000011100:
									if (fCanSeeField && cpRow.getObjID() != 0) {
										CMAttInfo attSummaryCompliance = AgAdminData.getClassAttribute(id, 2000011100);
										VOCellListValue cellSummaryCompliance = CellValueBuilder.resolve(hContext, attSummaryCompliance, new VOCellListValue(strSummaryCompliance == null ? 0 : Integer.parseInt(strSummaryCompliance)));
										cpRow.setValue(cell, cellSummaryCompliance);															
									}
									break;
								default:
								}
								// The cell value is read before setCellReadability and written
								// back afterwards when the cell is unreadable and had a value; any
								// exception here is ignored and the next cell is processed.
								try {
									VORow voRow = cpRow.getVORow();
									VOCell value = voRow.getCellValue(cell);
									cpRow.setCellReadability(cell, fCanSeeField);
									if (!fCanSeeField && value != null) {
										voRow.setValue(cell, value);
									}
								} catch (Exception e) {
									// row has no att #'d: fail silently
								}
							}
							// The change key is set only when both a change number and a change ID
							// were found; root-change rows take rootChgID, other rows the class
							// from entry 9 and the ID from entry 0.
							if (changeNumber != null && changeID2 != 0) {
								if (useRootChg == 1) {
									((BaseRedlineRow) cpRow).setChangeClass(rootChgID.getObjClass());
									((BaseRedlineRow) cpRow).setChangeObjID(rootChgID.getObjectID());
									cpRow.setChangeKey(rootChgID.getKey());									
								} else {
									int iChangeClass = Integer.parseInt((String) tmpList.get(9));
									((BaseRedlineRow) cpRow).setChangeClass(iChangeClass);
									((BaseRedlineRow) cpRow).setChangeObjID(changeID2);
									cpRow.setChangeKey(new CMObjectKey(iChangeClass, changeID2));									
								}
							}

							// Set flags
							setFlagAttributes(hContext, id, cpRow);
							// The row is appended only after setFlagAttributes has copied its
							// final flags into the flag columns, so setFlag calls must stay above
							// that call.
							cpTable.appendRow(cpRow, true);
						}
					} else
						rowsMissing++;
				}
			}
			break;
		}
		// Redline rows that pass the site, user-site and activity checks are marshalled by
		// redlineMarshallRow and kept only with a branch ID of 0 or more. Paging is decided before
		// marshalling, so dropped branches can leave a page short.
		case 6: {
			// Preprocessing to arm redline operations
			AgileFlexUtil.loadTableFlexData(hContext, bomTable, id);

			// Preprocess the table.
			Date nextRevDate = itemServ.getNextReleaseDate(hContext, id, changeID);
			ItemCacheBomRevs bomRevTable = bomTable.getCacheBomRevs(hContext, id.getObjectID(), bomTable.getRowCtr());
			
			Iterator iter = bomTable.getIterator();
			while (iter.hasNext()) {
				BaseRedlineRow row = (BaseRedlineRow) iter.next();
				rqstRowActive.setWorkRowID(row.getID());
				int rowSiteId = row.getSiteID();
				if (bSiteIsSiteAll || rowSiteId == 0 || rowSiteId == siteId) {
					if (AgileUtil.contains(rowSiteId, userSites)) {
						// Row is active?
						if (redlineRowActive(hContext, id, rqstRowActive)) {
							curRowCount++;
							if (fetchAll) {
								// Not lazy loading
							} else {
								if (curRowCount - 1 < startAt)
									continue;
								if (blockSize != -1 && range != 0 && curRowCount > maxValue)
									break;
								if (curRowCount > maxRow)
									continue;
							}

							// Marshal row..
							cpRow = redlineMarshallRow(hContext, bomTable, row, id, changeID, nextRevDate, userSites, 1);
							// Only visible branches are appended and get flags; the revision list
							// decides flags 30, 11 and 0 when it has entries, and getItemFlags
							// decides flags 2, 11 and 0 otherwise.
							boolean isVisibleBranch = ((BaseRedlineRow) cpRow).getBranchID() > -1;
							if (isVisibleBranch) {
								cpTable.appendRow(cpRow, true);
								ArrayList tmpList = bomRevTable.getRevInfo(hContext, cpRow.getObjID(), cpRow.getObjClass(), nextRevDate, cpRow.getSiteID(), userSites);
								if (tmpList.size() > 0) {
									// Flag 30 comes from the last entry of the list and is false
									// only when that entry reads "0", ignoring case.
									cpRow.setFlag(30, !((String)tmpList.get(tmpList.size() - 1)).equalsIgnoreCase("0"));
									cpRow.setFlag(11, tmpList.get(5) != "0");
									cpRow.setFlag(0, tmpList.get(4) != "0");
								} else {
									CMObjectFlags itemIntroFlags = itemServ.getItemFlags(hContext, cpRow.getRelatedCMObjID(), 0, 0, null);
									cpRow.setFlag(2, itemIntroFlags.get(2));
									cpRow.setFlag(11, itemIntroFlags.get(11));
									cpRow.setFlag(0, itemIntroFlags.get(0));
								}
								// Flag 2 comes from entry 3 of the revision list of the row's
								// child, or of the replacement child when the redline row has a
								// new object ID. An empty list makes the get throw, and the catch
								// leaves flag 2 as set before.
								try {
									if (((VORedlineRow) cpRow.getVORow()).getNewObjID() == 0) {
										cpRow.setFlag(2, tmpList.get(3) != "0");
									} else {
										tmpList =  bomRevTable.getRevInfo(hContext, ((VORedlineRow) cpRow.getVORow()).getNewObjID(), ((VORedlineRow) cpRow.getVORow()).getNewObjClass(), nextRevDate, cpRow.getSiteID(), userSites);
										cpRow.setFlag(2, tmpList.get(3) != "0");
									}
								} catch (Exception e) {
									// row has no att #'d: fail silently
								}
								setFlagAttributes(hContext, id, cpRow);
							} else {
								// A branch ID of -1 takes the row back out of the count and into
								// rowsMissing; other negative branch IDs stay counted but are not
								// shown.
								if (((BaseRedlineRow) cpRow).getBranchID() == -1) {
									curRowCount--;
									rowsMissing++;
								}
							}
						}
					} else
						rowsMissing++;
				}
			}
			break;
		}
		// Table 8 skips activity checks, revision data and the user-site filter. With discover
		// privileges on, rows without a discover object or without privilege 23 on it count as
		// missing; rows of another site are dropped uncounted.
		case 8: {
			boolean fDiscPriv1 = ServiceConfig.getDiscPrivSetting();
			Iterator iter = bomTable.getIterator();

			while (iter.hasNext()) {
				BaseRow row = (BaseRow) iter.next();

				CMDiscover discObject = row.getDiscoverObject(hContext);
				if (fDiscPriv1) {
					if (discObject == null) {
						rowsMissing++;
						continue;
					}
					if (!hContext.hasPrivilege(23, discObject)) {
						rowsMissing++;
						continue;
					}
				}

				if (!bSiteIsSiteAll) {
					int rowSiteId = row.getSiteID();
					if (!(rowSiteId == 0 || rowSiteId == siteId))
						continue;
				}
				curRowCount++;
				if (!fetchAll) {
					if (curRowCount - 1 < startAt)
						continue;
					if (blockSize != -1 && range != 0 && curRowCount > maxValue)
						break;
					if (curRowCount > maxRow)
						continue;
				}

				// The full attribute list is passed here, not the readable subset used by the
				// other paths.
				cpRow = marshalRow(hContext, id, row, attListID, nVisible);
				cpTable.appendRow(cpRow, true);
			}
			break;
		}
		default:
			break;
		}

		// When the block break fired, the loop had counted one row past the block, so the total is
		// one lower and more rows are flagged. With blockSize 20, startAt 0 and range 50, the 21st
		// visible row passes maxValue 20, the loop stops at 21 and the total becomes 20.
		cpTable.setRowMissing(rowsMissing);
		// Set cache table range flag
		if (blockSize != -1 && range != 0 && curRowCount > maxValue) {
			cpTable.setTotalCacheRows(curRowCount - 1);
			cpTable.setMoreRowsFlag(true);
		} else {
			cpTable.setTotalCacheRows(curRowCount);
			cpTable.setMoreRowsFlag(false);
		}

		// Hide the change number in the revision column when the user cannot read the change
		try {
			// For the revision-aware tables that show column 1021, the change keys of all returned
			// rows are collected and their discover objects loaded in one call with 931. Any
			// exception leaves the table as it stands.
			if (tableID == 3 || tableID == 26 || tableID == 40) {

				IntArray attList = new IntArray(attListID);
				int index = attList.indexOf(1021);
				List changeKeys = new ArrayList();
				Map result = new HashMap();

				if (index != -1) {
					Iterator iter =  cpTable.getIterator();
					while (iter.hasNext()) {
						VORow row = (VORow)iter.next();
						CMObjectKey key = row.getChangeKey();
						if (key != null) {
							changeKeys.add(key);
						}						
					}
					result = DiscoverBuilder.loadDiscoverObjects(931, changeKeys);
				}

				// Check read privilege on the discover objects of the changes
				if (result.size() > 0) {
					Iterator iter =  cpTable.getIterator();
					while (iter.hasNext()) {
						VORow row = (VORow)iter.next();
						CMObjectKey key = row.getChangeKey();
						if (key != null) {
							CMDiscover discoverTemp = (CMDiscover)result.get(key);
							// A readable revision cell whose change the user cannot read on
							// attribute 1047 keeps its text up to and including the eight-space
							// separator, followed by the IDS_NOPRIV message; "B        C100"
							// becomes "B        " plus that text.
							if (row.getCellReadability(index) && row.getValue(index) != null && !hContext.canRead(discoverTemp, 1047)) {
								String itemRev = row.getValue(index).substring(0, (row.getValue(index).indexOf("        ") + "        ".length())).concat(hContext.getMessageText("IDS_NOPRIV"));
								row.setValue(index, new VOCellText(itemRev));
							}
						}
					}
				}
			}
		}catch (Exception e) {
			/* no action */
		}
		return (IBaseClientTable) cpTable;

	} // marshalTable

	/**
	 * Keep the flag attributes that are used in search queries in sync with the
	 * row flags.
	 */
	@Override
	protected void setFlagAttributes(IClientContext hContext, CMObjectID id, BaseRow row) throws CMAppException {

		// Each flag column is written only if the row has it (findColumn gives -1 otherwise), as
		// "true" or "false": 12630 from flag 0, 12631 from flag 11, 12632 when any of flags 3 to 7
		// or 19 is set, 7954 from flag 18 or 23, 2000007815 from flag 27 and 2000011130 from flag
		// 30.
		CMObjectFlags flags = row.getFlags();

		int attCol = row.findColumn(12630);

		if (attCol != -1) {
			row.setValue(attCol, String.valueOf(flags.get(0)));
		}

		attCol = row.findColumn(12631);

		if (attCol != -1) {
			row.setValue(attCol, String.valueOf(flags.get(11)));
		}

		attCol = row.findColumn(12632);

		if (attCol != -1) {
			if (flags.get(3) || flags.get(4) || flags.get(5) || flags.get(6) || flags.get(7) || flags.get(19)) {
				row.setValue(attCol, "true");
			} else {
				row.setValue(attCol, "false");
			}
		}

		attCol = row.findColumn(7954);

		if (attCol != -1) {
			row.setValue(attCol, String.valueOf(flags.get(18) || flags.get(23)));
		}

		attCol = row.findColumn(2000007815);

		if (attCol != -1) {
			row.setValue(attCol, String.valueOf(flags.get(27)));
		}

		attCol = row.findColumn(2000011130);
		if (attCol != -1) {
			row.setValue(attCol, String.valueOf(flags.get(30)));
		}
	}

	/**
	 * Method to see if a row is valid.
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            the objectID
	 * @param row
	 *            the row to be verified
	 * @param warningMask
	 *            warninMask
	 * @return always true
	 * @throws CMAppException
	 */
	public boolean verifyRow(IClientContext hContext, CMObjectID id, BaseRow row, CMWarning warningMask) throws CMAppException {

		// No check is made: every row passes whatever the warning mask holds.
		return true;

	}

	/**
	 * Appends a new row to the BOM table of a CM Object.
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            The CMObjectID object of the parent CM Object.
	 * @param request
	 *            A RequestRow object.
	 * @return A BaseRow object corresponding to the new row.
	 * @throws CMAppException
	 */
	@Override
	public BaseRow appendNewRow(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException {

		// Validate site privilege
		IItemService itemServ = IItemService.INSTANCE;
		// Adding a row on a site fails with error 990 when the item has a site list without that
		// site; a null site, site 0 or a null site list skips this check.
		int[] itemSites = itemServ.getItemSitesAssoc(hContext, id);
		CMObjectID siteID = request.getSiteID();
		int siteId = (siteID == null) ? 0 : siteID.getObjectID();

		if (itemSites != null && siteID != null && siteId != 0 && !AgileUtil.contains(siteID.getObjectID(), itemSites)) {
			throw new CMAppException(990, PCMessagesI18N.APDM_CANNOT_ADD_SITEBOM_PARENTHASNOSITE, ISiteService.INSTANCE.getSiteName(hContext, siteID.getObjectID()));
		}

		BaseRow rowTemp;

		int tableID = request.getTableID();
		SetupDAO setupDAO = SetupDAO.getInstance();
		// The redline table is kept on the request for the calls that follow; when absent, the
		// cached table is loaded and stored there.
		IRedlineServerTable redTable = request.getRedTable();
		if (redTable == null) {
			redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
		}
		request.setRedTable(redTable);

		// Table 3 needs modify rights on the table, else error 360; the new row gets default
		// values, and when the request's revision has object ID 0 the setup DAO updates the
		// revision flag of the item. Table 6 goes to the superclass and any other ID returns null.
		switch (tableID) {
		case 3:
			if (itemServ.canModifyTable(hContext, id, request, 3)) {
				rowTemp = newRowSetDefaultValues(hContext, id, request);
				if (request.getRevision().getObjectID() == 0)
					setupDAO.updateRevFlag(id.getObjectID(), 0, 0, 0, 1);
				return rowTemp;
			} else {
				throw new CMAppException(360, PCMessagesI18N.AGILE_IS_READONLY);
			}

		case 6:

			// Complex table
			return super.appendNewRow(hContext, id, request);
		}

		// NOT_SUPPORTED
		return null;
	} // appendNewRow

	/**
	 * Delete a row from a BOM table ID
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            the CMObject ID
	 * @param request
	 *            request object representing a row to be deleted
	 * @param info
	 *            transaction infomation object
	 * @return the row to be deleted
	 * @throws CMAppException
	 */
	@Override
	public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException {

		// Get the table type
		int tableID = request.getTableID();

		IRedlineServerTable redTable = request.getRedTable();
		if (redTable == null) {
			redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
		}
		request.setRedTable(redTable);
		int rowID = request.getRowID();

		// The related object is read before the switch because table 3 returns a new row carrying
		// it.
		int objClass = redTable.getRelatedObjectClass(rowID);
		int objID = redTable.getRelatedObjectID(rowID);

		// Get the server API facade
		IItemService itemServ = IItemService.INSTANCE;

		// Process deletion based on table type
		switch (tableID) {
		// For table 3 the caller gets a new redline row holding only the row ID and related
		// object, after modify rights (error 360) and privilege 9 on attribute 1011 (error 407)
		// are checked; this method removes nothing itself.
		case 3:
			if (!itemServ.canModifyTable(hContext, id, request, 3)) {
				throw new CMAppException(360, PCMessagesI18N.AGILE_IS_READONLY);

			} else {

				if (!itemServ.hasPriv(hContext, id, 9, 1011, 0, 0)) {
					throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
				}

				return new BaseRedlineRow(0, rowID, objID, objClass, null);
			}

		case 6:
			// A redline delete needs privilege 12 on the row's related object before the
			// superclass deletes the row.
			BaseRedlineRow row = (BaseRedlineRow) redTable.getRow(request.getRowID());
			// Check privilege on the related object
			if (!hContext.hasPrivilege(12, row.getRelatedCMObjID())) {
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}

			// Complex table
			return super.deleteRow(hContext, id, request, info);
		default:
			return null;
		}
	} // deleteRow

	/**
	 * Gets a new row
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            the CMObject ID
	 * @param cellCtr
	 *            number of attributes
	 * @return the new row
	 * @throws CMAppException
	 */
	@Override
	public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException {

		// Each new row gets a fresh ID from genNewRowID and starts with no related object, class
		// and ID both 0.
		int rowID = genNewRowID();
		return new ItemBomRow(cellCtr, rowID, 0, 0, null);

	} // getNewRow

	/**
	 * Called after a new row is inserted in a BOM table.
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            the CMObject ID
	 * @param request
	 *            the row inserted
	 * @param row
	 *            the row being modfied
	 * @param info
	 *            transaction information object
	 * @throws CMAppException
	 */
	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {

		// The superclass saves the row first. Ref desigs are stored separately only when attribute
		// 1019 or 1035 is dirty, and the revision flag is then recomputed from hasRedlines and
		// hasRow against the cached table. The request must be a RequestRowActive, or the cast
		// fails.
		super.insertSaveRow(hContext, id, row, request, info);
		if (request.isDirty(1019) || request.isDirty(1035)) {
			saveRefDesig(hContext, id, (ItemBomRow) row, request, info);
		}
		ItemCacheBom bomTable = (ItemCacheBom) loadCachedTable(hContext, id);
		RequestRowActive rqstRowActive = (RequestRowActive) request;
		rqstRowActive.setRedTable(bomTable);
		setRevFlag(hContext, rqstRowActive.getChangeID(), id, hasRedlines(hContext, id, rqstRowActive), hasRow(hContext, id, rqstRowActive), request.getSiteID(), info);
		return true;

	} // insertSaveRow

	/**
	 * Called after a row of the BOM table is updated.
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            the CMObject ID
	 * @param request
	 *            the row updated
	 * @param row
	 *            the row being modfied
	 * @param info
	 *            transaction information object
	 * @throws CMAppException
	 */
	@Override
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {

		super.updateSaveRow(hContext, id, row, request, info);
		// Bit 2 of the request's special ID also forces the ref desig save; rowValidation rebuilds
		// the ref desig set on the same bit, so both must agree on its meaning.
		if (request.isDirty(1019) || request.isDirty(1035) || (((RequestRowActive) request).getSpecialID() & 2) == 2) {
			saveRefDesig(hContext, id, (ItemBomRow) row, request, info);
		}
		ItemCacheBom bomTable = (ItemCacheBom) loadCachedTable(hContext, id);
		RequestRowActive rqstRowActive = (RequestRowActive) request;
		rqstRowActive.setRedTable(bomTable);
		setRevFlag(hContext, rqstRowActive.getChangeID(), id, hasRedlines(hContext, id, rqstRowActive), hasRow(hContext, id, rqstRowActive), request.getSiteID(), info);
		return true;
	} // update save row

	/**
	 * Called after a row is deleted from the BOM table.
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            the CMObject ID
	 * @param request
	 *            the row that was deleted
	 * @throws CMAppException
	 */
	@Override
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException {

		super.deleteSaveRow(hContext, id, request, info);

		RequestRowActive rqstRowActive = (RequestRowActive) request;
		IRedlineServerTable redTable = request.getRedTable();
		if (redTable == null) {
			redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
			request.setRedTable(redTable);
		}
		int specialID = rqstRowActive.getSpecialID();

		// The revision flag is recomputed only when bit 0x20 of the special ID is clear. With no
		// change (object ID 0) the request's site is first switched to all sites (-8), so
		// hasRedlines and hasRow look across sites; the request keeps that site afterwards.
		if ((specialID & 0x20) != 32) {
			CMObjectID allSiteID = new CMObjectID(11760, -8);
			if (rqstRowActive.getChangeID().getObjectID() == 0) {
				rqstRowActive.setSiteID(allSiteID);
			}
			setRevFlag(hContext, rqstRowActive.getChangeID(), id, hasRedlines(hContext, id, rqstRowActive), hasRow(hContext, id, rqstRowActive), request.getSiteID(), info);

		}
		return true;

	} // deleteSaveRow

	/**
	 * Saves a BOM row for the new object of a save-as.
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            the CMObject ID
	 * @param request
	 *            the save-as request
	 * @throws CMAppException
	 */
	@Override
	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {

		// sameClass compares the save-as target class with the source object's class.
		int newClass = request.getClassID();
		boolean sameClass = (newClass == id.getObjClass()) ? true : false;

		int rdCount = ((ItemBomRow) row).getRefDesigCount();
		// Save-as rule 189 decides whether BOM rows follow a save-as into another class.
		int rule = AgAdminData.getSaveAsBehavior(hContext, 189);

		// Rows are not copied to another class when the rule is "don't copy"
		if (rule == 2 && !sameClass) {
			// Value 2 of the rule drops rows when the class changes, and true is returned so the
			// save-as itself goes on.
			return true;
		}
		// Ref desig lengths are checked only when the row has ref desigs and either the rule is 1
		// or the class is unchanged; with a maximum of 10, the label R1234567890 of 11 characters
		// fails with error 273.
		if (rdCount > 0 && (rule == 1 || sameClass)) {
			// Check individual ref des lengths length
			StringArray labels = ((ItemBomRow) row).getRefDesigArray();
			CMAttInfo att = AgAdminData.getClassAttribute(hContext, 10000, 1019);
			int rdMaxLength = att.getMaxLength();
			for (int idx = 0; idx < rdCount; idx++) {
				String strRD = labels.get(idx);

				if (strRD.length() > rdMaxLength) {
					// Error
					throw new CMAppException(273, PCMessagesI18N.APDM_TEXTTOOLONG, strRD, String.valueOf(rdMaxLength));

				}

			}

		}

		// Check variant rules
		CMObjectID parent = new CMObjectID(request.getClassID(), request.getNewObjectID(), request.getSubclassID());
		// The new object is the parent for the variant check, so a model or option class child is
		// refused for a plain new item before anything is saved.
		CMObjectID child = new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass());
		checkVariantManagementRules(hContext, parent, child);
		// Save the table
		if (getTableDAO().insertRowSaveAs(hContext, id, row, request, info)) {
			// patchSaveAsWhereList runs only after the DAO insert succeeds; a false result from
			// the DAO is returned without it.
			IItemService parentService = IItemService.INSTANCE;
			parentService.patchSaveAsWhereList(hContext, id, row, request, info);

			return true;
		} else
			return false;
	}

	/**
	 * Sets the value of a cell in a BOM table
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            the CMObject ID
	 * @param request
	 *            the update request
	 * @param oldValue
	 *            the old value
	 * @param row
	 *            the row being modifed
	 * @param attID
	 *            the attribute ID of the cell being set
	 * @param tInfo
	 *            Transaction information object
	 * @return the updated row
	 * @throws CMAppException
	 */
	@Override
	public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue) throws CMAppException {

		int tableID = request.getTableID();

		// Table 3 goes through this class's setValue, table 6 through the superclass, and any
		// other ID returns null.
		switch (tableID) {
		case 3:
			// Get updated row
			return setValue(hContext, id, row, request, tInfo, attID, oldValue);

		case 6:
			// Complex table
			return super.setCellValue(hContext, id, row, request, tInfo, attID, oldValue);

		default:
			return null;
		}
	} // setCellValue

	/**
	 * Sets the value of a cell
	 * 
	 * @param hContext
	 *            the session context
	 * @param id
	 *            the CMObject ID
	 * @param request
	 *            the update request
	 * @param oldValue
	 *            the old value
	 * @param row
	 *            the row being modifed
	 * @param attID
	 *            the attribute ID of the cell being set
	 * @param tInfo
	 *            Transaction information object
	 * @return The server row object
	 * @throws CMAppException
	 */
	@Override
	public BaseRow setValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue) throws CMAppException {

		// The new value is read back from the row, so the caller must store it there before this
		// call; oldValue is only passed on to the superclass.
		String value = row.getValueByAtt(attID);

		switch (attID) {
		// An empty number clears the child reference and its flags. Otherwise the item is looked
		// up by number with class 901; error 393 from the lookup counts as not found and clears
		// the child too, while any other error propagates.
		case 1011:
			IItemService itemService = (IItemService) getParentObj(id);

			// _is_ a string: Update object refs
			CMObjectID childID = null;

			// See if child is valid, if invalid, initialize and exit
			if (value == null || value.length() == 0) {
				// Child is being unassigned.
				row.setObjID(0);
				row.setObjClass(0);
				row.setFlags(new CMObjectFlags());
			} else {
				try {
					childID = itemService.findObjectByNumber(hContext, 901, value, false);
				} catch (CMAppException e) {
					if (e.getErrorID() != 393)
						throw e;
				}
				if (childID == null || childID.isNull()) {
					// Child is being unassigned.
					row.setObjID(0);
					row.setObjClass(0);
					row.setFlags(new CMObjectFlags());
				} else {
					row.setObjID(childID.getObjectID());
					row.setObjClass(childID.getObjClass());
					// A found child sets object ID, class, subclass and flags, and the number cell
					// is rewritten with the number the service returns for that child.
					row.setObjSubClass(childID.getSubClass());

					// Get flags
					row.setFlags(itemService.getFlags(hContext, childID));

					// Patch back with found values
					row.setValueByAtt(1011, itemService.getNumber(hContext, childID));
					
					// When the parent's class has a visible attribute 2000008550, the child's
					// thumbnails are loaded for its latest released change, or for change key
					// (6000, 0) when there is none; any failure leaves the cell unchanged.
					try {
							CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, id.getObjClass(), 2000008550);
							if (attribute != null) {
								if (attribute.isVisible()){ 
									CMObjectID changeID = new CMObjectID(0, 0);
									changeID = itemService.getLatestReleasedECO(hContext, childID);
									CMObjectKey changeObject;
									if (changeID == null) {
										changeObject = new CMObjectKey(6000, 0);										
									}
									else {
										changeObject = changeID.getKey();
									}
									List<ThumbnailID> thumbnail = ThumbnailDAO.getInstance(childID.getObjClass()).getAllThumbnail(childID, changeObject, 0);
									row.setValueByAtt(2000008550, new VOCellMultiThumbnailID(thumbnail));
								}
							}				

							
					} catch (Exception e) {
						// Thumbnails are optional: ignore failures
					}		
				}
			}
			break;
		// The ref desig text is expanded, split into labels, and any label longer than 19
		// characters fails with error 274 before the set is stored on the row.
		case 1019:
			// Parse and verify ref desig attValue set
			StringArray valueSet = parseRefDes(value);

			// Save set into row
			((ItemBomRow) row).setRefDesig(hContext, id.getObjClass(), valueSet);

			break;
		default:
		}

		// Every attribute, including the two handled above, then goes through the superclass
		// setValue, which returns the row.
		return super.setValue(hContext, id, row, request, tInfo, attID, oldValue);
	}

	/**
	 * BOM Table specific method. Save the Ref Desig rows
	 */
	private void saveRefDesig(IClientContext hContext, CMObjectID itemID, ItemBomRow bomRow, RequestRow request, TransactionInfo info) throws CMAppException {

		((ItemBomDAO) getTableDAO()).saveRefDesig(hContext, itemID, bomRow, request, info);

	}

	/**
	 * Routine to see whether a row can be skipped or not. Returns the ID of the
	 * row to compare or -1 if the row is skipped.
	 */
	private int canSkipRow(IClientContext hContext, CMObjectID itemID, BaseRedlineRow pRow, RequestRowActive rqstRowActive) throws CMAppException {

		// Returns -1 when there is no revision, the row is inactive, the child row found for the
		// current change is added and removed by the same non-null change, or both sites are
		// non-zero and differ. Otherwise it returns the row's ID, or its child row's ID under a
		// non-null change. pRow stays set as the request's work row.
		int rowSiteId = pRow.getSiteID();
		int rowID = ((BaseRow) pRow).getID();
		rqstRowActive.setWorkRowID(rowID);
		rqstRowActive.setWorkRow(pRow);

		ItemCacheBom bomTable = (ItemCacheBom) rqstRowActive.getRedTable();

		/*
		 * Get value of current row ID by checking for rows that may have
		 * overrided the requested ID.
		 */
		CMObjectID currChange = rqstRowActive.getRevision();
		if (currChange == null || !rowActive(hContext, itemID, rqstRowActive))
			return -1;
		int realRowID = -1;
		if (currChange.isNull()) {
			realRowID = rowID;
		} else {
			// Do we have a child-row for our current row? If so, we need to
			// compare it instead of pRow

			int childRowID = 0;

			BaseRedlineRow childRow = findChildRow(bomTable, pRow, currChange);
			// A child row with ID 0 counts as no child, so the row itself is compared.
			if (childRow == null || (childRowID = childRow.getID()) == 0) {
				realRowID = rowID;
			} else {
				BaseRedlineRow pChildRow = childRow;
				CMObjectID changeIn = pChildRow.getChangeIn();
				CMObjectID changeOut = pChildRow.getChangeOut();
				if (changeIn.equals(changeOut) && !changeOut.isNull())
					return -1;
				realRowID = childRowID;
			}
		}

		// Obtain site ID set for rqst Obj and see if flag conditions are okay
		int siteID1 = 0;
		if (rqstRowActive.getSiteID() != null) {
			siteID1 = rqstRowActive.getSiteID().getObjectID();
		}
		// Site 0 on either side, or no site on the request, matches any row.
		if ((siteID1 != rowSiteId) && siteID1 != 0 && rowSiteId != 0) {
			return -1;
		}
		return realRowID;
	}

	/**
	 * Checks the ref desigs of the row against the other rows of the assembly.
	 */
	private void checkDupRefDesig(IClientContext hContext, CMObjectID itemID, ItemBomRow row, RequestRow request) throws CMAppException {

		// Rule 20: value 1, or value 3 once warning 124 was accepted, skips the check. Otherwise
		// each ref desig of this row is compared with those of the other active rows, and the
		// first clash throws error 110 under value 2 or warning 124 with options otherwise.
		CMWarning warningMask = request.getWarningMask();
		int rule = AgAdminData.getBusinessRule(hContext, 20);

		if (rule != 1 && (rule != 3 || !warningMask.isSet(124))) {
			// Check each refDesig in current row against rows
			StringArray valueList = getRefDesigList(row.getValueByAtt(1019));
			int valueCount = valueList.size();
			String valueArray[] = valueList.toArray();
			ItemCacheBom bomTable = (ItemCacheBom) loadCachedTable(hContext, itemID);
			RequestRowActive rqstRowActive = ((RequestRowActive) request);
			if (rqstRowActive.getRedTable() == null)
				rqstRowActive.setRedTable(bomTable);

			// Site checking of other rows
			int siteID1 = (request.getSiteID() == null) ? 0 : request.getSiteID().getObjectID();
			CMObjectID currChange = request.getRevision();

			// Cache ref desig sets in working memory
			IIntObjectHashMap rowIDRefDesigMap = CollectionFactory.getIntObjectHashMap();

			Iterator iter = bomTable.getIterator();
			String currFindNumber = row.getValueByAtt(1012);

			// Keep the work row of the request so it can be restored afterwards
			BaseRedlineRow tmpRow = ((RequestRowActive) request).getWorkRow();
			int tmpRowID = ((RequestRowActive) request).getWorkRowID();
			while (iter.hasNext()) {
				ItemBomRow pRow = (ItemBomRow) iter.next();

				// If row is bad then skip it.
				if (pRow.isBadRow() == true) {
					continue;
				}

				int rowID = pRow.getID();
				// The row itself and the row it replaces (its parent) are not compared with it.
				if (rowID == row.getID() || rowID == row.getParent())
					continue;
				rqstRowActive.setWorkRowID(rowID);
				rqstRowActive.setWorkRow(pRow);

				// Without a change a row must pass rowActive, under a change it must pass
				// redlineRowActive, and a null revision skips every row.
				if (currChange == null || (currChange.isNull() && !rowActive(hContext, itemID, (RequestRowActive) request)) || !(currChange.isNull() || redlineRowActive(hContext, itemID, (RequestRowActive) request)))
					continue;

				/*
				 * Get value of current row ID by checking for rows that may have
				 * overrided the requested ID.
				 */
				int realRowID = rowID;
				ItemBomRow realRow = pRow;
				// Under a change, a child row of pRow stands in for it, and a child added and
				// removed by the same non-null change is skipped.
				if (currChange != null && !currChange.isNull()) {
					BaseRow childRow = findChildRow(bomTable, pRow, currChange);
					if (childRow != null) {
						ItemBomRow pChildRow = (ItemBomRow) childRow;
						CMObjectID changeIn = pChildRow.getChangeIn();
						CMObjectID changeOut = pChildRow.getChangeOut();
						if (changeIn.equals(changeOut) && !changeOut.isNull())
							continue;
						realRowID = childRow.getID();
						realRow = pChildRow;
					}
				}
				if (realRow.isBadRow() || (realRowID == row.getID()))
					continue;

				// Rows of other sites are skipped; the same ref des with the same
				// find number is okay
				int rowSiteId = pRow.getSiteID();
				// Rows of another site are skipped when both sites are non-zero, and so are rows
				// with the same find number as this row unless that number is null or "0". Two
				// rows with find number 10 may both hold R1; with find numbers 10 and 20 the
				// second R1 clashes.
				if (((siteID1 != rowSiteId) && (siteID1 != 0) && (rowSiteId != 0)) || currFindNumber != null && currFindNumber.equals("0") == false && currFindNumber.equals(realRow.getValueByAtt(1012)))

				{
					continue;
				}

				// Get ref desig from current and compare vs other ref des
				String otherRefDes = realRow.getValueByAtt(1019);
				if (otherRefDes == null || otherRefDes.length() == 0)
					continue;
				// Each other row's ref desig list is parsed once and kept by row ID for the rest
				// of the loop.
				StringArray refDesigList = (StringArray) rowIDRefDesigMap.get(realRowID);
				if (refDesigList == null) {
					refDesigList = getRefDesigList(otherRefDes);
					rowIDRefDesigMap.put(realRowID, refDesigList);
				}

				for (int idx1 = 0; idx1 < valueCount; idx1++) {
					String other = valueArray[idx1];
					// Dup refdes detected. Throw an exception
					if (refDesigList.contains(other)) {
						((RequestRowActive) request).setWorkRow(tmpRow);
						((RequestRowActive) request).setWorkRowID(tmpRowID);
						// The work row was restored just above, since the loop changed it for each
						// row and the exception leaves the loop early.
						String parentItemNumber = IItemService.INSTANCE.getNumber(hContext, itemID);
						boolean ruleDisallowed = (rule == 2);

						// The message names attribute 1019, the clashing label, the parent's class
						// and the parent's number.
						CMAppException e = new CMAppException((ruleDisallowed) ? 110 : 124, (ruleDisallowed) ? PCMessagesI18N.APDM_DUPLICATEREFDESIG : PCMessagesI18N.APDM_DUPREFDESWARNING, AgAdminData.getAttribute(itemID.getObjClass(), 1019).getAttName(), other, AgAdminData.getClassName(hContext, itemID.getSubClass()), parentItemNumber);
						if (!ruleDisallowed) {
							e.setOptions(hContext);
						}
						throw e;
					}
				}
			}

			// Release map for garbage collections..
			rowIDRefDesigMap.clear();

			// Restore the work row of the request
			((RequestRowActive) request).setWorkRow(tmpRow);
			((RequestRowActive) request).setWorkRowID(tmpRowID);
		}
	}

	/**
	 * Splits a comma separated ref desig string into a list.
	 */
	private StringArray getRefDesigList(String otherRefDes) {

		// Splits on commas only, with no trimming and no range expansion, so "R1, R2" yields "R1"
		// and " R2"; StringTokenizer drops empty segments, and null input gives an empty list.
		StringArray refDesigList = new StringArray();
		if (otherRefDes == null)
			return refDesigList;
		StringTokenizer tknzr = new StringTokenizer(otherRefDes, ",");

		while (tknzr.hasMoreTokens()) {
			// Interned tokens share one string instance for equal labels across rows.
			String other = tknzr.nextToken().intern();
			refDesigList.add(other);
		}
		return refDesigList;
	}

	/**
	 * Check for duplicate item number in current assembly. Perform check based on
	 * the specified rule. Just return if the rule is ALLOW but give warning if
	 * the rule is WARN but return if user allows. Exception will be thrown when
	 * the rule is DISALLOW.
	 */
	private boolean checkDupItemNumber(IClientContext hContext, CMObjectID id, int currRowID, RequestRow request, String itemNumber, CMObjectID childID) throws CMAppException {

		// Rule 19: value 1, or value 3 once warning 122 was accepted, lets the number through.
		// Otherwise findDupKey looks for another row with the same 1011 value, and a hit throws
		// error 109 under value 2 or warning 122 with options otherwise.
		IItemService itemService = (IItemService) getParentObj(id);
		CMWarning warningMask = request.getWarningMask();
		int rule = AgAdminData.getBusinessRule(hContext, 19);

		// Check whether the specified rule = ALLOW
		if (rule == 3 && warningMask.isSet(122) || rule == 1) {

			return true;
		}

		/*
		 * Find matched child in current assembly and exception will be thrown if
		 * duplicated item is found.
		 */
		if (findDupKey(hContext, id, currRowID, 1011, itemNumber, request) > 0) {
			boolean ruleDisallow = (rule == 2);
			itemNumber = hContext.canRead(id, 1001) ? itemNumber : hContext.getMessageText("IDS_NOPRIV");
			// The number is shown only if the user can read attribute 1001 of the parent. The
			// class name comes from the child's subclass, or from the parent's base class when no
			// child is given, as in validateRows, which passes null.
			int childClass = (childID == null) ? AgAdminData.getBaseClassID(id.getObjClass()) : childID.getSubClass();
			String className = ADNode.getNodeByID(childClass).getName();
			CMAppException e = new CMAppException((ruleDisallow) ? 109 : 122, (ruleDisallow) ? PCMessagesI18N.APDM_DUPLICATEBOMITEM : PCMessagesI18N.APDM_DUPLICATEBOMITEMWARNING, className, itemNumber, AgAdminData.getClassName(hContext, id.getSubClass()), itemService.getNumber(hContext, id));
			if (!ruleDisallow) {
				e.setOptions(hContext);
				throw e;
			} else {
				throw e;
			}
		}
		return true;
	}

	/**
	 * Check for duplicate find number in current assembly. Perform check based on
	 * the specified rule. Just return if the rule is ALLOW but give warning if
	 * the rule is WARN but return if user allows. Exception will be thrown when
	 * the rule is DISALLOW.
	 */
	public boolean checkDupFindNumber(IClientContext hContext, CMObjectID id, int currRowID, RequestRow request, String findNumber) throws CMAppException {
		// Null is acceptable for find number
		if (findNumber == null || findNumber.equals("0")) {
			return true;
		}

		// Rule 18 works like the item number rule: 1, or 3 with warning 121 accepted, allows
		// duplicates, and a hit from findDupKey on attribute 1012 throws error 111 under value 2
		// or warning 121 with options otherwise.
		IItemService itemService = (IItemService) getParentObj(id);
		CMWarning warningMask = request.getWarningMask();
		int rule = AgAdminData.getBusinessRule(hContext, 18);

		// Check whether the specified rule = ALLOW
		if (rule == 3 && warningMask.isSet(121) || rule == 1) {
			return true;
		}

		/*
		 * Find matched child in current assembly and exception will be thrown if
		 * duplicated find number is found.
		 */
		int realRowID = findDupKey(hContext, id, currRowID, 1012, findNumber, request);
		if (realRowID > 0) {
			boolean ruleDisallow = (rule == 2);
			// The parent's number is shown only when the user can read its attribute 1001,
			// otherwise the IDS_NOPRIV text.
			String itemNumber = hContext.canRead(id, 1001) ? itemService.getNumber(hContext, id) : hContext.getMessageText("IDS_NOPRIV");
			CMAppException e = new CMAppException((ruleDisallow) ? 111 : 121, (ruleDisallow) ? PCMessagesI18N.APDM_DUPLICATEFINDNUMBER : PCMessagesI18N.APDM_DUPLICATEFINDNUMBERWARNING, AgAdminData.getAttribute(id.getObjClass(), 1012).getAttName(), findNumber, AgAdminData.getClassName(hContext, id.getSubClass()), itemNumber);
			if (!ruleDisallow) {
				e.setOptions(hContext);
				throw e;
			} else {
				throw e;
			}
		}

		return true;
	}

	/**
	 * Checks that a model or option class is not added to the BOM of a plain
	 * item.
	 * 
	 * @param hContext
	 * @param parentId
	 * @param childId
	 */
	protected void checkVariantManagementRules(IClientContext hContext, CMObjectID parentId, CMObjectID childId) throws CMAppException {
		// A null parent or child skips the check, and the outcome depends only on the two
		// subclasses; error 120001 names the child class and then the parent class.
		if (parentId != null && childId != null) {
			// Only a parent that is neither a model nor an option class is validated
			if (!ItemUtil.isModel(parentId.getSubClass()) && !ItemUtil.isOptionClass(parentId.getSubClass())) {
				// Such a parent cannot take a model or option class child
				if (ItemUtil.isModel(childId.getSubClass()) || ItemUtil.isOptionClass(childId.getSubClass())) {
					throw new CMAppException(120001, PCMessagesI18N.VMGT_INVALID_CLASS_ASSIGNMENT_IN_BOM, AgAdminData.getClassName(hContext, childId.getSubClass()), AgAdminData.getClassName(hContext, parentId.getSubClass()));
				}
			}
		}
	}

	@Override
	protected int getRevBomFlagBit() {

		return 0;
	}

	@Override
	protected int getRevRedlineBomFlagBit() {

		return 3;
	}

	/**
	 * Implementation for BOM table
	 * 
	 */
	@Override
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {

		// Returns true for these attribute IDs and defers to the superclass for all others.
		switch (attID) {
		case 1019:
		case 1021:
		case 1102:
		case 1104:
		case 2535:
		case 2536:
		case 10014:
		case 12205:
			return true;
		default:
			return super.attCustomLoader(hContext, id, attID);
		}
	}

	/**
	 * Verify and parse refDes list, if there is a '-' that is defining a range,
	 * transfer the value into using ',' to separate it.
	 * 
	 * @param value
	 *            the refDes attValue
	 * @return The expanded value
	 * @throws CMAppException
	 */
	private StringArray parseRefDes(String value) throws CMAppException {
		// Nothing?
		if (value == null || value.length() == 0)
			return new StringArray(0);

		// Ranges written with '-' are expanded into comma lists before splitting. Tokens are
		// length-checked before trimming, so a 19-character label with one leading space counts 20
		// and fails with error 274.
		RefDesigHelper helper = new RefDesigHelper();

		// Expand the input value to have ',' instead of '-'
		value = helper.expand(value);

		StringTokenizer tknzr = new StringTokenizer(value, ",");
		StringArray valueSet = new StringArray();
		String nextToken = null;
		while (tknzr.hasMoreTokens()) {
			nextToken = tknzr.nextToken();

			// Validate all tokens first
			if (nextToken != null && nextToken.length() > 19) {
				throw new CMAppException(274, PCMessagesI18N.APDM_REFDESIG_RANGE);
			}
			valueSet.add(nextToken.trim());
		}

		return valueSet;
	}

	/**
	 * Validate the quantity vs refdes
	 * 
	 * @param strQty
	 *            the new Qty
	 * @param warningMask
	 */
	private void checkRefDesQtyMismatch(IClientContext hContext, CMObjectID id, ItemBomRow row, String strQty, CMWarning warningMask) throws CMAppException {
		// Stop warning if warning mask set
		if (warningMask.isSet(167))
			return;

		// Cannot check if Qty is not found numeric
		double qty = -1;
		// A null quantity counts as 0, and a non-numeric one skips the check.
		if (strQty == null) {
			qty = 0;
		} else {
			try {
				qty = Double.parseDouble(strQty);
			} catch (NumberFormatException e) {
				return;
			}
		}

		// Check refdesig qty against new quantity
		StringArray valueSet = getRefDesigList(row.getValueByAtt(1019));
		int valueCount = valueSet == null ? 0 : valueSet.size();
		// Warning 167 is raised only when the row has ref desigs and their count differs from the
		// quantity: R1,R2,R3 with quantity 2 fails, with 3.0 passes, and a row without ref desigs
		// passes with any quantity.
		if (valueCount != 0 && qty != valueCount) {

			CMAppException e = new CMAppException(167, PCMessagesI18N.APDM_REFDESQTYMISMATCH, AgAdminData.getAttribute(id.getObjClass(), 1019).getAttName(), String.valueOf(valueCount), AgAdminData.getAttribute(id.getObjClass(), 1035).getAttName(), String.valueOf(qty));
			e.setOptions(hContext);
			throw e;
		}

	}

	/**
	 * Checks to see if a subclass is used in any Bom table
	 * 
	 * @param subClassID
	 *            the subclassID
	 * @return boolean True if it was found
	 * @throws CMAppException
	 */
	public boolean isSubClassUsedInBom(int subClassID) throws CMAppException {
		return ((ItemBomDAO) getTableDAO()).isSubClassUsedInBom(subClassID);
	}

	/**
	 * Fills the item revision information of a BOM row from the given revision
	 * information list, or from the item itself when the list is empty.
	 */
	private void setRowItemRevInfo(IClientContext hContext, CMObjectID id, BaseRow cpRow, ArrayList revInfoList) throws CMAppException {

		// A row without a child copies attribute 1013 into 1020 and blanks revision, lifecycle and
		// column 3582.
		if (cpRow.getObjID() == 0) {
			// Empty cell, no lifecycle
			cpRow.setValueByAtt(1020, cpRow.getCellValueByAtt(1013));
			cpRow.setValueByAtt(1021, "");
			cpRow.setValueByAtt(10014, "");
			cpRow.setValueByAtt(3582, "");
			return;
		}
		String revNumber = null;
		String itemDesc = null;
		String strSummaryCompliance = null;
		VOCellListValue lifecycle = null;
		VOCell relDate = null;
		VOCell effectiveDate = null;
		VOCell incorpDate = null;
		VOCell compliancyCalcDate = null;
		String weight = null;		
		String weightUOM = null;
		VOCell mass = null;

		IItemService item = (IItemService) getParentObj(id);
		// An empty list reads description, compliance, dates and mass from the child item and
		// leaves revision and lifecycle null; otherwise the same list positions as in marshalTable
		// are read.
		if (revInfoList.size() == 0) {
			VOCell itemDescCell = item.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1059, 0, 0);
			itemDesc = itemDescCell == null ? null : itemDescCell.getValueString();
			VOCell summaryComplianceCell = item.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000011101, 0, 0);
			strSummaryCompliance = summaryComplianceCell == null ? null : summaryComplianceCell.getValueString();			
			incorpDate = item.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1150, 0, 0);
			compliancyCalcDate = item.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000004143, 0, 0);						
			mass = item.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000002163, 0, 0);
		} else {
			revNumber = (String) revInfoList.get(1);
			itemDesc = (String) revInfoList.get(8);
			lifecycle = (VOCellListValue) revInfoList.get(2);
			strSummaryCompliance = (String) revInfoList.get(11);
			relDate = new VOCellDate((String) revInfoList.get(12));
			effectiveDate = new VOCellDate((String) revInfoList.get(13));
			incorpDate = new VOCellDate((String) revInfoList.get(14));
			compliancyCalcDate = new VOCellDate((String) revInfoList.get(15));
			weight = (String) revInfoList.get(16);
			weightUOM = (String)revInfoList.get(17);
			if (weightUOM != null && Integer.parseInt(weightUOM) > 0)
			{
				ADNode adNode = ADictionary.getInstance().getNodeByID(Integer.parseInt(weightUOM));
				mass = new VOCellUom((VOUOM)NodeBuilder.buildBaseNode(adNode),new Double(weight));
			}
		}

		// The lifecycle is stored as its ID text, 976 when none was found; a lifecycle with ID 0
		// is stored as "0".
		int lcID = (lifecycle == null) ? 976 : lifecycle.getID();
		cpRow.setValueByAtt(1020, itemDesc);
		cpRow.setValueByAtt(1021, revNumber);
		cpRow.setValueByAtt(10014, String.valueOf(lcID));
		CMAttInfo attSummaryCompliance = AgAdminData.getClassAttribute(id, 2000011100);
		VOCellListValue cellSummaryCompliance = CellValueBuilder.resolve(hContext, attSummaryCompliance, new VOCellListValue(strSummaryCompliance == null ? 0 : Integer.parseInt(strSummaryCompliance)));
		cpRow.setValueByAtt(2000011100, cellSummaryCompliance);
		cpRow.setValueByAtt(2000008083, relDate);
		cpRow.setValueByAtt(2000008084, effectiveDate);
		cpRow.setValueByAtt(2000008082, incorpDate);
		cpRow.setValueByAtt(2000008085, compliancyCalcDate);	
		cpRow.setValueByAtt(2000008794, mass);
	}

	/**
	 * Validates the edit privilege on the dirty attributes of the row and
	 * refreshes the ref desigs when they were updated.
	 */
	@Override
	protected void rowValidation(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request) throws CMAppException {

		// The superclass validation runs first; then every dirty attribute needs privilege 9, else
		// error 407.
		super.rowValidation(hContext, id, row, request);

		// The context's revision is set to the request's revision for the privilege checks and put
		// back once they pass.
		CMObjectID keepRev = hContext.getRevForPart();
		hContext.setRevForPart(request.getRevision());
		int[] attIDs = request.getDirtyAttrIDs();
		int len = (attIDs == null) ? 0 : attIDs.length;
		for (int i = 0; i < len; i++) {
			if (!hContext.hasPrivilege(9, id, attIDs[i])) {
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}
		}
		hContext.setRevForPart(keepRev);

		// Special-ID bit 2 rebuilds the row's ref desig set from its 1019 text by comma splitting
		// alone, without range expansion; a null text leaves the set unchanged.
		if ((((RequestRowActive) request).getSpecialID() & 2) == 2) {
			String refDesStr = row.getValueByAtt(1019);
			if (refDesStr == null) {
				return;
			}
			StringArray valueSet = getRefDesigList(refDesStr);
			// Save set into row
			((ItemBomRow) row).setRefDesig(hContext, id.getObjClass(), valueSet);
		}

	}

	@Override
	protected int getSiteAttID() {

		return 12205;
	}

	/**
	 * process the row data to be updated according to the pid, like when copy row
	 * data, this method will retrieve some specific data from bas item according
	 * to the itemnuber.
	 */
	@Override
	protected BaseRow processRowBeforePatch(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request) throws CMAppException {

		super.processRowBeforePatch(hContext, objID, row, request);
		// The superclass step runs first; only for PID 97 with a dirty 1011 are source attribute
		// values filled in for the row.
		if (request.getPID() == 97) {
			if (request.isDirty(1011)) {
				fillSourceAttributeValues(hContext, objID, row, request.getPID());
			}
		}
		return row;
	}

	/**
	 * Returns reference designator for the specified BOM.
	 * 
	 * @param hContext
	 *            the session context
	 * @param bomID
	 *            the BOM row ID
	 * @return the reference designators
	 * @exception CMAppException
	 */
	protected String getRefDesig(IClientContext hContext, int bomID) throws CMAppException {

		// A throwaway row carrying only the BOM row ID lets the DAO load its ref desigs.
		ItemBomRow bom = new ItemBomRow(0, bomID, 0, 0, null);
		((ItemBomDAO) getTableDAO()).loadRefDesig(hContext, bom);
		return bom.getRefDesig();
	}

	@Override
	public boolean useDAO() {
		return true;
	}

	/**
	 * Validate uncommitted cache for verifyRows.
	 */
	@Override
	public void validateRows(IClientContext hContext, CMObjectID id, int pid, int[] rowIDs) throws CMAppException, BatchException {

		// Collects updated and then appended rows from the cached table and checks the dirty
		// attributes of those without a change-out. Problems are added to one BatchException
		// thrown at the end, so the caller sees all of them at once.
		BatchException be = new BatchException();
		int rowId = -1;
		BaseCacheVOTable cacheTable = (BaseCacheVOTable) loadCachedTable(hContext, id);
		ArrayList modifiedRows = new ArrayList();
		// Get all the uncommited rows.
		BaseRow[] rows = cacheTable.getUpdatedRows();
		if (rows.length > 0) {
			for (int i = 0; i < rows.length; i++) {
				// A row both updated and appended is checked once, at its first position.
				if (!modifiedRows.contains(rows[i])) {
					modifiedRows.add(rows[i]);
				}
			}
		}
		rows = cacheTable.getAppendedRows();
		if (rows.length > 0) {
			for (int i = 0; i < rows.length; i++) {
				if (!modifiedRows.contains(rows[i])) {
					modifiedRows.add(rows[i]);
				}
			}
		}
		ItemBomRow row = null;

		for (int n = 0; n < modifiedRows.size(); n++) {
			row = (ItemBomRow) modifiedRows.get(n);
			// Rows with a change-out are skipped; for PID 66 the row also becomes the request's
			// work row so the activity checks inside the duplicate searches see it.
			if (row.getChangeOut() == null) {
				rowId = row.getID();
				RequestRow request = cacheTable.getRequest(rowId);
				if (pid == 66) {
					((RequestRowActive) request).setWorkRow(row);
					((RequestRowActive) request).setWorkRowID(row.getID());
				}
				// With no dirty list, every attribute of the table is checked.
				int[] attIDs = request.getDirtyAttrIDs();
				if (attIDs == null) {
					attIDs = cacheTable.getAttIDList();
				}
				int len = (attIDs == null) ? 0 : attIDs.length;
				for (int i = 0; i < len; i++) {
					try {
						int attID = attIDs[i];
						String value = row.getValueByAtt(attID);
						// process only the non-empty attributes, and always the quantity.
						if (value == null || value.length() == 0) {
							if (attID != 1035)
								continue;
						}
						switch (attID) {
						// The duplicate check runs before the lookup, so childID is still null
						// there. Lookup errors are ignored and treated as not found.
						case 1011:
							IItemService itemService = (IItemService) getParentObj(id);
							CMObjectID childID = null;
							if (value == null) {
								value = "";
							}

							// Now check for validity of number, must be unique and match to an item
							try {
								checkDupItemNumber(hContext, id, row.getID(), request, value, childID);
							} catch (CMAppException e) {
								addToBatch(hContext, id, be, e, row, row.getID(), rowIDs);
							}
							try {
								// Find child item by number.
								childID = itemService.findObjectByNumber(hContext, 901, value, false);
							} catch (CMAppException e) {
								/* No childID found */
							}
							// A missing item adds warning 538 unless the user has accepted it.
							CMWarning warningMask = request.getWarningMask();
							// childID may be invalid if not found
							if (childID == null || childID.isNull()) {
								// This is the bad case with no childID: deal
								// with warning if needed
								if (!warningMask.isSet(538)) {
									String baseClassString = ADNode.getNodeByID(AgAdminData.getBaseClassID(id.getObjClass())).getName();
									CMAppException ex = new CMAppException(538, PCMessagesI18N.APDM_WARN_ITEMNUMBER_NOTEXIST, baseClassString, value);
									addToBatch(hContext, id, be, ex, row, row.getID(), rowIDs);
								}
							}
							else {
								// A found child is checked for visibility to the user (518),
								// deletion (803) and being the parent itself (427), each adding
								// its own error.
								if (!itemService.canSeeItemByUser(hContext, childID)) {
									CMAppException ex = new CMAppException(518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, value);
									addToBatch(hContext, id, be, ex, row, row.getID(), rowIDs);
								}
								// Deleted items cannot be added
								if (childID.isDeleted()) {
									CMAppException ex = new CMAppException(803,
										PCMessagesI18N.APDM_ITEMNUMBER_DELETED,
										ADNode.getNodeByID(childID.getSubClass()).getName(),
										value);
									addToBatch(hContext, id, be, ex, row, row.getID(), rowIDs);
								}
								// An item cannot be its own child
								if (childID.equals(id)) {
									CMAppException ex = new CMAppException(427,
										PCMessagesI18N.APDM_RECURSIVEASSEMBLY,
										ADNode.getNodeByID(childID.getSubClass()).getName(),
										value);
									addToBatch(hContext, id, be, ex, row, row.getID(), rowIDs);
								}

								// Check lifecyclephase of the part			
								CMObjectID latestChange = itemService.getLatestReleasedChange(hContext, childID, false);
								// The lifecycle cell of attribute 1084 is read at the child's
								// latest released change, or change (931, 0) when none exists;
								// property 476 of its node gives 2 for error 624, or 3 for warning
								// 623 unless accepted.
								if (latestChange == null) latestChange = new CMObjectID(931, 0);
								VOCell lifeCycle = itemService.getItemRowAttCellFromSiteRev(hContext, childID, 1084, latestChange, null);
								ADNode node = ADictionary.getInstance().getNodeByID(lifeCycle.getID());
								if (node != null) {
									int rule = node.getPropIntValue(476);

									if (rule == 2) {
										String lifeCycleStr = AgAdminData.getAttListValue(hContext, childID, 1084, lifeCycle.getID());
										CMAttInfo attr = AgAdminData.getClassAttribute(hContext, childID.getSubClass(), 1084);
										String attName = attr.getAttName();
										addToBatch(hContext, id, be, new CMAppException(624, PCMessagesI18N.APDM_ADDLIFECYCLEXITEMSONBOMS_ERROR, ADNode.getNodeByID(childID.getSubClass()).getName(), value, attName, lifeCycleStr), row, row.getID(), rowIDs);
									}
									if (rule == 3 && !warningMask.isSet(623)) {
										String lifeCycleStr = AgAdminData.getAttListValue(hContext, childID, 1084, lifeCycle.getID());
										CMAttInfo attr = AgAdminData.getClassAttribute(hContext, childID.getSubClass(), 1084);
										String attName = attr.getAttName();
										CMAppException e = new CMAppException(623, PCMessagesI18N.APDM_ADDLIFECYCLEXITEMSONBOMS_WARNING, ADNode.getNodeByID(childID.getSubClass()).getName(), value, attName, lifeCycleStr);
										addToBatch(hContext, id, be, e, row, row.getID(), rowIDs);
									}
								}

								// If user selects site-specific CCB, check if we need to do site-specific BOM rule checking
								int siteID = (request.getSiteID() == null) ? 0 : request.getSiteID().getObjectID();
								if (siteID != 0) {
									itemService.checkSiteSpecificBomRuleForChild(hContext, id, childID);
								}

								itemService.checkBomChildSite(hContext, id, siteID, childID, warningMask);
								try {
									checkVariantManagementRules(hContext, id, childID);
								} catch (CMAppException e) {
									addToBatch(hContext, id, be, e, row, row.getID(), rowIDs);
								}
							}
							break;
						case 1012:
							// Check for find number in current row
							checkDupFindNumber(hContext, id, row.getID(), request, value);
							break;
						// Ref desigs are checked for invalid labels (862), for a quantity mismatch
						// against the row's 1035 value, and for clashes with other rows; a clash
						// reaches the outer catch and is batched.
						case 1019:
							if (value != null) { // Only parse if there's any value to parse
								if (m_refDesigHelper == null) {
									m_refDesigHelper = new RefDesigHelper();
								}
								String invalidRefDesStr = m_refDesigHelper.findInvalidRefDesig(value);

								if (invalidRefDesStr != null && invalidRefDesStr.length() > 0) {
									addToBatch(hContext, id, be, new CMAppException(862, PCMessagesI18N.APDM_INVALID_REFERENCE_DESIGNATOR, invalidRefDesStr, AgAdminData.getAttribute(id.getObjClass(), 1019).getAttName()), row, row.getID(), rowIDs);
								}
							}
							try {
								// Check refdesig vs qty
								checkRefDesQtyMismatch(hContext, id, row, row.getValueByAtt(1035), request.getWarningMask());
							} catch (CMAppException e) {
								addToBatch(hContext, id, be, e, row, row.getID(), rowIDs);
							}

							// Check refdesigs against assembly and child
							checkDupRefDesig(hContext, id, row, request);
							break;
						// When 1019 is also in the list its case has already compared quantity and
						// ref desigs, so the check is not repeated.
						case 1035:
							// Already checked together with the ref desigs
							if (AgileUtil.contains(1019, attIDs))
								break;
							checkRefDesQtyMismatch(hContext, id, row, value, request.getWarningMask());
							break;
						default:
						}

					} catch (CMAppException e) {
						addToBatch(hContext, id, be, e, row, row.getID(), rowIDs);
					}
				}
			}
		}
		// Throw Batchexception if we have some errror.
		if (be.iterator().hasNext()) {
			throw be;
		}
	} // end of validate row

	@Override
	protected boolean attrDirty(int attID, String oldValue, String newValue) throws CMAppException {
		// Item numbers differing only in case, such as p-100 and P-100, are not dirty.
		if (attID == 1011) {
			return !oldValue.equalsIgnoreCase(newValue);
		}
		boolean bDirty = super.attrDirty(attID, oldValue, newValue);
		if (attID == 1019 && bDirty) {
			// Ref desigs compare as sets after range expansion, so R1,R2 against R2,R1 is not a
			// change even though the text differs.
			StringArray oldList = parseRefDes(oldValue);
			StringArray newList = parseRefDes(newValue);

			// Algorithm: Elements of old list vs elements of new list: No change if match both ways
			return !(newList.containsAll(oldList) && oldList.containsAll(newList));
		}

		return bDirty;
	}

	/**
	 * Adds the table to the cache of the parent item if it is not cached yet.
	 * 
	 * @param hContext
	 *            the session context
	 * @param table
	 *            the BOM table
	 * @param parentItemKey
	 *            key of the parent item
	 */
	private void addTableToCache(IClientContext hContext, ItemCacheBom table, CMObjectKey parentItemKey) throws CMAppException {

		// Cache is responsible for maintaining itself not the service
		BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, parentItemKey);
		// The table is added only when the cache holds no VO table under this ID, so an existing
		// cached table is kept.
		if (!cache.isVOTableInCache(hContext, getTableID())) {
			cache.addTableToCache(hContext, table, getTableID());
		}
	}

	/**
	 * Adds the rows of the table as child nodes of the given node.
	 * 
	 * @param table
	 *            the table holding the rows
	 * @param parentNode
	 *            the node receiving the children
	 */
	protected void addTableAsChildren(IBaseClientTable table, IBaseTreeNode parentNode) {

		Iterator iterRows = table.getIterator();
		VORedlineRow row;
		VORedlineRow newRow;
		// Each row is reformatted from the table's column order into the tree's column order
		// before it is wrapped in a node.
		int[] attrs = parentNode.getTree().getAttIDList();

		while (iterRows.hasNext()) {
			row = (VORedlineRow) iterRows.next();
			newRow = (VORedlineRow) row.formatColumn(attrs, table.getAttIDList());
			newRow.setFormated(true);
			IBaseTreeNode newNode = new BaseTreeNode(newRow);
			newNode = parentNode.addChild(newNode);
			parentNode.setExpanded(true, false);
			// A node is a leaf unless flag 2 of its row is set, and the node returned by addChild
			// is the one marked.
			newNode.setLeaf(!row.getFlags().get(2));
		}
		// The parent node records how many rows were hidden from the user when the table was
		// marshalled.
		parentNode.setChildNodesMissing(table.getRowMissing());
	}

	/**
	 * Gets an expanded bom tree. All methods will update the resultant bom table
	 * contents following the given columns.
	 * <ul>
	 * <li />With expanded node IDs, the tree holds all expanded nodes
	 * <li />With iLevel 1, the tree holds the first level
	 * <li />Otherwise iLevel levels are expanded
	 * </ul>
	 * 
	 * @param hContext
	 *            used by the session manager class
	 * @param objectID
	 *            is the current item by number we wish to get the expanded bom
	 *            from
	 * @param iLevel
	 *            the number of levels to expand
	 * @param expandedNodeIDs -
	 *            set of expanded node ids
	 * @param request
	 *            information containing the columns
	 * @return the bom tree
	 * @exception CMAppException
	 */
	public IBaseTree getExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel, Set expandedNodeIDs, RequestLoadTable request) throws CMAppException {

		// The first level is marshalled through the item service before the case is chosen, and
		// its rowsMissing is set on whichever tree is built.
		IItemService itemServ = IItemService.INSTANCE;
		IBaseTree bomTree = null;
		IBaseClientTable bomTable = itemServ.marshalTable(hContext, objectID, request);
		// When the request names a root object, the marshalled table is reset relative to that top
		// node.
		if (request instanceof RequestLoadBOMTable) {
			RequestLoadBOMTable t = (RequestLoadBOMTable) request;
			DataObject o = t.getParam().getRootobject();

			if (o != null) {
				itemServ.resetItembommarshalTableByTopNode(hContext, bomTable, new CMObjectID(o.getClassID(), o.getObjectID()));
			}
		}
		VOTableColumnInfo adminInfo = bomTable.getColumnInfo();
		VOTableColumnInfo processedAdminInfo = ((ItemService)itemServ).processAdminInfo(hContext, objectID, adminInfo, request.getTableID());
		VOTableColumnInfo formattedColumnInfo = itemServ.getFormatedColumInfo(hContext, objectID, request.getColumns(), processedAdminInfo);
		// The instance header column is appended only when the request carries an instance header
		// list.
		VOTableColumnInfo newColumnInfo = addInstanceHeaderColumn(hContext, request.getInstanceHeader(),
				formattedColumnInfo);

		/*
		 * case 1, with expandedNodeID list. If the expandedNodeID list is defined,
		 * then we should use this method, in order to make sure all the expanded
		 * nodes are in the BOM tree
		 */
		if (expandedNodeIDs != null && !expandedNodeIDs.isEmpty()) {
			// The tree starts with null column info so the first recursive call fills it from the
			// first table it expands.
			bomTree = new BaseRowTree(request.getTableID());
			IBaseTreeNode bomRootNode = new BaseTreeNode();
			bomTree.setRootNode(bomRootNode);
			((BaseRowTree) bomTree).setColumnInfo(null);
			getNodesBasedOnExpandedKeys(hContext, bomRootNode, expandedNodeIDs, objectID, request);			

		}

		// Case 2, expand on one level;
		else if (iLevel == BOM_EXPAND_ROOT) {
			// Unless the request comes from the top, its change is replaced by the latest change
			// for the revision and site.
			if (!request.getFromTop()) {
				request.setChangeID(itemServ.getLatestChangeForRev(hContext, objectID, request.getChangeID(), request.getSiteID()));
			}

			IBaseTreeNode bomRootNode = null;
			if (request instanceof RequestLoadBOMTable) {
				LoadTableParam param = ((RequestLoadBOMTable) request).getParam();
				if (param instanceof BomLoadTableParam) {
					bomRootNode = ((BomLoadTableParam) param).getBaseTreeNode();
				}
			}

			bomTree = new BaseRowTree(request.getTableID());

			// A root node passed in a BomLoadTableParam is reused and its own tree supplies column
			// info, metadata and visible count; otherwise a new root takes them from the table
			// just marshalled.
			if (bomRootNode != null) {
				BaseRowTree bomTreeTmp = (BaseRowTree) bomRootNode.getTree();
				bomTree.setRootNode(bomRootNode);
				((BaseRowTree) bomTree).setColumnInfo(bomTreeTmp.getColumnInfo());
				((BaseTree) bomTree).setMetaDataInfo(bomTreeTmp.getMetaDataInfo());
				((BaseRowTree) bomTree).setNumberVisibleClientColumen(bomTreeTmp.getNumberVisibleClientColumen());
			} else {
				bomRootNode = new BaseTreeNode();
				bomTree.setRootNode(bomRootNode);
				((BaseRowTree) bomTree).setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());
				((BaseTree) bomTree).setMetaDataInfo(adminInfo);
				((BaseRowTree) bomTree).setColumnInfo(newColumnInfo);
			}

			addTableAsChildren(bomTable, bomRootNode);

			// Case 3, Get all levels under assembly
		} else {
			// Any other level is stored on the request for bomExpandAllAsTree.
			request.setLevel(iLevel);
			bomTree = itemServ.bomExpandAllAsTree(hContext, objectID, request);
			((BaseTree) bomTree).setMetaDataInfo(adminInfo);
			((BaseTree) bomTree).setColumnInfo(newColumnInfo);
			((BaseRowTree) bomTree).setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());

		}
		((BaseTree) bomTree).setRowMissing(bomTable.getRowMissing());
		return bomTree;
	}

	/**
	 * Expands one node and recurses into those children whose object IDs are in expandedNodeIDs;
	 * each child is expanded with its own change key and fromTop false.
	 */
	private void getNodesBasedOnExpandedKeys(IClientContext hContext, IBaseTreeNode targetTreeNode, Set expandedNodeIDs, CMObjectID objectID, RequestLoadTable request) throws CMAppException {

		IItemService itemServ = IItemService.INSTANCE;
		IBaseClientTable bomTable = null;
		try {
			// get the table, using IBaseClientTable;	
			bomTable = itemServ.bomExpand(hContext, objectID, request);
		} catch (CMAppException e) {
			// A privilege error (407) leaves this node without children, while other errors
			// propagate.
			if (e.getErrorID() == 407) {
				// No privilege to expand the node. Just return.
				return;
			} else {
				throw e;
			}
		}

		// set parent tree column info
		BaseRowTree parentTree = (BaseRowTree) targetTreeNode.getTree();
		// Column info is set once, by the first call that finds the tree without it.
		if (parentTree.getColumnInfo() == null) {
			VOTableColumnInfo adminInfo = bomTable.getColumnInfo();
			parentTree.setMetaDataInfo(adminInfo);
			parentTree.setColumnInfo(itemServ.getFormatedColumInfo(hContext, objectID, request.getColumns(), adminInfo));
			parentTree.setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());			
		}

		// add children
		addTableAsChildren(bomTable, targetTreeNode);		

		// process the node recursively
		Iterator iter = targetTreeNode.getChildren().iterator();
		// The request's change and fromTop are saved here and restored after the loop, so callers
		// and later siblings at the level above see the values they passed in.
		CMObjectID savedChangeID = request.getChangeID();
		boolean savedFromTop = request.getFromTop();
		while (iter.hasNext()) {
			IBaseTreeNode childNode = (BaseTreeNode) iter.next();
			CMObjectID objID = CMObjectID.createCMObjectID(((VORedlineRow)childNode.getData()).getObjKey());				
			if (expandedNodeIDs.contains(objID)) {
				// update the rev & change
				CMObjectKey changeKey = ((VORedlineRow)childNode.getData()).getChangeKey();
				request.setChangeID(CMObjectID.createCMObjectID(changeKey));
				request.setFromTop(false);
				Set updatedNodeIDs = new HashSet();
				// The child's ID is removed from a copy of the set, so an object already expanded
				// on this path is not expanded again below itself while sibling branches keep the
				// full set.
				updatedNodeIDs.addAll(expandedNodeIDs);
				// remove the current node since we already get its children
				updatedNodeIDs.remove(objID);
				// call the recursive process
				getNodesBasedOnExpandedKeys(hContext, childNode, updatedNodeIDs, objID, request);
			}
		}
		request.setFromTop(savedFromTop);
		request.setChangeID(savedChangeID);
	}

	@Override
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
		return 1011;
	}

	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID) {
		boolean result = false;
		switch (attID) {
		case 1013:
			return true;
		default:
			return result;
		}
	}

	@Override
	protected void reformRowItemRevInfo(IClientContext hContext, IRedlineServerTable redTable, final CMObjectID id, final BaseRedlineRow row, final CMObjectID changeID, final Date nextRevDate, final int[] userSites) throws CMAppException {

		int rowObjId = row.getObjID();
		int rowObjClass = row.getObjClass();
		int rowSiteId = row.getSiteID();
		ItemCacheBomRevs bomRevTable = ((ItemCacheBom) redTable).getCacheBomRevs(hContext, id.getObjectID(), redTable.getRowCtr());
		// Redline rows get their revision cells from the current revision list of the cached
		// table, filled in by setRowItemRevInfo.
		ArrayList revInfoList = bomRevTable.getRevInfo(hContext, rowObjId, rowObjClass, nextRevDate, rowSiteId, userSites);
		setRowItemRevInfo(hContext, id, row, revInfoList);
	}

	/**
	 * Release check for rows brought in by rlChange: each is compared with rows from other changes
	 * released between rlChange's creation and its release, and duplicate item numbers, find
	 * numbers or ref desigs are written to voa, as errors under rule value 2 and as warnings
	 * otherwise. Nothing is thrown.
	 */
	public void verifyDuplicateForRelease(IClientContext hContext, CMObjectID id, CMWarning warning, CMObjectID rlChange, VOSvrAudit voa) throws CMAppException {
		int dupItemNumberRule = AgAdminData.getSmartRule(hContext, 19);
		int dupFindNumberRule = AgAdminData.getSmartRule(hContext, 18);
		int dupRefDesRule = AgAdminData.getSmartRule(hContext, 20);
		// Rule value 1 turns a check off for all rows; value 3 turns it off for a row whose child
		// key has the matching warning (122, 121 or 124) accepted.
		boolean skipItemNumberCheck = (dupItemNumberRule == 1);
		boolean skipFindNumberCheck = (dupFindNumberRule == 1);
		boolean skipRefDesCheck = (dupRefDesRule == 1);

		if (skipItemNumberCheck && skipFindNumberCheck && skipRefDesCheck) {
			return;
		}

		IChangeService changeSvr = (IChangeService) getParentObj(rlChange);
		IItemService itemSvr = (IItemService) getParentObj(id);
		List rowList = null;
		Iterator rowListIt = null;
		String bomNumber, findNumber;
		StringArray refDesList;

		// Rows without an item number get "(?)", which never counts as an item number duplicate.
		final String strQuestionSign = "(?)";

		IRedlineServerTable redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
		boolean isRefDesVisable = redTable.isAttVisible(1019);
		Iterator it = redTable.getIterator();
		while (it.hasNext()) {
			ItemBomRow row = (ItemBomRow) it.next();
			CMObjectID changeIn = row.getChangeIn();
			CMObjectID changeOut = row.getChangeOut();
			CMObjectID bomID = row.getRelatedCMObjID();
			int siteID = row.getSiteID();
			int priorBom = row.getParent();
			// The skip flags are worked out for each row from the rules and that row's accepted
			// warnings.
			skipItemNumberCheck = (dupItemNumberRule == 1) || (dupItemNumberRule == 3 && warning.isSet(122, bomID.getKey()));
			skipFindNumberCheck = (dupFindNumberRule == 1) || (dupFindNumberRule == 3 && warning.isSet(121, bomID.getKey()));
			// The ref desig check is also off when column 1019 is not visible.
			skipRefDesCheck = (dupRefDesRule == 1) || (dupRefDesRule == 3 && warning.isSet(124, bomID.getKey())) || !isRefDesVisable;
			// Only rows brought in by rlChange are checked, and not rows that the same change adds
			// and removes.
			if ((skipItemNumberCheck && skipFindNumberCheck && skipRefDesCheck) || changeIn == null || !changeIn.equals(rlChange) || changeIn.equals(changeOut)) {
				continue;
			}

			bomNumber = row.getValueByAtt(1011);
			bomNumber = (bomNumber == null || bomNumber.length() == 0) ? strQuestionSign : bomNumber;
			findNumber = row.getValueByAtt(1012);
			refDesList = row.getRefDesigArray();

			boolean bNeedBomNumberCheck, bNeedFindNumberCheck, bNeedRefDesCheck;
			bNeedBomNumberCheck = bNeedFindNumberCheck = bNeedRefDesCheck = false;
			// A new row needs every enabled check. A row replacing an earlier one needs a check
			// only for values that changed: a different item or find number ignoring case, or ref
			// desigs differing in count or content, so parent R1,R2 and row R2,R1 need none.
			if (priorBom == 0) {
				bNeedBomNumberCheck = !skipItemNumberCheck;
				bNeedFindNumberCheck = !skipFindNumberCheck;
				bNeedRefDesCheck = !skipRefDesCheck;
			} else {
				ItemBomRow parentRow = (ItemBomRow) redTable.getRow(priorBom);
				String parentBomNumber = parentRow.getValueByAtt(1011);
				parentBomNumber = (parentBomNumber == null || parentBomNumber.length() == 0) ? strQuestionSign : parentBomNumber;
				String parentFindNumber = parentRow.getValueByAtt(1012);
				StringArray parentRefDesList = parentRow.getRefDesigArray();

				bNeedBomNumberCheck = !skipItemNumberCheck && bomNumber != null && !bomNumber.equalsIgnoreCase(parentBomNumber);
				bNeedFindNumberCheck = !skipFindNumberCheck && findNumber != null && !findNumber.equalsIgnoreCase(parentFindNumber);
				bNeedRefDesCheck = !skipRefDesCheck && refDesList != null && parentRefDesList != null && refDesList.size() != parentRefDesList.size();

				for (int i = 0; !skipRefDesCheck && !bNeedRefDesCheck && i < refDesList.size(); i++) {
					bNeedRefDesCheck = !parentRefDesList.contains(refDesList.get(i));
				}
			}
			if (!bNeedBomNumberCheck && !bNeedFindNumberCheck && !bNeedRefDesCheck)
				continue;

			// The comparison list is built once, at the first row that needs a check, and reused
			// for later rows.
			if (rowList == null) {
				VOCell VOCreateDate = changeSvr.getAttrCellValue(hContext, rlChange, changeSvr.getCreateDateAttr());
				Date createDate = ((VOCellDate) VOCreateDate).getDate();
				Date curChangeRlDate = getChangeRelDate(hContext, id, rlChange);
				Iterator inIt = redTable.getIterator();
				while (inIt.hasNext()) {
					ItemBomRow inRow = (ItemBomRow) inIt.next();
					CMObjectID inChangeIn = inRow.getChangeIn();
					CMObjectID inChangeOut = inRow.getChangeOut();
					inRow.getRelatedCMObjID();
					if (inChangeIn == null || (inChangeIn.equals(rlChange) || inChangeIn.equals(inChangeOut)) || (rowList != null && rowList.contains(inRow))) {
						continue;
					}
					Date rlDate = getChangeRelDate(hContext, id, inChangeIn);
					// Rows from changes with no release date, released before rlChange was
					// created, or released after rlChange are left out.
					if (rlDate == null || rlDate.before(createDate) || (curChangeRlDate != null && rlDate.after(curChangeRlDate))) {
						continue;
					}
					ItemBomRow inRealRow = inRow;
					CMObjectID inRealRowChangeOut = inChangeOut;
					int i = 0;
					// Each candidate is followed down its child rows. With a change-out, a child
					// brought in by that change replaces it and the scan restarts on the child;
					// without one, a child brought in by rlChange replaces it. A child added and
					// removed by the same change drops the candidate.
					while (inRealRow != null && i < inRealRow.getChildrenCount()) {
						ItemBomRow childRow = (ItemBomRow) redTable.getRow(inRealRow.getChild(i++));
						CMObjectID childChangeIn = childRow.getChangeIn();
						CMObjectID childChangeOut = childRow.getChangeOut();
						if (inRealRowChangeOut != null && !inRealRowChangeOut.isNull()) {
							if (childChangeIn.equals(inRealRowChangeOut) && childChangeIn.equals(childChangeOut)) {
								inRealRow = null;
							} else if (childChangeIn.equals(inRealRowChangeOut)) {
								inRealRow = childRow;
								inRealRowChangeOut = childChangeOut;
								i = 0;
							}
						} else {
							if (childChangeIn.equals(rlChange) && childChangeIn.equals(childChangeOut)) {
								inRealRow = null;
							} else if (childChangeIn.equals(rlChange)) {
								inRealRow = childRow;
							}
						}
					}

					if (inRealRow == null) {
						continue;
					}
					if (rowList == null) {
						rowList = new ArrayList();
					}
					rowList.add(inRealRow);
				}
			}
			// If no row qualifies, the method returns at once, since later rows would find the
			// same empty list.
			if (rowList == null) {
				return;
			}
			rowListIt = rowList.iterator();
			while (rowListIt.hasNext()) {
				ItemBomRow inRow = (ItemBomRow) rowListIt.next();
				int inSiteID = inRow.getSiteID();
				// Comparison rows must share the site, or either side must be site 0.
				if (!((siteID == 0) || (inSiteID == siteID) || (inSiteID == 0))) {
					continue;
				}
				// The row is not compared with itself.
				if (inRow.getID() == row.getID()) {
					continue;
				}
				String inBomNumber = inRow.getValueByAtt(1011);
				String inFindNumber = inRow.getValueByAtt(1012);
				StringArray inRefDesList = inRow.getRefDesigArray();
				// The class in the message is the row's object class, or the parent's base class
				// when that is 0 or less. A parent ID with subclass 0 gets its subclass from the
				// cache, which changes the passed ID.
				if (bNeedBomNumberCheck && bomNumber != null && !(strQuestionSign.equalsIgnoreCase(bomNumber)) && bomNumber.equalsIgnoreCase(inBomNumber)) {
					boolean rulDisallowed = (dupItemNumberRule == 2);
					int childClass = row.getObjClass();
					if (childClass <= 0) {
						childClass = AgAdminData.getBaseClassID(id.getObjClass());
					}
					String className = ADNode.getNodeByID(childClass).getName();
					StringBuffer strMsg = new StringBuffer();
					if (id != null && id.getSubClass() == 0) {
						BaseCache cache = (BaseCache) (ObjectAgent.getObjectCache(hContext, id.getKey()));
						if (cache != null && cache.getSubClass() != 0)
							id.setSubClass(cache.getSubClass());
					}
					strMsg.append((new ErrorMessage((rulDisallowed ? PCMessagesI18N.APDM_DUPLICATEBOMITEM : PCMessagesI18N.APDM_DUPLICATEBOMITEMWARNING), className, bomNumber, AgAdminData.getClassName(hContext, id.getSubClass()), itemSvr.getNumber(hContext, id))).getMessage(hContext.getLocale()));
					if (rulDisallowed) {
						voa.addAuditResult(strMsg.toString());
						VOAuditLink voAuditLink = new VOAuditLink();
						voAuditLink.setLinkString(strMsg.toString());
						voa.addErrorLinkResultList(voAuditLink);
					} else {
						voa.addWarnResult(strMsg.toString());
						VOAuditLink voAuditLink = new VOAuditLink();
						voAuditLink.setLinkString(strMsg.toString());
						voa.addWarnLinkResultList(voAuditLink);
						voa.addWarinResultListWithExceptionID(new VOWarningResult(122, strMsg.toString(), bomID.getKey()));

					}
				}
				// Find numbers match ignoring case and never on "0"; a find number match also
				// suppresses the ref desig comparison for that pair.
				boolean bSameFindNum = findNumber != null && !("0".equalsIgnoreCase(findNumber)) && findNumber.equalsIgnoreCase(inFindNumber);
				if (bNeedFindNumberCheck && bSameFindNum) {
					boolean ruleDisallow = (dupFindNumberRule == 2);
					StringBuffer strMsg = new StringBuffer();
					strMsg.append((new ErrorMessage(ruleDisallow ? PCMessagesI18N.APDM_DUPLICATEFINDNUMBER : PCMessagesI18N.APDM_DUPLICATEFINDNUMBERWARNING, AgAdminData.getAttribute(id.getObjClass(), 1012).getAttName(), findNumber, AgAdminData.getClassName(hContext, id.getObjClass()), itemSvr.getNumber(hContext, id))).getMessage(hContext.getLocale()));
					if (ruleDisallow) {
						voa.addAuditResult(strMsg.toString());
						VOAuditLink voAuditLink = new VOAuditLink();
						voAuditLink.setLinkString(strMsg.toString());
						voa.addErrorLinkResultList(voAuditLink);
					} else {
						voa.addWarnResult(strMsg.toString());
						VOAuditLink voAuditLink = new VOAuditLink();
						voAuditLink.setLinkString(strMsg.toString());
						voa.addWarnLinkResultList(voAuditLink);
						voa.addWarinResultListWithExceptionID(new VOWarningResult(121, strMsg.toString(), bomID.getKey()));
					}
				}
				// Every ref desig of the row that the other row also holds yields its own message.
				if (bNeedRefDesCheck && !bSameFindNum && !(refDesList == null || refDesList.isEmpty())) {
					boolean ruleDisallowed = (dupRefDesRule == 2);
					for (int i = 0; i < refDesList.getCount(); i++) {
						String _refDes = refDesList.get(i);
						if (inRefDesList != null && inRefDesList.contains(_refDes)) {
							StringBuffer strMsg = new StringBuffer();
							strMsg.append((new ErrorMessage((ruleDisallowed ? PCMessagesI18N.APDM_DUPLICATEREFDESIG : PCMessagesI18N.APDM_DUPREFDESWARNING), AgAdminData.getAttribute(id.getObjClass(), 1019).getAttName(), _refDes, AgAdminData.getClassName(hContext, id.getObjClass()), itemSvr.getNumber(hContext, id))).getMessage(hContext.getLocale()));
							if (ruleDisallowed) {
								voa.addAuditResult(strMsg.toString());
								VOAuditLink voAuditLink = new VOAuditLink();
								voAuditLink.setLinkString(strMsg.toString());
								voa.addErrorLinkResultList(voAuditLink);
							} else {
								voa.addWarnResult(strMsg.toString());
								VOAuditLink voAuditLink = new VOAuditLink();
								voAuditLink.setLinkString(strMsg.toString());
								voa.addWarnLinkResultList(voAuditLink);
								voa.addWarinResultListWithExceptionID(new VOWarningResult(124, strMsg.toString(), bomID.getKey()));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same check as the overload above, but every message gets an audit link copying type, class,
	 * object, tab and row IDs from orgVoAuditLink and adding the attribute ID, the two row IDs
	 * joined by ";" (rows 12 and 30 give "12;30") and sub tab 2.
	 */
	public void verifyDuplicateForRelease(IClientContext hContext, CMObjectID id, CMWarning warning, CMObjectID rlChange, VOSvrAudit voa, VOAuditLink orgVoAuditLink) throws CMAppException {
		int dupItemNumberRule = AgAdminData.getSmartRule(hContext, 19);
		int dupFindNumberRule = AgAdminData.getSmartRule(hContext, 18);
		int dupRefDesRule = AgAdminData.getSmartRule(hContext, 20);
		boolean skipItemNumberCheck = (dupItemNumberRule == 1);
		boolean skipFindNumberCheck = (dupFindNumberRule == 1);
		boolean skipRefDesCheck = (dupRefDesRule == 1);

		if (skipItemNumberCheck && skipFindNumberCheck && skipRefDesCheck) {
			return;
		}

		IChangeService changeSvr = (IChangeService) getParentObj(rlChange);
		IItemService itemSvr = (IItemService) getParentObj(id);
		List rowList = null;
		Iterator rowListIt = null;
		String bomNumber, findNumber;
		StringArray refDesList;

		final String strQuestionSign = "(?)";

		IRedlineServerTable redTable = (IRedlineServerTable) loadCachedTable(hContext, id);
		boolean isRefDesVisable = redTable.isAttVisible(1019);
		Iterator it = redTable.getIterator();
		while (it.hasNext()) {
			ItemBomRow row = (ItemBomRow) it.next();
			CMObjectID changeIn = row.getChangeIn();
			CMObjectID changeOut = row.getChangeOut();
			CMObjectID bomID = row.getRelatedCMObjID();
			int siteID = row.getSiteID();
			int priorBom = row.getParent();
			skipItemNumberCheck = (dupItemNumberRule == 1) || (dupItemNumberRule == 3 && warning.isSet(122, bomID.getKey()));
			skipFindNumberCheck = (dupFindNumberRule == 1) || (dupFindNumberRule == 3 && warning.isSet(121, bomID.getKey()));
			skipRefDesCheck = (dupRefDesRule == 1) || (dupRefDesRule == 3 && warning.isSet(124, bomID.getKey())) || !isRefDesVisable;

			// Skips rows not brought in by rlChange, rows added and removed by it, and rows where
			// every check is off, as in the first overload.
			if ((skipItemNumberCheck && skipFindNumberCheck && skipRefDesCheck) || changeIn == null || !changeIn.equals(rlChange) || changeIn.equals(changeOut)) {
				continue;
			}

			bomNumber = row.getValueByAtt(1011);
			bomNumber = (bomNumber == null || bomNumber.length() == 0) ? strQuestionSign : bomNumber;
			findNumber = row.getValueByAtt(1012);
			refDesList = row.getRefDesigArray();

			boolean bNeedBomNumberCheck, bNeedFindNumberCheck, bNeedRefDesCheck;
			bNeedBomNumberCheck = bNeedFindNumberCheck = bNeedRefDesCheck = false;
			if (priorBom == 0) {
				bNeedBomNumberCheck = !skipItemNumberCheck;
				bNeedFindNumberCheck = !skipFindNumberCheck;
				bNeedRefDesCheck = !skipRefDesCheck;
			} else {
				ItemBomRow parentRow = (ItemBomRow) redTable.getRow(priorBom);
				String parentBomNumber = parentRow.getValueByAtt(1011);
				parentBomNumber = (parentBomNumber == null || parentBomNumber.length() == 0) ? strQuestionSign : parentBomNumber;
				String parentFindNumber = parentRow.getValueByAtt(1012);
				StringArray parentRefDesList = parentRow.getRefDesigArray();

				bNeedBomNumberCheck = !skipItemNumberCheck && bomNumber != null && !bomNumber.equalsIgnoreCase(parentBomNumber);
				bNeedFindNumberCheck = !skipFindNumberCheck && findNumber != null && !findNumber.equalsIgnoreCase(parentFindNumber);
				bNeedRefDesCheck = !skipRefDesCheck && refDesList != null && parentRefDesList != null && refDesList.size() != parentRefDesList.size();

				for (int i = 0; !skipRefDesCheck && !bNeedRefDesCheck && i < refDesList.size(); i++) {
					bNeedRefDesCheck = !parentRefDesList.contains(refDesList.get(i));
				}
			}
			if (!bNeedBomNumberCheck && !bNeedFindNumberCheck && !bNeedRefDesCheck)
				continue;

			// The comparison list is built once and reused, with the same date window and
			// child-row walk as the first overload.
			if (rowList == null) {
				VOCell VOCreateDate = changeSvr.getAttrCellValue(hContext, rlChange, changeSvr.getCreateDateAttr());
				Date createDate = ((VOCellDate) VOCreateDate).getDate();
				Date curChangeRlDate = getChangeRelDate(hContext, id, rlChange);
				Iterator inIt = redTable.getIterator();
				while (inIt.hasNext()) {
					ItemBomRow inRow = (ItemBomRow) inIt.next();
					CMObjectID inChangeIn = inRow.getChangeIn();
					CMObjectID inChangeOut = inRow.getChangeOut();
					inRow.getRelatedCMObjID();
					if (inChangeIn == null || (inChangeIn.equals(rlChange) || inChangeIn.equals(inChangeOut)) || (rowList != null && rowList.contains(inRow))) {
						continue;
					}
					Date rlDate = getChangeRelDate(hContext, id, inChangeIn);
					if (rlDate == null || rlDate.before(createDate) || (curChangeRlDate != null && rlDate.after(curChangeRlDate))) {
						continue;
					}
					ItemBomRow inRealRow = inRow;
					CMObjectID inRealRowChangeOut = inChangeOut;
					int i = 0;
					while (inRealRow != null && i < inRealRow.getChildrenCount()) {
						ItemBomRow childRow = (ItemBomRow) redTable.getRow(inRealRow.getChild(i++));
						CMObjectID childChangeIn = childRow.getChangeIn();
						CMObjectID childChangeOut = childRow.getChangeOut();
						if (inRealRowChangeOut != null && !inRealRowChangeOut.isNull()) {
							if (childChangeIn.equals(inRealRowChangeOut) && childChangeIn.equals(childChangeOut)) {
								inRealRow = null;
							} else if (childChangeIn.equals(inRealRowChangeOut)) {
								inRealRow = childRow;
								inRealRowChangeOut = childChangeOut;
								i = 0;
							}
						} else {
							if (childChangeIn.equals(rlChange) && childChangeIn.equals(childChangeOut)) {
								inRealRow = null;
							} else if (childChangeIn.equals(rlChange)) {
								inRealRow = childRow;
							}
						}
					}

					if (inRealRow == null) {
						continue;
					}
					if (rowList == null) {
						rowList = new ArrayList();
					}
					rowList.add(inRealRow);
				}
			}
			if (rowList == null) {
				return;
			}
			rowListIt = rowList.iterator();
			while (rowListIt.hasNext()) {
				ItemBomRow inRow = (ItemBomRow) rowListIt.next();
				int inSiteID = inRow.getSiteID();
				if (!((siteID == 0) || (inSiteID == siteID) || (inSiteID == 0))) {
					continue;
				}
				if (inRow.getID() == row.getID()) {
					continue;
				}
				String inBomNumber = inRow.getValueByAtt(1011);
				String inFindNumber = inRow.getValueByAtt(1012);
				StringArray inRefDesList = inRow.getRefDesigArray();
				if (bNeedBomNumberCheck && bomNumber != null && !(strQuestionSign.equalsIgnoreCase(bomNumber)) && bomNumber.equalsIgnoreCase(inBomNumber)) {
					boolean rulDisallowed = (dupItemNumberRule == 2);
					int childClass = row.getObjClass();
					if (childClass <= 0) {
						childClass = AgAdminData.getBaseClassID(id.getObjClass());
					}
					String className = ADNode.getNodeByID(childClass).getName();
					StringBuffer strMsg = new StringBuffer();
					if (id != null && id.getSubClass() == 0) {
						BaseCache cache = (BaseCache) (ObjectAgent.getObjectCache(hContext, id.getKey()));
						if (cache != null && cache.getSubClass() != 0)
							id.setSubClass(cache.getSubClass());
					}
					strMsg.append((new ErrorMessage((rulDisallowed ? PCMessagesI18N.APDM_DUPLICATEBOMITEM : PCMessagesI18N.APDM_DUPLICATEBOMITEMWARNING), className, bomNumber, AgAdminData.getClassName(hContext, id.getSubClass()), itemSvr.getNumber(hContext, id))).getMessage(hContext.getLocale()));
					// The link copies context from orgVoAuditLink; errors go to the error links,
					// warnings to the warn links with a VOWarningResult keyed by the child.
					VOAuditLink voAuditLink = new VOAuditLink(orgVoAuditLink.getType(), "", orgVoAuditLink.getClassID(), orgVoAuditLink.getObjectID(), "", orgVoAuditLink.getTabID(), 0, orgVoAuditLink.getRowIDs(), "", 0, 0, "", "", "", "", 0);
					voAuditLink.setLinkString(strMsg.toString());
					voAuditLink.setSubattIDs(String.valueOf(1011));
					voAuditLink.setSubRowIDs(String.valueOf(row.getID()) + ";" + String.valueOf(inRow.getID()));
					voAuditLink.setSubTabID(2);
					if (rulDisallowed) {
						voa.addAuditResult(strMsg.toString());
						voa.addErrorLinkResultList(voAuditLink);						
					} else {
						voa.addWarnResult(strMsg.toString());
						voa.addWarinResultListWithExceptionID(new VOWarningResult(122, strMsg.toString(), bomID.getKey()));
						voa.addWarnLinkResultList(voAuditLink);
					}
				}
				boolean bSameFindNum = findNumber != null && !("0".equalsIgnoreCase(findNumber)) && findNumber.equalsIgnoreCase(inFindNumber);
				if (bNeedFindNumberCheck && bSameFindNum) {
					boolean ruleDisallow = (dupFindNumberRule == 2);
					StringBuffer strMsg = new StringBuffer();
					strMsg.append((new ErrorMessage(ruleDisallow ? PCMessagesI18N.APDM_DUPLICATEFINDNUMBER : PCMessagesI18N.APDM_DUPLICATEFINDNUMBERWARNING, AgAdminData.getAttribute(id.getObjClass(), 1012).getAttName(), findNumber, AgAdminData.getClassName(hContext, id.getObjClass()), itemSvr.getNumber(hContext, id))).getMessage(hContext.getLocale()));
					VOAuditLink voAuditLink = new VOAuditLink(orgVoAuditLink.getType(), "", orgVoAuditLink.getClassID(), orgVoAuditLink.getObjectID(), "", orgVoAuditLink.getTabID(), 0, orgVoAuditLink.getRowIDs(), "", 0, 0, "", "", "", "", 0);
					voAuditLink.setLinkString(strMsg.toString());
					voAuditLink.setSubattIDs(String.valueOf(1012));
					voAuditLink.setSubRowIDs(String.valueOf(row.getID()) + ";" + String.valueOf(inRow.getID()));
					voAuditLink.setSubTabID(2);
					if (ruleDisallow) {
						voa.addAuditResult(strMsg.toString());
						voa.addErrorLinkResultList(voAuditLink);
					} else {
						voa.addWarnResult(strMsg.toString());
						voa.addWarinResultListWithExceptionID(new VOWarningResult(121, strMsg.toString(), bomID.getKey()));
						voa.addWarnLinkResultList(voAuditLink);
					}
				}
				if (bNeedRefDesCheck && !bSameFindNum && !(refDesList == null || refDesList.isEmpty())) {
					boolean ruleDisallowed = (dupRefDesRule == 2);
					for (int i = 0; i < refDesList.getCount(); i++) {
						String _refDes = refDesList.get(i);
						if (inRefDesList != null && inRefDesList.contains(_refDes)) {
							StringBuffer strMsg = new StringBuffer();
							strMsg.append((new ErrorMessage((ruleDisallowed ? PCMessagesI18N.APDM_DUPLICATEREFDESIG : PCMessagesI18N.APDM_DUPREFDESWARNING), AgAdminData.getAttribute(id.getObjClass(), 1019).getAttName(), _refDes, AgAdminData.getClassName(hContext, id.getObjClass()), itemSvr.getNumber(hContext, id))).getMessage(hContext.getLocale()));
							VOAuditLink voAuditLink = new VOAuditLink(orgVoAuditLink.getType(), "", orgVoAuditLink.getClassID(), orgVoAuditLink.getObjectID(), "", orgVoAuditLink.getTabID(), 0, orgVoAuditLink.getRowIDs(), "", 0, 0, "", "", "", "", 0);
							voAuditLink.setLinkString(strMsg.toString());
							voAuditLink.setSubattIDs(String.valueOf(1019));
							voAuditLink.setSubRowIDs(String.valueOf(row.getID()) + ";" + String.valueOf(inRow.getID()));
							voAuditLink.setSubTabID(2);
							if (ruleDisallowed) {
								voa.addAuditResult(strMsg.toString());
								voa.addErrorLinkResultList(voAuditLink);
							} else {
								voa.addWarnResult(strMsg.toString());
								voa.addWarinResultListWithExceptionID(new VOWarningResult(124, strMsg.toString(), bomID.getKey()));
								voa.addWarnLinkResultList(voAuditLink);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Unpaged counterpart of marshalTable for tables 3, 6 and 8: rows pass the same site,
	 * user-site, activity and discover filters, are appended with false, and the total is the
	 * visible row count with the more-rows flag off. Hidden rows are not counted as missing.
	 */
	@Override
	public IBaseServerTable getContents(IClientContext hContext, int tableID, CMObjectID id) throws CMAppException {

		// Change and site come from the CMItemKey inside the object ID, so the key must be of that
		// type.
		CMItemKey itemKey = (CMItemKey) (Object) id.getKey();

		// Obtain the full table from the cache
		IBaseCache cache = ObjectAgent.getObjectCache(hContext, id.getKey());
		ItemCacheBom bomTable = (ItemCacheBom) cache.loadTable(hContext, tableID);

		CMObjectID changeID = new CMObjectID(itemKey.getChangeKey());

		// Retrieve all base rows from table
		IItemService itemServ = IItemService.INSTANCE;
		// Site -8 in the key means all sites, and site 0 skips the item-site check below.
		int siteId = itemKey.getSiteKey().getObjID();

		// This is the caches copy cat. The rows being sumited must be new.
		IBaseServerTable cpTable = bomTable.copyCat();

		if (siteId != -8 && siteId != 0) {
			int[] itemSite = itemServ.getItemSitesAssoc(hContext, id);
			if (itemSite != null && itemSite.length != 0 && !AgileUtil.contains(siteId, itemSite)) {
				return cpTable;
			}
		}

		// For site checking on children later on
		int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595)).getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
		RequestRowActive rqstRowActive = new RequestRowActive(changeID);
		rqstRowActive.setRedTable(bomTable);

		// Initialize row count
		int attListID[] = bomTable.getAttIDList();
		int curRowCount = 0;
		int nVisible = bomTable.getNumberVisibleClientColumen();

		BaseRow cpRow = null;

		/*
		 * For all BaseRow objects of this BOMTable, update them so that they
		 * hold values specific to the 'current' context of the CMObject.
		 * 
		 * Each row must be created as a new object and it is this new object
		 * that must be returned to the user.
		 */
		boolean bSiteIsSiteAll = siteId == -8;

		switch (tableID) {
		case 3: {

			// Preprocessing to arm redline operations
			AgileFlexUtil.loadTableFlexData(hContext, bomTable, id);

			boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

			// Check discover object displaying warning
			int discDispWarning = -1;
			if (fDiscPriv) {
				discDispWarning = AgAdminData.getSmartRule(hContext, 175);
			}

			// Pre-Process the table.
			// Check first child on this bom
			Date nextRevDate = itemServ.getNextReleaseDate(hContext, id, changeID);
			ItemCacheRev itemCacheRev = (ItemCacheRev) cache.loadTable(hContext, 1);
			int clientVisibleAtts[] = attListID;
			if (attListID.length > nVisible) {
				clientVisibleAtts = new int[nVisible];
				System.arraycopy(attListID, 0, clientVisibleAtts, 0, nVisible);
			}

			int[] readableAtts = getReadableAtts(hContext, id, attListID, nVisible);

			Iterator iter = bomTable.getIterator();
			ItemCacheBomRevs bomRevTable = bomTable.getCacheBomRevs(hContext, id.getObjectID(), bomTable.getRowCtr());
			CMAttInfo attInfo = getParentObj(id).getAttInfo(hContext, id, 10014);
			while (iter.hasNext()) {
				BaseRow row = (BaseRow) iter.next();
				rqstRowActive.setWorkRowID(row.getID());

				int rowSiteId = row.getSiteID();
				if (!bSiteIsSiteAll && rowSiteId != 0 && rowSiteId != siteId) {
					continue;
				}
				if (!AgileUtil.contains(rowSiteId, userSites)) {
					continue;
				}

				// Row is active?
				if (super.rowActive(hContext, id, itemCacheRev, rqstRowActive)) {

					CMDiscover discObject = row.getDiscoverObject(hContext);
					boolean hasDiscoverPriv = true;
					if (fDiscPriv) {
						if (discObject != null)
							hasDiscoverPriv = hasDiscoverPrivilege(hContext, row);
						else
							hasDiscoverPriv = false;

						// If invisible then continue
						if (!hasDiscoverPriv && (discDispWarning == 3 || discDispWarning == 1)) {
							continue;
						}
					}

					curRowCount++;

					cpRow = marshalRow(hContext, id, row, readableAtts, nVisible);
					// The revision list is read only from the current lookup; there is no root
					// change or baseline path here.
					ArrayList tmpList = bomRevTable.getRevInfo(hContext, cpRow.getObjID(), cpRow.getObjClass(), nextRevDate, cpRow.getSiteID(), userSites);

					String revNumber = null;
					String changeNumber = null;
					String itemDesc = null;
					String strSummaryCompliance = null;
					int changeID2 = 0;

					// Only part of the list is used: change, revision, change number, description,
					// compliance and five flags, without dates, mass or flag 30.
					if (tmpList.size() > 0) {
						changeID2 = Integer.parseInt((String) tmpList.get(0));
						revNumber = (String) tmpList.get(1);
						changeNumber = (String) tmpList.get(6);
						itemDesc = (String) tmpList.get(8);
						strSummaryCompliance = (String) tmpList.get(11);
						cpRow.setFlag(2, tmpList.get(3) != "0");
						cpRow.setFlag(0, tmpList.get(4) != "0");
						cpRow.setFlag(11, tmpList.get(5) != "0");
						cpRow.setFlag(10, tmpList.get(7) != "0");
						cpRow.setFlag(27, tmpList.get(10) != "0");
					} else {
						// No revision information: read it from the item
						CMObjectID itemID = cpRow.getRelatedCMObjID();
						if (itemID != null && !itemID.isNull()) {
							VOCell itemDescCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 1059, 0, 0);
							itemDesc = itemDescCell == null ? null : itemDescCell.getValueString();
							VOCell summaryComplianceCell = itemServ.getCellValueByAttSiteRev(hContext, cpRow.getRelatedCMObjID(), 2000011101, 0, 0);
							strSummaryCompliance = summaryComplianceCell == null ? null : summaryComplianceCell.getValueString();
						}
						CMObjectFlags itemIntroFlags = itemServ.getItemFlags(hContext, cpRow.getRelatedCMObjID(), 0, 0, null);
						cpRow.setFlag(2, itemIntroFlags.get(2));
						cpRow.setFlag(11, itemIntroFlags.get(11));
						cpRow.setFlag(0, itemIntroFlags.get(0));
						cpRow.setFlag(27, itemIntroFlags.get(27));
					}

					boolean fCanSeeField = false;
					int bomChildID = cpRow.getObjID();
					for (int cell = 0; cell < nVisible; cell++) {

						if (discDispWarning == 2) {
							fCanSeeField = true;
						} else {
							fCanSeeField = hasDiscoverPriv ? cpRow.getCellReadability(cell) : false;
						}

						// Initialize the cell value of the row
						switch (attListID[cell]) {
						case 2000011100:
							if (fCanSeeField && cpRow.getObjID() != 0) {
								CMAttInfo attSummaryCompliance = AgAdminData.getClassAttribute(id, 2000011100);
								VOCellListValue cellSummaryCompliance = CellValueBuilder.resolve(hContext, attSummaryCompliance, new VOCellListValue(strSummaryCompliance == null ? 0 : Integer.parseInt(strSummaryCompliance)));
								cpRow.setValue(cell, cellSummaryCompliance);															
							}						
							break;
						// The item number is not copied from the cached row here; rule 5 only
						// forces its readability.
						case 1011:
							if (discDispWarning == 5) { // Grayout
								fCanSeeField = true;
							}
							break;
						// A row without a child shows its own 1013 value in the description
						// column.
						case 1020:
							if (discDispWarning == 4) { // Mask
								fCanSeeField = true;
							}
							if (fCanSeeField) {
								if (cpRow.getObjID() != 0) {
									cpRow.setValue(cell, itemDesc);
								} else {
									cpRow.setValue(cell, cpRow.getCellValueByAtt(1013));
								}
							}
							break;
						case 1021:
							if (discDispWarning == 5) { // Grayout
								fCanSeeField = true;
							}
							if (fCanSeeField) {
								if (bomChildID == 0) {
									cpRow.setValue(cell, "");
								} else {
									String strQualified;
									if (revNumber != null)
										strQualified = revNumber + "        ";
									else
										strQualified = "        ";
									if (changeNumber != null)
										strQualified += changeNumber;
									cpRow.setValue(cell, strQualified);
								}
							}
							break;
						case 3582:
							if (cpRow.getObjID() == 0) {
								cpRow.setValue(cell, "");
							}
							break;
						case 10014:
							if (fCanSeeField) {
								if (bomChildID == 0) {
									cpRow.setValue(cell, "");
								} else {
									// Get lifecycle phase
									VOCellListValue lifecycle = null;
									// The lifecycle is read from entry 2 only when the list has
									// more than one entry; otherwise the preliminary value is
									// used.
									if (tmpList.size() > 1) {
										lifecycle = (VOCellListValue) tmpList.get(2);
									}
									if (lifecycle == null || lifecycle.getID() == 0) {
										lifecycle = preliminaryLifecycle;
									}
									VOCell intlValue = CellValueBuilder.resolve(hContext, attInfo, lifecycle);
									cpRow.setValue(cell, intlValue);
								}
							}
							break;
						default:
						}
						// Readability is set directly, without the value save and restore that
						// marshalTable performs.
						cpRow.setCellReadability(cell, fCanSeeField);
					}
					if (changeNumber != null && changeID2 != 0) {
						int iChangeClass = Integer.parseInt((String) tmpList.get(9));
						((BaseRedlineRow) cpRow).setChangeClass(iChangeClass);
						((BaseRedlineRow) cpRow).setChangeObjID(changeID2);
						cpRow.setChangeKey(new CMObjectKey(iChangeClass, changeID2));
					}

					// Set flags
					setFlagAttributes(hContext, id, cpRow);
					cpTable.appendRow(cpRow, false);
				}
			}
			break;
		}
		case 6: {
			// Preprocessing to arm redline operations
			AgileFlexUtil.loadTableFlexData(hContext, bomTable, id);

			// Preprocess the table.
			Date nextRevDate = itemServ.getNextReleaseDate(hContext, id, changeID);

			Iterator iter = bomTable.getIterator();
			while (iter.hasNext()) {
				BaseRedlineRow row = (BaseRedlineRow) iter.next();
				rqstRowActive.setWorkRowID(row.getID());
				int rowSiteId = row.getSiteID();
				if (!bSiteIsSiteAll && rowSiteId != 0 && rowSiteId != siteId) {
					continue;
				}
				if (!AgileUtil.contains(rowSiteId, userSites)) {
					continue;
				}
				// Row is active?
				if (redlineRowActive(hContext, id, rqstRowActive)) {
					curRowCount++;

					// Marshal row..
					cpRow = redlineMarshallRow(hContext, bomTable, row, id, changeID, nextRevDate, userSites, 1);
					// Only visible branches are appended; unlike marshalTable, hidden branches
					// stay in the count.
					boolean isVisibleBranch = ((BaseRedlineRow) cpRow).getBranchID() > -1;
					if (isVisibleBranch) {
						cpTable.appendRow(cpRow, false);
					}
				}
			}
			break;
		}
		// With discover privileges on, rows without a discover object or privilege 23 are skipped,
		// and rows of another site are dropped.
		case 8: {
			boolean fDiscPriv1 = ServiceConfig.getDiscPrivSetting();
			Iterator iter = bomTable.getIterator();

			while (iter.hasNext()) {
				BaseRow row = (BaseRow) iter.next();

				CMDiscover discObject = row.getDiscoverObject(hContext);
				if (fDiscPriv1) {
					if (discObject == null) {
						continue;
					}

					if (!hContext.hasPrivilege(23, discObject)) {
						continue;
					}
				}

				if (!bSiteIsSiteAll) {
					int rowSiteId = row.getSiteID();
					if (!(rowSiteId == 0 || rowSiteId == siteId))
						continue;
				}
				curRowCount++;

				cpRow = marshalRow(hContext, id, row, attListID, nVisible);
				cpTable.appendRow(cpRow, false);
			}
			break;
		}
		default:
			break;
		}

		// Every qualifying row was returned, so the total equals the count and no more rows are
		// flagged.
		cpTable.setTotalCacheRows(curRowCount);
		cpTable.setMoreRowsFlag(false);
		return cpTable;
	} // get contents

	@Override
	public boolean isTableWritable(IClientContext hContext, IBaseService service, CMObjectID objectId, int tableId) throws CMAppException {

		// Change and site are taken from the key only when it is a CMItemKey; otherwise both are
		// passed as null.
		CMObjectKey key = objectId.getKey();
		CMObjectID changeId = null;
		CMObjectID siteId = null;
		if ((Object) key instanceof CMItemKey) {
			CMItemKey itemKey = (CMItemKey) (Object) key;
			changeId = new CMObjectID(itemKey.getChangeKey());
			siteId = new CMObjectID(itemKey.getSiteKey());
		}

		return service.isTableWritable(hContext, objectId, tableId, changeId, siteId);
	}

	/**
	 * Returns true if the given discover object can be discovered for display.
	 * 
	 * @param context
	 * @param discover
	 * @return
	 * @throws CMAppException
	 */
	@Override
	protected boolean canDiscoverObject(IClientContext context, CMDiscover discover) throws CMAppException {

		// An object the superclass refuses is still shown unless smart rule 175 is 1 or 3, the
		// values for which marshalTable drops such rows.
		if (super.canDiscoverObject(context, discover)) {
			return true;
		}

		int discDispWarning = AgAdminData.getSmartRule(context, 175);
		if (discDispWarning == 3 || discDispWarning == 1) {
			return false;
		}

		return true;
	}

	// Get the root level of the BOM tree from the keys of the request
    public IBaseTree getRootLevelTreeByKeys(IClientContext hContext, CMObjectID objectID, RequestLoadTable request) throws CMAppException {

        // Loads the first level by keys and hangs its rows under a new root node that takes the
        // table's column info and visible count.
        IBaseTree bomTree = null;
        IBaseTreeNode bomRootNode = null;
        IItemService itemServ = IItemService.INSTANCE;
        IBaseClientTable bomTable = itemServ.loadTableByKeys(hContext, objectID, request);

        VOTableColumnInfo adminInfo = bomTable.getColumnInfo();

        VOTableColumnInfo newColumnInfo = itemServ.getFormatedColumInfo(hContext, objectID, request.getColumns(), adminInfo);

        if (request instanceof RequestLoadBOMTable) {
            LoadTableParam param = ((RequestLoadBOMTable) request).getParam();
            if (param instanceof BomLoadTableParam) {
                bomRootNode = ((BomLoadTableParam) param).getBaseTreeNode();
            }
        }

        bomTree = new BaseRowTree(request.getTableID());

        bomRootNode = new BaseTreeNode();
        bomTree.setRootNode(bomRootNode);
        ((BaseRowTree) bomTree).setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());
        ((BaseTree) bomTree).setMetaDataInfo(adminInfo);
        ((BaseRowTree) bomTree).setColumnInfo(newColumnInfo);

        addTableAsChildren(bomTable, bomRootNode);
        return bomTree;
    }

    @Override
    public boolean needSorting(RequestLoadTable request) {
        // Base-view requests are not sorted; others follow the superclass.
        if (request.isBaseView())
            return false;
        else
            return super.needSorting(request);
    }

    private VOTableColumnInfo addInstanceHeaderColumn(IClientContext context, List instanceHeader, VOTableColumnInfo columnInfo) {
        VOTableColumnInfo newColumnInfo = null;

        // A non-null header list, even an empty one, adds the extra column, while null returns the
        // column info unchanged.
        if (instanceHeader != null) {
            newColumnInfo = addColumnForInnerTable(columnInfo);
        } else {
            newColumnInfo = columnInfo;
        }

        return newColumnInfo;
    }
    private int ATT_OFFSET = 1000000;

    private int ATT_NUM_PRO_BOM = 2;

    private int MAX_INSTANCE_BOM = 10;

    private VOTableColumnInfo addColumnForInnerTable(VOTableColumnInfo columnInfo) {
        // Copies each per-column array into arrays one longer and fills the last slot with the
        // instance header column; 12 columns in give 13 out, all marked visible.
        int count = columnInfo.getAttCtr() + 1;

        int ids[] = new int[count];
        String attNameList[] = new String[count];
        String attColumnNameList[] = new String[count];
        int attTypeList[] = new int[count];
        int colWidthList[] = new int[count];
        int colHeightList[] = new int[count];
        int colMaxLengthList[] = new int[count];
        int colDisplayWidth[] = new int[count];
        int colDataType[] = new int[count];
        int colUIType[] = new int[count];
        boolean requiredList[] = new boolean[count];
        boolean colCascadeList[] = new boolean[count];
        int colScaleList[] = new int[count];
        int uomFamilyIDs[] = new int[count];
        boolean bDateOnlyFormat[] = new boolean[count];
        boolean bLongList[] = new boolean[count];
        int attInputWidth[] = new int[count];
        int attInputHeight[] = new int[count];
        boolean canDisable[] = new boolean[count];
        int listIds[] = new int[count];
        

        int BOMids[] = columnInfo.getAttIDList();
        String BOMattNameList[] = columnInfo.getAttNameList();
        String BOMattColumnNameList[] = new String[count];
        int BOMattTypeList[] = columnInfo.getAttTypeList();
        int BOMcolWidthList[] = columnInfo.getWidthList();
        int BOMcolHeightList[] = columnInfo.getHeightList();
        int BOMcolMaxLengthList[] = columnInfo.getMaxLengthList();
        int BOMcolDisplayWidth[] = columnInfo.getDisplayWidthList();
        int BOMcolDataType[] = columnInfo.getDataTypeList();
        int BOMcolUIType[] = columnInfo.getUITypeList();
        boolean BOMrequiredList[] = columnInfo.getRequireList();
        boolean BOMcolCascadeList[] = columnInfo.getCascadeList();
        columnInfo.getUserType();
        int BOMcolScaleList[] = columnInfo.getScaleList();
        int BOMuomFamilyIDs[] = columnInfo.getUOMFamilyIDs();
        boolean BOMbDateOnlyFormat[] = columnInfo.getDateOnlyFormat();
        boolean BOMbLongList[] = columnInfo.getLongList();
        int BOMattInputWidth[] = columnInfo.getInputWidthList();
        int BOMattInputHeight[] = columnInfo.getInputHeightList();
        boolean BOMcanDisable[] = columnInfo.getCanDisableAttList();
        int BOMlistIds[] = columnInfo.getListIDs();
         
        // Only the first getAttCtr entries of each source array are read, so every source array
        // must hold at least that many.
        for (int ii = 0; ii < columnInfo.getAttCtr(); ii++) {
            ids[ii] = BOMids[ii];
            attNameList[ii] = BOMattNameList[ii];
            attTypeList[ii] = BOMattTypeList[ii];
            colDataType[ii] = BOMcolDataType[ii];
            colUIType[ii] = BOMcolUIType[ii];
            colWidthList[ii] = BOMcolWidthList[ii];
            requiredList[ii] = BOMrequiredList[ii];
            colMaxLengthList[ii] = BOMcolMaxLengthList[ii];
            colHeightList[ii] = BOMcolHeightList[ii];
            attColumnNameList[ii] = BOMattColumnNameList[ii];
            colDisplayWidth[ii] = BOMcolDisplayWidth[ii];
            colUIType[ii] = BOMcolUIType[ii];
            colCascadeList[ii] = BOMcolCascadeList[ii];
            colScaleList[ii] = BOMcolScaleList[ii];
            uomFamilyIDs[ii] = BOMuomFamilyIDs[ii];
            bDateOnlyFormat[ii] = BOMbDateOnlyFormat[ii];
            bLongList[ii] = BOMbLongList[ii];
            attInputWidth[ii] = BOMattInputWidth[ii];
            attInputHeight[ii] = BOMattInputHeight[ii];
            canDisable[ii] = BOMcanDisable[ii];
            listIds[ii] = BOMlistIds[ii];
        }
        
        // The instance header column is appended as the last column
        int outerColInd = count - 1;
        // The header column gets ID ATTRIBUTE_BOM_TITLE_ID, an empty name, type 13, data type 7,
        // UI type 2, width and maximum length 50, and is required.
        ids[outerColInd] = ATTRIBUTE_BOM_TITLE_ID;
        attNameList[outerColInd] = "";
        attTypeList[outerColInd] = 13;
        colDataType[outerColInd] = 7;
        colUIType[outerColInd] = 2;
        colWidthList[outerColInd] = 50;
        requiredList[outerColInd] = true;
        listIds[outerColInd] = 0;
        colMaxLengthList[outerColInd] = 50;
        
        // The new info takes table name, class ID and class name from the source, and every list
        // set below comes from the arrays built above.
        VOTableColumnInfo tableColInfo = new VOTableColumnInfo();
        tableColInfo.setHeightList(colHeightList);
        tableColInfo.setLongList(bLongList);
        tableColInfo.setDateOnlyFormat(bDateOnlyFormat);
        tableColInfo.setUOMFamilyIDs(uomFamilyIDs);
        tableColInfo.setDisplayWidthList(colDisplayWidth);
        tableColInfo.setCanDisableAttList(canDisable);
        tableColInfo.setCascadeList(colCascadeList);
        tableColInfo.setInputHeightList(attInputHeight);
        tableColInfo.setInputWidthList(attInputWidth);
        tableColInfo.setTableName(columnInfo.getTableName());
        tableColInfo.setClassId(columnInfo.getClassId());
        tableColInfo.setClassName(columnInfo.getClassName());
        tableColInfo.setAttIDList(ids);
        tableColInfo.setAttNameList(attNameList);
        tableColInfo.setAttTypeList(attTypeList);
        tableColInfo.setDataTypeList(colDataType);
        tableColInfo.setUITypeList(colUIType);
        tableColInfo.setColumnNameList(attColumnNameList);
        tableColInfo.setWidthList(colWidthList);
        tableColInfo.setRequireList(requiredList);
        tableColInfo.setNumberVisibleClientColumn(count);
        tableColInfo.setListIDs(listIds);
        tableColInfo.setMaxLengthList(colMaxLengthList);
        tableColInfo.setScaleList(colScaleList);
        return tableColInfo;
    }

	/**
	 * Builds the tree like getExpandedTree, but marshals through this service so a thumbnail-view
	 * request gets attachment data, and passes the finished tree through postExpandTree.
	 */
	public IBaseTree getTreeWithAttachments(IClientContext hContext, CMObjectID objectID, Set expandedNodeIDs, RequestLoadTable request, int tableID) throws CMAppException {

        IItemService itemServ = IItemService.INSTANCE;
        IBaseTree bomTree = null;
        IBaseClientTable bomTable = this.marshalTable(hContext, objectID, request);
        if (request instanceof RequestLoadBOMTable) {
            RequestLoadBOMTable t = (RequestLoadBOMTable) request;
            DataObject o = t.getParam().getRootobject();

            if (o != null) {
                itemServ.resetItembommarshalTableByTopNode(hContext, bomTable, new CMObjectID(o.getClassID(), o.getObjectID()));
            }
        }
        
        VOTableColumnInfo adminInfo = bomTable.getColumnInfo();
        VOTableColumnInfo processedAdminInfo = ((ItemService)itemServ).processAdminInfo(hContext, objectID, adminInfo, request.getTableID());
        VOTableColumnInfo formattedColumnInfo = itemServ.getFormatedColumInfo(hContext, objectID, request.getColumns(), processedAdminInfo);
        VOTableColumnInfo newColumnInfo = addInstanceHeaderColumn(hContext, request.getInstanceHeader(),
                formattedColumnInfo);
        
        // iLevel is fixed at 1, so without expanded node IDs the one-level branch runs.
        int iLevel = 1;
        if (expandedNodeIDs != null && !expandedNodeIDs.isEmpty()) {
            bomTree = new BaseRowTree(request.getTableID());
            IBaseTreeNode bomRootNode = new BaseTreeNode();
            bomTree.setRootNode(bomRootNode);
            ((BaseRowTree) bomTree).setColumnInfo(null);
            getNodesBasedOnExpandedKeys(hContext, bomRootNode, expandedNodeIDs, objectID, request);
        }
        
        else if (iLevel == BOM_EXPAND_ROOT) {
            if (!request.getFromTop()) {
                request.setChangeID(
                        itemServ.getLatestChangeForRev(hContext, objectID, request.getChangeID(), request.getSiteID()));
            }

            IBaseTreeNode bomRootNode = null;
            if (request instanceof RequestLoadBOMTable) {
                LoadTableParam param = ((RequestLoadBOMTable) request).getParam();
                if (param instanceof BomLoadTableParam) {
                    bomRootNode = ((BomLoadTableParam) param).getBaseTreeNode();
                }
            }

            bomTree = new BaseRowTree(request.getTableID());

            if (bomRootNode != null) {
                BaseRowTree bomTreeTmp = (BaseRowTree) bomRootNode.getTree();
                bomTree.setRootNode(bomRootNode);
                ((BaseRowTree) bomTree).setColumnInfo(bomTreeTmp.getColumnInfo());
                ((BaseTree) bomTree).setMetaDataInfo(bomTreeTmp.getMetaDataInfo());
                ((BaseRowTree) bomTree).setNumberVisibleClientColumen(bomTreeTmp.getNumberVisibleClientColumen());
            } else {
                bomRootNode = new BaseTreeNode();
                bomTree.setRootNode(bomRootNode);
                ((BaseRowTree) bomTree).setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());
                ((BaseTree) bomTree).setMetaDataInfo(adminInfo);
                ((BaseRowTree) bomTree).setColumnInfo(newColumnInfo);
            }

            addTableAsChildren(bomTable, bomRootNode);
            
        }
        else {
            request.setLevel(iLevel);
            bomTree = itemServ.bomExpandAllAsTree(hContext, objectID, request);
            ((BaseTree) bomTree).setMetaDataInfo(adminInfo);
            ((BaseTree) bomTree).setColumnInfo(newColumnInfo);
            ((BaseRowTree) bomTree).setNumberVisibleClientColumen(bomTable.getNumberVisibleClientColumen());
    
        }
        ((BaseTree) bomTree).setRowMissing(bomTable.getRowMissing());
        
        // postExpandTree gets the tree, the object and the request, and its result is what the
        // caller receives.
        return itemServ.postExpandTree(hContext, objectID, bomTree, request);
    }
}
