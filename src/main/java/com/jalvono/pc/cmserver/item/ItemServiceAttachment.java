package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.pc.cmserver.attachment.AttachmentDAO;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.base.AttachmentUtilDAO;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.ChangeAIDAO;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Attachment table service for items; rows are matched to a revision and the item's revision rows
 * carry an attachment flag that is kept in step with add and delete.
 */
class ItemServiceAttachment extends BaseServiceAttachment
{
	ItemServiceAttachment()
	{
		super();
		setTableDAO( ItemAttachmentDAO.getInstance() );
	}

    @Override
    public int getTableID()
	{
		return 5;
	}

    /**
     * <p>
     *
     * If add attachment for a change that is not an ECO. Return false
     * so no need to lock the object.
     * <p>
     *
     */
	@Override
	public boolean preAddAttachment( IClientContext hContext, CMObjectID changeID )
    {
        // A null or zero change means no change context, so the object still needs locking; any
        // change whose class is not 6000 returns false and skips the lock.
        if( changeID != null && changeID.getObjectID() != 0 )
            if( changeID.getObjClass() != 6000 )
                return false ;

        return true ;
    }

    @Override
    public boolean isRowActive( IClientContext hContext, BaseRow bRow,
                                RequestLoadTable request )
    	throws CMAppException
    {
        return rowActive( hContext, request.getSiteID(), request.getChangeID(),
                              (BaseAttachmentRow)bRow );
    }

    @Override
    protected void patchAttachFlag( IClientContext hContext, CMObjectID id,
									CMObjectID changeID, boolean flag )
        throws CMAppException
    {
        IItemService service = (IItemService) getParentObj( id );

        BaseCache cache = (BaseCache)ObjectAgent.getObjectCache( hContext, id.getKey() );
        BaseServiceTable pendTable = service.getPendTable();
        BaseServiceTable revTable = service.getRevTable();
        // A null change maps to revision 0, the same value rowActive treats as the original
        // revision.
        int attachRevID = ((changeID == null) ? 0 : changeID.getObjectID());
		Iterator
			iter = null;

        // Table 0 is only patched when already cached; its first row alone carries the flag, so an
        // empty cached table would fail here.
        if( cache.isCached( 0 ) )
        {
            IBaseServerTable pTable = service.getTable( 0 ).loadCachedTable( hContext, id );
            BaseRow row = (BaseRow)pTable.getFirstRow();

            row.setFlag( 0, flag );
        }

        // Get all the table rows related to the add attachment.
        // Set the appropiate flags. Since flags need to be updated
        // we need to update all tables.
        if( cache.isCached( pendTable.getTableID() ) )
        {
            IBaseServerTable pTable = pendTable.loadCachedTable( hContext, id );
            iter = pTable.getIterator();
            while( iter.hasNext() )
            {
                BasePendRow row = (BasePendRow)iter.next();
                CMObjectKey changeKey = row.getChangeKey();

                // Rows whose change matches directly are flagged without a lookup; only non-6000
                // changes fall through to the attachment revision lookup.
                if( changeKey.getObjID() == attachRevID )
                    row.setFlag( 1, flag );
				else
				{
					// If the current row's revision is not an ECO then
					// get to hook up the correct attachment rev ID.
					// This is the case hit by orphan attachments.
					// The orphan attachment will be attached to a dummy
					// rev that is added to the item or if the first rev
					// has changes unassigned to ECO then the first rev
					// will absorb the orphan attachment.
					if( changeKey.getObjClass() != 6000 )
					{
						int iChangeID =
							service.getAttachmentRevID( hContext, id,
								new CMObjectID( changeKey ) );
						if( iChangeID == attachRevID )
							row.setFlag( 1, flag );
					}
				}
            }
        }

        // Same matching as the pending table, applied to the revision table so both cached views
        // agree on the flag.
        if( cache.isCached( revTable.getTableID() ) )
        {
            IBaseServerTable rTable = revTable.loadCachedTable( hContext, id );
            iter = rTable.getIterator();
            while( iter.hasNext() )
            {
                BaseRevRow row = (BaseRevRow)iter.next();
                CMObjectKey changeKey = row.getChangeKey();

                if( changeKey.getObjID() == attachRevID )
                    row.setFlag( 1, flag );
				else
				{
					// If the current row's revision is not an ECO then
					// get to hook up the correct attachment rev ID.
					// This is the case hit by orphan attachments.
					// The orphan attachment will be attached to a dummy
					// rev that is added to the item or if the first rev
					// has changes unassigned to ECO then the first rev
					// will absorb the orphan attachment.
					if( changeKey.getObjClass() != 6000 )
					{
						int iChangeID =
							service.getAttachmentRevID( hContext, id,
								new CMObjectID( changeKey ) );
						if( iChangeID == attachRevID )
							row.setFlag( 1, flag );
					}
				}
            }
        }

        // Only a change of class 6000 has dependent change orders; their table 1 is invalidated
        // rather than patched, so it reloads with the new attachment state.
        if( changeID != null && changeID.getObjClass() == 6000 )
        {
            ChangeAIDAO dao = new ChangeAIDAO();
            ArrayList changes = dao.getAllChangeOrdersBaseOnTheECO(
                                        changeID.getObjectID(), id.getObjectID() );
			if( changes != null )
			{
				// Invalidate all change order pending tables that are
				// affected by the file add/delete.
				int size = changes.size();
				for( int i=0; i<size; i++ )
				{
					CMObjectID	cmObjID = (CMObjectID) changes.get( i );
					BaseCache	icache =
						(BaseCache) ObjectAgent.getObjectCache(
							hContext, cmObjID.getKey() );
					// A change order with no cache entry is skipped; it will load fresh anyway.
					if(	icache != null )
						icache.invalidateTableByID( 1 );
				}
			}
        }
    }

