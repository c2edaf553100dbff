package com.jalvono.pc.cmserver.mfr;

import com.jalvono.admin.server.ADPreference;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.query.QueryCacheResultManufacturerInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.LongArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class defines the base service for Manufacturer business object.
 */
public class MfrService extends BaseService implements IMfrService {

    /**
     * Each table service is created here so that getTable never returns null for IDs 0 to 6.
     */
    public MfrService() {
        m_mfrRow = new MfrServiceRow();
        m_mfrP2 = new MfrServiceP2();
        m_mfrP3 = new MfrServiceP3();
        m_mfrWhere = new MfrServiceWhere();
        m_mfrAttachment = new MfrServiceAttachment();
        m_mfrHistory = new MfrServiceHistory();
        m_mfrRelationships = new MfrServiceRelationships();
        setObjectDAO(MfrDAO.getInstance());
    }

    @Override
    public String getBaseTableDBName() {
        return "MANUFACTURERS";
    }

    /**
     * Get the manufacturer name of the given manufacturer ID.
     *
     * @param int mfrID - the manufacturer ID.
     * @return String - the manufacturer name.
     */
    @Override
    public String getMfrName(int mfrID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            // Throws error 393 when no row matches, so the caller never receives a null name for a
            // missing ID.
            con = SQLHelper.getConnection();
            ps = con.prepareStatement("SELECT NAME FROM MANUFACTURERS WHERE ID = ?");
            ps.setInt(1, mfrID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
            }
            return rset.getString(1);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Reset manufacturer's cover page, Page Two and Page Three information to default value.
     *
     * @param IClientContext hContext - the client context interface.
     * @param CMObjectID objID  - the CM object ID.
     */
    @Override
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException {
        // Only the cover page, page two and page three are reset; tables 1, 2, 3 and 6 keep their
        // contents.
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 4);
        resetTableDefaultValues(hContext, objID, 5);
    }

    /**
     * Invalides cached query upon commiting after creating a new manufacturer.
     *
     * @param IClientContext hContext - the client context interface.
     * @param int objID - the object id.
     * @param int objClass - the object's class id.
     * @param int subClass - the object's subclass id.
     * @param String strNumber - the object's number.
     */
    @Override
    public void saveNewObject(IClientContext hContext, int objID, int objClass, int subClass, String strNumber)
            throws CMAppException {
        super.saveNewObject(hContext, objID, objClass, subClass, strNumber);
        //A new manufacturer has been created, exported query cache needs be flushed to keep it precise.
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        // The all-manufacturers query cache entry is queued for deletion so that later queries
        // include the new manufacturer.
        tInfo.addDeleteList(QueryCacheResultManufacturerInfo.m_QUERY_ALLMANUFACTURERS);
    }

    /**
     * This method gets the attribute value from AdminData
     *
     * @param IClientContext hContext
     * @param CMObjectID objectID
     * @param attrID
     * @return String
     */
    private String getDefaultValue(IClientContext hContext, CMObjectID objID, int attrID) {
        CMAttInfo att = super.getAttInfo(hContext, objID, attrID);
        String strDefault = att.getDefaultValue();
        // A null default is turned into an empty string, so callers never receive null.
        if (strDefault == null)
            strDefault = "";
        return strDefault;
    }

    /**
     * This method checks if the client can delete the object in the database server.
     *
     * @param IClientContext
     * @param objectID
     * @param warningMask
     * @return boolean
     */
    @Override
    protected boolean canDelete(IClientContext hContext, CMObjectID objID, CMWarning warning, boolean softDelete)
            throws CMAppException {
        // Deleted parts are counted only on a hard delete, because inclDeleted is the negation of
        // softDelete; on a soft delete only live parts block the operation.
        long count = hasMfrParts(hContext, objID, !softDelete);
        //Check if the Manufacturer has parts
        if (count > 0)
            throw new CMAppException(453, PCMessagesI18N.APDM_HASMFRPARTS, AgAdminData.getClassName(hContext,
                    objID.getSubClass()), getObjectName(hContext, objID), AgAdminData.getClassName(hContext,
                    1483));

        return true;
    }

    /**
     * This method deletes the object in the database server.
     *
     * @param IClientContext
     * @param objectID
     * @param warningMask
     * @param softDelete
     * @param tInfo
     * @throws CMAppException
     */

