package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.FileInformationVO;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.FTSUtils;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.FileRedlineInfo;
import com.jalvono.util.QueueItem;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import com.jalvono.webfs.components.security.client.AuthToken;
import com.jalvono.webfs.components.security.client.ExpiringSessionToken;
import com.jalvono.webfs.components.security.client.SecurityHelper;
import com.jalvono.webfs.components.security.client.SessionTicket;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttachmentDAO extends BaseRouteDAO {

	/**
	 * Method to get the list of File IDs and its related file server URLS
	 *
	 * @return map of file ID to content URL
	 * @throws CMAppException
	 */
	public HashMap upgradeFTS() throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sqlcmd = "SELECT ID, FILE_TYPE, CONTENT_URL FROM FILES WHERE CONTENT_URL LIKE '85'";
		List fileIDList = new ArrayList();
		HashMap fileIDContentURLMap = new HashMap();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sqlcmd);
			rs = ps.executeQuery();
			while (rs.next()) {
				String fileID = String.valueOf(rs.getInt(1));
				String fileType = rs.getString(2);
				String contentURL = rs.getString(3);
				// The LIKE pattern has no wildcard, so it already matches only "85". This equals
				// check repeats that, and the type filter is applied here rather than in SQL.
				if (contentURL.equals("85") && isValidIndexFileType(fileType)) {
					fileIDList.add(fileID);
				}
			}
			fileIDContentURLMap = generateContentURL(fileIDList);
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			releaseResources(conn, ps, rs);
		}
		return fileIDContentURLMap;
	}

	/**
	 * Generate ContentURL for list of FileIDs
	 *
	 * @param fileIdList
	 * @return map of file ID to download URL
	 */
	private HashMap generateContentURL(List fileIdList) throws CMAppException {
		String primaryFileServer = FTSUtils.getPrimaryFileServerURL();
		HashMap map = new HashMap();
		try {
			// Create a long-lived token shared by all generated URLs
			String ticket = SessionTicket.generate(31536000);
			AuthToken token = new ExpiringSessionToken("fts", ticket);
			String tokenStr = SecurityHelper.encode(token);
			final String vault = "";
			for (Iterator it = fileIdList.iterator(); it.hasNext();) {
				StringBuffer url = new StringBuffer(200);
				String fileID = (String) it.next();
				String encryptedFileId = SecurityHelper.encrypt(fileID);
				String baseURL = "";
				int pos = primaryFileServer.lastIndexOf('/');
				if (pos != -1) {
					baseURL = primaryFileServer.substring(0, pos);
				}
				// Each query value is URL-encoded, so the encoded token and the encrypted file ID
				// cannot break the query string. The vault parameter is always sent empty.
				url.append(baseURL).append("/DownloadServlet?").append("FSbdg=").append(URLEncoder.encode(tokenStr))
						.append("&vault=").append(URLEncoder.encode(vault)).append("&fileID=")
						.append(URLEncoder.encode(encryptedFileId));
				map.put(fileID, url.toString());
			}
		} catch (com.jalvono.webfs.components.security.client.SecurityException e) {
			throw new CMAppException(e);
		}
		return map;
	}

	/**
	 * Update ContentURL for list of FileIDs
	 *
	 * @param contentURLMap
	 * @return number of updated rows
	 */
	public int updateContentURL(HashMap contentURLMap) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		final int batchSize = 1000;
		int count = 0;
		int count2 = 0;
		String sqlcmd = "UPDATE FILES SET CONTENT_URL = ? WHERE ID= ?";
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sqlcmd);
			Set map = contentURLMap.entrySet();
			for (Iterator it = map.iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				String id = (String) entry.getKey();
				String contentURL = (String) entry.getValue();
				ps.setString(1, contentURL);
				ps.setInt(2, new Integer(id).intValue());
				ps.addBatch();
				count++;
				// Flushes every 1000 rows, so the batch never grows past that size. For example,
				// 2500 entries run as batches of 1000, 1000 and 500.
				if (count == batchSize) {
					int[] arr = ps.executeBatch();
					// Adds the number of statements in the batch, not the driver's per-row update
					// counts. So 2500 entries return 2500 even if some IDs matched no row.
					count2 += arr.length;
					count = 0;
				}

			}

			// Sends the leftover partial batch. When the entry count is an exact multiple of 1000,
			// count is 0 here and nothing is sent twice.
			if (count > 0) {
				int[] arr = ps.executeBatch();
				count2 += arr.length;
			}
			return count2;

		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, rs);
		}
	}

	public static void main(String[] args) throws Exception {
		AttachmentDAO dao = AttachmentDAO.getInstance();
		HashMap map = dao.upgradeFTS();
		System.out.println("map.size () = " + map.size());
	}

	/**
	 * Returns at most batchSize READY rows; a value of zero or less means 50. A null nodeID
	 * selects only rows with no location, otherwise only rows whose location equals nodeID. The
	 * row limit is applied through rownum.
	 */
	public ArrayList getMetaFilesQueueItems(int batchSize, String nodeID) throws CMAppException {
		if (batchSize <= 0) {
			batchSize = 50;
		}
		String sql = null;
		if (nodeID == null) {
			sql = "SELECT FILE_ID, DMS_URL from METAFILES_QUEUE where STATUS=? AND location is NULL and  rownum <= ?";
		} else {
			sql = "SELECT FILE_ID, DMS_URL from METAFILES_QUEUE where STATUS=? AND  rownum <= ? AND location= ?";
		}
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList queueItems = new ArrayList();
		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, "READY");
			stmt.setInt(2, batchSize);
			if (nodeID != null) {
				stmt.setString(3, nodeID);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				QueueItem item = new QueueItem();
				item.setFileUrl(rs.getString("FILE_ID"));
				item.setDMSUrl(rs.getString("DMS_URL"));
				queueItems.add(item);
			}
			return queueItems;
		} catch (Throwable e) {
			throw new CMAppException(e);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, stmt, rs);
		}
	}

	public ArrayList getAllMetaFilesQueueItems() throws CMAppException {
		String sql = "SELECT FILES.FILENAME,METAFILES_QUEUE.ID,METAFILES_QUEUE.FILE_ID, METAFILES_QUEUE.STATUS from METAFILES_QUEUE, FILES WHERE METAFILES_QUEUE.FILE_ID=FILES.ID ";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList queueItems = new ArrayList();
		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				QueueItem queueitem = new QueueItem();
				queueitem.setFileUrl(rs.getString("FILE_ID"));
				queueitem.setID(rs.getString("ID"));
				queueitem.setFileType(rs.getString("FILENAME"));
				queueitem.setStatus(rs.getString("STATUS"));
				queueItems.add(queueitem);
			}
			return queueItems;
		} catch (Throwable e) {
			throw new CMAppException(e);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, stmt, rs);
		}
	}

	/**
	 * Inserts one queue row per item, tagged with nodeID as its location, and registers thumbnail
	 * or icon data. Any failure, including a non-numeric ID or class value, is wrapped in
	 * CMAppException.
	 */
	public void addQueueItems(QueueItem items[], String nodeID) throws CMAppException {
		String sql = "INSERT INTO METAFILES_QUEUE ( ID, FILE_ID, STATUS, DMS_URL,location) VALUES (? ,? ,? ,?,?)";
		Connection conn = null;
		PreparedStatement stmt = null;
		ThumbnailDAO dao = ThumbnailDAO.getInstance();
		ThumbnailBODAO boDAO = ThumbnailBODAO.getBOInstance();
		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < items.length; i++) {
				boolean isURL = false;
				QueueItem item = items[i];
				String fileName = items[i].getFileName();
				String fileType = items[i].getFileType();
				stmt.setInt(1, Integer.parseInt(item.getID()));
				stmt.setString(2, item.getFileUrl());
				stmt.setString(3, item.getStatus());
				stmt.setString(4, item.getDMSUrl());
				stmt.setString(5, nodeID);
				DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();
				fileInfo.setFileName(fileName);
				fileInfo.setFolderVersion(-1);
				fileInfo.setChangeObjectID(-1);
				fileInfo.setFileID(item.getFileUrl());
				// With a file name, the queue row is inserted only for thumbnail-capable, non-icon
				// types. Icon and other types get icon info without a queue row. Both paths then
				// set up thumbnails for the attachment and the owning object.
				if (fileName != null) {
					if (dao.isConfigThumbnailFileType(fileType) && !dao.isIconType(fileType)) {
						stmt.execute();
						stmt.clearParameters();
						dao.addThumbnail(null, fileInfo, new ThumbnailID("", "0", "0", "0", fileName), 1);
					} else {
						// Here item.getFileType(), not the local fileType, decides whether the
						// item is treated as a URL.
						if (item.getFileType().equalsIgnoreCase("url")) {
							isURL = true;
						}
						dao.addIconInfo(fileInfo, item.getFileUrl(), fileType, fileName, isURL);
					}
					dao.setupThumbnail(new com.jalvono.util.CMObjectID((new Integer(item.getAttachClass()))
							.intValue(), (new Integer(item.getAttachID())).intValue()));
					boDAO.setupThumbnail(new com.jalvono.util.CMObjectID((new Integer(item.getObjectClass()))
							.intValue(), (new Integer(item.getObjectID())).intValue()));
				} else {
					// Without a file name the queue row is always inserted. The file type value
					// then stands in as the file name, and the type is taken from the text after
					// its first '.', for example "a.b.pdf" gives "b.pdf".
					stmt.execute();
					stmt.clearParameters();

					fileName = items[i].getFileType();
					fileInfo.setFileName(fileName);
					if (fileName.indexOf(".") != -1)
						fileType = fileName.substring(fileName.indexOf(".") + 1);
					if (fileType.equalsIgnoreCase("url"))
						isURL = true;
					if (dao.isIconType(fileType)) {
						dao.addIconInfo(fileInfo, item.getFileUrl(), fileType, fileName, isURL);
						dao.setupThumbnail(new com.jalvono.util.CMObjectID((new Integer(item.getAttachClass()))
								.intValue(), (new Integer(item.getAttachID())).intValue()));
						boDAO.setupThumbnail(new com.jalvono.util.CMObjectID((new Integer(item.getObjectClass()))
								.intValue(), (new Integer(item.getObjectID())).intValue()));

					} else
						dao.addThumbnail(null, fileInfo, new ThumbnailID("", "0", "0", "0", fileName), 1);
				}
			}
		} catch (Throwable e) {
			throw new CMAppException(e);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, stmt, null);
		}
	}

	/**
	 * Removes every queue row regardless of status or location.
	 */
	public void deleteAllQueueItems() throws CMAppException {
		String sql = "TRUNCATE TABLE METAFILES_QUEUE";
		System.out.println("TRUNCATE TABLE METAFILES_QUEUE");
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.execute();
		} catch (Throwable e) {
			throw new CMAppException(e);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, stmt, null);
		}
	}

	/**
	 * Sets the status on all queue rows sharing the item's FILE_ID, not on one queue ID. An
	 * ERRORED status, in any letter case, also records a thumbnail entry with state 4 for that
	 * file.
	 */
	public void updateQueueItems(QueueItem items[]) throws CMAppException {
		String sql = "UPDATE METAFILES_QUEUE SET STATUS = ? WHERE FILE_ID = ?";
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < items.length; i++) {
				QueueItem item = items[i];
				String fileName = item.getFileType();
				String fileID = item.getFileUrl();
				stmt.setString(1, item.getStatus());
				stmt.setString(2, fileID);
				stmt.executeUpdate();
				stmt.clearParameters();
				if (item.getStatus().equalsIgnoreCase("ERRORED")) {
					ThumbnailDAO dao = ThumbnailDAO.getInstance();
					DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();
					fileInfo.setFileName(fileName);
					fileInfo.setFolderVersion(-1);
					fileInfo.setChangeObjectID(-1);
					fileInfo.setFileID(item.getFileUrl());
					dao.addThumbnail(null, fileInfo, new ThumbnailID("", "0", "0", "0", fileName), 4);
				}
			}
		} catch (Throwable e) {
			throw new CMAppException(e);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, stmt, null);
		}
	}

	/**
	 * get File IDs for hard delete of this attachment, including the renditions,
	 * redline files and CMF files
	 *
	 * @param obj
	 * @param baseFileIDs
	 * @param relatedFileIDs
	 * @param filenames
	 * @throws CMAppException
	 */
	public void getFilesForHardDelete(CMObjectID obj, StringArray baseFileIDs, StringArray relatedFileIDs,
			StringArray filenames) throws CMAppException {
		String baseFile = "SELECT DISTINCT m.file_id, f.filename, f.file_type FROM files f, version_file_map m,version v WHERE f.id = m.file_id and m.version_id=v.id and v.attach_id=?";
		String CMFFile = "select * from CACHE_FILE_MAP1 C, RENDITION_FILE_MAP R where R.FILEID = ? AND C.RENDERED_FILEID = R.ID";
		String redLine = " SELECT * FROM  ATTACH_REDLINE WHERE ATTACH_ID = ?";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			// get all the files related to this attachment
			ps = conn.prepareStatement(baseFile);
			ps.setInt(1, obj.getObjectID());
			rs = ps.executeQuery();
			while (rs.next()) {
				String fileID = rs.getString("file_id");
				String filename = rs.getString("filename");
				String filetype = rs.getString("file_type");
				// URL type files are skipped
				if (filetype != null && filetype.equals("url")) {
					continue;
				}
				baseFileIDs.add(fileID);
				filenames.add(filename);
			}
			// get CMF files related to the base files
			rs.close();
			ps.close();
			ps = conn.prepareStatement(CMFFile);
			// Runs once per base file found above, reusing one prepared statement. With no base
			// files, no cache IDs are added.
			for (int i = 0; i < baseFileIDs.size(); i++) {
				String baseFileID = (String) baseFileIDs.get(i);
				ps.setString(1, baseFileID);
				rs = ps.executeQuery();
				while (rs.next()) {
					String cacheFileID = rs.getString("cache_fileid");
					relatedFileIDs.add(cacheFileID);
				}
				rs.close();
			}

			// get redline files related to the this attachment
			ps.close();
			ps = conn.prepareStatement(redLine);
			ps.setString(1, String.valueOf(obj.getObjectID()));
			rs = ps.executeQuery();
			while (rs.next()) {
				int redlineID = rs.getInt("id");
				rs.getString("version");
				rs.getString("file_id");
				String filename = rs.getString("NAME");
				if (filename.indexOf(".") != -1)
					filename = filename.substring(0, filename.indexOf("."));
				// The redline row's own ID is added to relatedFileIDs; the trimmed file name is
				// not used.
				relatedFileIDs.add(String.valueOf(redlineID));
			}

		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, ps, null);
		}
	}

	/**
	 * Persist in MetaFiles Queue, which is used for indexing notification.
	 *
	 * @param fileInformationVO
	 * @param uniqueID
	 */
	public void persistInMetaFileQueue(FileInformationVO fileInformationVO, int uniqueID) throws CMAppException {
		// CMF files are skipped: their file IDs are not numeric

		String sql = "INSERT INTO METAFILES_QUEUE (ID, FILE_ID, STATUS, DMS_URL) VALUES (?, ?, ?, ?)";
		Connection conn = null;
		PreparedStatement stmt = null;
		String fileID = fileInformationVO.getFileID();
		if (fileInformationVO.getFileType().equalsIgnoreCase("cmf"))
				return;

		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, uniqueID);
			stmt.setInt(2, (new Integer(fileID)).intValue());
			stmt.setString(3, "READY");
			stmt.setString(4, "");
			stmt.executeUpdate();

		} catch (Throwable e) {
			throw new CMAppException(e);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, stmt, null);
		}
	}

	/**
	 * Method to get the AttachID from a provided RedLineID
	 *
	 * @return attach ID, or an empty string if none is found
	 */
	public String getAttachIDFromRedLineID(String redLineID) throws CMAppException {
		String sql = "select attach_id, m.ID from version v,version_file_map m where " + " file_id= ? and "
				+ "v.ID=m.VERSION_ID " + "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		String attachID = "";
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, redLineID);
			rset = ps.executeQuery();
			// When several version rows match, the attach ID from the last row read is returned.
			// With no match, the result is "".
			while (rset.next()) {
				attachID = rset.getString(1);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, ps, rset);
		}
		return attachID;
	}

	/**
	 * Method to get the redline infos of an attachment file
	 *
	 * @return list of FileRedlineInfo
	 */
	public ArrayList getFileRedLines(CMObjectID objID, CMObjectID changeID, CMObjectID secondChangeKey,
			CMObjectID attachID, int versionNum, int page1, String fileID) throws CMAppException {
		ArrayList fileRLArray = new ArrayList();
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append(" SELECT A.ID, A.USER_ID, A.NAME, A.DESCRIPTION, A.VERSION, ")
				.append(AServerDate.DBGetDateFormat("A.CREATE_DATE")).append(",")
				.append(AServerDate.DBGetDateFormat("A.MODIFY_DATE"))
				.append(" FROM ATTACH_REDLINE A WHERE A.FILE_ID = ? AND ITEM_ID = ? AND A.CHG_ID = ?").append(
						" AND ATTACH_ID = ? AND ATTACH_VER = ? ORDER BY A.ID");
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		// A null changeID is looked up as change ID 0.
		int chg_id = changeID == null ? 0 : changeID.getObjectID();
		if (chg_id == 0)
			chg_id = 0;
		// Items whose base class is 0x1801 are looked up with item ID 0; all others use their own
		// object ID.
		int item_id = com.jalvono.pc.cmserver.base.AgAdminData.getBaseClassID(objID.getObjClass()) == 0x1801 ? 0 : objID
				.getObjectID();
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setString(1, fileID);
			ps.setInt(2, item_id);
			ps.setInt(3, chg_id);
			ps.setInt(4, attachID.getObjectID());
			ps.setInt(5, versionNum);
			rset = ps.executeQuery();
			while (rset.next()) {
				String RLFileID = rset.getString(1);
				int userID = rset.getInt(2);
				String RLName = rset.getString(3);
				String RLDesc = rset.getString(4);
				int RLVersion = rset.getInt(5);
				String createDate = rset.getString(6);
				String modDate = rset.getString(7);
				String strUser = UserHelper.getUserNameByID(userID);
				FileRedlineInfo rlInfo = new FileRedlineInfo(RLFileID, userID, RLName, RLDesc, RLVersion, createDate,
						modDate, strUser);
				fileRLArray.add(rlInfo);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, ps, rset);
		}
		return fileRLArray;
	}

	/**
	 * Get the FileCategory using the fileID
	 *
	 * @return file category, or an empty string if none is found
	 */
	public String getFileCategory(int fileID) throws CMAppException {
		String sql = "select Category from files" + " where id=?" + "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		String fileCategory = "";
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, fileID);
			rset = ps.executeQuery();
			// Same as above: the last row read wins, and a missing file yields "".
			while (rset.next()) {
				fileCategory = rset.getString(1);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			com.jalvono.util.dao.BaseSQLHelper.close(conn, ps, rset);
		}
		return fileCategory;
	}

}
