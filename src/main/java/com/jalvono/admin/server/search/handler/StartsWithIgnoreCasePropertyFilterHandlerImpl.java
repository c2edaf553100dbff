package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminSearchFilter;

/**
 * Same prefix rules as the case-sensitive parent, except for the String against String comparison
 * overridden below.
 */
class StartsWithIgnoreCasePropertyFilterHandlerImpl extends StartsWithPropertyFilterHandlerImpl implements IPropertyFilterHandler
{

  StartsWithIgnoreCasePropertyFilterHandlerImpl(AdminSearchFilter searchFilter)
  {
    this(searchFilter, 2233);
  }
  
  StartsWithIgnoreCasePropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule)
  {
    super(searchFilter, matchRule);
  }
  
  /**
   * Both the data value and filterValue are upper-cased. A filter "AB" or "ab" matches data
   * "abc".
   */
  protected int protectedIsMatch(String dataValue, String filterValue)
  {
    // A null data value skips the comparison instead of counting as a mismatch.
    if(dataValue == null)
      return comparisonNotExecuted();
    
    return toMatchResult(dataValue.toUpperCase().startsWith(filterValue.toUpperCase()));
  }
}
