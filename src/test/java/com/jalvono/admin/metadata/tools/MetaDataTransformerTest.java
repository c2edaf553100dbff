/*
 * Builds a folder holding one metadata XML file and its schema, plus an XSL that prints each node
 * and property as one line of fields split by ",,". It then runs MetaDataTransformer.main with
 * -sql and compares the SQL file line by line. The expected script first deletes both tables, then
 * inserts the node and its properties with single quotes doubled, and ends with commit.
 * metadataFolder is public and static, so other tests can build the same input.
 */
package com.jalvono.admin.metadata.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MetaDataTransformer (tools): a folder of metadata XML files, validated against their schema and
 * turned into node and property records by an XSL, written as SQL (-sql).
 */
public class MetaDataTransformerTest {

    /**
     * The schema allows one node element with any number of property children. Each property
     * carries id, name and value, and the node carries id, parentId, name and nodeType.
     */
    static final String XSD = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
        + "<xs:element name=\"node\"><xs:complexType><xs:sequence>"
        + "<xs:element name=\"property\" minOccurs=\"0\" maxOccurs=\"unbounded\"><xs:complexType>"
        + "<xs:attribute name=\"id\" type=\"xs:long\"/><xs:attribute name=\"name\" type=\"xs:string\"/>"
        + "<xs:attribute name=\"value\" type=\"xs:string\"/></xs:complexType></xs:element>"
        + "</xs:sequence><xs:attribute name=\"id\" type=\"xs:long\"/><xs:attribute name=\"parentId\" type=\"xs:long\"/>"
        + "<xs:attribute name=\"name\" type=\"xs:string\"/><xs:attribute name=\"nodeType\" type=\"xs:int\"/>"
        + "</xs:complexType></xs:element></xs:schema>";

    /** Writes dir/md/part.xml (a class node with two properties) and its schema; returns md. */
    public static File metadataFolder(File dir) throws Exception {
        File xsd = new File(dir, "node.xsd");
        Files.writeString(xsd.toPath(), XSD);
        File md = new File(dir, "md");
        md.mkdir();
        // The node names its schema by file URI through xsi:noNamespaceSchemaLocation, which is
        // how validation finds node.xsd. Both the node name and the second property value contain
        // an apostrophe, which must come out escaped in the SQL.
        Files.writeString(new File(md, "part.xml").toPath(),
            "<node xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\""
            + xsd.toURI() + "\" id=\"6000\" parentId=\"5002\" name=\"Part's class\" nodeType=\"5\">"
            + "<property id=\"7001\" name=\"33\" value=\"Parts\"/><property id=\"7002\" name=\"14\" value=\"x'y\"/></node>");
        return md;
    }

    @Test
    public void writesTheNodeAndPropertyInsertsOfTheFolder(@TempDir File dir) throws Exception {
        File md = metadataFolder(dir);
        // node: id, parent, name, objtype, inherit, help; property: id, name, readonly, datatype,
        // atttype, selection, visible, value, parent
        File xsl = new File(dir, "transform.xsl");
        // For the node, the trailing ",,0,,0" fills inherit and help with zeros. For each
        // property, the fixed fields are false, 1, 0, 0, true, and ../@id supplies the parent
        // node's id. Each record ends with the newline character &#10;.
        Files.writeString(xsl.toPath(),
            "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
            + "<xsl:output method=\"text\"/><xsl:template match=\"/node\">"
            + "<xsl:value-of select=\"concat('node,,', @id, ',,', @parentId, ',,', @name, ',,', @nodeType, ',,0,,0&#10;')\"/>"
            + "<xsl:for-each select=\"property\"><xsl:value-of select=\"concat('property,,', @id, ',,', @name,"
            + " ',,false,,1,,0,,0,,true,,', @value, ',,', ../@id, '&#10;')\"/></xsl:for-each>"
            + "</xsl:template></xsl:stylesheet>");
        File sql = new File(dir, "out.sql");

        MetaDataTransformer.main(new String[] { md.getPath(), "-sql", sql.getPath(), "-xsl", xsl.getPath() });

        String props = "insert into propertytable(id, parentid, propertyid, value, readonly, datatype, atttype, selection, visible) values (";
        // Traced: the record "node,,6000,,5002,,Part's class,,5,,0,,0" becomes a nodetable insert
        // with the name in description, 'Part''s class', and null for inherit and help. Each
        // property record "false,,1,,0,,0,,true" becomes 0, 1, 0, 0, 1, with 6000 as parentid.
        assertEquals(List.of("delete propertytable;", "delete nodetable;",
            "insert into nodetable(id, parentid, description, objtype, inherit, helpid) values (6000, 5002, 'Part''s class', 5, null, null);",
            props + "7001, 6000, 33, 'Parts', 0, 1, 0, 0, 1);",
            props + "7002, 6000, 14, 'x''y', 0, 1, 0, 0, 1);",
            "commit;"), Files.readAllLines(sql.toPath()));
    }
}
