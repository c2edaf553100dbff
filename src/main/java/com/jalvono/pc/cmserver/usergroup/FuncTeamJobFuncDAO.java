/*
 * Persists and loads the rows of table 10 in the USER_FUNCTION_MAP database table, where each row
 * is tied to an object by FUNCTION_TEAM_ID. Inserts, save-as copies and updates write the ordinary
 * attributes through generated SQL, then handle attribute 2000017207 on its own. Its value goes
 * into the USERS column, or, when longer than MSATT_MAX_LENGTH_LONG, into MsAttDAO with the marker
 * ",-1," left in USERS. loadTable reverses this by swapping the marker for the value read back
 * from MsAttDAO, and it fills attribute 2000017206 from a dictionary list. attCustomSave and
 * attCustomLoader set those two attributes apart from the generic column handling.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMMSAtt;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.MsAttDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FuncTeamJobFuncDAO extends BaseTableDAO {

	/**
	 * Single shared instance, created when the class loads; FuncTeamServiceJobFunc obtains it
	 * through getInstance.
	 */
	private static FuncTeamJobFuncDAO m_instance = new FuncTeamJobFuncDAO();
	
	public static FuncTeamJobFuncDAO getInstance(){
		return m_instance;
	}
	
	/**
	 * Returns 10, the same table ID used by FuncTeamCacheJobFunc and FuncTeamServiceJobFunc.
	 */
	@Override
	public int getTableID() {
		return 10;
	}
	
	public String getBaseTable() {
		return "USERGROUP";
	}

	/**
	 * The INSERT starts with three fixed placeholders for the row ID and the owning object's ID
	 * and class, followed by the generated attribute columns and their bind markers. Once the
	 * insert has run, saveFunctionUser stores attribute 2000017207 into USERS with an UPDATE on
	 * the same row ID, so the row must exist before that call.
	 */
	@Override
	public boolean insertRow(IClientContext context, CMObjectID id, BaseRow row,
			RequestRow request, TransactionInfo info) throws CMAppException {
		VOTableColumnInfo columnInfo = row.getColumnInfo();
		int[] attIDs = columnInfo.getAttIDList();
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append("INSERT INTO USER_FUNCTION_MAP (ID, FUNCTION_TEAM_ID, FUNCTION_TEAM_CLASS");
		sqlCmd.append(genSaveColumnList(context, id, "USER_FUNCTION_MAP", attIDs));
		sqlCmd.append(") VALUES (?,?,?");
		sqlCmd.append(genSaveValueListBindFormat(context, id, getDBTableName(id), attIDs));
		sqlCmd.append(")");
		
		// The row ID comes from the row itself, while insertRowSaveAs generates a new one.
		int rowID = row.getID();		
		
		Connection conn = null;
		PreparedStatement ps = null;
		try{
			conn = getConnection();
			ps = conn.prepareCall(sqlCmd.toString());
			// After the three fixed bindings the index is 4; bindSaveValueList continues from
			// there and returns the next free index.
			int index = 1;
			ps.setInt(index++, rowID);
			ps.setInt(index++, id.getObjectID());
			ps.setInt(index++, id.getObjClass());
			index = this.bindSaveValueList(context, id, row, getDBTableName(id), ps, index, attIDs);
			ps.executeUpdate();
			saveFunctionUser(context, id, row, info);
			return true;
		}catch(SQLException sqle){
			throw CMAppException.convertException(sqle);
		}
		finally{
			releaseResources(conn, ps, null);
		}			
	}

	/**
	 * Copies a row to a new object. genNewRowID supplies a fresh row ID, and the three fixed
	 * columns take that ID plus the request's new object ID and class ID. These are the only three
	 * bound parameters, so whatever genSaveAsAttrs appends to the VALUES list must carry its
	 * values inline. Flex table data is then copied for newRowID, and USERS is set by a separate
	 * UPDATE.
	 */
	@Override
	public final boolean insertRowSaveAs(IClientContext context,
			CMObjectID objectID, BaseRow row, RequestSaveAs request,
			TransactionInfo info) throws CMAppException {
		
        Connection conn = null;
        PreparedStatement ps = null;
		
		try{
			int newRowID = genNewRowID();
			StringBuffer sqlCmd = new StringBuffer();
			int changeIn = 0;
			
			row.getSiteID();
			sqlCmd.append("INSERT INTO USER_FUNCTION_MAP (ID, FUNCTION_TEAM_ID, FUNCTION_TEAM_CLASS");
			sqlCmd.append(genSaveAsColumnList(context, objectID, request.getSubclassID(), "USER_FUNCTION_MAP"));
			sqlCmd.append(") VALUES (?, ?, ?");
			sqlCmd.append(genSaveAsAttrs(context, objectID, row, newRowID, request.getClassID(), request.getSubclassID(), "USER_FUNCTION_MAP", true, info));
			sqlCmd.append(")");
			conn = getConnection();

	        ps = conn.prepareStatement(sqlCmd.toString());
	        int i = 1;
			ps.setInt(i++, newRowID);
			ps.setInt(i++, request.getNewObjectID());
			ps.setInt(i++, request.getClassID());
			
			ps.executeUpdate();
            
			getFlexTableDataForSaveAs(context, objectID, row, request, "USER_FUNCTION_MAP", true, newRowID, info);
			
			String value = row.getValueByAtt(2000017207);
			String rowValue = value;
			// long user lists are copied in the multi-select table; the row keeps only a marker
			if ((value != null) && (value.length() > MSATT_MAX_LENGTH_LONG)) {
				rowValue = ",-1,";
				// The stored entries are copied from the source row's ID to newRowID under the
				// source object's class.
				MsAttDAO.getInstance().saveAs(2000017207, row.getID(), objectID.getObjClass(), newRowID);
			}			
			sqlCmd.delete(0, sqlCmd.length());
			// USERS is written only after the INSERT, because this UPDATE needs the row with
			// newRowID to exist already.
			sqlCmd.append("update USER_FUNCTION_MAP set users=? where id = ?");
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setString(1, rowValue);
			ps.setInt(2, newRowID);
			ps.executeUpdate();			
		}catch(SQLException e){
			throw CMAppException.convertException(e);
		}finally{
			releaseResources(conn, ps, null);
		}		
		return true;
	}	

	/**
	 * Writes attribute 2000017207 of the row into USERS for the row's ID. Values of up to
	 * MSATT_MAX_LENGTH_LONG characters are written as they are, and a null value writes null.
	 * Longer values are parsed by CMMSAtt, saved through MsAttDAO, and replaced in USERS by
	 * ",-1,".
	 */
	private boolean saveFunctionUser(IClientContext hContext, CMObjectID id, BaseRow row, TransactionInfo info) throws CMAppException{
		
		String value = row.getValueByAtt(2000017207);
		String rowValue = value;
		// long user lists are stored in the multi-select table; the row keeps only a marker
		if ((value != null) && (value.length() > MSATT_MAX_LENGTH_LONG)) {
			rowValue = ",-1,";
			// Uses ',' when the value contains a comma and ';' otherwise; for example "12;34;56"
			// has no comma, so ';' is the delimiter.
			char delim = (((value != null) && (value.indexOf(',') >= 0))
					? ',' : ';');
			CMAttInfo att = getAttInfo(hContext, 2000017207, id);
			CMMSAtt msatt = new CMMSAtt(att, delim);
			msatt.setStrList(value);
			String msValue = msatt.getFullNumList();
			// The converted list is stored under the attribute's base ID and the row's ID, with 0
			// as the last argument.
			MsAttDAO.getInstance().save(att.getBaseID(), row.getID(), msValue, 0);
		}
		
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE USER_FUNCTION_MAP SET USERS=? WHERE ID=?");
		
        Connection conn = null;
        PreparedStatement ps = null;
        
        try{
        	conn = getConnection();
        	ps = conn.prepareStatement(sql.toString());
        	
        	ps.setString(1, rowValue);
            ps.setInt(2, row.getID());            
            ps.executeUpdate();
        }catch(SQLException sqle){
        	throw CMAppException.convertException(sqle);
        }finally{
        	releaseResources(conn, ps, null);
        }
        
        return true;
	}

	/**
	 * Returns true without touching the database when the request has no dirty attributes.
	 * Otherwise it builds one SET clause from the dirty attributes that attCustomSave does not
	 * claim, each rendered with its value by SQLHelper.generateUpdateColumn. The only placeholder
	 * is the ID in the WHERE clause. Custom-saved attributes are skipped here, except that a dirty
	 * 2000017207 later triggers saveFunctionUser.
	 */
	@Override
	public boolean updateRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {
		
		int[] dirtyAtts = request.getDirtyAttrIDs();
		if((dirtyAtts == null) || (dirtyAtts.length == 0)){
			return true;
		}
		
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE USER_FUNCTION_MAP SET ");
		int attCtr = dirtyAtts.length;
		boolean bUpdateUser = false;
		boolean bHasNonCustomAtt = false;
		// Puts a comma before every column after the first. Example: dirty [A, 2000017207, B]
		// gives "SET <A>, <B> WHERE ID = ?" and sets bUpdateUser.
		boolean bFirst = true;
		for(int i=0; i<attCtr; i++){
			int attID = dirtyAtts[i];
			if(attCustomSave(hContext, id, attID, "USER_FUNCTION_MAP")){
				if(attID == 2000017207){
					bUpdateUser = true;
				}
				continue;
			}
			bHasNonCustomAtt = true;
			CMAttInfo att = getAttInfo(hContext, attID, id);
			if(bFirst){
				bFirst = false;
			}
			else{
				sql.append(", ");
			}
			sql.append(SQLHelper.generateUpdateColumn(att, row.getCellValueByAtt(attID)));			
		}
		sql.append(" WHERE ID = ?");
		
		int rowID = row.getID();
        
        Connection conn = null;
        PreparedStatement ps = null;
        try{
        	// When every dirty attribute is custom-saved, the SET clause is empty, so the
        	// statement runs only if at least one ordinary column was added.
        	if(bHasNonCustomAtt){
	        	conn = getConnection();
	        	ps = conn.prepareStatement(sql.toString());
	        	ps.setInt(1, rowID);
	        	ps.executeUpdate();
        	}
        	// Runs after the column UPDATE and takes its own connection from getConnection.
        	if(bUpdateUser){
        		saveFunctionUser(hContext, id, row, info);
        	}
        }catch(SQLException sqle){
        	throw CMAppException.convertException(sqle);
        }finally{
        	releaseResources(conn, ps, null);
        }	
		return true;
	}

	/**
	 * Deletes the row by the request's row ID, then removes whatever MsAttDAO holds for attribute
	 * 2000017207 under that row ID. Any exception from either step, not only SQLException, is
	 * converted into CMAppException.
	 */
	@Override
	public final boolean deleteRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo info) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try{
        	int rowID = request.getRowID();
        	String sqlCmd = "DELETE FROM USER_FUNCTION_MAP WHERE ID = ?";
        	conn = getConnection();
        	ps = conn.prepareStatement(sqlCmd);
        	ps.setInt(1, rowID);
        	ps.executeUpdate();
    		MsAttDAO.getInstance().delete(2000017207, rowID);
        }catch(Exception ex){
        	throw CMAppException.convertException(ex);
        }finally{
        	releaseResources(conn, ps, null);
        }
        return true;
	}

	
	/**
	 * Reads every USER_FUNCTION_MAP row whose FUNCTION_TEAM_ID equals the object's ID into a new
	 * FuncTeamCacheJobFunc. Four columns are fixed, so the attribute columns from
	 * genSelectColumnList start at column 5, and loadAttValues reads them from nextCol. A row
	 * whose JOB_FUNCTION_ID has no item in dictionary list 2000017204 is skipped and never enters
	 * the table.
	 */
	@Override
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID)
			throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		FuncTeamCacheJobFunc table = (FuncTeamCacheJobFunc)createVOTable();
		try{
			setupAttList(context, objectID, table);
			int[] attList = table.getAttIDList();
			int attCtr = attList.length;
			int objID = objectID.getObjectID();
			StringBuffer sqlCmd = new StringBuffer(256);
			sqlCmd.append("SELECT A.ID, A.FUNCTION_TEAM_ID, A.FUNCTION_TEAM_CLASS, A.JOB_FUNCTION_ID");
			sqlCmd.append(genSelectColumnList(context, objectID, table));
			sqlCmd.append(" FROM USER_FUNCTION_MAP A WHERE A.FUNCTION_TEAM_ID = ?");

			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID);
			rset = ps.executeQuery();
			while(rset.next()){
				int nextCol = 1;
				int rowID = rset.getInt(nextCol++);
				// The values of FUNCTION_TEAM_ID and FUNCTION_TEAM_CLASS are discarded, but
				// nextCol still advances past them.
				rset.getInt(nextCol++);
				rset.getInt(nextCol++);	
				int jobFuncID = rset.getInt(nextCol++);
				ADictionary.getInstance();
				ADListItem item = ADictionary.getList(2000017204).getListItemByID(jobFuncID);
				if(item == null){
				    continue;				    				
				}
				
				// Rows are appended with object ID and class -1 and null flags.
				BaseRow currentRow = appendRow(rowID, -1, -1, attCtr, null, table);
				loadAttValues(context, currentRow, rset, nextCol, getSubclassOrClass(objectID), attList);
				
				// findColumn returns -1 when the attribute is not one of the table's columns, so
				// each fix-up below runs only for attributes that setupAttList added.
				if(table.findColumn(2000017207) > -1){	
					String usersValue = currentRow.getValueByAtt(2000017207);
					// marker: the actual user list is in the multi-select table
					if((usersValue != null) && (usersValue.equalsIgnoreCase(",-1,"))){
						String value = MsAttDAO.getInstance().getMsAttValue(2000017207, rowID);					
						CMAttInfo att = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID), 2000017207);
						// Replaces the marker string with a multi-list cell built from the stored
						// value and the attribute's data type.
						VOCellMultiList list = CellValueBuilder.createMultiListValue(att.getDataType(), value);
						currentRow.setValue(table.findColumn(2000017207), list);
					}
				}
				
				// Fills 2000017206 with the description of the job function's item in list
				// 2000017204.
				if(table.findColumn(2000017206) > -1){	
					item = ADList.getListItemByID(2000017204, jobFuncID);
					if(item != null){
						currentRow.setValue(table.findColumn(2000017206), item.getDescription());
					}
				}
			}
		}catch(SQLException e){
			throw CMAppException.convertException(e);
		}finally{
			releaseResources(conn, ps, rset);
		}	
		return table;
	}	

	/**
	 * Claims 2000017206 as custom-loaded, because loadTable fills it from the list item
	 * description; every other attribute defers to the base class.
	 */
	@Override
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id,
			int attID) {
		if(attID == 2000017206){
			return true;
		}
		return super.attCustomLoader(hContext, id, attID);
	}

	/**
	 * Claims 2000017207 as custom-saved, so updateRow leaves it out of the SET clause and passes
	 * it to saveFunctionUser.
	 */
	@Override
	public boolean attCustomSave(IClientContext hContext, CMObjectID id,
			int attID, String savingTableName) {
		if(attID == 2000017207){
			return true;
		}
		return super.attCustomSave(hContext, id, attID, savingTableName);
	}

	/**
	 * loadTable casts this result to FuncTeamCacheJobFunc, so the two types must agree.
	 */
	@Override
	public BaseCacheVOTable createVOTable() {
		return new FuncTeamCacheJobFunc();
	}

	/**
	 * Every object maps to the same USER_FUNCTION_MAP table, whatever its ID.
	 */
	@Override
	public String getDBTableName(CMObjectID id) {
		return "USER_FUNCTION_MAP";
	}
	
	
}
