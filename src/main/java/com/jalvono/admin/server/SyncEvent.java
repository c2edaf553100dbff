/*
 * Carries one change record for an object: its object and class IDs, a change type, a version and
 * a modification time, all fixed at construction. isDeleted treats a version equal to
 * OBJECT_DELETED as a deletion marker. equals and hashCode match events by object, class and type,
 * ignoring version and time.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminID;

import java.util.Date;

public class SyncEvent
{

    private int objID;
    private int clsID;
    private int type;
    private int version;
    private Date lastModified;
    /**
     * Set to 0x80000000, which is Integer.MIN_VALUE, by the static block at the end of the class.
     */
    public static int OBJECT_DELETED;

    public SyncEvent(int objID, int clsID, int type, int version, Date lastModified)
    {
        this.objID = objID;
        this.clsID = clsID;
        this.type = type;
        this.version = version;
        this.lastModified = lastModified;
    }

    public int getID()
    {
        return objID;
    }

    public int getClassID()
    {
        return clsID;
    }

    public int getType()
    {
        return type;
    }

    public int getVersion()
    {
        return version;
    }

    public Date getLastModified()
    {
        return lastModified;
    }

    public AdminID getAdminID()
    {
        return new AdminID(objID, clsID, -1);
    }

    public boolean isDeleted()
    {
        return version == OBJECT_DELETED;
    }

    public int hashCode()
    {
        int result = 17;
        // Each step computes 37 times result plus the field, since 32+4+1 is 37; for objID 1 and
        // clsID 2 this gives 630, then 23312.
        result = (result << 5) + (result << 2) + result + objID;
        result = (result << 5) + (result << 2) + result + clsID;
        return result;
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(!(o instanceof SyncEvent))
            return false;
        SyncEvent obj = (SyncEvent)o;
        // Type is compared here but left out of hashCode, which still keeps equal events on equal
        // hashes because both use objID and clsID.
        if(obj.getID() == objID && obj.getClassID() == clsID && obj.getType() == type)
            return true;
        else
            return false;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(60);
        sb.append("objid: ").append(objID).append(" classid: ").append(clsID);
        sb.append(" version: ").append(version);
        sb.append(" type: ").append(type).append(" log time: ").append(lastModified);
        return sb.toString();
    }

    static
    {
        OBJECT_DELETED = 0x80000000;
    }
}
