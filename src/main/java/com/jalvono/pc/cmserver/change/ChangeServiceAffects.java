/*
 * Affects service for changes. Each new instance installs the DAO from
 * ChangeAffectsDAO.getInstance, reports table ID 9, and answers true to useDAO.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceAffects;

public class ChangeServiceAffects extends BaseServiceAffects
{
    public ChangeServiceAffects()
    {
        setTableDAO(ChangeAffectsDAO.getInstance());
    }
    
	public int getTableID() 
	{
		return 9;
	}
	
	public boolean useDAO()
    {
    	return true;
    }
}
