package com.jalvono.program.client;

import com.jalvono.common.util.BaseQueryIterator;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Iterates team entry keys (TeamKey) batch by batch for the client.
 */
public class ActivityQueryIterator extends BaseQueryIterator
{
    public ActivityQueryIterator(List keys, IClientContext context)
    {
        // The keys are copied, so later changes to the caller's list do not affect the iteration.
        // A null list stays null.
        super(keys == null ? null : new ArrayList(keys));
        // A null context leaves the session id null.
        setContext(context == null ? null : context.getSessionID());
    }
}
