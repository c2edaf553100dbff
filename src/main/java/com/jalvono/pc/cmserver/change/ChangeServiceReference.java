/*
 * Binds the change references table to ChangeReferenceDAO with table ID 10 and the DAO path on;
 * all other reference handling comes from BaseServiceReference.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseServiceReference;

/**
 * Service for the change references table
 */

public class ChangeServiceReference extends BaseServiceReference
{
    public ChangeServiceReference()
    {
        setTableDAO(ChangeReferenceDAO.getInstance());
    }

    @Override
    public int getTableID()
    {
        return 10;
    }

    @Override
    public boolean useDAO()
    {
        return true;
    }
}
