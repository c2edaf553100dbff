/*
 * Compliance table service for items. It reads and writes through the item compliance DAO and
 * filters rows by the change (revision) they belong to, so loads and save-as only see rows for the
 * requested change. Inserts and deletes first check privilege 9 on the regulation attribute. When
 * the item is released, inserts, deletes and field edits append entries to the item's history. A
 * delete on an item with BOM or AML children is a two-step exchange: without a choice in the
 * warning mask it throws warning 90161 with options, and with a choice it removes the spec either
 * from all sublevels or from this item only.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseComplianceRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceCompliance;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup2.dao.RollupWriteDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Compliance table service for items.
 *
 */
public class ItemServiceCompliance extends BaseServiceCompliance 
{
    /**
     * ItemServiceCompliance constructor
     */
    public ItemServiceCompliance() {
		super();
		// insertSaveRow writes through getTableDAO(), so the DAO must be set here before any save.
		setTableDAO( ItemComplianceDAO.getInstance() );
    }
    
    /**
     * get item compliance table ID
     * @return int
     */
    @Override
    public int getTableID() {
    	return 18;
    }
    
    /**
     * get spec attribute ID
     * @return int
     */
    @Override
    public int getRegulationAttrID() {
    	// Used as the attribute for the privilege checks in insertSaveRow and deleteSaveRow;
    	// getRowObjectNumberAttrID returns the same ID.
    	return 2000002504;
    }
    
    /**
     * check if row is active
     * @param hContext IClientContext
     * @param row BaseRow
     * @param request RequestLoadTable
	 * @return boolean
     * @throws com.jalvono.util.exception.CMAppException if an error occurs
     */
    @Override
    public boolean isRowActive( IClientContext hContext, BaseRow row,
    		                    RequestLoadTable request ) throws CMAppException
    {
    	// A null request change counts as change 0. Rows with no object change are active for
    	// every request; other rows only when their change matches. Example: a row on change 42
    	// with a null request change gives 0 != 42, so it is inactive.
    	int objectChangeID = 0;
    	CMObjectID changeID = request.getChangeID();
    	if(changeID != null) {
			objectChangeID = changeID.getObjectID();
    	}
    	BaseComplianceRow isRow = (BaseComplianceRow) row ;
		if(isRow.getObjectChange() != null) {
       		if(objectChangeID != isRow.getObjectChange().intValue()) {
       			return false;
       		}
		}
        return true ;
    }
    
    /**
	 * marshal compliance table
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param request RequestLoadTable
     * @return IBaseClientTable
     * @throws com.jalvono.util.exception.CMAppException if an error occurs 
     */
    @Override
    public IBaseClientTable marshalTable( IClientContext hContext,
		    								CMObjectID id,
	    		                            RequestLoadTable request) 
    										throws CMAppException {
          // Stores the request's change ID, which may be null, on the item's cache before the base
          // class marshals the table.
          ItemCache icache = (ItemCache)ObjectAgent.getObjectCache(hContext, id.getKey() );  
          icache.setItemChangeID(request.getChangeID());
    	return super.marshalTable(hContext, id, request);
    }

    /**
     * save as
     * @param hContext IClientContext
     * @param objID CMObjectID
     * @param request Requestsaveas
     * @param tInfo TransactionInfo
     * @throws com.jalvono.util.exception.CMAppException if an error occurs 
     */
    @Override
    public void saveAs( IClientContext hContext, CMObjectID objID,
						RequestSaveAs request,
						TransactionInfo tInfo ) throws CMAppException {
    	// Only rows whose object change equals the save-as revision are copied, and a null object
    	// change counts as 0. So saving as revision 0 copies just the rows not tied to any change.
    	int changeID = request.getRevision().getObjectID();
    	BaseRow workRow;
        IBaseServerTable ctable = loadCachedTable( hContext, objID );
        Iterator rowIter = ctable.getIterator() ;
        
        while( rowIter.hasNext() ) {
        	BaseComplianceRow row = (BaseComplianceRow) rowIter.next();
        	int objectChangeID = 0;
        	if(row.getObjectChange() != null) {
        		objectChangeID = row.getObjectChange().intValue();
        	}
        	if(changeID != objectChangeID){
        		continue;
        	}
            // The source row is copied rather than moved. Its attributes are reset for the new
            // object before the copy is inserted.
            workRow = row.copyCatForSaveAs();
            resetSaveAsAtt( hContext, objID, workRow, request );
            insertSaveAsRow( hContext, objID, workRow, request, tInfo );
        }
    }
    
