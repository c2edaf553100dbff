/*
 * Maps supplier responses between IDs and values through the sourcing object that CallbackManager
 * supplies on each call. A CMAppException becomes "" or -1. The enumerable list is built
 * separately by a ProjectRFQHandler created with two null arguments.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.sourcing.content.localsdm.ProjectRFQHandler;
import com.jalvono.util.exception.CMAppException;

public class SupplierResponseList
  implements Listable
{

  public String resolve(int ID)
  {
    try
    {
      IDName idname = CallbackManager.getSourcingObject().resolveSupplierResponse(ID);

      if(idname == null)
      {
        return("");
      }
      else
      {
        return(idname.getValue());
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
      // The sourcing object's result is returned unchanged, including whatever it yields for a
      // miss; only an exception is turned into -1 here.
      return(CallbackManager.getSourcingObject().resolveSupplierResponseByNumber(value, -1));
    }
    catch(CMAppException e)
    {
      return(-1);
    }
  }

  public boolean canEnumerateListItems()
  {
    return(true);
  }

  public IDName[] getListItems()
    throws CMAppException
  {
    CMLibrary    cmObj;


    cmObj = new CMLibrary();

    // A new handler is built for every call, so each enumeration fetches the responses afresh.
    return(new ProjectRFQHandler(null, null).getAllSupplierResponses());
  }

  public boolean isReference()
  {
    return(true);
  }

  public int getReferenceType()
  {
    return(16616);
  }
}
