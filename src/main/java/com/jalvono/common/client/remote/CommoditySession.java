/*
 * Declares remote EJB calls for commodity records: create, read, update, delete, undelete and
 * destroy. Each comes as a single-id call and as a batch over a Collection. Reads return either a
 * full VOCommodity or a lighter VOCommodityLite. Every call takes a sessionId and declares
 * RemoteException and CMAppException, and only the batch create and update add BatchException.
 * Unlike the other session interfaces here, it extends only EJBObject; clients get it through
 * CommoditySessionHome.create().
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCommodity;
import com.jalvono.common.client.value.VOCommodityLite;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBObject;

public abstract interface CommoditySession extends EJBObject
{
  /**
   * Values for the selectMode argument of getAllCommodities and findCommodity; passing these
   * constants keeps callers off raw 0, 1 or 2.
   */
  public static final int SELECT_ALL = 0;
  public static final int SELECT_UNDELETED = 1;
  public static final int SELECT_DELETED = 2;

  /**
   * Returns an int, the same type as the commodityId taken by getCommodity and deleteCommodity.
   */
  public abstract int createCommodity(long sessionId, VOCommodity commodity)
    throws RemoteException, CMAppException;

  /**
   * Batch form that returns a raw ArrayList and, unlike the single form, can throw BatchException.
   */
  public abstract ArrayList createCommodities(long sessionId, Collection commodities)
    throws RemoteException, CMAppException, BatchException;

  public abstract void updateCommodity(long sessionId, VOCommodity commodity)
    throws RemoteException, CMAppException;

  public abstract void updateCommodities(long sessionId, Collection commodities)
    throws RemoteException, CMAppException, BatchException;

  public abstract VOCommodity getCommodity(long sessionId, int commodityId)
    throws RemoteException, CMAppException;

  /**
   * commodityIds is a raw Collection, so its element type is not declared; the other batch calls
   * take the same kind of argument.
   */
  public abstract ArrayList getCommodities(long sessionId, Collection commodityIds)
    throws RemoteException, CMAppException;

  public abstract VOCommodityLite getCommodityLite(long sessionId, int commodityId)
    throws RemoteException, CMAppException;

  public abstract ArrayList getCommodityLites(long sessionId, Collection commodityIds)
    throws RemoteException, CMAppException;

  /**
   * No commodityIds argument is given, so no set of ids limits the result.
   */
  public abstract ArrayList getCommodityLites(long sessionId)
    throws RemoteException, CMAppException;

  public abstract void deleteCommodity(long sessionId, int commodityId)
    throws RemoteException, CMAppException;

  public abstract void deleteCommodities(long sessionId, Collection commodityIds)
    throws RemoteException, CMAppException;

  /**
   * Kept apart from deleteCommodity; the interface offers undeleteCommodity but no matching call
   * for destroy.
   */
  public abstract void destroyCommodity(long sessionId, int commodityId)
    throws RemoteException, CMAppException;

  public abstract void destroyCommodities(long sessionId, Collection commodityIds)
    throws RemoteException, CMAppException;

  public abstract ArrayList getAllCommodities(long sessionId, int selectMode)
    throws RemoteException, CMAppException;

  public abstract void undeleteCommodity(long sessionId, int commodityId)
    throws RemoteException, CMAppException;

  public abstract void undeleteCommodities(long sessionId, Collection commodityIds)
    throws RemoteException, CMAppException;

  public abstract int findCommodity(long sessionId, String name, int selectMode)
    throws RemoteException, CMAppException;

  public abstract boolean isValidCommodityName(long sessionId, String name, int commodityId)
    throws RemoteException, CMAppException;
}
