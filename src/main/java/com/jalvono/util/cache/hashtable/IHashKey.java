package com.jalvono.util.cache.hashtable;

/**
 * A key of a HashTable entry. Implementations define equals() and hashCode().
 */
public interface IHashKey
{
}
