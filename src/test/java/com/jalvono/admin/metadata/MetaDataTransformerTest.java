/*
 * Tests the metadata transformer on a folder built by the tools package's helper, using an XSL
 * written here that emits one line per node and per property, with fields split by double commas.
 * One test calls main to write SQL to a file and checks chosen lines: the shifted ids, the doubled
 * quotes and the closing commit. Another runs the tool in its own process against a new database
 * and reads the rows back. A third test, on GenericValueObject, checks that a composite value
 * hands each child attribute its own part; the attributes are built as dynamic proxies.
 */
package com.jalvono.admin.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.tooltest.ToolRun;

/**
 * MetaDataTransformer: a folder of metadata XML files turned by an XSL into node and property
 * records, with the ids moved up by -offset, written as SQL (-sql) or into the database.
 */
public class MetaDataTransformerTest {

    /** Writes dir/metadata.xsl: node: id, parent, name, objtype, inherit; property: (id), parent, name, value. */
    static File xsl(File dir) throws Exception {
        // The template matches a root node element, so each metadata file gives one node line and
        // then one line per property. A property's parent field is ../@id, the id of the node that
        // encloses it, and a node line ends with the literal null for inherit.
        File xsl = new File(dir, "metadata.xsl");
        Files.writeString(xsl.toPath(),
            "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
            + "<xsl:output method=\"text\"/><xsl:template match=\"/node\">"
            + "<xsl:value-of select=\"concat('node,,', @id, ',,', @parentId, ',,', @name, ',,', @nodeType, ',,null&#10;')\"/>"
            + "<xsl:for-each select=\"property\"><xsl:value-of select=\"concat('property,,', @id, ',,', ../@id, ',,',"
            + " @name, ',,', @value, '&#10;')\"/></xsl:for-each>"
            + "</xsl:template></xsl:stylesheet>");
        return xsl;
    }

    @Test
    public void writesTheInsertsShiftedByTheOffset(@TempDir File dir) throws Exception {
        File md = com.jalvono.admin.metadata.tools.MetaDataTransformerTest.metadataFolder(dir);
        File xsl = xsl(dir);
        File sql = new File(dir, "out.sql");

        // Runs in this JVM. Ids move up by 100000, so node 300 becomes 100300 and node 6000
        // becomes 106000, while parent ids 0 and 5002 keep their values.
        MetaDataTransformer.main(new String[] { md.getPath(), "-offset", "100000", "-sql", sql.getPath(),
                                                "-xsl", xsl.getPath() });

        List<String> lines = Files.readAllLines(sql.toPath());
        // Both deletes use the offset as their lower bound, so they clear only rows in the shifted
        // range, such as those of an earlier run with the same offset.
        assertEquals("delete propertytable where parentid >= 100000;", lines.get(0));
        assertEquals("delete nodetable where id >= 100000;", lines.get(1));
        String node = "insert into nodetable(id, parentid, description, objtype, inherit) values (";
        // the placeholder nodes, then the class (its parent 5002 is kept)
        assertEquals(node + "100300, 0, 'TableMaps', 0, null);", lines.get(5));
        // The name's single quote is doubled inside the SQL literal: Part's becomes Part''s.
        assertEquals(node + "106000, 5002, 'Part''s class', 5, null);", lines.get(8));
        // names not in transform.properties get property id 0
        assertEquals("insert into propertytable(id, parentid, propertyid, value) values "
            + "(propertytable_seq.nextval + 100000, 106000, 0, 'x''y');", lines.get(10));
        // The asserts use fixed line indexes. A node or property added to the helper's folder
        // moves them, and with it the commit that follows the inserts.
        assertEquals("commit;", lines.get(11));
    }

    @Test
    public void loadsTheNodesAndPropertiesIntoTheDatabase(@TempDir File dir) throws Exception {
        File md = com.jalvono.admin.metadata.tools.MetaDataTransformerTest.metadataFolder(dir);
        // Each test gets a new database in its own temp folder. The tool runs in a separate
        // process with a single line yes on standard input and with -notruncate, and its output
        // serves as the asserts' failure message.
        String url = ToolRun.newDatabase(dir);

        // the property ids come from the schema's PROPERTYTABLE_SEQ
        String out = ToolRun.run(dir, List.of("db.url=" + url), "yes\n", MetaDataTransformer.class.getName(), md.getPath(),
            "-xsl", xsl(dir).getPath(), "-notruncate", "-offset", "1000000000");

        // A direct JDBC connection with the test credentials reads what the separate process
        // wrote.
        try (Connection c = DriverManager.getConnection(url, ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             Statement st = c.createStatement()) {
            // The offset 1000000000 plus node 6000 gives the id 1000006000. The parent 5002 is
            // again not shifted.
            ResultSet rs = st.executeQuery("SELECT PARENTID, DESCRIPTION FROM NODETABLE WHERE ID = 1000006000");
            assertTrue(rs.next(), out);
            assertEquals(5002, rs.getInt(1));
            assertEquals("Part's class", rs.getString(2));
            rs = st.executeQuery("SELECT VALUE FROM PROPERTYTABLE WHERE PARENTID = 1000006000 ORDER BY ID");
            List<String> values = new ArrayList<String>();
            while (rs.next())
                values.add(rs.getString(1));
            // Once loaded, the value holds a single quote: the doubling exists only in the SQL
            // text.
            assertEquals(List.of("Parts", "x'y"), values, out);
            // -notruncate: the seed stays
            rs = st.executeQuery("SELECT COUNT(*) FROM NODETABLE WHERE ID = 5001");
            assertTrue(rs.next() && rs.getInt(1) == 1, out);
        }
    }

    /** An attribute descriptor with the given id and child attributes (a leaf when it has none). */
    private static AttributeDescriptor attr(long id, AttributeDescriptor... children) {
        // The proxy answers getId, isLeaf and getChildren. Any other method returns null, so one
        // with a primitive result, such as hashCode, makes the proxy throw NullPointerException.
        return (AttributeDescriptor) Proxy.newProxyInstance(AttributeDescriptor.class.getClassLoader(),
            new Class[] { AttributeDescriptor.class }, (proxy, m, args) ->
                m.getName().equals("getId") ? (Object) Long.valueOf(id)
                : m.getName().equals("isLeaf") ? (Object) (children.length == 0)
                : m.getName().equals("getChildren") ? List.of(children) : null);
    }

    @Test
    public void aCompositeValueGivesEachChildAttributeItsOwnPart() {
        // price is composite and has two leaf children: amount with id 1 and currency with id 2.
        AttributeDescriptor amount = attr(1), currency = attr(2), price = attr(3, amount, currency);
        Map<Object, Object> parts = new HashMap<Object, Object>();
        // The parts map is keyed by each child's id as a Long, the same boxed type getId returns.
        parts.put(1L, 9.5);
        parts.put(2L, "EUR");
        GenericValueObject row = new GenericValueObject();
        // Setting the composite gives each child its part, so reading amount returns 9.5 and
        // reading currency returns EUR.
        row.set(price, new GenericValueObject(parts));
        assertEquals(9.5, row.get(amount));
        assertEquals("EUR", row.get(currency));
    }
}
