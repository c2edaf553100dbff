/*
 * A cache value table bound to table id 7, with no behaviour of its own.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class MfrPartCacheSubstance extends BaseCacheVOTable
{
  public MfrPartCacheSubstance()
  {
    super(7);
  }
}
