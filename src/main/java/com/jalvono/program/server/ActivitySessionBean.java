package com.jalvono.program.server;

import com.jalvono.common.client.value.RequestPgmSaveAs;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOProgramSaveAsResults;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.program.manager.ActivityMgr;
import com.jalvono.program.service.IActivityService;
import com.jalvono.program.util.PECMObjectID;
import com.jalvono.program.util.ProgramMsg;
import com.jalvono.program.valueobject.ActivityVO;
import com.jalvono.resources.constants.ProgramConstant;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.SequenceType;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The activity (program) session bean (remote Activity): save-as of a program with its
 * activities (run in the background by AsyncMDB and handed on to the bean-managed transaction
 * bean), the creation notice of the copy, and the resource pool assignments of an activity's
 * team (UserGroupServiceAssignments). The generic object calls go to the activity service.
 *
 * Activities are ACTIVITY rows; a program's activities share its ROOT_ID. A team entry is a TEAM
 * row (ROW_ID, ACTIVITY_ID, USER_ID, TYPE): a user (TYPE 0) or a resource pool still waiting for
 * a user (TYPE 1).
 */
public class ActivitySessionBean extends CMSessionBean
{
    /** TEAM.TYPE of a user on the team and of a pool's pending assignment. */
    private static final int TEAM_TYPE_USER = 0;
    /**
     * A pending pool row stores the pool id in USER_ID, as the final delete in assignResource
     * shows.
     */
    private static final int TEAM_TYPE_PENDING_POOL = 1;

    public ActivitySessionBean()
    {
        super();
    }

    protected IBaseService getService()
    {
        return IActivityService.INSTANCE;
    }

    /**
     * Copies the program (request.getObjectID()) with its activities into a new program; the
     * copy runs in the bean-managed transaction bean (its own transaction, with the save-as event
     * and the activity service).
     */
    public VOProgramSaveAsResults saveAs(long sessionID, RequestPgmSaveAs request)
        throws CMAppException, RemoteException
    {
        // The context is looked up first and not kept. The copy itself runs in the bean-managed
        // transaction bean.
        super.getClientContext(sessionID);
        return getBMTBean().saveAs(sessionID, request);
    }

    /**
     * Copies the program as saveAs does and writes the required fields (row i of attIDs and
     * attValues belongs to tableIDs[i]) to the new program.
     */
    public VOProgramSaveAsResults saveAsWithRqFields(long sessionID, CMWarning warning, RequestPgmSaveAs request,
        int[] tableIDs, int[][] attIDs, VOCell[][] attValues) throws CMAppException, RemoteException
    {
        super.getClientContext(sessionID);
        return getBMTBean().saveAsWithRqFields(sessionID, warning, request, tableIDs, attIDs, attValues);
    }

    /**
     * Sends the program creation notice (or the failure notice when the copy failed) to the
     * caller, about the new program.
     */
    public void sendProgramCreationNotification(long sessionID, VOProgramSaveAsResults results)
        throws CMAppException, RemoteException
    {
        // Without results, no notice is sent.
        if (results == null)
            return;
        IClientContext ctx = super.getClientContext(sessionID);
        // A FAILED status picks the failure template; every other status sends the creation
        // notice.
        int template = (results.getsaveAsResultStatus() == VOProgramSaveAsResults.FAILED)
            ? ProgramConstant.NOTIFY_PROGRAM_CREATION_FAILURE : ProgramConstant.NOTIFY_PROGRAM_CREATION;
        // The caller is both the sender and the only recipient. The message names the new program
        // by its root id.
        NotifyService.getService().send(ctx, template, 0, ctx.getUserID(), new int[] {ctx.getUserID()}, null,
            new ProgramMsg(results.getRootId()));
    }

    /**
     * Puts users of a resource pool on the activity's team in place of the pool's pending
     * assignment.
     *
     * @param userIDs the users (Long), each a member of the pool
     * @param allocations user (Long) -> allocation percentage; the team rows keep no
     *        allocation, so it is not stored
     * @param ownerID the user making the assignment (the team rows don't record it)
     */
    public void assignResource(long sessionID, PECMObjectID activityID, int poolID, List userIDs, HashMap allocations,
        int ownerID) throws CMAppException, RemoteException
    {
        super.getClientContext(sessionID);
        // An empty list, or the id -1, means no resource was chosen, so the call fails before
        // anything is written.
        if (userIDs == null || userIDs.isEmpty() || userIDs.contains(new Long(-1)))
            throw new CMAppException(com.jalvono.resources.PEMessagesI18N.BULK_ASSIGNMENT_SELECT_RESOURCE);
        // An unknown activity fails here before any change. The cached activity is enough because
        // only its id is used.
        long activity = getActivity(activityID).getId();
        for (Iterator it = userIDs.iterator(); it.hasNext();)
        {
            long user = ((Number) it.next()).longValue();
            // Each user is checked just before being added. A non-member stops the loop, and the
            // delete of the pending row below is not reached.
            checkPoolMember(poolID, user);
            // A user already on the team is skipped, so a repeated id in userIDs adds only one
            // row.
            addTeamMember(activity, user);
        }
        // The pool's pending row is removed only after every user has been added. It is matched by
        // the pool id in USER_ID and the pending type.
        ProgramDB.update("DELETE FROM TEAM WHERE ACTIVITY_ID = ? AND USER_ID = ? AND TYPE = ?",
            new Object[] {new Long(activity), new Integer(poolID), new Integer(TEAM_TYPE_PENDING_POOL)});
    }

