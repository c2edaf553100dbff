package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseServiceP3;

/**
 * The table level Service object which handles all P3 operations. It uses the {@link PartFamilyP3DAO PartFamilyP3DAO}.
 * 
 * @see BaseServiceP3
 */
public class PartFamilyServiceP3 extends BaseServiceP3 {

	public PartFamilyServiceP3() {
		setTableDAO( PartFamilyP3DAO.getInstance() );
	}

	@Override
	public int getTableID() {
		// Table id 5 within the part family service.
		return 5;
	}

	@Override
	public boolean useDAO() {
		return true;
	}
}
