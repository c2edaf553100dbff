/*
 * Checks ADCriteria.matchCriteria against an object made as a dynamic proxy, which answers only
 * the class check and operand resolution. criteria sets the class and case sensitivity. row
 * appends one entry to each parallel list of CriteriaInfo, the way the dictionary load does. match
 * runs the criteria against the proxy with the fixed attribute values from values(). The cases
 * cover a class mismatch, no rows, case sensitivity, each string operator, AND/OR precedence with
 * parentheses, and chains of AND.
 */
package com.jalvono.admin.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.jalvono.admin.criteria.CriteriaConstants;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.criteria.expression.Condition;

/**
 * ADCriteria.matchCriteria: an object matches when its class is the criteria's class and the
 * rows, joined by AND/OR with their parentheses, hold for its attribute values.
 */
public class ADCriteriaTest implements CriteriaConstants {

    /**
     * The attribute IDs double as keys of the values map, which resolveOperands uses to find an
     * attribute's value.
     */
    private static final int CLASS = 9000;
    private static final int NAME = 1001;
    private static final int DESC = 1002;
    private static final int STATUS = 1003;

    /** The matched object: a class and attribute values, resolved as operands the way objects do. */
    private static ICMObjectValue object(final int classID, final Map<Integer, String> values) {
        // Any method other than the two handled here throws UnsupportedOperationException, so the
        // test fails loudly if matchCriteria calls something else on the object.
        return (ICMObjectValue) Proxy.newProxyInstance(ADCriteriaTest.class.getClassLoader(),
            new Class[] { ICMObjectValue.class }, (proxy, m, args) -> {
                if (m.getName().equals("isClassMatch"))
                    return ((Integer) args[0]).intValue() == classID;
                if (m.getName().equals("resolveOperands")) {
                    // The copy keeps the criteria's own condition unchanged. The left value is
                    // looked up by attribute ID, and an attribute missing from the map gives null.
                    // The right value is the row's literal.
                    Condition c = ((Condition) args[1]).makeCopy();
                    c.setLeftValue(values.get(c.getLeftHandSide()));
                    c.setRightValue(c.getRightHandSide());
                    return c;
                }
                throw new UnsupportedOperationException(m.getName());
            });
    }

    private static Map<Integer, String> values() {
        Map<Integer, String> v = new HashMap<Integer, String>();
        v.put(NAME, "P-100 Bracket");
        v.put(DESC, "steel bracket");
        v.put(STATUS, "Released");
        return v;
    }

    private static ADCriteria criteria(boolean caseSensitive) {
        ADCriteria c = new ADCriteria();
        c.setClassID(CLASS);
        c.setIsCaseSensitive(caseSensitive);
        return c;
    }

    /** Adds a row as the dictionary load does: lead braces, attribute, operator, value, trail, join. */
    private static void row(ADCriteria c, int lead, int att, int op, String value, int trail, int join) {
        // The seven lists are parallel, and each row appends one entry to every list so they stay
        // the same length. Row IDs run 1, 2, 3 from the list's current size.
        CriteriaInfo info = c.getCriteriaInfo();
        info.idList.add(info.idList.size() + 1);
        info.leadList.add(lead);
        info.attrIDList.add(att);
        info.operList.add(op);
        info.valueList.add(value);
        info.trailList.add(trail);
        info.andOrList.add(join);
    }

    private static boolean match(ADCriteria c, int classID) throws Exception {
        // The first argument of matchCriteria is passed as null, and a new proxy with fresh values
        // is built for every call.
        return c.matchCriteria(null, object(classID, values()));
    }

    @Test
    public void objectOfAnotherClassNeverMatches() throws Exception {
        ADCriteria c = criteria(false);
        row(c, 0, STATUS, DEF_OP_EQUAL_TO, "Released", 0, DEF_OP_AND);
        assertTrue(match(c, CLASS));
        // The same passing row fails once the object's class ID differs by one.
        assertFalse(match(c, CLASS + 1));
    }

    @Test
    public void criteriaWithoutRowsMatchesEveryObjectOfItsClass() throws Exception {
        assertTrue(match(criteria(false), CLASS));
    }

