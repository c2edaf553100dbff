/*
 * Loads, read-only, the rows that link one object to material declarations, by joining the
 * declaration table with its mapping table and appending one row per match to a cached table.
 * Writes are not supported: insertRow, updateRow and deleteRow do nothing and return false.
 * Subclasses supply the table ID and fill each row's change and class values through
 * setValuesInRow.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class BaseMaterialDeclarationDAO extends BaseTableDAO {
    public BaseMaterialDeclarationDAO() {
    }

    public abstract int getTableID();

    public boolean insertRow(IClientContext hContext, CMObjectID objectID,
                             BaseRow pRow, RequestRow request,
                             TransactionInfo txnInfo) throws CMAppException {
        return false;
    }

    public boolean updateRow(IClientContext hContext, CMObjectID objectID,
                             BaseRow pRow, RequestRow request,
                             TransactionInfo txnInfo) throws CMAppException {
        return false;
    }

    public boolean deleteRow(IClientContext hContext, CMObjectID objectID,
                             RequestRow request,
                             TransactionInfo txnInfo) throws CMAppException {
        return false;
    }

    public boolean hasRelativeTable() {
        return true;
    }

    public BaseCacheVOTable loadTable(IClientContext hContext,
                                      CMObjectID objectID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        BaseCacheVOTable table = createVOTable();
        setupAttList(hContext, objectID, table);
        // The attribute list set up on the table decides both the extra select columns and the
        // number of cells each row gets.
        int[] attList = table.getAttIDList();
        int attCtr = attList.length;
        int subsID = 0;
        int rowID = 0;
        int objectChangeID = 0;
        int objClass = 0;

        StringBuffer sql = new StringBuffer();
        // The four fixed columns come first and the attribute columns follow, matching the read
        // order in the loop below. Rows are filtered by the object's ID and class and by the
        // declaration's delete flag.
        sql.append("SELECT A.ID, B.ID, B.OBJECT_CHANGE, B.OBJECT_CLASS ").append(genSelectColumnList(hContext, objectID, table)).append(" FROM MATERIAL_DECLARATION_P2 A, MATERIAL_DECLARATION_MAP B").append(" WHERE B.OBJECT_ID = ? AND A.ID = B.MATERIAL_DECLARATION_ID AND B.OBJECT_CLASS = ?").append(" AND ").append(DAOUtil.isNull("A.DELETE_FLAG", 0)).append(" = 0 ");
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objectID.getObjectID());
            ps.setInt(2, objectID.getObjClass());
            System.out.println("***** BaseMDO : " + sql.toString());
            rset = ps.executeQuery();
            while (rset.next()) {
                // After the four fixed columns i is 5, and loadAttValues starts reading attribute
                // values at that column.
                int i = 1;
                subsID = rset.getInt(i++);
                rowID = rset.getInt(i++);
                objectChangeID = rset.getInt(i++);
                objClass = rset.getInt(i++);
                // The mapping row's ID becomes the row ID, and the declaration ID is passed
                // alongside it.
                BaseRow row =
                    appendRow(rowID, subsID, objClass, attCtr, null,
                              table);
                setValuesInRow(row, objectChangeID, objClass);
                loadAttValues(hContext, row, rset, i,
                              getSubclassOrClass(objectID), attList);
            }

        } catch (SQLException e) {
            // SQL errors reach the caller as CMAppException.
            throw CMAppException.convertException(e);
        } finally {
            // Runs on both success and failure, so the connection, statement and result set are
            // always released.
            releaseResources(conn, ps, rset);
        }
        return table;
    }

    public abstract void setValuesInRow(BaseRow baserow,
                                        int objectChangeId, int objClass);

    public String getDBTableName(CMObjectID objectID) {
        return "MATERIAL_DECLARATION_MAP";
    }
}
