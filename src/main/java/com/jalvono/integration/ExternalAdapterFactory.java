package com.jalvono.integration;

import com.jalvono.util.sql.AgileUtil;

/**
 * Gives the adapter to the external system: an {@link IExternalAdapter} implementation named by
 * the server property <code>integration.external.adapter</code>, created once.
 */
public final class ExternalAdapterFactory
{
    public static final String PROP_ADAPTER = "integration.external.adapter";

    private static IExternalAdapter s_adapter;

    private ExternalAdapterFactory()
    {
    }

    /**
     * @throws Exception if no adapter is configured or it can't be created
     */
    public static synchronized IExternalAdapter getExternalAdapter() throws Exception
    {
        // If creating the adapter fails, s_adapter stays null and the next call tries again. Once
        // created, the adapter is kept, and later changes to the property are not seen.
        if (s_adapter == null)
        {
            String className = AgileUtil.getProperty(PROP_ADAPTER);
            if (className == null || className.trim().length() == 0)
                throw new IllegalStateException("No external adapter configured (" + PROP_ADAPTER + ")");
            // The class needs a public no-argument constructor; a class that isn't an
            // IExternalAdapter fails with ClassCastException.
            s_adapter = (IExternalAdapter) Class.forName(className.trim()).newInstance();
        }
        return s_adapter;
    }

    /** Whether an adapter is configured and can be created. */
    public static boolean isValidExternalAdapter()
    {
        try
        {
            // Creates the adapter on first use. Any failure, including a bad class, counts as not
            // valid.
            return getExternalAdapter() != null;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
