package com.jalvono.ipa.admin;

/**
 * Hands out the admin interface of the server.
 */
public class AdminInterfaceFactory
{
    /**
     * One instance serves every thread; each call reads the user from the calling thread's
     * context, so nothing user-specific is held here.
     */
    private static final AdminInterface m_instance = new ServerAdminInterface();

    private AdminInterfaceFactory()
    {
    }

    /**
     * @return the admin interface; it serves the user of the calling thread
     */
    public static AdminInterface getAdminInterface()
    {
        return m_instance;
    }
}
