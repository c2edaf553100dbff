package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.Query;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Random;

public class AttachmentDAO extends BaseRouteDAO {

    /**
     * Delete the attachment with the specified object id and class id
     */
    public boolean hardDeleteAttachment(int objectID, int classID, String[] baseFile) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedStatement deleteFiles = null;
        PreparedStatement deleteFilesInfo = null;
        PreparedStatement deleteCache = null;
        PreparedStatement deleteVersion = null;
        PreparedStatement selectCache = null;
        PreparedStatement selectRedline = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement("DELETE FROM WORKFLOW_PROCESS WHERE CHANGE_ID = ?");
            ps.setInt(1, objectID);
            ps.execute();
            ps.close();
            ps = conn.prepareStatement("DELETE FROM SIGNOFF WHERE CHANGE_ID =  ?");
            ps.setInt(1, objectID);
            ps.execute();
            ps.close();
            ps = conn.prepareStatement("DELETE FROM CHANGE_HISTORY WHERE CHANGE_ID = ?");
            ps.setInt(1, objectID);
            ps.execute();
            ps.close();
            ps = conn.prepareStatement("DELETE FROM MSATT WHERE PARENTID = ?");
            ps.setInt(1, objectID);
            ps.execute();
            ps.close();
            ps = conn.prepareStatement("DELETE FROM ATTACHMENT_MAP WHERE ATTACH_ID = ?");
            ps.setInt(1, objectID);
            ps.execute();
            ps.close();
            ps = conn.prepareStatement("DELETE FROM FOLDERING WHERE OBJECTID = ? AND CLASSID = ?");
            ps.setInt(1, objectID);
            ps.setInt(2, classID);
            ps.execute();
            ps.close();
            ps = conn.prepareStatement("DELETE FROM ATTACHMENT WHERE ID = ?");
            ps.setInt(1, objectID);
            ps.execute();
            ps.close();
            ps = conn.prepareStatement("DELETE FROM PAGE_TWO WHERE ID = ? AND CLASS = ? ");
            ps.setInt(1, objectID);
            ps.setInt(2, classID);
            ps.execute();
            ps.close();
            ps = conn.prepareStatement("DELETE FROM PAGE_THREE WHERE ID =  ?  AND CLASS = ?");
            ps.setInt(1, objectID);
            ps.setInt(2, classID);
            ps.execute();
            ps.close();

            // Statements reused for every base file
            deleteFiles = conn.prepareStatement("DELETE FROM FILES WHERE ID = ?");
            deleteFilesInfo = conn.prepareStatement("DELETE FROM FILE_INFO WHERE FILE_ID = ?");
            deleteCache = conn.prepareStatement("DELETE FROM CACHE_FILE_MAP WHERE FILE_ID = ?");
            deleteVersion = conn.prepareStatement("DELETE FROM VERSION_FILE_MAP WHERE FILE_ID = ?");
            selectCache = conn.prepareStatement("SELECT CACHE_FILE_ID FROM  CACHE_FILE_MAP WHERE FILE_ID = ?");
            selectRedline = conn.prepareStatement("SELECT ID FROM ATTACH_REDLINE WHERE FILE_ID = ?");

            // For each base file, the cache file and the redline file linked to it are removed
            // first, then the file itself and its cache and version mappings. Only the first cache
            // row and the first redline row per file are handled. An empty array skips this loop.
            for (int i = 0; i < baseFile.length; i++) {
                String fileID = baseFile[i];

                selectCache.setString(1, fileID);
                rs = selectCache.executeQuery();
                if (rs.next()) {
                    deleteFiles.setString(1, rs.getString(1));
                    deleteFiles.execute();
                    deleteFilesInfo.setString(1, rs.getString(1));
                    deleteFilesInfo.execute();

                }

                // rs is reused for the redline query. The last one is closed in finally.
                rs.close();

                selectRedline.setString(1, fileID);
                rs = selectRedline.executeQuery();
                if (rs.next()) {
                    deleteFiles.setString(1, rs.getString(1));
                    deleteFiles.execute();
                    deleteFilesInfo.setString(1, rs.getString(1));
                    deleteFilesInfo.execute();
                }
                deleteFiles.setString(1, fileID);
                deleteFiles.execute();
                deleteFilesInfo.setString(1, fileID);
                deleteFilesInfo.execute();
                deleteCache.setString(1, fileID);
                deleteCache.execute();
                deleteVersion.setString(1, fileID);
                deleteVersion.execute();
            }

