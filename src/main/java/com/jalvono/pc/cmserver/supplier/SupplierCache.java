/*
 * Cache for one supplier object that reports object type 17544 and loads tables 0 through 11
 * through DAOs. It builds a display name as "name (number)" from two attributes of the first row
 * of table 0.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class SupplierCache  extends BaseCache
{

  public SupplierCache(CMObjectID id) throws CMAppException
  {
    super(id, 12);
  }

  protected int getObjType()
  {
    return 17544;
  }
  
  protected boolean useDAO(int nTable)
  {
    // True for exactly the twelve table numbers 0 to 11; for example 12 or -1 gives false.
    return (nTable == 0
      || nTable == 1
      || nTable == 8
      || nTable == 5
      || nTable == 2
      || nTable == 3
      || nTable == 7
      || nTable == 4
      || nTable == 9
      || nTable == 6
      || nTable == 10
      || nTable == 11
      );
  }

  /**
   * Display name of the supplier: name (number)
   * @param ctx
   * @return
   * @throws CMAppException
   */
  public String getObjectDisplayName(IClientContext ctx)
    throws CMAppException
  {
    IBaseServerTable table = loadTable(ctx, 0);
    // Returns null when table 0 cannot be loaded.
    if(table != null)
    {
        Object value = table.getValueByAtt(17523, 0);
        Object number = table.getValueByAtt(17761, 0);
       // A missing attribute is printed as "null" by string concatenation, giving for example "X
       // (null)".
       return value + " (" + number + ")";
    }
       return null;
  }
  
}