    // This method will add the objects to the delete list of query cache in the client context object.
    @Override
    protected boolean doDeleteObject(IClientContext hContext, CMObjectID objectID, CMWarning warningMask,
                                     boolean softDelete, TransactionInfo tInfo) throws CMAppException {
        // A soft delete is refused while any supplier still uses the manufacturer, and it writes
        // history action 11 before the base delete runs.
        if(softDelete){
            int suppliersCount = ISupplierService.INSTANCE.getSuppliersForMfrInUse(objectID.getObjectID());
            if (suppliersCount > 0) {
                throw new CMAppException(988, PCMessagesI18N.APDM_HASSUPPLIERS, this
                        .getMfrName(objectID.getObjectID()), String.valueOf(suppliersCount));
            }
            m_mfrHistory.appendHistory(hContext, objectID, 11,
                    0, null, null, null, null, tInfo);
        }
        // The cache entry is queued for both soft and hard deletes.
        tInfo.addDeleteList(QueryCacheResultManufacturerInfo.m_QUERY_ALLMANUFACTURERS);
        return super.doDeleteObject(hContext, objectID, warningMask, softDelete, tInfo);
    }

    /**
     * This method finalizes the undelete operation on the object.
     *
     * @param IClientContext
     * @param CMObjectID
     * @param CMWarning
     * @throws CMAppException
     */
    @Override
    public void doUndeleteObject(IClientContext hContext, CMObjectID objID, CMWarning warningMask,
            TransactionInfo tInfo) throws CMAppException {
        // History action 12 records the undelete before the base undelete runs.
        m_mfrHistory.appendHistory(hContext, objID, 12,
                0, null, null, null, null, tInfo);
        tInfo.addDeleteList(QueryCacheResultManufacturerInfo.m_QUERY_ALLMANUFACTURERS);
        super.doUndeleteObject(hContext, objID, warningMask, tInfo);
    }

