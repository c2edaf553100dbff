/*
 * Loads a read-only table of PSR records linked to one supplier organization, one row per PSR from
 * a single SQL query. loadTable sets up the table's attribute list first, then builds a SELECT
 * whose extra columns follow that list. The row loop reads five fixed columns, then steps through
 * the attribute columns and skips attributes claimed by attCustomLoader without using a column, so
 * the select list must leave those attributes out, in the same order. Attribute 17708 is filled
 * per row from BasePSIUtil.getCustomers, not from SQL. Every write method returns false without
 * touching the database.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BasePSRRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.MsAttDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.psi.server.base.BasePSIUtil;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class SupplierPSRDAO extends BaseTableDAO {

    private static Logger log = Logger.getLogger(SupplierPSRDAO.class
            .getName());
    private static boolean debug = log.isDebugEnabled();
    /**
     * Created eagerly at class load; with the private constructor, getInstance always hands out
     * this one instance.
     */
    private static SupplierPSRDAO m_instance = new SupplierPSRDAO();

    public static SupplierPSRDAO getInstance()
    {
        return m_instance;
    }

    private SupplierPSRDAO()
    {
    }

    public int getTableID()
    {
        return 9;
    }

    public boolean hasRelativeTable()
    {
        return true;
    }

    public BaseRow newRow(int rowID, int objID, int objClass, int columns,
            CMObjectFlags flags)
    {
        // loadTable casts each row it appends to BasePSRRow, so rows built here must stay of that
        // type.
        BasePSRRow row = new BasePSRRow(columns, rowID, objID, objClass, flags);
        return row;
    }

    public BaseCacheVOTable loadTable(IClientContext hContext,
            CMObjectID objectID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        BaseCacheVOTable table = createVOTable();
        int suppClassID = objectID.getObjClass();
        int suppObjectID = objectID.getObjectID();

        try {

            int index;
            int objID, classID, subclassID;
            // Must run before the attribute list is read and before genSelectColumnList builds the
            // column list from it.
            setupAttList(hContext, objectID, table);
            int[] attList = table.getColumnInfo().getAttIDList();
            int attCtr = attList.length;

            StringBuffer sql = new StringBuffer();
            // DISTINCT folds away duplicate rows the joins could produce for one PSR, such as
            // several matching type-4 RELATIONSHIP rows.
            sql.append("SELECT DISTINCT A.ID, A.CLASS, A.SUBCLASS, A.STATUSTYPE, A.FLAGS");
            sql.append(genSelectColumnList(hContext, objectID, table));
            // The outer join keeps PSRs that have no type-4 relationship, while the comma joins
            // restrict results to PSRs tied to an organization through SIMPLE_RELATION.
            sql.append(" FROM PSR A  left outer join RELATIONSHIP F ON A.ID = F.EFF_OBJID and F.REL_TYPE = 4, ORGANIZATION B, SIMPLE_RELATION C ");
            sql.append(" WHERE B.ORG_PK = C.OBJECT2");
            sql.append(" AND B.CLASS  = C.CLASS2");
            sql.append(" AND B.ORG_TYPE = 3");
            // DAOUtil.isNull() supplies the database's null-coalescing function, so a PSR whose
            // DELETE_FLAG is null counts as not deleted.
            sql.append(" AND " + DAOUtil.isNull() + "(A.DELETE_FLAG, 0) = 0");
            sql.append(" AND C.OBJECT1 = A.ID");
            sql.append(" AND C.CLASS1 = A.CLASS");
            // Bound below in this order: parameter 1 is the supplier's object ID, parameter 2 its
            // class ID.
            sql.append(" AND C.OBJECT2 = ?");
            sql.append(" AND C.CLASS2 = ?");
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            log.info(sql.toString());
            ps.setInt(1, suppObjectID);
            ps.setInt(2, suppClassID);
            rset = ps.executeQuery();
            while (rset.next()) {
                // JDBC columns are 1-based, so each row starts again at 1: ID, CLASS, SUBCLASS,
                // STATUSTYPE, FLAGS fill columns 1 to 5.
                index = 1; // reset index counter
                objID = rset.getInt(index++);
                classID = rset.getInt(index++);
                subclassID = rset.getInt(index++);
                int statustype = rset.getInt(index++);
                byte[] flags = DAOUtil.getBytes(rset, index++);
                // The PSR ID serves as both row ID and object ID, so each PSR appears once and is
                // keyed by its own ID.
                BasePSRRow row = (BasePSRRow) appendRow(objID, objID, classID,
                        subclassID, attCtr, new CMObjectFlags(flags), table);
                row.setRootObjID(objectID);
                row.setSourceObjects(new CMObjectID[] { new CMObjectID(classID,
                        objID, subclassID) });
                row.setStatusType(statustype);
                // Attribute columns start right after the five fixed columns, at column 6.
                int nextCol = index;
                for (int col = 0; col < attCtr; col++) {
                    // Custom-loaded attributes do not advance nextCol, because the select list
                    // holds no column for them.
                    if (!attCustomLoader(hContext, objectID, attList[col])) {
                        CMAttInfo att = AgAdminData.getClassAttribute(
                                hContext, getSubclassOrClass(objectID),
                                attList[col]);
                        VOCell cellValue = getColumnValue(att, rset, nextCol++);
                        // For this read-through attribute, a multi-list whose first value has ID
                        // -1 is replaced by text that MsAttDAO looks up from the read-through ID
                        // and this PSR's ID. The check reads element 0, so it needs at least one
                        // value in the list.
                        if (att.getReadThruAttID() == 2000017232
                                && cellValue != null) {
                            VOCellMultiList voCellMultiList = (VOCellMultiList) cellValue;
                            if (voCellMultiList.getValues()[0].getID() == -1) {
                                String functionalTeam = MsAttDAO
                                        .getInstance()
                                        .getMsAttValue(
                                                att.getADAtt()
                                                        .getReadThruAttID(),
                                                objID);
                                cellValue = CellValueBuilder.createMultiListValue(
                                        att.getDataType(), functionalTeam);
                            }
                        }
                        // A null cell leaves that column of the row unset.
                        if (cellValue != null)
                            row.setValue(col, cellValue);
                    }
                }
                // Keyed by objID, which here is also the row ID, so the value lands on the row
                // just appended.
                table.setValueByAtt(17708, objID,
                        BasePSIUtil.getCustomers(classID, objID));
            }

        } catch (SQLException sqe) {
            // Only SQLException is wrapped here; other exceptions propagate unchanged, and the
            // finally block still closes the resources.
            sqe.printStackTrace();
            throw new CMAppException(sqe);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return table;

    }

    public boolean insertRow(IClientContext context, CMObjectID objectID,
            BaseRow row, RequestRow request, TransactionInfo info)
            throws CMAppException
    {
        // Writes are not supported; false is returned and no database work is done.
        return false;
    }

    public boolean insertRowSaveAs(IClientContext context,
            CMObjectID objectID, BaseRow row, RequestSaveAs request,
            TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean updateRow(IClientContext context, CMObjectID id,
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

    protected boolean isSpecialMultiTextAtt(IClientContext hContext,
            CMObjectID id, int attID)
    {
        switch (attID) {
        // Attribute 17712 is treated as special multi-text; every other ID defers to the base
        // class.
        case 17712:
            return true;
        }
        return super.isSpecialMultiTextAtt(hContext, id, attID);
    }

    public boolean attCustomLoader(IClientContext hContext, CMObjectID id,
            int attID)
    {
        // 17708 is claimed here so the SQL column loop skips it; loadTable fills it separately for
        // each row.
        if (attID == 17708)
            return true;
        return super.attCustomLoader(hContext, id, attID);
    }
}
