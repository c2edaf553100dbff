/*
 * Declares one call returning a raw List of children for an object ID.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

public abstract interface IParent
{
  public abstract List getChildren(IClientContext ctx, CMObjectID objectID)
    throws CMAppException;
}
