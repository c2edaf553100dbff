package com.jalvono.pc.cmserver.outbound;

import com.jalvono.acs.RecordLocator;
import com.jalvono.util.exception.CMClientException;

import java.io.InputStream;
import java.util.List;

/**
 * This interface contains the methods associated with the Smart Package service.
 *
 */
public interface IPackageServiceInterface
{
    /**
     * The get catcher nodes method will obtain the list of catchers associated with
     * a particular web service.
     *
     *
     * @param swsGUID The server guid for the subscription web service that is
     *                working with this Smart Package implementation.
     * @param webServiceURL The url of the package web service.
     * @param timeoutValue  Timeout value for the package services.
     * @param userID The user ID.
     * @param sessionID The session ID.
     * @param cmServerGUID Guid of the Agile server that requesting a smart package to
     * be created.
     *
     * @return A list containing each of the catchers associated with a given smart
     * package service.
     * @throws CMClientException
     */
    List getCatcherNodes(String swsGUID,
                         String webServiceURL,
                         int    timeoutValue,
                         String userID,
                         String sessionID,
                         String cmServerGUID)
                         throws CMClientException;

    /**
     * This method creates the smart package.
     *
     * @param swsGUID The server guid for the subscription web service that is
     *                working with this Smart Package implementation.
     * @param webServiceURL The url of the package web service.
     * @param timeoutValue  Timeout value for the package services.
     * @param userID The user ID.
     * @param sessionID The session ID.
     * @param cmServerGUID Guid of the Agile server that requesting a smart package to
     * be created.
     * @param packageClassID Class of the package.
     * @param packageLoc Locator of the package record.
     * @param requestGUID The subscription job request that is causing the package to be
     * created.
     * @param forcePackageOperation Indicates whether package work should be forced or if work
     * is required only if the package doesn't currently exist.
     * @param packageName Name of the package.
     * @param components Components that will be associated with the physical package.
     * @param packageGUID Guid of the package.
     * @return the package GUID.
     * @throws CMClientException
     */
    String createPackage(String swsGUID, String webServiceURL, int timeoutValue,
                         String userID, String sessionID, String cmServerGUID,
                         int packageClassID, RecordLocator packageLoc, String requestGUID,
                         boolean forcePackageOperation, String packageName,
                         String components, String packageGUID)
                         throws CMClientException;

    /**
     * This method creates the smart package, reading the components from a stream.
     *
     * @param swsGUID The server guid for the subscription web service that is
     *                working with this Smart Package implementation.
     * @param webServiceURL The url of the package web service.
     * @param timeoutValue  Timeout value for the package services.
     * @param userID The user ID.
     * @param sessionID The session ID.
     * @param cmServerGUID Guid of the Agile server that requesting a smart package to
     * be created.
     * @param packageClassID Class of the package.
     * @param packageLoc Locator of the package record.
     * @param requestGUID The subscription job request that is causing the package to be
     * created.
     * @param forcePackageOperation Indicates whether package work should be forced or if work
     * is required only if the package doesn't currently exist.
     * @param packageName Name of the package.
     * @param components Stream of the components that will be associated with the physical package.
     * @param packageGUID Guid of the package.
     * @return the package GUID.
     * @throws CMClientException
     */
    String createPackage(String swsGUID, String webServiceURL, int timeoutValue,
                         String userID, String sessionID, String cmServerGUID,
                         int packageClassID, RecordLocator packageLoc, String requestGUID,
                         boolean forcePackageOperation, String packageName,
                         InputStream components, String packageGUID)
                         throws CMClientException;
}
