/*
 * Redline-capable cache table that passes -1 to VOTableRedline's constructor.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.VOTableRedline;

public class ItemCacheSubstanceGroup extends VOTableRedline
{
	public ItemCacheSubstanceGroup()
	{
		super(-1);
	}
}
