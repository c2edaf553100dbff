package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.GetConfiguratorURL.v1;

/**
 * Axis 1.4 service locator of the configurator URL web service.
 */
public class GetConfiguratorURLAgileReqABCSImplLocator extends org.apache.axis.client.Service
{
	public GetConfiguratorURLAgileReqABCSImplLocator()
	{
	}

	/** Returns a port bound to the endpoint <code>portAddress</code>. */
	public GetConfiguratorURLAgileReqABCSImpl getGetConfiguratorURLAgileReqABCSImplServicePort(java.net.URL portAddress)
			throws javax.xml.rpc.ServiceException
	{
		try
		{
			// The locator itself is passed as the service, so the stub shares its Axis
			// configuration.
			GetConfiguratorURLAgileReqABCSImplServiceBindingStub stub =
				new GetConfiguratorURLAgileReqABCSImplServiceBindingStub(portAddress, this);
			stub.setPortName(new javax.xml.namespace.QName("urn:configurator:getURL", "GetConfiguratorURLAgileReqABCSImplServicePort"));
			return stub;
		}
		catch (org.apache.axis.AxisFault e)
		{
			// Callers receive null rather than an exception when the stub cannot be created, so
			// the result needs a null check.
			return null;
		}
	}
}
