/*
 * Stores and reads the database rows behind attachments: ATTACHMENT, VERSION, VERSION_FILE_MAP and
 * FILES, plus redlines, renditions and cache files, thumbnails, the metafile render queue, vault
 * settings and per-user upload history. One shared instance from getInstance serves all callers,
 * and its methods keep no state between calls. A typical method opens its own connection, binds a
 * prepared statement, turns SQLException into CMAppException and releases resources in finally.
 * Checkout runs saveCheckOut, which inserts the new VERSION row and calls copyRowForCheckout;
 * saveCheckin or saveCancelCheckOut later keeps or drops that version. deepCloneAttachmentsInBulk
 * chains helper inserts that share id maps, so their order matters.
 */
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
import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.common.client.value.IntRef;
import com.jalvono.pc.cmserver.base.AttachmentRowFilterInfo;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.VOTableAttachmentFiles;
import com.jalvono.util.StringArray;
import com.jalvono.webfs.client.ContentService;
import java.util.Arrays;
import java.util.Iterator;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.sql.Query;
import java.util.Locale;
import java.util.Random;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.util.IntArray;
import java.util.HashMap;
import java.util.Map;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectKey;
import com.jalvono.common.client.value.FileInformationVO;
import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.AttachmentUtilDAO;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.QueueItem;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import java.util.Collection;
import com.jalvono.common.client.value.VaultConfigVO;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;
import java.util.HashSet;
import java.util.Set;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.common.RepositoryException;
import java.sql.Types;
import java.util.StringTokenizer;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.util.FileRedlineInfo;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.viewer.thumbnail.ThumbnailFileInfo;
import java.text.DateFormat;

/**
 * Attachment data access built on BaseRouteDAO. The overrides supply the ATTACHMENT table name,
 * base class 6145, the create and delete flag values, the custom-create attribute ids and the
 * cover page, page two, page three, history and signoff DAOs. The routing hooks for status,
 * release, unrelease, cancel and signoff copying return null, -1 or an empty map, or do nothing.
 */
public class AttachmentDAO extends BaseRouteDAO {
	/**
	 * Read once when the class initializes. If the bundle cannot be found,
	 * ResourceBundle.getBundle throws MissingResourceException and class initialization fails, and
	 * every later use of AttachmentDAO fails with it.
	 */
	private static ResourceBundle agileConfig = ResourceBundle.getBundle("agile");
	/**
	 * Shared head of the version-history query used by getAttachmentVersions and
	 * getBOUnattachedLatestVersions. It selects 19 columns that both readers consume strictly by
	 * position, so adding or moving a column means changing both loops. The text stops inside an
	 * open 'CLASS IN ( ?' list. Each caller either closes it with ') ' and adds an OBJID filter,
	 * or adds ', ? )' for the two-class case.
	 */
	String showVersionsSelectPrefix = "Select DISTINCT VERSION.ATTACH_ID, ATTACHMENT.CLASS, VERSION.ID, VERSION.VERSION_NUM, VERSION.CREATE_DATE, VERSION_FILE_MAP.DESCRIPTION, FILES.FILENAME, FILES.FILE_TYPE, FILES.FILE_SIZE, VERSION_FILE_MAP.LAST_VIEWED, VERSION.CHECKIN_USER, FILES.ID, FILES.FLAGS,  BO_ATTACH_VERSIONS_HISTORY.ROW_ID, BO_ATTACH_VERSIONS_HISTORY.CHG_ID, ATTACH_REDLINE.FILE_ID, ATTACH_REDLINE.CHG_ID, ATTACH_REDLINE.attach_ver,ATTACH_REDLINE.ITEM_ID FROM BO_ATTACH_VERSIONS_HISTORY, VERSION, VERSION_FILE_MAP, FILES, ATTACH_REDLINE, ATTACHMENT  WHERE BO_ATTACH_VERSIONS_HISTORY.ROW_ID =  ?  AND BO_ATTACH_VERSIONS_HISTORY.CLASS IN ( ? ";
	/**
	 * Tail appended after each caller's joins. The Oracle-style '(+)' makes ATTACH_REDLINE
	 * optional, so a file with no redline still comes back, with null redline columns. The readers
	 * test column 16 with wasNull to tell the two cases apart. Rows come newest version first,
	 * then by file name.
	 */
	String showVersionsSelectSufix = " AND FILES.ID = ATTACH_REDLINE.FILE_ID (+) ORDER BY VERSION.VERSION_NUM DESC, FILES.FILENAME";
	/**
	 * Option values for getThumbnailSequence: 0 selects the highest existing sequence and 1
	 * selects the lowest. setDefaultThumbnail passes the literal 1, which equals DECENDING_ORDER.
	 */
	private int ACENDING_ORDER = 0;
	private int DECENDING_ORDER = 1;
	
	/**
	 * Saves new attribute values for one row of a cached attachment table. The service table for
	 * tableID supplies the table cached for objID, and row rowID is taken from it. The attribute
	 * ids and their values travel in a RequestRow, and the save runs under the caller's
	 * TransactionInfo.
	 */
	public void updateFields(IClientContext ctx, CMObjectID objID, int tableID, int rowID,
			int[] attIDs, String[] values, String flags, TransactionInfo tInfo)
			throws CMAppException
	{
		IAttachmentService service = IAttachmentService.INSTANCE;
		BaseServiceTable pTable = service.getTable(tableID);
		BaseRow row = (BaseRow)pTable.loadCachedTable(ctx,objID).getRow(rowID);
		// Flags are applied to the copy, and updateSaveRow receives that copy.
		BaseRow cRow = row.copyCat();
		// A null flags string leaves the copied row's own flags in place.
		if(flags != null)
		{
			cRow.setFlags(flags);
		}
		RequestRow request = new RequestRow(tableID,
				new CMWarning(), rowID, attIDs, values);
		pTable.updateSaveRow(ctx,objID,cRow,request,tInfo);
	}

	/**
	 * Inserts one FILES row and, when asked, icon data for thumbnails. The call does nothing for
	 * an id that already exists: the existing row makes it return before any thumbnail or insert
	 * work, which lets addCacheFile call it for cache files that may already be present. The
	 * stored download URL carries the encrypted file id and an encoded session token. file_id must
	 * be numeric, because it is parsed with new Integer.
	 */
	public void appendFileRow(IClientContext hContext , String file_id, int checksum, long fileSize , String fileType,
			String fileName, int page, String flags, String uuid, boolean addThumbnailInfo) throws CMAppException 
	{
		if(isFileIDExist(file_id))
			return;

		// Icon info is added only when the caller asks for it and thumbnails are enabled. Bit 1 of
		// the file flags is passed as the last argument. A comment in
		// getAllFileIDsAttachedToBusinessObjects describes that bit as marking a URL attachment,
		// and addQueueItems passes its isURL value in the same position.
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
			// The ticket lifetime 60*60*24*365 evaluates to 31536000, the same value that
			// createFilesInBulk and generateContentURL pass. Every download URL built in this
			// class therefore carries a token with that lifetime.
			String ticket = SessionTicket.generate(60*60*24*365);
			AuthToken token = new ExpiringSessionToken("fts", ticket);
			String tokenStr = SecurityHelper.encode(token);
			String vault = "";
			// The file id is encrypted before it goes into the query string. Each parameter is
			// escaped with the one-argument URLEncoder.encode, which uses the platform default
			// charset.
			String encryptedFileId = SecurityHelper.encrypt(file_id);
			String baseURL = "";
			// The base is the primary file server URL cut at its last '/': for a value such as
			// 'srv/fs/Service' the base is 'srv/fs'. With no '/', pos is -1 and the base stays
			// empty, so the stored URL begins with '/DownloadServlet?'.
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
			// A failure to encode the token or encrypt the id ends the call before any database
			// work, so no FILES row is written.
			throw new CMAppException(e);
		}

