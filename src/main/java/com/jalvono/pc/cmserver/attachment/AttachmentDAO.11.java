package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.thumbnail.ThumbnailFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/*
 * Database operations for attachment thumbnails, file upload history and
 * file info records, plus a routine that refreshes content URLs.
 */
public class AttachmentDAO extends BaseRouteDAO {

    public void deleteFFfromBO(CMObjectID id, CMObjectKey changeKey, int fileID) throws CMAppException {
        int classId = id.getObjClass();
        int objectID = id.getObjectID();
        changeKey.getObjClass();
        int changeOrderID = changeKey.getObjID();

        StringBuilder sqlCmd = new StringBuilder();
        // Classes 6159 and 2000008297 take the version-based query, which joins through version
        // and rendition tables instead of ATTACHMENT_MAP.
        if (id.getObjClass() == 6159 || id.getObjClass() == 2000008297) {
            sqlCmd
                .append("SELECT TOM.MAP_ID , TOM.THUMBNAIL_ID from version_file_map VFM, version V, Rendition_file_map RFM, THUMBNAIL_FILE_MAP TFM, OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TOM where VFM.version_id=v.id   and RFM.ID=TFM.RENDERED_FILEID and RFM.fileid=VFM.file_id and O.id=TOM.MAP_ID and O.changeID=V.version_num and O.OBJECTID=? and (RFM.version=V.version_num or RFM.version=0) and	O.objectclassID=? and vFM.ID =?");
        } else {
            sqlCmd
                 .append(" SELECT TOM.MAP_ID, TOM.THUMBNAIL_ID from ATTACHMENT_MAP A, object_map O, THUMBNAIL_OBJECT_MAP TOM where  A.PARENT_ID= ? and A.PARENT_CLASS= ?  and A.ID = ? and A.PARENT_ID2= ? and O.ID=TOM.MAP_ID and  O.OBJECTID=A.PARENT_ID and A.attach_id=TOM.Attach_ID and a.version=TOM.attach_version");

        }

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ThumbnailID thumbnailID = new ThumbnailID();
        int objectMappedID = 0;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, objectID);
            ps.setInt(2, classId);
            ps.setInt(3, fileID);
            // The version query has three placeholders and the attachment query four, so the
            // change order ID is bound only for the attachment query; the class test must match
            // the one that chose the SQL.
            if ((id.getObjClass() != 6159) && (id.getObjClass() != 2000008297)) {
                ps.setInt(4, changeOrderID);
            }

