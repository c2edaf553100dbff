/*
 * Binds the base relationships service to the shared MfrRelationshipsDAO instance, reports table
 * ID 6 and opts into DAO-backed access.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

public class MfrServiceRelationships extends BaseServiceRelationships {
	/**
	 * Constructor of the class.
	 */
	public MfrServiceRelationships() {
		super();
		setTableDAO(MfrRelationshipsDAO.getInstance());
	}

	/**
	 * 
	 * @see com.jalvono.pc.cmserver.base.IBaseService#getTableID()
	 */
	@Override
	public int getTableID() {
		return 6;
	}

	@Override
	public boolean useDAO()
	{
		return true;
	}

}
