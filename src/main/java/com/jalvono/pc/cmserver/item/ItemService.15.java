package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOChgCtlRow;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.RedlineAttributeUtil;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import java.util.Iterator;
import java.util.List;

/**
 * Item service: adds AML-on-buy checks for make/buy site rows, composition guards for part-family
 * parts, and TB redline lookup and filtering. Other work is delegated to ItemUtil, the BOM helper
 * and the base class.
 */
public class ItemService extends BaseRevService
        implements IItemService {
    private ItemServiceRow m_itemRow = new ItemServiceRow();
    private ItemServiceBom m_itemBom = new ItemServiceBom();
    private ItemServiceWhere m_itemWhere;
    private ItemServiceWherePend m_itemWherePend;

    /**
     * Returns true when a make/buy site row breaks an AML-on-buy rule for the item under the given
     * change. With needException set, the first violation found is thrown and nothing is written
     * to voAudit. Without it, each violation adds an audit entry and error link and sets the audit
     * result to -1.
     */
    public boolean checkSiteAMLonBuyViolated(final IClientContext hContext,
                                             final CMObjectID changeID,
                                             final CMObjectID itemID,
                                             final BaseRow siteRow,
                                             final VOSvrAudit voAudit,
                                             final CMWarning warningMask,
                                             final boolean needException) throws CMAppException {
        // check make/buy
        final int col = siteRow.findColumn(12064);
        if (col < 0) {
            return false;
        }
        final VOCell makeBuyCell = siteRow.getCellValue(col);
        // A missing make/buy cell becomes -1, so the check below never passes for it.
        final int makeBuy = (makeBuyCell == null) ? -1 : makeBuyCell.getID();
        // Only a row whose make/buy value equals entry 2 of list 12065 goes on to the AML checks.
        if (makeBuy != ADList.getListItemByID(12065, 2).getID()) {
            return false;
        }
        // check AML on buy
        final CMObjectID siteObjID = siteRow.getRelatedCMObjID();
        final int siteId = siteObjID.getObjectID();
        final ISiteService siteSvc = ISiteService.INSTANCE;
        final BaseServiceTable siteInfo = siteSvc.getTable(0);
        final IBaseServerTable siteTable = siteInfo.loadCachedTable(hContext, siteObjID);
        final VOCell AMLOnBuy = siteTable.getCellValueByAtt(11897, 0);
        final VOCell siteSpecificAMLRequired = siteTable.getCellValueByAtt(11898, 0);
        if (DEBUG) {
            LOG.debug("checkSiteAMLonBuyViolated has a Buy");
        }
        boolean AMLonBuyRequired = false;
        // AML on buy is required only when the site's attribute 11897 holds ID 1; a null cell
        // means it is not required.
        if ((AMLOnBuy != null) && (AMLOnBuy.getID() == 1)) {
            AMLonBuyRequired = true;
        }
        final boolean hasSiteAML = this.checkItemHasAML(hContext, changeID, itemID, siteId);
        final boolean hasGlobalAML = this.checkItemHasAML(hContext, changeID, itemID, 0);
        boolean specAMLRequired = false;
        boolean specAMLAllowed = false;
        boolean specAMLDisallowed = false;
        // A null site-specific setting is handled like any value other than 1 or 3: site AML is
        // allowed but not required.
        if (siteSpecificAMLRequired == null) {
            specAMLAllowed = true;
        }
        else if (siteSpecificAMLRequired.getID() == 1) {
            specAMLRequired = true;
        }
        else if (siteSpecificAMLRequired.getID() == 3) {
            specAMLDisallowed = true;
        }
        else {
            specAMLAllowed = true;
        }
        boolean violated = false;
        final String siteName = siteSvc.getSiteName(hContext, siteId);
        final IItemService itemSvc = IItemService.INSTANCE;
        final boolean canReadMainNumber = hContext.canRead(itemID, itemSvc.getNameAttID());
        final String testMainItemNum = itemSvc.getNumber(hContext, itemID);
        // When the user cannot read the name attribute, messages show the no-privilege text
        // instead of the item number.
        final String testItemNum = canReadMainNumber ? testMainItemNum : hContext.getMessageText("IDS_NOPRIV");
        StringBuffer entry = new StringBuffer();
        if (DEBUG) {
            LOG.debug("AMLonBuy: " + AMLonBuyRequired + " AMLAllowed: " + specAMLAllowed + " has SiteAML: " + hasSiteAML + " has global AML: " + hasGlobalAML);
        }
        // The three branches are exclusive, so at most one AML-required entry is recorded. When a
        // site AML is required, only the site's own rows count. When site AML is allowed, a site
        // or a global row satisfies the rule. When site AML is disallowed, only a global row
        // satisfies it.
        if ((AMLonBuyRequired == true) && (specAMLRequired == true) && (!hasSiteAML)) {
            if (DEBUG) {
                LOG.debug("AMLOnBuy violated on: site AML required 1");
            }
            if (needException) {
                throw new CMAppException(579, PCMessagesI18N.APDM_WFL_AMLONBUY_SITEAMLREQ, testItemNum, siteName);
            }
            entry.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_SITEAMLREQ")).append(testItemNum).append("/").append(siteName);
            violated = true;
            voAudit.addAuditResult(entry.toString());
            final VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(entry.toString());
            voAudit.addErrorLinkResultList(voAuditLink);
            voAudit.setResult(-1);
        }
        else if ((AMLonBuyRequired == true) && (specAMLAllowed == true) && (!hasSiteAML) && (!hasGlobalAML)) {
            if (DEBUG) {
                LOG.debug("AMLOnBuy violated on: AML required 2");
            }
            if (needException) {
                throw new CMAppException(580, PCMessagesI18N.APDM_WFL_AMLONBUY_AMLREQ, testItemNum, siteName);
            }
            entry.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_AMLREQ")).append(testItemNum).append("/").append(siteName);
            violated = true;
            voAudit.addAuditResult(entry.toString());
            final VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(entry.toString());
            voAudit.addErrorLinkResultList(voAuditLink);
            voAudit.setResult(-1);
        }
        else if ((AMLonBuyRequired == true) && (specAMLDisallowed == true) && (!hasGlobalAML)) {
            // Changes of class 11907 get the contradiction message, which carries no item number
            // or site name. Every other class gets the global-AML-required message.
            final int changeClass = changeID.getObjClass();
            if (changeClass != 11907) {
                if (needException) {
                    throw new CMAppException(581, PCMessagesI18N.APDM_WFL_AMLONBUY_GLOBALAMLREQ, testItemNum);
                }
                entry.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_GLOBALAMLREQ")).append(testItemNum);
                voAudit.addAuditResult(entry.toString());
                final VOAuditLink voAuditLink = new VOAuditLink();
                voAuditLink.setLinkString(entry.toString());
                voAudit.addErrorLinkResultList(voAuditLink);
                voAudit.setResult(-1);
            }
            else {
                if (needException) {
                    throw new CMAppException(610, PCMessagesI18N.APDM_WFL_AMLONBUY_CONTRADICT_REQ);
                }
                entry.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_CONTRADICT_REQ"));
                voAudit.addAuditResult(entry.toString());
                final VOAuditLink voAuditLink = new VOAuditLink();
                voAuditLink.setLinkString(entry.toString());
                voAudit.addErrorLinkResultList(voAuditLink);
                voAudit.setResult(-1);
            }
            violated = true;
        }
        // The disallowed check does not depend on AMLonBuyRequired or on the branches above. An
        // item can therefore record both an AML-required entry and a site-AML-disallowed entry in
        // one call. It is skipped when the site name is null.
        final StringBuffer entry1 = new StringBuffer();
        boolean disallowedViolated = false;
        if (specAMLDisallowed && hasSiteAML && siteName != null) {
            if (DEBUG) {
                LOG.debug("AMLOnBuy disallowedViolated on site AML disallowed 4");
            }
            if (needException) {
                throw new CMAppException(582, PCMessagesI18N.APDM_WFL_AMLONBUY_SITEAMLDISALLOWED, testItemNum, siteName);
            }
            entry1.append(hContext.getMessageText("IDS_AUDIT_WFL_AMLONBUY_SITEAMLDISALLOWED")).append(testItemNum).append("/").append(siteName);
            disallowedViolated = true;
        }
        if (disallowedViolated) {
            voAudit.addAuditResult(entry1.toString());
            final VOAuditLink voAuditLink = new VOAuditLink();
            voAuditLink.setLinkString(entry1.toString());
            voAudit.addErrorLinkResultList(voAuditLink);
            voAudit.setResult(-1);
        }
        return violated || disallowedViolated;
    }

    /**
     * Returns true on the first row of table 10 that belongs to siteToCheck, is active for the
     * change and is not the dummy row. Callers pass 0 to test the rows with site ID 0.
     */
    private boolean checkItemHasAML(final IClientContext hContext, final CMObjectID changeID, final CMObjectID itemID, final int siteToCheck) throws CMAppException {
        final IItemService itemSvc = IItemService.INSTANCE;
        final ItemServiceMfr MfrSvc = (ItemServiceMfr) itemSvc.getTable(10);
        IRedlineServerTable mfrTable = null;
        mfrTable = (IRedlineServerTable) itemSvc.getTable(10).loadCachedTable(hContext, itemID);
        final Iterator iterMfr = mfrTable.getIterator();
        final RequestRowActive rqstRowActive = new RequestRowActive(changeID);
        rqstRowActive.setRedTable(mfrTable);
        while (iterMfr.hasNext()) {
            final ItemMfrRow pMfrRow = (ItemMfrRow) iterMfr.next();
            if (DEBUG) {
                LOG.debug("pMfrRow : " + pMfrRow.toString());
            }
            // The work row is set before the site filter, so rowActive below always judges the
            // current row.
            rqstRowActive.setWorkRowID(pMfrRow.getID());
            final int rowSiteId = pMfrRow.getSiteID();
            if (rowSiteId != siteToCheck) {
                continue;
            }
            final boolean dummyRow = (pMfrRow.getID() == mfrTable.getDummyRowId());
            final boolean rowActive = MfrSvc.rowActive(hContext, itemID, rqstRowActive);
            if (dummyRow || !rowActive) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void validateObjectState(final IClientContext context, final CMObjectID object, final RequestRow request) throws CMAppException {
        final int tableId = request.getTableID();
        // A part with a part family may not take requests on tables 21 or 20 unless the
        // composition is external. The check runs before the inherited validation.
        if (m_itemRow.hasPartFamily(context, object) && (tableId == 21 || tableId == 20)
                && !this.isExternalComposition(context, object, request)) {
            final String partName = this.getNumber(context, object);
            throw new CMAppException(90218, PCMessagesI18N.PGC_IMPORTCOMPOSITIONFAIL_PART_HAS_PF_ASSOCIATION, partName);
        }
        super.validateObjectState(context, object, request);
    }

    private boolean isExternalComposition(final IClientContext context, final CMObjectID object, final RequestRow request) throws CMAppException {
        final int tableId = request.getTableID();
        if (tableId == 21) {
            final String compositionType = request.getDirtyAttributeValue(2000007578);
            // On table 21 the pending (dirty) value of attribute 2000007578 is compared as text,
            // case-insensitively, to "4".
            if (compositionType != null && compositionType.equalsIgnoreCase("4")) {
                return true;
            }
        }
        else if (tableId == 20) {
            // On table 20 the composition type comes from the parent row in table 21. A missing
            // parent row, or a parent row ID of 0 or less, counts as not external.
            final int parentRowId = request.getParentRowID();
            if (parentRowId > 0) {
                final IItemService itemSvc = IItemService.INSTANCE;
                IBaseServerTable mcTable = itemSvc.getTable(21).loadCachedTable(context, object);
                final BaseRow parentRow = (BaseRow) mcTable.getRow(parentRowId);
                VOCellID compType = null;
                if (parentRow != null) {
                    compType = (VOCellID) parentRow.getCellValueByAtt(2000007578);
                }
                if (compType != null && compType.getID() == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getRelationshipsTableID() {
        return 25;
    }

    @Override
    public int getSpecTableID() {
        return 18;
    }

    /**
     * Returns the value from the first where-used row, then the first pending where-used row,
     * whose object ID differs from except. A null except skips nothing. Returns null when neither
     * table has such a row.
     */
    private String alreadyUsed(final IClientContext hContext, final CMObjectID id, final CMObjectID except) throws CMAppException {
        IBaseServerTable table = m_itemWhere.loadCachedTable(hContext, id);
        Iterator iter = table.getIterator();
        BaseWhereUsedRow pRow = null;
        while (iter.hasNext()) {
            pRow = (BaseWhereUsedRow) iter.next();
            if (except == null || pRow.getObjID() != except.getObjectID()) {
                return pRow.getValueByAtt(1039);
            }
        }
        table = m_itemWherePend.loadCachedTable(hContext, id);
        iter = table.getIterator();
        while (iter.hasNext()) {
            pRow = (BaseWhereUsedRow) iter.next();
            if (except == null || pRow.getObjID() != except.getObjectID()) {
                return pRow.getValueByAtt(2000010804);
            }
        }
        return null;
    }

    @Override
    public void inactiveComposition(IClientContext hContext,
                                    CMObjectID objID,
                                    CMWarning warning,
                                    CMObjectKey changeKey,
                                    int compositionId)
            throws CMAppException {
        ItemUtil.inactiveComposition(hContext, objID, warning, changeKey, compositionId, this);
    }

    @Override
    public void rollupCompositionCompliance(IClientContext hContext,
                                            CMObjectID partId,
                                            List compositionIds)
            throws CMAppException {
        ItemUtil.rollupCompositionCompliance(hContext, partId, compositionIds, this);
    }

    @Override
    public void prepareSubstanceInfo(CMObjectKey objKey,
                                     int tableID,
                                     int[][] attrIDArray,
                                     VOCell[][] valueArray,
                                     CMWarning[] warnings)
            throws CMAppException, BatchException {
        ItemUtil.prepareSubstanceInfo(objKey, tableID, attrIDArray, valueArray, warnings, this);
    }

    @Override
    protected void patchDiscoverObject(IClientContext context, CMObjectKey objID, BaseRow row, RequestRow request)
            throws CMAppException {
        // The inherited discover patch runs only when the request's change-control special value
        // is 0.
        if (request.getChgCtlSpecial() == 0) {
            super.patchDiscoverObject(context, objID, row, request);
        }
    }

    @Override
    public IntArray getRedTBAttributes(IClientContext hContext,
                                       IBaseClientTable table,
                                       CMObjectID id)
            throws CMAppException {
        if (id instanceof CMObjectIDITEM) {
            IntArray visibleAttList = new IntArray();
            int mode = ((CMObjectIDITEM) id).getMode();
            BaseChgCtlRow chgRow = (BaseChgCtlRow) table.getRow(((CMObjectIDITEM) id).getChgObjID().getObjectID());
            // With no row for the change object, an empty list is returned; non-item IDs return
            // null below.
            if (chgRow == null) {
                return visibleAttList;
            }
            VOTableColumnInfo voci = table.getColumnInfo();
            voci.getAttCtr();
            int[] attList = voci.getAttIDList();
            for (int i = 0; i < attList.length; i++) {
                int attID = attList[i];
                int column = table.findColumn(attID);
                boolean ccd = false;
                if (column != -1) {
                    ccd = chgRow.getCellChangeControlled(column);
                }
                // Mode 0 keeps change-controlled attributes. Mode 1 keeps those that are also
                // redlined. Any other mode keeps every attribute.
                if (mode == 0) {
                    if (ccd) {
                        visibleAttList.add(attID);
                    }
                }
                else if (mode == 1) {
                    boolean rld = chgRow.getCellRedlined(column);
                    if (ccd && rld) {
                        visibleAttList.add(attID);
                    }
                }
                else {
                    visibleAttList.add(attID);
                }
            }
            return visibleAttList;
        }
        return null;
    }

    @Override
    public IBaseClientTable filterRedTBIBaseClientTable(IClientContext hContext, CMObjectID cmObjectID, IBaseClientTable table, IntArray attList)
            throws CMAppException {
        if (cmObjectID instanceof CMObjectIDITEM) {
            VOTable filteredTable = new VOTable(table.getTableID());
            ((CMObjectIDITEM) cmObjectID).getMode();
            VOTableColumnInfo filTableColInfo = this.getFilteredColumnInfo(hContext, cmObjectID, table, attList);
            VOTableColumnEditInfo editColumnInfo = this.getFilteredEditColumnInfo(hContext, cmObjectID, table, attList);
            filteredTable.setColumnInfo(filTableColInfo);
            filteredTable.setColumnEditInfo(editColumnInfo);
            BaseChgCtlRow chgRow = (BaseChgCtlRow) table.getRow(((CMObjectIDITEM) cmObjectID).getChgObjID().getObjectID());
            if (chgRow != null) {
                // The new row is sized to attList and keeps the change row's ID, object, class,
                // subclass and flags.
                VOChgCtlRow newRow = new VOChgCtlRow(attList.size(), chgRow.getID(), chgRow.getObjID(), chgRow.getObjClass(), chgRow.getFlags());
                newRow.setObjSubClass(chgRow.getObjSubclass());
                String val;
                int attCnt = 0;
                // Slot attCnt advances for attribute 1014 and for each attribute found in the
                // table. The 1014 slot is left unset, and attributes with no column take no slot.
                for (int i = 0; i < attList.size(); i++) {
                    int attID = attList.get(i);
                    if (attID == 1014) {
                        attCnt++;
                        continue;
                    }
                    int column = table.findColumn(attID);
                    if (column != -1) {
                        VOCell toCell = chgRow.getCellValue(column);
                        VOCell fromCell = chgRow.getPrevCellValue(column);
                        val = "NULL";
                        if (toCell != null) {
                            val = toCell.getDisplayString();
                        }
                        newRow.setValue(attCnt, toCell);
                        newRow.setPrevCellValue(attCnt, fromCell);
                        newRow.setCellReadability(attCnt, chgRow.getCellReadability(column));
                        newRow.setPrevCellReadability(attCnt, chgRow.getPrevCellReadability(column));
                        // Every copied cell is marked change-controlled, whatever the source row
                        // says.
                        newRow.setCellChangeControlled(attCnt, true);
                        newRow.setCellRedlined(attCnt, chgRow.getCellRedlined(column));
                        attCnt++;
                    }
                }
                filteredTable.appendRow(newRow);
            }
            return filteredTable;
        }
        // Object IDs that are not item IDs are rejected with the no-privilege error.
        throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
    }

    @Override
    public void syncPartWithPF(IClientContext ctx, CMObjectID partID, BaseRow row, int rebase)
            throws CMAppException {
        ItemCoverPageDAO dao = ItemCoverPageDAO.getInstance();
        dao.syncPartWithPF(ctx, partID, row, rebase);
    }

    @Override
    public boolean hasTBRedlines(IClientContext ctx,
                                 CMObjectID itemID,
                                 CMObjectID changeID,
                                 boolean loadIntoCache)
            throws CMAppException {
        // Tables 0, 11 and 12 are checked in that order, and the search stops at the first table
        // with a redline.
        if (TBTableHasRedlines(ctx, itemID, changeID, 0, loadIntoCache) == true) {
            return true;
        }
        if (TBTableHasRedlines(ctx, itemID, changeID, 11, loadIntoCache) == true) {
            return true;
        }
        if (TBTableHasRedlines(ctx, itemID, changeID, 12, loadIntoCache) == true) {
            return true;
        }
        return false;
    }

    private boolean TBTableHasRedlines(IClientContext ctx,
                                       CMObjectID itemID,
                                       CMObjectID changeID,
                                       int tableID,
                                       boolean loadIntoCache)
            throws CMAppException {
        IBaseServerTable pTable = this.getTable(tableID).loadCachedTable(ctx, itemID);
        BaseChgCtlRow chgRow = (BaseChgCtlRow) pTable.getRow(changeID.getObjectID());
        // A change row not yet in the cached table is either loaded into it and read back, or
        // fetched through fetchChgCtlRow, depending on loadIntoCache.
        if (chgRow == null) {
            if (loadIntoCache == true) {
                RedlineAttributeUtil.getInstance().loadChgCtlRow(ctx, pTable, changeID, itemID);
                chgRow = (BaseChgCtlRow) pTable.getRow(changeID.getObjectID());
            }
            else {
                chgRow = RedlineAttributeUtil.getInstance().fetchChgCtlRow(ctx, pTable, changeID, itemID);
            }
        }
        VOTableColumnInfo voci = ((IBaseClientTable) pTable).getColumnInfo();
        voci.getAttCtr();
        int[] attList = voci.getAttIDList();
        for (int i = 0; i < attList.length; i++) {
            int attID = attList[i];
            int column = pTable.findColumn(attID);
            // Attributes with no column in this table are skipped rather than read at -1.
            if (column == -1) {
                continue;
            }
            boolean rld = chgRow.getCellRedlined(column);
            if (rld == true) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteTBRedlines(IClientContext ctx,
                                 CMObjectID itemID,
                                 CMObjectID changeID) throws CMAppException {
        RedlineAttributeUtil.getInstance().deleteRedlineAttValues(changeID, itemID);
    }

    @Override
    public void resetChangeControlledAttribute(IClientContext ctx, int attID, int classID, int subClassID) throws CMAppException {
        RedlineAttributeUtil.getInstance().resetChangeControlledAttribute(ctx, attID, classID, subClassID);
    }

    @Override
    public IBaseTree getRootLevelTreeByKeys(IClientContext hContext,
                                            CMObjectID objectID,
                                            RequestLoadTable request)
            throws CMAppException {
        // Table 3 is built by the BOM helper and then passes through postExpandTree. All other
        // tables, including 20, use the inherited lookup.
        if (request.getTableID() == 3) {
            IBaseTree bomTree = m_itemBom.getRootLevelTreeByKeys(hContext, objectID, request);
            return postExpandTree(hContext, objectID, bomTree, request);
        }
        if (request.getTableID() == 20) {
        }
        return super.getRootLevelTreeByKeys(hContext, objectID, request);
    }

}
