/*
 * Carries the sourcing table-load settings, which are passed unchanged to the superclass, plus a
 * list of expanded object IDs that the constructor and setter store exactly as given.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.util.PriceFilter;

import java.util.List;

/**
 * Activity Load Table Parameters
 */
 
public class ActivityLoadTableParam extends SourcingLoadTableParam 
{
	/**
	 * Null unless a list is supplied; the list is kept by reference, so later changes made by the
	 * caller show through the getter.
	 */
	private List expandedObjIds = null;
  public ActivityLoadTableParam(int startIndex, 
                                int range, 
                                int options, 
                                PriceFilter pFilter, 
                                boolean normalizeCurrency, 
                                IBaseQueryIterator iterator, 
                                List objIds)
  {
		super(startIndex, range, options, pFilter, normalizeCurrency, iterator);
		expandedObjIds = objIds;
   
  }
  
  public void setExpandedObjIds(List objIds)
  {
   	this.expandedObjIds = objIds;
  }
  
  public List getExpandedObjIds()
  {
  	return this.expandedObjIds;
  }
   
}
