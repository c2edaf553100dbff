/*
 * Loads the where-used table for one manufacturer with a single joined query over usage links,
 * items, manufacturer parts, manufacturers and changes. Each result row becomes an MfrWhereUsedRow
 * carrying part, class and change headers plus attribute values read from the dynamic column list.
 * Consecutive repeats are dropped, and a non-latest row is skipped when a latest row with the same
 * ID is already in the table. The table ends sorted on attribute 2364. The shared instance is
 * created once when the class loads.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseWhereDAO;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MfrWhereDAO extends BaseWhereDAO {
	public static long[] STDATTS = { 2364, 2413, 2415 };
	/**
	 * Eagerly built singleton; the private constructor means getInstance is the only way to obtain
	 * it.
	 */
	private static MfrWhereDAO m_instance = new MfrWhereDAO();

	static MfrWhereDAO getInstance() {
		return m_instance;
	}

	private MfrWhereDAO() {
	}

	/**
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#getTableID()
	 */
	@Override
	public int getTableID() {
		return 1;
	}

	@Override
	public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		MfrWhereUsedRow row;
		BaseCacheVOTable table = createVOTable();

		int id = objectID.getObjectID();
		// These hold the last accepted row's keys, so only a row identical to the one just before
		// it in result order is treated as a duplicate.
		int prevAgileID = 0, prevMfrPartID = 0;
		int prevChgIn = 0, prevChgOut = 0;
		int rowCount = 0;
		try {
			setupAttList(hContext, objectID, table);
			StringBuffer sqlCmd = new StringBuffer(256);
			// These 20 fixed columns come first. Column 1 is never read in the loop, so reading
			// starts at column 2, and the order of the reads below must match this list.
			sqlCmd.append(
					"SELECT B.ITEM_NUMBER, A.ID, B.ID, B.CLASS, B.SUBCLASS, C.ID, C.CLASS, C.SUBCLASS, D.CLASS, D.SUBCLASS, B.FLAGS, B.REV_FLAGS, A.CHANGE_IN, A.CHANGE_OUT, B.DELETE_FLAG, A.ACTIVE, B.REV_NUMBER, B.DESC_REV, B.LATEST_FLAG, E.RELEASE_DATE ");
			int startIndex, index;
			// The dynamic attribute columns are appended after the fixed ones and are consumed
			// later by loadAttValues from column 21 onward.
			sqlCmd.append(genSelectColumnList(hContext, true, null, null, objectID, table));
			// The only bind parameter is the manufacturer ID, which is set to the object ID of the
			// requested object.
			sqlCmd.append(
					" FROM MANU_BY A, ITEM_P2P3_QUERY B, MANU_PARTS_P2 C, MANUFACTURERS_P2 D, CHANGE E WHERE C.MANU_ID = ? AND A.MANU_PART = C.ID AND A.AGILE_PART = B.ID AND C.MANU_ID = D.ID  AND A.CHANGE_IN = E.ID ");

			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sqlCmd.toString());

			ps.setInt(1, id);
			rset = ps.executeQuery();

			while (rset.next()) {
				startIndex = 2;
				int rowID = rset.getInt(startIndex++);
				int agileID = rset.getInt(startIndex++);
				int agileClass = rset.getInt(startIndex++);
				int agileSubclass = rset.getInt(startIndex++);
				int mfrPartID = rset.getInt(startIndex++);
				int mfrPartClass = rset.getInt(startIndex++);
				int mfrPartSubClass = rset.getInt(startIndex++);

				int mfrClass = rset.getInt(startIndex++);
				int mfrSubClass = rset.getInt(startIndex++);

				String flags = rset.getString(startIndex++);
				String revFlags = rset.getString(startIndex++);

				int changeIn = rset.getInt(startIndex++);
				int changeOut = rset.getInt(startIndex++);
				int deleteFlag = rset.getInt(startIndex++);
				int active = rset.getInt(startIndex++);
				// revision number is not used
				rset.getString(startIndex++);
				String revDesc = rset.getString(startIndex++);
				int latest = rset.getInt(startIndex++);

				String relDate = rset.getString(startIndex++);

				// A row that matches the previous accepted row on item, manufacturer part,
				// change-in and change-out is skipped, and the prev values are not updated.
				if ((agileID == prevAgileID) && (mfrPartID == prevMfrPartID) && (prevChgIn == changeIn)
						&& (prevChgOut == changeOut)) {
					// skip duplicate rows for the same part and changes
					continue;
				}
				prevChgIn = changeIn;
				prevChgOut = changeOut;
				prevAgileID = agileID;
				prevMfrPartID = mfrPartID;

				CMObjectFlags revObjFlags;
				CMObjectFlags objFlags;
				revObjFlags = new CMObjectFlags(revFlags);
				objFlags = new CMObjectFlags(flags);

				// A latest row already stored under this row ID wins over a non-latest one. In
				// every other case a new row is appended.
				BaseWhereUsedRow existingRow = (BaseWhereUsedRow) table.getRow(rowID);

				// if the existing row is the latest
				// and
				// current processing row is not the latest
				// skip the current processing row
				if (existingRow != null && existingRow.isLatest() && latest != 1)
					continue;

				// The current attribute count is passed as the new row's column count.
				index = table.getAttCtr();
				// always create a new obj
				row = (MfrWhereUsedRow) super.appendRow(rowID, agileID, agileClass, agileSubclass, index,
						revObjFlags, table);

				// set header
				row.setHeader(mfrPartID, mfrPartClass, changeIn, changeOut, deleteFlag, 0);

				// also load active flag
				row.setActive((active == 1) ? true : false);

				// object specific attributes
				row.setMfrPartClass(mfrPartClass);
				row.setMfrPartSubClass(mfrPartSubClass);
				row.setMfrClass(mfrClass);
				row.setMfrSubClass(mfrSubClass);
				// Only the value exactly 1 counts as latest, which the latest-row check above
				// depends on.
				row.setLatest(latest == 1);

				// The manufacturer part becomes the row's single source object.
				CMObjectID mfrPart = new CMObjectID(mfrPartClass, mfrPartID, mfrPartSubClass);

				CMObjectID[] objs = new CMObjectID[] { mfrPart };
				row.setSourceObjects(objs);

				// load standard and custom attribute
				int[] attListID = table.getAttIDList();
				// loadAttValues returns the next unread column index after filling the dynamic
				// attributes.
				startIndex = loadAttValues(hContext, row, rset, startIndex, getSubclassOrClass(objectID),
						attListID);

				// revision description - should only read those specific ones
				row.setValueByAtt(2363, revDesc);

				// description

				if (!objFlags.get(8)) {
					// When bit 8 of the item's FLAGS is clear, attribute 2366 is blanked and 2370
					// gets a list value built from 976.
					row.setValueByAtt(2366, "");
					row.setValueByAtt(2370, new VOCellListValue(976));
				}
				if (relDate != null) {
					// setHeader passed a release flag of 0, and it becomes 1 only when the change
					// has a release date.
					row.setReleaseFlag(1);
				}
				rowCount++;

			} // while (rset.next())

			// Sorting happens after every row is loaded, using the requested object's subclass or
			// class.
			defaultSort(table, getSubclassOrClass(objectID));
		}

		catch (java.sql.SQLException sqle) {
			// SQL failures are rethrown as CMAppException, and the finally block still releases
			// the connection, statement and result set.
			throw CMAppException.convertException(sqle);
		}
		finally {
			releaseResources(con, ps, rset);
		}

		return table;
	}

	/**
	 * Creates a new where-used row.
	 * 
	 * @param rowID
	 *            int
	 * @param id
	 *            int
	 * @param clazz
	 *            int
	 * @return BaseRow
	 */
	@Override
	public BaseRow newRow(int rowID, int id, int clazz, int columns, CMObjectFlags flags) {
		// The column count is passed first, ahead of the row ID, to match the MfrWhereUsedRow
		// constructor.
		return (new MfrWhereUsedRow(columns, rowID, id, clazz, flags));
	}

	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID objID, int attID) {
		// Attribute 3568 is reported as a special multi-text attribute, and every other ID defers
		// to the base rule.
		switch (attID) {
		case 3568:
			return true;
		default:
			return super.isSpecialMultiTextAtt(hContext, objID, attID);
		}
	}

	@Override
	public void defaultSort(BaseCacheVOTable table, int objClass) {
		int[] sortAtts = { 2364 };
		// Sorts every row on attribute 2364, then records that attribute and order value 1 as the
		// table's default sort.
		new APDMQuickSort(new APDMQuickSortTable(table, objClass, sortAtts), table.getRowCtr(), true).sort();
		table.setDefaultSortAttr(2364);
		table.setDefaultSortOrder((byte) 1);
	}
}// public class MfrWhereDAO
