/*
 * Extends Property with per-language values and lets a caller make one of them the current value.
 * Instances come only from newProperty, because the constructor is private, and the localized
 * array is supplied afterwards with setLocalizedValues. getLocalizedValue searches by language ID
 * and falls back to language 0. setToLanguage copies the chosen entry into the value through
 * setValue, which also marks the property modified.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IDNameLang;

public class PropertyWithLocalizedValues extends Property
{
    protected IDNameLang[] m_localizedValues;

    public void setLocalizedValues(IDNameLang[] localizedValues)
    {
        m_localizedValues = localizedValues;
    }

    public IDNameLang[] getLocalizedValues()
    {
        return m_localizedValues;
    }

    /**
     * Matches the exact language only; unlike getLocalizedValue, it has no fallback to language 0.
     */
    public boolean hasValueForLanguage(int langID)
    {
        if (m_localizedValues == null)
            return false;
        int count = m_localizedValues.length;
        for (int i=0;i<count; i++)
        {
            // Array entries must be non-null, and the first entry with a matching language wins.
            if (m_localizedValues[i].getLangID() == langID)
                return true;
        }
        return false;
    }

    /**
     * Example: with entries for languages 0 and 2, asking for 5 finds no match, recurses once with
     * 0 and returns the language-0 entry. Asking for 0 when it has no entry returns null without
     * recursing again.
     */
    public IDNameLang getLocalizedValue(int langID)
    {
        if (m_localizedValues == null)
            return null;
        int count = m_localizedValues.length;
        for (int i=0;i<count; i++)
        {
            if (m_localizedValues[i].getLangID() == langID)
                return m_localizedValues[i];
        }

        //Fall back to default language if supported
        if (langID != 0)
            return getLocalizedValue(0);
        return null;
    }


    /**
     * If neither the language nor language 0 has an entry, the value is left untouched. Otherwise
     * the property is marked modified.
     */
    public void setToLanguage(int langID)
    {
        IDNameLang value = getLocalizedValue(langID);
        if (value != null)
            setValue(value);
    }


    /**
     * Passes every argument unchanged to the private constructor. Localized values start as null.
     */
    public static PropertyWithLocalizedValues newProperty( int ID, int nodeID, int propertyID,
                    IDName value, boolean isVisible, boolean isReadOnly,
                    String description, AdminID listID,
                    int propertyType, int dataType, IDName[] listValues)
        throws AdminException
    {
        return new PropertyWithLocalizedValues(ID, nodeID, propertyID,
                              value, isVisible, isReadOnly,
                              description, listID,
                              propertyType, dataType, listValues);
    }

    private PropertyWithLocalizedValues( int ID, int nodeID, int propertyID,
                    IDName value, boolean isVisible, boolean isReadOnly,
                    String description, AdminID listID,
                    int propertyType, int dataType, IDName[] listValues)
        throws AdminException
    {

        super(ID, nodeID, propertyID,
                              value, isVisible, isReadOnly,
                              description, listID,
                              propertyType, dataType, listValues);

    }
}
