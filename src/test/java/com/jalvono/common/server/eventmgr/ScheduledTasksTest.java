/*
 * Tests the scheduled tasks against the started server and its database, using the connection
 * factory for direct SQL set-up, checks and clean-up. A helper counts rows for one ID. The
 * clean-up test seeds an old token and a new token, fires the task and waits for the delete. The
 * lockout test holds a row lock on a second connection while the task runs, then undoes its own
 * rows and refreshes the cached node.
 */
package com.jalvono.common.server.eventmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.security.userregistry.AccountLockoutNotifyTask;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.sql.ConnectionFactory;

/**
 * The server's scheduled tasks (db/08_seed_tasks.sql) as the started server's task manager holds
 * them: each is a valid event with a next run from the start, and the one-time token clean-up,
 * fired as the server fires a task now (TaskManager.fireEventNow), deletes the expired tokens.
 */
public class ScheduledTasksTest {

    @BeforeAll
    public static void start() throws Exception {
        // One admin login before any test, so the task manager and the connection factory are
        // ready for the tests below.
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /**
     * The SQL must take exactly one parameter, the ID. Only the first column of the first row is
     * read, which fits COUNT(*) because it always returns one row.
     */
    private static int count(String sql, int id) throws Exception {
        try (Connection conn = ConnectionFactory.getFactory().getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setInt(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    @Test
    public void everySeededTaskIsScheduledAtStart() throws Exception {
        // IDs 9001 to 9007 inclusive, seven events; each must pass validation and have exactly one
        // row with NEXT_RUN set.
        for (int id = 9001; id <= 9007; id++) {
            assertTrue(TaskManager.validateEvent(TaskManager.getInstance().getScheduledEventByID(id)), "event " + id);
            assertEquals(1, count("SELECT COUNT(*) FROM SCHEDULED_EVENT WHERE ID = ? AND NEXT_RUN IS NOT NULL", id),
                "event " + id);
        }
    }

    @Test
    public void tokenCleanupDeletesExpiredOneTimeTokens() throws Exception {
        long now = System.currentTimeMillis();
        try (Connection conn = ConnectionFactory.getFactory().getConnection();
             PreparedStatement ps = conn.prepareStatement("INSERT INTO ONETIME_PX_TOKENS (ID, TIME_CREATED) VALUES (?, ?)")) {
            ps.setInt(1, 990001);
            // TIME_CREATED holds epoch milliseconds as text; 2 × 24 × 3600 × 1000 = 172,800,000
            // ms, so this token was created two days ago.
            ps.setString(2, String.valueOf(now - 2 * 24 * 3600 * 1000L));
            ps.executeUpdate();
            ps.setInt(1, 990002);
            // A token created now must survive the clean-up, which shows that only expired tokens
            // are deleted.
            ps.setString(2, String.valueOf(now));
            ps.executeUpdate();
        }
        TaskManager.getInstance().fireEventNow(2000018448);
        // The task runs after this call returns, so the test polls: up to 100 checks 100 ms apart,
        // about 10 seconds, stopping once the old token is gone.
        for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM ONETIME_PX_TOKENS WHERE ID = ?", 990001) > 0; i++)
            Thread.sleep(100);
        assertEquals(0, count("SELECT COUNT(*) FROM ONETIME_PX_TOKENS WHERE ID = ?", 990001));
        assertEquals(1, count("SELECT COUNT(*) FROM ONETIME_PX_TOKENS WHERE ID = ?", 990002));
    }

    private static void update(String sql) throws Exception {
        try (Connection conn = ConnectionFactory.getFactory().getConnection()) {
            conn.prepareStatement(sql).executeUpdate();
        }
    }

    /**
     * With the notification service on (root node 5001, property 78), a lockout notification run
     * whose pending row another session holds cannot purge it, and reports the failure.
     */
    @Test
    public void lockoutNotificationRunThatCannotPurgeFails() throws Exception {
        update("INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION,"
            + " VISIBLE) VALUES (990078, 5001, 78, '1', 0, 0, 0, 0, 1)");
        update("INSERT INTO ACCOUNT_LOCKOUT_NOTIFY (ID, USER_ID) VALUES (990003, 1)");
        // The dictionary caches node 5001, so it must be invalidated before the task can see the
        // new property 78 row.
        ADictionary.invalidateNode(new AdminID(5001));
        Connection other = ConnectionFactory.getFactory().getConnection();
        try {
            other.setAutoCommit(false);
            // The update is not committed, so this connection keeps a lock on row 990003 while the
            // task runs.
            other.prepareStatement("UPDATE ACCOUNT_LOCKOUT_NOTIFY SET TEMPLATE_ID = 1 WHERE ID = 990003").executeUpdate();
            // The task must report failure as -1 when it cannot purge the locked row.
            assertEquals(-1, new AccountLockoutNotifyTask().execute(null));
        } finally {
            // The rollback must come first: it releases the lock, which the DELETE below would
            // otherwise have to wait for.
            other.rollback();
            other.setAutoCommit(true);
            other.close();
            update("DELETE FROM ACCOUNT_LOCKOUT_NOTIFY WHERE ID = 990003");
            update("DELETE FROM PROPERTYTABLE WHERE ID = 990078");
            // Node 5001 is invalidated again so the cache drops the property row that was just
            // deleted.
            ADictionary.invalidateNode(new AdminID(5001));
        }
    }
}
