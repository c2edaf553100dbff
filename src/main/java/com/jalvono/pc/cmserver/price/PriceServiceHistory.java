/*
 * History table service for price objects, table ID 8, that reads through the PriceHistoryDAO
 * singleton bound in its package-private constructor.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseServiceHistory;

public class PriceServiceHistory extends BaseServiceHistory
{
	public int getTableID()
	{
		return(8);
	}

	public boolean useDAO()
	{
		return (true);
	}

	PriceServiceHistory()
    {
		setTableDAO(PriceHistoryDAO.getInstance());
	}
}
