/*
 * Reads and writes the single-row cover page of an object in the PC database. Filling maps each
 * fetched attribute value, by its type code, into a cell of one row whose column order comes from
 * the table's attribute list. The insert methods build INSERT statements from the object DAO's
 * column names plus generated attribute columns, binding six fixed columns first. Updates write
 * the flags column and each dirty attribute, then tokenize when an attribute needs it. Functional
 * team and authorized suppliers handling stays inactive until a subclass returns a non-negative
 * attribute ID; their multi-select values are stored separately through MsAttDAO.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.price.PriceRow;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This abstract class is the base class for cover page database
 * operation objects, which handle insert, update and fill for data retrieved
 * from PC database.
 * 
 */
public abstract class BaseCoverPageDAO extends BaseTableDAO {

	/*****************************************************************************************
	 * Fill Operations
	 ****************************************************************************************/

	/**
	 * Fill data for a single row table
	 * 
	 * @param hContext
	 *            Agile client context
	 * @param rowID
	 *            The ID of the row. Usually it is set to 0 in a single row
	 *            table.
	 * @param classID
	 *            The ID of the class
	 * @param flags
	 *            Flags of the object
	 * @param result
	 *            Result container containing data fetched from PC database;
	 * @param vga
	 *            Value object of the table to be filled
	 * @param id
	 *            ID of the object
	 * @throws CMAppException
	 *             exception
	 */
	public void fillSingleRowTable(IClientContext hContext, int rowID,
			int classID, CMObjectFlags flags, FetchSingleRowResult result,
			VOTable vga, CMObjectID id) throws CMAppException {
		// Puts the object ID into the per-thread context under the key OBJECTID before the
		// attribute list is set up; nothing in this method removes it afterwards.
		ThreadContext.getContext().put("OBJECTID",id);
		//set up attribute list
		setupAttList(hContext, id, vga);
		// The column order of the row comes from the attribute list that setupAttList prepared, so
		// col indexes both this array and the row's cells.
		int[] mAttIDs = vga.getAttIDList();
		int attCtr = mAttIDs.length;
		// The fetched result holds three lists read at the same index: attribute ID, type code and
		// value.
		IntArray rAttIDs = result.getAttIDs();
		IntArray rAttTypes = result.getAttTypes();
		ArrayList rVariables = result.getVariables();
		int rVarCount = rVariables.size();
		// Create one row
		BaseRow row = super.appendRow(rowID, rowID, classID, attCtr, flags,
				vga);

		// Each column scans all fetched entries for a matching attribute, so the cost is columns
		// times entries; a column with no matching entry is never set.
		for (int col = 0; col < attCtr; col++) {
			int attID = mAttIDs[col];
			// attribute 1480 is fetched under attribute 1099
			if (attID == 1480) {
				attID = 1099;
			}
			/*
			 * Loop through all the entries fetched copy to the corresponding
			 * position in the row
			 */
			VOCell cellValue = null;
			for (int idx = 0; idx < rVarCount; idx++) {
				if (attID == rAttIDs.get(idx)) {
					int attType = rAttTypes.get(idx);
					switch (attType) {
					// Type 0, a number: the cell holds the value's string form, or null when the
					// value is null.
					case 0: {
						Object obj = rVariables.get(idx);
						cellValue = new VOCellNumber((obj == null ? null : obj
								.toString()));
						break;
					}
					case 1: {
						cellValue = new VOCellText((String) (rVariables
								.get(idx)));
						break;
					}
					// Type 2, a list value: a null value leaves the cell empty. An ID of 0 is
					// dropped only when the attribute has no selection for 0, and any non-zero ID
					// is kept without a check; for example, 0 with no selection string gives null,
					// while 7 gives a list cell for 7.
					case 2: {
						boolean isnull;
						Integer value = (Integer) rVariables.get(idx);
						if (value == null) {
							cellValue = null;
							break;
						}
						int id1 = ((Integer) (rVariables.get(idx))).intValue();
						isnull = (id1 == 0)
								&& !isListValueValid(hContext, id, rAttIDs
										.get(idx), id1);
						cellValue = (isnull ? null : new VOCellListValue(id1,
								null));
						break;
					}
					// Type 3, a multi-list: the cell is built from the stored string, using the
					// attribute's data type.
					case 3: {
						String value = (String) rVariables.get(idx);
						CMAttInfo att = getAttInfo(hContext, rAttIDs.get(idx),
								id);
						cellValue = CellValueBuilder.createMultiListValue(att
								.getDataType(), value);
						break;
					}
					// Type 4, a user: the same null and zero rule as type 2 applies, but a user
					// cell is built.
					case 4: {
						boolean isnull;
						Integer userID = (Integer) rVariables.get(idx);
						if (userID == null) {
							cellValue = null;
							break;
						}
						int id1 = userID.intValue();
						isnull = (id1 == 0)
								&& !isListValueValid(hContext, id, rAttIDs
										.get(idx), id1);
						cellValue = (isnull ? null : CellValueBuilder
								.createUserValue(id1));
						break;
					}
					// Type 5, a date: the cell is parsed from the stored string.
					case 5: {
						cellValue = CellValueBuilder
								.createDateValue((String) rVariables.get(idx));
						break;
					}
					// Type 6, money: the fetched entry already is a VOCellMoney and is used as it
					// stands.
					case 6: {
						cellValue = (VOCellMoney) (result.getVariables().get(
								idx));
						break;
					}
					case 7: {
						// uom

						Double mass = (Double) (result.getVariables().get(idx++));
						Integer uom = (Integer) (result.getVariables()
								.get(idx));

						if (uom != null && uom.intValue() > 0) {
							int uomID = uom.intValue();

							ADNode adNode = ADictionary.getInstance()
									.getNodeByID(uomID);

							// build a
							// VOCellUom
							cellValue = new VOCellUom((VOUOM) NodeBuilder
									.buildBaseNode(adNode), mass);
						} else
							cellValue = null;

						break;
					}

					// An unknown type code raises an assertion and then leaves the cell empty.
					default:
						Asserts.asserts(false, "invalid attribute type: "
								+ attType);
						cellValue = null;
					}
					// The cell is set even when null, and the break stops at the first matching
					// entry, so later duplicates of the attribute are ignored.
					row.setValue(col, cellValue);
					break;
				}
			}
		}

	}

