package com.jalvono.program.service;

import com.jalvono.common.client.value.VOProgramSaveAsResults;
import com.jalvono.pc.cmserver.base.IBaseProgramService;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.program.util.PECMObjectID;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Service of the activity objects (programs, phases, tasks, gates; base class 18007).
 */
public interface IActivityService extends IBaseProgramService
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

    /**
     * Moves the dates of the new program (rootID) of a save-as: dateOption 1 gives its start
     * date, 2 its end date; activities that can't be moved are noted in the results.
     */
    public void rescheduleSaveAS(IClientContext context, CMObjectID rootID, int dateOption, String date,
            VOProgramSaveAsResults results) throws CMAppException;

    /** Drops the cached activities of a save-as copy whose transaction was rolled back. */
    public void rollbackCacheFromSaveAs(CMObjectID rootID) throws CMAppException;
}
