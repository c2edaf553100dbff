/*
 * Declares, as abstract methods with no fields or shared state, the sourcing operations that
 * concrete business objects must supply on top of BaseService to meet ISourcingBaseService. These
 * operations cover changed-item counts, price point tables and lists, the current price point,
 * detail price and response history tables, attribute and generic tables, content update dates,
 * and price total calculation types. They also cover adding and deleting attachments for sourcing
 * items and manufacturer parts, and mapping an ID to a PC item or PC manufacturer part ID. Every
 * method takes the caller's IClientContext first, and all except getPriceTotalCalculationType also
 * take the CMObjectID of the object acted on. The query methods declare RemoteException and
 * CMAppException, while the attachment and ID-mapping methods declare only AppException, so
 * callers must handle both kinds.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.AppException;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A base class to highlight methods needed by Sourcing For ex SupplierBOImp,
 * ManufacturerBoImp, MfrPartBoImp, FeatureDescriptorBoImp and IDiscriptorBoImp
 * will use getChangedItemsCounts (IClientContext ctx, CMObjectID thisID, Date
 * currentDate); from this class.
 */
public abstract class SourcingBaseService extends BaseService implements ISourcingBaseService{
	/**
	 * The raw Map carries no key or value types, so its contents are set only by each subclass
	 * implementation and callers must cast what they read; currentDate is handed through for the
	 * implementation to use.
	 */
	public abstract Map getChangedItemsCounts(IClientContext ctx,
			CMObjectID thisID, Date currentDate) throws RemoteException,
			CMAppException;

	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#getPricePointTable(IClientContext, CMObjectID) */
	public abstract IBaseClientTable getPricePointTable(IClientContext ctx,
			CMObjectID thisID) throws RemoteException, CMAppException;


	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#getPricePointList(IClientContext,CMObjectID) */
	public abstract List getPricePointList(IClientContext ctx, CMObjectID thisID)
			throws RemoteException, CMAppException;


	/**
	 * List of @see com.jalvono.pc.sourcing.PricePoint
	 *
	 * @param IClientContext ctx
	 * @param CMObjectID thisID
	 * @return List [com.jalvono.pc.sourcing.PricePoint]
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	public abstract List getPricePointListAsPricePoint(IClientContext ctx, CMObjectID thisID) throws RemoteException, CMAppException;



	/**
	 * Returns a single IDName rather than the table or list forms that the neighbouring price
	 * point methods return.
	 */
	public abstract IDName getCurrentPricePoint(IClientContext ctx,
			CMObjectID thisID) throws RemoteException, CMAppException;

	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#getDetailPriceTable(IClientContext, CMObjectID, int, boolean)*/
	public abstract IBaseClientTable getDetailPriceTable(IClientContext ctx,
                                                         CMObjectID thisID,
                                                         int pricePointId,
                                                         boolean isVariable)
			throws RemoteException, CMAppException;

	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#getResponseHistoryTable(IClientContext, CMObjectID, int, boolean) */
	public abstract IBaseClientTable getResponseHistoryTable(IClientContext ctx,
			CMObjectID thisID, int manufPartId, boolean filterFlag)
			throws RemoteException, CMAppException;

	/**
	 * Picks the table by tableID alone, whereas getTable further down also takes a detailID; both
	 * return an IBaseClientTable.
	 */
	public abstract IBaseClientTable loadAttributeTable(IClientContext ctx,
			CMObjectID thisID, int tableID) throws RemoteException,
			CMAppException;


	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#getPriceTotalCalculationType(IClientContext) */
	public abstract Map getPriceTotalCalculationType(IClientContext ctx) throws RemoteException,
			CMAppException;

	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#getContentUpdateDates(IClientContext,CMObjectID)  */
	public abstract List getContentUpdateDates(IClientContext ctx,
			CMObjectID thisID) throws RemoteException, CMAppException;

	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#getTable(IClientContext, CMObjectID, int, int) */
	public abstract IBaseClientTable getTable(IClientContext ctx,
			CMObjectID thisID, int tableID, int detailID) throws RemoteException,
			CMAppException;

	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#addSourcingItemAttachments(IClientContext, CMObjectID, int, CMObjectID, int, String) */
	public abstract void addSourcingItemAttachments(IClientContext ctx,
			CMObjectID thisID, int aclClassId,
			CMObjectID newItemID, int attachmentType,
			String refDesignators)
			throws AppException;

	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#deleteSourcingItemAttachments(IClientContext, CMObjectID, int, CMObjectID, int, String) */
	public abstract void deleteSourcingItemAttachments(IClientContext ctx,
			CMObjectID thisID, int aclClassId,
			CMObjectID oldItemID, int attachmentType,
			String refDesignators)
			throws AppException;
	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#addSourcingMfrPartAttachments(IClientContext, CMObjectID, int, CMObjectID, int, String) */
	public abstract void addSourcingMfrPartAttachments(IClientContext ctx,
                                                       CMObjectID thisID,
                                                       int pcClassID,
                                                       CMObjectID newPcInstancePublicID,
                                                       int attachmentType,
                                                       String strMfrPartState)
						throws AppException;

	/** @see com.jalvono.pc.cmserver.base.ISourcingBaseService#deleteSourcingMfrPartAttachments(IClientContext, CMObjectID, int, CMObjectID, int, String) */
	public abstract void deleteSourcingMfrPartAttachments(IClientContext ctx,
			CMObjectID thisID, int pcClassID,
			CMObjectID oldPcInstancePublicID, int attachmentType,
			String strMfrPartState) throws AppException;


	/** @see ISourcingBaseService#getPCItemID(IClientContext, CMObjectID, int) */
        public abstract int getPCItemID(IClientContext ctx,
                                        CMObjectID thisID,
                                        int cmID)
                        throws AppException;


	/** @see ISourcingBaseService#getPCMfrPartID(IClientContext, CMObjectID, int) */
        public abstract int getPCMfrPartID(IClientContext ctx,
                                                CMObjectID thisID,
                                                int cmID)
                                throws AppException;

}
