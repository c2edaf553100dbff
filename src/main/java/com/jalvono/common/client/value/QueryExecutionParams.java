/*
 * Bundles the options for one query run. These cover a paging window (startAt, range), a search
 * string with its class ID, and a result-type BitSet filter. They also cover revision, site and
 * subscriber IDs, an activity root and parent, a template mode, and query parameters as either
 * strings or objects. Eight constructors cover different subsets of these fields. Whatever a
 * constructor does not take keeps its Java default or field initializer, or is set to a -1
 * sentinel or allActivity. Most fields are public and can be changed after construction, while a
 * few flags sit behind accessors. Arrays and BitSets are stored as passed, never copied.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.BitSet;

public class QueryExecutionParams implements Serializable
{
   /**
    * Values for isTemplate. allActivity (-1) is what every constructor without an isTemplate
    * argument assigns.
    */
   public static int allActivity  = -1;
	public static int onlyActiveActivity = 0;
	public static int onlyTemplateActivity = 1;
	public static int onlyProposedActivity = 2;
	public static int onlyNonTemplateActivity = 3;

	// Class ID for use by Search
	public int webSearchClassID;

	public int activityRootID;
	public boolean needAttachmentSearch;
	public int startAt;
	public int range;
	public String webSearchString;
	public BitSet queryResultTypeFilter;
	public int revID;
	public int siteID;
	public int subscriberID;
	/**
	 * String parameter values. The constructors that take sdkParamValues force this to null, and
	 * the others never set sdkParamValues. So at construction at most one of the two is filled.
	 */
	public String[] paramValues;
	public Object[] sdkParamValues;
	public int isTemplate;
	public int parentActivityObjectID ;

	/**
	 * Null until setSpecificSearchOptions is called, because no constructor assigns it.
	 */
	private BitSet specificSearchOptions;

	public BitSet getSpecificSearchOptions()
	{
		return specificSearchOptions;
	}

	public void setSpecificSearchOptions(BitSet specificSearchOptions)
	{
		this.specificSearchOptions = specificSearchOptions;
	}

	public boolean isFilterReleasedPcoFlag = false;

	/**
	 * Every constructor sets this to false, so only a later assignment makes it true.
	 */
	public boolean fromHTMLClient;

	/**
	 * Starts at 0 and no constructor takes it. Only a direct assignment or setWhereUsedLevel
	 * changes it.
	 */
	public int whereUsedLevel = 0;

	/*
	 * MOST CONSTRUCTORS FOR QueryExecutionParams DO NOT ALLOW FOR SKIPPING THE 'ORDER BY' CLAUSE.
	 * SO WE DEFAULT IT TO FALSE;
	 */
	private boolean skipOrderBy = false;

    // Get only active objects - Default to false
	private boolean filterInactiveObject = false;

    /**
     * Runs the thirteen-argument constructor first, which sets every shared field, and then
     * overrides skipOrderBy. This is one of only two constructors that can make skipOrderBy true.
     */
    public QueryExecutionParams(
    	int webSearchClassID,    		
    	int activityRootID,
        boolean needAttachmentSearch,
        int startAt,
        int range,
        String webSearchString,
        BitSet queryResultTypeFilter,
        int revID,
        int siteID,
        int subscriberID,
        String[] paramValues,
        int parentActivityObjectID,
        int isTemplate,
        boolean skipOrderBy)
    {
        this(webSearchClassID, activityRootID, needAttachmentSearch, startAt, range, webSearchString, queryResultTypeFilter,
                revID, siteID, subscriberID, paramValues, parentActivityObjectID, isTemplate);
        // This must follow the this(...) call. Java runs the field initializers, including
        // skipOrderBy = false, inside the chained constructor, so this assignment is what lets a
        // passed true stick.
        this.skipOrderBy = skipOrderBy;
    }

	public QueryExecutionParams(
	int webSearchClassID,		
	int activityRootID,
        boolean needAttachmentSearch,
        int startAt,
        int range,
        String webSearchString,
        BitSet queryResultTypeFilter,
        int revID,
        int siteID,
        int subscriberID,
        String[] paramValues,
        int parentActivityObjectID,
        int isTemplate)
	{
		this.webSearchClassID =webSearchClassID;		
		this.activityRootID = activityRootID;
		this.needAttachmentSearch = needAttachmentSearch;
		this.startAt = startAt;
		this.range = range;
		this.webSearchString = webSearchString;
		this.queryResultTypeFilter = queryResultTypeFilter;
		this.revID = revID;
		this.siteID = siteID;
		this.subscriberID = subscriberID;
		this.paramValues = paramValues;
		this.parentActivityObjectID = parentActivityObjectID;
		this.isTemplate = isTemplate;
        this.fromHTMLClient = false;
	}
	// fromSearchCriteria flag
	public int isFromSearchCriteria = 0;

	/**
	 * Plain setter for the public isFromSearchCriteria field. At construction only the constructor
	 * ending in an int isFromSearchCriteria sets it; all others leave it at 0.
	 */
	public void setFromSearchCriteria(int isFromSearchCriteria) {
		this.isFromSearchCriteria = isFromSearchCriteria;
	}

	public int getIsFromSearchCriteria() {
		return isFromSearchCriteria;
	}

	/**
	 * The same as the thirteen-argument form, but it also records isFromSearchCriteria. The
	 * field's initializer (0) runs before this body even though its declaration sits below an
	 * earlier constructor, so a passed value such as 1 is what remains.
	 */
	public QueryExecutionParams(
	int webSearchClassID,
	int activityRootID,
        boolean needAttachmentSearch,
        int startAt,
        int range,
        String webSearchString,
        BitSet queryResultTypeFilter,
        int revID,
        int siteID,
        int subscriberID,
        String[] paramValues,
        int parentActivityObjectID,
        int isTemplate,
        int isFromSearchCriteria)
	{
		this.webSearchClassID =webSearchClassID;			
        this.activityRootID = activityRootID;
        this.needAttachmentSearch = needAttachmentSearch;
        this.startAt = startAt;
        this.range = range;
        this.webSearchString = webSearchString;
        this.queryResultTypeFilter = queryResultTypeFilter;
        this.revID = revID;
        this.siteID = siteID;
        this.subscriberID = subscriberID;
        this.paramValues = paramValues;
        this.parentActivityObjectID = parentActivityObjectID;
        this.isTemplate = isTemplate;
        this.fromHTMLClient = false;
        this.isFromSearchCriteria = isFromSearchCriteria;
	}

    /**
     * Takes no isTemplate argument, so it fixes isTemplate at allActivity (-1). It leaves
     * skipOrderBy and isFromSearchCriteria at their initializer values.
     */
    public QueryExecutionParams(
    int webSearchClassID,		
    int activityRootID,
        boolean needAttachmentSearch,
        int startAt,
        int range,
        String webSearchString,
        BitSet queryResultTypeFilter,
        int revID,
        int siteID,
        int subscriberID,
        String[] paramValues,
        int parentActivityObjectID)
    {
    	this.webSearchClassID =webSearchClassID;
        this.activityRootID = activityRootID;
        this.needAttachmentSearch = needAttachmentSearch;
        this.startAt = startAt;
        this.range = range;
        this.webSearchString = webSearchString;
        this.queryResultTypeFilter = queryResultTypeFilter;
        this.revID = revID;
        this.siteID = siteID;
        this.subscriberID = subscriberID;
        this.paramValues = paramValues;
        this.parentActivityObjectID = parentActivityObjectID;
        this.isTemplate = allActivity;
        this.fromHTMLClient = false;
    }

    /**
     * Paging-only form. activityRootID, revID, siteID, subscriberID and parentActivityObjectID
     * become -1, while webSearchClassID becomes 0. The search string and parameter values are
     * null, attachment search is off and isTemplate is allActivity.
     */
    public QueryExecutionParams(int startAt, int range, BitSet queryResultTypeFilter)
    {
        this.webSearchClassID=0;
        this.activityRootID = -1;
        this.needAttachmentSearch = false;
        this.startAt = startAt;
        this.range = range;
        this.webSearchString = null;
        this.queryResultTypeFilter = queryResultTypeFilter;
        this.revID = -1;
        this.siteID = -1;
        this.subscriberID = -1;
        this.paramValues = null;
        this.parentActivityObjectID = -1;
        this.isTemplate = allActivity;
		this.fromHTMLClient=false;
    }

    //
    // Takes needAttachmentSearch to allow or disable the server doing
    // an attachment search.
    //
    public QueryExecutionParams(
    int webSearchClassID,    							
    boolean needAttachmentSearch,
        int startAt,
        int range,
        String webSearchString,
        BitSet queryResultTypeFilter,
        String[] paramValues)
    {
        this.webSearchClassID=webSearchClassID;
        // In this form the activity root, revision, site, subscriber and parent activity all fall
        // back to -1, and isTemplate falls back to allActivity. The caller supplies only the
        // search-related values and string parameters.
        this.activityRootID = -1;
        this.needAttachmentSearch = needAttachmentSearch;
        this.startAt = startAt;
        this.range = range;
        this.webSearchString = webSearchString;
        this.queryResultTypeFilter = queryResultTypeFilter;
        this.revID = -1;
        this.siteID = -1;
        this.subscriberID = -1;
        this.paramValues = paramValues;
        this.parentActivityObjectID = -1;
        this.isTemplate = allActivity;
        this.fromHTMLClient = false;
    }

    /**
     * Object-parameter form. It stores sdkParamValues and forces paramValues to null. It assigns
     * skipOrderBy itself, because it does not chain to another constructor.
     */
    public QueryExecutionParams(

    	int webSearchClassID,  											
        int activityRootID,
        boolean needAttachmentSearch,
        int startAt,
        int range,
        String webSearchString,
        BitSet queryResultTypeFilter,
        int revID,
        int siteID,
        int subscriberID,
        int parentActivityObjectID,
        int isTemplate,
        Object[] sdkParamValues,
        boolean skipOrderBy)
    {
    	this.webSearchClassID=webSearchClassID;					
        this.activityRootID = activityRootID;
        this.needAttachmentSearch = needAttachmentSearch;
        this.startAt = startAt;
        this.range = range;
        this.webSearchString = webSearchString;
        this.queryResultTypeFilter = queryResultTypeFilter;
        this.revID = revID;
        this.siteID = siteID;
        this.subscriberID = subscriberID;
        this.sdkParamValues = sdkParamValues;
        this.paramValues = null;
        this.parentActivityObjectID = parentActivityObjectID;
        this.isTemplate = isTemplate;
        this.fromHTMLClient = false;
        this.skipOrderBy = skipOrderBy;
    }

    /**
     * Matches the previous constructor minus skipOrderBy, which therefore stays at its initializer
     * value false.
     */
    public QueryExecutionParams(
        int webSearchClassID,    							
    	int activityRootID,
        boolean needAttachmentSearch,
        int startAt,
        int range,
        String webSearchString,
        BitSet queryResultTypeFilter,
        int revID,
        int siteID,
        int subscriberID,
        int parentActivityObjectID,
        int isTemplate,
        Object[] sdkParamValues)
    {
    	this.webSearchClassID=webSearchClassID;
        this.activityRootID = activityRootID;
        this.needAttachmentSearch = needAttachmentSearch;
        this.startAt = startAt;
        this.range = range;
        this.webSearchString = webSearchString;
        this.queryResultTypeFilter = queryResultTypeFilter;
        this.revID = revID;
        this.siteID = siteID;
        this.subscriberID = subscriberID;
        this.sdkParamValues = sdkParamValues;
        this.paramValues = null;
        this.parentActivityObjectID = parentActivityObjectID;
        this.isTemplate = isTemplate;
        this.fromHTMLClient = false;
    }

    /**
     * Alias for setFilterInactiveObject. The supplier-named and object-named accessors both read
     * and write the single filterInactiveObject flag, so a value set through one is returned by
     * the other.
     */
    public void setFilterInactiveSupplierFlag(boolean value)
    {
       setFilterInactiveObject(value);
    }

    public boolean getFilterInactiveSupplierFlag()
    {
       return isFilterInactiveObject();
    }

	/**
	 * False unless set by one of the two constructors that take skipOrderBy or by setSkipOrderBy.
	 */
	public boolean isSkipOrderBy() {
		return skipOrderBy;
	}

	public void setSkipOrderBy(boolean skipOrderBy) {
		this.skipOrderBy = skipOrderBy;
	}

	/**
	 * Sets the class ID used for performing objects search from web.
     *
     * @param webSearchClassID	a INT value.
     */
	public void setWebSearchClassID(int webSearchClassID)
	{
		this.webSearchClassID = webSearchClassID;
	}

	/**
	 * Obtains the class ID used for performing objects search from web.
     *
     * @return WebSearchClassID		a INT value.
     */
	public int getWebSearchClassID()
	{
		return webSearchClassID;
	}


	public void setFilterInactiveObject(boolean filterInactiveObject)
	{
		this.filterInactiveObject = filterInactiveObject;

	}


	public boolean isFilterInactiveObject()
	{
		return filterInactiveObject;
	}

	
	public int getWhereUsedLevel() {
		return whereUsedLevel;
	}

	public void setWhereUsedLevel(int whereUsedLevel) {
		this.whereUsedLevel = whereUsedLevel;
	}


}
