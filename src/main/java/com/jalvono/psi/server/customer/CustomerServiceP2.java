/*
 * Binds the P2 customer service to CustomerPageTwoDAO and reports table ID 3 with DAO use enabled.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseServiceP2;

public class CustomerServiceP2 extends BaseServiceP2
{

	public CustomerServiceP2()
	{
		super();
		setTableDAO(CustomerPageTwoDAO.getInstance());
	}

	public int getTableID()
	{
		return 3;
	}
	
	public boolean useDAO()
	{
		return true;
	}
}
