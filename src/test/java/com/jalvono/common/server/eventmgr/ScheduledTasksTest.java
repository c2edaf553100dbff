package com.jalvono.common.server.eventmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.util.sql.ConnectionFactory;

/**
 * The server's scheduled tasks (db/08_seed_tasks.sql) as the started server's task manager holds
 * them: each is a valid event with a next run from the start, and the one-time token clean-up,
 * fired as the server fires a task now (TaskManager.fireEventNow), deletes the expired tokens.
 */
public class ScheduledTasksTest {

    @BeforeAll
    public static void start() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /**
     * Returns the first column of the first row. The SQL must have exactly one parameter, which is
     * bound to id.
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
        // Events 9001 to 9007 are the seeded tasks. Each must be valid and have a next run stored.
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
            // TIME_CREATED holds epoch milliseconds as text. 2 * 24 * 3600 * 1000 = 172,800,000 ms
            // puts this token two days back.
            ps.setString(2, String.valueOf(now - 2 * 24 * 3600 * 1000L));
            ps.executeUpdate();
            ps.setInt(1, 990002);
            ps.setString(2, String.valueOf(now));
            ps.executeUpdate();
        }
        TaskManager.getInstance().fireEventNow(2000018448);
        // The event runs apart from this thread, so the count is polled up to 100 times at 100 ms,
        // about 10 seconds.
        for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM ONETIME_PX_TOKENS WHERE ID = ?", 990001) > 0; i++)
            Thread.sleep(100);
        assertEquals(0, count("SELECT COUNT(*) FROM ONETIME_PX_TOKENS WHERE ID = ?", 990001));
        // The token created now is kept, so the clean-up does not empty the table.
        assertEquals(1, count("SELECT COUNT(*) FROM ONETIME_PX_TOKENS WHERE ID = ?", 990002));
    }
}
