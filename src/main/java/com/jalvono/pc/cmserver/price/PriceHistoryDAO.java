/*
 * Supplies one shared BaseHistoryDAO instance for prices, set to use history table id 8.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

public class PriceHistoryDAO extends BaseHistoryDAO
{
	private static PriceHistoryDAO m_instance = new PriceHistoryDAO();

	public static PriceHistoryDAO getInstance()
	{
		return m_instance;
	}

	@Override
	public int getTableID()
	{
		return 8;
	}
	

}
