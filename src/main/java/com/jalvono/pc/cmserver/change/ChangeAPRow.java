package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseAIRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

/**
 * Implementation specific IRow
 * 
 *
 */
public class ChangeAPRow extends BaseAIRow {
    /**
     * Plain holders with no checks; 0 means unset.
     */
    private int m_itemID = 0;
    private int m_itemChangeID = 0;
    private int m_mfrPartID = 0;
    
    /**
     * Constructor, used to create a transient row
     */
    public ChangeAPRow() {
        super();
    }

    /**
     * Constructor, used to create row with attributes values
     *
     * @param numAtts number of attributes
     * @param rowID  row ID
     * @param objID the related item object ID
     * @param objClass the related item object class
     * @param flags The flags for the row
     */
    public ChangeAPRow(int numAtts, int rowID, int objID, int objClass, CMObjectFlags flags) {
       super(numAtts,rowID,objID,objClass,flags);
    }

    /**
     * Initialize an info object so that the static factory method can create the correct row for derived tables
     */
    protected BaseRow initRow() {
        // Lets the base factory create ChangeAPRow instances for this table.
        return new ChangeAPRow();
    }
    public void setItemID(int itemID){
        m_itemID = itemID;
    }
    
    public void setItemChangeID(int itemChangeID){
        m_itemChangeID = itemChangeID;
    }
    
    public void setMfrPartID(int mfrPartID){
        m_mfrPartID = mfrPartID;
    }
    
    public int getItemID(){
        return m_itemID;
    }
    
    public int getItemChangeID(){
        return m_itemChangeID;
    }
    
    public int getMfrPartID(){
        return m_mfrPartID;
    }
}
