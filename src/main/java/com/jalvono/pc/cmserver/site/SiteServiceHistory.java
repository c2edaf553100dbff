/*
 * History table helper for sites: it reports table ID 2, which SiteService.isTableWritable keeps
 * read-only, and stores rows through the SiteHistoryDAO singleton.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseServiceHistory;

class SiteServiceHistory extends BaseServiceHistory
{

    @Override
	public int getTableID(){
        return 2;
    }
    
	SiteServiceHistory()
	{
		setTableDAO(SiteHistoryDAO.getInstance());
	}

    public boolean useDAO()
    {
        return true;
    }
}
