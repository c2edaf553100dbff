/*
 * Answers questions about RMW classes and attributes by running XPath queries over the
 * AgilePharmaMapping.xml classpath resource and by reading values through the admin dictionary.
 * Each query method builds an expression with the caller's name embedded through xpathLiteral and
 * hands it to getAttributeMaps, which parses the file again on every call. Parse, IO and XPath
 * failures are logged, and the method then falls back to false or null. isSyncedToRMW joins both
 * sources: it takes an attribute name from the mapping file and finds it on the subclass table.
 */
package com.jalvono.util;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AgileRMWUtil {

	private static final transient ICMLogger LOG = CMLogFactory.getLogger(AgileRMWUtil.class.getName());
	
	/**
	 * The cast throws ClassCastException if the ID resolves to a dictionary node that is not a
	 * subclass.
	 */
	public static String getApiName(int subclassID) throws AdminException {
		return ((ADSubClass)ADictionary.getInstance().getNodeByID(subclassID)).getAPIName();
	}
	
	public static ADAtt getAttributeDescriptor(ADTableNode tableNode, String attrApiName) throws AdminException { 
		if(tableNode==null || attrApiName==null)
			return null;
		
		// A linear scan over visible children only, returning the first attribute whose API name
		// matches. A hidden attribute is never found.
		ADAtt[] attrs = (ADAtt[])tableNode.getVisibleChildNodes();
		if(attrs != null && attrs.length>0){
			for(int i=0; i<attrs.length; i++){
				if(attrApiName.equals(attrs[i].getAPIName()))
					return attrs[i];
			}
		}
		
		return null;
	}
	
	public static boolean isSyncedToRMW(IClientContext hContext, CMObjectID activityID, RequestRow request) throws CMAppException {
		CMObject activity = new CMObject(hContext, activityID, request.getSiteID());
		ADSubClass subclass = (ADSubClass)ADictionary.getInstance().getNodeByID(activityID.getSubClass());
		// May be null when the mapping has no Internal Id entry; getAttributeDescriptor then
		// returns null and the method returns false.
		String rmwInternalID = getRMWInternalIDApiname(subclass.getAPIName());
		ADTableNode table = subclass.getTableNode(1513);
		ADAtt rmwInternalIDAttr = getAttributeDescriptor(table, rmwInternalID);
		if(rmwInternalIDAttr != null) {
			final String[] vals = activity.getValueByAtt(rmwInternalIDAttr.getBaseID());
			if (vals != null && vals.length > 0) {
				final String intID = vals[0];
				// Only the first stored value counts, and it must be non-blank after trimming; for
				// example "  " gives false.
				if (intID != null && intID.trim().length() > 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isRMWSubclass(String subclassApiname){
	    NodeList nodes =null;
	    try {
    		// True when at least one RMWCategory lists the given name as an AgileSubclass child.
    		nodes = getAttributeMaps("/agilpharma:AgilePharmaObjectMapping/agilpharma:ClassMapping/agilpharma:RMWCategory[./agilpharma:AgileSubclass = " + xpathLiteral(subclassApiname) + "]");
    		if(nodes != null && nodes.getLength() > 0){
    			return true;
    		}
    		return false;
	    } catch (XPathExpressionException e) {  
	    	LOG.error(e);
	    	return false;
	    } catch (ParserConfigurationException e) {
	    	LOG.error(e);
	    	return false;
	    } catch (SAXException e) {
	    	LOG.error(e);
	    	return false;
	    } catch (IOException e) {
	    	LOG.error(e);
	    	return false;
	    }
	}

	public static boolean isRMWManagable(String subclassApiname){
	    NodeList nodes =null;
	    try {
    		// translate upper-cases the attribute before comparing, so isManagable values "true",
    		// "True" and "TRUE" all match.
    		nodes = getAttributeMaps("/agilpharma:AgilePharmaObjectMapping/agilpharma:ClassMapping/agilpharma:RMWCategory[translate(@isManagable,'abcdefghijklmnopqrstuvwxyz','ABCDEFGHIJKLMNOPQRSTUVWXYZ') = 'TRUE' and ./agilpharma:AgileSubclass = " + xpathLiteral(subclassApiname) + "]");
    		if(nodes != null && nodes.getLength() > 0){
    			return true;
    		}
    		return false;
	    } catch (XPathExpressionException e) {  
	    	LOG.error(e);
	    	return false;
	    } catch (ParserConfigurationException e) {
	    	LOG.error(e);
	    	return false;
	    } catch (SAXException e) {
	    	LOG.error(e);
	    	return false;
	    } catch (IOException e) {
	    	LOG.error(e);
	    	return false;
	    }
	}

	public static String getRMWInternalIDApiname(String subclassApiname){
	    NodeList nodes =null;
	    String rmwInternalIDAtt = null;
	    try {
    		// Takes the text of the first AgileAttribute under an AttributeMap whose
    		// PharmaAttribute is 'Internal Id', within the ObjectMapping whose type equals the
    		// subclass name.
    		nodes = getAttributeMaps("/agilpharma:AgilePharmaObjectMapping/agilpharma:ObjectMapping[@type = " + xpathLiteral(subclassApiname) + "]" +
    				"/agilpharma:AttributeMap[./agilpharma:PharmaAttribute = 'Internal Id']/agilpharma:AgileAttribute");
    		if(nodes != null && nodes.getLength() > 0){
    			rmwInternalIDAtt = nodes.item(0).getTextContent();
    		}
    		return rmwInternalIDAtt;
	    } catch (XPathExpressionException e) {  
	    	LOG.error(e);
	    	return null;
	    } catch (ParserConfigurationException e) {
	    	LOG.error(e);
	    	return null;
	    } catch (SAXException e) {
	    	LOG.error(e);
	    	return null;
	    } catch (IOException e) {
	    	LOG.error(e);
	    	return null;
	    }
	}
	
	public static List<String> getAgileSubclasses(String rmwCategory) {
		 NodeList nodes =null;
		    try {
	    		nodes = getAttributeMaps("/agilpharma:AgilePharmaObjectMapping/agilpharma:ClassMapping/agilpharma:RMWCategory[@name = " + xpathLiteral(rmwCategory) + "]");
		    } catch (XPathExpressionException e) {  
		    	LOG.error(e);
		    	// A failure returns null, while a category with no match returns an empty list, so
		    	// callers can tell the two apart.
		    	return null;
		    } catch (ParserConfigurationException e) {
		    	LOG.error(e);
		    	return null;
		    } catch (SAXException e) {
		    	LOG.error(e);
		    	return null;
		    } catch (IOException e) {
		    	LOG.error(e);
		    	return null;
		    }
		 	return getAgileSubclasses(nodes);
	}
	
	public static NodeList getAttributeMaps(String strXPathExpr)
		throws ParserConfigurationException, SAXException, IOException, XPathExpressionException {

		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for the agilpharma: prefixes in the expressions, which
		// NamespaceContextResolver maps. It also makes getLocalName return element names in
		// getSubclassNode.
		domFactory.setNamespaceAware(true);
		domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = domFactory.newDocumentBuilder();

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// The file is loaded through the thread's context class loader and parsed on every call.
		// Nothing is cached, so edits to the resource are seen by the next query.
		InputStream configXML = cl.getResourceAsStream("AgilePharmaMapping.xml");
		Document doc = builder.parse(configXML);

		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();

		xpath.setNamespaceContext(new NamespaceContextResolver());
		XPathExpression expr = xpath.compile(strXPathExpr);
		return (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
	}

	//Quotes a value as an XPath string literal so it cannot change the expression
	private static String xpathLiteral(String value) {
		// String.valueOf turns a null value into the text "null" rather than failing.
		String str = String.valueOf(value);
		if (str.indexOf('\'') < 0)
			return "'" + str + "'";
		if (str.indexOf('"') < 0)
			return "\"" + str + "\"";
		// Used when the value holds both quote kinds. For a'b"c the replace gives a',"'",'b"c, and
		// wrapping yields concat('a',"'",'b"c').
		return "concat('" + str.replace("'", "',\"'\",'") + "')";
	}

	//Pulls the agile classes for the RMWCategory attribute
	private static List<String> getAgileSubclasses(NodeList nodes) {
		List<String> agileClassesList = new ArrayList<String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			getSubclassNode(node, agileClassesList);
		}
		return agileClassesList;
	}

	private static void getSubclassNode(Node classNameNode, List<String> agileClassesList) {
		NodeList nlChildNodes = classNameNode.getChildNodes();
		Node className = null;
		for (int i = 0; i < nlChildNodes.getLength(); i++) {
			className = nlChildNodes.item(i);

			// Only direct children named AgileSubclass are collected, in document order. Text
			// nodes have a null local name and are skipped, and duplicates are kept.
			if ("AgileSubclass".equals(className.getLocalName())) {
				agileClassesList.add(className.getTextContent());
			}
		}
	}
}
