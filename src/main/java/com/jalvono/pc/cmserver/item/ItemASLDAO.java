/*
 * Keeps ASL_MAP rows, which link an item and a change to site, supplier and attribute values, and
 * keeps single flag characters in REV.FLAGS. addAIASL copies all ASL_MAP rows stored under an
 * item's latest revision into new rows stamped with a new change ID, using either an Oracle or a
 * generic INSERT ... SELECT, and getIDs supplies the source row IDs. The delete methods remove
 * rows by item and change, or by item and site. update_item_rev_flags rewrites one FLAGS
 * character, and addUpdateRevWhereCauseForASL and setValueRevWhereCauseForASL must append and bind
 * the same placeholders in the same order. One static instance is shared through getInstance.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseASLDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemASLDAO extends BaseASLDAO
{
  private static ItemASLDAO m_instance = new ItemASLDAO();
	
  static ItemASLDAO getInstance()
  {
    return m_instance;
  }
  
	public int getTableID()
	{
		return 19;
	}
	
	public int getSupplierAttID()
	{
		return 2000004219;
	}
	
	public int getSiteAttID()
	{
		return 2000004227;
	}	  
	/**
	 * Wraps the single item and its latest revision in one-element lists so the batch path handles
	 * this case too.
	 */
	public void addAIASL(CMObjectID itemID, int changeId, CMObjectID latestRevision ) throws CMAppException
	{
        ArrayList sList = new ArrayList();
        ArrayList latestRevList = new ArrayList();
        sList.add(itemID);
		latestRevList.add(latestRevision);
		addAIASL(sList, changeId, latestRevList);
	}
	
    /**
     * itemIDs and latestRevisions are parallel lists: entry i of latestRevisions is the revision
     * whose rows are copied for entry i of itemIDs, so it must have at least as many entries. Both
     * branches insert the same values.
     */
    public void addAIASL(List itemIDs, int changeId, List latestRevisions) throws CMAppException
    {
		if(CMDataSourceManager.isUsingOracle())
		{
			addAIASL_ora(itemIDs, changeId, latestRevisions);
		}
		else
		{
			addAIASL_other(itemIDs, changeId, latestRevisions);
		}		
    }
    
    /**
     * For each item, gets the IDs of its ASL_MAP rows under the latest revision. Each such row is
     * copied with a newly generated row ID, the same object ID and class, and changeId as
     * OBJECT_CHANGE, keeping the site, supplier and attribute columns. The INSERT names no
     * columns, so the selected values fill ASL_MAP in its table column order.
     */
    public void addAIASL_other(List itemIDs, int changeId, List latestRevisions) throws CMAppException
    {
	  PreparedStatement ps = null;
	  Connection conn = null;
	  ResultSet rset = null;
	  
	  StringBuffer insertStr = new StringBuffer();	  
		
	  insertStr.append(" INSERT INTO ASL_MAP SELECT ?, ?, ?, ?, SITE_ID, SUPPLIER_ID, ");
	  insertStr.append(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ");
	  insertStr.append(" NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05, ");
	  insertStr.append(" MULTILIST01, MULTILIST02, MULTILIST03 ");
	  insertStr.append(" FROM ASL_MAP WHERE id in ");
	  // The single placeholder takes one source row ID, so each copied row is one batch entry.
	  insertStr.append(" ( ? ) ");
	  
	  try
	  {
		  conn = getConnection();
		  ps = conn.prepareStatement(insertStr.toString()); 	        
 	  
		  int count = 0;
   	      int ids[] = null;
   	      for(int i=0;i<itemIDs.size();i++ )
   	      {
   	      	CMObjectID itemID = (CMObjectID)itemIDs.get(i);   	      	CMObjectID latestRevision = (CMObjectID)latestRevisions.get(i);  
   	      	ids = getIDs(itemID,latestRevision);
   	      	// getIDs returns null when the latest revision has no rows, and such items are
   	      	// skipped.
   	      	if(ids == null ||  ids.length < 1) continue;
 	 
   	      	int objId = itemID.getObjectID();
   	      	int objClass = itemID.getObjClass();
	        for(int k=0;k<ids.length;k++)
	        {
	        	int j = 1;
	        	// Binding order follows the SELECT: new row ID, object ID, object class, new
	        	// change, then the source row ID in the WHERE.
	        	ps.setInt(j++, genNewRowID());
	        	ps.setInt(j++, objId);
	        	ps.setInt(j++, objClass);
	        	ps.setInt(j++, changeId);
	        	ps.setInt(j++,ids[k]);
				ps.addBatch();

				// Flushes every 200 rows. For example, 450 copies run as 200 and 200 inside the
				// loop, and the last 50 run after it.
				if(++count >= 200)
				{
					ps.executeBatch();
					ps.clearBatch();
					count = 0;
				}
			}
	   	  }
   	      if(count > 0)
		  {
			ps.executeBatch();
			ps.clearBatch();
			count = 0;
		  }
      } 
      catch (SQLException e)
      {
          throw new CMAppException(e);
      }
      finally
      {
          // Runs even when a SQLException is wrapped and rethrown as CMAppException.
          releaseResources(conn, ps, rset);
      }

	}
	
  /**
   * Returns the IDs of the ASL_MAP rows with the item's object ID and class whose OBJECT_CHANGE
   * equals the latest revision's object ID. It returns null when there are none. A count query
   * sizes the array first, then a second query reads the IDs.
   */
  private int[] getIDs(CMObjectID itemID, CMObjectID latestRevision) throws CMAppException
  {
	int []ids = null; 
	PreparedStatement countPs = null;	
	PreparedStatement ps = null;
	Connection conn = null;
	ResultSet rset = null;

	String selectStr = "SELECT count(ID) FROM ASL_MAP WHERE OBJECT_ID = ? AND OBJECT_CLASS = ? AND OBJECT_CHANGE = ?";
	String selectIDStr = "SELECT ID FROM ASL_MAP WHERE OBJECT_ID = ? AND OBJECT_CLASS = ? AND OBJECT_CHANGE = ?";  
  
	conn = getConnection();

	try
	{
		countPs = conn.prepareStatement(selectStr);
	            
		int objId = itemID.getObjectID();
		int objClass = itemID.getObjClass();
		int latestRevId = latestRevision.getObjectID();
	            
		countPs.setInt(1, objId);
		countPs.setInt(2, objClass);
		countPs.setInt(3, latestRevId);
	            
		rset = countPs.executeQuery();
		int count = 0;
		if(rset.next() == false)
			count = 0;
		else
			count = rset.getInt(1);
		if(rset != null)
			rset.close();
	    
		// A zero count gives null rather than an empty array, and callers test for both.
		if( count <= 0 ) return null;
		  
		ids = new int[count];
        ps = conn.prepareStatement(selectIDStr);
	            
		ps.setInt(1, objId);
		ps.setInt(2, objClass);
		ps.setInt(3, latestRevId);
	             
		rset = ps.executeQuery();
		int i = 0;
	    while(rset.next())
	    {
	      ids[i++] = rset.getInt(1);
	    }
    } 
	catch (SQLException e)
	{
       throw new CMAppException(e);
    }
	finally
	{
		// The ID statement and its result set are released with the connection. The count
		// statement is closed separately, and its result set was already closed after reading the
		// count.
		releaseResources(conn, ps, rset);
		releaseResources(null, countPs, null);
	}
    
	return ids;
  }	
    
    /**
     * Copies rows the same way as addAIASL_other, but names the target columns and wraps the
     * SELECT in parentheses.
     */
    public void addAIASL_ora(List itemIDs, int changeId,List latestRevisions) throws CMAppException
    {
	  PreparedStatement ps = null;
	  Connection conn = null;
	  ResultSet rset = null;
		
	  StringBuffer insertStr = new StringBuffer();	  
	  
	  insertStr.append(" INSERT INTO ASL_MAP(id, object_id, object_class, object_change, SITE_ID, SUPPLIER_ID, ");
	  insertStr.append(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ");
	  insertStr.append(" NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05, ");
	  insertStr.append(" MULTILIST01, MULTILIST02, MULTILIST03 )"); 
	  insertStr.append(" (SELECT ?, ?, ?, ?, SITE_ID, SUPPLIER_ID, ");
	  insertStr.append(" DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ");
	  insertStr.append(" NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05, ");
	  insertStr.append(" MULTILIST01, MULTILIST02, MULTILIST03 ");
	  insertStr.append(" FROM ASL_MAP WHERE id in ");
	  insertStr.append(" ( ? )) "); 
	  
	  try
	  {		
		  conn = getConnection();
	        
 	      ps = conn.prepareStatement(insertStr.toString());    
		  int count = 0;
   	      int ids[] = null;
   	      for(int i=0;i<itemIDs.size();i++ )
   	      {
   	      	CMObjectID itemID = (CMObjectID)itemIDs.get(i);
   	      	CMObjectID latestRevision = (CMObjectID)latestRevisions.get(i);
   	      	ids = getIDs(itemID,latestRevision);
		  	if(ids == null ||  ids.length < 1) continue;
	 	 
	  	    int objId = itemID.getObjectID();
	  	    int objClass = itemID.getObjClass();
	        for(int k=0;k<ids.length;k++)
	        {
	        	int j = 1;
	        	ps.setInt(j++, genNewRowID());
	        	ps.setInt(j++, objId);
	        	ps.setInt(j++, objClass);
	        	ps.setInt(j++, changeId);
	        	ps.setInt(j++,ids[k]);
				ps.addBatch();

				if(++count >= 200)
				{
					ps.executeBatch();
					ps.clearBatch();
					count = 0;
				}
			}
  	      }
      	  if(count > 0)
		  {
			ps.executeBatch();
			ps.clearBatch();
			count = 0;
		  }
      } 
  	  catch (SQLException e)
	  {
        throw new CMAppException(e);
      }
      finally
      {
        releaseResources(conn, ps, rset);
      }
	}	
	
    /**
     * @param itemId  CM item ID.
     * @param changeId - CM aichange id.
     * @param siteId - 0 any site.
     */
    public void deleteAIASL(int itemId, int changeId, int siteId) throws CMAppException
    {
        PreparedStatement ps = null;
        Connection conn = null;
        
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE ASL_MAP ");
        sql.append("WHERE OBJECT_ID = ? and OBJECT_CHANGE = ?");
        // The SITE_ID filter and its placeholder are added only for a nonzero siteId, so the
        // binding step below must use the same test.
        if(siteId != 0)
        	sql.append(" AND SITE_ID = ?");
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
			
	        int curpos = 1;			
			ps.setInt(curpos++, itemId);
			ps.setInt(curpos++, changeId);
			if(siteId != 0)
				ps.setInt(curpos++, siteId);
				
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
* deleteSiteASL
* @param itemID   CMObjectID
* @param site     int
*/
public void deleteSiteASL(CMObjectID itemID, int site)throws CMAppException
{
	PreparedStatement ps = null;
	Connection conn = null;
	// Matches every OBJECT_CHANGE, so this removes the item's rows for that site under every
	// change.
	String sql = new String("delete asl_map where object_id = ? and object_class = ? and site_id = ?");
	
	try
	{
		conn = getConnection();
		ps = conn.prepareStatement(sql);

		ps.setInt(1, itemID.getObjectID());
		ps.setInt(2, itemID.getObjClass());
		ps.setInt(3, site);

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

  public void update_attach_indicator(IClientContext hContext, CMObjectID objID, 
                                        CMObjectID changeID, int value) throws CMAppException
  {
    // Sets or clears the flag at fixed offset 14 through the generic flag update.
    update_item_rev_flags(hContext, objID, changeID, 14, value);
  }
  
  /**
   * Update the item rev flag by updating the specific flag
   * to be True or False
   * @param offset The start offset of flags I am going to update
   * @param value The new value for the flags( 0 for False, 1 for True)
   */
  public void update_item_rev_flags(IClientContext hContext, 
                                        CMObjectID parentObj, CMObjectID changeID, 
                                        int offset, int value) throws CMAppException
  {
    // Builds FLAGS as its first offset characters, then the new character, then FLAGS from
    // position offset+2 on. This replaces the 1-based character offset+1. For example, with offset
    // 14, characters 1 to 14 are kept, position 15 becomes '0' or '1', and the rest runs from 16.
    // Only rows whose FLAGS is not null are touched.
    StringBuffer sql = new StringBuffer("UPDATE REV SET " +
    										 "FLAGS = " + DAOUtil.subString() + "(FLAGS,1,?) " + 
    										 DAOUtil.getConcatSign() +" ? " + 
    										 DAOUtil.getConcatSign() +
    										 DAOUtil.subString("FLAGS",offset + 2) + " WHERE "  +
                       "FLAGS IS NOT NULL AND ");

    // For rows with no FLAGS at all, this writes a whole flag value. It is run only when a flag is
    // being set.
    StringBuffer sql2 = new StringBuffer("UPDATE REV SET FLAGS = ? WHERE FLAGS IS NULL AND ");
        
    Connection conn = null;
    PreparedStatement ps = null;

      // The change ID is set to 0 if no change is given
		
    int parent_id2 = (changeID == null) ? 0 : changeID.getObjectID();
    int index = 1;
	
	IItemService revSrv = IItemService.INSTANCE;
    // The revision number for the given change, compared with the latest revision number, decides
    // which REV rows the WHERE clause targets.
    String revNumber = revSrv.getRevNumber(hContext, parentObj, changeID); 
    String latestRevNumber = revSrv.getLatestRevNumber(hContext, parentObj, false);
	
	ArrayList pendingECOs = revSrv.getPendTable().getPendingECOs(hContext, parentObj);
	// A missing latest revision becomes " " so the comparison can run. A revNumber of " " then
	// counts as the latest.
	if (latestRevNumber == null)
		latestRevNumber = " ";
	boolean isLatestReleaseRevNumber = revNumber.equals(latestRevNumber);

	addUpdateRevWhereCauseForASL(sql, revNumber, pendingECOs, isLatestReleaseRevNumber);
	// When value is 0, the second statement is neither completed nor run, so rows whose FLAGS is
	// null stay null.
	if(value != 0)
	{
		addUpdateRevWhereCauseForASL(sql2, revNumber, pendingECOs, isLatestReleaseRevNumber);
	}
	    
	try
	{
		conn = getConnection();

		ps = conn.prepareStatement(sql.toString());
		ps.setInt(index++, offset);
		// offset is bound as the substring length. Any nonzero value writes "1".
		ps.setString(index++,value == 0 ? "0" : "1");

		// WHERE parameters start at index 3, after the offset and value placeholders.
		setValueRevWhereCauseForASL(ps, parentObj.getObjectID(), parent_id2, index, revNumber, pendingECOs, isLatestReleaseRevNumber);
		ps.execute();

		if(value != 0)
		{
			CMObjectFlags flags = new CMObjectFlags();
			flags.set(offset);
	            
			// The first statement is closed before ps is reused, because the finally block
			// releases only the last one.
			ps.close();
			ps = conn.prepareStatement(sql2.toString());
	            
			ps.setString(1, flags.toString());
			// Binding starts at 2 because sql2 has only the FLAGS placeholder before the WHERE.
			setValueRevWhereCauseForASL(ps, parentObj.getObjectID(), parent_id2, 2, revNumber, pendingECOs, isLatestReleaseRevNumber);
			ps.execute();
		}
	}
	catch (SQLException ex)
	{
		throw CMAppException.convertException(ex);
	}
	finally
	{
		releaseResources(conn, ps, null);
	}
}    

/**
 * For the intro revision " ", the filter is REV_NUMBER IS NULL plus one of two extras: pending ECO
 * changes are excluded when it is the latest with pending ECOs, or RELEASED must be null or 1 when
 * it is not the latest. Any other revision number filters on CHANGE = ?. Every variant ends with
 * ITEM = ?.
 */
public void addUpdateRevWhereCauseForASL(StringBuffer sqlCmd, String revNumber, ArrayList pendingECOs, boolean isLatestReleasedRevNumber) throws CMAppException
{
	boolean isUnknownRev  = (revNumber.equals("?") || revNumber.equals("??"));
    boolean isIntroRev = revNumber.equals(" ");
	
	if(isIntroRev)
	{
		sqlCmd.append(" REV_NUMBER IS NULL ");
		// The latest revision with no pending ECOs gets no extra condition.
		if(isLatestReleasedRevNumber && pendingECOs.size() > 0 )
			sqlCmd.append(SQLHelper.prepareInClause("AND CHANGE NOT",pendingECOs.size()));
		else if(!isLatestReleasedRevNumber)
			sqlCmd.append("AND ( RELEASED IS NULL or RELEASED = 1 )");
	}
	else 
	{
	    sqlCmd.append("CHANGE = ? ");
	}
		
	sqlCmd.append(" AND ITEM = ?");
    
}

/**
 * Binds values in the same order the clause was appended, starting at startIndex, and returns the
 * next free index. For example, with the intro revision as latest, two pending ECOs and startIndex
 * 3, the ECO IDs go at 3 and 4, the item at 5, and 6 is returned.
 */
public int setValueRevWhereCauseForASL(PreparedStatement ps, int itemID, int revID, 
                                        int startIndex, String revNumber, ArrayList pendingECOs, 
                                        boolean isLatestReleasedRevNumber) throws CMAppException
{
	boolean isUnknownRev = (revNumber.equals("?") || revNumber.equals("??"));
    
    boolean isIntroRev = revNumber.equals(" ");
    int index = startIndex;
	
	try
	{
		if(isIntroRev)
		{
			// Binds one ID per pending ECO, matching the excluded-change placeholders. The
			// RELEASED condition has no placeholders, so nothing is bound when this is not the
			// latest.
			if(isLatestReleasedRevNumber)
			{
				Iterator iter = pendingECOs.iterator();
				while(iter.hasNext())
				{
					CMObjectKey changeKey = (CMObjectKey)iter.next();
					ps.setInt(index++, changeKey.getObjID());
				}
			}
		}
		else 
		{
			 // revID is the change's object ID, or 0 when the caller gave no change.
			 ps.setInt(index++, revID);
		}
         
		//Where cause
		ps.setInt(index++, itemID);
	}
	catch (SQLException ex)
	{
		throw CMAppException.convertException(ex);
	}
	return index;
}
 
}
