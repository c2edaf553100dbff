package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.FTSUtils;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.common.RepositoryException;
import com.jalvono.webfs.components.security.client.AuthToken;
import com.jalvono.webfs.components.security.client.ExpiringSessionToken;
import com.jalvono.webfs.components.security.client.SecurityHelper;
import com.jalvono.webfs.components.security.client.SessionTicket;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class AttachmentDAO extends BaseRouteDAO
{
       /**
        * Makes one new attachment row per key of attachmentToFileIdsMap by copying the old row's
        * class, subclass, description, flags, delete flag and type. Returns the map from old to
        * new attachment id. It also fills attachIdToVersionIdMap (new attachment id to new version
        * id) for createVersionsInBulk, so this method must run before that one.
        */
       private Map createFoldersInBulk(IClientContext hContext, Map attachIdToVersionIdMap,
                Map attachmentToFileIdsMap)throws CMAppException
       {
              Connection conn = null;
              PreparedStatement attachmentPS = null;
              PreparedStatement page2PS = null;
              PreparedStatement page3PS = null;


              String dateFormat = AServerDate.DBToDateBindFormat();
              String currDate = AServerDate.formatCurrentDate();

              String columnList = " CLASS, SUBCLASS, DESCRIPTION, FLAGS, DELETE_FLAG, ATTACHMENTTYPE";

              // The date is spliced in through the bind format expression from AServerDate rather
              // than a plain placeholder. The formatted current date is then bound as a string
              // into that expression.
              String attachmentInsertSql =
                                                 new StringBuilder()
                                                 .append("INSERT INTO ATTACHMENT (ID, BASEATTACH_ID, ATTACHMENT_NUMBER, LATEST_VSN, OBJVERSION, CREATE_DATE, LAST_MOD,").append(columnList).append(")")
                                                 .append(" SELECT ?, ?, ?, ?, ?, ").append(dateFormat).append(", ")
                                                 .append(dateFormat).append(",").append(columnList)
                                                 .append(" FROM ATTACHMENT WHERE ID = ?").toString();


              String pageTwoInsertSql =
                     "INSERT INTO PAGE_TWO (ID, CLASS, CREATE_USER) VALUES (?, ?, ?)";

              String pageThreeInsertSql =
                                         "INSERT INTO PAGE_THREE (ID, CLASS) VALUES (?, ?)";


              ADictionary dict = ADictionary.getInstance();
              int attachmentSubClass = 6163;
              List autoNumsList = AutoNumber.getEnabledAutoNumbers(attachmentSubClass);
              int autoNumberId = 0;

              // When no auto number is enabled for the subclass, the id stays 0 and the dictionary
              // is asked for node 0. auto is then whatever that lookup returns, and getNextNumber
              // is called on it for every attachment.
              if (autoNumsList.size() > 0)
              {
                     autoNumberId = ((IDName) autoNumsList.get(0)).getID();
              }
              AutoNumber auto = (AutoNumber) dict.getNodeByID(autoNumberId);

              Map oldAttachIdToNewAttachIdMap = new HashMap();

              try {

                     conn = getConnection();
                     attachmentPS = conn.prepareStatement(attachmentInsertSql.toString());

                     page2PS = conn.prepareStatement(pageTwoInsertSql.toString());
                     page3PS = conn.prepareStatement(pageThreeInsertSql.toString());


                     Iterator attachmentsIter = attachmentToFileIdsMap.keySet().iterator();
                     while (attachmentsIter.hasNext()) {

                            Integer OldAttachId = (Integer) attachmentsIter.next();

                            int index = 1;
                            // Each new attachment is its own base attachment, so ID and
                            // BASEATTACH_ID get the same value.
                            int newAttachId = IDGenerator.getNextID(1);
                            attachmentPS.setInt(index++, newAttachId);
                            attachmentPS.setInt(index++, newAttachId);//base on self
                            attachmentPS.setString(index++, auto.getNextNumber());
                            // The version id is reserved here, before the VERSION row exists, so
                            // LATEST_VSN can point at it. The VERSION row itself is written later
                            // by createVersionsInBulk under this id.
                            int versionID = IDGenerator.getNextID(1);
                            attachmentPS.setInt(index++, versionID);
                            attachmentPS.setInt(index++, 0);

                            //create date & last mod date
                            attachmentPS.setString(index++, currDate);
                            attachmentPS.setString(index++, currDate);

                            // The last parameter selects the source row. If no ATTACHMENT row has
                            // this id, the SELECT yields nothing and no row is inserted, but the
                            // id maps and the page two and page three batches are still filled.
                            attachmentPS.setInt(index++, OldAttachId);


                            oldAttachIdToNewAttachIdMap.put(OldAttachId, new Integer(newAttachId));
                            attachIdToVersionIdMap.put(new Integer(newAttachId), new Integer(versionID));

                            attachmentPS.addBatch();

                            //add page two mapping
                            page2PS.setInt(1, newAttachId);
                            page2PS.setInt(2, 6159);
                            page2PS.setInt(3, hContext.getUserID());
                            page2PS.addBatch();

                            //add page three mapping
                            page3PS.setInt(1, newAttachId);
                            page3PS.setInt(2, 6159);
                            page3PS.addBatch();
                     }

                     // The three batches run in this order: attachment rows first, then page two,
                     // then page three. They all run on the same connection; whether they commit
                     // together depends on that connection's settings.
                     attachmentPS.executeBatch();
                     page2PS.executeBatch();
                     page3PS.executeBatch();
              }
              catch (SQLException sqle)
              {
                     throw CMAppException.convertException(sqle);
              }
              finally
              {
                     // Close failures are swallowed so that they cannot hide an exception already
                     // thrown from the try block. The connection is closed in its own try so that
                     // it is still released if closing a statement fails.
                     try {
                            if (attachmentPS != null)
                                   attachmentPS.close();

                            if (page2PS != null)
                                   page2PS.close();

                            if (page3PS != null)
                                   page3PS.close();
                     }

                     catch (Exception e) {
                     }

                     try {
                            if (conn != null)
                                   conn.close();

                     }
                     catch (Exception e) {
                     }
              }
              return oldAttachIdToNewAttachIdMap;
       }

       /**
        * Inserts a first version row for each new attachment.
        *
        * @param attachIdToVersionIdMap new attachment id to new version id
        * @throws CMAppException
        */
       private void createVersionsInBulk(IClientContext hContext, Map attachIdToVersionIdMap
                    )throws CMAppException
       {
              Connection conn = null;
              PreparedStatement versionPS = null;


              String dateFormat = AServerDate.DBToDateBindFormat();
              String currDate = AServerDate.formatCurrentDate();

              // Each new version gets version number 1, flags of 32 zero characters, lifecycle
              // phase 0, and the calling user as check-in user.
              String versionInsertSql =
                     "INSERT INTO VERSION (ID, ATTACH_ID, VERSION_NUM, FLAGS, LIFECYCLEPHASE, CREATE_DATE, CHECKIN_USER) VALUES (?, ?, ?, ?, ?, "+
                     dateFormat + ", ?)";


              try {

                     conn = getConnection();
                     versionPS = conn.prepareStatement(versionInsertSql.toString());

                     // One version row is written per entry of attachIdToVersionIdMap. An empty
                     // map executes an empty batch.
                     Iterator versionIter = attachIdToVersionIdMap.keySet().iterator();
                     while (versionIter.hasNext()) {

                            Integer attachId = (Integer) versionIter.next();

                            int index = 1;
                            int versionId = ((Integer) attachIdToVersionIdMap.get(attachId)).intValue();
                            versionPS.setInt(index++, versionId);
                            versionPS.setInt(index++, attachId.intValue());
                            versionPS.setInt(index++, 1);
                            versionPS.setString(index++, "00000000000000000000000000000000");
                            versionPS.setInt(index++, 0);
                            versionPS.setString(index++, currDate);
                            versionPS.setInt(index++, hContext.getUserID());
                            versionPS.addBatch();
                     }

                     versionPS.executeBatch();
              }
              catch (SQLException sqle)
              {
                     throw CMAppException.convertException(sqle);
              }
              finally
              {
                     BaseSQLHelper.close(conn, versionPS,null);
              }
       }

       /**
        * Copies file rows under their new ids, with a new download URL and UUID.
        *
        * @param oldFileIdToNewFileIdMap old file id to new file id
        * @throws CMAppException
        */
       private void createFilesInBulk(IClientContext hContext,
                                         Map oldFileIdToNewFileIdMap)throws CMAppException
       {
              Connection conn = null;
              PreparedStatement filesPS = null;


              String columnList = " FILE_SIZE, FILE_TYPE, FILENAME, PAGE, FLAGS ";
              String filesInsertSql =
                     new StringBuilder()
                     .append("INSERT INTO FILES ( ID, CONTENT_URL, UUID, ").append(columnList).append(" )")
                     .append(" SELECT ?, ?, ?,").append(columnList)
                     .append(" FROM FILES WHERE ID = ?").toString();


              try
              {
                     ADNode rootNode = ADictionary.getInstance().getNodeByID( 5001 );
                     String schemaUUID = rootNode.getPropValue( 603 );

                     String primaryFileServer = FTSUtils.getPrimaryFileServerURL();
                     String baseURL = "";
                     // The session ticket is generated with a lifetime of 31536000 seconds
                     // (60*60*24*365). Every download URL built below embeds the same encoded
                     // token, so all of them share that expiry.
                     String ticket = SessionTicket.generate(31536000); //for one year (60*60*24*(365))

                     AuthToken token = new ExpiringSessionToken( "fts",  ticket );
                     String tokenStr = SecurityHelper.encode( token );
                     String vault = "";

                     int pos;
                     if( (pos=primaryFileServer.lastIndexOf('/')) != -1 ) {
                            baseURL = primaryFileServer.substring( 0,pos );
                     }

                     conn = getConnection();
                     filesPS = conn.prepareStatement(filesInsertSql.toString());

                     Iterator filesIter = oldFileIdToNewFileIdMap.keySet().iterator();
                     while (filesIter.hasNext())
                     {
                            String oldFileId = (String) filesIter.next();
                            String newFileId = (String) oldFileIdToNewFileIdMap.get(oldFileId);

                            int index = 1;
                            filesPS.setInt(index++, new Integer(newFileId).intValue());

                            StringBuffer url = new StringBuffer( 200 );
                            String encryptedFileId = SecurityHelper.encrypt( newFileId );

                            // Every part of the query string is URL-encoded, so characters in the
                            // token or in the encrypted id cannot break the parameter layout.
                            url.append( baseURL )
                               .append("/DownloadServlet?")
                               .append("FSbdg=")
                               .append( URLEncoder.encode(tokenStr) )
                               .append("&vault=")
                               .append( URLEncoder.encode(vault) )
                               .append("&fileID=")
                               .append( URLEncoder.encode(encryptedFileId) );

                            filesPS.setString(index++, url.toString());


                            // The UUID is the schema UUID read from the dictionary with the new
                            // file id appended. For example, a schema UUID of "ABC" and file id
                            // "42" give "ABC42".
                            filesPS.setString(index++, schemaUUID + newFileId);

                            // Columns not set here (size, type, name, page, flags) are copied from
                            // the old FILES row whose id is this value.
                            filesPS.setInt(index++, (new Integer(oldFileId)).intValue());

                            filesPS.addBatch();
                     }
                     filesPS.executeBatch();

              }catch (com.jalvono.webfs.components.security.client.SecurityException e)
              {
                     throw new CMAppException(e);
              }
              catch (SQLException sqle)
              {
                     throw CMAppException.convertException(sqle);
              }
              finally
              {
                     BaseSQLHelper.close(conn, filesPS,null);
              }
       }

       /**
        * Copies version file map rows onto the new versions and files.
        *
        * @param oldAttachIdToNewAttachIdMap old attachment id to new attachment id
        * @param attachmentToFileIdsMap contains a list of file ids for each  attachment
        * @throws CMAppException
        */
       private Map createVersionFileMapInBulk( IClientContext hContext,
                                               Map oldAttachIdToNewAttachIdMap,
                                               Map attachmentToFileIdsMap,
                                               Map attachIdToVersionIdMap,
                                               Map fileIdToDescriptionMap,
                                               Map fileToVersionIdMap,
                                               Map oldFileIdToNewFileIdMap
                                             )throws CMAppException
       {
              Connection conn = null;
              PreparedStatement versionFileMapPS = null;


              String dateFormat = AServerDate.DBToDateBindFormat();
              String currDate = AServerDate.formatCurrentDate();

              StringBuffer columnList = new StringBuffer(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, MULTILIST01,");
              columnList.append(" MULTILIST02, MULTILIST03,  NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01,");
              columnList.append(" TEXT02, TEXT03, TEXT04, TEXT05, TEXT06, TEXT07");

              StringBuffer versionFileMapInsertSql =
                           new StringBuffer("INSERT INTO VERSION_FILE_MAP( ID, VERSION_ID, FILE_ID, DESCRIPTION, LAST_VIEWED, FLAGS,");

              versionFileMapInsertSql.append(columnList).append(")");
              versionFileMapInsertSql.append(" SELECT ?, ?, ?, ?, ").append(dateFormat).append(", ?, ");
              versionFileMapInsertSql.append(columnList).append(" FROM VERSION_FILE_MAP WHERE VERSION_ID = ? AND FILE_ID = ?");

              try
              {
                     conn = getConnection();
                     versionFileMapPS = conn.prepareStatement(versionFileMapInsertSql.toString());

                     Iterator attachmentsIter = attachmentToFileIdsMap.keySet().iterator();
                     while (attachmentsIter.hasNext())
                     {
                            Integer oldAttachId = (Integer) attachmentsIter.next();
                            // The old attachment must be present in both
                            // oldAttachIdToNewAttachIdMap and attachIdToVersionIdMap, or unboxing
                            // newVersionId fails.
                            Integer newAttachId = (Integer)oldAttachIdToNewAttachIdMap.get(oldAttachId);
                            Integer newVersionId = (Integer)attachIdToVersionIdMap.get(newAttachId);

                            List fileIdList = (List) attachmentToFileIdsMap.get(oldAttachId);

                            for (int ii = 0; ii < fileIdList.size(); ii++)
                            {
                                   int index = 1;
                                   int versionFileMapId = IDGenerator.getNextID(1);
                                   versionFileMapPS.setInt(index++, versionFileMapId);
                                   String fileId = (String) fileIdList.get(ii);

                                   versionFileMapPS.setInt(index++, newVersionId.intValue());

                                   String newFileId = (String)oldFileIdToNewFileIdMap.get(fileId);

                                   // A file with no copied id stays shared, so the new row
                                   // references the original FILES row.
                                   if (newFileId == null)
                                          newFileId = fileId;

                                   versionFileMapPS.setInt(index++, new Integer(newFileId).intValue());

                                   // The description value must be a numeric string, since it is
                                   // parsed and bound as an int. A missing entry in
                                   // fileIdToDescriptionMap leads to a NumberFormatException.
                                   versionFileMapPS.setInt(index++, new Integer( (String)fileIdToDescriptionMap.get(fileId)).intValue());

                                   //last viewed
                                   versionFileMapPS.setString(index++, currDate);
                                   //flag
                                   versionFileMapPS.setString(index++, "00000000000000000000000000000000");

                                   // fileToVersionIdMap must hold the old version id for every
                                   // file in the lists. Together with the old file id, it
                                   // identifies the source row in the WHERE clause.
                                   int versionId = ((Integer)fileToVersionIdMap.get( fileId )).intValue();

                                   versionFileMapPS.setInt(index++, versionId);
                                   versionFileMapPS.setInt(index++, (new Integer(fileId)).intValue());

                                   versionFileMapPS.addBatch();

                            }
                     }

                     versionFileMapPS.executeBatch();
              }
              catch (SQLException sqle)
              {
                     throw CMAppException.convertException(sqle);
              }
              finally
              {
                     BaseSQLHelper.close(conn, versionFileMapPS,null);
              }

           return null;
       }



       /**
        * Takes its map keys from boAttachmentDataMap, which is keyed by the old ATTACHMENT_MAP id.
        * Expects the attachment, version and file maps to be filled by the bulk create methods
        * first.
        */
       private void insertAttachmentMapInBulkForSaveAs(IClientContext hContext,
                                                        Map oldObjectIDToNewObjectIDMap,
                                                        Map boAttachmentDataMap,
                                                        Map oldAttachIdToNewAttachIdMap,
                                                        Map attachIdToVersionIdMap,
                                                        Map oldFileIdToNewFileIdMap
                                                       )throws CMAppException
       {
              Connection conn = null;
              PreparedStatement attachmentMapPS = null;

              StringBuffer columnList = new StringBuffer(" PARENT_ID2, PARENT_CLASS, DATE01, DATE02, DATE03,DATE04,DATE05, TEXT01,TEXT02,TEXT03,TEXT04,TEXT05,TEXT06,TEXT07,TEXT08,");
              columnList.append(" TEXT09,TEXT10,TEXT11,TEXT12,TEXT13,TEXT14,TEXT15,TEXT16,TEXT17, TEXT18,TEXT19,TEXT20,TEXT21,TEXT22,");
              columnList.append(" TEXT23,TEXT24,TEXT25, LIST01,LIST02,LIST03,LIST04,LIST05,LIST06,LIST07,LIST08,LIST09,LIST10,LIST11,");
              columnList.append(" LIST12,LIST13,LIST14,LIST15,LIST16,LIST17, LIST18,LIST19,LIST20,LIST21,LIST22,LIST23,LIST24,LIST25,");
              columnList.append(" MULTILIST01,MULTILIST02,MULTILIST03, NUMERIC01,NUMERIC02,NUMERIC03,NUMERIC04,NUMERIC05, FLAGS,");
              columnList.append(" ATTACHMENTTYPE");

              // Copies each ATTACHMENT_MAP row onto its new parent object, attachment, version and
              // file through INSERT ... SELECT. Parameters bind in this order: new id, parent id,
              // attach id, version, version id, file id. The last parameter is the source row id
              // used in the WHERE clause.
              StringBuffer attachmentMapSql  = new StringBuffer("INSERT INTO ATTACHMENT_MAP (ID, PARENT_ID,  ATTACH_ID, VERSION, VERSION_ID, FILE_ID,");
              attachmentMapSql.append(columnList).append(" )");
              attachmentMapSql.append(" SELECT ?, ?,  ?, ?, ?, ?,");

              attachmentMapSql.append(columnList).append(" FROM ATTACHMENT_MAP WHERE ID = ?");

              try
              {
                     conn = getConnection();
                     attachmentMapPS = conn.prepareStatement(attachmentMapSql.toString());

                     Iterator iter = boAttachmentDataMap.keySet().iterator();
                     while ( iter.hasNext())
                     {
                            Integer oldAttachmentMapId = (Integer)iter.next();
                            BOAttachmentData boAttachmentData = (BOAttachmentData) boAttachmentDataMap.get(oldAttachmentMapId);

                            int index = 1;
                            int attachmentMapId = IDGenerator.getNextID(1);
                            attachmentMapPS.setInt(index++, attachmentMapId);

                            // Every source business object must have an entry in
                            // oldObjectIDToNewObjectIDMap, and every attachment must have one in
                            // oldAttachIdToNewAttachIdMap. A missing entry gives null here and a
                            // NullPointerException when it is unboxed.
                            CMObjectID newCMObjectID = (CMObjectID)oldObjectIDToNewObjectIDMap.get(boAttachmentData.getCMObjectID());

                            attachmentMapPS.setInt(index++, newCMObjectID.getObjectID());

                            Integer newAttachId = (Integer)oldAttachIdToNewAttachIdMap.get(new Integer(boAttachmentData.getAttachId()));

                            attachmentMapPS.setInt(index++, newAttachId.intValue());

                            // A version number of 9999 is carried over unchanged; any other
                            // version number is reset to 1, because each copied attachment gets
                            // exactly one new version.
                            int versionNum = (boAttachmentData.getVersionNum() == 9999) ?
                                   9999 : 1;

                            attachmentMapPS.setInt(index++, versionNum);

                            Integer newVersionId = (Integer)attachIdToVersionIdMap.get(newAttachId);

                            // With version 9999 the VERSION_ID column is bound to SQL null rather
                            // than a version id, so the new map row is not tied to a version. Any
                            // other number links it to the single version made for the new
                            // attachment.
                            if (versionNum == 9999)
                                   attachmentMapPS.setNull(index++, Types.INTEGER);
                            else
                                   attachmentMapPS.setInt(index++, newVersionId.intValue());

                            String oldFileId = boAttachmentData.getFileId();
                            String newFileId = (String)oldFileIdToNewFileIdMap.get(oldFileId);

                            // File id "0" is never looked up in the copy map and is always kept.
                            // Any file with no entry in oldFileIdToNewFileIdMap also keeps its old
                            // id, so the new map row points at the shared file row.
                            if (oldFileId.equals("0"))
                                newFileId = oldFileId;
                            else if (newFileId == null)
                                newFileId = oldFileId;

                            attachmentMapPS.setInt(index++, new Integer(newFileId).intValue());

                            //source id
                            attachmentMapPS.setInt(index++, oldAttachmentMapId.intValue());  //src id

                            attachmentMapPS.addBatch();
                     }


                     attachmentMapPS.executeBatch();

              }
              catch (SQLException sqle)
              {
                     throw CMAppException.convertException(sqle);
              }
              finally
              {
                     BaseSQLHelper.close(conn, attachmentMapPS,null);
              }


       }

       /**
        * Asks the file server to replicate the given files.
        *
        * @param fileIds ids of the files to replicate
        * @return the ids returned by the file server
        * @throws CMAppException
        */
       public String[] replicateFiles(String[] fileIds)throws CMAppException
       {
              ContentService cs = null;
              String[] newFileIDs = null;

              try {
                     cs = IFSLocator.getFileServer();
              }
              catch (Exception e) {
                     throw new CMAppException(853, PCMessagesI18N.APDM_FILESERVERS_DOWN, "");
              }

              try
              {
                     // The returned ids come straight from the file server. Their order and length
                     // are whatever the ContentService returns for the given input.
                     newFileIDs = cs.replicateFiles("", fileIds);
              }
              catch (RepositoryException re)
              {
                     throw new CMAppException(re);
              }
              return newFileIDs;
       }


       /**
        * Returns true when any token of searchString, split on any character in delim, equals
        * forValue while ignoring case. Empty tokens are skipped by StringTokenizer.
        */
       private boolean search(
                                              String searchString,
                                              String forValue,
                                              String delim)
       {
              boolean status = false;
              StringTokenizer stringTokenizer =
              new StringTokenizer(searchString, delim);
              while (stringTokenizer.hasMoreTokens()) {
                     String nextToken = stringTokenizer.nextToken();
                     if (nextToken.equalsIgnoreCase(forValue)) {
                            /* Ignore case search */
                            status = true;
                            break;
                     }
              }
              return status;
       }

       /**
        * Collects the ids of every FILES row whose type is not 'url' in any letter case. On an SQL
        * error, the stack trace is printed and whatever was read so far is returned, so an empty
        * set can mean either no rows or a failure.
        */
       public HashSet getAllFileIDs ()
       {
           Connection conn = null;
           PreparedStatement ps = null;
           ResultSet rs = null;
           // A row with a null FILE_TYPE fails the <> comparison in SQL and is not returned.
           String sqlcmd = "SELECT ID FROM FILES WHERE LOWER(FILE_TYPE) <> 'url'";
           HashSet fileIDSet = new HashSet();

                 try
                   {
                  conn = getConnection();
                  ps = conn.prepareStatement(sqlcmd);
                  rs = ps.executeQuery();
                  while (rs.next())
                  {
                      long fileID = rs.getLong(1);
                      fileIDSet.add(new Long(fileID));
                  }
           }
           catch (SQLException ex)
           {
                  ex.printStackTrace();
                  return fileIDSet;
           }
           finally
           {
                  releaseResources(conn, ps, rs);
           }
           return fileIDSet;
       }


       /**
        * Builds one key per redline row in the form markup=<fileId>.<redlineId>_<version>. For
        * example, file 7, redline 3 and version 2 give "markup=7.3_2". On an SQL error, the rows
        * read so far are returned.
        */
       public HashSet getAllRedLineFiles ()
       {
           Connection conn = null;
           PreparedStatement ps = null;
           ResultSet rs = null;
           String sqlcmd = "SELECT ID, FILE_ID, VERSION FROM ATTACH_REDLINE";
           HashSet redlineSet = new HashSet();

                 try
                   {
                  conn = getConnection();
                  ps = conn.prepareStatement(sqlcmd);
                  rs = ps.executeQuery();
                  while (rs.next())
                  {
                      long redlineID = rs.getLong(1);
                      long fileID = rs.getLong(2);
                      long version = rs.getLong(3);
                      redlineSet.add(new String("markup=" + fileID + "." + redlineID + "_" + version));
                  }
           }
           catch (SQLException ex)
           {
                  ex.printStackTrace();
                  return redlineSet;
           }
           finally
           {
                  releaseResources(conn, ps, rs);
           }
           return redlineSet;
       }

       /**
        * Looks up each id in turn, using a fresh connection and statement per id, released in
        * finally after every pass. An SQL error for one id is printed and the loop goes on with
        * the next id. Only the first matching row per id is reported.
        */
       public ArrayList getBadFileInfoByID (ArrayList badFileIds)
       {
           Connection conn = null;
           PreparedStatement ps = null;
           ResultSet rs = null;
           ArrayList fileInfoList = new ArrayList();
                 String sqlcmd =  "SELECT a.attachment_number, b.version_num, d.filename, d.file_size, e.ifs_filepath "
                                      + "  FROM attachment a, version b, version_file_map c, files d, file_info e "
                                      + "\tWHERE c.file_id = ? "
                                      + "   AND d.id = ? "
                                      + "   AND a.id = b.attach_id "
                                      + "   AND b.id = c.version_id "
                                      + "   AND e.file_id = ?";

           long id = 0;
                 String fileID = "0";
                 Iterator it = badFileIds.iterator();

                 while ( it.hasNext() )
                 {
                         try
                         {
                           fileID = (String) it.next();
                           // Each element must be a String holding a long. A non-numeric element
                           // throws NumberFormatException out of the loop after the finally block
                           // has released that pass's resources.
                           id = Long.parseLong(fileID);
                      conn = getConnection();
                      ps = conn.prepareStatement(sqlcmd);
                      // The same id is bound three times: as the map row's file id, the FILES id
                      // and the FILE_INFO file id.
                      ps.setLong(1, id);
                           ps.setLong(2, id);
                           ps.setLong(3, id);
                           rs = ps.executeQuery();
                      if (rs.next())
                      {
                             String attachmentNumber = rs.getString(1);
                             long version = rs.getLong(2);
                                 String fileName = rs.getString(3);
                                 long fileSize = rs.getLong(4);
                                 // The ifs_filepath column is selected but not part of the
                                 // returned text. Each entry looks like
                                 // attachmentNumber=A1;version=1;fileName=x.pdf;fileSize=10.
                                 fileInfoList.add ( new String("attachmentNumber=" + attachmentNumber + ";" + "version=" + version
                                                                + ";" + "fileName=" + fileName + ";" + "fileSize=" + fileSize));
                      }

                         }
                         catch (SQLException ex)
                         {
                                ex.printStackTrace();
                         }
                         finally
                         {
                                releaseResources(conn, ps, rs);
                         }
                 }
           return fileInfoList;
       }
      }
