/*
 * Reads and writes compliance rows, which link an object and change to a regulation, for item
 * objects of class 10000 or 9000. The two loadTable methods join COMPLIANCE with REGULATION_P2
 * into cache tables: one table for a single object, or one table per object keyed by CMObjectID.
 * The base class's attribute setup and column-list helpers decide the extra columns. Other methods
 * insert a row, read the latest calculation date, recompute the result and summary compliancy,
 * copy default-change rows to a new change, and delete rows. Work done through the shared instance
 * from getInstance uses a connection taken and released inside each call.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseComplianceDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pgc.rollup2.dao.RollupDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemComplianceDAO extends BaseComplianceDAO
{
      /**
       * Empty, so getStdAtts reports no standard attribute IDs for this table.
       */
      private static final int[] ITEM_COMPLIANCE_STDATTS = {
  };

  /**
   * Created eagerly when the class loads. No constructor is declared, so the implicit public one
   * still exists.
   */
  private static ItemComplianceDAO m_instance = new ItemComplianceDAO();

  public static ItemComplianceDAO getInstance() {
    return m_instance;
  }

  public int[] getStdAtts() {
    return ITEM_COMPLIANCE_STDATTS;
  }

  protected int[] getSkipAttIDs() {
    // A fresh array is built on every call, so a caller that changes it does not affect later
    // calls.
    int[] ids = {
      2000001445, 2000001533, 2000002296
    };
    return ids;
  }

  public int getTableID() {
    return 18;
  }
  
  /**
   * Both loadTable methods call this for every table they fill, so each object's rows go into a
   * new ItemCacheCompliance.
   */
  public BaseCacheVOTable createVOTable() {
    return new ItemCacheCompliance();
  }

  /**
   * Sets up the table's attribute list before building the SQL, because genSelectColumnList and
   * the attribute-value loop both read it. If the object has no compliance rows, the table is
   * returned with its attribute list set and no rows.
   */
  public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rset = null;

    BaseCacheVOTable table = createVOTable();
    // setup atts
    setupAttList(context, objectID, table);
    int[] attList = table.getAttIDList();
    // Column count that appendRow is given for each row, one slot per attribute in attList.
    int attCtr = attList.length;
    
    // run selects
    int specId = 0; // specification ID
    int rowID = 0; // row ID
    Integer itemChange = null;

    StringBuffer sql = new StringBuffer();
    // select the compliance rows of the object (item class 10000 or 9000) joined with their specifications
    sql.append("SELECT A.ID, B.ID, B.OBJECT_CHANGE, A.SUBCLASS ")
       .append(genSelectColumnList(context, objectID, table))
       .append(" FROM REGULATION_P2 A, COMPLIANCE B ")
       .append(" WHERE B.OBJECT_ID = ? AND B.OBJECT_CLASS in (?, ?) AND B.REGULATION_ID = A.ID ")
       .append(" ORDER BY B.REGULATION_ID, B.OBJECT_CHANGE");
    try {
    // The connection is taken inside try so the finally block releases it even if prepareStatement
    // or a bind throws.
    conn = getConnection();
    ps = conn.prepareStatement(sql.toString());
    ps.setInt(1, objectID.getObjectID());
    // The two object classes fill the IN (?, ?) placeholders in order.
    ps.setInt(2, 10000); 
    ps.setInt(3, 9000);
    rset = ps.executeQuery();

    // Rows arrive sorted by regulation and then change, so they are appended to the table in that
    // order.
    while (rset.next())
    {
        // Column cursor: the four fixed columns take indexes 1 to 4, so attribute values start at
        // index 5.
        int i = 1;
      
        // capture first row fields
        specId = rset.getInt   (i++);
        rowID = rset.getInt   (i++);
        String changeStr = rset.getString(i++);
        // OBJECT_CHANGE is read as a string and turned into an Integer by getValue, then stored on
        // the row by setValuesInRow.
        itemChange = getValue(changeStr);
        int specSubclass = rset.getInt (i++);

        // initialize row
        BaseRow row = appendRow(rowID, specId, 2000001992, specSubclass, attCtr, null, table);
        setValuesInRow(row, itemChange);

        // capture remaining row fields
        loadAttValues(context, row, rset, i, getSubclassOrClass(objectID), attList);    
    }
  } catch (SQLException e) { 
    throw CMAppException.convertException(e);
  } finally {              
    releaseResources(conn, ps, rset); 
  }
  return table;
 }
    
   /**
    * Loads compliance tables for many objects at once and returns a map from CMObjectID to table.
    * When specID is given and not null, it loads only that regulation. A null or empty list
    * returns a new empty map without opening a connection.
    */
   public Map loadTable(IClientContext context, List ids, CMObjectID specID) throws CMAppException
    {
       if (ids == null || ids.isEmpty())
        {
            return new HashMap();
        }
        // I need to create a Map that will have CMObjectIDs pointing to the BaseCacheVOTables.
        Map returnMap = new HashMap();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
    
        // Cap on the number of object IDs bound in one query's IN list.
        final int BATCH_SIZE = 250;
        // I need to break the ids into smaller lists of BATCH_SIZE so that each query binds a limited number of ids
        BaseCacheVOTable templateTable = createVOTable();
        // The first ID decides the attribute columns for every batch and every object, so all IDs
        // in the list are read with the same column list.
        setupAttList(context, (CMObjectID)ids.get(0), templateTable); // templateTable is used here for preparing the sql
        // and for later use as well since we always will have the same columns to display
        try
        {
            // break ids into smaller Lists and execute separately
            int iNumPasses = ids.size() / BATCH_SIZE;
            if (ids.size() % BATCH_SIZE != 0)
                iNumPasses++;
            
            for (int ii = 0; ii < iNumPasses; ii++)
            {
                // generate sql and cached info
                StringBuffer sql = new StringBuffer();
                // Five fixed columns here, so attribute values start at column 6.
                sql.append("SELECT B.OBJECT_ID, B.OBJECT_CLASS, A.ID, B.ID, B.OBJECT_CHANGE ");
                sql.append(genSelectColumnList(context, (CMObjectID)ids.get(0), templateTable));
                sql.append(" FROM REGULATION_P2 A, COMPLIANCE B ");
                sql.append(" WHERE B.OBJECT_CLASS in (?, ?) AND B.REGULATION_ID = A.ID ");
                // append specID if not null
                if (specID != null && !specID.isNull())
                    sql.append("AND A.ID = ? ");
                
                sql.append("AND B.OBJECT_ID IN ("); // start of sql
                // Writes one "?" per ID in this pass, with a comma before all but the first. The
                // jj != ids.size() test ends the last, shorter batch; for 600 IDs, pass 2 covers
                // indexes 500 to 599.
                for (int jj = ii * BATCH_SIZE; jj < ((ii + 1) * BATCH_SIZE) && jj != ids.size(); jj++)
                {
                    if (jj != ii * BATCH_SIZE)
                        sql.append(",");
                    sql.append("?");
                }
                sql.append(" ) "); // close out the IN clause
                sql.append(" ORDER BY B.OBJECT_ID, B.REGULATION_ID, B.OBJECT_CHANGE");
                // execute sql
                conn = getConnection();
                ps = conn.prepareStatement(sql.toString());
                // Binding order matches the SQL: the two classes, then the optional regulation ID,
                // then this pass's object IDs.
                int iHostVarIndx = 1;
                ps.setInt(iHostVarIndx++, 10000);
                ps.setInt(iHostVarIndx++, 9000);
                // append specID if not null
                if (specID != null && !specID.isNull()) 
                    ps.setInt(iHostVarIndx++, specID.getObjectID());
                
                for (int jj = ii * BATCH_SIZE; jj < ((ii + 1) * BATCH_SIZE) && jj != ids.size(); jj++)
                    ps.setInt(iHostVarIndx++, ((CMObjectID)ids.get(jj)).getObjectID());
                
                rset = ps.executeQuery();
                
                // now with each returned row, I will add to a different BaseCacheVOTable which is in its entirety packed into
                // a Map. I will watch for when the ObjectID changes to add to the map and then to signify creation of a different
                // valueobjectTable. This is easier than trying to parse this result set and come up with otherwise.
                int iPriorAgileObjID = -1;
                BaseCacheVOTable table = null;
                // Iterate
                while (rset.next())
                {
                    int iNextCol = 1; // next column to bind
                    // grab objectID and objectClass
                    int iCurrentObjID = rset.getInt(iNextCol++);
                    int iCurrentObjClass = rset.getInt(iNextCol++);
                    // check if ObjectID changed
                    if (iCurrentObjID != iPriorAgileObjID)
                    {
                        table = createVOTable();
                        // setup atts
                        setupAttList(context, (CMObjectID)ids.get(0), table);
                        // The key uses the class and ID read from the result row, not the
                        // CMObjectID from the input list.
                        returnMap.put(new CMObjectID(iCurrentObjClass, iCurrentObjID), table);
                        
                        iPriorAgileObjID = iCurrentObjID;
                    }
                                        
                    // run selects
                    int specId = rset.getInt(iNextCol++); // specification ID
                    int rowID = rset.getInt(iNextCol++); // row ID
                    String changeStr = rset.getString(iNextCol++);
                    Integer itemChange = getValue(changeStr);
        
                    // initialize row
                    BaseRow row = appendRow(rowID, specId, 2000001992, table.getAttIDList().length, null, table);
                    setValuesInRow(row, itemChange);
        
                    // capture remaining row fields
                    loadAttValues(context, row, rset, iNextCol, getSubclassOrClass((CMObjectID)ids.get(0)), templateTable.getAttIDList());
                }
                // Closing and nulling at the end of each pass leaves nothing for the finally block
                // to release twice. On an exception, the finally block releases whatever the
                // current pass still holds.
                rset.close();
                rset = null;
                ps.close();
                ps = null;
                conn.close();
                conn = null;
            }
        }
        catch(SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            releaseResources(conn, ps, rset);
        }
        return returnMap;
    }

    /**
     * Inserts one COMPLIANCE row. The row ID comes from row.getID(), the regulation from
     * row.getObjID(), and the attribute columns come from the row's own attribute list. It returns
     * true whenever no exception is thrown.
     */
    public boolean insertRow(IClientContext context, CMObjectID id, BaseRow row,
                             RequestRow request, TransactionInfo info) throws CMAppException {

    int[] attIDs = row.getColumnInfo().getAttIDList();
    StringBuffer sql = new StringBuffer();
    // The column list and the value list are both built from the same attIDs, so extra columns and
    // values line up after the five fixed ones.
    sql.append("INSERT INTO COMPLIANCE (ID, OBJECT_ID, OBJECT_CLASS, REGULATION_ID, OBJECT_CHANGE ")
       .append(genSaveColumnList( context, id, "COMPLIANCE", attIDs ))
       .append(") VALUES (?, ?, ?, ?, ?")
       .append(genSaveColumnValues( context, row, id, "COMPLIANCE", attIDs))
       .append(")");

    int rowID = row.getID();
    int objID = id.getObjectID();
    int objClass = id.getObjClass();
    int regnID = row.getObjID();
        
    Connection conn = null;
    PreparedStatement ps = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());

      ps.setInt(1, rowID);
      ps.setInt(2, objID);
      ps.setInt(3, objClass);
      ps.setInt(4, regnID);
      
      // OBJECT_CHANGE takes the object ID of the request's revision, not a value stored on the
      // row.
      ps.setInt(5, request.getRevision().getObjectID());
      
      ps.executeUpdate();
    } catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      releaseResources(conn, ps, null);
    } 
    return true;

  }

  /**
   * Returns the latest calculated_date among the compliance rows for this item, class and change.
   * MAX over no rows, or over only null dates, gives a single NULL, so the result is null in both
   * cases.
   */
  public Date getComplianceRollupDate(CMObjectID itemID, CMObjectKey changeKey)
    throws CMAppException {
    Date rollupDate = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      conn = SQLHelper.getConnection();
      String sql = "select max(calculated_date) from compliance where object_id = ? " +
        "and object_class = ? and object_change = ?";
      ps = conn.prepareStatement(sql);
      ps.setInt(1, itemID.getObjectID());
      ps.setInt(2, itemID.getObjClass());
      ps.setInt(3, changeKey.getObjID());
      rs = ps.executeQuery();
      Timestamp timestamp = null;
      if (rs.next()) {
        timestamp = rs.getTimestamp(1);
        // The Timestamp is turned into a plain java.util.Date with the same millisecond value.
        if (timestamp != null)
          rollupDate = new Date(timestamp.getTime());
      }
    }
    catch (SQLException e) {
      // Here the SQLException is wrapped in a new CMAppException instead of going through
      // convertException.
      throw new CMAppException(e);
    }
    finally {
      releaseResources(conn, ps, rs);
    }
    return rollupDate;
  }

  // sets the result compliancy of the compliance rows to the declared compliancy,
  // or the calculated compliancy where none is declared
  private void resetResultCompliancy(int itemId, int changeId)
    throws CMAppException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    StringBuffer sql = new StringBuffer();
    // NVL picks DECLARED_COMPLIANCY when it is not null, and CALCULATED_COMPLIANCY otherwise. The
    // WHERE clause matches on object ID and change only, with no object class filter.
    sql.append("UPDATE compliance set result_compliancy=NVL(DECLARED_COMPLIANCY,CALCULATED_COMPLIANCY) ");
    sql.append(" where object_id = ? and object_change = ?");

    try {
      conn = SQLHelper.getConnection();
      ps = conn.prepareStatement(sql.toString());
      int index = 1;
      ps.setInt(index++, itemId);
      ps.setInt(index++, changeId);
      ps.executeUpdate();
      ps.close();
    }
    catch (SQLException e) {
      throw CMAppException.convertException(e);
    }
    finally {
      releaseResources(conn, ps, null);
    }
  }
  
  // resets the summary compliance fields in the revision table
  protected void resetSummaryCompliance(int itemId, int changeId)
    throws CMAppException
  {
     // set result compliancy field first
     resetResultCompliancy(itemId, changeId);
     
     // resetResultCompliancy must run first, because rev.compliancy below is the maximum of
     // result_compliancy; running it later would roll up old values.
     Connection conn = null;
    PreparedStatement ps = null;
    StringBuffer sql = new StringBuffer();
    sql.append("update rev set ");
    // If the item and change have no compliance rows, or every result_compliancy is null, MAX
    // gives null and rev.compliancy becomes null.
    sql.append(" compliancy = (select max(result_compliancy) from compliance ");
    sql.append("    where object_id = ? and object_change = ?) ");
    sql.append(" where item = ? and change = ? and site = 0");
    
    // Clears the calculation date only where the first update left compliancy null, so it must run
    // after that update.
    StringBuffer sqlDate = new StringBuffer();
    sqlDate.append(" update rev set compliancy_calc_date = null where item = ? ");
    sqlDate.append(" and change = ? and site = 0 and compliancy is null");
     
    try {
      conn = SQLHelper.getConnection();
      ps = conn.prepareStatement(sql.toString());
      int index = 1;
      // The first two parameters belong to the subquery and the last two to the outer rev filter,
      // so item and change are each bound twice.
      ps.setInt(index++, itemId);
      ps.setInt(index++, changeId);
      ps.setInt(index++, itemId);
      ps.setInt(index++, changeId);
      ps.executeUpdate();
      // The first statement is closed before ps is reused; the finally block releases the second
      // one.
      ps.close();
      
      ps = conn.prepareStatement(sqlDate.toString());
      ps.setInt(1, itemId);
      ps.setInt(2, changeId);
      ps.executeUpdate();
    }
    catch (SQLException e) {
      throw CMAppException.convertException(e);
    }
    finally {
      releaseResources(conn, ps, null);
    }
  }
  
   protected int getSpecDescAttrID()
  {
    return 2000005327;
  }
   /**
	 * For each compliance row of the given items at their default change, creates a
	 * compliance row for the given changeId flagged as needing rollup.
	 * Does nothing if PGC is not licensed.
	 * 
	 * @param itemIDs
	 * @param changeId
	 * @throws CMAppException
	 */
   
   public  void addAIComplianceInfo(List itemIDs, int changeId) throws CMAppException
    { 
     // The license is checked before the list or the database, so without a PGC license nothing is
     // done.
     LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
     // if not PGC environment return
     if(!keySrv.isPGCLicensed()) 
       return;
       
       // A null or empty list returns before a connection is opened.
       if(itemIDs == null || itemIDs.size() == 0)
         return;
               
       final int BATCH_SELECT_SIZE = 100;
  	   BatchedPreparedStatement ps1 = null;
  	   PreparedStatement ps2 = null;
  	   Connection conn = null;
  	   ResultSet rset1 = null;
  	   
  	   StringBuffer selectStr1 = new StringBuffer();
  	   int size = itemIDs.size();
  	   // The IN clause gets at most 100 placeholders, and the same size is given to the
  	   // BatchedPreparedStatement, which later receives the full ID collection.
  	   if(size > 100)
  		   size = 100;
  	   // Picks the rows whose change equals the item's default change. NVL turns null on either
  	   // side into 0, so a null change matches a null default change.
  	   selectStr1.append("SELECT A.REGULATION_ID, A.OBJECT_ID, A.OBJECT_CLASS FROM COMPLIANCE A, ITEM B WHERE A.OBJECT_ID = B.ID AND " +
  			                        "NVL(A.OBJECT_CHANGE, 0) = NVL(B.DEFAULT_CHANGE, 0) AND ")
  	              .append(SQLHelper.prepareInClause("A.OBJECT_ID", size));
  	   
  	   StringBuffer insertStr1 = new StringBuffer();
  	   insertStr1.append("INSERT INTO COMPLIANCE(ID, REGULATION_ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, NEED_ROLLUP) ")
  	             .append("VALUES (?, ?, ?, ?, ?, ?)");
  	   
  	   try
       {  
  		   
  		   conn = getConnection();  		   
  		   ps1 = new BatchedPreparedStatement(size, conn.prepareStatement(selectStr1.toString()));
  		   ps2 = conn.prepareStatement(insertStr1.toString());
  		   int count_ps2 = 0;
  		   // IDs are collected as Long objects for setCollection.
  		   List itemIdCollection = new ArrayList(itemIDs.size());
          
          for (int i = 0; i < itemIDs.size(); i++)
          {
        	  CMObjectID itemID = (CMObjectID)itemIDs.get(i);
        	  itemIdCollection.add(new Long(itemID.getObjectID()));
          }
          ps1.setCollection(1, itemIdCollection);
          rset1 = ps1.executeQuery();          
  		   
          List specRegulation = new ArrayList();
          
          while(rset1.next())
          {
        	  int specID = rset1.getInt(1);  
  			  int objID = rset1.getInt(2); 
  			  int objClass = rset1.getInt(3); 
  			  // Each copied row gets a new ID from IDGenerator.
  			  int newRowID = IDGenerator.getID(1);  				 
  			  
  			  ps2.setInt(1, newRowID);  				
              ps2.setInt(2, specID);  			    
              ps2.setInt(3, objID);
              ps2.setInt(4, objClass);
              // The copy keeps the regulation, object ID and class, but takes the target changeId
              // with the rollup flag set.
              ps2.setInt(5, changeId);   
              ps2.setByte(6, (byte)1); //need rollup flag set to 1
              ps2.addBatch();  				 
              count_ps2++;
                  // Inserts are sent every 200 rows. For 450 selected rows, batches go out at 200
                  // and 400, and the last 50 are sent after the loop.
                  if(count_ps2 >= 200)
                  {
                  	ps2.executeBatch();
                  	ps2.clearBatch();
                  	count_ps2 = 0;
                  } 
          }
          // Sends whatever the last batch left over; nothing is sent when the count is zero.
          if(count_ps2 > 0 )
          {
        	  ps2.executeBatch();
        	  ps2.clearBatch();
        	  count_ps2 = 0;
          }
       }
  	   catch(SQLException e)
  	   {
  		   throw new CMAppException(e);
  	   }
  	   finally
  	   {  		   
  		   // The insert statement is released on its own first, and then the connection is
  		   // released with the select statement and its result set.
  		   releaseResources(null, ps2, null);
  		   releaseResources(conn, ps1, rset1);
  	   }
    } 
   /**
	 * Deletes the Compliance rows for the given objId and changeId
	 * 
	 * @param objId
	 * @param changeId
	 * @throws CMAppException
	 */
   public void deleteAIComplianceInfo(CMObjectID objId, int changeId) throws CMAppException
   {
       LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
       // if not PGC environment return
       if(!keySrv.isPGCLicensed())
         return;
       
       PreparedStatement ps = null;
       Connection conn = null;
       StringBuffer sql1 = new StringBuffer();
       // Matches object ID, class and change across all regulations, so every compliance row of
       // that change is removed.
       sql1.append("DELETE COMPLIANCE WHERE OBJECT_ID = ? and OBJECT_CLASS = ? and OBJECT_CHANGE = ?");
       
       try
       {
           conn = getConnection();
           ps = conn.prepareStatement(sql1.toString());
           ps.setInt(1, objId.getObjectID());
           ps.setInt(2, objId.getObjClass());
           ps.setInt(3, changeId);
           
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
    * Returns a copy of partList without the parts that already have a declared compliancy for
    * specId; the input list is not changed. A null or empty list is returned as is. For classes
    * 10000 and 9000, the elements are cast to ItemNode; otherwise, removals use Integer object
    * IDs. Any SQLException reaches the caller as is.
    */
   public List skipPartsWithDeclValue(int partClass, List partList,
                                      int specId) throws SQLException {
     if (partList == null || partList.isEmpty())
       return partList;
     List result = new ArrayList(partList);
     boolean isItem = false;
     // Item classes are matched on (object_id, object_change) pairs. Other classes are matched on
     // object_id alone, together with object_class = partClass.
     if (partClass == 10000 || partClass == 9000) {
       isItem = true;
     }

     int size = result.size();
     Connection conn = null;
     PreparedStatement ps = null;
     ResultSet rset = null;
     StringBuffer sql = new StringBuffer();
     sql.append("select object_id, object_class, object_change " +
          "from compliance where regulation_id = ?");
     if (isItem) {
      sql.
         append(" and declared_compliancy is not null and object_class in (?, ?) and " +
         "(object_id, object_change) in (");
       // One "(?, ?)" pair per element; 3 nodes give "(?, ?), (?, ?), (?, ?)".
       for (int i = 0; i < size; i++) {
        sql.append("(?, ?)");
         if (i < size - 1)
           sql.append(", ");
       }
       sql.append(")");
     }
     else {
      // In this branch only specId and partClass are bound; the object-ID list comes from the text
      // built by RollupDAO.createInClause.
      sql.append(" and declared_compliancy is not null and object_class = ? and ").
         append(RollupDAO.createInClause("object_id", result));
     }

     try {
       conn = getConnection();
       ps = conn.prepareStatement(sql.toString());
       int idx = 1;
       ps.setInt(idx++, specId);
       if (isItem) {
         ps.setInt(idx++, 10000);
         ps.setInt(idx++, 9000);
       }
       else {
         ps.setInt(idx++, partClass);
       }
       // Pairs are bound in list order, item first and then change, matching the placeholder
       // pairs.
       if (isItem) {
         for (Iterator iter = result.iterator(); iter.hasNext(); ) {
           ItemNode node = (ItemNode)iter.next();
           ps.setInt(idx++, node.getItem());
           ps.setInt(idx++, node.getChange());
         }
       }
       rset = ps.executeQuery();

       while (rset.next()) {
         if (isItem) {
           int objId = rset.getInt(1);
           int objClass = rset.getInt(2);
           int objChange = rset.getInt(3);
           // must provide site
           ItemNode item = new ItemNode(objId, objChange, 0, objClass);
           result.remove(item);
         }
         else {
           // Boxing as Integer calls remove(Object) rather than remove(int index), so the object
           // ID is removed by value, not used as a position.
           result.remove(new Integer(rset.getInt(1)));
         }
       }

     }
     finally {
       BaseSQLHelper.close(conn, ps, null);
     }
     return result;
   }

   
   /**
    * Deletes the compliance rows for specId that belong to the given parts, using the same item
    * and non-item matching as skipPartsWithDeclValue. A null or empty list returns before a
    * connection is opened, and any SQLException reaches the caller.
    */
   public void removeSpec(int partClass, List partList, int specId) throws SQLException {
    if (partList == null || partList.isEmpty())
      return;
    boolean isItem = false;
    if (partClass == 10000 || partClass == 9000) {
      isItem = true;
    }

    int size = partList.size();

    Connection conn = null;
    PreparedStatement ps = null;
    StringBuffer sql = new StringBuffer();
    sql.append("delete compliance where regulation_id = ? ");
    if (isItem) {
      sql.
         append(" and object_class in (?, ?) and " +
         "(object_id, object_change) in (");
      // One "(?, ?)" pair per element in partList, bound below in the same order.
      for (int i = 0; i < size; i++) {
        sql.append("(?, ?)");
        if (i < size - 1)
          sql.append(", ");
      }
      sql.append(")");
    }
    else {
       sql.append(" and object_class = ? and ").
         append(RollupDAO.createInClause("object_id", partList));
    }

    
    try {
      conn = SQLHelper.getConnection();
      ps = conn.prepareStatement(sql.toString());
      int idx = 1;
      ps.setInt(idx++, specId);
      if (isItem) {
         ps.setInt(idx++, 10000);
         ps.setInt(idx++, 9000);
      }
      else {
          ps.setInt(idx++, partClass);
       }
      if (isItem) {
          for (Iterator iter = partList.iterator(); iter.hasNext(); ) {
             ItemNode node = (ItemNode)iter.next();
            ps.setInt(idx++, node.getItem());
            ps.setInt(idx++, node.getChange());
          }
      }
      // The statement is a DELETE, so no result set is read.
      ps.execute();
     }
    finally {
      BaseSQLHelper.close(conn, ps, null);
    }

  }

 }
