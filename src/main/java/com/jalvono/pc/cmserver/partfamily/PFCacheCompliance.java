/*
 * Cache VO table that passes 11, the table ID PFComplianceDAO reports, to its base.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class PFCacheCompliance extends BaseCacheVOTable
{
  public PFCacheCompliance()
  {
    super(11);
  }
}