    @Test
    public void comparisonIgnoresCaseUnlessCaseSensitive() throws Exception {
        ADCriteria insensitive = criteria(false);
        // The value "RELEASED" against "Released" matches only while case is ignored.
        row(insensitive, 0, STATUS, DEF_OP_EQUAL_TO, "RELEASED", 0, DEF_OP_AND);
        assertTrue(match(insensitive, CLASS));

        ADCriteria sensitive = criteria(true);
        row(sensitive, 0, STATUS, DEF_OP_EQUAL_TO, "RELEASED", 0, DEF_OP_AND);
        assertFalse(match(sensitive, CLASS));
    }

    @Test
    public void stringOperatorsCompareTheAttributeValue() throws Exception {
        // Each case gives an operator, a value and the expected result against NAME "P-100
        // Bracket" with case ignored. STARTS_WITH "p-1" holds only because case is ignored.
        // STARTS_WITH "bracket" fails because that word is not at the start. IS_NOT_NULL holds
        // because NAME has a value.
        Object[][] cases = {
            { DEF_OP_CONTAINS, "bracket", true }, { DEF_OP_CONTAINS, "bolt", false },
            { DEF_OP_NOT_CONTAIN, "bolt", true }, { DEF_OP_STARTS_WITH, "p-1", true },
            { DEF_OP_STARTS_WITH, "bracket", false }, { DEF_OP_NOT_START_WITH, "bracket", true },
            { DEF_OP_NOT_EQUAL_TO, "P-100 Bracket", false }, { DEF_OP_IS_NOT_NULL, null, true },
            { DEF_OP_IS_NULL, null, false } };
        for (Object[] k : cases) {
            ADCriteria c = criteria(false);
            row(c, 0, NAME, (Integer) k[0], (String) k[1], 0, DEF_OP_AND);
            // The message names the operator and value, so a failure points at its case.
            assertTrue(match(c, CLASS) == (Boolean) k[2], "operator " + k[0] + " value " + k[1]);
        }
    }

    @Test
    public void andBindsTighterThanOrAndParenthesesRegroup() throws Exception {
        // NAME contains "bracket" OR DESC contains "bolt" AND STATUS = "Pending": true OR (false AND false)
        ADCriteria plain = criteria(false);
        row(plain, 0, NAME, DEF_OP_CONTAINS, "bracket", 0, DEF_OP_OR);
        row(plain, 0, DESC, DEF_OP_CONTAINS, "bolt", 0, DEF_OP_AND);
        row(plain, 0, STATUS, DEF_OP_EQUAL_TO, "Pending", 0, DEF_OP_AND);
        assertTrue(match(plain, CLASS));

        // (NAME contains "bracket" OR DESC contains "bolt") AND STATUS = "Pending": (true OR false) AND false
        ADCriteria grouped = criteria(false);
        // A lead of 1 opens a parenthesis before this row, and the trail of 1 on the next row
        // closes it, grouping the first two rows.
        row(grouped, 1, NAME, DEF_OP_CONTAINS, "bracket", 0, DEF_OP_OR);
        row(grouped, 0, DESC, DEF_OP_CONTAINS, "bolt", 1, DEF_OP_AND);
        row(grouped, 0, STATUS, DEF_OP_EQUAL_TO, "Pending", 0, DEF_OP_AND);
        assertFalse(match(grouped, CLASS));
    }

    @Test
    public void everyAndedRowMustHold() throws Exception {
        ADCriteria c = criteria(false);
        row(c, 0, NAME, DEF_OP_STARTS_WITH, "P-", 0, DEF_OP_AND);
        row(c, 0, DESC, DEF_OP_CONTAINS, "steel", 0, DEF_OP_AND);
        row(c, 0, STATUS, DEF_OP_EQUAL_TO, "Released", 0, DEF_OP_AND);
        assertTrue(match(c, CLASS));

        ADCriteria d = criteria(false);
        row(d, 0, NAME, DEF_OP_STARTS_WITH, "P-", 0, DEF_OP_AND);
        row(d, 0, DESC, DEF_OP_CONTAINS, "steel", 0, DEF_OP_AND);
        // Only the third row changes, to "Obsolete", which is enough to make the ANDed chain fail.
        row(d, 0, STATUS, DEF_OP_EQUAL_TO, "Obsolete", 0, DEF_OP_AND);
        assertFalse(match(d, CLASS));
    }
}
