/*
 * Service for the PDP page-three table, table ID 5, backed by the PDPPageThreeDAO singleton and
 * set to use that DAO.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.util.IClientContext;

class PDPServicePage3 extends BaseServiceP3 {
    PDPServicePage3() {
        super.setTableDAO(PDPPageThreeDAO.getInstance());
    }
    public int getTableID() { return 5; }
    
    /**
     * Skips save-as work for this table and always returns true.
     */
    public boolean doSaveAsMS(final IClientContext hContext, final int newRowID, final BaseRow row) {
        return true;
    }
    public boolean useDAO() {
        return true;
    }

}
