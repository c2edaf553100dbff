/*
 * Cached table that holds one user's Subscriptions next to its rows. UserSubscriptionDAO fills the
 * Subscriptions and reads it back by subscription ID when it fills cells. initTableInServer makes
 * an empty table with the same ID.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class VOTableUserSubscription extends BaseCacheVOTable
{
    /**
     * Null until setUserSubscriptions is called; loadTable sets it before appending rows.
     */
    private Subscriptions m_userSubscriptions;
    
    public VOTableUserSubscription(int tableID)
    {
        super(tableID);
    }

    public void setUserSubscriptions(Subscriptions userSubscriptions)
    {
        m_userSubscriptions = userSubscriptions;
    }
    
    public Subscriptions getUserSubscriptions()
    {
        return m_userSubscriptions;
    }

    public BaseCacheVOTable copyCatForPhantom()
    {
        VOTableUserSubscription clone = (VOTableUserSubscription)super.copyCatForPhantom();
        // the clone shares the same subscriptions instance
        clone.m_userSubscriptions = this.m_userSubscriptions;
        return clone;
    }

    protected IBaseServerTable initTableInServer()
    {
        return new VOTableUserSubscription(getTableID());
    }
}
