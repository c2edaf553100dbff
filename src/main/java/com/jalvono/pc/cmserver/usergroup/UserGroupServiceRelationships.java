/*
 * Binds the user group's relationships table, ID 9, to the UserGroupRelationshipsDAO singleton;
 * all other behavior is inherited from BaseServiceRelationships.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

/**
 * The sub-service of the object service for relationships table.
 */
public class UserGroupServiceRelationships extends BaseServiceRelationships
{
    public UserGroupServiceRelationships()
    {
        setTableDAO(UserGroupRelationshipsDAO.getInstance());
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
