/*
 * Row contract that adds to IBaseRow an integer database value per attribute ID, plus arrays of
 * sort and group column descriptors.
 */
package com.jalvono.common.client.sandbox;

import com.jalvono.common.client.value.VOGroupColumn;
import com.jalvono.common.client.value.VOSortColumn;

public abstract interface IQueryQueryRow extends IBaseRow {

    public abstract int getDBValueByAttID(int attID);

    public abstract VOSortColumn[] getSortColumns();

    public abstract VOGroupColumn[] getGroupColumns();

}
