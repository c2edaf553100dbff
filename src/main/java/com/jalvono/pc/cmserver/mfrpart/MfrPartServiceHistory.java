/*
 * Package-private service that binds history table 3 to its DAO singleton and reports itself as
 * DAO-backed.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseServiceHistory;

class MfrPartServiceHistory extends BaseServiceHistory {

	MfrPartServiceHistory() {
		setTableDAO(MfrPartHistoryDAO.getInstance());
	}

        @Override
	public int getTableID() {
		return 3;
	}

	@Override
	public boolean useDAO() {
		return true;
	}
}
