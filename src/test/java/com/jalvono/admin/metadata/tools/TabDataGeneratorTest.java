/*
 * Makes a one-table H2 database in Oracle mode with three TABLEINFO rows and points
 * TabDataGenerator at it through jdbc.local.* system properties. It then compares the written XML
 * from the second line on. The expected output nests each tab's table and attributes, and closes
 * with the ag:tabData end tag.
 */
package com.jalvono.admin.metadata.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.ToolRun;

/** TabDataGenerator: the TABLEINFO rows of the database (jdbc.local.* settings) as tab XML. */
public class TabDataGeneratorTest {

    @Test
    public void writesTheTabsAndTablesOfTableInfo(@TempDir File dir) throws Exception {
        String url = "jdbc:h2:" + new File(dir, "db").getAbsolutePath() + ";MODE=Oracle";
        // Attribute 1002 (ORDERING 2) is inserted before 1001 (ORDERING 1), yet the expected
        // output lists 1001 first, so the order follows ORDERING and not insertion.
        ToolRun.sql(url, "CREATE TABLE TABLEINFO (TABID NUMBER(10), TABLEID NUMBER(10), CLASSID NUMBER(10),"
                         + " ATT NUMBER(10), ORDERING NUMBER(10), WIDTH NUMBER(10))",
                    "INSERT INTO TABLEINFO VALUES (1, 10, 100, 1002, 2, 60)",
                    "INSERT INTO TABLEINFO VALUES (1, 10, 100, 1001, 1, 50)",
                    "INSERT INTO TABLEINFO VALUES (2, 20, 100, 1004, 1, 80)");
        File out = new File(dir, "tab.xml");
        // main runs inside this JVM, so the settings are system properties. They are cleared in
        // finally so that later tests in the same JVM do not see them.
        System.setProperty("jdbc.local.driver", "org.h2.Driver");
        System.setProperty("jdbc.local.url", url);
        System.setProperty("jdbc.local.user", ToolRun.DB_USER);
        System.setProperty("jdbc.local.password", ToolRun.DB_PASSWORD);
        try {
            TabDataGenerator.main(new String[] { out.getPath() });
        } finally {
            System.clearProperty("jdbc.local.driver");
            System.clearProperty("jdbc.local.url");
            System.clearProperty("jdbc.local.user");
            System.clearProperty("jdbc.local.password");
        }
        List<String> xml = Files.readAllLines(out.toPath());
        // Traced: tab 1 (class 100) holds table 10 with 1001 (order 1, width 50) and then 1002
        // (order 2, width 60). Tab 2 holds table 20 with 1004 (width 80). The space in "id =" is
        // matched exactly as the tool writes it.
        assertEquals(List.of("<tab id=\"1\" classId=\"100\">", "  <table id=\"10\">",
            "    <att id =\"1001\" order=\"1\" width=\"50\"/>", "    <att id =\"1002\" order=\"2\" width=\"60\"/>",
            "  </table>", "</tab>", "<tab id=\"2\" classId=\"100\">", "  <table id=\"20\">",
            "    <att id =\"1004\" order=\"1\" width=\"80\"/>", "  </table>", "</tab>", "</ag:tabData>"),
            xml.subList(1, xml.size()));
    }
}
