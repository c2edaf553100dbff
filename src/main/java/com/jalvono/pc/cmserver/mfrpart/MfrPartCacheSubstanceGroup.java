/*
 * A cache value table created with table id -1; it adds nothing else.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class MfrPartCacheSubstanceGroup extends BaseCacheVOTable
{
  public MfrPartCacheSubstanceGroup()
  {
    super(-1);
  }
}
