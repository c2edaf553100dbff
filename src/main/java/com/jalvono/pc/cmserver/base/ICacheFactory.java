/*
 * Declares one factory call that builds a BaseCache for a CMObjectID.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public interface ICacheFactory
{
    public abstract BaseCache createCache(CMObjectID objectID)
        throws CMAppException;
}
