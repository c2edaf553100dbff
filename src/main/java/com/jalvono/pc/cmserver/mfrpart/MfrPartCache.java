/*
 * Caches one object of type 1476 on top of the shared substance cache, and reads every table
 * through the DAO. Tables 6, 7, 9 and 11 always report as not loaded. Display strings are built
 * from table 0: a name followed by a second value in parentheses, and the object number followed
 * by a manufacturer name. That name is masked when the user lacks privilege 23 on the
 * manufacturer.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseSubstanceCache;
import com.jalvono.pc.cmserver.mfr.IMfrService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

public class MfrPartCache extends BaseSubstanceCache {
  public MfrPartCache(CMObjectID id) throws CMAppException {
    super(id, 15);
  }

  protected int getObjType() {
    return 1476;
  }

  protected boolean useDAO(int tableID) {
    return true;
  }

  protected boolean isVOTableLoaded(IClientContext context, int tableID) throws CMAppException
  {
    // Returning false makes these four tables report as not loaded whatever the cache holds. All
    // other table ids defer to the base class.
    switch (tableID) {
    case 6:
    case 7:
    case 9:
    case 11:
      return false;
    }
    return super.isVOTableLoaded(context, tableID);
  }

  public String getObjectDisplayName(IClientContext ctx)
    throws CMAppException
  {
    IBaseServerTable table = loadTable(ctx, 0);
    if (table != null) {
      return table.getValueByAtt(1648, 0) + " (" + 
        table.getValueByAtt(1647, 0) + ")";
    }
    return null;
  }

  public String getObjectNumber() throws CMAppException
  {
    String mfrName = null;
    IClientContext hContext = ThreadContext.getClientContext();

    CMObjectID mfrID = null;
    IBaseServerTable table = loadTable(hContext, 0);
    if (table != null) {
      mfrName = table.getValueByAtt(1647, 0);
    }
    // If the lookup throws, mfrID stays null and the name is shown unmasked. If table 0 did not
    // load, a null name is passed to the lookup.
    try {
      mfrID = IMfrService.INSTANCE.findObjectByNumber(hContext, 1442, mfrName, true);
    }
    catch (Exception e)
    {
      // manufacturer not found: the name is shown without a privilege check
    }

    if (mfrID != null) {
      boolean canDisc = hContext.hasPrivilege(23, mfrID);
      if (!canDisc) {
        mfrName = hContext.getMessageText("IDS_NOPRIV");
      }
    }

    // For example, a base number of P-100 with the name Acme gives P-100(Acme). With no table 0
    // the result ends in (null).
    return super.getObjectNumber() + "(" + mfrName + ")";
  }
}
