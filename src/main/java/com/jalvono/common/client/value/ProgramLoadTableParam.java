/*
 * Carries the settings for one program table load on top of the paging and sorting state held by
 * LoadRelatedTableParam. Each constructor fills a different group of fields. One takes the change
 * and site keys with the sort flag and range. Another takes a price filter, the currency
 * normalization flag and a query iterator, with an optional report filter. The last uses the
 * superclass form that takes a table filter. Every other field keeps its declared default until a
 * setter changes it. Lists and arrays given to setters are stored as passed, so later changes by
 * the caller show through.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.util.Filter;
import com.jalvono.common.util.PriceFilter;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

import java.util.Date;
import java.util.List;

public class ProgramLoadTableParam extends LoadRelatedTableParam {
    private Filter reportFilter = null;
    private boolean normalizeCurrency = false;
    private IBaseQueryIterator queryIterator = null;
    private CMObjectKey changeKey = null;
    private CMObjectKey siteKey = null;
    private PriceFilter priceFilter = null;
    private int sortFlag = 0;
    private int sortRange = 0;
    private List selectedKeys = null;
    private Date rangeStartDate = null;
    private Date rangeEndDate = null;
    /**
     * Defaults to 1, and daysDue below defaults to 7; no constructor in this class changes either
     * value.
     */
    private int durationOption = 1;
    private int[] selectedUsers = null;
    private boolean includeCancelAndDeleted = false;
    private boolean isExport =false;
    private int widgetId = 0;
    private int daysDue  = 7;
    private List expandAllKeys;
    private CMWarning warning;
    private boolean loadDataForPallete = false;
    /**
     * Starts as SCHEDULE_REQUEST_TYPE_LOAD_ALL_ACTIVITIES (-1). It can use that constant above its
     * declaration because the constant is a compile-time constant.
     */
    private int requestType = SCHEDULE_REQUEST_TYPE_LOAD_ALL_ACTIVITIES;
    public static final int SCHEDULE_REQUEST_TYPE_LOAD_ALL_ACTIVITIES = -1;
    public static final int SCHEDULE_REQUEST_TYPE_EXPAND_ACTIVITY = 1;

    /**
     * Hands the superclass zeros, false and null, and leaves every field of this class at its
     * declared default.
     */
    public ProgramLoadTableParam() {
        super(0, 0, 0, 0,0,false,null);
    }

    /**
     * Forwards startAt, range, sortingAttrID and options to the superclass, with a fixed 0 in the
     * fourth slot. The sort flag and sort range are kept in this class, and the price filter,
     * query iterator and report filter stay null.
     */
    public ProgramLoadTableParam(int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int options,
        int sortRange, int sortingAttrID, int sortFlag) {

        super(startAt, range, sortingAttrID, 0,options, false,null);
        this.sortFlag = sortFlag;
        this.sortRange = sortRange;
        this.changeKey = changeKey;
        this.siteKey = siteKey;
    }

    /**
     * Sets only the pricing group of fields: the sort flag and sort range stay 0, and the change
     * and site keys stay null.
     */
    public ProgramLoadTableParam(int startAt, int range, PriceFilter priceFilter, boolean normalizeCurrency,
        IBaseQueryIterator queryIterator) {
        super(startAt, range, 0, 0, 0,false,null);
        this.priceFilter = priceFilter;
        this.normalizeCurrency = normalizeCurrency;
        this.queryIterator = queryIterator;
    }

    /**
     * Uses the superclass form that takes an attribute array and a TableFilter, and leaves every
     * field declared here at its default.
     */
    public ProgramLoadTableParam(int start, int range, int scanRange, int options, int[] sortAtts, int sortOrder,
    		boolean includeAllLevels, com.jalvono.common.client.value.TableFilter filter) {
        super(start, range, scanRange, options, sortAtts, sortOrder,includeAllLevels,filter);
    }

        /**
         * Runs the pricing constructor first, so the report filter is the only field this
         * constructor adds.
         */
        public ProgramLoadTableParam(int startAt, int range, PriceFilter priceFilter, boolean normalizeCurrency,
        IBaseQueryIterator queryIterator, Filter filter) {
        this(startAt, range, priceFilter, normalizeCurrency, queryIterator);
        this.reportFilter = filter;
    }

    public Filter getReportFilter() {
        return reportFilter;
    }

    public int getSortFlag() {
        return sortFlag;
    }

    public int getSortRange() {
        return sortRange;
    }

    public CMObjectKey getChangeKey() {
        return changeKey;
    }

    public CMObjectKey getSiteKey() {
        return siteKey;
    }

    public PriceFilter getPriceFilter() {
        return priceFilter;
    }

    public boolean isNormalizeCurrency() {
        return normalizeCurrency;
    }

    public IBaseQueryIterator getQueryIterator() {
        return queryIterator;
    }

    public void setChangeKey(CMObjectKey changeKey) {
        this.changeKey = changeKey;
    }

    public void setSiteKey(CMObjectKey siteKey) {
        this.siteKey = siteKey;
    }

    public void setPriceFilter(PriceFilter priceFilter) {
        this.priceFilter = priceFilter;
    }

    public void setNormalizeCurrency(boolean normalizeCurrency) {
        this.normalizeCurrency = normalizeCurrency;
    }

    public void setQueryIterator(IBaseQueryIterator queryIterator) {
        this.queryIterator = queryIterator;
    }

    public void setSortFlag(int sortFlag) {
        this.sortFlag = sortFlag;
    }

    public void setSortRange(int sortRange) {
        this.sortRange = sortRange;
    }

    public void setReportFilter(Filter reportFilter) {
        this.reportFilter = reportFilter;
    }

    public int getDurationOption() {
        return durationOption;
    }

    public Date getRangeEndDate() {
        return rangeEndDate;
    }

    public Date getRangeStartDate() {
        return rangeStartDate;
    }

    public void setRangeStartDate(Date rangeStartDate) {
        this.rangeStartDate = rangeStartDate;
    }

    public List getSelectedKeys() {
        return selectedKeys;
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public void setSelectedKeys(List selectedKeys) {
        this.selectedKeys = selectedKeys;
    }

    public int[] getSelectedUsers() {
        return selectedUsers;
    }

    /**
     * Replaces any earlier selection with a one-element array: passing 42 makes getSelectedUsers
     * return {42}.
     */
    public void setSelectedUser(int selectedUser) {
        this.selectedUsers = new int[]{selectedUser};
    }

    public void setSelectedUsers(int[] selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    public boolean isIncludeCancelAndDeleted() {
        return includeCancelAndDeleted;
    }

    public void setIncludeCancelAndDeleted(boolean includeCancelAndDeleted) {
        this.includeCancelAndDeleted = includeCancelAndDeleted;
    }

    public boolean isExport() {
        return isExport;
    }

    public void setExport(boolean isExport) {
        this.isExport = isExport;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getDaysDue() {
        return daysDue;
    }

    public void setDaysDue(int daysDue) {
        this.daysDue = daysDue;
    }

    public List getExpandAllKeys() {
        return expandAllKeys;
    }

    public void setExpandAllKeys(List expandAllKeys) {
        this.expandAllKeys = expandAllKeys;
    }

    
    /**
     * @return the warning
     */
    public CMWarning getWarning() {
        return warning;
    }
    /**
     * @param warning the warning to set
     */
    public void setWarning(CMWarning warning) {
        this.warning = warning;
    }
    public boolean isLoadDataForPallete() {
        return loadDataForPallete;
    }
    public void setLoadDataForPallete(boolean loadDataForPallete) {
        this.loadDataForPallete = loadDataForPallete;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Accepts any int; the two constants declared above are -1 for loading all activities and 1
     * for expanding a single activity.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
