package com.jalvono.common.util;

import com.jalvono.admin.client.remote.IDName;

/**
 * A filter on the price lines shown with a table (e.g. by effective date or price type).
 */
public class PriceFilter extends Filter
{
    private static final long serialVersionUID = 1L;

    /**
     * Same state and behaviour as Filter; only the class tells them apart.
     */
    public PriceFilter(int id, String name, int type, IDName[] operators)
    {
        super(id, name, type, operators);
    }
}
