/*
 * Row type for a redline table that, besides the base row state, carries a change ID and a related
 * object class, both zero until set.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class ItemMaterialDeclarationRow extends BaseRedlineRow
{
    private int m_objectChangeID = 0;
    private int m_objClass = 0;
    
    public ItemMaterialDeclarationRow() {
        super();
    }
    
    public ItemMaterialDeclarationRow(final int capacity, final int objClassID, final int objectID, final int tableID, final CMObjectFlags flags) {
        super(capacity, objClassID, objectID, tableID, flags);
    }
    
    public BaseRow initRow() {
        return new ItemMaterialDeclarationRow();
    }
    
    /**
     * Casts the base class's copy to this type, then sets the two fields this class adds, so the
     * copy keeps the change ID and related class.
     */
    public BaseRow copyCat(final int capacity) {
        final ItemMaterialDeclarationRow nchg = (ItemMaterialDeclarationRow)super.copyCat(capacity);
        nchg.setObjectChangeID(this.getObjectChangeID());
        nchg.setRelatedObjectClass(this.getRelatedObjectClass());
        return nchg;
    }
    
    public void setObjectChangeID(final int chgID) {
        this.m_objectChangeID = chgID;
    }
    
    public int getObjectChangeID() {
        return this.m_objectChangeID;
    }
    
    public void setRelatedObjectClass(final int objClass) {
        this.m_objClass = objClass;
    }
    
    public int getRelatedObjectClass() {
        return this.m_objClass;
    }
}
