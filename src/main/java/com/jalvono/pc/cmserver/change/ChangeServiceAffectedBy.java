/*
 * Affected-by service for changes. Each new instance installs the DAO from
 * ChangeAffectedByDAO.getInstance, reports table ID 8, and answers true to useDAO.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceAffectedBy;

public class ChangeServiceAffectedBy extends BaseServiceAffectedBy 
{
    public ChangeServiceAffectedBy()
    {
        setTableDAO(ChangeAffectedByDAO.getInstance());
    }
    
    public int getTableID()
    {
        return 8;
    }
    
    public boolean useDAO()
    {
    	return true;
    }
}
