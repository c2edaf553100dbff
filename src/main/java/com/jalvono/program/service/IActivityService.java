package com.jalvono.program.service;

import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.program.util.PECMObjectID;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Service of the activity objects (programs, phases, tasks, gates; base class 18007).
 */
public interface IActivityService extends IBaseService
{
    /** Fetched from the application context when the interface first loads. */
    public static final IActivityService INSTANCE = (IActivityService) SpringUtils.getApplicationContext().getBean("activityService");

    /** The objects (CMObjectID) among <code>objIDs</code> whose access entries of the user can be deleted. */
    public List getDeletableACEs(List objIDs, int userID) throws CMAppException;

    /** The number of the activity. */
    public String getNumber(IClientContext context, PECMObjectID activityID) throws CMAppException;

    /** The keywords of the activity. */
    public List getKeywordsList(IClientContext context, CMObjectID activityID) throws CMAppException;

    /** The next number of the subclass's autonumber. */
    public String getAutoNumber(int subclass) throws CMAppException;

    /** Whether the activity is archived. */
    public boolean isArchived(CMObjectID activityID) throws CMAppException;
}
