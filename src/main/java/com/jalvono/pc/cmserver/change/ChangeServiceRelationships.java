/*
 * Binds the change relationships table to ChangeRelationshipsDAO with table ID 11 and the DAO path
 * on; all other behaviour comes from BaseServiceRelationships.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

/**
 * Implements the changes relationship model
 */

public class ChangeServiceRelationships extends BaseServiceRelationships
{
    public ChangeServiceRelationships()
    {
        setTableDAO(ChangeRelationshipsDAO.getInstance());
    }

    @Override
    public int getTableID()
    {
        return 11;
    }

    @Override
    public boolean useDAO()
    {
        return true;
    }
}
