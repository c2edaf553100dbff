/*
 * Reads object history from the ITEM_HISTORY, CHANGE_HISTORY and PROGRAM_HISTORY tables, and
 * writes creation entries into ITEM_HISTORY; the inherited row insert, save-as, update and delete
 * operations are final and return false. loadTable builds the history table for one object,
 * filling one cell per configured attribute and expanding some details from ITEM_HISTORY2. The
 * report methods build UNION ALL queries over batches of users or objects. Each fetched row is
 * passed through needSkipTheObject, which checks existence and visibility. The kept rows become
 * maps handed to a BatchReportResult, and reading stops at that result's maximum row count.
 * Subclasses supply getTableID.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellDateUserAction;
import com.jalvono.common.client.value.VOCellIDValue;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.ipa.pc.CMUser;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.SiteService;
import com.jalvono.pc.common.BatchReportResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.SourcingMetaDataConstants;
import com.jalvono.sourcing.pricing.dao.RFQHeaderDAO;
import com.jalvono.sourcing.pricing.dao.ResponseHeaderDAO;
import com.jalvono.ui.pcm.util.HelperUtil;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for history DAOs; subclasses add only the table id, while reading, reporting and
 * create-entry writing live here.
 */
public abstract class BaseHistoryDAO extends BaseTableDAO {

	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseHistoryDAO.class);
	/**
	 * Attribute ids that loadTable's switch knows how to fill; loadTable also handles 1126 and
	 * 13500, which may reach it through the table's attribute list built by setupAttList.
	 */
	public static final int HISTORY_STDATTS[] = new int[] {
		1128, 
		1129, 
		3597, 
		1127,
		1130, 
		1131
	}; 

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes the standard
	 * attributes for every instance.
	 */
	public int[] getStdAtts() {
		return HISTORY_STDATTS;
	}


	public abstract int getTableID();

	/**
	 * Sets up the attribute columns through the parent, then selects every ITEM_HISTORY row of the
	 * object, newest first, and appends one table row per record. Each column's attribute id picks
	 * which fetched value becomes that cell. Any exception, SQL or otherwise, is wrapped in a
	 * CMAppException. The connection, statement and result set are closed in every case.
	 */
	public BaseCacheVOTable loadTable(IClientContext clientCtx, CMObjectID objectID) throws CMAppException {
		Connection       con    = null;
		PreparedStatement ps     = null;
		ResultSet        rset   = null;
		BaseCacheVOTable table = createVOTable();
		int classID = objectID.getObjClass();
		boolean isSourcingClass = isSourcingClass(classID);
	
	   try {
		   super.setupAttList(clientCtx, objectID, table);
		   int itemID = objectID.getObjectID();
		   int itemClass = objectID.getObjClass();
	
		   //
		   // Load the cells
		   //
		   String strTimestamp = AServerDate.DBGetDateFormat("TIMESTAMP");
		   String strDLocaldate = AServerDate.DBGetDateFormat("LOCAL_DATE");
		   StringBuffer sbSqlCmd = new StringBuffer();
		   sbSqlCmd.append("SELECT ID, REVNUMBER, USER_ID, USER_NAME, ")
		   .append(strTimestamp).append(",").append(strDLocaldate).append(", TIMEZONE, ACTION,")
		   .append("DETAILS, COMMENTS, SITE FROM ITEM_HISTORY WHERE ITEM = ?");
		   // Sourcing classes must match their class exactly; all other classes also accept rows
		   // whose CLASS is null.
		   if(isSourcingClass) {
			   sbSqlCmd.append(" AND CLASS = ?");
		   } else {
			   sbSqlCmd.append(" AND (CLASS = ? OR CLASS IS NULL)");
		   }
		   sbSqlCmd.append(" ORDER BY TIMESTAMP DESC");
		   
		   con = SQLHelper.getConnection();
		   ps = con.prepareStatement(sbSqlCmd.toString());
		   ps.setInt(1, itemID);
		   // Both branches contain exactly one CLASS placeholder, so parameter 2 is always present
		   // and bound.
		   ps.setInt(2, itemClass);
		   rset        = ps.executeQuery();
	
		   BaseRow       currentRow = null;
	
		   while ( rset.next() )
		   {
			   // Reads must follow the select order exactly: ID, REVNUMBER, USER_ID, USER_NAME,
			   // the two dates, TIMEZONE, ACTION, DETAILS, COMMENTS, SITE, which is 11 columns in
			   // all.
			   int     nNextCol = 1;
			   int     id       =              rset.getInt       (nNextCol++);
			   String  revNumber = 			  rset.getString 	(nNextCol++);
			   int     userID   =             rset.getInt       (nNextCol++);
			   String  userName =  TextUtility.readDBString(rset.getString(nNextCol++));
			   String  timestamp=             rset.getString    (nNextCol++);
			   String  clientTime =           rset.getString    (nNextCol++);
			   int     timeZone =       	  rset.getInt       (nNextCol++);
			   int     action   =             rset.getInt       (nNextCol++);
			   String  details  =             DAOUtil.getClob(rset, nNextCol++);
			   String  comments =             rset.getString    (nNextCol++);
			   int     siteID   =             rset.getInt       (nNextCol++);
	
			   int[]   attList   = table.getAttIDList();
	           // The row gets one slot per attribute, and the col loop fills each slot by index.
	           currentRow        = super.appendRow( id, itemID, itemClass, attList.length, null, table );
	           currentRow.setSiteID( siteID );
	
			   // Because cellValue is declared outside the column loop, an attribute id that
			   // matches no case reuses the cell built for the previous column, or null in the
			   // first column.
			   VOCell  cellValue = null;
			   for( int col = 0; col < attList.length; col++ ) {
					String strValue  = null;
					switch( attList[col] )
					{
					case 1128:     cellValue = new VOCellIDValue(userID, userName); break;
					case 1129:     cellValue = new VOCellDate(timestamp); 		  break;
					case 3597:  cellValue = new VOCellDateUserAction(clientTime, timeZone); 	  break;
					case 1127:   cellValue = new VOCellListValue( action );		  break;
					case 1130:  
									strValue      = null;
									// For action 7 with empty details, the detail text is rebuilt
									// from the recipients stored in ITEM_HISTORY2 under this event
									// id, formatted for history display.
									if (action == 7
											&& details.length() == 0) {
										String strResult = loadUserList(clientCtx,
												id,
												false);
										cellValue = new VOCellText(strResult);
									} else
										cellValue = new VOCellText(details); 
									break;
					case 1131: cellValue = new VOCellText(comments); 		  break;
					case 1126:	 cellValue = new VOCellText(revNumber); 		  break;
					case 13500:
						cellValue = new VOCellListValue(siteID);
						break;
					default: break;
					}
					currentRow.setValue( col, cellValue );
			   } // for( int col...			   
		   } // while( rset.next() )

		   // Default sort uses the attribute filled from the timestamp, matching the query's
		   // newest-first order.
		   table.setDefaultSortAttr( 1129 );
		   table.setDefaultSortOrder((byte) 2);	   
	    	   
	   } 
	   catch( Exception sqe )
	   {
		  throw new CMAppException( sqe );
	   }
	   finally  
	   {
			BaseSQLHelper.close(con, ps, rset);
	   }
		return table;
	}
	
	/**
	 * Collects the USER_ID values stored for one event in ITEM_HISTORY2 and resolves each to a
	 * name. Ids that resolve to null are skipped, and the rest are joined with ";" with no
	 * separator before the first. For example, two resolved names u1 and u2 give "u1;u2". When
	 * toSend is false, the list is wrapped in the localized send-to history format; when it is
	 * true, the plain list is returned. The method opens its own connection, separate from the
	 * caller's.
	 */
	private String loadUserList(IClientContext clientCtx, int id, boolean toSend)
	throws CMAppException, SQLException {
		Connection con    = null;
		PreparedStatement ps  = null;
		ResultSet rset = null;
		try{
			con = SQLHelper.getConnection();
			ps = con.prepareStatement("SELECT USER_ID FROM ITEM_HISTORY2 WHERE EVENT_ID = ?");
			ps.setInt(1, id);
			rset = ps.executeQuery();
			StringBuffer strValue      = new StringBuffer();
			boolean isFirstUser = true;
			while(rset.next()) {
				String userName = UserHelper.getUserNameByID(rset.getInt(1));
				if(userName == null)
					continue;
				if(isFirstUser) {
					strValue.append(userName);
					isFirstUser = false;
				} else {
					strValue.append(";");
					strValue.append(userName);
				}
			}
			Object[] args = { strValue };		
			String result="";
			if( !toSend) //for history
				result = LocaleUtil.buildHistoryDetail( PCMessagesI18N.APDM_HISTORY_SEND_TO_DETAIL_FORMAT, args );
			else
				result = strValue.toString();
			return result;
		}finally{
			BaseSQLHelper.close(con, ps, rset);
		}
	}	
	
	/**
	 * Looks up the display value of an action id in admin list 4456. An AdminException is
	 * swallowed, and null is returned in that case.
	 */
	String getActionString(IClientContext clientCtx, int action) {
		String ret = null;
		try {
			ret = ADList.getListItemValueByID(4456, action);
		} catch (AdminException ae) {
		}
		return ret;
	}

	/**
	 * Recognizes exactly six class ids. loadTable uses the result to drop the CLASS IS NULL
	 * alternative, and needSkipTheObject separately checks 16441 and 16635 for header existence.
	 */
	private static boolean isSourcingClass(int classID) {
		return classID == 16423 ||
				classID == 16433 ||
				classID == 16428 ||
				classID == 16441 ||
				classID == 16616 ||
				classID == 16635 ;
	}

	/**
	 * Splits a comma-separated list and trims each part; for example, "3, 5" gives {3, 5}. Null
	 * gives an empty array. Any non-numeric part, including the single empty part produced by "",
	 * throws NumberFormatException. The report methods therefore handle "" themselves as meaning
	 * all actions.
	 */
	private static int[] parseActionIDs(String actions) {
		if(actions == null)
			return new int[0];
		String[] parts = actions.split(",");
		int[] ids = new int[parts.length];
		for(int i = 0; i < parts.length; i++)
			ids[i] = Integer.parseInt(parts[i].trim());
		return ids;
	}

	/**
	 * Builds count comma-separated "?" markers, so 3 gives "?,?,?". For zero it returns NULL,
	 * which keeps "IN (...)" valid SQL; under SQL rules IN (NULL) matches no row. This means a
	 * null actions argument yields an empty report rather than an error.
	 */
	private static String actionPlaceholders(int count) {
		if(count == 0)
			return "NULL";
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < count; i++) {
			if(i > 0)
				sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * Writes one action-8 ITEM_HISTORY row for objID. The row has a freshly allocated id, the
	 * caller's user id and profile full name, the server time and the user's local time. The CLASS
	 * column is not written here. Returns true when the insert changed at least one row, and
	 * SQLExceptions are converted to CMAppException.
	 */
	public boolean insertRowCreate(IClientContext context,int objID,int objClass,int subClass,String number) throws CMAppException {
		
					String sql = "INSERT INTO ITEM_HISTORY (ID, ITEM, USER_ID, USER_NAME, ACTION, TIMESTAMP, LOCAL_DATE, TIMEZONE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
					Connection conn=null;
					PreparedStatement ps=null;
					int updateCount = 0;
					try{
						conn =getConnection();
						ps=conn.prepareStatement(sql);
						int rowID=BaseServiceUtils.getUniqueIDForItem_HISTORY();
						int userID=context.getUserID();
						VOUserInfo userInfo=getUserProfile(context,userID);
						String username=userInfo.getFullName();
						int action=8;
						// The time zone offset is in milliseconds and is added to get local time.
						// It is stored as negated minutes: an offset of 3,600,000 ms gives a
						// TIMEZONE of -60.
						long currentTime = AServerDate.parseCurrentDate().getTime();
						int timeZoneOffset = AServerDate.getTimeZoneOffset(context.getLocale(), userInfo
								.getTimeZone(), userInfo.isDaylightSaving());
						long clientTime = currentTime + timeZoneOffset;
						int timeZone = -timeZoneOffset/(60*1000);
						int index=1;
						ps.setInt(index++, rowID);
						ps.setInt(index++, objID);
						ps.setInt(index++, userID);
						ps.setString(index++, username);
						ps.setInt(index++, action);
						ps.setTimestamp(index++, new Timestamp(currentTime));
						ps.setTimestamp(index++, new Timestamp(clientTime));
						ps.setInt(index++, timeZone);
						updateCount=ps.executeUpdate();
					}catch(SQLException e){
						throw CMAppException.convertException(e);
					}finally{
						releaseResources(conn, ps, null);
					}
					return updateCount>0;
	}
	
	/**
	 * Batch form of the create entry, one row per objID index, with the CLASS column taken from
	 * objClass at the same index. objClass must have at least objID.length entries. Every row
	 * shares one user and one pair of timestamps but gets its own row id.
	 */
	public boolean insertRowCreate(IClientContext context,int[] objID,int[] objClass,int subClass[],String number[]) throws CMAppException {
			String sql = "INSERT INTO ITEM_HISTORY (ID, ITEM, CLASS, USER_ID, USER_NAME, ACTION, TIMESTAMP, LOCAL_DATE, TIMEZONE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
			Connection conn=null;
			PreparedStatement ps=null;
			int updateCount = 0;
			try{
				conn =getConnection();
				ps=conn.prepareStatement(sql);
				int rowID=0;
				int userID=context.getUserID();
				VOUserInfo userInfo=getUserProfile(context,userID);
				String username=userInfo.getFullName();
				int action=8;
				long currentTime = AServerDate.parseCurrentDate().getTime();
				int timeZoneOffset = AServerDate.getTimeZoneOffset(context.getLocale(), userInfo
						.getTimeZone(), userInfo.isDaylightSaving());
				long clientTime = currentTime + timeZoneOffset;
				int timeZone = -timeZoneOffset/(60*1000);
				int objIDLength = objID.length;
				// The result is set from the array length before anything runs, so any non-empty
				// array returns true unless an SQLException is thrown, and an empty one returns
				// false.
				updateCount = objIDLength;
				for( int i=0; i<objIDLength; i++ ) {
					int index=1;
					rowID=BaseServiceUtils.getUniqueIDForItem_HISTORY();
					ps.setInt(index++, rowID);
					ps.setInt(index++, objID[i]);
					ps.setInt(index++, objClass[i]);
					ps.setInt(index++, userID);
					ps.setString(index++, username);
					ps.setInt(index++, action);
					ps.setTimestamp(index++, new Timestamp(currentTime));
					ps.setTimestamp(index++, new Timestamp(clientTime));
					ps.setInt(index++, timeZone);
					ps.addBatch();
					// Queued inserts are sent and cleared whenever isReachMaxBatchSize reports
					// true for the current index and total length.
					if (isReachMaxBatchSize(i, objIDLength)) {
						ps.executeBatch();
						ps.clearBatch();						
					}
				} 
				
			}catch(SQLException e){
				throw CMAppException.convertException(e);
			}finally{
				releaseResources(conn, ps, null);
			}
			return updateCount>0;
	}

	/**
	 * History tables don't support insert.
	 */
	public final boolean insertRow(IClientContext context, CMObjectID objectID,BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
		return false;
	}

	/**
	 * History tables don't support save as.
	 */
	 public final boolean insertRowSaveAs( IClientContext context
										 , CMObjectID  objectID
										 , BaseRow     row
	                                     , RequestSaveAs request
										 , TransactionInfo info) throws CMAppException {
		return false;
	}
	
	/**
	 * History tables don't support update.
	 */
	public final boolean updateRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
																 throws CMAppException {
		return false;
	}
	
	/**
	 * History tables don't support delete.
	 */
	public final boolean deleteRow(IClientContext hContext,
			CMObjectID id, RequestRow request, TransactionInfo info)
																 throws CMAppException {
		return false;
	}

	/**
	 * Reports ITEM_HISTORY entries made by the given users between fromDate and toDate. Both
	 * bounds are exclusive, and the dates are parsed as 'YYYY-MM-DD HH24:MI:SS'. An empty actions
	 * string means every action; otherwise only the listed action ids match. User ids are split
	 * into chunks of 50, and each chunk becomes one SELECT joined by UNION ALL. For example, 120
	 * users give chunks of 50, 50 and 20, so there are three SELECTs. The result is the number of
	 * rows kept.
	 */
	public int getItemAttachmentsAccessedByUsers(
			BatchReportResult batchTable, IClientContext ctx, String fromDate,
			String toDate, List<String> userIds, String actions) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		List<Map<String, Object>> accessedList = new ArrayList<Map<String, Object>>();
		boolean allActions = false;
		if(actions != null && actions.equals(""))
			allActions = true;
		int rowNumber = 0;
		int maximumReportRows = batchTable.getMaxAllowedRows();
		try {
			con = SQLHelper.getConnection();
			int[] actionIDs = allActions ? new int[0] : parseActionIDs(actions);
			String actionParams = actionPlaceholders(actionIDs.length);
			String sqlHis = "SELECT * FROM ("; 
			for(int i = 0; i < userIds.size(); i += 50) {
				List<String> batch = userIds.subList(i, (50 < userIds.size() - i ? 50+i : userIds.size()));
				StringBuffer names = new StringBuffer();
				for(int ii = 0; ii < batch.size(); ii++) {
					names.append("?");
					if(ii + 1 != batch.size())
						names.append(",");
				}
				if(i != 0)
					sqlHis += " UNION ALL ";
				// The all-actions select returns 9 columns, including comments, revision and site.
				// The filtered select puts the constant 1 where comments would be and stops at 7
				// columns. For that reason, columns 5, 8 and 9 are read below only when allActions
				// is true.
				if(allActions)
					sqlHis += " SELECT his.USER_ID, his.CLASS, his.ITEM, his.DETAILS,  his.COMMENTS, his.ACTION, TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS'), his.REVNUMBER, his.SITE" +
						" FROM ITEM_HISTORY his WHERE his.TIMESTAMP > TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.TIMESTAMP < TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.USER_ID IN (" + names.toString() + ")";
				else
					sqlHis += " SELECT his.USER_ID, his.CLASS, his.ITEM, his.DETAILS, 1, his.ACTION, TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS')" +
						" FROM ITEM_HISTORY his WHERE his.TIMESTAMP > TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.TIMESTAMP < TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.ACTION IN (" + actionParams + ")" +
						" AND his.USER_ID IN (" + names.toString() + ")";
			}
			sqlHis += ") RHIS ORDER BY RHIS.CLASS";
			ps = con.prepareStatement(sqlHis);
			// bind the date range, action ids and user ids of each batch in query order
			int param = 1;
			// This loop must mirror the construction loop's chunking, because each chunk's own
			// date, action and user placeholders follow directly after the previous chunk's.
			for(int i = 0; i < userIds.size(); i += 50) {
				ps.setString(param++, fromDate);
				ps.setString(param++, toDate);
				for(int actionID : actionIDs)
					ps.setInt(param++, actionID);
				for(String userId : userIds.subList(i, (50 < userIds.size() - i ? 50+i : userIds.size())))
					ps.setString(param++, userId);
			}
			LOG.debug("******The item history sql is: ");
			LOG.debug(sqlHis);
			LOG.debug("From date: " + fromDate);
			LOG.debug("To date: " + toDate);
			LOG.debug("******End the history sql.");
			rset = ps.executeQuery();
			// Rows rejected by needSkipTheObject are not counted. A positive maximum stops reading
			// once that many rows are kept and flags the result; for example, with a maximum of
			// 500, the 500th kept row sets the flag. A maximum of zero or below means no limit.
			while (rset.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				int userId = rset.getInt(1);
				int classId = rset.getInt(2);
				int object = rset.getInt(3);
				// The details value is stored in the map as the driver's Clob object, not as text.
				Clob details = rset.getClob(4);
				String comments = "";
				if(allActions)
					comments = rset.getString(5);
				int action = rset.getInt(6);
				String last_upd = rset.getString(7);
				String site = "";
				String rev = "";
				if(allActions) {
					rev		= rset.getString(8);
					site = rset.getString(9);
				}
				if(needSkipTheObject(ctx, classId, object, action))
					continue;
				map.put("userId", userId);
				map.put("classId", classId);
				map.put("object", object);
				map.put("objType", "I");
				map.put("details", details);
				if(allActions)
					map.put("comments", comments);
				map.put("action", action);
				map.put("last_upd", last_upd);
				map.put("rev", rev);
				map.put("site", site);
				accessedList.add(map);
				rowNumber++;
				if(maximumReportRows > 0 && rowNumber >= maximumReportRows) {
					batchTable.setReachedMaximumSetting(true);
					break;
				}
			}
			batchTable.setBatchResult(accessedList);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
			// errors are swallowed; the row count read so far is returned
			return rowNumber;
		}
	}

	/**
	 * Same report as the item version but over PROGRAM_HISTORY, keyed by OBJ_ID and OBJ_CLASS and
	 * tagged with objType "P". Both select forms return 7 columns, and rev and site are always
	 * empty strings.
	 */
	public int getProgramAttachmentsAccessedByUsers(
			BatchReportResult batchTable, IClientContext ctx, String fromDate,
			String toDate, List<String> userIds, String actions)
			throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		List<Map<String, Object>> accessedList = new ArrayList<Map<String, Object>>();
		boolean allActions = false;
		if(actions != null && actions.equals(""))
			allActions = true;
		int rowNumber = 0;
		int maximumReportRows = batchTable.getMaxAllowedRows();
		try {
			con = SQLHelper.getConnection();
			int[] actionIDs = allActions ? new int[0] : parseActionIDs(actions);
			String actionParams = actionPlaceholders(actionIDs.length);
			String sqlHis = "SELECT * FROM ("; 
			for(int i = 0; i < userIds.size(); i += 50) {
				List<String> batch = userIds.subList(i, (50 < userIds.size() - i ? 50+i : userIds.size()));
				StringBuffer names = new StringBuffer();
				for(int ii = 0; ii < batch.size(); ii++) {
					names.append("?");
					if(ii + 1 != batch.size())
						names.append(",");
				}
				if(i != 0)
					sqlHis += " UNION ALL ";
				// Both the all-actions and filtered selects stop at the timestamp, so only column
				// 5 depends on allActions here.
				if(allActions)
					sqlHis += " SELECT his.USER_ID, his.OBJ_CLASS, his.OBJ_ID, his.DETAILS,  his.COMMENTS, his.ACTION, TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS')" +
						" FROM PROGRAM_HISTORY his WHERE his.TIMESTAMP > TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.TIMESTAMP < TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.USER_ID IN (" + names.toString() + ")";
				else
					sqlHis += " SELECT his.USER_ID, his.OBJ_CLASS, his.OBJ_ID, his.DETAILS, 1, his.ACTION, TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS')" +
						" FROM PROGRAM_HISTORY his WHERE his.TIMESTAMP > TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.TIMESTAMP < TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.ACTION IN (" + actionParams + ")" +
						" AND his.USER_ID IN (" + names.toString() + ")";
			}
			sqlHis += ") RHIS ORDER BY RHIS.OBJ_CLASS";
			ps = con.prepareStatement(sqlHis);
			// bind the date range, action ids and user ids of each batch in query order
			int param = 1;
			for(int i = 0; i < userIds.size(); i += 50) {
				ps.setString(param++, fromDate);
				ps.setString(param++, toDate);
				for(int actionID : actionIDs)
					ps.setInt(param++, actionID);
				for(String userId : userIds.subList(i, (50 < userIds.size() - i ? 50+i : userIds.size())))
					ps.setString(param++, userId);
			}
			LOG.debug("******The program history sql is: ");
			LOG.debug(sqlHis);
			LOG.debug("From date: " + fromDate);
			LOG.debug("To date: " + toDate);
			LOG.debug("******End the history sql.");
			rset = ps.executeQuery();
			while (rset.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				int userId = rset.getInt(1);
				int classId = rset.getInt(2);
				int object = rset.getInt(3);
				Clob details = rset.getClob(4);
				String comments = "";
				if(allActions)
					comments = rset.getString(5);
				int action = rset.getInt(6);
				String last_upd = rset.getString(7);
				if(needSkipTheObject(ctx, classId, object, action))
					continue;
				map.put("userId", userId);
				map.put("classId", classId);
				map.put("object", object);
				map.put("objType", "P");
				map.put("details", details);
				if(allActions)
					map.put("comments", comments);
				map.put("action", action);
				map.put("last_upd", last_upd);
				map.put("rev", "");
				map.put("site", "");
				accessedList.add(map);
				rowNumber++;
				if(maximumReportRows > 0 && rowNumber >= maximumReportRows) {
					batchTable.setReachedMaximumSetting(true);
					break;
				}
			}
			batchTable.setBatchResult(accessedList);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
			// errors are swallowed; the row count read so far is returned
			return rowNumber;
		}
	}

	/**
	 * Same report over CHANGE_HISTORY, where EVENT_TYPE plays the action role and rows of class
	 * 6367 are always excluded. Rows are tagged with objType "C", and rev is always empty.
	 */
	public int getChangeAttachmentsAccessedByUsers(BatchReportResult batchTable, IClientContext ctx, String fromDate,
			String toDate, List<String> userIds, String actions) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		List<Map<String, Object>> accessedList = new ArrayList<Map<String, Object>>();
		boolean allActions = false;
		if(actions != null && actions.equals(""))
			allActions = true;
		int rowNumber = 0;
		int maximumReportRows = batchTable.getMaxAllowedRows();
		try {
			con = SQLHelper.getConnection();
			int[] actionIDs = allActions ? new int[0] : parseActionIDs(actions);
			String actionParams = actionPlaceholders(actionIDs.length);
			String sqlHis = "SELECT * FROM ("; 
			for(int i = 0; i < userIds.size(); i += 50) {
				List<String> batch = userIds.subList(i, (50 < userIds.size() - i ? 50+i : userIds.size()));
				StringBuffer names = new StringBuffer();
				for(int ii = 0; ii < batch.size(); ii++) {
					names.append("?");
					if(ii + 1 != batch.size())
						names.append(",");
				}
				if(i != 0)
					sqlHis += " UNION ALL ";
				// Only the all-actions select adds SITE as an eighth column, so site stays empty
				// for filtered reports.
				if(allActions)
					sqlHis += " SELECT his.USER_ID, his.CLASS_ID, his.CHANGE_ID, his.DETAILS,  his.COMMENTS, his.EVENT_TYPE, TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS'), his.SITE" +
						" FROM CHANGE_HISTORY his WHERE his.CLASS_ID <> 6367 AND his.TIMESTAMP > TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.TIMESTAMP < TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.USER_ID IN (" + names.toString() + ")";
				else
					sqlHis += " SELECT his.USER_ID, his.CLASS_ID, his.CHANGE_ID, his.DETAILS, 1, his.EVENT_TYPE, TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS')" +
						" FROM CHANGE_HISTORY his WHERE his.CLASS_ID <> 6367 AND his.TIMESTAMP > TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.TIMESTAMP < TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')" +
						" AND his.EVENT_TYPE IN (" + actionParams + ")" +
						" AND his.USER_ID IN (" + names.toString() + ")";
			}
			sqlHis += ") RHIS ORDER BY RHIS.CLASS_ID";
			ps = con.prepareStatement(sqlHis);
			// bind the date range, action ids and user ids of each batch in query order
			int param = 1;
			for(int i = 0; i < userIds.size(); i += 50) {
				ps.setString(param++, fromDate);
				ps.setString(param++, toDate);
				for(int actionID : actionIDs)
					ps.setInt(param++, actionID);
				for(String userId : userIds.subList(i, (50 < userIds.size() - i ? 50+i : userIds.size())))
					ps.setString(param++, userId);
			}
			LOG.debug("******The change history sql is: ");
			LOG.debug(sqlHis);
			LOG.debug("From date: " + fromDate);
			LOG.debug("To date: " + toDate);
			LOG.debug("******End the history sql.");
			rset = ps.executeQuery();
			while (rset.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				int userId = rset.getInt(1);
				int classId = rset.getInt(2);
				int object = rset.getInt(3);
				Clob details = rset.getClob(4);
				String comments = "";
				if(allActions)
					comments = rset.getString(5);
				int action = rset.getInt(6);
				String last_upd = rset.getString(7);
				String site = "";
				String rev = "";
				if(allActions) {
					site = rset.getString(8);
				}
				if(needSkipTheObject(ctx, classId, object, action))
					continue;
				map.put("userId", userId);
				map.put("classId", classId);
				map.put("object", object);
				map.put("objType", "C");
				map.put("details", details);
				if(allActions)
					map.put("comments", comments);
				map.put("action", action);
				map.put("last_upd", last_upd);
				map.put("rev", rev);
				map.put("site", site);
				accessedList.add(map);
				rowNumber++;
				if(maximumReportRows > 0 && rowNumber >= maximumReportRows) {
					batchTable.setReachedMaximumSetting(true);
					break;
				}
			}
			batchTable.setBatchResult(accessedList);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
			// errors are swallowed; the row count read so far is returned
			return rowNumber;
		}
	}
	
	/**
	 * Maps object ids to their numbers. nameNumber holds the table name, the number column and the
	 * id column, in that order. Null or empty ids, or a nameNumber that is not exactly three
	 * non-blank names, return an empty map without querying. Ids are batched by 50 into UNION ALL
	 * selects in the same way as the report methods.
	 */
	public Map<String, String> getObjNumbersByIDs(String[] nameNumber, List<String> objIds) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		Map<String, String> accessedList = new HashMap<String, String>();
		if (objIds == null || objIds.isEmpty() || nameNumber == null
				|| nameNumber.length != 3 || nameNumber[0] == null
				|| "".equals(nameNumber[0].trim()) || nameNumber[1] == null
				|| "".equals(nameNumber[1].trim()) || nameNumber[2] == null
				|| "".equals(nameNumber[2].trim()) )
			return accessedList;
		try {
			con = SQLHelper.getConnection();
			String sqlHis = "SELECT * FROM ("; 
			for(int i = 0; i < objIds.size(); i += 50) {
				List<String> batch = objIds.subList(i, (50 < objIds.size() - i ? 50+i : objIds.size()));
				StringBuffer names = new StringBuffer();
				for(int ii = 0; ii < batch.size(); ii++) {
					names.append("?");
					if(ii + 1 != batch.size())
						names.append(",");
				}
				if(i != 0)
					sqlHis += " UNION ALL ";
				
					// Only the ids are bound as parameters; the three names become part of the SQL
					// text as given.
					sqlHis += "SELECT " + nameNumber[1] + ", " + nameNumber[2] + " FROM " + nameNumber[0] + 
					" WHERE " + nameNumber[2] + " IN (" + names.toString() + ")";
			}
			sqlHis += " ) ROBJ";
			ps = con.prepareStatement(sqlHis);
			// placeholders appear in the same order as the object ids
			for(int i = 0; i < objIds.size(); i++)
				ps.setString(i + 1, objIds.get(i));
			LOG.debug(sqlHis);
			rset = ps.executeQuery();
			while (rset.next()) {
				String number = rset.getString(1);
				// The id column is read as an int, so keys are its decimal form; for example, an
				// id passed as "007" comes back keyed "7". Ids with no matching row are absent
				// from the map, and a repeated id keeps the last number read.
				int id = rset.getInt(2);
				accessedList.put(String.valueOf(id), number);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
			// errors are swallowed; the numbers read so far are returned
			return accessedList;
		}
	}

	/**
	 * Builds a history report for the given objects, restricted to actionIDs and, for most table
	 * types, to sites. tableType 901 reads ITEM_HISTORY, 931 and 6145 read CHANGE_HISTORY, and all
	 * other values read PROGRAM_HISTORY. Each branch also picks the attribute ids used for
	 * per-column privilege checks. Every row passes needSkipTheObject and a read-privilege check.
	 * Each column value is then shown or replaced with the no-privilege text. Returns the number
	 * of rows kept; empty objects or actions return 0 at once.
	 */
	public int batchLoadAttachmentHistoryForObjects(BatchReportResult batchTable,
                                                    IClientContext context,List<CMObjectID> objectIDs,
                                                    int tableType,
                                                    int[] actionIDs,
                                                    int[] sites,
                                                    CMWarning warningMask) throws CMAppException
    {
		// A null batchTable is replaced by a local instance, so in that case the rows stay
		// invisible to the caller and only the count is returned.
		if(batchTable == null)
			batchTable = new BatchReportResult();
		if(objectIDs == null || objectIDs.isEmpty())
			return 0;
		if(actionIDs == null || actionIDs.length == 0)
			return 0;
		// text shown for values the user is not allowed to read.
		String NO_PRIV = ResourceKey.resolve( context.getLocale(),
                "com.jalvono.resources.Report",
                "MSG_NoPriv" );
		// set the specific fields based on table map type.
		int objectNumber = 1001;
		int detailsColumnNumber = 1130;
		int actionColumnNumber = 1127;
		int commentsNumber = 1131;
		int revNumber = 1126;
		int siteNumber = 13500;
		int timeNumber = 1129;
		int userNumber = 1128;
		String tempBeginSQL = "";
		StringBuffer sbTempEndSQL = new StringBuffer(100);
		// The site list always starts with a literal 0 and then appends sites from index 1 on, so
		// sites[0] is never used. For example, {9, 3, 4} gives "SITE in (0,3,4)". sites must be
		// non-null in the 901, 931 and 6145 branches. Action ids are appended as literals, so {41,
		// 42} gives "ACTION in (41,42)".
		if(tableType == 901) {
			tempBeginSQL = "SELECT his.ITEM, his.CLASS, his.REVNUMBER, his.SITE," +
						" his.USER_ID, his.USER_NAME, his.ACTION, his.DETAILS," +
						" his.COMMENTS, TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS')" +
						" FROM ITEM_HISTORY his WHERE (his.ITEM, his.CLASS) in ((?, ?)";
			sbTempEndSQL.append(" AND his.SITE in (0");
			for(int siteIdx = 1; siteIdx < sites.length; siteIdx++)
				sbTempEndSQL.append("," + sites[siteIdx]);
			sbTempEndSQL.append(") AND his.ACTION in (");
			sbTempEndSQL.append(actionIDs[0]);
			for(int actionIdx = 1;actionIdx < actionIDs.length; actionIdx++)
				sbTempEndSQL.append("," + actionIDs[actionIdx]);
			sbTempEndSQL.append(")");
		} else if(tableType == 931) {
			objectNumber = 1047;
			actionColumnNumber = 1132;
			detailsColumnNumber = 1137;
			commentsNumber = 1138;
			siteNumber = 13390;
			timeNumber = 1136;
			userNumber = 1133;
			revNumber = -1;
			// An empty string stands in the revision position, so the change query returns the
			// same 10 columns in the same order as the item query.
			tempBeginSQL = "SELECT his.CHANGE_ID, his.CLASS_ID, '', his.SITE," +
						" his.USER_ID, his.USER_NAME, his.EVENT_TYPE, his.DETAILS," +
						" his.COMMENTS, TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS')" +
						" FROM CHANGE_HISTORY his WHERE (his.CHANGE_ID, his.CLASS_ID) in ((?, ?)";
			sbTempEndSQL.append(" AND his.SITE in (0");
			for(int siteIdx = 1; siteIdx < sites.length; siteIdx++)
				sbTempEndSQL.append("," + sites[siteIdx]);
			sbTempEndSQL.append(") AND his.EVENT_TYPE in (");
			sbTempEndSQL.append(actionIDs[0]);
			for(int actionIdx = 1;actionIdx < actionIDs.length; actionIdx++)
				sbTempEndSQL.append("," + actionIDs[actionIdx]);
			sbTempEndSQL.append(")");
		} else if(tableType == 6145) {
			objectNumber = 1047;
			actionColumnNumber = 1132;
			detailsColumnNumber = 1137;
			commentsNumber = 1138;
			siteNumber = 13390;
			timeNumber = 1136;
			userNumber = 1133;
			revNumber = -1;
			tempBeginSQL = "SELECT his.CHANGE_ID, his.CLASS_ID, '', his.SITE," +
						" his.USER_ID, his.USER_NAME, his.EVENT_TYPE, his.DETAILS," +
						" his.COMMENTS, TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS')" +
						" FROM CHANGE_HISTORY his WHERE (his.CHANGE_ID, his.CLASS_ID) in ((?, ?)";
			sbTempEndSQL.append(" AND (his.SITE in (0");
			for(int siteIdx = 1; siteIdx < sites.length; siteIdx++)
				sbTempEndSQL.append("," + sites[siteIdx]);
			sbTempEndSQL.append(") or his.SITE is null )");
		} else {
			// Type 18444 keeps the initial attribute ids while reading program history. All other
			// remaining types switch to the change-style ids, and with siteNumber -1 the site
			// column comes out empty.
			if(tableType != 18444) {
				actionColumnNumber = 1132;
				detailsColumnNumber = 1137;
				commentsNumber = 1138;
				siteNumber = -1;
				timeNumber = 1136;
				revNumber = -1;
				userNumber = 1133;
			}
			// Program history has no revision, site or user name, so empty strings keep the
			// 10-column layout.
			tempBeginSQL = "SELECT his.OBJ_ID, his.OBJ_CLASS, '', '', his.USER_ID," +
						" '', his.ACTION, his.DETAILS, his.COMMENTS," +
						" TO_CHAR(his.TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS')" +
						" FROM PROGRAM_HISTORY his WHERE (his.OBJ_ID, his.OBJ_CLASS) in ((?, ?)";
			sbTempEndSQL.append(" AND his.ACTION in (");
			sbTempEndSQL.append(actionIDs[0]);
			for(int actionIdx = 1;actionIdx < actionIDs.length; actionIdx++)
				sbTempEndSQL.append("," + actionIDs[actionIdx]);
			sbTempEndSQL.append(")");
		}
		StringBuffer sbSqlCmd = new StringBuffer(300);
		int BATCH_SIZE = 100;
		int i = 0;
		// Each SELECT carries at most 100 (id, class) pairs, with the first pair already in
		// tempBeginSQL. For example, 250 objects give three SELECTs with 100, 100 and 50 pairs;
		// the last pass ends when i+j reaches the list size.
		while(i < objectIDs.size())
		{
			sbSqlCmd.append(tempBeginSQL);
			int j = 1;
			while((i+j) < objectIDs.size() && j < BATCH_SIZE)
			{
				sbSqlCmd.append(",(?, ?)");
				j++;
			}
			sbSqlCmd.append(")");
			sbSqlCmd.append(sbTempEndSQL.toString());
			if((i+j) >= objectIDs.size())
				break;
			i += BATCH_SIZE;
			sbSqlCmd.append(" UNION ALL ");
		}
		// Sorts by result position: 6 is the user name, 10 is the timestamp text and 1 is the
		// object id.
		sbSqlCmd.append(" ORDER BY 6,10,1");
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rowMissing = 0;
		int rowNumber = 0;
		int maximumReportRows = batchTable.getMaxAllowedRows();
		LOG.debug("******The attachment history report sql is: ");
		LOG.debug(sbSqlCmd.toString());
		LOG.debug("The parameter is: ");
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sbSqlCmd.toString());
			CMObjectID cmObject = null;
			// Object and class ids are bound as consecutive pairs in list order. This matches the
			// SQL because the site and action filters contain literals rather than placeholders.
			Iterator<CMObjectID> itr = objectIDs.iterator();
			int k = 1;
			while(itr.hasNext()) 
			{
				cmObject = itr.next();
				ps.setInt(k++, cmObject.getObjectID());
				ps.setInt(k++, cmObject.getObjClass());
				LOG.debug("(" + cmObject.getObjectID() + "," + cmObject.getObjClass() + ")");
			}
			LOG.debug("******End the history sql.");
			rs = ps.executeQuery();
			ArrayList<Map> resultRows = new ArrayList<Map>();
			while(rs.next()) 
			{
				Map<String, Object> map = new HashMap<String, Object>();
				int index = 1;
				int itemId = rs.getInt(index++);
				int classId = rs.getInt(index++);
				String rev = rs.getString(index++);
				int sitId = rs.getInt(index++);
				int userId = rs.getInt(index++);
				String userName = rs.getString(index++);
				int actionId = rs.getInt(index++);
				Clob details = rs.getClob(index++);
				String comments = rs.getString(index++);
				String dateTime = rs.getString(index++);
				if(needSkipTheObject(context, classId, itemId, actionId))
					continue;
				// needSkipTheObject has already dropped rows whose object could not be found, so
				// the object is looked up again here for its id and number.
				CMObjectBase objBase = CMObjectFactory.findObjectByID(classId, itemId, true);
				CMObjectID cmObjectID = objBase.getCMObjectID();
				// Rows without privilege 23 on the object are counted as missing and dropped,
				// except when the class's base class is 11749.
				if(!context.hasPrivilege(23, cmObjectID) 
						&& AdminUtil.getBaseClassId(classId) != 11749) {
					rowMissing++;
					continue;
				}
				// ObjNumber, user, action, details, comments, site, rev, timestamp.
				int objectNumberAttrId = HelperUtil.getNumberAttributeId(classId);
				// The number is shown only with privilege 12 on the object and, when the class has
				// a number attribute, on that attribute too. If reading the number fails, the row
				// is dropped.
				if(context.hasPrivilege(12, cmObjectID) && (objectNumberAttrId == -1
						|| context.hasPrivilege(12,
							cmObjectID, objectNumberAttrId)))
					try {
						map.put("object", objBase.getNumber());
					} catch (Exception e) {
						LOG.debug("Error generated when fetch the object number, class id & object id:" + classId + " & " + itemId);
						rowMissing++;
						continue;
					}
				else
					map.put("object", NO_PRIV);
				// The user name needs privilege 23 on the user as an object of class 11605, plus
				// privilege 12 on the user column attribute of the reported object.
				CMObjectID cmUserID = new CMObjectID(11605, userId);
				if(context.hasPrivilege(23, cmUserID))
					if(context.hasPrivilege(12,
							cmObjectID, userNumber))
						map.put("user", CMUser.getUserNameByID(userId));
					else
						map.put("user", NO_PRIV);
				else
					map.put("user", NO_PRIV);
				if(context.hasPrivilege(12,
						cmObjectID, actionColumnNumber))
					map.put("action", ADAtt.getAttribute(classId, actionColumnNumber).getValueByID(classId, actionId));
				else
					map.put("action", NO_PRIV);
				if(!context.hasPrivilege(12,
						cmObjectID, detailsColumnNumber))
					map.put("details", NO_PRIV);
                else
                {
                    if(details != null)
                        map.put("details", LocaleUtil.getHistoryDetails(context, details.getSubString(1, 4000)));
                    else
                        map.put("details", "");
                }
				if(!context.hasPrivilege(12,
						cmObjectID, commentsNumber))
					map.put("comments", NO_PRIV);
                else
                {
                    if(comments != null)
                        map.put("comments", comments);
                    else
                        map.put("comments", "");
                }
				// The no-privilege text replaces revision and site only for classes 10000 and
				// 9000; other classes fall through to the value regardless of privilege. A
				// revNumber or siteNumber of -1 yields an empty string.
				if(!context.hasPrivilege(12,
						cmObjectID, revNumber)
						&& (classId == 10000 || classId == 9000))
					map.put("rev", NO_PRIV);
                else
                {
                    if(revNumber > 0 && rev != null)
                        map.put("rev", rev);
                    else
                        map.put("rev", "");
                }
				if(!context.hasPrivilege(12,
						cmObjectID, siteNumber)
						&& (classId == 10000 || classId == 9000))
					map.put("site", NO_PRIV);
                else
                {
                    if(siteNumber > 0)
                        map.put("site", IQueryService.INSTANCE.getSiteNameByID(context, sitId));
                    else
                        map.put("site", "");
                }
				if(context.hasPrivilege(12,
						cmObjectID, timeNumber))
					map.put("time", dateTime);
				else
					map.put("time", NO_PRIV);
				// Actions 41, 42 and 43 on classes 6159 and 2000008297 are marked so the report
				// can treat them as attachment check-out actions.
				if((classId == 6159 || classId == 2000008297) &&
						(actionId == 41 || actionId == 42
                            || actionId == 43))
					map.put("flag", "AttachmentCheckoutAction");
                else
                    map.put("flag","");

				resultRows.add(map);
				rowNumber++;
				if(maximumReportRows > 0 && rowNumber >= maximumReportRows) {
					batchTable.setReachedMaximumSetting(true);
					break;
				}
			}
			batchTable.setBatchResult(resultRows);
		}catch(SQLException e){
			e.printStackTrace();
			throw CMAppException.convertException(e);
		} catch (CMClientException cmce) {
			cmce.printStackTrace();
		} catch (CMAppException cme) {
			cme.printStackTrace();
		} finally {
			releaseResources(conn, ps, rs);
			// errors are swallowed; the row count read so far is returned
			return rowNumber;
		}
	}
	
	/**
	 * Decides whether a history row is left out of a report, returning true to skip it. It skips
	 * non-positive ids; sourcing headers of class 16441 or 16635 that no longer exist; objects
	 * that cannot be found; objects without privilege 23, except class 11760; items the user
	 * cannot see; sites the user cannot see; and class 6159 with action 5. Any exception also
	 * counts as a skip.
	 */
	private boolean needSkipTheObject(IClientContext ctx, int objectClassId, int objectId, int actionId) {
		if(objectClassId <= 0 || objectId <= 0)
			return true;
		try {
			if(objectClassId == 16441 
					&& !RFQHeaderDAO.getRFQHeaderDAO().doesRFQHeaderExist(new PrimaryKey(new Integer(objectId)))
					)
				return true;
			if(objectClassId == 16635) {
				// Class 16635 is kept only when at least one response header matches the object id
				// as primary key.
				Collection respHeaders = ResponseHeaderDAO.getResponseHeaderDAO().loadResponseHeaders(
						SQLExpr.getAttribute(SourcingMetaDataConstants.RH_PK).eq(new Integer(objectId).longValue()), //$NON-NLS-1$
						null,
						null);
				if( respHeaders == null || respHeaders.isEmpty() )
					return true;
			}
			CMObjectBase objBase = CMObjectFactory.findObjectByID(objectClassId, objectId, true);
			if(objBase == null)
				return true;
			if(objectClassId != 11760 
					&& !ctx.hasPrivilege(23, objBase.getCMObjectID()))
				return true;
			// Visibility checks are layered: subclasses whose base class is 901 need the item
			// service check, and class 11760 uses the site service instead of privilege 23.
			if(AdminUtil.getBaseClassId(objectClassId) == 901 
					&& !IItemService.INSTANCE.canSeeItemByUser(ctx, objBase.getCMObjectID()))
				return true;
			if(objectClassId == 11760 
					&& !SiteService.INSTANCE.canSeeSite(ctx, null, objBase.getCMObjectID()))
				return true;
			if(objectClassId == 6159 && actionId == 5)
				return true;
		} catch (Exception e) {
			LOG.debug("Error generated, class id & object id:" + objectClassId + " & " + objectId);
			return true;
		}
		return false;
	}
	
}
