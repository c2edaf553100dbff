/*
 * Registers the change module at startup. doStartup records this object as the cache factory for
 * nine IDs and installs ChangeDiscoverBuilder for ID 931. After that, createCache is called back
 * with an object ID and returns a new ChangeCache for it.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.ChangeDiscoverBuilder;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class ChangeModuleStartup implements IModuleStartup, ICacheFactory
{
    public ChangeModuleStartup()
    {
    }
    
    /* *
     * Implementation of IModuleStartup
     */
    public void doStartup()
    {
        // The same factory instance serves every listed ID, and createCache does not check which
        // of them it was asked for.
        BaseCacheFactory.registerCacheFactory( new int[]{ 931,
        												  6000,
														  7000,
														  1450,
														  11907,
														  8000 , 
														  11000,
														  10516,
														  2000002575 }, this);
        
        DiscoverBuilder.registerDiscoverBuilder(931, ChangeDiscoverBuilder.getInstance());
    }
    
    /* *
     * Implementation of ICacheFactory
     */
    public BaseCache createCache(CMObjectID id) throws CMAppException
    {
        // Builds a fresh ChangeCache on each call; this factory keeps nothing between calls.
        return new ChangeCache(id);
    }
}
