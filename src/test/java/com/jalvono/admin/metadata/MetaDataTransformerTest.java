package com.jalvono.admin.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MetaDataTransformer: a folder of metadata XML files turned by an XSL into node and property
 * records, written as SQL (-sql) with the ids moved up by -offset.
 */
public class MetaDataTransformerTest {

    @Test
    public void writesTheInsertsShiftedByTheOffset(@TempDir File dir) throws Exception {
        File md = com.jalvono.admin.metadata.tools.MetaDataTransformerTest.metadataFolder(dir);
        // node: id, parent, name, objtype, inherit; property: (id), parent, name, value
        File xsl = new File(dir, "metadata.xsl");
        Files.writeString(xsl.toPath(),
            "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
            + "<xsl:output method=\"text\"/><xsl:template match=\"/node\">"
            + "<xsl:value-of select=\"concat('node,,', @id, ',,', @parentId, ',,', @name, ',,', @nodeType, ',,null&#10;')\"/>"
            + "<xsl:for-each select=\"property\"><xsl:value-of select=\"concat('property,,', @id, ',,', ../@id, ',,',"
            + " @name, ',,', @value, '&#10;')\"/></xsl:for-each>"
            + "</xsl:template></xsl:stylesheet>");
        File sql = new File(dir, "out.sql");

        MetaDataTransformer.main(new String[] { md.getPath(), "-offset", "100000", "-sql", sql.getPath(),
                                                "-xsl", xsl.getPath() });

        List<String> lines = Files.readAllLines(sql.toPath());
        assertEquals("delete propertytable where parentid >= 100000;", lines.get(0));
        assertEquals("delete nodetable where id >= 100000;", lines.get(1));
        String node = "insert into nodetable(id, parentid, description, objtype, inherit) values (";
        // the placeholder nodes, then the class (its parent 5002 is kept)
        assertEquals(node + "100300, 0, 'TableMaps', 0, null);", lines.get(5));
        assertEquals(node + "106000, 5002, 'Part''s class', 5, null);", lines.get(8));
        // names not in transform.properties get property id 0
        assertEquals("insert into propertytable(id, parentid, propertyid, value) values "
            + "(propertytable_seq.nextval + 100000, 106000, 0, 'x''y');", lines.get(10));
        assertEquals("commit;", lines.get(11));
    }
}
