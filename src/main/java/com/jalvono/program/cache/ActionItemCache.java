package com.jalvono.program.cache;

import com.jalvono.program.manager.ActionItemMgr;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * The action items of objects, read through {@link ActionItemMgr}.
 */
public class ActionItemCache
{
    /** The action items of the object of the class. */
    public List getAll(Long objectClass, Long objectID) throws CMAppException
    {
        // Note the argument order: object id first, then class. A null Long throws
        // NullPointerException, and both values are narrowed to int.
        return ActionItemMgr.getInstance().getActionItems(objectID.intValue(), objectClass.intValue());
    }
}
