/*
 * Binds the customer history service to CustomerHistoryDAO and reports table ID 2 with DAO use
 * enabled.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseServiceHistory;

class CustomerServiceHistory extends BaseServiceHistory
{

	CustomerServiceHistory()
	{
		super();
		setTableDAO(CustomerHistoryDAO.getInstance());
	}

	public int getTableID()
	{
		return 2;
	}

	public boolean useDAO()
	{
		return true;
	}
	
}
