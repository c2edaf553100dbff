/*
 * Before any test runs, each test gets a sequence of its own, freshly created at 40, so each can
 * expect the digits 1B first. Each test then builds an AutoNumber whose length, prefix and suffix
 * come from derived node attributes. The tests take numbers, preview numbers without taking them,
 * read number text back as a value, and check that a value too long for its length is refused.
 */
package com.jalvono.admin.server.autonumber;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestDatabase;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.tooltest.ToolRun;

/**
 * An auto-number is its prefix, the next value of its database sequence written in the digits of
 * its character set (by default 0-9 and the consonants, base 30) padded with the set's first
 * character to its length, and its suffix; a value longer than the length is refused.
 */
public class AutoNumberTest {

    /**
     * Each ID names its own sequence, SEQAUTO plus the ID, and only one test draws from it, so the
     * order the tests run in never shifts the numbers another test expects.
     */
    private static final int PART = 990201;
    private static final int PLAIN = 990202;
    private static final int SHORT = 990203;

    @BeforeAll
    public static void sequences() throws Exception {
        String url = TestDatabase.url();
        // The sequence is dropped before it is created, so a rerun against the same database
        // starts again at 40.
        for (int id : new int[] { PART, PLAIN, SHORT })
            ToolRun.sql(url, "DROP SEQUENCE IF EXISTS SEQAUTO" + id,
                "CREATE SEQUENCE SEQAUTO" + id + " START WITH 40 INCREMENT BY 1 NOCACHE");
    }

    @AfterAll
    public static void release() {
        TestDatabase.release();
    }

    private static AutoNumber autoNumber(int id, String count, String prefix, String suffix) throws Exception {
        AutoNumber a = new AutoNumber(null, id, "auto" + id, "Auto" + id, (short) 6, 0, 1);
        // The count text acts as the length of the digit part only: "5" yields 0001B whatever the
        // prefix, and "1" cannot hold 1B.
        a.setDerivedNodeAtt(prop(id, 55, count));
        // Prefix and suffix are set only when given, so the PLAIN number is bare digits.
        if (prefix != null)
            a.setDerivedNodeAtt(prop(id, 56, prefix));
        if (suffix != null)
            a.setDerivedNodeAtt(prop(id, 147, suffix));
        return a;
    }

    private static ADProperty prop(int nodeID, int propID, String value) {
        return new ADProperty(-1, nodeID, propID, (short) 1, (short) 2, value, -1, (short) 0, (short) 1);
    }

    @Test
    public void numberIsPrefixPaddedBase30ValueAndSuffix() throws Exception {
        AutoNumber a = autoNumber(PART, "5", "P-", "-X");
        // 40 = 1 * 30 + 10, and the digit 10 is B
        assertEquals("P-0001B-X", a.getNextNumber());
        // Each call takes a new sequence value: 41 is the digit C.
        assertEquals("P-0001C-X", a.getNextNumber());
        // 42, 43 and 44 are the digits 12, 13 and 14, which are D, F and G; the set has no E.
        assertArrayEquals(new String[] { "P-0001D-X", "P-0001F-X", "P-0001G-X" }, a.getNextNumbers(3));
    }

    @Test
    public void previewShowsTheNextNumberWithoutTakingIt() throws Exception {
        AutoNumber a = autoNumber(PLAIN, "6", null, null);
        // A preview reads the next value without drawing it, so asking twice gives the same 40,
        // and the following getNextNumber still takes 40.
        assertEquals("00001B", a.getNextNumPropValue());
        assertEquals("00001B", a.getNextNumPropValue());
        assertEquals("00001B", a.getNextNumber());
        assertEquals("00001C", a.getNextNumPropValue());
    }

    @Test
    public void valueLongerThanTheLengthIsRefused() throws Exception {
        // With length 1, the first value 40 is the two digits 1B, so even the first number is
        // refused.
        AutoNumber a = autoNumber(SHORT, "1", "S", null);
        assertEquals(277, assertThrows(AdminException.class, a::getNextNumber).getErrorID());
    }

    @Test
    public void numberTextReadsBackAsItsValue() throws Exception {
        String charSet = "0123456789BCDFGHJKLMNPQRSTVWXY";
        assertEquals(40, AutoNumber.get_DecimalNumber("1B", charSet));
        // Leading padding digits add nothing, and "1000" is 30 cubed; A is not in the set, so it
        // cannot be read.
        assertEquals(40, AutoNumber.get_DecimalNumber("0001B", charSet));
        assertEquals(27000, AutoNumber.get_DecimalNumber("1000", charSet));
        assertThrows(AdminException.class, () -> AutoNumber.get_DecimalNumber("1A", charSet));
    }
}
