package com.jalvono.acs.admin.filter;

import com.jalvono.admin.server.ADNode;

/**
 * A filter of transfer order contents (dictionary node type 211); the node factory creates it by class name and initializes it through
 * {@link ADNode#init}.
 */
public class Filter extends ADNode
{
    /**
     * Keep it public and without arguments; the node gets its state from init, not here.
     */
    public Filter()
    {
    }
}
