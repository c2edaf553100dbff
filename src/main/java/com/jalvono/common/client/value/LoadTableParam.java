/*
 * Carries the settings for one request to load a page of table rows: where the page starts, how
 * many rows, how far to scan, option flags, sorting, several separate filter forms, view and
 * tree-expansion state, and a root object. Each constructor fills a different subset of fields and
 * leaves the rest at their declared defaults, and callers add anything else through the setters.
 * No method here checks or combines fields, so the code that reads the object decides which filter
 * and sort fields count. Being Serializable, it is written out with the objects its fields
 * reference, so those must be serializable too.
 */
package com.jalvono.common.client.value;

import com.jalvono.apibean.common.AgileDateFormat;
import com.jalvono.common.util.Filter;
import com.jalvono.ipa.DataObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class LoadTableParam implements Serializable {

	/**
	 * Values for the options field; OPTION_NONE is also its default.
	 */
	public static final int OPTION_NONE = 0;
	public static final int OPTION_EDITMODE = 1 ;
    /**
     * Values for sortOrder; SORT_NONE is the default and is kept by every constructor that takes
     * no sort order.
     */
    public static final int SORT_NONE = 0;
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = 2;
    
    private int start = 0;
    private int range = 0;
    /**
     * Defaults to 200 and keeps that value unless a constructor or setScanRange supplies another.
     */
    private int scanRange = 200;
    private int options = OPTION_NONE;
    /**
     * Sort attribute ids. sortOrder gives one direction for all of them, while sortDirs holds a
     * per-attribute array; nothing here keeps the two in step or checks that the array lengths
     * match.
     */
    private int[] sortAtts = null;
    private int sortOrder = SORT_NONE;
    private boolean bRequestFlex = false;
	/**
	 * An integer filter, separate from the filter object, the criteria string with its parameters,
	 * and the criteria info; setting one never clears or changes another.
	 */
	private int m_filter = 0;
    private Filter m_filterObject =null;
    private FilterCriteriaInfo filterCriteriaInfo;
    private int[] columns;
    /**
     * Has package access, so classes in this package can read or write it directly, not only
     * through setSortDirs.
     */
    int[] sortDirs;
    private String m_filteringCriteria = null;
    private Object [] m_filteringParams = null;
    private AgileDateFormat [] m_agileDateFormats = null;
    private Collection m_sortingParams = null;
    private List m_Keys = null;
    private int m_viewId;
    private List m_expandedNodes = null;
    private DataObject rootobject = null;
    private boolean m_bBaseView;

    public DataObject getRootobject() {
        return rootobject;
    }

    public void setRootobject(DataObject rootobject) {
        this.rootobject = rootobject;
    }
    /**
     * Declared after the rootobject accessors but, like every field initializer, applied before
     * any constructor body runs.
     */
    private boolean m_includeURLs = false;

    /**
     * Leaves every field at its default: scanRange 200, options OPTION_NONE, sortOrder SORT_NONE,
     * and null for the arrays and objects.
     */
    public LoadTableParam() {}

    public LoadTableParam(int startRow, int endRow, int options,
			  int[] sortAtts, int [] sortDirs,
			  FilterCriteriaInfo fInfo, int[] columns) {
	// This form sets sortDirs rather than sortOrder, so sortOrder stays SORT_NONE and scanRange
	// stays 200.
	this.start = startRow;
	this.range = endRow;
	this.options = options;
	this.sortAtts = sortAtts;
	this.sortDirs = sortDirs;
	this.filterCriteriaInfo = fInfo;
	this.columns = columns;
    }
    
    /**
	 * Constructor
	 * @param startRow
	 * @param endRow
	 * @param options
	 */
    public LoadTableParam(int startRow, int endRow, int options) {
	this.start = startRow;
	// endRow is stored as the range exactly as passed, with no subtraction, so LoadTableParam(10,
	// 30, 0) gives getStart 10 and getRange 30.
	this.range = endRow;
	this.options = options;
    }

    /**
	 * Constructor
	 * @param startRow
	 * @param endRow
	 * @param options
	 * @param sortAtts
	 * @param sortOrder
	 */
    public LoadTableParam(int startRow, int endRow, int options, 
			  int[] sortAtts, int sortOrder) {
	this.start = startRow;
	this.range = endRow;
	this.options = options;
	this.sortAtts = sortAtts;
	this.sortOrder = sortOrder;
    }

    /**
	 * Constructor
	 * @param startRow
	 * @param endRow
	 * @param scanRange
	 * @param options
	 * @param sortAtts
	 * @param sortOrder
	 */
    public LoadTableParam(int startRow, int endRow, int scanRange, int options, 
			      int[] sortAtts, int sortOrder) {
	this.start = startRow;
	this.range = endRow;
	this.scanRange = scanRange;
	this.options = options;
	this.sortAtts = sortAtts;
	this.sortOrder = sortOrder;
    }

    /**
     * Constructor
     * @param start
     * @param range
     * @param scanRange
     * @param options
     * @param sortAtts
     * @param sortOrder
     * @param loadFlexValues A boolean flag to indicate if the flex values have to be loaded
     */
    public LoadTableParam(int start, int range, int scanRange, int options,
			  int[] sortAtts, int sortOrder, boolean loadFlexValues) {
	this.start = start;
	this.range = range;
	this.scanRange = scanRange;
	this.options = options;
	this.sortAtts = sortAtts;
	this.sortOrder = sortOrder;
	this.bRequestFlex = loadFlexValues;
    }

    /**
     * Constructor
     *
     * @param start
     * @param range
     * @param sortAtt
     * @param sortOrder
     * @param options
     */
    public LoadTableParam(int start, int range, int sortAtt, int sortOrder, int options) {
	this.start = start;
	this.range = range;
	// Wraps the single attribute in a one-element array, so sortAtt 42 makes getSortAtts return
	// {42}; scanRange stays 200.
	this.sortAtts = new int[] {sortAtt};
	this.sortOrder = sortOrder;
	this.options = options;
    }

    public void setStart(int start) {
		this.start = start;
    }

    public void setRange(int range) {
		this.range = range;
    }

    public void setScanRange(int scanRange) {
		this.scanRange = scanRange;
    }

    public void setOptions(int options) {
		this.options = options;
    }

    public void setSortAtts(int[] sortAtts) {
		this.sortAtts = sortAtts;
    }

    public void setSortDirs(int[] sortDirs) {
    	this.sortDirs = sortDirs;
    }
    
    /**
     * convenience method to set a single attribute for sorting
     * 
     * @param attID
     */
    public void setSortAtt(int attID) {
    	// Replaces any earlier attribute array; sortOrder and sortDirs are left as they were.
    	setSortAtts(new int[] {attID});
    }
    
    public void setSortOrder(int sortOrder) {
    	this.sortOrder = sortOrder;
    }

    public int getStart() {
		return start;
    }

    public int getRange() {
		return range;
    }

    public int getScanRange() {
		return scanRange;
    }

    public int getOptions() {
		return options;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it are seen by this object.
     */
    public int[] getSortAtts() {
		return sortAtts;
    }
    
    public int[] getSortDirs() {
    	return sortDirs;
    }
    
    public int getSortOrder() {
		return sortOrder;
    }

    public void setRequestFlex(boolean requestFlex){
    	bRequestFlex = requestFlex;
    }
    
    public boolean getRequestFlex(){
    	return bRequestFlex;
    }

	public void setIntFilter(int filter){
		m_filter = filter;
	}
	
	public int getIntFilter(){
		return m_filter;
	}

    public String getFilteringCriteria() {
        return m_filteringCriteria;
    }

    public void setFilteringCriteria(String filteringCriteria) {
        this.m_filteringCriteria = filteringCriteria;
    }
    
    public Object[] getFilteringParams() {
  		return m_filteringParams;
  	}
    
    public void setFilteringParams(Object[] filteringParams) {
  		this.m_filteringParams = filteringParams;
  	}

    public Filter getFilterObject() {
		return m_filterObject;
	}

	public void setFilterObject(Filter filter) {
		this.m_filterObject = filter;
	}

    
	public AgileDateFormat[] getAgileDateFormats() {
        return m_agileDateFormats;
    }
    
    public void setAgileDateFormats(AgileDateFormat[] agileDateFormats) {
    	m_agileDateFormats = agileDateFormats;
    }

    public Collection getSortingParams() {
        return m_sortingParams;
    }
    
    public void setSortingParams(Collection sortingParams) {
    	m_sortingParams = sortingParams;
    }

    public FilterCriteriaInfo getFilterCriteriaInfo(){
	return filterCriteriaInfo;
    }
    
    public void setFilterCriteriaInfo(FilterCriteriaInfo fInfo){
	this.filterCriteriaInfo = fInfo;
    }

    public int[]  getColumns(){
	return columns;
    }

    public void  setColumns(int[] columns){
	this.columns = columns;
    }

    public List getKeys() {
        return m_Keys;
    }

    public void setKeys(List l){
        m_Keys = l;
    }
    
    /**
     * @return Returns the viewId.
     */
    public int getViewId() {
        return m_viewId;
    }
    /**
     * @param viewId The viewId to set.
     */
    public void setViewId(int viewId) {
        m_viewId = viewId;
    }
    
    public List getExpandedNodes() {
        return m_expandedNodes;
    }
    
    public void setExpandedNodes(List list) {
        m_expandedNodes = list;
    }

    public void setIsBaseView(boolean isBaseView){
        m_bBaseView = isBaseView;
    }
    
    public boolean isBaseView() {
        return m_bBaseView;
    }

    public void setM_includeURLs(boolean includeURLs) {
        this.m_includeURLs = includeURLs;
    }

    public boolean isM_includeURLs() {
        return m_includeURLs;
    }
}
