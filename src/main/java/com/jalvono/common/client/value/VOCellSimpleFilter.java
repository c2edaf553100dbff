package com.jalvono.common.client.value;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * <p><code>VOCellSimpleFilter</code> class </p>
 * <p>
 * This VO cell holds the content of a simple filter in a cell.
 */
public class VOCellSimpleFilter extends VOCellFilter
{
    private int m_classID;
    private int m_attID;
    private int m_op;
    private String m_value;

    /**
     * Parses "classID:attID:op:value", optionally chained as
     * "...:value:filterop:classID:attID:op:value". Returns null on a null or empty string and one
     * VOCellSimpleFilter for a single filter. Any parse failure surfaces as a RuntimeException
     * naming the whole input.
     */
    public static VOCellFilter parseFilter(String filterDefinitionString)
    {
        if ((filterDefinitionString == null) || (filterDefinitionString.length() == 0))
        {
            return null;
        }

        // Delimiters are returned as tokens so the loop can tell a literal ':' or '\' in the value
        // from a field separator.
        StringTokenizer tokenizer = new StringTokenizer(filterDefinitionString, ":\\", true);
        ArrayList filters = new ArrayList();
        ArrayList operators = null;

        String token;
        try
        {
            while (tokenizer.hasMoreTokens())
            {
                // Passing ":" alone as the delimiter set makes a backslash part of the numeric
                // field, so "1\2" fails parseInt rather than splitting.
                token = tokenizer.nextToken(":");
                int classID = Integer.parseInt(token);

                token = tokenizer.nextToken();   // skip delimeter
                token = tokenizer.nextToken(":");
                int att = Integer.parseInt(token);

                token = tokenizer.nextToken();   // skip delimeter
                token = tokenizer.nextToken(":");
                int op = Integer.parseInt(token);

                token = tokenizer.nextToken();   // skip delimeter
                // A ':' right after the op (the token is then the delimiter itself), or the end of
                // the input, marks a null value, as in "1:2:3::" or "1:2:3:".
                String value = tokenizer.hasMoreTokens() ? tokenizer.nextToken(":\\") : ":";
                if (!(":".equals(value)))
                {
                    if (tokenizer.hasMoreTokens())   
                    {  // peek the next token
                        token = tokenizer.nextToken(); 
                    }
                    else
                    {
                        token = "";
                    }

                    // A backslash escapes the next token, so "a\:b" gives the value "a:b". This
                    // reverses escapeText.
                    while (token.equals("\\"))
                    {
                        token = tokenizer.nextToken(":\\");
                        value += token;
                        if (tokenizer.hasMoreTokens() == false)
                        {
                            break;  // last token;
                        }
                        if (":\\".indexOf(token) >= 0)
                        {
                            token = tokenizer.nextToken();   // peek next token;
                            if (":\\".indexOf(token) >= 0)
                            {
                                continue;  // two delimters . no action
                            }
                            value += token;   // well it is not a delimeter
                        }

                        if (tokenizer.hasMoreTokens())
                        {
                            token = tokenizer.nextToken(":\\");
                        }
                        else
                        {
                            token = "";
                        }
                    }
                }
                else
                {
                    value = null;
                }

                // Every parsed filter is kept in input order, and operators holds one fewer entry
                // than filters.
                VOCellSimpleFilter filter = new VOCellSimpleFilter(classID, att, op, value);
                filters.add(filter);
                
                if (tokenizer.hasMoreTokens() == false)
                {
                    break;   // last filter
                }
                // The token after the value's ':' is the operator joining this filter to the next.
                // new Integer throws on non-digits, which the catch reports as an invalid filter.
                token = tokenizer.nextToken();
                Integer filterop = new Integer(token);

                if (operators == null)
                {
                    operators = new ArrayList();
                }
                operators.add(filterop);
                tokenizer.nextToken();   // delimter
            }
        }
        catch (Exception ex)
        {
            // we just in case if the is something wrong with the tokenizer
            throw new RuntimeException("invalid filter value: " + filterDefinitionString);
        }

        // A single filter is returned unwrapped. Two or more are returned as a VOCellFilterList
        // built from the parallel filter and operator lists.
        return ((filters.size() > 1) ? new VOCellFilterList(filters, operators, null) : (VOCellFilter) filters.get(0));
    }

    /**
     * Constructor
     * @param classID The class ID
     * @param attID The AttID
     * @param operator The filter
     * @param value The value.
     */
    public VOCellSimpleFilter(int classID, int attID, int operator, String value)
    {
        this(classID, attID, operator, value, null);
    }

