package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.FTSUtils;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.webfs.components.security.client.AuthToken;
import com.jalvono.webfs.components.security.client.ExpiringSessionToken;
import com.jalvono.webfs.components.security.client.SecurityHelper;
import com.jalvono.webfs.components.security.client.SessionTicket;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;

public class AttachmentDAO extends BaseRouteDAO
{
	private static ResourceBundle agileConfig = ResourceBundle.getBundle("agile");
	/**
	 * The select list order is fixed. getAttachmentVersions and getBOUnattachedLatestVersions read
	 * the columns by position, so any change here must be made in both readers. The open "IN ( ?"
	 * is closed by the caller.
	 */
	String showVersionsSelectPrefix = "Select DISTINCT VERSION.ATTACH_ID, ATTACHMENT.CLASS, VERSION.ID, VERSION.VERSION_NUM, VERSION.CREATE_DATE, VERSION_FILE_MAP.DESCRIPTION, FILES.FILENAME, FILES.FILE_TYPE, FILES.FILE_SIZE, VERSION_FILE_MAP.LAST_VIEWED, VERSION.CHECKIN_USER, FILES.ID, FILES.FLAGS,  BO_ATTACH_VERSIONS_HISTORY.ROW_ID, BO_ATTACH_VERSIONS_HISTORY.CHG_ID, ATTACH_REDLINE.FILE_ID, ATTACH_REDLINE.CHG_ID, ATTACH_REDLINE.attach_ver,ATTACH_REDLINE.ITEM_ID FROM BO_ATTACH_VERSIONS_HISTORY, VERSION, VERSION_FILE_MAP, FILES, ATTACH_REDLINE, ATTACHMENT  WHERE BO_ATTACH_VERSIONS_HISTORY.ROW_ID =  ?  AND BO_ATTACH_VERSIONS_HISTORY.CLASS IN ( ? ";
	/**
	 * "(+)" is the Oracle outer-join marker, so files without a redline row are still returned.
	 */
	String showVersionsSelectSufix = " AND FILES.ID = ATTACH_REDLINE.FILE_ID (+) ORDER BY VERSION.VERSION_NUM DESC, FILES.FILENAME";
	private int ACENDING_ORDER = 0;
	private int DECENDING_ORDER = 1;
	
	public void updateFields(IClientContext ctx, CMObjectID objID, int tableID, int rowID,
			int[] attIDs, String[] values, String flags, TransactionInfo tInfo)
			throws CMAppException
	{
		IAttachmentService service = IAttachmentService.INSTANCE;
		BaseServiceTable pTable = service.getTable(tableID);
		BaseRow row = (BaseRow)pTable.loadCachedTable(ctx,objID).getRow(rowID);
		// Flags are applied to the copy, while updateSaveRow receives the original cached row.
		BaseRow cRow = row.copyCat();
		if(flags != null)
		{
			cRow.setFlags(flags);
		}
		RequestRow request = new RequestRow(tableID,
				new CMWarning(), rowID, attIDs, values);
		pTable.updateSaveRow(ctx,objID,row,request,tInfo);
	}

