/*
 * Extends the item service contract for import; INSTANCE is the importItemService bean, fetched
 * from the Spring context at initialization.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.platform.util.SpringUtils;

public interface IImportItemService extends IItemService {
    public static final IImportItemService	INSTANCE	= (IImportItemService) SpringUtils.getApplicationContext().getBean("importItemService");
}