    /**
     * Constructor
     * @param classID The class ID
     * @param attID The AttID
     * @param operator The filter
     * @param value The value.
     * @param text The display name. The format of the display is left to user
     */
    public VOCellSimpleFilter(int classID, int attID, int operator, String value, String text)
    {
        m_classID = classID;
        m_attID = attID;
        m_op = operator;
        m_value = value;
        setDisplayString(text);
    }

    /**
     * Get the class ID
     * @return the class ID
     */
    public int getClassID()
    {
        return m_classID;
    }

    /**
     * Get the attribute ID
     * @return the attribute ID
     */
    public int getAttID()
    {
        return m_attID;
    }

    /**
     * Get the operator.
     * @return the filter operator
     */
    public int getOperator()
    {
        return m_op;
    }

    /**
     * Get the value
     * @return the value.
     */
    public String getValue()
    {
        return m_value;
    }

    /**
     * Parses "classID:attID:op:value" with no unescaping, so the value keeps any backslashes and
     * may itself contain ':'. For example, "1:2:3:a:b" gives the value "a:b".
     */
    public VOCellSimpleFilter(String s)
    {
        // parse the value string
        // classID:attID:op:value
        int index = 0;
        int indexStart = 0;
        index = s.indexOf(":");
        if (index < 0)
        {
            throw new RuntimeException("invalid filter value string");
        }
        String value = s;
        index = value.indexOf(":");
        m_classID = Integer.parseInt(value.substring(0, index));
        indexStart = index + 1;
        index = value.indexOf(":", indexStart);
        if (index < 0)
        {
            throw new RuntimeException("invalid filter value string");
        }
        m_attID = Integer.parseInt(value.substring(indexStart, index));
        indexStart = index + 1;
        index = value.indexOf(":", indexStart);
        if (index < 0)
        {
            throw new RuntimeException("invalid filter value string");
        }
        m_op = Integer.parseInt(value.substring(indexStart, index));
        indexStart = index + 1;
        m_value = value.substring(indexStart);
    }


    /**
     * Puts a backslash before each ':' and '\', so "a:b" becomes "a\:b", which parseFilter can
     * read back. Returns null for null and returns input with no delimiters unchanged.
     */
    private String escapeText(String s)
    {
        if (s == null)
        {
            return null;
        }

        /** delimiters that need to be escaped */
        final String SEPERATOR = ":\\";
        StringTokenizer tokenizer = new StringTokenizer(s, SEPERATOR, true);
        // Without any delimiter the tokenizer yields at most one token, and nothing needs
        // escaping.
        if (tokenizer.countTokens() <= 1)
        {
            return s;
        }
        StringBuffer strbuf = new StringBuffer(s.length() + tokenizer.countTokens());
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
            if (SEPERATOR.indexOf(token) >= 0)
            {
                strbuf.append("\\");
            }
            strbuf.append(token); 
        }
        return strbuf.toString();
    }

    /**
     * get the value string. implement the <code>getValueString</code> interface
     */
    public String getValueString()
    {
        // A null value is written as the empty field that parseFilter reads as null.
        return String.valueOf(m_classID) + ":"
                + String.valueOf(m_attID) + ":"
                + String.valueOf(m_op) + ":"
                + (m_value == null ? "" : escapeText(m_value));
    }

    /**
     * Check if this filter equals with the given one
     */
    public boolean equals(Object value)
    {
        if ((value == null) || (this.getClass().equals(value.getClass()) == false))
        {
            return false;
        }

        VOCellSimpleFilter that = (VOCellSimpleFilter) value;
        // m_classID is not compared, so filters that differ only in class ID are equal. hashCode
        // matches this by leaving it out.
        return (((m_attID == that.m_attID) && (m_op == that.m_op) && ((m_value == null) ? (that.m_value == null) : m_value.equals(that.m_value))) ? true : false);
    }

    /**
     * Generate the hash key of this filter
     */
    public int hashCode()
    {
        int hashkey = 0;
        if (m_value != null)
        {
            hashkey = m_value.hashCode();
        }

        hashkey = hashkey * 31 + m_attID;
        hashkey = hashkey * 31 + m_op;
        return hashkey;
    }

    public String toString()
    {
        return getDisplayString();
    }

    /**
     * compare function
     */
    public int compareTo(Object o)
    {
        throw new ClassCastException();
    }

    public boolean isNull()
    {
        // An attribute ID of 0 marks an undefined filter.
        return (m_attID == 0);
    }

}
