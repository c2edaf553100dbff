/*
 * Loads the revision table of an item from the REV and CHANGE_P2 tables, either for one item or
 * for many items at once, and turns each result row into a BaseRevRow holding change, date, site,
 * compliance, mass and attribute values. Both loaders select the same fixed columns followed by
 * generated attribute columns and read the rows in query order. They then move class-11907 rows
 * with groupSameRevs, fix obsolete dates and store revision counters on the table. A second query
 * reads the incorporation flag and date of the item's row whose change and site are both zero.
 * Insert, save-as and delete return false without any work, and update writes only the latest flag
 * plus, when the layout has column 1101, the incorporation fields.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

final class ItemRevDAO extends BaseTableDAO
{
 /**
  * The only instance is created eagerly and handed out by getInstance, since the constructor is
  * private.
  */
 private static ItemRevDAO m_instance = new ItemRevDAO();

 static ItemRevDAO getInstance()
 {
  return m_instance;
 }

 private ItemRevDAO()
 {}

 public int getTableID()
 {
  return 1;
 }

 public boolean hasRelativeTable()
 {
  return true;
 }

 /**
  * Returns the shared static array itself, so a caller that changes it changes it for every later
  * call.
  */
 public int[] getStdAtts()
 {
  return ITEM_REV_STDATTS;
 }

 /**
  * Every table created here is an ItemCacheRev, which loadTable and loadTables rely on when they
  * cast the result.
  */
 public BaseCacheVOTable createVOTable()
 {
  return new ItemCacheRev();
 }

 /**
  * Reads the item's released revisions, and revisions whose change has status type 5 and no delete
  * flag, into a new ItemCacheRev. Rows arrive released first, then newest change release date
  * first, then by ascending site. Thumbnail IDs are fetched only after the database resources are
  * released.
  */
 public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID)
  throws CMAppException
 {
  Connection conn = null;
  PreparedStatement ps = null;
  ResultSet rset = null;
  // Counts rows of the four revision classes whose change is not status type 5, while revCount
  // below counts all rows of those classes.
  int revSiteCnt = 0;
  ItemCacheRev table = (ItemCacheRev)createVOTable();
  
  //Thumbnails are loaded in one bulk call once the table is filled.
  //The current object id is the same for all rows, so it is used directly to build the map keys.
  List<ThumbnailObject> objectList = new ArrayList<ThumbnailObject>();
  
  try
  {
   // Must run before getAttIDList and genSelectColumnList, since both read the attribute list it
   // sets up on the table.
   setupAttList(context, objectID, table);
   int[] attList = table.getAttIDList();
   int attCtr = attList.length;
   int objID = objectID.getObjectID();
   // One array holds the single source object and is shared by every row of this table.
   CMObjectID sourceIDs[] = {objectID};

   StringBuffer sqlCmd = new StringBuffer(256);
   sqlCmd.append("SELECT A.ID, B.ID, B.CLASS, B.SUBCLASS, A.LATEST_FLAG, A.FLAGS, A.RELEASE_TYPE, ");
   sqlCmd.append("B.CHANGE_NUMBER, B.STATUSTYPE, A.RELEASE_DATE, A.EFFECTIVE_DATE, A.OBSOLETE_DATE, A.SITE, ");
   sqlCmd.append("A.DESCRIPTION, ");
   sqlCmd.append("A.INCORPORATED, A.COMPLIANCY, A.COMPLIANCY_CALC_DATE, WEIGHT, WEIGHT_UOM ");
   // The generated attribute columns follow the nineteen fixed columns above, so attribute values
   // start at result index 20.
   sqlCmd.append(genSelectColumnList(context, objectID, table));
   sqlCmd.append(" FROM REV A, CHANGE_P2 B WHERE A.ITEM = ? AND A.CHANGE = B.ID AND " +
                 "(A.RELEASED = 1 OR B.STATUSTYPE = 5 AND B.DELETE_FLAG IS NULL) ORDER BY A.RELEASED DESC, B.RELEASE_DATE DESC, A.SITE ASC");

   conn = getConnection();
   ps = conn.prepareStatement(sqlCmd.toString());
   ps.setInt(1, objID);
   rset = ps.executeQuery();

   int rowCtr = 0;
   int revCount = 0;
   BaseRevRow currentRow = null;

   while (rset.next())
   {
    // indx walks the fixed columns in SELECT order; after WEIGHT_UOM it is 20, and the attribute
    // loop then advances it by each attribute's column count.
    int indx = 1;
    int rowID = rset.getInt(indx++);
    int changeID = rset.getInt(indx++);
    int changeClass = rset.getInt(indx++);
    int changeSubclass = rset.getInt(indx++);
    int latest = rset.getInt(indx++);
    byte[] byteFlags = DAOUtil.getBytes(rset, indx++);
    int relType = rset.getInt(indx++);
    String changeNumber = rset.getString(indx++);
    //status type 5 marks a deleted change
    int statusType = rset.getInt(indx++);
    Timestamp releaseDate = rset.getTimestamp(indx++);
    Timestamp effectiveDate = rset.getTimestamp(indx++);
    Timestamp obsoleteDate = rset.getTimestamp(indx++);
    int site = rset.getInt(indx++);
    String description = rset.getString(indx++);
    int incorporated = rset.getInt(indx++);
    int compliancy = rset.getInt(indx++);
    Timestamp compliancy_Calc_Date = rset.getTimestamp(indx++);
    double mass = rset.getDouble(indx++);
    int uomID = rset.getInt(indx++);

    currentRow = (BaseRevRow)appendRow(rowID, changeID,
                                       changeClass, changeSubclass, attCtr, null, table);

    //creating list of ThumbnailObject objects with current object id and the change id
    objectList.add(new ThumbnailObject(objectID,changeID));
    
    currentRow.setRevChangeNumber(changeNumber);
    currentRow.setChangeKey(new CMObjectKey(changeClass, changeID));
    currentRow.setReleaseDate(releaseDate);
    currentRow.setSiteID(site);
    currentRow.setEffectiveDate(effectiveDate);
    currentRow.setObsoleteDate(obsoleteDate);
    currentRow.setDesc(description);
    currentRow.setIncorporated(incorporated == 1);
    currentRow.setOverallCompliance(compliancy);
    currentRow.setCompliancyCalcDate(compliancy_Calc_Date);
    currentRow.setSourceObjects(sourceIDs);
    currentRow.setMass(mass);
    currentRow.setUOMID(uomID);

    // Flag bit 11 is forced on for status-type-5 changes; the revision formatting below and
    // getLatestECO test bit 11 on the row.
    CMObjectFlags flags = new CMObjectFlags(byteFlags);
    if (statusType == 5)
     flags.set(11);
    currentRow.initHeader(latest, flags, relType);

    // Only rows with a nonzero latest flag set the table's latest change, and its subclass is
    // copied from the change.
    if (latest != 0)
    {
     CMObjectID latestChangeID = new CMObjectID(changeClass, changeID);
     latestChangeID.setSubClass(changeSubclass);
     table.setLatestChange(latestChangeID);
    }

    // Classes 6000, 1450, 11907 and 2000002575 are the ones counted as revisions, and the same
    // four classes get qualified revision text below.
    if (changeClass == 6000 || changeClass == 1450 || changeClass == 11907 || changeClass == 2000002575)
    {
     revCount++;
     if (statusType != 5)
      revSiteCnt++;
    }

    for (int col = 0; col < attCtr; col++)
    {
     // custom loader
     if (!attCustomLoader(context, objectID, attList[col]))
     {
      CMAttInfo att = null;
      // Attribute 2163 is looked up as attribute 1049 of the change's class instead of on the
      // item's subclass or class.
      if (attList[col] == 2163)
       att = AgAdminData.getClassAttribute(context, changeClass, 1049);
      else
       att = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), attList[col]);

      if (att != null)
      {
       VOCell cellValue = getColumnValue(att, rset, indx);
       // Advancing by the attribute's column count keeps indx aligned when one attribute spans
       // several result columns.
       indx += getColumnCount(att);
       if (attList[col] == 1006/*REVISION*/)
       {
        // A missing cell becomes a single space. Example: a class 1450 row of a status-5 change
        // with revision text A and change number C1 gets (A), a qualified revision of (A) plus
        // eight spaces plus C1, and a cell showing (A); with empty text it shows ( ).
        String valueString = (cellValue == null) ? " " : cellValue.getValueString();
        if (changeClass == 1450 || changeClass == 6000 || changeClass == 11907 || changeClass == 2000002575)
        {
         currentRow.setPlainRev(valueString);
         if (currentRow.isSet(11))
         {
          if (changeClass == 6000 && (valueString == null || valueString.length() == 0))
           valueString = "(?)";
          if (valueString != null && valueString.length() != 0)
           valueString = "(" + valueString + ")";
          else
           valueString = "( )";
         }
         StringBuffer strTmp = new StringBuffer();
         if (valueString != null)
          strTmp.append(valueString);
         strTmp.append("        ");
         strTmp.append(changeNumber);
         currentRow.setQualifiedRev(strTmp.toString());
         strTmp.setLength(0);
         if (valueString != null)
          strTmp.append(valueString);
         currentRow.setDiscoverQualifiedRev(strTmp.toString());
        }

        if (valueString == null)
         valueString = " ";
        // The revision column always ends up as a text cell, whatever cell type getColumnValue
        // returned.
        cellValue = new VOCellText(valueString);
       }

       if (cellValue != null)
        currentRow.setValue(col, cellValue);
      }
     }
    }

    // When attribute 12204 is a table column, the ID in that cell replaces the SITE value set
    // earlier; without that column the site ID is reset to 0.
    int siteCol = table.findColumn(12204);
    if (siteCol == -1){
    	
    	currentRow.setSiteID(0);
    }
    else{

    	VOCell siteValue = currentRow.getCellValue(siteCol);
    	currentRow.setSiteID(siteValue.getID());
    }
    rowCtr++;
   }

   // Reordering and obsolete-date fixing run only when at least one row was read, but the counters
   // are stored in every case.
   if (rowCtr > 0)
   {
    groupSameRevs(table);
    table.fixObsoleteDate(objectID);
   }
   table.setReleasedRevCtr(revCount);
   table.setRevSiteCnt(revSiteCnt);

   // The buffer and connection are reused for the second query, and the first statement is closed
   // before the new one is prepared.
   sqlCmd.setLength(0);
   sqlCmd.append("SELECT INCORPORATED, ");
   sqlCmd.append(AServerDate.DBGetDateFormat("INCORP_DATE"));
   sqlCmd.append(" FROM rev where item = ? and change = ? and site = ?");
   ps.close();
   ps = conn.prepareStatement(sqlCmd.toString());
   ps.setInt(1, objID);
   // Change 0 and site 0 pick the item's row whose incorporation flag and date are stored as the
   // table's intro-rev values.
   ps.setInt(2, 0);
   ps.setInt(3, 0);
   rset = ps.executeQuery();
   int flg = 0;
   String incorpDateStr = null;
   // If several rows match, the last one read wins; with none, the flag stays 0 and the date
   // string null.
   while (rset.next())
   {
    flg = rset.getInt(1);
    incorpDateStr = rset.getString(2);
   }

   table.setIntroRevIncorpFlag(flg);
   table.setIntroRevIncorpDateStr(incorpDateStr);
   // Default sorting uses attribute 1008 with sort order code 2.
   table.setDefaultSortAttr(1008);
   table.setDefaultSortOrder((byte) 2);
  }
  catch (SQLException e)
  {
   throw CMAppException.convertException(e);
  }
  finally
  {
   releaseResources(conn, ps, rset);
  }
  //Bulk Thumbnail Support
  Map<ThumbnailObject, List> map = ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailIDBulk(objectList, 901);
  
  //Fetch the Map entry one by one from main Map and set it to the VORow
  Iterator it = table.getIterator();
  // Runs after the finally block, once the connection is released. Each row looks up its thumbnail
  // list with a key rebuilt from the item and the row's change ID, so the lookup needs
  // ThumbnailObject keys to match by those values; a row without an entry gets null.
  while(it.hasNext())
  {
   BaseRevRow row = (BaseRevRow) it.next();
   ThumbnailObject obj =new ThumbnailObject(objectID,row.getChangeKey().getObjID());
   row.setThumbnailIDs(map.get(obj));
  }
  
  return table;
 }

 /**
  * Builds one ItemCacheRev per item, keyed in the returned map by the item's CMObjectID. Items are
  * grouped by subclass because the column list is generated from the first item of each batch and
  * reused for all of them. Batches hold at most 200 items, so each IN clause has at most 200
  * placeholders. Afterwards the change keys of all rows are handed to
  * ObjectAgent.getDiscoverObjects.
  */
 public Map loadTables(IClientContext context, List itemObjIDs)
  throws CMAppException
 {
  // An empty input returns an empty map without opening a connection.
  Map result = new HashMap(itemObjIDs.size());
  if (itemObjIDs.isEmpty())
   return result;
   
  //group the item IDs by their sub class
  Map itemIdsBySubClass = new HashMap();
  for (int i = 0; i < itemObjIDs.size(); i ++)
  {
   CMObjectID itemObjID = (CMObjectID)itemObjIDs.get(i);
   Integer subClassId = new Integer(getSubclassOrClass(itemObjID));
   List tmpItemIds = (List)itemIdsBySubClass.get(subClassId);
   if (tmpItemIds == null)
   {
    tmpItemIds = new ArrayList(50);
    itemIdsBySubClass.put(subClassId, tmpItemIds);
   }
   tmpItemIds.add(itemObjID);
  }

  Connection conn = null;
  PreparedStatement ps = null;
  PreparedStatement incorpoPs = null;
  ResultSet rset = null;
  int revSiteCnt = 0;
  // Collects each distinct change key over all items and batches; repeats collapse in the set.
  Set rowRelObjKeys = new HashSet(itemObjIDs.size());
  try
  {
   conn = getConnection();
   Iterator subClassItemsIter = itemIdsBySubClass.keySet().iterator();
   while (subClassItemsIter.hasNext())
   {
    List tmpItemIDs = (List)itemIdsBySubClass.get(subClassItemsIter.next());
    // Each pass takes up to the first 200 IDs and clears them at the end, so the loop ends once
    // the group is empty. Example: 450 items run as batches of 200, 200 and 50. These lists are
    // the grouping copies, so the caller's list is not changed.
    while ( !tmpItemIDs.isEmpty())
    {
     final int TMP_BATCH_SIZE = 200;
     int size = tmpItemIDs.size();
     if (size > TMP_BATCH_SIZE)
      size = TMP_BATCH_SIZE;
     // A view of tmpItemIDs, valid only until that range is cleared at the end of the pass.
     List itemIDs = tmpItemIDs.subList(0, size);
 
     // The first item of a chunk stands in for the whole chunk when building the column list,
     // which works because all items in a chunk share a subclass.
     CMObjectID tmpObjectID = (CMObjectID)itemIDs.get(0);

     //temporary table
     ItemCacheRev table = (ItemCacheRev)createVOTable();
     // This table only supplies the attribute list for genSelectColumnList; the rows go into the
     // per-item tables built below.
     setupAttList(context, tmpObjectID, table);
   
     StringBuffer sqlCmd = new StringBuffer(256);
     sqlCmd.append("SELECT A.ID, B.ID, B.CLASS, B.SUBCLASS, A.LATEST_FLAG, A.FLAGS, A.RELEASE_TYPE, B.CHANGE_NUMBER, B.STATUSTYPE, ");
     sqlCmd.append("A.RELEASE_DATE, A.EFFECTIVE_DATE, A.OBSOLETE_DATE, A.SITE, ");
     sqlCmd.append("A.DESCRIPTION, ");
     sqlCmd.append("A.INCORPORATED, A.COMPLIANCY, A.COMPLIANCY_CALC_DATE, WEIGHT, WEIGHT_UOM ");
     sqlCmd.append(genSelectColumnList(context, tmpObjectID, table));
     // A.ITEM is the last select column and is read by name to route each row to its item's table.
     sqlCmd.append(", A.ITEM");
     sqlCmd.append(" FROM REV A, CHANGE_P2 B WHERE ");
     sqlCmd.append(SQLHelper.prepareInClause("A.ITEM", itemIDs.size())).append(" AND A.CHANGE = B.ID AND ");
     sqlCmd.append("(A.RELEASED = 1 OR B.STATUSTYPE = 5 AND B.DELETE_FLAG IS NULL) ORDER BY A.ITEM, A.RELEASED DESC, B.RELEASE_DATE DESC, A.SITE ASC");

     StringBuffer incorpSqlCmd = new StringBuffer(256);
     incorpSqlCmd.append("SELECT item, INCORPORATED, ").append(AServerDate.DBGetDateFormat("INCORP_DATE"));
     incorpSqlCmd.append(" FROM rev where ").append(SQLHelper.prepareInClause("ITEM", itemIDs.size()));
     // Change and site are written as literal zeros here, while the single-item query binds them.
     incorpSqlCmd.append(" and change = ").append(0).append(" and site = ").append(0);

     ps = conn.prepareStatement(sqlCmd.toString());
     incorpoPs = conn.prepareStatement(incorpSqlCmd.toString());
     // Maps the int object ID from the result set back to the CMObjectID that keys the result map.
     Map itemId2ObjId = new HashMap();
     // build the table for each item
     for (int i = 0; i < itemIDs.size(); i ++)
     {
      CMObjectID itemObjID = (CMObjectID)itemIDs.get(i);
      int objID = itemObjID.getObjectID();
      itemId2ObjId.put(new Integer(objID), itemIDs.get(i));
      // Both IN clauses get the same IDs in the same order, so placeholder i + 1 carries the i-th
      // item in each statement.
      ps.setInt(i + 1, objID);
      incorpoPs.setInt(i + 1, objID);
      ItemCacheRev revTable = (ItemCacheRev)createVOTable();
      setupAttList(context, itemObjID, revTable);
      // Every item gets a table and defaults before the query runs, so an item with no revision
      // rows still appears in the result with intro flag 0.
      result.put(itemObjID, revTable);
      revTable.setIntroRevIncorpFlag(0);
      revTable.setIntroRevIncorpDateStr(null);
      revTable.setDefaultSortAttr(1008);
      revTable.setDefaultSortOrder((byte) 2);
     }
     rset = ps.executeQuery();
     int rowCtr = 0;
     int revCount = 0;
     BaseRevRow currentRow = null;
     Integer prevItemID = null;
     while (rset.next())
     {
      Integer itemID = new Integer(rset.getInt("ITEM"));
      CMObjectID objectID = (CMObjectID)itemId2ObjId.get(itemID);
      ItemCacheRev revTable = (ItemCacheRev)result.get(objectID);

      int[] attList = revTable.getAttIDList();
      int attCtr = attList.length;
      // The query orders by item first, so rows of one item are contiguous; the per-item closing
      // step runs whenever the item id changes from the previous row.
      if (prevItemID == null)
       prevItemID = itemID;

      // save the rev count/rev site count and goto next group
      if (! prevItemID.equals(itemID))
      {
       // These are the counters for the previous item, stored on that item's table.
       closeItem(result, (CMObjectID)itemId2ObjId.get(prevItemID), rowCtr, revCount, revSiteCnt);
       
       // reset the per-item row and revision counters
       prevItemID = itemID;
       // revSiteCnt is reset here as well.
       rowCtr = 0;
       revCount = 0;
       revSiteCnt = 0;
      }

      // Same column layout as in loadTable, so generated attribute values start at index 20.
      int indx = 1;
      int rowID = rset.getInt(indx++);
      int changeID = rset.getInt(indx++);
      int changeClass = rset.getInt(indx++);
      int changeSubclass = rset.getInt(indx++);
      int latest = rset.getInt(indx++);
      byte[] byteFlags = DAOUtil.getBytes(rset, indx++);
      int relType = rset.getInt(indx++);
      String changeNumber = rset.getString(indx++);
      //status type 5 marks a deleted change
      int statusType = rset.getInt(indx++);
      Timestamp releaseDate = rset.getTimestamp(indx++);
      Timestamp effectiveDate = rset.getTimestamp(indx++);
      Timestamp obsoleteDate = rset.getTimestamp(indx++);
      int site = rset.getInt(indx++);
      String description = rset.getString(indx++);
      int incorporated = rset.getInt(indx++);
      int compliancy = rset.getInt(indx++);
      Timestamp compliancy_Calc_Date = rset.getTimestamp(indx++);
      double mass = rset.getDouble(indx++);
      int uomID = rset.getInt(indx++);

      currentRow = (BaseRevRow)appendRow(rowID, changeID,
                                         changeClass, changeSubclass, attCtr, null, revTable);

      currentRow.setRevChangeNumber(changeNumber);
      CMObjectKey changeKey = new CMObjectKey(changeClass, changeID);
      currentRow.setChangeKey(changeKey);
      // Kept for the discover lookup after all batches are done.
      rowRelObjKeys.add(changeKey);
      currentRow.setReleaseDate(releaseDate);
      currentRow.setSiteID(site);
      currentRow.setEffectiveDate(effectiveDate);
      currentRow.setObsoleteDate(obsoleteDate);
      currentRow.setDesc(description);
      currentRow.setIncorporated(incorporated == 1);
      currentRow.setOverallCompliance(compliancy);
      currentRow.setCompliancyCalcDate(compliancy_Calc_Date);
      // Unlike loadTable, each row gets its own one-element source array.
      currentRow.setSourceObjects(new CMObjectID[] {objectID});
      currentRow.setMass(mass);
      currentRow.setUOMID(uomID);

      CMObjectFlags flags = new CMObjectFlags(byteFlags);
      if (statusType == 5)
       flags.set(11);
      currentRow.initHeader(latest, flags, relType);

      if (latest != 0)
      {
       CMObjectID latestChangeID = new CMObjectID(changeClass, changeID);
       latestChangeID.setSubClass(changeSubclass);
       revTable.setLatestChange(latestChangeID);
      }

      if (changeClass == 6000 || changeClass == 1450 || changeClass == 11907 || changeClass == 2000002575)
      {
       revCount++;
       if (statusType != 5)
        revSiteCnt++;
      }

      for (int col = 0; col < attCtr; col++)
      {
       // custom loader
       if (!attCustomLoader(context, objectID, attList[col]))
       {
        CMAttInfo att = null;
        if (attList[col] == 2163)
         att = AgAdminData.getClassAttribute(context, changeClass, 1049);
        else
         att = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), attList[col]);

        if (att != null)
        {
         VOCell cellValue = getColumnValue(att, rset, indx);
         indx += getColumnCount(att);
         if (attList[col] == 1006/*REVISION*/)
         {
          String valueString = (cellValue == null) ? " " : cellValue.getValueString();
          if (changeClass == 1450 || changeClass == 6000 || changeClass == 11907 || changeClass == 2000002575)
          {
           currentRow.setPlainRev(valueString);
           if (currentRow.isSet(11))
           {
            if (changeClass == 6000 && (valueString == null || valueString.length() == 0))
             valueString = "(?)";
            if (valueString != null && valueString.length() != 0)
             valueString = "(" + valueString + ")";
            else
             valueString = "( )";
           }
           StringBuffer strTmp = new StringBuffer();
           if (valueString != null)
            strTmp.append(valueString);
           strTmp.append("        ");
           strTmp.append(changeNumber);
           currentRow.setQualifiedRev(strTmp.toString());
           strTmp.setLength(0);
           if (valueString != null)
            strTmp.append(valueString);
           strTmp.append("        ");
           currentRow.setDiscoverQualifiedRev(strTmp.toString());
          }

          if (valueString == null)
           valueString = " ";
          cellValue = new VOCellText(valueString);
         }

         if (cellValue != null)
          currentRow.setValue(col, cellValue);
        }
       }
      }

      // Attribute 12204, when present, overrides the SITE value exactly as in loadTable.
      int siteCol = revTable.findColumn(12204);
      if (siteCol == -1)
       currentRow.setSiteID(0);
      else{

       VOCell siteValue = currentRow.getCellValue(siteCol);
       currentRow.setSiteID(siteValue.getID());
      }
      
      rowCtr++;
     }
     
     // Closes the batch's last item, which the change-of-item check never reaches; prevItemID
     // stays null only when the query returned no rows.
     if (prevItemID != null)
      closeItem(result, (CMObjectID)itemId2ObjId.get(prevItemID), rowCtr, revCount, revSiteCnt);
     // revSiteCnt is declared outside the batch loop, so it is reset here, while rowCtr and
     // revCount are declared again for each batch.
     revSiteCnt = 0;
     // A null connection releases only the statement and result set, keeping the connection for
     // the next query and batch.
     releaseResources(null, ps, rset);

     rset = incorpoPs.executeQuery();
     int flg = 0;
     String incorpDateStr = null;

     // Items without a matching row keep the defaults set before the main query ran.
     while (rset.next())
     {
      Integer itemID = new Integer(rset.getInt("ITEM"));
      CMObjectID objectID = (CMObjectID)itemId2ObjId.get(itemID);
      ItemCacheRev revTable = (ItemCacheRev)result.get(objectID);
      flg = rset.getInt(2);
      incorpDateStr = rset.getString(3);

      revTable.setIntroRevIncorpFlag(flg);
      revTable.setIntroRevIncorpDateStr(incorpDateStr);
     }
     releaseResources(null, incorpoPs, rset);
     
     // drop the processed batch
     tmpItemIDs.subList(0, size).clear();
    }
   }
   // The key with class 0 and ID 0 is removed, if present, before the lookup.
   List validRelObjKeys = new ArrayList(rowRelObjKeys);
   validRelObjKeys.remove(new CMObjectKey(0, 0));
   ObjectAgent.getDiscoverObjects(context, validRelObjKeys, false);
  }
  catch (SQLException e)
  {
   throw CMAppException.convertException(e);
  }
  finally
  {
   // Both statements are released here too, covering the case where an error skipped the per-batch
   // release.
   releaseResources(null, incorpoPs, null);
   releaseResources(conn, ps, rset);
  }

  return result;
 }

 /**
  * Stores an item's counters on its table in the result, after reordering and fixing obsolete
  * dates when at least one row was read.
  */
 private void closeItem(Map result, CMObjectID objectID, int rowCtr, int revCount, int revSiteCnt)
  throws CMAppException
 {
  // The table must already be in result; loadTables puts every item there before it reads any row.
  ItemCacheRev table = (ItemCacheRev)result.get(objectID);
  if (rowCtr > 0)
  {
   groupSameRevs(table);
   table.fixObsoleteDate(objectID);
  }
  table.setReleasedRevCtr(revCount);
  table.setRevSiteCnt(revSiteCnt);
 }

 /**
  * Moves each released SCO revision row (class 11907) in front of the first row
  * with the same revision and an earlier revision date.
  */
 private void groupSameRevs(VOTable table)
 {
  // The cast requires a ListIterator, since remove, previous and add are used on the table's rows.
  ListIterator iter = (ListIterator)table.getIterator();
  ArrayList scoList = new ArrayList();
  BaseRevRow row;
  while (iter.hasNext())
  {
   row = (BaseRevRow)iter.next();
   if (row.getObjClass() == 11907 && row.getReleaseDate() != null)
   {
    iter.remove();
    scoList.add(row);
   }
  }
  if (scoList.size() == 0)
   return;
  // SCO rows are put back starting from the last one removed.
  ListIterator iterSCO = scoList.listIterator(scoList.size());
  BaseRevRow rowSCO;
  while (iterSCO.hasPrevious())
  {
   rowSCO = (BaseRevRow)iterSCO.previous();
   // A fresh iterator scans the whole table, including SCO rows already put back.
   iter = (ListIterator)table.getIterator();
   boolean placed = false;
   while (iter.hasNext())
   {
    row = (BaseRevRow)iter.next();
    // A row whose revision matches has an earlier date in attribute 1008; the SCO row goes in
    // front of it. An SCO row that has no such match is added back at the end of the table.
    if (row.getValueByAtt(1006).equals(rowSCO.getValueByAtt(1006)) &&
     ((VOCellDate)row.getCellValueByAtt(1008)).getDate().before(((VOCellDate)rowSCO.getCellValueByAtt(1008)).getDate()))
    {
     // Stepping back once makes add insert the SCO row before the matching row rather than after
     // it.
     iter.previous();
     iter.add(rowSCO);
     placed = true;
     break;
    }
   }
   // With no match the iterator is past the last row, so add appends the SCO row at the end.
   if (!placed)
    iter.add(rowSCO);
  }
 }

 /**
  * Returns the first class-6000 row in table order whose flag bit 11 is clear, or null when none
  * exists; context is not used.
  */
 public CMObjectID getLatestECO(IClientContext context, VOTable table)
 {
  BaseRow row;
  Iterator iter = table.getIterator();
  while (iter.hasNext())
  {
   row = (BaseRow)iter.next();
   if ( !row.isSet(11) && row.getObjClass() == 6000)
    return new CMObjectID(row.getObjClass(), row.getObjID());
  }
  return null;
 }

 /**
  * Creates BaseRevRow instances, the type the loaders cast appended rows to.
  */
 protected BaseRow newRow(int rowID, int objID, int objClass, int colCtr, CMObjectFlags flags)
 {
  return (new BaseRevRow(colCtr, rowID, objID, objClass, flags));
 }

 /**
  * Row inserts, save-as inserts and deletes are not done by this DAO; each of these methods
  * returns false and changes nothing.
  */
 public boolean insertRow(IClientContext context, CMObjectID objectID,
                          BaseRow row, RequestRow request, TransactionInfo info)
  throws CMAppException
 {
  return false;
 }

 public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException
 {
  return false;
 }

 /**
  * Writes the row's latest flag to REV by row ID, plus the incorporation flag and date when column
  * 1101 is found at a position above 0. Returns true after the update, and SQL errors are
  * converted to CMAppException.
  */
 public boolean updateRow(IClientContext context, CMObjectID id, BaseRow row,
                          RequestRow request, TransactionInfo info)
  throws CMAppException
 {
  int col = 0;
  Connection conn = null;
  PreparedStatement ps = null;

  try
  {
   VOTableColumnInfo tableInfo = getTableColumnInfo(context, id);

   StringBuffer sqlCmd = new StringBuffer(128);
   sqlCmd.append("UPDATE REV SET LATEST_FLAG = ?");
   int flag = 0;
   col = tableInfo.findColumn(1101);
   if (col > 0)
   {
    // flag becomes 1 when the cell holds the text Incorporated.
    if ("Incorporated".equals(row.getValue(col)))
     flag = 1;
    sqlCmd.append(", INCORPORATED = ?, INCORP_DATE = ");
    // The date placeholder's SQL text comes from AServerDate, and its value is bound below as the
    // string of attribute 1009.
    sqlCmd.append(AServerDate.DBToDateBindFormat());
   }
   sqlCmd.append(" WHERE ID = ?");

   conn = getConnection();
   ps = conn.prepareStatement(sqlCmd.toString());
   // Bind order follows the SQL text: latest flag, then the two incorporation values only when
   // they were appended, then the row ID.
   int i = 1;
   ps.setInt(i++, ((BaseRevRow)row).getLatestFlag());

   if (col > 0)
   {
    ps.setInt(i++, flag);
    ps.setString(i++, row.getValueByAtt(1009));
   }
   ps.setInt(i++, row.getID());
   ps.executeUpdate();
   return true;
  }
  catch (SQLException sqle)
  {
   throw CMAppException.convertException(sqle);
  }
  finally
  {
   releaseResources(conn, ps, null);
  }
 }

 /**
  * Attributes 1010, 2166 and 2000009603 count as special multi-text here; any other ID is decided
  * by the base class.
  */
 protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id,
                                         int attID)
 {
  switch (attID)
  {
   case 1010:
   case 2166:
   case 2000009603:
    return true;
  }

  return super.isSpecialMultiTextAtt(hContext, id, attID);
 }

 public boolean deleteRow(IClientContext context, CMObjectID id,
                          RequestRow request, TransactionInfo info)
  throws CMAppException
 {
  return false;
 }

 /**
  * Returned by getStdAtts; it includes 1006, formatted as the revision text, 1101 and 1009, read
  * by updateRow, and 1008, the default sort attribute also compared in groupSameRevs.
  */
 private static final int[] ITEM_REV_STDATTS =
 {
 1006, 1101, 1009, 1008, 1076, 1077, 1007, 1033, 2000002163
 };
}
