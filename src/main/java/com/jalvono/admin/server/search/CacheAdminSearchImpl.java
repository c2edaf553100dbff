/*
 * Searches a list of dictionary nodes in memory. Each node is wrapped with the language in an
 * ObjectWrapper and tested against every filter handler, and a node is kept only when all handlers
 * match. Matches are gathered in list order until the result cap is reached, then sorted. Property
 * handlers try, in turn, the node's server value, the raw value as an integer, an empty string
 * when the raw value is null, then assignment IDs and their names. Object handlers receive the
 * wrapper itself.
 */
package com.jalvono.admin.server.search;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.server.ADAssign;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.search.handler.IFilterHandler;
import com.jalvono.admin.server.search.handler.IObjectFilterHandler;
import com.jalvono.admin.server.search.handler.IPropertyFilterHandler;
import com.jalvono.admin.server.search.handler.ISearchObject;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;

import java.util.Collections;
import java.util.List;

public class CacheAdminSearchImpl extends AbstractAdminSearchImpl implements IAdminSearch {

	/**
	 * Candidate nodes; when no filters are given and the cap allows, this object itself is
	 * returned and sorted.
	 */
	protected final ADNodeList m_searchList;

	CacheAdminSearchImpl(final ADNodeList searchList, final AdminSearchFilter[] searchFilters) {
		super(searchFilters);
		m_searchList = searchList;
	}

	CacheAdminSearchImpl(final ADNodeList searchList, final List<AdminSearchFilter> searchFilters) {
		super(searchFilters);
		m_searchList = searchList;
	}

	CacheAdminSearchImpl(final ADNodeList searchList, final AdminSearchFilter searchFilter) {
		super(searchFilter);
		m_searchList = searchList;
	}

	/**
	 * The language comes from the calling thread's client context, so execute() uses that client's
	 * language.
	 */
	protected int getLangID() {
		return ThreadContext.getClientContext().getLangID();
	}

	protected List execute(final IFilterHandler[] filterHandlers, int langId) throws AdminException {
		return searchByProperty(filterHandlers, langId);
	}

	private List searchByProperty(final IFilterHandler[] filterHandlers, final int langID) throws AdminException {
		ADNodeList nodes = ADNodeList.newList();
		if (filterHandlers.length > 0) {
			for (int i = 0; i < m_searchList.size(); i++) {
				ADNode childNode = m_searchList.get(i);
				ISearchObject object = new ObjectWrapper(childNode, langID);
				boolean isMatch = true;
				// The loop stops at the first failing handler, so later handlers are not evaluated
				// for that node.
				for (int j = 0; (isMatch) && j < filterHandlers.length; j++) {
					if (!object.isMatch(filterHandlers[j]))
						isMatch = false;
				}
				if (isMatch) {
					nodes.add(childNode);
					// Scanning stops at the cap. With a cap of 10, the result is the first 10
					// matches in list order, and the remaining nodes are never examined.
					if (nodes.size() >= getMaximumResults())
						break;
				}
			} 
		} else {
			// looking for all nodes
			if (getMaximumResults() >= m_searchList.size()) 
				nodes = m_searchList;
			else {
				// Otherwise the first getMaximumResults nodes in list order are copied.
				for (int i = 0; i < getMaximumResults(); i++) 
					nodes.add(m_searchList.get(i));
			} 
		}
		// Sorting happens after capping, so the cap picks nodes by list order and the sort only
		// orders what was kept, using the nodes' natural ordering.
		Collections.sort(nodes);
		return nodes; 
	}

	/**
	 * Adapts one node plus a language to ISearchObject, so handlers can test it.
	 */
	private class ObjectWrapper implements ISearchObject {

		private final ADNode m_node;
		private final int m_langID;

		private ObjectWrapper(final ADNode node, final int langID) {
			m_node = node;
			m_langID = langID;
		}

		/**
		 * A handler of neither type never matches, and that alone rejects the node.
		 */
		public boolean isMatch(final IFilterHandler filterHandler) throws AdminException {
			// 222: property filter, 111: object filter
			if (filterHandler.isFilterType(222))
				return isMatch((IPropertyFilterHandler) filterHandler);
			else if (filterHandler.isFilterType(111))
				return isMatch((IObjectFilterHandler) filterHandler);
			return false;
		}

		public boolean isMatch(final IPropertyFilterHandler filterHandler) throws AdminException {
			boolean match = false;
			// Each attempt below returns as soon as one matches; otherwise it falls through to the
			// next.
			ADProperty property = m_node.getProperty(filterHandler.getPropertyID());
			if (property != null) {
				// The server value is computed for this node and compared as text first.
				String propertyValue = property.getServerValue(m_node);
				if (propertyValue != null) {
					match = filterHandler.isMatch(propertyValue);
					if (match)
						return true;
				}
				// From here propertyValue holds the raw value. If it parses as an integer, for
				// example "42", it is compared as 42; a non-numeric value throws, which is
				// swallowed, and the check moves on.
				propertyValue = property.getRawValue();
				if (propertyValue != null) {
					// Try to compare the internal values instead of the names just in case
					try {
					    int internalValue = Integer.parseInt(propertyValue);
					    match = filterHandler.isMatch(internalValue);
					    if (match)
					        return true;
					} catch (Exception e) {
					    // ignore exception
					}
				}
				// This runs only when the raw value is null, even if the server value was non-null
				// and did not match.
				if (propertyValue == null) {
					// No raw value: match against an empty string
					match = filterHandler.isMatch("");
					if (match) 
					    return true;
				}
			}
			// allow searches by assigns
			ADAssign assign = m_node.getAssignObj(filterHandler.getPropertyID());
			// Assignments are checked even when a property exists but did not match; only node
			// assignments count. The IDs are compared first, then their names in the wrapper's
			// language.
			if (assign != null && assign.isNodeAssignment()) {
				match = filterHandler.isMatch(toArrayOfInts(assign.getAssignID()));
				if (match)
					return true;
				match = filterHandler.isMatch(resolveIDsToNames(m_langID, assign.getAssignID()));
				if (match)
					return true;
			}
			// If property not found, then the match is acceptable if the filter specifies that condition as ok
			if (property == null && assign == null && filterHandler.propertyNotFoundOK())
			    return true;
			return false;
		}

		public boolean isMatch(final IObjectFilterHandler filterHandler) throws AdminException {
			// The handler gets the wrapper itself, so it can call back into these isMatch methods.
			return filterHandler.isMatch(this);
		}

		/**
		 * Copies the IntArray element by element into an int[]; null passes through as null.
		 */
		private final int[] toArrayOfInts(final IntArray values) {
			if (values == null)
				return null;
			int[] intValues = new int[values.getCount()];
			for (int i = 0; i < values.getCount(); i++) {
				intValues[i] = values.get(i);
			} 
			return intValues;
		}

		/**
		 * Produces one name per ID, in the same order, so positions line up with toArrayOfInts.
		 */
		private final String[] resolveIDsToNames(final int langID, final IntArray ids) throws AdminException {
			if (ids == null)
				return null;
			String[] names = new String[ids.getCount()];
			for (int i = 0; i < ids.getCount(); i++) {
				names[i] = resolveIDToName(langID, ids.get(i));
			} 
			return names;
		}

		private String resolveIDToName(final int langID, final int id) throws AdminException {
			// IDs below -1 denote wildcard values
			if (id < -1) 
				return WildcardHelper.getValue(id);
			// IDs of -1 and above are looked up in the dictionary and named in the requested
			// language.
			ADNode assignNode = ADictionary.getInstance().getNodeByID(id);
			return assignNode.getName(langID);
		}
	}
}
