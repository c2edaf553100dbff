package com.jalvono.abwf.service;

import com.jalvono.util.IClientContext;
import com.jalvono.util.sql.AgileUtil;

/**
 * The activity based workflow service: it is enabled by the server property
 * <code>abwf.enabled</code>.
 */
public class ABWFService implements IABWFService
{
    /**
     * The context is not consulted, so every caller gets the same answer for the whole server.
     */
    public boolean isABWFEnabled(IClientContext context)
    {
        return AgileUtil.isABWFEnabled();
    }
}