            rset = ps.executeQuery();
            // Only the first matching row is used; with no row the map ID stays 0 and nothing is
            // deleted.
            if (rset.next()) {
                objectMappedID = rset.getInt(1);
                String thumnailId = rset.getString(2);
                thumbnailID.setThumbnailID(thumnailId);

            }
            if (objectMappedID != 0) {
                deleteThumbnailfromBO(objectMappedID, thumbnailID);
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }


    }

    public ThumbnailFileInfo getThumbnailFileInfo(ThumbnailID thumbnailID) throws CMAppException {
        String thumbID = thumbnailID.getThumbnailID();
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT fileID, changeID, version from Thumbnail_file_map T, Rendition_file_map R where T.RENDERED_FILEID=R.ID and T.THUMBNAILID=?");

        ThumbnailFileInfo thumbFileInfo = new ThumbnailFileInfo();
        thumbFileInfo.setThumbnailID(thumbnailID);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setString(1, thumbID);
            rset = ps.executeQuery();

            // When no mapping is found only the thumbnail ID is set and the other fields keep
            // their defaults.
            if (rset.next()) {
                thumbFileInfo.setFileID(rset.getInt(1));
                thumbFileInfo.setChangeID(rset.getInt(2));
                thumbFileInfo.setFolderVersion(rset.getInt(3));
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return thumbFileInfo;
    }

    public void setDefaultThumbnail(CMObjectID id, CMObjectKey changeKey, ThumbnailID thumbnailID) throws CMAppException {

        int objectMapID = getObjectMapID(String.valueOf(id.getObjClass()), String.valueOf(id.getObjectID()), String.valueOf(changeKey.getObjClass()), changeKey.getObjID());
        // The second argument to getThumbnailSequence is passed as 1 here; the new sequence is one
        // less than the value returned.
        int sequence = getThumbnailSequence(objectMapID, 1);

        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = getConnection();
            String sql = "UPDATE Thumbnail_object_map set sequence = ? where ID =?  and Thumbnail_ID =?";
            stmt = conn.prepareStatement(sql);
            stmt.setInt(1, sequence - 1);
            stmt.setInt(2, objectMapID);
            // The big thumbnail ID must be a numeric string; otherwise NumberFormatException
            // escapes, since only SQLException is converted.
            stmt.setInt(3, Integer.valueOf(thumbnailID.getBigThumbnailID()).intValue());
            stmt.execute();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, stmt, null);
        }

    }

    /**
     * Returns one ThumbnailID per matching row, holding the main, big, small and medium IDs; an
     * empty list if none match.
     */
    public List getThumbnailforAttachRow(CMObjectID id, int changeID, int attachID, int attachVersion) throws CMAppException {

        final String sql = "SELECT TFM.ThumbnailID, TFM.ThumbnailID_B, TFM.ThumbnailID_S, TFM.ThumbnailID_M from object_map O, THUMBNAIL_OBJECT_MAP TOM, Thumbnail_file_map TFM where  O.ObjectID= ? and O.OBJECTCLASSID= ? and O.ChangeID= ?  and TOM.Attach_ID = ? and TOM.attach_version=? and  O.ID=TOM.MAP_ID and TFM.ThumbnailID=TOM.THUMBNAIL_ID ";
        Connection conn = null;
        PreparedStatement ps = null;
        List thumbnailList = new ArrayList();
        ResultSet rset = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, id.getObjectID());
            ps.setInt(2, id.getObjClass());
            ps.setInt(3, changeID);
            ps.setInt(4, attachID);
            ps.setInt(5, attachVersion);
            rset = ps.executeQuery();
            while (rset.next()) {
                ThumbnailID thumbID = new ThumbnailID();
                thumbID.setThumbnailID(rset.getString(1));
                thumbID.setBigThumbnailID(rset.getString(2));
                thumbID.setSmallThumbnailID(rset.getString(3));
                thumbID.setMediumThumbnailID(rset.getString(4));
                thumbnailList.add(thumbID);

            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, null);
        }
        return thumbnailList;

    }

    public void setThumbnailSequence(CMObjectID id, CMObjectKey changeKey, ThumbnailID[] thumbnailID, int[] sequence) throws CMAppException {
        final String sql = "update thumbnail_object_map set sequence = ? where MAP_ID= ? and THUMBNAIL_ID=?";
        int objectMapID = getObjectMapID(String.valueOf(id.getObjClass()), String.valueOf(id.getObjectID()), String.valueOf(changeKey.getObjClass()), changeKey.getObjID());

        Connection conn = null;
        PreparedStatement ps = null;
        List thumbnailList = new ArrayList();
        ResultSet rset = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            // The sequence array must be at least as long as the thumbnail array, and each
            // thumbnail ID must parse as an int.
            for (int i = 0; i < thumbnailID.length; i++) {
                ps.setInt(1, sequence[i]);
                ps.setInt(2, objectMapID);
                ps.setInt(3, Integer.parseInt(thumbnailID[i].getThumbnailID()));
                ps.addBatch();

            }

            ps.executeBatch();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, null);
        }
    }

    public int getVersionNumber(int objectClassID, int objID, int versionID) throws CMAppException {
        final String sql = "select version_num from version where id = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        List thumbnailList = new ArrayList();
        ResultSet rset = null;
        // Returns -1 when no version row has the given ID; the class and object arguments are not
        // used by the query.
        int version = -1;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, versionID);
            rset = ps.executeQuery();
            if (rset.next()) {
                version = rset.getInt("version_num");


            }

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, null);
        }
        return version;

    }

    public List getFileUploadHistory(IClientContext context, long MFU_HISTORIES) throws CMAppException {

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        ArrayList files = new ArrayList();
        // ROWNUM is applied outside the ordered subquery so the limit keeps the newest uploads;
        // the limit is joined into the SQL text rather than bound. Ordering by the formatted date
        // string sorts in time order because the pattern runs from year to second.
        String sqlCmd =
            "SELECT * FROM "
                + "(SELECT * FROM HISTORY_FILE_UPLOAD WHERE USER_ID =? "
                + "ORDER BY TO_CHAR(UPLOAD_DATE, 'yyyy-mm-dd hh24:mi:ss') DESC) "
                + "WHERE ROWNUM <= " + String.valueOf(MFU_HISTORIES);
        try {

            VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(context, context.getUserID());
            DateFormat userDateFormat = userInfo.getUserDateFormat();

            IAttachmentService db = IAttachmentService.INSTANCE;
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd);

            ps.setInt(1, context.getUserID());

            rset = ps.executeQuery();

            while (rset.next()) {
                String file_id = (new Long(rset.getLong("ID"))).toString();
                String file_uuid = rset.getString("FILE_UID");
                String file_name = rset.getString("FILE_NAME");
                // A null FILE_SIZE would make toString throw NullPointerException.
                String file_size = rset.getBigDecimal("FILE_SIZE").toString();
                String object_number = rset.getString("OBJECT_NUMBER");
                int object_class = rset.getInt("OBJECT_CLASS_ID");
                int object_id = rset.getInt("OBJECT_ID");
                String object_module = rset.getString("OBJECT_MODULE");
                int object_tab_id = rset.getInt("OBJECT_TAB_ID");
                int tmp = rset.getInt("OBJECT_REV_ID");
                String object_rev_id_str;
                String object_rev_class_id_str;
                // wasNull refers to the last column read, so this test must come right after
                // reading OBJECT_REV_ID; a null revision becomes "-1" for both the revision and
                // its class.
                if (!rset.wasNull()) {
                    object_rev_id_str = String.valueOf(tmp);
                    object_rev_class_id_str = String.valueOf(rset.getInt("OBJECT_REV_CLASS_ID"));
                } else {
                    object_rev_id_str = "-1";
                    object_rev_class_id_str = "-1";
                }
                String upload_status = rset.getString("UPLOAD_STATUS");

                /*
                * Get UploadDate from DBMS and format the Date per User's Preference
                * through IUserService - getUserProfile
                */
                String UploadDate = userDateFormat.format(rset.getTimestamp("UPLOAD_DATE"));
                // Keeps only the date part, the text before the first space; a user format with no
                // space makes indexOf return -1 and substring throws.
                UploadDate = UploadDate.substring(0, UploadDate.indexOf(" "));
                String IPN = rset.getString("PROJECT_IPN");
                // wasNull must follow each getString directly so that a null IPN or MPN becomes an
                // empty field rather than "null".
                if (rset.wasNull()) {
                    IPN = "";
                }
                String MPN = rset.getString("PROJECT_MPN");
                if (rset.wasNull()) {
                    MPN = "";
                }
                String version = rset.getString("VERSION");

                // Each history entry is one string of sixteen fields joined with ';' in this fixed
                // order; a field that itself contains ';' shifts every later field for whoever
                // splits the string.
                files.add(file_id + ';' + file_uuid + ';' + file_name + ';'
                    + file_size + ';' + object_number + ';' + version + ';' + upload_status + ';' + UploadDate + ';' + object_module + ';'
                    + String.valueOf(object_class) + ';' + String.valueOf(object_id) + ';' + String.valueOf(object_tab_id) + ';'
                    + object_rev_id_str + ';' + object_rev_class_id_str + ';' + IPN + ';' + MPN);
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, rset);
        }

        return files;
    }

    public void saveFileUploadHistory(IClientContext context, String file_name, double file_size, String file_uuid, String version, int object_class_id, int object_id, String object_module, String object_number, int object_tab_id, int object_rev_id, int OBJECT_REV_CLASS_ID, String IPN, String MPN) throws CMAppException {

        String sqlcmd =
            "INSERT INTO HISTORY_FILE_UPLOAD "
                + "( ID, FILE_NAME, FILE_SIZE, FILE_UID, VERSION, OBJECT_CLASS_ID, OBJECT_ID, OBJECT_MODULE, OBJECT_NUMBER, OBJECT_TAB_ID, OBJECT_REV_ID, OBJECT_REV_CLASS_ID, USER_ID, UPLOAD_STATUS, PROJECT_IPN, PROJECT_MPN) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        Connection conn = null;
        PreparedStatement ps = null;

        int i = 1;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);

            // The placeholder index advances with every bind, so the order of these calls must
            // match the column list in the INSERT.
            ps.setInt(i++, IDGenerator.getNextID(95)); // MFU_ID
            ps.setString(i++, file_name);
            ps.setDouble(i++, file_size);
            ps.setString(i++, file_uuid);
            ps.setString(i++, version);
            ps.setInt(i++, object_class_id); // class_id
            ps.setInt(i++, object_id);       // obj_id
            ps.setString(i++, object_module);
            ps.setString(i++, object_number);
            ps.setInt(i++, object_tab_id);
            // A negative revision ID is stored as SQL NULL for both revision columns;
            // getFileUploadHistory reads that null back as "-1".
            if (object_rev_id >= 0) {
                ps.setInt(i++, object_rev_id);
                ps.setInt(i++, OBJECT_REV_CLASS_ID);
            } else {
                ps.setNull(i++, java.sql.Types.INTEGER);
                ps.setNull(i++, java.sql.Types.INTEGER);
            }
            ps.setInt(i++, context.getUserID());
            // New entries always start with upload status 0; updateFileUploadHistory changes it
            // later.
            ps.setInt(i++, 0);  // upload status
            ps.setString(i++, IPN);
            ps.setString(i++, MPN);

            ps.execute();

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, null);
        }

    }

    public void deleteFileUploadHistory(IClientContext context, String[] uploadFileIDs, String[] fileUuidArray) throws CMAppException {

        Connection conn = null;
        PreparedStatement ps = null;

        // The connection is opened before the try, so a failure here is not converted by the catch
        // below.
        conn = getConnection();

        try {

            //delete the upload history entries
            StringBuilder sqlcmd = null;
            // Either array may be null to skip that kind of delete; both may be given in one call.
            if (uploadFileIDs != null) {

                sqlcmd = new StringBuilder("DELETE FROM HISTORY_FILE_UPLOAD WHERE ID=?");
                ps = conn.prepareStatement(sqlcmd.toString());
                for (int i = 0; i < uploadFileIDs.length; i++) {
                    ps.setInt(1, Integer.valueOf(uploadFileIDs[i]));
                    ps.addBatch();

                }

                ps.executeBatch();
            }

            // A second statement is prepared on the same variable; the first is not closed before
            // that, and only the last one reaches releaseResources.
            if (fileUuidArray != null) {

                sqlcmd = new StringBuilder("DELETE FROM HISTORY_FILE_UPLOAD WHERE FILE_UID = ?");
                ps = conn.prepareStatement(sqlcmd.toString());
                for (int i = 0; i < fileUuidArray.length; i++) {

                    ps.setString(1, fileUuidArray[i]);
                    ps.addBatch();
                }

                ps.executeBatch();
            }

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, null);
        }
    }

    public void updateFileUploadHistory(IClientContext context, String fileUuidArray[], int status) throws CMAppException {

        Connection conn = null;
        PreparedStatement ps = null;
        boolean FileSizePass = false;

        StringBuilder sqlcmd = null;
        // entries of the form "uid|size" also update the file size
        if (fileUuidArray[0].contains("|")) {
            FileSizePass = true;
            sqlcmd = new StringBuilder("UPDATE HISTORY_FILE_UPLOAD SET UPLOAD_STATUS = ?, FILE_SIZE = ?, UPLOAD_DATE = ").
                append(DAOUtil.getDate()).append(" WHERE USER_ID = " + context.getUserID() + " AND FILE_UID = ?");
        } else {
            sqlcmd = new StringBuilder("UPDATE HISTORY_FILE_UPLOAD SET UPLOAD_STATUS = ?, UPLOAD_DATE = ").
                append(DAOUtil.getDate()).append(" WHERE USER_ID = " + context.getUserID() + " AND FILE_UID = ?");
        }

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd.toString());

            for (int i = 0; i < fileUuidArray.length; i++) {
                int j = 1;
                // Null entries are skipped and add no batch row, so the batch may hold fewer rows
                // than the array.
                if (fileUuidArray[i] != null) {
                    ps.setInt(j++, status);
                    String fileUID = null;
                    if (FileSizePass) {
                        StringTokenizer st = new StringTokenizer(fileUuidArray[i], "|");
                        fileUID = st.nextToken();
                        Double fileSize = Double.parseDouble(st.nextToken());
                        ps.setDouble(j++, fileSize);
                    } else {
                        fileUID = fileUuidArray[i];
                    }

                    if (fileUID != null) {
                        ps.setString(j++, fileUID);
                        ps.addBatch();
                    }

                }

            }
            ps.executeBatch();

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);

        } finally {
            this.releaseResources(conn, ps, null);
        }
    }

    public void deleteExcessFileUploadHistory(IClientContext context, long MFU_HISTORIES) throws CMAppException {

        Connection conn = null;
        PreparedStatement ps = null;
        // Keeps the same newest MFU_HISTORIES rows that getFileUploadHistory returns and deletes
        // the rest of this user's entries; both placeholders take the same user ID.
        String sqlcmd = "DELETE FROM HISTORY_FILE_UPLOAD WHERE USER_ID =? AND ID not in (SELECT ID FROM (SELECT id FROM HISTORY_FILE_UPLOAD WHERE USER_ID =? "
            + "ORDER BY TO_CHAR(UPLOAD_DATE, 'yyyy-mm-dd hh24:mi:ss') DESC) WHERE ROWNUM <= "
            + String.valueOf(MFU_HISTORIES) + ")";
        int userId = context.getUserID();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd.toString());

            ps.setInt(1, userId);
            ps.setInt(2, userId);

            ps.execute();

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);

        } finally {
            this.releaseResources(conn, ps, null);
        }
    }

    public void storeFileInfo(IClientContext context, String file_uid, String xmlFileInfo) throws CMAppException {

        Connection conn = null;
        PreparedStatement ps = null;
        // The date is bound as a string, and the bind format from AServerDate wraps the first
        // placeholder so the database converts it.
        String dateFormat = AServerDate.DBToDateBindFormat();
        String currDate = AServerDate.formatCurrentDate();
        String sqlcmd =
            "INSERT INTO FILE_UPLOAD_FILEINFO (DATESTAMP, FILE_UID,  FILE_INFO) VALUES (" + dateFormat + ",?,?)";
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd.toString());

            ps.setString(1, currDate);
            ps.setString(2, file_uid);
            ps.setString(3, xmlFileInfo);

            ps.execute();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);

        } finally {
            this.releaseResources(conn, ps, null);
        }
    }


    public String getFileInfo(IClientContext context, String file_uid) throws CMAppException {

        Connection conn = null;
        PreparedStatement ps = null;
        String ret_file_info = null;
        ResultSet rset = null;
        String sqlcmd = "SELECT FILE_INFO FROM FILE_UPLOAD_FILEINFO WHERE FILE_UID = ?";
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);

            ps.setString(1, file_uid);

            rset = ps.executeQuery();

            // If several rows share the UID the last one read wins; with no row null is returned.
            while (rset.next()) {
                ret_file_info = rset.getString("FILE_INFO");
            }
            rset.close();
            ps.close();

            // remove the stored file info
            String sql = "DELETE FROM FILE_UPLOAD_FILEINFO WHERE FILE_UID =?";
            ps = conn.prepareStatement(sql);

            ps.setString(1, file_uid);

            ps.execute();

        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);

        } finally {
            this.releaseResources(conn, ps, null);
        }
        return ret_file_info;
    }

    /**
     * Update the content_url column of FILES Table
     */
    public int updateContentUrl() throws CMAppException {

        int result = 0;

        Connection conn = null;
        PreparedStatement ps = null;
        List fileIDList = new ArrayList();
        ResultSet rset = null;
        String sqlcmd = "select id, file_type from files where content_url is null";

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);

            rset = ps.executeQuery();

            while (rset.next()) {
                int fileId = rset.getInt(1);
                String fileType = rset.getString(2);
                // Only files whose type passes isValidIndexFileType get a content URL; the rest
                // keep a null content_url and are read again on the next run.
                if (isValidIndexFileType(fileType)) {
                    fileIDList.add(String.valueOf(fileId));
                }
            }
            rset.close();
            ps.close();

            // Returns 0 without further work when no file qualifies; otherwise returns what
            // updateContentURL reports.
            if (fileIDList.size() > 0) {
                HashMap fileIDContentURLMap = generateContentURL(fileIDList);
                result = updateContentURL(fileIDContentURLMap);
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            this.releaseResources(conn, ps, null);
        }
        return result;
    }


}
