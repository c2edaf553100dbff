package com.jalvono.platform.util;

/**
 * A module's start-up hook. Each module start-up is a bean of the application context (see
 * SpringUtils) and is called once, when the context is first built after the admin dictionary
 * has been loaded.
 */
public interface IModuleStartup
{
    /**
     * Registers the module's caches, builders and handlers.
     */
    public void doStartup();
}
