package com.jalvono.program.manager;

import com.jalvono.program.common.ProgramDB;
import com.jalvono.program.persistence.TeamKey;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Reads team entries (TEAM: ROW_ID, ACTIVITY_ID, USER_ID, TYPE) of activities.
 */
public class TeamMgr
{
    private static final TeamMgr INSTANCE = new TeamMgr();

    private TeamMgr()
    {
    }

    public static TeamMgr getInstance()
    {
        return INSTANCE;
    }

    /**
     * The keys of the team rows of a resource pool's assignments: row id -> {@link TeamKey}.
     * Rows are those of the pool itself and of the pool's members.
     */
    public IIntObjectHashMap getRowIDTeamKeyMap(int poolID, int[] rowIDs) throws CMAppException
    {
        // A row id with no TEAM row is left out, so the map may hold fewer entries than rowIDs. A
        // null array gives an empty map.
        IIntObjectHashMap map = CollectionFactory.getIntObjectHashMap();
        for (int i = 0; rowIDs != null && i < rowIDs.length; i++)
        {
            List rows = ProgramDB.query("SELECT ACTIVITY_ID, USER_ID, TYPE FROM TEAM WHERE ROW_ID = ?",
                new Object[] {new Integer(rowIDs[i])});
            if (!rows.isEmpty())
            {
                Object[] r = (Object[]) rows.get(0);
                // The column order activity, user, type matches the TeamKey constructor.
                map.put(rowIDs[i], new TeamKey(ProgramDB.toLong(r[0]), ProgramDB.toLong(r[1]), ProgramDB.toLong(r[2])));
            }
        }
        return map;
    }
}
