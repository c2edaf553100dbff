/*
 * Describes one object's sync state for admin clients: IDs, type, status, modify time, name and
 * version. Identity in equals and hashCode uses the object ID, class ID and type, while compareTo
 * sorts by status and then by timestamp. Because setTimeStamp is the only mutator, it changes sort
 * order but never identity.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;

public class SyncEventInfo implements Serializable, Comparable {


    /**
     * Values for status; compareTo places STATUS_NOT_SYNCHRONIZED entries before the others.
     */
    public static final int STATUS_SYNCHRONIZED = 0;
    public static final int STATUS_NOT_SYNCHRONIZED = 1;

    private int classID;
    private int objID;
    private int objType;
    private long timestamp;
    private String name;
    private int type;
    private int status;
    private int version;

    private static final long serialVersionUID = 3369160131657687040L;

    /**
     * The object ID comes first and the class ID second, and modifyDate becomes the timestamp.
     */
    public SyncEventInfo(int objID, int classID, int objType, int status,long modifyDate,  String name, int type, int version) {
        this.classID = classID;
        this.objID = objID;
        this.objType = objType;
        this.status = status;
        this.timestamp = modifyDate;
        this.name = name;
        this.type = type;
        this.version = version;
    }

    public int getClassID() {
        return classID;
    }

    public int getID() {
        return objID;
    }

    public int getObjectType() {
        return objType;
    }

    /**
     * Builds a new AdminID on each call from the object and class IDs, with -1 passed as the third
     * argument.
     */
    public AdminID getAdminID() {
        return new AdminID(objID, classID, -1);
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the sort key, so any sorted collection holding this entry must be re-sorted
     * afterwards.
     */
    public void setTimeStamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimeStamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    // object type 0 denotes a list
    public boolean isList() {
        return (objType == 0) ? true : false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (! (o instanceof SyncEventInfo))
            return false;

        SyncEventInfo obj = (SyncEventInfo)o;
        if ((obj.getID() == objID) && (obj.getClassID() == classID)
                && (obj.getType() == type))
            return true;

        else
            return false;
    }

    @Override
    public int hashCode() {
        int result = objID;
        result = 31 * result + classID;
        result = 31 * result + type;
        return result;
    }

    @Override
    public int compareTo(Object o) {
        // With equal status the timestamps are compared in reverse, so newer comes first: this=200
        // and other=100 give Long.compare(100,200) = -1. With different status, unsynchronized
        // sorts first.
        SyncEventInfo eventInfo = (SyncEventInfo)o;
        if (status == eventInfo.status)
            return Long.compare(eventInfo.timestamp, timestamp);
        else
            if (status == STATUS_NOT_SYNCHRONIZED)
                return -1;
            else
                return 1;
    }
}
