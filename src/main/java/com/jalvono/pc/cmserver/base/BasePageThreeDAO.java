package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *  Base class for page three tables.
 */
public abstract class BasePageThreeDAO extends BaseFlexTableDAO {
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
		// The table name is fixed, so every page three subclass reads and writes the same table
		// keyed by ID and CLASS.
		String tableName = getDBTableName(id);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		BaseCacheVOTable table = createVOTable();;

		try {
			setupAttList(hContext, id, table);
			int[] attList = table.getAttIDList();
			int attCtr = 0;
			// A null attribute list is treated as zero attributes, and the query then selects only
			// ID.
			if (attList != null) {
				attCtr = attList.length;
			}
			int classID = id.getObjClass();
			int objID = id.getObjectID();

			StringBuffer sqlCmd = new StringBuffer();
			sqlCmd.append("SELECT ID");

			if (attCtr != 0) {
				sqlCmd.append(genSelectColumnList(hContext, id, table));
			}

			sqlCmd.append(" FROM " + tableName + " A WHERE ID = ? AND CLASS = ?");

			conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, objID);
			ps.setInt(2, classID);

			rset = ps.executeQuery();

			while (rset.next()) {
				// One row is appended per matching result row, so a missing table row yields an
				// empty table rather than an error.
				BaseRow curRow = super.appendRow(objID, objID, classID, attCtr, null, table);
				curRow.setObjSubClass(id.getSubClass());
				CMAttInfo att = null;
				// Column 1 is ID, so attribute columns start at index 2 and must follow the order
				// of attList exactly as genSelectColumnList emitted them.
				int nextCol = 2;
				for (int col = 0; col < attCtr; col++) {
					att = getAttInfo(hContext, attList[col], id);

					// Skip any attributes overridden
					if (attCustomLoader(hContext, id, attList[col]))
						continue;

					// Skipped attributes above do not advance nextCol, so the select list must
					// leave out the same attributes or later cells read the wrong column.
					VOCell cellValue = getColumnValue(att, rset, nextCol);
					curRow.setValue(col, cellValue);

					// data type 5 takes two columns in the result set
					if (att.getDataType() == 5) {
						// Data type 5 occupies two result columns; with attributes of types 5 then
						// 1, the first reads columns 2 and 3 and the second reads column 4.
						nextCol += 2;
					} else {
						nextCol++;
					}
				}

				// Load any additional values defined also in the cache row definition
				loadExtraFlexAttValues(hContext, id, curRow);
				
				// Retrieve MS Data for this row
				if (!fillMS(hContext, table, id)) {
				}
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return table;
	}

	public abstract boolean fillMS(IClientContext hContext, VOTable table, CMObjectID id) 
			throws CMAppException;

	//////////////////////////////////////////////////////////
	// Insert
	//////////////////////////////////////////////////////////