    /**
     * This method loads the table of the object when client request to load data.
     *
     * @param IClientContext
     * @param objectID
     * @param request
     * @return IBaseClientTable
     * @throws CMAppException
     */
    @Override
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID mfrID, RequestLoadTable request)
            throws CMAppException {
        boolean srvCode = false;
        int tableID = request.getTableID();
        CMWarning warningMask = request.getWarningMask();
        int from = request.getStartAt();
        int range = request.getRange();
        BaseServiceTable pTable = getTable(tableID);
        // A null table means the ID is outside 0 to 6; the getTableCtr check below repeats this
        // limit with a different error code.
        if (pTable == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        if (tableID >= getTableCtr()) {
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        // check privilege here
        if (!hasPriv(hContext, mfrID, 11, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        // srvCode is always true here, so the method returns a table whenever the checks above
        // pass.
        srvCode = true;
        if (srvCode) {
            IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(hContext, mfrID, request);
            // Column edit info is built only for option 1, which is the loadTable event.
            if (request.getOptions() == 1) // for loadTable event only
                buildTableColumnEditInfo(hContext, mfrID, cTable, request);
            cTable.setTableWritable(isTableWritable(hContext, mfrID, tableID, null, null));
            return (IBaseClientTable) cTable;
        } else {
            return null;
        }
    }

    /**
     * During SaveAs operation, decide which table needs to be saved to the new object
     *
     * @param tableID the table ID
     */
    @Override
    public boolean needSaveAs(int tableID) {
        // Where-used (1), history (3) and relationships (6) are never copied on Save As; every
        // other ID is copied, including unknown ones.
        boolean saveAs = true;
        switch (tableID) {
            case 1:
            case 3:
            case 6: {
                saveAs = false;
                break;
            }
        }
        return saveAs;
    }
    
    // Returns the service table for the given table ID.
    @Override
    public BaseServiceTable getTable(int tableID) {
        // Unknown IDs fall through to the default branch and return null.
        BaseServiceTable pTable = null;
        switch (tableID) {
            case 0:
                pTable = m_mfrRow;
                break;
            case 1:
                pTable = m_mfrWhere;
                break;
            case 2:
                pTable = m_mfrAttachment;
                break;
            case 3:
                pTable = m_mfrHistory;
                break;
            case 4:
                pTable = m_mfrP2;
                break;
            case 5:
                pTable = m_mfrP3;
                break;
            case 6:
                pTable = m_mfrRelationships;
                break;
            default:
                break;
        }
        return pTable;
    }

    /**
     * Only cover page, Page2, Page3, Attachments and Relationships are writable for Mfr
     */
    @Override
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID dummy1,
            CMObjectID dummy2) throws CMAppException {
        // must check privilege
        if (!hContext.hasPrivilege(9, id)) {
            return false;
        }

        boolean result = false;

        switch (table) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 6: {
                result = true;
                break;
            }
            default: {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * checks if the privilege of the given action is granted on the object
     *
     * @param id
     * @param userID
     * @param action
     * @return boolean
     */
    @Override
    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID userID, int action)
            throws CMAppException {
        boolean result = false;
        // Actions not listed here are denied without a privilege check; listed actions still need
        // hasPriv to return true.
        switch (action) {
            case 5:
            case 6:
            case 7:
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
            case 42: {
                result = true;
                break;
            }
            case 8: {
                // Action 8 is allowed only on deleted objects.
                result = id.isDeleted();
                break;
            }
            case 20: {
                // Action 20 depends on the global unsecure-file preference.
                result = ADPreference.allowUnsecureFile();
                break;
            }
            case 15:
            case 17:
            case 18:
            case 19:
            case 23: {
                result = true;
                break;
            }
            default: {
                break;
            }
        }

        if (result == true) {
            return hasPriv(hContext, id, action, 0, 0, 0);
        } else {
            return false;
        }
    }

    /**
     * Counts the number of parts belonging to the given manufacturer.
     *
     * @param IClientContext hContext -
     * @param CMObjectID mfrID - this is the manufacturer ID
     * @param boolean inclDeleted
     *            <ul>
     *            <li><i>true</i>includes deleted parts in count
     *            <li><i>false</i>doesn't include deleted parts in count
     *            </ul>
     * @return the number of parts belonging to the given manufacturer.
     */
    @Override
    public int hasMfrParts(IClientContext hContext, CMObjectID mfrID, boolean inclDeleted) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            StringBuilder sqlCmd = null;
            if (inclDeleted) {
                sqlCmd = new StringBuilder("SELECT COUNT(*) COUNT FROM MANU_PARTS WHERE MANU_ID = ?");
            } else {
                sqlCmd = new StringBuilder("SELECT COUNT(*) COUNT FROM MANU_PARTS WHERE MANU_ID = ? AND DELETE_FLAG IS NULL");
            }
            con = SQLHelper.getConnection();
            ps = con.prepareStatement(sqlCmd.toString());
            ps.setInt(1, mfrID.getObjectID());
            rset = ps.executeQuery();
            int count = 0;
            // COUNT(*) always returns one row, so count stays 0 only when no parts match.
            if (rset.next()) {
                count = rset.getInt(1);
            }
            return count;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * This method refreshes the objects related to the manufacturer after the given request.
     *
     * @param IClientContext
     *            hContext, the client context interface.
     * @param CMObjectID
     *            objID, the CM object ID.
     * @param BaseRow
     *            row, the base row.
     * @param RequestRow
     *            request,the request row.
     * @param TransactionInfo
     *            tInfo, the transaction info interface.
     */
    @Override
    public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,
            TransactionInfo tInfo) throws CMAppException {
        int pid = request.getPID();
        boolean fRefreshFolder = false;
        switch (pid) {
            // PID 56 refreshes the related object, if there is one.
            case 56: {
                // refresh the related object if there is one
                CMObjectID tempID = row.getRelatedCMObjID();
                if (!tempID.isNull()) {
                    tInfo.addRefreshLockedObjectInServer(tempID);
                }
                break;
            }
            // PIDs 58 and 64 only trigger a refresh of the parent folders.
            case 58:
            case 64: {
                // parent folder should be refreshed
                fRefreshFolder = true;
                break;
            }
            case 97: {
                int tableID = request.getTableID();
                // PID 97 acts only on changes to the cover page, page two or page three.
                if (tableID != 0 && tableID != 4
                        && tableID != 5) {
                    break;
                }

                int[] dirtyIDs = request.getDirtyAttrIDs();
                int len = dirtyIDs.length;
                int att;
                int classID = objID.getObjClass();

                LongArray dirtyTables = new LongArray();
                int i;
                // if any dirty attribute is a class attribute, the
                // supplier offerings need be refreshed

                for (i = 0; i < dirtyIDs.length; i++) {
                    if (AgAdminData.getClassAttribute(objID.getObjClass(), dirtyIDs[i]) != null) {
                        refreshSupplierOfferings(hContext, objID, tInfo);
                        break;
                    }
                }
                for (i = 0; i < len; i++) {
                    att = dirtyIDs[i];

                    // Attribute 1754 is the name attribute (see getNameAttID).
                    if (att == 1754) {
                        // manufacturer name is changed, its folders, mfr parts
                        // and supplier offerings need be refreshed
                        fRefreshFolder = true;
                        refreshMfrParts(hContext, objID, tInfo);
                        refreshSupplierOfferings(hContext, objID, tInfo);
                    }
                    // The subclass is used when it is positive; otherwise the class is used.
                    int subClassID = (objID.getSubClass() <= 0) ? classID : objID.getSubClass();
                    LongArray temp = AgAdminData.getRelatedTables(hContext, subClassID, att);
                    if (temp != null) {
                        long[] tl = temp.getArray();
                        int nTable = tl.length;
                        for (int j = 0; j < nTable; j++) {
                            long table = tl[j];
                            // Related tables are collected without duplicates.
                            if (!dirtyTables.find(table)) {
                                dirtyTables.append(table);
                            }
                        }
                    }
                }
                boolean fReloadWhere = false;
                long targets[] = dirtyTables.getArray();
                len = targets.length;
                for (i = 0; i < len; i++) {
                    long target = targets[i];
                    // Each long packs a class ID in the high 32 bits and a table ID in the low 16
                    // bits; for example (9000L << 32) | 1491 gives cID 9000 and tID 1491.
                    int cID = (int) (target >> 32);
                    int tID = (int) (target & 0xFFFF);
                    switch (cID) {
                        case 9000:
                        case 10000: {

                            // part cover page, this must be table 1491, Used in
                            // part table
                            if (tID == 1491) {
                                fReloadWhere = true;
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }

                // Where-used (table 1) is marked dirty only when the part cover page table 1491 is
                // affected.
                if (fReloadWhere) {
                    markRelatedObjectsDirty(hContext, objID, 1, tInfo);
                }
                break;
            }
            default: {
                break;
            }
        }
        // refresh the parent folders of this object (for server only)
        if (fRefreshFolder) {
            IntArray parentFolders = objectInFolder(hContext, objID.getKey());
            int count = parentFolders.size();
            int i;
            for (i = 0; i < count; i++)
                tInfo.addRefreshLockedObjectInServer(new CMObjectID(4, parentFolders.get(i)));
        }

    }

    /**
     * mark all the parts of the given manufacturer to be refreshed in the server.
     *
     * @param objID should be manufacturer ID
     */
    @Override
    public void refreshMfrParts(IClientContext hContext, CMObjectID objID, TransactionInfo tInfo) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int mPartID, classID;
        try {
            con = SQLHelper.getConnection();
            ps = con.prepareStatement("SELECT ID,CLASS FROM MANU_PARTS WHERE MANU_ID = ?");
            ps.setInt(1, objID.getObjectID());
            rset = ps.executeQuery();
            // Every part of this manufacturer is queued, including parts flagged as deleted,
            // because the query has no DELETE_FLAG filter.
            while (rset.next()) {
                mPartID = rset.getInt(1);
                classID = rset.getInt(2);
                tInfo.addRefreshLockedObjectInServer(new CMObjectID(classID, mPartID));
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    private void refreshSupplierOfferings(IClientContext hContext, CMObjectID objID, TransactionInfo tInfo)
            throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int orgID;
        try {
            con = SQLHelper.getConnection();
            // Only line-card rows with object type 1 are read; each distinct supplier gets a
            // refresh of table 3 on class 17570.
            ps = con.prepareStatement("SELECT distinct(blc_supplier_fk) FROM buyer_line_card WHERE blc_object_fk= ? and blc_object_type=1");
            ps.setInt(1, objID.getObjectID());
            rset = ps.executeQuery();
            while (rset.next()) {
                orgID = rset.getInt(1);
                tInfo.addRefreshTableEvent(new CMObjectID(17570, orgID),
                        3);
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Returns the object description.
     *
     * @param hContext the client context.
     * @param id the object ID.
     * @return empty string.
     */
    @Override
    public String getObjectDescription(IClientContext hContext, CMObjectID id) throws CMAppException {
        return "";
    }

    /**
     * Returns the object type ID.
     *
     * @return the object type ID.
     */
    @Override
    public int getObjType() {
        return 1435;
    }

    /**
     * Returns the number of tables.
     *
     * @return the number of tables.
     */
    @Override
    public int getTableCtr() {
        return 7;
    }

    /**
     * Returns the name attribute ID.
     *
     * @return name attribute ID.
     */
    @Override
    public int getNameAttID() {
        return 1754;
    }

    /**
     * Returns the class type attribute ID.
     *
     * @return class type attribute ID.
    */
    @Override
    public final int getClassTypeAttID() {
        return 2544;
    }

    /**
     * Returns the description attribute ID.
     *
     * @return description attribute ID.
     */
    @Override
    public int getDescriptionAttID() {
        return 0;
    }

    /**
     * Returns the history table ID.
     *
     * @return the history table ID.
     */
    @Override
    public int getHistoryTableID() {
        return 3;
    }

    /**
     * Returns the file table ID.
     *
     * @return the file table ID.
     */
    @Override
    public int getFileTableID() {
        return 2;
    }

    /**
     * Returns the file table.
     *
     * @return the file table.
     */
    @Override
    public BaseServiceTable getFileTable() {
        return getTable(2);
    }

    /**
     * Returns the page two table.
     *
     * @return the page two table.
     */
    @Override
    public BaseServiceTable getPageTwoTable() {
        return getTable(4);
    }

    /**
     * Returns the page three table.
     *
     * @return the page three table.
     */
    @Override
    public BaseServiceTable getPageThreeTable() {
        return getTable(5);
    }

    /**
     * This method gets the attribute value for the given attID to display in the banner
     *
     * @param IClientContext hContext
     * @param objID the object id
     * @param sTableID the table id
     * @param lAttID
     * @param attachID
     * @param fileVersion
     * @param page
     * @param changeID
     * @return String
     */
    @Override
    protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID, int sTableID, int lAttID,
            int attachID, int fileVersion, int page, CMObjectID changeID) throws CMAppException {
        // Table rows come back with a fresh warning and zero start, range and options; an empty
        // table yields null.
        RequestLoadTable request = new RequestLoadTable(sTableID, new CMWarning(), 0, 0, 0);
        IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext, objID, request);
        if (iTable.getRowCtr() == 0) {
            return null;
        }
        if (sTableID == 2) {
            return getBannerFileAttributeValue(iTable, lAttID, attachID, fileVersion, page);
        } else {
            // The row is looked up by the object's own ID.
            IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
            int attIndex = iTable.findColumn(lAttID);
            VOCell result = row.getCellValue(attIndex);
            // An unreadable cell returns the localized permission-denied text instead of its
            // value.
            if (!row
                    .getCellReadability(attIndex)) {
                return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext
                        .getLocale());
            }
            return result == null ? null : result.getDisplayString();
        }
    }

    /**
     * This method logs the changes in the attributes in the history row of the object.
     *
     * @param hContext the client context interface.
     * @param id the object id
     * @param attID attribute ID
     * @param oldValue old value
     * @param newValue new value
     * @param logAlways decide whether always add to History table
     */
    @Override
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue,
            boolean logAlways, TransactionInfo tInfo) throws CMAppException {
        // Nulls are treated as empty strings, so a change from null to "" is not logged.
        if (oldValue == null) {
            oldValue = "";
        }
        if (newValue == null) {
            newValue = "";
        }

        if (oldValue.equals(newValue)) {
            return 0; // nothing changed
        }

        // The attribute is looked up on the class first and then on the subclass; if neither has
        // it, nothing is logged and 0 is returned.
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
        if (att == null) {
            att = AgAdminData.getClassAttribute(hContext, id.getSubClass(), attID);
        }
        if (att == null) {
            return 0;
        }
        // History action 5 records a field change; the return value counts logged rows, either 0
        // or 1.
        m_mfrHistory.appendHistory(hContext, id, 5, attID, oldValue, newValue,
                null, null, tInfo);
        return 1;
    }

    /**
     * This method deletes the object in the database server.
     *
     * @param IClientContext
     * @param objectID
     * @throws CMAppException
     */
    @Override
    protected boolean doHardDeleteObject(IClientContext hContext, CMObjectID objID, Connection conn)
            throws CMAppException {
        return ((MfrDAO) getObjectDAO()).hardDeleteObject(hContext, objID.getObjectID(), objID.getObjClass());
    }

    /**
     * returns the revision attribute ID
     *
     * @return -1
     */
    @Override
    public int getRevAttID() {
        // -1 marks that manufacturers have no revision attribute.
        return -1;
    } // Since, user attributes for the Manufacturers do not have a revision field

    @Override
    public int getStatusLCPAttID() {
        return 1758;
    }

    /**
     * return IDs of attributes need exporting
     *
     * @return the IDs
     */
    @Override
    protected int[] getExportVOAttrIds() {
        // The positions match the columns of getExportObjectCustSQL; -1 pairs with the NULL
        // column.
        return new int[]{1754, -1, 1758};
    }

    /**
     * return SQL fragment of reading object's data
     *
     * @return the SQL fragment
     */
    @Override
    protected String getExportObjectCustSQL() throws CMAppException {
        // The select list must stay aligned with getExportVOAttrIds.
        return "NAME, NULL, FLAGS, NULL, NULL, STATUS FROM MANUFACTURERS_P2P3";
    }

    /**
     * This method will provide data for Preview pane
     *
     * @param hContext
     * @param cmObjectID
     */
    @Override
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId) throws CMAppException {
        ArrayList<IBaseClientTable> IBaseClientList = new ArrayList(5);
        PreviewVO pVO = new PreviewVO();

        IBaseClientTable coverPageTable = getPreviewTable(hContext, cmObjectID,
                0, null, null, getMfrAttributes(), null);

        IBaseClientTable attachmentTable = getPreviewTable(hContext, cmObjectID,
                2, null, null, getBusineessObjAttachAttributes(), null);

        int i = 0;

        // Null tables are skipped, so the list holds between zero and two entries.
        if (coverPageTable != null)
            IBaseClientList.add(i++, coverPageTable);
        if (attachmentTable != null)
            IBaseClientList.add(i++, attachmentTable);

        pVO.setIBaseClientList(IBaseClientList);
        
        // Relationship Rule info
        RelationshipsRule relationshipsRule = new RelationshipsRule();

        // Relationships rule stays at its default unless both the current and effective objects
        // exist.
        try {
            VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID,
                    rowId);
            pVO.setVOCellRule(ruleInfo);
            // Null check both Current and Effective Objects
            if (ruleInfo != null
                    && ruleInfo.getCurObj() != null
                    && ruleInfo.getEffObj() != null) {
                relationshipsRule = getRelationshipsRule(hContext, ruleInfo
                        .getCurObj().getKey(), ruleInfo.getEffObj().getKey());
            }
            pVO.setRelationshipRule(relationshipsRule);
        }
        // If the user does not have privilege to see business rules, mark them as not readable
        catch (CMAppException ee) {
            // Error 407 (no privilege) hides rules; any other error message is carried in the cell
            // rule instead.
            if (ee.getErrorID() == 407) {
                pVO.setReadRule(false);
            } else {
                pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
            }
        }
        return pVO;
    }

    private IntArray getMfrAttributes() {
        IntArray attArray = new IntArray();
        attArray.add(1754);
        attArray.add(2544);
        attArray.add(12069);
        attArray.add(1758);
        attArray.add(1750);
        attArray.add(1752);
        attArray.add(1755);
        attArray.add(1759);
        return attArray;
    }

    //Member variables
    private MfrServiceRow m_mfrRow;
    private MfrServiceP2 m_mfrP2;
    private MfrServiceP3 m_mfrP3;
    private MfrServiceWhere m_mfrWhere;
    private MfrServiceAttachment m_mfrAttachment;
    private MfrServiceHistory m_mfrHistory;
    private MfrServiceRelationships m_mfrRelationships;
    /**
     * @return table id of Relationship table
     */

    @Override
    public int getRelationshipsTableID() {
    	// Must match the case 6 entry in getTable and the ID returned by MfrRelationshipsDAO.
    	return 6;
    }
}
