package com.jalvono.upgrade.ldap;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.ToolRun;

/** Migration -r: after a "y", removes the LDAP link (GUID, AUTH_SRC) of the database's users. */
public class MigrationTest {

    @Test
    public void resetClearsTheLdapLinkOfTheUsers(@TempDir File dir) throws Exception {
        String url = ToolRun.newDatabase(dir);
        ToolRun.sql(url, "INSERT INTO AGILEUSER (ID, LOGINID, GUID, AUTH_SRC) VALUES (990001, 'bjones', 'people@1', 'LDAP_people')");

        String out = ToolRun.run(dir, List.of("db.url=" + url), "y\n", "com.jalvono.upgrade.ldap.Migration", "-r");

        assertTrue(out.contains("Caution: All LDAP Users will be reset!"), out);
        try (Connection c = DriverManager.getConnection(url, ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             ResultSet rs = c.createStatement().executeQuery("SELECT GUID, AUTH_SRC FROM AGILEUSER WHERE ID = 990001")) {
            assertTrue(rs.next());
            assertNull(rs.getString(1), out);
            assertNull(rs.getString(2), out);
        }
    }
}
