package com.jalvono.pc.cmserver.change;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles the affected item rows of changes: preparing rows, fixing revision flags,
 * saving rows and save-as inserts.
 */
public class ChangeServiceAI extends BaseChangeServiceAI
{

    // set the rev flags of an SCO row from the latest released change for the site and revision,
    // or from the item flags if there is none
    private void fixRevFlagsForSCO(IClientContext context,  CMObjectID itemID, String rev, BaseRow row)
                 throws CMAppException {
        // FLAG_LIST and ITEM_FLAGS are parallel arrays: index i maps item flag ITEM_FLAGS[i] to
        // row flag FLAG_LIST[i] (2 to 0, 11 to 5). The else branch indexes ITEM_FLAGS by
        // FLAG_LIST.length, so both arrays must keep the same length.
        final int FLAG_LIST[] = { 0, 5 };
        final int ITEM_FLAGS[] = { 2, 11 };

        IItemService itemSvc = IItemService.INSTANCE;

        int site = row.getSiteID();
        // Looks up the latest released change for this exact site and revision. Its row at the
        // same site supplies the flags.
        CMObjectID latestChange = itemSvc.getLatestReleasedChangeForSiteRev(context, itemID, rev, site);
        if (latestChange != null) {
            com.jalvono.pc.cmserver.change.ChangeAIRow latestChangeRow = (com.jalvono.pc.cmserver.change.ChangeAIRow)
                getItemRow(context, latestChange, itemID, site);
            for (int i = 0; i < FLAG_LIST.length; i++) {
                int flag = FLAG_LIST[i];
                row.setFlag(flag, latestChangeRow.isSet(flag));        
            }
        } else {
            CMObjectFlags itemFlags = itemSvc.getItemFlags(context, itemID, 
                0, 0, null);
            for(int i = 0; i < FLAG_LIST.length; i++) {
                int itemFlag = ITEM_FLAGS[i];
                int revFlag = FLAG_LIST[i];    
            	row.setFlag(revFlag, itemFlags.get(itemFlag));
            }
        }
    }

    public IBaseRow getItemChangeDefaultRow(IClientContext context, CMObjectID change, CMObjectID item, String rev, int siteId)
                throws CMAppException {

        // The reset is applied to the copyCat result, not to currentRow itself.
        final ChangeAIRow currentRow = (ChangeAIRow)getItemRow(context, change, item, siteId);
        ChangeAIRow aiRow = (ChangeAIRow)currentRow.copyCat();

        resetRowValuesForSCO(context, change, item, rev, aiRow, siteId, null);

        return aiRow;
    }

