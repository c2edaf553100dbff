package com.jalvono.acs.admin.acs;

import com.jalvono.admin.server.ADNode;

/**
 * A response to incoming content (dictionary node type 231); the node factory creates it by class name and initializes it through
 * {@link ADNode#init}.
 */
public class ResponseNode extends ADNode
{
    /**
     * Keep it public and without arguments; the node gets its state from init, not here.
     */
    public ResponseNode()
    {
    }
}
