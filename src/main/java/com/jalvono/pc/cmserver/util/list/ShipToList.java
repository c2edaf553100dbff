/*
 * Translates ship-to destinations between numeric IDs and display values using the IDName array
 * kept in a shared list cache. Both resolve overloads fetch that array through getListItems and
 * scan it in order. An empty list, no match and a CMAppException all give the same fallback, "" or
 * -1, so a caller cannot tell them apart.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.util.exception.CMAppException;

/**
 * This class handles generation of a controlled list for ship-to destinations.
 */
public class ShipToList implements Listable
{
  public String resolve(int ID)
  {
    try
    {
      IDName[] shipTos = getListItems();
      if (shipTos == null || shipTos.length <= 0)
        return "";

      // First match wins, so if two entries share an ID, the earlier entry's value is returned.
      for (int i = 0, sz = shipTos.length; i < sz; i++)
        if (ID == (shipTos[i]).getID())
          return shipTos[i].getValue();
    }
    catch(CMAppException e)
    {
      return "";
    }

    return "";
  }

  public int resolve(String value)
  {
    try
    {
      IDName[] shipTos = getListItems();
      if (shipTos == null || shipTos.length <= 0)
        return -1;

      // The comparison is case-sensitive, so "Dock A" does not match an entry stored as "dock a".
      for (int i = 0, sz = shipTos.length; i < sz; i++)
        if (shipTos[i].getValue().equals(value))
          return (shipTos[i]).getID();
    }
    catch(CMAppException e)
    {
      return -1;
    }

    return -1;
  }

  public boolean canEnumerateListItems()
  {
    return true;
  }

  public IDName[] getListItems()
   throws CMAppException
  {
    ListCache cache =(ListCache) ObjectAgent.getObjectCache(null,IBaseListCache.m_LIST_SHIPTO_LIST.getKey());
    return (IDName[]) cache.getList();
  }

  public boolean isReference()
  {
    return  false;
  }

  public int getReferenceType()
  {
    return -1;
  }
}
