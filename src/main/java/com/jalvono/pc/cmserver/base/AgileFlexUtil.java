/*
 * Reads and writes attribute values in the AGILE_FLEX table. Each row there is keyed by ID, CLASS,
 * ATTID and ROW_ID and holds its value in NUMBER1, NUMBER2, TEXT or FLEXDATE. The attribute's type
 * and data type pick the column, and the insert and select paths pick the same one. Inserts go out
 * as JDBC batches of up to 200 elements. Table reads start at loadTableFlexData: it picks flex or
 * linkable attributes, builds the related object for each cell, calls getFlexAttValues, and fills
 * only empty cells while holding the table's lock. getFlexAttValues removes duplicate lookup keys,
 * queries them in chunks of up to 100, and maps the results back into a row-by-attribute grid;
 * each method opens its own connection and turns SQLException into CMAppException.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.AdminUtil;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers only; the sole shared state is the logger and the debug flag below.
 */
public class AgileFlexUtil {
    private final static transient ICMLogger LOG = CMLogFactory.getLogger(AgileFlexUtil.class.getName());
    /**
     * The flag is captured once when the class loads, so a later change to the logger level does
     * not turn these debug messages on or off.
     */
    private final static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * index is zero-based and is true at the 200th, 400th and later elements and at the last one;
     * for totalLength 450 it is true at 199, 399 and 449.
     */
    public static final boolean isReachMaxBatchSize(int index, int totalLength){
        return index % 200 == 199// hit 200 batch size 
        				 || index == totalLength - 1; // last one
    }
   
