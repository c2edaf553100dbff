/*
 * Runs the LDAP migration tool in its own JVM through ToolRun, on a fresh H2 database in the
 * test's temporary directory, answers "y" on standard input, then reads AGILEUSER back. The tool's
 * output is the message of each assertion, so a failure shows what the tool printed.
 */
package com.jalvono.upgrade.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.Directory;
import com.jalvono.tooltest.ToolRun;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * Migration -r: after a "y", removes the LDAP link (GUID, AUTH_SRC) of the database's users;
 * -d: creates the users of that directory in the database (loading the admin dictionary itself).
 */
public class MigrationTest {

    @Test
    public void resetClearsTheLdapLinkOfTheUsers(@TempDir File dir) throws Exception {
        String url = ToolRun.newDatabase(dir);
        // GUID and AUTH_SRC are both set, so the reset has a link to clear.
        ToolRun.sql(url, "INSERT INTO AGILEUSER (ID, LOGINID, GUID, AUTH_SRC) VALUES (990001, 'bjones', 'people@1', 'LDAP_people')");

        // "y\n" answers the tool's confirmation prompt.
        String out = ToolRun.run(dir, List.of("db.url=" + url), "y\n", "com.jalvono.upgrade.ldap.Migration", "-r");

        // The warning shows that the -r path ran before the columns were checked.
        assertTrue(out.contains("Caution: All LDAP Users will be reset!"), out);
        try (Connection c = DriverManager.getConnection(url, ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             ResultSet rs = c.createStatement().executeQuery("SELECT GUID, AUTH_SRC FROM AGILEUSER WHERE ID = 990001")) {
            assertTrue(rs.next());
            assertNull(rs.getString(1), out);
            assertNull(rs.getString(2), out);
        }
    }

    @Test
    public void syncCreatesTheDirectoryUsers(@TempDir File dir) throws Exception {
        // The directory starts first, so its port is known when the configuration is written.
        InMemoryDirectoryServer ds = Directory.start();
        try {
            String url = ToolRun.newDatabase(dir);
            // Delete-then-insert leaves exactly one row with this id, whether or not the new
            // database already had one.
            ToolRun.sql(url, "DELETE FROM CLOB_DATA WHERE ID = 2000007328",
                        "INSERT INTO CLOB_DATA (ID, DATA) VALUES (2000007328, '" + Directory.ldapConfig(ds.getListenPort()) + "')");

            // "people" is the ldap id written by ldapConfig.
            String out = ToolRun.run(dir, List.of("db.url=" + url), "y\n", "com.jalvono.upgrade.ldap.Migration", "-d", "people");

            List<String> users = new ArrayList<String>();
            try (Connection c = DriverManager.getConnection(url, ToolRun.DB_USER, ToolRun.DB_PASSWORD);
                 ResultSet rs = c.createStatement().executeQuery(
                     "SELECT LOGINID, LAST_NAME, EMAIL FROM AGILEUSER WHERE AUTH_SRC = 'LDAP_people' ORDER BY LOGINID")) {
                while (rs.next())
                    users.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
            }
            // Sorted by LOGINID; each string joins uid, sn and mail from the directory entries.
            assertEquals(List.of("asmith Smith asmith@example.com", "jdoe Doe jdoe@example.com"), users, out);
        } finally {
            // In finally, so the directory is stopped and its port released even when an assertion
            // fails.
            ds.shutDown(true);
        }
    }
}