            // Redline and version rows are removed after the file loop, because the loop looks up
            // redlines by FILE_ID.
            ps = conn.prepareStatement("DELETE FROM ATTACH_REDLINE WHERE ATTACH_ID = ?");
            ps.setInt(1, objectID);
            ps.execute();
            ps.close();


            ps = conn.prepareStatement("DELETE FROM VERSION WHERE ATTACH_ID = ?");
            ps.setInt(1, objectID);
            ps.execute();
            ps.close();


        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(conn, ps, rs);
            BaseSQLHelper.close(deleteFiles);
            BaseSQLHelper.close(deleteFilesInfo);
            BaseSQLHelper.close(deleteCache);
            BaseSQLHelper.close(deleteVersion);
            BaseSQLHelper.close(selectCache);
            BaseSQLHelper.close(selectRedline);
        }
        return true;
    }

    private int getPurgeVersionCount(int attachID, int nVersionsLeft, boolean ignoreRedlines) throws CMAppException {
        String sqlcmd1 = "select count(*) from version where attach_id= ? ";
        String sqlcmd2 = "select count(distinct version) from attachment_map where attach_id=?";
        // Only redlines with no item and no change (item_id = 0 and chg_id = 0) count as using a
        // version here, matching the filter in the candidate query of purgeVersion.
        String sqlcmd3 = "select count(distinct attach_ver) from attach_redline where attach_id = ? and item_id = 0 and chg_id = 0";
        String sqlcmd4 = "select count(rev_id_ver_num) from relationship where rev_id_ver_num in (select id from version where attach_id = ?)";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int vsnCnt = 0;
        int vsnUsedCnt = 0;
        int vsnRedUsedCnt = 0;
        int vsnRelationshipCnt = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd1);
            ps.setInt(1, attachID);
            rset = ps.executeQuery();
            // COUNT always returns exactly one row, so next() is not checked.
            rset.next();
            vsnCnt = rset.getInt(1);
            rset.close();
            ps.close();

            ps = conn.prepareStatement(sqlcmd2);
            ps.setInt(1, attachID);
            rset = ps.executeQuery();
            rset.next();
            vsnUsedCnt = rset.getInt(1);
            rset.close();
            ps.close();

            if (!ignoreRedlines) {
                ps = conn.prepareStatement(sqlcmd3);
                ps.setInt(1, attachID);
                rset = ps.executeQuery();
                rset.next();
                vsnRedUsedCnt = rset.getInt(1);
                rset.close();
                ps.close();
            }

            ps = conn.prepareStatement(sqlcmd4);
            ps.setInt(1, attachID);
            rset = ps.executeQuery();
            rset.next();
            vsnRelationshipCnt = rset.getInt(1);

            rset.close();
            ps.close();
            // Purge count is the total versions minus those still used by attachment maps, by
            // redlines (unless they are ignored) and by relationships, minus the number to keep.
            // For example 10 - 3 - 1 - 0 - 2 = 4. The result can be zero or negative; the caller's
            // row limit then selects nothing.
            return vsnCnt - vsnUsedCnt - vsnRedUsedCnt - vsnRelationshipCnt - nVersionsLeft;
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, rset);
        }
    }


    /* This function is to perform a version purge
           *
           *
           * In this function, following steps are needed in purging
           * step 1: create a temporary table and fill it with the versions that may be deleted.
           * step 2: check how many versions should be purged.
           * step 3: choose the versions which should be deleted according to that count
           * step 4: when redlines are ignored, set ATTACH_REDLINE.ATTACH_ID to NULL for the redlines of the versions being deleted.
           * step 5: set VERSION_FILE_MAP.VERSION_ID to NULL for each of those versions.
           * step 6: delete all versions record in VERSION table selected from temporary table
           * step 7: drop the temporary table
           *
           *   @param nVersionsLeft - number of versions to leave in the file system
           *   @param latest_version - latest version number
           */
    public void purgeVersion(int attachID, int nVersionsLeft, int latest_version, boolean ignoreRedlines) throws CMAppException {
        int vsnPurgeCount = getPurgeVersionCount(attachID, nVersionsLeft, ignoreRedlines);
        Random randomGenerator = new Random();
        // A random suffix gives each purge its own table name, so concurrent purges do not collide
        // on purgetmp.
        int random = randomGenerator.nextInt();
        // The sign is dropped so the table name holds only letters and digits. Integer.MIN_VALUE
        // stays negative after multiplying by -1, which would put a minus sign in the name.
        random = (random < 0) ? random * -1 : random;
        String purgetmp = "purgetmp" + random;
        // Candidates are versions below latest_version that no attachment map or relationship
        // refers to. Redlines are not checked in this query, because their links are set to NULL
        // in step 4.
        String sqlIgnoreRedline = "select distinct id, version_num from version where attach_id = ? and version_num < ? " +
                "and version_num not in (select distinct b.version from attachment_map b where b.attach_id = ? ) " +
                              "and id not in (select distinct rev_id_ver_num from relationship where rev_id_ver_num in (select id from version where attach_id = ?))" +
                              "order by version_num";
        // The same candidate query, except that versions named by item- and change-free redlines
        // are also kept. Its five parameters are bound in order below.
        String sqlNotIgnoreRedline = "select distinct id, version_num from version where attach_id = ? " +
                " and version_num < ? and version_num not in ((select distinct b.version from attachment_map b where b.attach_id = ?) union (select attach_ver from attach_redline c where attach_id = ? and item_id = 0 and chg_id = 0 )) " +
                "and id not in (select distinct rev_id_ver_num from relationship where rev_id_ver_num in (select id from version where attach_id = ?)) " +
                "order by version_num";

        // The self join counts, for each p.id, how many ids are less than or equal to it, giving a
        // row number in ascending id order without a ROW_NUMBER function. With ids 10, 20, 30 the
        // ranks are 1, 2, 3, so a limit of 2 selects 10 and 20.
        String sqlQueryPurgeID = "select A.id from (select count(*) as rowno, p.id as id from " + purgetmp + " p, "+purgetmp+" q " +
                "where p.id >= q.id group by p.id ";
        // Oracle and DB2 get an ORDER BY inside the derived table; other databases get none, since
        // some of them reject ORDER BY in a subquery.
        if(CMDataSourceManager.isUsingDB2() || CMDataSourceManager.isUsingOracle())
        {
            sqlQueryPurgeID += "order by 1";
        }

        // The bound is vsnPurgeCount, so at most that many of the candidate versions, the lowest
        // ids first, are purged. A zero or negative count selects nothing.
        sqlQueryPurgeID += ") A where A.rowno <= ?";
        // the random suffix of purgetmp keeps concurrent purges from sharing a temporary table
        Connection conn = null;
        PreparedStatement ps = null;
        Query q = null;
        PreparedStatement psQuery = null;
        ResultSet rs = null;
        try {
            conn = getConnection();

            //STEP1: creat temporary table
            ps = conn.prepareStatement("CREATE TABLE " + purgetmp + "(id INT, version_num INT)");
            ps.executeUpdate();
            ps.close();
            if (ignoreRedlines) {
                //STEP1-B: insert data into temporary table
                ps = conn.prepareStatement("INSERT into " + purgetmp + "(id, version_num ) " + sqlIgnoreRedline);
                ps.setInt(1, attachID);
                ps.setInt(2, latest_version);
                ps.setInt(3, attachID);
                ps.setInt(4, attachID);
                ps.executeUpdate();
                ps.close();

            } else {
                // The parameters follow the order of the placeholders: attachID, latest_version,
                // then attachID three times.
                ps = conn.prepareStatement("INSERT into " + purgetmp + "(id , version_num) " + sqlNotIgnoreRedline);
                ps.setInt(1, attachID);
                ps.setInt(2, latest_version);
                ps.setInt(3, attachID);
                ps.setInt(4, attachID);
                ps.setInt(5, attachID);
                ps.executeUpdate();
                ps.close();

            }

            //STEP 3: query temporary table
            q = new Query(sqlQueryPurgeID);
            psQuery = q.prepare();
            psQuery.setInt(1, vsnPurgeCount);
            rs = psQuery.executeQuery();


            int versionID = 0;
            while (rs.next()) {
                versionID = rs.getInt("id");
                if (ignoreRedlines) {
                     // On SQL Server the IN clause over a value pair is not used. The (FILE_ID,
                     // ATTACH_VER) pairs are read first and written out as OR-joined conditions
                     // instead.
                     if(CMDataSourceManager.isUsingSqlServer())
                     {
                         //because sql server has not the feature support twin value composition query, so change it
                         ps = conn.prepareStatement("SELECT A.FILE_ID, B.VERSION_NUM FROM VERSION_FILE_MAP A, VERSION B WHERE A.VERSION_ID = B.ID AND A.VERSION_ID = ?");
                         ps.setInt(1, versionID);
                         ResultSet rset1 = ps.executeQuery();

                         StringBuffer sql = new StringBuffer("UPDATE ATTACH_REDLINE SET ATTACH_ID=NULL WHERE (");
                         boolean flag = false;
                         while(rset1.next()){
                             if (flag){
                                 sql.append(" OR ");
                             }
                             int file_id = rset1.getInt(1);
                             int version_num = rset1.getInt(2);
                             // The values are integers read from the database, so they are
                             // appended directly into the SQL text.
                             sql.append(" (FILE_ID =").append(file_id).append(" AND ").
                                     append("ATTACH_VER = ").append(version_num).append(") ");
                             flag = true;
                         }
                         sql.append(")");
                         rset1.close();
                         ps.close();
                         
                         // an empty condition list would be invalid SQL
                         if (flag) {
                             ps = conn.prepareStatement(sql.toString());
                             ps.executeUpdate();
                             ps.close();
                         }
                     }
                     else
                     {
                        //STEP 4: set ATTACH_REDLINE version as NULL
                        ps = conn.prepareStatement("UPDATE ATTACH_REDLINE SET ATTACH_ID=NULL WHERE (FILE_ID, ATTACH_VER) IN " +
                                "(SELECT A.FILE_ID, B.VERSION_NUM FROM VERSION_FILE_MAP A, VERSION B WHERE A.VERSION_ID = B.ID AND A.VERSION_ID = ?)");
                        ps.setInt(1, versionID);
                        ps.executeUpdate();
                        ps.close();
                     }
                }
                //STEP 5: change version_file_map set versionID as null
                ps = conn.prepareStatement("UPDATE VERSION_FILE_MAP set VERSION_ID=NULL WHERE VERSION_ID = ?");
                ps.setInt(1, versionID);
                ps.executeUpdate();
                ps.close();
                //STEP 6: delete version
                ps = conn.prepareStatement("DELETE FROM VERSION WHERE ATTACH_ID=? AND ID = ?");
                ps.setInt(1, attachID);
                ps.setInt(2, versionID);
                ps.executeUpdate();
                ps.close();
            }

            //STEP 7: drop the temporary table
            ps = conn.prepareStatement("DROP TABLE " + purgetmp + "");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            // Only the last ps is released here. Statements and result sets closed earlier inside
            // the loop are already released, but rset1 leaks if an exception occurs between
            // opening and closing it.
            releaseResources(conn, ps, null);
            try {
                if (psQuery != null)
                    psQuery.close();
                if (q != null)
                    q.clean();
                if (rs != null)
                    rs.close();
            } catch (SQLException ex) {
                throw CMAppException.convertException(ex);
            }
        }
    }

    /*
         * This function is deleting version of an atachment one at at time
         *
         * It fails if the version is referenced by a relationship. Otherwise the
         * version is unlinked from its files and then either marked as deleted
         * (version number '0') or removed. If it was the latest version, the
         * ATTACHMENT table "LATEST_VSN" column is set to the second latest
         * version. Its folder structure, change history and signoffs are removed.
         *
         */
    public void deleteLatestVersion(int attachID,
                                    int versionID,
                                    int latestVersionID,
                                    int secondLatestVersionID,
                                    boolean shouldUpdateVersion) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet resultSet = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement("SELECT REV_ID_VER_NUM FROM RELATIONSHIP WHERE REV_ID_VER_NUM = ? ");
            ps.setInt(1, versionID);
            resultSet = ps.executeQuery();
            // A version that a relationship points to cannot be deleted. The check runs before any
            // change is made, so failing here leaves everything intact.
            if (resultSet.next())
                throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_WHEREUSED);
            ps.close();

            ps = conn.prepareStatement("SELECT VERSION_NUM FROM VERSION WHERE ID = ?");
            ps.setInt(1, versionID);
            resultSet = ps.executeQuery();
            // -1 stays when the version row does not exist. The version > 0 check below then skips
            // the history and signoff cleanup.
            int version = -1;
            if (resultSet.next()) version = resultSet.getInt(1);
            ps.close();
            // With no second latest version, the latest pointer falls back to the version being
            // removed.
            if (secondLatestVersionID == 0) secondLatestVersionID = versionID;
            ps = conn.prepareStatement("UPDATE VERSION_FILE_MAP set VERSION_ID=NULL WHERE VERSION_ID = ?");
            ps.setInt(1, versionID);
            ps.executeUpdate();
            ps.close();
            // A version with signoffs is kept as a row with version_num 0 so that references to it
            // remain valid. Otherwise the row is removed.
            if (shouldUpdateVersion) { //this means there are signoffs created for this version.
                ps = conn.prepareStatement("update VERSION set version_num=0 where attach_ID= ? and Id = ?");
                ps.setInt(1, attachID);
                ps.setInt(2, versionID);
                ps.executeUpdate();
                ps.close();
            }
            else { //simply delete the version from the table
                ps = conn.prepareStatement("DELETE FROM VERSION WHERE ATTACH_ID=? AND ID = ?");
                ps.setInt(1, attachID);
                ps.setInt(2, versionID);
                ps.executeUpdate();
                ps.close();
            }

            // The attachment's latest pointer moves only when the deleted version was the latest
            // one.
            if (versionID == latestVersionID) {
                ps = conn.prepareStatement("update attachment set latest_vsn= ? where id= ? ");
                ps.setInt(1, secondLatestVersionID);
                ps.setInt(2, attachID);
                ps.executeUpdate();
                ps.close();

            }

            ps = conn.prepareStatement("DELETE FROM FOLDER_STRUCTURE WHERE pid = ? and p_ver_id = ? ");
            ps.setInt(1, attachID);
            ps.setInt(2, versionID);
            ps.executeUpdate();
            ps.close();
            
            // History and signoffs are matched by version number, not by ID, so a missing version
            // (-1) or a version numbered 0 removes nothing.
            if (version > 0){
                ps = conn.prepareStatement("DELETE FROM CHANGE_HISTORY WHERE CHANGE_ID = ?  AND VERSION = ?");
                ps.setInt(1,attachID);
                ps.setInt(2,version);
                ps.executeUpdate();
                ps.close();

                ps = conn.prepareStatement("DELETE FROM SIGNOFF WHERE CHANGE_ID = ?  AND VERSION = ?");
                ps.setInt(1,attachID);
                ps.setInt(2,version);
                ps.executeUpdate();
                ps.close();
            }

        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }

    }
    /**
             * API used for updating attachment flags
             *
             * @param hContext     - Client context
             * @param itemID       - item id
             * @param attachID     - attachment id
             * @param flags        - attachment flags
             */
    public void updateAttachmentflags(IClientContext hContext,
                                      CMObjectID itemID,
                                      CMObjectID attachID,
                                      String flags) throws CMAppException {
     String   sqlcmd = "UPDATE ATTACHMENT SET FLAGS = ? WHERE ID = ? ";
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, flags);
            // Only attachID selects the row; hContext and itemID are not used in the update.
            ps.setInt(2, attachID.getObjectID());
            ps.execute();

        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            BaseSQLHelper.close(conn, ps);
        }
    }


    protected void setupIDMapping() {
        // Maps index 0 to ID 0; no other IDs are mapped for this DAO.
        setIDMap(0, 0);
    }

    protected void setupFlagMapping() {

    }



    protected void AddAdhocSignoff(IClientContext hContext, CMObjectID objID, int processID, String ApproverList, String AppNameList, String ObserverList, String ObsNameList, String strDate, String comments, String clientDate, int time_zone, int createUser, boolean isUrgent) throws CMAppException {
        int id_in = objID.getObjectID();
        int table_id = 0;
        String AppName = null;
        String ObsName = null;
        int Appchghistoryid = 0;
        int Obschghistoryid = 0;
        boolean isExsitedCon = true;
        PreparedStatement ps = null;
        Connection conn = null;
        try {

            conn = getConnection();
            int changeClass = objID.getObjClass();

            //get current status
            String currStatus = null;
            // The fixed node ID is used for both the current and the process status. The status
            // type read from its property decides below whether history is written.
            int currStatusID = 6357;
            int processStatusID = 6357;
            int statecode = 2;
            ADNode processNode = ADictionary.getInstance().getNodeByID(6357);
            String processStatus = processNode.getNodeName();
            currStatus = processStatus;
            int StatusType = Integer.parseInt(processNode.getProperty(200).getData().toString());
            String versionNum = AttachmentUtil.buildVersionDetailsForHistory(hContext.getVersionNum(), null, true);
            IDName[] languages = AdminUtil.getLanguages();
            for (int ii = 0; ii < languages.length; ii++) {
                IDName language = languages[ii];
                int langID = language.getID();
                Locale locale = AdminUtil.getLocaleById(langID);
                if (AppNameList != null) {
                    int nMaxCount = AppNameList.length();
                    // Each name list is cut to at most 3899 characters per language before it is
                    // formatted into a message.
                    if (nMaxCount > 3899) {
                        nMaxCount = 3899;
                    }
                    String[] args1 = new String[]{processNode.getName(langID), AppNameList.substring(0, nMaxCount)};
                    // AppName starts as null, so string concatenation makes its first value begin
                    // with "null". Each language adds one pattern-delimited, version-prefixed
                    // entry.
                    AppName = AppName + LocaleUtil.HISTORY_PATTERN + langID + ":" + versionNum + PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale, args1);
                }
                if (ObsNameList != null) {
                    int nMaxCount = ObsNameList.length();
                    if (nMaxCount > 3899) {
                        nMaxCount = 3899;
                    }
                    String[] args2 = new String[]{processNode.getName(langID), ObsNameList.substring(0, nMaxCount)};
                    ObsName = ObsName + LocaleUtil.HISTORY_PATTERN + langID + ":" + versionNum + PCMessagesI18N.APDM_HISTORY_ADDSTATUS.resolve(locale, args2);
                }
            }
            // The closing delimiter is added once, after all languages.
            if( AppNameList != null)
                AppName = AppName + LocaleUtil.HISTORY_PATTERN;
            if( ObsNameList != null)
                ObsName = ObsName + LocaleUtil.HISTORY_PATTERN;

            String AppList = ApproverList;
            String ObsList = ObserverList;

            // add to change history
            if (StatusType == 2 || StatusType == 3) {
                int processed = (isUrgent) ? 2 : 1;
                if (AppList != null) {
                    table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
                    Appchghistoryid = table_id;
                    String userName = setupDAO.getUserFullName(hContext, createUser);
                    insertChangeHistory(table_id, id_in, changeClass, currStatusID, 15, processed, AppName, strDate, comments, createUser, 3, userName, clientDate, time_zone, hContext.getVersionNum());
                }
                if (ObsList != null) {
                    table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
                    Obschghistoryid = table_id;
                    String userName = setupDAO.getUserFullName(hContext, createUser);
                    insertChangeHistory(table_id, id_in, changeClass, currStatusID, 17, processed, ObsName, strDate, comments, createUser, 3, userName, clientDate, time_zone, hContext.getVersionNum());
                }

                // table_id is passed along through both notifications so that each call continues
                // from the ID the previous one returned.
                table_id = notifyPeople(hContext, objID, AppList, 5, Appchghistoryid, table_id, id_in, processID + "", 0, 0);
                table_id = notifyPeople(hContext, objID, ObsList, 6, Obschghistoryid, table_id, id_in, processID + "", 4, 0);
            }
        } catch (CMAppException cempex) {
            throw cempex;
        } finally {
            releaseResources(conn, ps, null);
        }
    }

}
