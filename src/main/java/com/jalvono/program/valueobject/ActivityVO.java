/*
 * Serializable snapshot of one ACTIVITY row, filled entirely by the constructor and read through
 * getters; the root id ties an activity to its program, and a program's activities share it.
 */
package com.jalvono.program.valueobject;

import java.io.Serializable;

/**
 * An activity (a program or one of its phases, tasks, gates) as the ACTIVITY table holds it.
 */
public class ActivityVO implements Serializable
{
    private long m_id;
    /**
     * Class, subclass and version are stored as ints exactly as given, with no lookup or
     * validation.
     */
    private int m_objClass;
    private int m_objSubClass;
    private int m_objVersion;
    private long m_rootId;
    private String m_name;
    private String m_desc;
    private boolean m_template;
    private long m_workflowId;

    /**
     * Arguments map one-to-one onto the fields in declaration order; no value is checked, so a
     * null name or description is kept as null.
     */
    public ActivityVO(long id, int objClass, int objSubClass, int objVersion, long rootId, String name, String desc,
            boolean template, long workflowId)
    {
        m_id = id;
        m_objClass = objClass;
        m_objSubClass = objSubClass;
        m_objVersion = objVersion;
        m_rootId = rootId;
        m_name = name;
        m_desc = desc;
        m_template = template;
        m_workflowId = workflowId;
    }

    public long getId()
    {
        return m_id;
    }

    public int getObjClass()
    {
        return m_objClass;
    }

    public int getObjSubClass()
    {
        return m_objSubClass;
    }

    public int getObjVersion()
    {
        return m_objVersion;
    }

    /** The program (root activity) of the activity's schedule. */
    public long getRootId()
    {
        return m_rootId;
    }

    public String getName()
    {
        return m_name;
    }

    public String getDesc()
    {
        return m_desc;
    }

    public boolean isTemplate()
    {
        return m_template;
    }

    public long getWorkflowId()
    {
        return m_workflowId;
    }
}