    private void prepareRow(IClientContext hContext, CMObjectID change, BaseRow row, RequestRow request)
                throws CMAppException
    {        
        CMObjectID item = getItemID(hContext, row);
        CMObjectID site = request.getSiteID();
        int siteId = site.getObjectID();
        int classID = change.getObjClass();
        IItemService itemSvc = IItemService.INSTANCE;
        CMWarning warning = request.getWarningMask();

        // The affected item row is prepared in one of three ways: class 11907, classes
        // 8000/11000/7000, and every other class.
        if (classID == 11907) {
        	String revNumber = row.getValueByAtt(1056);    
            resetRowValuesForSCO(hContext, change, item, revNumber, row, siteId, null);
            // find the latest SCO/ECO record for this revision
            CMObjectID latestScoEco = getItemLatestScoEcoForRev(hContext, item, revNumber, siteId);
            ChangeAIRow aiRow = null;

            // The lookup can return either null or a null ID, so both are checked before the row
            // is read.
            if (latestScoEco != null && !latestScoEco.isNull())
                 aiRow = (ChangeAIRow)findItemRow(hContext, latestScoEco, item, siteId);

            if (aiRow != null) {
                ((ChangeAIRow) row).setReleasedFlag(true);
                CMObjectFlags preRevFlags = aiRow.getFlags();
                copyRevFlagsForAddAI(hContext, warning, change.getKey(), row.getFlags(), preRevFlags);
            }
        } else if ( classID == 8000 ||
        		classID == 11000 ||
        		classID == 7000 ) {
            // row.getRelatedCMObjID() is the item object here
            CMObjectID itemID = row.getRelatedCMObjID();
            String strRev = row.getValueByAtt(1056);
            CMObjectID latestECOMCO = itemSvc.getLatestECOMCOForRev(hContext, itemID, strRev);
            ChangeAIRow aiRow = null;
            if (latestECOMCO != null && !latestECOMCO.isNull())
                aiRow = (ChangeAIRow)findItemRow(hContext, latestECOMCO, itemID, 0);
            
            String itemDesc = null;
            VOCell relType;
            // With no earlier change row, the description comes from item attribute 1002 and the
            // 1057 value is cleared to null.
            if (aiRow == null) {
                String[] desc = BaseUtil.getValuesByAtt(
                        hContext, itemID, 1002, new CMObjectID(931, 0), null);
                itemDesc = desc[0];
                relType = null;
            } else {
            	itemDesc = aiRow.getValueByAtt(1059);
                relType = aiRow.getCellValueByAtt(1057);
            }
            row.setValueByAtt(1059, itemDesc);
            row.setValueByAtt(1057, relType);
			

            int col = row.findColumn(2000004709);
            if (col != -1) {
            	
                VOCell weight = null;
            	// The weight is looked up only when the request has not marked attribute
            	// 2000004709 dirty.
            	if (!request.isDirty(2000004709))
            	{
            		if (aiRow != null) {
                        weight = (aiRow.findColumn(2000004709) == -1) ? null : aiRow.getCellValueByAtt(2000004709);
                    } else {
                        IBaseServerTable tbl = BaseUtil.getServerTable(hContext, item, 2000004612);
                        if (tbl!= null) {
                            BaseRow itemRow = (BaseRow)tbl.getFirstRow();
                            weight = (itemRow.findColumn(2000004612) == -1) ?
                                    null : itemSvc.getItemRowAttCellFromSiteRev(hContext, item, 2000004612, latestECOMCO, site);
                        }
                    }

            	}
               row.setValue(col, weight);
            }

            // With no earlier change row, the flags come from the item's intro site flags.
            CMObjectFlags preRevFlags = (aiRow == null) ?
                itemSvc.getIntroSiteFlag(hContext, item, siteId) :
                aiRow.getFlags();

            copyRevFlagsForAddAI(hContext, warning, change.getKey(), row.getFlags(), preRevFlags);
        } else {
            String oldRevNumber, oldItemDescription;
            VOCell oldLifeCycle;
            ChangeAIRow aiRow;

            CMObjectID itemLastChange = itemSvc.getLatestChange(hContext, item, true);
            // The item counts as released when any latest change exists for it.
            boolean bAIReleased = itemLastChange != null && !itemLastChange.isNull();
            ((ChangeAIRow) row).setReleasedFlag(bAIReleased);

            aiRow = bAIReleased ?
                (ChangeAIRow)findItemRow(hContext, itemLastChange, item, siteId) : null;

            oldRevNumber = (aiRow == null) ? null :
                aiRow.getValueByAtt(1056);

            // without a previous change row the description comes from the item
            if(aiRow == null)
            {
                oldItemDescription = BaseUtil.getValuesByAtt(
                        hContext, item, 1002, new CMObjectID(931, 0), null)[0];
            }
            else
            {
            	oldItemDescription = aiRow.getValueByAtt(1059);
            }

            oldLifeCycle = (aiRow == null) ? null : aiRow.getCellValueByAtt(1057);

            String itemDesc = oldItemDescription;
            VOCell lifeCyclePhase = oldLifeCycle;
            // values given in the request take precedence over the previous ones
            if(request.isDirty(1059))
            {
            	itemDesc = request.getDirtyAttributeValue(1059);

            }

            // The description is always written here. The 1057 value from the request is only
            // applied by the class switch below.
            row.setValueByAtt(1059, itemDesc);

            if(request.isDirty(1057))
            {
	            String aiLifeCycle = request.getDirtyAttributeValue(1057);
	            // A null dirty value keeps the previous lifecycle. A non-numeric value makes
	            // Integer.parseInt throw NumberFormatException.
	            if(aiLifeCycle!=null) {
	            	lifeCyclePhase = new VOCellListValue(Integer.parseInt(aiLifeCycle));
	            }
            }

            // set item weight attribute for the change row, from the previous change row
            // or else from the item's matching site/rev record
			int col = row.findColumn(2000004709);
                        if (col != -1 && !request.isDirty(2000004709)) {
                            VOCell weight;
                            if (aiRow != null) {
                                weight = (aiRow.findColumn(2000004709) == -1) ? null : aiRow.getCellValueByAtt(2000004709);
                            } else {
                                IBaseServerTable tbl = BaseUtil.getServerTable(hContext, item, 2000004612);
                                if(tbl != null)
                                {                
                                    BaseRow itemRow = (BaseRow)tbl.getFirstRow();
                                    weight = (itemRow.findColumn(2000004612) == -1) ? null : itemSvc.getItemRowAttCellFromSiteRev(hContext, 
				    item, 2000004612, itemLastChange, site);
                                }
                                else
                                {
                                    weight = null;
                                }
				
                            }
			
                            row.setValue(col, weight);	
			}

            // For these classes the previous values are stored next to the new ones: the old
            // lifecycle in 4500, and for 6000 and 10516 also the old revision and old description.
            switch (classID) {
                case 6000:
                case 10516:
                    row.setValueByAtt(4500, oldLifeCycle);
                	row.setValueByAtt(1057, lifeCyclePhase);          	  
                    row.setValueByAtt(1055, oldRevNumber);
                    row.setValueByAtt(2000007060, oldItemDescription);
                    break;
                case 1450:
                case 2000002575:
                    row.setValueByAtt(4500, oldLifeCycle);
                    row.setValueByAtt(1057, lifeCyclePhase);          	  
                    break;
            }
       
            if (classID == 1450) {
                // With no earlier change row, the value comes from item attribute 1017.
                String incorpDate = (aiRow == null) ?
                    BaseUtil.getValuesByAtt(hContext, item, 1017, new CMObjectID(931, 0), null)[0] :
                    aiRow.getValueByAtt(2000008256);
                row.setValueByAtt(2000008256, incorpDate);
                
            }   

            // calculate site common info
            if (siteId != 0) {
                // get latest SCO
                if (aiRow != null
                    && (aiRow.getSiteID() == 0 || !aiRow.getLatestFlag())) {
                    itemLastChange = itemSvc.getLatestSCOForRev(hContext, item, siteId, oldRevNumber);

                    if (itemLastChange != null)
                        aiRow = (ChangeAIRow)getItemRow(
                            hContext, itemLastChange, item, siteId);
                }

                // let's set site common fields
                ChangeAIRow commonRow = (ChangeAIRow)getItemRow(hContext, change, item, 0);
                copySiteCommonAtts(change, commonRow, row);
            }

            // The flags are read after the possible SCO replacement above, so a site row inherits
            // the flags of the site's latest SCO row.
            CMObjectFlags preRevFlags = (aiRow == null) ?
                itemSvc.getIntroSiteFlag(hContext, item, siteId) :
                aiRow.getFlags();

            copyRevFlagsForAddAI(hContext, warning, change.getKey(), row.getFlags(), preRevFlags);
        }
    }

