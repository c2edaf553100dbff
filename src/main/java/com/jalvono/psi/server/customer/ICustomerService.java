/*
 * Customer service contract covering customer listing, PSR and QCR status checks, related-field
 * lookup and search by name. INSTANCE resolves the Spring bean named customerService.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public interface ICustomerService extends IBaseService
{
	/**
	 * Resolved once when the interface is initialised, so the Spring application context must
	 * already exist; a failure here surfaces as an initialisation error on first use.
	 */
	public static final ICustomerService INSTANCE = (ICustomerService)SpringUtils.getApplicationContext().getBean("customerService");
	
	public IDName[] getAllCustomers(IClientContext context) throws CMAppException;

	public boolean hasPSR(IClientContext context, CMObjectID customer, int psrSearchType) throws CMAppException;

	public boolean hasQCRNotClosed(IClientContext context, CMObjectID customer, int exceptQcr) throws CMAppException;
		
	public boolean hasPSRNotClosed(IClientContext context, CMObjectID customer, int exceptPsr) throws CMAppException;
	
	public boolean hasRelatedField(short tableID, long attID) throws CMAppException;

	public int getCustomerNameAttID();

	public CMObjectID[] findObjectByName(IClientContext hContext, int objClass, String name, boolean includeSub) throws CMAppException;
}
