/*
 * Binds the customer relationships service to CustomerRelationshipsDAO and reports table ID 6 with
 * DAO use enabled; the base constructor runs implicitly.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

public class CustomerServiceRelationships extends BaseServiceRelationships
{

	public CustomerServiceRelationships()
    {
        setTableDAO( CustomerRelationshipsDAO.getInstance() );
    }

	public int getTableID()
	{
		return 6;
	}

	public boolean useDAO()
	{
		return true;
	}

}
