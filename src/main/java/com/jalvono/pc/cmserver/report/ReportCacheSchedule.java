/*
 * Schedule table of a report cache, table ID 2, whose rows are ReportScheduleRow objects.
 * loadTable is empty, so the table fetches nothing on its own.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ReportCacheSchedule extends BaseCacheTable {

    public ReportCacheSchedule(ReportCache parent, int objType)    {
		super(parent, objType);		
	}    

	protected BaseRow newRow(int recID, int objID, int classID, int columns, CMObjectFlags flags) {
		return new ReportScheduleRow(columns, recID, objID, classID, flags);
	}

	public void loadTable(IClientContext hContext) throws CMAppException {
	}

	public int getTableID() {
		return 2;
	}

	/**
	 * Not red-linable, like the layout, output and page-one report tables.
	 */
	public boolean isRedLinable() {
		return false;
	}   
}
