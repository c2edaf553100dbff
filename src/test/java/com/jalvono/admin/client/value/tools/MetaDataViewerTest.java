/*
 * Runs MetaDataViewer in a JVM of its own on a newly made database and checks the text the window
 * probe prints: the frame title, the first level of the node tree and the node-data label.
 */
package com.jalvono.admin.client.value.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.ToolRun;

/** MetaDataViewer reads the node and property tables and shows them as a tree (view-only without an id range). */
public class MetaDataViewerTest {

    @Test
    public void showsTheNodeTree(@TempDir File dir) throws Exception {
        // On a headless machine the test is skipped rather than failed, because the tool opens a
        // window.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        String url = ToolRun.newDatabase(dir);

        // WindowProbe gets the tool's class name and prints the windows it opens. Stdin is empty,
        // and db.url points the tool at this database.
        String out = ToolRun.run(dir, List.of("db.url=" + url), "", "com.jalvono.tooltest.WindowProbe",
                                 "com.jalvono.admin.client.value.tools.MetaDataViewer");

        // The title ends in "- " with the newline right after it, so in this run nothing follows
        // the dash.
        assertTrue(out.contains("FRAME Metadata Editor - \n"), out);
        assertTrue(out.contains("\nTREE Root > Root [AccountPolicy, AttributeTemplates, AutoNumbers, BaseClasses, CharacterSets, Classes, "), out);
        assertTrue(out.contains("LABEL Node Data\n"), out);
    }
}
