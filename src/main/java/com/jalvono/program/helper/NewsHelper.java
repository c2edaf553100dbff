package com.jalvono.program.helper;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * The news table of objects (user groups, packages). Its table services (columns, rows,
 * editing) belong to the program module; without that module the table can't be shown or
 * edited, and each call reports so.
 */
public final class NewsHelper
{
    /**
     * Static methods only; no instance is made.
     */
    private NewsHelper()
    {
    }

    /** The server table of the object's news. */
    public static IBaseServerTable loadNewsServerTable(IClientContext context, CMObjectID id) throws CMAppException
    {
        // Every method of this class throws. None returns a table, row or count, and the message
        // names the operation and the object id.
        throw ProgramDB.moduleMissing("The news table of " + id);
    }

    /** The client table of the object's news. */
    public static IBaseClientTable loadNewsTable(IClientContext context, CMObjectID id, RequestLoadTable request) throws CMAppException
    {
        throw ProgramDB.moduleMissing("The news table of " + id);
    }

    /** The empty table to create news in. */
    public static IBaseClientTable loadCreateNewsTable(IClientContext context, CMObjectID id, RequestLoadTable request) throws CMAppException
    {
        throw ProgramDB.moduleMissing("Creating news of " + id);
    }

    /** The client table holding one row of the object's news. */
    public static IBaseClientTable getTableByRowID(IClientContext context, CMObjectID id, long rowID, RequestLoadTable request)
            throws CMAppException
    {
        throw ProgramDB.moduleMissing("The news table of " + id);
    }

    /**
     * Never returns a row; adding is reported as unavailable.
     */
    public static IBaseRow insertNews(IClientContext context, CMObjectID id, RequestRow request) throws CMAppException
    {
        throw ProgramDB.moduleMissing("Adding news to " + id);
    }

    public static IBaseRow updateNews(IClientContext context, CMObjectID id, RequestRow request) throws CMAppException
    {
        throw ProgramDB.moduleMissing("Changing news of " + id);
    }

    /** @return the number of rows deleted */
    public static int deleteNews(IClientContext context, CMObjectID id, RequestRow request) throws CMAppException
    {
        // Never returns a count; it throws like the other methods.
        throw ProgramDB.moduleMissing("Deleting news of " + id);
    }
}
