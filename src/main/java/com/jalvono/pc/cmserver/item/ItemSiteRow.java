/*
 * Subclasses BaseRow without adding state: the five-argument constructor hands everything to
 * BaseRow, and initRow returns a new empty instance of this class.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class ItemSiteRow
    extends BaseRow
{
    public ItemSiteRow()
    {
    }

    public ItemSiteRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(columns, rowID, objID, objClass, flags);
    }

    @Override
    public BaseRow initRow()
    {
        return new ItemSiteRow();
    }
}
