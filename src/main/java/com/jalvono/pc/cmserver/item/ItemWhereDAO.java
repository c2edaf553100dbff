/*
 * Loads where-used tables. For a given object ID it selects the BOM rows whose COMPONENT is that
 * ID, joined to ITEM_P2P3_QUERY and CHANGE, and turns each distinct BOM row ID into one
 * BaseWhereUsedRow. loadTable fills attribute cells, the site, revision-specific values from a
 * second REV query and discover data, then read-through values, and ends with a default sort.
 * loadTableWithAttachments does the same load and then adds thumbnails and first attachment rows;
 * addAttachments adds these to a table that is already loaded. loadTables runs one batched query
 * for many component IDs and returns one table per ID.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.BaseWhereDAO;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.DiscoverQuery;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton DAO that overrides BaseWhereDAO hooks (newRow, setupAttList, attCustomLoader,
 * defaultSort and others) for item where-used tables.
 */
public class ItemWhereDAO extends BaseWhereDAO{
	/**
	 * Created when the class loads, and the constructor is private. Every load method keeps its
	 * maps, statements and result sets in locals, so the shared instance carries no per-call
	 * state.
	 */
	private static ItemWhereDAO m_instance = new ItemWhereDAO();
	
	/**
	 * Package-private, so only classes in this package reach the instance through this accessor.
	 */
	static ItemWhereDAO getInstance(){
		return m_instance;
	}
	
	private ItemWhereDAO(){
		super();
	}
	
	@Override
	public boolean hasRelativeTable(){
        return true;
    }
    
	@Override
    public int getTableID(){
        return 4;
    }

