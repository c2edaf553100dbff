package com.jalvono.sourcing.util;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Values kept in the order of their sort keys.
 */
public class SortedValueMap
{
    /**
     * Sort keys must be non-null and comparable with each other, since TreeMap compares them on
     * put.
     */
    private TreeMap m_map = new TreeMap();

    /** Adds the value under the sort key (replacing a value with the same key). */
    public void put(Comparable sortKey, Object value)
    {
        m_map.put(sortKey, value);
    }

    public int size()
    {
        // Counts distinct keys, because a repeated key replaces its value.
        return m_map.size();
    }

    /** Iterates the values in sort key order. */
    public Iterator iterator()
    {
        return m_map.values().iterator();
    }
}
