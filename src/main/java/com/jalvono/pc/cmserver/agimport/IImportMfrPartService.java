/*
 * Extends the mfr part service contract for import; INSTANCE is the importMfrPartService bean,
 * fetched from the Spring context at initialization.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.platform.util.SpringUtils;

public interface IImportMfrPartService extends IMfrPartService {
    public static final IImportMfrPartService	INSTANCE	= (IImportMfrPartService) SpringUtils.getApplicationContext().getBean("importMfrPartService");
}
