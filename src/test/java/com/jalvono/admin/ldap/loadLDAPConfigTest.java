/*
 * Writes an LDAP configuration for a running in-memory directory to a file and runs loadLDAPConfig
 * on it. It checks the printed result of the structure check, and then checks that the CLOB_DATA
 * row holds a URL with this directory's localhost port.
 */
package com.jalvono.admin.ldap;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.Directory;
import com.jalvono.tooltest.ToolRun;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/** loadLDAPConfig: checks an LDAP configuration file against its directory and stores it. */
public class loadLDAPConfigTest {

    @Test
    public void checksTheDirectoryAndLoadsTheConfiguration(@TempDir File dir) throws Exception {
        InMemoryDirectoryServer ds = Directory.start();
        try {
            String url = ToolRun.newDatabase(dir);
            File config = new File(dir, "ldap.xml");
            Files.writeString(config.toPath(), Directory.ldapConfig(ds.getListenPort()));

            String out = ToolRun.run(dir, List.of("db.url=" + url), "", "com.jalvono.admin.ldap.loadLDAPConfig",
                                     config.getPath());

            // The check line must report success and 2 users found in the directory started above.
            assertTrue(out.contains("Checking LDAPs structural integrity ...\tSuccessful! -- 2 users"), out);
            assertTrue(out.contains("Loading LDAP configration succeeded!"), out);
            try (Connection c = DriverManager.getConnection(url, ToolRun.DB_USER, ToolRun.DB_PASSWORD);
                 ResultSet rs = c.createStatement().executeQuery("SELECT DATA FROM CLOB_DATA WHERE ID = 2000007328")) {
                assertTrue(rs.next(), "configuration stored");
                // The stored text must name this directory's listen port, which ties the row to
                // the file written above.
                assertTrue(rs.getString(1).contains("ldap://localhost:" + ds.getListenPort()), rs.getString(1));
            }
        } finally {
            ds.shutDown(true);
        }
    }
}
