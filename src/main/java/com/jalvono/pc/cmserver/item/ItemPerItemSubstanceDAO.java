/*
 * Per-item substance DAO that inherits its substance handling from ItemSubstanceDAO, reports table
 * ID 20, and marks a fixed set of attribute IDs as hidden.
 */
package com.jalvono.pc.cmserver.item;

public class ItemPerItemSubstanceDAO extends ItemSubstanceDAO
{
	private static ItemPerItemSubstanceDAO m_instance = new ItemPerItemSubstanceDAO();
	
	@Override
	public int getTableID()
	{
		return 20;
	}

	static ItemSubstanceDAO getInstance()
	{
		return m_instance;
	}

	@Override
	protected boolean shouldBeHidden(int attrID)
	{
		// Any ID listed below falls through to true; every other attribute, including unknown IDs,
		// stays visible.
		switch (attrID)
		{
			case 2000001826:
			case 2000001827:
			case 2000001828:
			case 2000001829:
			case 2000001830:
			case 2000001831:
			case 2000001832:
			case 2000001833:
			case 2000001834:
			case 2000001835:
			case 2000001836:
			case 2000001837:
			case 2000001838:
			case 2000001839:
			case 2000001840:
			case 2000001841:
			case 2000001942:
			case 2000001943:
			case 2000001944:
			case 2000001945:
			case 2000002279:
			case 2000002293:
			case 2000004163:
				return true;
		}
		return false;
	}
}
