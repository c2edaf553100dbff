/*
 * Builds the client view of an item's pending where-used table and prepares related rows before
 * they are patched. marshalTable loads the server table from the object cache, optionally swaps in
 * an attachment-enriched copy for thumbnail views, then walks its rows. It drops rows that are not
 * active pending, lack discovery privilege, or sit on a site outside the user's sites, and
 * marshals only rows inside the requested page or block into a copy of the table. For rows whose
 * change key class is 11907, three readable attributes are refilled from the item's base revision.
 * The other overrides stamp source object and site data on rows and substitute the related item's
 * number for one attribute.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.Iterator;

public class ItemServiceWherePend extends BaseServiceTable{

	ItemServiceWherePend() {
		super();
		// Binds the DAO singleton this service reads through.
		this.setTableDAO(ItemWherePendDAO.getInstance());
	}
	
	@Override
	public int getTableID() {
		return 24;
	}

	@Override
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException {
		//first clear the cache
		int tableID = this.getTableID();
		// Called with true here and again with false just before returning, bracketing the row
		// walk.
		this.clearWhereUsedCache(hContext, id, request, true);
		
        BaseCache cache = (BaseCache)ObjectAgent.getObjectCache(hContext, id.getKey());
        //step 1. load table from cache based Rev
        IBaseServerTable whereTable = cache.loadTable(hContext, tableID);
        //Add thumbnail
        if (request.isThumbnailView() && request.getKeys() != null) {
        	ItemWherePendDAO dao = (ItemWherePendDAO) BaseDAO.getTableDAO(id, tableID);
        	// The enriched table replaces whereTable, so the attribute list, the copy and the
        	// iteration below all use it.
        	whereTable = dao.addAttachments(hContext, (BaseCacheVOTable) cache.loadTable(hContext, tableID), id);
        }
        //step 2. filter table (fromView + discoveryPriv + UserRole)
        boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
        //get request attrs
        int[] attListID = whereTable.getAttIDList();

        int rowsMissing = 0;
        // Marshalled rows are appended to this copy, which is what gets returned; whereTable is
        // only iterated.
        IBaseServerTable cpTable = whereTable.copyCat();
        int nVisible = cpTable.getNumberVisibleClientColumen();
        BaseRow cpRow = null;
        //step 3. get cell from where data table and from cache
        int startAt = request.getStartAt();
        int range = request.getRange();
        int blockSize = request.getBlockSize();
        // When both startAt and range are zero, every filtered row is marshalled and the paging
        // checks are skipped.
        boolean fetchAll = startAt == 0 && range == 0;
        int maxRow = 0;
        int curRowCount = 0;
        
	    IItemService itemService = IItemService.INSTANCE;
        
	    if (!fetchAll) {
            if (range == 0) {
                maxRow = Integer.MAX_VALUE;
            } else {
                // For example, startAt 20 and range 10 give maxRow 30, so rows 21 to 30 are
                // marshalled.
                maxRow = startAt + range;
            }
	    }
        
        IBaseUserService userSvc = (IBaseUserService)ServiceLookup.getService(11595);
        // Rows whose site ID is not in this list are filtered out below.
        int[] userSites = userSvc.getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
        //load read atts.
        int[] readableAtts = this.getReadableAtts(hContext, id, attListID, nVisible);
        Iterator iter = whereTable.getIterator();
        // With no range, discover objects are loaded in one call; otherwise they are loaded in
        // batches of 128 inside the loop.
        if (range == 0) {
        	cache.loadDiscoverObjects(hContext, tableID);
        }
      
	    int discoverStart = 0;

    	if (blockSize == 0) {
    		// Replacing 0 with -1 keeps the division below from dividing by zero and turns off the
    		// block checks.
    		blockSize = -1;
    	} 
        // Rounds startAt up to the end of its block: startAt 30 and blockSize 25 give (55/25)*25 =
        // 50, so the 51st visible row stops the loop.
        int maxValue = ((startAt + blockSize) / blockSize) * blockSize;
        
        for (; iter.hasNext();) {
            if (range != 0) {
            	// The batch counter advances for every iterated row, including rows filtered out
            	// later.
            	if (discoverStart % 128 == 0) {
            		cache.loadDiscoverObjects(hContext, tableID, discoverStart, 128);
            	}
            	discoverStart++;
            }
            	
        	BaseWhereUsedRow row = (BaseWhereUsedRow) iter.next();
			//skip rows that are not active pending
			if (!row.rowActivePend(hContext)) {
				// Inactive rows are skipped without being counted in rowsMissing.
				continue;
			}
            //filter row by discovery privilege
            if (fDiscPriv && !hasDiscoverPrivilege(hContext, row)) {
                rowsMissing++;
                continue;
            }
            //filter row by user role
            int rowSiteId = row.getSiteID();
            if (!AgileUtil.contains(rowSiteId, userSites)) {
                rowsMissing++;
                continue;
            }
             
          	// Counts only rows that pass every filter, starting at 1, so it also serves as the
          	// total reported below.
          	curRowCount++;
			// for table with scroll, use startAt and range
			if (!fetchAll) {
				if (curRowCount - 1 < startAt) {
					// Rows before startAt are counted but not marshalled.
					continue;
				} else if (blockSize != -1 && range != 0 && (curRowCount > maxValue)) { // more row for block
					break;
				} else if ( curRowCount > maxRow) { // more row for page
					// Rows past the page keep being counted rather than breaking, so the total
					// covers all visible rows.
					continue;
				}
			}

			//read for block view case or all row case
            cpRow = marshalRow(hContext, id, row, readableAtts, nVisible);
            //for 11907, need to get data from baseRev and set into new table.
            CMObjectKey changeKey = cpRow.getChangeKey();
            CMObjectID itemID = cpRow.getRelatedCMObjID();
            CMObjectID baseChangeID = itemService.getBaseRevForChange(hContext, itemID, new CMObjectID(changeKey), new CMObjectID(cpRow.getSiteClass(), cpRow.getSiteID()));
            // Each of the three attributes, when readable, is overwritten with a cell read from
            // the base revision for a different source attribute.
            if (changeKey.getObjClass() == 11907 && hasRevBasedReadThrough(readableAtts)) {
            	for (int i = 0; i < (readableAtts == null ? 0 : readableAtts.length); i++) {
        			if (readableAtts[i] == 2000008195) {
       					VOCell cell = itemService.getItemRowAttCellFromSiteRev(hContext, itemID, 2000004891, baseChangeID, null);
       					cpRow.setValueByAtt(readableAtts[i], cell);
        			}
        			if (readableAtts[i] == 2000008199) {
       					VOCell cell = itemService.getItemRowAttCellFromSiteRev(hContext, itemID, 2000004143, baseChangeID, null);
       					cpRow.setValueByAtt(readableAtts[i], cell);
        			}
        			if (readableAtts[i] == 2000008196) {
       					VOCell cell = itemService.getItemRowAttCellFromSiteRev(hContext, itemID, 1017, baseChangeID, null);
       					cpRow.setValueByAtt(readableAtts[i], cell);
        			}
            	}
            }
            cpTable.appendRow(cpRow, true);
        }
        //step 4. medadata rowMissing
        cpTable.setRowMissing(rowsMissing);
		// The row that caused the block break is not part of the block, so it is excluded from the
		// total (50 in the example above) and the more-rows flag is set.
		if (blockSize != -1 && range != 0 && curRowCount > maxValue) {
			cpTable.setTotalCacheRows(curRowCount - 1);
			cpTable.setMoreRowsFlag(true);
		} else {
        	//metadata relatedTotal
			cpTable.setTotalCacheRows(curRowCount);
			cpTable.setMoreRowsFlag(false);
		}
        
        this.clearWhereUsedCache(hContext, id, request, false);
 
        return (IBaseClientTable)cpTable;
	}
	
    protected boolean hasRevBasedReadThrough(int[] readableAtts) {
    	// A null or empty list means none of the three attributes can be read.
    	if (readableAtts == null || readableAtts.length == 0) {
    		return false;
    	} else {
            for (int i = 0; i < readableAtts.length; i++) {
    			if (readableAtts[i] == 2000008195 ||
    				readableAtts[i] == 2000008199 ||
    				readableAtts[i] == 2000008196) {
    				return true;
    			}
    			
    		}
            return false;
    	}
    }
    
    
    /**
     * Sets the related cell value; for attribute 2000010804 the value is
     * replaced by the number of the related item.
     */
	@Override
	protected void patchRelatedNewRow(IClientContext hContext, CMObjectID objID, 
								BaseRow relatedRow,	CMAttInfo AttInfo, String dirtyValue) throws CMAppException {
		// For this attribute the incoming value is replaced by the related object's number.
		if (AttInfo.getID() == 2000010804) {
	        IBaseCache itemCache = ObjectAgent.getObjectCache(hContext, relatedRow.getRelatedCMObjID().getKey());
			if(itemCache == null) {
				// When the related object has no cache, the method returns without setting any
				// value.
				return;
			}
	        dirtyValue = itemCache.getObjectNumber();
		}
		
		ServiceLookup.getService(objID).setRelatedCellValueByAtt(relatedRow, AttInfo, dirtyValue);
	}

	@Override
	protected BaseRow processRowBeforePatchRelated(IClientContext hContext, BaseRow row, CMObjectID sourceObjID,
			CMObjectID relatedObjID, int relatedTableID,  RequestRow request)
			throws CMAppException {
		// The row always takes the source object's class and ID before any further patching.
		row.setObjClass(sourceObjID.getObjClass());
		row.setObjID(sourceObjID.getObjectID());
		int tableID  = request.getTableID();
		// Only for table 6 with PID 100 does the row take the request's row ID and site.
		if (tableID ==  6 && request.getPID() == 100) {
			row.setID(request.getRowID());
			CMObjectID siteID = request.getSiteID();
			if (siteID != null) {
				int siteId = siteID.getObjectID();
				if (siteId < 0) {
					// A negative site ID is clamped to 0 before it is written both as attribute
					// 2000010891 and as the row's site ID.
					siteId = 0;
				}
				row.setValueByAtt(2000010891, new VOCellListValue(siteId));
				row.setSiteID(siteId);
			}
		}
		
		// Base processing runs last, after the fields above are set.
		return super.processRowBeforePatchRelated(hContext, row, sourceObjID, relatedObjID, relatedTableID, request);
	}
}
