/*
 * Calls the reference web service over HTTP GET and converts its XML answer into a
 * ReferenceObjectDataVO. Both public operations build an encoded query string and hand it to
 * call(), which resolves the subclass's base URL through WSConfigurationFactory, appends the
 * attribute id list when one was given, fetches and parses the response, and copies each object
 * element's public key and name/value attributes into the result. Any failure, including missing
 * configuration, an HTTP error status or unparsable XML, is rethrown as AppException. The only
 * state is the attribute id array, fixed at construction.
 */
package com.jalvono.integration.externalreference;

import com.jalvono.integration.externalreference.config.WSConfigurationFactory;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.AppException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Client of the reference web service of a reference object subclass (see
 * {@link WSConfigurationFactory}). Requests are HTTP GETs on the service URL:
 * <pre>
 * &lt;url&gt;/query?session=..&amp;subclass=..&amp;number=..&amp;max=..&amp;attrs=id,id,..
 * &lt;url&gt;/details?session=..&amp;subclass=..&amp;publicKey=..&amp;attrs=..
 * </pre>
 * answered with XML:
 * <pre>
 * &lt;result success="true"&gt;
 *   &lt;object publicKey=".."&gt;&lt;attribute name=".."&gt;value&lt;/attribute&gt;...&lt;/object&gt;...
 * &lt;/result&gt;
 * </pre>
 */
public class ExternalReferenceWS implements IExternalReference
{
    /**
     * Null or empty means no attrs parameter is sent, so the service is asked for all attributes.
     */
    private int[] m_attrIds;

    /** Asks for all attributes of the objects. */
    public ExternalReferenceWS()
    {
        this(null);
    }

    /** Asks for the attributes with these ids, returned in this order. */
    public ExternalReferenceWS(int[] attrIds)
    {
        m_attrIds = attrIds;
    }

    public ReferenceObjectDataVO getExtReferenceDetails(String sessionId, CMObjectID refObjID) throws AppException
    {
        // The public key is URL-encoded; the subclass id is an int and is sent as is.
        String publicKey = refObjID.getKey().getPublickey();
        return call(refObjID.getSubClass(), "details", "session=" + enc(sessionId) + "&subclass=" + refObjID.getSubClass()
            + "&publicKey=" + enc(publicKey));
    }

    public ReferenceObjectDataVO executeQuery(String sessionId, int subClassId, String number, int maxResults)
            throws AppException
    {
        // The number is URL-encoded; maxResults is passed through unchecked.
        return call(subClassId, "query", "session=" + enc(sessionId) + "&subclass=" + subClassId + "&number=" + enc(number)
            + "&max=" + maxResults);
    }

    private ReferenceObjectDataVO call(int subClassId, String operation, String query) throws AppException
    {
        HttpURLConnection conn = null;
        try
        {
            String base = WSConfigurationFactory.getInstance().getWSconfigBySubClassID(subClassId).getServiceUrl();
            // For example, ids {5, 12, 9} append &attrs=5,12,9, keeping the given order.
            if (m_attrIds != null && m_attrIds.length > 0)
            {
                StringBuffer attrs = new StringBuffer();
                for (int i = 0; i < m_attrIds.length; i++)
                    attrs.append(i == 0 ? "" : ",").append(m_attrIds[i]);
                query += "&attrs=" + attrs;
            }
            conn = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + operation + "?" + query).openConnection();
            conn.setRequestMethod("GET");
            // The stream is closed in the inner finally even when parsing fails; the connection is
            // released in the outer finally.
            InputStream in = conn.getInputStream();
            Document doc;
            try
            {
                // These settings stop the parser from expanding entity references, loading
                // external entities or DTDs, or following XInclude references found in the
                // response.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setExpandEntityReferences(false);
                factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                factory.setXIncludeAware(false);
                doc = factory.newDocumentBuilder().parse(in);
            }
            finally
            {
                in.close();
            }
            Element root = doc.getDocumentElement();
            // Success holds only when the attribute reads true in any case; a missing attribute
            // yields an empty string and therefore false, yet found objects are still collected.
            ReferenceObjectDataVO result = new ReferenceObjectDataVO("true".equalsIgnoreCase(root.getAttribute("success")));
            // getElementsByTagName matches descendants at any depth, not only direct children.
            NodeList objects = root.getElementsByTagName("object");
            for (int i = 0; i < objects.getLength(); i++)
            {
                Element object = (Element) objects.item(i);
                ArrayList attributes = new ArrayList();
                NodeList atts = object.getElementsByTagName("attribute");
                for (int j = 0; j < atts.getLength(); j++)
                {
                    Element att = (Element) atts.item(j);
                    // getTextContent joins all text inside the element; a missing name attribute
                    // becomes an empty string.
                    attributes.add(new RefObjectAttributeVO(att.getAttribute("name"), att.getTextContent()));
                }
                // Public keys and attribute lists are added together, so their indices stay
                // aligned.
                result.addObject(object.getAttribute("publicKey"), attributes);
            }
            return result;
        }
        catch (Exception e)
        {
            throw new AppException(e);
        }
        finally
        {
            if (conn != null)
                conn.disconnect();
        }
    }

    private static String enc(String s)
    {
        try
        {
            // Null becomes an empty parameter value; every Java platform must support UTF-8, so
            // the catch below is not reached in practice.
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }
}
