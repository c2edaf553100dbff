/*
 * Revision row type for price objects that adds no state of its own; initRow supplies a blank
 * PriceRevRow and copyCat only narrows the base copy to this type.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class PriceRevRow extends BaseRevRow
{
    public PriceRevRow() {}

    public PriceRevRow(int columns, int rowID, int objID, int objClass,
        CMObjectFlags flags)
    {
        super(columns, rowID, objID, objClass, flags);
    }

    /**
     * Returns this type so copies made by the base class can be cast back to PriceRevRow, as
     * copyCat does.
     */
    protected BaseRow initRow()
    {
        return(new PriceRevRow());
    }

	/**
	 * Clones this row for a new copycat object in the revision page.
	 */
	public BaseRow copyCat(int nCols)
	{
		PriceRevRow revRow = (PriceRevRow)(super.copyCat(nCols));
		return (revRow);
	}
}
