/*
 * Resolves commodities between their integer key and their code by scanning the commodity list
 * cache, fetched with a null client context on every call. Each method re-reads the cache, so
 * lookups see its current contents. Every exception, including a failed cast, is rethrown as
 * CMAppException.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.common.client.value.VOCommodity;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.util.exception.CMAppException;

/**
 * Commodity list read from the commodity list cache without a client context.
 */
public class CommodityList implements Listable
{

	public String resolve(int ID) throws CMAppException
	{
		try {
			ListCache cache = (ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_COMMODITY_LIST.getKey());
			VOCommodity[] comms = (VOCommodity[])cache.getList();
			// A null or empty list falls through to the not-found result, which is null here.
			if (comms != null && comms.length > 0) {
				int sz = comms.length;
				for (int i=0; i<sz; i++) {
					VOCommodity comm = comms[i];
					// Linear scan; the first commodity whose key matches wins.
					if (comm.getCommodityKey() == ID) {
						return comm.getCode();
					}
				}
			}
			return null;
		}
		catch (Exception e) {
			throw new CMAppException(e);
		}
	}

	public int resolve(String value) throws CMAppException
	{
		try {
			ListCache cache = (ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_COMMODITY_LIST.getKey());
			VOCommodity[] comms = (VOCommodity[])cache.getList();
			if (comms != null && comms.length > 0) {
				int sz = comms.length;
				for (int i=0; i<sz; i++) {
					VOCommodity comm = comms[i];
					// The code match ignores case, so "abc" finds a commodity coded "ABC"; a
					// commodity with a null code raises an exception that is wrapped below.
					if (comm.getCode().equalsIgnoreCase(value)) {
						return comm.getCommodityKey();
					}
				}
			}
			// -1 signals that no commodity has a matching code.
			return -1;
		}
		catch (Exception e) {
			throw new CMAppException(e);
		}

	}

	public boolean canEnumerateListItems()
	{
		return true;
	}

	public IDName[] getListItems() throws CMAppException
	{
		try {
			ListCache cache = (ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_COMMODITY_LIST.getKey());
			// The cached array is returned as is, cast to IDName[], and the cast is checked at
			// runtime.
			return (IDName[])cache.getList();
		}
		catch (Exception e) {
			throw new CMAppException(e);
		}

	}

	public boolean isReference()
	{
		return false;
	}

	public int getReferenceType()
	{
		return -1;
	}

}
