package com.jalvono.admin.server.tools.jVerify;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.ToolRun;

/** Runner: runs the checks (SchemaInfo) on the database and prints what they found. */
public class RunnerTest {

    @Test
    public void printsTheSchemaVersion(@TempDir File dir) throws Exception {
        // SchemaInfo reads the version row by its row id, 33086, which the seed holds
        String url = ToolRun.newDatabase(dir);

        // The tool runs in a JVM of its own, and only its printed output is checked.
        String out = ToolRun.run(dir, List.of("db.url=" + url, "jdbc.local=true"), "", "com.jalvono.admin.server.tools.jVerify.Runner");

        // The version is the seed's own, so a seed with another version changes this expected
        // text.
        assertTrue(out.contains("Validating: DB Info\nDB Version:9.3.385.2"), out);
    }
}
