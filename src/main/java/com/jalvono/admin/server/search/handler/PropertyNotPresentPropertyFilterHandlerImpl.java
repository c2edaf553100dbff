/*
 * A property filter whose value comparisons are all inert. Every protectedIsMatch overload, across
 * six data types and six filter types, returns comparisonNotExecuted() without reading its
 * arguments, and propertyNotFoundOK() reports true. The outcome for an object therefore rests on
 * how the base class treats a missing property and a comparison that was not run, not on any
 * value. The SQL accessors return a fixed text rather than an SQL fragment.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminSearchFilter;

class PropertyNotPresentPropertyFilterHandlerImpl extends AbstractPropertyFilterHandlerImpl implements IPropertyFilterHandler
{

  protected PropertyNotPresentPropertyFilterHandlerImpl(AdminSearchFilter searchFilter)
  {
    // Passes the rule code 2233 to the base class, the same default the StartsWith handlers use in
    // their one-argument constructors.
    super(searchFilter, 2233);
  }
  
  /**
   * Returns true in every case, whatever the filter or the object.
   */
  public boolean propertyNotFoundOK()
  {
    return true;
  }

  /**
   * Scalar int data: every filter type, null included, yields the not-executed result, and String
   * filters are not parsed nor IDName IDs read.
   */
  protected int protectedIsMatch(int dataValue, int filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int dataValue, String filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int dataValue, IDName filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int dataValue, String[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int dataValue, IDName[] filterValue)
  {
    return comparisonNotExecuted();
  }

  /**
   * Arrays are not walked element by element, so an empty or null int[] gives the same result as a
   * populated one.
   */
  protected int protectedIsMatch(int[] dataValue, int filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int[] dataValue, String filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int[] dataValue, IDName filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int[] dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int[] dataValue, String[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(int[] dataValue, IDName[] filterValue)
  {
    return comparisonNotExecuted();
  }

  /**
   * String data is never compared, case-sensitively or otherwise, and a null String is handled no
   * differently from any other.
   */
  protected int protectedIsMatch(String dataValue, int filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String dataValue, String filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String dataValue, IDName filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String dataValue, String[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String dataValue, IDName[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String[] dataValue, int filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String[] dataValue, String filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String[] dataValue, IDName filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String[] dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String[] dataValue, String[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(String[] dataValue, IDName[] filterValue)
  {
    return comparisonNotExecuted();
  }

  /**
   * IDName data gets the same treatment, so neither the ID nor the value of the object is read.
   */
  protected int protectedIsMatch(IDName dataValue, int filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName dataValue, String filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName dataValue, IDName filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName dataValue, String[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName dataValue, IDName[] filterValue)
  {
    return comparisonNotExecuted();
  }

  /**
   * IDName[] data closes the six-by-six grid of thirty-six overloads, all with identical bodies.
   */
  protected int protectedIsMatch(IDName[] dataValue, int filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName[] dataValue, String filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName[] dataValue, IDName filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName[] dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName[] dataValue, String[] filterValue)
  {
    return comparisonNotExecuted();
  }

  protected int protectedIsMatch(IDName[] dataValue, IDName[] filterValue)
  {
    return comparisonNotExecuted();
  }

  /**
   * Returns the same fixed text as getSQLMatchValue, so any caller building SQL from this handler
   * receives that literal instead of a condition.
   */
  public String getSQLMatchExpression()
  {
    return "NOT DEFINED AT THIS TIME.";
  }

  public String getSQLMatchValue()
  {
    return "NOT DEFINED AT THIS TIME.";
  }

}
