/*
 * Asks a SOAP web service for configurator connection details through an Axis-generated binding
 * stub. The constructor settles the endpoint first, using the given URL or else a configured
 * property, then builds the stub for it. Setup failures reach the caller as IOException. getURL
 * sends the model id together with the relationship id as the ABM header id. When a username and
 * password are configured it adds a WS-Security UsernameToken header, and it maps the reply into a
 * ConfiguratorURLResponse. The one stub is kept and reused for every call.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg;

import com.jalvono.common.client.value.ConfiguratorURLResponse;
import com.jalvono.common.client.value.IConfiguratorURLResponse;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorABMHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.GetConfiguratorURLABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.GetConfiguratorURLRespABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorInitReqType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorInitResponseType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorInitResponseTypeInitializePL;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.GetConfiguratorURL.v1.GetConfiguratorURLAgileReqABCSImplLocator;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.GetConfiguratorURL.v1.GetConfiguratorURLAgileReqABCSImplServiceBindingStub;
import com.jalvono.util.crypto.ContainerCryptoUtil;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;
import com.eigner.commons.lang.StringHelper;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.ServiceException;

import org.apache.axis.message.SOAPHeaderElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ConfiguratorConnectionDetailsRequester
	implements ConfiguratorURLRequester
{
	private static final transient ICMLogger LOG = CMLogFactory.getLogger(ConfiguratorConnectionDetailsRequester.class);
	/**
	 * Property names read through AgileUtil: the endpoint URL, the integration user name, and the
	 * password, which is stored encrypted and decrypted on each use.
	 */
	private static final String PROP_AIA_GET_URL_ENDPOINT = "aia.cfg.endpoint.getURL";
	private static final String PROP_AIA_GET_URL_USERNAME = "aia.cfg.endpoint.intusername";
	private static final String PROP_AIA_GET_URL_PASSWORD = "aia.cfg.endpoint.intuserpasswd";
	/**
	 * Stub created once in the constructor and shared by all getURL calls, so its headers are
	 * reset on every call.
	 */
	private GetConfiguratorURLAgileReqABCSImplServiceBindingStub  theBinding;
	private URL theEndPoint;
	
	/**
	 * A null endpoint makes initEndpoint read the endpoint from the configured property.
	 */
	public ConfiguratorConnectionDetailsRequester()
			throws IOException
	{
		this(null);
	}
	
	public ConfiguratorConnectionDetailsRequester(URL endPoint)
			throws IOException
	{
		try
			{
				// The endpoint has to be set before initBinding, because the stub is created from
				// getEndPoint().
				initEndpoint(endPoint);
				initBinding();
			}
		catch (MalformedURLException e)
			{
				final String msg = "Could not read WS endpoint";
				LOG.error(msg, e);
				IOException ioe = new IOException("Could not create WS binding");
				ioe.initCause(e);
				throw ioe;
			}
		catch (ServiceException e)
			{
				Exception cause = e;
				// Axis often wraps the real failure, so the linked cause is logged and chained
				// when it is an Exception.
				if (e.getLinkedCause() instanceof Exception)
					{
						cause = (Exception) e.getLinkedCause();
					}
				cause.printStackTrace();
				final String msg = "Could not create WS binding";
				LOG.error(msg, cause);
				IOException ioe = new IOException(msg);
				ioe.initCause(cause);
				throw ioe;
			}
	}
	
	private void initBinding()
			throws ServiceException
	{
		GetConfiguratorURLAgileReqABCSImplServiceBindingStub binding =
			(GetConfiguratorURLAgileReqABCSImplServiceBindingStub)
				new GetConfiguratorURLAgileReqABCSImplLocator()
					.getGetConfiguratorURLAgileReqABCSImplServicePort(getEndPoint());
		setBinding(binding);
	}
	
	private void initEndpoint(URL endPoint)
			throws MalformedURLException
	{
		// A non-null argument is used as given and the property is not read.
		if (endPoint == null)
			{
				String value = AgileUtil.getProperty(PROP_AIA_GET_URL_ENDPOINT);
				if (value == null)
					{
						throw new MalformedURLException("aia.cfg.endpoint.getURL undefined");
					}
				endPoint = new URL(value);
			}
		setEndPoint(endPoint);
	}
	
	private void setEndPoint(URL endPoint)
	{
		theEndPoint = endPoint;
	}
	
	private URL getEndPoint()
	{
		return theEndPoint;
	}
	
	private void setBinding(GetConfiguratorURLAgileReqABCSImplServiceBindingStub  binding)
	{
		theBinding = binding;
	}
	
	private GetConfiguratorURLAgileReqABCSImplServiceBindingStub getBinding()
	{
		return theBinding;
	}
	
	/** 
	 * @see ConfiguratorURLRequester#getURL(String, String)
	 */
	@Override
	public IConfiguratorURLResponse getURL(String modelID, String relationshipID)
			throws IOException
	{
		// These checks run only when assertions are enabled, so null ids are not rejected
		// otherwise.
		assert modelID != null;
		assert relationshipID != null;
		
		// Create the request
		GetConfiguratorURLABMType requestABM = new GetConfiguratorURLABMType();
		
		ConfiguratorInitReqType configuratorInitReq = new ConfiguratorInitReqType();
		configuratorInitReq.setModelD(modelID);
		requestABM.setConfiguratorInitReq(configuratorInitReq);
		
		ConfiguratorABMHeaderType header = new ConfiguratorABMHeaderType();
		// The relationship id goes in the request header's ABM id, and the reply's header id is
		// returned as the first field of the result.
		header.setABMID(relationshipID);
		requestABM.setABMHeader(header);
		
		// Perform the operation
		IConfiguratorURLResponse result = null;
		try
			{
			    SOAPHeaderElement securityHeader = getSecurityHeaderElement();
			    // Clearing first stops headers from earlier calls from piling up on the shared
			    // stub. Without credentials the request goes out with no security header.
			    getBinding().clearHeaders();
			    if(securityHeader != null){
			        getBinding().setHeader(securityHeader);
			    }
			    
				GetConfiguratorURLRespABMType responseABM =
					getBinding().getConfiguratorURL(requestABM);
				ConfiguratorInitResponseType responseType =
					responseABM.getConfiguratorInitResponse();
				String url = responseType.getURL();
				ConfiguratorInitResponseTypeInitializePL msg =
					responseType.getInitializePL();
				// The result combines the reply header's ABM id, the URL, and the InitializePL
				// payload's value and parameter name.
				result = new ConfiguratorURLResponse(
					responseABM.getABMHeader().getABMID(),
					url,
					msg.get_value(),
					msg.getParamName()
				);
			}
		catch (IOException e)
			{
				LOG.error(e);
				throw e;
			}
		return result;
	}
	
    /**
     * Returns null unless both the user name and the decrypted password are non-empty. The
     * credentials are escaped into a wsse:Security element marked mustUnderstand, with the
     * password sent as PasswordText. The element is parsed into a DOM and its root is wrapped as
     * an Axis header.
     */
    public SOAPHeaderElement getSecurityHeaderElement() throws IOException {
        SOAPHeaderElement soapHeaderElement = null;
        String usrName = AgileUtil.getProperty(PROP_AIA_GET_URL_USERNAME);
        String pwd = ContainerCryptoUtil.decrypt(AgileUtil.getProperty(PROP_AIA_GET_URL_PASSWORD));
        if( !(StringHelper.isEmpty(usrName) || StringHelper.isEmpty(pwd))){
            String strWsseSecurity = "<wsse:Security soap:mustUnderstand=\"1\" " +
                    "xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">" +
                    "<wsse:UsernameToken xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">" +
                    "<wsse:Username xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">" + escapeXml(usrName) +
                    "</wsse:Username>" +
                    "<wsse:Password xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">" +
                    escapeXml(pwd) + "</wsse:Password> " +
                    "</wsse:UsernameToken>" +
                    "</wsse:Security>";
            try {
                Document xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().
                        parse(new InputSource(new StringReader(strWsseSecurity)));
                Element element = xmlDoc.getDocumentElement(); // get root node.
                soapHeaderElement =  new SOAPHeaderElement(element);
            } catch (Exception e) {
                LOG.error(e);
            }
        }
        return soapHeaderElement;
    }

    // Escapes XML special characters so credentials are embedded as text content.
    private static String escapeXml(String value) {
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped twice. For example, "a<b" becomes "a&lt;b", whereas replacing the ampersand last
        // would give "a&amp;lt;b".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
