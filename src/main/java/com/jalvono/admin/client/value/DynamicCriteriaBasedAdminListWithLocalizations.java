package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IDNameLang;

import java.util.Iterator;
import java.util.List;

/**
 * Subclass supports i18n localized strings.
 *
 * The name and description of the list and every list entry contain  IDNameLang array
 * that specifies which strings are localized.  List entries are specified by
 * AdminListItemWithLocalizations.
 * */
public class DynamicCriteriaBasedAdminListWithLocalizations extends DynamicCriteriaBasedAdminList
{

    protected IDNameLang[] m_localizedNames;
    protected IDNameLang[] m_localizedDescriptions;

    public void updateListVersion(int newVersion)
    {
        // Rebuilds the AdminID because the version is part of it; the cached version is updated
        // too so both stay in step.
        m_adminID = new AdminID(m_adminID.getObjectID(), newVersion);
        setVersion(newVersion);
    }

    public void setLocalizedNames(IDNameLang[] localizedNames)
    {
        m_localizedNames = localizedNames;
    }

    public IDNameLang[] getLocalizedNames()
    {
        return m_localizedNames;
    }

    /**
     * Falls back to language 0 when no entry matches; returns null when language 0 also has no
     * entry. The array must not be null.
     */
    public String getLocalizedName(int langID)
    {
        int count = m_localizedNames.length;
        for (int i=0; i< count; ++i)
        {
            if (m_localizedNames[i].getLangID() == langID)
            {
                return m_localizedNames[i].getValue();
            }
        }

        // if we got here and this is not the default get it and use
        // it for this language
        if (langID != 0)
        {
            return getLocalizedName(0);
        }
        else // no entry for the default language
        {
            return null;
        }
    }

    public void setLocalizedDescriptions(IDNameLang[] localizedDescriptions)
    {
        m_localizedDescriptions = localizedDescriptions;
    }

    public IDNameLang[] getLocalizedDescriptions()
    {
        return m_localizedDescriptions;
    }

    /**
     * Same lookup and language 0 fallback as getLocalizedName, over the description array.
     */
    public String getLocalizedDescription(int langID)
    {
        int count = m_localizedDescriptions.length;
        for (int i=0; i< count; ++i)
        {
            if (m_localizedDescriptions[i].getLangID() == langID)
            {
                return m_localizedDescriptions[i].getValue();
            }
        }

        // if we got here and this is not the default get it and use
        // it for this language
        if (langID != 0)
        {
            return getLocalizedDescription(0);
        }
        else // no entry for the default language
        {
            return null;
        }
    }

    /**
     * Use this method to set this ValueObject to a specific language. Getting the name
     * or description after calling this method will return the localized value for the
     * specified language.
     *
     * @param langID the desired language ID
     */
    public void setToLanguage(int langID)
    {
        setName( getLocalizedName(langID) );
        setDescription( getLocalizedDescription(langID) );

        setListItemsToLanguage(langID);
    }

    private void setListItemsToLanguage(int langID)
    {
        List listItems = getItems();
        Iterator iListItems = listItems.iterator();
        while (iListItems.hasNext())
        {
            // Every item must be an AdminListItemWithLocalizations, or this throws
            // ClassCastException.
            AdminListItemWithLocalizations listEntry = (AdminListItemWithLocalizations) iListItems.next();
            listEntry.setToLanguage(langID);
        }
    }

    /**
     * The constructor is private, so this factory is the only way to create the list.
     */
    public static DynamicCriteriaBasedAdminListWithLocalizations newList(
            int id,
            String name,
            String apiName,
            String description,
            int version,
            boolean isVisible,
            boolean isEnabled,
            boolean isEditable,
            int type,
            boolean readOnly,
            IDName criteria,
            IDNameLang[] localizedNames,
            IDNameLang[] localizedDescriptions)
    {
        return new DynamicCriteriaBasedAdminListWithLocalizations(
                id,
                name,
                apiName,
                description,
                version,
                isVisible,
                isEnabled,
                isEditable,
                type,
                readOnly,
                criteria,
                localizedNames,
                localizedDescriptions );
    }

    private DynamicCriteriaBasedAdminListWithLocalizations(
            int id,
            String name,
            String apiName,
            String description,
            int version,
            boolean isVisible,
            boolean isEnabled,
            boolean isEditable,
            int type,
            boolean readOnly,
            IDName criteria,
            IDNameLang[] localizedNames,
            IDNameLang[] localizedDescriptions)
    {
        super(id, name, apiName, description, version, isVisible, isEnabled, isEditable,
                type, readOnly, criteria);

        m_localizedNames = localizedNames;
        m_localizedDescriptions = localizedDescriptions;
    }

}
