/*
 * Holds one access-control entry: a user ID paired with the IDs of the roles it grants, plus an
 * optional user name and role names, an apply-to-children byte and several report-related fields.
 * Roles arrive either as a delimited string or as an int array and are kept in an IntArray.
 * getStringRoles, isRoleUsedInACE and copycat all read that IntArray. copycat yields a separate
 * entry whose role containers are new objects.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;

import java.io.Serializable;

public class VOACE implements Serializable
{
    /**
     * The two values setApplyChildren is expected to receive; the field starts as
     * APPLYTOCHILDREN_NO.
     */
    public static final byte APPLYTOCHILDREN_YES = 1;
    public static final byte APPLYTOCHILDREN_NO = 0;

    private int m_userID;
    private IntArray m_roles;
    private String m_userName;
    private StringArray m_roleNames;
    private byte applyChildren = APPLYTOCHILDREN_NO;
    private int m_userClass;
    private int m_rptObjClass;
    private int m_rptObjId;
    private boolean m_rptKeep = false;

    public VOACE(int userID, String roles)
    {
        m_userID = userID;
        // Hands the string to IntArray with a comma as the separator. The user name and role names
        // start as null.
        m_roles = new IntArray(roles, ",");
        m_userName = null;
        m_roleNames = null;
    }

    public VOACE(int userID, int[] roles)
    {
        m_userID = userID;
        m_roles = new IntArray(roles);
        m_userName = null;
        m_roleNames = null;
    }

    /**
     * Leaves m_roles null, so it must be assigned, as copycat does, before getStringRoles or
     * isRoleUsedInACE loop on m_roles.size().
     */
    protected VOACE()
    {
    }

    public int getUserID()
    {
        return m_userID;
    }

    public void setUserID(int userID)
    {
        m_userID = userID;
    }

    public IntArray getRoles()
    {
        return m_roles;
    }

    public void setRoles(IntArray roles)
    {
        // A null argument becomes an empty IntArray, so m_roles is non-null after this call.
        if (roles == null)
	{
            m_roles = new IntArray();
	}
        else
	{
            m_roles = roles;
	}
    }

    public String getStringRoles()
    {
        // Each role is preceded by a comma, so roles 3 and 5 give ",3,5," and an empty role list
        // gives an empty string.
        StringBuffer strRoles = new StringBuffer();
        for (int i = 0; i < m_roles.size(); i++)
        {
            strRoles.append(",");
            strRoles.append(m_roles.get(i));
            if (i == m_roles.size()-1)
	    {
	        strRoles.append(",");  // the last role is followed by a separator too
	    }
        }
        return strRoles.toString();
    }

    public String getUserName()
    {
        return m_userName;
    }

    public void setUserName(String userName)
    {
        m_userName = userName;
    }

    public StringArray getRoleNames()
    {
        return m_roleNames;
    }

    public void setRoleNames(StringArray roleNames)
    {
        m_roleNames = roleNames;
    }

    public int getApplyChildren()
    {
        return applyChildren;
    }
    public void setApplyChildren(int applyChild)
    {
        // The cast keeps only the low 8 bits, so 1 stays 1 but 257 also becomes 1.
        applyChildren = (byte)applyChild;
    }

    public VOACE copycat()
    {
        // Copies the user ID, the user name and the role data into a new entry. Roles and role
        // names go into new IntArray and StringArray objects. Null roles become an empty IntArray,
        // while null role names stay null.
        VOACE ace = new VOACE();

        ace.m_userID = m_userID;
        if (m_roles != null)
	{
            ace.m_roles = new IntArray(m_roles);
	}
        else
	{
            ace.m_roles = new IntArray();
	}
        ace.m_userName = m_userName;
        if (m_roleNames != null)
	{
            ace.m_roleNames = new StringArray(m_roleNames);
	}
        else
	{
            ace.m_roleNames = null;
	}

        return ace;
    }

    public String toString()
    {
        StringBuffer outString = new StringBuffer("VOACE output:\n");
        outString.append("userID = " + m_userID + "\n");
        outString.append("roles = " + getStringRoles() + "\n");
        outString.append("userName = " + m_userName + "\n");
        outString.append("rolesNames = " + (m_roleNames != null ? m_roleNames.toString(", ") : "null") + "\n");
        return outString.toString();
    }

    // checks if a role is used by this ace
    public boolean isRoleUsedInACE(int roleID)
    {
        for (int i = 0; i < m_roles.size(); i++)
            if (m_roles.get(i) == roleID)
	    {
	        return true;
	    }
        return false;
    }

    public int getUserClass() {
        return m_userClass;
    }

    public void setUserClass(int userClass) {
        this.m_userClass = userClass;
    }

    public int getRptObjClass() {
        return m_rptObjClass;
    }

    public void setRptObjClass(int rptObjClass) {
        this.m_rptObjClass = rptObjClass;
    }

    public int getRptObjId() {
        return m_rptObjId;
    }

    public void setRptObjId(int rptObjId) {
        this.m_rptObjId = rptObjId;
    }

    public boolean getRptKeep() {
        return m_rptKeep;
    }

    public void setRptKeep(boolean rptKeep) {
        this.m_rptKeep = rptKeep;
    }
}
