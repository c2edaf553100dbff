package com.jalvono.pc.cmserver.attachment;
import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.FileInformationVO;
import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.AttachmentUtilDAO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.QueueItem;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttachmentDAO extends BaseRouteDAO {

  /**
    * Create the object using the given data.
    *
    * @param    hContext IClientContext
    * @param    objID int
    * @param    objClass int
    * @param    subClass int
    * @param    number String
    * @return    CMObjectID the ID of the created object.
    * @exception CMAppException
    */
  @Override
  public CMObjectID createObject(IClientContext hContext,
                                 int objID, int objClass,
                                 int subClass,
                                 String number)
    throws CMAppException {

    // The cover page row is written first, before any page two, page three or history rows.
    getCoverPageDAO().insertRowCreate(
              hContext, objID, objClass,subClass, number);

    ArrayList agileFlextData = new ArrayList();

    int objIDs[] = { objID };
    int objClasses[] = { objClass };
    int subClasses[] = { subClass };

    // bits 1 and 2 select the page two and page three rows; bits 4 and 8 the history row
    int createFlags = getCreateFlags();

    if ( (createFlags & 1) != 0 )
    {

        getPageTwoDAO().insertRowCreate(hContext, objID, objClass, subClass, number);

        agileFlextData = getPageTwoDAO().getFlexTableDataForCreate(
                                            hContext,
                                            objIDs,
                                            objClasses,
                                            subClasses,
                                            objIDs,
                                            getPageTwoDAO().getTableID() );


    }

    if ( (createFlags & 2) != 0 )
    {

        getPageThreeDAO().insertRowCreate(hContext, objID, objClass, subClass, number);

        agileFlextData.addAll(

                    getPageThreeDAO().getFlexTableDataForCreate(
                                                    hContext,
                                                    objIDs,
                                                    objClasses,
                                                    subClasses,
                                                    objIDs,
                                                    getPageThreeDAO().getTableID())
                    );


    }

    // Flex data from both pages is written in one call, and only after their page rows exist. When
    // neither page is enabled the list is empty and the call is skipped.
    if (agileFlextData.size() > 0)
    {
        com.jalvono.pc.cmserver.base.AgileFlexUtil.createObjectAgileFlextTable(
                                                hContext,
                                                agileFlextData);
    }

    // Bit 4 or bit 8 each lead to a single history row. When both are set, the row is still
    // written only once.
    if ( (createFlags & 4) != 0 )
    {
        getHistoryDAO().insertRowCreate(hContext, objID, objClass,subClass, number);

    }
    else if ((createFlags & 8) != 0 )
    {
        getHistoryDAO().insertRowCreate(hContext, objID, objClass,subClass, number);
    }

    // The returned ID carries the given class, object ID and subclass, with 0 and false for the
    // remaining fields.
    CMObjectID ObjectID = new CMObjectID(objClass, objID, subClass, 0, false);

    // postCreation runs only after all rows for the object are written.
    postCreation(hContext, ObjectID);

    return ObjectID;

  }



  /**
    * Create one or more objects using the given values.
    *
    * @param    hContext IClientContext
    * @param    objID int[]
    * @param    objClass int[]
    * @param    subClass int[]
    * @param    number String[]
    * @return    CMObjectID[] the IDs of the created objects.
    * @exception CMAppException
    */
  @Override
  public CMObjectID[] createObject(IClientContext hContext,
                                   int[] objID, int[] objClass,int[] subClass,
                                   String[] number)
throws CMAppException {

  getCoverPageDAO().insertRowCreate(
      hContext, objID, objClass, subClass, number);

  int createFlags = getCreateFlags();

  ArrayList agileFlextData = new ArrayList();

  if ( (createFlags & 1) != 0 )
  {

    getPageTwoDAO().insertRowCreate(hContext, objID, objClass, subClass, number);

    agileFlextData = getPageTwoDAO().getFlexTableDataForCreate(
                                                      hContext,
                                                      objID,
                                                      objClass,
                                                      subClass,
                                                      objID,
                                                      getPageTwoDAO().getTableID() );


  }

  if ( (createFlags & 2) != 0 )
  {

    getPageThreeDAO().insertRowCreate(hContext, objID, objClass, subClass, number);

    agileFlextData.addAll(
            getPageThreeDAO().getFlexTableDataForCreate(
                                                    hContext,
                                                    objID,
                                                    objClass,
                                                    subClass,
                                                    objID,
                                                    getPageThreeDAO().getTableID())
            );


  }

  if (agileFlextData.size() > 0)
  {
       AgileFlexUtil.createObjectAgileFlextTable(
                            hContext,
                            agileFlextData);
  }

// In the batch form the history rows are written unconditionally, unlike the single-object form,
// which checks bits 4 and 8.
getHistoryDAO().insertRowCreate(hContext, objID, objClass, subClass, number);

// All four arrays are parallel. The length of objID sets the count, so the other arrays must be at
// least that long.
int size = objID.length;
CMObjectID[] objectIds = new CMObjectID[size];

for (int ii = 0; ii < size; ii++) {
  objectIds[ii] = new CMObjectID(objClass[ii], objID[ii], subClass[ii], 0, false);
  // postCreation runs once per object, in array order, after all rows for the batch are written.
  postCreation(hContext, objectIds[ii]);
}

return objectIds;
}


public void addCacheFile(IClientContext hContext, String fileId, int changeID, int version, String cacheFileId,String fileName) throws CMAppException {
       Connection connection = null;
       PreparedStatement preparedStatement = null;
       ResultSet result = null;
       try {
            // When no file name is given, it is read from the FILES data. If that lookup fails,
            // the name stays null and the passed change and version are kept as they are.
            if (fileName == null) {
                List fileID = new ArrayList();
                fileID.add(fileId);
                try {
                    // The first element of the batch result is used as the name because the list
                    // holds exactly one file ID.
                    fileName = (String) (String) AttachmentDAO.getInstance().readFilesInBatch(fileID).get(0);
                } catch (Exception e) {
                	 fileName = null;
                }
            }

           // Non-structure file types are keyed with change and version forced to -1, so they get
           // one rendition and one cache file whatever change or version is passed. getCacheFileId
           // applies the same rule, and the two must stay in step or lookups will miss the stored
           // row.
           if (fileName != null && !ViewerHelper.isStructureFileType(AttachmentUtil.getFileType(fileName))) {
                changeID = -1;
                version = -1;
            }
           connection = getConnection();
           // This returns the rendition row ID for the file, change and version, creating the row
           // if none exists. It returns 0 if the lookup or insert failed.
           int renderedID = getRednderFileMap(fileId, changeID, version);

           String selectSQL = "select * from CACHE_FILE_MAP1 where Rendered_fileID = ?";

           // placeholder file row for the cache file
           appendFileRow(hContext,cacheFileId,0, 100, "cmf"," Cimmetry Meta file",0,new CMObjectFlags().toString(),"",false);

           preparedStatement = connection.prepareStatement(selectSQL);
           preparedStatement.setInt(1, new Integer(renderedID));
           result = preparedStatement.executeQuery();
           // There is at most one CACHE_FILE_MAP1 row per rendered file ID. An existing row is
           // repointed to the new cache file; otherwise one is inserted.
           if (result.next()) {
               String sql = "UPDATE CACHE_FILE_MAP1  set  CACHE_FILEID =? where Rendered_fileID =? ";
                 preparedStatement.close();
                 preparedStatement = connection.prepareStatement(sql);
                 // cacheFileId must parse as an int. A NumberFormatException is not a
                 // SQLException, so it reaches the caller unconverted.
                 preparedStatement.setInt(1, new Integer(cacheFileId));
                 preparedStatement.setInt(2,renderedID);
                 preparedStatement.execute();
             } else {
               String sql = "INSERT INTO CACHE_FILE_MAP1 (Rendered_fileID  , CACHE_FILEID) VALUES ( ?, ?)";
                 preparedStatement.close();
                 preparedStatement = connection.prepareStatement(sql);
                 preparedStatement.setInt(1, new Integer(renderedID));
                 preparedStatement.setInt(2, new Integer(cacheFileId));
                 preparedStatement.execute();
             }
           // Marking the queue item RENDERED is best effort. A CMAppException here is dropped, so
           // the cache mapping already written stands.
           try {
               QueueItem[] queueItem = new QueueItem[1];
               // The queue item is matched by file ID, passed both as the item key and in the
               // "filename=<id>;" parameter string.
               queueItem[0] = new QueueItem(null, fileId, null, "filename=" + fileId + ";");
               queueItem[0].setStatus("RENDERED");
               updateQueueItems(queueItem);
           } catch (CMAppException cmAppException) {

           }

       } catch (SQLException ex) {
           throw CMAppException.convertException(ex);
       } finally {
           releaseResources(connection, preparedStatement, result);
       }
   }


   public int getRednderFileMap(String fileId, int changeID, int version) throws CMAppException
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet result = null;

        String sql = "SELECT ID FROM Rendition_file_map  WHERE FILEID = ? and CHANGEID= ? and version = ?";
        int renditionSeqNo=0;
        try {
              connection = getConnection();
              preparedStatement = connection.prepareStatement(sql);
              // fileId must be numeric. A parse failure is caught below, like SQL errors, and
              // leaves the result at 0.
              preparedStatement.setInt(1, new Integer(fileId));
              preparedStatement.setInt(2, new Integer(changeID));
              preparedStatement.setInt(3, version);
              result = preparedStatement.executeQuery();
              if (result.next())
              {
                    renditionSeqNo = result.getInt(1);
              }
              // A result of 0 means no row matched, because the generated IDs are taken to be
              // nonzero. A new ID is drawn from the generator and a row is inserted for this file,
              // change and version.
              if(renditionSeqNo == 0) {
                String insertSql = "INSERT INTO Rendition_file_map (ID, FILEID,  CHANGEID, version) VALUES ( ?, ?, ?, ?)";
                preparedStatement.close();
                renditionSeqNo = IDGenerator.getNextID(91);
                preparedStatement = connection.prepareStatement(insertSql);
                preparedStatement.setInt(1, new Integer(renditionSeqNo));
                preparedStatement.setInt(2, new Integer(fileId));
                preparedStatement.setInt(3, new Integer(changeID));
                preparedStatement.setInt(4, version);
                preparedStatement.execute();
              }


            } catch(Exception e) {
                System.out.println(" kiro@@@@@@@@@@@@@@@@@@@@Exception " + e);
            }
            finally
            {
                releaseResources(connection, preparedStatement, result);
            }
        return  renditionSeqNo ;
    }

   public String[] getCacheFileIDs(String fileId) throws CMAppException {
       ArrayList resultStrings = new ArrayList();
       Connection connection = null;
       PreparedStatement preparedStatement = null;
       ResultSet result = null;
       String sql = "SELECT B.CACHE_FILEID FROM Rendition_file_map A, Cache_file_map1 B  WHERE B.RENDERED_FILEID = A.ID AND A.FILEID=?";

       try {
           connection = getConnection();
           preparedStatement = connection.prepareStatement(sql);
           preparedStatement.setInt(1, new Integer(fileId));

           result = preparedStatement.executeQuery();

           // Only the first matching cache file ID is collected, so the array has zero or one
           // entry.
           if (result.next()) {
               int cacheFileID = result.getInt(1);
               resultStrings.add(String.valueOf(cacheFileID));
           }
       } catch(Exception e) {
           System.out.println(" kiro@@@@@@@@@@@@@@@@@@@@Exception " + e);
       }
       finally {
           releaseResources(connection, preparedStatement, result);
       }
       String[] resultToReturn = new String[resultStrings.size()];
       for (int jj=0; jj< resultStrings.size(); jj++) {
           resultToReturn[jj] = "" + resultStrings.get(jj);
       }
       return resultToReturn;
   }

    public ThumbnailID getThumbnailID(String fileId, String changeID,int version)
         throws CMAppException {
         Connection connection = null;
         PreparedStatement preparedStatement = null;
         ResultSet result = null;
         String sql = "SELECT THUMBNAIL_ID FROM CACHE_FILE_MAP WHERE FILE_ID = ? and CHANGE_ID= ? and version_ID = ?";
         String thumbnailID = "";
         try {
               connection = getConnection();
               preparedStatement = connection.prepareStatement(sql);
               preparedStatement.setInt(1, new Integer(fileId));
               preparedStatement.setInt(2, new Integer(changeID));
               preparedStatement.setInt(3, version);
               result = preparedStatement.executeQuery();
               // If several rows match, the last one read wins.
               while (result.next()) {
                   thumbnailID = String.valueOf(result.getInt(1));
               }

             } catch (SQLException ex) {
               throw CMAppException.convertException(ex);
             } finally {
               releaseResources(connection, preparedStatement, result);
           }

             return null;

       }



    public String getCacheFileId(String fileId, int changeID, int version,String fileName)
       throws CMAppException {
       Connection connection = null;
       PreparedStatement preparedStatement = null;
       ResultSet result = null;
       String sql = "SELECT CACHE_FILEID FROM CACHE_FILE_MAP1 c, Rendition_file_map R  WHERE  R.id =c.Rendered_fileID and  R.FILEID = ? and CHANGEID= ? and version = ? ";
       String cacheFileId = "";
       try {
            if (fileName == null) {
                List fileID = new ArrayList();
                fileID.add(fileId);
                try {
                    fileName = (String) (String) AttachmentDAO.getInstance().readFilesInBatch(fileID).get(0);
                } catch (Exception e) {
                	 fileName = null;
                }
            }

           // This must match the rule in addCacheFile: non-structure files are stored under change
           // -1 and version -1, so the query has to use the same keys to find them.
           if (fileName != null && !ViewerHelper.isStructureFileType(AttachmentUtil.getFileType(fileName))) {
               changeID = -1;
               version = -1;
           }

           connection = getConnection();
           preparedStatement = connection.prepareStatement(sql);
           preparedStatement.setInt(1, new Integer(fileId));
           preparedStatement.setInt(2, new Integer(changeID));
           preparedStatement.setInt(3, version);
           result = preparedStatement.executeQuery();
           // If several rows match, the last one read wins. An empty string means no cache file is
           // mapped.
           while (result.next()) {
               cacheFileId = String.valueOf(result.getInt(1));
           }

        } catch (SQLException ex) {
           throw CMAppException.convertException(ex);
       } finally {
           releaseResources(connection, preparedStatement, result);
       }
       return cacheFileId;
   }

   public Map getAllCacheID()  throws CMAppException {
       Connection connection = null;
       PreparedStatement preparedStatement = null;
       ResultSet result = null;
       Map cacheID = (Map) new HashMap();
       String sql = "SELECT * FROM CACHE_FILE_MAP1";
       try {
           connection = getConnection();
           preparedStatement = connection.prepareStatement(sql);
           result = preparedStatement.executeQuery();
           while (result.next()) {
               // CACHE_FILE_MAP1 is read as rendered ID in column 1 and cache file ID in column 2.
               cacheID.put(String.valueOf(result.getInt(1)), String.valueOf(result.getInt(2)));
           }
       } catch (SQLException ex) {
           throw CMAppException.convertException(ex);
       } finally {
           releaseResources(connection, preparedStatement, result);
       }
       // Entries from the older CACHE_FILE_MAP table are added last, so on a duplicate key the
       // older table's value replaces the newer one.
       cacheID.putAll(getAllCacheID_OLD());
       return cacheID;

   }

   // Gets cache ids from the CACHE_FILE_MAP table
   public Map getAllCacheID_OLD()  throws CMAppException {
       Connection connection = null;
       PreparedStatement preparedStatement = null;
       ResultSet result = null;
       Map cacheID = (Map) new HashMap();
       String sql = "SELECT * FROM CACHE_FILE_MAP";
       try {
           connection = getConnection();
           preparedStatement = connection.prepareStatement(sql);
           result = preparedStatement.executeQuery();
           while (result.next()) {
               // The older table holds its columns the other way round, so column 2 is the key and
               // column 1 the value, giving the same key and value meaning as CACHE_FILE_MAP1.
               cacheID.put(String.valueOf(result.getInt(2)), String.valueOf(result.getInt(1)));
           }
       } catch (SQLException ex) {
           throw CMAppException.convertException(ex);
       } finally {
           releaseResources(connection, preparedStatement, result);
       }
       return cacheID;
   }


  /**
   * prepare a string to be used in a SQL "IN" clause.
   * @param keys Collection
   * @return String
   */
  private String prepareInClauseBind(Collection keys) {
      StringBuffer inClause = new StringBuffer(200);
      //caller of this method should handle empty input
      for (int i = 1; i <= keys.size(); i++) {
          inClause.append("?");
          if (i != keys.size()) {
              inClause.append(", ");
          }
      }
      return inClause.toString();
  }


  private void setInClauseValues(PreparedStatement pStmt,
                                 Collection keys, int startIndex) throws SQLException {
      Object obj = null;
      //caller of this method should handle empty input
      int index = startIndex;
      for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
          obj = iter.next();
          // Markers are filled from startIndex upward in iteration order. Every element must be a
          // String or the cast throws ClassCastException.
          pStmt.setString(index++, (String) obj);
      }
  }


  public boolean setFileInfo(String[] fileIDs, String[] inplaceHFSFilePaths) throws CMAppException {
      Connection conn = null;
      PreparedStatement ps = null;
      String sql = "INSERT INTO FILE_INFO (FILE_ID, HFS_FILEPATH) VALUES (?, ? )";
      try {
          conn = getConnection();
          ps = conn.prepareStatement(sql);
          int len = fileIDs.length;
          // fileIDs and inplaceHFSFilePaths are parallel. The paths array must be at least as long
          // as fileIDs, and every ID must be numeric.
          for (int i = 0; i < len; i++) {
              ps.setInt(1, new Integer(fileIDs[i]));
              ps.setString(2, inplaceHFSFilePaths[i]);
              ps.addBatch();
          }
          // All rows are sent in one batch. A duplicate FILE_ID fails the batch as a SQLException,
          // which is converted and rethrown.
          ps.executeBatch();
      } catch (SQLException ex) {
          throw CMAppException.convertException(ex);
      } finally {
          releaseResources(conn, ps, null);
      }
      return true;
  }



  public BatchedPreparedStatement prepareBatchedStatement(int batch_size, Connection c, String sql) throws SQLException {

	    // The statement is prepared on the caller's connection, and batch_size is passed through
	    // unchanged. The caller owns and releases both.
	    return new BatchedPreparedStatement(batch_size,c.prepareStatement(sql));

	  }

	  protected String prepareInClause(int predCnt) {

	    return AttachmentUtilDAO.prepareInClause(predCnt);
	  }

  /** @param    fileID String
   * @return    FileInformationVO
   */
  public FileInformationVO lookup(String fileID) throws CMAppException {
      String sql = "SELECT CHECKSUM_VALUE, FILE_TYPE, EIFS_FILEPATH, IFS_FILEPATH, HFS_FILEPATH, LOCATIONS from FILE_INFO where FILE_ID=?";
      FileInformationVO vo = new FileInformationVO();
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
          conn = getConnection();
          stmt = conn.prepareStatement(sql);
          stmt.setInt(1, new Integer(fileID));
          rs = stmt.executeQuery();
          if (rs.next()) {
              vo.setFileID(fileID);
              vo.setChecksumValue(rs.getLong("CHECKSUM_VALUE"));
              vo.setFileType(rs.getString("FILE_TYPE"));
              vo.setEifsFilePath(rs.getString("EIFS_FILEPATH"));
              vo.setIfsFilePath(rs.getString("IFS_FILEPATH"));
              vo.setHfsFilePath(rs.getString("HFS_FILEPATH"));
              vo.setLocations(rs.getString("LOCATIONS"));
          } else {
              // A null here triggers the FILES fallback below. If neither table has the file, null
              // is returned.
              vo = null;
          }
      } catch (Throwable e) {
          throw new CMAppException(e);
      } finally {
          BaseSQLHelper.close(conn, stmt, rs);
      }
      // The fallback result carries only the ID, a checksum of 0 and a type derived from the file
      // name. All path and location fields stay null.
      if (vo == null) {
      // No FILE_INFO entry for this file; fall back to the FILES table
          PreparedStatement ps = null;
          ResultSet resultSet = null;
          try {
              conn = getConnection();
              ps = conn.prepareStatement("SELECT FILENAME, FILE_TYPE, FILE_SIZE FROM FILES WHERE ID = ?");
              ps.setInt(1, new Integer(fileID));
              resultSet = ps.executeQuery();
              if (resultSet.next()) {
                  vo = new FileInformationVO();
                  vo.setFileID(fileID);
                  vo.setChecksumValue(0L);
                  String fileName = resultSet.getString("FILENAME");
                  vo.setFileType(AttachmentUtil.getFileType(fileName));
              }
          } catch (SQLException ex) {
              throw CMAppException.convertException(ex);
          } finally {
              releaseResources(conn, ps, null);
          }
      }
      return vo;
  }

  /** @param    fileInformationVO FileInformationVO
   */
  public void persist(FileInformationVO fileInformationVO) throws CMAppException {
      String sql1 = "SELECT * FROM FILE_INFO WHERE FILE_ID=?";
      String sql2 = "INSERT INTO FILE_INFO (FILE_ID, FILE_TYPE, CHECKSUM_VALUE, EIFS_FILEPATH, IFS_FILEPATH, HFS_FILEPATH, LOCATIONS) VALUES (?, ?, ?, ?, ?, ?, ?)";
      Connection conn = null;
      PreparedStatement stmt1 = null;
      PreparedStatement stmt2 = null;
      PreparedStatement stmt3 = null;
      ResultSet rs = null;
      String fileID = fileInformationVO.getFileID();
      String fileType = fileInformationVO.getFileType();
      long checksumValue = fileInformationVO.getChecksumValue();
      String EIFSFilePath = fileInformationVO.getEifsFilePath();
      String IFSFilePath = fileInformationVO.getIfsFilePath();
      String HFSFilePath = fileInformationVO.getHfsFilePath();
      String location = fileInformationVO.getLocations();
      try {
          conn = getConnection();
          stmt1 = conn.prepareStatement(sql1);
          stmt1.setInt(1, new Integer(fileInformationVO.getFileID()));
          rs = stmt1.executeQuery();
          // This is an insert-or-update keyed on FILE_ID. On update, every column is overwritten
          // from the value object except LOCATIONS, which is merged.
          if (!rs.next()) {
              stmt2 = conn.prepareStatement(sql2);
              stmt2.setInt(1, new Integer(fileID));
              stmt2.setString( 2, fileType);
              stmt2.setLong(3, checksumValue);
              stmt2.setString(4, EIFSFilePath);
              stmt2.setString(5, IFSFilePath);
              stmt2.setString(6, HFSFilePath);
              stmt2.setString(7, location);
              stmt2.executeUpdate();
          } else {
              String locations = rs.getString("LOCATIONS");
              if (locations != null) {
                  // LOCATIONS is a comma-separated list. The new location is appended only when
                  // search does not find it already present, so for example "a,b" plus "b" stays
                  // "a,b".
                  if (!search(locations, location, ",")) locations = rs.getString("LOCATIONS") + "," + location;
              }
              // With no stored locations, the new location is used as is, even if it is null.
              if(locations == null)locations = location;
              String sql = "UPDATE FILE_INFO SET FILE_TYPE = ?, CHECKSUM_VALUE = ?, EIFS_FILEPATH = ?, IFS_FILEPATH = ?, HFS_FILEPATH = ?, LOCATIONS = ? WHERE FILE_ID = ?";
              stmt3 = conn.prepareStatement(sql);
              stmt3.setString(1, fileInformationVO.getFileType());
              stmt3.setLong(2, fileInformationVO.getChecksumValue());
              stmt3.setString(3, fileInformationVO.getEifsFilePath());
              stmt3.setString(4, fileInformationVO.getIfsFilePath());
              stmt3.setString(5, fileInformationVO.getHfsFilePath());
              stmt3.setString(6, locations);
              stmt3.setString(7, fileInformationVO.getFileID());
              stmt3.executeUpdate();
          }
      } catch (Throwable e) {
          throw new CMAppException(e);
      } finally {
          if (stmt2 != null) {
              try {
                  stmt2.close();
              } catch (Throwable t) {}
          }
          if (stmt3 != null) {
              try {
                  stmt3.close();
              } catch (Throwable t) {}
          }
          // The result set and the first statement are closed last, together with the connection;
          // the other two statements are closed individually above.
          BaseSQLHelper.close(conn, stmt1, rs);
      }
  }

  public String getLocale(String username) throws CMAppException {
      int langID = 0;
      String sql = "SELECT LOCALE_CODE from AGILEUSER where LOWER(LOGINID) = ?";
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
           conn = getConnection();
           stmt = conn.prepareStatement(sql);
           // Both sides are lowercased so the login match is case-insensitive. A null username
           // throws inside the try and comes back wrapped in a CMAppException.
           stmt.setString(1, username.toLowerCase());
           rs = stmt.executeQuery();
           if (rs.next()) {
               langID = Integer.parseInt(rs.getString("LOCALE_CODE"));
           }
         // When no user row is found, langID stays 0 and list item 0 is looked up. A non-numeric
         // LOCALE_CODE fails parsing and is wrapped.
         return ADictionary.getList(4462).getListItemValueByID(langID);
      } catch (Throwable e) {
          throw new CMAppException(e);
      } finally {
            BaseSQLHelper.close(conn, stmt, rs);
      }
  }

  /**
   * * Get the user's encoding setting and return the matching encoding name
   */
  public String getUserEncoding(String username) throws CMAppException {
      int langID = -1;
      String sql = "SELECT ENCODE_TYPE from AGILEUSER where LOWER(LOGINID) = ?";
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
          conn = getConnection();
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, username.toLowerCase());
          rs = stmt.executeQuery();
          if (rs.next()) {
              String enc = rs.getString("ENCODE_TYPE");
              // A null or empty ENCODE_TYPE leaves langID at -1, and "-1" is what is passed on for
              // missing settings.
              if ( null != enc && !"".equals(enc))
                  langID = Integer.parseInt(enc);
          }
          return LocaleUtil.getEncodingType(String.valueOf(langID));
      } catch (Throwable e) {
          throw new CMAppException(e);
      } finally {
          BaseSQLHelper.close(conn, stmt, rs);
      }
  }
}
