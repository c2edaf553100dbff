/*
 * History table of a report cache, table ID 4, with all loading inherited from BaseCacheHistory.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.BaseCacheHistory;

public class ReportCacheHistory extends BaseCacheHistory {

    public ReportCacheHistory(ReportCache parent, int nObjType)    {
		super(parent, nObjType);		
	}

	@Override
    public int getTableID() {
        return 4;
    }
}
