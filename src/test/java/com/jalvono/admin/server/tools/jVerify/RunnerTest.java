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
        String url = ToolRun.newDatabase(dir);
        // SchemaInfo reads the version row by its row id, 33086
        ToolRun.sql(url, "DELETE FROM PROPERTYTABLE WHERE ID = 33086",
                    "INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE) VALUES (33086, 5001, 726, '9.3.385.2')");

        String out = ToolRun.run(dir, List.of("db.url=" + url, "jdbc.local=true"), "", "com.jalvono.admin.server.tools.jVerify.Runner");

        assertTrue(out.contains("Validating: DB Info\nDB Version:9.3.385.2"), out);
    }
}
