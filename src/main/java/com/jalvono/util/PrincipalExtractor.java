package com.jalvono.util;

import com.jalvono.util.exception.CMAppException;

import java.security.Principal;

/**
 * Maps the caller principal the application server hands a bean to the
 * IAgilePrincipal of the user's session. The implementation is the one the
 * server adapter names (ServerAdapter.getPrincipalHandlerClass()).
 */
public abstract class PrincipalExtractor
{
    private static PrincipalExtractor m_instance;

    /** Returns the IAgilePrincipal for the given principal, or null. */
    public abstract IAgilePrincipal extractPrincipal(Principal principal);

    /** Releases what was kept for the principal. */
    public abstract void cleanup(Principal principal);

    /**
     * @throws CMAppException if the extractor class can't be created
     */
    public static synchronized PrincipalExtractor getInstance() throws CMAppException
    {
        // The instance is created once and cached. Being synchronized, concurrent first calls
        // create only one.
        if (m_instance == null)
        {
            String className = ServerAdapter.getServerAdapter().getPrincipalHandlerClass();
            try
            {
                // The class needs a public no-argument constructor. If it can't be loaded, created
                // or cast, a CMAppException is thrown; m_instance stays null, so the next call
                // tries again.
                m_instance = (PrincipalExtractor) Class.forName(className).newInstance();
            }
            catch (Exception e)
            {
                throw new CMAppException(e);
            }
        }
        return m_instance;
    }
}
