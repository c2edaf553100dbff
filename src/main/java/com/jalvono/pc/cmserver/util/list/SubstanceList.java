/*
 * Adapts substance lookups to the Listable contract. Each resolve call asks a new CMLibrary for a
 * single IDName, by ID or by number, and maps a null result or a CMAppException to "" or -1.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.pgc.substance.ISubstanceService;
import com.jalvono.util.exception.CMAppException;

public class SubstanceList
  implements Listable
{

  public String resolve(int ID)
  {
    try
    {
      IDName idName = (new CMLibrary()).resolveSubstance(ID);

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
      // The string is treated as a substance number; when the lookup finds nothing, the result is
      // -1.
      IDName idName = (new CMLibrary()).resolveSubstanceByNumber( value );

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
    CMLibrary    cmLibrary = new CMLibrary();

    // The full list comes from the shared substance service with a fixed argument, not from
    // CMLibrary, while canEnumerateListItems still reports false.
    return ISubstanceService.INSTANCE.getAllSubstances(2000001018);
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
