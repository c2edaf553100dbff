/*
 * Abstract base for filter cells: it holds a settable display text that both getDisplayString
 * overloads return, and it defines the ":" delimiter and the backslash escape used in filter value
 * strings.
 */
package com.jalvono.common.client.value;

import java.text.Format;

public abstract class VOCellFilter extends VOCellValue
{
    public static final String DELIMITER = ":";
    public static final String ESCAPE = "\\";
    /**
     * Both special characters, ':' and '\', in one string.
     */
    protected static final String delimiters = ":\\";
    protected String displayText;


    public void setDisplayString(String text)
    {
        displayText = text;
    }
    public String getDisplayString()
    {
        return displayText;
    }

    /**
     * The format is ignored.
     */
    public String getDisplayString(Format format)
    {
        return getDisplayString();
    }
    
}
