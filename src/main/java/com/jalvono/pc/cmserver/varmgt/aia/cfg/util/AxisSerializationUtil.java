/*
 * Serializes configurator beans to standalone XML and parses them back outside any web service
 * call, and supplies the type-mapping registration that the client stub also uses. Every operation
 * builds a fresh client MessageContext with an empty encoding style and these mappings. The XML
 * type of a class is always taken from its Axis TypeDesc, so a class without one is rejected.
 * serializeAxisObject derives the root element name from the type name, and deserializeObject
 * wraps the text in a SOAP envelope so Axis can parse it as a body element.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg.util;

import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorABMHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMReqABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMRespABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMRespABMTypeDataArea;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.GetConfiguratorURLABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.GetConfiguratorURLRespABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ABCSStatus;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.AppHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.BOMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfigHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfigParametersType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorBOMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorInitReqType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorInitResponseType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorInitResponseTypeInitializePL;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.OptionType;

import java.io.StringWriter;

import javax.xml.namespace.QName;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.configuration.BasicClientConfig;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.encoding.ser.SimpleDeserializerFactory;
import org.apache.axis.encoding.ser.SimpleSerializerFactory;
import org.apache.axis.message.MessageElement;

/**
 * Turns the Axis message objects of the configurator web service (a configuration graph is stored
 * as such XML) into literal XML and back, with the type mappings of those objects.
 */
public final class AxisSerializationUtil
{
	/**
	 * Classes handled by the bean factories, which map child elements to properties. Each class
	 * must expose a TypeDesc or registration throws IllegalArgumentException. The enum ABCSStatus
	 * and the simple-content InitializePL type use other factories and are registered separately
	 * below.
	 */
	private static final Class[] BEAN_CLASSES = {
		AppHeaderType.class, ConfigHeaderType.class, ConfigParametersType.class, OptionType.class,
		BOMType.class, ConfiguratorBOMType.class, ConfiguratorInitReqType.class,
		ConfiguratorInitResponseType.class, ConfiguratorABMHeaderType.class,
		ConfiguratorBOMReqABMType.class, ConfiguratorBOMRespABMType.class,
		ConfiguratorBOMRespABMTypeDataArea.class, GetConfiguratorURLABMType.class,
		GetConfiguratorURLRespABMType.class
	};

	private AxisSerializationUtil()
	{
	}

	/**
	 * Registers the (de)serializers of all configurator message types in <code>tm</code>.
	 */
	public static void registerTypeMappings(TypeMapping tm)
	{
		// Each class is keyed by the XML type from its own TypeDesc, so writing and reading use
		// the same QName.
		for (int i = 0; i < BEAN_CLASSES.length; i++)
		{
			Class cls = BEAN_CLASSES[i];
			QName qn = getXmlType(cls);
			tm.register(cls, qn, new BeanSerializerFactory(cls, qn), new BeanDeserializerFactory(cls, qn));
		}
		QName qn = getXmlType(ABCSStatus.class);
		tm.register(ABCSStatus.class, qn, new EnumSerializerFactory(ABCSStatus.class, qn),
			new EnumDeserializerFactory(ABCSStatus.class, qn));
		// Simple factories write and read InitializePL as text content with ParamName as an
		// attribute, matching its SimpleType description.
		qn = getXmlType(ConfiguratorInitResponseTypeInitializePL.class);
		tm.register(ConfiguratorInitResponseTypeInitializePL.class, qn,
			new SimpleSerializerFactory(ConfiguratorInitResponseTypeInitializePL.class, qn),
			new SimpleDeserializerFactory(ConfiguratorInitResponseTypeInitializePL.class, qn));
	}

