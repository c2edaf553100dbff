/*
 * Declares a per-column predicate whose answer depends on context, request row, object ID,
 * attribute ID and table name.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public abstract interface IColumnFilter
{
  public abstract boolean skip(IClientContext ctx, RequestRow row, CMObjectID objectID, int attID, String tableName)
    throws CMAppException;
}
