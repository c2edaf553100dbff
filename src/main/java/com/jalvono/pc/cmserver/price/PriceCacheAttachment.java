/*
 * Price attachment cache table built on BaseCacheAttachment that reports table ID 7, the same ID
 * PriceAttachmentDAO returns.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseCacheAttachment;
import com.jalvono.pc.cmserver.base.IBaseCache;

public class PriceCacheAttachment extends BaseCacheAttachment {
    public PriceCacheAttachment(IBaseCache cache, int tableID) {
        super(cache, tableID);
    }

    public int getTableID() {
        return 7;
    }
}
