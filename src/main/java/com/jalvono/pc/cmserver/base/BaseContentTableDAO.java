/*
 * Loads, inserts, updates and deletes the child rows that a parent object keeps in a map table,
 * whose name and parent-key column each subclass supplies. loadTable first refreshes stored item
 * descriptions through updateLatestDesc, then selects the parent's rows that are not marked
 * deleted, newest first, and appends them to a VO table up to the display limit. For rows of class
 * 1483 it also looks up a source object through the part family service. Every database method
 * opens its own connection and releases its statement, result set and connection in a finally
 * block.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base class of content related table data access object(DAO).
 */
public abstract class BaseContentTableDAO extends BaseTableDAO {

   public BaseContentTableDAO() {
   }

   /**
    * This table name is appended directly into the text of every SQL statement in this class.
    */
   public abstract String getDBMapTblName();

   /**
    * loadTable filters on this column, and insertRow fills it with the parent's object ID.
    */
   public abstract String getDBMapTblParentColName();

   /**
    * Gets the part number attribute ID.
    * 
    * @return The part number attribute ID.
    */
   public abstract int getPartNumberAttID();

   public abstract int getMfrNameAttID();
   
   public abstract int getPartDescAttID();
   
   /**
    * Result columns are ID, OBJECT_ID and OBJECT_CLASS, followed by the attribute columns from
    * genSelectColumnList, so attribute reading starts at column 4.
    */
   @Override
   public BaseCacheVOTable loadTable(IClientContext context, CMObjectID id) throws CMAppException {
         Connection conn = null;
         PreparedStatement ps = null;
         ResultSet rset = null;

      // Create the VO table and set up the output columns.
      BaseCacheVOTable table = createVOTable();
      setupAttList(context, id, table);

      // attList.length is passed to appendRow as the row's column count.
      int[] attList = table.getAttIDList();
      int attCtr = attList.length;

      // Set up a statement to retrieve the mapped objects of the requested
      // parent.
      StringBuffer sql = new StringBuffer();
      String dbMapTableName = getDBMapTblName();

      String parentColumnName = getDBMapTblParentColName();
      sql.append("SELECT A.ID, A.OBJECT_ID, A.OBJECT_CLASS");
      sql.append(genSelectColumnList(context, false, null, null, id, table));
      sql.append(" FROM ").append(dbMapTableName).append(" A");
      sql.append(" WHERE A.").append(parentColumnName);
      sql.append(" = ?");
      // Rows with a null or 0 DELETED_FLAG are treated as live. Sorting by last_upd descending
      // means the newest rows are kept when the display limit cuts the list short.
      sql.append(" AND (A.DELETED_FLAG IS NULL OR A.DELETED_FLAG = 0) ORDER BY A.last_upd DESC");
      
      // This runs on its own connection before the select, so part_family_map descriptions for
      // this parent are refreshed before any rows are read.
      updateLatestDesc(id.getObjectID());

      // Populate the table.
      try {
          IPartFamilyService pfSvc = IPartFamilyService.INSTANCE;
         conn = getConnection();
         ps = conn.prepareStatement(sql.toString());
         int i = 1;

         // Bind the parent object ID.
         ps.setInt(i++, id.getObjectID());

         rset = ps.executeQuery();
         int rowCount = 0;

         // The row limit comes from the context's load option.
         int max = BaseUtil.getMaxDisplayedRows(context.getLoadTableOption());

         while (rset.next())
         {
            // The limit is checked before the current row is handled, and rowCount counts only
            // rows already appended. When BaseUtil.reachMax reports the limit, the table records
            // max and the loop stops without adding the current row.
            if (BaseUtil.reachMax(max, rowCount))
            {
               table.setMaxDisplayRowCount(max);
               break;
            }

            // The first three columns are always the row ID, the object ID and the object class.
            i = 1;
            int rowID = rset.getInt(i++);
            int partID = rset.getInt(i++);
            int partClass = rset.getInt(i++);
            BaseRow row = appendRow(rowID, partID, partClass, attCtr, null, table);
            // The object ID and class are also stored as string values under attribute IDs
            // 2000004878 and 2000004879.
            row.setValueByAtt(2000004878, String.valueOf(partID));
            row.setValueByAtt(2000004879, String.valueOf(partClass));

            // loadAttValues continues reading from column i, which is 4 at this point.
            loadAttValues(context, row, rset, i, getSubclassOrClass(id),
                  attList);
            // Resolve the manufacturer of the row as its source object.
            if (partClass == 1483){
                String mfrName = row.getValueByAtt(2000004872);
                if (mfrName != null)
                {
                  CMObjectID mfrID = null;
                  try
                  {
                     // This looks up an object of class 1435 whose number equals the value held in
                     // attribute 2000004872.
                     mfrID = pfSvc.findObjectByNumber(context,
                           1435, mfrName, false);
                  }
                  catch (CMAppException e)
                  {
                     // Fall back to the manufacturer name stored on the part.
                     if (e.getErrorID() == 393)
                     {
                        // This reads attribute 1647 directly from the part object.
                        String mfrNameTemp = pfSvc.getAttrValue(context,
                              new CMObjectID(1483, partID),
                              1647);
                        if (mfrNameTemp != null)
                        {
                           mfrID = pfSvc.findObjectByNumber(context,
                                 1435, mfrNameTemp, false);
                           // The row's displayed value is replaced with the value taken from the
                           // part, so it matches the name that was looked up.
                           row.setValueByAtt(2000004872, mfrNameTemp);
                        }
                     }
                  }
                  // This is set even when mfrID is null, which gives an array holding a single
                  // null entry.
                  row.setSourceObjects(new CMObjectID[] {mfrID});
            }
            }
            rowCount++;
         }
         return table;
      } catch (SQLException sqle) {
         throw CMAppException.convertException(sqle);
      } finally {
         releaseResources(conn, ps, rset);
      }
   }