    /**
	 * insert a new row in compliance table
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param row BaseRow
     * @param request RequestRow
     * @param info TransactionInfo
     * @return boolean
     * @throws com.jalvono.util.exception.CMAppException if an error occurs 
     */
    @Override
    public boolean insertSaveRow( IClientContext hContext, CMObjectID id,
    			BaseRow row, RequestRow request, TransactionInfo info )
    			throws CMAppException
    {
        // The check runs before any write, so a user without the privilege gets error 407 and
        // nothing is stored.
        if( !hContext.hasPrivilege( 9, id, getRegulationAttrID() )) {
            throw new CMAppException(
            		407,
            		PCMessagesI18N.APDM_NOPRIV );
        }

        if( useDAO() ) {
        	getTableDAO().insertRow( hContext, id, row, request, info );
        }

        // Dropping the cached table after the write makes the next load read the new row from the
        // DAO.
        ObjectAgent.invalidateTable(id, request.getTableID());
        
        IItemService item = IItemService.INSTANCE;
		// History is kept only for released items: code 158, with the related spec's name and the
		// revision string of the request's revision.
		if(item.isReleased(hContext, id))
		{
			BaseServiceHistory hisTable = ServiceLookup.getService( id ).getHistoryTable();
			String specName = ServiceLookup.getService(
							row.getRelatedCMObjID()).getObjectName( hContext,
									row.getRelatedCMObjID() );
			CMObjectID changeId = request.getRevision();
			String revNumber = IItemService.INSTANCE.getRevString( hContext, id,
					changeId );
			hisTable.appendHistory( hContext, id,
					158,
					0, null, specName, revNumber, null, info	);
		}
        
        // Every path that does not throw returns false.
        return false;
    }
    
    /**
	 * log a field change in the  history table
     * @param hContext IClientContext
     * @param request RequestRow
     * @param id CMObjectID
	 * @param attID int
     * @param oldValue String
	 * @param newValue String
     * @param logAlways boolean
	 * @param specName String
     * @param tInfo TransactionInfo
     * @return int
     * @throws com.jalvono.util.exception.CMAppException if an error occurs 
     */
    @Override
    public int logFieldChange( IClientContext hContext, RequestRow request,
    							CMObjectID id, int attID, String oldValue,
    						   String newValue, boolean logAlways,
    						   String specName, TransactionInfo tInfo) 
    						   		throws CMAppException {
		// Only classes 10000 and 9000 on released items are logged. Any other case skips logging
		// but still returns 1.
		if( id.getObjClass() == 10000 ||
			id.getObjClass() == 9000 ) {
			IItemService item = IItemService.INSTANCE;
			if(item.isReleased(hContext, id))
			{
				// Treating null as "" means a change from null to empty is not logged. Example:
				// old null and new "" both become "", equals() is true, and the method returns 0.
				if( oldValue == null )
		    		oldValue = "" ;
		    	if( newValue == null )
		    		newValue = "" ;

		    	if( oldValue.equals( newValue ) )
		    		return 0 ;

				CMAttInfo att =
					AgAdminData.getClassAttribute( hContext,
												   id.getObjClass(),
												   attID );
				// An attribute the class does not define returns 0 and writes no history.
				if( att == null )
					return 0 ;
				
				BaseServiceHistory hisTable = ServiceLookup.getService( id ).getHistoryTable();
				CMObjectID changeId = request.getRevision();
				String revNumber = IItemService.INSTANCE.getRevString( hContext, id,
						changeId );
				hisTable.appendHistory( hContext, id,
						160,
						attID, oldValue, newValue, revNumber, null, specName, tInfo	);
			}
		}
		return 1 ;
	}

