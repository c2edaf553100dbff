/*
 * Decides whether a record's property value shares at least one element with a search filter's
 * value, and returns an int code from the inherited comparisonNotExecuted() or
 * toMatchResult(boolean). Each protectedIsMatch overload handles one pairing of data and filter
 * types. Only array-to-array pairings run a comparison, except String[] data with int[] filters.
 * Every comparing overload follows the same steps: a null side means not executed, otherwise a
 * nested scan over filter values, then data values, that stops at the first equal pair.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminSearchFilter;

class ContainsAnyPropertyFilterHandlerImpl extends AbstractLikePropertyFilterHandlerImpl
        implements IPropertyFilterHandler {

    /**
     * Uses the fixed match rule 2233 when the caller does not pick one; the two-argument
     * constructor passes any rule through to the base class unchanged.
     */
    ContainsAnyPropertyFilterHandlerImpl(AdminSearchFilter searchFilter) {
        super(searchFilter, 2233);
    }
    
    ContainsAnyPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule) {
        super(searchFilter, matchRule);
    }

    /**
     * A single data value or a single filter value is not handled here, so this overload and the
     * other single-value ones report comparisonNotExecuted() rather than a hit or a miss.
     */
    protected int protectedIsMatch(int dataValue, int filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, String filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, int[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, String[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int dataValue, IDName[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int[] dataValue, int filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int[] dataValue, String filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(int[] dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    /**
     * True as soon as one filter int equals one data int. Example: data {4,7} with filter {9,7}
     * matches at the second filter value. An empty filter or data array gives false, since no pair
     * is ever tested.
     */
    protected int protectedIsMatch(int[] dataValue, int[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        for (int i = 0; i < filterValue.length; i++) {
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j], filterValue[i])) {
                    return toMatchResult(true);
                }
            }
        }
        return toMatchResult(false);
    }

    /**
     * Parsing is all or nothing: data {3} with filter {"3","x"} reports not executed rather than
     * true, because "x" fails Integer.parseInt before any comparison runs. A null string fails the
     * same way.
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
     * Data ints are matched against the IDs of the filter entries; the entries' values play no
     * part.
     */
    protected int protectedIsMatch(int[] dataValue, IDName[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        for (int i = 0; i < filterValue.length; i++) {
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j], filterValue[i].getID())) {
                    return toMatchResult(true);
                }
            }
        }
        return toMatchResult(false);
    }

    protected int protectedIsMatch(String dataValue, int filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String dataValue, String filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String dataValue, int[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String dataValue, String[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String dataValue, IDName[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String[] dataValue, int filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String[] dataValue, String filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(String[] dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    /**
     * String data is not compared with int filters, and the ints are not converted to strings in
     * this direction.
     */
    protected int protectedIsMatch(String[] dataValue, int[] filterValue) { return comparisonNotExecuted(); }

    /**
     * Exact equality through isEquals, so a data element that merely contains a filter string does
     * not count. Example: data {"red","blue"} with filter {"blu"} gives false, while filter
     * {"blue"} gives true.
     */
    protected int protectedIsMatch(String[] dataValue, String[] filterValue) {

        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        for (int i = 0; i < filterValue.length; i++) {
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j], filterValue[i])) {
                    return toMatchResult(true);
                }
            }
        }
        return toMatchResult(false);
    }

    protected int protectedIsMatch(String[] dataValue, IDName[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        for (int i = 0; i < filterValue.length; i++) {
            // The null check runs per filter entry, just before that entry is scanned, so an
            // earlier entry can still decide the result. Example: data {"x"} with filter values
            // "x" then null gives true, but the reverse order reports not executed.
            if (filterValue[i].getValue() == null) {
                return comparisonNotExecuted();
            }
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j], filterValue[i].getValue())) {
                    return toMatchResult(true);
                }
            }
        }
        return toMatchResult(false);
    }

    protected int protectedIsMatch(IDName dataValue, int filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, String filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, int[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, String[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName dataValue, IDName[] filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName[] dataValue, int filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName[] dataValue, String filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName[] dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    protected int protectedIsMatch(IDName[] dataValue, int[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        for (int i = 0; i < filterValue.length; i++) {
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j].getID(), filterValue[i])) {
                    return toMatchResult(true);
                }
            }
        }
        return toMatchResult(false);
    }

    /**
     * Compares each data entry's value with the filter strings. A data entry whose value is null
     * never matches, because isEquals returns false for a null data string.
     */
    protected int protectedIsMatch(IDName[] dataValue, String[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        for (int i = 0; i < filterValue.length; i++) {
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j].getValue(), filterValue[i])) {
                    return toMatchResult(true);
                }
            }
        }
        return toMatchResult(false);
    }

    /**
     * Two entries count as equal when their IDs are equal; their values are ignored.
     */
    protected int protectedIsMatch(IDName[] dataValue, IDName[] filterValue) {
        if ((dataValue == null) || (filterValue == null)) {
            return comparisonNotExecuted();
        }
        for (int i = 0; i < filterValue.length; i++) {
            for (int j = 0; j < dataValue.length; j++) {
                if (isEquals(dataValue[j].getID(), filterValue[i].getID())) {
                    return toMatchResult(true);
                }
            }
        }
        return toMatchResult(false);
    }

    public boolean isEquals(int dataValue, int filterValue) { return dataValue == filterValue; }

    /**
     * A null data string is a miss rather than an error. A null filter string against non-null
     * data is also a miss, since String.equals(null) is false.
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
