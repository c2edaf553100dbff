/*
 * Writes change line-item revision data to the REV table: it deletes revision rows, updates
 * site-common columns and flag strings, and copies attachment links from an item onto a change
 * together with their flex rows. Each public method gets its own connection from getConnection,
 * runs one statement (or, for attachments, one statement per row plus a final flags update) and
 * releases it in a finally block. SQL failures are rethrown as CMAppException. updateAIAttachment
 * is the main multi-step path: it copies each active attachment into ATTACHMENT_MAP, records
 * version history and flex values, and then marks the REV row and the cached change row.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.change.ChangeAIRow;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Subclasses supply the two deleteAI variants; the REV-table updates below are shared by every
 * change class this DAO serves.
 */
public abstract class BaseChangeAIDAO extends BaseTableDAO {

    public abstract void deleteAI(IClientContext hContext, int typeID, CMObjectID changeID, int itemID, int rowID) throws CMAppException;

    public abstract void deleteAI(IClientContext hContext, CMObjectID changeID, RequestRow request, TransactionInfo tInfo) throws CMAppException;

    /**
     * Deletes the REV row whose ID equals revID; the context argument is not used.
     */
    public void deleteEmptyAI(IClientContext hContext, int revID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            String sql = "DELETE FROM rev WHERE id = ?";
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, revID);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Returns false without touching the database when no dirty attribute survives the filters;
     * otherwise it issues one UPDATE and returns true.
     */
    public boolean updateSiteCommonValues(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        int itemId = row.getObjID();
        boolean newRevChanged = false;

        int fieldCount = 0;
        StringBuffer sbSqlCmd = new StringBuffer();
        sbSqlCmd.append("UPDATE REV SET ");
        IBaseService service = ServiceLookup.getService(changeID);
        BaseChangeServiceAI ai = (BaseChangeServiceAI) service.getTable(request.getTableID());
        int[] aiAttIDs = request.getDirtyAttrIDs();
        ADictionary.getInstance();
        // Each dirty attribute is skipped if it is the old revision number attribute, if
        // attCustomSave reports it as handled for REV, or if it is not site-common. For example,
        // dirty attributes [a, b, c] where a is the old revision number, b is site-common and c is
        // not give "UPDATE REV SET <b>" with fieldCount 1.
        for (int col = 0; col < aiAttIDs.length; col++) {
            int nAttID = aiAttIDs[col];
            if (nAttID == ai.getOldRevNumberAttrID()) {
                continue;
            }
            if (attCustomSave(hContext, changeID, aiAttIDs[col], "REV")) {
                continue;
            }
            if (!ai.isSiteCommonAttribute(changeID, nAttID)) {
                continue;
            }
            CMAttInfo att = getAttInfo(hContext, nAttID, changeID);

            // A comma goes before every column except the first, so the SET list stays well formed
            // however many attributes are skipped.
            if (fieldCount > 0) {
                sbSqlCmd.append(", ");
            }
            VOCell value = row.getCellValueByAtt(nAttID);
            sbSqlCmd.append(SQLHelper.generateUpdateColumn(att, value));
            fieldCount++;
        }
        if (fieldCount == 0) {
            return false;
        }

        int ichangeClass = changeID.getObjClass();
        // For change classes 8000, 11000 and 7000 the REV row is addressed by the row's own ID;
        // every other class matches it by item and change.
        if (ichangeClass == 8000 || ichangeClass == 11000 || ichangeClass == 7000) {
            sbSqlCmd.append(" WHERE ID = ?");
        } else {
            sbSqlCmd.append(" WHERE ITEM = ? AND CHANGE = ?");
        }

        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sbSqlCmd.toString());
            // This test must match the WHERE choice above so that the bound parameters fit the
            // placeholders in the SQL.
            if (ichangeClass == 8000 || ichangeClass == 11000 || ichangeClass == 7000) {
                ps.setInt(1, row.getID());
            } else {
                int index = 1;
                ps.setInt(index++, itemId);
                ps.setInt(index++, changeID.getObjectID());
            }

