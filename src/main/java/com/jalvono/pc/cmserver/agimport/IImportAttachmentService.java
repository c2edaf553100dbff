/*
 * Extends the attachment service contract for import use; INSTANCE is the Spring bean
 * importAttachmentService, looked up when this interface is initialized.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.platform.util.SpringUtils;

public interface IImportAttachmentService extends IAttachmentService {
    public static final IImportAttachmentService	INSTANCE	= (IImportAttachmentService) SpringUtils.getApplicationContext().getBean("importAttachmentService");
}
