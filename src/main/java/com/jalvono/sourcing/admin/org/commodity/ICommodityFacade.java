package com.jalvono.sourcing.admin.org.commodity;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.util.exception.CMAppException;

/**
 * Access to commodities.
 */
public interface ICommodityFacade
{
    /**
     * @throws CMAppException if there is no commodity with the key
     */
    public CommodityValue getCommodity(PrimaryKey key) throws CMAppException;
}
