package com.jalvono.util.cache.hashtable;

import com.jalvono.util.sql.AgileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A cache of IHashObjects keyed by their IHashKey. The table is split into
 * buckets, each with its own lock; every entry remembers when it was last
 * accessed, and gc() drops the entries idle for longer than a threshold.
 * Subclasses set m_invalidateByTimeout when their objects decide themselves
 * whether they may go (IHashObject.invalidate(long)).
 */
public class HashTable implements ITrashCan
{
    /** When true, gc() asks each idle object invalidate(idle) before removing it. */
    protected boolean m_invalidateByTimeout = false;

    /**
     * Read once, when the class loads; changing the property later has no effect.
     */
    private static boolean m_cacheEnabled = readCacheEnabled();

    private Map[] m_buckets;

    /** An entry: the object and its last access time. */
    private static class Entry
    {
        IHashObject m_obj;
        long m_lastAccess;

        Entry(IHashObject obj)
        {
            m_obj = obj;
            m_lastAccess = System.currentTimeMillis();
        }
    }

    /**
     * @param tableSize expected number of entries
     * @param bucketSize number of buckets (locks) the table is split into
     */
    public HashTable(int tableSize, int bucketSize)
    {
        // Sizes below 1 are replaced: bucketSize becomes 1 and tableSize becomes 16.
        if (bucketSize < 1)
            bucketSize = 1;
        if (tableSize < 1)
            tableSize = 16;
        m_buckets = new Map[bucketSize];
        // Example: tableSize 1000 with bucketSize 8 gives 125 per bucket. tableSize 100 with
        // bucketSize 10 gives 10, which is raised to 16.
        int perBucket = Math.max(16, tableSize / bucketSize);
        for (int i = 0; i < bucketSize; i++)
            m_buckets[i] = new HashMap(perBucket);
    }

    private static boolean readCacheEnabled()
    {
        try
        {
            String value = AgileUtil.getProperty("cache.enabled");
            // Only "false", in any case and with spaces trimmed, turns the cache off. A missing
            // value, any other value, or a read failure leaves it on.
            return value == null || !"false".equalsIgnoreCase(value.trim());
        }
        catch (Throwable t)
        {
            return true;
        }
    }

    /** True unless the cache is switched off by configuration (cache.enabled=false). */
    public static boolean isCacheEnabled()
    {
        return m_cacheEnabled;
    }

    private Map bucket(Object key)
    {
        int h = key == null ? 0 : key.hashCode();
        // Masking the sign bit keeps the index non-negative for negative hash codes. Example: h =
        // -7 with 4 buckets gives 2147483641 % 4 = 1. Each method locks the bucket this returns,
        // so a key must always map to the same bucket.
        return m_buckets[(h & Integer.MAX_VALUE) % m_buckets.length];
    }

    /** Returns the object stored under the key, or null; marks it accessed. */
    public IHashObject getHashObject(IHashKey key)
    {
        if (key == null)
            return null;
        Map b = bucket(key);
        synchronized (b)
        {
            Entry e = (Entry) b.get(key);
            if (e == null)
                return null;
            // Reading an entry refreshes its time, so gc drops only entries nobody has read
            // lately.
            e.m_lastAccess = System.currentTimeMillis();
            return e.m_obj;
        }
    }

    /** Stores the object under its own key, replacing any object with the same key. */
    public void putHashObject(IHashObject obj)
    {
        if (obj == null)
            return;
        IHashKey key = obj.getHashKey();
        Map b = bucket(key);
        synchronized (b)
        {
            // A new Entry restarts the idle time, even when it replaces an object stored under the
            // same key.
            b.put(key, new Entry(obj));
        }
    }

    /**
     * Removes the object stored under the key.
     * @return true if an object was removed
     */
    public boolean removeHashObject(IHashKey key)
    {
        if (key == null)
            return false;
        Map b = bucket(key);
        synchronized (b)
        {
            return b.remove(key) != null;
        }
    }

    /** Returns all the objects in the table. */
    public ArrayList getAllHashObject()
    {
        // Buckets are locked one at a time. Concurrent changes in other buckets may or may not
        // show in the result.
        ArrayList all = new ArrayList();
        for (int i = 0; i < m_buckets.length; i++)
        {
            Map b = m_buckets[i];
            synchronized (b)
            {
                for (Iterator it = b.values().iterator(); it.hasNext();)
                    all.add(((Entry) it.next()).m_obj);
            }
        }
        return all;
    }

    /** Returns the last access time of the object under the key, as text, or null. */
    public String getHashObjectLastAccessTime(IHashKey key)
    {
        if (key == null)
            return null;
        Map b = bucket(key);
        long time;
        synchronized (b)
        {
            Entry e = (Entry) b.get(key);
            if (e == null)
                return null;
            time = e.m_lastAccess;
        }
        // Formatted outside the lock with a new SimpleDateFormat on each call, because that class
        // is not thread-safe. The text is in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * Removes the entries idle for longer than cleanLevel milliseconds. With
     * m_invalidateByTimeout set, an entry goes only if its object agrees
     * (invalidate(idle) returns true); otherwise it is invalidated and removed.
     */
    public void gc(int cleanLevel)
    {
        // One time is used for the whole pass. cleanLevel is an int, which caps the threshold near
        // 24.8 days.
        long now = System.currentTimeMillis();
        for (int i = 0; i < m_buckets.length; i++)
        {
            // Idle keys are gathered under the lock and invalidate is called outside it, so object
            // callbacks never run while the bucket is locked.
            ArrayList idle = new ArrayList();
            Map b = m_buckets[i];
            synchronized (b)
            {
                for (Iterator it = b.entrySet().iterator(); it.hasNext();)
                {
                    Map.Entry me = (Map.Entry) it.next();
                    Entry e = (Entry) me.getValue();
                    // The comparison is strict. With cleanLevel 60000, an entry idle for exactly
                    // 60000 ms stays.
                    if (now - e.m_lastAccess > cleanLevel)
                        idle.add(me.getKey());
                }
            }
            for (int j = 0; j < idle.size(); j++)
            {
                Object key = idle.get(j);
                Entry e;
                synchronized (b)
                {
                    // Read again, because the entry may have been removed, replaced or accessed
                    // since the scan.
                    e = (Entry) b.get(key);
                }
                if (e == null)
                    continue;
                long idleTime = now - e.m_lastAccess;
                if (idleTime <= cleanLevel)
                    continue;
                boolean remove;
                if (m_invalidateByTimeout)
                {
                    // The object decides; a false return keeps the entry.
                    remove = e.m_obj.invalidate(idleTime);
                }
                else
                {
                    e.m_obj.invalidate();
                    remove = true;
                }
                if (remove)
                {
                    synchronized (b)
                    {
                        // Removes the entry only if it is still the same Entry, so an object put
                        // under the same key in the meantime survives.
                        if (b.get(key) == e)
                            b.remove(key);
                    }
                }
            }
        }
    }
}
