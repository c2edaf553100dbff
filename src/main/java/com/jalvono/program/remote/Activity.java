package com.jalvono.program.remote;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.value.RequestPgmSaveAs;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOProgramSaveAsResults;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.util.PECMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface of the activity (program) session bean.
 */
public interface Activity extends IBaseBean, EJBObject
{
    /**
     * Assigns the users of a resource pool to an activity.
     *
     * @param userIDs the users (Long)
     * @param allocations user (Long) -> allocation percentage (Double); null for even shares
     */
    public void assignResource(long sessionID, PECMObjectID activityID, int poolID, List userIDs, HashMap allocations,
            int ownerID) throws CMAppException, RemoteException;

    /**
     * Replaces users of an activity's team by users of a resource pool.
     *
     * @return user (Long) -> the exception of users that could not be replaced
     */
    public HashMap replaceResourcesFromPool(long sessionID, PECMObjectID activityID, long[] oldUserIDs, long[] newUserIDs,
            int poolID, HashMap allocations) throws CMAppException, RemoteException;

    /**
     * Copies a program with its activities. The results carry the copy's status and the new root
     * id.
     */
    public VOProgramSaveAsResults saveAs(long sessionID, RequestPgmSaveAs request) throws CMAppException, RemoteException;

    /**
     * Works like saveAs and also writes required fields, where attIDs[i] and attValues[i] belong
     * to tableIDs[i].
     */
    public VOProgramSaveAsResults saveAsWithRqFields(long sessionID, CMWarning warning, RequestPgmSaveAs request,
            int[] tableIDs, int[][] attIDs, VOCell[][] attValues) throws CMAppException, RemoteException;

    /**
     * Sends the creation notice, or the failure notice, for the save-as results to the caller.
     */
    public void sendProgramCreationNotification(long sessionID, VOProgramSaveAsResults results)
            throws CMAppException, RemoteException;
}
