/*
 * Extends the PSR service contract for import; INSTANCE is the importPSRService bean, fetched from
 * the Spring context at initialization.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.platform.util.SpringUtils;
import com.jalvono.psi.server.psr.IPSRService;

public interface IImportPSRService extends IPSRService {
    public static final IImportPSRService	INSTANCE	= (IImportPSRService) SpringUtils.getApplicationContext().getBean("importPSRService");
}
