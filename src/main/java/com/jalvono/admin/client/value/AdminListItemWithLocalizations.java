/*
 * Extends the admin list item with per-language names and descriptions held as IDNameLang arrays.
 * Every constructor is private, so instances come from the newListItem factories. Lookups take the
 * entry whose language ID matches, else the language 0 entry, else null; setToLanguage copies the
 * result into the inherited name and description.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDNameLang;

/**
 * Admin list item.
 */
public class AdminListItemWithLocalizations extends AdminListItem {

    /**
     * Per-language names; if language IDs repeat, the first matching entry wins.
     */
    protected IDNameLang[] m_localizedValues;

    protected IDNameLang[] m_localizedDescriptions;

    public void setLocalizedValues(IDNameLang[] localizedValues) {
        m_localizedValues = localizedValues;
    }

    public IDNameLang[] getLocalizedValues() {
        return m_localizedValues;
    }

    /**
     * Example: with entries for languages 0 and 3, asking for 3 returns that entry, and asking for
     * 5 retries once with 0 and returns the language 0 value; without a language 0 entry the
     * answer is null. The array must be set first, as its length is read directly.
     */
    public String getLocalizedValue(int langID) {
        int count = m_localizedValues.length;
        for (int i = 0; i < count; ++i) {
            if (m_localizedValues[i].getLangID() == langID) {
                return m_localizedValues[i].getValue();
            }
        }
        if (langID != 0) {
            return getLocalizedValue(0);
        }
        return null;
    }

    public void setLocalizedDescriptions(IDNameLang[] localizedDescs) {
        m_localizedDescriptions = localizedDescs;
    }

    public IDNameLang[] getLocalizedDescriptions() {
        return m_localizedDescriptions;
    }

    /**
     * Same lookup and language 0 fallback as getLocalizedValue, over the descriptions.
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
     * Both results overwrite the inherited fields and may be null; equals, hashCode and compareTo
     * read these fields, so their results change too.
     */
    public void setToLanguage(int langID) {
        setName(getLocalizedValue(langID));
        setDescription(getLocalizedDescription(langID));
    }

    /**
     * No ID is given here, so the base constructor chain stores -1.
     */
    public static AdminListItemWithLocalizations newListItem(String name, String apiName,
            String description, boolean obsolete, boolean readOnly, int parentItemID,
            IDNameLang[] localizedValues, IDNameLang[] localizedDesctiptions) {
        return new AdminListItemWithLocalizations(name, apiName, description, obsolete, readOnly,
                parentItemID, localizedValues, localizedDesctiptions);
    }

    /**
     * Sets the ID and parent item ID; the class ID keeps its default of 0.
     */
    public static AdminListItemWithLocalizations newListItem(int intId, String name, String apiName,
            String desc, boolean obsolete, boolean readOnly, int parentItemlId, IDNameLang[] localizedValues,
            IDNameLang[] localizedDescriptions) {
        return new AdminListItemWithLocalizations(intId, name, apiName, desc, obsolete, readOnly, parentItemlId,
                localizedValues, localizedDescriptions);
    }

    /**
     * Sets the ID and class ID; the base constructor fixes the parent item ID at 0.
     */
    public static AdminListItemWithLocalizations newListItem(int id, int classId, String name,
            String apiName, String desc, boolean obsolete, boolean readOnly, IDNameLang[] localizedValues,
            IDNameLang[] localizedDescriptions) {
        return new AdminListItemWithLocalizations(id, classId, name, apiName, desc, obsolete, readOnly,
                localizedValues, localizedDescriptions);
    }

    private AdminListItemWithLocalizations(String name, String apiName, String description,
            boolean obsolete, boolean readOnly, int parentItemID, IDNameLang[] localizedNames,
            IDNameLang[] localizedDescriptions) {
        super(name, apiName, description, obsolete, readOnly, parentItemID);
        m_localizedValues = localizedNames;
        m_localizedDescriptions = localizedDescriptions;
    }

    private AdminListItemWithLocalizations(int id, String name, String apiName, String description,
            boolean obsolete, boolean readOnly, int parentItemID, IDNameLang[] localizedNames,
            IDNameLang[] localizedDescriptions) {
        super(id, name, apiName, description, obsolete, readOnly, parentItemID);
        m_localizedValues = localizedNames;
        m_localizedDescriptions = localizedDescriptions;
    }

    private AdminListItemWithLocalizations(int id, int classId, String name, String apiName,
            String description, boolean obsolete, boolean readOnly, IDNameLang[] localizedNames,
            IDNameLang[] localizedDescriptions) {
        super(id, classId, name, apiName, description, obsolete, readOnly);
        m_localizedValues = localizedNames;
        m_localizedDescriptions = localizedDescriptions;
    }
}
