/*
 * Client proxy that sends one GetConfiguratorURLABM request as a document/literal SOAP 1.1 message
 * and returns the typed response. The constructor records the service and the endpoint. Each
 * getConfiguratorURL call builds a fresh Call from the settings cached on the stub, registers the
 * configurator type mappings through AxisSerializationUtil, applies the shared operation
 * description and invokes it. A call without an endpoint fails before any Call is built.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.GetConfiguratorURL.v1;

import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.GetConfiguratorURLABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.GetConfiguratorURLRespABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.util.AxisSerializationUtil;

import javax.xml.namespace.QName;

/**
 * Axis 1.4 client stub of the configurator URL web service (document/literal SOAP 1.1).
 */
public class GetConfiguratorURLAgileReqABCSImplServiceBindingStub extends org.apache.axis.client.Stub
	implements GetConfiguratorURLAgileReqABCSImpl
{
	private static final String ABM_NS = "urn:configurator:abm";

	/**
	 * Describes the single operation once for all instances: one IN parameter
	 * GetConfiguratorURLABM and a GetConfiguratorURLRespABM return element, both in the ABM
	 * namespace.
	 */
	private static final org.apache.axis.description.OperationDesc OPERATION;

	static
	{
		org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
		oper.setName("getConfiguratorURL");
		// The two false flags keep the parameter in the SOAP body rather than in a header.
		org.apache.axis.description.ParameterDesc param = new org.apache.axis.description.ParameterDesc(
			new QName(ABM_NS, "GetConfiguratorURLABM"), org.apache.axis.description.ParameterDesc.IN,
			new QName(ABM_NS, "GetConfiguratorURLABMType"), GetConfiguratorURLABMType.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName(ABM_NS, "GetConfiguratorURLRespABMType"));
		oper.setReturnClass(GetConfiguratorURLRespABMType.class);
		oper.setReturnQName(new QName(ABM_NS, "GetConfiguratorURLRespABM"));
		oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
		oper.setUse(org.apache.axis.constants.Use.LITERAL);
		OPERATION = oper;
	}

	public GetConfiguratorURLAgileReqABCSImplServiceBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service)
			throws org.apache.axis.AxisFault
	{
		// When no service is passed, a new Axis Service is created, so createCall always has a
		// service to ask for a Call.
		if (service == null)
		{
			super.service = new org.apache.axis.client.Service();
		}
		else
		{
			super.service = service;
		}
		((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
		super.cachedEndpoint = endpointURL;
	}

	/**
	 * Builds a new Call for each invocation and copies onto it whatever the stub has cached. The
	 * maintainSessionSet check leaves the Call's own session default alone unless the stub set one
	 * explicitly.
	 */
	private org.apache.axis.client.Call createCall()
			throws java.rmi.RemoteException
	{
		try
		{
			org.apache.axis.client.Call call = (org.apache.axis.client.Call) super.service.createCall();
			if (super.maintainSessionSet)
			{
				call.setMaintainSession(super.maintainSession);
			}
			if (super.cachedUsername != null)
			{
				call.setUsername(super.cachedUsername);
			}
			if (super.cachedPassword != null)
			{
				call.setPassword(super.cachedPassword);
			}
			if (super.cachedEndpoint != null)
			{
				call.setTargetEndpointAddress(super.cachedEndpoint);
			}
			if (super.cachedTimeout != null)
			{
				call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null)
			{
				call.setPortName(super.cachedPortName);
			}
			// Keys are cast to String; a key of any other type throws inside the try and turns
			// into the AxisFault below.
			java.util.Enumeration keys = super.cachedProperties.keys();
			while (keys.hasMoreElements())
			{
				String key = (String) keys.nextElement();
				call.setProperty(key, super.cachedProperties.get(key));
			}
			call.setEncodingStyle(null);
			// Registers the configurator message classes on this Call's type mapping so the
			// request bean and the response element can be converted.
			AxisSerializationUtil.registerTypeMappings(call.getTypeMapping());
			return call;
		}
		catch (Throwable t)
		{
			// AxisFault extends RemoteException, so any failure while building the Call reaches
			// callers as a RemoteException.
			throw new org.apache.axis.AxisFault("Failure trying to get the Call object", t);
		}
	}

	/** Asks the service for the configurator URL of the model in <code>request</code>. */
	public GetConfiguratorURLRespABMType getConfiguratorURL(GetConfiguratorURLABMType request)
			throws java.rmi.RemoteException
	{
		if (super.cachedEndpoint == null)
		{
			throw new org.apache.axis.NoEndPointException();
		}
		org.apache.axis.client.Call call = createCall();
		call.setOperation(OPERATION);
		call.setUseSOAPAction(true);
		call.setSOAPActionURI("getConfiguratorURL");
		call.setEncodingStyle(null);
		// Literal style: elements go out without xsi:type attributes, and objects are written
		// inline rather than as multi-ref references.
		call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
		call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		call.setOperationName(new QName("", "getConfiguratorURL"));
		setRequestHeaders(call);
		setAttachments(call);
		// The request bean is the only body parameter; a RemoteException returned as the result is
		// rethrown below instead of being cast.
		Object resp = call.invoke(new Object[] {request});
		if (resp instanceof java.rmi.RemoteException)
		{
			throw (java.rmi.RemoteException) resp;
		}
		// Response headers are read only after a result that is not an exception.
		getResponseHeaders(call);
		try
		{
			// If the result is not already the response class, the fallback hands it to
			// JavaUtils.convert.
			return (GetConfiguratorURLRespABMType) resp;
		}
		catch (ClassCastException e)
		{
			return (GetConfiguratorURLRespABMType) org.apache.axis.utils.JavaUtils.convert(resp, GetConfiguratorURLRespABMType.class);
		}
	}
}
