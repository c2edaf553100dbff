package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminSearchFilter;

/**
 * Searches for a match where every element of a property's data value exists
 * in the values supplied in the filter. Single data values are wrapped into
 * arrays; comparisons against a single filter value are not executed.
 *
 * See: InUpwardsClassHierarchyPropertyFilterHandlerImpl
 *      InDownwardsClassHierarchyPropertyFilterHandlerImpl
 */
class InPropertyFilterHandlerImpl extends AbstractInPropertyFilterHandlerImpl implements IPropertyFilterHandler
{
    /**
     * Ensures this class is populated with a search-filter and a positive match rule.
     */
    InPropertyFilterHandlerImpl(AdminSearchFilter searchFilter)
    {
        this(searchFilter, IFilterHandler.POSITIVE_MATCH);
    }

    /**
     * Ensures this class is populated with a search-filter and match rule.
     */
    InPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule)
    {
        super(searchFilter, matchRule);
    }

    /**
     * Compares a list of int data values to a list of in-filter values.
     * A positive match requires that every element in dataValue exists in filterValue.
     * If either value is null, an "unable-to-perform-comparison" result is returned.
     * If dataValue is empty or filterValue is smaller than dataValue, a negative
     * match is returned.
     *
     * @param dataValue values associated with the property.
     * @param filterValue the in-filter values.
     * @return positive-match|negative-match|unable-to-perform-comparison.
     */
    @Override
    protected int protectedIsMatch(int[] dataValue, int[] filterValue)
    {
        // verify basic sanity test
        if (dataValue == null || filterValue == null)
        {
            // Null input on either side is reported as a comparison that did not run, which is
            // different from a negative match.
            return comparisonNotExecuted();
        }
        else if (dataValue.length == 0 || filterValue.length < dataValue.length)
        {
            // negative: nothing to match or too few filter values
            return toMatchResult(false);
        }

        // every dataValue must exist in filterValue
        for (int i=0; i<dataValue.length; i++)
        {
            // on first failure return false
            boolean valueFound = false;
            for (int j=0; j<filterValue.length; j++)
            {
                if (isEquals(filterValue[j], dataValue[i]))
                {
                    valueFound = true;
                    break; // found, so skip ahead
                }
            }
            if (!valueFound)
            {
                return toMatchResult(false);
            }
        }

        // all dataValue elements exist in filterValue
        return toMatchResult(true);
    }

    /**
     * Compares a list of int data values to a list of string in-filter values.
     * If either value is null or a filter value cannot be converted to an int, an
     * "unable-to-perform-comparison" result is returned; otherwise the converted
     * filter values are matched as ints.
     *
     * @param dataValue values associated with the property.
     * @param filterValue the in-filter values.
     * @return positive-match|negative-match|unable-to-perform-comparison.
     */
    @Override
    protected int protectedIsMatch(int[] dataValue, String[] filterValue)
    {
        if (dataValue == null)
        {
            return comparisonNotExecuted();
        }
        else if (filterValue == null)
        {
            return comparisonNotExecuted();
        }
        else
        {
            int[] intFilterValues = new int[filterValue.length];

            // convert each filter value from a list of string to integer
            for (int i=0; i<filterValue.length; i++)
            {
                try
                {
                    intFilterValues[i] = Integer.parseInt(filterValue[i]);
                }
                catch (Exception ignore)
                {
                    // A single unparsable filter entry, such as "a" among {"1","a"}, means the
                    // whole comparison does not run instead of skipping that entry.
                    return comparisonNotExecuted();
                }
            }

            // all values were converted from string to integer
            return protectedIsMatch(dataValue, intFilterValues);
        }
    }

    /**
     * Compares a list of int data values to the ids of a list of in-filter values.
     * A positive match requires that every element in dataValue exists in filterValue.
     * If either value is null, an "unable-to-perform-comparison" result is returned.
     * If dataValue is empty or filterValue is smaller than dataValue, a negative
     * match is returned.
     *
     * @param dataValue values associated with the property.
     * @param filterValue the in-filter values.
     * @return positive-match|negative-match|unable-to-perform-comparison.
     */
    @Override
    protected int protectedIsMatch(int[] dataValue, IDName[] filterValue)
    {
        // verify basic sanity test
        if (dataValue == null || filterValue == null)
        {
            return comparisonNotExecuted();
        }
        else if (dataValue.length == 0 || filterValue.length < dataValue.length)
        {
            // no-match
            return toMatchResult(false);
        }

        // match each data value to the ids of the filter values
        for (int i=0; i<dataValue.length; i++)
        {
            // on first failure return false
            boolean valueFound = false;
            for (int j=0; j<filterValue.length; j++)
            {
                // Each filter entry must be non-null, because getID is called on it without a
                // check.
                if (isEquals(filterValue[j].getID(), dataValue[i]))
                {
                    valueFound = true;
                    break; // found, so skip ahead
                }
            }
            if (!valueFound)
            {
                return toMatchResult(false);
            }
        }

        // every value in dataValue existed in filterValue
        return toMatchResult(true);
    }

    @Override
    protected int protectedIsMatch(String dataValue, int[] filterValue)
    {
        try
        {
            // convert the incoming data value into an integer and process
            return protectedIsMatch(Integer.parseInt(dataValue), filterValue);
        }
        catch (Exception ignore)
        {
            // unable to convert data value into an integer
            return comparisonNotExecuted();
        }
    }

    /**
     * An in-list needs a list of filter values, so a single filter value is never compared; single
     * data values are instead wrapped into a one-element array.
     */
    @Override protected int protectedIsMatch(int dataValue, int filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(int dataValue, String filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(int dataValue, IDName filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(int dataValue, int[] filterValue) { return protectedIsMatch(new int[] { dataValue }, filterValue); }
    @Override protected int protectedIsMatch(int dataValue, String[] filterValue) { return protectedIsMatch(new int[] { dataValue }, filterValue); }
    @Override protected int protectedIsMatch(int dataValue, IDName[] filterValue) { return protectedIsMatch(new int[] { dataValue }, filterValue); }
    @Override protected int protectedIsMatch(int[] dataValue, int filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(int[] dataValue, String filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(int[] dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    @Override protected int protectedIsMatch(String dataValue, int filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(String dataValue, String filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(String dataValue, IDName filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(String dataValue, String[] filterValue) { return this.protectedIsMatch(new String[] { dataValue }, filterValue); }
    @Override protected int protectedIsMatch(String dataValue, IDName[] filterValue) { return this.protectedIsMatch(new String[] { dataValue }, filterValue); }
    @Override protected int protectedIsMatch(String[] dataValue, int filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(String[] dataValue, String filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(String[] dataValue, IDName filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(String[] dataValue, int[] filterValue) { return comparisonNotExecuted(); }

    /**
     * Find a match solely based upon the data value and filter value. There is no
     * special casting from IDName to Integer, etc.
     *
     * @param dataValue values associated with the target object's property.
     * @param filterValue list of values from the filter.
     * @return positive-match|negative-match|unable-to-perform-comparison.
     */
    @Override
    protected int protectedIsMatch(String[] dataValue, String[] filterValue)
    {
        // verify basic sanity test
        if (dataValue == null || filterValue == null)
        {
            return comparisonNotExecuted();
        }
        else if (dataValue.length == 0 || filterValue.length < dataValue.length)
        {
            // no-match
            return toMatchResult(false);
        }

        // multi-value data exists for comparison
        for (int i=0; i<dataValue.length; i++)
        {
            // on first failure return false
            boolean valueFound = false;
            for (int j=0; j<filterValue.length; j++)
            {
                if (isEquals(filterValue[j], dataValue[i]))
                {
                    valueFound = true;
                    break; // found, so skip ahead
                }
            }
            if (!valueFound)
            {
                // one-or-more data items can not be matched against the filter
                return toMatchResult(false);
            }
        }

        // all data items existed in the filter
        return toMatchResult(true);
    }

    @Override
    protected int protectedIsMatch(String[] dataValue, IDName[] filterValue)
    {
        // is basic information correct? data exists to evaluate?
        if (dataValue == null || filterValue == null)
        {
            return comparisonNotExecuted();
        }
        else if (dataValue.length == 0 || filterValue.length < dataValue.length)
        {
            return toMatchResult(false);
        }

        // multi-value data exists for comparison
        for (int i=0; i<dataValue.length; i++)
        {
            // on first failure return false
            boolean valueFound = false;

            // a data value matches when it equals a filter value's id or value
            Integer dataValueAsID = null;
            try
            {
                // Example: "17" is parsed to 17 and may match a filter entry by id 17, or by value
                // "17" if the id differs.
                dataValueAsID = Integer.valueOf(dataValue[i]);
            }
            catch (Exception ignore)
            {
                // not numeric: compare by value only
                dataValueAsID = null;
            }
            for (int j=0; j<filterValue.length; j++)
            {
                // if the value is not an integer then it is a string and must match
                // one of the filter's values in the IDName object.
                if (dataValueAsID == null && filterValue[j].getValue() == null)
                {
                    return comparisonNotExecuted();
                }
                // value is an integer, match an id; otherwise, content comparison
                else if (dataValueAsID != null && isEquals(filterValue[j].getID(), dataValueAsID.intValue()))
                {
                    valueFound = true;
                    break; // found, so skip ahead
                }
                else if (isEquals(filterValue[j].getValue(), dataValue[i]))
                {
                    valueFound = true;
                    break; // found, so skip ahead
                }
            }
            if (!valueFound)
            {
                return toMatchResult(false);
            }
        }

        return toMatchResult(true);
    }

    @Override protected int protectedIsMatch(IDName dataValue, int filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(IDName dataValue, String filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(IDName dataValue, IDName filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(IDName dataValue, int[] filterValue) { return protectedIsMatch(new IDName[] { dataValue }, filterValue); }
    @Override protected int protectedIsMatch(IDName dataValue, String[] filterValue) { return protectedIsMatch(new IDName[] { dataValue }, filterValue); }
    @Override protected int protectedIsMatch(IDName dataValue, IDName[] filterValue) { return protectedIsMatch(new IDName[] { dataValue }, filterValue); }
    @Override protected int protectedIsMatch(IDName[] dataValue, int filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(IDName[] dataValue, String filterValue) { return comparisonNotExecuted(); }
    @Override protected int protectedIsMatch(IDName[] dataValue, IDName filterValue) { return comparisonNotExecuted(); }

    /**
     * Compares the ids of a list of IDName data values to a list of int in-filter values.
     * A positive match requires that every element in dataValue exists in filterValue.
     *
     * @param dataValue values associated with the property.
     * @param filterValue the in-filter values.
     * @return positive-match|negative-match|unable-to-perform-comparison.
     */
    @Override
    protected int protectedIsMatch(IDName[] dataValue, int[] filterValue)
    {
        // verify basic sanity test
        if (dataValue == null || filterValue == null)
        {
            return comparisonNotExecuted();
        }
        else if (dataValue.length == 0 || filterValue.length < dataValue.length)
        {
            // no-match
            return toMatchResult(false);
        }

        for (int i=0; i<dataValue.length; i++)
        {
            // on first failure return false
            boolean valueFound = false;
            for (int j=0; j<filterValue.length; j++)
            {
                // Each data element must be non-null, because getID is called on it.
                if (isEquals(filterValue[j], dataValue[i].getID()))
                {
                    valueFound = true;
                    break; // found, so skip ahead
                }
            }
            if (!valueFound)
            {
                return toMatchResult(false);
            }
        }

        // every value in dataValue existed in filterValue
        return toMatchResult(true);
    }

    /**
     * Compares the values of a list of IDName data values to a list of string in-filter
     * values. A positive match requires that every element in dataValue exists in filterValue.
     *
     * @param dataValue values associated with the property.
     * @param filterValue the in-filter values.
     * @return positive-match|negative-match|unable-to-perform-comparison.
     */
    @Override
    protected int protectedIsMatch(IDName[] dataValue, String[] filterValue)
    {
        // verify basic sanity test
        if (dataValue == null || filterValue == null)
        {
            return comparisonNotExecuted();
        }
        else if (dataValue.length == 0 || filterValue.length < dataValue.length)
        {
            // no-match
            return toMatchResult(false);
        }

        for (int i=0; i<dataValue.length; i++)
        {
            // on first failure return false
            boolean valueFound = false;
            for (int j=0; j<filterValue.length; j++)
            {
                // Only the values of the IDName data are compared here, never their ids.
                if (isEquals(filterValue[j], dataValue[i].getValue()))
                {
                    valueFound = true;
                    break; // found, so skip ahead
                }
            }
            if (!valueFound)
            {
                return toMatchResult(false);
            }
        }

        // every value in dataValue existed in filterValue
        return toMatchResult(true);
    }

    /**
     * Compares the ids of a list of IDName data values to the ids of a list of in-filter
     * values. A positive match requires that every element in dataValue exists in filterValue.
     *
     * @param dataValue values associated with the property.
     * @param filterValue the in-filter values.
     * @return positive-match|negative-match|unable-to-perform-comparison.
     */
    @Override
    protected int protectedIsMatch(IDName[] dataValue, IDName[] filterValue)
    {
        // verify basic sanity test
        if (dataValue == null || filterValue == null)
        {
            return comparisonNotExecuted();
        }
        else if (dataValue.length == 0 || filterValue.length < dataValue.length)
        {
            // no-match
            return toMatchResult(false);
        }

        // match each data value's id to the filter values' ids
        for (int i=0; i<dataValue.length; i++)
        {
            // on first failure return false
            boolean valueFound = false;
            for (int j=0; j<filterValue.length; j++)
            {
                if (isEquals(filterValue[j].getID(), dataValue[i].getID()))
                {
                    valueFound = true;
                    break; // found, so skip ahead
                }
            }
            if (!valueFound)
            {
                return toMatchResult(false);
            }
        }

        // every value in dataValue existed in filterValue
        return toMatchResult(true);
    }

    public boolean isEquals(int dataValue, int filterValue)
    {
        return (dataValue == filterValue);
    }

    public boolean isEquals(String dataValue, String filterValue)
    {
        // A null data value never matches, even against a null filter value.
        if (dataValue == null)
        {
            return false; // cannot equal null
        }
        else
        {
            return dataValue.equals(filterValue);
        }
    }
}
