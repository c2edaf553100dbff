/*
 * Manages the affected-item table of a change, where each BaseAIRow is keyed by object ID, object
 * class and site ID and is read through loadCachedTable for that change. Creating a row checks
 * privileges and the change's workflow state, and inserting one can copy the item's attachments
 * and relationships from its earlier revision. Deleting a row runs workflow, attachment and
 * redline checks. Many checks throw CMAppException with a warning code; a caller that sets that
 * code in the request's warning mask passes the check on retry. Audit helpers walk every row to
 * verify checked-out files and effective-date order, and report into a StringBuffer or a
 * VOSvrAudit.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.attachment.ThumbnailBODAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.change.ChangeServiceAP;
import com.jalvono.pc.cmserver.item.ItemDAO;
import com.jalvono.pc.cmserver.item.ItemRelationshipsDAO;
import com.jalvono.pc.cmserver.price.PriceDAO;
import com.jalvono.pc.cmserver.price.PriceRelationshipsDAO;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the revision service, the attribute IDs, the cover-page tables, the
 * site-common update and the redline AML audit, while hooks such as deleteRLFiles and
 * isSiteCommonAttribute have permissive defaults.
 */
public abstract class BaseChangeServiceAI extends BaseServiceAI
{
    /**
     * Scans the cached table linearly for an exact match on object ID, class and site, and returns
     * null when nothing matches; for example, asking for site 5 when only a site-0 row exists
     * gives null here, while findItemRow returns the site-0 row.
     */
    public BaseAIRow getItemRow(IClientContext context, CMObjectID change, CMObjectID item, int siteId) throws CMAppException
    {
        int itemId = item.getObjectID();
        int classId = item.getObjClass();
        IBaseServerTable cTable = loadCachedTable(context, change);
        Iterator iter = cTable.getIterator();
        while (iter.hasNext())
        {
            BaseAIRow row = (BaseAIRow) iter.next();
            if (row.getObjID() == itemId && row.getObjClass() == classId && row.getSiteID() == siteId)
                return row;
        }
        return null;
    }

    /**
     * find the row which has same objid and objclass with the item and has the
     * same siteid; falls back to the global row (siteid 0) if there is none
     * 
     * @param context
     * @param change
     * @param item
     * @param siteId
     */
    protected BaseAIRow findItemRow(IClientContext context, CMObjectID change, CMObjectID item, int siteId)
        throws CMAppException
    {
        int itemId = item.getObjectID();
        int classId = item.getObjClass();
        IBaseServerTable cTable = loadCachedTable(context, change);
        // Holds the last site-0 match seen; an exact site match returns at once, even when a
        // site-0 row came earlier in the iteration.
        BaseAIRow globalRow = null;

        Iterator iter = cTable.getIterator();
        while (iter.hasNext())
        {
            BaseAIRow row = (BaseAIRow) iter.next();
            if (row.getObjID() == itemId && row.getObjClass() == classId)
            {
                int rowSite = row.getSiteID();
                if (rowSite == siteId)
                    return row;
                else if (rowSite == 0)
                    globalRow = row;
            }
        }
        if (globalRow != null)
            return globalRow;

        return null;
    }

    protected abstract void updateSiteCommonValues(IClientContext hContext, CMObjectID changeID, BaseRow row,
        RequestRow baseRequest, TransactionInfo transactionInfo) throws CMAppException;

    /**
     * Returns true for fields that have the same value regardless of the site
     * (ex. Status)
     * 
     * @param nAttID
     * 
     * @return true for common data across sites
     */
    public boolean isSiteCommonAttribute(CMObjectID change, int nAttID) throws CMAppException 
    {
        // The default reports every attribute as common to all sites, whatever the change or
        // attribute ID.
        return true;
    }