    /**
     * Inserts the row through the base class's save-row insert.
     */
    private final void insertNewRow(IClientContext hContext, CMObjectID changeID,
            BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        super.insertSaveRow(hContext, changeID, row, request, info);
    }

    private final void insertSaveAsRowBatch(IClientContext hContext, CMObjectID objID, CMObjectID newChange, ArrayList paraList,
            TransactionInfo info)
            throws CMAppException {
        // the pending flag of the items is only set for a change that is not deleted
        boolean updateItemPendingChange = !newChange.isDeleted();
        // batches inserting save as rows
        for (int i = 0; i < paraList.size(); i++) {
            InsertSaveAsRowPara saveAsPara = (InsertSaveAsRowPara) paraList.get(i);
            BaseRow newrow = saveAsPara.getNewrow();
            // Every row's item is flagged before the batch insert below.
            if (updateItemPendingChange) {
                setItemPendingFlag(hContext, newChange, newrow.getRelatedCMObjID());
            }
        }

        // Rows reach the table only when useDAO() is true. The caches below are invalidated either
        // way.
        if (useDAO()) {
            ChangeAIDAO changeAIDAO = (ChangeAIDAO) getTableDAO();
            changeAIDAO.insertRow(hContext, newChange, paraList, info);
        }

        //sync the new change cache object
        BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, newChange.getKey());

