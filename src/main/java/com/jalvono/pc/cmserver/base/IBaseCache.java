/*
 * Contract for a cached business object. It loads tables by ID, optionally with IDs for all
 * levels. It reports the object's ID, number and display name, and exposes its discover object and
 * publisher subscriptions.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public abstract interface IBaseCache
{
  public abstract IBaseServerTable loadTable(IClientContext hContext, int tableID)
    throws CMAppException;

  public abstract IBaseServerTable loadTable(IClientContext hContext, int tableID, CMObjectID[] allLevelIDs)
    throws CMAppException;

  public abstract CMObjectID getCMObjectID();

  public abstract String getObjectNumber()
    throws CMAppException;

  public abstract String getObjectDisplayName(IClientContext hContext)
    throws CMAppException;

  public abstract CMDiscover getDiscoverObject()
    throws CMAppException;

  public abstract Subscriptions getSubscriptionsAsPublisher(IClientContext hContext)
    throws CMAppException;

  /**
   * Pairs with getDiscoverObject, letting callers set the object that getter returns.
   */
  public abstract void setDiscoverObject(CMDiscover discover);
}
