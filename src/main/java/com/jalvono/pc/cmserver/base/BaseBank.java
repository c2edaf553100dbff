/*
 * Holds two caches for one object ID: the committed "real" cache and an uncommitted "phantom"
 * cache used within transactions. The transaction's cache option for the ID picks which one a
 * caller sees. Both caches are built lazily through `CMObjectCacheManager`, using double-checked
 * locking on volatile fields, and are rebuilt when marked dirty by admin. `phantomToReal` promotes
 * the phantom after a commit, `rollback` and `refresh` discard it, and `invalidate` drops both.
 * The bank is hashed by its object ID's key.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.cache.hashtable.IHashKey;
import com.jalvono.util.cache.hashtable.IHashObject;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * This object maintains a pair of object cache, one for real cache (committed object) and
 * another for phatom cache (un-committed object)
 */
public class BaseBank implements IHashObject {
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseBank.class.getName());
    /**
     * Evaluated once at class initialization, so later log-level changes do not switch debug
     * output on or off.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    private CMObjectID m_id;
    /**
     * Volatile so that the unsynchronized fast path in the getters sees a fully published cache
     * reference.
     */
    private volatile BaseCache m_cache;
    private volatile BaseCache m_phantomCache;

    public BaseBank(){}
    
    public BaseBank(CMObjectID id){
        m_id = id;
    }
    
    public BaseBank(CMObjectID id, BaseCache cache){
        m_id = id;
        m_cache = cache;
        m_phantomCache = null;
    }

    public CMObjectID getCMObjectID(){
        return m_id;
    }

    /**
     * Get object cache. It creates the cache when it is missing or dirtied by admin.
     */
    public IBaseCache getObjectCache(IClientContext hContext) throws CMAppException {
        // A null context or a missing transaction leaves option 0, which selects the real cache.
        int option = 0;
        if (hContext != null){
            TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
            if (tInfo != null) {
                option = tInfo.getCacheOption(m_id);
            }
        }

        // Only option 3 selects the phantom cache. Any other value, including ones
        // `setObjectCache` and `isCached` reject, falls through to the real cache.
        if (option == 3)
             return getPhantomObjectCache();
        else
             return getRealObjectCache();
    }


    private IBaseCache getRealObjectCache() throws CMAppException {
        // The volatile field is read once into a local, so the check and the return use the same
        // instance even if another thread replaces the field in between.
        BaseCache snapshot = m_cache;
        if (snapshot == null || snapshot.isDirtyByAdmin()){
            synchronized(this){
                // The field is re-read under the lock because another thread may have rebuilt the
                // cache while this one waited.
                snapshot = m_cache;  // double check lock
                if (snapshot == null || snapshot.isDirtyByAdmin()) {
                    if (DEBUG) LOG.debug("reload cache: " + m_id);
                    snapshot = CMObjectCacheManager.getInstance().createObjectCache(m_id);
                    m_cache = snapshot;
                }
            }
        }
        return snapshot;
    }

    private IBaseCache getPhantomObjectCache() throws CMAppException {
        BaseCache snapshot = m_phantomCache;
        if (snapshot == null || snapshot.isDirtyByAdmin()){
            synchronized(this){
                snapshot = m_phantomCache;  // double check lock
                if (snapshot == null || snapshot.isDirtyByAdmin()) {
                    if (DEBUG) LOG.debug("reload uncommitted cache: " + m_id);
                    m_phantomCache = createPhantomObjectCache();
                    snapshot = m_phantomCache;
                }
            }
        }

        return snapshot;
     }

    private BaseCache createPhantomObjectCache() throws CMAppException {
        // When memory patching applies to the class, the phantom is copied from the real cache. A
        // real cache built here because it was missing or dirty is not stored in `m_cache`.
        if (BaseCache.useMemoryPatch(m_id.getObjClass())) {
            BaseCache snapshot = m_cache;
            if (snapshot == null || snapshot.isDirtyByAdmin()){
                snapshot = CMObjectCacheManager.getInstance().createObjectCache(m_id);
            }
            // Phantom cache is copied from the real cache
            return snapshot.copyCatAsPhantom();
        }
        else {
            return CMObjectCacheManager.getInstance().createObjectCache(m_id);
        }
    }

    /**
     * Set the real or phantom object cache, depending on the transaction's cache option
     */
    void setObjectCache(IClientContext hContext, BaseCache cache) throws CMAppException {
        if (cache == null) return;

        TransactionInfo tx = TransactionInfo.getTransactionInfo(hContext);
        switch(tx.getCacheOption(cache.getCMObjectID())){
        case 0:
            m_cache = cache;
        break;
        case 3:
            m_phantomCache = cache;
        break;
        default:
            // Options other than 0 and 3 trip the assertion, and nothing is stored.
            Asserts.asserts(false, "invalid cache option");
        }
    }

    protected boolean isCached(IClientContext hContext){
        TransactionInfo tx = TransactionInfo.getTransactionInfo(hContext);
        switch(tx.getCacheOption(m_id)){
        case 0:
            return (m_cache != null);
        case 3:
            return (m_phantomCache != null);
        default:
            Asserts.asserts(false, "invalid cache option");
            return false;
        }
    }

    synchronized public void refresh() {
        if (DEBUG) LOG.debug("invalidate uncommit cache: " + m_id);
        m_phantomCache = null;
    }

    synchronized public void rollback() {
        m_phantomCache = null;
    }


    /**
     * Invalidate the table with the given ID in both caches
     */
    synchronized public void invalidateTable(int iTableID){
        // Both caches are checked because the table may be loaded in either of them.
        if (m_phantomCache != null)
            m_phantomCache.invalidateTableByID(iTableID);
        if (m_cache != null)
            m_cache.invalidateTableByID(iTableID);
    }

    /**
     * Turn Phantom cache into Real cache
     */
    synchronized public void phantomToReal(){
        if (m_phantomCache == null)
            return;

        // The phantom is converted before it is published as the real cache, and then cleared, so
        // the next phantom request rebuilds it from the new real cache.
        m_phantomCache.toReal();
        m_cache = m_phantomCache;
        m_phantomCache = null;
    }


    @Override
    public IHashKey getHashKey(){
        // A bank created without an ID yields a null hash key.
        return (m_id == null) ? null : m_id.getKey();
    }


    @Override
    public void invalidate() {
        synchronized(this){
            m_cache = null;
            m_phantomCache = null;
        }
    }

    @Override
    public boolean invalidate(long lInactivityPeriodInSec) {
        // Always reports true whatever the period, without clearing either cache.
        return true;
    }
    
    // monitor ---------------------
    public IBaseCache getCacheForMonitor(){
        // Returns the committed cache as it is, with no reload or dirty check.
        return m_cache;
    }
}
