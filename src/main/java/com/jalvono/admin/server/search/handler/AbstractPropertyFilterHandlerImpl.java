/*
 * Tests one property value against a filter's match value and turns the outcome into a boolean.
 * The constructor classifies the match value's runtime type once. Each isMatch overload then reads
 * the match value again, converts Integer arrays and typed lists to plain arrays as the cached
 * type requires, and passes both sides to the abstract protectedIsMatch overload for that pair of
 * types. Subclasses return one of three result codes, and applyMatchRule maps that code to true or
 * false using the match rule fixed at construction. The Integer, Integer[] and List overloads only
 * convert their argument and delegate to the primitive or array overloads.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminSearchFilter;

import java.util.List;
import java.util.Objects;

abstract class  AbstractPropertyFilterHandlerImpl
    implements  IPropertyFilterHandler
{
    /************************************************************
     *                  P R O P E R T I E S
     ************************************************************/
    protected final AdminSearchFilter   m_searchFilter;

    /**
     * Type code of the match value as it was in the constructor. It is never refreshed, so the
     * switches in isMatch assume the filter keeps the same kind of match value afterwards.
     */
    private final int                   m_matchValueType;
    /**
     * Read only in applyMatchRule, which compares it with 2233 and 3322; any other value makes
     * every isMatch call return false.
     */
    private final int                   m_matchRule;


    /************************************************************
     *                 M   A   C   R   O   S
     ************************************************************/
    private static final int UNKNOWN                        = 0;
    /**
     * UNKNOWN matches no case in the isMatch switches, so the result then stays
     * MATCH_RESULT_NOT_EXECUTED.
     */
    private static final int STRING                         = 1;
    private static final int INTEGER                        = 2;
    private static final int IDNAME                         = 3;
    private static final int LIST_OF_STRING                 = 11;
    private static final int LIST_OF_INTEGER                = 12;
    private static final int LIST_OF_IDNAME                 = 13;
    private static final int ARRAY_OF_STRING                = 21;
    private static final int ARRAY_OF_INTEGER               = 22;
    private static final int ARRAY_OF_IDNAME                = 23;

    /**
     * Three-way outcome of a comparison. NOT_EXECUTED means no comparison was made, and
     * applyMatchRule turns it into false under every match rule.
     */
    protected static final int MATCH_RESULT_NOT_EXECUTED    = 111;
    protected static final int MATCH_RESULT_NO_MATCH        = 222;
    protected static final int MATCH_RESULT_MATCH           = 333;


    /************************************************************
     *             C   O   N   S   T   R   U   C   T   O   R
     ************************************************************/

    protected AbstractPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule)
    {
        m_searchFilter      = searchFilter;
        // m_searchFilter is already set, but the type is taken straight from the argument; a null
        // match value gives UNKNOWN.
        m_matchValueType    = getMatchValueType(searchFilter.getMatchValue());
        m_matchRule         = matchRule;
    }

    /************************************************************
     *            I   F  I  F  I  L  T  E  R  H  A  N  D  L  E  R
     ************************************************************/

    public boolean isFilterType(int filterType)
    {
        // Accepts only filter type 222, while AbstractObjectFilterHandlerImpl accepts 111.
        return (222 == filterType);
    }

    public int getPropertyID()
    {
        return m_searchFilter.getPropertyID();
    }


    /**
     * Lets subclass overloads turn a boolean comparison into the MATCH or NO_MATCH code.
     */
    protected int toMatchResult(boolean result)
    {
        return result ? MATCH_RESULT_MATCH : MATCH_RESULT_NO_MATCH;
    }


    /**
     * A subclass overload can return this code, and applyMatchRule then yields false whatever the
     * match rule is.
     */
    protected int comparisonNotExecuted()
    {
        return MATCH_RESULT_NOT_EXECUTED;
    }


    /**
     * Two IDNames match when both are null, or when they have the same ID and value.
     */
    protected int matchIDAndValue(IDName dataValue, IDName filterValue)
    {
        // If either side is null, the result is MATCH only when both are null; a null against a
        // non-null IDName is NO_MATCH.
        if (dataValue == null || filterValue == null)
            return toMatchResult(dataValue == filterValue);
        // Both the ID and the value must agree, and Objects.equals treats two null values as
        // equal; IDs 7 and 7 with values "a" and "b" give NO_MATCH.
        return toMatchResult(dataValue.getID() == filterValue.getID()
            && Objects.equals(dataValue.getValue(), filterValue.getValue()));
    }

    private boolean matchNotFound()
    {
        return (m_matchRule == 3322);
    }


    private boolean matchFound()
    {
        return (m_matchRule == 2233);
    }


    /**
     * Example: under rule 3322 a NO_MATCH result gives true and a MATCH result gives false; under
     * rule 2233 it is the reverse; NOT_EXECUTED gives false under either rule.
     */
    private boolean applyMatchRule(int matchResult)
    {
        if (matchResult == MATCH_RESULT_MATCH)
            return matchFound();
        if (matchResult == MATCH_RESULT_NO_MATCH)
            return matchNotFound();
        // NOT_EXECUTED and any unexpected code end here as false.
        return false;
    }


    /**
     * These methods are implemented by the concrete
     * subclasses. They return one of the following values:
     * <UL>
     *  <LI>MATCH_RESULT_NOT_EXECUTED
     *  <LI>MATCH_RESULT_NO_MATCH
     *  <LI>MATCH_RESULT_MATCH
     * </UL>
     */

    protected abstract int protectedIsMatch(int value, int matchValue);
    /**
     * The first argument is the property value handed to isMatch and the second is the filter's
     * match value after conversion. List and Integer[] match values always arrive here as
     * String[], int[] or IDName[], and an Integer arrives as int.
     */
    protected abstract int protectedIsMatch(int value, String matchValue);
    protected abstract int protectedIsMatch(int value, IDName matchValue);
    protected abstract int protectedIsMatch(int value, int[] matchValue);
    protected abstract int protectedIsMatch(int value, String[] matchValue);
    protected abstract int protectedIsMatch(int value, IDName[] matchValue);
    protected abstract int protectedIsMatch(int[] value, int matchValue);
    protected abstract int protectedIsMatch(int[] value, String matchValue);
    protected abstract int protectedIsMatch(int[] value, IDName matchValue);
    protected abstract int protectedIsMatch(int[] value, int[] matchValue);
    protected abstract int protectedIsMatch(int[] value, String[] matchValue);
    protected abstract int protectedIsMatch(int[] value, IDName[] matchValue);
    protected abstract int protectedIsMatch(String value, int matchValue);
    protected abstract int protectedIsMatch(String value, String matchValue);
    protected abstract int protectedIsMatch(String value, IDName matchValue);
    protected abstract int protectedIsMatch(String value, int[] matchValue);
    protected abstract int protectedIsMatch(String value, String[] matchValue);
    protected abstract int protectedIsMatch(String value, IDName[] matchValue);
    protected abstract int protectedIsMatch(String[] value, int matchValue);
    protected abstract int protectedIsMatch(String[] value, String matchValue);
    protected abstract int protectedIsMatch(String[] value, IDName matchValue);
    protected abstract int protectedIsMatch(String[] value, int[] matchValue);
    protected abstract int protectedIsMatch(String[] value, String[] matchValue);
    protected abstract int protectedIsMatch(String[] value, IDName[] matchValue);
    protected abstract int protectedIsMatch(IDName value, int matchValue);
    protected abstract int protectedIsMatch(IDName value, String matchValue);
    protected abstract int protectedIsMatch(IDName value, IDName matchValue);
    protected abstract int protectedIsMatch(IDName value, int[] matchValue);
    protected abstract int protectedIsMatch(IDName value, String[] matchValue);
    protected abstract int protectedIsMatch(IDName value, IDName[] matchValue);
    protected abstract int protectedIsMatch(IDName[] value, int matchValue);
    protected abstract int protectedIsMatch(IDName[] value, String matchValue);
    protected abstract int protectedIsMatch(IDName[] value, IDName matchValue);
    protected abstract int protectedIsMatch(IDName[] value, int[] matchValue);
    protected abstract int protectedIsMatch(IDName[] value, String[] matchValue);
    protected abstract int protectedIsMatch(IDName[] value, IDName[] matchValue);

    public boolean propertyNotFoundOK()
    {
        return false;
    }


    /************************************************************
     *         S  E  A  R  C  H      I  N  T  E  R  F  A  C  E
     ************************************************************/

    /////////////////////////////////////////////////////////////
    //                   1 argument
    /////////////////////////////////////////////////////////////

    /*
     * Match on an integer value
     */
    public final boolean isMatch(int value)
    {
        // The match value is read again on every call, while its type code was fixed in the
        // constructor.
        Object filterValue  = m_searchFilter.getMatchValue();
        // A null match value skips the comparison; NOT_EXECUTED then gives false under any rule.
        if (filterValue == null)
            return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);

        // Stays NOT_EXECUTED when the type code is UNKNOWN, because no case matches.
        int matchResult = MATCH_RESULT_NOT_EXECUTED;

        switch (m_matchValueType)
        {
            case STRING:
                matchResult = protectedIsMatch(value, (String)filterValue);
                break;
            case INTEGER:
                // The Integer match value is unboxed so that the int overload is chosen.
                matchResult = protectedIsMatch(value, ((Integer)filterValue).intValue());
                break;
            case IDNAME:
                matchResult = protectedIsMatch(value, (IDName)filterValue);
                break;
            case ARRAY_OF_STRING:
                matchResult = protectedIsMatch(value, (String[])filterValue);
                break;
            case ARRAY_OF_INTEGER:
                // toArrayOfInts unboxes each element, so a null element throws
                // NullPointerException.
                matchResult = protectedIsMatch(value, toArrayOfInts((Integer[])filterValue));
                break;
            case ARRAY_OF_IDNAME:
                matchResult = protectedIsMatch(value, (IDName[])filterValue);
                break;
            case LIST_OF_STRING:
                // The list is copied into a new typed array on every call. The type code came from
                // the first element only, so a later element of another class throws
                // ArrayStoreException here.
                matchResult = protectedIsMatch(value, ((List<String>)filterValue).toArray(new String[((List<String>)filterValue).size()]));
                break;
            case LIST_OF_INTEGER:
                // An Integer list passes through Integer[] to int[]; for example [4, 9] reaches
                // the subclass as {4, 9}.
                matchResult = protectedIsMatch(value, toArrayOfInts(((List<Integer>)filterValue).toArray(new Integer[((List<Integer>)filterValue).size()])));
                break;
            case LIST_OF_IDNAME:
                matchResult = protectedIsMatch(value, ((List<IDName>)filterValue).toArray(new IDName[((List<IDName>)filterValue).size()]));
                break;
        }
        return applyMatchRule(matchResult);
    }


    /*
     * Match on an Integer value
     */
    public final boolean isMatch(Integer value)
    {
        // A null Integer skips the comparison and gives false, unlike a null String, which reaches
        // protectedIsMatch.
        if (value != null)
            return isMatch(value.intValue());
        return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);
    }


    /*
     * Match on an integer primitive array value
     */
    public final boolean isMatch(int[] value)
    {
        // Dispatches like isMatch(int), but for an int[] property value; a null array is handed on
        // unchanged to the subclass.
        Object filterValue  = m_searchFilter.getMatchValue();
        if (filterValue == null)
            return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);

        int matchResult = MATCH_RESULT_NOT_EXECUTED;

        switch (m_matchValueType)
        {
            case STRING:
                matchResult = protectedIsMatch(value, (String)filterValue);
                break;
            case INTEGER:
                matchResult = protectedIsMatch(value, ((Integer)filterValue).intValue());
                break;
            case IDNAME:
                matchResult = protectedIsMatch(value, (IDName)filterValue);
                break;
            case ARRAY_OF_STRING:
                matchResult = protectedIsMatch(value, (String[])filterValue);
                break;
            case ARRAY_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts((Integer[])filterValue));
                break;
            case ARRAY_OF_IDNAME:
                matchResult = protectedIsMatch(value, (IDName[])filterValue);
                break;
            case LIST_OF_STRING:
                matchResult = protectedIsMatch(value, ((List<String>)filterValue).toArray(new String[((List<String>)filterValue).size()]));
                break;
            case LIST_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts(((List<Integer>)filterValue).toArray(new Integer[((List<Integer>)filterValue).size()])));
                break;
            case LIST_OF_IDNAME:
                matchResult = protectedIsMatch(value, ((List<IDName>)filterValue).toArray(new IDName[((List<IDName>)filterValue).size()]));
                break;
        }
        return applyMatchRule(matchResult);
    }


    /*
     * Match on an Integer array value
     */
    public final boolean isMatch(Integer[] value)
    {
        // A null Integer[] gives NOT_EXECUTED. Otherwise each element is unboxed first, so a null
        // element throws NullPointerException.
        if (value != null)
            return isMatch(toArrayOfInts(value));
        return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);
    }


    /*
     * Match on a list of Integer values
     */
    public final boolean isMatchByInteger(List<Integer> value)
    {
        // The list becomes Integer[] and then int[] via isMatch(Integer[]); an empty list still
        // reaches the subclass as an empty int[].
        if (value != null)
            return isMatch(value.toArray(new Integer[value.size()]));
        return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);
    }


    /*
     * Match on a string value
     */
    public final boolean isMatch(String value)
    {
        // Dispatches like isMatch(int); value is not checked, so a null String is handed to
        // protectedIsMatch as is.
        Object filterValue  = m_searchFilter.getMatchValue();
        if (filterValue == null)
            return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);

        int matchResult = MATCH_RESULT_NOT_EXECUTED;

        switch (m_matchValueType)
        {
            case STRING:
                matchResult = protectedIsMatch(value, (String)filterValue);
                break;
            case INTEGER:
                matchResult = protectedIsMatch(value, ((Integer)filterValue).intValue());
                break;
            case IDNAME:
                matchResult = protectedIsMatch(value, (IDName)filterValue);
                break;
            case ARRAY_OF_STRING:
                matchResult = protectedIsMatch(value, (String[])filterValue);
                break;
            case ARRAY_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts((Integer[])filterValue));
                break;
            case ARRAY_OF_IDNAME:
                matchResult = protectedIsMatch(value, (IDName[])filterValue);
                break;
            case LIST_OF_STRING:
                matchResult = protectedIsMatch(value, ((List<String>)filterValue).toArray(new String[((List<String>)filterValue).size()]));
                break;
            case LIST_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts(((List<Integer>)filterValue).toArray(new Integer[((List<Integer>)filterValue).size()])));
                break;
            case LIST_OF_IDNAME:
                matchResult = protectedIsMatch(value, ((List<IDName>)filterValue).toArray(new IDName[((List<IDName>)filterValue).size()]));
                break;
        }
        return applyMatchRule(matchResult);
    }


    /*
     * Match on a string array value
     */
    public final boolean isMatch(String[] value)
    {
        // Dispatches like isMatch(int) for a String[] property value; a null array is handed on
        // unchanged.
        Object filterValue  = m_searchFilter.getMatchValue();
        if (filterValue == null)
            return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);

        int matchResult = MATCH_RESULT_NOT_EXECUTED;

        switch (m_matchValueType)
        {
            case STRING:
                matchResult = protectedIsMatch(value, (String)filterValue);
                break;
            case INTEGER:
                matchResult = protectedIsMatch(value, ((Integer)filterValue).intValue());
                break;
            case IDNAME:
                matchResult = protectedIsMatch(value, (IDName)filterValue);
                break;
            case ARRAY_OF_STRING:
                matchResult = protectedIsMatch(value, (String[])filterValue);
                break;
            case ARRAY_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts((Integer[])filterValue));
                break;
            case ARRAY_OF_IDNAME:
                matchResult = protectedIsMatch(value, (IDName[])filterValue);
                break;
            case LIST_OF_STRING:
                matchResult = protectedIsMatch(value, ((List<String>)filterValue).toArray(new String[((List<String>)filterValue).size()]));
                break;
            case LIST_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts(((List<Integer>)filterValue).toArray(new Integer[((List<Integer>)filterValue).size()])));
                break;
            case LIST_OF_IDNAME:
                matchResult = protectedIsMatch(value, ((List<IDName>)filterValue).toArray(new IDName[((List<IDName>)filterValue).size()]));
                break;
        }
        return applyMatchRule(matchResult);
    }


    /*
     * Match on a list of string values
     */
    public final boolean isMatchByString(List<String> value)
    {
        // Copies the list into a String[] and delegates; a null list gives false.
        if (value != null)
            return isMatch(value.toArray(new String[value.size()]));
        return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);
    }


    /*
     * Match on an IDName
     */
    public final boolean isMatch(IDName value)
    {
        // Dispatches like isMatch(int) for an IDName; a null IDName is passed through, and
        // matchIDAndValue is one helper that handles null on either side.
        Object filterValue  = m_searchFilter.getMatchValue();
        if (filterValue == null)
            return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);

        int matchResult = MATCH_RESULT_NOT_EXECUTED;

        switch (m_matchValueType)
        {
            case STRING:
                matchResult = protectedIsMatch(value, (String)filterValue);
                break;
            case INTEGER:
                matchResult = protectedIsMatch(value, ((Integer)filterValue).intValue());
                break;
            case IDNAME:
                matchResult = protectedIsMatch(value, (IDName)filterValue);
                break;
            case ARRAY_OF_STRING:
                matchResult = protectedIsMatch(value, (String[])filterValue);
                break;
            case ARRAY_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts((Integer[])filterValue));
                break;
            case ARRAY_OF_IDNAME:
                matchResult = protectedIsMatch(value, (IDName[])filterValue);
                break;
            case LIST_OF_STRING:
                matchResult = protectedIsMatch(value, ((List<String>)filterValue).toArray(new String[((List<String>)filterValue).size()]));
                break;
            case LIST_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts(((List<Integer>)filterValue).toArray(new Integer[((List<Integer>)filterValue).size()])));
                break;
            case LIST_OF_IDNAME:
                matchResult = protectedIsMatch(value, ((List<IDName>)filterValue).toArray(new IDName[((List<IDName>)filterValue).size()]));
                break;
        }
        return applyMatchRule(matchResult);
    }


    /*
     * Match on an IDName[] array value
     */
    public final boolean isMatch(IDName[] value)
    {
        // Dispatches like isMatch(int) for an IDName[] property value; a null array is handed on
        // unchanged.
        Object filterValue  = m_searchFilter.getMatchValue();
        if (filterValue == null)
            return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);

        int matchResult = MATCH_RESULT_NOT_EXECUTED;

        switch (m_matchValueType)
        {
            case STRING:
                matchResult = protectedIsMatch(value, (String)filterValue);
                break;
            case INTEGER:
                matchResult = protectedIsMatch(value, ((Integer)filterValue).intValue());
                break;
            case IDNAME:
                matchResult = protectedIsMatch(value, (IDName)filterValue);
                break;
            case ARRAY_OF_STRING:
                matchResult = protectedIsMatch(value, (String[])filterValue);
                break;
            case ARRAY_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts((Integer[])filterValue));
                break;
            case ARRAY_OF_IDNAME:
                matchResult = protectedIsMatch(value, (IDName[])filterValue);
                break;
            case LIST_OF_STRING:
                matchResult = protectedIsMatch(value, ((List<String>)filterValue).toArray(new String[((List<String>)filterValue).size()]));
                break;
            case LIST_OF_INTEGER:
                matchResult = protectedIsMatch(value, toArrayOfInts(((List<Integer>)filterValue).toArray(new Integer[((List<Integer>)filterValue).size()])));
                break;
            case LIST_OF_IDNAME:
                matchResult = protectedIsMatch(value, ((List<IDName>)filterValue).toArray(new IDName[((List<IDName>)filterValue).size()]));
                break;
        }
        return applyMatchRule(matchResult);
    }


    /*
     * Match on a list of IDName values
     */
    public final boolean isMatchByIDName(List<IDName> value)
    {
        // Copies the list into an IDName[] and delegates; a null list gives false.
        if (value != null)
            return isMatch(value.toArray(new IDName[value.size()]));
        return applyMatchRule(MATCH_RESULT_NOT_EXECUTED);
    }


    /************************************************************
     *                  P .  R  I  V  A  T  E
     ************************************************************/
    private final int[] toArrayOfInts(Integer[] values)
    {
        // Returns null for null input; the callers in this class only pass arrays that are not
        // null.
        if (values == null)
            return null;

        int[] intValues = new int[values.length];
        int i = 0;
        // Unboxing a null element throws NullPointerException.
        for (Integer value : values)
            intValues[i++] = value.intValue();
            
        return intValues;
    }


    private int getMatchValueType(Object object)
    {
        // Scalar kinds are tested first, then List, then arrays.
        if (object instanceof String)
            return STRING;

        if (object instanceof IDName)
            return IDNAME;

        if (object instanceof Integer)
            return INTEGER;

        if (object instanceof List)
        {
            List valueList = (List)object;
            // An empty list counts as a list of strings, so it reaches the subclass as an empty
            // String[].
            if (valueList.size() == 0)
                return LIST_OF_STRING;

            // Only the first element decides the code; the rest are assumed to share its class.
            Object firstValue = valueList.get(0);

            if (firstValue instanceof String)
                return LIST_OF_STRING;

            if (firstValue instanceof IDName)
                return LIST_OF_IDNAME;
                
            // A list whose first element is none of these three kinds, or is null, falls through;
            // a List is never an array, so it ends as UNKNOWN.
            if (firstValue instanceof Integer)
                return LIST_OF_INTEGER;
        }

        // Only String[], IDName[] and Integer[] are recognised; an int[] match value, for example,
        // is UNKNOWN.
        if (object instanceof String[])
            return ARRAY_OF_STRING;
        if (object instanceof IDName[])
            return ARRAY_OF_IDNAME;
        if (object instanceof Integer[])
            return ARRAY_OF_INTEGER;
            
        // UNKNOWN makes every isMatch call yield NOT_EXECUTED and therefore false.
        return UNKNOWN;
    }
}
