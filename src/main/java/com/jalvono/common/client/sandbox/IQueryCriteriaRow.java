package com.jalvono.common.client.sandbox;

/**
 * This interface defines the only difference between a standard IBaseRow object
 * and a query criteria row object. IT just redefines the getDBValueByAttID
 * method.
 *
 */
public interface IQueryCriteriaRow extends IBaseRow {

    /**
     * Same signature as IQueryQueryRow.getDBValueByAttID, but the two interfaces are unrelated
     * types.
     */
    public abstract int getDBValueByAttID(int attID);
}