        // Both the new and the source change caches drop this table, so the next read reloads it
        // instead of serving stale rows.
        if (cache.isCached(getTableID())) {
            cache.invalidateTableByID(getTableID());
        }

        // also sync the cache of the source change
        BaseCache cacheSourecChange = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
        if (cacheSourecChange.isCached(getTableID())) {
            cacheSourecChange.invalidateTableByID(getTableID());
        }


    }

    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID changeID, BaseRow row,
            RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        final CMObjectID site = request.getSiteID();

        // The site is validated only when the request names one.
        if (site != null)
            validateSite(hContext, site.getObjectID());

        processRequestBeforeUpdateSaveRow(hContext, changeID, request, row);

        int ichangeClass = changeID.getObjClass();
        
        // site common values are not updated for SCO changes
        if(ichangeClass != 11907)
       	  updateSiteCommonValues(hContext, changeID, row, request, tInfo);

        // update site specific values
        updateSiteSpecificValues(hContext, changeID, row, request, tInfo);

        // The in-memory patch runs only when BaseCache allows it for this change class and table.
        if (BaseCache.useMemoryPatch(changeID.getObjClass(), getTableID())) {
            patchUpdateRow(hContext, changeID, row, request, tInfo);
        }

        return true;
    }

    @Override
    protected void patchUpdateRow(
        IClientContext hContext, CMObjectID objID, BaseRow row,
        RequestRow request, TransactionInfo tInfo)
        throws CMAppException
    {
        // for a site row, merge the dirty attributes of a cached common row request
        if(row.getSiteID() > 0){
            RequestRow cachedRequest = getRequestRowByRowID(hContext, objID, row.getID());

            if(cachedRequest != null && cachedRequest.getSiteID().getObjectID() == 0){
                IntArray siteRowDirtyAttIDs = new IntArray(request.getDirtyAttrIDs());
                siteRowDirtyAttIDs.appendAll(cachedRequest.getDirtyAttrIDs());

                StringArray siteRowDirtyAttVals = new StringArray(request.getDirtyValues());
                siteRowDirtyAttVals.appendAll(cachedRequest.getDirtyValues());

                request.setDirtyAttrIDs(siteRowDirtyAttIDs.toArray());
                request.setDirtyValues(siteRowDirtyAttVals.toArray());					
            }
        }
        super.patchUpdateRow(hContext, objID, row, request, tInfo);

        // Dirty attributes are copied to site rows only from the common row (site 0), and only for
        // change classes 6000 and 1450.
        if (row.getSiteID() != 0)
            return;

        int objClass = objID.getObjClass();
        if (objClass != 6000
            && objClass != 1450)
            return;


        CMObjectID item = row.getRelatedCMObjID();
        int[] dirtyAttIDs = request.getDirtyAttrIDs();

        BaseRow siteRow;
        IntArray attIDsFromCommonRow = null;
        StringArray attValsFromCommonRow = null;
        final IItemService itemSvc = IItemService.INSTANCE;

        int sites[] = itemSvc.getItemSitesAssoc(hContext, item);
        // A null site list gives zero iterations, so nothing is copied.
        int leng = (sites == null ? 0: sites.length);
        for(int i = 0; i < leng; i++)
        {
        	siteRow = getItemRevRow(hContext, objID, item, sites[i]);
        	if(row != null)
            {
                boolean siteRowUpdated = false;

                // copy site common dirty attributes to site rows
                for (int idx = 0; idx < dirtyAttIDs.length; idx++) {
                    final int attID = dirtyAttIDs[idx];

                    if (isSiteCommonAttribute(objID, attID)){
						// populate the value from common row to site rows.
                        siteRow.setValueByAtt(attID, row.getCellValueByAtt(attID));

                        if (attIDsFromCommonRow == null) {
							// exists dirty att which belongs to site common, need patch
							// save the dirty att values from common row
                            attIDsFromCommonRow = new IntArray();
                            attValsFromCommonRow = new StringArray();
                        }

						attIDsFromCommonRow.append(attID);
						attValsFromCommonRow.append(row.getValueByAtt(attID));

						siteRowUpdated = true;
					}
				}

				if (siteRowUpdated) { 
					RequestRow cachedRequest = getRequestRowByRowID(hContext, objID, siteRow.getID());

					// Without a cached request for the site row, the common row's own request
					// drives the site row patch.
					if (cachedRequest == null) {
						// no cached request, use the current request to update
						super.patchUpdateRow(hContext, objID, siteRow, request, tInfo);
					} else {
						// exists cached request,  update the dirty att value
						if (attIDsFromCommonRow != null && attIDsFromCommonRow.size() > 0) {
							// The site row already has a pending cached request. The common-row
							// values are appended to it instead of being patched now, with IDs and
							// values appended in matching order.
							IntArray siteRowDirtyAttIDs = new IntArray(cachedRequest.getDirtyAttrIDs());
							siteRowDirtyAttIDs.appendAll(attIDsFromCommonRow);

							StringArray siteRowDirtyAttVals = new StringArray(cachedRequest.getDirtyValues());
							siteRowDirtyAttVals.appendAll(attValsFromCommonRow);

							cachedRequest.setDirtyAttrIDs(siteRowDirtyAttIDs.toArray());
							cachedRequest.setDirtyValues(siteRowDirtyAttVals.toArray());
						}
					}
				}
			}
		}
	}

    private ChangeAIRow getItemRevRow(
        IClientContext context, CMObjectID change, CMObjectID item, int siteId)
        throws CMAppException {
        int itemId = item.getObjectID();
        int classId = item.getObjClass();

        IBaseServerTable cTable = loadCachedTable(context, change);

		ChangeAIRow row, global = null;

        for (Iterator iter = cTable.getIterator(); iter.hasNext();) {
            row = (ChangeAIRow)iter.next();

            if (row.getObjID() == itemId
                && row.getObjClass() == classId) {
                int rowSite = row.getSiteID();

                // An exact site match returns at once. A common row (site 0) is kept only as a
                // fallback, and if several are seen, the last one wins.
                if (rowSite == siteId) {
                    return row;
                } else if (rowSite == 0) {
                    global = row;
                }
            }
        }

        // use global site if item was not introduced for requested site
        if (global != null) {
            return global;
        } else {
        	// The assertion fires when the change has no row for the item at all. If it does not
        	// throw, the method returns null.
        	Asserts.asserts(false, "item row not found for item: " + item + " change: " + change + " and site " + siteId);
        }

        return null;
    }

    private void resetRedlineFlags(BaseRow row)
    {
        row.setFlag(3, false);
        row.setFlag(4, false);
    }

    private void updateSiteSpecificValues(
        IClientContext hContext, CMObjectID changeID, BaseRow row,
        RequestRow request, TransactionInfo tInfo) throws CMAppException {
        // The row is invalidated only when the DAO reports that site specific values were written.
        if (((ChangeAIDAO)getTableDAO()).updateSiteSpecificValues(hContext, changeID, row, request))
            invalidate(hContext, row, tInfo);
    }

    // checks redlines and attachments of the affected items before they are deleted
    protected boolean checkItemForDelete(
        IClientContext hContext, CMObjectID changeID, CMWarning warningMask)
        throws CMAppException
    {
        // At most five item numbers are listed, and a sixth offending item adds "..." and stops
        // the scan. With seven such items the text reads "N1, N2, N3, N4, N5...".
        final int MAX_BADCOUNT = 5;
        int badCount = 0;

        ChangeAIRow pRow;
        CMObjectID itemID;
        IItemService itemSvc = IItemService.INSTANCE;
        StringBuffer badItems = new StringBuffer();
        boolean result = true;

        // need to check changes before deletions for std redlining
        IBaseServerTable table = loadCachedTable(hContext, changeID);

        for (Iterator iter = table.getIterator(); iter.hasNext();) {
            pRow = (ChangeAIRow)iter.next();

            int rowID = pRow.getID();
            itemID = getItemObject(hContext, changeID, rowID);

            // we are only interested in items, not application objects
            if (itemID == null)
                continue;

            // Any row with flag 3, 4 or 18 set aborts at once unless warning 472 or 474 is set.
            // This runs before the site check, so site rows count too.
            if (!(warningMask.isSet(472)
                ||  warningMask.isSet(474))
                &&  (pRow.isSet(3)
                    || pRow.isSet(4)
                    || pRow.isSet(18))) {
                CMAppException cxe = new CMAppException(
                    472,
                    PCMessagesI18N.APDM_LOSEDEPENDENCYREDLINE,
                    ADNode.getNodeByID(changeID.getSubClass()).getName(),
                    getParentObj(changeID).getNumber(hContext, changeID));
                cxe.setOptions(hContext);
                throw cxe;
            }

            // The attachment check covers only common rows (site 0).
            if ( pRow.getSiteID() != 0 ) {
                continue;
            }
            
            // Attachments block deletion only for change class 6000 and only while warning 382 is
            // not set.
            if (changeID.getObjClass() != 6000
                || warningMask.isSet(382)
                ||  !itemSvc.hasAttachments(hContext, itemID, changeID))
                continue;

            result = false;
            if (badCount == MAX_BADCOUNT) {
                badItems.append("...");
                break;
            }
            if (badCount != 0)
                badItems.append(", ");
            badItems.append(itemSvc.getNumber(hContext, itemID));
            badCount++;
        }

        if (badCount > 0) {
            CMAppException cxe = new CMAppException(
                382, PCMessagesI18N.APDM_DELETEALL_LOSEATTACHMENTS,
                badItems.toString());
            cxe.setOptions(hContext);

            throw cxe;
        }

        return result;
    }

    /**
     * Returns the row to delete; for change class 6000 the modify privilege is
     * checked and the thumbnail of the row's object is deleted.
     * @param changeID
     * @param request
     * @param tInfo
     * @return deleted row, or an empty row if the row does not exist.
     * @throws com.jalvono.util.exception.CMAppException
     *			If the modify privilege is missing.
     */
    @Override
    public BaseRow deleteRow(IClientContext hContext, CMObjectID changeID, RequestRow request, TransactionInfo tInfo) throws CMAppException
    {
        int rowID = request.getRowID();

        // Row ID 0 gives an empty row with ID 0. A row ID that is not found gives an empty row
        // carrying that ID.
        if (rowID == 0)
            return new BaseRow(0, 0, 0, 0, null);

        BaseRow row = getRow(hContext, changeID, rowID);

        if (row == null)
            return new BaseRow(rowID, 0, 0, 0, null);

        if (changeID.getObjClass() == 6000)
        {
            CMObjectRow cmRow = new CMObjectRow(hContext, changeID, row);
            // Privilege 9 is checked against the item number attribute unless the request skips
            // the check. The thumbnail is deleted only after the check passes.
            if( !request.isSkipModifyPrivCheck() && !hContext.hasPrivilege(9, cmRow, getItemNumberAttrID()))
            {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            } else {
                ThumbnailDAO.getInstance().deleteThumbnail(new CMObjectID(row.getObjKey()), changeID.getKey());
            }
        }

        return row;
    }

    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
        CMObjectID newChange = new CMObjectID(request.getClassID(), request.getNewObjectID(), request.getSubclassID());
        InsertSaveAsRowPara saveAsPara = getInsertSaveAsRowPara(hContext, changeID, newChange, row, request, info);

        // get subclass flex data before insert row
        getTableDAO().getFlexTableDataForSaveAs(hContext, changeID, row, request, "REV", true, saveAsPara.getNewrow().getID(), info);
        
        RequestRow requestrow = saveAsPara.getRequestrow();
        BaseRow newrow = saveAsPara.getNewrow();

        // Order matters: insert first, then postInsert on the inserted row, then invalidate.
        insertNewRow(hContext, newChange, newrow, requestrow, info);

        postInsert(hContext, newChange, newrow, requestrow, info);
        invalidate(hContext, newrow, info);

        return true;
    }

    public boolean insertSaveAsRowForChangeAI(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo info) throws CMAppException {

        CMObjectID newChange = new CMObjectID(request.getClassID(), request.getNewObjectID(), request.getSubclassID());
        // All parameter rows are built first. Batch insert, post-insert and invalidation then run
        // over the same list in that order.
        ArrayList paraList = getSaveAsParaList(hContext, objID, newChange, request, info);

        insertSaveAsRowBatch(hContext, objID, newChange, paraList, info);

        postInsertForSaveAs(hContext, objID, newChange, paraList, info);

        invalidateItemRowsForSaveAs(hContext, paraList, info);

        return true;
    }

}
