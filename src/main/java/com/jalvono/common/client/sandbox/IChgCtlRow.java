package com.jalvono.common.client.sandbox;

import com.jalvono.common.client.value.VOCell;

/** Returned by Change Table */
public abstract interface IChgCtlRow extends IBaseRow {

    /** Get the previous cell value */
    public  VOCell getPrevCellValue(int col);

    /**
     * Readability of the previous value, per cell, indexed like getPrevCellValue.
     */
    public  boolean getPrevCellReadability(int col);

    /**
     * Redline status. true means the cell value has been changed either in
     * workflow or previous scenario.
     */
    public  boolean getCellRedlined(int col);

    /**
     * Per-cell flag, kept separate from getCellRedlined.
     */
    public  boolean getCellChangeControlled(int col);
}
