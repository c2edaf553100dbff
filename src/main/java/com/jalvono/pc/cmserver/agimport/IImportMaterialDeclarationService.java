/*
 * Extends the material declaration service contract for import use; INSTANCE is the
 * importMaterialDeclarationService bean, looked up in the Spring context when this interface is
 * initialized.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pgc.materialdeclaration.IMaterialDeclarationService;
import com.jalvono.platform.util.SpringUtils;

public interface IImportMaterialDeclarationService extends IMaterialDeclarationService {
    public static final IImportMaterialDeclarationService	INSTANCE	= (IImportMaterialDeclarationService) SpringUtils.getApplicationContext().getBean("importMaterialDeclarationService");
}
