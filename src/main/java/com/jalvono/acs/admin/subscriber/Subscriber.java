package com.jalvono.acs.admin.subscriber;

import com.jalvono.admin.server.ADNode;

/**
 * A subscriber of transfer orders (dictionary node type 205); the node factory creates it by class name and initializes it through
 * {@link ADNode#init}.
 */
public class Subscriber extends ADNode
{
    /**
     * Keep it public and without arguments; the node gets its state from init, not here.
     */
    public Subscriber()
    {
    }
}
