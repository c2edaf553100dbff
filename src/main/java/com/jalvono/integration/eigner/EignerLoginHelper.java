package com.jalvono.integration.eigner;

import com.jalvono.integration.ExternalAdapterFactory;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * Login hook for users kept in the external system: called when a login fails locally, before
 * the local check is repeated. Only with a configured external adapter is there anything to
 * synchronize; the adapter interface offers no user data, so the attempt is logged.
 */
public final class EignerLoginHelper
{
    private static final ICMLogger LOG = CMLogFactory.getLogger(EignerLoginHelper.class);

    private EignerLoginHelper()
    {
    }

    public static void validateAndUpdateEignerUser(String username, String password)
    {
        // isValidExternalAdapter creates the adapter on first use. Without a username or a working
        // adapter this method does nothing.
        if (username == null || !ExternalAdapterFactory.isValidExternalAdapter())
            return;
        // This only logs. The repeated local check that follows decides the login.
        LOG.info("Local login failed for " + username + "; the external adapter keeps no user data to update");
    }
}
