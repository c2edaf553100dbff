package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.common.BatchGetTableResult;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChangeDAO extends BaseRouteDAO
{

	public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeDAO.class.getName());
	public static transient boolean DEBUG = LOG.isDebugEnabled();
  
                                         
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
  	// A null or empty request map means nothing to release, so no connection is opened.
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
  		  		// Only items whose new and old revision numbers match, ignoring case, are
  		  		// remembered; their latest flag is cleared now and restored on the change's own
  		  		// row at the end, so the same revision ends up flagged once.
  		  		items.add(itemID);//set latest flag at last, cos we are going to remove it here.
  		  		ps.setInt(1,itemID);
  		  		ps.setInt(2, request.getRowSiteID());
  		  		ps.addBatch();
  		  		ctr++;
  		  		
  		  		// Batches are flushed every 200 rows to bound the driver batch size; ctr is reset
  		  		// so the tail check below sends only what is left.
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
  		  
  		  // The first statement is closed before the next is prepared on the same connection; the
  		  // connection itself is released only in the finally block.
  		  releaseResources(null, ps, null);
  		  
  		  // relDate must be in JDBC timestamp escape form (yyyy-mm-dd hh:mm:ss[.f...]); any other
  		  // text makes Timestamp.valueOf throw IllegalArgumentException, which is not caught as
  		  // SQLException.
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
  		  	
  		  	sql.setLength(0);
  		  	// This step must run after the release update above, so the row carrying this change
  		  	// gets LATEST_FLAG = 1 back after the batch cleared it on every matching site row.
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
  
	public IIntObjectHashMap populateItem2LatestReleasedECOAttachmentFlags(IIntObjectHashMap item2ECOMaps) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		// A null or empty input yields an empty map, never null.
		int size = (item2ECOMaps == null) ? 0 : item2ECOMaps.keys().length;
		IIntObjectHashMap item2attachmentflagsMap = CollectionFactory.getIntObjectHashMap(size);
		if (item2ECOMaps == null || item2ECOMaps.keys().length == 0) {
			return item2attachmentflagsMap;
		}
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
				// Only the first matching row per item is read; the map is keyed by the returned
				// item id.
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


	public void rebase_revbased_attachmentflags(IIntObjectHashMap item2attachmentflagsMap, CMObjectID cmobject) throws CMAppException {
		if ((item2attachmentflagsMap == null) || (item2attachmentflagsMap.keys().length == 0)) {
			return;
		}
	
		// Only objects of class 1450 or 6000 are handled; any other class or a null object leaves
		// the flags untouched.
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
			// Rebuilds the flags string by keeping character 1, replacing characters 2 and 3 with
			// the attachment and image bits (0 or 1), and keeping everything from character 4 on.
			sql.append(new StringBuilder().append("update rev set flags =").append(DAOUtil.subString()).append("(flags,1,1)").append(" ||?").append(" ||?|| ").append(DAOUtil.subString())
					.append("(flags,4)").toString());
			sql.append(" where item =? ");
			// For class 6000 every unreleased revision of the item on a class 1450 change is
			// updated; otherwise only the revision on this object's own change.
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
					// Flag bit 1 maps to the attachment position and bit 2 to the image position.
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
		sqlBuf.append("SELECT A.ITEM, A.REV_NUMBER, B.FLAGS, A.RELEASE_TYPE, A.DESCRIPTION, A.SITE ");
		sqlBuf.append("FROM REV A, ITEM B WHERE A.CHANGE = ? and A.ITEM = B.ID ");
		// Classes 6000 and 1450 read only the SITE = 0 rows.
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
				
				// Keyed by item id, so when an item has several rows on the change (e.g. per site)
				// the last row read wins.
				requestsMap.put(new Integer(itemID), request);
			}
			
			releaseResources(null, ps, rs);
			// A change with no affected rows returns the shared immutable empty map, never null,
			// so callers must not add to it.
			if(requestsMap == null || requestsMap.size() == 0)
				return Collections.EMPTY_MAP;
				
			Collection itemIDs = requestsMap.keySet();
			int size = (itemIDs == null) ? 0 : itemIDs.size();
			// The IN clause is sized to at most BATCH_SIZE placeholders; the batched statement
			// reuses it for each chunk, e.g. 250 items run as chunks of 100, 100 and 50.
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
					// For class 1450 the latest row's OLD_REVNUMBER is treated as the current
					// revision and REV_NUMBER as the new one; other classes use REV_NUMBER as the
					// current revision.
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
		// A blank revision is treated as no revision, matching rows whose REV_NUMBER is null.
		if(rev!=null&&rev.trim().equals(""))
			rev=null;
		StringBuffer sql = new StringBuffer("select t2.id from REV t1 inner join change t2 on t1.change=t2.id  where  t2.class!=11907")
		.append(" and t2.change_number=? and t1.REV_NUMBER").append((rev==null)?" is null":"=?");
		// An item id of -1 means no filter on item.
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
			// If several rows match, the id from the last row read is returned; with none, -1 is
			// returned.
			while (rs.next()) {
				changeId=rs.getInt(1);
			}
		} catch (SQLException e) {
			// SQL errors are printed rather than thrown, so the caller sees -1 as if nothing
			// matched.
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
		
		BatchGetTableResult result = new BatchGetTableResult();
		// Every requested change number starts out in the rejected list in upper case; each is
		// removed as it is resolved, so whatever remains was not found.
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
					// An empty change number asks for the item's default change, resolved later by
					// batchGetItemlatestChange.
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
						// INTRODUCTORY is answered without a query, with object id 0 of class 931.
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
				
				// A statement is closed once it holds at least 50 pairs; the check runs only after
				// an item's whole list, so one item with many changes can push a batch past 50.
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
			
			// Finishes the last open statement only if it has pairs; after a full batch,
			// needUpdate is true and nothing is pending.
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
					// Parameters alternate item id (Integer) and upper-cased change number
					// (String), in placeholder order.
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
				
				// A change class of 0 is reported as class 931, the same class used for
				// INTRODUCTORY.
				if(changeClass == 0) {
					changeClass = 931;
				}
				changeKey = new CMObjectKey(changeClass, default_change);
				if (result.getAccepted().get(itemKey) == null)
				{
					result.getAccepted().put(itemKey, new HashMap());
				} 
				Map changeChain = (Map)result.getAccepted().get(itemKey);
				// The empty string key marks the default change, matching the empty change number
				// in the request.
				changeChain.put(new String(""), changeKey);
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, rs);
		}
	}
	
}
