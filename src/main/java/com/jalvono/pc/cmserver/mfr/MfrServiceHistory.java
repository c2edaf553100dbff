package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseServiceHistory;

/**
 * Manufacturers History table service class implementation.
 */
class MfrServiceHistory extends BaseServiceHistory {
    MfrServiceHistory() {
        setTableDAO(MfrHistoryDAO.getInstance());
    }

    /**
     * @return Manufacturers History table id.
     */
    @Override
    public int getTableID() {
        // Must match the case 3 entry in MfrService.getTable and getHistoryTableID.
        return 3;
    }

    @Override
    public boolean useDAO() {
        return true;
    }
}