	/**
	 * A list ID counts as valid when the attribute has a selection string for it; a null string
	 * means there is no such selection.
	 */
	protected boolean isListValueValid(IClientContext hContext, CMObjectID id,
			int attID, int listid) {
		CMAttInfo att = getAttInfo(hContext, attID, id);
		String listvalue = att.getSelectionString(listid);
		return listvalue != null;
	}

	@Override
	public BaseCacheVOTable createVOTable() {
		return new VOTableCoverPage(getTableID());
	}

	@Override
	public abstract int getTableID();

	/**
	 * Final and always returns false, so subclasses cannot add cover page rows through this path.
	 */
	@Override
	public final boolean insertRow(IClientContext hContext, CMObjectID id,
			BaseRow newRow, RequestRow newvo, TransactionInfo info)
			throws CMAppException {
		return false;
	}

	/**
	 * Final and always returns false, so cover page rows are not deleted through this path.
	 */
	@Override
	public final boolean deleteRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo info) throws CMAppException {
		return false;
	}

	/**
	 * create a cover page table row for the Material or PC class
	 * 
	 * @param hContext
	 * @param objID
	 * @param objClass
	 * @param subClass
	 * @param number
	 * @throws CMAppException
	 */ 
	@Override
	public boolean insertRowCreate(IClientContext hContext, int objID,
			int objClass, int subClass, String number) throws CMAppException {
		// Only the object DAO's table is written. Version is bound to 0, and flags come from a
		// default CMObjectFlags.
		Connection conn = null;
		PreparedStatement ps = null;

		BaseObjectDAO objectDao = this.getObjectDAO(objClass);
		CMObjectFlags flags = new CMObjectFlags();
		// Get attIds
		int[] attIds = getAllClassTableAttributeIds(hContext, objClass,
				subClass, this.getTableID());

		String tableName = objectDao.getTableName();

		// generate SQL statement
		StringBuffer sql = new StringBuffer(256);
		sql.append("INSERT INTO ").append(tableName);
		sql.append(" (").append(objectDao.getIDColumn());
		sql.append(", ").append(objectDao.getClassColumn());
		sql.append(", ").append(objectDao.getSubclassColumn());
		sql.append(", ").append(objectDao.getObjectNumberColumn());
		sql.append(", ").append(objectDao.getObjectFlagsColumn());
		sql.append(", ").append(objectDao.getObjectVersionColumn());
		sql.append(genCreateColumnList(hContext, objClass, subClass, this
				.getTableID(), tableName, attIds));
		// These six placeholders match the six fixed columns. The generated column list and its
		// bind format must stay aligned, because bindCreateValueList continues numbering from
		// index 7.
		sql.append(") VALUES (?, ?, ?, ?, ?, ?");
		sql.append(genCreateValueListBindFormat(hContext, objClass, subClass,
				this.getTableID(), tableName, attIds));
		sql.append(")");

		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql.toString());
			int index = 1;

			ps.setInt(index++, objID);
			ps.setInt(index++, objClass);
			ps.setInt(index++, subClass);
			ps.setString(index++, number);
			ps.setString(index++, flags.toString());
			ps.setInt(index++, 0);
			// bindCreateValueList returns the next free parameter index.
			index = this.bindCreateValueList(hContext, objClass, subClass, this
					.getTableID(), tableName, ps, index, attIds);

			ps.executeUpdate();
			return true;
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			// Connection and statement are released here on both success and failure.
			releaseResources(conn, ps, null);
		}        	         
	}
	
	@Override
	public boolean insertRowCreate(IClientContext hContext, int[] objID,
			int[] objClass, int[] subClass, String[] number) throws CMAppException {
		// The SQL text, object DAO and attribute IDs come only from element 0's class and
		// subclass, so every element goes to that table. Each element's own class and subclass are
		// still bound. The arrays must be non-empty and at least as long as objID.
		BaseObjectDAO objectDao = this.getObjectDAO(objClass[0]);
		CMObjectFlags flags = new CMObjectFlags();
		// Get attids
		int[] attIds = getAllClassTableAttributeIds(hContext, objClass[0],
				subClass[0], this.getTableID());

		String tableName = objectDao.getTableName();

		// generate SQL statement
		StringBuffer sql = new StringBuffer(256);
		sql.append("INSERT INTO ").append(tableName);
		sql.append(" (").append(objectDao.getIDColumn());
		sql.append(", ").append(objectDao.getClassColumn());
		sql.append(", ").append(objectDao.getSubclassColumn());
		sql.append(", ").append(objectDao.getObjectNumberColumn());
		sql.append(", ").append(objectDao.getObjectFlagsColumn());
		sql.append(", ").append(objectDao.getObjectVersionColumn());
		sql.append(genCreateColumnList(hContext, objClass[0], subClass[0], this
				.getTableID(), tableName, attIds));
		sql.append(") VALUES (?, ?, ?, ?, ?, ?");
		sql.append(genCreateValueListBindFormat(hContext, objClass[0], subClass[0],
				this.getTableID(), tableName, attIds));
		sql.append(")");

		Connection conn = null;
		PreparedStatement ps = null;
		int updateCount = 0;
		
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql.toString());
			int index;
			
			final int objIDLength = objID.length;
			// The result counts array elements, not rows reported by executeBatch, so the method
			// returns true whenever objID is non-empty and no SQLException occurs.
			updateCount = objIDLength;
			for (int ii = 0; ii < objIDLength; ii++) {
				index = 1;				
				ps.setInt(index++, objID[ii]);
				ps.setInt(index++, objClass[ii]);
				ps.setInt(index++, subClass[ii]);
				ps.setString(index++, number[ii]);
				ps.setString(index++, flags.toString());
				ps.setInt(index++, 0);
				index = this.bindCreateValueList(hContext, objClass[ii],
						subClass[ii], this.getTableID(), tableName, ps, index, attIds);
				ps.addBatch();
				// A batch is sent only when isReachMaxBatchSize returns true for this position.
				// The last partial batch goes out only if it returns true for the final index.
				if(isReachMaxBatchSize(ii, objIDLength)) {
					ps.executeBatch();
					ps.clearBatch();
				}				
			}			
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, null);
		}         
		return updateCount > 0;       	         
	}

	/**
	 * Empty hook: subclasses may adjust the cloned flags of the copy here.
	 */
	protected void resetFlagsSaveAs(IClientContext hContext, CMObjectFlags flags,
			RequestSaveAs request) throws CMAppException {
	}

	@Override
	public boolean insertRowSaveAs(IClientContext hContext, CMObjectID id,
			BaseRow newRow, RequestSaveAs request, TransactionInfo info)
			throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;

		BaseObjectDAO objectDao = this.getObjectDAO(id);

		String tableName = objectDao.getTableName();

		int classID = request.getClassID();
		int subclassID = request.getSubclassID();

		// The copy gets a new row ID, the class and subclass from the request, and the new name as
		// its number.
		int newObjectID = this.genNewRowID();
		String newName = request.getNewName();

		// Flags are cloned so that resetFlagsSaveAs changes do not touch the source row.
		CMObjectFlags flags = (CMObjectFlags) newRow.getFlags().clone();
		resetFlagsSaveAs(hContext, flags, request);

		// complete the SQL statement
		StringBuffer sql = new StringBuffer(128);
		sql.append("INSERT INTO ").append(tableName);
		sql.append(" (").append(objectDao.getIDColumn());
		sql.append(",").append(objectDao.getClassColumn());
		sql.append(",").append(objectDao.getSubclassColumn());
		sql.append(",").append(objectDao.getObjectNumberColumn());
		sql.append(",").append(objectDao.getObjectFlagsColumn());
		sql.append(",").append(objectDao.getObjectVersionColumn());
		sql.append(this.genSaveAsColumnList(hContext, id, subclassID, tableName));
		sql.append(") VALUES (?,?,?,?,?,?");

		// generate column value
		sql.append(this.genSaveAsCopyAttrs(hContext, id, newRow, newObjectID,
				classID, subclassID, tableName, info));
		sql.append(")");

		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, newObjectID);
			ps.setInt(2, classID);
			ps.setInt(3, subclassID); 
			ps.setString(4, newName);
			ps.setString(5, flags.toString());
			ps.setInt(6, 0);

			ps.executeUpdate();
			// The new ID is handed back to the request only after the insert succeeds; the new
			// object is then tokenized under the new class.
			request.setNewObjectID(newObjectID);
			tokenize(hContext, classID, newObjectID);
			return true;

		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps);
		}
	}

	/**
	 * update the cover page table row
	 * 
	 * @param hContext
	 * @param id
	 * @param newRow
	 * @param reqRow
	 * @param info
	 * @throws CMAppException
	 */
	@Override
	public boolean updateRow(IClientContext hContext, CMObjectID id,
			BaseRow newRow, RequestRow reqRow, TransactionInfo info)
			throws CMAppException {

		// A flags-only update leaves needTokenize false and skips tokenizing.
		Connection conn = null;
		PreparedStatement ps = null;

		// if flag changes, no need to tokenize
		// since flag doesn't affect attribute value
		boolean needTokenize = false;

		BaseObjectDAO objectDao = this.getObjectDAO(id);

		String tableName = objectDao.getTableName();

		// build SQL statement
		StringBuffer sql = new StringBuffer(128);
		sql.append("UPDATE ").append(tableName).append(" SET ");
		sql.append(objectDao.getObjectFlagsColumn()).append("=?");

		int attIDs[] = reqRow.getDirtyAttrIDs();
		int attCount = attIDs.length;
		for (int ii = 0; ii < attCount; ii++) {
			int attID = attIDs[ii];
			// Attributes that attCustomSave stores itself are left out of both the SET clause and
			// the tokenize check.
			if (attCustomSave(hContext, id, attID, tableName))
				continue;
			needTokenize |= needTokenizeForUpdate(attID);
			CMAttInfo att = getAttInfo(hContext, attID, id);
			VOCell cellValue = newRow.getCellValueByAtt(attID);

			// Values are inlined through getSQLValue, so only flags and ID are bound parameters.
			// For example, dirty attributes A and B give "UPDATE t SET
			// flags=?,colA=valueA,colB=valueB WHERE id=?".
			sql.append(",").append(att.getColName()).append("=");
			sql.append(getSQLValue(att, cellValue));
		}
		// set condition
		sql.append(" WHERE ").append(objectDao.getIDColumn()).append("=?");
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, newRow.getFlags().toString());
			// The WHERE value is the row's own ID, not the id argument.
			ps.setInt(2, newRow.getID());
			ps.executeUpdate();

			if (needTokenize)
				tokenize(hContext, id);
			return true;
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
	}

	@Override
	protected boolean needCheckMultiTextAttributes() {
		return false;
	}

	/**
	 * -1 means the table has no functional team attribute; subclasses return a real ID to turn on
	 * the methods below.
	 */
	public int getFunctionalTeamAttribute() {
		return -1;
	}

	protected boolean fillFunctionalTeam(IClientContext hContext, CMObjectID id,
			int rowID, VOTable table) throws CMAppException {
		// Returns false when there is no attribute or the table lacks its column; otherwise
		// fillMSWithNoFlag fills it and the method returns true.
		if (getFunctionalTeamAttribute() < 0)
			return false;

		int ftAttID = getFunctionalTeamAttribute();

		int column = table.findColumn(ftAttID);
		if (column < 0)
			return false;

		fillMSWithNoFlag(hContext, id, ftAttID, rowID, table);
		return true;
	}

	protected boolean saveFunctionalTeam(IClientContext hContext,
			CMObjectID id, BaseRow row, TransactionInfo info)
			throws CMAppException {
		if (getFunctionalTeamAttribute() < 0)
			return false;

		int ftAttID = getFunctionalTeamAttribute();

		VOTableColumnInfo colInfo = row.getColumnInfo();
		int column = colInfo.findColumn(ftAttID);
		if (column < 0)
			return false;

		CMAttInfo att = getAttInfo(hContext, ftAttID, id);
		String value = row.getValue(column);

		// The delimiter is a comma when the value contains one, otherwise a semicolon; "a,b" uses
		// ',', while "a;b" or null uses ';'. The list is turned into its full number list before
		// saving.
		char delim = (value != null && value.indexOf(',') >= 0) ? ',' : ';';
		CMMSAtt msatt = new CMMSAtt(att, delim);
		msatt.setStrList(value);
		String msValue = msatt.getFullNumList();

		MsAttDAO.getInstance().save(ftAttID, id.getObjectID(), msValue,
				MSATT_MAX_LENGTH_LONG);
		return true;
	}

	/*
	 * Return: true if the functional team attribute is saved in an overflow
	 * attribute
	 */
	protected boolean saveAsOverflowFunctionalTeam(IClientContext hContext,
			CMObjectID id, BaseRow row, int newObjectID, TransactionInfo info)
			throws CMAppException {
		// Stores the cell's string for the new object with a length limit of 255 and returns what
		// MsAttDAO reports.
		if (getFunctionalTeamAttribute() < 0)
			return false;

		int ftAttID = getFunctionalTeamAttribute();

		VOTableColumnInfo colInfo = row.getColumnInfo();
		int column = colInfo.findColumn(ftAttID);
		if (column < 0)
			return false;

		VOCell value = row.getCellValueByAtt(ftAttID);

		return MsAttDAO.getInstance().save(
				ftAttID,
				newObjectID,
				(value == null ? (String) null : value.getValueString()),
				255);
	}

	/*
	 * Return: true if the functional team attribute is copied to the new
	 * object
	 */
	protected boolean saveAsOverflowFunctionalTeam(IClientContext hContext,
			CMObjectID id, int newObjectID, TransactionInfo info)
			throws CMAppException {
		// Copies the source object's stored value to the new object. It returns true whenever the
		// attribute is defined, whatever the copy does.
		if (getFunctionalTeamAttribute() < 0)
			return false;

		MsAttDAO.getInstance().saveAs(getFunctionalTeamAttribute(),
				id.getObjectID(), id.getObjClass(), newObjectID);
		return true;
	}
	
	/**
	 * -1 means there is no authorized suppliers attribute; subclasses override this to enable the
	 * methods below.
	 */
	public int getAuthorizedSuppliersAttribute() {
		return -1;
	}

	protected boolean fillAuthorizedSuppliers(IClientContext hContext, CMObjectID id,
			int rowID, VOTable table) throws CMAppException {
		if (getAuthorizedSuppliersAttribute() < 0)
			return false;

		int ftAttID = getAuthorizedSuppliersAttribute();

		int column = table.findColumn(ftAttID);
		if (column < 0)
			return false;

		fillMSWithNoFlagForAuthorizedSuppliers(hContext, id, ftAttID, rowID, table);
		return true;
	}
	
	public boolean fillMSWithNoFlagForAuthorizedSuppliers(IClientContext hContext, CMObjectID id, int attID, int rowID,
			VOTable table) throws CMAppException { 

		// Returns true even when the column is absent. Only a cell equal to ",-1," (ignoring case)
		// is replaced, with the list loaded for this object.
		VOTableColumnInfo cInfo = table.getColumnInfo();
		int col = cInfo.findColumn(attID);

		if (col == -1) 
			return true;

		IBaseRow row = table.getRow(rowID);

		String attValue = row.getValue(col);
		// if attValue corresponds to overflow flag then retrieve actual list
		if (null != attValue && attValue.equalsIgnoreCase((",-1,"))) {
			int objectID = id.getObjectID();
			String value = MsAttDAO.getInstance().getMsAttValue(attID, objectID);
			// A PriceRow also keeps the raw loaded string, even when it is null or empty.
			if (row instanceof PriceRow) {
				((PriceRow) row).setAuthorizedSuppliers(value);
			}
			// The cell is rebuilt only for a non-empty list, using the attribute from the
			// subclass, or the class when there is none.
			if (null != value && !value.equals("")) {
				CMAttInfo att = AgAdminData
						.getClassAttribute(hContext, getSubclassOrClass(id), attID);
				VOCellMultiList list = CellValueBuilder.createMultiListValue(
						att.getDataType(), value);
				row.setValue(col, list);
			}

		}
		return true;

	}
	
	protected boolean saveAuthorizedSuppliers(IClientContext hContext, CMObjectID id,
			BaseRow row, TransactionInfo info) throws CMAppException {
		if (getAuthorizedSuppliersAttribute() < 0)
			return false;

		int ftAttID = getAuthorizedSuppliersAttribute();

		VOTableColumnInfo colInfo = row.getColumnInfo();
		int column = colInfo.findColumn(ftAttID);
		if (column < 0)
			return false;

		CMAttInfo att = getAttInfo(hContext, ftAttID, id);
		String value = row.getValue(column);

		// Same conversion as the functional team save, but stored with a length limit of 255
		// instead of MSATT_MAX_LENGTH_LONG.
		char delim = (value != null && value.indexOf(',') >= 0) ? ',' : ';';
		CMMSAtt msatt = new CMMSAtt(att, delim);
		msatt.setStrList(value);
		String msValue = msatt.getFullNumList();

		MsAttDAO.getInstance().save(ftAttID, id.getObjectID(), msValue,
		    255);
		return true;
	}
}
