package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.GetConfiguratorURL.v1;

import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.GetConfiguratorURLABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.GetConfiguratorURLRespABMType;

/**
 * Port type of the configurator URL web service: returns the URL at which the external
 * configurator is opened for a model.
 */
public interface GetConfiguratorURLAgileReqABCSImpl extends java.rmi.Remote
{
	/**
	 * Implemented by the client stub. Remote failures, including a missing endpoint, surface as
	 * RemoteException.
	 */
	public GetConfiguratorURLRespABMType getConfiguratorURL(GetConfiguratorURLABMType request)
			throws java.rmi.RemoteException;
}
