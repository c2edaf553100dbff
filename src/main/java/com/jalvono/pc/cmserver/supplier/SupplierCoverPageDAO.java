/*
 * Reads, copies and updates supplier organization rows in the ORGANIZATION table through one
 * shared instance. loadTable selects one row by ORG_PK and packs chosen columns into a
 * FetchSingleRowResult keyed by attribute ids, which fillSingleRowTable turns into the cover-page
 * table. insertRowSaveAs builds an INSERT from fixed columns plus inherited copy lists, and
 * attCustomSaveAs keeps some attributes out of that copy. updateRow writes the flags and the dirty
 * attributes, and both write paths can end in tokenize.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * implements the DAO interface for super supplier cover page object
 * 
 */
public class SupplierCoverPageDAO extends BaseCoverPageDAO {

    /**
     * Created eagerly when the class loads; with the private constructor below, every caller of
     * getInstance shares this one object, so it must keep no per-request state.
     */
    private static SupplierCoverPageDAO m_instance = new SupplierCoverPageDAO();

    /**
     * get the singlton object
     */
    public static SupplierCoverPageDAO getInstance() {
        return m_instance;
    }

    private SupplierCoverPageDAO() {
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseCoverPageDAO.getTableID
     */
    public int getTableID() {
        return 0;

    }

    protected void resetFlagsSaveAs(IClientContext hContext, CMObjectFlags flags, RequestSaveAs hReq)
        throws CMAppException {
        // Only flag 8 is cleared here, while insertRowSaveAs below clears flags 8 and 9 on the
        // flags it stores for the new row.
        flags.clear(8);
    }

    /**
     * execute a sql select statement and load the result into the cache table object
     * 
     * @param context
     *            client context
     * @param objectID
     *            the object id
     * @throw CMAppException
     */
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        // Created before the query, so a missing row still yields a table object, left unfilled,
        // rather than null.
        VOTableCoverPage table = (VOTableCoverPage) createVOTable();
        try {
            int rowID = objectID.getObjectID();
            String sql =
                "SELECT ORG_DEFAULT_RFQ_RECEIVER_FK, ORG_DEFAULT_DECL_RECEIVER_FK, ORG_CURRENCY_CODE, ORG_CURRENCIES,"
                    + "ORG_NAME, ORG_SHORT_NAME, ORG_TYPE, ORG_SUPPLIER_TYPE, ORG_STATUS, ORG_MAX_USERS, ORG_WEB_FLAG,"
                    + "ORG_PWD_EXPIRES_FLAG, ORG_PWD_EXPIRES_AFTER, ORG_PWD_ALLOW_BLANK, ORG_PWD_MIN_CHARS,"
                    + "ORG_PWD_NUMERIC_FLAG, ORG_PWD_KEEP_HISTORY_FLAG, ORG_PWD_REMEMBER_LAST, ORG_MAX_LOGIN_ATTEMPTS,"
                    + "ORG_POSTAL_CODE, ORG_ADDRESS, ORG_CITY, ORG_REGION, ORG_COUNTRY, ORG_PHONE, ORG_FAX, ORG_URL,"
                    + "ORG_PRODUCTS_SERVICES_OFFERED, ORG_SUPPLIER_ID, ORG_MAX_SUPER_SUPPLIER_USERS, ORG_TEXT1, ORG_TEXT2,"
                    + "ORG_TEXT3, ORG_TEXT4, ORG_TEXT5, ORG_TEXT6, ORG_TEXT7, ORG_TEXT8, ORG_TEXT9, ORG_TEXT10, ORG_DATE1,"
                    + "ORG_DATE2, ORG_DATE3, ORG_DATE4, ORG_DATE5, ORG_LIST1, ORG_LIST2, ORG_LIST3, ORG_LIST4, ORG_LIST5,"
                    + "ORG_MONEY1, ORG_CURRENCY1, ORG_MONEY2, ORG_CURRENCY2, ORG_MONEY3, ORG_CURRENCY3, ORG_MONEY4,"
                    + "ORG_CURRENCY4, ORG_MONEY5, ORG_CURRENCY5, ORG_DATE_CREATED, ORG_DATE_MODIFIED, ORG_CREATED_BY,"
                    + "ORG_MODIFIED_BY, CLASS, SUBCLASS, OBJVERSION, ORG_POWER_LICENSES, ORG_CASUAL_LICENSES,"
                    + "ORG_PARTNER_LICENSES, ORG_NUMBER, FLAGS, ORG_ENCODE_NUMBER, GEOGRAPHY "
                    + "FROM ORGANIZATION WHERE ORG_PK = ?";

            // Connection, statement and result set are all released in the finally block whether
            // the query succeeds or throws.
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objectID.getObjectID());

            rset = ps.executeQuery();
            // The result holder is sized by the number of selected columns, not by the number of
            // setValues calls below.
            int tableSize = rset.getMetaData().getColumnCount();
            if (rset.next()) {
                FetchSingleRowResult result = new FetchSingleRowResult(tableSize);
                // Each setValues call takes the next slot through i++, paired with a value, a type
                // code and an attribute id; slot order follows call order, so inserting a call
                // shifts every later slot.
                int i = 0;
                //save the strings
                result.setValues(i++, rset.getString("ORG_ADDRESS"), 1, 17512);
                result.setValues(i++, rset.getString("ORG_CITY"), 1, 17513);
                result.setValues(i++, rset.getString("ORG_SUPPLIER_ID"), 1, 17514);
                // getInt returns 0 for a SQL NULL, so integer attributes such as this one load as
                // 0, while getString columns keep null.
                result.setValues(i++, new Integer(rset.getInt("ORG_COUNTRY")), 2, 17515);
                result.setValues(i++, rset.getString("ORG_FAX"), 1, 17516);
                result.setValues(i++, new Integer(rset.getInt("ORG_SUPPLIER_TYPE")), 2, 17517);
                result.setValues(i++, rset.getString("ORG_PHONE"), 1, 17518);
                result.setValues(i++, new Integer(rset.getInt("ORG_REGION")), 2, 17519);
                result.setValues(i++, rset.getString("ORG_URL"), 1, 17520);
                result.setValues(i++, rset.getString("ORG_POSTAL_CODE"), 1, 17521);
                result.setValues(i++, rset.getString("ORG_NAME"), 1, 17523);

                // Attribute 17761 carries ORG_NUMBER; insertRowSaveAs validates the new name
                // against this attribute and updateRow derives ORG_ENCODE_NUMBER from it.
                result.setValues(i++, rset.getString("ORG_NUMBER"), 1, 17761);
                result.setValues(i++, rset.getString("ORG_SHORT_NAME"), 1, 17524);
                result.setValues(i++, new Integer(rset.getInt("ORG_STATUS")), 2, 17525);

                //save ints
                result.setValues(i++, new Integer(rset.getInt("ORG_WEB_FLAG")), 2, 17526);

                //save lists
                result.setValues(i++, new Integer(rset.getInt("ORG_CURRENCY_CODE")), 2, 17527);

                //save virtual attributes
                result.setValues(i++, rset.getString("ORG_MAX_USERS"), 1, 8820);
                // These limit columns are read with getString, so they reach the table as text.
                result.setValues(i++, rset.getString("ORG_MAX_SUPER_SUPPLIER_USERS"), 1, 17529);
                result.setValues(i++, rset.getString("ORG_POWER_LICENSES"), 1, 17528);

                //handle special attributes that have recordType = 'obj'
                result.setValues(i++, new Integer(objectID.getObjectID()), 2, 8744);
                result.setValues(i++, new Integer(rset.getInt("GEOGRAPHY")), 2, 8841);
                // admin fields
                result.setValues(i++, new Integer(rset.getInt("ORG_DEFAULT_RFQ_RECEIVER_FK")), 4, 2000008781);
                result.setValues(i++, new Integer(rset.getInt("ORG_DEFAULT_DECL_RECEIVER_FK")), 4, 2000008790);

                CMObjectFlags flags = new CMObjectFlags();
                // Flags come from the FLAGS text column, are passed to fillSingleRowTable and are
                // then also stored on the table.
                flags.setFlags(rset.getString("FLAGS"));

                //init table
                fillSingleRowTable(context, rowID, rset.getInt("CLASS"), flags, result, table, objectID);
                table.setCreateUserID(rset.getInt("ORG_CREATED_BY"));
                table.setFlags(flags);
            }
            else {
                Asserts.asserts(true, "no result?");
            }

        }
        catch (SQLException e) {
            // SQL failures leave as CMAppException, and the finally block still closes the
            // resources.
            throw CMAppException.convertException(e);
        }
        finally {
            BaseSQLHelper.close(conn, ps, rset);
        }

