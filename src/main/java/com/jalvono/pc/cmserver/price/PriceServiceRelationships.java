/*
 * Relationships table service for price objects, table ID 10, matching the ID reported by the
 * PriceRelationshipsDAO singleton it binds in its constructor.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

public class PriceServiceRelationships extends BaseServiceRelationships
{
   public PriceServiceRelationships()
    {
		setTableDAO(PriceRelationshipsDAO.getInstance());
	}

	public int getTableID()
	{
		return (10);
	}

	public boolean useDAO()
	{
		return (true);
	}
}
