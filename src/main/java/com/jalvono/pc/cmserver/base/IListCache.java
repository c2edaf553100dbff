/*
 * Declares a cache of list items identified by list ID, name and class ID, read through getItem
 * and getAllItems with or without a context object. Only init, reset and the three notify calls
 * can fail with CMAppException; every read is declared without checked exceptions.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public abstract interface IListCache extends IListCacheConstants
{
  public abstract int getListID();

  public abstract String getListName();

  public abstract int getClassID();

  public abstract Class getItemClass();

  public abstract Object getItem(CMObjectID itemID);

  public abstract Object getItem(CMObjectID itemID, Object context);

  public abstract Object[] getAllItems();

  public abstract Object[] getAllItems(Object context);

  public abstract void init()
    throws CMAppException;

  public abstract void notifyInsert(CMObjectID objID)
    throws CMAppException;

  public abstract void notifyUpdate(CMObjectID objID)
    throws CMAppException;

  public abstract void notifyDelete(CMObjectID objID)
    throws CMAppException;

  public abstract void reset()
    throws CMAppException;
}
