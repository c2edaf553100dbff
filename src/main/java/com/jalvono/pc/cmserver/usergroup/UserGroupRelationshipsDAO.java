/*
 * Relationships DAO for user groups, served as table 9 through a package-private singleton with a
 * private constructor. It reports that no affected-by rules and no affects rules exist.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class UserGroupRelationshipsDAO extends BaseRelationshipsDAO
{
    private static UserGroupRelationshipsDAO m_instance =
            new UserGroupRelationshipsDAO();

    static UserGroupRelationshipsDAO getInstance()
    {
        return m_instance;
    }

    private UserGroupRelationshipsDAO()
    {
    }

    public int getTableID()
    {
        return 9;
    }

    public boolean existAffectedByRule()
    {
        return false;
    }

    public boolean existAffectsRule()
    {
        return false;
    }
}
