/*
 * Describes a request to load the results of a query: the query string, a BitSet filter on result
 * types, optional parameter values and a set of integer IDs, flags and client parameters for the
 * search. Four constructors cover the combinations of with or without paging and with or without
 * parameter values and options. All of them set the revision, site, subscriber, activity root,
 * parent activity object and template values to -1 and the modified-objects flag to false. Every
 * other field keeps its Java default or initializer until its setter runs.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.common.client.value.QueryExecutionParams;
import com.jalvono.pc.common.CMWarning;

import java.util.BitSet;

public class RequestLoadQueryResultTable extends RequestLoadTable
{
    // ------------------------------------------------------------------------
    //
    // Private & Protected Data Members
    //
    // ------------------------------------------------------------------------

    private String m_queryString;

    /**
     * Kept by reference, so changes the caller makes to the BitSet afterwards are seen here.
     */
    private BitSet m_queryResultTypeFilter;

    /**
     * Stays null unless a constructor taking paramValues or setParameterValues supplies it.
     */
    private String[] m_paramValues = null;

    /**
     * Set to -1 by every constructor, as are m_siteID, m_subscriberID, m_activityRootID,
     * m_parentActivityObjectID and m_isTemplate.
     */
    private int m_revID;

    private int m_siteID;

    private int m_subscriberID;

    private int m_activityRootID;

    private boolean m_processModifiedObjs;

    /**
     * This field, m_classID and m_subclassID are not touched by any constructor and read 0 until
     * set.
     */
    private int m_webSearchClassID;

    private int m_classID;

    private int m_subclassID;

    private boolean m_searchAttachments;

    private int m_parentActivityObjectID;

    /**
     * An int rather than a boolean; the constructors set -1 and setIsTemplate accepts any value.
     */
    private int m_isTemplate;

    private boolean m_isFromHTMLClient;

    private boolean m_isFilterOutInactiveSupplier;

    /**
     * Null until setSpecificSearchOptions runs; stored by reference.
     */
    private BitSet m_specificSearchOptions;

    // ImpactAnalysis
    private String m_fullUserName = "";

    /**
     * Null until setClientParams runs.
     */
    private QueryExecutionParams m_clientParams = null;

    // ------------------------------------------------------------------------
    //
    // Constructors
    //
    // ------------------------------------------------------------------------

    public RequestLoadQueryResultTable(int tableID, CMWarning warningMask, String queryString,
            BitSet queryResultTypeFilter)
    {
        // Start, range and options are all zero in this form.
        super(tableID, warningMask, 0, 0, 0);
        m_queryString = queryString;
        m_queryResultTypeFilter = queryResultTypeFilter;
        m_revID = -1;
        m_siteID = -1;
        m_subscriberID = -1;
        m_activityRootID = -1;
        m_parentActivityObjectID = -1;
        m_isTemplate = -1;
        m_processModifiedObjs = false;
    }

    public RequestLoadQueryResultTable(int tableID, CMWarning warningMask, int startAt, int range,
            String queryString, BitSet queryResultTypeFilter)
    {
        // Paging form: start and range go to the wider base constructor with two nulls and zero
        // options.
        super(tableID, warningMask, startAt, range, null, null, 0);
        m_queryString = queryString;
        m_queryResultTypeFilter = queryResultTypeFilter;
        m_revID = -1;
        m_siteID = -1;
        m_subscriberID = -1;
        m_activityRootID = -1;
        m_parentActivityObjectID = -1;
        m_isTemplate = -1;
        m_processModifiedObjs = false;
    }

    public RequestLoadQueryResultTable(int tableID, CMWarning warningMask, String queryString,
            BitSet queryResultTypeFilter, String[] paramValues, int options)
    {
        // Start and range are zero, but the caller's options reach the base.
        super(tableID, warningMask, 0, 0, options);
        m_queryString = queryString;
        m_queryResultTypeFilter = queryResultTypeFilter;
        m_revID = -1;
        m_siteID = -1;
        m_subscriberID = -1;
        m_paramValues = paramValues;
        m_activityRootID = -1;
        m_parentActivityObjectID = -1;
        m_isTemplate = -1;
        m_processModifiedObjs = false;
    }

    public RequestLoadQueryResultTable(int tableID, CMWarning warningMask, int startAt, int range,
            String queryString, BitSet queryResultTypeFilter, String[] paramValues, int options)
    {
        // Combines the caller's paging and options with the parameter values.
        super(tableID, warningMask, startAt, range, null, null, options);
        m_queryString = queryString;
        m_queryResultTypeFilter = queryResultTypeFilter;
        m_revID = -1;
        m_siteID = -1;
        m_subscriberID = -1;
        m_paramValues = paramValues;
        m_activityRootID = -1;
        m_parentActivityObjectID = -1;
        m_isTemplate = -1;
        m_processModifiedObjs = false;
    }

    // ------------------------------------------------------------------------
    //
    // Set Methods
    //
    // ------------------------------------------------------------------------

    public void setRevID(int revID)
    {
        m_revID = revID;
    }

    public void setSiteID(int siteID)
    {
        m_siteID = siteID;
    }

    public void setSubscriberID(int subscriberID)
    {
        m_subscriberID = subscriberID;
    }

    public void setParameterValues(String[] values)
    {
        m_paramValues = values;
    }

    public void setWebSearchClassID(int classID)
    {
        m_webSearchClassID = classID;
    }

    public void setActivityRootID(int rootId)
    {
        m_activityRootID = rootId;
    }

    public void setParentActivityObjectID(int id)
    {
        m_parentActivityObjectID = id;
    }

    public void setIsTemplate(int value)
    {
        m_isTemplate = value;
    }

    // ------------------------------------------------------------------------
    //
    // Get Methods
    //
    // ------------------------------------------------------------------------

    public String getQueryString()
    {
        return m_queryString;
    }

    public BitSet getQueryResultTypeFilter()
    {
        return m_queryResultTypeFilter;
    }

    public int getRevID()
    {
        return m_revID;
    }

    public int getIntSiteID()
    {
        // Returns the int site ID kept here, -1 unless setSiteID ran.
        return m_siteID;
    }

    public int getSubscriberID()
    {
        return m_subscriberID;
    }

    public int getActivityRootID()
    {
        return m_activityRootID;
    }

    public String[] getParameterValues()
    {
        return m_paramValues;
    }

    public int getWebSearchClassID()
    {
        return m_webSearchClassID;
    }

    public boolean getSearchAttachments()
    {
        return m_searchAttachments;
    }

    public void setSearchAttachments(boolean flag)
    {
        m_searchAttachments = flag;
    }

    public int getParentActivityObjectID()
    {
        return m_parentActivityObjectID;
    }

    public int getIsTemplate()
    {
        return m_isTemplate;
    }

    public int getClassID()
    {
        return m_classID;
    }

    public void setClassID(int classID)
    {
        m_classID = classID;
    }

    public int getSubclassID()
    {
        return m_subclassID;
    }

    public void setSubclassID(int subclassID)
    {
        m_subclassID = subclassID;
    }

    public boolean getIsFromHTMLClient()
    {
        return m_isFromHTMLClient;
    }

    public void setIsFromHTMLClient(boolean isFromHTMLClient)
    {
        m_isFromHTMLClient = isFromHTMLClient;
    }

    /**
     * Summary :-The main purpose for this method to set to filter out the Supplier which are
     * inactive from the query result. Default side this is false;
     * 
     * @param value (true if need to client UI to filter out)
     */
    public void isFilterOutInactiveSupplier(boolean value)
    {
        // Despite its is- prefix this overload is the setter; the no-argument overload below
        // returns the flag, which starts false.
        m_isFilterOutInactiveSupplier = value;
    }

    /**
     * Summary :-The main purpose for this method to get the value for filtering out the inactive
     * from the view.
     * 
     * @return true if need to client UI to filter out
     */
    public boolean isFilterOutInactiveSupplier()
    {
        return m_isFilterOutInactiveSupplier;
    }

    public BitSet getSpecificSearchOptions()
    {
        return m_specificSearchOptions;
    }

    public void setSpecificSearchOptions(BitSet specificSearchOptions)
    {
        this.m_specificSearchOptions = specificSearchOptions;
    }

    public void setProcessModifiedObjs(boolean processModifiedObjs)
    {
        this.m_processModifiedObjs = processModifiedObjs;
    }

    public boolean getProcessModifiedObjs()
    {
        return m_processModifiedObjs;
    }

    // ImpactAnalysis
    public String getFullUserName()
    {
        // Starts as the empty string, not null.
        return m_fullUserName;
    }

    public void setFullUserName(String m_fullUserName)
    {
        // The parameter shares the field's name, so the this. prefix is what makes the assignment
        // reach the field.
        this.m_fullUserName = m_fullUserName;
    }

    /**
     * @return the clientParams
     */
    public QueryExecutionParams getClientParams()
    {
        return m_clientParams;
    }

    /**
     * @param clientParams the clientParams to set
     */
    public void setClientParams(QueryExecutionParams clientParams)
    {
        m_clientParams = clientParams;
    }
}
