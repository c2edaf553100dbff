package com.jalvono.pc.cmserver.attachment;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.FileRedlineInfo;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentDAO extends BaseRouteDAO {
	private int ACENDING_ORDER = 0;
	private int DECENDING_ORDER = 1;

	/**
	 * This method returns redline information for a given redline ID
	 * 
	 * @param redlineID
	 * @return
	 * @throws CMAppException
	 */

	public DMSViewerFileInfo getObjectInfoFormMarkup(String redlineID) throws CMAppException {
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append(" SELECT A.FILE_ID, A.ITEM_ID, A.CHG_ID, A.ATTACH_ID,A.ATTACH_VER,A.CHG_ID2 ").append(" FROM ATTACH_REDLINE A WHERE A.ID = ? ");
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		DMSViewerFileInfo viewerFileInfo = new DMSViewerFileInfo();
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setString(1, redlineID);
			rset = ps.executeQuery();
			// With no matching row the info object comes back empty rather than null.
			while (rset.next()) {
				int fileID = rset.getInt(1);
				int itemID = rset.getInt(2);
				int changeID = rset.getInt(3);
				int attachID = rset.getInt(4);
				int folderVersion = rset.getInt(5);
				int changeID2 = rset.getInt(6);
				viewerFileInfo.setFileID(String.valueOf(fileID));
				viewerFileInfo.setObjectID(itemID);
				viewerFileInfo.setAttachObjectID(attachID);
				viewerFileInfo.setFolderVersion(folderVersion);
				viewerFileInfo.setChangeObjectID(changeID);
				// A row with no change ID belongs to class 6145, otherwise to class 901; the same
				// test leaves the change object null.
				int objectClassID = changeID == 0 ? 6145 : 901;
				viewerFileInfo.setObjectClassID(objectClassID);
				CMObjectID objectID = new CMObjectID(objectClassID, itemID);
				CMObjectID changeObject = (changeID == 0) ? null : new CMObjectID(6000, changeID);
				CMObjectID attachObject = new CMObjectID(6145, attachID);
				CMObjectID secondaryChangeID = new CMObjectID(6000, changeID2);
				// The redline list is fetched for the whole file, and only the entry whose redline
				// file ID equals the requested ID, ignoring case, is kept. If several match, the
				// last one wins.
				List redLineInfo = getFileRedLines(objectID, changeObject, secondaryChangeID, attachObject, folderVersion, 0, String.valueOf(fileID));
				for (int i = 0; i < redLineInfo.size(); i++) {
					FileRedlineInfo redlineInfo = (FileRedlineInfo) redLineInfo.get(i);
					if (redlineInfo.getRLFileID().equalsIgnoreCase(redlineID)) {
						viewerFileInfo.setRedLine(new FileRedlineInfo[] { redlineInfo });
					}
				}
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return viewerFileInfo;
	}

	/**
	 * Thumbnails are returned in the mapping's sequence order.
	 */
	public List getThumbnailIDforObject(CMObjectID object, CMObjectKey changeKey, int folderVersion) throws CMAppException {
		List thumbnailList = new ArrayList();
		int objectClassID = object.getObjClass();
		int objectID = object.getObjectID();
		int changeClassID = changeKey.getObjClass();
		int changeID = changeKey.getObjID();
		// folder files are mapped by their folder version instead of a change
		if (object.getObjClass() == 6159 || object.getObjClass() == 2000008297) {
			changeID = folderVersion;
		}
		String sql = "SELECT T.ThumbnailID,T.ThumbnailID_B, T.ThumbnailID_S, T.ThumbnailID_M from OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TM , " + "THUMBNAIL_FILE_MAP T" + " where ObjectID=? " + "" + "and ObjectClassID=? "
				+ " and ChangeID  = ? and  O.ID=TM.MAP_ID and TM.Thumbnail_ID=T.ThumbnailID  " + " ORDER BY TM.sequence";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, objectID);
			ps.setInt(2, objectClassID);
			ps.setInt(3, changeID);
			rset = ps.executeQuery();
			while (rset.next()) {
				ThumbnailID thumbnailID = new ThumbnailID();
				thumbnailID.setThumbnailID(rset.getString(1));
				thumbnailID.setBigThumbnailID(rset.getString(2));
				thumbnailID.setSmallThumbnailID(rset.getString(3));
				thumbnailID.setMediumThumbnailID(rset.getString(4));
				thumbnailList.add(thumbnailID);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);

		}
		return thumbnailList;
	}

	/**
	 * Links any newly rendered thumbnails to the object first, then returns the mapped thumbnails
	 * followed by those still in the render queue.
	 */
	public List getAllThumbnail(CMObjectID object, CMObjectKey changeKey, int folderVersion) throws CMAppException {
		if (object.getObjClass() == 6159 || object.getObjClass() == 2000008297) {
			this.setupThumbnailForFF(object);

		} else {
			this.setupThumbnailForBO(object);
		}
		List thumbnialList = this.getThumbnailIDforObject(object, changeKey, folderVersion);
		// Non-folder objects always add the in-process thumbnails by attachment map; folder
		// objects do so only when mapped thumbnails were found, and otherwise fall back to the
		// version-based lookup.
		if (!(object.getObjClass() == 6159 || object.getObjClass() == 2000008297) || thumbnialList.size() != 0) {
			// Now also add list of thumbnails that are in process.
			thumbnialList.addAll(this.getUngeneratedThumbnailIDs(object, changeKey, folderVersion));
		} else {
			thumbnialList.addAll(this.getUngeneratedThumbnailIDsforFF(object, changeKey, folderVersion));
		}
		return thumbnialList;
	}

   public List getUngeneratedThumbnailIDs(CMObjectID object, CMObjectKey changeKey, int folderVersion) throws CMAppException {
      List thumbnailList = new ArrayList();
      int objectClassID = object.getObjClass();
      int objectID = object.getObjectID();
      int changeClassID = changeKey.getObjClass();
      int changeID = changeKey.getObjID();
      if (object.getObjClass() == 6159 || object.getObjClass() == 2000008297) {
         changeID = folderVersion;
      }
      String sql = "";
      if (!(object.getObjClass() == 6159
            || object.getObjClass() == 2000008297)) {
         sql = " SELECT A.FILE_ID, Q.STATUS from Attachment_MAP A, metafiles_queue Q where "
               + "A.PARENT_ID= ? and A.PARENT_CLASS= ? and A.PARENT_ID2 = ? and A.FILE_ID = Q.FILE_ID and Q.STATUS <> 'RENDERED' ";
      } else {
         sql = " SELECT A.FILE_ID, Q.STATUS from Attachment_MAP A, metafiles_queue Q where "
               + "A.PARENT_ID= ? and A.PARENT_CLASS= ? and A.PARENT_ID2 = ? and A.FILE_ID = Q.FILE_ID and Q.STATUS <> 'RENDERED' ";
      }
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rset = null;
      try {
    	  conn = ConnectionFactory.getFactory().getConnection();
         ps = conn.prepareStatement(sql);
         ps.setInt(1, objectID);
         ps.setInt(2, objectClassID);
         ps.setInt(3, changeID);
         rset = ps.executeQuery();
         while (rset.next()) {
            ThumbnailID thumbnailID = new ThumbnailID();
            // Size IDs of "0" mark a thumbnail that has no rendered image yet.
            thumbnailID.setBigThumbnailID("0");
            thumbnailID.setSmallThumbnailID("0");
            thumbnailID.setMediumThumbnailID("0");
			String status = rset.getString(2);
			// map the render queue status to a thumbnail status
			if (status.equalsIgnoreCase("ERRORED")) {
			   thumbnailID.setStatus(4);
			} else if (status.equalsIgnoreCase("BUSY_A")) {
			   thumbnailID.setStatus(2);
			} else if (status.equalsIgnoreCase("READY")) {
			   thumbnailID.setStatus(3);
			} else {
			   thumbnailID.setStatus(0);
			}
            thumbnailList.add(thumbnailID);
         }

      } catch (SQLException sqle) {
         throw CMAppException.convertException(sqle);
      } finally {
          BaseSQLHelper.close(conn, ps, rset);
      }
      return thumbnailList;
   }

	public List getUngeneratedThumbnailIDsforFF(CMObjectID object, CMObjectKey changeKey, int folderVersion) throws CMAppException {

		List thumbnailList = new ArrayList();

		int objectClassID = object.getObjClass();
		int objectID = object.getObjectID();

		String sql = "select VFM.FILE_ID, Q.STATUS from version v, version_file_map VFM, metafiles_queue Q where  v.attach_id=? and v.id=VFM.version_id and v.VERSION_NUM=? and VFM.FILE_ID = Q.FILE_ID and Q.STATUS <> 'RENDERED'";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, objectID);
			ps.setInt(2, folderVersion);
			rset = ps.executeQuery();
			// Only the first queued file is reported, so a folder version yields at most one
			// in-process thumbnail.
			if (rset.next()) {
				ThumbnailID thumbnailID = new ThumbnailID();
				thumbnailID.setBigThumbnailID("0");
				thumbnailID.setSmallThumbnailID("0");
				thumbnailID.setMediumThumbnailID("0");
				String status = rset.getString(2);
				// Same status mapping as getUngeneratedThumbnailIDs.
				if (status.equalsIgnoreCase("ERRORED")) {
				   thumbnailID.setStatus(4);
				} else if (status.equalsIgnoreCase("BUSY_A")) {
				   thumbnailID.setStatus(2);
				} else if (status.equalsIgnoreCase("READY")) {
				   thumbnailID.setStatus(3);
				} else {
				   thumbnailID.setStatus(0);
				}
				thumbnailList.add(thumbnailID);
			}

		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
		    BaseSQLHelper.close(conn, ps, rset);
		}
		return thumbnailList;
	}

	public void insertnewGeneratedThumbnail(int mapID, List thumbnialID, List attachID, List attachversion) throws CMAppException {
		String insertSQL = " INSERT into Thumbnail_Object_map ( MAP_ID"
				+ ", Thumbnail_ID,\tAttach_ID,\tAttach_Version,\tSequence " + ") values ( ?, ?, ?, ?, ?) ";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		// The sequence is read on its own connection before the batch, so two concurrent inserts
		// for the same map can compute the same starting sequence.
		int nextSeq = this.getThumbnailSequence(mapID, ACENDING_ORDER);

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(insertSQL.toString());
			// The three lists are read by the same index, so attachID and attachversion must hold
			// at least as many entries as thumbnialID, all of them Integer.
			for (int i = 0; i < thumbnialID.size(); i++) {

				ps.setInt(1, mapID);
				ps.setInt(2, ((Integer) thumbnialID.get(i)).intValue());
				ps.setInt(3, ((Integer) attachID.get(i)).intValue());
				ps.setInt(4, ((Integer) attachversion.get(i)).intValue());
				// Sequences continue after the current maximum for the map: with a maximum of 4
				// and three thumbnails, the rows get 5, 6 and 7. With no rows the maximum reads as
				// 0, so numbering starts at 1.
				ps.setInt(5, nextSeq + 1 + i);

				ps.addBatch();
			}
			ps.executeBatch();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
		    BaseSQLHelper.close(conn, ps, rset);
		}

	}

	public void setupThumbnailForBO(CMObjectID objectID) throws CMAppException {
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd
				.append(" SELECT A.VERSION, A.PARENT_ID2,  ThumbnailID , A.Attach_ID, A.PARENT_CLASS")
				.append(" FROM ATTACHMENT_MAP A, Rendition_file_map R, Thumbnail_file_map TFM")
				.append(" where A.PARENT_ID = ?  and A.FILE_ID=R.fileID  and TFM.Rendered_fileID=R.ID and ThumbnailID not in ")
				.append("(SELECT ThumbnailID  from OBJECT_MAP O,Thumbnail_object_map TOM, Thumbnail_file_map R where O.OBJECTID = ?  ").append(
						"and O.ID=TOM.MAP_ID and TOM.thumbnail_ID=r.ThumbnailID )");
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objectID.getObjectID());
			ps.setInt(2, objectID.getObjectID());

			rset = ps.executeQuery();
			int objectMapping = 0;

			while (rset.next()) {
				List thumbnailID = new ArrayList();
				List attachID = new ArrayList();
				List version = new ArrayList();

				version.add(new Integer(rset.getInt(1)));

				int changeID = rset.getInt(2);
				thumbnailID.add(new Integer(rset.getInt(3)));
				attachID.add(new Integer(rset.getInt(4)));
				String objectClassID = rset.getString(5);
				// Each unmapped thumbnail gets its own mapping lookup and a single-row insert,
				// keyed on the row's parent class and PARENT_ID2 with change class "0".
				objectMapping = this.getObjectMapID(objectClassID, String.valueOf(objectID.getObjectID()), "0", changeID);
				this.insertnewGeneratedThumbnail(objectMapping, thumbnailID, attachID, version);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
		    BaseSQLHelper.close(conn, ps, rset);
		}
	}

	public void setupThumbnailForFF(CMObjectID objectID) throws CMAppException {
		StringBuffer sqlCmd = new StringBuffer();

		sqlCmd
				.append("select V.Version_num, TFM.THUMBNAILID, VFM.file_ID from version v, version_file_map VFM , thumbnail_file_map TFM, ")
				.append("Rendition_file_map RFM where v.attach_id=? and v.id=VFM.version_id  AND TFM.Rendered_fileID=RFM.ID ").append(
						"AND VFM.FILE_ID=RFM.fileID and" + " (attach_id, version_num) not in " + "( select objectID, changeID from object_map )");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objectID.getObjectID());

			rset = ps.executeQuery();
			List attachID = new ArrayList();
			// The folder's own ID serves as the attachment ID of the inserted row.
			attachID.add(new Integer(objectID.getObjectID()));

			// Only the first unmapped version found is set up per call.
			if (rset.next()) {
				List thumbnailID = new ArrayList();
				List version = new ArrayList();
				int versionID = rset.getInt(1);

				version.add(new Integer(versionID));
				thumbnailID.add(new Integer(rset.getInt(2)));

				int objectMapping = this.getObjectMapID(String.valueOf(objectID.getObjClass()), String.valueOf(objectID.getObjectID()), "0", versionID);
				this.insertnewGeneratedThumbnail(objectMapping, thumbnailID, attachID, version);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
		    BaseSQLHelper.close(conn, ps, rset);
		}
	}

	public int getThumbnailSequence(int objectMappedID, int option) throws CMAppException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		String sql = null;
		if (option == ACENDING_ORDER) {
			sql = "SELECT  max( Sequence ) FROM Thumbnail_Object_map where MAP_ID= ?";
		} else if (option == DECENDING_ORDER) {
			sql = "SELECT  min( Sequence ) FROM Thumbnail_Object_map where MAP_ID= ?";
		} else {
			// Only ACENDING_ORDER (max) and DECENDING_ORDER (min) are accepted.
			throw new CMAppException(new Exception(" can't happen"));
		}

		int seq = 0;
		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, objectMappedID);
			result = stmt.executeQuery();
			if (result.next()) {
				seq = result.getInt(1);
			}
		} catch (Exception e) {
			System.out.println(" jdoe@@@@@@@@@@@@@@@@@@@@Exception " + e);
		} finally {
			this.releaseResources(conn, stmt, result);
		}
		return seq;
	}

	public int getObjectMapID(String objectClassID, String objectID, String changeClassID, int changeID) throws CMAppException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		String sql = "SELECT ID FROM OBJECT_MAP " + " WHERE ObjectID = ? and ObjectClassID= ? and ChangeID = ? ";
		int ID = 0;
		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, new Integer(objectID).intValue());
			stmt.setInt(2, new Integer(objectClassID).intValue());
			stmt.setInt(3, new Integer(changeID).intValue());
			result = stmt.executeQuery();
			if (result.next()) {
				ID = result.getInt(1);
			}

			// no mapping yet, so create one
			if (ID == 0) {
				String insertSql = "INSERT INTO OBJECT_MAP (ID, ObjectID, " + " ObjectClassID, ChangeID, ChangeClassID) VALUES ( ?, ?, ?, ?, ?)";
				stmt.close();
				stmt = conn.prepareStatement(insertSql);

				ID = IDGenerator.getNextID(1);
				stmt.setInt(1, ID);
				stmt.setInt(2, new Integer(objectID).intValue());
				stmt.setInt(3, new Integer(objectClassID).intValue());
				stmt.setInt(4, new Integer(changeID).intValue());
				stmt.setInt(5, new Integer(changeClassID).intValue());

				stmt.execute();
			}

		} catch (Exception e) {
			System.out.println(" jdoe@@@@@@@@@@@@@@@@@@@@Exception " + e);
		} finally {
			this.releaseResources(conn, stmt, result);
		}
		return ID;
	}

	public int getAttachmentRowIDFromThumbnailID(CMObjectID object, CMObjectKey changeKey, ThumbnailID thumbnailID) throws CMAppException {
		int objectClassID = object.getObjClass();
		int objectID = object.getObjectID();
		int changeClassID = changeKey.getObjClass();
		int changeID = changeKey.getObjID();
		int rowID = 0;
		String bigThumbnailID = thumbnailID.getBigThumbnailID();
		String sql = " SELECT * from Attachment_MAP A, object_map O, THUMBNAIL_OBJECT_MAP TOM "
				+ "where TOM.THUMBNAIL_ID = ? and TOM.ATTACH_ID= A.ATTACH_ID and  O.OBJECTID= ? and O.CHANGECLASSID= ? and O.OBJECTCLASSID= ?  and O.ID=TOM.MAP_ID";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, bigThumbnailID);
			ps.setInt(2, objectID);
			// The change ID is bound against CHANGECLASSID, not ChangeID.
			ps.setInt(3, changeID);
			ps.setInt(4, objectClassID);
			rset = ps.executeQuery();
			// If several rows match, the first column of the last row is returned; 0 means no
			// match.
			while (rset.next()) {
				rowID = rset.getInt(1);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
		    BaseSQLHelper.close(conn, ps, rset);
		}
		return rowID;
	}

	public void deleteThumbnailfromBO(int objID, ThumbnailID thumbnailID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String deletesql = " delete from THUMBNAIL_OBJECT_MAP where THUMBNAIL_ID = ?  and MAP_ID= ?";
			ps = conn.prepareStatement(deletesql);
			// The thumbnail ID string must parse as an int, or NumberFormatException escapes
			// unconverted.
			ps.setInt(1, Integer.parseInt(thumbnailID.getThumbnailID()));
			ps.setInt(2, objID);
			ps.executeUpdate();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
		    BaseSQLHelper.close(conn, ps, null);
		}
	}
	
}
