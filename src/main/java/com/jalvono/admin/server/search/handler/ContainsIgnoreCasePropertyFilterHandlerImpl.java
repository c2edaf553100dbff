package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminSearchFilter;

class ContainsIgnoreCasePropertyFilterHandlerImpl extends ContainsPropertyFilterHandlerImpl
        implements IPropertyFilterHandler {

    ContainsIgnoreCasePropertyFilterHandlerImpl(AdminSearchFilter searchFilter) {
        // Uses match rule 2233 when the caller gives none.
        this(searchFilter, 2233);
    }
    
    ContainsIgnoreCasePropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule) {
        super(searchFilter, matchRule);
    }

    /**
     * Both the data value and the filter value are upper-cased, so "Abc" matches "abc".
     */
    public int protectedIsMatch(String dataValue, String filterValue) {
        if (dataValue == null) {
            return comparisonNotExecuted();
        }
        return toMatchResult(dataValue.toUpperCase().indexOf(filterValue.toUpperCase()) != -1);
    }

    /**
     * Same rule as above: the values are compared ignoring case.
     */
    public boolean isEquals(String dataValue, String filterValue) {
        if (dataValue == null) {
            return false;
        }
        return dataValue.equalsIgnoreCase(filterValue);
    }
}
