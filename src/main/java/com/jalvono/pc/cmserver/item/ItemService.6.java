package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.ChangeAIRow;
import com.jalvono.pc.cmserver.change.ChangeServiceAI;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Item service that keeps related caches, BOM flags, where-used lists and revision lookups in step
 * with edits to an item. Pending, revision and BOM lookups go to the three helper fields.
 */
public class ItemService extends BaseRevService implements IItemService {

    private ItemServicePend m_itemPend;
    private ItemServiceRev m_itemRev;
    private ItemServiceBom m_itemBom = new ItemServiceBom();
   
    /**
     * For each row of table tableID on objID, this either invalidates or patches table tableID2 on
     * the row's related object. It then queues a refresh event for that object, so clients reload
     * the table that was touched.
     */
    protected void markRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int tableID, int tableID2, int pid,
        RequestRow request, TransactionInfo tInfo)
        throws CMAppException
    {
        Iterator iter = getTable(tableID).loadCachedTable(hContext, objID).getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow)iter.next();
            CMObjectID relatedObjID = row.getRelatedCMObjID();
            relatedObjID.getObjClass();
            // The pending where-used table is reloaded in a separate thread
            // once the configured cache time is set.
            if (request != null && request.isDirty(1002) &&
                (tableID2 == 1 || tableID2 == 4 || tableID2 == 24))
            {
               // For table 24, a positive cache time (property 958 of node 5004) hands the reload
               // to a PendingWUTable thread. Zero or a negative value invalidates the table at
               // once on this thread.
               if(tableID2 == 24){
                   ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
                   int pendingWUTableCacheTime = (int)prefNode.getPropIntValue(958);
                   if(pendingWUTableCacheTime > 0){
                       PendingWUTable newThread = new PendingWUTable();
                       newThread.setIBaseService(this);
                       newThread.setPendingWUTableCacheTime(pendingWUTableCacheTime);
                       newThread.setContextId(hContext);
                       newThread.setRelatedObjID(relatedObjID);
                       newThread.setTableID(tableID2);
                       newThread.isPatching(false);
                       newThread.start();
                   }else{
                       invalidateTable(hContext, relatedObjID, tableID2);
                   }
               }else{
                    invalidateTable(hContext, relatedObjID, tableID2);
               }
            
            }
            else{
                // Rows that need no full invalidation are patched in place, which keeps the
                // related cache loaded.
                patchRelativeTables(hContext, objID, relatedObjID, tableID, tableID2,
                    pid, request, tInfo);
            }

            // For table 9, a related object with ID 0 gets no refresh events, but it has already
            // been patched or invalidated above.
            if(tableID == 9 && relatedObjID.getObjectID() == 0)
                continue;

            tInfo.addRefreshTableEvent(row.getRelatedCMObjID(), tableID2);

            // The cast to ItemMfrRow holds only for table 9. Those rows also refresh table 1 of
            // their class 1442 object.
            if(tableID == 9)
                tInfo.addRefreshTableEvent(new CMObjectID(1442, ((ItemMfrRow)row).getMfrObjID()),
                    1);
        }
    }

    /**
     * Sets or clears BOM flag 2 on the cover page, and flag 0 on pending-list rows of changeObjID.
     * PID 100, or a dirty blank-row attribute, sets them. PID 56 with table 3 already cached sets
     * nothing and only clears once the BOM is empty. Any other PID, or a null request, leaves the
     * flags as they are.
     */
    protected void patchBomFlags(IClientContext hContext, CMObjectID objID, CMObjectID changeObjID,
      int pid, RequestRow request, TransactionInfo tInfo)
      throws CMAppException
    {
        BaseCache cacheObj = (BaseCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
        boolean setBomFlag = false;
        if (request == null) {
            return;
        }
        int[] dirtyIDs = request.getDirtyAttrIDs();
        if(pid == 100 || isBlankRowAttrExist(dirtyIDs)) {
            setBomFlag = true;
        }
        else if(pid != 56) {
            return;
        }
        else if(cacheObj == null ||  !cacheObj.isCached(3)) {
            return;
        }
        else {
            setBomFlag = false;
        }
        // rowList[i] pairs an action with a flag: even i sets, odd i clears. i 0 and 1 use flag 0,
        // i 2 and 3 use flag 2. Only slots 0 and 1 are filled here.
        ArrayList[] rowList = new ArrayList[4];
        for (int i = 0; i < 4; i++) {
            rowList[i] = new ArrayList();
        }

        // An empty BOM table (row count 0) is what allows the flags to be cleared.
        boolean clearBomFlag = getTable(3).loadCachedTable(hContext, objID).getRowCtr() == 0;
        VOTableCoverPage coverTable = (VOTableCoverPage)getCachedPhantomTable(hContext, objID, 0, tInfo);
        if(coverTable != null) {
            if(setBomFlag)
                coverTable.getFlags().set(2);
            else if(clearBomFlag)
                coverTable.getFlags().clear(2);
        }
        IBaseServerTable pendlistCacheTable = (IBaseServerTable)getCachedPhantomTable(hContext, objID, 2, tInfo);
        if(pendlistCacheTable != null) {
            Iterator pendlistIter = pendlistCacheTable.getIterator();
            while(pendlistIter.hasNext()) {
                BasePendRow pendlistRow = (BasePendRow)pendlistIter.next();
                com.jalvono.util.CMObjectKey changeKey = pendlistRow.getChangeKey();
                // Only pending rows of the same change are touched. Rows with no change key are
                // skipped.
                if(changeKey == null || !changeKey.equals(changeObjID)) {
                    continue;
                }
                if(setBomFlag) {
                    rowList[0].add(pendlistRow);
                }
                else if(clearBomFlag) {
                    rowList[1].add(pendlistRow);
                }
            }
        }

        for(int i = 0; i < 4; i++) {
            for(int j = 0; j < rowList[i].size(); j++) {
                int flag = (i <= 1) ? 0 : 2;
                if(i == 0 || i == 2) {
                    ((BaseRow)rowList[i].get(j)).getFlags().set(flag);
                }
                else {
                    ((BaseRow)rowList[i].get(j)).getFlags().clear(flag);
                }
            }
        }
    }


     /*
     * The method will patch the instance bom flag
     */
    protected void patchModelBomInstancesFlags(IClientContext hContext, CMObjectID objID, CMObjectID changeObjID,
      int pid, RequestRow request, TransactionInfo tInfo)
      throws CMAppException
    {
        if (request == null)
      return;

        int[] dirtyIDs = request.getDirtyAttrIDs();
        BaseCache cacheObj = (BaseCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
        boolean setModelBomInstanceFlag = false;
        if (pid == 100 || isBlankRowAttrExist(dirtyIDs)) {
            setModelBomInstanceFlag = true;
        }
        else if (pid != 56) {
            return;
        }
        else if (cacheObj == null || !cacheObj.isCached(27)) {
            return;
        }
        else {
            setModelBomInstanceFlag = false;
        }

        ArrayList[] rowList = new ArrayList[4];
        for (int i=0; i<4; i++)
      rowList[i] = new ArrayList();

        boolean clearModelBomInstanceFlag = getTable(27).loadCachedTable(hContext, objID).getRowCtr() == 0;
        VOTableCoverPage coverTable = (VOTableCoverPage)getCachedPhantomTable(hContext, objID, 0, tInfo);
        if(coverTable != null) {
            if(setModelBomInstanceFlag)
                coverTable.getFlags().set(31);
            else if(clearModelBomInstanceFlag)
                coverTable.getFlags().clear(31);
        }

        IBaseServerTable pendlistCacheTable = (IBaseServerTable)getCachedPhantomTable(hContext, objID, 2, tInfo);
        // A change with object ID 0 has its key class set to 0 before keys are compared. This
        // changes the caller's changeObjID.
        if (changeObjID!=null && changeObjID.getObjectID()==0)
        {
            changeObjID.getKey().setObjClass(0);
        }
        if(pendlistCacheTable != null) {
            Iterator pendlistIter = pendlistCacheTable.getIterator();
            while(pendlistIter.hasNext()) {
                BasePendRow pendlistRow = (BasePendRow)pendlistIter.next();
                com.jalvono.util.CMObjectKey changeKey = pendlistRow.getChangeKey();
                if (changeKey == null || !changeObjID.getKey().equals(changeKey) ) {
                    continue;
                }

                if(setModelBomInstanceFlag) {
                    rowList[0].add(pendlistRow);
                }
                else if(clearModelBomInstanceFlag) {
                    rowList[1].add(pendlistRow);
                }
            }
        }

        for(int i=0; i<4; i++) {
            for(int j=0; j<rowList[i].size(); j++) {
                int flag = (i <= 1) ? 19 : 31;
                if (i == 0 || i == 2)
            ((BaseRow)rowList[i].get(j)).getFlags().set(flag);
                else
                    ((BaseRow)rowList[i].get(j)).getFlags().clear(flag);
            }
        }
    }

    @Override
    public void patchSaveAsWhereList(IClientContext hContext, CMObjectID sourceObjID, BaseRow row, RequestSaveAs request,
                                     TransactionInfo tInfo) throws CMAppException
    {
        CMObjectID bomObjID = row.getRelatedCMObjID();
        IBaseServerTable bomWhereListCacheTable =
            (IBaseServerTable)getCachedPhantomTable(hContext, bomObjID, 4, tInfo);
        if(bomWhereListCacheTable == null) {
            return;
        }

        ItemServiceWhere bomWhereListServiceTable = (ItemServiceWhere)ServiceLookup.getService(bomObjID).getTable(4);
        BaseRow whereUsedRow = (BaseRow)bomWhereListServiceTable.appendNewRow(hContext, bomObjID, null);
        RequestRow requestRow =
            new RequestRow(3, null, request.getNewRowID(), null, new CMObjectID(row.getSiteClass(), row.getSiteID()));

        // The row is prepared as PID 100 for the row's site first. The object, row ID, name (1039)
        // and description (1040) set after that overwrite what preparation filled in.
        requestRow.setPID(100);
        bomWhereListServiceTable.processRowBeforePatchRelated(hContext, whereUsedRow, sourceObjID, bomObjID, 4, requestRow);

        whereUsedRow.setObjClass(request.getClassID());
        whereUsedRow.setObjID(request.getNewObjectID());
        whereUsedRow.setID(request.getNewRowID());
        whereUsedRow.setValueByAtt(AgAdminData.getClassAttribute(sourceObjID, 1039).getID(),
                                   request.getNewName());
        whereUsedRow.setValueByAtt(AgAdminData.getClassAttribute(sourceObjID, 1040).getID(),
                                   request.getNewDesc());


        bomWhereListCacheTable.appendRow(whereUsedRow,false);
    }

    /**
     * Get regular revision id for the specified SCO
     */
    private int getGlobalBaseRevIDForSCO(IClientContext hContext, CMObjectID itemID, CMObjectID scoID, boolean mcoToo)
        throws CMAppException
    {
        java.util.Date scoReleaseDate = null;
        // first look in rev table
        IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);

        String revNumber = null;
        BaseRow row;
        int revID = 0;

        for(Iterator iter = revTable.getIterator(); iter.hasNext();) {
            row = (BaseRow)iter.next();
            if(row.getObjID() == scoID.getObjectID()) {
                // A match without a release date keeps scanning, so a later matching row can
                // replace revNumber.
                revNumber = row.getValueByAtt(1006);
                VOCellDate relDate = (VOCellDate)row.getCellValueByAtt(1008);
                if (relDate != null) {
                    scoReleaseDate = relDate.getDate();
                    break;
                }
            }
        }

        // not in rev table, check pend table
        if(revNumber == null) {
            IBaseServerTable pendTable = m_itemPend.loadCachedTable(hContext, itemID);
            for(Iterator iter = pendTable.getIterator(); iter.hasNext();) {
                row = (BaseRow)iter.next();
                if(row.getObjID() == scoID.getObjectID()) {
                    revNumber = row.getValueByAtt(1149);
                    // The pending value holds the number in parentheses: "X (B)" gives "B". It
                    // needs a ")" after the "(".
                    int pos1 = revNumber.indexOf("(");
                    int pos2 = revNumber.lastIndexOf(")");
                    revNumber = revNumber.substring(pos1+1, pos2);
                    break;
                }
            }
        }

        // not in pend table, check change AI table
        if(revNumber == null) {
            IChangeService changeSvr = IChangeService.INSTANCE;
            ChangeServiceAI changeAISvr = (ChangeServiceAI)changeSvr.getTable(1);
            IBaseServerTable aiTable = changeAISvr.loadCachedTable(hContext, scoID);
            for(Iterator it = aiTable.getIterator(); it.hasNext();) {
                ChangeAIRow aiRow = (ChangeAIRow)it.next();
                if(itemID.equals(aiRow.getRelatedCMObjID())) {
                    revNumber = (String)aiRow.getValueByAtt(1056);
                    break;
                }
            }

            // The release date here comes from change attribute 1051, and it is read even when no
            // AI row matched.
            VOCellDate relDate = (VOCellDate)changeSvr.getAttrCellValue(hContext, scoID, 1051);
            if (relDate != null)
                scoReleaseDate = relDate.getDate();
        }

        if(revNumber == null || revNumber.length() == 0) {
            throw new CMAppException(310, PCMessagesI18N.AGILE_BAD_REV_NUMBER);
        }

        // find the global rev for the given revNumber
        for(Iterator iter = revTable.getIterator(); iter.hasNext();) {
            row = (BaseRow)iter.next();
            // Class 1450 rows count only when mcoToo is true.
            if(!mcoToo && row.getObjClass() == 1450)
                continue;

            if (scoReleaseDate != null)
            {
                VOCellDate relDate = (VOCellDate)row.getCellValueByAtt(1008);
                java.util.Date releaseDate  = relDate.getDate();
                // Revisions released after the SCO are skipped, so an earlier revision with the
                // same number can match.
                if(scoReleaseDate.before(releaseDate))
                            continue;
            }
            if (revNumber == null)
            {
                throw new CMAppException(518, PCMessagesI18N.APDM_INVALID_SCO);
            }
            if(revNumber != null && revNumber.equals(row.getValueByAtt(1006)) &&
                row.getSiteID() == 0) {
                revID = row.getObjID();
                break;
            }
        }
        return revID;
    }


    @Override
    public final int getClassTypeAttID()
    {
        return 1081;
    }

    @Override
    protected boolean[] buildColumnEditInfo(IClientContext hContext,CMObjectID objID, IBaseServerTable table, int[] attrIDs, RequestLoadTable request)
        throws CMAppException
    {
        int i, len = attrIDs.length;
        int tableID = request.getTableID();
        boolean nonPrelimary = isReleased(hContext, objID) || hasPendingECOMCOSCO(hContext, objID);
        boolean fromRedlineTB = objID instanceof CMObjectIDITEM;
        boolean[] modifyList = new boolean[len];
        CMObjectID changeID = request.getChangeID();
        CMObject object = new CMObject(hContext,objID,request.getSiteID(),changeID);

        CMObjectID latestReleasedECO = getLatestChange(hContext, objID, false);
        boolean hasReleasedChange = isFlagSet(hContext, objID, 8);
        boolean hasPendingECO = isFlagSet(hContext, objID, 3) || !latestReleasedECO.isNull();
        boolean hasPendingMCO = isFlagSet(hContext, objID, 7);
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(changeID);

        for (i=0; i<len; i++) {
            int attID = attrIDs[i];

            switch (attID) {
            case 1002:
                // Attribute 1002 is editable only under the latest released ECO, or under a class
                // 6000 change that is not yet in release state.
                if (changeID.equals(latestReleasedECO) ||
                    (!IChangeService.INSTANCE.inReleaseState(hContext, changeID) && changeID.getObjClass() == 6000)) {
                    modifyList[i] = canModify(hContext, object,attID);
                }
                else {
                    modifyList[i] = false;
                }
                break;

            case 1011:
                // On table 3, attribute 1011 is locked while the item is released or has a pending
                // ECO or MCO.
                if (hasReleasedChange || hasPendingECO || hasPendingMCO) {
                    if (request.getTableID() == 3) {
                        modifyList[i] = false;
                        break;
                    }
                }
                modifyList[i] = canModify(hContext, object,attID);
                break;

            case 6039:
                if(table != null)
                    canModifyFolderDescAttr(hContext, table, objID, attID);
                modifyList[i] = canModify(hContext, object,attID);
                break;

            case 2000004227:
                modifyList[i] = false;
                break;

            case 2000004612:
                // Attribute 2000004612 is editable only under the latest released ECO.
                if (!changeID.equals(latestReleasedECO)) {
                    modifyList[i] = false;
                    break;
                }
                modifyList[i] = canModify(hContext, object,attID);
                break;

            default:
                switch (tableID) {
                case 0:
                case 11:
                case 12:
                    CMAttInfo att = AgAdminData.getClassAttribute(objID, attID);

                    // On a redline ID, only change-controlled attributes can be edited, and only
                    // with privilege 9 on the change for attribute 1054.
                    if (fromRedlineTB) { // do not check for releasable change
                        if (att.isChangeControlled()) {
                            // should be a master attribute and user should have privilege of redlined changed
                            modifyList[i] = canModify(hContext, object,attID) &&
                                hContext.hasPrivilege(9, ((CMObjectIDITEM)objID).getChgObjID(),
                                                      1054);
                        }
                        else
                            modifyList[i] = false;
                    }
                    else if(att.isChangeControlled() && nonPrelimary) {
                        modifyList[i] = false;
                    }
                    else {
                        modifyList[i] = canModify(hContext, object,attID);
                    }
                    break;
                default:
                    modifyList[i] = canModify(hContext,object,attID);
                }
            }
        }
        hContext.setRevForPart(keepRev);
        return modifyList;
    }

    @Override
    public boolean isReleased(IClientContext hContext, CMObjectID id) throws CMAppException
    {
        return isFlagSet(hContext, id, 8);
    }

    @Override
    public List getItemThumbnailIDs(IClientContext hContext, CMObjectID id, CMObjectID changeID)
        throws CMAppException
    {
        // A change that is not class 6000 is mapped to its attachment revision first. The rev
        // table is tried before the pending table, which is used only when the first gives null.
        if (changeID.getObjClass() != 6000) {
            changeID = new CMObjectID(6000, getAttachmentRevID(hContext, id, changeID));
        }
        List thumbnailID = m_itemRev.getThumbnailIDs(hContext, id, changeID);
        if (thumbnailID == null) {
            thumbnailID = m_itemPend.getThumbnailIDs(hContext, id, changeID);
        }
        return thumbnailID;
    }

    @Override
    public VOCell getItemRowAttCellFromSiteRev(IClientContext hContext, CMObjectID id, int attID, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException
    {
        if(changeID == null) {
            return null;
        }
        int intChange = changeID.getObjectID();
        int intSite = (siteID == null) ? 0 : siteID.getObjectID();
        // Site -8 is read as site 0, the global row.
        if(intSite == -8)
            intSite = 0;

        VOCell value = null;
            switch(attID) {
            case 1014:
                String valueStr = getRevString(hContext, id, changeID);
                value = new VOCellText(valueStr);
                break;

            case 1016:
                value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1008, intChange, intSite);
                // A site-specific value that is missing falls back to the global (site 0) row.
                if(value == null || value.getValueString() == null) {
                    value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1008, intChange, 0);
                }
                break;

            case 12089:
                value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1076, intChange, intSite);
                if(value == null || value.getValueString() == null) {
                    value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1076, intChange, 0);
                }
                break;

            case 1084:
                if(changeID.getObjClass() == 11907) {
                    // SCO changes (class 11907) are mapped to their global base revision. Here MCO
                    // revisions may match. The other SCO lookups below leave them out.
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, true);
                }
                value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1007, intChange, 0);
                // A missing value, or a list ID of 0 or less, becomes list value 976.
                if(value == null || value.getID() <= 0) {
                    value = new VOCellListValue(976);
                }
                break;

            case 1017:
                if(changeID.getObjClass() != 6000) {
                    intChange = getAttachmentRevID(hContext, id, changeID);
                }
                value = m_itemRev.getCellValueByAttSiteRev(hContext, id, 1009, intChange, 0);
                // With no revision value, the pending table's attribute 1150 is used.
                if(value == null) {
                    value = m_itemPend.getCellValueByAttSiteRev(hContext, id, 1150,
                                                         intChange, 0);
                }
                break;

            case 1002:
                if(changeID.getObjClass() == 11907) {
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, false);
                }
                value = getCellValueByAttSiteRev(hContext, id, 1059, intChange, 0);
                break;

            case 2000004143:
                if(changeID.getObjClass() == 11907) {
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, false);
                }
                value = getCellValueByAttSiteRev(hContext, id, 2000004143, intChange, 0);
                break;

            case 2000004891:
                if(changeID.getObjClass() == 11907) {
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, false);
                }
                value = getCellValueByAttSiteRev(hContext, id, 2000004891, intChange, 0);
                break;

            case 2000008549:
                value = new VOCellMultiThumbnailID(getItemThumbnailIDs(hContext, id, changeID));
                break;

            case 2000004612:
                if(changeID.getObjClass() == 11907) {
                    intChange = getGlobalBaseRevIDForSCO(hContext, id, changeID, false);
                }
                // Attribute 2000004612 is read from attribute 2000002163.
                value = getCellValueByAttSiteRev(hContext, id, 2000002163, intChange, 0);
                break;

            default:
                value = null;
        }
        return value;
    }

    /**
     * BOM support
     */
    @Override
    public boolean isSubClassUsedInBom(int subClassID) throws CMAppException
    {
        return m_itemBom.isSubClassUsedInBom(subClassID);
    }
}