        return table;

    }

    /**
     * insert a new row for the save as operation
     * 
     * @param context
     *            client context
     * @param objectID
     *            the source object id
     * @param row
     *            the source row
     * @param request
     *            the save as request
     * @param info
     *            the transaction info bean
     * @return always false
     * @throws CMAppException
     */
    public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row,
        RequestSaveAs request, TransactionInfo info) throws CMAppException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            int newRowID = genNewRowID();

            String name = request.getNewName();

            StringBuffer sqlCmd = new StringBuffer();

            sqlCmd.append("INSERT INTO ORGANIZATION (ORG_PK, CLASS, SUBCLASS, OBJVERSION, ORG_NUMBER,"
                + "ORG_NAME,ORG_ENCODE_NUMBER" + " ,ORG_STATUS,ORG_SUPPLIER_TYPE,ORG_TYPE,"
                + "ORG_CREATED_BY,ORG_MODIFIED_BY, FLAGS, ATTACHMENT_FLAG");

            // The inherited column list follows the 14 fixed columns, and genSaveAsCopyAttrs below
            // appends its values after the 14 fixed placeholders, so the two lists must stay in
            // the same order.
            sqlCmd.append(genSaveAsColumnList(context, objectID, request.getSubclassID(), "ORGANIZATION"));
            short addedNameLen = 0;
            CMAttInfo attName = AgAdminData.getClassAttribute(context, request.getSubclassID(), 17761);
            // The new name is checked against attribute 17761 of the target subclass; on failure
            // the method returns false before any connection is opened and before the request gets
            // a new object id.
            if (!attName.validateString(context, name, addedNameLen))
                return false;

            // Flags 8 and 9 are cleared on the value returned by copyCat, which is what FLAGS and
            // ATTACHMENT_FLAG are later built from.
            CMObjectFlags flags = row.getFlags().copyCat();
            flags.clear(8);
            flags.clear(9);
            // Fourteen placeholders, one per fixed column named above; the binds below must follow
            // that column order exactly.
            sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?");

            //add attributes
            sqlCmd.append(genSaveAsCopyAttrs(context, objectID, row, newRowID, request.getClassID(),
                request.getSubclassID(), "ORGANIZATION", info));

            sqlCmd.append(")");

            con = getConnection();
            ps = con.prepareStatement(sqlCmd.toString());

            int index = 1;
            // index starts at 1 and advances after each bind, so a bind added or dropped out of
            // step shifts every later value into the wrong column.
            ps.setInt(index++, newRowID);

            //set class, subclass
            ps.setInt(index++, request.getClassID());
            // The subclass id is bound here and again for ORG_SUPPLIER_TYPE below.
            ps.setInt(index++, request.getSubclassID());

            //set OBJVERSION
            ps.setInt(index++, 0);

            //set ORG_NUMBER
            ps.setString(index++, request.getNewName());

            //set super supplier's name
            String orgName = request.getNewDesc();
            // ORG_NAME falls back to the new name when the description is null or empty; for
            // example, name "acme" with an empty description stores "acme" in ORG_NUMBER and
            // ORG_NAME, and "ACME" in ORG_ENCODE_NUMBER.
            if ((orgName == null) || "".equals(orgName))
                orgName = request.getNewName();
            ps.setString(index++, orgName);

            //set ORG_ENCODE_NUMBER
            ps.setString(index++, name.toUpperCase());

            //set ORG_STATUS
            ps.setInt(index++, 10900);

            //set ORG_SUPPLIER_TYPE
            ps.setInt(index++, request.getSubclassID());

            //set ORG_TYPE
            ps.setInt(index++, 3);

            //set ORG_CREATED_BY
            ps.setInt(index++, context.getUserID());

            //set ORG_MODIFIED_BY
            ps.setInt(index++, context.getUserID());

            //set FLAGS
            ps.setString(index++, flags.toString());

            //set ATTACHMENT FLAG
            int attachmentFlag = flags.get(0) ? 1 : 0;
            // ATTACHMENT_FLAG mirrors flag 0 of the flags written above: 1 when set, 0 otherwise.
            ps.setInt(index++, attachmentFlag);

            ps.executeUpdate();

            // Recorded on the request only after the insert succeeds, so a SQLException leaves it
            // unset.
            request.setNewObjectID(newRowID);

            tokenize(context, new CMObjectID(request.getClassID(), newRowID));
        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            BaseSQLHelper.close(con, ps, rset);
        }

        // The return value is the same after a successful insert and after a rejected name; only
        // the new object id set on the request marks success.
        return false;
    }

    /**
     * save the current row
     * 
     * @param context
     *            client context
     * @param id
     *            the object id
     * @param row
     *            the row to be saved into the database
     * @param request
     *            the user request
     * @return true if the row is updated
     * @throw CMAppException
     */
    public boolean updateRow(IClientContext context, CMObjectID id, BaseRow row, RequestRow request,
        TransactionInfo info) throws CMAppException {

        // Set only when attribute 17761 is among the dirty ones, and decides whether the update
        // ends with tokenize.
        boolean bNeedTokenize = false;

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            // FLAGS is always written, so a request with no dirty attributes still updates the
            // flags and returns true.
            StringBuffer sqlCmd = new StringBuffer("UPDATE ORGANIZATION SET FLAGS = ? ");
            int[] attIDs = request.getDirtyAttrIDs();
            int nCellCtr = attIDs.length;

            String tmpStr = null;

            // Each dirty attribute not handled by attCustomSave adds a column=value pair with the
            // value as a SQL literal, so FLAGS and ORG_PK stay the only two parameters.
            for (int col = 0; col < nCellCtr; col++) {

                int nAttID = attIDs[col];

                //attributes that require custom save
                if (attCustomSave(context, id, nAttID, "ORGANIZATION"))
                    continue;

                CMAttInfo att = getAttInfo(context, nAttID, id);

                sqlCmd.append(", ").append(att.getColName()).append("=");
                tmpStr = getSQLValue(context, id, row, nAttID);

                if (nAttID == 17523) {
                    String strName = row.getValueByAtt(17523);
                    // For attribute 17523, which loadTable fills from ORG_NAME, the literal is
                    // rebuilt from the row's name, trimmed, passed through parseEscapeSingleQuote
                    // and wrapped in single quotes.
                    tmpStr = "'" + TextUtility.parseEscapeSingleQuote(strName.trim()) + "'";
                }

                // set the attribute value
                sqlCmd.append(tmpStr);
                // need to set ORG_ENCODE_NUMBER (upper case of ORG_NUMBER)
                if (nAttID == 17761) {
                    bNeedTokenize = true;
                    sqlCmd.append(", ").append("ORG_ENCODE_NUMBER").append("=");
                    // Upper-cases the whole literal written for attribute 17761, so
                    // ORG_ENCODE_NUMBER holds the upper-case form of that value; a literal 'ab-1'
                    // gives 'AB-1'.
                    tmpStr = tmpStr.toUpperCase();
                    sqlCmd.append(tmpStr);
                }
            }

            sqlCmd.append(" WHERE ORG_PK = ?");

            con = getConnection();
            ps = con.prepareStatement(sqlCmd.toString());
            // Parameter 1 is the FLAGS placeholder at the start and parameter 2 the ORG_PK
            // placeholder at the end; the key comes from row.getID(), not from id.
            ps.setString(1, row.getFlags().toString());
            ps.setInt(2, row.getID());
            ps.executeUpdate();

            if (!bNeedTokenize)
                return true;

            // When attribute 17761 changed, the result of tokenize becomes the method's result
            // instead of true.
            return tokenize(context, id);

        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * returns true if the attribute not to be copied. Default is to copy the attribute
     * 
     * @param hContext
     *            client context
     * @param id
     *            the object id
     * @param attID
     *            the attribute id
     * @param savingTableName
     *            the table name in which it is being saved.
     */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, String savingTableName) {
        //do not copy the supplier type, number, name, status, object id and default receivers
        switch (attID) {
            // These ids are the attributes loadTable maps to ORG_SUPPLIER_TYPE, ORG_NUMBER,
            // ORG_NAME and ORG_STATUS, columns that insertRowSaveAs binds itself.
            case 17517:
            case 17761:
            case 17523:
            case 17525:
            // 8744 is the slot loadTable fills with the object id, and the last two the default
            // receiver keys; returning true keeps all seven out of the copy.
            case 8744:
            case 2000008781:
            case 2000008790:
                return true;
        }

        // Any other attribute follows the base class rule.
        return super.attCustomSaveAs(hContext, id, attID, savingTableName);
    }

    /**
     * get the database table name (such as DOCUMENT, ITEM, etc) for the object.
     * 
     */
    public String getDBTableName(CMObjectID id) {
        // Every id maps to the same table, the one named in all SQL of this class.
        return "ORGANIZATION";
    }

}
