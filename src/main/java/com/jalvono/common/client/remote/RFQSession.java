/*
 * Declares the remote business methods of an RFQ session bean: creating an RFQ, adding items and
 * suppliers, comments, price points, response-line editing and locking, state changes, sending and
 * closing. Most calls name the caller by a long session id and the RFQ by a CMObjectID;
 * getSupplierInfo, getUnopenedResponseLines and doBulkTableEditDelete take neither, and hasRfqSent
 * takes an int rfqId. Twelve methods also declare BatchException, among them the six void methods
 * that take a responseIds array.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.LookupRequest;
import com.jalvono.common.client.value.UpdateRowRequest;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.sourcing.cmserver.request.RFQAddRequest;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote component interface: EJBObject supplies the container methods, and ISourcingBaseBean
 * supplies the shared sourcing-bean methods.
 */
public abstract interface RFQSession extends ISourcingBaseBean,
		EJBObject {

	public abstract CMObjectID createRFQObjectByNumber(long sessionId, int classId,
			String rfqNumber, CMObjectKey sourceKey) throws RemoteException,
			CMAppException;

	/**
	 * Extends createRFQObjectByNumber with tableIds, two-dimensional attrIds and VOCell arrays,
	 * and a CMWarning.
	 */
	public abstract CMObjectID createRFQObjectByNumberWithRqFields(long sessionId,
			int classId, String rfqNumber, CMObjectKey sourceKey, int tableIds[],
			int attrIds[][], VOCell cells[][], CMWarning warning)
			throws RemoteException, CMAppException;

	public abstract Map getRFQSummary(long sessionId, CMObjectID rfqId)
			throws RemoteException, CMAppException;

	public abstract void addToRFQ(long sessionId, CMObjectID rfqId,
			RFQAddRequest addRequest) throws RemoteException,
			CMAppException;

	/**
	 * Takes five id arrays side by side, plus a byte addMode and two flags, where addToRFQ takes
	 * one RFQAddRequest; this form returns IBaseRow rows.
	 */
	public abstract IBaseRow[] addToRFQ2(long sessionId, CMObjectID rfqId, int itemIds[],
			int revisionIds[], int siteIds[], int manufacturerIds[], int partIds[], int classId, byte addMode,
			boolean includeChildren, boolean autoAddSuppliers) throws RemoteException,
			CMAppException;

	/**
	 * Takes the item, revision, site, manufacturer and part id arrays of addToRFQ2 plus an int
	 * supplierCount.
	 */
	public abstract void addAutoSuppliers(long sessionId, CMObjectID rfqId,
			int itemIds[], int revisionIds[], int siteIds[], int manufacturerIds[], int partIds[], int supplierCount)
			throws RemoteException, CMAppException;

	public abstract void addSuppliers(long sessionId, CMObjectID rfqId,
			int supplierIds[], int itemIds[], int siteIds[], int manufacturerIds[]) throws RemoteException,
			CMAppException;

	public abstract void removeSupplier(long sessionId, CMObjectID rfqId,
			int supplierIds[]) throws RemoteException, CMAppException;

	public abstract List getPossibleValuesForFilter(long sessionId,
			CMObjectID rfqId, int attrId) throws RemoteException,
			CMAppException;

	public abstract void addRFQComment(long sessionId, CMObjectID rfqId,
			String subject, String text, int supplierIds[]) throws RemoteException,
			CMAppException;

	public abstract IBaseClientTable getRFQCommentTable(long sessionId,
			CMObjectID rfqId) throws RemoteException, CMAppException;

	public abstract void addResponseComment(long sessionId, CMObjectID rfqId,
			String subject, String text, int supplierId) throws RemoteException,
			CMAppException;

	public abstract IBaseClientTable getResponseCommentTable(long sessionId,
			CMObjectID rfqId, int supplierId) throws RemoteException,
			CMAppException;

	public abstract void addPricePoints(long sessionId, CMObjectID rfqId,
			int pricePoints[]) throws RemoteException, CMAppException;

	public abstract void deletePricePoints(long sessionId, CMObjectID rfqId,
			int pricePoints[]) throws RemoteException, CMAppException;

	/**
	 * BatchException is declared alongside CMAppException here and on the response-array methods
	 * that follow.
	 */
	public abstract void setResponsesAsPreQuoted(long sessionId,
			CMObjectID rfqId, int responseIds[]) throws RemoteException,
			CMAppException, BatchException;

	public abstract void resetPreQuotedResponses(long sessionId,
			CMObjectID rfqId, int responseIds[]) throws RemoteException,
			CMAppException, BatchException;

	public abstract void lockResponses(long sessionId, CMObjectID rfqId,
			int responseIds[], boolean lockAll) throws RemoteException,
			CMAppException, BatchException;

	public abstract void unLockResponses(long sessionId, CMObjectID rfqId,
			int responseIds[]) throws RemoteException, CMAppException,
			BatchException;

	public abstract void requoteResponses(long sessionId, CMObjectID rfqId,
			int responseIds[]) throws RemoteException, CMAppException,
			BatchException;

	public abstract void populateTargetCost(long sessionId, CMObjectID rfqId,
			int responseIds[]) throws RemoteException, CMAppException,
			BatchException;

	/**
	 * Moves the RFQ to an int stateId; getNextAvailableRFQState returns a List for the same RFQ.
	 */
	public abstract void updateRFQState(long sessionId, CMObjectID rfqId,
			int stateId, boolean notify) throws RemoteException,
			CMAppException, BatchException;

	public abstract List getNextAvailableRFQState(long sessionId,
			CMObjectID rfqId) throws RemoteException,
			CMAppException;

	public abstract void sendRFQ(long sessionId, CMObjectID rfqId)
			throws RemoteException, CMAppException;

	/**
	 * Three sendRFQ overloads: the whole RFQ, an array of supplier ids, or one supplier id.
	 */
	public abstract void sendRFQ(long sessionId, CMObjectID rfqId, int supplierIds[])
			throws RemoteException, CMAppException;

	public abstract void sendRFQ(long sessionId, CMObjectID rfqId, int supplierId)
			throws RemoteException, CMAppException;

	/**
	 * Returns a table for the given response ids; saveResponseLine writes back rows with an
	 * UpdateRowRequest.
	 */
	public abstract IBaseClientTable getEditResponseLine(long sessionId,
			CMObjectID rfqId, int responseIds[]) throws RemoteException,
			CMAppException;

	public abstract boolean saveResponseLine(long sessionId, CMObjectID rfqId,
			CMWarning warning, UpdateRowRequest updateRequest,
			List rows) throws RemoteException, CMAppException,
			BatchException;

	/**
	 * Adds a responseIds array to the saveResponseLine arguments.
	 */
	public abstract boolean saveResponseLineAndApplyToAll(long sessionId,
			CMObjectID rfqId, CMWarning warning,
			UpdateRowRequest updateRequest, List rows, int responseIds[])
			throws RemoteException, CMAppException, BatchException;

	public abstract void expediteRFQ(long sessionId, CMObjectID rfqId,
			int supplierIds[], String subject, String message) throws RemoteException,
			CMAppException;

	public abstract Map getSupplierInfo(CMObjectID supplierId)
			throws RemoteException, CMAppException;

	public abstract List getUnopenedResponseLines(int responseIds[])
			throws RemoteException, CMAppException;

	public abstract void lookupResponses(long sessionId, LookupRequest lookupRequest,
			CMObjectID rfqId) throws RemoteException,
			CMAppException;

	/**
	 * Takes the RFQ as an int rather than a CMObjectID.
	 */
	public abstract boolean hasRfqSent(long sessionId, int rfqId, int supplierId)
			throws CMAppException, RemoteException;

	public abstract void deleteItems(long sessionId, CMObjectID rfqId,
			List items) throws RemoteException, CMAppException;

	public abstract int getRFQItemId(long sessionId, CMObjectID rfqId,
			Map itemKeys) throws RemoteException, CMAppException;

	public abstract void closeRFQ(long sessionId, CMObjectID rfqId,
			boolean notify) throws RemoteException, CMAppException,
			BatchException;

	public abstract void lockRFQ(long sessionId, CMObjectID rfqId, boolean lock)
			throws RemoteException, CMAppException, BatchException;

	public abstract List getResponseHandlesForLookup(long sessionId,
			CMObjectID rfqId, List items, List suppliers)
			throws RemoteException, CMAppException;

	/**
	 * Takes no session id or RFQ id; the target is a CMObjectKey and a table id, and it returns
	 * IBaseRow rows.
	 */
	public abstract IBaseRow[] doBulkTableEditDelete(CMObjectKey objectKey,
			int tableId, ClientRequestRow requestRows[])
			throws RemoteException, CMAppException, BatchException;

	public abstract boolean isAuthorizedUser(long sessionId,
			CMObjectID rfqId) throws RemoteException,
			CMAppException;
}
