package com.jalvono.pc.cmserver.price;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.BaseServiceRev;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestPriceSaveAs;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class defines the base service for the Price business object (object type 10309:
 * published prices 10321 and quote histories 10338). Prices have revisions, which are changed
 * by price change orders (class 10516).
 */
public class PriceService extends BaseRevService implements IPriceService {

    private PriceServiceRow m_priceRow;
    private PriceServiceP2 m_priceP2;
    private PriceServiceP3 m_priceP3;
    private PriceServiceRev m_priceRev;
    private PriceServicePend m_pricePend;
    private PriceLineServiceRow m_priceLine;
    private PriceServiceAttachment m_priceAttachment;
    private PriceServiceHistory m_priceHistory;
    private PriceServiceRelationships m_priceRelationships;

    /**
     * Each table service is created here; table 6 (redline price lines) shares the price line
     * handler, table 9 (default price line) has none.
     */
    public PriceService() {
        m_priceRow = new PriceServiceRow();
        m_priceP2 = new PriceServiceP2();
        m_priceP3 = new PriceServiceP3();
        m_priceRev = new PriceServiceRev();
        m_pricePend = new PriceServicePend();
        m_priceLine = new PriceLineServiceRow();
        m_priceAttachment = new PriceServiceAttachment();
        m_priceHistory = new PriceServiceHistory();
        m_priceRelationships = new PriceServiceRelationships();
        setObjectDAO(PriceDAO.getInstance());
    }

    private PriceDAO getPriceDAO() {
        return (PriceDAO) getObjectDAO();
    }

    // ------------------------------------------------------------------ tables

    @Override
    public BaseServiceTable getTable(int tableID) {
        BaseServiceTable pTable = null;
        // Tables 5 and 6 share the price line handler. Table 9 and any ID not listed return null,
        // so callers must check for null.
        switch (tableID) {
            case 0:
                pTable = m_priceRow;
                break;
            case 1:
                pTable = m_priceP2;
                break;
            case 2:
                pTable = m_priceP3;
                break;
            case 3:
                pTable = m_priceRev;
                break;
            case 4:
                pTable = m_pricePend;
                break;
            case 5:
            case 6:
                pTable = m_priceLine;
                break;
            case 7:
                pTable = m_priceAttachment;
                break;
            case 8:
                pTable = m_priceHistory;
                break;
            case 10:
                pTable = m_priceRelationships;
                break;
            default:
                break;
        }
        return pTable;
    }

