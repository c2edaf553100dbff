package com.jalvono.integration;

import com.jalvono.admin.client.remote.IDName;

import java.util.List;

/**
 * Reads deliverables from the external system.
 */
public interface IExternalDeliverableManager
{
    /** The deliverables ({@link IExternalDeliverable}) of the objects (CMObjectID). */
    public List getDeliverables(List objectIds) throws Exception;

    /** The statuses of an external workflow. */
    public IDName[] getExternalStatusIDList(Object workflow) throws Exception;
}
