package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ConfiguratorTerminationService;

import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMReqABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMRespABMType;

/**
 * Server-side binding of the configurator termination port; the service class extends it and
 * does the processing.
 */
public abstract class ConfiguratorTerminationServiceBindingImpl implements ConfiguratorTerminationServicePortType
{
	/**
	 * Left abstract so the concrete service class supplies the processing of each termination
	 * message it receives.
	 */
	public abstract ConfiguratorBOMRespABMType processTerminationMessage(ConfiguratorBOMReqABMType request)
			throws java.rmi.RemoteException;
}
