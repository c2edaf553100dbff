package com.jalvono.common.client.remote;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote contract for reference objects; each call takes the caller's session handle as its first
 * argument.
 */
public abstract interface ReferenceSession
  extends IBaseBean, EJBObject
{
  /**
   * attrIds and values are parallel arrays, so entry i of one pairs with entry i of the other
   * and both must be the same length.
   */
  public abstract CMObjectID createReferenceObject(long session, int classId, int[] attrIds, String[] values, String publicKey)
    throws CMAppException, RemoteException;
  
  public abstract CMObjectID findObject(long session, int classId, String number, String publicKey)
    throws CMAppException, RemoteException;
}
