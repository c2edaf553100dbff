/*
 * Redline-capable cache table that passes 20 to VOTableRedline's constructor.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.VOTableRedline;

public class ItemCacheSubstance extends VOTableRedline
{
	public ItemCacheSubstance()
	{
		super(20);
	}
}
