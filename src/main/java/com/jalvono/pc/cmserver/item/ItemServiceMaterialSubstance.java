/*
 * Serves table 22 with the substance behaviour inherited from ItemServiceSubstance, backed by
 * ItemSubstanceDAO.
 */
package com.jalvono.pc.cmserver.item;

public class ItemServiceMaterialSubstance extends ItemServiceSubstance{
	public ItemServiceMaterialSubstance() {
		setTableDAO(ItemSubstanceDAO.getInstance());
	}

	public int getTableID() {
		return 22;
	}

}
