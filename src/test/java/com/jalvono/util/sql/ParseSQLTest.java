/*
 * Runs Oracle-style queries through parseSQLFromOralce and compares the whole output string,
 * spaces included, so any change in the blanks left by removed conditions breaks these tests. Each
 * table joined with (+) is folded into a bracketed LEFT JOIN chain in FROM, and its conditions
 * move into ON with their inner spaces removed. Other conditions stay in WHERE. The last test
 * covers GenericConnectionFactory on an in-memory H2 database.
 */
package com.jalvono.util.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** The (+) outer joins of given Oracle SQL become ANSI LEFT JOINs before they reach the database. */
public class ParseSQLTest {

    @Test
    public void outerJoinBecomesLeftJoinAndOtherConditionsStay() throws Exception {
        String sql = new ParseSQL().parseSQLFromOralce(
            "SELECT a.id, b.name FROM item a, rev b WHERE a.id = b.item(+) AND a.class = 1");
        // Taking out the join condition and its AND leaves extra blanks before a.class, and FROM
        // gains one blank before the bracket.
        assertEquals("SELECT a.id, b.name FROM  (item a LEFT JOIN rev b ON a.id=b.item) WHERE   a.class = 1", sql);
    }

    @Test
    public void chainedOuterJoinsNestInOrder() throws Exception {
        String sql = new ParseSQL().parseSQLFromOralce(
            "SELECT a.id FROM item a, rev b, chg c WHERE a.id = b.item(+) AND b.chg = c.id(+) AND a.id > 0");
        assertEquals("SELECT a.id FROM  ((item a LEFT JOIN rev b ON a.id=b.item) LEFT JOIN chg c ON b.chg=c.id) WHERE    a.id > 0", sql);
    }

    @Test
    public void childConditionBeforeParentConditionStillNests() throws Exception {
        // The b-to-c condition comes first here, yet the output matches the previous test, so the
        // nesting follows the table links and not the order of the conditions.
        String sql = new ParseSQL().parseSQLFromOralce(
            "SELECT a.id FROM item a, rev b, chg c WHERE b.chg = c.id(+) AND a.id = b.item(+) AND a.id > 0");
        assertEquals("SELECT a.id FROM  ((item a LEFT JOIN rev b ON a.id=b.item) LEFT JOIN chg c ON b.chg=c.id) WHERE    a.id > 0", sql);
    }

    @Test
    public void onlyOuterJoinConditionsLeaveNoEmptyWhere() throws Exception {
        String sql = new ParseSQL().parseSQLFromOralce(
            "SELECT a.id FROM item a, rev b WHERE a.id = b.item(+) ORDER BY a.id");
        // With no condition left, WHERE is dropped entirely and ORDER BY follows the FROM list
        // directly.
        assertEquals("SELECT a.id FROM  (item a LEFT JOIN rev b ON a.id=b.item) ORDER BY a.id", sql);
    }

    @Test
    public void aBlankBeforeTheMarkerAndAComparisonOtherThanEqualsJoinToo() throws Exception {
        String sql = new ParseSQL().parseSQLFromOralce(
            "SELECT a.id FROM item a, rev b WHERE a.id = b.item (+) AND a.vsn >= b.id(+) AND a.class = 1");
        // Both conditions on rev b merge into one ON joined by AND, the blank before (+) is
        // ignored and >= is kept.
        assertEquals("SELECT a.id FROM  (item a LEFT JOIN rev b ON a.id=b.item AND a.vsn>=b.id) WHERE    a.class = 1", sql);
    }

    @Test
    public void aChainOfThreeJoinsClosesEachLevel() throws Exception {
        String sql = new ParseSQL().parseSQLFromOralce(
            "SELECT a.id FROM item a, rev b, map c, files d WHERE a.id = b.item(+) AND b.id = c.vid(+) AND c.fid = d.id(+) AND d.name = ?");
        // Each added table wraps the previous join in one more bracket, and the blanks before
        // d.name grow by one for each removed condition.
        assertEquals("SELECT a.id FROM  (((item a LEFT JOIN rev b ON a.id=b.item) LEFT JOIN map c ON b.id=c.vid)"
            + " LEFT JOIN files d ON c.fid=d.id) WHERE     d.name = ?", sql);
    }

    /** GenericConnectionFactory: an update that fails on the caller's connection reaches the caller. */
    @Test
    public void failedUpdateOnTheCallersConnectionIsThrown() throws Exception {
        String url = "jdbc:h2:mem:generic-update;DB_CLOSE_DELAY=-1";
        // Registered under a name for the same URL the test opens itself; DB_CLOSE_DELAY=-1 keeps
        // the in-memory database alive between connections.
        GenericConnectionFactory.register("generic-update", "org.h2.Driver", url, "sa", "");
        try (Connection conn = DriverManager.getConnection(url, "sa", "")) {
            conn.createStatement().execute("CREATE TABLE T (ID INT PRIMARY KEY)");
            GenericConnectionFactory factory = GenericConnectionFactory.getInstance("generic-update");
            assertEquals(1, factory.executeUpdate(conn, "INSERT INTO T (ID) VALUES (?)", new Object[] { 1 }));
            // Inserting the same primary key again fails, and the SQLException must reach the
            // caller.
            assertThrows(SQLException.class, () -> factory.executeUpdate(conn, "INSERT INTO T (ID) VALUES (?)", new Object[] { 1 }));
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the name registered.
            GenericConnectionFactory.unregister("generic-update");
        }
    }
}
