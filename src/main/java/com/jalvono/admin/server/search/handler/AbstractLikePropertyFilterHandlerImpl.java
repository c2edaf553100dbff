/*
 * Builds an SQL LIKE test that declares '~' as its escape character, escapes each '%', '_' and '~'
 * in the match value, and adds a '%' wildcard only at the ends the caller asks for. The in-memory
 * isInternalMatch checks compare ints by equality and never match strings.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminSearchFilter;

/**
 * The characters "%", "_" and "~" in the match value are escaped so that
 * they match literally; wildcards are only added by getSQLMatchValue.
 */
abstract class  AbstractLikePropertyFilterHandlerImpl 
    extends     AbstractPropertyFilterHandlerImpl
    implements  IPropertyFilterHandler
{
    private static final String     WILDCARD_CHAR       = "%";
    private static final char       ESCAPE_CHAR         = '~';

    protected AbstractLikePropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule)
    {
        super(searchFilter, matchRule);
    }

    public String getMatchValue()
    {
        return (String)m_searchFilter.getMatchValue();
    }

    public boolean isInternalMatch(int referenceValue, int compareValue)
    {
        return (referenceValue == compareValue);
    }

    public boolean isInternalMatch(String referenceValue, String compareValue)
    {
        return false;
    }

    public String getSQLMatchExpression()
    {
        return " LIKE ? escape '" + ESCAPE_CHAR + "'";        
    }

    public String getSQLMatchValue(boolean prependWildcard, boolean postpendWildcard)
    {
        // The capacity covers the worst case: every character escaped, plus one wildcard at each
        // end.
        StringBuffer matchValue = new StringBuffer((getMatchValue().length() * 2) + 2);

        if (prependWildcard == true)
            matchValue.append(WILDCARD_CHAR);
        // Example: match value "5%_x" with prependWildcard false and postpendWildcard true gives
        // "5~%~_x%".
        matchValue.append(escapeValue(getMatchValue()));
        if (postpendWildcard == true)
            matchValue.append(WILDCARD_CHAR);
        return matchValue.toString();        
    }

    protected String escapeValue(String value)
    {
        // A null value becomes the empty string, so only any requested wildcards remain.
        if (value == null)
            return "";

        StringBuffer    escapedValue    = new StringBuffer(value.length() * 2);
        char            c;

        for (int i=0; i<value.length(); i++)
        {
            c = value.charAt(i); 
            // The escape character is itself escaped, so "a~b" becomes "a~~b".
            if (c== '_' || c == '%' || c == ESCAPE_CHAR)
                escapedValue.append(ESCAPE_CHAR);
            escapedValue.append(c);
        }
        return escapedValue.toString();
    }
}
