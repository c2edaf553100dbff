/*
 * Binds the supplier page-three table to SupplierPageThreeDAO. fillMS and doSaveAsMS do nothing
 * and report success, and useDAO returns true, so data access is left to the DAO and the base
 * class.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public class SupplierServiceP3 extends BaseServiceP3 {

    public SupplierServiceP3() {
        this.setTableDAO(SupplierPageThreeDAO.getInstance());
    }

    public int getTableID() {
        return 8;
    }

    /**Nothing to fill for supplier page three; always succeeds.*/

	public boolean fillMS(IClientContext hContext, Connection conn)
        throws CMAppException {

		return true;
    }

	@Override
	public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row) {
		return true;
	}

    public boolean useDAO() {
        return true;
    }

}
