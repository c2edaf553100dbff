/*
 * Carries the settings for loading a sourcing table page. Paging, options and optional sort
 * settings go to the base LoadTableParam, and this class adds a price filter, a
 * currency-normalization flag, a query iterator and a flag for skipping formatting of nested
 * tables. Every added field has a setter, so the no-argument constructor leaves them null or false
 * until they are set.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.util.PriceFilter;

public class SourcingLoadTableParam extends LoadTableParam 
{
    private PriceFilter priceFilter;
    private boolean normalizeCurrency;
    private IBaseQueryIterator queryIterator;
    
    /**
     * No constructor sets this, so it stays false until setSkipFormatNestedTable is called.
     */
    private boolean m_skipFormatNestedTable;

    public SourcingLoadTableParam()
    {
      
    }
    
    /**
     * Builds the parameter without sort settings; the next constructor also forwards a sort
     * attribute and order.
     */
    public SourcingLoadTableParam(int start, int range, int options,
                                  PriceFilter priceFilter, boolean normalizeCurrency,
                                  IBaseQueryIterator queryIterator) {
        super(start, range, options);
        this.priceFilter = priceFilter;
        this.normalizeCurrency = normalizeCurrency;
        this.queryIterator=queryIterator;
    }
    
    public SourcingLoadTableParam(int start, int range, int sortAtt, int sortOrder, int options, 
                                  PriceFilter priceFilter, boolean normalizeCurrency,
                                  IBaseQueryIterator queryIterator) {
        super(start, range, sortAtt, sortOrder, options);
        this.priceFilter = priceFilter;
        this.normalizeCurrency = normalizeCurrency;
        this.queryIterator=queryIterator;
    }
    
    public PriceFilter getPriceFilter() {
        return priceFilter;
    }
    
    public boolean isNormalizeCurrency() {
        return normalizeCurrency;
    }
    
    public IBaseQueryIterator getQueryIterator()
    {
        return queryIterator;
    }
    
    public void setPriceFilter(PriceFilter priceFilter) {
        this.priceFilter = priceFilter;
    }
    
    public void setNormalizeCurrency(boolean normalizeCurrency) {
        this.normalizeCurrency = normalizeCurrency;
    }
    
    public void setQueryIterator(IBaseQueryIterator queryIterator)
    {
        this.queryIterator = queryIterator;
    }

    public void setSkipFormatNestedTable(boolean m_skipFormatNestedTable) {
        this.m_skipFormatNestedTable = m_skipFormatNestedTable;
    }

    public boolean isSkipFormatNestedTable() {
        return m_skipFormatNestedTable;
    }
}
