/*
 * Cache table built on BaseCacheVOTable, passing 21 to its constructor.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class ItemCacheMaterialDeclaration extends BaseCacheVOTable
{
	public ItemCacheMaterialDeclaration()
	{
		super(21);
	}
}
