/*
 * Escalation table of a user group cache: table id 2, base table USERGROUP, no redlining, and
 * fixed class, criteria and notify-list attribute ids, all supplied to BaseCacheEscalation through
 * these overrides.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseCacheEscalation;

public class UserGroupCacheEscalation extends BaseCacheEscalation
{

    
    public UserGroupCacheEscalation(UserGroupCache pCacheHdl, int tableID)
    {
        super(pCacheHdl, tableID);
    }
    
    @Override
    public int getTableID()
    {
        return 2;
    }
    
    public String getBaseTable()
    {
        return "USERGROUP";
    }

    @Override
    public boolean isRedLinable()
    {
        return false;
    }

    @Override
    public int getClassID()
    {
        return 11885;
    }
    
    @Override
    public int getCriteriaAttID()
    {
        return 12197;
    }
    
    @Override
    public int getNotifyListAttID()
    {
        return 12604;
    }
}
