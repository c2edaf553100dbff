package com.jalvono.psi.server.route;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

/**
 * Registered as the cache factory of the problem report (4750, 4878, 4895) and quality change
 * request (4010, 4428, 4928) classes, the classes the PSR and QCR services serve.
 */
public class QualityModuleStartup implements IModuleStartup, ICacheFactory
{
    public void doStartup()
    {
        // All six classes share this one factory. A class missing from this list gets no
        // QualityCache from here.
        BaseCacheFactory.registerCacheFactory(new int[] {4750, 4878, 4895, 4010, 4428, 4928}, this);
    }

    public BaseCache createCache(CMObjectID objectID) throws CMAppException
    {
        return new QualityCache(objectID);
    }

    /** The cache of a problem report or QCR; both have CMType.PSRTABLE_COUNT (= QCRTABLE_COUNT) tables, all read through the DAOs. */
    static class QualityCache extends BaseCache
    {
        QualityCache(CMObjectID objectID) throws CMAppException
        {
            // Both kinds use the problem report count, which holds only while the QCR table count
            // is equal to it.
            super(objectID, CMType.PSRTABLE_COUNT);
        }

        protected boolean useDAO(int tableID)
        {
            return true;
        }
    }
}
