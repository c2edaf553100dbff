package com.jalvono.integration;

/**
 * The connection to the external system.
 */
public interface IExternalAdapter
{
    /** A connection with administrator rights to the external system. */
    public Object getAdminConnection() throws Exception;

    /** The deliverable manager working over the connection. */
    public IExternalDeliverableManager getDeliverableManager(Object connection) throws Exception;
}
