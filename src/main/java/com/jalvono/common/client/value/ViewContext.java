/*
 * Carries the state of one client view between calls: numeric view, filter, sort and tab settings,
 * the SQL price and view filters, the object being shown (an int class ID plus a PrimaryKey), and
 * change dates, currency and key lists. All of it is read and written through plain accessors. The
 * constructors seed the object identity and table, either from raw ints or from a CMObjectID, and
 * leave the rest at defaults. clone copies the filter expressions, the key, the dates and the two
 * lists, so a copy can change those without touching the original; other reference fields stay
 * shared.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.common.util.Filter;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ViewContext implements Serializable, Cloneable
{
    private long filter;

    private long selectFilter;

    private String criteria;

    /**
     * priceFilter and viewFilter stay null until set; clone and toString both allow null.
     */
    private SQLExpr priceFilter = null;

    private SQLExpr viewFilter = null;

    private int sortBy;

    private int view;

    private long tabId = 0;

    /**
     * Defaults to -1, the same value the single-argument CMObjectID constructor passes on.
     */
    private int tableID = -1;

    private long prevTabId = 0;

    private int classID = 0;

    /**
     * classId (String) and classID (int) are separate fields with separate accessors, so setting
     * one leaves the other unchanged.
     */
    private String classId = "";

    private String objectId = "";

    private boolean validate = true;

    private boolean inTableEdit = false;

    private boolean expandAll = false;

    /**
     * Null until set; getAlreadyExpandedNodes returns an empty list in that case.
     */
    private List alreadyExpandedNodes;

    private PrimaryKey key;

    /**
     * Starts false and changes only through setChanged.
     */
    private boolean contextChanged;

    private Date changeDate;

    private Date toDate;

    private int changeType;

    private int currency;

    private PrimaryKey itemKey;

    private ArrayList keysList;

    private List pricePointList;

    private boolean updateNeeded = false;

    private String filters = null;

    private Filter filterObject;

    private int viewFilterId;

    private int viewReferenceId = 0;

    private FilterCriteriaInfo filterInfo = null;
    private int viewOption;

    public void  setPricePointList(List ppList){
         pricePointList = ppList;
    }

    public List getPricePointList(){
        return pricePointList;
    }

    public FilterCriteriaInfo getFilterInfo() {
        return filterInfo;
    }

    public void setFilterInfo(FilterCriteriaInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    public int getViewFilterId() {
        return viewFilterId;
    }

    public void setViewFilterId(int viewFilterId) {
        this.viewFilterId = viewFilterId;
    }

    public int getViewReferenceId() {
        return viewReferenceId;
    }

    public void setViewReferenceId(int viewReferenceId) {
        this.viewReferenceId = viewReferenceId;
    }

    public void setChangeType(int type){
        changeType = type;
    }
    
    /**
     * get the type of the last change
     */
    public int getChangeType(){
        return changeType;
    }

    public String getCriteria()
    {
        return criteria;
    }

    public void setCriteria(String criteria)
    {
        this.criteria = criteria;
    }

    public void setValidate(boolean value)
    {
       validate = value;
    }

    public boolean getValidate()
    {
      return validate;
    }

    /**
     * key stays null here, so getObjectKey throws NullPointerException until setKey is called.
     */
    public ViewContext()
    {
        this.filter = 0;
        this.sortBy = 0;
        this.view = 0;
        contextChanged = false;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone() has already copied every field, references included. The reassignments of
        // primitives and criteria that follow only repeat it; the null-checked blocks below swap
        // mutable references for copies.
        ViewContext cloneContext = (ViewContext)super.clone();
        cloneContext.filter = filter;
        cloneContext.criteria = criteria;

        if(priceFilter != null)
            cloneContext.priceFilter = (SQLExpr)priceFilter.clone();

        if(viewFilter != null)
            cloneContext.viewFilter = (SQLExpr)viewFilter.clone();

        cloneContext.sortBy = sortBy;
        cloneContext.view = view;
        cloneContext.tabId = tabId;
        // Rebuilds the key from its long value so the clone owns a separate PrimaryKey; a null key
        // stays null from super.clone().
        if(key != null)
            cloneContext.key = new PrimaryKey(key.longValue());
        cloneContext.classID = classID;
        cloneContext.tableID = tableID;
        cloneContext.changeType = changeType;
        cloneContext.currency = currency;

        if(changeDate!=null)
            cloneContext.changeDate = (Date)changeDate.clone();

        if(toDate!=null)
            cloneContext.toDate = (Date)toDate.clone();

        // The new ArrayList holds the same element objects, so only the list itself is
        // independent.
        if(keysList != null)
            cloneContext.keysList = new ArrayList(keysList);

        if(pricePointList != null)
            cloneContext.pricePointList = new ArrayList(pricePointList);

        // alreadyExpandedNodes, itemKey, filterObject and filterInfo are not reassigned, so the
        // clone shares them with the original.
        return cloneContext;
    }

    public void setChangeDate(Date d)
    {
        changeDate = d;
    }

    public Date getChangeDate()
    {
        return changeDate;
    }

    public void setToDate(Date d)
    {
        toDate = d;
    }

    public Date getToDate()
    {
        return toDate;
    }


    public void setExpandAll(boolean expAll) {
	expandAll = expAll;
    }

    public boolean getExpandAll() {
	return expandAll;
    }

    public List getAlreadyExpandedNodes() {
	// Collections.EMPTY_LIST is immutable, so adding to the result while unset throws
	// UnsupportedOperationException. A stored list is returned directly, and changes to it affect
	// this context.
	return alreadyExpandedNodes == null ? Collections.EMPTY_LIST : alreadyExpandedNodes;
    }

    public void setAlreadyExpandedNodes(List alreadyExpandedNodes) {
	this.alreadyExpandedNodes = alreadyExpandedNodes;
    }

    /**
     * The int filter is widened into the long field; sortBy and view are stored as given.
     */
    public ViewContext(int view, int filter, int sortBy,
                       PrimaryKey key, int classID, int tableID)
    {
        this.filter = filter;
        this.sortBy = sortBy;
        this.view = view;
        this.key = key;
        this.classID = classID;
        this.tableID = tableID;
    }

    /**
     * view, filter and sortBy remain 0; the int id becomes the PrimaryKey.
     */
    public ViewContext(int classID, int id, int tableID)
    {
        this.key = new PrimaryKey(id);
        this.classID = classID;
        this.tableID = tableID;

    }

    public ViewContext(CMObjectID id)
    {
        this(id,-1);
    }

    public ViewContext(CMObjectID id, int tableID)
    {
        // Delegates with the class and object ID taken from the CMObjectID.
        this(id.getObjClass(), id.getObjectID(), tableID);
    }

    public long getFilter()
    {
        return filter;
    }

    public int getSortBy()
    {
        return sortBy;
    }

    public int getView()
    {
        return view;
    }

    public long getTab()
    {
        return tabId;
    }

    public long getPrevTabId() {
        return this.prevTabId;
    }

    public void setPrevTabId(long previousTabId) {
        this.prevTabId = previousTabId;
    }

    /**
     * Returns its argument unchanged, so a caller can store and use the tab ID in one expression.
     */
    public long setTab(long tabId)
    {
        this.tabId = tabId;
        return tabId;
    }

    public int getTableID()
    {
        return tableID;
    }

    public void setTableID(int tableID){
        this.tableID = tableID;
    }

    public PrimaryKey getKey()
    {
        return this.key;
    }

    public PrimaryKey getItemKey()
    {
        return itemKey;
    }

    public void setFilter(long filter)
    {
        this.filter = filter;
    }

    public void setSelectFilter(long selectFilter)
    {
        this.selectFilter = selectFilter;
    }

    public long getSelectFilter()
    {
        return this.selectFilter;
    }

    public void setSortBy(int sortBy)
    {
        this.sortBy = sortBy;
    }

    public void setView(int view)
    {
        this.view = view;
    }

    public void setKey(PrimaryKey key)
    {
        this.key = key;
    }

    public boolean hasContextChanged()
    {
        return contextChanged;
    }

    public void setChanged(boolean changed)
    {
        contextChanged = changed;
    }

    public void setPriceFilter(SQLExpr priceFilter)
    {
        this.priceFilter = priceFilter;
    }

    public SQLExpr getPriceFilter()
    {
        return priceFilter;
    }

    public void setViewFilter(SQLExpr viewFilter)
    {
        this.viewFilter = viewFilter;
    }

    public SQLExpr getViewFilter()
    {
        return viewFilter;
    }

    public int getCurrency()
    {
        return currency;
    }

    public void setCurrency(int currency)
    {
        this.currency = currency;
    }

    public void setItemKey(PrimaryKey itemKey)
    {
        this.itemKey = itemKey;
    }

    public void setKeysList(ArrayList keysList)
    {
    	this.keysList = keysList;
    }

    public ArrayList getKeysList()
    {
    	return keysList;
    }

    public void setInTableEdit(boolean inTableEdit) {
    	this.inTableEdit = inTableEdit;
    }

    public boolean isInTableEdit() {
        return this.inTableEdit;
    }

    public String toString()
    {
        // The "PrimaryKey" label prints itemKey, not key.
        return "PrimaryKey = " + itemKey + " View = " + view +
            " Price Filter = " + priceFilter + " View Filter  =" + 
            viewFilter + " Context Changed = " + contextChanged +
            " Keys List = " + keysList +" pricePointList = " + pricePointList;
    }

    public String getClassId() {
        return classId;
    }

    public CMObjectKey getObjectKey() {
        // Throws NullPointerException if key is null. The cast keeps only the low 32 bits of the
        // long, so a key of 4294967301 (2^32 + 5) yields object ID 5.
        return new CMObjectKey(classID, (int)key.longValue());
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public int getClassID() {
        return classID;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Filter getFilterObject() {
        return filterObject;
    }

    public void setFilterObject(Filter filterObject) {
        this.filterObject = filterObject;
    }

    public int  getViewOption() {
        return viewOption;
    }

    public void setViewOption(int viewOption) {
        this.viewOption = viewOption;
    }
}
