/*
 * Price table with ID 1 built on BaseCacheP2, which gives 1420 for getCreateUserAttID.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseCacheP2;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public class PriceCacheP2 extends BaseCacheP2 {
    public PriceCacheP2(IBaseCache cache, int tableID) {
        super(cache, tableID);
    }

    public int getTableID() {
        return 1;
    }

    public int getCreateUserAttID() {
        return 1420;
    }

    /**
     * Returns true without using the connection, so this table adds no fill step of its own.
     */
    public boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException {
        return true;
    }
}
