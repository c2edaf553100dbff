package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseServiceHistory;

/**
 * The table level Service object which handles all History operations. It uses the {@link PartFamilyHistoryDAO PartFamilyHistoryDAO}.
 * 
 * @see BaseServiceHistory
 */
public class PartFamilyServiceHistory extends BaseServiceHistory {

	public PartFamilyServiceHistory() {
		// Table id 3 within the part family service.
		setTableDAO( PartFamilyHistoryDAO.getInstance() );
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
