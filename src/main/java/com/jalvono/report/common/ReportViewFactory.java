package com.jalvono.report.common;

import com.jalvono.util.exception.CMAppException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the report views, from the resource bundle
 * <code>com.jalvono.report.common.ReportViewResources</code>.
 */
public final class ReportViewFactory
{
    public static final String BUNDLE = "com.jalvono.report.common.ReportViewResources";

    private ReportViewFactory()
    {
    }

    /**
     * The text of the key in the locale; the key itself if the bundle has no such text.
     *
     * @throws CMAppException if there is no bundle for the locale
     */
    public static String getResource(String key, Locale locale) throws CMAppException
    {
        ResourceBundle bundle;
        try
        {
            // A null locale means the JVM default locale. getBundle falls back along the locale
            // chain to the base bundle, so it fails only when no bundle of that name can be found
            // at all.
            bundle = ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale);
        }
        catch (MissingResourceException e)
        {
            throw new CMAppException(e);
        }
        try
        {
            return bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            // A missing text shows as the raw key instead of failing the view.
            return key;
        }
    }
}