            ps.executeUpdate();
            return true;
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Writes the row's flags string to REV by row ID; tInfo and the context are not used.
     */
    public boolean updateRevFlag(IClientContext hContext, BaseRow row, TransactionInfo tInfo) throws CMAppException {
        String sqlstmt = " UPDATE REV SET FLAGS = ? WHERE ID = ?";

        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlstmt);
            int index = 1;
            // The flags object is stored through its toString form.
            ps.setString(index++, row.getFlags().toString());
            ps.setInt(index++, row.getID());
            ps.executeUpdate();
            return true;
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
    }


    /**
     * Copies the item's active attachments onto the change, keyed by iChangeID. It then sets the
     * second flag character of the item's site-0 REV row, and returns true whenever no
     * SQLException occurs.
     */
    protected boolean updateAIAttachment(IClientContext hContext, CMObjectID changeID, CMObjectID AIitemID, boolean newChange, int newChangeID, CMObjectID latestChange) throws CMAppException {
        int iChangeID = changeID.getObjectID();
        if (newChange) {
            iChangeID = newChangeID;
        }

        StringBuffer sqlCmd = new StringBuffer();
        // The new FLAGS value keeps character 1, puts '1' in position 2 and appends characters 3
        // to 32. For example, "0000" becomes "0100".
        sqlCmd.append("UPDATE REV SET FLAGS = "
                + DAOUtil.subString() + "(FLAGS,1,1) "
                + DAOUtil.getConcatSign()
                + " '1' "
                + DAOUtil.getConcatSign()
                + " "
                + DAOUtil.subString()
                + "(FLAGS,3,30)")
                .append(" WHERE ITEM = " + "? AND CHANGE = ? AND SITE = 0");

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            IBaseService itemService = ServiceLookup.getService(AIitemID);
            BaseServiceAttachment sTable = (BaseServiceAttachment) itemService.getFileTable();
            IBaseServerTable aTable = sTable.loadCachedTable(hContext, AIitemID);

            Iterator iter = aTable.getIterator();
            boolean hasAttachment = false;
            // Business rule 145
            int smartRule = AgAdminData.getBusinessRule(hContext, 145);

            // Business rule 950
            int designSmartRule = AgAdminData.getBusinessRule(hContext, 950);
            conn = getConnection();
            while (iter.hasNext()) {
                BaseAttachmentRow row = (BaseAttachmentRow) iter.next();

                // A row is skipped when it is class 6159 while rule 145 is 2, when it is class
                // 2000008297 while rule 950 is 2, or when sTable.rowActive rejects it for
                // latestChange.
                if (((row.getObjClass() == 6159)
                        && (smartRule == 2))
                        || ((row.getObjClass() == 2000008297)
                        && (designSmartRule == 2))
                        || !sTable.rowActive(hContext, AIitemID, latestChange, row)) {
                    continue;
                }

                hasAttachment = true;
                int rowID = genNewRowID();
                StringBuffer sqlCmd_Attachment = new StringBuffer();
                // The fixed columns are followed by the columns from genSaveAsColumnList, and the
                // nine placeholders by the values from genSaveAsCopyAttrs. The two generated parts
                // must line up for the insert to be valid.
                sqlCmd_Attachment
                        .append(" INSERT INTO ATTACHMENT_MAP (ID, PARENT_ID, PARENT_ID2, ATTACH_ID, FILE_ID,PARENT_CLASS,VERSION,VERSION_ID, attachmenttype ")
                        .append(sTable.genSaveAsColumnList(hContext, AIitemID,
                                AIitemID.getObjClass(), "ATTACHMENT_MAP"))
                        .append(
                                " ) VALUES "
                                        + "(?, ?, ?, ?, ?, ?, ?, ?, ?")
                        .append(sTable.genSaveAsCopyAttrs(hContext, AIitemID,
                                row, AIitemID.getObjectID(),
                                AIitemID.getObjClass(),
                                AIitemID.getSubClass(), "ATTACHMENT_MAP",
                                (TransactionInfo) hContext.getTransactionInfo()))
                        .append(" ) ");
                // The SQL text depends on the row, so a statement is prepared inside the loop and
                // the previous one is closed first.
                if (ps != null) {
                    ps.close();
                }
                ps = conn.prepareStatement(sqlCmd_Attachment.toString());
                ps.setInt(1, rowID);
                ps.setInt(2, AIitemID.getObjectID());
                ps.setInt(3, iChangeID);
                ps.setInt(4, row.getObjID());
                ps.setString(5, row.getFileID());
                ps.setInt(6, AIitemID.getObjClass());
                ps.setInt(7, row.getVersionNum());
                int versionID = row.getVersionID();
                if (versionID == 0) {
                    // A version ID of 0 is bound as SQL NULL, and type code 2 is
                    // java.sql.Types.NUMERIC.
                    ps.setNull(8, 2);
                } else {
                    ps.setInt(8, versionID);
                }

                // The attachment type comes from the cell of attribute 4681, and is NULL when the
                // row has no such column or the cell is null.
                int col = row.findColumn(4681);
                VOCell attType = col < 0 ? null : row.getCellValue(col);

                if (attType == null) {
                    ps.setNull(9, 2);
                } else {
                    ps.setInt(9, attType.getID());
                }
                ps.executeUpdate();
                int versionNum = row.getVersionNum();
                // For version number 9999 the version ID recorded in history is replaced by the
                // latest version ID of the attachment object.
                if (versionNum == 9999) {
                    versionID = AttachmentUtil.getLatestVersionID(hContext, new CMObjectID(row.getObjKey()), false);
                }
                AttachmentUtilDAO.saveAttachmentVersionHistory(AIitemID.getObjClass(), AIitemID.getObjectID(), rowID, versionID, versionNum, row.getObjID(), row.getFileID(), iChangeID);

                // The flex values keyed by the source row ID are copied to the new ATTACHMENT_MAP
                // row ID.
                insertSaveAsRowFlex(hContext, AIitemID, AIitemID, row, rowID);
            }
            // The flags update runs only when at least one attachment was inserted, so ps is
            // non-null here.
            if (hasAttachment) {
                ps.close();
                ps = conn.prepareStatement(sqlCmd.toString());
                ps.setInt(1, AIitemID.getObjectID());
                ps.setInt(2, iChangeID);
                ps.executeUpdate();

                // also set the flag on the matching line item in the cached AI table
                try {
                    // The cache is updated only for an existing change of class 6000. The first
                    // cached line item matching the item's ID and class at site 0 gets flag 1 set.
                    // Any exception here is printed and not rethrown, so the REV update above
                    // still stands.
                    if (!newChange && changeID.getObjClass() == 6000) {
                        CMObjectKey objectKey = new CMObjectKey(changeID.getObjClass(), changeID
                                .getObjectID());
                        IBaseCache cache = ObjectAgent.getObjectCache(hContext, objectKey);
                        IBaseServerTable aiTable = cache.loadTable(hContext, 1);
                        Iterator it = aiTable.getIterator();
                        while (it.hasNext()) {
                            ChangeAIRow row = (ChangeAIRow) it.next();
                            int nItemID = row.getObjID();
                            if (nItemID == AIitemID.getObjectID()
                                    && row.getObjClass() == AIitemID.getObjClass()
                                    && row.getSiteID() == 0) {
                                row.getFlags().set(1);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return true;
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, rset);
        }
    }


    /**
     * Maps each known change class to its pending flag bit; two classes, 6000 and 10516, share bit
     * 3.
     */
    public int getPendingFlagBit(CMObjectKey changeKey) {
        switch (changeKey.getObjClass()) {
            case 7000:
                return 4;

            case 8000:
                return 5;

            case 11000:
                return 6;

            case 6000:
                return 3;

            case 1450:
                return 7;

            case 10516:
                return 3;

            case 2000002575:
                return 24;

            case 11907:
                return 19;
        }
        // For an unrecognized class the assertion is called with false, and -1 is returned if that
        // call does not throw.
        Asserts.asserts(false, "Unknown Change class:" + changeKey.getObjClass());
        return -1;
    }


    @Override
    public String getDBTableName(CMObjectID id) {
        return "REV";
    }

    /**
     * Copies every AGILE_FLEX row whose ID is the source object ID and whose ROW_ID is the source
     * row ID. The copies carry the new object ID and new row ID and keep CLASS, ATTID, the
     * numbers, TEXT and FLEXDATE. The only caller passes the same object for id and newObjectID,
     * so only ROW_ID changes.
     */
    private void insertSaveAsRowFlex(IClientContext hContext, CMObjectID id, CMObjectID newObjectID, BaseRow row, int newRowId) throws CMAppException {

        String sqlCmd = "SELECT * FROM AGILE_FLEX WHERE ID=? AND ROW_ID=?";
        String sqlInsert = "INSERT INTO AGILE_FLEX (ID, CLASS, ATTID, ROW_ID, NUMBER1, NUMBER2, TEXT, FLEXDATE) VALUES (?, ?, ?, ?, ?, ? ,?, ?)";

        Connection conn = null;
        Connection connInsert = null;
        PreparedStatement ps = null;
        PreparedStatement psInsert = null;
        ResultSet rs = null;

        try {
            // The read and the inserts each use a separate connection from ConnectionFactory, not
            // getConnection. Both connections are closed in finally.
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, id.getObjectID());
            ps.setInt(2, row.getID());
            rs = ps.executeQuery();

            connInsert = ConnectionFactory.getFactory().getConnection();
            psInsert = connInsert.prepareStatement(sqlInsert);

            while (rs.next()) {
                psInsert.setInt(1, newObjectID.getObjectID());
                psInsert.setInt(2, rs.getInt("CLASS"));
                psInsert.setInt(3, rs.getInt("ATTID"));
                psInsert.setInt(4, newRowId);
                psInsert.setInt(5, rs.getInt("NUMBER1"));
                psInsert.setInt(6, rs.getInt("NUMBER2"));
                psInsert.setString(7, rs.getString("TEXT"));
                psInsert.setDate(8, rs.getDate("FLEXDATE"));
                psInsert.executeUpdate();
            }

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rs);
            BaseSQLHelper.close(connInsert, psInsert);
        }
    }
}
