package com.jalvono.pc.cmserver.change;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.query.WhereUsedQueryDAO;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.webfs.client.ContentService;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Change DAO layer data access class
 **/
public class ChangeDAO extends BaseRouteDAO
{
  /*
   * LOGGING
   */
  public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeDAO.class.getName());
  public static transient boolean DEBUG = LOG.isDebugEnabled();

  /**
   * Position of the item's pending-change flag for the given change class.
   *
   * @param changeClass int
   * @return int flag position, -1 if the class has none
   */
  protected int getItemPendingChangeBit(int changeClass)
  {
    // Returns -1 for any class not listed, so callers must check for -1 before using the result as
    // a flag position.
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
   * Maps each listed change class to itself and every other class to -1, so it works as a
   * membership test. Unlike getItemPendingChangeBit, class 2000002575 is not listed and gives -1
   * here.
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
    // Only site 0 drops attachments; any other site returns before a connection is taken, so
    // nothing is deleted and no flags change.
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

      // An MCO keeps its attachment links under revision id 0 rather than the change id, so both
      // the delete and the redline update key on 0 for it.
      if(isMCO == 1)
    	  attachmentRevID = 0;
      else
    	  attachmentRevID = id_in;

      conn = getConnection();
      CMObjectFlags flags = this.getRevFlags(itemid, id_in, siteID);

      // The attachment_map rows are deleted only when flag 1 of this revision's flags at the given
      // site is set; the redline links are cleared and the flags reset regardless.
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


      sql3 = "UPDATE ATTACH_REDLINE SET ATTACH_ID = NULL WHERE ITEM_ID = ? AND CHG_ID = ? ";
      // Only closes the statement left open by the attachment_map delete; ps is still null when
      // flag 1 of the revision flags was clear, so the redline update runs either way.
      if(ps != null)
        ps.close();
      ps = conn.prepareStatement(sql3);
      ps.setInt(1, itemid);
      ps.setInt(2, attachmentRevID);
      ps.execute();

      // Flags are cleared for every site that has flags on this revision, not just the site passed
      // in, so no site keeps pointing at the dropped links.
      IIntObjectHashMap revFlagsMap = getRevFlags(itemid,id_in);
      int[] sites = revFlagsMap.keys();
      if( sites!=null && sites.length > 0)
      {
        for(int i=0; i < sites.length; i++)
        {
          CMObjectFlags flag = (CMObjectFlags)revFlagsMap.get(sites[i]);
          // Bits 1 and 6 are cleared and written back as a string, once per site key returned by
          // the map.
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
        // Default relations are those with manu_part 0. They are switched off first, and the count
        // at the end of the loop switches them back on only when no other relation stays active.
        sql.append("update manu_by set active = 0 where agile_part = " + itemID + " and manu_part = 0 and site = " + siteID);
        execSQL(con, sql.toString());

        // Position 8 of the item flag string is read as the uses-AI marker; the flag string must
        // be at least 9 characters long, or charAt throws.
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
          // An empty result counts as 0, so a missing row does not throw.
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

        // An item must never be left with no active relation at a site, so the default relation
        // becomes the fallback.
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
      // A changeID of 0 means the latest pending change is looked up; if that lookup also gives 0,
      // every manufacturer relation of the item at the site is activated.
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
      execSQL(con, sql.toString());

      //if no pending change, activate all manufacturer relations (active = 1)
      if(latestPending == 0)
      {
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
        // Active rows are the pending change's own rows plus released rows (change_in 0) that the
        // pending change has not replaced through prior_row. Rows with change_out set stay off.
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

      // If none of the updates above left a row active, the default relation is turned on so the
      // item keeps one active relation.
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
        // Release works on every site of the item because no site is filtered here, unlike
        // setActiveUnrelease and setActiveAI.
        sql.append("update manu_by set active = 0 where agile_part = " + itemID);
        execSQL(con, sql.toString());

        //activate the released relations and those of this change
        sql = new StringBuffer();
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

        if(cnt == 0)
        {
          sql = new StringBuffer();
          sql.append("update manu_by")
          .append(" set active = 1")
          .append(" where agile_part = " + itemID + " and manu_part = 0");
          execSQL(con, sql.toString());
        }

        // The count statement is closed only after the fallback update runs.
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
    int currStatus = service.getCurrentStatus(hContext, objID, false).getID();
    ADChangeStatus currStatusNode = (ADChangeStatus)getNodeByID(currStatus);
    int currStatusType = currStatusNode.getStateType();
    ADChangeStatus nextStatusNode = (ADChangeStatus)getNodeByID(nextStatus);
    int nextStatusType = nextStatusNode.getStateType();

    // Current status and state types are read before the base change is applied, because after it
    // the current status is the new one.
    int result = super.changeStatus(request);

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
    Map mapResult = super.changeStatus(requestList, map);

    for(int i=0; i<requestList.size(); i++) {
      RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
      IClientContext hContext = request.getCtx();
      CMObjectID objID = request.getObjectID();
      int nextStatus = request.getNextStatID();
      int changeClass = objID.getObjClass();
      IChangeService service = IChangeService.INSTANCE;
      // The current status is read after the base call has already run, so it may already reflect
      // the new status. Unlike the single-request form, no check is made for entering a type-4
      // state.
      int currStatus = service.getCurrentStatus(hContext, objID, false).getID();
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

        int currentStatusType = changeService.getCurrentStatusType(context, objID);

			// Get flags of current change being released
		BaseServiceTable sTable = 
                changeService.getTable(0);
		IBaseServerTable bsTable = sTable.loadCachedTable(context, objID);
		if (bsTable != null)
		{
				// Get flags as a CMObjectFlags object
			Iterator iter = bsTable.getIterator();
			// If several rows come back, the flags of the last row are used. If the table is null
			// or empty, objFlags stays null and the toString below throws NullPointerException.
			while(iter.hasNext())
			{
				IBaseRow row = (IBaseRow)iter.next();
				objFlags = row.getFlags();
			}
		}

		// Construct new flags to set
		SetupDAO setupDao = SetupDAO.getInstance();
		
		// The change flags are built with bit 2 set and bit 11 cleared before being written along
		// with the release date and status.
		changeFlags = setupDao.constructNewFlags(objFlags.toString(),2,1);
		changeFlags = setupDao.constructNewFlags(changeFlags,11,0);
		
        Connection conn = null;
        PreparedStatement ps = null;

         //update change release_date.
        StringBuffer sql = new StringBuffer();
         // The date placeholder comes from DBToDateBindFormat and takes bind 1; that is why flags,
         // status, statusType and id are bound at positions 2 to 5.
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
             // Only the statement is closed here. The connection stays open for the price queries
             // below and is closed in the final finally block.
             BaseSQLHelper.close(null, ps);
         }

         //get all the price objects to be released.
         sql = new StringBuffer();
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
  			    // Pricelines replaced by this change at this site get change_out set to this
  			    // change, which retires the prior rows.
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

                 defaultChange = changeId;
				 WhereUsedQueryDAO whereUsedQueryDao = WhereUsedQueryDAO.getInstance();
				 whereUsedQueryDao.clearAllPriceDefault(context, itemId, changeId);
                   // For items with flag 8 set, the current latest revision at site 0 is recorded
                   // before every latest_flag is cleared. The value of oldreltype stays -1 if no
                   // such revision exists.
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
                // The revision gets flag 0 when at least one priceline was revised at its site.
                if (cnt > 0)
                   revFlags = setupDao.constructNewFlags(revFlags,0,1);
                
                 if (siteId == 0 ) //update default site
                 {
                    // The old revision number and type are written only for site 0, and only when
                    // the change is not already in a type-3 or type-4 state. A missing old release
                    // type is stored as NULL.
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
				sql.append("update rev set latest_flag = 1 where id = ?");
                ps1 = conn.prepareStatement(sql.toString());
                ps1.setInt(1, revId);
				ps1.executeUpdate();
				BaseSQLHelper.close(null, ps1);

				whereUsedQueryDao.setDefaultSiteChangeReleased(context, itemId, changeId, siteId, revNumber);
                //released, release_date, flags for rev
                sql = new StringBuffer();
                // Release date and flags are set for every site's revision; the date binds through
                // the same placeholder form used in the change update above.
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
		// Pending-change flags and the PCO rebase run after the connection has closed, so they do
		// not use the connection from these updates.
		updateItemPendChangeFlags(context, changeId, changeClass);
		
		//Rebase on the released PCO
		rebasePCORelease(changeId,changeClass);              
    }
}
