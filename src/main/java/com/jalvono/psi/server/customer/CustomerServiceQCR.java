/*
 * Binds the final QCR customer service to CustomerQCRDAO and reports table ID 7 with DAO use
 * enabled.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

public final class CustomerServiceQCR extends BaseServiceTable
{

	CustomerServiceQCR()
	{
		super();
		setTableDAO(CustomerQCRDAO.getInstance());
	}

	public boolean useDAO()
	{
		return true;
	}

	public int getTableID()
	{
		return 7;
	}

}
