/*
 * Binds supplier table 10 to the SupplierRelationshipsDAO singleton and enables DAO use; other
 * relationship behaviour comes from BaseServiceRelationships.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

public class SupplierServiceRelationships extends BaseServiceRelationships{
	
	public SupplierServiceRelationships()
	{
		setTableDAO(SupplierRelationshipsDAO.getInstance());
	}
	public int getTableID()
	{
		return 10;
	}
	public boolean useDAO()
	{
		return true;
	}
}
