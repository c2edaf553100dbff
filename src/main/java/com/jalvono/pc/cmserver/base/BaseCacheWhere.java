package com.jalvono.pc.cmserver.base;

import com.jalvono.util.IClientContext;

import java.util.Iterator;

public abstract class BaseCacheWhere extends BaseCacheTable {
	/**
	 * @param parent
	 *            IBaseCache
	 * @param tableID
	 *            int
	 */
	public BaseCacheWhere(IBaseCache parent, int tableID) {
		super(parent, tableID);
	}

	public boolean isRedLinable() {
		return false;
	}

	/**
	 * Returns the item number of the first parent row.
	 * 
	 * @param hContext
	 *            IClientContext
	 * @return String
	 */
	public String getFirstParent(IClientContext hContext) {
		return getFirstParent(hContext, false);
	}

	/**
	 * Returns the item number of the first parent row, or of the first active
	 * one if <code>activeOnly</code> is set.
	 * 
	 * @param hContext
	 *            IClientContext
	 * @param activeOnly
	 *            boolean
	 * @return String
	 */
	public String getFirstParent(IClientContext hContext, boolean activeOnly) {
		// An empty table, or one with no item number column, yields null.
		if (getRowCtr() == 0)
			return null;

		int col = findColumn(getItemNumberAttID());
		if (col == -1) {
			return null;
		}

		int pos = 0;
		// Only the first row is checked unless activeOnly is set; then the first active row is
		// taken, and null is returned when no row is active.
		Iterator iter = super.getIterator();
		BaseWhereUsedRow pRow = null;

		while (iter.hasNext()) {
			BaseWhereUsedRow candidate = (BaseWhereUsedRow) iter.next();
			if (!activeOnly || candidate.rowActive(hContext)) {
				pRow = candidate;
				break;
			}
		}

		if (pRow != null)
			return pRow.getValue(col);
		else
			return null;
	}

	/**
	 * Counts the parent rows that are active.
	 * 
	 * @param hContext
	 *            IClientContext
	 * @return int
	 */
	public int getActiveParentCount(IClientContext hContext) {

		if (getRowCtr() == 0)
			return 0;

		int result = 0;
		int pos = 0;
		Iterator iter = super.getIterator();
		BaseWhereUsedRow pRow = null;

		while (iter.hasNext()) {
			pRow = (BaseWhereUsedRow) iter.next();
			if (pRow.rowActive(hContext))
				result++;
		}

		return result;
	}

	/**
	 * Creates a New Row(BaseWhereUsedRow).
	 * 
	 * @param rowID
	 *            int
	 * @param objID
	 *            int
	 * @param objClass
	 *            int
	 * @param columns
	 *            int
	 * @return BaseRow
	 */
	public BaseRow newRow(int rowID, int objID, int objClass, int columns) {

		// Every row in this table is a BaseWhereUsedRow; getFirstParent and getActiveParentCount
		// rely on this when they cast rows.
		return new BaseWhereUsedRow(columns, rowID, objID, objClass,
				null);
	}

	public boolean supportIncrementalLoad() {
		return true;
	}

	boolean allowReferences() {
		return true;
	}

	protected abstract int getItemNumberAttID();
}