    /**
     * delete a row from compliance table
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param request RequestRow
     * @param info TransactionInfo
     * @return boolean
     * @throws com.jalvono.util.exception.CMAppException if an error occurs 
     */
    @Override
    public boolean deleteSaveRow( IClientContext hContext, CMObjectID id,
			 RequestRow request, TransactionInfo info ) throws CMAppException
	{
		// Children are taken as present when the item flags report a BOM (bit 2) or an AML (bit
		// 11) for this revision.
		boolean	hasChild = false;
        CMObjectID changeId = request.getRevision();
        CMWarning warning = request.getWarningMask();
		ItemService item = (ItemService) getParentObj( id );
		int intSite = -8;
		CMObjectFlags flags = item.getItemFlagsEx( hContext, id, changeId, intSite, null );
		boolean isBOM = flags.get( 2 );
		boolean hasAML = flags.get( 11 );
		if( isBOM || hasAML ) {
			hasChild = true;
		}

        // The context's rev-for-part is set to the request's revision only for the privilege
        // check, then set back to the earlier value.
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart( changeId );

        if( !hContext.hasPrivilege(
				9,
				id,
				getRegulationAttrID() ) )
		{
            throw new CMAppException(
				407,
				PCMessagesI18N.APDM_NOPRIV );
        }
        hContext.setRevForPart( keepRev );

        // The spec's and item's IDs, subclasses and names are read here, before any deletion, so
        // the warning text and the history entry can still use them afterwards.
        BaseRow row = getRow( hContext, id, request.getRowID() );
        int specId = (row.getRelatedCMObjID()).getObjectID();
        int specClass = (row.getRelatedCMObjID()).getObjClass();
        int itemID = id.getObjectID();
        int itemClass = id.getObjClass();
        int itemSubClass = id.getSubClass();
        boolean result = true;

		CMObjectID
			itemObjID = ServiceLookup.getService( itemClass ).findObjectByID(
					hContext, itemClass, itemID );
		CMObjectID
			specObjID = ServiceLookup.getService( specClass ).findObjectByID(
					hContext, specClass, specId );
		int specSubClass = specObjID.getSubClass();

		String specName = ServiceLookup.getService(
				row.getRelatedCMObjID() ).getObjectName(
						hContext, row.getRelatedCMObjID() );
		String itemName = ServiceLookup.getService(
				itemClass ).getObjectName( hContext, itemObjID );

		// 90161 = remove from all sublevels, 90162 = remove from this item only
		if( !warning.isSet( 90161 )
			&& !warning.isSet( 90162 )
			&& hasChild )
		{
			//Get Translated Class Name
			String specClassName = ADNode.getNodeByID( specSubClass ).getName();
			String itemClassName = ADNode.getNodeByID( itemSubClass ).getName();
			//Build Template Message Arguments
			String[] args = new String[6];
			//SPEC
			args[0] = specClassName;
			args[1] = specName;
			//ITEM
			args[2] = itemClassName;
			args[3] = itemName;
			args[4] = ADNode.getNodeByID( 901 ).getName();
			args[5] = ADNode.getNodeByID( 1476 ).getName();

			// Reached only for an item with children whose warning mask has neither bit set. It
			// throws warning 90161 with three options: this item only (90162), all sublevels
			// (90161) and cancel (1060). A later request whose mask has 90161 or 90162 set gets
			// past this block.
			CMAppException warningException = new CMAppException(
					90161,
					new ErrorMessage(
						PCMessagesI18N.PGC_MASS_SPEC_REMOVAL_WARNING, args ) );

			IDName[] options = new IDName[3];
			options[0] = new IDName(
					90162,
					hContext.getMessageText(
						"IDS_THISITEMONLY",
						new Object[] { itemName } ) );
			options[1] = new IDName(
					90161,
					hContext.getMessageText(
						"IDS_ALLSUBLEVELS",
						new Object[] { args[4], args[5], itemName } ) );

			options[2] = new IDName(
					1060, hContext.getMessageText(
						"IDS_CANCEL", new Object[] {} ) );

			warningException.setOptions( options );
			throw warningException;
		}

		// With children and 90161 set, ItemSpecRemoval removes the spec across sublevels, the base
		// delete is skipped and result stays true. With children and 90162 set, or with no
		// children, only this row is deleted through the base class. Example: hasChild true with
		// 90162 set goes to super.deleteSaveRow.
		if( hasChild && !warning.isSet( 90162 ))
		{
			if( warning.isSet( 90161 ))
			{
				ItemSpecRemoval
					specRemoval = new ItemSpecRemoval(
							hContext,
				                         itemID,
				                         itemClass,
				                         changeId.getObjectID(),
				                         specId );

				specRemoval.removeSpec();
			}
		}
		else
			result = super.deleteSaveRow( hContext, id, request, info );

		IItemService itemSvc = IItemService.INSTANCE;
		// Uses specName, read before the removal, for history code 159 on a released item.
		if(itemSvc.isReleased(hContext, id))
		{
			BaseServiceHistory hisTable = ServiceLookup.getService( id ).getHistoryTable();
			String revNumber = itemSvc.getRevString( hContext, id,
					changeId );
			hisTable.appendHistory( hContext, id,
					159,
					0, null, specName, revNumber, null, info	);
		}
		return result;
	}

