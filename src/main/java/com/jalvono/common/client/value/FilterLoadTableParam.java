/*
 * Adds a report Filter to the basic load-table parameters, passing start, range, options and
 * optionally a sort attribute and sort order to LoadTableParam.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.util.Filter;

public class FilterLoadTableParam extends LoadTableParam
{
    /**
     * Leaves the filter null until setFilter is called.
     */
    public FilterLoadTableParam()   {      /* Empty */    }

    public FilterLoadTableParam(int start,
                                int range,
                                int options,
                                Filter filter)
    {
        super(start, range, options);
        this.filter = filter;
    }

    public FilterLoadTableParam(int start,
                                int range,
                                int sortAtt,
                                int sortOrder,
                                int options,
                                Filter filter)
    {
        // The superclass receives sort attribute and order before options, matching this
        // constructor's own argument order.
        super(start, range, sortAtt, sortOrder, options);
        this.filter = filter;
    }

    public void   setFilter(Filter filter)  { this.filter = filter; }
    public Filter getFilter()               { return this.filter; }

    private Filter filter = null;
}
