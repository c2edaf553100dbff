/*
 * Loads, inserts and maintains composition rows in MATERIAL_DECLARATION_MAP and their substance
 * rows in SUBSTANCE_MAP for one parent object, and pushes composition values out to the parent's
 * part, revision or flex rows. Subclasses supply the attribute IDs through the abstract getters,
 * and loadTable, insertRow and the attCustom checks compare incoming attribute IDs against them.
 * loadTable fills a BaseCacheVOTable of BaseCompositionRow rows; insertRow stores a new
 * composition as inactive, and activeCompositionByRowId later switches it on after
 * inactiveCompositionSubstanceByKey switches off the matching older one. Each public method opens
 * its own connection with getConnection and hands it back through releaseResources in a finally
 * block, converting SQLException into CMAppException.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base DAO for composition tables; a concrete subclass fixes the attribute IDs and inherits
 * loading, insert, save-as, activation, propagation and cleanup of compositions.
 */
public abstract class BaseReleasedCompositionDAO extends BaseTableDAO {
	/**
	 * The getters return the subclass's attribute IDs for the spec, supplier, composition type,
	 * source text, release date and composition mass cells; loadTable, insertRow, attCustomLoader,
	 * attCustomSave and attCustomSaveAs compare attribute IDs against the spec, supplier, source
	 * text, release date and mass values.
	 */
	protected abstract int getSpecAttrID();

	public abstract int getSupplierAttrID();

	public abstract int getCompositionTypeAttrID();

	public abstract int getSourceTextAttrID();

	public abstract int getReleaseDateAttID();

	public abstract int getCompositionMassAttID();

	@Override
	public BaseCacheVOTable loadTable(IClientContext context,
			CMObjectID objectID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		// setupAttList must run on the fresh table before getAttIDList is read, because the
		// attribute list and its length (attCtr) both come from that configured table.
		BaseCacheVOTable table = createVOTable();
		setupAttList(context, objectID, table);

		int[] attList = table.getAttIDList();
		int attCtr = attList.length;
		int rowID = 0;
		int supplierID = 0;
		int specID = 0;
		int sourceClass = 0;
		int sourceID = 0;
		int internalHandle = 0; // ignore
		int active = 0;
		int objChange = 0;
		int mdoID = 0;
		int compositionType = 0;
		int visible = 0;
		String supplierName = null;
		String sourceText = null;
		int mdoClassId = 0;

		// The Oracle (+) outer joins keep a composition even when it has no organization or no
		// material declaration row; the DELETE_FLAG test accepts NULL so those unmatched rows are
		// not filtered out, and rows come back sorted by declaration name.
		StringBuffer sql = new StringBuffer();
		sql
				.append("SELECT B.ID, B.SUPPLIER_ID, ")
				.append("C.ORG_NAME, ")
				.append(
						"B.SPECIFICATION_ID, B.MATERIAL_DECLARATION_ID, B.MATERIAL_DECLARATION_CLASS, B.COMPOSITION_TYPE, B.SOURCE_TEXT, ")
				.append("B.SOURCE_ID, B.SOURCE_CLASS, B.ACTIVE, B.OBJECT_CHANGE, B.VISIBLE")
				.append(
						genSelectColumnList(context, objectID, table))
				.append(
						" FROM MATERIAL_DECLARATION_MAP B, MATERIAL_DECLARATION_P2 A, ORGANIZATION C")
				.append(
						" WHERE B.OBJECT_ID = ? AND B.OBJECT_CLASS = ? AND B.SUPPLIER_ID = C.ORG_PK(+)")
				.append(" AND B.material_declaration_id = A.id(+)")
				.append(
						" AND (A.DELETE_FLAG IS NULL OR A.DELETE_FLAG = 0) ")
				.append(" ORDER BY A.NAME ");

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			// The composition rows are selected by the parent object's ID and class, so one call
			// loads every composition of that object.
			ps.setInt(1, objectID.getObjectID());
			ps.setInt(2, objectID.getObjClass());
			rset = ps.executeQuery();
			while (rset.next()) {
				int i = 1;

				// Set the basic values
				rowID = rset.getInt(i++);
				supplierID = rset.getInt(i++);
				// A NULL supplier becomes -1, which later selects an empty supplier cell and a
				// two-entry source list; a stored supplier of 0 stays 0.
				if (rset.wasNull())
					supplierID = -1;
				supplierName = rset.getString(i++);
				specID = rset.getInt(i++);
				mdoID = rset.getInt(i++);
				mdoClassId = rset.getInt(i++);
				compositionType = rset.getInt(i++);
				sourceText = rset.getString(i++);
				sourceID = rset.getInt(i++);
				sourceClass = rset.getInt(i++);
				active = rset.getInt(i++);
				objChange = rset.getInt(i++);
				visible = rset.getInt(i++);

				// The row is keyed by the composition ID and linked to the declaration ID and
				// class; the cast relies on newRow producing BaseCompositionRow instances.
				BaseCompositionRow row = (BaseCompositionRow)appendRow(rowID,
						mdoID, mdoClassId, attCtr, null, table);
				row.setActive(active == 1);
				row.setMDOClassID(mdoClassId);
				row.setCompositionType(compositionType);
				row.setSupplierID(supplierID);
				row.setSourceText(sourceText);
				row.setSpecID(specID);
				row.setSourceClass(sourceClass);
				row.setSourceID(sourceID);
				row.setChangeID(objChange);
				row.setVisible(visible);

				// set Supplier cell value
				if (supplierID < 0) {
					row.setValueByAtt(getSupplierAttrID(), (VOCell) null);
				} else {
					row.setValueByAtt(getSupplierAttrID(), new VOCellListValue(
							supplierID, supplierName));
				}

				// Load the attribute values
				loadAttValues(context, row, rset, i, getSubclassOrClass(objectID), attList);

				// attribute that shows the active state for the object's class
				int classID = objectID.getObjClass();
				int attID = 0;
				if (classID == 10000
						|| classID == 9000) {
					attID = 2000011067;
				} else if (classID == 1483) {
					attID = 2000011068;
				} else if (classID == 2000004409) {
					attID = 2000011069;
				}

				// Three states are written into the state cell: visible and active gives list
				// value 1, visible but not active gives 3, and VISIBLE = 0 gives 2 whatever ACTIVE
				// holds; each value is resolved against the class attribute before storing.
				if (visible != 0) {
					if (active == 1) {
						CMAttInfo activeAtt = AgAdminData.getClassAttribute(
								objectID.getObjClass(), attID);
						VOCellListValue value = CellValueBuilder
								.resolve(context, activeAtt,
										new VOCellListValue(1));
						row.setValueByAtt(attID, value);
					} else {
						CMAttInfo activeAtt = AgAdminData.getClassAttribute(
								objectID.getObjClass(), attID);
						VOCellListValue value = CellValueBuilder
								.resolve(context, activeAtt,
										new VOCellListValue(3));
						row.setValueByAtt(attID, value);
					}
				} else {
					CMAttInfo activeAtt = AgAdminData.getClassAttribute(
							objectID.getObjClass(), attID);
					VOCellListValue value = CellValueBuilder
							.resolve(context, activeAtt, new VOCellListValue(2));
					row.setValueByAtt(attID, value);
				}

				//
				// Set source objects
				//
				if (supplierID > 0) {
					CMObjectID[] sourceIds = { new CMObjectID(mdoClassId, mdoID),
							new CMObjectID(17570,
									supplierID),
							new CMObjectID(2000001992, specID) };

					row.setSourceObjects(sourceIds);
				} else {
					CMObjectID[] sourceIds = {
							new CMObjectID(mdoClassId, mdoID),
							new CMObjectID(2000001992, specID) };

					row.setSourceObjects(sourceIds);
				}
			}
		} catch (SQLException e) {
			// Any SQL failure is rethrown as CMAppException; the finally block still releases the
			// connection, statement and result set.
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}