	/**
	 * get the compliance rollup date
     * @param hContext IClientContext
     * @param itemID CMObjectID
	 * @param changeKey CMObjectKey
	 * @return Date
     * @throws com.jalvono.util.exception.CMAppException if an error occurs 
     */

    public Date getComplianceRollupDate (IClientContext hContext, CMObjectID itemID, CMObjectKey  changeKey)
                                         throws CMAppException
	{
         // Reads straight from the DAO singleton, with no cache lookup and no privilege check.
         ItemComplianceDAO dao = ItemComplianceDAO.getInstance();
         return dao.getComplianceRollupDate(itemID,changeKey);
	}


    @Override
    public int getCompliancyAttrID() {
		return 2000002506;
    }
    @Override
    public int getExemptionAttrID() {
		return 2000001536;
    }

	@Override
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
		// Returns the regulation attribute ID whatever the context or object.
		return 2000002504;
	}

	@Override
	protected void resetSummaryCompliance(
	            IClientContext hContext, RequestRow request, CMObjectID id
	) throws CMAppException {
		CMObjectID changeId = request.getRevision();
		ItemComplianceDAO dao = ItemComplianceDAO.getInstance();
		// The summary is reset in the database first. The object is then looked up under class 901
		// with the same object ID, and its cached tables 0, 11, 1 and 2 are invalidated so they
		// reload the reset values.
		dao.resetSummaryCompliance(id.getObjectID(), changeId.getObjectID());
		IItemService itemServ = IItemService.INSTANCE;
		CMObjectID objID = itemServ.findObjectByID(hContext, 901, id.getObjectID());
		ObjectAgent.invalidateTable(objID, 0);
		ObjectAgent.invalidateTable(objID, 11);
		ObjectAgent.invalidateTable(objID, 1);
		ObjectAgent.invalidateTable(objID, 2);
	}

	@Override
	protected void deletePartSpecMapping(
					IClientContext hContext,
					RequestRow request,
					CMObjectID id,
					int specId  ) throws CMAppException {
		CMObjectID changeId = request.getRevision();
		RollupWriteDAO dao = RollupWriteDAO.getInstance();
		// The DAO takes lists, so the single part and its change are passed as one-element lists
		// of Integer at matching indexes.
		List partIds = new ArrayList(1);
		List changeIds = new ArrayList(1);
		partIds.add(new Integer(id.getObjectID()));
		changeIds.add(new Integer(changeId.getObjectID()));
		dao.deletePartSpecMappingData(id.getObjClass(), partIds, changeIds, specId);
	}
}
