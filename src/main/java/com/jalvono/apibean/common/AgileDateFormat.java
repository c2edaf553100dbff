package com.jalvono.apibean.common;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date format the client uses in table filter criteria (a SimpleDateFormat pattern).
 */
public class AgileDateFormat implements Serializable
{
    private String m_pattern;

    public AgileDateFormat(String pattern)
    {
        m_pattern = pattern;
    }

    /** The date in the text, null if the text is no date in this format. */
    Date parse(String text)
    {
        try
        {
            // A new format is built on every call because SimpleDateFormat is not thread-safe.
            // Only the pattern is kept and serialized.
            SimpleDateFormat fmt = new SimpleDateFormat(m_pattern);
            // Non-lenient, so an impossible day such as February 31 gives null instead of rolling
            // into March.
            fmt.setLenient(false);
            return fmt.parse(text.trim());
        }
        catch (ParseException e)
        {
            return null;
        }
    }
}
