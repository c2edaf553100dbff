/*
 * Resolves capacity units of measure between IDs and names using the UOMClientValue array stored
 * in the shared list cache under the capacity key. Every method re-reads that cache entry. Any
 * exception raised while reading, casting or scanning it reaches the caller wrapped in a
 * CMAppException.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.pgc.remote.UOMClientValue;
import com.jalvono.util.exception.CMAppException;

/**
 * This class handles generation of a controlled list for UOMCapacityList.
 */
public class UOMCapacityList implements Listable {

	public String resolve(int id) throws CMAppException {

		try {
			ListCache cache =(ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_UOM_CAPACITY_LIST.getKey());

			UOMClientValue uoms[] = (UOMClientValue[]) cache.getList();
			if ((uoms == null) || (uoms.length <= 0)) {
				// For an empty or null list this returns null rather than "", while the name
				// lookup returns -1.
				return null;
			}
			for (int i = 0, sz = uoms.length; i < sz; i++) {
				UOMClientValue uom = uoms[i];
				if (uom.getId() == id) {
					return uom.getName();
				}

			}
			return null;
		} catch (Exception e) {
			// The wrapping also covers a NullPointerException from a null cache entry, array
			// element or unit name.
			throw new CMAppException(e);
		}
	}

	public int resolve(String value) throws CMAppException {
		try {
			ListCache cache =(ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_UOM_CAPACITY_LIST.getKey());

			UOMClientValue uoms[] = (UOMClientValue[]) cache.getList();
			if ((uoms == null) || (uoms.length <= 0)) {
				return -1;
			}
			for (int i = 0, sz = uoms.length; i < sz; i++) {
				UOMClientValue uom = uoms[i];
				// The match ignores case, so "L" finds an entry named "l"; a null value equals
				// nothing, and the method falls through to -1.
				if (uom.getName().equalsIgnoreCase(value)) {
					return uom.getId();
				}
			}
			return -1;
		} catch (Exception e) {
			throw new CMAppException(e);
		}
	}

	public boolean canEnumerateListItems() {
		return true;
	}

	public IDName[] getListItems() throws CMAppException {
		try {
			ListCache cache =(ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_UOM_CAPACITY_LIST.getKey());
			// The resolve methods cast the same cached array to UOMClientValue[], so its runtime
			// type must satisfy both casts.
			return (IDName[]) cache.getList();
		} catch (Exception e) {
			throw new CMAppException(e);
		}
	}

	public boolean isReference() {
		return false;
	}

	public int getReferenceType() {
		return -1;
	}
}
