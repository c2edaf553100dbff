package com.jalvono.pc.cmserver.change;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.ParaUpdateFlag;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.ReleaseChangePara;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChangeDAO extends BaseRouteDAO{

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeDAO.class.getName());

    public static transient boolean DEBUG = LOG.isDebugEnabled();
	private void setUpdateItemFlagPara(IClientContext hContext,
			ArrayList updateItemFlagParaList, int changeClass, int itemID)
			throws CMAppException
	{
		// Each handled change class queues one item flag set to 1. Classes 8000 and 11000 also
		// queue a flag cleared to 0 when the item has no earlier revision of that kind, which
		// getLatestDev and getLatestSS report as 0. Any other class queues nothing.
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
			int prevRevID = getLatestDev(hContext, itemID);
			if(prevRevID == 0){
	            updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 21, 0));
			}
		}
		else if(changeClass == 11000)
		{
			updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 6, 1));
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
     * Rows are updated in batches of 200. For example, 450 entries run as 200, 200 and then 50
     * when the loop ends. A null or empty list returns true without opening a connection. Note
     * that the rev id bound here comes from getItemID.
     */
    private boolean doUpdRevForUnRelease(ArrayList updRevList) throws CMAppException
    {
        if(updRevList == null || updRevList.size() == 0)
        {
            return true;
        }

        Connection con = null;
        PreparedStatement ps = null;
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

            // This flushes the remainder that did not fill a full batch of 200.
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
     * The same 200-row batching applies here; getDefaultECO supplies the value written to
     * default_change.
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
     * This writes getDefaultECO into LATEST_RELEASED_ECO, using the same batching as
     * doUpdItemDefaultChange.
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


    @Override
    protected void cancelChange(List paraList) throws CMAppException
    {
        // A null or empty list is a no-op. Otherwise each entry is cancelled in list order, and
        // the first failure stops the rest.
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
    
    @Override
    protected void cancelChange(IClientContext hContext, CMObjectID objID, int cancelStatus, int stsType)
            throws CMAppException
    {
        // The base-class cancel runs first. The item rows below are read from the change's table 1
        // after it returns.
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
           
            
            // The first pass drops redlines, and attachments for class 6000, for every affected
            // item. Only after it finishes does the second pass recompute the item flags.
            for(int i = 0; i < rowCnt; i++)
            {
                IBaseRow row = AITable.getRowByIndex(i);
                itemID = row.getObjID();
                // The returned flag string is discarded; the call only loads the item's cached
                // table before the redlines and attachments are dropped.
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
               
                
                // Pending-change flags are cleared only when find_pending_chg returns 0 for this
                // item and change class. If another change of the same class is still pending, the
                // flag stays set. Class 1450 clears bit 7 and class 11907 clears bit 19, matching
                // the bits setUpdateItemFlagPara sets.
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
    
                    // Index 8 of the item flag string is read only when that string has at least
                    // nine characters; a shorter string makes charAt throw
                    // StringIndexOutOfBoundsException here.
                    if(itemFlags.charAt(8) == '1')
                    {
                        StringBuffer sql = new StringBuffer();

                        // Databases other than DB2 and Oracle set each column with its own statement.
                        if(!CMDataSourceManager.isUsingDB2() && !CMDataSourceManager.isUsingOracle())
	                    {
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
                            // The buffer is emptied so the second update does not get appended to
                            // the first statement's text.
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
                    // Index 2 of the returned array is read as the release flag of the latest
                    // revision. Flag bit 8 is cleared only for a home-site item (site 0) whose
                    // latest revision is unreleased.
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
                    StringBuffer sql = new StringBuffer();
                    sql.append("update item");
                    // The flag string and item id are concatenated into the SQL text rather than
                    // bound as parameters.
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
            releaseResources(con, null, null);
       }
    }
    
    
    /**
     * Revisions of the change are processed in ascending site order, so home-site rows (site 0)
     * are handled before site rows.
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
						// defaultRevNumber and defaultChangeId keep their values from an earlier
						// row when this item has no latest home-site revision. The first row with
						// no match leaves null and 0.
						sql.append("select rev_number, change from rev where item = ? and site = 0 and latest_flag = 1");
						
						ps = conn.prepareStatement(sql.toString());
						ps.setInt(1, itemID);
						rs = ps.executeQuery();
						if (rs.next())
						{
							defaultRevNumber = rs.getString(1);
							defaultChangeId = rs.getInt(2);
						}
						// Each per-row statement is released and nulled right away. Otherwise the
						// finally block would release a statement that was already closed, or leak
						// one that was overwritten.
						releaseResources(null,ps,rs);
						ps = null;
						rs = null;
						
						// Statuses are applied to the default rev
						if (changeClass == 6000 && site_id == 0)
						{
							adjustPendingEMCOFlags(itemID, defaultRevNumber, -1, 1);
							adjustPendingECRDevSSFlags(itemID, defaultChangeId, defaultRevNumber, -1, 1);

						}
						else if (changeClass == 1450 && site_id == 0)
						{
							adjustPendingEMCOFlags(itemID, defaultRevNumber, -1, 0);
							adjustPendingSCOFlags(itemID, defaultRevNumber, -1, 0);
							adjustPendingECRDevSSFlags(itemID, defaultChangeId,defaultRevNumber, -1, 0);
						}
						else
						{
							// Find out whether this item has a default rev
							int defaultFlag = 0;
							sql.setLength(0);
							sql.append("SELECT count(*) FROM REV A WHERE A.ITEM = ? and A.released = 1 ");
							sql.append("and A.site = ? and A.change = ? ");
							// An IS NULL test is needed because a bound null never matches with =.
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
							
							
							// The EMCO flags are adjusted only when this change has released the
							// default revision at this site.
							if (defaultFlag > 0)
							{
								adjustPendingEMCOFlags(itemID, defaultRevNumber, site_id, 1);
							}
												

							// Apply statuses to the rev itself
							// Find the rev number of this change
							
							sql.setLength(0);
							sql.append("select rev_number from rev A where A.item = ? ");
							sql.append("and A.change = ? and A.site = ?");
							ps = conn.prepareStatement(sql.toString());
							
							ps.setInt(1, itemID);
							ps.setInt(2, changeID);
							ps.setInt(3, site_id);
							rs = ps.executeQuery();
							
							// From this point on, the variable holds this change's own rev number
							// at the site, not the default one.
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
					// The connection, the per-row statement and the outer query are all closed
					// here, whichever step failed.
					releaseResources(conn, ps, rs);
					releaseResources(null, ps0, rs0);
				}
    }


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

    public CMObjectFlags getRevFlags(int item_id, int change_id, int site_id)
    throws CMAppException
    {

				PreparedStatement ps = null;
				ResultSet rs = null;
				Connection conn = null;
				StringBuffer sql = new StringBuffer();
				// When no revision matches, the result is flags built from this all-zero string.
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
						// The map is keyed by site, so each site of the change gets its own flags
						// entry.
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
     * The unreleased revisions of class 6000 and 1450 changes for the item are scanned. Bits 5 and
     * 4 are set from the manufacturer and redline-manufacturer counts, and bits 0 and 3 from the
     * BOM counts, but the BOM bits only when option_in > 0. site_in is not read.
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
		
		// With option_in 0 or less, BOM bits 0 and 3 keep their stored values.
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
		// All new flags are collected before any update, so the read query finishes before the
		// batch writes start.
		revFlagsMap.put(revID, revFlags.toString());
	    }
	    releaseResources(null,ps,rs);
	    
	    int ctr = 0;
	    sql.setLength(0);
	    sql.append("update rev set flags = ? where id = ?");
	    
	    ps = conn.prepareStatement(sql.toString());
	    Object[] values = revFlagsMap.getValues();
	    int[] keys = revFlagsMap.keys();

	    // A null values array is treated as an empty map, so no updates are issued. keys and
	    // values are read in matching order.
	    int len = values == null ? 0 : values.length;
	    for(int i = 0; i < len; i++)
	    {
			ps.setString(1, (String)values[i]);
			ps.setInt(2, keys[i]);
			ps.addBatch();
			ctr++;
			// The batch is flushed every 200 rows, the same size the other batched updates use.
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
   

    
}
