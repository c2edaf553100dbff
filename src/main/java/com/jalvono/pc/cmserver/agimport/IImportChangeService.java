/*
 * Extends the change service contract for import; INSTANCE holds the importChangeService bean,
 * fetched from the Spring context when the interface initializes.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.platform.util.SpringUtils;

public interface IImportChangeService extends IChangeService {
    public static final IImportChangeService	INSTANCE	= (IImportChangeService) SpringUtils.getApplicationContext().getBean("importChangeService");
}
