package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Container class for AutoSelect Request
 */
public class AutoSelectRequest implements Serializable 
{
    /**
     * Criteria codes for the primary, secondary and tertiary slots; NO_CRITERIA (0) is the default
     * for all three.
     */
    public static final short NO_CRITERIA                          = 0x00;
    public static final short LOWEST_COST_CRITERIA                 = 0x01;
    public static final short LOWEST_COST_WITHIN_LEAD_TIME_CRITERIA= 0x02;
    public static final short SHORTEST_LEAD_TIME_CRITERIA          = 0x03;
    public static final short SUPPLIER_RATING_CRITERIA             = 0x04;
    public static final short AML_RATING_CRITERIA                  = 0x05;
    
    /** PPC id used for current context */
    private long analysisPricePointId;
    /** whether to use MFR PPC or normal PPC */
    private boolean useMaterialPriceForAnalysis;
    private short primaryCriteria, secondaryCriteria, tertiaryCriteria;
    private long leadTimeConstraint;
    private boolean considerAlternates;
    
    private boolean considerHistoricalResponses;
    private boolean considerCatalogResponses;
    
    /** analysis currency */
    private int analysisCurrency;
    private Date analysisCurrencyConvDate;
    private List items;
    
    private long prjKey;
    /**
     * Boxed so that null can mean no supplier; it starts null.
     */
    private Long supplierKey;
    /**
     * Both partner and CS restrictions are off unless set.
     */
    private boolean considerOnlyPartners = false;
    private boolean considerOnlyCS = false;
    
    /**
     * Typed as Object and never used here; callers cast it as they need.
     */
    private Object selectionHandler;
    
    /** use to check if we can reset the best response at partlevel */
    private boolean resetBestResponseFlag;
    
    /** ai rating -- list of agile_ids */
    private List amlRatingOrder;
    
    /** pqr rating -- list of agile_ids */
    private List supplierRatingOrder;
    
    
    /** private ctr -- sets the default values */
    private AutoSelectRequest(long analysisPricePointId, 
                             int analysisCurrency)
    {
        /** default values */
        setAnalysisPricePointId(analysisPricePointId);
        setUseMaterialPriceForAnalysis(false);
        setPrimaryCriteria(NO_CRITERIA);
        setSecondaryCriteria(NO_CRITERIA);
        setTertiaryCriteria(NO_CRITERIA);
        setLeadTimeConstraint(0L);
        setConsiderAlternates(true);
        setConsiderHistoricalResponses(true);
        setConsiderCatalogResponses(true);
        setAnalysisCurrency(analysisCurrency);
        // The conversion date defaults to the moment the request is built, not to when it is run.
        setAnalysisCurrencyConvDate(new Date());
        setSupplierKey(null);
        setSelectionHandler(null);
        
        // This is set directly and not through its setter.
        resetBestResponseFlag = true;
    }
    
    /** ctr - price sourcing variation */
    public AutoSelectRequest(List items, 
                             long analysisPricePointId, 
                             int analysisCurrency)
    {
        // Price sourcing: items are given and the project key stays 0.
        this(analysisPricePointId, analysisCurrency);
        setItems(items);
        setPrjKey(0L);
    }
    
    /** ctr - project sourcing variation */
    public AutoSelectRequest(long prjKey, 
                             long analysisPricePointId, 
                             int analysisCurrency)
    {
        // Project sourcing: items are set to null, which setItems turns into an empty list, and
        // the project key selects the work.
        this(analysisPricePointId, analysisCurrency);
        setItems(null);
        setPrjKey(prjKey);
    }
    
    /** set on only partners */
    public void setConsiderOnlyPartners(boolean flag)
    {
      considerOnlyPartners = flag;
    }
    
    /** getter for considerOnlyPartners */
    public boolean getConsiderOnlyPartners() { return considerOnlyPartners; }    
    
    /** set on/off only CS for ai autoselect algorithm () */
    public void setConsiderOnlyCS(boolean flag) { considerOnlyCS = flag; } 
     
