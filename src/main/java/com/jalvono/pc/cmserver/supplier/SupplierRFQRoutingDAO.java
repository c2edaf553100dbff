/*
 * Reads and writes the GEOGRAPHY_ROUTING rows that belong to one organization and presents them as
 * a cached value table. loadTable selects the rows for the object's id and lets the base class
 * fill the geography cells from the result set. It then adds the recipient's profile details,
 * fetched per row from the user service. insertRow, updateRow and deleteRow each build and run one
 * SQL statement keyed on GR_PK. getRouting returns raw primary keys for an arbitrary clause. The
 * single shared instance is reached only through getInstance, because the constructor is private.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: SupplierRFQRoutingDAO</p>
 * <p>Description: Table DAO for the supplier RFQ geography routing table<p>
 */
public class SupplierRFQRoutingDAO extends BaseTableDAO {
    /**
     * Created eagerly when the class loads; callers share this one stateless instance.
     */
    private static SupplierRFQRoutingDAO m_instance = new SupplierRFQRoutingDAO();

    private SupplierRFQRoutingDAO() {

    }

    public static SupplierRFQRoutingDAO getInstance() {
        return m_instance;
    }

    public int getTableID() {
        return 5;
    }


    /**
     * Builds a fresh table on every call, with one row per routing record of the organization
     * whose id is in objectID, so nothing from an earlier load is reused.
     */
    public BaseCacheVOTable loadTable(IClientContext context,
                                      CMObjectID objectID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        BaseCacheVOTable table = createVOTable();
        try {
            // The attribute list must be set up before any row is appended, because appendRow
            // below sizes each row from table.getAttCtr().
            setupAttList(context, objectID, table);
            // Ordering by recipient keeps all routing rows of the same recipient next to each
            // other in the returned table.
            String sql = "SELECT GR_PK,GR_RECIPIENT_FK,GR_CONTINENT_FK,GR_COUNTRY_FK,"
                + "GR_REGION_FK FROM GEOGRAPHY_ROUTING WHERE GR_ORG_FK=? "
                + "ORDER BY GR_RECIPIENT_FK";
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1, objectID.getObjectID());
            rset = ps.executeQuery();
            IntArray attrIDs = new IntArray();
            attrIDs.add(17548);
            attrIDs.add(17546);
            attrIDs.add(17547);
            while (rset.next()) {
                // Column 1 is the routing primary key, which becomes the row id; column 2 is the
                // recipient user id, used below for the profile lookup.
                int rowID = rset.getInt(1);
                int userID = rset.getInt(2);
                BaseRow row = appendRow(rowID, objectID.getObjectID(),
                                        objectID.getObjClass(),
                                        objectID.getSubClass(),
                                        table.getAttCtr(), null, table);
                // Values are read starting at column 3, so continent, country and region are taken
                // in the order they appear in the SELECT list.
                loadAttValues(context, row, rset, 3, objectID.getObjClass(),
                              table.getColumnInfo().getAttIDList());
                // The profile is fetched once per row, so a recipient listed in three routing rows
                // is looked up three times.
                VOUserBasic user = ((IBaseUserService) ServiceLookup.getService(
                    11595)).getUserProfile(context, userID);
                // These cells only copy profile fields for display; insertRow and updateRow never
                // write them back to GEOGRAPHY_ROUTING.
                row.setValueByAtt(17681, new VOCellText(user.getMailID()));
                row.setValueByAtt(17682,
                                  new com.jalvono.common.client.value.
                                  VOCellListValue(user.getEnabledFlag()));
                row.setValueByAtt(17683, new VOCellText(user.getFirstName()));
                row.setValueByAtt(17687, new VOCellText(user.getGroupsStr()));
                row.setValueByAtt(17684, new VOCellText(user.getLastName()));
                row.setValueByAtt(17685,
                                  new VOCellText(user.getWorkPhone()));
                row.setValueByAtt(17686,
                                  new VOCellText(user.getRolesStr()));
                // The recipient cell carries both the user id and the name, login and language
                // fields, so the client can show the user while the id is kept for saving.
                row.setValueByAtt(17549, new VOCellUser(userID,
                    user.getFirstName(),
                    user.getMiddleName(),
                    user.getLastName(),
                    user.getLoginID(),
                    user.getLangID()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw CMAppException.convertException(e);
        } finally {
            // The exception thrown in the catch block reaches the caller, so a failed load is
            // reported as an error rather than as a partly filled or empty table.
            BaseSQLHelper.close(con, ps, rset);
        }
        // the table is returned only when loading succeeded
        return table;
    }

    /**
     * Inserts one routing row. The primary key comes from the row id, the organization from
     * objectID, and the recipient and geography values from the row's cells. The creation and
     * modification dates come from the database, and both user columns are set to the current
     * user.
     */
    public boolean insertRow(IClientContext context, CMObjectID objectID,
                             BaseRow row, RequestRow request,
                             TransactionInfo info) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = SQLHelper.getConnection();
            IntArray attrIDs = new IntArray();
            attrIDs.add(17549); //GR_RECIPIENT_FK
            attrIDs.add(17548); //GR_CONTINENT_FK
            attrIDs.add(17546); //GR_COUNTRY_FK
            attrIDs.add(17547); //GR_REGION_FK
            // The statement has eight placeholders: pk 1, organization 2, the four attribute
            // values 3 to 6, created-by 7 and modified-by 8. The index runs through exactly these
            // positions.
            StringBuffer sql = new StringBuffer(
                "INSERT INTO GEOGRAPHY_ROUTING(GR_PK,GR_ORG_FK,GR_RECIPIENT_FK,"
                + "GR_CONTINENT_FK,GR_COUNTRY_FK,GR_REGION_FK,GR_DATE_CREATED,GR_DATE_MODIFIED," +
                "GR_CREATED_BY,GR_MODIFIED_BY) VALUES(?,?,?,?,?,?,");
            // DAOUtil.getDate() is placed into the SQL text itself for both date columns, so
            // neither date takes a bind parameter.
            sql.append(DAOUtil.getDate()).append("," + DAOUtil.getDate()).append(",?,?)");
            ps = con.prepareStatement(sql.toString());
            int index = 1;
            ps.setInt(index++, row.getID());
            ps.setInt(index++, objectID.getObjectID());
            // The attribute order in attrIDs must match the column order in the INSERT list, since
            // values are bound by position and every value is bound as a string.
            for (int i = 0; i < attrIDs.size(); i++)
                ps.setString(index++, getSQLValue(context, objectID, row,
                    attrIDs.get(i)));
            ps.setInt(index++, context.getUserID());
            ps.setInt(index++, context.getUserID());
            ps.executeUpdate();

        } catch (Exception e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(con, ps);
        }
        return true;
    }

