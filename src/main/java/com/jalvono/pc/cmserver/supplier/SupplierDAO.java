/*
 * Persists and queries supplier organizations in the ORGANIZATION table through one instance
 * obtained from getDAO. It gives BaseObjectDAO the supplier-specific subclass column, constants
 * and child DAOs, builds the bulk-create INSERT from a "number::name" string, and extends the base
 * delete with cleanup of routing, line card and user rows. The remaining methods run standalone
 * queries: filtered supplier lookup resolved through ListCacheManager, soft deletion by status,
 * lookup of users who may modify ratings, and reading or writing default RFQ and declaration
 * recipients, including per-geography routing. Each query method acquires and releases its own
 * connection or Query, holding no state between calls beyond the single instance.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.common.client.value.RFQRoutingValue;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.resources.constants.IAdminConstants;
import com.jalvono.sourcing.admin.org.IOrgConstants;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.Query;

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

/**
 * This class is used to persist changes to the Supplier object.
 */

public class SupplierDAO
        extends BaseObjectDAO
        implements IOrgConstants, IAdminConstants, CMType
{

    private static Logger log = Logger.getLogger(SupplierDAO.class);
    /**
     * Evaluated once at class load, so a later change to the logger level is not reflected in this
     * flag.
     */
    private static boolean debug = log.isDebugEnabled();
    /**
     * Created lazily by getDAO; the private constructor makes getDAO the only way to obtain an
     * instance.
     */
    private static SupplierDAO m_DAO;

    public static SupplierDAO getDAO()
    {
        // Created on the first call; every later call returns the same object.
        if (m_DAO == null)
            m_DAO = new SupplierDAO();
        return m_DAO;
    }

    private SupplierDAO()
    {
    }


    /**
     * Validates an attribute/operator pair for getMatchingOrgs and throws
     * APDM_SUPPLIER_UNKNOWN_FILTER when either test fails.
     */
    private void checkSupportForFilter(int att, int op) throws CMAppException
    {

        // Attributes 17523, 17524 and 17761 pass this test with any operator, while 17517 and
        // 17525 pass only with operator 0 or 1, and any other attribute fails. Example: attribute
        // 17517 with operator 3 throws here.
        if ((att != 17523) &&
                (att != 17524) &&
                (att != 17761) &&
                ((att != 17517) ||
                        ((op != 0) && (op != 1))) &&
                ((att != 17525) ||
                        ((op != 0) && (op != 1))))
        {

            throw new CMAppException(PCMessagesI18N.APDM_SUPPLIER_UNKNOWN_FILTER);
        }


        // Operators outside 0 to 4 are rejected even for attributes that passed the first test, so
        // attribute 17523 with operator 5 reaches the final throw.
        if (op == 0 ||
                op == 2 ||
                op == 1 ||
                op == 3 ||
                op == 4)

        {

            return;
        }

        throw new CMAppException(PCMessagesI18N.APDM_SUPPLIER_UNKNOWN_FILTER);
    }

    /**
     * Returns SupplierLite entries for organizations of type 3 whose column for attId matches arg
     * under op, in the order the rows come back. The column name comes from the class attribute of
     * class 17570, and each row is resolved through ListCacheManager rather than built from the
     * result set, so only ORG_PK is selected.
     */
    public ArrayList getMatchingOrgs(int attId, int op, String arg) throws SQLException, CMAppException
    {
        ArrayList retList = new ArrayList();

        // Runs before any SQL is assembled, so an unsupported pair throws without touching the
        // database.
        checkSupportForFilter(attId, op);

        StringBuffer sql = new StringBuffer();


        sql.append("SELECT ORG_PK FROM ORGANIZATION ").append("WHERE ORG_TYPE=").append(3);
        // The trailing space separates the type condition from the "AND" clause the switch may
        // append.
        sql.append(" ");

        CMAttInfo att = AgAdminData.getClassAttribute(17570, attId);

        // argument or pattern bound as a statement parameter for the comparison and LIKE operators
        String likeArg = null;

        // Operator 0 appends no clause, so every type-3 organization is returned and nothing is
        // bound. Operator 2 passes arg unchanged, leaving any wildcards to the caller; 3 wraps it,
        // so "abc" becomes "%abc%"; 4 gives "abc%".
        switch (op)
        {

            case 1:
                sql.append("AND ").append(att.getColName()).append(" = ?");
                likeArg = arg;
                break;

            case 2:
                sql.append("AND ").append(att.getColName()).append(" like ?");
                likeArg = arg;
                break;

            case 3:
                sql.append("AND ").append(att.getColName()).append(" like ?");
                likeArg = "%" + arg + "%";
                break;

            case 4:
                sql.append("AND ").append(att.getColName()).append(" like ?");
                likeArg = arg + "%";
                break;

        }


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        SupplierLite sup = null;
        int orgId;

        try
        {
        conn = SQLHelper.getConnection();
        ps = conn.prepareStatement(sql.toString());
        // Set only for operators 1 to 4, the cases that appended a "?" placeholder; operator 0
        // leaves the statement with no parameters.
        if (likeArg != null)
            ps.setString(1, likeArg);


        rs = ps.executeQuery();

        while (rs.next())
        {
            orgId = rs.getInt("ORG_PK");

            // Each id is looked up in list 17667 by a CMObjectID of class 17570, and the cast
            // requires that list to hold SupplierLite items.
            sup = (SupplierLite) ListCacheManager.getInstance().getItem(17667,
                    new CMObjectID(17570, orgId));

            retList.add(sup);
        }


        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }

        return retList;
    }


    /**
     * Soft-deletes or restores a supplier by rewriting ORG_STATUS only; the row stays. delete=true
     * writes 4, the status isDeletedSupplier treats as deleted, and false writes 10899. An unknown
     * id updates no rows without error, and SQLException is rethrown through
     * CMAppException.convertException.
     */
    public void deleteSupplier(int id, boolean delete) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            String sql = "UPDATE ORGANIZATION SET ORG_STATUS=? WHERE ORG_PK=?";
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, delete ? 4 : 10899);
            ps.setInt(2, id);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }
    }


    /**
     * Returns true when no row has the id or when its ORG_STATUS is 4. bRes starts true for the
     * missing-row case and any row found clears it; if several rows matched, the last status read
     * decides. Example: status 10899 gives false, status 4 gives true.
     */
    public boolean isDeletedSupplier(int id) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        int orgStatus = 0;
        boolean bRes = true;
        try
        {
            String sql = "SELECT ORG_STATUS FROM ORGANIZATION WHERE ORG_PK=?";
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                bRes = false;
                orgStatus = rs.getInt(1);
            }

            if (((!bRes) && (orgStatus == 4)))
                bRes = true;

        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }
        return bRes;
    }


    @Override
    public int getBaseClassID()
    {
        return 17544;
    }


    @Override
    protected int getCreateFlags()
    {
        return 7;
    }


    /**
     * getMultiCreateSQL writes the subClass argument into this column and also into SUBCLASS.
     */
    @Override
    public String getSubclassColumn()
    {
        return "ORG_SUPPLIER_TYPE";
    }


    @Override
    protected int getDeleteFlags()
    {
        return 127;
    }


    /**
     * Builds one INSERT for a new supplier; strNumber must be "number::name", split at the first
     * "::". Example: "S100::Acme" gives ORG_NUMBER "S100", ORG_ENCODE_NUMBER its upper-case form
     * "S100" and ORG_NAME "Acme"; "A::B::C" gives number "A" and name "B::C". Without "::",
     * indexOf returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    @Override
    protected SQLStatement getMultiCreateSQL(IClientContext context,
                                             int objID,
                                             int objClass,
                                             int subClass,
                                             String strNumber) throws CMAppException
    {
        String delim = "::";
        String supplierNumber = strNumber.substring(0, strNumber.indexOf(delim));
        String supplierName = strNumber.substring(strNumber.indexOf(delim) + delim.length());
        CMObjectFlags flags = new CMObjectFlags();
        StringBuffer sql = new StringBuffer(128);
        sql.append("INSERT INTO ").append(getTableName()).append(" (");
        sql.append(getIDColumn()).append(", ");
        sql.append(getClassColumn()).append(", ");
        sql.append(getSubclassColumn()).append(", ");
        sql.append(getObjectVersionColumn()).append(", ");
        sql.append("ORG_TYPE,ORG_STATUS,ORG_WEB_FLAG,ORG_NAME,ORG_NUMBER,ORG_ENCODE_NUMBER,FLAGS,ORG_CREATED_BY,ORG_MODIFIED_BY,SUBCLASS");
        sql.append(") VALUES (");
        sql.append(objID).append(", ");
        sql.append(objClass).append(", ");
        sql.append(subClass).append(", ");
        // Literals in column order: object version 0, ORG_TYPE 3 (the type getMatchingOrgs filters
        // on), ORG_STATUS 10900 and ORG_WEB_FLAG 0.
        sql.append("0, ").append("3, ").append("10900, ").append(0).append(", '");
        // Name, number, upper-cased number and the text of a default CMObjectFlags are embedded as
        // quoted literals, each passed through TextUtility.parseEscapeSingleQuote, in the order
        // ORG_NAME, ORG_NUMBER, ORG_ENCODE_NUMBER, FLAGS of the column list.
        sql.append(TextUtility.parseEscapeSingleQuote(supplierName)).append("','");
        sql.append(TextUtility.parseEscapeSingleQuote(supplierNumber)).append("','");
        sql.append(TextUtility.parseEscapeSingleQuote(supplierNumber.toUpperCase())).append("', '");
        sql.append(TextUtility.parseEscapeSingleQuote(flags.toString())).append("', ");
        // The creating user fills both ORG_CREATED_BY and ORG_MODIFIED_BY.
        sql.append(context.getUserID()).append(", ").append(context.getUserID()).append(", ");
        sql.append(subClass);
        sql.append(")");
        return new SQLStatement(sql.toString());
    }


    /**
     * Adds to the base delete statement: the supplier's geography_routing and buyer_line_card rows
     * are deleted, and every agileuser whose home_org is this supplier gets delete_flag "1" and
     * home_org "0".
     */
    @Override
    protected SQLStatement getMultiDeleteSQL(int objectID, int classID) throws CMAppException
    {
        SQLStatement sql = super.getMultiDeleteSQL(objectID, classID);

        // Each appended statement is followed by its SQLCondition, so every condition applies to
        // the statement just before it.
        sql.appendDeleteStatement("geography_routing");
        sql.append(new SQLCondition("gr_org_fk", "=", objectID));
        sql.appendDeleteStatement("buyer_line_card");
        sql.append(new SQLCondition("blc_supplier_fk", "=", objectID));

        // Users are flagged rather than removed, and home_org is reset to "0" so no user keeps
        // pointing at the deleted organization.
        sql.appendUpdateStatement("agileuser", new String[]{"delete_flag", "home_org"}, new Object[]{"1", "0"});
        sql.append(new SQLCondition("home_org", "=", objectID));

        return sql;
    }


    @Override
    public BaseCoverPageDAO getCoverPageDAO()
    {
        // Suppliers have no cover page DAO; callers get null here, whereas the page two, page
        // three, attachment and history getters return each class's getInstance().
        return null;
    }


    @Override
    public BasePageTwoDAO getPageTwoDAO()
    {
        return SupplierPageTwoDAO.getInstance();
    }


    @Override
    public BasePageThreeDAO getPageThreeDAO()
    {
        return SupplierPageThreeDAO.getInstance();
    }


    @Override
    public BaseAttachmentDAO getAttachmentDAO()
    {
        return SupplierAttachmentDAO.getInstance();
    }


    @Override
    public BaseHistoryDAO getHistoryDAO()
    {
        return SupplierHistoryDAO.getInstance();
    }

    /**
     * Returns, as Integer objects, the distinct propertytable parentid values with property 50 set
     * to 9 that also appear in appliedto for attribute 17530 or 17534; an empty list if none
     * match. The connection comes from the inherited getConnection and is released in finally.
     */
    public List getPossibleModifyRatingPrivs() throws SQLException
    {


        List result = new ArrayList();

        String sql = "select distinct parentid from propertytable where value=9 and propertyid=50 and parentid in " +
                "(select parentid from appliedto where attid in (17530,17534))";
        Connection sqlConnection = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
        ps = sqlConnection.prepareStatement(sql);

        rs = ps.executeQuery();

        while (rs.next())
        {
            result.add(new Integer(rs.getInt(1)));
        }

        }
        finally
        {
            releaseResources(sqlConnection, ps, rs);
        }

        return result;
    }


    /**
     * Collects user ids linked to those ids through user_assignment. The ids form an IN list of
     * adminmsatt parentid values; users are gathered either directly (assignee_type 11605 on one
     * of those parents) or one level removed (11605 on an objectid that is itself assigned with
     * type 11885 to one of them), and the outer select removes duplicates across both branches.
     */
    public List getPossibleModifyRatingUsers() throws SQLException
    {
        List result = new ArrayList();

        List privs = getPossibleModifyRatingPrivs();

        // Returning early keeps the IN list from being empty; with no ids the builder would
        // produce "in () ".
        if (privs == null || privs.isEmpty())
            return result;

        StringBuffer sqlGetRoles = new StringBuffer("select parentid from adminmsatt where value in ( ");

        // For ids 5 and 8 this builds "5,8,"; deleteCharAt then drops the trailing comma, giving
        // "value in ( 5,8) ".
        for (int i = 0; i < privs.size(); i++)
        {
            sqlGetRoles.append(((Integer) privs.get(i)).intValue()).append(",");
        }
        sqlGetRoles.deleteCharAt(sqlGetRoles.length() - 1);
        sqlGetRoles.append(") ");

        log.debug("sqlGetRoles=" + sqlGetRoles);


        // The outer select's opening parenthesis is closed by the one appended after the second
        // branch of the union.
        StringBuffer sql = new StringBuffer();
        sql.append("select distinct user_id from (");


        sql.append("select distinct user_id from user_assignment where objectid in (select user_id from user_assignment " +
                "where assignee_type=11885 and objectid in (").append(sqlGetRoles).append(")) and assignee_type=11605 ");

        sql.append("union ");

        sql.append("select distinct user_id from user_assignment where objectid in (").append(sqlGetRoles).
                append(") and ASSIGNEE_TYPE=11605)");


        Connection sqlConnection = getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
        ps = sqlConnection.prepareStatement(sql.toString());

        rs = ps.executeQuery();

        while (rs.next())
        {
            result.add(new Integer(rs.getInt(1)));
        }

        }
        finally
        {
            releaseResources(sqlConnection, ps, rs);
        }


        return result;
    }

    /**
     * True when at least one buyer_line_card row references objId with objType, found by counting
     * rather than fetching rows. q.clean() runs in finally whether or not the query succeeds.
     */
    public boolean isMfrCommInUsed(int objId, int objType) throws SQLException
    {
        String sql = "select count(*) count from buyer_line_card where blc_object_fk=? and blc_object_type=?";

        Query q = new Query(sql);
        boolean result = false;
        try
        {
        PreparedStatement ps = q.prepare();
        ps.setInt(1, objId);
        ps.setInt(2, objType);

        ResultSet rs = ps.executeQuery();

        if (rs.next())
        {
            result = rs.getInt("count") > 0;
        }
        }
        finally
        {
            q.clean();
        }


        return result;
    }

    /**
     * Reads the supplier's default RFQ receiver, with -1 meaning none. A missing row and a stored
     * value of 0 or less both map to -1, and a SQL NULL reads as 0 through getInt, so it also
     * gives -1.
     */
    public int getDefaultRFQRecipient(int supplierId) throws SQLException
    {
        int result = -1;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
        conn = SQLHelper.getConnection();

        String sql = "SELECT ORG_DEFAULT_RFQ_RECEIVER_FK FROM ORGANIZATION WHERE ORG_PK=?";

        ps = conn.prepareStatement(sql.toString());

        ps.setInt(1, supplierId);
        rs = ps.executeQuery();

        while (rs.next())
        {
            result = rs.getInt("ORG_DEFAULT_RFQ_RECEIVER_FK");
        }

        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }


        return (result <= 0) ? -1 : result;
    }


    /**
     * Writes userId as the default RFQ receiver; the update count is not checked, so an unknown
     * supplierId changes nothing and raises no error.
     */
    public void setDefaultRFQRecipient(int supplierId, int userId) throws SQLException
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
        conn = SQLHelper.getConnection();

        String sql = "UPDATE ORGANIZATION SET ORG_DEFAULT_RFQ_RECEIVER_FK =? WHERE ORG_PK=?";


        ps = conn.prepareStatement(sql.toString());

        ps.setInt(1, userId);
        ps.setInt(2, supplierId);

        ps.executeUpdate();
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }


        return;
    }


    /**
     * Points one or two recipient columns at the same user in a single UPDATE. atts must hold one
     * or two ids, otherwise a RuntimeException is thrown before any connection is taken.
     */
    public void setDefaultRecipients(int supplierId, int userId, int[] atts) throws SQLException
    {
        if (atts.length < 1 || atts.length > 2)
            throw new RuntimeException("invalid attribute size for default recipients");


        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
        conn = SQLHelper.getConnection();

        StringBuffer buf = new StringBuffer(250);
        buf.append("UPDATE ORGANIZATION SET ");
        for (int i = 0; i < atts.length; i++)
        {
            if (i > 0)
                buf.append(",");

            int attID = atts[i];

            // 2000008781 selects the RFQ receiver column and 2000008790 the declaration receiver
            // column; each entry must be one of these so the placeholders match the bindings
            // below. Example {2000008781, 2000008790}: "SET ORG_DEFAULT_RFQ_RECEIVER_FK = ? ,
            // ORG_DEFAULT_DECL_RECEIVER_FK = ? WHERE ORG_PK=?".
            switch (attID)
            {

                case 2000008781:
                    buf.append(" ORG_DEFAULT_RFQ_RECEIVER_FK = ? ");
                    break;

                case 2000008790:
                    buf.append(" ORG_DEFAULT_DECL_RECEIVER_FK = ? ");
                    break;
            }


        }
        buf.append(" WHERE ORG_PK=?");


        ps = conn.prepareStatement(buf.toString());


        // userId fills one placeholder per attribute and supplierId the last, so two attributes
        // bind parameters 1 and 2 to the user and 3 to the supplier.
        int index = 1;
        ps.setInt(index++, userId);
        if (atts.length > 1)
        {
            ps.setInt(index++, userId);
        }
        ps.setInt(index++, supplierId);

        ps.executeUpdate();
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }


        return;
    }


    /**
     * Finds geography-specific RFQ recipients for a Collection of PrimaryKey suppliers. Each
     * matching row puts supplier to recipient into the caller's resolvedMap, replacing any earlier
     * entry for that supplier, and the returned set names only suppliers resolved by this call.
     * Suppliers without a routing row for the exact continent, country and region appear in
     * neither.
     */
    public HashSet loadRFQRecipientsByGeography(Collection suppliers, RFQRoutingValue geography, Map resolvedMap) throws SQLException
    {
        // resolvedMap's size only sets the initial capacity.
        HashSet resolvedSuppliers = new HashSet(resolvedMap.size());

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int[] supps = new int[suppliers.size()];
        Iterator it = suppliers.iterator();
        int i = 0;
        while (it.hasNext()) supps[i++] = (int) ((PrimaryKey) it.next()).longValue();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT GR_ORG_FK,GR_RECIPIENT_FK FROM GEOGRAPHY_ROUTING WHERE ");
        sql.append(SQLHelper.createInClause("GR_ORG_FK", supps));

        // The geography ids are appended as numbers rather than bound, so only the supplier ids
        // take parameters.
        sql.append(" AND GR_CONTINENT_FK=" + geography.getContinentId());
        sql.append(" AND GR_COUNTRY_FK=" + geography.getCountryId());
        sql.append(" AND GR_REGION_FK=" + geography.getRegionId());

        try
        {
        conn = SQLHelper.getConnection();
        ps = conn.prepareStatement(sql.toString());

        int index = 0;

        while (index < supps.length) ps.setInt(++index, supps[index - 1]);
        rs = ps.executeQuery();

        while (rs.next())
        {
            // If several routing rows match one supplier, the last one read wins in resolvedMap.
            resolvedMap.put(new PrimaryKey(rs.getInt("GR_ORG_FK")), new PrimaryKey(rs.getInt("GR_RECIPIENT_FK")));
            resolvedSuppliers.add(new PrimaryKey(rs.getInt("GR_ORG_FK")));
        }
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }


        return resolvedSuppliers;
    }


    /**
     * Maps each supplier's PrimaryKey to a PrimaryKey of its ORG_DEFAULT_RFQ_RECEIVER_FK.
     * Suppliers with no row are absent, and a NULL receiver reads as 0 through getInt and is
     * stored as key 0, not the -1 that getDefaultRFQRecipient returns.
     */
    public HashMap loadDefaultRFQRcipients(int[] suppliers) throws SQLException
    {
        HashMap map = new HashMap();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
        conn = SQLHelper.getConnection();
        String sql = "SELECT ORG_DEFAULT_RFQ_RECEIVER_FK,ORG_PK FROM ORGANIZATION WHERE" +
                SQLHelper.createInClause("ORG_PK", suppliers);
        ps = conn.prepareStatement(sql.toString());


        int index = 0;

        while (index < suppliers.length) ps.setInt(++index, suppliers[index - 1]);
        rs = ps.executeQuery();

        while (rs.next())
        {
            map.put(new PrimaryKey(rs.getInt("ORG_PK")), new PrimaryKey(rs.getInt("ORG_DEFAULT_RFQ_RECEIVER_FK")));
        }
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }


        return map;
    }


    /**
     * Counts suppliers with a line card for the object by distinct org_name, so two suppliers
     * sharing a name count once; rows are counted as they are read rather than with COUNT.
     */
    public int getSuppliersCountForMfrInUse(int objId, int objType) throws SQLException
    {
        String sql = "select distinct org_name from organization, buyer_line_card where blc_object_fk=? and blc_object_type=? and blc_supplier_fk= org_pk";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int count = 0;
        try
        {
        conn = SQLHelper.getConnection();
        ps = conn.prepareStatement(sql.toString());
        ps.setInt(1, objId);
        ps.setInt(2, objType);
        rs = ps.executeQuery();
        while (rs.next()) count++;
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }

        return count;
    }

}