	/**
	 * Not supported for page three; always returns false.
	 */
	@Override
	public final boolean insertRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow requestRow, TransactionInfo dtinf)
			throws CMAppException {
		return false;
	}

	/**
	 * Insert a row into the object table using the attribute information
	 * in the given row.
	 *
	 */
	@Override
	public boolean insertRowSaveAs(IClientContext hContext,
			CMObjectID idSource, BaseRow row, RequestSaveAs requestSaveAs, TransactionInfo dtinf)
			throws CMAppException {
		int newClass = requestSaveAs.getClassID();
		int newSubclass = requestSaveAs.getSubclassID();
		// Worked out before the insert so the column values and the flex table copy both use the
		// same decision.
		boolean saveP3 = isSaveP3(idSource, newClass, newSubclass);

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			int newObjectID = requestSaveAs.getNewObjectID();

			CMObjectID newID = new CMObjectID(newClass, newObjectID,
					newSubclass);		
			String tableName = getDBTableName(newID);
			
			StringBuffer sqlCmd = new StringBuffer();
			sqlCmd.append("INSERT INTO " + tableName + " (ID, CLASS");
			sqlCmd.append(genSaveAsColumnList(hContext, idSource, newSubclass, tableName));
			// Bind slots 1 and 2 are ID and CLASS; the attribute values are written into the SQL
			// text by genSaveAsAttrs.
			sqlCmd.append(") VALUES (?, ?");
			sqlCmd.append(genSaveAsAttrs(hContext, idSource, row, newObjectID,
							newClass, newSubclass, tableName, saveP3, dtinf));
			sqlCmd.append(")");

			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, newObjectID);
			ps.setInt(2, newClass);
			ps.executeUpdate();

			// Save Flex table data.
			getFlexTableDataForSaveAs(hContext, idSource, row, requestSaveAs,
					tableName, saveP3, newObjectID, dtinf);

			// Save MS data
			return doSaveAsMS(hContext, newObjectID, row);
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
	}

	/**
	 * Checks if Page Three attributes should be saved when the SaveAs has a
	 * different class or subclass than the original.
	 * 
	 * @param idSource
	 *            The class and id of the source object.
	 * @param newClass
	 * @param newSubclass
	 * @return false if the Page Three attributes should not be saved.
	 */
	private boolean isSaveP3(CMObjectID idSource, int newClass, int newSubclass)
			throws CMAppException {
		// A table hidden for the new subclass is never copied, whatever the preferences say.
		if (!AgAdminData.isTableVisible(newSubclass,
				getTableID()))
			return false;

		ADictionary dictionary = ADictionary.getInstance();
		ADPreference prefNode = (ADPreference) dictionary
				.getNodeByID(5004);

		boolean saveP3;
		// A class change is checked first, so a change of both class and subclass uses only the
		// different class preference.
		if (newClass != idSource.getObjClass()) {
			saveP3 = ADPreference.saveAsP3ForDiffClass();
		} else if (newSubclass != idSource.getSubClass()) {
			saveP3 = ADPreference.saveAsP3ForDiffSubClass();
		} else // this is the same subclass.
		{
			// Same class and subclass always copies the attributes.
			saveP3 = true;
		}

		return saveP3;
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
		int[] attIds=getVisibleClassTableAttributeIds(hContext,
				objectClass, subClass, getTableID());
		
		CMObjectID obj = new CMObjectID(objectClass,objectID,subClass);
		String tableName = getDBTableName(obj);
		StringBuffer sql = new StringBuffer(256);
		sql.append("INSERT INTO " + tableName + " (ID,CLASS");
		// The column list and the bind format are built from the same attIds, so their order must
		// match for binding to line up.
		sql.append(genCreateColumnList(hContext, objectClass, subClass,getTableID(),tableName,attIds));
		sql.append(") VALUES (?,?");
		sql.append(genCreateValueListBindFormat(hContext, objectClass, subClass,getTableID(),tableName,attIds));
		sql.append(")");
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			int index = 1;
			ps.setInt(index++, objectID);
			ps.setInt(index++, objectClass);
			// Returns the next free bind index after the attribute values.
			index = bindCreateValueList(hContext, objectClass, subClass,
					getTableID(), tableName, ps, index, attIds);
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
		int[] attIds=getVisibleClassTableAttributeIds(hContext,
				objectClass[0], subClass[0], getTableID());
		
		CMObjectID obj = new CMObjectID(objectClass[0],objectID[0],subClass[0]);
		String tableName = getDBTableName(obj);
		StringBuffer sql = new StringBuffer(256);
		sql.append("INSERT INTO " + tableName + " (ID, CLASS");
		sql.append(genCreateColumnList(hContext, objectClass[0], subClass[0],getTableID(),tableName,attIds));
		sql.append(") VALUES (?, ?");
		sql.append(genCreateValueListBindFormat(hContext, objectClass[0], subClass[0],getTableID(),tableName,attIds));
		sql.append(")");
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			int objIDLength = objectID.length;
			for (int ii = 0; ii < objIDLength; ii++) {
				int index = 1;
				ps.setInt(index++, objectID[ii]);
				ps.setInt(index++, objectClass[ii]);
				index = bindCreateValueList(hContext, objectClass[ii],
						subClass[ii], getTableID(), tableName, ps, index,
						attIds);
				ps.addBatch();

				// Batches are flushed when the helper says so, which must include the last index
				// or the trailing rows are never sent.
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
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			String tableName = getDBTableName(id);
			
			StringBuffer sqlCmd = new StringBuffer();
			// CLASS is always set so the statement stays valid with no dirty attributes, and each
			// attribute is appended after a comma.
			sqlCmd.append("UPDATE " + tableName + " SET CLASS = ").append(
					row.getObjClass());

			int[] attList = rRow.getDirtyAttrIDs();
			int attCtr = attList.length;

			for (int col = 0; col < attCtr; col++) {
				getTableID();

				// Skip any attributes overridden
				if (attCustomSave(hContext, id, attList[col], tableName))
					continue;

				int attID = attList[col];
				CMAttInfo attInfo = getAttInfo(hContext, attID, id);

				VOCell value = row.getCellValueByAtt(attID);

				String updateStmt = SQLHelper.generateUpdateColumn(attInfo,
						value);
				sqlCmd.append(", ").append(updateStmt);

			}

			sqlCmd.append(" WHERE ID = ? AND CLASS = ?");

			conn = SQLHelper.getConnection();

			ps = conn.prepareStatement(sqlCmd.toString());
			ps.setInt(1, row.getID());
			ps.setInt(2, row.getObjClass());
			ps.executeUpdate();

			// Multi-select data is saved only after the main row update succeeds.
			super.saveMS(hContext, id, row, dtinf);
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}

		return true;
	}

	//////////////////////////////////////////////////////////
	// Delete
	//////////////////////////////////////////////////////////

	/**
	 * Not supported for page three; always returns false.
	 */
	@Override
	public final boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow row,
			TransactionInfo dtinf) throws CMAppException {
		return false;
	}

	@Override
	public String getDBTableName(CMObjectID id) {
		return "PAGE_THREE";
	}
}
