package com.jalvono.pgc.materialdeclaration;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

/**
 * Object cache of a declaration; its tables are loaded through the DAOs.
 */
public class MaterialDeclarationCache extends BaseCache
{
    public MaterialDeclarationCache(CMObjectID id) throws CMAppException
    {
        super(id, 8);
    }

    protected int getObjType()
    {
        // The object type is the id's class, not a fixed base class.
        return m_objectID.getObjClass();
    }

    protected boolean useDAO(int tableID)
    {
        // Every table is loaded through the DAOs.
        return true;
    }
}
