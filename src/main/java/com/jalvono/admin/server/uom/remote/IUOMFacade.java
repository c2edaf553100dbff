package com.jalvono.admin.server.uom.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * The interface of UOM Facade bean from UOM Admin client.
 */

public interface IUOMFacade extends EJBObject {

    /**
     * Loads the UOM families for the given session; every method on this remote interface can
     * throw RemoteException from the EJB transport as well as CMAppException from the application.
     */
    public List loadUOMFamilies(long sessionId) throws RemoteException,
            CMAppException;

    public VOUOM[] loadUOMs(long sessionId, int uomFamilyId)
            throws RemoteException, CMAppException;

    public VOUOM loadUOM(long sessionId, int uomId) throws RemoteException,
            CMAppException;

    /**
     * Overloaded without an API name (the name is used as the API name); the int return is the
     * node ID of the new UOM.
     */
    public int addNewUOM(long sessionId, int uomFamilyId, String name,
            String abbreviation, double conversionRate, int ecf,
            int standard, int enable) throws CMAppException,
            RemoteException;

    public int addNewUOM(long sessionId, int uomFamilyId, String name,
            String apiName, String abbreviation, double conversionRate,
            int ecf, int standard, int enable)
            throws CMAppException, RemoteException;

    /**
     * Overloaded without an API name (the name is used as the API name); rangeMatchFactor and
     * enable are passed through as given.
     */
    public int addNewUOMFamily(long sessionId, String name,
            String description, double rangeMatchFactor, int enable)
            throws CMAppException, RemoteException;

    public int addNewUOMFamily(long sessionId, String name,
            String apiName, String description, double rangeMatchFactor,
            int enable) throws CMAppException, RemoteException;

    /**
     * All lookups here are keyed by a class ID plus an attribute ID, and the caller's
     * session ID is passed first.
     */
    public int getDefaultUOMID(long sessionID, int classID, int attrID)
            throws CMAppException, RemoteException;

    public IDName[] getAvailableUOMs(long sessionId, int classID,
            int attrID) throws CMAppException, RemoteException;

    /**
     * Same inputs as getAvailableUOMs, but returns full VOUOM values instead of IDName pairs.
     */
    public VOUOM[] getAvailableVOUOMS(long sessionId, int classID,
            int attrID) throws CMAppException, RemoteException;

    public boolean checkIfShowMixedFormat(long sessionId, int classID,
            int attrID) throws CMAppException, RemoteException;

}
