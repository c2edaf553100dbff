package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseServiceP2;

/**
 * The table level Service object which handles all P2 operations. It uses the {@link PartFamilyP2DAO PartFamilyP2DAO}.
 * 
 * @see BaseServiceP2
 */
public class PartFamilyServiceP2 extends BaseServiceP2 {

	public PartFamilyServiceP2() {
		setTableDAO( PartFamilyP2DAO.getInstance() );
	}

	@Override
	public int getTableID() {
		// Table id 4 within the part family service.
		return 4;
	}

	@Override
	public boolean useDAO() {
		return true;
	}
}
