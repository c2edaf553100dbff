package com.jalvono.common.client.value;

/**
 * Agile tree structure table cell type Object.
 */
public class VOCellObjectType extends VOCellListValue implements Subclassable
{

    private int m_baseClassID;
    private int m_classID;



    /**
     * Create a new VOCellOBjectType using the given sub-class ID and name.
     *
     * @param   subClassID                  the sub-class ID for this object
     * @param   subClassName                the sub-class name for this object
     */
    public VOCellObjectType(int subClassID, String subClassName)
    {
        super(subClassID, subClassName);
    }


    /**
     * Get baseclass ID
     */
    public int getBaseClassID()
    {
        return m_baseClassID;
    }


    /**
     * Set baseclass ID
     */
    public void setBaseClassID(int baseClassID)
    {
        m_baseClassID = baseClassID;
    }


    /**
     * Get classID
     */
    public int getClassID()
    {
        return m_classID;
    }


    /**
     * Set classID
     */
    public void setClassID(int classID)
    {
        m_classID = classID;
    }


    /**
     * Returns true if the object is a subclass of this one
     * @param   classId                  - classId
     */
    public boolean isSubclassOf(int classId)
    {
        // True when the ID matches this type's own ID, its class ID or its base class ID. Unset
        // class IDs stay 0, so passing 0 matches them.
        return ( m_id == classId ||
                 m_classID == classId ||
                 m_baseClassID == classId );
    }


}
