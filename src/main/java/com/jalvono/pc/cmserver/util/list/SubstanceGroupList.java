/*
 * Adapts substance-group lookups in CMLibrary to the Listable contract: resolve by ID returns the
 * group's value, and resolve by number returns its ID. Both give "" or -1 when CMLibrary returns
 * null or throws CMAppException. canEnumerateListItems reports false even though getListItems can
 * return every group, and the list is flagged as a reference of a fixed type code.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

public class SubstanceGroupList
  implements Listable
{

  public String resolve(int ID)
  {
    try
    {
      IDName idName = (new CMLibrary()).resolveSubstanceGroup(ID);

      if(idName == null)
      {
        return("");
      }
      else
      {
        return(idName.getValue());
      }
    }
    catch(CMAppException e)
    {
      return("");
    }
  }

  public int resolve(String value)
  {
    try
    {
      IDName idName = (new CMLibrary()).resolveSubstanceGroupByNumber(value);

      if(idName == null)
      {
        return(-1);
      }
      else
      {
        return(idName.getID());
      }
    }
    catch(CMAppException e)
    {
      return(-1);
    }
  }

  public boolean canEnumerateListItems()
  {
    return(false);
  }

  public IDName[] getListItems()
    throws CMAppException
  {
    return((new CMLibrary()).getAllSubstanceGroups());
  }

  public boolean isReference()
  {
    return(true);
  }

  public int getReferenceType()
  {
    return(2000001115);
  }
}
