/*
 * Declares sourcing operations: price-point lists, price, response-history and attribute tables,
 * discussion rows, attachment changes, and key and node lookups across parent and child relations.
 * It extends IBaseBean rather than EJBObject, yet every method declares RemoteException, and every
 * method takes the user id as its first argument.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.ViewContext;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.AppException;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface ISourcingBaseBean extends IBaseBean
{
	/**
	 * Returns a raw Map, so callers depend on whatever key and value types the implementation puts
	 * in it.
	 */
	Map getChangedItemsCounts(long userId, CMObjectID assignmentKey,Date costLastUpdateDate)
		throws RemoteException, CMAppException;

	List getPricePointList(long userId, CMObjectID assignmentKey)
		throws RemoteException, CMAppException;

	/**
	 * Takes the same arguments as getPricePointList; the two differ only in what the returned raw
	 * List holds.
	 */
	List getPricePointListAsPricePoint(long userId, CMObjectID assignmentKey)
		throws RemoteException, CMAppException;

    IDName getCurrentPricePoint(long userId, CMObjectID assignmentKey)
		throws RemoteException, CMAppException;

	IBaseClientTable getDetailPriceTable(
			long user_id, CMObjectID objKey, int iCostType, boolean withAMLQty)
		throws  RemoteException, CMAppException;

	IBaseClientTable getResponseHistoryTable(long userId, CMObjectID assignmentKey, int iTable, boolean fIsSourcePortal)
		throws  RemoteException, CMAppException;

	IBaseClientTable loadAttributeTable(long user_id, CMObjectID leadKey, int compareToId)
		throws RemoteException, CMAppException;

    Map getPriceTotalCalculationType(long userId)
		throws RemoteException, CMAppException;

	List getContentUpdateDates(long userId, CMObjectID assignmentKey)
		throws RemoteException, CMAppException;

    IBaseRow addDiscussion(long userId,CMObjectKey key, int tableID, int iRowType,
        CMWarning iFlags, CMObjectKey uomKey,
        CMObjectKey panelKey, CMObjectKey userKey)
        throws RemoteException, CMAppException;

	 /**
	  * iTableType and dataContext are plain ints, so callers must pass values the implementation
	  * recognises.
	  */
	 IBaseClientTable getTable(long user_id, CMObjectID assignmentKey,
		int iTableType, int dataContext)
			throws RemoteException, CMAppException;

	 /**
	  * The four attachment methods here share one parameter list and throw AppException instead of
	  * CMAppException, unlike the lookups above.
	  */
	 void addSourcingItemAttachments(long user_id, CMObjectID panelKey,
			int part_id, CMObjectID docKey, int iType, String docName)
			throws RemoteException, AppException;

	void deleteSourcingItemAttachments(long user_id, CMObjectID panelKey,
			int part_id, CMObjectID docKey, int iType, String docName)
			throws RemoteException, AppException;

	void addSourcingMfrPartAttachments(long user_id, CMObjectID panelKey,
			int part_id, CMObjectID docKey, int iType, String docName)
			throws RemoteException, AppException;

	void deleteSourcingMfrPartAttachments(long user_id, CMObjectID panelKey,
			int part_id, CMObjectID docKey, int iType, String docName)
			throws RemoteException, AppException;

	/**
	 * Both id lookups share one signature, turning a CMObjectID and an object type into an int.
	 */
	int getPCItemID(long user_id, CMObjectID itemKey, int objType)
		throws RemoteException, AppException;

	int getPCMfrPartID(long user_id, CMObjectID itemKey, int objType)
			throws RemoteException, AppException;

	/**
	 * primaryKeys is a raw Collection, so its element type is not checked at compile time.
	 */
	List getINodesForPKs(long user_id, ViewContext viewContext,
			Collection primaryKeys, boolean fromDatabase, boolean isResponse)
		throws AppException, RemoteException;

	/**
	 * This and the other key and node lookups below take an IBaseQueryIterator from the caller
	 * plus raw Collections of keys or nodes.
	 */
	List getAllParentKeys(long user_id, IBaseQueryIterator queryIter,
			Collection responseKeys, int itemType)
		throws AppException, RemoteException;

	/**
	 * getAllChildKeysForResponseExportAction has this exact parameter list; keep the two in step
	 * when changing it.
	 */
	List getAllChildKeys(long user_id, IBaseQueryIterator queryIter,
			Collection parentAmls, Collection itemPKeys, int itemType)
		throws AppException, RemoteException;

	List getAllParentNodes(long user_id, IBaseQueryIterator queryIter,
			Collection amlNodes)
		throws AppException, RemoteException;

	List getAllChildNodes(long user_id, IBaseQueryIterator queryIter,
			Collection responseNodes, Collection amlNodes)
		throws AppException, RemoteException;

	/**
	 * Unlike its neighbours it takes a List paramList, not a second Collection.
	 */
	List getChildNodes(long user_id, IBaseQueryIterator queryIter,
			List paramList, Collection parentAmls)
		throws RemoteException, AppException;

	HashMap getItemToResponseKeyMap(long user_id, IBaseQueryIterator queryIter,
			Collection responseKeys)
		throws AppException, RemoteException;

	/**
	 * getResponseToAmlMap and getAmlToResponseKeyMapForExportAction take the same arguments as
	 * this method.
	 */
	HashMap getAmlToResponseKeyMap(long user_id, IBaseQueryIterator queryIter,
			Collection responseKeys, Collection amlKeys)
		throws AppException, RemoteException;

	HashMap getResponseToAmlMap(long user_id, IBaseQueryIterator queryIter,
			Collection responseKeys, Collection amlKeys)
		throws AppException, RemoteException;

	/**
	 * Returns a TreeMap, so entries iterate in that map's key order.
	 */
	TreeMap getPricePointDatePeriod2QtyBreaksMap(long user_id, List pricePoints)
		throws AppException, RemoteException;

	List getAllChildKeysForResponseExportAction(long user_id, IBaseQueryIterator queryIter,
			Collection parentAmls, Collection itemPKeys, int itemType)
		throws AppException, RemoteException;

	HashMap getAmlToResponseKeyMapForExportAction(long user_id, IBaseQueryIterator queryIter,
			Collection responseKeys, Collection amlKeys)
		throws AppException, RemoteException;

	/**
	 * Takes only the assignment key, unlike getTable, which also needs a table type and data
	 * context.
	 */
	IBaseClientTable getAttachmentTableStub(long user_id, CMObjectID assignmentKey)
		throws AppException, RemoteException;
}
