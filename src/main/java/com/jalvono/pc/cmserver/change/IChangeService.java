/*
 * Contract of the change service, fetched as the Spring bean named changeService. Its methods take
 * a client context and a change ID and act on that change's affected items, sites, revision flags,
 * redlines and attachments. Most declare CMAppException, and INSTANCE gives every caller the same
 * shared handle.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.CMObjectRow;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestCopyRedLines;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public interface IChangeService extends IBaseServiceRoute {	
	
	/**
	 * Resolved once, when the interface is first initialized, by bean name; the cast throws
	 * ClassCastException if that bean does not implement IChangeService.
	 */
	public final static IChangeService INSTANCE = 
			(IChangeService) SpringUtils.getApplicationContext().getBean("changeService");

	/**
	 * getAI, unlockAllItems and getRowByObjectID declare no CMAppException, so implementations can
	 * raise only unchecked exceptions from them.
	 */
	BaseChangeServiceAI getAI(CMObjectID changeID);
	
	/**
	 * The setRevFlag overloads differ in three ways: whether a site ID is given, whether one flag
	 * or arrays of flag types and values are set, and whether an AI row ID is passed. This one
	 * takes no site.
	 */
	public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID,
			int flagType, boolean flagValue, TransactionInfo tInfo) throws CMAppException;

	public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID,
			CMObjectID siteID, int flagType, boolean flagValue, TransactionInfo tInfo, int aiRowID) throws CMAppException;

	public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID,
			CMObjectID siteID, int flagType, boolean flagValue, TransactionInfo tInfo) throws CMAppException;

	public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID,
			CMObjectID siteID, int[] flagType, boolean[] flagValue, TransactionInfo tInfo) throws CMAppException;

	int copyRedLines(IClientContext hContext, CMObjectID changeID, RequestCopyRedLines request) throws CMAppException;

	boolean getSameAffectedItemAttach(IClientContext hContext, CMObjectID changeID, IRequest request) throws CMAppException;
	
	boolean getChangeAIAttachFields(IClientContext hContext, CMObjectID changeID, IRequest request) throws CMAppException;
	
	boolean historyLogCreatePDX(IClientContext hContext, CMObjectID changeID, IRequest request) throws CMAppException;

	void preLoadChangeAIObjectTablesToCache(IClientContext hContext, CMObjectID changeID,
			int[] tableIDs) throws CMAppException;
	
	public void unlockAllItems(IClientContext context, CMObjectID changeID);
	
	/**
	 * Takes the item as a plain int, unlike the CMObjectID item arguments elsewhere in this
	 * interface.
	 */
	int getAIRowIdFromItemID(IClientContext hContext, CMObjectID changeID, int itemId) throws CMAppException;
	
	boolean SCORevNumberValid(IClientContext hContext, CMObjectID changeID, BaseRow siteRow)  throws CMAppException;
	
	IBaseRow getRowByObjectID(IClientContext hContext, CMObjectID changeID, int tableID, CMObjectID childObjID);

	void handleReleaseUnreleaseAISites(IClientContext hContext, CMObjectID changeID, boolean bReleaseSites)  throws CMAppException ;
	
	void addSiteForChangeAI(final IClientContext context, CMObjectID changeID, CMObjectID itemId, CMObjectID siteId) throws CMAppException;

    void deleteSiteForChangeAI(final IClientContext context, CMObjectID changeID, CMObjectID itemId, CMObjectID siteId) throws CMAppException;

    boolean isAIOnLatestRev(IClientContext hContext, CMObjectID changeID, CMObjectID itemID) throws CMAppException;
    
    boolean canModifyOnAI(final IClientContext hContext, CMObject cmObject, CMObjectRow cmObjectRow, int methodID) throws CMAppException;
}
