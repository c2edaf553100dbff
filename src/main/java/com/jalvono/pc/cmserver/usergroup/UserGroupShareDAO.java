/*
 * Builds a read-only table of the places where a user group is used in access-control lists.
 * loadTable looks up the group, asks it for its ACL where-used entries, and appends one row per
 * entry. Each row's cells are filled according to the attribute IDs that setupAttList chose for
 * the table. All the write methods return false, so callers get this table for display only,
 * through the single shared instance.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.UserShareRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

public class UserGroupShareDAO extends BaseTableDAO {
    private static final int NUMBER_ATTR = 7993;

    private static final int DESC_ATTR = 7994;

    private static final int ROLES_ATTR = 7992;

    /**
     * One instance is created when the class loads, and getInstance hands out that same object to
     * every caller.
     */
    private static UserGroupShareDAO m_instance = new UserGroupShareDAO();

    public static UserGroupShareDAO getInstance() {
        return m_instance;
    }

    public int getTableID() {
        return 3;
    }

    protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
            CMObjectFlags flags) {
        // Rows are created as UserShareRow, the type that loadTable casts each appended row to.
        return new UserShareRow(columns, rowID, objID, objClass, flags);
    }

    public BaseCacheVOTable createVOTable() {
        return new BaseCacheVOTable(getTableID());
    }

    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objID)
            throws CMAppException {
        BaseCacheVOTable table = this.createVOTable();
        // setup the column ID list, make sure it contains the required id.
        this.setupAttList(context, objID, table);

        int groupID = objID.getObjectID();

        // This is read after setupAttList so that it holds the chosen columns. Its length is both
        // the cell count passed to appendRow and the bound of the column loop.
        int[] attList = table.getAttIDList();

        UserShareRow newRow = null;
            try {
                CMObjectBase group = CMObjectFactory.findObjectByID(
                        11885, groupID, true);
        
                // Starting with an empty array means that a soft-deleted group skips the
                // where-used query and the row loop runs zero times.
                VOACLWhereUsed[] shares = new VOACLWhereUsed[] { };
        
                // Here we just return an empty table when we try to load a deleted
                // group.
                if (!group.isSoftDeleted())
                    shares = group.getWhereUsedInACL(new CMWarning(), groupID);
        
                for (int j = 0; j < shares.length; j++) {
                    VOACLWhereUsed vo = shares[j];        
                    // The referencing object's ID serves as both the row ID and the object ID. The
                    // class also comes from that object, and the flags are passed as null.
                    newRow = (UserShareRow) super.appendRow(
                            vo.getObjID().getObjectID(), vo.getObjID().getObjectID(),
                            vo.getObjID().getObjClass(), attList.length, null, table);
                    // The row version is copied from the where-used object ID, not from the group.
                    newRow.setRowVersion(vo.getObjID().getVersion());
        
                    // set the cell value based on the att ID and col Info
                    VOCell newCell = null;
                    for (int col = 0; col < attList.length; col++) {
                        // Each column's cell is picked by the attribute ID in that column
                        // position, so the column order follows attList rather than the case
                        // order.
                        switch (attList[col]) {
                        case ROLES_ATTR:
                            // The roles value goes through CellValueBuilder with fixed arguments,
                            // while the description and number are plain text cells.
                            newCell = CellValueBuilder.createCellValue(
                                    2,
                                    1, 0, vo.getRoles());
                            break;
        
                        case DESC_ATTR:
                            newCell = new VOCellText(vo.getObjectDescription());
                            break;
        
                        case NUMBER_ATTR:
                            newCell = new VOCellText(vo.getObjectNumber());
                            break;
        
                        default:
                            Asserts.asserts(false, "Unknown attribute id "
                                    + attList[col]);
                        }
        
                        // set the cell value
                        newRow.setValue(col, newCell);
                    }
                }
            } catch (CMClientException e) {
                // Client exceptions from the group lookup or the where-used query are wrapped as
                // CMAppException, the only checked type this method declares.
                throw new CMAppException(e);
            }
        return table;
    }

    @Override
    public boolean deleteRow(IClientContext context, CMObjectID objID,
            RequestRow request, TransactionInfo tInfo) throws CMAppException {
        // Deleting is not supported here; the method does nothing and reports false.
        return false;
    }

    @Override
    public boolean insertRow(IClientContext context, CMObjectID objID,
            BaseRow row, RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        // Inserting is not supported; the method returns false without touching the table.
        return false;
    }

    @Override
    public boolean insertRowSaveAs(IClientContext context, CMObjectID objID,
            BaseRow row, RequestSaveAs request, TransactionInfo tInfo)
            throws CMAppException {
        return false;
    }

    @Override
    public boolean updateRow(IClientContext context, CMObjectID objID,
            BaseRow row, RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        return false;
    }
}
