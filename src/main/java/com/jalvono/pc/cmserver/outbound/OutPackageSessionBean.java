/*
 * Exposes outgoing-package operations to remote clients. Each call resolves a per-session client
 * context and delegates to the IOutPackageService singleton. Most operations process the context's
 * transaction info on success. On a CMAppException they roll back both the context's transaction
 * info and the bean's transaction before the error leaves. Row deletions first fire an
 * update-table event, which may replace the rows to delete or leave none. Reprocessing runs under
 * the system ACS user's context while the caller's own context is passed along.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.OutPackageSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.cmserver.base.CMRouteSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.soa.event.value.UpdateTableEventUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

/**
 * EJB session bean for client access of outgoing packages.
 */
public class OutPackageSessionBean extends CMRouteSessionBean
{

	// -------------------------------------------------------------------------------------------

	@Override
	protected IBaseBean getClientSession()
	{
		// A failed lookup of the remote session object is swallowed and reported as null.
		try
		{
			return (OutPackageSession) ClientBeanLookup.getEjbSessionObject(OutPackageSession.class);
        }
		catch ( Exception e )
		{
			return null;
		}
	}

	// -------------------------------------------------------------------------------------------

	@Override
	protected IBaseService getService()
	{
		// All service calls in this bean go through this singleton; getTableByRowID and reprocess
		// cast it to more specific types.
		return IOutPackageService.INSTANCE;
	}

	// =================================================================================================
	public boolean historyLogCreatePDX(CMObjectKey packageID, IRequest request)
			throws CMAppException {
		try {
			throw new CMAppException();
		}
 		catch ( CMAppException ex )
		{
			super.rollbackTransaction();
			throw ex;
		}
	}

	// =================================================================================================

