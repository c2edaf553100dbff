package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.text.Format;

/**
 * Entry of a value list: an int id with display text, an optional description, a class id, and an
 * optional base class id. As a Containable, it answers substring queries on its text, including
 * arrays of queries that must all match. compareTo orders against String arguments by text and
 * falls back to the numeric id for other objects.
 */
public class VOCellListValue extends VOCellID implements Containable
{

    private String m_value;
    private String m_description;
    /**
     * -1 when no class id was given.
     */
    private int m_classId = -1;
    /**
     * null means not set; getBaseClassId reports that as -1, and isBaseClassIdSet tells it apart
     * from an explicit -1.
     */
    private Integer m_baseClassId = null;

    public VOCellListValue(int id)
    {
        this(id, null);
    }

    public VOCellListValue(int id, String value)
    {
        super(id);
        m_value = value;
    }

    public VOCellListValue(int id, String value, String description)
    {
        super(id);
        m_value = value;
        m_description = description;
    }

    public VOCellListValue(int id, String value, int classId)
    {
        // Delegates to the two-argument constructor, so the description stays null.
        this(id, value);
        m_classId = classId;
    }

    public VOCellListValue(IDName idname)
    {
        // Takes the id and value from the IDName; the description stays null.
        super(idname.getID());
        m_value = idname.getValue();
    }

    public String getDisplayString()
    {
        return m_value;
    }

    public String getDisplayString(Format formatter)
    {
        return m_value;
    }

    public String getValue()
    {
        return m_value;
    }

    public String getDescription()
    {
        return m_description;
    }

    public int getClassId()
    {
        return m_classId;
    }
    
    public int getBaseClassId() {
        return m_baseClassId != null ? m_baseClassId.intValue() : -1;
    }

    public void setBaseClassId(int baseClassId) {
        // The int is autoboxed, so after any call isBaseClassIdSet() is true, even for -1.
        m_baseClassId = baseClassId;
    }

    public boolean isBaseClassIdSet() {
        return m_baseClassId != null; 
    }

    public String toString()
    {
        return String.valueOf(m_id) + "::" + m_value;
    }

    public int compareTo(Object o)
    {
        // A String argument compares text; when this entry has no text the result is -1.
        if(o != null)
            if(o instanceof String)
                return m_value != null ? m_value.compareTo((String)o) : -1;
            else
                return super.compareTo(o);
        // With a null argument, 0 is returned only when the text is also null; otherwise it
        // throws.
        if(m_value == null)
            return 0;
        else
            throw new ClassCastException();
    }

    public boolean contains(Object element)
    {
        // A null query always counts as contained.
        if(element == null)
            return true;
        // Every element of an array must be contained, checked recursively, so an empty array
        // gives true.
        if(element.getClass().isArray())
        {
            Object objects[] = (Object[])element;
            for(int i = 0; i < objects.length; i++)
                if(!contains(objects[i]))
                    return false;

            return true;
        }
        if(element instanceof String)
        {
            // Substring match: a value "Blue Green" contains "Green" but not "green".
            if(m_value != null)
                return m_value.indexOf((String)element) != -1;
            else
                return false;
        } else
        {
            // Non-String queries never match.
            return false;
        }
    }
}
