package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.AdminSession;
import com.jalvono.admin.client.remote.AdminSessionHome;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.ejb.NamingHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * Base class for Page two attribute group tables.
 */
public abstract class BasePageTwoDAO extends BaseFlexTableDAO {

	/**
	 * Return the table ID of the data access
	 */
	abstract public int getTableID();

	//////////////////////////////////////////////////////////
	// Load
	//////////////////////////////////////////////////////////

	@Override
	public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID id)
			throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		BaseCacheVOTable table = createVOTable();

		try {
			setupAttList(hContext, id, table);
			int[] attList = table.getAttIDList();
			int classID = id.getObjClass();
			int objID = id.getObjectID();

			// With no attribute list nothing is queried and the table is returned empty.
			if (attList == null) {
				return table;
			}

			StringBuffer sqlCmd = new StringBuffer("SELECT CREATE_USER");

			sqlCmd.append(genSelectColumnList(hContext, id, table));
			
			sqlCmd.append(" FROM " + getDBTableName(id) + " A WHERE ID=? AND CLASS=?");

			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID);
			ps.setInt(2, classID);
			rset = ps.executeQuery();
			
			while (rset.next()) {
				// Column 1 is CREATE_USER, read to move past it; attribute values start at column
				// 2.
				int nextCol = 1;
				// CREATE_USER column is read but not used
				rset.getInt(nextCol++);
				BaseRow curRow = super.appendRow(objID, objID, classID, attList.length, null, table);
				loadAttValues(hContext, curRow, rset, nextCol, classID, attList);
				
				// Load any additional values defined also in the cache row definition
				loadExtraFlexAttValues(hContext, id, curRow);
				
				// Both multi-select loads must succeed, otherwise the whole load fails with a
				// debug exception.
				if(!fillMSWithNoFlag(hContext, table, id)) {
					throw new CMDebugException("fill ms error");
				}
				
				// Retrieve MS Data for this row
				if (!fillMS(hContext, table, id)) {
					throw new CMDebugException("fill ms error");
				}
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return table;
	}
	
	/**
	 * Retrieve no flag MS Data
	 * 
	 * @return boolean
	 */
	public boolean fillMSWithNoFlag(IClientContext hContext, VOTable table, CMObjectID id) throws CMAppException {
		
		int rowID = id.getObjectID();
		// Each attribute ID here is loaded through the overload that takes an attribute ID, for
		// the current object ID.
		fillMSWithNoFlag(hContext, id, 2000008063, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008064, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008065, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008066, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008067, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008068, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008069, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008070, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008071, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008072, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008073, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000008074, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018809, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018810, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018811, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018812, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018813, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018814, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018815, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018816, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018817, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000018818, rowID, table);
		fillMSWithNoFlag(hContext, id, 2000019548, rowID, table);
		
		return true;
	}

	public abstract boolean fillMS(IClientContext hContext, VOTable table,
			CMObjectID id) throws CMAppException;

	//////////////////////////////////////////////////////////
	// Insert
	//////////////////////////////////////////////////////////

	/**
	 * Not supported for page two; always returns false.
	 */
	@Override
	public final boolean insertRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow requestRow, TransactionInfo dtinf)
			throws CMAppException {
		return false;
	}

	/**
	 * Insert a row into the object table using the attribute information in the
	 * given row.
	 * 
	 */
	@Override
	public boolean insertRowSaveAs(IClientContext hContext,
			CMObjectID idSource, BaseRow row, RequestSaveAs requestSaveAs, TransactionInfo dtinf)
			throws CMAppException {
		int newClass = requestSaveAs.getClassID();
		int newSubclass = requestSaveAs.getSubclassID();
		boolean saveP2 = isSaveP2(idSource, newClass, newSubclass);

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			int newObjectID = requestSaveAs.getNewObjectID();
			CMObjectID newID = new CMObjectID(newClass, newObjectID, newSubclass);
			String tableName = getDBTableName(newID);
            getTableID();

			StringBuffer sqlCmd = new StringBuffer();
			// CREATE_USER is always the third bound value and is set to the current user, not
			// copied from the source.
			sqlCmd.append("INSERT INTO " + tableName + " (ID,CLASS,CREATE_USER");
			sqlCmd.append(genSaveAsColumnList(hContext, idSource, newSubclass,
					tableName));
			sqlCmd.append(") VALUES (?,?,?");
			sqlCmd.append(genSaveAsAttrs(hContext, idSource, row, newObjectID,
					newClass, newSubclass, tableName, saveP2, dtinf));
			sqlCmd.append(")");

			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, newObjectID);
			ps.setInt(2, newClass);
			ps.setInt(3, hContext.getUserID()); // set create user
			ps.executeUpdate();

			// Save Flex table data.
			getFlexTableDataForSaveAs(hContext, idSource, row, requestSaveAs,
					tableName, saveP2, newObjectID, dtinf);

			// Clear the cached PGC spec mapping, then save MS data
			ThreadContext.getContext().put("PGCSpecMap", null);
            return doSaveAsMS(hContext, newObjectID, row);
		} catch (Exception sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps);
		}
	}

	//////////////////////////////////////////////////////////
	// Update
	//////////////////////////////////////////////////////////

	/**
	 * Updates the dirty attributes of the row and saves its multi-select data.
	 */
	@Override
	public boolean updateRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow rRow, TransactionInfo dtinf)
			throws CMAppException {
		// The statement is built before the connection is opened, so a failure in attribute lookup
		// never holds a connection.
		String tableName = getDBTableName(id);
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append("UPDATE " + tableName + " SET CLASS=").append(
				row.getObjClass());

		int[] attList = rRow.getDirtyAttrIDs();
		int attCtr = attList.length;
		for (int col = 0; col < attCtr; col++) {
			int attID = attList[col];

			// Skip any attributes overridden
			if (attCustomSave(hContext, id, attID, getDBTableName(id)))
				continue;

			CMAttInfo attInfo = getAttInfo(hContext, attID, id);
			VOCell value = row.getCellValueByAtt(attID);

			String updateStmt = SQLHelper.generateUpdateColumn(attInfo, value);
			sqlCmd.append(", ").append(updateStmt);
		}
		sqlCmd.append(" WHERE ID=? AND CLASS=?");

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, row.getID());
			ps.setInt(2, row.getObjClass());
			ps.executeUpdate();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps);
		}

		// Runs only if the update did not throw, after the connection has been closed.
		super.saveMS(hContext, id, row, dtinf);

		return true;
	}

	@Override
	public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID,
			String savingTableName) {
		// Create user is set only on insert, so it is never included in an update.
		if (attID == getCreateUserAttID()) {
			return true;
		}

		return super.attCustomSave(hContext, id, attID, savingTableName);
	}

	//////////////////////////////////////////////////////////
	// Save As
	//////////////////////////////////////////////////////////

	/**
	 * Checks if page2 attributes should be saved when the SaveAs has a
	 * different class than the original.
	 * 
	 * @return false if the page2 attributes should not be saved.
	 */
	private boolean isSaveP2(CMObjectID idSource, int newClass, int newSubclass)
			throws CMAppException {
		if (!AgAdminData.isTableVisible(newSubclass,
				getTableID()))
			return false;

		ADictionary dictionary = ADictionary.getInstance();
		ADPreference prefNode = (ADPreference) dictionary
				.getNodeByID(5004);

		boolean saveP2;
		if (newClass != idSource.getObjClass()) {
			// Only a class change consults the preference; a subclass change alone still copies
			// page two data.
			saveP2 = ADPreference.saveAsP2ForDiffClass();
		} else // this is the same class.
		{
			saveP2 = true;
		}
		return saveP2;
	}

	/**
	 * Saves multi-select data for a SaveAs.
	 * <p>
	 * Does nothing by default.
	 * 
	 * @param hContext
	 *            The server instance context.
	 * @param newRowID
	 *            The new Id of the saved(new) object.
	 * @param row
	 *            The row being saved.
	 * @return true if successful.
	 */
	public boolean doSaveAsMS(IClientContext hContext, int newRowID,
			BaseRow row) {
		return true;
	}

	//
	// //////////////////////////////////////////////////////////////
	//	
	// *Create*
	//
	// //////////////////////////////////////////////////////////////

	/**
	 * Returns the attribute id of the Create user attribute.
	 * 
	 * @return the attribute id of the Create user attribute.
	 */
	public int getCreateUserAttID() {
		// "Create User"
		return 1420;
	}

	/**
	 * insert row for create algorithm.
	 */
	@Override
	public boolean insertRowCreate(IClientContext hContext, int objectID,
			int objectClass, int subClass, String sourceIDList)
			throws CMAppException {
		/*******************************************************************
		 * 1. prepare bind attribute id list 2. prepare bind insert sql
		 * string 3. execute sql statement to insert table 4. return
		 * 
		 *******************************************************************/
		int[] attIds = getVisibleClassTableAttributeIds(hContext,
				objectClass, subClass, getTableID());

		StringBuffer sql = new StringBuffer(128);

		CMObjectID newID = new CMObjectID(objectClass, objectID, subClass);
		String tableName = getDBTableName(newID);
        // The create user attribute is excluded from the generated columns by attCustomCreate,
        // since it is bound here explicitly.
        sql.append("INSERT INTO " + tableName+ " (ID,CLASS,CREATE_USER");
		sql.append(genCreateColumnList(hContext, objectClass, subClass,
				getTableID(),tableName,attIds));
		sql.append(") VALUES (?,?,?");
		sql.append(genCreateValueListBindFormat(hContext, objectClass, subClass,
				getTableID(),tableName,attIds));
		sql.append(")");

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			int index = 1;
			ps.setInt(index++, objectID);
			ps.setInt(index++, objectClass);
			ps.setInt(index++, hContext.getUserID()); // set create user
			index = bindCreateValueList(hContext, objectClass, subClass,
					getTableID(),tableName,ps, index, attIds);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
		return true;
	}

	/**
	 * insert rows for create algorithm.
	 */
	@Override
	public boolean insertRowCreate(IClientContext hContext, int[] objectID,
			int[] objectClass, int[] subClass, String[] sourceIDList)
			throws CMAppException {
		/*******************************************************************
		 * 1. prepare bind attribute id list 2. prepare bind insert sql
		 * string 3. execute sql statement to insert table 4. return
		 * 
		 *******************************************************************/
		int[] attIds = getVisibleClassTableAttributeIds(hContext,
				objectClass[0], subClass[0], getTableID());

		StringBuffer sql = new StringBuffer(256);
		CMObjectID newID = new CMObjectID(objectClass[0], objectID[0],
				subClass[0]);
		String tableName = getDBTableName(newID);
        sql.append("INSERT INTO " + tableName + " (ID,CLASS,CREATE_USER");
		sql.append(genCreateColumnList(hContext, objectClass[0], subClass[0],
				getTableID(),tableName,attIds));
		sql.append(") VALUES (?,?,?");
		sql.append(genCreateValueListBindFormat(hContext, objectClass[0],
				subClass[0], getTableID(),tableName, attIds));
		sql.append(")");

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			int objIDLength = objectID.length;
			// Every row in the batch binds the same create user, the caller's user ID.
			for (int ii = 0; ii < objIDLength; ii++) {
				int index = 1;
				ps.setInt(index++, objectID[ii]);
				ps.setInt(index++, objectClass[ii]);
				ps.setInt(index++, hContext.getUserID()); // set create user
				index = bindCreateValueList(hContext, objectClass[ii],
						subClass[ii], getTableID(),tableName, ps, index, attIds);

				ps.addBatch();
				if (isReachMaxBatchSize(ii, objIDLength)) {
					ps.executeBatch();
					ps.clearBatch();
				}
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
		return true;
	}

	@Override
	protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass,
			String savingTableName) {
		// Keeps create user out of the generated column list so CREATE_USER is not listed twice.
		if (attID == getCreateUserAttID()) {
			return true;
		}
		return super.attCustomCreate(hContext, attID, subClass, savingTableName);
	}

	//////////////////////////////////////////////////////////
	// Delete
	//////////////////////////////////////////////////////////

	/**
	 * Not supported for page two; always returns false.
	 */
	@Override
	public final boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow row,
			TransactionInfo dtinf) throws CMAppException {
		return false;
	}

	@Override
	public String getDBTableName(CMObjectID id) {
		return "PAGE_TWO";
	}
	
	/*
	 * Getting PGC spec mapping table data from ThreadContext, loading it
	 * through the admin session when not cached yet.
	 */
	public Map getPGCpecMapping(){
			Map PGCSpecMap = null;
			try{
				// The mapping is cached per thread context and reloaded when absent or cleared by
				// a SaveAs.
				PGCSpecMap = (Map)ThreadContext.getContext().get("PGCSpecMap");
				if(PGCSpecMap == null){
					AdminSessionHome adminSessionHome = (AdminSessionHome)NamingHelper.lookup("com.jalvono.admin.server.AdminSession");
					AdminSession adminSession = adminSessionHome.create();
					PGCSpecMap = adminSession.getPGCSpecMappingSetting(12345);
					ThreadContext.getContext().put("PGCSpecMap", PGCSpecMap);
				}
			}catch (Exception e) {}
			return PGCSpecMap;
	}
}
