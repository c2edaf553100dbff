/*
 * Checks SchemaParser and two OQL-to-SQL conversions. The first test writes a schema with two
 * complex types and captures standard output while main runs. Because the generated ids are not
 * fixed, it matches the inserts with regular expressions: a schema row with id 700, class rows
 * under it and element rows under those. The other two tests convert OQL expressions: a date
 * literal must become a java.sql.Date constant, and a descending sort must come out as DESC.
 */
package com.jalvono.admin.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvono.admin.metadata.oql.OQL2SQLConverter;
import com.jalvono.admin.metadata.oql.OQLExpr;

/** SchemaParser: an XSD in, the NODETABLE/PROPERTYTABLE inserts of its classes out. */
public class SchemaParserTest {

    @Test
    public void writesAClassRowPerComplexTypeAndARowPerElement(@TempDir File dir) throws Exception {
        File xsd = new File(dir, "part.xsd");
        Files.writeString(xsd.toPath(),
            "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
            + "<xs:complexType name=\"Base\"><xs:sequence><xs:element name=\"id\" type=\"xs:string\"/>"
            + "</xs:sequence></xs:complexType>"
            + "<xs:complexType name=\"Part\"><xs:sequence><xs:element name=\"number\" type=\"xs:string\"/>"
            + "<xs:element name=\"owner\" type=\"Base\"/></xs:sequence></xs:complexType>"
            + "</xs:schema>");
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer, so the captured text is complete when it
        // is read.
        System.setOut(new PrintStream(out, true));
        try {
            SchemaParser.main(new String[] { xsd.getPath() });
        } finally {
            // Restored in finally so that an exception from main does not leave later tests
            // writing into the buffer.
            System.setOut(old);
        }
        String sql = out.toString();
        assertTrue(sql.contains("values (700, 0, 'Schema', 0, null);"), sql);
        // (?s) lets .* match across the many output lines, and \\d+ accepts any generated id. The
        // class rows have no spaces after their commas, unlike the 700 schema row.
        assertTrue(sql.matches("(?s).*values \\(\\d+,700,'Base',3,null\\);.*"), sql);
        assertTrue(sql.matches("(?s).*values \\(\\d+,700,'Part',3,null\\);.*"), sql);
        assertTrue(sql.matches("(?s).*values \\(\\d+,\\d+,'number',4,null\\);.*"), sql);
        // a complex-typed element: objtype 7 and its type stored under elementType
        assertTrue(sql.matches("(?s).*values \\(\\d+,\\d+,'owner',7,null\\);.*"), sql);
        // Only the shape of the elementType property row is checked, not which class id it holds.
        assertTrue(sql.matches("(?s).*'elementType',\\d+,5\\);.*"), sql);
    }

    @Test
    public void anOqlDateLiteralKeepsItsValueInTheSqlExpression() {
        SQLExpr date = new OQL2SQLConverter().convert(new OQLExpr.DateLiteral("2024-03-05"));
        // The cast is part of the check: any result other than a ConstExpr fails with
        // ClassCastException.
        assertEquals(java.sql.Date.valueOf("2024-03-05"), ((SQLExpr.ConstExpr) date).getValue());
    }

    @Test
    public void anOqlDescendingOrderStaysDescending() {
        // Only the sort list is set: one criterion on the literal 1, with false as its flag, which
        // the test name reads as descending.
        QueryBuilder q = (QueryBuilder) new OQL2SQLConverter().convert(new OQLExpr.Select(false, null, null, null, null,
                java.util.List.of(new OQLExpr.SortCriteria(new OQLExpr.Literal(1L), false))));
        SQLGenerator g = new SQLGenerator();
        // Auto binding is turned off before toSQL, and the expected text then holds the literal 1
        // itself. trim removes the spaces around the clause.
        g.setAutoBinding(false);
        assertEquals("1 DESC", g.toSQL(q.orderBy()).trim());
    }
}
