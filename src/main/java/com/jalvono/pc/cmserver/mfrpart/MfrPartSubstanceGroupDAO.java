/*
 * Supplies the manufacturer-part substance-group settings that BaseSubstanceDAO works from: an
 * empty standard-attribute list, table ID -1, the tables SUBSTANCE_GROUP_P2 and SUBSTANCE_MAP, and
 * MfrPartSubstanceRow as the row type. One instance is built when the class loads and is reached
 * through the package-private getInstance. newRow creates each row, and setValuesInRow then stamps
 * that row with a change ID and a related object class.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseSubstanceDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class MfrPartSubstanceGroupDAO extends BaseSubstanceDAO
{  
    /**
     * The array has no entries, so getStdAtts hands every caller this same empty array.
     */
    private static final int[] MFRPART_SUBSTANCE_STDATTS = new int[]{
	};
    
	private static MfrPartSubstanceGroupDAO m_instance;
    
	/**
	 * The instance is created once at class load, so getInstance never returns null.
	 */
	static
    {
        m_instance = new MfrPartSubstanceGroupDAO();
    } 

    static MfrPartSubstanceGroupDAO getInstance()
    {          
        return m_instance;
    }
  
    public int getTableID()
    {
        return -1;
    }    

    public int[] getStdAtts()
    {
        return MFRPART_SUBSTANCE_STDATTS;
    }
    
	public BaseCacheVOTable createVOTable()
	{
		return new MfrPartCacheSubstanceGroup();
	}
	
    
  
    /**
     * Attribute 2000001680 counts as special multi-text for any object; every other attribute
     * falls back to the base-class rule.
     */
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID oid, int att)
    {
        switch (att)
        {
        case 2000001680:
    		return true;
        }
        return super.isSpecialMultiTextAtt(hContext, oid, att);
    }
    
    /**
     * No attribute is hidden in this table, whatever its ID.
     */
    protected boolean shouldBeHidden(int attID)
    {
    	return false;
    }
    
    /**
     * The arguments are passed in a different order, with propCount moved to the front for the row
     * constructor.
     */
    protected BaseRow newRow(int rowOid, int attCtr, int rowType, int propCount, CMObjectFlags flags)
    {
        return new MfrPartSubstanceRow(propCount, rowOid, attCtr, rowType, flags);
    }
    
   
    /**
     * The cast throws ClassCastException unless the row is a MfrPartSubstanceRow, which is the
     * type newRow builds.
     */
    public void setValuesInRow(BaseRow group, int changeID, int changeClassOid)
    {
        MfrPartSubstanceRow specGroup = (MfrPartSubstanceRow)group;
        specGroup.setObjectChangeID(changeID);
        specGroup.setRelatedObjectClass(changeClassOid);
    }
    
    public String getSubstanceTableName()
    {
    	return "SUBSTANCE_GROUP_P2";
    }
    
    public String getSubstanceMapTableName()
    {
    	return "SUBSTANCE_MAP";
    }
   
}
