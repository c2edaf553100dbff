package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Service of the quality change requests (QCR).
 */
public interface IQCRService extends IBaseServiceRoute
{
    /** Fetched from the application context when the interface first loads. */
    public static final IQCRService INSTANCE = (IQCRService) SpringUtils.getApplicationContext().getBean("qcrService");

    /** Whether the item is an affected item of a not deleted QCR. */
    public boolean isItemAddedToAffectedItem(IClientContext context, CMObjectID itemID) throws CMAppException;

    /** The not deleted QCRs that have the item as affected item. */
    public CMObjectID[] getQCRsByItem(IClientContext context, int itemID) throws CMAppException;
}
