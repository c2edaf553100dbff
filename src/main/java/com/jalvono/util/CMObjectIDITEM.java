/*
 * Extends the object ID with a mode code and a second, related object ID held as the change ID. An
 * item can be built from another ID, taking that ID's key, subclass, version and deleted flag,
 * optionally with a change ID attached. Hashing uses only the key, and toString prints the mode as
 * code followed by the change ID's object number.
 */
package com.jalvono.util;

public class CMObjectIDITEM extends CMObjectID
{

    public CMObjectIDITEM()
    {
    }

    public CMObjectIDITEM(int objClass, int objID)
    {
        super(objClass, objID);
    }

    public CMObjectIDITEM(int objClass, int objID, int subClass)
    {
        super(objClass, objID, subClass);
    }

    public CMObjectIDITEM(int objClass, int objID, int subClass, int version, boolean deletedFlag)
    {
        super(objClass, objID, subClass, version, deletedFlag);
    }

    public CMObjectIDITEM(CMObjectKey key)
    {
        super(key);
    }

    public CMObjectIDITEM(CMObjectID id)
    {
        // Goes through the copying parent constructor, so the new item holds its own copy of the
        // key but not the source ID's session id.
        super(id.getKey(), id.getSubClass(), id.getVersion(), id.isDeleted());
    }

    public CMObjectIDITEM(CMObjectID id, CMObjectID changeID)
    {
        super(id.getKey(), id.getSubClass(), id.getVersion(), id.isDeleted());
        // The change ID is stored by reference, not copied.
        setChgObjID(changeID);
    }

    public CMObjectIDITEM(CMObjectKey key, int version)
    {
        super(key, version);
    }

    public CMObjectIDITEM(CMObjectKey key, int subClass, int version, boolean deletedFlag)
    {
        super(key, subClass, version, deletedFlag);
    }

    public final CMObjectID getChgObjID()
    {
        return m_chgObjID;
    }

    public final int getMode()
    {
        return m_mode;
    }

    public final void setChgObjID(CMObjectID chgID)
    {
        m_chgObjID = chgID;
    }

    public final CMObjectID setMode(int mode)
    {
        // Returns this so the mode can be set in a chain of calls.
        m_mode = mode;
        return this;
    }

    /**
     * Shows the change ID as null when none has been set.
     */
    public String toString()
    {
        if(getKey() != null)
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("class: ");
            buffer.append(getKey().getObjClass());
            buffer.append(" subclass:");
            buffer.append(getSubClass());
            buffer.append(" id:");
            buffer.append(getKey().getObjID());
            buffer.append(" version:");
            buffer.append(getVersion());
            buffer.append(" code:");
            buffer.append(m_mode);
            buffer.append(" chgID:");
            if(getChgObjID() != null)
                buffer.append(getChgObjID().getObjectID());
            else
                buffer.append("null");
            return buffer.toString();
        } else
        {
            return null;
        }
    }

    public int hashCode()
    {
        // Key-only hashing keeps items in the same bucket as plain IDs that equal them by key.
        if(getKey() != null)
            return getKey().hashCode();
        else
            return 0;
    }

    public boolean equals(Object other)
    {
        if(other == null)
            return false;
        if(other instanceof CMObjectID)
        {
            CMObjectKey k = ((CMObjectID)other).getKey();
            return getKey().equals(k);
        }
        if(other instanceof CMObjectKey)
            return getKey().equals(other);
        if(other instanceof CMObjectIDITEM)
            return getKey().equals(((CMObjectID)other).getKey()) && getChgObjID().equals(((CMObjectIDITEM)other).getChgObjID()) && m_mode == ((CMObjectIDITEM)other).getMode();
        else
            return false;
    }

    private CMObjectID m_chgObjID;
    /**
     * Starts at -1 through the initializer below and keeps that value until setMode is called.
     */
    private int m_mode;

    {
        // The instance initializer runs after the parent constructor and before each constructor
        // body, so every item starts with mode -1.
        m_mode = -1;
    }
}
