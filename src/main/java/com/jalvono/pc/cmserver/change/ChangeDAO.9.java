package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntIntHashMap;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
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
 * This class represents data access object of Change.
 */

public class ChangeDAO extends BaseRouteDAO {
    
    /**
     * A logger
     */
    public static final transient ICMLogger LOG = CMLogFactory
        .getLogger(ChangeDAO.class.getName());
    
    /**
     * Debug switch
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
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
        Map result = new HashMap(changeIds.size());
        if(changeIds.isEmpty()) return result;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        List tmpChangeIDs = new ArrayList(changeIds);
        try {
            conn = getConnection();
            while (!tmpChangeIDs.isEmpty()) {
                //avoid too many prepared parameters
                int TMP_BATCH_SIZE = 200; 
                int size = tmpChangeIDs.size();
                if(size > TMP_BATCH_SIZE) size = TMP_BATCH_SIZE;
                // changeIds is rebound to a view of at most 200 leading IDs; the view stays valid
                // only until the matching clear below removes those IDs.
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
                    // A zero delete_flag yields true for the CMObjectID flag, so the value passed
                    // is the inverse of the column, not the raw column.
                    boolean delFlag = rset.getInt(5)==0;
                    CMObjectID changeObjID = new CMObjectID(chngClass, chngId,
                                                            chngsubClass,
                                                            chngversion,delFlag);
                    // An ID that matches no change row is simply absent from the map; repeated IDs
                    // collapse to one entry.
                    result.put(new Integer(chngId), changeObjID);
                }
                // Drops the processed head so the loop ends; this must run after the result set is
                // read, since clearing changes the list the view depends on.
                tmpChangeIDs.subList(0, size).clear();
                // The connection is kept open across batches; only the statement and result set
                // are released, and the finally block closes whatever is left.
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
            if(rs.next()){
                curReleased = rs.getInt(3);
                // A pending revision leaves everything unchanged. If no revision row exists for
                // this item and change, the method carries on with a null date and release type 0.
                if(curReleased == 0) //if pending, return early
                    return;
                curRev = rs.getString(1);//rev_number can be null
                curRelType = rs.getInt(2);
                curLatestFlag = rs.getInt(4);
                curReleasedDate = rs.getTimestamp(5);
            }
            releaseResources(null, ps, rs);
            sql.setLength(0);
            sql.append("select r.change, r.rev_number, r.released, c.class from rev r, change c where r.item = ? and (r.release_date > ? or r.release_date is null) ");
            // ECO and MCO classes, plus three other classes, count only at site 0; class 11907
            // matches at every site. Rows arrive in release date order, and the selections below
            // depend on that order.
            sql.append("and r.change = c.id and ((c.class in (?, ?, ?, ?, ?) and r.site = 0) or c.class = ?) order by r.release_date asc");
            ps = conn.prepareStatement(sql.toString());
            index = 1;
            ps.setInt(index++,itemId);
            // A null date here makes the comparison false, so only revisions with no release date
            // are selected.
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
                if(workClass == 6000 || workClass == 1450)
                {
                    // When the released revision is the latest one, every later ECO/MCO receives
                    // the old release type; otherwise only the earliest later one does.
                    if(curLatestFlag == 1){
                        emcoIds.append(workChangeId);
                    }
                    if(curLatestFlag == 0 && emcoIds.isEmpty()){
                        emcoIds.append(workChangeId);
                    }
                }
                // Once a released MCO on the same revision is found after an ECO, every later row
                // of the other classes is skipped, including rows after that MCO.
                if(!hasMcoBasedOnRev){
                    if((changeClass == 6000) && workClass == 1450){
                        if(workRev!=null && workRev.equals(curRev) && workReleased==1){
                            hasMcoBasedOnRev = true;
                        }
                    }
                }
                if(workClass == 7000 || workClass == 8000 
                		|| workClass == 11000 || workClass == 11907){
                    if(hasMcoBasedOnRev){
                        continue;
                    }
                    // For the latest revision, a later change with no revision number also counts
                    // as building on it.
                    if(curLatestFlag == 1 && (workRev == null || workRev.equals(curRev))){
                        otherChangeIds.append(workChangeId);
                    }
                    // For a revision that is not the latest, an unnumbered change is taken only if
                    // it has been released and no ECO/MCO came before it in the scan.
                    if(curLatestFlag == 0 && ((workRev != null && workRev.equals(curRev)) 
                            || (workRev == null && workReleased == 1 && emcoIds.isEmpty()))){
                        otherChangeIds.append(workChangeId);
                    }
                }
            }
            releaseResources(null, ps, rs);
            //update old_release_type for emco
            sql.setLength(0);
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
                // Flushes every 200 rows so a batch never grows without limit; the remainder is
                // sent after the loop.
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
            // The result set was already released above; this call only frees the update statement
            // before it is reassigned.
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
        Connection conn=null;
        PreparedStatement ps = null;
        StringBuffer sqlBuf = null;
        int changeId = changeID.getObjectID();
        try{
            conn = getConnection();
            sqlBuf = new StringBuffer();
            sqlBuf.append("update bom set change_out = ? where id in (");
            // Only prior rows replaced by this change (prior_bom nonzero) on items that have a
            // revision on this change are closed out; zero means no prior row.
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
        Connection conn=null;
        PreparedStatement ps = null;
        StringBuffer sqlBuf = null;
        int changeId = changeID.getObjectID();
        try{
            conn = getConnection();
            sqlBuf = new StringBuffer();
            sqlBuf.append("update manu_by set change_out = ? where id in (");
            // Same close out rule as for BOM rows, with manu_by.agile_part taking the place of the
            // item column.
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
        // Applies only to class 1450; other classes and empty item lists make no change.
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
            sqlBuf.append("update rev set incorp_date = ");
            // The item id is bound three times. The new revision copies the incorporation date of
            // the item's default change revision at site 0, or null if that revision has none.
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
        if(ailist == null || ailist.size() == 0 ) return;
        IItemService itemService = IItemService.INSTANCE;
        IIntObjectHashMap item2ECOMaps = CollectionFactory.getIntObjectHashMap();
        for (int i = 0; i < ailist.size(); i++){ 
            int itemid = ((Integer)ailist.get(i)).intValue();
            // The object built here is never stored.
            new CMObjectID(901,itemid);
            int change = get_latest_eco(itemid, 1);
            CMObjectID changeID = null;
            // Items without a released ECO still get an entry, with object ID 0, so the flag
            // lookup covers every item in the list.
            if(change == 0)
                changeID = new CMObjectID(6000, 0);
            else
                changeID = new CMObjectID(6000, change);
            item2ECOMaps.put(itemid, changeID);
        }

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
        Connection conn = null;
        BatchedPreparedStatement bps = null;
        ResultSet rs = null;
        // A null collection gives size 0 and an empty result map.
        int size = (items == null) ? 0 : items.size();
        IIntIntHashMap result = CollectionFactory.getIntIntHashMap(size);
        // Only the first 100 placeholders are written into the clause; BatchedPreparedStatement is
        // given that same size to run the collection through it.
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
            // The class parameter comes right after the item placeholders, so its index depends on
            // the clamped size.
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
        // Pending changes are counted before the flags are written; items missing from the map
        // read as 0 and so have their pending bit cleared.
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
                    // Every bit change starts from the item's old flags, so each update rewrites
                    // the whole flag string rather than a single bit.
                    itemFlags = setupDAO.constructNewFlags(itemFlags, 8, 1);
                }
                if(pendingChange == 0){//no pending change of this class left on the item
                    // The stored bit number is taken as one based, so one is subtracted to get the
                    // position used by constructNewFlags.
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
                // The number of parameters must follow the same class tests used to build the SQL,
                // or the placeholder indexes go out of step.
                if(objClassID == 6000 
                        || objClassID == 1450){
                    ps.setInt(index++,changeId);
                }
                if(objClassID == 6000){
                    // For an ECO, the same change ID is written both as the default change and as
                    // the latest released ECO.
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
                // Unlike the overload without a status type, bits 9 and 21 are set only when the
                // status type is 3.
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
                    // The placeholder order must match the SQL built above: flags, then the
                    // default change, then the latest ECO, then the item ID.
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
}
