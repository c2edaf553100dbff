/*
 * Supplies the item-specific attribute IDs that the base released-composition logic works with:
 * spec, supplier, composition type, source text, release date and mass. It reports table ID 21,
 * the same as the pending-composition DAO.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseReleasedCompositionDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class ItemReleasedCompositionDAO  extends BaseReleasedCompositionDAO
{
	@Override
	public int getTableID()
	{
		return 21;
	}
	
	private static ItemReleasedCompositionDAO m_instance = new ItemReleasedCompositionDAO();
	
	static ItemReleasedCompositionDAO getInstance()
	{
		return m_instance;
	}

	@Override
	protected int getSpecAttrID() {
		return 2000002284;
	}	

	@Override
	public int getSupplierAttrID()
     {
         return 2000001402;
     }


	@Override
	public int getCompositionTypeAttrID()
	{
		return 2000007578;
	}

	@Override
	public int getSourceTextAttrID()
	{
		return 2000007583;
	}
	
	@Override
	public boolean attCustomLoader(IClientContext ctx, CMObjectID objectID, int attID) {
		// The spec attribute that getSpecAttrID returns, and two further IDs, are loaded by custom
		// code instead of from a select column; other IDs defer to the base class.
		switch(attID) 
		{
			case 2000002284:
				case 2000011076:
				case 2000011079:
					return true;
				default:
					return super.attCustomLoader(ctx, objectID, attID);
		}
	}
	
	@Override
	public int getReleaseDateAttID() {
		return 2000007607;
	}
	
	@Override
	public int getCompositionMassAttID() {
		return 2000001399;
	}
}
