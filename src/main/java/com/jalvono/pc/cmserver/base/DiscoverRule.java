/*
 * Decides whether the caller may discover a row by testing privilege 23 on the row's discover
 * object. Superclass 1476 gets a second test on one source object, and superclass 901 is refused
 * when any 901 source fails.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public final class DiscoverRule
{
  public static boolean canDiscover(IClientContext ctxt, IBaseRow iRow)
    throws CMAppException
  {
    BaseRow row = (BaseRow)iRow;
    CMDiscover discObject = row.getDiscoverObject(ctxt);
    // A row with no discover object is always discoverable.
    if (discObject == null) {
      return true;
    }
    int baseClassID = discObject.getSuperClass();
    if (!ctxt.hasPrivilege(23, discObject))
    {
      // Without the direct privilege, only superclass 1476 with a 1442 source is decided by that
      // source's own discover object; all other cases return false.
      if (baseClassID == 1476)
      {
        CMObjectID mfrID = row.getSourceObject(1442);
        if (mfrID != null) {
          CMDiscover mfrDiscover = ObjectAgent.getDiscoverObject(ctxt, mfrID.getKey());

          return (ctxt.hasPrivilege(23, mfrDiscover));
        }

      }

      return false;
    }

    switch (baseClassID)
    {
    case 901:
      CMObjectID[] sourceIDs = row.getSourceObjects();
      if (sourceIDs != null)
      {
        for (int i = 0; i < sourceIDs.length; i++)
        {
          CMDiscover sourceDiscover = ObjectAgent.getDiscoverObject(ctxt, sourceIDs[i].getKey());

          // One source of superclass 901 lacking the privilege denies the whole row; a null source
          // array passes.
          if ((!ctxt.hasPrivilege(23, sourceDiscover)) && 
            (sourceDiscover.getSuperClass() == 901))
          {
            return false;
          }
        }
      }
    }

    return true;
  }
}
