package com.jalvono.pgc.substancegroup;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.exception.CMAppException;

/**
 * Service of the substance group objects.
 */
public interface ISubstanceGroupService extends IBaseService
{
    /** Fetched from the application context when the interface first loads. */
    public static final ISubstanceGroupService INSTANCE = (ISubstanceGroupService) SpringUtils.getApplicationContext().getBean("substanceGroupService");

    /** All not deleted substance groups of the class. */
    public IDName[] getAllSubstanceGroups(int classId) throws CMAppException;
}
