package com.jalvono.pc.cmserver.outbound;

import java.rmi.RemoteException;

/**
 * This interface contains the methods associated with the Smart Package Subscription
 * response UI Web Service.
 *
 */
public interface IResponseServiceInterface
{
    /**
     * The method will pass the request ID associated with the record for which creating of a smart
     * package is requested.
     *
     * @param swsGUID The server guid for the subscription web service that is
     *                working with this Smart Package implementation.
     * @param webServiceURL The url of the package web service.
     * @param timeoutValue  Timeout value for the package services.
     * @param userID The user ID.
     * @param sessionID The session ID.
     * @param requestGUID The subscription job request that is causing the package to be
     * created.
     *
     * @return The request GUID
     *
     * @throws RemoteException
     */
    String getGUID(String swsGUID,
                   String webServiceURL,
                   int    timeoutValue,
                   String userID,
                   String sessionID,
                   String requestGUID) throws RemoteException;

    /**
     * This method sends back a response to the caller who requested the creation of a smart package.
     *
     * @param swsGUID The server guid for the subscription web service that is
     *                working with this Smart Package implementation.
     * @param webServiceURL The url of the package web service.
     * @param timeoutValue  Timeout value for the package services.
     * @param userID The user ID.
     * @param sessionID The session ID.
     * @param requestGUID The subscription job request that is causing the package to be
     * created.
     *
     * @param pkgGUID Guid of the package which is created as a result of this operation.
     * @param responseOK Variable which has a true value if the package creation request was successful
     * and false otherwise.
     *
     * @throws RemoteException
     */
    void sendResponse(String swsGUID,
                      String webServiceURL,
                      int    timeoutValue,
                      String userID,
                      String sessionID,
                      String requestGUID,
                      String pkgGUID,
                      boolean responseOK)
                      throws RemoteException;
}
