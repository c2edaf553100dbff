package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminException;

/**
 * Decorates a filter with behaviors to perform run-time object matching
 * of a search object against filter matching rules.
 */
public interface IObjectFilterHandler extends IFilterHandler
{
    // filter type identifier
    public static final int FILTER_TYPE = 111;

    /**
     * Is the data object in sync with the filter?
     * @param searchObject - an object containing one or more data properties
     *        and is the target of the filter for a potential match.
     * @return true when the target object is a filter match; otherwise false
     */
    public boolean isMatch(ISearchObject searchObject) throws AdminException;
}
