/*
 * Binds the package-private PSR customer service to CustomerPSRDAO and reports table ID 1 with DAO
 * use enabled.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

class CustomerServicePSR extends BaseServiceTable
{

	CustomerServicePSR() 
	{
		super();
		setTableDAO(CustomerPSRDAO.getInstance());
	}

	public int getTableID() 
	{
		return 1;
	}

	public boolean useDAO()
	{
		return true;
	}
}
