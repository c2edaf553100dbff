/*
 * Price table with ID 2 built on BaseCacheP3.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseCacheP3;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public class PriceCacheP3 extends BaseCacheP3 {
    public PriceCacheP3(IBaseCache cache, int tableID) {
        super(cache, tableID);
    }

    public int getTableID() {
        return 2;
    }

    /**
     * Reports success without reading the connection, so no extra fill step runs for this table.
     */
    public boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException {
        return true;
    }
}
