/*
 * Connects the activity cover page to the shared ActivityCoverPageDAO, whose loadTable reads the
 * ACTIVITY row, and reports useDAO as true.
 */
package com.jalvono.program.integration.program.service;

import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.program.persistence.ActivityCoverPageDAO;
import com.jalvono.resources.constants.CMType;

/**
 * Table service of an activity's cover page (table 0).
 */
public class ActivityServiceRow extends BaseServiceP1
{
    public ActivityServiceRow()
    {
        setTableDAO(ActivityCoverPageDAO.INSTANCE);
    }

    public int getTableID()
    {
        return CMType.ACTIVITYTABLE_COVER_PAGE;
    }

    /**
     * The subclass is the activity type, which is the attribute that ActivityCoverPageDAO fills
     * from ACTIVITY.SUBCLASS.
     */
    public int getSubclassAttID()
    {
        return CMType.ATT_ACTIVITY_TYPE;
    }

    public boolean useDAO()
    {
        return true;
    }
}
