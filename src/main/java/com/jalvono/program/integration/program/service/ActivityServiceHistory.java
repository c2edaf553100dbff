/*
 * Connects the activity history table to the shared ActivityHistoryDAO and names the attributes
 * that the change-history base class uses for the originator and the owner.
 */
package com.jalvono.program.integration.program.service;

import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.program.persistence.ActivityHistoryDAO;
import com.jalvono.resources.constants.CMType;

/**
 * Table service of an activity's history (table 13).
 */
public class ActivityServiceHistory extends BaseServiceChangeHistory
{
    public ActivityServiceHistory()
    {
        setTableDAO(ActivityHistoryDAO.INSTANCE);
    }

    public int getTableID()
    {
        return CMType.ACTIVITYTABLE_HISTORY;
    }

    /**
     * The originator and the owner both map to ATT_ACTIVITY_OWNER, so one attribute fills both.
     */
    protected int getOriginatorAttID()
    {
        return CMType.ATT_ACTIVITY_OWNER;
    }

    protected int getOwnerAttID()
    {
        return CMType.ATT_ACTIVITY_OWNER;
    }

    public boolean useDAO()
    {
        return true;
    }
}
