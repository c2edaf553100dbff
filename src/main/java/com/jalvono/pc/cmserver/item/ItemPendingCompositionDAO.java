/*
 * Singleton DAO that keeps all base pending-composition behaviour and only reports table ID 21,
 * the same ID the released-composition DAO reports.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BasePendingCompositionDAO;

public class ItemPendingCompositionDAO extends BasePendingCompositionDAO
{
	@Override
	public int getTableID()
	{
		return 21;
	}

	private static ItemPendingCompositionDAO m_instance = new ItemPendingCompositionDAO();
	static ItemPendingCompositionDAO getInstance()
	{
		return m_instance;
	}
}
