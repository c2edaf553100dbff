package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseReleasedCompositionDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/**
 * Released composition DAO, with table ID 8. It uses its own spec and supplier IDs instead of the
 * composition DAO's.
 */
public class PartFamilyReleasedCompositionDAO extends BaseReleasedCompositionDAO
{

    /**
     * @see com.jalvono.pc.cmserver.base.BaseCompositionDAO#getTableID
     */
    public int getTableID()
    {
        return 8;
    }

	 public PartFamilyReleasedCompositionDAO()
	 {
	 }

    //  Private instance for singleton.
	 private static PartFamilyReleasedCompositionDAO m_instance = new PartFamilyReleasedCompositionDAO();

    /**
     * @return The singleton DAO object.
     */
    static PartFamilyReleasedCompositionDAO getInstance()
    {
        return m_instance;
    }

    protected int getSpecAttrID()
    {
        return 2000002286;
    }
    
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
    {
      switch (attID) {
			  // Matches getSpecAttrID, so the spec attribute goes through the custom loader.
			  case 2000002286:
				return true;
			  default:
				  return super.attCustomLoader(hContext, id, attID);
	    }
    }

	public int getSupplierAttrID()
	{
		return 2000001452;
	}
	
	public int getCompositionTypeAttrID()
	{
		return 2000007580;
	}
	
	public int getSourceTextAttrID()
	{
		return 2000007585;
	}
	
	public int getReleaseDateAttID()
	{
		return 2000007605;
	}

	/**
	 * @return the ID of the attribute that should be loaded for the total composition mass (for the sum rows)
	 */
	public int getCompositionMassAttID()
	{
		return 2000004311;
	}
}
