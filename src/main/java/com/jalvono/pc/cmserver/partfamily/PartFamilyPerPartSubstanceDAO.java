/*
 * Per-part substance variant of the part-family composition DAO. It inherits all composition
 * behaviour, keeps table ID 1 and adds a fixed list of attribute IDs that it reports as hidden.
 */
package com.jalvono.pc.cmserver.partfamily;

public class PartFamilyPerPartSubstanceDAO extends PartFamilyCompositionDAO
{
	/**
	 * @see com.jalvono.pc.cmserver.base.BaseCompositionDAO#getTableID
	 */
	public int getTableID()
	{
		return 1;
	}

	private static PartFamilyPerPartSubstanceDAO m_instance = new PartFamilyPerPartSubstanceDAO();

	/**
	 * The declared return type is the parent class, so callers get this subclass typed as a
	 * PartFamilyCompositionDAO; this static method hides the parent's getInstance rather than
	 * overriding it.
	 */
	static PartFamilyCompositionDAO getInstance()
	{
		return m_instance;
	}
	
	   protected boolean shouldBeHidden(int attrID)
	   {
		   // True for the 23 listed IDs, which include the parent's spec, substance and supplier
		   // attribute IDs; any other ID falls through the switch, which has no default, and
		   // returns false.
		   switch (attrID) {
	      case 2000001804 :
	      case 2000001825 :
	      case 2000001846 :
	      case 2000001872 :
	      case 2000001874 :
	      case 2000001875 :
	      case 2000001876 :
	      case 2000001877 :
	      case 2000001878 :
	      case 2000001879 :
	      case 2000001880 :
	      case 2000001881 :
	      case 2000001882 :
	      case 2000001883 :
	      case 2000001884 :
	      case 2000001885 :
	      case 2000001963 :
	      case 2000001965 :
	      case 2000001966 :
	      case 2000001972 :
	      case 2000002295 :
	      case 2000004388 :
	      case 2000004719 :
	        return true;
	    }
	    return false;
	   }
}
