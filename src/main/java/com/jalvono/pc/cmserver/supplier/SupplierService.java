/*
 * Implements the supplier object service: it maps table IDs 0 to 11 onto twelve sub-table handlers
 * built in the constructor. Around those handlers it answers the writability, privilege,
 * validation, delete and undelete hooks it overrides from BaseService. All DAO work goes through
 * the SupplierDAO installed as object DAO, and supplier lists come from the list cache that
 * supplierListCache fetches on each call. Obsoleting or reactivating a supplier also rewrites each
 * linked user through the user service. RFQ recipients are resolved in order: stored defaults,
 * then a geography match narrowed from the sites, then forwarding through TransferAuthority.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.admin.client.value.CascadeAdminList;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.ListBuilder;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.LineCardValue;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RFQRoutingValue;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.util.FilterSet;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BasePSRRow;
import com.jalvono.pc.cmserver.base.BaseQCRRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.TransferAuthority;
import com.jalvono.pc.cmserver.base.UserListCache;
import com.jalvono.pc.cmserver.mfr.IMfrService;
import com.jalvono.pc.cmserver.notification.CMNotifyService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.sourcing.admin.org.commodity.ICommodityFacade;
import com.jalvono.sourcing.admin.org.site.ISiteFacade;
import com.jalvono.sourcing.admin.org.site.SiteValue;
import com.jalvono.sourcing.common.ejb.FacadeLookup;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.LongArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SupplierService extends BaseService implements ISupplierService {
    private static Logger log = Logger.getLogger(SupplierService.class);

    private static boolean debug = log.isDebugEnabled();

    /**
     * Each handler field below serves one sub-table, and getTable picks it by ID: supRow 0, supP2
     * 1, supUsers 2, supMfrLC 3, supComLC 4, supRFQRouting 5, supAttach 6, supHistory 7, supP3 8,
     * supPSR 9, supRelationships 10, supQCR 11. The constructor creates each of them once per
     * service instance.
     */
    private SupplierServiceRow supRow;

    private SupplierServiceP2 supP2;

    private SupplierServiceP3 supP3;

    private SupplierServiceAttachment supAttach;

    private SupplierServiceHistory supHistory;

    private SupplierServiceUsers supUsers;

    private SupplierServiceMfrLC supMfrLC;

    private SupplierServiceComLC supComLC;

    private SupplierServiceRFQRouting supRFQRouting;

    private SupplierServicePSR supPSR;

    private SupplierServiceQCR supQCR;

    private SupplierServiceRelationships supRelationships;

    private ListCacheManager listManager = ListCacheManager.getInstance();

    // Read through the manager each time: getCache first applies the queued supplier changes.
    private SupplierListCache supplierListCache() {
        return (SupplierListCache) listManager.getCache(17667);
    }

    /**
     * Builds the table handlers and installs SupplierDAO as the object DAO. Every cast of
     * getObjectDAO() to SupplierDAO in this class depends on that assignment.
     */
    public SupplierService() {
        supRow = new SupplierServiceRow();
        supP2 = new SupplierServiceP2();
        supP3 = new SupplierServiceP3();
        supAttach = new SupplierServiceAttachment();
        supHistory = new SupplierServiceHistory();
        supUsers = new SupplierServiceUsers();
        supMfrLC = new SupplierServiceMfrLC();
        supComLC = new SupplierServiceComLC();
        supRFQRouting = new SupplierServiceRFQRouting();
        supPSR = new SupplierServicePSR();
        supQCR = new SupplierServiceQCR();
        supRelationships = new SupplierServiceRelationships();

        setObjectDAO(SupplierDAO.getDAO());
    }

    /**
     * marshall table and all the rows and cells.
     *
     * @param hContext
     *            IClientContext
     * @param userID
     *            CMObjectID
     * @param request
     *            RequestLoadTable
     * @return IBaseClientTable
     * @throws CMAppException
     */
    public IBaseClientTable marshalTable(IClientContext hContext,
            CMObjectID userID, RequestLoadTable request) throws CMAppException {
        boolean srvCode = false;
        int tableID = request.getTableID();
        CMWarning warningMask = request.getWarningMask();
        int startAt = request.getStartAt();
        int range = request.getRange();

        // Any ID that getTable does not know, whether negative or above 11, gives null here and
        // raises error -1 before any marshalling happens.
        BaseServiceTable pTable = getTable(tableID);
        if (pTable == null) {
            throw new CMAppException(-1,
                    PCMessagesI18N.APDM_INTERNAL_ERROR);
        } else if (tableID >= getTableCtr()) {
            throw new CMAppException(312,
                    PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(
                hContext, userID, request);
        // Option 1 also asks buildTableColumnEditInfo for per-column edit flags; this class's
        // override marks every column of table 2 unmodifiable. Writability is stamped afterwards
        // from isTableWritable, which looks only at the table ID.
        if (request.getOptions() == 1) {
            buildTableColumnEditInfo(hContext, userID, cTable, request);
        }
        // set table writable status
        cTable.setTableWritable(isTableWritable(hContext, userID, tableID,
                null, null));
        return (IBaseClientTable) cTable;
    }

    /**
     * @param hContext
     * @param id
     * @param table
     * @return boolean
     */
    public boolean isTableWritable(IClientContext hContext, CMObjectID id,
            int table, CMObjectID dummy1, CMObjectID dummy2)
            throws CMAppException {
        // Cases 0, 2, 3, 4 and 6 fall through into the group with 1, 8, 10 and 5, so all nine of
        // those tables are writable. Tables 9, 7 and 11, and any other ID, are not. The object ID
        // and the two trailing IDs play no part in the result.
        boolean result = false;
        switch (table) {
        case 0:
        case 2:
        case 3:
        case 4:
        case 6:
            // Supplier file table is always writable (modifiable).

        case 1:
        case 8:
        case 10:
        case 5:
            result = true;
            break;
        case 9:
            result = false;
            break;
        case 7:
        default:
            result = false;
            break;
        }
        return result;
    }

    /**
     * @param tableID
     *            int
     * @return BaseServiceTable
     */
    public BaseServiceTable getTable(int tableID) {
        // Returns null for any ID outside 0 to 11, and marshalTable turns that null into an error.
        switch (tableID) {
        case 0:
            return supRow;
        case 1:
            return supP2;
        case 2:
            return supUsers;
        case 3:
            return supMfrLC;
        case 4:
            return supComLC;
        case 5:
            return supRFQRouting;
        case 6:
            return supAttach;
        case 7:
            return supHistory;
        case 8:
            return supP3;
        case 9:
            return supPSR;
        case 10:
            return supRelationships;
        case 11:
            return supQCR;
        }
        return null;
    }

    /**
     * @return String
     */
    public String getBaseTableDBName() {
        return "organization";
    }

    /**
     * @return String
     */
    protected String getIDCol() {
        return "ORG_PK";
    }

    /**
     * validate user's privileges.
     *
     * @param hContext
     *            IClientContext
     * @param id
     *            CMObjectID
     * @param action
     *            int
     * @return boolean
     * @throws CMAppException
     */
    public boolean canIDoThis(IClientContext hContext, CMObjectID id,
            CMObjectID nullID, int action) throws CMAppException {
        boolean result = false;
        // The switch only decides whether an action is eligible. An eligible action must still
        // pass hasPriv at the end, so a true result needs both. Any action not listed returns
        // false without a privilege lookup.
        switch (action) {
        case 5:
        case 9:
        case 10:
        case 11:
        case 12:
        case 16:
        case 21:
        case 22:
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

        // Actions 6 and 7 are refused to supplier-side users outright, before any privilege
        // lookup.
        case 6:
        case 7:
            if (hContext.isSupplier()) {
                return false;
            }
            result = true;
            break;
        // Action 8 is also refused to supplier-side users. For everyone else, eligibility is just
        // the deleted flag of the given ID.
        case 8:
            if (hContext.isSupplier()) {
                return false;
            }
            // user cannot delete active supplier
            result = id.isDeleted();
            break;
        // Action 20 falls through into the case-15 group only when
        // ADPreference.allowUnsecureFile() is true. Otherwise it breaks with result still false,
        // and the method returns false without checking privileges.
        case 20:
            if (!ADPreference.allowUnsecureFile()) {
                break;
            }
        case 15:
        case 17:
        case 18:
        case 19:
        case 23:
            result = true;
            break;
        default:
            break;
        }

        if (result) {
            return hasPriv(hContext, id, action, 0, 0, 0);
        }
        return false;
    }

    /**
     * Validate the input and throw exception if necessary.
     *
     * @param hContext
     *            IClientContext
     * @param objID
     *            CMObjectID
     * @param request
     *            RequestSaveAs
     * @throws CMAppException
     */
    protected void validateSaveAs(IClientContext hContext, CMObjectID objID,
            RequestSaveAs request) throws CMAppException {
        String newName = request.getUsername();
        // A semicolon anywhere in the new name fails with error 20123 before the base checks run.
        // A null or empty name skips this test and is left to super.validateSaveAs.
        if (newName != null && newName.length() > 0) {
            if (newName.indexOf(";") != -1) {
                throw new CMAppException(20123,
                        PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
            }
        }
        super.validateSaveAs(hContext, objID, request);
    }

    /**
     * @param hContext
     * @param objID
     * @param objClass
     * @param subClass
     * @param strNumber
     *            supplier number and name separated by "::"
     * @throws CMAppException
     */
    public void saveNewObject(IClientContext hContext, int objID,
            int objClass, int subClass, String strNumber) throws CMAppException {
        try {
            String delim = "::";
            // strNumber must contain "::" and a name after it. Everything before the first "::" is
            // the number and the rest is the name. For example, "S100::Acme::East" gives number
            // "S100" and name "Acme::East".
            if (strNumber.indexOf(delim) < 0
                    || strNumber.substring(strNumber.indexOf(delim) + delim.length()).trim().length() == 0) {
                throw new CMAppException(
                        PCMessagesI18N.APDM_SUPPLIER_CREATE_NEEDS_NAME);
            }

            String supplierNumber = strNumber
                    .substring(0, strNumber.indexOf(delim));
            String supplierName = strNumber.substring(strNumber.indexOf(delim)
                    + delim.length());

            // Error 393 from findObjectByNumber is absorbed and leaves supplierObjID null, so
            // creation continues; any other lookup error propagates. If an object is found, the
            // number is already taken and error 112 is raised.
            CMObjectID supplierObjID = null;
            try {
                supplierObjID = findObjectByNumber(hContext, objClass,
                        supplierNumber, false);
            } catch (CMAppException e) {
                if (e.getErrorID() != 393) {
                    throw e;
                }
            }
            if (supplierObjID != null) {
                throw new CMAppException(
                        112,
                        PCMessagesI18N.APDM_DUPLICATESUPPLIERNUMBER);
            }

            // The whole strNumber, with number and name still joined by "::", is handed to the DAO
            // rather than the two split parts.
            getObjectDAO().createObject(hContext, objID, objClass, subClass,
                    strNumber);
        } catch (CMAppException cme) {
            // CMAppExceptions, including the name and duplicate errors above, are logged and
            // rethrown unchanged. Any other exception, such as the NullPointerException that a
            // null strNumber causes at indexOf, is wrapped with APDM_SUPPLIER_CREATE_FAIL.
            log.error("Failed to create new supplier!:\n", cme);
            throw cme;
        } catch (Exception e) {
            throw new CMAppException(e, PCMessagesI18N.APDM_SUPPLIER_CREATE_FAIL);
        }
    }

    /**
     * @param hContext
     * @param objID
     * @param row
     * @param request
     * @param tInfo
     * @throws CMAppException
     */
    public void reloadObject(IClientContext hContext, CMObjectID objID,
            BaseRow row, RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        // Writes no data; it only queues refresh work in tInfo, and the request's PID decides
        // which work is queued.
        int pid = request.getPID();

        boolean fRefreshFolder = false;
        switch (pid) {
        // PID 56 queues a refresh of the row's related object, and does nothing when that ID is
        // null.
        case 56:
            CMObjectID tempID = row.getRelatedCMObjID();
            if (!tempID.isNull()) {
                tInfo.addRefreshLockedObjectInServer(tempID);
            }
            break;
        case 58:
        case 64:
            // folder
            fRefreshFolder = true;
            break;
        // PID 97 matters only for tables 0, 1 and 8. A dirty 17761 (the getNameAttID attribute) or
        // 17523 both turns on folder refresh and adds an armageddon event, once for each matching
        // attribute, so two matches add two events.
        case 97:
            // change number/name
            int tableID = request.getTableID();
            if (tableID != 0
                    && tableID != 1
                    && tableID != 8) {
                break;
            }
            int[] dirtyIDs = request.getDirtyAttrIDs();
            int len = dirtyIDs.length;
            int objClass = objID.getObjClass();
            LongArray paramIDs = new LongArray();
            for (int i = 0; i < len; i++) {
                int att = dirtyIDs[i];
                if (att == 17761 || att == 17523) {
                    fRefreshFolder = true;
                    tInfo.addArmageddonEvent();
                }
            }
            // notify the Agile client to do folder refreshing
        }

        // Each folder key returned by objectInFolder is queued as a CMObjectID of class 4. An
        // object that sits in no folder adds nothing.
        if (fRefreshFolder) {
            IntArray parentFolders = objectInFolder(hContext, objID.getKey());
            int count = parentFolders.size();
            for (int i = 0; i < count; i++) {
                tInfo.addRefreshLockedObjectInServer(new CMObjectID(
                        4, parentFolders.get(i)));
            }
        }
    }

    /**
     * @param ctx
     * @param objID
     * @throws CMAppException
     */
    public void resetDefaultValues(IClientContext ctx, CMObjectID objID)
            throws CMAppException {
        // Resets defaults on table 0 (supRow) and then on table 1 (supP2), and on no other table.
        resetTableDefaultValues(ctx, objID, 0);
        resetTableDefaultValues(ctx, objID, 1);
    }

    /**
     * @return int
     */
    public int getObjType() {
        return 17544;
    }

    /**
     * @return int
     */
    public int getTableCtr() {
        // Must stay one past the highest getTable case, because marshalTable rejects any table ID
        // at or above this value.
        return 12;
    }

    /**
     * @return int
     */
    public int getNameAttID() {
        // 17761 is also the attribute whose change triggers a folder refresh in reloadObject, and
        // it comes first in getSupplierAttributes.
        return 17761;
    }

    /**
     * @return int
     */
    public final int getClassTypeAttID() {
        return 17517;
    }

    /**
     * @return int
     */
    public int getDescriptionAttID() {
        return 0;
    }

    public int getHistoryTableID() {
        return 7;
    }

    /**
     * @return int
     */
    public int getFileTableID() {
        return 6;
    }

    /**
     * @return BaseServiceTable
     */
    public BaseServiceTable getFileTable() {
        return getTable(6);
    }

    /**
     * @return BaseServiceTable
     */
    public BaseServiceTable getPageTwoTable() {
        return getTable(1);
    }

    /**
     * @return BaseServiceTable
     */
    public BaseServiceTable getPageThreeTable() {
        return getTable(8);
    }

    /**
     * Update the delete flag for supplier and the links of its users.
     *
     * @param hContext
     * @param objID
     * @param conn
     * @param bDeleteFlag
     * @throws CMAppException
     */
    protected void updateDeleteFlag(IClientContext hContext, CMObjectID objID,
            Connection conn, boolean bDeleteFlag) throws CMAppException {
        // Keep the links of the supplier to its users in sync when the
        // supplier is obsoleted or activated.
        RequestLoadTable request = new RequestLoadTable(
                2, null, 0, 0, 0);
        // Loads table 2 before the supplier flag changes; each of its rows carries a VOCellUser in
        // column 17661. This one row list then drives the per-user updates in both branches below.
        IBaseClientTable table = marshalTable(hContext, objID, request);

        // Obsoleting goes through canDeleteObject, which either returns true or throws error 80010
        // while dependent records exist. Reactivation always writes the flag, because the
        // !bDeleteFlag alternative short-circuits the check.
        if (bDeleteFlag && canDeleteObject(hContext, objID, conn) || !bDeleteFlag) {

            ((SupplierDAO) getObjectDAO()).deleteSupplier(objID.getObjectID(),
                    bDeleteFlag);
        }
        closeConnection(conn, null, null);

        if (bDeleteFlag) {
            if (table != null) {
                VOTableColumnInfo columnInfo = table.getColumnInfo();
                for (int i = 0; i < table.getRowCtr(); i++) {
                    IBaseRow row = table.getRowByIndex(i);
                    VOCellUser cellUser = (VOCellUser) row.getCellValue(columnInfo
                            .findColumn(17661));
                    int userId = cellUser.getID();

                    CMObjectID uID = new CMObjectID(11605,
                            userId);
                    IUserService userService = IUserService.INSTANCE;
                    VOUserInfo userInfo = ((IBaseUserService) ServiceLookup
                            .getService(11595))
                            .getUserProfile(hContext, userId);
                    // When the supplier is obsoleted, the workflow report
                    // setting is obsoleted too and the user's license is
                    // transferred to the normal user.
                    IntArray dirtyAtts = new IntArray();
                    StringArray dirtyValues = new StringArray();
                    // Obsoleting writes "-1" to attribute 12643 for every linked user. Only users
                    // whose license is 2 also get "1" written to 11641. For example, a user with
                    // license 2 gets two dirty attributes, and any other user gets one.
                    dirtyAtts.add(12643);
                    dirtyValues.add("-1");
                    if (userInfo.getLicense() == 2) {
                        dirtyAtts.add(11641);
                        dirtyValues.add("1");
                    }
                    RequestRow upRequest = new RequestRow(0, new CMWarning(),
                            userId, dirtyAtts.toArray(), dirtyValues.toArray());

                    // uID is rebuilt through findObjectByID from its key, so updateRow receives
                    // the ID that the user service resolves rather than the one built from class
                    // 11605 and the raw user ID.
                    uID = userService.findObjectByID(hContext, uID.getKey(),
                            false);
                    userService.updateRow(hContext, uID, upRequest);
                }
            }
        } else {
            if (table != null) {
                VOTableColumnInfo columnInfo = table.getColumnInfo();
                for (int i = 0; i < table.getRowCtr(); i++) {
                    IBaseRow row = table.getRowByIndex(i);
                    VOCellUser cellUser = (VOCellUser) row.getCellValue(columnInfo
                            .findColumn(17661));
                    int userId = cellUser.getID();

                    CMObjectID uID = new CMObjectID(11605,
                            userId);
                    IUserService userService = IUserService.INSTANCE;
                    VOUserInfo userInfo = ((IBaseUserService) ServiceLookup
                            .getService(11595))
                            .getUserProfile(hContext, userId);
                    IntArray dirtyAtts = new IntArray();
                    StringArray dirtyValues = new StringArray();
                    // Reactivation writes "1" to 12643 for every linked user and leaves the
                    // license attribute untouched. A license changed by an earlier obsoleting is
                    // therefore not changed back.
                    dirtyAtts.add(12643);
                    dirtyValues.add("1");
                    RequestRow upRequest = new RequestRow(0, new CMWarning(),
                            userId, dirtyAtts.toArray(), dirtyValues.toArray());
                    uID = userService.findObjectByID(hContext, uID.getKey(),
                            false);
                    userService.updateRow(hContext, uID, upRequest);
                }
            }
        }

    }

    /**
     * @param object
     * @throws CMAppException
     */
    public boolean isDeletedSupplier(CMObjectID object) throws CMAppException {
        return ((SupplierDAO) getObjectDAO()).isDeletedSupplier(object
                .getObjectID());
    }

    private void validateDefaultRecipients(IClientContext ctx,
            CMObjectID supplier, String value) throws CMAppException {
        // A null value passes. Otherwise the value must parse as a user ID, or error 254 is
        // raised. A user whose home organization is not this supplier fails with 80016, while an
        // ID for which fetchUser returns null passes.
        if (value == null)
            return;

        try {
            int userID = Integer.parseInt(value);
            // check if the user belong to the supplier
            IUserService userService = IUserService.INSTANCE;
            VOUserBasic userLite = userService.fetchUser(userID);
            if (userLite != null && userLite.getHomeOrg() != supplier.getObjectID()) {
                throw new CMAppException(80016,
                        PCMessagesI18N.APDM_SUPPLIER_INVALIDE_RECIPIENT);
            }
        } catch (NumberFormatException ex) {
            throw new CMAppException(254,
                    PCMessagesI18N.APDM_INVALIDNUMBER_STRING, value);
        }
    }

    protected void validateUpdate(IClientContext context, CMObjectID object,
            RequestRow request, int pid) throws CMAppException {
        try {// validate required attribute
            // Checks each dirty attribute against the value at the same index in the dirty-value
            // array. When no attribute is dirty the method returns at once, and
            // super.validateUpdate is not called either.
            int[] attIds = request.getDirtyAttrIDs();
            if (attIds == null || attIds.length == 0)
                return;

            String[] dirtyValues = request.getDirtyValues();

            for (int i = 0; i < attIds.length; i++) {
                int attId = attIds[i];
                String value = dirtyValues[i];
                CMAttInfo attr;
                switch (attId) {

                // Attributes 8820, 17528 and 17529 are the counts read by checkUserQuota,
                // getMaxPwLicenseUser and getMaxLicensedUser. A blank value is written back as "0"
                // into the array from getDirtyValues. The value must then parse as a non-negative
                // int, or error 584 is raised: " " becomes "0" and passes, "-3" fails the sign
                // test, and "2.5" fails parsing.
                case 8820:
                case 17528:
                case 17529:
                    attr = AgAdminData.getClassAttribute(context, object
                            .getSubClass(), attId);
                    if (dirtyValues[i] == null || dirtyValues[i].trim().equals("")) {
                        dirtyValues[i] = "0";
                    }
                    value = dirtyValues[i];
                    try {
                        int number = Integer.valueOf(value).intValue();
                        if (number < 0) {
                            throw new CMAppException(
                                    584,
                                    PCMessagesI18N.APDM_ATTR_INVALID_VALUE,
                                    value, attr.getAttName());
                        }
                    } catch (NumberFormatException e) {
                        throw new CMAppException(
                                584,
                                PCMessagesI18N.APDM_ATTR_INVALID_VALUE, value,
                                attr.getAttName());

                    }
                    break;
                // The default RFQ and declaration recipient attributes, the ones that
                // setDefaultRFQRecipient and setDefaultDeclarationRecipient write, must name a
                // user that belongs to this supplier.
                case 2000008781:
                case 2000008790:
                    validateDefaultRecipients(context, object, value);
                    break;
                default:
                    // Every other attribute is looked up in the class metadata for the object's
                    // subclass. A required attribute with a null or blank value fails with error
                    // 80008.
                    attr = AgAdminData.getClassAttribute(context, object
                            .getSubClass(), attId);
                    boolean required = attr.isRequired();
                    if (required && (value == null || value.trim().equals(""))) {
                        throw new CMAppException(
                                80008,
                                PCMessagesI18N.APDM_SUPPLIER_VALUE_EMPTY, attr
                                        .getAttName());
                    }
                }

            }
            super.validateUpdate(context, object, request, pid);
        } catch (CMAppException e) {
            // CMAppExceptions pass through as they are, and any other exception, runtime errors
            // included, is wrapped in a CMAppException.
            throw e;
        } catch (Exception e) {
            throw new CMAppException(e);
        }
    }

    /**
     * Reads the per-organization counts array from user list cache 305. This method returns index
     * 1, getPwUsers returns index 2, and getContactUserCount adds indexes 0 to 2. An organization
     * with no counts gives 0.
     */
    public int getLicensedUsers(IClientContext context, CMObjectID object)
            throws CMAppException {
        UserListCache userListCache = (UserListCache) ListCacheManager
                .getInstance().getCache(305);
        int[] licenseStat = userListCache.getOrgUserLicensingCounts(object
                .getObjectID());
        if (licenseStat != null)
            return licenseStat[1];
        else
            return 0;
    }

    public int getPwUsers(IClientContext context, CMObjectID object)
            throws CMAppException {
        UserListCache userListCache = (UserListCache) ListCacheManager
                .getInstance().getCache(305);
        int[] licenseStat = userListCache.getOrgUserLicensingCounts(object
                .getObjectID());
        if (licenseStat != null)
            return licenseStat[2];
        else
            return 0;
    }

    public int getMaxLicensedUser(IClientContext context, CMObjectID object)
            throws CMAppException {
        // Reads attribute 17529 from row 0 of the cached table 0. The value is parsed as a double
        // and truncated, so "12.0" and "12.9" both give 12. A missing cell or value gives 0, and
        // any other non-numeric text throws NumberFormatException.
        BaseServiceTable service = this
                .getTable(0);
        IBaseServerTable table = service.loadCachedTable(context, object);
        VOCell cell = table.getCellValueByAtt(17529, 0);
        int maxLicensed = 0;
        if ((cell != null) && (cell.getValueString() != null)) {
            maxLicensed = (int) Double.parseDouble(cell.getValueString());
        }
        return maxLicensed;
    }

    /**
     * Follows the same pattern as getMaxLicensedUser, reading attribute 17528.
     */
    public int getMaxPwLicenseUser(IClientContext context, CMObjectID object)
            throws CMAppException {
        BaseServiceTable service = this
                .getTable(0);
        IBaseServerTable table = service.loadCachedTable(context, object);
        VOCell cell = table.getCellValueByAtt(17528, 0);
        int max = 0;
        if ((cell != null) && (cell.getValueString() != null)) {
            max = (int) Double.parseDouble(cell.getValueString());
        }
        return max;
    }

    /**
     * Follows the same pattern, reading attribute 8820. validateUpdate keeps all three of these
     * attributes to non-negative integers.
     */
    public int checkUserQuota(IClientContext context, CMObjectID object)
            throws CMAppException {
        BaseServiceTable service = this
                .getTable(0);
        IBaseServerTable table = service.loadCachedTable(context, object);
        VOCell cell = table.getCellValueByAtt(8820, 0);
        int maxUser = 0;
        if ((cell != null) && (cell.getValueString() != null)) {
            maxUser = (int) Double.parseDouble(cell.getValueString());
        }
        return maxUser;
    }

    /**
     * Tables 2, 5, 7, 9, 10 and 12 return false. Every other ID returns true, including IDs that
     * getTable does not map.
     */
    public boolean needSaveAs(int tableID) {
        switch (tableID) {
        case 7:
        case 2:
        case 5:
        case 9:
        case 10:
        case 12:
            return false;
        default:
            return true;
        }
    }

    /**
     * True only when the attribute 17526 cell in row 0 of the cached table 0 carries list ID 1;
     * any other ID gives false.
     */
    public boolean isWebSupplier(IClientContext context, CMObjectID object)
            throws CMAppException {
        BaseServiceTable service = this
                .getTable(0);
        IBaseServerTable table = service.loadCachedTable(context, object);
        VOCell cell = table.getCellValueByAtt(17526, 0);
        return (cell.getID() == 1);
    }

    public boolean isActive(IClientContext context, CMObjectID object)
            throws CMAppException {
        return BaseUtil.isActive(context, object);
    }

    public int getRevAttID() {
        return -1;// do not need
    }

    public int getStatusLCPAttID() {
        return 17525;
    }

    public void sendOfferingChangeNotice(IClientContext ctx, LineCardValue line,
            int type) throws CMAppException {
        if (!ctx.isSupplier()) { // if the user is not a supplier, don't send
            return;
        }

        // Nothing is sent while the notification service reports itself disabled.
        CMNotifyService ns = CMNotifyService.getCMService();
        if (!ns.isEnabled())
            return;
        try {// get properties of the line card.

            // The supplier is resolved from the line card's supplier ID with class 17570. Its
            // privileges decide who receives the notice below.
            CMObjectID CID = findObjectByID(ctx, new CMObjectKey(
                    17570, line.getSupplierId()),
                    false);
            SupplierNotifyData notifyData = new SupplierNotifyData(CID);
            int objId = line.getObjId();
            int objType = line.getObjType();
            String mfrcommName = "";
            // objType 1 takes the name from the manufacturer service. Any other type takes the
            // commodity code from the commodity facade.
            if (objType == 1) {// mfr.

                IMfrService mfrService = IMfrService.INSTANCE;
                mfrcommName = mfrService.getMfrName(objId);
            } else { // com.
                ICommodityFacade facade = FacadeLookup.getCommodityFacade();
                mfrcommName = facade.getCommodity(new PrimaryKey(objId))
                        .getCode();
            }
            LOG.debug("in supplierService sendOfferingChangeNotice "
                    + mfrcommName);
            // The geography parts are looked up in lists 4598, 365 and 4599. An empty country or
            // region is shown as the localized "all" text, while the continent is used as
            // returned.
            String continent = ADList
                    .getListItemValueByID(4598, line.getContinent());
            String country = ADList.getListItemValueByID(365, line
                    .getCountry());
            String region = ADList.getListItemValueByID(4599, line.getRegion());

            String all = MessagesI18N.LINECARD_ALL.resolve(ctx.getLocale());
            if (country == null || country.equals(""))
                country = all;
            if (region == null || region.equals(""))
                region = all;

            notifyData.setChangeDate(AServerDate.formatCurrentDate());

            // For example, continent "C1", country "K1" and region "R1" give " (C1-K1-R1)", which
            // is appended to the manufacturer or commodity name.
            String geography = " (" + continent + "-" + country + "-" + region
                    + ")";

            // Types 0 and 2 fill the add and remove manufacturer fields, and types 1 and 3 fill
            // the commodity fields. Any other type fills neither, and the notice is still sent.
            switch (type) {
            case 0:
                notifyData.setAddMfrName(mfrcommName + geography);
                break;
            case 2:
                notifyData.setRemoveMfrName(mfrcommName + geography);
                break;
            case 1:
                notifyData.setAddCommName(mfrcommName + geography);
                break;
            case 3:
                notifyData.setRemoveCommName(mfrcommName + geography);
                break;
            }

            IntArray recipients = new IntArray();

            // Candidates come from the DAO's list of possible rating modifiers. Only those holding
            // privilege 9 on this supplier become recipients, so the recipient array can be empty.
            List possibleUsers = SupplierDAO.getDAO()
                    .getPossibleModifyRatingUsers();

            for (int i = 0; i < possibleUsers.size(); i++) {
                int user = ((Integer) possibleUsers.get(i)).intValue();
                if (((IBaseUserService) ServiceLookup
                        .getService(11595)).hasPrivileges(CID,
                        user, new int[] { 9 }))
                    recipients.add(user);
            }

            int templateId = ns.getTemplateId(
                    416,
                    0, 4,
                    17544);

            int flag = 2;

            LOG.debug("begin to send email.");
            LOG.debug("/************************/");
            LOG.debug("templatedid" + templateId + " ,flag=" + flag
                    + ",senderKey=" + ctx.getUserID() + ",userid=" + 0);

            ns
                    .send(ctx, templateId, flag, ctx.getUserID(), recipients
                            .toArray(), null, notifyData);

            LOG.debug("send eamil successful.");
        } catch (Exception re) {
            // Any failure, lookup errors included, is printed to standard error and not rethrown,
            // so callers never receive an exception from this method.
            re.printStackTrace();
        }
    }

    protected String getBannerAttributeValue(IClientContext hContext,
            CMObjectID objID, int sTableID, int lAttID, int attachID,
            int fileVersion, int page, CMObjectID changeID)
            throws CMAppException {
        // for supplier File name
        // check whether there are any file attached
        RequestLoadTable request = new RequestLoadTable(sTableID,
                new CMWarning(), 0, 0, 0);
        // Marshals the requested table for the object. With no rows there is no banner value, and
        // null is returned.
        IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext,
                objID, request);
        if (iTable.getRowCtr() == 0)
            return null;

        // Three class/table pairs, 17570 with table 6, 16441 with table 8 and 16635 with table 6,
        // are resolved by attachment ID, file version and page. Every other pair reads the row
        // keyed by the object's own ID and returns that cell's display string, or null when the
        // cell is null.
        int objClass = objID.getObjClass();
        if (objClass == 17570
                && sTableID == 6
                || objClass == 16441
                && sTableID == 8
                || objClass == 16635
                && sTableID == 6)
            // supplier/qcr file table has no primary key, so use attach id for
            // this
            return getBannerFileAttributeValue(iTable, lAttID, attachID,
                    fileVersion, page);
        else { // use object ID
            IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
            int attIndex = iTable.findColumn(lAttID);
            VOCell result = row.getCellValue(attIndex);
            return result == null ? null : result.getDisplayString();
        }

    }

    /**
     * @param hContext
     * @return
     * @throws CMAppException
     */
    public IDName[] getAllSuppliers(IClientContext hContext)
            throws CMAppException {
        return getAllSuppliers(hContext, false);
    }

    public IDName[] getAllSuppliers(IClientContext hContext,
            boolean inclInactiveDeleted) throws CMAppException {
        // Takes every item from the supplier list cache; a missing or empty list returns an empty
        // array before any privilege work.
        SupplierLite[] suppliers = (SupplierLite[]) supplierListCache()
                .getAllItems();
        if (suppliers == null || suppliers.length == 0) {
            return new IDName[0];
        }

        // Load discover objects in batch to improve performance
        int baseClass = 17544;
        // Builds one key per cached supplier, all with class 17570, so the batch load below covers
        // every getDiscoverObject call in the filter loop.
        ArrayList keyList = new ArrayList(suppliers.length);

        for (int i = 0; i < suppliers.length; i++) {
            IDName val = (IDName) suppliers[i];
            CMObjectKey key = new CMObjectKey(
                    17570, val.getID());
            keyList.add(key);
        }

        ObjectAgent.loadDiscoverObjects(hContext, baseClass, keyList);

        IDName[] result = null;
        if (suppliers != null) {
            int sz = suppliers.length;
            List suppList = new ArrayList(sz);
            for (int i = 0; i < sz; ++i) {
                IDName val = (IDName) suppliers[i];
                int status = val.getType();
                CMObjectKey key = new CMObjectKey(
                        17570, val.getID());
                CMDiscover discover = ObjectAgent.getDiscoverObject(hContext,
                        key);
                // Privilege 23 is checked on each supplier's discover object, and a supplier
                // without it is dropped. Entries with status 10900 or 4 are kept, typed 1, only
                // when inclInactiveDeleted is set; all others are typed 0. For example, statuses
                // 1, 4 and 10900, all discoverable, give one entry (type 0) by default and three
                // entries (types 0, 1, 1) with the flag set.
                boolean canDisc = hContext.hasPrivilege(
                        23, discover);
                if (status != 10900
                        && status != 4 && canDisc) {
                    // setType overwrites the status with 0 or 1 on the clone the cache handed
                    // out; the cached item keeps its status.
                    val.setType(0);
                    suppList.add(val);
                } else {
                    if (canDisc && inclInactiveDeleted) {
                        val.setType(1);
                        suppList.add(val);
                    }
                }
            }
            result = new IDName[suppList.size()];
            suppList.toArray(result);
        }
        return result;
    }

    /**
     * @param hContext
     * @return
     * @throws CMAppException
     */
    public IDName[] getAllSupplierLites(IClientContext hContext)
            throws CMAppException {
        // Returns the cache's items with no privilege or status filter and no type rewrite, unlike
        // getAllSuppliers. An empty cache gives a zero-length SupplierLite array.
        SupplierLite[] suppliers = (SupplierLite[]) supplierListCache()
                .getAllItems();
        if (suppliers == null || suppliers.length == 0) {
            return new SupplierLite[0];
        }
        return suppliers;
    }

    public FilterSet getFilterSet(IClientContext hContext, int tableId)
            throws CMAppException {
        // A new SupplierFilterHandler is built for each call, and all filtering work is delegated
        // to it.
        SupplierFilterHandler hdr = new SupplierFilterHandler();
        return hdr.getFilterSet(hContext, tableId);
    }

    private boolean canDeleteObject(IClientContext hContext, CMObjectID objID,
            Connection conn) throws CMAppException {
        // Runs four count queries in turn on the caller's connection. It throws error 80010 at the
        // first nonzero count, with a message for that dependency and the count as its argument;
        // for example, three price lines give APDM_SUPPLIER_CANNOT_HARD_DELETE_PRICE with "3". It
        // never returns false.
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {// Check to see if the supplier is associated with any product
            // requests.
            String sql = "select count(*) count from simple_relation where object2=? and class2=?";

            ps = conn.prepareStatement(sql);
            // simple_relation is matched on both the object ID and the object's class, while the
            // three later queries match the supplier ID alone.
            ps.setInt(1, objID.getObjectID());
            ps.setInt(2, objID.getObjClass());
            rs = ps.executeQuery();
            int count = 0;
            if (rs.next()) {
                count = rs.getInt("count");
            }
            if (count > 0) {
                conn.close();
                throw new CMAppException(
                        80010,
                        PCMessagesI18N.APDM_SUPPLIER_CANNOT_HARD_DELETE_PR, ""
                                + count);
            }

            // Check to see if the supplier is associated with any projects.
            sql = "select count(*) from sc_suppliers where scs_supplier_fk=?";
            ps.close();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objID.getObjectID());
            rs = ps.executeQuery();

            count = 0;
            if (rs.next())
                count = rs.getInt(1);
            if (count > 0) {
                conn.close();
                throw new CMAppException(
                        80010,
                        PCMessagesI18N.APDM_SUPPLIER_CANNOT_HARD_DELETE_PJ, ""
                                + count);
            }

            // Check to see if the supplier is associated with any RFQ Response
            // packages.
            sql = "select count(*) from response  where rs_supplier_fk=?";
            ps.close();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objID.getObjectID());
            rs = ps.executeQuery();

            count = 0;
            if (rs.next())
                count = rs.getInt(1);
            if (count > 0) {
                conn.close();
                throw new CMAppException(
                        80010,
                        PCMessagesI18N.APDM_SUPPLIER_CANNOT_HARD_DELETE_RP, ""
                                + count);
            }

            // Check to see if the supplier is associated with any price lines.
            sql = "select count(*) from price where supplier=?";
            ps.close();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objID.getObjectID());
            count = 0;
            rs = ps.executeQuery();
            if (rs.next())
                count = rs.getInt(1);
            if (count > 0) {
                conn.close();
                throw new CMAppException(
                        80010,
                        PCMessagesI18N.APDM_SUPPLIER_CANNOT_HARD_DELETE_PRICE,
                        "" + count);
            }
        } catch (SQLException e) {
            // SQL errors are wrapped in a CMAppException, and the finally block closes the last
            // statement and result set.
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(ps);
            BaseSQLHelper.close(rs);
        }
        return true;
    }

    public int getContactUserCount(IClientContext ctx, CMObjectID id)
            throws CMAppException {
        // Adds the three counts at indexes 0 to 2; for example, {2, 5, 1} gives 8. An organization
        // with no entry in the cache gives 0.
        UserListCache userListCache = (UserListCache) ListCacheManager
                .getInstance().getCache(305);
        int[] licenseStat = userListCache
                .getOrgUserLicensingCounts(id.getObjectID());
        if (licenseStat != null) {
            return licenseStat[2] + licenseStat[1] + licenseStat[0];

        } else
            return 0;
    }

    public CMObjectID[] findObjectsByName(IClientContext ctx, String name)
            throws CMAppException {
        // Returns null, not an empty array, when the cache has no supplier with this name. Each
        // match is resolved to a full ID with class 17544, and several suppliers can come back for
        // one name.
        SupplierLite[] lites = supplierListCache().getSuppliersByName(name);
        if (lites == null)
            return null;

        CMObjectID[] ids = new CMObjectID[lites.length];
        for (int i = 0; i < lites.length; i++) {
            SupplierLite lite = lites[i];
            ids[i] = findObjectByID(ctx, 17544, lite
                    .getID());
        }
        return ids;
    }

    /**
     * @param line
     * @return
     */
    public boolean validateLineCard(LineCardValue line) throws CMAppException {
        // Rejects a line that has neither continent nor country, and a line with a region but no
        // country, before loading any list.
        int continent = line.getContinent();
        int country = line.getCountry();
        int region = line.getRegion();
        if (continent == 0
                && country == 0) {
            return false;
        }

        if (country == 0
                && region != 0) {
            return false;
        }

        // Flattens the sublists of cascading list 4542 into one map from item ID to item, so that
        // country and region items can be found by ID together with their parent IDs.
        Map items = new HashMap();
        try {
            ADictionary dict = ADictionary.getInstance();
            ADList adList = dict.getList(4542);
            CascadeAdminList list = (CascadeAdminList) ListBuilder
                    .buildList(adList);
            AdminList[] subLists = list.getSubLists();
            for (int i = 0; i < subLists.length; i++) {
                List adminItems = subLists[i].getItems();
                for (int j = 0; j < adminItems.size(); j++) {
                    AdminListItem item = (AdminListItem) adminItems.get(j);
                    items.put(new Integer(item.getID()), item);
                }
            }

            // A country must exist in the map, and its parent must be exactly the given continent.
            // For example, continent 10 with a country whose parent is 10 passes, while a parent
            // of 11 fails.
            if (country != 0) {
                AdminListItem countryItem = (AdminListItem) items
                        .get(new Integer(country));
                if (countryItem == null) {
                    return false;
                }

                if (countryItem.getParentItemID() != continent) {
                    // if country is not under continent
                    return false;
                }
            }

            // With no region the line is valid. Otherwise the region must exist in the map and
            // have the country as its parent.
            if (region == 0) {
                return true;
            }

            AdminListItem regionItem = (AdminListItem) items
                    .get(new Integer(region));
            if (regionItem == null) {
                return false;
            }
            // Only need to check the country which is the parent item.
            // Sometimes, it is only continent and region.
            if (regionItem.getParentItemID() == country
                    || country == 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            // Any failure while building or reading the list is wrapped in a CMAppException.
            throw new CMAppException(e);
        }
    }

    public boolean valideGeography(int continent, int country, int region,
            int tabid) throws CMAppException {
        Map items = new HashMap();
        // On table 5 all three IDs must be nonzero, tested through their product; for example,
        // continent 3 with country 0 returns false at once. On other tables zeros are allowed and
        // the country-under-continent test below is skipped, so only existence and the region's
        // parent are checked.
        if (tabid == 5
                && continent * country * region == 0)
            return false;
        try {
            ADictionary dict = ADictionary.getInstance();
            ADList adList = dict.getList(4542);
            CascadeAdminList list = (CascadeAdminList) ListBuilder
                    .buildList(adList);
            AdminList[] subLists = list.getSubLists();
            for (int i = 0; i < subLists.length; i++) {
                List adminItems = subLists[i].getItems();
                for (int j = 0; j < adminItems.size(); j++) {
                    AdminListItem item = (AdminListItem) adminItems.get(j);
                    items.put(new Integer(item.getID()), item);
                }
            }
            if (country != 0) {
                AdminListItem countryItem = (AdminListItem) items
                        .get(new Integer(country));
                if (countryItem == null) {
                    return false;
                }
                if (countryItem.getParentItemID() != continent
                        && tabid == 5) {
                    // if country is not under continent
                    return false;
                }
            }
            if (region == 0) {
                return true;
            }
            AdminListItem regionItem = (AdminListItem) items.get(new Integer(
                    region));
            if (regionItem == null) {
                return false;
            }

            // A region is accepted under its own country, or under any parent when no country is
            // given. For example, on a table other than 5, continent 0 and country 0 with any
            // region in the list pass.
            if (regionItem.getParentItemID() == country
                    || country == 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            throw new CMAppException(e);
        }
    }

    /**
     * Delete the object and record the deletion in the history table.
     *
     * @param hContext
     * @param objectID
     * @param warningMask
     * @param softDelete
     * @param tInfo
     * @return
     * @throws CMAppException
     */
    protected boolean doDeleteObject(IClientContext hContext,
            CMObjectID objectID, CMWarning warningMask, boolean softDelete,
            TransactionInfo tInfo) throws CMAppException {
        // The delete is recorded as history action 11 only when the base delete reports success,
        // and the entry goes in with the same transaction info.
        if (super.doDeleteObject(hContext, objectID, warningMask, softDelete,
                tInfo)) {
            getHistoryTable().appendHistory(hContext, objectID,
                    11, 0, null, null, null, null,
                    tInfo);
        }
        return true;
    }

    /**
     * @param hContext
     * @param objID
     * @param warningMask
     * @param tInfo
     * @throws CMAppException
     */
    public void doUndeleteObject(IClientContext hContext, CMObjectID objID,
            CMWarning warningMask, TransactionInfo tInfo) throws CMAppException {
        // The undelete history entry, action 12, is appended before the base undelete runs, in the
        // same transaction info.
        getHistoryTable().appendHistory(hContext, objID,
                12, 0, null, null, null, null,
                tInfo);

        super.doUndeleteObject(hContext, objID, warningMask, tInfo);
    }

    // Privilege logic of the create offering button.
    public boolean hasPrivCreateOffering(IClientContext ctx, LineCardValue line)
            throws CMAppException {
        // Every check uses privilege 9 on the supplier together with an attribute ID. Manufacturer
        // lines (objType 1) need 17694 and also either 17702 or 17532; any other line needs 17705
        // or 17536. All five attributes are among those that canEdit exempts from the generic
        // write check.
        CMObjectID mID = new CMObjectID(17570, line
                .getSupplierId());
        if (line.getObjType() == 1) {
            return (ctx.hasPrivilege(9, mID,
                    17694) && (ctx
                    .hasPrivilege(9, mID,
                            17702) || ctx
                    .hasPrivilege(9, mID,
                            17532)));
        } else
            return ctx.hasPrivilege(9, mID,
                    17705)
                    || ctx.hasPrivilege(9, mID,
                            17536);
    }

    /**
     * Passes 1 to the shared DAO query and isCommodityInUsed passes 2, the same codes that
     * getQualifiedMfrSuppliers and getQualifiedCommoditySuppliers pass for manufacturers and
     * commodities.
     */
    public boolean isMfrInUsed(int id) throws CMAppException {
        try {
            return ((SupplierDAO) getObjectDAO()).isMfrCommInUsed(id,
                    1);
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
    }

    public boolean isCommodityInUsed(int id) throws CMAppException {
        try {
            return ((SupplierDAO) getObjectDAO()).isMfrCommInUsed(id,
                    2);
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
    }

    public int getDefaultRFQRecipient(IClientContext ctx, int supplierId)
            throws CMAppException {
        try { // check if the supplier exists
            // Privilege 26 on the supplier is required first, or error 407 is raised; the DAO then
            // returns the stored recipient. isDefaultRecipientDefined uses the same check and
            // treats any value above 0 as defined.
            if (!hasPriv(ctx, new CMObjectID(17570,
                    supplierId), 26, 0, 0, 0))
                throw new CMAppException(407,
                        PCMessagesI18N.APDM_NOPRIV);

            return ((SupplierDAO) getObjectDAO())
                    .getDefaultRFQRecipient(supplierId);
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
    }

    public int getDefaultRecipient(IClientContext ctx, int supplierID,
            int attID) throws CMAppException {
        // Marshals table 0 for the supplier; a null table, or one with missing rows, raises error
        // 90234.
        CMObjectID supplier = findObjectByID(ctx,
                17544, supplierID);

        RequestLoadTable loadTableRequest = new RequestLoadTable(
                0, null, 0, 0, 0);

        IBaseClientTable table = marshalTable(ctx, supplier, loadTableRequest);
        if (table == null || table.getRowMissing() > 0) {// error
            throw new CMAppException(90234,
                    PCMessagesI18N.PGC_DECL_CREATION_NO_READ_SUPPLIER_DEFAULT_RECEIPT);
        }

        // Returns -2 when the PGC license is absent, when attID is not a column, or when row 0 of
        // that column is unreadable. It returns -1 when the readable cell is null, and otherwise
        // the cell's ID.
        if (LicenseKeyServer.getInstance().isPGCLicensed()) {
            int col = table.findColumn(attID);
            if (col < 0)
                return -2;

            IBaseRow row = table.getRowByIndex(0);
            boolean canRead = row.getCellReadability(col);
            if (canRead) {
                VOCell recipient = table.getCellValueByAtt(attID, 0);
                return recipient == null ? -1 : recipient.getID();
            } else {
                return -2;
            }
        } else
            return -2;
    }

    public boolean isDefaultRecipientDefined(IClientContext ctx, int supplierId)
            throws CMAppException {
        try { // check if the supplier exists
            if (!hasPriv(ctx, new CMObjectID(17570,
                    supplierId), 26, 0, 0, 0))
                throw new CMAppException(407,
                        PCMessagesI18N.APDM_NOPRIV);
            return (((SupplierDAO) getObjectDAO())
                    .getDefaultRFQRecipient(supplierId) > 0);
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
    }

    public void setDefaultRFQRecipient(IClientContext ctx, int supplierId,
            int userId) throws CMAppException {
        int[] atts = { 2000008781 };
        setDefaultRecipient(ctx, supplierId, userId, atts);
    }

    public void setDefaultDeclarationRecipient(IClientContext ctx,
            int supplierId, int userId) throws CMAppException {
        int[] atts = { 2000008790 };
        setDefaultRecipient(ctx, supplierId, userId, atts);
    }

    public void setDefaultRecipient(IClientContext ctx, int supplierId,
            int userId) throws CMAppException {
        // Sets both the RFQ and the declaration recipient to the same user in one DAO call.
        int[] atts = { 2000008781, 2000008790 };
        setDefaultRecipient(ctx, supplierId, userId, atts);
    }

    private void setDefaultRecipient(IClientContext ctx, int supplierId,
            int userId, int[] atts) throws CMAppException {
        try {
            // The recipient columns are written through the DAO, not through updateRow, so
            // validateUpdate never sees these values. invalidateTable on table 0 follows the
            // write.
            SupplierDAO dao = SupplierDAO.getDAO();
            dao.setDefaultRecipients(supplierId, userId, atts);
        } catch (SQLException ex) {
            throw new CMAppException(ex);
        }

        CMObjectID supplier = findObjectByID(ctx,
                17544, supplierId);
        invalidateTable(ctx, supplier, 0);
    }

    // for routing,only receives object Keys
    public HashMap getQualifiedCommoditySuppliers(Collection commodityKeys,
            Collection supplierKeys, PrimaryKey siteKey, Collection ratings)
            throws CMAppException {
        try {
            return LineCardDAO.getDAO().getQualifiedSuppliers(commodityKeys,
                    2, supplierKeys, siteKey,
                    ratings);
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
    }

    // for routing,only receives object Keys
    public HashMap getQualifiedMfrSuppliers(Collection mfrKeys,
            Collection supplierKeys, PrimaryKey siteKey, Collection ratings)
            throws CMAppException {
        try {
            return LineCardDAO.getDAO().getQualifiedSuppliers(mfrKeys,
                    1, supplierKeys,
                    siteKey, ratings);
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
    }

    public HashMap getRFQRecipients(ArrayList sites, ArrayList suppliers)
            throws CMAppException {
        HashMap retMap = new HashMap(0);
        try {
            // A null or empty supplier list returns an empty map without touching the DAO.
            if (suppliers == null || suppliers.size() < 1) {
                return retMap;
            }

            // Supplier primary keys are narrowed to int IDs for the default-recipient query. The
            // map that query returns is the one the geography and transfer steps below change.
            int[] supps = new int[suppliers.size()];
            for (int i = 0; i < suppliers.size(); i++) {
                supps[i] = (int) ((PrimaryKey) suppliers.get(i)).longValue();
            }
            retMap = ((SupplierDAO) getObjectDAO())
                    .loadDefaultRFQRcipients(supps);
            // Without sites the stored defaults are returned as loaded; both the geography routing
            // and the transfer forwarding are skipped.
            if (sites == null || sites.size() < 1) {
                return retMap;
            }

            resolveGeographyRouting(suppliers, sites, retMap);
            CMObjectID dummyId = new CMObjectID(16616, -1);

            // Each mapped user that has a transfer list is replaced by the first user in it; for
            // example, user 40 transferring to [52, 61] becomes 52. Null values and empty lists
            // leave the entry unchanged. Replacing the value of an existing key is not a
            // structural change, so calling put while iterating the key set is allowed.
            for (Iterator iter = retMap.keySet().iterator(); iter
                    .hasNext();) {
                Object key = iter.next();
                PrimaryKey val = (PrimaryKey) retMap.get(key);
                if (val != null) {
                    int fromUser = val.getLong().intValue();
                    int[] toUsers = TransferAuthority.getTransferToList(
                            fromUser, dummyId);

                    if (toUsers != null && toUsers.length > 0) {
                        int toUser = toUsers[0];
                        PrimaryKey fwdUser = new PrimaryKey(new Long(toUser));
                        retMap.put(key, fwdUser);
                    }
                }
            }
            return retMap;
        } catch (Exception sqe) {
            throw new CMAppException(sqe);
        }
    }

    public void resolveGeographyRouting(ArrayList suppliers, ArrayList sites,
            HashMap resolvedMap) throws CMAppException {
        try { // Fetch Site geographies.
            // If the facade returns no site values, the map is left untouched.
            ISiteFacade siteFacade = FacadeLookup.getSiteFacade();
            Collection siteValues = siteFacade.getSites(sites);
            if (siteValues == null || siteValues.isEmpty()) {
                return;
            }

            // See if all the Sites have the same geography. If they do,
            // then we can filter Line Card Details with that geography.
            // If they don't, then I will simply give up.
            Iterator siteIter = siteValues.iterator();
            // Assume that all Sites share the same geography
            boolean continentMismatch = false;
            boolean countryMismatch = false;
            boolean regionMismatch = false;

            // Fetch the first site geography (assuming it's the common)
            SiteValue siteVal = (SiteValue) siteIter.next();
            RFQRoutingValue LCDGeography = new RFQRoutingValue();
            LCDGeography.setContinentId((int) siteVal.getContinentKey()
                    .longValue());
            LCDGeography.setCountryId((int) siteVal.getCountryKey()
                    .longValue());
            LCDGeography.setRegionId((int) siteVal.getRegionKey().longValue());

            // Compare all other geographies (optimistic => common)
            while (!continentMismatch && siteIter.hasNext()) {
                // The loop ends at the first continent mismatch, and once a country differs the
                // region is no longer compared. For example, sites (1,10,100) and (1,10,101) end
                // with only regionMismatch set, while (1,10,100) and (1,11,100) set
                // countryMismatch.
                siteVal = (SiteValue) siteIter.next();
                LOG
                        .debug(!LOG.isDebugEnabled() ? ""
                                : "Comparing geographies: \n"
                                        + LCDGeography.getContinentId()
                                        + ", "
                                        + LCDGeography.getCountryId()
                                        + ", "
                                        + LCDGeography.getRegionId()
                                        + " and \n"
                                        + siteVal.getContinentKey().longValue()
                                        + ", "
                                        + siteVal.getCountryKey().longValue()
                                        + ", "
                                        + siteVal.getRegionKey().longValue()
                                        + ".");
                if (LCDGeography.getContinentId() != siteVal.getContinentKey()
                        .longValue()) {
                    continentMismatch = true;
                }

                if (!continentMismatch
                        && !countryMismatch
                        && LCDGeography.getCountryId() != siteVal
                                .getCountryKey().longValue()) {
                    countryMismatch = true;
                }

                if (!continentMismatch
                        && !countryMismatch
                        && !regionMismatch
                        && LCDGeography.getRegionId() != siteVal.getRegionKey()
                                .longValue()) {
                    regionMismatch = true;
                }
            }

            // Each branch passes the narrowest geography that all sites share; in the region
            // example above that is continent 1, country 10, region 0. A single site takes the
            // last branch with its own full geography.
            if (!continentMismatch && countryMismatch) {
                LOG
                        .debug(!LOG.isDebugEnabled() ? ""
                                : "Common geography is the continent.");
                // all Sites are in the same Continent, but different Countries
                RFQRoutingValue geography = new RFQRoutingValue();
                geography.setContinentId(LCDGeography.getContinentId());
                geography.setCountryId(0);
                geography.setRegionId(0);
                loadRecipientsByGeography(suppliers, geography, resolvedMap);
            } else if (!continentMismatch && !countryMismatch && regionMismatch) {
                LOG
                        .debug(!LOG.isDebugEnabled() ? ""
                                : "Common geography is the country.");
                // all Sites are in the same Country, but different Regions
                RFQRoutingValue geography = new RFQRoutingValue();
                geography.setContinentId(LCDGeography.getContinentId());
                geography.setCountryId(LCDGeography.getCountryId());
                geography.setRegionId(0);
                loadRecipientsByGeography(suppliers, geography, resolvedMap);
            } else if (!continentMismatch && !countryMismatch
                    && !regionMismatch) {
                LOG.debug(!LOG.isDebugEnabled() ? ""
                        : "All sites have the same geography.");
                // all Sites are in the same Region
                loadRecipientsByGeography(suppliers, LCDGeography, resolvedMap);
            }
            // else --> different Continents
            // We do nothing , as each user will be assigned a default recipient
        } catch (Exception e) {
            throw new CMAppException(e);
        }
    }

    private void loadRecipientsByGeography(ArrayList suppliers,
            RFQRoutingValue geography, HashMap resolvedMap)
            throws CMAppException {
        // If we get a geo instance without Continent, then we leave it to default assignee
        if (geography.getContinentId() == 0) {
            return;
        }

        try {
            // supSet tracks the suppliers still without a geography match. Its removeAll calls
            // depend on the DAO returning elements equal to entries of the suppliers list.
            HashSet supSet = new HashSet(suppliers);
            int continentKey = geography.getContinentId();
            int countryKey = geography.getCountryId();
            int regionKey = geography.getRegionId();
            // The first DAO pass uses the geography exactly as given and fills resolvedMap for the
            // suppliers it matches.
            HashSet resolvedSuppliers = ((SupplierDAO) getObjectDAO())
                    .loadRFQRecipientsByGeography(suppliers, geography,
                            resolvedMap);
            LOG.debug(!LOG.isDebugEnabled() ? "" : "Resolved "
                    + resolvedSuppliers.size()
                    + " perfect matching recipients.");
            supSet.removeAll(resolvedSuppliers);
            // The fallbacks change the caller's RFQRoutingValue in place, but their conditions use
            // the keys read before any change. The continent-and-country pass runs only when both
            // country and region were set, and the continent-only pass runs whenever a country was
            // set. For example, with geography (1,10,100) and suppliers A, B and C, if the exact
            // pass resolves A and the second resolves B, C is then tried by continent 1 alone; a
            // supplier still unresolved keeps its default recipient.
            if (countryKey != 0 && regionKey != 0 && supSet.size() > 0) {
                // Now we are trying to load filter per continent and country
                geography.setRegionId(0);
                resolvedSuppliers = ((SupplierDAO) getObjectDAO())
                        .loadRFQRecipientsByGeography(supSet, geography,
                                resolvedMap);
                LOG.debug(!LOG.isDebugEnabled() ? "" : "Resolved "
                        + resolvedSuppliers.size() + " matching recipients.");
                supSet.removeAll(resolvedSuppliers);
            }
            if (countryKey != 0 && supSet.size() > 0) {
                // Now the my goal is to find supplier with the same continent
                // only
                geography.setCountryId(0);
                geography.setRegionId(0);
                resolvedSuppliers = ((SupplierDAO) getObjectDAO())
                        .loadRFQRecipientsByGeography(supSet, geography,
                                resolvedMap);
                LOG
                        .debug(!LOG.isDebugEnabled() ? ""
                                : "Resolved " + resolvedSuppliers.size()
                                        + " recipients based on continent.");
                supSet.removeAll(resolvedSuppliers);
                LOG
                        .debug(!LOG.isDebugEnabled() ? ""
                                : "Finally " + supSet.size()
                                        + " suppliers would be routed to default recipients.");
            }
        } catch (Exception sqe) {
            throw new CMAppException(sqe);
        }
    }

    public boolean canModify(IClientContext context, CMObject object, int attID)
            throws CMAppException {
        // If the supplier is obsolete, then we can still change the
        // user fields
        if (attID == 17535)
            return true;
        else
            return super.canModify(context, object, attID);
    }

    public PreviewVO getPreviewPaneData(IClientContext hContext,
            CMObjectID cmObjectID, int rowId) throws CMAppException {
        ArrayList IBaseClientList = new ArrayList(5);
        PreviewVO pVO = new PreviewVO();

        // The cover table 0 is limited to getSupplierAttributes and the file table 6 to the
        // attachment attributes. A null table is left out, so the list holds zero, one or two
        // tables, in that order.
        IBaseClientTable coverPageTable = getPreviewTable(hContext, cmObjectID,
                0, null, null,
                getSupplierAttributes(), null);
        IBaseClientTable attachmentTable = getPreviewTable(hContext,
                cmObjectID, 6, null, null,
                getBusineessObjAttachAttributes(), null);

        int i = 0;
        if (coverPageTable != null) {
            IBaseClientList.add(i++, coverPageTable);
        }
        if (attachmentTable != null) {
            IBaseClientList.add(i++, attachmentTable);
        }
        pVO.setIBaseClientList(IBaseClientList);

        // relationshipsRule starts empty and is replaced only when the rule info names both a
        // current object and an effective object.
        RelationshipsRule relationshipsRule = new RelationshipsRule();
        try {
            VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);
            pVO.setVOCellRule(ruleInfo);
            // if the ruleInfo cannot get the effect object and current supplier
            // object, we still show the preview pane except relationshipsRule.
            if (ruleInfo != null && ruleInfo.getCurObj() != null
                    && ruleInfo.getEffObj() != null) {
                relationshipsRule = getRelationshipsRule(hContext, ruleInfo
                        .getCurObj().getKey(), ruleInfo.getEffObj().getKey());
            }
            pVO.setRelationshipRule(relationshipsRule);
        } catch (CMAppException ee) {
            // Error 407 only clears the read-rule flag and leaves the relationship rule unset. Any
            // other CMAppException puts its message into a VOCellRule. In both cases the pane data
            // is still returned.
            if (ee.getErrorID() == 407)
                pVO.setReadRule(false);
            else
                // Put the exception message into VOCellRule.
                pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
        }

        return pVO;
    }

    /**
     * @return
     */
    private IntArray getSupplierAttributes() {
        IntArray attArray = new IntArray();
        attArray.add(17761);
        attArray.add(17523);
        attArray.add(17517);
        attArray.add(17524);
        attArray.add(17525);
        attArray.add(17514);
        attArray.add(2000008781);
        attArray.add(2000008790);
        return attArray;
    }

    public int getRelationshipsTableID() {
        return 10;
    }

    public int getSuppliersForMfrInUse(int id) throws CMAppException {
        try {
            return ((SupplierDAO) getObjectDAO()).getSuppliersCountForMfrInUse(
                    id, 1);
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
    }

    /**
     * @param hContext
     * @param suppID
     * @param inclInactiveDeleted
     * @return
     * @throws CMAppException
     */
    public IDName[] getSelectedSupplier(IClientContext hContext, String suppID,
            boolean inclInactiveDeleted) throws CMAppException {
        // An empty cache returns an empty array before suppID is parsed. Otherwise a non-numeric
        // suppID throws NumberFormatException unwrapped.
        SupplierLite[] suppliers = (SupplierLite[]) supplierListCache()
                .getAllItems();
        if (suppliers == null || suppliers.length == 0) {
            return new IDName[0];
        } else {

            IDName[] result = null;
            int supplierID = new Integer(suppID).intValue();
            if (suppliers != null) {
                int sz = suppliers.length;
                List suppList = new ArrayList(sz);
                for (int i = 0; i < sz; ++i) {
                    IDName val = (IDName) suppliers[i];
                    int status = val.getType();
                    boolean canDisc = false;
                    // Stops at the first cached entry with the requested ID. Unlike
                    // getAllSuppliers, privilege 23 is checked against a bare CMObjectID rather
                    // than a loaded discover object. The same status and flag rules apply, so the
                    // result holds zero or one entry; an ID that is not in the cache gives an
                    // empty array.
                    if (val.getID() == supplierID) {
                        canDisc = hContext.hasPrivilege(
                                23, new CMObjectID(
                                        17570, val
                                                .getID()));
                        if (status != 10900
                                && status != 4 && canDisc) {
                            val.setType(0);
                            suppList.add(val);
                        } else {
                            if (canDisc && inclInactiveDeleted) {
                                val.setType(1);
                                suppList.add(val);
                            }
                        }
                        break;
                    }
                }
                result = new IDName[suppList.size()];
                suppList.toArray(result);
            }
            return result;
        }

    }

    /**
     * Uses the supplier's CMObjectID to obtain the supplier's number and
     * supplier's name. The supplier's name and number are returned as an user
     * friendly string used for identifying the supplier in a supplier field
     * 
     * @param hContext
     *            IClientContext User context.
     * @param id
     *            CMObjectID Supplier's object Id.
     * @return String User friendly supplier string.
     */
    public String getSupplierNameAndNumber(IClientContext hContext,
            CMObjectID id) throws CMAppException {
        // Joins the base number with attribute 17523. For example, name "Acme" and number "S100"
        // give "Acme (S100)", and a missing name gives " (S100)".
        String supplierNumber = super.getNumber(hContext, id);
        String supplierName = getAttrValue(hContext, id, 17523);
        if (supplierName == null) {
            supplierName = "";
        }
        return supplierName + " (" + supplierNumber + ")";
    }

    protected String getExportObjectCustSQL() throws CMAppException {
        // Returns a column list and FROM clause with no SELECT keyword, with NULL in the fourth
        // and fifth positions.
        return "ORG_NUMBER, ORG_SHORT_NAME, FLAGS, NULL, NULL, ORG_STATUS FROM ORGANIZATION";
    }

    protected int[] getExportVOAttrIds() {
        return new int[] { 17761, 17524, 17525 };
    }

    // If this returns false, the service will not check PRIV_WRITE at all,
    // so a specific privilege can be used to validate the change instead.
    // Supplier doesn't use 'Modify Privilege', need specific privileges to
    // modify these fields
    protected boolean canEdit(IClientContext hContext, CMObjectID objID,
            int attID) throws CMAppException {
        // The exempt set includes the offering attributes tested in hasPrivCreateOffering and
        // 17661, the user column of table 2.
        switch (attID) {
        case 17532:
        case 17536:
        case 17549:
        case 17656:
        case 17657:
        case 17659:
        case 17661:
        case 17663:
        case 17682:
        case 17683:
        case 17684:
        case 17694:
        case 17700:
        case 17701:
        case 17702:
        case 17703:
        case 17704:
        case 17705:
            // return false so that the service will not check PRIV_WRITE,
            return false;
        default:
            return true;
        }
    }

    public void buildTableColumnEditInfo(IClientContext hContext,
            CMObjectID objID, IBaseServerTable table, RequestLoadTable request)
            throws CMAppException {
        // Call super method to build EditInfo the first time
        super.buildTableColumnEditInfo(hContext, objID, table, request);
        // Only table 2 is changed: the base edit info is replaced by one that marks every column
        // unmodifiable. A table whose column info has no attribute list keeps the base result.
        if (table.getTableID() != 2) {
            return;
        }

        VOTableColumnInfo info = table.getColumnInfo();
        int[] attrIDs = info.getAttIDList();
        if (attrIDs == null) {
            return;
        }

        // Loop through record details
        int len = attrIDs.length;
        VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(attrIDs);
        boolean[] modifyList = new boolean[len];
        for (int i = 0; i < len; i++) {
            modifyList[i] = false;
        }
        editInfo.setModifyList(modifyList);
        table.setColumnEditInfo(editInfo);
    }

    /**
     * Checks whether the supplier has any PSR that is not in a closed status,
     * skipping the given PSR.
     * 
     * @param context
     *            session context
     * @param suppliererId
     * @param exceptPsr
     * @return
     * @throws CMAppException
     */
    public boolean hasPSRNotClosed(IClientContext context,
            CMObjectID suppliererId, int exceptPsr) throws CMAppException {
        // Reads the cached table 9. Rows with status type 4 or 5 count as closed, and the row
        // whose object ID equals exceptPsr is ignored. For example, rows of status 4 and 5 plus an
        // open row that is exceptPsr give false. A null table also gives false.
        BaseServiceTable sTable = getTable(9);
        IBaseServerTable cTable = sTable.loadCachedTable(context, suppliererId);
        if (cTable != null) {
            Iterator iter = cTable.getIterator();
            while (iter.hasNext()) {
                BasePSRRow row = (BasePSRRow) iter.next();
                if (row.getObjID() != exceptPsr) {
                    if (row.getStatusType() != 4
                            && row.getStatusType() != 5) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the supplier has any QCR that is not in a closed status,
     * skipping the given QCR.
     * 
     * @param context
     *            session context
     * @param suppliererId
     * @param exceptQcr
     * @return
     * @throws CMAppException
     */
    public boolean hasQCRNotClosed(IClientContext context,
            CMObjectID suppliererId, int exceptQcr) throws CMAppException {
        // Applies the same test as hasPSRNotClosed to the cached table 11, whose rows are QCR
        // rows.
        BaseServiceTable sTable = getTable(11);
        IBaseServerTable cTable = sTable.loadCachedTable(context, suppliererId);
        if (cTable != null) {
            Iterator iter = cTable.getIterator();
            while (iter.hasNext()) {
                BaseQCRRow row = (BaseQCRRow) iter.next();
                if (row.getObjID() != exceptQcr) {
                    if (row.getStatusType() != 4
                            && row.getStatusType() != 5) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
