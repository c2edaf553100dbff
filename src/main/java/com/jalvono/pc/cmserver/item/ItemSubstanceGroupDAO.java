/*
 * Acts as the single shared DAO for substance groups, filling in the hooks of BaseSubstanceDAO. It
 * reports table ID -1, no standard attributes, and the SUBSTANCE_GROUP_P2 and SUBSTANCE_MAP table
 * names. It creates ItemCacheSubstanceGroup value tables and BaseSubstanceRow rows, and stamps
 * change ID and object class onto those rows.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseSubstanceDAO;
import com.jalvono.pc.cmserver.base.BaseSubstanceRow;
import com.jalvono.util.CMObjectFlags;

public class ItemSubstanceGroupDAO extends BaseSubstanceDAO
{
    private static final int[] ITEM_SUBSTANCE_STDATTS =
    {
    };
    /**
     * Built eagerly when the class loads, so getInstance never returns null and no locking is
     * needed.
     */
    private static ItemSubstanceGroupDAO m_instance = new ItemSubstanceGroupDAO();

    static ItemSubstanceGroupDAO getInstance ()
    {
        return m_instance;
    }
    
    public int      getTableID()
    {
        return -1;
    }
    
    public int[]    getStdAtts()
    {
        return ITEM_SUBSTANCE_STDATTS;
    }
    
    public BaseCacheVOTable   createVOTable()
    {
        return new ItemCacheSubstanceGroup();
    }

    /**
     * No attribute is ever hidden, whatever ID is passed.
     */
    protected boolean   shouldBeHidden( int attID )
    {
        return false;
    }
    
    protected BaseRow newRow( int nitemID , int dbID , int tableID , int cellCount , CMObjectFlags flags )
    {
        return new BaseSubstanceRow(cellCount,nitemID, dbID , tableID , flags);
    }
    
    public void setValuesInRow( BaseRow row , int changeID , int objClass )
    {
        // The row must be a BaseSubstanceRow, such as one made by newRow, or this cast throws
        // ClassCastException.
        BaseSubstanceRow    bRow = (BaseSubstanceRow) row;
        bRow.setObjectChangeID( changeID );
        bRow.setRelatedObjectClass( objClass );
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
