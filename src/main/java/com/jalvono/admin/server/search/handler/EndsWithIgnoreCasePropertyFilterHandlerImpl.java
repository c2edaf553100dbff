package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminSearchFilter;

class EndsWithIgnoreCasePropertyFilterHandlerImpl extends EndsWithPropertyFilterHandlerImpl
        implements IPropertyFilterHandler {

    EndsWithIgnoreCasePropertyFilterHandlerImpl(AdminSearchFilter searchFilter) {
        // Uses match rule 2233 when the caller gives none.
        this(searchFilter, 2233);
    }
    
    EndsWithIgnoreCasePropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule) {
        super(searchFilter, matchRule);
    }
    
    /**
     * Both the data value and the filter value are upper-cased. Unlike the Contains handlers,
     * there is no null check, so a null data value throws.
     */
    @Override
    public int protectedIsMatch(String dataValue, String filterValue) {
        return toMatchResult(dataValue.toUpperCase().endsWith(filterValue.toUpperCase()));
    }
}
