/*
 * Singleton attachment DAO for prices whose only override reports table ID 7, the same ID
 * PriceCacheAttachment returns.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

public class PriceAttachmentDAO extends BaseAttachmentDAO {
    private static PriceAttachmentDAO m_instance = new PriceAttachmentDAO();

    public static PriceAttachmentDAO getInstance() {
        return m_instance;
    }

    public int getTableID() {
        return 7;
    }
}
