/*
 * Remote EJB interface for supplier groups. It creates, updates, deletes and undeletes them singly
 * or through raw Collections, reads them one at a time or as TreeMaps, and lists the suppliers or
 * groups tied to them. Every method takes a long session first. It extends EJBObject only.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOSupplierGroup;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.TreeMap;

import javax.ejb.EJBObject;

public abstract interface SupplierGroupSession
  extends EJBObject
{
  public abstract int createSupplierGroup(long session, VOSupplierGroup supplierGroup)
    throws RemoteException, CMAppException;
  
  public abstract void updateSupplierGroup(long session, VOSupplierGroup supplierGroup)
    throws RemoteException, CMAppException;
  
  /**
   * This is the only method here that declares BatchException; deleteSupplierGroups and
   * unDeleteSupplierGroups also take Collections but do not.
   */
  public abstract void updateSupplierGroups(long session, Collection supplierGroups)
    throws RemoteException, CMAppException, BatchException;
  
  public abstract void deleteSupplierGroup(long session, int supplierGroupId)
    throws RemoteException, CMAppException;
  
  public abstract void unDeleteSupplierGroup(long session, int supplierGroupId)
    throws RemoteException, CMAppException;
  
  public abstract void deleteSupplierGroups(long session, Collection supplierGroupIds)
    throws RemoteException, CMAppException;
  
  public abstract void unDeleteSupplierGroups(long session, Collection supplierGroupIds)
    throws RemoteException, CMAppException;
  
  public abstract VOSupplierGroup getSupplierGroup(long session, int supplierGroupId)
    throws RemoteException, CMAppException;
  
  /**
   * Returns a TreeMap, so entries iterate in key order; the key and value types are left to the
   * implementation.
   */
  public abstract TreeMap getSupplierGroups(long session, Collection supplierGroupIds)
    throws RemoteException, CMAppException;
  
  public abstract TreeMap getOrgSupplierGroups(long session, int orgId)
    throws RemoteException, CMAppException;
  
  /**
   * This overload takes no extra arguments; the next one adds a boolean flag.
   */
  public abstract TreeMap getSupGroupsForPrincipal(long session)
    throws RemoteException, CMAppException;
  
  public abstract TreeMap getSupGroupsForPrincipal(long session, boolean flag)
    throws RemoteException, CMAppException;
  
  /**
   * Returns a HashSet, so equal entries drawn from several groups collapse to one, in no set
   * order.
   */
  public abstract HashSet getUniqueSuppliers(long session, Collection supplierGroupIds)
    throws RemoteException, CMAppException;
  
  public abstract void removeAllSupplierLines(long session, int supplierGroupId)
    throws RemoteException, CMAppException;
  
  public abstract ArrayList getAllSupplierGroupsForUser(long session, int userId, int type)
    throws RemoteException, CMAppException;
}
