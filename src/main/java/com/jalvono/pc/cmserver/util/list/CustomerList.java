/*
 * Resolves customers between ID and display value through the customer list cache held by
 * ListCacheManager, fetched under a fixed key on each call. Lookups by ID build a CMObjectID with
 * a fixed class number, and lookups by name use the cache's name lookup. Misses return null or -1.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.base.ListCacheManager;
import com.jalvono.psi.server.customer.CustomerListCache;
import com.jalvono.psi.server.customer.CustomerLite;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class CustomerList implements Listable
{

	public String resolve(int ID) throws CMAppException
	{
		ListCacheManager cacheManager = ListCacheManager.getInstance();

		CustomerListCache cache = (CustomerListCache) cacheManager.getCache(6505);

		// The cache is keyed by CMObjectID, so the plain ID is wrapped with a fixed class number
		// before lookup.
		CustomerLite customer = (CustomerLite) cache.getItem(new CMObjectID(4983, ID));

		return customer == null ? null : customer.getValue();
	}

	public int resolve(String value) throws CMAppException
	{
		ListCacheManager cacheManager = ListCacheManager.getInstance();

		CustomerListCache cache = (CustomerListCache) cacheManager.getCache(6505);

		CustomerLite customer = cache.getCustomerByName(value);

		return customer == null ? -1 : customer.getID();

	}

	public boolean canEnumerateListItems()
	{
		return true;
	}

	public IDName[] getListItems() throws CMAppException
	{
		ListCacheManager cacheManager = ListCacheManager.getInstance();

		CustomerListCache cache = (CustomerListCache) cacheManager.getCache(6505);

		// Returns every cached item cast to IDName[].
		return (IDName[]) cache.getAllItems();
	}

	public int getReferenceType()
	{
		return 4974;
	}

	public boolean isReference()
	{
		return true;
	}

}
