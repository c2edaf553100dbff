package com.jalvono.sourcing.admin.supplier.group;

import com.jalvono.sourcing.util.SortedValueMap;
import com.jalvono.util.exception.CMAppException;

/**
 * Access to supplier groups.
 */
public interface ISupplierGroupFacade
{
    /**
     * The supplier groups the current user sees: the global groups of the user's home
     * organization and the user's personal groups, sorted by name.
     */
    public SortedValueMap getSupGroupsForPrincipal() throws CMAppException;
}
