/*
 * Resolves prices by ID and by number through a fresh CMLibrary on each call, and enumerates only
 * published prices.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

/**
 * PublishedPrice referential list
 */
public class PublishedPriceList implements Listable {

	public String resolve(int ID) {
		try {
			IDName idName = new CMLibrary().resolvePrice(ID);
			// A missing price and a CMAppException both give an empty string.
			return idName == null ? "" : idName.getValue();
		} catch (CMAppException e) {
			return "";
		}
	}

	public int resolve(String value) {
		try {
			IDName idName = new CMLibrary().resolvePriceByNumber(value);
			return idName == null ? -1 : idName.getID();
		} catch (CMAppException e) {
			return -1;
		}
	}

    public boolean canEnumerateListItems() {
        return true;
    }

    public IDName[] getListItems() throws CMAppException {
        return new CMLibrary().getAllPublishedPrices();
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public int getReferenceType() {
		// Same reference type as QuoteHistoryList; the two differ only in which prices
		// getListItems returns.
		return 10309;
    }
}
