/*
 * Value object for one project: keys, names, dates, state codes, attribute flag strings and a list
 * of price points, and also an INode whose id is the primary key. Price points come in through
 * setProjectPricePoints. That method derives the period fields and refills a synchronized
 * id-to-price-point map. getPricePointDatePeriod2QtyBreaksMap and getCurrentPricePoint then work
 * on sorted copies of the same list. Attribute lists are stored as comma-separated strings and
 * read through two sets of accessors: one parses on every call, the other parses once through
 * StringUtil and caches. Equality and hash code rest on the primary key alone.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.AbstractValueObject;
import com.jalvono.admin.metadata.IPrimaryKey;
import com.jalvono.util.StringUtil;
import com.jalvono.util.exception.AgileException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

public class ProjectValue extends AbstractValueObject implements INode {

    private String projectNumber;
    private String description;
    /**
     * Read by setProjectPricePoints to choose periodType: 0 gives 7, 2 gives 1, and any other
     * value leaves periodType unchanged.
     */
    private int projectType = 0;
    /**
     * Scenario type read by isNps, isPcm, isNpsPcmCombo and getCurrentPricePoint; the default 0
     * makes getCurrentPricePoint return the first element of the list as given.
     */
    private int pricepointType = 0;
    private String notes;

    private Long programKey;
    private String programName;

    private Long siteKey;
    private String siteName;

    private java.util.List productLineKeys;
    private java.util.List produceLineValues;
    private String productLines;

    private String disallowAMLStatuses; // Status which doesn't allow
                                        // Supplier to propose against
                                        // Manufacturer AML

    private java.util.List authorizedUserKeys;
    private java.util.List authorizedUserValues;

    private boolean isNotifyToRollPeriod = false;
    private String supplierInstructions = null;
    private int currency;
    private int qtyBreaks;
    private int numOfPeriods;
    /**
     * Held as the caller's own list, since setProjectPricePoints assigns it; the grouping and
     * current-price-point methods sort copies of it or scan it without reordering it.
     */
    private List pricepointList;
    private List viewableAttributes;
    private List requestedAttributes;
    private List requiredAttributes;
    /**
     * The comma-separated id strings below are the stored form of the viewable, requested and
     * required attribute lists; both accessor families read and write them.
     */
    private String viewFlags;
    private String requestedFlags;
    private String requiredFlags;
    private String contentUpdateFields;
    /**
     * Parsed from contentUpdateFields on first read and then kept; only setContentUpdateFieldList
     * replaces it.
     */
    private List contentUpdateFieldList;
    /**
     * Created once in initValues and never replaced; buildIdToPricePointMap clears and refills
     * this same instance, so a map taken from the getter sees every rebuild. Single get and put
     * calls lock through the synchronizedMap wrapper, but iterating it needs the caller to
     * synchronize on the map.
     */
    private Map pricePointIdToPricePointMap;

    /**
     * getState shows state; backUpState keeps the value last passed to setState, and the two
     * differ only for the special code handled there.
     */
    private int state = 0;
    private int backUpState = 0;

    private java.util.Date createdDate = null;
    private java.util.Date lastModifiedDate = null;
    private java.util.Date dueDate;
    private java.util.Date snapshotDate;
    private java.util.Date periodStartDate; /* starting time for the first period */
    private int periodType;

    private java.util.Date currentPeriodStartDate;
    private int currentPricePointId;

    private long ownerKey;
    private long customerKey;
    private long mfgSiteKey;
    private String ownerName;
    private boolean hasAttachments;
    private boolean hasDiscussions;
    private boolean hasRelationships;
    private boolean hasItems;
    private boolean hasRFQ;
    private long createdBy;
    private long lastModifiedBy;
    private java.util.Date lastQtyRollupTime = null;
    private java.util.Date lastCostRollupTime = null;
    private int qtyRollupState = 0;
    private int costRollupState = 0;
    private String lastModifiedUser;
    private int subClassId;
    private int versionId;

    private int customerID = 0;
    private int mfgSiteID = 0;
    /**
     * Caches filled on the first call to getSharedFieldsList, getRequestedFieldsList and
     * getRequiredFieldsList; setting a flag string directly leaves them as they are, while the
     * matching list setters replace both cache and string.
     */
    private java.util.List sharedList;
    private java.util.List requiredList;
    private java.util.List requestedList;
    private HashMap defValuesP2;
    private HashMap defValuesP3;

    private String authorizedUsers;
    private Short requireRFQTerms;
    private String filter;

    private int bomView;
    private int contentBOMView;
    private int rfqAttachments;
    private int itemAttachments;
    private int proposeAlternates;

    public int getBomView() {
        return bomView;
    }

    public int getContentBOMView() {
        return contentBOMView;
    }

    public int getRfqAttachments() {
        return rfqAttachments;
    }

    public int getItemAttachments() {
        return itemAttachments;
    }

    public int getProposeAlternates() {
        return proposeAlternates;
    }

    public void setBomView(int bomView) {
        this.bomView = bomView;
    }

    public void setContentBOMView(int contentBOMView) {
        this.contentBOMView = contentBOMView;
    }

    public void setRfqAttachments(int rfqAttachments) {
        this.rfqAttachments = rfqAttachments;
    }

    public void setItemAttachments(int itemAttachments) {
        this.itemAttachments = itemAttachments;
    }

    public void setProposeAlternates(int proposeAlternates) {
        this.proposeAlternates = proposeAlternates;
    }

    public ProjectValue() {
        super();
        initValues();
    }

    public ProjectValue(IPrimaryKey pk) {
        super(pk);
        initValues();
    }

    /**
     * Run by both constructors, so every instance starts with a snapshot date equal to its
     * creation time and an empty price point map before any setter runs.
     */
    private void initValues() {
        java.util.Date dt = new java.util.Date();
        snapshotDate = dt;
        pricePointIdToPricePointMap = Collections
                .synchronizedMap(new HashMap());
    }

    public IPrimaryKey getProjectKey() {
        return super.getPrimaryKey();
    }

    public void setProjectKey(IPrimaryKey pk) {
        super.setPrimaryKey(pk);
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public int getProjectType() {
        return projectType;
    }

    public int getScenarioType() {
        return pricepointType;
    }

    public void setScenarioType(int type) {
        pricepointType = type;
    }

    public void setProjectType(int type) {
        projectType = type;
    }

    /**
     * The three scenario checks test pricepointType for 0, 1 and 2; any other value makes all
     * three false.
     */
    public boolean isNps() {
        return getScenarioType() == 0;
    }

    public boolean isPcm() {
        return getScenarioType() == 1;
    }

    public boolean isNpsPcmCombo() {
        return getScenarioType() == 2;
    }

    public List getProjectPricePoints() {
        return pricepointList;
    }

    /**
     * Sets the price points, derives the period type and number of periods
     * from the project type and rebuilds the id to price point map.
     */
    public void setProjectPricePoints(List ppids) {
        // projectType and qtyBreaks must already be set before this call, since both are read
        // below.
        pricepointList = ppids;
        numOfPeriods = 0;
        // Example: projectType 2 gives periodType 1, and with 12 price points and qtyBreaks 3,
        // numOfPeriods becomes 12 / 3 = 4; integer division drops the remainder, so 13 points also
        // give 4. projectType 0 gives 7 and leaves numOfPeriods at 0.
        if (projectType == 0)
            periodType = 7;
        else if (projectType == 2)
            periodType = 1;

        if (periodType != 7) {
            int totalPPLength = pricepointList.size();
            // A qtyBreaks of 0 here throws ArithmeticException.
            numOfPeriods = totalPPLength / qtyBreaks;
        }
        // else the number of periods is left at 0
        PricePoint firstPPobj = (PricePoint) ppids.get(0);
        // ppids.get(0) throws on an empty list. The period start is the date of element 0 in the
        // given order, which need not be the earliest after sorting.
        periodStartDate = firstPPobj.getStartDate();
        buildIdToPricePointMap(pricepointList, pricePointIdToPricePointMap);
    }

    /**
     * Clears the target map, then maps each price point's getPricePointIdObj() to the point. When
     * two points share an id, the later one in list order wins.
     */
    public static void buildIdToPricePointMap(List pricePoints,
            Map idToPricePointMap) {
        idToPricePointMap.clear();
        for (Iterator iterator = pricePoints.iterator(); iterator.hasNext();) {
            PricePoint ppObj = (PricePoint) iterator.next();
            idToPricePointMap.put(ppObj.getPricePointIdObj(), ppObj);
        }
    }

    public Map getPricePointIdToPricePointMap() {
        return pricePointIdToPricePointMap;
    }

    public Long getProgramKey() {
        return programKey;
    }

    public void setProgramKey(Long programKey) {
        // An id of 0 is stored as null, so getProgramKey returns either null or a non-zero key.
        if (programKey != null && programKey.longValue() == 0)
            this.programKey = null;
        else
            this.programKey = programKey;
    }

    public String getProgramName() {
        try {
            return programName;
        } catch (Exception ex) {
            throw new AgileException(ex);
        }
    }

    public void setProgramName(String name) {
        this.programName = name;
    }

    public Long getSiteKey() {
        return siteKey;
    }

    public void setSiteKey(Long siteKey) {
        this.siteKey = siteKey;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String name) {
        this.siteName = name;
    }

    public java.util.List getProductLineKeys() {
        return productLineKeys;
    }

    public void setProductLineKeys(java.util.List keys) {
        this.productLineKeys = keys;
    }

    public java.util.List getProductLineValues() {
        return produceLineValues;
    }

    public void setProductLineValues(java.util.List values) {
        this.produceLineValues = values;
    }

    public String getProductLines() {
        return productLines;
    }

    public void setProductLines(String value) {
        this.productLines = value;
    }

    public String getDisallowAMLStatuses() {
        return disallowAMLStatuses;
    }

    public void setDisallowAMLStatuses(String value) {
        this.disallowAMLStatuses = value;
    }

    public java.util.List getAuthorizedUserKeys() {
        return authorizedUserKeys;
    }

    public void setAuthorizedUserKeys(java.util.List userKeys) {
        this.authorizedUserKeys = userKeys;
    }

    public java.util.List getAuthorizedUserValues() {
        return authorizedUserValues;
    }

    public void setAuthorizedUserValues(java.util.List values) {
        this.authorizedUserValues = values;
    }

    public int getQtyBreaks() {
        return qtyBreaks;
    }

    public void setQtyBreaks(int brks) {
        this.qtyBreaks = brks;
    }

    public int getNumOfPeriods() {
        return numOfPeriods;
    }

    public void setNumOfPeriods(int brks) {
        this.numOfPeriods = brks;
    }

    public boolean isNotifyToRollPeriod() {
        return this.isNotifyToRollPeriod;
    }

    public boolean getIsNotifyToRollPeriod() {
        return this.isNotifyToRollPeriod;
    }

    public void setIsNotifyToRollPeriod(boolean notify) {
        this.isNotifyToRollPeriod = notify;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String value) {
        this.notes = value;
    }

    public String getSupplierInstructions() {
        return this.supplierInstructions;
    }

    public void setSupplierInstructions(String value) {
        this.supplierInstructions = value;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int cy) {
        this.currency = cy;
    }

    public java.util.List getViewableAttributes() {
        // Parses viewFlags again on every call and stores the result in viewableAttributes.
        // StringTokenizer skips empty tokens, so "3,,5" gives ["3", "5"]. Null or empty flags
        // return a new empty list and leave the field untouched.
        if (viewFlags == null || viewFlags.length() == 0) {
            return new java.util.ArrayList();
        }
        viewableAttributes = getFlagsList(viewFlags);
        return viewableAttributes;
    }

    /**
     * Turns each token into a Long, so "12,34" gives [12, 34]. A token that is not a plain number,
     * including one with spaces such as " 34", throws NumberFormatException.
     */
    public java.util.List getViewableAttributesList() {
        if (viewFlags == null || viewFlags.length() == 0) {
            return new java.util.ArrayList();
        }
        java.util.List attributes = getViewableAttributes();
        java.util.List retAttrs = new java.util.ArrayList();
        if (attributes == null || attributes.size() == 0) {
            return retAttrs;
        }
        for (int i = 0; i < attributes.size(); i++) {
            retAttrs.add(new Long((String) attributes.get(i)));
        }
        return retAttrs;
    }

    /**
     * Same Long conversion as getViewableAttributesList, applied to requiredFlags.
     */
    public java.util.List getRequiredAttributesList() {
        // An empty or null requiredFlags gives an empty result.
        if (requiredFlags == null || requiredFlags.length() == 0) {
            return new java.util.ArrayList();
        }
        java.util.List attributes = getRequiredAttributes();
        java.util.List retAttrs = new java.util.ArrayList();
        if (attributes == null || attributes.size() == 0) {
            return retAttrs;
        }
        for (int i = 0; i < attributes.size(); i++) {
            retAttrs.add(new Long((String) attributes.get(i)));
        }
        return retAttrs;
    }

    /**
     * Same Long conversion, applied to requestedFlags.
     */
    public java.util.List getRequestedAttributesList() {
        // An empty or null requestedFlags gives an empty result.
        if (requestedFlags == null || requestedFlags.length() == 0) {
            return new java.util.ArrayList();
        }
        java.util.List attributes = getRequestedAttributes();
        java.util.List retAttrs = new java.util.ArrayList();
        if (attributes == null || attributes.size() == 0) {
            return retAttrs;
        }
        for (int i = 0; i < attributes.size(); i++) {
            retAttrs.add(new Long((String) attributes.get(i)));
        }
        return retAttrs;
    }

    /**
     * Writes the elements' toString values, joined by commas, into viewFlags, so [5, 7] gives
     * "5,7". A null or empty list sets viewFlags to null, after which getViewableAttributes
     * returns an empty list. The sharedList cache is not touched.
     */
    public void setViewableAttributes(List attrs) {
        viewableAttributes = attrs;
        String flags = getDelimitedString(attrs);
        setViewFlags(flags);
    }

    public java.util.List getRequestedAttributes() {
        if (requestedFlags == null || requestedFlags.length() == 0) {
            return new java.util.ArrayList();
        }
        requestedAttributes = getFlagsList(requestedFlags);
        return requestedAttributes;
    }

    /**
     * Same as setViewableAttributes, but for requestedFlags; requestedList is not touched.
     */
    public void setRequestedAttributes(List attrs) {
        requestedAttributes = attrs;
        String flags = getDelimitedString(attrs);
        setRequestedFlags(flags);
    }

    public java.util.List getRequiredAttributes() {
        if (requiredFlags == null || requiredFlags.length() == 0) {
            return new java.util.ArrayList();
        }
        requiredAttributes = getFlagsList(requiredFlags);
        return requiredAttributes;
    }

    /**
     * Same as setViewableAttributes, but for requiredFlags; requiredList is not touched.
     */
    public void setRequiredAttributes(List attrs) {
        requiredAttributes = attrs;
        String flags = getDelimitedString(attrs);
        setRequiredFlags(flags);
    }

    public String getViewFlags() {
        return viewFlags;
    }

    public void setViewFlags(String flags) {
        viewFlags = flags;
    }

    public String getRequestedFlags() {
        return requestedFlags;
    }

    public void setRequestedFlags(String flags) {
        requestedFlags = flags;
    }

    public String getRequiredFlags() {
        return requiredFlags;
    }

    public void setRequiredFlags(String flags) {
        requiredFlags = flags;
    }

    public int getState() {
        return state;
    }

    /**
     * The code 2000009648 is kept in backUpState while the visible state
     * becomes 10904; any other value is stored in both.
     */
    public void setState(int state) {
        if (state == 2000009648) {
            this.backUpState = state;
            this.state = 10904;
        } else {
            this.state = state;
            this.backUpState = state;
        }
    }

    public int getBackUpState() {
        return backUpState;
    }

    /**
     * Restores the state saved in backUpState.
     */
    public void refreshState() {
        // Example: after setState(2000009648), state reads 10904 and backUpState 2000009648; this
        // call makes getState return 2000009648 until the next setState.
        if (state != backUpState)
            state = backUpState;
    }

    public java.util.Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(java.util.Date dueDate) {
        this.dueDate = dueDate;
    }

    public java.util.Date getSnapshotDate() {
        return snapshotDate;
    }

    public void setSnapshotDate(java.util.Date snpDate) {
        this.snapshotDate = snpDate;
    }

    public long getMfgSiteKey() {
        return mfgSiteKey;
    }

    public void setMfgSiteKey(long value) {
        this.mfgSiteKey = value;
    }

    public long getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(long value) {
        this.customerKey = value;
    }

    public long getOwnerKey() {
        return ownerKey;
    }

    public void setOwnerKey(long value) {
        this.ownerKey = value;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String name) {
        this.ownerName = name;
    }

    public boolean getHasAttachments() {
        return hasAttachments;
    }

    public void setHasAttachments(boolean value) {
        this.hasAttachments = value;
    }

    public boolean getHasDiscussions() {
        return hasDiscussions;
    }

    public void setHasDiscussions(boolean hasDiscussion) {
        this.hasDiscussions = hasDiscussion;
    }

    public boolean getHasRelationships() {
        return hasRelationships;
    }

    public void setHasRelationships(boolean hasRelationships) {
        this.hasRelationships = hasRelationships;
    }

    public boolean getHasItems() {
        return hasItems;
    }

    public void setHasItems(boolean value) {
        this.hasItems = value;
    }

    public boolean getHasRFQ() {
        return hasRFQ;
    }

    public void setHasRFQ(boolean value) {
        this.hasRFQ = value;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public java.util.Date getCreatedDate() {
        return this.createdDate;
    }

    public void setCreatedDate(java.util.Date createDate) {
        this.createdDate = createDate;
    }

    public java.util.Date getLastModifiedDate() {
        return this.lastModifiedDate;
    }

    public void setLastModifiedDate(java.util.Date modDate) {
        this.lastModifiedDate = modDate;
    }

    public long getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(long value) {
        this.lastModifiedBy = value;
    }

    public String getLastModifiedUser() {
        return this.lastModifiedUser;
    }

    public void setLastModifiedUser(String name) {
        this.lastModifiedUser = name;
    }

    public java.util.Date getLastQtyRollupTime() {
        return lastQtyRollupTime;
    }

    public void setLastQtyRollupTime(java.util.Date date) {
        lastQtyRollupTime = date;
    }

    public java.util.Date getLastCostRollupTime() {
        return lastCostRollupTime;
    }

    public void setLastCostRollupTime(java.util.Date date) {
        lastCostRollupTime = date;
    }

    public boolean isQtyRollupDirty() {
        // Only a qtyRollupState of 1 counts as dirty; the default 0 and every other value read as
        // clean.
        if (qtyRollupState == 1)
            return true;
        else
            return false;
    }

    public int getQtyRollupState() {
        return qtyRollupState;
    }

    public void setQtyRollupState(int value) {
        qtyRollupState = value;
    }

    public int getCostRollupState() {
        return costRollupState;
    }

    public void setCostRollupState(int value) {
        costRollupState = value;
    }

    // required methods for INode
    @Override
    public Object getId() {
        // The INode id is the primary key itself, and setId casts it back, so setId needs an
        // IPrimaryKey and any other object throws ClassCastException.
        return this.getPrimaryKey();
    }

    @Override
    public int getType() {
        // Type is fixed at 0, and setType ignores its argument; likewise isExpandable always
        // follows hasRFQ, and setExpandable has no effect.
        return 0;
    }

    @Override
    public boolean isExpandable() {
        return hasRFQ;
    }

    @Override
    public void setId(Object id) {
        this.setPrimaryKey((IPrimaryKey) id);
    }

    @Override
    public void setType(int type) {
        // ignored
    }

    @Override
    public void setExpandable(boolean value) {
        // ignored
    }

    @Override
    public String toString() {
        return "Project Key : " + this.getPrimaryKey()
                + " Project Number : " + this.projectNumber + " Type : "
                + this.projectType + " Life State : " + this.state
                + " Owner Key : " + this.ownerKey + " Owner Name : "
                + this.ownerName + " Last Modified User Key : "
                + this.lastModifiedBy + " Last Modified User Name : "
                + this.lastModifiedUser + " Site Key : " + this.siteKey
                + " Site Name : " + this.siteName + " Created Date : "
                + this.createdDate + " Modified Date : "
                + this.lastModifiedDate;
    }

    public Object getValue(int attributeId) {
        return null;
    }

    public void setValue(int attributeId, Object obj) {
    }

    @Override
    public boolean equals(Object object) {
        // Only the primary keys are compared. When this instance has no key, the result is false
        // for every argument, including the instance itself; hashCode then returns 0.
        if (object == null || !(object instanceof ProjectValue))
            return false;
        if (this.getPrimaryKey() != null)
            return this.getPrimaryKey().equals(
                    ((ProjectValue) object).getPrimaryKey());
        else
            return false;
    }

    @Override
    public int hashCode() {
        int id = 0;
        if (this.getPrimaryKey() != null)
            id = this.getPrimaryKey().hashCode();
        return id;
    }

    /**
     * Joins toString values with commas and no trailing comma, so [1, 2, 3] gives "1,2,3". Null or
     * empty input returns null, so the flag string is cleared rather than set to an empty string.
     */
    private String getDelimitedString(List attrs) {
        if (attrs == null || attrs.isEmpty())
            return null;

        String flags = "";
        int size = 0;
        size = attrs.size();
        for (int i = 0; i < size; i++) {
            flags += attrs.get(i).toString();
            if (i < size - 1)
                flags += ",";
        }

        return flags;
    }

    /**
     * Splits on commas into a new list of Strings; empty tokens disappear, and any spaces stay
     * inside their tokens.
     */
    private List getFlagsList(String flags) {
        java.util.List attrs = new java.util.ArrayList();
        StringTokenizer st = new StringTokenizer(flags, ",");
        while (st.hasMoreTokens()) {
            attrs.add(st.nextToken());
        }
        return attrs;
    }

    /**
     * return node object.
     */
    public static INode getNode(ProjectValue pv) {
        // Builds a separate BaseNode carrying this project's key, type 0 and current expandable
        // flag; later changes to pv do not reach the node.
        BaseNode node = new BaseNode();
        node.setId(pv.getPrimaryKey());
        node.setType(0);
        node.setExpandable(pv.isExpandable());
        return node;
    }

    /**
     * Builds the same node shape from a key and flag alone, without a ProjectValue.
     */
    public static INode getNode(IPrimaryKey pk, boolean isExpandable) {
        BaseNode node = new BaseNode();
        node.setId(pk);
        node.setType(0);
        node.setExpandable(isExpandable);
        return node;
    }

    @Override
    public Object getEnumId(Object id) {
        return null;
    }

    public java.util.Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(java.util.Date date) {
        this.periodStartDate = date;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int pt) {
        this.periodType = pt;
    }

    public java.util.Date getCurrentPeriodStartDate() {
        return this.currentPeriodStartDate;
    }

    public void setCurrentPeriodStartDate(java.util.Date date) {
        this.currentPeriodStartDate = date;
    }

    public int getCurrentPricePointId() {
        return this.currentPricePointId;
    }

    public void setCurrentPricePointId(int currentPricePointId) {
        this.currentPricePointId = currentPricePointId;
    }

    public String getContentUpdateFields() {
        return this.contentUpdateFields;
    }

    public void setContentUpdateFields(String fields) {
        this.contentUpdateFields = fields;
    }

    public List getContentUpdateFieldList() {
        // Parsed through StringUtil on the first call only; a later setContentUpdateFields leaves
        // this list in place, while setContentUpdateFieldList updates both.
        if (contentUpdateFieldList == null) {
            contentUpdateFieldList = StringUtil
                    .convertStringToList(getContentUpdateFields());
        }
        return contentUpdateFieldList;
    }

    public void setContentUpdateFieldList(List attrs) {
        contentUpdateFieldList = attrs;
        String flags = StringUtil.getDelimitedString(attrs);
        setContentUpdateFields(flags);
    }

    /**
     * Groups the sorted price points by period: each price point with
     * quantity break index 1 starts a new group and is its key.
     */
    public TreeMap getPricePointDatePeriod2QtyBreaksMap() {
        TreeMap result = new TreeMap();
        // A sorted copy is used, so the project's own list keeps its order.
        ArrayList pplist = new ArrayList(pricepointList);
        Collections.sort(pplist);
        Iterator iter = pplist.iterator();
        TreeSet unitlist = null;
        PricePoint curobj = null;
        Object parsedId = null;
        while (iter.hasNext()) {
            curobj = (PricePoint) iter.next();
            int qtyBreakIndex = curobj.getQtyBreakIndex();
            // Example: sorted points with break indexes 1, 2, 3, 1, 2 give two keys, the two
            // index-1 points, mapping to sets of three and two; each key is also in its own set.
            // The first sorted point must have index 1, since each later point joins the set
            // opened by the most recent index-1 point. Points that compare equal collapse in a
            // TreeSet.
            if (qtyBreakIndex == 1) {
                unitlist = new TreeSet();
                result.put(curobj, unitlist);
            }
            unitlist.add(curobj);
        }
        return result;
    }

    /**
     * return the current price point for this project.
     * 
     * @return for scenario type 0, the first PP; otherwise the first PP of
     *         the period whose start date equals currentPeriodStartDate, or
     *         the first PP of the first period when that date is not set,
     *         falling back to the first PP of the list.
     */
    public PricePoint getCurrentPricePoint() {
        // Scenario type 0 returns the first element of the list in the order it was given.
        if (this.pricepointType == 0) {
            return (PricePoint) pricepointList.get(0);
        } else {
            // For the other scenario types, the grouping map is rebuilt from a sorted copy on
            // every call.
            TreeMap ppMap = getPricePointDatePeriod2QtyBreaksMap();
            PricePoint pp = null;
            /*
             * no current period start date: take the first PP of the first
             * period
             */
            if (currentPeriodStartDate == null) {
                // The loop returns on its first key, giving the smallest member of the first
                // period's set; an empty map falls through to the search below.
                for (Iterator iter = ppMap.keySet().iterator(); iter.hasNext();) {
                    pp = (PricePoint) iter.next();
                    TreeSet pps = (TreeSet) ppMap.get(pp);
                    return (PricePoint) pps.iterator().next();
                }
            }

            for (Iterator iter = ppMap.keySet().iterator(); iter.hasNext();) {
                pp = (PricePoint) iter.next();
                // Dates are compared with Date.equals, so the start dates must match to the
                // millisecond.
                if (pp.getStartDate().equals(currentPeriodStartDate)) {
                    TreeSet pps = (TreeSet) ppMap.get(pp);
                    return (PricePoint) pps.iterator().next();
                }
            }
            // Reached when no period start matches. This is the first sorted price point.
            return (PricePoint) Collections.min(pricepointList);
        }
    }

    /**
     * Parses viewFlags through StringUtil on the first call only and then returns the same list,
     * so later changes made by setViewFlags or setViewableAttributes are not seen here.
     */
    public List getSharedFieldsList() {
        if (sharedList == null) {
            sharedList = StringUtil.convertCommonSeparatedStringToList(this
                    .getViewFlags());
        }
        return sharedList;
    }

    /**
     * Replaces the cache and rewrites viewFlags from it through StringUtil, keeping the string and
     * the cached list in step.
     */
    public void setSharedFieldsList(List attrs) {
        sharedList = attrs;
        String flags = StringUtil.getCommonDelimitedString(attrs);
        setViewFlags(flags);
    }

    public List getRequestedFieldsList() {
        if (this.requestedList == null)
            requestedList = StringUtil
                    .convertCommonSeparatedStringToList(this
                            .getRequestedFlags());
        return requestedList;
    }

    public void setRequestedFieldsList(List attrs) {
        this.requestedList = attrs;
        String flags = StringUtil.getCommonDelimitedString(attrs);
        setRequestedFlags(flags);
    }

    public List getRequiredFieldsList() {
        if (this.requiredList == null)
            requiredList = StringUtil.convertCommonSeparatedStringToList(this
                    .getRequiredFlags());
        return requiredList;
    }

    public void setRequiredFieldsList(List attrs) {
        this.requiredList = attrs;
        String flags = StringUtil.getCommonDelimitedString(attrs);
        setRequiredFlags(flags);
    }

    public int getClassID() {
        // Returns a fixed constant; setClassID does not change it.
        return 16433;
    }

    public void setClassID(int classId) {
    }

    public int getSubClassID() {
        return subClassId;
    }

    public void setSubClassID(int subClassId) {
        this.subClassId = subClassId;
    }

    public int getVersionID() {
        return versionId;
    }

    public void setVersionID(int versionId) {
        this.versionId = versionId;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int custID) {
        customerID = custID;
    }

    public int getMfgSiteID() {
        return mfgSiteID;
    }

    public void setMfgSiteID(int siteID) {
        mfgSiteID = siteID;
    }

    public String getAuthorizedUsers() {
        return this.authorizedUsers;
    }

    public void setAuthorizedUsers(String authUsers) {
        this.authorizedUsers = authUsers;
    }

    public Short getRequireRFQTerms() {
        return requireRFQTerms;
    }

    public void setRequireRFQTerms(Short required) {
        requireRFQTerms = required;
    }

    public Boolean getRequireRFQTermsBoolean() {
        // Null stays null, 1 maps to TRUE, and every other value, such as 0 or 2, maps to FALSE.
        if (requireRFQTerms == null)
            return null;
        else if (requireRFQTerms.shortValue() == 1)
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public HashMap getDefaultP2() {
        return defValuesP2;
    }

    public void setDefaultP2(HashMap defValuesP2) {
        this.defValuesP2 = defValuesP2;
    }

    public HashMap getDefaultP3() {
        return defValuesP3;
    }

    public void setDefaultP3(HashMap defValuesP3) {
        this.defValuesP3 = defValuesP3;
    }
}