	/**
	 * Builds the where-used table for objectID. A result row is dropped when BOM flag bit 4 is
	 * clear or when appendRow returns null. Reading stops once the limit from the context's load
	 * option is reached, and that limit is recorded on the table. SQLException is converted to
	 * CMAppException, and both statements are released in finally.
	 */
	@Override
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException {
		// Read once per call. When it is false, no discover query is built, query stays null and
		// every discover step below is skipped.
		boolean fLoadDiscover = ServiceConfig.getDiscPrivSetting();
		DiscoverBuilder builder = DiscoverBuilder.getInstance( 901 );
		DiscoverQuery query =null;
		int discoverCol = 0;
		// Collects discover objects keyed by CMObjectKey(item class, item ID) across all result
		// rows of this call, so several rows for the same item add to one entry.
		HashMap discovers = new HashMap();
		
	 	Connection conn = null;
	 	PreparedStatement ps = null;
		ResultSet rset = null;
		
		BaseCacheVOTable table = createVOTable();

		StringBuffer sqlCmdRev = null;
		PreparedStatement psRev = null;
		ResultSet rsetRev = null;

		    try{
			// Must run first. It fixes the attribute list that both genSelectColumnList and the
			// read loop use, which keeps the SQL columns and the cell columns aligned.
			setupAttList(context, objectID, table);
			int [] attList = table.getAttIDList();
			int attCtr = attList.length;
			
			if (fLoadDiscover){
				HashMap tableMap = new HashMap(5);
				// Maps ITEM_P2P3_QUERY to alias B, so the generated discover SQL refers to the
				// same alias as the main query.
				tableMap.put("ITEM_P2P3_QUERY", "B");
				query = builder.genReadDiscQueryWithGetVewFile(context, 901, 'E', tableMap);
			}
	 		
		    StringBuffer sqlCmd = new StringBuffer("SELECT ");
		    // These are the 17 fixed columns. The read loop skips column 1 (ITEM_NUMBER) and reads
		    // columns 2 through 17 in exactly this order, so any change here must be mirrored
		    // there.
		    sqlCmd.append(" B.ITEM_NUMBER, A.ID, B.ID, B.CLASS, B.SUBCLASS, A.FLAGS, B.FLAGS, A.CHANGE_IN, A.CHANGE_OUT, B.DELETE_FLAG, B.REV_NUMBER, B.DESC_REV, B.LATEST_FLAG, B.DEFAULT_CHANGE,B.LATEST_RELEASED_ECO, C.CLASS, C.RELEASE_DATE ");
		    
		    // Attribute columns follow the fixed ones starting at column 18, and the discover
		    // columns come after them when discover is enabled.
		    sqlCmd.append(genSelectColumnList(context, true, null, null, objectID, table));
		    if(fLoadDiscover){
	    	sqlCmd.append(",");
	        sqlCmd.append(query.getSelectSQL());
	    }
		    
		sqlCmd.append(" FROM BOM A, ITEM_P2P3_QUERY B, CHANGE C");
		if(fLoadDiscover){
			String tables = query.getTables();
		    // Extra tables are appended only when the string is non-empty, so no dangling comma
		    // reaches the FROM clause.
		    if(tables != null && !tables.equals("")){
		    	sqlCmd.append(",");
	        	sqlCmd.append(tables);	
	        }	      
		}
		
		// The single parameter is the component object ID, bound below. CHANGE is joined through
		// CHANGE_IN.
		sqlCmd.append(" WHERE A.COMPONENT = ? AND B.ID = A.ITEM AND A.CHANGE_IN = C.ID");
		if(fLoadDiscover){
			String joins = query.getJoins();
			if(joins != null ){
				sqlCmd.append(" AND ");
				sqlCmd.append(joins);
			}
		}
	
 		 conn = getConnection();
		 ps = conn.prepareStatement(sqlCmd.toString());
		 // Keeps only the rev-specific attributes (2000008133 to 2000008137) from the displayed
		 // list. The REV statement is prepared only when at least one of them is present.
		 int[] revSpecAtts = getRevSpecAtt(attList);
		 boolean hasRevSpecAtt = (revSpecAtts != null && revSpecAtts.length > 0);
		 if (hasRevSpecAtt){		
	 		sqlCmdRev = new StringBuffer();
	 		// REV columns 1 to 5 are fixed, so the i-th rev-specific attribute sits in column 6 +
	 		// i. The SCO branch below relies on this same layout.
	 		sqlCmdRev.append("SELECT D.ID, D.ITEM, D.CHANGE, D.REV_NUMBER, D.SITE ");

	 		for (int i=0; i<revSpecAtts.length; i++){
	 			CMAttInfo att  = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), revSpecAtts[i]);
	 			sqlCmdRev.append(',');
	 			sqlCmdRev.append(SQLHelper.generateSelectColumn(att, "D"));
	 		}
	 		sqlCmdRev.append(" FROM REV D ");
	 		// Bound for each new row, in order: item ID, change ID, site ID.
	 		sqlCmdRev.append("Where D.ITEM=? AND D.CHANGE=? AND D.SITE=?");
		 	psRev=conn.prepareStatement(sqlCmdRev.toString());
		 }
		 ps.setInt(1, objectID.getObjectID());
		 rset = ps.executeQuery();
			BaseWhereUsedRow currentRow = null;
			HashMap map = new HashMap();
			int rowCount =0;
			// The row limit comes from the context's load-table option and is tested through
			// BaseUtil.reachMax.
			int max = BaseUtil.getMaxDisplayedRows(context.getLoadTableOption());
			int siteCol = table.findColumn(12206);  //which is the site column
			while(rset.next()) {
				// Checked before the row is read, against rows already counted. Rows skipped by
				// continue are not counted, while repeated row IDs are.
				if(BaseUtil.reachMax(max, rowCount)) { 
					 table.setMaxDisplayRowCount(max);
					 break;
				}
			// Starts at 2 because column 1, ITEM_NUMBER, is not read. After 16 reads (columns 2 to
			// 17), nextCol is 18, the first attribute column.
			int idx=2;
			int rowID = rset.getInt(idx++);
			int itemID = rset.getInt(idx++);
			int itemClass = rset.getInt(idx++);
			int itemSubclass = rset.getInt(idx++);
			byte[] bomFlags = DAOUtil.getBytes(rset, idx++);
			byte[] pFlags = DAOUtil.getBytes(rset, idx++);
			int changeIn = rset.getInt(idx++);
			int changeOut = rset.getInt(idx++);
			int deleteFlag = rset.getInt(idx++);
			String revNumber = rset.getString(idx++);
			String revDesc = rset.getString(idx++);
			int latest = rset.getInt(idx++);
			int default_change = rset.getInt(idx++);
			int latest_Released_Change = rset.getInt(idx++);
			int changeClass = rset.getInt(idx++);
			String relDate = rset.getString(idx++);
			int nextCol = idx;
			// Discover data for this item is gathered under this key. Rows of the same item share
			// it even when their BOM row IDs differ.
			CMObjectKey objKey = new CMObjectKey(itemClass, itemID);
	
			// Reset on each pass so that, for a repeated row ID, fillMS at the end of the loop is
			// not run again for the previous row.
			currentRow = null;
	    	//rows are kept by row ID, so a repeated row ID only adds discover data
			if (map.get(new Integer(rowID))==null){
	    		CMObjectFlags bflags = new CMObjectFlags(bomFlags);
	    		// Bit 4 of the BOM flags gates the row. When it is clear, the row is dropped
	    		// without being counted toward the limit.
	    		if (!bflags.get(4)){
	    			continue;
	    		}
	    		CMObjectFlags flags = new CMObjectFlags(pFlags);
	    		
	    		// appendRow adds a row with attCtr columns to table. A null result drops the row,
	    		// just as the flag test above does.
	    		currentRow = (BaseWhereUsedRow) appendRow(rowID, itemID, itemClass, itemSubclass, attCtr, null, table);
	    		if (currentRow == null) { continue; }
				currentRow.setLatestChangeID(latest_Released_Change);
	
	    		currentRow.setHeader(changeIn, changeOut, deleteFlag, 0);
	    		currentRow.setLatest(latest == 1);
	    		currentRow.setChangeKey(new CMObjectKey(changeClass,default_change));
	    		
				for (int col=0; col < attCtr; col++){
					int attID=attList[col];  	
	    			// Attribute definitions are resolved against the subclass or class of the
	    			// component objectID, not of the row's item.
	    			CMAttInfo att  = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), attID);
	   			 	// Custom-loaded attributes are skipped before nextCol advances, so they take
	   			 	// no columns of this result set. These are 2000008552, the rev-specific ones,
	   			 	// and any the base class claims.
	   			 	if (attCustomLoader(context, objectID, attID)) continue;
	   			 	
	   			 	// A page-two list attribute is reloaded from the item's class when that class
	   			 	// differs from the component's. A negative list ID is negated to give the
	   			 	// referenced attribute ID (for example -57 gives 57); otherwise the
	   			 	// attribute's own ID is looked up in the item's class.
	   			 	if (isAPageTwoList(att.getBaseID()) && objectID.getObjClass() != itemClass) {
						int refAttID = att.getListID();
						if(refAttID < 0) {
							//reference attribute is already retrieved
							att  = AgAdminData.getClassAttribute(context, itemClass, (-refAttID));
						}else {
							refAttID = att.getID();
							att  = AgAdminData.getClassAttribute(context, itemClass, (refAttID));
						}
					}
	    			// getColumnValue reads the attribute's value starting at nextCol, and
	    			// getColumnCount then advances the cursor by the number of columns that
	    			// attribute spans.
	    			VOCell cellValue = getColumnValue(att, rset, nextCol);
	    			nextCol += getColumnCount(att);
	    			// When bit 8 of the item flags is clear, attribute 10016 is blanked and 10015
	    			// gets the fixed list value 976, replacing what was read.
	    			if (!flags.get(8)){
	    				if(attID == 10016) {
	    					cellValue = null;
	    				}
	    				else if (attID == 10015){
	    					cellValue = new VOCellListValue(976);
	    				}
	    			}
	    			// Attribute 1040 always shows the DESC_REV text from the fixed columns,
	    			// whatever its own column held. loadTables applies this only under a flag and
	    			// revision condition.
	    			if (attID == 1040){
	    				cellValue = new VOCellText(revDesc);
	    			}
	    			// For data type 0, a cell whose value string is null is stored as an empty
	    			// string. A null cell is stored as null.
	    			if (att.getDataType() == 0 &&
	    				cellValue != null && cellValue.getValueString() == null){
	    				currentRow.setValue(col,new String(""));
	    			}
	    			else{
	    				    currentRow.setValue(col,cellValue);
	    			}
	    		}
				// siteCol is -1 when the table has no 12206 column. Site 0 is then stored, and it
				// is later used as the REV site parameter.
				if(siteCol!=-1)	{
					//site column exists, so replace it with the site list value
					int siteID = currentRow.getCellValue(siteCol).getID();
					// The cell is rebuilt from list 13166 so it carries both the site ID and its
					// display value. The cell read above must be non-null for getID to work.
					currentRow.setValue(siteCol, new VOCellListValue(siteID,ADList.getListItemValueByID(13166,siteID)));
					currentRow.setSiteID(siteID);
			    }
				else{
					 currentRow.setSiteID(0);
			    }
	    		
