/*
 * A pending-table row that adds no fields to the base pending row; initRow and copyCat exist so
 * that new and copied rows keep this type.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class PricePendRow extends BasePendRow
{ 
    public PricePendRow() 
    {
    }

    public PricePendRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(columns, rowID, objID, objClass, flags);
    }
    
    protected BaseRow initRow()
    {
        return new PricePendRow();
    }
    
    public BaseRow copyCat(int nVisible)
    {
        // The cast requires the base copy to have been built as a PricePendRow.
        PricePendRow plRow = (PricePendRow) super.copyCat(nVisible);
        return plRow;
    }
}