    /**
     * Replaces users on the activity's team by users of the resource pool.
     *
     * @return user (Long) -> the exception for each old user that was not on the team, or each
     *         new user that is not a member of the pool; the others are replaced
     */
    public HashMap replaceResourcesFromPool(long sessionID, PECMObjectID activityID, long[] oldUserIDs,
        long[] newUserIDs, int poolID, HashMap allocations) throws CMAppException, RemoteException
    {
        super.getClientContext(sessionID);
        long activity = getActivity(activityID).getId();
        HashMap failures = new HashMap();
        // Every new user is checked before any change. A non-member goes into failures instead of
        // failing the call.
        for (int i = 0; newUserIDs != null && i < newUserIDs.length; i++)
        {
            try
            {
                checkPoolMember(poolID, newUserIDs[i]);
            }
            catch (CMAppException e)
            {
                failures.put(new Long(newUserIDs[i]), e);
            }
        }
        // If there are no new users, or none of them is a pool member, nothing changes and the old
        // users stay on the team.
        if (newUserIDs == null || failures.size() == newUserIDs.length)
            return failures;
        for (int i = 0; oldUserIDs != null && i < oldUserIDs.length; i++)
        {
            // NVL(TYPE, 0) <> pending type deletes only user entries, with a null type counting as
            // a user, and never a pending pool row. One call may remove several rows for the same
            // user.
            int removed = ProgramDB.update("DELETE FROM TEAM WHERE ACTIVITY_ID = ? AND USER_ID = ? AND NVL(TYPE, 0) <> ?",
                new Object[] {new Long(activity), new Long(oldUserIDs[i]), new Integer(TEAM_TYPE_PENDING_POOL)});
            if (removed == 0)
                failures.put(new Long(oldUserIDs[i]), new CMAppException(new IllegalArgumentException("User "
                    + oldUserIDs[i] + " is not on the team of activity " + activity)));
        }
        // Old users are removed even if some of them failed. A new user is skipped if its id is in
        // failures, including an id that matches a failed old user, because both share one map.
        for (int i = 0; i < newUserIDs.length; i++)
        {
            if (!failures.containsKey(new Long(newUserIDs[i])))
                addTeamMember(activity, newUserIDs[i]);
        }
        return failures;
    }

    //////////////////////////////////////////////////////////////////////
    //  private
    //////////////////////////////////////////////////////////////////////

    private static ActivityVO getActivity(PECMObjectID activityID) throws CMAppException
    {
        // Goes through the server cache. An unknown activity throws.
        return ActivityMgr.getInstance().getActivityForServer(activityID.getCMObjectID().getObjectID());
    }

    /** Fails unless the user is a member of the resource pool. */
    private static void checkPoolMember(int poolID, long userID) throws CMAppException
    {
        // A user is a member when a USER_ASSIGNMENT row pairs the user with the pool as OBJECTID.
        List rows = ProgramDB.query("SELECT COUNT(*) FROM USER_ASSIGNMENT WHERE USER_ID = ? AND OBJECTID = ?",
            new Object[] {new Long(userID), new Integer(poolID)});
        // COUNT(*) always returns exactly one row, so rows.get(0) is always present.
        if (ProgramDB.toInt(((Object[]) rows.get(0))[0]) == 0)
            throw new CMAppException(new IllegalArgumentException("User " + userID + " is not in resource pool "
                + poolID));
    }

    /** Adds the user to the activity's team unless the user is on it already. */
    private static void addTeamMember(long activity, long user) throws CMAppException
    {
        // Pending pool rows are not counted, so a pending pool row whose pool id equals the user
        // id does not block the add.
        List rows = ProgramDB.query("SELECT COUNT(*) FROM TEAM WHERE ACTIVITY_ID = ? AND USER_ID = ? AND NVL(TYPE, 0) <> ?",
            new Object[] {new Long(activity), new Long(user), new Integer(TEAM_TYPE_PENDING_POOL)});
        if (ProgramDB.toInt(((Object[]) rows.get(0))[0]) > 0)
            return;
        // The row id comes from the object id sequence. TYPE is the user type.
        ProgramDB.update("INSERT INTO TEAM (ROW_ID, ACTIVITY_ID, USER_ID, TYPE) VALUES (?, ?, ?, ?)",
            new Object[] {new Integer(IDGenerator.getNextID(SequenceType.IDTYPE_AGILEOBJECTIDSEQUENCE)),
                new Long(activity), new Long(user), new Integer(TEAM_TYPE_USER)});
    }
}
