/*
 * Resolves prices through the same CMLibrary lookups as PublishedPriceList, but enumerates quote
 * history prices instead.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

/**
 * QuoteHistory referential list
 */
public class QuoteHistoryList implements Listable {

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
			// A null result and a failed lookup both yield -1.
			return idName == null ? -1 : idName.getID();
		} catch (CMAppException e) {
			return -1;
		}
	}

    public boolean canEnumerateListItems() {
        return true;
    }

    public IDName[] getListItems() throws CMAppException {
        return new CMLibrary().getAllQuoteHistoryPrices();
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public int getReferenceType() {
		return 10309;
    }
}
