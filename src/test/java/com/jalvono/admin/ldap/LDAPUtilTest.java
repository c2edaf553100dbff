/*
 * Runs the LDAP tool against an embedded UnboundID in-memory directory. The first test stores a
 * configuration for the server's port in a new database, runs the tool in its own process and
 * searches its printed report. The second installs a raw configuration in memory, appends a second
 * directory entry with appendLdapNode and reads both entries back through DirServiceFactory. It
 * then restores the configuration it found, because that static state is shared with other tests
 * in the same JVM.
 */
package com.jalvono.admin.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
        // The configuration stored below is built from the port this server reports, so the tool
        // connects to this server.
        InMemoryDirectoryServer ds = Directory.start();
        try {
            String url = ToolRun.newDatabase(dir);
            // Deleting before inserting keeps the insert from hitting a duplicate ID if the new
            // database already has a row with this ID.
            ToolRun.sql(url, "DELETE FROM CLOB_DATA WHERE ID = 2000007328",
                        "INSERT INTO CLOB_DATA (ID, DATA) VALUES (2000007328, '"
                        + Directory.ldapConfig(ds.getListenPort()) + "')");

            // The tool runs with db.url pointing at the new database and with empty standard
            // input. Its output is the text the asserts search, and each assert also prints it if
            // it fails.
            String out = ToolRun.run(dir, List.of("db.url=" + url), "", "com.jalvono.admin.ldap.LDAPUtil", "-checkConfig");

            assertTrue(out.contains("Connecting to the Directory Server: people ...\tSuccessful!"), out);
            assertTrue(out.contains("Checking LDAPs structural integrity ...\tSuccessful! -- 2 users"), out);
            assertTrue(out.contains("----- TESTING COMPLETED! -----"), out);
        } finally {
            // The true argument also closes any connection still open. Doing this in finally frees
            // the port even when an assert fails.
            ds.shutDown(true);
        }
    }

    /** appendLdapNode installs the configuration with the new entry; its password reads back. */
    @Test
    public void appendedConfigurationIsInstalledAndReadsBack() throws Exception {
        // The current raw text is saved so that the finally block can put it back for later tests.
        String before = DirServiceFactory.getRawLDAPConfigData();
        try {
            // This configuration already has the people entry whose URL is checked last, so the
            // append must keep it.
            DirServiceFactory.setRawLDAPConfigData(Directory.ldapConfig(10389), true);
            LDAPConfig config = new LDAPConfig();
            config.id = "people2";
            config.agent = "SunONEDirectory";
            config.url = "ldap://localhost:10390";
            config.userScope = "ONE_LEVEL";
            config.authMechanism = "simple";
            config.appUserName = Directory.ADMIN;
            config.appPassword = Directory.PASSWORD;

            // appendLdapNode gets the raw text that is installed at that moment. The reads below
            // show that it also installed the result and did not only report OK_CONFIG.
            assertEquals(LdapXMLParser.OK_CONFIG,
                         LdapXMLParser.appendLdapNode(config, DirServiceFactory.getRawLDAPConfigData()));
            // The password of the appended entry reads back equal to the one set on the config
            // object.
            assertEquals(Directory.PASSWORD, DirServiceFactory.getLDAPConfig("people2").appPassword);
            assertEquals("ldap://localhost:10389", DirServiceFactory.getLDAPConfig("people").url);
        } finally {
            DirServiceFactory.setRawLDAPConfigData(before, true);
        }
    }
}
