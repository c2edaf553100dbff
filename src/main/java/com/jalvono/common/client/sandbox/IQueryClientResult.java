package com.jalvono.common.client.sandbox;

/**
 * Extension of common table object which returns query related information from
 * server.
 *
 */
public interface IQueryClientResult extends IBaseClientTable {

    public  boolean isWebSearch();

    public  boolean isWorkflowRoutings();

    /**
     * Declared beside the inherited getMoreRowsFlag; the two are separate methods.
     */
    public  boolean hasMoreResult();

    public  int getQueryClassID();

    /**
     * This flag is for multilevel related queries (Select all related objects
     * up/down to and from the selected objects) meaning setting the limit to
     * related objects was applied instead of to the number of objects. This flag
     * should be checked in the return table when issue a user alert or scheduler
     * notification.
     */
    public  boolean isRecordLimitReached();
}
