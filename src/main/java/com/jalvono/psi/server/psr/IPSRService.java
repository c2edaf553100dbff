package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.platform.util.SpringUtils;

/**
 * Service of the problem reports (PSR).
 */
public interface IPSRService extends IBaseServiceRoute
{
    /** Fetched from the application context when the interface first loads. */
    public static final IPSRService INSTANCE = (IPSRService) SpringUtils.getApplicationContext().getBean("psrService");
}
