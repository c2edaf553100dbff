/*
 * Defines an AdminException for workflow rule errors, built from an error ID, an optional resource
 * key and up to four message strings.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.util.ResourceKey;

public class WorkflowRuleException extends AdminException
{

    public WorkflowRuleException(int errorID)
    {
        this(errorID, null, null, null, null, null);
    }

    public WorkflowRuleException(int errorID, ResourceKey key)
    {
        this(errorID, key, null, null, null, null);
    }

    public WorkflowRuleException(int errorID, ResourceKey key, String error1)
    {
        this(errorID, key, error1, null, null, null);
    }

    public WorkflowRuleException(int errorID, ResourceKey key, String error1, String error2)
    {
        this(errorID, key, error1, error2, null, null);
    }

    public WorkflowRuleException(int errorID, ResourceKey key, String error1, String error2, String error3)
    {
        this(errorID, key, error1, error2, error3, null);
    }

    /**
     * Every shorter constructor delegates here, passing null for each key or string it omits, so
     * AdminException always receives all six arguments.
     */
    public WorkflowRuleException(int errorID, ResourceKey key, String error1, String error2, String error3, String error4)
    {
        super(errorID, key, error1, error2, error3, error4);
    }
}
