/*
 * Checks two activity-service paths against the running test server. Rows are written straight
 * into the database with JDBC, the server is called through the user group session bean or
 * IActivityService.INSTANCE, and the table is read back. Each sql call opens its own auto-commit
 * connection to db.url, so the server sees the inserted rows. login must run first so that server
 * calls carry an admin session, and each test deletes its rows in finally.
 */
package com.jalvono.program;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.UserGroupSession;
import com.jalvono.common.client.remote.UserGroupSessionHome;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.service.IActivityService;
import com.jalvono.tooltest.ToolRun;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/**
 * The activity service (IActivityService.INSTANCE, the "activityService" bean): a client deletes
 * a resource pool's assignment through the user group bean, whose assignments table the activity
 * service serves; an access entry on an activity is kept while the user is on its team.
 */
public class ActivityServiceClientTest {

    /** Ids of this run's TEAM rows, activities and groups (none of them in the seed). */
    private static final int BASE = 900000 + (int) (System.currentTimeMillis() % 50000) * 2;

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /**
     * Binds params 1-based. A statement not starting exactly with "SELECT" returns its update
     * count; a SELECT returns column 1 of its first row, which fits the COUNT(*) queries used
     * here.
     */
    private static int sql(String sql, Object... params) throws Exception {
        try (Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            if (!sql.startsWith("SELECT"))
                return ps.executeUpdate();
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void userGroupBeanDeletesAPoolsAssignment() throws Exception {
        // BASE is 900000 plus an even offset below 100000, so with millis % 50000 = 1234 it is
        // 902468: pool 902468, activity 902469, and row 902468 (a TEAM row id, a different table
        // from the group's).
        int pool = BASE, activity = BASE + 1, row = BASE;
        // A group flagged RESOURCE_POOL = 1 whose class, 11885, must match the CMObjectKey passed
        // to deleteRows.
        sql("INSERT INTO USER_GROUP (ID, CLASS, NAME, OBJVERSION, GLOBAL_PERSONAL, RESOURCE_POOL) VALUES (?, 11885, ?, 0, 1, 1)",
            pool, "POOL" + pool);
        // The pool itself is the team member (USER_ID = pool), with TYPE 1.
        sql("INSERT INTO TEAM (ROW_ID, ACTIVITY_ID, USER_ID, TYPE) VALUES (?, ?, ?, 1)", row, activity, pool);
        try {
            UserGroupSession groups = ((UserGroupSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_USERGROUP.getKey())).create();
            // The final array lists the TEAM row ids to delete, here only this test's row.
            groups.deleteRows(0L, new CMObjectKey(11885, pool), 0, 8, new CMWarning(), null, null, new int[] {row});
            // A count of zero shows the bean's delete reached the TEAM table.
            assertEquals(0, sql("SELECT COUNT(*) FROM TEAM WHERE ROW_ID = ?", row));
        } finally {
            // other tests read the seed's groups
            sql("DELETE FROM TEAM WHERE ROW_ID = ?", row);
            sql("DELETE FROM USER_GROUP WHERE ID = ?", pool);
        }
    }

    @Test
    public void accessEntryOfATeamMemberIsKept() throws Exception {
        // onTeam is also used as the TEAM row id (BASE + 2); offTeam gets no TEAM row at all.
        int user = 1, onTeam = BASE + 2, offTeam = BASE + 3;
        sql("INSERT INTO TEAM (ROW_ID, ACTIVITY_ID, USER_ID, TYPE) VALUES (?, ?, ?, 0)", BASE + 2, onTeam, user);
        try {
            CMObjectID on = new CMObjectID(18022, onTeam), off = new CMObjectID(18387, offTeam);
            // Of the two entries, only the one on an activity where user 1 has no TEAM row may be
            // deleted, so the list must be exactly [off].
            List deletable = IActivityService.INSTANCE.getDeletableACEs(Arrays.asList(on, off), user);
            assertEquals(Arrays.asList(off), deletable);
        } finally {
            sql("DELETE FROM TEAM WHERE ROW_ID = ?", BASE + 2);
        }
    }
}
