/*
 * Declares lookups that map sourcing IDs to IDName values and map names or numbers back to integer
 * IDs, where the name and number lookups also take an organization ID. Every method except the two
 * organization methods declares CMAppException.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.exception.CMAppException;

public interface SourcingInterface
{
   String resolveOrgID(int orgID);
   int getOrgIdByDisplayName(String displayName);
   
    IDName[] getAllShipTos() throws CMAppException;

    IDName resolveShipTo(int shipToLocationID) throws CMAppException;
    
    int resolveShipToByName(String shipToLocationName, int orgID) throws CMAppException;

    IDName resolveProject(int projectID) throws CMAppException;

    int resolveProjectByNumber(String projectNumber, int orgID) throws CMAppException;

    IDName resolveRFQ(int rfqID) throws CMAppException;

    int resolveRFQByNumber(String rfqNumber, int orgID) throws CMAppException;

    IDName resolveSupplierResponse(int supplierResponseID) throws CMAppException;

    int resolveSupplierResponseByNumber(String supplierResponseNumber, int orgID) throws CMAppException;

}
