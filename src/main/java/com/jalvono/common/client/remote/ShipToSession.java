/*
 * Remote EJB interface for ship-to records. It reads them in full (VOShipTo) or lite
 * (VOShipToLite) form, finds one by name, and creates, updates, deletes, destroys and undeletes
 * them, either singly or through arrays. Every method takes a long session first and addresses
 * records by int id. It extends EJBObject only, not IBaseBean.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOShipTo;
import com.jalvono.common.client.value.VOShipToLite;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

public abstract interface ShipToSession
  extends EJBObject
{
  public abstract VOShipTo getShipTo(long session, int shipToId)
    throws RemoteException, CMAppException;
  
  /**
   * Lists come back as a raw ArrayList, so element types are fixed by the implementation and
   * callers must cast.
   */
  public abstract ArrayList getShipTos(long session, int[] shipToIds)
    throws RemoteException, CMAppException;
  
  /**
   * There are three getShipToLites overloads: one with no filter, one with a boolean flag and one
   * with an id array.
   */
  public abstract ArrayList getShipToLites(long session)
    throws RemoteException, CMAppException;
  
  public abstract ArrayList getShipToLites(long session, boolean flag)
    throws RemoteException, CMAppException;
  
  public abstract ArrayList getShipToLites(long session, int[] shipToIds)
    throws RemoteException, CMAppException;
  
  public abstract VOShipToLite getShipToLite(long session, int shipToId)
    throws RemoteException, CMAppException;
  
  public abstract int findShipTo(long session, String name)
    throws RemoteException, CMAppException;
  
  public abstract int createShipTo(long session, VOShipTo shipTo)
    throws RemoteException, CMAppException;
  
  /**
   * Only the create and update batches declare BatchException; the delete, destroy and undelete
   * array forms do not, so their failures surface only as CMAppException or RemoteException.
   */
  public abstract ArrayList createShipTos(long session, VOShipTo[] shipTos)
    throws RemoteException, CMAppException, BatchException;
  
  public abstract void updateShipTo(long session, VOShipTo shipTo)
    throws RemoteException, CMAppException;
  
  public abstract void updateShipTos(long session, VOShipTo[] shipTos)
    throws RemoteException, CMAppException, BatchException;
  
  public abstract void deleteShipTo(long session, int shipToId)
    throws RemoteException, CMAppException;
  
  public abstract void deleteShipTos(long session, int[] shipToIds)
    throws RemoteException, CMAppException;
  
  public abstract void destroyShipTo(long session, int shipToId)
    throws RemoteException, CMAppException;
  
  public abstract void destroyShipTos(long session, int[] shipToIds)
    throws RemoteException, CMAppException;
  
  public abstract void undeleteShipTo(long session, int shipToId)
    throws RemoteException, CMAppException;
  
  public abstract void undeleteShipTos(long session, int[] shipToIds)
    throws RemoteException, CMAppException;
  
  /**
   * shipToId is a boxed Integer, so null can be passed; the answer is a boolean for the given
   * name.
   */
  public abstract boolean isValidShipToName(long session, Integer shipToId, String name)
    throws RemoteException, CMAppException;
  
  public abstract IDName[] getAllShipTos(long session)
    throws CMAppException, RemoteException;
}
