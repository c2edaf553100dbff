/*
 * Hands out the sourcing administration facades through static getters typed by their interfaces,
 * so callers reach each DAO only through its facade interface.
 */
package com.jalvono.sourcing.common.ejb;

import com.jalvono.sourcing.admin.org.IOrgFacade;
import com.jalvono.sourcing.admin.org.OrgDAO;
import com.jalvono.sourcing.admin.org.commodity.CommodityDAO;
import com.jalvono.sourcing.admin.org.commodity.ICommodityFacade;
import com.jalvono.sourcing.admin.org.site.ISiteFacade;
import com.jalvono.sourcing.admin.org.site.SiteDAO;
import com.jalvono.sourcing.admin.supplier.group.ISupplierGroupFacade;
import com.jalvono.sourcing.admin.supplier.group.SupplierGroupDAO;

/**
 * Gives the sourcing administration facades; they run in the caller's transaction.
 */
public final class FacadeLookup
{
    /**
     * Private, so the class serves only through its static getters.
     */
    private FacadeLookup()
    {
    }

    public static IOrgFacade getOrgFacade()
    {
        return OrgDAO.getDAO();
    }

    public static ICommodityFacade getCommodityFacade()
    {
        return CommodityDAO.getDAO();
    }

    public static ISiteFacade getSiteFacade()
    {
        return SiteDAO.getSiteDAO();
    }

    public static ISupplierGroupFacade getSupplierGroupFacade()
    {
        // Returns the single instance SupplierGroupDAO creates when its class loads, so every
        // caller shares it.
        return SupplierGroupDAO.getDAO();
    }
}
