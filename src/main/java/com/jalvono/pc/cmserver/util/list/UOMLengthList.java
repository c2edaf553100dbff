/*
 * Resolves length units of measure between IDs and names using the UOMClientValue array cached
 * under the length key of the shared list cache. Each call fetches that entry anew. Any failure
 * while fetching, casting or scanning it, including a missing entry, is rethrown as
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
 * This class handles generation of a controlled list for UOMLengthList.
 */
public class UOMLengthList implements Listable {

	public String resolve(int id) throws CMAppException {
		try {
			ListCache cache =(ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_UOM_LENGTH_LIST.getKey());

			UOMClientValue uoms[] = (UOMClientValue[]) cache.getList();
			if ((uoms == null) || (uoms.length <= 0)) {
				// A null or empty list gives null from this overload but -1 from the name
				// overload.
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
			// Catching Exception means a NullPointerException from a null cache, element or name
			// is wrapped too.
			throw new CMAppException(e);
		}
	}

	public int resolve(String value) throws CMAppException {
		try {
			ListCache cache =(ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_UOM_LENGTH_LIST.getKey());

			UOMClientValue uoms[] = (UOMClientValue[]) cache.getList();
			if ((uoms == null) || (uoms.length <= 0)) {
				return -1;
			}
			for (int i = 0, sz = uoms.length; i < sz; i++) {
				UOMClientValue uom = uoms[i];
				// The comparison ignores case, so "MM" resolves to the ID of an entry named "mm";
				// a null value never matches and yields -1.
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
			ListCache cache =(ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_UOM_LENGTH_LIST.getKey());
			// The same array is cast to UOMClientValue[] in the resolve methods, so its runtime
			// type has to pass both casts.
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
