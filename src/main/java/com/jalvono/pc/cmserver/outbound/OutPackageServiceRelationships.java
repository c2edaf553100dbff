/*
 * Relationships service for table ID 8, backed by OutPackageRelationshipsDAO with DAO access
 * enabled.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

public class OutPackageServiceRelationships extends BaseServiceRelationships {
	public OutPackageServiceRelationships(){
		super();
		setTableDAO(OutPackageRelationshipsDAO.getInstance());
	}
	
	@Override
	public int getTableID() {
		return 8;
	}
	
	@Override
	public boolean useDAO() {
		return true;
	}
}
