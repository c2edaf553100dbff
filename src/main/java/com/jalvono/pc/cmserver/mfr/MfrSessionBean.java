/*
 * Session bean for the manufacturer service. getClientSession looks up the remote MfrSession
 * object and returns null if the lookup throws anything. getService returns the shared IMfrService
 * instance.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.MfrSession;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.remote.ClientBeanLookup;

public class MfrSessionBean extends CMSessionBean {

	@Override
	protected IBaseBean getClientSession() {
		try {
			return (MfrSession) ClientBeanLookup.getEjbSessionObject(MfrSession.class);
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	protected IBaseService getService() {
		return IMfrService.INSTANCE;
	}
	
}
