// Stands in for the WebLogic server's EJB deployment reader: reads META-INF/ejb-jar.xml
// (session beans, message-driven beans with their destination from the activation
// config, message destinations of the assembly descriptor).
package weblogic.ejb.container;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses an ejb-jar document into BeanDescriptor objects: each session element, then each
 * message-driven element, whose activation-config properties destinationType and destination
 * override its message-destination-type and message-destination-link, plus the names of the
 * message-destination elements. Entity beans and the assembly descriptor's container-transaction
 * attributes are never read, unlike a full EJB container.
 */
public class DeploymentDescriptor
{
    private final List beans = new ArrayList();
    private final List messageDestinations = new ArrayList();

    /**
     * Reads an ejb-jar.xml document.
     */
    public DeploymentDescriptor(InputStream in) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(false);
        f.setValidating(false);
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder b = f.newDocumentBuilder();
        Document doc = b.parse(in);

        NodeList sessions = doc.getElementsByTagName("session");
        for (int i = 0; i < sessions.getLength(); i++)
        {
            Element e = (Element) sessions.item(i);
            BeanDescriptor d = new BeanDescriptor();
            d.ejbName = text(e, "ejb-name");
            d.ejbClass = text(e, "ejb-class");
            d.home = text(e, "home");
            d.remote = text(e, "remote");
            d.localHome = text(e, "local-home");
            d.local = text(e, "local");
            d.sessionType = text(e, "session-type");
            if (text(e, "transaction-type") != null)
                d.transactionType = text(e, "transaction-type");
            beans.add(d);
        }

        NodeList mdbs = doc.getElementsByTagName("message-driven");
        for (int i = 0; i < mdbs.getLength(); i++)
        {
            Element e = (Element) mdbs.item(i);
            BeanDescriptor d = new BeanDescriptor();
            d.messageDriven = true;
            d.ejbName = text(e, "ejb-name");
            d.ejbClass = text(e, "ejb-class");
            if (text(e, "transaction-type") != null)
                d.transactionType = text(e, "transaction-type");
            d.destinationType = text(e, "message-destination-type");
            d.destination = text(e, "message-destination-link");
            NodeList props = e.getElementsByTagName("activation-config-property");
            for (int j = 0; j < props.getLength(); j++)
            {
                Element p = (Element) props.item(j);
                String name = text(p, "activation-config-property-name");
                String value = text(p, "activation-config-property-value");
                if ("destinationType".equals(name))
                    d.destinationType = value;
                else if ("destination".equals(name))
                    d.destination = value;
            }
            beans.add(d);
        }

        NodeList dests = doc.getElementsByTagName("message-destination");
        for (int i = 0; i < dests.getLength(); i++)
        {
            String name = text((Element) dests.item(i), "message-destination-name");
            if (name != null)
                messageDestinations.add(name);
        }
    }

    /** The beans (BeanDescriptor), in document order: session beans, then message-driven. */
    public List getBeans()
    {
        return beans;
    }

    /** Names of the message destinations of the assembly descriptor. */
    public List getMessageDestinations()
    {
        return messageDestinations;
    }

    /** Trimmed text of the first direct child element of that name, or null. */
    private static String text(Element parent, String tag)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && tag.equals(((Element) n).getTagName()))
            {
                String s = n.getTextContent();
                return s == null ? null : s.trim();
            }
        }
        return null;
    }
}
