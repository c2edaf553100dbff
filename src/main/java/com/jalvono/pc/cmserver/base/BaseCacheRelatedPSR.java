/*
 * Base for related-PSR cache tables: newRow creates every row as a BasePSRRow, the constructor
 * starts the inherited m_relativeTable as an empty list, and isRedLinable is always false.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectFlags;

import java.util.ArrayList;

/**
 * Base class for caches of related PSR objects; rows are BasePSRRow.
 */
public abstract class BaseCacheRelatedPSR
	extends BaseCacheTable {
	public BaseCacheRelatedPSR(IBaseCache parent, int tableID) {
		super(parent, tableID);
		m_relativeTable = new ArrayList(5);
	}

	public boolean isRedLinable() {
	    return false;
	}

	public BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
		BasePSRRow row = new BasePSRRow(columns, rowID, objID, objClass, flags);
		return row;
	}
}