    /**
     * flexTableData must hold AgileFlexData elements and must not be null, since size() is called
     * first; each element with a non-empty value becomes one AGILE_FLEX row.
     */
    public static void createObjectAgileFlextTable(IClientContext context, ArrayList  flexTableData) throws CMAppException
    {
        int rowCnt = flexTableData.size(); 
        // An empty list returns before any connection is opened.
        if(rowCnt <= 0)
            return;
        
        Connection conn = null;
        PreparedStatement ps = null;
        try {

	        conn = SQLHelper.getConnection();
	        Iterator iter = flexTableData.iterator();
	        VOCell cellValue = null;
	        String sql = new String("INSERT INTO AGILE_FLEX (ID, CLASS, ATTID, ROW_ID, NUMBER1, NUMBER2, TEXT, FLEXDATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?) ");
	        ps = conn.prepareStatement(sql);
	        AgileFlexData flex = null;
	        // ctr counts every element, skipped ones included, so batch boundaries follow list
	        // position rather than the number of rows added.
	        int ctr = -1;
	        boolean hasData = false; // statement not executed yet
	        while (iter.hasNext()) {
	        	ctr++;
	        	flex = (AgileFlexData)iter.next();
	        	cellValue=flex.getCellValue();
				// Empty and null values are not inserted into the AGILE_FLEX table;
				// such rows are just skipped.
				if((cellValue != null)&&(cellValue.getValueString() != null)) {

					// An empty string is skipped in the same way as a null value.
					if(!cellValue.getValueString().equals("")){
						
						// Attribute metadata is looked up under the subclass when one is set, but
						// the CLASS column always receives the class ID.
						int subclass = flex.getSubclass() > 0 ? flex.getSubclass() : flex.getClassID();
     		   		    CMAttInfo att = AgAdminData.getClassAttribute(context, subclass , flex.getAttID());
						ps.setInt(1, flex.getObjID());
					 	ps.setInt(2, flex.getClassID());
					 	ps.setInt(3, flex.getAttID());
					 	ps.setInt(4, flex.getRowID());
						// Statement parameters keep their values between addBatch calls, so the
						// branches set the columns they do not use to -1, an empty string or a
						// null timestamp rather than carrying over the previous row's values.
						switch (att.getAttType()) {
					        case 0:
					            switch(att.getDataType()) {
					            	// Data type 0 keeps its value in TEXT (parameter 7).
					            	case 0: ps.setDouble(5, -1);			// NUMBER1 field 
					                    ps.setDouble(6, -1);				// NUMBER2 field
					                    SQLHelper.bindValue(ps, att, cellValue, 7);
					                    ps.setTimestamp(8, null);
					                    break;
					                // Data type 4 keeps its value in FLEXDATE (parameter 8).
					                case 4:
					                    ps.setDouble(5, -1);			// NUMBER1 field
					                    ps.setDouble(6, -1);				// NUMBER2 field
					                    ps.setString(7, "");				// TEXT Filed		                    
					                    SQLHelper.bindValue(ps, att, cellValue, 8);
					                    break;
					                // Data type 5 is bound by SQLHelper starting at NUMBER1.
					                case 5:									// MONEY field
					                    SQLHelper.bindValue(ps, att, cellValue, 5);
					                    ps.setString(7, "");				// TEXT field
					                    ps.setTimestamp(8, null);			// FLEXDATE field
					                    break;
					                default:								// NUMBER field
					                    SQLHelper.bindValue(ps, att, cellValue, 5);
					                    ps.setDouble(6, -1);
					                    ps.setString(7, "");
					                    ps.setTimestamp(8, null);			// FLEXDATE field		                    
					                    break;
					            }
					            
					            break;
					        // Attribute type 2 stores the value string in TEXT, and the select
					        // path reads it back from TEXT as well.
					        case 2:
					            // multi-list values are stored as text
					            String dbvalue = cellValue == null ? null : cellValue.getValueString();
					            ps.setDouble(5, -1);
					            ps.setDouble(6, -1);
					            ps.setString(7, dbvalue);
					            ps.setTimestamp(8, null);
					            break;
					        default: 
					            // For attribute type 1, and for any other type here when the
					            // database is DB2, the cell must be a VOCellID and its numeric ID
					            // goes into NUMBER1; otherwise SQLHelper binds the value.
					            if (1 == att.getAttType() || CMDataSourceManager.isUsingDB2())
					            {
					                VOCellID id = (VOCellID)cellValue;
					                if (id == null)
					                    ps.setNull(5, java.sql.Types.NUMERIC);
					                else
					                    ps.setDouble(5, id.getID());
					            }
					            else
					            {
					                SQLHelper.bindValue(ps, att, cellValue, 5);
					            }
					            ps.setDouble(6, -1);
					            ps.setString(7, "");
					            ps.setTimestamp(8, null);
					            break;
					    }
						// The row joins the pending batch; hasData records that something is
						// waiting to be executed.
						ps.addBatch();
						hasData = true;	// statement has not been executed
						// Flushes at a 200-element boundary or at the final element when that
						// element itself was added.
						if(isReachMaxBatchSize(ctr,flexTableData.size()) ){
							 ps.executeBatch(); 
							 ps.clearBatch();
							 hasData = false; // statement executed and reset
						}	
					}
				}
				// Covers a boundary element that was skipped: with 200 elements and element 199
				// empty, rows 0 to 198 are still pending and are flushed here. hasData stops an
				// empty batch from running.
				if(isReachMaxBatchSize(ctr,flexTableData.size()) && hasData ){
					 ps.executeBatch();
					 ps.clearBatch();
					 hasData = false; // statement executed and reset
				}	 
			}
	           
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            // The statement and connection are closed whether the inserts succeed or fail.
            BaseSQLHelper.close(conn, ps, null);
        }
    }

