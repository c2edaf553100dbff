/*
 * Binds the P3 customer service to CustomerPageThreeDAO and reports table ID 4 with DAO use
 * enabled.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseServiceP3;

public class CustomerServiceP3 extends BaseServiceP3
{

	public CustomerServiceP3()
	{
		super();
		setTableDAO(CustomerPageThreeDAO.getInstance());
	}

	public int getTableID()
	{
	  return 4;
	}
	
	public boolean useDAO()
	{
		return true;
	}
}
