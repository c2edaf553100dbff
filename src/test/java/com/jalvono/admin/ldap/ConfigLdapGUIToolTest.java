/*
 * Stores an LDAP configuration text in a new database and runs ConfigLdapGUITool under the window
 * probe. It then checks that the editor frame, its tab and the exact stored text show in the
 * printed window contents, and that no dialog opened.
 */
package com.jalvono.admin.ldap;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.Directory;
import com.jalvono.tooltest.ToolRun;

/** ConfigLdapGUITool shows the stored LDAP configuration (CLOB_DATA 2000007328) in its editor. */
public class ConfigLdapGUIToolTest {

    @Test
    public void showsTheStoredConfiguration(@TempDir File dir) throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        String url = ToolRun.newDatabase(dir);
        // Port 10389 is only written into the text. This test starts no directory, so nothing
        // listens on it.
        String config = Directory.ldapConfig(10389);
        // The whole configuration text is bound as a parameter of the prepared statement instead
        // of being pasted into the SQL as a literal.
        try (Connection c = DriverManager.getConnection(url, ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             PreparedStatement ps = c.prepareStatement("INSERT INTO CLOB_DATA (ID, DATA) VALUES (2000007328, ?)")) {
            ps.setString(1, config);
            ps.executeUpdate();
        }

        String out = ToolRun.run(dir, List.of("db.url=" + url), "", "com.jalvono.tooltest.WindowProbe",
                                 "com.jalvono.admin.ldap.ConfigLdapGUITool");

        assertTrue(out.contains("FRAME LDAP Configuration Editor\n"), out);
        assertTrue(out.contains("TAB LDAP Configuration\n"), out);
        assertTrue(out.contains("TEXT " + config + "\n"), out);
        // A DIALOG line in the probe output means the tool opened a further window, such as a
        // message box, and that fails the test.
        assertTrue(!out.contains("DIALOG"), out);
    }
}
