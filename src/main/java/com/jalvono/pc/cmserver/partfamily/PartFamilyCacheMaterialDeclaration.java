package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class PartFamilyCacheMaterialDeclaration extends BaseCacheVOTable
{
  public PartFamilyCacheMaterialDeclaration()
  {
    // The only behaviour is handing the fixed value 8 to BaseCacheVOTable.
    super(8);
  }
}
