/*
 * Connects the activity's page-two table to the shared ActivityPageTwoDAO and reports useDAO as
 * true.
 */
package com.jalvono.program.integration.program.service;

import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.program.persistence.ActivityPageTwoDAO;
import com.jalvono.resources.constants.CMType;

/**
 * Table service of an activity's page two (table 1).
 */
public class ActivityServiceP2 extends BaseServiceP2
{
    public ActivityServiceP2()
    {
        // Every ActivityServiceP2 uses the same static DAO instance.
        setTableDAO(ActivityPageTwoDAO.INSTANCE);
    }

    public int getTableID()
    {
        return CMType.ACTIVITYTABLE_P2;
    }

    public boolean useDAO()
    {
        return true;
    }
}
