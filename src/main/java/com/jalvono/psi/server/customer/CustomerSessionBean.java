/*
 * Session bean that turns remote customer calls into ICustomerService work. updateRow builds a
 * RequestRow and reads the submitted attributes' current values. It then runs the inherited update
 * and passes the changed attributes, with their old and new values, to the service's field-change
 * publisher before processing transaction info. On a CMAppException it rolls back both the client
 * context's and the bean's transactions and rethrows.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.remote.CustomerSession;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

public class CustomerSessionBean extends CMSessionBean
{

	@Override
	protected IBaseBean getClientSession()
	{
		try
		{
			return (CustomerSession) ClientBeanLookup.getEjbSessionObject(CustomerSession.class);
		}
		catch (Exception e)
		{
			// Any lookup failure yields null instead of an exception, so callers must handle a
			// missing session.
			return null;
		}
	}

	public IDName[] getAllCustomers(long hContext) throws CMAppException
	{
		IClientContext clientContext = getClientContext(hContext);
		// Resolves the numeric handle to a client context and delegates the listing to the shared
		// service instance.
		return ICustomerService.INSTANCE.getAllCustomers(clientContext);
	}

	@Override
	protected IBaseService getService()
	{
		return ICustomerService.INSTANCE;
	}

	@Override
	public IBaseRow updateRow(long hContext, CMObjectKey key, int version, int subClass, CMWarning warning, CMObjectKey key2, CMObjectKey key3, int nSection, int attIDs[], String values[], boolean skip)
			throws RemoteException, CMAppException
	{
		IClientContext clientContext = getClientContext(hContext);
		
		try
		{
			IBaseService service = getService();

			RequestRow request = new RequestRow(subClass, warning, nSection, attIDs, values, CMObjectID.createCMObjectID(key2), CMObjectID.createCMObjectID(key3));

			request.setSkipModifyHistoryLogForCreateOnly(skip);
			
			CMObjectID table = findObjectByKey(clientContext, key, false);
			// Current values are read before the update so that they are the old values.
			int submittedIDs[] = attIDs;
			String submittedOldValues[] = service.getAttrValues(clientContext, table, attIDs);
			IBaseRow irow = processUpdateRow(clientContext, table, version, request);
			// After processing, attIDs and values are replaced with only the attributes the
			// request marked dirty, so the publisher sees what changed rather than everything
			// submitted.
			attIDs = request.getDirtyAttrIDs();
			values = request.getDirtyValues();
			
			// These were read before processUpdateRow, so they come from the table as it stood
			// before the update.
			String oldValues[] = matchOldValues(submittedIDs, submittedOldValues, attIDs);
			service.handleFieldChangeAsPublisher(clientContext, table, attIDs, values, oldValues);
			
			// Transaction info is processed only after publishing returns; a CMAppException from
			// the publisher still reaches the rollback below.
			clientContext.processTransactionInfo();
			VORow row = (VORow)irow;
			// The cast assumes processUpdateRow returns a VORow, and the row is stamped with the
			// table's version as it stands after the update.
			row.setVersion(table.getVersion());
			return row;
		}
		catch (CMAppException e)
		{
			clientContext.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}
}
