/*
 * Narrows CMObjectList for program caches. Resolving an ID returns the unique object number, while
 * resolving a string still uses the inherited service lookup by number.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.program.integration.program.cache.ProgramBaseCache;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

public class ProgramsList extends CMObjectList {
    public ProgramsList(int baseClassID) {
        super(baseClassID);
    }
    public String resolve(int ID) throws CMAppException
    {
        IClientContext context = ThreadContext.getClientContext();
        // The cast requires the cache for this base class to be a ProgramBaseCache; otherwise a
        // ClassCastException propagates.
        ProgramBaseCache cache = (ProgramBaseCache) ObjectAgent.getObjectCache(context, m_baseclass, ID);
        if (cache.getCMObjectID().isDeleted())
        {
            return null;
        }
        else
        {
            return cache.getUniqueObjectNumber();
        }
    }
}
