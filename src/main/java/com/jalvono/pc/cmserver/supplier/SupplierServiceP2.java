/*
 * Binds the supplier page-two table to SupplierPageTwoDAO. fillMS and doSaveAsMS do nothing and
 * report success, and useDAO returns true.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public class SupplierServiceP2 extends BaseServiceP2 {

    public SupplierServiceP2() {
        this.setTableDAO(SupplierPageTwoDAO.getInstance());
    }

    public int getTableID() {
        return 1;
    }

    /**Nothing to fill for supplier page two; always succeeds.*/

	public boolean fillMS(IClientContext hContext, Connection conn)
        throws CMAppException {

		return true;
    }

	/**
	 * Attribute 17572 is always treated as a custom save-as without asking the base class. Every
	 * other attribute defers to BaseServiceP2.
	 */
	@Override
	public boolean attCustomSaveAs(IClientContext hContext, CMObjectID objID, int attID, String tableName) {
		if (attID == 17572) {
			return true;
		} else {
			return super.attCustomSaveAs(hContext, objID, attID, tableName);
		}
    }

	@Override
	public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row) {
		return true;
	}

    public boolean useDAO() {
        return true;
    }

}
