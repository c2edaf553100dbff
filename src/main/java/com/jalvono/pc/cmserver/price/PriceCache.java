/*
 * Caches one price object on top of BaseCache, passing 11 to the base constructor and reporting
 * object type 10309. Table 5 is the only table held in a field here. createTableByID builds a
 * PriceLineCacheRow into m_priceLine, getTableByID hands it back, and invalidateTableByID clears
 * it after the base invalidation, so the next create rebuilds it. The change and date lookups load
 * the VO table with ID 3, 0 or 4 and delegate to it.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;

public class PriceCache extends BaseCache {
    private PriceCacheRev m_priceRev;
    private PriceLineCacheRow m_priceLine;

    public PriceCache(CMObjectID priceObj) throws CMAppException {
        super(priceObj, 11);
    }

    /**
     * Tables 0 to 4, 7, 8 and 10 take the base DAO path; every other ID, including 5, returns
     * false.
     */
    protected boolean useDAO(int tableID) {
        switch (tableID) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 10:
                return true;
        }
        return false;
    }

    public BaseCacheTable getTableByID(int tableID) {
        switch (tableID) {
            case 5:
                return m_priceLine;
        }
        return null;
    }

    protected BaseCacheTable createTableByID(int tableID) {
        switch (tableID) {
            case 5:
                m_priceLine = new PriceLineCacheRow(this, tableID);
                return m_priceLine;
        }
        return null;
    }

    public void invalidateTableByID(int tableID) {
        super.invalidateTableByID(tableID);
        switch (tableID) {
            case 5:
                m_priceLine = null;
                break;
        }
    }

    protected int getObjType() {
        return 10309;
    }

    public Date getChangeReleaseDate(IClientContext hContext, CMObjectID pcChgID) throws CMAppException {
        return ((VOTablePriceRev) loadVOTable(hContext, 3)).getChangeReleaseDate(hContext, pcChgID);
    }

    public CMObjectID getLatestChange(IClientContext hContext, boolean wantID) throws CMAppException {
        return ((VOTablePriceCoverPage) loadVOTable(hContext, 0)).getLatestChange();
    }

    public CMObjectID getLatestPendingChange(IClientContext hContext) throws CMAppException {
        return ((VOTablePricePend) loadVOTable(hContext, 4)).getDefaultChange();
    }
}
