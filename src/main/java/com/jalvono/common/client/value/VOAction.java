/*
 * Records one undoable folder or object operation: which of the five action types it is, the
 * object and class it touched, a name, the folder it came from, a replacement object ID, a
 * reference flag and an ordering number. Constructors chain from the bare action ID, each adding
 * the fields its operation needs. Every field also has a setter, and any field no constructor sets
 * stays 0, null or false.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

// The VOAction class is used to represent an undo or redo action for folders and objects.
public class VOAction implements Serializable
{
    // action types
    public static final int CREATE_FOLDER = 0;
    /**
     * Nothing in this class checks that m_actionID is one of these codes.
     */
    public static final int REMOVE_OBJECT = 1;
    public static final int RENAME_OBJECT = 2;
    public static final int MOVE_OBJECT = 3;
    public static final int CREATE_SEARCH = 4;

    /**
     * The fields have package access, so classes in this package can read or write them without
     * the getters.
     */
    int m_actionID;
	  int m_newObjectID;
    int m_objectID;  // folder or object
    int m_classID;
    String m_objectName;
    int m_objectOldFolderID;
    /**
     * Set only through setActionOrder; no constructor fills it.
     */
    int m_actionOrder;
    boolean m_isReference;

    public VOAction(int actionID)
    {
        m_actionID = actionID;
    }

    public VOAction(int actionID, String objectName)
    {
        this(actionID);
        m_objectName = objectName;
    }

    public VOAction(int actionID, int objectID, int classID)
    {
        this(actionID);
        m_objectID = objectID;
        m_classID = classID;
    }

    public VOAction(int actionID, int objectID, int classID, String objectName)
    {
        this(actionID, objectID, classID);
        m_objectName = objectName;
    }
    
	/**
	 * The only constructor that fills m_newObjectID and m_isReference.
	 */
	public VOAction(int actionID, int objectID, int classID, int newObjectID, boolean isReference, String objectName)
	{
		this(actionID, objectID, classID);
		m_isReference = isReference;
		m_objectName = objectName;
		m_newObjectID = newObjectID;
	}


    /**
     * An int fourth argument selects this overload and is stored as the old folder ID. A String
     * fourth argument selects the name constructor instead.
     */
    public VOAction(int actionID, int objectID, int classID, int oldFolderID)
    {
        this(actionID, objectID, classID);
        m_objectOldFolderID = oldFolderID;
    }

    public VOAction(int actionID, int objectID, int classID, int oldFolderID, String objectName)
    {
        this(actionID, objectID, classID, objectName);
        m_objectOldFolderID = oldFolderID;
    }

    public int getActionID()
    {
        return m_actionID;
    }

    public void setActionID(int actionID)
    {
    	m_actionID = actionID;
    }
    
    public int getNewObjectID()
    {
        return m_newObjectID;
    }

    public void setNewObjectID(int newObjectID)
    {
    	m_newObjectID = newObjectID;
    }
    
    public int getObjectID()
    {
    	return m_objectID;
    }
    
    public void setObjectID(int objectID)
    {
    	m_objectID = objectID;
    }
    
    public int getClassID()
    {
    	return m_classID;
    }
    
    public void setClassID(int classID)
    {
    	m_classID = classID;
    }
    
    public String getObjectName()
    {
        return m_objectName;
    }
    
    public void setObjectName(String objectName)
    {
    	m_objectName = objectName;
    }
    
    public int getObjectOldFolderID()
    {
        return m_objectOldFolderID;
    }

    public void setObjectOldFolderID(int objectOldFolderID)
    {
    	m_objectOldFolderID = objectOldFolderID;
    }
    
    public int getActionOrder()
    {
    	return m_actionOrder;
    }
    
    public void setActionOrder(int actionOrder)
    {
    	m_actionOrder = actionOrder;
    }
    
	public boolean isReference()
	{
		return m_isReference;
	}
	
	public void setReference(boolean isReference)
	{
		m_isReference = isReference;
	}
}
