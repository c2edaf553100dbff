package com.jalvono.admin.ldap;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.Directory;
import com.jalvono.tooltest.ToolRun;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/** LDAPUtil -checkConfig: connects to each directory of the stored configuration and counts its users. */
public class LDAPUtilTest {

    @Test
    public void checkConfigReachesTheDirectoryAndCountsItsUsers(@TempDir File dir) throws Exception {
        InMemoryDirectoryServer ds = Directory.start();
        try {
            String url = ToolRun.newDatabase(dir);
            // Any stored configuration row is replaced with one that points at the in-memory
            // directory's port.
            ToolRun.sql(url, "DELETE FROM CLOB_DATA WHERE ID = 2000007328",
                        "INSERT INTO CLOB_DATA (ID, DATA) VALUES (2000007328, '"
                        + Directory.ldapConfig(ds.getListenPort()) + "')");

            String out = ToolRun.run(dir, List.of("db.url=" + url), "", "com.jalvono.admin.ldap.LDAPUtil", "-checkConfig");

            assertTrue(out.contains("Connecting to the Directory Server: people ...\tSuccessful!"), out);
            assertTrue(out.contains("Checking LDAPs structural integrity ...\tSuccessful! -- 2 users"), out);
            assertTrue(out.contains("----- TESTING COMPLETED! -----"), out);
        } finally {
            // Shut down even when the tool or an assertion fails, so the port is freed.
            ds.shutDown(true);
        }
    }
}
