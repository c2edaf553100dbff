package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;
import java.util.List;

/**
 * Admin list item.
 */
public class AdminListItem implements IListItem, Serializable, Comparable {

    /** List item ID */
    private int m_ID;

    /**
     * Class ID stays 0 unless set through the class-ID constructor or setClassID; it takes no part
     * in equals or hashCode.
     */
    private int m_classID;

    /** Name */
    private String m_name;

    /** API name. */
    private String m_apiName;

    /** Description */
    private String m_description;

    /** Is obsolete flag */
    private boolean m_isObsolete;

    // parent list item id if any
    private int m_parentItemID;

    /** Is read-only flag */
    private boolean m_readOnly;

    /**
     * Child items stay null until setChildren is called; the list is stored as given, not copied.
     */
    private List m_children;

    /**
    * Constructs the admin list item.
    * @param name String
    * @param description String
    */
    public AdminListItem(String name, String apiName, String description) {
        this(name, apiName, description, false, false);
    }

    /**
    * Constructs the admin list item.
    * @param name String
    * @param description String
    * @param isObsolete boolean
    * @param isReadOnly boolean
    */
    public AdminListItem(String name, String apiName, String description, boolean isObsolete,
            boolean isReadOnly) {
        // An ID of -1 marks an item built without an ID; two such items with equal name,
        // description and obsolete flag are equal.
        this(-1, name, apiName, description, isObsolete, isReadOnly);
    }

    /**
    * Constructor
    * @param name String
    * @param description String
    * @param isObsolete boolean
    * @param isReadOnly boolean
    * @param parentItemID int
    */
    public AdminListItem(String name, String apiName, String description, boolean isObsolete,
            boolean isReadOnly, int parentItemID) {
        this(-1, name, apiName, description, isObsolete, isReadOnly, parentItemID);
    }

    /**
    * Constructor
    */
    public AdminListItem(int id, String name, String apiName, String description,
            boolean isObsolete, boolean isReadOnly) {
        m_ID = id;
        m_name = name;
        m_apiName = apiName;
        m_description = description;
        m_isObsolete = isObsolete;
        m_readOnly = isReadOnly;
        // Parent 0 means no parent; the constructors that take a parent ID overwrite it after this
        // call.
        m_parentItemID = 0;
    }

    /**
    * Constructor
    * @param id int
    * @param name String
    * @param description String
    * @param isObsolete boolean
    * @param isReadOnly boolean
    * @param parentItemID int
    */
    public AdminListItem(int id, String name, String apiName, String description,
            boolean isObsolete, boolean isReadOnly, int parentItemID) {
        this(id, name, apiName, description, isObsolete, isReadOnly);
        m_parentItemID = parentItemID;
    }

    /**
    * Constructor
    * @param id int
    * @param classId int
    * @param name String
    * @param description String
    * @param isObsolete boolean
    * @param isReadOnly boolean
    */
    public AdminListItem(int id, int classId, String name, String apiName, String description,
            boolean isObsolete, boolean isReadOnly) {
        this(id, name, apiName, description, isObsolete, isReadOnly);
        // Set after the delegating call, so the class ID is the only field this constructor adds.
        m_classID = classId;
    }

    /**
    * Get id.
    * @return int
    */
    public int getID() {
        return m_ID;
    }

    /**
    * Get name.
    * @return String
    */
    public String getName() {
        return m_name;
    }

    /** Returns API name. */
    public String getAPIName() {
        return m_apiName;
    }

    /** Sets API name. */
    public void setAPIName(String apiName) {
        m_apiName = apiName;
    }

    /**
    * Get description.
    * @return String
    */
    public String getDescription() {
        return m_description;
    }

    /**
    * Get get isObsolete flag.
    * @return boolean
    */
    public boolean isObsolete() {
        return m_isObsolete;
    }

    /**
    * Is read-only flag.
    * @return boolean
    */
    public boolean isReadOnly() {
        return m_readOnly;
    }

    /**
    * Get parent list item id.
    * @return int
    */
    public int getParentItemID() {
        return m_parentItemID;
    }

    /**
    * Returns children.
    * @return List
    */
    public List getChildren() {
        return m_children;
    }

    /**
    * Sets parent list item ID.
    * @param parentItemID int
    */
    public void setParentItemID(int parentItemID) {
        m_parentItemID = parentItemID;
    }

    /**
    * Sets children.
    * @param children List
    */
    public void setChildren(List children) {
        m_children = children;
    }

    /**
    * Sets description.
    * @param description String
    */
    public void setDescription(String description) {
        m_description = description;
    }

    /**
    * Sets name.
    * @param name String
    */
    public void setName(String name) {
        m_name = name;
    }

    /**
    * Sets is obsolete flag.
    * @param isObsolete boolean
    */
    public void setObsolete(boolean isObsolete) {
        m_isObsolete = isObsolete;
    }

    /** Returns if the specified object equals to the current object. */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdminListItem)) {
            return false;
        }
        // Get cast of the object.
        AdminListItem listItem = (AdminListItem) obj;
        // Check Object ID.
        if (m_ID != listItem.m_ID) {
            // Equality uses only ID, obsolete flag, description and name; API name, read-only
            // flag, parent, class ID and children are ignored, so changing those keeps two items
            // equal.
            return false;
        }
        // Check Obsolete flag.
        if (m_isObsolete != listItem.m_isObsolete) {
            return false;
        }
        // Check description.
        if ((m_description != null)
                ? (!m_description.equals(listItem.m_description))
                : (listItem.m_description != null)) {
            return false;
        }
        // Check name.
        if (!(m_name.equals(listItem.m_name))) {
            // A null name on this item throws NullPointerException, unlike description, which may
            // be null on either side.
            return false;
        }
        return true;
    }

    /** Returns hash code for this object. */
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal items hash alike; a null name
        // throws here too.
        int result = m_ID;
        result = 29 * result + m_name.hashCode();
        result = 29 * result + ((m_description != null) ? m_description.hashCode() : 0);
        result = 29 * result + (m_isObsolete ? 1 : 0);
        return result;
    }

    /**
    * Returns cannonical representation of this object.
    * @return String
    */
    public String toString() {
        return m_name;
    }

    /**
     * Transfers the data in this object to an IDName object
     * 
     * @return IDName object containing the data from this object.
     */
    public IDName toIDName() {
        return new IDName(getID(), getName(), getAPIName());
    }

    /** Compares by name, treating a null name as empty. */
    public int compareTo(Object obj2) {
        // Throws ClassCastException for anything that is not an AdminListItem, and
        // NullPointerException for null.
        AdminListItem listItem2 = (AdminListItem) obj2;
        String myName = getName();
        // Null names sort as the empty string, so they come before every non-empty name; the
        // ordering is case-sensitive.
        myName = (myName != null ? myName : "");
        String otherName = listItem2.getName();
        otherName = ((otherName != null) ? otherName : "");
        return myName.compareTo(otherName);
    }

    public int getClassID() {
        return m_classID;
    }

    public void setClassID(int classID) {
        m_classID = classID;
    }

}
