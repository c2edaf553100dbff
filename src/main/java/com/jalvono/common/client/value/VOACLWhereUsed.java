/*
 * Read-only record of one place an access-control entry is used: the object's ID, number and
 * description, together with a user ID and that user's roles as a single string. All fields are
 * set in the constructor and only read afterwards.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;

public class VOACLWhereUsed implements Serializable
{
    private CMObjectID m_objID;
    private int m_userID;
    private String m_roles;
    private String m_objNumber;
    private String m_objDescription;

    public VOACLWhereUsed(CMObjectID objID, int userID, String roles, String objNumber, String objDescription)
    {
        m_objID = objID;
        m_userID = userID;
        m_roles = roles;
        m_objNumber = objNumber;
        m_objDescription = objDescription;
    }

    public CMObjectID getObjID()
    {
        return m_objID;
    }

    public int getUserID()
    {
        return m_userID;
    }

    public String getRoles()
    {
        return m_roles;
    }

    public String getObjectNumber()
    {
        return m_objNumber;
    }

    public String getObjectDescription()
    {
        return m_objDescription;
    }

    public String toString()
    {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("VOACLWhereUsed output:\n");
        // Calls toString on m_objID directly, so a null object ID makes this throw, while null
        // strings in the other fields print as "null".
        strBuf.append("Object ID = " + m_objID.toString() + "\n");
        strBuf.append("User ID = " + m_userID + "\n");
        strBuf.append("User roles = " + m_roles + "\n");
        strBuf.append("Object Number = " + m_objNumber + "\n");
        strBuf.append("Object Description = " + m_objDescription + "\n");
        return strBuf.toString();
    }
}
