/*
 * Configures table 5 of a report object through its own DAO, with no extra multi-select save step,
 * and records field changes in the parent report's log rather than this table's.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ReportServiceP2 extends BaseServiceP2 {
    public ReportServiceP2() {
        setTableDAO(ReportPageTwoDAO.getInstance());
    }

    @Override
    public int getTableID() {
        return 5;
    }

    /**
     * Attribute 1420 is reported as this table's create-user attribute.
     */
    public int getCreateUserAttID() {
        return 1420;
    }    

    // Nothing extra to save for Multi-Select Objects attributes on this table.
    @Override
    public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row)
    {
    	return true;
    }

    @Override
    public boolean useDAO() {
        return true;
    }
    
	@Override
	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID,
			String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo)
			throws CMAppException {
		IBaseService parentObj = getParentObj(id);
		// The parent's return value is ignored, and this method always returns 1.
		parentObj.logFieldChange(hContext, id, attID, oldValue, newValue, logAlways, tInfo);

		return 1;
	}
}
