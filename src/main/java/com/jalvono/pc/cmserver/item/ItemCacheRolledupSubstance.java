/*
 * Redline-capable cache table that passes 17 to VOTableRedline's constructor.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.VOTableRedline;

public class ItemCacheRolledupSubstance extends VOTableRedline
{
	public ItemCacheRolledupSubstance()
	{
		super(17);
	}
}