    /**
     * <p>
     *
     * Set revision flag for attachment nearly the same way an ECO does it.
     * <p>
     *
     */
	@Override
	public boolean postAddAttachment(	IClientContext hContext,
										CMObjectID id,
										CMObjectID changeID,
										boolean isFirstAttachment )
		throws CMAppException
	{
		// The flag only changes on the transition from none to one attachment; later adds leave it
		// as is.
		if( isFirstAttachment )
			patchAttachFlag( hContext, id, changeID, true );

		return true;
	}

    /**
     * <p>
     *
     * Reset the revision attachment flag once the last attachment is deleted.
     * <p>
     *
     */
	@Override
	public boolean postDeleteAttachment(	IClientContext hContext,
											CMObjectID id,
											CMObjectID changeID,
											boolean isLastAttachment )
		throws CMAppException
	{
        IItemService	service = (IItemService) getParentObj( id );

		// The flag is cleared only when the last attachment goes, the mirror of postAddAttachment.
		if( isLastAttachment )
		{
            service.getObjectName(hContext, id);

            patchAttachFlag( hContext, id, changeID, false );
		}

		return true;
	}

    @Override
    public boolean rowActive( IClientContext hContext, CMObjectID itemID,
                              CMObjectID changeID, BaseAttachmentRow pRow )
    	throws CMAppException
    {
        // A row belongs to the change when its revision ID equals the resolved change ID; with no
        // change only revision 0 rows are active.
        int revID = pRow.getRevID();

		// Check for null change. The original revision can be null.
        if( changeID != null && !changeID.isNull() )
        {
            IItemService item = (IItemService) getParentObj( itemID );

			int iChangeID = changeID.getObjectID();

			// Non-ECO changes resolve to the revision holding their attachments.
			if( changeID.getObjClass() != 6000 )
            	iChangeID = item.getAttachmentRevID( hContext, itemID, changeID );

            return( revID == iChangeID );

        }
		else
            return( revID == 0 );
    }

	/**
	 * <p>
	 *
	 * Validate attachment to delete.
	 *
	 * <p>
	 *
	 */
	@Override
	public boolean validateDeleteAttachment( IClientContext hContext,
										  CMObjectID objID,
										  RequestRow req )
		throws CMAppException
	{
		// Perform common checks.
		super.validateDeleteAttachment( hContext, objID, req );

		// Check that object is not incorporated and is still accessible to the user.
		CMObjectID			changeID = req.getRevision();
		IItemService 		item = (IItemService)getParentObj( objID );
        String 				name = item.getObjectName( hContext, objID );

		// The incorporation check runs only for revisions that can be incorporated; otherwise
		// deletion is not blocked on that ground.
		if( item.canRevBeIncorporated( hContext, objID, changeID ) )
		{
			if( item.isIncorporated( hContext, objID, changeID ) )
				throw new CMAppException(
						718,
						PCMessagesI18N.APDM_REMOVE_INCORPORATED, name );
		}

		// Runs after the incorporation check, so an incorporated revision reports 718 before a
		// site access failure reports 518.
		if( !item.canSeeItemByUser( hContext, objID ) )
		{
			throw new CMAppException(
					518,
					PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, name );
		}

		return true;
	}

	@Override
	public boolean useDAO() { return true; }

