/*
 * Decides whether a record's property value contains every value of a search filter, and returns
 * an int code from the inherited comparisonNotExecuted() or toMatchResult(boolean). Single filter
 * values are wrapped in one-element arrays, or parsed to ints, and passed to the array overloads,
 * which carry the all-of rule. For a single data string, the filter must be a substring of it.
 * ContainsIgnoreCasePropertyFilterHandlerImpl changes the string rules by overriding isEquals and
 * the String/String overload.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminSearchFilter;

class ContainsPropertyFilterHandlerImpl extends AbstractLikePropertyFilterHandlerImpl implements IPropertyFilterHandler {

    /**
     * Uses the fixed match rule 2233 when the caller does not pick one.
     */
    ContainsPropertyFilterHandlerImpl(AdminSearchFilter searchFilter) {
        this(searchFilter, 2233);
    }
    
    ContainsPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule) {
        super(searchFilter, matchRule);
    }

    /**
     * Single int data is never compared by this handler; these six overloads all report not
     * executed.
     */
    protected int protectedIsMatch(int dataValue, int filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, String filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, int[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, String[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, IDName[] filterValue) { return comparisonNotExecuted(); }

    /**
     * Wraps the single filter int so that the all-of rule of the int[]/int[] overload applies.
     */
    protected int protectedIsMatch(int[] dataValue, int filterValue) { return protectedIsMatch(dataValue, new int[] { filterValue }); }

    /**
     * The try also covers the comparison itself, so any exception, not only a failed
     * Integer.parseInt, reports not executed. Example: filter "12" against data {12,5} matches,
     * while filter "abc" is not executed.
     */
    protected int protectedIsMatch(int[] dataValue, String filterValue) {
        try {
            return protectedIsMatch(dataValue, Integer.parseInt(filterValue));
        } catch (Exception e) {
            return comparisonNotExecuted();
        }
    }

    /**
     * Only the filter entry's ID is compared.
     */
    protected int protectedIsMatch(int[] dataValue, IDName filterValue) {
        if (filterValue == null) {
            return comparisonNotExecuted();
        }
        return protectedIsMatch(dataValue, new int[] { filterValue.getID() });
    }

    /**
     * Each filter int must equal some data int. Example: data {1,2,3} with filter {2,3} gives
     * true; with filter {2,4} the scan fails at 4 and gives false. An empty filter array gives
     * true.
     */
    protected int protectedIsMatch(int[] dataValue, int[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        // Length short-cut. Duplicates count toward the length, so data {5} with filter {5,5}
        // gives false even though 5 is present.
        if (dataValue.length < filterValue.length) {
            return toMatchResult(false);
        }
        for (int i = 0; i < filterValue.length; i++) {
            boolean valueFound = false;
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j], filterValue[i])) {
                    valueFound = true;
                    break;
                }
            }
            if (!valueFound)
                return toMatchResult(false);
        }
        return toMatchResult(true);
    }

    /**
     * If any filter string does not parse, including a null one, the whole comparison is not
     * executed; otherwise the int[]/int[] all-of rule decides.
     */
    protected int protectedIsMatch(int[] dataValue, String[] filterValue) {
        if (dataValue == null) {
            return comparisonNotExecuted();
        }
        if (filterValue == null) {
            return comparisonNotExecuted();
        }
        int[] intFilterValues = new int[filterValue.length];
        for (int i = 0; i < filterValue.length; i++) {
            try {
                intFilterValues[i] = Integer.parseInt(filterValue[i]);
            } catch (Exception e) {
                return comparisonNotExecuted();
            }
        }
        return protectedIsMatch(dataValue, intFilterValues);
    }

    /**
     * Same all-of rule as the int overload, but data ints are compared with the IDs of the filter
     * entries.
     */
    protected int protectedIsMatch(int[] dataValue, IDName[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        if (dataValue.length < filterValue.length) {
            return toMatchResult(false);
        }
        for (int i = 0; i < filterValue.length; i++) {
            boolean valueFound = false;
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j], filterValue[i].getID())) {
                    valueFound = true;
                    break;
                }
            }
            if (!valueFound)
                return toMatchResult(false);
        }
        return toMatchResult(true);
    }

    protected int protectedIsMatch(String dataValue, int filterValue) { return comparisonNotExecuted(); }

    /**
     * Substring test via indexOf: data "catalog" with filter "tal" matches. An empty filter string
     * matches any non-null data. This overload is also the per-element test in the
     * String[]/String[] scan.
     */
    protected int protectedIsMatch(String dataValue, String filterValue) {
        if (dataValue == null) {
            return comparisonNotExecuted();
        }
        return toMatchResult(dataValue.indexOf(filterValue) != -1);
    }

    /**
     * Tests the filter entry's value as a substring of the data string.
     */
    protected int protectedIsMatch(String dataValue, IDName filterValue) {
        if (filterValue == null) {
            return comparisonNotExecuted();
        }
        return protectedIsMatch(dataValue, filterValue.getValue());
    }

    protected int protectedIsMatch(String dataValue, int[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String dataValue, String[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String dataValue, IDName[] filterValue) { return comparisonNotExecuted(); }

    /**
     * The wrapped call reaches the String[]/int[] overload, which in this class always reports not
     * executed.
     */
    protected int protectedIsMatch(String[] dataValue, int filterValue) { return protectedIsMatch(dataValue, new int[] { filterValue }); }

    protected int protectedIsMatch(String[] dataValue, String filterValue) {
        if (filterValue == null) {
            return comparisonNotExecuted();
        }
        // a single value is first tested as a whole; 333 is the result of a successful match
        if (dataValue != null) {
            // A one-element array can match here at once. Any other case, including a miss here,
            // falls through to the String[]/String[] scan with a one-element filter.
            if (dataValue.length == 1 && protectedIsMatch(dataValue[0], filterValue) == 333) {
                return toMatchResult(true);
            }
        }
        return protectedIsMatch(dataValue, new String[] { filterValue });
    }

    protected int protectedIsMatch(String[] dataValue, IDName filterValue) {
        if (filterValue == null) {
            return comparisonNotExecuted();
        }
        return protectedIsMatch(dataValue, new IDName[] { filterValue });
    }

    protected int protectedIsMatch(String[] dataValue, int[] filterValue) { return comparisonNotExecuted(); }

    /**
     * All-of match in which each filter string needs a data element that contains it as a
     * substring. Example: data {"alpha","beta"} with filter {"lph","et"} gives true, while filter
     * {"lph","zz"} gives false.
     */
    protected int protectedIsMatch(String[] dataValue, String[] filterValue) {

        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        if (dataValue.length < filterValue.length) {
            return toMatchResult(false);
        }
        for (int i = 0; i < filterValue.length; i++) {
            boolean valueFound = false;
            for (int j = 0; j < dataValue.length; j++) {
                // Each element is tested through protectedIsMatch rather than isEquals, so the
                // String/String override in ContainsIgnoreCasePropertyFilterHandlerImpl makes this
                // scan ignore case as well.
                if (protectedIsMatch(dataValue[j], filterValue[i]) == 333) {
                    valueFound = true;
                    break;
                }
            }
            if (!valueFound)
                return toMatchResult(false);
        }
        return toMatchResult(true);
    }

    /**
     * Unlike the String[]/String[] scan, this needs exact equality through isEquals. A filter
     * entry with a null value reports not executed only if every earlier entry was found; an
     * earlier miss returns false first.
     */
    protected int protectedIsMatch(String[] dataValue, IDName[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        if (dataValue.length < filterValue.length) {
            return toMatchResult(false);
        }
        for (int i = 0; i < filterValue.length; i++) {
            if (filterValue[i].getValue() == null) {
                return comparisonNotExecuted();
            }
            boolean valueFound = false;
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j], filterValue[i].getValue())) {
                    valueFound = true;
                    break;
                }
            }
            if (!valueFound)
                return toMatchResult(false);
        }
        return toMatchResult(true);
    }

    protected int protectedIsMatch(IDName dataValue, int filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, String filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, int[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, String[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, IDName[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName[] dataValue, int filterValue) { return protectedIsMatch(dataValue, new int[] { filterValue }); }

    /**
     * The wrapped string goes to the IDName[]/String[] overload, which compares entry values by
     * equality, not by substring.
     */
    protected int protectedIsMatch(IDName[] dataValue, String filterValue) {
        if (filterValue == null) {
            return comparisonNotExecuted();
        }
        return protectedIsMatch(dataValue, new String[] { filterValue });
    }

    protected int protectedIsMatch(IDName[] dataValue, IDName filterValue) {
        if (filterValue == null) {
            return comparisonNotExecuted();
        }
        return protectedIsMatch(dataValue, new IDName[] { filterValue });
    }

    protected int protectedIsMatch(IDName[] dataValue, int[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        if (dataValue.length < filterValue.length) {
            return toMatchResult(false);
        }
        for (int i = 0; i < filterValue.length; i++) {
            boolean valueFound = false;
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j].getID(), filterValue[i])) {
                    valueFound = true;
                    break;
                }
            }
            if (!valueFound)
                return toMatchResult(false);
        }
        return toMatchResult(true);
    }

    /**
     * Compares data entry values with the filter strings through isEquals, so an entry whose value
     * is null is never counted as found.
     */
    protected int protectedIsMatch(IDName[] dataValue, String[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        if (dataValue.length < filterValue.length) {
            return toMatchResult(false);
        }
        for (int i = 0; i < filterValue.length; i++) {
            boolean valueFound = false;
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j].getValue(), filterValue[i])) {
                    valueFound = true;
                    break;
                }
            }
            if (!valueFound)
                return toMatchResult(false);
        }
        return toMatchResult(true);
    }

    /**
     * Entries are found by ID alone; their values are ignored.
     */
    protected int protectedIsMatch(IDName[] dataValue, IDName[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        if (dataValue.length < filterValue.length) {
            return toMatchResult(false);
        }
        for (int i = 0; i < filterValue.length; i++) {
            boolean valueFound = false;
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j].getID(), filterValue[i].getID())) {
                    valueFound = true;
                    break;
                }
            }
            if (!valueFound)
                return toMatchResult(false);
        }
        return toMatchResult(true);
    }

    public boolean isEquals(int dataValue, int filterValue) { return dataValue == filterValue; }

    /**
     * ContainsIgnoreCasePropertyFilterHandlerImpl overrides this with equalsIgnoreCase, which
     * changes every string scan above that goes through isEquals.
     */
    public boolean isEquals(String dataValue, String filterValue) {
        if (dataValue == null) {
            return false;
        }
        return dataValue.equals(filterValue);
    }

    /**
     * Uses the base class's two-flag form with both flags set to true.
     */
    public String getSQLMatchValue() { return getSQLMatchValue(true, true); }
}
