/*
 * Loads the pending-change rows of an item into an ItemCachePend table, either for one item or in
 * bulk for many items. Each row is an unreleased REV record joined to its change in CHANGE_P2.
 * Both loaders read a fixed block of pending columns and then the attribute columns that
 * genSelectColumnList appends, in the order of the table's attribute list. Along the way they
 * rewrite revision and incorporation cells according to the change class, and they track the
 * newest change as the table's default. The single loader also fills the site column, sorts the
 * rows and attaches thumbnail ids, while the bulk loader groups items by class, queries in batches
 * and then loads the referenced change objects. Only the incorporation state can be written back;
 * insert, save-as and delete return false.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BasePendRow;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** TableDAO implementation for the Pending Column Group */
public class ItemPendDAO extends BaseTableDAO {
    
	///////////////////////////////////////////////////////////////////////////
	// Class level stuff
	/////////////////////////////////////////////////////////////////////////// 
	private static ItemPendDAO m_instance = new ItemPendDAO();
	/** Returns singleton instance of this object */
	static ItemPendDAO getInstance() { return m_instance; } 
	/** Private Constructor */
	private ItemPendDAO() { super(); }

	/**	@see BaseTableDAO#getTableID */
	public int getTableID() { return 2; }
	
	/**	@see BaseTableDAO#createVOTable */
	public BaseCacheVOTable createVOTable() { return new ItemCachePend(); }
	