	/**
	 *
	 * Add/Modify/Remove redline data.
	 *
	 */
	public int putFileRedlines(
	    IClientContext hContext, CMObjectID objID, CMObjectID changeID,
	    CMObjectID secondChangeID, int acdflag, CMObjectID attachID,
	    int versionNum, int page,
	    String fileID, String RLFileID, String RLName, String RLDescription,
	    String RLSession, String replaceMarkUpID
	) throws CMAppException
	{
		AttachmentDAO.getInstance();
		int 			msgCode = 0;

		// Deleted attachments and missing versions are rejected before any redline or history
		// write.
		if( attachID.isDeleted() )
		{
			throw new CMAppException( 380,
				PCMessagesI18N.AGILE_OBJECT_DELETED );
		}

		if( !isAttachVersionExist( hContext, attachID, versionNum ) )
		{
			throw new CMAppException( 27,
				PCMessagesI18N.APDM_VERSIONNOTFOUND );
		}

		IBaseServiceRoute
			changeService = (IBaseServiceRoute)ServiceLookup.getService(
				931 );
        IItemService		 		service = IItemService.INSTANCE;
		BaseServiceChangeHistory	cHistory = (BaseServiceChangeHistory)
										changeService.getHistoryTable();

		// Active rows are judged against the released change prior to changeID, not changeID
		// itself.
		CMObjectID releasedChange = service.getReleasedECOPriorChange(
			hContext, objID, changeID, new CMObjectID( 11760, 0 ) );
		TransactionInfo
			tInfo = (TransactionInfo)hContext.getTransactionInfo();

		int user        = hContext.getUserID();
		int parentID    = objID.getObjectID();
		int parentClass = objID.getObjClass();
		int revID       = changeID.getObjectID();
		int attach_id   = attachID.getObjectID();

		boolean
			isLastRedlined = true;

		int	statusID = changeService.getCurStatusID( hContext, changeID );
		IBaseServerTable ctable = loadCachedTable( hContext, objID );
		Iterator iter = ctable.getIterator();

		IAttachmentService as = IAttachmentService.INSTANCE;

		String details = service.buildFileDetails(
			hContext, getAttachmentNumber( hContext, attachID ),
			getFileName( hContext, attachID, fileID, versionNum ), versionNum );

		// 1 = add, 2 = modify, 3 = remove
		if( acdflag == 3 )
		{
			// Scans the attachment rows only for removal; stops as soon as another markup for this
			// change is found. Example: the matching row has 2 markups, so isLastRedlined becomes
			// false and removeRedline keeps the redline flag.
			while( isLastRedlined && iter.hasNext() )
			{
				BaseAttachmentRow row = (BaseAttachmentRow) iter.next();
				if( rowActive( hContext, objID, releasedChange, row ) )
				{
					if( matchAttachmentRow( row, attachID.getKey(),
											fileID, versionNum ) )
					{
						// For the file being edited more than one markup means others remain; for
						// any other row a single redline is enough.
						if( row.getMarkUpCount( changeID.getKey() ) > 1 )
							isLastRedlined = false;
					}
					else
					{
						if( row.isRedlined( changeID.getKey() ) )
							isLastRedlined = false;
					}
				}
			}
		}

		// Unknown flag values fall through and do nothing, still returning 0.
		switch( acdflag )
		{
			case 1:
			{
				// Each branch writes the redline, then appends history with the same status as
				// both old and new, since the change status is not altered.
				AttachmentUtilDAO.addRedline(
					hContext, RLFileID, user, fileID, RLName, RLDescription, RLSession,
					parentID, parentClass, revID, attachID, secondChangeID,
					versionNum, false );

				cHistory.appendHistory( hContext, changeID, 0,
					59, false, details,
					null, objID, 0, null, false, false, false, null,
					statusID, statusID, tInfo );

                as.addRedlineAsAttachment(hContext, fileID, RLFileID, RLName, RLDescription, "", 100L, replaceMarkUpID);

                break;
			}

			case 2:
			{
				// secondChangeID is dereferenced here and in removal, so it must not be null for
				// modify or remove.
				AttachmentUtilDAO.modifyRedline(
					RLFileID, RLSession, fileID, parentID, revID,
					secondChangeID.getObjectID(), attach_id, versionNum,replaceMarkUpID);

                as.addRedlineAsAttachment(hContext, fileID, RLFileID, RLName, RLDescription, "", 100L, replaceMarkUpID);

                cHistory.appendHistory( hContext, changeID, 0,
					61, false, details,
					null, objID, 0, null, false, false, false, null,
					statusID, statusID, tInfo );

				break;
			}

			case 3:
			{
				AttachmentUtilDAO.removeRedline(
					RLFileID, fileID, parentID, revID,
					secondChangeID.getObjectID(), attach_id, versionNum,
					isLastRedlined );

				cHistory.appendHistory( hContext, changeID, 0,
					62, false, details,
					null, objID, 0, null, false, false, false, null,
					statusID, statusID, tInfo );
                break;
			}
		}

		return msgCode;
	}

    /**
     * Loads thumbnails through the DAO registered for table 5, the same ID as getTableID.
     */
    protected VOTableItemAttachment loadThumbnailTable(IClientContext hContext, CMObjectID obj, VOCellThumbnailID[] cells) throws CMAppException
	{
        ItemAttachmentDAO dao = (ItemAttachmentDAO) BaseDAO.getTableDAO( obj, 5 );
        return dao.loadThumbnailTable(hContext, obj, cells);
	}
}
