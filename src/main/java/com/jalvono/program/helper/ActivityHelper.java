package com.jalvono.program.helper;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Activity tables of other objects.
 */
public class ActivityHelper
{
    /**
     * The only instance. The constructor is private, so getActivityHelper is the way to reach it.
     */
    private static final ActivityHelper INSTANCE = new ActivityHelper();

    private ActivityHelper()
    {
    }

    public static ActivityHelper getActivityHelper()
    {
        return INSTANCE;
    }

    /** The discussions of the object's activities; a table of the program module. */
    public IBaseClientTable loadActivityDiscussionTable(IClientContext context, CMObjectID id, RequestLoadTable request)
            throws CMAppException
    {
        // Always throws; no discussion table is built.
        throw ProgramDB.moduleMissing("The activity discussion table of " + id);
    }
}
