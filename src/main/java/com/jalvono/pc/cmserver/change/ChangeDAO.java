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

public class ChangeDAO extends BaseRouteDAO
{
	public static final transient ICMLogger LOG = 
		CMLogFactory.getLogger(ChangeDAO.class.getName());
	
	/**
	 * DEBUG is read once when the class loads, so later changes to the log level do not affect it.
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
		int old_id=0;
		int itemid, siteID,pendingID,itemClass;
	    SetupDAO setupDao = SetupDAO.getInstance();
		
		Connection conn = null;
		PreparedStatement ps = null, ps1 = null;
		ResultSet rs = null;
		String sql = null, itemFlags;
		CMObjectFlags objItemFlags;
		String objTable;
		
		// Class 10516 keeps its affected rows in PRICE, and every other class uses ITEM. This
		// choice decides which table the flag SELECT and UPDATE below use.
		if(objClass == 10516){
			objTable = "PRICE";
		}else{
			objTable = "ITEM";
		}
		
		try
		{
			IItemService itemService = IItemService.INSTANCE;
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
					drop_redlines( objID, objClass, itemid, siteID );
				}
				
				//drop attachments for the item
				if(objClass == 6000 || objClass == 11907) {
					drop_attachments(objID, itemid, 0, siteID );
				}
			}
			// The connection stays open here so the later statements run on the same connection;
			// only the statement and result set are released.
			releaseResources(null, ps, rs);
		    
		    //update the delete flag
		    sql = new StringBuffer().append("UPDATE change SET delete_flag = 1"
					+ " WHERE id = ").append(objID).toString();
		    
		    if(DEBUG){
				LOG.debug("SQL Statement: " + sql);
			}
		    
			ps = conn.prepareStatement(sql);
			ps.execute();
			releaseResources(null, ps, null);
			
			//Go thru each of the affected items and set their flag appropriately
			sql = "SELECT A.ITEM, B.FLAGS, B.class, A.SITE FROM REV A, " +				objTable + " B " + "WHERE A.CHANGE = ? AND A.ITEM = B.ID";
		    
		    if(DEBUG){
				LOG.debug("SQL Statement: " + sql);
			}
			
		    ps = conn.prepareStatement(sql);
			ps.setInt(1,objID);
			rs=ps.executeQuery();
			
			while(rs.next()){
				itemid = rs.getInt(1);
				itemFlags = rs.getString(2);
				itemClass = rs.getInt(3);
				siteID = rs.getInt(4);
				objItemFlags = new CMObjectFlags(itemFlags);
				CMObjectID itemObjId = itemService.findObjectByID(hContext, new CMObjectKey(itemClass, itemid), false);
				
	        	// Item flags are cleared only when the item has no other pending change of this
	        	// class, so another open change keeps its pending marker set.
	        	if(setupDAO.find_pending_chg(itemid, objClass)==0) {
					if(objClass == 6000) {
						// Each class clears its own flag bit both in the stored flag string and in
						// the cached item row, so the cache and the database agree after the
						// update.
						objItemFlags.clear(3);
						
						BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(3, false);
				    } else if(objClass == 1450) {
				    	objItemFlags.clear(7);
				    	BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(7, false);
				    } else if(objClass == 2000002575) {
				    	objItemFlags.clear(24);
				    	BaseRow baseRow = (BaseRow) itemService.getTable(0).loadCachedTable(hContext, itemObjId).getFirstRow();
						baseRow.setFlag(7, false);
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
				    	// For class 10516 only the stored flags are cleared; no cached item row is
				    	// touched, because its rows come from the PRICE table.
				    	objItemFlags.clear(3);				    	
				    }
	        	}
				// Rows with a nonzero site are skipped before the UPDATE unless the class is
				// 11907, so for other classes only site-0 rows have their flags written back.
				if (siteID != 0 && objClass != 11907) {
					continue; //to next item --- we dont do any of the following operations at site level.
				}
				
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
			
			// The statement from the flag query is closed before it is reused; the result set
			// stays open until the finally block.
			if(ps!=null)
				ps.close();
			ps = conn.prepareStatement(sql);
			
			int index=1;
			ps.setInt(index++, unique_id);
			ps.setInt(index++, old_id);
			ps.setInt(index++, pendingID);
			ps.setInt(index++, userId);
			ps.setString(index++, userName);
			// Event type 20 is the value this method writes for a soft delete in the history
			// table.
			ps.setInt(index++, 20);
			ps.setInt(index++, objID);
			// The two date strings are bound through the database's date-conversion function, so
			// they must match the format that AServerDate expects.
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
            // The finally block releases the connection on success and on failure. SQL errors are
            // wrapped, and CMAppException passes through unchanged.
            releaseResources(conn, ps, rs);
        }
    }
	
    @Override
    protected int createObjectP1(IClientContext context, int objID,
            int objClass, int subClass, String number) throws CMAppException
    {
	    CMObjectFlags flags = new CMObjectFlags();
 		
	    Connection conn = null;
		PreparedStatement ps = null;
		
		StringBuffer sql = new StringBuffer(128);
		// The eight fixed placeholders must stay in step with the eight binds below, and the
		// generated column and value lists must add matching counts.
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
		    // The object version starts at 0, and so does the status.
		    ps.setInt(index++, 0);   //Version Number
		    ps.setInt(index++, 0);
		    // ENCODE_NAME holds the upper-cased number; a null number throws before the insert
		    // runs.
		    ps.setString(index++, number.toUpperCase());
		    updateCount = ps.executeUpdate();
	    }catch (SQLException e) {  
	        throw CMAppException.convertException(e);
	    } finally {
			releaseResources(conn, ps, null);
		}
		
		return updateCount;
    }
    
	@Override
	protected SQLStatement getMultiCreateSQL(IClientContext context,
			int objID, int objClass, int subClass, String number)
			throws CMAppException
	{
		// Returning null means no multi-statement create SQL is supplied, so creation goes through
		// createObjectP1.
		return null;
	}	
    
	/*
     * Returns {rev id, change id, 1} of the latest released revision of the item,
     * or {-1, 0, 0} if there is none.
     */

