/*
 * Page-two service for price objects, table ID 1, backed by PricePageTwoDAO, which reports
 * attribute 1420 as the creating user's attribute ID.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseServiceP2;

public class PriceServiceP2 extends BaseServiceP2
{
	public int getTableID()
	{
		return(1);
	}

	public int getCreateUserAttID()
	{
		return(1420);
	}

	PriceServiceP2()
	{
		setTableDAO(PricePageTwoDAO.getInstance());
	}

	public boolean useDAO()
	{
		return (true);
	}
}
