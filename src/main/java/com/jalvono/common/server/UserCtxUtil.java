package com.jalvono.common.server;

import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

/**
 * Client contexts for server work that runs without a logged-in user (tasks, migrations).
 */
public class UserCtxUtil
{
    /** A context of the super administrator, with its transaction info registered. */
    public static IClientContext createClientContext()
    {
        UserContext ctx = new UserContext(SystemAccountMgr.getInstance().getSuperAdmin());
        // The transaction info is registered before the context is returned, so callers get it
        // ready to use.
        ctx.registerTransactionInfo();
        return ctx;
    }

    /** Makes the context the current thread's context. */
    public static void bindThread(IClientContext ctx)
    {
        ThreadContext.setClientContext(ctx);
    }
}
