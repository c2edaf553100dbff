package com.jalvono.common.client.value;

import java.text.Format;

/**
 * Agile tree structure table cell type Object (as displayed in Content
 * View tab).
 */
public class VOCellObject extends VOCellRef
{
    private String m_name;
    /**
     * Read by VOCellMultiList.getValueString to decide whether the class ID is written next to
     * this object's ID.
     */
    private String m_delim;


    /**
     * Create a new VOCellObject using the given sub-class ID and name.
     *
     * @param   classID                     the class ID for this object
     * @param   subClassId                  the sub-class ID for this object
     * @param   objectID                    the object ID for this object
     * @param   name                        the name for this object
     */
    public VOCellObject(int classID, int subClassId, int objectID,
                        String name)
    {
        super(classID, subClassId, objectID);
        m_name = name;
    }


    /**
     * Create a new VOCellObject using the given class ID and name.
     *
     * @param   classID                     the class ID for this object
     * @param   objectID                    the object ID for this object
     * @param   name                        the name for this object
     */
    public VOCellObject(int classID, int objectID, String name)
    {
        super(classID, objectID);
        m_name = name;
    }


    /**
     * Create a new VOCellObject using the given class ID, name and delimiter.
     *
     * @param   classID                     the class ID for this object
     * @param   objectID                    the object ID for this object
     * @param   name                        the name for this object
     * @param   delim                       the delimiter class ID for this object
     */
    public VOCellObject(int classID, int objectID, String name, String delim)
    {
        super(classID, objectID);
        m_name = name;
        // The delimiter is only set by this constructor; the other constructors leave it null, so
        // getValueString writes the plain ID.
        m_delim = delim;
    }


    /**
     * Returns the display string for this VOCellObject.
     *
     * @return  the display string for this VOCellObject
     */
    public String getDisplayString()
    {
        return m_name;
    }


    /**
     * Returns the public value of this VOCellObject.
     *
     * @param   formatter                   a formatter used to parse the String value
     * @return                              the public value of this VOCellObject
     */
    public String getDisplayString(Format formatter)
    {
        return getDisplayString();
    }


    /**
     * get Name of this object.
     *
     * @return                              the name of this object
     */
    public String getObjectName()
    {
        return m_name;
    }


    /**
     * Set Name of this object.
     */
    public void setObjectName(String name)
    {
        m_name = name;
    }


    /**
     * get Delimiter of this object.
     *
     * @return                              the delimeter of this object
     */
    public String getDelimiter()
    {
        return m_delim;
    }


    /**
     * Returns the String representation of this VOCellObject.
     *
     * @return  the String represenation of this VOCellObject
     */
    public String toString()
    {
        // Writes the ID and name as "id::name", e.g. "42::Widget"; a null name prints as "null".
        return String.valueOf(m_id) + "::" + m_name;
    }
}
