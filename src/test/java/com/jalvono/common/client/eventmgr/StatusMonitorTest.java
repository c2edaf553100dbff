package com.jalvono.common.client.eventmgr;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.util.ServerConstants;
import com.jalvono.tooltest.ToolRun;

/**
 * StatusMonitor against the started server (its naming context lives in this JVM): it logs in,
 * asks the task manager session for the status and prints it.
 */
public class StatusMonitorTest {

    @Test
    public void printsTheTaskManagersStatus() throws Exception {
        TestServer.start();
        int id = 990001;
        try (Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             PreparedStatement ps = c.prepareStatement("INSERT INTO SCHEDULED_EVENT (ID, TYPE, NAME, DEDICATED_CLASS, "
                 + "OWNER, ACTIVE, SPECIFIC_ID, LAST_RUN, NEXT_RUN) VALUES (?, 7533, 'Status probe', 'x.Task', 0, 0, 0, NULL, NULL)")) {
            ps.setInt(1, id);
            ps.executeUpdate();
        }
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(buf, true));
            StatusMonitor.main(new String[] { ServerConstants.DEF_SERVER_URL, TestServer.ADMIN, TestServer.ADMIN_PASSWORD });
        } finally {
            System.setOut(out);
            try (Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
                 PreparedStatement ps = c.prepareStatement("DELETE FROM SCHEDULED_EVENT WHERE ID = ?")) {
                ps.setInt(1, id);
                ps.executeUpdate();
            }
        }
        String printed = buf.toString();
        assertTrue(printed.contains("Task manager started"), printed);
        assertTrue(printed.contains("Event " + id + " type 7533 \"Status probe\" x.Task inactive, last run none, next run none"),
                   printed);
        assertTrue(printed.contains("Get Status Successfully!!"), printed);
    }
}
