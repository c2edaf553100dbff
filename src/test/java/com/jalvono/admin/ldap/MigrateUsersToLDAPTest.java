/*
 * Starts an in-memory LDAP directory and points the database's stored LDAP configuration at its
 * port. It adds one database user and runs MigrateUsersToLDAP for that user alone. The user's
 * entry must then exist in the directory, with the surname and mail taken from the database row.
 * The directory is shut down whether or not the test passes.
 */
package com.jalvono.admin.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.Directory;
import com.jalvono.tooltest.ToolRun;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.SearchResultEntry;

/** MigrateUsersToLDAP: creates the database's users in the chosen directory. */
public class MigrateUsersToLDAPTest {

    @Test
    public void createsTheSelectedUserInTheDirectory(@TempDir File dir) throws Exception {
        InMemoryDirectoryServer ds = Directory.start();
        try {
            String url = ToolRun.newDatabase(dir);
            // Any configuration row already under this ID is removed before the row for this
            // directory's port goes in, so only the new configuration stays under that ID. The
            // -sqlfilter argument below limits the run to the bjones row inserted here.
            ToolRun.sql(url, "DELETE FROM CLOB_DATA WHERE ID = 2000007328",
                        "INSERT INTO CLOB_DATA (ID, DATA) VALUES (2000007328, '"
                        + Directory.ldapConfig(ds.getListenPort()) + "')",
                        "INSERT INTO AGILEUSER (ID, LOGINID, FIRST_NAME, LAST_NAME, EMAIL) VALUES"
                        + " (990001, 'bjones', 'Bob', 'Jones', 'bjones@example.com')");

            // stdin: the directory choice, then the DN template of new users
            String out = ToolRun.run(dir, List.of("db.url=" + url), "1\nuid={UID},ou=people," + Directory.BASE + "\n",
                "com.jalvono.admin.ldap.MigrateUsersToLDAP", "-adminName", "agileadmin", "-sqlfilter", "loginid='bjones'",
                "-logfile", new File(dir, "migrate.log").getPath());

            // Matched exactly as the tool prints it, with the text and the count of one user.
            assertTrue(out.contains("Sucessfully migrated 1 users."), out);
            // The DN is the template given on stdin with {UID} replaced by the login id bjones.
            SearchResultEntry e = ds.getEntry("uid=bjones,ou=people," + Directory.BASE);
            assertNotNull(e, out);
            assertEquals("Jones", e.getAttributeValue("sn"));
            assertEquals("bjones@example.com", e.getAttributeValue("mail"));
        } finally {
            // shutDown(true) also closes client connections that are still open, so the listener
            // stops even if the tool left a connection open.
            ds.shutDown(true);
        }
    }
}
