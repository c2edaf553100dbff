package com.jalvono.common.client.value;

import com.jalvono.admin.server.LocaleUtil;

import java.text.Format;

/**
 * <p><code>VOCellUser</code> class </p>
 * <p>This class represents the cell objects that represent Users that are
 * part of the system
 */
public final class VOCellUser extends VOCellObject
{
    /** Static User Node to use as dummy */
    public static final VOCellUser DUMMY = new VOCellUser();

    private String m_firstName;
    private String m_middleName;
    private String m_lastName;
    private String m_loginID;
    private int m_langID;

    // Private Constructor used to create static dummy object
    private VOCellUser()
    {
        // The dummy user has object ID 0 and empty name, login and display strings. 11605 is the
        // value used for every user cell.
        super(11605, 0, "");
        m_firstName = "";
        m_middleName = "";
        m_lastName = "";
        m_loginID = "";
        m_langID = 0;
    }

    /**
     * VOCellUser Constructor with 5 arguments, this one leaves out the middleName parameter
     * @param objID the user ID
     * @param firstName the user's first name
     * @param lastName the user's last name
     */
    public VOCellUser(int objID, String firstName, String lastName, String loginID, int langID)
    {
        super(11605, objID, LocaleUtil.getUserFullName(firstName, "", lastName, loginID));
        m_firstName = firstName;
        m_middleName = "";
        m_lastName = lastName;
        m_loginID = loginID;
        m_langID = langID;
    }

    /**
     * VOCellUser Constructor with 6 arguments
     * This one uses middleName when making the display name
     * @param objID the user ID
     * @param firstName the user's first name
     * @param middleName the user's middle name
     * @param lastName the user's last name
     * @param loginID the user's login ID
     */
    public VOCellUser(int objID, String firstName, String middleName, String lastName, String loginID,int langID)
    {
        super(11605, objID, LocaleUtil.getUserFullName(firstName, middleName, lastName, loginID));
        m_firstName = firstName;
        m_middleName = middleName;
        m_lastName = lastName;
        m_loginID = loginID;
        m_langID = langID;
    }


    /**
     * Leaves the middle name and login ID unset
     * @param objID the user ID
     * @param firstName the user's first name
     * @param lastName the user's last name
     */
    public VOCellUser(int objID, String firstName, String lastName,int langID)
    {
         // This constructor leaves middle name and login ID null, so toString prints "null" for
         // them.
         super(11605, objID, LocaleUtil.getUserFullName(firstName, lastName,langID));
        m_firstName = firstName;
        m_lastName = lastName;
        m_langID = langID;
    }

    /**
     * Get display string
     * @param formatter
     * @return display string
     */
    public String  getDisplayString(Format formatter)
    {
      // formatter must not be null, and it receives the whole cell, not a string.
      return formatter.format(this);
    }

    /**
     * Get the user's first name
     * @return first name
     */
    public String getFirstName()
    {
        return m_firstName;
    }

    /**
     * Get the user's middle name
     * @return middle name
     */
    public String getMiddleName()
    {
        return m_middleName;
    }

    /**
     * Get the user's last name
     * @return last name
     */
    public String getLastname()
    {
        return m_lastName;
    }

    /**
     * Get the user's login ID
     * @return login ID
     */
    public String getLoginID()
    {
        return m_loginID;
    }

    /**
     * Get the user's language ID
     * @return language ID
     */
    public int getLangID()
    {
        return m_langID;
    }

    /**
     * toString
     * @return string description
     */
    public String toString()
    {
        return String.valueOf(m_id) + "::" + m_firstName + " " +
                    m_middleName + " " + m_lastName +
                    "(" + m_loginID  + ")";
    }

    /**
     * compare function
     */
    public int compareTo(Object o)
    {
        // Strings compare with the login ID when it is set. Other objects go to VOCellObject. A
        // null argument throws ClassCastException unless the login ID is also null.
        if (o == null)
        {
            if (o == null && m_loginID == null)
            { return 0;  }
        }
        else
        {
            if (o instanceof String && m_loginID != null)
            {
                return m_loginID.compareTo((String) o);
            }
            else
            {
                return super.compareTo(o);
            }
        }

        throw new ClassCastException();
    }

}
