/*
 * Represents an admin list of the cascade kind. The constructor forwards every argument to
 * AdminList and adds ExternalListTypes.CASCADE. The level count starts at zero and the sublist
 * arrays start as null until the setters fill them. Nothing ties the level count to the lengths of
 * the arrays.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.value.list.ExternalListTypes;

/**
 * A cascade administrative list.
 *
 */
public class CascadeAdminList
    extends AdminList
{
    public CascadeAdminList(int objID, String name, String apiName,
                            String description, int version, int parentListID,
                            boolean isVisible, boolean isEnabled, boolean isEditable,
                            int type, boolean readOnly)
    {
        super(objID, name, apiName, description, version, parentListID, isVisible,
              isEnabled, isEditable, type, readOnly,
              ExternalListTypes.CASCADE);
    }

    public int getLevelCount()
    {
        return m_levelCount;
    }

    public void setLevelCount(int levelCount)
    {
        m_levelCount = levelCount;
    }

    public String[] getSublistNames()
    {
        return m_sublistNames;
    }

    public void setSublistNames(String[] sublistNames)
    {
        m_sublistNames = sublistNames;
    }

    /**
     * Returns the array held by this list, not a copy, so a caller that changes its entries
     * changes this list.
     */
    public AdminList[] getSubLists()
    {
        return m_subLists;
    }

    public void setSubLists(AdminList[] subLists)
    {
        m_subLists = subLists;
    }

    private int m_levelCount;

    private String[] m_sublistNames;

    private AdminList[] m_subLists;
}
