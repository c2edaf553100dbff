package com.jalvono.sourcing.cmserver.base;

import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Base of the services of sourcing objects (projects, requests for quote).
 */
public abstract class SourcingService extends BaseService
{
    /**
     * Brings the object's relationship state up to date after a relationship row was added or
     * removed: the state is read from the RELATIONSHIP rows, so the cached object and the
     * related object are dropped and reloaded on their next use.
     *
     * @param added whether the relationship was added (else removed)
     */
    public void updateRelationshipFlag(IClientContext hContext, RequestRO request, CMObjectID objID, boolean added)
            throws CMAppException
    {
        // Adding and removing are handled alike: the object is dropped and reloaded on its next
        // use.
        ObjectAgent.invalidate(objID);
        // Without a request or a related object, only objID is dropped.
        if (request != null && request.getRelatedObj() != null)
            ObjectAgent.invalidate(request.getRelatedObj());
    }
}
