package com.jalvono.sourcing.admin.org;

import com.jalvono.admin.metadata.IPrimaryKey;
import com.jalvono.util.exception.CMAppException;

/**
 * Access to organizations.
 */
public interface IOrgFacade
{
    /**
     * @param detailLevel how much of the organization to load (this implementation loads the
     *        basic data for every level)
     * @return the organization, null if there is none with the key
     */
    public OrgValue getOrg(IPrimaryKey key, int detailLevel) throws CMAppException;
}
