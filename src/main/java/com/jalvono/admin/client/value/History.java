/*
 * One audit history entry: who acted (user ID), when (a Calendar), and which action code, plus the
 * type and the ID of the owning object. Details and object name are kept as one string each.
 * Per-language variants go into maps keyed by language ID, which are created on the first add
 * call. Display strings for user name, action and time are filled in later through setters.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"SerializableHasSerializationMethods"})
public class History implements Serializable
{
    // These constants have the values 0, 1 and 2. The three-argument constructor leaves m_type at
    // 0, which equals NODE_TYPE.
    public static final int NODE_TYPE = 0;
    public static final int LIST_TYPE = 1;
    public static final int PERSONALCRITERIA_TYPE = 2;

    // Details keep their "" default, and type and owner object ID stay 0.
    public History( int userID, Calendar datetime, int action )
    {
        m_userID = userID;
        m_datetime = datetime;
        m_action = action;
    }

    public History( int userID, Calendar datetime, int action,
                    String newDetails, int type, int ownerId )
    {
        m_userID = userID;
        m_datetime = datetime;
        m_action = action;
        // Replaces the "" default with whatever is passed, so a null newDetails makes getDetails
        // return null.
        m_details = newDetails;
        m_type = type;
        m_ownerObjectID = ownerId;
    }

    public void setUserName( String username )
    {
        m_userName = username;
    }

    public void setActionString( String actionString )
    {
        m_actionString = actionString;
    }

    public void setDateTimeString( String dateTimeString )
    {
        m_datetimeString = dateTimeString;
    }

    public void setOwnerObjectID( int ownerObjectID )
    {
        m_ownerObjectID = ownerObjectID;
    }

    public void setObject( String object )
    {
        m_object = object;
    }

    public void addObject( int langID, String object )
    {
        // The map is created only on the first call. Before any addObject, getAllObjectNames
        // returns null rather than an empty map.
        if ( m_objectsMap == null )
        {
            m_objectsMap = new HashMap();
        }
        // A second call with the same langID replaces the earlier name for that language.
        m_objectsMap.put( new Integer( langID ), object );
    }

    public void setDetails( String newDetails )
    {
        m_details = newDetails;
    }

    public void addDetails( int langID, String details )
    {
        if ( m_detailsMap == null )
        {
            m_detailsMap = new HashMap();
        }
        // Same lazy creation and overwrite-per-language rule as addObject, but for the details
        // map.
        m_detailsMap.put( new Integer( langID ), details );
    }

    public void setType( int type )
    {
        m_type = type;
    }

    public int getID()
    {
        return m_ID;
    }

    public int getUserID()
    {
        return m_userID;
    }

    public int getOwnerObjectID()
    {
        return m_ownerObjectID;
    }

    public Calendar getDateTime()
    {
        return m_datetime;
    }

    public String getDateTimeString()
    {
        return m_datetimeString;
    }

    public int getAction()
    {
        return m_action;
    }

    public String getObject()
    {
        return m_object;
    }

    public Map getAllObjectNames()
    {
        // Returns the live map itself, or null if addObject was never called.
        return m_objectsMap;
    }

    public String getDetails()
    {
        return m_details;
    }

    public Map getAllDetails()
    {
        return m_detailsMap;
    }

    public String getOldDetails()
    {
        // getOldDetails and getNewDetails both return the single m_details string, so they always
        // give the same value.
        return getDetails();
    }

    public String getNewDetails()
    {
        return getDetails();
    }

    public String getUserName()
    {
        return m_userName;
    }

    public String getActionString()
    {
        return m_actionString;
    }

    public int getType()
    {
        return m_type;
    }

    public String getPropertyName()
    {
        // Always returns an empty string.
        return "";
    }

    private int m_ID;
    private int m_userID;
    private Calendar m_datetime;
    private int m_action;
    private String m_object;
    /**
     * This is a map between the language ID and the object name in that language
     */
    private Map m_objectsMap;
    private String m_details = "";
    /**
     * This is a map between the language ID and the details in that language
     */
    private Map m_detailsMap;

    private String m_userName;
    private String m_actionString;
    private String m_datetimeString;
    private int m_type;
    private int m_ownerObjectID;
}
