/*
 * Exposes reference-object operations to remote clients and delegates the work to
 * ReferenceObjectService: create, update one row from client cells and return the reloaded row,
 * and find by public key or by number. Each call resolves an IClientContext from the session id;
 * updateRow first looks for a context stored in the thread context.
 */
package com.jalvono.pc.cmserver.referenceObjects;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.ReferenceSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

public class ReferenceSessionBean extends CMSessionBean
{
	/**
	 * Any failure in the EJB lookup is swallowed, so callers get null instead of an exception.
	 */
	protected IBaseBean getClientSession() 
	{
		try
		{
			return (ReferenceSession)ClientBeanLookup.getEjbSessionObject(ReferenceSession.class);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	protected IBaseService getService() 
	{
		return ReferenceObjectService.getService();
	}

	public CMObjectID createReferenceObject(long sessionId,
	       int subClass, 
		   int[] attrIds,
		   String[] values,
		   String publicKey) throws CMAppException
	{
		IClientContext ctx;		

		ctx = super.getClientContext(sessionId);		
		ReferenceObjectService rfService = ReferenceObjectService.getService();
        return rfService.createObject(ctx, subClass, attrIds,values,publicKey);
	}
	
	public IBaseRow updateRow(long sessionId, CMObjectKey key,
			int version, int tableID, CMWarning warning,
			CMObjectKey changeID, CMObjectKey siteID, int rowID,
			int[] attrIDs, VOCell[] values) throws RemoteException,
			CMAppException {
		
		// A context placed in the thread context under this key takes priority; the session lookup
		// is the fallback.
		IClientContext ctx = (IClientContext)ThreadContext.getContext().get("EVENT_USER_CONTEXT");
		
		if(ctx == null)
			ctx = super.getClientContext(sessionId);		
		
		try
		{
			// find out the object

			CMObjectID id = findObjectByKey(ctx, key, false).setVersion(
					version);

			// Call ReferenceObjectService to update
			ReferenceObjectService rfService = ReferenceObjectService.getService();
			// The array is aligned with attrIDs by index. A null cell leaves a null entry, which
			// the update then writes to a recognized column.
			String[] strValues = new String[attrIDs.length];
			for (int i = 0; i < values.length; i++) 
			{
				if(values[i] != null)
					strValues[i] = values[i].getValueString();
			}
			rfService.updateReferenceObject(id.getObjectID(), attrIDs, strValues);

			// return the updated values to client
			RequestLoadTable loadParam = new RequestLoadTable(tableID, warning, 0,			
					1, 1);
			// The updated object is reloaded through the service so the client receives the stored
			// values rather than what it sent.
			IBaseClientTable cTable = rfService.marshalTable(ctx, id, loadParam);
			IBaseRow irow = cTable.getFirstRow();			
						
			ctx.processTransactionInfo();
			        
			if (irow != null) 
			{
				// The object is looked up again after the update so the returned row carries the
				// version as it now stands.
				id = findObjectByKey(ctx, key, false);
				irow.getVORow().setVersion(id.getVersion());
			}
			return irow.getVORow();
		}
		catch (CMAppException e) 
		{
			// On failure the exception is given the context options, the context's transaction
			// info and the session transaction are both rolled back, and the exception is
			// re-thrown.
			e.setOptions(ctx);
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	public CMObjectID findObject(long sessionId, int subClass, String number,String publicKey) throws RemoteException, CMAppException 
	{
		IClientContext ctx = super.getClientContext(sessionId);
		
      ReferenceObjectService rfService = ReferenceObjectService.getService();
	
      // A non-empty public key takes precedence over the number. If both are null or empty, the
      // result is null. Only the number path passes the client context on.
      if(publicKey!=null && !publicKey.equals("") )
	  {
		 return rfService.findObjectBypublicKey(subClass,publicKey);
	  }

      
      else if(number != null && !number.equals(""))
      {
    	
          return rfService.findObjectByNumber(ctx, subClass, number, true);
      }
		
		return null;
	}
}