    /** getter for considerOnlyCS */
    public boolean getConsiderOnlyCS() { return considerOnlyCS; }    
  
    
    /**
     * getAnalysisPricePointId
     * @return long
     */
    public long getAnalysisPricePointId()
    {
        return analysisPricePointId;
    }
    /**
     * setAnalysisPricePointId
     * set analysis price point id
     * @param analysisPricePointId to be set
     */
    public void setAnalysisPricePointId(long analysisPricePointId)
    {
        this.analysisPricePointId = analysisPricePointId;
    }
    /**
     * isUseMaterialPriceForAnalysis
     * @return boolean
     */
    public boolean isUseMaterialPriceForAnalysis()
    {
        return useMaterialPriceForAnalysis;
    }
    /**
     * setUseMaterialPriceForAnalysis
     * set whether to use material ppc
     * @param useMaterialPriceForAnalysis to be set
     */
    public void setUseMaterialPriceForAnalysis(boolean useMaterialPriceForAnalysis)
    {
        this.useMaterialPriceForAnalysis = useMaterialPriceForAnalysis;
    }
    /**
     * getPrimaryCriteria
     * @return short
     */
    public short getPrimaryCriteria()
    {
        return primaryCriteria;
    }
    /**
     * setPrimaryCriteria
     * set primary criteria
     * @param primaryCriteria to be set
     */
    public void setPrimaryCriteria(short primaryCriteria)
    {
        this.primaryCriteria = primaryCriteria;
    }
    /**
     * getSecondaryCriteria
     * @return short
     */
    public short getSecondaryCriteria()
    {
        return secondaryCriteria;
    }
    /**
     * setSecondaryCriteria
     * set secondary criteria
     * @param secondaryCriteria to be set
     */
    public void setSecondaryCriteria(short secondaryCriteria)
    {
        this.secondaryCriteria = secondaryCriteria;
    }
    /**
     * getTertiaryCriteria
     * @return short
     */
    public short getTertiaryCriteria()
    {
        return tertiaryCriteria;
    }
    /**
     * setTertiaryCriteria
     * set tertiary criteria
     * @param tertiaryCriteria to be set
     */
    public void setTertiaryCriteria(short tertiaryCriteria)
    {
        this.tertiaryCriteria = tertiaryCriteria;
    }
    /**
     * getLeadTimeConstraint
     * @return long
     */
    public long getLeadTimeConstraint()
    {
        return leadTimeConstraint;
    }
    /**
     * setLeadTimeConstraint
     * set lead time constraint
     * @param leadTimeConstraint to be set
     */
    public void setLeadTimeConstraint(long leadTimeConstraint)
    {
        this.leadTimeConstraint = leadTimeConstraint;
    }
    /**
     * isConsiderAlternates
     * @return boolean
     */
    public boolean isConsiderAlternates()
    {
        return considerAlternates;
    }
    /**
     * setConsiderAlternates
     * set whether to consider alternates
     * @param considerAlternates to be set
     */
    public void setConsiderAlternates(boolean considerAlternates)
    {
        this.considerAlternates = considerAlternates;
    }
    /**
     * isConsiderHistoricalResponses
     * @return boolean
     */
    public boolean isConsiderHistoricalResponses()
    {
        return considerHistoricalResponses;
    }
    /**
     * setConsiderHistoricalResponses
     * set whether to consider historical responses
     * @param considerHistoricalResponses to be set
     */
    public void setConsiderHistoricalResponses(boolean considerHistoricalResponses)
    {
        this.considerHistoricalResponses = considerHistoricalResponses;
    }
    /**
     * isConsiderCatalogResponses
     * @return boolean
     */
    public boolean isConsiderCatalogResponses()
    {
        return considerCatalogResponses;
    }
    /**
     * setConsiderCatalogResponses
     * set whether to consider catalog responses
     * @param considerCatalogResponses to be set
     */
    public void setConsiderCatalogResponses(boolean considerCatalogResponses)
    {
        this.considerCatalogResponses = considerCatalogResponses;
    }
    /**
     * getAnalysisCurrency
     * @return int
     */
    public int getAnalysisCurrency()
    {
        return analysisCurrency;
    }
    /**
     * setAnalysisCurrency
     * @param analysisCurrency to be set
     */
    public void setAnalysisCurrency(int analysisCurrency)
    {
        this.analysisCurrency = analysisCurrency;
    }
    /**
     * getAnalysisCurrencyConvDate
     * @return Date
     */
    public Date getAnalysisCurrencyConvDate()
    {
        return analysisCurrencyConvDate;
    }
    /**
     * setAnalysisCurrencyConvDate
     * @param analysisCurrencyConvDate to be set 
     */
    public void setAnalysisCurrencyConvDate(Date analysisCurrencyConvDate)
    {
        this.analysisCurrencyConvDate = analysisCurrencyConvDate;
    }
    /**
     * getItems
     * @return List
     */
    public List getItems()
    {
        return items;
    }
    /**
     * setItems - a null list is stored as an empty list
     * @param items to be set
     */
    public void setItems(List items)
    {
        // getItems never returns null after construction because a null list becomes a new empty
        // ArrayList.
        this.items = items == null? new ArrayList() : items;
    }
    /**
     * getPrjKey
     * @return long
     */
    public long getPrjKey()
    {
        return prjKey;
    }
    /**
     * setPrjKey
     * @param prjKey to be set
     */
    public void setPrjKey(long prjKey)
    {
        this.prjKey = prjKey;
    }
    /**
     * getSupplierKey
     * @return Long
     */
    public Long getSupplierKey()
    {
        return supplierKey;
    }
    /**
     * setSupplierKey
     * @param supplierKey to be set
     */
    public void setSupplierKey(Long supplierKey)
    {
        this.supplierKey = supplierKey;
    }
    
    /**
     * get selection handler
     * @return Object
     */
    public Object getSelectionHandler()
    {
        return selectionHandler;
    }
    /**
     * set selection handler
     * @param selectionHandler to be set
     */
    public void setSelectionHandler(Object selectionHandler)
    {
        this.selectionHandler = selectionHandler;
    }
    
    /**
     * set whether it is ok to reset the "best response" 
     * at the part level
     * 
     * @param flag
     */
    public void setOkToResetBestResponse(boolean flag)
    { 
        this.resetBestResponseFlag = flag; 
    }
    
    /**
     * check to see if its ok to reset the "best response" 
     * at the part level
     * 
     * @return boolean
     */
    public boolean getOkToResetBestResponse() 
    { 
        return this.resetBestResponseFlag; 
    }
  
    
    /**
     * getter for amlRatingOrder - this is the order
     * in which the AMLs are league ranked in.  This is used
     * when the AML_RATING_CRITERIA is the primary or secondary
     * algorithm used in auto selection.
     * 
     * @return List
     */
    public List getAMLRatingOrder() { return amlRatingOrder; }
    /**
     * The list is stored as given and not copied; it is null until set.
     */
    public void setAMLRatingOrder(List amlIds) 
    {
      this.amlRatingOrder = amlIds;
    }
    
    public List getSupplierRatingOrder() { return supplierRatingOrder; }
    /**
     * The list is stored as given and not copied; it is null until set.
     */
    public void setSupplierRatingOrder(List supplierRatingIds)
    {
        this.supplierRatingOrder = supplierRatingIds;
    }
      
}
