/*
 * Extends the basic load-table parameters with what a discussion table load may need: change and
 * site keys, a parent object key, price and report filters, a currency normalization switch, a
 * query iterator, and a sort flag and sort range. Each constructor fills a different subset and
 * leaves the rest at their defaults of null, false or 0, so the caller picks the constructor that
 * matches the fields the load will read. Every field can also be replaced afterwards through its
 * setter.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.util.Filter;
import com.jalvono.common.util.PriceFilter;
import com.jalvono.util.CMObjectKey;

public class DiscussionLoadTableParam
  extends LoadTableParam
{
    private Filter reportFilter = null;
    private boolean normalizeCurrency = false;
    private IBaseQueryIterator queryIterator = null;
    private CMObjectKey changeKey = null;
    private CMObjectKey siteKey = null;
    private PriceFilter priceFilter = null;
    private int sortFlag = 0;
    private int sortRange = 0;
    private CMObjectKey parentObjKey = null;

    public DiscussionLoadTableParam()
    {
	}
    
    public DiscussionLoadTableParam(int start,
                             int range,
                             CMObjectKey changeKey,                                    
                             CMObjectKey siteKey,                                    
                             int options,int sortRange,int sortingAttrID,int sortFlag)
    {
      // Start, range and options go to the superclass; the sort attribute is set through the
      // inherited setSortAtt, while sort flag and sort range stay in this class.
      super(start, range, options);
      setSortAtt(sortingAttrID);
      this.sortFlag=sortFlag;
      this.sortRange=sortRange;
      this.changeKey = changeKey;
      this.siteKey = siteKey;
    }
    /**
     * Relies on the superclass no-argument constructor, so options keep whatever default it gives;
     * only start and range are set, through the inherited setters.
     */
    public DiscussionLoadTableParam(int startAt,int range, PriceFilter priceFilter,boolean normalizeCurrency,IBaseQueryIterator queryIterator)
    {
      this.setStart(startAt);
      this.setRange(range);
      this.priceFilter = priceFilter;
      this.normalizeCurrency = normalizeCurrency;
      this.queryIterator = queryIterator;
    }

    public DiscussionLoadTableParam(int startAt,int range,PriceFilter priceFilter,boolean normalizeCurrency,IBaseQueryIterator queryIterator, Filter filter)
    {
      // Chains to the five-argument constructor first, so the report filter is the only field this
      // form adds.
      this(startAt,range,priceFilter,normalizeCurrency,queryIterator);
      this.reportFilter = filter;
    }
    /**
     * Leaves change key, site key, filters and sort settings at their defaults; only the parent
     * object key is filled.
     */
    public DiscussionLoadTableParam(int start, int range, int options, CMObjectKey parentObjKey)
    {
      super(start, range, options);
      this.parentObjKey = parentObjKey;
    }	
    
    public void setParentObjKey(CMObjectKey parentObjKey)
	{
		this.parentObjKey = parentObjKey;
	}

	public CMObjectKey getParentObjKey()
	{
		return parentObjKey;
	}

    public Filter getFilter()     { return reportFilter; }
    public int getSortFlag()      { return sortFlag; }
    public int getSortRange()    { return sortRange;  }  
    public CMObjectKey getChangeKey()    { return changeKey; }
    public CMObjectKey getSiteKey()      { return siteKey; }
    public PriceFilter getPriceFilter()  { return priceFilter; }
    public boolean isNormalizeCurrency() { return normalizeCurrency; }
    public IBaseQueryIterator getQueryIterator() { return queryIterator; }
    
    public void setChangeKey(CMObjectKey objKey)   { changeKey = objKey; }
    public void setSiteKey(CMObjectKey objKey)     { siteKey = objKey; }
    public void setPriceFilter(PriceFilter filt)   { priceFilter = filt; }
    public void setNormalizeCurrency(boolean norm) { normalizeCurrency = norm; }
    public void setQueryIterator(IBaseQueryIterator iter) { queryIterator = iter; }
    public void setSortFlag(int sortFlag) { this.sortFlag = sortFlag; }
    public void setSortRange(int sortRange) { this.sortRange = sortRange;  }
    public void setFilter(Filter filter) {this.reportFilter=filter;}
}
