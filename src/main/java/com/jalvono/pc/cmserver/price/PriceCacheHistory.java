/*
 * Price history cache table built on BaseCacheHistory; its table ID 8 is one PriceCache routes
 * through useDAO.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseCacheHistory;
import com.jalvono.pc.cmserver.base.IBaseCache;

public class PriceCacheHistory extends BaseCacheHistory {
    public PriceCacheHistory(IBaseCache cache, int tableID) {
        super(cache, tableID);
    }

    public int getTableID() {
        return 8;
    }
}
