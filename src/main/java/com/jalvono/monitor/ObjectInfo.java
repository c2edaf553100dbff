package com.jalvono.monitor;

import java.io.Serializable;

/**
 * A line of the object cache monitor: either one cached object (name, id, subclass, last
 * access) or the count of cached objects of a class (base class and class).
 */
public class ObjectInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Filled only by the cached-object constructor; on a count line these stay null or 0.
     */
    private String m_objectName;
    private int m_objectId;
    private String m_subClassType;
    private int m_subClassId;
    /**
     * Kept as the text the caller formatted.
     */
    private String m_lastAccessTime;

    /**
     * Filled only by the count constructor; on a cached-object line these stay null or 0.
     */
    private int m_numObjs;
    private String m_baseClassType;
    private int m_baseClassId;
    private String m_classType;
    private int m_classId;

    /** A cached object. */
    public ObjectInfo(String objectName, int objectId, String subClassType, int subClassId, String lastAccessTime)
    {
        m_objectName = objectName;
        m_objectId = objectId;
        m_subClassType = subClassType;
        m_subClassId = subClassId;
        m_lastAccessTime = lastAccessTime;
    }

    /** The count of cached objects of a class. */
    public ObjectInfo(int numObjs, String baseClassType, int baseClassId, String classType, int classId)
    {
        m_numObjs = numObjs;
        m_baseClassType = baseClassType;
        m_baseClassId = baseClassId;
        m_classType = classType;
        m_classId = classId;
    }

    public String getObjectName()
    {
        return m_objectName;
    }

    public int getObjectId()
    {
        return m_objectId;
    }

    public String getSubClassType()
    {
        return m_subClassType;
    }

    public int getSubClassId()
    {
        return m_subClassId;
    }

    public String getLastAccessTime()
    {
        return m_lastAccessTime;
    }

    public int getNumObjs()
    {
        return m_numObjs;
    }

    /**
     * The only setter, so a count line's number can be adjusted after it is built.
     */
    public void setNumObjs(int numObjs)
    {
        m_numObjs = numObjs;
    }

    public String getBaseClassType()
    {
        return m_baseClassType;
    }

    public int getBaseClassId()
    {
        return m_baseClassId;
    }

    public String getClassType()
    {
        return m_classType;
    }

    public int getClassId()
    {
        return m_classId;
    }
}
