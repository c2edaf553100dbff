package com.jalvono.abwf.service;

import com.jalvono.util.IClientContext;

/**
 * Service of the activity based workflow module.
 */
public interface IABWFService
{
    /**
     * Shared instance that callers reach instead of building their own service.
     */
    public static final IABWFService INSTANCE = new ABWFService();

    /** Whether the activity based workflow is switched on for the server. */
    public boolean isABWFEnabled(IClientContext context);
}
