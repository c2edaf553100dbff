package com.jalvono.program.cache;

/**
 * Gives the caches of the program module by number (9: action items).
 */
public class CacheManager
{
    public static final int CACHE_ACTION_ITEM = 9;

    private static final CacheManager INSTANCE = new CacheManager();

    private final ActionItemCache m_actionItems = new ActionItemCache();

    private CacheManager()
    {
    }

    public static CacheManager getInstance()
    {
        return INSTANCE;
    }

    /** The cache with the number, null if there is none. */
    public Object getCache(int cacheID)
    {
        // Only CACHE_ACTION_ITEM is known; any other number gives null.
        return cacheID == CACHE_ACTION_ITEM ? m_actionItems : null;
    }
}
