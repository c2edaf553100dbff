/*
 * One audit history entry, with the same shape as History except that the time is a java.util.Date
 * instead of a Calendar. It stores user ID, action code, type and owner object ID. Details and
 * object name are single strings, with optional per-language maps keyed by an Integer language ID.
 * Display strings for the user name, action and time are set separately after construction.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"SerializableHasSerializationMethods"})
public class History2 implements Serializable
{
    // These constants are 0, 1 and 2. With the short constructor, m_type stays 0, the same as
    // NODE_TYPE.
    public static final int NODE_TYPE = 0;
    public static final int LIST_TYPE = 1;
    public static final int PERSONALCRITERIA_TYPE = 2;

    // Leaves details at "" and both type and owner object ID at 0.
    public History2( int userID, Date datetime, int action )
    {
        m_userID = userID;
        m_datetime = datetime;
        m_action = action;
    }

    public History2( int userID, Date datetime, int action,
                     String newDetails, int type, int ownerId )
    {
        m_userID = userID;
        m_datetime = datetime;
        m_action = action;
        // Overwrites the "" default. Passing null here makes getDetails, getOldDetails and
        // getNewDetails return null.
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
        // The map does not exist until the first addObject call, so getAllObjectNames returns null
        // up to then.
        if ( m_objectsMap == null )
        {
            m_objectsMap = new HashMap();
        }
        // The language ID is boxed as the key, so adding a second name for the same language
        // replaces the first.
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
            // Created lazily like the objects map. Repeated calls for one language keep only the
            // last details.
            m_detailsMap = new HashMap();
        }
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

    public Date getDateTime()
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
        return m_objectsMap;
    }

    public String getDetails()
    {
        return m_details;
    }

    public Map getAllDetails()
    {
        // Hands out the internal map, so callers see later additions, or null when none were made.
        return m_detailsMap;
    }

    public String getOldDetails()
    {
        // Both old and new details come from the one m_details field.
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
        // Always an empty string.
        return "";
    }

    private int m_ID;
    private int m_userID;
    private Date m_datetime;
    private int m_action;
    private String m_object;
    /**
     * (int langID)->(String objectname)
     */
    private Map m_objectsMap;

    private String m_details = "";
    /**
     * (int langID)->(String detail)
     */
    private Map m_detailsMap;

    private String m_userName;
    private String m_actionString;
    private String m_datetimeString;
    private int m_type;
    private int m_ownerObjectID;
}
