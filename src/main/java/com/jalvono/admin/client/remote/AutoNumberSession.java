package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminNodeInfo;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 *	Queries and updates AutoNumber objects.
 */
public interface AutoNumberSession extends EJBObject
{

   /**
	 * This is here due to backward compatability.  
	 *
	 *	PARAMS: long sessionId, String name, String desc, int charCnt, String nextNumber, String prefix, String suffix, String charSet, IDName enabled, IDName [] whereUsed
	 *	RETURNS: IDName
	 *	THROWS: RemoteException, AdminException
	 */
	public IDName addNewAutoNumber(long sessionId, String name, String desc, int charCnt, String nextNumber, String prefix, String suffix, String charSet, IDName enabled, IDName [] whereUsed) throws RemoteException, AdminException;
	
	/**
	 * This adds an AutoNumber object into CM.
	 *
	 *	PARAMS: long sessionId, String name, String apiName, String desc, int charCnt, String nextNumber, String prefix, String suffix, String charSet, IDName enabled, IDName [] whereUsed
	 *	RETURNS: IDName
	 *	THROWS: RemoteException, AdminException
	 */
	public IDName addNewAutoNumber(long sessionId, String name, String apiName, String desc, int charCnt, String nextNumber, String prefix, String suffix, String charSet, IDName enabled, IDName [] whereUsed) throws RemoteException, AdminException;
	
	/**
	 * This is done for backwards compatibility.
	 *
	 *	PARAMS: long sessionId, String name, String desc, String webService, int  timeout, IDName enabled, IDName [] whereUsed
	 *	RETURNS: IDName
	 *	THROWS: RemoteException, AdminException
	 */
	public IDName addNewAutoNumber(long sessionId, String name, String desc, String webService, int  timeout, IDName enabled, IDName [] whereUsed) throws RemoteException, AdminException;
	
	/**
	 * This is done for backwards compatibility.
	 *
	 *	PARAMS: long sessionId, String name, String apiName, String desc, String webService, int  timeout, IDName enabled, IDName [] whereUsed
	 *	RETURNS: IDName
	 *	THROWS: RemoteException, AdminException
	 */
	public IDName addNewAutoNumber(long sessionId, String name, String apiName, String desc, String webService, int  timeout, IDName enabled, IDName [] whereUsed) throws RemoteException, AdminException;

	/**
	 * Throws CMAppException rather than AdminException.
	 */
	public List getAllAutoNumbers(long sessionId) throws CMAppException, RemoteException;
	public List getAutoNumbers(long sessionId, int classID) throws AdminException, RemoteException;
	public List getEnabledAutoNumbers(long sessionId, int classID) throws AdminException, RemoteException;

	/**
	 *	Get next number assigned for the specified  AutoNumber.
	 */
	public String getNextNumber(long sessionId, int autoNumID) throws AdminException, RemoteException;

	/**
	 *	Get next available number assigned for the specified AutoNumber.
	 */
	public String getNextAvailableNumber(long sessionId, int objType, int autoNumID) throws AdminException, RemoteException;

	/**
	 *	Get next number assigned for the specified  AutoNumber.
	 */
	public String getNextNumber(long sessionId, String autonumName) throws AdminException, RemoteException;

	public List getAutoNumberNodes(long sessionId) throws MetaDataException, RemoteException;

	public List getAutoNumberWhereUsedInfo(long sessionId, int autonumberID) throws MetaDataException, RemoteException;
	public List getAutoNumberWhereUsed(long sessionId, int autonumberID) throws MetaDataException, RemoteException;

	public AdminNodeInfo[] getAllAutoNumberInfo(long sessionId) throws AdminException, RemoteException;
	/**
	 * Takes no session ID or AutoNumber ID.
	 */
	public String getNextImpValidateNumber() throws RemoteException;
}
