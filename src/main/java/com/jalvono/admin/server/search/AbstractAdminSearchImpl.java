/*
 * Base for the admin searches. It keeps the filters as a non-null array and holds a result cap
 * that subclasses read through getMaximumResults. Both public execute methods funnel into one
 * path: each filter is turned into a handler by FilterHandlerFactory, and the handlers go with a
 * language ID to the subclass's abstract execute. The no-argument execute takes its language from
 * the subclass's getLangID.
 */
package com.jalvono.admin.server.search;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.server.search.handler.FilterHandlerFactory;
import com.jalvono.admin.server.search.handler.IFilterHandler;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractAdminSearchImpl implements IAdminSearch {
    
    protected final AdminSearchFilter[] m_searchFilters;
	/**
	 * Integer.MAX_VALUE acts as "no limit", so a search returns every match until
	 * setMaximumResults lowers it.
	 */
	private int m_maximumResults = Integer.MAX_VALUE;
    
    AbstractAdminSearchImpl(final AdminSearchFilter[] searchFilters) {
        // A null input becomes an empty array, so getFilterHandlers and subclasses can read length
        // without a null check.
        m_searchFilters = (searchFilters!=null) ? searchFilters : new AdminSearchFilter[0];
    }
    
    AbstractAdminSearchImpl(final List<AdminSearchFilter> searchFilters) {
        this((searchFilters!=null) ? searchFilters.toArray(new AdminSearchFilter[searchFilters.size()]) : new AdminSearchFilter[0]);
    }
    
    AbstractAdminSearchImpl(final AdminSearchFilter searchFilter) {
        // The single filter is wrapped in a one-element array, so a null filter gives an array
        // holding null, not an empty array.
        this(new AdminSearchFilter[]{searchFilter});
    }
    
    /**
     * Builds one handler per filter, in filter order, with a new factory on each call; an
     * AdminException from the factory aborts the whole execute.
     */
    protected IFilterHandler[] getFilterHandlers() throws AdminException {
        List<IFilterHandler> filterHandlers = new ArrayList<IFilterHandler>(m_searchFilters.length);
        FilterHandlerFactory factory = FilterHandlerFactory.newInstance();
        for (int i = 0; i < m_searchFilters.length; i++)
        	filterHandlers.add( factory.newFilterHandler(m_searchFilters[i]) );
        return filterHandlers.toArray(new IFilterHandler[filterHandlers.size()]);
    }
    
    protected int getMaximumResults() {
    	return m_maximumResults;
    }
    
    protected abstract int getLangID();
    
    /**
     * For example, -5 is stored as Integer.MAX_VALUE, while 0 is kept as 0.
     */
    public final void setMaximumResults(int maximumResults) {
    	// negative values mean "no limit"
    	m_maximumResults = (maximumResults>=0) ? maximumResults : Integer.MAX_VALUE;
    }
    
    public final List execute() throws AdminException {
        return execute(getLangID());
    }
    
    public final List execute(final int langId) throws AdminException {
        // Handlers are rebuilt from the filters on every execute, so repeated runs share no
        // handler state.
        IFilterHandler[] filterHandlers = getFilterHandlers();
        return execute(filterHandlers, langId);
    }
    
    protected abstract List execute(final IFilterHandler[] filterHandlers, int langId) throws AdminException;
}
