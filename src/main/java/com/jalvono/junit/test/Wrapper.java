package com.jalvono.junit.test;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts the functional tests expect in the server's data (names of workflows, statuses,
 * list values, ...), read from the bundle com.jalvono.junit.test.Wrapper.
 */
public class Wrapper
{
    private static final String BUNDLE_NAME = "com.jalvono.junit.test.Wrapper";

    /** The text of the key; "!key!" when the bundle or the key is missing. */
    public static String getString(String key)
    {
        try
        {
            // The bundle is looked up on every call; ResourceBundle caches loaded bundles itself.
            return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        }
        catch (MissingResourceException e)
        {
            // A missing bundle and a missing key both raise MissingResourceException, so each
            // shows up as marked text in the test output instead of an exception.
            return '!' + key + '!';
        }
    }
}
