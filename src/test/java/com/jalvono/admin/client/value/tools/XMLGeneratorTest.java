/*
 * Makes a database, adds one class node with one property, runs XMLGenerator to write an XML file,
 * and checks that the file opens and closes with the ag:metaData root and holds the added node and
 * property as elements.
 */
package com.jalvono.admin.client.value.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.ToolRun;

/** XMLGenerator: the node tree of the database (NODETABLE, PROPERTYTABLE) as metadata XML. */
public class XMLGeneratorTest {

    @Test
    public void writesEachNodeWithItsProperties(@TempDir File dir) throws Exception {
        String url = ToolRun.newDatabase(dir);
        // The property row's PARENTID is the new node 990001, and the node hangs under 5001, which
        // appears as its parentId attribute.
        ToolRun.sql(url,
            "INSERT INTO NODETABLE (ID, PARENTID, NAME, DESCRIPTION, OBJTYPE) VALUES (990001, 5001, 'Tool Class', 'Tool Class', 5)",
            "INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE)"
            + " VALUES (990002, 990001, 33, 'tool value', 0, 0, 1, 0, 1)");
        File xml = new File(dir, "metadata.xml");

        String out = ToolRun.run(dir, List.of("db.url=" + url), "", "com.jalvono.admin.client.value.tools.XMLGenerator", xml.getPath());

        String text = Files.readString(xml.toPath());
        // The tool's console output comes before the file text in the failure message, so a
        // failing run shows both.
        assertTrue(text.startsWith("<ag:metaData "), out + text);
        assertTrue(text.contains("<node nodeType=\"5\" name=\"Tool Class\" id=\"990001\" parentId=\"5001\">"), text);
        // VISIBLE 1 in the row becomes visible="true". The row's READONLY, ATTTYPE and SELECTION
        // columns do not appear as attributes in the expected text.
        assertTrue(text.contains("<property name=\"33\" id=\"990002\" dataType=\"1\" visible=\"true\" value=\"tool value\"/>"), text);
        assertTrue(text.trim().endsWith("</ag:metaData>"), text);
    }
}
