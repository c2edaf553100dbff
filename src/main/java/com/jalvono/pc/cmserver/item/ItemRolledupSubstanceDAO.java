/*
 * Substance DAO for an item's rolled-up substances. It names SUBSTANCE_P2 as its substance table
 * and AGGREGATED_SUBSTANCE as its map table, builds BaseSubstanceRow rows inside an
 * ItemCacheRolledupSubstance table, and declares no standard attributes. Unlike the per-item
 * substance DAO, it hides no attribute.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseSubstanceDAO;
import com.jalvono.pc.cmserver.base.BaseSubstanceRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class ItemRolledupSubstanceDAO extends BaseSubstanceDAO {

	/**
	 * An empty list, so getStdAtts contributes no standard attribute IDs.
	 */
	private static final int[] ITEM_SUBSTANCE_STDATTS = new int[] {};

	private static ItemRolledupSubstanceDAO m_instance = new ItemRolledupSubstanceDAO();

	static ItemRolledupSubstanceDAO getInstance() {
		return m_instance;
	}

	@Override
	public int getTableID() {
		return 17;
	}

	@Override
	public int[] getStdAtts() {
		return ITEM_SUBSTANCE_STDATTS;
	}

	@Override
	public BaseCacheVOTable createVOTable() {
		return new ItemCacheRolledupSubstance();
	}

	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext ctx, CMObjectID objectID, int attID) {
		switch(attID)
		{
			case 2000001895:
			{
				return true;
			}
			default:
			{
				return super.isSpecialMultiTextAtt(ctx, objectID, attID);
			}
		}
	}
	
	@Override
	protected boolean shouldBeHidden(int id) {
		// Returns false for every ID, so all attributes are shown.
		return false;
	}

	@Override
	protected BaseRow newRow(int rowid, int objid, int objclass, int attSize, CMObjectFlags flags) {
		return new BaseSubstanceRow(attSize, rowid, objid, objclass, flags);
	}
	
	@Override
	public void setValuesInRow(BaseRow row, int objectChangeID, int objClass) {
		// The cast holds for rows built by newRow; the method stores the change ID and the related
		// object's class on the row.
		BaseSubstanceRow bRow = (BaseSubstanceRow) row;
		bRow.setObjectChangeID(objectChangeID);
		bRow.setRelatedObjectClass(objClass);
	}

	@Override
	public String getSubstanceTableName() {
		return "SUBSTANCE_P2";
	}
	
	@Override
	public String getSubstanceMapTableName() {
		return "AGGREGATED_SUBSTANCE";
	}
}
