/*
 * The test starts the server and inserts one scheduled event row through JDBC. It runs
 * StatusMonitor twice in separate JVMs, once with the admin password and once with a wrong one. A
 * finally block deletes the row whether or not either run throws. Only then are the captured
 * outputs checked, so a failed assertion never leaves the row behind.
 */
package com.jalvono.common.client.eventmgr;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.TestServer;
import com.jalvono.tooltest.ToolRun;
import com.jalvono.util.sql.AgileUtil;

/**
 * StatusMonitor in a JVM of its own against the started server (at the port its provider URL
 * listens at): it logs in there, asks the task manager session for the status and prints it; a
 * wrong password is refused.
 */
public class StatusMonitorTest {

    @Test
    public void printsTheTaskManagersStatus(@TempDir File dir) throws Exception {
        TestServer.start();
        // The monitor is given the same provider URL the started server listens at.
        String url = AgileUtil.getProperty("weblogic.jndi.provider.url");
        int id = 990001;
        // JDBC connections auto-commit by default, so the row is committed and visible to the
        // server before the monitor runs.
        try (Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             PreparedStatement ps = c.prepareStatement("INSERT INTO SCHEDULED_EVENT (ID, TYPE, NAME, DEDICATED_CLASS, "
                 + "OWNER, ACTIVE, SPECIFIC_ID, LAST_RUN, NEXT_RUN) VALUES (?, 7533, 'Status probe', 'x.Task', 0, 0, 0, NULL, NULL)")) {
            ps.setInt(1, id);
            ps.executeUpdate();
        }
        String printed;
        String refused;
        // Both runs finish before any assertion, which lets the finally block clean up first.
        try {
            printed = ToolRun.run(dir, List.of(), "", StatusMonitor.class.getName(), url, TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
            refused = ToolRun.run(dir, List.of(), "", StatusMonitor.class.getName(), url, TestServer.ADMIN, "wrong");
        } finally {
            try (Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
                 PreparedStatement ps = c.prepareStatement("DELETE FROM SCHEDULED_EVENT WHERE ID = ?")) {
                ps.setInt(1, id);
                ps.executeUpdate();
            }
        }
        assertTrue(printed.contains("Task manager started"), printed);
        // This expected line mirrors the inserted row: ACTIVE 0 prints as inactive, and the NULL
        // run dates print as none.
        assertTrue(printed.contains("Event " + id + " type 7533 \"Status probe\" x.Task inactive, last run none, next run none"),
                   printed);
        assertTrue(printed.contains("Get Status Successfully!!"), printed);
        // A wrong password surfaces as the naming AuthenticationException in the output, and the
        // success line must then be absent.
        assertTrue(refused.contains("javax.naming.AuthenticationException"), refused);
        assertFalse(refused.contains("Get Status Successfully!!"), refused);
    }
}
