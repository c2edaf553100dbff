/*
 * Page-three table helper for sites: it reports table ID 4 and stores rows through the
 * SitePageThreeDAO singleton. Its field changes are not logged here but are handed to the parent
 * service, so they end up in that service's history.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class SiteServiceP3 extends BaseServiceP3
{
    public SiteServiceP3()
    {
        setTableDAO(SitePageThreeDAO.getInstance());
    }

    public boolean useDAO()
    {
        return true;
    }

    @Override
	public int getTableID(){
        return 4;
    }
    
	/**
	 * Always reports success, without doing any extra save-as work for page-three rows.
	 */
	@Override
	public boolean doSaveAsMS(IClientContext hContext, int newRowID,
			BaseRow newRow)
	{
		return true;
	}

	/**
	 * Forwards the change to the service from getParentObj and always returns 1, because the
	 * parent's own 0 or 1 result is discarded.
	 */
	public int logFieldChange(IClientContext hContext, CMObjectID id,
			int attID, String oldValue, String newValue, boolean logAlways,
			TransactionInfo tInfo) throws CMAppException
	{
		IBaseService parentObj = getParentObj(id);
		parentObj.logFieldChange(hContext, id, attID, oldValue, newValue,
				logAlways, tInfo);
		return 1;
	}
}