	public void appendFileRow(IClientContext hContext , String file_id, int checksum, long fileSize , String fileType,
			String fileName, int page, String flags, String uuid, boolean addThumbnailInfo) throws CMAppException 
	{
		// An existing FILES row with this ID ends the call early, so neither the thumbnail info
		// nor a second row is written.
		if(isFileIDExist(file_id))
			return;

		// Thumbnail info is written before the FILES insert. It is passed flag bit 1 from the
		// caller's flags string.
		if(addThumbnailInfo && com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailEnabled())
    	{
    		CMObjectFlags flag = new CMObjectFlags(flags);   		
    		ThumbnailDAO dao = ThumbnailDAO.getInstance();
    		dao.addIconInfo(hContext, file_id, fileType, fileName, flag.get(1));
    	}
		String sqlcmd = "INSERT INTO FILES ( ID, FILE_SIZE, FILE_TYPE, FILENAME, PAGE, FLAGS, " +
			"CONTENT_URL, UUID) VALUES (? ,? ,? ,? ,? ,? ,?, ?)";

		String primaryFileServer=FTSUtils.getPrimaryFileServerURL();
 		StringBuffer url = new StringBuffer(200);
		try
		{
			// The ticket lifetime is 60*60*24*365 = 31,536,000.
			String ticket = SessionTicket.generate(60*60*24*365);
			AuthToken token = new ExpiringSessionToken("fts", ticket);
			String tokenStr = SecurityHelper.encode(token);
			String vault = "";
			String encryptedFileId = SecurityHelper.encrypt(file_id);
			String baseURL = "";
			// The last path segment is dropped; "a/b/c" gives "a/b". With no '/', baseURL stays
			// empty and the URL starts at "/DownloadServlet?".
			int pos = primaryFileServer.lastIndexOf('/');
			if(pos != -1)
			{
				baseURL = primaryFileServer.substring(0, pos);
			}
	        url.append(baseURL).append("/DownloadServlet?").append("FSbdg=")
	        	.append(URLEncoder.encode(tokenStr)).append("&vault=")
	        	.append(URLEncoder.encode(vault)).append("&fileID=")
	        	.append(URLEncoder.encode(encryptedFileId));
		}
		catch (com.jalvono.webfs.components.security.client.SecurityException e)
		{
			// Encoding or encryption failures surface as CMAppException before any database work
			// is done.
			throw new CMAppException(e);
		}

		String url1 = null;
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = getConnection();
			// On DB2 the URL is placed in the SQL text through dlvalue, so the statement has one
			// fewer URL literal. Parameter 7 binds BASE_CONTENT_URL and parameter 8 binds UUID;
			// the ordering of the trailing columns matches that.
			if(CMDataSourceManager.isUsingDB2())
			{
				/*
				 * Use dlvalue function for the content URL on DB2.
				 */
				sqlcmd = "INSERT INTO FILES ( ID, FILE_SIZE,FILE_TYPE,FILENAME, PAGE, FLAGS, " +
						"BASE_CONTENT_URL, UUID, CONTENT_URL) VALUES (? ,? ,? ,? ,? ,? , ";
				url1 = "dlvalue('" + url + "')";
				sqlcmd += url1 + ", ?, ?)";
			
			}
			ps = conn.prepareStatement(sqlcmd);
			// file_id must be numeric; a non-numeric value throws NumberFormatException, which is
			// converted by the catch below.
			ps.setInt(1, new Integer(file_id).intValue());
			ps.setLong(2, fileSize);
			ps.setString(3, fileType);
			ps.setString(4, fileName);
			ps.setInt(5, page);
			ps.setString(6, flags);
			// CONTENT_URL gets the download URL only for indexable file types; other types get an
			// empty string.
			if(isValidIndexFileType(fileType))
			{
				ps.setString(7, url.toString());
			}
			else
			{
				ps.setString(7,"");
			}
			ps.setString(8, uuid);
			ps.execute();
		}
		catch(Exception e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			// The connection and statement are released whether the insert succeeds or throws.
			releaseResources(conn,ps,null);
		}
	}



	public void appendVersionFileMapRow(int map_ID, String file_id,
		int version_id, String path, String desc, Date last_viewed)
		throws CMAppException
	{
		String sqlcmd = "INSERT INTO VERSION_FILE_MAP (ID,FILE_ID,VERSION_ID," +
			"PATH,DESCRIPTION,LAST_VIEWED) VALUES(?,?,?,?,?,"+
			DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")+")";
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlcmd);
			ps.setInt(1, map_ID);
			ps.setInt(2, new Integer(file_id).intValue());
			ps.setInt(3, version_id);
			ps.setString(4, path);
			// A blank description is stored as NULL rather than whitespace.
			if(desc != null && desc.trim().equals(""))
			{
				desc = null;
			}
			ps.setString(5, desc);
			ps.setString(6, AServerDate.format(last_viewed));
			ps.execute();
		}
		catch(SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			releaseResources(conn,ps,null);
		}
	}



	public void updateLastViewedFileIDByVFMapID(int map_id,
		String fileID, Date lastviewed) throws CMAppException
	{
		// Swapping the file also clears the checkout location to an empty string.
		String sqlcmd = "UPDATE VERSION_FILE_MAP SET CHECKOUT_LOCATION=''," +
			" FILE_ID = ? ,LAST_VIEWED = "+DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")+
			" WHERE ID = ?";
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlcmd);
			ps.setInt(1,new Integer(fileID).intValue());
			ps.setString(2,AServerDate.format(lastviewed));
			ps.setInt(3,map_id);
			ps.execute();
		}
		catch(SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			releaseResources(conn,ps,null);
		}
	}

	public List getAttachmentVersions(int objClass, int objID, int rowID, int versionNum)
		throws CMAppException
	{
		// A versionNum of 9999 also pulls in later versions that are not yet recorded against the
		// row.
		boolean attachedLatestVersion = versionNum == 9999;
		SortedSet sortedVersionsSet = new TreeSet();
		StringBuffer selectSql = new StringBuffer(showVersionsSelectPrefix);
		// For these two classes the IN list takes both class IDs and no OBJID filter is added. For
		// any other class, the class and OBJID are bound. The binds below must follow the same
		// branch.
		if(objClass != 16635 && objClass != 16441)
		{
			selectSql.append(") ");
			selectSql.append(" AND BO_ATTACH_VERSIONS_HISTORY.OBJID = ?");
		}
		else
		{
			selectSql.append(", ? )");
		}
		selectSql.append(" AND attachment.id= version.attach_id");
		selectSql.append(" AND ( BO_ATTACH_VERSIONS_HISTORY.FILE_ID =  VERSION_FILE_MAP.FILE_ID");
		// FILE_ID 0 in the history row matches every file of that version.
		selectSql.append(" OR BO_ATTACH_VERSIONS_HISTORY.FILE_ID = 0");
		selectSql.append(" ) ");
		selectSql.append(" AND VERSION.ID = BO_ATTACH_VERSIONS_HISTORY.VERSION_ID");
		selectSql.append(" AND VERSION.ID = VERSION_FILE_MAP.VERSION_ID");
		selectSql.append(" AND FILES.ID = VERSION_FILE_MAP.FILE_ID");
		selectSql.append(showVersionsSelectSufix);

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet resultSet = null;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(selectSql.toString());

			int ii = 1;
			ps.setInt(ii++, rowID);
			if(objClass != 16635 && objClass != 16441)
			{
				ps.setInt(ii++, objClass);
				ps.setInt(ii++, objID);
			}
			else
			{
				ps.setInt(ii++, 16441);
				ps.setInt(ii++, 16635);
			}

			resultSet = ps.executeQuery();

			while(resultSet.next())
			{
				int jj = 1;
				AttachmentVersionsVO attachmentVersionsVO = new AttachmentVersionsVO();
				attachmentVersionsVO.setAttachId(resultSet.getInt(jj++));
				attachmentVersionsVO.setAttachClassID(resultSet.getInt(jj++));
				// VERSION.ID is read only to move jj on; every getter below depends on the column
				// order of showVersionsSelectPrefix.
				resultSet.getInt(jj++);
				int rowVersionNum = resultSet.getInt(jj++);
				attachmentVersionsVO.setVersionNumber(rowVersionNum);
				Timestamp checkInDate = resultSet.getTimestamp(jj++);
				attachmentVersionsVO.setCheckInDate(checkInDate);
				attachmentVersionsVO.setFileDescription(resultSet.getString(jj++));
				attachmentVersionsVO.setFileName(resultSet.getString(jj++));
				attachmentVersionsVO.setFileType(resultSet.getString(jj++));
				attachmentVersionsVO.setFileSize(resultSet.getLong(jj++));
				Timestamp lastViewedDate = resultSet.getTimestamp(jj++);
				attachmentVersionsVO.setLastViewDate(lastViewedDate);
				int checkInUser = resultSet.getInt(jj++);
				if(resultSet.wasNull())
					checkInUser = -1;
				attachmentVersionsVO.setCheckInUser(checkInUser);
				attachmentVersionsVO.setFileID( String.valueOf(resultSet.getInt(jj++)) );

				// Rows whose FILES.FLAGS has bit 1 set are left out of the result entirely.
				CMObjectFlags flags = new CMObjectFlags(resultSet.getString(jj++));
				if(flags.get(1))
					continue;

				attachmentVersionsVO.setRowId(resultSet.getInt(jj++));
				int chgID = resultSet.getInt(jj++);
				// ATTACH_REDLINE is outer-joined on FILES.ID, so a null FILE_ID here means no
				// redline row exists; jj advances only on the non-null path, which is fine because
				// these are the last columns.
				resultSet.getString(jj++);
				boolean setFlag = false;
				// a redline row exists for this file
				if(!resultSet.wasNull())
				{
					int redlineChgID = resultSet.getInt(jj++);
					int redlineAttachVersion = resultSet.getInt(jj++);
					int objectId = resultSet.getInt(jj++);
					// Outside class 7000, a row tied to a change (chgID != 0) whose redline has no
					// change is skipped.
					if(objClass != 7000 && chgID != 0 && redlineChgID == 0)
					{
						continue;
					}
					// Bit 3 is set when the redline matches this version and either the same
					// change or, for class 7000, the same object with no change.
					if(rowVersionNum == redlineAttachVersion
							&& ((chgID != 0 && chgID == redlineChgID)
								|| (objClass == 7000 && redlineChgID == 0 && objectId == objID)))
					{
						flags.set(3);
						setFlag = true;
					}
				}

				attachmentVersionsVO.setFlags(flags);
				attachmentVersionsVO.setCheckSumError(flags.get(4));
				// replace an already collected entry with the redlined one
				if(setFlag)
				{
					// The set already holds an entry equal to this one by its ordering, so it is
					// removed first; otherwise add would keep the earlier entry and drop the
					// redline flag.
					sortedVersionsSet.remove(attachmentVersionsVO);
				}
				sortedVersionsSet.add(attachmentVersionsVO);
			}
			// Entries added here go into the same sorted set, so duplicates by its ordering are
			// dropped.
			if(attachedLatestVersion)
			{
				sortedVersionsSet.addAll(getBOUnattachedLatestVersions(objClass, objID, rowID));
			}
		}
		catch (SQLException sqle)
		{
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			// This closes the connection, statement and result set, including when an exception
			// propagates.
			BaseSQLHelper.close(conn, ps, resultSet);
		}
		// The list keeps the set's sort order.
		return new ArrayList(sortedVersionsSet);
	}

	/* Fetching attachment versions that are not attached to BOs */

		public List getBOUnattachedLatestVersions(int objClass, int objID, int rowID ) throws CMAppException{

			List latestVersionsList = new ArrayList();
			// With no history row, MAX returns NULL and getInt yields 0, so every version ID
			// greater than 0 qualifies.
			StringBuffer latestBoVersionSql = new StringBuffer("SELECT MAX(VERSION_ID) FROM BO_ATTACH_VERSIONS_HISTORY");
			latestBoVersionSql.append(" WHERE  BO_ATTACH_VERSIONS_HISTORY.CLASS = ? AND BO_ATTACH_VERSIONS_HISTORY.OBJID = ? AND BO_ATTACH_VERSIONS_HISTORY.ROW_ID = ?");
			
			int latestVersionId = 0;
			StringBuffer latestFilesSql = new StringBuffer(showVersionsSelectPrefix);
			if(objClass != 16635 && objClass != 16441)
			{
				latestFilesSql.append(") ");
				latestFilesSql.append(" AND BO_ATTACH_VERSIONS_HISTORY.OBJID = ?");
			}
			else
			{
				latestFilesSql.append(", ? )");
			}
			// the below will fetch only the latest versions not attached to bo's
			latestFilesSql.append(" AND BO_ATTACH_VERSIONS_HISTORY.FILE_ID = 0"); 
			// filter for specific attachment ID
			latestFilesSql.append(" AND BO_ATTACH_VERSIONS_HISTORY.ATTACH_ID = VERSION.ATTACH_ID");
			// filter on versionID > latest attached versionID to that BO
			latestFilesSql.append(" AND VERSION.ID > ?"); //latestVersionId 
			latestFilesSql.append(" AND VERSION.ID = VERSION_FILE_MAP.VERSION_ID");
			latestFilesSql.append(" AND FILES.ID = VERSION_FILE_MAP.FILE_ID");
			latestFilesSql.append(" AND VERSION.CREATE_DATE IS NOT NULL");
			// only checked-in versions: the check-in user must be set
			latestFilesSql.append(" AND (VERSION.CHECKIN_USER IS NOT NULL AND VERSION.CHECKIN_USER <> 0 ) ");
			latestFilesSql.append(showVersionsSelectSufix);
			
			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet resultSet = null;
			
			try{
				conn =getConnection();
				ps = conn.prepareStatement(latestBoVersionSql.toString());
				ps.setInt(1, objClass);
				ps.setInt(2,objID);
				ps.setInt(3, rowID);
				
				resultSet = ps.executeQuery();
				if(resultSet.next())
				{
					latestVersionId = resultSet.getInt(1);				

				}
				
				// This reassigns ps and resultSet while the first statement's objects are still
				// open; only the second pair is closed in finally.
				ps = conn.prepareStatement(latestFilesSql.toString());
				
				int ii = 1;
				ps.setInt(ii++, rowID);	
				if(objClass != 16635 && objClass != 16441)
				{
					ps.setInt(ii++, objClass);
					ps.setInt(ii++, objID);
				}
				else
				{
					ps.setInt(ii++, 16441);
					ps.setInt(ii++, 16635);
				}
				ps.setInt(ii++, latestVersionId);
				
				resultSet = ps.executeQuery();
				
				while(resultSet.next())
				{
					int jj = 1;
					AttachmentVersionsVO attachmentVersionsVO = new AttachmentVersionsVO();										
					attachmentVersionsVO.setAttachId(resultSet.getInt(jj++));
					attachmentVersionsVO.setAttachClassID(resultSet.getInt(jj++));
					resultSet.getInt(jj++);
					int rowVersionNum = resultSet.getInt(jj++);
					attachmentVersionsVO.setVersionNumber(rowVersionNum);
					Timestamp checkInDate = resultSet.getTimestamp(jj++);
					attachmentVersionsVO.setCheckInDate(checkInDate);
					attachmentVersionsVO.setFileDescription(resultSet.getString(jj++));
					attachmentVersionsVO.setFileName(resultSet.getString(jj++));
					attachmentVersionsVO.setFileType(resultSet.getString(jj++));
					attachmentVersionsVO.setFileSize(resultSet.getLong(jj++));
					Timestamp lastViewedDate = resultSet.getTimestamp(jj++);
					attachmentVersionsVO.setLastViewDate(lastViewedDate);
					int checkInUser = resultSet.getInt(jj++);
					if(resultSet.wasNull())
						checkInUser = -1;
					attachmentVersionsVO.setCheckInUser(checkInUser);
					attachmentVersionsVO.setFileID( String.valueOf(resultSet.getInt(jj++)) );
					
					CMObjectFlags flags = new CMObjectFlags(resultSet.getString(jj++)); 
					if(flags.get(1))
						continue;

					attachmentVersionsVO.setRowId(resultSet.getInt(jj++));
					int chgID = resultSet.getInt(jj++);
					resultSet.getString(jj++);
					if(!resultSet.wasNull())
					{
						int redlineChgID = resultSet.getInt(jj++);
						int redlineAttachVersion = resultSet.getInt(jj++);
						int objectId = resultSet.getInt(jj++);
						// This uses the same skip rule as the full query, written as the inverse
						// test.
						if((objClass == 7000 || chgID == 0) || (redlineChgID != 0 ))
						{
							if(rowVersionNum == redlineAttachVersion
									&& ((chgID != 0 && chgID == redlineChgID)
										|| (objClass == 7000 && redlineChgID == 0 && objectId == objID)))
							{	
								flags.set(3);
							}
						}
						else
						{
							continue;
						}
					}
		
					attachmentVersionsVO.setFlags(flags);
					attachmentVersionsVO.setCheckSumError(flags.get(4));
					latestVersionsList.add(attachmentVersionsVO);
				}
			}
			catch (SQLException sqle)
			{
				throw CMAppException.convertException(sqle);
			}
			finally
			{
				BaseSQLHelper.close(conn, ps, resultSet);
			}
			return latestVersionsList;
		}
		
	
	/**
	 * This runs four statements on one connection: it clears the checkout on ATTACHMENT, stamps
	 * the VERSION, clears the checkout locations, and optionally deletes the old VERSION. It does
	 * no explicit commit or rollback.
	 */
	public void saveCheckin(int checkInUserId, CMObjectID objID, int versionID,
		int oldVersionID, boolean deleteOldVersion, CMObjectFlags flags)
		throws CMAppException
	{
		

		// The same currDate is used for LAST_MOD and CREATE_DATE, so both match exactly.
		String sqlcmd1 = "UPDATE ATTACHMENT SET CHECKOUT_USER = NULL ,CHECKOUT_DATE = NULL, CHECKOUT_FOLDER = NULL," +
			" FLAGS = ?,LAST_MOD = "+DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")+",LATEST_VSN = ? WHERE ID = ?";
		String sqlcmd2 = "UPDATE VERSION SET CREATE_DATE = "+DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")+" , CHECKIN_USER = ?" +
			" WHERE ID = ?";
		String sqlcmd3 = "DELETE FROM VERSION WHERE ID = ?";
		String sqlcmd4 = "UPDATE VERSION_FILE_MAP SET CHECKOUT_LOCATION = NULL WHERE VERSION_ID IN (?, ?)"; 
		String currDate = AServerDate.formatCurrentDate();
		int objectID = objID.getObjectID();
		PreparedStatement ps = null;
		Connection conn = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sqlcmd1);
			ps.setString(1,flags.toString());
			ps.setString(2,currDate);
			ps.setInt(3,versionID);
			ps.setInt(4,objectID);
			ps.execute();
			releaseResources(null,ps,null);
			ps = conn.prepareStatement(sqlcmd2);
			ps.setString(1,currDate);
			ps.setInt(2,checkInUserId);
			ps.setInt(3,versionID);
			ps.execute();
			releaseResources(null,ps,null);
			// clear the checkout location for the new and the old version
			ps = conn.prepareStatement(sqlcmd4);
			ps.setInt(1,versionID);
			ps.setInt(2,oldVersionID);
			ps.execute();
			releaseResources(null,ps,null);
			// The old version row is deleted only after its VERSION_FILE_MAP rows have been
			// updated.
			if (deleteOldVersion)
			{
				releaseResources(null,ps,null);
				ps = conn.prepareStatement(sqlcmd3);
				ps.setInt(1,oldVersionID);
				ps.execute();
			}

		}
		catch(SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			releaseResources(conn,ps,null);
		}
	}
	
}
