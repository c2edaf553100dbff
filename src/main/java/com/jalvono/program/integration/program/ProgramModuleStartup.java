package com.jalvono.program.integration.program;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.program.integration.program.cache.ProgramCacheManager;

/**
 * Registers the object cache manager of the program objects for the activity base class 18007
 * and its classes 18022 (activities) and 18387 (gates).
 */
public class ProgramModuleStartup implements IModuleStartup
{
    public void doStartup()
    {
        // One manager instance serves all three classes, so they share one cache map.
        ObjectAgent.registerCacheManager(new int[] {18007, 18022, 18387}, new ProgramCacheManager());
    }
}
