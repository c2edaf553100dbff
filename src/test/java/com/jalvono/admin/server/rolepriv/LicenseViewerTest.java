/*
 * The test seeds a fresh database in a temp directory with exactly three licence rows. It runs
 * LicenseViewer through WindowProbe in a separate JVM and asserts on the printed description of
 * the window: its frame title, table size, matrix rows and button.
 */
package com.jalvono.admin.server.rolepriv;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.ToolRun;

/**
 * LicenseViewer shows a licence table as a matrix: privilege rows, object columns, licence codes
 * in the cells (run in a JVM of its own: closing its window exits).
 */
public class LicenseViewerTest {

    @Test
    public void showsTheLicenceMatrix(@TempDir File dir) throws Exception {
        // On a headless JVM the assumption skips the test instead of failing it.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        String url = ToolRun.newDatabase(dir);
        // The existing rows are deleted first, so only these three feed the matrix; the two
        // licences for privilege 12 on object 6000 share one cell, joined by a bar.
        ToolRun.sql(url, "DELETE FROM USER_LICENSE",
                    "INSERT INTO USER_LICENSE (PRIVTYPE, OBJECTID, LICENSEID) VALUES (12, 6000, 4726)",
                    "INSERT INTO USER_LICENSE (PRIVTYPE, OBJECTID, LICENSEID) VALUES (12, 6000, 4724)",
                    "INSERT INTO USER_LICENSE (PRIVTYPE, OBJECTID, LICENSEID) VALUES (3, 901, 4724)");

        // WindowProbe is the main class; it opens LicenseViewer on the given table and prints what
        // the window shows.
        String out = ToolRun.run(dir, List.of("db.url=" + url), "", "com.jalvono.tooltest.WindowProbe",
                                 "com.jalvono.admin.server.rolepriv.LicenseViewer", "USER_LICENSE");

        assertTrue(out.contains("FRAME USER_LICENSE LicenseViewer\n"), out);
        assertTrue(out.contains("TABLE 40 rows\n"), out);
        assertTrue(out.contains("ROW | Read (12) | CM|RV | null |"), out);
        assertTrue(out.contains("ROW | Create (3) | null |"), out);
        assertTrue(out.contains("| RV | null\n"), out);
        assertTrue(out.contains("BUTTON Generate Schema\n"), out);
    }
}
