package com.jalvono.pc.cmserver.attachment;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.IntRef;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class AttachmentDAO extends BaseRouteDAO {

    /**
     * Clears the content URL of the files that belong to the old version but
     * not to the new one.
     */
    public void refreshContentUrl(int versionID, int oldVersionID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append(" SELECT FILE_ID FROM VERSION_FILE_MAP WHERE VERSION_ID = ? AND FILE_ID NOT IN ")
                .append(" (SELECT FILE_ID FROM VERSION_FILE_MAP WHERE VERSION_ID = ? ) ");
        ResultSet rset = null;
        String sql = " UPDATE FILES SET CONTENT_URL=NULL WHERE ID = ? ";
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // The old version fills the outer query and the new one fills the subquery, so only
            // files dropped by the new version are selected. Swapping these two binds would clear
            // the URLs of newly added files instead.
            ps.setInt(1, oldVersionID);
            ps.setInt(2, versionID);
            rset = ps.executeQuery();
            IntArray fileIds = new IntArray();
            while (rset.next()) {
                fileIds.add(rset.getInt(1));
            }
            // All IDs are read and this statement is closed before the update is prepared, so only
            // one statement is open on the connection at a time.
            rset.close();
            ps.close();
            ps = conn.prepareStatement(sql);
            int fileIdsCount = fileIds.size();
            for (int i = 0; i < fileIdsCount; i++) {
                ps.setInt(1, fileIds.get(i));
                ps.addBatch();
                // The batch is flushed whenever the helper reports the size limit, which keeps the
                // batch from growing with the number of files. When no files are selected, nothing
                // is executed.
                if (BaseDAO.isReachMaxBatchSize(i, fileIdsCount)) {
                    ps.executeBatch();
                    ps.clearBatch();
                }
            }
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    public boolean isFileIDExist(String fileID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean flag = false;
        String sqlcmd = "SELECT ID FROM FILES WHERE ID = ?";
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);
            // fileID must be a decimal integer string. Anything else makes the parse throw
            // NumberFormatException before the query runs.
            ps.setInt(1, new Integer(fileID).intValue());
            rs = ps.executeQuery();
            if (rs.next()) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, rs);
        }
        return flag;
    }

    public int getFileIDByUUID(IClientContext ctx, String uuid) throws CMAppException {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        int fileID = 0;
        String sqlcmd = "SELECT ID from FILES where uuid = ?";
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, uuid);
            rs = ps.executeQuery();
            // If several files share the UUID, the last row read wins. The result is 0 when none
            // matches.
            while (rs.next()) {
                fileID = rs.getInt(1);
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, rs);
        }
        return fileID;
    }

    public IBaseClientTable queryBulkTable(IClientContext hContext, CMObjectID id, int versionNumber, String fileID,
            int startAt, int range) throws CMAppException {
        IAttachmentService service = IAttachmentService.INSTANCE;
        int objID = id.getObjectID();
        RequestLoadTable request = new RequestLoadAttachmentTable(6, new CMWarning(), 0, 0, 0, versionNumber);
        VOTable cbTable = (VOTable) service.marshalTable(hContext, id, request);
        VOTable cpTable = (VOTable) cbTable.copyCat();
        // Both zero means no paging: every matching row is returned. Any other combination is
        // turned into a 1-based inclusive window.
        boolean fetchAll = startAt == 0 && range == 0;
        int maxRow = 0;
        int curRowCount = 0, returnedRowCount = 0;
        if (!fetchAll) {
            // A start of 0 is read as 1. For example, startAt 0 and range 10 give rows 1..10, and
            // startAt 5 and range 3 give rows 5..7.
            startAt = startAt == 0 ? 1 : startAt;
            // A range of 0 with a non-zero start means everything from startAt to the end.
            maxRow = range == 0 ? Integer.MAX_VALUE : startAt + range - 1;
        }

        AttachmentWhereUsedRow pRow = null;
        StringBuffer sqlCmd = new StringBuffer();
        // The ORDER BY keeps the window positions stable between calls. Without it, successive
        // pages could overlap or skip rows.
        sqlCmd.append(" SELECT ID, PARENT_CLASS, PARENT_ID, PARENT_ID2 FROM ATTACHMENT_MAP WHERE ")
                .append(" ATTACH_ID = ? AND VERSION = ? AND FILE_ID = ? ")
                .append(" ORDER BY PARENT_CLASS, PARENT_ID, PARENT_ID2, ID ");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objID);
            ps.setInt(2, versionNumber);
            ps.setInt(3, new Integer(fileID).intValue());
            rset = ps.executeQuery();
            while (rset.next()) {
                int nNextCol = 1;
                int rowID = rset.getInt(nNextCol++), pClassID = rset.getInt(nNextCol++), pObjID = rset.getInt(nNextCol++),
                        pRevNo = rset.getInt(nNextCol++);

                // Map rows that have no row in the marshalled table are skipped and not counted,
                // so the window positions refer only to rows that exist in cbTable.
                IBaseRow row = cbTable.getRow(rowID);
                if (row != null) {
                    curRowCount++;
                    // curRowCount keeps growing past maxRow so that the total count set below
                    // covers every matching row, not just the page.
                    if (fetchAll || (!fetchAll && (curRowCount >= startAt && curRowCount <= maxRow))) {
                        cpTable.appendRow(row, true);
                        ++returnedRowCount;
                    }
                }

            }

            // The returned count is the page size and the total count is all matching rows.
            // Callers can tell how many pages remain from the two.
            cpTable.setTotalReturnedCacheRows(returnedRowCount);
            cpTable.setTotalCacheRows(curRowCount);
        } catch (java.sql.SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            releaseResources(conn, ps, rset);
        }
        return cpTable;
    }

    public ArrayList getFileInfoByID(String fileID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // The list is empty when the file does not exist. Otherwise it holds the name, the flags
        // as a string, the size as a Long, and an Integer that is always 0.
        ArrayList result = new ArrayList(4);

        String sqlCmd = "SELECT FILENAME, FLAGS,FILE_SIZE FROM FILES WHERE ID=?";
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, new Integer(fileID).intValue());
            rset = ps.executeQuery();
            if (rset.next()) {
                result.add(rset.getString(1));
                result.add(rset.getString(2));
                result.add(new Long(rset.getLong(3)));
                result.add(new Integer(0));
            }
        } catch (java.sql.SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            releaseResources(conn, ps, rset);
        }
        return result;
    }



    public ArrayList getRedlineInfo(String RLFileID, String fileID, int item_id, int chg_id, int attachID, int versionNum) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList result = new ArrayList(3);

        String sqlCmd = "SELECT USER_ID, VERSION, USER_SESSION FROM ATTACH_REDLINE WHERE ID = ? AND FILE_ID = ? "
                        + "AND ITEM_ID =? AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ?";

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, new Integer(RLFileID).intValue());
            ps.setInt(2, new Integer(fileID).intValue());
            ps.setInt(3, item_id);
            ps.setInt(4, chg_id);
            ps.setInt(5, attachID);
            ps.setInt(6, versionNum);
            rset = ps.executeQuery();
            // With no matching redline the method returns null rather than an empty list.
            // Otherwise it returns user ID, version and session, in that order.
            if (rset.next()) {
                result.add(new Integer(rset.getInt(1)));
                result.add(new Integer(rset.getInt(2)));
                result.add(rset.getString(3));
            } else {
                result = null;
            }
        } catch (java.sql.SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            releaseResources(conn, ps, rset);
        }
        return result;
    }

    public int getRedlineVersion(String RLFileID, String fileID, int item_id, int chg_id, int attachID, int versionNum) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // -1 is returned when no redline row matches.
        int result = -1;

        String sqlCmd = "SELECT VERSION FROM ATTACH_REDLINE WHERE ID = ? AND FILE_ID = ? "
                        + "AND ITEM_ID =? AND CHG_ID = ? AND ATTACH_ID = ? AND ATTACH_VER = ?";

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, new Integer(RLFileID).intValue());
            ps.setInt(2, new Integer(fileID).intValue());
            ps.setInt(3, item_id);
            ps.setInt(4, chg_id);
            ps.setInt(5, attachID);
            ps.setInt(6, versionNum);
            rset = ps.executeQuery();
            if (rset.next()) {
                result = rset.getInt(1);
            }
        } catch (java.sql.SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            releaseResources(conn, ps, rset);
        }
        return result;
    }

    public ArrayList getObjectsByFileID(IClientContext hContext, String fileID, boolean includeAttachment) throws CMAppException {
        IAttachmentService service = IAttachmentService.INSTANCE;
        StringBuffer sqlCmd = new StringBuffer();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        StringBuffer queryTail = new StringBuffer();
        queryTail.append(" SELECT -1, -1, ID, CLASS, 0 FROM ATTACHMENT WHERE ID IN ")
                .append(" ( SELECT ATTACH_ID FROM VERSION WHERE ID IN ")
                .append(" ( SELECT DISTINCT VERSION_ID FROM VERSION_FILE_MAP WHERE FILE_ID = ?)) ");
        String connector = " UNION ";
        // With the union, attachment-level rows are added for every attachment whose version maps
        // this file. Those rows carry -1 for the row ID and version and 0 for the revision.
        String sqlTail = includeAttachment ? connector + queryTail.toString() : "";
        try {
            sqlCmd.append(" SELECT DISTINCT ID, VERSION, PARENT_ID, PARENT_CLASS, PARENT_ID2 FROM ATTACHMENT_MAP WHERE FILE_ID = ? ")
                    .append(sqlTail);
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            rset = null;
            ps.setInt(1, new Integer(fileID).intValue());
            // The second placeholder exists only when the union tail was appended, so it is bound
            // only then.
            if (includeAttachment) {
                ps.setInt(2, new Integer(fileID).intValue());
            }
            rset = ps.executeQuery();
            ArrayList IDs = new ArrayList();
            ArrayList revIDs = new ArrayList();
            IntArray rowIDs = new IntArray();
            IntArray versions = new IntArray();
            ArrayList al = new ArrayList();
            while (rset.next()) {
                int nNextCol = 1;
                int rowID = rset.getInt(nNextCol++);
                int version = rset.getInt(nNextCol++);
                int objID = rset.getInt(nNextCol++);
                int objClass = rset.getInt(nNextCol++);
                int revNo = rset.getInt(nNextCol++);
                CMObjectID id = service.findObjectByID(hContext, new CMObjectKey(objClass, objID), false);
                // A revision number of 0 means no revision and is stored as null, which keeps the
                // four lists aligned.
                CMObjectID revID = (revNo == 0) ? null : new CMObjectID(6000, revNo);
                IDs.add(id);
                revIDs.add(revID);
                rowIDs.add(rowID);
                versions.add(version);
            }

            // The result holds four parallel lists in the fixed order object IDs, revision IDs,
            // row IDs, versions. The entries at the same index describe one row. All four are
            // empty when nothing matches.
            al.add(IDs);
            al.add(revIDs);
            al.add(rowIDs);
            al.add(versions);
            return al;
        } catch (java.sql.SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            releaseResources(conn, ps, rset);
        }
    }

    public void saveDoBulkReplace(IClientContext hContext, CMObjectID toAttachID, int rowID, int vsnNum, String fileID,
            CMObjectID objectID, CMObjectID changeKey) throws CMAppException {
        CMObjectKey key = new CMObjectKey(0, 0);
        if (changeKey != null) {
            key = changeKey.getKey();
        }

        int attachID = toAttachID.getObjectID();
        StringBuffer sqlCmd = new StringBuffer();
        // The thumbnail for the row is removed before the row is pointed at the new file, so no
        // thumbnail of the old content stays attached. Without a change, the key is (0, 0).
        ThumbnailDAO.getInstance().deleteThumbnail(objectID, key, rowID);
        // Only the single ATTACHMENT_MAP row with this ID is retargeted to the new attachment,
        // version and file.
        sqlCmd.append(" UPDATE ATTACHMENT_MAP SET ATTACH_ID = ?, ")
                .append(" VERSION = ?, FILE_ID = ? ")
                .append(" WHERE ID = ? ");
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, attachID);
            ps.setInt(2, vsnNum);
            ps.setInt(3, new Integer(fileID).intValue());
            ps.setInt(4, rowID);
            ps.execute();
        } catch (java.sql.SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    public void saveDeleteBadFile(IClientContext hContext, CMObjectID id, String fileID) throws CMAppException {
        StringBuffer sqlCmd1 = new StringBuffer();
        StringBuffer sqlCmd2 = new StringBuffer();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        // The file is detached from every version first, and then every attachment-map row that
        // uses it is deleted. Both statements act on all rows for the file, not on one object.
        sqlCmd1.append(" UPDATE VERSION_FILE_MAP SET VERSION_ID = NULL WHERE FILE_ID = ? ");
        sqlCmd2.append(" DELETE FROM ATTACHMENT_MAP WHERE FILE_ID = ? ");

        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd1.toString());
            ps.setInt(1, new Integer(fileID).intValue());
            ps.execute();
            ps.close();
            ps = conn.prepareStatement(sqlCmd2.toString());
            ps.setInt(1, new Integer(fileID).intValue());
            ps.execute();
        } catch (java.sql.SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    public void updateLastModDate(IClientContext hContext, CMObjectID objID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        // The date bind format contains the first placeholder, so the current date goes in as
        // parameter 1 and the ID as parameter 2. Changing the format fragment shifts these
        // indexes.
        String sqlcmd = "UPDATE ATTACHMENT SET LAST_MOD = " + AServerDate.DBToDateBindFormat() + " WHERE ID = ?";
        String currDate = AServerDate.formatCurrentDate();
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, currDate);
            ps.setInt(2, objID.getObjectID());
            ps.execute();
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            BaseSQLHelper.close(conn, ps);
        }
    }



    public boolean hasReferenceInRelationshipTable(IClientContext hContext, CMObjectID objID, IntRef bID, IntRef bType) throws CMAppException {
        int objectid = objID.getObjectID();
        int classid = objID.getObjClass();
        StringBuffer sqlCmd = new StringBuffer();
        IAttachmentService service = IAttachmentService.INSTANCE;
        // Either side of a relationship counts as a reference. Only the first row found is written
        // to bID and bType.
        sqlCmd.append(" SELECT EFF_OBJID, EFF_OBJTYPE FROM RELATIONSHIP WHERE (CTR_OBJID = ? AND CTR_OBJTYPE = ?) UNION ")
                .append(" SELECT CTR_OBJID, CTR_OBJTYPE FROM RELATIONSHIP WHERE (EFF_OBJID = ? AND EFF_OBJTYPE = ?)");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objectid);
            ps.setInt(2, classid);
            ps.setInt(3, objectid);
            ps.setInt(4, classid);
            rset = ps.executeQuery();
            boolean result = rset.next();
            if (result) {
                bID.set(rset.getInt(1));
                bType.set(rset.getInt(2));
            }
            return result;
        } catch (java.sql.SQLException e) {
            return false;
        } finally {
            releaseResources(conn, ps, rset);
        }
    }

    public boolean hasReferenceInRelationshipTable(IClientContext hContext, CMObjectID objID, IntRef bID, IntRef bType, int versionNum) throws CMAppException {
        int objectid = objID.getObjectID();
        int classid = objID.getObjClass();
        StringBuffer sqlCmd = new StringBuffer();
        IAttachmentService service = IAttachmentService.INSTANCE;
        // The first two branches match relationships tied to the given version of this attachment.
        // The last two match any relationship on either side, except those where the other end has
        // the excluded type.
        sqlCmd.append(" SELECT EFF_OBJID, EFF_OBJTYPE FROM RELATIONSHIP R, VERSION V")
                .append(" WHERE (CTR_OBJID = ? AND CTR_OBJTYPE = ?)AND (V.ATTACH_ID = ? AND V.VERSION_NUM = ?) AND (R.CTR_OBJ_VER_ID = V.ID) UNION ")
                .append(" SELECT CTR_OBJID, CTR_OBJTYPE FROM RELATIONSHIP R, VERSION V")
                .append(" WHERE (R.EFF_OBJID = ? AND R.EFF_OBJTYPE = ?) AND (V.ATTACH_ID = ? AND V.VERSION_NUM = ?) AND (R.EFF_OBJ_VER_ID = V.ID) UNION")
                .append(" SELECT EFF_OBJID, EFF_OBJTYPE FROM RELATIONSHIP WHERE (CTR_OBJID = ? AND CTR_OBJTYPE = ? AND EFF_OBJTYPE != 2000008297 ) UNION ")
                .append(" SELECT CTR_OBJID, CTR_OBJTYPE FROM RELATIONSHIP WHERE (EFF_OBJID = ? AND EFF_OBJTYPE = ? AND CTR_OBJTYPE !=2000008297  )");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // The twelve binds follow the four union branches in order. Parameters 3 and 7 use the
            // object ID as the VERSION.ATTACH_ID value.
            ps.setInt(1, objectid);
            ps.setInt(2, classid);
            ps.setInt(3, objectid);
            ps.setInt(4, versionNum);
            ps.setInt(5, objectid);
            ps.setInt(6, classid);
            ps.setInt(7, objectid);
            ps.setInt(8, versionNum);
            ps.setInt(9, objectid);
            ps.setInt(10, classid);
            ps.setInt(11, objectid);
            ps.setInt(12, classid);

            rset = ps.executeQuery();
            boolean result = rset.next();
            if (result) {
                bID.set(rset.getInt(1));
                bType.set(rset.getInt(2));
            }
            return result;
        } catch (java.sql.SQLException e) {
            return false;
        } finally {
            releaseResources(conn, ps, rset);
        }
    }

    void saveUploadFile(IClientContext hContext, CMObjectID id, String fileName, long fileSize, int checksum, String fileID, String desc, int versionID) throws CMAppException {
        StringBuffer sqlCmd1 = new StringBuffer();
        StringBuffer sqlCmd2 = new StringBuffer();
        sqlCmd1.append(" UPDATE FILES SET FILE_SIZE = ?, FILENAME = ?, FILE_TYPE = ? ")
                .append(" WHERE ID = ? ");
        sqlCmd2.append(" UPDATE VERSION_FILE_MAP SET DESCRIPTION = ? ")
                .append(" WHERE VERSION_ID = ? AND FILE_ID = ? ");

        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd1.toString());
            ps.setLong(1, fileSize);
            ps.setString(2, fileName);
            // The stored file type is derived from the new file name, so a rename also updates the
            // type.
            String fileType = AttachmentUtil.getFileType(fileName);
            ps.setString(3, fileType);
            ps.setInt(4, new Integer(fileID).intValue());
            ps.execute();
            ps.close();

            // The description is updated only on the map row of this version and file. If no such
            // row exists, nothing changes.
            ps = conn.prepareStatement(sqlCmd2.toString());
            ps.setString(1, desc);
            ps.setInt(2, versionID);
            ps.setInt(3, new Integer(fileID).intValue());
            ps.execute();

        } catch (java.sql.SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            releaseResources(conn, ps, null);
        }
    }
}
