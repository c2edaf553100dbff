package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Callback for object deletion; permanent tells a hard delete apart from one that objectUndeleted
 * can reverse.
 */
public abstract interface IDeleteListener
{
  public abstract void objectDeleted(IClientContext ctx, CMObjectID objectID, boolean permanent)
    throws CMAppException;

  public abstract void objectUndeleted(IClientContext ctx, CMObjectID objectID)
    throws CMAppException;
}
