/*
 * Singleton DAO for the user relationship table, table 10, which reports having no affects rule
 * and no affected-by rule.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class UserRelationshipsDAO extends BaseRelationshipsDAO
{
    private static UserRelationshipsDAO m_instance = new UserRelationshipsDAO();
    /**
     * The constructor is private, so this shared instance is the only one.
     */
    static UserRelationshipsDAO getInstance(){return m_instance;}
    private UserRelationshipsDAO(){}    
    @Override
    public int getTableID(){	return 10;    }
    @Override
    public boolean existAffectedByRule(){return false;}
    @Override
    public boolean existAffectsRule(){return false;}
    
}
