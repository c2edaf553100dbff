/*
 * The test writes a list XML and a names file into a temp directory and runs XMLMigrater's main on
 * the two input paths plus an output path. It then compares every line of the SQL file, so any
 * extra or missing insert fails the test.
 */
package com.jalvono.admin.server.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** XMLMigrater: a list XML and its names in, LISTENTRY inserts of the top cascade entries out. */
public class XMLMigraterTest {

    @Test
    public void writesAnInsertPerTopLevelCascadeEntry(@TempDir File dir) throws Exception {
        File xml = new File(dir, "lists.xml");
        // Each of the two top entries holds one nested entry, and only two insert lines are
        // expected back.
        Files.writeString(xml.toPath(),
            "<lists><list name=\"Country\">"
            + "<entry name=\"US\" value=\"10\"><entry name=\"CA\" value=\"11\"/></entry>"
            + "<entry name=\"IE\" value=\"20\"><entry name=\"D\" value=\"21\"/></entry>"
            + "</list></lists>");
        File names = new File(dir, "names.properties");
        // The apostrophe in Eire's checks quoting: the expected output doubles it inside each SQL
        // literal.
        Files.writeString(names.toPath(),
            "Country.US=United States\nCountry.IE=Eire's\nCountry.US.CA=California\nCountry.IE.D=Dublin\n");
        File out = new File(dir, "out.sql");

        XMLMigrater.main(new String[] { xml.getPath(), names.getPath(), out.getPath() });

        List<String> lines = Files.readAllLines(out.toPath());
        String head = "INSERT INTO LISTENTRY (PARENTID, ENTRYID, ENTRYVALUE, ACTIVE, LANGID, DESCRIPTION, PARENT_ENTRY) VALUES (";
        // The lines pin where each value lands: ENTRYID carries the nested entries' values 11 and
        // 21, and the text comes from the top entries' names.
        assertEquals(List.of(
            head + "4598,11,'United States', 0, 0, 'United States', 0);",
            head + "4598,21,'Eire''s', 0, 0, 'Eire''s', 0);"), lines);
    }
}