   // Copies changed item descriptions into the part family map rows.
   private void updateLatestDesc(int partFamilyId){
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        PreparedStatement psUpdate = null;
        // Selects items linked to this family's map rows with class 10000 or 9000 whose
        // description differs from PART_DESC. NVL turns nulls into 0, so two null values compare
        // equal and are not selected.
        StringBuffer sqlDesc = new StringBuffer("select A.ID,A.DESCRIPTION,A.CLASS from item A,part_family_map B WHERE B.PART_FAMILY_ID=? And (B.OBJECT_CLASS=? OR B.OBJECT_CLASS=?) AND B.OBJECT_ID=A.ID AND B.OBJECT_CLASS=A.CLASS AND NVL(A.DESCRIPTION,0)!=NVL(B.PART_DESC,0)");
        
        StringBuffer sqlUpdate = new StringBuffer("update part_family_map set PART_DESC=? where PART_FAMILY_ID=? and OBJECT_ID=? and OBJECT_CLASS=?");
        
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sqlDesc.toString());
            ps.setInt(1, partFamilyId);
            ps.setInt(2, 10000);
            ps.setInt(3, 9000);
            rset = ps.executeQuery();
            int ctr = 0;
            while(rset.next()){
                int objectId = rset.getInt(1);
                String desc = rset.getString(2);
                int classId = rset.getInt(3);
                // The update statement is prepared only when at least one description differs.
                if(psUpdate == null){
                    psUpdate = conn.prepareStatement(sqlUpdate.toString());
                }
                psUpdate.setString(1, desc);
                psUpdate.setInt(2, partFamilyId);
                psUpdate.setInt(3, objectId);
                psUpdate.setInt(4, classId);
                psUpdate.addBatch();
                ++ctr;
                // Batches are flushed every 200 rows. For example, 450 changed rows run as batches
                // of 200 and 200 inside the loop, and the remaining 50 are run after it.
                if(isReachMaxBatchSize(ctr, 200))
                {
                    psUpdate.executeBatch();
                    psUpdate.clearBatch();
                    ctr = 0;
                }
            }
            // This runs the remainder that did not fill a whole batch.
            if(ctr > 0){
                psUpdate.executeBatch();
                psUpdate.clearBatch();
                ctr = 0;
            }
        } catch (SQLException e) {
            // The exception is printed, not rethrown, so loadTable goes on to run its own query.
            e.printStackTrace();
        }finally{
            // psUpdate is released in a separate call because the second call only covers conn, ps
            // and rset.
            releaseResources(null, psUpdate, null);
            releaseResources(conn, ps, rset);
        }
   }

   /**
    * Only the ID, object, class and parent columns use placeholders. genSaveColumnValues writes
    * the attribute values into the SQL text, in the same attIDs order as genSaveColumnList.
    */
   @Override
   public boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row,
         RequestRow request, TransactionInfo info) throws CMAppException {
      Connection conn = null;
      PreparedStatement ps = null;

      // Generate the insert command.
      VOTableColumnInfo columnInfo = row.getColumnInfo();
      int[] attIDs = columnInfo.getAttIDList();

      // Add the primary key, object and parent columns.
      StringBuffer insertCmd = new StringBuffer();
      insertCmd.append("INSERT INTO ").append(getDBMapTblName());

      insertCmd.append("(ID, OBJECT_ID, OBJECT_CLASS, ").append(
            getDBMapTblParentColName());
      insertCmd.append(genSaveColumnList(context, objectID,
            getDBMapTblName(), attIDs));
      insertCmd.append(") VALUES (?, ?, ?, ?");

      // Use the attribute format method to generate the column values
      insertCmd.append(genSaveColumnValues(context, row, objectID,
            getDBMapTblName(), attIDs));
      insertCmd.append(")");

      // Execute the insert command.
      try {
         conn = getConnection();
         ps = conn.prepareStatement(insertCmd.toString());

         int i = 1;
         ps.setInt(i++, row.getID());
         ps.setInt(i++, row.getObjID());
         ps.setInt(i++, row.getObjClass());
         // The parent column receives the parent's object ID, the same value loadTable filters on.
         ps.setInt(i++, objectID.getObjectID());
         ps.executeUpdate();

         return true;
      } catch (SQLException sqle) {
         throw CMAppException.convertException(sqle);
      } finally {
         releaseResources(conn, ps, null);
      }
   }

   /**
    * Only the attributes the request marks as dirty are written, and each value is placed in the
    * SQL text by SQLHelper.
    */
   @Override
   public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row,
         RequestRow request, TransactionInfo info) throws CMAppException {
      int[] dirtyAtts = request.getDirtyAttrIDs();
      // With no dirty attributes, the method returns true without touching the database.
      if (dirtyAtts == null || dirtyAtts.length == 0)
         return true;

      StringBuffer sql = new StringBuffer();
      sql.append("UPDATE ").append(getDBMapTblName()).append(" SET ");

      // Create SQL update command.
      boolean firstAttr = true;
      int attCtr = dirtyAtts.length;

      for (int i = 0; i < attCtr; i++) {
         int attID = dirtyAtts[i];
         // Attributes that attCustomSave handles itself are left out of the generated SET list.
         if (attCustomSave(hContext, id, attID, getDBMapTblName()))
            continue;
         CMAttInfo att = getAttInfo(hContext, attID, id);
         if (firstAttr)
            firstAttr = false;
         else
            sql.append(", ");
         sql.append(SQLHelper.generateUpdateColumn(att, row
               .getCellValueByAtt(attID)));
      }

      // If every dirty attribute was custom-saved, there is no SET clause, so no statement runs.
      if (firstAttr)
         return true;

      sql.append(" WHERE ID = ?");

      int rowID = row.getID();

      // Execute the update command.
      Connection conn = null;
      PreparedStatement ps = null;
      try {
         conn = getConnection();
         ps = conn.prepareStatement(sql.toString());
         ps.setInt(1, rowID);
         ps.executeUpdate();
      } catch (SQLException sqle) {
         throw CMAppException.convertException(sqle);
      } finally {
         releaseResources(conn, ps, null);
      }

      return true;
   }

   /**
    * The row is removed physically by its ID, rather than by setting DELETED_FLAG.
    */
   @Override
   public boolean deleteRow(IClientContext hContext, CMObjectID id,
         RequestRow request, TransactionInfo info) throws CMAppException {
      int rowID = request.getRowID();

      Connection conn = null;
      PreparedStatement ps = null;

      StringBuffer sql = new StringBuffer();
      sql.append("DELETE ").append(getDBMapTblName()).append(" WHERE ID = ?");

      try {
         conn = getConnection();
         ps = conn.prepareStatement(sql.toString());
         ps.setInt(1, rowID);
         ps.executeUpdate();
      } catch (SQLException sqle) {
         throw CMAppException.convertException(sqle);
      } finally {
         releaseResources(conn, ps, null);
      }

      return true;
   }
}
