/*
 * Holds the filters offered for a table, which can be looked up by id, and the one the user has
 * selected.
 */
package com.jalvono.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filters offered for a table and the one selected.
 */
public class FilterSet implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List m_filters;
    private Filter m_selected;

    public FilterSet(List filters, Filter selected)
    {
        // A null list becomes empty, so getFilter can loop without a null check.
        m_filters = (filters == null) ? new ArrayList() : filters;
        m_selected = selected;
    }

    public List getFilters()
    {
        return m_filters;
    }

    /** The filter with the id, or null. */
    public Filter getFilter(int id)
    {
        // Linear search in which every element must be a Filter, and on duplicate ids the first
        // one wins.
        for (int i = 0; i < m_filters.size(); i++)
        {
            Filter f = (Filter) m_filters.get(i);
            if (f.getID() == id)
                return f;
        }
        return null;
    }

    public Filter getSelectedFilter()
    {
        return m_selected;
    }

    public void setSelectedFilter(Filter filter)
    {
        m_selected = filter;
    }
}
