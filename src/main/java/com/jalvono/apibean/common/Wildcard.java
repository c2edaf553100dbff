package com.jalvono.apibean.common;

/**
 * Wildcard matching: '*' stands for any characters, '?' for one character; case is ignored.
 */
public final class Wildcard
{
    private Wildcard()
    {
    }

    /** Whether the text matches the pattern; a null text or pattern only matches null. */
    public static boolean match(String text, String pattern)
    {
        // A null text or pattern matches only when both are null.
        if (text == null || pattern == null)
            return text == null && pattern == null;
        // Both sides are lowercased, so "A*" matches "abc".
        return match(text.toLowerCase(), 0, pattern.toLowerCase(), 0);
    }

    private static boolean match(String t, int ti, String p, int pi)
    {
        while (pi < p.length())
        {
            char c = p.charAt(pi);
            if (c == '*')
            {
                // A run of '*' acts as one. A trailing '*' matches whatever text is left.
                while (pi < p.length() && p.charAt(pi) == '*')
                    pi++;
                if (pi == p.length())
                    return true;
                // The loop goes up to t.length(), so '*' can also match nothing: "a*b" matches
                // "ab".
                for (int i = ti; i <= t.length(); i++)
                {
                    if (match(t, i, p, pi))
                        return true;
                }
                return false;
            }
            // '?' needs exactly one character, so "a?" does not match "a".
            if (ti >= t.length() || (c != '?' && c != t.charAt(ti)))
                return false;
            ti++;
            pi++;
        }
        // The whole text must be used up, so pattern "a" does not match "ab".
        return ti == t.length();
    }
}
