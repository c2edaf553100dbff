package com.jalvono.admin.client.value.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.ToolRun;

/**
 * AdminViewer loads the dictionary from the database and shows it as a tree (run in a JVM of its
 * own: its main swaps the code's connection factory and loads the dictionary).
 */
public class AdminViewerTest {

    @Test
    public void showsTheDictionaryTree(@TempDir File dir) throws Exception {
        // Skipped without a display, because the tool opens a window.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // A new database in this test's own temporary directory.
        String url = ToolRun.newDatabase(dir);
        // a workflow's status list without properties (as a new workflow gets one) loads too
        ToolRun.sql(url, "INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE, INHERIT, VERSION) "
            + "VALUES (2000100630, 2000100600, 'StatusList2', 'Status List', 32, 0, 1)");

        // The tool runs in a JVM of its own under WindowProbe, whose output lists frames, trees,
        // rows and tabs; the assertions read that text.
        String out = ToolRun.run(dir, List.of("db.url=" + url), "", "com.jalvono.tooltest.WindowProbe",
                                 "com.jalvono.admin.client.value.tools.AdminViewer");

        assertTrue(out.contains(".... FINISHED LOADING ADMIN ...."), out);
        assertTrue(out.contains("FRAME Admin Viewer\n"), out);
        assertTrue(out.contains("\nTREE Root > Attribute Templates"), out);
        assertTrue(out.contains(" | Base Classes [Items, Changes, "), out);
        assertTrue(out.contains("ROW | 5001 | null | 0 | 0 | Root |"), out);
        assertTrue(out.contains(" | 726 | 9.3.385.2"), out);
        assertTrue(out.contains("TAB List Entries\n"), out);
    }
}
