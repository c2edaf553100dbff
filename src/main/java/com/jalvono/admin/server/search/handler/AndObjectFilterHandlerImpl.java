/*
 * Combines several filters with AND. The constructor asks FilterHandlerFactory for one handler for
 * each sub-filter in the match-value list. isMatch then asks the search object to test itself
 * against each handler in list order and stops at the first failure.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AndObjectFilterHandlerImpl 
    extends AbstractObjectFilterHandlerImpl 
    implements IObjectFilterHandler
{
    private final List<IFilterHandler>  m_andFilterHandlers = new ArrayList<IFilterHandler>();

    protected AndObjectFilterHandlerImpl(AdminSearchFilter searchFilter) throws AdminException
    {
        super(searchFilter);

        // With a null match value no handlers are built, so isMatch always returns true.
        if (searchFilter.getMatchValue() != null)
        {
            FilterHandlerFactory    filterHandlerFactory    = FilterHandlerFactory.newInstance();
            AdminSearchFilter       filter;
            // The match value must be a List of AdminSearchFilter; if it is another type, this
            // cast throws ClassCastException.
            List<AdminSearchFilter> orSearchFilters        = (List<AdminSearchFilter>)searchFilter.getMatchValue();

            for (Iterator<AdminSearchFilter> iFilters=orSearchFilters.iterator(); iFilters.hasNext(); )
            {
                filter = iFilters.next();
                // If the factory throws, the exception leaves the constructor and no handler
                // object is returned.
                m_andFilterHandlers.add(filterHandlerFactory.newFilterHandler(filter));
            }
        }
    }

    public boolean isMatch(ISearchObject searchObject) throws AdminException
    {
        for (Iterator<IFilterHandler> iFilterHandlers=m_andFilterHandlers.iterator(); iFilterHandlers.hasNext(); )
        {
            IFilterHandler filterHandler = iFilterHandlers.next();
            if (searchObject.isMatch(filterHandler) == false)
                return false;
        }
        // Reached only when every child handler matched, which includes the case of no children.
        return true;
    }

    /**
     * SQL matching is not supported for AND filters.
     */
    public String getSQLMatchExpression()
    {
        return "NOT DEFINED AT THIS TIME.";
    }

    /**
     * SQL matching is not supported for AND filters.
     */
    public String getSQLMatchValue()
    {
        return "NOT DEFINED AT THIS TIME.";
    }
}
