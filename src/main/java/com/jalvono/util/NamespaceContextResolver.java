/*
 * Answers XPath namespace lookups from the xmlns declarations on the root element of the
 * MAPPING_FILE resource, read through the context class loader. load() fills the two static fields
 * once, on first use. getNamespaceURI and getPrefix call it before reading them, and getPrefixes
 * calls it through getPrefix. A prefix the root does not declare falls back to the root element's
 * own namespace.
 */
package com.jalvono.util;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Resolves the namespace prefixes of the XPath expressions over the pharma
 * object mapping (AgilePharmaMapping.xml): a prefix declared on the root
 * element of the mapping maps to its namespace; any other prefix maps to the
 * namespace of the root element.
 */
public class NamespaceContextResolver implements NamespaceContext
{
    public static final String MAPPING_FILE = "AgilePharmaMapping.xml";

    /**
     * Maps each prefix to the namespace URI of the root's xmlns:p declarations. It stays null
     * until load() ends, and load tests it to run only once.
     */
    private static Map s_prefixes;
    private static String s_rootNamespace;

    private static synchronized void load()
    {
        // s_prefixes is assigned last, so a non-null map means s_rootNamespace is already set.
        if (s_prefixes != null)
            return;
        Map prefixes = new HashMap();
        // Stays the empty no-namespace URI when the resource is absent, fails to parse or has an
        // unqualified root.
        String rootNamespace = XMLConstants.NULL_NS_URI;
        try
        {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            InputStream in = cl.getResourceAsStream(MAPPING_FILE);
            if (in != null)
            {
                try
                {
                    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                    // Without namespace awareness, attributes report no xmlns namespace or local
                    // name, so no prefix would be collected.
                    f.setNamespaceAware(true);
                    f.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
                    if (root.getNamespaceURI() != null)
                        rootNamespace = root.getNamespaceURI();
                    NamedNodeMap attrs = root.getAttributes();
                    for (int i = 0; i < attrs.getLength(); i++)
                    {
                        Node a = attrs.item(i);
                        // Only prefixed declarations pass: xmlns:a="urn:x" has local name a and
                        // gives a→urn:x, while a default xmlns="…" has local name xmlns and is
                        // skipped.
                        if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI())
                            && a.getLocalName() != null && !XMLConstants.XMLNS_ATTRIBUTE.equals(a.getLocalName()))
                        {
                            prefixes.put(a.getLocalName(), a.getNodeValue());
                        }
                    }
                }
                finally
                {
                    in.close();
                }
            }
        }
        catch (Exception e)
        {
            // A failure is only printed. The fields are still set below from whatever was
            // gathered, so the resource is never read again.
            e.printStackTrace();
        }
        s_rootNamespace = rootNamespace;
        s_prefixes = prefixes;
    }

    public String getNamespaceURI(String prefix)
    {
        if (prefix == null)
            throw new IllegalArgumentException("null prefix");
        if (XMLConstants.XML_NS_PREFIX.equals(prefix))
            return XMLConstants.XML_NS_URI;
        if (XMLConstants.XMLNS_ATTRIBUTE.equals(prefix))
            return XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
        load();
        String uri = (String) s_prefixes.get(prefix);
        // Any undeclared prefix, the empty default prefix included, resolves to the root
        // namespace.
        return (uri != null) ? uri : s_rootNamespace;
    }

    public String getPrefix(String namespaceURI)
    {
        load();
        for (Iterator it = s_prefixes.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            // Returns the first match in HashMap order, so when two prefixes share a URI, which
            // one comes back is not fixed.
            if (e.getValue().equals(namespaceURI))
                return (String) e.getKey();
        }
        return null;
    }

    public Iterator getPrefixes(String namespaceURI)
    {
        String prefix = getPrefix(namespaceURI);
        return (prefix == null) ? Collections.EMPTY_LIST.iterator()
            : Collections.singletonList(prefix).iterator();
    }
}
