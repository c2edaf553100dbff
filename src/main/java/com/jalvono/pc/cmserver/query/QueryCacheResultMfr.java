/*
 * Describes the manufacturer query: one view, MANUFACTURERS_P2P3 under alias A, with no joins
 * because getTableList ignores the join set. NAME is both the key column and the full-text column.
 * Logical table names are trimmed and compared without case: MANUFACTURERS, PAGE_TWO and
 * PAGE_THREE map to that view, ATTACHMENT maps to ATTACHMENT_P2, and any other name goes to the
 * superclass.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;

import java.util.BitSet;

public class QueryCacheResultMfr extends QueryCacheResult {
	public QueryCacheResultMfr(QueryCache parent, int tableID) {
		super(parent, tableID);
	}

	public int getQueryBaseClassID() {
		return 1435;
	}

	protected StringBuffer getTableList(BitSet joinSet) {
		return new StringBuffer("MANUFACTURERS_P2P3 A");

	}

	protected StringBuffer getKeyColName() {
		return new StringBuffer("A.NAME");
	}

	public String getFTSColumnName() {
		return "NAME";
	}

	protected int getKeyColID() {
		return 1754;
	}

	protected String getObjectTableName() {
		return "MANUFACTURERS_P2P3";
	}

	protected String getClassTableName() {
		return getObjectTableName();
	}

	@Override
	protected String getQueryTableName(String tableName) {
		if (tableName == null)
			return null;

		String tName = tableName.trim();

		if (tName.compareToIgnoreCase("MANUFACTURERS") == 0
				|| tName.compareToIgnoreCase("PAGE_TWO") == 0
				|| tName.compareToIgnoreCase("PAGE_THREE") == 0)
			return "MANUFACTURERS_P2P3";
		else if (tName.compareToIgnoreCase("ATTACHMENT") == 0)
			return "ATTACHMENT_P2";
		else
			return super.getQueryTableName(tName);
	}

}
