/*
 * Relationship service for users, table 10, backed by the UserRelationshipsDAO singleton, which
 * uses the same table ID.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

public class UserServiceRelationships extends BaseServiceRelationships
{
    public UserServiceRelationships(){ setTableDAO(UserRelationshipsDAO.getInstance()); }
    @Override
    public int getTableID(){ return 10;}
    @Override
    public boolean useDAO(){return true;}

}
