/*
 * Extends the site service contract for import; INSTANCE is the importSiteService bean, fetched
 * from the Spring context at initialization.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.platform.util.SpringUtils;

public interface IImportSiteService extends ISiteService {
    public static final IImportSiteService	INSTANCE	= (IImportSiteService) SpringUtils.getApplicationContext().getBean("importSiteService");
}
