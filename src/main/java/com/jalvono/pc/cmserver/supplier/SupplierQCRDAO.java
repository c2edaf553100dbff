/*
 * Loads a read-only table of QCR records associated with an object through simple_relation rows
 * whose OBJECT2 equals that object's ID. genSelectColumnList is overridden to prefix each column
 * with alias A or D, based on the attribute's source table. loadTable reads attribute values
 * through the base loadAttValues. Each row ID is the association row's ID while the object ID is
 * the QCR's, so a QCR linked through two association rows gives two rows. Attributes 2000017400
 * and 2000017394 are filled per row from supplier and customer lookups, and every write method
 * returns false.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseQCRRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.psi.server.base.BasePSIUtil;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SupplierQCRDAO extends BaseTableDAO {

    private static SupplierQCRDAO m_instance = new SupplierQCRDAO();
    /**
     * Both names appear in the FROM clause and are compared case-insensitively with each
     * attribute's column table name to choose its alias.
     */
    private static final String ASSOCIATION_TABLENAME = "simple_relation";
    private static final String ASSOCIATED_OBJECT_TABLENAME = "QCR";

    private SupplierQCRDAO()
    {
    }

    public static SupplierQCRDAO getInstance()
    {
        return m_instance;
    }

    public int getTableID()
    {
        return 11;
    }

    public String genSelectColumnList(IClientContext hContext,
            CMObjectID objectID, VOTable table)
    {
        int[] attList = table.getAttIDList();
        // With no attribute list the query selects only the six fixed columns.
        if (attList == null) {
            return "";
        }
        StringBuffer sqlCmd = new StringBuffer();
        int attCtr = attList.length;
        for (int col = 0; col < attCtr; col++) {
            int attID = attList[col];
            // Custom-loaded attributes get no column, matching loops that skip them when reading
            // values.
            if (!attCustomLoader(hContext, objectID, attList[col])) {
                CMAttInfo att = AgAdminData.getClassAttribute(hContext,
                        getSubclassOrClass(objectID), attList[col]);
                // Each added column starts with a comma because it continues the fixed column list
                // in loadTable.
                sqlCmd.append(',');
                // UI type 11 attributes get a null placeholder column, which still takes one
                // position, so later columns stay aligned.
                if (att.getUIType() == 11) {
                    sqlCmd.append(DAOUtil.getNullColumn(0));
                } else {
                    String alias = "";
                    String tableName = att.getColTableName();
                    if (tableName.equalsIgnoreCase(ASSOCIATED_OBJECT_TABLENAME))
                        alias = "A";
                    else if (tableName.equalsIgnoreCase(ASSOCIATION_TABLENAME))
                        alias = "D";
                    sqlCmd.append(SQLHelper.generateSelectColumn(att, alias));
                }
            }
        }
        return sqlCmd.toString();
    }

    public BaseCacheVOTable loadTable(IClientContext context,
            CMObjectID objectID) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int index;
        int rowId;
        int objectId;
        int classId;
        int attCtr;
        int subClassId;
        CMObjectID item = objectID;
        int itemID = item.getObjectID();
        int itemClass = item.getObjClass();
        int itemSubclass = item.getSubClass();
        BaseCacheVOTable table = createVOTable();

        try {
            setupAttList(context, objectID, table);
            int[] attList = table.getAttIDList();
            attCtr = attList.length;
            // D.ID comes first so the association row's ID becomes the row ID; A.ID is the QCR
            // itself.
            StringBuffer sql = new StringBuffer("SELECT D.ID, A.ID, A.CLASS, A.SUBCLASS,A.STATUSTYPE, A.FLAGS ");
            sql.append(genSelectColumnList(context, objectID, table));
            sql.append(" FROM " + ASSOCIATED_OBJECT_TABLENAME + " A, " + ASSOCIATION_TABLENAME + " D ");
            sql.append(" WHERE A.ID = D.OBJECT1 ");
            // Only the object ID is bound; the class of the related object is not compared.
            sql.append(" AND D.OBJECT2 = ? ");
            sql.append(" AND " + DAOUtil.isNull() + "(A.DELETE_FLAG, 0) = 0 ");
            con = getConnection();
            String sqlString = sql.toString();
            ps = con.prepareStatement(sqlString);
            ps.setInt(1, itemID);
            rset = ps.executeQuery();
            while (rset.next()) {
                // Restarts at 1 per row: six fixed columns are read, then attribute values begin
                // at column 7.
                index = 1; // reset index counter
                rowId = rset.getInt(index++);
                objectId = rset.getInt(index++);
                classId = rset.getInt(index++);
                subClassId = rset.getInt(index++);
                int statustype = rset.getInt(index++);
                byte flags[] = DAOUtil.getBytes(rset, index++);
                BaseQCRRow row = (BaseQCRRow) appendRow(rowId, objectId, classId,
                        subClassId, attCtr, new CMObjectFlags(flags), table);
                row.setRootObjID(objectID);
                // Every row records the object the table was loaded for, as ID, class and
                // subclass.
                row.setItemID(itemID);
                row.setItemClass(itemClass);
                row.setItemSubclass(itemSubclass);
                row.setSourceObjects(new CMObjectID[] { new CMObjectID(classId,
                        objectId) });
                row.setStatusType(statustype);
                // loadAttValues reads the attribute columns starting at index and returns the
                // index after the last one it used.
                index = loadAttValues(context, row, rset, index,
                        getSubclassOrClass(objectID), attList);
                // Keyed by rowId, the association ID, so a QCR that appears twice has each row
                // filled separately.
                table.setValueByAtt(2000017400,
                        rowId, BasePSIUtil.getSuppliers(classId, objectId));
                table.setValueByAtt(2000017394,
                        rowId, BasePSIUtil.getCustomers(classId, objectId));
            }
        } catch (Exception e) {
            // Any exception, including runtime ones, is wrapped in CMAppException; resources are
            // still released in finally.
            e.printStackTrace();
            throw new CMAppException(e);
        } finally {
            releaseResources(con, ps, rset);
        }
        return table;
    }

    public boolean insertRow(IClientContext context, CMObjectID objectID,
            BaseRow row, RequestRow request, TransactionInfo info)
            throws CMAppException
    {
        // Inserts are not supported; false is returned without database work.
        return false;
    }

    public boolean updateRow(IClientContext hContext, CMObjectID id,
            BaseRow row, RequestRow request, TransactionInfo info)
            throws CMAppException
    {
        return false;
    }

    public boolean deleteRow(IClientContext hContext, CMObjectID id,
            RequestRow request, TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public BaseRow newRow(int rowID, int objID, int objClass, int columns,
            CMObjectFlags flags)
    {
        // loadTable casts appended rows to BaseQCRRow, so this factory must keep returning that
        // type.
        BaseQCRRow row = new BaseQCRRow(columns, rowID, objID, objClass, flags);
        return row;
    }

    protected boolean isSpecialMultiTextAtt(IClientContext hContext,
            CMObjectID id, int attID)
    {
        switch (attID) {
        // These four attributes are treated as special multi-text; other IDs defer to the base
        // class.
        case 2000017387:
        case 2000017391:
        case 2000017397:
        case 2000017398:
            return true;
        }
        return super.isSpecialMultiTextAtt(hContext, id, attID);
    }

    public boolean attCustomLoader(IClientContext hContext, CMObjectID id,
            int attID)
    {
        switch (attID) {
        // Claimed here so no SQL column is generated for them; loadTable sets both per row after
        // the attribute values.
        case 2000017400:
        case 2000017394:
            return true;
        }
        return super.attCustomLoader(hContext, id, attID);
    }

}
