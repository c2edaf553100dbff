/*
 * Row type for manufacturer-part substance groups. It adds no state to BaseSubstanceRow and only
 * makes initRow and copyCat hand back this subtype.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseSubstanceRow;
import com.jalvono.util.CMObjectFlags;

public class MfrPartSubstanceRow extends BaseSubstanceRow
{
    public MfrPartSubstanceRow()
    {
    }
    
    public MfrPartSubstanceRow(int propCount, int rowOid, int attCtr, int rowType, CMObjectFlags flags)
    {
        super(propCount, rowOid, attCtr, rowType, flags);
    }
    
    /**
     * Gives an empty row of this subtype, not of the base type.
     */
    public BaseRow initRow()
    {
        return new MfrPartSubstanceRow();
    }
    
    public BaseRow copyCat(int nVisible)
    {
    	// The cast throws ClassCastException unless the base copy is an instance of this class.
    	MfrPartSubstanceRow pNewRow = (MfrPartSubstanceRow)super.copyCat(nVisible);        
        return pNewRow;
    }

}
