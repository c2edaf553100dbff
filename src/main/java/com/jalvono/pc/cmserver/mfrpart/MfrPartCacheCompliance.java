/*
 * A cache value table bound to table id 8, with no behaviour of its own.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class MfrPartCacheCompliance extends BaseCacheVOTable
{
  public MfrPartCacheCompliance()
  {
    super(8);
  }
}
