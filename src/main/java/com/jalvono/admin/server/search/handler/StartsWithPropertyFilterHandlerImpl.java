package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminSearchFilter;

/**
 * Prefix matching. For arrays, the filter values must equal the first filterValue.length data
 * values, position by position. Type pairs with no meaningful prefix comparison return
 * comparisonNotExecuted.
 */
class StartsWithPropertyFilterHandlerImpl extends AbstractLikePropertyFilterHandlerImpl implements IPropertyFilterHandler
{

  StartsWithPropertyFilterHandlerImpl(AdminSearchFilter searchFilter)
  {
    this(searchFilter, 2233);
  }
  
  StartsWithPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule)
  {
    super(searchFilter, matchRule);
  }

  @Override
  protected int protectedIsMatch(int dataValue, int filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(int dataValue, String filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(int dataValue, IDName filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(int dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(int dataValue, String[] filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(int dataValue, IDName[] filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(int[] dataValue, int filterValue)
  {
    /*
     * int[] and int is the same as int[] and int[1]
     */
    return protectedIsMatch(dataValue, new int[] {filterValue});
  }

  @Override
  protected int protectedIsMatch(int[] dataValue, String filterValue)
  {
    //- Parse String to int
    try
    {
      // Any parse failure, including a null or non-numeric string, reports the comparison as not
      // executed rather than as a mismatch.
      return protectedIsMatch(dataValue, Integer.parseInt(filterValue));
    }
    catch(Exception e)
    {
      return comparisonNotExecuted();
    }
  }

  @Override
  protected int protectedIsMatch(int[] dataValue, IDName filterValue)
  {
    if(filterValue == null)
      return comparisonNotExecuted();
    
    /*
     * int[] and IDName is the same as int[] and int[1].
     */
    return protectedIsMatch(dataValue, new int[] {filterValue.getID()});
  }

  /**
   * Element-wise prefix test. For example, data {4,7,9} matches filter {4,7} but not {7}. An empty
   * filter matches any non-null data.
   */
  @Override
  protected int protectedIsMatch(int[] dataValue, int[] filterValue)
  {
    if(dataValue == null || filterValue == null)
      return comparisonNotExecuted();
    
    //- check if there is enough values in data value
    if(dataValue.length < filterValue.length)
      return toMatchResult(false);
    
    //- check for each values
    for(int i = 0, j = 0; i < filterValue.length; i++, j++)
    {
      if(dataValue[j] != filterValue[i])
        return toMatchResult(false);
    }
    
    return toMatchResult(true);
  }


  @Override
  protected int protectedIsMatch(int[] dataValue, String[] filterValue)
  {
    //- Defensive programming
    if(dataValue == null || filterValue == null)
      return comparisonNotExecuted();
    
    //- check if there is enough values in data value
    if(dataValue.length < filterValue.length)
      return toMatchResult(false);
    
    //- check for each values
    for(int i = 0, j = 0; i < filterValue.length; i++, j++)
    {
      // A single unparsable filter element makes the whole result "not executed", even if earlier
      // elements already matched.
      try
      {
        int intFilterValue = Integer.parseInt(filterValue[i]);
        if(dataValue[j] != intFilterValue)
          return toMatchResult(false);          
      }
      catch(Exception e)
      {
        return comparisonNotExecuted();
      }
    }
    
    return toMatchResult(true);
  }

  @Override
  protected int protectedIsMatch(int[] dataValue, IDName[] filterValue)
  {
    //- Defensive programming
    if(dataValue == null || filterValue == null)
      return comparisonNotExecuted();
    
    //- check if there is enough values in data value
    if(dataValue.length < filterValue.length)
      return toMatchResult(false);
    
    //- check for each values
    for(int i = 0, j = 0; i < filterValue.length; i++, j++)
    {
      // A null element in filterValue throws a NullPointerException here.
      if(dataValue[j] != filterValue[i].getID())
        return toMatchResult(false);
    }
    
    return toMatchResult(true);
  }
  
  @Override
  protected int protectedIsMatch(String dataValue, int filterValue)
  {
    return comparisonNotExecuted();
  }

  /**
   * A null filterValue makes String.startsWith throw a NullPointerException.
   */
  @Override
  protected int protectedIsMatch(String dataValue, String filterValue)
  {
    if(dataValue == null)
      return comparisonNotExecuted();
    
    //- Comparison is case sensitive
    return toMatchResult(dataValue.startsWith(filterValue));
  }

  @Override
  protected int protectedIsMatch(String dataValue, IDName filterValue)
  {
    // Compares against the value text of the IDName, not its ID.
    if(filterValue == null || filterValue.getValue() == null)
      return comparisonNotExecuted();
    
    return protectedIsMatch(dataValue, filterValue.getValue());
  }

  @Override
  protected int protectedIsMatch(String dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(String dataValue, String[] filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(String dataValue, IDName[] filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(String[] dataValue, int filterValue)
  {
    //- Use signature for int[]
    return protectedIsMatch(dataValue, new int[] {filterValue});
  }

  /**
   * A single-element array is first tested as a plain string prefix. If that fails, the call falls
   * through to the array check, which does the same single comparison again.
   */
  @Override
  protected int protectedIsMatch(String[] dataValue, String filterValue)
  {
    if(filterValue == null)
      return comparisonNotExecuted();
    
    //- If single value, compare it directly
    if(dataValue != null && dataValue.length == 1)
    {
      // 333 is the result value these comparisons treat as a match.
      if(protectedIsMatch(dataValue[0], filterValue) == 333)
        return toMatchResult(true);
    }
    
    //- Else check for each values
    return protectedIsMatch(dataValue, new String[] {filterValue});
  }

  @Override
  protected int protectedIsMatch(String[] dataValue, IDName filterValue)
  {
    if(filterValue == null)
      return comparisonNotExecuted();
    
    //- Check against each values in data value
    return protectedIsMatch(dataValue, new IDName[] {filterValue});
  }

  @Override
  protected int protectedIsMatch(String[] dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  /**
   * Each data string must start with the filter string at the same position. For example, data
   * {"abc","de"} matches filter {"ab"}.
   */
  @Override
  protected int protectedIsMatch(String[] dataValue, String[] filterValue)
  {
    //- Defensive programming
    if(dataValue == null || filterValue == null)
      return comparisonNotExecuted();
    
    //- check if there is enough values in data value
    if(dataValue.length < filterValue.length)
      return toMatchResult(false);
    
    //- check for each values
    for(int i = 0, j = 0; i < filterValue.length; i++, j++)
    {
      // Any result other than 333, including "not executed", counts as a mismatch for the whole
      // array.
      if(protectedIsMatch(dataValue[j], filterValue[i]) != 333)
        return toMatchResult(false);
    }
    
    return toMatchResult(true);
  }

  @Override
  protected int protectedIsMatch(String[] dataValue, IDName[] filterValue)
  {
    //- Defensive programming
    if(dataValue == null || filterValue == null)
      return comparisonNotExecuted();
    
    //- check if there is enough values in data value
    if(dataValue.length < filterValue.length)
      return toMatchResult(false);
    
    //- check for each values
    for(int i = 0, j = 0; i < filterValue.length; i++, j++)
    {
      if(protectedIsMatch(dataValue[j], filterValue[i]) != 333)
        return toMatchResult(false);
    }
    
    return toMatchResult(true);
  }

  @Override
  protected int protectedIsMatch(IDName dataValue, int filterValue)
  {
    return comparisonNotExecuted();
  }

  /**
   * Delegates to the String[] overload, which returns comparisonNotExecuted. An IDName therefore
   * never prefix-matches a string.
   */
  @Override
  protected int protectedIsMatch(IDName dataValue, String filterValue)
  {
    //- Use signature for String[]
    return protectedIsMatch(dataValue, new String[] {filterValue});
  }

  /**
   * Compares ID and value, so two distinct IDName objects with equal content match.
   */
  @Override
  protected int protectedIsMatch(IDName dataValue, IDName filterValue)
  {
    return matchIDAndValue(dataValue, filterValue);
  }

  @Override
  protected int protectedIsMatch(IDName dataValue, int[] filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(IDName dataValue, String[] filterValue)
  {
    return comparisonNotExecuted();
  }

  @Override
  protected int protectedIsMatch(IDName dataValue, IDName[] filterValue)
  {
    return comparisonNotExecuted();
  }
  
  /**
   * Routed through the int[] overload. That overload compares each IDName with
   * protectedIsMatch(IDName, int), which never executes, so this path cannot match a non-empty
   * filter.
   */
  @Override
  protected int protectedIsMatch(IDName[] dataValue, int filterValue)
  {
    //- Use signature for int[]
    return protectedIsMatch(dataValue, new int[] {filterValue});
  }

  @Override
  protected int protectedIsMatch(IDName[] dataValue, String filterValue)
  {
    if(filterValue == null)
      return comparisonNotExecuted();
    
    //- Convert as signature String[]
    return protectedIsMatch(dataValue, new String[] {filterValue});
  }

  @Override
  protected int protectedIsMatch(IDName[] dataValue, IDName filterValue)
  {
    if(filterValue == null)
      return comparisonNotExecuted();
    
    //- Convert as signature IDName[]
    return protectedIsMatch(dataValue, new IDName[] {filterValue});
  }

  /**
   * The first filterValue.length elements must each return 333 from the single-element comparison.
   */
  @Override
  protected int protectedIsMatch(IDName[] dataValue, int[] filterValue)
  {
    //- Defensive programming
    if(dataValue == null || filterValue == null)
      return comparisonNotExecuted();
    
    //- check if there is enough values in data value
    if(dataValue.length < filterValue.length)
      return toMatchResult(false);
    
    //- check for each values
    for(int i = 0, j = 0; i < filterValue.length; i++, j++)
    {
      if(protectedIsMatch(dataValue[j], filterValue[i]) != 333)
        return toMatchResult(false);
    }
    
    return toMatchResult(true);
  }

  @Override
  protected int protectedIsMatch(IDName[] dataValue, String[] filterValue)
  {
    //- Defensive programming
    if(dataValue == null || filterValue == null)
      return comparisonNotExecuted();
    
    //- check if there is enough values in data value
    if(dataValue.length < filterValue.length)
      return toMatchResult(false);
    
    //- check for each values
    for(int i = 0, j = 0; i < filterValue.length; i++, j++)
    {
      if(protectedIsMatch(dataValue[j], filterValue[i]) != 333)
        return toMatchResult(false);
    }
    
    return toMatchResult(true);
  }

  @Override
  protected int protectedIsMatch(IDName[] dataValue, IDName[] filterValue)
  {
    //- Defensive programming
    if(dataValue == null || filterValue == null)
      return comparisonNotExecuted();
    
    //- check if there is enough values in data value
    if(dataValue.length < filterValue.length)
      return toMatchResult(false);
    
    //- check for each values
    for(int i = 0, j = 0; i < filterValue.length; i++, j++)
    {
      if(protectedIsMatch(dataValue[j], filterValue[i]) != 333)
        return toMatchResult(false);
    }
    
    return toMatchResult(true);
  }

  @Override
  public String getSQLMatchValue()
  {
    // The argument meaning is defined by the base class. Both SQL value methods in this family go
    // through it.
    return getSQLMatchValue(false, true);
  }
}
