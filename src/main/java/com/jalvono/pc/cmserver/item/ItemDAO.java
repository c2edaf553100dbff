/*
 * Reads and writes item rows and their linked revision, BOM, manufacturer, change and PSR rows
 * through JDBC, as the item-specific data layer on top of BaseObjectDAO. Most methods take a
 * connection from getConnection, SQLHelper or ConnectionFactory, run one or more prepared
 * statements, and release them in a finally block. Failures become CMAppException, except in the
 * methods that catch the error and return a default. Deletion follows a fixed order:
 * hardDeleteObject gathers linked change and PSR IDs before the base class removes rows, then
 * resets their flags and invalidates their cached objects. Bulk readers split ID lists into
 * batches of 200 bound parameters or 999 inline literals. Several readers take a map from item
 * CMObjectID to its latest change, as built by getLatestChanges.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance is handed out by getInstance; the class declares no instance fields, so
 * each method opens and releases its own connection and keeps nothing between calls.
 */
public class ItemDAO extends BaseObjectDAO {
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(ItemDAO.class);
    /**
     * DEBUG is read once, when the class loads, from the logger's level; the getChangeByRevNumber
     * methods ask LOG.isDebugEnabled() directly at the time of the failure instead.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Sets INCORP_DATE and INCORPORATED on the item's REV rows whose CHANGE equals revID, or
     * latestMCO when that is non-zero. It then points the item's ATTACHMENT_MAP rows that have
     * VERSION 9999 at each attachment's latest version. A statusFlag of 0 writes NULL and binds no
     * date; any other value binds incorpDate through the database date bind format.
     */
    public void setIncorpStatusSQL(IClientContext hContext, int itemID, int revID, String revNumber, String incorpDate, int statusFlag, int latestMCO, boolean isLatestReleasedRevNumber) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        StringBuffer sqlCmd = new StringBuffer(256);
        sqlCmd.append("UPDATE REV SET INCORP_DATE = ");
        if (statusFlag == 0) {
            sqlCmd.append("NULL");
        } else {
            sqlCmd.append(AServerDate.DBToDateBindFormat());
        }
        sqlCmd.append(", INCORPORATED = ? WHERE ");
        // The parentheses keep the OR between the two CHANGE values from binding looser than the
        // trailing AND ITEM = ?, so the item filter applies to both change IDs.
        if (latestMCO != 0) {
            sqlCmd.append(" (");
        }
        sqlCmd.append(" CHANGE = ? ");
        if (latestMCO != 0) {
            sqlCmd.append(" OR CHANGE = ?) ");
        }
        sqlCmd.append(" AND ITEM = ?");

        String sqlcmd2 = "UPDATE ATTACHMENT_MAP SET VERSION = (SELECT VERSION_NUM FROM VERSION A,ATTACHMENT B WHERE B.LATEST_VSN = A.ID AND B.ID = ATTACHMENT_MAP.ATTACH_ID ), VERSION_ID = (SELECT B.LATEST_VSN FROM ATTACHMENT B WHERE  B.ID = ATTACHMENT_MAP.ATTACH_ID) WHERE ATTACHMENT_MAP.PARENT_ID = ? AND PARENT_ID2 = ? AND VERSION = 9999";