    public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID,
                                   BaseRow row, RequestSaveAs request,
                                   TransactionInfo info) throws CMAppException {
        return false;
    }

    /**
     * Updates only the dirty attributes of one row, found by GR_PK, and always rewrites the
     * organization, modified date and modifier. For example, two dirty attributes with columns A
     * and B give "SET GR_ORG_FK=?,GR_DATE_MODIFIED=<date>,GR_MODIFIED_BY=?  ,A=?,B=? WHERE
     * GR_PK=?", which has five bound values.
     */
    public boolean updateRow(IClientContext context, CMObjectID id, BaseRow row,
                             RequestRow request, TransactionInfo info) throws
        CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            int rowID = row.getID();
            con = SQLHelper.getConnection();
            StringBuffer sql =
                new StringBuffer("UPDATE GEOGRAPHY_ROUTING SET GR_ORG_FK=?,");
            sql.append("GR_DATE_MODIFIED=" + DAOUtil.getDate())
                .append(",GR_MODIFIED_BY=?  ");
            // With no dirty attributes the loop adds nothing, and the statement still updates the
            // organization, modified date and modifier.
            int[] attrIDs = request.getDirtyAttrIDs();
            List values = new ArrayList();
            for (int i = 0; i < attrIDs.length; i++)
                if (!attCustomSave(context, id, attrIDs[i],
                                   "GEOGRAPHY_ROUTING")) {
                    CMAttInfo cmAtt = this.getAttInfo(context, attrIDs[i], id);
                    sql.append(",").append(cmAtt.getColName()).append("=?");
                    values.add(getSQLValue(
                            context, id, row, attrIDs[i]));
                }
            sql.append(" WHERE GR_PK=?");
            ps = con.prepareStatement(sql.toString());
            // The bind order must follow the order in which the SQL was built: organization, user,
            // the dirty values in request order, and finally the row id.
            int index = 1;
            ps.setInt(index++, id.getObjectID());
            ps.setInt(index++, context.getUserID());
            for (int i = 0; i < values.size(); i++)
                ps.setString(index++, (String) values.get(i));
            ps.setInt(index++, rowID);
            ps.executeUpdate();
        } catch (Exception e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(con, ps);
        }
        return true;
    }

    /**
     * Deletes by the row id carried in the request, without checking the organization. If no row
     * has that key, nothing is deleted and the method still returns true.
     */
    public boolean deleteRow(IClientContext hContext, CMObjectID id,
                             RequestRow request,
                             TransactionInfo info) throws
        CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            int rowID = request.getRowID();
            con = SQLHelper.getConnection();
            StringBuffer sql =
                new StringBuffer("DELETE FROM GEOGRAPHY_ROUTING WHERE GR_PK=?");
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, rowID);
            ps.executeUpdate();
        } catch (Exception e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(con, ps);
        }
        return true;
    }

    /**
     * Returns the primary keys of the routing rows matching the given clause.
     */
    public List getRouting(String whereSql) throws SQLException {
        // whereSql is appended to the statement text unchanged, so it must be a complete clause
        // such as one starting with WHERE. A SQLException reaches the caller as is, not converted
        // to CMAppException.
        List result = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT * FROM GEOGRAPHY_ROUTING "
                                       + whereSql);
            rs = ps.executeQuery();
            while (rs.next()) {
                // Keys are boxed as Integer and returned in the order the database yields them,
                // since no ORDER BY is added.
                result.add(new Integer(rs.getInt("GR_PK")));
            }
        } finally {
            BaseSQLHelper.close(conn, ps, rs);
        }
        return result;
    }

    /**
     * Returns false only for the continent, country and region attribute ids and true for every
     * other attribute.
     */
    public boolean attCustomLoader(IClientContext hContext, CMObjectID objID,
                                      int attID) {
        if (attID == 17548 //GR_CONTINENT_FK
            || attID == 17546 //GR_COUNTRY_FK
            || attID == 17547 //GR_REGION_FK
            )
            return false;
        return true;
    }

    public String getDBTableName(CMObjectID id) {
        return "GEOGRAPHY_ROUTING";
    }


}
