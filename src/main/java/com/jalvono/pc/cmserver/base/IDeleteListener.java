package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Callback for object deletion; softDelete is true for a delete that objectUndeleted can reverse
 * and false for a hard delete. Objects of classes 4 and 5 always get false.
 */
public abstract interface IDeleteListener
{
  public abstract void objectDeleted(IClientContext ctx, CMObjectID objectID, boolean softDelete)
    throws CMAppException;

  public abstract void objectUndeleted(IClientContext ctx, CMObjectID objectID)
    throws CMAppException;
}
