/*
 * Holds one admin list's metadata and, optionally, its items and a child list, as a serializable
 * value. The list's identity is an AdminID built from its ID and version, and the item lookups
 * below scan the raw items list. Equality and hashing use the object ID, version, parent list ID,
 * three flags, name and description. Ordering uses only the name, ignoring case, so compareTo can
 * return 0 for lists that equals treats as different.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.ExternalListTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdminList implements IList, Serializable, Comparable{

    /**
     * Values meant for the type argument kept in m_type; nothing here checks them, so any int is
     * stored as given.
     */
    public static final int STATIC_TYPE = 0;
    public static final int REFERENCE_TYPE = 1;
    public static final int NODE_TYPE = 2;
    public static final int CLASS_TYPE = 3;
    public static final int STATUS_TYPE = 4;
    public static final int ADMIN_TYPE = 5;
    public static final int CRITERIA_BASED_TYPE = 6;
    
    public AdminList(int ID,
                     String name,
                     String apiName,
                     String description,
                     int version,
                     int parentListID,
                     boolean isVisible,
                     boolean isEnabled,
                     boolean isEditable,
                     int type,
                     boolean readOnly) {
        // Defaults the external list type to ExternalListTypes.SIMPLE, then continues down the
        // constructor chain.
        this( ID, name, apiName, description, version, parentListID, isVisible, isEnabled, isEditable,
        	  type, readOnly, ExternalListTypes.SIMPLE );
    }

    public AdminList(int ID,
                     String name,
                     String apiName,
                     String description,
                     int version,
                     int parentListID,
                     boolean isVisible,
                     boolean isEnabled,
                     boolean isEditable,
                     int type,
                     boolean readOnly,
                     ExternalListTypes.ExternalListType externalListType) {
        // Defaults to no criteria and a criteria flag of false.
        this( ID, name, apiName, description, version, parentListID, isVisible, isEnabled, isEditable,
        	  type, readOnly, externalListType, null, false );
    }

    public AdminList(int ID,
                     String name,
                     String apiName,
                     String description,
                     int version,
                     int parentListID,
                     boolean isVisible,
                     boolean isEnabled,
                     boolean isEditable,
                     int type,
                     boolean readOnly,
                     ExternalListTypes.ExternalListType externalListType,
                     IDName criteria,
                     boolean criteriaEditable) {
        // The version is stored twice, in the AdminID and in m_version below. setVersion changes
        // only m_version, while equals and hashCode read the AdminID copy. So after setVersion,
        // getVersion and getAdminID().getVersion() can differ. The class ID is left at
        // AdminID.DONT_CARE_CLASSID.
        m_adminID = new AdminID(ID, version);
        m_name = name;
        m_apiName = apiName;
        m_description = description;
        m_parentListID = parentListID;
        m_isVisible = isVisible;
        m_isEnabled = isEnabled;
        m_isEditable = isEditable;
        // The delete permission starts out equal to isEditable, but it can later be changed on its
        // own through setCanDelete or the public field.
        m_canDelete = isEditable;
        m_type = type;
        m_readOnly = readOnly;
        m_version = version;
        m_externalListType = externalListType;
        m_criteria = criteria;
        m_criteriaEditable = criteriaEditable;
    }

    public AdminID getAdminID() {
        return m_adminID;
    }

    public int getID() {
        // Read from the AdminID, so it always matches the ID the list was built with.
        return m_adminID.getObjectID();
    }

    public int getSourceClassId() {
        return m_SourceClassId;
    }

    public void setSourceClassId(int SourceClassId) {
        this.m_SourceClassId = SourceClassId;
    }

    public String getName() {
        return m_name;
    }

    public String getAPIName() {
        return m_apiName;
    }

    public String getDescription() {
        return m_description;
    }

    public int getVersion() { return m_version; }
    public void setVersion(int version) {m_version = version; }

    public int getParentListID() {
        return m_parentListID;
    }

    public boolean isVisible() {
        return m_isVisible;
    }

    public boolean isEnabled() {
        return m_isEnabled;
    }

    public boolean canDelete() {
        return m_canDelete;
    }

    public boolean isReadOnly() { return m_readOnly; }

    public AdminList getChildList() {
        return m_childList;
    }

    /**
     * Returns the stored reference itself, which is null until setItems is called; changes made to
     * it by a caller change this list's items.
     */
    public List getItems() {
        return m_items;
    }

    /**
     * Does the same thing as getItems(), but only return the items which has the given
     * parent ID.
     * 
     * @param parentItemID
     * @return a list of AdminListItems
     */
    
    public List getItems( int parentItemID ){
    	// Unlike getItems(), a list with no items yields a new empty list here rather than null.
    	if ( this.m_items == null ){
    		return new ArrayList();
    	}

    	List items = new ArrayList();
    	for ( Iterator itr = this.m_items.iterator(); itr.hasNext(); ){
    		AdminListItem item = ( AdminListItem ) itr.next();
    		// Exact int match on each item's parent ID, keeping the stored order; for example,
    		// passing 0 returns every item whose parent ID is 0.
    		if ( item.getParentItemID() == parentItemID ){
    			items.add( item );
    		}
    	}
    	return items;    	
    }
    
    public boolean isEditable() {
        return m_isEditable;
    }

    public void setCriteria(IDName criteria) {
        m_criteria = criteria;
    }

    public IDName getCriteria() {
        return m_criteria;
    }

    public boolean isCriteriaEditable() {
        return m_criteriaEditable;
    }

    public void setCriteriaEditable(boolean criteriaEditable) {
        m_criteriaEditable = criteriaEditable;
    }

    public boolean isListItemsEditable() {
        // Reports the same flag as isEditable.
        return isEditable();
	}

    public boolean isPartOfLibrary() {
        return m_isPartOfLibrary;
    }

    public AdminListItem getListItem(int itemID) {
        // Returns null when there are no items; otherwise it scans in order and returns the first
        // item whose ID matches, or null if none does.
        if ( m_items==null || m_items.isEmpty())
            return null;
        Iterator itr = m_items.iterator();
        AdminListItem listItem;
        while( itr.hasNext() ) {
            listItem = (AdminListItem) itr.next();
            if ( listItem.getID() == itemID) {
                return listItem;
            }
        }
        return null;
    }

    /** Returns the name of the list item based on its internal id passed in */
    public String getListItemName(int itemID) {
        AdminListItem item = getListItem( itemID );
        // Falls back to an empty string when no item has the given ID, so callers get "" rather
        // than null for an unknown ID.
        String name = "";
        if ( item != null ){
            name = item.getName(); 
        }
        return name;
    }

    public boolean canEnumerateItems() { return m_canEnumerateItems; }

    public int getReferenceType() { return m_referenceType; }

    public int getType() { return m_type; }

    public final ExternalListTypes.ExternalListType getExternalListType() {
        return m_externalListType;
    }

    public boolean isExternalListType( ExternalListTypes.ExternalListType externalListType ) {
        return getExternalListType().equals( externalListType );
    }

    public void setChildList(AdminList childList) {
        m_childList = childList;
    }

    public void setItems(List items) {
        m_items = items;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setAPIName(String apiName) {
        m_apiName = apiName;
    }

    public void setCanDelete(boolean canDelete) {
        m_canDelete = canDelete;
    }

    public void setDescription(String description) {
        m_description = description;
    }

    public void setEnabled(boolean enabled) {
        m_isEnabled = enabled;
    }

    public void setCanEnumerateItems(boolean canEnumerateItems) {
        m_canEnumerateItems = canEnumerateItems;
    }

    public void setReferenceType(int referenceType) {
        m_referenceType = referenceType;
    }

    public void setIsPartOfLibrary(boolean isPartOfLibrary) {
        m_isPartOfLibrary = isPartOfLibrary;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdminList)) return false;

        final AdminList adminList = (AdminList) o;

        // Only the object ID, the three flags, the parent list ID, the version, the description
        // and the name are compared. The API name, type, read-only flag, items and child list are
        // ignored, so lists differing only in those count as equal. A null description or name
        // matches only another null.
        if (m_adminID.getObjectID() != adminList.m_adminID.getObjectID()) return false;
        if (m_isEnabled != adminList.m_isEnabled) return false;
        if (m_isVisible != adminList.m_isVisible) return false;
        if (m_isEditable != adminList.m_isEditable) return false;
        if (m_parentListID != adminList.m_parentListID) return false;
        if (m_adminID.getVersion() != adminList.m_adminID.getVersion()) return false;
        if (m_description != null ? !m_description.equals(adminList.m_description) : adminList.m_description != null) return false;
        if (m_name != null ? !m_name.equals(adminList.m_name) : adminList.m_name != null) return false;

        return true;
    }

    /**
     * Combines exactly the fields equals compares, each step multiplying by 29, so lists that are
     * equal also get equal hash codes. Null strings contribute 0, and each flag contributes 1 or
     * 0.
     */
    public int hashCode() {
        int result;
        result = m_adminID.getObjectID();
        result = 29 * result + (m_name != null ? m_name.hashCode() : 0);
        result = 29 * result + (m_description != null ? m_description.hashCode() : 0);
        result = 29 * result + m_adminID.getVersion();
        result = 29 * result + m_parentListID;
        result = 29 * result + (m_isVisible ? 1 : 0);
        result = 29 * result + (m_isEnabled ? 1 : 0);
        result = 29 * result + (m_isEditable ? 1 : 0);
        return result;
    }

    public String toString() {
        StringBuffer text = new StringBuffer(100);
        text.append(getName()).append(" (").append(getID()).append(")");
        return text.toString();
    }

    public IDName toIDName() {
        return new IDName(getID(), getName(), getAPIName());
    }

    /**
     * The argument is cast to AdminList, so any other type throws ClassCastException. A null name
     * is treated as "", which sorts before any non-empty name; for example, "alpha" against "Beta"
     * gives a negative result because case is ignored.
     */
    public int compareTo(Object o) {
        AdminList list2 = (AdminList)o;
        String myName = this.getName();
        if ( myName == null ) myName = "";
        String otherName = list2.getName();
        if ( otherName == null ) otherName = "";
        return myName.compareToIgnoreCase( otherName );
    }

    public boolean isDisplayTypeEditable() {
        boolean isDisplayTypeEditable = false;
        // True only for these six fixed object IDs, the same set noted on m_displayType; every
        // other list reports false.
        switch ( m_adminID.getObjectID() ){
            case 730:
            case 750:
            case 5198:
            case 5199:
            case 8524:
            case 2000004949:
                isDisplayTypeEditable = true;
                break;
        }

        return isDisplayTypeEditable;
    }

    public void setDisplayType(int displayType) { m_displayType = displayType; }
    public int getDisplayType() { return m_displayType; }

    public IListItem getListItemByAPIName(String apiName) {
	 	// Returns the first item whose API name equals the argument, compared case-sensitively, or
	 	// null if there is none or the list is empty.
	 	if ( m_items==null || m_items.isEmpty())
            return null;

	    for( Iterator iListItems = m_items.iterator(); iListItems.hasNext(); ) {
	        AdminListItem listItem = (AdminListItem)iListItems.next();
	        if (listItem.getAPIName().equals( apiName ) )
			    return listItem;
	 	}

        return null;
 	}

  	public IListItem getListItemByName(String name) {
	 	// Same scan as getListItemByAPIName, but it matches on the display name, case-sensitively.
	 	if ( m_items==null || m_items.isEmpty())
            return null;

	    for( Iterator iListItems = m_items.iterator(); iListItems.hasNext(); ) {
	        AdminListItem listItem = (AdminListItem)iListItems.next();
	        if (listItem.getName().equals( name ) )
			    return listItem;
	 	}

        return null;
 	}


    /**
     * Set once in the constructor from the ID and version, and never replaced.
     */
    protected AdminID m_adminID;
    protected int m_listType;	
    protected String m_name;
    protected String m_apiName;
    protected String m_description;
    protected int m_parentListID;
    protected boolean m_isVisible;
    protected boolean m_isEnabled;
    protected boolean m_isEditable;              //Indicates if the list can be changed. i.e. if values can be added/deleted/edited
    protected boolean m_isPartOfLibrary;         // determines if the list is a part of a library

    protected AdminList m_childList;
    /**
     * Raw list; the lookup methods cast every element to AdminListItem, so it must hold only
     * AdminListItem instances.
     */
    protected List m_items;

    /**
     * Not set by any constructor, so it stays 0 until setReferenceType is called.
     */
    private int m_referenceType; // for reference list types
    /**
     * Starts as true and changes only through setCanEnumerateItems.
     */
    private boolean m_canEnumerateItems = true;

    private int m_type;
    /**
     * Public and writable directly, as well as through setCanDelete.
     */
    public boolean m_canDelete;     // context sensitive.  You can check to see if you can delete the list at a certain point in time
    protected int m_SourceClassId;

    protected int m_displayType;	// Display type is editable only for lists 730,750,5198,5199,8524,2000004949.
                            // The display type is used to indicate in the UI how the data will be displayed in the table.

    protected int m_version;
    /**
     * Set only by the constructor; no setter changes it.
     */
    protected boolean m_readOnly;
    
    protected ExternalListTypes.ExternalListType m_externalListType;
    protected IDName m_criteria;
    protected boolean m_criteriaEditable;
}
