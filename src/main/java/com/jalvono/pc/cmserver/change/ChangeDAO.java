/*
 * Stores change objects and performs their soft delete, cancel, release and unrelease across the
 * rev, item, bom, manu_by, priceline and mapping tables through JDBC. The list-based release and
 * unrelease hooks handle each change in turn, send price changes of class 10516 down their own
 * path, and pick the steps for other classes by class number. Helpers typically open their own
 * connection from getConnection and free it in finally, so one release is a chain of separate
 * statements whose order matters. Item, rev and BOM flags are strings of 0 and 1 that are read and
 * rewritten by position.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.ReleaseChangePara;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.ParaUpdateFlag;
import com.jalvono.pc.cmserver.base.RedlineAttributeUtil;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.event.CMFTSSyncEvent;
import com.jalvono.pc.cmserver.query.WhereUsedQueryDAO;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup2.common.DiffRollupEvent;
import java.util.ArrayList;
import java.util.Map;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.dao.DAOUtil;
import java.util.Collection;
import java.util.Iterator;
import java.sql.Types;
import java.sql.CallableStatement;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.collections.IIntIntHashMap;
import java.sql.Timestamp;
import java.util.HashMap;
import com.jalvono.pc.cmserver.item.ItemTitleRow;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyContentDAO;
import java.util.Set;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.pc.common.BatchGetTableResult;
import java.util.Collections;

/**
 * Extends BaseRouteDAO, supplying the change-specific create, delete, attribute and flag mappings
 * and overriding the release, unrelease, cancel and status-change hooks that the base class
 * invokes.
 */
public class ChangeDAO extends BaseRouteDAO {
	/**
	 * Single logger shared by every instance; the SQL text of many queries is written to it at
	 * debug level.
	 */
	public static final transient ICMLogger LOG = 
		CMLogFactory.getLogger(ChangeDAO.class.getName());
	
	/**
	 * Captured once when the class loads, so later changes to the logger level are not seen unless
	 * this public field is reassigned; getLatestECORev asks the logger directly instead.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	/*
	 * This method deletes the change order passed.
	 * If any redlines are present for the change order, they are dropped.
	 * In case if there are any pending changes to items in the change
	 * order, the flag(status, build pending etc) is left as it is.
	 * The new status is thus same as the previous one.
	 * 
	 */
	public void softdelete_change_object(IClientContext hContext, int objID,
                int objClass, int userId, String deleteDate,
                String serverDate, int time_zone, int timestamp)
            throws CMAppException
	{
		// old_id and pendingID both receive the same current status below, so the history row
		// records identical previous and next statuses; a soft delete leaves the workflow status
		// where it was.
		int old_id=0;
		int itemid, siteID,pendingID,itemClass;
	    SetupDAO setupDao = SetupDAO.getInstance();
		
		Connection conn = null;
		PreparedStatement ps = null, ps1 = null;
		ResultSet rs = null;
		String sql = null, itemFlags;
		CMObjectFlags objItemFlags;
		String objTable;
		
		// Class 10516 changes affect price objects, so the second pass reads and writes flags on
		// the PRICE table; every other class reads and writes the ITEM table.
		if(objClass == 10516){
			objTable = "PRICE";
		}else{
			objTable = "ITEM";
		}
		
		try
		{
			IItemService itemService = IItemService.INSTANCE;
			// The current status is read before anything is changed, because the history insert at
			// the end needs it for both status columns.
			IChangeService service = IChangeService.INSTANCE;
			
			//get current status to set for history
			old_id = pendingID = service.getCurStatusID(hContext,
	                new CMObjectID(objClass, objID));
			
			//Get the affected items from rev table and drop their redlines and attachments
			sql = "select A.item, A.site, B.class, B.subclass from rev A, " + "item B " 
					+ "where A.change = ? and A.item is not null and " 
					+ "A.item != 0 and A.item = B.id";
			
			if(DEBUG){
				LOG.debug("SQL Statement: " + sql);
			}
			
			// The connection opened here is reused by every statement in the method and is only
			// freed in finally. The first query lists this change's rev rows that carry a nonzero
			// item id and joins ITEM to reach the item's class.
			conn = getConnection();
			
		    ps = conn.prepareStatement(sql);
		    ps.setInt(1,objID);
		    rs=ps.executeQuery();
		    
		    while(rs.next()){
				itemid = rs.getInt(1);
				siteID = rs.getInt(2);
				itemClass = rs.getInt(3);
				int subClass = rs.getInt(4);
				
				//drop the redlines for the item
				if( objClass == 6000 || objClass == 1450 ||
		        		objClass == 11907 || objClass == 2000002575) {
					// drop_redlines looks up the rev flags for this item, change and site, and
					// removes BOM, manufacturer, price or attribute redlines depending on the
					// class and on which flag bits are set.
					drop_redlines( objID, objClass, itemid, siteID );
				}
				
				//drop attachments for the item
				if(objClass == 6000 || objClass == 11907) {
					// Attachments are dropped only for classes 6000 and 11907. drop_attachments
					// returns at once for a nonzero site, so only site 0 rows lose attachment
					// links; isMCO 0 makes it use the change id as the attachment revision id.
					drop_attachments(objID, itemid, 0, siteID );
				}
			}
			// Frees the statement and result set but keeps conn open for the statements that
			// follow.
			releaseResources(null, ps, rs);
		    
		    //update the delete flag
		    sql = new StringBuffer().append("UPDATE change SET delete_flag = 1"
					+ " WHERE id = ").append(objID).toString();
		    
		    if(DEBUG){
				LOG.debug("SQL Statement: " + sql);
			}
		    
			// The change row is flagged with delete_flag = 1 rather than removed. Queries
			// elsewhere in this class filter on delete_flag is null, so once this runs the change
			// drops out of those latest-revision and pending-change lookups.
			ps = conn.prepareStatement(sql);
			ps.execute();
			releaseResources(null, ps, null);
			
			//Go thru each of the affected items and set their flag appropriately
			sql = "SELECT A.ITEM, B.FLAGS, B.class, A.SITE FROM REV A, " +				objTable + " B " + "WHERE A.CHANGE = ? AND A.ITEM = B.ID";
		    
		    if(DEBUG){
				LOG.debug("SQL Statement: " + sql);
			}
			
		    // The second pass joins rev to objTable, so for class 10516 the flags and class come
		    // from the PRICE row rather than from ITEM.
		    ps = conn.prepareStatement(sql);
			ps.setInt(1,objID);
			rs=ps.executeQuery();
			
			while(rs.next()){
				itemid = rs.getInt(1);
				itemFlags = rs.getString(2);
				itemClass = rs.getInt(3);
				siteID = rs.getInt(4);
				// The flag string is parsed once per row; the cases below clear a bit on this copy
				// before it is written back.
				objItemFlags = new CMObjectFlags(itemFlags);
				CMObjectID itemObjId = itemService.findObjectByID(hContext, new CMObjectKey(itemClass, itemid), false);
				
	        	// Bits are cleared only when find_pending_chg returns 0 for this item and change
	        	// class. Class to bit: 6000→3, 1450→7, 2000002575→24, 7000→4, 8000→5, 11000→6,
	        	// 11907→19, 10516→3. These match the bits setUpdateItemFlagPara sets on unrelease
	        	// and cancelChange clears.
	        	if(setupDAO.find_pending_chg(itemid, objClass)==0) {
					if(objClass == 6000) {
						objItemFlags.clear(3);
						
						// Besides the database flag string, the cached first row of the item
						// service's table 0 is also updated, so the cached item agrees with the
						// row written below. The class 10516 branch changes only the flag string,
						// not a cached row.
						BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(3, false);
				    } else if(objClass == 1450) {
				    	objItemFlags.clear(7);
				    	BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(7, false);
				    } else if(objClass == 2000002575) {
				    	objItemFlags.clear(24);
				    	BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(24, false);
				    } else if(objClass == 7000) {
				    	objItemFlags.clear(4);
				    	BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(4, false);
				    } else if(objClass == 8000) {	
				    	objItemFlags.clear(5);
				    	BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(5, false);
				    } else if(objClass == 11000) {	
				    	objItemFlags.clear(6);
				    	BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(6, false);
				    } else if(objClass == 11907) {	
				    	objItemFlags.clear(19);
				    	BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(19, false);
				    } else if(objClass == 10516){
				    	objItemFlags.clear(3);				    	
				    }
	        	}
				// Site rows, other than those of class 11907, go no further: the bit cleared above
				// on the local copy is discarded and no UPDATE is issued for them.
				if (siteID != 0 && objClass != 11907) {
					continue; //to next item --- we dont do any of the following operations at site level.
				}
				
				// A fresh statement is prepared and freed for every item; the flags string written
				// is the possibly modified copy from above.
				StringBuffer sql1 = new StringBuffer();
				sql1.append("UPDATE " + objTable + " SET flags = ? WHERE id = ?");
				
				if(DEBUG){
					LOG.debug("SQL Statement: " + sql1);
				}
				
				ps1 = conn.prepareStatement(sql1.toString());
				ps1.setString(1,objItemFlags.toString());
				ps1.setInt(2,itemid);
				ps1.executeUpdate();
				releaseResources(null, ps1, null);
			}
			
			//update history table
			int unique_id = BaseServiceUtils.getUniqueIDForChange_HISTORY();
			String userName = setupDao.getUserFullName(hContext, userId);
			
			sql = null;
			sql = "INSERT INTO CHANGE_HISTORY " +
			"(ID, PREV_STATUS,NEXT_STATUS, USER_ID,USER_NAME,EVENT_TYPE,CHANGE_ID,TIMESTAMP,LOCAL_DATE,TIMEZONE,CLASS_ID) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, "+AServerDate.DBToDateBindFormat()+","+AServerDate.DBToDateBindFormat() +", ?, ?)";
			
			// ps still holds the second affected-item query; it is closed here so the variable can
			// hold the insert.
			if(ps!=null)
				ps.close();
			ps = conn.prepareStatement(sql);
			
			// The bind order must follow the column list: ID, PREV_STATUS, NEXT_STATUS, USER_ID,
			// USER_NAME, EVENT_TYPE (bound to 20), CHANGE_ID, then deleteDate for TIMESTAMP and
			// serverDate for LOCAL_DATE through the date bind format, then TIMEZONE and CLASS_ID.
			int index=1;
			ps.setInt(index++, unique_id);
			ps.setInt(index++, old_id);
			ps.setInt(index++, pendingID);
			ps.setInt(index++, userId);
			ps.setString(index++, userName);
			ps.setInt(index++, 20);
			ps.setInt(index++, objID);
			ps.setString(index++, deleteDate);
			ps.setString(index++, serverDate);
			ps.setInt(index++, time_zone);
			ps.setInt(index++, objClass);

			ps.executeUpdate();
		}
		catch (SQLException e) {
            throw new CMAppException(e);
        }catch (CMAppException e){
            throw e;
        }finally {
            releaseResources(conn, ps, rs);
        }
    }
	
    /**
     * Inserts the change row with the fixed columns followed by the class-specific columns that
     * genCreateColumnList and genCreateValuelist supply. Only the eight fixed placeholders are
     * bound here, so the appended value list must line up with the appended column list.
     */
    @Override
    protected int createObjectP1(IClientContext context, int objID,
            int objClass, int subClass, String number) throws CMAppException
    {
	    // A new CMObjectFlags gives the default flag string stored in FLAGS for a freshly created
	    // change.
	    CMObjectFlags flags = new CMObjectFlags();
 		
	    Connection conn = null;
		PreparedStatement ps = null;
		
		StringBuffer sql = new StringBuffer(128);
		sql.append("INSERT INTO CHANGE (ID,CLASS,SUBCLASS,CHANGE_NUMBER,FLAGS,OBJVERSION,STATUS,ENCODE_NAME");
		sql.append(genCreateColumnList(context, objClass, subClass));
		sql.append(") VALUES (?,?,?,?,?,?,?,?");
		sql.append(genCreateValuelist(context, objClass, subClass));
		sql.append(")");
		
		int updateCount = 0;
		try {
			conn = getConnection();
		    ps = conn.prepareStatement(sql.toString());
		    int index = 1;
		    ps.setInt(index++, objID);
		    ps.setInt(index++, objClass);
		    ps.setInt(index++, subClass);
		    ps.setString(index++, number);
		    ps.setString(index++, flags.toString());
		    // OBJVERSION and STATUS both start at 0.
		    ps.setInt(index++, 0);   //Version Number
		    ps.setInt(index++, 0);
		    // ENCODE_NAME holds the change number upper-cased; batchGetChangeObjKeys upper-cases
		    // its input before matching on this column, so lookups by number ignore case.
		    ps.setString(index++, number.toUpperCase());
		    updateCount = ps.executeUpdate();
	    }catch (SQLException e) {  
	        throw CMAppException.convertException(e);
	    } finally {
			releaseResources(conn, ps, null);
		}
		
		// Returns the JDBC row count, which is 1 when the insert succeeds; errors are converted
		// through CMAppException.convertException rather than wrapped.
		return updateCount;
    }
    
	/**
	 * Returns no multi-create statement; the row for this DAO is inserted by createObjectP1.
	 */
	@Override
	protected SQLStatement getMultiCreateSQL(IClientContext context,
			int objID, int objClass, int subClass, String number)
			throws CMAppException
	{
		return null;
	}	
    
	/*
     * Returns {rev id, change id, 1} of the latest released revision of the item,
     * or {-1, 0, 0} if there is none.
     */

	public int[] get_latest_rev(int itemID) throws CMAppException
	{
		// Returned when nothing matches: rev id -1 and change id 0. The third slot is the constant
		// 1 selected by the query whenever a row is found.
		int[] latest = {-1,0,0};
	    Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer baseSql = new StringBuffer();
		StringBuffer sql = new StringBuffer();
		// The item id is concatenated into the text while the three classes are bound. Only
		// released, site 0 revisions on non-deleted changes of classes 6000, 1450 and 2000002575
		// count.
		baseSql.append("select a.id,a.change,1 from rev a, change b where a.item = ");
		baseSql.append(itemID);
		baseSql.append(" and a.released = 1 and a.change = b.id ");
		baseSql.append("and b.class in (?,?,?) and b.delete_flag is null and a.site = 0 ");
		
		try {
			conn = getConnection();
			
		    sql.append(baseSql.toString());
		    sql.append("order by a.release_date desc");
		    
		    ps = conn.prepareStatement(sql.toString());
		    int index = 1;
			ps.setInt(index++, 6000);
			ps.setInt(index++, 1450);
			ps.setInt(index++, 2000002575);
			
			rset = ps.executeQuery();
			// With the release_date desc ordering, the first row is the most recently released
			// revision.
			if(rset.next()) {
				latest[0] = rset.getInt(1);
				latest[1] = rset.getInt(2);
				latest[2] = rset.getInt(3);
			} else {
				//nothing found; retry ordered by creation date, skipping voided changes
				releaseResources(null, ps, rset);
				
				// The retry reuses the base text, adds a filter that excludes status type 5, and
				// orders by the change's create date instead of the release date; the fourth
				// parameter binds that 5.
				sql.setLength(0);
			    sql.append(baseSql);
			    sql.append(" and (b.statustype is null or b.statustype !=?) ");
			    sql.append("order by b.create_date desc");
			    
			    ps = conn.prepareStatement(sql.toString());
			    index = 1;
			    ps.setInt(index++, 6000);
			    ps.setInt(index++, 1450);
			    ps.setInt(index++, 2000002575);
			    ps.setInt(index++, 5);
				
				rset = ps.executeQuery();
				if(rset.next()) {
					latest[0] = rset.getInt(1);
					latest[1] = rset.getInt(2);
					latest[2] = rset.getInt(3);
				}
			}
			return latest;
	    }catch (SQLException e) {  
	        throw new CMAppException(e);
	    } finally {
			releaseResources(conn, ps, rset);
		}
	}
	
    /*
     * This method returns the rev number of the affected item in the changeorder.
     */

