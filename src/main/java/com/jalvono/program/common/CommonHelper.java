/*
 * A singleton whose operations on an object's discussions (loading keys, client and server tables,
 * adding, deleting) never reach the database: each one throws the CMAppException built by
 * ProgramDB.moduleMissing, with the object id in its message. Callers therefore always get that
 * failure and never a result, and no state is kept beyond the single shared instance.
 */
package com.jalvono.program.common;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * The discussion table of objects (user groups). Its table services belong to the program
 * module; without that module each call reports so.
 */
public class CommonHelper
{
    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way in.
     */
    private static final CommonHelper INSTANCE = new CommonHelper();

    private CommonHelper()
    {
    }

    public static CommonHelper getInstance()
    {
        return INSTANCE;
    }

    public IBaseQueryIterator loadDiscussionKeys(IClientContext context, CMObjectID id, int type) throws CMAppException
    {
        // The type argument does not appear in the message; only the object id does.
        throw ProgramDB.moduleMissing("The discussions of " + id);
    }

    public IBaseClientTable loadDiscussionTable(IClientContext context, CMObjectID id, RequestLoadTable request)
            throws CMAppException
    {
        throw ProgramDB.moduleMissing("The discussion table of " + id);
    }

    public IBaseServerTable loadDiscussionServerTable(IClientContext context, CMObjectID id, int tableID, int type)
            throws CMAppException
    {
        throw ProgramDB.moduleMissing("The discussion table of " + id);
    }

    public IBaseRow addDiscussion(IClientContext context, CMObjectID id, RequestRow request) throws CMAppException
    {
        throw ProgramDB.moduleMissing("Adding a discussion to " + id);
    }

    /** @return the number of discussions deleted */
    public int deleteDiscussion(IClientContext context, CMObjectID id, RequestRow request) throws CMAppException
    {
        // No count is ever returned, because the exception is thrown before any row could be
        // touched.
        throw ProgramDB.moduleMissing("Deleting discussions of " + id);
    }
}
