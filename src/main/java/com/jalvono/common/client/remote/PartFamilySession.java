/*
 * Remote EJB contract for substance rollup and publish, compliance rollup and calculation, reading
 * an attribute value, listing part families and appending substance rows. Several methods share
 * their signatures with MfrPartSession. Here, though, setCalculatedComplianceForPartSpecByEx takes
 * an int spec ID and a VOCellListValue instead of Strings, and calculateOverallCompliance declares
 * no BatchException.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup3.VOExternalCompositionSubstance;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

public interface PartFamilySession extends IBaseBean, EJBObject
{
    public void rollupSubstances(long lSessionID, CMObjectKey cmoObjectKey)
            throws RemoteException, CMAppException;
    public void publishSubstances(long lSessionID, CMObjectKey key, int mdoId)
            throws RemoteException, CMAppException;
	
    public void rollupCompliance(long lSessionID, CMObjectKey objKey, Date dRollupDate)
            throws RemoteException, CMAppException;

    public Date getComplianceRollupDate(long lSessionID, CMObjectKey objKey)
            throws RemoteException, CMAppException;

    /**
     * Takes a CMObjectID, not a CMObjectKey, and returns a single int.
     */
    public int getPartFamilyAttrValueFromDB(long lSessionID, CMObjectID cmoObjectKey) throws RemoteException, CMAppException;


    public void setCalculatedComplianceForPartSpecByEx(long lSessionID, CMWarning warning, CMObjectKey partKey,
                                                       int specVOID, VOCellListValue calCompliance)
            throws RemoteException, CMAppException, BatchException;
    /**
     * Same as the overload above plus canBeModified.
     */
    public void setCalculatedComplianceForPartSpecByEx(long lSessionID, CMWarning warning, CMObjectKey partKey,
                                                       int specVOID, VOCellListValue calCompliance, boolean canBeModified)
            throws RemoteException, CMAppException, BatchException;

    public void calculateOverallCompliance(long lSessionID, CMWarning warning, CMObjectKey objectKey) throws RemoteException, CMAppException ;


    /**
     * Takes no object key and returns IDName entries for a part subclass type and a second int
     * type.
     */
    public IDName[] getAllPartFamilies(long lSessionID, int iPartSubClassType, int type) throws CMAppException, RemoteException;

    /**
     * Same signature as bulkappendSubstanceRows in MfrPartSession.
     */
    IBaseRow[] bulkappendSubstanceRows(long lSessionID, CMObjectID objID, int version, int tableID, CMWarning[] warnings, int rowID, VOExternalCompositionSubstance[] externalCompositionSubstance)  throws RemoteException, CMAppException;

}
