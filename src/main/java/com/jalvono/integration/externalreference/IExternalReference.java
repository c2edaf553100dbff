package com.jalvono.integration.externalreference;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.AppException;

/**
 * Access to the objects of a reference web service.
 */
public interface IExternalReference
{
    /** Reads the attributes of the reference object (its public key is in its key). */
    public ReferenceObjectDataVO getExtReferenceDetails(String sessionId, CMObjectID refObjID) throws AppException;

    /** Finds up to <code>maxResults</code> objects of the subclass with the number. */
    public ReferenceObjectDataVO executeQuery(String sessionId, int subClassId, String number, int maxResults)
            throws AppException;
}