	public String getRevNumber(int changeId, int itemId)  throws CMAppException
	{

		// An empty string, not null, is returned when the item has no rev row on the change.
		String revNumber = "";

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		StringBuffer sql = null;
		try {
			con = getConnection();
			sql = new StringBuffer();
			// Both ids are concatenated into the text; if several rows match (one per site, for
			// example), only the first is read.
			sql.append("select rev_number").append(" from rev").append(
					" where item = " + itemId + " and change = " + changeId);

			ps = con.prepareStatement(sql.toString());
			rset = ps.executeQuery();
			if (rset.next()) {
				revNumber = rset.getString(1);
			}
		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);

		} finally {
			releaseResources(con, ps, rset);
		}
		return revNumber;
	}

	/*
     * This method returns the latest non-voided, non-site level eco of the item;
     * unreleased ones are included when releasedOnly is 0.
     */
	public int get_latest_eco(int itemID, int releasedOnly) throws CMAppException
	{

		// 0 is returned when no change matches.
		int change_id=0;
	    Connection conn = null;

		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		
		sql.append("select a.change from rev a, change b ");
		sql.append("where a.item = ?");
		sql.append(" and a.change = b.id and b.class = ? and ");
		sql.append("(a.released = 1 or ");
		// releasedOnly is written into the SQL as a literal. With 0 the clause reads "(a.released
		// = 1 or 0 = 0)", which is always true, so pending revisions count too; with 1 it reads "1
		// = 0" and only released revisions qualify.
		sql.append(releasedOnly);
		sql.append(" = 0) and a.site = 0 and ");
		sql.append("b.delete_flag is null and (b.statustype is null or b.statustype !=?) ");
		// released desc puts released revisions ahead of pending ones, then the newest release
		// date, then the newest change. Example: a pending rev and a rev released earlier, with
		// releasedOnly 0, returns the released one.
		sql.append("order by a.released desc, a.release_date desc, b.create_date desc");
  	
		if(DEBUG){
			LOG.debug("SQL Statement===" + sql.toString());
		}
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
		    ps.setInt(1, itemID);
		    ps.setInt(2, 6000);
		    ps.setInt(3, 5);
			rset = ps.executeQuery();
			// Only class 6000 changes that are not deleted, not status type 5, and at site 0 are
			// considered, as bound above.
			if(rset.next()) {
				change_id = rset.getInt(1);
			}
	    }catch (SQLException e) {  
	        throw new CMAppException(e);
	    }finally {
			releaseResources(conn, ps, rset);
		}
		
		return change_id;
    }
	
	/*
     * This method returns the first released, non-voided eco of the item.
     */
	public int get_first_released_eco(int itemID) throws CMAppException
	{
		// Same filters as get_latest_eco with released fixed to 1; 0 when nothing matches.
		int change_id=0;
	    Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		StringBuffer sql = new StringBuffer();
		sql.append("select a.change from rev a,change b ");
		sql.append("where a.item = ?");
		sql.append(" and a.change = b.id and b.class = ? and ");
		sql.append("a.released = 1 and a.site = 0 and ");
		sql.append("b.delete_flag is null and (b.statustype is null or b.statustype !=?) ");
		// Ascending order puts the earliest release date first, so the first row is the item's
		// first released change.
		sql.append("order by a.released, a.release_date, b.create_date");

		if(DEBUG){
			LOG.debug("SQL Statement===" + sql.toString());
		}

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
		    ps.setInt(1, itemID);
		    ps.setInt(2, 6000);
		    ps.setInt(3, 5);
			rset = ps.executeQuery();
			if(rset.next()) {
				change_id = rset.getInt(1);
			}
	    }catch (SQLException e) {  
	        throw new CMAppException(e);
	    }finally {
			releaseResources(conn, ps, rset);
		}
		
		return change_id;
    }
	
	/*
     * This method returns the latest released change of the item for the site
     * and appends its rev flags to revFlagsOut.
     */
	public int get_latest_site_change_wFlags(int itemID, int changeID, 
			int siteID, StringBuffer revFlagsOut) throws CMAppException
	{
		// 0 is returned when no site release is found.
		int changeIDOut = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		// Default of thirty-two zero characters; it is appended to revFlagsOut when no row
		// matches, so the caller always gets a flag string.
		String revFlags = "00000000000000000000000000000000";
		
		try
		{
    		conn = getConnection();
    		// With a change id, rev c finds the revision number that change gave the item at the
    		// site, and rev a finds the item's released revisions at the same site with that
    		// number on non-deleted changes of classes 6000, 1450, 11907 or 2000002575, newest
    		// first.
    		if(changeID != 0)
    		{
    			sql.append("select a.change, a.flags from rev a, change b, rev c where a.item = ? ");
    			sql.append("and c.item = ? and c.change = ? and c.site = ? and a.released = 1 ");
    			sql.append("and a.site = ? and a.rev_number = c.rev_number ");
    			sql.append("and a.change = b.id and b.class in (?,?,?,?) ");
    			sql.append("and b.delete_flag is null order by a.release_date desc");
    			
    			ps = conn.prepareStatement(sql.toString());
    			ps.setInt(1, itemID);
    			ps.setInt(2, itemID);
    			ps.setInt(3, changeID);
    			ps.setInt(4, siteID);
    			ps.setInt(5, siteID);
    			ps.setInt(6, 6000);
    			ps.setInt(7, 1450);
    			ps.setInt(8, 11907);
    			ps.setInt(9, 2000002575);
    			
    			rs = ps.executeQuery();
    			if (rs.next())
    			{
    				changeIDOut = rs.getInt(1);
    				revFlags = rs.getString(2);
    			}
    		}
    		else
    		{
    			// Without a change id, only released site revisions whose rev_number is null are
    			// considered, newest first, with no class or delete filter.
    			sql.append("select change, flags from rev where item = ? and released = 1 ");
    			sql.append("and site = ? and rev_number is null order by release_date desc");
    			
    			ps = conn.prepareStatement(sql.toString());
    			ps.setInt(1, itemID);
    			ps.setInt(2, siteID);
    			rs = ps.executeQuery();
    			if (rs.next()) 
    			{
    				changeIDOut = rs.getInt(1);
    				revFlags = rs.getString(2);
    			}
    		}
		}catch (SQLException e) {
	        throw new CMAppException(e);
	    }finally {
	    	releaseResources(conn, ps, rs);
	    }
	    // Runs only when no exception was thrown. The flags are appended rather than assigned, so
	    // the caller should pass an empty buffer to get exactly one flag string.
	    revFlagsOut.append(revFlags);
	    return changeIDOut;
	}
	
	/**
	 * Returns the id of a released rev of the item on a non-deleted class 11000 change with status
	 * type 3, or 0 when there is none; the query has no ordering. getLatestSS runs the same query.
	 */
	public int get_latest_ss(int itemID) throws CMAppException
	{
		int revID = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		StringBuffer sql = new StringBuffer();
		sql.append("select a.id from rev a, change b where a.item = ");
		sql.append(itemID);
		sql.append(" and a.released = 1 and a.change = b.id and b.class = ? ");
		sql.append("and b.statustype = ? and b.delete_flag is null");
   	
		if(DEBUG){
			LOG.debug("SQL Statement===" + sql.toString());
		}

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
		    ps.setInt(1, 11000);
		    ps.setInt(2, 3);
			rset = ps.executeQuery();
			if(rset.next()) {
				revID = rset.getInt(1);
			}
	    }catch (SQLException e) {  
	        throw new CMAppException(e);
	    }finally {
			releaseResources(conn, ps, rset);
		}

		return revID;
	}

	/**
	 * Class id this DAO reports to the base class; batchGetItemlatestChange and
	 * batchGetChangeObjKeys also use 931 as a change class.
	 */
	@Override
	public int getBaseClassID()
    {
		return 931;
    }
	
	/**
	 * Fixed values handed to the base create and delete hooks; their meaning is defined by
	 * BaseRouteDAO.
	 */
	@Override
	protected int getCreateFlags()
	{
		return 11;
	}
			
	@Override
	protected int getDeleteFlags()
	{
		return 927;		
	}	
	
	/**
	 * Adds to the base delete script: rev rows of the change, priceline, manu_by and bom rows
	 * introduced by it (CHANGE_IN), psr_item and qcr_ai rows keyed by ITEM_ID equal to the change
	 * id.
	 */
	@Override
	protected SQLStatement getMultiDeleteSQL(int objectID, int classID)
    		throws CMAppException
	{
		SQLStatement sql = super.getMultiDeleteSQL(objectID,classID);
		sql.appendDeleteStatement("rev");
		sql.append(new SQLCondition("CHANGE", objectID));
		sql.appendDeleteStatement("priceline");
		sql.append(new SQLCondition("CHANGE_IN", objectID));
		sql.appendDeleteStatement("manu_by");
		sql.append(new SQLCondition("CHANGE_IN", objectID));
		sql.appendDeleteStatement("bom");
		sql.append(new SQLCondition("CHANGE_IN", objectID));
		// attach_redline rows of the change are not deleted; their CHG_ID, ITEM_ID and ATTACH_ID
		// are set to null instead.
		sql.appendUpdateStatement("attach_redline", new String[]{"CHG_ID","ITEM_ID","ATTACH_ID"}, new Object[]{null,null,null});
		sql.append(new SQLCondition("CHG_ID",objectID));
		sql.appendDeleteStatement("psr_item");
		sql.append(new SQLCondition("ITEM_ID", objectID));
		sql.appendDeleteStatement("qcr_ai");
		sql.append(new SQLCondition("ITEM_ID", objectID));
		return sql;
	}
	
	/**
	 * Reports an attribute as custom-created when the base class does, or when it is one of the
	 * five ids listed below.
	 */
	@Override
	protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName)
	{
		if (super.attCustomCreate(hContext, attID, subClass, savingTableName))
			return true;
		switch(attID)
		{
		case 1047:
		case 1069:
		case 1124:
		case 1125:
		case 1480:
			return true;
		}	
		return false;
	}
	
	/**
	 * Maps local indexes to ids used elsewhere: unreleaseChange loads the table at getIDByMapID(0)
	 * and reads the release date from the attribute at getIDByMapID(7).
	 */
	@Override
	protected void setupIDMapping() 
	{
		setIDMap(0, 0);
		setIDMap(1, 3742);
		setIDMap(2, 1030);
		setIDMap(3, 1050);
		setIDMap(4, 1099);
		setIDMap(5, 1043);
		setIDMap(6, 1048);
		setIDMap(7, 1051);
		setIDMap(8, 3743);
	}
	
	/**
	 * Maps local flag indexes 0 to 4 to the positions 2, 3, 11, 12 and 14 for the base class.
	 */
	@Override
	protected void setupFlagMapping() 
	{
		setFlagMap(0, 2);
		setFlagMap(1, 3);
		setFlagMap(2, 11);
		setFlagMap(3, 12);
		setFlagMap(4, 14);
	}	
	
	/**
	 * Returns null for null input, for a string the format cannot parse, or for one with trailing
	 * characters. Example with the default pattern: "12/31/1999" gives a date, "12/31/1999x" stops
	 * at index 10 of 11 and gives null, and "13/01/1999" fails strict parsing.
	 */
	public static Date parse(String aDate, DateFormat dateFormat)
	{
		if (aDate == null) {
			return null;
		}

		if (dateFormat == null) {
			// The default pattern is used only when the caller passes no format; a passed format
			// is made non-lenient in place.
			dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		}

		try {
			// enforce strict parsing
			dateFormat.setLenient(false);

			// The parse-position overload leaves the position at 0 and returns null on failure
			// instead of throwing, so the length check below covers both failures and partial
			// matches.
			ParsePosition p = new ParsePosition(0);
			java.util.Date date = dateFormat.parse(aDate, p);

			java.sql.Date sqlDate = null;
			if (date != null) {				
				sqlDate = new java.sql.Date(date.getTime());
			}

			// The whole input must have been consumed; otherwise null is returned even if a date
			// was parsed from a prefix.
			if (p.getIndex() == aDate.length()) {
				return sqlDate;
			} else {
				return null;
			}

		} catch (IllegalArgumentException e) {
			// A malformed pattern in the caller's format surfaces here and is also turned into
			// null.
			return null;
		}
	}
	
	/**
	 * Null or empty lists do nothing; otherwise each request is released in order with its own
	 * context, id, date, status, status type and warning holder.
	 */
	@Override
	protected void releaseChange(List<ReleaseChangePara> paraList) throws CMAppException {
		if(paraList == null || paraList.size() == 0) {
			return;
		}
		
		for(ReleaseChangePara para: paraList) {
			releaseChange(para.getCtx(), para.getObjID(), para.getReleaseDate(), 
					para.getRelStatus(), para.getStsType(), para.getWarning());
		}
	}


	/**
	 * Release of one change. Price changes leave at once; for other classes the affected items are
	 * loaded, redline attributes processed, the base release run, then BOM, AML, rev and item
	 * tables updated and pending revisions rebased, with the steps chosen by class.
	 */
	private void releaseChange(IClientContext hContext, CMObjectID objID, String releaseDate, int relStatus, int stsType, CMWarning warning) throws CMAppException{
		int changeID = objID.getObjectID();
		int objClass = objID.getObjClass();
		if (objClass == 10516) {
			releasePriceChange(hContext, objID, releaseDate, relStatus, stsType);
			return;
		}
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// aiList holds item ids as Integer for the BOM, AML and incorporation helpers;
		// aiListObjIDs pairs each with its class for rollup and part family sync;
		// aiListObjIDsForChgCtl keeps only items whose rev flag character 19 is 1.
		List aiList = new ArrayList();
		List<CMObjectID> aiListObjIDs = new ArrayList<CMObjectID>();
		List<CMObjectID> aiListObjIDsForChgCtl = new ArrayList<CMObjectID>();	
		
		StringBuffer sql = new StringBuffer();	
		
		String flagval = "0";
		
		// Class 11907 reads the rev rows of every site; the other classes read only site 0.
		if(objClass == 11907){
			sql.append("SELECT REV.ITEM, ITEM.CLASS, substr(REV.flags,19,1) FROM REV INNER JOIN ITEM ON REV.ITEM = ITEM.ID WHERE REV.CHANGE = ?");	
		} else {
			sql.append("SELECT REV.ITEM, ITEM.CLASS, substr(REV.flags,19,1) FROM REV INNER JOIN ITEM ON REV.ITEM = ITEM.ID WHERE CHANGE = ? AND SITE = 0");	
		}
		if(DEBUG){
			LOG.debug("SQL == " + sql.toString());
		}
		try{
			con = getConnection();
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, changeID);
			rs = ps.executeQuery();
			while(rs.next()) {
				aiList.add(new Integer(rs.getInt(1)));	
				aiListObjIDs.add(new CMObjectID(rs.getInt(2), rs.getInt(1)));
				flagval = rs.getString(3);
				// Character 19 of the rev flags is selected with substr, so a value of 1 adds the
				// item to the list handed to RedlineAttributeUtil.
				if (Integer.parseInt(flagval) == 1) {
					aiListObjIDsForChgCtl.add(new CMObjectID(rs.getInt(2), rs.getInt(1)));
				}
			}
		}catch(SQLException e){
			throw new CMAppException(e);
		}finally {
			// The connection is freed before the follow-up steps, since each helper opens its own.
			releaseResources(con, ps, rs);
		}	
		
		//update incorporate date for MCO release
		if (objClass == 1450) {
			// Only class 1450 copies the incorporation date; it runs before the default change is
			// moved later in this method, so it reads the incorp_date of the item's previous
			// default change.
			handleIncorpDateUpdateForMCORelease(objID, aiList);
		}
		
		// Redline attribute processing for classes 6000 and 1450 runs ahead of the base release,
		// and only when at least one item had the flag character set.
		if((objClass == 6000 || objClass == 1450) && !aiListObjIDsForChgCtl.isEmpty()) {
			RedlineAttributeUtil.getInstance().processReleaseChange(hContext, objID, aiListObjIDsForChgCtl, releaseDate, warning);
		}
		
		//release change
		super.releaseChange(hContext, objID, releaseDate, relStatus, stsType);	
		
		// update bom table
		if (objClass == 6000 || objClass == 11907) {
			// Classes 6000 and 11907 first mark replaced BOM rows with change_out, then rewrite
			// BOM flags; the flag step selects rows by that change_out, so the order inside is
			// fixed.
			doUpdateBOMTableForRelease(objID, aiList);
		}
		
		// update aml table
		if (objClass == 6000 || objClass == 1450 || objClass == 11907) {
			// Manufacturer rows follow the same change_out then activation order, for classes
			// 6000, 1450 and 11907.
			doUpdateAMLTableForRelease(objID, aiList);
		}
		
		// update rev table
		Map reqMaps = populateRequestAffectedItemsRelease(objID);		
		doUpdateRevTableForRelease(objID, releaseDate, reqMaps);
		
		// maturity status and default
		handleItemsFlagNDefaultChangeForRelease(objID, stsType, reqMaps);
		
		//apply description changes for release
		if (objClass == 6000) {
			// Class 6000 alone copies rev descriptions onto items and syncs part family title
			// blocks.
			handleItemsDescriptionForRelease(hContext, objID, reqMaps);	
			handlePFDescriptionForRelease(hContext, aiListObjIDs, objID);
		}
		
		//whereused
		if(objClass == 6000 || objClass == 1450 || objClass == 2000002575 || objClass == 11907){
			// adjustActiveDummy runs for these four classes; the rev rebase below runs for 6000
			// and 1450 with bRelease true and the revision-based attributes only for 6000.
			WhereUsedQueryDAO.getInstance().adjustActiveDummy(hContext, changeID);
			
			//update active rev/rel
			if(objClass == 6000 || objClass == 1450){			
				rebase_eco_rev(reqMaps.values(), releaseDate, true);
			}			
			if(objClass == 6000){
				rebase_revbased_atts(reqMaps.values(), objID, true);		
			}
		}
		
		// whereused for the affected item sites
		if(objClass == 6000 || objClass == 1450 || objClass == 2000002575 || objClass == 11907){
			// The affected-item sites are handled for the same four classes, with true marking a
			// release.
			IChangeService.INSTANCE.handleReleaseUnreleaseAISites(hContext, objID, true);
		}
		
		// The transaction info collects events: substance maps are updated and a diff rollup event
		// registered per affected item, with this change, for classes 6000 and 1450.
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		if(objClass == 6000 || objClass == 1450){
			adjustLatestSubstance_release(changeID);
			
			for(int i=0; i<aiListObjIDs.size(); i++) {	
				DiffRollupEvent rollupEvent = new DiffRollupEvent(aiListObjIDs.get(i), objID);
				rollupEvent.registerDiffRollupEvent(tInfo);
			}
		}
		
		
		if (objClass == 6000) {
			// Class 6000 copies attachment flags from each item's latest released change onto
			// pending class 1450 revisions.
			rebase_revbased_MCOattachmentflags(hContext, aiList, objID);		
		}
		
		
		//sync to FTS 
		tInfo.registerEvent(new CMFTSSyncEvent(objID));
		
	}


	/**
	 * Sets latest_flag = 1 on each rev id in the list, flushing the batch every 200 rows and once
	 * more for the remainder. Rev ids of -1, produced by get_latest_site_change when nothing
	 * matches, update no row.
	 */
	private boolean doUpdRevLatestFlagForRevID(ArrayList updRevList) throws CMAppException{
		if(updRevList == null || updRevList.size() == 0){
			return true;
		}else{
			Connection con = null;
			PreparedStatement ps = null;
			String sql = "update rev set latest_flag = 1 where id = ?";
			try{
				con = this.getConnection();
				ps = con.prepareStatement(sql);
				int count = 0;
				for(int i = 0; i < updRevList.size(); i++){
					ParaUpdRevOldRev paraUpdRev = (ParaUpdRevOldRev)updRevList.get(i);
					ps.setInt(1, paraUpdRev.getRevID());
					ps.addBatch();
					count++;
					if(count >= 200){
						ps.executeBatch();
						ps.clearBatch();
						count = 0;
					}
				}
				if(count > 0){
					ps.executeBatch();
				}
			}catch(SQLException e){
				throw new CMAppException(e);
			}finally{
				releaseResources(con, ps, null);
			}
			return true;
		}
	}

	/**
	 * Null or empty lists do nothing; each request's status id is passed on as the new status
	 * together with its cancel id.
	 */
	@Override
	protected void unreleaseChange(List<ReleaseChangePara> paraList) throws CMAppException {
		if (paraList == null || paraList.size() == 0) {
			return;
		}
		for (ReleaseChangePara para : paraList) {
			unreleaseChange(para.getCtx(), para.getObjID(), para.getCancelID(), para.getRelStatus(), para.getStsType(), para.getWarning());
		}
	}

	/**
	 * Unrelease of one change. Price changes leave at once; otherwise revived BOM and AML rows and
	 * reset rev rows come first, then per-item work lists are built from the affected item table
	 * and applied in a fixed order after the base unrelease.
	 */
	private void unreleaseChange(IClientContext hContext, CMObjectID objID, int cancelID, int newStatus, int stsType, CMWarning warning) throws CMAppException{
		if (objID.getObjClass() == 10516) {
			unreleasePriceChange(hContext, objID, cancelID, newStatus, stsType);
			return;
		}
		int currentChange = objID.getObjectID();
		int changeClass =  objID.getObjClass();
		// A null release date read from the cover table means the change was never released, so
		// the change_out revival, rev reset and previous-release lookups are all skipped.
		String releaseDate_Str = null;
		
		int itemID;
		int prevStatus = -1;
		int siteID;
		int releaseFlag = 0; //0 = not released, 1 = released.			
		int LatestSite_REVID;
		int prevChangeID;
		
		//util classes.
		IItemService itemSvc = IItemService.INSTANCE;
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		PreparedStatement ps4 = null;
		ResultSet rset4 = null;
		
		try{
			con = getConnection();
			
			// Loads the table at map index 0 and reads the attribute at map index 7, row 0, as the
			// change's release date string.
			IBaseServerTable cpTable = getTable(hContext, objID, getIDByMapID(0));
			releaseDate_Str = cpTable.getCellValueByAtt(getIDByMapID(7), 0).getValueString();

			// Rows of the affected items that this change retired but did not introduce get
			// change_out reset to 0, so they become current again; rows the change introduced
			// itself are left alone.
			if(releaseDate_Str != null && (changeClass == 6000 || changeClass == 11907)){

				StringBuffer sql = new StringBuffer();
				sql.append("update bom set change_out = 0 where item in (select item from rev where change = ?) and change_in != ? and change_out = ?");
				ps = con.prepareStatement(sql.toString());
				ps.setInt(1, currentChange);
				ps.setInt(2, currentChange);
				ps.setInt(3, currentChange);
				ps.executeUpdate();
				ps.close();
			}
			
			// The same revival is applied to manufacturer rows, here also for class 1450.
			if(releaseDate_Str != null && (changeClass == 1450 || changeClass == 6000 || changeClass == 11907)){
				StringBuffer sql = new StringBuffer();
				sql.append("update manu_by set change_out = 0 where agile_part in (select item from rev where change = ?) and change_in != ? and change_out = ?");
				ps = con.prepareStatement(sql.toString());
				ps.setInt(1, currentChange);
				ps.setInt(2, currentChange);
				ps.setInt(3, currentChange);
				ps.executeUpdate();
				ps.close();
			}
			
			//paras for update/batch update
			ArrayList clearReleasedSitechangeList = new ArrayList();
			ArrayList updateItemFlagParaList = new ArrayList();	
			ArrayList resetIntrorevList = new ArrayList();
			ArrayList updRevLatestFlagList = new ArrayList();
			ArrayList resetSiteChangeList = new ArrayList();
			ArrayList updItemDefaultChangeList = new ArrayList();
			
			ArrayList updItemLatestReleasedECO = new ArrayList();
			ArrayList updItemDescriptionList = new ArrayList();
			// This change's rev rows are reset to unreleased before the loop, so getLatestRev and
			// getLatestECORev below return the release that preceded this change instead of this
			// change itself.
			updRevForUnRelease(hContext, objID, releaseDate_Str);
			
			List<CMObjectID> aiListObjIDsForChgCtl = new ArrayList<CMObjectID>();
			List<CMObjectID> aiObjIDsForDiffRollup = new ArrayList<CMObjectID>();			
			// Table 1 of the change holds one row per affected item and site.
			IBaseServerTable AITable = getTable(hContext, objID, 1);			
			int rowCnt = AITable.getRowCtr();
			for(int i=0; i<rowCnt; i++){				
				IBaseRow row = AITable.getRowByIndex(i);
				row.getID();
				itemID = row.getObjID();
				siteID = row.getSiteID();
				CMObjectFlags flags = row.getFlags();				
				// Only site 0 rows feed the diff rollup list and, when flag 18 of the row is set,
				// the redline unrelease list.
				if (siteID == 0) {
					if (flags.get(18)) {
						aiListObjIDsForChgCtl.add(new CMObjectID(row.getObjClass(), itemID));
					}
					aiObjIDsForDiffRollup.add(new CMObjectID(row.getObjClass(), itemID));
				}				
				//Deal with site rev_number
				VOCell revNumberCell = AITable.getCellValueByAtt(1056, i);
				// The rev number of this row comes from attribute 1056 of the affected item table
				// and may be null.
				String revNumber = revNumberCell == null ? null : revNumberCell.getValueString();
				if(releaseDate_Str != null){
					String lastRevNumber = " ";
					// Class 6000 reads two previous releases: getLatestECORev limited to class
					// 6000 for LATEST_RELEASED_ECO, and getLatestRev over classes 6000, 1450 and
					// 10516 for the default change.
					if(changeClass == 6000){										
						int[] getLatestECORevArray = getLatestECORev(hContext, itemID);	
						int prevECOID = getLatestECORevArray[1];
						int[] getLatestRevArray = getLatestRev(hContext, itemID);
						int prevRevID = getLatestRevArray[0];
			
						prevChangeID = getLatestRevArray[1];
						releaseFlag = getLatestRevArray[2];
						//clear released site.
						clearReleasedSitechangeList.add(new ParaForClearReleasedSite(itemID,siteID,currentChange,releaseFlag));						
						
						// No earlier release remains: for site 0 the item's flag 8 is cleared and
						// the introductory revision becomes the default again.
						if(releaseFlag == 0){
							if(siteID == 0){
								updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 8, 0));							
								resetIntrorevList.add(new ParaUpdRev(itemID));							
							}	
						}
						else{
							// An earlier release exists: its rev number is read and the newest
							// released rev with that number at this row's site regains the latest
							// flag and becomes the site's change.
							StringBuffer sql = new StringBuffer();
							sql.append("select rev_number from rev where id = "+prevRevID);
							PreparedStatement ps2 = con.prepareStatement(sql.toString());									
							ResultSet rset2 = ps2.executeQuery();
							if(rset2.next()){
								lastRevNumber = rset2.getString(1);
							}
							rset2.close();
							ps2.close();
											
							// Returns -1 when no site revision matches; doUpdRevLatestFlagForRevID
							// then updates nothing for it.
							LatestSite_REVID = get_latest_site_change(itemID,lastRevNumber,siteID);
							updRevLatestFlagList.add(new ParaUpdRevOldRev(0, LatestSite_REVID));							
							resetSiteChangeList.add(new ParaUpdRevOldRev(itemID, siteID, LatestSite_REVID, lastRevNumber));
						}		
						
						//Deal with default_change and substance for the default (if site=0).							
						if(siteID == 0){						
							// For site 0 the default change and description go back to the
							// previous release and the latest class 6000 change to the previous
							// one; each is 0 when no earlier release exists.
							updItemDefaultChangeList.add(new ParaUpdRev(itemID, 0, 0, prevChangeID));						
							updItemLatestReleasedECO.add(new ParaUpdRev(itemID, 0, 0, prevECOID));							
							updItemDescriptionList.add(new ParaUpdRev(itemID, 0, 0, prevChangeID));
							// Substance data for the item is rolled back from this change to the
							// previous one.
							itemSvc.unReleaseChgSubstance(hContext, itemID, currentChange, prevChangeID);	
						}
					}else if(changeClass == 1450){										
						// Class 1450 differs from 6000: flag 8 is cleared for site rows too when
						// no release remains, the site revision is looked up by this row's own rev
						// number, and LATEST_RELEASED_ECO and the description are left as they
						// are.
						int[] getLatestRevArray = getLatestRev(hContext, itemID);
						int prevRevID = getLatestRevArray[0];
			
						prevChangeID = getLatestRevArray[1];					
						releaseFlag = getLatestRevArray[2];
	
						//clear released site.
						clearReleasedSitechangeList.add(new ParaForClearReleasedSite(itemID,siteID,currentChange,releaseFlag));	
						
						if(releaseFlag == 0){
							updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 8, 0));									
							if(siteID ==0) {
								resetIntrorevList.add(new ParaUpdRev(itemID));
								itemSvc.unReleaseChgSubstance(hContext, itemID, currentChange, prevChangeID);
							}
						}
						else{
							LatestSite_REVID = get_latest_site_change(itemID,revNumber,siteID);						
							updRevLatestFlagList.add(new ParaUpdRevOldRev(0, LatestSite_REVID));							
							resetSiteChangeList.add(new ParaUpdRevOldRev(itemID, siteID, LatestSite_REVID, revNumber));
						}	
						//Deal with default_change for the default (if site=0).							
						if(siteID == 0){						
							updItemDefaultChangeList.add(new ParaUpdRev(itemID, 0, 0, prevChangeID));						
						}
					}else if(changeClass == 11907){
						// Class 11907 compares this row's rev number against the item's current
						// default revision at site 0; an empty string stands in when there is
						// none.
						StringBuffer sql = new StringBuffer();
						sql.append("select rev_number from rev where item = "+itemID+" and latest_flag = 1 and site = 0 and rev_number is not null");								
						ps4 = con.prepareStatement(sql.toString());									
						rset4 = ps4.executeQuery();
						if(rset4.next()){
							lastRevNumber = rset4.getString(1);
						}else{
							lastRevNumber = "";
						}					
						
						//clear released site.
						clearReleasedSitechangeList.add(new ParaForClearReleasedSite(itemID,siteID,currentChange,1));
						LatestSite_REVID = get_latest_site_change(itemID,revNumber,siteID);						
						// Null-safe comparison: both null counts as equal. Only then does the site
						// revision regain the latest flag and become the site change.
						if(revNumber == null ? lastRevNumber == null : revNumber.equals(lastRevNumber)){	
							updRevLatestFlagList.add(new ParaUpdRevOldRev(0, LatestSite_REVID));							
							resetSiteChangeList.add(new ParaUpdRevOldRev(itemID, siteID, LatestSite_REVID, revNumber));
						}
						
					}
				}
				
				//maturity status
				if(releaseDate_Str == null && prevStatus != cancelID){
					// Rows of a change without a release date are skipped unless prevStatus equals
					// cancelID; other rows get the class's pending bit set again.
					continue;
				}
				// Adds the pending-change bit for this class to the item flag list, plus the Dev
				// or SS bit clears for classes 8000 and 11000.
				setUpdateItemFlagPara(hContext, updateItemFlagParaList, changeClass, itemID);				
			}
			// The base unrelease runs before the batches below. The batches then apply in order:
			// released sites cleared, item flags, intro revisions, latest flags, site changes,
			// default change, latest class 6000 change and description.
			super.unreleaseChange(hContext, objID, cancelID, newStatus, stsType);			
			doClearReleasedSitechange(hContext,clearReleasedSitechangeList);
			setupDAO.updateFlag(updateItemFlagParaList, "item");
			doResetIntrorev(hContext, resetIntrorevList);		
			doUpdRevLatestFlagForRevID(updRevLatestFlagList);		
			doResetSiteChange(hContext, resetSiteChangeList);
			
			doUpdItemDefaultChange(updItemDefaultChangeList);
			doUpdItemLatestReleasedECO(updItemLatestReleasedECO);
			// doUpdItemDescription reads the rev description on the previous change held in each
			// entry, so the item description reverts to that release.
			doUpdItemDescription(hContext, updItemDescriptionList);
			
			// rebase emco.			
			if(changeClass == 6000 || changeClass == 1450 || changeClass == 11907){
				// Where-used data and pending revisions of the same items are rebased against the
				// now-current release.
				WhereUsedQueryDAO.getInstance().adjustActiveDummy(hContext,currentChange);
				
				rebase_emco_unrelease(currentChange, changeClass);
				
				
				// Affected-item sites are handled except when the status type is 5.
				if ( stsType != 5){					
					IChangeService.INSTANCE.handleReleaseUnreleaseAISites(hContext, objID, false);
				}
			}
			

			// rebase revise eco.			
			if(changeClass == 6000){									
				// Revision-based attributes are reloaded and rebased from each item's default
				// change, which the batches above have already moved back.
				Map aiRequestMap = populateRequestAffectedItemsRelease(objID);
				rebase_revbased_atts(aiRequestMap.values(), objID,false);						
			}
			
			
			if(changeClass == 6000 || changeClass == 1450){	
				if(!aiListObjIDsForChgCtl.isEmpty()) {
					// Redline attribute unrelease runs in two calls, the processing and then a
					// post-process step, only when some item had flag 18.
					RedlineAttributeUtil.getInstance().processUnreleaseChange(hContext, objID, aiListObjIDsForChgCtl, warning);
					RedlineAttributeUtil.getInstance().processUnreleaseChangePostProcess(hContext, objID, aiListObjIDsForChgCtl);
				}				
				TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
				for(int i=0; i<aiObjIDsForDiffRollup.size(); i++) {	
					// Rollup events are registered with a null change for each site 0 item.
					DiffRollupEvent rollupEvent = new DiffRollupEvent(aiObjIDsForDiffRollup.get(i), null);
					rollupEvent.registerDiffRollupEvent(tInfo);
				}
			}			
			
			if(changeClass == 7000 || changeClass == 11000 || changeClass == 8000){								
				// Classes 7000, 11000 and 8000 write release data from the rev they were based on
				// onto their own revs and recompute their flags.
				rebase_ecrdevss_unrelease(currentChange, changeClass);			
			}
			
			if(changeClass == 6000 || changeClass == 1450){
				List aiList = new ArrayList();
				StringBuffer sql = new StringBuffer();	
				sql.append("SELECT ITEM FROM REV WHERE CHANGE = ? AND SITE = 0");									
				if(DEBUG){
					LOG.debug("SQL == " + sql.toString());
				}
				
				// A new connection is taken for the site 0 item list that feeds the
				// attachment-flag rebase.
				con = getConnection();
				PreparedStatement ps2 = con.prepareStatement(sql.toString());
				ps2.setInt(1, objID.getObjectID());
				ResultSet rset2 = ps2.executeQuery();
				while(rset2.next()) {
					aiList.add(new Integer(rset2.getInt(1)));
				}
				rset2.close();
				ps2.close();
				rebase_revbased_MCOattachmentflags(hContext, aiList, objID);		
			}
		}catch(SQLException sqlExp){
			throw new CMAppException(sqlExp);
		}finally {
			releaseResources(null, ps4, rset4);
			releaseResources(con, ps, rset);
		}
	}

	/**
	 * Collects this change's rev rows for reset only when the change carries a release date; with
	 * none the list stays empty and doUpdRevForUnRelease returns at once.
	 */
	private void updRevForUnRelease(IClientContext hContext, CMObjectID objID, String releaseDate_Str) throws CMAppException {
		ArrayList updRevList = new ArrayList();
		IBaseServerTable AITable = getTable(hContext, objID, 1);			
		int rowCnt = AITable.getRowCtr();
		for(int i=0; i<rowCnt; i++){				
			IBaseRow row = AITable.getRowByIndex(i);
			int revID = row.getID();				
			VOCell revNumberCell = AITable.getCellValueByAtt(1056, i);
			String revNumber = revNumberCell == null ? null : revNumberCell.getValueString();
			//still use released here.
			if (releaseDate_Str != null) {
				// The one-argument ParaUpdRev carries the rev row id; doUpdRevForUnRelease reads
				// it back with getItemID and matches it against rev.id.
				updRevList.add(new ParaUpdRev(revID));
			}	
		}
		doUpdRevForUnRelease(updRevList);		
	}
	
	/**
	 * Delegates the whole list, even an empty one, to WhereUsedQueryDAO.clearReleasedSitechange.
	 */
	private void doClearReleasedSitechange(IClientContext hContext,ArrayList paraList) throws CMAppException{	
		WhereUsedQueryDAO.getInstance().clearReleasedSitechange(hContext, paraList);
		return;
	}
	/**
	 * Empty lists do nothing. Otherwise the four where-used calls run in this order:
	 * clearActiveAll, clearAllDefault, setIntrorevDefault, setActiveItrorev.
	 */
	private void doResetIntrorev(IClientContext hContext, ArrayList paraList) throws CMAppException{
		if(paraList == null || paraList.size() == 0){
			return;
		}
		WhereUsedQueryDAO whereUsedQueryDAO = WhereUsedQueryDAO.getInstance();
		whereUsedQueryDAO.clearActiveAll(hContext, paraList);
		whereUsedQueryDAO.clearAllDefault(hContext, paraList);
		whereUsedQueryDAO.setIntrorevDefault(hContext, paraList);
		whereUsedQueryDAO.setActiveItrorev(hContext, paraList);
	}
	/**
	 * Same pattern for site revisions: clearSiteDefault, clearActiveSite, setDefaultSitechange,
	 * setActiveSitechange, in that order.
	 */
	private void doResetSiteChange(IClientContext hContext, ArrayList paraList) throws CMAppException{
		if(paraList == null || paraList.size() == 0){
			return;
		}
		WhereUsedQueryDAO whereUsedQueryDAO = WhereUsedQueryDAO.getInstance();
		whereUsedQueryDAO.clearSiteDefault(hContext, paraList);
		whereUsedQueryDAO.clearActiveSite(hContext, paraList);
		whereUsedQueryDAO.setDefaultSitechange(hContext, paraList);
		whereUsedQueryDAO.setActiveSitechange(hContext, paraList);
	}



	/**
	 * Queues the item flag bit that is set to 1 for the class: 6000→3, 7000→4, 8000→5, 11000→6,
	 * 1450→7, 11907→19; these are the same bits softdelete_change_object and cancelChange clear.
	 * Other classes queue nothing.
	 */
	private void setUpdateItemFlagPara(IClientContext hContext,
			ArrayList updateItemFlagParaList, int changeClass, int itemID)
			throws CMAppException
	{
		if(changeClass == 6000)
		{
			updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 3, 1));
		}
		else if(changeClass == 7000)
		{
			updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 4, 1));
		}
		else if(changeClass == 8000)
		{
			updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 5, 1));
			// For class 8000, bit 21 is also queued to 0 when the item has no released class 8000
			// rev with status type 3.
			int prevRevID = getLatestDev(hContext, itemID);
			if(prevRevID == 0){
	            updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 21, 0));
			}
		}
		else if(changeClass == 11000)
		{
			updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 6, 1));
			// For class 11000, bit 9 is queued to 0 when getLatestSS finds no released rev.
			int prevRevID = getLatestSS(hContext, itemID);
	        if(prevRevID == 0){
	            updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 9, 0));	
	        }
		}
		else if(changeClass == 1450)
		{
			updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 7, 1));
		}
		else if(changeClass == 11907)
		{
			updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 19, 1));
		}
	}
    
    
    /**
     * Resets each listed rev row to unreleased, with no release date and no latest flag, in
     * batches of 200. Example: 450 rows flush at 200 and 400 inside the loop and the last 50 after
     * it.
     */
    private boolean doUpdRevForUnRelease(ArrayList updRevList) throws CMAppException
    {
        if(updRevList == null || updRevList.size() == 0)
        {
            return true;
        }

        Connection con = null;
        PreparedStatement ps = null;
        // Matches on rev.id, using the id the entries carry through getItemID.
        String sql = "update rev set released=0, release_date=null, latest_flag=0 where id = ?";

        try
        {
            con = getConnection();
            ps = con.prepareStatement(sql);
            int count = 0;
            
            for(int i =0 ; i < updRevList.size(); i++)
            {
                ParaUpdRev paraUpdRev = (ParaUpdRev)updRevList.get(i);
                ps.setInt(1, paraUpdRev.getItemID());
                ps.addBatch();
                count++;

                if(count >= 200)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

            if(count > 0)
            {
                ps.executeBatch();
            }
        }
        catch(SQLException se)
        {
            throw new CMAppException(se);
        }
        finally
        {
            releaseResources(con, ps, null);
        }

        return true;
    }

    /**
     * Sets item.default_change for each entry, in batches of 200; the value comes from
     * getDefaultECO, the fourth argument of ParaUpdRev, which is 0 when no earlier release exists.
     */
    private boolean doUpdItemDefaultChange(ArrayList paraList) throws CMAppException
    {
        if(paraList == null || paraList.size() == 0)
        {
            return true;
        }

        Connection con = null;
        PreparedStatement ps = null;
        String sql = "update item set default_change =? where id = ?";

        try
        {
            con = getConnection();
            ps = con.prepareStatement(sql);
            int count = 0;

            for(int i =0 ; i < paraList.size(); i++)
            {
                ParaUpdRev paraUpdRev = (ParaUpdRev)paraList.get(i);
                ps.setInt(1, paraUpdRev.getDefaultECO());
                ps.setInt(2, paraUpdRev.getItemID());
                ps.addBatch();
                count++;

                if(count >= 200)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

            if(count > 0)
            {
                ps.executeBatch();
            }
        }
        catch(SQLException se)
        {
            throw new CMAppException(se);
        }
        finally
        {
            releaseResources(con, ps, null);
        }

        return true;
    }

    /**
     * Same batching as doUpdItemDefaultChange, writing LATEST_RELEASED_ECO from getDefaultECO
     * instead.
     */
    private boolean doUpdItemLatestReleasedECO(ArrayList paraList) throws CMAppException
    {
        if(paraList == null || paraList.size() == 0)
        {
            return true;
        }

        Connection con = null;
        PreparedStatement ps = null;
        String sql = "update item set LATEST_RELEASED_ECO =? where id = ?";

        try
        {
            con = getConnection();
            ps = con.prepareStatement(sql);
            int count = 0;

            for(int i =0 ; i < paraList.size(); i++)
            {
                ParaUpdRev paraUpdRev = (ParaUpdRev)paraList.get(i);
                ps.setInt(1, paraUpdRev.getDefaultECO());
                ps.setInt(2, paraUpdRev.getItemID());
                ps.addBatch();
                count++;

                if(count >= 200)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }
            }

            if(count > 0)
            {
                ps.executeBatch();
            }
        }
        catch(SQLException se)
        {
            throw new CMAppException(se);
        }
        finally
        {
            releaseResources(con, ps, null);
        }

        return true;
    }


    /**
     * Unpacks each ReleaseChangePara and cancels its change with the request's status id as the
     * cancel status.
     */
    @Override
    protected void cancelChange(List paraList) throws CMAppException
    {
        if(paraList == null || paraList.size() == 0)
        {
            return;
        }
        for(int i = 0; i < paraList.size(); i++)
        {
            ReleaseChangePara para = (ReleaseChangePara)paraList.get(i);
            cancelChange(para.getCtx(), para.getObjID(), para.getRelStatus(), para.getStsType());
        }

    }
    
    /**
     * Cancels one change: the base cancel runs first, then redlines and attachments of each
     * affected row are dropped, then item flags are rebuilt and, for classes 6000 and 1450, the
     * rev's old revision columns are refreshed.
     */
    @Override
    protected void cancelChange(IClientContext hContext, CMObjectID objID, int cancelStatus, int stsType)
            throws CMAppException
    {
        super.cancelChange(hContext, objID, cancelStatus, stsType);
                  
        int id_in = objID.getObjectID();
        int changeClass = objID.getObjClass();
        IItemService itemSvc = IItemService.INSTANCE;

         Connection con = null;
        try
        {
            con = getConnection();
            
            IBaseServerTable AITable = getTable(hContext, objID, 1);
            int rowCnt = AITable.getRowCtr();
            int itemID;
            int siteID;
           
            
            // The first pass only drops data: redlines for classes 6000, 11907 and 1450 and
            // attachments for 6000, each helper using its own connection.
            for(int i = 0; i < rowCnt; i++)
            {
                IBaseRow row = AITable.getRowByIndex(i);
                itemID = row.getObjID();
                itemSvc.getTable(0).loadCachedTable(hContext, ((BaseRow)row).getRelatedCMObjID()).getFirstRow().getFlags().toString();
                siteID = row.getSiteID();
    
                if((changeClass == 6000)||(changeClass == 11907)||
                (changeClass == 1450))
                {
                    drop_redlines(id_in, changeClass, itemID, siteID);
    
                    if(changeClass == 6000)
                    {
                        drop_attachments(id_in, itemID, 0, siteID);
                    }
                }
            }
           
            // In case all changes have been canceled for the item
            // change the item flags.
    
            for(int i = 0; i < rowCnt; i++)
            {
                IBaseRow row = AITable.getRowByIndex(i);
                itemID = row.getObjID();
                String itemFlags = itemSvc.getTable(0).loadCachedTable(hContext, ((BaseRow)row).getRelatedCMObjID()).getFirstRow().getFlags().toString();
                siteID = row.getSiteID();
               
                
                // The class's pending bit is cleared only when find_pending_chg reports 0 for the
                // item; the bits are the same as in softdelete_change_object.
                if(setupDAO.find_pending_chg(itemID, changeClass) == 0)
                {
                    if(changeClass == 6000)
                    {
                        itemFlags = setupDAO.constructNewFlags(itemFlags, 3, 0);
                    }
                    else if (changeClass==1450)
                    {
                        itemFlags = setupDAO.constructNewFlags(itemFlags, 7, 0);
                    }
                    else if(changeClass == 7000)
                    {
                        itemFlags = setupDAO.constructNewFlags(itemFlags, 4, 0);
                    }
                    else if(changeClass == 8000)
                    {
                        itemFlags = setupDAO.constructNewFlags(itemFlags, 5, 0);
                    }
                    else if(changeClass == 11000)
                    {
                        itemFlags = setupDAO.constructNewFlags(itemFlags, 6, 0);
                    }
                    else if(changeClass == 11907)
                    {
                        itemFlags = setupDAO.constructNewFlags(itemFlags, 19, 0);
                    }
                }
    
                if(changeClass == 6000 || changeClass == 1450)
                {
    
                    // When character 8 of the item flags is 1, this change's rev row takes
                    // old_revnumber and old_release_type from the item's latest revision at the
                    // same site.
                    if(itemFlags.charAt(8) == '1')
                    {
                        StringBuffer sql = new StringBuffer();

                        // Databases other than DB2 and Oracle set each column with its own statement.
                        if(!CMDataSourceManager.isUsingDB2() && !CMDataSourceManager.isUsingOracle())
	                    {
                            // Two single-column updates with the same subquery produce the same
                            // result as the paired assignment used in the else branch.
                            sql.append("update rev");
                            sql.append(" set old_revnumber =")
                                .append(" (select rev_number").append(" from rev")
                                .append(" where item = ")
                                .append(Integer.toString(itemID))
                                .append(" and latest_flag = 1 and site = ").append(Integer.toString(siteID))
                                .append(")");
                            sql.append(" where item = ").append(Integer.toString(itemID))
                                .append(" and change = ").append(Integer.toString(id_in))
                                .append(" and site = ").append(Integer.toString(siteID));

                            execSQL(con, sql.toString());
                            sql.delete(0, sql.length());

                            sql.append("update rev");
                            sql.append(" set old_release_type =")
                                .append(" (select release_type").append(" from rev")
                                .append(" where item = ")
                                .append(Integer.toString(itemID))
                                .append(" and latest_flag = 1 and site = ").append(Integer.toString(siteID))
                                .append(")");
                            sql.append(" where item = ").append(Integer.toString(itemID))
                                .append(" and change = ").append(Integer.toString(id_in))
                                .append(" and site = ").append(Integer.toString(siteID));

                            execSQL(con, sql.toString());
	                    }
	                    else
	                    {
	                        // DB2 and Oracle accept a row-value assignment, so both columns are
	                        // filled in one statement.
	                        sql.append("update rev");
	                        sql.append(" set (old_revnumber, old_release_type) =").
	                            append(" (select rev_number, release_type").append(" from rev").
								append(" where item = ").
								append(Integer.toString(itemID)).
								append(" and latest_flag = 1 and site = ").append(Integer.toString(siteID)).
								append(")");	                        
	                        sql.append(" where item = ").append(Integer.toString(itemID)).
	                        	append(" and change = ").append(Integer.toString(id_in)).
	                        	append(" and site = ").append(Integer.toString(siteID));

        	                execSQL(con, sql.toString());
	                    }
                    }
                    // With no released revision left on classes 6000, 1450 or 10516, site 0 items
                    // also have flag 8 cleared.
                    int[] getLatestRevArray = getLatestRev(hContext, itemID);
                    int releaseFlag = getLatestRevArray[2];
                    if(releaseFlag == 0 && siteID == 0)
                    {
                        itemFlags = setupDAO.constructNewFlags(itemFlags, 8, 0);
                    }
                 }
    
                    // Update item flags for a home site item, or for a class 11907 change.
                if((siteID == 0) || (changeClass == 11907))
                {
                    // Only site 0 rows, or any row of a class 11907 change, write flags; the flags
                    // are concatenated into the statement.
                    StringBuffer sql = new StringBuffer();
                    sql.append("update item");
                    sql.append(" set flags = '" + itemFlags +"'");
                    sql.append(" where id = " + itemID);
                    execSQL(con, sql.toString());
                }
           } // End for each affected items
    
            
       }//end of try block
       catch (CMAppException ex)
       {
           throw ex;
       }
       finally
       {
            // Only the connection needs freeing; execSQL handles its own statements.
            releaseResources(con, null, null);
       }
    }
    
    
    /**
     * Rebases every item revision of a released change: carries the rev number forward to pending
     * revisions and recomputes the BOM and manufacturer flags of pending revisions that share the
     * new default revision.
     */
    public void rebase_emco_release(int changeID, int changeClass)
    throws CMAppException
    {

				String defaultRevNumber = null;

				Connection conn = null;
				PreparedStatement ps = null;
				PreparedStatement ps0 = null;
				ResultSet rs0 = null;
				ResultSet rs = null;
				StringBuffer sql = new StringBuffer();
				int defaultChangeId = 0;

				try
				{
					conn = getConnection();
					
					// Ordered by site ascending, so the site 0 row of each item is handled before
					// its site rows.
					sql.append("SELECT A.ITEM, A.REV_NUMBER, A.RELEASE_TYPE, A.DESCRIPTION, A.SITE,");
					sql.append(AServerDate.DBGetDateFormat(" A.RELEASE_DATE"));
					sql.append(" FROM REV A, ITEM B WHERE A.CHANGE = ? and A.ITEM = B.ID ORDER BY A.SITE ASC");
					
					ps0 = conn.prepareStatement(sql.toString());

					ps0.setInt(1, changeID);
					rs0 = ps0.executeQuery();
					while (rs0.next())
					{
						int itemID = rs0.getInt(1);
						String revNumber = rs0.getString(2);
						int reltype = rs0.getInt(3);
						String descript = rs0.getString(4);
						int site_id = rs0.getInt(5);
						String relDate = rs0.getString(6);
						
						// Only site 0 rows of classes 6000 and 1450 push their rev number, release
						// type, description and date onto pending revisions.
						if ((changeClass == 6000 ||
						     changeClass == 1450 ) &&
							 site_id == 0)
						{
								rebase_eco_rev
								( itemID
								, revNumber
								, reltype
								, descript
								, relDate
								, true
								);
						}

						// Find the default rev number

						sql.setLength(0);
						// Reads the item's current default revision: the site 0 row holding the
						// latest flag.
						sql.append("select rev_number, change from rev where item = ? and site = 0 and latest_flag = 1");
						
						ps = conn.prepareStatement(sql.toString());
						ps.setInt(1, itemID);
						rs = ps.executeQuery();
						if (rs.next())
						{
							defaultRevNumber = rs.getString(1);
							defaultChangeId = rs.getInt(2);
						}
						releaseResources(null,ps,rs);
						ps = null;
						rs = null;
						
						// Statuses are applied to the default rev
						if (changeClass == 6000 && site_id == 0)
						{
							// Class 6000 at site 0 recomputes BOM and manufacturer bits (option 1)
							// on pending 6000 and 1450 revisions and on pending 7000, 11000 and
							// 8000 revisions counted against the default change.
							adjustPendingEMCOFlags(itemID, defaultRevNumber, -1, 1);
							adjustPendingECRDevSSFlags(itemID, defaultChangeId, defaultRevNumber, -1, 1);

						}
						else if (changeClass == 1450 && site_id == 0)
						{
							// Class 1450 passes option 0, so only manufacturer bits are
							// recomputed, and pending 11907 revisions are included.
							adjustPendingEMCOFlags(itemID, defaultRevNumber, -1, 0);
							adjustPendingSCOFlags(itemID, defaultRevNumber, -1, 0);
							adjustPendingECRDevSSFlags(itemID, defaultChangeId,defaultRevNumber, -1, 0);
						}
						else
						{
							// Find out whether this item has a default rev
							int defaultFlag = 0;
							// Any other case checks whether this change released a revision at
							// this site with the default rev number; a count above 0 triggers the
							// class 6000 and 1450 recompute.
							sql.setLength(0);
							sql.append("SELECT count(*) FROM REV A WHERE A.ITEM = ? and A.released = 1 ");
							sql.append("and A.site = ? and A.change = ? ");
							if (defaultRevNumber != null)
								sql.append("and A.rev_number = ?");
							else
								sql.append("and A.rev_number is null");
								
							ps = conn.prepareStatement(sql.toString());
							ps.setInt(1, itemID);
							ps.setInt(2, site_id);
							ps.setInt(3, changeID);
							if (defaultRevNumber != null)
								ps.setString(4, defaultRevNumber);
							rs = ps.executeQuery();
							if (rs.next())
							{
								defaultFlag = rs.getInt(1);
							}
							releaseResources(null,ps,rs);
							ps = null;
							rs = null;
							
							
							if (defaultFlag > 0)
							{
								adjustPendingEMCOFlags(itemID, defaultRevNumber, site_id, 1);
							}
												

							// Apply statuses to the rev itself
							// Find the rev number of this change
							
							sql.setLength(0);
							// The change's own rev number at this site then selects which pending
							// class 11907 revisions get their flags recomputed.
							sql.append("select rev_number from rev A where A.item = ? ");
							sql.append("and A.change = ? and A.site = ?");
							ps = conn.prepareStatement(sql.toString());
							
							ps.setInt(1, itemID);
							ps.setInt(2, changeID);
							ps.setInt(3, site_id);
							rs = ps.executeQuery();
							
							defaultRevNumber = null;
							if (rs.next())
							{
								defaultRevNumber = rs.getString(1);
							}
												
							releaseResources(null,ps,rs);
							ps = null;
							rs = null;
							adjustPendingSCOFlags(itemID, defaultRevNumber, site_id, 1);
						}
					}
				}
				catch(SQLException e)
				{
					throw new CMAppException(e);
				}
				finally
				{
					releaseResources(conn, ps, rs);
					releaseResources(null, ps0, rs0);
				}
    }


    /**
     * Overwrites the flags of the rev row for one item, change and site.
     */
    public void setRevFlags(int item_id, int change_id, int site_id, String flags)
    throws CMAppException
    {

				PreparedStatement ps = null;
				Connection conn = null;
				StringBuffer sql = new StringBuffer();

				sql.append("UPDATE REV SET flags = ? ");
				sql.append("WHERE item = ? AND change = ? and site = ?");

				if(DEBUG)
				{
					LOG.debug("SQL statement===" + sql.toString());
				}

				try
				{
					conn = getConnection();
					ps = conn.prepareStatement(sql.toString());
					ps.setString(1,flags);
					ps.setInt(2,item_id);
					ps.setInt(3,change_id);
					ps.setInt(4,site_id);

					ps.executeUpdate();
				}
				catch(SQLException e)
				{
					throw new CMAppException(e);
				}
				finally
				{
					releaseResources(conn, ps, null);
				}
    }

	/**
	 * Overwrites the flags of every site's rev row for the item and change.
	 */
	public void setRevFlags(int item_id, int change_id, String flags)
	throws CMAppException
   {

				PreparedStatement ps = null;
				Connection conn = null;
				StringBuffer sql = new StringBuffer();

				sql.append("UPDATE REV SET flags = ? ");
				sql.append("WHERE item = ? AND change = ?");
				if(DEBUG)
				{
					LOG.debug("SQL statement===" + sql.toString());
				}

				try
				{
					conn = getConnection();
					ps = conn.prepareStatement(sql.toString());
					ps.setString(1,flags);
					ps.setInt(2,item_id);
					ps.setInt(3,change_id);
					ps.executeUpdate();
				}
				catch(SQLException e)
				{
					throw new CMAppException(e);
				}
				finally
				{
					releaseResources(conn, ps, null);
				}
    }

    /**
     * Returns the rev flags for one item, change and site.
     */
    public CMObjectFlags getRevFlags(int item_id, int change_id, int site_id)
    throws CMAppException
    {

				PreparedStatement ps = null;
				ResultSet rs = null;
				Connection conn = null;
				StringBuffer sql = new StringBuffer();
				// Thirty-two zero characters are used when no row exists, so callers see every bit
				// clear.
				String retValue = "00000000000000000000000000000000";

				sql.append(" SELECT flags FROM rev s");
				sql.append(" WHERE item = ? AND change = ? and site = ?");

				if(DEBUG)
				{
					LOG.debug("SQL statement===" + sql.toString());
				}

				try
				{
					conn = getConnection();
					ps = conn.prepareStatement(sql.toString());
					ps.setInt(1,item_id);
					ps.setInt(2,change_id);
					ps.setInt(3,site_id);
					rs = ps.executeQuery();

					if(rs.next())
					{
						retValue = rs.getString(1);
					}

					return new CMObjectFlags(retValue);
				}
				catch(SQLException e)
				{
					throw new CMAppException(e);
				}
				finally
				{
					releaseResources(conn, ps, rs);
				}
    }

	/**
	 * Returns a map from site id to the rev flags of the item on the change; it is empty when the
	 * item has no rev on the change.
	 */
	public IIntObjectHashMap getRevFlags(int item_id, int change_id)
	throws CMAppException
   {

				PreparedStatement ps = null;
				ResultSet rs = null;
				Connection conn = null;
				StringBuffer sql = new StringBuffer();
				IIntObjectHashMap retMap = CollectionFactory.getIntObjectHashMap();

				sql.append(" SELECT site, flags FROM rev s");
				sql.append(" WHERE item = ? AND change = ?");

				if(DEBUG)
				{
					LOG.debug("SQL statement===" + sql.toString());
				}

				try
				{
					conn = getConnection();
					ps = conn.prepareStatement(sql.toString());
					ps.setInt(1,item_id);
					ps.setInt(2,change_id);

					rs = ps.executeQuery();

					while(rs.next())
					{
						retMap.put(rs.getInt(1), new CMObjectFlags(rs.getString(2)));
					}

					return retMap;
				}
				catch(SQLException e)
				{
					throw new CMAppException(e);
				}
				finally
				{
					releaseResources(conn, ps, rs);
				}
    }



	
    /**
     * Recomputes flags of every pending rev of the item on class 6000 or 1450 changes, at any
     * site; site_in is not used. With option_in above 0, bit 0 follows revBomCnt and bit 3 follows
     * revRedBomCnt; bit 5 follows revMfrCnt and bit 4 revRedMfrCnt in every case.
     */
    protected void adjustPendingEMCOFlags(int itemID, String revNumber, int site_in, int option_in)
    throws CMAppException
    {
	Connection conn = null;
	PreparedStatement ps = null;
	PreparedStatement ps0 = null;
	ResultSet rs = null;
	StringBuffer sql = new StringBuffer();
	IIntObjectHashMap revFlagsMap = CollectionFactory.getIntObjectHashMap();

	try {
	    
	    conn = getConnection();
	    
	    sql.append("SELECT A.ID, A.CHANGE,A.SITE,A.FLAGS FROM REV A, CHANGE B WHERE A.ITEM = ? ");
	    sql.append("and A.released = 0 and A.CHANGE = B.ID and B.CLASS in (?, ?)");
	    
	    ps = conn.prepareStatement(sql.toString());
	    ps.setInt(1, itemID);
	    ps.setInt(2, 6000);
	    ps.setInt(3, 1450);
	    
	    rs = ps.executeQuery();
	    
	    while (rs.next())
	    {
		int revID = rs.getInt(1);
		int changeID = rs.getInt(2);
		int siteID = rs.getInt(3);
		CMObjectFlags revFlags = new CMObjectFlags(rs.getString(4));
		
		// Example with option 1: two active BOM lines and no BOM redlines give bit 0 set and bit 3
		// cleared.
		if(option_in > 0)
		{
		    int bomcnt = revBomCnt(itemID, changeID, siteID, revNumber);
		    int redbomcnt = revRedBomCnt(itemID, changeID, siteID);
		    if (bomcnt > 0)
		    {
			revFlags.set(0);
		    }
		    else
		    {
			revFlags.clear(0);
		    }
		    if (redbomcnt > 0)
		    {
			revFlags.set(3);
		    }
		    else
		    {
			revFlags.clear(3);
		    }
		}
		
		int mfrcnt = revMfrCnt(itemID, changeID, siteID, revNumber);
		int redmfrcnt = revRedMfrCnt(itemID, changeID, siteID);
		if (mfrcnt > 0)
		{
		    revFlags.set(5);
		}
		else
		{
		    revFlags.clear(5);
		}
		if (redmfrcnt > 0)
		{
		    revFlags.set(4);
		}
		else
		{
		    revFlags.clear(4);
		}
		// New flag strings are collected by rev id first, so the updates run after the query's
		// result set is closed.
		revFlagsMap.put(revID, revFlags.toString());
	    }
	    releaseResources(null,ps,rs);
	    
	    int ctr = 0;
	    sql.setLength(0);
	    sql.append("update rev set flags = ? where id = ?");
	    
	    ps = conn.prepareStatement(sql.toString());
	    Object[] values = revFlagsMap.getValues();
	    int[] keys = revFlagsMap.keys();

	    // The map is written back in batches of 200, with a final flush for the remainder.
	    int len = values == null ? 0 : values.length;
	    for(int i = 0; i < len; i++)
	    {
			ps.setString(1, (String)values[i]);
			ps.setInt(2, keys[i]);
			ps.addBatch();
			ctr++;
			if(isReachMaxBatchSize(ctr, 200))
			{
				ps.executeBatch();
				ps.clearBatch();
				ctr = 0;
			}
	    }
	    if(ctr > 0)
	    {
			ps.executeBatch();
			ps.clearBatch();
			ctr = 0;
	    }
	} catch (SQLException e) {
	    throw new CMAppException(e);
	} finally {
	    releaseResources(conn, ps, rs);
	}
    }
   

    


    /**
     * Recomputes flags of pending class 11907 revs of the item whose rev number equals revNumber,
     * or is null when revNumber is null, updating each row as it is read; site_in is not used.
     */
    protected void adjustPendingSCOFlags(int itemID, String revNumber,
            int site_in, int option_in) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps0 = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();

        try {
            conn = this.getConnection();
            // The text and bind count follow revNumber: "= ?" is bound only when it is not null.
            sql.append("SELECT A.ID, A.CHANGE,A.SITE,A.FLAGS FROM REV A, CHANGE B WHERE A.ITEM = ? ");
            sql.append("and A.released = 0 and A.CHANGE = B.ID and B.CLASS = 11907 ");
            if (revNumber != null) {
                sql.append("and A.rev_number = ?");
            } else {
                sql.append("and A.rev_number is null");
            }

            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, itemID);
            if (revNumber != null)
                ps.setString(2, revNumber);

            rs = ps.executeQuery();
            while (rs.next()) {
                int revID = rs.getInt(1);
                int changeID = rs.getInt(2);
                int siteID = rs.getInt(3);
                CMObjectFlags revFlags = new CMObjectFlags(rs.getString(4));


                // The rules match adjustPendingEMCOFlags: bits 0 and 3 only with option_in above
                // 0, bits 5 and 4 every time.
                if(option_in > 0){
                //update bom flag
                    int bomcnt = revBomCnt(itemID, changeID, siteID, revNumber);
                    int redbomcnt = revRedBomCnt(itemID, changeID, siteID);

                    if(bomcnt > 0)
                        revFlags.set( 0 );
                    else
                        revFlags.clear( 0 );

                    if(redbomcnt > 0)
                        revFlags.set( 3 );
                    else
                        revFlags.clear( 3 );
                }

                int mfrcnt = revMfrCnt(itemID, changeID, siteID, revNumber);
                int redmfrcnt = revRedMfrCnt(itemID, changeID, siteID);
                if(mfrcnt > 0)
                    revFlags.set( 5 );
                else
                    revFlags.clear( 5 );

                if(redmfrcnt > 0)
                    revFlags.set( 4 );
                else
                    revFlags.clear( 4 );

                // update the rev table
                sql.setLength(0);
                sql.append("update rev set flags = ? where id = ?");

                ps0 = conn.prepareStatement(sql.toString());
                ps0.setString(1, revFlags.toString());
                ps0.setInt(2, revID);

                ps0.executeUpdate();
                this.releaseResources(null, ps0, null);
            }

        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            this.releaseResources(conn, ps, rs);
        }
    }

    /**
     * Recomputes flags of pending revisions on class 7000, 11000 and 8000 changes, counting lines
     * against latestChangeObjId rather than each revision's own change.
     */
    protected void adjustPendingECRDevSSFlags(int itemID, int latestChangeObjId,
            String revNumber, int site_in, int option_in)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps0 = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();

        try {
            conn = this.getConnection();
            // A revision matches when its rev number equals revNumber or is null. With a null
            // revNumber the equality never holds, so only null-numbered revisions match.
            sql.append("SELECT A.ID, A.CHANGE,A.SITE,A.FLAGS FROM REV A, CHANGE B WHERE A.ITEM = ? ");
            sql.append("and A.released = 0 and ( A.rev_number = ? or A.rev_number IS NULL )");
            sql.append("and A.CHANGE = B.ID and B.CLASS in (?,?,?) ");
            ps = conn.prepareStatement(sql.toString());

            int index = 1;
            ps.setInt(index++, itemID);
            if (revNumber != null) {
                ps.setString(index++, revNumber);
            } else {
                // Type code 1 is java.sql.Types.CHAR.
                ps.setNull(index++, 1);
            }
            ps.setInt(index++, 7000);
            ps.setInt(index++, 11000);
            ps.setInt(index, 8000);

            rs = ps.executeQuery();
            while (rs.next()) {
                int revID = rs.getInt(1);
                rs.getInt(2);
                int siteID = rs.getInt(3);
                CMObjectFlags revFlags = new CMObjectFlags(rs.getString(4));


                // Every matching revision gets the same counts, since they are taken for the given
                // change and not for the revision's own change.
                if(option_in > 0){
                //update bom flag
                    int bomcnt = revBomCnt(itemID, latestChangeObjId, siteID, revNumber);
                    int redbomcnt = revRedBomCnt(itemID, latestChangeObjId, siteID);

                    if(bomcnt > 0)
                        revFlags.set( 0 );
                    else
                        revFlags.clear( 0 );

                    if(redbomcnt > 0)
                        revFlags.set( 3 );
                    else
                        revFlags.clear( 3 );
                }

                int mfrcnt = revMfrCnt(itemID, latestChangeObjId, siteID, revNumber);
                int redmfrcnt = revRedMfrCnt(itemID, latestChangeObjId, siteID);
                if(mfrcnt > 0)
                    revFlags.set( 5 );
                else
                    revFlags.clear( 5 );

                if(redmfrcnt > 0)
                    revFlags.set( 4 );
                else
                    revFlags.clear( 4 );

                // update the rev table
                sql.setLength(0);
                sql.append("update rev set flags = ? where id = ?");

                ps0 = conn.prepareStatement(sql.toString());
                ps0.setString(1, revFlags.toString());
                ps0.setInt(2, revID);

                ps0.executeUpdate();
                this.releaseResources(null, ps0, null);
            }

        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            this.releaseResources(conn, ps, rs);
        }
    }

    /**
     * Recomputes the BOM and manufacturer flags of the item's revision on the
     * given change, counting against the target change.
     * @param changeId
     * @param itemID
     * @param toChangeId
     * @throws CMAppException
     */
    protected void adjustECRDevSSAIFlagsWhileUnrelease(
    		int changeId, int itemID, int toChangeId)
            throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps0 = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();

        try {
            conn = this.getConnection();
            // Reads the item's rev on the change, at any site; only the first row is recomputed.
            sql.append("SELECT A.ID, A.SITE,A.FLAGS, A.REV_NUMBER FROM REV A, CHANGE B WHERE A.ITEM = ? ");
            sql.append("and A.CHANGE = ? and A.CHANGE = B.ID ");

            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            ps.setInt(index++, itemID);
            ps.setInt(index++, changeId);
            rs = ps.executeQuery();

            if (rs.next()) {
                int revID = rs.getInt(1);
                int siteID = rs.getInt(2);
                CMObjectFlags revFlags = new CMObjectFlags(rs.getString(3));
                String rev = rs.getString(4);

                //update bom flag
                int bomcnt = revBomCnt(itemID, toChangeId, siteID, rev);
                // All four bits are recomputed against toChangeId, using the revision's own site
                // and rev number.
                int redbomcnt = revRedBomCnt(itemID, toChangeId, siteID);

                if(bomcnt > 0)
                    revFlags.set( 0 );
                else
                    revFlags.clear( 0 );

                if(redbomcnt > 0)
                    revFlags.set( 3 );
                else
                    revFlags.clear( 3 );

                int mfrcnt = revMfrCnt(itemID, toChangeId, siteID, rev);
                int redmfrcnt = revRedMfrCnt(itemID, toChangeId, siteID);
                if(mfrcnt > 0)
                    revFlags.set( 5 );
                else
                    revFlags.clear( 5 );

                if(redmfrcnt > 0)
                    revFlags.set( 4 );
                else
                    revFlags.clear( 4 );

                // update the rev table
                sql.setLength(0);
                sql.append("update rev set flags = ? where id = ?");

                ps0 = conn.prepareStatement(sql.toString());
                ps0.setString(1, revFlags.toString());
                ps0.setInt(2, revID);

                ps0.executeUpdate();
                this.releaseResources(null, ps0, null);
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            this.releaseResources(conn, ps, rs);
        }

    }


    /*
     * Carries the item's revision number, release type and description over
     * to the unreleased revisions of its pending changes.
     */
    private void rebase_eco_rev(int itemID, String revNumber, int relType,
        String descript, String relDate, boolean bRelease)
        throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer();
            conn = this.getConnection();

            // Step 1: pending revisions on class 6000 and 1450 changes record the given rev number
            // and release type as their old values.
            sql.append("update rev set old_revnumber = ?, old_release_type = ? where item = ? ");
            sql.append("and released = 0 and change in (select id from change c where c.id = change and class in (?, ?))");
            ps = conn.prepareStatement(sql.toString());
            ps.setString(1, revNumber);
            ps.setInt(2, relType);
            ps.setInt(3, itemID);
            ps.setInt(4, 6000);
            ps.setInt(5, 1450);
            ps.executeUpdate();
            this.releaseResources(null, ps, null);

            sql.setLength(0);
            // Step 2: pending class 6000 revisions record the description as old_description; a
            // null description is bound as CHAR null.
            sql.append("update rev set old_description = ? where item = ? ");
            sql.append("and released = 0 and change in (select id from change c where c.id = change and class in (?))");
            ps = conn.prepareStatement(sql.toString());
            if (descript != null) {
                ps.setString(1, descript);
            } else {
                ps.setNull(1, 1);
            }
            ps.setInt(2, itemID);
            ps.setInt(3, 6000);
            ps.executeUpdate();
            this.releaseResources(null, ps, null);

            // on release, redlined revisions take the new rev number and description
            if (bRelease) {
                // Step 3, on release only: pending class 11907 revisions whose flag string has
                // character 4 or 5 set to 1 take the new rev number and description.
                sql.setLength(0);
                sql.append("update rev set rev_number = ?, description = ? ");
                sql.append(", old_description = ? where item = ? ");
                sql.append("and released = 0 and ("
                        + DAOUtil.subString()
                        + "(flags,4,1)='1' or "
                        + DAOUtil.subString()
                        + "(flags, 5,1)='1') ");
                sql.append("and change in (select id from change c where c.id = change "
                        + "and class = ?)");

                ps = conn.prepareStatement(sql.toString());
                ps.setString(1, revNumber);
                if (descript != null) {
                    ps.setString(2, descript);
                    ps.setString(3, descript);
                } else {
                    ps.setNull(2, 1);
                    ps.setNull(3, 1);
                }
                ps.setInt(4, itemID);
                ps.setInt(5, 11907);

                ps.executeUpdate();
                this.releaseResources(null, ps, null);
            }

            sql.setLength(0);
            // Step 4: pending class 1450 revisions have rev_number and old_revnumber cleared.
            sql.append("update rev set old_revnumber = null, rev_number = null where item = ");
            sql.append(itemID);
            sql.append(" and released = 0 and change in (select id from change c where c.id = change "
                    + "and class in (?))");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, 1450);
            ps.executeUpdate();
            this.releaseResources(null, ps, null);

            sql.setLength(0);
            // Step 5 writes the description. Example: release gives "(rev_number IS NULL and
            // released = 0 and change in (7000, 8000, 11000))" or pending 1450. Unrelease with a
            // date gives "(released = 0 or release_date > ?)" instead, and with no date "(released
            // = 0 or released = 1)".
            sql.append("update rev set description = ? where item = ? ");
            sql.append("and ((rev_number IS NULL and ");
            if (!bRelease) {
                sql.append("(");
            }
            sql.append("released = 0 ");
            if (!bRelease) {
                if (relDate != null) {
                    sql.append("or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')) ");
                } else {
                    sql.append("or released = 1) ");
                }
            }
            sql.append("and change in (select id from change c where c.id = change "
                    + "and class in (?, ?, ?))) ");
            sql.append("or (released = 0 and change in (select id from change c where c.id = change "
                    + "and class = ?)))");
            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            if (descript != null) {
                ps.setString(index++, descript);
            } else {
                ps.setNull(index++, 1);
            }
            ps.setInt(index++, itemID);
            if (!bRelease && relDate != null) {
                ps.setString(index++, relDate);
            }
            ps.setInt(index++, 7000);
            ps.setInt(index++, 8000);
            ps.setInt(index++, 11000);
            ps.setInt(index, 1450);

            ps.executeUpdate();
            this.releaseResources(null, ps, null);

            sql.setLength(0);
            // Step 6 writes release_type to 7000, 8000 and 11000 revisions. On release the
            // revision must carry the given number or none; on unrelease only null-numbered
            // revisions qualify, with the same date filter as step 5.
            sql.append("update rev set release_type = ? where item = ? and ");
            if (bRelease) {
                sql.append("(rev_number = ? or rev_number IS NULL) ");
            } else {
                sql.append("rev_number IS NULL ");
            }
            sql.append("and ");
            if (!bRelease) {
                sql.append("(");
            }
            sql.append("released = 0 ");
            if (!bRelease) {
                if (relDate != null) {
                    sql.append("or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')) ");
                } else {
                    sql.append("or released = 1) ");
                }
            }
            sql.append("and change in (select id from change c where c.id = change "
                    + "and class in (?, ?, ?))");

            ps = conn.prepareStatement(sql.toString());
            index = 1;
            ps.setInt(index++, relType);
            ps.setInt(index++, itemID);
            if (bRelease) {
                ps.setString(index++, revNumber);
            }
            if (!bRelease && relDate != null) {
                ps.setString(index++, relDate);
            }
            ps.setInt(index++, 7000);
            ps.setInt(index++, 8000);
            ps.setInt(index, 11000);
            ps.executeUpdate();

        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            this.releaseResources(conn, ps, rs);
        }
    }

    /*
     * Copies the incorporation date of each item's default revision to its
     * unreleased revisions on pending changes.
     */
    private void rebase_revbased_atts(Collection requestAffectedItemReleases,
    							CMObjectID changeID, boolean bRelease)
        throws CMAppException {
    	// Copies incorp_date from the item's site 0 rev on its default_change onto every pending
    	// class 1450 revision of the item, one batched update per request, flushing every 200.
    	if(requestAffectedItemReleases == null)return;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int ctr = 0;

        StringBuffer sql = new StringBuffer();

        try {
            conn = this.getConnection();
            sql.setLength(0);
            sql.append("update rev set incorp_date = ");
            sql.append("(select incorp_date from rev where change = (select default_change from item where id = ?) "
                            + "and site = 0 and item = ? ) ");
            sql.append("where item = ? ");
            sql.append(" and released = 0 and change in (select id from "
            		+ "change c where c.id = change and class in (?))");
            ps = conn.prepareStatement(sql.toString());

            for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();){
            	IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange) it.next();
                ps.setInt(1, requestAIStatusChange.getItemID());
                ps.setInt(2, requestAIStatusChange.getItemID());
                ps.setInt(3, requestAIStatusChange.getItemID());
                ps.setInt(4, 1450);

                ps.addBatch();

                ctr++;
                if (isReachMaxBatchSize(ctr, 200)) {
                    ps.executeBatch();
                    ps.clearBatch();
                    ctr = 0;
                }
            }
            if (ctr > 0) {
                ps.executeBatch();
                ps.clearBatch();
                ctr = 0;
            }

            this.releaseResources(null, ps, null);

        } catch (SQLException sqle) {
            throw new CMAppException(sqle);
        } finally {
            this.releaseResources(conn, ps, rs);
        }
    }





  /**
   * Batched form of the single-item rebase: the same six steps run over all requests, taking each
   * item's new rev number, release type and description from its request. The counter is reset
   * after each final flush, so each step starts with an empty batch.
   */
  private void rebase_eco_rev(Collection requestAffectedItemReleases, String relDate, boolean bRelease) throws CMAppException {
    if(requestAffectedItemReleases == null)
      return;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int ctr = 0;
    int itemID = -1;
    StringBuffer sql = new StringBuffer();
    try {
      conn = getConnection();
      sql.append("update rev set old_revnumber = ?, old_release_type = ? where item = ? ");
      sql.append("and released = 0 and change in (select id from change c where c.id = change and class in (?, ?))");
      ps = conn.prepareStatement(sql.toString());
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        int oldRelType = requestAIStatusChange.getOldReleaseType();
        int newRelType = requestAIStatusChange.getNewReleaseType();
        // A new release type of 0 falls back to the old one. Example: new 0 and old 2 gives 2; new
        // 0 and old 0 stays 0.
        if(newRelType == 0 && oldRelType != 0)
          newRelType = oldRelType;
        ps.setString(1, requestAIStatusChange.getNewRevNumber());
        ps.setInt(2, newRelType);
        ps.setInt(3, itemID);
        ps.setInt(4, 6000);
        ps.setInt(5, 1450);
        ps.addBatch();
        ctr++;
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
      releaseResources(null, ps, null);
      sql.setLength(0);
      // Step 2 binds each request's new description, or CHAR null when it has none.
      sql.append("update rev set old_description = ? where item = ? ");
      sql.append("and released = 0 and change in (select id from change c where c.id = change and class in (?))");
      ps = conn.prepareStatement(sql.toString());
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        String descript = requestAIStatusChange.getNewItemDescription();
        if(descript != null)
          ps.setString(1, descript);
        else
          ps.setNull(1, Types.CHAR);
        ps.setInt(2, itemID);
        ps.setInt(3, 6000);
        ps.addBatch();
        ctr++;
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }
      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
      releaseResources(null, ps, null);
      // Step 3 runs only on release, for pending class 11907 revisions with redline characters 4
      // or 5 set.
      if(bRelease) {
        sql.setLength(0);
        sql.append("update rev set rev_number = ?, description = ? , old_description = ? where item = ? ");
        sql.append("and released = 0 and (" + DAOUtil.subString() + "(flags,4,1)='1' or ");
        sql.append(DAOUtil.subString() + "(flags, 5,1)='1') ");
        sql.append("and change in (select id from change c where c.id = change and class = ?)");
        ps = conn.prepareStatement(sql.toString());
        for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
          IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
          itemID = requestAIStatusChange.getItemID();
          String descript = requestAIStatusChange.getNewItemDescription();
          ps.setString(1, requestAIStatusChange.getNewRevNumber());
          if(descript != null) {
            ps.setString(2, descript);
            ps.setString(3, descript);
          } else {
            ps.setNull(2, Types.CHAR);
            ps.setNull(3, Types.CHAR);
          }
          ps.setInt(4, itemID);
          ps.setInt(5, 11907);
          ps.addBatch();
          ctr++;
          if(isReachMaxBatchSize(ctr, 200)) {
            ps.executeBatch();
            ps.clearBatch();
            ctr = 0;
          }
        }
        if(ctr > 0) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
        releaseResources(null, ps, null);
      }
      sql.setLength(0);
      // Step 4 clears rev numbers of pending class 1450 revisions.
      sql.append("update rev set old_revnumber = null, rev_number = null where item = ? ");
      sql.append(" and released = 0 and change in (select id from change c where c.id = change and class in (?))");
      ps = conn.prepareStatement(sql.toString());
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        ps.setInt(1, itemID);
        ps.setInt(2, 1450);
        ps.addBatch();
        ctr++;
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }
      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
      releaseResources(null, ps, null);
      sql.setLength(0);
      // Step 5 builds the same description filter as the single-item version; relDate is bound
      // only on unrelease when present.
      sql.append("update rev set description = ? where item = ? ");
      sql.append("and ((rev_number IS NULL and ");
      if(!bRelease)
        sql.append("(");
      sql.append("released = 0 ");
      if(!bRelease)
        if(relDate != null)
          sql = sql.append("or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')) ");
        else
          sql = sql.append("or released = 1) ");
      sql.append("and change in (select id from change c where c.id = change and class in (?, ?, ?))) ");
      sql.append("or (released = 0 and change in (select id from change c where c.id = change and class = ?)))");
      ps = conn.prepareStatement(sql.toString());
      int index;
      // index restarts at 1 for each request, since the number of placeholders depends on bRelease
      // and relDate.
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        index = 1;
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        String descript = requestAIStatusChange.getNewItemDescription();
        if(descript != null)
          ps.setString(index++, descript);
        else
          ps.setNull(index++, Types.CHAR);
        ps.setInt(index++, itemID);
        if(!bRelease && relDate != null)
          ps.setString(index++, relDate);
        ps.setInt(index++, 7000);
        ps.setInt(index++, 8000);
        ps.setInt(index++, 11000);
        ps.setInt(index, 1450);
        ps.addBatch();
        ctr++;
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
      releaseResources(null, ps, null);
      sql.setLength(0);
      // Step 6: the rev number placeholder exists only on release and the date placeholder only on
      // unrelease with a date, so the bind order below follows the same conditions.
      sql.append("update rev set release_type = ? where item = ? and ");
      sql = bRelease ? sql.append("(rev_number = ? or rev_number IS NULL) ") : sql.append("rev_number IS NULL ");
      sql.append("and ");
      if(!bRelease)
        sql.append("(");
      sql.append("released = 0 ");
      if(!bRelease)
        if(relDate != null)
          sql = sql.append("or release_date > to_date(?,'YYYY-MM-DD HH24:MI:SS')) ");
        else
          sql = sql.append("or released = 1) ");
      sql.append("and change in (select id from change c where c.id = change and class in (?, ?, ?))");
      ps = conn.prepareStatement(sql.toString());
      for(Iterator it = requestAffectedItemReleases.iterator(); it.hasNext();) {
        index = 1;
        IRequestAffectedItemStatusChange requestAIStatusChange = (IRequestAffectedItemStatusChange)it.next();
        itemID = requestAIStatusChange.getItemID();
        int oldRelType = requestAIStatusChange.getOldReleaseType();
        int newRelType = requestAIStatusChange.getNewReleaseType();
        if(newRelType == 0 && oldRelType != 0)
          newRelType = oldRelType;
        ps.setInt(index++, newRelType);
        ps.setInt(index++, itemID);
        if(bRelease)
          ps.setString(index++, requestAIStatusChange.getNewRevNumber());
        if(!bRelease && relDate != null)
          ps.setString(index++, relDate);
        ps.setInt(index++, 7000);
        ps.setInt(index++, 8000);
        ps.setInt(index, 11000);
        ps.addBatch();
        ctr++;
        if(isReachMaxBatchSize(ctr, 200)) {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      if(ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
    } catch(SQLException sqle) {
      throw new CMAppException(sqle);
    } finally {
      releaseResources(conn, ps, rs);
    }
  }

  /**
   * Writes the description and release type onto the item's revision on the given change.
   */
  private void rebase_revbasedatts_whileunrelease_ecrdevss(int curChangeId, int itemId, int relType, String descript) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      StringBuffer sql = new StringBuffer();
      conn = getConnection();
      sql.append("update rev set description = ?, release_type = ? where change = ? and item = ?");
      ps = conn.prepareStatement(sql.toString());
      int index = 1;
      if(descript != null)
        ps.setString(index++, descript);
      else
        ps.setNull(index++, Types.CHAR);
      // A release type of 0 is written as SQL null, and a null description as CHAR null.
      if(relType != 0)
        ps.setInt(index++, relType);
      else
        ps.setNull(index++, Types.INTEGER);
      ps.setInt(index++, curChangeId);
      ps.setInt(index, itemId);
      ps.executeUpdate();
    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(conn, ps, rs);
    }
  }

  /**
   * Counts manufacturer rows of the item that this change introduced at the site; a count above 0
   * sets rev bit 4 in the adjust methods.
   */
  public int revRedMfrCnt(int itemID, int changeID, int siteID) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int cnt = 0;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append("SELECT count(*) FROM manu_by WHERE agile_part = ? and change_in = ? and site = ?");
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, itemID);
      ps.setInt(2, changeID);
      ps.setInt(3, siteID);
      rs = ps.executeQuery();
      if(rs.next())
        cnt = rs.getInt(1);
    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(conn, ps, rs);
    }
    return cnt;
  }

  /**
   * Counts BOM rows of the item that this change introduced at the site; a count above 0 sets rev
   * bit 3 in the adjust methods.
   */
  public int revRedBomCnt(int itemID, int changeID, int siteID) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int cnt = 0;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append("SELECT count(*) FROM bom WHERE item = ? and change_in = ? and site = ?");
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, itemID);
      ps.setInt(2, changeID);
      ps.setInt(3, siteID);
      rs = ps.executeQuery();
      if(rs.next())
        cnt = rs.getInt(1);
    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(conn, ps, rs);
    }
    return cnt;
  }

  /**
   * Counterpart of rebase_emco_release for unrelease: pending revisions are rebased on the item's
   * latest remaining release, and their flags recomputed against the current default revision.
   */
  public void rebase_emco_unrelease(int changeID, int changeClass) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    PreparedStatement ps0 = null;
    ResultSet rs0 = null;
    StringBuffer sql = new StringBuffer();
    int itemID = 0;
    int site_id = 0;
    String revNumber = null;
    int reltype = 0;
    String descript = null;
    String relDate = null;
    int defaultChangeId = 0;
    try {
      conn = getConnection();
      sql.append("SELECT A.ITEM, A.SITE FROM REV A, ITEM B WHERE A.CHANGE = ? and A.ITEM = B.ID");
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, changeID);
      for(rs = ps.executeQuery(); rs.next();) {
        itemID = rs.getInt(1);
        site_id = rs.getInt(2);
        // For site 0 rows of classes 6000 and 1450, the latest released revision after the
        // unrelease supplies the number, type, description and date, rebased with bRelease false.
        if((changeClass == 6000 || changeClass == 1450) && site_id == 0) {
          Object tmpArr[] = get_latest_released_rev(itemID);
          revNumber = (String)tmpArr[0];
          reltype = Integer.parseInt(tmpArr[1].toString());
          descript = (String)tmpArr[2];
          relDate = (String)tmpArr[3];
          rebase_eco_rev(itemID, revNumber, reltype, descript, relDate, false);
        }
        String defaultRevNumber = null;
        int defaultFlag = 0;
        sql.setLength(0);
        // Counts the item's default site 0 revisions; the previous statement is freed before ps0
        // is reused.
        sql.append("SELECT count(*) from rev where item = ? and site = 0 and latest_flag = 1");
        releaseResources(null, ps0, rs0);
        ps0 = conn.prepareStatement(sql.toString());
        ps0.setInt(1, itemID);
        rs0 = ps0.executeQuery();
        if(rs0.next())
          defaultFlag = rs0.getInt(1);
        if(defaultFlag > 0) {
          sql.setLength(0);
          sql.append("select rev_number,change from rev where item = ? and site = 0 and latest_flag = 1");
          releaseResources(null, ps0, rs0);
          ps0 = conn.prepareStatement(sql.toString());
          ps0.setInt(1, itemID);
          rs0 = ps0.executeQuery();
          if(rs0.next()) {
            defaultRevNumber = rs0.getString(1);
            defaultChangeId = rs0.getInt(2);
          }

          releaseResources(null, ps0, rs0);
        }
        // The flag recompute follows the same branches and options as rebase_emco_release.
        if(changeClass == 6000 && site_id == 0) {
          adjustPendingEMCOFlags(itemID, defaultRevNumber, -1, 1);
          adjustPendingECRDevSSFlags(itemID, defaultChangeId, defaultRevNumber, -1, 1);
        } else
        if(changeClass == 1450 && site_id == 0) {
          adjustPendingEMCOFlags(itemID, defaultRevNumber, -1, 0);
          adjustPendingSCOFlags(itemID, defaultRevNumber, -1, 0);
          adjustPendingECRDevSSFlags(itemID, defaultChangeId, defaultRevNumber, -1, 0);
        } else {
          // site-specific revision: check whether it was made against the default revision
          defaultFlag = 0;
          sql.setLength(0);
          sql.append("SELECT count(*) FROM REV A WHERE A.ITEM = ? and A.site = ? and A.change = ? ");
          if(defaultRevNumber != null)
            sql.append("and A.rev_number = ?");
          else
            sql.append("and A.rev_number is null");
          ps0 = conn.prepareStatement(sql.toString());
          ps0.setInt(1, itemID);
          ps0.setInt(2, site_id);
          ps0.setInt(3, changeID);
          if(defaultRevNumber != null)
            ps0.setString(4, defaultRevNumber);
          rs0 = ps0.executeQuery();
          if(rs0.next())
            defaultFlag = rs0.getInt(1);
          releaseResources(null, ps0, rs0);
          // A count above 0 means this change holds a revision at this site with the default rev
          // number.
          if(defaultFlag > 0)
            adjustPendingEMCOFlags(itemID, defaultRevNumber, site_id, 1);

          sql.setLength(0);
          defaultRevNumber = null;
          // The change's own rev number at this site selects the pending class 11907 revisions to
          // recompute.
          sql.append("select rev_number from rev A where A.item = ? and A.change = ? and A.site = ?");
          ps0 = conn.prepareStatement(sql.toString());
          ps0.setInt(1, itemID);
          ps0.setInt(2, changeID);
          ps0.setInt(3, site_id);
          rs0 = ps0.executeQuery();
          if(rs0.next())
            defaultRevNumber = rs0.getString(1);
          
          adjustPendingSCOFlags(itemID, defaultRevNumber, site_id, 1);
        }
      }

    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(null, ps0, rs0);
      releaseResources(conn, ps, rs);
    }
  }

  /**
   * Only classes 7000, 8000 and 11000 are handled; other classes return at once.
   */
  public void rebase_ecrdevss_unrelease(int changeID, int changeClass) throws CMAppException {
    if(changeClass != 7000 && changeClass != 8000 && changeClass != 11000)
      return;
    int itemID = 0;
    int site_id = 0;
    String revNumber = null;
    int reltype = 0;
    String descript = null;
    int toChangeId = 0;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    PreparedStatement ps0 = null;
    ResultSet rs0 = null;
    StringBuffer sql = new StringBuffer();

    try {
      conn = getConnection();
      sql.append("SELECT A.ITEM, A.SITE , A.REV_NUMBER FROM REV A, ITEM B WHERE A.CHANGE = ? and A.ITEM = B.ID");
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, changeID);
      for(rs = ps.executeQuery(); rs.next();) {
        itemID = rs.getInt(1);
        site_id = rs.getInt(2);
        revNumber = rs.getString(3);
        if(site_id == 0) {
          // Site 0 rows look up the released revision matching their own rev number; slot 3 is the
          // change id as text, "0" when none is found, which then becomes toChangeId.
          String tmpArr[] = get_item_info_upon_rev(itemID, revNumber);
          reltype = Integer.parseInt(tmpArr[1]);
          descript = tmpArr[2];
          toChangeId = Integer.parseInt(tmpArr[3]);
          rebase_revbasedatts_whileunrelease_ecrdevss(changeID, itemID, reltype, descript);
        }
        if((changeClass != 7000 && changeClass != 11000 && changeClass != 8000) || site_id != 0)
          continue;
        // Site 0 rows then recompute their BOM and manufacturer bits against that change.
        adjustECRDevSSAIFlagsWhileUnrelease(changeID, itemID, toChangeId);
      }

    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(null, ps0, rs0);
      releaseResources(conn, ps, rs);
    }
  }

  /**
   * Returns {rev number, release type, description, release date} as strings for the item's latest
   * released site 0 rev on non-deleted changes, with the release type "0" and the date null when
   * none is found.
   */
  public Object[] get_latest_released_rev(int itemID) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String results[] = new String[4];
    int reltype = 0;
    String relDate = null;
    StringBuffer sql = new StringBuffer();
    try {
      // The rev number and description come from class 6000 revisions only.
      sql.append("SELECT a.rev_number, a.description FROM rev a, change b WHERE a.item = ? ");
      sql.append("AND a.released = 1 AND a.change = b.id AND b.class = ? ");
      sql.append("AND b.delete_flag is null AND a.site = 0 ORDER BY a.release_date DESC");
      if(DEBUG)
        LOG.debug("SQL Statement===" + sql.toString());
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, itemID);
      ps.setInt(2, 6000);
      rs = ps.executeQuery();
      if(rs.next()) {
        String revNumber = rs.getString(1);
        String description = rs.getString(2);
        results[0] = revNumber;
        results[2] = description;
        releaseResources(null, ps, rs);
      } else {
        // no released revision: take the description of the introductory revision
        sql.setLength(0);
        sql.append("SELECT description FROM rev WHERE item = ? and change = 0");
        ps.close();
        ps = conn.prepareStatement(sql.toString());
        ps.setInt(1, itemID);
        rs = ps.executeQuery();
        if(rs.next()) {
          String description = rs.getString(1);
          results[2] = description;
        }
        releaseResources(null, ps, rs);
      }

      // Release type and date are read separately, across classes 6000 and 1450, newest first.
      sql.setLength(0);
      sql.append("SELECT a.release_type, ");
      sql.append(AServerDate.DBGetDateFormat("a.release_date"));
      sql.append(" FROM rev a, change b WHERE a.item = ");
      sql.append(itemID);
      sql.append(" AND a.released = 1 AND a.change = b.id AND b.class IN (?, ?) ");
      sql.append("AND b.delete_flag is null AND a.site = 0 ORDER BY a.release_date DESC");
      if(DEBUG)
        LOG.debug("SQL Statement===" + sql.toString());
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, 6000);
      ps.setInt(2, 1450);
      rs = ps.executeQuery();
      if(rs.next()) {
        reltype = rs.getInt(1);
        relDate = rs.getString(2);
      }

      // Slot 1 is always a number string, so callers can pass it to Integer.parseInt.
      results[1] = Integer.toString(reltype);
      results[3] = relDate;
    } catch(SQLException e) {
      throw new CMAppException(e);
    } finally {
      releaseResources(conn, ps, rs);
    }
    return results;
  }




	

	/**
	 * <summary>Looks up the release information for the input revision:
	 * rev number, release type, description, change id and release date</summary>
	 */

	public String[] get_item_info_upon_rev(int itemId, String rev)
			throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String[] results = new String[5];
		String revNumber = null;
		String description = null;
		int reltype = 0;
		int changeId = 0;
		String relDate = null;

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT a.rev_number, a.description FROM rev a, change b "
				+ "WHERE a.item = ? ");
		sql.append("AND a.released = 1 AND a.change = b.id AND b.class = ? ");
		sql.append("AND b.delete_flag is null AND a.site = 0 ");
		// A null or empty rev means any rev number; otherwise only revisions carrying that number
		// are read.
		if (rev != null && rev.length() > 0) {
			sql.append("AND a.rev_number = ? ");
		}
		sql.append("ORDER BY a.release_date DESC");
		if (DEBUG) {
			LOG.debug("SQL Statement===" + sql.toString());
		}
		try {
			conn = getConnection();
			int index = 1;
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(index++, itemId);
			ps.setInt(index++, 6000);
			
			if (rev != null && rev.length() > 0) {
				ps.setString(index++,rev);
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				revNumber = rs.getString(1);
				description = rs.getString(2);
				results[0] = revNumber;
				results[2] = description;
				releaseResources(null, ps, rs);
			} else {
			 // get the description
				  sql.setLength(0);
				  sql.append("SELECT description FROM rev" +
				                     " WHERE item = ? and change = 0");
				  ps.close();
				  ps = conn.prepareStatement(sql.toString());
				  ps.setInt(1, itemId);
				  rs = ps.executeQuery();
				  if (rs.next()) {
				     description = rs.getString(1);
				     results[2] = description;
				  }
				  
				releaseResources(null, ps, rs);
			}

			// Besides, let's detect the release type referenced with an extra
			// condition in place
			sql.setLength(0);
			// Reads the release type, change id and formatted date of the newest matching released
			// rev on class 6000 or 1450, with the same rev filter.
			sql.append("SELECT a.release_type, a.change, ");
			sql.append(AServerDate.DBGetDateFormat("a.release_date"));
			sql.append(" FROM rev a, change b WHERE a.item = " + itemId
					+ " AND a.released = 1 "
					+ "AND a.change = b.id AND b.class IN (?, ?) ");
			if (rev != null && rev.length() > 0) {
				sql.append(" AND a.rev_number = ? ");
			}
			sql.append(" AND b.delete_flag is null AND a.site = 0 "
					+ "ORDER BY a.release_date DESC");
			if (DEBUG) {
				LOG.debug("SQL Statement===" + sql.toString());
			}
			ps = conn.prepareStatement(sql.toString());
			index = 1;
			ps.setInt(index++, 6000);
			ps.setInt(index++, 1450);

			if (rev != null && rev.length() > 0) {
				ps.setString(index++, rev);
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				reltype = rs.getInt(1);
				changeId = rs.getInt(2);
				relDate = rs.getString(3);
			}
			// Defaults: type "0", change "0" and a null date when no row matches.
			results[1] = Integer.toString(reltype);
			results[3] = Integer.toString(changeId);
			results[4] = relDate;

		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, rs);
		}
		return results;
	}

	/**
	 * <summary>Drops redlines associated with a change from passed items</summary>
	 */
	public void drop_redlines(int change_id_i, int chgClass_i, int item_id_i,
			int site_i) throws CMAppException {

		// Flags are read once and written back after each kind of redline is dropped, through
		// setRevFlags on its own connection.
		CMObjectFlags flags = getRevFlags(item_id_i, change_id_i, site_i);

		// Example for class 6000 with bits 0 and 3 set: BOM rows introduced by the change are
		// deleted and bit 3 cleared; if revBomCnt then returns 0, bit 0 is cleared too.
		if ((chgClass_i == 6000 || chgClass_i == 11907)
				&& flags.get(3)) {

			deleteBom("bom", item_id_i, change_id_i, site_i);
			flags.clear(3);

			if (flags.get(0)
					&& revBomCnt(item_id_i, change_id_i, site_i, null) == 0) {
				flags.clear(0);
			}
			setRevFlags(item_id_i, change_id_i, site_i, flags.toString());
		}

		// Manufacturer rows introduced by the change are deleted when bit 4 is set, for classes
		// 6000, 11907 and 1450.
		if ((chgClass_i == 6000
				|| chgClass_i == 11907 || chgClass_i == 1450)
				&& flags.get(4)) {

			deleteManu_by("manu_by", item_id_i, change_id_i, site_i);
			flags.clear(4);
			setRevFlags(item_id_i, change_id_i, site_i, flags.toString());
		}

        // For class 10516, bit 3 means priceline rows introduced by the change are deleted.
        if (chgClass_i == 10516 && flags.get(3)) {
            deletePriceLines(item_id_i, change_id_i);
            flags.clear(3);
            setRevFlags(item_id_i, change_id_i, site_i, flags.toString());
        }

		// attribute redlines are dropped only for these change classes
		if ((chgClass_i == 6000) || (chgClass_i == 1450)) {
			// Attribute redlines are removed through the database procedure deleteRedAttrs.
			deleteAttrRedlines(item_id_i, change_id_i);
		}
	}

	/**
	 * Deletes all the Attribute redlines for the given changeID and ObjectID
	 * 
	 */
	public void deleteAttrRedlines(int item_id, int change_id)
			throws CMAppException {

		java.sql.Connection conn = null;
		CallableStatement stmt = null;
		try {
			conn = getConnection();
			
			// Calls the procedure deleteRedAttrs with the item id and change id.
			stmt = conn
					.prepareCall("Call AGILE_SERVER_CHANGE.deleteRedAttrs(?, ?)");
			stmt.setInt(1, item_id);
			stmt.setInt(2, change_id);
			stmt.execute();

		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, stmt, null);
		}

	}

	/**
	 * deleteBom deletes rows from a table for the given itemId and changeId
	 */

	public void deleteBom(String tableName, int item_id, int change_id,
			int site_id) throws CMAppException {
		PreparedStatement ps = null;
		Connection conn = null;
		StringBuffer sql = new StringBuffer();
		// tableName is concatenated into the text; callers in this class pass "bom".
		sql.append("DELETE FROM ").append(tableName).append(" WHERE item = ?")
				.append(" AND change_in = ? and site = ?");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql.toString());
		}

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, item_id);
			ps.setInt(2, change_id);
			ps.setInt(3, site_id);

			ps.executeUpdate();

		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, null);
		}

	}

	/**
	 * deleteManu_by deletes rows from a table for the given part, change and
	 * site
	 */

	public void deleteManu_by(String tableName, int item_id, int change_id,
			int site_id) throws CMAppException {
		PreparedStatement ps = null;
		Connection conn = null;
		StringBuffer sql = new StringBuffer();
		// Keys on the part column and change_in; callers in this class pass "manu_by".
		sql.append("DELETE FROM ").append(tableName).append(
				" WHERE agile_part = ?")
				.append(" AND change_in = ? and site = ?");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql.toString());
		}

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, item_id);
			ps.setInt(2, change_id);
			ps.setInt(3, site_id);

			ps.executeUpdate();

		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, null);
		}

	}

    /**
     * Deletes every priceline of the price introduced by the change, at any site.
     */
    public void deletePriceLines(int priceID, int changeID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE PRICELINE WHERE PRICE = ? AND CHANGE_IN = ");
        sql.append("?");
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, priceID);
            ps.setInt(2, changeID);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }

    /**
	 * <summary>Returns count of active BOM lines upon release rev, given
	 * item/chg. Please pass NULL if it's for lifecyle where rev IS NULL</summary>
	 */
	public int revBomCnt(int itemID, int changeID, int siteID,
			String revNumber) throws CMAppException {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int cnt = 0;

		try {
			StringBuffer sql = new StringBuffer();
			conn = getConnection();
			// Count all BOM lines that may exist in the release: unchanged
			// lines, lines added by this change or by a released change, minus
			// lines replaced by this change
			sql.append("select count(*) from bom A where A.item = ?");
			sql.append(" and A.change_out = 0 and A.site = ? ");
			sql
					.append("and (A.change_in = 0 or A.change_in = ? or exists (select 1 from change where id = A.change_in and release_date is not null))");
			sql
					.append("and not exists (select 1 from bom B where B.change_in = ? and B.prior_bom = A.id)");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemID);
			ps.setInt(2, siteID);
			ps.setInt(3, changeID);
			ps.setInt(4, changeID);
			// Example: three unchanged lines, one replaced by a new row of this change whose
			// prior_bom points at it, gives 3 − 1 + 1 = 3. The revNumber argument is not bound in
			// the query.
			rs = ps.executeQuery();
			if (rs.next()) {
				cnt = rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, rs);
		}
		return cnt;
	}


	/**
	 * <summary>Returns count of active manu_by lines upon release rev, given
	 * item/chg. Please pass NULL if it's for lifecyle where rev IS NULL</summary>
	 */
	public int revMfrCnt(int itemID, int changeID, int siteID,
			String revNumber) throws CMAppException {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int cnt = 0;

		try {
			StringBuffer sql = new StringBuffer();
			conn = getConnection();
			// Count all manufacturer lines that may exist in the release:
			// unchanged lines, lines added by this change or by a released
			// change, minus lines replaced by this change
			sql.append("select count(*) from manu_by A where A.agile_part = ?");
			// Rows with manu_part 0, the default relation in setActiveAI, are left out of the
			// count; otherwise the rules match revBomCnt.
			sql.append(" and A.manu_part != 0 ");
			sql.append("and A.change_out = 0 and A.site = ? ");
			sql
					.append("and (A.change_in = 0 or A.change_in = ? or exists (select 1 from change where id = A.change_in and release_date is not null))");
			sql
					.append("and not exists (select 1 from manu_by B where B.change_in = ? and B.prior_row = A.id)");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemID);
			ps.setInt(2, siteID);
			ps.setInt(3, changeID);
			ps.setInt(4, changeID);
			rs = ps.executeQuery();
			if (rs.next()) {
				cnt = rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new CMAppException(e);

		} finally {
			releaseResources(conn, ps, rs);
		}
		return cnt;
	}

	/**
	 * The method gets the latest pending change for the given item.
	 * 
	 * @param itemID :
	 *            Item ID
	 * @returns the change id of the latest pending rev, or 0 if no pending rev
	 *          is found
	 */
	public int get_latest_pending_change(int itemID) throws CMAppException {
		// Returns 0 when the item has no revision on these classes or when the newest row is
		// already released.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		int changeID = 0;
		int releaseFlag = 0;

		int index = 1;

		try {
			sql
					.append("SELECT a.change,a.released FROM rev a, change b WHERE a.item = ?");
			sql.append(" AND a.change = b.id ");
			sql.append("AND b.class IN (?, ?, ?) AND a.site = 0 ");
			sql.append("AND b.delete_flag is null ");
			sql
					.append("AND (b.statustype is null or b.statustype != ?) ");
			// Pending rows sort first, so a released rev is read only when no pending one exists.
			sql
					.append("ORDER BY a.released ASC, b.create_date DESC");
			if (DEBUG) {
				LOG.debug("SQL statement===" + sql.toString());
			}
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(index++, itemID);
			ps.setInt(index++, 6000);
			ps.setInt(index++, 1450);
			ps.setInt(index++, 10516);
			ps.setInt(index++, 5);
			
			rs = ps.executeQuery();
			if (rs.next()) {
				changeID = rs.getInt(1);
				releaseFlag = rs.getInt(2);
			}
			// Pending rows sort first, so a released first row means no pending change exists.
			// Example: rows (pending, change 12) and (released, change 9) yield 12; only
			// (released, 9) yields 0.
			if (releaseFlag == 1) {
				changeID = 0;
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, rs);
		}
		return changeID;
	}

	/**
	 * Clears the SS and Dev flags on the items of the given change that have
	 * no released SS or Dev rev
	 * 
	 * @param hContext
	 * @param id_in
	 * @throws CMAppException
	 */
	protected void resetSSDevFlag(IClientContext hContext, int id_in)
			throws CMAppException {

		// For every item on the change, bit 9 is cleared when no released class 11000 rev with
		// status type 3 exists and bit 21 when no such class 8000 rev exists; the flags are
		// written only when a bit changed.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql;

		try {
			con = getConnection();

			sql = new StringBuffer();
			sql.append("SELECT B.ID,B.FLAGS").append(" FROM REV A, ITEM B")
					.append("  WHERE A.CHANGE = ? and A.ITEM = B.ID");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, id_in);

			rset = ps.executeQuery();

			while (rset.next()) {

				int itemID = rset.getInt(1);
				String itemFlags = rset.getString(2);
				boolean needUpdate = false;

				int prevRevID = getLatestSS(hContext, itemID);
				if (prevRevID == 0) {
					itemFlags = setupDAO.constructNewFlags(itemFlags,
							9, 0);
					needUpdate = true;
				}

				prevRevID = getLatestDev(hContext, itemID);
				if (prevRevID == 0) {
					itemFlags = setupDAO.constructNewFlags(itemFlags,
							21, 0);
					needUpdate = true;
				}

				if (needUpdate) {
					sql = new StringBuffer();
					sql.append("update item").append(" set flags = ?").append(
							"where id =?");

					// Each update runs on a separate connection, freed immediately, while the
					// outer result set stays open.
					Connection innerconn = null;
					PreparedStatement innerpStmt = null;

					try {
						innerconn = getConnection();
						innerpStmt = innerconn
								.prepareStatement(sql.toString());
						innerpStmt.setString(1, itemFlags);
						innerpStmt.setInt(2, itemID);
						innerpStmt.execute();

					} catch (SQLException e) {
						throw CMAppException.convertException(e);
					} finally {
						releaseResources(innerconn, innerpStmt, null);
					}

				}
			}
		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} catch (CMAppException ex) {
			throw ex;
		} finally {
			releaseResources(con, ps, rset);
		}

	}

	/**
	 * Returns the id of the latest released rev of the item with the given rev
	 * number at the given site, or -1 if there is none.
	 */
	public int get_latest_site_change(int itemID, String revNum, int siteID)
			throws CMAppException {
		// -1 is returned when none matches.
		int revID = -1;

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		sql.append("select id from rev where item =? ");
		sql.append(" and released = 1 and ");
		if (revNum == null) {
			sql.append("rev_number is null ");
		} else {
			sql.append("rev_number = ? ");
		}
		sql.append("and site = ? ");
		sql.append(" order by release_date desc");
		if (DEBUG) {
			LOG.debug("SQL Statement===" + sql.toString());
		}
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemID);

			if (revNum == null) {
				ps.setInt(2, siteID);
			} else {
				ps.setString(2, revNum.replaceAll("'", "''"));
				ps.setInt(3, siteID);
			}
			rset = ps.executeQuery();
			if (rset.next()) {
				revID = rset.getInt(1);
			}

		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
		return revID;

	}

	/**
	 * A method to talk to the DB and get latest SS for the given item
	 *
	 * @param hContext
	 * @param itemId
	 * @return the rev id, or 0 if there is none
	 */
	protected int getLatestSS(IClientContext hContext, int itemId)
			throws CMAppException {
		// Returns the id of a released class 11000 rev of the item with status type 3 on a
		// non-deleted change, or 0 when none; hContext is not used.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			sql.append("select a.id").append(" from rev a, change b")
					.append(
							" where a.item = "
									+ itemId
									+ " and a.released = 1 and a.change = b.id")
					.append(
							" and b.class = ? and b.statustype = ? and b.delete_flag is null");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, 11000);
			ps.setInt(2, 3);

			rset = ps.executeQuery();
			int revId;

			if (rset.next()) {
				revId = rset.getInt(1);
			} else
				revId = 0;

			return revId;

		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} finally {
			releaseResources(con, ps, rset);
		}

	}

	/**
	 * A method to talk to the DB and get latest Dev. rev for the given item
	 *
	 * @param hContext
	 * @param itemId
	 * @return the rev id, or 0 if there is none
	 */
	protected int getLatestDev(IClientContext hContext, int itemId)
			throws CMAppException {

		// Same as getLatestSS with class 8000.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			sql.append("select a.id").append(" from rev a, change b")
					.append(
							" where a.item = " + itemId
									+ " and a.released = 1 and a.change = b.id")
					.append(
							" and b.class = ? and b.statustype = ? and b.delete_flag is null");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, 8000);
			ps.setInt(2, 3);

			rset = ps.executeQuery();
			int revId;

			if (rset.next()) {
				revId = rset.getInt(1);
			} else
				revId = 0;

			return revId;

		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} finally {
			releaseResources(con, ps, rset);
		}
	}

	/**
	 * A method to talk to the DB and get latest Rev
	 *
	 * @param hContext
	 * @param itemID
	 * @return rev id, change id and a released flag (all 0 if there is none)
	 */
	protected int[] getLatestRev(IClientContext hContext, int itemID)
			throws CMAppException {

		// Considers released site 0 revisions on non-deleted changes of classes 6000, 1450 and
		// 10516, newest release date first.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			sql.append("select a.id,a.change").append(" from rev a, change b")
					.append(
							" where a.item = " + itemID
									+ " and a.released = 1 and a.change = b.id")
					.append(" and b.class in (?, ?, ?) and b.delete_flag is null and a.site = 0")
					.append(" order by a.release_date desc");
			ps = con.prepareStatement(sql.toString());
			int index = 1;
			ps.setInt(index++, 6000);
			ps.setInt(index++, 1450);
			ps.setInt(index++, 10516);
			rset = ps.executeQuery();

			if (DEBUG) {
				LOG.debug(sql.toString());
			}

			int revId;
			int changeId;
			int releasedFlag;

			if (rset.next()) {
				revId = rset.getInt(1);
				changeId = rset.getInt(2);
				releasedFlag = 1;
			} else {
				changeId = 0;
				releasedFlag = 0;
				revId = 0;
			}

			// Returns {rev id, change id, 1}, or {0, 0, 0} when there is none; get_latest_rev
			// instead reports -1 as the rev id.
			return new int[] { revId, changeId, releasedFlag };

		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} finally {
			releaseResources(con, ps, rset);
		}

	}

	/**
	 * A method to talk to the DB and get latest Rev
	 *
	 * @param hContext
	 * @param itemID
	 * @return rev id, change id and a released flag (all 0 if there is none)
	 */
	protected int[] getLatestECORev(IClientContext hContext, int itemID)
			throws CMAppException {

		// Same as getLatestRev limited to class 6000.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();

			StringBuffer sql = new StringBuffer();
			sql.append("select a.id,a.change").append(" from rev a, change b")
					.append(
							" where a.item = " + itemID
									+ " and a.released = 1 and a.change = b.id")
					.append(" and b.class in (?) and b.delete_flag is null and a.site = 0")
					.append(" order by a.release_date desc");
			ps = con.prepareStatement(sql.toString());
			int index = 1;
			ps.setInt(index++, 6000);

			rset = ps.executeQuery();

			if (LOG.isDebugEnabled())
				LOG.debug(sql.toString());

			int revId;
			int changeId;
			int releasedFlag;

			if (rset.next()) {
				revId = rset.getInt(1);
				changeId = rset.getInt(2);
				releasedFlag = 1;
			} else {
				changeId = 0;
				releasedFlag = 0;
				revId = 0;
			}

			return new int[] { revId, changeId, releasedFlag };

		} catch (SQLException sqlExp) {
			throw new CMAppException(sqlExp);
		} finally {
			releaseResources(con, ps, rset);
		}

	}

	/**
	 * DAO method to update pending change flag on items for the given change
	 *
	 * @param hContext
	 * @param changeID
	 * @param changeClass
	 * @throws CMAppException
	 */
	protected void updateItemPendChangeFlags(IClientContext hContext,
			int changeID, int changeClass) throws CMAppException {

		// Rewrites one character of the flag string in SQL: keep characters 1 to bit−1, put '0',
		// keep the rest. Example for class 6000: bit 4 gives substr(flags,1,3) || '0' || the
		// string from position 5.
		int flag_bit = getItemPendingChangeBit(changeClass);
		int leftEnd = flag_bit - 1;
		int rightStart = flag_bit + 1;

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql;

		try {
			con = getConnection();

			//For each item associated to the change, reset its pending change Flag
			sql = new StringBuffer();
			// First clears the character on every item that has a rev on the change.
			sql.append("update item set flags = " + DAOUtil.subString()
							+ "(flags, 1, ?) "+
							DAOUtil.getConcatSign()+" '0'"+" "+
							DAOUtil.getConcatSign()+" "+DAOUtil.subString("flags", "?")+
							" where id in (select item from rev where change = ?"+
							" and exists (select item from rev where change = ?))");
			

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, leftEnd);
			ps.setInt(2, rightStart);
			ps.setInt(3, changeID);
			ps.setInt(4, changeID);
	    

			ps.executeUpdate();
			ps.close();
			
			//Set the flag again on items that still have another pending change of this class
			sql = new StringBuffer();
			// Then sets it back to '1' on items that still have a pending, non-deleted revision of
			// the same class whose change is not status type 5.
			sql.append("update item set flags = " + DAOUtil.subString()
							+ "(flags, 1, ?) "+
							DAOUtil.getConcatSign()+" '1'"+" "+
							DAOUtil.getConcatSign()+" "+DAOUtil.subString("flags", "?")+
							" where id in (select A.item from rev A where A.change = ? and exists"+
							" (select * from rev B, change C where B.item = A.item and B.change = C.id and" +
							" C.class = ? and (C.delete_flag != 1 or C.delete_flag is null) and B.released = 0 and (" +
							" C.statustype != 5 or C.statustype is null)))");
			

			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, leftEnd);
			ps.setInt(2, rightStart);
			ps.setInt(3, changeID);
			ps.setInt(4, getItemChangeClassId(changeClass));

			ps.executeUpdate();
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		} finally {
			releaseResources(con, ps, rset);
		}
	}

  /*
   * LOGGING
   */

  /**
   * Position of the item's pending-change flag for the given change class.
   *
   * @param changeClass int
   * @return int flag position, -1 if the class has none
   */
  protected int getItemPendingChangeBit(int changeClass)
  {
    // Returns a 1-based character position; the CMObjectFlags index is one less. Example: class
    // 6000 gives 4, the same character as bit 3 set by setUpdateItemFlagPara.
    int flag_pos;

    if (changeClass == 6000)
      flag_pos = 4;
    else if (changeClass == 7000)
      flag_pos = 5;
    else if (changeClass == 8000)
      flag_pos = 6;
    else if (changeClass == 11000)
      flag_pos = 7;
    else if (changeClass == 1450)
      flag_pos = 8;
    else if (changeClass == 11907)
      flag_pos = 20;
    else if (changeClass == 2000002575)
      flag_pos = 24;
    else
      flag_pos = -1;

    return flag_pos;
  }

  /**
   * Passes the known classes through unchanged and returns -1 for any other class.
   */
  protected int getItemChangeClassId(int changeClass)
  {
	  int classID;
	  if (changeClass == 6000)
		  classID = 6000;
	  else if (changeClass == 7000)
		  classID = 7000;
	  else if (changeClass == 8000)
		  classID = 8000;
	  else if (changeClass == 11000)
		  classID = 11000;
	  else if (changeClass == 1450)
		  classID = 1450;
	  else if (changeClass == 11907)
		  classID = 11907;
	  else
		  classID = -1;

	  return classID;
	}

  /**
   * Drop the attachment links of the given revision and clear its
   * attachment rev flags.
   * @note: only the link table record is dropped, not the file.
   */
  public void drop_attachments(int id_in, int itemid, int isMCO, int siteID) throws CMAppException
  {
    // Only site 0 is handled; other sites return at once.
    if(siteID != 0)
      return;
    Connection conn = null;
    PreparedStatement ps = null;
    StringBuffer sql = new StringBuffer();
    String sql2 = null;
    String sql3 = null;
    ResultSet rs = null;
    ContentService cs = null;

    try
    {
      int attachmentRevID;

      // With isMCO 1 the attachment rows are keyed by revision 0; otherwise by the change id.
      if(isMCO == 1)
    	  attachmentRevID = 0;
      else
    	  attachmentRevID = id_in;

      conn = getConnection();
      CMObjectFlags flags = this.getRevFlags(itemid, id_in, siteID);

      // Links in attachment_map are removed only when rev bit 1 is set.
      if(flags.get(1))
      {
        sql.setLength(0);
        sql.append("DELETE FROM attachment_map WHERE parent_id = ? AND parent_id2 = ?");

        if (DEBUG)
        {
          LOG.debug("SQL statement===" + sql.toString());
        }

        ps = conn.prepareStatement(sql.toString());
        ps.setInt(1, itemid);
        ps.setInt(2, attachmentRevID);
        ps.executeUpdate();

    }


      // Attachment references in attach_redline for the item and change are always cleared.
      sql3 = "UPDATE ATTACH_REDLINE SET ATTACH_ID = NULL WHERE ITEM_ID = ? AND CHG_ID = ? ";
      if(ps != null)
        ps.close();
      ps = conn.prepareStatement(sql3);
      ps.setInt(1, itemid);
      ps.setInt(2, attachmentRevID);
      ps.execute();

      // Bits 1 and 6 are then cleared on the rev flags of every site row of the item on the
      // change.
      IIntObjectHashMap revFlagsMap = getRevFlags(itemid,id_in);
      int[] sites = revFlagsMap.keys();
      if( sites!=null && sites.length > 0)
      {
        for(int i=0; i < sites.length; i++)
        {
          CMObjectFlags flag = (CMObjectFlags)revFlagsMap.get(sites[i]);
          flag.clear(1);
          flag.clear(6);
          setRevFlags(itemid, id_in, sites[i], flag.toString());
        }
      }
    }
    catch (SQLException e)
    {
    	throw new CMAppException(e);
    }
    finally
    {
      releaseResources(conn, ps, rs);

    }
  }

  /**
   * Perform following operations:
   * - for all the items, set active flag if it is a change that will be
   *   unreleased.
   * @param changeID int Id of the change to be unreleased
   * @throws CMAppException
   */
  protected void setActiveUnrelease(IClientContext hContext, int changeID) throws CMAppException
  {
    // For every rev row of the change, rebuilds the active flags of the item's manufacturer rows
    // at that row's site, ending with the default relation activated when nothing else is.
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;

    try
    {
      con = getConnection();
      StringBuffer sql = new StringBuffer();
      sql.append("select a.item,b.flags,a.site")
      .append(" from rev a, item b")
      .append(" where a.change = " + changeID + " and a.item = b.id");

      ps = con.prepareStatement(sql.toString());
      rset = ps.executeQuery();

      while(rset.next())
      {
        int itemID = rset.getInt(1);
        String itemFlags = rset.getString(2);
        int siteID = rset.getInt(3);
        //remove all the default relation
        sql = new StringBuffer();
        // The default relation (manu_part 0) is switched off first.
        sql.append("update manu_by set active = 0 where agile_part = " + itemID + " and manu_part = 0 and site = " + siteID);
        execSQL(con, sql.toString());

        // When character 8 of the item flags is 1, this change's rows are deactivated and the rows
        // from other changes counted.
        if(itemFlags.charAt(8)=='1')//uses AI
        {
          //update active flag
          sql = new StringBuffer();
          sql.append("update manu_by")
          .append(" set active = 0")
          .append(" where agile_part = " + itemID + " and change_in = " + changeID + " and site = " + siteID);
          execSQL(con, sql.toString());

          //count the rows of this item that come from other changes
          PreparedStatement ps2 = null;
          ResultSet rset2 = null;
          sql = new StringBuffer();
          sql.append("select count(*) from manu_by    where agile_part = ? and change_in != ? and site = ?");

          ps2 = con.prepareStatement(sql.toString());
          ps2.setInt(1, itemID);
          ps2.setInt(2, changeID);
          ps2.setInt(3, siteID);
          rset2 = ps2.executeQuery();
          // Exactly one row from another change is deactivated; otherwise released rows not
          // retired are activated.
          int cnt = rset2.next() ? rset2.getInt(1) : 0;

          releaseResources(null, ps2, rset2);


          //exactly one such row: deactivate the rows of the other changes
          if(cnt == 1)
          {
            sql = new StringBuffer();
            sql.append("update manu_by")
            .append(" set active = 0")
            .append(" where agile_part = " + itemID + " and change_in != " + changeID + " and site = " + siteID);
            execSQL(con, sql.toString());
          }
          //otherwise activate the released manufacturer relations
          else
          {
            sql = new StringBuffer();
            sql.append("update manu_by")
            .append(" set active = 1")
            .append(" where agile_part = " + itemID + " and manu_part != 0 and site =  " + siteID + " and change_out = 0 and (change_in = 0 or")
            .append(" exists (select 1 from change where id = change_in  and release_date is not null))");
            execSQL(con, sql.toString());
          }
        }
        else//directly ref to Manu
        {
          // Otherwise activation follows the item's latest pending change.
          setActiveAI(hContext, itemID, 0, siteID);
        }

        //if no relation is active, activate the default relation
        PreparedStatement ps2 = null;
        ResultSet rset2 = null;
        sql = new StringBuffer();
        sql.append("select count(*) from manu_by    where agile_part = " + itemID + " and active = 1 and site = " + siteID);
        ps2 = con.prepareStatement(sql.toString());
        rset2 = ps2.executeQuery();
        int cnt = rset2.next() ? rset2.getInt(1) : 0;

        releaseResources(null, ps2, rset2);

        // A count of 0 active rows means the default relation is switched on again.
        if(cnt == 0)
        {
            sql = new StringBuffer();
            sql.append("update manu_by")
            .append(" set active = 1")
            .append(" where agile_part = " + itemID + " and manu_part = 0 and site = " + siteID);
            execSQL(con, sql.toString());
        }
      }
    }
    catch(SQLException sqlExp)
    {
      throw new CMAppException(sqlExp);
    }
    catch(CMAppException ex)
    {
      throw ex;
    }
    finally
    {
        releaseResources(con, ps, rset);
    }
  }

  /**
   * Perform following operations:
   * - for the given item and site, set the active flags of its manufacturer
   *   relations.
   * @param changeID int Id of the change, 0 to use the latest pending change
   * @throws CMAppException
   */
  protected void setActiveAI(IClientContext hContext, int itemID, int changeID, int siteID) throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;

    try
    {
      con = getConnection();
      int latestPending;
      // A change id of 0 means the item's latest pending change is used; 0 from that lookup means
      // none exists.
      if(changeID == 0)
      {
        latestPending =0;
        latestPending = get_latest_pending_change(itemID);
      }
      else
        latestPending = changeID;

      StringBuffer sql = new StringBuffer();

      //remove all the default relation (active = 0)
      sql.append("update manu_by")
      .append(" set active = 0")
      .append(" where agile_part = " + itemID)
      .append(" and manu_part = 0 and site = " + siteID);
      // The default relation is switched off before any other row is activated.
      execSQL(con, sql.toString());

      //if no pending change, activate all manufacturer relations (active = 1)
      if(latestPending == 0)
      {
        // With no pending change, every non-default row at the site becomes active.
        sql = new StringBuffer();
        sql.append("update manu_by")
        .append(" set active = 1")
        .append(" where agile_part = " + itemID + " and manu_part != 0 and site = " + siteID);
        execSQL(con, sql.toString());
      }
      //else activate the relations of the latest pending change (active = 1)
      else
      {
        //remove all the other relation (active=0)
        sql = new StringBuffer();
        sql.append("update manu_by")
        .append(" set active = 0")
        .append(" where agile_part = " + itemID + " and manu_part != 0 and site = " + siteID);
        execSQL(con, sql.toString());

        //activate the pending change's rows and the unreplaced released ones
        sql = new StringBuffer();
        // AND binds tighter than OR: active rows are those of the pending change, or unchanged
        // base rows not replaced by it, both not retired.
        sql.append("update manu_by")
        .append(" set active = 1")
        .append(" where agile_part = " + itemID + " and manu_part != 0 and site = " + siteID)
        .append(" and change_out = 0")
        .append("and (change_in = " + latestPending + " or change_in = 0 and id not in")
        .append("(select prior_row from manu_by where change_in = " + latestPending + "))");
        execSQL(con, sql.toString());
      }


      sql = new StringBuffer();
      sql.append("select count(*) from manu_by where active = 1 and agile_part = " + itemID + " and site = " + siteID);
      ps = con.prepareStatement(sql.toString());
      rset = ps.executeQuery();
      int cnt = rset.next() ? rset.getInt(1) : 0;

      // When nothing ended up active, the default relation is switched back on.
      if(cnt == 0)
      {
          sql = new StringBuffer();
          sql.append("update manu_by")
          .append(" set active = 1")
          .append(" where agile_part = " + itemID + " and manu_part = 0 and site = " + siteID);
          execSQL(con, sql.toString());
      }
    }
    catch(SQLException sqlExp)
    {
      throw new CMAppException(sqlExp);
    }
    catch(CMAppException ex)
    {
      throw ex;
    }
    finally
    {
        releaseResources(con, ps, rset);
    }
  }


  /**
   * Perform following operations:
   * - for all the items, set active flag if it is a change that will be released.
   * @param changeID int Id of the change to be released
   * @throws CMAppException
   */
  protected void setActiveRelease(IClientContext hContext, int changeID) throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;

    try
    {
      con = getConnection();
      StringBuffer sql = new StringBuffer();
      sql.append("select item from rev where change = " + changeID);

      ps = con.prepareStatement(sql.toString());
      rset = ps.executeQuery();

      while(rset.next())
      {
        int itemID = rset.getInt(1);
        //deactivate all relations of the item
        sql = new StringBuffer();
        // Every manufacturer row of the item, at all sites, is switched off first.
        sql.append("update manu_by set active = 0 where agile_part = " + itemID);
        execSQL(con, sql.toString());

        //activate the released relations and those of this change
        sql = new StringBuffer();
        // Rows of this change, unchanged rows, and rows from released changes that are not retired
        // become active.
        sql.append("update manu_by")
        .append(" set active = 1")
        .append("where agile_part = " + itemID + " and manu_part != 0 and change_out = 0 and (change_in = 0 or change_in = " + changeID + " or exists (select 1 from change where id = change_in and release_date is not null))");
        execSQL(con, sql.toString());

        PreparedStatement ps2 = null;
        ResultSet rset2 = null;
        sql = new StringBuffer();
        sql.append("select count(*) from manu_by where agile_part = " + itemID + " and active = 1");
        ps2 = con.prepareStatement(sql.toString());
        rset2 = ps2.executeQuery();
        int cnt = rset2.next() ? rset2.getInt(1) : 0;

        // If none qualify, the default relation is switched on.
        if(cnt == 0)
        {
          sql = new StringBuffer();
          sql.append("update manu_by")
          .append(" set active = 1")
          .append(" where agile_part = " + itemID + " and manu_part = 0");
          execSQL(con, sql.toString());
        }

        releaseResources(null, ps2, rset2);
      }
    }
    catch(SQLException sqlExp)
    {
    	throw new CMAppException(sqlExp);
    }
    catch(CMAppException ex)
    {
    	throw ex;
    }
    finally
    {
        releaseResources(con, ps, rset);
    }
  }

  /**
   * Change status of given change, also need to reset the
   * DevChangeStatus flag on SerialSupplier's when the change is approved / rejected.
   *
   * @param request RequestChangeStatus the status change request
   * @return int result of the status change
   * @exception CMAppException
   */
  @Override
  protected int changeStatus(RequestChangeStatus request) throws CMAppException
  {
    IClientContext hContext = request.getCtx();
    CMObjectID objID = request.getObjectID();
    int nextStatus = request.getNextStatID();
    int changeClass = objID.getObjClass();
    IChangeService service = IChangeService.INSTANCE;
    // The current status is read before the base call, since the base call moves the change to the
    // next status.
    int currStatus = service.getCurrentStatus(hContext, objID, false).getID();
    ADChangeStatus currStatusNode = (ADChangeStatus)getNodeByID(currStatus);
    int currStatusType = currStatusNode.getStateType();
    ADChangeStatus nextStatusNode = (ADChangeStatus)getNodeByID(nextStatus);
    int nextStatusType = nextStatusNode.getStateType();

    // The base status change runs first; the flag reset follows.
    int result = super.changeStatus(request);

    // SS and Dev flags are reset for classes 11000 and 8000 when the status actually changes, both
    // ids are positive, and either the current state type is 3 or the next is 4.
    if (nextStatus!=currStatus
        && currStatus>0
        && nextStatus>0
        && (currStatusType == 3 || nextStatusType == 4)
        && (changeClass == 11000 || changeClass == 8000)
        )
    {
      resetSSDevFlag(hContext, objID.getObjectID());
    }
    return result;
  }

  /**
   * Change status of the given changes, also need to reset the
   * DevChangeStatus flag on SerialSupplier's.
   *
   * @param requestList List RequestChangeStatus entries to process
   * @param map Map passed on to the base implementation
   * @return Map result of the base implementation
   * @exception CMAppException
   */
  @Override
  protected Map changeStatus(List requestList, Map map) throws CMAppException
  {
    // All current statuses are captured before the base call changes them.
    int[] currStatuses = new int[requestList.size()];
    for(int i=0; i<requestList.size(); i++) {
      RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
      currStatuses[i] = IChangeService.INSTANCE.getCurrentStatus(request.getCtx(), request.getObjectID(), false).getID();
    }
    // The base class handles the whole list in one call.
    Map mapResult = super.changeStatus(requestList, map);

    for(int i=0; i<requestList.size(); i++) {
      RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
      IClientContext hContext = request.getCtx();
      CMObjectID objID = request.getObjectID();
      int nextStatus = request.getNextStatID();
      int changeClass = objID.getObjClass();
      // The current status was read before the base call ran, so it still holds the old status.
      // Unlike the single-request form, no check is made for entering a type-4
      // state.
      int currStatus = currStatuses[i];
      ADChangeStatus currStatusNode = (ADChangeStatus)getNodeByID(currStatus);
      int currStatusType = currStatusNode.getStateType();

      if (nextStatus!=currStatus
          && currStatus>0
          && nextStatus>0
          && currStatusType == 3
          && (changeClass == 11000
              || changeClass == 8000)
          )
      {
        resetSSDevFlag(hContext, objID.getObjectID());
      }
    }
    return mapResult;
  }

  /**
   * Releases a price change: stamps the change row, releases each rev of its price objects, moves
   * defaults and latest flags, updates price flags, resets pending-change bits and rebases pending
   * price revisions.
   */
  private void releasePriceChange(IClientContext context,
                                      CMObjectID objID,
                                      String releaseDate,
                                      int relStatus, int stsType) throws CMAppException
    {
        int changeId = objID.getObjectID();
        int changeClass = objID.getObjClass();

        CMObjectFlags objFlags = null;
		String changeFlags = null;
		
    	IChangeService changeService = IChangeService.INSTANCE;

        // The status type is read before the change row is updated below.
        int currentStatusType = changeService.getCurrentStatusType(context, objID);

			// Get flags of current change being released
		BaseServiceTable sTable = 
                changeService.getTable(0);
		// The flags come from the last row in the cached change table.
		IBaseServerTable bsTable = sTable.loadCachedTable(context, objID);
		if (bsTable != null)
		{
				// Get flags as a CMObjectFlags object
			Iterator iter = bsTable.getIterator();
			while(iter.hasNext())
			{
				IBaseRow row = (IBaseRow)iter.next();
				objFlags = row.getFlags();
			}
		}

		// Construct new flags to set
		SetupDAO setupDao = SetupDAO.getInstance();
		
		// Position 2 is set to 1 and position 11 to 0 in the change's flags before they are
		// written.
		changeFlags = setupDao.constructNewFlags(objFlags.toString(),2,1);
		changeFlags = setupDao.constructNewFlags(changeFlags,11,0);
		
        Connection conn = null;
        PreparedStatement ps = null;

         //update change release_date.
        StringBuffer sql = new StringBuffer();
         // The release date, flags, status and status type are written in one statement.
         sql.append("update change set release_date = " +
                 AServerDate.
                 DBToDateBindFormat() + ", flags = ?, status = ?, statusType = ? where id = ?");
         try
         {
             conn = getConnection();
             ps = conn.prepareStatement(sql.toString());
             ps.setString(1, releaseDate);
             ps.setString(2, changeFlags);
			 ps.setInt(3, relStatus);
             ps.setInt(4, stsType);
             ps.setInt(5, changeId);
             ps.executeUpdate();
         }
         catch (SQLException e)
         {
             throw CMAppException.convertException(e);
         }
         finally
         {
             // Only the statement is closed; conn stays open for the rev processing below.
             BaseSQLHelper.close(null, ps);
         }

         //get all the price objects to be released.
         sql = new StringBuffer();
         // Rev rows are ordered by site, so the site 0 row of each price comes first.
         sql.append(
                 "SELECT A.ID, A.ITEM, A.REV_NUMBER, A.FLAGS, B.FLAGS, B.DEFAULT_CHANGE," +
                 "A.SITE, A.RELEASE_TYPE, A.DESCRIPTION FROM REV A, PRICE B WHERE A.CHANGE = ? and " +
                 "A.ITEM = B.ID order by A.SITE");
        ResultSet rset = null;
        try
        {
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, changeId);
            rset = ps.executeQuery();
            String revNumber;

            int revId, cnt, itemId, defaultChange, siteId;
            String revFlags, itemFlags;
            String oldrevNumber = "";
			int oldreltype = -1;

            while (rset.next())
            {
				int nNextCol = 1;
                revId = rset.getInt(nNextCol++);
                itemId = rset.getInt(nNextCol++);
                revNumber = rset.getString(nNextCol++);
                revFlags = rset.getString(nNextCol++);
				itemFlags = rset.getString(nNextCol++);
                defaultChange = rset.getInt(nNextCol++);

                siteId = rset.getInt(nNextCol++);

				sql = new StringBuffer();
  			    // Pricelines replaced by this change get change_out set to it, and DATE_MODIFIED
  			    // refreshed.
  			    sql.append("update priceline set change_out = ?, DATE_MODIFIED = ? where price in (select item from rev where change = ? and site = ?) and id in "+
		           "(select prior_row from priceline where change_in = ? and prior_row <> 0)");
		          PreparedStatement ps1 = conn.prepareStatement(sql.toString());
                  ps1.setInt(1, changeId);
                  ps1.setTimestamp(2, AServerDate.getTimeStamp());
                  ps1.setInt(3, changeId);
                  ps1.setInt(4, siteId);
                  ps1.setInt(5, changeId);
                  ps1.executeUpdate();
				  BaseSQLHelper.close(null, ps1);

                 // defaultChange becomes this change, so site 0 price rows get it as their
                 // default_change below.
                 defaultChange = changeId;
				 WhereUsedQueryDAO whereUsedQueryDao = WhereUsedQueryDAO.getInstance();
				 // Price defaults for the item are cleared before new ones are set.
				 whereUsedQueryDao.clearAllPriceDefault(context, itemId, changeId);
                   // When character 8 of the price flags is 1, the current default rev number and
                   // release type are remembered and every latest flag of the item is cleared.
                   if (itemFlags.substring(8,8+1).equals("1"))
   				   {
                  sql = new StringBuffer();
                  sql.append("select rev_number, old_revnumber, release_type from rev where item = ? and latest_flag = 1 and site = 0");
                  ps1 = conn.prepareStatement(sql.toString());
                  ps1.setInt(1, itemId);
                  ResultSet rset1 = ps1.executeQuery();
				  if(rset1.next())
				  {
					  oldrevNumber = rset1.getString(1);
				      oldreltype = rset1.getInt(3);
				  }
				  BaseSQLHelper.close(null, ps1, rset1);

				  sql = new StringBuffer();
				  sql.append("update rev set latest_flag = 0 where item = ? and latest_flag = 1");
                  ps1 = conn.prepareStatement(sql.toString());
                  ps1.setInt(1, itemId);
                  ps1.executeUpdate();
				  BaseSQLHelper.close(null, ps1);
				  }

                 //if there is any pricelines revised for that site.
                cnt = revPriceLineCnt(itemId, changeId, siteId, revNumber);
                if (cnt > 0)
                   revFlags = setupDao.constructNewFlags(revFlags,0,1);
                
                 if (siteId == 0 ) //update default site
                 {
                    // When the change was not already in state type 3 or 4, site 0 revisions
                    // record the previous default as their old values.
                    if (currentStatusType != 3 && currentStatusType != 4)
                     {
                       sql = new StringBuffer();
                       sql.append("update rev set old_revnumber = ?, old_release_type = ?, rev_number = ? where item = ? and change = ?");
                      ps1 = conn.prepareStatement(sql.toString());
					  ps1.setString(1, oldrevNumber);
					  if(oldreltype == -1)
						  ps1.setNull(2, java.sql.Types.INTEGER);
					  else
						  ps1.setInt(2, oldreltype);
					  ps1.setString(3, revNumber);
                      ps1.setInt(4, itemId);
					  ps1.setInt(5, changeId);
                      ps1.executeUpdate();
                       BaseSQLHelper.close(null, ps1);
                   }
                 }

					       //set the latest flag of this revision
                sql = new StringBuffer();
				// This revision becomes the latest before the default site change is set.
				sql.append("update rev set latest_flag = 1 where id = ?");
                ps1 = conn.prepareStatement(sql.toString());
                ps1.setInt(1, revId);
				ps1.executeUpdate();
				BaseSQLHelper.close(null, ps1);

				whereUsedQueryDao.setDefaultSiteChangeReleased(context, itemId, changeId, siteId, revNumber);
                //released, release_date, flags for rev
                sql = new StringBuffer();
                // Marks the revision released, with the change's release date and the recomputed
                // flags.
                sql.append("update rev set released = 1, release_date = " +
                    AServerDate.
                    DBToDateBindFormat() + ", flags = ? where id = ?");
                ps1 = conn.prepareStatement(sql.toString());
                ps1.setString(1, releaseDate);
                ps1.setString(2, revFlags);
                ps1.setInt(3, revId);
                ps1.executeUpdate();
                BaseSQLHelper.close(null, ps1);

            //calculate the item flags
            itemFlags = setupDao.constructNewFlags(itemFlags,8,1);
            itemFlags = setupDao.constructNewFlags(itemFlags,3,0);


            if (siteId == 0)//if default site revision
            {
                sql = new StringBuffer();
                sql.append("update price set flags = ?, default_change = ? where id = ?");
                ps1 = conn.prepareStatement(sql.toString());
                ps1.setString(1, itemFlags);
                ps1.setInt(2, defaultChange);
                ps1.setInt(3, itemId);
                ps1.executeUpdate();
				BaseSQLHelper.close(null, ps1);
            }
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
		// The pending-change bits are recomputed after the result set and the connection are
		// closed.
		updateItemPendChangeFlags(context, changeId, changeClass);
		
		//Rebase on the released PCO
		rebasePCORelease(changeId,changeClass);              
    }

	
	
	/**
	 * Counts active pricelines visible for the revision; the rules differ for site 0 and for other
	 * sites.
	 */
	private int revPriceLineCnt(int itemId, int changeId, int siteId, String revNumber) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		StringBuffer sql;
		// Site 0 counts lines not retired that are unchanged, introduced by this change, or from
		// any released change.
		if (siteId == 0) {
			sql = new StringBuffer();
			sql.append("select count(*) from priceline where price = ? and change_out = 0 and ");
			sql.append("(change_in = 0 or change_in = ? ");
			sql.append("or exists (select 1 from change where id = change_in and release_date is not null))"); //Map align to rev where change has been released
		} else {
			// Other sites count this change's lines, base lines when the rev number is null, or
			// lines from a change whose release at this site carries the same rev number.
			sql = new StringBuffer();
			sql.append("select count(*) from priceline where price = ? and change_out = 0 and ");
			sql.append("(change_in = ? or (change_in = 0 and ? is null) or exists "); 
			sql.append("(select 1 from rev where change = change_in ");
			sql.append("and item = ? "); 
			sql.append("and released = 1 and ");
			sql.append("((rev_number is null and ? is null) or (rev_number = ?)) ");
			sql.append("and site = ?))");
		}
		ResultSet rset = null;
		int count = 0;
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			if (siteId == 0) {
				ps.setInt(1, itemId);
				ps.setInt(2, changeId);
			} else {
				ps.setInt(1, itemId);
				ps.setInt(2, changeId);
				ps.setString(3, revNumber);
				ps.setInt(4, itemId);
				ps.setString(5, revNumber);
				ps.setString(6, revNumber);
				ps.setInt(7, siteId);
			}
			rset = ps.executeQuery();
			if(rset.next()) {
				count = rset.getInt(1);
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return count;
	}
	
	private void rebasePCORelease(int changeId, int changeClass)throws CMAppException{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT A.ITEM, A.REV_NUMBER, A.RELEASE_TYPE, A.DESCRIPTION,");
		sql.append (AServerDate.DBGetDateFormat("A.RELEASE_DATE"));
		sql.append(" , A.SITE FROM REV A, PRICE B WHERE A.CHANGE = ? and A.ITEM = B.ID");
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, changeId);
			rset = ps.executeQuery();
			while(rset.next()){
				int nNextCol = 1;
				int itemId = rset.getInt(nNextCol++);
				String revNumber = rset.getString(nNextCol++);
				int releaseType = rset.getInt(nNextCol++);
				String description = rset.getString(nNextCol++);
				String relDate = rset.getString(nNextCol);
				// Each price revision is rebased with bRelease true using its own number, type,
				// description and date.
				rebase_eco_rev(itemId, revNumber, releaseType, description, relDate, true);
				
				//get default revision no
				sql = new StringBuffer();
				sql.append("select rev_number from rev where item = ? and site = 0 and latest_flag = 1");
				PreparedStatement ps1 = conn.prepareStatement(sql.toString());
				ps1.setInt(1,itemId);
				ResultSet rset1 = ps1.executeQuery();
				if (rset1.next()){
					String defaultRevNumber = rset1.getString(1);
					// With a default revision present, pending price revisions at every site (-1)
					// recompute bits 0 and 3.
					adjustPendingPCOFlags(itemId, defaultRevNumber, -1, 1);						
				}
				BaseSQLHelper.close(null, ps1, rset1);				
			}
		}catch(SQLException e){
			throw CMAppException.convertException(e);
		}finally{
			BaseSQLHelper.close(conn, ps, rset);
		}
	}
	
	/**
	 * Every pending class 10516 rev of the item is rewritten, even when option is 0 and its flags
	 * are unchanged.
	 */
	private void adjustPendingPCOFlags(int itemId, String revNumber, int siteId, int option) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		try {
			conn = getConnection();
			sql.append("SELECT A.ID, A.CHANGE, A.SITE, A.FLAGS FROM REV A, CHANGE B WHERE A.ITEM = ? and A.released = 0 and A.CHANGE = B.ID and B.CLASS = ?");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemId);
			// change class id of pending price changes
			ps.setInt(2, 10516);
			rs = ps.executeQuery();
			while( rs.next() ) {
				int revId = rs.getInt(1);
				int changeId = rs.getInt(2);
				int siteID = rs.getInt(3);
				CMObjectFlags revFlags = new CMObjectFlags(rs.getString(4));
				
				// filter out pending pcos which aren't in same release paths
				if (siteId != -1 && siteId != siteID) {
					continue;
				}				
				// Bit 0 follows revPriceLineCnt and bit 3 follows revRedPriceLineCnt.
				if (option > 0) {
					//release pending pco
					int pricelineCount = revPriceLineCnt(itemId, changeId, siteID, revNumber);
					int redPricelineCount = revRedPriceLineCnt(itemId, changeId);
					if (pricelineCount > 0) {
						revFlags.set(0);
					} else {
						revFlags.clear(0);
					}
					if (redPricelineCount > 0) {
						revFlags.set(3);
					} else {
						revFlags.clear(3);
					}
				}
				//update other aspects.				
				sql = new StringBuffer();
				sql.append("update rev set flags = ? where id = ?");
				PreparedStatement ps1 = conn.prepareStatement(sql.toString());
				ps1.setString(1, revFlags.toString());
				ps1.setInt(2, revId);
				ps1.executeUpdate();
				BaseSQLHelper.close(null, ps1);
			}
		} catch (SQLException sqlEx) {
			throw new CMAppException(sqlEx);
		} finally {
			BaseSQLHelper.close(conn, ps, rs);
		}
	}
	
	/**
	 * Counts pricelines of the price introduced by the change, at any site.
	 */
	private int revRedPriceLineCnt(int itemID, int changeID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from priceline where price = ? and change_in = ?");
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemID);
			ps.setInt(2, changeID);
			rs = ps.executeQuery();
			if(rs.next()) {
				count = rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rs);
		}
		return count;
	}
	
	
	
	/**
	 * Unreleases a price change: revives the pricelines it retired, resets its rev rows, restores
	 * previous defaults and latest flags, resets the change status and rebases pending price
	 * revisions.
	 */
	private void unreleasePriceChange(
			IClientContext context, 
			CMObjectID objID, 
			int cancelID,
			int newStatus,
			int stsType)throws CMAppException {
		int changeId = objID.getObjectID();
		int changeClass = objID.getObjClass();
		
		String releaseDate = null;		
		Connection conn = null;
		PreparedStatement ps = null;		
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		// The release date is read from the change row itself; null means the change was never
		// released.
		sql.append("select release_date from change where id = ?");
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, changeId);
			rset = ps.executeQuery();
			if (rset.next()) {
				releaseDate = rset.getString(1);
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {			
			BaseSQLHelper.close(null, ps, rset);
		}
		// Pricelines of the affected prices that this change retired, but did not introduce, get
		// change_out back to 0.
		if (releaseDate != null) {
			//set price line change_out to 0
			sql = new StringBuffer();
			sql.append("update priceline set change_out = 0, DATE_MODIFIED = ? ");
			sql.append("where price in (select item from rev where change = ?) ");
			sql.append("and change_in <> ? and change_out = ?");
			try {				
				ps = conn.prepareStatement(sql.toString());
				ps.setTimestamp(1, AServerDate.getTimeStamp());
				ps.setInt(2, changeId);
				ps.setInt(3, changeId);
				ps.setInt(4, changeId);
				ps.executeUpdate();				
			} catch (SQLException e) {
				throw CMAppException.convertException(e);
			} finally {				
				BaseSQLHelper.close(null, ps);
			}
		}
		SetupDAO setupDao = SetupDAO.getInstance();
		sql = new StringBuffer();
		sql.append("select a.id, a.item, a.site, a.rev_number from rev a, price b where a.change = ? and ");
		sql.append("a.item = b.id order by a.site");
		try {
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, changeId);
			rset = ps.executeQuery();
			while (rset.next()) {
				int revId = rset.getInt(1);
				int itemId = rset.getInt(2);
				int siteId = rset.getInt(3);				
				//rebase rev rec				
				
				if (releaseDate != null) { //unrelease ci, not pci.
					sql = new StringBuffer();
					// Each revision goes back to unreleased before the previous release is looked
					// up.
					sql.append("update rev set released = 0, release_date = null, latest_flag = 0 where id = ?");
					PreparedStatement ps1 = conn.prepareStatement(sql.toString());
					ps1.setInt(1, revId);
					ps1.executeUpdate();
					BaseSQLHelper.close(null, ps1);					
					
					//get previous changeID and released status. It needs to be taken care of whether it's RD or Site
					int[] latestRev = getLatestRev(context, itemId);
					int prevRevID = latestRev[0];
					int prevChangeID = latestRev[1];
					int latestReleaseFlag = latestRev[2];					
					
					WhereUsedQueryDAO whereUsedQueryDao = WhereUsedQueryDAO.getInstance();
					//clear default site_change. This method call will clear 
					//this item object from price info of other objects' primary and what if
					whereUsedQueryDao.clearReleasedSitechange(context, itemId, changeId, siteId, 0);	
					
					if (siteId == 0) {
						//clear all default site_changes after unreleasing change including RD											
						whereUsedQueryDao.clearAllPriceDefault(context, itemId, changeId);
						
						// With no release left, price flag 8 is cleared and the introductory
						// revision becomes the default.
						if (latestReleaseFlag == 0) {
							//update price header latest_released flag
							setupDao.updatePriceFlag(itemId, 8, 0);
							//set intro_rev to default, and intro_site to 0 if site is introduced by the pending eco
							whereUsedQueryDao.setIntrorevPriceDefault(context, itemId);
						} else {
							// Otherwise, every rev of the price with the previous rev number
							// becomes latest again: site rows use their own change, and site 0
							// uses the previous change.
							String lastRevNumber = null;
							sql = new StringBuffer();
							sql.append("select rev_number, release_type, description from rev where id = ?");
							ps1 = conn.prepareStatement(sql.toString());
							ps1.setInt(1, prevRevID);
							ResultSet rset1 = ps1.executeQuery();
							if(rset1.next()){
								lastRevNumber = rset1.getString(1);								
							}
							BaseSQLHelper.close(null, ps1, rset1);
							
							//set default site_change and latest_released flags for items
							sql = new StringBuffer();
							sql.append("SELECT CHANGE, SITE FROM REV where item = ? ");
							sql.append("and ((rev_number is null and ? is null) or (rev_number = ?))");
							ps1 = conn.prepareStatement(sql.toString());
							ps1.setInt(1, itemId);
							ps1.setString(2, lastRevNumber);
							ps1.setString(3, lastRevNumber);
							ResultSet rset2 = ps1.executeQuery();
							while(rset2.next()){
								int lastChangeID = rset2.getInt(1);
								int lastChangeSite = rset2.getInt(2);
								if (lastChangeSite != 0) { //filter out Rd because of being taken care of already
									whereUsedQueryDao.setDefaultSitechange(context, itemId, lastChangeID, lastChangeSite, lastRevNumber);
									sql = new StringBuffer();
									sql.append("update rev set latest_flag = 1 where item = ? and change = ? and site = ?");
									PreparedStatement ps2 = conn.prepareStatement(sql.toString());
									ps2.setInt(1,itemId);
									ps2.setInt(2, lastChangeID);
									ps2.setInt(3, lastChangeSite);
									ps2.executeUpdate();
									BaseSQLHelper.close(null, ps2);
								} else {
									whereUsedQueryDao.setDefaultSitechange(context, itemId, prevChangeID, 0, lastRevNumber);
									sql = new StringBuffer();
									sql.append("update rev set latest_flag = 1 where item = ? and change = ? and site = 0");				
									PreparedStatement ps2 = conn.prepareStatement(sql.toString());
									ps2.setInt(1,itemId);
									ps2.setInt(2, prevChangeID);
									ps2.executeUpdate();
									BaseSQLHelper.close(null, ps2);
								}
							}
							BaseSQLHelper.close(null, ps1, rset2);
						}
						//set default_change in price header to be last default
						sql = new StringBuffer();
						// The price default change goes back to the previous release, 0 when none
						// remains.
						sql.append("update price set default_change = ? where id = ?");
						ps1 = conn.prepareStatement(sql.toString());
						ps1.setInt(1, prevChangeID);
						ps1.setInt(2, itemId);
						ps1.executeUpdate();
						BaseSQLHelper.close(null, ps1);							
					}
					
					if (releaseDate != null) {
						// Item flag 3 is set to 1 for the price.
						setupDao.updateItemFlag(itemId, 3, 1);
					}					
				}
				if (releaseDate != null) {
					// Change flag 2 is cleared once per released rev row.
					setupDao.updateChangeFlag(changeId, 2, 0);
				}
			}
			BaseSQLHelper.close(null, ps, rset);
			//set status, status type and release date
			sql = new StringBuffer();
			// Status, status type and a null release date are written last, before the rebase.
			sql.append("update change set status = ?, statusType = ?, release_date = null where id = ?");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, newStatus);
			ps.setInt(2, stsType);
			ps.setInt(3, changeId);				
			ps.executeUpdate();
			
			// Pending price revisions are rebased against the restored release.
			rebase_pco_unrelease(changeId, changeClass);
			
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {			
			BaseSQLHelper.close(conn, ps, rset);
		}
	}

	
	private void rebase_pco_unrelease(int changeId,
									int changeClass )throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;	
		try {
			conn = getConnection();
			
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT A.ITEM, A.SITE FROM REV A, PRICE B WHERE A.CHANGE = ? and A.ITEM = B.ID");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, changeId);
			rset = ps.executeQuery();
			while(rset.next()){
				int itemId = rset.getInt(1);
				//whether site or RD, get the last released revision
				String[] result = (String[])get_latest_released_rev(itemId);
				// The latest released rev supplies the rebase values with bRelease false.
				String revNumber = result[0];
				int reltype = Integer.parseInt(result[1]);
				String descript = result[2];
				String relDate = result[3];
				rebase_eco_rev(itemId,revNumber, reltype, descript, relDate,false);
				
				String defaultRevNumber = null;
				int defaultFlag = 0;
				
				// Reads the current default rev number; it stays null when no latest site 0 row
				// exists.
				sql = new StringBuffer();
				sql.append("SELECT count(*) from rev where item = ? and site = 0 and latest_flag = 1");
				PreparedStatement ps1 = conn.prepareStatement(sql.toString());
				ps1.setInt(1, itemId);
				ResultSet rset1 = ps1.executeQuery();
				if(rset1.next()) {
					defaultFlag = rset1.getInt(1);
				}
				BaseSQLHelper.close(null, ps1 ,rset1);
				if (defaultFlag > 0) {
					sql = new StringBuffer();
					sql.append("select rev_number from rev where item = ? and site = 0 and latest_flag = 1");
					ps1 = conn.prepareStatement(sql.toString());
					ps1.setInt(1,itemId);
					rset1 = ps1.executeQuery();
					if (rset1.next()){
						defaultRevNumber = rset1.getString(1);
					}
					BaseSQLHelper.close(null, ps1, rset1);
				}
				// Pending price revisions at every site recompute bits 0 and 3 against that
				// default.
				adjustPendingPCOFlags(itemId, defaultRevNumber, -1, 1);							
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
	}
	
	/**
	 * Moves the LATEST mark of substance and material declaration maps to this change for its site
	 * 0 items; nothing happens without the license.
	 */
	public void adjustLatestSubstance_release(int change_id) throws CMAppException {
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
		if (!keySrv.isPGCLicensed()) {
			return;
		}
		PreparedStatement ps = null;
		PreparedStatement ps1 = null;
		Connection conn = null;
		ResultSet rset = null;
		StringBuffer sql0 = new StringBuffer();
		// Steps run in order: clear LATEST on substance maps, clear it on declaration maps, set it
		// on active declarations of this change, then set it on substance maps of this change tied
		// to a latest declaration.
		sql0.append("UPDATE SUBSTANCE_MAP SET LATEST = 0 ");
		sql0.append("where EXISTS ").append("(select 1 from rev where rev.item = substance_map.object_id ")
			 .append("and rev.change = ? and rev.site = 0) and SUBSTANCE_MAP.latest = 1");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql0.toString());
		}

		StringBuffer sql1 = new StringBuffer();
		sql1.append("UPDATE MATERIAL_DECLARATION_MAP SET LATEST = 0 ")
			 .append("WHERE EXISTS ")
			 .append("(SELECT 1 FROM REV WHERE REV.ITEM = MATERIAL_DECLARATION_MAP.OBJECT_ID ")
			 .append("AND REV.CHANGE = ? AND REV.SITE= 0) AND MATERIAL_DECLARATION_MAP.LATEST = 1");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql1.toString());
		}
		
		StringBuffer sql2 = new StringBuffer();
		sql2.append("UPDATE MATERIAL_DECLARATION_MAP SET LATEST = 1 ")
			 .append("WHERE EXISTS ")
			 .append("(SELECT 1 FROM REV WHERE REV.ITEM = MATERIAL_DECLARATION_MAP.OBJECT_ID ")
			 .append("AND REV.CHANGE = ? AND REV.SITE= 0) ")
			 .append("AND MATERIAL_DECLARATION_MAP.OBJECT_CHANGE = ? AND MATERIAL_DECLARATION_MAP.ACTIVE = 1");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql2.toString());
		}

		StringBuffer sql3 = new StringBuffer();
		sql3.append("SELECT ITEM FROM REV WHERE CHANGE = ? AND SITE = 0");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql3.toString());
		}

		StringBuffer sql4 = new StringBuffer();
		// The last step depends on the third: it requires a declaration that has just been marked
		// latest.
		sql4.append("UPDATE SUBSTANCE_MAP SET LATEST = 1 ")
			 .append("WHERE SUBSTANCE_MAP.OBJECT_ID = ?")
			 .append(" AND SUBSTANCE_MAP.OBJECT_CHANGE = ? ")
			 .append(" AND EXISTS ")
			 .append("(SELECT 1 FROM MATERIAL_DECLARATION_MAP ")
			 .append("WHERE MATERIAL_DECLARATION_MAP.ID = SUBSTANCE_MAP.COMPOSITION_ID ")
			 .append("AND MATERIAL_DECLARATION_MAP.OBJECT_ID = ? AND MATERIAL_DECLARATION_MAP.LATEST = 1)");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql4.toString());
		}
		// Every statement shares one connection; the final update is batched per item in groups of
		// 200.
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql0.toString());
			ps.setInt(1, change_id);
			ps.executeUpdate();
			ps.close();
 
			ps = conn.prepareStatement(sql1.toString());
			ps.setInt(1, change_id);
			ps.executeUpdate();
			ps.close();
           
			ps = conn.prepareStatement(sql2.toString());
			ps.setInt(1, change_id);
			ps.setInt(2, change_id);
			ps.executeUpdate();
			ps.close();

			ps = conn.prepareStatement(sql3.toString());
			ps.setInt(1, change_id);
			rset = ps.executeQuery();
			ps1 = conn.prepareStatement(sql4.toString());
			int ctr = 0;
			while (rset.next()) {
				int itemId = rset.getInt(1);
				ps1.setInt(1, itemId);
				ps1.setInt(2, change_id);
				ps1.setInt(3, itemId);		
				ps1.addBatch();
				ctr++;
				if(isReachMaxBatchSize(ctr, 200)) {
					ps1.executeBatch();
					ps1.clearBatch();
					ctr = 0;
				}
			}
			if (ctr > 0) {
				ps1.executeBatch();
				ps1.clearBatch();
				ctr = 0;
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(null, ps1, null);
			releaseResources(conn, ps, rset);
		}
	}

    
    /**
     * A logger
     */
    
    /**
     * Debug switch
     */
    
    /**
     * This method retrieves the corresponding change object IDs
     * for an input list of change IDs. An empty input list gives an empty map.
     * The delete flag of each change is passed on to its CMObjectID.
     * @param hContext a valid IClientContext
     * @param changeIds a list of change IDs
     * @return a map between Integer(changeID) and CMObjectID of change object.
     * @throws CMAppException
     */
    public Map getChangeObjectIds(IClientContext hContext, List changeIds)throws CMAppException {
        // Returns a map of change id to CMObjectID; ids with no change row are absent.
        Map result = new HashMap(changeIds.size());
        if(changeIds.isEmpty()) return result;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        List tmpChangeIDs = new ArrayList(changeIds);
        try {
            conn = getConnection();
            // Ids are processed in chunks of 200 placeholders. Example: 450 ids run as 200, 200
            // and 50.
            while (!tmpChangeIDs.isEmpty()) {
                //avoid too many prepared parameters
                int TMP_BATCH_SIZE = 200; 
                int size = tmpChangeIDs.size();
                if(size > TMP_BATCH_SIZE) size = TMP_BATCH_SIZE;
                changeIds = tmpChangeIDs.subList(0, size);
                String change2ChangeSql = 
                    "select c.id, c.class, c.subclass, c.objversion, c.delete_flag"
                    +" from change c"
                    +" where "
                    +SQLHelper.prepareInClause("c.id", changeIds.size());
                
                ps = conn.prepareStatement(change2ChangeSql);
                for (int i = 0; i < changeIds.size(); i++) {
                    Integer changeID = (Integer) changeIds.get(i);
                    int objID = changeID.intValue();
                    ps.setInt(i + 1, objID);
                }
                rset = ps.executeQuery();
                while (rset.next()) {
                    int chngId = rset.getInt(1);
                    int chngClass = rset.getInt(2);
                    int chngsubClass = rset.getInt(3);
                    int chngversion = rset.getInt(4);
                    // getInt returns 0 for SQL NULL, so a null or 0 delete flag gives true and 1
                    // gives false.
                    boolean delFlag = rset.getInt(5)==0;
                    CMObjectID changeObjID = new CMObjectID(chngClass, chngId,
                                                            chngsubClass,
                                                            chngversion,delFlag);
                    result.put(new Integer(chngId), changeObjID);
                }
                // The processed chunk is removed from the working copy, ending the loop when it is
                // empty.
                tmpChangeIDs.subList(0, size).clear();
                releaseResources(null,ps, rset);
            }
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        }finally{
        	BaseSQLHelper.close(conn, ps, rset);        	
        }
        return result;
    }

    /**
     * Takes the release type of the released revision of the item on the given change and
     * writes it to the later ECO/MCO revisions of the item (as old_release_type) and to the
     * later revisions of the other change classes (as release_type).
     * @param changeId
     * @param changeClass
     * @param itemId
     * @throws CMAppException
     */
    public void rebase_emco_relType_changed(int changeId,int changeClass,int itemId) throws CMAppException
    {
        // Copies the release type of the item's released site 0 rev on this change to later
        // revisions: class 6000 and 1450 revisions get it as old_release_type, and 7000, 8000,
        // 11000 and 11907 revisions as release_type.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        
        String curRev = null;
        int     curLatestFlag = 0;
        int     curRelType    = 0;
        int     curReleased   = 0;
        Timestamp curReleasedDate = null;
        
        int     workChangeId   = 0;
        String  workRev        = null;
        int     workReleased   = 0;
        int     workClass      = 0;
        
        IntArray emcoIds = new IntArray(25);//store id of ECO/MCO whose old release type is updated
        IntArray otherChangeIds = new IntArray(25);//store id of the other changes whose release type is updated
        boolean hasMcoBasedOnRev = false;
        try{
            conn = getConnection();
            sql.append("select rev_number, release_type, released, latest_flag, release_date from rev  ");
            sql.append("where item = ? and change = ? and site = 0");
            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            ps.setInt(index++,itemId);
            ps.setInt(index,changeId);
            rs = ps.executeQuery();
            // A pending revision returns at once. With no row, the date stays null, the date
            // comparison never holds, and only unreleased revisions are scanned.
            if(rs.next()){
                curReleased = rs.getInt(3);
                if(curReleased == 0) //if pending, return early
                    return;
                curRev = rs.getString(1);//rev_number can be null
                curRelType = rs.getInt(2);
                curLatestFlag = rs.getInt(4);
                curReleasedDate = rs.getTimestamp(5);
            }
            releaseResources(null, ps, rs);
            sql.setLength(0);
            // Later or unreleased revisions are scanned oldest first: site 0 for most classes, all
            // sites for 11907.
            sql.append("select r.change, r.rev_number, r.released, c.class from rev r, change c where r.item = ? and (r.release_date > ? or r.release_date is null) ");
            sql.append("and r.change = c.id and ((c.class in (?, ?, ?, ?, ?) and r.site = 0) or c.class = ?) order by r.release_date asc");
            ps = conn.prepareStatement(sql.toString());
            index = 1;
            ps.setInt(index++,itemId);
            ps.setTimestamp(index++,curReleasedDate);
            ps.setInt(index++, 6000);
            ps.setInt(index++, 1450);
            ps.setInt(index++, 7000);
            ps.setInt(index++, 8000);
            ps.setInt(index++,11000);
            ps.setInt(index, 11907);
            rs = ps.executeQuery();
            while(rs.next())
            {
                workChangeId = rs.getInt(1);
                workRev      = rs.getString(2);
                workReleased = rs.getInt(3);
                workClass    = rs.getInt(4);
                // When the current revision holds the latest flag, every later class 6000 or 1450
                // revision is collected; otherwise only the first.
                if(workClass == 6000 || workClass == 1450)
                {
                    if(curLatestFlag == 1){
                        emcoIds.append(workChangeId);
                    }
                    if(curLatestFlag == 0 && emcoIds.isEmpty()){
                        emcoIds.append(workChangeId);
                    }
                }
                // For a class 6000 change, a released class 1450 revision with the same rev number
                // stops the collection of the other classes for every row after it.
                if(!hasMcoBasedOnRev){
                    if((changeClass == 6000) && workClass == 1450){
                        if(workRev!=null && workRev.equals(curRev) && workReleased==1){
                            hasMcoBasedOnRev = true;
                        }
                    }
                }
                // The other classes are collected when their rev number matches or is null, with
                // extra conditions when the current revision is not the latest.
                if(workClass == 7000 || workClass == 8000 
                		|| workClass == 11000 || workClass == 11907){
                    if(hasMcoBasedOnRev){
                        continue;
                    }
                    if(curLatestFlag == 1 && (workRev == null || workRev.equals(curRev))){
                        otherChangeIds.append(workChangeId);
                    }
                    if(curLatestFlag == 0 && ((workRev != null && workRev.equals(curRev)) 
                            || (workRev == null && workReleased == 1 && emcoIds.isEmpty()))){
                        otherChangeIds.append(workChangeId);
                    }
                }
            }
            releaseResources(null, ps, rs);
            //update old_release_type for emco
            sql.setLength(0);
            // Both updates are batched in groups of 200.
            sql.append("update rev set old_release_type = ? where item = ? and change = ? ");
            ps = conn.prepareStatement(sql.toString());
            IntIterator it = emcoIds.iterator();
            int ctr = 0;
            while(it.hasNext()){
                index = 1;
                ps.setInt(index++,curRelType);
                ps.setInt(index++,itemId);
                ps.setInt(index,it.next());
                ps.addBatch();
                ctr++;
                if(isReachMaxBatchSize(ctr,200)){
                    ps.executeBatch();
                    ps.clearBatch();
                    ctr = 0;
                }
            }
            if(ctr>0){
                ps.executeBatch();
                ps.clearBatch();
                ctr = 0;            	
            }
            releaseResources(null, ps, rs);
            //update release_type for the other changes
            sql.setLength(0);
			sql
					.append("update rev set release_type = ? where item = ? and change = ? ");
			ps = conn.prepareStatement(sql.toString());
			IntIterator otherIt = otherChangeIds.iterator();
            ctr = 0;
            while(otherIt.hasNext()){
                index = 1;
                ps.setInt(index++,curRelType);
                ps.setInt(index++,itemId);
                ps.setInt(index,otherIt.next());
                ps.addBatch();
                ctr++;
                if(isReachMaxBatchSize(ctr,200)){
                    ps.executeBatch();
                    ps.clearBatch();
                    ctr = 0;
                }
            }
            if(ctr > 0){
                ps.executeBatch();
                ps.clearBatch();
                ctr = 0;
            }
        }
        catch(SQLException e){
            throw new CMAppException(e);
        }
        finally{
            releaseResources(conn, ps, rs);            
        }
    }
    
    /**
     * Sets the BOM change out to this change for the prior BOM rows
     * that this change replaces on the items it affects.
     */
    private void handleBOMChangeoutForRelease(CMObjectID changeID) throws CMAppException {
        // Marks BOM rows of the affected items that rows of this change replace, through
        // prior_bom, with change_out set to this change. Example: row 10 replaced by row 25
        // (prior_bom 10) gets change_out set to the change.
        Connection conn=null;
        PreparedStatement ps = null;
        StringBuffer sqlBuf = null;
        int changeId = changeID.getObjectID();
        try{
            conn = getConnection();
            sqlBuf = new StringBuffer();
            sqlBuf.append("update bom set change_out = ? where id in (");
            sqlBuf.append("select a.id from bom a, rev b where b.change = ? and b.item = a.item and a.id in (select prior_bom from bom where change_in = ? and prior_bom != 0)");
            sqlBuf.append(")");
            ps = conn.prepareStatement(sqlBuf.toString());
            ps.setInt(1,changeId);
            ps.setInt(2,changeId);
            ps.setInt(3,changeId);
            ps.executeUpdate();
        }catch(SQLException e){
            throw new CMAppException(e);
        }finally{
            releaseResources(conn, ps, null);            
        }
    }
    /**
     * Sets the AML change out to this change for the prior AML rows
     * that this change replaces on the items it affects.
     */
    private void handleAMLChangeoutForRelease(CMObjectID changeID) throws CMAppException {
        // Same for manufacturer rows through prior_row.
        Connection conn=null;
        PreparedStatement ps = null;
        StringBuffer sqlBuf = null;
        int changeId = changeID.getObjectID();
        try{
            conn = getConnection();
            sqlBuf = new StringBuffer();
            sqlBuf.append("update manu_by set change_out = ? where id in (");
            sqlBuf.append("select a.id from manu_by a, rev b where b.change = ? and b.item = a.agile_part and a.id in (select prior_row from manu_by where change_in = ? and prior_row != 0)");
            sqlBuf.append(")");
            ps = conn.prepareStatement(sqlBuf.toString());
            ps.setInt(1,changeId);
            ps.setInt(2,changeId);
            ps.setInt(3,changeId);
            ps.executeUpdate();
        }catch(SQLException e){
            throw new CMAppException(e);
        }finally{
            releaseResources(conn, ps, null);            
        }
    }
    
    /**
     * Update rev.incorp_date based on default change for released MCO
     */
    private void handleIncorpDateUpdateForMCORelease(CMObjectID changeID,Collection items) throws CMAppException{
        // Only class 1450 with a non-empty list is handled.
        if (changeID.getObjClass() != 1450 || items == null || items.size() == 0) {
            return;
        }
        Connection conn=null;
        PreparedStatement ps = null;
        StringBuffer sqlBuf = null;
        int changeId = changeID.getObjectID();
        Iterator it = items.iterator();
        int ctr = 0;
        try{
            sqlBuf = new StringBuffer();
            conn = getConnection();
            // Each rev of the item on this change, at every site, takes incorp_date from the site
            // 0 rev on the item's current default change.
            sqlBuf.append("update rev set incorp_date = ");
            sqlBuf.append("(select incorp_date from rev where change = (select default_change from item where id = ?) and site = 0 and item = ? ) ");
            sqlBuf.append("where item = ? and change = ?");
            ps = conn.prepareStatement(sqlBuf.toString());
            while(it.hasNext()){
                int itemId = ((Integer)it.next()).intValue();
                ps.setInt(1,itemId);
                ps.setInt(2,itemId);
                ps.setInt(3,itemId);
                ps.setInt(4,changeId);
                ps.addBatch();
                ctr ++;
                if(isReachMaxBatchSize(ctr,200)){
                    ps.executeBatch();
                    ps.clearBatch();
                    ctr = 0;
                }
            }
            if(ctr > 0){
                ps.executeBatch();
                ps.clearBatch();
                ctr = 0;
            }
        }catch(SQLException e){
            throw new CMAppException(e);
        }finally{
            releaseResources(conn, ps, null);            
        }
    }
    
    /* 
     * Rebases the revision based attachment flags of the given items on the
     * attachment flags of each item's latest released ECO.
     */
    @SuppressWarnings("unchecked")
    private void rebase_revbased_MCOattachmentflags(IClientContext hContext, List ailist, CMObjectID cmObjID) throws CMAppException{
        // For each item, the latest released class 6000 change is found, or change 0 when none;
        // its rev flags then drive the attachment flags of pending revisions.
        if(ailist == null || ailist.size() == 0 ) return;
        IItemService itemService = IItemService.INSTANCE;
        IIntObjectHashMap item2ECOMaps = CollectionFactory.getIntObjectHashMap();
        for (int i = 0; i < ailist.size(); i++){ 
            int itemid = ((Integer)ailist.get(i)).intValue();
            new CMObjectID(901,itemid);
            int change = get_latest_eco(itemid, 1);
            CMObjectID changeID = null;
            if(change == 0)
                changeID = new CMObjectID(6000, 0);
            else
                changeID = new CMObjectID(6000, change);
            item2ECOMaps.put(itemid, changeID);
        }

        // Items with no rev on that change are left out of the flag map and so are not rebased.
        IIntObjectHashMap item_flags = populateItem2LatestReleasedECOAttachmentFlags(item2ECOMaps);//item_flags is a map of (key:itemid, value:att_flags)
        rebase_revbased_attachmentflags(item_flags, cmObjID);
    }
    
    /**
     * This is a helper method, which can be used to check if there are pending 
     * changes of type classId that would affect any of the items passed in.
     *
     *@param items list of integer IDs that denotes the items on which
     * pending changes have to be found  
     *@param changeClass, class id of the change.
     *
     *@result a map from the IDs of those items (from the set given as input) on which pending 
     * changes exist to the number of their pending changes. 
     *@throws CMAppException
     */
    private IIntIntHashMap findPendingChange(Collection items, int changeClass) throws CMAppException{
        // Returns a map from item id to the number of pending revisions on non-deleted class
        // changeClass changes that are not status type 5; items with none are absent.
        Connection conn = null;
        BatchedPreparedStatement bps = null;
        ResultSet rs = null;
        int size = (items == null) ? 0 : items.size();
        IIntIntHashMap result = CollectionFactory.getIntIntHashMap(size);
        // The IN clause holds at most 100 placeholders, and the class binds right after them.
        int BATCH_SIZE = 100;
        if (size > BATCH_SIZE) {
            size = BATCH_SIZE;
        }
        StringBuffer sql = new StringBuffer();
        sql
            .append("SELECT A.ITEM, COUNT(1) FROM REV A, CHANGE B WHERE ")
            .append(SQLHelper.prepareInClause("A.ITEM", size))
            .append(" AND RELEASED = 0 AND A.CHANGE = B.ID AND B.CLASS = ? AND  ")
            .append("B.DELETE_FLAG IS NULL AND (B.STATUSTYPE IS NULL OR B.STATUSTYPE !=5)")
            .append("GROUP BY A.ITEM");
        if (DEBUG)
            LOG.debug("SQL == " + sql.toString());
        try {
            conn = getConnection();
            bps = new BatchedPreparedStatement(size, conn.prepareStatement(sql.toString()));
            bps.setCollection(1, items);
            bps.setInt(size+1, changeClass);
            rs = bps.executeQuery();
            while (rs.next()) {
                int item = rs.getInt(1);
                int cnt = rs.getInt(2);
                result.put(item, cnt);
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, bps, rs);
        }
        return result;
    }
    
    /**
     * This method will handle the following:
     * 1. set items default change for release, for both ECO and MCO
     * 2. turn off the pending flag of the change class when no pending change of that class is left
     * 3. set flag bit 9 for change class 11000 and flag bit 21 for change class 8000
     *@throws CMAppException
     */
    private void handleItemsFlagNDefaultChangeForRelease(CMObjectID changeID,Map requestItemReleases) throws CMAppException{
    	// Variant that sets bits 9 and 21 whatever the status type; release uses the stsType
    	// overload below.
    	if(requestItemReleases == null ||requestItemReleases.isEmpty())
    		return;
        Connection conn=null;
        PreparedStatement ps = null;
        int objClassID = changeID.getObjClass();
        int changeId = changeID.getObjectID();
        RequestAffectedItemRelease request = null;
        String itemFlags = null;
        int ctr = 0; 
        
        Collection items = requestItemReleases.keySet();
        IIntIntHashMap pendingChangeCnt = findPendingChange(items, objClassID);
        StringBuffer sql = new StringBuffer();
        // The columns depend on the class: 6000 adds DEFAULT_CHANGE and LATEST_RELEASED_ECO, 1450
        // only DEFAULT_CHANGE. The binding below follows the same conditions, for example four
        // parameters for 6000 and two for 11000.
        sql
        .append("UPDATE ITEM SET FLAGS = ? ")
        .append( (objClassID == 6000 || objClassID == 1450)
                    ? " , DEFAULT_CHANGE = ? " : "")
        .append( (objClassID == 6000)
                    ? " , LATEST_RELEASED_ECO = ? " : "")
        .append("WHERE ID = ?");
        if(DEBUG)
            LOG.debug("SQL == "+sql.toString());
        SetupDAO setupDAO = SetupDAO.getInstance();
        Iterator it = requestItemReleases.entrySet().iterator();
        try{
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            while(it.hasNext()){
                Map.Entry entry = (Map.Entry)it.next();
                int item = ((Integer)entry.getKey()).intValue();
                request = (RequestAffectedItemRelease)entry.getValue();
                // The flags start from the item flags read when the requests were built.
                itemFlags = request.getOldItemFlags();
                int pendingChange = pendingChangeCnt.get(item);
                //set flag bit 8 for ECO/MCO
                if( objClassID == 6000 
                         || objClassID == 1450){
                    itemFlags = setupDAO.constructNewFlags(itemFlags, 8, 1);
                }
                // The pending bit index is one less than the 1-based position from
                // getItemPendingChangeBit.
                if(pendingChange == 0){//no pending change of this class left on the item
                    itemFlags = setupDAO.constructNewFlags(itemFlags, getItemPendingChangeBit(objClassID)-1, 0);
                }
                if(objClassID == 11000 ){
                    itemFlags = setupDAO.constructNewFlags(itemFlags, 9, 1);
                }
                if(objClassID == 8000){
                    itemFlags = setupDAO.constructNewFlags(itemFlags, 21, 1);
                }
                int index = 1;
                ps.setString(index++,itemFlags);
                if(objClassID == 6000 
                        || objClassID == 1450){
                    ps.setInt(index++,changeId);
                }
                if(objClassID == 6000){
                    ps.setInt(index++,changeId);
                }
                ps.setInt(index,item);
                ps.addBatch();
                ctr++;
                if(isReachMaxBatchSize(ctr,200)){
                    ps.executeBatch();
                    ps.clearBatch();
                    ctr = 0;
                }
            }
            if(ctr > 0){
                ps.executeBatch();
                ps.clearBatch();
                ctr = 0;
            }
        }
        catch(SQLException e){
            throw new CMAppException(e);
        }
        finally{
            releaseResources(conn, ps, null);            
        }
    }
    
    /**
     * This method will handle the following:
     * 1. set items default change for release, for both ECO and MCO
     * 2. turn off the pending flag of the change class when no pending change of that class is left
     * 3. set flag bit 9 for change class 11000 and flag bit 21 for change class 8000 when stsType is 3
     *@throws CMAppException
     */
    private void handleItemsFlagNDefaultChangeForRelease(CMObjectID changeID,int stsType, Map requestItemReleases) throws CMAppException{
    	// Same updates as the overload above, with bits 9 and 21 set only when stsType is 3.
    	if(requestItemReleases == null ||requestItemReleases.isEmpty())
    		return;
        Connection conn=null;
        PreparedStatement ps = null;
        int objClassID = changeID.getObjClass();
        int changeId = changeID.getObjectID();
        RequestAffectedItemRelease request = null;
        String itemFlags = null;
        int ctr = 0; 
        
        Collection items = requestItemReleases.keySet();
        IIntIntHashMap pendingChangeCnt = findPendingChange(items, objClassID);
        StringBuffer sql = new StringBuffer();
        sql
        .append("UPDATE ITEM SET FLAGS = ? ")
        .append( (objClassID == 6000 || objClassID == 1450)
                    ? " , DEFAULT_CHANGE = ? " : "")
        .append( (objClassID == 6000)
                    ? " , LATEST_RELEASED_ECO = ? " : "")
        .append("WHERE ID = ?");
        if(DEBUG)
            LOG.debug("SQL == "+sql.toString());
        SetupDAO setupDAO = SetupDAO.getInstance();
        Iterator it = requestItemReleases.entrySet().iterator();
        try{
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            while(it.hasNext()){
                Map.Entry entry = (Map.Entry)it.next();
                int item = ((Integer)entry.getKey()).intValue();
                request = (RequestAffectedItemRelease)entry.getValue();
                itemFlags = request.getOldItemFlags();
                int pendingChange = pendingChangeCnt.get(item);
                //set flag bit 8 for ECO/MCO
                if( objClassID == 6000 
                         || objClassID == 1450){
                    itemFlags = setupDAO.constructNewFlags(itemFlags, 8, 1);
                }
                if(pendingChange == 0){//no pending change of this class left on the item
                    itemFlags = setupDAO.constructNewFlags(itemFlags, getItemPendingChangeBit(objClassID)-1, 0);
                }
                // Example: a class 11000 release with status type 3 sets bit 9; any other status
                // type leaves it.
                if(objClassID == 11000 && stsType == 3){
                    itemFlags = setupDAO.constructNewFlags(itemFlags, 9, 1);
                }
                if(objClassID == 8000 && stsType == 3){
                    itemFlags = setupDAO.constructNewFlags(itemFlags, 21, 1);
                }
                int index = 1;
                ps.setString(index++,itemFlags);
                if(objClassID == 6000 
                        || objClassID == 1450){
                    ps.setInt(index++,changeId);
                }
                if(objClassID == 6000){
                    ps.setInt(index++,changeId);
                }
                ps.setInt(index,item);
                ps.addBatch();
                ctr++;
                if(isReachMaxBatchSize(ctr,200)){
                    ps.executeBatch();
                    ps.clearBatch();
                    ctr = 0;
                }
            }
            if(ctr > 0){
                ps.executeBatch();
                ps.clearBatch();
                ctr = 0;
            }
        }
        catch(SQLException e){
            throw new CMAppException(e);
        }
        finally{
            releaseResources(conn, ps, null);            
        }
    }

  /**
   * Sync the description of item title bar interactive table with p/f content block
   * 
   * @param hContext      IClientContext
   * @param aiListObjIDs  CMObjectID list for items
   * @param changeID      CMObjectID of the change
   * @throws CMAppException
   */
  private void handlePFDescriptionForRelease(IClientContext hContext, List<CMObjectID> aiListObjIDs, CMObjectID changeID) throws CMAppException
  {
    ItemTitleRow   row   = null;
    IItemService   itmsv = null;
    IPartFamilyService pfSv = null;

    int pfID = 0;
    String partNumber = null;
    String desc = null;
    for(CMObjectID itemID : aiListObjIDs)
    {
      itmsv = IItemService.INSTANCE;
      row   = (ItemTitleRow)itmsv.getTable(0).loadCachedTable(hContext, itemID).getFirstRow();

      pfID = 0;
      // The part family id comes from the commodity, or else from attribute 2000004416 when the
      // commodity is 0 or less.
      pfID = row.getCommodity();
      if(pfID <= 0 && row.getCellValueByAtt(2000004416) != null) // attr with pf id
      {
        pfID = Integer.parseInt(row.getCellValueByAtt(2000004416).getValueString());
      }

      // Only items linked to a part family sync attributes 1001 and 1002 into it, after
      // registering the family object for refresh.
      if(pfID > 0)
      {
        partNumber = row.getCellValueByAtt(1001).getValueString();
        desc = (row.getCellValueByAtt(1002) != null) ? row.getCellValueByAtt(1002).getValueString() : null;

        ((TransactionInfo)hContext.getTransactionInfo()).addRefreshLockedObjectInServer(new CMObjectID(2000004409, pfID));
        pfSv = IPartFamilyService.INSTANCE;
        ((PartFamilyContentDAO)pfSv.getTable(7).getTableDAO()).syncPartTBWithPF(hContext, itemID, pfID, null, partNumber, desc);
      }
    }
  }

  /**
   * Update the item description from the item's revision description on the given change.
   *
   * @param hContext IClientContext
   * @param changeID CMObjectID of the change
   * @param requestItemReleases - Map of <item, AffectedItemReleases>
   * @throws CMAppException
   */
  private void handleItemsDescriptionForRelease(IClientContext hContext, CMObjectID changeID, Map requestItemReleases) throws CMAppException
  {
    if(requestItemReleases == null || requestItemReleases.isEmpty())
      return;

    Connection            conn  = null;
    PreparedStatement     ps    = null, ps1 = null, ps2 = null;
    ResultSet             rs1   = null, rs2 = null;
    int               changeId  = changeID.getObjectID();
    int                    ctr  = 0;
    String   itemDescription         = null;
    String   itemDescriptionRev      = null;

    StringBuffer  sql  = new StringBuffer();
    StringBuffer  sql1 = new StringBuffer();
    StringBuffer  sql2 = new StringBuffer();

    // Item descriptions are compared with this change's site 0 rev description, nulls treated as
    // empty strings.
    sql.append("update item set description = ? where id = ?");
    sql1.append("select description from item where id = ?");
    sql2.append("select description from rev where item = ? and change = ? and site = 0");

    Iterator it = requestItemReleases.entrySet().iterator();

    try
    {
      conn  = getConnection();
      ps    = conn.prepareStatement(sql.toString());
      ps1   = conn.prepareStatement(sql1.toString());
      ps2   = conn.prepareStatement(sql2.toString());

      while(it.hasNext())
      {
        Map.Entry entry = (Map.Entry)it.next();
        int item = (Integer)entry.getKey();

        //get the description of items
        ps1.setInt(1, item);
        rs1 = ps1.executeQuery();

        if(rs1.next())
          itemDescription = rs1.getString(1);

        //get the description of items(for default revision id)
        ps2.setInt(1, item);
        ps2.setInt(2, changeId);
        rs2 = ps2.executeQuery();

        if(rs2.next())
          itemDescriptionRev = rs2.getString(1);

        itemDescriptionRev  = (itemDescriptionRev == null)  ? "" : itemDescriptionRev;
        itemDescription     = (itemDescription == null)     ? "" : itemDescription;

        //if the description is different, update the item's description
        if(!itemDescriptionRev.equals(itemDescription))
        {
          // Only differing descriptions are batched for update.
          ps.setString(1, itemDescriptionRev);
          ps.setInt(2, item);
          ps.addBatch();
          ctr++;
        }

        // The flush check sits outside the if, but ctr only grows there, so batches still hold 200
        // updates.
        if(isReachMaxBatchSize(ctr, 200))
        {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }

        // Every item is tokenized, whether or not its description changed.
        IItemService itemService = IItemService.INSTANCE;
        CMObjectID id = itemService.findObjectByID(hContext, 901, item);
        tokenize(hContext, id);
      }

      if(ctr > 0)
      {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
    }
    catch(SQLException e)
    {
      throw new CMAppException(e);
    }
    finally
    {
      releaseResources(null, ps, null);
      releaseResources(null, ps1, rs1);
      releaseResources(conn, ps2, rs2);
    }
  }

  /**
   * Update the item description from the revision description on the item's default change.
   *
   * @param hContext IClientContext
   * @param paraList list of ParaUpdRev
   * @throws CMAppException
   */
  private boolean doUpdItemDescription(IClientContext hContext, ArrayList paraList) throws CMAppException
  {
    if(paraList == null || paraList.size() == 0) return true;

    Connection con     = null;
    PreparedStatement ps = null;
    PreparedStatement ps1 = null, ps2 = null;
    ResultSet  rs1 = null;
    ResultSet  rs2 = null;

    String  itemDescription = null;
    String  itemDescriptionRev = null;

    String sql = "update item set description = ? where id = ?";
    String sql1 = "select description from item where id = ?";
    String sql2 = "select description from rev where item = ? and change = ? and site = 0";

    try
    {
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps1 = con.prepareStatement(sql1);
      ps2 = con.prepareStatement(sql2);

      int count = 0;
      for(int i = 0; i < paraList.size(); i++)
      {
        ParaUpdRev paraUpdRev = (ParaUpdRev)paraList.get(i);
        int itemID = paraUpdRev.getItemID();
        // The change id is the previous default change carried by the entry, so the item takes
        // that release's rev description.
        int changeID = paraUpdRev.getDefaultECO();

        //get the description of items
        ps1.setInt(1, itemID);
        rs1 = ps1.executeQuery();
        if(rs1.next())
          itemDescription = rs1.getString(1);

        //get the description of items(for default revision id)
        ps2.setInt(1, itemID);
        ps2.setInt(2, changeID);
        rs2 = ps2.executeQuery();
        if(rs2.next())
          itemDescriptionRev = rs2.getString(1);

        itemDescriptionRev = (itemDescriptionRev == null) ? "" : itemDescriptionRev;
        itemDescription = (itemDescription == null) ? "" : itemDescription;

        //if the description is different, update the item's description
        if(!itemDescriptionRev.equals(itemDescription))
        {
          ps.setString(1, itemDescriptionRev);
          ps.setInt(2, itemID);
          ps.addBatch();

          if(++ count >= 200)
          {
            ps.executeBatch();
            ps.clearBatch();
            count = 0;
          }

          // Tokenizing happens only for items whose description was updated.
          IItemService itemService = IItemService.INSTANCE;
          CMObjectID id = itemService.findObjectByID(hContext, 901, itemID);
          tokenize(hContext, id);
        }
      }

      if(count > 0)
      {
        ps.executeBatch();
      }
    }
    catch(SQLException e) {
      throw new CMAppException(e);
    }
    finally
    {
      releaseResources(null, ps, null);
      releaseResources(null, ps1, rs1);
      releaseResources(con, ps2, rs2);
    }
    return true;
  }

  /**
   * Updates the BOM flags of the affected items for release.
   *
   * Change Out: set bom flag (controlled context) to 0.
   * Change In : set bom flags (controlled context, pending change) to 1.
   */
  private void handleBOMFlagsForRelease(CMObjectID changeID, Collection aiList) throws CMAppException
  {
    // Only classes 6000 and 11907 with items are handled.
    int objClassID = changeID.getObjClass();
          if((objClassID != 6000 && objClassID != 11907) || aiList == null || aiList.size() == 0)
      return;

    Connection  conn = null;
    BatchedPreparedStatement bps = null;
    PreparedStatement ps = null;
    ResultSet         rs = null;
    StringBuffer     sql = new StringBuffer();
    int       changeId   = changeID.getObjectID();
    int        size      = aiList == null ? 0 : aiList.size();
        IIntObjectHashMap flagsMap;
        {
          flagsMap = CollectionFactory.getIntObjectHashMap(size);
          int BATCH_SIZE = 100;
          if (size > BATCH_SIZE) size = BATCH_SIZE;

          //find all bom rows of the given items, and flags related to change out
          sql.append("SELECT ID, FLAGS FROM BOM WHERE ");
          // First pass: BOM rows of the items retired by this change, but not also introduced by
          // it, get flag 4 cleared.
          sql.append(SQLHelper.prepareInClause("ITEM", size));
          sql.append(" AND CHANGE_OUT = ? AND CHANGE_IN <> CHANGE_OUT ");

          try
          {
                  conn = getConnection();
                  bps = new BatchedPreparedStatement(size, conn.prepareStatement(sql.toString()));
                  bps.setCollection(1, aiList);
                  bps.setInt(size + 1, changeId);
            rs = bps.executeQuery();

            while(rs.next())
            {
              int     bomId = rs.getInt(1);
                String BOMFlags = rs.getString(2);
              flagsMap.put(bomId, BOMFlags);
            }
            }
          catch(SQLException e)
          {
                  throw new CMAppException(e);
          }
          finally{
                  releaseResources(conn, bps, rs);
          }
        }

    SetupDAO setupDAO = SetupDAO.getInstance();
    sql.setLength(0);
    sql.append("UPDATE BOM SET FLAGS = ? WHERE ID = ? ");
    int   ctr = 0;

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());

      Object[]   values = flagsMap.getValues();
      int[]      keys   = flagsMap.keys();

      for(int i = 0; i < values.length; i++)
      {
            int    bomId = keys[i];
            String BOMFlags = (String)values[i];

        BOMFlags = setupDAO.constructNewFlags(BOMFlags, 4, 0);

        ps.setString(1, BOMFlags);
        ps.setInt(2, bomId);
        ps.addBatch();
        ctr ++;

        if(isReachMaxBatchSize(ctr, 200))
        {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      if(ctr > 0)
      {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
    }
    catch(SQLException e)
    {
                  throw new CMAppException(e);
    }
    finally
    {
            releaseResources(conn, ps, null);
    }

    // Second pass: rows introduced by this change and not retired by it get flags 3 and 4 set.
    flagsMap = CollectionFactory.getIntObjectHashMap(size);
    sql.setLength(0);
    //find all bom rows of the given items, and flags related to change ins
    sql.append("SELECT ID, FLAGS FROM BOM WHERE ");
    sql.append(SQLHelper.prepareInClause("ITEM", size));
    sql.append(" AND CHANGE_IN = ? AND CHANGE_IN <> CHANGE_OUT ");

    try
    {
            conn = getConnection();
            bps = new BatchedPreparedStatement(size, conn.prepareStatement(sql.toString()));
      bps.setCollection(1, aiList);
      bps.setInt(size + 1, changeId);
      rs = bps.executeQuery();

      while(rs.next())
      {
        int     bomId = rs.getInt(1);
                String BOMFlags = rs.getString(2);
        flagsMap.put(bomId, BOMFlags);
      }
    }
    catch(SQLException e)
    {
                  throw new CMAppException(e);
    }
    finally
    {
            releaseResources(conn, bps, rs);
    }

    sql.setLength(0);
    sql.append("UPDATE BOM SET FLAGS = ? WHERE ID = ? ");
    ctr = 0;

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());

      Object[]   values = flagsMap.getValues();
      int[]      keys   = flagsMap.keys();

      for(int i = 0; i < values.length; i++)
      {
            int    bomId = keys[i];
            String BOMFlags = (String)values[i];

        BOMFlags = setupDAO.constructNewFlags(BOMFlags, 3, 1);
        BOMFlags = setupDAO.constructNewFlags(BOMFlags, 4, 1);

        ps.setString(1, BOMFlags);
        ps.setInt(2, bomId);
        ps.addBatch();
        ctr ++;

        if(isReachMaxBatchSize(ctr, 200))
        {
                ps.executeBatch();
                ps.clearBatch();
                ctr = 0;
        }
      }

      if(ctr > 0)
      {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
    }
    catch(SQLException e)
    {
                  throw new CMAppException(e);
    }
    finally
    {
            releaseResources(conn, ps, null);
    }
  }

  /**
   * Updates the AML rows of the affected items for release.
   *
   * Change Out: set manu_by.active to 0.
   * Change In : set manu_by.active to 1.
   *
   */
  private void handleAMLFlagsForRelease(CMObjectID changeID, Collection aiList) throws CMAppException
  {
    // The list must contain Integer item ids; classes other than 6000, 1450 and 11907 are skipped.
    if(aiList == null || aiList.size() == 0) return;

    int  changeId = changeID.getObjectID();
    int  objClassId = changeID.getObjClass();
    if(objClassId != 6000 && objClassId != 1450 && objClassId != 11907)
      return;

    Connection conn     = null;
    BatchedPreparedStatement bps = null;
    PreparedStatement ps     = null;
    ResultSet rs = null;

    StringBuffer  sql  = new StringBuffer();
    // Rows retired by this change, but not introduced by it, are deactivated.
    sql.append("UPDATE MANU_BY SET ACTIVE = 0 WHERE AGILE_PART = ? ");
    sql.append(" AND CHANGE_OUT = ? AND CHANGE_IN <> CHANGE_OUT ");

    int ctr = 0;
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      Iterator it = aiList.iterator();

      while(it.hasNext())
      {
        int agile_part = ((Integer)it.next()).intValue();
        ps.setInt(1, agile_part);
        ps.setInt(2, changeId);
        ps.addBatch();
        ctr ++;
        if(isReachMaxBatchSize(ctr, 200))
        {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      if(ctr > 0)
      {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
    }
    catch(SQLException e)
    {
      throw new CMAppException(e);
    }
        finally
        {
                releaseResources(conn, ps, null);
        }

    sql.setLength(0);
    // Rows introduced by this change, but not retired by it, are activated.
    sql.append("UPDATE MANU_BY SET ACTIVE = 1 WHERE AGILE_PART = ? ");
    sql.append(" AND CHANGE_IN = ? AND CHANGE_IN <> CHANGE_OUT ");
    ctr = 0;

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      Iterator it = aiList.iterator();

      while(it.hasNext())
      {
        int agile_part = ((Integer)it.next()).intValue();
        ps.setInt(1, agile_part);
        ps.setInt(2, changeId);
        ps.addBatch();
        ctr ++;
        if(isReachMaxBatchSize(ctr, 200))
        {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      if(ctr > 0)
      {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
    }
    catch(SQLException e)
    {
      throw new CMAppException(e);
    }
        finally
        {
                releaseResources(conn, ps, null);
        }
  }

  /**
   * handle table upd for bom
   * @param changeID            CMObjectID of the change.
   * @param items               Collection of affected item IDs.
   * @throws CMAppException     if any problems.
   */
  private void doUpdateBOMTableForRelease(CMObjectID changeID, Collection items) throws CMAppException
  {
    // Change_out must be set before the flag pass, since that pass selects rows by CHANGE_OUT
    // equal to this change.
    handleBOMChangeoutForRelease(changeID);
    handleBOMFlagsForRelease(changeID, items);
  }

  /**
   * handle table upd for aml.
   * @param changeID            CMObjectID of the change.
   * @param items               Collection of affected item IDs (Integer).
   * @throws CMAppException     if any problems.
   */
  private void doUpdateAMLTableForRelease(CMObjectID changeID, Collection items) throws CMAppException
  {
    // Same order for manufacturer rows.
    handleAMLChangeoutForRelease(changeID);
    handleAMLFlagsForRelease(changeID, items);
  }

  /**
   * handle table upd for rev table
   * @param changeID                CMObjectID of the change.
   * @param relDate                 release date
   * @param requestItemReleases     Map of RequestAffectedItemRelease objects keyed by item ID
   */
  private void doUpdateRevTableForRelease(CMObjectID changeID, String relDate, Map requestItemReleases) throws CMAppException
  {
    // The old revision columns are written before the latest flag moves, and the flag procedure
    // runs last.
    int objClassID = changeID.getObjClass();

    if(objClassID == 6000 || objClassID == 1450)
      handleOldRevContextCols(changeID, requestItemReleases);

    // Released, release date and latest flag are then updated.
    handleLatestFlagNReleaseDateForRelease(changeID, relDate, requestItemReleases);
    handleRevFlagsForRelease(changeID);
  }

  /**
   * Stores the old and new revision numbers and release types on the rev rows of the change.
   *
   * @param changeID                CMObjectID of the change.
   * @param requestItemReleases     Map of RequestAffectedItemRelease objects keyed by item ID
   */
  private void handleOldRevContextCols(CMObjectID changeID, Map requestItemReleases) throws CMAppException
  {
    // The request values are stored into this change's rev rows.
    int objClassID = changeID.getObjClass();
    if(objClassID != 6000 && objClassID != 1450)
      return;

    if(requestItemReleases == null || requestItemReleases.size() == 0) return;

    int changeId = changeID.getObjectID();
    Iterator it = requestItemReleases.entrySet().iterator();
    Connection con = null;
    PreparedStatement ps = null;
    String sql = "update rev set old_revnumber = ?, old_release_type = ?,release_type = ?, rev_number = ? where item = ? and change = ?";

    try
    {
      con = getConnection();
      ps = con.prepareStatement(sql);

      int count = 0;
      while(it.hasNext())
      {
        Map.Entry entry = (Map.Entry)it.next();
        int itemId = (Integer)entry.getKey();
        RequestAffectedItemRelease requestAffectedItemRelease = (RequestAffectedItemRelease)entry.getValue();
        String oldRev = requestAffectedItemRelease.getOldRevNumber();
        int oldRelType = requestAffectedItemRelease.getOldReleaseType();
        int newRelType = requestAffectedItemRelease.getNewReleaseType();

        //keep the old release type when no new one is given
        if(newRelType == 0 && oldRelType != 0)
          newRelType = oldRelType;

        // New and old rev numbers and types come from the request filled by
        // populateRequestAffectedItemsRelease.
        String rev = requestAffectedItemRelease.getNewRevNumber();
        ps.setString(1, oldRev);
        ps.setInt(2, oldRelType);
        ps.setInt(3, newRelType);
        ps.setString(4, rev);
        ps.setInt(5, itemId);
        ps.setInt(6, changeId);
        ps.addBatch();

        if(++ count >= 200)
        {
          ps.executeBatch();
          ps.clearBatch();
          count = 0;
        }
      }

      if(count > 0)
      {
        ps.executeBatch();
      }
    }
    catch(SQLException e)
    {
      throw new CMAppException(e);
    }
    finally
    {
      releaseResources(con, ps, null);
    }
  }

  /**
   * Sets the released flag and release date on the rev rows of the change, and moves the
   * latest flag to these revisions.
   *
   * @param changeID                CMObjectID of the change.
   * @param relDate                 release date
   * @param requestItemReleases     Map of RequestAffectedItemRelease objects keyed by item ID
   */
  private void handleLatestFlagNReleaseDateForRelease(CMObjectID changeID, String relDate, Map requestItemReleases) throws CMAppException
  {
    // Class 11907 runs its own step first; 6000 and 1450 clear every latest flag of the items
    // across all sites before setting their own.
    if(requestItemReleases == null || requestItemReleases.isEmpty()) return;

    int objClassId = changeID.getObjClass();
    int changeId = changeID.getObjectID();

    if(objClassId == 11907)
      handleLatestFlagNReleaseDateForSCORelease(changeID, relDate, requestItemReleases);

    Connection conn = null;
    PreparedStatement ps = null;
    StringBuffer sql = new StringBuffer();
    Set aiList = requestItemReleases.keySet();
    int ctr = 0;

    if(objClassId == 6000 || objClassId == 1450)
    {
      //clear the latest flag on the current latest revisions
      sql.append("UPDATE REV SET LATEST_FLAG = 0 WHERE ITEM = ? AND LATEST_FLAG =1 ");

      try
      {
        conn = getConnection();
        ps = conn.prepareStatement(sql.toString());
        Iterator it = aiList.iterator();

        while(it.hasNext())
        {
          int item = (Integer)it.next();
          ps.setInt(1, item);
          ps.addBatch();
          ctr ++;
          if(isReachMaxBatchSize(ctr, 200))
          {
            ps.executeBatch();
            ps.clearBatch();
            ctr = 0;
          }
        }

        if(ctr > 0)
        {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }
      catch(SQLException e)
      {
        throw new CMAppException(e);
      }
      finally
      {
        releaseResources(conn, ps, null);
      }
    }

    // Timestamp.valueOf requires the yyyy-[m]m-[d]d hh:mm:ss[.f...] form, otherwise it throws
    // IllegalArgumentException.
    Timestamp ts = Timestamp.valueOf(relDate);
    sql.setLength(0);
    sql.append("UPDATE REV SET RELEASED = 1, RELEASE_DATE = ? ");
    // Only classes 6000 and 1450 set the latest flag here; class 11907 had it set in its own step.
    if(objClassId == 6000 || objClassId == 1450)
      sql.append(", LATEST_FLAG = 1 ");
    sql.append("WHERE ITEM = ? AND CHANGE = ? ");
    ctr = 0;

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      Iterator it = aiList.iterator();

      while(it.hasNext())
      {
        int item = (Integer)it.next();
        ps.setTimestamp(1, ts);
        ps.setInt(2, item);
        ps.setInt(3, changeId);
        ps.addBatch();
        ctr ++;
        if(isReachMaxBatchSize(ctr, 200))
        {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }
      }

      if(ctr > 0)
      {
        ps.executeBatch();
        ps.clearBatch();
        ctr = 0;
      }
    }
    catch(SQLException e)
    {
      throw new CMAppException(e);
    }
    finally
    {
      releaseResources(conn, ps, null);
    }
  }


  
                                         
  /**
   * Handle latest flag and revision release date for SCO release.
   * 1.Do the necessary code to change the Latest_Flag for the revision
        affected by SCO.Sometimes part and SCO revision number may be the same,
        in this case, if latest flag is set, do not overwrite it.
      2.Remove latest flag for the revision.
      3.Set released and revision release date for the revision.
   */
  private void handleLatestFlagNReleaseDateForSCORelease(CMObjectID changeID,String relDate, Map requestItemReleases) throws CMAppException
  {
  	// Items whose new rev number equals the old one, ignoring case, lose their latest flag at the
  	// row's site and are remembered.
  	if(requestItemReleases == null || requestItemReleases.isEmpty())
  	  return;
  	  
  	Connection conn = null;
  	PreparedStatement ps = null;
  	StringBuffer sql = new StringBuffer();
  	IntArray items = new IntArray();
  	Collection requests = requestItemReleases.values();
  	
	sql.append("UPDATE REV SET LATEST_FLAG = 0 WHERE ITEM = ? AND SITE = ? AND LATEST_FLAG = 1");
  	try{
  		  conn = getConnection();
  		  ps = conn.prepareStatement(sql.toString());
  		  RequestAffectedItemRelease request = null; 
		  int itemID=0, ctr=0;
		  String newRev = null, oldRev = null;
  		  
  		  for(Iterator it = requests.iterator(); it.hasNext();){
  		  	request = (RequestAffectedItemRelease)it.next();
  		  	itemID = request.getItemID();
  		  	newRev = request.getNewRevNumber();
  		  	oldRev = request.getOldRevNumber();
  		  	
  		  	if(newRev != null && oldRev != null && newRev.equalsIgnoreCase(oldRev)){
  		  		items.add(itemID);//set latest flag at last, cos we are going to remove it here.
  		  		ps.setInt(1,itemID);
  		  		ps.setInt(2, request.getRowSiteID());
  		  		ps.addBatch();
  		  		ctr++;
  		  		
  		  		if(isReachMaxBatchSize(ctr, 200)){
  		  			ps.executeBatch();
  		  			ps.clearBatch();
  		  			ctr = 0;
  		  		}
  		  	}
  		  }
  		  
  		  if(ctr > 0){
  		  	ps.executeBatch();
  		  	ps.clearBatch();
  		  	ctr = 0;
  		  }
  		  
  		  releaseResources(null, ps, null);
  		  
  		  // Every request is marked released with the date.
  		  Timestamp ts = Timestamp.valueOf(relDate);
  		  sql.setLength(0);
  		  sql.append("UPDATE REV SET RELEASED = 1, RELEASE_DATE = ? WHERE ITEM = ? AND CHANGE = ? ");
  		  ps = conn.prepareStatement(sql.toString());
  		  
		  int changeId = 0;
		  for(Iterator it = requests.iterator(); it.hasNext();){
  		  	request = (RequestAffectedItemRelease)it.next();
  		  	itemID = request.getItemID();
  		  	changeId = request.getChangeID();
  		  	ps.setTimestamp(1, ts);
  		  	ps.setInt(2, itemID);
  		  	ps.setInt(3, changeId);
			ps.addBatch();
			
  		  	ctr++;
  		  	
  		  	if(isReachMaxBatchSize(ctr, 200)){
  		  		ps.executeBatch();
  		  		ps.clearBatch();
  		  		ctr = 0;
  		  	}
  		  }
  		  
  		  if(ctr > 0){
  		  	ps.executeBatch();
  		  	ps.clearBatch();
  		  	ctr = 0;
  		  }
  		    		  	
  		  releaseResources(null, ps, null);

  		  //set the latest flag here.
  		  if(items.size() > 0){		  	
  		  	
  		  	// Remembered items regain the latest flag on this change's rows, across all of its
  		  	// sites.
  		  	sql.setLength(0);
  		  	sql.append("UPDATE REV SET LATEST_FLAG = 1 WHERE ITEM = ? AND CHANGE = ? ");
  		  	ps = conn.prepareStatement(sql.toString());
  		  	ctr = 0;
  		  	
  		  	for(int i=0, len=items.size(); i<len; i++){
  		  		ps.setInt(1, items.get(i));
  		  		ps.setInt(2, changeID.getObjectID());
  		  		ps.addBatch();
  		  		
  		  		ctr++;
  		  	
  		  		if(isReachMaxBatchSize(ctr, 200)){
  		  			ps.executeBatch();
  		  			ps.clearBatch();
  		  			ctr = 0;
  		  		}
  		  	}
  		  
  		  	if(ctr > 0){
  		  		ps.executeBatch();
  		  		ps.clearBatch();
  		  		ctr = 0;
  		  	}
  		  
  		  }
  		  
  	}catch(SQLException e){
  		throw new CMAppException(e);
  	}finally{
  		releaseResources(conn, ps, null);
  	}	
  }
  
	/**
	 * Returns a map from item id to the rev flags on the mapped change; items without a rev row
	 * are absent.
	 */
	public IIntObjectHashMap populateItem2LatestReleasedECOAttachmentFlags(IIntObjectHashMap item2ECOMaps) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		int size = (item2ECOMaps == null) ? 0 : item2ECOMaps.keys().length;
		IIntObjectHashMap item2attachmentflagsMap = CollectionFactory.getIntObjectHashMap(size);
		if (item2ECOMaps == null || item2ECOMaps.keys().length == 0) {
			return item2attachmentflagsMap;
		}
		// One query per item; "in(?)" holds a single value.
		sql.append("select item,flags,change from rev where item=? and change in(?)");
		int agile_part = 0;
		int agile_change = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			int msize = item2ECOMaps.keys().length;
			for (int j = 0; j < msize; j++) {
				agile_part = item2ECOMaps.keys()[j];
				agile_change = ((CMObjectID) item2ECOMaps.get(agile_part)).getObjectID();
				ps.setInt(1, agile_part);
				ps.setInt(2, agile_change);
				rs = ps.executeQuery();
				if (rs.next()) {
					item2attachmentflagsMap.put(rs.getInt(1), new CMObjectFlags(rs.getString(2)));
				}
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, rs);
		}
		return item2attachmentflagsMap;
	}


	/**
	 * Copies bits 1 and 2 of each item's source flags into character 2 and 3 of the target
	 * revisions.
	 */
	public void rebase_revbased_attachmentflags(IIntObjectHashMap item2attachmentflagsMap, CMObjectID cmobject) throws CMAppException {
		if ((item2attachmentflagsMap == null) || (item2attachmentflagsMap.keys().length == 0)) {
			return;
		}
	
		if ((cmobject == null) || ((cmobject.getObjClass() != 1450) && (cmobject.getObjClass() != 6000))) {
			return;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		try {
			conn = getConnection();
			int hasattachment = 0;
			int hasimage = 0;
			sql.setLength(0);
			// Example: source bit 1 set and bit 2 clear, target "0001…", gives "0" + "1" + "0" +
			// the rest from character 4.
			sql.append(new StringBuilder().append("update rev set flags =").append(DAOUtil.subString()).append("(flags,1,1)").append(" ||?").append(" ||?|| ").append(DAOUtil.subString())
					.append("(flags,4)").toString());
			sql.append(" where item =? ");
			// For class 6000 the targets are the item's pending class 1450 revisions; for class
			// 1450, its rev on this change.
			if (cmobject.getObjClass() == 6000) {
				sql.append(" and released = 0 ");
				sql.append(" and change in (select id from change c where c.id = change and class in (1450))");
			} else {
				sql.append(new StringBuilder().append(" and change in (").append(cmobject.getObjectID()).append(")").toString());
			}
			ps = conn.prepareStatement(sql.toString());
			CMObjectFlags flag;
			int[] count = item2attachmentflagsMap.keys();
			if ((count != null) && (count.length > 0)) {
				for (int i = 0; i < count.length; i++) {
					int itemid = count[i];
					flag = (CMObjectFlags) item2attachmentflagsMap.get(itemid);
					hasattachment = 0;
					hasimage = 0;
					if (flag.get(1)) {
						hasattachment = 1;
					}
					if (flag.get(2)) {
						hasimage = 1;
					}
					ps.setInt(1, hasattachment);
					ps.setInt(2, hasimage);
					ps.setInt(3, itemid);
					ps.executeUpdate();
				}
			}
	
		} catch (SQLException sqle) {
			throw new CMAppException(sqle);
		} finally {
			releaseResources(conn, ps, rs);
		}
	}

	
	/**
	 * Handle some revision flags for Release. 
	 * @param changeID
	 * @throws CMAppException
	 */
	private void handleRevFlagsForRelease(CMObjectID changeID) throws CMAppException{
		Connection conn = null;
		CallableStatement stmt = null;
		
		try{
			conn = getConnection();
			// The database procedure adjustRevFlags receives the change id.
			stmt = conn.prepareCall("Call AGILE_SERVER_CHANGE.adjustRevFlags(?)");
			stmt.setInt(1, changeID.getObjectID());
			stmt.execute();
		}catch(SQLException e){
			throw new CMAppException(e);
		}finally{
			releaseResources(conn, stmt, null);
		}	
		
	}
	
	
	/**
	 * Loads the release requests for the items affected by the given change.
	 * @return the key as item id and the value as RequestAffectedItemRelease.
	 */
	public Map populateRequestAffectedItemsRelease(CMObjectID changeID) throws CMAppException{
		// Builds one request per item from this change's rev rows, then fills each with data from
		// the item's latest site 0 revision.
		int objClassID = changeID.getObjClass();
		int changeId = changeID.getObjectID();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		BatchedPreparedStatement bps = null;
		StringBuffer sqlBuf = null;
		Map requestsMap = null;
		RequestAffectedItemRelease request = null;
		int BATCH_SIZE=100;
		
		sqlBuf = new StringBuffer();
		// Classes 6000 and 1450 read only site 0; other classes read every site, so a later site
		// row replaces the earlier request for the same item.
		sqlBuf.append("SELECT A.ITEM, A.REV_NUMBER, B.FLAGS, A.RELEASE_TYPE, A.DESCRIPTION, A.SITE ");
		sqlBuf.append("FROM REV A, ITEM B WHERE A.CHANGE = ? and A.ITEM = B.ID ");
		if(objClassID == 6000 || objClassID == 1450)
			sqlBuf.append("AND A.SITE = 0 ");
		
		if(DEBUG)
			LOG.debug("SQL == " + sqlBuf.toString());
		try{
			conn = getConnection();
			ps = conn.prepareStatement(sqlBuf.toString());
			ps.setInt(1, changeId);
			rs = ps.executeQuery();
			
			while(rs.next()){
				int itemID = rs.getInt(1);
				String revNumber = rs.getString(2);
				String itemFlags = rs.getString(3);
				int relType = rs.getInt(4);
				String desc = rs.getString(5);
				int siteID = rs.getInt(6);
				
				if(requestsMap == null)
					requestsMap = new HashMap();
				
				request = new RequestAffectedItemRelease(itemID, changeId, relType, revNumber, desc);
				request.setOldItemFlags(itemFlags);
				request.setRowSiteID(siteID);
				
				requestsMap.put(new Integer(itemID), request);
			}
			
			releaseResources(null, ps, rs);
			// Returns an immutable empty map when no rows are found; callers only read it.
			if(requestsMap == null || requestsMap.size() == 0)
				return Collections.EMPTY_MAP;
				
			Collection itemIDs = requestsMap.keySet();
			int size = (itemIDs == null) ? 0 : itemIDs.size();
			if(size > BATCH_SIZE)
				size = BATCH_SIZE;
			sqlBuf = new StringBuffer();			
			sqlBuf.append("SELECT ITEM, REV_NUMBER, RELEASE_TYPE, OLD_REVNUMBER FROM REV WHERE ");
			sqlBuf.append(SQLHelper.prepareInClause("ITEM", size));
			sqlBuf.append(" AND LATEST_FLAG = 1 AND SITE = 0 ");
			
			if(DEBUG)
				LOG.debug("SQL == " + sqlBuf.toString());
							
			bps = new BatchedPreparedStatement(size, conn.prepareStatement(sqlBuf.toString()));
			bps.setCollection(1, itemIDs);
			rs = bps.executeQuery();
			while(rs.next()){
				int item = rs.getInt(1);
				String rev = rs.getString(2);
				int releaseType = rs.getInt(3);
				String oldRev = rs.getString(4);
				
				RequestAffectedItemRelease req = (RequestAffectedItemRelease)requestsMap.get(new Integer(item));
				if(req != null){				   	
					// Class 1450 uses the latest rev's old_revnumber as the old number and its
					// rev_number as the new one.
					req.populateLatestRevData((objClassID == 1450) ? oldRev : rev , releaseType);					
					if(objClassID == 1450){
						req.setNewRevNumber(rev);
					}
				} 
			}
		}catch(SQLException e){
			throw new CMAppException(e);
		}finally{
			releaseResources(conn, bps, rs);
		}
		
		return requestsMap;
	}
	
	public BaseCoverPageDAO getCoverPageDAO() {
		return ChangeCoverPageDAO.getInstance();
	}	
	
	public BasePageTwoDAO getPageTwoDAO() {
		return ChangePageTwoDAO.getInstance();
	}	

	public BasePageThreeDAO getPageThreeDAO() {
		return ChangePageThreeDAO.getInstance();
	}	
	
	public BaseAttachmentDAO getAttachmentDAO() {
		return ChangeAttachmentDAO.getInstance();
	}
	/**
	 * getHistoryDAO and getChangeHistoryDAO return the same ChangeHistoryDao instance.
	 */
	public BaseHistoryDAO getHistoryDAO() {
		return ChangeHistoryDao.getInstance();
	}
	
	public BaseSignoffDAO getSignoffDAO() {
		return ChangeSignoffDAO.getInstance();
	}
	
	public BaseChangeHistoryDAO getChangeHistoryDAO() {
		return ChangeHistoryDao.getInstance();
	}
	
	/**
	 * This method is to get the correct change id with change number, item and revision number.
	 * @param changeNumber
	 * @param rev
	 * @param itemid
	 * @return the change id, or -1 if none is found
	 */
	public  int getChangeIDbyRevAndItem(String changeNumber,String rev,int itemid){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// A blank rev is treated as null and matched with IS NULL.
		if(rev!=null&&rev.trim().equals(""))
			rev=null;
		StringBuffer sql = new StringBuffer("select t2.id from REV t1 inner join change t2 on t1.change=t2.id  where  t2.class!=11907")
		.append(" and t2.change_number=? and t1.REV_NUMBER").append((rev==null)?" is null":"=?");
		// itemid -1 means any item; class 11907 is excluded.
		if(itemid!=-1){
			sql.append(" and t1.item=?");
		}
		conn = getConnection();
		int changeId = -1;
		try {
			int i=1;
			ps = conn.prepareStatement(sql.toString());
			ps.setString(i++, changeNumber);
			if(rev!=null){ ps.setString(i++, rev);}
			if(itemid!=-1){ps.setInt(i++, itemid);}
			
			rs = ps.executeQuery();
			// With several matches the last row wins; -1 when none.
			while (rs.next()) {
				changeId=rs.getInt(1);
			}
		} catch (SQLException e) {
			// SQL errors are printed, not thrown; the method then returns -1 or the last id read.
			e.printStackTrace();
		}finally{
			releaseResources(conn, ps, rs);			
		}
		return changeId;
	}
	
	/**
	 * Get a batch of ChangeObjectKeys on change numbers, the parameter is Map.
	 * keys:CMObjectKey.
	 * values:ArrayList of String
	 */
	public BatchGetTableResult batchGetChangeObjKeys(IClientContext context, Map changeNumbers) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// Every requested number, upper-cased, starts in the rejected list; matches move out.
		BatchGetTableResult result = new BatchGetTableResult();
		for (Iterator keys = changeNumbers.keySet().iterator(); keys.hasNext(); ) {
			CMObjectKey key = (CMObjectKey) keys.next();
			ArrayList changeNums = (ArrayList) changeNumbers.get(key);
			for (int k = 0; k < changeNums.size(); k++)
			{
				String changeNum = new String((String) changeNums.get(k));
				changeNum = changeNum.toUpperCase();
				
				if (result.getRejected().get(key) == null) {
					result.getRejected().put(key, new ArrayList());
				}
				((ArrayList)result.getRejected().get(key)).add(changeNum);
			}
		}
		
		// The IN clause compares (item, ENCODE_NAME) pairs.
		String sqlBase = new String("SELECT B.ITEM, C.CLASS, A.ENCODE_NAME, A.ID, A.CLASS FROM CHANGE A, REV B, ITEM C WHERE A.ID = B.CHANGE AND B.item = C.ID AND (B.ITEM, A.ENCODE_NAME) in ( ");
		ArrayList sqls = new ArrayList();
		ArrayList sqlParams = new ArrayList();
		ArrayList batchParams = new ArrayList();

		StringBuffer sql = new StringBuffer(sqlBase);

		try {
			conn = getConnection();
			int j,i;
			int itemId, changeId, itemClass, changeClass; 
			Iterator itemKeys = changeNumbers.keySet().iterator();
			IntArray allItem = new IntArray();
			ArrayList latestItem = new ArrayList();
			CMObjectKey itemKey;
			String changeNumber, change;
			
			// Batching happens per item key. Example: three keys of 20 numbers reach 60 pairs,
			// emitted as one statement; later keys start a new one.
			int BATCH_COUNT = 50; int index = 0; boolean needUpdate = false; boolean first = true;
			ArrayList changes;
			while (itemKeys.hasNext()) {
				if (needUpdate) {
					sql = new StringBuffer(sqlBase);
					needUpdate = false;
				}
				
				itemKey = (CMObjectKey) itemKeys.next();
				changes = (ArrayList)changeNumbers.get(itemKey);
				for (i = 0; i < changes.size(); i++) {
					change = (String)changes.get(i);
					// An empty number asks for the item's default change.
					if (change.length() == 0) {
						latestItem.add(itemKey);
						((ArrayList)result.getRejected().get(itemKey)).remove(change);
					} else if (change.equalsIgnoreCase("INTRODUCTORY")) {
						HashMap returnChanges = null;
						if (result.getAccepted().get(itemKey) == null)
						{
							returnChanges = new HashMap();
							result.getAccepted().put(itemKey, returnChanges);
						} 
						returnChanges = (HashMap)result.getAccepted().get(itemKey);
						// "INTRODUCTORY" maps to change key 931, id 0.
						returnChanges.put("INTRODUCTORY", new CMObjectKey(931, 0));
						((ArrayList)result.getRejected().get(itemKey)).remove(change);
					} else {
						if (!first) {
							sql.append(", ");
						} else {
							first = false;
						}
						sql.append("(?, ?)");
						batchParams.add(new Integer(itemKey.getObjID()));
						batchParams.add(change.toUpperCase());
						index++;
					}
				}
				
				if (index >= BATCH_COUNT)
				{
					needUpdate = true;
					sql.append(") order by B.item");
					sqls.add(sql.toString());
					sqlParams.add(batchParams);
					batchParams = new ArrayList();
					index = 0;
					first = true;
				}
			}
			
			if (!needUpdate) {
				if (index > 0) {
					sql.append(") order by B.item");
					sqls.add(sql.toString());
					sqlParams.add(batchParams);
				}
			}
			
			for (j = 0; j < sqls.size(); j++) {
				ps = conn.prepareStatement((String)sqls.get(j));
				ArrayList params = (ArrayList)sqlParams.get(j);
				for (int p = 0; p < params.size(); p++) {
					Object param = params.get(p);
					// Parameters are bound by type: Integer item ids and String numbers.
					if (param instanceof Integer) {
						ps.setInt(p + 1, ((Integer)param).intValue());
					} else {
						ps.setString(p + 1, (String)param);
					}
				}
				rs = ps.executeQuery();

				while(rs.next()){
					itemId = rs.getInt(1);
					itemClass = rs.getInt(2);
					changeNumber = rs.getString(3);
					changeId = rs.getInt(4);
					changeClass = rs.getInt(5);
					
					// Results are keyed by item class and id, and the number is removed from the
					// rejected list.
					itemKey = new CMObjectKey(itemClass, itemId);
					if (result.getAccepted().get(itemKey) == null)
					{
						result.getAccepted().put(itemKey, new HashMap());
					} 
					Map itemChanges = (HashMap)result.getAccepted().get(itemKey);
					itemChanges.put(changeNumber, new CMObjectKey(changeClass, changeId));
					((ArrayList)result.getRejected().get(itemKey)).remove(changeNumber.toUpperCase());
				}
			}
			
			if (latestItem.size() > 0) {
				batchGetItemlatestChange(latestItem, result);
			}
		} catch (SQLException e) {
            			throw new CMAppException(e);
		} finally {
            			releaseResources(conn, ps, rs);
		}
		
		return result;
	}
	
	
	private void batchGetItemlatestChange(ArrayList items, BatchGetTableResult result) throws CMAppException
	{
		if (items.size() <= 0) {
			return;
		}
		
		int i, itemId, itemClassId, default_change, changeClass;
		CMObjectKey changeKey, itemKey;
		IntArray itemIds = new IntArray();
		for (i = 0; i < items.size(); i++) {
			itemKey = (CMObjectKey) items.get(i);
			itemIds.add(itemKey.getObjID());
		}
		
		// Item ids are written into an IN clause literal and joined to their default changes.
		StringBuffer sql = new StringBuffer( "select A.id, A.class, A.default_change, B.class from item A, change B where A.default_change = B.id and");
		sql.append( SQLHelper.createInClause("A.id", itemIds.toArray()) ); 
		
		Connection conn = null;		
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			rs = ps.executeQuery();
			
			while (rs.next()) {
				itemId = rs.getInt(1);
				itemClassId = rs.getInt(2);
				default_change = rs.getInt(3);
				changeClass = rs.getInt(4);
				itemKey = new CMObjectKey(itemClassId, itemId);
				
				// Change class 0 is replaced by 931.
				if(changeClass == 0) {
					changeClass = 931;
				}
				changeKey = new CMObjectKey(changeClass, default_change);
				if (result.getAccepted().get(itemKey) == null)
				{
					result.getAccepted().put(itemKey, new HashMap());
				} 
				Map changeChain = (Map)result.getAccepted().get(itemKey);
				// The latest change is stored under the empty-string key.
				changeChain.put(new String(""), changeKey);
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, rs);
		}
	}
	
}
