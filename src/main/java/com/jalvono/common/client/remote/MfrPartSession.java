/*
 * Remote EJB contract for substance publish, copy and rollup, compliance rollup and calculation,
 * and activation, inactivation and deletion of compositions on an object addressed by a
 * CMObjectKey. Clients get an instance through MfrPartSessionHome.create() and call it over RMI,
 * so every method declares RemoteException. Every method declared here except chkThumbnailPriv
 * takes a session ID as its first argument. Further methods come from IBaseBean.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup3.VOExternalCompositionSubstance;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBObject;

public interface MfrPartSession extends IBaseBean, EJBObject
{
    public void publishSubstances(long lSessionID, CMObjectKey key, int mdoId)
            throws RemoteException, CMAppException;

    /**
     * Takes the target key, the source key and a separate change key for the source, plus a double
     * ratio whose range the signature does not set.
     */
    public void copySubstances(long lSessionID, CMObjectKey toObjKey, CMObjectKey fromObjKey,
                                          CMObjectKey fromObjChangeKey, double ratio)
            throws RemoteException, CMAppException;

    public void rollupSubstances(long lSessionID, CMObjectKey cmoObjectKey)
            throws RemoteException, CMAppException;

    /**
     * The caller supplies the rollup Date here, and getComplianceRollupDate returns a Date for a
     * key of the same type.
     */
    public void rollupCompliance(long lSessionID, CMObjectKey objKey, Date dRollupDate)
            throws RemoteException, CMAppException;
    public Date getComplianceRollupDate(long lSessionID, CMObjectKey objKey)
            throws RemoteException, CMAppException;
    /**
     * compositionIds is a raw List, so its element type is not checked at compile time, whereas
     * the single-composition methods take an int ID.
     */
    public void rollupCompositionCompliance(long lSessionID, CMObjectKey objKey, List compositionIds)
            throws RemoteException, CMAppException;

    public void inactiveComposition(long lSessionID, CMObjectKey objKey, CMWarning warning, int compositionId)
            throws RemoteException, CMAppException;
    public boolean hasPrivInactivateComposition(long lSessionID, CMObjectKey objKey)
            throws RemoteException, CMAppException;

    public void deleteComposition(long lSessionID, CMObjectKey key, CMWarning warning, int compositionId)
            throws RemoteException, CMAppException;

    /**
     * Works on row IDs rather than composition IDs. It declares BatchException but not
     * CMAppException, so a caller of this bulk form catches a different checked exception than a
     * caller of activeCompositionByRowId.
     */
    void bulkActiveCompositionByRowId(long lSessionID, CMWarning warning, CMObjectKey key, int[] rowsToSelect) throws RemoteException, BatchException;

    void activeCompositionByRowId(long lSessionID, CMWarning warning, CMObjectKey key, int rowToSelect) throws RemoteException, CMAppException;

    public void setCalculatedComplianceForPartSpecByEx(long lSessionID, CMWarning warning, CMObjectKey partKey,
            String specName, String complianceValue)
            throws RemoteException, CMAppException, BatchException;

    /**
     * Same as the overload above plus canBeModified, and both forms declare CMAppException and
     * BatchException.
     */
    public void setCalculatedComplianceForPartSpecByEx(long lSessionID, CMWarning warning, CMObjectKey partKey,
            String specName, String complianceValue, boolean canBeModified)
            throws RemoteException, CMAppException, BatchException;

    /**
     * The final modifiers on these parameters bind neither callers nor implementations of the
     * interface method.
     */
    void calculateOverallCompliance(final long sessionID, CMWarning warning, final CMObjectKey objectKey) throws RemoteException, CMAppException, BatchException;

    /**
     * One CMWarning covers the whole array of composition IDs. Like the bulk activation, it
     * declares BatchException instead of CMAppException.
     */
    void bulkInActiveComposition(long lSessionID, CMWarning warning, CMObjectKey key, int[] compositionId) throws RemoteException, BatchException;

    /**
     * Appends substance rows to table tableID; one warning is passed per row.
     */
    IBaseRow[] bulkappendSubstanceRows(long lSessionID, CMObjectID objID, int version, int tableID, CMWarning[] warnings, int rowID, VOExternalCompositionSubstance[] externalCompositionSubstance)  throws RemoteException, CMAppException;

    /**
     * Takes no session ID.
     */
    List<VOCellThumbnailID> chkThumbnailPriv(CMObjectID objID, CMObjectID changeObj, CMObjectID siteObj) throws CMAppException, RemoteException;
}
