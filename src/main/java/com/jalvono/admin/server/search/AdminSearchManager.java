/*
 * Static factory that builds searches. Node-ID and node-list requests produce a
 * CacheAdminSearchImpl, which searches a node list in memory. For node IDs, that list is the
 * parent node's publishable children. A client-context request produces a ListSearch over one
 * list's entries. The five-argument convenience method first turns a field, clause and value into
 * filters.
 */
package com.jalvono.admin.server.search;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.List;

public class AdminSearchManager {
	
    /**
     * Builds one or two filters, always ending with the field/clause/value filter. For example,
     * parentNode 12075 with type 3 gives an equals filter on 50 plus the field filter; the same
     * node with type 0 gives only the field filter.
     */
    public static IAdminSearch getSearch(int parentNode, int type, String field, String clause, String value) throws AdminException {
        List searchFilters = new ArrayList(2);
        switch (parentNode) {
            case 12075:
            case 13098:
                // these parent nodes can additionally be filtered by type
                if (type > 0) 
                    searchFilters.add(AdminSearchFilter.newEqualsFilter(50, new IDName(type)));
                break;
            default:
                    break;
        }
        searchFilters.add(AdminSearchFilter.newFilter(field, clause, value));
        return AdminSearchManager.getSearch(parentNode, searchFilters);
    }
    
	public static IAdminSearch getSearch (final int parentNodeID, final AdminSearchFilter[] searchFilters) throws AdminException {
		// Only the parent's publishable children become the search list.
		final ADNode parentNode = ADictionary.getInstance().getNodeByID(parentNodeID);
		final ADNodeList children = parentNode.getPublishableChildNodeList();
		return getSearch(children, searchFilters);		
	}
	
	public static IAdminSearch getSearch (final ADNodeList searchList, final AdminSearchFilter[] searchFilters) throws AdminException {
        return new CacheAdminSearchImpl(searchList, searchFilters);
	}
	
	public static IAdminSearch getSearch (final int parentNodeID, List searchFilters) throws AdminException {
		// A null list is treated as no filters, so the cache search returns the children up to the
		// result cap.
		if (searchFilters==null)
		    searchFilters = new ArrayList(0);
		// The cast is needed because toArray on a raw List returns Object[]. Each element must be
		// an AdminSearchFilter, or the array store fails at run time.
		return getSearch(parentNodeID, (AdminSearchFilter[])searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]));
	}
	
	public static IAdminSearch getSearch (final ADNodeList searchList, final List searchFilters) throws AdminException {
        return new CacheAdminSearchImpl(searchList, searchFilters);
	}
    
    /**
     * The list ID and the clause/value pair go straight to ListSearch, which queries that list's
     * entries in the database.
     */
    public static IAdminSearch getSearch (final IClientContext hContext, final int listID, String clause, String value) throws AdminException {
        return new ListSearch(hContext, listID, clause, value);
    }
}