				// One REV lookup per new row, keyed by item, the item's DEFAULT_CHANGE and the
				// site. If no REV row matches, the rev-specific cells stay unset.
				if (hasRevSpecAtt){
					psRev.setInt(1, itemID);
					psRev.setInt(2, default_change);
					psRev.setInt(3, currentRow.getSiteID());
					rsetRev = psRev.executeQuery();
					// Walks revSpecAtts in order, moving one REV column per attribute, starting
					// past the five fixed columns.
					int idxRev=6;
					if (rsetRev.next()){
						for (int i=0; i<revSpecAtts.length; i++){
							CMAttInfo att  = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), revSpecAtts[i]);
							VOCell value = getColumnValue(att, rsetRev, idxRev++);
							currentRow.setValueByAtt( revSpecAtts[i], value);
						}
					}
					// Closed before the statement is executed again below. The finally block
					// releases whatever rsetRev refers to last.
					rsetRev.close();
					
					//if row is SCO, and this rev is current part revision,
					//then copy its effective date and release date
					if (changeClass == 11907){
						// The same statement is rebound with CHANGE_IN instead of DEFAULT_CHANGE,
						// to read the REV row for the change this BOM row came in with.
						psRev.setInt(1, itemID);
						psRev.setInt(2, changeIn);
						psRev.setInt(3, currentRow.getSiteID());
						rsetRev = psRev.executeQuery();
						if (rsetRev.next()){
							String scoRevNumber = rsetRev.getString(4);
							// Revision numbers match when both are null or when they are equal.
							// For example, REV 'B' against B.REV_NUMBER 'B' copies the dates,
							// while 'A' against 'B' keeps the values from the first query.
							if ((scoRevNumber==null && revNumber==null) ||
							    (scoRevNumber!=null && scoRevNumber.equals(revNumber)) ){
								IntArray revAttArray = new IntArray(revSpecAtts);
								// The attribute's position in revSpecAtts gives its column: if
								// 2000008135 is at index 1, it is read from column 7. A null
								// string gives a null cell, so a missing date clears the value set
								// by the first query.
								if(revAttArray.indexOf(2000008135)>= 0){
									int idxTemp = revAttArray.indexOf(2000008135);
									VOCell tempReleaseDate = (rsetRev.getString(6+idxTemp) == null ? null : new VOCellDate(rsetRev.getString(6+idxTemp)));
									currentRow.setValueByAtt(2000008135,tempReleaseDate);
								}
								if(revAttArray.indexOf(2000008136)>= 0){
									int idxTemp = revAttArray.indexOf(2000008136);
									VOCell tempEffectiveDate = (rsetRev.getString(6+idxTemp) == null ? null : new VOCellDate(rsetRev.getString(6+idxTemp)));
									currentRow.setValueByAtt(2000008136,tempEffectiveDate);
								}
							}
						}
						rsetRev.close();
					}
				}
				// Discover columns follow the last attribute column. The position is kept so that
				// repeated row IDs, which skip the attribute loop, read discover data from the
				// same place.
				discoverCol = nextCol;
				if (fLoadDiscover){
					// Adds this result row's discover values into discovers under objKey. The row
					// is then given the object stored under that key.
					builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
					CMDiscover discover = (CMDiscover) discovers.get(objKey);
					currentRow.setDiscoverObject(discover);
				}
				// Fills 23 read-through item attributes and then 10 BOM attributes for the new
				// row. Both helpers return true whenever they finish.
				if (!fillMSItemP2(context, table, objectID, itemID, rowID))
					throw new CMDebugException("fill ms error"); 
				
	    		// BOM
				if (!fillMSBOM(context, table, objectID, rowID))	
					throw new CMDebugException("fill ms error");
	
				// A non-null CHANGE.RELEASE_DATE marks the row as released.
				if (relDate != null){
					currentRow.setReleaseFlag(1);
				}
			
				// Registered only after all filling has succeeded. Later result rows with this row
				// ID take the else branch.
				map.put(new Integer(rowID),currentRow);
			}
			else{
				// A repeated row ID adds only discover data, read from the discoverCol of the most
				// recent new row.
				if (fLoadDiscover){
					builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
				}
			}
			rowCount ++;
			// Runs only for a row appended in this pass, and it passes the row's related object ID
			// rather than the component.
			if (currentRow != null)
				if (!fillMS(context, table, currentRow.getRelatedCMObjID(), currentRow.getID()))
					throw new CMDebugException("fill ms error");
			}
			// Sorting happens once, after all rows are loaded; see defaultSort.
			defaultSort(table, getSubclassOrClass(objectID));

		    }
		    catch (SQLException e) {
			    throw CMAppException.convertException(e);
		    }
		    finally {
		    	releaseResources(conn,  ps,  rset);
		    	releaseResources(conn, psRev, rsetRev);
		    }
		    return table;			
	}
	
		/**
		 * Repeats the loadTable read, then attaches thumbnails and first attachment rows. Unlike
		 * loadTable it makes no fillMSItemP2 or fillMSBOM calls, and each new row adds a
		 * ThumbnailObject to objectList. The attachment steps run after the finally block has
		 * released this method's connection.
		 */
		public BaseCacheVOTable loadTableWithAttachments(IClientContext context, CMObjectID objectID) throws CMAppException {
		boolean fLoadDiscover = ServiceConfig.getDiscPrivSetting();
		DiscoverBuilder builder = DiscoverBuilder.getInstance( 901 );
		DiscoverQuery query =null;
		int discoverCol = 0;
		HashMap discovers = new HashMap();
		
	 	Connection conn = null;
	 	PreparedStatement ps = null;
		ResultSet rset = null;
		
		BaseCacheVOTable table = createVOTable();

		StringBuffer sqlCmdRev = null;
		PreparedStatement psRev = null;
		ResultSet rsetRev = null;
			// Holds one entry per appended row, in append order, keyed by item ID and
			// LATEST_RELEASED_ECO. It is the input to the bulk thumbnail query.
			List<ThumbnailObject> objectList = new ArrayList<ThumbnailObject>();
		    try{
			setupAttList(context, objectID, table);
			int [] attList = table.getAttIDList();
			int attCtr = attList.length;
			
			if (fLoadDiscover){
				HashMap tableMap = new HashMap(5);
				tableMap.put("ITEM_P2P3_QUERY", "B");
				query = builder.genReadDiscQueryWithGetVewFile(context, 901, 'E', tableMap);
			}
	 		
		    StringBuffer sqlCmd = new StringBuffer("SELECT ");
		    sqlCmd.append(" B.ITEM_NUMBER, A.ID, B.ID, B.CLASS, B.SUBCLASS, A.FLAGS, B.FLAGS, A.CHANGE_IN, A.CHANGE_OUT, B.DELETE_FLAG, B.REV_NUMBER, B.DESC_REV, B.LATEST_FLAG, B.DEFAULT_CHANGE,B.LATEST_RELEASED_ECO, C.CLASS, C.RELEASE_DATE ");
		    
		    sqlCmd.append(genSelectColumnList(context, true, null, null, objectID, table));
		    if(fLoadDiscover){
	    	sqlCmd.append(",");
	        sqlCmd.append(query.getSelectSQL());
	    }
		    
		sqlCmd.append(" FROM BOM A, ITEM_P2P3_QUERY B, CHANGE C");
		if(fLoadDiscover){
			String tables = query.getTables();
		    if(tables != null && !tables.equals("")){
		    	sqlCmd.append(",");
	        	sqlCmd.append(tables);	
	        }	      
		}
		
		sqlCmd.append(" WHERE A.COMPONENT = ? AND B.ID = A.ITEM AND A.CHANGE_IN = C.ID");
		if(fLoadDiscover){
			String joins = query.getJoins();
			if(joins != null ){
				sqlCmd.append(" AND ");
				sqlCmd.append(joins);
			}
		}
	
 		 conn = getConnection();
		 ps = conn.prepareStatement(sqlCmd.toString());
		 int[] revSpecAtts = getRevSpecAtt(attList);
		 boolean hasRevSpecAtt = (revSpecAtts != null && revSpecAtts.length > 0);
		 if (hasRevSpecAtt){		
	 		sqlCmdRev = new StringBuffer();
	 		sqlCmdRev.append("SELECT D.ID, D.ITEM, D.CHANGE, D.REV_NUMBER, D.SITE ");

	 		for (int i=0; i<revSpecAtts.length; i++){
	 			CMAttInfo att  = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), revSpecAtts[i]);
	 			sqlCmdRev.append(',');
	 			sqlCmdRev.append(SQLHelper.generateSelectColumn(att, "D"));
	 		}
	 		sqlCmdRev.append(" FROM REV D ");
	 		sqlCmdRev.append("Where D.ITEM=? AND D.CHANGE=? AND D.SITE=?");
		 	psRev=conn.prepareStatement(sqlCmdRev.toString());
		 }
		 ps.setInt(1, objectID.getObjectID());
		 rset = ps.executeQuery();
			BaseWhereUsedRow currentRow = null;
			HashMap map = new HashMap();
			int rowCount =0;
			int max = BaseUtil.getMaxDisplayedRows(context.getLoadTableOption());
			int siteCol = table.findColumn(12206);  //which is the site column
			while(rset.next()) {
				// The same row limit as in loadTable. Rows past the limit never reach objectList.
				if(BaseUtil.reachMax(max, rowCount)){ 
					 table.setMaxDisplayRowCount(max);
					 break;
				}
			// As in loadTable, column 1 is skipped and nextCol ends at 18.
			int idx=2;
			int rowID = rset.getInt(idx++);
			int itemID = rset.getInt(idx++);
			int itemClass = rset.getInt(idx++);
			int itemSubclass = rset.getInt(idx++);
			byte[] bomFlags = DAOUtil.getBytes(rset, idx++);
			byte[] pFlags = DAOUtil.getBytes(rset, idx++);
			int changeIn = rset.getInt(idx++);
			int changeOut = rset.getInt(idx++);
			int deleteFlag = rset.getInt(idx++);
			String revNumber = rset.getString(idx++);
			String revDesc = rset.getString(idx++);
			int latest = rset.getInt(idx++);
			int default_change = rset.getInt(idx++);
			int latest_Released_Change = rset.getInt(idx++);
			int changeClass = rset.getInt(idx++);
			String relDate = rset.getString(idx++);
			int nextCol = idx;
			CMObjectKey objKey = new CMObjectKey(itemClass, itemID);
	
			currentRow = null;
	    	//rows are kept by row ID, so a repeated row ID only adds discover data
			if (map.get(new Integer(rowID))==null){
	    		CMObjectFlags bflags = new CMObjectFlags(bomFlags);
	    		if (!bflags.get(4)){
	    			continue;
	    		}
	    		CMObjectFlags flags = new CMObjectFlags(pFlags);
	    		
	    		currentRow = (BaseWhereUsedRow) appendRow(rowID, itemID, itemClass, itemSubclass, attCtr, null, table);
	    		if (currentRow == null) { continue; }
	
	    		currentRow.setHeader(changeIn, changeOut, deleteFlag, 0);
	    		currentRow.setLatest(latest == 1);
	    		currentRow.setChangeKey(new CMObjectKey(changeClass,default_change));
	    		currentRow.setLatestChangeID(latest_Released_Change);
				// Uses the same change ID just stored on the row, so the later passes, which key
				// on getLatestChangeID, build matching keys.
				objectList.add(new ThumbnailObject(new CMObjectID(itemClass,itemID),latest_Released_Change));
	    		
				for (int col=0; col < attCtr; col++){
					int attID=attList[col];  	
	    			CMAttInfo att  = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), attID);
	   			 	// Skipped attributes take no result columns. 2000008552 is filled from
	   			 	// thumbnails after the load.
	   			 	if (attCustomLoader(context, objectID, attID)) continue;
	   			 	
	   			 	if (isAPageTwoList(att.getBaseID()) && objectID.getObjClass() != itemClass) {
						int refAttID = att.getListID();
						if(refAttID < 0) {
							//reference attribute is already retrieved
							att  = AgAdminData.getClassAttribute(context, itemClass, (-refAttID));
						}else {
							refAttID = att.getID();
							att  = AgAdminData.getClassAttribute(context, itemClass, (refAttID));
						}
					}
	    			VOCell cellValue = getColumnValue(att, rset, nextCol);
	    			nextCol += getColumnCount(att);
	    			if (!flags.get(8)){
	    				if(attID == 10016) {
	    					cellValue = null;
	    				}
	    				else if (attID == 10015){
	    					cellValue = new VOCellListValue(976);
	    				}
	    			}
	    			if (attID == 1040){
	    				cellValue = new VOCellText(revDesc);
	    			}
	    			if (att.getDataType() == 0 &&
	    				cellValue != null && cellValue.getValueString() == null){
	    				currentRow.setValue(col,new String(""));
	    			}
	    			else{
	    				    currentRow.setValue(col,cellValue);
	    			}
	    		}
				if(siteCol!=-1)	{
					//site column exists, so replace it with the site list value
					int siteID = currentRow.getCellValue(siteCol).getID();
					currentRow.setValue(siteCol, new VOCellListValue(siteID,ADList.getListItemValueByID(13166,siteID)));
					currentRow.setSiteID(siteID);
			    }
				else{
					 currentRow.setSiteID(0);
			    }
	    		
				if (hasRevSpecAtt){
					psRev.setInt(1, itemID);
					psRev.setInt(2, default_change);
					psRev.setInt(3, currentRow.getSiteID());
					rsetRev = psRev.executeQuery();
					// The rev-specific values are read as in loadTable, from column 6 onward.
					int idxRev=6;
					if (rsetRev.next()){
						for (int i=0; i<revSpecAtts.length; i++){
							CMAttInfo att  = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), revSpecAtts[i]);
							VOCell value = getColumnValue(att, rsetRev, idxRev++);
							currentRow.setValueByAtt( revSpecAtts[i], value);
						}
					}
					rsetRev.close();
					
					//if row is SCO, and this rev is current part revision,
					//then copy its effective date and release date
					if (changeClass == 11907){
						psRev.setInt(1, itemID);
						psRev.setInt(2, changeIn);
						psRev.setInt(3, currentRow.getSiteID());
						rsetRev = psRev.executeQuery();
						if (rsetRev.next()){
							String scoRevNumber = rsetRev.getString(4);
							if ((scoRevNumber==null && revNumber==null) ||
							    (scoRevNumber!=null && scoRevNumber.equals(revNumber)) ){
								IntArray revAttArray = new IntArray(revSpecAtts);
								if(revAttArray.indexOf(2000008135)>= 0){
									int idxTemp = revAttArray.indexOf(2000008135);
									VOCell tempReleaseDate = (rsetRev.getString(6+idxTemp) == null ? null : new VOCellDate(rsetRev.getString(6+idxTemp)));
									currentRow.setValueByAtt(2000008135,tempReleaseDate);
								}
								if(revAttArray.indexOf(2000008136)>= 0){
									int idxTemp = revAttArray.indexOf(2000008136);
									VOCell tempEffectiveDate = (rsetRev.getString(6+idxTemp) == null ? null : new VOCellDate(rsetRev.getString(6+idxTemp)));
									currentRow.setValueByAtt(2000008136,tempEffectiveDate);
								}
							}
						}
						rsetRev.close();
					}
				}
				// Discover columns start after the last attribute column, as in loadTable.
				discoverCol = nextCol;
				if (fLoadDiscover){
					builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
					CMDiscover discover = (CMDiscover) discovers.get(objKey);
					currentRow.setDiscoverObject(discover);
				}

				if (relDate != null){
					currentRow.setReleaseFlag(1);
				}
				map.put(new Integer(rowID),currentRow);
			}
			else{
				if (fLoadDiscover){
					builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
				}
			}
			rowCount ++;
			
			if (currentRow != null)
				if (!fillMS(context, table, currentRow.getRelatedCMObjID(), currentRow.getID()))
					throw new CMDebugException("fill ms error");
			}
			defaultSort(table, getSubclassOrClass(objectID));

		    }
		    catch (SQLException e) {
			    throw CMAppException.convertException(e);
		    }
		    finally {
		    	releaseResources(conn,  ps,  rset);
		    	releaseResources(conn, psRev, rsetRev);
		    }
		    

			// One bulk lookup covers all rows, and the DAO is chosen by the component's class. The
			// result maps each ThumbnailObject to its list of ThumbnailIDs; a null list for a
			// row's key is treated below as having no thumbnails.
			Map<ThumbnailObject,List> map = ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailIDBulk(objectList,901);
			List<ThumbnailID> thumbIDList=null;
			List<VOCellThumbnailID> thumbValues4Part=new ArrayList<VOCellThumbnailID>();
			List<VOCellThumbnailID> thumbValues4Doc=new ArrayList<VOCellThumbnailID>();
			List<CMObjectID> partList=new ArrayList<CMObjectID>();
			List<CMObjectID> docList=new ArrayList<CMObjectID>();
			IntArray changeIDList4Part = new IntArray();
			IntArray changeIDList4Doc = new IntArray();
			int changeid=0;
			// First pass. It sets attribute 2000008552 on every row and splits the rows that have
			// thumbnails into class 10000 and all other classes. partList, changeIDList4Part and
			// thumbValues4Part grow together, so index i in each describes the same row; the Doc
			// lists follow the same rule.
			Iterator it = table.getIterator();
				while(it.hasNext()){
				BaseWhereUsedRow row = (BaseWhereUsedRow) it.next();
				changeid = row.getLatestChangeID();
				ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),changeid);
				thumbIDList = (List<ThumbnailID>)map.get(obj);
				// Set even when the list is null, so rows without thumbnails still get a
				// VOCellMultiThumbnailID cell.
				row.setValueByAtt(2000008552, new VOCellMultiThumbnailID(map.get(obj)));
				if (thumbIDList != null) {
					if(row.getObjClass() == 10000) {
						partList.add(new CMObjectID(row.getObjClass(), row.getObjID()));
						changeIDList4Part.add(changeid);
						// Only the first thumbnail of each row goes to the attachment lookup. A
						// non-null list is expected to hold at least one ID.
						thumbValues4Part.add(new VOCellThumbnailID(thumbIDList.get(0)));
					}
					else {
						docList.add(new CMObjectID(row.getObjClass(), row.getObjID()));
						changeIDList4Doc.add(changeid);
						thumbValues4Doc.add(new VOCellThumbnailID(thumbIDList.get(0)));
					}
				}
			}

			Map<ThumbnailObject, BaseAttachmentRow> thumbObjRowMap4Part = null;
			if(partList.size()>0) {
				// A batch call is made only for a non-empty group. Class 10000 rows are loaded
				// with class 10000, and all other rows with 9000.
				thumbObjRowMap4Part = ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(context, partList, 10000, changeIDList4Part, map, thumbValues4Part);
			}
			Map<ThumbnailObject, BaseAttachmentRow> thumbObjRowMap4Doc = null;
			if(docList.size()>0) {
				thumbObjRowMap4Doc = ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8( context, docList, 9000, changeIDList4Doc, map, thumbValues4Doc);
			}
			
			// Second pass. Each row receives the attachment row found under its key; when a
			// group's batch was not run, rows of that group are left unchanged.
			Iterator it1 = table.getIterator();
			while(it1.hasNext()){
				BaseWhereUsedRow row = (BaseWhereUsedRow) it1.next();
				changeid = row.getLatestChangeID();
				ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),changeid);
				if(row.getObjClass() == 10000) {
					if(thumbObjRowMap4Part!=null)
						row.setFirstattachmentRow(thumbObjRowMap4Part.get(obj));
				}
				else {
					if(thumbObjRowMap4Doc!=null)
						row.setFirstattachmentRow(thumbObjRowMap4Doc.get(obj));
				}
			}
			return table;		
		
	}
	
	
	/**
	 * Adds thumbnails and first attachment rows to a table that is already loaded, and returns the
	 * same table. It makes three passes over the rows: collecting a key from each row's class, ID
	 * and latest change ID; setting the thumbnail cell and grouping the rows; then storing the
	 * first attachment rows.
	 */
	public BaseCacheVOTable addAttachments(IClientContext context,  BaseCacheVOTable table , CMObjectID objectID) throws CMAppException {
		List<ThumbnailObject> objectList = new ArrayList<ThumbnailObject>();
		List<ThumbnailID> thumbIDList=null;
		List<VOCellThumbnailID> thumbValues4Part=new ArrayList<VOCellThumbnailID>();
		List<VOCellThumbnailID> thumbValues4Doc=new ArrayList<VOCellThumbnailID>();
		IntArray changeIDList4Part = new IntArray();
		IntArray changeIDList4Doc = new IntArray();
		int changeid=0;
		Iterator it = table.getIterator();
		while(it.hasNext()){
				BaseWhereUsedRow row = (BaseWhereUsedRow) it.next();
				changeid = row.getLatestChangeID();
				ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),changeid);
				objectList.add(obj);
			}
			// The thumbnail DAO is picked by the class of objectID, the component, not by each
			// row's class.
			Map<ThumbnailObject,List> map = ThumbnailDAO.getInstance(objectID.getObjClass()).getThumbnailIDBulk(objectList,901);
			List<CMObjectID> partList=new ArrayList<CMObjectID>();
			List<CMObjectID> docList=new ArrayList<CMObjectID>();
			Iterator it1 = table.getIterator();
			while(it1.hasNext()){
				BaseWhereUsedRow row = (BaseWhereUsedRow) it1.next();
				changeid = row.getLatestChangeID();
				ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),changeid);
				thumbIDList = (List<ThumbnailID>)map.get(obj);
				row.setValueByAtt(2000008552, new VOCellMultiThumbnailID(map.get(obj)));
				if (thumbIDList != null) {
					if(row.getObjClass() == 10000) {
						partList.add(new CMObjectID(row.getObjClass(), row.getObjID()));
						changeIDList4Part.add(changeid);
						thumbValues4Part.add(new VOCellThumbnailID(thumbIDList.get(0)));
					}
					else {
						docList.add(new CMObjectID(row.getObjClass(), row.getObjID()));
						changeIDList4Doc.add(changeid);
						thumbValues4Doc.add(new VOCellThumbnailID(thumbIDList.get(0)));
					}
				}
			}
			// Grouping is the same as in loadTableWithAttachments: class 10000 rows are batched
			// with 10000, and all others with 9000.
			Map<ThumbnailObject, BaseAttachmentRow> thumbObjRowMap4Part = null;
			if(partList.size()>0) {
				thumbObjRowMap4Part = ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(
												context, partList, 10000, changeIDList4Part, 
												map, thumbValues4Part);
			}
			Map<ThumbnailObject, BaseAttachmentRow> thumbObjRowMap4Doc = null;
			if(docList.size()>0) {
				thumbObjRowMap4Doc = ItemAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(
												context, docList, 9000, changeIDList4Doc, 
												map, thumbValues4Doc);
			}
			// A key is rebuilt from each row's class, ID and latest change ID to find its
			// attachment row. Rows whose group had no batch call keep their prior value.
			Iterator it2 = table.getIterator();
			while(it2.hasNext()){
				BaseWhereUsedRow row = (BaseWhereUsedRow) it2.next();
				changeid = row.getLatestChangeID();
				ThumbnailObject obj = new ThumbnailObject(new CMObjectID(row.getObjClass(),row.getObjID()),changeid);
				if(row.getObjClass() == 10000) {
					if(thumbObjRowMap4Part!=null)
						row.setFirstattachmentRow(thumbObjRowMap4Part.get(obj));
				}
				else {
					if(thumbObjRowMap4Doc!=null)
						row.setFirstattachmentRow(thumbObjRowMap4Doc.get(obj));
				}
			}
			return table;
	}

	/**
	 * Fills three cover-page read-through attributes (2000008148 to 2000008150) for rowID. Each
	 * call gets the same cover-page flags and its own flag bit: 12, 13 or 14. Returns true
	 * whenever it completes.
	 */
	public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID, int rowID)throws CMAppException {
		// Coverpage
    	ItemCoverPageDAO coverpageDAO = ItemCoverPageDAO.getInstance();
        // The flags are read once for objectID and shared by all three calls.
        CMObjectFlags pFlags = new CMObjectFlags(coverpageDAO.getFlags(objectID));
        fillReadThroughMS(context, objectID, pFlags, 12, 2000008148, rowID, table);
       	fillReadThroughMS(context, objectID, pFlags, 13, 2000008149, rowID, table);
       	fillReadThroughMS(context, objectID, pFlags, 14, 2000008150, rowID, table);

		return true;
	}
	
	/**
	 * Fills ten BOM read-through attributes, 2000025391 through 2000025400, for rowID with no flag
	 * gate. The id passed here is the component.
	 */
	private boolean fillMSBOM(IClientContext hContext, BaseCacheVOTable table, CMObjectID id, int rowID)throws CMAppException {
		// BOM
		fillReadThroughMSWithNoFlag(hContext, id, 2000025391, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025392, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025393, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025394, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025395, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025396, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025397, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025398, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025399, rowID, table);
		fillReadThroughMSWithNoFlag(hContext, id, 2000025400, rowID, table);
		return true;
	}
    	
	
	/**
	 * Fills 23 page-two read-through attributes for rowID, passing the row's itemID along with the
	 * component id. Like fillMSBOM, it returns true once every call has finished.
	 */
	private boolean fillMSItemP2(IClientContext hContext, BaseCacheVOTable table, CMObjectID id, int itemID, int rowID)throws CMAppException {
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008151, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008152, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008153, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008154, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008155, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008156, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008157, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008158, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008159, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008160, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008161, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000008162, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019189, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019190, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019191, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019192, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019193, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019194, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019195, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019196, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019197, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019198, itemID, rowID, table);
		fillTableMSWithNoFlagP2ReadThrough(hContext, id, 2000019603, itemID, rowID, table);
    	return true;
	}
	
	/**
	 * Loads where-used tables for many component IDs at once and returns a map from each
	 * CMObjectID in objIDList to its table. A null or empty list gives an empty map. Compared with
	 * loadTable, this path has no row limit, no REV query and no read-through fills.
	 */
	@Override
    public Map loadTables(IClientContext context, List objIDList) throws CMAppException {  
    		if(objIDList == null || objIDList.size()==0) 
    			return Collections.EMPTY_MAP; 

    		List list1=new ArrayList(); 
    		List list2=new ArrayList();
    		
    		// When isSameClass returns false, it has filled list1 and list2. Each list is loaded
    		// by a recursive call, and the second map is merged into the first.
    		if (!isSameClass(objIDList, list1,list2)) {
    			Map map1  =loadTables(context, list1);
    			Map map2 = loadTables(context, list2);
    			map1.putAll(map2);
    			return map1;			    
    		}

    		Map returnMap = new HashMap();

     		boolean fLoadDiscover = ServiceConfig.getDiscPrivSetting();
     		DiscoverBuilder builder = DiscoverBuilder.getInstance( 901 );
     		DiscoverQuery query =null;
     		int discoverCol =0;
     		HashMap discovers = new HashMap();
     		
     	 	Connection conn = null;
     	 	BatchedPreparedStatement bps = null;
     		ResultSet rset = null;

     		// Get base template VOTable
    		BaseCacheVOTable templateTable = createVOTable();
    		// The template's attribute list is built from the first ID only; after the class check
    		// above, every ID here shares that class.
    		CMObjectID objIDTmp = (CMObjectID) objIDList.get(0);
    		setupAttList(context, objIDTmp, templateTable);
    		
    		try{
    			// Caps the IN clause at 100 placeholders: 250 IDs give size 100, and 30 IDs give
    			// size 30. The full ID list is handed to BatchedPreparedStatement together with
    			// that size.
    			int BATCH_SIZE = 100;   
    			int size = objIDList.size();
    			if (size > BATCH_SIZE) {
    				size = BATCH_SIZE;
    			}
    			
    			int [] attList = templateTable.getAttIDList();
    			int attCtr = attList.length;
    			
    			if (fLoadDiscover){
    				HashMap tableMap = new HashMap(5);
    				tableMap.put("ITEM_P2P3_QUERY", "B");
    				// Built with genReadDiscQuery, which takes no context, unlike the query in the
    				// single-table loaders.
    				query = builder.genReadDiscQuery(901, 'E', tableMap);
    			}
    	 		
    		    StringBuffer sqlCmd = new StringBuffer("SELECT ");
    		    // Fifteen fixed columns. Compared with loadTable, DEFAULT_CHANGE,
    		    // LATEST_RELEASED_ECO and C.CLASS are absent and A.COMPONENT comes last, so
    		    // attributes start at column 16.
    		    sqlCmd.append(" B.ITEM_NUMBER, A.ID, B.ID, B.CLASS, B.SUBCLASS, A.FLAGS, B.FLAGS, A.CHANGE_IN, A.CHANGE_OUT, B.DELETE_FLAG, B.REV_NUMBER, B.DESC_REV, B.LATEST_FLAG, C.RELEASE_DATE, A.COMPONENT ");
    		    
    		    sqlCmd.append(genSelectColumnList(context, objIDTmp, templateTable));
    		    if(fLoadDiscover){
    	    	sqlCmd.append(",");
    	        sqlCmd.append(query.getSelectSQL());
    		    }
    		    
    		sqlCmd.append(" FROM BOM A, ITEM_P2P3_QUERY B, CHANGE C ");
    		if(fLoadDiscover){
    			String tables = query.getTables();
    		    if(tables != null && !tables.equals("")){
    		    	sqlCmd.append(",");
    	        	sqlCmd.append(tables);	
    	        }	      
    		}
    		
    		sqlCmd.append(" WHERE ").append(SQLHelper.prepareInClause("A.COMPONENT", size)).append(" AND B.ID = A.ITEM AND A.CHANGE_IN = C.ID");
    		if(fLoadDiscover){
    			String joins = query.getJoins();
    			if(joins != null ){
    				sqlCmd.append(" AND ");
    				sqlCmd.append(joins);
    			}
    		}
    		// Ordering by component keeps each component's rows together, so the table lookup
    		// below changes only when the component changes. Within a component, rows arrive by
    		// site and then item number, and are appended in that order.
    		sqlCmd.append(" ORDER BY A.COMPONENT, A.SITE, B.ITEM_NUMBER");
    	
     	 	
     		ArrayList itemIDs = new ArrayList();
     		Map itemMap = new HashMap();
     		
     		// Each requested ID gets its own copy of the template, even if no result row names it.
     		// itemMap turns a COMPONENT value back into its CMObjectID.
     		for (int i = 0; i < objIDList.size(); i++) {
     			CMObjectID objID = (CMObjectID) objIDList.get(i);
     			itemIDs.add(new Long(objID.getObjectID()));
     			returnMap.put(objID, templateTable.createCopy());
     			itemMap.put(new Integer(objID.getObjectID()), objID);
     		}
     		
    		 conn = getConnection();
    		 bps = new BatchedPreparedStatement(size, conn.prepareStatement(sqlCmd.toString()));
    		 bps.setCollection(1, itemIDs);
    		 rset = bps.executeQuery();
    		 
    			BaseWhereUsedRow currentRow = null;
    			// Shared across all components, so a row ID already added for one component is
    			// treated as a repeat under any other.
    			HashMap map = new HashMap();
    			BaseCacheVOTable table = null;
    			int priorCompentID = -1;
    			
    			while(rset.next()) {
    			int idx=2;
    			int rowID = rset.getInt(idx++);
    			int itemID = rset.getInt(idx++);
    			int itemClass = rset.getInt(idx++);
    			int itemSubclass = rset.getInt(idx++);
    			byte[] bomFlags = DAOUtil.getBytes(rset, idx++);
    			byte[] pFlags = DAOUtil.getBytes(rset, idx++);
    			int changeIn = rset.getInt(idx++);
    			int changeOut = rset.getInt(idx++);
    			int deleteFlag = rset.getInt(idx++);
    			String revNumber = rset.getString(idx++);
    			String revDesc = rset.getString(idx++);
    			int latest = rset.getInt(idx++);
    			String relDate = rset.getString(idx++);
    			
    			// COMPONENT, the last fixed column, tells which table this result row belongs to.
    			int componentID = rset.getInt(idx++);
    			CMObjectID objectID = (CMObjectID) itemMap.get(new Integer(componentID));
    			// Because rows are ordered by component, the map is consulted only on the first
    			// row and at each component change. For example, components 7, 7, 9 cause two
    			// lookups.
    			if (table == null || componentID != priorCompentID) {
    				table = (BaseCacheVOTable) returnMap.get(objectID);
    			}
    			priorCompentID = componentID;
    			
    			// nextCol is 16 here, after 14 reads covering columns 2 to 15.
    			int nextCol = idx;
    			CMObjectKey objKey = new CMObjectKey(itemClass, itemID);
    			
    			currentRow = null;
    	    	//rows are kept by row ID, so a repeated row ID only adds discover data
    			if (map.get(new Integer(rowID))==null){
    	    		CMObjectFlags bflags = new CMObjectFlags(bomFlags);
    	    		if (!bflags.get(4)){
    	    			continue;
    	    		}
    	    		CMObjectFlags flags = new CMObjectFlags(pFlags);
    	    		
    	    		currentRow = (BaseWhereUsedRow) appendRow(rowID, itemID, itemClass, itemSubclass, attCtr, null, table);
    	    		if (currentRow == null) { continue; }

    	    		currentRow.setHeader(changeIn, changeOut, deleteFlag, 0);
    	    		currentRow.setLatest(latest == 1);
    	    		
    				for (int col=0; col < attCtr; col++){
    					int attID=attList[col];  	
    	    			CMAttInfo att  = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), attID);
    	   			 	if (attCustomLoader(context, objectID, attID)) continue;
    	   			 	
    	   			 	if (isAPageTwoList(att.getBaseID()) && objectID.getObjClass() != itemClass) {
    						int refAttID = att.getListID();
    						if(refAttID < 0) {
    							//reference attribute is already retrieved
    							att  = AgAdminData.getClassAttribute(context, itemClass, (-refAttID));
    						}else {
    							refAttID = att.getID();
    							att  = AgAdminData.getClassAttribute(context, itemClass, (refAttID));
    						}
    					}
    	    			VOCell cellValue = getColumnValue(att, rset, nextCol);
    	    			nextCol += getColumnCount(att);
    	    			// Unlike loadTable, attribute 1040 takes DESC_REV only when flag bit 8 is
    	    			// set and REV_NUMBER is non-empty. Otherwise the value read from its
    	    			// column stays.
    	    			if (!flags.get(8)){
    	    				if(attID == 10016) {
    	    					cellValue = null;
    	    				}
    	    				else if (attID == 10015){
    	    					cellValue = new VOCellListValue(976);
    	    				}
    	    			}
    	    			else {
    	    				if (attID == 1040 && (revNumber != null && revNumber.length() != 0)) {
    	    					cellValue = new VOCellText(revDesc);
    	    				}
    	    			}
    	    			if (att.getDataType() == 0 &&
    	    				cellValue != null && cellValue.getValueString() == null){
    	    				currentRow.setValue(col,new String(""));
    	    			}
    	    			else{
    	    				    currentRow.setValue(col,cellValue);
    	    			}
    	    		}
    	    		
    				// The site column is looked up for each row on the current table. The site
    				// cell is used as read rather than rebuilt as a list value, and it must be
    				// non-null.
    				int siteCol = table.findColumn(12206);
    				if (siteCol == -1) {
    					currentRow.setSiteID(0);
    				} else {
    					VOCell siteValue = currentRow.getCellValue(siteCol);
    					currentRow.setSiteID(siteValue.getID());
    				}
    				
    				// Discover columns follow the attributes; repeated row IDs reuse this
    				// position.
    				discoverCol = nextCol;
    				if (fLoadDiscover){
    					builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
    					CMDiscover discover = (CMDiscover) discovers.get(objKey);
    					currentRow.setDiscoverObject(discover);
    				}
    	
    				if (relDate != null){
    					currentRow.setReleaseFlag(1);
    				}
    			
    				map.put(new Integer(rowID),currentRow);
    			}
    			else{
    				if (fLoadDiscover){
    					builder.fillDiscoverObject(discovers, query.getAtts(), rset, objKey, discoverCol);
    				}
    			}
    			}

    			
    			// Sets the default sort attribute and order on every returned table without
    			// sorting. Row order comes from the SQL ORDER BY.
    			for (int i = 0; i < objIDList.size(); i++) {
    				CMObjectID objID = (CMObjectID) objIDList.get(i);
    				table = (BaseCacheVOTable) returnMap.get(objID);
    				boolean bSiteColumn = (table.findColumn(12206) >= 0);
        			table.setDefaultSortAttr(bSiteColumn ? 12206 : 1039);
        			table.setDefaultSortOrder((byte) 1);
    			}
    			

    		}
    		catch (SQLException e) {
    		    throw CMAppException.convertException(e);
    	    }
    	    finally {
    	    	releaseResources(conn,  bps,  rset);
    	    }
    	    return returnMap;			
    }
 
    
   /**
    * Every row is created as a BaseWhereUsedRow, which lets the loaders cast appendRow results.
    * The flags argument is not passed on.
    */
   @Override
   protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
		return new BaseWhereUsedRow(columns, rowID, objID, objClass, null);
	}
	
   /*
    * Checks whether the base ID is one of the page two list attributes.
    */
   protected boolean isAPageTwoList(int  nBaseID) {
   	// The trailing 0 marks the end, and the loop stops there, so base ID 0 is never matched. For
   	// example, 1390 returns true and 2153 returns false.
   	int[] nPageTwoListID = {2143, 2144, 2145, 2146, 2147, 2148, 2149, 2150, 2151, 2152,
                               1383, 1384, 1385, 1386, 1387, 1388, 1389, 1390, 1391, 1392,
                               1393, 1394, 1395, 1396, 1397,
                               0};
       
       for (int i=0; nPageTwoListID[i] != 0; ++i){
       	if (nPageTwoListID[i] == nBaseID) 
       		return true;
       }
       
       return false;
   }
    
	@Override
	public void setupAttList(IClientContext hContext, CMObjectID objectID, VOTable table) {
		// Passes attribute 2000025272 as the extra list to the four-argument setupAttList. Every
		// loader here calls this overload before building its SQL.
		IntArray ia = new IntArray(1);
		ia.add(2000025272);
		setupAttList(hContext, objectID, table,ia);
	}
	@Override
	public int[] getStdAtts(){
		// The only standard attribute is 1039, which is also the fallback default sort attribute.
		return ITEM_WHERE_STDATTS;
	}

	/**
	 * Covers the five attributes 2000008133 through 2000008137, which are read from the REV table
	 * instead of the main query.
	 */
	private boolean isRevSpecificAtt(int attID){
		switch (attID){
		case 2000008133:
		case 2000008134:
		case 2000008135:
		case 2000008136:
		case 2000008137:
			return true;
		}
		return false;
	}
	@Override
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {
		if(attID == 2000008552) {
			return true;
		}
		else if (isRevSpecificAtt(attID)){
			return true;
		}
		else {
			return super.attCustomLoader(hContext, id, attID);
		}
	}
	/**
	 * Keeps the rev-specific IDs in list order, so {1039, 2000008135, 2000008133} gives
	 * {2000008135, 2000008133}. Order matters because position sets the REV column that is read. A
	 * null list runs the loop zero times.
	 */
	private int[] getRevSpecAtt( int[] attList  ){
		IntArray attArray = new IntArray();
		for (int i=0; i<((attList==null)?0:attList.length); i++){
			if (isRevSpecificAtt(attList[i])){
				attArray.add(attList[i]);
			}
		}
		return attArray.toArray();
	}
	private  static final int[] ITEM_WHERE_STDATTS = {1039};

	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID){
		switch (attID){
		case 1040:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Sorts by 12206 and then 1039 when the site column exists, or by 1039 alone, over getRowCtr()
	 * rows. The table then records the primary sort attribute and order 1.
	 */
	@Override
	public void defaultSort(BaseCacheVOTable table, int objClass) {
		// sort by site if the site column exists, then by number
		 boolean bSiteColumn = (table.findColumn(12206)>=0);
		int sortAttsSite[]={12206, 1039};
		int sortAttsNoSite[]={1039};	
		int[] sortAtts = bSiteColumn ? sortAttsSite : sortAttsNoSite;
		new APDMQuickSort(new APDMQuickSortTable(table, objClass, sortAtts), table.getRowCtr(), 
			true).sort();
		table.setDefaultSortAttr(bSiteColumn ? 12206 : 1039);
		table.setDefaultSortOrder((byte) 1);
	}
}
