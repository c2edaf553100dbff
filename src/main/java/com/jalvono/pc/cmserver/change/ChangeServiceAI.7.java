package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;
import java.util.Iterator;

public class ChangeServiceAI extends BaseChangeServiceAI
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeServiceAI.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    protected void checkSiteSpecificSmartRules(IClientContext hContext, CMObjectID changeID, VOSvrAudit voAudit, CMWarning warning)
            throws CMAppException {
        //Check the non-latest released redline smart rules; they only apply to SCOs.
        if (DEBUG) LOG.debug("changeID is :" + changeID.getObjClass() + " AdminType.CLASS_SCO: " + 11907);
        IBaseRevService revSvc = getRevService();
        // Everything below runs only for changes of class 11907. For any other class the method
        // returns before loading the table, so it adds no audit or warning results.
        if (11907 != (changeID.getObjClass())) return;
        boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
        boolean hasDiscPriv = false;
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter = table.getIterator();
        while (iter.hasNext()) {
            ChangeAIRow pRow = (ChangeAIRow) iter.next();
            if (pRow.getObjID() == 0 || pRow.getObjClass() == 0) continue; // no object reference
            CMObjectID pItem = getItemObject(hContext, changeID, pRow.getID());
            if (pItem == null || pItem.isNull()) continue;
            // When the discovery-privilege setting is off, every row counts as discoverable. When
            // it is on, rows the user cannot discover are skipped silently and are never reported.
            hasDiscPriv = (!bDiscPriv || hasDiscoverPrivilege(hContext, pRow));
            if (!hasDiscPriv) {
                continue;
            }
            boolean canReadNumber = hContext.canRead(pItem, revSvc.getNameAttID());
            // Flag 3 is paired with the BOM message and flag 4 with the AML message. Each has its
            // own business rule (402 and 403) and its own warning code (570 and 572).
            if (hasNonLatestReleasedRedLine(hContext, changeID, pItem, pRow, 3)) {
                StringBuffer messageText = new StringBuffer();
                int rule = AgAdminData.getBusinessRule(hContext, 402);

                StringBuffer affecRes = new StringBuffer();
                // Rule 2 adds the item to the audit result list. Rule 3 adds a warning with an
                // exception ID, unless that warning is already set for this item key. Any other
                // rule value reports nothing.
                if (rule == 2) {
                    affecRes.append(hContext.getMessageText("IDS_AUDIT_CHANGE_NON_LATEST_REL_BOM")).append(
                            canReadNumber ? revSvc.getNumber(hContext,pItem) : hContext.getMessageText("IDS_NOPRIV"));
                    voAudit.getAuditResultList().add(affecRes.toString());
                } else if (rule == 3 && !warning.isSet(570, pItem.getKey())) {
                    affecRes.append(hContext.getMessageText("IDS_AUDIT_CHANGE_NON_LATEST_REL_BOM")).append(
                            canReadNumber ? revSvc.getNumber(hContext,pItem) : hContext.getMessageText("IDS_NOPRIV"));
                    voAudit.addWarnResult(affecRes.toString());
                    voAudit.addWarinResultListWithExceptionID(new VOWarningResult(570, affecRes.toString(), pItem.getKey()));
                }
            }
            if (hasNonLatestReleasedRedLine(hContext, changeID, pItem, pRow, 4)) {
                StringBuffer messageText = new StringBuffer();
                int rule = AgAdminData.getBusinessRule(hContext, 403);
                StringBuffer affecRes = new StringBuffer();
                if (rule == 2) {
                    affecRes.append(hContext.getMessageText("IDS_AUDIT_CHANGE_NON_LATEST_REL_AML")).append(
                            canReadNumber ? revSvc.getNumber(hContext,pItem) : hContext.getMessageText("IDS_NOPRIV"));
                    voAudit.getAuditResultList().add(affecRes.toString());
                } else if (rule == 3 && !warning.isSet(572, pItem.getKey())) {
                    affecRes.append(hContext.getMessageText("IDS_AUDIT_CHANGE_NON_LATEST_REL_AML")).append(
                            canReadNumber ? revSvc.getNumber(hContext,pItem) : hContext.getMessageText("IDS_NOPRIV"));
                    voAudit.addWarnResult(affecRes.toString());
                    voAudit.addWarinResultListWithExceptionID(new VOWarningResult(572, affecRes.toString(), pItem.getKey()));
                }
            }
        }
    }


    private boolean validateParentItems(IClientContext hContext, CMObjectID changeID, CMWarning warning)
            throws CMAppException {
        final int MAX_PARENT_COUNT = 5;
        if (DEBUG) {
            LOG.debug("in validateParentItems() for validate ReleasedRevRequired smart rule.");
        }
        /*
        * Check release rev requirement
        */
        int rule = AgAdminData.getBusinessRule(hContext, 22);
        // Rule 1 never checks. Rule 3 stops checking once warning 505 has been acknowledged. Only
        // rule 2, or rule 3 without the warning set, goes on to list the offending items.
        if ((rule == 3 && (warning).isSet(505)) || rule == 1) {
            if (DEBUG) {
                LOG.debug("no warning needed for validate ReleasedRevRequired smart rule.");
            }
            return true;
        }
        IChangeService changeSvc = (IChangeService)getParentObj(changeID);
        final int[] tableIDs = new int[] {4, 13 };
        // Tables 4 and 13 are loaded into the cache up front, so the per-row item lookups below
        // hit the cache.
        changeSvc.preLoadChangeAIObjectTablesToCache(hContext, changeID, tableIDs);

        IItemService itemSvc = IItemService.INSTANCE;
        StringBuffer badItems = new StringBuffer();
        int outerCount = 0;
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        int preRowItemID = 0;
        for (Iterator iter = table.getIterator(); iter.hasNext(); ) {
            ChangeAIRow pRow = (ChangeAIRow) iter.next();
            CMObjectID itemID = getItemObject(hContext, pRow);
            int rowItemID = itemID.getObjectID();
            // Only consecutive rows with the same item are skipped, so this relies on a given
            // item's rows being adjacent in the table.
            if (rowItemID == preRowItemID) continue;
            preRowItemID = rowItemID;
            // Items with more than one released revision are skipped. Only items with at most one
            // released revision can have parents that are left unreleased.
            if (itemSvc.getReleasedRevCtr(hContext, itemID) > 1) {
                continue;
            }
            IntArray badChildSites = itemSvc.getItemFirestReleasedSitesByChange(hContext, itemID,changeID.getObjectID());
            StringArray badParents = itemSvc.getOtherParents(hContext, itemID,changeID, badChildSites);
            if (badParents.size() == 0) {
                if (DEBUG) {
                    LOG.debug("badParents size is 0");
                }
                continue;
            }
            // The check is made before counting. For example, with seven offending items, the
            // first five are listed, the sixth appends "..." and the loop stops.
            if (outerCount++ == MAX_PARENT_COUNT) {
                badItems.append("...");
                break;
            }
            boolean canReadNumber = hContext.canRead(itemID, itemSvc.getNameAttID());
            if (DEBUG) {
                LOG.debug("release rev rule check: parent = " + itemID);
            }
            // Each entry has the form "\nNUMBER(P1,P2,...)", with at most five parents followed by
            // "..." when there are more.
            badItems.append("\n").append(
                    canReadNumber ? itemSvc.getNumber(hContext,itemID): hContext.getMessageText("IDS_NOPRIV")).append("(");
            int innerCount = 0;
            for(int p=0;p<badParents.size();p++){
                if (innerCount == MAX_PARENT_COUNT) {
                    badItems.append("...");
                    break;

                }
                if (innerCount++ > 0) {
                    badItems.append(",");
                }
                if (DEBUG) {
                    LOG.debug("release rev rule check: children " + innerCount + " = " + badParents.get(p));
                }
                String badParent = badParents.get(p) ;
                badItems.append(badParent);
            }
            badItems.append(")");
        }
        if (outerCount != 0) {
            CMAppException cxe = new CMAppException(
                    ((rule == 2) ? 377 : 505),
                     ((rule == 2) ? PCMessagesI18N.APDM_NORELEASEDREV : PCMessagesI18N.APDM_NORELEASEDREVWARNING),
                     badItems.toString());
            cxe.setOptions(hContext);
            throw cxe;
        }
        return true;
    }


    private int[] getNotReleasedChildItemSites(IClientContext hContext, CMObjectID changeID, CMObjectID ParentItemID, CMObjectID childItemID, int bomSite)
            throws CMAppException {
        IItemService itemSvc = IItemService.INSTANCE;
        // Step 1 Get the sites for the Parent item - if the bomSite is "All"
        IntArray checkSites = new IntArray();
        // A bomSite of 0 means all sites of the parent item.
        if (bomSite == 0) {
            checkSites.appendAll(itemSvc.getItemSitesAssoc(hContext,ParentItemID));
        } else {
            checkSites.add(bomSite);
        }

        // Step 2 without a child object all checked sites are returned
        if (childItemID.isNull()) {
            if (checkSites.size() == 0) {
                // With no child and no parent sites, the result is {0}, never an empty array.
                checkSites.append(0);
            }
            return (checkSites.toArray());
        }

        // Step 3 collect the checked sites on which the child item is not associated or not released
        IntArray result = new IntArray();
        int checkSiteSize = checkSites.size();
        // When the child is on this same change, being released alongside the parent is accepted.
        // Only parent sites the child is not associated with are returned.
        if (isChildItemReleasingWithParent(hContext, changeID, childItemID)) {
            int[] childSites =itemSvc.getItemSitesAssoc(hContext, childItemID);
            for(int i=0;i<checkSiteSize;i++){
                int parentSite = checkSites.get(i);
                if (!AgileUtil.contains(parentSite, childSites)) {
                    result.add(parentSite);
                }
            }
            return (result.toArray());
        }
        // With no sites to check, an unreleased child yields {0}. A released child yields an empty
        // array.
        if (checkSiteSize == 0 && !itemSvc.isReleased(hContext, childItemID)) {
            result.append(0);
        } else {
            for(int i=0;i<checkSiteSize;i++){
                int parentSite = checkSites.get(i);
                if (!itemSvc.isItemReleasedWithSite(hContext, childItemID, parentSite)) {
                    result.add(parentSite);
                }
            }
        }
        return (result.toArray());
    }

    private boolean isChildItemReleasingWithParent(IClientContext hContext, CMObjectID changeID, CMObjectID childItemID)
            throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        for (Iterator iter = table.getIterator(); iter.hasNext(); ) {
            ChangeAIRow pRow = (ChangeAIRow) iter.next();
            // Both object ID and class must match, so an object of another class with the same ID
            // is not taken for the child.
            if ((childItemID.getObjectID() == pRow.getObjID()) && (childItemID.getObjClass()  == pRow.getObjClass())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasDiscoverPrivilege(IClientContext hContext, IBaseRow pRow) throws CMAppException {
        return super.hasDiscoverPrivilege(hContext, pRow);
    }


    /**
     * Validates a row to be inserted into the change.
     *
     * @param hContext
     * @param changeID
     * @param row
     * @param request
     * @throws CMAppException
     * @throws BatchException
     */
    private void validateInsert(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request)
            throws CMAppException, BatchException {
        // Recoverable problems are collected here and thrown together at the end. Site validity
        // problems are thrown immediately instead.
        BatchException be = new BatchException();
        int classId = changeID.getObjClass();
        int siteId;
        CMObjectID itemID = row.getRelatedCMObjID();
        IItemService itemService = IItemService.INSTANCE;
        itemID = itemService.findObjectByID(hContext, itemID.getKey(), true);

        CMObjectID site = new CMObjectID(row.getSiteClass(), row.getSiteID());
        siteId = site.getObjectID();

        // A pending-change error is tagged with the row ID, so the client can tie it to the
        // inserted row.
        if (!bSkipSiteRow(hContext, changeID, row)) {
            try {
                verifyPendingChanges(hContext, changeID, itemID, request);
            } catch (CMAppException e) {
                ErrorInfo info = new ErrorInfo();
                info.setRowID(row.getID());
                e.setInfo(info);
                be.add(e);
            }
        }

        if(classId == 11907){
            if(siteId <= 0){
                throw new CMAppException(550, PCMessagesI18N.APDM_SITE_NOT_VALID);
            }
            if(!ISiteService.INSTANCE.isSiteEnabled(hContext, siteId)){
                throw new CMAppException(550, PCMessagesI18N.APDM_SITE_DISABLED_ERROR,
                        ADList.getListItemValueByID(13166, siteId));
            }
        }

        /*
        * Validate site restriction for SCO
        */
        if(classId == 11907){
            CMObjectID latestChange = itemService.getLatestChange(hContext, itemID,false);
            if(latestChange == null || latestChange.isNull()){
                throw new CMAppException(550, PCMessagesI18N.APDM_CHANGE_SCO_NOT_REV_AI,
                        new String[]{AgAdminData.getClassName(hContext, itemID.getSubClass()),
                        itemService.getNumber(hContext, itemID),
                        getParentObj(changeID).getNumber(hContext, changeID),
                        AgAdminData.getClassName(hContext, 6000)});
            }
            try {
                itemService.checkItemSiteAssociation(hContext, itemID, new int[] {siteId}, request.getWarningMask(), true);
            } catch (CMAppException e) {
                be.add(e);
            }
        }

        if (classId == 6000 && siteId == 0) {
            int smartRule = AgAdminData.getBusinessRule(hContext, 145);
            int designSmartRule = AgAdminData.getBusinessRule(hContext, 950);
            IBaseRevService revSvc = (IBaseRevService) ServiceLookup.getService(itemID);

            CMObjectID latestChange = revSvc.getLatestChange(hContext, itemID, false);
            boolean hasAttachments = revSvc.hasAttachments(hContext, itemID, latestChange);
            CMWarning warning = request.getWarningMask();

            //If the 'Do not copy attachments' warning provided bypass smartrules
            if( warning.isSet(563)){
                // Returning here also skips the final throw of anything already collected in be.
                return;
            }
            
            //Code to get the Existing file in the cip table based on item.
            BaseServiceAttachment sTable = (BaseServiceAttachment) revSvc.getFileTable();
            IBaseServerTable folderFilesTable = sTable.loadCachedTable(hContext, itemID);
            // Only revisions of class 6000 inserted with site 0 get the attachment-copy prompts.
            for (Iterator iter = folderFilesTable.getIterator(); iter.hasNext();){
                BaseAttachmentRow attRow = (BaseAttachmentRow) iter.next();
                // URL attachments are skipped
                if (attRow.isURL()) {
                	continue;
                }
                if (attRow.getObjClass() == 2000008297) {
                    if ((designSmartRule == 3) && !(warning.isSet(1081)) && hasAttachments) {
                        // The warning is set on the request mask before the exception is added. A
                        // later matching attachment then fails the isSet test, so at most one 1081
                        // prompt is raised per call.
                        warning.setWarning(1081);
                        ResourceKey rk = designSmartRule == 3 ?
                                PCMessagesI18N.APDM_COPYFILESTOREV_WARNING : PCMessagesI18N.APDM_DEEPCOPYFILESTOREV_WARNING;
                        CMAppException e = new CMAppException(1081, rk,
                                new Object[]{AgAdminData.getSubClassString(hContext, itemID.getSubClass()),
                                             revSvc.getNumber(hContext, itemID)});
                        ErrorInfo info = new ErrorInfo();
                        info.setRowID(row.getID());
                        e.setInfo(info);
                        // Each of the three options offers a warning code the client can send
                        // back: 1081 or 507 copies, 563 skips copying, and 1060 cancels.
                        e.setOptions(new IDName[] {
                                new IDName(1081, hContext.getMessageText("IDS_COPY_ATTACHMENTS")),
                                new IDName(563, hContext.getMessageText("IDS_NOT_COPY_ATTACHMENTS")),
                                new IDName(1060, hContext.getMessageText("IDS_CANCEL"))   
                        });
                        be.add(e); 
                    }
                } else if (attRow.getObjClass() == 6159) {
                    // Item Attachment
                    if( ( smartRule == 3 || smartRule == 5 )
                        && !( warning.isSet(507) ) && hasAttachments ) {
                        // Setting the warning on the mask limits this to one 507 prompt per call.
                        warning.setWarning(507);
                        ResourceKey rk = smartRule == 3 ?
                                PCMessagesI18N.APDM_COPYFILESTOREV_WARNING : PCMessagesI18N.APDM_DEEPCOPYFILESTOREV_WARNING;
                        CMAppException e = new CMAppException(507, rk,
                                new Object[]{AgAdminData.getSubClassString(hContext, itemID.getSubClass()),
                                            revSvc.getNumber(hContext, itemID)});
                        ErrorInfo info = new ErrorInfo();
                        info.setRowID(row.getID());
                        e.setInfo(info);
                        e.setOptions(new IDName[] {
                                new IDName(507, hContext.getMessageText("IDS_COPY_ATTACHMENTS")),
                                new IDName(563, hContext.getMessageText("IDS_NOT_COPY_ATTACHMENTS")),
                                new IDName(1060, hContext.getMessageText("IDS_CANCEL"))   
                        });
                        be.add(e); 
                    }
                }

            }
        }

        if (be.iterator().hasNext()) { throw be; }
    }

    private void verifyPendingChanges(IClientContext context, CMObjectID change, CMObjectID item, RequestRow request)
            throws CMAppException {
        // Warning 568 means the user has already accepted the pending changes, so the check is
        // skipped.
        if (request.getWarningMask().isSet(568)) {
            return;
        }
        IItemService itemService = IItemService.INSTANCE;
        IChangeService changeService = IChangeService.INSTANCE;

        BaseServicePend pendingTable = itemService.getPendTable();
        StringArray pendingChanges = new StringArray();

        int changeId = change.getObjectID();

        for (Iterator iter = pendingTable.loadCachedTable(context, item).getIterator(); iter.hasNext();)
        {
            BaseRow row = (BaseRow) iter.next();

            int rowObjID = row.getObjID();
            // Rows with no change reference, and rows that point to this change itself, do not
            // count as pending.
            if (rowObjID == 0 || rowObjID == changeId) continue;

            // appendUnique lists each change number only once, even when a change has several rows
            // for the item.
            pendingChanges.appendUnique(changeService.getNumber(context, row.getRelatedCMObjID()));
        }

        if (pendingChanges.size() != 0)
        {
            throw new CMAppException(568,
                    PCMessagesI18N.APDM_PENDINGCHANGE_ITEM,
                    new Object[] {AgAdminData.getSubClassString(context, item.getSubClass()),
                    itemService.getNumber(context, item),
                    pendingChanges.toString(", ")});
        }

    }
    

    private boolean hasNonLatestReleasedRedLine(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, BaseRow row, int flag)
            throws CMAppException {
        IItemService itemSvc = IItemService.INSTANCE;
        IChangeService changeSvc = (IChangeService) getParentObj(changeID);
        String rev = row.getValueByAtt(1056);
         // A null revision becomes " ", so equals() does not throw and the revision does not match
         // a real latest revision.
         if (rev == null) {
            rev = " ";
        }
        String latestRev = itemSvc.getLatestRevNumber(hContext, itemID, false);
        // A valid revision number that equals the latest revision means no redline report.
        // Otherwise the answer depends only on the row flag.
        if (changeSvc.SCORevNumberValid(hContext, itemID, row) && rev.equals(latestRev)) {
            return false;
        }
        if (!row.isSet(flag)) { return false; }
        return true;
    }

    /**
     * Checks whether a row of the SCO for the item has BOM or AML redlines.
     *
     * @param context
     * @param SCO
     * @param itemId
     * @return
     * @throws CMAppException
     */
    private boolean hasRedlinesBySCO(IClientContext context,CMObjectID SCO, int itemId) throws CMAppException{
        IBaseServerTable aiTable = loadCachedTable(context, SCO);
        Iterator iter = aiTable.getIterator();
        while(iter.hasNext()){
            ChangeAIRow row = (ChangeAIRow)iter.next();
            // Rows are matched by object ID only. A row with flag 3 or flag 4 counts.
            if(row.getObjID() == itemId){
                if(row.isSet(3) || row.isSet(4))
                    return true;
            }
        }
        return false;
    }

    /**
     * Method to delete the site specific values related to the Redlines Flag.
     *
     * @param change
     * @param itemID
     * @throws CMAppException
     */
    private void deleteRedlines(CMObjectID change, int itemID) throws CMAppException {
        ((ChangeAIDAO) getTableDAO()).deleteRedlines(change, itemID);
    }
    
    
    @Override
    public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo)
            throws CMAppException
    {
        CMObjectID[] itemIDs = saveAsForChangeAI(hContext, objID, request, tInfo);
        int newClass = request.getClassID();
        // Extra per-site rows are added only when the new object is of class 6000 or 1450. For
        // other classes, saveAs just copies the rows.
        if (!(newClass == 6000 || newClass == 1450)){ 
            return;
        }
     
        // Loads the site tables for all items at once, before the per-row lookups below.
        IItemService.INSTANCE.getItemSiteTable(hContext, itemIDs);
        IBaseServerTable ctable = loadCachedTable(hContext, objID);
        Iterator rowIter = ctable.getIterator();
        int prevItemId = 0;
        while(rowIter.hasNext()){
            BaseRow row = (BaseRow)rowIter.next();
            CMObjectID itemID = getItemID(hContext, row);
            int itemId = itemID.getObjectID();
            // As in validateParentItems, only adjacent rows for the same item are deduplicated.
            if(itemId == prevItemId)
            	continue;
            prevItemId = itemId;
            int[] itemSitesNotInChange = getItemSitesNotInChange(hContext,  objID,  itemID);
            int leng = itemSitesNotInChange == null? 0 : itemSitesNotInChange.length;
            if (leng == 0){
                continue;
            }
            // One copy is made per item. Its attributes are reset once, and only the site ID
            // changes between inserts.
            BaseRow workRow = row.copyCatForSaveAs();

            resetSaveAsAtt(hContext, objID, workRow, request);
            for (int i = 0;i < leng;i++) {
                workRow.setSiteID(itemSitesNotInChange[i]);
                this.insertSaveAsRow(hContext, objID, workRow, request, tInfo);
            }

        }
    }
    
    private CMObjectID[] preloadItemCaches(IClientContext hContext, CMObjectID objID) throws CMAppException {
        IBaseServerTable ctable = loadCachedTable(hContext, objID);
        Iterator rowIter = ctable.getIterator();
        // The array is sized from getRowCtr, so the iterator must yield no more rows than that.
        // Fewer rows would leave null entries at the end.
        CMObjectID[] itemIDs = new CMObjectID[ctable.getRowCtr()];
        int count = 0;
        while (rowIter.hasNext()) {
            BaseRow row = (BaseRow)rowIter.next();
            CMObjectID itemID = getItemID(hContext, row);
            itemIDs[count++] = itemID;
            
        }
        
        IItemService.INSTANCE.getCoverPageTablesWithCHSAIS(hContext, itemIDs);

        return itemIDs;
    }
    
    public CMObjectID[] saveAsForChangeAI(IClientContext hContext, CMObjectID objID,RequestSaveAs request, TransactionInfo tInfo) throws CMAppException{
        // Item IDs and caches are taken from the rows as they are before validation and insertion
        // change anything.
        CMObjectID[] itemIDs = preloadItemCaches(hContext, objID);
        validateSaveAs(hContext, objID,request);
        insertSaveAsRowForChangeAI(hContext, objID, request, tInfo);
        return itemIDs;
    }

}