		String url1 = null;
		Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = getConnection();
			// On DB2 the statement text is replaced by one that names BASE_CONTENT_URL and embeds
			// the URL as a quoted literal inside the dlvalue function. The eight bind calls below
			// are the same on every database.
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
			// A non-numeric file id throws NumberFormatException here. The catch below converts
			// every Exception, so the caller receives it as CMAppException.
			ps.setInt(1, new Integer(file_id).intValue());
			ps.setLong(2, fileSize);
			ps.setString(3, fileType);
			ps.setString(4, fileName);
			ps.setInt(5, page);
			ps.setString(6, flags);
			// Only file types accepted by isValidIndexFileType get the download URL in parameter
			// 7; every other type gets an empty string. updateContentUrl later fills URLs only for
			// rows whose CONTENT_URL is NULL.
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
			releaseResources(conn,ps,null);
		}
	}



	/**
	 * Links a file to a version by inserting a VERSION_FILE_MAP row with a map id supplied by the
	 * caller. The last-viewed time is sent as text from AServerDate.format and converted in SQL
	 * with the pattern YYYY-MM-DD HH24:MI:SS, so the two formats must agree for the insert to
	 * succeed.
	 */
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
			// Unlike appendFileRow, this method converts only SQLException. A non-numeric file_id
			// therefore escapes as an unchecked NumberFormatException.
			ps.setInt(2, new Integer(file_id).intValue());
			ps.setInt(3, version_id);
			ps.setString(4, path);
			// A description that is empty or only whitespace is stored as NULL: '' and '   ' both
			// become NULL, and a null desc stays null.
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



	/**
	 * Points an existing VERSION_FILE_MAP row, found by its own id, at another file and refreshes
	 * its last-viewed time. CHECKOUT_LOCATION is set to an empty string literal here, while the
	 * checkout methods bind NULL for the same column.
	 */
	public void updateLastViewedFileIDByVFMapID(int map_id,
		String fileID, Date lastviewed) throws CMAppException
	{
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

	/**
	 * Lists the file versions recorded in BO_ATTACH_VERSIONS_HISTORY for one attachment row of a
	 * business object. Each result row becomes an AttachmentVersionsVO; URL-flagged files are left
	 * out and redlined ones get flag bit 3. A TreeSet orders and merges the entries through
	 * AttachmentVersionsVO's compareTo, and the list is returned in that order. When versionNum is
	 * 9999, later checked-in versions from history rows with FILE_ID 0 are added through
	 * getBOUnattachedLatestVersions.
	 */
	public List getAttachmentVersions(int objClass, int objID, int rowID, int versionNum)
		throws CMAppException
	{
		boolean attachedLatestVersion = versionNum == 9999;
		SortedSet sortedVersionsSet = new TreeSet();
		StringBuffer selectSql = new StringBuffer(showVersionsSelectPrefix);
		// Two class ids, 16635 and 16441, are queried together. The IN list gets both and no OBJID
		// filter is added, so matches come from any object of either class that has this row id.
		// Every other class adds its single class and the object id. The binding code below
		// repeats this test and must stay in step with it.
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
		// A history row either names one file or holds FILE_ID 0; with 0, the OR lets every file
		// of that version match.
		selectSql.append(" AND ( BO_ATTACH_VERSIONS_HISTORY.FILE_ID =  VERSION_FILE_MAP.FILE_ID");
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

			// Bind order follows the SQL text: the row id first, then either the class and object
			// id or the two fixed class ids.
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

			// Columns are read strictly in SELECT order through jj, so a getter that is skipped or
			// added shifts every later column.
			while(resultSet.next())
			{
				int jj = 1;
				AttachmentVersionsVO attachmentVersionsVO = new AttachmentVersionsVO();
				attachmentVersionsVO.setAttachId(resultSet.getInt(jj++));
				attachmentVersionsVO.setAttachClassID(resultSet.getInt(jj++));
				// Column 3, VERSION.ID, is read only to advance jj.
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
				// getInt reports a NULL check-in user as 0; wasNull tells that apart from a real
				// 0, and NULL is stored as -1.
				int checkInUser = resultSet.getInt(jj++);
				if(resultSet.wasNull())
					checkInUser = -1;
				attachmentVersionsVO.setCheckInUser(checkInUser);
				attachmentVersionsVO.setFileID( String.valueOf(resultSet.getInt(jj++)) );

				// Rows whose file has flag bit 1 set are dropped before the remaining columns are
				// read.
				CMObjectFlags flags = new CMObjectFlags(resultSet.getString(jj++));
				if(flags.get(1))
					continue;

				attachmentVersionsVO.setRowId(resultSet.getInt(jj++));
				int chgID = resultSet.getInt(jj++);
				// Column 16, the redline FILE_ID, is read only so that wasNull can report whether
				// the outer join found a redline row.
				resultSet.getString(jj++);
				boolean setFlag = false;
				// a redline row exists for this file
				if(!resultSet.wasNull())
				{
					int redlineChgID = resultSet.getInt(jj++);
					int redlineAttachVersion = resultSet.getInt(jj++);
					int objectId = resultSet.getInt(jj++);
					// Outside class 7000, a history row tied to a change (chgID not 0) is dropped
					// when the joined redline belongs to no change. For example, chgID 5 with
					// redlineChgID 0 on class 100 skips the row entirely, while the same row on
					// class 7000 carries on.
					if(objClass != 7000 && chgID != 0 && redlineChgID == 0)
					{
						continue;
					}
					// The redline counts for this version when its attach_ver equals this row's
					// version number and either both rows name the same nonzero change, or the
					// object is class 7000, the redline has no change and its ITEM_ID equals
					// objID. Example: version 2 with chgID 5, against a redline with version 2 and
					// change 5, sets bit 3.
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
					// TreeSet.add keeps an existing equal element and ignores the new one.
					// Removing first is what lets the flagged copy win over an unflagged copy
					// collected from another redline row of the same file.
					sortedVersionsSet.remove(attachmentVersionsVO);
				}
				// Without setFlag, an entry equal to one already in the set is discarded, so the
				// first row seen for it, in newest-version-first order, is the one kept.
				sortedVersionsSet.add(attachmentVersionsVO);
			}
			// Only the 9999 request adds the later unattached versions. They go into the same set,
			// so duplicates of the rows above merge and the whole list shares one ordering.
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
			// BaseSQLHelper.close releases the connection, statement and result set even while a
			// converted exception is propagating.
			BaseSQLHelper.close(conn, ps, resultSet);
		}
		return new ArrayList(sortedVersionsSet);
	}

	/* Fetching attachment versions that are not attached to BOs */

		public List getBOUnattachedLatestVersions(int objClass, int objID, int rowID ) throws CMAppException{

			// Finds checked-in versions newer than anything the history pins for this object row,
			// using history rows with FILE_ID 0. First the highest VERSION_ID recorded for the
			// class, object and row is read. Then versions with a larger id, a CREATE_DATE and a
			// nonzero CHECKIN_USER are listed, using the same column layout as
			// getAttachmentVersions. Entries are returned in query order, without merging.
			List latestVersionsList = new ArrayList();
			// MAX over no rows yields one row holding NULL, which getInt turns into 0. With no
			// history, every version id above 0 therefore qualifies.
			StringBuffer latestBoVersionSql = new StringBuffer("SELECT MAX(VERSION_ID) FROM BO_ATTACH_VERSIONS_HISTORY");
			latestBoVersionSql.append(" WHERE  BO_ATTACH_VERSIONS_HISTORY.CLASS = ? AND BO_ATTACH_VERSIONS_HISTORY.OBJID = ? AND BO_ATTACH_VERSIONS_HISTORY.ROW_ID = ?");
			
			int latestVersionId = 0;
			StringBuffer latestFilesSql = new StringBuffer(showVersionsSelectPrefix);
			// Same class test as getAttachmentVersions. The MAX query above always binds the given
			// objClass and objID, even for the two shared class ids.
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
				
				// The first statement's objects are closed before ps and resultSet are
				// reassigned; the second pair is closed in finally.
				BaseSQLHelper.close(resultSet);
				BaseSQLHelper.close(ps);
				// The second statement reuses the connection. Binding order is the row id, then
				// the class pair or the class and object, then latestVersionId for 'VERSION.ID >
				// ?'.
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
						// This keeps a row in exactly the cases where getAttachmentVersions does
						// not skip it: class 7000, a history row without a change, or a redline
						// that has a change.
						if((objClass == 7000 || chgID == 0) || (redlineChgID != 0 ))
						{
							// Same matching test as in getAttachmentVersions: the version is
							// equal, and either the change is the same nonzero change or, for
							// class 7000, the redline has no change and is on this object. A match
							// only sets bit 3; there is no set here in which an earlier entry
							// could be replaced.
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
					// Entries go into a plain list, so the order is the query's: version number
					// descending, then file name.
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
	 * Completes a check-in. It clears the checkout fields on ATTACHMENT, stores the new flags and
	 * makes versionID the latest version. It then stamps the version with the check-in date and
	 * user, clears checkout locations on the file rows of both versions and, if asked, deletes the
	 * old VERSION row. The date and user set here are what getBOUnattachedLatestVersions requires
	 * before it lists a version.
	 */
	public void saveCheckin(int checkInUserId, CMObjectID objID, int versionID,
		int oldVersionID, boolean deleteOldVersion, CMObjectFlags flags)
		throws CMAppException
	{
		

		String sqlcmd1 = "UPDATE ATTACHMENT SET CHECKOUT_USER = NULL ,CHECKOUT_DATE = NULL, CHECKOUT_FOLDER = NULL," +
			" FLAGS = ?,LAST_MOD = "+DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")+",LATEST_VSN = ? WHERE ID = ?";
		String sqlcmd2 = "UPDATE VERSION SET CREATE_DATE = "+DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")+" , CHECKIN_USER = ?" +
			" WHERE ID = ?";
		String sqlcmd3 = "DELETE FROM VERSION WHERE ID = ?";
		String sqlcmd4 = "UPDATE VERSION_FILE_MAP SET CHECKOUT_LOCATION = NULL WHERE VERSION_ID IN (?, ?)"; 
		// One timestamp, formatted as text for the DAOUtil.toDate pattern, is used for both
		// LAST_MOD and the version's CREATE_DATE, so the two always match.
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
			// releaseResources is called with a null connection, so only the statement is released
			// and the connection serves the next statement.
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
			// Deleting the old version row is optional. It removes only the VERSION row, after
			// that version's file rows have had their checkout location cleared above.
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
	


    /**
    * This method cancels the checkout of an object
    *
    * @param objID The object ID
    * @param versionPrevToCheckout The version ID of the version before this one.
    * @param versionID The version ID
    * @param flags The object flags to store on the attachment
    * @exception CMAppException An error occurred setting the information in the DB
    */
    public void saveCancelCheckOut( CMObjectID objID,
                                    int versionPrevToCheckout,
                                    int versionID,
                                    CMObjectFlags flags ) throws CMAppException
    {
        // The steps undo saveCheckOut. The checkout fields are cleared, the version inserted at
        // checkout is deleted, its file rows are detached by setting VERSION_ID to NULL rather
        // than deleted, and the previous version's checkout locations are cleared. LATEST_VSN is
        // not touched, because saveCheckOut does not change it.
        String sqlcmd1 = "UPDATE ATTACHMENT SET CHECKOUT_USER = NULL ,CHECKOUT_DATE = NULL, CHECKOUT_FOLDER = NULL, FLAGS = ?,LAST_MOD = "
                + DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS") + " WHERE ID = ?";
        String sqlcmd2 = "DELETE FROM VERSION WHERE ID = ?";
        String sqlcmd3 = "UPDATE VERSION_FILE_MAP SET VERSION_ID=NULL, CHECKOUT_LOCATION=NULL WHERE VERSION_ID = ?";
        String sqlcmd4 = "UPDATE VERSION_FILE_MAP SET CHECKOUT_LOCATION = NULL WHERE VERSION_ID = ?";
        // A single formatted timestamp becomes LAST_MOD, and it must match the DAOUtil.toDate
        // pattern in sqlcmd1.
        String currDate = AServerDate.formatCurrentDate();

        int objectID = objID.getObjectID();
        Connection conn = null;
        PreparedStatement ps     = null;
        try
        {
            conn = getConnection();
            // update the record in ATTACHMENT table for checkout fields to null
            ps = conn.prepareStatement(sqlcmd1);
            ps.setString(1, flags.toString());
            ps.setString(2, currDate);
            ps.setInt(3, objectID);

            ps.executeUpdate();
            // Each statement is closed and ps set to null right away, so finally only has to close
            // a statement that an exception left open.
            ps.close();
            ps = null;

            // delete the record in version
            ps = conn.prepareStatement(sqlcmd2);
            ps.setInt(1,versionID);
            ps.executeUpdate();
            ps.close();
            ps = null;

            //update the version map for the files involved
            ps = conn.prepareStatement(sqlcmd3);
            ps.setInt(1,versionID);
            ps.executeUpdate();
            ps.close();
            ps = null;
            ps = conn.prepareStatement(sqlcmd4);
            ps.setInt(1, versionPrevToCheckout);
            ps.executeUpdate();
            ps.close();
            ps = null;
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }

    }

    /**
     * Method to get the offset (starting row) for the given version number by
     * looking at the AttachmentFilterInfo of the files table.
     * @param ctx The client's context
     * @param objID The object ID of the table.
     * @param versionNum The version number.
     * @return The row at which the base files for this version start.
     */
    private int getStartFileIndexForVersion( IClientContext ctx,
                    CMObjectID objID,
                    int versionNum ) throws CMAppException
    {
        // Table id 1 is the files table, as the cast to VOTableAttachmentFiles shows. Its filter
        // info maps a version number to the list index where that version's rows begin.
        // copyRowForCheckout relies on the same mapping and on the rows of one version being
        // contiguous.
        IAttachmentService service = IAttachmentService.INSTANCE;
        VOTableAttachmentFiles fTable =
                       (VOTableAttachmentFiles)service.getTable(1)
                                                      .loadCachedTable(ctx, objID);
        AttachmentRowFilterInfo filterInfo = fTable.getFilterInfo();

        return filterInfo.getStartAt(versionNum);
    }

    /**
    * This method copies the file rows of the latest version into the
    * version_file_map table under the new version ID. Files in the given list
    * (or all files, if the list is empty) get the checkout location; the
    * others get a checkout location of null.
    *
    * @param hContext The client/server's context
    * @param objID the attchID and class of the attachment that is being checked out
    * @param newVersionID The version ID of the version that the table is being copied in to
    * @param fileIDList The list of file IDs for this version.
    * @param checkOutLocation The location that the file is being checked out to
    * @exception CMAppException
    */
    public void copyRowForCheckout( IClientContext hContext,
                                    CMObjectID objID,
                                    int newVersionID,
                                    List fileIDList,
                                    String checkOutLocation ) throws CMAppException
    {
	// The service's files table is used both for the cached row list and for generating new row
	// ids and the SQL for copied attributes.
	IAttachmentService service = IAttachmentService.INSTANCE;
	TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        Connection   conn = null;
        PreparedStatement ps = null;
	AttachmentServiceFiles       fTable;
        VOTableAttachmentFiles cTable = null;
        int latestVersionNum = -1;

	fTable = (AttachmentServiceFiles)service.getTable(1);
	cTable = (VOTableAttachmentFiles)fTable.loadCachedTable(hContext, objID);

        // Obtain the number of rows to get(which is the latest version)
        latestVersionNum = service.getLatestVersionNum(hContext, objID, false);

        // obtain the offset
        int startRowIndex = cTable.getFilterInfo().getStartAt(latestVersionNum);
        List list = cTable.getList();
        // The iterator starts at the first row of the latest version. A start index beyond the
        // list size would make listIterator throw IndexOutOfBoundsException.
        Iterator rowIter = list.listIterator(startRowIndex);
        AttachmentFilesRow row;

        StringBuffer sqlCmd;
        int nNewRowID;

	try
        {
            conn = getConnection();

            while ( rowIter.hasNext() )
            {
                row = (AttachmentFilesRow)rowIter.next();
                // no point in processing the rest if the version number has changed
                if (row.getVersionNum() != latestVersionNum) {
                    break;
                }
                //copy the row, assigning a new version ID, and adding a null checkout location
                nNewRowID = fTable.genNewRowID();
                sqlCmd = new StringBuffer();
                sqlCmd.append("INSERT INTO ").append("VERSION_FILE_MAP").append("(ID,FILE_ID,VERSION_ID, CHECKOUT_LOCATION ").
                    append(fTable.genSaveAsColumnList(hContext, objID, objID.getObjClass(), "VERSION_FILE_MAP")).append(") VALUES (?, ?, ?, ?").
                    append(fTable.genSaveAsCopyAttrs(hContext, objID, row, nNewRowID, objID.getObjClass(), objID.getSubClass(), "VERSION_FILE_MAP", tInfo)).append(")");

                ps = conn.prepareStatement(sqlCmd.toString());
                ps.setInt(1, nNewRowID);
                // fileIDList.contains compares the row's getFileID value with the list entries
                // through equals, so both must be of the same type; saveCheckOut fills the list
                // with Strings.
                ps.setInt(2, new Integer(row.getFileID()).intValue());
                ps.setInt(3, newVersionID);
                // Checkout location rules. A file in the list gets checkOutLocation, or NULL when
                // that is null. An empty list gives every file the location. A file missing from a
                // non-empty list, or any file when the list is null, gets NULL. Example: the list
                // ['12'] over files 12 and 13 stores the location for 12 and NULL for 13.
                if ( fileIDList != null && fileIDList.contains(row.getFileID()) )
                {
                    if ( checkOutLocation == null )
                    {
                        ps.setNull(4, java.sql.Types.VARCHAR);
                    }
                    else
                    {
                        ps.setString(4, checkOutLocation);
                    }
                }
                else
                {
                    if (fileIDList != null && fileIDList.isEmpty())
                    {
                        if ( checkOutLocation == null )
                        {
                            ps.setNull(4, java.sql.Types.VARCHAR);
                        }
                        else
                        {
                            ps.setString(4, checkOutLocation);
                        }
                    }
                    else
                        ps.setNull(4, java.sql.Types.VARCHAR);
                }
                ps.execute();
                // The statement is closed after each row; the connection is released once, in
                // finally.
                ps.close();
            }
	}
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, null, null);
        }
    }

    /**
    * This method allows a client to check out an object
    *
    * @param hContext The client's context that identifies the connection
    * @param objID The object ID
    * @param oldVersionID The ID of the previous version
    * @param newVersionID The ID of the version being checked out
    * @param newVersionNum The version number
    * @param lifecyclePhaseID The lifecycle phase ID
    * @param flags The object flags to store on the attachment
    * @param fileIDs The Files IDs
    * @param checkOutLocation The folder location the object was checked out to
    * @exception CMAppException An error occurred setting the information in the DB
    */
    public void saveCheckOut( IClientContext hContext,
                                 CMObjectID objID,
                                 int oldVersionID,
                                 int newVersionID,
                                 int newVersionNum,
                                 int lifecyclePhaseID,
                                 CMObjectFlags flags,
                                 String fileIDs[],
                                 String checkOutLocation )
                throws CMAppException
    {
        // SQL commands
        String sqlcmd1 = new StringBuilder().append("UPDATE ATTACHMENT SET CHECKOUT_USER = ? ,CHECKOUT_DATE = ")
            .append(DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")).append(", LAST_MOD = ")
            .append(DAOUtil.toDate("?", "YYYY-MM-DD HH24:MI:SS")).append(", CHECKOUT_FOLDER = ? ")
            .append(",FLAGS = ? WHERE ID = ?").toString();
        // The new VERSION row starts with CHECKIN_USER 0, APPROVAL_STATUS 1 and no CREATE_DATE.
        // getBOUnattachedLatestVersions therefore does not list it until saveCheckin sets the date
        // and the user.
        String sqlcmd2 = new String("INSERT INTO VERSION(ID, ATTACH_ID , VERSION_NUM ,FLAGS, LIFECYCLEPHASE, CHECKIN_USER,APPROVAL_STATUS) VALUES (?,?,?,?,?,0,1)");
        // This statement is narrowed with an IN clause on FILE_ID when specific files are given;
        // otherwise it updates every file row of the old version.
        StringBuffer sqlcmd3 = new StringBuffer("UPDATE VERSION_FILE_MAP SET CHECKOUT_LOCATION = ? WHERE VERSION_ID = ? ");

        List fileIDList = new ArrayList();

        // Null entries of fileIDs are dropped, and a null array behaves like an empty one, which
        // makes the checkout apply to all files. copyRowForCheckout later receives this filtered
        // String list, and its emptiness decides whether every copied row gets the location.
        if ( fileIDs != null )
        {
            for (int i = 0; i < fileIDs.length; i++)
            {
                if (fileIDs[i] != null)
                    fileIDList.add(fileIDs[i]);
            }
        }
        // The IN clause gets min(50, number of files) placeholders: 3 files give 3 and 120 files
        // give 50. BatchedPreparedStatement receives that size and the whole list through
        // setCollection, so a list longer than the placeholder count is passed to it unchanged.
        int BATCH_SIZE = 50;
        Connection conn = null;
        PreparedStatement ps     = null;
        BatchedPreparedStatement bps = null;
        int user_id = hContext.getUserID();
        int objectID = objID.getObjectID();
        // The context's current time is used when set; otherwise the server's current date is
        // formatted. The same text fills both CHECKOUT_DATE and LAST_MOD.
        String currDate = hContext.getCurrentTime() == null ?
                          AServerDate.formatCurrentDate() :
                          hContext.getCurrentTime();
        // A newly constructed CMObjectFlags becomes the new version's flags, independent of the
        // attachment flags passed in.
        String version_flag = new CMObjectFlags().toString();

        try
        {
            // get the connection object
            conn = getConnection();

            // update the record in ATTACHMENT table for checkout fields
            ps = conn.prepareStatement(sqlcmd1);
            ps.setInt(1, user_id);
            ps.setString(2, currDate);
            ps.setString(3, currDate);

            // CHECKOUT_FOLDER receives an explicit VARCHAR NULL when no location is given.
            if ( checkOutLocation == null )
            {
                ps.setNull(4, java.sql.Types.VARCHAR);
            }
            else
            {
                ps.setString(4, checkOutLocation);
            }
            ps.setString(5,  flags.toString());
            ps.setInt(6, objID.getObjectID());
            ps.execute();
            ps.close();

            // insert the new version
            ps = conn.prepareStatement(sqlcmd2);
            ps.setInt(1, newVersionID);
            ps.setInt(2, objectID);
            ps.setInt(3, newVersionNum);
            ps.setString(4, version_flag);
            ps.setInt(5, lifecyclePhaseID);
            ps.execute();

            // close preparedStatement
            releaseResources(null,ps,null);

            //set the checkout location on the existing version map
            if ( !fileIDList.isEmpty() )
               {
                List tempKeys = new ArrayList(fileIDList);
                int totalSize = tempKeys.size();
                if (totalSize < BATCH_SIZE)
                    BATCH_SIZE = totalSize;

                sqlcmd3.append("  AND FILE_ID ").append(prepareInClause(BATCH_SIZE));

                bps = prepareBatchedStatement(BATCH_SIZE, conn, sqlcmd3.toString());

                if ( checkOutLocation == null )
                {
                    bps.setNull(1, java.sql.Types.VARCHAR);
                }
                else
                {
                    bps.setString(1, checkOutLocation);
                }
                // Parameters 1 and 2 are the location and the old version; the file ids start at
                // parameter 3, matching the order of the appended IN clause.
                bps.setInt(2, oldVersionID);
                bps.setCollection(3, tempKeys);
                bps.executeUpdate();
            }
            else
            {
                // no files given: apply to all files of the old version
                ps = conn.prepareStatement(sqlcmd3.toString());
                if ( checkOutLocation == null )
                {
                    ps.setNull(1, java.sql.Types.VARCHAR);
                }
                else
                {
                    ps.setString(1, checkOutLocation);
                }
                ps.setInt(2, oldVersionID);
                ps.execute();
            }
            //copy the row, changing the version ID, it will assign proper null values
            copyRowForCheckout(hContext, objID, newVersionID, fileIDList, checkOutLocation);
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, bps, null);
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Copies lifecycle phase, label, revision and revision date from one version to another.
     * @param attachId
     * @param oldVersionID
     * @param newVersionID
     * @return the number of updated rows
     * @throws CMAppException
     */
    public int copyVersionZeroValues(CMObjectID attachId, int oldVersionID, int newVersionID) throws CMAppException
    {
        // Copies four columns from one VERSION row to another with a select followed by an update.
        // If oldVersionID matches several rows the last one read wins. If it matches none, phase 0
        // and a null label, revision and date are written over the new version. The return value
        // is the update count, which is 0 when newVersionID has no row.
        final String sqlCmd1 = "SELECT LIFECYCLEPHASE, LABEL, REVISION, VER_DATE FROM VERSION WHERE ID = ?";
        final String sqlCmd2 = "UPDATE VERSION SET LIFECYCLEPHASE=?, LABEL=?, REVISION=?, VER_DATE=? WHERE ID = ?";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int count = 0;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd1);
            ps.setInt(1, oldVersionID);
            rs = ps.executeQuery();
            int lifeCyclePhase = 0;
            String label = null;
            String revision = null;
            Timestamp revisionDate = null;
            while (rs.next())
            {
                lifeCyclePhase = rs.getInt(1);
                label = rs.getString(2);
                revision = rs.getString(3);
                revisionDate = rs.getTimestamp(4);
            }
            ps.close();
            ps = conn.prepareStatement(sqlCmd2);
            ps.setInt(1, lifeCyclePhase);
            ps.setString(2, label);
            ps.setString(3, revision);
            ps.setTimestamp(4, revisionDate);
            ps.setInt(5, newVersionID);
            count = ps.executeUpdate();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
        return count;
    }

    /**
     * Reads the FLAGS string of one FILES row. The result of next() is not checked, so for a
     * missing file the getString call runs on a cursor with no current row; JDBC reports that as
     * SQLException, which is converted. fileID must be numeric.
     */
    private CMObjectFlags getFileFlags( String fileID ) throws CMAppException
    {
        String sqlcmd = "SELECT FLAGS FROM FILES WHERE ID = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setInt(1, new Integer(fileID).intValue());
            rset = ps.executeQuery();

            rset.next();

            return new CMObjectFlags(rset.getString(1));
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, rset);
        }
    }// end method getFileFlags

    /**
    * This method returns the row ID and flags of a specific version
    *
    * @param attachID The Attachment ID
    * @param versionNum The version number
    * @param rowID An IntRef which accepts the ID
    * @return The Object Flags of this object
    * @exception CMAppException An error occurred getting the information from the database
    */
    public CMObjectFlags getVersionFlags( int attachID, int versionNum, IntRef rowID )
    throws CMAppException
    {
        // Finds the version by its number within the attachment and returns both its row id,
        // through the IntRef, and its flags. As in getFileFlags, a missing version makes the reads
        // after next() fail with SQLException.
        String sqlcmd ="SELECT ID, FLAGS FROM VERSION WHERE VERSION_NUM = ? AND ATTACH_ID = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setInt(1, versionNum);
            ps.setInt(2, attachID);
            rset = ps.executeQuery();
            rset.next();

            rowID.set(rset.getInt(1));
            return new CMObjectFlags(rset.getString(2));
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, rset);
        }
    }// end method getVersionFlags

    /**
    * This method is called if a file has an invalid checksum.
    * It either marks the checksum as invalid or clears that mark and stores the given checksum.
    *
    * @param file_ID The file ID.
    * @param file_checksum The file checksum.
    * @param setFlag true to mark the checksum as invalid; false to clear the mark and store file_checksum.
    * @return boolean Returns whether or not the checksum was already invalid
    * @exception CMAppException
    */
    public boolean resetFileChecksum(String file_ID, int file_checksum, boolean setFlag )
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;

        String sqlcmd1 = new String("UPDATE FILES SET FLAGS = ? WHERE ID = ?");
        String sqlcmd3 = new String("UPDATE FILE_INFO SET CHECKSUM_VALUE = ? WHERE FILE_ID = ?");

        CMObjectFlags flags = getFileFlags( file_ID );
        // flag offset 4 marks an invalid checksum
        boolean alreadyInvalid = flags.get(4);

        try
        {
            conn = getConnection();
            // When marking, bit 4 is written only if it is not already set, so a repeated call
            // writes nothing and returns true. When clearing, bit 4 is always cleared and the
            // given checksum is stored in FILE_INFO. getAttachmentVersions reports bit 4 through
            // setCheckSumError.
            if(setFlag)
            {
                if(!alreadyInvalid)
                {
                    flags.set(4);
                    ps = conn.prepareStatement(sqlcmd1);
                    ps.setString(1, flags.toString());
                    ps.setInt(2, new Integer(file_ID).intValue());
                    ps.execute();
                }
            }
            else
            {
                flags.clear(4);
                ps = conn.prepareStatement(sqlcmd1);
                ps.setString(1, flags.toString());
                ps.setInt(2, new Integer(file_ID).intValue());
                ps.execute();

                ps = conn.prepareStatement(sqlcmd3);
                ps.setInt(1, file_checksum);
                ps.setString(2, file_ID);
                ps.execute();
            } // end else
        } // end try
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, null);
        } // end finally
        return ( alreadyInvalid );
    }// end method resetFileChecksum

    /**
    * This method is called upon to update a version flag.
    *
    * @param attachID The attachment ID for the version.
    * @param versionNum The version number for the version.
    * @param offset An offset into flags passed back is for the version.
    * @param value true to set the offset; false to clear it
    */
    public void update_version_flags( int attachID, int versionNum, int offset, boolean value )
            throws CMAppException
    {
        String sqlcmd ="UPDATE VERSION SET FLAGS = ? WHERE ID = ?";
        Connection conn = null;
        PreparedStatement ps = null;
	IntRef rowID = new IntRef();

	// Read-modify-write across two connections. getVersionFlags fetches the flags and the
	// version's row id, and the update below writes the whole flags string back by row id.
	// Example: offset 3 with value true turns on bit 3 and leaves the other bits as they were
	// read.
	CMObjectFlags flags = getVersionFlags( attachID, versionNum, rowID );
	if( value )
	    flags.set(offset);
	else
	    flags.clear(offset);

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, flags.toString());
            ps.setInt(2, rowID.get());
            ps.execute();
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }// end method update_version_flags

    /**
     * Created eagerly when the class initializes; getInstance always returns this one object.
     */
    private static AttachmentDAO m_instance = new AttachmentDAO();

    public static AttachmentDAO getInstance()
    {
        return (m_instance);
    }

    @Override
    public int getBaseClassID()
    {
        // 6145 is also 0x1801, the value getFileRedLines compares base class ids with, and the
        // class that getObjectInfoFormMarkup gives to attachment object ids.
        return 6145;
    }

    @Override
    protected int getDeleteFlags()
    {
        return 1949;
    }

    @Override
    protected int getCreateFlags()
    {
        // 27 is binary 11011: bits 1, 2, 8 and 16 are set and bit 4 is not. createObject therefore
        // inserts the page two and page three rows and, through its bit-8 branch, the history row.
        return 27;
    }

    @Override
    protected boolean attCustomCreate( IClientContext hContext, int attID, int subClass, String savingTableName )
    {
        // A true answer from the base class is kept. Otherwise true is returned only for the ten
        // attribute ids listed below, and false for every other id.
        if ( super.attCustomCreate(hContext, attID, subClass, savingTableName) )
        {
            return true;
        }

        switch(attID)
        {
        case 6173:
        case 6175:
        case 6177:
        case 6178:
        case 6180:
        case 6183:
        case 6184:
        case 6388:
        case 6389:
        case 7951:
            return true;
        }

        return false;
    }

    @Override
    protected SQLStatement getMultiCreateSQL( IClientContext context,
                                              int objID,
                                              int objClass,
                                              int subClass,
                                              String number ) throws CMAppException
    {
        // No multi-object create statement is provided; null is returned for every input.
        return null;
    }

    @Override
    protected int createObjectP1( IClientContext context,
                                  int objID,
                                  int objClass,
                                  int subClass,
                                  String number ) throws CMAppException
    {
        // Creates the ATTACHMENT row and its first VERSION row. The attachment takes its number,
        // flags and class columns from the arguments, object version 0, itself as BASEATTACH_ID
        // and a LATEST_VSN pointing at a new version id. The VERSION row gets that id, version
        // number 0, the same flags and the same creation date. Returns 1 after both inserts.
        IAttachmentService service = IAttachmentService.INSTANCE;
        String flags = new CMObjectFlags().toString();
        int[] attIds = getAllClassTableAttributeIds(context, objClass, subClass, 0);
        StringBuffer sql = new StringBuffer(128);
        String currDate = AServerDate.formatCurrentDate();

        Connection conn = null;
        PreparedStatement ps = null;
        // The version id is generated before the SQL is built because it is bound twice: as
        // LATEST_VSN on the attachment and as the ID of the VERSION row.
        int versionID = genNewObjectID();

        sql.append("INSERT INTO ").
            append(getTableName()).
            append(" (");
        sql.append(getIDColumn()).
            append(", ");
        sql.append(getClassColumn()).
            append(", ");
        sql.append(getSubclassColumn()).
            append(", ");
        sql.append(getObjectNumberColumn()).
            append(", ");
        sql.append(getObjectFlagsColumn()).
            append(", ");
        sql.append(getObjectVersionColumn());
        sql.append(",LATEST_VSN ").
            append(", LAST_MOD").
            append(", CREATE_DATE ").
            append(", BASEATTACH_ID ");
        sql.append(genCreateColumnList( context,
                                        objClass,
                                        subClass,
                                        0,
                                        getTableName(),
                                        attIds) );
        // Ten fixed values: seven plain placeholders, two date bind expressions for LAST_MOD and
        // CREATE_DATE, and one placeholder for BASEATTACH_ID. The class-specific values from
        // genCreateValueListBindFormat follow and are bound from index 11 below.
        sql.append(") VALUES (? ,? ,? ,? ,? ,? ,?,").
            append(AServerDate.DBToDateBindFormat()).
            append(",").
            append(AServerDate.DBToDateBindFormat()).
            append(",").
            append("?");

        sql.append( genCreateValueListBindFormat( context,
                                                  objClass,
                                                  subClass,
                                                  0,
                                                  getTableName(),
                                                  attIds) );
        sql.append(")");

        StringBuffer sql2 = new StringBuffer(128);
        sql2.append("INSERT INTO ").
            append("VERSION");
        sql2.append(" (");
        sql2.append("ID,ATTACH_ID,VERSION_NUM,FLAGS,CREATE_DATE").
            append(") VALUES (?, ?, ? ,?, ");
        sql2.append(AServerDate.DBToDateBindFormat()).
            append(")");

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());

            ps.setInt(1, objID);
            ps.setInt(2, objClass);
            ps.setInt(3, subClass);
            ps.setString(4, number);
            ps.setString(5, flags);
            ps.setInt(6, 0);
            ps.setInt(7, versionID);
            ps.setString(8, currDate);
            ps.setString(9, currDate);
            ps.setInt(10, objID);

            // bindCreateValueList must bind exactly the placeholders that
            // genCreateValueListBindFormat produced for the same attIds, starting at index 11.
            bindCreateValueList( context, objClass, subClass, 0, getTableName(), ps, 11, attIds );

            ps.execute();
            ps.close();

            ps = conn.prepareStatement(sql2.toString());
            ps.setInt(1, versionID);
            ps.setInt(2, objID);
            // Version number 0 here; createVersionsInBulk, which is used for cloned attachments,
            // starts at 1 instead.
            ps.setInt(3, 0);
            ps.setString(4, flags);
            ps.setString(5, currDate);

            ps.execute();

            return 1;
        }
        catch(SQLException ex)
        {
            throw CMAppException.convertException(ex);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }

    @Override
    public boolean hardDeleteObject(IClientContext hContext, int objectID, int classID ) throws CMAppException
    {
        // List of file IDs to delete
        StringArray baseFiles = new StringArray();
        // Removes an attachment permanently in three stages. File ids are collected first, because
        // the version and map rows they are found through are deleted next. hardDeleteAttachment
        // then removes the database rows, and a PurgeThread deletes the stored files. The method
        // returns true as soon as the thread starts, so the physical files may still exist when it
        // returns.
        StringArray relatedFiles = new StringArray();
        StringArray fileName = new StringArray();

        //get the list of base objects
        getFilesForHardDelete( new CMObjectID(classID, objectID), baseFiles, relatedFiles, fileName );
        // Thumbnail ids for the base files join the related ids, so the purge thread removes them
        // along with the cache and redline files.
        relatedFiles.appendAll( ThumbnailDAO.getInstance().getThumbnailIDBasedonFileIDS(new ArrayList(Arrays.asList(baseFiles.toArray())) ));
        // Delete the attachment
        hardDeleteAttachment( objectID, classID, baseFiles.toArray() );


        // Delete Files from Blob
        AttachmentPurge attachmentpurge = new AttachmentPurge();
        String[] allFileServers = attachmentpurge.getAllFileManagers();

        List contentService = new ArrayList();
        // Servers for which getFileServer returns null are left out, so the purge reaches only the
        // servers that returned a ContentService.
        for (int i = 0; i < allFileServers.length; i++)
        {
            ContentService cs = attachmentpurge.getFileServer(allFileServers[i]);
            if ( cs != null )
                contentService.add(cs) ;
        }

        ContentService CSs [] = (ContentService[]) contentService.toArray(new ContentService[0]);
        PurgeThread purgeThread = new PurgeThread(CSs, baseFiles, relatedFiles, fileName);
        purgeThread.start();
        return true; 
    }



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
            // The same id is matched as CHANGE_ID, PARENTID, ATTACH_ID, OBJECTID or ID in the
            // tables below. The FOLDERING, PAGE_TWO and PAGE_THREE deletes also match the class
            // id.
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

            // For each base file, its cache file, if any, is removed from FILES and FILE_INFO.
            // Then a redline id, treated as a FILES id, is removed from the same two tables. Then
            // the base file's own FILES, FILE_INFO, CACHE_FILE_MAP and VERSION_FILE_MAP rows go.
            // Each lookup uses at most its first row.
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

            // The attachment's redline and VERSION rows are removed last, after the per-file loop
            // has finished using the redline lookup.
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
            // All seven statements are closed; ps and rs hold whichever statement and result set
            // were assigned last.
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

    /**
     * Works out how many versions purgeVersion may delete: all versions of the attachment, minus
     * the distinct version numbers used in ATTACHMENT_MAP, minus the distinct redlined versions
     * with item and change 0 unless redlines are ignored, minus relationship references, minus the
     * number to keep. Example: 10 versions, 2 attached, 1 redlined, none related and 3 to keep
     * give 4. A result of 0 or below makes purgeVersion delete nothing, because its rank filter
     * starts at 1.
     */
    private int getPurgeVersionCount(int attachID, int nVersionsLeft, boolean ignoreRedlines) throws CMAppException {
        String sqlcmd1 = "select count(*) from version where attach_id= ? ";
        String sqlcmd2 = "select count(distinct version) from attachment_map where attach_id=?";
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
        // The count is computed before the temporary table exists; it limits how many of the
        // candidates below are deleted.
        int vsnPurgeCount = getPurgeVersionCount(attachID, nVersionsLeft, ignoreRedlines);
        Random randomGenerator = new Random();
        // Negative draws are negated before the number is appended to 'purgetmp'.
        int random = randomGenerator.nextInt();
        random = (random < 0) ? random * -1 : random;
        String purgetmp = "purgetmp" + random;
        // Candidates are versions below latest_version whose number is not used in ATTACHMENT_MAP
        // and whose id is not a relationship revision. The variant below also excludes version
        // numbers that carry item- and change-free redlines. A redlined version can therefore be
        // deleted only with ignoreRedlines, and in that case step 4 detaches its redlines.
        String sqlIgnoreRedline = "select distinct id, version_num from version where attach_id = ? and version_num < ? " +
                "and version_num not in (select distinct b.version from attachment_map b where b.attach_id = ? ) " +
                              "and id not in (select distinct rev_id_ver_num from relationship where rev_id_ver_num in (select id from version where attach_id = ?))" +
                              "order by version_num";
        String sqlNotIgnoreRedline = "select distinct id, version_num from version where attach_id = ? " +
                " and version_num < ? and version_num not in ((select distinct b.version from attachment_map b where b.attach_id = ?) union (select attach_ver from attach_redline c where attach_id = ? and item_id = 0 and chg_id = 0 )) " +
                "and id not in (select distinct rev_id_ver_num from relationship where rev_id_ver_num in (select id from version where attach_id = ?)) " +
                "order by version_num";

        // Ranks the candidates by id through a self-join: for each p.id, count(*) is the number of
        // ids not greater than it, so the smallest id has rank 1. Keeping ranks up to the purge
        // count selects the oldest ids. Example: ids 101, 105 and 110 with count 2 select 101 and
        // 105.
        String sqlQueryPurgeID = "select A.id from (select count(*) as rowno, p.id as id from " + purgetmp + " p, "+purgetmp+" q " +
                "where p.id >= q.id group by p.id ";
        // ORDER BY inside the derived table is added only on DB2 and Oracle; the outer rank filter
        // does not depend on row order.
        if(CMDataSourceManager.isUsingDB2() || CMDataSourceManager.isUsingOracle())
        {
            sqlQueryPurgeID += "order by 1";
        }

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
            // Query prepares the statement itself; its resources are released separately in
            // finally through psQuery.close and q.clean.
            psQuery = q.prepare();
            psQuery.setInt(1, vsnPurgeCount);
            rs = psQuery.executeQuery();


            int versionID = 0;
            // Each selected version is handled fully before the next: its redlines are detached if
            // required, its file rows are detached, and then the VERSION row is deleted.
            while (rs.next()) {
                versionID = rs.getInt("id");
                if (ignoreRedlines) {
                     if(CMDataSourceManager.isUsingSqlServer())
                     {
                         //because sql server has not the feature support twin value composition query, so change it
                         ps = conn.prepareStatement("SELECT A.FILE_ID, B.VERSION_NUM FROM VERSION_FILE_MAP A, VERSION B WHERE A.VERSION_ID = B.ID AND A.VERSION_ID = ?");
                         ps.setInt(1, versionID);
                         ResultSet rset1 = ps.executeQuery();

                         // The OR list is built from literal file ids and version numbers.
                         // Example: files 7 and 8 in version 3 give WHERE ( (FILE_ID =7 AND
                         // ATTACH_VER = 3) OR (FILE_ID =8 AND ATTACH_VER = 3) ).
                         StringBuffer sql = new StringBuffer("UPDATE ATTACH_REDLINE SET ATTACH_ID=NULL WHERE (");
                         boolean flag = false;
                         while(rset1.next()){
                             if (flag){
                                 sql.append(" OR ");
                             }
                             int file_id = rset1.getInt(1);
                             int version_num = rset1.getInt(2);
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
            releaseResources(conn, ps, null);
            // The Query's statement, the Query and the last result set are closed after the main
            // statement and connection; a failure while closing them is also converted to
            // CMAppException.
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
            // A version referenced as REV_ID_VER_NUM in RELATIONSHIP cannot be deleted; the check
            // throws before any change is made.
            ps = conn.prepareStatement("SELECT REV_ID_VER_NUM FROM RELATIONSHIP WHERE REV_ID_VER_NUM = ? ");
            ps.setInt(1, versionID);
            resultSet = ps.executeQuery();
            if (resultSet.next())
                throw new CMAppException(PCMessagesI18N.APDM_DELETE_VESRION_WHEREUSED);
            ps.close();

            // The version number is read before the row is renumbered or deleted, because the
            // change-history and signoff cleanup at the end needs it. It stays -1 when no row
            // exists.
            ps = conn.prepareStatement("SELECT VERSION_NUM FROM VERSION WHERE ID = ?");
            ps.setInt(1, versionID);
            resultSet = ps.executeQuery();
            int version = -1;
            if (resultSet.next()) version = resultSet.getInt(1);
            ps.close();
            // With no second-latest version, LATEST_VSN is later set to the deleted version's own
            // id, so it keeps its value.
            if (secondLatestVersionID == 0) secondLatestVersionID = versionID;
            ps = conn.prepareStatement("UPDATE VERSION_FILE_MAP set VERSION_ID=NULL WHERE VERSION_ID = ?");
            ps.setInt(1, versionID);
            ps.executeUpdate();
            ps.close();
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

            // Only deleting the current latest version moves LATEST_VSN.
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
            
            // History and signoffs are removed by version number; -1 (no row) and 0 skip this
            // step.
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
     // Only attachID is used to locate the row, and the flags string is stored exactly as given.
     // This method gets its connection from SQLHelper rather than getConnection.
     String   sqlcmd = "UPDATE ATTACHMENT SET FLAGS = ? WHERE ID = ? ";
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlcmd);
            ps.setString(1, flags);
            ps.setInt(2, attachID.getObjectID());
            ps.execute();

        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            BaseSQLHelper.close(conn, ps);
        }
    }


    /**
     * Registers a single mapping of 0 to 0 through setIDMap.
     */
    protected void setupIDMapping() {
        setIDMap(0, 0);
    }

    /**
     * Has no body, so no flag mappings are registered.
     */
    protected void setupFlagMapping() {

    }



    /**
     * Records ad hoc approvers and observers for the status with dictionary id 6357 and notifies
     * them. History text is built per installed language from the pattern marker, the language id,
     * ':', the version details and a localized message naming the status and the list cut to 3899
     * characters; a final marker closes it. History rows and notifications are written only when
     * the status node's property 200 parses to 2 or 3, with a separate history row each for
     * approvers and observers.
     */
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
                    // Example: a 5000-character name list is cut to its first 3899 characters;
                    // shorter lists are used whole.
                    if (nMaxCount > 3899) {
                        nMaxCount = 3899;
                    }
                    String[] args1 = new String[]{processNode.getName(langID), AppNameList.substring(0, nMaxCount)};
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
            if( AppNameList != null)
                AppName = AppName + LocaleUtil.HISTORY_PATTERN;
            if( ObsNameList != null)
                ObsName = ObsName + LocaleUtil.HISTORY_PATTERN;

            String AppList = ApproverList;
            String ObsList = ObserverList;

            // add to change history
            if (StatusType == 2 || StatusType == 3) {
                // Urgent requests store processed value 2 and others 1, in both history rows.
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

                // table_id is threaded through both notifyPeople calls, each receiving the id
                // returned by the previous step. The observer call uses Obschghistoryid, which
                // stays 0 when ObserverList is null.
                table_id = notifyPeople(hContext, objID, AppList, 5, Appchghistoryid, table_id, id_in, processID + "", 0, 0);
                table_id = notifyPeople(hContext, objID, ObsList, 6, Obschghistoryid, table_id, id_in, processID + "", 4, 0);
            }
        } catch (CMAppException cempex) {
            throw cempex;
        } finally {
            releaseResources(conn, ps, null);
        }
    }



    /**
     * Used as the target table by createObjectP1.
     */
    public String getTableName() {
        return "ATTACHMENT";
    }

    public BaseCoverPageDAO getCoverPageDAO() {
        return AttachmentCoverPageDAO.getInstance();
    }

    public BasePageTwoDAO getPageTwoDAO() {
        return AttachmentPageTwoDAO.getInstance();
    }

    public BasePageThreeDAO getPageThreeDAO() {
        return AttachmentPageThreeDAO.getInstance();
    }

    public BaseAttachmentDAO getAttachmentDAO() {
        // No attachment DAO is supplied for attachments themselves; null is returned.
        return null;
    }

    public BaseHistoryDAO getHistoryDAO() {
        return AttachmentHistoryDAO.getInstance();
    }

    public BaseSignoffDAO getSignoffDAO() {
        return AttachmentSignoffDAO.getInstance();
    }

    /**
     * getHistoryDAO and getChangeHistoryDAO both return the same AttachmentHistoryDAO singleton.
     */
    public BaseChangeHistoryDAO getChangeHistoryDAO() {
        return AttachmentHistoryDAO.getInstance();
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getStatusTypeColumn()
     */
    public String getStatusTypeColumn() {
        // Every route column getter from here to getProcessIdColumn returns null, so no status,
        // date, originator, review or process column is named for attachments.
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getStatusColumn()
     */
    public String getStatusColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getOriginatorColumn()
     */
    public String getOriginatorColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getCreateDateColumn()
     */
    public String getCreateDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getSubmitDateColumn()
     */
    public String getSubmitDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getModifyDateColumn()
     */
    public String getModifyDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getRouteDateColumn()
     */
    public String getRouteDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getFinalCompleteDateColumn()
     */
    public String getFinalCompleteDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getReleaseDateColumn()
     */
    public String getReleaseDateColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getInReviewColumn()
     */
    public String getInReviewColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#getProcessIdColumn()
     */
    public String getProcessIdColumn() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#changeStatus(com.jalvono.pc.cmserver.request.RequestChangeStatus)
     */
    protected int changeStatus(final RequestChangeStatus request) throws CMAppException {
        // changeStatus always reports -1 and the list form returns an empty map; the release,
        // unrelease, cancel and copySignoff overrides have empty bodies.
        return -1;
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#changeStatus(java.util.List, java.util.Map)
     */
    protected Map changeStatus(final List requestList, final Map map) throws CMAppException {
        return new HashMap();
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#releaseChange(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, java.lang.String, int, int)
     */
    protected void releaseChange(final IClientContext hContext, final CMObjectID objID, final String releaseOrclToDate,
                                 final int relStatus, final int stsType) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#releaseChange(java.util.List)
     */
    protected void releaseChange(final List paraList) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#unreleaseChange(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, int, int, int)
     */
    protected void unreleaseChange(final IClientContext hContext, final CMObjectID objID, final int cancelID,
                                   final int newStatus, final int stsType) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#unreleaseChange(java.util.List)
     */
    protected void unreleaseChange(final List unreleaseChangeParaList) throws CMAppException {
    }

    /**
     * Attaches one file of an attachment version to another object by inserting an ATTACHMENT_MAP
     * row with a new id, the destination as parent, PARENT_ID2 0 and the destination's class. A
     * versionID of 0 is stored as NULL with type code 2, which is java.sql.Types.NUMERIC, while
     * versionNum is always stored. fileID must be numeric.
     */
    public void copyAttachment(final CMObjectID destID, final int attachID, final String fileID, final int versionNum,
        final int versionID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String sql =
            "INSERT INTO ATTACHMENT_MAP (ID ,PARENT_ID,PARENT_ID2,ATTACH_ID,VERSION,VERSION_ID,FILE_ID,PARENT_CLASS) " +
                "VALUES(?,?,?,?,?,?,?,?)";
        // ID
        int mapID = genNewObjectID();
        // parent object ID
        int parent_id = destID.getObjectID();
        int parent_class = destID.getObjClass();
        // constant 0
        int parent_id2 = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, mapID);
            ps.setInt(2, parent_id);
            ps.setInt(3, parent_id2);
            ps.setInt(4, attachID);
            ps.setInt(5, versionNum);
            if (versionID == 0) {
                ps.setNull(6, 2);
            } else {
                ps.setInt(6, versionID);
            }
            ps.setInt(7, new Integer (fileID).intValue());
            ps.setInt(8, parent_class);
            ps.execute();
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Overwrites FILE_SIZE of one FILES row; a missing row updates nothing and raises no error.
     */
    public void resetFileSize(final String fileID, final long fileSize) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String sql =
            "UPDATE FILES SET FILE_SIZE = ? WHERE ID = ?";

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            ps.setLong(1, (fileSize));
            ps.setInt(2, new Integer (fileID).intValue());

            ps.executeUpdate();
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Writes the checksum into an existing FILE_INFO row; nothing is inserted when the row is
     * missing.
     */
    public void fillChecksumForUpgrade(final String fileID, final int checksum, final long fileSize) throws
        CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = " UPDATE FILE_INFO SET CHECKSUM_VALUE = ? WHERE FILE_ID = ? ";

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, checksum);
            ps.setInt(2, new Integer (fileID).intValue());
            ps.execute();
        } catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        } finally {
            releaseResources(conn, ps, null);
        }
    }


    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#cancelChange(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, int, int)
     */
    protected void cancelChange(final IClientContext hContext, final CMObjectID objID, final int cancelStatus,
                                final int stsType) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#cancelChange(java.util.List)
     */
    protected void cancelChange(final List paraList) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#copySignoff(com.jalvono.util.IClientContext, int, int, int, int)
     */
    protected void copySignoff(final IClientContext hContext, final int currprocessid, final int nextCCBprocessid,
                               final int chgHistoryId, final int UserAssID) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#copySignoff(com.jalvono.util.IClientContext, int, int, int, int[])
     */
    protected void copySignoff(final IClientContext hContext, final int currprocessid, final int nextCCBprocessid,
                               final int chgHistoryId, final int[] UserAssID) throws CMAppException {
    }

    /* (non-Javadoc)
     * @see com.jalvono.pc.cmserver.base.BaseRouteDAO#copySignoff(java.util.List)
     */
    protected void copySignoff(final List paraList) throws CMAppException {
    }

    /**
     * Handles a rejection on an attachment's workflow. When autopromoteFlag is 2, it writes a
     * change-history row with event 13 and a detail naming the signing and assigned users, and
     * notifies the given list. It then updates the assigned user's signoff rows on the current
     * process to status 3 with that history id, leaving rows already at status 6. Any other flag
     * sets event 68 but leads to no write.
     */
    protected void failNotifyChange(final IClientContext hContext, final CMObjectID objID, final String strDate,
                                    final String notifyList, final String detailNote, final String clientDate,
                                    final int time_zone, final int createUser,
                                    final int autopromoteFlag, int nextStatus, final int userAssigned,
                                    final IntArray approveForGroups,
                                    final boolean isSignoffed, final boolean bUrgent) throws CMAppException {

        int id_in = objID.getObjectID();
        int changeClass = objID.getObjClass();
        String hasNoExitNotified = "";
        String UserAssignedName = null;
        String UserSignedName = null;
        String hasNotified = "";

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        IAttachmentService aService = IAttachmentService.INSTANCE;
        try {
            con = getConnection();

            String HistoryDetail = detailNote;
            String HistoryComment = null;
            String currprocessid_OrclNum = orclNullStr;

            int userID = createUser;

            // User names are looked up only for nonzero ids. With 0 the name stays null and the id
            // is later stored as a NULL USER_ID or USER_SIGNED.
            if (userID != 0) {
                UserSignedName = setupDAO.getUserFullName(hContext, userID);
            }

            int UserAssID = userAssigned;

            if (UserAssID != 0) {
                UserAssignedName = setupDAO.getUserFullName(hContext, UserAssID);
            }

            String notify = notifyList;

            int currStatus = aService.getCurStatusID(hContext, objID);

            Integer.toString(aService.getCurrentStatusType(hContext, objID));

            // The current process id is kept as a string for notifyPeople; the signoff update
            // parses it back with Integer.parseInt.
            currprocessid_OrclNum = Integer.toString(aService.
                getProcessID(hContext, objID, 2));

            String processflags = null;

            if (ps != null) {
                ps.close();
            }

            // A new change-history id is reserved before the branch. It is both the inserted row's
            // id and the starting table_id for notifyPeople.
            int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            int chghistoryid = table_id;
            int eventType = -1;

            // logic for notify
            if (autopromoteFlag == 2) {
                // reject
                eventType = 13;
                nextStatus = 0;
                // construct AUDIT_TRAIL and Approval description
                HistoryDetail = LocaleUtil.buildHistoryDetail(
                    PCMessagesI18N.APDM_REJECTED_FOR, new String[] {UserSignedName, UserAssignedName});

                HistoryComment = detailNote;

                int deflen = HistoryDetail.length();
                int len = deflen;
            } else {
                // NOTIFIED
                eventType = 68;
            }

            String userName = "";

            if (userID != 0) {
                userName = setupDAO.getUserFullName(hContext, userID);
            }

            if (autopromoteFlag == 2) {
                // record audit trail
                StringBuffer sql = new StringBuffer();
                sql.append(
                    "insert into change_history (id, prev_status, user_type, user_id, USER_NAME, event_type,")
                    .append(
                    "change_id,timestamp,details,comments,processed,class_id,local_date,timezone,NEXT_STATUS)")
                    .append(" VALUES(");
                sql.append("?,?,?,?,?,?,?,");
                sql.append(AServerDate.DBToDateBindFormat());
                sql.append(",?,?,?,?,");
                sql.append(AServerDate.DBToDateBindFormat());
                sql.append(",?,?)");

                ps = con.prepareStatement(sql.toString());
                ps.setInt(1, chghistoryid);
                ps.setInt(2, currStatus);
                ps.setInt(3, 3);

                if (userID == 0) {
                    ps.setNull(4, 2);
                } else {
                    ps.setInt(4, userID);
                }

                ps.setString(5, userName);
                ps.setInt(6, eventType);
                ps.setInt(7, id_in);
                ps.setString(8, strDate);
                ps.setString(9, HistoryDetail);
                ps.setString(10, HistoryComment);
                ps.setInt(11, bUrgent ? 2 : 1);
                ps.setInt(12, changeClass);
                ps.setString(13, clientDate);
                // The time zone value is divided by 60000 and negated: 3600000 becomes -60, and
                // -18000000 becomes 300.
                ps.setInt(14, -time_zone / (60 * 1000));

                if (nextStatus == 0) {
                    ps.setNull(15, 2);
                }

                ps.setInt(15, nextStatus);
                ps.executeUpdate();

                BaseSQLHelper.close(null, ps);

                // Recipients are notified with history id chghistoryid, so their entries refer
                // back to the row just inserted.
                table_id = notifyPeople(hContext, objID, notify,
                                        3,
                                        chghistoryid, table_id, id_in,
                                        currprocessid_OrclNum,
                                        4, 0);

                sql = new StringBuffer();
                // The signoff update targets only the assigned user's rows on this change and
                // process, and only those whose status is not already 6.
                sql.append(
                    "UPDATE SIGNOFF SET USER_SIGNED = ?, USER_NAME_SIGNED = ? ,")
                    .append(
                    " SIGNOFF_STATUS = ?, SIGNOFF_HISTORYID = ? ")

                    .append(
                    " WHERE USER_ASSIGNED = ? AND CHANGE_ID = ? AND PROCESS_ID =  ? ")
                    .append(" AND SIGNOFF_STATUS != ?");
                ps = con.prepareStatement(sql.toString());

                if (userID == 0) {
                    ps.setNull(1, 2);
                } else {
                    ps.setInt(1, userID);
                }

                ps.setString(2, userName);
                ps.setInt(3, 3);
                ps.setInt(4, chghistoryid);
                ps.setInt(5, UserAssID);
                ps.setInt(6, id_in);
                ps.setInt(7, Integer.parseInt(currprocessid_OrclNum));
                ps.setInt(8, 6);
                ps.executeUpdate();
            }
        } catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } catch (CMAppException ex) {
            throw ex;
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Rejection with optional reassignment. A plain rejection behaves like the shorter overload,
     * but also stores the selected version in the history row and signs off through signOff. When
     * escalations, transfers, groups or signoffForSelf are present, the history detail becomes a
     * generated list of the rejecting user and each new assignee, and doBulkSignoff is called with
     * all collected ids. As in the shorter overload, only autopromoteFlag 2 writes anything.
     */
    protected void failNotifyChange(final IClientContext hContext, final CMObjectID objID, final String strDate,
                                    final String notifyList, final String detailNote, final String clientDate,
                                    final int time_zone, final int createUser,
                                    final int autopromoteFlag, int nextStatus, final int userAssigned,
                                    final IntArray approveForGroups,
                                    final boolean isSignoffed, final int[] escalations, final int[] transfers,
                                    final boolean signoffForSelf, final boolean bUrgent) throws CMAppException {

        int id_in = objID.getObjectID();
        // Null and empty arrays both count as absent. approveForGroups itself must not be null,
        // because toArray is called on it.
        boolean isSignoffWithEscalations = escalations != null && escalations.length > 0;
        boolean isSignoffWithTransfers = transfers != null && transfers.length > 0;
        int[] approveForGroupList = approveForGroups.toArray();
        boolean isSignoffWithUserGroups = approveForGroupList != null && approveForGroupList.length > 0;


        boolean isSignoffWithNewApproval = isSignoffWithEscalations || isSignoffWithTransfers || isSignoffWithUserGroups
            || signoffForSelf;
        String user_Name = null;
        List assignedUserIds = new ArrayList();
        StringBuffer sBuf = new StringBuffer();
        int changeClass = objID.getObjClass();

        int eventType = 13;
        String hasNoExitNotified = "";
        String UserAssignedName = null;
        String UserSignedName = null;
        String hasNotified = "";

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        IAttachmentService aService = IAttachmentService.INSTANCE;
        try {
            con = getConnection();

            String HistoryDetail = detailNote;
            String HistoryComment = null;
            String currprocessid_OrclNum = orclNullStr;
            int userID = createUser;

            if (userID != 0) {
                UserSignedName = setupDAO.getUserFullName(hContext, userID);
            }

            int UserAssID = userAssigned;

            if (UserAssID != 0) {
                UserAssignedName = setupDAO.getUserFullName(hContext, UserAssID);
            }

            String notify = notifyList;

            int currStatus = aService.getCurStatusID(hContext, objID);

            Integer.toString(aService.getCurrentStatusType(hContext, objID));

            currprocessid_OrclNum = Integer.toString(aService.
                getProcessID(hContext, objID, 2));

            String processflags = null;

            if (ps != null) {
                ps.close();
            }

           // version details of the selected version
            int selectedVersion = hContext.getVersionNum();
           // In reassignment mode the detail text starts with the selected version's details, so
           // the history row shows which version was rejected.
           sBuf.append(
               AttachmentUtil.buildVersionDetailsForHistory(selectedVersion,
                null, true));

            int table_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
            int chghistoryid = table_id;
            int deflen = 0; // initialize

            // logic for notify
            if (autopromoteFlag == 2) {
                if(!isSignoffWithNewApproval){
                // reject
                eventType = 13;
                nextStatus = 0;
                // construct AUDIT_TRAIL and Approval description
                HistoryDetail = LocaleUtil.buildHistoryDetail(
                                       PCMessagesI18N.APDM_REJECTED_FOR, new String[] {UserSignedName, UserAssignedName});
               }else{
                    int uID = hContext.getUserID();

                    user_Name = UserHelper.getUserNameByIDWithoutLoginID(hContext,
                     uID);

                 // Self signoff puts the current user first in assignedUserIds and writes 'name
                 // REJECTED name,'; otherwise only 'name REJECTED' is written, then a space.
                 // Escalated users, transfer users and group ids follow in that order, each name
                 // followed by ', ' and escalations also by the ESC marker. Every path ends the
                 // text with ', ', so deleteCharAt(length - 2) removes the last comma: '... Ann, '
                 // becomes '... Ann '.
                 if (signoffForSelf) {
                     assignedUserIds.add(new Integer(uID));
                     sBuf.append(user_Name).append(" ").append(
                         PCMessagesI18N.APDM_REJECTED).append(" ").append(
                           user_Name).append(",");
                 } else {
                     sBuf.append(user_Name).append(" ").append(PCMessagesI18N.
                         APDM_REJECTED);

                    }

                 sBuf.append(" ");

                 if (isSignoffWithEscalations) {

                     for (int i = 0; i < escalations.length; i++) {
                         int escalatedUserID = escalations[i];
                         assignedUserIds.add(new Integer(escalatedUserID));
                         user_Name = UserHelper.
                             getUserNameByIDWithoutLoginID(hContext,
                                 escalatedUserID);
                         sBuf.append(user_Name).append(PCMessagesI18N.APDM_ESC).
                             append(",").append(" ");
                     }
                 }

                 if (isSignoffWithTransfers) {

                     for (int i = 0; i < transfers.length; i++) {
                         int transferUserID = transfers[i];
                         assignedUserIds.add(new Integer(transferUserID));
                         user_Name = UserHelper.
                             getUserNameByIDWithoutLoginID(hContext,
                                 transferUserID);
                         sBuf.append(user_Name).append(",").append(" ");
                     }
                 }

                 if (isSignoffWithUserGroups) {

                     for (int i = 0; i < approveForGroupList.length; i++) {
                         int approveForGrpID = approveForGroupList[i];
                         assignedUserIds.add(new Integer(approveForGrpID));
                         user_Name = UserHelper.
                             getUserNameByIDWithoutLoginID(hContext,
                                 approveForGrpID);
                         sBuf.append(user_Name).append(",").append(" ");
                     }
                 }

                 // drop the trailing comma
                 sBuf.deleteCharAt(sBuf.length() - 2);
                } // Reject logic end...

                HistoryComment = detailNote;

                deflen = HistoryDetail.length();
                int len = deflen;
               } else {
                   // NOTIFIED
                   eventType = 68;
               }

               String userName = "";

            if (userID != 0) {
                userName = setupDAO.getUserFullName(hContext, userID);
            }

            if (autopromoteFlag == 2) {
                // record audit trail
                StringBuffer sql = new StringBuffer();
                sql.append(
                    "insert into change_history (id, prev_status, user_type, user_id, USER_NAME, event_type,")
                    .append(
                    "change_id,timestamp,details,comments,processed,class_id,local_date,timezone,NEXT_STATUS, Version)")
                    .append(" VALUES(");
                sql.append("?,?,?,?,?,?,?,");
                sql.append(AServerDate.DBToDateBindFormat());
                sql.append(",?,?,?,?,");
                sql.append(AServerDate.DBToDateBindFormat());
                sql.append(",?,?,?)");

                ps = con.prepareStatement(sql.toString());
                ps.setInt(1, chghistoryid);
                ps.setInt(2, currStatus);
                ps.setInt(3, 3);

                if (userID == 0) {
                    ps.setNull(4, 2);
                } else {
                   ps.setInt(4, userID);
                }

                ps.setString(5, userName);
                ps.setInt(6, eventType);
                ps.setInt(7, id_in);
                ps.setString(8, strDate);

                if (!isSignoffWithNewApproval) {
                    ps.setString(9, HistoryDetail);
                } else {
                    ps.setString(9, sBuf.toString());
                }

                ps.setString(10, HistoryComment);
                ps.setInt(11, bUrgent ? 2 : 1);
                ps.setInt(12, changeClass);
                ps.setString(13, clientDate);
                ps.setInt(14, -time_zone / (60 * 1000));
                // A nextStatus of -1 is stored as 0; any other value, including 0, is stored as
                // given by the final setInt.
                if (nextStatus == 0 || nextStatus == -1) {
                   ps.setNull(15, 2);
                }

                if (nextStatus == -1) {
                   ps.setInt(15, 0);
                } else {
                   ps.setInt(15, nextStatus);
                }
                
                // Parameter 16 fills the Version column with the context's version number, which
                // the shorter overload does not write.
                ps.setInt(16, hContext.getVersionNum());
                ps.executeUpdate();

                BaseSQLHelper.close(null, ps);

                table_id = notifyPeople(hContext, objID, notify,
                                        3,
                                        chghistoryid, table_id, id_in,
                                        currprocessid_OrclNum,
                                       4, 0);

                int processID = 0;

                // orclNullStr marks a missing process, in which case processID stays 0.
                if (!currprocessid_OrclNum.equals(orclNullStr)) {
                    processID = Integer.parseInt(currprocessid_OrclNum);
                }

                if (!isSignoffWithNewApproval) {
                    signOff(hContext, objID, createUser,
                            processID, chghistoryid,
                            3, UserAssID);
                } else {
                    // The Integer list is copied into an int array in insertion order: self,
                    // escalations, transfers, groups.
                    int assignedUserIdsArray[] = new int[assignedUserIds.size()];

                    for (int i = 0; i < assignedUserIds.size(); i++) {
                        assignedUserIdsArray[i] = ((Integer) assignedUserIds.
                                                   get(i)).intValue();
                    }

                    doBulkSignoff(hContext, objID, createUser,
                                  processID, chghistoryid,
                                  3,
                                  assignedUserIdsArray);
                }

            }
        } catch (SQLException sqlExp) {
            throw new CMAppException(sqlExp);
        } catch (CMAppException ex) {
            throw ex;
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Adapter for SignoffUser arrays. Escalations, transfers and group approvers are turned into
     * user id arrays with SignoffUser.extractUserIDsFromSignoffUsers, and the int-array overload
     * does all the work.
     */
    protected void failNotifyChange(final IClientContext hContext, final CMObjectID objID, final String strDate,
                                    final String notifyList, final String detailNote, final String clientDate,
                                    final int time_zone, final int createUser,
                                    final int autopromoteFlag, final int nextStatus, final int userAssigned,
                                    final SignoffUser[] approveForGroups,
                                    final boolean isSignoffed,
                                    final SignoffUser[] escalations,
                                    final SignoffUser[] transfers, final boolean signoffForSelf,
                                    final int[] selfJobFuncs,
                                    final boolean bUrgent,
                                    final boolean IfPasswordRequiredOpt) throws
        CMAppException {

        int[] escalationIDs = SignoffUser.extractUserIDsFromSignoffUsers(
            escalations).toArray();
        int[] transferIDs = SignoffUser.extractUserIDsFromSignoffUsers(
            transfers).toArray();
        IntArray approveForGroupIDArray = SignoffUser.
            extractUserIDsFromSignoffUsers(approveForGroups);
        failNotifyChange(hContext, objID, strDate, notifyList, detailNote,
                         clientDate, time_zone, createUser, autopromoteFlag,
                         nextStatus, userAssigned, approveForGroupIDArray,
                         isSignoffed,
                         escalationIDs, transferIDs, signoffForSelf, bUrgent);
    }


    /**
     * Clears the content URL of the files that belong to the old version but
     * not to the new one.
     */
    public void refreshContentUrl(int versionID, int oldVersionID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer sqlCmd = new StringBuffer();
        // Selects the file ids mapped to the old version but not to the new one. Example: old
        // version files 1, 2 and 3 with new version files 2, 3 and 4 clear only file 1.
        sqlCmd.append(" SELECT FILE_ID FROM VERSION_FILE_MAP WHERE VERSION_ID = ? AND FILE_ID NOT IN ")
                .append(" (SELECT FILE_ID FROM VERSION_FILE_MAP WHERE VERSION_ID = ? ) ");
        ResultSet rset = null;
        String sql = " UPDATE FILES SET CONTENT_URL=NULL WHERE ID = ? ";
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, oldVersionID);
            ps.setInt(2, versionID);
            rset = ps.executeQuery();
            IntArray fileIds = new IntArray();
            while (rset.next()) {
                fileIds.add(rset.getInt(1));
            }
            rset.close();
            ps.close();
            ps = conn.prepareStatement(sql);
            int fileIdsCount = fileIds.size();
            for (int i = 0; i < fileIdsCount; i++) {
                ps.setInt(1, fileIds.get(i));
                ps.addBatch();
                // Batches run only when BaseDAO.isReachMaxBatchSize returns true for index i, so
                // the last group is flushed only if that helper reports true at the final index.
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

    /**
     * Returns whether a FILES row with this id exists. A non-numeric id throws
     * NumberFormatException, which is not converted because only SQLException is caught;
     * appendFileRow calls this first and therefore fails the same way.
     */
    public boolean isFileIDExist(String fileID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean flag = false;
        String sqlcmd = "SELECT ID FROM FILES WHERE ID = ?";
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlcmd);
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

    /**
     * Returns the id of a FILES row with the given UUID, the last one read if several match, or 0
     * when none does.
     */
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

    /**
     * Returns one page of where-used rows for a file of an attachment version. Table 6 is
     * marshalled through the service for the version, and ATTACHMENT_MAP rows naming this
     * attachment, version and file are matched to its rows by map id, in parent order. Only rows
     * found in the marshalled table are counted. The copy carries both the returned count and the
     * total count.
     */
    public IBaseClientTable queryBulkTable(IClientContext hContext, CMObjectID id, int versionNumber, String fileID,
            int startAt, int range) throws CMAppException {
        IAttachmentService service = IAttachmentService.INSTANCE;
        int objID = id.getObjectID();
        RequestLoadTable request = new RequestLoadAttachmentTable(6, new CMWarning(), 0, 0, 0, versionNumber);
        VOTable cbTable = (VOTable) service.marshalTable(hContext, id, request);
        VOTable cpTable = (VOTable) cbTable.copyCat();
        boolean fetchAll = startAt == 0 && range == 0;
        int maxRow = 0;
        int curRowCount = 0, returnedRowCount = 0;
        if (!fetchAll) {
            // Paging is 1-based and inclusive. startAt 3 with range 2 returns the 3rd and 4th
            // counted rows; startAt 0 with range 5 covers rows 1 to 5; a nonzero startAt with
            // range 0 runs to Integer.MAX_VALUE, that is, to the end.
            startAt = startAt == 0 ? 1 : startAt;
            maxRow = range == 0 ? Integer.MAX_VALUE : startAt + range - 1;
        }

        AttachmentWhereUsedRow pRow = null;
        StringBuffer sqlCmd = new StringBuffer();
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

                IBaseRow row = cbTable.getRow(rowID);
                if (row != null) {
                    curRowCount++;
                    if (fetchAll || (!fetchAll && (curRowCount >= startAt && curRowCount <= maxRow))) {
                        cpTable.appendRow(row, true);
                        ++returnedRowCount;
                    }
                }

            }

            cpTable.setTotalReturnedCacheRows(returnedRowCount);
            cpTable.setTotalCacheRows(curRowCount);
        } catch (java.sql.SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            releaseResources(conn, ps, rset);
        }
        return cpTable;
    }

    /**
     * Returns the name, the flags string, the size as a Long and a constant Integer 0, in that
     * order, or an empty list when the file is missing.
     */
    public ArrayList getFileInfoByID(String fileID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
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



    /**
     * Looks up one redline by all six keys and returns its user id, redline version and user
     * session, or null when no row matches. Callers must check for null rather than for an empty
     * list.
     */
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

    /**
     * Same lookup as getRedlineInfo, returning only the redline's VERSION, or -1 when no row
     * matches.
     */
    public int getRedlineVersion(String RLFileID, String fileID, int item_id, int chg_id, int attachID, int versionNum) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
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

    /**
     * Lists the objects that reference a file and returns four parallel lists at indexes 0 to 3:
     * object ids resolved through findObjectByID, revision ids of class 6000 or null, map row ids,
     * and versions. With includeAttachment, a UNION adds the attachments whose versions contain
     * the file. Those rows carry -1 as row id and version and 0 as revision, so their revision
     * entry is null.
     */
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
        String sqlTail = includeAttachment ? connector + queryTail.toString() : "";
        try {
            sqlCmd.append(" SELECT DISTINCT ID, VERSION, PARENT_ID, PARENT_CLASS, PARENT_ID2 FROM ATTACHMENT_MAP WHERE FILE_ID = ? ")
                    .append(sqlTail);
            conn = getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            rset = null;
            ps.setInt(1, new Integer(fileID).intValue());
            // The second placeholder exists only in the UNION branch, so it is bound only then.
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
                // A PARENT_ID2 of 0 yields null; any other value yields a CMObjectID of class
                // 6000.
                CMObjectID revID = (revNo == 0) ? null : new CMObjectID(6000, revNo);
                IDs.add(id);
                revIDs.add(revID);
                rowIDs.add(rowID);
                versions.add(version);
            }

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

    /**
     * Points one ATTACHMENT_MAP row at a different attachment, version number and file. Thumbnails
     * for the row are deleted first through ThumbnailDAO, using a key with class 0 and id 0 when
     * no change is given.
     */
    public void saveDoBulkReplace(IClientContext hContext, CMObjectID toAttachID, int rowID, int vsnNum, String fileID,
            CMObjectID objectID, CMObjectID changeKey) throws CMAppException {
        CMObjectKey key = new CMObjectKey(0, 0);
        if (changeKey != null) {
            key = changeKey.getKey();
        }

        int attachID = toAttachID.getObjectID();
        StringBuffer sqlCmd = new StringBuffer();
        ThumbnailDAO.getInstance().deleteThumbnail(objectID, key, rowID);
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

    /**
     * Detaches a file from every version by setting VERSION_ID to NULL in its map rows, then
     * deletes every ATTACHMENT_MAP row that references it. FILES and FILE_INFO rows stay.
     */
    public void saveDeleteBadFile(IClientContext hContext, CMObjectID id, String fileID) throws CMAppException {
        StringBuffer sqlCmd1 = new StringBuffer();
        StringBuffer sqlCmd2 = new StringBuffer();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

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

    /**
     * Sets the attachment's LAST_MOD to the server's current date through the date bind
     * expression.
     */
    public void updateLastModDate(IClientContext hContext, CMObjectID objID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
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



    /**
     * Tells whether the object appears on either side of any RELATIONSHIP row. When it does, the
     * other end's id and type from the first row returned are written to bID and bType. With no
     * ORDER BY, the database decides which row comes first.
     */
    public boolean hasReferenceInRelationshipTable(IClientContext hContext, CMObjectID objID, IntRef bID, IntRef bType) throws CMAppException {
        int objectid = objID.getObjectID();
        int classid = objID.getObjClass();
        StringBuffer sqlCmd = new StringBuffer();
        IAttachmentService service = IAttachmentService.INSTANCE;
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
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, rset);
        }
    }

    /**
     * Version-aware variant with twelve parameters. It matches relationships pinned to this
     * attachment's version on either side, plus any relationship on either side whose other end is
     * not of type 2000008297. An SQLException is swallowed and reported as false, so an error
     * looks the same as having no reference. bID and bType are set only when true is returned.
     */
    public boolean hasReferenceInRelationshipTable(IClientContext hContext, CMObjectID objID, IntRef bID, IntRef bType, int versionNum) throws CMAppException {
        int objectid = objID.getObjectID();
        int classid = objID.getObjClass();
        StringBuffer sqlCmd = new StringBuffer();
        IAttachmentService service = IAttachmentService.INSTANCE;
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

    /**
     * Updates a FILES row after an upload, setting the size, the name and a type derived from the
     * name, and then the description of that file in the given version. Both statements use the
     * same connection, and the first is closed before the second is prepared.
     */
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
            String fileType = AttachmentUtil.getFileType(fileName);
            ps.setString(3, fileType);
            ps.setInt(4, new Integer(fileID).intValue());
            ps.execute();
            ps.close();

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

    // The cover page row is inserted first, before any page two, page three or history rows.
    getCoverPageDAO().insertRowCreate(
              hContext, objID, objClass,subClass, number);

    ArrayList agileFlextData = new ArrayList();

    int objIDs[] = { objID };
    int objClasses[] = { objClass };
    int subClasses[] = { subClass };

    // bits 1 and 2 select the page two and page three rows; bits 4 and 8 the history row
    int createFlags = getCreateFlags();

    // Because getCreateFlags returns 27, both the bit 1 and bit 2 blocks run. Bit 4 is clear, so
    // the history row comes from the bit 8 branch.
    if ( (createFlags & 1) != 0 )
    {

        getPageTwoDAO().insertRowCreate(hContext, objID, objClass, subClass, number);

        // Page two's flex data starts the list and page three's is appended, so one
        // createObjectAgileFlextTable call covers both pages. The call is skipped when neither
        // page produced data.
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

    if (agileFlextData.size() > 0)
    {
        com.jalvono.pc.cmserver.base.AgileFlexUtil.createObjectAgileFlextTable(
                                                hContext,
                                                agileFlextData);
    }

    if ( (createFlags & 4) != 0 )
    {
        getHistoryDAO().insertRowCreate(hContext, objID, objClass,subClass, number);

    }
    else if ((createFlags & 8) != 0 )
    {
        getHistoryDAO().insertRowCreate(hContext, objID, objClass,subClass, number);
    }

    // The returned id has version 0; postCreation runs after every insert above.
    CMObjectID ObjectID = new CMObjectID(objClass, objID, subClass, 0, false);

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

  // Same sequence as the single-object form, with the arrays passed to each DAO at once; index ii
  // of objID, objClass and subClass describes one object.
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

// Unlike the single-object form, history rows are inserted here without testing bits 4 and 8.
getHistoryDAO().insertRowCreate(hContext, objID, objClass, subClass, number);

int size = objID.length;
CMObjectID[] objectIds = new CMObjectID[size];

// postCreation is called for each object in array order, after all the bulk inserts.
for (int ii = 0; ii < size; ii++) {
  objectIds[ii] = new CMObjectID(objClass[ii], objID[ii], subClass[ii], 0, false);
  postCreation(hContext, objectIds[ii]);
}

return objectIds;
}


/**
 * Registers a rendered cache file for a source file. A missing file name is looked up.
 * Non-structure file types are keyed with change -1 and version -1, so one rendition entry serves
 * every change and version; structure types keep the given change and version. The rendition id is
 * then found or created, a FILES row is added for the cache file if absent, CACHE_FILE_MAP1 is
 * updated or inserted, and the queue entry is marked RENDERED.
 */
public void addCacheFile(IClientContext hContext, String fileId, int changeID, int version, String cacheFileId,String fileName) throws CMAppException {
       Connection connection = null;
       PreparedStatement preparedStatement = null;
       ResultSet result = null;
       try {
            if (fileName == null) {
                List fileID = new ArrayList();
                fileID.add(fileId);
                try {
                    // readFilesInBatch returns names only, so for a single id get(0) is that
                    // file's name. A missing file makes get(0) throw; the catch turns that into a
                    // null name, which keeps the given change and version.
                    fileName = (String) AttachmentDAO.getInstance().readFilesInBatch(fileID).get(0);
                } catch (Exception e) {
                	 fileName = null;
                }
            }

           if (fileName != null && !ViewerHelper.isStructureFileType(AttachmentUtil.getFileType(fileName))) {
                changeID = -1;
                version = -1;
            }
           // getRednderFileMap and appendFileRow each open their own connection; this connection
           // is used only for the CACHE_FILE_MAP1 statements.
           connection = getConnection();
           // This returns the rendition row ID for the file, change and version, creating the row
           // if none exists. It throws if the lookup or insert failed.
           int renderedID = getRednderFileMap(fileId, changeID, version);

           // The cache file row added next uses type 'cmf', a type that persistInMetaFileQueue
           // returns early for, and passes false so that no thumbnail icon is added.
           String selectSQL = "select * from CACHE_FILE_MAP1 where Rendered_fileID = ?";

           // placeholder file row for the cache file
           appendFileRow(hContext,cacheFileId,0, 100, "cmf"," Cimmetry Meta file",0,new CMObjectFlags().toString(),"",false);

           // Update or insert on CACHE_FILE_MAP1: an existing entry for the rendition gets the new
           // cache file id, otherwise one is inserted, so this method writes at most one entry per
           // rendition id.
           preparedStatement = connection.prepareStatement(selectSQL);
           preparedStatement.setInt(1, new Integer(renderedID));
           result = preparedStatement.executeQuery();
           if (result.next()) {
               String sql = "UPDATE CACHE_FILE_MAP1  set  CACHE_FILEID =? where Rendered_fileID =? ";
                 preparedStatement.close();
                 preparedStatement = connection.prepareStatement(sql);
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
           // Failures of the queue status update are ignored; the cache mapping above is kept even
           // if the RENDERED update fails.
           try {
               QueueItem[] queueItem = new QueueItem[1];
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


   /**
    * Returns the rendition id for a file, change and version. When none exists, it inserts a new
    * Rendition_file_map row with an id from IDGenerator.getNextID(91). A stored id of 0 is treated
    * as missing. A second call with the same arguments returns the id created by the first.
    */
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
              // fileId must be numeric. A parse failure is converted below, like SQL errors,
              // and thrown to the caller.
              preparedStatement.setInt(1, new Integer(fileId));
              preparedStatement.setInt(2, new Integer(changeID));
              preparedStatement.setInt(3, version);
              result = preparedStatement.executeQuery();
              if (result.next())
              {
                    renditionSeqNo = result.getInt(1);
              }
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
                throw new CMAppException(e);
            }
            finally
            {
                releaseResources(connection, preparedStatement, result);
            }
        return  renditionSeqNo ;
    }

   /**
    * Returns at most one cache file id for the file, since only the first row is read. Errors are
    * printed and swallowed, so a failure also yields an empty array.
    */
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



    /**
     * Looks up the cache file id under the same rendition key that addCacheFile writes: the file
     * name is resolved the same way, and non-structure types are searched with change -1 and
     * version -1. Returns the last id read, or an empty string when there is none.
     */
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
                    fileName = (String) AttachmentDAO.getInstance().readFilesInBatch(fileID).get(0);
                } catch (Exception e) {
                	 fileName = null;
                }
            }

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

   /**
    * Merges both cache tables into one map of strings. SELECT * is read by position, so the
    * tables' column order decides which column becomes the key and which the value.
    * CACHE_FILE_MAP1 maps its first column to its second; the older table maps its second to its
    * first. The older table's entries are added last and replace equal keys.
    */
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
               cacheID.put(String.valueOf(result.getInt(1)), String.valueOf(result.getInt(2)));
           }
       } catch (SQLException ex) {
           throw CMAppException.convertException(ex);
       } finally {
           releaseResources(connection, preparedStatement, result);
       }
       cacheID.putAll(getAllCacheID_OLD());
       return cacheID;

   }

   // Gets cache ids from the CACHE_FILE_MAP table
   public Map getAllCacheID_OLD()  throws CMAppException {
       Connection connection = null;
       PreparedStatement preparedStatement = null;
       ResultSet result = null;
       Map cacheID = (Map) new HashMap();
       // Reads the older CACHE_FILE_MAP table, keyed by its second column with the first column as
       // value.
       String sql = "SELECT * FROM CACHE_FILE_MAP";
       try {
           connection = getConnection();
           preparedStatement = connection.prepareStatement(sql);
           result = preparedStatement.executeQuery();
           while (result.next()) {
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
      // Builds comma-separated placeholders, one per key: three keys give '?, ?, ?', and an empty
      // collection gives an empty string.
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


  /**
   * Binds each key as a String, starting at startIndex, in iteration order; a non-String element
   * throws ClassCastException.
   */
  private void setInClauseValues(PreparedStatement pStmt,
                                 Collection keys, int startIndex) throws SQLException {
      Object obj = null;
      //caller of this method should handle empty input
      int index = startIndex;
      for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
          obj = iter.next();
          pStmt.setString(index++, (String) obj);
      }
  }


  /**
   * Inserts FILE_INFO rows pairing fileIDs[i] with inplaceHFSFilePaths[i] in a single batch. The
   * path array must be at least as long as the id array. Returns true when the batch succeeds;
   * failures are thrown.
   */
  public boolean setFileInfo(String[] fileIDs, String[] inplaceHFSFilePaths) throws CMAppException {
      Connection conn = null;
      PreparedStatement ps = null;
      String sql = "INSERT INTO FILE_INFO (FILE_ID, HFS_FILEPATH) VALUES (?, ? )";
      try {
          conn = getConnection();
          ps = conn.prepareStatement(sql);
          int len = fileIDs.length;
          for (int i = 0; i < len; i++) {
              ps.setInt(1, new Integer(fileIDs[i]));
              ps.setString(2, inplaceHFSFilePaths[i]);
              ps.addBatch();
          }
          ps.executeBatch();
      } catch (SQLException ex) {
          throw CMAppException.convertException(ex);
      } finally {
          releaseResources(conn, ps, null);
      }
      return true;
  }



  /**
   * Wraps a statement prepared for sql in a BatchedPreparedStatement of the given batch size; the
   * caller closes it.
   */
  public BatchedPreparedStatement prepareBatchedStatement(int batch_size, Connection c, String sql) throws SQLException {

	    return new BatchedPreparedStatement(batch_size,c.prepareStatement(sql));

	  }

	  /**
	   * readFilesInBatch and getDeadFilesInBatch append the result directly after 'ID ' or
	   * 'FILE_ID ' and bind predCnt values, so it must produce a complete IN clause with that many
	   * placeholders.
	   */
	  protected String prepareInClause(int predCnt) {

	    return AttachmentUtilDAO.prepareInClause(predCnt);
	  }

  /** @param    fileID String
   * @return    FileInformationVO
   */
  public FileInformationVO lookup(String fileID) throws CMAppException {
      // Returns file information from FILE_INFO. When that table has no row, it builds a minimal
      // object from FILES with checksum 0 and a type derived from the file name, and it returns
      // null when neither table has the file. The fallback opens a second connection after the
      // first has been closed.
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
              // Columns are read by name, so their order in the SELECT does not matter.
              vo.setChecksumValue(rs.getLong("CHECKSUM_VALUE"));
              vo.setFileType(rs.getString("FILE_TYPE"));
              vo.setEifsFilePath(rs.getString("EIFS_FILEPATH"));
              vo.setIfsFilePath(rs.getString("IFS_FILEPATH"));
              vo.setHfsFilePath(rs.getString("HFS_FILEPATH"));
              vo.setLocations(rs.getString("LOCATIONS"));
          } else {
              vo = null;
          }
      } catch (Throwable e) {
          throw new CMAppException(e);
      } finally {
          BaseSQLHelper.close(conn, stmt, rs);
      }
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
      // Inserts or updates FILE_INFO for one file. An existing row gets every column overwritten
      // from the value object except LOCATIONS, where the new location is merged into the
      // comma-separated list. 'A,B' plus 'b' stays 'A,B' because search ignores case, 'A,B' plus
      // 'C' becomes 'A,B,C', and a NULL list becomes just the new location.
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
                  if (!search(locations, location, ",")) locations = rs.getString("LOCATIONS") + "," + location;
              }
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
           stmt.setString(1, username.toLowerCase());
           rs = stmt.executeQuery();
           if (rs.next()) {
               langID = Integer.parseInt(rs.getString("LOCALE_CODE"));
           }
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

    /**
     * Returns a String of all the locations on the IFS machines that the file is stored upon.
     *
     * @param fileID <code>String</code> describing the id of the file
     * @return the LOCATIONS value of the file, or null if the file has no entry
     * @throws CMAppException when errors occurs
     */
    public String getFileServerIDs(String fileID) throws CMAppException {
        String SQL = "SELECT LOCATIONS FROM FILE_INFO  WHERE FILE_ID=?";
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String locations = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(SQL);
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
            vaultConfigVOs = (VaultConfigVO[])
                    vaultInformationList.toArray(new VaultConfigVO[vaultInformationList.size()]);
        } catch (Throwable e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(connection, stmt, rs);
        }
        return vaultConfigVOs;
    }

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
            fileIDList.subList(0, size).clear();
        }
        ret = (ArrayList) idNameList;
        return (String[]) ret.toArray(new String[ret.size()]);
    }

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
            if (allFilesMap.get(fileID) == null) {
                badFiles.add(fileID);
            }
        }
        return (String[]) badFiles.toArray(new String[badFiles.size()]);
    }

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
    

    public void deepCloneAttachmentsInBulk(IClientContext hContext, Map oldObjectIDToNewObjectIDMap) throws CMAppException {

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

        String[] newFileIds = replicateFiles(fileIds);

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

    private Map getAllFileIDsAttachedToBusinessObjects(IClientContext hContext, Set cmObjectIDs,
                                    Map boAttachmentDataMap, Set fileIdsToClone,
                                        Map fileToVersionIdMap, Map fileToDescriptionMap) throws CMAppException {

        Map attachmentToFileIdsMap = new HashMap();
        List objectIdList = new ArrayList();
        List classIdList = new ArrayList();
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
            ps = prepareBatchedStatement(batchSize, conn, staticAttachedSql);
            for (int i = 0; i < classIdList.size(); i++) {
                ps.setInt(i+1, ((Long)classIdList.get(i)).intValue());
            }
            //binds the whole list of object ids to the PARENT_ID in-clause
            ps.setCollection(classIdList.size() +1, objectIdList);
            rset = ps.executeQuery();

            int index;
            while (rset.next()) {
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
                            int newAttachId = IDGenerator.getNextID(1);
                            attachmentPS.setInt(index++, newAttachId);
                            attachmentPS.setInt(index++, newAttachId);//base on self
                            attachmentPS.setString(index++, auto.getNextNumber());
                            int versionID = IDGenerator.getNextID(1);
                            attachmentPS.setInt(index++, versionID);
                            attachmentPS.setInt(index++, 0);

                            //create date & last mod date
                            attachmentPS.setString(index++, currDate);
                            attachmentPS.setString(index++, currDate);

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

              String versionInsertSql =
                     "INSERT INTO VERSION (ID, ATTACH_ID, VERSION_NUM, FLAGS, LIFECYCLEPHASE, CREATE_DATE, CHECKIN_USER) VALUES (?, ?, ?, ?, ?, "+
                     dateFormat + ", ?)";


              try {

                     conn = getConnection();
                     versionPS = conn.prepareStatement(versionInsertSql.toString());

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

                            url.append( baseURL )
                               .append("/DownloadServlet?")
                               .append("FSbdg=")
                               .append( URLEncoder.encode(tokenStr) )
                               .append("&vault=")
                               .append( URLEncoder.encode(vault) )
                               .append("&fileID=")
                               .append( URLEncoder.encode(encryptedFileId) );

                            filesPS.setString(index++, url.toString());


                            filesPS.setString(index++, schemaUUID + newFileId);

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

                                   if (newFileId == null)
                                          newFileId = fileId;

                                   versionFileMapPS.setInt(index++, new Integer(newFileId).intValue());

                                   // The description is bound as text; a missing entry in
                                   // fileIdToDescriptionMap is stored as null.
                                   versionFileMapPS.setString(index++, (String)fileIdToDescriptionMap.get(fileId));

                                   //last viewed
                                   versionFileMapPS.setString(index++, currDate);
                                   //flag
                                   versionFileMapPS.setString(index++, "00000000000000000000000000000000");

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

                            CMObjectID newCMObjectID = (CMObjectID)oldObjectIDToNewObjectIDMap.get(boAttachmentData.getCMObjectID());

                            attachmentMapPS.setInt(index++, newCMObjectID.getObjectID());

                            Integer newAttachId = (Integer)oldAttachIdToNewAttachIdMap.get(new Integer(boAttachmentData.getAttachId()));

                            attachmentMapPS.setInt(index++, newAttachId.intValue());

                            int versionNum = (boAttachmentData.getVersionNum() == 9999) ?
                                   9999 : 1;

                            attachmentMapPS.setInt(index++, versionNum);

                            Integer newVersionId = (Integer)attachIdToVersionIdMap.get(newAttachId);

                            if (versionNum == 9999)
                                   attachmentMapPS.setNull(index++, Types.INTEGER);
                            else
                                   attachmentMapPS.setInt(index++, newVersionId.intValue());

                            String oldFileId = boAttachmentData.getFileId();
                            String newFileId = (String)oldFileIdToNewFileIdMap.get(oldFileId);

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
                     newFileIDs = cs.replicateFiles("", fileIds);
              }
              catch (RepositoryException re)
              {
                     throw new CMAppException(re);
              }
              return newFileIDs;
       }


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

       public HashSet getAllFileIDs ()
       {
           Connection conn = null;
           PreparedStatement ps = null;
           ResultSet rs = null;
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
                           id = Long.parseLong(fileID);
                      conn = getConnection();
                      ps = conn.prepareStatement(sqlcmd);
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
				if (count == batchSize) {
					int[] arr = ps.executeBatch();
					count2 += arr.length;
					count = 0;
				}

			}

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
				if (fileName != null) {
					if (dao.isConfigThumbnailFileType(fileType) && !dao.isIconType(fileType)) {
						stmt.execute();
						stmt.clearParameters();
						dao.addThumbnail(null, fileInfo, new ThumbnailID("", "0", "0", "0", fileName), 1);
					} else {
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
			for (int i = 0; i < baseFileIDs.size(); i++) {
				String baseFileID = baseFileIDs.get(i);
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
		int chg_id = changeID == null ? 0 : changeID.getObjectID();
		if (chg_id == 0)
			chg_id = 0;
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
				int objectClassID = changeID == 0 ? 6145 : 901;
				viewerFileInfo.setObjectClassID(objectClassID);
				CMObjectID objectID = new CMObjectID(objectClassID, itemID);
				CMObjectID changeObject = (changeID == 0) ? null : new CMObjectID(6000, changeID);
				CMObjectID attachObject = new CMObjectID(6145, attachID);
				CMObjectID secondaryChangeID = new CMObjectID(6000, changeID2);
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

	public List getAllThumbnail(CMObjectID object, CMObjectKey changeKey, int folderVersion) throws CMAppException {
		if (object.getObjClass() == 6159 || object.getObjClass() == 2000008297) {
			this.setupThumbnailForFF(object);

		} else {
			this.setupThumbnailForBO(object);
		}
		List thumbnialList = this.getThumbnailIDforObject(object, changeKey, folderVersion);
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
			if (rset.next()) {
				ThumbnailID thumbnailID = new ThumbnailID();
				thumbnailID.setBigThumbnailID("0");
				thumbnailID.setSmallThumbnailID("0");
				thumbnailID.setMediumThumbnailID("0");
				String status = rset.getString(2);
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

		int nextSeq = this.getThumbnailSequence(mapID, ACENDING_ORDER);

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(insertSQL.toString());
			for (int i = 0; i < thumbnialID.size(); i++) {

				ps.setInt(1, mapID);
				ps.setInt(2, ((Integer) thumbnialID.get(i)).intValue());
				ps.setInt(3, ((Integer) attachID.get(i)).intValue());
				ps.setInt(4, ((Integer) attachversion.get(i)).intValue());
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
			attachID.add(new Integer(objectID.getObjectID()));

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
			throw new CMAppException(e);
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
				+ "where TOM.THUMBNAIL_ID = ? and TOM.ATTACH_ID= A.ATTACH_ID and  O.OBJECTID= ? and O.CHANGEID= ? and O.OBJECTCLASSID= ?  and O.ID=TOM.MAP_ID";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, bigThumbnailID);
			ps.setInt(2, objectID);
			// The change ID is bound against ChangeID.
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

	public void deleteThumbnailfromBO(int objID, ThumbnailID thumbnailID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			String deletesql = " delete from THUMBNAIL_OBJECT_MAP where THUMBNAIL_ID = ?  and MAP_ID= ?";
			ps = conn.prepareStatement(deletesql);
			ps.setInt(1, Integer.parseInt(thumbnailID.getThumbnailID()));
			ps.setInt(2, objID);
			ps.executeUpdate();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
		    BaseSQLHelper.close(conn, ps, null);
		}
	}
	


    public void deleteFFfromBO(CMObjectID id, CMObjectKey changeKey, int fileID) throws CMAppException {
        int classId = id.getObjClass();
        int objectID = id.getObjectID();
        changeKey.getObjClass();
        int changeOrderID = changeKey.getObjID();

        StringBuilder sqlCmd = new StringBuilder();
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
            if ((id.getObjClass() != 6159) && (id.getObjClass() != 2000008297)) {
                ps.setInt(4, changeOrderID);
            }

            rset = ps.executeQuery();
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
        int sequence = getThumbnailSequence(objectMapID, 1);

        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = getConnection();
            String sql = "UPDATE Thumbnail_object_map set sequence = ? where MAP_ID =?  and Thumbnail_ID =?";
            stmt = conn.prepareStatement(sql);
            stmt.setInt(1, sequence - 1);
            stmt.setInt(2, objectMapID);
            stmt.setInt(3, Integer.valueOf(thumbnailID.getBigThumbnailID()).intValue());
            stmt.execute();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, stmt, null);
        }

    }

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
                String file_size = rset.getBigDecimal("FILE_SIZE").toString();
                String object_number = rset.getString("OBJECT_NUMBER");
                int object_class = rset.getInt("OBJECT_CLASS_ID");
                int object_id = rset.getInt("OBJECT_ID");
                String object_module = rset.getString("OBJECT_MODULE");
                int object_tab_id = rset.getInt("OBJECT_TAB_ID");
                int tmp = rset.getInt("OBJECT_REV_ID");
                String object_rev_id_str;
                String object_rev_class_id_str;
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
                UploadDate = UploadDate.substring(0, UploadDate.indexOf(" "));
                String IPN = rset.getString("PROJECT_IPN");
                if (rset.wasNull()) {
                    IPN = "";
                }
                String MPN = rset.getString("PROJECT_MPN");
                if (rset.wasNull()) {
                    MPN = "";
                }
                String version = rset.getString("VERSION");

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
            if (object_rev_id >= 0) {
                ps.setInt(i++, object_rev_id);
                ps.setInt(i++, OBJECT_REV_CLASS_ID);
            } else {
                ps.setNull(i++, java.sql.Types.INTEGER);
                ps.setNull(i++, java.sql.Types.INTEGER);
            }
            ps.setInt(i++, context.getUserID());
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

        conn = getConnection();

        try {

            //delete the upload history entries
            StringBuilder sqlcmd = null;
            if (uploadFileIDs != null) {

                sqlcmd = new StringBuilder("DELETE FROM HISTORY_FILE_UPLOAD WHERE ID=?");
                ps = conn.prepareStatement(sqlcmd.toString());
                for (int i = 0; i < uploadFileIDs.length; i++) {
                    ps.setInt(1, Integer.valueOf(uploadFileIDs[i]));
                    ps.addBatch();

                }

                ps.executeBatch();
            }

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
                if (isValidIndexFileType(fileType)) {
                    fileIDList.add(String.valueOf(fileId));
                }
            }
            rset.close();
            ps.close();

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
