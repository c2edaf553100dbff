/*
 * Compliance cache table whose only code passes 18 to BaseCacheVOTable's constructor.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class ItemCacheCompliance extends BaseCacheVOTable
{
	public ItemCacheCompliance()
	{
		// Summary compliance cache table
		super(18);
	}
}