    /**
     * Use batch retrieval to get the flex values faster
     * Guaranteed that the return values is in order of input parameters,
     *  1st dimension of the return values, is the rowIDs length.
     *  2nd dimension of the return values, is the attIDs lenth.
     * @param rowObjIDs this 2 dimensional array holds, per row and flex attribute,
     * 					the related object ID
     * @throws CMAppException
     */
    public static VOCell[][] getFlexAttValues(IClientContext ctx, CMObjectID objID, int tableID, CMObjectID[][] rowObjIDs, int[] attIDs, int[] rowIDs) throws CMAppException {
        // With no attributes or no rows the method returns null, not an empty array.
        if (attIDs == null || attIDs.length <= 0 || rowIDs == null || rowIDs.length <= 0)
            return VOCell[][].class.cast(null);
            
        
        long startTime = System.currentTimeMillis(); 
        // A subclass of 0 falls back to the object class for attribute metadata lookups.
        int subClass = objID.getSubClass();
        if (subClass == 0) subClass = objID.getObjClass();
        
        int i, j;
        int sizeA = attIDs.length;
        int sizeR = rowIDs.length;
        VOCell result[][] = new VOCell[sizeR][sizeA];       
        CMAttInfo att = null;
    	int 	realClassID  = -1;
    	int 	realRowID = -1;
    
        // Maps a row ID (Integer) to a Hashtable of attribute ID to VOCell, filled as query rows
        // arrive.
        Hashtable tmpResult = new Hashtable(2*sizeR);
        VOCell cellValue = null; 
                
        // Each key binds four parameters, so a full chunk has 400 placeholders.
        final int BATCH_SIZE = 100;
        
        // mappingData[j][i]: ""  => look up the value by rowIDs[j] and attIDs[i]
        //					  otherwise "realRowID+realAttID" to look it up by
        
        String[][] mappingData = new String[sizeR][sizeA];
        
        int   objClass = objID.getObjClass();
        // The superclass is used only for the special where-used test below.
        int   baseClass = AgAdminData.getSuperClassID(objClass);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {

        	int 	realObjID =-1;
        	
        	// 1> combine duplicate calls 
        	HashSet uniqueFlexAttKeySet = new HashSet(sizeR);
        	for (i = 0; i < sizeA; i++) {
       		   att = AgAdminData.getClassAttribute(ctx, subClass, attIDs[i]);        		   
        	   
    			// A positive source attribute ID marks a read-through attribute, whose value is
    			// stored against the related object in rowObjIDs.
    			boolean nonReadThroughAtt = !(att.getSourceAttID() > 0);	// true   for Non read through attribute , false indicates read through attribute
    			// A positive value of property 723 is taken as an inverse attribute ID and
    			// replaces the attribute ID to look up.
    			int inversedAtt = att.getPropIntValue(723);
    			int realAttID = nonReadThroughAtt ? att.getID() : att.getSourceAttID(); // get source attribute id only for readthrough attributes
    			realAttID = inversedAtt > 0 ? inversedAtt : realAttID; // get inverse attribute id

        		for (j = 0; j < sizeR; j++) {
                	// For read-through or inverse attributes, rowObjIDs[j][i] must not be null,
                	// because class and object ID are taken from it.
                	realClassID = nonReadThroughAtt ? objID.getObjClass() : rowObjIDs[j][i].getObjClass();
                	realObjID   = nonReadThroughAtt ? objID.getObjectID() : rowObjIDs[j][i].getObjectID();
                    boolean isUseRowId = isUseRowId(realClassID, objID, att);
                    
                    // The caller's row ID is kept when isUseRowId or the special where-used test
                    // says so; otherwise a read-through attribute uses the related object's ID as
                    // ROW_ID.
                    if(isUseRowId || IsspecialwhereusedMultiatt(baseClass, tableID, attIDs[i]))
                    	realRowID  = rowIDs[j];
                    else
                    	realRowID  = nonReadThroughAtt ? rowIDs[j] : rowObjIDs[j][i].getObjectID();
                    
                    // switch realClassID, realObjID for inverse attributes
                    realClassID = inversedAtt > 0 ? rowObjIDs[j][i].getObjClass() : realClassID;
                    realObjID   = inversedAtt > 0 ? rowObjIDs[j][i].getObjectID() : realObjID;

                    // A plain attribute stores "" and is matched later by its own row and
                    // attribute ID. Other attributes store "row+att", for example "7+42". Results
                    // are matched by those two numbers alone.
                    mappingData[j][i] = ( nonReadThroughAtt && inversedAtt <= 0 ) ? "" : new String(realRowID + "+" + realAttID); // concat rowId+realAtt
                    FlexAttKey flexAttKey = new FlexAttKey(realObjID, realClassID, realAttID, realRowID);
                    uniqueFlexAttKeySet.add(flexAttKey);
        		}
        	}

        	// Compares the number of cells with the number of distinct keys actually queried.
        	if (DEBUG)
        		LOG.debug(">> getFlexAttValues total Row2flexAttrDataToRead Cnt = " + sizeR * sizeA + ",  unique Set of FlexAttKeys = " +  uniqueFlexAttKeySet.size());
        	
        	
        	
        	conn = SQLHelper.getConnection();
        	String fixedBatchSQL = null;
        	
        	// Copied into a list so chunks can be taken and removed from the front.
        	ArrayList uniqueFlexAttKeys = new ArrayList(uniqueFlexAttKeySet); 
        	
        	// Each pass takes up to 100 keys, queries them, and then removes them, until none
        	// remain.
        	while(!uniqueFlexAttKeys.isEmpty()) {
        		int curBatchSize = uniqueFlexAttKeys.size();
        		if (curBatchSize > BATCH_SIZE)
        			curBatchSize = BATCH_SIZE;

        		List flexAttKeys =  uniqueFlexAttKeys.subList(0, curBatchSize);
        		String flexSqlCmd = null;

        		// Prepare fixedBatchSql and ps corresponding
        		if (curBatchSize != BATCH_SIZE || fixedBatchSQL == null) {
        			flexSqlCmd = null;
        			// < ************** BuildSqlStatement for currentBatch Size *************** > 
        			StringBuffer sqlCmd = new StringBuffer("SELECT ATTID, ROW_ID, NUMBER1, NUMBER2, TEXT, FLEXDATE, CLASS FROM AGILE_FLEX WHERE (ID, CLASS, ATTID, ROW_ID) IN (");
        			for (i = 0; i < curBatchSize; i++) {
        				if (i != 0)
        					sqlCmd.append(",");
        				sqlCmd.append("(?,?,?,?)");
        			}
        			sqlCmd.append(")");     
        			fixedBatchSQL = sqlCmd.toString();
        			flexSqlCmd = fixedBatchSQL;
        			if (DEBUG)
        				LOG.debug(">> Fixed Batch SQL generated for curBatchSize = "+ curBatchSize);                   
        		}
        		else {
        			// No change Use the old fixedBatchSQL
        			flexSqlCmd = fixedBatchSQL;
        		}

        		// A new statement is prepared for each chunk and closed at the end of that chunk.
        		ps = conn.prepareStatement(flexSqlCmd);

        		int index = 1;
        		Iterator iter = flexAttKeys.iterator();
        		while(iter.hasNext()) {                	
        			FlexAttKey flexAttKey = (FlexAttKey) iter.next();

        			// Bind order follows the tuple order (ID, CLASS, ATTID, ROW_ID).
        			ps.setInt(index++, flexAttKey.objId);     // id
        			ps.setInt(index++, flexAttKey.classId);   // class
        			ps.setInt(index++, flexAttKey.attId);     // attid
        			ps.setInt(index++, flexAttKey.rowId);     // rowid
        		}
        		rset = ps.executeQuery();                    
        		while (rset.next()) {
        			int attid = rset.getInt(1);
        			int rowid = rset.getInt(2);
        			// The stored CLASS is tried first for metadata, with the object's subclass as
        			// fallback.
        			int classId = rset.getInt(7);

                    att = AgAdminData.getClassAttribute(ctx, classId, attid);
                    if(att == null)
                    {
                    	
                        att = AgAdminData.getClassAttribute(ctx, subClass, attid);
                    }
                    
                    if (att == null){
                    	Throwable exception = new Throwable(">>> ERROR INFO " + "Attribute Should never be NULL attid=" + attid + ", rowid=" + rowid + ",classId=" + classId + ", subClass = " + subClass);
                    	exception.printStackTrace();
                    }
                    // Select columns are 3 NUMBER1, 4 NUMBER2, 5 TEXT, 6 FLEXDATE, so each branch
                    // reads the column the insert path writes.
                    switch (att.getAttType()) {
                        case 0:
                            switch(att.getDataType()) {
                                case 0:
                                    cellValue = SQLHelper.getColumnValue(att, rset, 5);
                                    break;
                                case 4:
                                    cellValue = SQLHelper.getColumnValue(att, rset, 6);
                                    break;
                                case 5:
                                    cellValue = SQLHelper.getColumnValue(att, rset, 3);
                                    break;
                                default:
                                    cellValue = SQLHelper.getColumnValue(att, rset, 3);
                                    break;
                            }
                            break;
                        case 2:
                            {
                            	String value = rset.getString(5);
                            	// Multi-list values are rebuilt from the TEXT column using the
                            	// attribute's data type.
                            	cellValue = (VOCell)CellValueBuilder.createMultiListValue(att.getDataType(),value);
                            }
                            
                            break;
                        default:
                            cellValue = SQLHelper.getColumnValue(att, rset, 3);
                            break;
                    }

                    // A null value adds no entry, so the matching result cell stays null.
                    if (cellValue == null)
                        continue;

                    // The per-row table is created on first use for that row ID.
                    Hashtable rowResult = (Hashtable) tmpResult.get(new Integer(rowid));
                    if(rowResult != null)
                        rowResult.put(new Integer(attid), cellValue);
                    else {
                        tmpResult.put(new Integer(rowid), new Hashtable(2*sizeA));
                        rowResult = (Hashtable) tmpResult.get(new Integer(rowid));
                        rowResult.put(new Integer(attid), cellValue);                            
                    }
        		} 
		
        		// Clear out Sublist
        		uniqueFlexAttKeys.subList(0, curBatchSize).clear();
        		
        		// Closes the statement for this chunk; the finally block closes whatever the last
        		// chunk left open.
        		BaseSQLHelper.close(ps, rset);
        	}
        	



        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }
        
        // Fill the result for the client
        for (i = 0; i < sizeR; i++) {
            for (j = 0; j < sizeA; j++) {
            	// Reads back the mapping written in the first pass.
            	boolean nonReadThroughAtt = mappingData[i][j].equals("");
            	int seperator = -1;
            	if(!nonReadThroughAtt)
                    seperator = mappingData[i][j].indexOf("+");
            	
            	// For "7+42" the separator is at index 1, so the row is 7 and the pre-increment
            	// makes the attribute substring start at index 2, giving 42.
            	int tmpRowID = nonReadThroughAtt ? rowIDs[i] : Integer.parseInt( mappingData[i][j].substring(0, seperator ) );
            	int tmpAttID = nonReadThroughAtt ? attIDs[j] : Integer.parseInt(mappingData[i][j].substring(++seperator));
                
               Hashtable rowResult = (Hashtable) tmpResult.get(new Integer(tmpRowID));
               // A row with no stored values yields null for every attribute.
               if (rowResult != null)
                    result[i][j] = (VOCell) rowResult.get(new Integer(tmpAttID));
               else
                   result[i][j] = null;
            }
        }
        if (DEBUG)
        	LOG.debug(">> TimeTaken to getFlexAttValues: " + (System.currentTimeMillis() - startTime) );    
        
        return result;
    }


