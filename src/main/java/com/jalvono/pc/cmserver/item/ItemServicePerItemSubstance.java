/*
 * Reuses the ItemServiceSubstance behavior, swapping in the ItemPerItemSubstanceDAO and reporting
 * table ID 20.
 */
package com.jalvono.pc.cmserver.item;

public class ItemServicePerItemSubstance extends ItemServiceSubstance 
{
	
	public ItemServicePerItemSubstance()
	{
		setTableDAO(ItemPerItemSubstanceDAO.getInstance());
	}
	
	@Override
	public int getTableID()
	{
		return 20;
	}

}
