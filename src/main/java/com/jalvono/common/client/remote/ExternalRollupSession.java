package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup3.VOExternalComposition;
import com.jalvono.pgc.rollup3.VOExternalCompositionSubstance;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 *
 * The interface for the compliance roll-up EJB. This is a stateless session
 * bean which will be used to handle all compliance roll-up operations.
 *
 */
public interface ExternalRollupSession extends IBaseBean, EJBObject
{

	/**
	 *
	 * @param userId
	 * @param objId
	 * @param autoPCUserKey
	 * @return
	 *
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public int triggerExtractRollupDataforObject(long userId,
			CMObjectID objId,
			CMObjectKey autoPCUserKey) throws CMAppException, RemoteException;

	/**
	 * trigger Extract Rollup Data for Current Task.
	 * @param userId
	 * @return
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public int triggerExtractRollupDataforTask(long userId) throws CMAppException, RemoteException;

	/**
	 * trigger external Rollup.
	 * @param userId
	 * @param iObjectType
	 * @return
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public int[] triggerExternalRollup(long userId, int iObjectType) throws CMAppException, RemoteException;

	/**
	 * This method is used to update VOExternalComposition.
	 * @param userId
	 * @param amlKey
	 * @param iRowType
	 * @param iFlags
	 * @param specOrPartKey
	 * @param uomKey
	 * @param extRollupObject
	 * @return
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public IBaseRow AppendUpdateRow(long userId,
			CMObjectID amlKey,
			int iRowType,
			CMWarning iFlags,
			CMObjectKey specOrPartKey,
			CMObjectKey uomKey,
			VOExternalComposition extRollupObject) throws CMAppException, RemoteException;

	/**
	 * Get VOExternalComposition information by specOrPartKey from ExternalCompositionTable.
	 * @param userId
	 * @param specOrPartKey
	 * @return
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public VOExternalComposition getObjectComposition(long userId,
			int specOrPartKey) throws CMAppException, RemoteException;

	/**
	 * This method is used to insert detail data into ExternalRollupTable and SubstanceQuantityTable.
	 * @param userId
	 * @param amlKey
	 * @param iRowType
	 * @param iCount
	 * @param warnings
	 * @param subExternalRollupDetailTables
	 * @return IBaseRow an array of IBaseRow
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public IBaseRow[] bulkAppendUpdateSubstance(long userId,
			CMObjectID amlKey, int iRowType, int iCount,
			CMWarning warnings[],
			VOExternalCompositionSubstance[] subExternalRollupDetailTables)
	throws CMAppException, BatchException, RemoteException;

	/**
	 * get Substance List.
	 * @param userId
	 * @param iObjectID
	 * @return
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public VOExternalCompositionSubstance[] getCompositionSubstances(long userId,
			int iObjectID) throws CMAppException, RemoteException;


	/**
	 * Wrapper to update PartMSDS Row in Part table
	 * @param userId is the userId
	 * @param objId
	 * @param activeUserKey
	 * @param nSLLSubClassID
	 * @throws CMAppException
	 * @throws RemoteException
	 **/
	public void activeComposition(long userId, CMObjectID objId,
			CMObjectKey activeUserKey,
			int nSLLSubClassID) throws CMAppException , RemoteException;

	/**
	 * Delete extract data from external rollup Table
	 * @param userId
	 * @param nObjectID
	 * @return
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public boolean deleteExtractData(long userId, int nObjectID) throws CMAppException, RemoteException;


	/**
	 * Updates the PartSpecificationResultTable Row Returned By WriteBack Call
	 * @param userId
	 * @param partOrSpecKey
	 * @param resultKey
	 * @param summaryId
	 * @param compStatus
	 * @param dueDate
	 * @return
	 *
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public boolean updatePartSpecExternalRollupResult(long userId, CMObjectID partOrSpecKey,
			CMObjectKey resultKey, int summaryId,
			int compStatus, Date dueDate) throws CMAppException, RemoteException;

	/**
	 * Reset "Need Compliance Check" flag for object.
	 * @param userId
	 * @param objectType
	 * @param objectID
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public void resetNeedComplianceCheckFlagforObject(long userId, final int objectType,
			final int objectID,
			final int parentType, final boolean isWholeHierarchy) throws CMAppException, RemoteException;

	/**
	 * Set Part Rollup Summary
	 * @param userId
	 * @param objKey
	 * @param senKey
	 * @param dueDate
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public void reSetPartRollupOverAllSummary(long userId, CMObjectID objKey,
			CMObjectID senKey, Date dueDate) throws CMAppException, RemoteException ;

	/**
	 * Set Part Result values
	 * @param userId
	 * @param objKey
	 * @param senKey
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public void reSetPartExternalSpecResultCompliance(long userId, CMObjectID objKey,
			CMObjectID senKey) throws CMAppException, RemoteException;

	/**
	 * This method is used to insert detail data into ExternalRollupTable and SubstanceQuantityTable.
	 * Do not update the substance if existing ones
	 * @param userId
	 * @param amlKey
	 * @param iRowType
	 * @param iCount
	 * @param warnings
	 * @param subExternalRollupDetailTables
	 * @return IBaseRow an array of IBaseRow
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public IBaseRow[] bulkAppendSubstances(long userId,
			CMObjectID amlKey, int iRowType,int iCount,
			CMWarning warnings[],
			VOExternalCompositionSubstance[] subExternalRollupDetailTables)
	throws CMAppException, RemoteException;

}
