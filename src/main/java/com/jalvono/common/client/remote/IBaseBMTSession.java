package com.jalvono.common.client.remote;

import com.jalvono.common.client.value.RequestPgmSaveAs;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOProgramSaveAsResults;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 *
 * Remote interface of Stateless Session Bean
 */
public interface IBaseBMTSession extends EJBObject
{
	/**
	 * Wrapper for SaveAs request.
	 * @param sessionId
	 * @param objKey
	 * @param saveAsReq
	 * @return
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	CMObjectID saveAs (final long sessionId,
						   final CMObjectID objKey,
						   final RequestSaveAs saveAsReq)
			throws RemoteException, CMAppException;


	/**
	 * Wrapper for SaveAs request with required fields set in the UI
	 * @param sessionId
	 * @param objKey
	 * @param saveAsReq
	 * @param tableIDs
	 * @param attrIds
	 * @param attrValues
	 * @param warnings
	 * @return
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	CMObjectID saveAsWithRqFields (final long sessionId,
										final CMObjectID objKey,
										final RequestSaveAs saveAsReq,
										final int tableIDs[],
										final int attrIds[][],
										final VOCell attrValues[][],
										CMWarning warnings)
		throws RemoteException, CMAppException;

	/**
	 * Wrapper for SaveAs of EXN, MCO and SCO program
	 * @param sessionId
	 * @param saveAsReq
	 * @return
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	VOProgramSaveAsResults saveAs (final long sessionId,
										 final RequestPgmSaveAs saveAsReq)
			throws RemoteException, CMAppException;

	/**
	 * Wrapper for SaveAs of EXN, MCO and SCO program with required fields
	 * @param sessionId
	 * @param warnings
	 * @param saveAsReq
	 * @param tableIDs
	 * @param attrIds
	 * @param attrValues
	 * @return
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	VOProgramSaveAsResults saveAsWithRqFields (final long sessionId,
											 CMWarning warnings,
											 final RequestPgmSaveAs saveAsReq,
											 final int tableIDs[],
											  final int attrIds[][],
											  final VOCell attrValues[][])
		throws RemoteException, CMAppException;


	/**
	 * validate Save As for EXN, MCO and SCO program
	 * @param sessionId the session of the current user
	 * @param saveAsReq RequestPgmSaveAs
	 * @throws RemoteException
	 * @throws CMAppException
	 * @throws CMClientException
	 */
	void validateSaveAs (final long sessionId,
								 final RequestPgmSaveAs saveAsReq) throws RemoteException, CMAppException, CMClientException;

}