	// This method is used to decide - rowid of an object must be an input for getFlexAttValues or not, depending on the usage we return true or false
    public static boolean isUseRowId(int rowObjclassId, CMObjectID mainObjID, CMAttInfo att) {
    	// The tests run in order and the first match returns true; att is dereferenced in the
    	// first test, so it must not be null.
    	if((rowObjclassId == 10321 || rowObjclassId == 10338) && att.getADAtt().getTableID() != 10546){
        	return true;
        }
        else {
            int adminTableID = att.getADAtt().getTableID();
            // These three table-specific cases also require colTableMask() to be 0.
            if(mainObjID.getObjClass() == 1442 && adminTableID == 1172 && att.colTableMask() == 0){
                return true;
            }
            else if(mainObjID.getObjClass() == 1483 && (adminTableID == 1460 || adminTableID == 2000010904) && att.colTableMask() == 0){
                return true;
            }
            else if((mainObjID.getObjClass() == 10000 || mainObjID.getObjClass() == 9000) && (adminTableID == 805 || adminTableID == 2000010801) && att.colTableMask() == 0){
                return true;
            }
            else if (att != null && ( mainObjID.getObjClass() == 10000 || mainObjID.getObjClass() == 9000 )
            		&& ( att.getID() == 7970 || att.getID() == 7967 ))
            {
                return true;
            }
            else
            	return false;
        }

    }

