package com.jalvono.common.client.eventmgr;

import java.io.Serializable;

/**
 * A task the task manager runs on a schedule: the task class (an ITask), the event type, name,
 * description and owner, whether it is active, the object it belongs to (specific id) with a
 * free parameter, and its recurrence. The action tells the task what the manager asks of it
 * when it runs (ACTION_EXECUTE).
 */
public class BaseScheduledEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The manager runs the task. */
    public static final int ACTION_EXECUTE = 1;

    private int m_id;
    private int m_type;
    private String m_eventName;
    private String m_description;
    private String m_dedicatedClass;
    private int m_owner;
    /**
     * New events are active by default, including ones made with the no-argument constructor.
     */
    private boolean m_active = true;
    private int m_specificID;
    private String m_specificParameter;
    private Recurrence m_recurrence;
    /**
     * 0 until the manager sets ACTION_EXECUTE just before it calls the task.
     */
    private int m_action;

    public BaseScheduledEvent()
    {
    }

    /**
     * Type, task class and recurrence are what TaskManager checks and uses to run the event; the
     * rest comes through the setters. The id stays 0 until TaskManager.addEvent stores the event.
     */
    public BaseScheduledEvent(int type, String dedicatedClass, Recurrence recurrence)
    {
        m_type = type;
        m_dedicatedClass = dedicatedClass;
        m_recurrence = recurrence;
    }

    public int getID()
    {
        return m_id;
    }

    public void setID(int id)
    {
        m_id = id;
    }

    public int getType()
    {
        return m_type;
    }

    public void setType(int type)
    {
        m_type = type;
    }

    public String getEventName()
    {
        return m_eventName;
    }

    public void setEventName(String name)
    {
        m_eventName = name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    /** Class name of the ITask that does the work. */
    public String getDedicatedClass()
    {
        return m_dedicatedClass;
    }

    public void setDedicatedClass(String className)
    {
        m_dedicatedClass = className;
    }

    /** Id of the user who owns the task. */
    public int getOwner()
    {
        return m_owner;
    }

    public void setOwner(int owner)
    {
        m_owner = owner;
    }

    public boolean isActive()
    {
        return m_active;
    }

    public void setActive(boolean active)
    {
        m_active = active;
    }

    /** Id of the object the task belongs to (e.g. a report). */
    public int getSpecificID()
    {
        return m_specificID;
    }

    public void setSpecificID(int id)
    {
        m_specificID = id;
    }

    public String getSpecificParameter()
    {
        return m_specificParameter;
    }

    public void setSpecificParameter(String param)
    {
        m_specificParameter = param;
    }

    public Recurrence getRecurrence()
    {
        return m_recurrence;
    }

    public void setRecurrence(Recurrence recurrence)
    {
        m_recurrence = recurrence;
    }

    public int getAction()
    {
        return m_action;
    }

    public void setAction(int action)
    {
        m_action = action;
    }

    /**
     * Example: event 12 of type 7533 with class x.Task prints "scheduled event 12 (7533, x.Task)".
     */
    public String toString()
    {
        return "scheduled event " + m_id + " (" + m_type + ", " + m_dedicatedClass + ")";
    }
}
