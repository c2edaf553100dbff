package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseAIRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

/**
 * Implementation specific IRow
 * 
 */
public class ChangeAIRow extends BaseAIRow {
    
    /**
     * Constructor, used to create a transient row
     */
    public ChangeAIRow() {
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
    public ChangeAIRow(int numAtts, int rowID, int objID, int objClass, CMObjectFlags flags) {
       // All row state is kept by BaseAIRow; this class adds no fields of its own.
       super(numAtts,rowID,objID,objClass,flags);
    }

    /**
     * Initialize an info object so that the static factory method can create the correct row for derived tables
     */
    protected BaseRow initRow() {
        // Returns a fresh ChangeAIRow so the base factory produces this subclass rather than a
        // plain BaseAIRow.
        return new ChangeAIRow();
    }

}
