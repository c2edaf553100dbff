package com.jalvono.admin.client.value;

import java.io.Serializable;

/**
 * Identifies an admin object by its object ID, class ID and version.
 */

public class AdminID implements Serializable {

    public static final int DONT_CARE_CLASSID = -1;
    public static final int DONT_CARE_VERSION = -1;
    /**
     * This is built with the one-int constructor, so DONT_CARE_CLASSID becomes the object ID.
     * Class ID and version are also -1.
     */
    public static final AdminID NO_VALUE = new AdminID(AdminID.DONT_CARE_CLASSID);

    public AdminID(int objectID) {
        this(objectID, DONT_CARE_VERSION);
    }

    public AdminID(int objectID, int version) {
        this(objectID, DONT_CARE_CLASSID, version);
    }

    public AdminID(int objectID, int classID, int version) {
        m_objectID = objectID;
        m_classID = classID;
        m_version = version;
    }

    /**
     * Same as getObjectID.
     */
    public int getNodeID() { return m_objectID; }

    public int getObjectID() { return m_objectID; }
    
    public int getClassID() { return m_classID; }
    
    public int getVersion() { return m_version; }
    
    public void setClassID(int classID) { m_classID = classID; }

    public int getObjType(){
    	return m_objType;
    }
    
    public void setObjType( int type ){
    	m_objType = type;
    }    
/*
 *  Object equality is based on the Agile internal ID, class ID and version.
 */

    public boolean equals(Object o) {

        if (this == o) return true;
        
		// m_objType is left out of equality, so IDs that differ only in object type compare equal.
		if (!(o instanceof AdminID)) return false;

        AdminID adminID = (AdminID)o;

        if (m_classID != adminID.m_classID) return false;

        if (m_objectID != adminID.m_objectID) return false;

        if (m_version != adminID.m_version) return false;

        return true;
    }

/*
 *  This return value is based on the Agile internal ID and class ID.
 */

    public int hashCode() {
        // Version is left out of the hash, so equal IDs still hash alike. IDs that differ only in
        // version share a bucket.
        int result;
        result = m_objectID;
        // Example: object ID 10 and class ID -1 give 29*10 + (-1) = 289.
        result = 29 * result + m_classID;
		return result;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(60);
        sb.append("admin objid: ").append(m_objectID).append(
             " class id: ").append(m_classID).append(
             " version: ").append(m_version);
        return sb.toString();
    }

    private int m_objectID;
    private int m_classID;
    private int m_version;
    private int m_objType;
}