        int index = 1;
        try {
            conn = this.getConnection();

            ps = conn.prepareStatement(sqlCmd.toString());
            // Bind order follows the SQL text. With statusFlag 1 and latestMCO 7 the slots are 1
            // incorpDate, 2 statusFlag, 3 revID, 4 the value 7, 5 itemID. With statusFlag 0 and
            // latestMCO 0 they shrink to 1 statusFlag, 2 revID, 3 itemID.
            if (statusFlag != 0) {
                ps.setString(index++, incorpDate);
            }

            ps.setInt(index++, statusFlag);
            ps.setInt(index++, revID);
            if (latestMCO != 0) {
                ps.setInt(index++, latestMCO);
            }

            ps.setInt(index++, itemID);
            ps.executeUpdate();
            // The first statement is released here so ps can hold the second one; the finally
            // block then releases only the second statement together with the connection.
            releaseResources(null, ps, null);

            // ATTACHMENT_MAP rows are matched on PARENT_ID = itemID and PARENT_ID2 = revID. Each
            // matched row gets VERSION and VERSION_ID copied from the LATEST_VSN of its
            // attachment.
            ps = conn.prepareStatement(sqlcmd2);
            ps.setInt(1, itemID);
            ps.setInt(2, revID);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            this.releaseResources(conn, ps, null);
        }
    }

    /**
     * Writes INCORP_DATE on the item's released REV rows for one revision number, limited to
     * changes of class 1450. When isLatestReleasedRevNumber is true, it also writes every
     * unreleased REV row of the item whose change has that class. statusFlag 0 writes NULL;
     * otherwise incorpDate is bound in the database date bind format.
     */
    public void updateChangeAIIncorpDateBasedOnRev(IClientContext hContext, int itemID, int revID, String revNumber, String incorpDate, int statusFlag, boolean isLatestReleasedRevNumber) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append("UPDATE REV SET INCORP_DATE = (");
        if (statusFlag == 0){
        	sqlCmd.append("NULL");
        } else {
        	sqlCmd.append(AServerDate.DBToDateBindFormat());
        }
        sqlCmd.append(") WHERE ITEM=? AND ");

        // A null or blank revNumber matches rows whose REV_NUMBER is NULL, and no revision value
        // is bound then. The bind step applies the same trim test, so placeholders and values stay
        // aligned.
        if (revNumber != null && revNumber.trim().length() != 0) {
            sqlCmd.append("REV_NUMBER=? ");
        } else {
            sqlCmd.append("REV_NUMBER IS NULL ");
        }

        sqlCmd.append("AND RELEASED=1 AND CHANGE IN ");
        sqlCmd.append("(SELECT ID FROM CHANGE C WHERE C.ID = CHANGE AND CLASS IN (?))");

        StringBuffer sqlCmd2 = new StringBuffer();
        if (isLatestReleasedRevNumber) {
        	sqlCmd2.append("UPDATE REV SET INCORP_DATE = (");
        	if (statusFlag == 0){
        		sqlCmd2.append("NULL");
        	} else {
        		sqlCmd2.append(AServerDate.DBToDateBindFormat());
        	}
            sqlCmd2.append(") WHERE ITEM=? AND RELEASED=0 AND CHANGE IN ");
            sqlCmd2.append("(SELECT ID FROM CHANGE C WHERE C.ID = CHANGE AND CLASS IN (?))");
        }

        try {
            conn = this.getConnection();

            ps = conn.prepareStatement(sqlCmd.toString());
            int index = 1;
            if (statusFlag != 0) {
                ps.setString(index++, incorpDate);
            }
            ps.setInt(index++, itemID);
            if (revNumber != null && revNumber.trim().length() > 0) {
                ps.setString(index++, revNumber);
            }
            // The class value fills the ? inside the CHANGE subquery. For example, with statusFlag
            // 1 and revNumber "B" the slots are 1 incorpDate, 2 itemID, 3 "B", 4 the class 1450.
            ps.setInt(index++, 1450);
            ps.executeUpdate();
            releaseResources(null, ps, null);

            // The second update reuses the same date but has no revision filter, and it touches
            // only RELEASED = 0 rows; it runs on the same connection after the first statement is
            // released.
            if(isLatestReleasedRevNumber){
	            ps = conn.prepareStatement(sqlCmd2.toString());
	            index = 1;
	            if (statusFlag != 0) {
	                ps.setString(index++, incorpDate);
	            }
	            ps.setInt(index++, itemID);
	            ps.setInt(index++, 1450);
	            ps.executeUpdate();
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            this.releaseResources(conn, ps, null);
        }

    }

    /**
     * Makes flags at least 32 characters long, padding with '0', then writes action at position
     * offsetID. An empty buffer becomes 32 zeros. For example, "101" with offsetID 5 and action
     * '1' is padded with 29 zeros, and then index 5 becomes '1'. A buffer already longer than 32
     * keeps its length, and an offsetID at or beyond the final length makes setCharAt throw
     * StringIndexOutOfBoundsException.
     */
    public void constructNewFlagSQL(StringBuffer flags, int offsetID, char action) {
        if (flags.length() == 0) {
            flags.append("00000000000000000000000000000000");
        }

        for (int len = flags.length(); len < 32; ++len) {
            flags.append('0');
        }

        flags.setCharAt(offsetID, action);
    }

    /**
     * Loads one ITEM_P2 row by ID into caller-supplied holders. Each int[] receives its value in
     * element 0, so it needs a length of at least 1, and each StringBuffer has text appended, so
     * callers normally pass empty buffers. If no row matches, every holder is left exactly as
     * passed in.
     */
    public void fetchItemSQL(IClientContext hContext, int rowID, int siteID_in, int changeID_in, int[] itemClass, int[] itemSubclass, StringBuffer itemNumber, int[] cat, StringBuffer itemDescription, int[] sz, StringBuffer md, StringBuffer flags, int[] vs, int[] dl, int[] user, int[] change, StringBuffer pl, int[] commodity) throws CMAppException {
        Connection conn = null;
        ResultSet rset = null;
        PreparedStatement ps = null;
        try {
            conn = this.getConnection();
            StringBuffer sqlCmd = new StringBuffer(256);
            sqlCmd.append("SELECT CLASS, SUBCLASS, ITEM_NUMBER, CATEGORY, DESCRIPTION, DOCSIZE, MODIFYDATE, FLAGS, OBJVERSION, DELETE_FLAG, PRODUCT_LINES, DEFAULT_CHANGE, COMMODITY, CREATE_USER FROM ITEM_P2 WHERE ID = ?");
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            if (rset.next()) {
                itemClass[0] = rset.getInt(1);
                itemSubclass[0] = rset.getInt(2);
                handleAppendStringBuffer(itemNumber, rset.getString(3));
                cat[0] = rset.getInt(4);
                handleAppendStringBuffer(itemDescription, rset.getString(5));
                sz[0] = rset.getInt(6);
                handleAppendStringBuffer(md, rset.getString(7));
                // FLAGS is appended directly. The other text columns go through
                // handleAppendStringBuffer, which skips them when they are null or empty.
                flags.append(rset.getString(8));
                vs[0] = rset.getInt(9);
                dl[0] = rset.getInt(10);
                handleAppendStringBuffer(pl, rset.getString(11));
                change[0] = rset.getInt(12);
                commodity[0] = rset.getInt(13);
                user[0] = rset.getInt(14);
            }
            // The statement and result set are released inside the try, so the finally block has
            // only the connection left to return.
            this.releaseResources(null, ps, rset);
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            this.releaseResources(conn, null, null);
        }
    }

    /**
     * Appends strTmp only when it is non-null and non-empty, so a NULL or empty column leaves the
     * target buffer unchanged.
     */
    private void handleAppendStringBuffer(StringBuffer s, String strTmp) {
        if (strTmp != null && strTmp.length() > 0) {
            strTmp.trim();
            s.append(strTmp);
        }
    }

    public int getBaseClassID() {
        return 901;
    }

    /**
     * Deletes an item and then repairs what referred to it. Change and PSR IDs are read before
     * super.hardDeleteObject runs, so they reflect the REV and PSR_ITEM rows as they were before
     * deletion. On success, the flag helpers reset changes and PSRs that no longer qualify, and
     * each returned object is invalidated in ObjectAgent so later reads see the new flags.
     * SUBSTANCE_MAP, ASL_MAP and COMPLIANCE rows are then deleted on a separate connection
     * whatever the base result, and the base result is returned.
     */
    public boolean hardDeleteObject(IClientContext context, int objectID, int classID) throws CMAppException {
        List changeIds = this.getItemRelatedChangesFromRevTable(objectID);
        List PSRIds = this.getItemRelatedPSRs(objectID);
        boolean result = super.hardDeleteObject(context, objectID, classID);
        if (result) {
            List updatedChangeIds = this.postDeletionUpdateChangesFlag(changeIds);
            List updatedPSRIds = this.postDeletionUpdatePSRsFlag(PSRIds);
            // The helpers return null only when given null. The lookups above always return a
            // list, possibly empty, in which case these loops do nothing.
            if (updatedChangeIds != null) {
                for (int i = 0; i < updatedChangeIds.size(); ++i) {
                    CMObjectID changeID = (CMObjectID) updatedChangeIds.get(i);
                    ObjectAgent.invalidate(changeID);
                }
            }

            if (updatedPSRIds != null) {
                for (int i = 0; i < updatedPSRIds.size(); ++i) {
                    CMObjectID psrID = (CMObjectID) updatedPSRIds.get(i);
                    ObjectAgent.invalidate(psrID);
                }
            }
        }

        StringBuffer sql1 = new StringBuffer();
        sql1.append("DELETE SUBSTANCE_MAP WHERE OBJECT_ID = ? AND OBJECT_CLASS = ?");

        Connection conn1 = null;
        PreparedStatement ps1 = null;

        try {
            conn1 = this.getConnection();

            ps1 = conn1.prepareStatement(sql1.toString());
            ps1.setInt(1, objectID);
            ps1.setInt(2, classID);
            ps1.executeUpdate();
            // Each statement is closed and nulled before the next one is prepared, so the finally
            // block closes only the last statement.
            ps1.close();
            ps1 = null;

            sql1 = new StringBuffer();
            sql1.append("DELETE ASL_MAP WHERE OBJECT_ID = ? AND OBJECT_CLASS = ?");

            ps1 = conn1.prepareStatement(sql1.toString());
            ps1.setInt(1, objectID);
            ps1.setInt(2, classID);
            ps1.executeUpdate();
            ps1.close();
            ps1 = null;

            sql1 = new StringBuffer();
            // COMPLIANCE rows are matched on object_id alone, without the class filter used for
            // the two map tables above.
            sql1.append("DELETE COMPLIANCE WHERE object_id = ?");
            ps1 = conn1.prepareStatement(sql1.toString());
            ps1.setInt(1, objectID);
            ps1.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            this.releaseResources(conn1, ps1, null);
        }

        return result;
    }

    /**
     * Returns the shared instance stored in m_instance.
     */
    public static ItemDAO getInstance() {
        return m_instance;
    }

    /**
     * Built during class initialisation, so getInstance returns this same object on every call.
     */
    private static ItemDAO m_instance = new ItemDAO();

    protected int getCreateFlags() {
        return 7;
    }

    /**
     * Extends the base multi-delete script with rows owned by the item. REFDESIG goes first,
     * through a subquery on the item's bom IDs, because that subquery would find nothing once the
     * bom rows are deleted. bom, attach_redline, manu_by, ITEM_SITES and rev follow, each matched
     * on its own item column.
     */
    protected SQLStatement getMultiDeleteSQL(int objectID, int classID) throws CMAppException {
        SQLStatement sql = super.getMultiDeleteSQL(objectID, classID);
        SQLStatement subStatement = new SQLStatement();
        subStatement.appendSelectStatement("bom", new String[] { "id" }).append(new SQLCondition("item", "=", objectID));
        sql.appendDeleteStatement("REFDESIG");
        sql.append(new SQLCondition("bom", "in", subStatement.toString()));
        sql.appendDeleteStatement("bom");
        sql.append(new SQLCondition("item", "=", objectID));
        sql.appendDeleteStatement("attach_redline");
        sql.append(new SQLCondition("item_id", "=", objectID));
        sql.appendDeleteStatement("manu_by");
        sql.append(new SQLCondition("agile_part", "=", objectID));
        sql.appendDeleteStatement("ITEM_SITES");
        sql.append(new SQLCondition("item", "=", objectID));
        sql.appendDeleteStatement("rev");
        sql.append(new SQLCondition("Item", "=", objectID));
        return sql;
    }

    protected int getDeleteFlags() {
        return 127;
    }

    // returns true for attributes handled outside the generic create path
    protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName) {
        switch (attID) {
            case 1001:
            case 1002:
            case 1018:
            case 1063:
            case 1072:
            case 1073:
            case 1081:
            case 1084:
            case 1115:
            case 1116:
            case 1117:
            case 1118:
            case 1119:
            case 1120:
            case 1121:
            case 1122:
            case 1123:
            case 11772:
            case 12089:
                return true;
        }
        // Attribute IDs not listed in the switch fall through to the base class's decision.
        return super.attCustomCreate(hContext, attID, subClass, savingTableName);
    }

    /**
     * Creates a new item with three inserts on one connection: the ITEM row, an active manu_by row
     * whose part, change and prior-row columns are 0, and a REV row with change 0 and site 0. ITEM
     * and REV both receive the subclass's default value for attribute 1002, as resolved by
     * CellValueBuilder. The return value sums the update counts, so a run in which each insert
     * adds one row returns 3.
     */
    protected int createObjectP1(IClientContext context, int objID, int objClass, int subClass, String number) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        // These attribute IDs decide which extra columns the generated column list and bind list
        // add. Both generators get the same array, so the extra columns and their placeholders
        // match one to one.
        int[] attIds1 = this.getVisibleClassTableAttributeIds(context, objClass, subClass, 0);
        StringBuffer sql1 = new StringBuffer(256);
        sql1.append("insert into item (id,class,subclass,item_number,flags");
        sql1.append(",objversion,default_change,encode_name,description");
        sql1.append(this.genCreateColumnList(context, objClass, subClass, 0, "ITEM", attIds1));
        sql1.append(") values (?,?,?,?,?,?,?,?,?");
        sql1.append(this.genCreateValueListBindFormat(context, objClass, subClass, 0, "ITEM", attIds1));
        sql1.append(")");
        String sql2 = "insert into manu_by (id,agile_part,manu_part,change_in,change_out,prior_row,active) values (?,?,?,?,?,?,?)";
        String sql3 = "insert into rev (id,item,change,site,flags,description) values (?,?,?,?,?,?)";
        CMAttInfo descAtt = AgAdminData.getClassAttribute(subClass, 1002);
        VOCell defaultDesc = CellValueBuilder.getAttDefaultCellValue(context, descAtt);
        CMObjectFlags flags = new CMObjectFlags();
        int updateCount = 0;

        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sql1.toString());
            // The nine fixed placeholders are bound in column order: id, class, subclass,
            // item_number, flags, objversion 0, default_change 0, encode_name as the upper-cased
            // number, then the description through SQLHelper.bindValue. The index that bindValue
            // returns is where bindCreateValueList starts.
            int index = 1;
            ps.setInt(index++, objID);
            ps.setInt(index++, objClass);
            ps.setInt(index++, subClass);
            ps.setString(index++, number);
            ps.setString(index++, flags.toString());
            ps.setInt(index++, 0);
            ps.setInt(index++, 0);
            ps.setString(index++, number.toUpperCase());
            index = SQLHelper.bindValue(ps, descAtt, defaultDesc, index);
            this.bindCreateValueList(context, objClass, subClass, 0, "ITEM", ps, index, attIds1);
            updateCount += ps.executeUpdate();
            ps.close();
            index = 1;
            ps = conn.prepareStatement(sql2);
            // The manu_by and rev rows get fresh IDs from genNewObjectID; only their item column
            // carries objID.
            ps.setInt(index++, this.genNewObjectID());
            ps.setInt(index++, objID);
            ps.setInt(index++, 0);
            ps.setInt(index++, 0);
            ps.setInt(index++, 0);
            ps.setInt(index++, 0);
            ps.setInt(index++, 1);
            updateCount += ps.executeUpdate();
            ps.close();
            index = 1;
            ps = conn.prepareStatement(sql3);
            ps.setInt(index++, this.genNewObjectID());
            ps.setInt(index++, objID);
            ps.setInt(index++, 0);
            ps.setInt(index++, 0);
            ps.setString(index++, flags.toString());
            index = SQLHelper.bindValue(ps, descAtt, defaultDesc, index);
            updateCount += ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            this.releaseResources(conn, ps, null);
        }
        return updateCount;
    }

    /**
     * Supplies no multi-create statement; item rows are inserted by createObjectP1.
     */
    protected SQLStatement getMultiCreateSQL(IClientContext hContext, int objID, int objClass, int subClass, String itemNumber) throws CMAppException {
        return null;
    }

    /**
     * Walks the deleted item's REV rows and counts all REV rows on each row's change. When the
     * count is exactly 1, it rewrites that change's flags with the same substring expression that
     * postDeletionUpdateChangesFlag uses. It then calls tokenize for the object. The counts run on
     * the same connection while the outer result set is still open.
     */
    public void postDeletion(IClientContext context, int objectID, int classID) throws CMAppException {
        Connection conn = null;
        ResultSet rset = null;
        ResultSet rset2 = null;
        ResultSet rset3 = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        PreparedStatement ps3 = null;
        StringBuffer sqlCmd = new StringBuffer(256);

        try {
            conn = this.getConnection();
            sqlCmd.append("select change from rev where item = ");
            sqlCmd.append(Integer.toString(objectID));
            ps = conn.prepareStatement(sqlCmd.toString());

            rset = ps.executeQuery();
            while (rset.next()) {
                int changeID = rset.getInt(1);
                sqlCmd.setLength(0);
                sqlCmd.append("select count(*) from rev where change = ");
                sqlCmd.append(Integer.toString(changeID));
                ps2 = conn.prepareStatement(sqlCmd.toString());
                rset2 = ps2.executeQuery();
                int count = 0;
                if (rset2.next()) {
                    count = rset2.getInt(1);
                }
                releaseResources(null, ps2, rset2);

                if (count == 1) {
                    sqlCmd.setLength(0);
                    // Keeps flags characters 1 to 3, writes '0' after them and appends the tail
                    // expression from DAOUtil.subString("FLAGS", 5). With that tail starting at
                    // position 5, a value of "1111..." becomes "1110...".
                    sqlCmd.append("update change set flags = " + DAOUtil.subString() + "(flags, 1, 3) " + DAOUtil.getConcatSign() + "'0'" + DAOUtil.getConcatSign() + DAOUtil.subString("FLAGS", 5) + " where id = ");
                    sqlCmd.append(Integer.toString(changeID));
                    ps3 = conn.prepareStatement(sqlCmd.toString());
                    ps3.executeUpdate();
                    this.releaseResources(null, ps3, null);
                }
            }

            this.tokenize(context, classID, objectID);
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            this.releaseResources(conn, ps, rset);
        }
    }

    /**
     * Finds every BOM row whose ITEM_NUMBER matches itemNumber regardless of case, since both
     * sides are upper-cased. It returns one BomInfo per row, carrying the BOM row ID, its site and
     * the owning item as a CMObjectID of that item's class. A null itemNumber returns null; no
     * match returns an empty list.
     */
    public ArrayList isItemNumberBeingUsedInBOM(IClientContext hContext, String itemNumber) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList parentNBom = new ArrayList();
        try {
            if (itemNumber == null) {
            	return null;
            }

            StringBuffer sql = new StringBuffer(32);
            sql.append("SELECT A.CLASS, B.ITEM, B.ID, B.SITE FROM ITEM A, BOM B WHERE UPPER(B.ITEM_NUMBER) = ? AND B.ITEM = A.ID");

            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setString(1, itemNumber.toUpperCase());
            rset = ps.executeQuery();
            int bomID = -1;
            int parentClass = -1;
            int parentID = -1;
            int siteId = -1;
            CMObjectID parentObj = null;
            while (rset.next()) {
				parentClass = rset.getInt(1);
				parentID = rset.getInt(2);
				bomID = rset.getInt(3);
				siteId = rset.getInt(4);
				parentObj = new CMObjectID(parentClass, parentID);

				parentNBom.add(new BomInfo(bomID, siteId, parentObj));
			}

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }

        return parentNBom;
    }

    /**
     * Points the given BOM rows at a new component ID and, when updateCompNumber is true, also
     * rewrites their item_number. IDs are written into the SQL as literals, in IN groups of at
     * most 999 joined by OR. For 2500 IDs, loopSize is (2500 - 1) / 999 = 2, giving groups of 999,
     * 999 and 502. An empty array returns before any connection is taken.
     */
    public void updateComponent(IClientContext hContext, int[] bomIDs, int newCompID, String newCompNumber, boolean updateCompNumber) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE BOM SET COMPONENT = ?");
            if (updateCompNumber) {
                sql.append(" , item_number = ?");
            }

            sql.append(" WHERE ");

            int cnt = bomIDs.length;
            if (cnt == 0) {
                return;
            }
            int sizeLimit = 999;
            int loopSize = (cnt - 1) / sizeLimit;
            int offSet = 0;
            for (int i = 0; i <= loopSize; i++) {
                int startPoint = offSet;
                if (i != 0) {
                    sql.append(" OR ");
                }
                sql.append(" (ID IN ( ");
                // offSet runs across all groups, so each group continues where the previous one
                // stopped; the bound clips the last group at cnt.
                for (int index = startPoint; index < (startPoint + sizeLimit > cnt ? cnt : startPoint + sizeLimit); index++) {
                    if (index != startPoint) {
                        sql.append(", ");
                    }
                    sql.append(bomIDs[offSet++]);
                }
                sql.append(" ))");
            }

            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            // Only the SET values are placeholders: slot 1 is the component ID and slot 2, when
            // present, the new number.
            ps.setInt(1, newCompID);
            if (updateCompNumber) {
                ps.setString(2, newCompNumber);
            }
            ps.executeUpdate();

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * These accessors return the shared cover-page, page-two, page-three, attachment and history
     * DAOs used for items.
     */
    public BaseCoverPageDAO getCoverPageDAO() {
        return ItemCoverPageDAO.getInstance();
    }

    public BasePageTwoDAO getPageTwoDAO() {
        return ItemPageTwoDAO.getInstance();
    }

    public BasePageThreeDAO getPageThreeDAO() {
        return ItemPageThreeDAO.getInstance();
    }

    public BaseAttachmentDAO getAttachmentDAO() {
        return ItemAttachmentDAO.getInstance();
    }

    public BaseHistoryDAO getHistoryDAO() {
        return ItemHistoryDao.getInstance();
    }

    /**
     * Returns the QCRs linked to the item through QCR_AI, each as a CMObjectID of the QCR's class
     * and ID, or an empty list when none are linked.
     */
    public ArrayList getAllQCRs(IClientContext hContext, CMObjectID itemID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            String sql = "SELECT A.ID, A.CLASS FROM QCR A, QCR_AI B WHERE A.ID = B.QCR_ID AND B.ITEM_ID = ?";
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, itemID.getObjectID());
            rset = ps.executeQuery();
            CMObjectID qcrObj = null;
            ArrayList resultList = new ArrayList();

            while (rset.next()) {
                int qcrID = rset.getInt(1);
                int qcrClass = rset.getInt(2);
                qcrObj = new CMObjectID(qcrClass, qcrID);
                resultList.add(qcrObj);
            }

            return resultList;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Reports whether the object has a visible SUBSTANCE_MAP row, or any ASL_MAP row, for the
     * given change. The ASL query runs only when no substance row is found. Being static, the
     * method takes its connection from ConnectionFactory, and any exception is converted to
     * CMAppException.
     */
    public static boolean objHasSubstanceASL(CMObjectID objID, int changeID) throws CMAppException {
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        Connection conn = null;
        ResultSet rset = null;
        ResultSet rset1 = null;
        String subsStr = "select id from substance_map where object_id = ? and object_class = ? and object_change = ? and visible = 1";
        String aslStr = "select id from asl_map where object_id = ? and object_class = ? and object_change = ?";
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(subsStr);
            ps.setInt(1, objID.getObjectID());
            ps.setInt(2, objID.getObjClass());
            ps.setInt(3, changeID);
            rset = ps.executeQuery();
            if (rset.next()) {
                return true;
            } else {
                ps1 = conn.prepareStatement(aslStr);
                ps1.setInt(1, objID.getObjectID());
                ps1.setInt(2, objID.getObjClass());
                ps1.setInt(3, changeID);
                rset1 = ps1.executeQuery();
                if (rset1.next()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(null, ps1, rset1);
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * Resolves an item number and revision label to the change behind that revision, ignoring
     * changes of classes 1450 and 11907. Rows arrive released first, then by newest release date,
     * then by lowest site. A label matches a row's REV_NUMBER either exactly or in parentheses, so
     * "(B)" matches a row "B". If an exception occurs, nothing is thrown and the key found so far,
     * usually null, is returned.
     */
    public CMObjectKey getChangeByRevNumber(String objNumber, String pRevNumber, boolean isUsingLastest) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        CMObjectKey changeKey = null;
        CMObjectKey latestChange = null;
        CMObjectKey introChangeKey = null;
        try {
            conn = SQLHelper.getConnection();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CHANGE, A.RELEASED, A.REV_NUMBER, B.CLASS");
            sql.append(" FROM REV A, CHANGE B, ITEM C ");
            sql.append(" WHERE C.ITEM_NUMBER =? AND A.ITEM = C.ID ");
            sql.append(" AND A.CHANGE = B.ID AND B.CLASS <> ? AND B.CLASS <> ? ");
            sql.append("         ORDER BY A.RELEASED DESC, B.RELEASE_DATE DESC, A.SITE ASC ");
            ps = conn.prepareStatement(sql.toString());
            ps.setString(1, objNumber);
            ps.setInt(2, 1450);
            ps.setInt(3, 11907);
            rs = ps.executeQuery();
            int released = 0;
            int changeID = 0, classID;

            String revNumber = "";
            while (rs.next()) {
                changeID = rs.getInt("CHANGE");
                released = rs.getInt("RELEASED");
                revNumber = rs.getString("REV_NUMBER");
                classID = rs.getInt("CLASS");
                if (released == 1 && latestChange == null) {
                    // Only the first released row in sort order is kept, which is the one with
                    // the newest release date.
                    latestChange = new CMObjectKey(classID, changeID);
                }
                if ((revNumber == null) || (revNumber.length() == 0)) {
                    // Overwritten on each match, so it ends as the last row whose REV_NUMBER is null
                    // or empty.
                    introChangeKey = new CMObjectKey(classID, changeID);
                }
                // With a blank label the loop never breaks, so it reads every row and fills both
                // fallbacks.
                if ((pRevNumber == null) || (pRevNumber.trim().length() == 0)) {
                    continue;
                }
                if (pRevNumber.equals(revNumber)) {
                    changeKey = new CMObjectKey(classID, changeID);
                    break;
                }
                if (pRevNumber.equals("(" + revNumber + ")")) {
                    changeKey = new CMObjectKey(classID, changeID);
                    break;
                }
            }
            // A blank label takes the fallback. A matched label keeps its own key. An unmatched
            // label takes the fallback only when isUsingLastest is true and otherwise returns
            // null. The fallback prefers the latest released change and, if none exists, uses the
            // row with an empty REV_NUMBER.
            if (((pRevNumber == null) || (pRevNumber.trim().length() == 0)) || ((pRevNumber != null) && (pRevNumber.trim().length() != 0) && (changeKey == null) && isUsingLastest)) {
                changeKey = latestChange == null ? introChangeKey : latestChange;
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                e.printStackTrace();
            }
        } finally {
            BaseSQLHelper.close(conn, ps, rs);
        }
        return changeKey;
    }

    /**
     * Returns the change ID of the first released REV row on the item with exactly this
     * REV_NUMBER, in order of newest release date and then lowest site, skipping changes of
     * classes 1450 and 11907. A null or empty label returns 0 without a query. Unreleased rows are
     * read and passed over, and no released match, or any exception, also gives 0.
     */
    public int getChangeByRevNumber(int objId, String pRevNumber, boolean isUsingLastest) {
        if ((pRevNumber == null) || (pRevNumber.length() == 0)) {
            return 0;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = SQLHelper.getConnection();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CHANGE, A.RELEASED FROM REV A, CHANGE B, ITEM C ");
            sql.append(" WHERE C.id =? AND A.REV_NUMBER=? AND A.ITEM = C.ID ");
            sql.append(" AND A.CHANGE = B.ID AND B.CLASS <> ? AND B.CLASS <> ? ");
            sql.append(" ORDER BY A.RELEASED DESC, B.RELEASE_DATE DESC, A.SITE ASC ");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objId);
            ps.setString(2, pRevNumber);
            ps.setInt(3, 1450);
            ps.setInt(4, 11907);
            rs = ps.executeQuery();
            int released = 0;
            int changeID = 0;
            while (rs.next()) {
                changeID = rs.getInt("CHANGE");
                released = rs.getInt("RELEASED");
                if (released == 1) {
                    return changeID;
                }
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                e.printStackTrace();
            }
        } finally {
            BaseSQLHelper.close(conn, ps, rs);
        }
        return 0;
    }

    /**
     * Maps each item CMObjectID to a CMObjectID for the change named in the item's default_change
     * column. Every item is first given CMObjectID(931, 0), so items with default_change 0 or no
     * row keep that value and every input item appears in the result. IDs are bound in batches of
     * 200 on one connection; 450 items run as 200, 200 and 50. An empty list returns an empty map
     * before a connection is taken.
     */
    public Map getLatestChanges(IClientContext hContext, List itemObjIds) throws CMAppException {
        Map result = new HashMap(itemObjIds.size());
        if (itemObjIds.isEmpty()) {
            return result;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        List tmpItemIDs = new ArrayList(itemObjIds);
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            while (!tmpItemIDs.isEmpty()) {
                int TMP_BATCH_SIZE = 200;
                int size = tmpItemIDs.size();
                if (size > TMP_BATCH_SIZE) {
                    size = TMP_BATCH_SIZE;
                }
                // itemObjIds now refers to a view of the first size entries of tmpItemIDs. That
                // view is read only before the clear below, which removes the same entries from
                // tmpItemIDs.
                itemObjIds = tmpItemIDs.subList(0, size);
                String item2ChangeSql = "select i.id, c.id, c.class, c.subclass, c.objversion, c.delete_flag "
                        + "from item i, change c "
                        + "where i.default_change != 0 "
                        + "and i.default_change=c.id "
                        + "and " + SQLHelper.prepareInClause("i.id", itemObjIds.size());
                ps = conn.prepareStatement(item2ChangeSql);
                // Rebuilt for each batch so that each row's numeric item ID leads back to the
                // caller's own CMObjectID key.
                Map itemId2ObjId = new HashMap();
                for (int i = 0; i < itemObjIds.size(); i++) {
                    CMObjectID itemObjID = (CMObjectID) itemObjIds.get(i);
                    int objID = itemObjID.getObjectID();
                    itemId2ObjId.put(new Integer(objID), itemObjIds.get(i));
                    ps.setInt(i + 1, objID);
                    CMObjectID defLatestChange = new CMObjectID(931, 0);
                    result.put(itemObjID, defLatestChange);
                }
                rset = ps.executeQuery();
                while (rset.next()) {
                    Integer itemID = new Integer(rset.getInt(1));
                    int chngId = rset.getInt(2);
                    int chngClass = rset.getInt(3);
                    int chngsubClass = rset.getInt(4);
                    int chngversion = rset.getInt(5);
                    // delFlag is true when delete_flag reads 0, which includes a NULL column,
                    // since getInt returns 0 for SQL NULL.
                    boolean delFlag = rset.getInt(6) == 0;
                    CMObjectID changeObjID = new CMObjectID(chngClass, chngId, chngsubClass, chngversion, delFlag);
                    CMObjectID itemObjID = (CMObjectID) itemId2ObjId.get(itemID);
                    result.put(itemObjID, changeObjID);
                }
                // remove already processed items. will never come up in the next iteration
                tmpItemIDs.subList(0, size).clear();
                releaseResources(null, ps, rset);
            }
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }

        return result;
    }

    /**
     * This method calculates whether the given items (latest changes) have any attachments.
     *
     * @param hContext client context
     * @param itemID2LatestChange Map of {@link CMObjectID} -> {@link CMObjectID}
     * @return map of {@link CMObjectID} -> {@link Boolean}
     * @throws CMAppException
     */
    public Map getHasAttachmentsForLatestChanges(IClientContext hContext, Map itemID2LatestChange) throws CMAppException {
    	// Each key must map to a non-null change, because that change's object ID is bound as the
    	// DEFAULT_CHANGE half of the pair. A null or empty map returns the immutable
    	// Collections.EMPTY_MAP.
    	if ((itemID2LatestChange == null) || (itemID2LatestChange.isEmpty())) {
    		return Collections.EMPTY_MAP;
    	}

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        Map result = new HashMap(itemID2LatestChange.size());
        Map itemKey2ItemID = new HashMap(itemID2LatestChange.size());
        List tmpItemIDs = new ArrayList(itemID2LatestChange.keySet());

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            while (!tmpItemIDs.isEmpty()) {

                int TMP_BATCH_SIZE = 200;
                int size = tmpItemIDs.size();
                if (size > TMP_BATCH_SIZE) {
                	size = TMP_BATCH_SIZE;
                }

                List itemObjIds = tmpItemIDs.subList(0, size);

                // selects the rev_flags field, which holds the has_attachment flag of the given item
                String sql = "SELECT ID, CLASS, SUBSTR(REV_FLAGS, 2,1) FROM ITEM_P2_QUERY WHERE "
                        + prepareInClause(new String[] {"ID", "DEFAULT_CHANGE"}, size);

                ps = conn.prepareStatement(sql);
                // Parameters go in pairs that match the (ID, DEFAULT_CHANGE) tuples from
                // prepareInClause: the item at position i of the batch, counting from 0, fills
                // slots 2i+1 and 2i+2, so the third item uses 5 and 6.
                int counter = 1;
                for (Iterator iter = itemObjIds.iterator(); iter.hasNext();) {
                    CMObjectID itemID = (CMObjectID) iter.next();
                    CMObjectID latestChange = (CMObjectID) itemID2LatestChange.get(itemID);
                    itemKey2ItemID.put(itemID.getKey(), itemID);
                    ps.setInt(counter, itemID.getObjectID());
                    ps.setInt(counter + 1, latestChange.getObjectID());
                    counter += 2;
                }
                rset = ps.executeQuery();

                while (rset.next()) {
                    int item = rset.getInt(1);
                    int itemClassId = rset.getInt(2);
                    // the second character of rev_flags is '1' when the item has attachments
                    String strHasAttachment = rset.getString(3);
                    boolean hasAttachment = (strHasAttachment != null) && (strHasAttachment.equals("1"));

                    // Rows carry only class and ID, so the caller's CMObjectID is found again
                    // through a CMObjectKey built from them, matched against the keys stored from
                    // itemID.getKey(). Items with no ITEM_P2_QUERY row get no entry in the result.
                    CMObjectID itemID = (CMObjectID) itemKey2ItemID.get(new CMObjectKey(itemClassId, item));
                    result.put(itemID, new Boolean(hasAttachment));
                }
                // remove processed items. will never be processed again.
                tmpItemIDs.subList(0, size).clear();
                releaseResources(null, ps, rset);
            }


        } catch (Exception e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return result;
    }

    /**
     * Return a string of SQL statement similarly to as below:
     * <p>
     * ( column1, column2) in ((?,?),(?,?),(?,?)): where prepareInClause(new String[] {"column1", "column2"}, 3)
     * ( column1, column2) in ((?,?)): where prepareInClause(new String[] {"column1", "column2"}, 1)
     *
     * @param columnNames
     * @param num
     * @return String
     */
    private static final String prepareInClause(String[] columnNames, int num) {
        // One tuple of placeholders is built and then repeated num times, so the clause holds
        // columnNames.length times num markers, bound tuple by tuple in column order. A num below
        // 1 still yields one tuple, because the first copy is appended before the loop. The buffer
        // sizes are only initial capacities.
        StringBuffer strbuf = new StringBuffer(num + num + num);
        StringBuffer questionMarks = new StringBuffer(num + num + num);
        strbuf.append(" (");
        questionMarks.append(" (");
        for (int i = 0; i < columnNames.length; i++) {
            if (i != 0) {
                strbuf.append(", ");
                questionMarks.append(", ");
            }
            strbuf.append(columnNames[i]);
            questionMarks.append("?");
        }
        strbuf.append(") ");
        questionMarks.append(") ");
        strbuf.append(" in (" + questionMarks.toString());
        for (int i = 1; i < num; i++) {
            strbuf.append(", " + questionMarks.toString());
        }
        strbuf.append(") ");
        return strbuf.toString();
    }

    /**
     * Builds, for each item, a map from attribute ID (as a Long) to a cell value read from the
     * ITEM_P2_QUERY row that pairs the item with its latest change. The values cover the
     * effective, release and incorporation dates, the revision number and description, the release
     * type as a list value, the weight, the compliancy and its calculation date. Batching, pair
     * binding and the key lookup work as in getHasAttachmentsForLatestChanges, and items without a
     * row are left out.
     */
    public Map getCoverPageValuesForRevAttrs(IClientContext hContext, Map itemID2LatestChange) throws CMAppException {
    	if ((itemID2LatestChange == null) || (itemID2LatestChange.isEmpty())) {
    		return Collections.EMPTY_MAP;
    	}

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        Map result = new HashMap(itemID2LatestChange.size());
        Map itemKey2ItemID = new HashMap(itemID2LatestChange.size());
        List tmpItemIDs = new ArrayList(itemID2LatestChange.keySet());

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            while (!tmpItemIDs.isEmpty()) {

                int TMP_BATCH_SIZE = 200;
                int size = tmpItemIDs.size();
                if (size > TMP_BATCH_SIZE) {
                	size = TMP_BATCH_SIZE;
                }

                List itemObjIds = tmpItemIDs.subList(0, size);

                // selects the effectivity info and item revision info
                String sql = "SELECT ID, CLASS, EFFECTIVE_DATE, RELEASE_DATE, REV_NUMBER, RELEASE_TYPE, INCORP_DATE, DESC_REV, "
                        + "WEIGHT, WEIGHT_UOM, COMPLIANCY, COMPLIANCY_CALC_DATE FROM ITEM_P2_QUERY WHERE "
                        + prepareInClause(new String[] {"ID", "DEFAULT_CHANGE"}, size);

                ps = conn.prepareStatement(sql);
                int counter = 1;
                for (Iterator iter = itemObjIds.iterator(); iter.hasNext();) {
                    CMObjectID itemID = (CMObjectID) iter.next();
                    CMObjectID latestChange = (CMObjectID) itemID2LatestChange.get(itemID);
                    ps.setInt(counter, itemID.getObjectID());
                    ps.setInt(counter + 1, latestChange.getObjectID());
                    itemKey2ItemID.put(itemID.getKey(), itemID);
                    counter += 2;
                }
                rset = ps.executeQuery();

                while (rset.next()) {
                    int item = rset.getInt(1);
                    int itemClassId = rset.getInt(2);
                    Timestamp effectiveDate = rset.getTimestamp(3);
                    Timestamp releaseDate = rset.getTimestamp(4);
                    String revNumber = rset.getString(5);
                    int lifecyclePhase = rset.getInt(6);
                    Timestamp incorporateDate = rset.getTimestamp(7);
                    String revDescription = rset.getString(8);
                    // getDouble and getInt return 0 for NULL columns, so a missing weight becomes
                    // 0.0 and a missing unit becomes 0, which skips the unit branch below.
                    double mass = rset.getDouble(9);
                    int uomID = rset.getInt(10);
                    int compliancy = rset.getInt(11);
                    Timestamp compliancy_Calc_Date = rset.getTimestamp(12);

                    Map valueMap = new HashMap(9);
                    valueMap.put(new Long(12089L), new VOCellDate(effectiveDate));
                    valueMap.put(new Long(1016L), new VOCellDate(releaseDate));
                    valueMap.put(new Long(1014L), new VOCellText(revNumber));
                    valueMap.put(new Long(1084L), new VOCellListValue(lifecyclePhase));
                    valueMap.put(new Long(1017L), new VOCellDate(incorporateDate));
                    valueMap.put(new Long(1002L), new VOCellText(revDescription));

                    // Mass attribute
                    valueMap.put(new Long(2000004612L), new VOCellNumber(mass));
                    // For a unit ID above 0, the plain number cell is replaced under the same key
                    // by a unit cell built from the dictionary node for that ID, carrying the same
                    // mass value.
                    if (uomID > 0) {
                        ADNode adNode = ADictionary.getInstance().getNodeByID(uomID);
                        valueMap.put(new Long(2000004612L), new VOCellUom((VOUOM) NodeBuilder.buildBaseNode(adNode), new Double(mass)));
                    }

                    // Unlike the other entries, the compliancy value is resolved against the item
                    // class's definition of attribute 2000004891 instead of being stored as a raw
                    // list value.
                    CMAttInfo complianceAtt = AgAdminData.getClassAttribute(itemClassId,
                            2000004891);
					valueMap.put(new Long(2000004891L), CellValueBuilder.resolve(hContext, complianceAtt,
							new VOCellListValue(compliancy)));
                    valueMap.put(new Long(2000004143L), new VOCellDate(compliancy_Calc_Date));

                    CMObjectID itemID = (CMObjectID) itemKey2ItemID.get(new CMObjectKey(itemClassId, item));
                    result.put(itemID, valueMap);
                }
                // remove processed items. will never be processed again.
                tmpItemIDs.subList(0, size).clear();
                releaseResources(null, ps, rset);
            }


        } catch (Exception e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return result;

    }

    /**
     * Collects, per item ID, the REV rows not marked released whose change has class 6000 or 1450
     * and is not change 0, optionally only at site 0. Slots bind 1 as the excluded RELEASED value,
     * then 6000, 1450 and 0, then each item's object ID, then site 0 when commonSiteOnly is true.
     * The result maps an Integer item ID to an ArrayList of CMObjectKey; items without such rows
     * have no entry.
     */
    public Map bulkGetPendingECOMCOs(IClientContext hContext, Collection items,
            boolean commonSiteOnly) throws CMAppException {
        Hashtable result = new Hashtable();
        Connection conn = null;
        ResultSet rset = null;
        PreparedStatement ps = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("select A.item, A.change, B.class from rev A, change B ")
            .append("where A.change = B.id and (A.released IS NULL OR A.released != ?) and ")
            .append("(B.class = ? or B.class = ?) and A.change != ? and ")
            .append(SQLHelper.prepareInClause("A.item", items.size()));
            if(commonSiteOnly){
                sql.append(" and site = ?");
            }
            // Ordering by item lets the loop below start a new list whenever the item ID changes.
            sql.append(" order by A.item");
            conn = this.getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            ps.setInt(index++, 1);
            ps.setInt(index++, 6000);
            ps.setInt(index++, 1450);
            ps.setInt(index++, 0);
            for (Iterator iter = items.iterator(); iter.hasNext();) {
                CMObjectID item = (CMObjectID) iter.next();
                ps.setInt(index++, item.getObjectID());
            }
            if(commonSiteOnly){
                ps.setInt(index++, 0);
            }
            rset = ps.executeQuery();
            int prevItemId = 0;
            Integer itemKey = null;
            while (rset.next()) {
                int itemId = rset.getInt(1);
                int changeId = rset.getInt(2);
                int changeClass = rset.getInt(3);
                if (itemId != prevItemId) {
                    itemKey = new Integer(itemId);
                    ArrayList changes = new ArrayList();
                    result.put(itemKey, changes);
                }
                ArrayList changeObjs = (ArrayList) result.get(itemKey);
                changeObjs.add(new CMObjectKey(changeClass, changeId));
                prevItemId = itemId;
            }
        } catch (Exception e) {
            // Any exception, not only SQLException, is wrapped in a new CMAppException.
            throw new CMAppException(e);
        } finally {
            this.releaseResources(conn, ps, rset);
        }

        return result;
    }

    /**
     * <p>Retrieve Changes from the REV table related with the given Item ID.</p>
     * @param itemId int
     * @return List Change IDs
     */
    List<Integer> getItemRelatedChangesFromRevTable(int itemId) {
    	Connection conn = null;
        List<Integer> changeIds = new LinkedList<Integer>();
    	PreparedStatement ps = null;
        ResultSet rset = null;
        StringBuffer sql = new StringBuffer(256);
        try {
			conn = this.getConnection();
			sql.append("select change from rev where item = ");
			sql.append(Integer.toString(itemId));
			ps = conn.prepareStatement(sql.toString());
			rset = ps.executeQuery();
			while (rset.next()) {
				int changeID = rset.getInt(1);
				// Change ID 0 is skipped. On SQLException the stack trace is printed and the IDs
				// gathered so far are returned, so callers may get a partial list but never null.
				if (changeID != 0) {
					changeIds.add(Integer.valueOf(changeID));
				}
	        }
		} catch (SQLException e) {
			e.printStackTrace();
            return changeIds;
		} finally {
            releaseResources(conn, ps, null);
            sql = null;
        }
     	return changeIds;
    }

    /**
     * <p>For each Change, check whether the REV table contains it, if not, remove the Change Flag.</p>
     * @param changeIds List of Change IDs 
     */
    List<CMObjectID> postDeletionUpdateChangesFlag(List<Integer> changeIds) {
		
		// A null list gives null, which hardDeleteObject checks before invalidating.
		if (changeIds == null) {
			return null;
		}
		
		List<CMObjectID> updatedChangeIds = new LinkedList<CMObjectID>();
		
    	Connection conn = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		StringBuffer sql = new StringBuffer(256);
		ResultSet rset2 = null;
		
        // classInfo
		StringBuffer sqlc = new StringBuffer(256);
		PreparedStatement psc = null;
		ResultSet rsetc = null;
		try {
            conn = this.getConnection();
            // Each change is checked on its own. A count of 0 means no REV row still names the
            // change, so its flag is reset and its class is read to build the CMObjectID returned
            // for cache invalidation. An SQLException ends the loop and returns the changes
            // updated so far.
            for (int i = 0; i < changeIds.size(); i++) {
            	int changeID = changeIds.get(i).intValue(); 
				sql.setLength(0);
				sql.append("select count(*) from rev where change = ");
				sql.append(Integer.toString(changeID));
				ps2 = conn.prepareStatement(sql.toString());
				rset2 = ps2.executeQuery();
				// Starting at -1 means a missing count row never triggers the update.
				int count = -1;
				if (rset2.next()) {
					count = rset2.getInt(1);
				}
                if (count == 0) {
                	// Update Change Flags
                    sql.setLength(0);
                    sql.append("update change set flags = " + DAOUtil.subString() + "(flags, 1, 3) " + DAOUtil.getConcatSign() + "'0'" + DAOUtil.getConcatSign() + DAOUtil.subString("FLAGS", 5) + " where id = ");
                    sql.append(Integer.toString(changeID));
                    ps3 = conn.prepareStatement(sql.toString());
                    ps3.executeUpdate();
                    sqlc.setLength(0);
                    sqlc.append("select class from change where id = ");
                    sqlc.append(Integer.toString(changeID));
                    psc = conn.prepareStatement(sqlc.toString());
                    rsetc = psc.executeQuery();
                    int classInfo = 0;
                    if (rsetc.next()) {
                    	classInfo = rsetc.getInt(1);
                    }
                    updatedChangeIds.add(new CMObjectID(classInfo, changeID));
                }
                ps2 = null;
                ps3 = null;
                rset2 = null;
            }
        } catch (SQLException e) {
			e.printStackTrace();
            return updatedChangeIds;
		} finally {
            releaseResources(conn, null, null);
        }
		return updatedChangeIds;
	}

	/**
     * <p>Retrieve PSRs related with the given Item ID.</p>
     * @param itemId int
     * @return List PSR IDs
     */
	List<Integer> getItemRelatedPSRs(int itemId) {
		
    	Connection conn = null;
        List<Integer> PSRIds = new LinkedList<Integer>();
    	PreparedStatement ps = null;
        ResultSet rset = null;
        StringBuffer sql = new StringBuffer(256);
        try {
			conn = this.getConnection();
			sql.append("select PSR_id from PSR_ITEM where item_id = ");
			sql.append(Integer.toString(itemId));
			ps = conn.prepareStatement(sql.toString());
			rset = ps.executeQuery();
			while (rset.next()) {
				int PSRID = rset.getInt(1);
				// PSR ID 0 is skipped, and an SQLException returns the IDs read so far.
				if (PSRID != 0) {
					PSRIds.add(Integer.valueOf(PSRID));
				}
	        }
		} catch (SQLException e) {
			e.printStackTrace();
            return PSRIds;
		} finally {
            releaseResources(conn, ps, null);
            sql = null;
        }
     	return PSRIds;
	}


    /**
     * <p>For each PSR, check whether the PSR_ITEM contains only one record, if yes, remove the PSR Flag.</p>
     * @param PSRIds List of PSR IDs 
     */
    List<CMObjectID> postDeletionUpdatePSRsFlag(List<Integer> PSRIds) {
		
		// A null list gives null; hardDeleteObject checks for that before invalidating.
		if (PSRIds == null) {
			return null;
		}
		
		List<CMObjectID> updatedPSRIds = new LinkedList<CMObjectID>();
		
    	Connection conn = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		StringBuffer sql = new StringBuffer(256);
		ResultSet rset2 = null;

        // classInfo
		StringBuffer sqlp = new StringBuffer(256);
		PreparedStatement psp = null;
		ResultSet rsetp = null;
		try {
            conn = this.getConnection();
            for (int i = 0; i < PSRIds.size(); i++) {
            	int PSRID = PSRIds.get(i).intValue(); 
				sql.setLength(0);
				sql.append("select count(*) from PSR_ITEM where PSR_id = ");
				sql.append(Integer.toString(PSRID));
				ps2 = conn.prepareStatement(sql.toString());
				rset2 = ps2.executeQuery();
				int count = -1;
				if (rset2.next()) {
					count = rset2.getInt(1);
				}
                // Unlike the change variant, which waits for a count of 0, a PSR is updated when
                // exactly one PSR_ITEM row names it. The flag rewrite is the same substring
                // expression, applied to PSR.flags, and the PSR's class is read to build the
                // returned CMObjectID.
                if (count == 1) {
                	// Update Flags
                    sql.setLength(0);
                    sql.append("update PSR set flags = " + DAOUtil.subString() + "(flags, 1, 3) " + DAOUtil.getConcatSign() + "'0'" + DAOUtil.getConcatSign() + DAOUtil.subString("FLAGS", 5) + " where id = ");
                    sql.append(Integer.toString(PSRID));
                    ps3 = conn.prepareStatement(sql.toString());
                    ps3.executeUpdate();
                    sqlp.setLength(0);
                    sqlp.append("select class from PSR where id = ");
                    sqlp.append(Integer.toString(PSRID));
                    psp = conn.prepareStatement(sqlp.toString());
                    rsetp = psp.executeQuery();
                    int classInfo = 0;
                    if (rsetp.next()) {
                    	classInfo = rsetp.getInt(1);
                    }
                    updatedPSRIds.add(new CMObjectID(classInfo, PSRID));
				}
                ps2 = null;
                ps3 = null;
				rset2 = null;
            }
		} catch (SQLException e) {
			e.printStackTrace();
            return updatedPSRIds;
		} finally {
            releaseResources(conn, null, null);
        }
		return updatedPSRIds;
	}
	
	/**
	 * Reports whether any BOM row carries this item's exact ITEM_NUMBER, with case taken into
	 * account, unlike the upper-cased match in isItemNumberBeingUsedInBOM. No matching row, an
	 * unknown item or an SQLException all give false.
	 */
	public boolean isItemBeingUsedInBOM(int itemId) {
        Connection conn = null;
    	PreparedStatement ps = null;
        ResultSet rset = null;
        StringBuffer sql = new StringBuffer(256);
        try {
			conn = this.getConnection();
			sql.append("SELECT B.ITEM FROM ITEM A, BOM B WHERE B.ITEM_NUMBER = (select item_number from item where id= ?) AND B.ITEM = A.ID");
			ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, itemId);
            String itemNumber = null;
			rset = ps.executeQuery();
			if (rset.next()) {
				return true;
			}
		} catch (SQLException e) {
			return false;
		} finally {
            releaseResources(conn, ps, null);
            sql = null;
        }
     	return false;
	}
	
    /**
     * Treats an item as released when its DEFAULT_CHANGE is above 0. A missing row, a NULL column
     * (read as 0) or an SQLException gives false.
     */
    public boolean isItemReleased(int itemId) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        StringBuffer sql = new StringBuffer(256);
        try {
            conn = this.getConnection();
            sql.append("SELECT DEFAULT_CHANGE FROM ITEM WHERE ID=?");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, itemId);
            rset = ps.executeQuery();
            if (rset.next()) {
                int defaultChange = rset.getInt(1);
                return (defaultChange > 0);
            }
        } catch (SQLException e) {
            return false;
        } finally {
            releaseResources(conn, ps, null);
            sql = null;
        }
        return false;
    }

    /**
     * Return Functional Team of the given ID
     * 
     * @param itemId
     * @return
     */
    public String getFunctionalTeam(int itemId) {
        // Stays null when the item has no row or the query fails, and a NULL FUNC_TEAM column also
        // yields null.
        String functionalTeam = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement("SELECT FUNC_TEAM FROM ITEM WHERE ID=?");
            ps.setInt(1, itemId);
            rset = ps.executeQuery();
            if (rset.next()) {
                functionalTeam = rset.getString(1);
            }
        } catch (SQLException e) {
            return functionalTeam;
        } finally {
            releaseResources(conn, ps, null);
        }
        return functionalTeam;
    }
    
    /**
     * Groups changes by item for a comma-separated list of item IDs and returns a HashMap from
     * Integer item ID to a list of change CMObjectIDs. A row is kept when the change has no delete
     * flag and one of these holds: the REV row is released, or the change has STATUSTYPE 5, or the
     * REV row is unreleased, STATUSTYPE is not 5, and the change ID is non-zero or is 0 with class
     * 0.
     */
    public HashMap getAllChangeMapByItems(String itemIDs) throws CMAppException {

        HashMap allChangeMap = new HashMap();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        // Entries are trimmed and parsed with Integer.parseInt. A non-numeric entry, including the
        // single empty entry that an empty string splits into, throws NumberFormatException before
        // any query runs.
        String[] arrItemIDs = itemIDs.split(",");
        // ORA-01795: maximum number of expressions in a list is 1000
        StringBuffer subSql = new StringBuffer();
        // Up to 999 IDs form one IN list. Above that, a new IN list joined by OR opens after every
        // 999th ID, so 1500 IDs give a list of 999 OR a list of 501.
        if (arrItemIDs.length <= 999) {
            subSql.append("A.ITEM IN (");
            for (int i=0; i<arrItemIDs.length; i++) {
                if (i > 0) {
                    subSql.append(", ");
                }
                subSql.append(Integer.parseInt(arrItemIDs[i].trim()));
            }
            subSql.append(") ");
        } else {
            subSql.append("(A.ITEM IN (");
            int counter = 0;
            for (int i=0; i<arrItemIDs.length; i++) {
                if (counter > 0) {
                    subSql.append(", ");
                }
                subSql.append(Integer.parseInt(arrItemIDs[i].trim()));
                if(++counter == 999){
                    subSql.append(") OR A.ITEM IN (");
                    counter = 0;
                }
            }
            subSql.append(")) ");
        }
        String sql = " SELECT DISTINCT A.ITEM, B.ID, B.CLASS " + 
            "   FROM REV A, CHANGE_P2 B " + 
            "  WHERE " + subSql.toString() + 
            "   AND A.CHANGE = B.ID " +
            "   AND B.DELETE_FLAG IS NULL " +
            "   AND (((A.RELEASED = 0 OR A.RELEASED IS NULL) AND (B.STATUSTYPE IS NULL OR B.STATUSTYPE != 5) AND (B.ID = 0 and B.CLASS = 0 OR B.ID != 0)) OR " + 
            "        (A.RELEASED = 1 OR B.STATUSTYPE = 5))";

        try{
            conn = this.getConnection();
            ps = conn.prepareStatement(sql);    
            rs = ps.executeQuery();
            
            while(rs.next()){
                int item_id = rs.getInt(1);
                int change_id = rs.getInt(2);
                int changeClass = rs.getInt(3);
                // item_id is autoboxed to Integer for both the lookup and the put, so every row
                // for the same item lands in one list.
                if(allChangeMap.get(item_id) != null){
                    List changes = (List)allChangeMap.get(item_id);
                    changes.add(new CMObjectID(changeClass, change_id));
                } else {
                    List changes = new ArrayList();
                    changes.add(new CMObjectID(changeClass, change_id));
                    allChangeMap.put(item_id, changes);
                }
            }
            return allChangeMap;
        } catch(SQLException sqle){
            throw new CMAppException(sqle);
        } finally {
            releaseResources(conn, ps, rs);
        }
    }
    
    /**
     * Returns "partID_partClass_mfrID_mfrClass" strings for the manufacturer parts, and their
     * manufacturers, linked to the given items through MANU_BY rows whose CHANGE_IN or CHANGE_OUT
     * equals psrObjID. For example, part 40 of class 3 made by manufacturer 7 of class 5 gives
     * "40_3_7_5". The item list is parsed and split into 999-entry IN lists as in
     * getAllChangeMapByItems.
     */
    public List getRefreshRedlinedMfrList(int psrObjID, String itemIDs) throws CMAppException {

        List refreshRedlinedMfrList = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        String[] arrItemIDs = itemIDs.split(",");
        // Handle ORA-01795: maximum number of expressions in a list is 1000
        StringBuffer subSql = new StringBuffer();
        if (arrItemIDs.length <= 999) {
            subSql.append("B.AGILE_PART IN (");
            for (int i=0; i<arrItemIDs.length; i++) {
                if (i > 0) {
                    subSql.append(", ");
                }
                subSql.append(Integer.parseInt(arrItemIDs[i].trim()));
            }
            subSql.append(") ");
        } else {
            subSql.append("(B.AGILE_PART IN (");
            int counter = 0;
            for (int i=0; i<arrItemIDs.length; i++) {
                if (counter > 0) {
                    subSql.append(", ");
                }
                subSql.append(Integer.parseInt(arrItemIDs[i].trim()));
                if(++counter == 999){
                    subSql.append(") OR B.AGILE_PART IN (");
                    counter = 0;
                }
            }
            subSql.append(")) ");
        }

        String sql = " SELECT DISTINCT C.ID, C.CLASS, D.ID, D.CLASS " + 
            "   FROM MANU_BY B, MANU_PARTS_P2 C, MANUFACTURERS_P2 D " + 
            "  WHERE " + subSql.toString() + 
            "    AND B.MANU_PART = C.ID " +
            "    AND C.MANU_ID = D.ID " +
            "    AND ((B.CHANGE_IN IS NOT NULL AND B.CHANGE_IN = ?) OR (B.CHANGE_OUT IS NOT NULL AND B.CHANGE_OUT = ?))";

        try{
            conn = this.getConnection();
            ps = conn.prepareStatement(sql);
            // The same psrObjID fills both placeholders, one for CHANGE_IN and one for CHANGE_OUT.
            ps.setInt(1, psrObjID);
            ps.setInt(2, psrObjID);
            rs = ps.executeQuery();
            
            while(rs.next()){
                int mfrPartID = rs.getInt(1);
                int mfrPartClass = rs.getInt(2);
                int mfrID = rs.getInt(3);
                int mfrClass = rs.getInt(4);
                refreshRedlinedMfrList.add(mfrPartID+"_"+mfrPartClass+"_"+mfrID+"_"+mfrClass);
            }
            return refreshRedlinedMfrList;
        } catch(SQLException sqle){
            throw new CMAppException(sqle);
        } finally {
            releaseResources(conn, ps, rs);
        }
    }    

    /**
     * Returns "id_class" strings for the components, with no delete flag, on the given items' BOM
     * rows whose CHANGE_IN or CHANGE_OUT equals psrObjID; component 88 of class 2 gives "88_2".
     * IDs are parsed and split into 999-entry IN lists as in getAllChangeMapByItems, and DISTINCT
     * keeps a component found on several BOM rows to one entry.
     */
    public List getRefreshRedlinedItemList(int psrObjID, String itemIDs) throws CMAppException {

        List refreshRedlinedItemList = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        String[] arrItemIDs = itemIDs.split(",");
        // Handle ORA-01795: maximum number of expressions in a list is 1000
        StringBuffer subSql = new StringBuffer();
        if (arrItemIDs.length <= 999) {
            subSql.append("A.ITEM IN (");
            for (int i=0; i<arrItemIDs.length; i++) {
                if (i > 0) {
                    subSql.append(", ");
                }
                subSql.append(Integer.parseInt(arrItemIDs[i].trim()));
            }
            subSql.append(") ");
        } else {
            subSql.append("(A.ITEM IN (");
            int counter = 0;
            for (int i=0; i<arrItemIDs.length; i++) {
                if (counter > 0) {
                    subSql.append(", ");
                }
                subSql.append(Integer.parseInt(arrItemIDs[i].trim()));
                if(++counter == 999){
                    subSql.append(") OR A.ITEM IN (");
                    counter = 0;
                }
            }
            subSql.append(")) ");
        }

        String sql = " SELECT DISTINCT E.ID, E.CLASS " + 
            "  FROM BOM A, ITEM_P2P3_QUERY E " + 
            "  WHERE " + subSql.toString() + 
            "   AND A.COMPONENT = E.ID " +
            "   AND E.DELETE_FLAG IS NULL " +
            "   AND ((A.CHANGE_IN IS NOT NULL AND A.CHANGE_IN = ?) OR (A.CHANGE_OUT IS NOT NULL AND A.CHANGE_OUT = ?))";

        try{
            conn = this.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, psrObjID);
            ps.setInt(2, psrObjID);
            rs = ps.executeQuery();
            
            while(rs.next()){
                int objID = rs.getInt(1);
                int objClass = rs.getInt(2);
                refreshRedlinedItemList.add(objID+"_"+objClass);
            }
            return refreshRedlinedItemList;
        } catch(SQLException sqle){
            throw new CMAppException(sqle);
        } finally {
            releaseResources(conn, ps, rs);
        }
    }   
}
