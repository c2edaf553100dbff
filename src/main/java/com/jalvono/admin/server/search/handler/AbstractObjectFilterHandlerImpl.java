/*
 * Base for object-level filter handlers: it keeps the search filter for subclasses, and
 * isFilterType accepts only the filter type 111.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminSearchFilter;

abstract class  AbstractObjectFilterHandlerImpl
    implements      IObjectFilterHandler
{
    protected final AdminSearchFilter   m_searchFilter;

    protected AbstractObjectFilterHandlerImpl(AdminSearchFilter searchFilter)
    {
        m_searchFilter = searchFilter;
    }

    public boolean isFilterType(int filterType)
    {
        return (111 == filterType);
    }
}
