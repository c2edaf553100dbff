package com.jalvono.common.client.sandbox;

import com.jalvono.common.client.value.VOCell;

/**
 * Returned by table when asked for a redline table. All attributes are belonged
 * to base class, not derived classes.
 * 
 */
public abstract interface IRedlineRow extends IBaseRow {

    public abstract int getStatus();

    public abstract int getNewRowID();

    public abstract int getNewObjID();

    public abstract int getNewObjClass();

    /**
     * Indexed like getCellValue; returns the redlined cell beside the base value.
     */
    public abstract VOCell getRedCellValue(int col);

    public abstract String getRedValue(int col);

    public abstract boolean getRedCellReadability(int col);

    /**
     * Also declared on IChgCtlRow with the same signature, so a class implementing both needs one
     * method.
     */
    public abstract boolean getCellRedlined(int col);

    public abstract int getChangeClass();

    public abstract int getChangeObjID();

    /**
     * Redeclares IBaseRow's getLevel and getParentRowID; one implementation serves both.
     */
    public abstract int getLevel();

    public abstract int getParentRowID();

    /**
     * Returns a nested client table rather than a cell value.
     */
    public IBaseClientTable getAMLTable();

    public abstract Object[] getRefDesigDiff();
}
