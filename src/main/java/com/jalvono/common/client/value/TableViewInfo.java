package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.List;

/**
 * This class is a wrapper for all information related to a table view. A table
 * view contains info about sort order, criteria filter, and displayed columns
 * (and the order of displayed columns)
 * 
 */
public class TableViewInfo implements Serializable {

	/**
	 * These view type codes are mutable statics; isBaseView and isGlobalView read them on every
	 * call, so reassigning one changes how existing views are classified.
	 */
	public static int VIEWTYPE_BASE = 0;
	public static int VIEWTYPE_GLOBAL = 1;
	public static int VIEWTYPE_PERSONAL = 2;

	/**
	 * Fields are public and are read directly as well as through the accessors.
	 */
	public int m_viewID; // ID of the view; it uniquely identifies a view
	public int m_objectID;// ID of the objected to which this view belongs
	public int m_classOrSubclassID;
	public int m_tableID;// ID of the table to which the view belongs
	public String m_name;
	public String m_description;
	public int m_viewType;
	public int m_ownerID;
	public boolean m_isDefault;

	public int[] m_sortAttrs = null; // Array of attribute IDs used for sorting
	public int[] m_sortOrders = null; // array of sort orders specified for each
										// attribute. i.e. ascending or
										// descending
	public FilterCriteriaInfo m_criteriaFilter = null; // for filtering
	public int[] m_columns = null; // columns and the order of columns
	/**
	 * A value of -1 means no attribute is frozen.
	 */
	public int m_lockedATT = -1; // frozen attribute
	public boolean m_isSubclass;
	public int m_referenceID;
	
	public List filteredAttributes = null;
	public List sortAttributes = null;

	public boolean m_readOnly = false;
	public boolean isTableViewDirty = false;

	/**
	 * Constructor for TableViewInfo.
	 */
	public TableViewInfo() {

	}

	/**
	 * Constructor for TableViewInfo.
	 */
	public TableViewInfo(int viewID, int classID, int tableID, String name, String description, int viewType,
			int owner, boolean isDefault, int[] sortAttrs, int[] sortOrders, FilterCriteriaInfo criteriaFilter,
			int[] columns, int lockedATT, boolean isSubclass) {
		super();

		this.m_viewID = viewID;
		this.m_classOrSubclassID = classID;
		this.m_tableID = tableID;
		this.m_name = name;
		this.m_description = description;
		this.m_viewType = viewType;
		this.m_ownerID = owner;
		this.m_isDefault = isDefault;
		this.m_sortAttrs = sortAttrs;
		this.m_sortOrders = sortOrders;
		this.m_criteriaFilter = criteriaFilter;
		this.m_columns = columns;
		this.m_lockedATT = lockedATT;
		this.m_isSubclass = isSubclass;
	}

	/**
	 * Constructor for TableViewInfo.
	 */
	public TableViewInfo(int[] sortAttrs, int[] sortOrders, FilterCriteriaInfo criteriaFilter, int[] columns) {
		this.m_sortAttrs = sortAttrs;
		this.m_sortOrders = sortOrders;
		this.m_criteriaFilter = criteriaFilter;
		this.m_columns = columns;
	}

	/**
	 * A null or empty list allows every attribute; otherwise the id must appear as a Long, so
	 * Integer entries would never match.
	 */
	public boolean isFilterable(int attrID) {
		boolean isFilterable = true;

		if (filteredAttributes != null && !filteredAttributes.isEmpty()) {
			isFilterable = filteredAttributes.contains(new Long(attrID));
		}

		return isFilterable;
	}

	/**
	 * Same rule as isFilterable: a null or empty list allows every attribute.
	 */
	public boolean isSortable(int attrID) {
		boolean isSortable = true;

		if (sortAttributes != null && !sortAttributes.isEmpty()) {
			isSortable = sortAttributes.contains(new Long(attrID));
		}

		return isSortable;
	}

	public int getViewId() {
		return this.m_viewID;
	}

	public String getViewName() {
		return this.m_name;
	}

	public boolean isDefault() {
		return this.m_isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.m_isDefault = isDefault;
	}

	public FilterCriteriaInfo getFilterCriteriaInfo() {
		return this.m_criteriaFilter;
	}

	public void setFilterCriteriaInfo(FilterCriteriaInfo criteriaFilter) {
		this.m_criteriaFilter = criteriaFilter;
	}

	public int[] getSortOrders() {
		return this.m_sortOrders;
	}

	public void setSortOrders(int[] sortOrders) {
		this.m_sortOrders = sortOrders;
	}

	public int[] getSortAttrs() {
		return this.m_sortAttrs;
	}

	public void setSortAttrs(int[] sortAttrs) {
		this.m_sortAttrs = sortAttrs;
	}

	public int getLockedAtt() {
		return this.m_lockedATT;
	}

	public void setLockedAtt(int lockedAtt) {
		this.m_lockedATT = lockedAtt;
	}

	public int[] getFormattedAttrs() {
		return this.m_columns;
	}

	public void setFormattedAttrs(int[] attrs) {
		this.m_columns = attrs;
	}

	public boolean isBaseView() {
		return (this.m_viewType == TableViewInfo.VIEWTYPE_BASE);
	}

	public boolean isGlobalView() {
		return (this.m_viewType == TableViewInfo.VIEWTYPE_GLOBAL);
	}

	/**
	 * Assumes a non-null filter always has a non-null attribute id array.
	 */
	public boolean isFilterApplied() {
		if (m_criteriaFilter != null)
			return (m_criteriaFilter.getAttrIDs().length > 0);
		else
			return false;
	}
	
	public int getReferenceViewId() {
		return this.m_referenceID;
	}

	public void setReferenceViewId(int referenceID) {
		this.m_referenceID = referenceID;
	}

	public int getObjectId() {
		return this.m_objectID;
	}

	public void setObjectId(int objectID) {
		this.m_objectID = objectID;
	}

	public boolean isReadOnly() {
		return this.m_readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.m_readOnly = readOnly;
	}

}
