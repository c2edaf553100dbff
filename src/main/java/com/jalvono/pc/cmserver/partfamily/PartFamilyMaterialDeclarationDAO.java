/*
 * Binds the part-family material-declaration table to the shared material-declaration base. It
 * uses table ID 8 and no standard attributes, creates a part-family cache table for value objects,
 * and treats one extra attribute as multi-text. One eager instance is returned by getInstance.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseMaterialDeclarationDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class PartFamilyMaterialDeclarationDAO extends BaseMaterialDeclarationDAO
{
    private static PartFamilyMaterialDeclarationDAO m_instance = new PartFamilyMaterialDeclarationDAO();
 
    static PartFamilyMaterialDeclarationDAO getInstance()
    {
        return m_instance;
    }
    
    public int getTableID()
    {
        return 8;
    }
    
    /**
     * An empty array, so getStdAtts reports zero standard attributes and returns this same array
     * instance on every call.
     */
    private static final int[] STDATTS =
    {};

    public int[] getStdAtts()
    {
        return STDATTS;
    }

	public BaseCacheVOTable createVOTable()
	{
		// Each call builds a new PartFamilyCacheMaterialDeclaration, so callers never share a
		// table instance.
		return new PartFamilyCacheMaterialDeclaration();
	}

	/**
	 * @see com.jalvono.pc.cmserver.base.BaseMaterialDeclarationDAO#isSpecialMultiTextAtt
	 */
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
    {
		switch (attID) {
			case 2000004623 :
		      return true;
			default:
			      return super.isSpecialMultiTextAtt(hContext, id, attID);
		}
    }

    public void setValuesInRow(BaseRow row, int objectChangeID, int objClass)
    {
    	// No setters in mdcr row
    }
}
