package com.jalvono.ui.web.util;

import java.io.Serializable;

/**
 * An entry of a selection list: the value submitted and the title shown.
 */
public class ListElement implements Serializable
{
    private String m_value;
    private String m_title;

    /**
     * Both values are kept as given; nothing is checked or trimmed.
     */
    public ListElement(String value, String title)
    {
        m_value = value;
        m_title = title;
    }

    public String getValue()
    {
        return m_value;
    }

    public String getTitle()
    {
        return m_title;
    }
}
