package com.jalvono.cs.query;

import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.util.IClientContext;

/**
 * Rules of saved searches.
 */
public abstract class QueryService extends BaseService implements IQueryService
{
    /** Operation asked for: move or remove the search. */
    public static final int OP_MOVE_REMOVE = 0;
    /** Operation asked for: rename the search. */
    public static final int OP_RENAME = 1;

    /**
     * Whether the user may move, remove or rename the search: only the user who created it
     * may.
     */
    public static boolean canModifyQuery(IClientContext context, int isPublic, int createUserID, int operation)
    {
        return context != null && context.getUserID() == createUserID;
    }
}
