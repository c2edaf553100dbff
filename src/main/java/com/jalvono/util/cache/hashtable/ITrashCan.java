package com.jalvono.util.cache.hashtable;

/**
 * A cache that can be asked to collect its garbage (GCTask, ObjectAgent).
 */
public interface ITrashCan
{
    /**
     * Removes entries idle for longer than the given time.
     * @param cleanLevel idle time threshold, in milliseconds
     */
    public void gc(int cleanLevel);
}
