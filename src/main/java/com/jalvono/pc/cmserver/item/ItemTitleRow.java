/*
 * Extends BaseRow with two int fields, commodity and part family, held alongside the row's cells.
 * Each copy method lets the superclass build the copied cells, wraps that copy's VORow and column
 * info in a new ItemTitleRow, then carries both fields across.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class ItemTitleRow extends BaseRow
{
    /**
     * Both fields start at 0 and change only through their setters.
     */
    private int     m_commodity;
    private int     m_partFamily;

    public ItemTitleRow()
    {
        super();
    }

    public ItemTitleRow(int cellCtr, int rowID, int objID, int objClass , CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, objClass , flags);
    }

    protected ItemTitleRow(VORow voRow, VOTableColumnInfo columnInfo)
    {
        super( voRow, columnInfo );
    }

    public void setCommodity( int comm )
    {
        m_commodity = comm;
    }
    
    public int getCommodity()
    {
        return m_commodity;
    }
    
    public void setPartFamily( int pf )
    {
        m_partFamily = pf;
    }
    
    public int getPartFamily()
    {
        return m_partFamily;
    }

    public BaseRow copyCat()
    {
        BaseRow   bRow = super.copyCat();
        // The superclass copy is a plain BaseRow without commodity or part family, so it is
        // rewrapped here and both values copied, or the copy would lose them.
        ItemTitleRow    newRow = new ItemTitleRow( bRow.getVORow(), bRow.getColumnInfo() );
        newRow.setCommodity( getCommodity() );
        newRow.setPartFamily( getPartFamily() );
        return newRow;
    }

    public BaseRow copyCat( int nVisible )
    {
        // Same rewrapping as the no-argument copy, keeping only what the superclass keeps for
        // nVisible.
        BaseRow   bRow = super.copyCat( nVisible );
        ItemTitleRow   newRow = new ItemTitleRow( bRow.getVORow() , bRow.getColumnInfo() );
        newRow.setCommodity( getCommodity() );
        newRow.setPartFamily( getPartFamily() );
        return newRow;
    }

    public BaseRow copyCatForSaveAs()
    {
        BaseRow bRow = super.copyCatForSaveAs();
        // The save-as copy is rewrapped in the same way, so both fields survive it too.
        ItemTitleRow    newRow = new ItemTitleRow( bRow.getVORow(), bRow.getColumnInfo() );
        newRow.setCommodity( getCommodity() );
        newRow.setPartFamily( getPartFamily() );
        return newRow;
    }
}
