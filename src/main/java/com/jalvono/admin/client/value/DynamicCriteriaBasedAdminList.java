package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.ExternalListTypes;

/**
 * List whose entries come from criteria; it is always built with external type DYNAMIC, parent -1
 * and the trailing flag true, and its items can never be edited directly.
 */
public class DynamicCriteriaBasedAdminList extends AdminList
{
    public DynamicCriteriaBasedAdminList(
            int ID,
            String name,
            String apiName,
            String description,
            int version,
            boolean isVisible,
            boolean isEnabled,
            boolean isEditable,
            int type,
            boolean readOnly,
            IDName criteria)
    {
        // The sixth argument is fixed at -1 and is not exposed by this constructor.
        super(ID, name, apiName,  description,  version, -1, isVisible,
              isEnabled, isEditable, type, readOnly, ExternalListTypes.DYNAMIC, criteria,
              true);
    }

    public boolean isListItemsEditable()
    {
        return false;
    }

    /**
     * Method to set the cached object type ID of the list's criteria.
     *
     * @param classID
     */
    public void setCriteriaClassID(int classID)
    {
        m_classID = classID;
    }

    /**
     * Method to get the cached object type ID of the list's criteria.
     */
    public int getCriteriaClassID()
    {
        return m_classID;
    }

    // object type ID of the list's criteria, -1 if not set
    private int m_classID = -1;

}
