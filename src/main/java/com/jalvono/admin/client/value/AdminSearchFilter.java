/*
 * Builds immutable filter values for an admin search. Each instance pairs a numeric property ID
 * with a numeric clause code, a match value and an ignore-case flag. The many static factories
 * only normalise their inputs and then reach one private constructor: a field name is resolved by
 * getPropertyID, a clause name by getSearchClauseID, a PropertyID through getId(), and IN arrays
 * become Lists through convertToList. The constructor upper-cases a plain String match value when
 * case is ignored and replaces a null match value, so getMatchValue never returns null. OR and AND
 * filters reuse the same shape, with property ID -1 and a List of child filters as the match
 * value, so filters can nest into a tree.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the arguments that define a filter for an admin search.
 */
public final class AdminSearchFilter implements Serializable
{
    /**
     * Clause codes come in pairs where each NOT_ variant is its positive code plus one (EQUALS 1
     * and NOT_EQUALS 2, STARTS_WITH 11 and NOT_STARTS_WITH 12, up to 71 and 72); getSearchClauseID
     * maps the spaced text names onto these same values.
     */
    public static final int EQUALS = 1;
    public static final int NOT_EQUALS = 2;

    public static final int STARTS_WITH = 11;

    public static final int NOT_STARTS_WITH = 12;

    public static final int ENDS_WITH = 21;

    public static final int NOT_ENDS_WITH = 22;

    /**
     * CONTAINS factories accept String, IDName and IDName[] values, while the STARTS_WITH and
     * ENDS_WITH factories accept only String.
     */
    public static final int CONTAINS = 31;
    public static final int NOT_CONTAINS = 32;

    /**
     * CONTAINS_ANY and NOT_CONTAINS_ANY have dedicated factories only for IDName[] values, though
     * the generic newFilter methods can pair them with a value of any type.
     */
    public static final int CONTAINS_ANY = 41;
    public static final int NOT_CONTAINS_ANY = 42;

    /**
     * The IN and NOT_IN factories always hand the constructor a List, converting String[], int[],
     * Integer[] and IDName[] arguments through convertToList first.
     */
    public static final int IN = 51;
    public static final int NOT_IN = 52;

    /**
     * The class-hierarchy clauses take a single Integer or IDName as match value; their int
     * overloads box the number before it reaches the constructor.
     */
    public static final int IN_UPWARDS_CLASS_HIERARCHY
        = 61;
    public static final int NOT_IN_UPWARDS_CLASS_HIERARCHY
        = 62;

    public static final int IN_DOWNWARDS_CLASS_HIERARCHY
        = 71;
    public static final int NOT_IN_DOWNWARDS_CLASS_HIERARCHY
        = 72;

    /**
     * OR and AND combine filters rather than test a property: their factories store -1 as the
     * property ID and a List of child filters as the match value.
     */
    public static final int OR  = 501;
    public static final int AND = 502;

    /**
     * PROPERTY_NOT_PRESENT carries no value; its factories pass null, which the constructor
     * replaces with EMPTY_STRING.
     */
    public static final int PROPERTY_NOT_PRESENT = 511;

    /**
     * Text-driven factory: the field name may be numeric text or one of the four known names, and
     * the clause name must match a spaced clause string after upper-casing. For example, ("name",
     * "starts with", "ab") gives property 30, clause 11 and match value "AB", because the
     * three-argument constructor ignores case.
     */
    public static AdminSearchFilter newFilter( String fieldName, String searchClauseName, String matchValue )
        throws AdminException
    {
        // Java evaluates the arguments left to right, so the property is resolved before the
        // clause; when both names are bad, the AdminException reports the field name, and no
        // filter is built when either lookup fails.
        return new AdminSearchFilter(
                getPropertyID( fieldName ), getSearchClauseID( searchClauseName ), matchValue );
    }

    /**
     * Resolves names the same way as the three-argument form, but takes ignoreCase from the
     * caller, so passing false keeps a String match value exactly as given.
     */
    public static AdminSearchFilter newFilter( String fieldName
                                             , String searchClauseName
                                             , String matchValue
                                             , boolean ignoreCase )
        throws AdminException
    {
        return new AdminSearchFilter( getPropertyID( fieldName ), getSearchClauseID( searchClauseName )
                                    , matchValue, ignoreCase );
    }

    /**
     * Raw codes are accepted without validation: any int is taken as property or clause ID,
     * including the combinator codes, and the match value may be any type. Case is ignored by
     * default, so a String value is stored upper-cased.
     */
    public static AdminSearchFilter newFilter( int propertyID, int searchClauseID, Object matchValue )
    {
        return new AdminSearchFilter( propertyID, searchClauseID, matchValue );
    }

