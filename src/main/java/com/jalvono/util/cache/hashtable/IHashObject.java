package com.jalvono.util.cache.hashtable;

/**
 * An object kept in a HashTable under its own key.
 */
public interface IHashObject
{
    /** The key the object is stored under. */
    public IHashKey getHashKey();

    /** Drops what the object holds; called when it leaves the table. */
    public void invalidate();

    /**
     * Asks the object whether it may be dropped after having been idle for
     * the given time (milliseconds).
     * @return true if the object is expired and may be removed
     */
    public boolean invalidate(long idle);
}
