package com.jalvono.integration.config;

import java.util.Map;

/**
 * A class of objects that live in the external system: its class id and display names by
 * external language, and the display names of its statuses.
 */
public class ExternalEntity
{
    private int m_classId;
    private String m_defaultName;
    private Map m_names;
    private Map m_statusNames;

    /**
     * @param names external language -> display name
     * @param statusNames "status" or "status.language" -> status display name
     */
    public ExternalEntity(int classId, String defaultName, Map names, Map statusNames)
    {
        m_classId = classId;
        m_defaultName = defaultName;
        m_names = names;
        m_statusNames = statusNames;
    }

    public int getClassId()
    {
        return m_classId;
    }

    /** The display name in the external language, else the default name. */
    public String getDisplayName(String language)
    {
        // A null or unknown language falls back to the default name taken from the ".name"
        // property.
        String name = language == null ? null : (String) m_names.get(language);
        return name != null ? name : m_defaultName;
    }

    /** The display name of a status in the external language, else its default name, else the status id. */
    public String getStatusDisplayName(int status, String language)
    {
        // E.g. for status 3 and language "de": first "3.de", then "3", and if neither is set, "3".
        String name = language == null ? null : (String) m_statusNames.get(status + "." + language);
        if (name == null)
            name = (String) m_statusNames.get(String.valueOf(status));
        return name != null ? name : String.valueOf(status);
    }
}
