package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IQueryResultRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;

import java.io.Serializable;
import java.util.HashMap;

public class VOQueryResultRow extends VORow implements IQueryResultRow, Serializable
{

    /**
     * Stores the parent object id
     */
    protected int m_parentObjID;

    /**
     * Stores the parent object class.
     */
    protected int m_parentObjClass;

    /**
     * Stores the parent object sub class.
     */
    protected int m_parentObjSubClass;

    /**
     * Stores the change id.
     */
    protected int m_changeID;

    /**
     * Stores the object status, either of the parent or of the row itself.
     */
    protected int m_status;

    /**
     * Stores the default change id.
     */
    protected int m_defaultChangeID;

    /**
     * Stores item number of the parent item.
     */
    protected String m_itemNumber;

    /**
     * Stores parent items's supplier's name.
     */
    protected String m_supplierName;

    /**
     * Hash map which stores the object ids of content that is related to this row. Created on first use.
     * <p>
     * The hashed object is of type CMObjectID and the key is the attribute ID as a string.
     */
    protected HashMap m_relatedObjects;

    /**
     * Stores the name of the class of the row object. Not set by default.
     */
    protected String m_className;

    /**
     * True if read access on the row object is allowed for the caller.
     */
    protected boolean m_canReadRowObject;

    /**
     * Stores the name of the related object.
     */
    protected String name;

    /**
     * Stores the description of the related object.
     */
    protected String description;

    /**
     * Stores the class ID of the related object type.
     */
    protected int relatedObjectClassID;

    /**
     * Stores additional information about the related object.
     */
    private RelatedObjectInfo relatedObjectInfo = new RelatedObjectInfo();

    public VOQueryResultRow()
    {
        super();
    }