	/** @see BaseTableDAO#loadTable	*/
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID id)
    	throws CMAppException
    {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		ItemCachePend table = (ItemCachePend)createVOTable();
		List<ThumbnailObject> objectList = new ArrayList<ThumbnailObject>();

		try {
			// setupAttList must run first: it fills the table's attribute list, which fixes both
			// the generated select columns and the order in which attribute cells are read below.
			setupAttList(hContext, id, table);
			int[] attList = table.getAttIDList();
			int attCtr = attList.length;
			int objID = id.getObjectID();
			
			// Generate and execute SQL Statement to load data
	    	StringBuffer sqlCmd = new StringBuffer(256);
	    	// The fifteen fixed columns come first and are read by position in the loop.
	    	// genSelectColumnList appends the attribute columns after them, starting at result
	    	// column 16.
	    	sqlCmd.append("SELECT A.ID, A.FLAGS, B.ID, B.CLASS, B.SUBCLASS, B.CHANGE_NUMBER, A.SITE, A.EFFECTIVE_DATE, A.DESCRIPTION, ");
	    	sqlCmd.append("A.INCORPORATED, A.INCORP_DATE, A.COMPLIANCY, A.COMPLIANCY_CALC_DATE, WEIGHT, WEIGHT_UOM ");
	    	sqlCmd.append(genSelectColumnList(hContext, id, table));
	    	sqlCmd.append(" FROM REV A, CHANGE_P2 B WHERE A.ITEM = ? AND A.CHANGE = B.ID AND B.DELETE_FLAG IS NULL");
	    	// Keeps unreleased revisions (RELEASED 0 or null) of undeleted changes whose status
	    	// type is not 5. Because AND binds tighter than OR, a row with change id 0 is kept
	    	// only when its class is also 0.
	    	sqlCmd.append(" AND (A.RELEASED = 0 OR A.RELEASED IS NULL) AND (B.STATUSTYPE IS NULL OR B.STATUSTYPE != 5) AND (B.ID = 0 and B.CLASS = 0 OR B.ID != 0) ");
	    	conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID);
			rset = ps.executeQuery();

			// Load each row and column
			BasePendRow currentRow = null;
			
			// site column is filled from the site list
			int siteCol = table.findColumn(12203);
			
			while (rset.next()) {
				// Cache Key
                int nextCol = 1;
				// nextCol walks the fixed columns in select order and must match the SELECT list
				// exactly; a column added above needs a matching read here.
				int rowID = rset.getInt(nextCol++);
                byte[] pFlags = DAOUtil.getBytes(rset, nextCol++);
                int changeID = rset.getInt(nextCol++);
                int changeClass = rset.getInt(nextCol++);
                int changeSubclass = rset.getInt(nextCol++);
				String changeNumber = rset.getString(nextCol++);
				int site = rset.getInt(nextCol++);
        		CMObjectFlags flags = new CMObjectFlags(pFlags);
				// The cast relies on this DAO's newRow producing BasePendRow rows.
				currentRow = (BasePendRow)appendRow(rowID, changeID, changeClass, changeSubclass, attCtr, flags, table);
				// One thumbnail key per pending row, keyed by item and change id, collected for a
				// single bulk lookup after the query is closed.
				objectList.add(new ThumbnailObject(id,changeID));
				// Pending Data
				currentRow.setChangeKey(new CMObjectKey(changeClass, changeID));
				currentRow.setSiteID(site);
				currentRow.setEffectiveDate(rset.getTimestamp(nextCol++));
				currentRow.setDesc(rset.getString(nextCol++));
				// Incorporated is true only for the stored value 1; any other value, including SQL
				// null (which getInt reads as 0), gives false.
				currentRow.setIncorporated((rset.getInt(nextCol++) == 1));
				currentRow.setIncorpDate(rset.getTimestamp(nextCol++));
				currentRow.setOverallCompliance(rset.getInt(nextCol++));
				currentRow.setCompliancyCalcDate(rset.getTimestamp(nextCol++));
				currentRow.setMass(rset.getDouble(nextCol++));
				currentRow.setUOMID(rset.getInt(nextCol++));
				
				// Rows with change class 0 keep only the fixed pending data: the attribute cells
				// and, further down, the site cell are skipped for them.
				if (changeClass == 0)
					continue;
				// Load Attribute Columns
				for (int col = 0; col < attCtr; col++) {
					CMAttInfo att = null;
					// When a custom loader claims the attribute, nextCol is not advanced, so
					// reading stays aligned only if the generated select list holds no column for
					// that attribute.
					if (!attCustomLoader(hContext, id, attList[col])) {
					
						// Attribute 2157 is resolved as attribute 1049 of the change's own class;
						// every other attribute is resolved against the item's subclass or class.
						if (attList[col] == 2157) {
							att = AgAdminData.getClassAttribute(hContext, changeClass, 1049);
						}
						else {
							att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(id), attList[col]);
						}
						
						if (att == null) {
							nextCol++;	// attribute not available: skip its column
						} else {						
							VOCell cellValue = null;
							
							cellValue = getColumnValue(att, rset, nextCol);
							// getColumnCount tells how many result columns the attribute spans, so
							// attributes that span several columns keep the following reads
							// aligned.
							nextCol += getColumnCount(att);
								
							// set the plain and qualified rev
							String valueString;
							// For changes set the plain & qualified rev, incorporation text and default change
							if((11907 == changeClass) || (6000 == changeClass)) {
								// For change classes 11907 and 6000, attribute 1149 becomes the
								// qualified rev, e.g. plain rev B shows as (B) and an empty or
								// null rev as (?). Attribute 1151 turns the stored value 1 into
								// Incorporated and anything else into Unincorporated. Attribute
								// 2161 feeds the default-change choice.
								switch(attList[col]) {
									case 1149:
										valueString = (cellValue == null)?null:cellValue.getValueString();
										currentRow.setPlainRev(valueString);
										if(valueString == null || valueString.length() == 0)
											valueString = "(?)";
										else
											valueString = "(" + valueString + ")";
										// The bracketed text, not the plain rev, is passed with
										// the change number as the qualified rev and is also
										// stored as the discovery rev.
										currentRow.setQualifiedRev(valueString, changeNumber);
										currentRow.setDiscoverQualifiedRev(valueString);
										cellValue = new VOCellText(valueString);
										break;
									case 1151:
										valueString = (cellValue == null)?null:cellValue.getValueString();
										if((valueString != null) && valueString.equals("1"))
											valueString = "Incorporated";
										else
											valueString = "Unincorporated";
										cellValue = new VOCellText(valueString);
										break;
									case 2161:
										try {
											CMObjectID chID;
											java.util.Date dfChangeCreateDate;
											// The default change is table-wide state shared across
											// rows. The first dated row sets it, and a later row
											// replaces it only when its date is strictly after the
											// stored one. For example, rows dated day 3 and then
											// day 7 leave the day-7 change as default, and a
											// second day-7 row does not replace it.
											chID = table.getDefaultChange();
											dfChangeCreateDate = table.getChangeCreateDate();
											if(chID == null) {
												table.setChangeCreateDate(dfChangeCreateDate = ((VOCellDate)cellValue).getDate());
												// The default is recorded with class 6000 for rows
												// of both class 11907 and class 6000.
												table.setDefaultChange(chID = new CMObjectID(6000, changeID));
											} else { //we need to compare the date and get the latest one for the default choice
												java.util.Date tmpDate = ((VOCellDate)cellValue).getDate();
												if(tmpDate.after(dfChangeCreateDate)) {
													dfChangeCreateDate = tmpDate;
													table.setChangeCreateDate(tmpDate);
													table.setDefaultChange(chID = new CMObjectID(6000, changeID));
												}
											}	
										}
										catch(Exception e) {
											// missing or non-date value: keep the current default change
										} 
										break;
										
								}	
							}// end of if
							else if(8000 == changeClass || 11000 == changeClass || 7000 == changeClass) 
							{
								// For classes 8000, 11000 and 7000 the rev is bracketed only when
								// non-empty, e.g. B gives (B). An empty string stays empty and
								// null stays null, with no (?) placeholder.
								if (attList[col] == 1149) {
									valueString = (cellValue == null)?null:cellValue.getValueString();
									currentRow.setPlainRev(valueString);
									if(valueString != null && valueString.length() > 0)
										valueString = "(" + valueString + ")";
									currentRow.setQualifiedRev(valueString, changeNumber);
									currentRow.setDiscoverQualifiedRev(valueString);
									cellValue = new VOCellText(valueString);
								}
							}
							else if (1450 == changeClass) {
								if (attList[col] == 1149) {
									// For class 1450 the cell ignores the stored value and shows
									// the latest rev from the item's table 1. For example, latest
									// rev C gives (C), and no rev gives ( ).
									ItemCacheRev revList = (ItemCacheRev)getTable(hContext, id, 1);
									String latestRev;
									
									latestRev = revList.getLatestRevNumber(hContext, false);
									currentRow.setPlainRev(latestRev);
									if(latestRev == null || latestRev.length() == 0)
										valueString = "( )";
									else
										valueString = "(" + latestRev + ")";
									currentRow.setQualifiedRev(new String(valueString), changeNumber);
									currentRow.setDiscoverQualifiedRev(valueString);
									cellValue = new VOCellText(valueString);
								}
							}
							else if (2000002575 == changeClass) {
								if (attList[col] == 1149) {
									ItemCacheRev revList = (ItemCacheRev)getTable(hContext, id, 1);
									String latestRev;
									
									// For class 2000002575 the latest rev is fetched with true and
									// cut at its first blank: A followed by a blank gives (A), and
									// a leading blank moves the cut to one character, giving ( ).
									// The displayed cell is then emptied, while the bracketed text
									// goes only to the qualified and discovery revs.
									latestRev = revList.getLatestRevNumber(hContext, true);
									if(latestRev == null || latestRev.length() == 0)
										valueString = "( )";
									else
									{
										int index = latestRev.indexOf(" ");
										if(index == 0) index ++;
										String tempRevNumber = latestRev.substring(0, index); //cut off the trailing blank
										valueString = "(" + tempRevNumber + ")";
									}
									
									currentRow.setQualifiedRev(new String(valueString), changeNumber);
									currentRow.setDiscoverQualifiedRev(valueString);
									cellValue = new VOCellText("");
								}
						}
								
							// A null cell leaves that column of the row unset.
							if(cellValue != null) 
								currentRow.setValue(col, cellValue);							
						}
					}
				} // end of for
				
				// siteCol is -1 when the table has no 12203 column. Otherwise the site id is shown
				// together with its text from list 13166.
				if (siteCol != -1) {
					currentRow.setValue(siteCol, new VOCellListValue(site, ADList.getListItemValueByID(13166,site)));
				}
			}
			// Sorting runs once all rows are loaded; see defaultSort.
			defaultSort(table, getSubclassOrClass(id));
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally { 
			// The connection is released here, so the thumbnail lookup below runs without holding
			// it.
			releaseResources(conn, ps, rset); 
		}
		
		Map<ThumbnailObject,List> map = null;
		// One bulk call covers all rows, with 901 passed as given. Each row's key is rebuilt from
		// its change key's object id, so it must equal the key added while loading for map.get to
		// find it; rows without thumbnails get null.
		map = ThumbnailDAO.getInstance(id.getObjClass()).getThumbnailIDBulk(objectList,901);
		Iterator it = table.getIterator();
     	while(it.hasNext()) {
     	  	BasePendRow row = (BasePendRow)it.next();
     	  	ThumbnailObject obj = new ThumbnailObject(id,row.getChangeKey().getObjID());
     	  	row.setThumbnailIDs(map.get(obj));
     	}
     	
		return table;
	}
	
	/** @see BaseTableDAO#loadTables	*/
    public Map loadTables(IClientContext hContext, List    itemObjIDs)
    	throws CMAppException
    {
        // Every requested item gets an entry, filled below even when it has no pending rows. An
        // empty request returns the empty map at once.
        Map result = new HashMap(itemObjIDs.size());
        if( itemObjIDs.isEmpty() ) return result;
        
        // group the objects to process by class/subclass
		Map    itemIdsBySubClass = new HashMap();
		// Items are grouped by subclass-or-class id because the attribute list, and so the select
		// column list, is built once per batch from the batch's first item.
		for (int i = 0; i < itemObjIDs.size(); i++) {
			CMObjectID itemObjID = (CMObjectID)itemObjIDs.get(i);
			Integer subClassId = new Integer(getSubclassOrClass(itemObjID));
            List    tmpItemIds = (List)itemIdsBySubClass.get(subClassId);
            if( tmpItemIds == null ) {
                tmpItemIds = new ArrayList(50);
                itemIdsBySubClass.put(subClassId, tmpItemIds);
            }
			tmpItemIds.add(itemObjID);
		}
        
        // for each class/subclass issue SQL to get pend cells
		Connection     conn = null;
		PreparedStatement ps = null;
		ResultSet     rset  = null;
        Set relationshipObjKeys = new HashSet(itemObjIDs.size());
		try {
			conn = getConnection();
            
			Iterator subClassItemsIter = itemIdsBySubClass.keySet().iterator();
        	while( subClassItemsIter.hasNext() ) {
                List tmpItemIDs = (List)itemIdsBySubClass.get(subClassItemsIter.next());
                
	        	// process rows in batches
        		while( !tmpItemIDs.isEmpty() ) {
                    // A batch holds at most 200 ids to bound the IN clause. For example, 450 ids
                    // of one subclass run as batches of 200, 200 and 50.
                    final int TMP_BATCH_SIZE = 200;
	                int size = tmpItemIDs.size();
                    if( size > TMP_BATCH_SIZE ) {
                        size = TMP_BATCH_SIZE;
                    }
                    List itemIDs = tmpItemIDs.subList(0, size);
                    
                    CMObjectID  objectID  = (CMObjectID)itemIDs.get(0);
                    ItemCachePend table     = (ItemCachePend)createVOTable();
                    setupAttList(hContext, objectID, table);
        	        int[] attList = table.getAttIDList();
                	int attCtr = attList.length;
                    
                    // create SQL
            		StringBuffer sqlCmd = new StringBuffer(256);
            		sqlCmd.append("SELECT A.ID, A.FLAGS, B.ID, B.CLASS, B.SUBCLASS, B.CHANGE_NUMBER, A.SITE, A.EFFECTIVE_DATE, A.DESCRIPTION, ");
            		sqlCmd.append("A.INCORPORATED, A.INCORP_DATE, A.COMPLIANCY, A.COMPLIANCY_CALC_DATE, WEIGHT, WEIGHT_UOM ");
       	    		sqlCmd.append(genSelectColumnList(hContext, objectID, table));
       	    		// A.ITEM is appended after the generated attribute columns, so positional
       	    		// reads of the fixed and attribute columns are unchanged. It is read by name
       	    		// below to route each row to its item.
       	    		sqlCmd.append(", A.ITEM");
            		sqlCmd.append(" FROM REV A, CHANGE_P2 B WHERE ");
            		sqlCmd.append( SQLHelper.prepareInClause("A.ITEM",itemIDs.size()) );
                    sqlCmd.append(" AND A.CHANGE = B.ID AND ");
                    sqlCmd.append(    "B.DELETE_FLAG IS NULL AND (A.RELEASED = 0 OR A.RELEASED IS NULL) AND ");
                    sqlCmd.append(    "(B.STATUSTYPE IS NULL OR B.STATUSTYPE != 5) AND ");
                    sqlCmd.append(    "(B.ID = 0 and B.CLASS = 0 OR B.ID != 0) ");
                    // Rows come newest change first, then by site ascending. No sort is run on
                    // these tables afterwards, so this is the order the rows keep.
                    sqlCmd.append(    "ORDER BY B.CREATE_DATE DESC, A.SITE ASC");

                    ps = conn.prepareStatement(sqlCmd.toString());
                    
				    // bind parms, allocate cache for each objectID, save in a map
                    Map itemId2ObjId = new HashMap();
                    // Parameter i+1 fills the i-th placeholder of the IN clause, and the map turns
                    // each returned ITEM value back into its CMObjectID.
                    for(int i = 0; i < itemIDs.size(); i++) {
                        CMObjectID itemObjID = (CMObjectID)itemIDs.get(i);
                        int objID = itemObjID.getObjectID();
                        itemId2ObjId.put(new Integer(objID), itemIDs.get(i));
                        ps.setInt(i + 1, objID);
                        
                        // Each item gets its own table with its own attribute list. Its sort
                        // settings are set to 2161 with order 2, the same values defaultSort
                        // records, but no sort is run.
                        ItemCachePend pendTable = (ItemCachePend)createVOTable();
                        setupAttList(hContext, itemObjID, pendTable);
                        result.put(itemObjID, pendTable);

                        pendTable.setDefaultSortAttr(2161);  
                        pendTable.setDefaultSortOrder((byte) 2);  
                    }
                                        
                    
            		// execute SQL
            		rset = ps.executeQuery();
                    // fill resultset
                    
            		// Load each row and column
            		BasePendRow currentRow = null;
                    while (rset.next()) {
                        Integer itemID = new Integer(rset.getInt("ITEM"));
                        CMObjectID objID = (CMObjectID)itemId2ObjId.get(itemID);
                        // All rows of the batch come from one statement but are appended to the
                        // table of their own item.
                        ItemCachePend pendTable = (ItemCachePend)result.get(objID);
                        
                        int nextCol = 1;
                        int rowID = rset.getInt(nextCol++);
                        byte[] byteFlags = DAOUtil.getBytes(rset, nextCol++);
                        int changeID = rset.getInt(nextCol++);
                        int changeClass = rset.getInt(nextCol++);
                        int changeSubclass = rset.getInt(nextCol++);
        				String changeNumber = rset.getString(nextCol++);
        				int site = rset.getInt(nextCol++);
                		CMObjectFlags flags = new CMObjectFlags(byteFlags);
                        
                        // create the pend cache row and set overall pend data
        				currentRow = (BasePendRow)appendRow(rowID, changeID, changeClass, changeSubclass, attCtr, flags, pendTable);
        				CMObjectKey changeKey = new CMObjectKey(changeClass, changeID);
        				currentRow.setChangeKey(changeKey);
                        // Change keys from all batches are collected in a set, so each change is
                        // passed once to the final load.
                        relationshipObjKeys.add(changeKey);
        				
                        // Pending Data
        				currentRow.setSiteID(site);
        				currentRow.setEffectiveDate(rset.getTimestamp(nextCol++));
        				currentRow.setDesc(rset.getString(nextCol++));
        				currentRow.setIncorporated((rset.getInt(nextCol++) == 1));
        				currentRow.setIncorpDate(rset.getTimestamp(nextCol++));
        				currentRow.setOverallCompliance(rset.getInt(nextCol++));
        				currentRow.setCompliancyCalcDate(rset.getTimestamp(nextCol++));
        				currentRow.setMass(rset.getDouble(nextCol++));
        				currentRow.setUOMID(rset.getInt(nextCol++));
        				
        				if (changeClass == 0)
        					continue;
                        
        				// Load Attribute Columns
        				for (int col = 0; col < attCtr; col++) {
        					CMAttInfo att = null;
        					// Attribute lookups use objectID, the batch's first item. This matches
        					// every row because all items in a batch share the same
        					// subclass-or-class id.
        					if (!attCustomLoader(hContext, objectID, attList[col])) {
        					
        						if (attList[col] == 2157) {
        							att = AgAdminData.getClassAttribute(hContext, changeClass, 1049);
        						}
        						else {
        							att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objectID), attList[col]);
        						}
        						
        						if (att == null) {
        							nextCol++;	// attribute not available: skip its column
        						} else {						
        							VOCell cellValue = null;
        							
        							cellValue = getColumnValue(att, rset, nextCol);
        							nextCol += getColumnCount(att);
        								
        							// set the plain and qualified rev
        							String valueString;
        							// For changes set the plain & qualified rev, incorporation text and default change
        							if((11907 == changeClass) || (6000 == changeClass)) {
        								switch(attList[col]) {
        									case 1149:
        										valueString = (cellValue == null)?null:cellValue.getValueString();
        										currentRow.setPlainRev(valueString);
        										if(valueString == null || valueString.length() == 0)
        											valueString = "(?)";
        										else
        											valueString = "(" + valueString + ")";
        										currentRow.setQualifiedRev(valueString, changeNumber);
        										currentRow.setDiscoverQualifiedRev(valueString);
        										cellValue = new VOCellText(valueString);
        										break;
        									case 1151:
        										valueString = (cellValue == null)?null:cellValue.getValueString();
        										if((valueString != null) && valueString.equals("1"))
        											valueString = "Incorporated";
        										else
        											valueString = "Unincorporated";
        										cellValue = new VOCellText(valueString);
        										break;
        									case 2161:
        										try {
        											CMObjectID chID;
        											java.util.Date dfChangeCreateDate;
        											// Here the default change is tracked per item table,
        											// so dates are compared only among that item's rows;
        											// the rule is the same as in loadTable.
        											chID = pendTable.getDefaultChange();
        											dfChangeCreateDate = pendTable.getChangeCreateDate();
        											if(chID == null) {
        												pendTable.setChangeCreateDate(dfChangeCreateDate = ((VOCellDate)cellValue).getDate());
        												pendTable.setDefaultChange(chID = new CMObjectID(6000, changeID));
        											} else { //we need to compare the date and get the latest one for the default choice
        												java.util.Date tmpDate = ((VOCellDate)cellValue).getDate();
        												if(tmpDate.after(dfChangeCreateDate)) {
        													dfChangeCreateDate = tmpDate;
        													pendTable.setChangeCreateDate(tmpDate);
        													pendTable.setDefaultChange(chID = new CMObjectID(6000, changeID));
        												}
        											}	
        										}
        										catch(Exception e) {
        											// missing or non-date value: keep the current default change
        										} 
        										break;
        										
        								}	
        							}// end of if
        							else if(8000 == changeClass || 11000 == changeClass || 7000 == changeClass) 
        							{
        								if (attList[col] == 1149) {
        									valueString = (cellValue == null)?null:cellValue.getValueString();
        									currentRow.setPlainRev(valueString);
        									if(valueString != null && valueString.length() > 0)
        										valueString = "(" + valueString + ")";
        									currentRow.setQualifiedRev(valueString, changeNumber);
        									currentRow.setDiscoverQualifiedRev(valueString);
        									cellValue = new VOCellText(valueString);
        								}
        							}
        							else if (1450 == changeClass) {
        								if (attList[col] == 1149) {
        									// The revision table is looked up for the row's own
        									// item, not the batch's first item.
        									ItemCacheRev revList = (ItemCacheRev)getTable(hContext, objID, 1);
        									String latestRev;
        									
        									latestRev = revList.getLatestRevNumber(hContext, false);
        									currentRow.setPlainRev(latestRev);
        									if(latestRev == null || latestRev.length() == 0)
        										valueString = "( )";
        									else
        										valueString = "(" + latestRev + ")";
        									currentRow.setQualifiedRev(new String(valueString), changeNumber);
        									cellValue = new VOCellText(valueString);
        								}
        							}
        							else if (2000002575 == changeClass) {
        								if (attList[col] == 1149) {
        									ItemCacheRev revList = (ItemCacheRev)getTable(hContext, objID, 1);
        									String latestRev;
        									
        									latestRev = revList.getLatestRevNumber(hContext, true);
        									if(latestRev == null || latestRev.length() == 0)
        										valueString = "( )";
        									else
        									{
        										int index = latestRev.indexOf(" ");
        										if(index == 0) index ++;
        										String tempRevNumber = latestRev.substring(0, index); //cut off the trailing blank
        										valueString = "(" + tempRevNumber + ")";
        									}
        									
        									currentRow.setQualifiedRev(new String(valueString), changeNumber);
        									cellValue = new VOCellText("");
        								}
        						}
        								
        							if(cellValue != null) 
        								currentRow.setValue(col, cellValue);							
        						}
        					}
        				} // end of for
                    }
                    
                    // release resources
		            releaseResources(null, ps, rset);
                    // process next batch till no more left
                    tmpItemIDs.subList(0, size).clear();
        		}
        	}

            // remove insignificant keys
            List validRelObjKeys = new ArrayList(relationshipObjKeys);
            // The key for class 0 and id 0, produced by rows with change class 0, is removed
            // before the change objects are loaded.
            validRelObjKeys.remove(new CMObjectKey(0, 0));
            // All referenced change objects are loaded in one call after every batch has run, and
            // still inside the try so SQL errors are converted.
            ObjectAgent.getDiscoverObjects(hContext, validRelObjKeys, false);
        } catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally { 
			releaseResources(conn, ps, rset); 
		}
		return result;
	}
	
	/**	@see BaseTableDAO#insertRow NOT SUPPORTED, ALWAYS RETURNS FALSE */
	public boolean insertRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
		// Pending rows are not inserted through this table; false is returned without touching the
		// database.
		return false;
	}
	
	/**
	 * Save-as copies no pending rows here; false is returned without any database work.
	 */
	public boolean insertRowSaveAs(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
		return false;
	}
	
	/**	@see BaseTableDAO#updateRow */
	public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		int col = 0;
		
		try {
			// This is the column position of attribute 1151 in the item's table. The update runs
			// only when that position is above zero; otherwise nothing is written and true is
			// still returned.
			VOTableColumnInfo tableInfo = getTableColumnInfo(hContext, id);
			col = tableInfo.findColumn(1151);
			if(col > 0) {
				int flag = 0;
				// Only the exact text Incorporated stores 1; any other value, including null,
				// stores 0.
				if("Incorporated".equals(row.getValue(col)))
					flag = 1;
	  	    	StringBuffer sqlCmd = new StringBuffer();
	        	sqlCmd.append("UPDATE REV SET INCORPORATED = ?, INCORP_DATE = ");
	        	// The date bind format holds the placeholder for INCORP_DATE, which is why three
	        	// parameters are bound: the flag, the text of attribute 1150 and the row id.
	        	sqlCmd.append(AServerDate.DBToDateBindFormat());
	        	sqlCmd.append(" WHERE ID = ?");
	        	conn = getConnection();
				ps = conn.prepareStatement(sqlCmd.toString());
				ps.setInt(1, flag);
				ps.setString(2, row.getValueByAtt(1150));
				// The row id is the REV id loaded from A.ID, so exactly that revision record is
				// updated.
				ps.setInt(3, row.getID());
				ps.executeUpdate();
				
			}// end of if(col > 0)
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally { 
			releaseResources(conn, ps, null); 
		}
		
		
		return true;
	}
	
	/** 	@see BaseTableDAO#deleteRow NOT SUPPORTED, ALWAYS RETURNS FALSE */
	public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException {
		// Pending rows are not deleted through this table; false is returned without touching the
		// database.
		return false;
	}
	
	/**	@see BaseTableDAO#getStdAtts */
	public int[] getStdAtts() {
		// Returns the same shared static array on every call.
		return ITEM_PEND_STDATTS;
	}	
	
	/**	@see BaseTableDAO#newRow  */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
		// Rows of this table are BasePendRow, which both loaders cast appendRow's result to.
		return new BasePendRow(columns, rowID, objID, objClass, flags);
	}
	
	/**	@see BaseTableDAO#hasRelativeTable  		  */
	public boolean hasRelativeTable()  { return true; }
	
	/** Our Std Atts */
	private static final int[] ITEM_PEND_STDATTS = {1149, 1151, 1150, 2161};
	
	/** @see BaseTableDAO#isSpecialMultiTextAtt		  	  */
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID) {
		// Attributes 1029, 2160 and 2000009600 are treated as special multi-text here; any other
		// id gets the base class answer.
		switch(attID) {
			case 1029:
			case 2160:
			case 2000009600:
				return true;
			default:
				return super.isSpecialMultiTextAtt(hContext, id, attID);
		}
	}
	
	public void defaultSort(BaseCacheVOTable table, int objClass) {
		// A site column exists when findColumn gives 0 or more. In that case rows sort by 2161 and
		// then 12203; otherwise they sort by 2161 alone.
		boolean bSiteColumn = table.findColumn(12203) >= 0;
		final int[] sortAttsSite   = new int[] { 2161, 12203 };
		final int[] sortAttsNoSite = new int[] { 2161 };
		int[] sortAtts = bSiteColumn ? sortAttsSite : sortAttsNoSite;
		// Sorts all getRowCtr() rows of the table in place, then records 2161 with order 2 as the
		// table's default sort.
		new APDMQuickSort(new APDMQuickSortTable(table, objClass, sortAtts), table.getRowCtr(), true).sort();
		table.setDefaultSortAttr(2161);  
		table.setDefaultSortOrder((byte) 2);  
	}

}
