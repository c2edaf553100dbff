package com.jalvono.pc.cmserver.attachment;
import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.common.client.value.FileInformationVO;
import com.jalvono.common.client.value.VaultConfigVO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.FTSUtils;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Data access for file records, vault configuration and bulk cloning of attachments.
 */
public class AttachmentDAO extends BaseRouteDAO {
    /**
     * Returns a String of all the locations on the IFS machines that the file is stored upon.
     *
     * @param fileID <code>String</code> describing the id of the file
     * @return the LOCATIONS value of the file, or null if the file has no entry
     * @throws CMAppException when errors occurs
     */
    public String getFileServerIDs(String fileID) throws CMAppException {
        // fileID must parse as an integer. A non-numeric id fails before the query and is wrapped
        // in CMAppException.
        String SQL = "SELECT LOCATIONS FROM FILE_INFO  WHERE FILE_ID=?";
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String locations = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(SQL);
            // If there are no matching rows, locations stays null, which is the null return
            // described above.
            stmt.setInt(1, new Integer(fileID));
            rs = stmt.executeQuery();
            if (rs.next()) {
                locations = rs.getString("LOCATIONS");
            }
        } catch (Throwable e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(conn, stmt, rs);
        }
        return locations;
    }

    /**
     * Persists each of the file information value objects passed in
     *
     * @param fileInfoVOs the file information value objects
     * @throws CMAppException when errors occurs
     */
    public void upgradeFileInfo(FileInformationVO[] fileInfoVOs) throws CMAppException {
        try {
            // Stops at the first failure. Objects already persisted are not rolled back here.
            for (int i = 0; i < fileInfoVOs.length; i++) {
                persist(fileInfoVOs[i]);
            }
        } catch (Throwable e) {
            throw new CMAppException(e);
        }
    }

    /**
     * remove vault configurations from vaults tables
     *
     * @param ifsURL integration domain server URL
     * @throws CMAppException when errors occurs
     */
    public void removeVaults(String ifsURL) throws CMAppException {
        // Removes every vault row for this URL. If no rows match, nothing is deleted and no error
        // is raised.
        String Sql = "DELETE FROM VAULT WHERE IFS_URL = ?";
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            connection = getConnection();
            ps = connection.prepareStatement(Sql);

            ps.setString(1, ifsURL );
            ps.execute();
        } catch (Throwable e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(connection, ps, null);
        }
    }

    /**
     * Returns the vault configuration
     *
     * @param ifsURL integration domain server URL
     * @return VaultConfigVO
     * @throws CMAppException when errors occurs
     */
    public VaultConfigVO[] getVaultConfiguration(String ifsURL) throws CMAppException {
        ArrayList vaultInformationList = new ArrayList();
        VaultConfigVO[] vaultConfigVOs = null;
        String Sql = "SELECT TYPE, BASE_STORAGE_DIR, PURGE_DIR, CATEGORY, DESCRIPTION FROM VAULT WHERE IFS_URL = ?";
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = getConnection();
            stmt = connection.prepareStatement(Sql);
            stmt.setString(1, ifsURL);
            rs = stmt.executeQuery();
            while (rs.next()) {
                VaultConfigVO vaultConfigVO = new VaultConfigVO();
                vaultConfigVO.setVaultType(rs.getString("TYPE"));
                vaultConfigVO.setBaseStorageDirectory(rs.getString("BASE_STORAGE_DIR"));
                vaultConfigVO.setPurgeDirectory(rs.getString("PURGE_DIR"));
                vaultConfigVO.setCategory(rs.getString("CATEGORY"));
                vaultConfigVO.setDescription(rs.getString("DESCRIPTION"));
                vaultInformationList.add(vaultConfigVO);
            }

            // now convert the list into array
            vaultConfigVOs = (VaultConfigVO[]) ((VaultConfigVO[])
                    vaultInformationList.toArray(new VaultConfigVO[vaultInformationList.size()]));
        } catch (Throwable e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(connection, stmt, rs);
        }
        return vaultConfigVOs;
    }

    /**
     * Inserts one VAULT row. Arguments are bound in column order, so swapping any two of them
     * stores values under the wrong columns.
     */
    public void addVault(String fileServerIntLocURL, String Description,
                         String Category, String vaultType, String baseStorageDir,
                         String purgeDir) throws CMAppException {

        Connection conn = null;
        PreparedStatement ps = null;
        String sql =
                "INSERT INTO VAULT (IFS_URL, DESCRIPTION, CATEGORY, TYPE " +
                ", BASE_STORAGE_DIR, PURGE_DIR) " +
                "VALUES(?, ?, ?, ?, ?, ?)";
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, fileServerIntLocURL);
            ps.setString(2, Description);
            ps.setString(3, Category);
            ps.setString(4, vaultType);
            ps.setString(5, baseStorageDir);
            ps.setString(6, purgeDir);
            ps.executeUpdate();
        } catch (java.sql.SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Builds an UPDATE statement on FILE_INFO that sets the given columns,
     * restricted by a FILE_ID placeholder.
     *
     * @param attributeMap column names mapped to their new values
     */
    private String updateInformationSQL(HashMap attributeMap) {
        StringBuffer stringBuffer = new StringBuffer("UPDATE FILE_INFO SET ");
        String columnName, columnValue;
        for (Iterator iterator = attributeMap.keySet().iterator(); iterator.hasNext();) {
            columnName = (String) iterator.next();
            if (!columnName.equalsIgnoreCase("CHECKSUM_VALUE")) {
                columnValue = (String) attributeMap.get(columnName);
                if (columnValue != null && columnValue.length() != 0) {
                    stringBuffer.append(columnName + "= '" + columnValue.replace("'", "''") + "', ");
                }
            } else if (columnName.equalsIgnoreCase("CHECKSUM_VALUE")) {
                // CHECKSUM_VALUE must be a Long in the map, not a String.
                Long locVal = (Long) attributeMap.get(columnName);
                if (locVal.longValue() != -1) {
                    stringBuffer.append(columnName + "=" + locVal.longValue() + ", ");
                }
            } else if (columnName.equalsIgnoreCase("LOCATIONS")) {
                columnValue = (String) attributeMap.get(columnName);
                stringBuffer.append(columnName + "=" + columnValue + ", ");
            }
        }
        //So that the affected object is identified
        String sql = stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(","));
        sql = sql + "WHERE FILE_ID=?";
        return sql;
    }

    /**
     * Returns file names for a given list of file ids
     * If no files names are found, returns an empty array of strings.
     *
     * @param fileIDList list of file ids; it is emptied while being read
     * @return String[]
     * @throws CMAppException when errors occurs
     */
    public String[] getFileNamesForFileIDs(List fileIDList) throws CMAppException {
        //issue multiple reads after breaking the list into chunks of 100 each
        ArrayList ret;
        List idNameList = new ArrayList();
        while (!fileIDList.isEmpty()) {
            int BATCH_SIZE = 100;
            int size = fileIDList.size();
            if (size > BATCH_SIZE) {
                size = BATCH_SIZE;
            }
            ArrayList list = readFilesInBatch(fileIDList.subList(0, size));
            idNameList.addAll(list);
            // The chunk is cleared only after it is read. If a read fails, the unread ids stay in
            // the caller's list.
            fileIDList.subList(0, size).clear();
        }
        ret = (ArrayList) idNameList;
        return (String[]) (String[]) ret.toArray(new String[ret.size()]);
    }

    /**
     * Binds one placeholder per id. The returned names follow database row order, not the input
     * order, and ids with no FILES row add nothing.
     */
    public ArrayList readFilesInBatch(List fileIDList) throws CMAppException {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        ArrayList l = new ArrayList();
        try {
            conn = getConnection();
            String SQL = "SELECT ID, FILENAME " +
                                "FROM FILES WHERE ID " +
                                prepareInClause(fileIDList.size());
            pStmt = conn.prepareStatement(SQL);
            //bind each id to its placeholder
            int index = 1;
            for (Iterator it = fileIDList.iterator(); it.hasNext(); ) {
                String id = (String)it.next();
                pStmt.setString(index, id);
                index++;
            }
            rs = pStmt.executeQuery();
            while (rs.next()) {
                rs.getInt("ID");
                String fileName = rs.getString("FILENAME");
                l.add(fileName);
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(conn, pStmt, rs);
        }
        return l;
    }

    /**
     * Returns a list of dead files for file ids passed in
     * If none is found, it returns an empty array of strings
     *
     * @param fileIDList list of file ids; it is emptied while being checked
     * @return String[]
     * @throws CMAppException when errors occurs
     */
    public String[] getDeadFiles(List fileIDList) throws CMAppException {
        HashMap allFilesMap = new HashMap();
        Set badFiles = new HashSet();

        //----- this list holds the original list of file ids ---//
        List vaultFileIDList = new ArrayList(fileIDList);

        HashMap map;
        while (!fileIDList.isEmpty()) {
            int BATCH_SIZE = 100;
            int size = fileIDList.size();
            if (size > BATCH_SIZE) {
                size = BATCH_SIZE;
            }
            map = getDeadFilesInBatch(fileIDList.subList(0, size));
            allFilesMap.putAll(map);
            fileIDList.subList(0, size).clear();
        }
        Iterator it = vaultFileIDList.iterator();
        while (it.hasNext()) {
            String fileID = (String)it.next();
            // An id is dead when none of the four tables references it. Duplicate input ids are
            // reported once, because the results are collected in a set.
            if (allFilesMap.get(fileID) == null) {
                badFiles.add(fileID);
            }
        }
        return (String[]) (String[]) badFiles.toArray(new String[badFiles.size()]);
    }

    /**
     * Marks each id that appears in FILES, ATTACH_REDLINE, MSP_ACTIVITY_FILE_MAP or
     * CACHE_FILE_MAP. The keys are String.valueOf of the int column, so input ids should be in
     * plain decimal form to match.
     */
    private HashMap getDeadFilesInBatch(List fileIDSubList) throws CMAppException {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        HashMap map = new HashMap();

        try {
            conn = getConnection();
            String SQL_FILES = "SELECT ID FROM FILES WHERE ID  " +
                    prepareInClause(fileIDSubList.size());
            String SQL_REDLINE = "SELECT FILE_ID FROM ATTACH_REDLINE WHERE FILE_ID " +
                    prepareInClause(fileIDSubList.size());
            String SQL_MSP = "SELECT FILE_ID FROM MSP_ACTIVITY_FILE_MAP WHERE FILE_ID " +
                    prepareInClause(fileIDSubList.size());
            String SQL_CACHE_FILE_MAP =
                    "SELECT FILE_ID FROM CACHE_FILE_MAP WHERE FILE_ID " +
                    prepareInClause(fileIDSubList.size());

            //check if each of these files is present in the FILES table
            pStmt = conn.prepareStatement(SQL_FILES);
            //bind each id to its placeholder
            int index = 1;
            for (Iterator it = fileIDSubList.iterator(); it.hasNext(); ) {
                // Every id must parse as an int. Otherwise NumberFormatException escapes, because
                // only SQLException is caught.
                int id = new Integer((String)it.next()).intValue();
                pStmt.setInt(index, id);
                index++;
            }
            rs = pStmt.executeQuery();
            while (rs.next()) {
                String id = String.valueOf(rs.getInt("ID"));
                //the file is referenced; mark it as present
                map.put(id, new Boolean(true));
            }
            // The result set and statement are closed before the variables are reused for the next
            // table. The finally block then closes only the last pair.
            BaseSQLHelper.close(rs); BaseSQLHelper.close(pStmt);

            //check if each of these files is present in the ATTACH_REDLINE table
            pStmt = conn.prepareStatement(SQL_REDLINE);
            index = 1;
            for (Iterator it = fileIDSubList.iterator(); it.hasNext(); ) {
                String id = (String)it.next();
                pStmt.setString(index, id);
                index++;
            }
            rs = pStmt.executeQuery();
            while (rs.next()) {
                String id = String.valueOf(rs.getInt("FILE_ID"));
                //the file is referenced; mark it as present
                map.put(id, new Boolean(true));
            }
            BaseSQLHelper.close(rs); BaseSQLHelper.close(pStmt);

            //check if each of these files is present in the MSP_ACTIVITY_FILE_MAP table
            pStmt = conn.prepareStatement(SQL_MSP);
            index = 1;
            for (Iterator it = fileIDSubList.iterator(); it.hasNext(); ) {
                int id = new Integer((String)it.next()).intValue();
                pStmt.setInt(index, id);
                index++;
            }
            rs = pStmt.executeQuery();
            while (rs.next()) {
                String id = String.valueOf(rs.getInt("FILE_ID"));
                //the file is referenced; mark it as present
                map.put(id, new Boolean(true));
            }
            BaseSQLHelper.close(rs); BaseSQLHelper.close(pStmt);

            //check if each of these files is present in the CACHE_FILE_MAP table
            pStmt = conn.prepareStatement(SQL_CACHE_FILE_MAP);
            index = 1;
            for (Iterator it = fileIDSubList.iterator(); it.hasNext(); ) {
                int id = new Integer((String)it.next()).intValue();
                pStmt.setInt(index, id);
                index++;
            }
            rs = pStmt.executeQuery();
            while (rs.next()) {
                String id = String.valueOf(rs.getInt("FILE_ID"));
                //the file is referenced; mark it as present
                map.put(id, new Boolean(true));
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(conn, pStmt, rs);
        }
        return map;
    }
    

    /**
     * A "*" entry accepts any type. Otherwise the match is case-insensitive on trimmed entries. An
     * empty configured list accepts nothing.
     */
    private boolean isValidIndexFileType(String fileType) {
        String validIndexTypes = FTSUtils.getValidIndexFileTypes();
        boolean isValid = false;

        if (validIndexTypes.length() > 0) {
            String[] fileTypes = AgileUtil.split(validIndexTypes);

            if (fileTypes != null) {
                for (int i = 0; i < fileTypes.length; i++) {
                    String type = fileTypes[i].trim();

                    if (type.equals("*") || type.equalsIgnoreCase(fileType)) {
                        isValid = true;
                        break;
                    }
                }
            }
        }
        return isValid;
    }    
    

    /**
     * Order matters here. Files are replicated before any folder, version or map row is written,
     * so every later step can look up the new file id. createFoldersInBulk fills
     * attachIdToVersionIdMap, and createVersionsInBulk and the map inserts read it afterwards.
     */
    public void deepCloneAttachmentsInBulk(IClientContext hContext, Map oldObjectIDToNewObjectIDMap) throws CMAppException {

        // A TreeSet holds each file id once, in sorted order. A file shared by several attachments
        // is therefore replicated only once.
        Set fileIdsToClone = new TreeSet();
        Map boAttachmentDataMap = new HashMap();
        Map fileIdToDescriptionMap = new HashMap();
        Map fileToVersionIdMap = new HashMap();
        Set cmObjectIDs = oldObjectIDToNewObjectIDMap.keySet();

        Map attachmentToFileIdsMap = getAllFileIDsAttachedToBusinessObjects(hContext, cmObjectIDs,
                boAttachmentDataMap,fileIdsToClone,
                fileToVersionIdMap,fileIdToDescriptionMap);

        //now clone the files and create a map.
        Map oldFileIdToNewFileIdMap = new HashMap();

        String[] fileIds = new String[fileIdsToClone.size()];
        fileIds = (String[])fileIdsToClone.toArray(fileIds);

        // newFileIds is paired with fileIds by position. replicateFiles must return one new id per
        // input id, in the same order. For example, fileIds {"12","40"} and newFileIds {"90","91"}
        // map 12 to 90 and 40 to 91.
        String[] newFileIds = replicateFiles(fileIds);

        // The loop runs over newFileIds, so any extra old ids beyond its length stay unmapped.
        for (int ii = 0; ii < newFileIds.length; ii++) {
            oldFileIdToNewFileIdMap.put(fileIds[ii], newFileIds[ii]);
        }

        //filled while the folders are created
        Map attachIdToVersionIdMap = new HashMap();

        Map oldAttachIdToNewAttachIdMap = createFoldersInBulk(hContext, attachIdToVersionIdMap, attachmentToFileIdsMap);

        createVersionsInBulk(hContext, attachIdToVersionIdMap);

        //Create entries in the version_file_map after saveas process
        createVersionFileMapInBulk (hContext, oldAttachIdToNewAttachIdMap, attachmentToFileIdsMap,
                attachIdToVersionIdMap, fileIdToDescriptionMap,  fileToVersionIdMap, oldFileIdToNewFileIdMap);

        createFilesInBulk(hContext, oldFileIdToNewFileIdMap);

        //Add entries to the mapping table in bulk
        insertAttachmentMapInBulkForSaveAs (hContext, oldObjectIDToNewObjectIDMap,
                boAttachmentDataMap, oldAttachIdToNewAttachIdMap,
                    attachIdToVersionIdMap, oldFileIdToNewFileIdMap);
    }

    /**
     * Reads every attachment, version and file linked to the given objects. It fills the caller's
     * maps as it goes and returns the file ids for each attachment id.
     */
    private Map getAllFileIDsAttachedToBusinessObjects(IClientContext hContext, Set cmObjectIDs,
                                    Map boAttachmentDataMap, Set fileIdsToClone,
                                        Map fileToVersionIdMap, Map fileToDescriptionMap) throws CMAppException {

        Map attachmentToFileIdsMap = new HashMap();
        List objectIdList = new ArrayList();
        List classIdList = new ArrayList();
        // PARENT_ID is bound as a batched collection of at most 50 placeholders. When there are
        // fewer objects, the placeholder count shrinks to the exact number.
        int batchSize = 50;
        int size = cmObjectIDs.size();
        if (batchSize > size) {
            //then we can handle the size of cmObjectIDs in a single go
            batchSize = size;
        }

        Iterator iter = cmObjectIDs.iterator();
        while(iter.hasNext()) {
            CMObjectID cmObjID = (CMObjectID)iter.next();
            int classID = cmObjID.getObjClass();
            int objID = cmObjID.getObjectID();

            // Class ids are stored once each, so the PARENT_CLASS in-clause has one placeholder
            // per distinct class. The object ids may repeat across classes.
            if(!classIdList.contains(new Long(classID))) {
                classIdList.add(new Long(classID));
            }
            objectIdList.add(new Long(objID));
        }

        //now get the entire hierarchy
        String staticAttachedSql = new StringBuilder()
              .append("SELECT ATTACHMENT.ID, FILES.ID, FILES.FLAGS, VERSION.ID, ") // SELECT
              .append("VERSION_FILE_MAP.DESCRIPTION, ATTACHMENT_MAP.ID, ") //SELECT CONTINUED
              .append("ATTACHMENT_MAP.PARENT_ID, ATTACHMENT_MAP.PARENT_CLASS, ") //SELECT CONTINUED
              .append("ATTACHMENT_MAP.FILE_ID, ATTACHMENT_MAP.VERSION ") //SELECT CONTINUED
              .append("FROM ATTACHMENT, VERSION, ATTACHMENT_MAP, ") // JOIN
              .append("VERSION_FILE_MAP, FILES  ") // JOIN CONTINUED
              .append("WHERE ATTACHMENT_MAP.PARENT_CLASS ")
              .append(prepareInClause(classIdList.size()))
              .append(" AND ATTACHMENT_MAP.PARENT_ID ")
              .append(prepareInClause(batchSize))
              .append(" AND ATTACHMENT_MAP.ATTACH_ID = VERSION.ATTACH_ID ") // JOIN ON
              .append(" AND VERSION.ATTACH_ID = ATTACHMENT.ID") // JOIN ON
              .append(" AND VERSION.ID  = VERSION_FILE_MAP.VERSION_ID ") //JOIN ON
              .append("AND VERSION_FILE_MAP.FILE_ID = FILES.ID") //JOIN ON
              .append(" AND ((ATTACHMENT_MAP.VERSION_ID = VERSION.ID ") //JOIN ON
              .append("AND FILES.ID = ATTACHMENT_MAP.FILE_ID)") //JOIN ON OR
              .append(" OR (ATTACHMENT_MAP.FILE_ID = '0' ") //JOIN ON OR
              .append("AND ATTACHMENT.LATEST_VSN = VERSION.ID))") //JOIN ON OR
              .append(" ORDER BY ATTACHMENT.ID, VERSION.ID") //OrderBy
              .toString();

        Connection conn = null;
        BatchedPreparedStatement ps = null;
        ResultSet rset = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            // The statement is built for batchSize placeholders on PARENT_ID. setCollection below
            // expands the whole object id list over those batches.
            ps = prepareBatchedStatement(batchSize, conn, staticAttachedSql);
            for (int i = 0; i < classIdList.size(); i++) {
                // Class ids take placeholders 1 to n, so the object ids must start at n+1.
                ps.setInt(i+1, ((Long)classIdList.get(i)).intValue());
            }
            //binds the whole list of object ids to the PARENT_ID in-clause
            ps.setCollection(classIdList.size() +1, objectIdList);
            rset = ps.executeQuery();

            int index;
            while (rset.next()) {
              // Columns are read by position. This sequence must match the SELECT list exactly:
              // attachment, file, flags, version, description, map id, parent, class, attached
              // file, version number.
              index = 1;
              //pick up all the columns from this result set
              int attachmentId = rset.getInt(index++);
              String fileId = String.valueOf(rset.getInt(index++));
              CMObjectFlags flags = new CMObjectFlags(rset.getString(index++));
              int versionId = rset.getInt(index++);
              String fileDescription = rset.getString(index++);
              int attachmentMapId = rset.getInt(index++);
              int parentId = rset.getInt(index++);
              int classId = rset.getInt(index++);
              String attachedFileId = rset.getString(index++);
              int versionNum = rset.getInt(index++);

              BOAttachmentData attachmentMapData = new BOAttachmentData(attachmentMapId, parentId,
                                                                    classId, attachmentId,
                                                                    versionNum, versionId,
                                                                    attachedFileId);
              // Keyed by attachment-map id. A later row with the same map id replaces the earlier
              // data.
              boAttachmentDataMap.put(new Integer(attachmentMapId), attachmentMapData);

              //flag 1 marks a URL attachment, which has no file to clone
              boolean isUrl = flags.get(1);
              if (!isUrl) {
                fileIdsToClone.add(fileId);
              }

              Integer attachmentObj = new Integer(attachmentId);
              List fileIDList = (List)attachmentToFileIdsMap.get(attachmentObj);
              if (fileIDList == null) {
                fileIDList = new ArrayList();
                attachmentToFileIdsMap.put(attachmentObj, fileIDList);
              }
              // An attachment can return the same file on several rows, one per matching version.
              // The list keeps each file once, in first-seen order.
              if (!fileIDList.contains(fileId)) {
                fileIDList.add(fileId);
              }

              //just populate the files to descriptionmap
              fileToDescriptionMap.put(fileId, fileDescription);
              fileToVersionIdMap.put(fileId, new Integer(versionId));
            }
        } catch (SQLException sqle) {
                throw CMAppException.convertException(sqle);
        } finally {
                BaseSQLHelper.close(conn, ps, rset);
        }
        return attachmentToFileIdsMap;
    }
}
