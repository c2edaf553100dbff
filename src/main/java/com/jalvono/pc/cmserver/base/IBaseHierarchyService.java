/*
 * Contract for hierarchy queries: a hierarchical view table for an object, and root and parent
 * owner, name, auto number and ID looked up from a long key, plus an object's creation date.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;

public abstract interface IBaseHierarchyService
{
  public abstract VOTable getHierarchicalViewVOTable(IClientContext paramIClientContext, CMObjectID paramCMObjectID, int paramInt, RequestLoadTable paramRequestLoadTable)
    throws CMAppException;

  public abstract int getRootOwner(long paramLong)
    throws CMAppException;

  public abstract String getRootName(long paramLong)
    throws CMAppException;

  public abstract String getRootAutoNumber(long paramLong)
    throws CMAppException;

  public abstract String getParentName(long paramLong)
    throws CMAppException;

  public abstract String getParentAutoNumber(long paramLong)
    throws CMAppException;

  /**
   * Returns the root as a long, the same type the other lookups accept, so the result can be
   * passed back to them.
   */
  public abstract long getRootId(long paramLong)
    throws CMAppException;

  public abstract Date getCreateDate(CMObjectID paramCMObjectID)
    throws CMAppException;
}
