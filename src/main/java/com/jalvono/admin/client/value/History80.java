/*
 * A history record built entirely in its constructor, including its own ID, the user, a Date
 * timestamp, the action code and string, the object name, the details and a property name. The
 * only change after construction is appendDetails, which adds text to the end of the details.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;
import java.util.Date;

public class History80 implements Serializable
{

    /**
     * The "" defaults for details and property name are replaced by whatever is passed, including
     * null.
     */
    public History80( int id, int userID, String userName, Date timestamp, int action,
                      String actionString, String objectName, String details, String propname )
    {
        m_ID = id;
        m_userID = userID;
        m_userName = userName;
        m_timestamp = timestamp;
        m_actionString = actionString;
        m_action = action;
        m_object = objectName;
        m_details = details;
        m_propname = propname;
    }

    public int getID()
    {
        return m_ID;
    }

    public int getUserID()
    {
        return m_userID;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public Date getTimeStamp()
    {
        return m_timestamp;
    }

    public int getAction()
    {
        return m_action;
    }

    public String getActionString()
    {
        return m_actionString;
    }

    public String getObject()
    {
        return m_object;
    }

    public String getDetails()
    {
        return m_details;
    }
    
    public String getPropName()
    {
        return m_propname;
    }
    
    public void appendDetails( String details )
    {
    	// String concatenation with +=. If details were null from the constructor, appending "x"
    	// yields "nullx", and appending null adds the text "null".
    	m_details += details;
    }

    private int m_ID;
    private int m_userID;
    private String m_userName;
    private Date m_timestamp;
    private int m_action;
    private String m_actionString;
    private String m_object;
    private String m_details = "";
    private String m_propname = "";

}
