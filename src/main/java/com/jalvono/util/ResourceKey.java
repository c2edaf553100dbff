package com.jalvono.util;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A key into a resource bundle: the bundle's base name and the key in it.
 * resolve/loc look the text up for a locale and fill in the arguments with
 * MessageFormat. When the bundle or the key is missing, the key text itself
 * is used (followed by the arguments, if any).
 */
public class ResourceKey implements Serializable
{
    private String m_base;
    private String m_key;

    public ResourceKey(String base, String key)
    {
        m_base = base;
        m_key = key;
    }

    public String getBase()
    {
        return m_base;
    }

    public String getKey()
    {
        return m_key;
    }

    /** Resolves the key in the default locale. */
    public String resolve()
    {
        // This uses the JVM's default locale, not a user's.
        return resolve(Locale.getDefault(), m_base, m_key, null);
    }

    public String resolve(Locale locale)
    {
        return resolve(locale, m_base, m_key, null);
    }

    public String resolve(Locale locale, Object[] args)
    {
        return resolve(locale, m_base, m_key, args);
    }

    /**
     * The loc methods do the same lookup as resolve. The String overloads just wrap their
     * arguments in an array.
     */
    public String loc(Locale locale)
    {
        return resolve(locale, m_base, m_key, null);
    }

    public String loc(Locale locale, Object[] args)
    {
        return resolve(locale, m_base, m_key, args);
    }

    public String loc(Locale locale, String arg1)
    {
        return resolve(locale, m_base, m_key, new Object[] {arg1});
    }

    public String loc(Locale locale, String arg1, String arg2)
    {
        return resolve(locale, m_base, m_key, new Object[] {arg1, arg2});
    }

    public String loc(Locale locale, String arg1, String arg2, String arg3)
    {
        return resolve(locale, m_base, m_key, new Object[] {arg1, arg2, arg3});
    }

    public String loc(Locale locale, String arg1, String arg2, String arg3, String arg4)
    {
        return resolve(locale, m_base, m_key, new Object[] {arg1, arg2, arg3, arg4});
    }

    /** Resolves a key of the given bundle for a locale. */
    public static String resolve(Locale locale, String base, String key)
    {
        return resolve(locale, base, key, null);
    }

    /**
     * Resolves a key of the given bundle for a locale and formats the
     * arguments into it.
     */
    public static String resolve(Locale locale, String base, String key, Object[] args)
    {
        // A null locale means the JVM default.
        if (locale == null)
            locale = Locale.getDefault();
        String pattern = null;
        // A null base or key skips the lookup and goes straight to the fallback.
        if (base != null && key != null)
        {
            try
            {
                ResourceBundle bundle = ResourceBundle.getBundle(base, locale);
                pattern = bundle.getString(key);
            }
            catch (MissingResourceException e)
            {
                // A missing bundle and a missing key both lead to the fallback, never to an
                // exception.
                pattern = null;
            }
        }
        if (pattern == null)
        {
            // no bundle or no key: the key text with its arguments
            StringBuffer buf = new StringBuffer(String.valueOf(key));
            if (args != null)
            {
                for (int i = 0; i < args.length; i++)
                    buf.append(i == 0 ? ": " : ", ").append(args[i]);
            }
            return buf.toString();
        }
        // Without arguments the pattern is returned as it is, so its quotes and braces are not
        // processed as MessageFormat syntax.
        if (args == null || args.length == 0)
            return pattern;
        // The locale is passed so numbers and dates in the arguments are formatted for it.
        MessageFormat fmt = new MessageFormat(pattern, locale);
        return fmt.format(args);
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof ResourceKey))
            return false;
        ResourceKey other = (ResourceKey) obj;
        // Equality uses both base and key, and either of them may be null.
        return eq(m_base, other.m_base) && eq(m_key, other.m_key);
    }

    private static boolean eq(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public int hashCode()
    {
        // XOR of the two hashes, using the same fields as equals.
        return (m_key == null ? 0 : m_key.hashCode()) ^ (m_base == null ? 0 : m_base.hashCode());
    }

    /** Returns the key text. */
    public String toString()
    {
        // Returns null if the key is null.
        return m_key;
    }
}
