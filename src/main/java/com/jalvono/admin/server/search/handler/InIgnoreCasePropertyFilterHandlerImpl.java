package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminSearchFilter;

/**
 * Searches for a match between a property's data value and one or more
 * values supplied in the filter.
 *
 * This implementation ignores case when comparing two strings. However,
 * in::upwards and in::downwards class hierarchy filter handlers are not
 * impacted by this setting.
 */
class InIgnoreCasePropertyFilterHandlerImpl
    extends InPropertyFilterHandlerImpl
    implements IPropertyFilterHandler
{
    /**
     * Ensures this class is populated with a search-filter and a positive match rule.
     */
    InIgnoreCasePropertyFilterHandlerImpl(
        AdminSearchFilter searchFilter)
    {
        // Only the string comparison is overridden, so int and IDName id comparisons remain exact.
        this(searchFilter, IFilterHandler.POSITIVE_MATCH);
    }

    /**
     * Ensures this class is populated with a search-filter and match rule.
     */
    InIgnoreCasePropertyFilterHandlerImpl(
        AdminSearchFilter searchFilter, int matchRule)
    {
        super(searchFilter, matchRule);
    }

    /**
     * Case insensitive string comparison.
     */
    @Override
    public int protectedIsMatch(String dataValue, String filterValue)
    {
        // dataValue must not be null here, because equalsIgnoreCase is called on it.
        return toMatchResult(dataValue.equalsIgnoreCase(filterValue));
    }
}
