/*
 * Binds supplier table 11 to the SupplierQCRDAO singleton and leaves row handling to the inherited
 * BaseServiceTable behaviour.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

public final class SupplierServiceQCR extends BaseServiceTable{
	
	SupplierServiceQCR()
	{
		setTableDAO(SupplierQCRDAO.getInstance());
	}
	public boolean useDAO()
	{
		return true;
	}			
	public int getTableID()
	{
		return 11;
	}    			
}
