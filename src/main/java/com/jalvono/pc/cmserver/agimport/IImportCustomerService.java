/*
 * Extends the customer service contract for import use; INSTANCE is the importCustomerService
 * bean, fetched from the Spring context at interface initialization.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.platform.util.SpringUtils;
import com.jalvono.psi.server.customer.ICustomerService;

public interface IImportCustomerService extends ICustomerService {
    public static final IImportCustomerService	INSTANCE	= (IImportCustomerService) SpringUtils.getApplicationContext().getBean("importCustomerService");
}