    public VOQueryResultRow(int cellCtr, int rowID, int objID, int classID, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, classID, flags);
    }

    /**
     * Returns the empty instance the base class fills in when copying, so copies keep this row
     * type.
     */
    protected VORow initRow()
    {
        VOQueryResultRow newRow = new VOQueryResultRow();
        return newRow;
    }

    /**
     * Get the parent object id
     * 
     * @return parent object ID
     */
    public int getParentObjID()
    {
        return m_parentObjID;
    }

    /**
     * Get the parent object's class
     * 
     * @return parent object class
     */
    public int getParentObjClass()
    {
        return m_parentObjClass;
    }

    /**
     * Get the parent object's sub class
     * 
     * @return parent object sub class
     */
    public int getParentObjSubClass()
    {
        return m_parentObjSubClass;
    }

    /**
     * Get the change id
     * 
     * @return changeID
     */
    public int getChangeID()
    {
        return m_changeID;
    }

    /**
     * Get the parent object's item number
     * 
     * @return parent object's item number
     */
    public String getItemNumber()
    {
        return m_itemNumber;
    }

    /**
     * Get the parent object's supplier's name
     * 
     * @return parent object's supplier name
     */
    public String getSupplierName()
    {
        return m_supplierName;
    }

    /**
     * Get the object status, either of the parent or of the row itself
     * 
     * @return object status
     */
    public int getObjectStatus()
    {
        return m_status;
    }

    /**
     * Get the default change ID
     * 
     * @return defaultChangeID
     */
    public int getDefaultChangeID()
    {
        return m_defaultChangeID;
    }

    /**
     * Set the parent object id
     * 
     * @param objID
     */
    public void setParentObjID(int objID)
    {
        m_parentObjID = objID;
    }

    /**
     * Set the parent class
     * 
     * @param objClass
     */
    public void setParentObjClass(int objClass)
    {
        m_parentObjClass = objClass;
    }

    /**
     * Set the parent subclass
     * 
     * @param objSubClass
     */
    public void setParentObjSubClass(int objSubClass)
    {
        m_parentObjSubClass = objSubClass;
    }

    /**
     * Set a change id
     * 
     * @param changeID
     */
    public void setChangeID(int changeID)
    {
        m_changeID = changeID;
    }

    /**
     * Set the object status
     * 
     * @param status
     */
    public void setObjectStatus(int status)
    {
        m_status = status;
    }

    /**
     * Set the default change ID
     * 
     * @param defaultChangeID
     */
    public void setDefaultChangeID(int defaultChangeID)
    {
        m_defaultChangeID = defaultChangeID;
    }

    /**
     * Set the item number if its parent is an item
     * 
     * @param itemNumber
     */
    public void setItemNumber(String itemNumber)
    {
        m_itemNumber = itemNumber;
    }

    /**
     * Set the supplier, if this parent has a supplier
     * 
     * @param supplierName
     */
    public void setSupplierName(String supplierName)
    {
        m_supplierName = supplierName;
    }

    /**
     * Get the related content's object ID for the attribute ID specified
     * 
     * @param attID
     *            attribute ID of the attribute whose related content's object ID needs to be fetched
     * @return objectID of the related content for the attribute ID, can be null if attribute has no related
     *         content for this row or was not added to the hash or the no related content was assigned
     */
    public CMObjectID getRelatedObjectID(int attID)
    {
        // The map is created only on the first add, so rows that never had a related object return
        // null for every ID.
        if (m_relatedObjects == null)
            return null;

        // Keys are decimal strings, so attribute ID 42 is looked up as "42"; a map entry added
        // under an int key would never match.
        return (CMObjectID) m_relatedObjects.get(String.valueOf(attID));
    }

    /**
     * Add a related object id.
     * <p>
     * The hashed object is of type CMObjectID and the key is the attribute ID as a string.
     * 
     * @param attID
     * @param objectID
     */
    public void addRelatedObjectID(int attID, CMObjectID objectID)
    {
        if (m_relatedObjects == null)
            m_relatedObjects = new HashMap();

        // Adding the same attribute ID twice replaces the earlier object ID; a null object ID is
        // stored and then reads back as null.
        m_relatedObjects.put(String.valueOf(attID), objectID);
    }

    /**
     * Get the string name of the class of this row object.
     * 
     * @return the name of the class of this row
     */
    public String getClassName()
    {
        return m_className;
    }

    /**
     * Set the name of this class of the row object.
     * 
     * @param className
     *            the m_className to set
     */
    public void setClassName(String className)
    {
        this.m_className = className;
    }

    /**
     * Set whether this row object can be read by the caller.
     * 
     * @param canReadRowObject
     *            true if the caller can read this rows object
     */
    public void setCanReadRowObject(boolean canReadRowObject)
    {
        this.m_canReadRowObject = canReadRowObject;
    }

    /**
     * Can this caller read the data of this rows object
     * 
     * @return can this caller read the data of this rows object
     */
    public boolean canIReadRowObject()
    {
        // Defaults to false until setCanReadRowObject(true) is called.
        return m_canReadRowObject;
    }

    /**
     * Get the name of the related object
     * 
     * @return name of the related object
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the name of the related object
     * 
     * @param name
     *            name of the related object
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Get the description of the related object
     * 
     * @return description of the related object
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Set the description of the related object
     * 
     * @param description
     *            description of the related object
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Get the related object class ID. Stores the class of the related object type.
     * 
     * @return related object class ID
     */
    public int getRelatedObjectClassID()
    {
        return relatedObjectClassID;
    }

    /**
     * Set the related object class ID.
     * 
     * @param relatedObjectClassID
     *            related object class ID
     */
    public void setRelatedObjectClassID(int relatedObjectClassID)
    {
        this.relatedObjectClassID = relatedObjectClassID;
    }

    /**
     * Get the related object info.
     * 
     * @return related object info
     */
    public RelatedObjectInfo getRelatedObjectInfo()
    {
        return relatedObjectInfo;
    }

    /**
     * Set the related object info.
     * 
     * @param relatedObjectInfo
     *            related object info
     */
    public void setRelatedObjectInfo(RelatedObjectInfo relatedObjectInfo)
    {
        this.relatedObjectInfo = relatedObjectInfo;
    }
}
