package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ConfiguratorTerminationService;

import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMReqABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMRespABMType;

/**
 * Port type of the configurator termination web service: the external configurator sends the
 * finished configuration graph of a model.
 */
public interface ConfiguratorTerminationServicePortType extends java.rmi.Remote
{
	/**
	 * Called once per message the external configurator sends. The request carries the finished
	 * configuration, and the returned response is sent back.
	 */
	public ConfiguratorBOMRespABMType processTerminationMessage(ConfiguratorBOMReqABMType request)
			throws java.rmi.RemoteException;
}