    /**
     * Only this form and the other overloads with an explicit flag can build a case-sensitive
     * filter from raw codes.
     */
    public static AdminSearchFilter newFilter( int propertyID
                                             , int searchClauseID
                                             , Object matchValue
                                             , boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, searchClauseID, matchValue, ignoreCase );
    }

    /**
     * PropertyID overloads unwrap getId() before anything else, so a null PropertyID throws
     * NullPointerException before any filter is built.
     */
    public static AdminSearchFilter newFilter( PropertyID propertyID, int searchClauseID, Object matchValue )
    {
        return new AdminSearchFilter( propertyID.getId(), searchClauseID, matchValue );
    }

    public static AdminSearchFilter newFilter( PropertyID propertyID
                                             , int searchClauseID
                                             , Object matchValue
                                             , boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID.getId(), searchClauseID, matchValue, ignoreCase );
    }

    /**
     * Equality factories form a grid of property forms (int, PropertyID, field name) crossed with
     * value types (String, IDName, Integer, String[], IDName[]), plus an optional ignoreCase flag;
     * without the flag case is ignored. Because of these overloads, a bare null literal as match
     * value does not compile without a cast.
     */
    public static AdminSearchFilter newEqualsFilter( int propertyID, String matchValue )
    {
        return new AdminSearchFilter( propertyID, EQUALS, matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( int propertyID, String matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_EQUALS, matchValue );
    }

    /**
     * With false the String is stored untouched, so "Abc" stays "Abc"; with true it is stored as
     * "ABC".
     */
    public static AdminSearchFilter newEqualsFilter( int propertyID, String matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, EQUALS, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotEqualsFilter( int propertyID, String matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, NOT_EQUALS, matchValue, ignoreCase );
    }

    /**
     * IDName values are stored as given; the constructor only upper-cases String instances, so the
     * default ignore-case setting has no effect on them.
     */
    public static AdminSearchFilter newEqualsFilter( int propertyID, IDName matchValue )
    {
        return new AdminSearchFilter( propertyID, EQUALS, matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( int propertyID, IDName matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_EQUALS, matchValue );
    }

    /**
     * PropertyID forms delegate to the int forms rather than to the constructor, so they inherit
     * the same default of ignoring case.
     */
    public static AdminSearchFilter newEqualsFilter( PropertyID propertyID, String matchValue )
    {
        return newEqualsFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( PropertyID propertyID, String matchValue )
    {
        return newNotEqualsFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newEqualsFilter( PropertyID propertyID, String matchValue, boolean ignoreCase )
    {
        return newEqualsFilter( propertyID.getId(), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotEqualsFilter( PropertyID propertyID, String matchValue, boolean ignoreCase )
    {
        return newNotEqualsFilter( propertyID.getId(), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newEqualsFilter( PropertyID propertyID, IDName matchValue )
    {
        return newEqualsFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( PropertyID propertyID, IDName matchValue )
    {
        return newNotEqualsFilter( propertyID.getId(), matchValue );
    }

    /**
     * Field-name forms resolve the name through getPropertyID and then reuse the int forms; a name
     * that is neither numeric text nor one of the four known names throws AdminException.
     */
    public static AdminSearchFilter newEqualsFilter( String fieldName, String matchValue )
        throws AdminException
    {
        return newEqualsFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( String fieldName, String matchValue )
        throws AdminException
    {
        return newNotEqualsFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newEqualsFilter( String fieldName, String matchValue, boolean ignoreCase )
            throws AdminException
    {
        return newEqualsFilter( getPropertyID( fieldName ), matchValue , ignoreCase );
    }

    public static AdminSearchFilter newNotEqualsFilter( String fieldName, String matchValue, boolean ignoreCase )
            throws AdminException
    {
        return newNotEqualsFilter( getPropertyID( fieldName ), matchValue , ignoreCase );
    }

    /**
     * Integer values pass through unchanged, because ignoring case only alters String instances.
     */
    public static AdminSearchFilter newEqualsFilter( int propertyID, Integer matchValue )
    {
        return new AdminSearchFilter( propertyID, EQUALS, matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( int propertyID, Integer matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_EQUALS, matchValue );
    }

    public static AdminSearchFilter newEqualsFilter( PropertyID propertyID, Integer matchValue )
    {
        return new AdminSearchFilter( propertyID.getId(), EQUALS, matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( PropertyID propertyID, Integer matchValue )
    {
        return new AdminSearchFilter( propertyID.getId(), NOT_EQUALS, matchValue );
    }

    /**
     * The array is stored as the array itself, not converted to a List, and its String elements
     * are never upper-cased even though case is ignored by default.
     */
    public static AdminSearchFilter newEqualsFilter( int propertyID, String[] matchValue )
    {
        return new AdminSearchFilter( propertyID, EQUALS, matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( int propertyID, String[] matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_EQUALS, matchValue );
    }

    public static AdminSearchFilter newEqualsFilter( PropertyID propertyID, String[] matchValue )
    {
        return new AdminSearchFilter( propertyID.getId(), EQUALS, matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( PropertyID propertyID, String[] matchValue )
    {
        return new AdminSearchFilter( propertyID.getId(), NOT_EQUALS, matchValue );
    }

    /**
     * The ignoreCase flag is recorded, but the array's elements keep their original case, because
     * the constructor upper-cases only a direct String value.
     */
    public static AdminSearchFilter newEqualsFilter( int propertyID, String[] matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, EQUALS, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotEqualsFilter( int propertyID, String[] matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, NOT_EQUALS, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newEqualsFilter( PropertyID propertyID, String[] matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID.getId(), EQUALS, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotEqualsFilter( PropertyID propertyID, String[] matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID.getId(), NOT_EQUALS, matchValue, ignoreCase );
    }

    /**
     * IDName arrays are kept as the array object without a copy, so later changes the caller makes
     * to its elements show through getMatchValue.
     */
    public static AdminSearchFilter newEqualsFilter( int propertyID, IDName[] matchValue )
    {
        return new AdminSearchFilter( propertyID, EQUALS, matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( int propertyID, IDName[] matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_EQUALS, matchValue );
    }

    public static AdminSearchFilter newEqualsFilter( PropertyID propertyID, IDName[] matchValue )
    {
        return new AdminSearchFilter( propertyID.getId(), EQUALS, matchValue );
    }

    public static AdminSearchFilter newNotEqualsFilter( PropertyID propertyID, IDName[] matchValue )
    {
        return new AdminSearchFilter( propertyID.getId(), NOT_EQUALS, matchValue );
    }

    /**
     * Prefix factories accept only String values; without the flag the prefix is upper-cased, so
     * "ad" is stored as "AD".
     */
    public static AdminSearchFilter newStartsWithFilter( int propertyID, String matchValue )
    {
        return new AdminSearchFilter( propertyID, STARTS_WITH, matchValue );
    }

    public static AdminSearchFilter newNotStartsWithFilter( int propertyID, String matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_STARTS_WITH, matchValue );
    }

    public static AdminSearchFilter newStartsWithFilter( int propertyID, String matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, STARTS_WITH, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotStartsWithFilter( int propertyID, String matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, NOT_STARTS_WITH, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newStartsWithFilter( PropertyID propertyID, String matchValue )
    {
        return newStartsWithFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotStartsWithFilter( PropertyID propertyID, String matchValue )
    {
        return newNotStartsWithFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newStartsWithFilter( PropertyID propertyID, String matchValue, boolean ignoreCase )
    {
        return newStartsWithFilter( propertyID.getId(), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotStartsWithFilter( PropertyID propertyID, String matchValue, boolean ignoreCase )
    {
        return newNotStartsWithFilter( propertyID.getId(), matchValue, ignoreCase );
    }

    /**
     * The field name may also be numeric text, so "38" and "description" both resolve to property
     * 38 here.
     */
    public static AdminSearchFilter newStartsWithFilter( String fieldName, String matchValue )
        throws AdminException
    {
        return newStartsWithFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotStartsWithFilter( String fieldName, String matchValue )
        throws AdminException
    {
        return newNotStartsWithFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newStartsWithFilter( String fieldName, String matchValue, boolean ignoreCase )
            throws AdminException
    {
        return newStartsWithFilter( getPropertyID( fieldName ), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotStartsWithFilter( String fieldName, String matchValue, boolean ignoreCase )
            throws AdminException
    {
        return newNotStartsWithFilter( getPropertyID( fieldName ), matchValue, ignoreCase );
    }    

    /**
     * Suffix factories mirror the prefix ones: they take String values only, and the suffix is
     * upper-cased unless ignoreCase is false.
     */
    public static AdminSearchFilter newEndsWithFilter( int propertyID, String matchValue )
    {
        return new AdminSearchFilter( propertyID, ENDS_WITH, matchValue );
    }

    public static AdminSearchFilter newNotEndsWithFilter( int propertyID, String matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_ENDS_WITH, matchValue );
    }

    public static AdminSearchFilter newEndsWithFilter( int propertyID, String matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, ENDS_WITH, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotEndsWithFilter( int propertyID, String matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, NOT_ENDS_WITH, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newEndsWithFilter( PropertyID propertyID, String matchValue )
    {
        return newEndsWithFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotEndsWithFilter( PropertyID propertyID, String matchValue )
    {
        return newNotEndsWithFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newEndsWithFilter( PropertyID propertyID, String matchValue, boolean ignoreCase )
    {
        return newEndsWithFilter( propertyID.getId(), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotEndsWithFilter( PropertyID propertyID, String matchValue, boolean ignoreCase )
    {
        return newNotEndsWithFilter( propertyID.getId(), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newEndsWithFilter( String fieldName, String matchValue )
        throws AdminException
    {
        return newEndsWithFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotEndsWithFilter( String fieldName, String matchValue )
        throws AdminException
    {
        return newNotEndsWithFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newEndsWithFilter( String fieldName, String matchValue, boolean ignoreCase )
            throws AdminException
    {
        return newEndsWithFilter( getPropertyID( fieldName ), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotEndsWithFilter( String fieldName, String matchValue, boolean ignoreCase )
            throws AdminException
    {
        return newNotEndsWithFilter( getPropertyID( fieldName ), matchValue, ignoreCase );
    }    

    /**
     * Only the String forms of the contains factories offer an ignoreCase flag, and only a String
     * value is ever upper-cased.
     */
    public static AdminSearchFilter newContainsFilter( int propertyID, String matchValue )
    {
        return new AdminSearchFilter( propertyID, CONTAINS, matchValue );
    }

    public static AdminSearchFilter newNotContainsFilter( int propertyID, String matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_CONTAINS, matchValue );
    }

    public static AdminSearchFilter newContainsFilter( int propertyID, String matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, CONTAINS, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotContainsFilter( int propertyID, String matchValue, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, NOT_CONTAINS, matchValue, ignoreCase );
    }

    public static AdminSearchFilter newContainsFilter( PropertyID propertyID, String matchValue )
    {
        return newContainsFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotContainsFilter( PropertyID propertyID, String matchValue )
    {
        return newNotContainsFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newContainsFilter( PropertyID propertyID, String matchValue, boolean ignoreCase )
    {
        return newContainsFilter( propertyID.getId(), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotContainsFilter( PropertyID propertyID, String matchValue, boolean ignoreCase )
    {
        return newNotContainsFilter( propertyID.getId(), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newContainsFilter( String fieldName, String matchValue )
        throws AdminException
    {
        return newContainsFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotContainsFilter( String fieldName, String matchValue )
        throws AdminException
    {
        return newNotContainsFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newContainsFilter( String fieldName, String matchValue, boolean ignoreCase )
            throws AdminException
    {
        return newContainsFilter( getPropertyID( fieldName ), matchValue, ignoreCase );
    }

    public static AdminSearchFilter newNotContainsFilter( String fieldName, String matchValue, boolean ignoreCase )
            throws AdminException
    {
        return newNotContainsFilter( getPropertyID( fieldName ), matchValue, ignoreCase );
    }    

    /**
     * IDName forms have no ignoreCase flag, so they always record case as ignored, which has no
     * effect on a value that is not a String.
     */
    public static AdminSearchFilter newContainsFilter( PropertyID propertyID, IDName matchValue )
    {
        return newContainsFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotContainsFilter( PropertyID propertyID, IDName matchValue )
    {
        return newNotContainsFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newContainsFilter( int propertyID, IDName matchValue )
    {
        return new AdminSearchFilter( propertyID, CONTAINS, matchValue );
    }

    public static AdminSearchFilter newNotContainsFilter( int propertyID, IDName matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_CONTAINS, matchValue );
    }

    /**
     * An IDName[] under CONTAINS is stored as the array itself, unlike the IN factories, which
     * turn arrays into Lists.
     */
    public static AdminSearchFilter newContainsFilter( PropertyID propertyID, IDName[] matchValue )
    {
        return newContainsFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotContainsFilter( PropertyID propertyID, IDName[] matchValue )
    {
        return newNotContainsFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newContainsFilter( int propertyID, IDName[] matchValue )
    {
        return new AdminSearchFilter( propertyID, CONTAINS, matchValue );
    }

    public static AdminSearchFilter newNotContainsFilter( int propertyID, IDName[] matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_CONTAINS, matchValue );
    }

    /**
     * The ANY variants exist only for IDName[], and the array is stored as is rather than
     * converted to a List.
     */
    public static AdminSearchFilter newContainsAnyFilter( PropertyID propertyID, IDName[] matchValue )
    {
        return newContainsAnyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotContainsAnyFilter( PropertyID propertyID, IDName[] matchValue )
    {
        return newNotContainsAnyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newContainsAnyFilter( int propertyID, IDName[] matchValue )
    {
        return new AdminSearchFilter( propertyID, CONTAINS_ANY, matchValue );
    }

    public static AdminSearchFilter newNotContainsAnyFilter( int propertyID, IDName[] matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_CONTAINS_ANY, matchValue );
    }

    /**
     * The array-based IN forms convert to a List and then call these List forms. The List is
     * stored by reference, so changes the caller makes to it afterwards are visible through
     * getMatchValue, and a null List is stored as EMPTY_STRING rather than as an empty List.
     */
    public static AdminSearchFilter newInFilter( int propertyID, List matchValues )
    {
        return new AdminSearchFilter( propertyID, IN, matchValues );
    }

    public static AdminSearchFilter newNotInFilter( int propertyID, List matchValues )
    {
        return new AdminSearchFilter( propertyID, NOT_IN, matchValues );
    }

    /**
     * The flag is recorded, but the List's String elements are not upper-cased, because the
     * constructor only changes a direct String value.
     */
    public static AdminSearchFilter newInFilter( int propertyID, List matchValues, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, IN, matchValues, ignoreCase );
    }

    public static AdminSearchFilter newNotInFilter( int propertyID, List matchValues, boolean ignoreCase )
    {
        return new AdminSearchFilter( propertyID, NOT_IN, matchValues, ignoreCase );
    }

    /**
     * The array goes through convertToList, so a null array becomes an empty List instead of
     * EMPTY_STRING; {"a","b"} becomes a two-element List in the same order.
     */
    public static AdminSearchFilter newInFilter( int propertyID, String[] matchValues )
    {
        return newInFilter( propertyID, convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( int propertyID, String[] matchValues )
    {
        return newNotInFilter( propertyID, convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( int propertyID, String[] matchValues, boolean ignoreCase )
    {
        return newInFilter( propertyID, convertToList( matchValues ), ignoreCase );
    }

    public static AdminSearchFilter newNotInFilter( int propertyID, String[] matchValues, boolean ignoreCase )
    {
        return newNotInFilter( propertyID, convertToList( matchValues ), ignoreCase );
    }

    /**
     * int[] values are boxed one by one into Integer elements, so {4, 7} becomes a List holding
     * Integer 4 and Integer 7.
     */
    public static AdminSearchFilter newInFilter( int propertyID, int[] matchValues )
    {
        return newInFilter( propertyID, convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( int propertyID, int[] matchValues )
    {
        return newNotInFilter( propertyID, convertToList( matchValues ) );
    }

    /**
     * Integer[] uses the Object[] converter, so any null elements stay in the List as nulls.
     */
    public static AdminSearchFilter newInFilter( int propertyID, Integer[] matchValues )
    {
        return newInFilter( propertyID, convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( int propertyID, Integer[] matchValues )
    {
        return newNotInFilter( propertyID, convertToList( matchValues ) );
    }

    /**
     * IDName arrays are converted element by element in order; the ignoreCase overloads below
     * record the flag but leave the elements unchanged.
     */
    public static AdminSearchFilter newInFilter( int propertyID, IDName[] matchValues )
    {
        return newInFilter( propertyID, convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( int propertyID, IDName[] matchValues )
    {
        return newNotInFilter( propertyID, convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( int propertyID, IDName[] matchValues, boolean ignoreCase )
    {
        return newInFilter( propertyID, convertToList( matchValues ), ignoreCase );
    }

    public static AdminSearchFilter newNotInFilter( int propertyID, IDName[] matchValues, boolean ignoreCase )
    {
        return newNotInFilter( propertyID, convertToList( matchValues ), ignoreCase );
    }

    /**
     * PropertyID forms unwrap getId() and convert the array before delegating to the int List
     * forms.
     */
    public static AdminSearchFilter newInFilter( PropertyID propertyID, String[] matchValues )
    {
        return newInFilter( propertyID.getId(), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( PropertyID propertyID, String[] matchValues )
    {
        return newNotInFilter( propertyID.getId(), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( PropertyID propertyID, String[] matchValues, boolean ignoreCase )
    {
        return newInFilter( propertyID.getId(), convertToList( matchValues ), ignoreCase );
    }

    public static AdminSearchFilter newNotInFilter( PropertyID propertyID, String[] matchValues, boolean ignoreCase )
    {
        return newNotInFilter( propertyID.getId(), convertToList( matchValues ), ignoreCase );
    }

    public static AdminSearchFilter newInFilter( PropertyID propertyID, int[] matchValues )
    {
        return newInFilter( propertyID.getId(), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( PropertyID propertyID, int[] matchValues )
    {
        return newNotInFilter( propertyID.getId(), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( PropertyID propertyID, Integer[] matchValues )
    {
        return newInFilter( propertyID.getId(), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( PropertyID propertyID, Integer[] matchValues )
    {
        return newNotInFilter( propertyID.getId(), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( PropertyID propertyID, IDName[] matchValues )
    {
        return newInFilter( propertyID.getId(), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( PropertyID propertyID, IDName[] matchValues )
    {
        return newNotInFilter( propertyID.getId(), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( PropertyID propertyID, IDName[] matchValues, boolean ignoreCase )
    {
        return newInFilter( propertyID.getId(), convertToList( matchValues ), ignoreCase );
    }

    public static AdminSearchFilter newNotInFilter( PropertyID propertyID, IDName[] matchValues, boolean ignoreCase )
    {
        return newNotInFilter( propertyID.getId(), convertToList( matchValues ), ignoreCase );
    }

    /**
     * List forms with a PropertyID only unwrap the ID; the List itself is passed on untouched.
     */
    public static AdminSearchFilter newInFilter( PropertyID propertyID, List matchValues )
    {
        return newInFilter( propertyID.getId(), matchValues );
    }

    public static AdminSearchFilter newNotInFilter( PropertyID propertyID, List matchValues )
    {
        return newNotInFilter( propertyID.getId(), matchValues );
    }

    public static AdminSearchFilter newInFilter( PropertyID propertyID, List matchValues, boolean ignoreCase )
    {
        return newInFilter( propertyID.getId(), matchValues, ignoreCase );
    }

    public static AdminSearchFilter newNotInFilter( PropertyID propertyID, List matchValues, boolean ignoreCase )
    {
        return newNotInFilter( propertyID.getId(), matchValues, ignoreCase );
    }

    /**
     * Field-name IN forms resolve the name before converting the array, so an invalid name throws
     * AdminException and no List is built.
     */
    public static AdminSearchFilter newInFilter( String fieldName, String[] matchValues )
        throws AdminException
    {
        return newInFilter( getPropertyID( fieldName ), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( String fieldName, String[] matchValues )
        throws AdminException
    {
        return newNotInFilter( getPropertyID( fieldName ), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( String fieldName, String[] matchValues, boolean ignoreCase )
            throws AdminException
    {
        return newInFilter( getPropertyID( fieldName ), convertToList( matchValues ), ignoreCase );
    }

    public static AdminSearchFilter newNotInFilter( String fieldName, String[] matchValues, boolean ignoreCase )
            throws AdminException
    {
        return newNotInFilter( getPropertyID( fieldName ), convertToList( matchValues ), ignoreCase );
    }    

    /**
     * Numeric field names work here too: ("53", {1, 2}) resolves to property 53 and boxes the ints
     * into a two-element List.
     */
    public static AdminSearchFilter newInFilter( String fieldName, int[] matchValues )
        throws AdminException
    {
        return newInFilter( getPropertyID( fieldName ), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( String fieldName, int[] matchValues )
        throws AdminException
    {
        return newNotInFilter( getPropertyID( fieldName ), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( String fieldName, Integer[] matchValues )
        throws AdminException
    {
        return newInFilter( getPropertyID( fieldName ), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( String fieldName, Integer[] matchValues )
        throws AdminException
    {
        return newNotInFilter( getPropertyID( fieldName ), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( String fieldName, IDName[] matchValues )
        throws AdminException
    {
        return newInFilter( getPropertyID( fieldName ), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newNotInFilter( String fieldName, IDName[] matchValues )
        throws AdminException
    {
        return newNotInFilter( getPropertyID( fieldName ), convertToList( matchValues ) );
    }

    public static AdminSearchFilter newInFilter( String fieldName, IDName[] matchValues, boolean ignoreCase )
            throws AdminException
    {
        return newInFilter( getPropertyID( fieldName ), convertToList( matchValues ), ignoreCase );
    }

    public static AdminSearchFilter newNotInFilter( String fieldName, IDName[] matchValues, boolean ignoreCase )
            throws AdminException
    {
        return newNotInFilter( getPropertyID( fieldName ), convertToList( matchValues ), ignoreCase );
    }    

    /**
     * With a List argument the field-name forms skip convertToList and pass the caller's List on
     * as given.
     */
    public static AdminSearchFilter newInFilter( String fieldName, List matchValues )
        throws AdminException
    {
        return newInFilter( getPropertyID( fieldName ), matchValues );
    }

    public static AdminSearchFilter newNotInFilter( String fieldName, List matchValues )
        throws AdminException
    {
        return newNotInFilter( getPropertyID( fieldName ), matchValues );
    }


    public static AdminSearchFilter newInFilter( String fieldName, List matchValues, boolean ignoreCase )
            throws AdminException
    {
        return newInFilter( getPropertyID( fieldName ), matchValues, ignoreCase );
    }

    public static AdminSearchFilter newNotInFilter( String fieldName, List matchValues, boolean ignoreCase )
            throws AdminException
    {
        return newNotInFilter( getPropertyID( fieldName ), matchValues, ignoreCase );
    }    

    /**
     * The match value is deliberately null and ends up as EMPTY_STRING; case is recorded as
     * ignored although there is no value for it to affect.
     */
    public static AdminSearchFilter newPropertyNotPresentFilter( int propertyID )
    {
        return new AdminSearchFilter( propertyID, PROPERTY_NOT_PRESENT, null );
    }

    public static AdminSearchFilter newPropertyNotPresentFilter( PropertyID propertyID )
    {
        return newPropertyNotPresentFilter( propertyID.getId() );
    }

    /**
     * Accepts either a known field name or its numeric text, so "enable" and "40" give the same
     * filter.
     */
    public static AdminSearchFilter newPropertyNotPresentFilter( String fieldName )
        throws AdminException
    {
        return newPropertyNotPresentFilter( getPropertyID( fieldName ) );
    }


    /**
     * The int is boxed with new Integer, so the stored match value is an Integer object, like the
     * value stored by the Integer overloads below.
     */
    public static AdminSearchFilter newInUpwardsClassHierarchyFilter( int propertyID
                                                                    , int matchValue )
    {
        return new AdminSearchFilter( propertyID, IN_UPWARDS_CLASS_HIERARCHY,
                                      new Integer( matchValue ) );
    }

    public static AdminSearchFilter newNotInUpwardsClassHierarchyFilter( int propertyID
                                                                       , int matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_IN_UPWARDS_CLASS_HIERARCHY,
                                      new Integer( matchValue ) );
    }

    /**
     * A null Integer here is replaced by EMPTY_STRING, so getMatchValue then returns a String
     * rather than an Integer.
     */
    public static AdminSearchFilter newInUpwardsClassHierarchyFilter( int propertyID
                                                                    , Integer matchValue )
    {
        return new AdminSearchFilter( propertyID, IN_UPWARDS_CLASS_HIERARCHY,
                                      matchValue );
    }

    public static AdminSearchFilter newNotInUpwardsClassHierarchyFilter( int propertyID
                                                                       , Integer matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_IN_UPWARDS_CLASS_HIERARCHY,
                                      matchValue );
    }


    /**
     * IDName values are stored unchanged, so this clause can hold an IDName as well as an Integer.
     */
    public static AdminSearchFilter newInUpwardsClassHierarchyFilter( int propertyID
                                                                    , IDName matchValue )
    {
        return new AdminSearchFilter( propertyID, IN_UPWARDS_CLASS_HIERARCHY,
                                      matchValue );
    }

    public static AdminSearchFilter newNotInUpwardsClassHierarchyFilter( int propertyID
                                                                       , IDName matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_IN_UPWARDS_CLASS_HIERARCHY,
                                      matchValue );
    }


    /**
     * PropertyID forms unwrap getId() and pass the int on, keeping the boxing and null handling of
     * the int forms.
     */
    public static AdminSearchFilter newInUpwardsClassHierarchyFilter( PropertyID propertyID
                                                                    , int matchValue )
    {
        return newInUpwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotInUpwardsClassHierarchyFilter( PropertyID propertyID
                                                                       , int matchValue )
    {
        return newNotInUpwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newInUpwardsClassHierarchyFilter( PropertyID propertyID
                                                                    , Integer matchValue )
    {
        return newInUpwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotInUpwardsClassHierarchyFilter( PropertyID propertyID
                                                                       , Integer matchValue )
    {
        return newNotInUpwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }


    public static AdminSearchFilter newInUpwardsClassHierarchyFilter( PropertyID propertyID
                                                                    , IDName matchValue )
    {
        return newInUpwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotInUpwardsClassHierarchyFilter( PropertyID propertyID
                                                                       , IDName matchValue )
    {
        return newNotInUpwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }


    /**
     * Field-name forms resolve the name first; ("object_type", 5) is upper-cased to OBJECT_TYPE,
     * resolves to 53, and stores Integer 5 under clause 61.
     */
    public static AdminSearchFilter newInUpwardsClassHierarchyFilter( String fieldName
                                                                    , int matchValue )
        throws AdminException
    {
        return newInUpwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotInUpwardsClassHierarchyFilter( String fieldName
                                                                       , int matchValue )
        throws AdminException
    {
        return newNotInUpwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newInUpwardsClassHierarchyFilter( String fieldName
                                                                    , Integer matchValue )
        throws AdminException
    {
        return newInUpwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotInUpwardsClassHierarchyFilter( String fieldName
                                                                       , Integer matchValue )
        throws AdminException
    {
        return newNotInUpwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }


    public static AdminSearchFilter newInUpwardsClassHierarchyFilter( String fieldName
                                                                    , IDName matchValue )
        throws AdminException
    {
        return newInUpwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotInUpwardsClassHierarchyFilter( String fieldName
                                                                       , IDName matchValue )
        throws AdminException
    {
        return newNotInUpwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }


    /**
     * Downward hierarchy factories mirror the upward ones and differ only in clause code 71 or 72;
     * the int value is boxed into an Integer.
     */
    public static AdminSearchFilter newInDownwardsClassHierarchyFilter( int propertyID, int matchValue )
    {
        return new AdminSearchFilter( propertyID, IN_DOWNWARDS_CLASS_HIERARCHY,
                                      new Integer( matchValue ) );
    }

    public static AdminSearchFilter newNotInDownwardsClassHierarchyFilter( int propertyID, int matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_IN_DOWNWARDS_CLASS_HIERARCHY,
                                      new Integer( matchValue ) );
    }

    /**
     * A null Integer is replaced by EMPTY_STRING, like any other null match value.
     */
    public static AdminSearchFilter newInDownwardsClassHierarchyFilter( int propertyID, Integer matchValue )
    {
        return new AdminSearchFilter( propertyID, IN_DOWNWARDS_CLASS_HIERARCHY,
                                      matchValue );
    }

    public static AdminSearchFilter newNotInDownwardsClassHierarchyFilter( int propertyID, Integer matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_IN_DOWNWARDS_CLASS_HIERARCHY,
                                      matchValue );
    }


    public static AdminSearchFilter newInDownwardsClassHierarchyFilter( int propertyID, IDName matchValue )
    {
        return new AdminSearchFilter( propertyID, IN_DOWNWARDS_CLASS_HIERARCHY,
                                      matchValue );
    }


    public static AdminSearchFilter newNotInDownwardsClassHierarchyFilter( int propertyID, IDName matchValue )
    {
        return new AdminSearchFilter( propertyID, NOT_IN_DOWNWARDS_CLASS_HIERARCHY,
                                      matchValue );
    }


    /**
     * Delegates through getId(), so a null PropertyID throws NullPointerException here.
     */
    public static AdminSearchFilter newInDownwardsClassHierarchyFilter( PropertyID propertyID, int matchValue )
    {
        return newInDownwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotInDownwardsClassHierarchyFilter( PropertyID propertyID
                                                                         , int matchValue )
    {
        return newNotInDownwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newInDownwardsClassHierarchyFilter( PropertyID propertyID
                                                                      , Integer matchValue )
    {
        return newInDownwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotInDownwardsClassHierarchyFilter( PropertyID propertyID
                                                                         , Integer matchValue )
    {
        return newNotInDownwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }


    public static AdminSearchFilter newInDownwardsClassHierarchyFilter( PropertyID propertyID
                                                                      , IDName matchValue )
    {
        return newInDownwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }

    public static AdminSearchFilter newNotInDownwardsClassHierarchyFilter( PropertyID propertyID
                                                                         , IDName matchValue )
    {
        return newNotInDownwardsClassHierarchyFilter( propertyID.getId(), matchValue );
    }




    /**
     * Field names resolve through getPropertyID before delegating; an unknown name throws
     * AdminException.
     */
    public static AdminSearchFilter newInDownwardsClassHierarchyFilter( String fieldName
                                                                      , int matchValue )
        throws AdminException
    {
        return newInDownwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotInDownwardsClassHierarchyFilter( String fieldName
                                                                         , int matchValue )
        throws AdminException
    {
        return newNotInDownwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }


    public static AdminSearchFilter newInDownwardsClassHierarchyFilter( String fieldName
                                                                      , Integer matchValue )
        throws AdminException
    {
        return newInDownwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotInDownwardsClassHierarchyFilter( String fieldName
                                                                         , Integer matchValue )
        throws AdminException
    {
        return newNotInDownwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newInDownwardsClassHierarchyFilter( String fieldName
                                                                      , IDName matchValue )
        throws AdminException
    {
        return newInDownwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }

    public static AdminSearchFilter newNotInDownwardsClassHierarchyFilter( String fieldName
                                                                         , IDName matchValue )
        throws AdminException
    {
        return newNotInDownwardsClassHierarchyFilter( getPropertyID( fieldName ), matchValue );
    }

    /**
     * The array is first turned into a List, so a null array yields an empty List of children
     * rather than a null match value.
     */
    public static AdminSearchFilter newOrFilter( AdminSearchFilter[] searchFilters )
        throws AdminException
    {
        return newOrFilter( convertToList( searchFilters ) );
    }

    /**
     * Stores -1 as the property ID and the child List as the match value, with case ignored by
     * default. The List is neither copied nor checked for AdminSearchFilter elements, and a null
     * List becomes EMPTY_STRING.
     */
    public static AdminSearchFilter newOrFilter( List searchFilters )
        throws AdminException
    {
        return new AdminSearchFilter( -1, OR, searchFilters );
    }

    /**
     * Uses the same conversion as newOrFilter; the two differ only in the clause code, AND (502)
     * versus OR (501).
     */
    public static AdminSearchFilter newAndFilter( AdminSearchFilter[] searchFilters )
        throws AdminException
    {
        return newAndFilter( convertToList( searchFilters ) );
    }

    /**
     * Children may themselves be AND or OR filters, so filters nest to any depth, and each child
     * keeps its own property, clause and case setting.
     */
    public static AdminSearchFilter newAndFilter( List searchFilters )
        throws AdminException
    {
        return new AdminSearchFilter( -1, AND, searchFilters );
    }


    /**
     * Every factory without an ignoreCase argument ends up here, which is why case is ignored by
     * default and String values are upper-cased.
     */
    private AdminSearchFilter( int propertyID, int searchClauseID, Object matchValue )
    {
        this( propertyID, searchClauseID, matchValue, true );
    }

    /**
     * Instance field initialised after super() and before the assignments in the four-argument
     * constructor, so it is ready when substituted for a null match value.
     */
    private final String EMPTY_STRING = "";

    /**
     * Upper-case names accepted by getPropertyID; callers may use any case, because the input is
     * upper-cased before comparison.
     */
    private final static String NAME_FIELD_NAME = "NAME";
    private final static String DESCRIPTION_FIELD_NAME = "DESCRIPTION";
    private final static String ENABLE_FIELD_NAME = "ENABLE";
    private final static String OBJECT_TYPE_FIELD_NAME = "OBJECT_TYPE";

    /**
     * Text names for each clause code, compared after upper-casing in getSearchClauseID;
     * multi-word names use single spaces, so "not_equals" upper-cases to NOT_EQUALS and is
     * rejected.
     */
    private final static String EQUALS_CLAUSE = "EQUALS";
    private final static String NOT_EQUALS_CLAUSE = "NOT EQUALS";
    private final static String STARTS_WITH_CLAUSE = "STARTS WITH";
    private final static String NOT_STARTS_WITH_CLAUSE = "NOT STARTS WITH";
    private final static String ENDS_WITH_CLAUSE = "ENDS WITH";
    private final static String NOT_ENDS_WITH_CLAUSE = "NOT ENDS WITH";
    private final static String CONTAINS_CLAUSE = "CONTAINS";
    private final static String NOT_CONTAINS_CLAUSE = "NOT CONTAINS";
    private final static String CONTAINS_ANY_CLAUSE = "CONTAINS ANY";
    private final static String NOT_CONTAINS_ANY_CLAUSE = "NOT CONTAINS ANY";
    private final static String IN_CLAUSE = "IN";
    private final static String NOT_IN_CLAUSE = "NOT IN";
    private final static String PROPERTY_NOT_PRESENT_CLAUSE = "PROPERTY NOT PRESENT";
    private final static String IN_UPWARDS_CLASS_HIERARCHY_CLAUSE
        = "IN UPWARDS CLASS HIERARCHY";
    private final static String NOT_IN_UPWARDS_CLASS_HIERARCHY_CLAUSE
        = "NOT IN UPWARDS CLASS HIERARCHY";
    private final static String IN_DOWNWARDS_CLASS_HIERARCHY_CLAUSE
        = "IN DOWNWARDS CLASS HIERARCHY";
    private final static String NOT_IN_DOWNWARDS_CLASS_HIERARCHY_CLAUSE
        = "NOT IN DOWNWARDS CLASS HIERARCHY";
    private final static String OR_CLAUSE = "OR";
    private final static String AND_CLAUSE = "AND";

    /**
     * All four fields are final and set once in the constructor, so a filter cannot change after
     * creation apart from any mutable List or array held as its match value.
     */
    private final int m_propertyID;
    private final int m_searchClauseID;
    /**
     * Holds a String, IDName, Integer, array, List of values or List of child filters, depending
     * on the clause; it is never null after construction.
     */
    private final Object m_matchValue;
    private final boolean m_ignoreCase;

    /**
     * String match values are stored upper-cased when case is ignored;
     * a null match value is stored as an empty string.
     *
     * @param propertyID The property to filter on
     * @param searchClauseID The search clause to apply
     * @param matchValue The value to match against
     * @param ignoreCase Whether the match ignores case
     */
    private AdminSearchFilter(int propertyID, int searchClauseID, Object matchValue, boolean ignoreCase)
    {
        super();
        m_propertyID = propertyID;
        m_searchClauseID = searchClauseID;
        m_ignoreCase = ignoreCase;
        // The null check comes first, so the instanceof test below only sees real values; a null
        // meant as any type is stored as EMPTY_STRING.
        if(matchValue != null)
        {
            // Reads the field, not the parameter, which is why m_ignoreCase has to be assigned
            // above before this branch.
            if( m_ignoreCase )
            {
                // Only a direct String is folded with toUpperCase(), which uses the default
                // locale, so "Admin" becomes "ADMIN"; arrays and Lists of Strings pass through
                // unchanged.
                if( matchValue instanceof String )
                {
                    m_matchValue = ((String)matchValue).toUpperCase();
                }
                else
                {
                    m_matchValue = matchValue;
                }
            }
            else
            {
                m_matchValue = matchValue;
            }
        }
        else
        {
            m_matchValue = EMPTY_STRING;
        }
    }


    /**
     * Returns a propertyID
     *
     *
     * @return The propertyID
     */
    public int getPropertyID()
    {
        return m_propertyID;
    }

    /**
     * Returns a searchClauseID
     *
     * @return The searchClauseID
     */
    public int getSearchClauseID()
    {
        return m_searchClauseID;
    }

    /**
     * Returns a matchValue
     *
     * @return The matchValue.
     */
    public Object getMatchValue()
    {
        // Never null, because a null passed at construction comes back as EMPTY_STRING; for IN
        // filters built from arrays it is a List, and for OR and AND it is the List of child
        // filters.
        return m_matchValue;
    }

    /**
     * Indicates if we ignore case while using Filter
     * @return boolean value.
     */
    public boolean ignoreCase()
    {
        // True for every filter built without an explicit flag; the flag is kept even when the
        // value is not a String and so was left unchanged.
        return m_ignoreCase;
    }
    
    
    /**
     * Get the Field ID based on the Field Name
     * {NAME, DESCRIPTION, ENABLE, OBJECT_TYPE}
     *
     * @param fieldName Either the fieldID as String,
     *                         or the Field Name String
     * @return int of the Field Name
     */
    private static int getPropertyID( String fieldName )
        throws AdminException
    {
        // Numeric text is tried before names: "30" parses straight to 30, and any integer,
        // including negative or unknown ones such as "-7", is accepted without a range check.
        try
        {
            return Integer.parseInt( fieldName );
        }
        catch( NumberFormatException e )
        {
            // Reached only when parsing fails; upper-casing lets "Name" and "name" both match. A
            // null fieldName also reaches this line, since parseInt throws NumberFormatException
            // for null, and toUpperCase then throws NullPointerException.
            String propertyName = fieldName.toUpperCase();
            if ( NAME_FIELD_NAME.equals( propertyName ) )
            {
                // Each known name maps to a fixed property number; these four names are the only
                // non-numeric input accepted.
                return 30;
            }
            else if ( DESCRIPTION_FIELD_NAME.equals( propertyName ) )
            {
                return 38;
            }
            else if ( ENABLE_FIELD_NAME.equals( propertyName ) )
            {
                return 40;
            }
            else if ( OBJECT_TYPE_FIELD_NAME.equals( propertyName ) )
            {
                return 53;
            }
        }

        // Reached when parsing failed and no name matched; the message quotes the field name as
        // the caller passed it, before upper-casing.
        throw new AdminException(
            new Exception( "Invalid field name: " + fieldName + "." ) );
    }

    /**
     * Get the Compare ID based on the Compare Name.
     *
     * @param searchClauseName The clause name of the desired Field Name.
     * @return int of the Clause Name
     */
    private static int getSearchClauseID( String searchClauseName )
        throws AdminException
    {
        // The parameter is upper-cased in place, so "starts with" matches STARTS_WITH_CLAUSE and
        // returns 11; a null name throws NullPointerException here.
        searchClauseName = searchClauseName.toUpperCase();
        // Every clause string is distinct, so the order of the checks does not change the result;
        // "OR" and "AND" are accepted too, which lets newFilter build a combinator whose match
        // value is whatever the caller passed.
        if ( EQUALS_CLAUSE.equals( searchClauseName ) )
        {
            return EQUALS;
        }
        else if ( NOT_EQUALS_CLAUSE.equals( searchClauseName ) )
        {
            return NOT_EQUALS;
        }
        else if ( STARTS_WITH_CLAUSE.equals( searchClauseName ) )
        {
            return STARTS_WITH;
        }
        else if ( NOT_STARTS_WITH_CLAUSE.equals( searchClauseName ) )
        {
            return NOT_STARTS_WITH;
        }
        else if ( ENDS_WITH_CLAUSE.equals( searchClauseName ) )
        {
            return ENDS_WITH;
        }
        else if ( NOT_ENDS_WITH_CLAUSE.equals( searchClauseName ) )
        {
            return NOT_ENDS_WITH;
        }
        else if ( CONTAINS_CLAUSE.equals( searchClauseName ) )
        {
            return CONTAINS;
        }
        else if ( NOT_CONTAINS_CLAUSE.equals( searchClauseName ) )
        {
            return NOT_CONTAINS;
        }
        else if ( CONTAINS_ANY_CLAUSE.equals( searchClauseName ) )
        {
            return CONTAINS_ANY;
        }
        else if ( NOT_CONTAINS_ANY_CLAUSE.equals( searchClauseName ) )
        {
            return NOT_CONTAINS_ANY;
        }
        else if ( IN_CLAUSE.equals( searchClauseName ) )
        {
            return IN;
        }
        else if ( NOT_IN_CLAUSE.equals( searchClauseName ) )
        {
            return NOT_IN;
        }
        else if ( PROPERTY_NOT_PRESENT_CLAUSE.equals( searchClauseName ) )
        {
            return PROPERTY_NOT_PRESENT;
        }
        else if ( IN_UPWARDS_CLASS_HIERARCHY_CLAUSE.equals(
                searchClauseName ) )
        {
            return IN_UPWARDS_CLASS_HIERARCHY;
        }
        else if ( NOT_IN_UPWARDS_CLASS_HIERARCHY_CLAUSE.equals(
                searchClauseName ) )
        {
            return NOT_IN_UPWARDS_CLASS_HIERARCHY;
        }
        else if ( IN_DOWNWARDS_CLASS_HIERARCHY_CLAUSE.equals(
                searchClauseName ) )
        {
            return IN_DOWNWARDS_CLASS_HIERARCHY;
        }
        else if ( NOT_IN_DOWNWARDS_CLASS_HIERARCHY_CLAUSE.equals(
                searchClauseName ) )
        {
            return NOT_IN_DOWNWARDS_CLASS_HIERARCHY;
        }
        else if ( OR_CLAUSE.equals( searchClauseName ) )
        {
            return OR;
        }
        else if ( AND_CLAUSE.equals( searchClauseName ) )
        {
            return AND;
        }

        // The message shows the upper-cased form, because the parameter was reassigned above, so
        // "foo" is reported as FOO.
        throw new AdminException(
            new Exception("Invalid search clause name: " + searchClauseName + ".") );
    }

    /**
     * Copies array elements into a new ArrayList in order; the List shares the same element
     * objects, and null elements are kept.
     */
    public static List convertToList( Object[] matchValues )
    {
        // Sizing the list to the array length avoids regrowth, and a null array gives capacity 0.
        List matchValueList = new ArrayList( matchValues != null ? matchValues.length : 0 );
        // The null test in the loop condition turns a null array into an empty List, so null gives
        // [] and {"x"} gives ["x"].
        for( int i = 0; matchValues != null && i < matchValues.length; i++ )
        {
            matchValueList.add( matchValues[i] );
        }

        return matchValueList;
    }

    /**
     * Same contract as the Object[] version, but for primitives, which must be boxed to fit in a
     * List.
     */
    public static List convertToList( int[] matchValues )
    {
        List matchValueList = new ArrayList( matchValues != null ? matchValues.length : 0 );
        for( int i = 0; matchValues != null && i < matchValues.length; i++ )
        {
            // new Integer creates a fresh box for each element, so {3, 3} yields two equal but
            // distinct Integer objects.
            matchValueList.add( new Integer( matchValues[i] ) );
        }

        return matchValueList;
    }
}
