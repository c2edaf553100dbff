/*
 * Page-three service for price objects, table ID 2, reading through the PricePageThreeDAO
 * singleton bound in its package-private constructor.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseServiceP3;

public class PriceServiceP3 extends BaseServiceP3
{
	PriceServiceP3()
    {
		setTableDAO(PricePageThreeDAO.getInstance());
	}

	public int getTableID()
	{
		return(2);
	}

	public boolean useDAO()
	{
		return (true);
	}
}
