/*
 * At module startup, registers this class as the cache factory for object type 4, which then
 * builds a new FolderCache for each requested id.
 */
package com.jalvono.pc.cmserver.folder;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class FolderModuleStartup implements IModuleStartup, ICacheFactory
{
    /**
     * method is called when the module starts up
     */
    public void doStartup()
    {
        // Type 4 is the object type that FolderCache reports.
        BaseCacheFactory.registerCacheFactory(4, this);
    }

    // implement the ICacheFactory methods
    public BaseCache createCache(CMObjectID id) throws CMAppException
    {
        return new FolderCache(id);
    }
}
