/*
 * Extends the admin list with per-language names and descriptions, looked up by exact language ID,
 * then language 0, then null. Instances come only from newList, which passes the list fields to
 * the AdminList constructor and stores both arrays. updateListVersion moves the list to a new
 * version while keeping its object ID.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDNameLang;
import com.jalvono.admin.client.value.list.ExternalListTypes;

import java.util.Iterator;
import java.util.List;

/**
 * Admin list.
 */
public class AdminListWithLocalizations extends AdminList {

    /**
     * Must be set before getLocalizedName runs, since its length is read directly.
     */
    protected IDNameLang[] m_localizedNames;

    protected IDNameLang[] m_localizedDescriptions;

    /**
     * Sets the admin ID and version for updated list.
     * 
     * @param version
     */
    public void updateListVersion(int version) {
        // The AdminID is replaced rather than modified and reuses the current object ID, so
        // m_adminID must already be non-null.
        m_adminID = new AdminID(m_adminID.getObjectID(), version);
        setVersion(version);
    }

    public void setLocalizedNames(IDNameLang[] localizedNames) {
        m_localizedNames = localizedNames;
    }

    public IDNameLang[] getLocalizedNames() {
        return m_localizedNames;
    }

    /**
     * Example: names for languages 0 and 2; asking for 2 returns that name, and asking for 7
     * recurses once with 0 and returns the language 0 name. The call with 0 never recurses, so a
     * list without a language 0 entry gives null.
     */
    public String getLocalizedName(int langID) {
        int count = m_localizedNames.length;
        for (int i = 0; i < count; ++i) {
            if (m_localizedNames[i].getLangID() == langID) {
                return m_localizedNames[i].getValue();
            }
        }
        if (langID != 0) {
            return getLocalizedName(0);
        }
        return null;
    }

    public void setLocalizedDescriptions(IDNameLang[] localizedDescriptions) {
        m_localizedDescriptions = localizedDescriptions;
    }

    public IDNameLang[] getLocalizedDescriptions() {
        return m_localizedDescriptions;
    }

    /**
     * Same lookup and fallback as getLocalizedName, over the descriptions.
     */
    public String getLocalizedDescription(int langID) {
        int count = m_localizedDescriptions.length;
        for (int i = 0; i < count; ++i) {
            if (m_localizedDescriptions[i].getLangID() == langID) {
                return m_localizedDescriptions[i].getValue();
            }
        }
        if (langID != 0) {
            return getLocalizedDescription(0);
        }
        return null;
    }

    /**
     * Changes only this list's name and description, and either may become null.
     */
    public void setToLanguage(int langID) {
        setName(getLocalizedName(langID));
        setDescription(getLocalizedDescription(langID));
    }

    private void setListItemsToLanguage(int langID) {
        List listItems = getItems();
        Iterator iListItems = listItems.iterator();
        while (iListItems.hasNext()) {
            AdminListItemWithLocalizations listEntry = (AdminListItemWithLocalizations) iListItems
                    .next();
            listEntry.setToLanguage(langID);
        }
    }

    /**
     * The arrays are kept by reference, so later changes to them show in the lookups.
     */
    public static AdminListWithLocalizations newList(int id, String name, String apiName,
            String description, int version, int parentID, boolean isVisible, boolean isEnabled,
            boolean isEditable, int type, boolean readOnly,
            ExternalListTypes.ExternalListType externalListType, IDNameLang[] localizedNames,
            IDNameLang[] localizedDescriptions) {
        return new AdminListWithLocalizations(id, name, apiName, description, version, parentID,
                isVisible, isEnabled, isEditable, type, readOnly, externalListType, localizedNames,
                localizedDescriptions);
    }

    private AdminListWithLocalizations(int id, String name, String apiName, String description,
            int version, int parentID, boolean isVisible, boolean isEnabled, boolean isEditable,
            int type, boolean readOnly, ExternalListTypes.ExternalListType externalListType,
            IDNameLang[] localizedNames, IDNameLang[] localizedDescriptions) {
        super(id, name, apiName, description, version, parentID, isVisible, isEnabled, isEditable,
                type, readOnly, externalListType);
        m_localizedNames = localizedNames;
        m_localizedDescriptions = localizedDescriptions;
    }

}
