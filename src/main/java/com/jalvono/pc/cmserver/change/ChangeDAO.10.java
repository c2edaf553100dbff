package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemTitleRow;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyContentDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.exception.CMAppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChangeDAO extends BaseRouteDAO
{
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

      // pfID is reset for every item so a value from the previous item cannot carry over.
      pfID = 0;
      pfID = row.getCommodity();
      // When getCommodity gives no positive id, the part family id is taken from attribute
      // 2000004416 and parsed as a decimal int; a non-numeric value throws NumberFormatException.
      if(pfID <= 0 && row.getCellValueByAtt(2000004416) != null) // attr with pf id
      {
        pfID = Integer.parseInt(row.getCellValueByAtt(2000004416).getValueString());
      }

      if(pfID > 0)
      {
        // Attribute 1001 is read without a null check, unlike 1002, so it must be present on every
        // row that has a part family.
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

    // All three statements share one connection, and each is reused with new parameters for every
    // map entry.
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
        // Each executeQuery replaces rs1 without closing the previous result set; only the last
        // rs1 and rs2 are released in the finally block.
        rs1 = ps1.executeQuery();

        if(rs1.next())
          itemDescription = rs1.getString(1);

        //get the description of items(for default revision id)
        ps2.setInt(1, item);
        ps2.setInt(2, changeId);
        rs2 = ps2.executeQuery();

        if(rs2.next())
          itemDescriptionRev = rs2.getString(1);

        // itemDescription and itemDescriptionRev are not reset between items, so when a select
        // finds no row the value read for the previous item is reused in the comparison.
        itemDescriptionRev  = (itemDescriptionRev == null)  ? "" : itemDescriptionRev;
        itemDescription     = (itemDescription == null)     ? "" : itemDescription;

        //if the description is different, update the item's description
        if(!itemDescriptionRev.equals(itemDescription))
        {
          ps.setString(1, itemDescriptionRev);
          ps.setInt(2, item);
          ps.addBatch();
          ctr++;
        }

        // Checked once per item, not only after an add, so an unchanged item leaves ctr at its
        // value and the check repeats harmlessly; with a cap of 200 the batch is sent when the
        // 200th differing item is queued.
        if(isReachMaxBatchSize(ctr, 200))
        {
          ps.executeBatch();
          ps.clearBatch();
          ctr = 0;
        }

        // tokenize runs for every item in the map, whether or not its description was updated, and
        // before the final partial batch is executed.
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
      // Only the last call passes conn, so the connection is released after all three statements.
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

        // As in the release path, both descriptions carry over from the previous list entry when a
        // select returns no row, because they are declared outside the loop.
        itemDescriptionRev = (itemDescriptionRev == null) ? "" : itemDescriptionRev;
        itemDescription = (itemDescription == null) ? "" : itemDescription;

        //if the description is different, update the item's description
        if(!itemDescriptionRev.equals(itemDescription))
        {
          ps.setString(1, itemDescriptionRev);
          ps.setInt(2, itemID);
          ps.addBatch();

          // count only grows when an update is queued, so it tracks the batch size exactly; the
          // batch is flushed at 200 queued updates.
          if(++ count >= 200)
          {
            ps.executeBatch();
            ps.clearBatch();
            count = 0;
          }

          // Unlike handleItemsDescriptionForRelease, tokenize runs here only for items whose
          // description changed.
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
    int objClassID = changeID.getObjClass();
          // Only object classes 6000 and 11907 reach the BOM flag update; any other change class,
          // or an empty item list, returns without touching the database.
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
          // size is capped at 100 and used as the number of IN placeholders;
          // BatchedPreparedStatement is given the same size, and the change id is bound right
          // after them at position size + 1. With 250 items, size becomes 100 and the change id
          // goes to parameter 101.
          if (size > BATCH_SIZE) size = BATCH_SIZE;

          //find all bom rows of the given items, and flags related to change out
          sql.append("SELECT ID, FLAGS FROM BOM WHERE ");
          sql.append(SQLHelper.prepareInClause("ITEM", size));
          // CHANGE_IN <> CHANGE_OUT leaves out rows added and removed by the same change, so they
          // get neither the change-out nor the change-in flag update.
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

        // Change-out rows get flag position 4 set to 0, applied to each flag string read by the
        // select above.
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

    // size here is the already capped value from the first block, so the second query is built
    // with the same number of placeholders as the first.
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

        // Change-in rows get positions 3 and 4 set to 1; the second call works on the result of
        // the first, so both changes survive.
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
    if(aiList == null || aiList.size() == 0) return;

    int  changeId = changeID.getObjectID();
    int  objClassId = changeID.getObjClass();
    // AML flags are updated for classes 6000, 1450 and 11907; the BOM flag path leaves out 1450.
    if(objClassId != 6000 && objClassId != 1450 && objClassId != 11907)
      return;

    Connection conn     = null;
    BatchedPreparedStatement bps = null;
    PreparedStatement ps     = null;
    ResultSet rs = null;

    StringBuffer  sql  = new StringBuffer();
    // The deactivate pass runs to completion and its connection is released before the activate
    // pass starts.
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
    // The BOM change-out step runs before the flag update, and that update reads rows by
    // CHANGE_OUT and CHANGE_IN.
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
    int objClassID = changeID.getObjClass();

    // Old and new revision columns are written only for classes 6000 and 1450;
    // handleOldRevContextCols repeats the same check.
    if(objClassID == 6000 || objClassID == 1450)
      handleOldRevContextCols(changeID, requestItemReleases);

    // The rev flags step runs after the release date and latest flag have been written.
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
    if(requestItemReleases == null || requestItemReleases.isEmpty()) return;

    int objClassId = changeID.getObjClass();
    int changeId = changeID.getObjectID();

    // For class 11907 the SCO handler runs first, and then this method still writes RELEASED and
    // RELEASE_DATE on the change's rev rows below.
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

    // relDate must use the JDBC timestamp escape form yyyy-mm-dd hh:mm:ss[.f...];
    // Timestamp.valueOf throws IllegalArgumentException otherwise, and a null relDate also fails.
    Timestamp ts = Timestamp.valueOf(relDate);
    sql.setLength(0);
    sql.append("UPDATE REV SET RELEASED = 1, RELEASE_DATE = ? ");
    // LATEST_FLAG = 1 is added only for 6000 and 1450, matching the classes whose old latest flag
    // was cleared above.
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
}
