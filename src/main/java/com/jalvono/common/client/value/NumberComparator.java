package com.jalvono.common.client.value;

import com.jalvono.util.exception.CMDebugException;

import java.text.DecimalFormat;

/**
 * Orders cells by the number parsed from their display string; null sorts first, then the empty
 * string, then numbers.
 */
public class NumberComparator implements IVOCellComparator {
    /**
     * Shared static DecimalFormat; DecimalFormat is not thread-safe, so concurrent compares share
     * its parse state.
     */
    static DecimalFormat formatter = new DecimalFormat();

    public int compare(VOCell c1, VOCell c2) {
        String v1 = c1 == null ? null : c1.getValueString();
        String v2 = c2 == null ? null : c2.getValueString();
        if (v1 == v2) {
            return 0;
        } else if (v1 == null && v2 != null) {
            return -1;
        } else if (v1 != null && v2 == null) {
            return 1;
        } else {
            // same string
            if (v1.equals(v2))
                return 0;
                // empty string
            else if (v1.equals(""))
                return -1;
                // empty string
            else if (v2.equals(""))
                return 1;
                // numeric string
            else {
                try {
                    Number n1 = formatter.parse(v1);
                    Number n2 = formatter.parse(v2);
                    // Only the leading numeric prefix is parsed, so "12abc" compares as 12;
                    // strings that differ but parse equal compare as equal.
                    return Double.compare(n1.doubleValue(), n2.doubleValue());
                } catch (Exception ex) {
                    // A string with no leading number fails to parse and is wrapped as an
                    // unchecked exception, aborting the sort.
                    throw new CMDebugException(ex);
                }
            }
        }
    }
}
