package com.jalvono.report.common;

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

    /** The text of the key in the locale; the key itself if the bundle has no such text. */
    public static String getResource(String key, Locale locale)
    {
        try
        {
            return ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
