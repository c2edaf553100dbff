/*
 * Combines several search filters with a logical OR. The constructor turns each AdminSearchFilter
 * in the match value list into a handler through FilterHandlerFactory. isMatch then passes those
 * handlers, in list order, to the search object and stops at the first one that matches.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class OrObjectFilterHandlerImpl extends AbstractObjectFilterHandlerImpl implements IObjectFilterHandler
{
  //- LINK TO LIST OF FILTER HANDLERS
  private final List<IFilterHandler> m_orFilterHandlers =  new ArrayList<IFilterHandler>();
  
  /**
   * Protected constructor.
   */
  protected OrObjectFilterHandlerImpl(AdminSearchFilter searchFilter) throws AdminException
  {
    super(searchFilter);
    
    // With a null match value the handler list stays empty, and isMatch then returns false for
    // every object.
    if(searchFilter.getMatchValue() != null)
    {
      //- Extract OR filter.
      FilterHandlerFactory filterHandlerFactory = FilterHandlerFactory.newInstance();
      
      // These are raw casts: the match value must be a List whose elements are all
      // AdminSearchFilter, otherwise a ClassCastException is thrown.
      List orSearchFilters = (List)searchFilter.getMatchValue();
      Iterator iFilters = orSearchFilters.iterator();
      
      AdminSearchFilter filter;
      while(iFilters.hasNext())
      {
        filter = (AdminSearchFilter)iFilters.next();
        
        //- Add new filter to OR list
        m_orFilterHandlers.add(filterHandlerFactory.newFilterHandler(filter));
      }
    }
  }

  public boolean isMatch(ISearchObject searchObject) throws AdminException
  {
    
    Iterator iFilterHandlers = m_orFilterHandlers.iterator();
    IFilterHandler filterHandler;
    while(iFilterHandlers.hasNext())
    {
      filterHandler = (IFilterHandler)iFilterHandlers.next();
      // Returns as soon as one handler matches, so later handlers are not evaluated.
      if(searchObject.isMatch(filterHandler))
        return true;
    }
    
    return false;
  }

  public String getSQLMatchExpression()
  {
    return "NOT DEFINED AT THIS TIME.";
  }

  public String getSQLMatchValue()
  {
    return "NOT DEFINED AT THIS TIME.";
  }
  
  
  
}
