/*
 * Cache table with table ID 11, which it passes to its base constructor. It has an empty base
 * table name, is not red-linable, and builds each row as a plain BaseRow from the row ID, object
 * ID, class, column count and flags.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class FuncTeamCacheWU extends BaseCacheVOTable {

	public FuncTeamCacheWU() {
		super(11);
	}

	@Override
	public int getTableID() {
		return 11;
	}
	
	public String getBaseTable() {
		return "";
	}

	public boolean isRedLinable() {
		return false;
	}

	protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
			CMObjectFlags flags) {
		return new BaseRow(columns, rowID, objID, objClass, flags);
	}

}
