/*
 * Extends the mfr service contract for import; INSTANCE is the importMfrService bean, fetched from
 * the Spring context at initialization.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.mfr.IMfrService;
import com.jalvono.platform.util.SpringUtils;

public interface IImportMfrService extends IMfrService {
    public static final IImportMfrService	INSTANCE	= (IImportMfrService) SpringUtils.getApplicationContext().getBean("importMfrService");
}
