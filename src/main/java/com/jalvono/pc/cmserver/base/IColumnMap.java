package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.common.client.value.VOCell;

/**
 * Looks up a VOCell by attribute ID and reports failure as AdminException.
 */
public interface IColumnMap
{
    public abstract VOCell getColumnMap(int attributeID)
        throws AdminException;
}
