/*
 * Service contract for PDP lookups: finding a PDP by ID, optionally including deleted ones, and
 * reading its package-manager attribute.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public interface IPDPService extends IBaseServiceRoute
{
    /**
     * Resolved once from the Spring context, as bean pdpService, when the interface is
     * initialized.
     */
    public static final IPDPService INSTANCE = (IPDPService) SpringUtils
            .getApplicationContext().getBean("pdpService");

    CMObjectID findPDPByID(IClientContext context, CMObjectID objID, boolean fIncludeDeleted)
            throws CMAppException;

    public int getPackageMgrAtt(CMObjectID id);
}
