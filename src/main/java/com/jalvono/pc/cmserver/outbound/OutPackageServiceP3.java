/*
 * Service for table ID 2, backed by OutPackagePageThreeDAO with DAO access on; its doSaveAsMS
 * override returns true without touching the row.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.util.IClientContext;

class OutPackageServiceP3 extends BaseServiceP3{

    OutPackageServiceP3() {
        super();
        setTableDAO(OutPackagePageThreeDAO.getInstance());
    }

    @Override
	public int getTableID() { return 2; }

    @Override
	public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row) {
        return true;
    }

    @Override
	public boolean useDAO() {
        return true;
    }

}
