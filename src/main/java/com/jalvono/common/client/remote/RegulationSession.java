/*
 * Remote EJB interface that lists all regulations as IDName entries, adds a bulk update task for a
 * spec, and runs an object search for a spec that returns an IBaseClientTable.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Unlike the other session interfaces here, none of its methods take a long session argument.
 */
public abstract interface RegulationSession
  extends IBaseBean, EJBObject
{
  public abstract IDName[] getAllRegulations()
    throws RemoteException, CMAppException;
  
  public abstract boolean addBulkUpdateSpecTask(int taskType, CMObjectID specId, CMObjectID objectId, int action, Collection objects)
    throws RemoteException, CMAppException;
  
  public abstract IBaseClientTable executeObjectSearchForSpec(int classId, String criteria)
    throws RemoteException, CMAppException;
}
