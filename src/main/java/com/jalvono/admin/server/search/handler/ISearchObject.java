package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminException;

/**
 * Any object that can have filterHandlers applied to it against filter values.
 */
public interface ISearchObject
{
    /**
     * Applies the filterHandler to this search object.
     *
     * @param filterHandler to be applied.
     * @return true when the filter is a match; otherwise false.
     * @throws AdminException when the filter cannot be applied.
     */
    boolean isMatch(IFilterHandler filterHandler) throws AdminException;

    /**
     * Applies the filterHandler to this search object.
     *
     * @param filterHandler a filter to be applied to one-or-more value attributes.
     * @return true when the filter is a match; otherwise false.
     * @throws AdminException when the filter cannot be applied.
     */
    boolean isMatch(IPropertyFilterHandler filterHandler) throws AdminException;

    /**
     * Applies the objectFilterHandler to this search object.
     *
     * @param objectFilterHandler a filter to be applied to this object.
     * @return true when the filter is a match; otherwise false.
     * @throws AdminException when the filter cannot be applied.
     */
    boolean isMatch(IObjectFilterHandler objectFilterHandler) throws AdminException;
}
