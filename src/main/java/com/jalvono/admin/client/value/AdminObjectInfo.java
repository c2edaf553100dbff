package com.jalvono.admin.client.value;

import java.io.Serializable;

/**
 * Base class of admin object information.
 */
public abstract class AdminObjectInfo implements Serializable, Comparable {

    private AdminID m_objID;

    private String m_name;

    private String m_apiName;

    private String m_description;

    /**
     * Flags packed as bits: 1 enabled, 2 licensed, 4 editable; subclasses add higher bits.
     * Example: enabled and editable gives 5.
     */
    protected int m_bitWise;

    private static final int BIT_ENABLED = 1;

    private static final int BIT_LICENSED = 2;

    private static final int BIT_EDITABLE = 4;

    public AdminObjectInfo(AdminID objID, String name, String apiName, String description,
            boolean enable, boolean licensed, boolean editable) {
        m_bitWise = 0;
        m_objID = objID;
        m_name = name;
        m_apiName = apiName;
        m_description = description;

        // Set bit information
        if (enable) {
            m_bitWise |= BIT_ENABLED;
        }
        if (licensed) {
            m_bitWise |= BIT_LICENSED;
        }
        if (editable) {
            m_bitWise |= BIT_EDITABLE;
        }
    }

    /** Returns ID of the object. */
    public int getID() {
        return m_objID.getObjectID();
    }

    /** Returns version of the object. */
    public int getVersion() {
        return m_objID.getVersion();
    }

    public AdminID getAdminID() {
        return m_objID;
    }

    /** Returns name of the object. */
    public String getName() {
        return m_name;
    }

    /** Returns API name. */
    public String getAPIName() {
        return m_apiName;
    }

    /** Returns description of the object. */
    public String getDescription() {
        return m_description;
    }

    /** Returns if the object is enabled. */
    public boolean isEnabled() {
        return ((m_bitWise & BIT_ENABLED) > 0);
    }

    /** Returns if the object is licensed. */
    public boolean isLicensed() {
        return ((m_bitWise & BIT_LICENSED) > 0);
    }

    /** Returns if the object is editable. */
    public boolean isEditable() {
        return ((m_bitWise & BIT_EDITABLE) > 0);
    }

    /** Returns true if current object equals to the object specified. */
    public abstract boolean equals(Object obj);

    /** Returns hash code for this object. */
    public int hashCode() {
        int result = 17;
        // The shifts give result*32 + result*4 + result, so this is result*37 plus the ID.
        // Example: ID 10 gives 17*37+10 = 639.
        result = (result << 5) + (result << 2) + result + m_objID.getObjectID();
        result = (result << 5) + (result << 2) + result + m_objID.getVersion();
        // Built from ID and version only, so subclass equals must compare at least those two for
        // hashing to stay consistent.
        return result;
    }

    /** Comparator based on the name of this object. */
    public int compareTo(Object obj) {
        AdminObjectInfo objInfo = (AdminObjectInfo) obj;
        // Ordering ignores case; a null name on either side throws NullPointerException, unlike
        // toString, which allows it.
        return m_name.compareToIgnoreCase(objInfo.getName());
    }

    /** Returns cannonical representation of this object. */
    public String toString() {
        if (m_name == null) {
            return "";
        }
        return m_name;
    }
}
