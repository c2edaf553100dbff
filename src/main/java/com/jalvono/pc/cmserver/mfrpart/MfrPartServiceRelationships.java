/*
 * Serves relationships table 14 through its DAO singleton and reports itself as DAO-backed via
 * useDAO.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

public class MfrPartServiceRelationships extends BaseServiceRelationships {

	public MfrPartServiceRelationships() {
		setTableDAO(MfrPartRelationshipsDAO.getInstance());
	}


	@Override
	public int getTableID() {
		return 14;
	}

	@Override
	public boolean useDAO() {
		return true;
	}
}
