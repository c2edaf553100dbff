package com.jalvono.common.client.value;

import java.text.Format;

/**
 * <p><code>VOCellUserGroup</code> class </p>
 * <p>This class represents the cell objects that represent UserGroups that are
 * part of the system
 */
public final class VOCellUserGroup extends VOCellObject
{
    private String m_groupName;


    /**
     * VOCellUserGroup Constructor
     * @param groupID the group ID
     * @param groupName the group name
     */
    public VOCellUserGroup(int groupID, String groupName)
    {
        // 11885 is the value used for every group cell. The group name doubles as the display
        // name.
        super(11885, groupID, groupName);

        m_groupName = groupName;
    }

    /**
     * Returns the display string.
     * @return String
     */
    public String getDisplayString()
    {
        return m_groupName;
    }

    /**
     * Get display string
     * @param formatter
     * @return display string
     */
    public String getDisplayString(Format formatter)
    {
        return getDisplayString();
    }

    /**
     * Get the group name
     * @return group name
     */
    public String getGroupName()
    {
        return m_groupName;
    }

    /**
     * toString
     * @return string description
     */
    public String toString()
    {
        return String.valueOf(m_id) + "::" + m_groupName;
    }

    /**
     * compare function
     */
    public int compareTo(Object o)
    {
        // Both null compares as 0 and a single null throws. Strings compare with the group name,
        // and other objects go to VOCellObject.
        if ((o == null) || (m_groupName == null))
        {
            if (o == null && m_groupName == null)
            { return 0;  }
        }
        else
        {
            if (o instanceof String)
            {
                return m_groupName.compareTo((String) o);
            }
            else
            {
                return super.compareTo(o);
            }
        }

        throw new ClassCastException();
    }

}
