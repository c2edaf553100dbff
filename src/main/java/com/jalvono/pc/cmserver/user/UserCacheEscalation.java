/*
 * Escalation table of the user cache, run by BaseCacheEscalation; this subclass reports table ID
 * 1, class 11605, fixed criteria and notify-list attribute IDs, and turns red-lining off.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseCacheEscalation;

public class UserCacheEscalation extends BaseCacheEscalation
{

    // Constructor
    public UserCacheEscalation(UserCache parent, int tableID)
    {

        super(parent, tableID);
    }

    // abstract implementation
    public int getTableID()
    {

        return 1;
    }

    public boolean isRedLinable()
    {

        return false;
    }

    public int getClassID()
    {

        return 11605;
    }

    public int getCriteriaAttID()
    {

        return 11748;
    }

    public int getNotifyListAttID()
    {

        return 12603;
    }
}
