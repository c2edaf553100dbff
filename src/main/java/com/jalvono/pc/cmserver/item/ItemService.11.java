package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseASLRow;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseModelBomInstancesRow;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.BaseServiceRev;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Item-specific revision service. It adds site checks for BOM, manufacturer and supplier rows, and
 * incorporation handling that writes through the item DAO.
 */
public class ItemService extends BaseRevService implements IItemService {
    private ItemServiceRow m_itemRow = new ItemServiceRow();
    private ItemServiceBom m_itemBom = new ItemServiceBom();
    private ItemServiceMfr m_itemMfr;
    private ItemServiceASL m_itemASL;

    @Override
    public boolean isSiteBomAmlExist(IClientContext hContext, CMObjectID objID, CMObjectID siteID, boolean bBom)
            throws CMAppException {
        // bBom picks the BOM redline table; false picks the manufacturer table. The scan goes
        // through the cached rows and stops at the first row whose site matches.
        RedlineServiceTable redTable = bBom ? m_itemBom : m_itemMfr;
        IBaseServerTable redCacheTable = redTable.loadCachedTable(hContext, objID);
        Iterator iter = redCacheTable.getIterator();
        int site = siteID.getObjectID();
        while (iter.hasNext()) {
            BaseRedlineRow row = (BaseRedlineRow) iter.next();
            if (row.getSiteID() == site) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isSiteASLExist(IClientContext hContext, CMObjectID objID, CMObjectID siteID) throws CMAppException {
        IBaseServerTable supplierTable = m_itemASL.loadCachedTable(hContext, objID);
        Iterator iter = supplierTable.getIterator();
        int site = siteID.getObjectID();
        while (iter.hasNext()) {
            BaseASLRow row = (BaseASLRow) iter.next();
            if (row.getSiteID() == site) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean isBlankRowAttrExist(int[] attIDs) {
        IntArray attIDArray = new IntArray(attIDs);
        if (attIDArray.find(1011))
            return true;
        return false;
    }

    @Override
    public boolean useDAO() {
        return true;
    }

    @Override
    protected IBaseRow doUpdateRow(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow)
            throws CMAppException {
        int tableID = request.getTableID();
        switch (tableID) {
        case 3:
        // Tables 3, 6 and 10 get the redline work row attached. Only 3 and 6 also get the user's
        // site visibility check.
        case 6:
        case 10:
            ((RequestRowActive) request).setWorkRow((BaseRedlineRow) workRow);
            if (tableID == 3 || tableID == 6)
                checkCanSeeItemByUser(hContext, request, 1011, objID);
            break;
        default:
            // For any other table, an external composition skips the modify-privilege check.
            if (isExternalComposition(hContext, objID, request)) {
                request.setSkipModifyPrivCheck(true);
            }
            break;
        }

        // The request's revision is set as the part revision only while the base update runs. The
        // caller's value is put back afterwards, so later calls see it again.
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(request.getRevision());
        IBaseRow row = super.doUpdateRow(hContext, objID, request, workRow);
        hContext.setRevForPart(keepRev);

        // This runs after the update. An edit that links another object of class 10000 or 9000
        // that the user cannot see by site fails with 518, which names that object's number.
        CMObjectID child = workRow.getRelatedCMObjID();
        if (child != null && !child.equals(objID) && (child.getObjClass() == 10000 || child.getObjClass() == 9000)
                && !canSeeItemByUser(hContext, child))
            throw new CMAppException(518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, getNumber(hContext, child));

        return row;
    }

    @Override
    protected void preprocessUpdate(IClientContext context, CMObjectID objectID, RequestRow requests[],
            BaseRow rows[]) throws CMAppException {
        for (int ii = 0; ii < requests.length; ii++) {
            int tableID = requests[ii].getTableID();
            switch (tableID) {
            case 3:
            case 6:
            case 10:
                ((RequestRowActive) requests[ii]).setWorkRow((BaseRedlineRow) rows[ii]);
                break;
            case 27:
                // On table 27, a model BOM instance row records this item as the model and the
                // request's row object as the instance.
                if (rows[ii] instanceof BaseModelBomInstancesRow) {
                    BaseModelBomInstancesRow instanceRow = (BaseModelBomInstancesRow) rows[ii];
                    instanceRow.setModelBomItemId(objectID.getObjectID());
                    CMObjectID childId = requests[ii].getRowObjectID();
                    instanceRow.setInstanceItemId(childId.getObjectID());
                }
                break;
            }
        }
        super.preprocessUpdate(context, objectID, requests, rows);
    }

    @Override
    public void setCoverPageValuesForRevAttrs(IClientContext hContext, CMObjectID id, BaseRow row,
            CMObjectID changeID, CMObjectID siteID) throws CMAppException {
        m_itemRow.setValuesForRevAttrs(hContext, id, row, changeID, siteID);
    }

    @Override
    public void checkBomChildSite(IClientContext hContext, CMObjectID id, int bomSite, CMObjectID childID,
            CMWarning warningMask) throws CMAppException {
        // A BOM site of 0 or -8 checks every site associated with the parent. Any other value
        // checks only that one site.
        int checkSites[] = (bomSite == 0 || bomSite == -8 ? getItemSitesAssoc(hContext, id) : new int[] { bomSite });
        checkItemSiteAssociation(hContext, childID, checkSites, warningMask, false);
    }

    @Override
    public void checkItemSiteAssociation(IClientContext hContext, CMObjectID itemID, int siteIds[],
            CMWarning warningMask, boolean bSCO) throws CMAppException {
        if (siteIds == null)
            return;
        // Outside an SCO, a set warning 642 skips the whole check. For an SCO, models and option
        // classes are refused before any mask is looked at.
        if (!bSCO && warningMask.isSet(642))
            return;
        if (bSCO && (ItemUtil.isModel(itemID.getSubClass()) || ItemUtil.isOptionClass(itemID.getSubClass()))) {
            CMAppException e = new CMAppException(0x1d4c1,
                    PCMessagesI18N.VMGT_INVALID_CLASS_ASSIGNMENT_TO_SITE,
                    AgAdminData.getClassName(hContext, itemID.getSubClass()));
            throw e;
        }
        IntArray missingSites = new IntArray();
        int i = 0;
        do {
            if (i >= siteIds.length)
                break;
            if (!isItemSiteAssociated(hContext, itemID, siteIds[i]))
                missingSites.add(siteIds[i]);
            i++;
        } while (true);
        int missingCnt = missingSites.size();
        // Returns quietly when the item is already associated with every requested site.
        if (missingCnt == 0)
            return;
        // When warning 517 is acknowledged, the gaps are filled: one table-13 row is appended per
        // missing site, carrying the site ID as text for attribute 11972. Nothing is thrown.
        if (warningMask.isSet(517)) {
            i = 0;
            do {
                if (i >= missingCnt)
                    break;
                int siteId = missingSites.get(i);
                RequestRow request = new RequestRow(13, warningMask, 0, new int[] { 11972 },
                        new String[] { Integer.toString(siteId) }, null, new CMObjectID(11760, siteId));
                appendUpdateRow(hContext, itemID, request);
                i++;
            } while (true);
            return;
        }
        String itemNumber = getNumber(hContext, itemID);
        StringArray missingSiteNames = new StringArray();
        IQueryService qSvc = IQueryService.INSTANCE;
        for (i = 0; i < missingCnt; i++) {
            missingSiteNames.add(qSvc.getSiteNameByID(hContext, missingSites.get(i)));
        }

        // Otherwise the missing site names are joined with ", ". For example, sites named A and B
        // give "A, B".
        throw new CMAppException(
                517,
                bSCO ? PCMessagesI18N.APDM_ITEMSITE_ASSOCIA_WARNING_SCO : PCMessagesI18N.APDM_ITEMSITE_ASSOCIA_WARNING,
                ADNode.getNodeByID(itemID.getSubClass()).getName(), itemNumber, missingSiteNames.toString(", "));
    }

    @Override
    public int setIncorpStatus(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean fIncorp,
            CMWarning warningMask) throws CMAppException {
        // Order matters. Incorporating an already incorporated revision returns before the
        // checkout check. Un-incorporating still requires checked-in files, even when nothing
        // would change.
        if (fIncorp && isIncorporated(hContext, id, changeID))
            return id.getVersion();
        if (!verifyCheckoutFiles(hContext, id, changeID))
            throw new CMAppException(475, PCMessagesI18N.APDM_ITEMCHECKOUT_INCORPFAIL);
        if (!fIncorp && !isIncorporated(hContext, id, changeID))
            return id.getVersion();
        if (id.isDeleted())
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        // Privilege 13 is needed to incorporate and 14 to un-incorporate.
        if (fIncorp && !hasPriv(hContext, id, 13, 0, 0, 0) || !fIncorp && !hasPriv(hContext, id, 14, 0, 0, 0))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        if (!canRevBeIncorporated(hContext, id, changeID))
            throw new CMAppException(466, PCMessagesI18N.APDM_NOTECO);
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        // The object is registered for refresh in this transaction before any row is written.
        tInfo.addRefreshLockedObject(id);
        // A released revision is updated through the revision table. Otherwise the pending table
        // is used.
        boolean released = releasedRevExists(hContext, id, changeID);
        if (released)
            setIncorpStatusRev(hContext, id, changeID, fIncorp, warningMask);
        else
            setIncorpStatusPend(hContext, id, changeID, fIncorp, warningMask);
        String revNumber = getRevString(hContext, id, changeID);
        // History code 9 records an incorporation and 10 an un-incorporation. This path returns 0,
        // while the early exits return the object's version.
        getHistoryTable().appendHistory(hContext, id, fIncorp ? 9 : 10, 0, null, null, revNumber, null, tInfo);
        return 0;
    }

    private int setIncorpStatusRev(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean fIncorp,
            CMWarning warningMask) throws CMAppException {
        BaseServiceRev rev = getRevTable();
        boolean findChange = false;
        int rowID = -1;
        new CMObjectID(11760, 0);
        IBaseRevService revSrv = (IBaseRevService) rev.getParentObj(id);
        IBaseService attachService = ServiceLookup.getService(6145);
        BaseAttachmentRow fRow = null;
        BaseRevRow row = null;
        ArrayList fRowObjIDs = new ArrayList();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        boolean hasLatest = false;
        Iterator iter = rev.loadCachedTable(hContext, id).getIterator();
        do {
            if (!iter.hasNext())
                break;
            row = (BaseRevRow) iter.next();
            // Only the row for this change with site 0 counts. If none matches, 430 is thrown
            // below before row is used.
            if (row.getObjID() == changeID.getObjectID() && row.getSiteID() == 0) {
                findChange = true;
                rowID = row.getID();
                break;
            }
        } while (true);
        if (fIncorp) {
            BaseServiceAttachment aTable = (BaseServiceAttachment) revSrv.getFileTable();
            // The !hasLatest guard ends this loop at the first match, so at most one attachment is
            // collected on this path.
            for (iter = aTable.loadCachedTable(hContext, id).getIterator(); iter.hasNext() && !hasLatest;) {
                fRow = (BaseAttachmentRow) iter.next();
                // An active attachment with version 9999 raises warning 428 unless the caller has
                // already acknowledged it.
                if (fRow.getVersionNum() == 9999 && aTable.rowActive(hContext, id, changeID, fRow)) {
                    hasLatest = true;
                    if (!warningMask.isSet(428))
                        throw new CMAppException(428, PCMessagesI18N.APDM_ITEMINCORPORATEDLATESTVSNWARNING);
                    fRowObjIDs.add(new CMObjectID(fRow.getObjKey()));
                }
            }

        }
        if (!findChange)
            throw new CMAppException(430, PCMessagesI18N.APDM_CANTFINDCHANGE);
        if (hasLatest) {
            BaseServiceAttachment fTable = (BaseServiceAttachment) revSrv.getFileTable();
            CMObjectID attachID = null;
            int latestVersionNum = 0;
            try {
                for (Iterator fIter = fRowObjIDs.iterator(); fIter.hasNext();) {
                    attachID = (CMObjectID) fIter.next();
                    latestVersionNum = com.jalvono.pc.cmserver.base.AttachmentUtil.getLatestVersionNum(hContext, attachID,
                            false);
                    // Each collected attachment is checked as if added at its latest version.
                    // attachID and latestVersionNum keep the values of the attachment that failed.
                    fTable.validateAddAttachment(hContext, id, attachID, changeID, latestVersionNum,
                            String.valueOf(0), 0, tInfo);
                }

            } catch (CMAppException ex) {
                // Error 696 is reported as 761, naming the item, the attachment, the version and
                // the all-files label. Every other error is rethrown unchanged.
                if (ex.getErrorID() == 696) {
                    String fileName = hContext.getMessageText("IDS_FILENAME_ALLFILE");
                    String bName = revSrv.getObjectName(hContext, id);
                    String attachName = attachService.getObjectName(hContext, attachID);
                    throw new CMAppException(761, PCMessagesI18N.APDM_INCORP_DUPLICATE_ATTACHMENT, bName, attachName,
                            Integer.toString(latestVersionNum), fileName);
                }
                throw ex;
            }
        }
        Date incorpDate = null;
        String incorpDateStr = "";
        String revNumber = revSrv.getRevNumber(hContext, id, changeID);
        // When un-incorporating, the date stays null and the string stays empty, so the DAO
        // receives an empty date.
        if (fIncorp) {
            incorpDate = new Date();
            incorpDateStr = AServerDate.format(incorpDate);
        }
        int incorpFlag = fIncorp ? 1 : 0;
        int iChangeID = changeID.getObjectID();
        String latestRevNumber = getLatestRevNumber(hContext, id, false);
        // A null latest revision is replaced with " " so that equals() has a non-null argument.
        // The revision counts as latest only on an exact match.
        if (latestRevNumber == null)
            latestRevNumber = " ";
        boolean isLatestReleaseRevNumber = revNumber.equals(latestRevNumber);
        CMObjectID latestChange = revSrv.getLatestChange(hContext, id, true);
        CMObjectID latestMCO = null;
        // An MCO is passed to the DAO only when the latest change overall has class 1450 and the
        // latest change without that flag is this change. In every other case 0 is passed.
        if (latestChange.getObjClass() == 1450) {
            CMObjectID latestECO = revSrv.getLatestChange(hContext, id, false);
            if (latestECO.getObjectID() == iChangeID)
                latestMCO = latestChange;
        }
        ItemDAO itemDAO = (ItemDAO) revSrv.getObjectDAO();
        itemDAO.setIncorpStatusSQL(hContext, id.getObjectID(), iChangeID, revNumber, incorpDateStr, incorpFlag,
                latestMCO == null ? 0 : latestMCO.getObjectID(), isLatestReleaseRevNumber);
        itemDAO.updateChangeAIIncorpDateBasedOnRev(hContext, id.getObjectID(), iChangeID, revNumber, incorpDateStr,
                incorpFlag, isLatestReleaseRevNumber);
        row.setIncorporated(fIncorp);
        VOCellDate dateValue = fIncorp ? new VOCellDate(incorpDate) : null;
        row.setValueByAtt(1009, dateValue);
        // The item row's attribute 1017 follows the incorporation date only when this change is
        // the item's latest change.
        if (latestChange.getObjectID() == changeID.getObjectID()) {
            BaseRow itemRow = (BaseRow) revSrv.getTable(0).loadCachedTable(hContext, id).getFirstRow();
            itemRow.setValueByAtt(1017, dateValue);
        }
        return id.getVersion();
    }

    private int setIncorpStatusPend(IClientContext hContext, CMObjectID id, CMObjectID changeID, boolean fIncorp,
            CMWarning warningMask) throws CMAppException {
        BaseServicePend pend = getPendTable();
        IBaseService attachService = ServiceLookup.getService(6145);
        BaseAttachmentRow fRow = null;
        BasePendRow row = null;
        ArrayList fRowObjIDs = new ArrayList();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        boolean hasLatest = false;
        // A zero change ID is rebuilt with class 0 as well, so that lookups and rowActive see an
        // all-zero ID.
        if (changeID.getObjectID() == 0)
            changeID = new CMObjectID(0, 0);
        boolean findChange = false;
        Iterator iter = pend.loadCachedTable(hContext, id).getIterator();
        IBaseRevService revSrv = (IBaseRevService) pend.getParentObj(id);
        do {
            if (!iter.hasNext())
                break;
            row = (BasePendRow) iter.next();
            if (row.getObjID() == changeID.getObjectID() && row.getSiteID() == 0) {
                findChange = true;
                break;
            }
        } while (true);
        if (fIncorp) {
            BaseServiceAttachment aTable = (BaseServiceAttachment) revSrv.getFileTable();
            // Unlike the revision path, this loop collects every matching attachment.
            for (iter = aTable.loadCachedTable(hContext, id).getIterator(); iter.hasNext();) {
                fRow = (BaseAttachmentRow) iter.next();
                if (fRow.getVersionNum() == 9999 && aTable.rowActive(hContext, id, changeID, fRow)) {
                    hasLatest = true;
                    if (!warningMask.isSet(428))
                        throw new CMAppException(428, PCMessagesI18N.APDM_ITEMINCORPORATEDLATESTVSNWARNING);
                    fRowObjIDs.add(new CMObjectID(fRow.getObjKey()));
                }
            }

        }
        if (!findChange)
            throw new CMAppException(430, PCMessagesI18N.APDM_CANTFINDCHANGE);
        if (hasLatest) {
            BaseServiceAttachment fTable = (BaseServiceAttachment) revSrv.getFileTable();
            CMObjectID attachID = null;
            int latestVersionNum = 0;
            try {
                for (Iterator fIter = fRowObjIDs.iterator(); fIter.hasNext();) {
                    attachID = (CMObjectID) fIter.next();
                    latestVersionNum = com.jalvono.pc.cmserver.base.AttachmentUtil.getLatestVersionNum(hContext, attachID,
                            false);
                    fTable.validateAddAttachment(hContext, id, attachID, changeID, latestVersionNum,
                            String.valueOf(0), 0, tInfo);
                }

            } catch (CMAppException ex) {
                if (ex.getErrorID() == 696) {
                    String fileName = hContext.getMessageText("IDS_FILENAME_ALLFILE");
                    String bName = revSrv.getObjectName(hContext, id);
                    String attachName = attachService.getObjectName(hContext, attachID);
                    throw new CMAppException(761, PCMessagesI18N.APDM_INCORP_DUPLICATE_ATTACHMENT, bName, attachName,
                            Integer.toString(latestVersionNum), fileName);
                }
                throw ex;
            }
        }
        Date incorpDate = null;
        String incorpDateStr = "";
        String revNumber = revSrv.getRevNumber(hContext, id, changeID);
        if (fIncorp) {
            incorpDate = new Date();
            incorpDateStr = AServerDate.format(incorpDate);
        }
        int incorpFlag = fIncorp ? 1 : 0;
        int iChangeID = changeID.getObjectID();
        String latestRevNumber = revSrv.getLatestRevNumber(hContext, id, false);
        if (latestRevNumber == null)
            latestRevNumber = " ";
        boolean isLatestReleaseRevNumber = revNumber.equals(latestRevNumber);
        CMObjectID latestChange = revSrv.getLatestChange(hContext, id, true);
        CMObjectID latestMCO = null;
        // Because iChangeID must be 0 here, an MCO is passed only when the latest non-MCO change
        // also has ID 0.
        if (iChangeID == 0 && latestChange.getObjClass() == 1450) {
            CMObjectID latestECO = revSrv.getLatestChange(hContext, id, false);
            if (latestECO.getObjectID() == iChangeID)
                latestMCO = latestChange;
        }
        ItemDAO itemDAO = (ItemDAO) revSrv.getObjectDAO();
        itemDAO.setIncorpStatusSQL(hContext, id.getObjectID(), iChangeID, revNumber, incorpDateStr, incorpFlag,
                latestMCO == null ? 0 : latestMCO.getObjectID(), isLatestReleaseRevNumber);
        // The change-AI incorporation date is updated only for the zero change.
        if (iChangeID == 0)
            itemDAO.updateChangeAIIncorpDateBasedOnRev(hContext, id.getObjectID(), iChangeID, revNumber, incorpDateStr,
                    incorpFlag, isLatestReleaseRevNumber);
        row.setIncorporated(fIncorp);
        // The pending row keeps the date in two places: its incorporation date field and attribute
        // 1150.
        row.setIncorpDate(incorpDate);
        VOCellDate dateValue = fIncorp ? new VOCellDate(incorpDate) : null;
        row.setValueByAtt(1150, dateValue);
        if (latestChange.getObjectID() == changeID.getObjectID()) {
            BaseRow itemRow = (BaseRow) revSrv.getTable(0).loadCachedTable(hContext, id).getFirstRow();
            itemRow.setValueByAtt(1017, dateValue);
        }
        return id.getVersion();
    }

}
