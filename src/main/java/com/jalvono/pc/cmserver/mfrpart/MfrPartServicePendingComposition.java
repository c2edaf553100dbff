/*
 * Binds table 10 to the pending composition DAO, with everything else inherited from
 * BaseServiceTable.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

public class MfrPartServicePendingComposition extends BaseServiceTable {

    public MfrPartServicePendingComposition() {
	setTableDAO(MfrPartPendingCompositionDAO.getInstance());
    }

    @Override
    public int getTableID() {
        return 10;
    }
}