    // these cases based on special where used multi attributes
    public static boolean IsspecialwhereusedMultiatt(int baseClass, int tableID, int attID){
 	   // True only for the listed attribute IDs under three tableID and baseClass pairs; a switch
 	   // without a match falls through to false.
 	   if (tableID == 1 && baseClass == 1435)
 	   {
 		   switch (attID)
 		   {
 		   case 1989:
 		   case 1990:
 		   case 2240:
 		   case 2454:
 		   case 2455:
 		   case 2462:
 			   return true;
 		   }
 		   
 	   }
 	   else if (tableID == 1 && baseClass == 1476)
 	   {
 		   switch (attID) 
 		   {
 		   case 1989:
 		   case 1990:
 		   case 2240:
 		   case 2326:
 		   case 2327:
 		   case 2360:
 			   return true;
 		   }
 	   }
 	   else if (tableID == 4 && baseClass == 901)
 	   {
 		   switch (attID) 
 		   {
 		   case 1341:
 		   case 1342:
 		   case 1413:
 		   case 1414:
 			   return true;
 		   }
 	   }
       return false;
    }

    /**
     * Deletes every attribute value stored for one row of the object. It returns true even when no
     * row matched, and failures surface as CMAppException.
     */
    public static boolean deleteRowFlexTableData(IClientContext context, CMObjectID objID, int rowID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = new String("DELETE FROM AGILE_FLEX WHERE ID = ? AND CLASS = ? AND ROW_ID = ?");
        
        try{
            
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objID.getObjectID());
            ps.setInt(2, objID.getObjClass());
            ps.setInt(3, rowID);
            ps.execute();
        }
        catch (SQLException e){
            throw CMAppException.convertException(e);
        }
        finally {            
            BaseSQLHelper.close(conn, ps, null);            
        }
        
