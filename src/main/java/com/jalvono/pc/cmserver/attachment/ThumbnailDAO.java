/*
 * Stores and loads thumbnails through four tables: OBJECT_MAP numbers each (object, class, change)
 * triple, THUMBNAIL_OBJECT_MAP links that number to thumbnails with an attachment, attachment
 * version and display sequence, THUMBNAIL_FILE_MAP holds each thumbnail's image IDs, caption and
 * type codes, and RENDITION_FILE_MAP ties a thumbnail to a file. getInstance picks one of two
 * subclasses by object class and keeps one instance of each. Most methods take their own
 * connection and close it in finally, so chained calls such as setDefaultThumbnail run their steps
 * on separate connections. Stored type codes decide each loaded ThumbnailID's status, and bulk
 * reads consume the caller's list in batches of 100.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AttachmentUtilDAO;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

public abstract class ThumbnailDAO {

	/**
	 * Loaded when the class initializes; ResourceBundle throws MissingResourceException if the
	 * "agile" bundle cannot be found, so the class then fails to load.
	 */
	private static ResourceBundle agileConfig = ResourceBundle.getBundle("agile");

	/**
	 * File types shown as icons instead of generated images; the constructor fills it and
	 * isIconType checks against it.
	 */
	String iconType[] = null;

	/**
	 * One lazily created instance of each subclass, shared by every caller of getInstance.
	 */
	private static ThumbnailDAO BODao = null;
	private static ThumbnailDAO FFDao = null;

	/**
	 * Option values for getThumbnailSequence: ACENDING_ORDER returns the highest sequence of a map
	 * row, used to append after it, and DECENDING_ORDER the lowest, used to put a thumbnail in
	 * front.
	 */
	private int ACENDING_ORDER = 0;
	private int DECENDING_ORDER = 1;

	private static long count = 0L;

	/**
	 * Subquery with three placeholders in the order object ID, class ID, change ID;
	 * upDateThumbnailDetails appends it, so its parameters come after the outer ones.
	 */
	String objectIDSQL = " SELECT ID FROM OBJECT_MAP  WHERE ObjectID = ? and ObjectClassID= ? and ChangeID = ? ";
	/**
	 * FROM and WHERE tail for selecting the mappings of one object map row; saveAsThumbnailForObj
	 * prefixes its own column list to it.
	 */
	String objectThumbnailMap = " From Thumbnail_object_map TOM, object_map O  WHERE ObjectID = ? and ObjectClassID= ? and ChangeID = ? and O.id=TOM.MAP_ID";

	/**
	 * Splits the "Thumbnail.IconType" entry on commas without trimming, so a value such as "png,
	 * jpg" yields " jpg", which containFileTypes will not match against "jpg". A missing key makes
	 * getString throw MissingResourceException.
	 */
	protected ThumbnailDAO() throws CMAppException {
			iconType = agileConfig.getString("Thumbnail.IconType").split(",");
	}

	/**
	 * Uses class 6159, so the no-argument call returns the same instance as getInstance(6159).
	 */
	public static ThumbnailDAO getInstance() throws CMAppException {
		return getInstance(6159);
	}

	/**
	 * Classes 6159 and 2000008297 share the ThumbnailFFDAO instance; every other class ID,
	 * including 0, gets the ThumbnailBODAO instance. Each is created on its first request and
	 * returned unchanged on later calls.
	 */
	public static ThumbnailDAO getInstance(int classID) throws CMAppException {
		if (classID == 6159 || classID == 2000008297) {
			if (FFDao == null)
				FFDao = new ThumbnailFFDAO();
			return FFDao;
		} else {
			if (BODao == null)
				BODao = new ThumbnailBODAO();
			return BODao;
		}
	}
	/**
	 * Implemented by the two subclasses that getInstance hands out.
	 */
	public abstract void setupThumbnail(CMObjectID object) throws CMAppException;
	
	public abstract List<ThumbnailID> getUngeneratedThumbnailIDs(CMObjectID object, int key)
			throws CMAppException;

	/*
	 * Loads the thumbnails mapped to the object for the given change, in
	 * sequence order.
	 */
	public List<ThumbnailID> getThumbnailIDforObject(CMObjectID object, int key) throws CMAppException {
		// An empty list instead of null lets callers iterate without a check when the feature is
		// off.
		if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled()) {
			return new ArrayList<ThumbnailID>();
		}
		List<ThumbnailID> thumbnailList = new ArrayList<ThumbnailID>();
		int objectClassID = object.getObjClass();
		int objectID = object.getObjectID();
		int changeID = key;
		// Key is bound as the change ID, and the inner joins return only mappings whose thumbnail
		// has a THUMBNAIL_FILE_MAP row.
		String sql = " SELECT T.ThumbnailID,T.ThumbnailID_B, T.ThumbnailID_S, T.ThumbnailID_M, T.CAPTION, TM.ATTACH_ID, TM.ATTACH_VERSION, "
				+ " T.RENDERED_FILEID, T.Type,t.type1 from OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TM, " 
				+" THUMBNAIL_FILE_MAP T  where TM.Thumbnail_ID=T.ThumbnailID "
				+ " and ObjectID=? and ObjectClassID=?  and ChangeID  = ? and  O.ID=TM.MAP_ID   ORDER BY TM.sequence";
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
				String thumbnailID = rset.getString(1);
				int attachID = rset.getInt(6);
				int attachVersion = rset.getInt(7);
				int renderFileID = rset.getInt(8);
				String caption = rset.getString(5);
				int type = rset.getInt(9);
				int type1 = rset.getInt(10);
				ThumbnailID thumbnail = null;
				// Types 2, 3 and 5 are the icon codes addIconInfo stores; such rows have no
				// images, so getIconThumbnail fills all size IDs with the file type taken from the
				// caption.
				if ((type == 2) || (type == 3) || (type == 5) )
				{
					thumbnail=getIconThumbnail(caption,type);
				}else{
					thumbnail = new ThumbnailID();
					String id = rset.getString(2);
					thumbnail.setBigThumbnailID(id);
					thumbnail.setSmallThumbnailID(rset.getString(3));
					thumbnail.setMediumThumbnailID(rset.getString(4));
					thumbnail.setCaption(rset.getString(5));
					// Image rows start at status 1; type 1 turns it into 3 and type 4 into 4, the
					// numbers getUnGeneratedThumbnailstatus uses for READY and ERRORED.
					thumbnail.setStatus(1);
					if (type == 1) {
						thumbnail.setStatus(3);
					}
					if (type == 4) {
						thumbnail.setStatus(4);
					}
				} 
				// Set after the branch so icon entries also carry the row's thumbnail ID, and
				// type1 replaces the type that getIconThumbnail stored.
				thumbnail.setThumbnailID(thumbnailID);
				thumbnail.setType(type1);
				thumbnailList.add(thumbnail);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return thumbnailList;
	}
	
	/*
	 * Loads the thumbnails of the object keyed by change ID.
	 */
	public Map<Integer,List> getThumbnailIDFFBulk(CMObjectID object) throws CMAppException {
		Map<Integer,List> map =new HashMap<Integer,List>();
		if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled()) {
			return map;
		}
		int objectClassID = object.getObjClass();
		int objectID = object.getObjectID();
		// No change ID is bound, so rows of every change come back. The outer join keeps mappings
		// without a THUMBNAIL_FILE_MAP row; getInt reads their missing type as 0, so they become
		// image entries with status 1 and null IDs.
		String sql = " SELECT T.ThumbnailID,T.ThumbnailID_B, T.ThumbnailID_S, T.ThumbnailID_M, T.CAPTION, TM.ATTACH_ID, TM.ATTACH_VERSION, "
				+ " T.RENDERED_FILEID, T.Type,t.type1, ChangeID from OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TM " 
				+ " left outer join  THUMBNAIL_FILE_MAP T  on TM.Thumbnail_ID=T.ThumbnailID "
				+ " where ObjectID=? and ObjectClassID=?  and  O.ID=TM.MAP_ID   ORDER BY TM.sequence";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, objectID);
			ps.setInt(2, objectClassID);
			rset = ps.executeQuery();
			while (rset.next()) {
				List<ThumbnailID> thumbnailList = new ArrayList<ThumbnailID>();
				String thumbnailID = rset.getString(1);
				String big = rset.getString(2);
				String small = rset.getString(3);
				String med = rset.getString(4);
				String caption = rset.getString(5);
				int attachID = rset.getInt(6);
				int attachVersion = rset.getInt(7);
				int renderFileID = rset.getInt(8);
				int type = rset.getInt(9);
				int type1 = rset.getInt(10);
				int version=rset.getInt(11);
				// Groups by the change ID in column 11: rows for changes 3, 3 and 5 give {3: two
				// thumbnails, 5: one}, and each list keeps the TM.sequence order of the result.
				if (map.get(version) != null)
					thumbnailList = map.get(version);
				thumbnailList.add(getThumbnail(thumbnailID, big, med, small, caption, type, type1));
				map.put(version,thumbnailList);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return map;
	}

	/*
	 * Returns all thumbnails of the object for the given key; empty when
	 * thumbnails are disabled.
	 */
	public List getAllThumbnail(CMObjectID object, int key) throws CMAppException {
		// The key is passed through unchanged to getThumbnailIDforObject, which makes the same
		// enabled check again.
		if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled()) {
			return new ArrayList<ThumbnailID>();
		}
		return getThumbnailIDforObject(object, key);
	}

	/*
	 * Returns all thumbnails of the object; for non file folder classes the
	 * change ID is used as key.
	 */
	public List<ThumbnailID> getAllThumbnail(CMObjectID object, CMObjectKey change, int key)
			throws CMAppException {
		if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled()) {
			return new ArrayList<ThumbnailID>();
		}
		// A null change is treated as change 0.
		if (change == null)
			change = new CMObjectKey(0, 0);
		// When ViewerHelper.isFFClass is false the key argument is ignored: a change with object
		// ID 42 loads the mappings stored under change 42. When it is true the given key is used.
		if (!ViewerHelper.isFFClass(object.getObjClass())) 
			key = change.getObjID();
		return getThumbnailIDforObject(object, key);
	}

	/**
	 * Appends after the current highest sequence of mapID: if that is 4 and three thumbnails are
	 * passed, they get 5, 6 and 7; with no rows max is NULL, getInt yields 0 and numbering starts
	 * at 1. The three lists are read by the same index, so attachID and attachversion need at
	 * least as many entries as thumbnial, and each thumbnail ID must parse as an int.
	 */
	public void insertnewGeneratedThumbnail(int mapID, List thumbnial, List attachID, List attachversion)
			throws CMAppException {
		String insertSQL = " INSERT into Thumbnail_Object_map ( MAP_ID, Thumbnail_ID,\tAttach_ID,\tAttach_Version,\tSequence ) values ( ?, ?, ?, ?, ?) ";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		// Read on its own connection before the insert batch opens another.
		int nextSeq = getThumbnailSequence(mapID, ACENDING_ORDER);
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(insertSQL.toString());
			for (int i = 0; i < thumbnial.size(); i++) {
				ps.setInt(1, mapID);
				ps.setInt(2, Integer.parseInt(((ThumbnailID) thumbnial.get(i)).getThumbnailID()));
				ps.setInt(3, (Integer) attachID.get(i));
				ps.setInt(4, (Integer) attachversion.get(i));
				ps.setInt(5, nextSeq+1+i);
				// All rows go to the database in one executeBatch call; an empty list sends an
				// empty batch.
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
	}

	/**
	 * Returns the max or min Sequence of the map row, or 0 when it has none, since the aggregate
	 * is NULL and getInt reads NULL as 0. An option other than the two constants throws before a
	 * connection is taken.
	 */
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
			throw new CMAppException(new Exception(" can't happen"));
		}
		int seq = 0;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, objectMappedID);
			result = stmt.executeQuery();
			if (result.next()) {
				seq = result.getInt(1);
			}
		} catch (Exception e) {
			System.out.println(" kimo@@@@@@@@@@@@@@@@@@@@Exception " + e);
		} finally {
			BaseSQLHelper.close(conn, stmt, result);
		}
		return seq;
	}

	/**
	 * Returns the OBJECT_MAP ID for (object, class, change) and inserts a new row when none is
	 * found, so calling it can write. changeClassID is only stored on insert and is not part of
	 * the lookup. Any exception is thrown to the caller as a CMAppException.
	 */
	public int getObjectMapID(int objectClassID, int objectID, int changeClassID, int changeID) throws CMAppException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String sql = "SELECT  ID FROM OBJECT_MAP  WHERE ObjectID = ? and ObjectClassID= ? and ChangeID = ? ";
		int ID = 0;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, new Integer(objectID));
			stmt.setInt(2, new Integer(objectClassID));
			stmt.setInt(3, new Integer(changeID));
			result = stmt.executeQuery();
			if (result.next()) {
				ID = result.getInt(1);
			}
			// An ID of 0 counts as no row. The select statement is closed before the variable
			// holds the insert, which reuses the same connection, and the generated ID is what the
			// method returns.
			if (ID == 0) {
				String insertSql = "INSERT INTO OBJECT_MAP (ID, ObjectID,  ObjectClassID, ChangeID, ChangeClassID) VALUES ( ?, ?, ?, ?, ?)";
				stmt.close();
				stmt = conn.prepareStatement(insertSql);
				ID = IDGenerator.getNextID(91);
				stmt.setInt(1, ID);
				stmt.setInt(2, new Integer(objectID));
				stmt.setInt(3, new Integer(objectClassID));
				stmt.setInt(4, new Integer(changeID));
				stmt.setInt(5, new Integer(changeClassID));
				stmt.execute();
			}
		} catch (Exception e) {
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(conn, stmt, result);
		}
		return ID;
	}

	/**
	 * Matches the thumbnail's big image ID against TOM.THUMBNAIL_ID and requires the attachment
	 * row to have this object and change as parents. Column 1 of SELECT * comes from
	 * Attachment_MAP, listed first in FROM; with several rows the last one read wins, and with
	 * none the result is 0.
	 */
	public int getAttachmentRowIDFromThumbnailID(CMObjectID object, CMObjectKey changeKey, ThumbnailID thumbnailID)
			throws CMAppException {

		int objectClassID = object.getObjClass();
		int objectID = object.getObjectID();
		int changeClassID = changeKey.getObjClass();
		int changeID = changeKey.getObjID();
		int rowID = 0;
		String bigThumbnailID = thumbnailID.getBigThumbnailID();
		String sql = " SELECT * from Attachment_MAP A, object_map O, THUMBNAIL_OBJECT_MAP TOM "
				+ " where TOM.THUMBNAIL_ID = ? and TOM.ATTACH_ID= A.ATTACH_ID and "
				+ " O.OBJECTID= ? and O.CHANGEID= ? and O.OBJECTCLASSID= ?  and O.ID=TOM.MAP_ID and "
				+ " O.OBJECTID= A.PARENT_ID and  O.CHANGEID= A.PARENT_ID2";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, bigThumbnailID);
			ps.setInt(2, objectID);
			ps.setInt(3, changeID);
			ps.setInt(4, objectClassID);
			rset = ps.executeQuery();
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

	/**
	 * Removes the mappings tied to one file or attachment row. For classes 6159 and 2000008297
	 * rowID is a version_file_map ID and the join runs from file versions to renditions, matching
	 * map rows whose change ID equals the version number; renditions stored with version -1 match
	 * any version. For other classes rowID is an ATTACHMENT_MAP ID limited to the parent object,
	 * class and change.
	 */
	public void deleteThumbnail(CMObjectID object, CMObjectKey changeKey, int rowID) throws CMAppException {
		int objectClassID = object.getObjClass();
		int objectID = object.getObjectID();
		int changeID = changeKey.getObjID();
		String sql = null;
		if ((object.getObjClass() == 6159) || (object.getObjClass() == 2000008297)) {
			 sql = " delete from THUMBNAIL_OBJECT_MAP where (MAP_ID, THUMBNAIL_ID ) in "
					+ "(SELECT TOM.MAP_ID , TOM.THUMBNAIL_ID from version_file_map VFM, version V, Rendition_file_map RFM, THUMBNAIL_FILE_MAP TFM, OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TOM where VFM.version_id=v.id  "
					+ " and RFM.ID=TFM.RENDERED_FILEID and RFM.fileid=VFM.file_id and O.id=TOM.MAP_ID and O.changeID=V.version_num and O.OBJECTID=? and (RFM.version=V.version_num or RFM.version=-1) and\tO.objectclassID=? and vFM.ID =?)";
		}else{
			sql = " delete from THUMBNAIL_OBJECT_MAP where (MAP_ID, THUMBNAIL_ID ) in "
				+ "(SELECT TOM.MAP_ID, TOM.THUMBNAIL_ID from ATTACHMENT_MAP A, object_map O, THUMBNAIL_OBJECT_MAP TOM where  A.PARENT_ID= ? and A.PARENT_CLASS= ? "
				+ " and A.ID = ?"
				+ " and A.PARENT_ID2= ? and O.ID=TOM.MAP_ID and  O.OBJECTID=A.PARENT_ID and A.attach_id=TOM.Attach_ID)";
		}
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, objectID);
			ps.setInt(2, objectClassID);
			// Both statements take object ID, class ID and row ID as parameters 1 to 3; only the
			// attachment query has a fourth, the change ID, so it is bound just for the other
			// classes.
			ps.setInt(3, rowID);
			if ((object.getObjClass() != 6159) && (object.getObjClass() != 2000008297))
				ps.setInt(4, changeID);
			ps.execute();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
	}

	/**
	 * Removes every thumbnail mapping of the object's map row for this change; OBJECT_MAP and
	 * THUMBNAIL_FILE_MAP rows stay.
	 */
	public void deleteThumbnail(CMObjectID object, CMObjectKey changeKey) throws CMAppException {
		int objectClassID = object.getObjClass();
		int objectID = object.getObjectID();
		int changeID = changeKey.getObjID();
		String sql = " delete from THUMBNAIL_OBJECT_MAP where (MAP_ID, THUMBNAIL_ID ) in "
				+ "(SELECT TOM.MAP_ID, TOM.THUMBNAIL_ID from object_map O, THUMBNAIL_OBJECT_MAP TOM "
				+ "where  O.ID=TOM.MAP_ID and  O.OBJECTID= ? and O.ObjectClassID= ? and O.ChangeID = ? ) ";

		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, objectID);
			ps.setInt(2, objectClassID);
			ps.setInt(3, changeKey.getObjID());
			ps.execute();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
	}

	/**
	 * Removes the mappings of every thumbnail rendered from this file, across all objects and
	 * changes; THUMBNAIL_FILE_MAP rows stay.
	 */
	public void deleteBadFileThumbnail(String fileID) throws CMAppException {
		String sql = " delete from THUMBNAIL_OBJECT_MAP where (THUMBNAIL_ID ) in "
			+ "(SELECT TFM.THUMBNAILID from Rendition_file_map RFM, THUMBNAIL_FILE_MAP TFM "
			+ " where  RFM.ID=TFM.RENDERED_FILEID and RFM.fileid=?)";

		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, fileID);
			ps.execute();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
	}


	/*
	 * Reads the file details behind the given thumbnail.
	 */
	public ThumbnailFileInfo getThumbnailFileInfo(ThumbnailID thumbnailID) throws CMAppException {
		// The thumbnail's own ID is bound, not its big image ID, whatever the local is called.
		String bigThumbnailID = thumbnailID.getThumbnailID();
		String sql = " SELECT fileID, changeID, version, T.CAPTION, T.ThumbnailID_B, T.ThumbnailID_S, T.ThumbnailID_M,T.Type from "
				+ "Thumbnail_file_map T, Rendition_file_map R where T.RENDERED_FILEID=R.ID and T.THUMBNAILID=?";
		ThumbnailFileInfo thumbnailFileInfo = new ThumbnailFileInfo();
		// Set first so the caller's ID comes back when no row matches. A found row replaces it
		// with a new ThumbnailID holding only the big and small image IDs and the type, without
		// the thumbnail ID itself; the caption is returned as the file name.
		thumbnailFileInfo.setThumbnailID(thumbnailID);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, bigThumbnailID);

			rset = ps.executeQuery();
			if (rset.next()) {
				ThumbnailID id = new ThumbnailID();
				thumbnailFileInfo.setFileID(rset.getInt(1));
				thumbnailFileInfo.setChangeID(rset.getInt(2));
				thumbnailFileInfo.setFolderVersion(rset.getInt(3));
				thumbnailFileInfo.setFileName(rset.getString(4));
				id.setBigThumbnailID(rset.getString(5));
				id.setSmallThumbnailID(rset.getString(6));
				id.setType(rset.getInt(8));
				thumbnailFileInfo.setThumbnailID(id);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return thumbnailFileInfo;
	}

	public void setDefaultThumbnail(CMObjectID object, CMObjectKey changeKey, ThumbnailID thumbnailID) throws CMAppException {
		// getObjectMapID inserts a map row if none exists, so this can create one. The lowest
		// sequence minus one puts the thumbnail before all others: with sequences 1 to 3 it gets
		// 0, making it the first row in every query ordered by sequence and the one
		// getThumbnailIDBatchForBulk keeps when not loading all.
		int objID = getObjectMapID(object.getObjClass(), object.getObjectID(), changeKey.getObjClass(), changeKey.getObjID());
		int seq = getThumbnailSequence(objID, DECENDING_ORDER);
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "UPDATE Thumbnail_object_map set sequence = ? where MAP_ID =?  and Thumbnail_ID =?";
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, seq - 1);
			stmt.setInt(2, objID);
			stmt.setInt(3, new Integer(thumbnailID.getThumbnailID()));
			stmt.execute();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, stmt, null);
		}
	}

	/*
	 * Get all the Attachment rowID, Thumbnail for the object and its attachment
	 * in batch.
	 */
	public Map getThumbnailforAttachRowBulk(CMObjectID id) throws CMAppException {
		// Returns an empty map without querying when thumbnails are off or the class is not
		// supported.
		if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled()
				|| !com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailSupportedObject(id.getObjClass())) {
			return new HashMap<Integer, List>();
		}
		String sql = "SELECT TFM.ThumbnailID, TFM.ThumbnailID_B, TFM.ThumbnailID_S, TFM.ThumbnailID_M, TFM.CAPTION,"
				+ " TFM.RENDERED_FILEID,  TOM.sequence "
				+ "from object_map O, THUMBNAIL_OBJECT_MAP TOM, Thumbnail_file_map TFM where  "
				+ " O.ObjectID= ? and O.OBJECTCLASSID= ? and O.ChangeID= ? "
				+ " and TOM.Attach_ID = ? and TOM.attach_version=? and  O.ID=TOM.MAP_ID and TFM.ThumbnailID=TOM.THUMBNAIL_ID ";

		StringBuffer sqlCmd2 = new StringBuffer();
		// Each row ties a thumbnail to an attachment row a.ID, joined through the object map of
		// its parent, and only thumbnails whose attach_version is the version number of the
		// attachment's latest version match.
		sqlCmd2	.append("SELECT TFM.ThumbnailID, TFM.ThumbnailID_B, TFM.ThumbnailID_S, TFM.ThumbnailID_M, TFM.CAPTION,")
				.append(" TFM.RENDERED_FILEID,   TOM.sequence, a.ID, TFM.Type ")
				.append("from object_map O, THUMBNAIL_OBJECT_MAP TOM, Thumbnail_file_map TFM, attachment_map a, version v ")
				.append("  where  O.ObjectID=a.parent_id and O.OBJECTCLASSID=a.parent_class and TOM.Attach_ID=a.attach_id and  ") 
				.append(" O.ObjectID=? and O.OBJECTCLASSID= ? and  tom.attach_version=v.version_num and a.latest_vsn=v.id and ");
		// For every class except 1483 the attachment's second parent ID must equal the map row's
		// change ID; class 1483 skips that test, so rows from all its changes are returned.
		if (id.getObjClass() != 1483)
			sqlCmd2.append(" a.parent_id2=O.ChangeID and ");
		sqlCmd2.append(" O.ID=TOM.MAP_ID and TFM.ThumbnailID=TOM.THUMBNAIL_ID");
		Map<Integer, List> map = new HashMap<Integer, List>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd2.toString());
			ps.setInt(1, id.getObjectID());
			ps.setInt(2, id.getObjClass());
			rset = ps.executeQuery();
			while (rset.next()) {
				String thumbnail = rset.getString(1);
				String bigThumbnail = rset.getString(2);
				String samllThumbnail = rset.getString(3);
				String mediumThumbnail = rset.getString(4);
				String caption = rset.getString(5);
				int fileRowID = rset.getInt(6);
				int sequence = rset.getInt(7);
				int rowID=rset.getInt(8);
				int type=rset.getInt(9);
				
				List<ThumbnailID> thumbnailList = new ArrayList<ThumbnailID>();
				ThumbnailID thumbnailID = new ThumbnailID();
				
				if ( (type==2) ||(type==3) ||(type==5) )
				{
					thumbnailID = getIconThumbnail(caption, type);
				}else {
				thumbnailID.setBigThumbnailID(bigThumbnail);
				thumbnailID.setSmallThumbnailID(samllThumbnail);
				thumbnailID.setMediumThumbnailID(mediumThumbnail);
				thumbnailID.setCaption(caption);
				thumbnailID.setStatus(1);
				if(type==1)
					thumbnailID.setStatus(3);
				if(type==4)
					thumbnailID.setStatus(4);
				}
				thumbnailID.setThumbnailID(thumbnail);
				thumbnailID.setSequence(sequence);
				// Grouped by attachment row ID. This query has no ORDER BY, so the order inside
				// each list is whatever the database returns, and callers can use each entry's
				// sequence instead.
				if (map.get(rowID) != null)
					thumbnailList = map.get(rowID);
				thumbnailList.add(thumbnailID);
				map.put(rowID, thumbnailList);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
		return map;
	}
	
	/*
	 * Updates the display sequence of the given thumbnails; thumbnails with ID
	 * "0" are skipped.
	 */
	public void setThumbnailSequence(CMObjectID object, CMObjectKey changeKey, ThumbnailID[] thumbnailID, int[] seq) throws CMAppException {
		
		String sql = "update thumbnail_object_map set sequence = ? where MAP_ID= ? and THUMBNAIL_ID=?";
		// The map row is looked up with change class 0 and created if missing. Both arrays are
		// read by the same index, so seq needs at least as many entries as thumbnailID.
		int objID = getObjectMapID(object.getObjClass(), object.getObjectID(), 0, changeKey.getObjID());
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			for(int i=0;i<thumbnailID.length;i++){
				// "0" is the ID getUnGeneratedThumbnailstatus gives placeholders; skipping by
				// index keeps seq aligned with the remaining entries. Every other ID must parse as
				// an int.
				if(thumbnailID[i].getThumbnailID().equalsIgnoreCase("0"))
					continue;
				ps.setInt(1, seq[i]);
				ps.setInt(2, objID);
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
	
	/**
	 * Builds an icon entry whose three size IDs all hold the file type derived from the caption.
	 * Type 2 and any other unlisted type keep status 5, type 3 gives status 6 with the fixed type
	 * "url", and type 5 gives status 7.
	 */
	public ThumbnailID getIconThumbnail(String caption, int type) {
		String fileType=com.jalvono.util.AttachmentUtil.getFileType(caption);
		ThumbnailID thumbnailID=new ThumbnailID();
		int status=5;
		switch (type){
		case 3:
			status = 6;
			fileType = "url";
			break;
		case 5:
			status = 7;
			break;
		default :
			break;
		}
		thumbnailID.setStatus(status);
		thumbnailID.setType(type);
		thumbnailID.setBigThumbnailID(fileType);
		thumbnailID.setSmallThumbnailID(fileType);
		thumbnailID.setMediumThumbnailID(fileType);
		thumbnailID.setCaption(caption);
		return thumbnailID;
	}
	
	/**
	 * Builds an icon file name from the lower-cased type: "PDF" gives
	 * "thumbnail_pdf_filetype.png". A null type throws NullPointerException.
	 */
	public String getIconTypeID(String fileType) {
		return "thumbnail_"+fileType.toLowerCase()+"_filetype.png";
	}
	
	//get thumbnail id based on fileID and change version
	public ThumbnailID getThumbnailDetailforFile(int fileID, int changeID, int version, boolean isStructurefileType) throws CMAppException {
			// Looks up the first thumbnail rendered from the file. Structure file types bind the
			// given version and change; other types bind -1 for both, matching how addThumbnail
			// stores them. Only the thumbnail ID is set on the result, and null comes back when no
			// row matches.
			String sql = " SELECT  TFM.ThumbnailID, TFM.ThumbnailID_B, TFM.ThumbnailID_S, " +
						 "TFM.ThumbnailID_M  from Thumbnail_file_map TFM , " +
						 " Rendition_file_map R where TFM.RENDERED_FILEID=R.ID and R.fileID=? and" +
						 "  R.version =?  and R.changeID=?";
			ThumbnailID thumbnailID=null;
			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet rset = null;
			try {
				conn = ConnectionFactory.getFactory().getConnection();
				ps = conn.prepareStatement(sql);
				ps.setInt(1, fileID);
				if(isStructurefileType){
				ps.setInt(2, version);
				ps.setInt(3, changeID);
				}else{
				ps.setInt(2, -1);
				ps.setInt(3, -1);
				}
				rset = ps.executeQuery();
				if (rset.next()) {
					thumbnailID = new ThumbnailID();
					thumbnailID.setThumbnailID(rset.getString(1));
					return thumbnailID ;
				}
				rset.close();
			} catch (SQLException sqle) {
				throw CMAppException.convertException(sqle);
			} finally {
				BaseSQLHelper.close(conn, ps, null);
			}
			return thumbnailID;
	}
	
	//get thumbnail id based on fileID 
	public Map<Integer,ThumbnailID> getFileNamesForFileIDs(List<Integer> fileID) throws CMAppException {
		// Consumes the caller's list: subList(0, size).clear() removes each handled batch, so the
		// list must be modifiable and is empty afterwards. 250 IDs run three queries of 100, 100
		// and 50, and the result maps each file ID to a ThumbnailID.
		Map<Integer,ThumbnailID> map = new HashMap<Integer,ThumbnailID>();
		while (!fileID.isEmpty()) {
			int BATCH_SIZE = 100;
			int size = fileID.size();
			if (size > BATCH_SIZE)
				size = BATCH_SIZE;
			map.putAll(getThumbnailDetailforFile(fileID.subList(0, size)));
			fileID.subList(0, size).clear(); // remove from owner
		}
		return map;
	}
	
	//get thumbnail id based on fileID 
	public Map<Integer,ThumbnailID> getThumbnailDetailforFile(List<Integer> fileID) throws CMAppException {
		// One placeholder per file ID; when a file has several rendition rows with thumbnails, the
		// last row read replaces earlier ones in the map.
		String sql = " SELECT R.fileID, TFM.ThumbnailID, TFM.ThumbnailID_B, TFM.ThumbnailID_S, TFM.ThumbnailID_M " +
						" from Thumbnail_file_map TFM , " +
						" Rendition_file_map R where TFM.RENDERED_FILEID=R.ID and R.fileID "+prepareInClause(fileID.size());
		Map<Integer,ThumbnailID> map= new HashMap<Integer,ThumbnailID>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			int index=1;
			for (Iterator<Integer> it = fileID.iterator(); it.hasNext();) {
			int id=it.next();
			ps.setInt(index, id);
			index++;
		}
			rset = ps.executeQuery();
				while (rset.next()) {
					int id = rset.getInt(1);
					String thumbnailId = rset.getString(2);
					String bigId = rset.getString(3);
					String smallId = rset.getString(4);
					String medId = rset.getString(5);
					ThumbnailID thumbnailID = new ThumbnailID(thumbnailId,bigId, smallId, medId);
					map.put(id, thumbnailID) ;
				}
			rset.close();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
		return map;
}

	
	/*
	 * Adds file rows for the big and small thumbnail images.
	 */

	public void addThumbnailInfoInFilesTab1(IClientContext hContext, ThumbnailID thumbnailID) throws CMAppException {
		// Appends a files-table row for the big and for the small image ID with ".png", the
		// caption and the fixed arguments shown; an ID that is null, empty or "0" adds nothing,
		// and the medium ID is never added.
		if (thumbnailID.getBigThumbnailID() != null && thumbnailID.getBigThumbnailID().length()>0 && !thumbnailID.getBigThumbnailID().equalsIgnoreCase("0")){
			
			AttachmentDAO.getInstance().appendFileRow(hContext, thumbnailID.getBigThumbnailID(), 0, 100L, ".png", thumbnailID.getCaption(), 0, (new CMObjectFlags()).toString(), "", false);
		}
		if (thumbnailID.getSmallThumbnailID() != null && thumbnailID.getSmallThumbnailID().length() > 0 && !thumbnailID.getSmallThumbnailID().equalsIgnoreCase("0") ){
			AttachmentDAO.getInstance().appendFileRow(hContext,	thumbnailID.getSmallThumbnailID(), 0, 100L,	".png",
					thumbnailID.getCaption(), 0, (new CMObjectFlags()).toString(), "", false);
		}
	}

	/*
	 * Add default thumbnail image for the given file
	 */

	public ThumbnailID addThumbnail(IClientContext hContext, DMSViewerFileInfo fileInfo, ThumbnailID thumbnailID,
			int type) throws CMAppException {
		// Delegates with type1 set to 0.
		return addThumbnail(hContext, fileInfo, thumbnailID,type,0);
	}
	
	public ThumbnailID addThumbnail(IClientContext hContext, DMSViewerFileInfo fileInfo, ThumbnailID thumbnailID,
			int type, int type1) throws CMAppException {
		String fileId = fileInfo.getFileID();
		int changeID = fileInfo.getChangeObjectID();
		int version = fileInfo.getFolderVersion();
		String fileName = fileInfo.getFileName();
		
		// Without a file name the name is read from the files table; any failure there leaves it
		// null, which skips the -1 reset below and keeps the file's own change and version.
		if (fileName == null ) {
			List fileID = new ArrayList();
			fileID.add(fileId);
			try{
			fileName = (String) AttachmentDAO.getInstance().readFilesInBatch(fileID).get(0);
			}catch(Exception e){}
		}
		// non-structure file types are stored with change and version -1
		if(fileName!=null && !ViewerHelper.isStructureFileType(AttachmentUtil.getFileType(fileName))){
		changeID = -1;
		version = -1;
		}
		addThumbnailInfoInFilesTab1(hContext, thumbnailID);
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String selectSQL = "select * from Thumbnail_file_map where Rendered_fileID = ?";
			// The rendered-file ID for this file, change and version decides between updating and
			// inserting, so through this method one rendition gets at most one thumbnail row.
			int renderedID = AttachmentDAO.getInstance().getRednderFileMap(fileId, changeID, version);
			stmt = conn.prepareStatement(selectSQL);
			stmt.setInt(1, new Integer(renderedID));
			ResultSet rs = stmt.executeQuery();
			// Existing row: image IDs, type and caption are replaced, medium is written as 0,
			// type1 and ThumbnailID keep their values, and the caller's object gets no thumbnail
			// ID from this branch. Both image IDs must parse as int.
			if(rs.next()) {
				String sql = "UPDATE Thumbnail_file_map  set  ThumbnailID_B =?, ThumbnailID_M =?, \t\tThumbnailID_S = ? , type=?, caption =?  where Rendered_fileID =? ";
				stmt.close();
				stmt = conn.prepareStatement(sql);
				stmt.setInt(1, new Integer(thumbnailID.getBigThumbnailID()));
				stmt.setInt(2, 0);
				stmt.setInt(3, new Integer(thumbnailID.getSmallThumbnailID()));
				stmt.setInt(4, type);
				stmt.setString(5, fileName);
				stmt.setInt(6,  new Integer(renderedID));
				stmt.execute();
			} else {
			String sql = "INSERT INTO Thumbnail_file_map (Rendered_fileID  ,ThumbnailID,  ThumbnailID_B, "
					+ "ThumbnailID_M, ThumbnailID_S, CAPTION,type,type1) "
					+ " VALUES ( ?, ?,  ?, ?, ? , ? , ? , ? )";
			stmt.close();
			stmt = conn.prepareStatement(sql);
			// New row: a fresh ID from IDGenerator becomes the thumbnail's ID and is copied onto
			// the caller's object, and the resolved name onto fileInfo, before the insert runs.
			int uniqueThumbnailID = IDGenerator.getNextID(91);
			stmt.setInt(1, new Integer(renderedID));
			stmt.setInt(2, uniqueThumbnailID);
			stmt.setInt(3, new Integer(thumbnailID.getBigThumbnailID()));
			stmt.setInt(4, 0);
			stmt.setInt(5, new Integer(thumbnailID.getSmallThumbnailID()));
			stmt.setString(6, fileName);
			stmt.setInt(7, type);
			stmt.setInt(8, type1);
			thumbnailID.setThumbnailID(String.valueOf(uniqueThumbnailID));
			thumbnailID.setThumbnailID(String.valueOf(uniqueThumbnailID));
			fileInfo.setFileName(fileName);
			stmt.execute();
			
			}
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, null);
		}
		return thumbnailID;
	}

	/**
	 * Rewrites the image IDs and type of the row with this thumbnail ID; caption and type1 stay.
	 * All four IDs must parse as int, so an empty medium ID throws NumberFormatException. Returns
	 * its argument.
	 */
	public ThumbnailID updateThumbnail( ThumbnailID thumbnailID,
			int type) throws CMAppException {

		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String sql = "UPDATE Thumbnail_file_map  set  ThumbnailID_B =?, ThumbnailID_M =?, \t\tThumbnailID_S = ? , type=?  where  ThumbnailID=? ";
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, new Integer(thumbnailID.getBigThumbnailID()));
			stmt.setInt(2, new Integer(thumbnailID.getMediumThumbnailID()));
			stmt.setInt(3, new Integer(thumbnailID.getSmallThumbnailID()));
			stmt.setInt(4, type);
			stmt.setInt(5, new Integer(thumbnailID.getThumbnailID()));
			stmt.execute();
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, null);
		}
		return thumbnailID;
	}
	
	/**
	 * True when any object mapping uses the thumbnail; mappings whose MAP_ID has no OBJECT_MAP row
	 * are not counted because of the join.
	 */
	public boolean isThumbnailUsed(ThumbnailID thumbnailID) throws CMAppException {
		String sql = "select 1 from Thumbnail_object_map  t, object_map o where o.id=t.map_id and t.thumbnail_id= ?";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, new Integer(thumbnailID.getThumbnailID()));
			result = stmt.executeQuery();
			result = stmt.executeQuery();
			if (result.next()) {
				return true;
			}
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, result);
		}
		return false;
	}
	
	public ThumbnailID setUpdateThumbnailforStructure(CMObjectID id, int key, ThumbnailID oldThumbnailID, ThumbnailID newThumbnailID) throws CMAppException {
		// Repoints mappings from the old to the new thumbnail only inside the map row with this
		// object ID and change ID; the object class is not checked, and the subquery must return
		// at most one row, since "=" against several rows fails in SQL. Returns null.
		String sql = "UPDATE Thumbnail_object_map  set  Thumbnail_ID = ? where Thumbnail_ID  =?  and map_id = ( "
 				+ " select ID from object_map  where objectID= ? and changeID=? )";
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			System.out.println(" update thumbnail details ");
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, new Integer(newThumbnailID.getThumbnailID()));
			stmt.setInt(2, new Integer(oldThumbnailID.getThumbnailID()));
			stmt.setInt(3, id.getObjectID());
			stmt.setInt(4, key);
			stmt.executeUpdate();
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, null);
		}
		return null;
	}
	
	public ThumbnailID setUpdateThumbnail(ThumbnailID oldThumbnailID, ThumbnailID newThumbnailID) throws CMAppException {
		// Equal IDs, compared ignoring case, return at once without a query.
		if(oldThumbnailID.getThumbnailID().equalsIgnoreCase(newThumbnailID.getThumbnailID()))
			return null;
		// Repoints every mapping of the old thumbnail, across all objects and changes, to the new
		// one. Returns null on both paths.
		String sql = "UPDATE Thumbnail_object_map  set  Thumbnail_ID = ? where Thumbnail_ID  =?  ";
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			System.out.println(" update thumbnail details ");
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, new Integer(newThumbnailID.getThumbnailID()));
			stmt.setInt(2, new Integer(oldThumbnailID.getThumbnailID()));
			stmt.executeUpdate();
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, null);
		}
		return null;
	}
	
	/**
	 * Repoints every mapping whose attachment ID is id's object ID and whose attachment version is
	 * key, across all map rows; only the new thumbnail's ID is read. Returns null.
	 */
	public 	ThumbnailID UpdateDesignThumbnailforDesign(CMObjectID id, int key, ThumbnailID oldThumbnailID, ThumbnailID newThumbnailID) throws CMAppException {
		String sql = "UPDATE Thumbnail_object_map  set  Thumbnail_ID = ? where attach_id= ? and attach_version=? ";
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			System.out.println(" update thumbnail details ");
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, new Integer(newThumbnailID.getThumbnailID()));
			stmt.setInt(2, id.getObjectID());
			stmt.setInt(3, key);
			stmt.executeUpdate();
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, null);
		}
		return null;
	}

	public void upDateThumbnailDetails(DMSViewerFileInfo fileInfo, ThumbnailID thumbnailID) throws CMAppException {

		// Rows with no object ID are left alone. For classes 6159 and 2000008297 the folder
		// version replaces the change ID in the map-row lookup, the same match deleteThumbnail
		// makes between O.changeID and a version number.
		if (fileInfo.getObjectID() == 0)
			return;
		int objectID = fileInfo.getObjectID();
		int objectClassID = fileInfo.getObjectClassID();
		int changeID = fileInfo.getChangeObjectID();
		int attchID = fileInfo.getAttachObjectID();
		int attachVersion = fileInfo.getFolderVersion();
		if (objectClassID == 6159 || objectClassID == 2000008297) {
			changeID = attachVersion;
		}

		String sql = "UPDATE Thumbnail_object_map   set  Thumbnail_ID = ? where attach_ID= ? and attach_version= ? and map_ID = ("
				+ objectIDSQL + " )";
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			System.out.println(" update thumbnail details ");
			stmt = conn.prepareStatement(sql);
			// Parameters 1 to 3 belong to the outer update; 4 to 6 fill objectIDSQL in its object,
			// class, change order.
			stmt.setInt(1, new Integer(thumbnailID.getThumbnailID()));
			stmt.setInt(2, attchID);
			stmt.setInt(3, attachVersion);
			stmt.setInt(4, objectID);
			stmt.setInt(5, objectClassID);
			stmt.setInt(6, changeID);
			stmt.executeUpdate();
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, null);
		}
	}
 

	/*
	 * Pass a List of ThumbnailObject to get all the thumbnail ID for each
	 * object in batch.
	 */
	public Map<ThumbnailObject,List> getThumbnailIDBulk(List<ThumbnailObject> object, int classID) throws CMAppException {
		// Passes bLoadAll true, so every thumbnail of each object is returned.
		return getThumbnailIDBulk(object, classID, true);
	}

	/*
	 * Pass a List of ThumbnailObject to get all the thumbnail ID for each
	 * object in batch. The list is consumed in batches of 100.
	 */
	public Map<ThumbnailObject, List> getThumbnailIDBulk(List<ThumbnailObject> object, int classID, boolean bLoadAll)
			throws CMAppException {
		Map<ThumbnailObject, List> map = new HashMap<ThumbnailObject, List>();
		// With thumbnails off the caller's list is left untouched and the map is empty.
		if (!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled()) {
			return map;
		}
		// classID 0 searches every class, 1483 matches on object ID alone, and any other class
		// goes to the class-pair query; results of all batches merge into one map.
		while (!object.isEmpty()) {
			int BATCH_SIZE = 100;
			int size = object.size();
			if (size > BATCH_SIZE)
				size = BATCH_SIZE;
			if (classID == 0)
				map.putAll(getThumbnailIDBatch(object.subList(0, size)));
			else if (classID == 1483)
				map.putAll(getThumbnailIDBatchForMFR(object.subList(0, size), bLoadAll));
			else
				map.putAll(getThumbnailIDBatch(object.subList(0, size), classID, bLoadAll));
			object.subList(0, size).clear(); // remove from owner
		}
		return map;
	}

	/*
	 * Loads the thumbnails with their file details for a batch of objects of
	 * the given class.
	 */
	private Map<ThumbnailObject, List> getThumbnailIDBatch(List<ThumbnailObject> object, int classID, boolean bLoadAll)
			throws CMAppException {
		Map<ThumbnailObject, List> map = new HashMap<ThumbnailObject, List>();
		// Example: two objects give " IN (  (?,?),  (?,?))", and assignValue fills parameters 3 to
		// 6 with object ID, revision, object ID, revision after the two class IDs.
		int BATCH_SIZE = object.size();
		Connection conn = null;
		PreparedStatement bps = null;
		ResultSet rset = null;
		String sql = " SELECT T.ThumbnailID,T.ThumbnailID_B, T.ThumbnailID_S, T.ThumbnailID_M, T.CAPTION, "
				+ "O.OBJECTID,O.OBJECTCLASSID, O.CHANGEID ,T.Type, T.Type1, TM.sequence, RFM.FILEID, TM.ATTACH_ID, TM.ATTACH_VERSION "
				+ "from OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TM , THUMBNAIL_FILE_MAP T, RENDITION_FILE_MAP RFM "
				+ "where TM.Thumbnail_ID=T.ThumbnailID and O.ID=TM.MAP_ID   "
				+ "and  (O.objectclassID= ? OR O.objectclassID=?)  and  (O.OBJECTID,O.CHANGEID) "
				+ prepareDoubleInClause(BATCH_SIZE) 
				+ " and RFM.ID=T.RENDERED_FILEID ORDER BY TM.sequence ";

		List<Integer> objectID = new ArrayList<Integer>();
		List<Integer> key = new ArrayList<Integer>();
		for (ThumbnailObject o : object) {
			objectID.add(o.getId().getObjectID());
			key.add(o.getRev());
		}

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			bps = conn.prepareStatement(sql.toString());
			// 901 binds the class pair 10000 and 9000, 6145 the pair 2000008297 and 6159. The join
			// to RENDITION_FILE_MAP drops thumbnails without a rendition row and supplies the file
			// ID and attachment columns getThumbnailIDBatchForBulk reads.
			if (classID == 901) {
				bps.setInt(1, 10000);
				bps.setInt(2, 9000);
			} else if (classID == 6145) {
				bps.setInt(1, 2000008297);
				bps.setInt(2, 6159);
			}
			assignValue(3, bps, objectID, key);
			rset = bps.executeQuery();
			map = getThumbnailIDBatchForBulk(object, rset, bLoadAll);
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, bps, rset);
		}
		return map;
	}

	/*
	 * Loads the thumbnails for a batch of objects of any class.
	 */
	private Map<ThumbnailObject, List> getThumbnailIDBatch(List<ThumbnailObject> object) throws CMAppException {
		Map<ThumbnailObject, List> map = new HashMap<ThumbnailObject, List>();
		int BATCH_SIZE = object.size();
		Connection conn = null;
		PreparedStatement bps = null;
		ResultSet rset = null;
		// No class filter: an (object ID, change) pair matches in every class, and each row's own
		// class goes into its map key.
		String sql = " SELECT T.ThumbnailID,T.ThumbnailID_B, T.ThumbnailID_S, T.ThumbnailID_M, T.CAPTION, "
				+ "O.OBJECTID,O.OBJECTCLASSID, O.CHANGEID ,T.Type,T.Type1,TM.sequence   "
				+ "from OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TM , THUMBNAIL_FILE_MAP T where TM.Thumbnail_ID=T.ThumbnailID and O.ID=TM.MAP_ID   "
				+ "and  (O.OBJECTID,O.CHANGEID) " + prepareDoubleInClause(BATCH_SIZE) + " ORDER BY TM.sequence ";
		List<Integer> objectID = new ArrayList<Integer>();
		List<Integer> key = new ArrayList<Integer>();
		for (ThumbnailObject o : object) {
			objectID.add(o.getId().getObjectID());
			key.add(o.getRev());
		}

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			bps = conn.prepareStatement(sql.toString());
			assignValue(1, bps, objectID, key);
			rset = bps.executeQuery();
			map = getThumbnailIDBatch(object, rset);
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, bps, rset);
		}
		return map;
	}

	private Map<ThumbnailObject, List> getThumbnailIDBatchForMFR(List<ThumbnailObject> object, boolean bLoadAll) throws CMAppException {
		Map<ThumbnailObject, List> map = new HashMap<ThumbnailObject, List>();
		int BATCH_SIZE = object.size();
		Connection conn = null;
		PreparedStatement bps = null;
		ResultSet rset = null;
		String sql = null;
		// Only object IDs are bound, so thumbnails of every change are returned under their own
		// change IDs. With bLoadAll the 11-column query goes to getThumbnailIDBatch; otherwise the
		// 14-column query with rendition data goes to getThumbnailIDBatchForBulk, which keeps one
		// thumbnail per key.
		if (bLoadAll) {
			sql = " SELECT T.ThumbnailID,T.ThumbnailID_B, T.ThumbnailID_S, T.ThumbnailID_M, T.CAPTION, O.OBJECTID,O.OBJECTCLASSID, O.CHANGEID ,T.Type,T.Type1, TM.sequence " +
				" from OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TM , THUMBNAIL_FILE_MAP T where TM.Thumbnail_ID=T.ThumbnailID and O.ID=TM.MAP_ID AND  O.objectclassID=1483" +
			" and  O.OBJECTID "+AttachmentUtilDAO.prepareInClause(BATCH_SIZE)+" ORDER BY TM.sequence";
		} else {
			sql = " SELECT T.ThumbnailID,T.ThumbnailID_B, T.ThumbnailID_S, T.ThumbnailID_M, T.CAPTION, O.OBJECTID,O.OBJECTCLASSID, O.CHANGEID ,T.Type,T.Type1, TM.sequence, RFM.FILEID, TM.ATTACH_ID, TM.ATTACH_VERSION " +
				" from OBJECT_MAP O, THUMBNAIL_OBJECT_MAP TM , THUMBNAIL_FILE_MAP T, RENDITION_FILE_MAP RFM where TM.Thumbnail_ID=T.ThumbnailID and O.ID=TM.MAP_ID AND  O.objectclassID=1483" +
			" and  O.OBJECTID "+AttachmentUtilDAO.prepareInClause(BATCH_SIZE)+
			" and RFM.ID=T.RENDERED_FILEID ORDER BY TM.sequence";	
		}
				
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			bps = conn.prepareStatement(sql.toString());
			int index = 1;
			for (ThumbnailObject o : object)
				bps.setInt(index++ , o.getId().getObjectID());
			rset = bps.executeQuery();
			if (bLoadAll)
				map = getThumbnailIDBatch(object, rset);
			else
				map = getThumbnailIDBatchForBulk(object, rset, bLoadAll);
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, bps, rset);
		}
		return map;
	}

	/**
	 * Reads the 11 leading columns the batch queries share and groups rows by the (class, object,
	 * change) key built from each row, in result order, which the queries sort by sequence.
	 * Grouping relies on ThumbnailObject treating keys with equal values as equal map keys.
	 */
	private Map<ThumbnailObject, List> getThumbnailIDBatch(List<ThumbnailObject> object, ResultSet rset)throws CMAppException {
		Map<ThumbnailObject, List> map = new HashMap<ThumbnailObject, List>();
		List<ThumbnailID> thumbnailList;

			try {
				while (rset.next()) {
					String thumbnailID = rset.getString(1);
					String big = rset.getString(2);
					String small = rset.getString(3);
					String med = rset.getString(4);
					String caption = rset.getString(5);
					int rowobjID = rset.getInt(6);
					int rowClassID = rset.getInt(7);
					int rowKey = rset.getInt(8);
					int type = rset.getInt(9);
					int type1 = rset.getInt(10);
					int seq = rset.getInt(11);

					ThumbnailObject thumbnailObject = new ThumbnailObject(new CMObjectID(rowClassID, rowobjID),
							rowKey);

					thumbnailList = map.get(thumbnailObject);

					if (thumbnailList == null) {
						thumbnailList = new ArrayList<ThumbnailID>();
					}
					thumbnailList.add(getThumbnail(thumbnailID, big, med, small, caption, type, type1));
					map.put(thumbnailObject, thumbnailList);
				}
			} catch (SQLException sqle) {
				throw CMAppException.convertException(sqle);
			}
		 return map;
	}
	
	// Keeps only the first thumbnail per object unless bLoadAll is set
	private Map<ThumbnailObject, List> getThumbnailIDBatchForBulk(List<ThumbnailObject> object, ResultSet rset,boolean bLoadAll)throws CMAppException {
		Map<ThumbnailObject, List> map = new HashMap<ThumbnailObject, List>();
		List<ThumbnailID> thumbnailList;

			try {
				while (rset.next()) {
					// Columns are read by position and need the 14-column form; since rows arrive
					// in sequence order, the row kept per key is the lowest sequence, which
					// setDefaultThumbnail makes the default.
					int i=1;
					String thumbnailID = rset.getString(i++);
					String big = rset.getString(i++);
					String small = rset.getString(i++);
					String med = rset.getString(i++);
					String caption = rset.getString(i++);
					int rowobjID = rset.getInt(i++);
					int rowClassID = rset.getInt(i++);
					int rowKey = rset.getInt(i++);
					int type = rset.getInt(i++);
					int type1 = rset.getInt(i++);
					int seq = rset.getInt(i++);
					String fileID=rset.getString(i++);
					String fileFolderID=rset.getString(i++);
					String fileFolderVer=rset.getString(i++);

					ThumbnailObject thumbnailObject = new ThumbnailObject(new CMObjectID(rowClassID, rowobjID),
							rowKey);
					thumbnailList = map.get(thumbnailObject);
					if (thumbnailList == null) {
						thumbnailList = new ArrayList<ThumbnailID>();
					}else if(!bLoadAll){
						continue;
					}
					thumbnailList.add(getThumbnailForBulk(thumbnailID, big, med, small, caption, type, type1 ,fileID, fileFolderID, fileFolderVer));
					map.put(thumbnailObject, thumbnailList);
				}
			} catch (SQLException sqle) {
				throw CMAppException.convertException(sqle);
			}
		 return map;
	}


	/**
	 * Delegates with classID 0, so mappings are copied whatever their attachment's class.
	 */
	public void saveAsThumbnailForObj(CMObjectID objectId, CMObjectID changeKey, CMObjectID newObjectId, CMObjectID newChangeKey)
			throws CMAppException {
		saveAsThumbnailForObj( objectId,  changeKey, newObjectId,  newChangeKey,0);
	}
	public void saveAsThumbnailForObj(CMObjectID objectId, CMObjectID changeKey, CMObjectID newObjectId, CMObjectID newChangeKey, int classID)
			throws CMAppException {
		// Null change keys become (0, 0), so change ID 0 is used for them.
		if (changeKey == null)
			changeKey = new CMObjectID(0, 0);
		if (newChangeKey == null)
			newChangeKey = new CMObjectID(0, 0);
		String sql = "";
		// A non-zero classID joins ATTACHMENT and keeps only mappings whose attachment has that
		// class, which needs a fourth parameter.
		if (classID != 0) {
			sql = "  select thumbnail_ID, attach_ID, attach_version From Thumbnail_object_map TOM, object_map O,attachment  A " +
			" WHERE ObjectID = ? and ObjectClassID= ? and ChangeID = ? and O.id=TOM.MAP_ID and O.id=TOM.MAP_ID and A.ID=attach_id and A.CLASS=? order by sequence";
		} else {
			sql = "  select thumbnail_ID, attach_ID, attach_version " + objectThumbnailMap
			+" order by sequence";
		}
		// The target map row is created if missing, with change class 0 and the new change's
		// object ID.
		int newObjectMapID = getObjectMapID(newObjectId.getObjClass(), newObjectId.getObjectID(), 0, newChangeKey
				.getObjectID());
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, objectId.getObjectID());
			stmt.setInt(2, objectId.getObjClass());
			stmt.setInt(3, changeKey.getObjectID());
			if (classID != 0) {
				stmt.setInt(4, classID);
			}
			List<Integer> attachID = new ArrayList<Integer>();
			List<Integer> version = new ArrayList<Integer>();
			List<ThumbnailID> thumbnailID = new ArrayList<ThumbnailID>();
			rset = stmt.executeQuery();
			while (rset.next()) {
				thumbnailID.add(new ThumbnailID(rset.getString(1)));
				attachID.add(rset.getInt(2));
				version.add(rset.getInt(3));
			}
			// Appends the copied mappings after the target's existing sequences in source order;
			// it runs on its own connection while this method's statement is still open.
			insertnewGeneratedThumbnail(newObjectMapID, thumbnailID, attachID, version);
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, null);
		}
	}
	
	
	/**
	 * Lists the parents that use the file from three unioned sets: attachment map rows naming the
	 * file directly, attachment map rows with file ID 0 whose attachment and version belong to a
	 * version holding the file, and the attachment records themselves with their object version
	 * and class. UNION drops duplicate triples, and the file ID must parse as an int.
	 */
	public List<DMSViewerFileInfo> getObjectUsedbyFiles(DMSViewerFileInfo fileInfo) throws CMAppException {
		String sql =
		" select parent_id , parent_id2, parent_class from attachment_map where file_ID= ? "
				+ " union select parent_id , parent_id2, parent_class from attachment_map a where a.file_id=0 and (attach_id, version) "
				+ " in ( select attach_id, version_num from version v, version_file_map vfm  where "
				+ " vfm.version_id=v.id and file_id= ? ) " + " union select a.id, a.objversion, a.class "
				+ " from attachment a where a.id in ( select attach_id from  version v, version_file_map vf where vf.version_id=v.id "
				+ " and vf.file_Id= ?) ";
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		List<DMSViewerFileInfo> list = new ArrayList<DMSViewerFileInfo>();
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(fileInfo.getFileID()));
			stmt.setInt(2, Integer.parseInt(fileInfo.getFileID()));
			stmt.setInt(3, Integer.parseInt(fileInfo.getFileID()));
			rset = stmt.executeQuery();
			while (rset.next()) {
				DMSViewerFileInfo rowFileInfo = new DMSViewerFileInfo();
				// Only object ID, change ID and class are filled; other fields keep the defaults
				// of a new DMSViewerFileInfo.
				rowFileInfo.setObjectID(rset.getInt(1));
				rowFileInfo.setChangeObjectID(rset.getInt(2));
				rowFileInfo.setObjectClassID(rset.getInt(3));
				list.add(rowFileInfo);
			}
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, rset);
		}
		return list;
	}

	public String[] getThumbnailIDBasedonFileIDS(List<String> fileID) throws CMAppException {
		List<String> list = new ArrayList<String>();
		// Consumes the caller's list in batches of 100, as getFileNamesForFileIDs does, and
		// returns all IDs found as one array.
		while (!fileID.isEmpty()) {
			int BATCH_SIZE = 100;
			int size = fileID.size();
			if (size > BATCH_SIZE)
				size = BATCH_SIZE;
			list.addAll(getThumbnailIDBasedonFileIDSBulk(fileID.subList(0, size)));
			fileID.subList(0, size).clear(); // remove from owner
		}
		return list.toArray(new String[0]);
	}
	
	/**
	 * Each matching rendition row adds two strings, big image ID then small: two files with one
	 * row each give four entries. Null IDs are added as they are.
	 */
	private List getThumbnailIDBasedonFileIDSBulk(List<String> fileIDs) throws CMAppException {
		String sql =
		" select ThumbnailID_B,THUMBNAILID_S from thumbnail_file_map t , Rendition_file_map r where r.id=t.RENDERED_FILEID and   r.fileID  "+AttachmentUtilDAO.prepareInClause(fileIDs.size())+" ";
	
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		List<String> list = new ArrayList<String>();
			
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			stmt = conn.prepareStatement(sql);
			int index=1;
			for(String o:fileIDs)
				stmt.setString(index++,o);
				
			rset = stmt.executeQuery();
			while (rset.next()) {
				list.add(rset.getString(1));
				list.add(rset.getString(2));
			}
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, rset);
		}
		return list ;
	}
	
	public void addIconInfo(IClientContext hContext, String file_id, String fileType, String fileName, boolean isURL  ) throws CMAppException
	{
		// Default type is 2 and URLs use 3; a type that is neither an icon type nor configured for
		// thumbnails gets 5, which overrides the URL code.
		int type = 2;
		int type1=2;
		if(isURL){
			type = 3;
			type1 = 3;
		}
		boolean isNotConfigThumbnailFileType = !isConfigThumbnailFileType(fileType);
		if(!isIconType(fileType) && isNotConfigThumbnailFileType){
			 type = 5;
			 type1 = 5;
		}
		// An icon row is written for icon types and for types not configured for thumbnails; a
		// configured type that is not an icon type writes nothing here.
		if(isIconType(fileType) || isNotConfigThumbnailFileType) {
			DMSViewerFileInfo fileInfo= new DMSViewerFileInfo();
			fileInfo.setFileID(file_id);
			fileInfo.setFileName(fileName);
			// No client context is passed, and the ThumbnailID is built from an empty string,
			// three "0" values and the file name.
			addThumbnail(null, fileInfo,new ThumbnailID("","0","0","0",fileName),type,type1);
		}
	}
	
	public void addIconInfo(DMSViewerFileInfo fileInfo, String file_id, String fileType, String fileName, boolean isURL  ) throws CMAppException
	{
		int type = 2;
		int type1=2;
		if (isURL){
			type = 3;
			type1 = 3;
		}
		
		boolean isNotConfigThumbnailFileType = !isConfigThumbnailFileType(fileType);
		if(!isIconType(fileType) && isNotConfigThumbnailFileType){
			 type = 5;
			 type1 = 5;
		}
		// Writes the icon row whatever the type, taking the file ID and name from fileInfo.
		addThumbnail(null, fileInfo, new ThumbnailID("","0","0","0", fileName) ,type, type1 );
	}
	
	/**
	 * Case-insensitive match against the icon types the constructor read.
	 */
	public boolean isIconType(String fileType) {
		return	containFileTypes(iconType, fileType);
	}
	
    public boolean isConfigThumbnailFileType(String fileType) {
		String[] confThumbnailFileTypes = AgAdminData.getViewerFileThumbnailFileTypes();
		return containFileTypes(confThumbnailFileTypes, fileType);
   }

	/**
	 * A null list matches nothing; otherwise the first entry equal ignoring case returns true.
	 */
	private boolean containFileTypes(String[] listTypes, String fileType) {
		if(listTypes == null)
			return false;
		for (int i = 0; i < listTypes.length; i++) {
			String type = listTypes[i];
			if (type.equalsIgnoreCase(fileType)) {
				return true;
			}
		}
		return false;
	}
	
	protected String prepareInClause(int predicateCnt) {
		return AttachmentUtilDAO.prepareInClause(predicateCnt);
	}


	/**
	 * Shared row-to-ThumbnailID mapping: icon codes 2, 3 and 5 go through getIconThumbnail, other
	 * types keep the image IDs with status 1, or 3 for type 1 and 4 for type 4. Example: type 1
	 * with type1 0 gives status 3 and type 0, since type1 is set last.
	 */
	public ThumbnailID getThumbnail(String thumbnailID, String bigThumbnailID, String mediumThumbailID, String smallThumbnailID, String caption, int type, int type1) {
		ThumbnailID thumbnail = null;
		if ((type == 2) || (type == 3) || (type == 5) ) {
			thumbnail = getIconThumbnail(caption, type);
		}else {
			thumbnail = new ThumbnailID();
			thumbnail.setBigThumbnailID(bigThumbnailID);
			thumbnail.setSmallThumbnailID(smallThumbnailID);
			thumbnail.setMediumThumbnailID(mediumThumbailID);
			thumbnail.setCaption(caption);
			thumbnail.setStatus(1);
			if (type == 1) {
				thumbnail.setStatus(3);
			}
			if (type == 4) {
				thumbnail.setStatus(4);
			}
		}
		thumbnail.setType(type1);
		thumbnail.setThumbnailID(thumbnailID);
		return thumbnail ;
	}
	
	/**
	 * Same mapping as getThumbnail, plus the file ID and the attachment ID and version, which the
	 * caller passes in as file folder ID and version.
	 */
	private ThumbnailID getThumbnailForBulk(String thumbnailID, String bigThumbnailID, String mediumThumbailID
			, String smallThumbnailID, String caption, int type, int type1 , String fileID, String fileFolderID, String fileFolderVersion) {
		ThumbnailID thumbnail = null;
		if ((type == 2) || (type == 3) || (type == 5) ) //put icon type
			thumbnail = getIconThumbnail(caption, type);
		else {
			thumbnail = new ThumbnailID();
			thumbnail.setBigThumbnailID(bigThumbnailID);
			thumbnail.setSmallThumbnailID(smallThumbnailID);
			thumbnail.setMediumThumbnailID(mediumThumbailID);
			thumbnail.setCaption(caption);
			thumbnail.setStatus(1);
			if (type == 1) {
				thumbnail.setStatus(3);
			}
			if (type == 4) {
				thumbnail.setStatus(4);
			}
		}
		thumbnail.setFileID(fileID);
		thumbnail.setFileFolderID(fileFolderID);
		thumbnail.setFileFolderVersion(fileFolderVersion);
		thumbnail.setType(type1);
		thumbnail.setThumbnailID(thumbnailID);
		return thumbnail ;
	}

	/**
	 * Builds a row-value IN list of (?,?) pairs: 3 gives " IN (  (?,?),  (?,?),  (?,?))". With 0
	 * it returns a pair of NULLs, which no row equals, so the query finds nothing instead of
	 * failing on an empty list.
	 */
	public static String prepareDoubleInClause(int predicateCnt) {
		if (predicateCnt == 0)
			return " IN ((NULL,NULL)) ";
		StringBuffer buff = new StringBuffer(200);
		buff.append(" IN ( ");

		for (int i = 0; i < predicateCnt - 1; i++) {
			buff.append(" (?,?), ");
		}
		buff.append(" (?,?))");

		return buff.toString();
	}

	/**
	 * Binds a[i] and b[i] alternately from index onward, in the pair order of
	 * prepareDoubleInClause: start 3 with two entries fills 3, 4, 5 and 6. b must be at least as
	 * long as a.
	 */
	public void assignValue(int index, PreparedStatement pStmt, List<Integer> a, List<Integer> b) throws SQLException {
		for (int i = 0; i < a.size(); i++) {
			pStmt.setInt(index++, a.get(i));
			pStmt.setInt(index++, b.get(i));
		}
	}
	/**
	 * Placeholder for a thumbnail not yet made, with every ID "0". Status compares ignore case:
	 * ERRORED gives 4, BUSY_A 2, READY 3, anything else 0; a null status throws
	 * NullPointerException.
	 */
	public ThumbnailID getUnGeneratedThumbnailstatus(String status) {
		ThumbnailID thumbnailID = new ThumbnailID();
		thumbnailID.setBigThumbnailID("0");
		thumbnailID.setSmallThumbnailID("0");
		thumbnailID.setMediumThumbnailID("0");
		thumbnailID.setThumbnailID("0");
		if(status.equalsIgnoreCase("ERRORED"))
			thumbnailID.setStatus(4);
		else if(status.equalsIgnoreCase("BUSY_A"))
			thumbnailID.setStatus(2);
		else if(status.equalsIgnoreCase("READY"))
			thumbnailID.setStatus(3);
		else 
			thumbnailID.setStatus(0); // status is NOT_SET
		return thumbnailID;
	}



	/**
	 * Writes as well as reads: for each attachment map row of the attachment at version 9999 it
	 * removes that row's thumbnail mappings through deleteThumbnail, with change class 6000 and
	 * the row ID, then returns the parent object and revision. Each delete takes its own
	 * connection while this result set is open.
	 */
	public List<ThumbnailObject> getObjectFFLatestVersion(CMObjectID attachID) throws CMAppException {
		String sql = " select id,parent_class,parent_id,parent_id2 from attachment_map where attach_id = ? and version=?";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		List<ThumbnailObject> objectList =  new ArrayList<ThumbnailObject>();
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, attachID.getObjectID());
			stmt.setInt(2, 9999);
			rset = stmt.executeQuery();
			while (rset.next()) {
				int rowID = rset.getInt(1);
				int objectIDClassID = rset.getInt(2);
				int objectID = rset.getInt(3);
				int revID = rset.getInt(4);
				deleteThumbnail(new CMObjectID(objectIDClassID, objectID), new CMObjectKey(6000, revID), rowID);
				objectList.add( new ThumbnailObject(new CMObjectID(objectIDClassID, objectID), revID));
			}
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			BaseSQLHelper.close(conn, stmt, rset);
		}
		return objectList;
	}

}