    @Override
    public IDName[] getWorkflowList(long sessionId, CMObjectKey objKey,boolean bMatch) throws CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        IDName[] result = null;
        try {
            result = IOutPackageService.INSTANCE.getWorkflowList(ctx,
                    CMObjectID.createCMObjectID(objKey),bMatch);
			// Transaction info is processed only after the service call returns. A failure skips
			// this step and rolls back instead.
			ctx.processTransactionInfo();
        } catch (CMAppException ex) {
           ctx.rollbackTransactionInfo();
		   super.rollbackTransaction();
		   throw ex;
        }
        return result;
    }
    
	// ===========================================================================================

    @Override
	public int deleteRow(
			long sessionId,
			CMObjectKey key,
			int version,
			int tableID,
			CMWarning warning,
			CMObjectKey changeKey,
			CMObjectKey siteKey,
			int rowID
	) throws RemoteException, CMAppException
	{
        IClientContext ctx = super.getClientContext(sessionId);

		try
		{
			IBaseService service = getService();

			// Rows of the relationships table skip the update event and are deleted by the base
			// bean.
			if ( tableID == service.getRelationshipsTableID() )
			{
				return super.deleteRow( sessionId, key, version, tableID, warning, changeKey, siteKey, rowID );
			}
			else
			{
                // The single row's warning, change key and site key are wrapped in one-element
                // arrays to fit the event call, which deleteRows also uses with longer arrays.
                SUpdateTableEventInfo evtInfo = triggerUpdateTableEvent_DeleteRows(
                        ctx,key, version, tableID,
                        new CMWarning[]{warning},
                        new CMObjectKey[]{changeKey},
                        new CMObjectKey[]{siteKey},
                        new int[]{rowID});
			    // Dirty event without rows left to delete: nothing more to do
                if (evtInfo.isDirty() && evtInfo.getEventRequestRows() == null)
                        return version;
				// A dirty event replaces the row list; otherwise the original rowID is deleted.
				int[] rowIDs = evtInfo.isDirty()
						? UpdateTableEventUtils.getRowIds(evtInfo.getEventRequestRows())
						: new int[]{rowID};
				CMObjectID id = findObjectByKey(ctx, key,false);
				for ( int i = 0; i < rowIDs.length; i++ )
				{
					RequestRow request = new RequestRow( tableID, warning, rowIDs[i],
							CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(siteKey));
					// Each delete passes the object ID set to the version the client sent. The
					// version read from the ID after the loop is what the client gets back.
					service.deleteRow( ctx, id.setVersion(version), request );
				}
				ctx.processTransactionInfo();
				return id.getVersion();
			}
		}
		catch ( CMAppException e )
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	// -----------------------------------------------------------------------------------------------

    public int deleteRows( long sessionId,
						   CMObjectKey key,
						   int version,
						   int tableID,
						   CMWarning warning,
						   CMObjectKey changeKey,
						   CMObjectKey siteKey,
						   int[] rowID ) throws RemoteException, CMAppException
	{
		// index is declared outside the try so the catch can report where processing stopped. A
		// failure before the loop reports 0.
		int index = 0;
        IClientContext ctx = super.getClientContext(sessionId);

		try
		{
			IBaseService service = getService();
			int len = rowID.length;


            CMObjectID id = findObjectByKey(ctx, key,false);
            // The one warning, change key and site key are repeated for every row ID, so the event
            // gets arrays parallel to rowID. For example, three row IDs give three copies of each.
            CMWarning[] warnings = new CMWarning[len];
            CMObjectKey[] changeKeys = new CMObjectKey[len];
            CMObjectKey[] siteKeys = new CMObjectKey[len];
            for (int i =0 ;i< rowID.length;i++)
            {
                warnings[i] = warning;
                changeKeys[i] = changeKey;
                siteKeys[i] = siteKey;
            }
            SUpdateTableEventInfo evtInfo = triggerUpdateTableEvent_DeleteRows(ctx,
                    key, version,tableID,
                    warnings,
                    changeKeys,
                    siteKeys,
                    rowID);
            // A dirty event replaces rowID with its own row list. A null list ends the call with
            // the object's current version and no deletes, whereas deleteRow returns the caller's
            // version in that case.
            if (evtInfo.isDirty())
            {
                rowID = UpdateTableEventUtils.getRowIds(evtInfo.getEventRequestRows());
                if ( rowID == null) return id.getVersion();
            }
			for ( index = 0; index < rowID.length; index++ )
			{
				RequestRow request = new RequestRow( tableID, warning, rowID[index],
                        CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(siteKey) );
				service.deleteRow( ctx, id.setVersion(version), request );
			}

			ctx.processTransactionInfo();

			return id.getVersion();
		}
		catch ( CMAppException e )
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			// Any CMAppException is replaced by code 530 carrying the index of the row being
			// processed. For example, "2" means the third row in the list failed.
			throw new CMAppException( 530, PCMessagesI18N.APDM_PROCESS_ROWS, Integer.toString( index ) );
		}
	}

	// -------------------------------------------------------------------------------------------

	public IBaseClientTable getTableByRowID( long sessionId,
									 		 CMObjectID cmObjectId,
									 		 long rowId,
									 		 int tableId ) throws RemoteException, CMAppException
	{
		IBaseClientTable table = null;
		RequestLoadTable request = null;
		IClientContext ctx = super.getClientContext(sessionId);

		try
		{
			IBaseService service = getService();
			// Builds a load request for one table with the arguments null, 0, 0 and 1. The row-ID
			// lookup is only on OutPackageService, hence the cast.
			request = new RequestLoadTable( tableId, null, 0, 0, 1 );

			table = ( (OutPackageService)service ).getTableByRowID( ctx, cmObjectId, rowId, request );
		}
		catch ( CMAppException e )
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
		return table;
	}

	// -------------------------------------------------------------------------------------------

    public void reprocess(CMObjectID toObjectId) throws RemoteException, CMAppException {
        IClientContext originator = super.getClientContext();
        // The system ACS user gets its own UserContext. It becomes the thread's context for the
        // service call, while the originator is passed explicitly.
        UserContext acsUser = new UserContext(SystemAccountMgr.getInstance().getACSUser());
        // The thread's client context is set back to the originator when this method returns,
        // including when it throws.
        ThreadContext.setClientContext(acsUser);
        try
        {
            IOutPackageService service = (IOutPackageService)getService();
            service.reprocess(originator, acsUser, toObjectId);
        }
        catch (CMAppException e )
        {
            // The rollback targets the ACS user's context, since the service ran under it.
            acsUser.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
        finally
        {
            ThreadContext.setClientContext(originator);
        }


    }
}