        return true;
    }
    
    /**
     * attIDs must not be null. One placeholder is added per ID, so three IDs give "IN (?, ?, ? )",
     * and they are bound from parameter 4 on.
     */
    public static boolean deleteRowFlexTableDataByAttributes(IClientContext context, CMObjectID objID, int rowID, int[] attIDs) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer("DELETE FROM AGILE_FLEX WHERE ID = ? AND CLASS = ? AND ROW_ID = ? AND ATTID IN (");

        for (int i = 0; i < attIDs.length; i++) {
            if (i != 0) sql.append(", ?");
            else sql.append("?");
        }
        sql.append(" )");
        try{
            
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objID.getObjectID());
            ps.setInt(2, objID.getObjClass());
            ps.setInt(3, rowID);
            int index = 4;
            for (int i = 0; i < attIDs.length; i++) {
                ps.setInt(index++, attIDs[i]);
            }
            ps.execute();
        }
        catch (SQLException e){
            throw CMAppException.convertException(e);
        }
        finally {            
            BaseSQLHelper.close(conn, ps, null);            
        }
        
        return true;
    }

    /**
     * flexCollection maps Integer attribute IDs to AgileFlexData and sets the key list. The query
     * does not filter on ROW_ID, so if an attribute has several stored rows the last one read wins
     * on curRow.
     */
    public static boolean setFlexValuesForOneRowTable(IClientContext hContext, CMObjectID objID, BaseRow curRow, Hashtable flexCollection) throws CMAppException
    {
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try        
        {     
            StringBuffer sql = new StringBuffer("SELECT ATTID, NUMBER1, NUMBER2, TEXT, FLEXDATE FROM AGILE_FLEX WHERE ID = ? AND CLASS = ? AND ATTID IN (");
            
            // One placeholder per collection value; the binding loop walks the same values, so the
            // counts match.
            int size = flexCollection.values().size();            
            for (int i = 0; i < size; i++)
            {
                if (i == 0)
                    sql.append("?");
                else
                    sql.append(" ,?");    
            }    
            sql.append(")");
            
            Iterator iter = flexCollection.values().iterator();            
            VOCell cellValue = null;
            CMAttInfo att = null;
            int index = 1;

            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(index++, objID.getObjectID());
            ps.setInt(index++, objID.getObjClass());
            
            while (iter.hasNext())
            {
                int attID =  ((AgileFlexData) iter.next()).getAttID();
                ps.setInt(index++, attID);
            }
            
            rset = ps.executeQuery();
            String strDate = null;
            String strText = null;
            
            while (rset.next())
            {
                int attID = rset.getInt(1);
                double num1 = rset.getDouble(2);
                // wasNull reports on the most recent getter, so it must follow getDouble(2) before
                // any other column is read.
                boolean num1IsNull = rset.wasNull();
                // NUMBER2 is read as an int and passed with NUMBER1 to VOCellMoney for data type
                // 5.
                int num2 = rset.getInt(3);
                strText = rset.getString(4);
                strDate = rset.getString(5);
                
                // Each returned ATTID was bound from this collection, so its entry is looked up by
                // that ID.
                AgileFlexData flexData = (AgileFlexData) flexCollection.get(new Integer(attID));
                
                switch (flexData.getAttType())
                {
                    case 0:
                        switch(flexData.getDataType())
                        {
                            case 0:
                                cellValue = new VOCellText(strText);
                                break;
                            case 4:
                                cellValue = new VOCellDate(strDate);
                                break;
                            case 5:
                                // A null NUMBER1 gives a null cell rather than a zero amount.
                                cellValue = num1IsNull ? null : new VOCellMoney(num2, null, new Double(num1));
                                break;                                
                            default:
                                cellValue = new VOCellNumber(num1);
                                break;
                        }
                        break;
                    case 1:
                        // NOT float, is integer value
                        // You can't cast Double to Int
                        cellValue = new VOCellListValue(new Double(num1).intValue());
                        break;
                    case 2:
                    	 // For user type 1, or reference type 11595, the multi-list is built with
                    	 // data type 4 instead of the attribute's own data type.
                    	 int subclass = objID.getSubClass() > 0 ? objID.getSubClass() : objID.getObjClass();
      		   		     att = AgAdminData.getClassAttribute(hContext, subclass , flexData.getAttID());
                         if (att.getUserType() != 1 && AdminUtil.getReferenceType(att) != 11595) {
                             cellValue = CellValueBuilder.createMultiListValue(flexData.getDataType(), strText);
                         }
                         else {
                             cellValue = CellValueBuilder.createMultiListValue(4, strText);
                         }
                        break;
                    default:
                        cellValue = new VOCellNumber(num1);
                        break;
                }
                
                // Each value read is written onto the supplied row under its attribute ID.
                curRow.setValueByAtt(attID, cellValue);
            }
        }
        catch(SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }        
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        
        return true;
        
    }
    
    /**
     * use batching to load the Table flex att data
     * @throws CMAppException
     */    
    public static void loadTableFlexData(IClientContext hContext, IBaseServerTable regTable, CMObjectID objID)
            throws CMAppException 
    {
        long   startTime = System.currentTimeMillis();
        int    [] attIDs = regTable.getAttIDList();
        int    subID = 0;
        VOCell [][] result = null;
        CMAttInfo att = null;

        // A cheap unlocked check; the flag is checked again under the table's lock so only one
        // caller does the load.
        if (attIDs == null || regTable.isFlexLoaded()){
            return;
        }
        
        synchronized (regTable)
        {
            // check again to make sure this is the first call to load
            if ( regTable.isFlexLoaded() )
                return;
            
            // A table with no rows is marked loaded without querying.
            if (regTable.getRowCtr() <= 0){                
                regTable.setFlexLoaded(true);
                return;
            }
            
            subID = (objID.getSubClass() != 0 ? objID.getSubClass() : objID.getObjClass());
            
            IntArray flexAttIDs = new IntArray();
            for (int col = 0; col < attIDs.length; col++) {
               	// Only attributes with metadata that are linkable or flex are queried; others keep
               	// the values they already have.
               	att = AgAdminData.getClassAttribute(hContext, subID, attIDs[col]);
               	if (att != null) {
               		if (att.isLinkable() || att.isFlexAtt()) {
               			flexAttIDs.append(attIDs[col]);}
        		}
            }
            // determine if we have to load any flex att for this table
            // if not, just return
            
            if (flexAttIDs.size() <= 0) {
                regTable.setFlexLoaded(true);
                return;
            }


            
            IntArray rowIDs 	  = new IntArray();
            // Rows are collected in iterator order, and that order defines the first index of the
            // result grid.
            Iterator iter         = regTable.getIterator();
            
            while (iter.hasNext()){
            	BaseRow row = (BaseRow)iter.next();
                rowIDs.append(row.getID());
            }

            int sizeA  = flexAttIDs.size();
            int sizeR  = rowIDs.size();

            // from above, we are guarent att, rowIDs is not empty        
            int [] arFlexAtts = flexAttIDs.toArray();
            int [] arRows     = rowIDs.toArray();
            IBaseRow     	row = null;
            int effObjID;
            int effObjClass;

            CMObjectID [][] rowObjIDs = new CMObjectID[sizeR][sizeA];

            // Relationship rows use their effective object. Other rows ask for the object related
            // through each attribute, which getFlexAttValues needs only for read-through or
            // inverse attributes.
            for(int a = 0; a < sizeA; a++) {
                for(int r = 0; r < sizeR; r++) { 
                    row = regTable.getRow(arRows[r]);
                    if (row instanceof BaseRelationshipsRow)
	                {
	                    effObjID = ((BaseRelationshipsRow)row).getEffObjID();
	                    effObjClass = ((BaseRelationshipsRow)row).getEffObjType();
	                    rowObjIDs[r][a] = new CMObjectID(effObjClass, effObjID);
	                }
	                else
	                    rowObjIDs[r][a] = ((BaseRow)row).getRelatedObjectByAtt(arFlexAtts[a]);
                }
            }
  
            result = getFlexAttValues(hContext, objID, regTable.getTableID(), rowObjIDs, arFlexAtts, arRows);
            VOCell tmpValue = null;
            
            int i;
            int j;
            for(i = 0; i < sizeR; i++)
            {
                for(j = 0; j < sizeA; j++)
                {
                    // Values already present in a cell are kept; only null cells receive loaded
                    // values.
                    tmpValue = ((BaseRow) regTable.getRow(arRows[i])).getCellValueByAtt(arFlexAtts[j]);
                    if(tmpValue == null)
                        ((BaseRow) regTable.getRow(arRows[i])).setValueByAtt(arFlexAtts[j], result[i][j]);
                }   
            }
            
            // Set only after the load succeeds, so an exception leaves the flag false and a later
            // call retries.
            regTable.setFlexLoaded(true);
            
        }
        
        // Elapsed time is measured outside the lock, so it includes any wait for another loader.
        if (DEBUG)
        	LOG.debug(">> TimeTaken to loadTableFlexData: " + (System.currentTimeMillis() - startTime) );    
    }

    /**
     * Key for one stored flex value; equals and hashCode use all four fields, so equal keys
     * collapse in a HashSet.
     */
    private static class FlexAttKey {
        int objId;
        int classId;
        int attId;
        int rowId;

        public FlexAttKey(int objId, int classId, int attId, int rowId) {
            this.objId = objId;
            this.classId = classId;
            this.attId = attId;
            this.rowId = rowId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FlexAttKey)) return false;

            final FlexAttKey flexAttKey = (FlexAttKey) o;

            if (attId != flexAttKey.attId) return false;
            if (classId != flexAttKey.classId) return false;
            if (objId != flexAttKey.objId) return false;
            if (rowId != flexAttKey.rowId) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result;
            result = objId;
            // Folds the fields with multiplier 29; key (1, 2, 3, 4) gives 1, 31, 902, then 26162,
            // and any overflow simply wraps.
            result = 29 * result + classId;
            result = 29 * result + attId;
            result = 29 * result + rowId;
            return result;
        }
    }

}
