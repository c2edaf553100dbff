package com.jalvono.program.helper;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.program.valueobject.TeamVO;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Team queries of the program module over TEAM (ACTIVITY_ID, USER_ID, TYPE, ROW_ID): a user or
 * resource pool is on an activity's team; type 1 rows are pool assignments still waiting for a
 * user.
 */
public class TeamHelper
{
    private static final ICMLogger LOG = CMLogFactory.getLogger(TeamHelper.class);

    private static final TeamHelper INSTANCE = new TeamHelper();

    /** Assignment filters: pending pool rows only, user rows only. */
    public static final long FILTER_PENDING = 1L;
    public static final long FILTER_ASSIGNED = 2L;

    private TeamHelper()
    {
    }

    public static TeamHelper getTeamHelper()
    {
        return INSTANCE;
    }

    /** Whether the resource pool is on the team of an activity. */
    public boolean isPoolUsed(int poolID) throws CMAppException
    {
        // A pool counts as used if any TEAM row names it, pending or not.
        List rows = ProgramDB.query("SELECT COUNT(*) FROM TEAM WHERE USER_ID = ?", new Object[] {new Integer(poolID)});
        // COUNT(*) always yields exactly one row, so index 0 is always there.
        return ProgramDB.toInt(((Object[]) rows.get(0))[0]) > 0;
    }

    /**
     * The team entries ({@link TeamVO}) of a resource pool: the pool's pending rows and the rows
     * of its users.
     *
     * @param assignFilter 1: pending rows only, 2: user rows only, else all
     * @param dueFilter 0 for all; activities carry no due dates here, so other values select the same
     */
    public List getMyAssignedActivities(int poolID, int[] users, long assignFilter, long dueFilter) throws CMAppException
    {
        List result = new ArrayList();
        // Any filter other than FILTER_ASSIGNED takes the pool's pending rows, and they come first
        // in the result.
        if (assignFilter != FILTER_ASSIGNED)
        {
            addTeam(result, ProgramDB.query("SELECT ACTIVITY_ID, USER_ID, TYPE FROM TEAM WHERE USER_ID = ? AND TYPE = 1 ORDER BY ACTIVITY_ID",
                new Object[] {new Integer(poolID)}));
        }
        if (assignFilter != FILTER_PENDING)
        {
            // User rows follow in the order of the users array. A null array adds none, and a
            // repeated user id adds its rows twice.
            for (int i = 0; users != null && i < users.length; i++)
            {
                // NVL keeps rows with a null TYPE, which a plain "TYPE <> 1" would drop.
                addTeam(result, ProgramDB.query("SELECT ACTIVITY_ID, USER_ID, TYPE FROM TEAM WHERE USER_ID = ? AND NVL(TYPE, 0) <> 1 ORDER BY ACTIVITY_ID",
                    new Object[] {new Integer(users[i])}));
            }
        }
        return result;
    }

    private static void addTeam(List result, List rows)
    {
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] r = (Object[]) rows.get(i);
            // A null USER_ID or TYPE becomes 0 through toLong.
            result.add(new TeamVO(ProgramDB.toLong(r[0]), ProgramDB.toLong(r[1]), ProgramDB.toLong(r[2])));
        }
    }

    /**
     * The groups of the user as (id, name, class).
     *
     * @param globalGroups global groups (else personal ones)
     * @param resourcePools only resource pools
     * @param onlyActive only enabled, not deleted groups
     */
    public List getGroupsForUser(int userID, boolean globalGroups, boolean resourcePools, boolean onlyActive)
            throws CMAppException
    {
        StringBuffer sql = new StringBuffer("SELECT UG.ID, UG.NAME, UG.CLASS FROM USER_ASSIGNMENT UA, USER_GROUP UG"
            + " WHERE UA.USER_ID = ? AND UA.CLASS = UG.CLASS AND UA.OBJECTID = UG.ID AND UG.GLOBAL_PERSONAL = ?");
        // The optional conditions are appended before ORDER BY, which has to stay last.
        if (resourcePools)
            sql.append(" AND UG.RESOURCE_POOL = 1");
        // A null ENABLED counts as enabled; a group with any DELETE_FLAG value is left out.
        if (onlyActive)
            sql.append(" AND NVL(UG.ENABLED, 1) = 1 AND UG.DELETE_FLAG IS NULL");
        sql.append(" ORDER BY UG.NAME");
        // GLOBAL_PERSONAL 1 selects global groups, 2 personal ones.
        List rows = ProgramDB.query(sql.toString(), new Object[] {new Integer(userID), new Integer(globalGroups ? 1 : 2)});
        List groups = new ArrayList(rows.size());
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] r = (Object[]) rows.get(i);
            IDName group = new IDName(ProgramDB.toInt(r[0]), (String) r[1]);
            group.setClassID(ProgramDB.toInt(r[2]));
            groups.add(group);
        }
        return groups;
    }

    /**
     * Reports that a disabled user is still on activity teams, so the programs' owners can
     * replace the user; the report goes to the server log.
     */
    public void sendDisabledUserNotification(IClientContext context, int userID) throws CMAppException
    {
        List rows = ProgramDB.query("SELECT DISTINCT A.ID, A.NAME FROM TEAM T, ACTIVITY A WHERE T.ACTIVITY_ID = A.ID AND T.USER_ID = ?"
            + " AND NVL(A.DELETE_FLAG, 0) = 0", new Object[] {new Integer(userID)});
        // A user on no live activity team leaves nothing in the log.
        if (rows.isEmpty())
            return;
        StringBuffer names = new StringBuffer();
        // Names are joined with ", ", e.g. "Alpha, Beta" for two activities.
        for (int i = 0; i < rows.size(); i++)
            names.append(i == 0 ? "" : ", ").append(((Object[]) rows.get(i))[1]);
        LOG.warn("Disabled user " + userID + " is on the team of: " + names);
    }
}