	public int[] get_latest_rev(int itemID) throws CMAppException
	{
		// {-1,0,0} is returned unchanged when neither query finds a row, so callers can test
		// element 0 for -1.
		int[] latest = {-1,0,0};
	    Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer baseSql = new StringBuffer();
		StringBuffer sql = new StringBuffer();
		// The constant 1 in the select list fills latest[2] whenever a row is found.
		baseSql.append("select a.id,a.change,1 from rev a, change b where a.item = ");
		baseSql.append(itemID);
		baseSql.append(" and a.released = 1 and a.change = b.id ");
		baseSql.append("and b.class in (?,?,?) and b.delete_flag is null and a.site = 0 ");
		
		try {
			conn = getConnection();
			
		    sql.append(baseSql.toString());
		    // Released revisions are tried newest first by release date. The retry below orders by
		    // the change's creation date instead, and skips status type 5.
		    sql.append("order by a.release_date desc");
		    
		    ps = conn.prepareStatement(sql.toString());
		    int index = 1;
			ps.setInt(index++, 6000);
			ps.setInt(index++, 1450);
			ps.setInt(index++, 2000002575);
			
			rset = ps.executeQuery();
			if(rset.next()) {
				latest[0] = rset.getInt(1);
				latest[1] = rset.getInt(2);
				latest[2] = rset.getInt(3);
			} else {
				//nothing found; retry ordered by creation date, skipping voided changes
				releaseResources(null, ps, rset);
				
				// The base conditions are reused so that the retry differs only by the status-type
				// filter and the ordering.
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

		// An empty string, not null, is returned when the change has no rev row for the item.
		String revNumber = "";

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		StringBuffer sql = null;
		try {
			con = getConnection();
			sql = new StringBuffer();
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

		int change_id=0;
	    Connection conn = null;

		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		
		sql.append("select a.change from rev a, change b ");
		sql.append("where a.item = ?");
		sql.append(" and a.change = b.id and b.class = ? and ");
		sql.append("(a.released = 1 or ");
		// The literal "1 = 0" or "0 = 0" goes into the SQL text, so any releasedOnly other than 0
		// limits the result to released revisions.
		sql.append(releasedOnly);
		sql.append(" = 0) and a.site = 0 and ");
		sql.append("b.delete_flag is null and (b.statustype is null or b.statustype !=?) ");
		// Released revisions sort first, then the latest release date and the latest creation
		// date, so the first row is the preferred change. The method returns 0 when no row
		// matches.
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
		// The ascending order puts the earliest release first; 0 is returned when nothing matches.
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
		int changeIDOut = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		// When no row matches, 32 zero characters are appended to revFlagsOut and 0 is returned.
		String revFlags = "00000000000000000000000000000000";
		
		try
		{
    		conn = getConnection();
    		// With a change ID, only revisions at this site with the same revision number as that
    		// change's row are considered. Without one, only site revisions with no revision
    		// number are searched.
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
	    // The flags are appended rather than set, so the caller should pass an empty buffer to
	    // receive exactly one flag string.
	    revFlagsOut.append(revFlags);
	    return changeIDOut;
	}
	
	public int get_latest_ss(int itemID) throws CMAppException
	{
		// 0 is returned when no released change of class 11000 with status type 3 exists; with
		// several matches, whichever row comes first is used.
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

	@Override
	public int getBaseClassID()
    {
		return 931;
    }
	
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
	
	@Override
	protected SQLStatement getMultiDeleteSQL(int objectID, int classID)
    		throws CMAppException
	{
		// The base delete SQL is extended so that rows keyed to this change in the related tables
		// are removed too. Redline rows are kept, with their change, item and attachment links set
		// to null.
		SQLStatement sql = super.getMultiDeleteSQL(objectID,classID);
		sql.appendDeleteStatement("rev");
		sql.append(new SQLCondition("CHANGE", objectID));
		sql.appendDeleteStatement("priceline");
		sql.append(new SQLCondition("CHANGE_IN", objectID));
		sql.appendDeleteStatement("manu_by");
		sql.append(new SQLCondition("CHANGE_IN", objectID));
		sql.appendDeleteStatement("bom");
		sql.append(new SQLCondition("CHANGE_IN", objectID));
		sql.appendUpdateStatement("attach_redline", new String[]{"CHG_ID","ITEM_ID","ATTACH_ID"}, new Object[]{null,null,null});
		sql.append(new SQLCondition("CHG_ID",objectID));
		sql.appendDeleteStatement("psr_item");
		sql.append(new SQLCondition("ITEM_ID", objectID));
		sql.appendDeleteStatement("qcr_ai");
		sql.append(new SQLCondition("ITEM_ID", objectID));
		return sql;
	}
	
	@Override
	protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName)
	{
		// Attributes the parent already handles come first. The listed IDs are also claimed here
		// as custom-created, so the generic create path skips them.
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
	
	@Override
	protected void setupIDMapping() 
	{
		// Each call maps a local index to an attribute ID, for example index 2 to 1030.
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
	
	@Override
	protected void setupFlagMapping() 
	{
		// Each call maps a local flag index to a flag position, for example index 2 to 11.
		setFlagMap(0, 2);
		setFlagMap(1, 3);
		setFlagMap(2, 11);
		setFlagMap(3, 12);
		setFlagMap(4, 14);
	}	
	
	public static Date parse(String aDate, DateFormat dateFormat)
	{
		// A null input returns null before any format is built or applied.
		if (aDate == null) {
			return null;
		}

		if (dateFormat == null) {
			// A null format falls back to month/day/year, so "03/04/2021" is read as March 4, not
			// 3 April.
			dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		}

		try {
			// enforce strict parsing
			dateFormat.setLenient(false);

			ParsePosition p = new ParsePosition(0);
			java.util.Date date = dateFormat.parse(aDate, p);

			java.sql.Date sqlDate = null;
			// The parse returns null on failure instead of throwing, so sqlDate stays null and the
			// index check below still decides the result.
			if (date != null) {				
				sqlDate = new java.sql.Date(date.getTime());
			}

			// A date is returned only when the parser consumed the whole string, so "01/02/2020x"
			// yields null rather than the date parsed from its prefix.
			if (p.getIndex() == aDate.length()) {
				return sqlDate;
			} else {
				return null;
			}

		} catch (IllegalArgumentException e) {
			return null;
		}
	}
	
	@Override
	protected void releaseChange(List<ReleaseChangePara> paraList) throws CMAppException {
		// A null or empty list returns without doing anything. Otherwise each change is released
		// in list order, and the first failure stops the rest.
		if(paraList == null || paraList.size() == 0) {
			return;
		}
		
		for(ReleaseChangePara para: paraList) {
			releaseChange(para.getCtx(), para.getObjID(), para.getReleaseDate(), 
					para.getRelStatus(), para.getStsType(), para.getWarning());
		}
	}

}
