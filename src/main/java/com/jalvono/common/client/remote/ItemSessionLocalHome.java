/*
 * Local EJB home whose create() returns an ItemSessionLocal and declares only CreateException.
 */
package com.jalvono.common.client.remote;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ItemSessionLocalHome extends EJBLocalHome
{
  public ItemSessionLocal create()
    throws CreateException;
}
