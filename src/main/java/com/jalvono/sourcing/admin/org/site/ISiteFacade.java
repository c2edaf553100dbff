package com.jalvono.sourcing.admin.org.site;

import com.jalvono.util.exception.CMAppException;

import java.util.Collection;

/**
 * Access to sites.
 */
public interface ISiteFacade
{
    /**
     * @param siteKeys the sites (PrimaryKey, Number or IDName)
     * @return the {@link SiteValue}s of those that exist
     */
    public Collection getSites(Collection siteKeys) throws CMAppException;
}
