/*
 * Describes a request to load a folder table, holding a home folder ID, an inbox folder ID and an
 * object filter mask that only the constructors set. The two constructors differ in paging: the
 * first passes zero start, range and options to the base, and the second passes the caller's start
 * and range with two nulls and zero options to a wider base constructor.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.pc.common.ObjectFilterMask;
import com.jalvono.util.CMObjectID;

public class RequestLoadFolderTable extends RequestLoadTable
{
    // ------------------------------------------------------------------------
    //
    // Private & Protected Data Members
    //
    // ------------------------------------------------------------------------

    private CMObjectID m_homeFolder;

    private CMObjectID m_myInboxFolder;

    /**
     * Stored as given; with no setter it stays fixed after construction.
     */
    private ObjectFilterMask m_filterMask;

    public RequestLoadFolderTable(int tableID, CMWarning warningMask, CMObjectID homeFolder,
            CMObjectID myInboxFolder, ObjectFilterMask filterMask)
    {
        super(tableID, warningMask, 0, 0, 0);
        m_homeFolder = homeFolder;
        m_myInboxFolder = myInboxFolder;
        m_filterMask = filterMask;
    }

    public RequestLoadFolderTable(int tableID, CMWarning warningMask, int startAt, int range,
            CMObjectID homeFolder, CMObjectID myInboxFolder, ObjectFilterMask filterMask)
    {
        super(tableID, warningMask, startAt, range, null, null, 0);
        m_homeFolder = homeFolder;
        m_myInboxFolder = myInboxFolder;
        m_filterMask = filterMask;
    }

    public CMObjectID getHomeFolder()
    {
        return m_homeFolder;
    }

    public CMObjectID getMyInboxFolder()
    {
        return m_myInboxFolder;
    }

    public ObjectFilterMask getFilterMask()
    {
        return m_filterMask;
    }
}
