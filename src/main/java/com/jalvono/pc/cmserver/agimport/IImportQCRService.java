/*
 * Extends the QCR service contract for import; INSTANCE is the importQCRService bean, fetched from
 * the Spring context at initialization.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.platform.util.SpringUtils;
import com.jalvono.psi.server.qcr.IQCRService;

public interface IImportQCRService extends IQCRService {
    public static final IImportQCRService	INSTANCE	= (IImportQCRService) SpringUtils.getApplicationContext().getBean("importQCRService");
}
