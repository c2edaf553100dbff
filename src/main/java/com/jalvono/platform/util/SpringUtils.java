package com.jalvono.platform.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import java.util.Iterator;
import java.util.Map;

/**
 * Holds the server's application context: the service beans ("itemService", "serviceLookup",
 * ...) and the module start-ups. The context is built on the first call, from the bean
 * definitions in CONTEXT_LOCATION on the class path; every IModuleStartup bean of it is then
 * started once.
 */
public class SpringUtils
{
    /** Location of the bean definitions on the class path. */
    public static final String CONTEXT_LOCATION = "applicationContext.xml";

    private static ApplicationContext m_context = null;

    private SpringUtils()
    {
    }

    /**
     * Returns the application context, building it and running the module start-ups on the
     * first call.
     */
    public static synchronized ApplicationContext getApplicationContext()
    {
        // The lock is reentrant, so a start-up on this thread that asks for the context gets back
        // in.
        if (m_context == null) {
            ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(CONTEXT_LOCATION);
            // Set before the start-ups run, so a start-up that asks for a bean gets this context.
            m_context = context;
            // If a start-up throws, the rest are skipped. Because m_context is already set, later
            // calls do not run them again.
            Map startups = context.getBeansOfType(IModuleStartup.class);
            Iterator itr = startups.values().iterator();
            while (itr.hasNext()) {
                ((IModuleStartup) itr.next()).doStartup();
            }
        }
        return m_context;
    }
}
