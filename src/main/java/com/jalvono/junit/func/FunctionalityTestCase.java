package com.jalvono.junit.func;

import com.jalvono.common.client.remote.PCMHelperSession;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.ejb.InitialContextHolder;

import junit.framework.TestCase;

/**
 * Base of the functional test cases that run against a server: login opens a naming context
 * as the user and starts a session on the server; logout ends it.
 */
public class FunctionalityTestCase extends TestCase
{
    private PCMHelperSession m_helper;

    public FunctionalityTestCase(String name)
    {
        super(name);
    }

    protected void login(String userName, String password) throws Exception
    {
        // Must come first, so that the bean lookup below runs in the naming context of this user.
        InitialContextHolder.login(userName, password);
        m_helper = (PCMHelperSession) ClientBeanLookup.getEjbSessionObject(PCMHelperSession.class);
        // The server session is started with the same user name that opened the context.
        m_helper.login(0L, userName, 0);
    }

    protected void logout() throws Exception
    {
        // Logging out without a login, or a second time, does nothing.
        if (m_helper == null)
            return;
        try
        {
            m_helper.logout(0L);
        }
        finally
        {
            // Cleared even when the server logout throws, so a repeated logout stays a no-op.
            m_helper = null;
        }
    }
}