    /**
     * Only the tables holding data of their own are copied; the revision and pending lists, the
     * redline view of the price lines, the history and the default price line are not.
     */
    @Override
    public boolean needSaveAs(int tableID) {
        switch (tableID) {
            case 1:
            case 2:
            case 5:
            case 7:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getTableCtr() {
        // Table IDs run from 0 to 10; loops over the tables stop before this count.
        return 11;
    }

    @Override
    public int getObjType() {
        return 10309;
    }

    @Override
    public String getBaseTableDBName() {
        return "PRICE";
    }

    @Override
    public int getNameAttID() {
        return 10355;
    }

    @Override
    public int getDescriptionAttID() {
        return 10356;
    }

    @Override
    public int getClassTypeAttID() {
        return 10368;
    }

    @Override
    public int getRevAttID() {
        return 10357;
    }

    @Override
    public int getStatusLCPAttID() {
        return 10369;
    }

    @Override
    public int getHistoryTableID() {
        return 8;
    }

    @Override
    public int getFileTableID() {
        return 7;
    }

    @Override
    public BaseServiceTable getFileTable() {
        return getTable(7);
    }

    @Override
    public BaseServiceTable getPageTwoTable() {
        return getTable(1);
    }

    @Override
    public BaseServiceTable getPageThreeTable() {
        return getTable(2);
    }

    @Override
    public int getRelationshipsTableID() {
        return 10;
    }

    @Override
    public BaseServicePend getPendTable() {
        return m_pricePend;
    }

    @Override
    public BaseServiceRev getRevTable() {
        return m_priceRev;
    }

    /**
     * Prices are revised by price change orders only.
     */
    @Override
    public boolean isRevRelatedCOClass(int nClassID) {
        return nClassID == 10516;
    }

    @Override
    public boolean isBaseRevClass(int nClass) {
        return nClass == 10516;
    }

    /**
     * The cover page, page two and three, the price lines, attachments and relationships can be
     * written with the modify privilege (checked against the given revision). The price lines
     * are writable only while the revision is not released.
     */
    @Override
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID changeID,
            CMObjectID siteID) throws CMAppException {
        // The revision is switched only for the privilege check, so hasPrivilege is judged against
        // changeID, and it is put back before any return so later checks on this context see the
        // caller's revision.
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(changeID);
        boolean hasPriv = hContext.hasPrivilege(9, id);
        hContext.setRevForPart(keepRev);
        if (!hasPriv) {
            return false;
        }
        switch (table) {
            case 0:
            case 1:
            case 2:
            case 7:
            case 10:
                return true;
            case 5:
            case 6:
                // With a real change the price lines stay writable only until that change has a
                // release date; a null date means it is not released yet.
                if (changeID != null && !changeID.isNull() && changeID.getObjectID() != 0) {
                    return getChangeReleaseDate(hContext, id, changeID) == null;
                }
                // without a change only the work copy of an unreleased price is writable
                CMObjectID latest = getLatestReleasedChange(hContext, id, false);
                return latest == null || latest.isNull() || latest.getObjectID() == 0;
            default:
                return false;
        }
    }

    /**
     * Marshals a table of the price for the client after checking the read privilege; the
     * writability is taken for the revision being loaded.
     */
    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
            throws CMAppException {
        int tableID = request.getTableID();
        BaseServiceTable pTable = getTable(tableID);
        if (pTable == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        // Table 9 and IDs outside 0..10 already return null from getTable and are refused above
        // with -1.
        if (tableID >= getTableCtr()) {
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        if (!hasPriv(hContext, id, 11, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(hContext, id, request);
        // Column edit information is built only when the request options are 1.
        if (request.getOptions() == 1) {
            buildTableColumnEditInfo(hContext, id, cTable, request);
        }
        // Writability is judged for the request's change with no site.
        cTable.setTableWritable(isTableWritable(hContext, id, tableID, request.getChangeID(), null));
        return (IBaseClientTable) cTable;
    }

    @Override
    public boolean canModifyTable(IClientContext hContext, CMObjectID priceID, RequestRow row, int tableID)
            throws CMAppException {
        return isTableWritable(hContext, priceID, tableID, row.getRevision(), row.getSiteID());
    }

    /**
     * Resets the cover page, page two and page three to their default values.
     */
    @Override
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException {
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 1);
        resetTableDefaultValues(hContext, objID, 2);
    }

    /**
     * Checks the privilege of an action on the price in the given revision. Delete (7) is
     * refused while the price is released or has a pending change; undelete (8) needs a
     * deleted price; action 20 depends on the unsecure-file preference. Unlisted actions are
     * refused.
     */
    @Override
    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID changeID, int action)
            throws CMAppException {
        // The revision is switched for the whole check and restored in the finally block, so an
        // exception from the DAO or privilege call cannot leave the context on changeID.
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(changeID);
        try {
            boolean result = false;
            switch (action) {
                case 5:
                case 6:
                case 9:
                case 10:
                case 11:
                case 12:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 21:
                case 22:
                case 23:
                case 24:
                case 26:
                case 30:
                case 31:
                case 33:
                case 34:
                case 35:
                case 41:
                case 42:
                    result = true;
                    break;
                case 7:
                    result = !isReleased(hContext, id) && !getPriceDAO().getPendingPrice(hContext, id);
                    break;
                case 8:
                    result = id.isDeleted();
                    break;
                case 20:
                    result = ADPreference.allowUnsecureFile();
                    break;
                default:
                    break;
            }
            // The && short-circuits, so hasPriv is never called for actions the switch refuses.
            return result && hasPriv(hContext, id, action, 0, 0, 0);
        } finally {
            hContext.setRevForPart(keepRev);
        }
    }

    // ------------------------------------------------------------------ revisions

    @Override
    public Date getChangeReleaseDate(IClientContext hContext, CMObjectID priceID, CMObjectID changeID)
            throws CMAppException {
        // A null change or change 0 has no release date, and it is answered without loading the
        // price cache.
        if (changeID == null || changeID.getObjectID() == 0) {
            return null;
        }
        PriceCache cache = (PriceCache) ObjectAgent.getObjectCache(hContext, priceID.getKey());
        return cache.getChangeReleaseDate(hContext, changeID);
    }

    /**
     * The cached cover page is used when loaded, otherwise the default change is read once from
     * the database.
     */
    @Override
    public CMObjectID getLatestChange(IClientContext hContext, CMObjectID id, boolean wantID) throws CMAppException {
        PriceCache cache = (PriceCache) ObjectAgent.getObjectCache(hContext, id.getKey());
        // The cover page cache is used only when it is already loaded, so a price that is not
        // cached costs one DAO query and is not loaded in full.
        if (cache.isVOTableInCache(hContext, 0)) {
            return cache.getLatestChange(hContext, wantID);
        }
        List ids = new ArrayList(1);
        ids.add(id);
        return (CMObjectID) getPriceDAO().getLatestChanges(hContext, ids).get(id);
    }

    /**
     * Prices keep one default change, released or not, so releasedChanges does not narrow it.
     */
    @Override
    public Map getLatestChanges(IClientContext hContext, List objIds, Map releasedChanges) throws CMAppException {
        return getPriceDAO().getLatestChanges(hContext, objIds);
    }

    @Override
    public CMObjectID getLatestPendingChange(IClientContext hContext, CMObjectID priceID) throws CMAppException {
        PriceCache cache = (PriceCache) ObjectAgent.getObjectCache(hContext, priceID.getKey());
        return cache.getLatestPendingChange(hContext);
    }

    /**
     * A price is released once its revision list holds a released change.
     */
    @Override
    public boolean isReleased(IClientContext hContext, CMObjectID id) throws CMAppException {
        CMObjectID released = getLatestReleasedChange(hContext, id, false);
        // The same non-null, non-zero test as in isTableWritable, so both agree on what a released
        // price is.
        return released != null && !released.isNull() && released.getObjectID() != 0;
    }

    /**
     * Resolves the revision of a request: object ID 0 is the introductory revision, -1 or no key
     * the latest change, any other key the change itself.
     */
    @Override
    public CMObjectID findRevID(IClientContext hContext, CMObjectKey objKey, CMObjectKey changeKey)
            throws CMAppException {
        // -1 or a null key gives the latest change. Key 0 is turned into an ID directly with no
        // lookup; any other key must resolve through findObjectByID.
        if (changeKey == null || changeKey.getObjID() == -1) {
            return getLatestChange(hContext, CMObjectID.createCMObjectID(objKey), false);
        }
        if (changeKey.getObjID() == 0) {
            return CMObjectID.createCMObjectID(changeKey);
        }
        return findObjectByID(hContext, changeKey, true);
    }

    /**
     * Maps a cover page attribute to the attribute of the released revision list (index 0) and
     * of the pending list (index 1) holding it per change.
     */
    private int[] getRevAttIDs(int attID) {
        // For example, attribute 10357 is read as 10482 from the released list and as 10468 from
        // the pending list; an unlisted attribute keeps its own ID in both.
        switch (attID) {
            case 10370:
                return new int[] {10490, 10490};
            case 10359:
                return new int[] {10484, 10484};
            case 10357:
                return new int[] {10482, 10468};
            case 10360:
                return new int[] {10485, 10469};
            case 10363:
                return new int[] {10492, 10470};
            default:
                return new int[] {attID, attID};
        }
    }

    /**
     * The value of a cover page attribute as held by the revision of the given change; the
     * released list is read first, then the pending list. Null when neither has it.
     */
    @Override
    public VOCell getPriceRowAttValueFromRev(IClientContext hContext, CMObjectID priceID, int attID,
            CMObjectID changeID) throws CMAppException {
        if (priceID == null || priceID.isNull() || changeID == null) {
            return null;
        }
        int[] revAtts = getRevAttIDs(attID);
        int change = changeID.getObjectID();
        VOCell value = null;
        // Change 0 has no released row, so only the pending list is read for it.
        if (change != 0) {
            value = m_priceRev.getCellValueByAttSiteRev(hContext, priceID, revAtts[0], change, 0);
        }
        if (value == null) {
            value = m_pricePend.getCellValueByAttSiteRev(hContext, priceID, revAtts[1], change, 0);
        }
        return value;
    }

    /**
     * The flags of the revision row of the change are added to the given flags; the
     * introductory revision (change 0) is read from the database.
     */
    @Override
    public CMObjectFlags getPriceFlags(IClientContext hContext, CMObjectID priceID, int change, int site,
            CMObjectFlags flags) throws CMAppException {
        CMObjectFlags revFlags = null;
        // Change 0 has no row in the revision lists, so the introductory flags come from the
        // database.
        if (change == 0) {
            try {
                revFlags = getPriceDAO().getIntroductoryRevFlag(priceID.getObjectID());
            } catch (SQLException sqle) {
                throw CMAppException.convertException(sqle);
            }
        } else {
            revFlags = findRevRowFlags(hContext, m_priceRev, priceID, change, site);
            if (revFlags == null) {
                revFlags = findRevRowFlags(hContext, m_pricePend, priceID, change, site);
            }
        }
        // When no revision row is found, the caller's flags object is returned as it was given,
        // which may be null.
        if (revFlags == null) {
            return flags;
        }
        // The result holds every bit set in either set. For example, flags {1} with revision flags
        // {3, 5} gives {1, 3, 5}. A null flags starts from an empty set.
        CMObjectFlags result = (flags == null) ? new CMObjectFlags() : flags.copyCat();
        for (int pos = revFlags.nextSetBit(0); pos >= 0; pos = revFlags.nextSetBit(pos + 1)) {
            result.set(pos);
        }
        return result;
    }

    private CMObjectFlags findRevRowFlags(IClientContext hContext, BaseServiceTable table, CMObjectID priceID,
            int change, int site) throws CMAppException {
        Iterator iter = table.loadCachedTable(hContext, priceID).getIterator();
        while (iter.hasNext()) {
            BaseRevRow row = (BaseRevRow) iter.next();
            // A site of 0 or less matches any site. The first row with the change ID wins.
            if (row.getObjID() == change && (site <= 0 || row.getSiteID() == site)) {
                return row.getFlags();
            }
        }
        return null;
    }

    /**
     * Sets or clears one bit of the price's FLAGS column and refreshes the cached cover page.
     */
    @Override
    public void updateObjectFlags(IClientContext hContext, CMObjectID priceID, int offset, boolean set)
            throws CMAppException {
        // A true set writes 1 and false writes 0. The database is updated first, then the price is
        // marked for refresh and its cached cover page (table 0) is dropped, so later reads see
        // the new bit.
        SetupDAO.getInstance().updateFlag(priceID.getObjectID(), offset, set ? 1 : 0, "PRICE");
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(priceID);
        invalidateTable(hContext, priceID, 0);
    }

    /**
     * The item revision the price is attached to (0 for a manufacturer part price).
     */
    @Override
    public int getItemChangeID(IClientContext hContext, CMObjectID priceID, String priceNumber) throws CMAppException {
        // The price number argument is not used; a price missing from the database gives error
        // 393.
        PriceValue value = getPriceDAO().getPrice(priceID.getObjectID());
        if (value == null) {
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        }
        return value.getItemChangeID();
    }

    // ------------------------------------------------------------------ part links

    /**
     * The prices of an item (of the given change) or manufacturer part; activeOnly leaves out
     * deleted prices.
     */
    @Override
    public List getPriceIDs(CMObjectID partID, CMObjectID chgID, boolean activeOnly) throws CMAppException {
        return getPriceDAO().getPriceIDs(partID, chgID, activeOnly);
    }

    @Override
    public List getAllChangeIDs(List priceIDs) throws CMAppException {
        return getPriceDAO().getAllChangeIDs(priceIDs);
    }

    /**
     * Copies the new part number onto every price of the part and drops their cached cover
     * pages.
     */
    @Override
    public void resetPartNumber(IClientContext hContext, CMObjectID partID, String sPartNumber) throws CMAppException {
        getPriceDAO().resetPartNumber(partID, sPartNumber);
        // Deleted prices are included, so every price of the part drops its cached cover page.
        List prices = getPriceDAO().getPriceIDs(partID, null, false);
        for (Iterator iter = prices.iterator(); iter.hasNext();) {
            invalidateTable(hContext, (CMObjectID) iter.next(), 0);
        }
    }

    // ------------------------------------------------------------------ lists

    @Override
    public IDName[] getAllPrices(int objClass) throws CMAppException {
        List prices;
        try {
            prices = getPriceDAO().getAllPrices(objClass);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        // The array keeps the DAO's order of prices.
        IDName[] result = new IDName[prices.size()];
        for (int i = 0; i < result.length; i++) {
            PriceValue value = (PriceValue) prices.get(i);
            result[i] = new IDName(value.getId(), value.getPriceNumber());
        }
        return result;
    }

    @Override
    public IDName resolvePrice(int priceID) throws CMAppException {
        try {
            return getPriceDAO().resolvePrice(priceID);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
    }

    @Override
    public IDName resolvePriceByNumber(String priceNumber) throws CMAppException {
        try {
            return getPriceDAO().resolvePriceByNumber(priceNumber);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
    }

    // ------------------------------------------------------------------ create

    /**
     * Creates a price on an item (class 10000/901/9000, optionally for an item revision) or on a
     * manufacturer part, for a customer, supplier, program and manufacturing site.
     */
    @Override
    public CMObjectID createObjectByNumber(IClientContext hContext, int subclass, String number,
            CMObjectKey partID, CMObjectKey itemChangeID, CMObjectKey customerID, CMObjectKey supplierID,
            int programID, CMObjectKey siteID) throws CMAppException {
        // With a null partID, onItem is false and part is 0, so no part link is written and no
        // part flag is set.
        boolean onItem = partID != null && isItemClass(partID.getObjClass());
        int part = (partID == null) ? 0 : partID.getObjID();
        int itemChange = (itemChangeID == null) ? 0 : itemChangeID.getObjID();
        Integer itemCol = null;
        Integer itemChangeCol = null;
        Integer mfrPartCol = null;
        String partNumber = null;
        if (part > 0) {
            CMObjectID partObj = CMObjectID.createCMObjectID(partID);
            partNumber = ServiceLookup.getService(partID.getObjClass()).getNumber(hContext, partObj);
            if (onItem) {
                itemCol = new Integer(part);
                itemChangeCol = new Integer(itemChange);
            } else {
                mfrPartCol = new Integer(part);
                // manufacturer part numbers are "manufacturer::part"; the price keeps the part
                int pos = (partNumber == null) ? -1 : partNumber.indexOf("::");
                if (pos >= 0) {
                    partNumber = partNumber.substring(pos + 2);
                }
            }
        }
        // id, class, subclass and number are filled in by saveNewObject once they are known
        getPriceDAO().setCreatePriceValues(new Object[] {
                null, null, null, new Integer(0), null,
                null, itemCol, itemChangeCol, mfrPartCol,
                new Integer(customerID == null ? 0 : customerID.getObjID()), new Integer(programID),
                new Integer(supplierID == null ? 0 : supplierID.getObjID()),
                new Integer(siteID == null ? 0 : siteID.getObjID()),
                new CMObjectFlags().toString(), new Integer(hContext.getUserID()), new Integer(0),
                new Integer(0), new Integer(0), partNumber});

        // The values are passed through the DAO rather than as arguments, so this call must reach
        // saveNewObject, which reads them, before the finally block clears them.
        CMObjectID id;
        try {
            id = createObjectByNumber(hContext, subclass, number, false);
        } finally {
            // values left by a create that failed before the insert must not reach the next one
            getPriceDAO().setCreatePriceValues(null);
        }
        // mark the part as having a price and drop its cached price table
        if (part > 0) {
            if (onItem) {
                getPriceDAO().updateItemPriceFlag(part, itemChange, true);
                ObjectAgent.invalidateTable(new CMObjectID(10000, part), 15);
            } else {
                getPriceDAO().updateMfrPartPriceFlag(part, true);
                ObjectAgent.invalidateTable(new CMObjectID(1483, part), 6);
            }
        }
        return id;
    }

    /**
     * The same create with the site key placed before the program; classKey (the price class)
     * is implied by the subclass and is not used.
     */
    @Override
    public CMObjectID createObjectByNumber(IClientContext hContext, int subclass, String number,
            CMObjectKey partID, CMObjectKey itemChangeID, CMObjectKey customerID, CMObjectKey supplierID,
            CMObjectKey siteID, int programID, CMObjectKey classKey) throws CMAppException {
        // Only the order of site and program differs from the base create.
        return createObjectByNumber(hContext, subclass, number, partID, itemChangeID, customerID, supplierID,
                programID, siteID);
    }

    /**
     * A create without supplier and program, with the site as a plain ID; the status values
     * are not stored on creation (prices start in the introductory revision).
     */
    @Override
    public CMObjectID createObjectByNumber(IClientContext hContext, int subclass, String number,
            CMObjectKey partID, CMObjectKey itemChangeID, CMObjectKey customerID, int siteID, int status,
            int controlledStatus, int revStatus) throws CMAppException {
        // The site ID is wrapped as a key of class 11749; status, controlledStatus and revStatus
        // are dropped.
        return createObjectByNumber(hContext, subclass, number, partID, itemChangeID, customerID, null,
                0, new CMObjectKey(11749, siteID));
    }

    /**
     * The part is given by its number (an item number, or "manufacturer::part"), its revision by
     * the revision string and the site by its ID string.
     */
    @Override
    public CMObjectID createObjectByNumber(IClientContext hContext, int subclass, String number, int programID,
            String customerID, String supplierID, String priceRev, String partNumber, String revision,
            String cmSiteID) throws CMAppException {
        CMObjectKey partKey = null;
        CMObjectKey changeKey = null;
        if (partNumber != null && partNumber.length() > 0) {
            // A "::" in the number chooses a lookup in class 1476; otherwise the lookup is in
            // class 901.
            CMObjectID partObj = (partNumber.indexOf("::") >= 0)
                    ? ServiceLookup.getService(1476).findObjectByNumber(hContext, 1476, partNumber, false)
                    : ServiceLookup.getService(901).findObjectByNumber(hContext, 901, partNumber, false);
            partKey = partObj.getKey();
            // A revision is applied only to item classes. An unknown revision string leaves
            // changeKey null, and the item change becomes 0.
            if (revision != null && revision.length() > 0 && isItemClass(partObj.getObjClass())) {
                BaseRevRow rev = IItemService.INSTANCE
                        .getRevRowByRevNumber(hContext, partObj, revision);
                if (rev != null) {
                    changeKey = new CMObjectKey(rev.getObjClass(), rev.getObjID());
                }
            }
        }
        return createObjectByNumber(hContext, subclass, number, partKey, changeKey,
                toKey(4983, customerID), toKey(17570, supplierID), programID, toKey(11749, cmSiteID));
    }

    private CMObjectKey toKey(int objClass, String id) {
        // A null or blank string gives no key. Other text is trimmed and parsed, and text that is
        // not a number throws NumberFormatException.
        if (id == null || id.trim().length() == 0) {
            return null;
        }
        return new CMObjectKey(objClass, Integer.parseInt(id.trim()));
    }

    private boolean isItemClass(int objClass) {
        return objClass == 901 || objClass == 10000 || objClass == 9000;
    }

    /**
     * Completes the create values prepared by createObjectByNumber with the new ID, class,
     * subclass and number before the object is written, then adds the introductory revision
     * and the default price line.
     */
    @Override
    public void saveNewObject(IClientContext hContext, int objID, int objClass, int subClass, String strNumber)
            throws CMAppException {
        Object[] values = getPriceDAO().getCreatePriceValues();
        // A direct call with nothing prepared still gets a full array of defaults with no part,
        // customer or site links.
        if (values == null) {
            values = new Object[] {null, null, null, new Integer(0), null, null, null, null, null,
                    new Integer(0), new Integer(0), new Integer(0), new Integer(0), new CMObjectFlags().toString(),
                    new Integer(hContext.getUserID()), new Integer(0), new Integer(0), new Integer(0), null};
            getPriceDAO().setCreatePriceValues(values);
        }
        // Index 3 stays 0 and is not overwritten here.
        values[0] = new Integer(objID);
        values[1] = new Integer(objClass);
        values[2] = new Integer(subClass);
        values[4] = strNumber;
        try {
            // the base batch form: the base single form calls the batch form this class overrides
            super.saveNewObject(hContext, new int[] {objID}, new int[] {objClass}, new int[] {subClass},
                    new String[] {strNumber});
        } finally {
            getPriceDAO().setCreatePriceValues(null);
        }
        // the introductory revision and the default price line
        getPriceDAO().insertDummyRows(objID);
    }

    /**
     * Several prices are written one by one, each without part links.
     */
    @Override
    public void saveNewObject(IClientContext hContext, int[] objID, int[] objClass, int[] subClass,
            String[] strNumber) throws CMAppException {
        // A null array writes nothing. The other arrays must be at least as long as objID, or
        // indexing throws.
        if (objID == null) {
            return;
        }
        for (int i = 0; i < objID.length; i++) {
            saveNewObject(hContext, objID[i], objClass[i], subClass[i], strNumber[i]);
        }
    }

    /**
     * Writes a new price of subclass itemType with the given ID and number. The part is a
     * manufacturer part when partNumber has the "manufacturer::part" form, otherwise an item,
     * whose revision string selects the item change. The status is not stored on creation
     * (prices start in the introductory revision); priceRev and cmSite (the site name) are not
     * stored either.
     */
    @Override
    public void saveNewObject(IClientContext hContext, int itemType, int priceID, int linkedID, String priceNumber,
            int status, String priceDesc, String priceRev, String partNumber, String revision, String cmSiteID,
            String cmSite) throws CMAppException {
        // A null part number counts as an item.
        boolean onItem = partNumber == null || partNumber.indexOf("::") < 0;
        String storedPartNumber = partNumber;
        Integer itemChange = null;
        // An item change is stored only with a linked item: 0 by default, or the row found for the
        // revision string.
        if (onItem && linkedID > 0) {
            itemChange = new Integer(0);
            if (revision != null && revision.length() > 0) {
                BaseRevRow rev = IItemService.INSTANCE
                        .getRevRowByRevNumber(hContext, new CMObjectID(10000, linkedID), revision);
                if (rev != null) {
                    itemChange = new Integer(rev.getObjID());
                }
            }
        } else if (!onItem) {
            storedPartNumber = partNumber.substring(partNumber.indexOf("::") + 2);
        }
        // A linkedID of 0 or less writes no part link.
        Integer linked = (linkedID > 0) ? new Integer(linkedID) : null;
        getPriceDAO().setCreatePriceValues(new Object[] {
                null, null, null, new Integer(0), null,
                priceDesc, onItem ? linked : null, itemChange, onItem ? null : linked,
                new Integer(0), new Integer(0), new Integer(0),
                new Integer(cmSiteID == null || cmSiteID.trim().length() == 0 ? 0 : Integer.parseInt(cmSiteID.trim())),
                new CMObjectFlags().toString(), new Integer(hContext.getUserID()), new Integer(0),
                new Integer(0), new Integer(0), storedPartNumber});
        saveNewObject(hContext, priceID, getObjectClass(itemType), itemType, priceNumber);
    }

    /**
     * Writes a new price of subclass itemType on the object linkedID of class linkedObjType (an
     * item, whose change priceRevision is used, or a manufacturer part), numbered parentNumber,
     * for manufacturing site cmSiteID. The status values are not stored on creation.
     */
    @Override
    public void saveNewObject(IClientContext hContext, int itemType, int linkedObjType, int linkedID,
            String parentNumber, int status, int controlledStatus, int revStatus, int linkedStatus, int priceRevision,
            int priceCMSiteID, int cmSiteID, int oldRevStatus) throws CMAppException {
        boolean onItem = isItemClass(linkedObjType);
        Integer linked = (linkedID > 0) ? new Integer(linkedID) : null;
        // A fresh unique ID is taken here because this form receives none.
        int objID = BaseServiceUtils.getUniqueID();
        getPriceDAO().setCreatePriceValues(new Object[] {
                null, null, null, new Integer(0), null,
                null, onItem ? linked : null, (onItem && linked != null) ? new Integer(priceRevision) : null,
                onItem ? null : linked,
                new Integer(0), new Integer(0), new Integer(0), new Integer(cmSiteID),
                new CMObjectFlags().toString(), new Integer(hContext.getUserID()), new Integer(0),
                new Integer(0), new Integer(0), null});
        saveNewObject(hContext, objID, getObjectClass(itemType), itemType, parentNumber);
    }

    private int getObjectClass(int subclass) throws CMAppException {
        return AgAdminData.getClassBySubclass(subclass);
    }

    // ------------------------------------------------------------------ save as

    /**
     * Copies the price: the cover page gets the new number, customer, supplier, program, site
     * and item revision; page two, page three, the price lines and the attachments are copied.
     */
    @Override
    public CMObjectID saveAs(IClientContext hContext, CMObjectID priceID, RequestSaveAs request, String newPriceNumber,
            CMObjectKey customerKey, CMObjectKey supplierKey, int programID, CMObjectKey mfgSiteKey,
            int revChangeObjId) throws CMAppException {
        TransactionInfo tInfo = TransactionInfo.getTransactionInfo(hContext);
        tInfo.addRefreshLockedObject(priceID);
        // Any negative value means that no revision was given. The generic saveAs passes -1 unless
        // the request carries a positive revision, so a request revision of 0 also keeps the
        // source's item revision.
        if (revChangeObjId < 0) {
            // no revision given: the copy keeps the item revision of the source price
            revChangeObjId = getCoverRow(hContext, priceID).getItemChangeID();
        }

        m_priceRow.saveAs(hContext, priceID, request, newPriceNumber,
                customerKey == null ? 0 : customerKey.getObjID(),
                supplierKey == null ? 0 : supplierKey.getObjID(), programID,
                mfgSiteKey == null ? 0 : mfgSiteKey.getObjID(), tInfo, revChangeObjId);
        // The new price's ID is read from the request after the cover page copy. The introductory
        // revision and the table copies below use it.
        int newObjID = request.getNewObjectID();
        // the price lines are copied below; only the introductory revision is new
        getPriceDAO().insertIntroductoryRev(newObjID);

        // Table 0 was copied above, so the loop starts at 1 and runs through getTableCtr() - 1 =
        // 10.
        for (int table = 1; table < getTableCtr(); table++) {
            // An empty tab list means every table; otherwise only the listed table IDs are copied.
            if (!request.getTabIdsToSave().isEmpty() && !request.getTabIdsToSave().contains(new Integer(table))) {
                continue;
            }
            if (!needSaveAs(table)) {
                continue;
            }
            BaseServiceTable pTable = getTable(table);
            if (pTable == null || !pTable.isLicensed()) {
                continue;
            }
            pTable.saveAs(hContext, priceID, request, tInfo);
        }
        // The history entry is logged against the source price.
        logHistory(hContext, priceID, request, tInfo);

        CMObjectID newID = findObjectByID(hContext, new CMObjectKey(request.getClassID(), newObjID), true);
        tInfo.registerEvent(new CMObjectEvent(4, newID));
        return newID;
    }

    /**
     * The generic Save As: customer, supplier, program, site and item revision come from a
     * price Save As request when it carries them, otherwise from the source price.
     */
    @Override
    public CMObjectID saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request) throws CMAppException {
        PriceRow row = getCoverRow(hContext, objID);
        CMObjectKey customer = keyOf(row.getCustomerObjID());
        CMObjectKey supplier = keyOf(row.getSupplierObjID());
        CMObjectKey mfgSite = keyOf(row.getMfgSiteObjID());
        int programID = getProgramID(hContext, objID);
        int revChange = -1;
        if (request instanceof RequestPriceSaveAs) {
            RequestPriceSaveAs req = (RequestPriceSaveAs) request;
            if (req.getCustomerKey() != null) {
                customer = req.getCustomerKey();
            }
            if (req.getSupplierKey() != null) {
                supplier = req.getSupplierKey();
            }
            if (req.getMfgSiteKey() != null) {
                mfgSite = req.getMfgSiteKey();
            }
            if (req.getProgramID() > 0) {
                programID = req.getProgramID();
            }
            if (req.getRevChangeObjId() > 0) {
                revChange = req.getRevChangeObjId();
            }
        }
        return saveAs(hContext, objID, request, request.getNewName(), customer, supplier, programID, mfgSite,
                revChange);
    }

    private PriceRow getCoverRow(IClientContext hContext, CMObjectID priceID) throws CMAppException {
        return (PriceRow) m_priceRow.loadCachedTable(hContext, priceID).getFirstRow();
    }

    /**
     * Copies the prices of a part (for an item, those of the given revision) onto a new part,
     * each with a new number from its subclass's autonumber; activeOnly leaves deleted prices
     * out. The copies belong to the new part's introductory revision.
     */
    @Override
    public void saveAsPrices(IClientContext hContext, CMObjectID partID, CMObjectID newPartID, String newPartNumber,
            CMWarning warning, CMObjectKey revKey, int attachmentPrefs, boolean activeOnly) throws CMAppException {
        // revKey narrows the copy only for item parts; manufacturer part prices are all copied.
        CMObjectID changeID = (revKey == null || !isItemClass(partID.getObjClass())) ? null
                : CMObjectID.createCMObjectID(revKey);
        List prices = getPriceDAO().getPriceIDs(partID, changeID, activeOnly);
        for (Iterator iter = prices.iterator(); iter.hasNext();) {
            CMObjectID priceKey = (CMObjectID) iter.next();
            CMObjectID price = findObjectByID(hContext, priceKey.getKey(), true);
            PriceRow row = getCoverRow(hContext, price);
            // Each copy draws its own number from its subclass's autonumber.
            String newNumber = AdminUtil.getNextNumber(getAutoNumberID(0, price.getSubClass()), null);

            RequestPriceSaveAs request = new RequestPriceSaveAs(price.getObjClass(), price.getSubClass(), newNumber,
                    (String) null, warning, new CMObjectID(931, 0), new CMObjectID(11760, 0), attachmentPrefs);
            if (isItemClass(newPartID.getObjClass())) {
                request.setNewItemId(newPartID);
            } else {
                request.setNewMfrPartId(newPartID);
            }
            request.setNewPartNumber(newPartNumber);
            // the new part starts in its introductory revision (change 0)
            saveAs(hContext, price, request, newNumber, keyOf(row.getCustomerObjID()),
                    keyOf(row.getSupplierObjID()), getProgramID(hContext, price),
                    keyOf(row.getMfgSiteObjID()), 0);
        }
        // The new part's cached price table is dropped once, and only when something was copied.
        if (!prices.isEmpty()) {
            if (isItemClass(newPartID.getObjClass())) {
                ObjectAgent.invalidateTable(new CMObjectID(10000, newPartID.getObjectID()), 15);
            } else {
                ObjectAgent.invalidateTable(new CMObjectID(1483, newPartID.getObjectID()), 6);
            }
        }
    }

    /**
     * The same copy with the attachment preference given as the last int; deleted prices are
     * left out.
     */
    @Override
    public void saveAsPrices(IClientContext hContext, CMObjectID partID, CMObjectID newPartID, String newPartNumber,
            CMWarning warning, CMObjectKey revKey, int attachmentPrefs) throws CMAppException {
        saveAsPrices(hContext, partID, newPartID, newPartNumber, warning, revKey, attachmentPrefs, true);
    }

    private CMObjectKey keyOf(CMObjectID id) {
        return (id == null) ? null : id.getKey();
    }

    private int getProgramID(IClientContext hContext, CMObjectID price) throws CMAppException {
        // The program is the ID of attribute 10736's cell on the cover page, and 0 when that cell
        // is absent.
        VOCell cell = m_priceRow.loadCachedTable(hContext, price).getCellValueByAtt(10736, 0);
        return (cell == null) ? 0 : cell.getID();
    }

    // ------------------------------------------------------------------ find

    /**
     * The active prices of a program for an item (or manufacturer part), item change (chgID)
     * and manufacturing site, of the given class (classID when given, else objClass). A value
     * of 0 leaves that condition out; number and verNum are not used.
     */
    @Override
    public List findMultiPriceObject(int programID, int itemID, CMObjectKey classID, CMObjectKey number, int objClass,
            int siteID, int chgID, int verNum) throws CMAppException {
        // classID's class is used when classID is given; otherwise objClass is used.
        return getPriceDAO().findPrices(programID, itemID, chgID, siteID,
                classID == null ? objClass : classID.getObjClass());
    }

    @Override
    public CMObjectID findPriceObject(int programID, int itemID, CMObjectKey classID, CMObjectKey number, int objClass,
            int siteID, int chgID, int verNum) throws CMAppException {
        return first(findMultiPriceObject(programID, itemID, classID, number, objClass, siteID, chgID, verNum));
    }

    /**
     * As above with the item change given as revID and the manufacturing site as mfgSiteID;
     * siteID, chgID, verNum and changeID are not used.
     */
    @Override
    public List findMultiPriceObject(int programID, int itemID, int revID, int objClass, int siteID, int chgID,
            int verNum, int mfgSiteID, int changeID) throws CMAppException {
        return getPriceDAO().findPrices(programID, itemID, revID, mfgSiteID, objClass);
    }

    @Override
    public CMObjectID findPriceObject(int programID, int itemID, int revID, int objClass, int siteID, int chgID,
            int verNum, int mfgSiteID, int changeID) throws CMAppException {
        return first(findMultiPriceObject(programID, itemID, revID, objClass, siteID, chgID, verNum, mfgSiteID,
                changeID));
    }

    @Override
    public CMObjectID findPriceObjectForProjectPart(int programID, CMObjectKey classID, CMObjectKey partKey,
            int objClass, int siteID, int chgID, int verNum) throws CMAppException {
        int itemID = (partKey == null) ? 0 : partKey.getObjID();
        return first(getPriceDAO().findPrices(programID, itemID, chgID, siteID,
                classID == null ? objClass : classID.getObjClass()));
    }

    private CMObjectID first(List ids) {
        // A null or empty list gives null; otherwise the first ID is returned in the order the DAO
        // gave.
        return (ids == null || ids.isEmpty()) ? null : (CMObjectID) ids.get(0);
    }

    /**
     * The prices that have another price with the same customer, program, supplier, site,
     * subclass and part (see PriceDAO.getDuplicatePriceNumber), as IDName (ID and number).
     */
    @Override
    public ArrayList getOverlappingPrice() throws CMAppException {
        ArrayList result = new ArrayList();
        List prices;
        try {
            prices = getPriceDAO().getAllPrices(0);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        for (Iterator iter = prices.iterator(); iter.hasNext();) {
            PriceValue value = (PriceValue) iter.next();
            // This runs one duplicate query per price returned by getAllPrices(0).
            if (getPriceDAO().getDuplicatePriceNumber(value.getId()) != null) {
                result.add(new IDName(value.getId(), value.getPriceNumber()));
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ redlines

    /**
     * Undoes the redlines of one price line in the change: each redlined cell is unset, the
     * redline copy of the row is closed and the original row saved again.
     */
    @Override
    protected int undoMarkupRow(IClientContext hContext, CMObjectID objID, RequestRow request)
            throws CMAppException {
        int tableID = request.getTableID();
        // The ID range and the table type are checked before the cast, so a table without redlines
        // is refused with 312 and not a ClassCastException.
        if (tableID >= getTableCtr() || !(getTable(tableID) instanceof RedlineServiceTable)) {
            throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
        }
        RedlineServiceTable table = (RedlineServiceTable) getTable(tableID);
        if (!table.hasNewRowPriv(hContext)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        CMObjectID changeID = request.getRevision();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);

        IRedlineServerTable redTable = (IRedlineServerTable) table.loadCachedTable(hContext, objID);
        BaseRedlineRow workRow = (BaseRedlineRow) table.getCopyCatRow(hContext, objID, request.getRowID());
        // When the row has no markup in this change, nothing is changed and 0 is still returned.
        if (table.markedUp(redTable, workRow, changeID)) {
            request.setPID(66);
            int[] attIDs = redTable.getAttIDList();
            IntArray dirtyIDs = new IntArray();
            Date nextRevDate = getNextReleaseDate(hContext, objID, changeID);
            int[] userSites = ((IBaseUserService) ServiceLookup.getService(11595))
                    .getSiteIDsByUserWithCommon(hContext, new CMObjectID(11605, hContext.getUserID()));
            // The last argument is 1 only for table 6, the redline view of the price lines.
            BaseRedlineRow redRow = table.redlineMarshallRow(hContext, redTable, workRow, objID, changeID,
                    nextRevDate, userSites, (tableID == 6) ? 1 : 0);
            ((RequestRowActive) request).setWorkRowID(request.getRowID());
            // Cells are unset while the request still points at the work row; only cells redlined
            // in this change are touched, and each one is added to the dirty list.
            for (int idx = 0; idx < attIDs.length; idx++) {
                int attID = attIDs[idx];
                int col = redTable.findColumn(attID);
                if (!redRow.getCellRedlined(col)) {
                    continue;
                }
                VOCell newCell = redRow.getRedCellValue(col);
                // A null redline value is passed as a null string.
                String newStr = (newCell == null) ? null : newCell.getValueString();
                table.unsetCellValue(hContext, objID, request, workRow, attID, newStr, tInfo);
                dirtyIDs.add(attID);
            }
            // The child row is deleted through the request, so the row ID must be set to it first.
            // After that the work row drops the child and is saved with the dirty attribute IDs.
            int childRowID = table.findChildRow(redTable, workRow, changeID).getID();
            request.setRowID(childRowID);
            table.deleteSaveRow(hContext, objID, request, tInfo);
            request.setDirtyAttrIDs(dirtyIDs.toArray());
            workRow.unsetChild(childRowID);
            saveRow(hContext, objID, workRow, request, tInfo);
        }
        return 0;
    }
}
