/*
 * Extends the price service contract for import; INSTANCE is the importPriceService bean, fetched
 * from the Spring context when the interface initializes.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.platform.util.SpringUtils;

public interface IImportPriceService extends IPriceService {
    public static final IImportPriceService	INSTANCE	= (IImportPriceService) SpringUtils.getApplicationContext().getBean("importPriceService");
}
