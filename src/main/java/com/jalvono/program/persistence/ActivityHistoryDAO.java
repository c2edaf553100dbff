/*
 * Configures the inherited change-history logic for activities through a table ID and owner
 * attributes; ActivityDAO hands out this one shared instance as both its history and
 * change-history DAO.
 */
package com.jalvono.program.persistence;

import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.resources.constants.CMType;

/**
 * History table 13 of an activity (CHANGE_HISTORY rows of the activity).
 */
public class ActivityHistoryDAO extends BaseChangeHistoryDAO
{
    public static final ActivityHistoryDAO INSTANCE = new ActivityHistoryDAO();

    /**
     * The originator reads the owner attribute too.
     */
    protected int getOriginatorAttID()
    {
        return CMType.ATT_ACTIVITY_OWNER;
    }

    protected int getOwnerAttID()
    {
        return CMType.ATT_ACTIVITY_OWNER;
    }

    public int getTableID()
    {
        return CMType.ACTIVITYTABLE_HISTORY;
    }
}