    /**
     * deleteSaveRow
     * 
     * @param hContext
     * @param changeID
     * @param request
     * @param tInfo
     * @return boolean
     */
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID changeID, RequestRow request,
        TransactionInfo tInfo) throws CMAppException 
    {
        boolean bRet = true;
        int rowID = request.getRowID();
        // The item and the row are looked up before the DAO delete, so the row can still be
        // invalidated and its files removed once the delete has run.
        CMObjectID itemID = getItemObject(hContext, changeID, rowID);
        BaseRow row = getRow(hContext, changeID, rowID);
        BaseChangeAIDAO chgAIDao = (BaseChangeAIDAO) this.getTableDAO();
        // A row whose item cannot be resolved is deleted by row ID alone; otherwise the request is
        // stamped with the item's ID before deleteAI runs.
        if (null == itemID)
        {
            chgAIDao.deleteEmptyAI(hContext, rowID);
        }
        else
        {
            request.setRowObjectID(itemID);
            chgAIDao.deleteAI(hContext, changeID, request, tInfo);
        }
        //delete done. refresh change object
        refreshObject(hContext, changeID);
        // The default deleteRLFiles returns true, so error 353 arises only from an override, and
        // by then the DAO delete and the refresh have already happened.
        bRet = deleteRLFiles(hContext, changeID, itemID);
        if (!bRet)
        {
            throw new CMAppException(353, PCMessagesI18N.AIFS_DELETE_FAIL);
        }
        // The row's cached data is invalidated last; the method returns true whenever it returns,
        // and any failure surfaces as an exception.
        invalidate(hContext, row, tInfo);
        return true;
    }

    /**
     * @return BaseRow
     */
    @Override
    public BaseRow appendNewRow(IClientContext hContext, CMObjectID changeID, RequestRow request) throws CMAppException
    {
        // Returns null, and creates no row, when the change has no parent service object or the
        // dictionary instance is unavailable.
        IBaseServiceRoute changeSvc = (IBaseServiceRoute) getParentObj(changeID);
        if (null == changeSvc)
            return null;
        ADictionary pDict = null;

        pDict = ADictionary.getInstance();

        if (null == pDict)
            return null;

        // For change class 6000 a separate row with default values is built only for the privilege
        // check, and super.appendNewRow later creates the row that is returned; other classes
        // check the same privilege 9 on the item-number attribute through the change service.
        if (changeID.getObjClass() == 6000)
        {
            BaseAIRow row = (BaseAIRow) newRowSetDefaultValues(hContext, changeID, request);

            CMObjectID[] ids = { new CMObjectID(row.getObjKey()) };
            Collection tables = getCoverPageTables(hContext, ids);
            Iterator iterator = tables.iterator();
            BaseCacheVOTable coverPage = null;
            // Only the first cover-page table is used; an empty collection leaves attribute 4697
            // unset on the row being checked.
            if (iterator.hasNext())
                coverPage = (BaseCacheVOTable) iterator.next();

            if (coverPage != null)
                row.setValueByAtt(4697, coverPage.getCMObjectID().getSubClass() + "");

            CMObjectRow cmRow = new CMObjectRow(hContext, changeID, row);
            // Setting isSkipModifyPrivCheck on the request bypasses the check; otherwise a missing
            // privilege raises 407.
            if (!request.isSkipModifyPrivCheck() && !hContext.hasPrivilege(9, cmRow, getItemNumberAttrID())) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }
        else
        {
            if (!request.isSkipModifyPrivCheck()
                    && !changeSvc.hasPriv(hContext, changeID, 9, getItemNumberAttrID(), 0, 0))
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }



        // A status ID of 0 or less means the change has no current status, and the state check is
        // skipped.
        int nCurStatusID = -1;
        nCurStatusID = changeSvc.getCurStatusID(hContext, changeID);

        /**
         * if the current status of the change is not null
         */

        if (nCurStatusID > 0)
        {
            // A positive status ID that is missing from the dictionary is treated as an internal
            // error rather than ignored.
            ADChangeStatus pState = null;
            pState = (ADChangeStatus) pDict.getNodeByID(nCurStatusID);
            if (null == pState)
                throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            int nCurStateType = pState.getStateType();

            // Only state type 5 blocks adding rows; every other state type falls through.
            switch (nCurStateType)
            {
                /**
                 * not allowed to do createnewrow if the change is read-only
                 */
                case 5:
                    throw new CMAppException(360, PCMessagesI18N.AGILE_IS_READONLY);
            }
        }

        BaseAIRow row = (BaseAIRow) super.appendNewRow(hContext, changeID, request);
        if (null == row)
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);


        // New rows start neither latest nor released; a request without a site gets site 0, which
        // is the row findItemRow falls back to.
        row.setLatestFlag(false);
        row.setReleasedFlag(false);
        CMObjectID siteID = request.getSiteID();
        int iSiteID = (siteID == null) ? 0 : siteID.getObjectID();

        row.setSiteID(iSiteID);

        return row;
    }

    /**
     * The result must not be null because appendNewRow iterates it directly, and only its first
     * element is used.
     */
    protected abstract Collection getCoverPageTables(IClientContext context, CMObjectID[] keys)
        throws CMAppException;

    /** 
     * Sets the flag at the given offset on the affected item row and saves it.
     
     * @param bFlag
     *            boolean
     */
    public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, CMObjectID siteID, int nOffset,
        boolean bFlag, TransactionInfo tInfo) throws CMAppException
    {

        // Uses getItemRow, so only a row for exactly this site is updated with no fallback to site
        // 0; siteID must be non-null because its object ID is read directly.
        BaseAIRow row = getItemRow(hContext, changeID, itemID, siteID.getObjectID());
        row.setFlag(nOffset, bFlag);
        updateRevFlag(hContext, row, tInfo);
    }

    /** 
     * @param row a rev attached in the affected item table
     */
    protected void updateRevFlag(IClientContext hContext, BaseRow row, TransactionInfo tInfo) throws CMAppException
    {

        // The row's cache is invalidated only when the DAO reports that it updated the flag.
        if (((BaseChangeAIDAO) getTableDAO()).updateRevFlag(hContext, row, tInfo))
            invalidate(hContext, row, tInfo);

    }

    /**
     * 
     * @param hContext
     * @param changeID
     * @param itemID
     * @param row
     * @param request
     * @param tInfo
     * @param skipPrivlegeCheck
     * @throws CMAppException
     */
    
    protected void copyAIRelationships(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, BaseRow row,
        RequestRow request, TransactionInfo tInfo, boolean skipPrivlegeCheck) throws CMAppException
    {
        // Copying needs two gates: attribute 2000025267 must be enabled for the item's class, and
        // business rule 1013 must equal 1; if either fails, nothing is copied.
        ADAtt sourceAtt = ADAtt.getAttribute(itemID.getObjClass(), 2000025267);
        if (!sourceAtt.isEnabled())
            return;

        int smartRule = AgAdminData.getBusinessRule(hContext, 1013);
        if (smartRule != 1)
            return;

        IBaseServerTable relationshipsTable = null;
        BaseServiceRelationships serviceRel = null;
        BaseRelationshipsDAO dao = null;

        // The relationship table, table service and DAO depend on the item's base class: base
        // class 901 uses table 25 of service 901 with ItemRelationshipsDAO, and base class 10309
        // uses table 10 of service 10309 with PriceRelationshipsDAO.
        if (AgAdminData.getBaseClassID(itemID.getObjClass()) == 901)
        {
            relationshipsTable = ((BaseServiceRelationships) ServiceLookup.getService(901).getTable(25))
                .loadCachedTable(hContext, itemID);
            serviceRel = (BaseServiceRelationships) ServiceLookup.getService(901).getTable(25);
            dao = ItemRelationshipsDAO.getInstance();
        }
        else if (AgAdminData.getBaseClassID(itemID.getObjClass()) == 10309)
        {
            relationshipsTable = ((BaseServiceRelationships) ServiceLookup.getService(10309).getTable(10))
                .loadCachedTable(hContext, itemID);
            serviceRel = (BaseServiceRelationships) ServiceLookup.getService(10309).getTable(10);
            dao = PriceRelationshipsDAO.getInstance();
        }

        // Without a from-revision in the request there is no source revision to copy relationships
        // from.
        CMObjectID fromRev = request.getFromRevision();
        if (fromRev == null)
            return;

        Iterator iter = relationshipsTable.getIterator();
        boolean copyNewRow = false;
        while (iter.hasNext())
        {
            BaseRelationshipsRow rowRel = (BaseRelationshipsRow) iter.next();

            // Determine if we will copy the relatioship row.
            // Relationships against another top level specification or
            // manufacturer are only copied for top level items (siteID == 0).
            try
            {                
                // The row's revision is loaded as a class-6000 key; if that object is class 6000
                // or 1450 and the affected row is site-specific, the relation is skipped. A
                // failure to load it is swallowed, so the row still reaches the revision checks
                // below.
                IBaseCache icache = ObjectAgent.getObjectCache(hContext, new CMObjectKey(6000, rowRel
                    .getRevision()));
                

                if ((6000 == icache.getCMObjectID().getObjClass() || 1450 == icache.getCMObjectID().getObjClass()) && row.getSiteID() != 0)
                    continue;
            }
            catch (Exception e)
            {
                // suppress exception and take care logical invalid cases
                // Note: if we can not get object cache, continue to check business logic
            }

            int revID = rowRel.getParentRevision();
            // A parent revision of -9988 is replaced by the item's latest change ID, through
            // ItemDAO for base class 901 or PriceDAO for class 10321; if no latest change is
            // found, the value stays -9988.
            if (revID == -9988
                && AgAdminData.getBaseClassID(itemID.getObjClass()) == 901)
            {
                ItemDAO dao2 = ItemDAO.getInstance();
                java.util.List objId = new ArrayList();
                objId.add(itemID);
                Map itemLatestCahnges = dao2.getLatestChanges(hContext, objId);
                CMObjectID latestChangeID = (CMObjectID) itemLatestCahnges.get(itemID);
                if (latestChangeID != null)
                    revID = latestChangeID.getObjectID();
            }
            if (revID == -9988
                && itemID.getObjClass() == 10321)
            {
                List objIds = Arrays.asList(new CMObjectID[] { itemID });
                Map itemLatestCahnges = PriceDAO.getInstance().getLatestChanges(hContext, objIds);
                CMObjectID latestChangeID = (CMObjectID) itemLatestCahnges.get(itemID);
                if (latestChangeID != null)
                    revID = latestChangeID.getObjectID();
            }

            // A row is copied only when its revision equals the from-revision, or when the
            // from-revision is this change and the row's revision is 0. For example, with fromRev
            // 120 and change 120, revIDs 120 and 0 are copied; with fromRev 80, only 80 is. A
            // value of -1 is always skipped.
            if (revID == -1
                || !(revID == fromRev.getObjectID() || (fromRev.getObjectID() == changeID.getObjectID() && revID == 0)))
                continue;

            // The new relationship row is appended first, and insertSaveRow below fills it from
            // the request built here.
            BaseRelationshipsRow rowNewRel = (BaseRelationshipsRow) serviceRel.appendNewRow(hContext, itemID, request);


            // build a new request object for every copied relationship row
            RequestRO requestRO = new RequestRO(25, new CMWarning());
            // The request's table ID has to match the table chosen above: 25 by default, or 10 for
            // base class 10309.
            if (AgAdminData.getBaseClassID(itemID.getObjClass()) == 10309)
                requestRO = new RequestRO(10, new CMWarning());

            requestRO.setRelation(rowRel.getRelType());
            requestRO.setSubscription(rowRel.getSubscriptionID());
            requestRO.setCtrObjID(rowRel.getCtrObjID());
            requestRO.setCtrObjType(rowRel.getCtrObjType());
            requestRO.setEffObjID(rowRel.getEffObjID());
            requestRO.setEffObjType(rowRel.getEffObjType());
            requestRO.setCriteriaMet(rowRel.getCriteriaMet() ? 1
                : 0);
            requestRO.setCtrObjVerNum(rowRel.getCtrObjVerNum());
            requestRO.setEffObjVerNum(rowRel.getEffObjVerNum());

            // This code is used to check the REL TYPE of relshipinfo and relshipref first.
            // Then according to business rule to decide the copy relationship and checking privilege
            // or not.
            ArrayList objBaseClassesListForRelAffects = new ArrayList();
            ArrayList objBaseClassesListForRelAffectedBy = new ArrayList();
            ArrayList objBaseClassesListForRelReference1 = new ArrayList();
            ArrayList objBaseClassesListForRelReference2 = new ArrayList();

            int ctrID2 = rowRel.getCtrObjID();
            int ctrType2 = rowRel.getCtrObjType();
            int effID2 = rowRel.getEffObjID();
            int effType2 = rowRel.getEffObjType();

            // When the item is the effective end, the ends are swapped so that the base-class
            // lookups see the item on the controlling side; if the item is neither end, no swap
            // happens.
            if (itemID.getObjectID() == effID2)
            {
                // swap ctr/eff
                ctrID2 = rowRel.getEffObjID();
                ctrType2 = rowRel.getEffObjType();
                effID2 = rowRel.getCtrObjID();
                effType2 = rowRel.getCtrObjType();
            }
            // getBaseClassesList fills the four lists. It is called with mode 2 only if the DAO
            // has an affects rule, with mode 1 only if it has an affected-by rule, and always with
            // mode 3.
            if (dao.existAffectsRule())
                dao.getBaseClassesList(2,
                    ctrID2, ctrType2, effID2, effType2, objBaseClassesListForRelAffects,
                    objBaseClassesListForRelAffectedBy, objBaseClassesListForRelReference1,
                    objBaseClassesListForRelReference2);
            if (dao.existAffectedByRule())
                dao.getBaseClassesList(
                    1, ctrID2, ctrType2, effID2, effType2,
                    objBaseClassesListForRelAffects, objBaseClassesListForRelAffectedBy,
                    objBaseClassesListForRelReference1, objBaseClassesListForRelReference2);
            
            dao.getBaseClassesList(3, ctrID2,
                ctrType2, effID2, effType2, objBaseClassesListForRelAffects,
                objBaseClassesListForRelAffectedBy, objBaseClassesListForRelReference1,
                objBaseClassesListForRelReference2);
            
            // If the affected-by list or the second reference list has entries, the copy keeps the
            // original revision (object 0 with that revision) and records this change as the
            // related revision; otherwise the copy belongs to this change and the old revision
            // becomes the related one.
            if (((objBaseClassesListForRelAffectedBy != null) && (objBaseClassesListForRelAffectedBy.size() > 0))
                || ((objBaseClassesListForRelReference2 != null) && (objBaseClassesListForRelReference2.size() > 0)))
            {
                requestRO.setRevision(new CMObjectID(0, rowRel.getRevision()));
                requestRO.setRelatedObjRev(changeID.getObjectID());
            }
            else
            {
                requestRO.setRevision(changeID);
                requestRO.setRelatedObjRev(rowRel.getRevision());
            }
            
            copyNewRow = true;
            serviceRel.insertSaveRow(hContext, itemID, rowNewRel, requestRO, tInfo);
            
            // invalidate the relationship tables of both ends of the copied relation
            CMObjectID ctrObj = new CMObjectID(rowRel.getCtrObjType(), rowRel.getCtrObjID());
            CMObjectID effObj = new CMObjectID(rowRel.getEffObjType(), rowRel.getEffObjID());
            IBaseService tempService = ServiceLookup.getService(ctrObj);
            ObjectAgent.invalidateTable(ctrObj, tempService.getRelationshipsTableID());
            tempService = ServiceLookup.getService(effObj);
            ObjectAgent.invalidateTable(effObj, tempService.getRelationshipsTableID());
        }
        // After at least one row has been copied, the item's relationships table is flagged once
        // for this change.
        if (copyNewRow)
        {
            IBaseService relService = ServiceLookup.getService(itemID);
            ((BaseServiceRelationships) relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsFlag(
                hContext, itemID.getObjClass(), itemID.getObjectID(), changeID.getObjectID(), true);            
        }
    }



    /**
     * 
     * @param hContext
     * @param changeID
     * @param itemID
     * @param row
     * @param newChange
     * @param newChangeID
     * @param warning1
     * @param username
     * @param pwd
     * @param fshosts
     * @param tInfo
     * @param skipPrivlegeCheck
     *            skip the privlege check when deep cloning attachments
     * @throws CMAppException
     */
    protected void copyAIAttachments(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, BaseRow row,
        boolean newChange, int newChangeID, CMWarning warning1, String username, String pwd, String fshosts,
        TransactionInfo tInfo, boolean skipPrivlegeCheck) throws CMAppException
    {
        /**
         * should never copy attachemnts in strict mode.
         */
        CMWarning warning = new CMWarning(warning1);
        // A set warning 563 means the caller chose not to copy attachments, which is the option
        // checkCopyAttachmentWarning offers, so the method returns at once.
        if (warning.isSet(563))
            return;

        // Rule 145 decides whether attachments are copied and rule 950 decides how thumbnails are
        // saved; both are read once per call.
        int smartRule = AgAdminData.getBusinessRule(hContext, 145);
        int designSmartRule = AgAdminData.getBusinessRule(hContext, 950);

        IBaseRevService revSvc = (IBaseRevService) ServiceLookup.getService(itemID);
        CMObjectID latestChange = revSvc.getLatestChange(hContext, itemID, false);
        boolean hasAttachments = revSvc.hasAttachments(hContext, itemID, latestChange);

        // With rule value 3 and no attachments, warnings 507 and 1081 are set here. For rule 145
        // this moves the flow into the copy branch below, where the thumbnail step is then skipped
        // because there are no attachments.
        if (smartRule == 3 && !hasAttachments)
            warning.setWarning(507);
        if (designSmartRule == 3 && !hasAttachments)
            warning.setWarning(1081);

        /**
         * Attachments are not copied
         */
        if (smartRule != 1 && smartRule != 4
            && ((smartRule != 3 && smartRule != 5) || !warning.isSet(507)))
        {
            // Even when nothing is copied, the affected item's attachment link is updated through
            // the DAO.
            updateAIAttachment(hContext, changeID, itemID, newChange, newChangeID, latestChange);
            
           if (hasAttachments)
         {
             // A thumbnail of class 2000008297 is saved when rule 950 is 1, or when it is 3 and
             // warning 1081 is set.
             if (designSmartRule == 1
                 || (designSmartRule == 3 && warning.isSet(1081)))
             {
                 ThumbnailDAO.getInstance().saveAsThumbnailForObj(itemID, latestChange, itemID,
                     changeID, 2000008297);
             }
         }
        }
        /**
         * Copy setting
         */
        else
        {
            // The part's current revision becomes this change before any cloning; postInsert
            // restores the earlier value after this method returns.
            hContext.setRevForPart(changeID);
            BaseServiceAttachment sTable = null;
            // Only rules 4 and 5 deep-clone. URL rows and class-2000008297 rows are skipped. When
            // the latest change ID is 0, rows with revision 0 are cloned; otherwise only rows
            // whose revision equals the latest change are cloned.
            if (smartRule == 4 || smartRule == 5)
            {
                sTable = (BaseServiceAttachment) revSvc.getFileTable();
                IBaseServerTable folderFilesTable = sTable.loadCachedTable(hContext, itemID);
                Iterator iter = folderFilesTable.getIterator();
                while (iter.hasNext())
                {
                    BaseAttachmentRow attRow = (BaseAttachmentRow) iter.next();
                    // Determine if we have a File or URL
                    if ((attRow.isURL()) || (attRow.getObjClass() == 2000008297))
                        continue;

                    // For revisioned part, match latest attachments; otherwise just clone the
                    // attachment.
                    if (latestChange.getObjectID() == 0)
                    {
                        if (attRow.getRevID() == 0)
                        {
                            sTable.deepCloneAttachment(hContext, itemID, attRow, tInfo, skipPrivlegeCheck);
                        }
                    }
                    else if (attRow.getRevID() == latestChange.getObjectID())
                    {
                        sTable.deepCloneAttachment(hContext, itemID, attRow, tInfo, skipPrivlegeCheck);
                    }
                }
            }

            updateAIAttachment(hContext, changeID, itemID, newChange, newChangeID, latestChange);
            // For rule 1, or rule 3 with 507 set, and only when attachments exist, the thumbnail
            // is saved with class 6159 if rule 950 is 2 and with class 0 otherwise; rules 4 and 5
            // set up thumbnails through ThumbnailBODAO instead.
            if (hasAttachments && (smartRule == 1
                    || (smartRule == 3 && warning.isSet(507))))
            {
                int classId = 0;
                if (designSmartRule == 2)
                {
                    classId = 6159;
                }
                ThumbnailDAO.getInstance().saveAsThumbnailForObj(itemID, latestChange, itemID,
                    changeID, classId);
            }
            else if (smartRule == 4
                || smartRule == 5)
            {
                ThumbnailBODAO.getBOInstance().setupThumbnail(itemID);
            }
            sTable = (BaseServiceAttachment) revSvc.getFileTable();
            IBaseServerTable folderFilesTable = sTable.loadCachedTable(hContext, itemID);
            // For item classes 9000 and 10000 whose file table is a BaseCacheVOTable, table 0x5 of
            // the item is invalidated.
            if ((itemID.getObjClass() == 9000 || itemID.getObjClass() == 10000)
                && folderFilesTable instanceof BaseCacheVOTable)
                ObjectAgent.invalidateTable(itemID, 0x5);
        }
    }

    protected void checkCopyAttachmentWarning(IClientContext hContext, CMObjectID affectedItem, RequestRow request)
        throws CMAppException
    {

        // Reads the request's own mask, so a retry that carries 507 (copy) or 563 (don't copy)
        // gets past this prompt.
        CMWarning warning = request.getWarningMask();

        if (warning.isSet(563))
            return;

        int smartRule = AgAdminData.getBusinessRule(hContext, 145);

        IBaseRevService revSvc = (IBaseRevService) ServiceLookup.getService(affectedItem);
        CMObjectID latestChange = revSvc.getLatestChange(hContext, affectedItem, false);

        boolean hasAttachments = revSvc.hasAttachments(hContext, affectedItem, latestChange);

        // Prompts only when the item has attachments, rule 145 is 3 or 5, and neither 507 nor 563
        // is set. Rule 3 uses the copy message and rule 5 the deep-copy message, both with the
        // item's subclass name and number, and the options offered are 507, 563 and 1060.
        if (hasAttachments && !warning.isSet(507)
                && (smartRule == 3 || smartRule == 5))
        {
            ResourceKey resKey = (smartRule == 3) ? PCMessagesI18N.APDM_COPYFILESTOREV_WARNING : PCMessagesI18N.APDM_DEEPCOPYFILESTOREV_WARNING;

            CMAppException e = new CMAppException(507, resKey, AgAdminData
                .getSubClassString(hContext, affectedItem.getSubClass()), revSvc.getNumber(
                hContext, affectedItem));
            e.setOptions(new IDName[] {
                new IDName(507, hContext
                    .getMessageText("IDS_COPY_ATTACHMENTS")),
                new IDName(563, hContext
                    .getMessageText("IDS_NOT_COPY_ATTACHMENTS")),
                new IDName(1060, hContext.getMessageText("IDS_CANCEL")) });
            throw e;

        }

    }

    protected CMObjectID getItemID(IClientContext context, BaseRow row) throws CMAppException
    {
        // Resolves the item through the service for the row's object class; unlike
        // getItemObject(hContext, row), zero IDs are not filtered and lookup exceptions propagate.
        IBaseService revSvc = ServiceLookup.getService(row.getObjClass());

        return revSvc.findObjectByID(context, row.getObjKey(), true);
    }

    /** 
     * @param hContext
     * @param changeID
     * @param AIitemID
     * @param newChange
     *            whether or not use a new changeID
     * @param newChangeID
     * @param latestChange
     * @throws CMAppException
     */
    protected void updateAIAttachment(IClientContext hContext, CMObjectID changeID, CMObjectID AIitemID, boolean newChange,
        int newChangeID, CMObjectID latestChange) throws CMAppException
    {
        // The change object is refreshed only when the DAO reports that it changed the attachment
        // link.
        if (((BaseChangeAIDAO) getTableDAO()).updateAIAttachment(hContext, changeID, AIitemID, newChange,
            newChangeID, latestChange))
            refreshObject(hContext, changeID);
    }


    /**
     * getItemObject
     * 
     * @param hContext
     * @param changeID
     * @param nRowID
     * @return CMObjectID
     */
    protected CMObjectID getItemObject(IClientContext hContext, CMObjectID changeID, int nRowID) throws CMAppException
    {
        // Returns null when the change has no row with this ID, and resolves through getRevService
        // rather than the service for the row's class that the two-argument overload uses.
        BaseRow row = getRow(hContext, changeID, nRowID);
        if (null == row)
            return null;
        IBaseRevService revSvc = getRevService();

        return revSvc.findObjectByID(hContext, row.getObjKey(), true);
    }

    protected void validateLoseRedlines(BaseRow row, CMWarning warningMask) throws CMAppException
    {
        // Warning 478 waives the check; otherwise the row having any of flags 3, 4 or 18 set
        // raises 478.
        if (warningMask.isSet(478))
            return;
        if (row.isSet(3)
            || row.isSet(4)
            || row.isSet(18))
            throw new CMAppException(478, PCMessagesI18N.APDM_LOSEREDLINES_NEW);
    }

    /**
     * @param warningMask
     */
    protected void validateLoseAttachments(IClientContext hContext, CMObjectID changeID, CMObjectID itemID,
        CMWarning warningMask) throws CMAppException
    {
        // Only change classes 6000 and 10516 are checked, and warning 383 waives the check.
        final int changeClass = changeID.getObjClass();
        if (changeClass != 6000 && changeClass != 10516)
            return;
        if (!warningMask.isSet(383))
        {
            IBaseRevService revSvc = getRevService();
            if (revSvc.hasAttachments(hContext, itemID, changeID))
            {

                // The exception message uses the class name of the object resolved with the false
                // flag, together with the item's number from the revision service.
                CMObjectID pParent = revSvc.findObjectByID(hContext,
                    itemID.getKey(), false);

                CMAppException e = new CMAppException(383,
                    PCMessagesI18N.APDM_DELETE_LOSEATTACHMENTS, AgAdminData.getClassName(hContext,
                        pParent.getSubClass()), revSvc.getNumber(hContext,itemID));
                e.setOptions(hContext);
                throw e;
            }
        }

    }

    protected void validateDeleteWorkflow(IClientContext hContext, CMObjectID changeID) throws CMAppException
    {
        // The status always comes from service 931, whatever the change's class.
        IBaseServiceRoute changeSvc = (IBaseServiceRoute) ServiceLookup.getService(931);
        int nCurStatusID = changeSvc.getCurStatusID(hContext, changeID);
        if (nCurStatusID > 0)
        {
            ADChangeStatus pState = (ADChangeStatus) ADictionary.getInstance().getNodeByID(nCurStatusID);
            // Unlike appendNewRow, an unknown status ID here raises a debug exception rather than
            // an internal-error CMAppException.
            if (null == pState)
                throw new CMDebugException("invalid status id: " + nCurStatusID);
            int nCurStateType = pState.getStateType();
            // State types 3 and 4 block deletion with 434, and type 5 with 360; any other type
            // allows it.
            switch (nCurStateType)
            {
                case 3:
                case 4:
                    throw new CMAppException(434, PCMessagesI18N.APDM_RELEASECHANGE);
                case 5:
                    throw new CMAppException(360, PCMessagesI18N.AGILE_IS_READONLY);
            }
        }

    }

    /**
     * 
     * @return IBaseRevService
     */
    public abstract IBaseRevService getRevService();

    public boolean deleteRLFiles(IClientContext hContext, CMObjectID changeID, CMObjectID itemID) throws CMAppException
    {
        // The default reports success, so deleteSaveRow throws 353 only when a subclass overrides
        // this and returns false.
        return true;
    }
    
    public int getOldRevNumberAttrID()
    {
        return 1055;
    }
    
    public boolean verifyCheckoutFiles(IClientContext hContext, CMObjectID changeID, CMWarning warning)
    throws CMAppException
    {
        // Warning 424 waives the whole check, and the method then returns true without reading the
        // table.
        if (warning.isSet(424))
            return true;
        
        IBaseRevService revSvc = getRevService();
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        
        Iterator iter =  table.getIterator();
        while (iter.hasNext())
        {
            BaseAIRow pRow = (BaseAIRow)iter.next();
            // Every row with a resolvable, undeleted item is checked; the first failure returns
            // false, and otherwise the result is true.
            if (pRow.getObjID() == 0 || pRow.getObjClass() == 0)
                continue;
            
            CMObjectID itemID = getItemObject(hContext, pRow);
            if (itemID == null || itemID.isDeleted())
                continue;
            
            if (!revSvc.verifyCheckoutFiles(hContext, itemID, changeID))
                return false;
        }
        return true;
    }

    /**
     * Walks the rows the same way as the overload above, but on the first failing item it can also
     * fill the audit link before returning false.
     */
    public boolean verifyCheckoutFiles(IClientContext hContext, CMObjectID changeID,
            VOAuditLink voAuditLink, CMWarning warning)
    throws CMAppException
    {
        if (warning.isSet(424))
            return true;
        
        IBaseRevService revSvc = getRevService();
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        
        Iterator iter =  table.getIterator();
        while (iter.hasNext())
        {
            BaseAIRow pRow = (BaseAIRow)iter.next();
            if (pRow.getObjID() == 0 || pRow.getObjClass() == 0)
                continue;
            
            CMObjectID itemID = getItemObject(hContext, pRow);
            if (itemID == null || itemID.isDeleted())
                continue;
            
            boolean verifyCheckoutFiles = revSvc.verifyCheckoutFiles(hContext, itemID, changeID);
            if (!verifyCheckoutFiles)
            {
                // && binds tighter than ||, so the link is filled when the user has privilege 18,
                // or has both 9 and 16; false is returned either way, leaving the link unfilled
                // when neither holds.
                if (hContext.hasPrivilege(18, itemID)
                ||  hContext.hasPrivilege(9, itemID)
                && hContext.hasPrivilege(16, itemID))
                {
                    voAuditLink.setClassID(itemID.getObjClass());
                    voAuditLink.setObjectID(itemID.getObjectID());
                    voAuditLink.setTabID(13);
                    voAuditLink.setType(2);
                }
                return false;
            }
        }
        return true;
    }
    
    public CMObjectID getItemObject(IClientContext hContext, BaseRow row)
    {
        // Returns null for a null row or a zero ID or class, and a CMAppException from the lookup
        // is swallowed into null, so callers treat a failed lookup as a missing item.
        if (row == null)
        {
            return null;
        }
        int objClass = row.getObjClass();
        int objID = row.getObjID();
        if (objID == 0 || objClass == 0)
        {
            return null;
        }
        IBaseService revSvc = ServiceLookup.getService(objClass);
        CMObjectID itemID = null;
        try 
        {
            itemID = revSvc.findObjectByID(hContext, new CMObjectKey(objClass, objID), true);
        }
        catch(CMAppException e)
        {}
        return itemID;    
    }

    public boolean checkEffectiveDateOrderRuleForAudit(IClientContext hContext, CMObjectID changeID, StringBuffer strValue, ArrayList itemList, CMWarning warning) throws CMAppException 
    {
        // Every failing row sets the result to false, but each item number is appended and its key
        // added to itemList only once; for example, failing rows A, B, A under rule 2 give "A,B"
        // and two keys.
        boolean bResult = true;
        boolean bfirst = true;
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter =  table.getIterator();
        ArrayList checkedAINumber = new ArrayList();
        while (iter.hasNext())
        {
            BaseAIRow pRow = (BaseAIRow)iter.next();
            CMObjectID itemID = getItemObject(hContext, pRow);
            if (itemID == null)
            {
               continue;
            }
              
            if ( !checkEffectiveDateOrderRule(hContext, changeID, pRow, warning,true,null))
            {
                int rule = AgAdminData.getBusinessRule(hContext, 130);
                // Rule 130 value 2 always reports a failure, and value 3 reports it unless warning
                // 333 is set for that item's key.
                if (rule == 2 
                        || 
                        (rule == 3 && !warning.isSet(333, itemID.getKey()))
                        ) 
                {
                    boolean canReadNumber = true;// read privilege is not checked here
                    String affectItemNum = pRow.getValueByAtt(this.getItemNumberAttrID());
                    if (!checkedAINumber.contains(affectItemNum)) {
                        checkedAINumber.add(affectItemNum);
                        String noPrivText = hContext.getMessageText("IDS_NOPRIV");
                        itemList.add(itemID.getKey());
                        if (!bfirst) {
                            strValue.append(",").append(canReadNumber ? affectItemNum : noPrivText);
                        } else {
                            strValue.append(canReadNumber ? affectItemNum : noPrivText);
                            bfirst = false;
                        }
                    }
                    bResult = false;
                }               
            }
        } 
        return bResult;
    }
    
    public void checkEffectiveDateOrderRuleForAudit(IClientContext hContext, CMObjectID changeID, VOSvrAudit valueVOSvrAudit, CMWarning warning) throws CMAppException
    {
        IBaseServerTable table = loadCachedTable(hContext, changeID);
        Iterator iter =  table.getIterator();
        ArrayList checkedAINumber = new ArrayList();
        while (iter.hasNext())
        {
            // One audit link is built per row and points at tab 2 of the change, with attribute
            // 10177 for ChangeServiceAP and 1079 for other subclasses.
            VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setClassID(changeID.getObjClass());
            voAuditLink.setObjectID(changeID.getObjectID());
            voAuditLink.setTabID(2);
            voAuditLink.setType(2);
            if (this instanceof ChangeServiceAP)
            {
                voAuditLink.setAttIDs(String.valueOf(10177));
            } else {
                voAuditLink.setAttIDs(String.valueOf(1079));
            }
            StringBuffer strValue = new StringBuffer();
            BaseAIRow pRow = (BaseAIRow)iter.next();
            CMObjectID itemID = getItemObject(hContext, pRow);
            if (itemID == null)
            {
               continue;
            }
              
            if ( !checkEffectiveDateOrderRule(hContext, changeID, pRow, warning,true,null)) {
                int rule = AgAdminData.getBusinessRule(hContext, 130);
                if (rule == 2 
                        || 
                    (rule == 3 && !warning.isSet(333, itemID.getKey()))) 
                {
                    // The item number is shown only with privilege 23; otherwise the IDS_NOPRIV
                    // text takes its place.
                    boolean canReadNumber = hContext.hasPrivilege(23, itemID);
                    String affectItemNum = pRow.getValueByAtt(this.getItemNumberAttrID());
                    if (!checkedAINumber.contains(affectItemNum))
                    {
                        checkedAINumber.add(affectItemNum);
                        String noPrivText = hContext.getMessageText("IDS_NOPRIV");
                        ArrayList itemList = new ArrayList();
                        itemList.add(itemID.getKey());
                        strValue.append(canReadNumber ? affectItemNum : noPrivText);
                        voAuditLink.setRowIDs(String.valueOf(pRow.getID()));
                        StringBuffer affecRes = new StringBuffer();
                        // Rule 2 records an error result with its link, and rule 3 records a
                        // warning tied to exception ID 333 and the item's key so it can be waived
                        // per item; a number that repeats is reported only once.
                        if (rule == 2)
                        {
                            affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECORDER")).append(" ").append(strValue);
                            voAuditLink.setLinkString(affecRes.toString());
                            
                            valueVOSvrAudit.getAuditResultList().add(affecRes.toString());
                            valueVOSvrAudit.addErrorLinkResultList(voAuditLink);
                        }
                        else if (rule == 3)
                        {
                            affecRes.append(hContext.getMessageText("IDS_AUDIT_EFFECORDER")).append(" ").append(strValue);
                            voAuditLink.setLinkString(affecRes.toString());
                            
                            valueVOSvrAudit.addWarnResult(affecRes.toString());
                            valueVOSvrAudit.addWarinResultListWithExceptionID(new VOWarningResult(333,affecRes.toString(),itemList));
                            valueVOSvrAudit.addWarnLinkResultList(voAuditLink);                            
                        }
                    }               
                }  
            }
        } 
    }

    /**
     * @param warning
     * @param rev
     * @throws CMAppException
     */
    protected boolean checkEffectiveDateOrderRule(IClientContext hContext, CMObjectID changeID, BaseRow pRow,
        CMWarning warning, boolean bAudit, String rev) throws CMAppException 
    {
        // Change classes 1450, 7000, 11000 and 8000 are exempt from the order check.
        if (changeID.getObjClass() == 1450 || changeID.getObjClass() == 7000
            || changeID.getObjClass() == 11000 || changeID.getObjClass() == 8000)
        {
            return true;
        }
        IBaseRevService revSvc = getRevService();
        CMObjectID itemID = getItemObject(hContext, pRow);
        if (itemID == null)
        {
            /**
             * This is considered as logic error
             */
            throw new CMAppException(309, PCMessagesI18N.APDM_NULLITEMNUMBER);
        }
        // Rule 130 value 1 turns the check off, and a row without an effective date or an item
        // without a previous effective date also passes.
        int rule = AgAdminData.getBusinessRule(hContext, 130);
        
        if (rule == 1)
        {
            return true;
        }

        Date dateEffective = BaseUtil.getDateValueByAtt(pRow,this.getEffectiveDateAttrID());
        if (dateEffective == null) //the current AI's effective date is null
        {  
            return true;
        }

        Date datePrevious = revSvc.getLatestEffectiveDate(hContext, itemID, changeID, pRow.getSiteID(), rev);
        if (datePrevious == null)
        {
            return true;
        }

        // Passes when the previous date is the same as or earlier than this row's date; for
        // example, a previous date on day 10 and this row on day 1 fails, while both on day 1
        // passes.
        if (!datePrevious.after(dateEffective))
        {
            return true;
        }
        else
        {
            // In audit mode a failure returns false without an exception, so the audit callers can
            // collect it.
            if (bAudit)
            {
                return false;
            }
            
            // Raises 326 with the error message when rule is 2, and 333 with the warning message
            // for other rule values; when 333 is already set, the method returns true even under
            // rule 2.
            if (!warning.isSet(333))
            {
                String itemNum = pRow.getValueByAtt(this.getItemNumberAttrID());
                CMAppException e = new CMAppException(
                        rule == 2 ? 326 : 333,
                        rule == 2 ? PCMessagesI18N.APDM_EFFECTIVEDATEORDER_ERROR : PCMessagesI18N.APDM_EFFECTIVEDATEORDER_WARNING,
                        itemNum);

                e.setOptions(hContext);
                throw e;
            }
        }
        return true;
    }

    /**
     * 
     * @param hContext
     * @param changeID
     * @param row
     * @param request
     * @param tInfo
     * @throws CMAppException
     */
    protected void postInsert(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request,
        TransactionInfo tInfo) throws CMAppException
    {
        int classID = changeID.getObjClass();
        CMObjectID siteID = request.getSiteID();
        int siteId = (siteID == null) ? 0 : siteID.getObjectID();
        // The part's current revision is saved and set to this change around the copies, and it is
        // restored afterwards.
        CMObjectID keepRev = hContext.getRevForPart(); //save the curr rev for part.
        hContext.setRevForPart(changeID);
        // Copying runs only for change classes 6000 and 10516 on the site-0 row, and the privilege
        // checks are skipped for it.
        if ((classID == 6000 || classID == 10516) && siteId == 0)
        {
            CMObjectID itemID = getItemID(hContext, row);
            copyAIAttachments(hContext, changeID, itemID, row, false, -1, request.getWarningMask(), request
                .getUsername(), request.getPwd(), request.getFShosts(), tInfo, true);
            // A failure while copying relationships is swallowed so the insert still completes,
            // while a failure while copying attachments propagates.
            try
            {
                copyAIRelationships(hContext, changeID, itemID, row, request, tInfo, true);
            }
            catch (Exception e)
            {
                // suppress exception and take care logical invalid cases
            }
        }
        hContext.setRevForPart(keepRev);//reset the rev for part.
    }

    /**
     * 
     * @param hContext
     * @param changeID
     * @param row
     * @param request
     * @throws CMAppException
     */
    protected void validateDelete(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request) throws CMAppException
    {
        // validate workflow
        validateDeleteWorkflow(hContext, changeID);

        // validate attachment
        int rowID = row.getID();
        // A row ID of 0 skips the attachment and redline checks but not the workflow check, which
        // has already run; the 383 attachment prompt comes before the 478 redline prompt.
        if (0 == rowID)
            return;
        CMObjectID itemID = getItemObject(hContext, changeID, rowID);
        CMWarning warningMask = request.getWarningMask();
        
        validateLoseAttachments(hContext, changeID, itemID, warningMask);
        
        validateLoseRedlines(row, warningMask);
    }

    /**
     * The default performs no duplicate check and adds nothing to the audit.
     */
    public void verifyDuplicateForRelease(IClientContext hContext, CMObjectID id, CMWarning warning, VOSvrAudit voa) throws CMAppException
    {
    }
    
    public abstract int getEffectiveDateAttrID();
    
    public abstract int getRevNumberAttrID();

    public abstract int getItemNumberAttrID();
    
    /**
     * Ignores the context and the object and always returns the item-number attribute.
     */
    @Override
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
    {
        return getItemNumberAttrID();
    }
    
    public abstract void auditRedlinedAMLsAlreadyUsed(IClientContext hContext, CMObjectID id, CMWarning warning, VOSvrAudit voa) throws CMAppException;
}
