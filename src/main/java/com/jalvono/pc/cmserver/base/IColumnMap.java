package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.common.client.value.VOCell;

/**
 * Looks up a VOCell by column ID and reports failure as AdminException.
 */
public interface IColumnMap
{
    public abstract VOCell getColumnMap(int columnID)
        throws AdminException;
}
