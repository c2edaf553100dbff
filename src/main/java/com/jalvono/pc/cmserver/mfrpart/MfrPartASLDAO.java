/*
 * Binds the shared ASL data access to table 9 and to the attribute ids it uses for the supplier
 * and site columns.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseASLDAO;

public class MfrPartASLDAO
  extends BaseASLDAO
{
  public int getTableID()
  {
    return 9;
  }

  public int getSupplierAttID() {
    return 2000004243;
  }

  public int getSiteAttID() {
    return 2000004250;
  }
}
