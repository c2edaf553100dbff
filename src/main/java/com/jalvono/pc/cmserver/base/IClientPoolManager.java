package com.jalvono.pc.cmserver.base;

/**
 * Adds nothing to ITrashCan from com.jalvono.util.cache.hashtable, which is a different type from
 * this package's ITrashCan.
 */
public interface IClientPoolManager extends com.jalvono.util.cache.hashtable.ITrashCan
{
}