	/**
	 * Serializes an Axis message object as a literal XML element.
	 *
	 * @param obj the object, of one of the configurator message types
	 * @param sendXsiTypes whether elements carry xsi:type attributes
	 * @param pretty whether the XML is indented
	 * @return the XML text (no XML declaration)
	 * @throws AxisSerializationException if the object can't be serialized
	 */
	public static String serializeAxisObject(Object obj, boolean sendXsiTypes, boolean pretty)
			throws AxisSerializationException
	{
		// A null object is rejected before the try, because the element name is taken from the
		// object's class.
		if (obj == null)
		{
			throw new AxisSerializationException("Nothing to serialize", null);
		}
		try
		{
			MessageContext mc = createContext();
			StringWriter writer = new StringWriter();
			SerializationContext ctx = new SerializationContext(writer, mc);
			// No XML declaration is written, and multi-refs are off so nested objects appear
			// inline instead of as href references.
			ctx.setSendDecl(false);
			ctx.setPretty(pretty);
			ctx.setDoMultiRefs(false);
			QName xmlType = getXmlType(obj.getClass());
			// The root element name is the local type name minus a trailing "Type": OptionType is
			// written as {urn:configurator:abo}Option, while
			// ConfiguratorInitResponseType>InitializePL keeps its full local name.
			String name = xmlType.getLocalPart();
			if (name.endsWith("Type"))
			{
				name = name.substring(0, name.length() - 4);
			}
			// FALSE keeps null values from being written, and sendXsiTypes decides whether
			// xsi:type attributes are added.
			ctx.serialize(new QName(xmlType.getNamespaceURI(), name), null, obj, xmlType,
				Boolean.FALSE, Boolean.valueOf(sendXsiTypes));
			writer.flush();
			return writer.toString();
		}
		catch (Exception e)
		{
			// Any failure is wrapped with the class name, including the IllegalArgumentException
			// for a class without a TypeDesc.
			throw new AxisSerializationException("Unable to serialize " + obj.getClass().getName() + ": " + e, e);
		}
	}

	/**
	 * Reads an object of class <code>cls</code> from the XML that {@link #serializeAxisObject}
	 * wrote.
	 *
	 * @throws AxisSerializationException if the XML can't be read as that class
	 */
	public static <T> T deserializeObject(String xml, Class<T> cls)
			throws AxisSerializationException
	{
		try
		{
			// Trimming first lets a declaration after leading whitespace be recognized; the
			// declaration is cut off because it may not appear inside the envelope wrapper. A null
			// xml throws here and is wrapped below.
			String body = xml.trim();
			if (body.startsWith("<?xml"))
			{
				body = body.substring(body.indexOf("?>") + 2);
			}
			MessageContext mc = createContext();
			// The envelope wrapper lets Axis parse the element as the first body element under the
			// mappings registered on mc.
			Message msg = new Message("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>");
			msg.setMessageContext(mc);
			MessageElement element = (MessageElement) msg.getSOAPEnvelope().getFirstBody();
			if (element == null)
			{
				throw new AxisSerializationException("No XML element to deserialize", null);
			}
			// The type to read comes from the TypeDesc of cls, not from the element; if the value
			// does not fit, cls.cast throws ClassCastException, which the general catch wraps.
			return cls.cast(element.getValueAsType(getXmlType(cls), cls));
		}
		catch (AxisSerializationException e)
		{
			// Rethrown as it is, so the specific message is not wrapped again by the general
			// handler below.
			throw e;
		}
		catch (Exception e)
		{
			throw new AxisSerializationException("Unable to deserialize " + cls.getName() + ": " + e, e);
		}
	}

	private static QName getXmlType(Class cls)
	{
		// getTypeDescForClass finds the bean's static getTypeDesc; a class without one gets an
		// IllegalArgumentException.
		TypeDesc td = TypeDesc.getTypeDescForClass(cls);
		if (td == null)
		{
			throw new IllegalArgumentException("No Axis type description for " + cls.getName());
		}
		return td.getXmlType();
	}

	/** A literal (document style) message context that knows the configurator types. */
	private static MessageContext createContext()
	{
		// BasicClientConfig supplies a client engine configuration built in code, and the empty
		// encoding style makes the context literal rather than SOAP-encoded.
		MessageContext mc = new MessageContext(new AxisClient(new BasicClientConfig()));
		mc.setEncodingStyle("");
		// Mappings go into this context's own type mapping; since every call creates a new
		// context, calls share no serialization state.
		registerTypeMappings(mc.getTypeMapping());
		return mc;
	}
}
