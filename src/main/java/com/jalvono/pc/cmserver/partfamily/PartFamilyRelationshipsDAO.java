/*
 * Relationships table DAO for part families with table ID 12. The private constructor makes the
 * eager getInstance object the only instance, and existAffectedByRule always answers false.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class PartFamilyRelationshipsDAO extends BaseRelationshipsDAO
{

    private static PartFamilyRelationshipsDAO m_instance = new PartFamilyRelationshipsDAO();

    static PartFamilyRelationshipsDAO getInstance()
    {
        return m_instance;
    }

    public int getTableID()
    {
        return 12;
    }
    
    private PartFamilyRelationshipsDAO()
    {
    }
    
    // No affected-by rules for this table
    public boolean existAffectedByRule()
    {
    	return false;
    }

}
