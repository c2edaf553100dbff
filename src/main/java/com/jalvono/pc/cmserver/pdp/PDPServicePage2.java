/*
 * Service for the PDP page-two table, table ID 4, backed by the PDPPageTwoDAO singleton and set to
 * use that DAO.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.util.IClientContext;

class PDPServicePage2 extends BaseServiceP2 {
    PDPServicePage2() {
        super.setTableDAO(PDPPageTwoDAO.getInstance());
    }
    public int getTableID() { return 4; }
    
    /**
     * Does no save-as work for this table and always reports success.
     */
    public boolean doSaveAsMS(final IClientContext hContext, final int newRowID, final BaseRow row) {
        return true;
    }
    public boolean useDAO() {
        return true;
    }

}
