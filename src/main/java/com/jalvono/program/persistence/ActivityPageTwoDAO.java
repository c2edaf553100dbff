package com.jalvono.program.persistence;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/**
 * Page two (table 1) of an activity; it has no multi-list attributes of its own to fill.
 */
public class ActivityPageTwoDAO extends BasePageTwoDAO
{
    public static final ActivityPageTwoDAO INSTANCE = new ActivityPageTwoDAO();

    public int getTableID()
    {
        return CMType.ACTIVITYTABLE_P2;
    }

    /**
     * Returns true without touching the table, since page two has no multi-list attributes.
     */
    public boolean fillMS(IClientContext hContext, VOTable table, CMObjectID id)
    {
        return true;
    }
}
