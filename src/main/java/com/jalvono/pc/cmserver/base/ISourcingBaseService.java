/*
 * Extends IBaseService with calls for price points and their tables, attribute and generic tables,
 * discussions, and attachments of items and manufacturer parts. It also declares the mapping of a
 * CMObjectID and int pair to an int ID. Exceptions differ by group. The price, update-date and
 * table calls declare RemoteException and CMAppException. The discussion calls declare only
 * CMAppException, and the attachment, ID and stub calls declare AppException. Callers must catch
 * the matching types per group.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.AppException;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract interface ISourcingBaseService extends IBaseService
{
    public abstract Map getChangedItemsCounts(IClientContext clientcontext, CMObjectID objectID, Date dateTime)
        throws RemoteException, CMAppException;

    /**
     * Price point data is offered four ways: as a client table, as two raw Lists and as a single
     * current IDName.
     */
    public abstract IBaseClientTable getPricePointTable(IClientContext clientcontext, CMObjectID objectID)
        throws RemoteException, CMAppException;

    public abstract List getPricePointList(IClientContext clientcontext, CMObjectID objectID)
        throws RemoteException, CMAppException;

    public abstract List getPricePointListAsPricePoint(IClientContext clientcontext, CMObjectID objectID)
        throws RemoteException, CMAppException;

    public abstract IDName getCurrentPricePoint(IClientContext clientcontext, CMObjectID objectID)
        throws RemoteException, CMAppException;

    /**
     * The detail table is chosen by a price point and the history table by a uom value; both pass
     * the same isRR flag through.
     */
    public abstract IBaseClientTable getDetailPriceTable(IClientContext clientcontext, CMObjectID objectID, int pricePoint, boolean isRR)
        throws RemoteException, CMAppException;

    public abstract IBaseClientTable getResponseHistoryTable(IClientContext clientcontext, CMObjectID objectID, int uom, boolean isRR)
        throws RemoteException, CMAppException;

    /**
     * The table is identified by an int named tableName; getTable below does the same and adds a
     * rowID.
     */
    public abstract IBaseClientTable loadAttributeTable(IClientContext clientcontext, CMObjectID objectID, int tableName)
        throws RemoteException, CMAppException;
    public abstract Map getPriceTotalCalculationType(IClientContext clientcontext)
            throws RemoteException, CMAppException;
    
    /**
     * The discussion calls take an item key plus, for table load, add and delete, a request object
     * carrying the details.
     */
    public IBaseQueryIterator loadDiscussionKeys(IClientContext ctx, CMObjectID itemKey)
        throws CMAppException;
    
    public IBaseClientTable loadDiscussionTable(IClientContext ctx, CMObjectID itemKey, 
            RequestLoadTable requestLoadTable)
        throws CMAppException;

    public IBaseRow addDiscussion(IClientContext ctx, CMObjectID itemKey, 
            RequestRow requestRow)
        throws CMAppException;
    
	/**
	 * Returns an int, where addDiscussion returns an IBaseRow.
	 */
	int deleteDiscussion(IClientContext ctx, CMObjectID itemKey,
			RequestRow requestRow) throws CMAppException;

    public abstract List getContentUpdateDates(IClientContext clientcontext, CMObjectID objectID)
        throws RemoteException, CMAppException;
    
    public abstract IBaseClientTable getTable(IClientContext context, CMObjectID objectID, int tableName, int rowID)
            throws RemoteException, CMAppException;

	/**
	 * Attachment add and delete take the same six arguments, except that the adds receive
	 * attachObjID and the deletes itemAttachObjID.
	 */
	void addSourcingItemAttachments(IClientContext ctx, CMObjectID itemObjID,
			int rowNo, CMObjectID attachObjID, int fileType, String fileName)
			throws AppException;

	void deleteSourcingItemAttachments(IClientContext ctx,
			CMObjectID itemObjID, int rowNo, CMObjectID itemAttachObjID,
			int fileType, String fileName) throws AppException;


	void addSourcingMfrPartAttachments(IClientContext ctx,
			CMObjectID itemObjID, int rowNo, CMObjectID attachObjID,
			int fileType, String fileName) throws AppException;

	void deleteSourcingMfrPartAttachments(IClientContext ctx,
			CMObjectID itemObjID, int rowNo, CMObjectID itemAttachObjID,
			int fileType, String fileName) throws AppException;

	/**
	 * getPCItemID and getPCMfrPartID both turn a CMObjectID and an int sID into an int.
	 */
	int getPCItemID(IClientContext ctx, CMObjectID sObjID, int sID)
			throws AppException;

	int getPCMfrPartID(IClientContext ctx, CMObjectID sObjID, int sID)
			throws AppException;

	IBaseClientTable getAttachmentTableStub(IClientContext ctx,
			CMObjectID objectID) throws AppException;

}
