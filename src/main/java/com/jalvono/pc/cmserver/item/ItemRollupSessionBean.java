/*
 * Remote session entry point for compliance rollup. rollupCompliance turns the client's item and
 * change keys into object IDs through IItemService, then passes them, with the rollup date and the
 * background flag, to the service's rollupCompliance. A caller Subject is captured only for
 * background runs. If the service raises CMAppException, both the client context's transaction
 * info and the bean's transaction are rolled back before the exception is rethrown.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.ItemRollupSession;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Date;

import javax.security.auth.Subject;

public class ItemRollupSessionBean extends CMSessionBean {

	@Override
	protected IBaseBean getClientSession() {
		// Any lookup failure is swallowed and yields null instead of a session.
		try {
			return (ItemRollupSession) ClientBeanLookup.getEjbSessionObject(ItemRollupSession.class);
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	protected IBaseService getService() {
		return IItemService.INSTANCE;		
	}
	
	/**
	 * 
	 * @param sessionId client session id
	 * @param objKey item key
	 * @param changeKey change key
	 * @throws RemoteException
	 */

	public void rollupCompliance(long sessionId,CMObjectKey objKey, CMObjectKey changeKey, Date newRollupDate, boolean runInBackground) throws RemoteException, CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		
		Principal principal = getEJBContext().getCallerPrincipal();
		Subject subject = null;
		// For a run that is not in the background, subject stays null.
		if ( runInBackground )
			subject = ServerAdapter.getServerAdapter().getSubject(principal);	
		
		try {
			IItemService item = (IItemService) getService();

			//find the item change object id based on item object key and change key
			CMObjectID[] objIDList = this.findSiteRevIDs(ctx, objKey, changeKey, null);
				
			// Only the first ID returned for the item and change keys is used as the change ID;
			// the item's own ID comes from a separate lookup by key.
			CMObjectID changeID = objIDList[0];
			CMObjectID objID = this.findObjectByKey(ctx, objKey, true);
			
			item.rollupCompliance(ctx, subject, objID, changeID, newRollupDate, runInBackground);


		}
		catch (CMAppException ex) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw ex;
		}	
	}

	private CMObjectID[] findSiteRevIDs(IClientContext ctx, CMObjectKey key, CMObjectKey revKeyCurrent, CMObjectKey siteKey) throws CMAppException
	{
		IItemService item = (IItemService)getService();
		
		// Each key is converted with CMObjectID.createCMObjectID before the service call;
		// rollupCompliance passes null for the site key.
		return item.findSiteRevIDs(ctx, CMObjectID.createCMObjectID(key), CMObjectID.createCMObjectID(revKeyCurrent), CMObjectID.createCMObjectID(siteKey));

	}

}
