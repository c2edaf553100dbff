/*
 * Extends the supplier service contract for import use; INSTANCE is the importSupplierService
 * bean, fetched from the Spring context when the interface initializes.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.platform.util.SpringUtils;

public interface IImportSupplierService extends ISupplierService {
    public static final IImportSupplierService	INSTANCE	= (IImportSupplierService) SpringUtils.getApplicationContext().getBean("importSupplierService");
}
