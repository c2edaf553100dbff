/*
 * A cache value table bound to table id 10, adding no behaviour of its own.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class MfrPartCacheMaterialDeclaration extends BaseCacheVOTable
{
  public MfrPartCacheMaterialDeclaration()
  {
    super(10);
  }
}