		return table;
	}


	@Override
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
			CMObjectFlags flags) {
		// Supplies BaseCompositionRow instances so that loadTable and insertRowSaveAs can cast
		// rows to reach the supplier, spec and source fields.
		return new BaseCompositionRow(columns, rowID, objID, objClass, flags);

	}


	/**
	 * Builds the value part of an INSERT from raw strings: for each attribute not claimed by
	 * attCustomSave it appends ", " and a literal made by SQLHelper, so with attIds [a, b] where b
	 * is custom the result is ", " plus the literal for a.
	 */
	protected String genSaveColumnValuesForSImport(IClientContext hContext,
			CMObjectID id, String tableName, int[] attIds, String[] dirtyValues)
			throws CMAppException {
		int attCount = attIds.length;
		StringBuffer strbuf = new StringBuffer(attIds.length * 32);
		for (int col = 0; col < attCount; col++) {
			int attID = attIds[col];
			if (!attCustomSave(hContext, id, attID, tableName)) {
				strbuf.append(", ");
				CMAttInfo att = AgAdminData.getClassAttribute(id, attID);
				VOCell value = CellValueBuilder.createCellValue(att,
						dirtyValues[col]);
				strbuf.append(SQLHelper.generateInsertValue(att, value));
			}
		}
		return strbuf.toString();
	}

	@Override
	public boolean updateRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {
		// Composition rows are not updated through this path; it returns false without touching
		// the database.
		return false;
	}


	@Override
	public boolean deleteRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo info) throws CMAppException {
		// Row deletion is not done through this path; it returns false, and deleteComposition and
		// deleteArchivedCompositions remove rows instead.
		return false;
	}

	/**
	 * Checks to see if the attribute value is available from a separate table,
	 * when the requestAttributes() function is called on the service process.
	 * Basically, this is used when somewhere along the process of creating the
	 * row in the VO, we need to go somewhere other than the table for values.
	 * This handles any non-multitext, non-done-by-subclass attribute loading.
	 * Override this in the DAO if you want to perform a custom load for each
	 * attribute.
	 * 
	 * @param hContext
	 *            handle to whatever environment making the request
	 * @param id
	 *            ID including the object ID and revision
	 * @param attID
	 *            the attribute ID being considered
	 * 
	 * @return true if the attribute is provided by a custom loader, false if
	 *         this can be handled by the automated attribute loading
	 */
	@Override
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id,
			int attID) {
		// The spec and supplier attributes are reported as custom-loaded because loadTable reads
		// SPECIFICATION_ID and SUPPLIER_ID itself; every other attribute goes to the parent
		// class's check.
		if (attID == getSpecAttrID() || attID == getSupplierAttrID()) {
			// supplier cell is loaded manually in loadTable
			return true;
		} else {
			return super.attCustomLoader(hContext, id, attID);
		}
	}

	public int activeCompositionByRowId(IClientContext context,
			CMObjectID objId, int rowId) throws CMAppException {
		// Activates one composition: it reads the composition's key fields, reads the parent's
		// default change, deactivates the older active composition with the same key, then sets
		// ACTIVE = 1 on the composition and its substances and returns the spec ID.
		StringBuffer sqlSelect = new StringBuffer();
		sqlSelect
				.append(
						"select specification_id, supplier_id, object_change, exclude_from_rollup, composition_type from material_declaration_map ")
				.append(" where id = ?");
		String sqlSelectF = new String(
				"select default_change from item where id = ? ");
		StringBuffer sqlUpdateC = new StringBuffer();
		sqlUpdateC.append(
				"update material_declaration_map set active = ?, latest = ? ")
				.append(" where id = ?");
		StringBuffer sqlUpdateS = new StringBuffer();
		sqlUpdateS.append("update substance_map set active = ?, latest = ? ")
				.append("where composition_id = ?");
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		int specId = 0;
		int supplierId = 0;
		int latestFlag = 0;
		int changeId = 0;
		int excludeFromRollup = 0;
		int compositionType = 0;

		try {
			// first get the Spec and Supplier and ObjChange from Composition
			conn = getConnection();
			ps = conn.prepareStatement(sqlSelect.toString());
			ps.setInt(1, rowId);
			rset = ps.executeQuery();
			// If the composition ID does not exist, spec, supplier, change, rollup flag and type
			// all stay 0 and the later steps run with those zeros.
			if (rset.next()) {
				specId = rset.getInt(1);
				supplierId = rset.getInt(2);
				changeId = rset.getInt(3);
				excludeFromRollup = rset.getInt(4);
				compositionType = rset.getInt(5);
			}

			ps.close();
			// The parent's DEFAULT_CHANGE from ITEM decides whether the composition becomes the
			// latest one; with no ITEM row it stays 0.
			ps = conn.prepareStatement(sqlSelectF.toString());
			ps.setInt(1, objId.getObjectID());
			rset = ps.executeQuery();
			int objDefaultChange = 0;
			if (rset.next())
				objDefaultChange = rset.getInt(1);

			ps.close();

			// The old match must be switched off before this row is switched on; otherwise the
			// select in inactiveCompositionSubstanceByKey, which looks for ACTIVE = 1, could pick
			// this same row once activated.
			inactiveCompositionSubstanceByKey(context, objId, changeId, specId,
					supplierId, excludeFromRollup, compositionType);

			// update the active status and latest status of the composition
			if (objDefaultChange == changeId) {
				latestFlag = 1;
			}

			// The composition and all its substance rows receive the same ACTIVE and LATEST values
			// so the two tables stay in step.
			ps = conn.prepareStatement(sqlUpdateC.toString());
			ps.setInt(1, 1); // set true
			ps.setInt(2, latestFlag);
			ps.setInt(3, rowId);
			ps.executeUpdate();

			ps.close();
			ps = null;

			ps = conn.prepareStatement(sqlUpdateS.toString());
			ps.setInt(1, 1); // set true
			ps.setInt(2, latestFlag);
			ps.setInt(3, rowId);
			ps.executeUpdate();

		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}

		// Returns 0 when the composition row was not found, since specId keeps its initial value.
		return specId;
	}


	/**
	 * Looks up the change that owns a composition by joining CHANGE on OBJECT_CHANGE; returns null
	 * when no joined row exists.
	 */
	public CMObjectKey getChangeKeyFromComposition(IClientContext context,
			int rowId) throws CMAppException {
		CMObjectKey chgKey = null;
		StringBuffer sqlSelect = new StringBuffer();
		sqlSelect
				.append(
						"select C.id, C.class from change C, material_declaration_map M where M.id = ? and C.id=M.object_change");

		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps1 = null;
		ResultSet rset = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sqlSelect.toString());
			ps.setInt(1, rowId);
			rset = ps.executeQuery();
			if (rset.next()) {
				int changeID = rset.getInt(1);

				int chgClassID = 0; // unknown
				// A change ID of 0 is given the fixed class 931 instead of the CLASS column value.
				if (changeID == 0) { // no change = base
					chgClassID = 931;
				} else {
					chgClassID = rset.getInt(2);
				}

				chgKey = new CMObjectKey(chgClassID, changeID);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}
		return chgKey;
	}

	/**
	 * Creates a COMPLIANCE row linking the object to a spec, once: it first searches by
	 * regulation, object and change, and inserts only when nothing is found.
	 */
	public void addComplianceSpecIfNeed(IClientContext context,
			CMObjectID objId, CMObjectKey changeKey, int specId)
			throws CMAppException {
		StringBuffer sqlSelect = new StringBuffer();
		sqlSelect
				.append("select id from compliance ")
				.append(
						" where regulation_id = ? and object_id = ? and NVL(object_change, 0) = ?");
		StringBuffer sqlInsertC = new StringBuffer();
		sqlInsertC
				.append(
						"INSERT INTO COMPLIANCE (ID, OBJECT_ID, OBJECT_CLASS, REGULATION_ID, OBJECT_CHANGE) ")
				.append(" VALUES (?, ?, ?, ?, ?)");

		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps1 = null;
		ResultSet rset = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sqlSelect.toString());
			ps.setInt(1, specId);
			ps.setInt(2, objId.getObjectID());
			// A null changeKey is searched as change 0 and inserted as NULL; the
			// NVL(object_change, 0) in the search makes those two forms match on the next call.
			if (changeKey == null)
				ps.setInt(3, 0);
			else
				ps.setInt(3, changeKey.getObjID());

			rset = ps.executeQuery();

			// An existing row, even one of several, suppresses the insert, so repeated calls with
			// the same spec, object and change add nothing.
			if (!rset.next()) {
				ps1 = conn.prepareStatement(sqlInsertC.toString());
				// The new compliance row takes its ID from IDGenerator before the insert.
				ps1.setInt(1, IDGenerator.getNextID(1));
				ps1.setInt(2, objId.getObjectID());
				ps1.setInt(3, objId.getObjClass());
				ps1.setInt(4, specId);
				if (changeKey == null)
					ps1.setNull(5, Types.INTEGER);
				else
					ps1.setInt(5, changeKey.getObjID());

				ps1.execute();
				ps1.close();
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}
	}

	/**
	 * Deactivates the currently active composition that shares supplier, spec, object, rollup flag
	 * and composition type with the one about to be activated, together with its substances;
	 * always returns true.
	 */
	private boolean inactiveCompositionSubstanceByKey(IClientContext context,
			CMObjectID id, int changeId, int specId, int supplierId,
			int exludeFromRollup, int compositionType) throws CMAppException {
		StringBuffer sqlSelect = new StringBuffer();
		// NVL turns NULL supplier or spec columns into 0, matching the 0 that getInt returns for a
		// NULL read by the caller; for example a composition with no supplier is matched by
		// supplierId 0.
		sqlSelect
				.append("select id from MATERIAL_DECLARATION_MAP ")
				.append(
						"where NVL(supplier_id, 0) = ? and NVL(specification_id, 0) = ? and active = 1 and object_id = ?");
		sqlSelect.append(" and exclude_from_rollup = ? and composition_type =? ");
		// For the item classes the match is also limited to the same change, compared with NVL so
		// a NULL change equals 0.
		if (id.getObjClass() == 10000
				|| id.getObjClass() == 9000)
			sqlSelect.append(" and NVL(object_change, 0) = ?");

		StringBuffer sqlUpdateC = new StringBuffer();
		sqlUpdateC
				.append(
						"update material_declaration_map set active = ?, latest = ? where id = ?");
		StringBuffer sqlUpdateS = new StringBuffer();
		sqlUpdateS.append(
				"update substance_map set active = ?, latest = ? where composition_id = ?");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sqlSelect.toString());
			ps.setInt(1, supplierId);
			ps.setInt(2, specId);
			ps.setInt(3, id.getObjectID());
			ps.setInt(4, exludeFromRollup);
			ps.setInt(5, compositionType);
			if (id.getObjClass() == 10000
					|| id.getObjClass() == 9000)
				ps.setInt(6, changeId);

			rset = ps.executeQuery();

			int compositionId = 0;
			// Only the first matching row is used; further active matches, if any, are left
			// unchanged.
			if (rset.next()) {
				compositionId = rset.getInt(1);
			}

			ps.close();
			ps = null;

			// A zero ID means no active match was found, and nothing is updated.
			if (compositionId > 0) {
				ps = conn.prepareStatement(sqlUpdateC.toString());
				ps.setInt(1, 0); // set false
				ps.setInt(2, 0); // set false
				ps.setInt(3, compositionId);
				ps.executeUpdate();

				ps.close();
				ps = null;
				ps = conn.prepareStatement(sqlUpdateS.toString());
				ps.setInt(1, 0); // set false
				ps.setInt(2, 0); // set false
				ps.setInt(3, compositionId);
				ps.executeUpdate();
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}

		return true;
	}


	/**
	 * Deactivates one composition and its substances, and for non-external compositions marks the
	 * related compliance rows for rollup; returns true when it completes.
	 */
	public boolean inactiveComposition(IClientContext context,
			CMObjectID objId, CMObjectKey changeKey, int compositionId)
			throws CMAppException {
		boolean isItem = false;

		if (objId.getObjClass() == 10000
				|| objId.getObjClass() == 9000)
			isItem = true;

		StringBuffer sqlSelect = new StringBuffer();
		sqlSelect.append(
				"select specification_id, NVL(active, 0),composition_type from material_declaration_map where id = ?");
		StringBuffer sqlUpdateC = new StringBuffer();
		sqlUpdateC
				.append(
						"update material_declaration_map set active = ?, latest = ? where id = ?");
		StringBuffer sqlUpdateS = new StringBuffer();
		sqlUpdateS.append(
				"update substance_map set active = ?, latest = ? where composition_id = ?");
		StringBuffer sqlUpdateSpec = new StringBuffer();
		sqlUpdateSpec
				.append(
						"update compliance set need_rollup = 1 where regulation_id = ? and object_id = ?");
		if (isItem)
			sqlUpdateSpec.append(" and NVL(object_change, 0) = ?");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sqlSelect.toString());
			ps.setInt(1, compositionId);
			rset = ps.executeQuery();

			int specId = 0;
			int active = 0;
			int compositionType = 0;
			if (rset.next()) {
				specId = rset.getInt(1);
				active = rset.getInt(2);
				compositionType = rset.getInt(3);
			}

			// Nothing is changed when the composition is already inactive or missing, since active
			// then reads as 0 through the NVL.
			if (active == 1) {
				ps.close();
				ps = null;
				ps = conn.prepareStatement(sqlUpdateC.toString());
				ps.setInt(1, 0); // set false
				ps.setInt(2, 0); // set false
				ps.setInt(3, compositionId);
				ps.executeUpdate();

				ps.close();
				ps = null;
				ps = conn.prepareStatement(sqlUpdateS.toString());
				ps.setInt(1, 0); // set false
				ps.setInt(2, 0); // set false
				ps.setInt(3, compositionId);
				ps.executeUpdate();

				ps.close();
				ps = null;

				// external compositions are not flagged for rollup
				if (compositionType != 4) {
					// Compliance rows for the composition's spec on this object get NEED_ROLLUP =
					// 1; for the item classes the change from changeKey is also bound, so
					// changeKey must be non-null for those classes.
					ps = conn.prepareStatement(sqlUpdateSpec.toString());
					ps.setInt(1, specId);
					ps.setInt(2, objId.getObjectID());
					if (isItem)
						ps.setInt(3, changeKey.getObjID());

					ps.executeUpdate();
				}

			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}

		return true;
	}

	/**
	 * Reports whether the composition's type is 4; a missing composition yields false.
	 */
	public boolean isExternalComposition(int compositionId)
			throws CMAppException {
		boolean isExternalComposition = false;
		StringBuffer sqlSelect = new StringBuffer();
		sqlSelect
				.append("select composition_type from material_declaration_map where id = ?");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sqlSelect.toString());
			ps.setInt(1, compositionId);
			rset = ps.executeQuery();

			int compositionType = 0;
			if (rset.next()) {
				compositionType = rset.getInt(1);
				isExternalComposition = compositionType == 4;
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}

		return isExternalComposition;
	}

	/**
	 * Inserts a new composition row built from the request's dirty attributes plus fixed columns,
	 * stores it as inactive, and fills the weight from the parent when the row has no positive
	 * mass; returns true when it completes.
	 */
	@Override
	public boolean insertRow(IClientContext context, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info)
			throws CMAppException {
		int specIdAtt = getSpecAttrID();
		int supplierIdAtt = getSupplierAttrID();
		VOCell specValue = row.getCellValueByAtt(specIdAtt);
		VOCell supplierValue = row.getCellValueByAtt(supplierIdAtt);
		int specId = 0;
		int supplierId = 0;
		// Spec and supplier cells hold numeric IDs as text; blank or missing cells leave 0, which
		// is later written as NULL, and non-numeric text throws NumberFormatException.
		if (specValue != null && specValue.getValueString().trim().length() > 0)
			specId = Integer.parseInt(specValue.getValueString().trim());
		if (supplierValue != null
				&& supplierValue.getValueString().trim().length() > 0)
			supplierId = Integer.parseInt(supplierValue.getValueString().trim());

		// changeId is the request's revision object ID, or 0 without a revision; it selects the
		// revision row for the weight lookup.
		int changeId = 0;
		if (request.getRevision() != null)
			changeId = request.getRevision().getObjectID();

		boolean hasMass = false;
		// The mass column may not be part of the row, so findColumn is checked before reading;
		// hasMass is true only for a mass cell whose UOM value is above 0.
		if (row.findColumn(getCompositionMassAttID()) >= 0) {
			VOCell massCell = row.getCellValueByAtt(getCompositionMassAttID());
			if (massCell != null && ((VOCellUom)massCell).getUOMValue() > 0)
				hasMass = true;
		}

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			// get the column list
			int[] attIDs = request.getDirtyAttrIDs();

			// construct the SQL statement to use, along with
			// the proper values to send back
			StringBuffer sql = new StringBuffer();
			// Eleven placeholders cover the fixed columns from ID to RELEASE_DATE;
			// genSaveColumnList and genSaveColumnValues append the dirty attribute columns and
			// their values after them.
			sql
					.append(
							"INSERT INTO MATERIAL_DECLARATION_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, SPECIFICATION_ID, SUPPLIER_ID, ")
					.append("LATEST, VISIBLE, ACTIVE, SOURCE_TEXT, RELEASE_DATE")
					.append(
							genSaveColumnList(context, id,
									"MATERIAL_DECLARATION_MAP", attIDs)).append(
							") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?").append(
							genSaveColumnValues(context, row, id,
									"MATERIAL_DECLARATION_MAP", attIDs)).append(
							")");

			int rowID = row.getID();
			int objID = id.getObjectID();
			int objClass = id.getObjClass();
			int objChange = request.getRevision() == null ? 0 : request
					.getRevision().getObjectID();
			// Only the item classes can be non-latest: LATEST becomes 0 when the change being
			// written differs from the latest change reported by service 901.
			int latest = 1;
			if (objClass == 10000
					|| objClass == 9000) // item
				{
				CMObjectID latestChange = ((IBaseRevService) ServiceLookup
						.getService(901)).getLatestChange(
								context, id, true);
				if (latestChange.getKey().getObjID() != objChange)
					latest = 0;
			}

			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			int index = 1;
			ps.setInt(index++, rowID);
			ps.setInt(index++, objID);
			ps.setInt(index++, objClass);
			ps.setInt(index++, objChange); // object change
			// A spec or supplier ID of 0 or below is stored as NULL.
			if (specId <= 0)
				ps.setNull(index++, Types.NUMERIC); // spec id, allow empty
			else
				ps.setInt(index++, specId); // spec id

			if (supplierId <= 0)
				ps.setNull(index++, Types.NUMERIC); // supplier id, allow empty
			else
				ps.setInt(index++, supplierId); // supplier id
			ps.setInt(index++, latest);
			ps.setInt(index++, 1); // visible
			// New compositions start inactive; activeCompositionByRowId switches them on
			// separately.
			ps.setInt(index++, 0); // active (default is 0, not active)

			// SOURCE_TEXT and RELEASE_DATE are bound here, which is why attCustomSave reports
			// those two attributes as custom.
			String source = row.getValueByAtt(getSourceTextAttrID());
			ps.setString(index++, source);

			// RELEASE_DATE is the server's current date as a timestamp.
			long currentTime = AServerDate.parseCurrentDate().getTime();
			ps.setTimestamp(index++, new Timestamp(currentTime));

			ps.execute();
			ps.close();

			// get mass if not provided
			if (!hasMass) {
				// When no mass was given, the weight, normalized weight and weight UOM are copied
				// from the parent's own record into the new composition row.
				StringBuffer sqlSelect = new StringBuffer();
				StringBuffer sqlUpdate = new StringBuffer();
				// The parent's weight is read from MANU_PARTS or PART_FAMILY by ID, and for items
				// from REV by item and NVL(change, 0), which gets changeId as its second
				// parameter.
				if (id.getObjClass() == 1483) // manufacturer part
					sqlSelect
							.append("select weight, normalized_weight, weight_uom from manu_parts where id = ?");
				else if (id.getObjClass() == 2000004409) // part family
					sqlSelect
							.append("select weight, normalized_weight, weight_uom from part_family where id = ?");
				else // item
					sqlSelect
							.append("select weight, normalized_weight, weight_uom from rev where item = ? and NVL(change, 0) = ?");

				sqlUpdate
						.append("update MATERIAL_DECLARATION_MAP set weight = ?, normalized_weight = ?, weight_uom = ? where id = ?");

				ps = conn.prepareStatement(sqlSelect.toString());
				if (id.getObjClass() == 1483) // manufacturer part
					ps.setInt(1, id.getObjectID());
				else if (id.getObjClass() == 2000004409) // part family
					ps.setInt(1, id.getObjectID());
				else // item
				{
					ps.setInt(1, id.getObjectID());
					ps.setInt(2, changeId);
				}

				rset = ps.executeQuery();
				if (rset.next()) {
					double wt = rset.getDouble(1);
					boolean wtIsNull = rset.wasNull();
					double n_wt = rset.getDouble(2);
					int uom = rset.getInt(3);
					ps.close();

					// A NULL parent weight leaves the composition's weight columns unchanged; a
					// found row with a weight updates all three columns.
					if (!wtIsNull) {
						ps = conn.prepareStatement(sqlUpdate.toString());
						ps.setDouble(1, wt);
						ps.setDouble(2, n_wt);
						ps.setInt(3, uom);
						ps.setInt(4, rowID);
						ps.execute();
					}
				}
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, rset);
		}

		return true;
	}


	/**
	 * This function saves a row in the table according to the data provided. An
	 * insert into the actual data table is performed and any necessary steps
	 * are taken for associative many-one. The attributes are all saved, with
	 * attCustomSave giving this the ability to customize save handling.
	 * 
	 * Override this if you need to set up custom attribute save logic, such as
	 * for your derived tables.
	 * 
	 * @param hContext
	 *            handle to whatever environment making the request
	 * @param id
	 *            ID including the object ID and revision
	 * @param row
	 *            the row to save to the datastore
	 * @param request
	 *            the RequestSaveAs
	 * 
	 * @return true if successfully save as a row
	 * 
	 * @throws CMAppException
	 */
	@Override
	public boolean insertRowSaveAs(IClientContext context, CMObjectID id,
			BaseRow row, RequestSaveAs request, TransactionInfo info)
			throws CMAppException {
		// Copies a composition onto the new object of a save-as: the copy is active and latest,
		// records the original row and object as its source, and gets its flex data and substances
		// copied too.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		// the new row id is reserved first: the column values are generated
		// with it and it is also passed on to the flex table insert
		int newRowID = IDGenerator.getNextID(1);

		// SOURCE_TEXT becomes the class name of the original object, then "::", then the number
		// returned by service 2000004415 for that object.
		String sourceName = AgAdminData.getClassName(context,
				id.getObjClass());
		sourceName = sourceName.concat("::").concat(
				ServiceLookup.getService(
						2000004415).getNumber(context, id));
		try {
			row.getColumnInfo().getAttIDList();
			// construct the SQL statement to use, along with
			// the proper values to send back
			StringBuffer sql = new StringBuffer();
			// VISIBLE and ACTIVE are literal 1s, so five placeholders precede them and ten follow
			// for SUPPLIER_ID through RELEASE_DATE; genSaveAsAttrs adds the remaining attribute
			// values using the reserved newRowID.
			sql
					.append(
							"INSERT INTO MATERIAL_DECLARATION_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, ")
					.append(
							"LATEST, VISIBLE, ACTIVE, SUPPLIER_ID, SPECIFICATION_ID, MATERIAL_DECLARATION_ID, ")
					.append(
							"MATERIAL_DECLARATION_CLASS, COMPOSITION_TYPE, ORIG_ROW_ID, SOURCE_ID, SOURCE_CLASS, SOURCE_TEXT, RELEASE_DATE")
					.append(
							genSaveAsColumnList(context, id,
									request.getSubclassID(),
									"MATERIAL_DECLARATION_MAP")).append(
							") VALUES (?, ?, ?, ?, ?, 1, 1, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?").append(
							genSaveAsAttrs(context, id, row, newRowID,
									request.getClassID(),
									request.getSubclassID(),
									"MATERIAL_DECLARATION_MAP", true, info))
					.append(")");

			int newObjID = request.getNewObjectID();
			int newObjClass = request.getClassID();
			// The copy is written with change 0 and LATEST = 1, whatever change the original row
			// had.
			int objChange = 0;
			int latest = 1;

			BaseCompositionRow compRow = (BaseCompositionRow)row;
			int supplier = compRow.getSupplierID();
			int spec = compRow.getSpecID();

			// The declaration linked to the original row is carried over unchanged.
			int mdoId = compRow.getRelatedCMObjID().getObjectID();
			int mdoClass = compRow.getRelatedCMObjID().getObjClass();

			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			int index = 1;
			ps.setInt(index++, newRowID);
			ps.setInt(index++, newObjID);
			ps.setInt(index++, newObjClass);
			ps.setInt(index++, objChange);
			ps.setInt(index++, latest); // latest is always 1
			// A supplier of -1, as loadTable stores for a NULL supplier, goes back to the database
			// as NULL.
			if (supplier < 0)
				ps.setNull(index++, Types.NUMERIC);
			else
				ps.setInt(index++, supplier);
			ps.setInt(index++, spec);
			ps.setInt(index++, mdoId);
			// After the declaration class comes the composition type, derived from that class:
			// classes 2000002395 and 2000005735 give 2, class 2000002367 gives 3, and any other
			// class gives 1.
			ps.setInt(index++, mdoClass);
			// composition type
			if (mdoClass == 2000002395 || mdoClass == 2000005735)
				ps.setInt(index++, 2);
			else if (mdoClass == 2000002367)
				ps.setInt(index++, 3);
			else
				ps.setInt(index++, 1);

			// ORIG_ROW_ID, SOURCE_ID and SOURCE_CLASS point back at the copied row and its
			// original object.
			ps.setInt(index++, row.getID()); // original row id
			ps.setInt(index++, id.getObjectID()); // original objid
			ps.setInt(index++, id.getObjClass()); // original objclass

			ps.setString(index++, sourceName);
			long currentTime = AServerDate.parseCurrentDate().getTime();
			ps.setTimestamp(index++, new Timestamp(currentTime));

			ps.execute();
			// Flex table values for the new composition are copied under newRowID while the
			// connection is still open.
			getFlexTableDataForSaveAs(context, id, row, request,
					"material_declaration_map", true,
					newRowID, info);
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}

		// Substances are copied after the composition's connection is released, by a method that
		// opens its own connection.
		copySubstanceForAComposition(context, id, row.getID(), newRowID,
				request, info);
		return true;
	}

	/**
	 * Copies every substance row of one composition to a new composition on the new object,
	 * rewrites parent links that pointed at the original object, then copies the substances' flex
	 * text.
	 */
	private void copySubstanceForAComposition(IClientContext context,
			CMObjectID id, int compositionId, int newCompositionId,
			RequestSaveAs request, TransactionInfo info) throws CMAppException {
		PreparedStatement ps1 = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		Connection conn = null;
		ResultSet rset1 = null;

		StringBuffer selectStr = new StringBuffer();
		StringBuffer insertStr = new StringBuffer();
		StringBuffer updateStr = new StringBuffer();
		selectStr
				.append("SELECT ID FROM SUBSTANCE_MAP WHERE COMPOSITION_ID = ?");
		// Seven placeholders, bound in order: new substance ID, new object ID, new class, 0, a
		// NULL after COMPLIANCY, the new composition ID after EXEMPTIONS, and the source substance
		// ID in the WHERE clause; every other column is copied from the source row.
		insertStr
				.append(" INSERT INTO SUBSTANCE_MAP ")
				.append("SELECT ?, ?, ?, ?, SUBSTANCE_ID, SUBSTANCE_CLASS, ")
				.append("FLAGS, MASS, UOM, MASS_PPM, COMPLIANCY, ?, ")
				.append(
						"SUPPLIER_ID, VISIBLE, RESTRICTED, THRESHOLD_PPM, THRESHOLD_MASS, ")
				.append(
						"DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ")
				.append(
						"NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05,")
				.append(
						"1, VERSION_DATE, NORMALIZED_MASS, THRESHOLD_NORMALIZED_MASS, THRESHOLD_UOM, PROCESSED, ")
				.append(
						"CONV_FACTOR, PARENT_ID, PARENT_CLASS, 0, SUBSTANCE_NAME, CAS_NUMBER, ")
				.append(
						"EXEMPTIONS, ?, RESULT_COMPLIANCY, CALCULATED_COMPLIANCY, CALCULATED_PPM, CALCULATED_MASS,")
				.append(
						"CALCULATED_UOM, NORMALIZED_CALC_MASS, EXPIRATION_DATE, ")
				.append(
						"date06, date07, date08, date09, date10, ")
				.append(
						"list06, list07, list08, list09, list10, ")
				.append(
						"numeric06, numeric07, numeric08, numeric09, numeric10, ")
				.append("text06, text07, text08, text09, text10, active, child_id, child_level, ID ")
				.append(
						" FROM SUBSTANCE_MAP WHERE ID = ?");
		// Copied rows keep the source's PARENT_ID and PARENT_CLASS, so those that named the
		// original object are repointed at the new one.
		updateStr
				.append("UPDATE SUBSTANCE_MAP ")
				.append("SET PARENT_ID = ?, PARENT_CLASS = ? ")
				.append(
						"WHERE COMPOSITION_ID = ? AND PARENT_ID = ? AND PARENT_CLASS = ?");

		try {
			conn = getConnection();
			ps1 = conn.prepareStatement(selectStr.toString());
			ps1.setInt(1, compositionId);
			rset1 = ps1.executeQuery();
			ps2 = conn.prepareStatement(insertStr.toString());

			int subsMapID = 0;
			int newSubsMapID = 0;
			// initialize batch counter
			int ctr = -1;

			// store the new composition part's objid
			int newObjID = request.getNewObjectID();
			int newClassID = request.getClassID();

			int index = 1;

			// One batched INSERT ... SELECT is queued per source substance row, each with its own
			// generated ID.
			while (rset1.next()) {
				index = 1;
				subsMapID = rset1.getInt(1);
				// generate sequence for new substance map id here
				newSubsMapID = IDGenerator.getID(1);
				ps2.setInt(index++, newSubsMapID);

				// the new object id and class
				ps2.setInt(index++, newObjID);
				ps2.setInt(index++, newClassID);
				ps2.setInt(index++, 0);

				ps2.setNull(index++, Types.NUMERIC);
				ps2.setInt(index++, newCompositionId);

				// the old substance map id to copy from
				ps2.setInt(index++, subsMapID);

				// keep here until executeBatch is done
				ps2.addBatch();

				// increase batch counter number by 1
				ctr++;
				// ctr is the zero-based count of queued inserts; when isReachMaxBatchSize reports
				// the 200 limit reached, the batch runs and the counter resets to -1.
				if (isReachMaxBatchSize(ctr, 200)) {
					ps2.executeBatch();
					ps2.clearBatch();
					ctr = -1;
				}
			}

			// execute batch in case there are left in its container
			if (ctr >= 0) {
				ps2.executeBatch();
				ps2.clearBatch();
				ctr = -1;
			}

			// The parent update must follow the inserts, because it only touches rows of the new
			// composition.
			index = 1;
			ps3 = conn.prepareStatement(updateStr.toString());
			ps3.setInt(index++, newObjID);
			ps3.setInt(index++, newClassID);
			ps3.setInt(index++, newCompositionId);
			ps3.setInt(index++, id.getObjectID());
			ps3.setInt(index++, id.getObjClass());
			ps3.execute();

			// Flex copying needs the inserted substance rows, since it joins SUBSTANCE_MAP on the
			// new composition ID.
			copySubstanceFlexValues(context, new CMObjectID(newClassID, newObjID),
					newCompositionId);
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			// The two extra statements are released without the connection, and the connection is
			// released last together with the first statement and its result set.
			releaseResources(null, ps3, null);
			releaseResources(null, ps2, null);
			releaseResources(conn, ps1, rset1);
		}
	}

	/**
	 * Copies non-null flex text of the original substances to the copies: each copied substance
	 * row is joined to the original's flex rows through its ORIG_ROW_ID, and the new rows take the
	 * copy's object ID, class and row ID.
	 */
	private void copySubstanceFlexValues(IClientContext context, CMObjectID objId,
			int newCompositionId) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		StringBuffer copySubsFlex = new StringBuffer();

		copySubsFlex
				.append("insert into agile_flex (id, class, row_id, text, attid) (")
				.append(" select b.object_id, b.object_class, b.id, a.text, a.attid")
				.append(" from \tagile_flex a, substance_map b")
				.append(
						" where b.object_id = ? and b.composition_id = ? and a.text is not null")
				.append(" and a.row_id = b.orig_row_id)");
		try {
			conn = getConnection();
			ps = conn.prepareStatement(copySubsFlex.toString());
			ps.setInt(1, objId.getObjectID());
			ps.setInt(2, newCompositionId);
			ps.execute();
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
	}

	/**
	 * Checks to see if the attribute value needs to be provided by a custom
	 * routine (as in the case of many-one tables for table save-as
	 * aggregations) This allows for attributes without back-to-front column
	 * mapping in the target table.
	 * 
	 * @param hContext
	 *            handle to whatever environment making the request
	 * @param id
	 *            ID including the object ID and revision
	 * @param attID
	 *            the attribute ID being considered
	 * @param savingTableName
	 *            the table being saved to for the SaveAs
	 * 
	 * @return true if the attribute is provided by a custom loader, false if
	 *         this can be handled by the automated attribute loading
	 */
	@Override
	public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id,
			int attID, String savingTableName) {
		// Supplier, source text and release date are reported as custom for save-as;
		// insertRowSaveAs writes SUPPLIER_ID, SOURCE_TEXT and RELEASE_DATE through its own
		// bindings.
		int supplierId = getSupplierAttrID();
		int sourceTextId = getSourceTextAttrID();
		if (supplierId == attID || attID == sourceTextId
				|| attID == getReleaseDateAttID()) {
			// nothing to do for these attributes
			return true;
		} else {
			return super.attCustomSaveAs(hContext, id, attID, savingTableName);
		}

	}

	/**
	 * Checks to see if the attribute value is saved by a custom routine.
	 * This allows for attributes without back-to-front column mapping in the
	 * target table.
	 * 
	 * @param hContext
	 *            handle to whatever environment making the request
	 * @param id
	 *            ID including the object ID and revision
	 * @param attID
	 *            the attribute ID being considered
	 * @param savingTableName
	 *            the table being saved to
	 * 
	 * @return true if the attribute is saved by a custom routine
	 */
	@Override
	public boolean attCustomSave(IClientContext hContext, CMObjectID id,
			int attID, String savingTableName) {
		// Source text and release date are reported as custom because insertRow binds SOURCE_TEXT
		// and RELEASE_DATE itself; genSaveColumnValuesForSImport also skips attributes reported
		// here.
		int sourceTextId = getSourceTextAttrID();
		if (attID == sourceTextId || attID == getReleaseDateAttID()) {
			// do nothing
			return true;
		} else {
			return super.attCustomSave(hContext, id, attID, savingTableName);
		}

	}

	/**
	 * Get the atributes on composition based on the specified attIDs, beware
	 * only "composition" support, not "substance" support
	 * @param context
	 * @param classId
	 * @param objIds
	 * @param compositionIds
	 * @param attrs
	 * @param extraAttCount
	 * @return
	 * @throws CMAppException
	 */
	private Hashtable getBatchCompositionSourceValues(IClientContext context,
			int classId, int[] objIds, int[] compositionIds, Hashtable attrs,
			int extraAttCount) throws CMAppException {
		// Returns null when any input is empty; objIds is only checked for emptiness and does not
		// take part in the query.
		if (attrs.size() <= 0 || compositionIds.length <= 0 || objIds.length <= 0)
			return null;

		Set compAtts = attrs.keySet();
		Iterator iter = compAtts.iterator();
		// One select column per attribute is added in the Hashtable's key order, and
		// compositionAttInfos records the same order so the values can be read back positionally.
		StringBuffer selectSql = new StringBuffer("select A.id");
		int attId = 0;
		CMAttInfo attInfo = null;
		CMAttInfo[] compositionAttInfos = new CMAttInfo[attrs.size()];
		int attCtr = 0;
		while (iter.hasNext()) {
			attId = ((Integer)iter.next()).intValue();
			attInfo = AgAdminData.getClassAttribute(context, classId, attId);
			compositionAttInfos[attCtr++] = attInfo;
			selectSql.append(", ").append(SQLHelper.generateSelectColumn(attInfo, "A"));
		}

		selectSql.append(" from material_declaration_map A").append(
				" where A.id in (");
		// The composition IDs are written into the IN list as literal numbers rather than bound
		// parameters.
		for (int i = 0; i < compositionIds.length; i++) {
			if (i > 0)
				selectSql.append(", ");
			selectSql.append(compositionIds[i]);
		}
		selectSql.append(")");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(selectSql.toString());
			rset = ps.executeQuery();
			attCtr = attrs.size();
			VOCell[] values = null;
			Hashtable batchValues = new Hashtable();
			VOCell cellValue = null;
			int index = 1;
			int arrayIndex = 0;
			int compositionId = 0;

			while (rset.next()) {
				index = 1;
				arrayIndex = 0;
				compositionId = rset.getInt(index++);
				// Each array holds the selected values first and extraAttCount empty slots after
				// them; for example, three attributes and two extra give length 5 with slots 0 to
				// 2 filled.
				values = new VOCell[attCtr + extraAttCount];
				// Reads columns 2 through attCtr + 1 into slots 0 through attCtr - 1, which
				// assumes generateSelectColumn produced exactly one column per attribute.
				while (index - 1 <= attCtr) {
					cellValue = SQLHelper.getColumnValue(
							compositionAttInfos[arrayIndex], rset, index);
					values[arrayIndex] = cellValue;
					index++;
					arrayIndex++;
				}

				// The result maps each composition ID to its value array.
				batchValues.put(new Integer(compositionId), values);
			}

			return batchValues;
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
	}

	/**
	 * Get the atributes on composition based on the specified attIDs, beware
	 * only "composition" support, not "substance" support
	 * @param context
	 * @param classId
	 * @param objIds
	 * @param compositionIds
	 * @param attrs
	 * @param sortedAtts receives the attribute ids in the order of the values
	 * @return
	 * @throws CMAppException
	 */
	private Hashtable getBatchCompositionSourceFlexValues(IClientContext context,
			int classId, int[] objIds, int[] compositionIds, Hashtable attrs,
			IntArray sortedAtts) throws CMAppException {
		// Like getBatchCompositionSourceValues, but attributes of UI type 3 are read as text from
		// AGILE_FLEX and placed after the others; sortedAtts receives the attribute IDs in the
		// order of the values in each array.
		if (attrs.size() <= 0 || compositionIds.length <= 0 || objIds.length <= 0)
			return null;

		Set compAtts = attrs.keySet();
		Iterator iter = compAtts.iterator();
		IntArray mtAtt = new IntArray();
		int attId = 0;
		Hashtable otherAtt = new Hashtable(attrs);
		CMAttInfo attInfo = null;
		int attCtr = 0;
		while (iter.hasNext()) {
			attId = ((Integer)iter.next()).intValue();
			attInfo = AgAdminData.getClassAttribute(context, classId, attId);
			// UI type 3 attributes are moved to mtAtt and removed from the copy otherAtt, so attrs
			// itself is left unchanged.
			if (attInfo.getUIType() == 3) {
				mtAtt.add(attId);
				otherAtt.remove(new Integer(attId));
			}
		}

		Hashtable result = null;
		// Non-multitext values are loaded first, with mtAtt.size() spare slots at the end of each
		// array for the flex text.
		if (otherAtt.size() > 0) {
			result = getBatchCompositionSourceValues(context, classId, objIds,
					compositionIds, otherAtt, mtAtt.size());
		}

		// The non-multitext IDs are added in otherAtt's key order, the same instance and order
		// used to build the value arrays.
		Set nonMtAtt = otherAtt.keySet();
		Iterator attIter = nonMtAtt.iterator();
		while (attIter.hasNext()) {
			int att = ((Integer)attIter.next()).intValue();
			sortedAtts.add(att);
		}

		// Without multitext attributes the result of the first query is returned as is, which may
		// be null when otherAtt was empty.
		if (mtAtt.size() <= 0)
			return result;

		// Flex rows are matched by composition ID in ROW_ID and sorted by composition and then
		// attribute, which the slot filling below depends on.
		StringBuffer selectSql = new StringBuffer(
				"select A.row_id, A.attid, A.text");
		selectSql.append(" from agile_flex A").append(
				" where A.row_id in (");
		for (int i = 0; i < compositionIds.length; i++) {
			if (i > 0)
				selectSql.append(", ");
			selectSql.append(compositionIds[i]);
		}
		selectSql.append(")");
		selectSql.append(" and A.attid in (");
		int[] attIds = mtAtt.toArray();
		for (int i = 0; i < attIds.length; i++) {
			if (i > 0)
				selectSql.append(", ");
			selectSql.append(attIds[i]);
		}

		selectSql.append(") order by A.row_id, A.attid");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(selectSql.toString());
			rset = ps.executeQuery();
			VOCell[] values = null;
			VOCell cellValue = null;
			int index = 1;
			int arrayIndex = otherAtt.size();
			int compositionId = 0;
			int flexRowIndex = 0;
			int firstCompositionId = 0;
			int lastCompositionId = 0;

			while (rset.next()) {
				index = 1;
				compositionId = rset.getInt(index++);
				if (flexRowIndex == 0)
					firstCompositionId = compositionId;
				flexRowIndex++;

				attId = rset.getInt(index++);
				String mtValue = rset.getString(index++);
				cellValue = new VOCellText(mtValue);

				if (result == null)
					result = new Hashtable();

				// A composition absent from the first query gets a fresh array sized for all
				// attributes, with its non-multitext slots left empty.
				if (result.get(new Integer(compositionId)) == null) {
					values = new VOCell[attIds.length + otherAtt.size()];
					result.put(new Integer(compositionId), values);
				}

				// the multitext values of each composition follow its other values
				if (flexRowIndex == 1 || compositionId != lastCompositionId) {
					// The slot index restarts just after the non-multitext values whenever a new
					// composition begins in the sorted stream.
					arrayIndex = otherAtt.size();
					lastCompositionId = compositionId;
				}

				// the flex rows are sorted, so the first composition's rows
				// give the sequence of the multitext attributes
				if (compositionId == firstCompositionId) {
					// Multitext IDs are added to sortedAtts only while reading the first
					// composition's rows, so each ID is added once; for example, other attributes
					// o1 and o2 and flex rows (10, 501) and (10, 502) give sortedAtts [o1, o2,
					// 501, 502].
					sortedAtts.add(attId);
				}

				// Values fill consecutive slots in the order the sorted rows arrive for that
				// composition.
				values = (VOCell[])result.get(new Integer(compositionId));
				values[arrayIndex++] = cellValue;
				result.put(new Integer(compositionId), values);
			}

			return result;
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
	}


	/**
	 * Propagate the composition's attributes to its related objects,
	 * beware only "composition" support, not "substance" support.
	 * @param context
	 * @param classId class id of the objects
	 * @param objIds objectIds of the objects
	 * @param compositionIds ids of the compositions, one per object
	 * @param tableName
	 * @param attrs key -- source attribute id; value -- destination attribute id
	 * @throws CMAppException
	 */
	public void propagateFlexValues(IClientContext context, int classId,
			int[] objIds, int[] compositionIds, String tableName, Hashtable attrs) throws CMAppException {
		// Copies composition column values onto the parent rows in tableName: one batched UPDATE
		// per composition sets the destination columns and matches the parent by ID and class.
		if (attrs.size() <= 0 )
			return;

		// batchValues holds values in attrs' key order, and the SET list below walks the same
		// Hashtable's keys, so value i and destination attribute i line up.
		Hashtable batchValues = getBatchCompositionSourceValues(context, classId, objIds, compositionIds, attrs, 0);

		// connect composition object and compositionIds
		int sz = objIds.length;
		// objIds and compositionIds are parallel arrays; for example objIds [7, 8] and
		// compositionIds [70, 80] map composition 70 to object 7.
		Map compIDObjIDMap = new HashMap(sz);
		for (int i = 0; i < sz; i++) {
			compIDObjIDMap.put(new Integer(compositionIds[i]), new Integer(objIds[i]));
		}
		
		Set compAtts = attrs.keySet();
		Iterator iter = compAtts.iterator();

		StringBuffer updateSql = new StringBuffer("update ");
		updateSql.append(tableName).append(" set ");
		iter = compAtts.iterator();
		Integer key = null;
		int attId = 0;
		CMAttInfo attInfo = null;
		CMAttInfo[] objFlexAttInfos = new CMAttInfo[attrs.size()];
		int attCtr = 0;
		// Each key is a source attribute and its value the destination attribute; the
		// destination's info builds the SET column and later binds the value.
		while (iter.hasNext()) {
			key = (Integer)iter.next();
			attId = ((Integer)attrs.get(key)).intValue();
			attInfo = AgAdminData.getClassAttribute(context, classId, attId);
			objFlexAttInfos[attCtr] = attInfo;
			if (attCtr > 0)
				updateSql.append(", ");
			updateSql.append(SQLHelper.generateUpdateColumnBindFormat(attInfo));
			attCtr++;
		}

		updateSql.append(
				" where id = ? and class = ?");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(updateSql.toString());

			Set compIds = batchValues.keySet();
			iter = compIds.iterator();
			int rowCtr = -1;
			
			int objID = 0;
			// for each composition, update its object
			while (iter.hasNext()) {
				Integer compId = (Integer)iter.next();

				// get the values of the composition
				VOCell[] compValues = (VOCell[])batchValues.get(compId);
				objID = (Integer)compIDObjIDMap.get(compId);

				int offSet = 1;
				// bindValue returns the next free parameter index, so attributes that bind more
				// than one column advance the offset correctly before the ID and class are bound.
				for (int i = 0; i < compValues.length; i++) {
					offSet = SQLHelper.bindValue(ps, objFlexAttInfos[i],
							compValues[i], offSet);
				}

				ps.setInt(offSet++, objID);
				ps.setInt(offSet++, classId);

				ps.addBatch();
				rowCtr++;
				// rowCtr is the zero-based count of queued updates, and the batch is run when
				// isReachMaxBatchSize reports the limit against the number of compositions.
				if (isReachMaxBatchSize(rowCtr, compIds.size())) {
					ps.executeBatch();
					ps.clearBatch();
				}
			}

		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
	}
	
	/**
	 * Propagate the composition's Custom flex attributes to its related objects,
	 * beware only "composition" support, not "substance" support.
	 * @param context
	 * @param classId class id of the objects
	 * @param objIds objectIds of the objects
	 * @param compositionIds ids of the compositions, one per object
	 * @param tableName
	 * @param attrs key -- source attribute id; value -- destination attribute id
	 * @throws CMAppException
	 */
	public void propagateCustomFlexValues(IClientContext context, int classId,
			int[] objIds, int[] compositionIds, String tableName, Hashtable attrs) throws CMAppException {
		// Replaces the parents' custom flex values with the compositions' values: the old
		// AGILE_FLEX rows for the destination attributes are deleted, then one row per object and
		// attribute is inserted.
		if (attrs.size() <= 0 )
			return;

		IntArray sortedAttIDs = new IntArray();
		Hashtable batchValues = getBatchCompositionSourceFlexValues(context, classId, objIds, compositionIds, attrs, sortedAttIDs);
		// When no attribute IDs came back, there is nothing to delete or insert.
		if (sortedAttIDs.size() <= 0)
			return;

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			// for these specified custom text columns, first delete existed old
			// values
			StringBuffer delSql = new StringBuffer();
			// The destination attributes are listed by their base IDs, which is how the insert
			// below stores ATTID.
			delSql.append("delete agile_flex")
					.append(" where id = ? and row_id = ?")
					.append(" and attid in (");
			Integer sourceKey = null;
			CMAttInfo sourceAttInfo = null;

			for (int j = 0; j < sortedAttIDs.size(); j++) {
				sourceKey = new Integer(sortedAttIDs.get(j));
				int attId = ((Integer)attrs.get(sourceKey)).intValue();
				sourceAttInfo = AgAdminData.getClassAttribute(context, classId, attId);
				attId = sourceAttInfo.getBaseID();
				if (j > 0)
					delSql.append(",");
				delSql.append(attId);
			}
			delSql.append(")");

			conn = getConnection();
			ps = conn.prepareStatement(delSql.toString());

			int rowCtr = -1;
			for (int k = 0; k < objIds.length; k++) {
				// ID and ROW_ID both get the object ID, matching the inserted rows, where ROW_ID
				// is kept equal to the object ID.
				ps.setInt(1, objIds[k]);
				ps.setInt(2, objIds[k]);

				ps.addBatch();
				rowCtr++;
				if (isReachMaxBatchSize(rowCtr, compositionIds.length)) {
					ps.executeBatch();
					ps.clearBatch();
				}
			}
			ps.close();
			ps = null;

			// insert new values
			CMAttInfo[] objFlexAttInfos = new CMAttInfo[sortedAttIDs.size()];
			CMAttInfo attInfo = null;
			// objFlexAttInfos follows sortedAttIDs, so entry j describes the destination of value
			// slot j.
			for (int j = 0; j < sortedAttIDs.size(); j++) {
				sourceKey = new Integer(sortedAttIDs.get(j));
				int attId = ((Integer)attrs.get(sourceKey)).intValue();
				attInfo = AgAdminData.getClassAttribute(context, classId, attId);
				objFlexAttInfos[j] = attInfo;
			}

			// One row per value with four value columns; the switch below binds whichever column
			// fits the attribute and sets the others to NULL.
			StringBuffer insSql = new StringBuffer(
					"insert into agile_flex (id, class, row_id, attid, number1, number2, text, flexdate)");
			insSql.append("values (?, ?, ?, ?, ?, ?, ?, ?)");

			ps = conn.prepareStatement(insSql.toString());
			rowCtr = -1;
			for (int i = 0; i < objIds.length; i++) {
				// get the list of values
				VOCell[] values = (VOCell[])batchValues.get(new Integer(
						compositionIds[i]));

				// Objects whose composition returned no values get no new rows, although their old
				// rows were deleted above.
				if (values == null || values.length == 0)
					continue;

				for (int j = 0; j < sortedAttIDs.size(); j++) {
					VOCell cellValue = values[j];
					attInfo = objFlexAttInfos[j];

					sourceKey = new Integer(sortedAttIDs.get(j));
					int attId = ((Integer)attrs.get(sourceKey))
							.intValue();
					sourceAttInfo = AgAdminData.getClassAttribute(context,
							classId, attId);
					attId = sourceAttInfo.getBaseID();

					ps.setInt(1, objIds[i]);
					ps.setInt(2, classId);
					ps.setInt(3, objIds[i]); // keep same with objid
					ps.setInt(4, attId);

					// Column choice by type: att type 0 with data type 0 goes to TEXT, data type 4
					// to FLEXDATE, data type 5 and other data types to bindValue from NUMBER1 on;
					// att type 2 writes the value string into TEXT.
					switch (attInfo.getAttType()) {
					case 0:
						switch (attInfo.getDataType()) {
						case 0:
							ps.setNull(5, Types.INTEGER);
							ps.setNull(6, Types.INTEGER);
							SQLHelper.bindValue(ps, attInfo, cellValue, 7);
							ps.setTimestamp(8, null);
							break;
						case 4:
							ps.setNull(5, Types.INTEGER);
							ps.setNull(6, Types.INTEGER);
							ps.setNull(7, Types.VARCHAR);
							SQLHelper.bindValue(ps, attInfo, cellValue, 8);
							break;
						case 5:
							SQLHelper.bindValue(ps, attInfo, cellValue, 5);
							ps.setNull(7, Types.VARCHAR);
							ps.setTimestamp(8, null);
							break;
						default:
							SQLHelper.bindValue(ps, attInfo, cellValue, 5);
							ps.setNull(6, Types.INTEGER);
							ps.setNull(7, Types.VARCHAR);
							ps.setTimestamp(8, null);
							break;
						}
						break;
					case 2:
						String dbvalue = cellValue == null ? null : cellValue
								.getValueString();
						ps.setNull(5, Types.INTEGER);
						ps.setNull(6, Types.INTEGER);
						ps.setString(7, dbvalue);
						ps.setTimestamp(8, null);
						break;
					default:
						// For att type 1, or on DB2, the cell's ID is written as a number into
						// NUMBER1; other types go through bindValue.
						if (1 == attInfo.getAttType()
								|| CMDataSourceManager.isUsingDB2())
						{
							VOCellID id = (VOCellID)cellValue;
							if (id == null)
								ps.setNull(5, Types.NUMERIC);
							else
								ps.setDouble(5, id.getID());
						} else
							SQLHelper.bindValue(ps, attInfo, cellValue, 5);

						ps.setNull(6, Types.INTEGER);
						ps.setNull(7, Types.VARCHAR);
						ps.setTimestamp(8, null);
						break;
					}

					ps.addBatch();
					rowCtr++;
					// The batch limit is judged against the total of compositions times
					// attributes.
					if (isReachMaxBatchSize(rowCtr, (compositionIds.length *
							sortedAttIDs.size()))) {
						ps.executeBatch();
						ps.clearBatch();
					}
				}
			}

		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
	}

	/**
	 * Writes one composition's weight onto the parent's weight columns: for the item classes into
	 * the REV rows of the listed changes, otherwise into the single MANU_PARTS or PART_FAMILY row;
	 * an empty change list does nothing.
	 */
	public void propagateCompositionWeightToPartRevisions(
			IClientContext context, int sourceAtt, CMObjectID partObjId,
			int[] changeIds, int compositionId) throws CMAppException {
		if (changeIds.length <= 0)
			return;

		int classId = partObjId.getObjClass();
		String tableName = "rev";
		String idCol = "item";
		int weightAtt = 2000004612;
		// The item classes use REV keyed by ITEM, with weight attribute 2000004612; class 1483 and
		// class 2000004409 use their own tables keyed by ID and their own weight attributes.
		if (classId == 1483) {
			tableName = "manu_parts";
			weightAtt = 2000004613;
			idCol = "id";
		} else if (classId == 2000004409) {
			tableName = "part_family";
			weightAtt = 2000002162;
			idCol = "id";
		}

		// get the source value CMAttInfo, and then construct the select sql
		CMAttInfo attInfo = AgAdminData.getClassAttribute(context, classId,
				sourceAtt);
		// The value, UOM and internal value columns of the source attribute are read in that
		// order, as weight, UOM and normalized weight.
		StringBuffer selectSql = new StringBuffer("select ");
		selectSql.append(attInfo.getADAtt().getUOMValueColumnName()).append(
				", ").append(attInfo.getADAtt().getUOMColumnName()).append(
				", ").append(
				attInfo.getADAtt().getUOMInternalValueColumnName());
		selectSql.append(" from material_declaration_map")
				.append(" where id = ?");

		// after get weight values of compositions, and then construct the update
		// sql
		attInfo = AgAdminData.getClassAttribute(context, classId, weightAtt);
		// The update assumes generateUpdateColumnBindFormat lists value, UOM and normalized value
		// columns in that same order, followed by the ID parameter.
		StringBuffer updateSql = new StringBuffer("update ");
		updateSql.append(tableName).append(" set ").append(
				SQLHelper.generateUpdateColumnBindFormat(attInfo)).append(
				" where ").append(idCol).append("=?");
		// Item updates are limited to SITE = 0 and the given changes, written into the SQL as
		// literal numbers.
		if (classId == 10000 || classId == 9000) {
			updateSql.append(" and site = 0 and change in (");
			for (int i = 0; i < changeIds.length; i++) {
				if (i > 0)
					updateSql.append(",");
				updateSql.append(changeIds[i]);
			}
			updateSql.append(")");
		}

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(selectSql.toString());
			ps.setInt(1, compositionId);

			rset = ps.executeQuery();

			double weight = 0;
			int weightUom = 0;
			double nWeight = 0;
			boolean nullWeight = false;
			// If the composition row is missing, the zero defaults with nullWeight false are
			// written.
			if (rset.next()) {
				weight = rset.getDouble(1);
				nullWeight = rset.wasNull();
				weightUom = rset.getInt(2);
				nWeight = rset.getDouble(3);
			}

			ps.close();
			ps = null;
			ps = conn.prepareStatement(updateSql.toString());
			// the weight columns come first, then the id
			int index = 1;
			// A NULL composition weight clears all three parent weight columns.
			if (nullWeight) {
				ps.setNull(index++, Types.DOUBLE);
				ps.setNull(index++, Types.NUMERIC);
				ps.setNull(index++, Types.DOUBLE);
			} else {
				ps.setDouble(index++, weight);
				ps.setInt(index++, weightUom);
				ps.setDouble(index++, nWeight);
			}

			// update id
			ps.setInt(index++, partObjId.getObjectID());
			ps.execute();

		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
	}

	/**
	 * Copies the weight of many compositions onto their parents: weights are read in chunks of 200
	 * IDs, rows with a NULL weight are dropped, and one batched update per remaining composition
	 * is run.
	 */
	public void propagateCompositionWeightToPart(IClientContext context,
			int classId, int sourceAtt, int[] compositionIds)
			throws CMAppException {
		if (compositionIds.length <= 0)
			return;

		String tableName = "rev";
		String idCol = "item";
		int weightAtt = 2000004612;
		if (classId == 1483) {
			tableName = "manu_parts";
			weightAtt = 2000004613;
			idCol = "id";
		} else if (classId == 2000004409) {
			tableName = "part_family";
			weightAtt = 2000002162;
			idCol = "id";
		}

		int batchSelectSize = 200;
		// For example, 450 IDs give two full queries of 200 and one leftover query of 50; 400 IDs
		// give a leftover of 0 and the leftover query is not run.
		int leftover = compositionIds.length % batchSelectSize;

		// get the source value CMAttInfo, and then construct the select sql
		CMAttInfo attInfo = AgAdminData.getClassAttribute(context, classId,
				sourceAtt);
		StringBuffer selectSql = new StringBuffer(
				"select object_id, object_change, ");
		selectSql.append(attInfo.getADAtt().getUOMValueColumnName()).append(
				", ").append(attInfo.getADAtt().getUOMColumnName()).append(
				", ").append(
				attInfo.getADAtt().getUOMInternalValueColumnName());
		selectSql.append(" from material_declaration_map").append(
				" where id in (");
		// The full-chunk query always has exactly 200 placeholders, so it is only used for
		// complete chunks.
		for (int i = 0; i < batchSelectSize; i++) {
			if (i > 0)
				selectSql.append(", ");
			selectSql.append("?");
		}
		selectSql.append(")");

		StringBuffer selectSql1 = new StringBuffer(
				"select object_id, object_change, ");
		selectSql1.append(attInfo.getADAtt().getUOMValueColumnName()).append(
				", ").append(attInfo.getADAtt().getUOMColumnName()).append(
				", ").append(
				attInfo.getADAtt().getUOMInternalValueColumnName());
		selectSql1.append(" from material_declaration_map").append(
				" where id in (");
		// A second statement with exactly leftover placeholders covers the remaining IDs.
		for (int i = 0; i < leftover; i++) {
			if (i > 0)
				selectSql1.append(", ");
			selectSql1.append("?");
		}
		selectSql1.append(")");

		// after get weight values of compositions, and then construct the update
		// sql
		attInfo = AgAdminData.getClassAttribute(context, classId, weightAtt);
		StringBuffer updateSql = new StringBuffer("update ");
		updateSql.append(tableName).append(" set ").append(
				SQLHelper.generateUpdateColumnBindFormat(attInfo)).append(
				" where ").append(idCol).append("=?");
		// For the item classes the REV row is matched by item and NVL(change, 0), bound from the
		// composition's OBJECT_CHANGE.
		if (classId == 10000 || classId == 9000)
			updateSql.append(" and ").append("NVL(change, 0)=?");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = getConnection();
			IntArray ids = new IntArray();
			IntArray changes = new IntArray();
			ArrayList weights = new ArrayList();
			IntArray weightUoms = new IntArray();
			ArrayList nWeights = new ArrayList();

			ps = conn.prepareStatement(selectSql.toString());
			int idx = 0;
			int id = 0;
			int change = 0;
			double weight = 0;
			int weightUom = 0;
			double nWeight = 0;
			// idx runs across the chunks and then continues into the leftover query, so every ID
			// is bound once.
			for (int j = 0; j < compositionIds.length / batchSelectSize; j++) {
				for (int i = 0; i < batchSelectSize; i++)
					ps.setInt(i + 1, compositionIds[idx++]);

				rset = ps.executeQuery();
				while (rset.next()) {
					id = rset.getInt(1);
					change = rset.getInt(2);
					weight = rset.getDouble(3);

					// A NULL weight skips the composition entirely, so its parent's weight is left
					// unchanged.
					if (rset.wasNull())
						continue;

					weightUom = rset.getInt(4);
					nWeight = rset.getDouble(5);

					ids.add(id);
					changes.add(change);
					weights.add(new Double(weight));
					weightUoms.add(weightUom);
					nWeights.add(new Double(nWeight));
				}
			}

			ps.close();
			ps = null;
			if (rset != null)
				rset.close();
			rset = null;

			// select the left-over compositions
			if (leftover > 0) {
				ps = conn.prepareStatement(selectSql1.toString());
				for (int i = 0; i < leftover; i++)
					ps.setInt(i + 1, compositionIds[idx++]);

				rset = ps.executeQuery();
				while (rset.next()) {
					id = rset.getInt(1);
					change = rset.getInt(2);
					weight = rset.getDouble(3);

					if (rset.wasNull())
						continue;

					weightUom = rset.getInt(4);
					nWeight = rset.getDouble(5);

					ids.add(id);
					changes.add(change);
					weights.add(new Double(weight));
					weightUoms.add(weightUom);
					nWeights.add(new Double(nWeight));
				}

				ps.close();
				ps = null;
			}

			ps = conn.prepareStatement(updateSql.toString());
			// the weight columns come first, then the id
			int index = 1;
			int batchIndex = -1;
			for (int ctr = 0; ctr < ids.size(); ctr++) {
				index = 1;

				// A weight of exactly -999 is written as three NULLs instead of the stored
				// numbers.
				if (((Double)weights.get(ctr)).doubleValue() == -999) {
					ps.setNull(index++, Types.DOUBLE);
					ps.setNull(index++, Types.NUMERIC);
					ps.setNull(index++, Types.DOUBLE);
				} else {
					ps.setDouble(index++, ((Double)weights.get(ctr))
							.doubleValue());
					ps.setInt(index++, weightUoms.get(ctr));
					ps.setDouble(index++, ((Double)nWeights.get(ctr))
							.doubleValue());
				}

				// update id
				ps.setInt(index++, ids.get(ctr));
				// Only the item classes bind the change parameter, matching the extra condition
				// added to the update.
				if (classId == 10000 || classId == 9000)
					ps.setInt(index++, changes.get(ctr));

				ps.addBatch();
				batchIndex++;
				// batchIndex is the zero-based count of queued updates, checked against the number
				// of collected rows.
				if (isReachMaxBatchSize(batchIndex, ids.size())) {
					ps.executeBatch();
					ps.clearBatch();
				}
			}
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
	}

	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext hContext,
			CMObjectID id, int attID) {
		// Exactly three attribute IDs are reported as special multitext attributes; all others are
		// not.
		switch (attID) {
		case 2000002993:
		case 2000004070:
		case 2000004623:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Maps spec names to regulation IDs in one query; returns null for an empty list, otherwise a
	 * possibly empty Hashtable.
	 */
	public Hashtable getSpecInfoByName(StringArray specNames)
			throws CMAppException {
		Hashtable result = new Hashtable();
		if (specNames.size() <= 0)
			return null;

		StringBuffer selectSql = new StringBuffer();
		// get many cells in one query
		selectSql
				.append("select encode_name, id from regulation where encode_name in (");
		for (int i = 0; i < specNames.size(); i++) {
			if (i == 0)
				selectSql.append("?");
			else
				selectSql.append(",?");
		}
		selectSql.append(")");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(selectSql.toString());
			// Names are upper-cased before matching ENCODE_NAME, so "abc" matches a row stored as
			// "ABC".
			for (int i = 0; i < specNames.size(); i++)
				ps.setString(i + 1, specNames.get(i).toUpperCase());

			rset = ps.executeQuery();

			// restore the spec name -- spec id pair
			String name = null;
			int id = 0;
			while (rset.next()) {
				name = rset.getString(1);
				id = rset.getInt(2);
				// Keys are the ENCODE_NAME values as stored, not the caller's original spelling.
				result.put(name, new Integer(id));
			}
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}

		return result;
	}

	/**
	 * Maps organization IDs to names in one query; returns null for an empty list, otherwise a
	 * Hashtable keyed by the Integer ORG_PK.
	 */
	public Hashtable getSupplierInfoByID(IntArray supplierIds)
			throws CMAppException {
		Hashtable result = new Hashtable();
		if (supplierIds.size() <= 0)
			return null;

		StringBuffer selectSql = new StringBuffer();
		// get many cells in one query
		selectSql
				.append("select org_name, org_pk from organization where org_pk in (");
		for (int i = 0; i < supplierIds.size(); i++) {
			if (i == 0)
				selectSql.append("?");
			else
				selectSql.append(",?");
		}
		selectSql.append(")");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(selectSql.toString());
			for (int i = 0; i < supplierIds.size(); i++)
				ps.setInt(i + 1, supplierIds.get(i));

			rset = ps.executeQuery();

			// restore the supplier id -- supplier name pair
			String name = null;
			int id = 0;
			while (rset.next()) {
				name = rset.getString(1);
				id = rset.getInt(2);
				result.put(new Integer(id), name);
			}
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}

		return result;
	}

	/**
	 * Finds inactive compositions of type 4 with the same spec as the given composition on the
	 * same object, for the item classes also on the same change, and returns all but the newest
	 * keepsize of them.
	 */
	public List getNeedDeleteCompositionIds(CMObjectID objId,
			CMObjectKey changeKey, int compositionId, int keepsize)
			throws CMAppException {
		ArrayList obsoleteCompIds = new ArrayList();
		boolean isItem = false;

		if (objId.getObjClass() == 10000
				|| objId.getObjClass() == 9000)
			isItem = true;

		StringBuffer sqlSelect = new StringBuffer();
		sqlSelect
				.append(
						"select id from material_declaration_map where object_id = ? and object_class = ? ");
		if (isItem)
			sqlSelect.append(" and NVL(object_change, 0) = ?");
		sqlSelect.append(" and composition_type=4 and active=0 ");
		// The subquery takes the spec from the given composition, and ordering by LAST_UPD
		// descending puts the newest rows first.
		sqlSelect
				.append(" and specification_id = (select specification_id from material_declaration_map where id=?) order by last_upd desc");
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sqlSelect.toString());
			int index = 1;
			ps.setInt(index++, objId.getObjectID());
			ps.setInt(index++, objId.getObjClass());
			if (isItem)
				ps.setInt(index++,
						changeKey == null ? 0 : changeKey.getObjID());
			ps.setInt(index++, compositionId);

			rset = ps.executeQuery();

			// keep the newest keepsize compositions
			index = 1;
			while (rset.next()) {
				int id = rset.getInt(1);
				// The first keepsize rows are kept; for example keepsize 2 and five rows returns
				// the 3rd to 5th IDs, and keepsize 0 returns all of them.
				if (index > keepsize)
					obsoleteCompIds.add(Integer.valueOf(id));
				index++;
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}

		// An empty result is returned as null, not as an empty list.
		if (obsoleteCompIds.size() == 0)
			return null;

		return obsoleteCompIds;
	}

	/**
	 * Deletes one composition row, then its substance rows.
	 */
	public void deleteComposition(int compId) throws CMAppException {
		String sql1 = new String("delete material_declaration_map where id = ?");
		String sql2 = new String("delete substance_map where composition_id = ?");

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql1);
			ps.setInt(1, compId);
			ps.execute();
			ps.close();

			ps = conn.prepareStatement(sql2);
			ps.setInt(1, compId);
			ps.execute();
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
	}

	/**
	 * Deletes many compositions at once: substance rows first, then the composition rows, with the
	 * IDs written into both IN lists as the list elements' string forms; a null or empty list does
	 * nothing.
	 */
	public void deleteArchivedCompositions(List listOfCompositionIds)
			throws CMAppException {
		if (listOfCompositionIds == null || listOfCompositionIds.size() == 0)
			return;
		StringBuffer sql1 = new StringBuffer();
		StringBuffer sql2 = new StringBuffer();

		sql1.append("delete material_declaration_map where id in ( ");
		sql2.append("delete substance_map where composition_id in ( ");
		for (int i = 0; i < listOfCompositionIds.size(); i++) {
			if (i != 0) {
				sql1.append(",");
				sql2.append(",");
			}
			sql1.append(listOfCompositionIds.get(i));
			sql2.append(listOfCompositionIds.get(i));
		}
		sql1.append(")");
		sql2.append(")");

		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			// Substances are removed before their compositions.
			ps = conn.prepareStatement(sql2.toString());
			ps.execute();
			ps.close();

			ps = conn.prepareStatement(sql1.toString());
			ps.execute();
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
	}

	/**
	 * Returns the object ID that owns the composition.
	 */
	public int getCompositionObjId(int compositionId) throws CMAppException {
		StringBuffer sqlSelect = new StringBuffer();
		sqlSelect
				.append("select object_id from material_declaration_map where id = ?");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sqlSelect.toString());
			ps.setInt(1, compositionId);
			rset = ps.executeQuery();

			int compositionType = 0;
			if (rset.next()) {
				return rset.getInt(1);
			}
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}
		// -1 means the composition ID was not found.
		return -1;

	}
}
